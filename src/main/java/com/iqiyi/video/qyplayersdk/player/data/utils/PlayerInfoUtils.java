/*
 * Turns player request data (PlayData) and server play responses (VPlayResponse) into immutable
 * PlayerInfo objects through their builders, and answers null-tolerant questions about an existing
 * PlayerInfo. The readers fall back to "" for string ids, -1 for cid and ctype, 0 for times and
 * sizes, and false for flags, so callers need no null checks. Playback kind (local, cloud,
 * download, address-based, online) is classified from the extra info's play address and its
 * numeric address type. confirmVPlayStrategyBigCore maps play data and network state to a strategy
 * code 1–4.
 */
package com.iqiyi.video.qyplayersdk.player.data.utils;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.util.NetworkUtils;
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;

import java.util.Collections;
import java.util.List;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerDataSizeInfo;
import org.teldetix.video.mode.PlayerRate;
import org.velreren.basecore.utils.StringUtils;

/**
 * Helper class for PlayerInfo
 */
public final class PlayerInfoUtils {

    /**
     * Only static members are used, so instances are never created.
     */
    private PlayerInfoUtils() {

    }

    /**
     * Shared fallbacks built from empty builders, used by createFrom and merge when their source
     * is null, so the built PlayerInfo still has non-null album and video info.
     */
    public static final PlayerAlbumInfo DEFAULT_ALBUMINFO = new PlayerAlbumInfo.Builder().build();
    public static final PlayerVideoInfo DEFAULT_VIDEOINFO = new PlayerVideoInfo.Builder().build();

    /**
     * With null input only the default album and video info are set, leaving extra info and
     * statistics unset; otherwise album, video and extra info are each copied field by field from
     * the PlayData.
     */
    public static PlayerInfo createFrom(PlayData nextPlayData) {
        PlayerInfo.Builder builder = new PlayerInfo.Builder();

        if (nextPlayData == null) {
            builder.albumInfo(DEFAULT_ALBUMINFO).videoInfo(DEFAULT_VIDEOINFO);
        } else {
            PlayerAlbumInfo albumInfo = new PlayerAlbumInfo.Builder()
                    .albumId(nextPlayData.getAlbumId())
                    .ctype(nextPlayData.getCtype())
                    .build();
            PlayerVideoInfo videoInfo = new PlayerVideoInfo.Builder().title(nextPlayData.getTitle())
                    .tvId(nextPlayData.getTvId())
                    .webUrl(nextPlayData.getH5Url())
                    .build();
            PlayerExtraInfo extraInfo = new PlayerExtraInfo.Builder()
                    .playAddress(nextPlayData.getPlayAddress())
                    .playAddressType(nextPlayData.getPlayAddressType())
                    .cupidSource(nextPlayData.getCupidSource())
                    .saveRc(nextPlayData.isSaveRc())
                    .saveRcTime(nextPlayData.getSaveRcTime())
                    .isNeedUploadVV(nextPlayData.isUploadVV())
                    .build();

            builder
                    .albumInfo(albumInfo)
                    .videoInfo(videoInfo)
                    .extraInfo(extraInfo)
                    .playerStatistics(nextPlayData.getPlayerStatistics()).build();
        }

        return builder.build();
    }

    /**
     * Same as the three-argument merge with no target rate, so no BitRateInfo is attached.
     */
    public static PlayerInfo merge(VPlayResponse vPlayResponse, PlayData playData) {
        return merge(vPlayResponse, playData, null);
    }

    /**
     * Album and video info, feed id and ad id come from the response, while statistics and extra
     * info come from the play data; either source may be null independently.
     */
    public static PlayerInfo merge(VPlayResponse vPlayResponse, PlayData playData, PlayerRate targetSwitchPlayerRate) {
        PlayerInfo.Builder builder = new PlayerInfo.Builder();
        List<PlayerRate> playerRateList = null;
        if (vPlayResponse == null) {
            builder
                    .albumInfo(DEFAULT_ALBUMINFO)
                    .videoInfo(DEFAULT_VIDEOINFO);
        } else {
            builder
                    .albumInfo(vPlayResponse.getPlayerAlbumInfo())
                    .videoInfo(vPlayResponse.getPlayerVideoInfo())
                    .feedId(vPlayResponse.getFeedId())
                    .adid(vPlayResponse.getAdid());
            // The MP4 rate list is only read when a response exists, so a null response means no
            // BitRateInfo even if a target rate is passed.
            playerRateList = vPlayResponse.getPlayerVideoInfo().getMp4Res();
        }
        if (playData != null) {
            builder.playerStatistics(playData.getPlayerStatistics());
            // The extra-info fields copied here are the same set createFrom copies, so both paths
            // fill PlayerExtraInfo alike.
            final PlayerExtraInfo.Builder ebuilder = new PlayerExtraInfo.Builder();
            ebuilder.playAddress(playData.getPlayAddress())
                    .playAddressType(playData.getPlayAddressType())
                    .cupidSource(playData.getCupidSource())
                    .saveRc(playData.isSaveRc())
                    .saveRcTime(playData.getSaveRcTime())
                    .isNeedUploadVV(playData.isUploadVV());
            builder.extraInfo(ebuilder.build());
        }
        if (targetSwitchPlayerRate != null && playerRateList != null) {
            // Sorts the list obtained from getMp4Res in place by PlayerRate's natural order before
            // BitRateInfo receives it.
            Collections.sort(playerRateList);
            builder.bitRateInfo(new BitRateInfo(targetSwitchPlayerRate, playerRateList));
        }
        return builder.build();
    }


    /**
     * Starts from a builder copied from the old info, so only the non-null arguments replace
     * parts; the old object itself is not modified, and a null old info gives null rather than a
     * new object.
     */
    public static PlayerInfo updateIfNonNull(PlayerInfo oldPlayerInfo, PlayerAlbumInfo albumInfo, PlayerVideoInfo videoInfo) {
        if (oldPlayerInfo == null) {
            return null;
        }
        PlayerInfo.Builder builder = new PlayerInfo.Builder().copyFrom(oldPlayerInfo);
        if (albumInfo != null) {
            builder.albumInfo(albumInfo);
        }
        if (videoInfo != null) {
            builder.videoInfo(videoInfo);
        }
        return builder.build();
    }

    public static String getAlbumId(PlayerInfo playerInfo) {
        // A missing PlayerInfo, missing album info or null id all come back as "", so callers can
        // use TextUtils.isEmpty alone.
        String aid = "";
        if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
            aid = playerInfo.getAlbumInfo().getId();
            if (aid == null) {
                aid = "";
            }
        }
        return aid;
    }

    public static int getCid(PlayerInfo playerInfo) {
        // -1 is returned whenever there is no PlayerInfo or album info.
        int cid = -1;
        if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
            cid = playerInfo.getAlbumInfo().getCid();
        }
        return cid;
    }

    public static String getTvId(PlayerInfo playerInfo) {
        String tvid = "";
        if (playerInfo != null && playerInfo.getVideoInfo() != null) {
            tvid = playerInfo.getVideoInfo().getId();
            if (tvid == null) {
                tvid = "";
            }
        }
        return tvid;
    }

    public static int getCtype(PlayerInfo playerInfo) {
        // -1 is returned whenever there is no PlayerInfo or album info.
        int ctype = -1;
        if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
            ctype = playerInfo.getAlbumInfo().getCtype();
        }
        return ctype;
    }

    /**
     * Title time in milliseconds, taken from {@link QYVideoInfo#getTitleTime()},
     * or else from the video info's start time (in seconds).
     */
    public static long getTitleTime(QYVideoInfo qyVideoInfo, PlayerInfo playerInfo) {
        long titleTime = 0;
        // A non-null QYVideoInfo always wins, even when its title time is 0; the start-time string
        // is read only when it is null.
        if (qyVideoInfo != null) {
            titleTime = qyVideoInfo.getTitleTime();
        } else if (playerInfo != null) {
            if (playerInfo.getVideoInfo() != null) {
                // -1 is the fallback passed for the string conversion; only a positive result is
                // scaled, e.g. "90" gives 90 * 1000 = 90000, and anything else leaves 0.
                long startTime = StringUtils.toLong(playerInfo.getVideoInfo().getStartTime(), -1);
                if (startTime > 0) {
                    titleTime = startTime * 1000L;
                }
            }
        }
        return titleTime;
    }

    /**
     * Trailer time in milliseconds, taken from {@link QYVideoInfo#getTrailerTime()},
     * or else from the video info's end time (in seconds).
     */
    public static long getTrialerTime(QYVideoInfo qyVideoInfo, PlayerInfo playerInfo) {
        long trialerTime = 0;
        // Same precedence as getTitleTime: the QYVideoInfo value is used whenever that object
        // exists.
        if (qyVideoInfo != null) {
            trialerTime = qyVideoInfo.getTrailerTime();
        } else if (playerInfo != null) {
            if (playerInfo.getVideoInfo() != null) {
                // An end time of "120" yields 120000; values of 0 or less, or the -1 fallback,
                // keep the result at 0.
                long endTime = StringUtils.toLong(playerInfo.getVideoInfo().getEndTime(), -1);
                if (endTime > 0) {
                    trialerTime = endTime * 1000L;
                }
            }
        }
        return trialerTime;
    }

    public static String getLiveType(PlayerInfo playerInfo) {
        // Null PlayerInfo, video info or live type all come back as "".
        String liveType = "";
        if (playerInfo != null && playerInfo.getVideoInfo() != null) {
            liveType = playerInfo.getVideoInfo().getLiveType();
            if (liveType == null) {
                liveType = "";
            }
        }
        return liveType;
    }

    public static PlayerStatistics getPlayerStatistics(PlayerInfo playerInfo) {
        if (playerInfo == null) {
            return null;
        }
        return playerInfo.getStatistics();
    }

    /**
     * 播放本地视频
     */
    public static boolean isLocalVideo(PlayerInfo playerInfo) {
        boolean islocal = false;
        String aid = getAlbumId(playerInfo);
        String tid = getTvId(playerInfo);
        // Both ids must be blank or "0"; a value with a real album or tv id is never treated as
        // local here.
        if ((TextUtils.isEmpty(aid) || TextUtils.equals(aid, "0")) && (TextUtils.isEmpty(tid) || TextUtils.equals(tid, "0"))) {
            if (playerInfo != null && playerInfo.getExtraInfo() != null) {
                PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
                String address = extraInfo.getPlayAddress();
                int addressType = extraInfo.getPlayAddressType();
                // Needs a non-empty address and address type 6; type 6 alone is not enough.
                if (!TextUtils.isEmpty(address) && addressType == 6) {
                    islocal = true;
                }
            }
        }
        return islocal;
    }

    /**
     * 播放云播视频
     */
    public static boolean isCloudVideo(PlayerInfo playerInfo) {
        boolean isCloud = false;
        if (playerInfo != null && playerInfo.getExtraInfo() != null) {
            PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
            String address = extraInfo.getPlayAddress();
            int addressType = extraInfo.getPlayAddressType();
            // Ids are not checked here; any non-empty address with type 9, 4 or 8 counts.
            if (!TextUtils.isEmpty(address) && (addressType == 9 || addressType == 4 || addressType == 8)) {
                isCloud = true;
            }
        }
        return isCloud;
    }

    /**
     * 判断本地视频或者云播视频
     */
    public static boolean filterAdVideo(PlayerInfo playerInfo) {
        return isCloudVideo(playerInfo) || isLocalVideo(playerInfo);
    }

    /**
     * 播放下载视频
     */
    public static boolean isDownLoadVideo(PlayerInfo playerInfo) {
        boolean isDownload=false;
        // Only fully empty ids short-circuit; "0" ids pass this check, so a type-6 address with
        // ids "0" is reported both here and by isLocalVideo.
        if (TextUtils.isEmpty(getAlbumId(playerInfo))&&TextUtils.isEmpty(getTvId(playerInfo))){
            return false;
        }
        if (playerInfo != null && playerInfo.getExtraInfo() != null) {
            PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
            String address = extraInfo.getPlayAddress();
            int addressType = extraInfo.getPlayAddressType();
            // Accepts address types 6 and 7, a superset of the single type isLocalVideo requires.
            if (!TextUtils.isEmpty(address) && (addressType == 6 || addressType == 7)) {
                isDownload = true;
            }
        }
        return isDownload;
    }

    /**
     * 是否通过播放地址播放
     */
    public static boolean isPlayerAddressVideo(PlayerInfo playerInfo) {
        boolean isVid = false;
        if (playerInfo != null && playerInfo.getExtraInfo() != null) {
            PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
            String address = extraInfo.getPlayAddress();
            int addressType = extraInfo.getPlayAddressType();
            // The accepted codes cover every type used by the local, cloud and download checks,
            // plus 11.
            if (!TextUtils.isEmpty(address)
                    && (addressType == 6 || addressType == 9 || addressType == 4 || addressType == 11 || addressType == 7 || addressType == 8)) {
                isVid = true;
            }
        }
        return isVid;
    }

    /**
     * 播放在线视频
     */
    public static boolean isOnlineVideo(PlayerInfo playerInfo) {
        // Cloud videos are not excluded, so a cloud-type PlayerInfo counts as online; only null,
        // local and download cases return false.
        return playerInfo != null && !isLocalVideo(playerInfo) && !isDownLoadVideo(playerInfo);
    }

    public static boolean liveProgramCanReplay(PlayerInfo playerInfo) {
        boolean programCanReplay = false;
        // Without EPG live data the answer is false.
        if (playerInfo != null && playerInfo.getEPGLiveData() != null) {
            programCanReplay = playerInfo.getEPGLiveData().isCanReplay();
        }
        return programCanReplay;
    }

    public static boolean isLiving(PlayerInfo playerInfo) {
        boolean isLiving = false;
        // Without EPG live data the answer is false.
        if (playerInfo != null && playerInfo.getEPGLiveData() != null) {
            isLiving = playerInfo.getEPGLiveData().isLiving();
        }
        return isLiving;
    }

    public static long getEPGServerTime(PlayerInfo playerInfo, long currentTime) {
        long time = 0;
        if (playerInfo != null && playerInfo.getEPGLiveData() != null) {
            // Returns time elapsed since the EPG start in the caller's units, e.g. start 1000 and
            // current 4000 give 3000; a current time at or before the start gives 0.
            if (currentTime > playerInfo.getEPGLiveData().getStartTime()) {
                time = currentTime - playerInfo.getEPGLiveData().getStartTime();
            }
        }
        return time;
    }

    /**
     * Picks the play strategy code (1 to 4) from the play data and the network type.
     */
    public static int confirmVPlayStrategyBigCore(PlayData playData, Context mContext, boolean isAsyncPlayInMobileNetwork) {
        // playData must be non-null; it is dereferenced right away. 3 is the default kept for an
        // address of type 100 on a mobile network and for a mobile network without async play.
        int strategy = 3;
        boolean isMobileNetWork = NetworkUtils.isMobileNetWork(mContext);
        if (!TextUtils.isEmpty(playData.getPlayAddress())) {
            // Type 100 with an address yields 2 off mobile networks and stays 3 on them.
            if (playData.getPlayAddressType() == 100) {
                if (!isMobileNetWork) {
                    strategy = 2;
                }
            } else {
                //play address优先播放
                if (TextUtils.isEmpty(playData.getTvId())) {
                    strategy = 1;
                } else {
                    strategy = 4;
                }
            }
        } else {
            // No address: on mobile networks the async flag alone picks 4 over 3.
            if (isMobileNetWork) {
                if (isAsyncPlayInMobileNetwork) {
                    strategy = 4;
                } else {
                    strategy = 3;
                }
            } else {
                // Off mobile networks ctype 3 yields 2; other ctypes yield 4 only when ctype is
                // not -1 and a tv id is present, else 2.
                if (playData.getCtype() == 3) {
                    strategy = 2;
                } else if (playData.getCtype() != -1 && !TextUtils.isEmpty(playData.getTvId())) {
                    strategy = 4;
                } else {
                    strategy = 2;
                }
            }
        }
        return strategy;
    }


    public static boolean isSaveRc(PlayerInfo playerInfo) {
        boolean isSaveRc = false;
        // Without PlayerInfo or extra info the answer is false.
        if (playerInfo != null && playerInfo.getExtraInfo() != null) {
            PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
            isSaveRc = extraInfo.isSaveRc();
        }
        return isSaveRc;
    }


    /**
     * 根据当前选中的码率计算视频数据量
     */
    public static long calculateVideoDataSize(PlayerInfo playerInfo, PlayerRate currentPlayRate) {
        long totalDataLen = 0;
        // Null rate, null info, or no size entries all give 0.
        if (currentPlayRate == null || playerInfo == null) {
            return totalDataLen;
        }
        PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
        if (videoInfo == null || videoInfo.getPlayerDataSizeInfos() == null || videoInfo.getPlayerDataSizeInfos().isEmpty()) {
            return totalDataLen;
        }

        List<PlayerDataSizeInfo> playerDataSizeInfos = videoInfo.getPlayerDataSizeInfos();
        int N = playerDataSizeInfos.size();
        for (int i = 0; i < N; i++) {
            PlayerDataSizeInfo dataSizeInfo = playerDataSizeInfos.get(i);
            if (dataSizeInfo == null) {
                continue;
            }
            // Matches the entry whose data type equals the rate written as a decimal string, e.g.
            // rate 4 compares against "4"; null entries are skipped.
            if (TextUtils.equals(dataSizeInfo.mDataType, "" + currentPlayRate.getRate())) {
                // The first match wins and its plain length and Dolby length are added; later
                // entries with the same type are ignored.
                totalDataLen = dataSizeInfo.mLen + dataSizeInfo.mDolbyLen;
                break;
            }
        }
        return totalDataLen;
    }

    /**
     * 是否是分集
     */
    public static boolean isSegmentVideo(PlayerInfo playerInfo) {
        // False whenever PlayerInfo or its video info is missing.
        return playerInfo != null && playerInfo.getVideoInfo() != null && playerInfo.getVideoInfo().isSegmentVideo();
    }
}
