/*
 * Turns a page's JSON answer into a card list. It reads status and message first; any status but
 * "0" is posted to onErrorData on the main looper and null is returned. Otherwise the first
 * top-level JSON array, whatever its key, is mapped to CardItem objects, and an answer with no
 * array gives an empty list.
 */
package com.unicom.woshipin.tvguo.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.network.HttpCallback;
import com.unicom.common.utils.WOLog;
import com.unicom.woshipin.tvguo.model.CardItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Reads the cards of a page: the array the answer holds beside its status and message. A
 * status other than "0" goes to onErrorData on the main thread and gives null.
 */
public abstract class CardListCallback extends HttpCallback<List<CardItem>> {

    @Override
    public List<CardItem> parseNetworkResponse(Response response, int id) throws Exception {
        // A response body can be read only once, so the text is kept for both the log and the
        // parse.
        String string = response.body().string();
        WOLog.e("HTTP", string);
        JsonObject object = JsonParser.parseString(string).getAsJsonObject();
        // A missing or JSON-null status becomes null, which fails the "0" test and is reported as
        // an error.
        final String status = object.has("status") && !object.get("status").isJsonNull() ? object.get("status").getAsString() : null;
        final String message = object.has("message") && !object.get("message").isJsonNull() ? object.get("message").getAsString() : null;
        if (!"0".equals(status)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onErrorData(status, message);
                }
            });
            return null;
        }
        // Members are visited in the order the answer lists them, so with
        // {"status":"0","cards":[…],"ads":[…]} the cards array is returned.
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                return new Gson().fromJson(entry.getValue(), new TypeToken<List<CardItem>>() {
                }.getType());
            }
        }
        // A success with no array gives an empty list, not null, so it stays apart from the error
        // case.
        return new ArrayList<>();
    }
}
