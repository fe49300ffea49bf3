/*
 * Event object naming the kind of product ordered, TYPE_0YUAN or TYPE_COMMON, with an order record
 * that can be attached after construction.
 */
package com.unicom.common.event;

import com.unicom.common.model.db.UserOrderRecord;

/**
 * Desc: 订购产品
 */
public class OrderProductsEvent {

    // 0元产品
    public static final int TYPE_0YUAN = 1;

    // 普通产品
    public static final int TYPE_COMMON = 2;

    private int productsType;

    /**
     * Null until setUserOrderRecord is called, because the constructor takes only the product
     * type.
     */
    private UserOrderRecord userOrderRecord;

    public OrderProductsEvent(int productsType) {
        this.productsType = productsType;
    }

    public UserOrderRecord getUserOrderRecord() {
        return userOrderRecord;
    }

    public void setUserOrderRecord(UserOrderRecord userOrderRecord) {
        this.userOrderRecord = userOrderRecord;
    }

    public int getProductsType() {
        return productsType;
    }

    public void setProductsType(int productsType) {
        this.productsType = productsType;
    }
}
