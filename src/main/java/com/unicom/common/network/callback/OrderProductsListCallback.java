/*
 * Turns the product-list response into an ArrayList of Product, with status "0" marking success. A
 * success that carries a products list returns that list. A success with no list, or any other
 * status, posts onErrorData with the server's status and message to the main thread and returns
 * null. Read and parse exceptions are not caught here and reach the caller.
 */
package com.unicom.common.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.network.OrderProductData;
import com.unicom.common.network.HttpCallback;
import com.unicom.common.utils.WOLog;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * 产品包列表获取
 */
public abstract class OrderProductsListCallback extends HttpCallback<ArrayList<Product>> {

    @Override
    public ArrayList<Product> parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        WOLog.e("HTTP", string);
        Gson gson = new Gson();
        final OrderProductData productData = gson.fromJson(string, OrderProductData.class);
        if (productData != null && "0".equals(productData.getStatus())) {
            if (productData.getProducts() == null) {
                // Posted through the main Looper so onErrorData runs on the UI thread, after this
                // method has already returned null.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onErrorData(productData.getStatus(), productData.getMessage());
                    }
                });
                return null;
            }
            return productData.getProducts();
        }
        if(productData!=null){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onErrorData(productData.getStatus(), productData.getMessage());
                }
            });
        }
        return null;
    }
}
