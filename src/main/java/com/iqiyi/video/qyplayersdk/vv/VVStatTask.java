/*
 * Describes the POST request that carries view-view statistics: a fixed endpoint, method code 2,
 * and a String response type whatever type is requested. Post parameters are passed straight to
 * PlayerRequestImpl.
 */
package com.iqiyi.video.qyplayersdk.vv;

import android.content.Context;

import java.util.List;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;

class VVStatTask extends PlayerRequestImpl {
    private static final String VV_LOG_URI = "http://stats.example/api/vvlog.jsp";

    @Override
    public int getMethod() {
        // POST
        return 2;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setGenericType(Class genericType) {
        super.setGenericType(String.class);
    }

    @Override
    public String buildRequestUrl(Context mContext, Object... params) {
        return VV_LOG_URI;
    }

    @Override
    public void setPostParams(List list) {
        super.setPostParams(list);
    }
}
