package org.teldetix.video.player;

/**
 * Callback type registered through IQimoService.setQimoPluginListenerAdapter to receive earphone
 * plug changes.
 */
public interface QimoPluginEventListenerAdapter {

    /**
     * 耳机事件回调
     * @param plugged 是否接入耳机
     *                true - 接入
     *                false - 断开
     */
    public  void onEarphoneStateChange(boolean plugged);
}
