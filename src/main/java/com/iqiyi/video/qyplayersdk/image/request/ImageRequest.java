/*
 * A network request whose URL is the first varargs argument cast to String, or an empty string
 * when StringUtils.isEmptyArray(t, 1) reports the arguments empty; the URL is logged before it is
 * returned.
 */
package com.iqiyi.video.qyplayersdk.image.request;

import android.content.Context;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;

public class ImageRequest extends PlayerRequestImpl
{
    @Override
    public String buildRequestUrl(Context context, Object... t)
    {
        String url = "";
        if (!StringUtils.isEmptyArray(t, 1)) {
            url = (String)t[0];
        }
        DebugLog.d("ImageRequest", "ImageRequest url = " + url);
        return url;
    }
}
