/*
 * Base activity that wraps each screen's layout in a shared base layout holding a bottom
 * remote-control bar and drag dot, and ties the screen's lifecycle to the singleton
 * ControlPointManager. onResume registers result, BLE and wifi listeners according to overridable
 * flags, refreshes the current control device and drag dot, and requests play and timer state.
 * onPause, finishPage and onDestroy take the listeners off again through removeListener. Device
 * and message callbacks re-read the control device from Utils.getControlDevice and forward changes
 * to DragDotManager and the controller dialog. A successful result with cmd 202 is parsed into
 * cacheInfo and pushed to registered CacheObservers, and subclasses tune all of this through
 * boolean hooks such as isJumpLifeCallBack.
 */
package common.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.landerel.audiophonetest.Earphone;

import common.interfaces.CacheDataObservable;
import common.interfaces.CacheObserver;
import common.interfaces.IControlResultListener;
import common.interfaces.IDeviceBleChangeListener;
import common.interfaces.IDeviceListItemClickListener;
import common.interfaces.IIsInvokeListener;
import common.interfaces.INetChangeListener;
import common.interfaces.IServiceConnectedlistener;
import common.interfaces.WifiScanInterface;
import common.manager.AppGlobalManager;
import common.manager.CacheChooseViewManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.DragDotManager;
import common.manager.EarphoneManager;
import common.manager.HistoryUpdateManager;
import common.manager.LandeRelSoLoadManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.MmkvKt;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StatusBarUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.ControllerDialog;
import common.view.TVGRelativeLayout;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.controller.LockScreenActivity;
import module.home.activity.SplashActivity;
import module.home.activity.WelcomeUseActivity;
import module.pushscreen.activity.EarPhoneActivity;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.qimo.model.ResultInfo;
import module.videodetail.card.CacheListAndGridDetailViewCardBase;

import support.iqiyi.login.QiyiLoginManager;
import support.umeng.UmengShareActivity;

import tv.landerel.androidphone.R;

public class BaseActivity extends SuperBaseActivity implements CacheDataObservable, CacheListAndGridDetailViewCardBase.ICacheInfoInterface, IControlResultListener, INetChangeListener, IDeviceListItemClickListener, IIsInvokeListener, IServiceConnectedlistener, WifiScanInterface, IDeviceBleChangeListener {
    /**
     * Starts as the base class name; onCreate replaces it with the running subclass's simple name.
     */
    public String TAG = BaseActivity.class.getSimpleName();
    private FrameLayout topContentView;

    public DragDotManager dragDotManager = null;

    public ControlPointManager controlPointManager;
    private View contentView; //代表业务内容的View
    private View bottomControllerView;//代表遥控器的View
    private TVGRelativeLayout rootView;//代表最底层的布局
    protected Context mContext;
    protected CacheChooseViewManager cacheChooseViewManager;

    protected TextView tvDebug;
    protected boolean isActivityRunning = false;
    private Device currentDevice = null;

    /**
     * Observers notified after cache data arrives; onDestroy clears the list and then sets it to
     * null through unRegisterObservers.
     */
    private List<CacheObserver> cacheObservers = new ArrayList<>();
    /**
     * Map parsed from the last successful cmd 202 result; it stays null until one arrives, so
     * getCacheInfo can return null.
     */
    private Map<String, Object> cacheInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d(getLocalClassName() + "-----onCreate()--------");
        super.onCreate(savedInstanceState);
        mContext = this;
        // Strips the package from the runtime class name, e.g.
        // "module.home.activity.SplashActivity" becomes "SplashActivity"; a name with no dot falls
        // back to the fixed tag.
        TAG = getClass().getName();
        if (!Utils.isEmpty(TAG) && TAG.contains(".")) {
            TAG = TAG.substring(TAG.lastIndexOf(".") + 1);
        } else {
            TAG = "LanderelPhoneApp";
        }
        // Fetched here for onResume; removeListener fetches it again if it is still null.
        controlPointManager = ControlPointManager.getmInstance();
        // Color, alpha and light or dark icons come from overridable hooks, so subclasses restyle
        // the status bar by overriding getStatusBarColor, getStatusBarAlpha or isLightMode.
        initStatusBarColor();
    }

    public void initStatusBarColor() {
        StatusBarUtil.setColor(this, StringUtil.getColor(getStatusBarColor()), getStatusBarAlpha());
        if (isLightMode()) {
            StatusBarUtil.setLightMode(this);
        } else {
            StatusBarUtil.setDarkMode(this);
        }
    }


    /**
     * 将新的配置同步到当前资源配置中
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final Resources resources = getResources();
        Configuration currentConfiguration = resources.getConfiguration();
        // Copies the new configuration into the Resources object's own configuration in place, so
        // later lookups through getResources see the change.
        currentConfiguration.updateFrom(newConfig);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // With the bar hidden, the layout is set without the wrapper, so rootView,
        // bottomControllerView, dragDotManager and tvDebug stay null; later code null-checks each
        // of them.
        if (shouldHideBottomBar()) {
            super.setContentView(layoutResID);
        } else {
            // Inflated with no parent; addRemoteView then places it inside the base layout's
            // content frame.
            addRemoteView(LayoutInflater.from(this).inflate(layoutResID, null));
        }
    }

    @Override
    public void setContentView(View view) {
        if (shouldHideBottomBar()) {
            super.setContentView(view);
        } else {
            addRemoteView(view);
        }
    }

    /**
     * Builds the wrapped hierarchy: the base layout is the root, the caller's view goes into the
     * contentLayoutId frame, and the bar found in the base layout is handed to a new
     * DragDotManager. Every call builds a new root and a new DragDotManager.
     */
    private void addRemoteView(View contentView) {
        //最底层的布局
        rootView = (TVGRelativeLayout) LayoutInflater.from(this).inflate(R.layout.base_layout, null);
        //topContentView是代表业务的布局
        topContentView = (FrameLayout) rootView.findViewById(R.id.contentLayoutId);
        //记录代表业务布局的View
        this.contentView = contentView;
        // Set before the view is added, reserving 50dp at the bottom of the content frame so the
        // floating bar does not cover the content.
        setContentBottomMargin(true);
        //把业务内容放到最上级的布局中
        topContentView.addView(contentView);
        //把底层布局set到Window中
        super.setContentView(rootView);
        //获取底部布局
        bottomControllerView = rootView.findViewById(R.id.rlControllerBottomBarLayout);
        // Needs bottomControllerView, so it is created only after the root has been found and
        // attached.
        dragDotManager = new DragDotManager(this, bottomControllerView);
        tvDebug = findViewById(R.id.tvDebug);
    }

    /**
     * Acts only when isFloatBottomBar is true: isAdd sets the existing LayoutParams' bottom margin
     * to 50dp converted to pixels, and false resets it to 0.
     */
    private void setContentBottomMargin(boolean isAdd) {
        if (isFloatBottomBar()) {
            if (topContentView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topContentView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.setMargins(0, 0, 0, isAdd ? Utils.dip2px(50.0F) : 0);
                }
            }
        }

    }

    /**
     * 显示隐藏小圆点
     */
    public void showFloatDragDot(boolean show) {
        // Works only when the wrapped layout exists. The visibility checks make repeated calls
        // with the same value do nothing, and the margin is changed together with the bar's
        // visibility.
        if (bottomControllerView != null && contentView != null) {
            if (show && bottomControllerView.getVisibility() == View.GONE) {
                setContentBottomMargin(true);
                bottomControllerView.setVisibility(View.VISIBLE);
            } else if (!show && bottomControllerView.getVisibility() == View.VISIBLE) {
                setContentBottomMargin(false);
                bottomControllerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A subclass returning true from isJumpLifeCallBack skips the extra work here and in
        // onResume, onPause, attachBaseContext and onDestroy.
        if (isJumpLifeCallBack()) {
            return;
        }
        String cacheUIJson = MmkvKt.getMmkv().decodeString("saveContractUpdateTextTime");
        // An empty or missing stored string under this key skips the whole restart refresh: login
        // sync, dialog update, history download and background style.
        if (Utils.isEmptyOrNull(cacheUIJson)) {
            return;
        }
        // Login sync runs only for subclasses that override isSyncLoginInfo to return true.
        if (isSyncLoginInfo()) {
            QiyiLoginManager.getInstance().syncUserInfo(null);
        }
        if (dragDotManager != null) {
            dragDotManager.updateControlViewDialog();
        }
        HistoryUpdateManager.getInstance().downloadIqiyiHistory();
        if (rootView != null) {
            rootView.setBackgroundStyle();
        }
        LogUtil.d(TAG, "******onRestart()*****");
    }

    public boolean isLightMode() {
        return true;
    }

    public int getStatusBarColor() {
        return com.beizi.fusion.R.color.white;
    }

    public int getStatusBarAlpha() {
        return 0;
    }

    /**
     * With the default true, setContentBottomMargin applies the 50dp margin; a subclass returning
     * false keeps the content at full height beneath the bar.
     */
    public boolean isFloatBottomBar() {
        return true;
    }


    /**
     * 是否显示底部遥控器
     */
    public boolean isShowBottomControllerBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isJumpLifeCallBack()) {
            return;
        }
        LogUtil.e("--------onResume()-------- ");
        // Splash and welcome screens skip the service check.
        if (!(this instanceof SplashActivity) && !(this instanceof WelcomeUseActivity)) {
            checkoutQiMoService();
        }
        // Paired with removeListener(false) in onPause, which by default removes the result and
        // BLE listeners but keeps the wifi listener unless isRemoveWifiChangeListener returns
        // true.
        initOnResultListener();
        initOnBleChangeListener();
        isActivityRunning = true;
        // Read again because the control device may have changed while this screen was paused.
        currentDevice = Utils.getControlDevice();
        updateDragDotSelf();
        updateDragDotQueueCount();
        if (isAddWifiChangeListener()) {
            controlPointManager.addWifiChangeListener(this);
        }
        //重新抢占音频焦点
        if (Utils.getControlDevice() != null && MyApplicationLike.getmInstance().appInfo.isEarphoneOn()) {
            LogUtil.e("RequestAudioFocus()-------------------- ");
            Earphone.getInstance().requestAudioFocus(getApplicationContext());
        }
        //询问播放状态
        String uuid = PreferenceUtil.getmInstance().getCastedDeviceUUID();
        // The play state is queried only when a cast device UUID was saved, as onDeviceItemClick
        // does.
        if (!Utils.isEmptyOrNull(uuid)) {
            controlPointManager.getPlayStateMsg(uuid, 35);
        }
        //获取定时器信息
        if (controlPointManager != null) {
            // Uses this phone's own UUID from DeviceUtil, not the cast device's.
            controlPointManager.getTimerStateMsg(DeviceUtil.getUUID(), 178);
        }
        updateDebugLabel();
    }

    protected void updateDebugLabel() {
        if (tvDebug == null) {
            return;
        }
        Boolean showDebugInfo = PreferenceUtil.getmInstance().isDebugMode();
        Boolean testHost = PreferenceUtil.getmInstance().getTestHostFlag();
        // INVISIBLE rather than GONE keeps the label's space. When shown, line one gives debug
        // mode on or off and line two gives test or formal host.
        if (!showDebugInfo && !testHost) {
            tvDebug.setVisibility(View.INVISIBLE);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getString(R.string.debug_mode_tip));
            stringBuilder.append(getString(showDebugInfo ? R.string.switch_on : R.string.switch_off));
            stringBuilder.append("\n");
            stringBuilder.append(getString(testHost ? R.string.host_test : R.string.host_formal));
            tvDebug.setText(stringBuilder.toString());
            tvDebug.setVisibility(View.VISIBLE);
        }
    }

    private boolean shouldHideBottomBar() {
        // The global debug flag overrides every subclass's isShowBottomControllerBar.
        return AppGlobalManager.hideRemoteBarDebug || !isShowBottomControllerBar();
    }

    private void initOnResultListener() {
        if (isAddOnResultListener()) {
            controlPointManager.setOnResultListener(this);
        }
    }

    private void initOnBleChangeListener() {
        if (isAddOnBleChangeListener()) {
            controlPointManager.setDeviceBleChangeListener(this);
        }
    }

    /**
     * 检查QiMoService是否正常运行
     */
    public void checkoutQiMoService() {
        // Binds only when the service is not running, and registers this activity first so
        // serviceConnected and serviceDisConnected reach it; onDestroy removes that listener.
        if (!ControlPointManager.getmInstance().checkServiceState()) {
            ControlPointManager.getmInstance().addServiceConnectionListener(this);
            ControlPointManager.getmInstance().bindService();
        }
        // The device-list check runs only on wifi or hotspot, and a null or empty list triggers
        // checkQimoStatus.
        if (!Utils.isConnectWifiOrHotSpot()) {
            return;
        }
        java.util.ArrayList<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
        if (deviceList == null || deviceList.size() == 0) {
            //设备列表为空时检查QiMo状态
            LogUtil.d("check qimo status may be restart qimo service");
            ControlPointManager.getmInstance().checkQimoStatus();
        }
    }

    /**
     * ***********************************IControlResultListener接口***************************
     **/
    @Override
    public void onDeviceAdded(Device device) {
        LogUtil.e("onDeviceAdded==" + device);
        currentDevice = Utils.getControlDevice();
        // Each device callback passes its own code to DragDotManager: 16 for added, 17 for
        // removed, 15 for updated.
        updateDeviceListForDragDot(16, device);
        // Receives both the changed device and the current control device.
        DeviceUtil.autoSwitchCloudPush(device, currentDevice);
    }

    @Override
    public void onDeviceRemoved(Device device) {
        LogUtil.e("onDeviceRemoved==" + device);
        currentDevice = Utils.getControlDevice();
        // When the removal leaves no control device, the controller dialog is dismissed before the
        // drag dot list is updated.
        if (currentDevice == null) {
            CommonDialogManager.getInstance().dismissControllerViewDeeply();
        }
        updateDeviceListForDragDot(17, device);
    }

    @Override
    public void onDeviceUpdated(Device device) {
        currentDevice = Utils.getControlDevice();
        LogUtil.e("onDeviceUpdated==" + device);

        updateDeviceListForDragDot(15, device);
        DeviceUtil.autoSwitchCloudPush(device, currentDevice);
    }

    private void updateDeviceListForDragDot(int what, Device device) {
        if (dragDotManager != null) {
            dragDotManager.updateMirrorDeviceList(what, device);
        }
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        LogUtil.e("onReceiveResultInfo==" + device);
        currentDevice = Utils.getControlDevice();
        // With no control device, the drag dot is refreshed, the controller dialog is dismissed
        // and the message is ignored.
        if (currentDevice == null) {
            curDeviceIsNull();
            return;
        }
        // Only results from the current control device are handled; results for other devices fall
        // through with no effect.
        if (currentDevice.getUUID().equals(device.getUUID())) {
            // The incoming device replaces currentDevice only when the stored one already carries
            // an info value; otherwise the old object is what updateCastHistory receives below.
            if (currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
                currentDevice = device;
            }
            ResultInfo info = device.getInfo();
            if (info != null && Utils.checkIsLiveShow(device)) {
                // For live shows the video id is stored in "urlsave" under "livecur+" plus the
                // UUID; commit writes synchronously.
                SharedPreferences preferences = getSharedPreferences("urlsave", 0);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("livecur+" + device.getUUID(), info.value.video_id);
                editor.commit();
            }
            updateControlView(device);
            Utils.updateCastHistory(currentDevice);
            //添加耳机控制
            if (!EarphoneManager.getmInstance().isShield() && info != null && info.value != null
                    && Utils.isHigherVersion(513000)) {
                String mLocalPhoneIp = Utils.getWIFILocalIpAdress();
                LogUtil.e("earphone_state===" + info.value.earphone_state);
                LogUtil.e("mLocalPhoneIp===" + mLocalPhoneIp + "  earphone_ip===" + info.value.earphone_ip);
                // On requires state "1" and an earphone IP equal to this phone's WiFi IP.
                // Otherwise, if the earphone was on, it is switched off, stopped and pingback "3"
                // is sent; if it was already off, nothing changes.
                if ("1".equals(info.value.earphone_state) && mLocalPhoneIp.equals(info.value.earphone_ip)) {
                    MyApplicationLike.getmInstance().appInfo.setEarphoneOn(true);
                    LogUtil.e("-------notify earphone is on--------");
                } else if (MyApplicationLike.getmInstance().appInfo.isEarphoneOn()) {
                    MyApplicationLike.getmInstance().appInfo.setEarphoneOn(false);
                    Earphone.getInstance().stopEarphone();
                    EarphoneManager.getmInstance().sendAbnormalQuitPingback("3");
                    LogUtil.e("-------notify earphone is off--------");
                }
            }
            if (dragDotManager != null) {
                dragDotManager.updateQueueCountForResultMsg(device);
                dragDotManager.updateStateViewForLanderel(device);
            }
        }
    }

    /**
     * BLE配网失败回调
     */
    @Override
    public void onBleConnectFailure(Device device) {
        String uuid = device.getUUID();
        device.getFriendlyName();
        Device curDevice = Utils.getControlDevice();
        if (curDevice == null) {
            return;
        }
        // The toast is shown only for the current control device, and is posted through
        // runOnUiThread so it shows on the UI thread whichever thread delivers the callback.
        if (uuid.equals(curDevice.getUUID())) {
            //判断wifi状态,支持外网设备除外
            if (curDevice.hasWifiLink() || curDevice.hasImLink() && curDevice.isOnLine()) {
                LogUtil.i("device connected wifi or im ...");
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showDefaultToast(StringUtil.getString(R.string.config_notice_60), new int[0]);
                }
            });

        }
    }

    @Override
    public Map<String, Object> getCacheInfo() {
        return cacheInfo;
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean isSuccess, int cmd) {
        LogUtil.e("onMsgResult==" + device + "  isSucceed=" + isSuccess + "  tag= " + cmd + "  uuid=  " + device.getUUID() + "  msg=  " + msg);
        currentDevice = Utils.getControlDevice();
        // When the drag dot exists it handles the message; otherwise the controller dialog is
        // updated directly, and only for a successful message from the current device while the
        // dialog is showing.
        if (dragDotManager != null) {
            dragDotManager.onMsgResult(device, msg, isSuccess, cmd);
        } else {
            updateControlViewForMsg(device, msg, isSuccess, cmd);
        }

        // Cast history is updated for commands 23 and 94 from the current control device only.
        if (this.currentDevice != null && this.currentDevice.getUUID().equals(device.getUUID()) && (cmd == 23 || cmd == 94)) {
            Utils.updateCastHistory(device);
        }
        Utils.showFailToastForResultLanderel(cmd, msg);
        if (cmd == 109 || cmd == 315) {
            // Commands 109 and 315 open the VIP dialog; the boolean argument is true only for 315.
            DeviceUtil.showGetVipDialogForDevice(this, device, msg, cmd == 315);
        }
        // Cache flow: cmd 299 triggers requestCacheAllData with tag 202 for this phone's UUID. A
        // successful 202 result is parsed from JSON into cacheInfo and observers are notified,
        // while a failure keeps the previous map.
        if (cmd == 202) {
            if (isSuccess) {
                cacheInfo = Utils.jsonStrToMap(msg);
                LogUtil.d("myVersion517" + cacheInfo.toString());
                notifyCacheObservers();
            } else {
                LogUtil.e("myVersion517 get cache data failed.");
            }
        }
        if (cmd == 299) {
            CmdMapWrap.INSTANCE.requestCacheAllData(DeviceUtil.getUUID(), 202);
        }
        Utils.pushSuccessAndBindDevice(device, msg, cmd);
    }

    /**
     * 注册观察者
     */
    @Override
    public synchronized void registerObserver(CacheObserver cacheObserver) {
        // Null observers are rejected, so registration adds only non-null entries.
        if (cacheObserver == null) {
            LogUtil.e("cache register observer is null");
            return;
        }
        cacheObservers.add(cacheObserver);
    }

    /**
     * 删除观察者
     */
    @Override
    public synchronized void unRegisterObserver(CacheObserver cacheObserver) {
        cacheObservers.remove(cacheObserver);
    }

    /**
     * 通知观察者
     */
    @Override
    public void notifyCacheObservers() {
        // Iterates without taking the lock that guards register and unregister, calling update on
        // each non-null observer.
        for (CacheObserver mObjserver : cacheObservers) {
            if (mObjserver != null) {
                mObjserver.update();
            }
        }
    }

    /**
     * Clears the list and drops it; afterwards the null-checked clear later in onDestroy finds
     * null and skips.
     */
    private synchronized void unRegisterObservers() {
        if (cacheObservers != null) {
            cacheObservers.clear();
            cacheObservers = null;
        }
    }

    /**
     * Used when a result arrives while no control device is set.
     */
    private void curDeviceIsNull() {
        updateDragDotSelf();
        updateDragDotQueueCount();
        CommonDialogManager.getInstance().dismissControllerViewDeeply();
    }

    private void updateDragDotSelf() {
        if (dragDotManager != null) {
            dragDotManager.updateData();
        }
    }

    private void updateDragDotQueueCount() {
        if (dragDotManager != null) {
            dragDotManager.updateQueueCount();
        }
    }

    /**
     * Refreshes the drag dot, then forwards the device to the controller dialog whenever one
     * exists, showing or not, unlike updateControlViewForMsg, which requires it to be showing.
     */
    private void updateControlView(Device device) {
        updateDragDotSelf();
        ControllerDialog controllerDialog = CommonDialogManager.getInstance().getControllerDialog();
        if (controllerDialog != null) {
            controllerDialog.recieveNotify(device);
        }
    }

    private void updateControlViewForMsg(Device device, String msg, boolean isSuccess, int cmd) {
        if (isSuccess && currentDevice != null && currentDevice.getUUID().equals(device.getUUID())) {
            ControllerDialog controllerDialog = CommonDialogManager.getInstance().getControllerDialog();
            if (controllerDialog != null && controllerDialog.isShowing()) {
                controllerDialog.recieveMsg(device, msg, true, cmd);
            }
        }
    }

    public void startMyActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Starts the target, then finishes; finishPage removes all three listeners regardless of the
     * hooks.
     */
    public void backMyActivity(Intent intent) {
        startActivity(intent);
        finishPage();
    }

    public void finishPage() {
        removeListener(true);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isJumpLifeCallBack()) {
            return;
        }
        // isActivityRunning stays false from here until the next onResume.
        isActivityRunning = false;
        removeListener(false);
        LogUtil.e(TAG, "-------------------onPause()----------------------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e(TAG, "-------------------onStop()----------------------");
    }

    /**
     * 是否移除网络变化监听
     */
    public boolean isRemoveWifiChangeListener() {
        return false;
    }

    public boolean isAddWifiChangeListener() {
        return false;
    }

    /**
     * 是否移除异步数据监听
     */
    public boolean isRemoveResultListener() {
        return true;
    }

    public boolean isAddOnResultListener() {
        return true;
    }

    /**
     * 是否移除蓝牙配网监听
     */
    public boolean isRemoveBleChangeListener() {
        return true;
    }

    public boolean isAddOnBleChangeListener() {
        return true;
    }


    /**
     * remove=true forces removal of all three listeners; false removes only those whose isRemove
     * hook returns true, which by default is the result and BLE listeners but not the wifi one.
     */
    private void removeListener(boolean remove) {
        if (controlPointManager == null) {
            controlPointManager = ControlPointManager.getmInstance();
        }
        if (isRemoveWifiChangeListener() || remove) {
            controlPointManager.removeWifiChangeListener(this);
        }
        if (isRemoveResultListener() || remove) {
            controlPointManager.removeOnResultListener(this);
        }
        if (isRemoveBleChangeListener() || remove) {
            controlPointManager.removeDeviceBleChangeListener(this);
        }
    }

    public boolean isSyncLoginInfo() {
        return false;
    }

    public boolean isJumpLifeCallBack() {
        return false;
    }

    @Override
    public void onDeviceItemClick(Device device) {
        // Choosing a device clears the first-push flag and saves its UUID, which onResume later
        // uses to request play state.
        AppGlobalManager.isStartAppFirstPush = false;
        currentDevice = device;
        Utils.checkPushScreenAndExit(currentDevice);
        if (device != null) {
            PreferenceUtil.getmInstance().setCastedDeviceUUID(device);
        }
        updateDragDotSelf();
        updateDragDotQueueCount();
    }

    @Override
    public void onNetChange(int type, NetworkInfo.DetailedState state) {
        updateDragDotSelf();
        updateDragDotQueueCount();
        // A network change also calls checkSoLoad with a null argument after refreshing the drag
        // dot.
        LandeRelSoLoadManager.getInstance().checkSoLoad(null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by Utils.attachBaseContext before super receives it; the
        // language switch runs only when lifecycle work is not skipped.
        super.attachBaseContext(Utils.attachBaseContext(newBase));
        if (isJumpLifeCallBack()) {
            return;
        }
        Utils.switchLangConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isJumpLifeCallBack()) {
            return;
        }
        // Listeners are removed first, so ControlPointManager stops calling back into this
        // destroyed activity.
        ControlPointManager.getmInstance().removeServiceConnectionListener(this);
        //先清除监听
        removeListener(true);
        unRegisterObservers();
        LogUtil.d(TAG, "******onDestroy()*****");
        // Share screens, and earphone screens not opened from a card, return here and keep their
        // drag dot manager and dialogs.
        if (this instanceof UmengShareActivity) {
            return;
        }
        if ((this instanceof EarPhoneActivity) && !((EarPhoneActivity) this).isFromCard) {
            return;
        }
        if (cacheChooseViewManager != null) {
            cacheChooseViewManager.releaseData();
        }
        if (cacheObservers != null) {
            cacheObservers.clear();
        }
        if (dragDotManager != null) {
            dragDotManager.onDestroy();
            dragDotManager = null;
        }
        // The lock screen keeps dialogs. Other screens dismiss the controller dialog when it uses
        // this activity's context, then dismiss the device chooser once no controller dialog
        // remains, except on the welcome screen.
        if (this instanceof LockScreenActivity) {
            return;
        }
        //关闭当前界面的dialog
        if (Utils.isDialogContextSame(this, CommonDialogManager.getInstance().getControllerDialog())) {
            CommonDialogManager.getInstance().dismissControllerViewDeeply();
        }
        if (CommonDialogManager.getInstance().getControllerDialog() == null && !(this instanceof WelcomeUseActivity)) {
            CommonDialogManager.getInstance().dismissDeviceChooseView();
        }
    }

    /**
     * Empty default callbacks for subclasses to override.
     */
    @Override
    public void onScanFinish() {

    }

    @Override
    public void serviceConnected() {

    }

    @Override
    public void serviceDisConnected() {

    }
}
