/*
 * Drives the phone-as-earphone feature for a controlled casting device: it reads earphone state
 * from the device's info, reacts to user clicks, control-point results and earphone engine
 * callbacks, and reports on/off state to a listener. Engine work and control requests run as
 * messages on a background HandlerThread through StartEarphoneHandler. HandlerUI on the main
 * looper delivers state to the listener and registers or drops a call-state listener. For 20
 * seconds after a user start, isShield makes updateEarphoneParams ignore device reports. init
 * builds the handlers and reads the device fields that onClick and the callbacks use, and
 * releaseData quits the thread and unregisters the result listener.
 */
package common.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.landerel.audiophonetest.Earphone;
import com.landerel.audiophonetest.EarphoneCallback;

import common.interfaces.IClosable;
import common.interfaces.IControlResultListener;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import entry.MyApplicationLike;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import tv.landerel.androidphone.R;

public class EarphoneManager implements IControlResultListener, IClosable, EarphoneCallback {

    private Activity mActivity;
    private String mEarphoneIp;
    /**
     * Volatile so the double-checked locking in getmInstance never hands out a partly built
     * instance.
     */
    public static volatile EarphoneManager mInstance;
    /**
     * "1" is the only value treated as the earphone being on at the device.
     */
    private String mEarphoneState;
    /**
     * Compared with mEarphoneIp to tell whether this phone is the one currently holding the
     * earphone.
     */
    private String mLocalPhoneIp;
    private Device currentDevice;
    private String mDongleVer;
    private TelephonyManager mTelephonyManager;
    private String seat;
    /**
     * Passed to the seat tracking call whenever the earphone is switched on or off.
     */
    private int mBlockType;
    private Context context;
    /**
     * Written by onUnderRunChanged and read on disconnect to pick quit reason 1 instead of 0.
     */
    private boolean duringUnderrun;
    /**
     * True while a user-started switch is settling; updateEarphoneParams returns early while it is
     * set, and TAG_COUNT_TIME clears it.
     */
    private boolean isShield;

    private Earphone mEarphone;
    private IEarphoneCallback mListener;
    private int mPlayType;
    private int mPlaySate;
    private Handler mHandlerUI;
    private StartEarphoneHandler mEarphoneHandler;
    /**
     * Minimum dongle version, compared as an integer in onClick.
     */
    private static final String DONGLE_VERSION = "109056";
    private final static String TAG = "EarphoneManager";
    /**
     * TAG_EARPHONE_STATE goes to HandlerUI; codes 2 to 6 go to StartEarphoneHandler.
     */
    private final int TAG_EARPHONE_STATE = 1;
    private final int TAG_SET_AUDIO_CLIENT = 2;
    private final int TAG_STOP_EARPHONE = 3;
    private final int TAG_START_EARPHONE = 4;
    private final int TAG_COUNT_TIME = 5;
    private final int TAG_UPDATE_EFFECT = 6;
    /**
     * State for which call listening was last configured; starting at false means a first "off"
     * message does not touch TelephonyManager.
     */
    private Boolean mCurrentState;
    private MyPhoneStateListener mPhoneStateListener;


    /**
     * Mutes on ringing and unmutes on idle; off-hook falls to default and changes nothing.
     * HandlerUI registers it only while the earphone is on.
     */
    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            LogUtil.d("onCallStateChanged:" + state);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    unMute();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    mute();
                    break;
                default:
                    break;
            }
        }
    }



    /**
     * Defaults: state "0" (off), seat "1", no shield or underrun.
     */
    private EarphoneManager() {
        mEarphone = Earphone.getInstance();
        mEarphoneState = "0";
        mCurrentState = false;
        seat = "1";
        duringUnderrun = false;
        isShield = false;
        context = Utils.getAppContext();
    }

    public static EarphoneManager getmInstance() {
        if (mInstance == null){
            synchronized (EarphoneManager.class){
                if (mInstance == null){
                    mInstance = new EarphoneManager();
                }
            }
        }
        return mInstance;
    }

    public boolean isShield(){return isShield;}

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setmBlockType(int mBlockType) {
        this.mBlockType = mBlockType;
    }

    public void init(IEarphoneCallback callback,Activity activity){
        mListener = callback;
        mActivity = activity;
        initData();
    }

    /**
     * Copies earphone state, dongle version, player type and state, and earphone IP from the
     * device info when present. HandlerUI is made once, but each call starts a new HandlerThread
     * whose looper releaseData quits.
     */
    private void initData() {
        currentDevice = Utils.getControlDevice();
        ControlPointManager.getmInstance().setOnResultListener(this);
        mLocalPhoneIp = Utils.getWIFILocalIpAdress();
        mEarphone.setCallback(this);
        if (currentDevice != null) {
            ResultInfo result = currentDevice.getInfo();
            if (result != null && result.value != null) {
                mEarphoneState = result.value.earphone_state;
                mDongleVer=result.value.dongle_ver;
                mPlayType=result.value.player_type;
                mPlaySate=result.value.player_state;
                mEarphoneIp=result.value.earphone_ip;
            }
        }
        if (mHandlerUI==null){
            mHandlerUI = new HandlerUI(Looper.getMainLooper());
        }
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mEarphoneHandler = new StartEarphoneHandler(handlerThread.getLooper());
        // Passes the first four digits to the engine, e.g. "109056" gives "1090" and 1090; a
        // version of four characters or fewer is not passed.
        if (!Utils.isEmptyOrNull(mDongleVer)&&mDongleVer.length()>4){
            String top=mDongleVer.substring(0,4);
            mEarphone.setLanderelVersion(Integer.parseInt(top));
        }
    }

    /**
     * 同步手机耳机
     */
    public void syncEarphone() {
        mEarphone.notifyForceSync();
        Utils.showDefaultToast(StringUtil.getString(R.string.notice_twenty_one));
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("earphone_sync");
    }

    //耳机模式下来电时需要静音处理
    public void mute(){
        mEarphone.muteEarphone();
    }

    public void unMute(){
        mEarphone.unMuteEarphone();
    }

    /**
     * 唤起投屏端耳机
     */
    public void onClick() {
        //快速点击限制
        if (Utils.isFastClick()) {
            return;
        }
        //初始化连接状态
        currentDevice = Utils.getControlDevice();
        if (currentDevice == null) {
            Utils.showDefaultToast(StringUtil.getString(R.string.landerel_disconnect));
            return;
        }
        //低于109056版本，耳机不可用
        if (!Utils.isEmptyOrNull(mDongleVer)&& Integer.parseInt(mDongleVer) < Integer.parseInt(DONGLE_VERSION)) {
            Utils.showDefaultToast(StringUtil.getString(R.string.low_version_hint));
            return;
        }
        //点击已开启，执行关闭耳机动作
        if (MyApplicationLike.getmInstance().appInfo.isEarphoneOn() && mLocalPhoneIp.equals(mEarphoneIp)) {
            LogUtil.e("-------------to switch off-------------");
            ControlPointManager.getmInstance().stopAudioClient(currentDevice.getUUID(),98);
            //统计耳机关闭
            LanderelTrackApi.trackTypedSeat(mBlockType,
                    LanderelTrackApi.getSeatMap(14).put("earphone","0"));
        } else if ("1".equals(mEarphoneState)&&!mLocalPhoneIp.equals(mEarphoneIp)){
            //启用中，弹框提示切换
            LogUtil.e("-------------to show switch dialog--------------");
            CommonDialogManager.getInstance().showNoTitleDialog(mActivity, StringUtil.getString(R.string.notice_twenty_two), StringUtil.getString(com.velreren.qyreact.R.string.cancel),StringUtil.getString(R.string.start_use),new IDialogListener());
        }else{
            //耳机启用
            if (mEarphoneHandler==null){return;}
            //在二十秒内对状态不响应
            mEarphoneHandler.removeMessages(TAG_COUNT_TIME);
            isShield = true;
            mEarphoneHandler.sendEmptyMessageDelayed(TAG_COUNT_TIME,20000L);

            LogUtil.e("-------------to switch on--------------");
            // For player type 2 in states 1, 2 or 5 the device is sent the audio ports at once.
            // Otherwise the engine is started first, and its onInited callback then queues the
            // same port request.
            if (mPlayType==2&&(mPlaySate==1||mPlaySate==2||mPlaySate==5)){
                mEarphoneHandler.sendEmptyMessage(TAG_SET_AUDIO_CLIENT);
            }else {
                mEarphoneHandler.sendEmptyMessage(TAG_START_EARPHONE);
            }
        }
    }

    @Override
    public void onDeviceAdded(Device device) {

    }

    @Override
    public void onDeviceRemoved(Device device) {

    }

    @Override
    public void onDeviceUpdated(Device device) {
        updateEarphoneParams();
    }

    @Override
    public void onMsgResult(Device device, String state, boolean isSuccess, int type) {
        // Results for any device other than the current one are ignored.
        if (currentDevice == null|| !currentDevice.getUUID().equals(device.getUUID())) {
            return;
        }

        // 35 refreshes the cached fields, 97 answers the port request from TAG_SET_AUDIO_CLIENT,
        // 98 answers the stop request from onClick.
        if (type==35){
            currentDevice = device;
            updateEarphoneParams();
        }else if (type == 97){
            LogUtil.e("isSucceed======" + isSuccess);
            // On success the saved audio effect is applied; on failure the listener is told "off"
            // and the engine is stopped.
            if (isSuccess){
                if (mEarphoneHandler!=null){
                    mEarphoneHandler.sendEmptyMessage(TAG_UPDATE_EFFECT);
                }
            }else{
                sendUIMsg(false);
                //失败接口，执行耳机的停止动作
                if (mEarphoneHandler!=null){
                    mEarphoneHandler.sendEmptyMessage(TAG_STOP_EARPHONE);
                }
            }
        }else if (type==98){
            //关闭成功才停止耳机，否则保持开启状态
            if (!Utils.isOperateSuccess(state)|| !isSuccess) {
                sendUIMsg(true);
            }else{
                if (mEarphoneHandler!=null){
                    mEarphoneHandler.sendEmptyMessage(TAG_STOP_EARPHONE);
                }
            }
        }
    }

    /**
     * The boolean is boxed into msg.obj and unboxed by HandlerUI on the main thread.
     */
    private void sendUIMsg(boolean state){
        if (mHandlerUI!=null){
            mHandlerUI.sendMessage(mHandlerUI.obtainMessage(TAG_EARPHONE_STATE,state));
        }
    }

    /**
     * 状态不同时，同步ui界面
     */
    @Override
    public void onReceiveResultInfo(Device device) {
        if (currentDevice == null) {
            return;
        }
        if (device.getUUID().equals(currentDevice.getUUID())) {
            LogUtil.e("-----------onReceiveResultInfo-----------");
            currentDevice=device;
            updateEarphoneParams();
        }
    }

    /**
     * Refreshes the cached fields, then brings the app's on/off flag in line with the device.
     */
    private void updateEarphoneParams(){
        if (currentDevice != null) {
            ResultInfo result = currentDevice.getInfo();
            if (result != null && result.value != null) {
                mEarphoneState = result.value.earphone_state;
                mDongleVer=result.value.dongle_ver;
                mPlayType=result.value.player_type;
                mPlaySate=result.value.player_state;
                mEarphoneIp=result.value.earphone_ip;
            }
        }

        LogUtil.e("earphone_state===  " + mEarphoneState);
        LogUtil.e("mLocalPhoneIp===   " + mLocalPhoneIp+"  earphone_ip==="+mEarphoneIp);
        // Device reports are ignored while shielded, with no control device, or unless
        // Utils.isHigherVersion(513000) is true.
        if (isShield||Utils.getControlDevice()==null|| !Utils.isHigherVersion(513000)){
            LogUtil.e("-----------operate earphone now ,just return------------");
            return;
        }
        // On only when the device says "1" and its earphone IP is this phone. Otherwise, if the
        // app still thought it was on, the engine is stopped and quit reason 3 is sent; that stop
        // and pingback need mEarphoneHandler.
        if ("1".equals(mEarphoneState) && mLocalPhoneIp.equals(mEarphoneIp)) {
            MyApplicationLike.getmInstance().appInfo.setEarphoneOn(true);
            sendUIMsg(true);
        } else {
            if (MyApplicationLike.getmInstance().appInfo.isEarphoneOn()) {
                MyApplicationLike.getmInstance().appInfo.setEarphoneOn(false);
                if (mEarphoneHandler!=null){
                    mEarphoneHandler.sendEmptyMessage(TAG_STOP_EARPHONE);
                    sendAbnormalQuitPingback("3");
                }
            }
        }
    }

    /**
     * Left button reports "off" to the listener. Right button starts the engine directly on the
     * calling thread, the same way TAG_START_EARPHONE does, after arming the 20-second shield.
     */
    class IDialogListener extends BaseDialog.DialogCallback {
        @Override
        public void onLeftClick(View v) {
            LogUtil.e("-------------switch cancel-------------");
            if (mListener!=null){mListener.earPhoneState(false);};
        }

        @Override
        public void onRightClick(View v) {
            mEarphoneHandler.removeMessages(TAG_COUNT_TIME);
            isShield = true;
            mEarphoneHandler.sendEmptyMessageDelayed(TAG_COUNT_TIME,20000L);

            LogUtil.e("-------------switch on-------------");
            mEarphone.initEarphone(context);
            mEarphone.startEarphone();
            mEarphone.requestAudioFocus(context);
            //统计耳机开启
            LanderelTrackApi.trackTypedSeat(mBlockType,
                    LanderelTrackApi.getSeatMap(14).put("earphone","1"));
        }
    }

    /**
     * Receives each on/off state from HandlerUI, and "off" when the takeover dialog is cancelled.
     */
    public interface IEarphoneCallback{
        void earPhoneState(boolean isOpen);
    }

    /**
     * Runs on the background looper made in initData, so engine and control calls stay off the
     * main thread.
     */
    class StartEarphoneHandler extends Handler {
        public StartEarphoneHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_STOP_EARPHONE:
                    LogUtil.e("stop  earphone-----------------");
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("earphone_close");
                    mEarphone.stopEarphone();
                    break;

                case TAG_SET_AUDIO_CLIENT:
                    LogUtil.e("start  earphone-----------------");
                    if (currentDevice != null) {
                        // Sends this phone's IP and the engine's four ports with request code 97,
                        // which onMsgResult matches to apply effects or stop.
                        ControlPointManager.getmInstance().setAudioClient(currentDevice.getUUID(), mLocalPhoneIp,
                                mEarphone.getTCPAudioDataPort(),
                                mEarphone.getUDPAudioDataPort(), mEarphone.getTimingPhonePort(),
                                mEarphone.getControlPort(), 97);
                    }
                    break;

                case TAG_START_EARPHONE:
                    mEarphone.initEarphone(context);
                    mEarphone.startEarphone();
                    mEarphone.requestAudioFocus(context);
                    //统计耳机开启
                    LanderelTrackApi.trackTypedSeat(mBlockType,
                            LanderelTrackApi.getSeatMap(14).put("earphone","1"));
                    break;

                // End of the 20-second window started by onClick or the dialog.
                case TAG_COUNT_TIME:
                    isShield = false;
                    break;

                // Saved effect 0 leaves audio unchanged, 1 applies cinema, 2 applies pure vocal;
                // any other value does nothing, and exceptions are only logged.
                case TAG_UPDATE_EFFECT:
                    try {
                        switch (PreferenceUtil.getmInstance().getAudioEffect()) {
                            case 0:
                                //无音效
                                break;
                            case 1:
                                //影院模式
                                Earphone.getInstance().performCinemaAudioEffect2();
                                break;
                            case 2:
                                //纯人声模式
                                Earphone.getInstance().performPureVocalAudioEffect2();
                                break;
                        }
                    }catch (Exception e){
                        LogUtil.e("myVersion520"+e.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Always forwards the state to the listener, but changes call listening only when the state
     * differs from mCurrentState. Repeated "on" messages therefore register once.
     */
    class HandlerUI extends Handler{

        public HandlerUI(Looper looper) {
            super(looper);
        }

        @Override
        public synchronized void handleMessage(Message msg) {
            if (TAG_EARPHONE_STATE == msg.what) {
                boolean isEarphoneOn = (Boolean) msg.obj;
                if (mListener!=null){
                    mListener.earPhoneState(isEarphoneOn);
                }
                if (mCurrentState.booleanValue()==isEarphoneOn){return;}
                mTelephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if (mPhoneStateListener==null){
                    mPhoneStateListener=new MyPhoneStateListener();
                }
                // LISTEN_NONE stops call updates for this listener when the earphone turns off.
                mTelephonyManager.listen(mPhoneStateListener,isEarphoneOn?PhoneStateListener.LISTEN_CALL_STATE :PhoneStateListener.LISTEN_NONE);
                mCurrentState=isEarphoneOn;
            }
        }
    }

    /**
     * Engine finished initialising, so the device can now be sent its ports.
     */
    @Override
    public void onInited() {
        if (mEarphoneHandler!=null){
            mEarphoneHandler.sendEmptyMessage(TAG_SET_AUDIO_CLIENT);
        }
    }

    /**
     * Connect marks the earphone on and reports it. Disconnect stops the engine and sends a quit
     * reason.
     */
    @Override
    public void onConnectChanged(boolean isConnect) {
        LogUtil.e("onConnectChanged-------------"+isConnect);
        if (isConnect) {
            sendUIMsg(true);
            MyApplicationLike.getmInstance().appInfo.setEarphoneOn(true);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                    "earphone_open", new BehaviorPingBackInfo().setSeat(seat)
            );
        } else {
            MyApplicationLike.getmInstance().appInfo.setEarphoneOn(false);
            mEarphone.stopEarphone();
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("earphone_close");
            // If the device is still known and has a Wi-Fi link, the reason is 1 after an underrun
            // and 0 otherwise. An unreachable device gives 2.
            if (currentDevice != null && ControlPointManager.getmInstance().getDeviceInfoForUUID(currentDevice.getDeviceUUID()) != null
                    && currentDevice.hasWifiLink()) {
                if (duringUnderrun) {
                    sendAbnormalQuitPingback("1");
                } else {
                    sendAbnormalQuitPingback("0");
                }
            } else {
                sendAbnormalQuitPingback("2");
            }
        }
    }

    @Override
    public void onUnderRunChanged(boolean isUnderRun, long lastTime) {
        LogUtil.e("isUnderRun====" + isUnderRun + " lastTime==" + lastTime);
        duringUnderrun = isUnderRun;
        if (isUnderRun) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("earphone_underrun_0");
        } else {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                    "earphone_underrun_1", new BehaviorPingBackInfo().setTm(Long.toString(lastTime / 1000))
            );
        }
    }

    @Override
    public void onExit() {
        LogUtil.e("-----------earphone exit success-----------");
        isShield = false;
        MyApplicationLike.getmInstance().appInfo.setEarphoneOn(false);
        sendUIMsg(false);
    }

    /**
     * Sends the quit reason codes described below as the ec field.
     */
    public void sendAbnormalQuitPingback(String ec) {
        // 0:默认退出，1：遇到卡顿退出，2：投屏端设备不可达，3：投屏端耳机已经关闭
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("quitearphone"
                , new BehaviorPingBackInfo().setEc(ec)
        );
    }

    @Override
    public void releaseData() {
        mActivity = null;
        mListener = null;
        isShield = false;
        ControlPointManager.getmInstance().removeOnResultListener(this);
        if (mHandlerUI!=null){
            mHandlerUI.removeCallbacksAndMessages(null);
            mHandlerUI=null;
        }
        if (mEarphoneHandler!=null&&mEarphoneHandler.getLooper()!=null){
            mEarphoneHandler.removeCallbacksAndMessages(null);
            mEarphoneHandler.getLooper().quit();
            mEarphoneHandler = null;
        }
    }
}
