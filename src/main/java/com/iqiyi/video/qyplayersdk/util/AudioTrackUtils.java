/*
 * Works out a Dolby support status code and chooses audio tracks from the track lists in
 * AudioTrackInfo. The two-argument status method checks the player core first, then the codec's
 * dolbyShow flag, then whether the content is live (ctype 3), and only then inspects the tracks.
 * Status 1 is returned when a Dolby track or live Dolby support is found, and 4 when none is. The
 * track finders match tracks by language and type, and isRateSupportDolby checks a bitrate against
 * the live Dolby rate list.
 */
package com.iqiyi.video.qyplayersdk.util;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import common.utils.tool.CollectionUtils;

import java.util.List;

import org.teldetix.video.constants.DolbySupportReason;
import org.teldetix.video.mode.PlayerRate;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.bigcore.DLController;

public class AudioTrackUtils {

    private static final String TAG = "AudioTrackUtils";

    private AudioTrackUtils() {

    }

    /**
     * 获取杜比支持状态
     * @param audioTrackInfo 音轨信息
     * @return 是否支持杜比，见{@link org.teldetix.video.constants.DolbySupportReason}
     */
    public static int getSupportDolbyStatus(AudioTrackInfo audioTrackInfo) {
        // A null AudioTrackInfo gives 4, the same result as a list with no Dolby track.
        int status;
        if (audioTrackInfo != null) {
            List<AudioTrack> audioTracks = audioTrackInfo.getAllAudioTracks();
            status = getSupportDolbyStatus(audioTracks);
            DebugLog.i("PLAY_SDK", TAG, "; support dolby status from AudioTrackInfo:", DolbySupportReason.supportReasonToString(status));
        } else {
            status = 4;
        }
        return status;
    }

    /**
     * 获取杜比支持状态
     * @param audioTrackInfo 音轨信息
     * @param playerInfo 播放信息
     * @return 是否支持杜比，见{@link org.teldetix.video.constants.DolbySupportReason}
     */
    public static int getSupportDolbyStatus(AudioTrackInfo audioTrackInfo, PlayerInfo playerInfo) {
        int status;
        // First failing check wins: e.g. a big core with dolbyShow 0 returns 3 whatever the tracks
        // are.
        if (!DLController.getInstance().checkIsBigCore()) {
            status = 2;
        } else if (DLController.getInstance().getCodecRuntimeStatus().dolbyShow == 0) {
            status = 3;
        } else if (PlayerInfoUtils.getCtype(playerInfo) == 3) {
            // 直播
            status = getSupportDolbyStatusForLive(playerInfo);
            DebugLog.i("PLAY_SDK", TAG, "; support dolby status for live:", DolbySupportReason.supportReasonToString(status));
        } else {
            status = getSupportDolbyStatus(audioTrackInfo);
        }
        return status;
    }

    /**
     * Returns 1 as soon as any track is a Dolby track. A null or empty list gives 4.
     */
    private static int getSupportDolbyStatus(List<AudioTrack> audioTracks) {
        if (!CollectionUtils.isNullOrEmpty(audioTracks)) {
            for (AudioTrack track : audioTracks) {
                // 类型1为杜比音轨
                if (track.getType() == AudioTrack.TYPE_DOLBY) {
                    return 1;
                }
            }
        }
        return 4;
    }

    private static int getSupportDolbyStatusForLive(PlayerInfo playerInfo) {
        // Live support comes only from the bitrate info flag; missing player or bitrate info gives
        // 4.
        if (playerInfo != null && playerInfo.getBitRateInfo() != null) {
            boolean live = playerInfo.getBitRateInfo().isSupportDolbyForLive();
            if (live) {
                return 1;
            }
        }
        return 4;
    }

    /**
     * 音轨匹配
     * <p>
     *     首先尝试匹配语言，在语言相同的情况下匹配声道；若不存在，返回null
     * </p>
     *
     * @param aTrackList 音轨列表
     * @param aTrack 当前音轨
     * @param adType 目标声道
     *
     * @return 音轨
     */
    public static AudioTrack getAudioTrack(List<AudioTrack> aTrackList, AudioTrack aTrack, int adType) {
        if (!CollectionUtils.isNullOrEmpty(aTrackList)) {
            for (AudioTrack track : aTrackList) {
                // Both type and language must match, and aTrack must be non-null whenever the list
                // has entries; the first match in list order is returned.
                if (track.getType() == adType && aTrack.getLanguage() == track.getLanguage()) {
                    return track;
                }
            }
        }
        return null;
    }

    /**
     * 是否支持杜比全景声
     * @param audioTrackInfo 音轨信息
     * @return true：支持；false：不支持
     */
    public static boolean isSupportAtmos(AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo != null) {
            List<AudioTrack> audioTracks = audioTrackInfo.getAllAudioTracks();
            DebugLog.d("PLAY_SDK", TAG, "; AudioTracks = ", audioTracks);
            // getAllAudioTracks must return a non-null list here, since it is iterated without a
            // check.
            for (AudioTrack audioTrack : audioTracks) {
                // Atmos requires a Dolby track whose sound channel is panorama.
                if (audioTrack.getType() == AudioTrack.TYPE_DOLBY && audioTrack.getSoundChannel() == AudioTrack.CHANEL_PANORAMA) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * <p>
     *     查找匹配语言的目标音轨：优先返回普通声道或与当前音轨声道相同的音轨；否则返回其它声道的音轨；
     * </p>
     * @param language 语言
     * @param audioTrackInfo 音轨信息
     * @return 播放音轨
     */
    public static AudioTrack getTargetAudioTruck(int language, AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo == null) {
            return null;
        }
        AudioTrack targetTrack = null;
        AudioTrack currentAudioTrack = audioTrackInfo.getCurrentAudioTrack();
        List<AudioTrack> audioTracks = audioTrackInfo.getAllAudioTracks();
        // A missing current track returns null, because its type is needed to rank candidates.
        if (audioTrackInfo == null || currentAudioTrack == null) {
            return null;
        }
        // A matching-language track of type 0 or of the current track's type returns at once;
        // other matches only replace the fallback, so the last one wins. E.g. language 2, current
        // type 1, tracks A(lang 2, type 2) then B(lang 2, type 0): A is kept, then B is returned.
        for (AudioTrack audioTrack : audioTracks) {
            if (audioTrack.getLanguage() == language) {
                if (audioTrack.getType() != 0 && audioTrack.getType() != currentAudioTrack.getType()) {
                    targetTrack = audioTrack;
                } else {
                    return audioTrack;
                }
            }
        }
        return targetTrack;
    }

    /**
     * 判断直播的码率是否支持杜比
     */
    public static boolean isRateSupportDolby(int rt, PlayerInfo playerInfo) {
        if (playerInfo == null || playerInfo.getBitRateInfo() == null) {
            return false;
        }
        List<PlayerRate> liveDolbyRates = playerInfo.getBitRateInfo().getLiveDolbyRates();
        if (!CollectionUtils.isNullOrEmpty(liveDolbyRates)) {
            for (PlayerRate playerRate : liveDolbyRates) {
                // Compares rt against each live Dolby rate's getRate value; a null or empty list
                // gives false.
                if (playerRate.getRate() == rt) {
                    return true;
                }
            }
        }
        return false;
    }

}
