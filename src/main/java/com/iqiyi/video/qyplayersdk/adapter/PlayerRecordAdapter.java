/*
 * Reads, writes and gates watch records (RC) for the player. retrievePlayerRecord looks a record
 * up through PlayerRecordUtils. savePlayerRecord builds a new RC from the album and video info and
 * hands it to PlayerRecordUtils.saveRC. isSaveRC decides beforehand whether saving is allowed,
 * using getPlayTimeForSaveRC as its threshold.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.factory.TerminalFactory;
import org.velreren.android.coreplayer.utils.PlayerRecordUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.video.module.playrecord.exbean.RC;

/**
 * 观看记录相关接口实现
 */
public class PlayerRecordAdapter implements IPlayerRecordAdapter {

    /**
     * Margin in seconds near the end of a video; inside this margin the saved play time is reset
     * to 0.
     */
    private static final long DEFAULT_END_TIME = 5L;

    @Override
    public RC retrievePlayerRecord(PlayData data) {
        if (data == null) {
            return null;
        }

        RC rc = null;
        int cid;
        // The category id falls back to 0 when the request has no statistics.
        if (data.getPlayerStatistics() == null) {
            cid = 0;
        } else {
            cid = data.getPlayerStatistics().getCategoryId();
        }
        String sourceId = data.getSourceId();
        int rcStrategy = data.getRCCheckPolicy();
        // With a source id, the result of the four-key lookup is returned as is. The check policy
        // applies only to the three-key lookup.
        if (!TextUtils.isEmpty(sourceId)) {
            rc = PlayerRecordUtils.getRc(cid, data.getAlbumId(), data.getTvId(), sourceId);
        } else {
            String tvId = data.getTvId();
            rc = PlayerRecordUtils.getRc(cid, data.getAlbumId(), tvId);
            // Under policy 0 a record is kept only when it belongs to the requested episode. For
            // example, a request for tvId "B" with a stored tvId of "A" returns null.
            if (rcStrategy == 0) {
                if (TextUtils.isEmpty(tvId) || rc == null || !tvId.equals(rc.tvId)) {
                    rc = null;
                }
            }
        }

        return rc;
    }

    @Override
    public void savePlayerRecord(String userId, PlayerInfo playerInfo, long currentTime, QYVideoInfo videoInfo, String nextTvId) {
        if (playerInfo == null) {
            DebugLog.w("PLAY_SDK", "couldn't save player record, because playerInfo=null.");
            return;
        }

        PlayerAlbumInfo albumInfo = playerInfo.getAlbumInfo();
        PlayerVideoInfo videoData = playerInfo.getVideoInfo();
        if (albumInfo == null || videoData == null) {
            DebugLog.w("PLAY_SDK", "couldn't save player record, because albumInfo=null or videoInfo=null.");
            return;
        }

        RC rc = new RC();

        rc.feedId = playerInfo.getFeedId();
        rc.userId = userId;
        // The add time is stored in seconds since the epoch.
        rc.addtime = System.currentTimeMillis() / 1000;

        rc.albumId = albumInfo.getId();
        rc.albumName = albumInfo.getTitle();
        rc.channelId = albumInfo.getCid();
        rc._img = albumInfo.getImg();
        rc._sc = albumInfo.getScore();
        rc.tvfcs = albumInfo.getTvfcs();
        rc.isSeries = albumInfo.isSolo() ? 1 : 0;// 暂时用这个表示是否分集，1为分集，0为列表
        rc._pc = albumInfo.getPc();
        rc.t_pc = albumInfo.getTPc();
        rc.tvId = videoData.getId();
        rc.videoName = videoData.getTitle();
        rc.videoDuration = StringUtils.toLong(videoData.getDuration(), 0);// 单位：秒
        rc.videoOrder = StringUtils.toStr(videoData.getOrder(), "");
        rc.videoType = videoData.getVideoCtype();
        rc.sourceId = videoData.getSourceId();
        rc.terminalId = TerminalFactory.IPHONE_CLIENT.id;
        rc.nextVideoUrl = playerInfo.getExtraInfo() != null ? playerInfo.getExtraInfo().getPlayAddress() : "";
        // Milliseconds become whole seconds, so 2500 gives 2. Any value up to 1000, including 0,
        // is stored as 1.
        rc.videoPlayTime = (currentTime > 1000) ? currentTime / 1000 : 1;// 单位：秒
        if (videoInfo != null) {
            // Both flags keep their RC defaults when no QYVideoInfo is given.
            rc.is3D = videoInfo.getDimensionType() > 1 ? 1 : 0;
            rc.isVR = videoInfo.getPanoramaType() > 1 ? 2 : 0;
        }

        // keyType 用来区分节目单类型，0为非体育，1为体育，2为视频
        if ((rc.videoType == 1) && !StringUtils.isEmpty(rc.sourceId) && !rc.sourceId.equals("0")) {
            rc.keyType = 2;
        } else {
            switch (rc.channelId) {
                case 9:
                case 11:
                case 12:
                    rc.keyType = 1;
                    break;
                default:
                    rc.keyType = 0;
                    break;
            }
        }

        String endTimeString = videoData.getEndTime();
        int endTime = StringUtils.toInt(endTimeString, 0);
        // 如果存在片尾时间，且播放时间接近或超过片尾时间，那么rc就为0
        if (endTime > 0 && rc.videoPlayTime >= (endTime - DEFAULT_END_TIME)) {
            rc.videoPlayTime = 0;
        } else if (rc.videoDuration > 0 && rc.videoPlayTime + 1 >= rc.videoDuration) {
            // 如果播放时间和总时间相等，那么rc就为0
            rc.videoPlayTime = 0;
        } else if (TextUtils.isEmpty(endTimeString) || endTimeString.equals("-1")) {
            // 如果不存在片尾，且播放时间距视频总时间不足5s，那么rc就为0
            if (rc.videoDuration != 0 && (rc.videoPlayTime + DEFAULT_END_TIME >= rc.videoDuration)) {
                rc.videoPlayTime = 0;
            }
        }

        rc.nextTvid = nextTvId;
        rc.ctype = "" + albumInfo.getCtype();

        // Channel 3 uses the album title as the source name. Otherwise, video type 1 uses the
        // album's source text and year, and all other records leave both unset.
        if (rc.channelId == 3) {
            rc.sourceName = albumInfo.getTitle();
        } else if (rc.videoType == 1) {
            rc.sourceName = albumInfo.getSourceText();
            rc.tvYear = albumInfo.getCnYear();
        }

        PlayerRecordUtils.saveRC(rc, PlayerGlobalStatus.playerGlobalContext);
    }

    @Override
    public boolean isSaveRC(PlayerInfo info, long currentTime, String oldRcTime, int vipEndTime) {
        // Ctype 3, or info that PlayerInfoUtils marks as not savable, never saves.
        if (PlayerInfoUtils.getCtype(info) != 3 && PlayerInfoUtils.isSaveRc(info)) {
            int saveRcTime = getPlayTimeForSaveRC(info);

            // A positive threshold blocks saving while the old record time, parsed with a default
            // of 0, is below it. For example, a threshold of 30000 with an old time of "20000"
            // returns false.
            if (saveRcTime > 0) {
                int iOldRc = StringUtils.toInt(oldRcTime, 0);
                if (iOldRc < saveRcTime) {
                    return false;
                }
            }

            // 没有VIP头，或者剩余时间超过一分钟，就存RC
            if (vipEndTime <= 0 || currentTime < vipEndTime - 60000)
                return true;
        }
        // Reached when ctype or the save flag rules saving out, or when currentTime is within
        // 60000 of the VIP end time. For example, an end of 300000 with a current time of 250000
        // lands here, since 250000 is not below 240000.
        return false;
    }

    @Override
    public int getPlayTimeForSaveRC(PlayerInfo info) {
        if (info != null && info.getExtraInfo() != null) {
            // The save time from extra info is multiplied by 1000, so 30 becomes 30000. Without
            // info or extra info the threshold is 0, which turns off the old-record check.
            return info.getExtraInfo().getSaveRcTime() * 1000;
        }

        return 0;
    }
}
