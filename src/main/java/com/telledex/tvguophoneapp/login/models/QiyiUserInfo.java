/*
 * Plain data holder for a user profile with public mutable fields and no behaviour; gender and
 * activated are ints, while every other field, dates and ids included, is a string.
 */
package com.telledex.tvguophoneapp.login.models;

public class QiyiUserInfo {
    public int gender;
    public String nickname;
    public String icon;
    public String birthday;
    public String province;
    public String city;
    public String phone;
    public String areacode;
    /**
     * An int here, whereas the login cache handles the passport response's activated as a string.
     */
    public int activated;
    public String jointime;
    public String regip;
    public String status;
    public String uid;
    public String suid;
    public String macid;
    public String accountType;
    public String user_name;
    public String edu;
    public String email;
    public String self_intro;
    public String work;
    public String income;
    public String passwdPin;
    public String pwdScore;
    public String isCard;
    public String real_name;
    public String industry;
    public String pru;
    public String find_pass_email;

}
