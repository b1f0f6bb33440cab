package com.calbedor.mainlib.core;

import android.app.Activity;
import android.os.Bundle;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;

/**
 * Stand-in for the host app's base activity (the host can't be had here): the page-view fields
 * its pages use, reported through UmsAnalytics, and the skin hook. activityAnimationStyle 1 slides
 * the page in and out.
 */
public class BaseActivity extends Activity {
    protected boolean isViewCreated;
    protected boolean isAutoRefreshPv;
    protected boolean isStartPv;
    protected String pvLabel;
    protected UmsParams mPvParams;
    protected int activityAnimationStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityAnimationStyle == 1) {
            overridePendingTransition(getAnim("ahlib_slide_in"), 0);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        isViewCreated = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        endPv();
    }

    @Override
    public void finish() {
        super.finish();
        if (activityAnimationStyle == 1) {
            overridePendingTransition(0, getAnim("ahlib_slide_out"));
        }
    }

    private int getAnim(String name) {
        return getResources().getIdentifier(name, "anim", getPackageName());
    }

    public void setPvLabel(String pvLabel) {
        this.pvLabel = pvLabel;
    }

    public void endPv() {
        if (isStartPv) {
            UmsAnalytics.pvEnd(pvLabel);
            isStartPv = false;
        }
    }

    public void onSkinChangedActivity() {
    }
}
