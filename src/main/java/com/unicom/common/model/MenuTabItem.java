/*
 * Describes one tab by its label, two int resources for the selected and default images, and two
 * int text colours for the same two states. The class holds no selection flag. Callers pick the
 * pair that matches the tab's state.
 */
package com.unicom.common.model;

/**
 * 功能：标签项
 */

public class MenuTabItem {
    private String name;
    private int selectedRes;
    private int defaultRes;
    private int selectedTxtColor;
    private int defaultTxtColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDefaultRes() {
        return defaultRes;
    }

    public void setDefaultRes(int defaultRes) {
        this.defaultRes = defaultRes;
    }

    public int getSelectedRes() {
        return selectedRes;
    }

    public void setSelectedRes(int selectedRes) {
        this.selectedRes = selectedRes;
    }

    public int getDefaultTxtColor() {
        return defaultTxtColor;
    }

    public void setDefaultTxtColor(int defaultTxtColor) {
        this.defaultTxtColor = defaultTxtColor;
    }

    public int getSelectedTxtColor() {
        return selectedTxtColor;
    }

    public void setSelectedTxtColor(int selectedTxtColor) {
        this.selectedTxtColor = selectedTxtColor;
    }
}
