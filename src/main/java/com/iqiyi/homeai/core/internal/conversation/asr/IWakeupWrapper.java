/*
 * Declares a wake-word engine contract: callers set the keywords, start and stop detection, push
 * audio through writeWakeByte, and register listeners whose onWakeUpDetected receives the matched
 * word.
 */
package com.iqiyi.homeai.core.internal.conversation.asr;

import android.content.Context;

import java.util.List;

public interface IWakeupWrapper {

    interface IWakeupClientWrapper {
        /**
         * 唤醒接口回调
         *
         * @param words 唤醒词
         */
        void onWakeUpDetected(String words);
    }

    void setWakeupWords(List<String> keywords);

    void startWakeUp(Context context);

    void stopWakeUp();

    /**
     * Passes bufLen bytes of buffer, starting at bufOffset, to the engine.
     */
    void writeWakeByte(byte[] buffer, int bufOffset, int bufLen);

    void registerWpEventManagerListener(Context context, IWakeupClientWrapper listener);

    void unRegisterWpEventManagerListener(IWakeupClientWrapper listener);

    void destory();

}
