/*
 * Immutable description of one audio track as language, type and sound-channel codes, with the
 * TYPE_ and CHANEL_ constants giving the known type and channel values. Extend info is always the
 * empty string, because the only constructor sets it that way.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

public final class AudioTrack {

    public static final int TYPE_NORMAL_AAC = 0;  //普通AAC/MAC
    public static final int TYPE_DOLBY = 1;  //杜比
    public static final int TYPE_MULTIPLE_TRACKS_AAC = 2;  //多音轨

    public static final int CHANEL_STEREO = 1; //立体声
    public static final int CHANEL_5_1 = 2; //5.1声道
    public static final int CHANEL_7_1 = 3; //7.1声道
    public static final int CHANEL_PANORAMA = 4; //全景声


    /**
     * Every field is final. There is no equals override, so two instances holding the same values
     * are still unequal under equals.
     */
    private final int mLanguage;
    private final int mType;
    private final String mExtendInfo;
    private final int mSoundChannel;

    /**
     * Values are stored without checks, so codes outside the declared constants are kept as given.
     */
    public AudioTrack(int language, int type, int soundChannel) {
        this.mLanguage = language;
        this.mType = type;
        this.mSoundChannel = soundChannel;
        this.mExtendInfo = "";
    }

    public int getLanguage() {
        return mLanguage;
    }

    public int getType() {
        return mType;
    }

    public int getSoundChannel() {
        return mSoundChannel;
    }

    public String getExtendInfo() {
        return mExtendInfo;
    }

    @Override
    public String toString() {
        return "AudioTrack{" +
                "mLanguage=" + mLanguage +
                ", mType=" + mType +
                ", mExtendInfo='" + mExtendInfo + '\'' +
                ", mSoundChannel=" + mSoundChannel +
                '}';
    }
}
