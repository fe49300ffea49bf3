/*
 * Drives a fault-report session on one device, whose UUID comes from the launching intent. Device
 * callbacks (onMsgResult, onReceiveResultInfo, onDeviceRemoved, onNetChange) are turned into
 * messages for handler, which updates feedback_state and calls showView to pick the one visible
 * panel. The start and end buttons send a feedback switch command and stay disabled until a result
 * or failure message re-enables them. In state "2" a timer on a background HandlerThread counts
 * ticks and then asks for the play state. In state "3" the report text is requested from the
 * device if it is not already known, then split and shown.
 */
package module.setting.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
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

import com.beizi.fusion.R;

import common.base.activity.BaseActivity;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import module.pingback.PingBackManager;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

/**
 * 故障上报页面
 */
public class ReportTroubleActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;//标题
    private Button btnStartReport;//开始上报
    private Button btnEndReport;//结束上报
    private Button btnCopyContent;//复制内容
    private ImageView ivCircleAnim;//旋转加载
    private TextView tvTroubleOne;//显示的第一个内容
    private TextView tvTroubleTwo;//显示第二个内容
    private LinearLayout llTroubleStart;//开始上报
    private LinearLayout llSendTroubleReport;//开始上报view
    private LinearLayout llTroubleEnd;//结束上报
    private LinearLayout llTroubleContent;//正在处理页面
    private LinearLayout llNoWifiView;//没有连接wifi显示view
    /**
     * Values: "0" shows the start panel, "1" the end panel, "2" the waiting panel with the timer,
     * "3" the report content; any other value falls back to the start panel. It is set from the
     * intent in onResume, from switch replies and from device state info.
     */
    private String feedback_state = "0";//当前的反馈状态
    private Device currentDevice;//当前的设备
    /**
     * Stays empty when the intent carries no device; every device callback is filtered by
     * comparing against it.
     */
    private String currentUUID = "";//当前设备的uuid
    /**
     * Raised once per tick of countTimeHandler and reset to 0 when showView starts the ticks in
     * state "2".
     */
    private int count = 0;//计时，到了60次，请求播放状态
    /**
     * Set from the device's barcode reply through Utils.getQrcodeContent, or from the intent when
     * the state is "3"; formatTroubleReport splits it for display.
     */
    private String qrCodeContent = "";//信息来源
    private String codeInfoOne = "";//出现的第一句话
    /**
     * Holds the part that the copy button copies.
     */
    private String codeInfoTwo = "";//出现的第二句话
    private RelativeLayout reTroubleWait;//等待view
    private ImageView ivCircle;//等待view动画

    /**
     * TAG_REPORT messages are handled on this thread, so getPlayPosition runs off the main thread.
     */
    private HandlerThread handlerThread;//处理读取状态的handler
    private final String REPORT_HANDLE_THREAD = "com.tvguoapp.report.thread";
    private CountTimeHandler countTimeHandler;//报障倒计时
    private final int TAG_REPORT = 1001;//报障倒计时


    /**
     * Type of the most recent failed onMsgResult for this device, read by case 93 to decide which
     * button to re-enable.
     */
    private int Flag;
    /**
     * Built with no looper argument, so it runs on the thread that creates the activity; all UI
     * changes are funnelled through it. Codes: 84/85 switch replies, 86 barcode info, 13 result
     * info, 35 play state, 69 device removed, 93 failed command, 900/901 wifi
     * connected/disconnected.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 84:
                    //开启上报的结果
                    btnMiddleState(true, btnStartReport, getResources().getString(R.string.start));
                    initFeedBackView((String) msg.obj, 84);
                    break;
                case 85:
                    //关闭上报的结果
                    btnMiddleState(true, btnEndReport, getResources().getString(tv.landerel.androidphone.R.string.end));
                    initFeedBackView((String) msg.obj, 85);
                    break;
                case 86:
                    LogUtil.e(TAG, "----------------------" + msg.obj);
                    // If the extracted text is empty, formatTroubleReport does nothing and the
                    // wait spinner stays up.
                    qrCodeContent = Utils.getQrcodeContent((String) msg.obj);
                    formatTroubleReport();
                    break;
                case 13:
                    ResultInfo info = (ResultInfo) msg.obj;
                    if (info != null)
                        updateState(info);
                    break;
                case 69:
                    // Hands shouldClose=true back to the caller, then closes this page.
                    Intent intent = new Intent();
                    boolean devicesaved = true;
                    intent.putExtra("shouldClose", devicesaved);
                    setResult(RESULT_OK, intent);
                    finishPage();
                    break;
                case 35:
                    String info1 = (String) msg.obj;
                    if (!Utils.isEmptyOrNull(info1)) {
                        updateState(Utils.paseGetPlayState(info1));
                    }
                    break;
                case 93:
                    //发送/setfeedbackswitch 命令未成功
                    if (Flag == 84) {
                        btnMiddleState(true, btnStartReport, getResources().getString(R.string.start));
                    } else if (Flag == 85) {
                        btnMiddleState(true, btnEndReport, getResources().getString(tv.landerel.androidphone.R.string.end));
                    }
                    break;
                case 900:
                    showView();
                    break;
                case 901:
                    showChangeStateView();
                    break;
            }
        }
    };

    /**
     * 更新状态
     * @param info 状态信息
     */
    private void updateState(ResultInfo info) {
        // A reply with no value leaves the state and the views unchanged.
        if (info.value != null) {
            feedback_state = info.value.feedback_state;
            showView();
        }
    }

    /**
     * 格式化上报字段信息
     * 字段换行
     */
    private void formatTroubleReport() {
        if (!Utils.isEmptyOrNull(qrCodeContent)) {
            // Stops the wait spinner and swaps the wait view for the content view.
            ivCircle.clearAnimation();
            reTroubleWait.setVisibility(View.GONE);
            llTroubleContent.setVisibility(View.VISIBLE);
            // Everything from the first newline on, newline included, goes to the second line;
            // "A\nB" gives "\nB", and text without a newline gives an empty second line.
            int firstCodeIndex = qrCodeContent.indexOf("\n");
            if (firstCodeIndex < 0) {
                firstCodeIndex = qrCodeContent.length();
            }
            codeInfoTwo = qrCodeContent.substring(firstCodeIndex);
            // The first line shows a fixed string resource, not the text before the newline.
            tvTroubleOne.setText(tv.landerel.androidphone.R.string.report_trouble_one_content);
            tvTroubleTwo.setText(codeInfoTwo);
        }
    }

    /**
     * Maps a switch reply to a state: a successful start (84) gives "1", and a successful end (85)
     * gives "2", which starts the timer. On failure the state becomes "0" without a call to
     * showView, so the panel stays as it is until the next showView.
     */
    private void initFeedBackView(String iosqrcodeinfo, int type) {
        if (type == 84) {
            if (Utils.isOnFeedbackSuccess(iosqrcodeinfo)) {
                feedback_state = "1";
                showView();
            } else {
                feedback_state = "0";
            }
        } else {
            if (Utils.isOffFeedbackSuccess(iosqrcodeinfo)) {
                feedback_state = "2";
                showView();
            } else {
                feedback_state = "0";
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(tv.landerel.androidphone.R.layout.activity_trouble_report);
        // initView must run first, because initData writes tvTitle. countTimeHandler is created
        // here, before onResume calls showView, which needs it.
        initView();
        initData();
        initAction();
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        // Only removal of the current device closes the page, after a 3000 ms delay through
        // message 69.
        if (currentDevice != null && device != null) {
            if (device.getUUID().equals(currentUUID)) {
                handler.sendEmptyMessageDelayed(69, 3000);
            }
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(tv.landerel.androidphone.R.id.ivBack);
        tvTitle = (TextView) findViewById(tv.landerel.androidphone.R.id.tvTitle);
        btnStartReport = (Button) findViewById(tv.landerel.androidphone.R.id.btnStartReport);
        btnEndReport = (Button) findViewById(tv.landerel.androidphone.R.id.btnEndReport);
        btnCopyContent = (Button) findViewById(tv.landerel.androidphone.R.id.btnCopyContent);
        ivCircleAnim = (ImageView) findViewById(tv.landerel.androidphone.R.id.ivCircleAnim);
        tvTroubleOne = (TextView) findViewById(tv.landerel.androidphone.R.id.tvTroubleOne);
        tvTroubleTwo = (TextView) findViewById(tv.landerel.androidphone.R.id.tvTroubleTwo);
        llTroubleStart = (LinearLayout) findViewById(tv.landerel.androidphone.R.id.llTroubleStart);
        llSendTroubleReport = (LinearLayout) findViewById(tv.landerel.androidphone.R.id.llSendTroubleReport);
        llTroubleEnd = (LinearLayout) findViewById(tv.landerel.androidphone.R.id.llTroubleEnd);
        llTroubleContent = (LinearLayout) findViewById(tv.landerel.androidphone.R.id.llTroubleContent);
        llNoWifiView = (LinearLayout) findViewById(tv.landerel.androidphone.R.id.llNoWifiView);
        reTroubleWait = (RelativeLayout) findViewById(tv.landerel.androidphone.R.id.reTroubleWait);
        ivCircle = (ImageView) findViewById(tv.landerel.androidphone.R.id.ivCircle);
    }


    private void initData() {
        tvTitle.setText(getString(tv.landerel.androidphone.R.string.trouble_report_notice));
        Intent intent = getIntent();
        if (intent.hasExtra("currentDevice") && intent.getParcelableExtra("currentDevice") != null) {
            currentDevice = intent.getParcelableExtra("currentDevice");
            // Used as the device key in every command sent from this page.
            currentUUID = currentDevice.getUUID();
        }
        // Started once per activity; its looper is quit in onDestroy.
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
        //判断设备当前是否连接了wifi
        Intent intent = getIntent();
        // On every resume, a feedback_state extra overwrites the state reached on the page. A
        // qrCodeContent extra is taken only in state "3", and only when it is non-empty.
        if (intent.hasExtra("feedback_state") && intent.getStringExtra("feedback_state") != null) {
            feedback_state = intent.getStringExtra("feedback_state");
            if ("3".equals(feedback_state)) {
                if (intent.hasExtra("qrCodeContent") && intent.getStringExtra("qrCodeContent") != null && !"".equals(intent.getStringExtra("qrCodeContent"))) {
                    qrCodeContent = intent.getStringExtra("qrCodeContent");
                }
            }
        }
        LogUtil.e(TAG, "feedback_state=====" + feedback_state);
        // Without wifi or a hotspot, the no-wifi panel replaces the report panels.
        if (Utils.isConnectWifiOrHotSpot()) {
            showView();
        } else {
            showChangeStateView();
        }
    }

    /**
     * 设置页面的显示
     */
    private void showView() {
        // Every panel is hidden first, so only the branch below decides what is shown.
        llNoWifiView.setVisibility(View.GONE);
        llTroubleStart.setVisibility(View.GONE);
        llSendTroubleReport.setVisibility(View.GONE);
        llTroubleEnd.setVisibility(View.GONE);
        reTroubleWait.setVisibility(View.GONE);
        llTroubleContent.setVisibility(View.GONE);
        LogUtil.e(TAG, "设置feedback_state=======" + feedback_state);
        if ("0".equals(feedback_state)) {
            llTroubleStart.setVisibility(View.VISIBLE);
        } else if ("1".equals(feedback_state)) {
            llTroubleEnd.setVisibility(View.VISIBLE);
        } else if ("2".equals(feedback_state)) {
            //状态为2，开始计时，计时结束后请求播放状态
            if (llSendTroubleReport.getVisibility() == View.GONE) {
                llSendTroubleReport.setVisibility(View.VISIBLE);
                Utils.startAnim(ivCircleAnim);
            }
            // Unless already ticking, restart the count and tick at once; at 1000 ms per later tick
            // the play-state request goes out about 59 s after entering state "2".
            if (!countTimeHandler.hasMessages(TAG_REPORT)) {
                count = 0;
                countTimeHandler.sendEmptyMessage(TAG_REPORT);
            }
        } else if ("3".equals(feedback_state)) {
            //请求信息来源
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

    @Override
    public void onMsgResult(Device device, String jsonString, boolean ok, int type) {
        super.onMsgResult(device, jsonString, ok, type);
        // Successful replies for this device are dispatched by request type, and other types are
        // dropped. A failed reply for this device records its type in Flag and posts 93.
        if (ok && currentUUID.equals(device.getUUID())) {
            if (type == 84) {
                String content = jsonString;
                // Posting to handler makes the view updates run on the handler's thread rather
                // than in this callback.
                handler.sendMessage(handler.obtainMessage(84, content));
            } else if (type == 85) {
                handler.sendMessage(handler.obtainMessage(85, jsonString));
            } else if (type == 86) {
                handler.sendMessage(handler.obtainMessage(86, jsonString));
            } else if (type == 35) {
                handler.sendMessage(handler.obtainMessage(35, jsonString));
            }
        } else {
            if (currentUUID.equals(device.getUUID())) {
                Flag = type;
                handler.sendEmptyMessage(93);
            }

        }
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        // The device's ResultInfo is posted as message 13, which ignores a null info.
        if (device != null) {
            if (currentUUID.equals(device.getUUID())) {
                ResultInfo info = device.getInfo();
                Message message = handler.obtainMessage(13, info);
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case tv.landerel.androidphone.R.id.ivBack:
                finishPage();
                break;
            case tv.landerel.androidphone.R.id.btnStartReport:
                // The 84 passed here comes back as the type in onMsgResult. The button stays
                // disabled, showing the "start now" text, until message 84 or 93 arrives.
                controlPointManager.setFeedBackSwitch(currentUUID, true, 84);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bug_report_0");
                btnMiddleState(false, btnStartReport, getResources().getString(tv.landerel.androidphone.R.string.start_now));
                break;
            case tv.landerel.androidphone.R.id.btnEndReport:
                controlPointManager.setFeedBackSwitch(currentUUID, false, 85);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bug_report_1");
                btnMiddleState(false, btnEndReport, getResources().getString(tv.landerel.androidphone.R.string.end_now));
                break;
            case tv.landerel.androidphone.R.id.btnCopyContent://复制
                // Copies only the second part of the report text, and only when it is non-empty.
                if (!Utils.isEmpty(codeInfoTwo)) {
                    Utils.copyText(codeInfoTwo);
                    Utils.showDefaultToast(getString(tv.landerel.androidphone.R.string.copy_success));
                }
                break;
        }
    }

    /**
     * An enabled button gets the green background and a disabled one the gray background; the text
     * is set in both cases.
     */
    private void btnMiddleState(Boolean falg, Button btn, String text) {
        btn.setEnabled(falg);
        btn.setText(text);
        if (falg) {
            btn.setBackgroundResource(tv.landerel.androidphone.R.drawable.green_to_darkgreen);
        } else {
            btn.setBackgroundResource(tv.landerel.androidphone.R.drawable.gray_shape_unable);
        }
    }


    /**
     * Bound to handlerThread's looper, which initData supplies.
     */
    class CountTimeHandler extends Handler {

        public CountTimeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TAG_REPORT) {
                getPlayPosition();
            }
        }
    }

    /**
     * Trace: showView sets count to 0 and sends a tick. Ticks 1 to 59 each queue the next tick. At
     * 60 the play state is requested with type 35 and no further tick is queued, so polling
     * resumes only when the reply brings showView back in state "2" with no tick pending.
     */
    private void getPlayPosition() {
        count += 1;
        LogUtil.e(TAG, "计时器======" + count);
        if ("2".equals(feedback_state)) {
            if (count >= 60) {
                controlPointManager.getPlayStateMsg(currentUUID, 35);
            } else {
                countTimeHandler.sendEmptyMessageDelayed(TAG_REPORT, 1000);
            }
        } else {
            // Leaving state "2" ends the ticks instead of rescheduling; the looper keeps running so
            // a later return to state "2" polls again.
            countTimeHandler.removeMessages(TAG_REPORT);
        }
    }

    /**
     * wifi改变时的广播回调
     * @param useCurrentState 网络类型
     * @param detailedState 当前的wifi状态
     */
    @Override
    public void onNetChange(int useCurrentState, NetworkInfo.DetailedState detailedState) {
        // Only wifi events are handled, and only they reach the base class; other network types
        // are ignored.
        switch (useCurrentState) {
            case ConnectivityManager.TYPE_WIFI:
                super.onNetChange(useCurrentState, detailedState);
                // A connection or disconnection is posted to handler so the panel switch runs on
                // the handler's thread.
                if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
                    handler.sendEmptyMessage(900);
                } else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
                    handler.sendEmptyMessage(901);
                } else if (detailedState == NetworkInfo.DetailedState.FAILED) {
                    handler.sendEmptyMessage(902);
                }
                break;
        }
    }

    /**
     * 显示未连接wifi的界面
     */
    private void showChangeStateView() {
        // feedback_state is left untouched, so a reconnect (message 900) restores the panel for
        // the saved state.
        llTroubleStart.setVisibility(View.GONE);
        llTroubleEnd.setVisibility(View.GONE);
        llSendTroubleReport.setVisibility(View.GONE);
        llTroubleContent.setVisibility(View.GONE);
        reTroubleWait.setVisibility(View.GONE);
        llNoWifiView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quit the looper so the timer thread ends with the page.
        if (handlerThread != null) {
            if (handlerThread.getLooper() != null)
                handlerThread.getLooper().quit();
            handlerThread = null;
        }
        // Stops the rotation of the waiting panel's icon.
        if (ivCircleAnim != null) {
            ivCircleAnim.clearAnimation();
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }
}
