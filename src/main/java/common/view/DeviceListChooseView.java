/*
 * A dialog that lists devices for the user to pick from, with the device currently under control
 * moved to the top, and shows a loading animation while a discovery scan runs. onCreate inflates
 * and binds the layout and builds the adapter. It then either scans and sizes the list from the
 * manager's devices, or, when fromWhere is the login tag, sizes from the given list and scans only
 * if that list is empty. Row picks reach the caller through DialogCallback, and
 * updateMirrorDeviceList pushes new lists in, reposting itself to the main thread when needed.
 * Delayed work is posted under the WHAT key, and releaseData cancels it and drops the listener and
 * context.
 */
package common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import common.control.TvgListAdapter;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.Constants;
import common.utils.tool.DeviceUtil;
import common.utils.tool.JsonUtils;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.List;

import module.home.activity.MineActivity;
import module.newuser.NewUserActivity;
import module.qimo.aidl.Device;
import module.setting.activity.DeviceQuestionActivity;
import module.setting.activity.PlayTroubleActivity;

import support.iqiyi.rn.RNManager;
import support.iqiyi.scan.QiyiScanController;
import support.iqiyi.scan.ScanType;

import tv.landerel.androidphone.R;

public class DeviceListChooseView extends BaseDialog {
  /**
   * The key is derived from the class, so every instance posts and removes its main-handler
   * messages under the same value.
   */
  private static final int WHAT = DeviceListChooseView.class.hashCode();
  private final String TAG = DeviceListChooseView.class.getSimpleName();
  private Context ctx;

  @BindView(R.id.lvTvgDevices)
  ListView lvTvgDevices;
  @BindView(R.id.tvAddTvg)
  TextView tvAddTvg;
  @BindView(R.id.tvSearch)
  TextView tvSearch;
  @BindView(R.id.llNoTvg)
  LinearLayout llNoTvg;
  @BindView(R.id.tvWifiName)
  TextView tvWifiName;
  /**加载**/
  @BindView(R.id.ivLoading)
  ImageView ivLoading;
  @BindView(R.id.btnCancel)
  Button btnCancel;
  @BindView(R.id.llAddTvg2)
  LinearLayout llAddTvg2;
  @BindView(R.id.llAddTvg)
  LinearLayout llAddTvg;
  @BindView(R.id.tvAddTvg2)
  TextView tvAddTvg2;
  @BindView(R.id.rootView)
  LinearLayout rootView;

  private TvgListAdapter deviceAdapter;
  private List<Device> devices;
  private String uuid = "";
  private DialogCallback listener;
  //防止curDeviceMoveTop(devices)修改devices
  private byte[] lock = new byte[0];

  public DeviceListChooseView(Context context) {
    super(context);
    this.ctx = context;
  }

  /**
   * The given list is reordered in place before it is stored, so the caller's list also ends up
   * with the current device first.
   */
  public DeviceListChooseView(Context context, int theme, List<Device> devices, String uuid,
      DialogCallback listener) {
    super(context, theme);
    this.ctx = context;
    this.listener = listener;
    this.devices = curDeviceMoveTop(devices);
    this.uuid = uuid;
  }

  private String fromWhere;

  /**
   * A non-empty fromWhere hides the add-device row and makes cancel dismiss without notifying the
   * listener. The login tag value also changes how searching and sizing work.
   */
  public DeviceListChooseView(Context context, String fromWhere, int theme, List<Device> devices, String uuid,
      DialogCallback listener){
    super(context, theme);
    this.ctx = context;
    this.listener = listener;
    this.devices = curDeviceMoveTop(devices);
    this.uuid = uuid;
    this.fromWhere = fromWhere;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtil.d("create device list dialog");
    initView();
    initListener();
  }

  @Override public void show() {
    super.show();
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9.0及以上检查定位权限
      // The cast requires the dialog to be built with an Activity context.
      Utils.checkLocationPermission((Activity)ctx,true);
    }

    String wifiSSID = Utils.getWifiSSID();
    String nowCurrenWifi = StringUtil.getString(R.string.now_current_wifi);
    // The Wi-Fi label is refreshed on every show, not only when the dialog is created.
    tvWifiName.setText(nowCurrenWifi + wifiSSID);
  }

  private void initListener() {
    deviceAdapter.setOnItemClickListener(new TvgListAdapter.OnItemClickListener() {
      @Override public void OnItemClick(int position, Device data) {
        if (DeviceListChooseView.this.listener != null) {
          DeviceListChooseView.this.listener.onItemClick(data);
        }
      }
    });
  }

  private void initView() {
    setContentView(R.layout.view_choose_device_copy);
    ButterKnife.bind(this);

    if (!Utils.isEmptyOrNull(fromWhere)) {
      llAddTvg.setVisibility(View.GONE);
      // The adapter receives fromWhere, or an empty string when none is set.
      deviceAdapter = TvgListAdapter.createTvgListAdapter(devices, uuid, fromWhere);
    } else {
      deviceAdapter = TvgListAdapter.createTvgListAdapter(devices, uuid, "");
    }
    deviceAdapter.setChooseView(this);
    // The adapter is told whether it is hosted by the new-user screen.
    deviceAdapter.setNewUserActivity(this.ctx instanceof NewUserActivity);
    lvTvgDevices.setAdapter(deviceAdapter);
    setCanceledOnTouchOutside(false);
    // The selection is synced to the current control device before any scan starts.
    updateDeviceList();
    if(!Constants.LOGIN_JAVASCRIPT_TAG.equals(fromWhere)) {
      List<Device> deviceLists = ControlPointManager.getmInstance().getDeviceList();
      calViewHeight(deviceLists);
      // On this path the search always starts, but startSearchDevice returns early if the dialog
      // already holds devices.
      startSearchDevice();
      LogUtil.d("OnlineState: start to check im device online state in DeviceListChooseView");
      Utils.checkIMDevicesStatus(deviceLists);
    } else {
      calViewHeight(devices);
      if(devices == null || devices.size() == 0) {
        startSearchDevice();
      }
    }
  }

  // 按设备数量计算列表高度，最多显示4.5项
  private void calViewHeight(List<Device> deviceLists){
    if(lvTvgDevices != null) {
      int deviceSize = deviceLists != null ? deviceLists.size() : 0;
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lvTvgDevices.getLayoutParams();
      // Each row counts as 69dp, with 10dp between rows, and each term is converted to pixels on
      // its own. For 3 devices the height is 3×69 + 2×10 = 227dp. For 0 devices it is one row. For
      // 5 or more it is 4.5×69, which is 310.5dp, truncated to whole pixels, so the list scrolls.
      int height = (int)((Utils.dip2px(69f)) * 4.5);
      if (deviceSize == 0) {
        height = Utils.dip2px(69f);
      } else if (deviceSize > 0 && deviceSize <= 4) {
        height = Utils.dip2px(69f) * deviceSize + (deviceSize - 1) * Utils.dip2px(10f);
      }

      if (layoutParams == null) {
        // Without existing params, full width is assumed alongside the computed height.
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
      } else {
        layoutParams.height = height;
      }
      lvTvgDevices.setLayoutParams(layoutParams);
    }
  }
  /**
   * Finds the first entry whose UUID matches the current control device, removes it and reinserts
   * it at index 0, changing the passed list itself, and returns that same list. For example, [A,
   * B, C] with C under control becomes [C, A, B]. A null or empty list, or no control device,
   * returns the list unchanged.
   */
  private List<Device> curDeviceMoveTop(List<Device> ds) {
    synchronized (lock) {
      Device curDevice = Utils.getControlDevice();
      if (curDevice != null && ds != null && !ds.isEmpty()) {
        Device taggetDevice = null;
        for (Device d : ds) {
          if (d.getUUID().equals(curDevice.getUUID())) {
            taggetDevice = d;
            break;
          }
        }
        if (taggetDevice != null && ds.remove(taggetDevice)) {
          ds.add(0, taggetDevice);
        }
        return ds;
      }

      return ds;
    }
  }

  private Action0 itemAction;

  /**
   * The action runs just before a clicked device is connected, and whether it is set is also
   * passed on to connectBleForDevice.
   */
  public void setItemAction(Action0 itemAction) {
    this.itemAction = itemAction;
  }

  @OnClick({R.id.tvSearch, R.id.llAddTvg, R.id.ivQuestion, R.id.btnCancel, R.id.llAddTvg2,R.id.rootView}) void onViewClick(
      final View view) {
    switch (view.getId()) {
      case R.id.tvSearch:
        startSearchDevice();
        break;
      case R.id.ivQuestion:
        //弹出跳转到问题界面
        DeviceQuestionActivity.Companion.launchMe(this.ctx);
        break;
      case R.id.llAddTvg:
        // From the playback-trouble screen, adding a device is refused with a toast instead of
        // opening the device-type flow.
        if(this.ctx instanceof PlayTroubleActivity) {
          Utils.showDefaultToast(R.string.fault_no_device_tip);
          return;
        }
        // The known devices are serialized to JSON and handed to the React Native device-type
        // screen.
        String s = JsonUtils.getDevicesJson();
        RNManager.INSTANCE.startDevicesType(s);
        break;
      case R.id.llAddTvg2:
        //点击“添加tvg”动作
        if(QiyiScanController.INSTANCE.isCameraAdvertiseActivity((Activity)ctx)) {
          if (listener != null) {
            listener.onSingleClick(view);
          }
        } else {
          QiyiScanController.INSTANCE.startScan(ctx, ScanType.UNFIND);
        }
        break;
      case R.id.btnCancel:
      case R.id.rootView:
        // With fromWhere set, cancel and outside taps only dismiss, without telling the listener.
        if (!Utils.isEmptyOrNull(fromWhere)) {
          CommonDialogManager.getInstance().dismissDeviceChooseView();
          return;
        }

        if (listener != null) {
          listener.onSingleClick(view);
        }
        CommonDialogManager.getInstance().dismissDeviceChooseView();
        break;
    }
  }

  /**
   * Returns true when the pick should be ignored. That happens for a null device or UUID, for the
   * current device unless forQimo is set, when the 4G check state is 0, or when DeviceUtil reports
   * that switching to the device is not possible.
   */
  public boolean showToasForSelectDevice(Device d, boolean forQimo) {
    Device curDevice = Utils.getControlDevice();
    if (d == null || d.getUUID() == null) {
      return true;
    }
    // With no device under control, the comparison uses "", so any device with a real UUID passes
    // this check.
    String uuid = curDevice == null ? "" : curDevice.getUUID();
    if (d.getUUID().equals(uuid) && !forQimo) {
      return true;
    }
    int state = DeviceUtil.getCheck4GState(d);
    if (state == 0) {
      return true;
    }
    return !DeviceUtil.isCanSwitchDevice(mContext, d);
  }

  @OnItemClick(R.id.lvTvgDevices) void onViewItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    // On the login path the position is looked up in the list the adapter shows; otherwise in the
    // manager's freshly reordered list, so it matches the clicked row only while the adapter shows
    // the same order.
    List<Device> devicelist = Constants.LOGIN_JAVASCRIPT_TAG.equals(fromWhere) ? this.devices
        : this.curDeviceMoveTop(ControlPointManager.getmInstance().getDeviceList());
    if (devicelist != null && devicelist.size() > position) {
      Device device = devicelist.get(position);
      // forQimo is true here, so picking the device already under control is not skipped by the
      // same-UUID check.
      if (showToasForSelectDevice(device, true)) {
        return;
      }
      if (itemAction != null) {
        itemAction.invoke();
      }
      DeviceUtil.connectBleForDevice(device, this.itemAction != null);
      if (listener != null) {
        if(device != null) {
          listener.onItemClick(device);
        }

        // The MineActivity instance is looked up in the app's registry by its class hash and
        // refreshed only if it is present.
        MyApplicationLike app = MyApplicationLike.getmInstance();
        MineActivity mineActivity = (MineActivity) app.appInfo.getActivity(MineActivity.class.hashCode());
        //更改界面的名称
        if(mineActivity != null) {
          mineActivity.initCurrentDevice(true);
        }
      }
      // The list used to resolve the click becomes the dialog's data, and the picked UUID is
      // highlighted in the adapter.
      this.devices = devicelist;
      if (device != null) {
        uuid = device.getUUID();
        deviceAdapter.updateDevice(devices, uuid);
      }
      updateDeviceList();
    } else {
      // A position outside the list shows a notice dialog and closes the chooser.
      CommonDialogManager.getInstance().showNoticeWithImageDialog(getContext(), 0);
      CommonDialogManager.getInstance().dismissDeviceChooseView();
    }
  }

  /**
   * Keeps uuid equal to the current control device. The adapter is pushed a new highlight only
   * when the UUID changed, or cleared to "" when nothing is under control.
   */
  private void updateDeviceList() {
    Device d = Utils.getControlDevice();
    if (d != null) {
      String curUUID = d.getUUID();
      if (!curUUID.equals(uuid)) {
        uuid = curUUID;
        deviceAdapter.updateDevice(devices, uuid);
      }
    } else {
      uuid = "";
      deviceAdapter.updateDevice(devices, uuid);
    }
  }

  /**
   * 更新镜像列表
   *
   * @param deviceList
   */
  public void updateMirrorDeviceList(final List<Device> deviceList, final String uuid) {
    // The list is reordered before the thread check. The reposted call reorders it again, which
    // changes nothing because the current device is already first.
    final List<Device> deviceTmp = curDeviceMoveTop(deviceList);
    if (!Utils.checkRuningMainThread()) {
      // Posting under WHAT lets releaseData cancel an update that has not yet reached the main
      // thread.
      MainHandleUtil.getInstance().send(WHAT, new Action1<Integer>() {
        @Override public void invoke(Integer integer) {
          updateMirrorDeviceList(deviceTmp, uuid);
        }
      });
      return;
    }

    this.devices = deviceTmp;
    this.uuid = uuid;
    calViewHeight(deviceTmp);
    updateDeviceList();
    deviceAdapter.updateDevice(deviceTmp, uuid);
    // An empty list restarts the search animation; otherwise the loading view is swapped for the
    // list.
    if (deviceTmp == null || deviceTmp.size() == 0) {
      LogUtil.d(TAG, "devices is null or devices size is 0 dismiss it");
      startSearchDevice();
    } else {
      hideSearchingView();
    }
  }

  private void hideSearchingView() {
    // This acts only while the loader is visible, so repeated calls are harmless.
    if (ivLoading.getVisibility() == View.VISIBLE) {
      lvTvgDevices.setVisibility(View.VISIBLE);
      ivLoading.setVisibility(View.GONE);
    }
  }

  /**
   * 开始查询动画view，停止查询停止view
   */
  private void startSearchDevice() {
    // With devices already in hand, no scan runs: the loader is hidden and the selection is
    // resynced.
    if (!(devices == null || devices.isEmpty())) {
      hideSearchingView();
      updateDeviceList();
      return;
    }

    ivLoading.setVisibility(View.VISIBLE);
    Utils.startAnim(ivLoading);

    // Both the network search and the BLE scan start, and their results are read from the manager
    // in the delayed task below.
    ControlPointManager.getmInstance().searchQimo();
    ControlPointManager.getmInstance().startBleScan();

    MainHandleUtil.getInstance().sendDelayed(WHAT, new Action1<Integer>() {
      @Override public void invoke(Integer integer) {
        ivLoading.clearAnimation();
        // After the delay the manager's list, reordered, replaces the dialog's devices whatever
        // they held before.
        devices = DeviceListChooseView.this.curDeviceMoveTop(ControlPointManager.getmInstance().getDeviceList());
        if(!Constants.LOGIN_JAVASCRIPT_TAG.equals(fromWhere)) {
          // Outside the login path the list is always revealed, but the adapter and height are
          // updated only when devices were found.
          if (devices == null || devices.size() == 0) {
            lvTvgDevices.setVisibility(View.VISIBLE);
            ivLoading.setVisibility(View.GONE);
          } else {
            lvTvgDevices.setVisibility(View.VISIBLE);
            ivLoading.setVisibility(View.GONE);
            deviceAdapter.updateDevice(devices, uuid);
            calViewHeight(devices);
          }
        } else {
          // 只统计有wifi连接的奇魔设备
          List<Device> tempDevices = new ArrayList<>();
          if(devices != null && devices.size() > 0){
            for(Device device : devices){
              if(device.isQimoDevice() && device.hasWifiLink()){
                tempDevices.add(device);
              }
            }
          }
          if(tempDevices.size() > 0){
            lvTvgDevices.setVisibility(View.VISIBLE);
            ivLoading.setVisibility(View.GONE);
            // The filter only decides whether anything counts as found. The adapter still gets the
            // full device list.
            deviceAdapter.updateDevice(devices, uuid);
            calViewHeight(devices);
          }else{
            // On the login path with no matching device, only the loader is hidden, and the list's
            // visibility is left as it was.
            ivLoading.setVisibility(View.GONE);
          }
        }
      }
    }, 3000);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Every key press is passed to the listener first, and the back key also dismisses through the
    // dialog manager before the default handling runs.
    if (listener != null) {
      listener.onKeyDown(keyCode, event);
    }
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      CommonDialogManager.getInstance().dismissDeviceChooseView();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public void releaseData() {
    super.releaseData();
    LogUtil.d(TAG, "release device list dialog");
    this.listener = null;
    this.itemAction = null;
    this.ctx = null;
    // Removing by WHAT cancels the pending delayed refresh and any reposted list update, so
    // neither runs against a released dialog.
    MainHandleUtil.getInstance().removeMsg(WHAT);
  }
}
