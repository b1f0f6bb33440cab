package com.calbedor.mainlib.common.skin;

/**
 * Stand-in for the host app's library (the host can't be had here): a view that repaints itself
 * when the skin changes.
 */
public interface ISkinUIObserver {
    void onSkinChanged();
}
