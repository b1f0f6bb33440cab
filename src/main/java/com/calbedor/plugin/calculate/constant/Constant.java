/*
 * Plugin identity strings and a default tax value, shared through an interface.
 */
package com.calbedor.plugin.calculate.constant;

/**
* 描述: 公共的部分参数
*
*/
public interface Constant {
    String packageName = "com.calbedor.plugin.calculate";
    String versionName = "7.9.5";
    /**
     * As a fraction, 0.075 is 7.5 percent.
     */
    double TAXES_DEFAULT = 0.075;
}
