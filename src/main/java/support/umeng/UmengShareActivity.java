/*
 * Captures a screenshot of the controlled device's screen and opens a share dialog with the
 * captured image. launchMe starts the activity with a device, and onCreate resolves that device,
 * records whether it is playing, sends a pingback and calls startShot, which sends a shot request
 * with reply tag 137. Replies from the device reach onMsgResult and go to the handler. After a
 * successful shot request, the handler polls the shot state with tag 138 every 500 ms until
 * getShotPath returns an image path or the retry limit is reached. imageUrl, retryCount and the
 * wait and fail layouts are the state that startShot, shotSuccess and shotFail switch between.
 */
package support.umeng;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.CustomProgress;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

/**
 * desc   :  全屏截屏分享
 */

public class UmengShareActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivLoading;
    /**
     * Path of the finished screenshot. While it is empty, goCheckShotState keeps polling. Once it
     * is set, the next poll tick does nothing, which ends the loop.
     */
    private String imageUrl = "";
    private ImageView ivClose;
    private CommonShareDialog shareDialog;

    /**
     * 截屏的步骤:
     * 1.让loading转动起来
     * 2.发送截屏请求后进行轮询截屏 返回的图片的路径
     * 3.根据路径自定义分享的样式(标题 描述  图片地址)
     * 4.如果一定时间不成功提示截屏失败
     */

    public static void launchMe(Context context, Device currentDevice) {
        // A null context falls back to the application context, so callers without an Activity can
        // still launch the page.
        if (context == null) {
            context = Utils.getAppContext();
        }
        UMManager.INSTANCE.init();
        Intent intent = new Intent(context, UmengShareActivity.class);
        intent.putExtra("currentDevice", currentDevice);
        // A non-Activity context has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK here.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private Device currentDevice;
    private LinearLayout llWaitShot;
    /**
     * True when the device reported player state 1, 5 or 2 at launch. It only picks the share text
     * and the pingback flag.
     */
    private boolean isPlaying;
    private LinearLayout llShotFail;
    private Button btnShotAgain;
    private Animation anim;
    /**
     * Message code for the self-posted poll tick. It is kept apart from the reply tags 137 and
     * 138, which the same handler receives.
     */
    private final int TAG_CHECK_SHOT_STATE = 0x3E9;
    /**
     * Number of poll ticks in the current attempt. The click handler resets it before each retry.
     */
    private int retryCount = 0;
    private TextView tvShotScreen;
    /**
     * Filled as a side effect of isPlaying(). It is still empty when the device is not playing.
     */
    private String videoName = "";
    private String shareText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_hold);
        setContentView(R.layout.activity_umeng_share);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivLoading = findViewById(R.id.iv_loading);
        ivClose = findViewById(R.id.iv_close);
        llWaitShot = findViewById(R.id.llWaitShot);
        llShotFail = findViewById(R.id.llShotFail);
        btnShotAgain = findViewById(R.id.btnShotAgain);
        tvShotScreen = findViewById(R.id.tvShotScreen);
    }

    private void initData() {
        anim = new AnimationUtils().loadAnimation(this, R.anim.view_scale);
        anim.setFillAfter(true);

        Intent launchIntent = getIntent();
        if (launchIntent.hasExtra("currentDevice")) {
            currentDevice = launchIntent.getParcelableExtra("currentDevice");
        }
        // Without a device in the intent, the current control device is used.
        if (currentDevice == null) {
            currentDevice = Utils.getControlDevice();
        }
        // startShot and the pingback both need a device, so the page closes here instead of using
        // a null device.
        if (currentDevice == null) {
            finishPage();
            return;
        }
        //判断视频的播放状态
        isPlaying = isPlaying(currentDevice);
        BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
        // isPlaying() has just filled videoName, so this order matters. A playing video with a
        // title gets share_hint_two formatted with that title, and every other case gets
        // share_hint_one.
        if (isPlaying) {
            pingBackInfo.setIsplay("1");
            if (Utils.isEmptyOrNull(videoName)) {
                shareText = StringUtil.getString(R.string.share_hint_one);
            } else {
                shareText = String.format(StringUtil.getString(R.string.share_hint_two), videoName);
            }
        } else {
            pingBackInfo.setIsplay("0");
            shareText = StringUtil.getString(R.string.share_hint_one);
        }
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("sc_button_click", pingBackInfo);
        startShot();
    }

    private void initAction() {
        btnShotAgain.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onMsgResult(Device device, String value, boolean isSuccess, int tag) {
        super.onMsgResult(device, value, isSuccess, tag);
        // Replies from other devices are dropped. The reply tag becomes the message code and the
        // raw value becomes msg.obj, so handling runs on the handler's thread.
        if (currentDevice != null) {
            if (currentDevice.getUUID().equals(device.getUUID())) {
                handler.sendMessage(handler.obtainMessage(tag, value));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finishPage();
                break;
            case R.id.btnShotAgain://重新截屏
                // Resetting the counter gives the new attempt the full set of polls. Without it, a
                // retry would fail at once on its first tick.
                retryCount = 0;
                startShot();
                break;
            default:
                break;
        }
    }

    private void goCheckShotState() {
        // Trace: the first tick after a successful shot request makes retryCount 1. Ticks 1
        // through 19 each send a state query and schedule the next tick 500 ms later, about 9.5 s
        // in all. Tick 20 calls shotFail.
        retryCount++;
        LogUtil.e("第" + retryCount + "次轮询----");
        if (Utils.isEmptyOrNull(imageUrl)) {
            if (retryCount < 20) {
                ControlPointManager.getmInstance().getShotState(currentDevice.getUUID(), 138);
                handler.sendEmptyMessageDelayed(TAG_CHECK_SHOT_STATE, 500);
            } else {
                shotFail();
            }
        }

    }

    /**
     * Created during activity construction, so it uses the main looper and can touch views. It
     * dispatches on 137 (shot request reply), 138 (shot state reply) and the poll tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 137://截屏之后
                    // Only a successful shot request starts polling. Any other reply shows the
                    // fail layout at once.
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        goCheckShotState();
                    } else {
                        shotFail();
                    }
                    break;
                case 138:
                    // A poll reply without a usable path leaves imageUrl empty, so the pending
                    // tick sends another query.
                    imageUrl = getShotPath((String) msg.obj);
                    if (!Utils.isEmptyOrNull(imageUrl)) {
                        // Several poll replies can carry the path, and this check keeps the dialog
                        // from opening more than once.
                        if (shareDialog == null || !shareDialog.isShowing()) {
                            showShareDialog();
                        }
                    }
                    break;
                case TAG_CHECK_SHOT_STATE:
                    goCheckShotState();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取截屏获取路径
     *
     * @param value 截屏状态的返回结果
     * @return 截图路径, 未取得时为空串
     */
    private String getShotPath(String value) {
        String shotPath = "";
        String session = "";
        // Null, empty and "fail" replies skip parsing and return an empty path.
        if (!Utils.isEmptyOrNull(value) && !"fail".equals(value)) {
            try {
                JSONObject jsonValue = new JSONObject(value).optJSONObject("value");
                if (jsonValue != null) {
                    if (jsonValue.optBoolean("result")) {
                        session = jsonValue.optString("session");
                        String nativeSession = PreferenceUtil.getmInstance().getShotSession();
                        // The path is accepted only when the reply's session equals the session
                        // stored in preferences, so a reply for another shot session yields an
                        // empty path and polling goes on.
                        if (session.equals(nativeSession)) {
                            shotPath = jsonValue.optString("uri");
                        }
                        LogUtil.e("session===" + session + "nativeSession===" + nativeSession + "shotPath==" + shotPath);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return shotPath;
    }

    private void showShareDialog() {
        // The dialog is created by the manager and then fetched back. If the fetch gives null, the
        // shot is still marked successful but nothing is shown.
        CommonDialogManager.getInstance().showShareDialog(this, null, 2);
        shareDialog = CommonDialogManager.getInstance().getShareDialog();
        if (shareDialog != null) {
            shareDialog.setTitle(StringUtil.getString(R.string.share_picture_hint))
                    .setShareTitle(shareText)
                    .setImageUrl(imageUrl)
                    .start();
        }
        shotSuccess();
    }

    private void startShot() {
        Utils.startAnim(ivLoading);
        llShotFail.setVisibility(View.GONE);
        // The hint text shows only for player states 1 and 5, a narrower set than isPlaying(),
        // which also counts state 2.
        if (isPlayVideo(currentDevice)) {
            tvShotScreen.setVisibility(View.VISIBLE);
        } else {
            tvShotScreen.setVisibility(View.GONE);
        }
        llWaitShot.setVisibility(View.VISIBLE);
        // The reply comes back through onMsgResult with tag 137 and starts the polling.
        ControlPointManager.getmInstance().shotScreen(currentDevice.getUUID(), 137);
    }

    private void shotSuccess() {
        ivLoading.clearAnimation();
        llShotFail.setVisibility(View.GONE);
        llWaitShot.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
    }

    private void shotFail() {
        // Clearing the path lets goCheckShotState poll again when the user retries.
        imageUrl = "";
        ivLoading.clearAnimation();
        llWaitShot.setVisibility(View.GONE);
        llShotFail.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private boolean isPlaying(Device device) {
        // Any missing device info counts as not playing. For states 1, 5 or 2 the title is also
        // copied into videoName.
        boolean isplaying = false;
        ResultInfo resultInfo = device.getInfo();
        if (resultInfo != null) {
            if (resultInfo.value != null) {
                if (resultInfo.value.player_state == 1 || resultInfo.value.player_state == 5 || resultInfo.value.player_state == 2) {
                    isplaying = true;
                    videoName = resultInfo.value.title;
                }
            }
        }
        return isplaying;
    }

    private boolean isPlayVideo(Device device) {
        boolean isplayVideo = false;
        ResultInfo resultInfo = device.getInfo();
        if (resultInfo != null) {
            if (resultInfo.value != null) {
                if (resultInfo.value.player_state == 1 || resultInfo.value.player_state == 5) {
                    isplayVideo = true;
                }
            }
        }
        return isplayVideo;
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        if (device.getUUID().equals(currentDevice.getUUID())) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the exit transition that pairs with the fade-in used in onCreate.
        overridePendingTransition(R.anim.fade_hold, R.anim.fade_out);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes a showing loading dialog and otherwise closes the page. The
        // event is still passed to super either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            } else {
                finishPage();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share API instance that onActivityResult feeds for this activity.
        UMShareAPI.get(this).release();
        if (handler != null) {
            // Drops pending poll ticks and replies so no handler code touches this destroyed
            // activity's views.
            handler.removeCallbacksAndMessages(null);
        }
        ivLoading.clearAnimation();
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        // The share dialog belongs to the manager, so it is dismissed there, not through the local
        // field.
        CommonDialogManager.getInstance().dismissShareDialog();
    }

    private CustomProgress loadDialog;

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.c_f4f5f6;
    }
}
