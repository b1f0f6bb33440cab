package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.view.View;

import com.calbedor.mainlib.common.util.ResUtil;

/**
 * Stand-in for the host app's divider (the host can't be had here); the stand-in has one divider
 * colour for every type.
 */
public class AHLine extends View {

    public AHLine(Context context) {
        super(context);
    }

    public void setType(int type) {
        setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor04"));
    }
}
