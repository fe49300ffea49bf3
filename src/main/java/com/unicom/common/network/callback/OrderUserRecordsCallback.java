/*
 * Converts the user's order-record response into a list of UserOrderRecord, with status "0"
 * marking success. On success it copies each order's fields into a new flat record, adds the
 * current user's phone, and adds the product's fields when the order has a product. A success
 * without an orders list, or any other status, posts onErrorData with the server's status and
 * message to the main thread and returns null. Read and parse exceptions reach the caller.
 */
package com.unicom.common.network.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.model.network.UserOrderRecordData;
import com.unicom.common.network.HttpCallback;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 用户订购记录获取
 */
public abstract class OrderUserRecordsCallback extends HttpCallback<List<UserOrderRecord>> {


    @Override
    public List<UserOrderRecord> parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        WOLog.e("HTTP", string);
        Gson gson = new Gson();
        final UserOrderRecordData recordData = gson.fromJson(string, UserOrderRecordData.class);
        if (recordData != null && "0".equals(recordData.getStatus())) {
            // Only a null orders list counts as an error here; an empty list falls through and
            // gives an empty result.
            if (recordData.getOrders() == null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onErrorData(recordData.getStatus(), recordData.getMessage());
                    }
                });
                return null;
            }
            List<UserOrderRecord> recordList = new ArrayList<>();
            if (Util.isListNotEmpty(recordData.getOrders())) {
                for (int i = 0; i < recordData.getOrders().size(); i++) {
                    // Stops at the first order whose orderId is null or empty, so every later
                    // order is dropped: for ids "a", "", "c" only the record for "a" is returned.
                    if (TextUtils.isEmpty(recordData.getOrders().get(i).getOrderId())) {
                        break;
                    }
                    UserOrderRecord record = new UserOrderRecord();
                    record.setOrderTime(recordData.getOrders().get(i).getOrderTime());
                    record.setEndTime(recordData.getOrders().get(i).getEndTime());
                    record.setOrderId(recordData.getOrders().get(i).getOrderId());
                    record.setVaild(recordData.getOrders().get(i).getVaild());
                    // The phone comes from the SDK's current user, not from the response, so every
                    // record built in one call carries the same number.
                    record.setMobile(VideoSdkConfig.getInstance().getUser().getUserPhone());
                    // When an order has no product, its record holds only the order fields and the
                    // phone, and the product fields are left unset.
                    if (recordData.getOrders().get(i).getProduct() != null) {
                        record.setProductId(recordData.getOrders().get(i).getProduct().getProductId());
                        record.setName(recordData.getOrders().get(i).getProduct().getName());
                        record.setNick(recordData.getOrders().get(i).getProduct().getNick());
                        record.setPrice(recordData.getOrders().get(i).getProduct().getPrice());
                        record.setPriceMark(recordData.getOrders().get(i).getProduct().getPriceMark());
                        record.setCornerMark(recordData.getOrders().get(i).getProduct().getCornerMark());
                        record.setDetail(recordData.getOrders().get(i).getProduct().getDetail());
                        record.setContentServiceID(recordData.getOrders().get(i).getProduct().getContentServiceID());
                        record.setFreeServiceID(recordData.getOrders().get(i).getProduct().getFreeServiceID());
                        record.setValidTime(recordData.getOrders().get(i).getProduct().getValidTime());
                        record.setContentLevel(recordData.getOrders().get(i).getProduct().getContentLevel());
                        record.setFreeLevel(recordData.getOrders().get(i).getProduct().getFreeLevel());
                        record.setStatus(recordData.getOrders().get(i).getProduct().isStatus());
                        record.setOrderMethod(recordData.getOrders().get(i).getProduct().getOrderMethod());
                        record.setSpid(recordData.getOrders().get(i).getProduct().getSpid());
                        record.setPrivilegeList(recordData.getOrders().get(i).getProduct().getPrivilegeList());
                        record.setType(recordData.getOrders().get(i).getProduct().getType());
                    }
                    recordList.add(record);
                }
            }
            // Returned even when it is empty, so a success with no usable orders gives an empty
            // list rather than null.
            return recordList;

        }
        // Any status other than "0", for example "1", gives onErrorData("1", message) on the main
        // thread and a null result.
        if (recordData != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onErrorData(recordData.getStatus(), recordData.getMessage());
                }
            });
        }
        return null;
    }
}
