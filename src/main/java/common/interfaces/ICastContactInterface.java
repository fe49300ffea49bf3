/*
 * Contract that a cast screen exposes: its channel number, a position setter, a finished flag, a
 * top offset and its CastViewManager.
 */
package common.interfaces;

import common.manager.CastViewManager;

public interface ICastContactInterface {

    /**
     * 获取当前socket接收到的投屏的channel
     * @return
     */
    int getChannel();

    /**
     * 设置播放进度
     * @param progress
     */
    void setCastPosition(long progress);

    boolean isFinished();

    /**
     * 设备列表上边间距
     * @return
     */
    int getHalfViewTop();

    CastViewManager getCastViewManager();
}
