package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calbedor.mainlib.common.util.ResUtil;

/**
 * Stand-in for the host app's loading and error layer (the host can't be had here). Types: 4
 * loading, 3 no data, 1 failure; a tap on the no-data or failure layer calls the listener.
 */
public class AHErrorLayout extends TextView {

    public AHErrorLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(ResUtil.getColor(context, "ahlib_bgcolor01"));
        setTextColor(ResUtil.getColor(context, "ahlib_textcolor05"));
        dismiss();
    }

    public void setErrorType(int type, final LoadActionListener listener) {
        setVisibility(View.VISIBLE);
        setOnClickListener(null);
        if (type == 4) {
            setText("正在加载…");
        } else if (type == 3) {
            setText("暂无数据");
            setOnClickListener(v -> listener.onNoDataStatusAction(v));
        } else {
            setText("加载失败，点击重试");
            setOnClickListener(v -> listener.onFailStatusAction(v));
        }
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    public interface LoadActionListener {
        void onFailStatusAction(View view);

        void onNoDataStatusAction(View view);
    }
}
