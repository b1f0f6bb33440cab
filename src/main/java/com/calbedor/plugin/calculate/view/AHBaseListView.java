/*
 * A ListView that styles its divider, background and selector from named skin resources and
 * follows skin changes while it is attached. It registers with the application's skin observable
 * on attach and unregisters on detach, and it reapplies the skin on attach so that changes made
 * while it was detached are picked up. Each skin change also refreshes the stored adapter so that
 * the rows redraw.
 */
package com.calbedor.plugin.calculate.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.plugin.calculate.CalculateApplication;

@SuppressLint("NewApi")
public class AHBaseListView extends ListView implements ISkinUIObserver{
    private BaseAdapter adapter;
    public AHBaseListView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    public AHBaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AHBaseListView(Context context) {
        super(context);
        init();
    }

    private void init() {
        onSkinChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CalculateApplication.getInstance().getAtSkinObserable()
                .registered(this);
        onSkinChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CalculateApplication.getInstance().getAtSkinObserable()
                .unregistered(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast requires a BaseAdapter: any other ListAdapter throws ClassCastException, and
        // null clears the stored reference.
        this.adapter = (BaseAdapter) adapter;
    }

    @Override
    public void onSkinChanged() {
        setDivider(new ColorDrawable(ResUtil.getColor(getContext(),
                "ahlib_bgcolor04")));
        setDividerHeight(1);
        setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor01"));
        setSelector(ResUtil.getDrawable(getContext(), "ahlib_bg_list_item"));
        // This is null on the first call from the constructor, before any adapter has been set.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }
}
