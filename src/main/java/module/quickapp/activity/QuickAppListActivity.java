/*
 * Lists quick apps grouped by category and launches the chosen one on a selected TV device, then
 * offers a remote-control dialog that sends key presses to it. Category and app data come from one
 * network request; a category tap swaps the app list from a name-keyed map built from that
 * response. An app tap goes through a device and capability check, sends a start_es command, and
 * waits for two callbacks: onMsgResult reports the command result, and onReceiveResultInfo reports
 * whether a quick app is running. The fields mDevice, currentUUID, isAppItemClicked and
 * isQuickAppConnected carry this state between those callbacks, and every user step also sends a
 * behavior pingback.
 */
package module.quickapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import common.base.activity.BaseActivity;
import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.MyLinearLayoutManager;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.quickapp.control.AppListAdapter;
import module.quickapp.control.AppListDecoration;
import module.quickapp.control.AppTypeAdapter;
import module.quickapp.control.AppTypeItemDecoration;
import module.quickapp.dialog.QuickAppControlDialog;
import module.quickapp.listener.AppListItemClickListener;
import module.quickapp.listener.AppTypeItemClickListener;
import module.quickapp.listener.PingBackListener;
import module.quickapp.listener.QuickAppControlListener;
import module.quickapp.model.AppTypeData;
import module.quickapp.model.QuickAppInfo;
import module.quickapp.model.QuickAppItem;
import module.quickapp.model.cmd.Args;
import module.quickapp.model.cmd.ControlData;
import module.quickapp.model.cmd.QuickData;
import module.web.activity.ForumActivity;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * Screen that both browses the quick-app catalog and acts as a remote control for the launched
 * app; it hides the base bottom controller bar and handles back itself.
 */
public class QuickAppListActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout contentRoot;
    private FrameLayout reNoWifiView;
    private RelativeLayout noDataView;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout experience;
    private TextView deviceName;
    private ImageView refresh;

    private AppTypeAdapter appTypeAdapter;
    private AppListAdapter appListAdapter;

    /**
     * Tells the device picker what to do after a pick: DEFAULT only switches the device, QUICK_APP
     * also retries launching the clicked app.
     */
    private final int DEVICE_LIST_CLICK_TYPE_DEFAULT = 1;
    private final int DEVICE_LIST_CLICK_TYPE_QUICK_APP = 2;

    /**
     * Index of the category that is selected when the catalog loads; as an int field it starts at
     * 0, so the first category is selected unless it is set.
     */
    private int position;
    /**
     * Category name to app list, rebuilt on each successful catalog response and read by the
     * category click handler.
     */
    private Map<String, List<QuickAppItem.ResultListItem>> map;
    /**
     * App list currently shown in the second RecyclerView.
     */
    private List<QuickAppItem.ResultListItem> appList;
    /**
     * Target device for every command; it starts as the global control device and is replaced when
     * the user picks one from the picker.
     */
    private Device mDevice;

    /**
     * Kept so later connection reports can update the dialog while it is showing instead of
     * opening a second one.
     */
    private QuickAppControlDialog quickAppControlDialog;
    /**
     * UUID of mDevice, or empty when no device is set; commands are addressed with it and device
     * reports are matched against it.
     */
    private String currentUUID = "";
    /**
     * Last app the user tapped; its package name goes into outgoing commands and into the
     * app-click pingback.
     */
    private QuickAppItem.ResultListItem clickQuickAppItem;
    /**
     * Set only after a start command succeeds and cleared by the next running-state report, so
     * that report opens the control dialog and logs the click once.
     */
    private boolean isAppItemClicked; //是否有点击item
    /**
     * Updated from device reports; it decides whether exiting sends a close command and what the
     * dialog and pingback show.
     */
    private boolean isQuickAppConnected; //快应用是否连接


    /**
     * Needs only a Context; the screen loads all of its data itself in onCreate.
     */
    public static void launchMe(Context context) {
        Intent intent = new Intent(context, QuickAppListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Logs the page view, then builds the views; initData and initAction depend on the views that
     * initView looks up, so this order must be kept.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quik_app);
        pingBackListener.activityShow();
        initView();
        initData();
        initAction();
    }


    /**
     * Sets up the left category list and the right app list, each with its own decoration and a
     * vertical layout manager.
     */
    private void initView() {
        contentRoot = findViewById(R.id.contentRoot);
        reNoWifiView = findViewById(R.id.nowifiLayoutId);
        noDataView = findViewById(R.id.noDataLayoutId);
        ivBack = findViewById(R.id.title_back_imgview);
        ivBack.setImageResource(R.drawable.close);
        tvTitle = findViewById(R.id.common_title_textview);

        experience = findViewById(R.id.experience);
        deviceName = findViewById(R.id.deviceName);
        refresh = findViewById(R.id.refresh);
        RecyclerView recyclerViewOne = findViewById(R.id.recyclerViewOne);
        RecyclerView recyclerViewTwo = findViewById(R.id.recyclerViewTwo);

        // Nested scrolling is turned off on both lists, so each scrolls on its own.
        recyclerViewOne.setNestedScrollingEnabled(false);
        recyclerViewOne.addItemDecoration(new AppTypeItemDecoration());
        LinearLayoutManager linearLayoutManagerOne = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewOne.setLayoutManager(linearLayoutManagerOne);
        // A category tap passes the category name, which is looked up in map, so the names shown
        // must be the same keys used when map was filled.
        appTypeAdapter = new AppTypeAdapter(this, new AppTypeItemClickListener() {
            @Override
            public void onItemClick(String data) {
                appList = map.get(data);
                appListAdapter.updateData(appList);
                pingBackListener.categoryListClick(data);
                // Returns the new list to its top so it does not keep the previous category's
                // scroll offset.
                recyclerViewTwo.scrollToPosition(0);
            }
        });
        recyclerViewOne.setAdapter(appTypeAdapter);

        recyclerViewTwo.setNestedScrollingEnabled(false);
        recyclerViewTwo.addItemDecoration(new AppListDecoration());
        LinearLayoutManager linearLayoutManagerTwo = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewTwo.setLayoutManager(linearLayoutManagerTwo);
        appListAdapter = new AppListAdapter(this, new AppListItemClickListener() {
            @Override
            public void onItemClick(QuickAppItem.ResultListItem data) {
                // Stored before jumpQuickApp because the command JSON and the pingback both read
                // the package name from this field.
                clickQuickAppItem = data;
                jumpQuickApp();
            }
        });
        recyclerViewTwo.setAdapter(appListAdapter);
        ((ImageView) findViewById(R.id.controlView)).setOnClickListener(this);
        // Show pingbacks for the refresh and remote buttons are sent once, when the views are
        // built.
        pingBackListener.refreshBtnShow();
        pingBackListener.remoteBtnShow();
    }

    /**
     * Builds the JSON for a device command: action names the command, pkg is the clicked app's
     * package (or an empty string when none is known), and from is a fixed string; the result is
     * passed to quickAppOperate.
     */
    private String getJsonData(String action, Args args) {
        QuickData quickData = new QuickData();
        quickData.action = action;
        if (clickQuickAppItem == null || clickQuickAppItem.app == null || TextUtils.isEmpty(clickQuickAppItem.app.packageName)) {
            quickData.pkg = "";
        } else {
            quickData.pkg = clickQuickAppItem.app.packageName;
        }

        // Fixed sender identifier sent with every command.
        quickData.from = "com.telledex.mediacenter";
        quickData.args = args;
        // A new Gson per call; with Gson's default settings, null fields such as args in a
        // start_es command are left out of the JSON.
        return new Gson().toJson(quickData);
    }

    /**
     * Wraps one Android KeyEvent code as an es_remote_control intention inside an es_cmd command;
     * for example KEYCODE_DPAD_UP is sent as keycode 19.
     */
    private String remoteControl(int keyCode) {
        Args args = new Args();
        ControlData controlData = new ControlData();
        controlData.keycode = keyCode;
        args.intention = "es_remote_control";
        args.data = controlData;
        return getJsonData("es_cmd", args);
    }

    /**
     * Builds an es_close command whose package list holds the single entry "all", sent on exit to
     * close quick apps on the device.
     */
    private String closeRemoteApp() {
        Args args = new Args();
        List<String> pkgs = new ArrayList<>();
        pkgs.add("all");
        ControlData controlData = new ControlData();
        controlData.pkgs = pkgs;
        args.intention = "es_close";
        args.data = controlData;
        return getJsonData("es_cmd", args);
    }

    /**
     * Launch decision for a tapped app. With no device it opens the picker in QUICK_APP mode, so
     * choosing a device calls this again with mDevice set. With a reachable device that passes
     * isEnableUse it sends start_es. Otherwise it shows a toast when is5K is true, or a dialog
     * whose confirm button opens the shop page.
     */
    private void jumpQuickApp() {
        // Logs the click now; the pingback reports "1" only when isQuickAppConnected is already
        // true.
        if (mDevice == null) {
            showDeviceListDialog(DEVICE_LIST_CLICK_TYPE_QUICK_APP);
            quickAppItemClickPingBack();
        } else {
            // A device counts as reachable with either a Wi-Fi link or an online state.
            if (mDevice.hasWifiLink() || mDevice.isOnLine()) {
                if (isEnableUse()) {
                    // The 242 tag comes back as the status in onMsgResult, which marks a
                    // successful start; the pingback for this path is sent later from
                    // onReceiveResultInfo.
                    controlPointManager.quickAppOperate(currentUUID, getJsonData("start_es", null), 242);
                } else {
                    // Reachable but the feature check fails: is5K devices get an upgrade toast,
                    // any other device gets the dialog that opens the shop page.
                    if (is5K()) {
                        Utils.showDefaultToast("电视果设备版本过低，请升级版本");
                    } else {
                        CommonDialogManager.getInstance().showNoTitleDialog(this, getString(R.string.auto_play_only5k), "", getString(R.string.try_first), new BaseDialog.DialogCallback() {
                            @Override
                            public void onSingleClick(View view) {
                                super.onSingleClick(view);
                                jumpBuy5KShopping();
                            }
                        }, 1);
                    }
                    // Failed launch attempts are logged right away because no device report will
                    // follow.
                    quickAppItemClickPingBack();
                }
            } else {
                // Device not reachable: same split as above, but is5K devices get a
                // device-not-found toast.
                if (is5K()) {
                    Utils.showDefaultToast("未找到设备，请查找设备并重新连接");
                } else {
                    CommonDialogManager.getInstance().showNoTitleDialog(this, getString(R.string.auto_play_only5k), "", getString(R.string.try_first), new BaseDialog.DialogCallback() {
                        @Override
                        public void onSingleClick(View view) {
                            super.onSingleClick(view);
                            jumpBuy5KShopping();
                        }
                    }, 1);
                }
                // The pingback here reports success only if an earlier report left
                // isQuickAppConnected true.
                quickAppItemClickPingBack();
            }

        }
    }

    /**
     * Opens the shop page in ForumActivity, passing the URL in the forumUrl extra; used by the
     * experience button and by the unsupported-device dialogs.
     */
    private void jumpBuy5KShopping() {
        Intent intent = new Intent(QuickAppListActivity.this, ForumActivity.class);
        String forumUrl = "https://shop.example/item/device";
        intent.putExtra("forumUrl", forumUrl);
        startActivity(intent);
    }

    /**
     * Fills the title and device label, then either asks for a device or shows the loading dialog,
     * and always starts the catalog request.
     */
    private void initData() {
        tvTitle.setText(StringUtil.getString(R.string.quick_app));
        // Starts from the device already chosen elsewhere in the app; it may be null.
        mDevice = Utils.getControlDevice();
        showDeviceInfo();
        // When the current device fails both checks, including when it is null, the picker is
        // shown in DEFAULT mode instead of the loading dialog.
        if (!isEnableUse() && !is5K())
            showDeviceListDialog(DEVICE_LIST_CLICK_TYPE_DEFAULT);
        else
            CommonDialogManager.getInstance().showLoadNewDialog(this);
        // Runs in both branches, so the catalog loads even while the user is still picking a
        // device.
        requestQuickAppInfo();
    }

    /**
     * True only when the device reports a feature_bitmap that is not -1 and has bit 0x80 set.
     * Example: 0x81 passes and 0x7F fails; -1 is rejected on its own because all of its bits, 0x80
     * included, are set.
     */
    private boolean isEnableUse() {
        return mDevice != null && mDevice.getInfo() != null && mDevice.getInfo().value != null
                && mDevice.getInfo().value.feature_bitmap != -1 && (mDevice.getInfo().value.feature_bitmap & 0x0000000000000080L) != 0;
    }

    /**
     * Compares the device version with 16; a null device gives false.
     */
    private boolean is5K() {
        return mDevice != null && mDevice.getQiyiDeviceVersion() == 16;
    }

    /**
     * Shows the known devices from ControlPointManager; type is captured by the callback so the
     * chosen device is handled in the mode this dialog was opened with.
     */
    private void showDeviceListDialog(int type) {
        pingBackListener.deviceListShow();
        // Dismissing without a choice leaves mDevice unchanged.
        CommonDialogManager.getInstance().showMirrorDialog(QuickAppListActivity.this, ControlPointManager.getmInstance().getDeviceList(), "", new BaseDialog.DialogCallback<Device>() {
            @Override
            public void onSingleClick(View view) {
                CommonDialogManager.getInstance().dismissDeviceChooseView();
            }

            @Override
            public void onItemClick(Device data) {
                // The picker is closed before the device is applied, so a dialog opened by the
                // retry in deviceItemClick is not dismissed with it.
                CommonDialogManager.getInstance().dismissDeviceChooseView();
                deviceItemClick(data, QuickAppListActivity.this, type);
                // Logs the chosen device's version as text, or an empty string when the device is
                // null.
                pingBackListener.deviceListClick(data != null ? data.getQiyiDeviceVersion() + "" : "");
            }
        });
    }

    /**
     * A null pick is ignored. Otherwise the base activity is told about the new device first, then
     * mDevice and currentUUID are switched, and in QUICK_APP mode the launch is retried; since
     * mDevice is now non-null, the retry cannot reopen the picker.
     */
    private void deviceItemClick(Device device, Context context, int type) {
        if (device != null) {
            if (context instanceof BaseActivity)
                ((BaseActivity) context).onDeviceItemClick(device);
            mDevice = device;
            showDeviceInfo();
            if (type == DEVICE_LIST_CLICK_TYPE_QUICK_APP) {
                jumpQuickApp();
            }
        }

    }

    /**
     * Keeps the label and currentUUID in step with mDevice; an empty currentUUID makes
     * onReceiveResultInfo ignore every report.
     */
    private void showDeviceInfo() {
        if (mDevice != null) {
            deviceName.setText("当前设备：" + mDevice.getFriendlyName());
            currentUUID = mDevice.getUUID();
        } else {
            deviceName.setText("当前设备：请选择设备");
            currentUUID = "";
        }
    }

    /**
     * The remote button gets its listener in initView; only back, experience and refresh are wired
     * here.
     */
    private void initAction() {
        ivBack.setOnClickListener(this);
        experience.setOnClickListener(this);
        refresh.setOnClickListener(this);
    }

    /**
     * 请求快应用数据
     */
    private void requestQuickAppInfo() {
        // On a non-empty response, builds the category entries and map in one pass, marks the
        // entry at position as selected and shows its apps. A null body or an empty data list
        // shows the no-data view instead.
        ApiServiceManager.getmInstance().requestQuickAppInfo(new Callback<QuickAppInfo>() {
            @Override
            public void onResponse(@NotNull Call<QuickAppInfo> call, @NotNull Response<QuickAppInfo> response) {
                // Dismissed first so the loading dialog closes whatever the response holds.
                CommonDialogManager.getInstance().dismissLoadNewDialog();
                if (response.body() != null) {
                    QuickAppInfo quickAppInfo = response.body();
                    if (quickAppInfo.data != null && quickAppInfo.data.size() > 0) {
                        List<QuickAppItem> quickAppItemList = quickAppInfo.data;
                        List<AppTypeData> appTypeDataList = new ArrayList<>();
                        // A fresh map replaces the old one; if two categories share a name, the
                        // later list overwrites the earlier one in map while both names still
                        // appear in the category list.
                        map = new HashMap<>();
                        for (int i = 0; i < quickAppItemList.size(); i ++) {
                            QuickAppItem item = quickAppItemList.get(i);
                            AppTypeData appTypeData = new AppTypeData();
                            appTypeData.setName(item.categoryName);
                            // Example: with position 0 and categories A, B and C, A is marked
                            // selected and its apps fill the right list.
                            if (i == position) {
                                appTypeData.setSelect(true);
                                appList = item.extAppAccountResultList;
                            } else
                                appTypeData.setSelect(false);

                            appTypeDataList.add(appTypeData);
                            map.put(item.categoryName, item.extAppAccountResultList);
                        }
                        // The content is shown before the adapters are updated; the no-data and
                        // no-Wi-Fi views keep their current visibility.
                        contentRoot.setVisibility(View.VISIBLE);
                        appTypeAdapter.updateData(appTypeDataList);
                        appListAdapter.updateData(appList);
                        pingBackListener.categoryListShow();
                        pingBackListener.appListShow();
                    } else {
                        // Empty data: only the no-data view is shown.
                        noDataView.setVisibility(View.VISIBLE);
                        reNoWifiView.setVisibility(View.GONE);
                        contentRoot.setVisibility(View.GONE);
                    }
                } else {
                    // A null body, such as an error response, is treated the same as empty data.
                    noDataView.setVisibility(View.VISIBLE);
                    reNoWifiView.setVisibility(View.GONE);
                    contentRoot.setVisibility(View.GONE);
                }

            }

            // A failed request shows the no-Wi-Fi view when there is no network connection and the
            // no-data view otherwise; the content is hidden either way.
            @Override
            public void onFailure(@NotNull Call<QuickAppInfo> call, @NotNull Throwable t) {
                if (!Utils.isConnectNetWork()) {
                    reNoWifiView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    reNoWifiView.setVisibility(View.GONE);
                }
                contentRoot.setVisibility(View.GONE);
                CommonDialogManager.getInstance().dismissLoadNewDialog();
            }
        });
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        // Falls back to the global control device when none is selected, so a removal is still
        // matched against the device in use.
        Device matchDevice = mDevice;
        if (matchDevice == null)
            matchDevice = Utils.getControlDevice();
        // Only a removal of the matching device clears the connection state, and the dialog is
        // updated only while it is showing.
        if (matchDevice != null && matchDevice.getUUID().equals(device.getUUID())) {
            isQuickAppConnected = false;
            if (quickAppControlDialog != null && quickAppControlDialog.isShowing()) {
                quickAppControlDialog.setQuickAppConnected(false);
            }
        }
    }


    @Override
    public void onMsgResult(Device dev, String cmd, boolean result, int status) {
        // Status carries the tag passed to quickAppOperate; other tags, such as 244 from the exit
        // close, are not handled here.
        super.onMsgResult(dev, cmd, result, status);
        /**
         * 跳转快应用
         */
        if (status == 242) {
            /**
             * 跳快应用结果
             */
            if (Utils.isOperateSuccess(cmd)) {
                // A successful start only raises the flag; the dialog and the pingback wait for a
                // device report that names a running package.
                isAppItemClicked = true;
            }
        } else if (status == 243) {
            /**
             * 快应用控制结果
             */
            if (!Utils.isOperateSuccess(cmd)) {
                Utils.showDefaultToast("操作失败，请重试");
            }
        }
    }


    /**
     * Reports the clicked package and whether it counts as a success. Example: connected with
     * package "a.b" gives ("a.b", "1"); not connected, or no package known, gives "0".
     */
    private void quickAppItemClickPingBack() {
        String packageName;
        if (clickQuickAppItem == null || clickQuickAppItem.app == null || TextUtils.isEmpty(clickQuickAppItem.app.packageName)) {
            packageName = "";
        } else {
            packageName = clickQuickAppItem.app.packageName;
        }
        String isSuccess;
        if (isQuickAppConnected && !TextUtils.isEmpty(packageName))
            isSuccess = "1";
        else
            isSuccess = "0";
        pingBackListener.appListClick(packageName, isSuccess);
    }

    /**
     * Handles device status reports for the current device only. A non-empty es_running_package
     * means a quick app is running, which sets the connection flag, updates or opens the control
     * dialog, and completes a pending click pingback.
     */
    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        // Reports from other devices, or any report while no device is set, are ignored.
        if (!TextUtils.isEmpty(currentUUID) && device != null && currentUUID.equals(device.getUUID())) {
            if (device.getInfo()!=null && device.getInfo().value!=null && !TextUtils.isEmpty(device.getInfo().value.es_running_package)) {
                isQuickAppConnected = true;
                // The dialog work is posted with runOnUiThread so it runs on the main thread
                // whatever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A dialog already showing is only updated; a new one opens only after a
                        // user-started launch, not on every report.
                        if (quickAppControlDialog != null && quickAppControlDialog.isShowing()) {
                            quickAppControlDialog.setQuickAppConnected(true);
                        } else if (isAppItemClicked) {
                            // The dialog receives isQuickAppConnected, which is true at this
                            // point.
                            quickAppControlDialog = CommonDialogManager.getInstance().showQuickAppControlDialog(QuickAppListActivity.this, isQuickAppConnected, quickAppControlListener);
                            pingBackListener.quickAppRemoteShow();
                        }
                        // Clearing the flag before logging makes each successful start produce one
                        // pingback; it reports "1" when a package is known.
                        if (isAppItemClicked) {
                            isAppItemClicked = false;
                            quickAppItemClickPingBack();
                        }
                    }
                });
            } else {
                // No package is running: the dialog shows disconnected, and a pending click is
                // logged as a failure.
                isQuickAppConnected = false;
                if (quickAppControlDialog != null && quickAppControlDialog.isShowing()) {
                    quickAppControlDialog.setQuickAppConnected(false);
                }
                if (isAppItemClicked) {
                    isAppItemClicked = false;
                    quickAppItemClickPingBack();
                }
            }
        }
    }

    /**
     * Pingback keys: every event uses TYPE_QUICK_APP and RAPGE_ACTIVITY, show events add a BLOCK
     * value and click events add both a BLOCK and an RSEAT value.
     */
    private static final String TYPE_QUICK_APP = "quick_app_activity"; //页面类型
    private static final String RAPGE_ACTIVITY = "quickapp"; //页面名称
    private static final String BLOCK_DEVICE_LIST = "device_list";
    private static final String BLOCK_REFRESH_BTN = "refresh_btn"; //更换设备按钮
    private static final String BLOCK_CATEGORY = "category_list"; //分类
    private static final String BLOCK_APP_LIST = "app_list"; //应用列表块标识
    private static final String BLOCK_REMOTE_BTN = "remote_btn"; //遥控器按钮
    private static final String BLOCK_QUICKAPP_REMOTE = "quickapp_remote"; //快应用控制遥控块标识

    /**
     * Click identifiers sent as rseat; RSEAT_APP_LIST uses the same string as the launch command
     * action.
     */
    private static final String RSEAT_DEVICE_LIST = "devicelist_click";
    private static final String RSEAT_REFRESH_BTN = "refresh_btn_click"; //更换设备按钮点击
    private static final String RSEAT_CATEGORY = "category_click"; //分类子项点击
    private static final String RSEAT_APP_LIST = "start_es"; //应用列表子项点击
    private static final String RSEAT_REMOTE_BTN = "remote_btn_click"; //遥控器按钮点击
    private static final String RSEAT_BACK = "back";
    private static final String RSEAT_VOLUME_UP = "volumeup";
    private static final String RSEAT_VOLUME_DOWN = "volumedown";
    private static final String RSEAT_MENU = "menu";
    private static final String RSEAT_UP = "up";
    private static final String RSEAT_DOWN = "down";
    private static final String RSEAT_LEFT = "left";
    private static final String RSEAT_RIGHT = "right";
    private static final String RSEAT_OK = "confirm";
    private static final String RSEAT_CLOSE = "close";

    /**
     * Buttons of the control dialog. Each key button logs its pingback, then sends its KeyEvent
     * code to currentUUID tagged 243, so onMsgResult shows a toast when the device reports
     * failure.
     */
    private final QuickAppControlListener quickAppControlListener = new QuickAppControlListener() {
        @Override
        public void menu() {
            pingBackListener.menuClick();
            controlPointManager.quickAppOperate(currentUUID, remoteControl(KeyEvent.KEYCODE_MENU), 243);
        }

        @Override
        public void reduce() {
            pingBackListener.volumeDownClick();
            controlPointManager.quickAppOperate(currentUUID, remoteControl(KeyEvent.KEYCODE_VOLUME_DOWN), 243);
        }

        @Override
        public void add() {
            pingBackListener.volumeUpClick();
            controlPointManager.quickAppOperate(currentUUID, remoteControl(KeyEvent.KEYCODE_VOLUME_UP), 243);
        }

        @Override
        public void back() {
            pingBackListener.backClick();
            controlPointManager.quickAppOperate(currentUUID, remoteControl(KeyEvent.KEYCODE_BACK), 243);
        }

        @Override
        public void ok() {
            pingBackListener.okClick();
            controlPointManager.quickAppOperate(currentUUID, remoteControl(KeyEvent.KEYCODE_DPAD_CENTER), 243);
        }

        @Override
        public void top() {
            pingBackListener.upClick();
            controlPointManager.quickAppOperate(currentUUID, remoteControl(KeyEvent.KEYCODE_DPAD_UP), 243);
        }

        @Override
        public void bottom() {
            pingBackListener.downClick();
            controlPointManager.quickAppOperate(currentUUID, remoteControl(KeyEvent.KEYCODE_DPAD_DOWN), 243);
        }

        @Override
        public void left() {
            pingBackListener.leftClick();
            controlPointManager.quickAppOperate(currentUUID, remoteControl(KeyEvent.KEYCODE_DPAD_LEFT), 243);
        }

        @Override
        public void right() {
            pingBackListener.rightClick();
            controlPointManager.quickAppOperate(currentUUID, remoteControl(KeyEvent.KEYCODE_DPAD_RIGHT), 243);
        }

        // Close only logs the click; no command is sent to the device.
        @Override
        public void close() {
            pingBackListener.closeClick();
        }
    };

    /**
     * Builds each behavior pingback. Show events use native type "21" with a block, clicks use
     * "20" with a block and an rseat, and the page view uses "22" with neither; some clicks add
     * one extra field such as hdv, s2_1, appname or issuc.
     */
    private final PingBackListener pingBackListener = new PingBackListener() {
        @Override
        public void activityShow() {
            // The page-view event sets only the native type and page.
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("22")
                            .setRpage(RAPGE_ACTIVITY));
        }

        @Override
        public void deviceListShow() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("21")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_DEVICE_LIST));
        }

        @Override
        public void deviceListClick(String qiyiDeviceVersion) {
            // hdv carries the picked device's version string, which is empty when the device is
            // null.
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("20")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_DEVICE_LIST)
                            .setRseat(RSEAT_DEVICE_LIST)
                            .setHdv(qiyiDeviceVersion));
        }

        @Override
        public void refreshBtnShow() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("21")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_REFRESH_BTN));
        }

        @Override
        public void refreshBtnClick() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("20")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_REFRESH_BTN)
                            .setRseat(RSEAT_REFRESH_BTN));
        }

        @Override
        public void categoryListShow() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("21")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_CATEGORY));
        }

        @Override
        public void categoryListClick(String s2_1) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("20")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_CATEGORY)
                            .setRseat(RSEAT_CATEGORY)
                            .setS2_1(s2_1));
        }

        @Override
        public void appListShow() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("21")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_APP_LIST));
        }

        @Override
        public void appListClick(String appName, String isSuc) {
            // appname holds the package name, and issuc holds "1" or "0" from
            // quickAppItemClickPingBack.
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("20")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_APP_LIST)
                            .setRseat(RSEAT_APP_LIST)
                            .setAppname(appName)
                            .setIssuc(isSuc));
        }

        @Override
        public void remoteBtnShow() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("21")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_REMOTE_BTN));
        }

        @Override
        public void remoteBtnClick() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("20")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_REMOTE_BTN)
                            .setRseat(RSEAT_REMOTE_BTN));
        }

        @Override
        public void quickAppRemoteShow() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("21")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_QUICKAPP_REMOTE));
        }

        @Override
        public void backClick() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("20")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_QUICKAPP_REMOTE)
                            .setRseat(RSEAT_BACK));
        }

        @Override
        public void volumeUpClick() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("20")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_QUICKAPP_REMOTE)
                            .setRseat(RSEAT_VOLUME_UP));
        }

        @Override
        public void volumeDownClick() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("20")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_QUICKAPP_REMOTE)
                            .setRseat(RSEAT_VOLUME_DOWN));
        }

        @Override
        public void menuClick() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("20")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_QUICKAPP_REMOTE)
                            .setRseat(RSEAT_MENU));
        }

        @Override
        public void upClick() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("20")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_QUICKAPP_REMOTE)
                            .setRseat(RSEAT_UP));
        }

        @Override
        public void downClick() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("20")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_QUICKAPP_REMOTE)
                            .setRseat(RSEAT_DOWN));
        }

        @Override
        public void leftClick() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("20")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_QUICKAPP_REMOTE)
                            .setRseat(RSEAT_LEFT));
        }

        @Override
        public void rightClick() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("20")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_QUICKAPP_REMOTE)
                            .setRseat(RSEAT_RIGHT));
        }

        @Override
        public void okClick() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("20")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_QUICKAPP_REMOTE)
                            .setRseat(RSEAT_OK));
        }

        @Override
        public void closeClick() {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(TYPE_QUICK_APP,
                    new BehaviorPingBackInfo()
                            .setNativeT("20")
                            .setRpage(RAPGE_ACTIVITY)
                            .setBlock(BLOCK_QUICKAPP_REMOTE)
                            .setRseat(RSEAT_CLOSE));
        }
    };

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }


    /**
     * Routes clicks from the close icon, experience, refresh and the remote button; all other ids
     * are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_imgview:
                back();
                break;
            case R.id.experience:
                jumpBuy5KShopping();
                break;
            case R.id.refresh:
                // Refresh opens the picker in DEFAULT mode, so a pick changes the device but
                // launches nothing.
                pingBackListener.refreshBtnClick();
                showDeviceListDialog(DEVICE_LIST_CLICK_TYPE_DEFAULT);
                break;
            case R.id.controlView:
                pingBackListener.remoteBtnClick();
                // The dialog opens with the current connection state, and the reference is kept so
                // later reports can update it.
                quickAppControlDialog = CommonDialogManager.getInstance().showQuickAppControlDialog(this, isQuickAppConnected, quickAppControlListener);
                pingBackListener.quickAppRemoteShow();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before leaving; cancel and close only dismiss the dialog.
     */
    private void back() {
        CommonDialogManager.getInstance().showNoTitleDialog(this, "确认退出快应用吗？", "取消", "确定", new BaseDialog.DialogCallback() {
            @Override
            public void onLeftClick(View view) {
                super.onLeftClick(view);
            }

            @Override
            public void onRightClick(View view) {
                super.onRightClick(view);
                // The close-all command is sent only when a quick app is known to be running, and
                // the page finishes without waiting for the reply.
                if (isQuickAppConnected)
                    controlPointManager.quickAppOperate(currentUUID, closeRemoteApp(), 244);
                finishPage();
            }

            @Override
            public void onCloseClick(View view) {
                super.onCloseClick(view);
            }
        }, 2);
    }

    /**
     * Only the back key is intercepted; all other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so the screen closes only through the
            // confirmation dialog.
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
