/*
 * Parses a prize-list response into an ArrayList of Award, with status "0" marking success. A
 * success with a non-empty award list returns that list. A success with a null or empty list, or
 * any other status, posts onErrorData with the server's status and message to the main thread and
 * returns null. Parse exceptions are logged through CrashHandler and end in null, while an
 * exception thrown reading the body comes before the try and reaches the caller.
 */
package com.unicom.common.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.model.network.Award;
import com.unicom.common.model.network.AwardInfos;
import com.unicom.common.network.HttpCallback;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;

import java.util.ArrayList;

import okhttp3.Response;

public abstract class PersonUpdatePrizesCallback extends HttpCallback<ArrayList<Award>> {
    @Override
    public ArrayList<Award> parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        WOLog.e("HTTP", string);
        try {
            Gson gson = new Gson();
            final AwardInfos awardInfos = gson.fromJson(string, AwardInfos.class);
            if (awardInfos != null && "0".equals(awardInfos.getStatus())) {
                // Unlike a plain null check, this also treats an empty award list as an error.
                if (!Util.isListNotEmpty(awardInfos.getAwardList())) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            onErrorData(awardInfos.getStatus(), awardInfos.getMessage());
                        }
                    });
                    return null;
                }
                return awardInfos.getAwardList();
            }
            if (awardInfos != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onErrorData(awardInfos.getStatus(), awardInfos.getMessage());
                    }
                });
            }
        } catch (Exception e) {

            CrashHandler.getInstance().saveCatchLog("PersonUpdatePrizesCallback", e);
        }
        return null;
    }
}
