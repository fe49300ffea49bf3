/*
 * Builds the preview-episode request from the configured interface base, the common parameters and
 * fixed fake_ids and page values. It then adds the layout version from shared preferences, with
 * "-1" as the default when none is stored. Optional ids from the caller come last, and the
 * response is typed as a String.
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
import org.velreren.context.constants.URLConstants;
import org.velreren.context.utils.UrlAppendCommonParamTool;

public class PreviewEpisodeTask extends PlayerRequestImpl {

    private static final String TAG = "PreviewEpisodeTask";

    public PreviewEpisodeTask() {
        setGenericType(String.class);
    }

    @Override
    public String buildRequestUrl(Context mContext, Object... params) {
        StringBuffer urlString = new StringBuffer(URLConstants.getPreviewEpisodeInterface());
        UrlAppendCommonParamTool.appendCommonParams(urlString, mContext, 3);

        String fakeIds = "spoiler_list";
        String page = "player_tabs";
        // fake_ids is always "spoiler_list" and page is always "player_tabs"; only layout_v
        // varies, read from the "base_layout" preference.
        urlString.append('&').append("fake_ids").append('=').append(fakeIds).append('&')
                .append("page").append('=').append(page).append('&')
                .append("layout_v").append('=').append(SharedPreferencesFactory.get(mContext, "base_layout", "-1"));
        // album_id needs at least one param; tv_id and block are added by length, so ("a1", "t2")
        // yields "&album_id=a1&tv_id=t2" with no block.
        if(!StringUtils.isEmptyArray(params, 1)) {
            urlString.append('&').append("album_id").append('=').append(params[0]);
            if(params.length >= 2) {
                urlString.append('&').append("tv_id").append('=').append(params[1]);
            }
            if(params.length >= 3) {
                urlString.append('&').append("block").append('=').append(params[2]);
            }
        }

        DebugLog.i(TAG, "preview Episode url = ", urlString);
        return urlString.toString();
    }

    @Override
    public Map<String, String> getRequestHeader() {
        return Utility.getSecurityHeaderInfor(PlayerGlobalStatus.playerGlobalContext);
    }
}
