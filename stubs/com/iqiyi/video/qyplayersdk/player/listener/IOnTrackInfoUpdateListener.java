/*
 * Replacement for the player SDK's listener of track info update events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import org.teldetix.video.mode.PlayerRate;

public interface IOnTrackInfoUpdateListener {

    void onAudioTrackChange(boolean changedFinish, AudioTrack from, AudioTrack to);

    void onGetAudioData(int type, byte[] data, int length, double pts, double videoPts);

    void onRateChange(boolean changedFinish, PlayerRate from, PlayerRate to);

    void onShowSubtitle(String text);

    void onSubtitleChanged(Subtitle subtitle);
}
