/*
 * Holds one left-traffic report exactly as its caller sets it. left starts true, so a fresh object
 * says traffic remains until setLeft(false) is called. operator and from stay null until set and
 * appear as "null" in toString.
 */
package com.velreren.qytraffic.module.left;

/**
 * The last left-traffic notification: whether the carrier's package has traffic left, and
 * who said so.
 */
public class TrafficLeftData {

    private boolean left = true;
    private String operator;
    private String from;

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public String toString() {
        return "TrafficLeftData{left=" + left + ", operator='" + operator + "', from='" + from + "'}";
    }
}
