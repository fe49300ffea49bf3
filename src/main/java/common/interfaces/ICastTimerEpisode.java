/*
 * Single-method callback receiving the chosen episode number as an int.
 */
package common.interfaces;

/**
 * 定时关闭投屏，设置集数需要回调
 */
public interface ICastTimerEpisode {
    void episodeChoose(int episode);
}
