package com.calbedor.mainlib.common.bean;

import java.io.Serializable;

/**
 * Stand-in for the host app's library class (the host can't be had here): one choice of an
 * option list, with its name, value (sid) and type, and whether it is checked.
 */
public class ChooseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;
    private final String sid;
    private final String type;
    private boolean checked;

    public ChooseEntity(String name, String sid, String type) {
        this.name = name;
        this.sid = sid;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getSid() {
        return sid;
    }

    public String getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
