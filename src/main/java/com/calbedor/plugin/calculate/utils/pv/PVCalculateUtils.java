/*
 * Posts one analytics event for the loan calculator page when a loan application is submitted,
 * tagging it with the current user id as text.
 */
package com.calbedor.plugin.calculate.utils.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.plugin.calculate.constant.AHUMSContants;
import com.calbedor.plugin.calculate.constant.CalculateUmsParam;

/**计算器页面PVID收集点*/
public class PVCalculateUtils {

    /**记录贷款申请提交PV*/
    public static void recordloanCommitClickPV(){
        CalculateUmsParam param = new CalculateUmsParam();
        param.put(AHUMSContants.USER_ID, UmsAnalytics.getUserId() + "", 1);
        UmsAnalytics.postEventWithParams(AHUMSContants.CAR_CALCULATOR_LOAN_PAGE, param);
    }
}
