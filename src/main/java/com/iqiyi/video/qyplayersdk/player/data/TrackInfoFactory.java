/*
 * Converts between the player core's MctoPlayerAudioTrackLanguage and the SDK's AudioTrack, and
 * builds SubtitleInfo and AudioTrackInfo from raw core values. Each conversion copies language,
 * type and channel field by field. Null input falls back to defaults instead of failing, and null
 * entries inside the track array are dropped.
 */
package com.iqiyi.video.qyplayersdk.player.data;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;

import java.util.ArrayList;
import java.util.List;

public final class TrackInfoFactory {
    private TrackInfoFactory() {
    }

    /**
     * allSubtitleIds must not be null. The ids keep their array order, and the current id is
     * wrapped separately with no check that it appears in the list.
     */
    public static SubtitleInfo createSubtitleInfo(int currentSubtitleId, int[] allSubtitleIds) {
        Subtitle currentSubtitle = new Subtitle(currentSubtitleId);
        List<Subtitle> allSubtitles = new ArrayList<>(allSubtitleIds.length);
        for (int i = 0; i < allSubtitleIds.length; i++) {
            Subtitle subtitle = new Subtitle(allSubtitleIds[i]);
            allSubtitles.add(subtitle);
        }
        SubtitleInfo subtitleInfo = new SubtitleInfo(currentSubtitle, allSubtitles);
        return subtitleInfo;
    }

    public static AudioTrackInfo createAudioTrackInfo(MctoPlayerAudioTrackLanguage currentAudioTrack, MctoPlayerAudioTrackLanguage[] mctoPlayerAudioTracks) {
        AudioTrackInfo audioTrackInfo = new AudioTrackInfo();
        // A null current track leaves the info's current track unset, so it stays null.
        if (currentAudioTrack != null) {
            AudioTrack currentAudioTrack1 = new AudioTrack(currentAudioTrack.lang, currentAudioTrack.type, currentAudioTrack.channel_type);
            audioTrackInfo.setCurrentAudioTrack(currentAudioTrack1);
        }
        List<AudioTrack> allAudioTracks = new ArrayList<>();
        // A null array gives an empty list, and null elements are skipped, so [a, null, b] gives
        // two tracks.
        if (mctoPlayerAudioTracks != null) {
            for (int i = 0; i < mctoPlayerAudioTracks.length; i++) {
                MctoPlayerAudioTrackLanguage mctoPlayerAudioTrack = mctoPlayerAudioTracks[i];
                if (mctoPlayerAudioTrack != null) {
                    AudioTrack audioTrack = new AudioTrack(mctoPlayerAudioTrack.lang, mctoPlayerAudioTrack.type, mctoPlayerAudioTrack.channel_type);
                    allAudioTracks.add(audioTrack);
                }
            }
        }
        audioTrackInfo.setAllAudioTracks(allAudioTracks);

        return audioTrackInfo;
    }

    public static MctoPlayerAudioTrackLanguage convert(AudioTrack targetAudioTrack) {
        if (targetAudioTrack == null) {
            // Null input returns a default-constructed core object, never null.
            return new MctoPlayerAudioTrackLanguage();
        }
        int lang = targetAudioTrack.getLanguage();
        int type = targetAudioTrack.getType();
        int channel = targetAudioTrack.getSoundChannel();
        // The fourth argument is always an empty string here; the SDK track's extend info is not
        // carried over.
        return new MctoPlayerAudioTrackLanguage(lang, type, channel, "");
    }

    public static AudioTrack convert(MctoPlayerAudioTrackLanguage curMctoPlayerAudioTrack) {
        if (curMctoPlayerAudioTrack == null) {
            // Null gives language 0, type 0 and channel 2, which by value equal TYPE_NORMAL_AAC
            // and CHANEL_5_1.
            return new AudioTrack(0, 0, 2);
        }
        return new AudioTrack(
                curMctoPlayerAudioTrack.lang,
                curMctoPlayerAudioTrack.type,
                curMctoPlayerAudioTrack.channel_type);
    }
}
