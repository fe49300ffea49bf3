/*
 * Static helpers that produce or check PlayData values for playback. Each update method copies the
 * given PlayData into a new PlayData.Builder, overrides a few fields from a play record (RC), a
 * VPlayResponse or a PlayerInfo, and builds a new instance; when that source is null it returns
 * the input PlayData as it is. constructVPlayParam works the other way, building a VPlayParam
 * request from PlayData. checkValidity rejects PlayData that has nothing to play or a bit rate
 * outside the accepted set.
 */
package com.iqiyi.video.qyplayersdk.player.data.utils;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.IllegalPlayDataException;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.vplay.VPlayParam;
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;

import org.teldetix.video.mode.PlayData;
import org.velreren.android.coreplayer.utils.TraceUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.video.module.playrecord.exbean.RC;

public final class PlayDataUtils {
    private PlayDataUtils() {
        //do nothing
    }

    /**
     * playData is read directly here, so it must not be null when rc is set.
     */
    public static PlayData updateRC2PlayData(PlayData playData, RC rc){
        if(rc != null){
            PlayerStatistics statistics = null;
            PlayerStatistics originStatistics = playData.getPlayerStatistics();
            if(originStatistics != null){
                // The statistics are rebuilt with categoryId taken from rc.channelId. When
                // playData had no statistics, the variable stays null and the new PlayData gets
                // null statistics.
                statistics = new PlayerStatistics.Builder().copyFrom(originStatistics)
                        .categoryId(rc.channelId).build();
            }
            int ctype = playData.getCtype();
            if (!TextUtils.isEmpty(rc.ctype)) {
                // A non-empty rc.ctype replaces the current ctype, with -1 passed to
                // StringUtils.toInt as the fallback value.
                ctype = StringUtils.toInt(rc.ctype, -1);
            }
            // tvId always comes from rc. rc.videoPlayTime is multiplied by 1000L as a long before
            // the int cast, so 90 becomes 90000.
            playData = new PlayData.Builder().copyFrom(playData)
                    .tvId(rc.tvId)
                    .ctype(ctype)
                    .playerStatistics(statistics)
                    .playTime((int) (rc.videoPlayTime * 1000L))
                    .build();
        }
        return playData;
    }

    public static VPlayParam constructVPlayParam(PlayData playData, String contentType){
        String h5Url = "";
        // For any other address type, h5Url stays the empty string it started with.
        int playAddressType = playData.getPlayAddressType();
        // only play address type 100 passes the play address on as h5 url
        if(playAddressType == 100){
            h5Url = playData.getPlayAddress();
        }
        return new VPlayParam.Builder().albumId(playData.getAlbumId())
                .tvId(playData.getTvId())
                .contentType(contentType)
                .h5Url(h5Url)
                .build();
    }


    public static PlayData updateVPlayRespone2PlayData(VPlayResponse vPlayResponse, PlayData playData){
        if(vPlayResponse != null){
            // getPlayerAlbumInfo and getPlayerVideoInfo are used without checks, so a non-null
            // response must carry both.
            playData = new PlayData.Builder().copyFrom(playData)
                    .albumId(vPlayResponse.getPlayerAlbumInfo().getId())
                    .tvId(vPlayResponse.getPlayerVideoInfo().getId())
                    .ctype(vPlayResponse.getPlayerAlbumInfo().getCtype())
                    .build();
        }
        return playData;
    }

    public static PlayData updatePlayerInfo2PlayData(PlayerInfo playerInfo, PlayData playData) {
        if(playerInfo != null){
            // Unlike the VPlayResponse update, this also replaces the statistics with those from
            // playerInfo, even when that value is null.
            playData = new PlayData.Builder().copyFrom(playData)
                    .albumId(playerInfo.getAlbumInfo().getId())
                    .tvId(playerInfo.getVideoInfo().getId())
                    .ctype(playerInfo.getAlbumInfo().getCtype())
                    .playerStatistics(playerInfo.getStatistics())
                    .build();
        }
        return playData;
    }

    public static PlayData create(String albumId, String tvId, int ctype){
        return new PlayData.Builder().albumId(albumId)
                .tvId(tvId)
                .ctype(ctype)
                .build();
    }

    /**
     * Returns null for a null playerInfo. Otherwise the album and video info are read directly,
     * and the play address, its type and playSource from getCupidSource are set only when extra
     * info exists.
     */
    public static PlayData convert(PlayerInfo playerInfo, int playTime) {
        if (playerInfo == null) {
            return null;
        }
        String aid = PlayerInfoUtils.getAlbumId(playerInfo);
        String vid = PlayerInfoUtils.getTvId(playerInfo);
        PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
        PlayData.Builder target = new PlayData.Builder(aid, vid)
                .title(playerInfo.getAlbumInfo().getTitle())
                .ctype(playerInfo.getAlbumInfo().getCtype())
                .playerStatistics(playerInfo.getStatistics())
                .h5Url(playerInfo.getVideoInfo().getWebUrl())
                .playTime(playTime);
        if (extraInfo != null) {
            target.playAddr(extraInfo.getPlayAddress())
                    .playAddressType(extraInfo.getPlayAddressType())
                    .playSource(extraInfo.getCupidSource());
        }
        return target.build();
    }

    public static PlayData checkValidity(PlayData playData) throws IllegalPlayDataException {
        // Every exit path calls TraceUtils.endSection before leaving, so the section opened here
        // is closed whether the data passes or an exception is thrown.
        TraceUtils.beginSection("PlayDataUtils.checkValidity");

        if (playData == null){
            TraceUtils.endSection();

            throw new IllegalPlayDataException("playData == null.");
        }

        String albumId = playData.getAlbumId();
        String tvId = playData.getTvId();
        String playAddress = playData.getPlayAddr();
        // Data is rejected only when albumId, tvId and play address are all empty. Any one of them
        // is enough to pass; for example, a play address alone passes.
        if (TextUtils.isEmpty(albumId) && TextUtils.isEmpty(tvId)
                && TextUtils.isEmpty(playAddress)){
            TraceUtils.endSection();

            throw new IllegalPlayDataException("albumId, tvId and playAddress is all empty.");
        }

        // bitRate must be -1 or one of the ten values listed, so a value such as 64 throws.
        int bitRate = playData.getBitRate();
        // -1 is the default rate, the others are the supported rates
        if (bitRate != -1 && bitRate != 128 && bitRate != 4 && bitRate != 8 &&
                bitRate != 16 && bitRate != 512 && bitRate != 1024 && bitRate != 2048 &&
                bitRate != 1 && bitRate != 32 && bitRate != 2) {
            TraceUtils.endSection();

            throw new IllegalPlayDataException("bitrate is wrong, it should be one of " +
                    "PlayerRate.RATE_TS_180, RATE_TS_300," +
                    ", RATE_TS_600, RATE_TS_11, RATE_TS_1080, "+
                    "RATE_TS_2K, RATE__TS_4K, RATE_MP4_200, RATE_MP4_400, RATE_MP4_600.");
        }

        TraceUtils.endSection();
        // The same instance is returned, which lets a caller check an argument inline and use the
        // result directly.
        return playData;
    }
}
