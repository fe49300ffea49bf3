/*
 * Builds the query URL for the system-core v_play request. It starts from the address returned by
 * QYContextUtil.getIFACE2_GETPLAYADDR and adds ids, content type, device values and preference
 * values. It takes the same params layout as the big-core request, but params[1] is written as
 * res_type and play_retry is fixed at 0.
 */
package com.iqiyi.video.qyplayersdk.vplay;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.util.CommonParamTool;
import com.iqiyi.video.qyplayersdk.util.QYContextUtil;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;

/**
 * 系统内核使用的 v_play 请求
 */
final class SysCoreVPlayRequest extends VPlayRequest {

    SysCoreVPlayRequest(IPassportAdapter passportAdapter, boolean needCommonParam) {
        super(passportAdapter, needCommonParam);
    }

    @Override
    public String buildRequestUrl(Context mContext, Object... params) {
        String result = null;
        if (!StringUtils.isEmpty(params, 2) && params[0] instanceof VPlayParam) {
            StringBuffer urlString = new StringBuffer();
            String getplayaddr = QYContextUtil.getIFACE2_GETPLAYADDR();
            // The start address is read on each call, and common params are added to it only when
            // needCommonParam was set at construction.
            if (needCommonParam) {
                urlString.append(CommonParamTool.appendCommonParams(getplayaddr, mContext, mPassportAdapter));
            } else {
                urlString.append(getplayaddr);
            }
            VPlayParam vPlayParam = (VPlayParam) params[0];
            String tvid = vPlayParam.getTvId();
            String aid = vPlayParam.getAlbumId();
            String contentType = vPlayParam.getContentType();
            String h5Url = vPlayParam.getH5Url();

            // Null ids become empty values, and a null contentType is appended as the text "null".
            // res_usr falls back to 0 and net_ip to an empty string when the preference is
            // missing. ctl_dubi is 0 only when dolbyShow equals 1, otherwise 2. res_support is
            // written as the fixed list "1,32,2".
            urlString.append('&')
                    .append("album_id").append('=').append(aid == null ? "" : aid)
                    .append('&')
                    .append("tv_id").append('=').append(tvid == null ? "" : tvid)
                    .append('&')
                    .append("play_retry").append('=').append(0)
                    .append('&')
                    .append("content_type").append('=').append(contentType)
                    .append('&')
                    .append("secure_p").append('=').append(Utility.getPlatFormType())
                    .append('&')
                    .append("net_ip").append('=').append(SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext,
                    "PPS_IP_MESSAGE", ""))
                    .append('&')
                    .append("ctl_dubi").append('=').append((DLController.getInstance().getCodecRuntimeStatus().dolbyShow) == 1 ? 0 : 2)
                    .append('&')
                    .append("src").append('=').append(PlayerStrategy.getInstance().getIQIYIClientType().getValue())
                    .append('&')
                    .append("res_type").append('=').append(params[1])
                    .append('&')
                    .append("res_usr").append('=').append(SharedPreferencesFactory.get(mContext, "USER_CURRENT_RATE_TYPE", 0))
                    .append('&')
                    .append("res_support").append('=').append(1).append(",").append(32).append(",").append(2)
                    .append('&')
                    .append("qdv").append('=').append("1");
            // When h5Url passes this emptiness check, it is run through StringUtils.encoding
            // before being added as h5_url.
            if (!StringUtils.isEmptyArray(h5Url)) {
                h5Url = StringUtils.encoding(h5Url);
                urlString.append('&')
                        .append("h5_url").append('=').append(h5Url);
            }

            result = urlString.toString();
        }
        return result;
    }
}
