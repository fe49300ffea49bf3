/*
 * Builds the QYPlayerMovie that tells the core player what to open, from a PlayData request and an
 * optional PlayerInfo. bulidPlayerMovie first works out whether the item is online and which play
 * type it has (through getPlayType). It then picks the tvid and key type for a live or on-demand
 * stream, overrides the key type for offline items, and fills the address, start time, bit stream,
 * audio type, a fresh signature and optional extras into a QYPlayerMovie.Builder. The whole build
 * runs inside one trace section.
 */
package com.iqiyi.video.qyplayersdk.core.data.utils;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.util.SigtUtils;

import org.teldetix.video.mode.PlayData;
import org.velreren.android.coreplayer.utils.TraceUtils;

public class QYPlayerMovieUtils {
    private static final String TAG = "QYPlayerMovieUtils";

    private QYPlayerMovieUtils() {
    }

    /**
     * 组装PlayerMovie 对象
     */
    public static QYPlayerMovie bulidPlayerMovie(int vvId, PlayData data, PlayerInfo playerInfo,
                                                 String vrs_param, boolean isSkipTitleAndTrailer) {
        TraceUtils.beginSection("QYPlayerMovieUtils.bulidPlayerMovie");
        QYPlayerMovie.Builder params = new QYPlayerMovie.Builder(vvId);
        boolean isOnLine = PlayerInfoUtils.isOnlineVideo(playerInfo);
        // Computed before the branch because it decides the live path: only a play type of 5
        // enters it.
        int playType = getPlayType(playerInfo);
        if (playerInfo != null) {
            String albumId = PlayerInfoUtils.getAlbumId(playerInfo);
            String tvId = PlayerInfoUtils.getTvId(playerInfo);
            PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();

            // A live play type with no video info falls to the on-demand branch, so the tvid then
            // comes from data instead of playerInfo.
            if (playType == 5 && videoInfo != null) {
                //播放直播流
                String liveType = videoInfo.getLiveType();
                params.setTvid(tvId);
                // The UGC check wins first. TextUtils.equals is also true when both ids are null,
                // which gives key type 1.
                if ("UGC_TYPE".equals(liveType)) {
                    params.setKeyType(2);   //网络主播流
                } else if (TextUtils.equals(tvId, albumId)) {
                    params.setKeyType(1);   //运营录播流
                } else {
                    params.setKeyType(4);   //其他直播流
                }
            } else {
                //点播流的tvid设置
                params.setTvid(data.getTvId());
                params.setKeyType(1);
            }
        } else {
            params.setTvid(data.getTvId());
            params.setKeyType(1);
        }

        // Runs after both branches, so an offline item gets key type 8 even if it was chosen as
        // live above.
        if (!isOnLine) {
            params.setKeyType(8);  //离线视频
        }
        // When data's address type is 100, the address is sent as an empty string; any other type
        // passes data's address unchanged.
        if (data.getPlayAddressType() == 100) {
            params.setAddr("");
        } else {
            params.setAddr(data.getPlayAddress());
        }

        // A new signature is made on every build, so movies are never given a shared one.
        String sigt = SigtUtils.initSgti();

        params.setIsVideoOffline(!isOnLine).setType(playType).setStartime(data.getPlayTime())
            .setBitStream(data.getBitRate()).setSigt(sigt).setAudioType(data.getAudioType())
            .autoSkipTitleAndTrailer(isSkipTitleAndTrailer);
        // vrs_param and k_from are applied only when non-empty; extend info is set
        // unconditionally, even when null.
        if (!TextUtils.isEmpty(vrs_param)) {
            params.setVrsParam(vrs_param);
        }

        String k_from = data.getK_from();
        if (!TextUtils.isEmpty(k_from)) {
            params.setKfrom(k_from);
        }
        params.setExtendInfo(data.getExtend_info());
        TraceUtils.endSection();
        return params.build();
    }

    /**
     * Example: empty extra-info address with ctype 3 gives 5; empty address with any other ctype
     * gives 1; address "x" with type 3 gives 3; type 0 or a negative type gives 1; type 100 keeps
     * 1. A null playerInfo leaves the address empty, so only the ctype check can change the
     * default.
     */
    private static int getPlayType(PlayerInfo playerInfo) {
        int playType = 1;
        String playAddr = "";
        int addrType = 0;
        if (null != playerInfo && null != playerInfo.getExtraInfo()) {
            PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
            playAddr = extraInfo.getPlayAddress();
            addrType = extraInfo.getPlayAddressType();
        }

        if (TextUtils.isEmpty(playAddr)) {
            if (PlayerInfoUtils.getCtype(playerInfo) == 3) {
                playType = 5;
            }
        } else {
            if (addrType != 100) {
                playType = (addrType > 0 ? addrType : 1);
            }
        }
        return playType;
    }

}
