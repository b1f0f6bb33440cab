package com.calbedor.mainlib.common.bean;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host app's library class (the host can't be had here): groups on sale and
 * groups not on sale.
 */
public class MultiMapEntity<T> {
    private Map<String, List<T>> onSaleMap;
    private Map<String, List<T>> notOnSaleMap;

    public Map<String, List<T>> getOnSaleMap() {
        return onSaleMap;
    }

    public void setOnSaleMap(Map<String, List<T>> onSaleMap) {
        this.onSaleMap = onSaleMap;
    }

    public Map<String, List<T>> getNotOnSaleMap() {
        return notOnSaleMap;
    }

    public void setNotOnSaleMap(Map<String, List<T>> notOnSaleMap) {
        this.notOnSaleMap = notOnSaleMap;
    }
}
