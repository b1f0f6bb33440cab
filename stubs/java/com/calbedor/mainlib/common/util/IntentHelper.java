package com.calbedor.mainlib.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the host app's intent helper. The host's own screens (in-app browser, collected
 * cars) are not rebuilt here: the autohome:// intent is started as given, and logged when nothing
 * answers it.
 */
public class IntentHelper {
    private static final String TAG = "IntentHelper";

    public static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e(TAG, "nothing answers " + intent.getData());
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtil.e(TAG, "nothing answers " + intent.getData());
        }
    }
}
