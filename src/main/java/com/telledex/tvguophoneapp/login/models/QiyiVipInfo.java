/*
 * Plain data holder for VIP membership details; deadline is a nested object carrying t and date
 * strings rather than one string.
 */
package com.telledex.tvguophoneapp.login.models;

public class QiyiVipInfo {
    public String status;
    public VipDeadline deadline;
    public String mobile;
    public String level;
    public String surplus;
    public String autoRenew;
    public String payType;
    public String type;
    public String name;
    public String vipType;

    public static class VipDeadline {
        public String t;
        public String date;
    }
}
