package com.unicom.woshipin.tvguo.callback;

import com.google.gson.Gson;
import com.unicom.common.utils.WOLog;
import com.unicom.woshipin.tvguo.model.VideoInfoData;
import com.unicom.wotv.custom.http.callback.Callback;

import okhttp3.Response;

/**
 * Reads the details of a video. The answer comes whatever its status, so callers check it.
 */
public abstract class VideoInfoCallback extends Callback<VideoInfoData> {

    @Override
    public VideoInfoData parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        WOLog.e("HTTP", string);
        return new Gson().fromJson(string, VideoInfoData.class);
    }
}
