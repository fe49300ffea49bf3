/*
 * Holds an order answer as three strings: resultcode, errorinfo and orderTime. It doesn't extend
 * BaseBean, so it has no status or message field, and success has to be read from resultcode.
 */
package com.unicom.common.model.network;

/**
 * The answer to an order ("0" ordered).
 */
public class OrderResponse {

    private String resultcode;
    private String errorinfo;
    private String orderTime;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getErrorinfo() {
        return errorinfo;
    }

    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }
}
