package com.miravex.autohome.business.car.bean;

/**
 * Stand-in for the host app's library class (the host can't be had here): an entry of an
 * indexed list, with an id, a name and an icon.
 */
public class QuickIndexBaseEntity {
    private String baseId;
    private String baseName;
    private String baseIcon;

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public String getBaseIcon() {
        return baseIcon;
    }

    public void setBaseIcon(String baseIcon) {
        this.baseIcon = baseIcon;
    }
}
