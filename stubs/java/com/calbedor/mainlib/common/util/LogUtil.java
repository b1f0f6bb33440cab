package com.calbedor.mainlib.common.util;

import android.util.Log;

/**
 * Stand-in for the host app's log helper (the host can't be had here).
 */
public class LogUtil {
    private static final String TAG = "AHLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
