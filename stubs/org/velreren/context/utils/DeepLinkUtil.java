// Replacement for the base library's org.velreren.context.utils.DeepLinkUtil (the library is not
// available): when a deep link opens the app, records the page it asks to go back to (its query
// parameters "back_url" and "back_name") for the "back to" layer.
package org.velreren.context.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.velreren.context.back.BackPopLayerManager;
import org.velreren.context.back.BackPopupInfo;

public class DeepLinkUtil {

    private DeepLinkUtil() {
    }

    public static void initBackPageToValue(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || data.isOpaque()) {
            return;
        }
        String backUrl = data.getQueryParameter("back_url");
        if (!TextUtils.isEmpty(backUrl)) {
            BackPopLayerManager.getInstance().setBackPopupInfo(
                    new BackPopupInfo(backUrl, data.getQueryParameter("back_name")));
        }
    }
}
