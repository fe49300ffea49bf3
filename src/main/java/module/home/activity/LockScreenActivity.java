/*
 * Shows the remote-control view for the currently controlled device on top of the system lock
 * screen. onCreate resolves the device and closes at once if there is none or a call is ringing or
 * off-hook. Otherwise it embeds the ControllerViewManager view, listens for call state, disables
 * the keyguard and acts on the launch flag. Device callbacks are filtered by UUID and forwarded to
 * the manager. finish() always runs releaseData, a swipe on the slide text plays an exit animation
 * before finishing, and onDestroy re-enables the keyguard.
 */
package module.home.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.interfaces.IClosable;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.ControllerViewManager;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import tv.landerel.androidphone.R;

public class LockScreenActivity extends BaseActivity implements IClosable {

    @BindView(R.id.lock_screen_layout_id)
    RelativeLayout rlLockLayout;

    private ControllerViewManager CViewManager;
    private Device curDevie;
    private ResultInfo.ResultValue deviceValue;
    private TelephonyManager mTelephoneyManager;
    private MyLockPhoneStateListener mPhoneStateListener;
    /**
     * checkLockScreenRun sets this from the "flag" extra. A value of 60 turns position polling
     * off, and any value other than 60 or 62 changes nothing.
     */
    private int runState;//flag,62=从后台切回前台
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are added before the content view is set, so the window shows above the lock
        // screen and asks to dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockscreen_layout);
        ButterKnife.bind(this);
        updateDevice();
        // On this early exit the setup below is skipped, so CViewManager and mainUtil stay null.
        // The finish override's releaseData relies on its null checks for this case.
        if(curDevie == null || isTelephonyCalling()){
            finish();
            LogUtil.d(TAG,"Lock screen onCreate curdevice is null");
        }else {
            // deviceValue is never null here because updateDevice substitutes an empty
            // ResultValue.
            CViewManager = new ControllerViewManager(this, curDevie, deviceValue.web_url, deviceValue.title, -1,2);
            rootView = CViewManager.getControllerView();
            rlLockLayout.addView(rootView);
            mainUtil = MainHandleUtil.create();
            initEvent();
            disableKeyguard();
            // This can still finish the activity after setup when lock-screen mode is off.
            // releaseData then unregisters the listener registered in initEvent.
            checkLockScreenRun(this.getIntent());
            updateViewLocation();
        }
    }

    private void updateViewLocation(){
        // The cast requires the seek layout's parent to be a LinearLayout, or a ClassCastException
        // is thrown.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) CViewManager.getWidgets()
                .seekLayout.getLayoutParams();
        if(params != null){
            float marginBottom = getResources().getDimension(R.dimen.controller_view_speed_bottom);
            // Example: if the dimension is 60px and Utils.dip2px(10) gives 20, the bottom margin
            // becomes 40. A negative result leaves the layout unchanged.
            marginBottom -= Utils.dip2px(10.0f);
            if(marginBottom >= 0.0f) {
                params.setMargins(0, 0, 0, (int) marginBottom);
                CViewManager.getWidgets().seekLayout.setLayoutParams(params);
            }
        }
    }

    private void checkLockScreenRun(Intent intent){
        if(intent != null){
            // A missing extra reads as 0, which matches neither 60 nor 62.
            runState = intent.getIntExtra("flag", 0);
            // When lock-screen mode is off, the activity closes whatever the flag is.
            if (!ControlPointManager.getmInstance().getLockScreenState()) {
                finish();
            }else if(runState == 62){
                if(CViewManager != null){
                    CViewManager.setNeedGetPosition(true);
                    CViewManager.sendMsgGetPosition();//锁屏界面从后返台切回时获取一下时间
                }
                CommonDialogManager.getInstance().dismissControllerViewDeeply();//锁屏界面从后返台切回时不需要显示selectView 或者设备列表。
            }else if(runState == 60 && CViewManager != null){
                CViewManager.setNeedGetPosition(false);
            }
        }
    }

    private void updateDevice() {
        // Both the device and its values are re-read on each call. A null result from
        // checkDeviceValue is replaced with an empty object so later field reads do not hit a null
        // deviceValue.
        curDevie = Utils.getControlDevice();
        deviceValue = DeviceUtil.checkDeviceValue(curDevie);
        if (deviceValue == null) {
            deviceValue = new ResultInfo.ResultValue();
        }
    }

    private MainHandleUtil mainUtil;

    private void initEvent() {
        mTelephoneyManager = (TelephonyManager) this.getSystemService
                (Context.TELEPHONY_SERVICE);
        mPhoneStateListener = new MyLockPhoneStateListener();
        mPhoneStateListener.setmActivity(this);
        mTelephoneyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        CViewManager.getWidgets().slideTextLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The listener returns true for every event, including ACTION_DOWN, so it keeps
                // receiving the MOVE and UP events that follow. The first MOVE, UP or CANCEL
                // starts the exit.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                        // The flag is true from animation start to end, so later move events do
                        // not restart a running exit animation.
                        if(!mIsStartAnim) finishAni();
                        break;
                }
                return true;
            }
        });
    }

    private volatile boolean mIsStartAnim = false;

    private void finishAni() {
        Animation animation = AnimationUtils.loadAnimation(
                LockScreenActivity.this, R.anim.out_from_right);
        // fillAfter keeps the view at its slid-out position until onAnimationEnd hides it, so it
        // does not snap back first.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsStartAnim = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsStartAnim = false;
                // The view is hidden before finish so it does not reappear during the activity's
                // close transition.
                rootView.setVisibility(View.INVISIBLE);
                LockScreenActivity.this.finish();
                LockScreenActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rootView.startAnimation(animation);
    }


    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        // Only results for the device being controlled are handled here; others stop after the
        // base class call.
        if(device == null || curDevie == null || !curDevie.getUUID().equals(device.getUUID())){
            return;
        }
        updateDevice();
        if (CViewManager != null) {
            CViewManager.onReceiveResultInfo(device);
        }
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean isSucceed, int tag) {
        super.onMsgResult(device, msg, isSucceed, tag);
        if(device == null || curDevie == null || !curDevie.getUUID().equals(device.getUUID())){
            return;
        }
        // A result with tag 22 is forwarded without re-reading the device values; every other tag
        // refreshes them first.
        if(tag != 22){
            updateDevice();
        }
        if (CViewManager != null) {
            CViewManager.onMsgResult(device,msg,isSucceed,tag);
        }
    }

    // Kept so that onDestroy can turn the system lock screen back on.
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * If the app lacks keyguard permission, the SecurityException is printed and mKeyguardLock
     * stays null, so onDestroy has nothing to re-enable.
     */
    private void disableKeyguard() {
        try {
            KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService
                    (Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock mKey = mKeyguardManager.newKeyguardLock("unLock");
            mKey.disableKeyguard();
            mKeyguardLock = mKey;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * The class is static and takes the activity through a setter, so it has no implicit outer
     * reference; releaseData clears the reference it holds.
     */
    static class MyLockPhoneStateListener extends PhoneStateListener {

        private LockScreenActivity mActivity;

        public void setmActivity(LockScreenActivity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            LogUtil.d("phone state :" + state);
            switch (state) {
                // Only ringing closes the screen here. An off-hook state is checked only in
                // onCreate and onNewIntent through isTelephonyCalling.
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDeviceRemoved(Device paramDevice) {
        super.onDeviceRemoved(paramDevice);
        // Removing the controlled device closes the screen, while removing any other device only
        // refreshes the device list.
        if(paramDevice != null && curDevie != null && curDevie.getUUID().equals(paramDevice.getUUID())){
                finish();
        }else {
            updateList();
        }
    }

    private void updateList(){
        if(mainUtil != null ){
            // The refresh runs later as a callback through mainUtil, so CViewManager is
            // null-checked again in case releaseData ran in between.
            mainUtil.send(0, new Action1<Integer>() {
                @Override
                public void invoke(Integer integer) {
                    if(CViewManager != null) {
                        CViewManager.updateShowDeviceListArrow(ControlPointManager.getmInstance().getDeviceList());
                        CViewManager.updateShowDeviceListDialog();
                    }
                }
            });
        }
    }

    @Override
    public void onDeviceAdded(Device paramDevice) {
        super.onDeviceAdded(paramDevice);
        // The controlled device is re-read, so curDevie can change here, but deviceValue is not
        // refreshed.
        curDevie= Utils.getControlDevice();
        updateList();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.c_232328;
    }

    @Override
    public void finish() {
        // finish can be reached several times (ringing, swipe end, device removal). releaseData
        // nulls the managers it frees, so later calls skip them.
        super.finish();
        releaseData();
    }

    @Override
    protected void onDestroy() {
        // The lock is re-enabled at most once; nulling it prevents a second reenable.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDestroy();
    }

    @Override
    public void releaseData() {
        if (mTelephoneyManager != null && mPhoneStateListener != null) {
            // LISTEN_NONE stops call-state callbacks, and clearing the activity reference keeps a
            // late callback from finishing this instance.
            mTelephoneyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener.setmActivity(null);
        }
        if (mainUtil != null) {
            mainUtil.releaseData();
        }
        mainUtil = null;
        if (CViewManager != null) {
            CViewManager.releaseData();
            CViewManager = null;
        }
        // This runs even when onCreate skipped setup.
        CommonDialogManager.getInstance().dismissDeviceChooseView();
    }

    private boolean isTelephonyCalling() {
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context
                .TELEPHONY_SERVICE));
        LogUtil.d(TAG,"telephoney state:" + telephonyManager.getCallState());
        // Either a ringing or an off-hook state counts as a call; only idle lets the screen stay.
        return TelephonyManager.CALL_STATE_OFFHOOK == telephonyManager.getCallState()
                || TelephonyManager.CALL_STATE_RINGING == telephonyManager.getCallState();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An existing instance gets the new intent here. The intent is passed directly to
        // checkLockScreenRun without setIntent, so getIntent still returns the original one.
        if(curDevie == null || isTelephonyCalling()){
            finish();
            LogUtil.d(TAG,"Lock screen onNewIntent curdevice is null");
        }else {
            checkLockScreenRun(intent);
            if (CViewManager != null) {
                // The manager is reinitialised only after the flag handling, which may have
                // changed its position polling.
                CViewManager.initManager();
            }
        }
    }
}
