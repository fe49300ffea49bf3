/*
 * Stores one order of the user as a greenDAO row, holding the order's own fields such as orderId,
 * the times, vaild, orderStatus and mobile alongside the fields of the bought product such as
 * productId, names, prices, marks, service ids, levels and privileges. The generated DAO loads
 * rows through the all-argument constructor; the no-argument constructor and setters let code fill
 * a record one field at a time. toString gives a short view with just the order's key fields.
 * Every time here is text, unlike Video, which keeps validTime, startTime and endTime as longs.
 */
package com.unicom.common.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An order of the user with the product it bought. vaild is 1 while the order is valid.
 */
@Entity
public class UserOrderRecord {

    /**
     * Left null on a new record so that SQLite picks the row id on insert and greenDAO sets it
     * here; it is separate from orderId, which is whatever text the order carries.
     */
    @Id(autoincrement = true)
    private Long id;
    private String orderId;
    private String orderTime;
    private String endTime;
    private String actionTime;
    /**
     * An int rather than a boolean, so under the rule in the class comment any value other than 1
     * counts as not valid; a record made with the no-argument constructor starts at 0.
     */
    private int vaild;
    /**
     * Separate from vaild and status: the three are set and read independently and nothing in this
     * class keeps them consistent.
     */
    private int orderStatus;
    private String mobile;
    private String productId;
    private String name;
    private String nick;
    /**
     * Prices are text, so comparing or summing them needs parsing first, and a null or non-numeric
     * price is stored exactly as given.
     */
    private String price;
    private String priceMark;
    private String cornerMark;
    private String detail;
    private String contentServiceID;
    private String freeServiceID;
    /**
     * A String here, while Video keeps validTime as a long, so copying a valid time between the
     * two types needs a conversion.
     */
    private String validTime;
    private int contentLevel;
    private int freeLevel;
    /**
     * Defaults to false on a record built with the no-argument constructor; its getter is isStatus
     * rather than getStatus.
     */
    private boolean status;
    private int orderMethod;
    private String spid;
    /**
     * One String for the whole privilege list, so the list is stored as a single text column and
     * any splitting is left to the code that reads it.
     */
    private String privilegeList;
    private String type;

    /**
     * greenDAO's DAO fills each loaded row through this constructor with the columns in field
     * order, so its parameters must change together with the fields.
     */
    public UserOrderRecord(Long id, String orderId, String orderTime, String endTime, String actionTime, int vaild, int orderStatus, String mobile, String productId, String name, String nick, String price, String priceMark, String cornerMark, String detail, String contentServiceID, String freeServiceID, String validTime, int contentLevel, int freeLevel, boolean status, int orderMethod, String spid, String privilegeList, String type) {
        this.id = id;
        this.orderId = orderId;
        this.orderTime = orderTime;
        this.endTime = endTime;
        this.actionTime = actionTime;
        this.vaild = vaild;
        this.orderStatus = orderStatus;
        this.mobile = mobile;
        this.productId = productId;
        this.name = name;
        this.nick = nick;
        this.price = price;
        this.priceMark = priceMark;
        this.cornerMark = cornerMark;
        this.detail = detail;
        this.contentServiceID = contentServiceID;
        this.freeServiceID = freeServiceID;
        this.validTime = validTime;
        this.contentLevel = contentLevel;
        this.freeLevel = freeLevel;
        this.status = status;
        this.orderMethod = orderMethod;
        this.spid = spid;
        this.privilegeList = privilegeList;
        this.type = type;
    }

    /**
     * Leaves every String null, every int 0 and status false, so vaild reads 0 until it is set.
     */
    public UserOrderRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public int getVaild() {
        return vaild;
    }

    public void setVaild(int vaild) {
        this.vaild = vaild;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceMark() {
        return priceMark;
    }

    public void setPriceMark(String priceMark) {
        this.priceMark = priceMark;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getContentServiceID() {
        return contentServiceID;
    }

    public void setContentServiceID(String contentServiceID) {
        this.contentServiceID = contentServiceID;
    }

    public String getFreeServiceID() {
        return freeServiceID;
    }

    public void setFreeServiceID(String freeServiceID) {
        this.freeServiceID = freeServiceID;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public int getContentLevel() {
        return contentLevel;
    }

    public void setContentLevel(int contentLevel) {
        this.contentLevel = contentLevel;
    }

    public int getFreeLevel() {
        return freeLevel;
    }

    public void setFreeLevel(int freeLevel) {
        this.freeLevel = freeLevel;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getOrderMethod() {
        return orderMethod;
    }

    public void setOrderMethod(int orderMethod) {
        this.orderMethod = orderMethod;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getPrivilegeList() {
        return privilegeList;
    }

    public void setPrivilegeList(String privilegeList) {
        this.privilegeList = privilegeList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints only id, orderId, productId, orderTime, endTime and vaild, leaving the product and
     * price fields out; a null string shows as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        // For id 7, orderId A1, productId P2, orderTime and endTime null and vaild 1 this gives
        // UserOrderRecord{id=7, orderId='A1', productId='P2', orderTime='null', endTime='null',
        // vaild=1}.
        return "UserOrderRecord{id=" + id + ", orderId='" + orderId + "', productId='" + productId
                + "', orderTime='" + orderTime + "', endTime='" + endTime + "', vaild=" + vaild + "}";
    }
}
