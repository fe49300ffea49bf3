/*
 * Drives the phone-side Earphone audio receiver for the controlled LandeRel device and reports
 * on/off state to one listener. init wires the callbacks, reads the device's earphone and player
 * fields, starts a background HandlerThread for receiver and control calls, and posts the current
 * state; releaseData undoes these steps. onClick chooses between stopping, a take-over dialog and
 * starting. A start reaches setAudioClient with tag 97, either directly or through
 * ReceiverStarted, and onMsgResult handles the tag 97 and 98 replies by starting audio timing,
 * stopping, or reporting failure. State reaches the listener only through the main-looper handler.
 */
package com.telledex.tvguophoneapp.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.landerel.audiophonetest.Earphone;
import com.landerel.audiophonetest.EarphoneRecevierCallback;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.interfaces.IClosable;
import com.telledex.tvguophoneapp.interfaces.IControlResultListener;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

public class EarphoneManager implements IControlResultListener, IClosable, EarphoneRecevierCallback {
    public static EarphoneManager mInstance = null;
    private static final String TAG = EarphoneManager.class.getSimpleName();
    private Earphone mEarphone = Earphone.getInstance();
    private Activity mActivity;
    private Device mCurrentDevice;
    private String mLocalPhoneIp;

    private int mPlaySate;
    private int mPlaytype;

    /**
     * Defaults let the comparisons in onClick and updateCallBack run before any device info has
     * been read.
     */
    private String mEarphoneState = "0";
    private String mEarphoneIp;
    private String mCurrentLandeRelIp = "";
    //支持耳机功能的最低dongle版本
    private static final String DONGLE_VERSION = "109056";
    /**
     * Raw version from device info; onClick compares it whole as an integer with 109056, while
     * setLandeRelVer passes on only its first four digits.
     */
    private String mDongleVer;

    public static EarphoneManager getmInstance() {
        if (mInstance == null) {
            synchronized (EarphoneManager.class) {
                if (mInstance == null) {
                    mInstance = new EarphoneManager();
                }
            }
        }
        return mInstance;
    }

    private EarphoneManager() {

    }

    /**
     * Code 1 goes to HandlerUI and codes 2 to 4 go to StartEarphoneHandler, whose switch matches
     * the same numbers written as literals.
     */
    private final int TAG_EARPHONE_STATE = 1;
    private final int TAG_SET_AUDIO_CLIENT = 2;
    private final int TAG_STOP_EARPHONE = 3;
    private final int TAG_START_EARPHONE = 4;

    private StartEarphoneHandler mEarphoneHandler;


    private IEarphoneCallback mListener;
    private Handler mHandlerUI;

    public interface IEarphoneCallback {
        void earPhoneState(boolean state);
    }

    /**
     * Must run before onClick and the callbacks, since it sets the activity, both handlers and the
     * local IP; each call starts a new HandlerThread, which releaseData later quits.
     */
    public void init(IEarphoneCallback listener, Activity activity) {
        this.mListener = listener;
        this.mActivity = activity;
        ControlPointManager.getmInstance().setOnResultListener(this);
        mLocalPhoneIp = Utils.getWIFILocalIpAdress();
        mEarphone.setCallback(this);
        mCurrentDevice = Utils.getControlDevice();
        updateEarphoneParams();
        if (mHandlerUI == null) {
            mHandlerUI = new HandlerUI(Looper.getMainLooper());
        }

        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mEarphoneHandler = new StartEarphoneHandler(handlerThread.getLooper());
        updateCallBack();
        setLandeRelVer();
    }

    private void setLandeRelVer() {
        LogUtil.e(TAG, "dongle_ver=============" + mDongleVer);
        // Only versions longer than four characters are passed on, cut to their first four:
        // "109056" becomes 1090.
        if (Utils.isEmptyOrNull(mDongleVer) || mDongleVer.length() <= 4) {
            return;
        }
        String dealDongleVer = mDongleVer.substring(0, 4);
        LogUtil.e(TAG, "dealDongleVer=============" + dealDongleVer);
        mEarphone.setLanderelVersion(Integer.parseInt(dealDongleVer));
    }

    private void updateCallBack() {
        if (mListener != null) {
            // Reports "on" only when the earphone is connected to this device's current IP, not to
            // another LandeRel.
            sendUIMsg(mEarphone.isConnected() && mCurrentLandeRelIp.equals(mEarphone.getRemoteIP()));
        }
    }

    /**
     * Copies earphone state and IP, dongle version and player fields from the device's last
     * ResultInfo; the device IP is taken even when that info is missing.
     */
    private void updateEarphoneParams() {
        if (mCurrentDevice != null) {
            ResultInfo info = mCurrentDevice.getInfo();
            if (info != null && info.value != null) {
                //保存耳机参数
                mEarphoneState = info.value.earphone_state;
                mEarphoneIp = info.value.earphone_ip;
                //获取dongle版本
                mDongleVer = info.value.dongle_ver;
                mPlaytype = info.value.player_type;
                mPlaySate = info.value.player_state;
            }
            mCurrentLandeRelIp = mCurrentDevice.getDeviceIp();
        }
    }

    public void syncEarphone() {
        if (mEarphone.notifyForceSync()) {
            Utils.showDefaultToast(mActivity.getString(R.string.notice_twenty_one));
        }
    }

    public void onClick() {
        // Re-reads the control device and its fields on every tap so the choice below uses the
        // latest state; with no device the tap does nothing.
        mCurrentDevice = Utils.getControlDevice();
        if (mCurrentDevice == null) {
            return;
        }
        updateEarphoneParams();
        // Compared as integers: "109000" is below 109056 and stops here with the low-version hint,
        // while an empty version skips the check.
        if (!Utils.isEmptyOrNull(mDongleVer) && Integer.parseInt(mDongleVer) < Integer.parseInt(DONGLE_VERSION)) {
            Utils.showDefaultToast(mActivity.getString(R.string.low_version_hint));
            return;
        }

        // There are three cases. If the earphone is already streaming from this LandeRel, it is
        // stopped through tag 98. If it is on for another phone's IP, the user is asked before
        // taking it over. Otherwise it is started.
        if (mEarphone.isConnected() && mCurrentLandeRelIp.equals(mEarphone.getRemoteIP())) {
            LogUtil.e(TAG, "自己打开的，主动关闭------------------------------");
            ControlPointManager.getmInstance().stopAudioClient(mCurrentDevice.getUUID(), 98);
        } else if ("1".equals(mEarphoneState) && !mLocalPhoneIp.equals(mEarphoneIp)) {
            LogUtil.e(TAG, "别人打开的，弹框------------------------------");
            if (mActivity != null) {
                CommonDialogManager.getInstance().showNoTitleDialog(
                        mActivity, mActivity.getString(R.string.notice_twenty_two),
                        2, mActivity.getString(R.string.cancel),
                        mActivity.getString(R.string.start_use), new DialogListener());
            }

        } else {
            LogUtil.e(TAG, "未打开，去开启------------------------------");
            // With player type 2 in state 1, 2 or 5, the audio client is requested at once through
            // message 2 without starting the receiver. Otherwise message 4 starts the receiver,
            // and ReceiverStarted sends message 2.
            if (mPlaytype == 2 && (mPlaySate == 1 || mPlaySate == 2 || mPlaySate == 5)) {
                if (mEarphoneHandler != null) {
                    mEarphoneHandler.sendEmptyMessage(TAG_SET_AUDIO_CLIENT);
                }
            }else {
                if (mEarphoneHandler != null) {
                    mEarphoneHandler.sendEmptyMessage(TAG_START_EARPHONE);
                }
            }
        }

    }


    @Override
    public void onReceiveResultInfo(Device device) {

        // Only replaces the device when its UUID matches, keeping mCurrentLandeRelIp tied to the
        // selected LandeRel.
        if (mCurrentDevice == null || device == null || !device.getUUID().equals(mCurrentDevice.getUUID())) {
            return;
        }
        mCurrentDevice = device;

        updateEarphoneParams();
    }

    @Override
    public void releaseData() {
        // The listener is cleared, so onMsgResult returns early. The looper is quit, which ends
        // the background thread, and both handlers are nulled, so sendUIMsg, ReceiverStarted and
        // the sends in onClick then do nothing.
        mActivity = null;
        mListener = null;
        mEarphone.setCallback(null);
        ControlPointManager.getmInstance().removeOnResultListener(this);
        if (mHandlerUI != null) {
            mHandlerUI.removeCallbacksAndMessages(null);
            mHandlerUI = null;
        }

        if (mEarphoneHandler != null && mEarphoneHandler.getLooper() != null) {
            mEarphoneHandler.removeCallbacksAndMessages(null);
            mEarphoneHandler.getLooper().quit();
            mEarphoneHandler = null;
        }
    }

    @Override
    public void onDeviceAdded(Device paramDevice) {

    }

    @Override
    public void onDeviceRemoved(Device paramDevice) {

    }

    @Override
    public void onDeviceUpdated(Device paramDevice) {

    }

    @Override
    public void onMsgResult(Device device, String msg, boolean isSucceed, int tag) {
        // Results are dropped after release or when they come from another device; the device is
        // then re-read before the tag is handled.
        if (mListener == null || mCurrentDevice == null || !device.getUUID().equals(mCurrentDevice.getUUID())) {
            return;
        }

        mCurrentDevice = Utils.getControlDevice();
        // Tag 35 only refreshes the cached fields. For 97, success starts audio timing against the
        // LandeRel IP and failure reports off; for 98, success stops the local receiver and
        // failure reports that it is still on.
        if (tag == 35) {
            updateEarphoneParams();
        } else if (tag == 97) {
            if (Utils.isOperateSuccess(msg, 1) && isSucceed) {
                mEarphone.startAudioTiming(mCurrentLandeRelIp);
            }else {
                sendUIMsg(false);
            }

        } else if (tag == 98) {
            if (Utils.isOperateSuccess(msg) && isSucceed) {
                mEarphone.stop();
            }else {
                sendUIMsg(true);
            }
        }

    }

    /**
     * Runs on the HandlerThread created in init, so receiver start/stop and the setAudioClient
     * call stay off the main thread.
     */
    class StartEarphoneHandler extends Handler {
        public StartEarphoneHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    LogUtil.e(TAG, "start  earphone-----------------");
                    if (mCurrentDevice != null) {
                        // Sends this phone's IP and the receiver's three ports, tagged 97 so that
                        // onMsgResult can match the reply.
                        ControlPointManager.getmInstance().setAudioClient(mCurrentDevice.getUUID(), mLocalPhoneIp,
                                mEarphone.getAudioDataPort(), mEarphone.getTimingPhonePort(), mEarphone.getControlPort(), 97);
                    }
                    break;
                case 3:
                    LogUtil.e(TAG, "stop  earphone-----------------");
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("earphone_close");
                    mEarphone.stop();
                    break;
                case 4:
                    mEarphone.start(Utils.getAppContext());
                    break;
            }
        }
    }

    /**
     * Runs on the main looper so the listener is called on the UI thread; msg.obj carries the
     * boxed boolean from sendUIMsg.
     */
    class HandlerUI extends Handler {
        public HandlerUI(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolean isOpen = (boolean) msg.obj;
                    if (mListener != null) {
                        mListener.earPhoneState(isOpen);
                    }
                    break;
            }
        }
    }

    /**
     * OK starts the receiver directly on the calling thread rather than through
     * StartEarphoneHandler; Cancel reports the earphone as off.
     */
    class DialogListener implements DialogOnClickInterface {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tvOk) {
                LogUtil.e(TAG, "别人打开的，OK------------------------------");
                mEarphone.start(Utils.getAppContext());

            } else if (view.getId() == R.id.tvCancel) {
                LogUtil.e(TAG, "别人打开的，Cancel-----------------------------");
                if (mListener != null) {
                    mListener.earPhoneState(false);
                }
            }
        }
    }

    private void sendUIMsg(boolean loadingState) {
        if (mHandlerUI != null) {
            Message msg = mHandlerUI.obtainMessage(1);
            msg.obj = loadingState;
            mHandlerUI.sendMessage(msg);
        }
    }

    /**
     * Queues on the background thread the same audio-client request that onClick sends on its
     * direct path.
     */
    @Override
    public void ReceiverStarted() {
        if (mEarphoneHandler != null) {
            mEarphoneHandler.sendEmptyMessage(TAG_SET_AUDIO_CLIENT);
        }
    }

    /**
     * Reports on or off whatever IP connected, unlike updateCallBack, which also checks the remote
     * IP.
     */
    @Override
    public void Connected(String ip) {
        sendUIMsg(true);
    }

    @Override
    public void Disconnected(String ip) {
        sendUIMsg(false);

    }

    @Override
    public void UnderRun(int id) {

    }

    @Override
    public void AudioFocusChanged(int mode) {

    }

}
