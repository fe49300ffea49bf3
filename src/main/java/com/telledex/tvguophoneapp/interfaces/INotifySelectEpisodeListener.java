/*
 * Reports the chosen episode position and video, whether to play it, and its album ID and name.
 */
package com.telledex.tvguophoneapp.interfaces;

import com.telledex.tvguophoneapp.model.IqiyiAlbumInfo;

public interface INotifySelectEpisodeListener {
    void notifySelectEpisode(int pos, IqiyiAlbumInfo.IqiyiVideoInfo mVideoInfo, boolean isPlayAction, String iqiyiAlbumId, String videoName);
}
