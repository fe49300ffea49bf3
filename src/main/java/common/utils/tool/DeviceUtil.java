/*
 * Turns the status that each cast device reports (Device.getInfo().value, a
 * ResultInfo.ResultValue) into yes/no checks, getters and small numeric feature-status codes for
 * the app's screens. It also drives the dialogs, toasts and page launches that follow from those
 * checks: subtitles, audio tracks, firmware upgrade, binding, VIP, 4G activation and wifi
 * configuration. Most no-argument methods read the device from Utils.getControlDevice() and hand
 * it to a Device overload, so two calls in a row can see different devices if the control device
 * changes between them. Feature codes combine the device version (getQiyiDeviceVersion), the
 * dongle_ver firmware integer, the landerel feature bitmap and the status feature_bitmap, and the
 * order of those checks decides which code wins. The class's own mutable state is the episode pair
 * written by initEpisodeInfo and read by isLastEpisode; all other state lives in
 * ControlPointManager, CommonDialogManager, PreferenceUtil and AppGlobalManager.
 */
package common.utils.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.iqiyi.android.ar.activity.CameraAdvertiseActivity;

import common.base.activity.BaseActivity;
import common.base.activity.BaseFragmentActivity;
import common.interfaces.IOnlyHeDataCallback;
import common.manager.ApiServiceManager;
import common.manager.AppGlobalManager;
import common.manager.CommonDialogManager;
import common.manager.ConfigHomeManager;
import common.manager.ControlPointManager;
import common.manager.OnlyHeDataManager;
import common.model.OnlyHe.OnlyHeData;
import common.model.OnlyHe.OnlyHeRequestInfo;
import common.model.OnlyHe.StarInfo;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.handler.ThreadHandlerUtil;
import common.view.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import module.config.activity.Config4gFirstActivity;
import module.config.activity.ConfigLoginActivity;
import module.config.activity.ConfigLoginHotActivity;
import module.config.activity.ConfigLoginNewActivity;
import module.config.activity.NotifyResetBTActivity;
import module.config.activity.NotifyResetSPActivity;
import module.home.activity.MainActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.aidl.IAction;
import module.qimo.model.CmdMapWrap;
import module.qimo.model.QimoOnMsgInfo;
import module.qimo.model.ResultInfo;
import module.setting.activity.CheckUpdateActivity;
import module.videodetail.DetailDataManager;
import module.web.activity.VideoNativeDetailActivity;
import module.web.model.IqiyiAlbumInfo;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.iqiyi.scan.QiyiScanController;
import support.iqiyi.scan.ScanType;

import tv.landerel.androidphone.R;

public class DeviceUtil {

    /**
     * Used as the log tag only by checkIsPushForSource; the other log calls pass their own tags or
     * none.
     */
    private static final String TAG = DeviceUtil.class.getSimpleName();

    /**
     * Episode position written by initEpisodeInfo and read only by isLastEpisode. While
     * totalEpisode is 0, isLastEpisode ignores this pair and falls back to the detail data map.
     */
    private static int curEpisode;
    private static int totalEpisode;

    /**
     * Returns false unless both devices exist, share a UUID and both carry a status value. If both
     * keys are set and d2's key equals this phone's id, the result is whether the keys differ. In
     * every other case the result is true. Example: same UUID, d1 key "a", d2 key equal to our id
     * "b" gives true, and both keys "b" gives false. If d2's key belongs to someone else, the
     * result is true whatever d1 holds.
     */
    public static boolean isSameDeviceDifferentKey(Device d1, Device d2) {
        if (d1 == null || d2 == null || d1.getUUID() == null || !d1.getUUID().equals(d2.getUUID())
                || d1.getInfo() == null || d2.getInfo() == null) return false;
        ResultInfo info1 = d1.getInfo();
        ResultInfo info2 = d2.getInfo();
        if (info1.value == null || info2.value == null) return false;
        // The key comparison only runs when d2 was pushed from this phone. Without that guard, two
        // foreign keys would be compared and could return false.
        if (info1.value.key != null && info2.value.key != null && info2.value.key.equals(Utils.getQiyiId())) {
            LogUtil.e("myVersion54", "Device1 key: " + info1.value.key + " Device2 key: " + info2.value.key);
            return !info1.value.key.equals(info2.value.key);
        }
        return true;
    }

    /**
     * The varargs parameter is an out-parameter: a caller that wants the reported source passes
     * new String[][]{new String[1]} and reads slot [0][0] afterwards, as getPushingUnicomType
     * does.
     */
    public static boolean isMyPushing(String[]... result) {
        boolean isMyPushing = false;

        Device device = Utils.getControlDevice();
        // checkDeviceValue never returns null: it falls back to an empty ResultValue, so with no
        // control device the key is unset and the result is false.
        ResultInfo.ResultValue value = checkDeviceValue(device);

        if (value != null) {
            String key = value.key;
            int mirrorState = value.player_state;

            // The source is written whether or not the device counts as ours, so the caller's slot
            // is filled even when the result is false. The first inner array must exist and have
            // room for one element.
            if (result != null && result.length > 0) result[0][0] = value.source;
            // Player states 3 and 4 are treated as not casting, the same pair excluded by
            // isCurrentDeviceCasted and isDeviceCasted. Ownership is proved only by the reported
            // key matching Utils.getQiyiId().
            if (mirrorState != 4 && mirrorState != 3 && key != null && key.equals(Utils.getQiyiId())) {
                isMyPushing = true;
            }
        }
        return isMyPushing;
    }

    public static String getFriendlyName() {
        return DeviceUtil.getFriendlyName(Utils.getControlDevice());
    }

    /**
     * A null device yields an empty string rather than null, so callers can concatenate or compare
     * the name directly.
     */
    public static String getFriendlyName(Device device) {
        return device != null ? device.getFriendlyName() : "";
    }

    /**
     * Reports a finished sub-task to the server at most once per device serial and task. The guard
     * is a preference flag keyed by serial number plus task id, for example "SN01" + "t7" gives
     * the key "SN01t7". The request is sent only while isNewDongle holds for the control device.
     */
    public static void finishNewUserSubTask(String activeTaskId) {
        LogUtil.d("myVersion521 isNewDongle: " + isNewDongle(Utils.getControlDevice()) + "isTaskDone: " + PreferenceUtil.getmInstance().getBooleanData(getDeviceSN() + activeTaskId));
        if (isNewDongle(Utils.getControlDevice()) && !PreferenceUtil.getmInstance().getBooleanData(getDeviceSN() + activeTaskId)) {
            // The request runs asynchronously through Retrofit's enqueue. A network failure lands
            // in the empty onFailure, so the flag stays unset and a later call will try again.
            ApiServiceManager.getmInstance().finishSubTask(activeTaskId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    String code = "";
                    try {
                        // A null body makes body().string() throw. The exception is caught, code
                        // stays empty and the success branch is skipped.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        code = Utils.getStrValue(jsonObject, "code");
                        LogUtil.i("myVersion521 code: " + code);
                    } catch (Exception e) {
                        LogUtil.e("myVersion521" + e.toString());
                    }
                    // Only the literal result code "CD0000" counts as success. Any other code, or
                    // an unparsable body, leaves the preference flag false.
                    if (response.body() != null && "CD0000".equals(code)) {
                        LogUtil.i("myVersion521 finish sub task: " + activeTaskId);
                        // The serial number is re-read here at response time, so if the control
                        // device changed while the request was in flight, the flag is stored under
                        // the new device's serial.
                        PreferenceUtil.getmInstance().saveBooleanData(DeviceUtil.getDeviceSN() + activeTaskId, true);
                        CommonDialogManager.getInstance().dismissShareDialog();
                        // The toast is posted through MainHandleUtil under this class's hash code
                        // instead of being shown directly from the callback.
                        MainHandleUtil.getInstance().send(DeviceUtil.class.hashCode(), new Action1<Integer>() {
                            @Override
                            public void invoke(Integer data) {
                                Utils.showDefaultToast(StringUtil.getString(R.string.mission_completed));
                            }
                        });

                        // Sends a "task_done" behavior pingback with the serial, the task id and
                        // the fixed activity value "news" after the flag is saved.
                        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
                        info.setSn(getDeviceSN());
                        info.setS_task(activeTaskId);
                        info.setActivity("news");
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("task_done", info);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Holds exactly when finishNewUserSubTask would still send its request: the control device
     * passes isNewDongle and no flag is stored yet under serial plus task id.
     */
    public static boolean isSubTaskFinished(String activeTaskId) {
        return isNewDongle(Utils.getControlDevice()) && !PreferenceUtil.getmInstance().getBooleanData(getDeviceSN() + activeTaskId);
    }

    /**
     * Takes the deadline from the first activity entry only. When isStartTask finds an activity_id
     * in any entry, now is compared with activity_price; otherwise it is compared with new_dongle.
     * Both values are parsed as epoch milliseconds. Example: no activity_id anywhere, new_dongle
     * "2000" and a current time of 1000 give true. No status value, a null activity array or an
     * empty array gives false.
     */
    public static boolean isNewDongle(Device device) {
        boolean isNewDongle = false;
        ResultInfo.ResultValue value = DeviceUtil.checkDeviceValue(device);
        LogUtil.d("myVersion521in isNewDongle.");

        if (value != null && value.activity != null) {
            ResultInfo.ResultValue.ActivityInfo[] activities = value.activity;

            if (activities.length > 0) {
                ResultInfo.ResultValue.ActivityInfo info = activities[0];
                LogUtil.d("myVersion514: currentTime: " + System.currentTimeMillis());
                LogUtil.d("myVersion514: " + info.toString());
                if (isStartTask(device)) {
                    return isBeforeGetDeadLine(info);
                } else {
                    return isBeforeStartDeadLine(info);
                }
            }
        }
        return isNewDongle;
    }

    /**
     * Both deadline helpers parse the stored string with Utils.myParseLong and compare it strictly
     * with System.currentTimeMillis(), so a deadline equal to now has already passed.
     */
    private static boolean isBeforeStartDeadLine(ResultInfo.ResultValue.ActivityInfo info) {
        return System.currentTimeMillis() < Utils.myParseLong(info.new_dongle);
    }

    private static boolean isBeforeGetDeadLine(ResultInfo.ResultValue.ActivityInfo info) {
        return System.currentTimeMillis() < Utils.myParseLong(info.activity_price);
    }

    /**
     * Scans every activity entry and returns true at the first non-empty activity_id. A missing
     * status value or activity array counts as not started.
     */
    public static boolean isStartTask(Device device) {
        boolean isStartTask = false;
        ResultInfo.ResultValue value = DeviceUtil.checkDeviceValue(device);
        LogUtil.d("myVersion521in isStartTask.");

        if (value != null && value.activity != null) {
            ResultInfo.ResultValue.ActivityInfo[] activities = value.activity;

            for (ResultInfo.ResultValue.ActivityInfo info : activities) {
                if (!Utils.isEmptyOrNull(info.activity_id)) {
                    LogUtil.d("myVersion521 is new task.");
                    return true;
                }
            }
        }
        return isStartTask;
    }

    /**
     * Returns -1 without activity data. Unlike isNewDongle, the choice between new_dongle and
     * activity_price looks only at the first entry's activity_id, not at all entries.
     */
    public static long getPresentDeadLine(Device device) {
        long deadLine = -1;
        ResultInfo.ResultValue value = DeviceUtil.checkDeviceValue(device);

        if (value != null && value.activity != null) {
            ResultInfo.ResultValue.ActivityInfo[] activities = value.activity;

            if (activities.length > 0) {
                ResultInfo.ResultValue.ActivityInfo info = activities[0];
                deadLine = Utils.isEmptyOrNull(info.activity_id) ? Utils.myParseLong(info.new_dongle) : Utils.myParseLong(info.activity_price);
            }
        }
        return deadLine;
    }

    /**
     * Adds one week in milliseconds: 7*24*60*60*1000 = 604,800,000. This product still fits in an
     * int, so it does not overflow before it is widened to long.
     */
    private static long afterSevenDay(String deadLine) {
        return Utils.myParseLong(deadLine) + 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * Maps the reported source of a push from this phone to a type code. "wovideo" gives 1002,
     * "wolive" gives 1001, and anything else, or a push from another phone, keeps -1001.
     */
    public static int getPushingUnicomType() {
        int type = -1001;

        String[] result = new String[1];
        if (DeviceUtil.isMyPushing(new String[][]{result}) && !Utils.isEmptyOrNull(result[0])) {
            if ("wovideo".equals(result[0])) type = 1002;
            if ("wolive".equals(result[0])) type = 1001;
        }
        return type;
    }

    public static boolean checkIsPushForSource(String source, Device... devices) {
        boolean isPush = false;
        // An explicit first argument wins, even when the array holds more devices. Passing no
        // devices, or a null array, falls back to the control device.
        Device device = devices != null && devices.length > 0 ? devices[0] : Utils.getControlDevice();
        ResultInfo.ResultValue value = checkDeviceValue(device);
        if (value == null) return false;

        int type = value.player_type;
        int state = value.player_state;
        String key = value.key;
        String session = value.session;

        String source_last = value.source;

        LogUtil.d(TAG, " checkIsPushForSource:   type :" + type + " state :" + state + " session: " + session + " key:" + key);

        // A match needs the same source string, player_type 1, and a player_state other than 3 or
        // 4. Session and key are only logged and play no part in the decision.
        if (source != null && source.equals(source_last)
                && type == 1 && !(state == 4 || state == 3)) {
            isPush = true;
        }
        return isPush;
    }

    /**
     * Never returns null. When the device, its info or its value is missing, the result is a fresh
     * ResultValue, so callers read default field values. Anything written into that object is not
     * kept on the device.
     */
    public static ResultInfo.ResultValue checkDeviceValue(Device device) {
        ResultInfo.ResultValue value = new ResultInfo.ResultValue();
        if (device != null && device.getInfo() != null && device.getInfo().value != null)
            value = device.getInfo().value;
        return value;
    }

    /**
     * Returns true only when a control device already exists. When Utils.needPopNoticeDialog()
     * holds, only the situation view is shown and the result is false, even if a device is
     * connected.
     */
    public static boolean checkHasValidDevicesAndShowDialog(Context ctx, Action1<Device> deviceAction,
                                                            Action1<View> showCastAction) {
        boolean isOK = false;
        if (Utils.needPopNoticeDialog()) {
            CommonDialogManager.getInstance().showSituationView(ctx);

        } else {
            // The list returned here is discarded; the call itself is the step that matters before
            // the control device is checked.
            ControlPointManager.getmInstance().getDeviceList();
            if (Utils.getControlDevice() == null) {
                // checkSingle is false, so showDeviceDialog opens the picker; the control device
                // is null at this point, and it would only short-circuit if one existed.
                showDeviceDialog(ctx, deviceAction, showCastAction, false);
            } else isOK = true;
        }
        return isOK;
    }

    /**
     * 检测设备列表，弹窗供用户选择投屏，存在当前投屏设备则会自动跳转并调用action
     * @param checkSingle 检测是否只有一个设备，如果有多个且当前有投屏设备，会再弹窗
     */
    public static void showDeviceDialog(final Context ctx, final Action1<Device> deviceAction,
                                        final Action1<View> showCastAction,
                                        Boolean checkSingle) {
        // With checkSingle true, the picker is skipped only when exactly one device is listed and
        // it is the control device. Otherwise, including false or null, it is skipped whenever any
        // control device exists. In both skip paths deviceAction is invoked without a null check,
        // so callers must pass one whenever a control device may exist.
        ArrayList<Device> displayedAll = ControlPointManager.getmInstance().getDeviceList();
        Device device = Utils.getControlDevice();
        if (Boolean.TRUE.equals(checkSingle)) {
            if (device != null && displayedAll != null && displayedAll.size() == 1
                    && device.getUUID().equals(displayedAll.get(0).getUUID())) {
                deviceAction.invoke(device);
                return;
            }
        } else if (device != null) {
            deviceAction.invoke(device);
            return;
        }

        // The list is handed to the dialog as it is, even when it is null or empty.
        CommonDialogManager.getInstance().showMirrorDialog(ctx, displayedAll, "", new BaseDialog.DialogCallback<Device>() {
            @Override
            public void onItemClick(Device data) {
                // On a pick, the picker is dismissed first, then the host activity's
                // onDeviceItemClick runs, then deviceAction. A context that is neither
                // BaseFragmentActivity nor BaseActivity skips the activity hook but still gets the
                // action.
                CommonDialogManager.getInstance().dismissDeviceChooseView();
                if (ctx instanceof BaseFragmentActivity)
                    ((BaseFragmentActivity) ctx).onDeviceItemClick(data);
                else if (ctx instanceof BaseActivity)
                    ((BaseActivity) ctx).onDeviceItemClick(data);
                if (deviceAction != null) deviceAction.invoke(data);
            }

            @Override
            public void onSingleClick(View view) {
                // The dialog's extra button closes the picker and hands the clicked view to
                // showCastAction, when one was given.
                CommonDialogManager.getInstance().dismissDeviceChooseView();
                if (showCastAction != null) {
                    showCastAction.invoke(view);
                }
            }
        });
    }

    /**
     * True when the reported ta exactly equals one entry of ta_list. A missing list gives false;
     * an empty ta can only match an empty entry.
     */
    public static boolean isOnlyHeCasted() {
        boolean isCasted = false;
        String tvid = getTa();
        String[] tas = getTaList();
        if (tas == null) return isCasted;

        for (String id : tas) {
            if (tvid != null && tvid.equals(id)) {
                isCasted = true;
                break;
            }
        }
        return isCasted;
    }

    /**
     * A null list gives false. An empty ta gives false before matching starts. Any exception
     * during matching is logged and also yields false.
     */
    public static boolean isOnlyHeInData(List<OnlyHeData> value) {
        boolean isExist = false;
        if (value == null) return isExist;

        try {
            String ta = DeviceUtil.getTa();
            if (!Utils.isEmptyOrNull(ta) && DeviceUtil.isTaMatch(ta, value))
                isExist = true;
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        return isExist;
    }

    public static boolean isHasTaField() {
        return !Utils.isEmptyOrNull(getTa());
    }

    /**
     * Only a non-empty ta_list counts. getDeviceValueInfo returns null only when the device has
     * info but no value, which the first check covers.
     */
    public static boolean isCanTaFunc() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        if (value == null) return false;
        String[] tas = value.ta_list;
        return tas != null && tas.length > 0;
    }

    /**
     * True at the first element that isSingleTaMatch accepts. An empty list gives false.
     */
    private static boolean isTaMatch(String ta, List<OnlyHeData> value) {

        for (OnlyHeData data : value) {
            if (DeviceUtil.isSingleTaMatch(ta, data)) return true;
        }

        return false;
    }

    /**
     * A ta with "&" is split and compared position by position with the star ids, and the counts
     * must match. Example: "12&34" matches ids [12, 34] but not [34, 12] or [12]. A ta without "&"
     * needs exactly one star with that id. ta must not be null, because contains is called on it
     * directly.
     */
    public static boolean isSingleTaMatch(String ta, OnlyHeData onlyHeData) {
        if (ta.contains("&")) {
            String[] tas = ta.split("&");
            StarInfo[] infos = onlyHeData.starInfos;
            if (infos != null && infos.length == tas.length) {
                for (int i = 0; i < infos.length; i++) {
                    // Ids are numeric, so each one is turned into text by concatenating with ""
                    // before it is compared with the split parts.
                    if (!tas[i].equals("" + infos[i].id)) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            StarInfo[] infos = onlyHeData.starInfos;
            if (infos != null && infos.length == 1) {
                return ta.equals("" + infos[0].id);
            }
        }
        return false;
    }

    /**
     * Returns two image slots that start as empty strings. The first match with one star fills
     * slot 0. A match with two or more stars fills both slots from the first two stars. A match
     * whose stars are null or empty is skipped, and the loop goes on.
     */
    public static String[] getOnlyHeImgUrl(List<OnlyHeData> value) {
        String[] imgs = new String[]{"", ""};
        if (!CollectionUtils.isNullOrEmpty(value)) {
            for (OnlyHeData data : value) {
                if (DeviceUtil.isSingleTaMatch(DeviceUtil.getTa(), data)) {
                    StarInfo[] infos = data.starInfos;
                    if (infos != null && infos.length == 1) {
                        imgs[0] = infos[0].image;
                        return imgs;

                    } else if (infos != null && infos.length > 1) {
                        imgs[0] = infos[0].image;
                        imgs[1] = infos[1].image;
                        return imgs;
                    }
                }
            }
        }
        return imgs;
    }

    /**
     * Returns the first entry whose stars match the given id string using the same rules as
     * isSingleTaMatch. Returns null when the request info or its data list is empty, or when
     * nothing matches.
     */
    public static OnlyHeData getSelectedOnlyHe(OnlyHeRequestInfo onlyHeRequestInfo, String tvid) {
        OnlyHeData onlyHeInstance = null;
        if (onlyHeRequestInfo != null && !CollectionUtils.isNullOrEmpty(onlyHeRequestInfo.data)) {
            List<OnlyHeData> lists = onlyHeRequestInfo.data;
            for (OnlyHeData data : lists) {
                if (DeviceUtil.isSingleTaMatch(tvid, data)) {
                    onlyHeInstance = data;
                    break;
                }
            }
        } else {
            LogUtil.e("myVersion515 onlyHeRequestInfo is empty.");
        }
        return onlyHeInstance;
    }

    /**
     * The request is made only when the control device's source passes the same check as
     * isCurrentCastIqiyiVideo and isCanTaFunc holds. Otherwise the callback is never invoked, so
     * callers must not wait on it.
     */
    public static void getOnlyHeData(final IOnlyHeDataCallback callback) {
        if ("iqiyi".equals(getDeviceSource()) && isCanTaFunc()) {
            OnlyHeDataManager.getInstance().requestOnlyHeData(DeviceUtil.getDeviceTvid(), callback);
        }
    }

    public static String getTitle() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        // The text "null" is returned only when getDeviceValueInfo gives null, which happens when
        // the device has info but no value.
        return value != null ? value.title : "null";
    }

    public static String getDongleVer() {
        return getDongleVer(Utils.getControlDevice());
    }

    /**
     * Falls back to the text "-1" when no value exists. Note that a missing device yields an empty
     * ResultValue, whose dongle_ver field is returned as it is.
     */
    public static String getDongleVer(Device device) {
        ResultInfo.ResultValue value = getDeviceValueInfo(device);
        return value != null ? value.dongle_ver : "-1";
    }


    public static int getDongleVerInt() {
        return DeviceUtil.getDongleVerInt(Utils.getControlDevice());
    }

    /**
     * Firmware versions are compared as plain integers. For example, a dongle_ver of "523010"
     * parses to 523010, which passes the 515000, 521000 and 523000 gates used elsewhere in this
     * class.
     */
    public static int getDongleVerInt(Device device) {
        ResultInfo.ResultValue value = getDeviceValueInfo(device);
        return value != null ? Utils.myParseInt(value.dongle_ver) : -1;
    }

    public static String getSSID() {
        return DeviceUtil.getSSID(Utils.getControlDevice());
    }

    /**
     * getSSID returns the device's reported ssid field, falling back to an empty string only when
     * the value object itself is missing.
     */
    public static String getSSID(Device device) {
        ResultInfo.ResultValue value = getDeviceValueInfo(device);
        return value != null ? value.ssid : "";
    }


    /**
     * The switch is offered only for the device versions listed in isTvg5Or5s: 8, 6, 12 and 16.
     */
    public static boolean isWifiDisplaySwitchEnable() {
        return DeviceUtil.isTvg5Or5s(Utils.getControlDevice());
    }

    public static int getDeviceVer() {
        Device device = Utils.getControlDevice();
        // Returns -1 without a control device, so range checks such as isLowerThanDevice3 treat
        // "no device" differently from version 0.
        return device != null ? device.getQiyiDeviceVersion() : -1;
    }

    /**
     * Only versions 4, 5, 7, 11 and 16 count as low performance. A missing device gives false.
     */
    public static boolean isLowPerformDevice() {
        Device device = Utils.getControlDevice();
        if (device == null) return false;

        int ver = device.getQiyiDeviceVersion();

        return ver == 7 || ver == 4 || ver == 5 || ver == 11 || ver == 16;
    }

    public static boolean isOpenWifiDisplaying() {
        return DeviceUtil.isOpenWifiDisplaying(Utils.getControlDevice());
    }

    /**
     * Wifi display counts as on only for the exact state 1, which getTvgState also returns for a
     * device that has no value but a BLE state of 3.
     */
    public static boolean isOpenWifiDisplaying(Device d) {
        int state = getTvgState(d);
        return state == 1;
    }

    public static boolean isWifiPlayDisplaying() {
        return DeviceUtil.isWifiPlayDisplaying(Utils.getControlDevice());
    }

    /**
     * Requires landerel_state 1, player_type 5 and player_state 1 at the same time.
     */
    public static boolean isWifiPlayDisplaying(Device d) {
        int type = DeviceUtil.getPlayerType(d);
        int state = DeviceUtil.getPlayerState(d);
        return DeviceUtil.isOpenWifiDisplaying(d) && type == 5 && state == 1;
    }

    public static int getWifiDisplayState() {
        return DeviceUtil.getWifiDisplayState(Utils.getControlDevice());
    }

    /**
     * Returns the raw landerel_state, or -1 and the BLE fallback described on getTvgState.
     */
    public static int getWifiDisplayState(Device device) {
        return DeviceUtil.getTvgState(device);
    }

    /**
     * Both getIsWifiDisplayDongleFive overloads give the same result as isOpenWifiDisplaying for
     * the same device: a state of exactly 1.
     */
    public static boolean getIsWifiDisplayDongleFive() {
        int state = DeviceUtil.getTvgState();
        return state == 1;
    }

    public static boolean getIsWifiDisplayDongleFive(Device device) {
        int state = DeviceUtil.getTvgState(device);
        return state == 1;
    }

    public static int getDeviceVer(Device device) {
        return device != null ? device.getQiyiDeviceVersion() : -1;
    }

    public static int getTvgState() {
        return getTvgState(Utils.getControlDevice());
    }

    /**
     * With no status value, a BLE state of 3 is reported as landerel_state 1, the same code the
     * wifi-display checks look for. Every other case without a value, and a null device, gives -1.
     */
    public static int getTvgState(Device device) {
        if (device == null) return -1;
        // device is already known to be non-null here, so only a missing info object leads to the
        // value-less branch.
        ResultInfo.ResultValue value = device != null && device.getInfo() != null ? device.getInfo().value : null;

        if (value == null) {
            if (device.getBleState() == 3) {
                LogUtil.d("myVersion524 bleState is wifi display.");
                return 1;
            }
            return -1;
        }
        LogUtil.d("myVersion524" + device.getFriendlyName() + " landerel_state: " + value.landerel_state);
        return value.landerel_state;
    }

    public static int getPlayerType() {
        return getPlayerType(Utils.getControlDevice());
    }

    /**
     * -1 appears only when the value object is missing; a device without info yields an empty
     * ResultValue and its default player_type.
     */
    public static int getPlayerType(Device device) {
        ResultInfo.ResultValue value = getDeviceValueInfo(device);
        return value == null ? -1 : value.player_type;
    }

    public static boolean previousTitleNotEmpty() {
        return previousTitleNotEmpty(Utils.getControlDevice());
    }

    /**
     * True only when title_previous holds non-empty text. This is a different field from
     * title_last, which getDeviceTitlePrev reads.
     */
    public static boolean previousTitleNotEmpty(Device device) {
        ResultInfo.ResultValue value = getDeviceValueInfo(device);
        return value != null && !Utils.isEmptyOrNull(value.title_previous);
    }

    public static ResultInfo.ResultValue getDeviceValueInfo() {
        return getDeviceValueInfo(Utils.getControlDevice());
    }

    /**
     * Null comes back only when the device has info whose value is null; a null device or null
     * info yields a fresh empty ResultValue. This is why callers keep null checks even though
     * checkDeviceValue never returns null.
     */
    public static ResultInfo.ResultValue getDeviceValueInfo(Device device) {
        return device != null && device.getInfo() != null ? device.getInfo().value : new ResultInfo.ResultValue();
    }

    public static String getUUID() {
        Device device = Utils.getControlDevice();
        // An empty string stands for "no control device", so UUID comparisons against it do not
        // throw.
        return device == null ? "" : device.getUUID();
    }

    public static String getDeviceTitle() {
        return DeviceUtil.getDeviceTitle(Utils.getControlDevice());
    }

    public static String getDeviceTitle(Device device) {
        ResultInfo.ResultValue value = getDeviceValueInfo(device);
        return value == null ? "" : value.title;
    }

    /**
     * The *_last fields (video_id_last, title_last, source_last) describe the previous item and
     * are read together by isSupportFinishJumpOtherApp.
     */
    public static String getDeviceVideoIdPrev(Device device) {
        ResultInfo.ResultValue value = getDeviceValueInfo(device);
        return value == null ? "" : value.video_id_last;
    }

    public static String getDeviceTitlePrev(Device device) {
        ResultInfo.ResultValue value = getDeviceValueInfo(device);
        return value == null ? "" : value.title_last;
    }

    public static int getCurrentTime() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        // The long play_position is cast to int milliseconds; values beyond Integer.MAX_VALUE
        // would wrap, and a missing value reads as 0.
        return value != null ? (int) value.play_position : 0;
    }

    /**
     * The device's last reported play position, in milliseconds, or in whole seconds when
     * inSeconds is set. No reported value gives 0.
     */
    public static long getCurrentMediaPosition(Device device, boolean inSeconds) {
        ResultInfo.ResultValue value = getDeviceValueInfo(device);
        long position = value != null ? value.play_position : 0;
        return inSeconds ? position / 1000 : position;
    }

    public static int getDuration() {
        return getDuration(Utils.getControlDevice());
    }

    public static int getDuration(Device device) {
        ResultInfo.ResultValue value = getDeviceValueInfo(device);
        // Integer.MAX_VALUE as a fallback keeps remaining-time checks such as isLessThanThreeMin
        // from firing when there is no value.
        return value != null ? (int) value.play_duration : Integer.MAX_VALUE;
    }

    public static boolean isLessThanThreeMin() {
        // Remaining time is taken in whole seconds. Example: duration 600000 ms and position
        // 450000 ms leave 150 s, which is under 180, so the result is true if remain_episode
        // parses to exactly 1.
        return (getDuration() - getCurrentTime()) / 1000 < 180 && getRemainEpisode() == 1;
    }

    public static int getRemainEpisode() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        int episode = 0;

        if (value != null) {
            try {
                // A null or non-numeric remain_episode makes parseInt throw; the stack trace is
                // printed and the result stays 0.
                episode = Integer.parseInt(value.remain_episode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return episode;
    }

    public static int getBleState() {
        return getBleState(Utils.getControlDevice());
    }

    public static int getBleState(Device device) {
        return device != null ? device.getBleState() : -1;
    }

    public static String getChannel() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        return value != null ? value.channel_id : "";
    }

    public static String[] getTaList() {
        String[] ta_list = null;
        ResultInfo.ResultValue value = getDeviceValueInfo();
        if (value != null) {
            // May return null when the device reports no ta_list; callers such as isOnlyHeCasted
            // check for that.
            ta_list = value.ta_list;
        }
        return ta_list;
    }

    public static String getTa() {
        String tv_id = "";
        ResultInfo.ResultValue value = getDeviceValueInfo();
        // Never returns null: a missing value or ta gives an empty string, which is why
        // isOnlyHeCasted's null check on it always passes.
        if (value != null && value.ta != null)
            tv_id = value.ta;

        return tv_id;
    }

    public static int getDeviceVolume() {
        int volume = 0;
        ResultInfo.ResultValue value = getDeviceValueInfo();

        if (value != null) {
            try {
                // The volume arrives as text; a missing or non-numeric value is logged and
                // reported as 0.
                volume = Integer.parseInt(value.volume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return volume;
    }

    public static boolean isCurrentDeviceCasted() {
        boolean isCasted = false;

        Device device = Utils.getControlDevice();
        // Any player_state other than 3 or 4 counts as casted, including 0 and 7, as long as a
        // status value exists.
        if (device != null && device.getInfo() != null && device.getInfo().value != null
                && device.getInfo().value.player_state != 4 && device.getInfo().value.player_state != 3) {
            isCasted = true;
        }
        return isCasted;
    }

    public static boolean isCurrentDevice(Device device) {
        Device device1 = Utils.getControlDevice();

        // Matching is by UUID only, so two Device objects for the same receiver count as current
        // even if they are different instances.
        return device != null && device.getUUID() != null
                && device1 != null && device1.getUUID() != null && device.getUUID().equals(device1.getUUID());
    }

    /**
     * Same rule as isCurrentDeviceCasted, applied to the device passed in rather than the control
     * device.
     */
    public static boolean isDeviceCasted(Device device) {
        return device != null && device.getInfo() != null && device.getInfo().value != null
                && device.getInfo().value.player_state != 4 && device.getInfo().value.player_state != 3;
    }

    public static boolean isCurrentCastIqiyiVideo() {
        return "iqiyi".equals(getDeviceSource());
    }

    /**
     * Orders are requested only for the sources accepted by totalIqiyiSite, and never for a
     * session or URL marked as a short video.
     */
    public static boolean needRequestOrder() {
        boolean needReq = true;
        if (!totalIqiyiSite()) {
            LogUtil.d("myVersion523 not iqiyi video");
            needReq = false;

        } else if (isShortVideo()) {
            LogUtil.d("myVersion523 short video do not request.");
            needReq = false;
        }

        return needReq;
    }

    public static boolean isDevicePlaying() {
        return DeviceUtil.isDevicePlaying(Utils.getControlDevice());
    }

    /**
     * The player_state checks below each test one code: 1 in isDevicePlaying, 2 in isDevicePause,
     * 7 in isDeviceError and 5 in isDeviceTransition; a missing value gives false for all of them.
     */
    public static boolean isDevicePlaying(Device d) {
        ResultInfo.ResultValue value = getDeviceValueInfo(d);
        return value != null && value.player_state == 1;
    }

    public static boolean isDevicePause() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        return value != null && value.player_state == 2;
    }

    public static boolean isDeviceError() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        return value != null && value.player_state == 7;
    }

    public static boolean isDeviceTransition() {
        return isDeviceTransition(Utils.getControlDevice());
    }

    public static boolean isDeviceTransition(Device d) {
        ResultInfo.ResultValue value = getDeviceValueInfo(d);
        return value != null && value.player_state == 5;
    }

    public static boolean isCastFilm() {
        // A film is inferred purely from the absence of title_next, so any cast with no next title
        // counts, including one with no status at all.
        return !hasNextVideo();
    }

    public static boolean hasNextVideo() {
        return DeviceUtil.hasNextVideo(Utils.getControlDevice());
    }

    public static boolean hasNextVideo(Device device) {
        ResultInfo.ResultValue value = getDeviceValueInfo(device);
        // Empty or null title_next means no next video; a missing value also gives false.
        return value != null ? !Utils.isEmptyOrNull(value.title_next) : false;
    }

    public static boolean isCastLive() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        // A play_duration of exactly 0 is taken as a live stream.
        return value != null && value.play_duration == 0;
    }

    public static boolean isCastUnicom() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        // Only the two source strings "wolive" and "wovideo" count here; getPushingUnicomType maps
        // the same pair to numeric types.
        return value != null && ("wolive".equals(value.source) || "wovideo".equals(value.source));
    }

    public static String getDeviceRes() {
        return DeviceUtil.getDeviceRes(null);
    }

    /**
     * Passing null means "use the control device"; the -1 text appears only when the value object
     * is missing.
     */
    public static String getDeviceRes(Device device) {
        ResultInfo.ResultValue value = (device == null) ? getDeviceValueInfo() : getDeviceValueInfo(device);
        return value != null ? value.res : "-1";
    }

    public static String[] getDeviceResList() {
        return getDeviceResList(null);
    }

    /**
     * Returns null when the device reports no resolution list or the value object is missing.
     */
    public static String[] getDeviceResList(Device device) {
        ResultInfo.ResultValue value = (device == null) ? getDeviceValueInfo() : getDeviceValueInfo(device);
        return value != null ? value.res_list : null;
    }


    public static String getDeviceSite() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        return value == null ? "" : value.source;
    }

    public static String getDeviceKey() {
        return getDeviceKey(Utils.getControlDevice());
    }

    public static String getDeviceKey(Device d) {
        ResultInfo.ResultValue value = DeviceUtil.getDeviceValueInfo(d);
        // Returns the key of whoever pushed the current item; isMyPushing and
        // isPlayingHotVideoForLanderel compare it with Utils.getQiyiId().
        return value == null ? "" : value.key;
    }

    public static String getDeviceSN() {
        Device device = Utils.getControlDevice();
        // An empty string stands for no control device; finishNewUserSubTask builds its preference
        // keys from this value.
        return device != null ? device.getmDeviceSN() : "";
    }

    public static String getDeviceSession() {
        return DeviceUtil.getDeviceSession(Utils.getControlDevice());
    }

    public static String getDeviceSession(Device d) {
        ResultInfo.ResultValue value = getDeviceValueInfo(d);
        return value == null ? "" : value.session;
    }

    public static float getPlayRate() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        // Defaults to normal speed 1.0 only when the value object is missing.
        return value == null ? 1.0f : value.player_rate;
    }


    public static String getDeviceTvid() {
        return getDeviceTvid(Utils.getControlDevice());
    }

    public static String getDeviceTvid(Device d) {
        ResultInfo.ResultValue value = DeviceUtil.getDeviceValueInfo(d);
        // The fallback is the four-letter text "null", which is not empty, so Utils.isEmptyOrNull
        // checks on the result will not catch it.
        return value == null ? "null" : value.video_id;
    }

    /**
     * Ad clips are pushed with a tvid starting "ad_:" (see MgtvDispose), and the device reports
     * that tvid back as video_id while the clip plays.
     */
    public static boolean isAdVideo(Device d) {
        String tvid = getDeviceTvid(d);
        return tvid != null && tvid.startsWith("ad_:");
    }

    public static String getDeviceAlbumId() {
        return getDeviceAlbumId(Utils.getControlDevice());
    }

    public static String getDeviceAlbumId(Device d) {
        ResultInfo.ResultValue value = DeviceUtil.getDeviceValueInfo(d);
        // Like getDeviceTvid, the fallback is the text "null" rather than a null reference.
        return value == null ? "null" : value.album_id;
    }

    public static String getDeviceUrl() {
        return DeviceUtil.getDeviceUrl(Utils.getControlDevice());
    }

    public static String getDeviceUrl(Device d) {
        ResultInfo.ResultValue value = DeviceUtil.getDeviceValueInfo(d);
        return value == null ? "" : value.web_url;
    }

    public static String getDeviceDocId() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        // Returns the collection id; pingbackDocNativefieldForDevice keys its docid flag on the
        // same field being non-empty.
        return value == null ? "null" : value.collection_id;
    }

    public static String getDeviceSource() {
        return getDeviceSource(Utils.getControlDevice());
    }

    public static String getDeviceSource(Device device) {
        ResultInfo.ResultValue value = DeviceUtil.getDeviceValueInfo(device);
        // The text "null" is returned only when the value object is missing, so string comparisons
        // with a fixed source always treat that case as no match.
        return value == null ? "null" : value.source;
    }

    public static String getDeviceSourcePrev(Device device) {
        ResultInfo.ResultValue value = DeviceUtil.getDeviceValueInfo(device);
        // Reads source_last, the source of the previous item; same "null" fallback as
        // getDeviceSource.
        return value == null ? "null" : value.source_last;
    }

    public static String getDeviceTipType() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        return value == null ? "" : value.tip_type;
    }


    public static boolean isVarietyVideo() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        // A missing value is replaced by an empty one so the comparison below always runs; the
        // channel must be exactly the text "6".
        value = value == null ? new ResultInfo.ResultValue() : value;
        return "6".equals(value.channel_id);
    }

    public static boolean isCastVideoPlaying() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        // Requires player_state 1 and player_type 1 together.
        return value != null && value.player_state == 1 && value.player_type == 1;
    }

    public static boolean isFinishVideoPlay() {
        return DeviceUtil.isFinishVideoPlay(Utils.getControlDevice());
    }

    public static boolean isFinishVideoPlay(Device d) {
        ResultInfo.ResultValue value = getDeviceValueInfo(d);
        // Finished means player_state 3 or 4 while player_type is 0 or 1; other player types never
        // count as finished.
        return value != null && (value.player_state == 4 || value.player_state == 3)
                && (value.player_type == 1 || value.player_type == 0);
    }

    /**
     * funcMode selects one status method: 1 earphone, 2 Dolby, 4 speed, 32 audio effect, 16
     * picture settings. Modes 1, 2, 4 and 32 treat 0 and 3 as unavailable, mode 16 treats only 3
     * as unavailable, and any other mode gives false.
     */
    public static boolean getFuncAvailable(int funcMode) {
        LogUtil.d("myVersion58", "getFuncAvailable type: " + funcMode);
        boolean isFuncAvailable = false;
        if (funcMode == 1) {
            isFuncAvailable = getEarphoneStatus() != 3 && getEarphoneStatus() != 0;
        } else if (funcMode == 2) {
            LogUtil.d("myVersion58", "getDolbyStatus: " + getDolbyStatus());
            isFuncAvailable = getDolbyStatus() != 0 && getDolbyStatus() != 3;
        } else if (funcMode == 4) {
            isFuncAvailable = getSpeedStatus() != 0 && getSpeedStatus() != 3;
        } else if (funcMode == 32) {
            isFuncAvailable = getDeviceAudioEffectStatus() != 3 && getDeviceAudioEffectStatus() != 0;
        } else if (funcMode == 16) {
            isFuncAvailable = getPicSetStatus() != 3;
        }
        return isFuncAvailable;
    }

    public static int getFullscreenMoreStatus() {
        int status = 0;
        ResultInfo.ResultValue value = getDeviceValueInfo();

        // The extra fullscreen options need firmware 510000 or newer, parsed from dongle_ver.
        if (value != null && Utils.myParseInt(value.dongle_ver) >= 510000) {
            status = 1;
        }
        return status;
    }


    public static int getPlayMode() {
        int mode = -1;
        ResultInfo.ResultValue value = getDeviceValueInfo();
        if (value != null) {
            // play_mode is read as it is; getCirclePlayStatus maps 0 and 1 and treats everything
            // else as unavailable.
            mode = value.play_mode;
        }
        return mode;
    }

    public static boolean isPhotoMirrorMusic() {
        return isPhotoMirrorMusic(Utils.getControlDevice());
    }

    public static boolean isPhotoMirrorMusic(Device device) {
        int type = DeviceUtil.getPlayerType(device);
        // Player types 2, 3 and 4 are grouped together and excluded from features such as loop
        // play and skip checks.
        return type == 3 || type == 4 || type == 2;
    }

    /**
     * These version helpers compare the parsed dongle_ver of the control device with a fixed
     * threshold; for example, 520999 is lower than V521, while 521000 is not.
     */
    public static boolean isHigherThanV600() {
        return getDongleVerInt() >= 600000;
    }

    public static boolean isLowerThanV521() {
        return getDongleVerInt() < 521000;
    }

    public static boolean isLowerThanV515() {
        return getDongleVerInt() < 515000;
    }

    public static boolean isLowerThanV513() {
        return getDongleVerInt() < 513000;
    }

    public static boolean isLowerThanDevice3() {
        // Only device versions 1 and 2 pass: 0 and the -1 returned without a device are excluded
        // by the first test.
        return getDeviceVer() > 0 && getDeviceVer() < 3;
    }

    public static boolean isSupportDanmakuSend() {
        // Sending is allowed for device versions 0, 4, 5, 6, 7, 12, 13, 14 and 16; getDeviceVer()
        // is called again for each comparison.
        return DeviceUtil.getDeviceVer() == 14
                || DeviceUtil.getDeviceVer() == 13
                || DeviceUtil.getDeviceVer() == 6
                || DeviceUtil.getDeviceVer() == 16
                || DeviceUtil.getDeviceVer() == 12
                || DeviceUtil.getDeviceVer() == 4
                || DeviceUtil.getDeviceVer() == 5
                || DeviceUtil.getDeviceVer() == 7
                || DeviceUtil.getDeviceVer() == 0;
    }

    public static boolean isBleOpenNotAndCanNotConnectDevice() {
        boolean isBleOpen = false;
        Device device = Utils.getControlDevice();
        if (device != null) {
            // True only when every condition holds: a BLE link exists, the device is offline with
            // no wifi link, Bluetooth is on, this phone is not connected to it over BLE, and the
            // device cannot accept a new BLE connection.
            isBleOpen = device.hasBleLink() && !device.isOnLine() && !device.hasWifiLink()
                    && Utils.checkBleOpen() && !isConnectDeviceBle() && !isCanConnectBle();
        }
        if (device != null) {
            LogUtil.d("myVersion522 state: " + isBleOpen + " bleLink: " + device.hasBleLink() + " isOnLine: " + device.isOnLine() + " wifiLink: " + device.hasWifiLink());
        }
        return isBleOpen;
    }

    //本机是否连接到该设备的蓝牙
    public static boolean isConnectDeviceBle() {
        // Delegates to the Device overload; the early null return mirrors the check inside it.
        Device device = Utils.getControlDevice();
        if (device == null) return false;

        return isConnectDeviceBle(device);
    }

    //本机是否连接到该设备的蓝牙
    public static boolean isConnectDeviceBle(Device device) {
        if (device == null) return false;

        // The connection state is owned by ControlPointManager and looked up by UUID, not read
        // from the Device object.
        boolean connectBle = ControlPointManager.getmInstance().isConnectBle(device.getUUID());
        LogUtil.d("myVersion525isConnectBle: " + connectBle);
        return connectBle;
    }

    public static boolean isDeviceBleConnected(Device device) {
        boolean isConnected = false;
        // A BLE link that can no longer accept a connection is treated as already connected.
        if (device != null && device.hasBleLink() && !device.isCanConnectBle()) {
            isConnected = true;
        }
        LogUtil.d("myVersion525is device ble connected: " + isConnected);
        return isConnected;
    }

    public static boolean isCurrentPhoneConnectDeviceBle() {
        return isConnectDeviceBle();
    }

    public static boolean isCurrentPhoneConnectDeviceBle(Device device) {
        return isConnectDeviceBle(device);
    }

    public static boolean isDeviceBind() {
        return DeviceUtil.isDeviceBind(Utils.getControlDevice());
    }

    public static boolean isDeviceBind(Device device) {
        boolean isBind = false;
        if (device != null) {
            // Binding is read from ControlPointManager's copy of the device with the same UUID, so
            // the flag is current even if the passed object is stale; an unknown UUID gives false.
            Device imDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(device.getUUID());
            if (imDevice == null) return false;
            isBind = imDevice.isBindedForIm();
        }
        return isBind;
    }

    public static boolean isDevicePhoneSameWifi() {
        boolean isSame = false;
        Device device = Utils.getControlDevice();
        if (device != null) {
            // "Same wifi" is taken to mean the device has a wifi link; no network names are
            // compared.
            isSame = device.hasWifiLink();
        }
        return isSame;
    }

    public static boolean isBlePathAvailable() {
        Device device = Utils.getControlDevice();
        if (device == null) return false;
        int mode = device.getBleWifiMode();
        LogUtil.d("myVersion522 bleWifiMode: " + mode);
        // Only BLE/wifi modes 2 and 3 open the BLE path.
        return mode == 2 || mode == 3;
    }

    public static int getCirclePlayStatus() {
        int status;

        // The order of checks decides the code: device versions 1 and 2 give 4, firmware below
        // 521000 gives 5, photo/mirror/music, not casting, zero duration or wifi play display
        // gives 3, and only then does play_mode apply. Example: firmware 523000 with play_mode 1
        // gives 2.
        if (isLowerThanDevice3()) {
            status = 4;
        } else if (isLowerThanV521()) {
            status = 5;
        } else if (isPhotoMirrorMusic() || !isCurrentDeviceCasted() || getDuration() == 0 || isWifiPlayDisplaying()) {
            status = 3;
        } else {
            int mode = getPlayMode();

            switch (mode) {
                case 0:
                    status = 1;
                    break;
                case 1:
                    status = 2;
                    break;
                default:
                    status = 3;
                    break;
            }
        }
        return status;
    }


    public static int getBaiduYunOriginPicStatus() {
        int status;
        Device device = Utils.getControlDevice();

        // Bit 0x1000000 of the landerel feature bitmap turns the feature on (1); without it, or
        // without a device, the code is 4.
        if (device != null && (device.getLanderelFeatureBitmap() & 0x1000000) != 0) {
            status = 1;
        } else {
            status = 4;
        }
        return status;
    }

    public static int getPassThrough(Device device) {
        // Pass-through is 1 only when bit 0x2000000 is set.
        return device != null && (device.getLanderelFeatureBitmap() & 0x2000000) != 0 ? 1 : 0;
    }

    public static int getWifiDisplayStatus() {
        return DeviceUtil.getWifiDisplayStatus(Utils.getControlDevice());
    }

    public static int getWifiDisplayStatus(Device d) {
        int status;

        // Both a status value and feature bit 0x200000 are needed; otherwise the status is 0.
        if (d != null && d.getInfo() != null && d.getInfo().value != null
                && (d.getLanderelFeatureBitmap() & 0x200000) != 0) {
            // With the feature present, network types 2 and 3, or a pure-IM device that is
            // offline, make it unavailable (3); anything else gives 1.
            if (getNetType(d) == 2 || getNetType(d) == 3
                    || (d.isPureIm() && !d.isOnLine())) {
                status = 3;
            } else {
                status = 1;
            }
        } else {
            status = 0;
        }
        return status;
    }

    public static int getEarphoneStatus() {
        int status = 0;

        Device device = Utils.getControlDevice();

        if (device != null && device.getInfo() != null && device.getInfo().value != null) {

            // isLanDevice() checks the control device, which is the same device read here. A
            // device without a wifi link gets 3 before the feature bit is considered.
            if (!isLanDevice()) {
                status = 3;
            } else if ((device.getLanderelFeatureBitmap() & 0x80) != 0) {

                // Bit 1 of the status feature_bitmap, or a bitmap of -1, enables the earphone.
                // earphone_state "1" then gives 2, and anything else gives 1. Without landerel bit
                // 0x80 the status stays 0.
                if ((device.getInfo().value.feature_bitmap & 1L) != 0 || device.getInfo().value.feature_bitmap == -1) {
                    status = "1".equals(device.getInfo().value.earphone_state) ? 2 : 1;
                } else {
                    status = 3;
                }
            }
        }

        return status;
    }

    public static int getSubtitleStatus() {
        return getSubtitleStatus(null);
    }

    public static int getSubtitleStatus(Device device) {
        int status = 4;
        // A null argument means "use the control device".
        if (device == null) {
            device = Utils.getControlDevice();
        }
        ResultInfo.ResultValue value = DeviceUtil.checkDeviceValue(device);

        // A missing or empty subtitle_list gives 3 before any version check, even for devices
        // versions 1 and 2.
        if (value == null || value.subtitle_list == null || value.subtitle_list.length == 0) {
            status = 3;
        } else {
            int version = DeviceUtil.getDeviceVer(device);

            if (version == 1 || version == 2) {
                status = 4;
            } else if (device == null || (device.getLanderelFeatureBitmap() & 0x100) != 0) {

                // The firmware comparison reads getDongleVer() of the control device, not of the
                // device passed in. Versions 3 to 5 on firmware below 521000 give 0.
                if (version >= 3 && version <= 5 && Utils.getIntVer(DeviceUtil.getDongleVer()) < 521000) {
                    status = 0;
                } else if (Utils.isEmptyOrNull(value.subtitle) || "-1".equals(value.subtitle)) {
                    status = 1;
                } else {
                    status = 2;
                }
            } else {
                status = 4;
            }
        }
        return status;
    }

    public static int getDeviceAudioEffectStatus() {
        int status;

        Device device = Utils.getControlDevice();

        // The detailed checks apply only while player_state is 1 or 2. Outside those states the
        // code depends only on feature bit 0x800000: 4 without it, 3 with it.
        if (DeviceUtil.getPlayerState() == 1 || DeviceUtil.getPlayerState() == 2) {

            if (isLowerThanDevice3()) {
                status = 4;

            } else if (DeviceUtil.getDongleVerInt() < 523000) {
                status = 5;

            } else if (device != null && (device.getLanderelFeatureBitmap() & 0x800000) == 0) {

                status = 4;

            } else if (device != null && device.getInfo() != null && (device.getInfo().value.feature_bitmap & 0x20L) == 0) {

                status = 3;
            } else if (!(DeviceUtil.getDeviceVer(device) == 14 || DeviceUtil.getDeviceVer(device) == 16)) {

                int res = getE1();
                status = res != -1 ? 2 : 1;
            } else {
                status = 4;
            }

        } else if (device != null && (device.getLanderelFeatureBitmap() & 0x800000) == 0) {
            status = 4;
        } else {
            status = 3;
        }

        return status;
    }

    public static int getE1() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        // -1 stands for "no current effect" here, and getDeviceAudioEffectStatus relies on that
        // value.
        return value != null ? value.e1 : -1;
    }

    private static int isSupportSubtitle(Device device) {
        // Decides what showSubtitleDialog and isSubTitleToasted do before any list is read. 5
        // means firmware below 521000 on versions 3 to 5, 4 means unsupported (versions 1 and 2 or
        // no 0x100 bit), and 1 means supported. The firmware gate comes first here, unlike in
        // getSubtitleStatus.
        int ret = 0;
        int version = DeviceUtil.getDeviceVer(device);
        if (version >= 3 && version <= 5 && Utils.getIntVer(DeviceUtil.getDongleVer()) < 521000) {
            ret = 5;
        } else if (version == 1 || version == 2) {
            ret = 4;
        } else if (device == null || (device.getLanderelFeatureBitmap() & 0x100) != 0) {
            ret = 1;
        } else {
            ret = 4;
        }
        return ret;
    }

    /**
     * 弹窗设置字幕内容
     */
    public static void showSubtitleDialog(final Activity ctx) {
        // Code 5 shows the upgrade dialog, code 4 a plain unsupported toast, and a subtitle status
        // of 3 picks one of three toasts by source and player type. Only then does the picker
        // open.
        final Device device = Utils.getControlDevice();
        int type = DeviceUtil.isSupportSubtitle(device);
        if (type == 5) {
            showUpdateLanderel(ctx, StringUtil.getString(R.string.app_now_upgrade_text),
                    StringUtil.getString(com.velreren.qyreact.R.string.cancel),
                    StringUtil.getString(R.string.not_support_push_need_upgrade));

        } else if (type == 4) {
            Utils.showDefaultToast(R.string.toast_03);
        } else if (DeviceUtil.getSubtitleStatus() == 3) {
            boolean isBaiduYun = Utils.checkIsBaiduPush(device);
            boolean isLocalVideo = DeviceUtil.isLocalVideo();
            boolean isIqiyi = DeviceUtil.isIqiyi(device);
            // When the source is neither cloud, local nor the one isIqiyi accepts, the feature is
            // reported as unsupported for the site. A non-video player type gets the "video only"
            // message instead.
            if (!isBaiduYun && !isLocalVideo && !isIqiyi) {
                Utils.showDefaultToast(StringUtil.getString(R.string.not_support_for_func));
            } else if (DeviceUtil.getPlayerType() != 1) {
                Utils.showDefaultToast(Utils.getOnlyVideoString(R.string.subtitle));
            } else {
                Utils.showDefaultToast(Utils.getFuncNotSupport(R.string.subtitle));
            }
        } else {
            ResultInfo.ResultValue value = DeviceUtil.checkDeviceValue(device);
            final String[] subtitle_list = value.subtitle_list;
            String subtitle_cur = DeviceUtil.getCurSubtitle(value.subtitle);
            // The dialog list has an extra "no subtitle" entry at position 0, so position p
            // corresponds to subtitle_list[p - 1].
            final String[] subList = getCurSubtitleList(subtitle_list);
            CommonDialogManager.getInstance().showBaiduyunSubtitle(ctx, subList, subtitle_cur, 2, new BaseDialog.DialogCallback<Object>() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The device and its value are read again at click time, because the state may
                    // have changed while the dialog was open.
                    Device device = Utils.getControlDevice();
                    ResultInfo.ResultValue value = DeviceUtil.checkDeviceValue(device);
                    if (device == null) return;
                    // Position 0 switches subtitles off, but only when one is currently active.
                    if (position == 0) {
                        if (Utils.isEmptyOrNull(value.subtitle)) {
                            return;
                        } else {
                            // 关闭字幕
                            CmdMapWrap.INSTANCE.switchSubtitle(device.getUUID(), false);
                        }
                    } else {
                        final String[] subList = getCurSubtitleList(value.subtitle_list);
                        // Guards against a list that shrank since the dialog was built.
                        if (subList.length <= position) {
                            return;
                        }
                        // The command is sent only when the chosen entry differs from the active
                        // subtitle. Its id comes from getFirstIdForSubString, so "2|English" sends
                        // "2".
                        if (Utils.isEmptyOrNull(value.subtitle) || !value.subtitle.equals(subList[position])) {
                            CmdMapWrap.INSTANCE.chooseSubtitle(device.getUUID(), getFirstIdForSubString(subList[position]));
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs the same checks as showSubtitleDialog but never opens the picker. It returns true when
     * it showed an upgrade dialog or a toast, and false when the caller may go on.
     */
    public static boolean isSubTitleToasted(Context ctx) {
        boolean toasted = false;
        Device device = Utils.getControlDevice();
        int type = DeviceUtil.isSupportSubtitle(device);
        if (type == 5) {
            toasted = true;
            showUpdateLanderel(ctx, StringUtil.getString(R.string.app_now_upgrade_text),
                    StringUtil.getString(com.velreren.qyreact.R.string.cancel),
                    StringUtil.getString(R.string.not_support_push_need_upgrade));

        } else if (type == 4) {
            toasted = true;
            Utils.showDefaultToast(R.string.toast_03);
        } else if (DeviceUtil.getSubtitleStatus() == 3) {
            toasted = true;
            boolean isBaiduYun = Utils.checkIsBaiduPush(device);
            boolean isLocalVideo = DeviceUtil.isLocalVideo();
            if (!isBaiduYun && !isLocalVideo) {
                Utils.showDefaultToast(StringUtil.getString(R.string.not_support_for_func));
            } else if (DeviceUtil.getPlayerType() != 1) {
                Utils.showDefaultToast(Utils.getOnlyVideoString(R.string.subtitle));
            } else {
                Utils.showDefaultToast(Utils.getFuncNotSupport(R.string.subtitle));
            }
        }
        return toasted;
    }

    public static boolean isTimerToasted() {
        boolean toasted = false;
        // Codes 0, 3, 4 and 5 from getTimerStatusNew all block the timer and show a toast; only 1
        // and 2 pass.
        int status = DeviceUtil.getTimerStatusNew();

        if (status == 0
                || status == 3
                || status == 5
                || status == 4) {
            toasted = true;

            // A source outside totalIqiyiSite always gets the site message. Otherwise status 3
            // gets the "feature not supported" text and the remaining codes get the generic "not
            // available" text.
            String string = !totalIqiyiSite() ? Utils.getSiteNotSupport(R.string.timer) :
                    (status == 3 ? Utils.getFuncNotSupport(R.string.timer) :
                            StringUtil.getString(R.string.func_not_available));
            Utils.showDefaultToast(string);
        }
        return toasted;
    }

    public static String getSubTitle() {
        String subtitle;
        ResultInfo.ResultValue value = getDeviceValueInfo();

        // The fallback applies only when the value object is missing; an empty ResultValue returns
        // its own subtitle field.
        subtitle = value == null ? "" : value.subtitle;
        return subtitle;
    }

    public static String[] getSubTitleList() {
        return DeviceUtil.getSubTitleList(Utils.getControlDevice());
    }

    public static String[] getSubTitleList(Device d) {
        String[] subList;
        ResultInfo.ResultValue value = getDeviceValueInfo(d);
        // Null is returned both when the value is missing and when the device reports no list.
        subList = value == null ? null : value.subtitle_list;
        return subList;
    }

    //弹窗当前选中的字幕
    public static String getCurSubtitle(String subtitle) {
        String curSubtitle;

        // Empty or null means no subtitle; the dialog then highlights the localized "no subtitle"
        // entry that getCurSubtitleList puts first.
        if (Utils.isEmptyOrNull(subtitle)) {
            curSubtitle = StringUtil.getString(R.string.no_subtitle);
        } else {
            curSubtitle = subtitle;
        }
        return curSubtitle;
    }

    //弹窗可选择的字幕数组
    public static String[] getCurSubtitleList(String[] subList) {
        String noSubtitle = StringUtil.getString(R.string.no_subtitle);
        String[] subtitleList;

        // Always returns at least one entry. Example: ["1|A", "2|B"] becomes [no subtitle, "1|A",
        // "2|B"], and a null or empty input becomes just [no subtitle].
        if (subList == null || subList.length == 0) {
            subtitleList = new String[]{noSubtitle};
        } else {
            subtitleList = new String[subList.length + 1];
            subtitleList[0] = noSubtitle;
            for (int i = 1; i < subtitleList.length; i++) {
                subtitleList[i] = subList[i - 1];
            }
        }
        return subtitleList;
    }


    @Deprecated
    public static int getDolbyStatus() {
        int status;
        Device device = Utils.getControlDevice();

        // 0 when there is no value or res_list has no Dolby entry. 3 when status bit 2 is clear
        // and the bitmap is not -1. Otherwise the result is 2 if the current res is Dolby, 1 if
        // Dolby is available, and 3 if not.
        if (!(device != null && device.getInfo() != null && device.getInfo().value != null
                && Utils.isContainDolby(device.getInfo().value.res_list))) {
            status = 0;

        } else {
            if ((device.getInfo().value.feature_bitmap & 2L) == 0
                    && device.getInfo().value.feature_bitmap != -1) {
                status = 3;
            } else {
                // res must be numeric whenever res_list contains Dolby; otherwise Integer.parseInt
                // throws out of this method.
                if (Utils.isDolbyRes(Integer.parseInt(device.getInfo().value.res))) {
                    status = 2;
                } else if (Utils.hasDolby(device.getInfo().value.res, device.getInfo().value.res_list)) {
                    status = 1;
                } else {
                    status = 3;
                }
            }
        }
        return status;
    }

    public static int getDolbyStatusNew() {
        // Starts at 4 when no status exists and drops to 3 once it does. Status 2 means the
        // current res is Dolby, 1 means Dolby is available, and any other case keeps 3.
        int status = 4;
        Device device = Utils.getControlDevice();

        if (device != null && device.getInfo() != null && device.getInfo().value != null) {
            status = 3;
            if (Utils.isContainDolby(device.getInfo().value.res_list)) {
                if ((device.getInfo().value.feature_bitmap & 2L) == 0
                        && device.getInfo().value.feature_bitmap != -1) {
                    status = 3;
                } else {
                    // Same numeric precondition on res as getDolbyStatus.
                    if (Utils.isDolbyRes(Integer.parseInt(device.getInfo().value.res))) {
                        status = 2;
                    } else if (Utils.hasDolby(device.getInfo().value.res, device.getInfo().value.res_list)) {
                        status = 1;
                    }
                }
            }
        }
        return status;
    }

    public static int getSpeedStatus() {
        int status = 0;

        Device device = Utils.getControlDevice();

        if (device == null) {
            return 0;

        } else if ((device.getLanderelFeatureBitmap() & 0x80000) != 0 && device.getInfo() != null && device.getInfo().value != null) {
            // && binds tighter than ||, so this reads (status bit 4 clear and bitmap not -1) or
            // playback finished. Either case makes speed unavailable.
            if ((device.getInfo().value.feature_bitmap & 4L) == 0 && device.getInfo().value.feature_bitmap != -1
                    || isFinishVideoPlay()) {
                status = 3;
            } else {
                // A player_rate of exactly 1 means normal speed (1); any other rate gives 2.
                status = device.getInfo().value.player_rate == 1 ? 1 : 2;
            }
        }
        return status;
    }

    public static int getDanMuStatus() {
        return getDanMuStatus(null);
    }

    public static int getDanMuStatus(Device device) {
        int status = 0;
        // A null argument means "use the control device".
        if (device == null) {
            device = Utils.getControlDevice();
        }
        if (device != null && device.getInfo() != null && device.getInfo().value != null) {
            // Maps danmaku_state 1 to status 2, 2 to 1 and 3 to 3. Any other value, including the
            // fallback 4 for a non-numeric state, leaves 0.
            int danmuState = DeviceUtil.getDanmuState(device);
            if (danmuState == 1) {
                status = 2;
                return status;
            }
            if (danmuState == 2) {
                status = 1;
                return status;
            }
            if (danmuState == 3) {
                status = 3;
                return status;
            }
        }
        return status;
    }

    /*
     * 获取弹幕状态
     */
    public static int getDanmuState() {
        return getDanmuState(null);
    }

    /*
     * 获取弹幕状态
     */
    public static int getDanmuState(Device device) {
        int danmaku_state;
        // A non-numeric or missing danmaku_state reads as 4, which getDanMuStatus then reports as
        // 0.
        ResultInfo.ResultValue value = device == null ? getDeviceValueInfo() : getDeviceValueInfo(device);
        danmaku_state = value != null && Utils.isNumeric(value.danmaku_state) ?
                Integer.parseInt(value.danmaku_state) : 4;
        return danmaku_state;
    }

    /*
     * 获取弹幕发送状态
     */
    public static int getDanmuSendState() {
        return getDanmuSendState(null);
    }

    /**
     * 获取弹幕发送状态
     */
    public static int getDanmuSendState(Device device) {
        int danmaku_send_state;
        ResultInfo.ResultValue value = device == null ? getDeviceValueInfo() : getDeviceValueInfo(device);
        // A non-numeric or missing danmaku_send reads as 0.
        danmaku_send_state = value != null && Utils.isNumeric(value.danmaku_send) ?
                Integer.parseInt(value.danmaku_send) : 0;
        return danmaku_send_state;
    }


    public static int getScreenShot() {
        return getScreenShot(null);
    }

    public static int getScreenShot(Device device) {
        int status;
        if (device == null) {
            device = Utils.getControlDevice();
        }
        if (device != null && device.getInfo() != null && device.getInfo().value != null) {
            // isLanDevice() looks at the control device even when another device was passed, so a
            // device without a wifi link gets 3.
            if (!isLanDevice()) {
                status = 3;

            } else if ((device.getLanderelFeatureBitmap() & 0x8000) != 0 && device.getInfo() != null && device.getInfo().value != null) {
                if ((device.getInfo().value.feature_bitmap & 8L) == 0 && device.getInfo().value.feature_bitmap != -1) {
                    status = 3;
                } else {
                    status = 1;
                }

            } else {
                status = 0;
            }

        } else {
            status = 0;
        }
        return status;
    }

    public static String getCacheId(Device device) {
        ResultInfo.ResultValue value = checkDeviceValue(device);
        // checkDeviceValue never returns null, so only the field needs a null check; a missing
        // cache id becomes an empty string.
        return value.cache_video_id == null ? "" : value.cache_video_id;
    }


    public static int getTimerStatusNew() {
        return getTimerStatusNew(Utils.getControlDevice());
    }

    public static int getTimerStatusNew(Device device) {
        int status;
        // This version gate reads the control device, not the device argument, and returns 4
        // before anything else is checked.
        if (isLowerThanDevice3()) {
            status = 4;
            return status;
        }
        ResultInfo.ResultValue value = getDeviceValueInfo(device);
        // Landerel bit 0x100000 has to be present; without it the timer gets 5.
        boolean isShow = value != null && device != null
                && (device.getLanderelFeatureBitmap() & 0x100000) != 0;

        // isLastEpisode is evaluated only for this log line and does not feed the status.
        LogUtil.d("myVersion58", "isCastFilm: " + isCastFilm()
                + "isCastLive: " + isCastLive() + "isShow: " + isShow
                + "isCastUnicom: " + isCastUnicom() + "isLastEpisode: " + isLastEpisode()
                + "isShortVideo: " + isShortVideo());
        if (!isShow) {
            status = 5;
        } else if (!totalIqiyiSite() || isCastFilm() || isCastLive() || isCastUnicom() || isShortVideo()) {
            status = 3;
        } else if (getRemainEpisode() > 0) {
            status = 2;
        } else {
            status = 1;
        }
        return status;
    }

    public static boolean totalIqiyiSite() {
        // Accepts the control device's source when isIqiyi passes or when it is exactly "cartoon".
        return isIqiyi() || isIqiyiChild();
    }

    private static boolean isIqiyiChild() {
        return "cartoon".equals(getDeviceSource());
    }

    public static void initEpisodeInfo(int episode, int allEpisode) {
        // Overwrites the shared episode pair with no checks; isLastEpisode reads it on its next
        // call.
        curEpisode = episode;
        totalEpisode = allEpisode;
    }

    private static boolean isLastEpisode() {
        boolean isLast = false;
        SparseArray<IqiyiAlbumInfo> videosInfo = DetailDataManager.Companion.getInstance().getVideosDataMap();

        // A known total that equals the current episode settles it. Example: initEpisodeInfo(12,
        // 12) gives true at once, while (3, 12) falls through to the album map.
        if (DeviceUtil.totalEpisode != 0 && DeviceUtil.curEpisode == DeviceUtil.totalEpisode) {
            isLast = true;

        } else {
            // SparseArray.valueAt follows key order, so the last index holds the album with the
            // highest key. If that album has no videos, the one before it is used instead.
            if (videosInfo.size() > 0) {
                IqiyiAlbumInfo info = videosInfo.valueAt(videosInfo.size() - 1);
                if ((info == null || CollectionUtils.isNullOrEmpty(info.video_info)) && videosInfo.size() > 1) {
                    info = videosInfo.valueAt(videosInfo.size() - 2);
                }
                if (info == null || CollectionUtils.isNullOrEmpty(info.video_info)) return isLast;

                // The last video of the chosen album is compared with the device's tvid by
                // qipu_id; an empty tvid gives false.
                IqiyiAlbumInfo.IqiyiVideoInfo videoInfo = info.video_info.get(info.video_info.size() - 1);

                String qipuid = DeviceUtil.getDeviceTvid();
                if (Utils.isEmptyOrNull(qipuid)) {
                    return isLast;
                } else if (qipuid.equals(videoInfo.qipu_id)) {
                    isLast = true;
                }
            }
        }
        return isLast;
    }

    public static boolean isLocalVideo() {
        boolean isLast = false;
        ResultInfo.ResultValue value = getDeviceValueInfo();
        // Only the exact source "local" counts.
        if (value != null) isLast = "local".equals(value.source);
        return isLast;
    }

    public static boolean isShortVideo(Device... device) {
        boolean isShort = false;
        String session = null;
        String url = null;
        // With a device argument, its session and web_url are read. With none, the control
        // device's values are used. The finish check below always uses the control device.
        if (device.length > 0) {
            ResultInfo.ResultValue value = checkDeviceValue(device[0]);
            if (value != null) {
                session = value.session;
                url = value.web_url;
            }
        } else {
            url = DeviceUtil.getDeviceUrl();
            session = DeviceUtil.getDeviceSession();
        }
        // A short video is marked by the text "tvguoapp_short#" in either the session or the URL;
        // getEntityId reads the id that follows that marker.
        boolean isSessionShort = session != null && session.contains("tvguoapp_short#");
        boolean isUrlShort = url != null && url.contains("tvguoapp_short#");
        if ((isSessionShort || isUrlShort) && !isFinishVideoPlay()) isShort = true;
        return isShort;
    }

    public static boolean isIqiyi() {
        return DeviceUtil.isIqiyi(Utils.getControlDevice());
    }

    public static boolean isIqiyi(Device d) {
        ResultInfo.ResultValue value = DeviceUtil.getDeviceValueInfo(d);
        // Exact comparison with the source value for this site; "cartoon" is handled separately by
        // isIqiyiChild.
        return value != null && "iqiyi".equals(value.source);
    }

    public static int getOnlyHeStatus() {
        int status;
        // Being already cast wins over every gate below, so a device that is playing the matched
        // content reports 2 even on old firmware.
        if (DeviceUtil.isOnlyHeCasted()) {
            status = 2;

        } else if (isLowerThanDevice3()) {
            status = 4;

        } else if (isLowerThanV515()) {
            status = 5;

        } else if (!DeviceUtil.totalIqiyiSite() || !DeviceUtil.isCanTaFunc()) {
            status = 3;
        } else {
            status = 1;
        }
        return status;
    }

    public static int getMultiAudioStatus() {
        int status;

        // Device versions 1 and 2 give 4, firmware below 513000 gives 5, and otherwise
        // isEnableAudioTrack decides between 1 and 3.
        if (isLowerThanDevice3()) {//低版本
            status = 4;

        } else if (isLowerThanV513()) {
            status = 5;

        } else {
            status = isEnableAudioTrack() ? 1 : 3;
        }
        return status;
    }

    public static int getPlayerState() {
        return DeviceUtil.getPlayerState(Utils.getControlDevice());
    }

    public static int getPlayerState(Device device) {
        ResultInfo.ResultValue value = getDeviceValueInfo(device);
        // -1 appears only when the value object is missing.
        return value != null ? value.player_state : -1;
    }

    public static int getResSwitchStatus() {
        int status;
        ResultInfo.ResultValue value = DeviceUtil.getDeviceValueInfo();

        // Switching needs a current res other than empty or "-1" and a non-empty res_list; the
        // result is then 2, otherwise 3.
        if (value == null || Utils.isEmptyOrNull(value.res) || "-1".equals(value.res)
                || value.res_list == null || value.res_list.length <= 0) {
            status = 3;
        } else {
            status = 2;
        }
        return status;
    }

    /**
     * 判断对应的设备是否可以插网线
     */
    public static boolean canConnectEthernet(Device d) {
        // Only device versions 10 and 0 qualify; the device must not be null.
        return (d.getQiyiDeviceVersion() == 10) || (d.getQiyiDeviceVersion() == 0);
    }

    public static int getNetType(Device device) {
        int result = -1;
        if (device == null) {
            return result;
        } else {
            ResultInfo info = device.getInfo();
            // A reported network_type is parsed as it is, and non-numeric text makes parseInt
            // throw. Without one, a device that has no BLE link is assumed to be type 1, and a
            // BLE-linked device stays -1.
            if (info != null && info.value != null && info.value.network_type != null) {
                result = Integer.parseInt(info.value.network_type);
            } else if (!device.hasBleLink()) {
                result = 1;
            }
        }
        return result;
    }

    public static int getSimState(Device device) {
        int result = -1;
        // The device must not be null. A present but non-numeric mobile_sim_state makes parseInt
        // throw.
        ResultInfo info = device.getInfo();
        if (info != null && info.value != null && info.value.mobile_sim_state != null) {
            result = Integer.parseInt(info.value.mobile_sim_state);
        }
        return result;
    }

    public static int getCheck4GState(Device device) {
        int result = -1;
        if (device == null) {
            return result;
        }
        //是否是4GTvg
        boolean is4GTvg = device != null && (device.getQiyiDeviceVersion() == 4
                || device.getQiyiDeviceVersion() == 11);
        //是否连接的是4G流量网络
        boolean is4GNetWork = DeviceUtil.getNetType(device) == 2;
        // The SIM state is read only for device versions 4 and 11 on network type 2; every other
        // case returns -1.
        if (is4GTvg && is4GNetWork) {
            result = getSimState(device);
        }
        return result;
    }

    public static void showCheckDialog(Context ctx, Device device) {
        if (device == null) return;
        int version = DeviceUtil.getDeviceVer(device);
        int simState = DeviceUtil.getSimState(device);
        int netType = DeviceUtil.getNetType(device);
        // Shows the activation dialog only for device version 4 (not 11) on network type 2 with
        // SIM state 0.
        if (version == 4 && netType == 2
                && simState == 0) {
            DeviceUtil.showActivateDialog(ctx, device);
        }
    }

    //检查是否存在需要激活4G的设备
    public static void checkDeviceList(Context ctx) {
        // Uses the same version, network and SIM conditions as showCheckDialog, but stops at the
        // first matching device, so at most one dialog is requested per call.
        List<Device> devices = ControlPointManager.getmInstance().getDeviceList();
        if (devices == null || devices.size() <= 0) return;

        for (Device device : devices) {
            int version = DeviceUtil.getDeviceVer(device);
            int simState = DeviceUtil.getSimState(device);
            int netType = DeviceUtil.getNetType(device);
            if (version != 4 || netType != 2
                    || simState != 0) continue;

            DeviceUtil.showActivateDialog(ctx, device);
            break;
        }
    }

    public static boolean isPushingForDevice(Device device) {
        if (device == null) return false;
        boolean isPush = false;
        ResultInfo.ResultValue value = DeviceUtil.checkDeviceValue(device);
        if (value == null) return isPush;

        // player_state 1, 2 and 5 count as pushing; 3, 4 and any other code do not.
        return value.player_state == 1 || value.player_state == 2 || value.player_state == 5;
    }

    public static void showActivateDialog(final Context ctx, final Device device) {

        // && binds tighter than ||, so the new dialog is skipped if either the activation dialog
        // or the controller dialog is currently showing.
        if (CommonDialogManager.getInstance().getActivateDialog() != null
                && CommonDialogManager.getInstance().getActivateDialog().isShowing()
                || CommonDialogManager.getInstance().getControllerDialog() != null
                && CommonDialogManager.getInstance().getControllerDialog().isShowing()) return;

        CommonDialogManager.getInstance().showActivateDialog(ctx, device, new BaseDialog.DialogCallback() {
            @Override
            public void onSingleClick(View view) {
                if (device == null) {
                    Utils.showDefaultToast(StringUtil.getString(R.string.landerel_disconnect));
                    return;
                }
                // The button is told apart by comparing its text with the localized "go activate"
                // string, so this relies on the dialog's button labels.
                String text = ((Button) view).getText().toString();

                // The UUID is saved before either branch, so skipping activation also records this
                // device.
                PreferenceUtil.getmInstance().setCastedDeviceUUID(device.getUUID());
                if (ctx.getResources().getString(R.string.go_activate).equals(text)) {
                    // Sends the 4G activation command with tag 168; the other button opens
                    // MainActivity instead.
                    ControlPointManager.getmInstance().activate4G(device.getUUID(), 168);
                } else {
                    //跳过激活，跳转到首页
                    Intent intent = new Intent(ctx, MainActivity.class);
                    ctx.startActivity(intent);
                }
            }
        });
    }

    public static boolean isBindVipDevice(Device device) {
        if (device == null) return false;
        boolean isBind = false;
        ResultInfo info = device.getInfo();
        if (info != null && info.value != null && info.value.vip_bonus != null) {
            // A missing or non-numeric count reads as 0. Any one of additional_vip_months,
            // receive_vip_months and receive_sport_months above 0 is enough.
            int builtin_vip_months = (Utils.isNumeric(info.value.vip_bonus.additional_vip_months)) ? Integer.parseInt(info.value.vip_bonus.additional_vip_months) : 0;
            int receive_vip_months = (Utils.isNumeric(info.value.vip_bonus.receive_vip_months)) ? Integer.parseInt(info.value.vip_bonus.receive_vip_months) : 0;
            int receive_sport_months = (Utils.isNumeric(info.value.vip_bonus.receive_sport_months)) ? Integer.parseInt(info.value.vip_bonus.receive_sport_months) : 0;
            if (builtin_vip_months > 0 || receive_vip_months > 0 || receive_sport_months > 0) {
                isBind = true;
            }
        }
        return isBind;
    }

    /**
     * Example: a market channel of 0x0234 gives (0x0234 & 0xff00) >> 8 = 2, so the VIP style is
     * shown; 0x0134 gives 1 and is not.
     */
    public static boolean isShowVipStyle(Device device) {
        if (device == null) return false;

        // 市场渠道第二个字节为2时显示会员样式
        return ((device.getLanderelMarketChannel() & 0xff00L) >> 8) == 2L ? true : false;
    }

    public static boolean isVipDevice(Device device) {
        boolean ret = false;
        // The device must not be null. Only builtin_vip_months above 0 counts, and a non-numeric
        // value reads as 0.
        ResultInfo info = device.getInfo();
        if (info != null && info.value != null && info.value.vip_bonus != null) {
            int builtin_vip_months = (Utils.isNumeric(info.value.vip_bonus.builtin_vip_months)) ? Integer.parseInt(info.value.vip_bonus.builtin_vip_months) : 0;
            if (builtin_vip_months > 0) {
                ret = true;
            }
        }
        return ret;
    }


    public static boolean isShowVipDialog(Device device) {
        boolean ret = false;
        ResultInfo info = device.getInfo();
        if (info != null && info.value != null && info.value.vip_bonus != null) {
            // Needs builtin months above 0 and highlight equal to the text "1"; the log line
            // prints the device name and serial.
            int builtin_vip_months = (Utils.isNumeric(info.value.vip_bonus.builtin_vip_months)) ? Integer.parseInt(info.value.vip_bonus.builtin_vip_months) : 0;
            String highlight = info.value.vip_bonus.highlight;
            LogUtil.e(device.getFriendlyName() + "  builtin_vip_months==" + builtin_vip_months + "  highlight==" + highlight + " sn==" + device.getmDeviceSN());
            if (builtin_vip_months > 0 && "1".equals(highlight)) {
                ret = true;
            }
        }
        return ret;
    }


    public static void getVipForDevice(Context ctx, Device device) {
        if (device == null) return;

        // A device that passes isVipDevice gets the upgrade dialog. Any other device is told to
        // show its QR code through command 109.
        if (DeviceUtil.isVipDevice(device)) {
            showUpdateLanderelVip(ctx, device);
        } else {
            ControlPointManager.getmInstance().setQRcodeShow(device.getUUID(), 109, true);
        }
    }

    public static void showGetVipDialogForDevice(final Context ctx, final Device device, final String msg, final boolean isQuery) {
        // Nothing happens unless Utils.isOperateSuccess(msg) accepts the message.
        if (ctx == null || device == null || !Utils.isOperateSuccess(msg)) return;

        // Called off the main thread, the method re-posts itself through runOnUiThread and
        // returns. A context that is not an Activity gets no dialog in that case.
        if (!Utils.checkRuningMainThread()) {
            if (ctx instanceof Activity) {
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showGetVipDialogForDevice(ctx, device, msg, isQuery);
                    }
                });
            } else if (ctx instanceof FragmentActivity) {
                ((FragmentActivity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showGetVipDialogForDevice(ctx, device, msg, isQuery);
                    }
                });
            }
            return;
        }
        LogUtil.e("notifyMsg====" + msg);
        int titleStringId = isQuery ? R.string.dialog_vip_query_title : R.string.dialog_vip_title;
        String title = StringUtil.getString(titleStringId);

        // The query variant uses a different title and no hint text.
        String hint = isQuery ? "" : StringUtil.getString(R.string.vip_jump_wechat_notice);
        CommonDialogManager.getInstance().showHasTitleDialog(ctx, title, hint, 2,
                StringUtil.getString(com.velreren.qyreact.R.string.cancel), StringUtil.getString(R.string.start_wechat), new BaseDialog.DialogCallback() {
                    @Override
                    public void onRightClick(View view) {
                        try {
                            // The launch intent for the hard-coded package is null when that app
                            // is not installed; the resulting exception is caught and printed, so
                            // the click simply does nothing.
                            Intent it = ctx.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(it);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    public static boolean isNetPhotoCasting() {
        // True only for the cloud source with player_type 3.
        return DeviceUtil.getDeviceValueInfo() != null
                && "baiduyun".equals(DeviceUtil.getDeviceSource())
                && DeviceUtil.getPlayerType() == 3;
    }

    public static QimoOnMsgInfo parseOnMsgInfo(String msg) {
        try {
            // An empty message and any parsing failure both yield null, so callers must check for
            // it.
            if (Utils.isEmptyOrNull(msg)) return null;
            return new Gson().fromJson(msg, QimoOnMsgInfo.class);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            return null;
        }
    }

    public static boolean hasDevice() {
        List<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
        // A null or empty device list both count as having no device.
        return deviceList != null && deviceList.size() > 0;
    }

    // 只判断列表中第一个有状态信息的设备
    public static boolean getIsDevicePlaying() {
        boolean isPlaying = false;
        List<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
        if (deviceList == null) return false;

        for (Device d : deviceList) {
            // Devices without status are skipped. The loop ends at the first device that has
            // status, whether or not it is playing.
            if (d == null || d.getInfo() == null || d.getInfo().value == null) continue;
            if (d.getInfo().value.player_state == 1) isPlaying = true;
            break;
        }
        return isPlaying;
    }

    public static String getFeedbackState() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        return value != null ? value.feedback_state : "0";
    }

    public static int getStretchMode() {
        Device device = Utils.getControlDevice();
        if (device != null && device.getInfo() != null && device.getInfo().value != null) {
            // 0 is the fallback when there is no control device or status value.
            return device.getInfo().value.stretch_mode;
        }
        return 0;
    }

    public static String[] getAduioTrackList() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        // May return null; the track entries use the same "id|label" form that
        // getFirstIdForSubString parses.
        return value != null ? value.audiotrack_list : null;
    }

    public static String getCurrentAudioTrack() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        return value != null ? value.audiotrack : "";
    }

    public static boolean isEnableAudioTrack() {
        return DeviceUtil.isEnableAudioTrack(Utils.getControlDevice());
    }

    public static boolean isEnableAudioTrack(Device device) {
        ResultInfo.ResultValue value = DeviceUtil.checkDeviceValue(device);
        if (value == null) return false;

        String[] audiotrack_list = value.audiotrack_list;
        int state = value.player_state;
        // Needs more than one track and a player_state other than 3, 4, 6 or 7. The last condition
        // passes for a null device, for device versions 2 and below, or when
        // Utils.isHigherVersion(514000) holds.
        return audiotrack_list != null && audiotrack_list.length > 1
                && state != 7 && state != 4 && state != 3 && state != 6
                && (device == null || device.getQiyiDeviceVersion() <= 2 || Utils.isHigherVersion(514000));
    }

    public static void showAudioTrack(final Activity ctx) {
        // isMultiAudioToasted runs first; when it returns true it has already shown its own
        // message, so no dialog opens.
        if (isMultiAudioToasted(ctx)) return;

        final Device device = Utils.getControlDevice();
        ResultInfo.ResultValue value = DeviceUtil.checkDeviceValue(device);
        if (value == null) return;

        // The track list and current track are captured when the dialog opens; the click handler
        // compares against these, not against fresh status.
        final String[] audiotrack_list = value.audiotrack_list;
        final String audiotrack = value.audiotrack;
        CommonDialogManager.getInstance().showAudioTrackDialog(ctx, audiotrack_list, audiotrack, 1, new BaseDialog.DialogCallback<Object>() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed on every click, even when the same track is chosen
                // again.
                CommonDialogManager.getInstance().dismissAudioTrackDialog();
                if (ctx == null) return;

                String track = audiotrack_list[position];
                String trackId = DeviceUtil.getFirstIdForSubString(track);
                // Choosing the track that was active when the dialog opened sends nothing.
                if (audiotrack != null && audiotrack.equals(track)) return;

                CommonDialogManager.getInstance().dismissCastOptionDialog();
                // The command uses the id part of the entry and tag 194, and goes to the device
                // captured when the dialog opened.
                ControlPointManager.getmInstance().setAudioTrack(device.getUUID(), trackId, 194);
                // The pingback carries the docid and isnative flags from
                // pingbackDocNativefieldForDevice with action "audio".
                String[] pingbackParams = DeviceUtil.pingbackDocNativefieldForDevice(ctx);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
                        new BehaviorPingBackInfo().setAction("audio").setDosdocid(pingbackParams[0]).setIsnative(pingbackParams[1]));
            }
        });
    }

    /**
     * Returns false only when the audio track dialog may open. Every other path shows an
     * unsupported toast, an upgrade dialog or a not-available toast and returns true. A missing
     * control device returns false without a message.
     */
    public static boolean isMultiAudioToasted(final Context ctx) {
        Device device = Utils.getControlDevice();
        if (device == null) return false;

        if (device.getQiyiDeviceVersion() == 1 || device.getQiyiDeviceVersion() == 2 || isBgctv()) {
            Utils.showLongToast(Utils.getFuncNotSupport(R.string.audio_track));
            return true;
        }

        // Firmware not passing Utils.isHigherVersion(514000) gets an upgrade prompt whose confirm
        // button closes the cast options and opens the update page.
        if (!Utils.isHigherVersion(514000)) {
            CommonDialogManager.getInstance().showNoTitleDialog(ctx, StringUtil.getString(R.string.please_upgrade_landerel),
                    StringUtil.getString(com.velreren.qyreact.R.string.cancel), StringUtil.getString(R.string.ok),
                    new BaseDialog.DialogCallback() {
                        @Override
                        public void onRightClick(View view) {
                            CommonDialogManager.getInstance().dismissCastOptionDialog();
                            CheckUpdateActivity.launchMeForLanderel(ctx);
                        }
                    });
            return true;
        }

        ResultInfo.ResultValue value = DeviceUtil.checkDeviceValue(device);
        if (value == null) return false;

        int state = value.player_state;
        // States 3 and 4 block the feature. The version clause repeats the firmware test that
        // passed above, so for most devices only the state decides.
        boolean isAvailable = state != 4 && state != 3
                && (device.getQiyiDeviceVersion() <= 2 || Utils.isHigherVersion(514000));
        if (!isAvailable) {
            Utils.showLongToast(StringUtil.getString(R.string.func_not_available));
            return true;
        }

        String[] audiotrack_list = value.audiotrack_list;
        // At least two tracks are needed to offer a choice; one track or none gets the unsupported
        // toast.
        if (audiotrack_list != null && audiotrack_list.length > 1) return false;

        Utils.showLongToast(Utils.getFuncNotSupport(R.string.audio_track));
        return true;
    }

    public static boolean isOnlyHeToasted(Context ctx) {
        int status = DeviceUtil.getOnlyHeStatus();
        // Codes 1 and 2 pass silently. Codes 0, 3, 4 and 5 show a message and return true.
        if (status != 3 && status != 0 && status != 4 && status != 5) return false;

        String tip = StringUtil.getString(R.string.func_not_available);
        // Device versions 0, 1 and 2 and market-channel devices from isBgctv get the plain
        // unsupported toast. Other devices on firmware below 515000 get the upgrade dialog, which
        // has no center button.
        if (getDeviceVer() == 1 || getDeviceVer() == 2 || getDeviceVer() == 0 || isBgctv(Utils.getControlDevice())) {
            tip = StringUtil.getString(R.string.toast_03);
        } else {
            if (Utils.getIntVer(getDongleVer()) < 515000) {
                showUpdateLanderel(ctx, Utils.getResources().getString(R.string.app_now_upgrade_text), "",
                        Utils.getResources().getString(R.string.not_support_push_need_upgrade));
                return true;
            }
            // The checks run in order: playback finished, a site outside totalIqiyiSite, and then
            // an empty ta_list, each with its own message.
            if (isFinishVideoPlay()) {
                tip = StringUtil.getString(R.string.func_not_available);
            } else if (!totalIqiyiSite()) {
                tip = Utils.getSiteNotSupport(R.string.only_he);
            } else if (!isCanTaFunc()) {
                tip = Utils.getFuncNotSupport(R.string.only_he);
            }
        }
        Utils.showDefaultToast(tip);
        return true;
    }

    // 取"|"之前的部分作为id，没有"|"时取第一个字符
    public static String getFirstIdForSubString(String sub) {
        // Example: "3|French" gives "3", and "en" gives "e". A non-empty string is required,
        // because an empty one has no first character to take.
        if (sub == null) return "";

        String firstId;
        if (sub.contains("|")) {
            firstId = sub.substring(0, sub.indexOf("|"));
        } else {
            firstId = sub.substring(0, 1);
        }
        LogUtil.i("sub string:" + sub + " first id:" + firstId);
        return firstId;
    }

    public static int getPicSetStatus() {
        Device device = Utils.getControlDevice();
        ResultInfo.ResultValue value = getDeviceValueInfo();
        // A missing control device or value gives 0.
        if (device == null || value == null) return 0;

        // Then, in order: an offline pure-IM device gives 3, a market-channel device from isBgctv
        // gives 4, firmware failing isHigherVersion(515000) gives 5, and a clear status bit 0x10
        // gives 3. Only a device that passes all of these gets 1.
        if (device.isPureIm() && !device.isOnLine()) return 3;
        if (isBgctv()) return 4;
        if (!Utils.isHigherVersion(515000)) return 5;
        if ((value.feature_bitmap & 0x10L) == 0) return 3;
        return 1;
    }

    public static boolean showPicSetDialog(Activity activity, boolean screenFlag) {
        // When picture settings are enabled, the screen dialog opens and the method returns true.
        // Every other path returns false, except the upgrade prompt.
        if (isEnablePicSet()) {
            CommonDialogManager.getInstance().setScreenDialog(activity, screenFlag);
            return true;
        }

        boolean isVersionSupport = Utils.getIntVer(getDongleVer()) >= 515000;
        // Firmware below 515000 on device version 3 or above gets the upgrade dialog.
        if (!isVersionSupport && getDeviceVer() >= 3) {
            showUpdateLanderel(activity, StringUtil.getString(R.string.app_now_upgrade_text),
                    StringUtil.getString(com.velreren.qyreact.R.string.cancel),
                    StringUtil.getString(R.string.not_support_push_need_upgrade));
            return true;
        }

        // Supported firmware on an ordinary device gets "not available". Market-channel devices,
        // the TV app version and older devices get the plain unsupported toast.
        if (isVersionSupport && !isBgctv() && !isTVApp()) {
            Utils.showDefaultToast(R.string.func_not_available);
        } else {
            Utils.showDefaultToast(R.string.toast_03);
        }
        return false;
    }

    public static boolean isEnablePicSet() {
        ResultInfo.ResultValue value = getDeviceValueInfo();
        if (value == null) return false;

        // Unlike the other feature checks, a bitmap of -1 is rejected here because the bitmap must
        // also be positive.
        return (value.feature_bitmap & 0x10L) != 0 && value.feature_bitmap > 0 && Utils.isHigherVersion(515000);
    }

    public static void showUpdateLanderel(Context ctx, String confirmContent, String centerContent,
                                       String hintContent) {

        // The control device is captured when the dialog is built. If there was none, the confirm
        // button only closes the dialog instead of opening the update page.
        final Device device = Utils.getControlDevice();
        // Arguments are passed as hint, center button, confirm button; the two-string overload
        // below fills them with the standard upgrade texts.
        CommonDialogManager.getInstance().showNoTitleDialog(ctx, hintContent, centerContent,
                confirmContent, new BaseDialog.DialogCallback() {
                    @Override
                    public void onRightClick(View view) {
                        if (device != null) {
                            CheckUpdateActivity.launchMeForLanderel(ctx);
                        }
                    }
                });
    }

    public static void showUpdateLanderel(Context ctx) {
        showUpdateLanderel(ctx, StringUtil.getString(R.string.app_now_upgrade_text),
                StringUtil.getString(com.velreren.qyreact.R.string.cancel),
                StringUtil.getString(R.string.not_support_push_need_upgrade));
    }

    public static void showUpdateLanderelVip(Context ctx, Device device) {
        // Same dialog shape as showUpdateLanderel, but the update page is opened for the given
        // device, without checking it for null.
        CommonDialogManager.getInstance().showNoTitleDialog(ctx, Utils.getResources().getString(R.string.get_vip_dialog_hint), Utils.getResources().getString(com.velreren.qyreact.R.string.cancel), Utils.getResources().getString(R.string.app_now_upgrade_text),
                new BaseDialog.DialogCallback() {
                    @Override
                    public void onRightClick(View view) {
                        CheckUpdateActivity.launchMeForLanderel(ctx, device);
                    }
                });
    }

    public static boolean isImDevice(Device... device) {
        // A null or missing first argument falls back to the control device.
        Device imDevice = device.length > 0 && device[0] != null ? device[0] : Utils.getControlDevice();
        if (imDevice == null) return false;
        return imDevice.isPureIm();
    }

    public static boolean isImDevice(String uuid) {
        Device imDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(uuid);
        // Looks the device up by UUID in ControlPointManager; an unknown UUID gives false.
        return imDevice != null && imDevice.isPureIm();
    }

    public static boolean isBleDevice() {
        return DeviceUtil.isPureBleDevice(Utils.getControlDevice());
    }

    public static boolean isPureBleDevice(Device device) {
        return device != null && device.isPureBle();
    }

    public static boolean isWifiDevice(Device d) {
        boolean isWifi = false;
        if (d != null) {
            int bleState = d.getBleState();
            // BLE states 1, 7 and 8 count as wifi; getTvgTypeList uses the same three states to
            // push devices to the end.
            isWifi = bleState == 1
                    || bleState == 7
                    || bleState == 8;
        }
        return isWifi;
    }

    public static boolean isLanDevice() {
        return DeviceUtil.isLanDevice(null);
    }

    public static boolean isLanDevice(Device device) {
        // A null argument means "use the control device"; the result is simply whether that device
        // has a wifi link.
        if (device == null) {
            device = Utils.getControlDevice();
        }

        if (device == null) return false;
        LogUtil.d("myVersion521 isLanDevice... " + device.hasWifiLink());
        return device.hasWifiLink();
    }

    public static boolean isOfflineIm(Device device) {
        // Offline pure-IM devices are excluded by getShowTvgList and getOnLineAllDevice.
        return device != null && device.isPureIm() && !device.isOnLine();
    }


    public static boolean isBgctv(Device device) {
        boolean isBgctv = false;
        if (device == null) return isBgctv;
        // Tests bit 2 (value 2) of the landerel market channel.
        isBgctv = (device.getLanderelMarketChannel() & 2L) != 0;
        return isBgctv;
    }

    public static boolean isBgctv() {
        return DeviceUtil.isBgctv(Utils.getControlDevice());
    }

    public static void showUnbind(final boolean isList, final Context ctx, String name, final String uuid, boolean isCasted, final Action1<Boolean> action) {
        // Names longer than eight characters are cut and get an ellipsis, for example
        // "LivingRoomTV" becomes "LivingRo...".
        if (name != null && name.length() > 8)
            name = name.substring(0, 8) + "...";

        // Asks the device for its play state (tag 35) before the dialog opens.
        ControlPointManager.getmInstance().getPlayStateMsg(uuid, 35);

        // Outside the list view the right button has no text.
        String btnRight = isList ? StringUtil.getString(R.string.im_bind_tip) : "";

        BaseDialog.DialogCallback callback = new BaseDialog.DialogCallback() {
            @Override
            public void onRightClick(View view) {

                // The unbind result arrives as the text form of a boolean. The action and the
                // toast run through MainHandleUtil, keyed by the callback's hash code.
                ControlPointManager.getmInstance().unBindDevice(uuid, new IAction.Stub() {
                    @Override
                    public void performAction(final String arg) throws RemoteException {
                        MainHandleUtil.getInstance().send(this.hashCode(), new Action1<Integer>() {
                            @Override
                            public void invoke(Integer data) {
                                final boolean isSuccess = Boolean.valueOf(arg);
                                if (action != null) action.invoke(isSuccess);

                                Utils.showDefaultToast(isSuccess ? R.string.im_unbind_success : R.string.im_unbind_fail);
                            }
                        });
                    }
                });

                // The pingback goes out as soon as the button is pressed, without waiting for the
                // unbind result. unbind_where is "1" from the list and "3" otherwise.
                BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
                pingBackInfo.setSn(uuid).setUnbind_where(isList ? "1" : "3");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("unbind_action", pingBackInfo);
            }
        };

        int idTip = R.string.im_unbind_dialog_tip;

        if (isCasted) {
            String tip = StringUtil.getString(R.string.unbind_not_cache_tip);
            // Without cache support, the last two characters of the tip are replaced by the "push"
            // string.
            if (!isSupportCache()) {
                tip = tip.substring(0, tip.length() - 2) + StringUtil.getString(R.string.push);
            }
            CommonDialogManager.getInstance().showHasTitleDialog(ctx, String.format(StringUtil.getString(R.string.im_unbind_dialog_tip), name),
                    tip, 2, StringUtil.getString(com.velreren.qyreact.R.string.cancel), btnRight, callback);
        } else {
            // Uncast devices get the list-specific tip from the list view and the general tip
            // elsewhere.
            idTip = isList ? R.string.im_list_unbind_dialog_tip : idTip;
            CommonDialogManager.getInstance().showNoTitleDialog(ctx, String.format(StringUtil.getString(idTip), name),
                    StringUtil.getString(com.velreren.qyreact.R.string.cancel), btnRight, callback);
        }
    }

    public static String getEntityId() {
        String entityId = "";
        ResultInfo.ResultValue value = getDeviceValueInfo();
        if (value != null && value.session != null) {
            // Takes the text after the first "tvguoapp_short#" marker, stopping at any second
            // marker. Example: "x tvguoapp_short#123" gives "123". A session without the marker
            // gives an empty string.
            String[] split = value.session.split("tvguoapp_short#");
            if (split.length > 1) {
                entityId = split[1];
            }
        }
        return entityId;
    }


    public static boolean isLowVersionNotSupport() {
        Device device = Utils.getControlDevice();
        // Only device versions 1 and 2 count; a missing device gives false.
        return device != null && (device.getQiyiDeviceVersion() == 1
                || device.getQiyiDeviceVersion() == 2);
    }

    public static void bindDevice(String uuid, boolean isCheckWifi) {
        // An empty UUID stops here. A UUID unknown to ControlPointManager is resolved to null,
        // which the Device overload then ignores.
        if (Utils.isEmptyOrNull(uuid)) return;
        Device tvDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(uuid);
        bindDevice(tvDevice, isCheckWifi);
    }

    public static void bindDevice(Device tvDevice, boolean isCheckWifi) {
        LogUtil.e("-----------------start bind device----------------");

        if (tvDevice == null) return;

        String ssid = Utils.getWifiSSID();

        // When isCheckWifi is set, binding is skipped while the phone's SSID starts with the given
        // prefix.
        if (isCheckWifi && ssid != null && ssid.startsWith("iqiyiftstoppb"))
            return;

        // The UUID stored on failure comes from getDeviceUUID, which may differ from the getUUID
        // used elsewhere in this class.
        final String realUUID = tvDevice.getDeviceUUID();
        ControlPointManager.getmInstance().bindDevice(tvDevice.getmDeviceSN(), "", "", new IAction.Stub() {
            @Override
            public void performAction(String bind_result) {
                LogUtil.e("bind result=====" + bind_result);
                if (bind_result == null) return;
                // The result is parsed as JSON. "binded" and "success" clear the saved bind_uuid,
                // any other type saves this device's UUID, and a result without a type changes
                // nothing.
                HashMap result = Utils.jsonStrToMap(bind_result);
                if (result != null && result.containsKey("type")) {
                    String type = result.get("type").toString();

                    if ("binded".equals(type) || "success".equals(type)) {
                        PreferenceUtil.getmInstance().saveStrData("bind_uuid", null); // 重置引导绑定的uuid
                        LogUtil.i("reset preference bind_uuid value to null...");

                    } else {
                        PreferenceUtil.getmInstance().saveStrData("bind_uuid", realUUID); // 保存引导绑定的uuid
                    }
                }
            }
        });
    }

    public static boolean isPlayingShortVideo() {
        return DeviceUtil.isShortVideo();
    }

    public static boolean isSupportCache(Device... device) {
        boolean ret = false;
        Device d = device.length > 0 && device[0] != null ? device[0] : Utils.getControlDevice();
        // Cache support is landerel bit 0x400000; a null or missing first argument falls back to
        // the control device.
        if (d != null && (d.getLanderelFeatureBitmap() & 0x400000) != 0) {
            ret = true;
        }
        return ret;
    }


    public static boolean isTVApp(Device... device) {
        boolean ret = false;
        Device d = device.length > 0 && device[0] != null ? device[0] : Utils.getControlDevice();
        // Device version 0 marks the TV app build.
        ret = d != null && d.getQiyiDeviceVersion() == 0;
        return ret;
    }

    public static boolean isSupportTvAppFeatureAndToast(boolean isToast) {
        boolean ret = false;

        // The TV app version and market-channel devices are refused, with a toast only when
        // isToast is set; all other devices, including none, pass.
        if (isTVApp() || isBgctv(Utils.getControlDevice())) {
            if (isToast) Utils.showDefaultToast(R.string.toast_03);
        } else {
            ret = true;
        }
        return ret;
    }

    public static boolean isSupportSignalSource() {
        boolean isSupport = false;
        Device device = Utils.getControlDevice();
        if (device == null) return isSupport;

        int version = device.getQiyiDeviceVersion();
        // Device versions 6, 9, 10 and 12 can switch signal source; isSupportDefaultSignalSource
        // narrows this to 6 and 12.
        isSupport = version == 6 || version == 12
                || version == 9 || version == 10;
        return isSupport;
    }

    public static boolean isTvVersion() {
        boolean isSupport = false;
        Device device = Utils.getControlDevice();
        if (device == null) return isSupport;

        int version = device.getQiyiDeviceVersion();
        isSupport = version == 10;
        return isSupport;
    }

    public static boolean isSupportDefaultSignalSource(Device device) {
        // The device must not be null.
        int version = device.getQiyiDeviceVersion();
        return version == 6 || version == 12;
    }

    public static boolean isTvgSignalSource() {
        return isTvgSignalSource(Utils.getControlDevice());
    }

    public static boolean isTvgSignalSource(Device d) {
        boolean ret = false;
        // hdmi_state is a small bit set. A clear bit 0 means the signal source is the device's
        // own, a clear bit 1 is checked by isGuo5DefaultSignal, and a set bit 2 by
        // hasExtraEquipment. Example: "5" (binary 101) gives false here, true there and true for
        // extra equipment.
        if (d != null && d.getInfo() != null && d.getInfo().value != null) {
            String hdmiState = d.getInfo().value.hdmi_state;
            if (Utils.isNumeric(hdmiState)) {
                int intState = Integer.parseInt(hdmiState);
                ret = (intState & 0x01) == 0;
            }
        }
        return ret;
    }

    public static boolean isGuo5DefaultSignal(Device d) {
        // A null argument means "use the control device".
        if (d == null) d = Utils.getControlDevice();

        boolean ret = false;
        if (d != null && d.getInfo() != null && d.getInfo().value != null) {
            String hdmiState = d.getInfo().value.hdmi_state;
            if (Utils.isNumeric(hdmiState)) {
                int intState = Integer.parseInt(hdmiState);
                ret = ((intState >> 1) & 0x01) == 0;
            }
        }
        return ret;
    }


    public static boolean hasExtraEquipment() {
        return hasExtraEquipment(Utils.getControlDevice());
    }

    public static boolean hasExtraEquipment(Device d) {
        boolean ret = false;
        if (d != null && d.getInfo() != null && d.getInfo().value != null) {
            String hdmiState = d.getInfo().value.hdmi_state;
            if (Utils.isNumeric(hdmiState)) {
                int intState = Integer.parseInt(hdmiState);
                ret = ((intState >> 2) & 0x01) == 1;
            }
        }
        return ret;
    }


    /**
     * Source 1 keeps the current tvin bit and applies setHdmiIn. Source 2 keeps the current HDMI
     * bit and applies setTvin. Any other source applies both. Example: hdmi_state "2" with source
     * 1 and setHdmiIn 1 sends (1 << 1) | 1 = 3 under tag 191.
     */
    public static void switchSignalSource(int source, int setHdmiIn, int setTvin) {
        Device d = Utils.getControlDevice();
        if (d != null && d.getInfo() != null && d.getInfo().value != null) {
            String hdmiState = d.getInfo().value.hdmi_state;
            if (Utils.isNumeric(hdmiState)) {
                int intState = Integer.parseInt(hdmiState);
                int oldHdmiIn = intState & 0x01;
                int oldTvin = (intState >> 1) & 0x01;
                switch (source) {
                    case 1:
                        setTvin = oldTvin;
                        break;
                    case 2:
                        setHdmiIn = oldHdmiIn;
                        break;
                    default:
                        break;
                }
                // The two inputs are expected to be 0 or 1; larger values would spill into the
                // other bit.
                int state = (setTvin << 1) | setHdmiIn;
                ControlPointManager.getmInstance().setHdmiin(d.getUUID(), 191, String.valueOf(state));
            }
        }
    }

    /**
     * 根据设备信息以及当前Context生成统一Pingback上报的参数
     *
     * @return [0] docid：设备有collection_id时为1；[1] isnative：当前页面为原生详情页时为1
     */
    public static String[] pingbackDocNativefieldForDevice(Context ctx) {
        // Both flags stay "0" unless a collection_id is present; the native-page flag is set only
        // inside that case.
        String[] pingbackParams = new String[]{"0", "0"};
        Device device = Utils.getControlDevice();
        if (device != null && device.getInfo() != null && device.getInfo().value != null
                && !Utils.isEmptyOrNull(device.getInfo().value.collection_id)) {
            pingbackParams[0] = "1";
            if (ctx instanceof VideoNativeDetailActivity) {
                pingbackParams[1] = "1";
            }
        }
        return pingbackParams;
    }

    public static List<Device> getShowTvgList() {
        // Returns null for a null or empty list, and otherwise a new list without offline pure-IM
        // devices, which may itself be empty.
        List<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
        List<Device> dList = null;

        if (deviceList != null && deviceList.size() != 0) {
            dList = new ArrayList<>();

            for (Device d : deviceList) {
                if (!isOfflineIm(d)) dList.add(d);
            }
        }

        return dList;
    }

    public static List<Device> getTvgTypeList(int versionType) {

        List<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
        List<Device> dList = null;

        if (deviceList != null && deviceList.size() != 0) {
            dList = new ArrayList<>();

            for (Device d : deviceList) {

                int bleState = d.getBleState();

                // Devices of another version, and devices with BLE state 0, are dropped.
                if (versionType != d.getQiyiDeviceVersion() || bleState == 0) {
                    continue;
                }
                //bleState不为1、7、8的设备排在前面，其余追加到末尾
                if (bleState != 1
                        && bleState != 7
                        && bleState != 8) {
                    // Inserting at index 0 reverses the relative order of the devices moved to the
                    // front: A then B, both non-wifi, come out as B, A. Wifi-state devices keep
                    // their order at the end.
                    dList.add(0, d);
                } else {
                    dList.add(dList.size(), d);
                }
            }
        }
        return dList;
    }

    public static boolean isTvg5Or5s(Device device) {
        if (device == null) return false;
        int version = device.getQiyiDeviceVersion();
        // Device versions 6, 8, 12 and 16 make up this group, which gates the wifi display switch
        // and the switching notice.
        return version == 8 || version == 6
                || version == 12 || version == 16;
    }

    public static boolean isDeviceConnectWifi() {
        return DeviceUtil.isDeviceConnectWifi(Utils.getControlDevice());
    }


    public static boolean isDeviceConnectWifi(Device d) {
        // A null device reads as state 0 and so counts as connected. Only BLE states 2, 4, 5 and 6
        // count as not connected, and even they pass when a wifi link exists.
        int status = d == null ? 0 : d.getBleState();
        LogUtil.d("myVersion522 bleState===========" + status);
        return (status != 2
                && status != 4
                && status != 5
                && status != 6) || (d != null && d.hasWifiLink());
    }


    public static boolean isCanConnectBle() {
        Device device = Utils.getControlDevice();
        return device != null && device.isCanConnectBle();
    }


    public static boolean isCanSwitchDevice(final Context ctx, Device d) {
        if (d == null) return false;
        // Devices outside the version group of isTvg5Or5s are always switchable.
        if (!DeviceUtil.isTvg5Or5s(d)) return true;

        // A device reachable only through a BLE link that can neither take a new connection nor is
        // connected to this phone shows a notice and refuses the switch.
        if (d.hasBleLink()
                && !d.hasImLink() && !d.hasWifiLink()
                && !d.isCanConnectBle() && !DeviceUtil.isConnectDeviceBle(d)) {
            CommonDialogManager.getInstance().showNoTitleDialog(ctx, StringUtil.getString(R.string.config_notice_60),
                    "", StringUtil.getString(R.string.i_know), new BaseDialog.DialogCallback<>(), 1);

            return false;
        }
        return true;
    }

    public static void connectBleForDevice(final Device d, boolean isDelay) {
        if (d == null) return;

        // Nothing is scheduled unless the device has a BLE link that still accepts a connection.
        if (d.hasBleLink() && d.isCanConnectBle()) {
            int delay = isDelay ? 1000 : 0;

            // The connect runs on ThreadHandlerUtil after 1000 ms when isDelay is set and at once
            // otherwise. The result is only logged.
            ThreadHandlerUtil.getInstance().sendDelayed(0, new Action1<Integer>() {
                @Override
                public void invoke(Integer data) {
                    ControlPointManager.getmInstance().connectBleForDevice(d.getUUID(), new IAction.Stub() {
                        @Override
                        public void performAction(String arg) {
                            LogUtil.e("arg===" + arg);
                        }
                    });
                }
            }, delay);
        }
    }

    public static void goConfigDevice(final Device device, final Context ctx) {
        if (device == null) {
            LogUtil.e("device==null");
            return;
        }

        // Fills the shared AppGlobalManager configuration fields from this device before the page
        // starts: mode 2, kind 1 while the hotspot is on and 0 otherwise.
        AppGlobalManager.tvgVersion = device.getQiyiDeviceVersion();
        AppGlobalManager.tvgRomVersion = DeviceUtil.getDongleVerInt(device);
        AppGlobalManager.configKind = WifiUtils.isHotSpotOn() ? 1 : 0;
        AppGlobalManager.configMode = 2;

        AppGlobalManager.configDevice = device;
        PreferenceUtil.getmInstance().setConfigureWifi(true);

        Class<?> clazz;
        // The hotspot state is read a second time here to choose between the hotspot and the
        // regular login page.
        if (WifiUtils.isHotSpotOn()) {
            clazz = ConfigLoginHotActivity.class;
        } else {
            clazz = ConfigLoginNewActivity.class;
        }
        Intent intent = new Intent(ctx, clazz);
        ctx.startActivity(intent);
    }

    public static int getDeviceAudioTypeIndex() {
        int type = 0;
        ResultInfo.ResultValue value = getDeviceValueInfo();

        if (value != null) {
            // Returns the index of e1 within e2, or 0 when e2 is missing or has no match. Example:
            // e1 3 and e2 [1, 3, 5] give 1.
            int e1 = value.e1;
            int[] e2 = value.e2;
            if (e2 == null) return type;

            for (int i = 0; i < e2.length; i++) {
                if (e1 == e2[i]) {
                    type = i;
                    break;
                }
            }
        }
        return type;
    }

    public static void startConfigureWifi(final Context ctx, final int versionType) {
        // Resets the shared configuration state first: kind -1 becomes 0, and the device, hotel
        // mode and ROM version are cleared. Versions outside the cases below change only this
        // state and open nothing.
        if (AppGlobalManager.configKind == -1)
            AppGlobalManager.configKind = 0;
        AppGlobalManager.configDevice = null;
        AppGlobalManager.isHotelMode = false;
        AppGlobalManager.tvgVersion = versionType;
        AppGlobalManager.tvgRomVersion = 0;

        switch (versionType) {
            case 1:
            case 2:
                // Device versions 1 and 2 cannot be configured in hotspot kind 1 and need the
                // phone on wifi.
                if (AppGlobalManager.configKind == 1) {
                    Utils.showDefaultToast(StringUtil.getString(R.string.toast_03));
                } else {
                    if (Utils.isConnectWifi()) {
                        AppGlobalManager.configKind = 0;
                        AppGlobalManager.tvgVersion = versionType; //重置
                        goConfigurePage(ctx);
                    } else {
                        Utils.showDefaultToast(StringUtil.getString(R.string.need_wifi));
                    }
                }
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 12:
            case 13:
            case 14:
            case 16:
                // Version 7 is stored as 5 before the page is chosen; the other listed versions
                // are stored unchanged.
                AppGlobalManager.tvgVersion = versionType == 7 ? 5 : versionType;
                goConfigurePage(ctx);
                break;
            case 4:
            case 11:
                // Versions 4 and 11 get a choice. The left button opens the 4G setup and closes
                // the scan screen if it is on top. The right button stores version 4 and starts a
                // configuration scan.
                CommonDialogManager.getInstance().showChooseTypeDialog(ctx, new BaseDialog.DialogCallback() {
                    @Override
                    public void onLeftClick(View view) {
                        Intent intent = new Intent(ctx, Config4gFirstActivity.class);
                        ctx.startActivity(intent);

                        if (Utils.getTopActivity() instanceof CameraAdvertiseActivity) {
                            QiyiScanController.INSTANCE.finishQRScanActivity();
                        }
                    }

                    @Override
                    public void onRightClick(View view) {
                        AppGlobalManager.tvgVersion = 4;
                        QiyiScanController.INSTANCE.startScan(ctx, ScanType.CONFIG);
                    }
                }, versionType == 11);
                break;
        }
    }

    private static void goConfigurePage(Context ctx) {
        PreferenceUtil.getmInstance().setConfigureWifi(true);

        // Stored versions of 2 or lower open ConfigLoginActivity. Versions 6, 8, 12, 13, 14 and 16
        // open NotifyResetSPActivity when Utils.getSDKVersion() is below 17. Every other case
        // opens NotifyResetBTActivity.
        Intent intent = (AppGlobalManager.tvgVersion <= 2) ? new Intent(ctx, ConfigLoginActivity.class)
                : ((AppGlobalManager.tvgVersion == 6 || AppGlobalManager.tvgVersion == 16
                || AppGlobalManager.tvgVersion == 8 || AppGlobalManager.tvgVersion == 12
                || AppGlobalManager.tvgVersion == 13 || AppGlobalManager.tvgVersion == 14)
                && Utils.getSDKVersion() < 17 ?
                new Intent(ctx, NotifyResetSPActivity.class) : new Intent(ctx, NotifyResetBTActivity.class));
        ctx.startActivity(intent);
    }

    public static List<Device> getOnLineAllDevice() {
        // Never returns null. Devices that are offline pure-IM, or pure BLE without a wifi
        // connection, are left out.
        List<Device> finalList = new ArrayList<>();
        ArrayList<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();

        if (deviceList == null) return finalList;

        for (Device d : deviceList) {
            boolean isOfflineIm = DeviceUtil.isOfflineIm(d);
            boolean isWifiUnlinkBle = DeviceUtil.isPureBleDevice(d) && !DeviceUtil.isDeviceConnectWifi(d);
            if (!isOfflineIm && !isWifiUnlinkBle) {
                finalList.add(d);
            }
        }
        return finalList;
    }

    public static boolean isNoHotelMode(Device device) {
        if (device == null) return false;
        // Device versions 1, 2 and 9 have no hotel mode.
        return device.getQiyiDeviceVersion() == 9
                || device.getQiyiDeviceVersion() == 1
                || device.getQiyiDeviceVersion() == 2;
    }

    public static boolean isNoSoftAPMode(Device device) {
        if (device == null) return false;

        // Device versions 1, 2, 9, 12, 13 and 14 have no soft AP mode.
        return device.getQiyiDeviceVersion() == 14
                || device.getQiyiDeviceVersion() == 12
                || device.getQiyiDeviceVersion() == 13
                || device.getQiyiDeviceVersion() == 9
                || device.getQiyiDeviceVersion() == 1
                || device.getQiyiDeviceVersion() == 2;
    }


    public static boolean isLivePlaying(Device device) {
        // A null argument means "use the control device". Only the six listed source strings count
        // as live.
        if (device == null) device = Utils.getControlDevice();
        if (device == null) return false;

        String source = getDeviceSource(device);
        return "zhibo".equals(source)
                || "wolive".equals(source)
                || "wovideo".equals(source)
                || "pandatv".equals(source)
                || "douyutv".equals(source)
                || "huyatv".equals(source);
    }


    public static boolean isSupportJumpOtherAppDetail(Device device) {
        return DeviceUtil.isCanJumpOtherApp(device);
    }

    public static boolean isCanJumpOtherApp(Device device) {
        boolean isCan = false;
        String source = getDeviceSource(device);
        // Only the three source values listed here allow jumping to the other app.
        if ("qq".equals(source) || "tencent".equals(source) || "youku".equals(source))
            isCan = true;
        return isCan;
    }

    public static boolean isCanJumpOtherAppForPushing(Device device) {
        // Jumping during a push also requires that playback has not finished.
        return DeviceUtil.isCanJumpOtherApp(device)
                && !DeviceUtil.isFinishVideoPlay(device);
    }

    public static boolean isSupportFinishJumpOtherApp(Device device) {
        boolean isCan = false;
        boolean isFinished = DeviceUtil.isFinishVideoPlay(device);
        String titlePrev = DeviceUtil.getDeviceTitlePrev(device);
        String videoIdPrev = DeviceUtil.getDeviceVideoIdPrev(device);
        String sourcePrev = DeviceUtil.getDeviceSourcePrev(device);
        // Needs finished playback, a previous title and video id, and a previous source outside
        // the five excluded values.
        if (isFinished && !Utils.isEmptyOrNull(titlePrev) && !Utils.isEmptyOrNull(videoIdPrev)
                && !"iqiyi".equals(sourcePrev) && !"zhibo".equals(sourcePrev)
                && !"local".equals(sourcePrev)
                && !"baiduyun".equals(sourcePrev)
                && !"other".equals(sourcePrev))
            isCan = true;
        return isCan;
    }

    public static boolean isThirdAppShowJumpTitle(Device device) {
        boolean isShow = false;

        //播完，有上一个视频的信息时显示标题
        boolean isSupportByFinish = DeviceUtil.isSupportFinishJumpOtherApp(device);
        // The finished-with-previous-info case is checked first and always shows the title.
        if (isSupportByFinish) return true;

        String title = DeviceUtil.getDeviceTitle(device);
        boolean isIqiyi = "iqiyi".equals(DeviceUtil.getDeviceSource(device));
        boolean hasTvid = !Utils.isEmptyOrNull(DeviceUtil.getDeviceTvid(device));
        boolean isHotPlayer = DeviceUtil.getPlayerType(device) == 2;

        //非热点，有值才显示标题
        if (isIqiyi || (!hasTvid && (Utils.getAppContext().getString(R.string.play_no_title).equals(title)
                || Utils.isEmptyOrNull(title))) || isHotPlayer)
            isShow = false;
        else
            isShow = true;
        return isShow;
    }

    public static int getHdvFromSn(String deviceSN) {
        int hdvValue = -1;
        // Only the first two characters matter, for example "TL..." gives 2. Unknown prefixes and
        // strings shorter than two characters give -1.
        if (deviceSN == null || deviceSN.length() < 2) return hdvValue;

        switch (deviceSN.substring(0, 2)) {
            case "YS":
                hdvValue = 1;
                break;
            case "TL":
                hdvValue = 2;
                break;
            case "HK":
                hdvValue = 3;
                break;
            case "QD":
                hdvValue = 4;
                break;
            case "OR":
                hdvValue = 5;
                break;
            case "HF":
                hdvValue = 6;
                break;
            case "XX":
                hdvValue = 7;
                break;
            case "HT":
                hdvValue = 8;
                break;
            case "SQ":
                hdvValue = 9;
                break;
            case "BC":
                hdvValue = 10;
                break;
            case "TA":
                hdvValue = 12;
                break;
            case "TF":
                hdvValue = 16;
                break;
        }
        return hdvValue;
    }

    public static int getSettingDanmuState(Device device) {
        // Landerel bit 0x10000000 shows the setting (1); without it, or without a device, the
        // result is 0.
        boolean isShow = device != null && (device.getLanderelFeatureBitmap() & 0x10000000) != 0;
        return isShow ? 1 : 0;
    }

    public static boolean isEnableDanmuForOtherApp(Device device) {
        boolean isEnable = false;
        String deviceSource = getDeviceSource(device);

        // Only the two listed source values enable it.
        if ("tencent".equals(deviceSource) || "youku".equals(deviceSource))
            isEnable = true;

        return isEnable;
    }

    public static boolean isEnableSkipHE(Device device) {
        boolean isIqiyi = isIqiyi(device);
        int playerType = DeviceUtil.getPlayerType(device);
        boolean isPushing = !DeviceUtil.isFinishVideoPlay(device)
                && playerType == 1;
        // The fullscreen and wifi-display checks read the control device, while the rest read the
        // device passed in.
        boolean isMore = DeviceUtil.getFullscreenMoreStatus() == 1;
        boolean isWifiDisplaying = DeviceUtil.isWifiPlayDisplaying();

        // Skipping needs firmware 510000 or newer and no wifi play display. Playback must be
        // finished or come from the source accepted by isIqiyi, and the player type must not be
        // photo, mirror or music.
        return isMore && !isWifiDisplaying
                && ((!isPushing || isIqiyi) && !DeviceUtil.isPhotoMirrorMusic(device));
    }


    public static boolean isPlayingHotVideoForLanderel(Device device) {
        boolean ret = false;
        String session = DeviceUtil.getDeviceSession(device);
        String key = DeviceUtil.getDeviceKey(device);
        // Only a push from this phone counts: the reported key must equal Utils.getQiyiId().
        boolean isMyPush = key != null && key.equals(Utils.getQiyiId());
        boolean isPlaying = !DeviceUtil.isFinishVideoPlay(device);
        // The hot-video marker "tvguoapp_hot#" must appear in the session while playback has not
        // finished.
        if (session != null && session.contains("tvguoapp_hot#")
                && isPlaying && isMyPush) {
            ret = true;
        }
        return ret;
    }

    public static void autoSwitchCloudPush(Device oldDevice, Device newDevice) {
        // Acts only when both devices share a UUID and the per-device "cloud_push_switch"
        // preference is on.
        if (newDevice == null || oldDevice == null || !newDevice.getUUID().equals(oldDevice.getUUID()))
            return;

        if (!PreferenceUtil.getmInstance().getBooleanData("cloud_push_switch" + oldDevice.getUUID()))
            return;

        //不能显示云推
        if (!ConfigHomeManager.getInstance().isShowCloudCast()) {
            LogUtil.i("autoSwitchCloudPush... hasWifiLink: false");
            if (oldDevice.isStartProxying()) {
                LogUtil.i("autoSwitchCloudPush... stopPushProxy");
                CmdMapWrap.INSTANCE.stopPushProxy();
            }
        } else {
            LogUtil.i("autoSwitchCloudPush... can show cloudcast");
            if (oldDevice.hasWifiLink()) {
                LogUtil.i("autoSwitchCloudPush... hasWifiLink: true");
                if (oldDevice.isStartProxying()) {
                    LogUtil.i("autoSwitchCloudPush... stopPushProxy");
                    CmdMapWrap.INSTANCE.stopPushProxy();
                }
            } else {
                LogUtil.i("autoSwitchCloudPush... not has wifi");
                if (!oldDevice.isStartProxying()) {
                    LogUtil.i("autoSwitchCloudPush... startPushProxy");
                    CmdMapWrap.INSTANCE.startPushProxy(oldDevice.getUUID());
                } else {
                    LogUtil.i("autoSwitchCloudPush... startPushProxy running...");
                }
            }
        }
    }


    public static boolean isOnly2GWifi(Device d) {
        boolean isOnly = false;
        // The device must not be null. Landerel bit 0x20000000 marks a 2.4G-only device.
        isOnly = (d.getLanderelFeatureBitmap() & 0x20000000) != 0;
        return isOnly;
    }

    /**
     * 判断是否是蓝牙配网
     */
    public static boolean isBLEConfig(Device d) {
        // The device must not be null. Landerel bit 0x40000000 marks BLE configuration.
        boolean isBLEConfig = false;
        isBLEConfig = (d.getLanderelFeatureBitmap() & 0x40000000) != 0;
        return isBLEConfig;
    }


    /**
     * 判断是否支持H5游戏
     */
    public static boolean isSupportH5Game(Device device) {
        boolean ret = false;
        if (device == null) return ret;

        // Device versions 6, 12, 13, 14 and 16 support these games.
        return device.getQiyiDeviceVersion() == 6
                || device.getQiyiDeviceVersion() == 16
                || device.getQiyiDeviceVersion() == 12
                || device.getQiyiDeviceVersion() == 13
                || device.getQiyiDeviceVersion() == 14;
    }

    public static String getDeviceAppId(Device d) {
        String appId;
        ResultInfo.ResultValue value = getDeviceValueInfo(d);
        // The reported app_id wins, then the device's IM app id, and otherwise a fixed constant
        // string.
        if (value != null && !Utils.isEmptyOrNull(value.app_id)) {
            appId = value.app_id;
        } else if (d != null && !Utils.isEmptyOrNull(d.getImAppId())) {
            appId = d.getImAppId();
        } else {
            appId = "YOUR_IM_APP_ID";
        }
        return appId;
    }

    public static boolean isLandeRel5SP_Qiyiguo(Device device) {
        boolean is = false;
        // Compares the device's model with one fixed model string; a null device gives false.
        if (device != null) {
            is = "0607120008".equals(device.getLanderelModel());
        }
        return is;
    }

    public static boolean isShowToastTag(int tag) {
        // Membership test against a fixed set of seven tags: 42, 97, 119, 155, 163, 198 and 224.
        return tag == 163
                || tag == 155
                || tag == 97
                || tag == 42
                || tag == 224
                || tag == 198
                || tag == 119;
    }

}
