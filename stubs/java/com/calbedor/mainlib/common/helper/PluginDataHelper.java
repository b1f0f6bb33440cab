package com.calbedor.mainlib.common.helper;

import android.database.Cursor;
import android.net.Uri;

import com.calbedor.framework.core.PluginContext;

/**
 * Stand-in for the host app's data bridge (the host can't be had here): asks the host's content
 * provider for the text at the URI; null when none answers.
 */
public class PluginDataHelper {

    public static String getData(Uri uri) {
        Cursor cursor = PluginContext.getInstance().getContext().getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
