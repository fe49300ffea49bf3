/*
 * Contract for reading, building and saving watch records and for deciding whether to save them.
 * PlayerRecordAdapter implements it and takes play times in milliseconds.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;

import org.teldetix.video.mode.PlayData;
import org.velreren.video.module.playrecord.exbean.RC;

/**
 * 观看记录相关接口
 */
public interface IPlayerRecordAdapter {

    RC retrievePlayerRecord(PlayData data);

    void savePlayerRecord(String userId, PlayerInfo info, long currentTime, QYVideoInfo videoInfo, String nextTvid);

    int getPlayTimeForSaveRC(PlayerInfo info);

    boolean isSaveRC(PlayerInfo info, long currentTime, String oldRC, int trailEndTime);
}
