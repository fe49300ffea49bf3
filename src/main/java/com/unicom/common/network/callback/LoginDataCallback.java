/*
 * Logs the raw body, decrypts it with EncodeAndDecodeUtil and maps the decrypted text onto
 * LoginData with a default Gson; failures while reading, decrypting or parsing are not caught
 * here.
 */
package com.unicom.common.network.callback;

import com.google.gson.Gson;
import com.unicom.common.encrypt.EncodeAndDecodeUtil;
import com.unicom.common.model.network.LoginData;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class LoginDataCallback extends Callback<LoginData> {
    @Override
    public LoginData parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        // The log shows the body before decryption.
        WOLog.e("HTTP",string);
        string= EncodeAndDecodeUtil.decrypt(string);
        LoginData responseInfo = new Gson().fromJson(string, LoginData.class);
        return responseInfo;
    }
}
