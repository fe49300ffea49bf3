/*
 * Stand-in data type of the video player engine: one audio track (language, type, channels).
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerAudioTrackLanguage {
    public int lang;
    public int type;
    public int channel_type;
    public String extend_info;

    public MctoPlayerAudioTrackLanguage() {
    }

    public MctoPlayerAudioTrackLanguage(int lang, int type, int channel_type, String extend_info) {
        this.lang = lang;
        this.type = type;
        this.channel_type = channel_type;
        this.extend_info = extend_info;
    }
}
