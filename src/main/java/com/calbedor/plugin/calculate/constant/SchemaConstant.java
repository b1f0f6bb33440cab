/*
 * Holds custom-scheme URIs for an inside-browser route and a car-collect route.
 */
package com.calbedor.plugin.calculate.constant;

public class SchemaConstant {
    /**
     * The trailing slash leaves room for a suffix.
     */
    public static final String URI_INVOKE_INSIDEBROWSER = "autohome://insidebrowser/";
    public static final String URI_CAR_COLLECT = "autohome://car/carscollect";
}
