/*
 * Requests the codec control data on each getVideoCodecInfo call and parses the response into
 * PlayerCodecInfo. A successful response is also cached under CODEC_INFO_SP_KEY; when the request
 * fails, that cached copy, if any, is parsed instead, so the last good answer survives a failed
 * fetch. The request URL itself is stored under "v_ctrl_codec".
 */
package org.velreren.android.coreplayer.update;

import org.apache.http.util.TextUtils;
import org.teldetix.video.mode.PlayerCodecInfo;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;

public class VideoCodecInfoCtl {

    private static final String CODEC_INFO_SP_KEY = "codec_info_sp_key";
    private static final String TAG = "VideoCodecInfoCtl";

    public void getVideoCodecInfo() {
        IPlayerRequestCallBack hasCallback = new IPlayerRequestCallBack() {
            @Override
            public void onSuccess(int i, Object o) {
                DebugLog.d("qiyippsplay", TAG, "codec info str = ", o);
                // The cast holds because VideoCodecInfoTask registers String as the response type.
                String codeInfostr = (String) o;
                PlayerCodecInfo.parseCodeInfo(codeInfostr);
                // Parsing comes before the asynchronous cache write, which feeds onFail on later
                // calls.
                SPBigStringFileFactory.getInstance(PlayerGlobalStatus.playerGlobalContext)
                        .addKeyAsync(CODEC_INFO_SP_KEY, codeInfostr);
            }

            @Override
            public void onFail(int i, Object o) {
                DebugLog.d("qiyippsplay", TAG, "codec info onFail:", i);
                String localCodeStr = SPBigStringFileFactory
                        .getInstance(PlayerGlobalStatus.playerGlobalContext)
                        .getKeySync(CODEC_INFO_SP_KEY, "");
                // With nothing cached yet, PlayerCodecInfo is left as it was.
                if (!TextUtils.isEmpty(localCodeStr)) {
                    PlayerCodecInfo.parseCodeInfo(localCodeStr);
                }
            }
        };
        doGetRequest(hasCallback);
    }

    private void doGetRequest(IPlayerRequestCallBack callBack) {
        PlayerRequestImpl requestImpl = new VideoCodecInfoTask();
        // No Context is passed, so the common parameters are appended with a null context.
        String requestUrl = requestImpl.buildRequestUrl(null);
        requestImpl.setRequestUrl(requestUrl);
        PlayerRequestManager.getInstance().requestWorkThreadCallback(
                requestImpl).sendRequest(null, requestImpl, callBack);
        SPBigStringFileFactory.getInstance(PlayerGlobalStatus.playerGlobalContext)
                .addKeyAsync("v_ctrl_codec", requestUrl);
    }
}
