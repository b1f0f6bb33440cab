package com.calbedor.mainlib.business.analysis;

import com.calbedor.mainlib.common.util.LogUtil;

/**
 * Stand-in for the host app's analytics and sign-in (not rebuilt here): nobody is signed in, and
 * each event is only logged.
 */
public class UmsAnalytics {
    private static final String TAG = "UmsAnalytics";

    public static int getUserId() {
        return 0;
    }

    public static void pvBegin(String label, UmsParams params) {
        LogUtil.d(TAG, "pvBegin " + label + " " + params);
    }

    public static void pvEnd(String label) {
        LogUtil.d(TAG, "pvEnd " + label);
    }

    public static void postEventWithParams(String event, UmsParams params) {
        LogUtil.d(TAG, "event " + event + " " + params);
    }
}
