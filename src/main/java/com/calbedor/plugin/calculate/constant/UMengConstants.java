/*
 * Event ids and labels for the purchase calculator's analytics, with the labels written as Chinese
 * display text. Each label names a screen and then an action in that order. Alongside the labels
 * are two plain event keys: one for calculator use and one for source tracking.
 */
package com.calbedor.plugin.calculate.constant;

/**
 * 描述: 购车计算器统计
 */
public interface UMengConstants {

    /* 购车计算器统计 */
    String V405_CALCULATOR                  = "v405_calculator";
    /**
     * Top-level actions: entering or submitting the bare price, picking a spec, and choosing full
     * payment or a loan.
     */
    String V405_CALCULATOR_INPUT_PRICE      = "购车计算器-输入裸价";
    String V405_CALCULATOR_COMMIT_PRICE     = "购车计算器-提交裸价";
    String V405_CALCULATOR_SELECT_SPEC      = "购车计算器-选择车型";
    String V405_CALCULATOR_ALLPRICE         = "购车计算器-全款";
    String V405_CALCULATOR_LOANPRICE        = "购车计算器-贷款";

    /**
     * Full-payment result actions: change spec or price, and open the necessary-cost or
     * commercial-insurance sections.
     */
    String V405_CALCULATOR_ALLPRICE_CHANGE_SPEC         = "购车计算器-全款-修改车型";
    String V405_CALCULATOR_ALLPRICE_CHANGE_PRICE        = "购车计算器-全款-修改裸价";
    String V405_CALCULATOR_ALLPRICE_NECESSARY           = "购车计算器-全款-必要花费";
    String V405_CALCULATOR_ALLPRICE_SECURE              = "购车计算器-全款-商业保险";
    /**
     * Loan result actions: down payment amount, repayment years, necessary costs, insurance and
     * spec change.
     */
    String V405_CALCULATOR_LOANPRICE_FIRST_LIMIT        = "购车计算器-贷款-首付额度";
    String V405_CALCULATOR_LOANPRICE_REPAYMENT          = "购车计算器-贷款-还款年限";
    String V405_CALCULATOR_LOANPRICE_NECESSARY          = "购车计算器-贷款-必要花费";
    String V405_CALCULATOR_LOANPRICE_SECURE             = "购车计算器-贷款-商业保险";
    String V405_CALCULATOR_LOANPRICE_CHANGE_SPEC        = "购车计算器-贷款-修改车型";

    /**
     * Necessary-cost pickers for seat count and for displacement.
     */
    String V405_CALCULATOR_NECESSARY_SEAT = "购车计算器-必要花费-选择座位";
    String V405_CALCULATOR_NECESSARY_DISCHARGE = "购车计算器-必要花费-选择排量";

    /**
     * One label for each commercial insurance item the user can toggle, such as vehicle damage,
     * third-party liability, glass or theft cover.
     */
    String V405_CALCULATOR_SECURE_CARSECURE = "购车计算器-商业保险-车辆损失险";
    String V405_CALCULATOR_SECURE_LIABILITYSECURE = "购车计算器-商业保险-无过责任险";
    String V405_CALCULATOR_SECURE_THIRD = "购车计算器-商业保险-第三者责任险";
    String V405_CALCULATOR_SECURE_PASSENGERSECURE = "购车计算器-商业保险-车上人员责任险";
    String V405_CALCULATOR_SECURE_GLASSSECURE= "购车计算器-商业保险-玻璃单独破碎险";
    String V405_CALCULATOR_SECURE_SPONTANEOUSSECURE= "购车计算器-商业保险-自燃损失险";
    String V405_CALCULATOR_SECURE_BODYSECURE= "购车计算器-商业保险-车身划痕险";
    String V405_CALCULATOR_SECURE_SPECIALSECURE= "购车计算器-商业保险-不计免赔特约险";
    String V405_CALCULATOR_SECURE_PILFERSECURE = "购车计算器-商业保险-全车盗抢险";

    /*计算器来源具体统计*/
    String V405_CALCULATOR_SOURCE_PRICELIST     = "购车计算器来源-降价列表页";
    /**
     * Labels for the screen that opened the calculator, such as price-cut lists or details, series
     * or spec overviews, search or the user center.
     */
    String V405_CALCULATOR_SOURCE_PRICEDETAIL   = "购车计算器来源-降价详情页";
    String V405_CALCULATOR_SOURCE_SERIES_PRICEDETAIL     = "购车计算器来源-车系降价详情";
    String V405_CALCULATOR_SOURCE_SERIES_PRICELIST = "购车计算器来源-车系降价列表";
    String V405_CALCULATOR_SOURCE_SPEC_PRICELIST = "购车计算器来源-车型降价列表";
    String V405_CALCULATOR_SOURCE_SPEC_PRICEDETAIL = "购车计算器来源-车型降价详情";
    String V405_CALCULATOR_SOURCE_SERIES        = "购车计算器来源-车系综述页";
    String V405_CALCULATOR_SOURCE_SPEC        = "购车计算器来源-车型综述页";
    String V405_CALCULATOR_SOURCE_MULTISEARCH        = "购车计算器来源-综合搜索降价内容";
    String V405_CALCULATOR_SOURCE_USERCENTER        = "购车计算器来源-个人中心";
    /**
     * Event key that these source labels are reported under.
     */
    String V405_CALCULATOR_SOURCE = "v405_calculator_source";
}
