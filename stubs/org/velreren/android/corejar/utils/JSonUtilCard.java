// Replacement for the base library's org.velreren.android.corejar.utils.JSonUtilCard (the library
// is not available): reads an old-style card reply (JSON) into the player's view object
// (hessian.ViewObject) with Gson; null when the text is no such object.
package org.velreren.android.corejar.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.velreren.android.corejar.debug.DebugLog;

public class JSonUtilCard {

    private static final Gson GSON = new Gson();

    private JSonUtilCard() {
    }

    public static Object paras(Context context, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, Class.forName("hessian.ViewObject"));
        } catch (Exception e) {
            DebugLog.w("JSonUtilCard", "can't read the card reply: ", e);
            return null;
        }
    }
}
