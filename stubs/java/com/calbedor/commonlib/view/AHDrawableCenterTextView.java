package com.calbedor.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the host app's text view (the host can't be had here): text and drawable centred.
 */
public class AHDrawableCenterTextView extends TextView {

    public AHDrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
