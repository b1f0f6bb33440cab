/*
 * Sets up the app process: attachBaseContext installs MultiDex first, then onCreate registers
 * network settings using the plugin context's context and fills the data cache.
 */
package com.calbedor.plugin.calculate;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.stroage.InitDataHelper;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.AHNetConfigs;

public class CalculateApplication extends AHBaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AHNetConfigs.getInstance().regist(PluginContext.getInstance().getContext());
        InitDataHelper.getInstance().initCache();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here, after super, so classes in secondary dex files can load before onCreate uses
        // them.
        MultiDex.install(this);
    }
}
