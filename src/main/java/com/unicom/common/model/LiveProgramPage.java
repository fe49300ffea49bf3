/*
 * Holds a program-list page's date and time strings and an integer offset, as package-visible
 * fields with accessors. No value is checked or derived.
 */
package com.unicom.common.model;

/**
 * 功能：节目单页面的日期、时间和偏移
 */

public class LiveProgramPage {
    String date;
    String time;
    int offest;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getOffest() {

        return offest;
    }

    public void setOffest(int offest) {
        this.offest = offest;
    }
}
