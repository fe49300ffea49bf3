/*
 * Fetches the real MP4 address of a video through the shared request manager and chooses which MP4
 * rate to ask for. requestRealAddress sends an MP4RealAddrRequest, and MP4RealAddrResponeAdapter
 * parses its reply into a String. The request is kept so that cancelRequest can stop it.
 */
package com.iqiyi.video.qyplayersdk.request.mp4address;

import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;

import java.util.List;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;

public class MP4RealAddrHolder {
    private MP4RealAddrRequest mRealAddrRequest;

    /**
     * 请求获取MP4地址
     * @param tvId
     * @param vid
     * @param rate
     * @param callBack
     */
    public void requestRealAddress(String tvId, String vid,int rate, final IPlayerRequestCallBack<String> callBack) {
        // Each call replaces the stored request, so cancelRequest reaches only the latest one.
        mRealAddrRequest = new MP4RealAddrRequest();
        mRealAddrRequest.disableAutoAddParams();
        // The trailing tvId, vid and rate are the values buildRequestUrl reads as params[0],
        // params[1] and params[2].
        PlayerRequestManager.getInstance()
                .requestWorkThreadCallback(mRealAddrRequest)
                .sendRequest(PlayerGlobalStatus.playerGlobalContext,
                        mRealAddrRequest,
                        callBack,
                        new MP4RealAddrResponeAdapter(),
                        tvId, vid, rate);
    }

    /**
     * 根据videoInfo返回的信息，比较并确定被请求的码流
     * @param videoInfo
     * @param playData
     * @return
     */
    public PlayerRate confirmRequestBitRate(PlayerVideoInfo videoInfo, PlayData playData) {
        // This fallback is returned as is when an input is null, when there is no MP4 list, or
        // when no list entry has the asked rate or rate 32.
        PlayerRate realRate = new PlayerRate(32);
        if (videoInfo == null || playData == null) {
            return realRate;
        }
        List<PlayerRate> mp4s = videoInfo.getMp4Res();
        if (mp4s == null || mp4s.isEmpty()) {
            return realRate;
        }
        int N = mp4s.size();
        // An exact match wins at once, while a rate-32 entry is only remembered. For example, list
        // rates 4, 32, 8 with 8 asked give the 8 entry; asked 16 gives the list's 32 entry; list
        // 4, 8 with 16 asked gives the new PlayerRate(32).
        for (int i = 0; i < N; i++) {
            final PlayerRate rate = mp4s.get(i);
            final int requestRate = playData.getBitRate();
            if (rate.getRate() == requestRate) {
                realRate = mp4s.get(i);
                break;
            } else if (rate.getRate() == 32) {
                realRate = rate;
            }
        }
        return realRate;
    }

    public void cancelRequest() {
        PlayerRequestManager.getInstance().cancleRequest(mRealAddrRequest);
    }

}
