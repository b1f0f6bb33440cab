/*
 * Analytics parameter set that starts out holding this plugin's package name and version taken
 * from Constant.
 */
package com.calbedor.plugin.calculate.constant;

import com.calbedor.mainlib.business.analysis.UmsParams;

/**
 * 公共ums参数
 */
public class CalculateUmsParam extends UmsParams {
    public CalculateUmsParam() {
        put("pluginname", Constant.packageName, 9);
        put("pluginversion", Constant.versionName, 10);
    }
}
