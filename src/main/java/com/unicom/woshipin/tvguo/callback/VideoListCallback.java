package com.unicom.woshipin.tvguo.callback;

import com.google.gson.Gson;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.WOLog;
import com.unicom.woshipin.tvguo.model.CardContentData;
import com.unicom.wotv.custom.http.callback.Callback;

import java.util.List;

import okhttp3.Response;

/**
 * Reads the videos of a card. A status other than "0" gives null.
 */
public abstract class VideoListCallback extends Callback<List<Video>> {

    @Override
    public List<Video> parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        WOLog.e("HTTP", string);
        CardContentData data = new Gson().fromJson(string, CardContentData.class);
        return data != null && "0".equals(data.getStatus()) ? data.getContents() : null;
    }
}
