package com.calbedor.mainlib.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.calbedor.mainlib.business.db.SpHelper;

/**
 * Stand-in for the host app's resource helper (the host can't be had here): finds the host
 * library's ahlib_* colours and drawables by name.
 */
public class ResUtil {

    public static int getColor(Context context, String name) {
        return context.getResources().getColor(getId(context, name, "color"));
    }

    public static Drawable getDrawable(Context context, String name) {
        return context.getResources().getDrawable(getId(context, name, "drawable"));
    }

    public static int getLibDrawableResource(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static boolean isNightMode() {
        return SpHelper.getSkinMode() == 1;
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
