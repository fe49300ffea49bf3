/*
 * Backs one section of the "mine" page: a title, a visibility flag and an observable list of
 * function rows shown through a RecyclerView item binding. Subclasses set funcTitle and pass
 * config entries to formDataList, which turns each entry into a MineFuncItemModel and appends it
 * to data. Row clicks reach onClick, which picks a screen, dialog or action from the item's
 * function code, records the click in preferences and sets the item back into the list so its row
 * is redrawn. The two static binding adapters load the row icon and show the "new" badge, and the
 * badge reads the same preference key that onClick writes.
 */
package module.home.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.facebook.drawee.view.SimpleDraweeView;

import common.manager.AppGlobalManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.WTVManager;
import common.utils.tool.CollectionUtils;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.ai.activity.ValroViaActivity;
import module.config.activity.ConfigHotStartActivity;
import module.game.H5GameWebActivity;
import module.home.activity.ActivityAppSetting;
import module.home.activity.MineActivity;
import module.home.activity.MineDevActivity;
import module.home.model.HomeConfigInfo;
import module.home.model.MineFuncItemModel;
import module.pingback.PingBackManager;
import module.privacy.PrivacyActivity;
import module.pushscreen.activity.PushPictureActivity;
import module.pushscreen.activity.ScreenMirrorActivity;
import module.qimo.aidl.Device;
import module.quickapp.activity.QuickAppListActivity;
import module.setting.activity.AutoPlaySettingActivity;
import module.setting.activity.CheckUpdateActivity;
import module.setting.activity.CloudSetPushScreenActvity;
import module.setting.activity.FuncMangerActivity;
import module.setting.activity.PlayTroubleActivity;
import module.setting.activity.ServiceHelpActivity;
import module.setting.activity.SwitchLanguageActivity;
import module.setting.activity.WebCastActivity;
import module.setting.activity.WifiDisplaySetActivity;
import module.setting.listener.IItemClick;
import module.web.activity.ForumActivity;

import org.json.JSONObject;

import support.fresco.FrescoUtils;
import support.iqiyi.rn.RNManager;

import tv.landerel.androidphone.R;

public class MineFuncBaseViewModel implements IItemClick {
    /**
     * Stays null until formDataList runs, then becomes false for an empty input and true
     * otherwise.
     */
    public ObservableField<Boolean> isFuncShow = new ObservableField<>();
    public ObservableField<String> funcTitle = new ObservableField<>();
    public ObservableList<MineFuncItemModel> data = new ObservableArrayList<>();
    /**
     * Each row inflates mine_rv_item_layout and gets its item under binding variable id 12.
     */
    public ItemBinding<MineFuncItemModel> itemBinding =
            ItemBinding.of(12, R.layout.mine_rv_item_layout);

    {
        // The instance initializer passes this view model as binding extra 13, so the row layout
        // can call back into onClick.
        itemBinding.bindExtra(13, this);
    }

    /**
     * Named because CHECK_UPDATE is also matched in setViewVisible.
     */
    private static final String CHECK_UPDATE = "check_update";
    private static final String HOT_SPOT = "hotspot";
    private static final String PLAY_ERROR = "playerror_report";

    @Override
    public void onClick(View view, MineFuncItemModel data) {

        // A null item is logged and returns before any navigation or preference write.
        if (data == null) {
            LogUtil.e("myVersion525 model null.");
            return;
        }
        // getFuncCode must not return null, because a switch on a null String throws
        // NullPointerException.
        String code = data.getFuncCode();
        Context context = view.getContext();
        switch (code) {
            case "scan":
                // Scanning only starts when the context is a MineActivity, but the item is still
                // marked as clicked below.
                if (context instanceof MineActivity) {
                    ((MineActivity) context).startQRScan();
                }
                break;
            case "cloudCast":
                // The user picks a device from the control point's list. An offline device gets a
                // toast with its name, and any other device opens the cloud push settings screen.
                CommonDialogManager.getInstance().showMirrorDialog(context,
                        ControlPointManager.getmInstance().getDeviceList(),
                        DeviceUtil.getUUID(), new BaseDialog.DialogCallback<Device>() {
                            @Override
                            public void onItemClick(Device device) {
                                super.onItemClick(device);
                                if (DeviceUtil.isOfflineIm(device)) {
                                    Utils.showDefaultToast(String.format(StringUtil.getString(R.string.make_sure_open),device.getFriendlyName()));
                                } else {
                                    CloudSetPushScreenActvity.launchMe(context, device);
                                }
                            }
                        });
                break;
            case "vipQuery":
                DeviceUtil.showDeviceDialog(context, device -> {
                    // Stops with an upgrade prompt when the dongle version is below 608000 and the
                    // device is neither a VIP device nor bound to one. For example, version 607999
                    // on a plain device gets the prompt, and version 608000 goes on to the offline
                    // check.
                    if (DeviceUtil.getDongleVerInt(device) < 608000 && !DeviceUtil.isVipDevice(device) && !DeviceUtil.isBindVipDevice(device)) {
                        DeviceUtil.showUpdateLanderel(context, StringUtil.getString(R.string.app_now_upgrade_text), "", StringUtil.getString(R.string.not_support_push_need_upgrade));
                        return;
                    }

                    if (DeviceUtil.isOfflineIm(device)) {
                        Utils.showDefaultToast(String.format(StringUtil.getString(R.string.make_sure_open),device.getFriendlyName()));
                    } else {
                        // Otherwise asks the control point to show a QR code on the chosen device.
                        ControlPointManager.getmInstance().setQRcodeShow(device.getUUID(), 315, true);
                    }
                }, null, true);
                break;
            case "push":
                context.startActivity(new Intent(context, ActivityAppSetting.class));
                break;
            case "BootDefaultPlay":
                AutoPlaySettingActivity.launchMe(context);
                break;
            case "introvedio":
                RNManager.INSTANCE.startLanderelIntroduction();
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("guide_my");
                break;
            case "webCast":
                context.startActivity(new Intent(context, WebCastActivity.class));
                break;
            case HOT_SPOT:
                //热点连接
                AppGlobalManager.configKind = 1;
                context.startActivity(new Intent(context, ConfigHotStartActivity.class));
                break;
            case "wifidisplay":
                WifiDisplaySetActivity.launchMe(context);
                break;
            case "remote":
                context.startActivity(new Intent(context, FuncMangerActivity.class));
                break;
            case "mirror":
                // Below Lollipop (API 21) only a notice toast is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    context.startActivity(new Intent(context, ScreenMirrorActivity.class));
                } else {
                    //低版本提示
                    Utils.showDefaultToast(context.getResources().getString(R.string.mirror_notice));
                }
                break;
            case "quickapp":
                QuickAppListActivity.launchMe(context);
                //入口点击
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("quickapp");
                break;
            case "ai_voice":
                ValroViaActivity.launchMe(context,"");
                break;
            case CHECK_UPDATE:
                // With no network this uses return, not break, so the preference write and row
                // refresh at the end are skipped and the item keeps its "new" badge.
                if (!Utils.isConnectNetWork()){
                    Utils.showDefaultToast(StringUtil.getString(R.string.please_check_network));
                    return;
                }
                CheckUpdateActivity.launchMeForPhone(context);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("update_set");
                break;
            case "privacy":
                //隐私政策
                PrivacyActivity.Companion.launchMe(context);
                break;
            case "kefu":
                //客服
                if(Utils.isTWVersion()){
                    Utils.showMailDialog(view.getContext());
                }else {
                    context.startActivity(new Intent(context, ServiceHelpActivity.class));
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("help_more");
                }
                break;
            case PLAY_ERROR:
                //播放报错
                PlayTroubleActivity.Companion.launchMe(context);
                break;
            case "feedback":
                //意见反馈
                String feedUrl = getFeedbackUrl();
                LogUtil.d("feedback url: " + feedUrl);
                if (!Utils.isEmptyOrNull(feedUrl)) {
                    AppGlobalManager.feedbackUrl = feedUrl;
                    AppGlobalManager.feedbackTitle = data.getFuncName();
                    Utils.JumpFeedback(context);
                } else {
                    Utils.showDefaultToast(R.string.ota_no_error_type);
                }
                break;
            case "mine_dev_fun":// 内测工具
                context.startActivity(new Intent(context, MineDevActivity.class));
                break;
            // "location" and "multi_language" open the same language screen with isSwitchTvg set
            // to false.
            case "location":
            case "multi_language":
                Intent intent = new Intent(context, SwitchLanguageActivity.class);
                intent.putExtra("isSwitchTvg",false);
                context.startActivity(intent);
                break;
            case "WoShiPin":
                WTVManager.getInstance().jumpToWTVHomePage(context);
                break;
            case "H5Game":
                H5GameWebActivity.Companion.launchMe(context,"");
                break;
            case "picture":
                context.startActivity(new Intent(context, PushPictureActivity.class));
                break;
            // Any unmatched code opens ForumActivity with the item's jump URL and name, so
            // config-driven web entries need no new case here.
            default:
                ForumActivity.launchMe(context, data.getJumpUrl(), data.getFuncName());
                break;
        }
        // The key joins the prefix and the code with no separator: "scan" becomes
        // "is_new_func_clickscan". This is the key setViewVisible reads, so the badge is hidden
        // after the first click.
        PreferenceUtil.getmInstance().saveBooleanData("is_new_func_click" + data.getFuncCode(), true);
        // Setting the same object back at its index fires a list change, so the row rebinds and
        // the badge is re-evaluated. If the item is not in this list, indexOf returns -1 and set
        // throws IndexOutOfBoundsException.
        int position = this.data.indexOf(data);
        this.data.set(position, data);
    }

    /**
     * Fills the six %s slots of the template in order: version name, agent type "187", the ptid
     * value, OS, phone id and encoded params. bizParams is a UTF-8 URL-encoded JSON object holding
     * the device id and three link flags. Each flag is false when there is no control device.
     */
    private String getFeedbackUrl() {
        Device device = Utils.getControlDevice();

        Map<String,Object> map = new HashMap<>();
        map.put("sn",Utils.getDeviceId());
        map.put("local",device!=null && device.hasWifiLink());
        map.put("bluetooth",device!=null && device.hasBleLink());
        map.put("cloud",device!=null && device.hasImLink());
        String urlParam = "";
        try {
            urlParam = URLEncoder.encode(new JSONObject(map).toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        String feedBackUrl = "https://feedback.example/feedback/mobile/feedback.html?entranceId=landerel_app_feedback&locale=zh&productVersion=%s&agentType=%s&ptid=%s&deviceInfo=%s&qyid=%s&bizParams=%s";

        String p00031 = "02023241030000000000";
        // The TW build uses a different ptid value.
        if (Utils.isTWVersion()) {
            p00031 = "02022001010010000000";
        }
        feedBackUrl = String.format(feedBackUrl, Utils.getVersionName(), "187", p00031,
                Utils.getOS(), Utils.getPhoneId(), urlParam);

        return feedBackUrl;
    }

    /**
     * Appends rows and does not clear data, so callers clear it first when rebuilding. A null or
     * empty input only sets isFuncShow to false.
     */
    protected void formDataList(List<HomeConfigInfo.ExtraItemData> funcItemData) {
        if (CollectionUtils.isNullOrEmpty(funcItemData)) {
            isFuncShow.set(false);
            return;
        } else {
            isFuncShow.set(true);
        }

        for (HomeConfigInfo.ExtraItemData data : funcItemData) {
            MineFuncItemModel funcItemModel = new MineFuncItemModel();
            funcItemModel.setFuncCode(data.function_code);
            funcItemModel.setFuncName(data.name);
            funcItemModel.setIconUrl(data.icon);
            funcItemModel.setDrawable(data.drawable);
            funcItemModel.setJumpUrl(data.url);
            // An entry is shown when function_show is 1 or the app is in debug mode: with
            // function_show 0, it is hidden in a normal build and shown in debug.
            funcItemModel.setShow(1 == data.function_show || Utils.isDebugMode());
            funcItemModel.setNew(1 == data.function_new);
            this.data.add(funcItemModel);
        }
    }


    /**
     * A null or empty URL leaves the view unchanged. Otherwise the image loads at 32dp by 32dp,
     * converted to pixels.
     */
    @BindingAdapter("backgroundUrl")
    public static void setBackgroundUrl(SimpleDraweeView simpleDraweeView, String url) {
        LogUtil.d("url: " + url);
        if (!Utils.isEmptyOrNull(url)) {
            FrescoUtils.loadImage(simpleDraweeView, url, Utils.dip2px(32), Utils.dip2px(32));
        }
    }

    @BindingAdapter("viewVisible")
    public static void setViewVisible(View view, MineFuncItemModel model) {
        // The badge shows for an item flagged new until its click key has been saved.
        boolean newFlag = model.isNew() && PreferenceUtil.getmInstance().getBooleanData("is_new_func_click" + model.getFuncCode()) == false;
        if (CHECK_UPDATE.equals(model.getFuncCode())) {
            int status = PreferenceUtil.getmInstance().getCheckApkState();
            // For check_update, a stored check state of 73, 74 or 76 also shows the badge, even
            // after a click. For example, function_new 0 with state 74 still shows it.
            newFlag|=(73 ==status
                    || 74 ==status
                    || 76 ==status);
        }
        if (newFlag) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
