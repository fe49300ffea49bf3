/*
 * Relays the app's playback and device-control requests to a bound remote-control service through
 * one shared, lazily created instance. Most methods first call checkout(), which re-reads the
 * binder from BindServiceManager into mRemoteControl; when that is null the request is dropped
 * without notice, and a RemoteException from the call is only logged. Commands go out either as
 * raw byte codes through sendMsgByte or as JSON from getQimoJson, createJson or
 * getQimoJsonFromDefault, each of which serializes a fresh QimoInfo stamped with the cached
 * versionCode. Other requests are handed to CmdMapWrap, and listener registration goes to
 * RemoteDispatchEvent. The push methods let Utils.pushVideoAndShowDeviceList take over first and
 * then re-enter with the uuid it supplies; Builder collects the video fields whose value object
 * becomes the push payload.
 */
package common.manager;

import android.os.RemoteException;

import com.google.gson.Gson;

import common.interfaces.IControlResultListener;
import common.interfaces.IDeviceBleChangeListener;
import common.interfaces.INetChangeListener;
import common.interfaces.IOperationMedia;
import common.interfaces.IServiceConnectedlistener;
import common.utils.generic.Action1;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.MmkvKt;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.qimo.aidl.Device;
import module.qimo.aidl.IAction;
import module.qimo.aidl.IRemoteControl;
import module.qimo.model.CmdMapWrap;
import module.qimo.model.QimoInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Besides relaying commands, the class implements the service-connection callback so that a new
 * connection can replace the binder it holds; it is not itself the service.
 */
public final class ControlPointManager implements IOperationMedia, IServiceConnectedlistener {

    /**
     * volatile makes the double-checked locking in getmInstance publish a fully constructed
     * object, so a thread that sees a non-null reference also sees the fields the constructor set.
     */
    private static volatile ControlPointManager mInstance;

    /**
     * One Gson instance is shared by every JSON builder here and by sendMapCmd. With Gson's
     * default settings null fields are left out, so assigning info.value = null removes the
     * "value" key from the message entirely instead of sending "value": null.
     */
    private static Gson gson = new Gson();
    /**
     * These codes only choose a case in getQimoJson's switch (TAG_SAVE_LANDEREL_SSID is used by
     * the four-argument overload); the number itself is never sent, and the box sees the type
     * string that the case writes. Being final ints with constant initializers, they count as
     * constant expressions, which is why they can serve as case labels.
     */
    private final int GETSKIPINFO = 2;
    private final int SETRESOLUTION = 6;
    private final int IGNOREWIFI = 7;
    private final int GETVERSION = 8;
    private final int CHANGEVERSION = 9;
    private final int CHANGERES = 10;
    private final int CHANGEDOLBY = 11;
    private final int GETSYNCINFO = 12;
    private final int SENDORDER = 13;
    private final int SETVOICE = 15;
    private final int OPENDEBUG = 18;
    private final int CLOSEDEBUG = 19;
    private final int FEEDBACK = 20;
    private final int GETFBBARCODE = 21;
    private final int OPEN_P2P = 23;
    private final int CLOSE_P2P = 24;
    private final int TAG_GET_VIP = 27;
    private final int TAG_SEARCH_VIP_RESULT = 28;
    private final int TAG_GET_TIME_SWITCH = 31;
    private final int TAG_GET_CEC_SWITCH = 32;
    private final int TAG_OPEN_TIME_SWITCH = 33;
    private final int TAG_OFF_TIME_SWITCH = 34;
    private final int TAG_OPEN_CEC_SWITCH = 35;
    private final int TAG_OFF_CEC_SWITCH = 36;
    private final int TAG_SELF_PLAYER = 41;
    private final int TAG_DEFAULT_PLAYER = 42;
    private final int TAG_BIG_PLAYER = 43;
    private final int TAG_NORMAL_PLAYER = 44;
    private final int TAG_GET_SCHEDULE_SWITCH = 45;
    private final int TAG_GET_VOLUME_SWITCH = 46;
    private final int TAG_OPEN_SEEK_SWITCH = 47;
    private final int TAG_OFF_SEEK_SWITCH = 48;
    private final int TAG_OPEN_VOLUME_SWITCH = 49;
    private final int TAG_OFF_VOLUME_SWITCH = 50;
    private final int TAG_SET_OVER_SEA = 51;
    private final int TAG_REPLY_BIG_PLAYER = 56;
    private final int TAG_REPLY_QIMO_PLAYER = 57;
    private final int TAG_REPLY_P2P = 58;
    private final int TAG_FORCE_QIYI_PLAYER = 59;
    private final int TAG_RESET_QIYI_PLAYER = 60;
    private final int TAG_START_QUICK = 62;
    private final int TAG_STOP_QUICK = 63;
    private final int TAG_RESET_QUICK = 64;
    private final int TAG_PLAY_SPEED = 66;
    private final int TAG_GET_4K_STATE = 68;
    private final int TAG_START_4K = 69;
    private final int TAG_OFF_4K = 70;
    private final int TAG_ACTIVATE_4G = 71;
    private final int TAG_CHANGE_TO_WIFI = 72;
    private final int TAG_CHANGE_TO_4G = 73;
    private final int TAG_GET_LANDEREL_SSID = 74;
    private final int TAG_SAVE_LANDEREL_SSID = 75;
    private final int TAG_GET_TRAFFIC = 76;
    private final int TAG_SET_TRAFFIC = 77;
    private final int TAG_SEND_SMS = 78;
    private final int TAG_GET_SMS = 79;
    private final int TAG_GET_TIMER = 81;
    private final int TAG_SET_SKIP = 82;
    private final int TAG_START_WIFI_DISPLAY = 83;
    private final int TAG_OFF_WIFI_DISPLAY = 84;
    private final int TAG_GET_WIFI_DISPLAY = 85;
    private final int TAG_GET_HDMIIN = 86;
    private final int TAG_SET_SIGNAL_SOURCE = 87;
    private final int TAG_SET_AUDIO_TRACK = 89;
    private final int TAG_SET_SCREEN = 93;
    private final int SWITCHDOLBY = 95;
    private final int TAG_SET_PLAY_MODE = 96;
    private final int TAG_GET_NETWORKINFOR = 97;
    private final int TAG_SET_MOBILE_SWITCH = 98;
    private final int TAG_RESET_TRAFFIC = 99;
    private final int TAG_SET_PHONE_NUMBER = 100;
    private final int TAG_GET_SIM_PIN_STATUS = 101;
    private final int TAG_VERIFY_SIM_PIN = 102;
    private final int TAG_SWITCH_SIM_PIN_LOCK = 103;
    private final int TAG_SET_SIM_PIN = 104;
    private final int TAG_DEBUG_CONTROLLER = 105;
    private final int TAG_SET_QUICK_APP_ITEM = 106;
    /**
     * Application version put into every QimoInfo built here; it starts empty and is filled from
     * Utils.getVersionCode the first time a JSON builder finds it empty, then reused for later
     * messages.
     */
    private String versionCode = "";

    /**
     * Public and rewritten by checkout, by serviceConnected and by the constructor, so it reflects
     * whichever binder was read most recently; code outside this class should go through
     * getRemoteControl so that a fresh read happens first.
     */
    public IRemoteControl mRemoteControl;

    /**
     * The binder may still be null here if the service is not yet connected; nothing depends on
     * this early read, because every guarded method reads it again through checkout.
     */
    private ControlPointManager() {
        mRemoteControl = BindServiceManager.getmInstance().getmBinder();

    }

    /**
     * The first caller creates the instance; later callers return the stored one without taking
     * the lock.
     */
    public static ControlPointManager getmInstance() {
        // 只在第一次创建的时候同步
        if (mInstance == null) {
            synchronized (ControlPointManager.class) {
                // The second check is needed because two threads can both pass the outer check;
                // only the first to enter the lock creates the instance.
                if (mInstance == null) {
                    mInstance = new ControlPointManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Reading the binder again on every call means a reconnected service is picked up without
     * extra bookkeeping; the cost is that this method writes the shared field as a side effect and
     * returns false while no binder exists.
     */
    private boolean checkout() {
        mRemoteControl = BindServiceManager.getmInstance().getmBinder();
        return mRemoteControl != null;
    }

    /**
     * Returns the freshly read binder, or null while the service is not bound; the try block has
     * nothing that can throw, so its catch branch does not run in practice.
     */
    public IRemoteControl getRemoteControl() {
        if (checkout()) {
            try {
                return mRemoteControl;
            } catch (Exception e) {
                LogUtil.e("e==" + e.toString());
                return null;
            }
        }
        return null;
    }

    /**
     * Reports whether a binder exists at this moment, and updates mRemoteControl as a side effect
     * of checkout.
     */
    public boolean checkServiceState() {
        return checkout();
    }

    /**
     * Returns null both when the service is not bound and when the remote call fails, so callers
     * must check for null before iterating; the raw cast turns the service's List into the
     * ArrayList the interface promises.
     */
    @Override
    public ArrayList<Device> getDeviceList() {
        if (checkout()) {
            try {
                return (ArrayList) mRemoteControl.getDeviceList();
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
                return null;
            }
        }
        return null;
    }

    /**
     * Looks a device up by uuid in the service; null can mean not bound, a failed call, or simply
     * no match, and callers cannot tell these apart.
     */
    @Override
    public Device getDeviceInfoForUUID(String uuid) {
        if (checkout()) {
            try {
                return mRemoteControl.getDeviceInfoForUUID(uuid);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
                return null;
            }
        }
        return null;
    }

    /**
     * Same null handling as getDeviceInfoForUUID, but the lookup is done by the service's own
     * getDeviceForRealyUUID.
     */
    @Override
    public Device getDeviceForRealyUUID(String currentControlUUID) {
        if (checkout()) {
            try {
                return mRemoteControl.getDeviceForRealyUUID(currentControlUUID);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
                return null;
            }
        }
        return null;
    }

    /**
     * Starts a device search in the service without waiting for a result; any devices found are
     * reported through channels this method does not touch.
     */
    @Override
    public void searchQimo() {
        if (checkout()) {
            try {
                mRemoteControl.searchQimo();
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * This and the next few wrappers pass straight to CmdMapWrap without calling checkout, so any
     * binder check for them happens inside CmdMapWrap rather than here.
     */
    @Override
    public void sendMsgRename(String uuid, String json, int tag) {
        CmdMapWrap.INSTANCE.renameLanderel(uuid, json, tag);
    }

    @Override
    public void sendMsgTimerEpisode(String uuid, String json, int tag) {
        CmdMapWrap.INSTANCE.setTimerEpisode(uuid, json, tag);
    }

    @Override
    public void sendMsgSkipInfo(String uuid, String json, int tag) {
        CmdMapWrap.INSTANCE.setSkipInfo(uuid, json, tag);
    }

    /**
     * TAG_GET_TIMER becomes the type "getstopdelay" with no value object, so the JSON carries only
     * the type and appversion; the caller's tag goes with it so the reply can be matched.
     */
    @Override
    public void getTimerStateMsg(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_GET_TIMER, null), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Episode navigation passes only the uuid; CmdMapWrap supplies whatever tag it uses.
     */
    @Override
    public void sendMsgNextEpisode(String uuid) {
        CmdMapWrap.INSTANCE.playNext(uuid);
    }

    @Override
    public void sendMsgPreviousEpisode(String uuid) {
        CmdMapWrap.INSTANCE.playPre(uuid);
    }

    @Override
    public void sendGetActivity(String uuid) {
        CmdMapWrap.INSTANCE.getLanderelActivity(uuid);
    }

    /**
     * data and activity_id are forwarded unchanged to CmdMapWrap.changeTa.
     */
    @Override
    public void sendOnlyHe(String uuid, String data, String activity_id) {
        CmdMapWrap.INSTANCE.changeTa(uuid, data, activity_id);
    }

    @Override
    public void sendActivityId(String uuid, String cancel) {
        CmdMapWrap.INSTANCE.joinActivity(uuid, cancel);
    }

    /**
     * Note the reordering: CmdMapWrap.setMirrorInfo takes the boolean before the tag, the reverse
     * of this method's parameters.
     */
    @Override
    public void showHideMode(String uuid, int tag, boolean showMode) {
        CmdMapWrap.INSTANCE.setMirrorInfo(uuid, showMode, tag);
    }

    /**
     * Same argument reordering as showHideMode, forwarded to setVipQR.
     */
    @Override
    public void setQRcodeShow(String uuid, int tag, boolean showMode) {
        CmdMapWrap.INSTANCE.setVipQR(uuid, showMode, tag);
    }

    @Override
    public void nextControlDevice() {
        if (checkout()) {
            try {
                mRemoteControl.nextControlDevice();
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The preference is written first and unconditionally, so the choice is kept even when no
     * binder exists; changeNotifyPanelState takes no argument, so the new value is carried only by
     * the preference just written.
     */
    @Override
    public void saveNotifyPanelState(boolean isStart) {
        PreferenceUtil.getmInstance().setIsStartNotifyPanel(isStart);
        if (checkout()) {
            try {
                mRemoteControl.changeNotifyPanelState();
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Reads the locally stored flag only; the service is not asked.
     */
    @Override
    public boolean getNotifyPanelState() {
        return PreferenceUtil.getmInstance().getIsStartNotifyPanel();
    }

    @Override
    public boolean getLockScreenState() {
        return PreferenceUtil.getmInstance().getIsStartLockController();
    }

    /**
     * Same order as saveNotifyPanelState: store the flag locally, then tell the service through an
     * argument-less call if it is bound.
     */
    @Override
    public void saveLockScreenState(boolean isStart) {
        PreferenceUtil.getmInstance().setIsStartLockController(isStart);
        if (checkout()) {
            try {
                mRemoteControl.changeLockScreenState();
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void setMirrorToControlDevice() {
        if (checkout()) {
            try {
                mRemoteControl.setMirrorToControl();
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void removeDevice(String uuid) {
        if (checkout()) {
            try {
                mRemoteControl.removeDevice(uuid);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Returns the device the service currently treats as the control target, or null when not
     * bound or the call fails.
     */
    @Override
    public Device getControlDevice() {
        if (checkout()) {
            try {
                return mRemoteControl.getControlDevice();
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
        return null;
    }

    /**
     * false is returned for an unbound service or a failed call as well as for a real "not
     * playing", so callers cannot tell these cases apart.
     */
    @Override
    public boolean isPlayForDevice(String uuid) {
        if (checkout()) {
            try {
                return mRemoteControl.isPlayForDevice(uuid);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
        return false;
    }


    /**
     * msg is a string forwarded as is; doSeek puts milliseconds in it, for example "124000" for 2
     * min 4 s.
     */
    @Override
    public void seek(String uuid, String msg, int tag) {
        CmdMapWrap.INSTANCE.seek(uuid, msg, tag);
    }

    /**
     * Seeks the device to seconds plus offsetSeconds, sent in milliseconds with the seek tag 23. A
     * drag released at the very end passes -1, so the box lands on the last second instead of
     * past the end.
     */
    public void doSeek(Device device, int seconds, int offsetSeconds) {
        if (device == null) return;
        // Worked example: seconds 125 and offset -1 give max(0, 124) * 1000L = 124000; seconds 0
        // and offset -1 are clamped to 0. The long literal makes the multiplication run in long,
        // so large positions do not wrap around as int products would.
        long target = Math.max(0, seconds + offsetSeconds) * 1000L;
        seek(device.getUUID(), String.valueOf(target), 23);
    }

    /**
     * Utils.pushVideoAndShowDeviceList gets the first say; when it returns true this call ends,
     * and its callback later calls pushPicture again with the uuid it picked, so the check runs
     * again for that uuid. Note that createJson takes (value, control, type), so here control is
     * "pushpicture" and type is "control".
     */
    @Override
    public void pushPicture(String uuid, QimoInfo.Value value, int tag) {
        if (checkout()) {
            try {
                if (Utils.pushVideoAndShowDeviceList(uuid, new Action1<String>() {
                    @Override
                    public void invoke(String s) {
                        pushPicture(s, value, tag);
                    }
                }))
                    return;
                mRemoteControl.sendMsg(uuid, createJson(value, "pushpicture", "control"), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * In the callback path the builder itself is changed: currentUUID becomes the chosen uuid and
     * the reward action code may be set before re-entry. The direct path sends without calling
     * setRewardVideoActionCode. Only b.info.value is sent, with control "pushnetvideo" and type
     * "control"; the builder's routing fields and the rest of info stay local.
     */
    @Override
    public void pushBaiduNormalVideo(Builder b) {
        if (checkout()) {
            try {
                if (Utils.pushVideoAndShowDeviceList(b.currentUUID, new Action1<String>() {
                    @Override
                    public void invoke(String s) {
                        b.currentUUID = s;
                        setRewardVideoActionCode(b);
                        pushBaiduNormalVideo(b);
                    }
                }))
                    return;
                mRemoteControl.sendMsg(b.currentUUID, createJson(b.info.value, "pushnetvideo", "control"), b.tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Same flow and payload shape as pushBaiduNormalVideo, including the builder changes in the
     * callback path.
     */
    @Override
    public void pushLiveVideo(Builder b) {
        if (checkout()) {
            try {
                if (Utils.pushVideoAndShowDeviceList(b.currentUUID, new Action1<String>() {
                    @Override
                    public void invoke(String s) {
                        b.currentUUID = s;
                        setRewardVideoActionCode(b);
                        pushLiveVideo(b);
                    }
                }))
                    return;
                mRemoteControl.sendMsg(b.currentUUID, createJson(b.info.value, "pushnetvideo", "control"), b.tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Same flow as pushBaiduNormalVideo; the control string is "pushnetvideo" here as well.
     */
    @Override
    public void pushNetVideo(Builder b) {
        if (checkout()) {
            try {
                if (Utils.pushVideoAndShowDeviceList(b.currentUUID, new Action1<String>() {
                    @Override
                    public void invoke(String s) {
                        b.currentUUID = s;
                        setRewardVideoActionCode(b);
                        pushNetVideo(b);
                    }
                }))
                    return;
                mRemoteControl.sendMsg(b.currentUUID, createJson(b.info.value, "pushnetvideo", "control"), b.tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Same flow and "pushnetvideo" control as the other network pushes; what sets this cached
     * variant apart lies in the builder fields the caller filled in.
     */
    @Override
    public void pushNetCacheVideo(Builder b) {
        if (checkout()) {
            try {
                if (Utils.pushVideoAndShowDeviceList(b.currentUUID, new Action1<String>() {
                    @Override
                    public void invoke(String s) {
                        b.currentUUID = s;
                        setRewardVideoActionCode(b);
                        pushNetCacheVideo(b);
                    }
                }))
                    return;
                mRemoteControl.sendMsg(b.currentUUID, createJson(b.info.value, "pushnetvideo", "control"), b.tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Same detour-and-re-enter flow as the other pushes, but this one sends the control string
     * "pushvideo" instead of "pushnetvideo".
     */
    @Override
    public void pushCacheVideo(Builder b) {
        if (checkout()) {
            try {
                if (Utils.pushVideoAndShowDeviceList(b.currentUUID, new Action1<String>() {
                    @Override
                    public void invoke(String s) {
                        b.currentUUID = s;
                        setRewardVideoActionCode(b);
                        pushCacheVideo(b);
                    }
                }))
                    return;
                mRemoteControl.sendMsg(b.currentUUID, createJson(b.info.value, "pushvideo", "control"), b.tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The map is serialized as it stands: no appversion or type is added, so the caller's map has
     * to carry everything the box expects.
     */
    @Override
    public void sendMapCmd(String uuid, Map<String, Object> map, int tag) {
        if (checkout()) {
            try {
                String json = gson.toJson(map);
                LogUtil.i("send map cmd json:" + json);
                mRemoteControl.sendMsg(uuid, json, tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Instead of a numeric tag, the reply comes back through an IAction.Stub callback that hands
     * the reply string to action; the null check lets a caller pass null to send without receiving
     * the reply.
     */
    @Override
    public void sendMapCmd(String uuid, Map<String, Object> map, final Action1<String> action) {
        if (checkout()) {
            try {
                String json = gson.toJson(map);
                LogUtil.i("send map cmd json:" + json);
                mRemoteControl.sendMsgAction(uuid, json, new IAction.Stub() {
                    @Override
                    public void performAction(String data) throws RemoteException {
                        if (action != null) {
                            action.invoke(data);
                        }

                    }
                });
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * BLE connection control is done by the service itself; these methods only forward the uuid,
     * and a RemoteException just ends the request.
     */
    @Override
    public void disconnectBleForOtherDevice(String uuid) {
        if (checkout()) {
            try {
                mRemoteControl.disconnectBleForOtherDevice(uuid);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void disconnectBleForDevice(String uuid) {
        if (checkout()) {
            try {
                mRemoteControl.disconnectBleForDevice(uuid);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The caller's IAction is passed through to the service, which uses it to report the
     * connection result.
     */
    @Override
    public void connectBleForDevice(String uuid, IAction listener) {
        if (checkout()) {
            try {
                mRemoteControl.connectBleDevice(uuid, listener);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * false covers unbound, failed and really-not-connected alike.
     */
    @Override
    public boolean isConnectBle(String uuid) {
        if (checkout()) {
            try {
                return mRemoteControl.isConnectBle(uuid);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
        return false;
    }

    /**
     * Listener registration goes to RemoteDispatchEvent and does not need a binder, so it works
     * before the service is connected.
     */
    @Override
    public void setDeviceBleChangeListener(IDeviceBleChangeListener listener) {
        RemoteDispatchEvent.getmInstance().setDeviceBleChangeListener(listener);
    }

    @Override
    public void removeDeviceBleChangeListener(IDeviceBleChangeListener listener) {
        RemoteDispatchEvent.getmInstance().removeBleListener(listener);
    }

    /**
     * TAG_GET_NETWORKINFOR is one of the few types that keep the default value object, so the JSON
     * carries whatever a fresh QimoInfo.Value serializes to, rather than leaving the value key
     * out.
     */
    @Override
    public void getNetworkInfo(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_GET_NETWORKINFOR, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The tag doubles as the on/off choice: 215 sends mobile_switch "true", and any other tag, for
     * example 216, sends "false". The same tag also travels with the message.
     */
    @Override
    public void setMobileDataSwitch(String uuid, int tag) {
        if (checkout()) {
            try {
                if (tag == 215) {
                    mRemoteControl.sendMsg(uuid, getQimoJson(TAG_SET_MOBILE_SWITCH, "true"), tag, 0);
                } else {
                    mRemoteControl.sendMsg(uuid, getQimoJson(TAG_SET_MOBILE_SWITCH, "false"), tag, 0);
                }
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Sends "resetltetraffic" with no value object.
     */
    @Override
    public void resetLteTraffic(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_RESET_TRAFFIC, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The new number goes into value.number of a "setphonenumber" message.
     */
    @Override
    public void setPhoneNumber(String uuid, String newPhoneNumber, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_SET_PHONE_NUMBER, newPhoneNumber), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The type "getsimpinstatus" keeps the default value object, like the network-info query.
     */
    @Override
    public void getSimPinStatus(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_GET_SIM_PIN_STATUS, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The PIN travels inside the JSON as value.sim_pin; getQimoJson sees that field set and logs
     * only the type.
     */
    @Override
    public void verifySimPin(String uuid, String simPin, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_VERIFY_SIM_PIN, simPin), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The tag picks the lock state: 221 sends pin_lock "true", any other tag "false". That string
     * reaches getQimoJson as its first vararg, because a three-argument call cannot match the
     * four-string overload.
     */
    @Override
    public void switchSimPinLock(String uuid, String simPin, String lock, int tag) {
        if (checkout()) {
            try {
                if (tag == 221) {
                    mRemoteControl.sendMsg(uuid, getQimoJson(TAG_SWITCH_SIM_PIN_LOCK, simPin, "true"), tag, 0);
                } else {
                    mRemoteControl.sendMsg(uuid, getQimoJson(TAG_SWITCH_SIM_PIN_LOCK, simPin, "false"), tag, 0);
                }
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * cPin arrives in getQimoJson as args[0] and becomes value.new_pin, next to the current pin in
     * sim_pin; with either PIN set, only the type is logged.
     */
    @Override
    public void setSimPin(String uuid, String pin, String cPin, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_SET_SIM_PIN, pin, cPin), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Forwards the uuid so the service can report this side as going offline; no JSON is built
     * here.
     */
    @Override
    public void notifyImOffLine(String uuid) {
        if (checkout()) {
            try {
                mRemoteControl.notifyImOffLine(uuid);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Ends the service's private subscription for that uuid; like the other guarded calls, nothing
     * happens while the service is not bound.
     */
    public void unsubscribePrivateService(String uuid) {
        if (checkout()) {
            try {
                mRemoteControl.unsubscribePrivateService(uuid);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * GETSKIPINFO maps to "getskipinfo" with no value object.
     */
    public void getSkipInfo(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(GETSKIPINFO, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }


    /**
     * Unlike the network pushes above, there is no device-list detour: the reward action code is
     * applied right away and the payload goes to b.currentUUID, which the caller must have set.
     */
    @Override
    public void pushAcfunVideo(Builder b) {
        if (checkout()) {
            try {
                setRewardVideoActionCode(b);
                mRemoteControl.sendMsg(b.currentUUID, createJson(b.info.value, "pushnetvideo", "control"), b.tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Same as pushAcfunVideo: no detour, reward code applied, sent as "pushnetvideo".
     */
    @Override
    public void pushBiliBiliVideo(Builder b) {
        if (checkout()) {
            try {
                setRewardVideoActionCode(b);
                mRemoteControl.sendMsg(b.currentUUID, createJson(b.info.value, "pushnetvideo", "control"), b.tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The prefix is added only when "tvguoapp#" appears nowhere in fc: "abc" becomes
     * "tvguoapp#abc", while "x-tvguoapp#y" is left as it is because contains checks any position.
     * A null fc would throw at contains. The queueing is done by CmdMapWrap, and only while a
     * binder exists.
     */
    @Override
    public void pushNetListVideo(String uuid, List<QimoInfo.QimoListItem> playList, @NotNull String fc, String program_id, int tag) {
        if (checkout()) {
            String s = "tvguoapp#";
            if (!fc.contains(s)) {
                fc = s + fc;
            }
            CmdMapWrap.INSTANCE.addNetItemsToQueue(uuid, playList, fc, tag);
        }
    }

    /**
     * Subtitle commands pass null as control, so with Gson's defaults the control key is left out;
     * the type names the action and value carries its fields, here zoom and zoom_percent.
     */
    @Override
    public void zoomSubtitle(String uuid, String zoomId, String zoomValue, int tag) {
        if (checkout()) {
            QimoInfo info = new QimoInfo();
            info.value.zoom = zoomId;
            info.value.zoom_percent = zoomValue;
            try {
                mRemoteControl.sendMsg(uuid, createJson(info.value, null, "zoomsubtitle"), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * delay and adjust_delay are strings placed into the value object as given; no parsing is done
     * here.
     */
    @Override
    public void adjustSubtitle(String uuid, String adjust_delay, String delay, int tag) {
        if (checkout()) {
            try {
                QimoInfo info = new QimoInfo();
                info.value.delay = delay;
                info.value.adjust_delay = adjust_delay;
                mRemoteControl.sendMsg(uuid, createJson(info.value, null, "adjustsubtitle"), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The boolean turns into the text "true" or "false" through string concatenation.
     */
    @Override
    public void switchSubtitle(String uuid, boolean isOpen, int tag) {
        if (checkout()) {
            QimoInfo info = new QimoInfo();
            info.value.show_subtitle = isOpen + "";
            try {
                mRemoteControl.sendMsg(uuid, createJson(info.value, null, "showsubtitle"), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Sends a default value object under "resetsubtitle"; the message carries no subtitle field of
     * its own.
     */
    @Override
    public void resetSubtitle(String uuid, int tag) {
        if (checkout()) {
            QimoInfo info = new QimoInfo();
            try {
                mRemoteControl.sendMsg(uuid, createJson(info.value, null, "resetsubtitle"), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Sends a query type with a default value; the answer comes back through the result listener
     * channel, not as a return value.
     */
    @Override
    public void getSubtitle(String uuid, int tag) {
        if (checkout()) {
            QimoInfo info = new QimoInfo();
            try {
                mRemoteControl.sendMsg(uuid, createJson(info.value, null, "getsubtitle"), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The chosen subtitle goes as value.subtitle under "choosesubtitle".
     */
    @Override
    public void selectSubtitle(String uuid, String select, int tag) {
        if (checkout()) {
            QimoInfo info = new QimoInfo();
            info.value.subtitle = select;
            try {
                mRemoteControl.sendMsg(uuid, createJson(info.value, null, "choosesubtitle"), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Asks the service to build the file address from ip and path; null covers unbound and failed
     * calls.
     */
    @Override
    public String getQimoFileAddress(String ip, String path) {
        if (checkout()) {
            try {
                return mRemoteControl.getQimoFileAddress(ip, path);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
        return null;
    }

    /**
     * Starting and stopping the web service return the service's own result; false is also
     * returned when unbound or when the call fails.
     */
    @Override
    public boolean startQiMoWebService() {
        if (checkout()) {
            try {
                return mRemoteControl.startQiMoWebService();
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
        return false;
    }

    @Override
    public boolean stopQiMoWebService() {
        if (checkout()) {
            try {
                return mRemoteControl.stopQiMoWebService();
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
        return false;
    }

    /**
     * The target is DeviceUtil.getUUID() rather than a parameter, and the tag is fixed at 224; the
     * audio type goes as value.e1 under the type "se".
     */
    @Override
    public void setDeviceAudioType(int audioType) {
        if (checkout()) {
            try {
                QimoInfo info = new QimoInfo();
                info.value.e1 = audioType;
                mRemoteControl.sendMsg(DeviceUtil.getUUID(), createJson(info.value, null, "se"), 224, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Built without createJson: info.appversion stays unset, and the version goes instead into
     * value.app_ver. The whole QimoInfo is serialized, type included, and the JSON is logged only
     * after it has been sent.
     */
    @Override
    public void setAudioClient(String uuid, String xip, int xAudioDataPort, int xAudioDataPort2, int xTimingPort, int xControlPort, int tag) {
        if (checkout()) {
            try {
                QimoInfo info = new QimoInfo();
                info.value.ip = xip;
                info.value.AudioDataPort = xAudioDataPort;
                info.value.AudioDataPortUdp = xAudioDataPort2;
                info.value.TimingPort = xTimingPort;
                info.value.ControlPort = xControlPort;
                info.value.app_ver = Utils.getVersionCode();
                info.type = "setaudioclient";
                String json = gson.toJson(info);
                mRemoteControl.sendMsg(uuid, json, tag, 0);
                LogUtil.e("start======" + json);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Only the type is set; the rest of the QimoInfo, including its default value object, is
     * serialized as it stands.
     */
    @Override
    public void stopAudioClient(String uuid, int tag) {
        if (checkout()) {
            try {
                QimoInfo info = new QimoInfo();
                info.type = "stopaudioclient";
                String json = gson.toJson(info);
                mRemoteControl.sendMsg(uuid, json, tag, 0);
                LogUtil.e("stop======" + json);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The result listener is kept by RemoteDispatchEvent, not here, so registering does not need a
     * binder.
     */
    @Override
    public void setOnResultListener(IControlResultListener listener) {
        RemoteDispatchEvent.getmInstance().setmListener(listener);
    }

    @Override
    public void removeOnResultListener(IControlResultListener listener) {
        RemoteDispatchEvent.getmInstance().removeControlListener(listener);
    }

    /**
     * Starts binding with the application instance; until BindServiceManager has a binder,
     * checkout returns false and the guarded methods do nothing.
     */
    @Override
    public void bindService() {
        BindServiceManager.getmInstance().initService(MyApplicationLike.getInstance());
    }

    /**
     * Connection listeners are held by BindServiceManager; this class only forwards them.
     */
    @Override
    public void addServiceConnectionListener(IServiceConnectedlistener listener) {
        BindServiceManager.getmInstance().addServiceConnListener(listener);
    }

    @Override
    public void removeServiceConnectionListener(IServiceConnectedlistener listener) {
        BindServiceManager.getmInstance().removeServiceConnListener(listener);
    }

    /**
     * Uses the byte channel with a fixed tag of -1 rather than a JSON message, so no caller tag is
     * involved.
     */
    @Override
    public void ignoreWifi(String uuid) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(uuid, 96, -1);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Position queries go through CmdMapWrap, which builds its own message.
     */
    @Override
    public void getPosition(String uuid, int tag) {
        CmdMapWrap.INSTANCE.getPosition(uuid, tag);
    }

    /**
     * Volume steps use single byte codes, 55 for up and 56 for down, carried with the caller's
     * tag; setVolume below sends an absolute level as JSON instead.
     */
    @Override
    public void upVolume(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(uuid, 55, tag);

            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void downVolume(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(uuid, 56, tag);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }

    }

    /**
     * The level is turned into a string and sent as value.volume under "setvolume"; no range check
     * is done here.
     */
    @Override
    public void setVolume(String uuid, int i, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(SETVOICE, String.valueOf(i)), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }

    }

    /**
     * Returns the service's record of the last control device, or null when unbound or on failure.
     */
    @Override
    public Device getLastControlDevice() {
        if (checkout()) {
            try {
                return mRemoteControl.getLastControlDevice();
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
        return null;
    }

    /**
     * The FEEDBACK case uses the given string as the type itself, so the message is either
     * "startfeedback" or "stopfeedback" with no value object.
     */
    @Override
    public void setFeedBackSwitch(String uuid, boolean open, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(FEEDBACK, open ? "startfeedback" : "stopfeedback"), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Tells the service which device the mirror belongs to; nothing is sent to the box here.
     */
    @Override
    public void setMirrorUUID(String uuid) {
        if (checkout()) {
            try {
                mRemoteControl.setMirrorUUID(uuid);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * GETFBBARCODE maps to "getqrinfo" with no value object.
     */
    @Override
    public void getFBBarcodeInfo(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(GETFBBARCODE, null), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * One byte code toggles between play and pause; the box decides which, based on its current
     * state.
     */
    @Override
    public void playOrPasue(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(uuid, 50, tag);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The back command is byte code 51 with the caller's tag.
     */
    @Override
    public void back(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(uuid, 51, tag);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Play-state polling is delegated to CmdMapWrap.landerelSync.
     */
    @Override
    public void getPlayStateMsg(String uuid, int tag) {
        CmdMapWrap.INSTANCE.landerelSync(uuid, tag);
    }

    /**
     * Clears the play state that the control device last reported: the cast service sets its
     * info back to the default state (nothing playing); nothing is sent to the box.
     */
    public void resetRecentResultInfo() {
        // getControlDevice has already run checkout, so a non-null device means mRemoteControl
        // held a binder when it was read; no second check is made before the call.
        Device device = getControlDevice();
        if (device != null) {
            try {
                mRemoteControl.resetRecentResultInfo(device.getUUID());
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Wi-Fi change listeners are stored by RemoteDispatchEvent, apart from the soft-AP listeners
     * below.
     */
    @Override
    public void addWifiChangeListener(INetChangeListener listener) {
        RemoteDispatchEvent.getmInstance().addWifiNetChangeListener(listener);
    }

    @Override
    public void removeWifiChangeListener(INetChangeListener listener) {
        RemoteDispatchEvent.getmInstance().removeWifiNetChangeListener(listener);
    }


    @Override
    public void addSoftApWifiChangeListener(INetChangeListener listener) {
        RemoteDispatchEvent.getmInstance().addWifiNetChangeSoftApListener(listener);
    }

    /**
     * Takes no listener, so which registrations it clears is decided entirely by
     * RemoteDispatchEvent.
     */
    @Override
    public void removeSoftApWifiChangeListener() {
        RemoteDispatchEvent.getmInstance().removeWifiNetChangeSoftApListener();
    }

    /**
     * Screen-size steps are byte codes 113 (minus) and 114 (plus).
     */
    @Override
    public void screenAdjustMinus(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(uuid, 113, tag);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void screenAdjustPlus(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(uuid, 114, tag);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }

    }

    /**
     * Starting the box's update goes through CmdMapWrap.startLanderelOTA.
     */
    @Override
    public void excuteUpdateLanderel(String uuid, int tag) {
        CmdMapWrap.INSTANCE.startLanderelOTA(uuid, tag);
    }

    /**
     * The history update runs on the thread pool, using Utils.getControlDevice() rather than the
     * uuid given here, while the exit command goes out at once on the calling thread, so the two
     * can finish in either order.
     */
    @Override
    public void exitPlayer(final String uuid, int tag) {
        ThreadExecutorManager.getmInstance().execute(new Runnable() {
            @Override
            public void run() {
                Utils.updateCastHistory(Utils.getControlDevice());
            }
        });
        CmdMapWrap.INSTANCE.exitPlayer(uuid, tag);
    }

    /**
     * jsonValue goes as value.user under "setreceivevip".
     */
    @Override
    public void getUserVip(String uuid, int tag, String jsonValue) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_GET_VIP, jsonValue), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Same value field as getUserVip, but under "getreceivevip".
     */
    @Override
    public void searchVipResult(String uuid, int tag, String jsonValue) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_SEARCH_VIP_RESULT, jsonValue), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Vibration settings are stored locally only and never reach the service.
     */
    @Override
    public boolean isVibrate() {
        return PreferenceUtil.getmInstance().getIsVibrate();
    }

    @Override
    public void setIsVibrate(boolean isVibrate) {
        PreferenceUtil.getmInstance().setIsVibrate(isVibrate);
    }

    /**
     * The tag selects the query: 111 gives "getremotecontrol", 112 "getcec", 129 "getseekcontrol"
     * and 130 "getvolcontrol". Any other tag becomes type 0, for which getQimoJson returns an
     * empty string, and that empty string is what gets sent.
     */
    @Override
    public void getCommonState(String uuid, int tag) {
        if (checkout()) {
            int TYPE;
            switch (tag) {
                case 111:
                    TYPE = TAG_GET_TIME_SWITCH;
                    break;
                case 112:
                    TYPE = TAG_GET_CEC_SWITCH;
                    break;
                case 129:
                    TYPE = TAG_GET_SCHEDULE_SWITCH;
                    break;
                case 130:
                    TYPE = TAG_GET_VOLUME_SWITCH;
                    break;
                default:
                    TYPE = 0;
                    break;
            }
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TYPE, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The tag is both the request tag and the on/off choice: 113/114 set app_remote true/false,
     * 115/116 set cec, 131/132 set seek_control, and 133/134 set vol_control. Any other tag falls
     * to type 0 and an empty string, as in getCommonState.
     */
    @Override
    public void setCommonState(String uuid, int tag) {
        if (checkout()) {
            int TYPE;
            switch (tag) {
                case 113:
                    TYPE = TAG_OPEN_TIME_SWITCH;
                    break;
                case 115:
                    TYPE = TAG_OPEN_CEC_SWITCH;
                    break;
                case 114:
                    TYPE = TAG_OFF_TIME_SWITCH;
                    break;
                case 116:
                    TYPE = TAG_OFF_CEC_SWITCH;
                    break;
                case 131:
                    TYPE = TAG_OPEN_SEEK_SWITCH;
                    break;
                case 132:
                    TYPE = TAG_OFF_SEEK_SWITCH;
                    break;
                case 133:
                    TYPE = TAG_OPEN_VOLUME_SWITCH;
                    break;
                case 134:
                    TYPE = TAG_OFF_VOLUME_SWITCH;
                    break;
                default:
                    TYPE = 0;
                    break;
            }
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TYPE, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Tag 119 means on, and any other tag means off. The local danmaku state is saved first, then
     * CmdMapWrap receives the same boolean plus the tag; the save happens even if the send later
     * fails.
     */
    @Override
    public void setDanMaku(String uuid, int tag) {

        if (tag == 119) {
            PreferenceUtil.getmInstance().saveDanmakuState(true);
        } else {
            PreferenceUtil.getmInstance().saveDanmakuState(false);
        }
        CmdMapWrap.INSTANCE.setDanmaku(uuid, tag == 119, tag);
    }

    /**
     * HDMI resolution get and set are passed to CmdMapWrap unchanged.
     */
    @Override
    public void setHDMIRes(String uuid, String hdmiRes, int tag) {
        CmdMapWrap.INSTANCE.setHdmiRes(uuid, hdmiRes, tag);
    }

    @Override
    public void getHDMIRes(String uuid, int tag) {
        CmdMapWrap.INSTANCE.getHdmiRes(uuid, tag);
    }

    /**
     * Sends "setdebug" with feature "openforoversea" and no debug value, unlike the player
     * switches, which set both.
     */
    @Override
    public void setOverSea(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_SET_OVER_SEA, null), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Mirror-port and screenshot requests are passed to CmdMapWrap, which builds the messages.
     */
    @Override
    public void getMirrorPort(String uuid, int tag) {
        CmdMapWrap.INSTANCE.getMirrorPort(uuid, tag);
    }

    @Override
    public void shotScreen(String uuid, int tag) {
        CmdMapWrap.INSTANCE.takeScreenShot(uuid, tag);
    }

    @Override
    public void getShotState(String uuid, int tag) {
        CmdMapWrap.INSTANCE.getScreenShot(uuid, tag);
    }

    /**
     * Hardware queries go through CmdMapWrap as well; only uuid and tag are forwarded.
     */
    @Override
    public void getLanderelMac(String uuid, int tag) {
        CmdMapWrap.INSTANCE.getMacAddressLanderel(uuid, tag);
    }

    @Override
    public void getLanderelHwInfo(String uuid, int tag) {
        CmdMapWrap.INSTANCE.getLanderelHwInfo(uuid, tag);
    }

    /**
     * The mirror type string is forwarded as the quality setting.
     */
    @Override
    public void setMirrorType(String uuid, String type, int tag) {
        CmdMapWrap.INSTANCE.setMirrorQuality(uuid, type, tag);
    }

    /**
     * values is "ratio:x:y"; each part goes through Float.parseFloat and back to text, so "2:10:5"
     * becomes "2.0", "10.0" and "5.0". Fewer than three parts sends nothing, parts after the third
     * are ignored, and a part that is not a number throws NumberFormatException to the caller.
     */
    @Override
    public void scalePicture(String uuid, String values, int tag) {
        if (values != null) {
            String[] allScaleValue = values.split(":");
            if (allScaleValue != null && allScaleValue.length > 2) {
                String ratio = "" + Float.parseFloat(allScaleValue[0]);
                String x_value = "" + Float.parseFloat(allScaleValue[1]);
                String y_value = "" + Float.parseFloat(allScaleValue[2]);
                CmdMapWrap.INSTANCE.resizePicture(uuid, ratio, x_value, y_value, tag);
            }
        }
    }


    /**
     * build json for send
     *
     * @param value   the value for qimoinfo var
     * @param control the control for qimoinfo var
     * @param type    the type for qimoinfo var
     * @return the json which build finished
     */
    private String createJson(QimoInfo.Value value, String control, String type) {
        QimoInfo info = new QimoInfo();
        // The version is fetched only while the cache is empty, and the caller's value object
        // replaces the default one, so every field the caller left unset is omitted or defaulted
        // according to QimoInfo.Value.
        if (Utils.isEmptyOrNull(versionCode))
            versionCode = Utils.getVersionCode();
        info.type = type;
        info.control = control;
        info.appversion = versionCode;
        info.value = value;
        return gson.toJson(info);
    }

    /**
     * Reports a consumed VIP benefit through CmdMapWrap.vipConsumed.
     */
    @Override
    public void notifyVipResult(String uuid, int tag) {
        CmdMapWrap.INSTANCE.vipConsumed(uuid, tag);
    }

    /**
     * The 4K query keeps no value object; the setter below picks show4k "true" or "false" by
     * choosing between two type codes.
     */
    @Override
    public void getShow4KState(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_GET_4K_STATE, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void setShow4K(String uuid, int tag, boolean show4K) {
        if (checkout()) {
            try {
                if (show4K)
                    mRemoteControl.sendMsg(uuid, getQimoJson(TAG_START_4K, ""), tag, 0);
                else
                    mRemoteControl.sendMsg(uuid, getQimoJson(TAG_OFF_4K, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Sends "activetvguo" with no value object.
     */
    @Override
    public void activate4G(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_ACTIVATE_4G, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * openMode true sends operation_mode "wifi", and false sends "lte", both under
     * "changeoperationmode".
     */
    @Override
    public void changeMode(String uuid, int tag, boolean openMode) {
        if (checkout()) {
            try {
                if (openMode)
                    mRemoteControl.sendMsg(uuid, getQimoJson(TAG_CHANGE_TO_WIFI, ""), tag, 0);
                else
                    mRemoteControl.sendMsg(uuid, getQimoJson(TAG_CHANGE_TO_4G, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The SSID query has no value object; saving goes through the four-string overload, which
     * fills ssid, password and hidden.
     */
    @Override
    public void getLanderelSsid(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_GET_LANDEREL_SSID, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The Wi-Fi password travels in the JSON as value.password.
     */
    @Override
    public void saveLanderelSsid(String uuid, int tag, String ssid, String wifiPwd, String hiddenWifi) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_SAVE_LANDEREL_SSID, ssid, wifiPwd, hiddenWifi), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void getLteTraffic(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_GET_TRAFFIC, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The caller's QimoInfo is changed in place: appversion and type are overwritten before
     * serialization, so the caller's object afterwards carries "setltetraffic" and the version.
     */
    @Override
    public void setLteTraffic(String uuid, int tag, QimoInfo info) {
        if (checkout()) {
            try {
                if (Utils.isEmptyOrNull(versionCode))
                    versionCode = Utils.getVersionCode();
                info.appversion = versionCode;
                info.type = "setltetraffic";
                String json = gson.toJson(info);
                mRemoteControl.sendMsg(uuid, json, tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * GETVERSION maps to "getotaflag"; CHANGEVERSION below sends the given flag as value.otaflag
     * under "setotaflag".
     */
    @Override
    public void getVersion(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(GETVERSION, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void changeVersion(String uuid, int tag, String version) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(CHANGEVERSION, version), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Built with createJson rather than the CHANGERES type, so fc can ride along as value.session
     * next to res; the CHANGERES case in getQimoJson would send res alone.
     */
    @Override
    public void changeRes(String uuid, int tag, String res, String fc) {
        if (checkout()) {
            try {
                QimoInfo info = new QimoInfo();
                info.value.res = res;
                info.value.session = fc;
                mRemoteControl.sendMsg(uuid, createJson(info.value, null, "changeres"), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The byte code comes from the caller unchecked, so this serves any key-style command, not
     * only seeking.
     */
    @Override
    public void seekCommand(String uuid, int code, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(uuid, code, tag);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * changeDolby and switchDolby share the type "setdolby" but fill different fields: changeDolby
     * sets value.dolby, while switchDolby sets value.enable.
     */
    @Override
    public void changeDolby(String uuid, int tag, String dolby) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(CHANGEDOLBY, dolby), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void switchDolby(String uuid, int tag, String switchDolby) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(SWITCHDOLBY, switchDolby), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * GETSYNCINFO is the only case that also sets control, to "phone_sync", with no value object.
     */
    @Override
    public void getSyncInfo(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(GETSYNCINFO, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Fling and seek steps are each a single byte code: 57/58 for fling left and right, and 53/54
     * for seek left and right.
     */
    @Override
    public void flingLeft(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(uuid, 57, tag);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void flingRight(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(uuid, 58, tag);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void seekLeft(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(uuid, 53, tag);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void seekRight(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(uuid, 54, tag);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The restart request is byte code 97 with the caller's tag.
     */
    @Override
    public void restartLanderel(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(uuid, 97, tag);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The order text becomes value.command under "execcommand".
     */
    @Override
    public void sendOrder(String uuid, int tag, String order) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(SENDORDER, order), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The json is sent exactly as given, with no appversion added, unlike the messages built by
     * the JSON helpers.
     */
    @Override
    public void sendJsonOrder(String uuid, int tag, String json) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, json, tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Follows the push methods' device-list detour, but carries an already built json; the
     * callback resends the same json and tag to the uuid it picked.
     */
    public void pushPlay(String uuid, final int tag, final String json) {
        if (checkout()) {
            try {
                if (Utils.pushVideoAndShowDeviceList(uuid, new Action1<String>() {
                    @Override
                    public void invoke(String s) {
                        pushPlay(s, tag, json);
                    }
                }))
                    return;
                mRemoteControl.sendMsg(uuid, json, tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Debug mode on and off map to "startdebugmode" and "stopdebugmode", both with no value
     * object.
     */
    @Override
    public void openDebugMode(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(OPENDEBUG, null), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void closeDebugMode(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(CLOSEDEBUG, null), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * mode 1 sends p2p_upload "true", mode 2 sends "false", and any other mode, such as 0, sends
     * "selfconfig" through TAG_REPLY_P2P.
     */
    @Override
    public void switchP2PMode(String uuid, int tag, int mode) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(mode == 1 ? OPEN_P2P : mode == 2 ? CLOSE_P2P : TAG_REPLY_P2P, null), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }

    }

    /**
     * isSelf true sends setdebug with debug "true" and feature "player"; false sends debug
     * "false".
     */
    @Override
    public void switchPlayerMode(String uuid, int tag, boolean isSelf) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(isSelf ? TAG_SELF_PLAYER : TAG_DEFAULT_PLAYER, null), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * BLE scanning is run by the service; these calls only start or stop it.
     */
    @Override
    public void startBleScan() {
        if (checkout()) {
            try {
                mRemoteControl.startBleScan();
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void stopBleScan() {
        if (checkout()) {
            try {
                mRemoteControl.stopBleScan();
            } catch (RemoteException e) {
                LogUtil.e("e== " + e.toString());
            }
        }
    }


    /**
     * The mapping is reversed compared with switchPlayerMode: isSelf true picks TAG_BIG_PLAYER,
     * whose payload has debug "false" on feature "qimoplayer", while false sends debug "true".
     */
    @Override
    public void switchQimoPlayerMode(String uuid, int tag, boolean isSelf) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(isSelf ? TAG_BIG_PLAYER : TAG_NORMAL_PLAYER, null), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Both branches send debug "selfconfig"; self_config only chooses the feature, "player" when
     * true and "qimoplayer" when false.
     */
    @Override
    public void replyPlayerMode(String uuid, int tag, boolean self_config) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(self_config ? TAG_REPLY_BIG_PLAYER : TAG_REPLY_QIMO_PLAYER, null), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Toggles the "forceqiyiplayer" feature, with debug "true" when isSelf is true and "false"
     * otherwise.
     */
    @Override
    public void switchQiyiPlayerMode(String uuid, int tag, boolean isSelf) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(isSelf ? TAG_FORCE_QIYI_PLAYER : TAG_RESET_QIYI_PLAYER, null), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The exact strings "true" and "false" pick start and stop; anything else, null included,
     * picks reset, which sends debug "selfconfig" for feature "qlsacce". "TRUE" therefore resets,
     * because the match is case-sensitive.
     */
    @Override
    public void switchQuickMode(String uuid, String enable, int tag) {
        if (checkout()) {
            try {
                int type;
                if ("true".equals(enable)) {
                    type = TAG_START_QUICK;
                } else if ("false".equals(enable)) {
                    type = TAG_STOP_QUICK;
                } else {
                    type = TAG_RESET_QUICK;
                }
                mRemoteControl.sendMsg(uuid, getQimoJson(type, enable), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The speed string goes unchanged into value.speed under "setspeed".
     */
    @Override
    public void setPlaySpeed(String uuid, String enable, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_PLAY_SPEED, enable), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Both SMS messages carry value.intent "traffic_calibration"; only the type differs, "sendsms"
     * or "getsms".
     */
    @Override
    public void sendSms(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_SEND_SMS, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void getSms(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_GET_SMS, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Asks the service to check its own status; no device or tag is involved.
     */
    @Override
    public void checkQimoStatus() {
        if (checkout()) {
            try {
                mRemoteControl.checkQimoStatus();
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * open chooses "setwifidisplay" with enable "true"; otherwise enable is "false".
     */
    @Override
    public void setWifiDisplay(String uuid, int tag, boolean open) {
        if (checkout()) {
            try {
                if (open) {
                    mRemoteControl.sendMsg(uuid, getQimoJson(TAG_START_WIFI_DISPLAY, ""), tag, 0);
                } else {
                    mRemoteControl.sendMsg(uuid, getQimoJson(TAG_OFF_WIFI_DISPLAY, ""), tag, 0);
                }
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Addressed to DeviceUtil.getUUID() with the fixed tag 210; the mode number is sent as text in
     * value.play_mode.
     */
    @Override
    public void setPlayMode(int mode) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(DeviceUtil.getUUID(), getQimoJson(TAG_SET_PLAY_MODE, mode + ""), 210, 0);
            } catch (RemoteException e) {
                LogUtil.e("myVersion521" + e.toString());
            }
        }
    }

    /**
     * "getwifidisplay" keeps the default value object, unlike most other queries, which null it.
     */
    @Override
    public void getWifiDisplayState(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_GET_WIFI_DISPLAY, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The given source string is sent as value.hdmi_in under "sethdmiin".
     */
    @Override
    public void setHdmiin(String uuid, int tag, String hdmiIn) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_SET_SIGNAL_SOURCE, hdmiIn), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    @Override
    public void getHdmiin(String uuid, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_GET_HDMIIN, ""), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The audio track string goes as value.audiotrack under "setaudiotrack".
     */
    @Override
    public void setAudioTrack(String uuid, String audioTrack, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_SET_AUDIO_TRACK, audioTrack), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * getQimoJson runs Integer.parseInt on status, so "1" becomes stretch 1, while null or
     * non-numeric text throws NumberFormatException; that is not a RemoteException, so it reaches
     * the caller.
     */
    @Override
    public void setScreen(String uuid, String status, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_SET_SCREEN, status), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The Wi-Fi credentials go to the service over the binder, not as a JSON built here; the
     * outcome comes back through the listener.
     */
    @Override
    public void bindDevice(String uuid, String wifiSSID, String wifiPassword, IAction.Stub listener) {
        if (checkout()) {
            try {
                mRemoteControl.bindDevice(uuid, wifiSSID, wifiPassword, listener);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Unbinding also reports through the given listener rather than a return value.
     */
    @Override
    public void unBindDevice(String uuid, IAction.Stub listener) {
        if (checkout()) {
            try {
                mRemoteControl.unBindDevice(uuid, listener);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Lets the caller choose any type string, with command as the only value field set.
     */
    @Override
    public void problemVersion(String uuid, String type, String command, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJsonFromDefault(type, command), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * The json string is nested as value.esdata, so Gson writes it as a quoted, escaped string
     * inside the outer JSON rather than as an object.
     */
    @Override
    public void quickAppOperate(String uuid, String json, int tag) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(uuid, getQimoJson(TAG_SET_QUICK_APP_ITEM, json), tag, 0);
            } catch (RemoteException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }


    /**
     * build json from default
     *
     * @param type    the type for qimo info var
     * @param command the command for qimo info var
     * @return the json which build finished
     */
    private String getQimoJsonFromDefault(String type, String command) {
        // Unlike getQimoJson, this keeps the default value object and does not log the result.
        QimoInfo info = new QimoInfo();
        if (Utils.isEmptyOrNull(versionCode))
            versionCode = Utils.getVersionCode();
        info.appversion = versionCode;
        info.type = type;
        info.value.command = command;
        return gson.toJson(info);
    }

    /**
     * build json for send
     *
     * @param TYPE   the flag to build qimoinfo
     * @param string the info will add to qimoinfo
     * @return the json which build finished
     */
    private String getQimoJson(int TYPE, String string, String... args) {
        // Each call starts from a new QimoInfo, so no field carries over from one message to the
        // next; an unknown TYPE returns "" before anything is serialized or logged.
        QimoInfo info = new QimoInfo();
        if (Utils.isEmptyOrNull(versionCode))
            versionCode = Utils.getVersionCode();
        info.appversion = versionCode;
        switch (TYPE) {
            case GETSKIPINFO:
                info.type = "getskipinfo";
                info.value = null;
                break;
            // SETRESOLUTION and CHANGERES produce the same message, "changeres" with value.res.
            case SETRESOLUTION:
                info.type = "changeres";
                info.value.res = string;
                break;
            case IGNOREWIFI:
                info.type = "ignorewifi";
                info.value = null;
                break;
            case GETVERSION:
                info.type = "getotaflag";
                info.value = null;
                break;
            case CHANGEVERSION:
                info.type = "setotaflag";
                info.value.otaflag = string;
                break;
            case CHANGERES:
                info.type = "changeres";
                info.value.res = string;
                break;
            case CHANGEDOLBY:
                info.type = "setdolby";
                info.value.dolby = string;
                break;
            case GETSYNCINFO:
                info.type = "sync";
                info.control = "phone_sync";
                info.value = null;
                break;
            case SENDORDER:
                info.type = "execcommand";
                info.value.command = string;
                break;
            case SETVOICE:
                info.type = "setvolume";
                info.value.volume = string;
                break;
            case OPENDEBUG:
                info.type = "startdebugmode";
                info.value = null;
                break;
            case CLOSEDEBUG:
                info.type = "stopdebugmode";
                info.value = null;
                break;
            // The string argument is used as the type itself, for example "startfeedback".
            case FEEDBACK:
                info.type = string;
                info.value = null;
                break;
            case GETFBBARCODE:
                info.type = "getqrinfo";
                info.value = null;
                break;
            case OPEN_P2P:
                info.type = "setp2pupload";
                info.value.p2p_upload = "true";
                break;
            case CLOSE_P2P:
                info.type = "setp2pupload";
                info.value.p2p_upload = "false";
                break;
            case TAG_GET_VIP:
                info.type = "setreceivevip";
                info.value.user = string;
                break;
            case TAG_SEARCH_VIP_RESULT:
                info.type = "getreceivevip";
                info.value.user = string;
                break;
            case TAG_GET_TIME_SWITCH:
                info.type = "getremotecontrol";
                info.value = null;
                break;
            case TAG_GET_CEC_SWITCH:
                info.type = "getcec";
                info.value = null;
                break;
            case TAG_OPEN_TIME_SWITCH:
                info.type = "setremotecontrol";
                info.value.app_remote = true;
                break;
            case TAG_OFF_TIME_SWITCH:
                info.type = "setremotecontrol";
                info.value.app_remote = false;
                break;
            case TAG_OPEN_CEC_SWITCH:
                info.type = "setcec";
                info.value.cec = true;
                break;
            case TAG_OFF_CEC_SWITCH:
                info.type = "setcec";
                info.value.cec = false;
                break;
            case TAG_SELF_PLAYER:
                info.type = "setdebug";
                info.value.debug = "true";
                info.value.feature = "player";
                break;
            case TAG_DEFAULT_PLAYER:
                info.type = "setdebug";
                info.value.debug = "false";
                info.value.feature = "player";
                break;
            // TAG_BIG_PLAYER and TAG_NORMAL_PLAYER share feature "qimoplayer" and differ only in
            // debug: "false" for big and "true" for normal.
            case TAG_BIG_PLAYER:
                info.type = "setdebug";
                info.value.debug = "false";
                info.value.feature = "qimoplayer";
                break;
            case TAG_NORMAL_PLAYER:
                info.type = "setdebug";
                info.value.debug = "true";
                info.value.feature = "qimoplayer";
                break;
            case TAG_GET_VOLUME_SWITCH:
                info.type = "getvolcontrol";
                info.value = null;
                break;
            case TAG_GET_SCHEDULE_SWITCH:
                info.type = "getseekcontrol";
                info.value = null;
                break;
            case TAG_OPEN_SEEK_SWITCH:
                info.type = "setseekcontrol";
                info.value.seek_control = true;
                break;
            case TAG_OFF_SEEK_SWITCH:
                info.type = "setseekcontrol";
                info.value.seek_control = false;
                break;
            case TAG_OPEN_VOLUME_SWITCH:
                info.type = "setvolcontrol";
                info.value.vol_control = true;
                break;
            case TAG_OFF_VOLUME_SWITCH:
                info.type = "setvolcontrol";
                info.value.vol_control = false;
                break;
            // Only feature is set here; debug is left as the default value object holds it.
            case TAG_SET_OVER_SEA:
                info.type = "setdebug";
                info.value.feature = "openforoversea";
                break;
            case TAG_REPLY_BIG_PLAYER:
                info.type = "setdebug";
                info.value.debug = "selfconfig";
                info.value.feature = "player";
                break;
            case TAG_REPLY_QIMO_PLAYER:
                info.type = "setdebug";
                info.value.debug = "selfconfig";
                info.value.feature = "qimoplayer";
                break;
            case TAG_REPLY_P2P:
                info.type = "setp2pupload";
                info.value.p2p_upload = "selfconfig";
                break;
            case TAG_FORCE_QIYI_PLAYER:
                info.type = "setdebug";
                info.value.debug = "true";
                info.value.feature = "forceqiyiplayer";
                break;
            case TAG_RESET_QIYI_PLAYER:
                info.type = "setdebug";
                info.value.debug = "false";
                info.value.feature = "forceqiyiplayer";
                break;
            case TAG_START_QUICK:
                info.type = "setdebug";
                info.value.debug = "true";
                info.value.feature = "qlsacce";
                break;
            case TAG_STOP_QUICK:
                info.type = "setdebug";
                info.value.debug = "false";
                info.value.feature = "qlsacce";
                break;
            case TAG_RESET_QUICK:
                info.type = "setdebug";
                info.value.debug = "selfconfig";
                info.value.feature = "qlsacce";
                break;
            case TAG_PLAY_SPEED:
                info.type = "setspeed";
                info.value.speed = string;
                break;
            case TAG_GET_4K_STATE:
                info.type = "getshow4k";
                info.value = null;
                break;
            case TAG_START_4K:
                info.type = "setshow4k";
                info.value.show4k = "true";
                break;
            case TAG_OFF_4K:
                info.type = "setshow4k";
                info.value.show4k = "false";
                break;
            case TAG_ACTIVATE_4G:
                info.type = "activetvguo";
                info.value = null;
                break;
            case TAG_CHANGE_TO_WIFI:
                info.type = "changeoperationmode";
                info.value.operation_mode = "wifi";
                break;
            case TAG_CHANGE_TO_4G:
                info.type = "changeoperationmode";
                info.value.operation_mode = "lte";
                break;
            case TAG_GET_LANDEREL_SSID:
                info.type = "gettvguossid";
                info.value = null;
                break;
            case TAG_SET_TRAFFIC:
                info.type = "setltetraffic";
                info.value = null;
                break;
            case TAG_GET_TRAFFIC:
                info.type = "getltetraffic";
                info.value = null;
                break;
            case TAG_SEND_SMS:
                info.type = "sendsms";
                info.value.intent = "traffic_calibration";
                break;
            case TAG_GET_SMS:
                info.type = "getsms";
                info.value.intent = "traffic_calibration";
                break;
            case TAG_GET_TIMER:
                info.type = "getstopdelay";
                info.value = null;
                break;
            case TAG_SET_SKIP:
                info.type = "setskipinfo";
                info.value.skip_info = string;
                break;
            case TAG_START_WIFI_DISPLAY:
                info.type = "setwifidisplay";
                info.value.enable = "true";
                break;
            case TAG_OFF_WIFI_DISPLAY:
                info.type = "setwifidisplay";
                info.value.enable = "false";
                break;
            // This case and TAG_GET_NETWORKINFOR and TAG_GET_SIM_PIN_STATUS set a type but keep
            // the default value object.
            case TAG_GET_WIFI_DISPLAY:
                info.type = "getwifidisplay";
                break;
            case TAG_GET_HDMIIN:
                info.type = "gethdmiin";
                info.value = null;
                break;
            case TAG_SET_SIGNAL_SOURCE:
                info.type = "sethdmiin";
                info.value.hdmi_in = string;
                break;
            case TAG_SET_AUDIO_TRACK:
                info.type = "setaudiotrack";
                info.value.audiotrack = string;
                break;
            case TAG_SET_SCREEN:
                info.type = "setstretchmode";
                // parseInt runs inside the switch, so bad input aborts before any JSON or log line
                // is produced.
                info.value.stretch = Integer.parseInt(string);
                break;
            case SWITCHDOLBY:
                info.type = "setdolby";
                info.value.enable = string;
                break;
            case TAG_SET_PLAY_MODE:
                info.type = "setplaymode";
                info.value.play_mode = string;
                break;
            case TAG_GET_NETWORKINFOR:
                info.type = "getltenetworkinfo";
                break;
            case TAG_SET_MOBILE_SWITCH:
                info.type = "setmobiledataswitch";
                info.value.mobile_switch = string;
                break;
            case TAG_RESET_TRAFFIC:
                info.type = "resetltetraffic";
                info.value = null;
                break;
            case TAG_SET_PHONE_NUMBER:
                info.type = "setphonenumber";
                info.value.number = string;
                break;
            case TAG_GET_SIM_PIN_STATUS:
                info.type = "getsimpinstatus";
                break;
            case TAG_VERIFY_SIM_PIN:
                info.type = "verifysimpin";
                info.value.sim_pin = string;
                break;
            case TAG_SWITCH_SIM_PIN_LOCK:
                info.type = "switchsimpinlock";
                info.value.sim_pin = string;
                // args[0] is expected from switchSimPinLock; with no extra argument pin_lock falls
                // back to "".
                info.value.pin_lock = args == null || args.length <= 0 ? "" : args[0];
                break;
            case TAG_SET_SIM_PIN:
                info.type = "setsimpin";
                info.value.sim_pin = string;
                // setSimPin supplies the new PIN as args[0]; without it new_pin becomes "", which
                // still counts as set for the logging check below.
                info.value.new_pin = args == null || args.length <= 0 ? "" : args[0];
                break;
            case TAG_SET_QUICK_APP_ITEM:
                info.type = "escontrol";
                info.value.esdata = string;
                break;
            default:
                return "";
        }

        // Serialization happens before the check, so the log decision reads the same object that
        // was turned into json.
        String json = gson.toJson(info);
        // requests that carry a SIM PIN log only their type
        boolean hasPin = info.value != null && (info.value.sim_pin != null || info.value.new_pin != null);
        LogUtil.e("请求json======" + (hasPin ? info.type : json));
        return json;
    }

    /**
     * This overload and the varargs getQimoJson both accept (int, String, String, String). For a
     * four-argument call Java picks the fixed-arity method before it considers varargs, so
     * saveLanderelSsid lands here. The three-argument calls in switchSimPinLock and setSimPin still
     * reach the varargs version. Only TAG_SAVE_LANDEREL_SSID is recognised here; any other tag
     * returns an empty string.
     */
    private String getQimoJson(int tag, String ssid, String wifiPwd, String hiddenWifi) {
        // A second builder with its own lazy version fill and its own fresh QimoInfo, kept apart
        // from the varargs method so the three Wi-Fi fields have named parameters.
        QimoInfo info = new QimoInfo();
        if (Utils.isEmptyOrNull(versionCode))
            versionCode = Utils.getVersionCode();
        info.appversion = versionCode;
        switch (tag) {
            case TAG_SAVE_LANDEREL_SSID:
                info.type = "settvguossid";
                info.value.ssid = ssid;
                info.value.password = wifiPwd;
                info.value.hidden = hiddenWifi;
                break;
            default:
                return "";
        }

        String json = gson.toJson(info);
        // the json holds the wifi password, so only the type is logged
        LogUtil.e("请求json======" + info.type);
        return json;
    }


    /**
     * A new connection replaces the stored binder directly; checkout would also pick it up on the
     * next call.
     */
    @Override
    public void serviceConnected() {
        mRemoteControl = BindServiceManager.getmInstance().getmBinder();
    }

    /**
     * Nothing is cleared on disconnect; the next checkout reads the binder again and finds null if
     * it is gone.
     */
    @Override
    public void serviceDisConnected() {
    }


    /**
     * 控制点视频构建器
     */
    public static final class Builder {
        /**
         * Everything the push methods send comes from info.value; the other fields of info, along
         * with currentUUID and tag, only steer where and how the push is sent.
         */
        private QimoInfo info = new QimoInfo();
        private String currentUUID;
        private int tag;

        /**
         * Reads back the url set through setUrl, or null if none was set.
         */
        public String getPlayUrl() {
            return info.value.url;
        }

        public QimoInfo getInfo() {
            return info;
        }

        public Builder setTitle(String title) {
            info.value.title = title;
            return this;
        }

        public Builder setChannel(String channel) {
            info.value.channel_id = channel;
            return this;
        }

        public Builder setAuth(String auth) {
            info.value.auth = auth;
            return this;
        }

        public Builder setUrl(String url) {
            info.value.url = url;
            return this;
        }

        /**
         * Adds the same "tvguoapp#" prefix as pushNetListVideo, unless the text already contains
         * it anywhere; a null session throws at contains.
         */
        public Builder setSession(String session) {
            String s = "tvguoapp#";
            if (!session.contains(s)) {
                session = s + session;
            }
            info.value.session = session;
            return this;
        }

        public Builder setSource(String momo) {
            info.value.source = momo;
            return this;
        }

        public Builder setKey(String momo) {
            info.value.key = momo;
            return this;
        }

        public Builder setDownloadCache(int momo) {
            info.value.download_cache = momo;
            return this;
        }

        public Builder setCacheVideoId(String id) {
            info.value.cache_video_id = id;
            return this;
        }

        public Builder setThumbNailUrl(String thumbnailurl) {
            info.value.thumbnailurl = thumbnailurl;
            return this;
        }

        public Builder setHistory(String momo) {
            info.value.history = momo;
            return this;
        }

        public Builder setRes(String res) {
            info.value.res = res;
            return this;
        }

        public Builder setFc(String momo) {
            info.value.fc = momo;
            return this;
        }

        /**
         * Also derives id1 and id2 from the URL through setIds, so ids set earlier with setId1 or
         * setId2 are overwritten whenever the URL yields an id; call those setters after setWeburl
         * to keep them.
         */
        public Builder setWeburl(String url) {
            info.value.weburl = url;
            setIds(url);
            return this;
        }

        public Builder setCookie(String momo) {
            info.value.cookie = momo;
            return this;
        }

        public Builder setAccessToken(String momo) {
            info.value.access_token = momo;
            return this;
        }

        public Builder setCollectionId(String momo) {
            info.value.collection_id = momo;
            return this;
        }

        /**
         * The one-argument form supplies a default user agent and referer; the two-argument form
         * passes an empty referer, which the three-argument form then skips.
         */
        public Builder setRequestHeader(String cookie) {
            return setRequestHeader(cookie, "Mozilla/5.0", "http://yun.baidu.com/play/video");
        }

        public Builder setRequestHeader(String cookie, String user_agent) {
            return setRequestHeader(cookie, user_agent, "");
        }

        /**
         * Builds JSON object text by concatenation: cookie "a=1", agent "UA" and an empty referer
         * give {"cookie": "a=1","user-agent": "UA"}. If all three are empty, request_header is
         * left as it was rather than cleared.
         */
        public Builder setRequestHeader(String cookie, String user_agent, String referer) {
            String request_header = "";
            if (!Utils.isEmptyOrNull(cookie)) {
                request_header = "\"cookie\": " + "\"" + cookie + "\"";
            }
            if (!Utils.isEmptyOrNull(user_agent)) {
                if (!request_header.equals(""))
                    request_header += ",";

                request_header += "\"user-agent\": " + "\"" + user_agent + "\"";
            }
            if (!Utils.isEmptyOrNull(referer)) {
                if (!request_header.equals(""))
                    request_header += ",";

                request_header += "\"referer\": " + "\"" + referer + "\"";
            }
            if (!request_header.equals(""))
                info.value.request_header = "{" + request_header + "}";
            return this;
        }

        /**
         * Empty or null becomes ""; otherwise the path is form-encoded in UTF-8, so "/a b" becomes
         * "%2Fa+b". If the encoding failed, the previous value would stay.
         */
        public Builder setBdypath(String bdypath) {
            try {
                info.value.bdypath = Utils.isEmptyOrNull(bdypath) ? "" : URLEncoder.encode(bdypath, "utf-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.e("e==" + e.toString());
            }
            return this;
        }

        /**
         * Same encoding rule as setBdypath, applied to the document id.
         */
        public Builder setBdyDocId(String bdyDocId) {
            try {
                info.value.bdyDocId = Utils.isEmptyOrNull(bdyDocId) ? "" : URLEncoder.encode(bdyDocId, "utf-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.e("e==" + e.toString());
            }
            return this;
        }

        public Builder setTvid(String tvid) {
            info.value.tvid = tvid;
            return this;
        }

        public Builder setIsChangerres(String changeres) {
            info.value.changeres = changeres;
            return this;
        }

        /**
         * The list is stored by reference, so later changes to it by the caller show up in the
         * payload.
         */
        public Builder setPlayList(List<QimoInfo.QimoListItem> playList) {
            info.value.playlist = playList;
            return this;
        }

        public Builder setProgramId(String momo) {
            info.value.program_id = momo;
            return this;
        }

        public Builder setId1(String id1) {
            info.value.id1 = id1;
            return this;
        }

        public Builder setId2(String id2) {
            info.value.id2 = id2;
            return this;
        }

        /**
         * Utils.getWebUrlId is expected to return colon-separated ids: "123:456" gives id1 "123"
         * and id2 "456", "789" sets only id1, and a third part is ignored. An empty or null result
         * leaves both ids untouched.
         */
        public Builder setIds(String webUrl) {
            String webUrlId = Utils.getWebUrlId(webUrl);
            if (!Utils.isEmptyOrNull(webUrlId)) {
                String[] ids = webUrlId.split(":");
                if (ids.length == 2) {
                    info.value.id1 = ids[0];
                    info.value.id2 = ids[1];
                }
                for (int i = 0; i < ids.length; i++) {
                    if (i == 0)
                        info.value.id1 = ids[i];
                    else if (i == 1)
                        info.value.id2 = ids[i];
                }
            }
            return this;
        }

        public Builder setChangestream(String stream) {
            info.value.changestream = stream;
            return this;
        }

        /**
         * uuid and tag are routing data for the push methods and are not part of the serialized
         * value.
         */
        public Builder setUUID(String uuid) {
            currentUUID = uuid;
            return this;
        }

        public Builder setTag(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder setAid(String aid) {
            info.value.aid = aid;
            return this;
        }

        public Builder setUrlAddTime(String time) {
            info.value.urlAddTime = time;
            return this;
        }

        public Builder setDanmaku() {
            return this;
        }

        /**
         * Stamps value.platform with one of two fixed codes chosen by Utils.isTWVersion and
         * returns the same builder; a push made without calling build carries no platform.
         */
        public Builder build() {
            info.value.platform = Utils.isTWVersion() ? "02022001010010000000" : "02023241030000000000";
            return this;
        }

        @Override
        public String toString() {
            // Prints info through its own toString, plus the routing fields.
            return "Builder{info=" + info + ", currentUUID='" + currentUUID + "', tag=" + tag + "}";
        }
    }

    /**
     * Sets action_code only when rewardVideoShow is "all" or "header" and the activation state is
     * exactly 100: "header" with 100 sets it, while "header" with 99 leaves whatever action_code
     * the builder already held, since nothing is cleared.
     */
    private void setRewardVideoActionCode(Builder b) {
        String rewardVideoShow = MmkvKt.getMmkv().decodeString("rewardVideoShow");
        int rewardVideoActivationState = MmkvKt.getMmkv().decodeInt("rewardVideoActivationState");
        if ("all".equals(rewardVideoShow) || "header".equals(rewardVideoShow)) {
            if (rewardVideoActivationState == 100) {
                b.info.value.action_code = "landerel_app_cast";
            }
        }
    }
}
