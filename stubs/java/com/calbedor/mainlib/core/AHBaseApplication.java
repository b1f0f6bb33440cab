package com.calbedor.mainlib.core;

import android.app.Application;
import android.content.Context;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.skin.AtSkinObserable;

/**
 * Stand-in for the host app's base application (the host can't be had here): keeps the running
 * instance and the skin observers, and hands itself to PluginContext as soon as it has a context,
 * before the manifest's receivers are made.
 */
public class AHBaseApplication extends Application {
    private static AHBaseApplication instance;
    private final AtSkinObserable skinObserable = new AtSkinObserable();

    public static AHBaseApplication getInstance() {
        return instance;
    }

    public AtSkinObserable getAtSkinObserable() {
        return skinObserable;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        PluginContext.getInstance().setContext(this);
    }
}
