/*
 * Stand-in data type of the video player engine: the video stream and audio track of a movie.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerMovieSetting {
    public MctoPlayerVideostream bitstream;
    public MctoPlayerAudioTrackLanguage audiotrack_lang;
}
