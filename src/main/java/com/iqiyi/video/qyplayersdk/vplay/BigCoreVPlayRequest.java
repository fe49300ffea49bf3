/*
 * Builds the query URL for the big-core v_play 3.0 request from a VPlayParam plus a retry value.
 * It joins device, preference, codec and ad state into one parameter string. VPlayRequest supplies
 * the passport adapter, the common-parameter flag and getTotalMemory. Singletons and preferences
 * are read each time buildRequestUrl runs, so the URL reflects whatever state they hold at that
 * moment.
 */
package com.iqiyi.video.qyplayersdk.vplay;

import android.content.Context;
import android.support.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.util.CommonParamTool;
import com.iqiyi.video.qyplayersdk.util.QYContextUtil;

import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.CurrentADPlayStats;
import org.teldetix.video.player.QYAPPStatus;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;

/**
 * 大内核使用的 v_play 3.0 请求
 */
final class BigCoreVPlayRequest extends VPlayRequest {
    private static final String TAG = "BigCoreVPlayRequest";
    private static final String BASE_URL = "http://api.example/video/3.0/v_play";

    BigCoreVPlayRequest(IPassportAdapter passportAdapter, boolean needCommonParam) {
        super(passportAdapter, needCommonParam);
    }

    @Override
    public String buildRequestUrl(@NonNull Context mContext, Object... params) {
        String result = null;
        if (!StringUtils.isEmpty(params, 2) && (params[0] instanceof VPlayParam)) {
            // Presized to 1500 characters so the long query with common params and an encoded h5
            // URL rarely forces the buffer to grow.
            StringBuffer urlString = new StringBuffer(1500);
            // With common params, appendCommonParams builds the start from BASE_URL and the
            // passport data; otherwise the bare BASE_URL is the start. Every later parameter is
            // joined with '&'.
            if (needCommonParam) {
                urlString.append(CommonParamTool.appendCommonParams(BASE_URL, mContext, mPassportAdapter));
            } else {
                urlString.append(BASE_URL);
            }

            VPlayParam vPlayParam = (VPlayParam) params[0];
            String contentType = vPlayParam.getContentType();
            String tvid = vPlayParam.getTvId();
            String aid = vPlayParam.getAlbumId();
            String h5Url = vPlayParam.getH5Url();

            // Null album and tv ids become empty values, but contentType is appended as is, so a
            // null one shows up as the text "null". ctl_dubi is 0 when the codec status reports
            // dolbyShow == 1 and 2 for any other value. play_res falls back to 0 and net_ip to an
            // empty string when the preference is absent.
            urlString.append('&')
                    .append("app_p").append('=').append(QYContextUtil.isPlatFormGpad() ? "gpad" : "gphone")
                    .append('&')
                    .append("album_id").append('=').append(aid == null ? "" : aid)
                    .append('&')
                    .append("tv_id").append('=').append(tvid == null ? "" : tvid)
                    .append('&')
                    .append("play_retry").append('=').append(params[1])
                    .append('&')
                    .append("content_type").append('=').append(contentType)
                    .append('&')
                    .append("secure_p").append('=').append(Utility.getPlatFormType())
                    .append('&')
                    .append("play_res").append('=').append(SharedPreferencesFactory.get(mContext, "USER_CURRENT_RATE_TYPE", 0))
                    .append('&')
                    .append("play_core").append('=').append(1)
                    .append('&')
                    .append("sdk_v").append('=').append(12)
                    .append('&')
                    .append("sdk_build").append('=').append("12.0.8115")
                    .append('&')
                    .append("dev_mem").append('=').append(getTotalMemory())
                    .append('&')
                    .append("net_ip").append('=').append(SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext,
                    "PPS_IP_MESSAGE", ""))
                    .append('&')
                    .append("ctl_dubi").append('=').append((DLController.getInstance().getCodecRuntimeStatus().dolbyShow) == 1 ? 0 : 2)
                    .append('&')
                    .append("src").append('=').append(PlayerStrategy.getInstance().getIQIYIClientType().getValue());

            // Only a non-empty h5 URL is added, and it goes through StringUtils.encoding first
            // because it is itself a URL placed inside a query value.
            if (!StringUtils.isEmpty(h5Url)) {
                h5Url = StringUtils.encoding(h5Url);
                urlString.append('&')
                        .append("h5_url").append('=').append(h5Url);
            }
            // The ad id is sent only when the ad stats for the current app hash code map that id
            // to this exact tv id. For example, adid 5 with a map {5: "123"} and tvid "123" adds
            // "&adid=5", while a missing map, a missing entry or another tv id adds nothing.
            int hashCode = QYAPPStatus.getInstance().getHashCode();
            int adid = CurrentADPlayStats.getInstance(hashCode).getAdid();
            Map<Integer, String> showNativeAds = CurrentADPlayStats.getInstance(hashCode).getCurrentShowNativeAd();
            if (showNativeAds != null && showNativeAds.get(adid) != null
                    && showNativeAds.get(adid).equals(tvid)) {
                urlString.append('&')
                        .append("adid").append('=').append(adid);
            }

            result = urlString.toString();

            // The full URL and its length are logged only when debug logging is on.
            if (DebugLog.isDebug()) {
                DebugLog.i("PLAY_SDK_V_PLAY", "BigCoreVPlayRequest; url len = ", result.length(), ", url = " + result);
            }
        }
        return result;
    }
}
