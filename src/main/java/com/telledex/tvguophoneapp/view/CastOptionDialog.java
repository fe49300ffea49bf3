/*
 * Shows earphone, danmaku and Dolby toggles for one cast device, looked up by UUID in
 * ControlPointManager's device list, and drives the phone-side Earphone audio link to that device.
 * While open, the dialog is both the Earphone callback and ControlPointManager's result listener;
 * each device callback with a matching UUID replaces mDevice, and the added, removed and updated
 * callbacks also redraw the buttons. Turning the earphone on sends setAudioClient with request id
 * 97, either directly or once the local receiver reports ReceiverStarted, and turning it off sends
 * stopAudioClient with id 98. onMsgResult matches those ids and, on a successful reply, starts
 * audio timing or stops the Earphone, then updates the button. Dismissing unregisters both
 * callbacks and hands result callbacks back to the owning activity.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landerel.audiophonetest.Earphone;
import com.landerel.audiophonetest.EarphoneRecevierCallback;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.interfaces.IControlResultListener;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.List;

import tv.landerel.androidphone.R;

public class CastOptionDialog extends BaseDialog implements View.OnClickListener,
        IControlResultListener
        ,EarphoneRecevierCallback{

    /**
     * Dialog的资源等
     */
    TextView mEarphoneButton;
    TextView mDanmakuButton;
    TextView mDolbyButton;
    ViewGroup mForceSyncLayout;
    Handler mHandler;
    private Context context;

    String mDeviceUUID;
    Device mDevice;
    
    Earphone mEarphone;

    /**
     * 耳机相关参数
     */
    private static final String EARPHONE_DONGLE_VERSION = "109056";
    private static final int RES_EARPHONE_ON = R.drawable.cast_option_earphone_open;
    private static final int RES_EARPHONE_OFF = R.drawable.cast_option_earphone_close;
    private static final int RES_DANMAKU_ON = R.drawable.cast_option_danmaku_open;
    private static final int RES_DANMAKU_OFF = R.drawable.cast_option_danmaku_close;
    private static final int RES_DOLBY_ON = R.drawable.cast_option_dolby_open;
    private static final int RES_DOLBY_OFF = R.drawable.cast_option_dolby_close;

    public CastOptionDialog(@NonNull Context context, String deviceUUID) {
        super(context, R.style.MyDialog);
        this.context = context;
        // Must be assigned before getDevice runs, because the lookup compares each device's UUID
        // against it.
        mDeviceUUID = deviceUUID;
        mDevice = getDevice();
        // A no-argument Handler binds to the Looper of the thread building the dialog;
        // onEarphoneStateUpdate posts its view changes there.
        mHandler = new Handler();
        mEarphone=Earphone.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_cast_option);

        mEarphoneButton = (TextView) findViewById(R.id.earphone_button);
        mEarphoneButton.setOnClickListener(this);

        mDanmakuButton = (TextView) findViewById(R.id.danmaku_button);
        mDanmakuButton.setOnClickListener(this);

        mDolbyButton = (TextView) findViewById(R.id.dolby_button);
        mDolbyButton.setOnClickListener(this);

        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.dialog_main_bg).setOnClickListener(this);
        findViewById(R.id.force_sync_button).setOnClickListener(this);
        findViewById(R.id.dialog_content_layout).setOnClickListener(this);

        mForceSyncLayout = (ViewGroup) findViewById(R.id.force_sync_layout);
        
        // Both registrations are undone in onDismiss, so these callbacks reach the dialog from
        // creation until it is dismissed.
        mEarphone.setCallback(this);
        ControlPointManager.getmInstance().setOnResultListener(this);

        // With no matching device the buttons keep whatever drawables and colors the layout gives
        // them.
        if (mDevice != null) {
            updateUIForCurrentDevice();
        }
    }

    private void updateUIForCurrentDevice() {

        // INVISIBLE rather than GONE keeps the force-sync row's space, so the dialog does not
        // change size when the earphone state flips.
        mForceSyncLayout.setVisibility(isEarphoneOn() ? View.VISIBLE : View.INVISIBLE);

        updateOptionButton(mEarphoneButton, isEarphoneOn(), RES_EARPHONE_ON, RES_EARPHONE_OFF);
        updateOptionButton(mDanmakuButton, isDanmakuOn(), RES_DANMAKU_ON, RES_DANMAKU_OFF);
        updateOptionButton(mDolbyButton, isDolbyOn(), RES_DOLBY_ON, RES_DOLBY_OFF);
    }

    /**
     * 根据UUID拿到设备
     */
    private Device getDevice() {
        // Returns the first device whose UUID matches; a null list or no match yields null, and
        // the dialog then waits for a device callback to supply one.
        List<Device> devicelist = ControlPointManager.getmInstance().getDeviceList();
        if (devicelist != null) {
            for (Device device : devicelist) {
                if (TextUtils.equals(mDeviceUUID, device.getUUID())) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Counts as on only when the Earphone is connected and its remote IP equals this device's IP;
     * a live connection to another device counts as off.
     */
    private boolean isEarphoneOn() {
        /*
         * 需要手机端是连接者
         */
        return mDevice != null
                && mEarphone.isConnected()
                && mDevice.getDeviceIp().equals(mEarphone.getRemoteIP());
    }

    private boolean isDanmakuOn() {
        return false;
    }

    private boolean isDolbyOn() {
        return false;
    }

    private void updateOptionButton(TextView button, boolean on, int on_res, int off_res) {
        Drawable drawable = getDrawable(on ? on_res : off_res);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        button.setCompoundDrawables(null, drawable, null, null);
        button.setTextColor(on ? 0xff00C300 : 0xff333333);
    }

    private void forceSync() {
        if (mEarphone.notifyForceSync()) {
            Utils.showDefaultToast(getContext().getString(R.string.notice_twenty_one));
        }
    }

    private void toggleEarphone() {
        if (mDevice != null) {
            // Both this version string and the device IP come from the info snapshot in mDevice,
            // which device callbacks keep replacing.
            String dongleVer = mDevice.getInfo().value.dongle_ver;
            String currentLanderelIp=mDevice.getDeviceIp();
            String currentPhoneIp=Utils.getWIFILocalIpAdress();
            // An empty or null version short-circuits to the toast before parsing; a non-numeric
            // version makes Integer.parseInt throw NumberFormatException.
            if (Utils.isEmptyOrNull(dongleVer) ||
                    Integer.parseInt(dongleVer) < Integer.parseInt(EARPHONE_DONGLE_VERSION)) {
                Utils.showDefaultToast(getContext().getString(R.string.dongle_version_low));
            } else {
                // Already connected to this device, so only the stop request (id 98) is sent; the
                // local Earphone is stopped later, when onMsgResult sees a successful reply.
                if(mEarphone.isConnected()&&currentLanderelIp.equals(mEarphone.getRemoteIP())){
                    //正在连接不需要多余操作直接关闭连接
                    ControlPointManager.getmInstance().stopAudioClient(mDeviceUUID,98);
                }else if("1".equals(mDevice.getInfo().value.earphone_state)&&//有别人占用了耳机
                        !currentPhoneIp.equals(mDevice.getInfo().value.earphone_ip)){
                    // The device reports an earphone in use from another IP; starting the local
                    // receiver leads to ReceiverStarted, which sends the id 97 request.
                    mEarphone.start(Utils.getAppContext());
                }else{ 
                    int playType = mDevice.getInfo().value.player_type;
                    int playState = mDevice.getInfo().value.player_state;
                    // For player_type 2 in state 1, 2 or 5 the request goes out at once with the
                    // Earphone's three ports, without starting the receiver first.
                    if ((playType == 2) && (playState == 1 || playState == 2 || playState == 5)) {
                        ControlPointManager.getmInstance().setAudioClient(
                                mDevice.getUUID(), currentPhoneIp, mEarphone.getAudioDataPort(),
                                mEarphone.getTimingPhonePort(), mEarphone.getControlPort(),97);
                    }else{
                        // In every other case the receiver is started, taking the same
                        // ReceiverStarted path as above.
                        mEarphone.start(Utils.getAppContext());
                    }
                }
            }
        }
    }

    private void toggleDanmaku() {}

    private void toggleDolby() {}

    @Override
    public void releaseData() {
        // The cast requires the dialog's context to be a VideoNativeDetailActivity; results go
        // back to that activity once the dialog is dismissed.
        ControlPointManager.getmInstance().setOnResultListener((VideoNativeDetailActivity) context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the background or cancel dismisses, which runs onDismiss and with it
            // releaseData.
            case R.id.dialog_main_bg:
            case R.id.cancel_button:
                dismiss();
                break;

            case R.id.earphone_button:
                toggleEarphone();
                break;

            case R.id.force_sync_button:
                forceSync();
                break;

            case R.id.danmaku_button:
                toggleDanmaku();
                break;

            case R.id.dolby_button:
                toggleDolby();
                break;

            // dialog_content_layout is registered in onCreate but lands here, so clicks on it do
            // nothing.
            default:
                break;
        }
    }

    private Drawable getDrawable(int resId) {
        // Above API 21 Context.getDrawable is used; API 21 and below use the Resources call.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ? getContext().getDrawable(resId)
                : getContext().getResources().getDrawable(resId);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super.onDismiss runs releaseData first, which sets the activity as listener, and only
        // then is this dialog removed.
        super.onDismiss(dialog);
        ControlPointManager.getmInstance().removeOnResultListener(this);
        mEarphone.setCallback(null);
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        // Only the stored device changes here; the buttons show the new info at the next redraw.
        if (TextUtils.equals(device.getUUID(), mDeviceUUID)) {
            mDevice = device;
        }
    }

    @Override
    public void onDeviceAdded(Device device) {
        if (TextUtils.equals(device.getUUID(), mDeviceUUID)) {
            mDevice = device;
            updateUIForCurrentDevice();
        }
    }

    @Override
    public void onDeviceRemoved(Device device) {
        if (TextUtils.equals(device.getUUID(), mDeviceUUID)) {
            mDevice = device;
            updateUIForCurrentDevice();
        }
    }

    @Override
    public void onDeviceUpdated(Device device) {
        if (TextUtils.equals(device.getUUID(), mDeviceUUID)) {
            mDevice = device;
            updateUIForCurrentDevice();
        }
    }

    @Override
    public void onMsgResult(Device device, String result, boolean isSuccessed,int id) {
        if (TextUtils.equals(device.getUUID(), mDeviceUUID)) {
            mDevice = device;
            // Ids 97 and 98 match the setAudioClient and stopAudioClient requests sent by this
            // dialog; replies with other ids only refresh mDevice.
            if (97 == id){
                LogUtil.e("mytest50","operateSuccess1"+result);
                if(Utils.isOperateSuccess(result, 1)){
                    LogUtil.e("mytest50","operateSuccess2");
                    /*
                     * 开启耳机对时轮询
                     */
                    mEarphone.startAudioTiming(mDevice.getDeviceIp());
                    // Turns the button on from the reply, since isEarphoneOn may not yet see the
                    // connection.
                    onEarphoneStateUpdate(true);
                }
            } else if (98 == id) {
                LogUtil.e("mytest50","operateSuccess3"+result);
                if(Utils.isOperateSuccess(result)){
                    LogUtil.e("mytest50","operateSuccess4");
                    // The local audio link is stopped only after the device confirms the stop
                    // request.
                    mEarphone.stop();
                    onEarphoneStateUpdate(false);
                }
            }
        }
    }

    
    private void onEarphoneStateUpdate(final boolean openFlag){
        // Posting moves the view changes onto the Handler's Looper, whichever thread delivered the
        // result.
        mHandler.post(new Runnable() {
            
            @Override
            public void run() {
                updateOptionButton(mEarphoneButton, openFlag,
                        RES_EARPHONE_ON, RES_EARPHONE_OFF);
                // Visibility is recomputed from the live connection rather than openFlag, so the
                // row appears only for a connection to this device.
                mForceSyncLayout.setVisibility(isEarphoneOn() ? View.VISIBLE : View.INVISIBLE);
            }
        });  
    }
    
    @Override
    public void ReceiverStarted() {
        // Called after mEarphone.start; sends the id 97 request with the phone's current Wi-Fi IP
        // and the Earphone's ports, and onMsgResult completes the switch.
        if(mDevice!=null){
            ControlPointManager.getmInstance().
            setAudioClient(mDevice.getUUID(),Utils.getWIFILocalIpAdress(),mEarphone.getAudioDataPort(),
                    mEarphone.getTimingPhonePort(),mEarphone.getControlPort(),97);
        }
    }

    @Override
    public void Disconnected(String deviceIP) {
        LogUtil.e("mytest50","disconnected: "+deviceIP);
        // deviceIP is only logged; any disconnect turns the button off while a device is known.
        if(mDevice!=null){
            //设备断开，更新UI
            onEarphoneStateUpdate(false);
        }
    }

    @Override
    public void UnderRun(int counter) {
    }

    @Override
    public void AudioFocusChanged(int stateCode) {
    }

    @Override
    public void Connected(String deviceIP) {
        LogUtil.e("mytest50","connected: "+deviceIP);
        // As with Disconnected, the reported IP is not compared with this device's IP before the
        // button is turned on.
        if(mDevice!=null){
            onEarphoneStateUpdate(true);
        }
    }
}
