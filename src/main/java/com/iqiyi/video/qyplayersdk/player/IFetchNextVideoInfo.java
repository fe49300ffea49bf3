/*
 * Supplies the next video to play, as PlayData or as a tv id, and finds the next local episode for
 * a given tv id and album id.
 */
package com.iqiyi.video.qyplayersdk.player;

import org.teldetix.video.mode.PlayData;

/**
 * <p>
 * Description: 获取播放器相关信息
 */
public interface IFetchNextVideoInfo {
    PlayData fetchNextVideoInfo();
    PlayData fetchNextVideoInfo(int salable);

    String fetchNextTvId();

    PlayData retrieveNextLocalEpisodeVideo(String videoTvId, String videoAlbumId);
}
