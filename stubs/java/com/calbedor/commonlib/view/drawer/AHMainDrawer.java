package com.calbedor.commonlib.view.drawer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.mainlib.common.util.ResUtil;

/**
 * Stand-in for the host app's drawer (the host can't be had here): a panel shown over the current
 * activity, with a title above the view from getMainView(); a tap beside the panel closes it.
 */
public abstract class AHMainDrawer extends FrameLayout {
    protected Context context;
    private final TextView titleView;
    private final View mainView;
    private IMainDrawerListener drawerListener;

    public AHMainDrawer(Context context) {
        this(context, null);
    }

    public AHMainDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true);
        panel.setBackgroundColor(ResUtil.getColor(context, "ahlib_bgcolor01"));
        titleView = new TextView(context);
        titleView.setPadding(30, 30, 30, 30);
        titleView.setTextColor(ResUtil.getColor(context, "ahlib_textcolor03"));
        titleView.setText(getTitleName());
        mainView = getMainView();
        panel.addView(titleView);
        panel.addView(mainView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.leftMargin = getResources().getDisplayMetrics().widthPixels / 5;
        addView(panel, params);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> closeDrawer());
    }

    public abstract View getMainView();

    public abstract View getSubView();

    public abstract String getTitleName();

    public abstract void onClickFinish();

    public abstract void onClickCancel();

    public View findMainViewById(int id) {
        return mainView.findViewById(id);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setOnDrawerListener(IMainDrawerListener drawerListener) {
        this.drawerListener = drawerListener;
    }

    /**
     * Shows the panel over the activity; the page's own page view pauses meanwhile.
     */
    public void openDrawer() {
        if (getParent() == null) {
            ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (drawerListener != null) {
                drawerListener.endPvInDrawer();
            }
        }
    }

    public void closeDrawer() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            if (drawerListener != null) {
                drawerListener.beginPvInDrawer();
            }
        }
    }

    public interface IMainDrawerListener {
        void endPvInDrawer();

        void beginPvInDrawer();
    }
}
