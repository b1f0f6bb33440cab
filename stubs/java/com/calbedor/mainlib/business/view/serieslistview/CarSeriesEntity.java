package com.calbedor.mainlib.business.view.serieslistview;

import java.io.Serializable;

/**
 * Stand-in for the host app's library class (the host can't be had here): a series of the series
 * list.
 */
public class CarSeriesEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
