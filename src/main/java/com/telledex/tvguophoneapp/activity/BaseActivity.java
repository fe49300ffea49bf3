/*
 * Common base for the app's activities; it ties each screen to the shared ControlPointManager and
 * keeps a floating drag dot and controller dialog in step with device events. onCreate fetches the
 * singleton managers, sets a short log tag and tints the status bar. setContentView wraps each
 * layout in base_layout, with a DragDotManager, unless the activity is on the shouldHideBottomBar
 * list. onResume makes sure the service is bound and registers the listeners, and onPause,
 * finishPage and onDestroy remove them again. Device and message callbacks refresh currentDevice
 * and forward to the drag dot manager and the controller dialog. A tag-35 play-state reply drives
 * onReceiveResultInfo, which may close the controller or show the scene recommendation dialog.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.landerel.audiophonetest.Earphone;
import com.telledex.qimo.aidl.Device;
import com.telledex.qimo.interfaces.IServiceConnectedlistener;
import com.telledex.tvguophoneapp.interfaces.IControlResultListener;
import com.telledex.tvguophoneapp.interfaces.IDeviceListItemClickListener;
import com.telledex.tvguophoneapp.interfaces.IIsInvokeListener;
import com.telledex.tvguophoneapp.interfaces.INetChangeListener;
import com.telledex.tvguophoneapp.interfaces.WifiScanInterface;
import com.telledex.tvguophoneapp.manager.APManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.manager.DragDotManager;
import com.telledex.tvguophoneapp.manager.HistoryUpdateManager;
import com.telledex.tvguophoneapp.manager.SystemBarTintManager;
import com.telledex.tvguophoneapp.manager.WifiToolManager;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.ControllerDialog;
import com.telledex.tvguophoneapp.view.EasyModeSceneDialog;
import com.telledex.tvguophoneapp.view.TVGRelativeLayout;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.UmengShareActivity;

@SuppressWarnings(value = { "deprecation" })
public class BaseActivity extends SuperBaseActivity implements IControlResultListener, INetChangeListener,
        IDeviceListItemClickListener, IIsInvokeListener, IServiceConnectedlistener, WifiScanInterface {

    // Holds the ControlPointManager singleton; removeListener re-fetches it if it is ever null.
    public ControlPointManager controlPointManager;// 控制点
    protected APManager mAPManager;// APManager
    protected WifiToolManager wifiToolManager;
    // True only between onResume and onPause.
    protected boolean isActivityRunning = false;// activity是否正在运行
    protected Context mContext;// 上下文
    // Replaced in onCreate by the simple class name, so log lines name the concrete subclass.
    protected String TAG = "BaseActivity";
    private TVGRelativeLayout rootView;
    // Stays null for activities on the shouldHideBottomBar list, and is reset to null in
    // onDestroy, so every use checks for null first.
    public DragDotManager dragDotManager = null;

    // The device under control. It is re-read from Utils.getControlDevice on resume and on each
    // device callback, set directly on item click, and replaced by the reporting Device in
    // onReceiveResultInfo.
    private Device currentDevice = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.e(TAG, "-------------------onCreate()----------------------");
        super.onCreate(savedInstanceState);
        // A translucent status bar is required here for initStatusBarColor, at the end of
        // onCreate, to paint the tint behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mContext = this;
        // Turns the full class name into the simple name. For example,
        // "com.telledex.tvguophoneapp.activity.BaseActivity" becomes "BaseActivity".
        TAG = this.getClass().getName();
        if (!Utils.isEmpty(TAG) && TAG.contains(".")) {
            TAG = TAG.substring(TAG.lastIndexOf(".") + 1, TAG.length());
        } else {
            // Reached for class names without a package, or if the name is empty.
            TAG = "LanderelPhoneApp";
        }
        // Subclasses call super.onCreate before their own setup, so these managers are ready when
        // a subclass uses them.
        controlPointManager = ControlPointManager.getmInstance();
        mAPManager = APManager.getInstance(this);
        wifiToolManager = WifiToolManager.getInstance(this);
        initStatusBarColor();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (shouldHideBottomBar()) {
            // Plain layout: rootView and dragDotManager stay null, so showFloatDragDot and every
            // drag dot update do nothing.
            super.setContentView(layoutResID);
        } else {
            // The subclass layout goes inside the contentLayoutId frame of base_layout, and the
            // drag dot manager is built on the root view's drag view.
            rootView = (TVGRelativeLayout) LayoutInflater.from(this).inflate(R.layout.base_layout, null);
            FrameLayout topContentView = (FrameLayout) rootView.findViewById(R.id.contentLayoutId);
            View view = LayoutInflater.from(this).inflate(layoutResID, null);
            topContentView.addView(view);
            super.setContentView(rootView);
            dragDotManager = new DragDotManager(this, rootView.getDragView());
        }
    }

    public void showFloatDragDot(boolean isShow) {
        if (rootView != null) {
            rootView.setDragViewEnable(isShow);
        }
    }

    /**
     * 顶部状态栏着色为绿色
     */
    public void initStatusBarColor() {
        // A failure here is only logged, and the status bar stays untinted.
        try {
            SystemBarTintManager sbtm = new SystemBarTintManager(BaseActivity.this);
            sbtm.setStatusBarTintEnabled(true);
            // 使用颜色资源
            sbtm.setStatusBarTintResource(R.color.green_one);
        } catch (Exception e) {
            LogUtil.e(TAG, "SystemBarTintManager: " + e.getMessage());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume()-------------------- ");
        // Makes sure the service is bound before initOnResultListener registers this activity for
        // messages.
        checkoutQiMoService();
        initOnResultListener();
        isActivityRunning = true;
        // Re-read on each resume, so a control device chosen while this screen was paused is
        // picked up.
        currentDevice = Utils.getControlDevice();
        if (dragDotManager != null) {
            dragDotManager.updateDatas();
        }
        // Wifi change notices are opt-in: the default isAddWifiChangeListener returns false.
        if (isAddWifiChangeListener()) {
            controlPointManager.addWifiChangeListener(this);
        }
        if (Earphone.getInstance().isConnected()) {
            LogUtil.e(TAG, "RequestAudioFocus()-------------------- ");
            Earphone.getInstance().requestAudioFocus();
        }

        // When the scene dialog may be shown and a casted device UUID is stored, a play-state
        // request goes out with tag 35. Its reply comes back through onMsgResult into
        // onReceiveResultInfo.
        if (EasyModeSceneDialog.canShowAfter()) {
            String uuid = PreferenceUtil.getmInstance().getCastedDeviceUUID();
            if (!Utils.isEmptyOrNull(uuid)) {
                controlPointManager.getPlayStateMsg(uuid, 35);
            }
        }

    }

    private boolean shouldHideBottomBar() {
        // instanceof also matches subclasses of the listed activities, so they get the plain
        // layout too.
        return this instanceof ConfigureActivity || this instanceof ConfigureAnimActivity
                || this instanceof ConfigureAPAnimActivity || this instanceof ConfigureBTAnimActivity
                || this instanceof ConfigureNewFailedActivity || this instanceof ConfigureFailedActivity
                || this instanceof ConfigureNewFailedActivity || this instanceof ConfigureSuccessActivity
                || this instanceof ConfigureSuccess1Activity || this instanceof ConfigureSuccess2Activity
                || this instanceof ConfigureScanActivity || this instanceof CourseGuideOneActivity
                || this instanceof CourseGuideTwoActivity || this instanceof CourseGuideThreeActivity
                || this instanceof CourseGuideFourActivity || this instanceof CourseGuideFiveActivity
                || this instanceof LockScreenActivity || this instanceof UmengShareActivity
                || this instanceof EarPhoneActivity || this instanceof AddLanderelActivity
                || this instanceof NotifyResetDeviceActivity || this instanceof DevelopActivtiy
                || this instanceof BlueToothActivity;
    }

    /**
     * 添加消息监听
     */
    private void initOnResultListener() {
        if (isAddOnResultListener()) {
            controlPointManager.setOnResultListener(this);
        }
    }

    public void checkoutQiMoService() {
        // Binds only when checkServiceState reports no connection, so repeated resumes do not bind
        // again. This activity is added as a connection listener and removed in onDestroy.
        if (!ControlPointManager.getmInstance().checkServiceState()) {
            ControlPointManager.getmInstance().addServiceConnectionListener(this);
            ControlPointManager.getmInstance().bindService();
        }
    }

    @Override
    public void onDeviceAdded(Device paramDevice) {
        LogUtil.e(TAG, paramDevice.getFriendlyName() + "-----------onDeviceAdded()");
        currentDevice = Utils.getControlDevice();
        if (dragDotManager != null) {
            // Each device callback passes its own code to updateMirrorDeviceList: 16 for added, 17
            // for removed, 15 for updated.
            dragDotManager.updateMirrorDeviceList(16, paramDevice);
        }
    }

    @Override
    public void onDeviceRemoved(Device paramDevice) {
        // Devices are compared by UUID. Removing the device under control closes the controller
        // dialog before currentDevice is re-read.
        if (currentDevice != null && currentDevice.getUUID().equals(paramDevice.getUUID())) {
            CommonDialogManager.getInstance().dismissControllerViewDeeply();
        }
        currentDevice = Utils.getControlDevice();
        LogUtil.e(TAG, paramDevice.getFriendlyName() + "-----------onDeviceRemoved()");
        if (dragDotManager != null) {
            dragDotManager.updateMirrorDeviceList(17, paramDevice);
        }
    }

    /**
     * 设备更新其信息时触发
     */
    @Override
    public void onDeviceUpdated(Device paramDevice) {
        currentDevice = Utils.getControlDevice();
        LogUtil.e(TAG, paramDevice.getFriendlyName() + "-----------onDeviceUpdated()");
        if (dragDotManager != null) {
            dragDotManager.updateMirrorDeviceList(15, paramDevice);
        }
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean isSucceed, int tag) {
        if (device != null) {
            LogUtil.e(TAG, " 电视果：" + device.getFriendlyName() + "  isSucceed=" + isSucceed + "  tag= " + tag + "  uuid=  "
                    + device.getUUID() + "  msg=  " + msg);
        } else {
            LogUtil.e(TAG, "  isSucceed=" + isSucceed + "  tag= " + tag + " device==null  msg=" + msg);
        }
        // Tag-35 replies also update the controller. Every message, whatever its tag, then goes to
        // the drag dot manager.
        if (tag == 35) {
            onReceiveResultInfo(device);
        }
        if (dragDotManager != null) {
            dragDotManager.onMsgResult(device, msg, isSucceed, tag);
        }
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        // Either device being null ends handling here, so no scene dialog is shown in that case
        // either.
        if (currentDevice == null || device == null) {
            Log.e("mytest40", "currentDevice is null or device is null.");
            return;
        }
        Log.e("mytest40", "currentDevice: " + currentDevice.getFriendlyName() + "device: " + device.getFriendlyName());
        // Only a report from the device under control updates currentDevice and the controller
        // view. The scene dialog check below runs for any reporting device.
        if (currentDevice.getUUID().equals(device.getUUID())) {
            // The default of 3 means a first report with no earlier info treats state 3 as
            // unchanged, while state 4 closes the controller.
            int oldPlayer_state = 3;// 设置一个初始值为3
            if (currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
                oldPlayer_state = currentDevice.getInfo().value.player_state;
            }
            currentDevice = device;
            LogUtil.e(TAG, device.getFriendlyName() + "-----------onReceiveResultInfo( )");
            ResultInfo resultInfo = device.getInfo();
            // For a live show, the video_id is saved in the "urlsave" preferences under "livecur+"
            // followed by the device UUID.
            if (resultInfo != null && Utils.checkIsLiveShow(device)) {
                SharedPreferences sharedPreferences = getSharedPreferences("urlsave", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("livecur+" + device.getUUID(), resultInfo.value.video_id);
                editor.apply();
            }

            if (resultInfo != null && resultInfo.value != null) {
                int player_state = resultInfo.value.player_state;
                // The controller closes only when the new state is 3 or 4 and differs from the
                // previous one. For example, 1 to 4 closes it, while 4 to 4 leaves it open.
                if (player_state == 4 || player_state == 3) {
                    // 跟上一次的状态比较，如果没有发生变化就不关闭控制器画面
                    if (player_state != oldPlayer_state) {
                        if (CommonDialogManager.getInstance().getControllerDialog() != null) {
                            CommonDialogManager.getInstance().dismissControllerViewDeeply();
                        }
                    }
                }
            }
            updateControlView(device);
        }
        // A final copy is needed because the anonymous Runnable below captures it.
        final Device notifyDevice = device;
        // 同时弹出场景推荐窗口
        if (EasyModeSceneDialog.shouldShowOnDeviceUpdate(notifyDevice)) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The check runs again on the UI thread, because the device state can change
                    // between posting and running.
                    if (EasyModeSceneDialog.shouldShowOnDeviceUpdate(notifyDevice)) {
                        // 弹出场景推荐窗口
                        CommonDialogManager.getInstance().showEasyModeSceneDialog(BaseActivity.this, notifyDevice,
                                BaseActivity.this);
                        // 发送场景推荐窗口展示的pingBack
                        BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
                        // The pingback records the scene source derived from the device's
                        // promotion_type.
                        pingBackInfo.setS2_1(EasyModeSceneDialog.getSourceOfSceneType(notifyDevice.getInfo().value.promotion_type));
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("appremote_show", pingBackInfo);
                    }
                }

            });
        }
    }

    private void updateControlView(Device device) {
        // Refreshes the drag dot and passes the new device info to the controller dialog if one is
        // open.
        if (dragDotManager != null) {
            dragDotManager.updateDatas();
        }
        ControllerDialog controllerDialog = CommonDialogManager.getInstance().getControllerDialog();
        if (controllerDialog != null) {
            controllerDialog.recieveNotify(device);
        }
    }

    /**
     * 启动其他Activity
     *
     * @param intent
     */
    public void startMyActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * 返回其他界面
     *
     * @param intent
     */
    public void backMyActivity(Intent intent) {
        // Starts the target first and then finishes this one, so the new screen is launched before
        // this activity goes away.
        startActivity(intent);
        finish();
    }

    /**
     * 结束当前Activity并且移除相关监听
     */
    public void finishPage() {
        // Passing true removes both listeners whatever the subclass overrides return.
        removeListener(true);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The media detail page skips all of this handling, including back and volume keys.
        if (this instanceof VideoNativeDetailActivity) {// 媒资页特殊处理
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After finishPage, control falls through to the final super.onKeyDown call.
            finishPage();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (isAdjustVoiceForLanderel()) {
                // The volume keys control the device and return whatever Utils.adjustVoice
                // reports. Subclasses that override isAdjustVoiceForLanderel to return false get the
                // normal system volume behaviour.
                return Utils.adjustVoice(true);
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (isAdjustVoiceForLanderel()) {
                return Utils.adjustVoice(false);
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isAdjustVoiceForLanderel() {
        // Subclasses return false to hand the volume keys back to the system.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityRunning = false;
        // Passing false removes only what the overrides allow. By default the result listener is
        // removed and the wifi listener stays.
        removeListener(false);
        LogUtil.e(TAG, "-------------------onPause()----------------------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e(TAG, "-------------------onStop()----------------------");
    }

    private void removeListener(boolean isFinish) {
        // removeListener can run from finishPage or onDestroy; if the field is null, the singleton
        // is fetched again.
        if (controlPointManager == null) {
            controlPointManager = ControlPointManager.getmInstance();
        }
        if (isRemoveWifiChangeListener() || isFinish) {
            controlPointManager.removeWifiChangeListener(this);
        }
        if (isRemoveResultListener() || isFinish) {
            controlPointManager.removeOnResultListener(this);
        }
    }

    @Override
    public void onDeviceItemClick(Device device) {
        // Sets the clicked device directly instead of re-reading Utils.getControlDevice.
        currentDevice = device;
        Utils.checkPushScreenAndExit(device);
        if (dragDotManager != null) {
            dragDotManager.updateDatas();
        }
    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState state) {
        if (dragDotManager != null) {
            dragDotManager.updateDatas();
        }
    }

    /**
     * 当子类想添加Wifi改变通知的时候需要重写此方法，并设置成true
     */
    @Override
    public boolean isAddWifiChangeListener() {
        // A subclass that returns true here but keeps isRemoveWifiChangeListener false stays
        // registered across pauses, until finishPage or onDestroy.
        return false;
    }

    /**
     * 当子类想注销Wifi改变通知的时候需要重写此方法，并设置成true
     */
    @Override
    public boolean isRemoveWifiChangeListener() {
        return false;
    }

    /**
     * 当子类不想添加消息通知的时候需要重写此方法，并设置成false
     */
    @Override
    public boolean isAddOnResultListener() {
        return true;
    }

    /**
     * 当子类不想在onPause时注销消息通知的时候需要重写此方法，并设置成false
     */
    @Override
    public boolean isRemoveResultListener() {
        return true;
    }

    @Override
    public void serviceConnected() {
    }

    @Override
    public void serviceDisConnected() {
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This activity was added as a connection listener by checkoutQiMoService, and is removed
        // here along with the other listeners.
        ControlPointManager.getmInstance().removeServiceConnectionListener(this);
        removeListener(true);
        LogUtil.d(TAG, "******onDestroy()*****");
        // ShareActivity and an EarPhoneActivity not opened from a card keep both the drag dot
        // manager and the controller dialog. LockScreenActivity destroys the drag dot manager but
        // leaves the controller dialog open.
        if (!(this instanceof UmengShareActivity || (this instanceof EarPhoneActivity && !((EarPhoneActivity) this).isFromCard))) {
            if (dragDotManager != null) {
                dragDotManager.onDestroy();
                dragDotManager = null;
            }
            if (!(this instanceof LockScreenActivity)) {
                CommonDialogManager.getInstance().dismissControllerViewDeeply();
            }
        }
    }

    @Override
    public void onScanFinish() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time a stopped activity comes back, before it resumes.
        HistoryUpdateManager.getmInstance().downloadIqiyiHistory();
        LogUtil.d(TAG, "******onRestart()*****");
    }
}
