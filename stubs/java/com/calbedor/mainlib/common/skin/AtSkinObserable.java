package com.calbedor.mainlib.common.skin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host app's library (the host can't be had here): the observers that are on
 * screen and follow the skin.
 */
public class AtSkinObserable {
    private final List<ISkinUIObserver> observers = new ArrayList<ISkinUIObserver>();

    public void registered(ISkinUIObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregistered(ISkinUIObserver observer) {
        observers.remove(observer);
    }
}
