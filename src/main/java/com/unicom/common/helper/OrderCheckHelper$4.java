/*
 * Callback for a related-products request that passes a non-empty product list to the owning
 * helper's status listener for the bottom order dialog, along with the helper's current free and
 * content playability flags; failures are only logged.
 */
package com.unicom.common.helper;

import com.unicom.common.model.db.Product;
import com.unicom.common.network.callback.OrderProductsListCallback;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;

import java.util.ArrayList;

import okhttp3.Call;

class OrderCheckHelper$4 extends OrderProductsListCallback
{
    OrderCheckHelper helper;

    @Override
    public void onError(Call call, Exception e, int id)
    {
        CrashHandler.getInstance().saveCatchLog(OrderCheckHelper.LOG_TAG, e);
    }

    @Override
    public void onErrorData(String status, String errorMsg)
    {
        WOLog.e(OrderCheckHelper.LOG_TAG, (new StringBuilder("status:")).append(status).append(",message:").append(errorMsg).toString());
    }

    @Override
    public void onResponse(ArrayList<Product> arraylist, int i)
    {
        // An empty or null list, or an unset listener, ends the request quietly and shows no
        // dialog.
        if(Util.isListNotEmpty(arraylist) && helper.statusListener != null)
            helper.statusListener.onShowBottomOrderDialog(arraylist, helper.freePlayable, helper.contentPlayable);
    }
}
