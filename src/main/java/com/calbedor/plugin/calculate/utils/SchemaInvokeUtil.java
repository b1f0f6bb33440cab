/*
 * Starts screens by parsing a schema URI constant, appending query parameters to it, and handing
 * an Intent that carries only that data URI to IntentHelper. The car collect path starts the
 * screen for a result under the caller's request code, while the browser path starts it without
 * expecting a result.
 */
package com.calbedor.plugin.calculate.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.plugin.calculate.constant.SchemaConstant;

public class SchemaInvokeUtil {

    public static void invokeCollectCarForResult(Activity context, int requestCode, String showType){
        Uri uri = Uri.parse(SchemaConstant.URI_CAR_COLLECT).buildUpon()
                .appendQueryParameter("type", showType)
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(context, intent, requestCode);
    }

    public static void invokeInsideBrowser(Context context, String redirect_uri, Boolean showShare){
        Uri uri = Uri.parse(SchemaConstant.URI_INVOKE_INSIDEBROWSER).buildUpon()
                .appendQueryParameter("url",redirect_uri)
                .appendQueryParameter("showsharebtn",String.valueOf(showShare))
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }
}
