package com.calbedor.mainlib.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;

/**
 * Stand-in for the host app's base fragment (the host can't be had here): fills the page once its
 * view exists (posted to the main thread when openThread is set), and keeps the page-view fields
 * and skin hooks its pages use.
 */
public class BaseFragment extends Fragment {
    protected boolean isViewCreated;
    protected boolean isAutoRefreshPv;
    protected boolean isStartPv;
    protected boolean openThread;
    protected String pvLabel;
    protected UmsParams mPvParams;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Runnable fill = () -> {
            fillStaticUIData();
            isViewCreated = true;
        };
        if (openThread) {
            getView().post(fill);
        } else {
            fill.run();
        }
    }

    public void fillStaticUIData() {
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

    public void endCurrentDataBeginPv(UmsParams params) {
        if (isViewCreated && !isAutoRefreshPv) {
            endPv();
            if (params != null && !TextUtils.isEmpty(pvLabel)) {
                mPvParams = params;
                UmsAnalytics.pvBegin(pvLabel, params);
                isStartPv = true;
            }
        }
    }

    public void onSkinChangedFragment() {
    }

    public void changedSkin() {
    }
}
