package com.calbedor.mainlib.business.view.brandlistview;

/**
 * Stand-in for the host app's library class (the host can't be had here): a brand of the brand
 * list.
 */
public class BrandEntity {
    private String id;
    private String name;
    private String icon;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
