/*
 * Base for the app's fragment screens. It tints a translucent status bar and wraps each screen's
 * layout in a shared root that carries a draggable control dot. It relays device and control
 * events from the shared ControlPointManager to that dot and to the controller dialog. onResume
 * registers the activity as a listener and onPause and onDestroy unregister it through
 * removeListener. The device being controlled is kept in currentDevice and re-read from
 * Utils.getControlDevice on device events, so results for other devices can be ignored.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.landerel.audiophonetest.Earphone;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.interfaces.IControlResultListener;
import com.telledex.tvguophoneapp.interfaces.IDeviceListItemClickListener;
import com.telledex.tvguophoneapp.interfaces.IIsInvokeListener;
import com.telledex.tvguophoneapp.interfaces.INetChangeListener;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.manager.DragDotManager;
import com.telledex.tvguophoneapp.manager.HistoryUpdateManager;
import com.telledex.tvguophoneapp.manager.SystemBarTintManager;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.ControllerDialog;
import com.telledex.tvguophoneapp.view.TVGRelativeLayout;

import tv.landerel.androidphone.R;

public class BaseFragmentActivity extends FragmentActivity implements INetChangeListener, IDeviceListItemClickListener, IIsInvokeListener, IControlResultListener {

    private final String TAG = "BaseFragmentActivity";
    protected ControlPointManager controlPointManager;

    /**
     * Device being controlled; onReceiveResultInfo applies a result only when its UUID matches
     * this device's UUID.
     */
    private Device currentDevice=null;

    /**
     * Created in setContentView and cleared in onDestroy, so it stays null for a subclass that
     * never sets content; every use below checks for null first.
     */
    public DragDotManager dragDotManager =null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initStatusBarColor();
        // Must be set here, before onResume, which uses it without a null check.
        controlPointManager = ControlPointManager.getmInstance();
        Utils.appRestartSplash(this);
        initStatusBarColor();

    }

    public void initStatusBarColor() {
        try {
            // Tinting failures are caught and printed, so onCreate carries on with the status bar
            // untinted.
            SystemBarTintManager sbtm = new SystemBarTintManager(this);
            sbtm.setStatusBarTintEnabled(true);
            sbtm.setStatusBarTintResource(R.color.green_one);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {

        // The caller's layout goes into the contentLayoutId frame of base_layout, and that wrapper
        // becomes the real content view; inflating with a null parent means the layout params on
        // the caller's root element are not applied.
        TVGRelativeLayout rootView = (TVGRelativeLayout) LayoutInflater.from(this).inflate(R.layout.base_layout, null);
        FrameLayout topContentView = (FrameLayout) rootView.findViewById(R.id.contentLayoutId);
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        topContentView.addView(view);

        super.setContentView(rootView);
        dragDotManager=new DragDotManager(this, rootView.getDragView());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers as result listener each time the screen returns, because onPause removes it
        // with the default hooks.
        initOnResultListener();
        currentDevice =Utils.getControlDevice();
        if(dragDotManager!=null) {
            dragDotManager.updateDatas();
        }

        // Stays off unless a subclass overrides isAddWifiChangeListener to return true.
        if (this.isAddWifiChangeListener()) {
            controlPointManager.addWifiChangeListener(this);
        }
        // request audio focus
        if (Earphone.getInstance().isConnected()) {
            LogUtil.e(TAG, "RequestAudioFocus()-------------------- ");
            Earphone.getInstance().requestAudioFocus();
        }


    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState state) {
        if(dragDotManager!=null) {
            dragDotManager.updateDatas();
        }
    }

    public void finishPage(){
        finish();
        // Called after finish so the exit uses the push-right animations instead of the default
        // transition.
        overridePendingTransition(R.anim.push_right_in , R.anim.push_right_out);
    }

    /**
     * With isFinish false (from onPause) each listener is removed only if its remove hook says so,
     * which by default drops the result listener but keeps the network one; with isFinish true
     * (from onDestroy) both are removed regardless.
     */
    private void removeListener( boolean isFinish){
        if (controlPointManager == null) {
            controlPointManager = ControlPointManager.getmInstance();
        }
        if (this.isRemoveWifiChangeListener()|| isFinish){
            controlPointManager.removeWifiChangeListener(this);
        }

        if (this.isRemoveResultListener() ||isFinish) {
            controlPointManager.removeOnResultListener(this);
        }
    }

    /**
     * Hooks for subclasses; the defaults register only the result listener, adding it on resume
     * and removing it on pause.
     */
    @Override
    public boolean isAddWifiChangeListener() {
        return false;
    }

    @Override
    public boolean isRemoveWifiChangeListener() {
        return false;
    }

    @Override
    public boolean isAddOnResultListener() {
        return true;
    }

    @Override
    public boolean isRemoveResultListener() {
        return true;
    }

    @Override
    public void onDeviceAdded(Device device) {
        // Each device event re-reads the controlled device and then passes the device to the dot
        // manager with an event code: 16 here, 17 for removal, 15 for update.
        currentDevice =Utils.getControlDevice();
        if(dragDotManager!=null) {
            dragDotManager.updateMirrorDeviceList(16, device);
        }

    }

    @Override
    public void onDeviceRemoved(Device device) {
        // If the removed device is the one being controlled, the controller view is dismissed
        // before currentDevice is re-read.
        if (currentDevice!=null && currentDevice.getUUID().equals(device.getUUID())){
            CommonDialogManager.getInstance().dismissControllerViewDeeply();
        }
        currentDevice=Utils.getControlDevice();
        if(dragDotManager!=null) {
            dragDotManager.updateMirrorDeviceList(17, device);
        }
    }

    @Override
    public void onDeviceUpdated(Device device) {
        currentDevice =Utils.getControlDevice();
        if(dragDotManager!=null) {
            dragDotManager.updateMirrorDeviceList(15, device);
        }

    }

    @Override
    public void onDeviceItemClick(Device device) {
        this.currentDevice=device;
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean isSucceed, int tag) {

        if (device != null) {
            LogUtil.e(TAG, " 电视果：" + device.getFriendlyName() + "  isSucceed=" + isSucceed + "  tag= " + tag + "  uuid=  " + device.getUUID()+"  msg=  "+ msg);
        } else {
            LogUtil.e(TAG, "  isSucceed=" + isSucceed + "  tag= " + tag + " device==null" +"  msg=" + msg);
        }

        if(dragDotManager!=null) {
            dragDotManager.onMsgResult(device,msg,isSucceed,tag);
        }
    }

    @Override
    public void onReceiveResultInfo(Device device) {

        if (device == null)
            return;
        // Results for a device other than currentDevice, or arriving when none is set, are
        // dropped; a matching one replaces currentDevice so later reads see its latest info.
        if (currentDevice == null || !currentDevice.getUUID().equals(device.getUUID())) {
            return;
        }
        this.currentDevice = device;

        LogUtil.e(TAG, device.getFriendlyName() + "-----------onReceiveResultInfo( )");
        ResultInfo resultInfo = device.getInfo();
        // For a live show, the video id is stored in the private urlsave preferences under
        // livecur+ followed by the device UUID, for example livecur+abc for UUID abc; apply writes
        // it asynchronously.
        if (resultInfo != null && Utils.checkIsLiveShow(device)) {
            SharedPreferences sharedPreferences = this.getSharedPreferences("urlsave", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("livecur+" + device.getUUID(), resultInfo.value.video_id);
            editor.apply();
        }
        updateControlView(device);
    }

    private void initOnResultListener() {
        if (this.isAddOnResultListener()) {
            controlPointManager.setOnResultListener(this);
        }
    }

    private void updateControlView(Device device) {

        // 手机控制-按钮状态更新
        if(dragDotManager!=null) {
            dragDotManager.updateDatas();
        }

        // 原始控制界面-状态更新
        ControllerDialog controllerDialog = CommonDialogManager.getInstance().getControllerDialog();
        if (controllerDialog != null) {
            controllerDialog.recieveNotify(device);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeListener(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Utils.isBackground() ){
            MyApplicationLike.getmInstance().appGlobalManager.appBackgroudKillProcess();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time a stopped screen comes back, so the history download repeats on every
        // return.
        HistoryUpdateManager.getmInstance().downloadIqiyiHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dot manager is released and nulled first, so later callbacks skip it through their
        // null checks; then both listeners are removed.
        if(dragDotManager!=null) {
            dragDotManager.onDestroy();
            dragDotManager=null;
        }
        removeListener(true);
    }

}
