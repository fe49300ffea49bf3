/*
 * Holds three flags that decide whether core callbacks are held back: stop messages, buffering
 * updates and mute updates. BigCoreCallBack reads the buffering flag and clears it itself.
 */
package com.iqiyi.video.qyplayersdk.core;

/**
 * Bigcore callback Interceptor
 */
public class BigCoreCallBackInterceptor {
    // 是否需要拦截停止消息
    private boolean mIsNeedInterceptStop;
    // 是否需要拦截缓冲回调
    private boolean mIsNeedsInterceptBuffer;
    // 是否需要拦截静音回调
    private boolean mIsInterceptMute;

    public void setNeedInterceptStop(boolean isNeedInterceptStop) {
        mIsNeedInterceptStop = isNeedInterceptStop;
    }

    public boolean isNeedInterceptStop() {
        return mIsNeedInterceptStop;
    }

    public void setNeedsInterceptBuffer(boolean isNeedsInterceptBuffer) {
        mIsNeedsInterceptBuffer = isNeedsInterceptBuffer;
    }

    public boolean isNeedsInterceptBuffer() {
        return mIsNeedsInterceptBuffer;
    }

    public void setInterceptMute(boolean interceptMute) {
        mIsInterceptMute = interceptMute;
    }

    public boolean isInterceptMute() {
        return mIsInterceptMute;
    }

    public void resetInterceptor() {
        // A reset turns buffering interception on and clears the other two flags. After a reset,
        // buffering updates are swallowed until the core reports that waiting has ended.
        mIsInterceptMute = false;
        mIsNeedsInterceptBuffer = true;
        mIsNeedInterceptStop = false;
    }
}
