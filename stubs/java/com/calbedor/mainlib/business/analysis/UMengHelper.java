package com.calbedor.mainlib.business.analysis;

import com.calbedor.mainlib.common.util.LogUtil;

/**
 * Stand-in for the host app's event counter (analytics are not rebuilt here): logs each count.
 */
public class UMengHelper {

    public static void addUMengCount(String event, String label) {
        LogUtil.d("UMengHelper", event + " " + label);
    }
}
