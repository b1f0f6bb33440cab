/*
 * String keys for UMS analytics: three parameter names for spec, series and user ids, followed by
 * names for calculator pages and for two loan limit switches. Interface fields are implicitly
 * public static final, so implementers and callers read them as shared constants.
 */
package com.calbedor.plugin.calculate.constant;

/**
 * 描述: 用于ums
 *
 */
public interface AHUMSContants {

    /**
     * Key for the car spec id value.
     */
    String SPECID = "specid";

    /**
     * Key for the car series id value.
     */
    String SERIES_ID = "seriesid";

    /**
     * Key for the user id value.
     */
    String USER_ID = "userid";

    /*贷款页面*/
    String CAR_CALCULATOR_LOAN_PAGE = "car_calculator_loan_page";
    /*结果页面之全款*/
    String CAR_CALCULATOR_RESULT_PAGE_BIG_BANG = "car_calculator_result_page_big_bang";
    /*选择品牌*/
    String CAR_CALCULATOR_BRAND_SELECT_PAGE = "car_calculator_brand_select_page";
    /*选车*/
    String CAR_CALCULATOR_SPEC_SELECT_PAGE = "car_calculator_spec_select_page";
    /*选择车系*/
    String CAR_CALCULATOR_SERIES_SELECT_PAGE = "car_calculator_series_select_page";

    /*贷款还款年限限制开关*/
    String CAR_CALCULATOR_LOAN_REPAYMENT_AGE_LIMIT_SWITCH = "car_calculator_loan_repayment_age_limit_switch";
    /*贷款首付限制开关*/
    String CAR_CALCULATOR_LOAN_DOWN_PAYMENT_LIMIT_SWITCH = "car_calculator_loan_down_payment_limit_switch";
    /*结果页之贷款*/
    String CAR_CALCULATOR_RESULT_PAGE_LOAN = "car_calculator_result_page_loan";
    /*结果页之商业保险明细*/
    String CAR_CALCULATOR_INSURANCE_DETAIL_PAGE = "car_calculator_insurance_detail_page";
    /*输入车价*/
    String CAR_CALCULATOR_INPUT_PAGE = "car_calculator_input_page";
    /*选择购置税车排量*/
    String CAR_CALCULATOR_USE_TAX_DISPLACEMENT_SELECT_PAGE = "car_calculator_use_tax_displacement_select_page";
    /*选择交强险车座数*/
    String CAR_CALCULATOR_LIABILITY_INSURANCE_SELECT_PAGE = "car_calculator_liability_insurance_select_page";
    /*填写车辆信息*/
    String CAR_CALCULATOR_NECESSARY_SPEND_PAGE = "car_calculator_necessary_spend_page";
}
