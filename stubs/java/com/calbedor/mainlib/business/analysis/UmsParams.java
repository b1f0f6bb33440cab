package com.calbedor.mainlib.business.analysis;

import java.util.LinkedHashMap;

/**
 * Stand-in for the host app's analytics library (analytics are not rebuilt here): the parameters
 * of one event, each with its slot index.
 */
public class UmsParams extends LinkedHashMap<String, String> {

    public void put(String key, String value, int index) {
        put(index + ":" + key, value);
    }
}
