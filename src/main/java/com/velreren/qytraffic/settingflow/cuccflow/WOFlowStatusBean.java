/*
 * Carries the unicom order-service reply field by field through plain getters and setters. Nothing
 * here parses or checks any value, so callers judge status and expire themselves. Each int field
 * starts at -1, which tells a field that was never set apart from one that was, and a status of -1
 * lies outside the ordered values 1 and 2.
 */
package com.velreren.qytraffic.settingflow.cuccflow;

import com.velreren.qytraffic.settingflow.ParamsModel;

/**
 * The unicom free-data package of the user as the order service reports it: status 1 or 2 while ordered.
 */
public class WOFlowStatusBean {

    /**
     * Stays -1 until setShow_entry is called; nothing in this class reads it.
     */
    private int show_entry = -1;
    private String usermob;
    private String cpid;
    private String spid;
    private String type;
    /**
     * Order, cancel and end times are held as text exactly as set; nothing here parses or compares
     * them.
     */
    private String ordertime;
    private String canceltime;
    private String endtime;
    private String channelcode;
    private String province;
    private String area;
    private String order;
    private String ordertype;
    private String videoid;
    private int expire = -1;
    /**
     * A bean whose status was never set keeps -1, so under the 1-or-2 rule it counts as not
     * ordered.
     */
    private int status = -1;
    private String fakeId;
    /**
     * Stays null until setParamsModel is called, and it is not part of toString.
     */
    private ParamsModel paramsModel;

    public int getShow_entry() {
        return show_entry;
    }

    public void setShow_entry(int show_entry) {
        this.show_entry = show_entry;
    }

    public String getUsermob() {
        return usermob;
    }

    public void setUsermob(String usermob) {
        this.usermob = usermob;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getCanceltime() {
        return canceltime;
    }

    public void setCanceltime(String canceltime) {
        this.canceltime = canceltime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getChannelcode() {
        return channelcode;
    }

    public void setChannelcode(String channelcode) {
        this.channelcode = channelcode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFakeId() {
        return fakeId;
    }

    public void setFakeId(String fakeId) {
        this.fakeId = fakeId;
    }

    public ParamsModel getParamsModel() {
        return paramsModel;
    }

    public void setParamsModel(ParamsModel paramsModel) {
        this.paramsModel = paramsModel;
    }

    @Override
    public String toString() {
        // Prints only status, usermob, spid, type, endtime and expire; the other fields are left
        // out. Unset text fields print as 'null' and unset ints as -1.
        return "WOFlowStatusBean{status=" + status + ", usermob='" + usermob + "', spid='" + spid + "', type='" + type
                + "', endtime='" + endtime + "', expire=" + expire + "}";
    }
}
