/*
 * Holds app-wide state: public flags and result fields, a registry of live activities keyed by the
 * hash code of their class, and a mirror callback that copies the mirror device UUID into
 * ControlPointManager. Because the key is per class, each class has at most one tracked activity,
 * and adding another finishes the earlier one. exitApp finishes every tracked activity, while
 * appBackgroudKillProcess either ends the process or closes only the splash screen, depending on
 * mirror and earphone state.
 */
package com.telledex.tvguophoneapp.manager;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.landerel.audiophonetest.Earphone;
import com.telledex.androidmirror.AirPlayClientCallback;
import com.telledex.androidmirror.AirplayClientInterface;
import com.telledex.tvguophoneapp.activity.SplashActivity;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.Map;

import javax.jmdns.ServiceInfo;

/**
 * AppGlobalManager 用来管理当前app中的全局状态
 *
 */
public class AppGlobalManager {

    private final String TAG = AppGlobalManager.class.getSimpleName();
    private AirPlayClientCallback mMirrorCallback;

    public boolean isPushWebVideo;
    public boolean isClearPwd = false;
    public boolean isPatchResult = false;
    public boolean isAPPStart = true;

    public int mResultCode;
    public Intent mResultData;
    /**
     * Keyed by activity.getClass().hashCode(); finishActivity and removeActivity need the same
     * key, e.g. SplashActivity.class.hashCode().
     */
    private SparseArray<Activity> activityList;


    public AppGlobalManager() {
        activityList = new SparseArray<>();
        // Registering here tracks the mirror UUID from construction on; registration errors are
        // printed and ignored.
        initMirror();
    }

    private void initMirror() {
        try {
            if (mMirrorCallback == null)
                mMirrorCallback = new MirrorCallbackListener();
            AirplayClientInterface.getInstance().RegisterCallback(mMirrorCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加activity
     *
     * @param activity
     */

    public void addActivity(Activity activity) {
        if (activityList == null || activity == null) {
            return;
        }
        int key = activity.getClass().hashCode();
        LogUtil.d(TAG, " app activityLists size:" + activityList.size());
        Activity a = activityList.get(key);

        // A new instance of an already tracked class replaces the old one, which is finished so
        // only the newest stays open.
        if (a != null)
            a.finish();
        activityList.put(key, activity);

    }

    private Activity getActivity(int key) {
        return activityList == null ? null : activityList.get(key);
    }

    /**
     * 从list里删除掉finish掉的activity
     *
     * @param key
     */
    public void finishActivity(int key) {
        if (activityList == null || activityList.size() <= 0) {
            return;
        }
        Activity a = activityList.get(key);

        if (a != null)
            a.finish();
        activityList.put(key, null);
        activityList.remove(key);
    }

    /**
     * 从list里删除掉finish掉的activity
     *
     * @param key
     */
    public void removeActivity(int key) {
        if (activityList == null || activityList.size() <= 0) {
            return;
        }
        activityList.put(key, null);
        activityList.remove(key);
    }


    /**
     * 退出APP
     */
    public void exitApp() {
        if (activityList == null) {
            return;
        }
        // Walks from the end because remove shifts later entries down, and a forward walk would
        // skip the entry after each removal; null entries stay in the array.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            int key = activityList.keyAt(i);
            Activity activity = activityList.get(key);
            if (activity != null) {
                activity.finish();
                activityList.put(key, null);
                activityList.remove(key);
            }
        }
    }

    /**
     * 无耳机、无镜像时结束进程，否则只关闭启动页
     */
    public void appBackgroudKillProcess() {
        String mirrorUUID = AirplayClientInterface.getInstance().GetMirrorDeviceUUID();
        boolean isEarphoneState = Earphone.getInstance().isConnected();
        LogUtil.e(TAG,"level==  mirrorUUID==="+mirrorUUID+"  isEarphoneState"+isEarphoneState);
        // The process is killed only when isPatchResult is set, no earphone is connected and the
        // mirror UUID is empty or null. Otherwise only the splash activity is finished and
        // unregistered, and the process keeps running.
        if (isPatchResult && !isEarphoneState && Utils.isEmptyOrNull(mirrorUUID)) {
            Utils.killAllProgress();
        } else {
            int key = SplashActivity.class.hashCode();
            Activity splashActivity = getActivity(key);
            if (splashActivity != null) {
                splashActivity.finish();
                removeActivity(key);
            }
        }



    }


    class MirrorCallbackListener implements AirPlayClientCallback {

        @Override
        public void onAirplayServiceResolved(Map<String, ServiceInfo> list) {

        }

        @Override
        public void onRequireMirrorSuccess() {
            // Success stores the current mirror UUID in ControlPointManager; failure and
            // disconnect below reset it to null.
            ControlPointManager.getmInstance().setMirrorUUID(AirplayClientInterface.getInstance().GetMirrorDeviceUUID());
            LogUtil.d(TAG, String.format("Application: Receive Mirror Success Mirror UUID: [%s]", AirplayClientInterface.getInstance().GetMirrorDeviceUUID()));
        }

        @Override
        public void onRequireMirrorFailed() {
            ControlPointManager.getmInstance().setMirrorUUID(null);
            LogUtil.d(TAG, "Application: Receive Mirror Failed");
        }

        @Override
        public void onMirrorDisconnected() {
            ControlPointManager.getmInstance().setMirrorUUID(null);
            LogUtil.d(TAG, "Application: Receive Mirror Disconnected");

        }

        @Override
        public void onStopMirrorCompleted() {

        }

    }

}
