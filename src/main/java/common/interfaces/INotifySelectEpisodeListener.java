/*
 * Single callback carrying the selected and previous episode video info objects, plus channel id,
 * a visibility flag, title, video id and a VIP flag.
 */
package common.interfaces;

import module.web.model.IqiyiAlbumInfo;

public interface INotifySelectEpisodeListener {
    void notifySelectEpisode(int channelId, IqiyiAlbumInfo.IqiyiVideoInfo info,
                             IqiyiAlbumInfo.IqiyiVideoInfo preInfo,
                             boolean isGone, String videoTitle, String videoId, boolean isVIP);
}
