/*
 * Builds the request URL for fetching player kernel information from the fixed endpoint, the
 * shared common parameters, the app platform and fixed SDK version fields.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.utils.UrlAppendCommonParamTool;

public class GetKernelInfoTask extends PlayerRequestImpl {
    private static final String URL = "http://api.player.example/video/3.0/kernel";

    @Override
    public String buildRequestUrl(Context context, Object... params) {
        StringBuffer strBuf = new StringBuffer(URL);
        UrlAppendCommonParamTool.appendCommonParams(strBuf, context, 3);
        // The platform value is gpad for the tablet platform type and gphone for any other type.
        strBuf.append('&').append("app_p").append('=')
                .append(AppConstants.getPlatformType() == AppConstants.PLATFORM_TYPE.GPAD ? "gpad" : "gphone")
                .append('&').append("sdk_v").append('=').append(12).append('&').append("sdk_build").append('=')
                .append("12.0.8115");
        return strBuf.toString();
    }
}
