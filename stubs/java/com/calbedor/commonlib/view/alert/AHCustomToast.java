package com.calbedor.commonlib.view.alert;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the host app's toast (the host can't be had here): a plain Toast.
 */
public class AHCustomToast {

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
