/*
 * Backs a Wi-Fi display settings screen through Android data binding, holding the observable state
 * for a start/exit button, a default-open switch, an advanced section and a one-page image pager
 * with dot indicators. Taps arrive at switchWifiDisplay and switchDefaultDisplay, which show
 * dialogs or send commands to a device through ControlPointManager and CmdMapWrap.
 * setSwitchBtnDefault maps a numeric state flag onto the button, switch, section and margin
 * properties. The owner supplies curDevice and the open and senior flags through setters, because
 * the tap handlers branch on them. Static binding adapters let layouts set backgrounds, image
 * URIs, page listeners and top margins.
 */
package module.wifidisplay;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.PushGuideDialog;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.login.activity.WebViewActivity;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.setting.activity.WifiDisplaySetActivity;

import tv.landerel.androidphone.R;

/**
 * Implements OnPageChangeListener so a layout can pass this instance to the onPageChangeListener
 * adapter and have page changes move the selected dot.
 */
public class WifiDisplaySetViewModel extends BaseObservable implements ViewPager.OnPageChangeListener {
    private String switchBtnText;
    private Drawable btnBgDrawable;
    private boolean isShowSeniorSet;
    private String landerelName;
    private int marginTop;
    private Drawable swtichBgDrawable;
    private Drawable defalutOpenBgDrawable;
    /**
     * Holds one drawable id per indicator dot: the selected page's entry uses the select drawable
     * and every other entry the plain dot. It starts with two entries, the first one selected.
     */
    private ObservableList<Integer> dotDrawableId = new ObservableArrayList<>();
    private Device curDevice;

    /**
     * Only values 3 and 4 are named; setSwitchBtnDefault matches 0, 1 and 2 as literals.
     */
    private final int FLAG_ENTRING_WIFI_DISPLAY = 3;
    private final int FLAG_EXITING_WIFI_DISPLAY = 4;
    private ObservableList<DisplayViewPageItem> viewPageItems = new ObservableArrayList<>();
    /**
     * Binds each page item into the item layout under the given binding variable id.
     */
    private ItemBinding<DisplayViewPageItem> itemBinding = ItemBinding.of(12, R.layout.wifi_display_viewpage_item);

    /**
     * Read by switchDefaultDisplay to choose between the turn-on and the quit dialog; it is only
     * changed through setOpeningSenior.
     */
    private boolean isOpeningSenior;

    /**
     * Read by switchWifiDisplay to decide between exiting and starting; the quit-default dialog
     * also clears it.
     */
    private boolean isOpenWifiDisplay;

    /**
     * Starts in the idle look that flag 0 would set: entry text, normal button, switch off, and a
     * 58dp margin. The default-open switch also starts off, and the pager and dots are then
     * filled.
     */
    public WifiDisplaySetViewModel() {
        switchBtnText = getString(R.string.entry_wifi_display2);
        btnBgDrawable = getDrawable(R.drawable.wifi_display_btn);
        swtichBgDrawable = getDrawable(R.drawable.ic_switch_off);
        defalutOpenBgDrawable = getDrawable(R.drawable.ic_switch_off);
        marginTop = Utils.dip2px(58);

        initViewPageData();
        initDotDrawable();
    }

    @Bindable
    public String getSwitchBtnText() {
        return switchBtnText;
    }

    @Bindable
    public Drawable getBtnBgDrawable() {
        return btnBgDrawable;
    }

    @Bindable
    public Drawable getSwtichBgDrawable() {
        return swtichBgDrawable;
    }

    @Bindable
    public Drawable getDefalutOpenBgDrawable() {
        return defalutOpenBgDrawable;
    }

    @Bindable
    public boolean isShowSeniorSet() {
        return isShowSeniorSet;
    }

    @Bindable
    public String getLanderelName() {
        return landerelName;
    }

    @Bindable
    public int getMarginTop() {
        return marginTop;
    }

    /**
     * Each setter stores the value and then raises notifyPropertyChanged with a generated binding
     * property id, so views bound to the matching getter refresh.
     */
    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        notifyPropertyChanged(34);

    }

    public void setLanderelName(String landerelName) {
        this.landerelName = landerelName;
        notifyPropertyChanged(30);
    }

    public void setShowSeniorSet(boolean showSeniorSet) {
        isShowSeniorSet = showSeniorSet;
        notifyPropertyChanged(10);
    }


    /**
     * Takes a drawable resource id rather than a Drawable and resolves it before storing.
     */
    public void setDefalutOpenBgDrawable(int resId) {
        this.defalutOpenBgDrawable = getDrawable(resId);
        notifyPropertyChanged(22);
    }

    public void setSwitchBgDrawable(int resId) {
        swtichBgDrawable = getDrawable(resId);
        notifyPropertyChanged(8);
    }

    /**
     * The check compares references, so it only skips the notification when the exact same
     * Drawable object is passed again.
     */
    public void setBtnBgDrawable(Drawable btnBgDrawable) {
        if (btnBgDrawable == this.btnBgDrawable) {
            LogUtil.d("myVersion520btn drawable equal.");
            return;
        }
        this.btnBgDrawable = btnBgDrawable;
        notifyPropertyChanged(5);
    }

    public void setSwitchBtnText(String switchBtnText) {
        this.switchBtnText = switchBtnText;
        notifyPropertyChanged(21);
    }

    /**
     * A null device makes switchWifiDisplay open a device chooser instead of starting directly.
     */
    public void setCurDevice(Device curDevice) {
        this.curDevice = curDevice;
    }

    public void setOpeningSenior(boolean openingSenior) {
        isOpeningSenior = openingSenior;
    }

    public void setOpenWifiDisplay(boolean openWifiDisplay) {
        isOpenWifiDisplay = openWifiDisplay;
    }

    /**
     * Flags 0 and 2 restore the idle look. Flag 1 shows the exit text, turns the switch on, shows
     * the advanced section and uses a 39dp margin. Flags 3 and 4 only disable the button and
     * change its text, leaving the switch, section and margin as they were. Any other value
     * changes nothing. For example, setWifiDisplay passes 3, so the button stays disabled with the
     * entering text until a later call with 1 or 0.
     */
    public void setSwitchBtnDefault(int flag) {
        LogUtil.d("myVersion524wifi display btn update & state: " + flag);
        switch (flag) {
            case 0://退出投屏结束后的默认状态
            case 2:
                setBtnBgDrawable(getDrawable(R.drawable.wifi_display_btn));
                setSwitchBtnText(getString(R.string.entry_wifi_display2));
                setSwitchBgDrawable(R.drawable.ic_switch_off);
                setShowSeniorSet(false);
                setMarginTop(Utils.dip2px(58));
                break;
            case FLAG_ENTRING_WIFI_DISPLAY://进入投屏时候的状态
                setBtnBgDrawable(getDrawable(R.drawable.wifi_display_btn_disable));
                setSwitchBtnText(getString(R.string.entring_wifi_display));
                break;
            case FLAG_EXITING_WIFI_DISPLAY://退出投屏时候的状态
                setBtnBgDrawable(getDrawable(R.drawable.wifi_display_btn_disable));
                setSwitchBtnText(getString(R.string.exiting_wifi_display));
                break;
            case 1:
                setBtnBgDrawable(getDrawable(R.drawable.wifi_display_btn));
                setSwitchBtnText(getString(R.string.exit_wifi_display2));
                setSwitchBgDrawable(R.drawable.ic_switch_on);
                setShowSeniorSet(true);
                setMarginTop(Utils.dip2px(39));
                break;
            default:
                break;
        }
    }

    /**
     * The pager always holds this single item with a fixed remote image.
     */
    private void initViewPageData() {
        DisplayViewPageItem item = new DisplayViewPageItem();
        item.setImageUrl("http://pic0.images.example/common/20200228/wifi_display.png");
        this.viewPageItems.add(item);
    }

    private void initDotDrawable() {
        dotDrawableId.add(R.drawable.viewpage_bottom_dot_select);
        dotDrawableId.add(R.drawable.viewpage_bottom_dot);
    }

    /**
     * Marks every dot as unselected; it returns early on an empty list.
     */
    private void resetDotDrawable() {
        if (dotDrawableId == null || dotDrawableId.size() < 1) return;
        for (int i = 0; i < dotDrawableId.size(); i++) {
            dotDrawableId.set(i, R.drawable.viewpage_bottom_dot);
        }
    }

    private Drawable getDrawable(@DrawableRes int resId) {
        return Utils.getResources().getDrawable(resId);
    }

    public ObservableList<Integer> getDotDrawableId() {
        return dotDrawableId;
    }

    public ObservableList<DisplayViewPageItem> getViewPageItems() {
        return viewPageItems;
    }

    public ItemBinding<DisplayViewPageItem> getItemBinding() {
        return itemBinding;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * For example, selecting page 1 first gives [dot, dot] and then [dot, select]. The position
     * must be below the list size, or set throws IndexOutOfBoundsException.
     */
    @Override
    public void onPageSelected(int position) {
        resetDotDrawable();
        dotDrawableId.set(position, R.drawable.viewpage_bottom_dot_select);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * The static adapters are called by data binding when a layout uses the matching attribute.
     */
    @BindingAdapter("background")
    public static void setBackground(View view, @DrawableRes int resId) {
        view.setBackgroundResource(resId);
    }

    @BindingAdapter("actualImageUri")
    public static void setActualImageUri(SimpleDraweeView simpleDraweeView, String imageUrl) {
        // A null or empty URL leaves whatever image the view already shows.
        if (Utils.isEmptyOrNull(imageUrl)) return;
        simpleDraweeView.setImageURI(imageUrl);
    }

    @BindingAdapter("onPageChangeListener")
    public static void setPageChangeListener(ViewPager viewPager, ViewPager.OnPageChangeListener listener) {
        // A null listener leaves the existing listeners alone. Otherwise all existing listeners
        // are cleared first, so rebinding never stacks duplicate listeners.
        if (listener == null) return;
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * Casts the layout params, so the view must sit directly inside a LinearLayout or a
     * ClassCastException follows. The bottom margin is always 25dp.
     */
    @BindingAdapter("marginTop")
    public static void setMarginTop(View view, int marginTop) {
        ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(0, marginTop, 0, Utils.dip2px(25));
    }


    /**
     * The order of checks matters. A control device reporting version 14 only gets a toast. If
     * mirroring is already open, the tap exits it. Otherwise the handler starts on curDevice, or
     * lets the user pick one first when none is set.
     */
    public void switchWifiDisplay(View v) {
        if (Utils.getControlDevice() != null && Utils.getControlDevice().getQiyiDeviceVersion() == 14) {
            Utils.showDefaultToast(R.string.guo_6_display_tip);
            return;
        }
        if (isOpenWifiDisplay) {
            showBackWifiDialog(v.getContext());
            return;
        }
        Device wifiDisplayDevice = this.curDevice;
        // Kept in an effectively final local so the anonymous chooser callback can still use the
        // view's context after the dialog closes.
        Context activityContext = v.getContext();
        if (wifiDisplayDevice == null) {
            CommonDialogManager.getInstance().showMirrorDialog(v.getContext(), ControlPointManager.getmInstance().getDeviceList(), "",
                    new BaseDialog.DialogCallback<Device>() {

                        @Override
                        public void onItemClick(Device data) {
                            CommonDialogManager.getInstance().dismissDeviceChooseView();
                            deviceItemClick(data, activityContext);
                        }

                        @Override
                        public void onSingleClick(View view) {
                            CommonDialogManager.getInstance().dismissDeviceChooseView();
                        }
                    });
        } else {
            wifiDisplayExec(wifiDisplayDevice, v.getContext());
        }
    }
    /**
     * With default-open off, an activity that needs an upgrade gets the upgrade prompt and nothing
     * else; otherwise the right button of a confirm dialog sends the switch-on command for
     * curDevice. With it on, a quit dialog opens in which both buttons send the switch-off
     * command, but only the right one also resets the local state and schedules the stop.
     */
    public void switchDefaultDisplay(View v) {
        if (!isOpeningSenior) {
            // False whenever the view is not hosted by WifiDisplaySetActivity.
            boolean isNeedUpgradeLanderel = ((v.getContext() instanceof WifiDisplaySetActivity) &&
                    ((WifiDisplaySetActivity) v.getContext()).isNeedUpgradeLanderel());

            Resources resources = Utils.getResources();

            if (isNeedUpgradeLanderel) {
                DeviceUtil.showUpdateLanderel(v.getContext(), resources.getString(R.string.app_now_upgrade_text), "",
                        resources.getString(R.string.not_support_push_need_upgrade));
                return;
            }

            final String defalutOpenTitle = StringUtil.getString(R.string.wifi_display_dialog_title);
            final String defaultOpenContent = StringUtil.getString(R.string.wifi_display_default_open_content_tip);
            final String defaultOpenRight = StringUtil.getString(R.string.more_hint_04);
            final String defaultOpenLeft = StringUtil.getString(R.string.more_hint_05);
            CommonDialogManager.getInstance().showHasTitleWrapHeightDialog(v.getContext(), defalutOpenTitle, defaultOpenContent, Utils.dip2px(255), 2,
                    defaultOpenLeft, defaultOpenRight, new BaseDialog.DialogCallback() {
                        @Override
                        public void onLeftClick(View view) {
                            super.onLeftClick(view);
                        }

                        @Override
                        public void onRightClick(View view) {
                            super.onRightClick(view);
                            // Nothing is sent when no device is set, and no local state changes
                            // here either way.
                            if (WifiDisplaySetViewModel.this.curDevice != null) {
                                CmdMapWrap.INSTANCE.switchDefaultWifiDisplay(WifiDisplaySetViewModel.this.curDevice.getUUID(), true,
                                        236);
                            }
                        }
                    });
        } else if (isOpeningSenior) {
            final String quitDefaultTitle = StringUtil.getString(R.string.wifi_display_quit_default_tip);
            final String quitDefaultContent = StringUtil.getString(R.string.wifi_display_quit_default_content_tip);
            final String quitDefaultRight = StringUtil.getString(R.string.now_not_quit_tip);
            final String quitDefaultLeft = StringUtil.getString(R.string.now_quit_tip);
            CommonDialogManager.getInstance().showHasTitleDialog(v.getContext(), quitDefaultTitle, quitDefaultContent, 2, quitDefaultRight, quitDefaultLeft, new BaseDialog.DialogCallback() {
                @Override
                public void onRightClick(View view) {
                    super.onRightClick(view);
                    if (curDevice != null) {
                        CmdMapWrap.INSTANCE.switchDefaultWifiDisplay(curDevice.getUUID(), false,
                                237);
                    }
                    // These local updates run even when curDevice is null, so the screen shows the
                    // switch off even if no command was sent.
                    setSwitchBgDrawable(R.drawable.ic_switch_off);
                    setShowSeniorSet(false);
                    setOpenWifiDisplay(false);
                    // The callback runs after 500 ms and reads curDevice again at that moment, so
                    // it acts on whatever device is current then and skips a null one.
                    MainHandleUtil.getInstance().sendDelayed(0,
                            integer -> {
                                Device device = WifiDisplaySetViewModel.this.curDevice;
                                if (device != null) {
                                    ControlPointManager.getmInstance().setWifiDisplay(device.getUUID(), 183, false);
                                }
                            },
                            500);
                }

                @Override
                public void onLeftClick(View view) {
                    super.onLeftClick(view);
                    if (curDevice != null) {
                        CmdMapWrap.INSTANCE.switchDefaultWifiDisplay(curDevice.getUUID(), false,
                                237);
                    }
                }
            });
        }
    }

    /**
     * Shows no dialog. With a device it switches the button to the exiting look and sends the stop
     * command; with a null device it does nothing.
     */
    private void showBackWifiDialog(Context context) {
        if (curDevice != null) {
            setSwitchBtnDefault(FLAG_EXITING_WIFI_DISPLAY);
            ControlPointManager.getmInstance().setWifiDisplay(curDevice.getUUID(), 183, false);
        }
    }

    /**
     * A null view is ignored, because its context is needed to launch the page.
     */
    public void goHelpPage(View view) {
        if (view == null) return;
        startHelpPage(view.getContext());
    }

    /**
     * A null pick is ignored. Otherwise a hosting BaseActivity is told about the choice before the
     * start is tried.
     */
    private void deviceItemClick(Device device, Context context) {
        if (device != null) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).onDeviceItemClick(device);
            }
            wifiDisplayExec(device, context);
        }
    }

    /**
     * The button and the start command are only touched when the availability check returns true.
     */
    public void wifiDisplayExec(Device device, Context context) {
        if (checkWifiDisplayDeviceAvailable(device, context)) {
            setWifiDisplay();
        }
    }

    /**
     * The button goes to the entering look before the command is sent. The command uses
     * DeviceUtil.getUUID(), not the picked device's UUID.
     */
    public void setWifiDisplay() {
        setSwitchBtnDefault(FLAG_ENTRING_WIFI_DISPLAY);
        ControlPointManager.getmInstance().setWifiDisplay(DeviceUtil.getUUID(), 183, true);
    }

    /**
     * Returns false when the device has no Bluetooth adapter. When Bluetooth is off, it launches
     * the system enable request with request code 2 and returns false, so the answer arrives in
     * the activity's onActivityResult.
     */
    private boolean checkBleOpen(Activity activity) {
        final BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            return false;
        }
        if (!defaultAdapter.isEnabled()) {
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(mIntent, 2);
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the device's display status is 1. On network type 2 or 3 it sends the
     * start command itself, without changing the button, and still returns false. Any other
     * network type shows a toast.
     */
    private boolean checkWifiDisplayDeviceAvailable(final Device device, Context context) {
        if (DeviceUtil.getWifiDisplayStatus(device) == 1) {
            return true;
        }
        int networkType = DeviceUtil.getNetType(Utils.getControlDevice());
        if (networkType == 2 || networkType == 3) {
            ControlPointManager.getmInstance().setWifiDisplay(DeviceUtil.getUUID(), 183, true);
        } else {
            Utils.showDefaultToast(R.string.toast_03);
        }
        return false;
    }

    /**
     * The dialog's next button opens the system Bluetooth enable request with startActivity, so no
     * result comes back. The other two callbacks do nothing.
     */
    private void showBluetoothGuideDialog(Context context) {
        CommonDialogManager.getInstance().showPushGuideDialog(context, R.string.dialog_notice_11, R.string.dialog_notice_12, R.drawable.bluetooth_dialog, R.string.more_hint_04,
                new PushGuideDialog.Callback() {

                    @Override
                    public void onNext(View view) {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onNotPrompt(View view) {

                    }

                    @Override
                    public void onClose(View view) {

                    }
                });
    }

    /**
     * Opens WebViewActivity with the help page address and a type extra of 12.
     */
    private void startHelpPage(Context context) {
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("helpPageUrl", "https://static.help.example/wifidisplay1/wifidisplay1.html")
                .putExtra("type", 12));
    }

    /**
     * Reads strings from the app-wide resources obtained through Utils rather than from a view's
     * context.
     */
    private String getString(int resId) {
        return Utils.getResources().getString(resId);
    }

}
