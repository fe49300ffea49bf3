/*
 * Int constants for play states: 0 through 6 cover local playback, and 100 marks information
 * passed from another device.
 */
package org.teldetix.video.data;

/**
 * QIYIMO 播放状态
 */
public class QimoPlayState {
    public static final int STATE_UNKNOWN = 0;         //未知状态
    public static final int STATE_PLAYING = 1;         //正在播放
    public static final int STATE_PAUSED = 2;          //暂停播放
    public static final int STATE_FINISHED = 3;        //播放完毕
    public static final int STATE_STOPPED = 4;         //停止播放
    public static final int STATE_TRANSITION = 5;      //buffing
    public static final int STATE_TRY_WATCH_FINISH = 6;//试看结束
    public static final int STATE_OTHER_DEVICE_MSG = 100;  //其它设备传递过来的信息
}
