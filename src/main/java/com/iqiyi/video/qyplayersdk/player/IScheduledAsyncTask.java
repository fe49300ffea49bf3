package com.iqiyi.video.qyplayersdk.player;

/**
 * <p>
 * Description: 提供画中画与全屏任务调度器
 */
public interface IScheduledAsyncTask {

    /**
     * 在主线程线程执行任务
     * @param runnable
     * @param delayMillis 延迟执行时间(毫秒)
     */
    void executeInMainThread(Runnable runnable, long delayMillis);

    /**
     * Takes the same Runnable instance that was passed to executeInMainThread.
     */
    void cancelInMainThread(Runnable runnable);

    /**
     * 在工作线程线程执行任务
     * @param runnable
     * @param delayMillis 延迟执行时间(毫秒)
     */
    void executeInWorkThread(Runnable runnable, long delayMillis);

    void cancelInWorkThread(Runnable runnable);

}
