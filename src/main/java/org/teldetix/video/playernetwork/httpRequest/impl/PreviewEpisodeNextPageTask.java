/*
 * Takes a next-page URL passed in by the caller and extends it with the common parameters and the
 * stored layout version. The response is typed as a String, and the security headers are built
 * from the player's global context.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.utils.UrlAppendCommonParamTool;

public class PreviewEpisodeNextPageTask extends PlayerRequestImpl {

    private static final String TAG = "PreviewEpisodeNextPageTask";

    public PreviewEpisodeNextPageTask() {
        setGenericType(String.class);
    }

    @Override
    public String buildRequestUrl(Context mContext, Object... params) {
        // A missing or non-String first argument leaves an empty base URL, which then becomes just
        // "?" plus the appended parameters.
        String nextUrl = StringUtils.isEmptyArray(params)
                || !(params[0] instanceof String) ? "" : (String)params[0];

        // A "?" is added only when the URL has none, so the appended parameters land after a query
        // separator.
        if(!nextUrl.contains("?")) {
            nextUrl += "?";
        }
        StringBuffer uri = new StringBuffer(nextUrl);
        UrlAppendCommonParamTool.appendCommonParams(uri, mContext, 3);

        uri.append('&').append("layout_v").append('=')
                .append(SharedPreferencesFactory.get(mContext, "base_layout", "-1"));
        String url = uri.toString();
        // An empty gps value written as "&gps=," is cut back to "&gps=", so "…&gps=,&x=1" becomes
        // "…&gps=&x=1".
        if (url.contains("&gps=,")) {
            url = url.replace("&gps=,", "&gps=");
        }
        DebugLog.log(TAG, url);
        return url;
    }

    @Override
    public Map<String, String> getRequestHeader() {
        return Utility.getSecurityHeaderInfor(PlayerGlobalStatus.playerGlobalContext);
    }
}
