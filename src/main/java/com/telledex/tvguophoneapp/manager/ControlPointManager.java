/*
 * Drives a paired TV device through the remote-control service binder. Each public method first
 * calls checkout(), which fetches the current binder from BindServiceManager. When a binder is
 * present, the method either calls it directly, sends a one-number key command through
 * sendMsgByte, or builds JSON text and sends it through sendMsg. The JSON comes from createJson (a
 * Value the caller fills), getQimoJson and qimoJson (commands chosen by the int selectors declared
 * below), and the nested Builder, which gathers fields for video pushes. Listeners are handed to
 * RemoteDispatchEvent, and a few switches are kept in PreferenceUtil.
 */
package com.telledex.tvguophoneapp.manager;

import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.telledex.qimo.aidl.Device;
import com.telledex.qimo.aidl.IRemoteControl;
import com.telledex.qimo.interfaces.IServiceConnectedlistener;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.interfaces.IControlResultListener;
import com.telledex.tvguophoneapp.interfaces.INetChangeListener;
import com.telledex.tvguophoneapp.interfaces.IOperationMedia;
import com.telledex.tvguophoneapp.model.QimoInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class ControlPointManager implements IOperationMedia, IServiceConnectedlistener {
    /**
     * Command selectors for getQimoJson and qimoJson. Each value only picks a switch case in one
     * of those two builders. The number itself is never sent; the case sets the JSON type and
     * value fields. A selector passed to the builder that has no case for it produces an empty
     * string instead of JSON.
     */
    private final int RENAME = 1;
    private final int GETSKIPINFO = 2;
    private final int GETPOSITION = 3;
    private final int SEEK = 4;
    private final int SETSKIPINFO = 5;
    private final int SETRESOLUTION = 6;
    private final int IGNOREWIFI = 7;
    private final int GETVERSION = 8;
    private final int CHANGEVERSION = 9;
    private final int CHANGERES = 10;
    private final int CHANGEDOLBY = 11;
    private final int GETSYNCINFO = 12;
    private final int SENDORDER = 13;
    private final int GETPLAYSTATE = 14;
    private final int SETVOICE = 15;
    private final int PLAYNEXT = 16;
    private final int UPDATETVGUO = 17;
    private final int OPENDEBUG = 18;
    private final int CLOSEDEBUG = 19;
    private final int FEEDBACK = 20;
    private final int GETFBBARCODE = 21;
    private final int EXIT_PLAYER = 22;
    private final int OPEN_P2P = 23;
    private final int CLOSE_P2P = 24;
    private final int SHOW_RATE_MODE = 25;
    private final int HIDE_RATE_MODE = 26;
    private final int TAG_GET_VIP = 27;
    private final int TAG_SEARCH_VIP_RESULT = 28;
    private final int SHOW_QR_CODE = 29;
    private final int HIDE_QR_CODE = 30;
    private final int TAG_GET_TIME_SWITCH = 31;
    private final int TAG_GET_CEC_SWITCH = 32;
    private final int TAG_OPEN_TIME_SWITCH = 33;
    private final int TAG_OFF_TIME_SWITCH = 34;
    private final int TAG_OPEN_CEC_SWITCH = 35;
    private final int TAG_OFF_CEC_SWITCH = 36;
    private final int TAG_OPEN_DANMAKU = 37;
    private final int TAG_OFF_DANMAKU = 38;
    private final int TAG_SET_HDMI_RES = 39;//设置分辨率
    private final int TAG_GET_HDMI_RES = 40;//获取分辨率
    private final int TAG_SELF_PLAYER = 41;//开启切换播放器
    private final int TAG_DEFAULT_PLAYER = 42;//默认系统播放器
    private final int TAG_BIG_PLAYER = 43;//开启 QimoPlayer 层级播放器
    private final int TAG_NORMAL_PLAYER = 44;//关闭 QimoPlayer
    private final int TAG_GET_SCHEDULE_SWITCH = 45;//获取快退或快进
    private final int TAG_GET_VOLUME_SWITCH = 46;//获取音量控制状态
    public final int TAG_OPEN_SEEK_SWITCH = 47;//快进或快退
    public final int TAG_OFF_SEEK_SWITCH = 48;
    public final int TAG_OPEN_VOLUME_SWITCH = 49; //设置音量按键值
    public final int TAG_OFF_VOLUME_SWITCH = 50;
    public final int TAG_SET_OVER_SEA = 51; //设置海外版
    public final int TAG_GET_MIRROR_PORT = 52;//获取镜像端口
    public final int TAG_SHOT_SCREEN = 53;
    public final int TAG_GET_SHOT_STATE = 54;
    public final int TAG_GET_LANDEREL_MAC = 55;
    public final int TAG_REPLY_BIG_PLAYER = 56;
    public final int TAG_REPLY_QIMO_PLAYER = 57;
    private final int TAG_REPLY_P2P = 58;
    private final int TAG_FORCE_QIYI_PLAYER = 59;
    private final int TAG_RESET_QIYI_PLAYER = 60;
    private final int TAG_MIRROR_TYPE = 61;
    private final int TAG_START_QUICK = 62;
    private final int TAG_STOP_QUICK = 63;
    private final int TAG_RESET_QUICK = 64;
    private final int TAG_SCALE_PICTURE = 65;


    /**
     * App version cached for the appversion JSON field. It stays empty until createJson or
     * getQimoJson first reads Utils.getVersionCode(), and it is fetched again on every call while
     * the result is still empty or null.
     */
    private String versionCode = "";

    public static final int PLAY_NEXT = 60;
    public static final int SEEK_LEFT = 61;
    public static final int SEEK_RIGHT = 62;


    /**
     * The single shared instance, created lazily by getmInstance and kept for the life of the
     * process, so the binder reference and cached version are shared by all callers.
     */
    private static ControlPointManager mInstance;

    /**
     * Synchronized so that two threads calling first at the same moment cannot each build an
     * instance; later calls only pay for the lock and return the stored one.
     */
    public static synchronized ControlPointManager getmInstance() {
        if (mInstance == null)
            mInstance = new ControlPointManager();
        return mInstance;
    }


    private static final String TAG = "ControlPointManager";

    /**
     * 远程控制服务接口
     */
    public IRemoteControl mRemoteControl;


    /**
     * The binder may still be null here if the service is not bound yet. That causes no harm,
     * because every operation re-reads it through checkout() before use.
     */
    private ControlPointManager() {
        mRemoteControl = BindServiceManager.getmInstance().getmBinder();
    }

    /**
     * Re-reads the binder on every call rather than trusting the stored field, so a service that
     * has reconnected since the last call is picked up. A false result makes each caller skip its
     * remote call and return its fallback: null, false or nothing.
     */
    private boolean checkout() {
        mRemoteControl = BindServiceManager.getmInstance().getmBinder();
        return mRemoteControl != null;
    }

    /**
     * Public form of checkout(). Callers can test for a bound service, and the call also refreshes
     * mRemoteControl as a side effect.
     */
    public boolean checkServiceState() {
        return checkout();
    }

    /**
     * Returns null both when the service is unbound and when the remote call throws
     * RemoteException, so callers cannot tell these cases from each other. The result of the
     * binder call is cast to ArrayList.
     */
    @Override
    public ArrayList<Device> getDeviceList() {
        if (checkout()) {
            try {
                ArrayList<Device> deviceList = (ArrayList<Device>) mRemoteControl.getDeviceList();
                return deviceList;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same pattern as getDeviceList: device stays null unless the binder is present and the call
     * succeeds.
     */
    @Override
    public Device getDeviceInfoForUUID(String currentUUID) {
        Device device = null;
        if (checkout()) {
            try {
                device = mRemoteControl.getDeviceInfoForUUID(currentUUID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return device;
    }

    @Override
    public void sendMsgRename(String currentUUID, String NewName, int resultCode) {
        // getQimoJson(RENAME, NewName) yields JSON with type "rename" and value.new_name set to
        // the new name. The caller's resultCode is passed through as the tag that identifies the
        // reply.
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(currentUUID, getQimoJson(RENAME, NewName), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示|隐藏 性能模式 的界面
     *
     * @param currentUUID
     */
    @Override
    public void showHideMode(String currentUUID, int resultCode, boolean isShow) {
        // true selects SHOW_RATE_MODE ("showmirrorinfo") and false selects HIDE_RATE_MODE
        // ("dismissmirrorinfo"). The empty data string is not read by either case.
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(currentUUID, getQimoJson(isShow ? SHOW_RATE_MODE : HIDE_RATE_MODE, ""), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示|隐藏 二维码
     *
     * @param currentUUID
     */
    @Override
    public void setQRcodeShow(String currentUUID, int resultCode, boolean isExit) {
        // Despite the parameter name, true selects SHOW_QR_CODE and sends value.show_vipqr = true,
        // while false sends the same "showvipqr" type with false.
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(currentUUID, getQimoJson(isExit ? SHOW_QR_CODE : HIDE_QR_CODE, ""), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换设备
     */
    @Override
    public void nextControlDevice() {
        if (checkout()) {
            try {
                mRemoteControl.nextControlDevice();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存通知栏状态
     */
    @Override
    public void saveNotifyPanelState(boolean isOn) {
        // The preference is written before the service check and whatever its result, so the saved
        // setting survives even when the remote changeNotifyPanelState call is skipped.
        PreferenceUtil.getmInstance().setIsStartNotifyPanel(isOn);
        if (checkout()) {
            try {
                mRemoteControl.changeNotifyPanelState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads only the local preference; the remote service is not asked.
     */
    @Override
    public boolean getNotifyPanelState() {
        return PreferenceUtil.getmInstance().getIsStartNotifyPanel();
    }

    @Override
    public boolean getLockScreenState() {
        return PreferenceUtil.getmInstance().getIsStartLockController();
    }

    @Override
    public void saveLockScreenState(boolean isOn) {
        // Same ordering as saveNotifyPanelState: the local preference is stored first, then the
        // service is told to change its lock-screen state if it is bound.
        PreferenceUtil.getmInstance().setIsStartLockController(isOn);
        if (checkout()) {
            try {
                mRemoteControl.changeLockScreenState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将控制的设备设置为镜像
     */
    @Override
    public void setMirrorToControlDevice() {
        if (checkout()) {
            try {
                mRemoteControl.setMirrorToControl();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 移除设备
     *
     * @param currentUUID
     */
    @Override
    public void removeDevice(String currentUUID) {
        if (checkout()) {
            try {
                mRemoteControl.removeDevice(currentUUID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Device getControlDevice() {
        if (checkout()) {
            try {
                return mRemoteControl.getControlDevice();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns false both for a device that is not playing and for an unbound service or a failed
     * remote call.
     */
    @Override
    public boolean isPlayForDevice(String currentUUID) {
        if (checkout()) {
            try {
                return mRemoteControl.isPlayForDevice(currentUUID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    @Override
    public void seek(String currentUUID, String time, int resultCode) {
        // The time string is sent unchanged as value.time_stamp in a "seek" command. No format or
        // range check is done here.
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(currentUUID, getQimoJson(SEEK, time), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pushPicture(String currentUUID, QimoInfo.Value value, int resultCode) {
        // Unlike the getQimoJson commands, JSON type is "control" and control is "pushpicture",
        // because createJson takes its arguments as (value, control, type).
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(currentUUID, createJson(value, "pushpicture", "control"), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pushBaiduNormalVideo(Builder builder) {
        // Each Builder-based push reads the Builder's private uuid, tag and info directly, which
        // the nesting allows. All send type "control" with control "pushnetvideo". build() should
        // be called first so the platform field is set; otherwise it is left unset.
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(builder.currentUUID, createJson(builder.info.value, "pushnetvideo", "control"), builder.tag, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pushLiveVideo(Builder builder) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(builder.currentUUID, createJson(builder.info.value,
                        "pushnetvideo",
                        "control"), builder.tag, 0);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void pushNetVideo(Builder builder) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(builder.currentUUID, createJson(builder.info.value, "pushnetvideo", "control"), builder.tag, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pushAcfunVideo(Builder builder) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(builder.currentUUID, createJson(builder.info.value, "pushnetvideo", "control"), builder.tag, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pushBiliBiliVideo(Builder builder) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(builder.currentUUID, createJson(builder.info.value, "pushnetvideo",
                        "control"), builder.tag, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pushNetListVideo(String currentUUID, List<QimoInfo.QimoListItem> playlist, String type, String key, int resultCode) {
        // Builds a fresh QimoInfo instead of using a Builder. type must not be null, because
        // contains() is called on it before anything is sent.
        if (checkout()) {
            try {
                QimoInfo qInfo = new QimoInfo();
                // A type containing "liveshow", for example "liveshow_list", marks the playlist as
                // "stream_candidate". Any other type leaves playlist_type at its default.
                if (type.contains("liveshow")) {
                    qInfo.value.playlist_type = "stream_candidate";
                    Log.e("javascript", "=============");
                }
                // The list type string is reused as the session, and danmaku is read from
                // preferences at send time, so a later toggle does not change a list that was
                // already sent.
                qInfo.value.session = type;
                qInfo.value.playlist = playlist;
                qInfo.value.key = key;
                qInfo.value.danmaku = PreferenceUtil.getmInstance().getDanmakuState();
                // control is null here. Gson leaves null fields out by default, so the JSON has no
                // control key, and type is "netplaylist".
                mRemoteControl.sendMsg(currentUUID, createJson(qInfo.value,
                        null,
                        "netplaylist"), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void zoomSubtitle(String currentUUID, String text_size, String zoom_percent, int resultCode) {
        // Both sizing values are sent as strings in value.zoom and value.zoom_percent under type
        // "zoomsubtitle", with control "unknown".
        if (checkout()) {
            QimoInfo info = new QimoInfo();
            info.value.zoom = text_size;
            info.value.zoom_percent = zoom_percent;
            try {
                mRemoteControl.sendMsg(currentUUID, createJson(info.value,
                        "unknown",
                        "zoomsubtitle"), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void adjustSubtitle(String currentUUID, String type, String voue, int resultCode) {
        // voue becomes value.delay and type becomes value.adjust_delay; the parameter named type
        // is not the JSON type.
        if (checkout()) {
            try {
                QimoInfo info = new QimoInfo();
                info.value.delay = voue;
                info.value.adjust_delay = type;
                mRemoteControl.sendMsg(currentUUID, createJson(info.value,
                        "unknown",
                        "adjustsubtitle"), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void switchSubtitle(String currentUUID, boolean isOn, int resultCode) {
        if (checkout()) {
            QimoInfo info = new QimoInfo();
            // Concatenating the boolean with an empty string gives "true" or "false" as text,
            // which is what value.show_subtitle carries.
            info.value.show_subtitle = isOn + "";
            try {
                mRemoteControl.sendMsg(currentUUID, createJson(info.value,
                        "unknown",
                        "showsubtitle"), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void resetSubtitle(String currentUUID, int resultCode) {
        if (checkout()) {
            // Sends an otherwise empty Value; the JSON type "resetsubtitle" alone carries the
            // request.
            QimoInfo info = new QimoInfo();
            try {
                mRemoteControl.sendMsg(currentUUID, createJson(info.value,
                        "unknown",
                        "resetsubtitle"), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pushSubtitleList(String currentUUID, List<String> urlList, int resultCode) {
        if (checkout()) {
            QimoInfo info = new QimoInfo();
            // The URL list is attached as given. An empty or null list is still sent.
            info.value.url_list = urlList;
            try {
                mRemoteControl.sendMsg(currentUUID, createJson(info.value,
                        "unknown",
                        "pushsubtitle"), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getSubtitle(String currentUUID, int resultCode) {
        if (checkout()) {
            // A query command: only the type "getsubtitle" matters, and any answer arrives through
            // the listener set with setOnResultListener.
            QimoInfo info = new QimoInfo();
            try {
                mRemoteControl.sendMsg(currentUUID, createJson(info.value,
                        "unknown",
                        "getsubtitle"), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void nextSubtitle(String currentUUID, String value, int resultCode) {
        if (checkout()) {
            QimoInfo info = new QimoInfo();
            // The chosen subtitle string is sent as value.subtitle under type "choosesubtitle".
            info.value.subtitle = value;
            try {
                mRemoteControl.sendMsg(currentUUID, createJson(info.value, "unknown", "choosesubtitle"), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getQimoFileAddress(String localWIFIIP, String filePath) {
        // Returns the service's answer for the file path as given, or null when unbound or on
        // RemoteException.
        if (checkout()) {
            try {
                return mRemoteControl.getQimoFileAddress(localWIFIIP, filePath);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean startQiMoWebService() {
        // Returns false both when the service reports failure and when it could not be reached.
        if (checkout()) {
            try {
                return mRemoteControl.startQiMoWebService();
            } catch (RemoteException e) {
                e.printStackTrace();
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
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void setAudioClient(String currentUUID, String ip, int AudioDataPort,
                               int TimingPort, int ControlPort, int resultCode) {
        // Serialises the whole QimoInfo with Gson itself instead of using createJson. As a result,
        // appversion and control are not set, and the version goes into value.app_ver instead.
        if (checkout()) {
            try {
                QimoInfo info = new QimoInfo();
                info.value.ip = ip;
                info.value.AudioDataPort = AudioDataPort;
                info.value.TimingPort = TimingPort;
                info.value.ControlPort = ControlPort;
                // Utils.getVersionCode() is called on every request here; the cached versionCode
                // field is not used.
                info.value.app_ver = Utils.getVersionCode();
                info.type = "setaudioclient";
                Gson gson = new Gson();
                String str = gson.toJson(info);
                mRemoteControl.sendMsg(currentUUID, str, resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopAudioClient(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                // Only the type is set. The default Value fields are serialised as Gson renders
                // them, with null fields left out.
                QimoInfo info = new QimoInfo();
                info.type = "stopaudioclient";
                Gson gson = new Gson();
                String str = gson.toJson(info);
                mRemoteControl.sendMsg(currentUUID, str, resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setOnResultListener(IControlResultListener listener) {
        // Result listeners live in RemoteDispatchEvent, not in this class, so replies to every
        // sendMsg tag are delivered there.
        RemoteDispatchEvent.getmInstance().setmListener(listener);
    }

    @Override
    public void removeOnResultListener(IControlResultListener listener) {
        RemoteDispatchEvent.getmInstance().removeControlListener(listener);
    }


    @Override
    public void bindService() {
        // Starts binding with the application object. Once connected, callers see the binder
        // through the next checkout().
        BindServiceManager.getmInstance().initService(MyApplicationLike.getInstance());
    }

    @Override
    public void addServiceConnectionListener(IServiceConnectedlistener mServiceListener) {
        // Connection listeners are kept by BindServiceManager. This class registers nothing
        // itself, even though it implements IServiceConnectedlistener.
        BindServiceManager.getmInstance().addServiceConnListener(mServiceListener);
    }

    @Override
    public void removeServiceConnectionListener(IServiceConnectedlistener mServiceListener) {
        BindServiceManager.getmInstance().removeServiceConnListener(mServiceListener);
    }

    @Override
    public void ignoreWifi(String currentUUID) {
        // Sends byte command 96 with a fixed tag of -1, since this method takes no resultCode. Any
        // reply cannot be matched to a caller's code.
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(currentUUID, 96, -1);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getPosition(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                // data is null, which the GETPOSITION case ignores. Only the type "getposition" is
                // sent.
                mRemoteControl.sendMsg(currentUUID, getQimoJson(GETPOSITION, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void upVolume(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                // Key-style commands go through sendMsgByte with a bare number. No JSON is built,
                // and the caller's resultCode is passed through unchanged.
                mRemoteControl.sendMsgByte(currentUUID, 55, resultCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void downVolume(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(currentUUID, 56, resultCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Device getLastControlDevice() {
        if (checkout()) {
            try {
                return mRemoteControl.getLastControlDevice();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void setFeedBackSwitch(String currentUUID, boolean isOn, int resultCode) {
        // The checkout() call sits inside the try here. It behaves the same as elsewhere, because
        // checkout() itself throws no RemoteException.
        try {
            if (checkout())
                mRemoteControl.sendMsg(currentUUID, getQimoJson(FEEDBACK, isOn ? "startfeedback" : "stopfeedback"), resultCode, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMirrorUUID(String mirrorUUID) {
        if (checkout()) {
            try {
                mRemoteControl.setMirrorUUID(mirrorUUID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getFBBarcodeInfo(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(currentUUID, getQimoJson(GETFBBARCODE, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void playOrPasue(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(currentUUID, 50, resultCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setHeadInfo(String currentUUID, boolean skipinfo, int resultCode) {
        if (checkout()) {
            try {
                // String.valueOf turns the boolean into "true" or "false", which becomes
                // value.skip_info under type "setskipinfo".
                mRemoteControl.sendMsg(currentUUID, getQimoJson(SETSKIPINFO, String.valueOf(skipinfo)), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void back(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(currentUUID, 51, resultCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getPlayStateMsg(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                // GETPLAYSTATE maps to type "tvguosync" in getQimoJson, not to "sync". The "sync"
                // type is what getSyncInfo sends through qimoJson.
                mRemoteControl.sendMsg(currentUUID, getQimoJson(GETPLAYSTATE, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addWifiChangeListener(INetChangeListener lis) {
        // Wi-Fi listeners are added to RemoteDispatchEvent. The soft-AP pair below uses a separate
        // registration whose remove method takes no argument.
        RemoteDispatchEvent.getmInstance().addWifiNetChangeListener(lis);
    }

    @Override
    public void removeWifiChangeListener(INetChangeListener lis) {
        RemoteDispatchEvent.getmInstance().removeWifiNetChangeListener(lis);
    }

    @Override
    public void addSoftApWifiChangeListener(INetChangeListener lis) {
        RemoteDispatchEvent.getmInstance().addWifiNetChangeSoftApListener(lis);
    }

    @Override
    public void removeSoftApWifiChangeListener() {
        RemoteDispatchEvent.getmInstance().removeWifiNetChangeSoftApListener();
    }

    /**
     * 粗调分辨率-
     *
     * @param currentUUID
     */
    @Override
    public void screenAdjustMinus(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                // Sends byte command 113 through sendMsgByte. screenAdjustPlus sends 114 the same
                // way.
                mRemoteControl.sendMsgByte(currentUUID, 113, resultCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 粗调分辨率+
     *
     * @param currentUUID
     */
    @Override
    public void screenAdjustPlus(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(currentUUID, 114, resultCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新tvguo
     *
     * @param currentUUID
     * @param resultCode
     */
    @Override
    public void excuteUpdateLanderel(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                // UPDATETVGUO becomes JSON type "startota" with no value fields.
                mRemoteControl.sendMsg(currentUUID, getQimoJson(UPDATETVGUO, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 退出播放器
     *
     * @param currentUUID
     * @param resultCode
     */
    @Override
    public void exitPlayer(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(currentUUID, getQimoJson(EXIT_PLAYER, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取用户vip信息
     *
     * @param currentUUID
     * @param resultCode
     */
    @Override
    public void getUserVip(String currentUUID, int resultCode, String user) {
        if (checkout()) {
            try {
                // The user string is sent as value.user under type "setreceivevip";
                // searchVipResult sends the same field under "getreceivevip".
                mRemoteControl.sendMsg(currentUUID, getQimoJson(TAG_GET_VIP, user), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 搜索VIP解析的结果以及返回对应链接
     *
     * @param currentUUID
     * @param resultCode
     * @param user        请求内容
     */
    @Override
    public void searchVipResult(String currentUUID, int resultCode, String user) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(currentUUID, getQimoJson(TAG_SEARCH_VIP_RESULT, user), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isVibrate() {
        // Vibration is a local preference only; nothing is sent to the device.
        return PreferenceUtil.getmInstance().getIsVibrate();
    }

    @Override
    public void setIsVibrate(boolean isVibrate) {
        PreferenceUtil.getmInstance().setIsVibrate(isVibrate);
    }


    /**
     * 获取远程控制状态
     */
    @Override
    public void getCommonState(String currentUUID, int resultCode) {
        if (checkout()) {
            // resultCode does two jobs: it chooses the query and it tags the reply. 111 gives
            // "getremotecontrol", 112 "getcec", 129 "getseekcontrol", 130 "getvolcontrol". Any
            // other code leaves type 0, for which getQimoJson returns an empty string, and that
            // empty string is still passed to sendMsg.
            int type = 0;
            switch (resultCode) {
                case 111:
                    type = TAG_GET_TIME_SWITCH;
                    break;
                case 112:
                    type = TAG_GET_CEC_SWITCH;
                    break;
                case 129:
                    type = TAG_GET_SCHEDULE_SWITCH;
                    break;
                case 130:
                    type = TAG_GET_VOLUME_SWITCH;
                    break;
                default:
                    break;
            }
            try {
                mRemoteControl.sendMsg(currentUUID, getQimoJson(type, ""), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //设置开关
    @Override
    public void setCommonState(String currentUUID, int resultCode) {
        if (checkout()) {
            // Code mapping: 113/114 turn the remote-control switch on/off, 115/116 CEC on/off,
            // 131/132 seek control on/off, 133/134 volume control on/off. For example, 115 becomes
            // type "setcec" with value.cec true. An unlisted code sends an empty string.
            int type = 0;
            if (resultCode == 113) {
                type = TAG_OPEN_TIME_SWITCH;
            } else if (resultCode == 115) {
                type = TAG_OPEN_CEC_SWITCH;
            } else if (resultCode == 114) {
                type = TAG_OFF_TIME_SWITCH;
            } else if (resultCode == 116) {
                type = TAG_OFF_CEC_SWITCH;
            } else if (resultCode == 131) {
                type = TAG_OPEN_SEEK_SWITCH;
            } else if (resultCode == 132) {
                type = TAG_OFF_SEEK_SWITCH;
            } else if (resultCode == 133) {
                type = TAG_OPEN_VOLUME_SWITCH;
            } else if (resultCode == 134) {
                type = TAG_OFF_VOLUME_SWITCH;
            }
            try {
                mRemoteControl.sendMsg(currentUUID, getQimoJson(type, ""), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 弹幕开关
     *
     * @param currentUUID
     * @param resultCode
     */
    @Override
    public void setDanMaku(String currentUUID, int resultCode) {
        if (checkout()) {
            // 119 sends "setdanmaku" with danmaku true and 120 sends it with false. Any other code
            // leaves type 0, so an empty string is sent.
            int type = 0;
            if (resultCode == 119) {
                type = TAG_OPEN_DANMAKU;
            } else if (resultCode == 120) {
                type = TAG_OFF_DANMAKU;
            }
            try {
                mRemoteControl.sendMsg(currentUUID, getQimoJson(type, ""), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 设置分辨率
     *
     * @param currentUUID
     * @param resultCode
     */
    @Override
    public void setHDMIRes(String currentUUID, String resolution, int resultCode) {
        if (checkout()) {
            try {
                // The resolution text is sent unchanged as value.hdmi_res under type "sethdmires".
                mRemoteControl.sendMsg(currentUUID, getQimoJson(TAG_SET_HDMI_RES, resolution), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取分辨率
     *
     * @param currentUUID
     * @param resultCode
     */
    @Override
    public void getHDMIRes(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(currentUUID, getQimoJson(TAG_GET_HDMI_RES, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置海外版
     */
    @Override
    public void setOverSea(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                // Despite its own type, this goes out as type "setdebug" with value.feature
                // "openforoversea". It is built in getQimoJson, so appversion is set.
                mRemoteControl.sendMsg(currentUUID, getQimoJson(TAG_SET_OVER_SEA, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getMirrorPort(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(currentUUID, getQimoJson(TAG_GET_MIRROR_PORT, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 截屏
     *
     * @param currentUUID
     * @param resultCode
     */
    @Override
    public void shotScreen(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                // Building the JSON has a side effect: the TAG_SHOT_SCREEN case stores a new
                // session in preferences. Each call therefore replaces the session that
                // getShotState replies can be compared against.
                mRemoteControl.sendMsg(currentUUID, getQimoJson(TAG_SHOT_SCREEN, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void getShotState(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                // Asks for screenshot state with type "getscreenshot". Matching a reply to a
                // request depends on the session saved by shotScreen.
                mRemoteControl.sendMsg(currentUUID, getQimoJson(TAG_GET_SHOT_STATE, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void getLanderelMac(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(currentUUID, getQimoJson(TAG_GET_LANDEREL_MAC, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setMirrorType(String currentUUID, String type, int resultCode) {
        if (checkout()) {
            try {
                // The quality string goes into value.quality under type "setmirrorquality".
                mRemoteControl.sendMsg(currentUUID, getQimoJson(TAG_MIRROR_TYPE, type), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void scalePicture(String currentUUID, String scaleData, int resultCode) {
        if (checkout()) {
            try {
                // scaleData must be three colon-separated numbers, for example "1.5:10:20", which
                // gives scale 1.5, offsetX 10 and offsetY 20. Too few parts or a non-number throws
                // an unchecked exception. Only RemoteException is caught, so that exception
                // reaches the caller.
                mRemoteControl.sendMsg(currentUUID, getQimoJson(TAG_SCALE_PICTURE, scaleData), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the outer message around a Value the caller already filled. The argument order is
     * (value, control, type), so many callers pass "unknown" as control and the command name as
     * type.
     */
    private String createJson(QimoInfo.Value value, String control, String type) {
        QimoInfo list = new QimoInfo();
        // Lazy fill of the cached version, so later messages skip the Utils call. An empty result
        // is fetched again on the next message.
        if (Utils.isEmptyOrNull(versionCode))
            versionCode = Utils.getVersionCode();
        list.type = type;
        list.appversion = versionCode;
        list.control = control;
        list.value = value;
        // A new Gson per call; the class keeps no serializer state between messages.
        Gson gson = new Gson();
        String s = gson.toJson(list);
        return s;
    }

    /**
     * 将参数封装成json数据
     *
     * @param resultCode
     * @param data
     * @return
     */
    private String getQimoJson(int resultCode, String data) {
        // Maps a selector (the parameter is named resultCode but holds a selector constant) to a
        // command. Only constants with a case here work. For example, GETVERSION has no case here
        // and would yield "", so such selectors are routed to qimoJson instead.
        QimoInfo list = new QimoInfo();
        if (Utils.isEmptyOrNull(versionCode))
            versionCode = Utils.getVersionCode();
        list.appversion = versionCode;
        String jsonStr = "";
        // Each case sets type and at most a few value fields from data; cases that do not need
        // data ignore it, which is why many callers pass null.
        switch (resultCode) {
            case RENAME:
                list.type = "rename";
                list.value.new_name = data;
                break;
            case GETSKIPINFO:
                list.type = "getskipinfo";
                break;
            case SETSKIPINFO:
                list.type = "setskipinfo";
                list.value.skip_info = data;
                break;
            case GETPOSITION:
                list.type = "getposition";
                break;
            case SEEK:
                list.type = "seek";
                list.value.time_stamp = data;
                break;
            case SETRESOLUTION:
                list.type = "changeres";
                list.value.res = data;
                break;
            case IGNOREWIFI:
                list.type = "ignorewifi";
                break;
            case GETPLAYSTATE:
                list.type = "tvguosync";
                break;
            case SETVOICE:
                list.type = "setvolume";
                list.value.volume = data;
                break;
            case PLAYNEXT:
                list.type = "playnext";
                break;
            case UPDATETVGUO:
                list.type = "startota";
                break;
            case FEEDBACK:
                // The type here is the caller's string itself, not a fixed name. A null data gives
                // a message with no type key.
                list.type = data;
                break;
            case GETFBBARCODE:
                list.type = "getqrinfo";
                break;
            case EXIT_PLAYER:
                list.type = "exitplayer";
                break;
            case SHOW_RATE_MODE:
                list.type = "showmirrorinfo";
                break;
            case HIDE_RATE_MODE:
                list.type = "dismissmirrorinfo";
                break;
            case TAG_GET_VIP:
                list.type = "setreceivevip";
                list.value.user = data;
                break;
            case TAG_SEARCH_VIP_RESULT:
                list.type = "getreceivevip";
                list.value.user = data;
                break;
            case SHOW_QR_CODE:
                list.type = "showvipqr";
                list.value.show_vipqr = true;
                break;
            case HIDE_QR_CODE:
                list.type = "showvipqr";
                list.value.show_vipqr = false;
                break;
            case TAG_GET_TIME_SWITCH:
                list.type = "getremotecontrol";
                break;
            case TAG_GET_CEC_SWITCH:
                list.type = "getcec";
                break;
            case TAG_OPEN_TIME_SWITCH:
                list.type = "setremotecontrol";
                list.value.app_remote = true;
                break;
            case TAG_OFF_TIME_SWITCH:
                list.type = "setremotecontrol";
                list.value.app_remote = false;
                break;
            case TAG_OPEN_CEC_SWITCH:
                list.type = "setcec";
                list.value.cec = true;
                break;
            case TAG_OFF_CEC_SWITCH:
                list.type = "setcec";
                list.value.cec = false;
                break;
            case TAG_OPEN_DANMAKU:
                list.type = "setdanmaku";
                list.value.danmaku = true;
                break;
            case TAG_OFF_DANMAKU:
                list.type = "setdanmaku";
                list.value.danmaku = false;
                break;
            case TAG_SET_HDMI_RES:
                list.type = "sethdmires";
                list.value.hdmi_res = data;
                break;
            case TAG_GET_HDMI_RES:
                list.type = "gethdmires";
                break;
            case TAG_GET_SCHEDULE_SWITCH:
                list.type = "getseekcontrol";
                break;
            case TAG_GET_VOLUME_SWITCH:
                list.type = "getvolcontrol";
                break;
            case TAG_OPEN_SEEK_SWITCH:
                list.type = "setseekcontrol";
                list.value.seek_control = true;
                break;
            case TAG_OFF_SEEK_SWITCH:
                list.type = "setseekcontrol";
                list.value.seek_control = false;
                break;
            case TAG_OPEN_VOLUME_SWITCH:
                list.type = "setvolcontrol";
                list.value.vol_control = true;
                break;
            case TAG_OFF_VOLUME_SWITCH:
                list.type = "setvolcontrol";
                list.value.vol_control = false;
                break;
            case TAG_SET_OVER_SEA:
                list.type = "setdebug";
                list.value.feature = "openforoversea";
                break;
            case TAG_GET_MIRROR_PORT:
                list.type = "getmirrorport";
                break;
            case TAG_SHOT_SCREEN: // 截屏
                list.type = "takescreenshot";
                // The session is the local Wi-Fi IP string followed by the current time in
                // milliseconds. It is saved before sending so a later screenshot reply can be
                // checked against it.
                String session = Utils.getWIFILocalIpAdress() + System.currentTimeMillis();
                PreferenceUtil.getmInstance().saveShotSession(session);
                list.value.session = session;
                break;
            case TAG_GET_SHOT_STATE: // 获取截图状态
                list.type = "getscreenshot";
                break;
            case TAG_GET_LANDEREL_MAC: //获取mac地址
                list.type = "getmacaddress";
                break;
            case TAG_MIRROR_TYPE:
                list.type = "setmirrorquality";
                list.value.quality = data;
                break;
            case TAG_SCALE_PICTURE:
                list.type = "resizepicture";
                // A null data here throws NullPointerException before any message is built.
                String[] split = data.split(":");
                list.value.scale = Float.parseFloat(split[0]);
                list.value.offsetX = Float.parseFloat(split[1]);
                list.value.offsetY = Float.parseFloat(split[2]);
                break;
            // An unknown selector returns the empty string without serialising anything. Callers
            // still send that string, so the device receives an empty message.
            default:
                return jsonStr;
        }
        Gson gson = new Gson();
        jsonStr = gson.toJson(list);
        return jsonStr;
    }


    /**
     * 获取路由器版本
     *
     * @param currentUUID
     * @param resultCode
     */
    @Override
    public void getVersion(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                // The OTA-flag commands use qimoJson, which does not set appversion and logs the
                // JSON. The empty data is not read for GETVERSION.
                mRemoteControl.sendMsg(currentUUID, qimoJson(GETVERSION, ""), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换版本
     *
     * @param currentUUID
     * @param resultCode
     */
    @Override
    public void changeVersion(String currentUUID, int resultCode, String type) {
        if (checkout()) {
            try {
                // type is sent as value.otaflag under JSON type "setotaflag".
                mRemoteControl.sendMsg(currentUUID, qimoJson(CHANGEVERSION, type), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换清晰度
     *
     * @param currentUUID
     * @param resultCode
     * @param type
     * @param session
     */
    @Override
    public void changeRes(String currentUUID, int resultCode, String type, String session) {
        if (checkout()) {
            try {
                // Builds the "changeres" message through createJson with a session attached. It
                // does not use the CHANGERES selector, which carries only value.res.
                QimoInfo info = new QimoInfo();
                info.value.res = type;
                info.value.session = session;
                mRemoteControl.sendMsg(currentUUID, createJson(info.value,
                        "unknown",
                        "changeres"), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 快退
     *
     * @param currentUUID
     * @param resultCode
     */
    @Override
    public void seekLeft(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                // Byte command 53 through sendMsgByte; seekRight sends 54.
                mRemoteControl.sendMsgByte(currentUUID, 53, resultCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 快进
     *
     * @param currentUUID
     * @param resultCode
     */
    @Override
    public void seekRight(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(currentUUID, 54, resultCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * tvguo重启
     * @param currentUUID
     * @param resultCode
     */
    @Override
    public void restartLanderel(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                // Byte command 97 with the caller's result code.
                mRemoteControl.sendMsgByte(currentUUID, 97, resultCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送按键命令
     *
     * @param currentUUID
     * @param byteCom
     * @param resultCode
     */
    @Override
    public void seekCommand(String currentUUID, int byteCom, int resultCode) {
        if (checkout()) {
            try {
                // Sends whatever byte command the caller passes, with no check. It is the generic
                // form of the fixed key methods above.
                mRemoteControl.sendMsgByte(currentUUID, byteCom, resultCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换杜比
     *
     * @param currentUUID
     * @param resultCode
     * @param value
     */
    @Override
    public void changeDolby(String currentUUID, int resultCode, String value) {
        if (checkout()) {
            try {
                // The value string becomes value.dolby under type "setdolby".
                mRemoteControl.sendMsg(currentUUID, qimoJson(CHANGEDOLBY, value), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取支持的信息
     *
     * @param currentUUID
     * @param resultCode
     */
    @Override
    public void getSyncInfo(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                // GETSYNCINFO is the only qimoJson case that sets control, to "phone_sync". The
                // empty data is ignored.
                mRemoteControl.sendMsg(currentUUID, qimoJson(GETSYNCINFO, ""), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //向左滑动
    @Override
    public void flingLeft(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                // Byte command 57; flingRight sends 58.
                mRemoteControl.sendMsgByte(currentUUID, 57, resultCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //向右滑动
    @Override
    public void flingRight(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsgByte(currentUUID, 58, resultCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送命令
     *
     * @param currentUUID
     * @param resultCode
     * @param value
     */
    @Override
    public void sendOrder(String currentUUID, int resultCode, String value) {
        if (checkout()) {
            try {
                // The command text goes into value.command under type "execcommand" and is logged
                // by qimoJson before it is sent.
                mRemoteControl.sendMsg(currentUUID, qimoJson(SENDORDER, value), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送命令,json字符串 sendJsonOrder
     *
     * @param currentUUID
     * @param resultCode
     * @param value
     */
    @Override
    public void sendJsonOrder(String currentUUID, int resultCode, String value) {
        if (checkout()) {
            try {
                // value must already be a complete JSON message. It is sent as is, with no
                // appversion added and no check.
                mRemoteControl.sendMsg(currentUUID, value, resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送命令直接进行发送
     * @param currentUUID
     * @param resultCode
     * @param value
     */
    public void pushPlay(String currentUUID, int resultCode, String value) {
        if (checkout()) {
            try {
                // Same raw pass-through as sendJsonOrder, but reachable only on this class, not
                // through the interface it overrides.
                mRemoteControl.sendMsg(currentUUID, value, resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Collects fields for one video push. Setters write into the single QimoInfo it owns and
     * return the same Builder for chaining. A Builder passed to a push method should not be reused
     * for a different video, because fields that are not overwritten carry over.
     */
    public static final class Builder {
        /**
         * The target device id and reply tag are kept outside the JSON; the push methods read them
         * separately as sendMsg arguments.
         */
        private String currentUUID;
        private int tag;
        private QimoInfo info = new QimoInfo();

        public Builder setTitle(String title) {
            info.value.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            info.value.url = url;
            return this;
        }

        public Builder setSession(String session) {
            info.value.session = session;
            return this;
        }

        public Builder setSource(String source) {
            info.value.source = source;
            return this;
        }

        public Builder setKey(String key) {
            info.value.key = key;
            return this;
        }

        public Builder setHistory(String history) {
            info.value.history = history;
            return this;
        }

        public Builder setRes(String res) {
            info.value.res = res;
            return this;
        }

        public Builder setFc(String fc) {
            info.value.fc = fc;
            return this;
        }

        /**
         * Setting the web URL also fills id1/id2 through setIds. A later setIds call with a
         * different URL replaces those ids.
         */
        public Builder setWeburl(String weburl) {
            info.value.weburl = weburl;
            setIds(weburl);
            return this;
        }

        public Builder setCookie(String cookie) {
            info.value.cookie = cookie;
            return this;
        }

        /**
         * Copies the danmaku preference at the moment this is called, not when the push is sent.
         */
        public Builder setDanmaku() {
            info.value.danmaku = PreferenceUtil.getmInstance().getDanmakuState();
            return this;
        }

        /**
         * The cookie is inserted verbatim into a fixed JSON-form header string that also carries
         * user-agent and referer entries, and the result is stored as one string in
         * value.request_header.
         */
        public Builder setRequestHeader(String cookie) {
            info.value.request_header = "{\"cookie\": \"" + cookie + "\",\"user-agent\":\"Mozilla/5.0\",\"referer\":\"http://yun.baidu.com/play/video\"}";
            return this;
        }

        /**
         * Null or empty input becomes ""; anything else is URL-encoded as UTF-8. For example, "/a
         * b" becomes "%2Fa+b". The catch cannot trigger for "utf-8", which every Java platform
         * supports.
         */
        public Builder setBdypath(String bdypath) {
            try {
                info.value.bdypath = (Utils.isEmptyOrNull(bdypath) ? "" : URLEncoder.encode(bdypath, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Same encoding rule as setBdypath, applied to the doc id.
         */
        public Builder setBdyDocId(String bdydocid) {
            try {
                info.value.bdyDocId = (Utils.isEmptyOrNull(bdydocid) ? "" : URLEncoder.encode(bdydocid, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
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

        public Builder setPlayList(List<QimoInfo.QimoListItem> playList) {
            info.value.playlist = playList;
            return this;
        }

        /**
         * Utils.getWebUrlId is expected to give colon-joined ids. For "123:456", id1 becomes "123"
         * and id2 becomes "456". A single part sets only id1, parts beyond the second are ignored,
         * and an empty or null result leaves both ids unchanged.
         */
        public Builder setIds(String weburl) {
            String ids = Utils.getWebUrlId(weburl);
            if (!Utils.isEmptyOrNull(ids)) {
                String[] idStr = ids.split(":");
                // The exact two-part case assigns the ids here; the loop below then assigns the
                // same values again and also covers the one-part case.
                if (idStr.length == 2) {
                    info.value.id1 = idStr[0];
                    info.value.id2 = idStr[1];
                }
                for (int i = 0; i < idStr.length; i++) {
                    if (i == 0) {
                        info.value.id1 = idStr[i];
                    } else if (i == 1) {
                        info.value.id2 = idStr[i];
                    }
                }
            }
            return this;
        }

        public Builder setChangestream(String changestream) {
            info.value.changestream = changestream;
            return this;
        }

        public Builder setUUID(String currentUUID) {
            this.currentUUID = currentUUID;
            return this;
        }

        public Builder setTag(int tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Stamps the fixed platform string and returns the same Builder. Nothing is copied or
         * frozen, so setters called afterwards still change what gets sent.
         */
        public Builder build() {
            info.value.platform = "02023241030000000000";
            return this;
        }


    }

    /**
     * Refreshes the stored binder when the service connects. checkout() re-reads it on every call
     * anyway.
     */
    @Override
    public void serviceConnected() {
        mRemoteControl = BindServiceManager.getmInstance().getmBinder();
    }

    /**
     * Nothing is cleared on disconnect. The next checkout() replaces the field with whatever
     * BindServiceManager then returns, null included.
     */
    @Override
    public void serviceDisConnected() {

    }


    /**
     * 打开debug模式
     *
     * @param currentUUID
     * @param resultCode
     */
    @Override
    public void openDebugMode(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                // OPENDEBUG yields "startdebugmode" and CLOSEDEBUG yields "stopdebugmode", both
                // with no value fields.
                mRemoteControl.sendMsg(currentUUID, qimoJson(OPENDEBUG, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭debug模式
     *
     * @param currentUUID 当前设备uuid
     * @param resultCode  结果code
     */
    @Override
    public void closeDebugMode(String currentUUID, int resultCode) {
        if (checkout()) {
            try {
                mRemoteControl.sendMsg(currentUUID, qimoJson(CLOSEDEBUG, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 开关p2p
     *
     * @param currentUUID 当前设备uuid
     * @param resultCode  结果code
     * @param isOpen      开关状态
     */

    @Override
    public void switchP2PMode(String currentUUID, int resultCode, int isOpen) {
        if (checkout()) {
            try {
                // Three-way selector: 1 gives p2p_upload "true", 2 gives "false", and any other
                // number, 0 for example, gives "selfconfig" through TAG_REPLY_P2P.
                mRemoteControl.sendMsg(currentUUID, qimoJson(isOpen == 1 ? OPEN_P2P :
                        (isOpen == 2 ? CLOSE_P2P : TAG_REPLY_P2P), null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换播放器
     *
     * @param currentUUID
     * @param resultCode
     * @param isOpen      true开启自适应切换播放器  false开启系统播放器
     */
    @Override
    public void switchPlayerMode(String currentUUID, int resultCode, boolean isOpen) {
        if (checkout()) {
            try {
                // true sends setdebug with feature "player" and debug "true"; false sends the same
                // feature with debug "false".
                mRemoteControl.sendMsg(currentUUID, qimoJson(isOpen ? TAG_SELF_PLAYER : TAG_DEFAULT_PLAYER, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开启Qimo自带的播放器
     *
     * @param currentUUID
     * @param resultCode
     * @param isOpen
     */
    @Override
    public void switchQimoPlayerMode(String currentUUID, int resultCode, boolean isOpen) {
        if (checkout()) {
            try {
                // Traced through qimoJson, true gives feature "qimoplayer" with debug "false" and
                // false gives debug "true", the reverse of the player switch above.
                mRemoteControl.sendMsg(currentUUID, qimoJson(isOpen ? TAG_BIG_PLAYER : TAG_NORMAL_PLAYER, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void replyPlayerMode(String currentUUID, int resultCode, boolean isOpen) {
        if (checkout()) {
            try {
                // The boolean picks which feature is reset to debug "selfconfig": true resets
                // "player", false resets "qimoplayer".
                mRemoteControl.sendMsg(currentUUID, qimoJson(isOpen ? TAG_REPLY_BIG_PLAYER : TAG_REPLY_QIMO_PLAYER, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开启强制爱奇艺播放器
     *
     * @param currentUUID
     * @param resultCode
     * @param isOpen
     */
    @Override
    public void switchQiyiPlayerMode(String currentUUID, int resultCode, boolean isOpen) {
        if (checkout()) {
            try {
                // true sends feature "forceqiyiplayer" with debug "true"; false sends it with
                // debug "false".
                mRemoteControl.sendMsg(currentUUID, qimoJson(isOpen ? TAG_FORCE_QIYI_PLAYER : TAG_RESET_QIYI_PLAYER, null), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void switchQuickMode(String currentUUID, String quick, int resultCode) {
        if (checkout()) {
            try {
                // Only the exact strings "true" and "false" turn the feature on or off. Anything
                // else, null included, resets it to "selfconfig" through TAG_RESET_QUICK, all
                // under feature "qlsacce".
                int type;
                if ("true".equals(quick)) {
                    type = TAG_START_QUICK;
                } else if ("false".equals(quick)) {
                    type = TAG_STOP_QUICK;
                } else {
                    type = TAG_RESET_QUICK;
                }
                mRemoteControl.sendMsg(currentUUID, qimoJson(type, quick), resultCode, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The second selector-to-JSON builder. Unlike getQimoJson it never sets appversion, and it
     * logs each produced message. Only the selectors with cases here work; for example, RENAME has
     * no case here and would return "".
     */
    private String qimoJson(int disType, String data) {
        QimoInfo list = new QimoInfo();
        String jsonStr = "";
        // Many cases share type "setdebug" and differ only in feature and debug; debug is a string
        // that may be "true", "false" or "selfconfig".
        switch (disType) {
            case GETVERSION:
                list.type = "getotaflag";
                break;
            case CHANGEVERSION:
                list.type = "setotaflag";
                list.value.otaflag = data;
                break;
            case CHANGERES:
                list.type = "changeres";
                list.value.res = data;
                break;
            case CHANGEDOLBY:
                list.type = "setdolby";
                list.value.dolby = data;
                break;
            case GETSYNCINFO:
                list.type = "sync";
                list.control = "phone_sync";
                break;
            case SENDORDER:
                list.type = "execcommand";
                list.value.command = data;
                break;
            case OPENDEBUG:
                list.type = "startdebugmode";
                break;
            case CLOSEDEBUG:
                list.type = "stopdebugmode";
                break;
            case OPEN_P2P:
                list.type = "setp2pupload";
                list.value.p2p_upload = "true";
                break;
            case CLOSE_P2P:
                list.type = "setp2pupload";
                list.value.p2p_upload = "false";
                break;
            case TAG_SELF_PLAYER:
                list.type = "setdebug";
                list.value.debug = "true";
                list.value.feature = "player";
                break;
            case TAG_BIG_PLAYER:
                list.type = "setdebug";
                list.value.debug = "false";
                list.value.feature = "qimoplayer";
                break;
            case TAG_DEFAULT_PLAYER:
                list.type = "setdebug";
                list.value.debug = "false";
                list.value.feature = "player";
                break;
            case TAG_NORMAL_PLAYER:
                list.type = "setdebug";
                list.value.debug = "true";
                list.value.feature = "qimoplayer";
                break;
            case TAG_REPLY_BIG_PLAYER:
                list.type = "setdebug";
                list.value.debug = "selfconfig";
                list.value.feature = "player";
                break;
            case TAG_REPLY_QIMO_PLAYER:
                list.type = "setdebug";
                list.value.debug = "selfconfig";
                list.value.feature = "qimoplayer";
                break;
            case TAG_REPLY_P2P:
                list.type = "setp2pupload";
                list.value.p2p_upload = "selfconfig";
                break;
            case TAG_FORCE_QIYI_PLAYER:
                list.type = "setdebug";
                list.value.debug = "true";
                list.value.feature = "forceqiyiplayer";
                break;
            case TAG_RESET_QIYI_PLAYER:
                list.type = "setdebug";
                list.value.debug = "false";
                list.value.feature = "forceqiyiplayer";
                break;
            case TAG_START_QUICK:
                list.type = "setdebug";
                list.value.debug = "true";
                list.value.feature = "qlsacce";
                break;
            case TAG_STOP_QUICK:
                list.type = "setdebug";
                list.value.debug = "false";
                list.value.feature = "qlsacce";
                break;
            case TAG_RESET_QUICK:
                list.type = "setdebug";
                list.value.debug = "selfconfig";
                list.value.feature = "qlsacce";
                break;
            // Unknown selectors return "" before serialising or logging, so nothing is logged for
            // them.
            default:
                return jsonStr;
        }
        Gson gson = new Gson();
        jsonStr = gson.toJson(list);
        // Logged at error level through LogUtil on every successful build, including the command
        // text from sendOrder.
        LogUtil.e(TAG, "请求json======" + jsonStr);
        return jsonStr;
    }


}
