package com.calbedor.mainlib.common.location;

import android.content.Context;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.db.SpHelper;

/**
 * Stand-in for the host app's location service (no device location here): the city id kept in
 * the host's settings, 0 when none.
 */
public class LocationHelper {
    private static final LocationHelper INSTANCE = new LocationHelper();

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public int getCurrentCityId() {
        return PluginContext.getInstance().getContext().getSharedPreferences(SpHelper.NAME, Context.MODE_PRIVATE)
                .getInt("cityid", 0);
    }
}
