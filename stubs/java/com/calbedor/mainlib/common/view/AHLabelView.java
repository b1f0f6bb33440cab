package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calbedor.mainlib.common.util.ResUtil;

/**
 * Stand-in for the host app's label view (the host can't be had here): a small badge; the
 * stand-in has one badge style.
 */
public class AHLabelView extends TextView {

    public AHLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(int style) {
        setTextColor(ResUtil.getColor(getContext(), "ahlib_bgcolor01"));
        setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_textcolor11"));
    }
}
