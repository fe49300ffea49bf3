/*
 * Base push flow for sending content to a device. The constructor registers the instance as a
 * result listener on the ControlPointManager singleton. push() either shows a notice dialog, opens
 * a device-choose dialog, or returns true so that a subclass pushes at once. Choosing a device
 * stores its UUID, tells the host activity, and calls the overridable pushVideo; if that returns
 * true, it calls IPushBack.pushBack on the context. Device add, remove and update callbacks
 * refresh the open dialog on the main thread. onDestroy unregisters the listener and drops pending
 * refresh posts.
 */
package common.base.push;

import android.content.Context;
import android.view.View;

import common.base.activity.BaseActivity;
import common.base.activity.BaseFragmentActivity;
import common.interfaces.IControlResultListener;
import common.interfaces.IPushBehavior;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.CollectionUtils;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.DeviceListChooseView;

import java.util.List;

import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class BasePush implements IPushBehavior, IControlResultListener {
    /**
     * Reloaded from ControlPointManager on every push() and every device change. The choose dialog
     * is opened with this list.
     */
    protected List<Device> deviceList;//设备列表
    /**
     * Assigned only when the choose dialog is shown. Before that, device changes can only dismiss
     * the dialog, not update a list.
     */
    private DeviceListChooseView deviceListChooseView;
    protected String uuid;
    /**
     * Set true by photo subclasses. This turns on the unsupported-device check when a device is
     * chosen.
     */
    protected boolean isPhoto = false;
    protected Context context;

    public BasePush(Context context, String uuid) {
        this(context);
        this.uuid = uuid;
    }

    public BasePush(Context context) {
        this.context = context;
        // Pairs with removeOnResultListener in onDestroy. Until that runs, the singleton keeps a
        // reference to this object and its context.
        ControlPointManager.getmInstance().setOnResultListener(this);
    }

    @Override
    public boolean push() {
        // Returning false means the push was stopped or deferred to the dialog. Subclasses chain
        // with &&, so their own push step runs only on true.
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        //如果是推送视频时,需要弹起性能建议框
        if (Utils.needPopNoticeDialog()) {
            CommonDialogManager.getInstance().showSituationView(context);
            return false;
        }
        if (Utils.isPresentDeviceView()) {
            showDevicesList();
            return false;
        }
        return true;
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean isFinish, int errorCode) {

    }

    @Override
    public void onReceiveResultInfo(Device device) {

    }

    @Override
    public void onDeviceAdded(Device device) {
        updateDeviceView();
    }

    @Override
    public void onDeviceRemoved(Device device) {
        updateDeviceView();
    }

    @Override
    public void onDeviceUpdated(Device device) {
        updateDeviceView();
    }

    private void updateDeviceView() {
        LogUtil.d("myVersion518 device list changed.");
        // Device callbacks may arrive off the main thread. The method reposts itself to the main
        // thread, where the check passes on re-entry. The post key is the BasePush class hash,
        // which is the same for every instance and is the key onDestroy removes.
        if (!Utils.checkRuningMainThread()) {
            MainHandleUtil.getInstance().send(BasePush.class.hashCode(), new Action1<Integer>() {
                @Override
                public void invoke(Integer integer) {
                    updateDeviceView();
                }
            });
            return;
        }

        deviceList = ControlPointManager.getmInstance().getDeviceList();
        // An empty or null list closes the choose dialog instead of showing it empty.
        if (CollectionUtils.isNullOrEmpty(deviceList)) {
            CommonDialogManager.getInstance().dismissDeviceChooseView();
        } else if (deviceListChooseView != null) {
            deviceListChooseView.updateMirrorDeviceList(deviceList, DeviceUtil.getUUID());
        }
    }

    private void showDevicesList() {
        deviceListChooseView = CommonDialogManager.getInstance().showMirrorDialog(context, deviceList,
                DeviceUtil.getUUID(), new BaseDialog.DialogCallback<Device>() {
                    @Override
                    public void onItemClick(Device result) {
                        CommonDialogManager.getInstance().dismissDeviceChooseView();//关闭当前弹框
                        //更新uuid
                        String remoteUUID = "";
                        // A null choice stores an empty UUID.
                        if (result != null) {
                            remoteUUID = result.getUUID();
                        }
                        PreferenceUtil.getmInstance().setCastedDeviceUUID(remoteUUID);
                        // The host activity hears of the choice before any push check, even when
                        // the push is later stopped.
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).onDeviceItemClick(result);
                        } else if (context instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) context).onDeviceItemClick(result);
                        }

                        //执行推送逻辑
                        if (isPhoto && Utils.isImNotSupportToast(R.string.toast_03, result)) {
                            return;
                        }

                        // The notice check from push() runs again at the moment of choosing. If it
                        // shows the dialog, nothing is pushed.
                        if (Utils.needPopNoticeDialog()) {
                            //如果是推送视频时,需要弹出性能建议框
                            CommonDialogManager.getInstance().showSituationView(context);
                            return;
                        }
                        // This is a virtual call, so the subclass override does the real push.
                        // pushBack runs only when it returns true.
                        if (pushVideo()) {//需要调用子类实现
                            if(context instanceof IPushBack){
                                ((IPushBack)context).pushBack();
                            }
                        }
                    }

                    @Override
                    public void onSingleClick(View view) {
                        // Any other click on the dialog just closes it.
                        CommonDialogManager.getInstance().dismissDeviceChooseView();
                    }
                });
    }

    /**
     * The default pushes nothing and reports success.
     */
    protected boolean pushVideo() {
        return true;
    }

    public void onDestroy() {
        ControlPointManager.getmInstance().removeOnResultListener(this);
        MainHandleUtil.getInstance().removeMsg(BasePush.class.hashCode());
    }
}
