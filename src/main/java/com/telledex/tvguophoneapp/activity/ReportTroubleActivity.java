/*
 * Lets the user switch trouble feedback on or off for one connected device and shows the screen
 * that matches a state string: "0" off, "1" just switched on, "2" on and waiting, "3" QR text
 * available. Button clicks send requests tagged 84 (on) or 85 (off) through controlPointManager.
 * Replies arrive in onMsgResult or onReceiveResultInfo and are posted to the main-thread handler,
 * which updates feedback_state and redraws through showView. In state "2" a background
 * HandlerThread ticks once a second and, after 60 ticks, asks for the play state (35), whose reply
 * can move the screen on. Wi-Fi changes switch between the state view and the no-Wi-Fi view.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

public class ReportTroubleActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llNoWifiView;
    private ImageView ivCircle;
    private Button btnEndReport;
    //开启故障反馈按钮
    private Button btnStartReport;
    private Button btnCopyContent;
    //已开启反馈 显示计时器
    private ImageView ivCircleAnim;
    //标题
    private TextView tvTitle;
    //返回
    private ImageView ivBack;
    private RelativeLayout reTroubleWait;
    //开启反馈后显示的layout
    private LinearLayout llSendTroubleReport;
    //已开启反馈 显示二维码和文字说明的layout
    private LinearLayout llTroubleContent;
    //开启反馈提示的文字的layout
    private LinearLayout llTroubleStart;
    //关闭反馈显示的文字的layout
    private LinearLayout llTroubleEnd;
    //用来显示二维码文字
    private TextView tvTroubleOne, tvTroubleTwo;


    //故障反馈状态
    private String feedback_state = "0";
    /**
     * UUID of the device passed in the launch intent; every device callback is acted on only when
     * its UUID equals this.
     */
    private String currentUUID = "";
    /**
     * Poll ticks counted by getPlayPosition on the background thread; showView resets it to 0 each
     * time it shows state "2".
     */
    private int count = 0;
    //获取到的二维码内容
    private String qrCodeContent = "";
    //二维码第一行文字
    private String codeInfoOne = "";
    //二维码第二行文字
    private String codeInfoTwo = "";
    /**
     * Background thread and handler for the one-second poll; both are created in initData, and
     * onDestroy quits the looper.
     */
    private HandlerThread handlerThread;
    private CountTimeHandler countTimeHandler;
    /**
     * Stays null when the intent carries no device, which makes onDeviceRemoved ignore every
     * removal.
     */
    private Device currentDevice;

    private final String REPORT_HANDLE_THREAD = "com.tvguoapp.report.thread";
    /**
     * Message code for a poll tick, used only with countTimeHandler.
     */
    private final int TAG_REPORT = 1001;

    /**
     * Request code of the latest failed onMsgResult for this device. Case 93 reads it to know which button
     * to restore.
     */
    private int Flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trouble_report);
        // initView must run first because initData and initAction use the view fields, and
        // initData must create countTimeHandler before onResume calls showView.
        initView();
        initData();
        initAction();
    }


    @Override
    public void onDeviceRemoved(Device paramDevice) {
        super.onDeviceRemoved(paramDevice);
        // Removal of this screen's own device posts message 69 after 3000 ms, which returns
        // shouldClose=true to the caller and finishes the page.
        if (currentDevice != null && paramDevice != null) {
            if (paramDevice.getUUID().equals(currentUUID)) {
                handler.sendEmptyMessageDelayed(69, 3 * 1000);
            }
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        //开始故障反馈按钮
        btnStartReport = (Button) findViewById(R.id.btnStartReport);
        //关闭故障反馈按钮
        btnEndReport = (Button) findViewById(R.id.btnEndReport);
        btnCopyContent = (Button) findViewById(R.id.btnCopyContent);
        ivCircleAnim = (ImageView) findViewById(R.id.ivCircleAnim);
        //二维码文字说明
        tvTroubleOne = (TextView) findViewById(R.id.tvTroubleOne);
        //二维码文字说明第二组
        tvTroubleTwo = (TextView) findViewById(R.id.tvTroubleTwo);
        //还未开启反馈
        llTroubleStart = (LinearLayout) findViewById(R.id.llTroubleStart);
        //已开启故障反馈
        llSendTroubleReport = (LinearLayout) findViewById(R.id.llSendTroubleReport);
        //关闭反馈成功
        llTroubleEnd = (LinearLayout) findViewById(R.id.llTroubleEnd);
        //已获取到二维码
        llTroubleContent = (LinearLayout) findViewById(R.id.llTroubleContent);
        llNoWifiView = (LinearLayout) findViewById(R.id.llNoWifiView);
        reTroubleWait = (RelativeLayout) findViewById(R.id.reTroubleWait);
        ivCircle = (ImageView) findViewById(R.id.ivCircle);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.trouble_report_notice));
        Intent intent = getIntent();
        // The device is read only when the extra is present and non-null, so currentUUID can stay
        // empty.
        if (intent.hasExtra("currentDevice")) {
            if (intent.getParcelableExtra("currentDevice") != null) {
                currentDevice = (Device) intent.getParcelableExtra("currentDevice");
                currentUUID = currentDevice.getUUID();
            }
        }
        // The thread is started before getLooper so that a looper exists for CountTimeHandler.
        handlerThread = new HandlerThread(REPORT_HANDLE_THREAD);
        handlerThread.start();
        countTimeHandler = new CountTimeHandler(handlerThread.getLooper());
    }


    private void initAction() {
        ivBack.setOnClickListener(this);
        btnStartReport.setOnClickListener(this);
        btnEndReport.setOnClickListener(this);
        btnCopyContent.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads feedback_state from the launch intent when that extra is present, so
        // a state set by callbacks is replaced on return to this screen.
        Intent intent = getIntent();
        if (intent.hasExtra("feedback_state")) {
            if (intent.getStringExtra("feedback_state") != null) {
                feedback_state = intent.getStringExtra("feedback_state");
                //已获取到二维码时
                if ("3".equals(feedback_state)) {
                    // QR text is taken from the intent only for state "3" and only when it is
                    // non-empty; otherwise showView requests it from the device.
                    if (intent.hasExtra("qrCodeContent")
                            && intent.getStringExtra("qrCodeContent") != null
                            && !"".equals(intent.getStringExtra("qrCodeContent"))) {
                        qrCodeContent = intent.getStringExtra("qrCodeContent");
                    }
                }
            }
        }
        LogUtil.e(TAG, "feedback_state=====" + feedback_state);

        // With Wi-Fi the state layout is shown; without it only the no-Wi-Fi view is shown.
        if (Utils.isConnectWifi()) {
            showView();
        } else {
            showChangeStateView();
        }

    }

    /**
     * Hides all six layouts, then shows only the one for feedback_state; an unknown state falls
     * back to the start layout, as "0" does.
     */
    private void showView() {
        llNoWifiView.setVisibility(View.GONE);
        llTroubleStart.setVisibility(View.GONE);
        llSendTroubleReport.setVisibility(View.GONE);
        llTroubleEnd.setVisibility(View.GONE);
        reTroubleWait.setVisibility(View.GONE);
        llTroubleContent.setVisibility(View.GONE);
        LogUtil.e(TAG, "设置feedback_state=======" + feedback_state);
        //未开始故障反馈前的layout
        //关闭时为0
        if ("0".equals(feedback_state)) {
            llTroubleStart.setVisibility(View.VISIBLE);
            //刚开启时为1
        } else if ("1".equals(feedback_state)) {
            llTroubleEnd.setVisibility(View.VISIBLE);
            //已开启为2
        } else if ("2".equals(feedback_state)) {
            if (llSendTroubleReport.getVisibility() == View.GONE) {
                llSendTroubleReport.setVisibility(View.VISIBLE);
                Utils.startAnim(ivCircleAnim);
            }
            // Restarts polling: the count goes back to 0, pending ticks are removed so only one
            // chain runs, and the first tick is sent at once.
            count = 0;
            countTimeHandler.removeMessages(TAG_REPORT);
            countTimeHandler.sendEmptyMessage(TAG_REPORT);
            //已获取到二维码为3
        } else if ("3".equals(feedback_state)) {
            // With QR text already known it is split and shown; otherwise a wait spinner appears
            // and barcode info is requested with code 86, whose reply comes back as handler case
            // 86.
            ivCircleAnim.clearAnimation();
            if (!Utils.isEmptyOrNull(qrCodeContent)) {
                formatTroubleReport();
                llTroubleContent.setVisibility(View.VISIBLE);
            } else {
                reTroubleWait.setVisibility(View.VISIBLE);
                Utils.startAnim(ivCircle);
                controlPointManager.getFBBarcodeInfo(currentUUID, 86);
            }
        } else {
            llTroubleStart.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Successful replies for this device are posted to the main handler under their request code
     * (84, 85, 86, 35), so the view changes run on the main thread.
     */
    @Override
    public void onMsgResult(Device device, String paramString, boolean returnResult, int paramInt) {
        super.onMsgResult(device, paramString, returnResult, paramInt);
        //开启故障反馈和关闭故障反馈接口的回调
        if (returnResult && currentUUID.equals(device.getUUID())) {
            if (paramInt == 84) {
                handler.sendMessage(handler.obtainMessage(84, paramString));
            } else if (paramInt == 85) {
                handler.sendMessage(handler.obtainMessage(85, paramString));
            } else if (paramInt == 86) {
                handler.sendMessage(handler.obtainMessage(86, paramString));
            } else if (paramInt == 35) {
                handler.sendMessage(handler.obtainMessage(35, paramString));
            }
        } else {
            // On a failed reply for this device the request code is saved in Flag before message
            // 93 is sent, because case 93 needs it to choose which button to restore.
            if (currentUUID.equals(device.getUUID())) {
                Flag = paramInt;
                handler.sendEmptyMessage(93);
            }
        }
    }

    /**
     * Status pushed by the device is posted to the main handler as message 13 and drawn through
     * updateState.
     */
    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        if (device == null) {
            return;
        }
        if (currentUUID.equals(device.getUUID())) {
            ResultInfo resultInfo = device.getInfo();
            Message msg = handler.obtainMessage(13, resultInfo);
            handler.sendMessage(msg);
        }
    }


    /**
     * Created in a field initializer on the main thread, so it is bound to the main looper; every
     * message code used here comes from the callbacks above.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //故障反馈开启的回调
                case 84:
                    // Re-enables the button and restores its label before the reply is parsed, so
                    // the button is usable whether the switch worked or not.
                    btnMiddleState(true, btnStartReport, getResources().getString(R.string.start));
                    String stringStart = (String) msg.obj;
                    initFeedBackView(stringStart, 84);
                    break;
                //关闭故障反馈的回调
                case 85:
                    btnMiddleState(true, btnEndReport, getResources().getString(R.string.end));
                    String stringClose = (String) msg.obj;
                    initFeedBackView(stringClose, 85);
                    break;
                //获取TV端二维码链接
                case 86:
                    LogUtil.e(TAG, "----------------------" + msg.obj);
                    // Takes the QR text out of the reply with Utils.getQrcodeContent;
                    // formatTroubleReport then hides the spinner and fills both text lines.
                    qrCodeContent = Utils.getQrcodeContent((String) msg.obj);
                    formatTroubleReport();
                    break;
                //有接口请求错误 回退按钮状态
                case 93:
                    // Only the on and off requests have a button to restore; failures of 86 or 35
                    // change nothing here.
                    if (Flag == 84) {
                        btnMiddleState(true, btnStartReport, getResources().getString(R.string.start));
                    } else if (Flag == 85) {
                        btnMiddleState(true, btnEndReport, getResources().getString(R.string.end));
                    }
                    break;
                //设备断开
                case 69:
                    Intent intent = new Intent();
                    intent.putExtra("shouldClose", true);
                    setResult(RESULT_OK, intent);
                    finishPage();
                    break;
                //底层返回的状态回调
                case 13:
                    ResultInfo resultInfo = (ResultInfo) msg.obj;
                    if (resultInfo != null) {
                        updateState(resultInfo);
                    }
                    break;
                //获取播放状态
                case 35:
                    String stringPosition = (String) msg.obj;
                    if (!Utils.isEmptyOrNull(stringPosition)) {
                        // A non-empty play-state reply is parsed into a ResultInfo, so its
                        // feedback_state goes through the same path as pushed status.
                        ResultInfo state = Utils.paseGetPlayState(stringPosition);
                        updateState(state);
                    }
                    break;
                // 900 and 901 are posted by onNetChange when Wi-Fi connects or disconnects.
                case 900:
                    showView();
                    break;
                case 901:
                    showChangeStateView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Results without a value are ignored; otherwise the device's state is adopted and redrawn,
     * and redrawing state "2" starts a fresh poll.
     */
    private void updateState(ResultInfo resultInfo) {
        if (resultInfo.value != null) {
            feedback_state = resultInfo.value.feedback_state;
            showView();
        }
    }


    // 格式化二维码文字
    private void formatTroubleReport() {
        if (!Utils.isEmptyOrNull(qrCodeContent)) {
            ivCircle.clearAnimation();
            reTroubleWait.setVisibility(View.GONE);
            llTroubleContent.setVisibility(View.VISIBLE);
            // Splits at the first newline, which stays at the start of line two: "ABC\nDEF" gives
            // "ABC" and "\nDEF"; with no newline, "ABC" gives "ABC" and "".
            int index = qrCodeContent.indexOf("\n");
            if (index < 0) {
                index = qrCodeContent.length();
            }
            codeInfoOne = qrCodeContent.substring(0, index);
            codeInfoTwo = qrCodeContent.substring(index, qrCodeContent.length());
            tvTroubleOne.setText(codeInfoOne);
            tvTroubleTwo.setText(codeInfoTwo);
        }
    }


    /**
     * A successful on reply (84) moves to "1" and a successful reply for any other code moves to
     * "2", each followed by a redraw; a failed reply sets "0" without a redraw, so the screen
     * keeps its layout until the next showView.
     */
    private void initFeedBackView(String jsonBody, int FlagState) {
        if (FlagState == 84) {
            if (Utils.isOnFeedbackSuccess(jsonBody)) {
                feedback_state = "1";
                showView();
            } else {
                feedback_state = "0";
            }
        } else {
            if (Utils.isOffFeedbackSuccess(jsonBody)) {
                feedback_state = "2";
                showView();
            } else {
                feedback_state = "0";
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.ivBack:
                finishPage();
                break;
            // 复制二维码下方的文字
            case R.id.btnCopyContent:
                // Only the second QR line is copied, and only when it is not empty.
                if (!Utils.isEmpty(codeInfoTwo)) {
                    Utils.copyText(codeInfoTwo);
                    Utils.showDefaultToast(getString(R.string.copy_success));
                }
                break;
            // 关闭故障反馈
            case R.id.btnEndReport:
                // Sends the off request tagged 85, logs the click, and disables the button with an
                // in-progress label until handler case 85 or 93 restores it.
                controlPointManager.setFeedBackSwitch(currentUUID, false, 85);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bug_report_1");
                btnMiddleState(false, btnEndReport, getResources().getString(R.string.end_now));
                break;
            // 开启故障反馈
            case R.id.btnStartReport:
                // Same pattern for switching on: request tagged 84, then the button stays disabled
                // until case 84 or 93.
                controlPointManager.setFeedBackSwitch(currentUUID, true, 84);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bug_report_0");
                btnMiddleState(false, btnStartReport, getResources().getString(R.string.start_now));
                break;
            default:
                break;
        }
    }

    /**
     * @describe 设置反馈按钮的状态的方法
     */
    private void btnMiddleState(Boolean isEnable, Button myButton, String showContent) {
        myButton.setEnabled(isEnable);
        myButton.setText(showContent);
        // An enabled button gets the green background and a disabled one the gray background.
        if (isEnable) {
            myButton.setBackgroundResource(R.drawable.green_to_darkgreen);
        } else {
            myButton.setBackgroundResource(R.drawable.gray_shape_unable);
        }
    }


    // =========  已经开启故障反馈  定时轮询接口 Start ==========
    class CountTimeHandler extends Handler {

        public CountTimeHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the background looper; each TAG_REPORT tick calls getPlayPosition.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TAG_REPORT) {
                getPlayPosition();
            }
        }
    }


    /**
     * Runs on the background thread. In state "2" each tick adds one and schedules the next tick
     * 1000 ms later. The first tick is immediate, so the 60th tick comes about 59 s later; it
     * sends play-state request 35 instead of scheduling another tick. Outside state "2" pending
     * ticks are removed.
     */
    private void getPlayPosition() {
        count++;
        LogUtil.e(TAG, "计时器======" + count);
        if ("2".equals(feedback_state)) {
            if (count >= 60) {
                controlPointManager.getPlayStateMsg(currentUUID, 35);
            } else {
                countTimeHandler.sendEmptyMessageDelayed(TAG_REPORT, 1000);
            }
        } else {
            if (handlerThread != null) {
                // Leaving state "2" ends the chain; the looper keeps running so a later
                // return to state "2" polls again.
                countTimeHandler.removeMessages(TAG_REPORT);
            }
        }

    }

    //wifi 改变监听
    @Override
    public boolean isAddWifiChangeListener() {
        // Opts this screen into the Wi-Fi change callbacks handled by onNetChange.
        return true;
    }

    //wifi 改变回调
    @Override
    public void onNetChange(NetworkInfo.DetailedState state) {
        super.onNetChange(state);
        // Posts to the main handler, so the view switch in cases 900 and 901 runs on the main
        // thread.
        if (state == NetworkInfo.DetailedState.CONNECTED) {//wifi可用
            handler.sendEmptyMessage(900);
        } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {//wifi不可用
            handler.sendEmptyMessage(901);
        } else if (state == NetworkInfo.DetailedState.FAILED) {//wifi不可用
            handler.sendEmptyMessage(902);
        }
    }

    /**
     * Shows only the no-Wi-Fi view; it does not stop a running poll.
     */
    private void showChangeStateView() {
        llTroubleStart.setVisibility(View.GONE);
        llTroubleEnd.setVisibility(View.GONE);
        llSendTroubleReport.setVisibility(View.GONE);
        llTroubleContent.setVisibility(View.GONE);
        reTroubleWait.setVisibility(View.GONE);
        llNoWifiView.setVisibility(View.VISIBLE);
    }


    // =========  已经开启故障反馈  定时轮询接口 End ==========

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the background thread and drops any pending ticks; the field is
        // then nulled.
        if (handlerThread != null) {
            if (handlerThread.getLooper() != null) {
                handlerThread.getLooper().quit();
            }
            handlerThread = null;
        }
        if (ivCircleAnim != null) {
            ivCircleAnim.clearAnimation();
        }

    }
}
