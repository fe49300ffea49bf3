/*
 * Holds app-wide state and tracks the app's activities. The constructor registers a mirroring
 * callback that passes the mirror device UUID to ControlPointManager. It also registers a
 * lifecycle callback that counts created and started activities, keeps mTopActivity current, runs
 * per-activity actions on resume, shows or hides the floating system icon, and attaches drag-dot
 * views to matching activities. A separate SparseArray keyed by activity class hash holds one
 * instance per class, so addActivity finishes an older instance of the same class and exitApp
 * finishes every stored one. The static fields hold the configured device and connection settings
 * that are read across the app.
 */
package common.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.landerel.audiophonetest.Earphone;
import com.telledex.androidmirror.AirPlayClientCallback;
import com.telledex.androidmirror.AirplayClientInterface;

import common.utils.generic.Action1;
import common.utils.generic.Tuple3;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.BaseDialog;

import entry.MyApplicationLike;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jmdns.ServiceInfo;

import module.qimo.aidl.Device;
import module.web.model.AlbumInfo;

import support.iqiyi.scan.QiyiScanController;

import tv.landerel.androidphone.R;

public class AppGlobalManager {
    public static Device configDevice = null;
    public static int configKind = -1;
    public static int configMode = -1;
    public static int tvgVersion = 3;
    public static String configName = "";
    public static String configUuid = "";
    public static String tvgYbid;
    public static String tvgIp;   //tvg的ip信息
    public static int tvgRomVersion;
    public static String currentUUID = "";
    public static boolean isHotelMode = false;
    public static boolean isOnly2G = false;  //是否仅支持2G频段
    public static String feedbackTitle = "";
    public static String feedbackUrl = "";
    public static Boolean hideRemoteBarDebug = false;
    public static boolean isStartAppFirstPush = true; // 启动app后是否直接推送了视频
    public static boolean isScanPushVideo = false; // 扫码推送电影
    public static boolean isDanMuValroViaUsing = false;
    /**
     * Created once in initActivityLife, which the constructor runs. getFountActivityCount reads
     * its counter directly, so it needs this to be set.
     */
    private ActivityLifeCycle mAlc;
    private AirPlayClientCallback mMirrorCallback;
    private Intent mResultData;
    private int mResultCode;
    private boolean isClearPwd;//是否应该清空输入过的密码
    private boolean isPushWebVideo;
    private boolean isFuncInvalidNeedToasted;//点击了不可用功能，设备回复的提示需要弹出
    private String backgroundImg;//应用列表配置的背景图
    private String topbarColor;//应用列表配置的顶栏颜色
    private HashMap<String, List<String>> channelDateTitleList;//专辑id对应的节目单节目列表
    private HashMap<String, List<AlbumInfo.AlbumDocInfo>> videoHashMap;

    private boolean isPatchResult = false;//是否安装修复成功
    private boolean isAPPStart = true;//程序启动状态
    private boolean isActiveApp = false;//应用是否在半活跃状态
    private int notchScreen = -1;
    private boolean isEarphoneOn = false;//耳机是否打开状态
    private boolean isColdStartApp = false;//冷启动APP状态
    /**
     * Incremented in onActivityCreated and decremented in onActivityDestroyed. It is clamped at 0,
     * and the clamp also clears isActiveApp.
     */
    private int isActiveNum = 0;//已创建未销毁的Activity数量

    /**
     * Keyed by activity.getClass().hashCode(). getActivity, finishActivity and removeActivity
     * expect that same hash as their int argument.
     */
    private SparseArray<Activity>activityList = new SparseArray<Activity>();

    /**
     * Keyed by the tuple's first element. The second element is a class name compared with the
     * resumed activity's component class name, and the third is the action run with that activity.
     */
    private SparseArray<Tuple3<Integer, String, Action1<Activity>>> mSparseAction;

    /**
     * The mirror callback is registered before the lifecycle callback. A failure in the mirroring
     * client is caught inside initMirror, so lifecycle registration still runs.
     */
    public AppGlobalManager() {
        initMirror();
        initActivityLife();
    }

    public boolean isClearPwd() {
        return isClearPwd;
    }

    public void setClearPwd(boolean isClearPwd) {
        this.isClearPwd = isClearPwd;
    }

    public boolean isPushWebVideo() {
        return isPushWebVideo;
    }

    public void setPushWebVideo(boolean isPushWebVideo) {
        this.isPushWebVideo = isPushWebVideo;
    }

    public boolean isFuncInvalidNeedToasted() {
        return isFuncInvalidNeedToasted;
    }

    public void setFuncInvalidNeedToasted(boolean isFuncInvalidNeedToasted) {
        this.isFuncInvalidNeedToasted = isFuncInvalidNeedToasted;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setTopbarColor(String topbarColor) {
        this.topbarColor = topbarColor;
    }

    /**
     * Set on create, start and resume and by setmTopActivity. It is never cleared on pause, stop
     * or destroy, so it keeps the last activity that passed through one of those callbacks.
     */
    private Activity mTopActivity;

    public Intent getmResultData() {
        return mResultData;
    }

    public void setmResultData(Intent mResultData) {
        this.mResultData = mResultData;
    }

    public int getmResultCode() {
        return mResultCode;
    }

    public void setmResultCode(int mResultCode) {
        this.mResultCode = mResultCode;
    }

    public boolean isPatchResult() {
        return isPatchResult;
    }

    public void setPatchResult(boolean patchResult) {
        isPatchResult = patchResult;
    }

    public boolean isAPPStart() {
        return isAPPStart;
    }

    public void setAPPStart(boolean APPStart) {
        isAPPStart = APPStart;
    }

    public boolean isActiveApp() {
        return isActiveApp;
    }

    public void setActiveApp(boolean activeApp) {
        isActiveApp = activeApp;
    }

    public int getNotchScreen() {
        return notchScreen;
    }

    public void setNotchScreen(int notchScreen) {
        this.notchScreen = notchScreen;
    }

    public boolean isColdStartApp() {
        return isColdStartApp;
    }

    public void setColdStartApp(boolean coldStartApp) {
        isColdStartApp = coldStartApp;
    }

    public void setmTopActivity(Activity mTopActivity) {
        this.mTopActivity = mTopActivity;
    }

    /**
     * Returns the live map itself, so callers see the additions and removals made by the lifecycle
     * callbacks.
     */
    public Map<Activity, DragDotManager> getActivityOfDragDotManagerMap() {
        return activityOfDragDotManagerMap;
    }

    /**
     * Holds one DragDotManager for each activity whose class name matches the WTV package string.
     * Entries are added on resume and removed on destroy.
     */
    private Map<Activity, DragDotManager> activityOfDragDotManagerMap = new HashMap<>();

    /**
     * With no control device, the stored flag is returned unchanged. With a device for which
     * Utils.isHigherVersion(513000) is false, the flag is first refreshed from the Earphone
     * singleton's connection state. Otherwise it keeps whatever setEarphoneOn last stored.
     */
    public boolean isEarphoneOn() {
        Device device = Utils.getControlDevice();
        if (device == null) {
            return isEarphoneOn;
        }
        if (!Utils.isHigherVersion(513000)) {
            isEarphoneOn = Earphone.getInstance().isConnected();
        }
        return isEarphoneOn;
    }

    public void setEarphoneOn(boolean earphoneOn) {
        isEarphoneOn = earphoneOn;
    }

    private void initActivityLife() {
        // Uses the same class-level lock as registerListenerActivity and disposeLifeForActivity,
        // so the action array is created before any of them touch it.
        synchronized (AppGlobalManager.class) {
            if (mAlc == null) {
                mAlc = new ActivityLifeCycle();
            }

            if (mSparseAction == null) {
                mSparseAction = new SparseArray<Tuple3<Integer, String, Action1<Activity>>>();
            }
            // Registration sits outside the null checks, so it runs on every call even when mAlc
            // already exists.
            MyApplicationLike.getInstance().registerActivityLifecycleCallbacks(mAlc);
        }
    }

    /**
     * 保存专辑id对应的节目单节目列表
     *
     * @param keyAlbum
     * @param channelDateTitleinfos
     */
    public void assembleHashMap(String keyAlbum, List<String> channelDateTitleinfos) {
        // Created lazily, so getVideoHashMap returns null until the first call. Putting an album
        // id a second time replaces its list.
        if (channelDateTitleList == null) {
            channelDateTitleList = new HashMap<>();
        }
        channelDateTitleList.put(keyAlbum, channelDateTitleinfos);
    }

    /**
     * Returns channelDateTitleList, not the videoHashMap field.
     */
    public HashMap<String, List<String>> getVideoHashMap() {
        return channelDateTitleList;
    }

    private void initMirror() {
        // Any exception from the mirroring client is printed and swallowed, so a failure here
        // leaves mMirrorCallback possibly set but unregistered.
        try {
            if (mMirrorCallback == null) {
                mMirrorCallback = new MirrorCallbackListener();
            }
            AirplayClientInterface.getInstance().RegisterCallback(mMirrorCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
        /**
         * 应用前台Activity进行计数，小于等于1视为不在前台
         */
        public int frontActivityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            isActiveNum++;
            mTopActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Counts this start toward the foreground total, which onActivityStopped later
            // decrements.
            frontActivityCount++;
            mTopActivity = activity;
            // Floating windows are hidden on start only when the stored systemPopShow flag reads
            // true.
            if(PreferenceUtil.getmInstance().getBooleanData("systemPopShow")) {
                //系统悬浮窗 视频播放的时候显示，其他界面的时候不显示
                SystemPopController.Companion.hideAllFloat();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mTopActivity = activity;
            // Registered actions run first, before any dialogs or views are added for this
            // activity.
            disposeLifeForActivity(activity, "onActivityResumed");
            //系统悬浮窗 视频播放的时候显示，其他界面的时候不显示
            SystemPopController.Companion.hideAllFloat();

            String waringTip = "backgroundPopTip";
            final String systemPop = "systemPopShow";
            // One-shot warning: the flag is cleared before the dialog is shown, so the dialog
            // appears once each time something sets backgroundPopTip.
            if (PreferenceUtil.getmInstance().getBooleanData(waringTip)) {
                PreferenceUtil.getmInstance().saveBooleanData(waringTip, false);

                CommonDialogManager.getInstance().showNoticeWithImageDialogCommon(activity, StringUtil.getString(R.string.background_pop_fail),
                        StringUtil.getString(R.string.background_pop_fail_tip), "http://images.example/common/icon_background_open.png",
                        0, 1, "", StringUtil.getString(R.string.ok), new BaseDialog.DialogCallback() {
                            @Override
                            public void onRightClick(View view) {
                                super.onRightClick(view);
                                CommonDialogManager.getInstance().dismissNoticeWithImageDialog();
                                // The right button closes the dialog and then asks for the
                                // floating-window permission from the current activity.
                                SystemPopController.Companion.openPermission(activity);
                            }
                        });
            }

            // The welcome screen never gets the floating icon. Other activities get it only when
            // systemPopShow (true by default) is set and the floating-window permission is
            // granted.
            if(activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName()) && !"WelcomeUseActivity".equals(activity.getClass().getSimpleName())){
                if (PreferenceUtil.getmInstance().getBooleanDataDefaultTrue(systemPop) && SystemPopController.Companion.checkSystemFloatPermission(Utils.getAppContext())) {
                    SystemPopController.Companion.showIconFloat(activity);
                }
            }

            addDragDotViewToActivity(activity);

            checkQRScanShowActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Example: with two started activities, stopping one leaves 1. If Utils.isBackground()
            // is also true, BLE for the control device is disconnected and the floating icon is
            // shown.
            frontActivityCount--;
            if (Utils.isBackground() && frontActivityCount <= 1) {
                Device device = Utils.getControlDevice();
                if (device != null) {
                    ControlPointManager.getmInstance().disconnectBleForDevice(device.getUUID());
                }
                final String systemPop = "systemPopShow";
                if (PreferenceUtil.getmInstance().getBooleanDataDefaultTrue(systemPop) && SystemPopController.Companion.checkSystemFloatPermission(Utils.getAppContext())) {
                    SystemPopController.Companion.showIconFloat(activity);
                }
            }
            // Runs on every stop, whatever the foreground count is.
            QiyiScanController.INSTANCE.checkNeedStartMain(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            isActiveNum--;
            // Keeps the count from going negative, for example when an activity created before
            // registration is destroyed.
            if (isActiveNum <=0) {
                isActiveNum = 0;
                isActiveApp = false;
            }
            removeDragDotViewFromActivity(activity);
            LogUtil.i("Activity destroyed num:"+ isActiveNum);
        }
    }

    public void addActivity(Activity activity) {
        if (activityList == null || activity == null) {
            return;
        }
        // Keyed by class hash. Adding a second instance of the same class finishes the stored one
        // and replaces the entry, so only the newest instance stays.
        int hashCode = activity.getClass().hashCode();
        LogUtil.d(" app activityLists size:" + activityList.size());
        Activity actitvity = activityList.get(hashCode);
        if (actitvity != null) {
            actitvity.finish();
        }
        activityList.put(hashCode, activity);
    }


    public Activity getActivity(int activityClass) {

        if (activityList != null) {
            return activityList.get(activityClass);
        } else {
            return null;
        }
    }

    public Activity getmTopActivity() {
        return mTopActivity;
    }

    /**
     * 关闭指定Activity
     */
    public void finishActivity(int activityClass) {
        if (activityList != null && activityList.size() > 0) {
            Activity activity = activityList.get(activityClass);
            if (activity != null) {
                activity.finish();
            }
            // Putting null before remove has no extra effect. remove alone deletes the key.
            activityList.put(activityClass, null);
            activityList.remove(activityClass);
        }
    }

    /**
     * 移除指定Activity
     */
    public void removeActivity(int activityClass) {
        if (activityList != null && activityList.size() > 0) {

            // Only forgets the entry and does not finish the activity, unlike finishActivity.
            activityList.put(activityClass, null);
            activityList.remove(activityClass);
        }
    }


    /**
     * 关闭所有Activity并退出
     */
    public void exitApp() {
        if (activityList == null) {
            return;
        }
        // Walking from the last index down means removing the current key cannot shift entries
        // still to be visited. Entries holding null are skipped and stay in the array.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            int key = activityList.keyAt(i);
            Activity activity = activityList.get(key);
            if (activity != null) {
                activity.finish();
                activityList.put(key, null);
                activityList.remove(key);
            }
        }
        // Also drops every registered resume action and resets isStartAppFirstPush, so the next
        // launch counts as a first push again.
        cleanRegisterListener();
        isStartAppFirstPush = true;
    }

    public void appBackgroundKillProcess() {
        String mirrorUUID = AirplayClientInterface.getInstance().GetMirrorDeviceUUID();
        // Reads the earphone flag from MyApplicationLike's appInfo rather than calling
        // isEarphoneOn() here.
        boolean isEarphoneState = MyApplicationLike.getmInstance().appInfo.isEarphoneOn;
        LogUtil.e("level==  mirrorUUID==="+mirrorUUID + "  isEarphoneState" + isEarphoneState);
        // The process is killed only when all four hold: a patch was applied, the earphone is off,
        // no mirror device UUID exists, and the app is in the background.
        if (isPatchResult && !isEarphoneState && Utils.isEmptyOrNull(mirrorUUID) && Utils.isBackground()) {
            Utils.killAllProgress();
        }
    }

    class MirrorCallbackListener implements AirPlayClientCallback {

        @Override
        public void onRequireMirrorSuccess() {
            // Stores the current mirror UUID on success. The failure and disconnect callbacks both
            // reset it to null, which appBackgroundKillProcess relies on through
            // GetMirrorDeviceUUID.
            ControlPointManager.getmInstance().setMirrorUUID(AirplayClientInterface.getInstance().GetMirrorDeviceUUID());
            LogUtil.d(String.format("Application: Receive Mirror Success Mirror UUID: [%s]",
                    AirplayClientInterface.getInstance().GetMirrorDeviceUUID()));
        }

        @Override
        public void onRequireMirrorFailed() {
            ControlPointManager.getmInstance().setMirrorUUID(null);
            LogUtil.d("Application: Receive Mirror Failed");
        }

        @Override
        public void onMirrorDisconnected() {
            ControlPointManager.getmInstance().setMirrorUUID(null);
            LogUtil.d("Application: Receive Mirror Disconnected");
        }

        @Override
        public void onAirplayServiceResolved(Map<String, ServiceInfo> arg0) {

        }

        @Override
        public void onStopMirrorCompleted() {

        }

    }

    public void registerListenerActivity(Tuple3<Integer, String, Action1<Activity>> tuple3) {
        synchronized (AppGlobalManager.class) {
            if (mSparseAction != null) {
                // A tuple whose first element matches an existing key replaces the earlier
                // registration.
                mSparseAction.put(((int) tuple3.v1), tuple3);
            }
        }
    }

    public void cleanRegisterListener() {
        if (mSparseAction != null) {
            mSparseAction.clear();
        }
    }

    private void disposeLifeForActivity(Activity activity, String from) {
        synchronized (AppGlobalManager.class) {
            if (mSparseAction != null) {
                // Every registered tuple is checked, so several actions registered for the same
                // class name all run on each resume.
                for (int index = 0; index < mSparseAction.size(); index++) {
                    int keyInt = mSparseAction.keyAt(index);
                    Tuple3 tuple3 = mSparseAction.get(keyInt);
                    if (tuple3 != null &&
                            activity.getComponentName().getClassName().equals(tuple3.v2)) {
                        // The raw Tuple3 is cast to Action1 and invoked with the resumed activity.
                        Action1 runnable = (Action1) tuple3.v3;
                        runnable.invoke(activity);
                    }
                }
            }
        }
    }


    private void checkQRScanShowActivity(Activity activity) {
        // The tip view is added only to the camera advertisement activity that the scan controller
        // recognises.
        if (QiyiScanController.INSTANCE.isCameraAdvertiseActivity(activity)) {
            QiyiScanController.INSTANCE.addTipView(activity);
        }
    }

    /*前台Activity数量*/
    public int getFountActivityCount() {
        // Reads the started-minus-stopped counter kept by the lifecycle callback.
        return mAlc.frontActivityCount;
    }

    private void addDragDotViewToActivity(Activity activity) {

        // Only activities whose class name contains the WTV package string get a drag dot.
        if (!checkNeedAddDragDotForOtherAppActivity(activity)) {
            return;
        }

        // An activity that already has a manager is skipped, so repeated resumes do not stack
        // views.
        if (null != activityOfDragDotManagerMap.get(activity)) {
            return;
        }

        // The drag-dot controller is initialised before each new view is created.
        // removeDragDotViewFromActivity releases it when the map empties.
        ControllerDragDotForLanderel.getInstance().init();

        Pair<View, DragDotManager> pair = ViewUtil.createDragDotView(activity);

        ((ViewGroup) (activity.getWindow().getDecorView())).addView(pair.first);

        // Saved so that removeDragDotViewFromActivity can destroy this manager when the activity
        // is destroyed.
        activityOfDragDotManagerMap.put(activity, pair.second);
    }

    private void removeDragDotViewFromActivity(Activity activity) {
        // Uses the same test as on resume, so activities that never got a dot are ignored.
        if (!checkNeedAddDragDotForOtherAppActivity(activity)) {
            return;
        }

        DragDotManager dm = activityOfDragDotManagerMap.remove(activity);
        if (dm != null) {
            dm.onDestroy();
        }

        // Releases the controller data once the last tracked activity is gone.
        if (activityOfDragDotManagerMap.isEmpty()) {
            ControllerDragDotForLanderel.getInstance().releaseData();
        }
    }

    /**
     * 检测dragdot悬浮球是否需要加到别的应用上
     *
     * @param activity
     * @return
     */
    private boolean checkNeedAddDragDotForOtherAppActivity(Activity activity) {
        // A substring match on the full class name: any class whose name contains the package
        // string passes.
        return activity.getComponentName().getClassName().contains(WTVManager.getInstance().getWtvActivityPackageName());
    }


}
