/*
 * Integer command codes for the mcto player core, with low codes for audio track, screenshot and
 * MRAID commands and a 2000 range for render effects, gyroscope, panorama info and playback speed.
 */
package com.iqiyi.video.qyplayersdk.core.data.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MctoPlayerCommandConstants {
    public static final int COMMAND_CHANGE_TO_NORMAL_AUDIO_TRACK = 4;
    public static final int COMMAND_OPEN_SCREEN_SHOT = 7;
    public static final int COMMAND_CUPID_MRAID = 16;
    public static final int COMMAND_INTERACTION_MRAID = 17;

    public static final int COMMAND_RENDER_EFFECT= 2002;
    public static final int COMMAND_GYROSCOPE = 2008;      // 开关陀螺仪
    public static final int COMMAND_RENDER_AND_PANORAMA_INFO = 2010; // 获取内核全景渲染与陀螺仪信息
    public static final int COMMAND_PLAYBACK_SPEED = 2018; // 设置播放速度


    /**
     * Source-retention marker with no members, so it is dropped at compile time and enforces
     * nothing on command values at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommandType {

    }
}
