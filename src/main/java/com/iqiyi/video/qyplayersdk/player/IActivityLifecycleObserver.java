/*
 * Callback contract for activity lifecycle stages, numbered 1 to 6. Through isCareActivityState,
 * an observer states which stages it responds to before the matching onActivity method is called.
 */
package com.iqiyi.video.qyplayersdk.player;

/**
 * <p>
 * Description: activity生命周期监听器
 */
public interface IActivityLifecycleObserver {
    int ACTIVITY_CREATE = 0x01;
    int ACTIVITY_START = 0x02;
    int ACTIVITY_RESUME = 0x03;
    int ACTIVITY_PAUSE = 0x04;
    int ACTIVITY_STOP = 0x05;
    int ACTIVITY_DESTORY = 0x06;

    /**
     * activity是否处于关心的激活状态
     *
     * @param activityState Observer关心的activity生命周期状态
     * @return true：响应关心的activity生命周期状态
     * false：不响应该activity生命周期状态
     */
    boolean isCareActivityState(int activityState);

    void onActivityCreate();

    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestory();
}
