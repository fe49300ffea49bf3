/*
 * Describes the upload request for collected codec information: every call goes to one fixed
 * endpoint whatever the arguments, the method code is 2, and the response type is forced to String
 * whatever class the caller passes in.
 */
package org.velreren.android.coreplayer.codecInfo;

import android.content.Context;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;

public class MediaCodecCollectionTask extends PlayerRequestImpl{
    private static final String TAG = "MediaCodecCollectionTask";
    private static final String BASE_URL = "http://iface2.videoapp.example/fusion/3.0/player_info";
    private static final String USER_AGENT = "ua";

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public void setGenericType(Class aClass) {
        super.setGenericType(String.class);
    }

    @Override
    public String buildRequestUrl(Context mContext, Object... objects) {
        return BASE_URL;
    }
}
