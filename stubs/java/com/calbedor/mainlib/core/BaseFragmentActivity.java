package com.calbedor.mainlib.core;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the host app's base fragment activity (the host can't be had here): the skin
 * hook.
 */
public class BaseFragmentActivity extends FragmentActivity {

    public void onSkinChangedFragmentActivity() {
    }
}
