/*
 * Carries the user's order list from the server. Each Order holds its id, its order and end times
 * as text, a validity flag and the ordered Product from the local database model.
 */
package com.unicom.common.model.network;

import com.unicom.common.model.db.Product;

import java.util.List;

public class UserOrderRecordData extends BaseBean {

    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    /**
     * An order of the user: valid while vaild is 1.
     */
    public static class Order {
        private String orderId;
        private String orderTime;
        private String endTime;
        /**
         * Read and written only through getVaild and setVaild under this spelling, so the name
         * must match on both sides.
         */
        private int vaild;
        private Product product;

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

        public int getVaild() {
            return vaild;
        }

        public void setVaild(int vaild) {
            this.vaild = vaild;
        }

        public Product getProduct() {
            return product;
        }

        public void setProduct(Product product) {
            this.product = product;
        }
    }
}
