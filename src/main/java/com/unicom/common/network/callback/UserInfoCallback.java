/*
 * Parses the user-info body into UserInfoDatas and returns it only when its status is "0". Any
 * other status returns null without any error callback. Read and parse exceptions reach the
 * caller.
 */
package com.unicom.common.network.callback;

import com.google.gson.Gson;
import com.unicom.common.model.network.UserInfoDatas;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class UserInfoCallback extends Callback<UserInfoDatas> {
    @Override
    public UserInfoDatas parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        WOLog.e("HTTP", string);
        Gson gson = new Gson();
        UserInfoDatas userInfoData = gson.fromJson(string, UserInfoDatas.class);
        // an empty body parses to null
        if (userInfoData == null || !"0".equals(userInfoData.getStatus())) {
            return null;
        }
        return userInfoData;
    }
}
