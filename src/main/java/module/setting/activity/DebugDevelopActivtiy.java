/*
 * A debug screen for one remote playback device, whose identity comes from the launching intent,
 * plus a local setting for the app's own release channel. Each button sends a command through the
 * inherited controlPointManager with an integer tag. onMsgResult turns each reply for the same
 * device into a handler Message whose what is that tag, and handleMessage applies it to the views
 * or shows a toast. The device and app channel views show the current value of stable, beta or
 * develop next to the other two, which the change buttons pick from. An embedded WebView can also
 * push a video URL through a JavaScript bridge.
 */
package module.setting.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.ControlPointManager;
import common.manager.EarphoneManager;
import common.manager.TimerServiceManager;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import module.qimo.aidl.Device;
import module.web.activity.BaiduYunSubtitleActivity;

import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

/**
 * One activity is both the click listener for every control and the earphone callback, so all UI
 * events land in onClick and earphone state changes land in earPhoneState.
 */
public class DebugDevelopActivtiy extends BaseActivity implements View.OnClickListener,
        EarphoneManager.IEarphoneCallback {

    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Device channel currently reported by the device, filled by InitType or initTextView.
     */
    private TextView tvCurrentType;
    /**
     * The two option labels hold the channels not currently active, and their text is what
     * btnChangeOne and btnChangeTwo send, so the labels must be refreshed after every change.
     */
    private TextView tvTypeOne;
    private TextView tvTypeTwo;
    private Button btnChangeOne;
    private Button btnChangeTwo;
    private EditText etSendOrder;
    private Button btnSendOrder;

    private EditText etJsonOrder;
    private Button btnJsonOrder;
    private TextView tvShowJsonMsg;

    /**
     * App channel as stored in PreferenceUtil, with tvTypeAppOne and tvTypeAppTwo holding the two
     * alternatives that initPhoneType fills.
     */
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

    /**
     * Singleton taken in initData and released and nulled in onDestroy.
     */
    private EarphoneManager earphoneManager;
    private Button btnStartTimer;
    private Button btnStopTimer;

    private Button btnSubtitle;
    private Button btnResSwitch;

    private Button btnSelfPlayer;
    private Button btnDefaultPlayer;
    private Button btnBigPlayer;
    private Button btnNormalPlayer;
    private Button btnReplyPlayer;
    private Button btnReplyQimoPlayer;

    private EditText etVideoUrl;
    private Button btnPushVideo;
    private Button btnCrash;

    private Button btnStartQuick;
    private Button btnStopQuick;
    private Button btnResetQuick;
    private Button btnNormalSpeed;
    private Button btnTwoSpeed;
    private Button btnThreeSpeed;
    private Button btnFourSpeed;

    private Button btnForceQiyiPlayer;
    private Button btnResetQiyiPlayer;
    private WebView webView;

    private Button btnSendMsg;
    private Button btnGetMsg;

    /**
     * Set only when the intent carries a non-null currentDevice extra.
     */
    private Device currentDevice = null;
    /**
     * Every command is addressed to this UUID, and device events and replies are filtered against
     * it.
     */
    private String currentUUID;
    /**
     * Last known device channel; initTextView only changes views when it is stable, beta or
     * develop.
     */
    private String currentType = "stable";
    /**
     * Records which option button started a channel change (1 or 2, 0 for none), so the tag 40
     * reply knows which label to adopt; onResume resets it to 0.
     */
    private int changeVersion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_develop);
        // The order matters: initView must fill the view fields before initData writes tvTitle,
        // initAction attaches listeners and initWebView configures webView.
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
    }

    /**
     * Applies the shared Utils WebView setup, then zoom and viewport settings, attaches the
     * JavaScript bridge and download listener and loads a start page.
     */
    @SuppressLint("AddJavascriptInterface")
    private void initWebView() {
        WebSettings webViewSettings = Utils.initWebView(webView);

        // The bridge object is exposed to page scripts as QYQD only on API 18 and above; on older
        // versions pages cannot call pushVideo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.addJavascriptInterface(new MyJavascriptInterface(), "QYQD");
        }
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSettings.setSupportZoom(true);
        webViewSettings.setBuiltInZoomControls(false);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setUseWideViewPort(true);
        // Both client overrides only call super, so page loading and title or progress events keep
        // default behavior.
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
        webView.loadUrl("http://www.baidu.com");
        // The listener is set after loadUrl, but it only fires when a download starts, so a page
        // loaded earlier is still covered.
        webView.setDownloadListener(new MyWebViewDownLoadListener());

    }

    /**
     * Registers with the earphone manager, reads the target device from the launching intent and
     * shows the stored app channel.
     */
    public void initData() {
        earphoneManager = EarphoneManager.getmInstance();
        // Passes this activity both as context and as the callback that later receives
        // earPhoneState.
        earphoneManager.init(this, this);
        Intent intent = getIntent();
        // Both the presence and the value of the extra are checked; without a device, currentUUID
        // stays null and the title keeps its layout text.
        if (intent.hasExtra("currentDevice")) {
            if (intent.getParcelableExtra("currentDevice") != null) {
                currentDevice = (Device) intent.getParcelableExtra("currentDevice");
                currentUUID = currentDevice.getUUID();
                tvTitle.setText(currentDevice.getFriendlyName());
            }
        }
        initPhoneType();

    }

    /**
     * Routes the back arrow and every button to onClick; a button left out here would never reach
     * its case there.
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any pending option choice so a late tag 40 reply does not relabel the views, then
        // asks the device for its channel; the reply comes back as tag 39.
        changeVersion = 0;
        getDeviceVersion();
    }

    @Override
    public void onDeviceAdded(Device paramDevice) {
        super.onDeviceAdded(paramDevice);
        if (currentUUID.equals(paramDevice.getUUID())) {
            handler.sendEmptyMessage(56);
        }
    }

    @Override
    public void onDeviceRemoved(Device paramDevice) {
        super.onDeviceRemoved(paramDevice);
        if (currentUUID.equals(paramDevice.getUUID())) {
            handler.sendEmptyMessage(57);
        }
    }

    @Override
    public void onMsgResult(Device device, String result, boolean deleteOrResult, int tag) {
        super.onMsgResult(device, result, deleteOrResult, tag);
        if (!deleteOrResult) {
            return;
        }
        if (!currentUUID.equals(device.getUUID())) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(tag, result));
    }

    /**
     * Tag 39 routes the reply to InitType.
     */
    private void getDeviceVersion() {
        controlPointManager.getVersion(currentUUID, 39);
    }

    /**
     * Each case either sends one command to the current device with a tag, changes local settings
     * or opens another screen; the outcome of a command arrives later through onMsgResult and is
     * shown by the handler case for the same tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The choice is stored before sending so the tag 40 reply can copy the chosen label into
        // currentType; for example, with beta current, tvTypeOne reads stable, so stable is sent
        // and changeVersion becomes 1.
        case R.id.btnChangeOne:
            changeVersion = 1;
            controlPointManager.changeVersion(currentUUID, 40, tvTypeOne.getText().toString());
            break;
        case R.id.btnChangeTwo:
            changeVersion = 2;
            controlPointManager.changeVersion(currentUUID, 40, tvTypeTwo.getText().toString());
            break;
        // The app channel is a local preference only; initPhoneType rereads it and relabels the
        // current value and the two alternatives at once.
        case R.id.btnChangeAppOne:
            PreferenceUtil.getmInstance().setVersionType(tvTypeAppOne.getText().toString());
            initPhoneType();
            break;
        case R.id.btnChangeAppTwo:
            PreferenceUtil.getmInstance().setVersionType(tvTypeAppTwo.getText().toString());
            initPhoneType();
            break;
        // Empty input shows a toast and sends nothing; otherwise the trimmed text goes out with
        // tag 44.
        case R.id.btnSendOrder:
            if (Utils.isEmpty(etSendOrder.getText().toString())) {
                Utils.showDefaultToast(getString(R.string.input_order));
                return;
            }
            controlPointManager.sendOrder(currentUUID, 44, etSendOrder.getText().toString().trim());
            break;
        // The JSON text is sent without parsing here; the raw reply for tag 46 is shown in
        // tvShowJsonMsg.
        case R.id.btnJsonOrder:
            if (Utils.isEmpty(etJsonOrder.getText().toString())) {
                Utils.showDefaultToast(getString(R.string.input_order));
                return;
            }
            controlPointManager.sendJsonOrder(currentUUID, 46, etJsonOrder.getText().toString().trim());
            break;
        case R.id.btnPushVideo:
            if (Utils.isEmpty(etVideoUrl.getText().toString())) {
                Utils.showDefaultToast(getString(R.string.input_video_url));
                return;
            }
            // Only the URL comes from the user; session, resolution, tvid, fc and the change flags
            // are fixed values and the key comes from Utils.getMAC(). Tag 99 has no handler case,
            // so the reply is ignored.
            ControlPointManager.Builder builder = new ControlPointManager.Builder().setUUID(currentUUID).setIsChangerres("false").setRes("10001").setUrl(etVideoUrl.getText().toString())
                    .setSession("1234567890").setKey(Utils.getMAC()).setTag(99).setChangestream("false").setFc("hot_0401_5")
                    .setTvid("4218271").setDanmaku().build();
            controlPointManager.pushNetVideo(builder);
            break;
        case R.id.btnOpenDebug:
            controlPointManager.openDebugMode(currentUUID, 76);
            break;
        case R.id.btnCloseDebug:
            controlPointManager.closeDebugMode(currentUUID, 77);
            break;
        // Opening the earphone goes through earphoneManager, which reports back through
        // earPhoneState, while closing sends a device command with tag 98, which has no handler
        // case.
        case R.id.btnOpenEarphone:
            earphoneManager.onClick();
            break;
        case R.id.btnCloseEarphone:
            controlPointManager.stopAudioClient(currentUUID, 98);
            break;
        // The debug timer is initialized before the service starts; stopping only calls
        // stopDebugSuspensionService.
        case R.id.btnOpenTimer:
            TimerServiceManager.getmInstance().initDebugTimer();
            TimerServiceManager.getmInstance().startDebugSuspensionService();
            break;
        case R.id.btnCloseTimer:
            TimerServiceManager.getmInstance().stopDebugSuspensionService();
            break;
        case R.id.btnSelfPlayer:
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
            controlPointManager.switchQiyiPlayerMode(currentUUID, 156, true);
            break;
        case R.id.btnResetQiyiPlayer:
            controlPointManager.switchQiyiPlayerMode(currentUUID, 157, false);
            break;
        case R.id.btnsyncEarphone:
            earphoneManager.syncEarphone();
            break;
        // Both test screens receive the device UUID as the uuid extra.
        case R.id.btnbaidsubtitleid:
            Intent intent = new Intent(this, BaiduYunSubtitleActivity.class);
            intent.putExtra("uuid", currentUUID);
            startMyActivity(intent);
            break;
        case R.id.btnResSwitchId:
            Intent switchIntent = new Intent(this, SwitchResTestActivity.class);
            switchIntent.putExtra("uuid", currentUUID);
            startMyActivity(switchIntent);
            break;
        // Dividing by zero throws ArithmeticException, which nothing in onClick catches, so the
        // app crashes on purpose.
        case R.id.btnCrash:
            int a = 1, b = 0;
            int i = a / b;
            break;
        // The mode goes as a string, true, false or selfconfig, and each has its own tag so the
        // handler can tell which toast to show.
        case R.id.btnStartQuick:
            controlPointManager.switchQuickMode(currentUUID, "true", 159);
            break;
        case R.id.btnStopQuick:
            controlPointManager.switchQuickMode(currentUUID, "false", 160);
            break;
        case R.id.btnResetQuick:
            controlPointManager.switchQuickMode(currentUUID, "selfconfig", 161);
            break;
        // All four speeds share tag 163, so the handler reports success or failure without saying
        // which speed was set.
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
            controlPointManager.sendSms(currentUUID, 174);
            break;
        case R.id.btnGetMsg:
            controlPointManager.getSms(currentUUID, 175);
            break;
        case R.id.ivBack:
            finishPage();
            break;
        default:
            break;
        }
    }

    /**
     * Shows the stored app channel and fills the two option labels with the other channels; for
     * example develop gives options stable and beta. Any other stored value changes only the
     * current label and leaves the option labels as they were.
     */
    private void initPhoneType() {
        String currentAppType = PreferenceUtil.getmInstance().getVersionType();
        tvCurrentAppType.setText(currentAppType);

        if ("stable".equals(currentAppType)) {
            tvTypeAppOne.setText("beta");
            tvTypeAppTwo.setText("develop");
        } else if ("beta".equals(currentAppType)) {
            tvTypeAppOne.setText("stable");
            tvTypeAppTwo.setText("develop");
        } else if ("develop".equals(currentAppType)) {
            tvTypeAppOne.setText("stable");
            tvTypeAppTwo.setText("beta");
        }
    }

    /**
     * Parses the channel reply for tag 39, shaped as a value object with result and otaflag. A
     * true result adopts otaflag and relabels through initTextView; a false result shows stable as
     * current with beta and develop as options. Empty input returns without changing any view, and
     * malformed JSON is only printed.
     */
    private void InitType(String jsonContent) {
        if (Utils.isEmptyOrNull(jsonContent)) {
            return;
        }

        try {
            JSONObject jObject = new JSONObject(jsonContent);
            JSONObject valueObject = jObject.optJSONObject("value");
            boolean resultValue = valueObject.optBoolean("result");
            if (resultValue) {
                currentType = valueObject.optString("otaflag");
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

    /**
     * Methods marked with JavascriptInterface are called from page script on a WebView background
     * thread, not on the UI thread.
     */
    private class MyJavascriptInterface {
        @JavascriptInterface
        public void pushVideo(String url) {
            if (Utils.isEmpty(url)) {
                Utils.showDefaultToast(getString(R.string.input_video_url));
                return;
            }

            ControlPointManager.Builder builder = new ControlPointManager.Builder().setUUID(currentUUID).setIsChangerres("false").setRes("10001").setUrl(url).setSession("1234567890")
                    .setKey(Utils.getMAC()).setTag(99).setChangestream("false").setFc("hot_0401_5").setTvid("4218271").setDanmaku().build();
            controlPointManager.pushNetVideo(builder);
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri mUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the current channel label and the two option labels from currentType; a value outside
     * the three known channels leaves all three views unchanged.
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

    /**************************** Handler **********************************/
    private Handler handler = new Handler() {
        // Runs on the looper of the thread that built the activity, so replies from onMsgResult
        // and device events update views there. Tags 56 and 57 are local device events, and every
        // other case is the reply to the command sent with that tag.
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 56:
                getDeviceVersion();
                break;
            case 57:
                Intent intent = new Intent();
                intent.putExtra("shouldClose", true);
                setResult(RESULT_OK, intent);
                finishPage();
                break;
            case 39:
                // Only a String payload is expected here, because onMsgResult passes the result
                // string as obj.
                InitType((String) msg.obj);
                break;
            case 40:
                // The reply content is not checked; the label of the button that was pressed
                // becomes the current channel. Example: tvTypeTwo reads develop and changeVersion
                // is 2, so currentType becomes develop and the options become stable and beta.
                // With changeVersion 0 nothing changes.
                if (changeVersion == 1) {
                    currentType = tvTypeOne.getText().toString();
                    initTextView();
                } else if (changeVersion == 2) {
                    currentType = tvTypeTwo.getText().toString();
                    initTextView();
                }
                break;
            case 44:
                Utils.showDefaultToast("发送命令成功");
                break;
            case 46:
                // Shows the raw reply string as it arrived.
                tvShowJsonMsg.setText((String) msg.obj);
                break;
            case 76:
                // Each command reply is judged by Utils.isOperateSuccess on the result string, and
                // the toast reports success or failure.
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("Debug模式开启成功");
                } else {
                    Utils.showDefaultToast("Debug模式开启失败");
                }
                break;
            case 77:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("Debug模式关闭成功");
                } else {
                    Utils.showDefaultToast("Debug模式关闭失败");
                }
                break;
            case 123:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("自主播放器切换成功");
                } else {
                    Utils.showDefaultToast("自主播放器切换失败");
                }
                break;
            case 124:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("系统播放器切换成功");
                } else {
                    Utils.showDefaultToast("系统播放器切换失败");
                }
                break;
            case 127:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("奇魔(大播放)切换成功");
                } else {
                    Utils.showDefaultToast("奇魔(大播放)切换失败");
                }
                break;
            case 128:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("奇魔(兼容模式)切换成功");
                } else {
                    Utils.showDefaultToast("奇魔(兼容模式)切换失败");
                }
                break;
            case 141:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("播放器复原成功");
                } else {
                    Utils.showDefaultToast("播放器复原失败");
                }
                break;
            case 142:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("奇魔播放复原成功");
                } else {
                    Utils.showDefaultToast("奇魔播放复原失败");
                }
                break;
            case 156:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("强制大播放成功");
                } else {
                    Utils.showDefaultToast("强制大播放失败");
                }
                break;
            case 157:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("取消强制大播放成功");
                } else {
                    Utils.showDefaultToast("取消强制大播放失败");
                }
                break;
            case 159:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("开启qls加速成功");
                } else {
                    Utils.showDefaultToast("开启qls加速失败");
                }
                break;
            case 160:
                // Unlike the other cases, this reply is not checked, so the success toast appears
                // for any result.
                Utils.showDefaultToast("关闭qls加速成功");
                break;
            case 161:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("qls恢复默认成功");
                } else {
                    Utils.showDefaultToast("qls恢复默认失败");
                }
                break;
            case 163:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("速度切换成功");
                } else {
                    Utils.showDefaultToast("速度切换失败");
                }
                break;
            case 174:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("发送成功");
                } else {
                    Utils.showDefaultToast("发送失败");
                }
                break;
            case 175:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    // On success the whole result string is added to the toast text.
                    Utils.showDefaultToast("获取信息成功" + msg.obj);
                } else {
                    Utils.showDefaultToast("获取信息失败");
                }
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void earPhoneState(boolean stute) {
        if (stute) {
            Utils.showDefaultToast("Earphone模式开启成功");
        } else {
            Utils.showDefaultToast("Earphone模式关闭成功");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so replies that arrive late are not applied after the page is
        // gone; passing null clears every pending message and callback.
        handler.removeCallbacksAndMessages(null);
        // The manager is released and the field nulled, and the null check keeps a second release
        // from running.
        if (earphoneManager != null) {
            earphoneManager.releaseData();
            earphoneManager = null;
        }

    }
}
