package com.calbedor.mainlib.business.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.framework.core.PluginContext;

/**
 * Stand-in for the host app's settings (the host can't be had here), kept in SharedPreferences.
 */
public class SpHelper {
    public static final String NAME = "ahlib_settings";

    private static SharedPreferences getSp() {
        return PluginContext.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 1 is the night skin.
     */
    public static int getSkinMode() {
        return getSp().getInt("skinmode", 0);
    }

    public static long getTimestamp4BrandsRequest() {
        return getSp().getLong("brandstimestamp", 0);
    }

    public static void setTimestamp4BrandsRequest(long timestamp) {
        getSp().edit().putLong("brandstimestamp", timestamp).apply();
    }
}
