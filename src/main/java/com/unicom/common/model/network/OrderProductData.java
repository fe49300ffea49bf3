/*
 * Wraps the BaseBean status and message around a list of the database model Product, typed as
 * ArrayList rather than List.
 */
package com.unicom.common.model.network;

import com.unicom.common.model.db.Product;

import java.util.ArrayList;

public class OrderProductData extends BaseBean {

    private ArrayList<Product> products;

    public ArrayList<Product> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }
}
