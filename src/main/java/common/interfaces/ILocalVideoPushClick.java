/*
 * Two callbacks: one carries the MediaInfo to push, the other signals failure with no data.
 */
package common.interfaces;

import module.pushscreen.model.MediaInfo;

/**
 * Description: 本地视频列表
 *
 */
public interface ILocalVideoPushClick {
    void pushClick(MediaInfo mediaInfo);
    void pushFailedCallback();
}
