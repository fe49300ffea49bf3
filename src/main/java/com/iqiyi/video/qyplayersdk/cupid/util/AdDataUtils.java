/*
 * Turns a PlayData and the player's surrounding state into a CupidEpisodeInitParam for ad
 * requests. convert fills a builder with an episode id, a resolved play-source code, a definition
 * level mapped from the bit rate, play time, preload result and previous view id, then adds a
 * last-watched timestamp from the play record adapter and offline or downloading flags from the
 * download adapter, each only when that adapter is given. The source code starts from the
 * PlayData's cupid source, and later checks for statistics, UGC live type and client type
 * overwrite it in turn, so the last matching check wins.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerRecordAdapter;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidEpisodeInitParam;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.norvabex.cupid.constant.CupidPlaySource;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.strategy.IQIYIClientType;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;
import org.velreren.video.module.playrecord.exbean.RC;

public final class AdDataUtils {
    private static final String TAG = "AdDataUtils";


    /**
     * Private so the static-only helper is never instantiated.
     */
    private AdDataUtils() {
    }

    /**
     * 码流类型转换为广告清晰度
     */
    public static int getDownloadVideoDefinition(int res_type){
        // Any type not listed returns -1; e.g. 128 gives 1, 4 gives 2, 8 gives 3, and both 16 and
        // 512 give 4.
        int downloadBid = -1;
        if(res_type == 128){
            downloadBid = 1;
        } else if(res_type == 4){
            downloadBid = 2;
        } else if(res_type == 8){
            downloadBid = 3;
        } else if(res_type == 16 || res_type == 512) {
            downloadBid = 4;
        }
        return downloadBid;
    }

    /**
     * 转化参数
     */
    public static CupidEpisodeInitParam convert(PlayData playData, PlayerInfo playerInfo, IDownloadAdapter downloadAdapter, boolean isPreloadSuccess, IPlayerRecordAdapter iPlayerRecordAdapter, int lastVvid){
        CupidEpisodeInitParam.Builder cupidEpisodeParamBuilder = new CupidEpisodeInitParam.Builder();

        // playData must be non-null: its tv id, bit rate and play time are read with no check.
        cupidEpisodeParamBuilder
                .episodeId(getEpisodeId(playData))
                .fromSource(parseFromSource(playData, playerInfo))
                .userType((short) PlayerGlobalStatus.isNew)
                .videoDefinition(getDownloadVideoDefinition(playData.getBitRate()))
                .hasPlayTime(playData.getPlayTime())
                .isPreLoadSuccess(isPreloadSuccess)
                .lastVvId(lastVvid);

        if (iPlayerRecordAdapter != null) {
            RC rc = iPlayerRecordAdapter.retrievePlayerRecord(playData);
            if (rc != null) {
                // The 1000L literal makes the multiplication long arithmetic; e.g. an addtime of
                // 1500 gives 1500000.
                cupidEpisodeParamBuilder.lastVideoTimeStamp(rc.addtime * 1000L);
            }
        }

        boolean isDownloading = false;
        if (downloadAdapter != null) {
            DownloadObject downloadObject = downloadAdapter.retrieveDownloadData(playData.getAlbumId(), playData.getTvId());
            if(downloadObject != null) {
                // Downloading is true only for a download-play object not yet FINISHED, while a
                // FINISHED object marks the video offline instead, so the two flags are never both
                // true.
                isDownloading = downloadObject.isDownloadPlay && downloadObject.getStatus() != DownloadStatus.FINISHED.ordinal();
                if(downloadObject.getStatus() == DownloadStatus.FINISHED.ordinal()){
                    cupidEpisodeParamBuilder.isOfflineVideo(true);
                }
            }
        }
        // isDownloading is set on every path, false when there is no adapter or no download
        // object, whereas isOfflineVideo keeps the builder default in those cases.
        cupidEpisodeParamBuilder.isDownloading(isDownloading);

        CupidEpisodeInitParam cupidEpisodeParam = cupidEpisodeParamBuilder.build();
        return cupidEpisodeParam;
    }

    private static String getEpisodeId(@NonNull PlayData playData) {
        // A null or empty tv id falls back to the play address.
        String episodeId = playData.getTvId();
        if (TextUtils.isEmpty(episodeId)) {
            episodeId = playData.getPlayAddress();
        }
        return episodeId;
    }

    private static int parseFromSource(PlayData playData, PlayerInfo playerInfo) {
        int source = playData.getCupidSource();
        if (playData.getPlayerStatistics() != null) {
            int playSource = playData.getPlayerStatistics().getFromType();

            // From type 22 maps to the hot channel source and 75 to equipment switch; 27 maps to
            // native video only with sub type 25; type 66 leaves the cupid source as it is.
            if (playSource == 66
                    && isFromPaoPaoToBase(playData.getPlayerStatistics())) {
                // 泡泡到基座播放，使用原先的逻辑
            } else if (playSource == 22) {
                //热门推荐
                source = CupidPlaySource.PLAY_SOURCE_HOT_CHANNEL.value();
            } else if (playSource == 75) {
                //设备切换
                source = CupidPlaySource.PLAY_SOURCE_EQUIPMENT_SWITCH.value();
            } else if (playSource == 27
                    && playData.getPlayerStatistics().getFromSubType()
                    == 25) {
                //本地视频
                source = CupidPlaySource.PLAY_SOURCE_NATIVE_VIDEO.value();
            }
        }

        // liveType stays empty when player info or its video info is missing, so the UGC override
        // below is skipped.
        String liveType = "";
        if (playerInfo != null && playerInfo.getVideoInfo() != null) {
            liveType = playerInfo.getVideoInfo().getLiveType();
        }

        if ("UGC_TYPE".equals(liveType)) {
            source = CupidPlaySource.PLAY_SOURCE_UGC_LIVE.value();
        }

        // Client-type overrides run last and replace any source chosen above, including the UGC
        // one.
        if (PlayerStrategy.getInstance().getIQIYIClientType()
                == IQIYIClientType.CLIENT_QIXIU) {
            //奇秀
            source = CupidPlaySource.PLAY_SOURCE_QISHOW_INDIVIDUAL_APP.value();
        } else if (PlayerStrategy.getInstance().getIQIYIClientType()
                == IQIYIClientType.PLUGIN_DIANYINGPIAO) {
            //票务
            source = CupidPlaySource.PLAY_SOURCE_MOVIE_TICKET.value();
        }
        // Logged only in debug builds, after every override has been applied.
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK_AD",
                    TAG + "; parse fromSource, fromSource = " + source);
        }

        return source;
    }

    private static boolean isFromPaoPaoToBase(PlayerStatistics ps) {
        boolean result = false;
        // Returns false for null statistics, empty ext info, malformed JSON or any ppvdtp other
        // than the string 1; optString gives an empty string for a missing key, so the equals call
        // never sees null.
        if (ps != null && ! TextUtils.isEmpty(ps.getAlbumExtInfo())) {
            try {
                JSONObject albumExtInfoJson = new JSONObject(ps.getAlbumExtInfo());
                String ppVideoType =
                        albumExtInfoJson.optString("ppvdtp");

                // 1: 泡泡内的视频
                if (ppVideoType.equals("1")) {
                    result = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
