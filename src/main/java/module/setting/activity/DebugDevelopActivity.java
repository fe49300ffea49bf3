/*
 * Provides a developer screen that sends test commands to one controlled device and shows what
 * comes back. launchMe can attach the target device as an intent extra, and its UUID is kept in
 * currentUUID. Most buttons pass that UUID and an integer code to ControlPointManager. Replies
 * arrive through the BaseActivity callbacks, which post them to one main-thread Handler keyed by
 * the same code, where they become toasts or label updates. Views must be found before data,
 * listeners and the embedded WebView are set up, and the device build-type labels are re-queried
 * on every resume.
 */
package module.setting.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import common.base.activity.BaseActivity;
import common.manager.ControlPointManager;
import common.manager.EarphoneManager;
import common.manager.MyLinearLayoutManager;
import common.manager.TimerServiceManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LoginJavaScriptInterface;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.game.H5GameWebActivity;
import module.qimo.aidl.Device;
import module.qimo.aidl.IAction;
import module.qimo.model.CmdMapWrap;
import module.setting.control.MirrorRotationAdapter;
import module.setting.model.RotationModel;
import module.web.activity.BaiduYunSubtitleActivity;

import org.json.JSONException;
import org.json.JSONObject;

import support.iqiyi.scan.QiyiScanController;

import tv.landerel.androidphone.R;

/**
 * All buttons share one onClick that switches on the view id, and earphone mode changes come back
 * through EarphoneManager's callback interface.
 */
public class DebugDevelopActivity extends BaseActivity implements View.OnClickListener, EarphoneManager.IEarphoneCallback {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvCurrentType;
    private TextView tvTypeOne;
    private TextView tvTypeTwo;
    private Button btnChangeOne;
    private Button btnChangeTwo;
    private EditText etSendOrder;
    private Button btnSendOrder;
    private EditText etJsonOrder;
    private Button btnJsonOrder;
    private TextView tvShowJsonMsg;
    private TextView tvCurrentAppType;
    private TextView tvTypeAppOne;
    private TextView tvTypeAppTwo;
    private Button btnChangeAppOne;
    private Button btnChangeAppTwo;
    private Button btnOpenDebug;
    private Button btnCloseDebug;
    private Button btnOpenEarphone;
    private Button btnCloseEarphone;
    private Button btnSyncEarphone;
    private Button btnStartTimer, btnSubtitle, btnResSwitch;
    private Button btnStopTimer;
    private Button btnSelfPlayer;
    private Button btnDefaultPlayer;
    private Button btnBigPlayer;
    private Button btnNormalPlayer;
    private Button btnReplyPlayer;
    private Button btnReplyQimoPlayer;
    private Button btnForceQiyiPlayer;
    private Button btnResetQiyiPlayer;
    private EditText etVideoUrl;
    private Button btnPushVideo;
    private Button btnCrash;
    private Button btnStartQuick;
    private Button btnStopQuick;
    private Button btnResetQuick;
    private Button btnNormalSpeed, btnTwoSpeed, btnThreeSpeed, btnFourSpeed;
    private Button btnSendMsg;
    private Button btnGetMsg;
    private Button btnUnBindDevice;
    private Button btnScan;
    private Button btnStartProxy;
    private Button btnStopProxy;
    private Button btnH5Game;
    private Button btnStartValroVia;
    private Button btnStopValroVia;
    private EditText etH5Game;
    private RecyclerView rcRotationList;

    private EarphoneManager earphoneManager;
    private MirrorRotationAdapter mirrorRotationAdapter;
    /**
     * Set only from the launch intent; stays null when no device extra was passed.
     */
    private Device currentDevice = null;
    /**
     * UUID of the target device: it addresses outgoing commands and filters the device and result
     * callbacks, so events for other devices are ignored.
     */
    private String currentUUID = "";
    /**
     * Build type the device reports, expected to be stable, beta or develop; initTextView lays out
     * the three device labels from it.
     */
    private String currentType = "stable";
    /**
     * Records which alternative label the pending version change used: 1 for tvTypeOne, 2 for
     * tvTypeTwo, 0 for none. Handler case 40 reads it to learn the new current type.
     */
    private int changeVersion = 0;
    private WebView webView;
    /**
     * Filled once in initData and shared with the rotation adapter; adapter positions index
     * straight into this list.
     */
    private List<RotationModel> rotationModels = new ArrayList<>();
    private LinearLayout llMirrorRotation;

    /**
     * Starts this screen, attaching the device from Utils.getControlDevice as the currentDevice
     * extra only when that call returns one.
     */
    public static void launchMe(Context context) {
        Intent intent = new Intent(context, DebugDevelopActivity.class);
        Device device = Utils.getControlDevice();
        if (device != null) {
            intent.putExtra("currentDevice", device);
        }
        // Starting an activity from a non-activity context such as the Application requires
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the startActivity call.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_develop);
        // Order matters: initData writes tvTitle and attaches the rotation adapter, initAction
        // registers listeners, and initWebView configures webView, and all of them need the views
        // that initView looks up first.
        initView();
        initData();
        initAction();
        initWebView();
    }

    public void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCurrentType = (TextView) findViewById(R.id.tvCurrentType);
        tvTypeOne = (TextView) findViewById(R.id.tvTypeOne);
        tvTypeTwo = (TextView) findViewById(R.id.tvTypeTwo);
        btnChangeOne = (Button) findViewById(R.id.btnChangeOne);
        btnChangeTwo = (Button) findViewById(R.id.btnChangeTwo);
        etSendOrder = (EditText) findViewById(R.id.etSendOrder);
        btnSendOrder = (Button) findViewById(R.id.btnSendOrder);
        etJsonOrder = (EditText) findViewById(R.id.etJsonOrder);
        btnJsonOrder = (Button) findViewById(R.id.btnJsonOrder);
        tvShowJsonMsg = (TextView) findViewById(R.id.tvShowJsonMsg);
        tvCurrentAppType = (TextView) findViewById(R.id.tvCurrentAppType);
        tvTypeAppOne = (TextView) findViewById(R.id.tvTypeAppOne);
        tvTypeAppTwo = (TextView) findViewById(R.id.tvTypeAppTwo);
        btnChangeAppOne = (Button) findViewById(R.id.btnChangeAppOne);
        btnChangeAppTwo = (Button) findViewById(R.id.btnChangeAppTwo);
        btnOpenDebug = (Button) findViewById(R.id.btnOpenDebug);
        btnCloseDebug = (Button) findViewById(R.id.btnCloseDebug);
        btnOpenEarphone = (Button) findViewById(R.id.btnOpenEarphone);
        btnCloseEarphone = (Button) findViewById(R.id.btnCloseEarphone);
        btnSyncEarphone = (Button) findViewById(R.id.btnsyncEarphone);
        btnStartTimer = (Button) findViewById(R.id.btnOpenTimer);
        btnStopTimer = (Button) findViewById(R.id.btnCloseTimer);
        btnSubtitle = (Button) findViewById(R.id.btnbaidsubtitleid);
        btnResSwitch = (Button) findViewById(R.id.btnResSwitchId);
        btnSelfPlayer = (Button) findViewById(R.id.btnSelfPlayer);
        btnDefaultPlayer = (Button) findViewById(R.id.btnDefaultPlayer);
        btnBigPlayer = (Button) findViewById(R.id.btnBigPlayer);
        btnNormalPlayer = (Button) findViewById(R.id.btnCompatiblePlayer);
        btnReplyPlayer = (Button) findViewById(R.id.btnReplyPlayer);
        btnReplyQimoPlayer = (Button) findViewById(R.id.btnReplyCompatiblePlayer);
        btnForceQiyiPlayer = (Button) findViewById(R.id.btnForceQiyiPlayer);
        btnResetQiyiPlayer = (Button) findViewById(R.id.btnResetQiyiPlayer);
        etVideoUrl = (EditText) findViewById(R.id.etVideoUrl);
        btnPushVideo = (Button) findViewById(R.id.btnPushVideo);
        btnCrash = (Button) findViewById(R.id.btnCrash);
        btnStartQuick = (Button) findViewById(R.id.btnStartQuick);
        btnStopQuick = (Button) findViewById(R.id.btnStopQuick);
        btnResetQuick = (Button) findViewById(R.id.btnResetQuick);
        btnNormalSpeed = (Button) findViewById(R.id.normalSpeed);
        btnTwoSpeed = (Button) findViewById(R.id.twoSpeed);
        btnThreeSpeed = (Button) findViewById(R.id.threeSpeed);
        btnFourSpeed = (Button) findViewById(R.id.fourSpeed);
        btnSendMsg = (Button) findViewById(R.id.btnSendMsg);
        btnGetMsg = (Button) findViewById(R.id.btnGetMsg);
        webView = (WebView) findViewById(R.id.wvWebView);
        btnUnBindDevice = (Button) findViewById(R.id.btnUnBind);
        btnScan = (Button) findViewById(R.id.btnScan);
        btnStartProxy = (Button) findViewById(R.id.btnStartProxy);
        btnStopProxy = (Button) findViewById(R.id.btnStopProxy);
        llMirrorRotation = (LinearLayout) findViewById(R.id.llMirrorRotation);
        rcRotationList = findViewById(R.id.rcRotationList);
        btnH5Game = (Button) findViewById(R.id.btnH5Game);
        etH5Game = (EditText) findViewById(R.id.etH5Game);
        btnStartValroVia = findViewById(R.id.btnStartValroVia);
        btnStopValroVia = findViewById(R.id.btnStopValroVia);
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebView() {
        // Utils.initWebView returns the settings object that the rest of this method goes on to
        // adjust.
        WebSettings settings = Utils.initWebView(webView);
        // The JavaScript bridge is attached only on API 18 and later; on older releases the page
        // gets neither the QYQD object nor the injected login script.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Page scripts reach MyJavascriptInterface.pushVideo through the global name QYQD.
            webView.addJavascriptInterface(new MyJavascriptInterface(), "QYQD");
            LoginJavaScriptInterface.injectLoginJS(webView, this);
        }

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Both client overrides below only call through to the default behaviour.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Because a WebViewClient is set, links followed from this fixed start page load inside
        // this WebView rather than in an outside browser.
        webView.loadUrl("https://www.baidu.com");
        webView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    //webView下载监听
    private class MyWebViewDownLoadListener implements DownloadListener {

        /**
         * Hands any download link to whatever app handles ACTION_VIEW for it; when no app can, the
         * exception is only logged and the user sees nothing.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers this activity with the earphone manager, reads the target device, fills the app
     * build-type labels and builds the mirror rotation list.
     */
    public void initData() {
        earphoneManager = EarphoneManager.getmInstance();
        earphoneManager.init(this, this);

        Intent intent = getIntent();
        // The UUID and title are taken from the extra only when it exists and is non-null;
        // otherwise currentUUID keeps its initial value and the title stays as the layout set it.
        if (intent.hasExtra("currentDevice") && null != intent.getParcelableExtra("currentDevice")) {
            currentDevice = intent.getParcelableExtra("currentDevice");
            currentUUID = currentDevice.getUUID();
            tvTitle.setText(currentDevice.getFriendlyName());
        }
        initPhoneType();

        // Maps each rotation code to its button label; the code string is what OnItemClick later
        // parses as an int, so codes must stay numeric.
        HashMap<String, String> rotationMaps = new HashMap<>();
        rotationMaps.put("0", "恢复正常");
        rotationMaps.put("1", "FLIP_V");
        rotationMaps.put("2", "FLIP_H");
        rotationMaps.put("3", "旋转90度");
        rotationMaps.put("4", "旋转180度");
        rotationMaps.put("5", "旋转270度");
        rotationMaps.put("6", "自动旋转");

        // HashMap iteration order is not the order of the put calls, so the list shows entries in
        // the map's own iteration order.
        for (Map.Entry<String, String> entry : rotationMaps.entrySet()) {
            RotationModel rotationModel = new RotationModel();
            rotationModel.setBtCode(entry.getKey());
            rotationModel.setBtName(entry.getValue());
            rotationModels.add(rotationModel);
        }

        initMirrorAdapter();
    }

    private void initMirrorAdapter() {
        rcRotationList.setLayoutManager(new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mirrorRotationAdapter = new MirrorRotationAdapter(this, rotationModels);
        rcRotationList.setAdapter(mirrorRotationAdapter);
        mirrorRotationAdapter.setOnItemClickListener(new MirrorRotationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // keep the current stretch digit, put the chosen rotation in the tens digit
                int linkStretchMode = DeviceUtil.getStretchMode();
                // Example: a stretch mode of 23 keeps its ones digit 3; choosing the entry coded 4
                // gives 3 + 4 * 10 = 43, sent as the string 43.
                int linkRotationCode = linkStretchMode % 10;
                String rotationCode = rotationModels.get(position).getBtCode();
                int rotationModes = Integer.parseInt(rotationCode);
                int mode = linkRotationCode + rotationModes * 10;
                // The target UUID here comes from DeviceUtil.getUUID, not from currentUUID. The
                // reply comes back under code 198, which the handler turns into the rotation
                // toast.
                controlPointManager.setScreen(DeviceUtil.getUUID(), String.valueOf(mode), 198);

            }
        });
    }

    /**
     * Every view registered here routes to onClick, so a button added here also needs a matching
     * case in that switch.
     */
    public void initAction() {
        ivBack.setOnClickListener(this);
        btnChangeOne.setOnClickListener(this);
        btnChangeTwo.setOnClickListener(this);
        btnSendOrder.setOnClickListener(this);
        btnJsonOrder.setOnClickListener(this);
        btnChangeAppOne.setOnClickListener(this);
        btnChangeAppTwo.setOnClickListener(this);
        btnOpenDebug.setOnClickListener(this);
        btnCloseDebug.setOnClickListener(this);
        btnOpenEarphone.setOnClickListener(this);
        btnCloseEarphone.setOnClickListener(this);
        btnSyncEarphone.setOnClickListener(this);
        btnStartTimer.setOnClickListener(this);
        btnStopTimer.setOnClickListener(this);
        btnSubtitle.setOnClickListener(this);
        btnResSwitch.setOnClickListener(this);
        btnSelfPlayer.setOnClickListener(this);
        btnDefaultPlayer.setOnClickListener(this);
        btnBigPlayer.setOnClickListener(this);
        btnNormalPlayer.setOnClickListener(this);
        btnReplyPlayer.setOnClickListener(this);
        btnReplyQimoPlayer.setOnClickListener(this);
        btnForceQiyiPlayer.setOnClickListener(this);
        btnResetQiyiPlayer.setOnClickListener(this);
        btnPushVideo.setOnClickListener(this);
        btnCrash.setOnClickListener(this);
        btnStartQuick.setOnClickListener(this);
        btnStopQuick.setOnClickListener(this);
        btnResetQuick.setOnClickListener(this);
        btnNormalSpeed.setOnClickListener(this);
        btnTwoSpeed.setOnClickListener(this);
        btnThreeSpeed.setOnClickListener(this);
        btnFourSpeed.setOnClickListener(this);
        btnSendMsg.setOnClickListener(this);
        btnGetMsg.setOnClickListener(this);
        btnUnBindDevice.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        btnStartProxy.setOnClickListener(this);
        btnStopProxy.setOnClickListener(this);
        btnH5Game.setOnClickListener(this);
        btnStartValroVia.setOnClickListener(this);
        btnStopValroVia.setOnClickListener(this);
    }

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * messages run there and may touch views. msg.what is the code sent with each command. For
     * most codes msg.obj is the device's reply string, and Utils.isOperateSuccess picks a success
     * or a failure toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reply to getVersion; InitType parses the build type out of it.
                case 39:
                    InitType((String) msg.obj);
                    break;
                // Reply to changeVersion. The chosen label's text is copied before initTextView
                // rewrites the labels, because afterwards that label shows a different type. With
                // changeVersion at 0 the reply changes nothing.
                case 40:
                    if (changeVersion == 1) {
                        currentType = tvTypeOne.getText().toString();
                        initTextView();
                    } else if (changeVersion == 2) {
                        currentType = tvTypeTwo.getText().toString();
                        initTextView();
                    }
                    break;
                // Posted when the target device reappears, to refresh its version.
                case 56:
                    getDeviceVersion();
                    break;
                // Posted when the target device goes away: the caller receives RESULT_OK with
                // shouldClose set to true, and this screen finishes.
                case 57:
                    Intent msgIntent = new Intent();
                    msgIntent.putExtra("shouldClose", true);
                    setResult(Activity.RESULT_OK, msgIntent);
                    finishPage();
                    break;
                // Acknowledges a plain order; the reply content is not checked.
                case 44:
                    Utils.showDefaultToast("发送命令成功", new int[0]);
                    break;
                // Shows the raw reply to a JSON order exactly as it arrived.
                case 46:
                    tvShowJsonMsg.setText((String) msg.obj);
                    break;
                case 159:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("开启qls加速成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("开启qls加速失败", new int[0]);
                    }
                    break;
                // Unlike cases 159 and 161, this one shows the success text without checking the
                // reply.
                case 160:
                    Utils.showDefaultToast("关闭qls加速成功", new int[0]);
                    break;
                case 161:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("qls恢复默认成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("qls恢复默认失败", new int[0]);
                    }
                    break;
                // Shared by all four playback speed buttons, so each of them produces the same
                // toast.
                case 163:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("速度切换成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("速度切换失败", new int[0]);
                    }
                    break;
                case 76:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("Debug模式开启成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("Debug模式开启失败", new int[0]);
                    }
                    break;
                case 77:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("Debug模式关闭成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("Debug模式关闭失败", new int[0]);
                    }
                    break;
                case 123:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("自主播放器切换成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("自主播放器切换失败", new int[0]);
                    }
                    break;
                case 124:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("系统播放器切换成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("系统播放器切换失败", new int[0]);
                    }
                    break;
                case 127:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("奇魔(大播放)切换成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("奇魔(大播放)切换失败", new int[0]);
                    }
                    break;
                case 128:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("奇魔(兼容模式)切换成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("奇魔(兼容模式)切换失败", new int[0]);
                    }
                    break;
                case 141:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("播放器复原成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("播放器复原失败", new int[0]);
                    }
                    break;
                case 142:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("奇魔播放复原成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("奇魔播放复原失败", new int[0]);
                    }
                    break;
                // 0x9C and 0x9D are 156 and 157, the codes that the force and reset buttons send.
                case 0x9C:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("强制大播放成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("强制大播放失败", new int[0]);
                    }
                    break;
                case 0x9D:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("取消强制大播放成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("取消强制大播放失败", new int[0]);
                    }
                    break;
                case 174:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("发送成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("发送失败", new int[0]);
                    }
                    break;
                case 175:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        // On success the raw reply is appended to the toast text.
                        Utils.showDefaultToast("获取信息成功" + msg.obj, new int[0]);
                    } else {
                        Utils.showDefaultToast("获取信息失败", new int[0]);
                    }
                    break;
                // Produced by unbind, whose callback sets obj to the string success or offline;
                // anything but success shows the failure text.
                case 199:
                    if (("" + msg.obj).equals("success")) {
                        Utils.showDefaultToast("解绑绑定成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("解绑绑定失败", new int[0]);
                    }
                    break;
                // Reply to a rotation chosen from the mirror list.
                case 198:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("旋转成功", new int[0]);
                    } else {
                        Utils.showDefaultToast("旋转失败", new int[0]);
                    }
                    break;
                // Shows any String payload as a long toast; payloads of other types are dropped
                // silently.
                case 200:
                    if (msg.obj instanceof String) {
                        Toast.makeText(DebugDevelopActivity.this, msg.obj + "", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    /**
     * Clears any pending version choice and asks the device for its version each time the screen
     * comes to the foreground, so the device labels are refreshed on each return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        changeVersion = 0;
        getDeviceVersion();
    }

    /**
     * Events for other devices go to the base class only. For the target device the work is posted
     * to the handler rather than done on the callback's thread.
     */
    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        if (currentUUID.equals(device.getUUID())) {
            handler.sendEmptyMessage(56);
        }
    }

    /**
     * Only removal of the target device closes this screen, through handler case 57.
     */
    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        if (currentUUID.equals(device.getUUID())) {
            handler.sendEmptyMessage(57);
        }
    }

    /**
     * Forwards a result only when isErr is true and it concerns the target device; cmdWhat becomes
     * the message code and the reply string becomes its payload.
     */
    @Override
    public void onMsgResult(Device device, String res, boolean isErr, int cmdWhat) {
        super.onMsgResult(device, res, isErr, cmdWhat);
        if (isErr && currentUUID.equals(device.getUUID()))
            handler.sendMessage(handler.obtainMessage(cmdWhat, res));
    }

    /**
     * The reply comes back as message 39 and is handled by InitType.
     */
    private void getDeviceVersion() {
        controlPointManager.getVersion(currentUUID, 39);
    }

    /**
     * Most cases send one ControlPointManager command tagged with a code that selects the handler
     * case for its reply.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                this.finishPage();
                break;
            case R.id.btnChangeOne:
                // changeVersion is set before the request goes out, so that case 40 can tell which
                // label's text became current.
                changeVersion = 1;
                controlPointManager.changeVersion(currentUUID, 40, tvTypeOne.getText().toString());
                break;
            case R.id.btnChangeTwo:
                changeVersion = 2;
                controlPointManager.changeVersion(currentUUID, 40, tvTypeTwo.getText().toString());
                break;
            case R.id.btnSendOrder:
                // An empty field shows a prompt and returns before anything is sent; the order
                // that is sent has been trimmed.
                if (Utils.isEmpty(etSendOrder.getText().toString())) {
                    Utils.showDefaultToast(getString(R.string.input_order), new int[0]);
                    return;
                }
                String order = etSendOrder.getText().toString().trim();
                controlPointManager.sendOrder(currentUUID, 44, order);
                break;
            case R.id.btnJsonOrder:
                if (Utils.isEmpty(etJsonOrder.getText().toString())) {
                    Utils.showDefaultToast(getString(R.string.input_order), new int[0]);
                    return;
                }
                controlPointManager.sendJsonOrder(currentUUID, 46, etJsonOrder.getText().toString().trim());
                break;
            case R.id.btnChangeAppOne:
                // Changes only the app's locally saved build type, then redraws the app labels
                // from it; no device command is sent.
                PreferenceUtil.getmInstance().setVersionType(tvTypeAppOne.getText().toString());
                initPhoneType();
                break;
            case R.id.btnChangeAppTwo:
                PreferenceUtil.getmInstance().setVersionType(tvTypeAppTwo.getText().toString());
                initPhoneType();
                break;
            case R.id.btnOpenDebug:
                controlPointManager.openDebugMode(currentUUID, 76);
                break;
            case R.id.btnCloseDebug:
                controlPointManager.closeDebugMode(currentUUID, 77);
                break;
            case R.id.btnOpenEarphone:
                // Seat is set to 0 before the manager's onClick switches earphone mode on; the
                // outcome arrives through earPhoneState.
                earphoneManager.setSeat("0");
                earphoneManager.onClick();
                break;
            case R.id.btnCloseEarphone:
                controlPointManager.stopAudioClient(currentUUID, 98);
                break;
            case R.id.btnOpenTimer:
                // The debug timer is initialised before the suspension service starts.
                TimerServiceManager.getmInstance().initDebugTimer();
                TimerServiceManager.getmInstance().startDebugSuspensionService();
                break;
            case R.id.btnCloseTimer:
                TimerServiceManager.getmInstance().stopDebugSuspensionService();
                break;
            case R.id.btnsyncEarphone:
                earphoneManager.syncEarphone();
                break;
            case R.id.btnbaidsubtitleid:
                // The subtitle and resolution test screens both receive the target UUID under the
                // uuid extra.
                Intent subtitleintent = new Intent(this, BaiduYunSubtitleActivity.class);
                subtitleintent.putExtra("uuid", currentUUID);
                startMyActivity(subtitleintent);
                break;
            case R.id.btnResSwitchId:
                Intent intent = new Intent(this, SwitchResTestActivity.class);
                intent.putExtra("uuid", currentUUID);
                startMyActivity(intent);
                break;
            case R.id.btnSelfPlayer:
                // Each player-mode button sends its own code, so each has its own pair of toasts
                // in the handler.
                controlPointManager.switchPlayerMode(currentUUID, 123, true);
                break;
            case R.id.btnDefaultPlayer:
                controlPointManager.switchPlayerMode(currentUUID, 124, false);
                break;
            case R.id.btnBigPlayer:
                controlPointManager.switchQimoPlayerMode(currentUUID, 127, true);
                break;
            case R.id.btnCompatiblePlayer:
                controlPointManager.switchQimoPlayerMode(currentUUID, 128, false);
                break;
            case R.id.btnReplyPlayer:
                controlPointManager.replyPlayerMode(currentUUID, 141, true);
                break;
            case R.id.btnReplyCompatiblePlayer:
                controlPointManager.replyPlayerMode(currentUUID, 142, false);
                break;
            case R.id.btnForceQiyiPlayer:
                controlPointManager.switchQiyiPlayerMode(currentUUID, 0x9C, true);
                break;
            case R.id.btnResetQiyiPlayer:
                controlPointManager.switchQiyiPlayerMode(currentUUID, 0x9D, false);
                break;
            case R.id.btnPushVideo:
                if (Utils.isEmpty(etVideoUrl.getText().toString())) {
                    Utils.showDefaultToast("请输入视频URL/tvid", new int[0]);
                    return;
                }
                // Example: input 12345 sends tvid and aid 12345 with an empty url; input starting
                // with http is sent as the url with the default tvid 227801800.
                String videoUrl = etVideoUrl.getText().toString();
                String tvId = "227801800";
                String videoId = "";
                // an http input is pushed as a url, anything else as a tvid
                if (videoUrl.startsWith("http")) {
                    videoId = videoUrl;
                } else {
                    tvId = videoUrl;
                }
                // Unlike the other commands, the push is described by a built request object
                // carrying the UUID, ids and fixed test values.
                ControlPointManager.Builder builder = new ControlPointManager.Builder()
                        .setUUID(currentUUID)
                        .setIsChangerres("false")
                        .setRes("10001")
                        .setUrl(videoId)
                        .setSession("1234567890")
                        .setKey(Utils.getQiyiId())
                        .setTag(99)
                        .setChangestream("false")
                        .setFc("hot_0401_5")
                        .setTvid(tvId)
                        .setAid(tvId)
                        .setDanmaku();
                controlPointManager.pushNetVideo(builder.build());
                break;
            case R.id.btnCrash:
                // Integer division by zero throws ArithmeticException out of this click handler.
                int i = 1 / 0;
                break;
            case R.id.btnStartQuick:
                // The three quick-mode states are sent as the strings true, false and selfconfig,
                // each with its own reply code.
                controlPointManager.switchQuickMode(currentUUID, "true", 159);
                break;
            case R.id.btnStopQuick:
                controlPointManager.switchQuickMode(currentUUID, "false", 160);
                break;
            case R.id.btnResetQuick:
                controlPointManager.switchQuickMode(currentUUID, "selfconfig", 161);
                break;
            case R.id.normalSpeed:
                controlPointManager.setPlaySpeed(currentUUID, "1.0", 163);
                break;
            case R.id.twoSpeed:
                controlPointManager.setPlaySpeed(currentUUID, "1.25", 163);
                break;
            case R.id.threeSpeed:
                controlPointManager.setPlaySpeed(currentUUID, "1.5", 163);
                break;
            case R.id.fourSpeed:
                controlPointManager.setPlaySpeed(currentUUID, "2.0", 163);
                break;
            case R.id.btnSendMsg:
                // The SMS send and get replies arrive as 174 and 175.
                controlPointManager.sendSms(currentUUID, 174);
                break;
            case R.id.btnGetMsg:
                controlPointManager.getSms(currentUUID, 175);
                break;
            case R.id.btnUnBind:
                unbind();
                break;
            case R.id.btnScan:
                QiyiScanController.INSTANCE.startScan(this);
                break;
            case R.id.btnStartProxy:
                // The proxy calls give no reply here; the toast only confirms that the call was
                // made.
                CmdMapWrap.INSTANCE.startPushProxy(currentUUID);
                Utils.showDefaultToast("已启动", new int[0]);
                break;
            case R.id.btnStopProxy:
                CmdMapWrap.INSTANCE.stopPushProxy();
                Utils.showDefaultToast("已关闭", new int[0]);
                break;
            case R.id.btnH5Game:
                // The H5 game screen receives the field text as it is, even when empty.
                H5GameWebActivity.Companion.launchMe(this, etH5Game.getText().toString());
                break;
            case R.id.btnStartValroVia:
                // The result arrives through the lambda instead of the handler, and the toast
                // shows whether Utils.isOperateSuccess accepts it.
                CmdMapWrap.INSTANCE.switchValroViaForDebug(currentUUID, true,
                        s -> Utils.showDefaultToast("是否成功？" + Utils.isOperateSuccess(s), new int[0]));
                break;
            case R.id.btnStopValroVia:
                CmdMapWrap.INSTANCE.switchValroViaForDebug(currentUUID, false,
                        s -> Utils.showDefaultToast("是否成功？" + Utils.isOperateSuccess(s), new int[0]));
                break;
        }
    }

    /**
     * Sends the unbind request with a binder callback instead of a handler code. performAction may
     * run on a binder thread, so it only posts message 199 with success when the result is the
     * string true, and offline otherwise.
     */
    private void unbind() {
        IAction.Stub unbindBinder = new IAction.Stub() {
            @Override
            public void performAction(String result) throws RemoteException {
                Message msg = handler.obtainMessage(199);
                msg.obj = "true".equals(result) ? "success" : "offline";
                handler.sendMessage(msg);
            }
        };

        ControlPointManager.getmInstance().unBindDevice(currentUUID, unbindBinder);
    }

    /**
     * Shows the saved app build type and offers the other two types on the switch buttons.
     * Example: saved beta gives the alternatives stable and develop. An unrecognised value is
     * shown, but the alternative labels keep their previous text.
     */
    private void initPhoneType() {
        String controlDevicePortType = PreferenceUtil.getmInstance().getVersionType();
        tvCurrentAppType.setText(controlDevicePortType);
        if ("stable".equals(controlDevicePortType)) {
            tvTypeAppOne.setText("beta");
            tvTypeAppTwo.setText("develop");
        } else if ("beta".equals(controlDevicePortType)) {
            tvTypeAppOne.setText("stable");
            tvTypeAppTwo.setText("develop");
        } else if ("develop".equals(controlDevicePortType)) {
            tvTypeAppOne.setText("stable");
            tvTypeAppTwo.setText("beta");
        }
    }

    /**
     * Parses the version reply as JSON. When its value object has result true, the otaflag string
     * becomes currentType and the labels are redrawn; otherwise the labels reset to stable with
     * beta and develop offered. Empty or null input is ignored, and malformed JSON is only logged.
     */
    private void InitType(String msg) {
        if (!Utils.isEmptyOrNull(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                JSONObject value = jsonObject.optJSONObject("value");
                if (value != null && value.optBoolean("result")) {
                    currentType = value.optString("otaflag");
                    initTextView();
                } else {
                    tvCurrentType.setText("stable");
                    tvTypeOne.setText("beta");
                    tvTypeTwo.setText("develop");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the same three-way layout as initPhoneType to the device labels, driven by
     * currentType; a type outside the three leaves all three labels unchanged.
     */
    private void initTextView() {
        if ("stable".equals(currentType)) {
            currentType = "stable";
            tvCurrentType.setText("stable");
            tvTypeOne.setText("beta");
            tvTypeTwo.setText("develop");
        } else if ("beta".equals(currentType)) {
            tvCurrentType.setText("beta");
            tvTypeOne.setText("stable");
            tvTypeTwo.setText("develop");
        } else if ("develop".equals(currentType)) {
            tvCurrentType.setText("develop");
            tvTypeOne.setText("stable");
            tvTypeTwo.setText("beta");
        }
    }

    /**
     * Called by EarphoneManager after its mode changes; reports the new state as a toast.
     */
    @Override
    public void earPhoneState(boolean isOpen) {
        if (isOpen) {
            Utils.showDefaultToast("Earphone模式开启成功", new int[0]);
        } else {
            Utils.showDefaultToast("Earphone模式关闭成功", new int[0]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued handler messages are dropped so none run against a destroyed screen. The earphone
        // manager is then released and the field cleared, so the null check keeps a second release
        // from happening.
        handler.removeCallbacksAndMessages(null);
        if (null != earphoneManager) {
            earphoneManager.releaseData();
            earphoneManager = null;
        }
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    /**
     * Only methods marked JavascriptInterface are reachable from page scripts, and the WebView
     * invokes them on a background thread rather than the main thread.
     */
    private class MyJavascriptInterface {

        @JavascriptInterface
        public void pushVideo(String videoId) {
            // Does the same push as the push button, except that the page's id is always sent as
            // the url, the tvid is fixed and no aid is set; an empty id only shows a prompt.
            if (Utils.isEmpty(videoId)) {
                Utils.showDefaultToast(getString(R.string.input_video_url), new int[0]);
                return;
            }
            ControlPointManager.Builder builder = new ControlPointManager.Builder()
                    .setUUID(currentUUID)
                    .setIsChangerres("false")
                    .setRes("10001")
                    .setUrl(videoId)
                    .setSession("1234567890")
                    .setKey(Utils.getQiyiId())
                    .setTag(99)
                    .setChangestream("false")
                    .setFc("hot_0401_5")
                    .setTvid("4218271")
                    .setDanmaku();
            controlPointManager.pushNetVideo(builder.build());
        }
    }

}
