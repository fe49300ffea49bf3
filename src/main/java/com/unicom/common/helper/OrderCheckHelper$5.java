/*
 * Callback for an auto-charge query: on a response with status "0" it stores today's charge value
 * in the static OrderCheckHelper field and sets the charge flag on the current SDK user, and it
 * only logs errors.
 */
package com.unicom.common.helper;

import com.unicom.common.VideoSdkConfig;
import com.unicom.common.model.network.AutoChargeData;
import com.unicom.common.network.callback.AutoChargeCallback;
import com.unicom.common.utils.CrashHandler;

import okhttp3.Call;

class OrderCheckHelper$5 extends AutoChargeCallback
{

    @Override
    public void onError(Call call, Exception e, int id)
    {
        CrashHandler.getInstance().saveCatchLog(OrderCheckHelper.LOG_TAG, e);
    }

    @Override
    public void onResponse(AutoChargeData result, int i)
    {
        // Exceptions while applying the result are printed and ignored, so the earlier values stay
        // in place.
        try {
            if (result != null && "0".equals(result.getStatus())) {
                OrderCheckHelper.TODAY_AUTO_CHARGE = result.getTodayCharge();
                VideoSdkConfig.getInstance().getUser().setChargeStatus(result.getIsCharge());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
