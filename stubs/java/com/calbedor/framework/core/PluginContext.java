package com.calbedor.framework.core;

import android.content.Context;

/**
 * Stand-in for the host app's plug-in framework (the host can't be had here): holds the context
 * the plug-in runs in, which AHBaseApplication hands over when it is created.
 */
public class PluginContext {
    private static final PluginContext INSTANCE = new PluginContext();
    private Context context;

    public static PluginContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
