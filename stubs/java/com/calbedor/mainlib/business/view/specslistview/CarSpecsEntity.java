package com.calbedor.mainlib.business.view.specslistview;

import java.io.Serializable;

/**
 * Stand-in for the host app's library class (the host can't be had here): a spec of the spec
 * list.
 */
public class CarSpecsEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String price;
    private String description;
    private String structure;
    private String paramIsShow;
    private String brandId;
    private String seriesId;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setParamIsShow(String paramIsShow) {
        this.paramIsShow = paramIsShow;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }
}
