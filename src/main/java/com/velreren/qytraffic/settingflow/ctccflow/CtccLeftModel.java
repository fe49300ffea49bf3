package com.velreren.qytraffic.settingflow.ctccflow;

/**
 * What a telecom package has left: the share in percent (threshold) and the amount as text.
 */
public class CtccLeftModel {

    private int threshold = -1;
    private String leftValue = "";

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public String getLeftValue() {
        return leftValue;
    }

    public void setLeftValue(String leftValue) {
        this.leftValue = leftValue;
    }
}
