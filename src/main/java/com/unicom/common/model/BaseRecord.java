/*
 * Plain holder for a record's description text and a selection flag a list can toggle; these start
 * as null and false.
 */
package com.unicom.common.model;

public class BaseRecord {
    private String infoDes;
    private boolean isSelected;

    public String getInfoDes() {
        return infoDes;
    }

    public void setInfoDes(String infoDes) {
        this.infoDes = infoDes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
