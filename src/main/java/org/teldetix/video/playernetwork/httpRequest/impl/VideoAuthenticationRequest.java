/*
 * Builds the video authorization URL from a fixed host plus aid, cid and P00001 query values. aid
 * comes from the caller, and P00001 carries the auth cookie only for a logged-in user.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.StringUtils;

/**
 * @ClassName: VideoAuthenticationRequest
 * @Function:视频授权请求
 */

public class VideoAuthenticationRequest extends PlayerRequestImpl {

    private static final String HOST = "http://api.vip.example/services/at.action";

    @Override
    public String buildRequestUrl(Context mContext, Object... params) {
        String aid = "";
        // aid is taken only from a String first param; any other case, including an empty params
        // array, sends "aid=" with no value.
        if (!StringUtils.isEmpty(params, 1)
                && params[0] instanceof String) {
            aid = (String) params[0];
        }
        StringBuilder url = new StringBuilder(HOST);
        String authCookie = "";
        // When logged out, P00001 is sent empty instead of being left out.
        if (PlayerPassportUtils.isLogin()) {
            authCookie = PlayerPassportUtils.getAuthCookie();
        }

        url.append('?')
           .append("aid").append('=').append(aid)
           .append('&').append("cid").append('=').append("YOUR_CID")
           .append('&').append("P00001").append('=').append(authCookie);
        return url.toString();
    }

}
