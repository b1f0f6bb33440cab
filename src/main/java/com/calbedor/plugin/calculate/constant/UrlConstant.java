/*
 * Builds the request URLs for tax, fee and insurance costs and for installment plans on one base
 * URL.
 */
package com.calbedor.plugin.calculate.constant;

/**
 * 描述: 网络请求地址
 */
public class UrlConstant {
    /**
     * This is separate from Constant.versionName, so changing one leaves the other as it is.
     */
    private static final String AUTOV = "7.9.5";
    /**
     * The base path carries the version, here ending in cfg_v7.9.5.
     */
    public static final String CAR_CFG_API_URL = "https://calc.example/cfg_v" + AUTOV;
    //计算税费和保险
    public static final String URL_GET_CAR_CALCULATE_TAX_FEE = CAR_CFG_API_URL + "/cars/getcost";
    //计算分期
    public static final String URL_GET_CAR_PURCHASECARCALCULATOR = CAR_CFG_API_URL + "/cars/purchasecarcalculator";
}
