/*
 * Asks a remote device to capture its screen, waits until a screenshot for this request can be
 * fetched, downloads and shows it, copies it into the phone's DCIM folder and offers to share it
 * to the social apps that are installed. Control starts in initData, which calls startShot.
 * Replies arrive through onMsgResult and go to the handler, keyed by the tag passed with each
 * command. A successful capture reply starts a polling loop of status queries until getShotPath
 * yields a path or the tries run out, then downloadImage ends in shotSuccess or shotFail.
 * shotImgPath, checkCount and imgBitmap carry the shared state between these steps.
 */
package tv.landerel.androidphone;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.activity.BaseActivity;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapCallback;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapUtil;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.CustomProgress;
import com.telledex.tvguophoneapp.view.MyGridView;
import com.telledex.tvguophoneapp.view.PinchImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengShareActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Target device from the starting intent; every command and reply filter uses its UUID, so it
     * must be set before startShot or onMsgResult run.
     */
    private Device currentDevice;
    private LinearLayout llWaitShot, llScreenShot, llShotFail, llShotPicture;
    private Button btnShotAgain;
    private ImageView ivScreenShot, ivClose, ivLoading;
    private TextView tvShotScreen;
    private boolean isPlaying;
    private CustomProgress dialog;
    /**
     * Empty means no usable screenshot yet; goCheckShotState keeps polling only while it is empty,
     * and shotFail resets it so a retry polls again.
     */
    private String shotImgPath = "";
    /**
     * Self-posted polling message; its value 1001 keeps it apart from the device reply tags 137
     * and 138 handled in the same switch.
     */
    private final int TAG_CHECK_SHOT_STATE = 1001;
    /**
     * Number of goCheckShotState calls in the current attempt; only the retry button resets it to
     * zero.
     */
    private int checkCount = 0;
    /**
     * Title of the playing content, filled as a side effect of isPlaying and used to build
     * shareText.
     */
    private String vedioName = "";
    private RelativeLayout reShareHint;
    private MyGridView gvShareItems;
    /**
     * Runs device replies and polling ticks on the main thread, so the view changes in shotFail
     * and downloadImage need no extra thread handling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Tag 137 is the one given to shotScreen in startShot.
                case 137:
                    // 截屏指令的返回结果
                    String resultInfo = (String) msg.obj;
                    if (Utils.isOperateSuccess(resultInfo)) {
                        goCheckShotState();
                    } else {
                        shotFail();
                    }
                    break;
                // Tag 138 is the one given to getShotState; the result replaces shotImgPath even
                // when it is empty, so a non-matching reply leaves polling running.
                case 138:
                    // 截屏状态查询的返回结果
                    shotImgPath = getShotPath((String) msg.obj);
                    if (!Utils.isEmptyOrNull(shotImgPath)) {
                        downloadImage();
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
    private SharePlatformAdapter sharePlatformAdapter;
    private ShareAction mShareAction;
    private List<SHARE_MEDIA> displaylist;
    private SHARE_MEDIA[] disPlayListAPP;
    private UMShareListener mShareListener;
    private Bitmap imgBitmap;
    private UMImage imagelocal;
    private String shareText = "";
    private Animation anim;
    private PinchImageView ivPicture;
    private RelativeLayout reMainView;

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
        reMainView = (RelativeLayout) findViewById(R.id.reMainView);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivScreenShot = (ImageView) findViewById(R.id.ivScreenShot);
        ivLoading = (ImageView) findViewById(R.id.ivLoading);
        llWaitShot = (LinearLayout) findViewById(R.id.llWaitShot);
        llScreenShot = (LinearLayout) findViewById(R.id.llScreenShot);
        llShotFail = (LinearLayout) findViewById(R.id.llShotFail);
        btnShotAgain = (Button) findViewById(R.id.btnShotAgain);
        tvShotScreen = (TextView) findViewById(R.id.tvShotScreen);

        gvShareItems = (MyGridView) findViewById(R.id.gvShareItems);
        llShotPicture = (LinearLayout) findViewById(R.id.llShotPicture);
        reShareHint = (RelativeLayout) findViewById(R.id.reShareHint);
        ivPicture = (PinchImageView) findViewById(R.id.ivPicture);

    }


    private void initData() {
        AnimationUtils au = new AnimationUtils();
        // setFillAfter keeps the enlarged picture at the animation's end state instead of snapping
        // back.
        anim = AnimationUtils.loadAnimation(this,R.anim.view_scale);
        anim.setFillAfter(true);
        gvShareItems.setSelector(new ColorDrawable(Color.TRANSPARENT));
        sharePlatformAdapter = new SharePlatformAdapter();
        gvShareItems.setAdapter(sharePlatformAdapter);
        mShareListener = new CustomShareListener();
        // 屏幕截图已安装的应用
        displaylist = new ArrayList<>();
        // One ShareAction is reused for every share; onItemClick sets text, media, platform and
        // callback again each time.
        mShareAction = new ShareAction(UmengShareActivity.this);
        // Fills the platform list before any capture finishes, so shotSuccess can decide whether
        // to show the share grid.
        initAPPData();

        Intent intent = getIntent();
        // Without this extra no capture is started and currentDevice stays null.
        if (intent.hasExtra("currentDevice")) {
            currentDevice = intent.getParcelableExtra("currentDevice");
            // isPlaying must run before the title check below, because it is what fills vedioName.
            isPlaying = isPlaying(currentDevice);
            LogUtil.e(TAG, "isPlaying============" + isPlaying);
            BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
            if (isPlaying) {
                pingBackInfo.setIsplay("1");
                if (Utils.isEmptyOrNull(vedioName)) {
                    shareText = getResources().getString(R.string.share_hint_one);
                } else {
                    // The XX placeholder in the second hint becomes the video title, giving a
                    // share text that names the content.
                    shareText = getResources().getString(R.string.share_hint_two).replace("XX", vedioName);
                }

            } else {
                pingBackInfo.setIsplay("0");
                shareText = getResources().getString(R.string.share_hint_one);
            }
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("sc_button_click", pingBackInfo);

            startShot();
        }
    }

    private void initAction() {
        ivClose.setOnClickListener(this);
        btnShotAgain.setOnClickListener(this);
        gvShareItems.setOnItemClickListener(this);
        llShotPicture.setOnClickListener(this);
        ivPicture.setOnClickListener(this);
    }

    @Override
    public void initStatusBarColor() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any progress dialog that CustomShareListener.onStart opened, then rebuilds the
        // platform list so apps installed or removed while the screen was away are reflected.
        SocializeUtils.safeCloseDialog(dialog);
        initAPPData();
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean isSucceed, int tag) {
        super.onMsgResult(device, msg, isSucceed, tag);
        // Only successful replies from the current device reach the handler; a failed status reply
        // is dropped, so polling continues until its limit.
        if (isSucceed) {
            if (currentDevice.getUUID().equals(device.getUUID())) {
                handler.sendMessage(handler.obtainMessage(tag, msg));
            }
        }
    }


    private void initAPPData() {
        // The list is rebuilt from scratch because onResume calls this again; each installed app
        // adds its entries once, in a fixed order.
        displaylist.clear();
        if (Utils.isAppInstalled("com.tencent.mm")) {
            displaylist.add(SHARE_MEDIA.WEIXIN);//微信
            displaylist.add(SHARE_MEDIA.WEIXIN_CIRCLE);//微信朋友圈
        }
        if (Utils.isAppInstalled("com.sina.weibo")) {
            displaylist.add(SHARE_MEDIA.SINA);//新浪
        }
        if (Utils.isAppInstalled("com.tencent.mobileqq")) {
            displaylist.add(SHARE_MEDIA.QQ);//qq
            displaylist.add(SHARE_MEDIA.QZONE);//qq空间
        }

        // Array copy of the list, sized to the current entry count.
        disPlayListAPP = new SHARE_MEDIA[displaylist.size()];
        displaylist.toArray(disPlayListAPP);
        // The column count follows the number of platforms up to four: two entries give two
        // columns, five give four columns over two rows, and an empty list also falls to the last
        // case.
        if (displaylist.size() == 1) {
            gvShareItems.setNumColumns(1);
        } else if (displaylist.size() == 2) {
            gvShareItems.setNumColumns(2);
        } else if (displaylist.size() == 3) {
            gvShareItems.setNumColumns(3);
        } else {
            gvShareItems.setNumColumns(4);
        }

        sharePlatformAdapter.updateSharePlatforms(displaylist);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPicture:
                ivPicture.clearAnimation();
                ivPicture.setVisibility(View.GONE);
                reMainView.setVisibility(View.VISIBLE);
                break;
            case R.id.ivClose:
                // While the capture is still pending or has failed, closing asks for confirmation
                // first; once the screenshot is shown it closes at once.
                if (llScreenShot.getVisibility() != View.VISIBLE) {
                    showNoteDialog();
                } else {
                    finishPage();
                }
                break;
            case R.id.llShotPicture:
                // Switches to the full-screen zoomable copy of the screenshot; tapping it, or
                // pressing back, restores the main view.
                reMainView.setVisibility(View.GONE);
                ivPicture.startAnimation(anim);
                ivPicture.setVisibility(View.VISIBLE);
                break;
            case R.id.btnShotAgain:
                // Resets the try count so the new attempt gets the full number of polls.
                checkCount = 0;
                startShot();
                break;

        }
    }

    private void showNoteDialog() {
        // Only the OK button closes the screen; the cancel button just dismisses the dialog.
        CommonDialogManager.getInstance().showNoTitleDialog(this, getString(R.string.notice_thirty_five), 2, getString(R.string.cancel), getString(R.string.ok), new DialogOnClickInterface() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tvOk:
                        finishPage();
                        break;
                }
            }
        });
    }


    /**
     * One polling step: the first call comes from a successful capture reply, later calls from the
     * TAG_CHECK_SHOT_STATE message it posts to itself. With checkCount starting at 0, queries go
     * out on calls 1 to 19, spaced 500 ms apart, and call 20 fails the attempt, about 9.5 seconds
     * after polling began. Once shotImgPath holds a path the step does nothing and schedules
     * nothing, so the loop stops.
     */
    private void goCheckShotState() {
        // 轮询次数累加
        checkCount++;
        LogUtil.e(TAG, "第" + checkCount + "次轮询----");
        // 如果图片路径为空，继续轮询
        if (Utils.isEmptyOrNull(shotImgPath)) {
            if (checkCount < 20) {
                ControlPointManager.getmInstance().getShotState(currentDevice.getUUID(), 138);
                handler.sendEmptyMessageDelayed(TAG_CHECK_SHOT_STATE, 500);
            } else {
                // 超过最大次数，截屏失败
                shotFail();
            }
        }
    }


    /**
     * Returns the uri of a finished screenshot, or an empty string for a null, empty or fail
     * message, unparseable JSON, a missing value object, a false result or a session that differs
     * from the stored one. Example: {"value":{"result":true,"session":"s1","uri":"/shots/a.jpg"}}
     * with stored session s1 gives /shots/a.jpg, while session s2 gives an empty string.
     */
    private String getShotPath(String notifyMsg) {
        String shotPath = "";
        if (!Utils.isEmptyOrNull(notifyMsg) && !"fail".equals(notifyMsg)) {
            try {
                JSONObject valueObject = new JSONObject(notifyMsg).optJSONObject("value");
                if (valueObject != null && valueObject.optBoolean("result")) {
                    String session = valueObject.optString("session");
                    String saveSession = PreferenceUtil.getmInstance().getShotSession();
                    // The session check rejects a status that belongs to another capture, so an
                    // old screenshot is not shown for this request.
                    if (session.equals(saveSession)) {
                        shotPath = valueObject.optString("uri");
                    }
                    LogUtil.e(TAG, "session===" + session + "nativeSession===" + saveSession + "shotPath==" + shotPath);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            shotPath = "";
        }
        return shotPath;
    }


    private void downloadImage() {
        LogUtil.e(TAG, "shotImgPath===" + shotImgPath);
        // The callback fills both image views and imgBitmap before shotSuccess, which saves
        // imgBitmap to storage; failure and cancel both lead to the retry layout.
        FrescoBitmapUtil.getInstance().loadImageBitmap(shotImgPath, new FrescoBitmapCallback<Bitmap>() {

            @Override
            public void onSuccess(Uri uri, Bitmap bitmap) {
                ivScreenShot.setImageBitmap(bitmap);
                ivPicture.setImageBitmap(bitmap);
                imgBitmap = bitmap;
                shotSuccess();
                LogUtil.e(TAG, "图片准备完毕===");
            }

            @Override
            public void onFailure(final Uri uri, final Throwable throwable) {
                shotFail();
            }

            @Override
            public void onCancel(final Uri uri) {
                shotFail();
            }
        });
    }


    /**
     * Shows the waiting layout with a spinner and sends the capture command; the capture-reply
     * case in the handler continues from here.
     */
    private void startShot() {
        Utils.startAnim(ivLoading);
        llScreenShot.setVisibility(View.GONE);
        llShotFail.setVisibility(View.GONE);
        // The extra waiting hint appears only for player states 1 and 5, which is narrower than
        // isPlaying.
        if (isPlayVideo(currentDevice)) {
            tvShotScreen.setVisibility(View.VISIBLE);
        } else {
            tvShotScreen.setVisibility(View.GONE);
        }
        llWaitShot.setVisibility(View.VISIBLE);
        ControlPointManager.getmInstance().shotScreen(currentDevice.getUUID(), 137);
    }

    private void shotSuccess() {
        ivLoading.clearAnimation();
        llShotFail.setVisibility(View.GONE);
        llWaitShot.setVisibility(View.GONE);
        llScreenShot.setVisibility(View.VISIBLE);
        // Saving here runs right after imgBitmap is set, so each successful download is copied to
        // the gallery unless a file with that name already exists.
        saveImageToCamera(this, imgBitmap);
        // With no supported app installed the share grid and its hint stay hidden, leaving only
        // the preview.
        if (displaylist.size() > 0) {
            gvShareItems.setVisibility(View.VISIBLE);
            reShareHint.setVisibility(View.VISIBLE);
        } else {
            gvShareItems.setVisibility(View.GONE);
            reShareHint.setVisibility(View.GONE);
        }


    }

    private void shotFail() {
        shotImgPath = "";
        ivLoading.clearAnimation();
        llWaitShot.setVisibility(View.GONE);
        llScreenShot.setVisibility(View.GONE);
        llShotFail.setVisibility(View.VISIBLE);
        // The share hint is not hidden here; shotSuccess sets it again on the next successful
        // capture.
        gvShareItems.setVisibility(View.GONE);

    }


    /**
     * 保存图片到相册
     */
    private void saveImageToCamera(Context context, Bitmap bmp) {
        // 首先保存图片
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The gallery file name is the last path segment of shotImgPath: /shots/a.jpg gives a.jpg,
        // and a path with no slash is used whole because lastIndexOf returns -1.
        File dirFile = dir.getAbsoluteFile();// 获取相册的目录

        int temp = shotImgPath.lastIndexOf("/");
        String imgName = shotImgPath.substring(temp + 1, shotImgPath.length());
        File appDir = new File(dirFile, imgName);
        LogUtil.e(TAG, "保存图片路径==" + appDir.getAbsolutePath());

        // An existing file with the same name is left as it is, so a repeated capture that reuses
        // a name is not written twice.
        if (!appDir.exists()) {

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(appDir);
                // Written as JPEG at quality 100; write errors are only logged and do not change
                // the layout shown.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(appDir.getPath()))));
            LogUtil.e(TAG, "未保存过，恭喜保存成功～");

        } else {
            LogUtil.e(TAG, "已经保存过了，请勿重复保存～");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result of the share platform's activity on to the share SDK so it can run the
        // listener callbacks.
        UMShareAPI.get(UmengShareActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports share progress: onStart opens a progress dialog, and result, error and cancel each
     * close it and show a toast.
     */
    private class CustomShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // A new dialog replaces the field on each share start, so onResume, onKeyDown and the
            // other callbacks act on the latest one.
            dialog = new CustomProgress(UmengShareActivity.this, R.style.Custom_Progress);
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Utils.showDefaultToast(getResources().getString(R.string.share_success));
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            SocializeUtils.safeCloseDialog(dialog);
            Utils.showDefaultToast(getResources().getString(R.string.share_fail));

            if (throwable != null) {
                LogUtil.e(TAG, "share_error" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            SocializeUtils.safeCloseDialog(dialog);
            Utils.showDefaultToast(getResources().getString(R.string.share_cancel));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the open share action when the configuration changes.
        mShareAction.close();
    }

    /**
     * 判断是否有播放内容
     */
    private boolean isPlaying(Device device) {
        // States 1, 5 and 2 count as playing; a match also stores the title in vedioName, and with
        // no info or value the result is false.
        boolean result = false;
        ResultInfo info = device.getInfo();
        if (info != null && info.value != null) {
            if (info.value.player_state == 1
                    || info.value.player_state == 5
                    || info.value.player_state == 2) {
                result = true;
                vedioName = info.value.title;
            }
        }
        return result;

    }

    /**
     * 是否有视频播放
     */
    private boolean isPlayVideo(Device device) {
        // Same check as isPlaying without state 2 and without recording the title.
        boolean result = false;
        ResultInfo info = device.getInfo();

        if (info != null && info.value != null) {
            if (info.value.player_state == 1
                    || info.value.player_state == 5) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check guards a tap on a cell past the end of the list.
        if (displaylist != null)
            if (position < displaylist.size()) {
                // A new share image is built from the current bitmap on each tap, so it always
                // uses the latest screenshot.
                imagelocal = new UMImage(UmengShareActivity.this, imgBitmap);
                SHARE_MEDIA mm = displaylist.get(position);

                if (mm == SHARE_MEDIA.SINA) {
                    // Weibo receives the hint as share text; the other platforms get it as the
                    // subject.
                    mShareAction.withText(shareText)
                            .withMedia(imagelocal)
                            .setPlatform(mm)
                            .setCallback(mShareListener)
                            .share();
                } else if (mm == SHARE_MEDIA.WEIXIN) {
                    mShareAction.withSubject(shareText)
                            .withMedia(imagelocal)
                            .setPlatform(mm)
                            .setCallback(mShareListener)
                            .share();
                } else if (mm == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    mShareAction.withSubject(shareText)
                            .withMedia(imagelocal)
                            .setPlatform(mm)
                            .setCallback(mShareListener)
                            .share();
                } else if (mm == SHARE_MEDIA.QQ) {
                    mShareAction.withSubject(shareText)
                            .withMedia(imagelocal)
                            .setPlatform(mm)
                            .setCallback(mShareListener)
                            .share();
                } else if (mm == SHARE_MEDIA.QZONE) {
                    mShareAction.withSubject(shareText)
                            .withMedia(imagelocal)
                            .setPlatform(mm)
                            .setCallback(mShareListener)
                            .share();

                }
                // The click event is reported for every tap inside the list, whether or not a
                // platform branch matched.
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("scshare_button_click");
            }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Sets the exit fade when the screen leaves the foreground, matching the fade-in set in
        // onCreate.
        overridePendingTransition(R.anim.fade_hold, R.anim.fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: first an open progress dialog is dismissed, then the
        // full-screen picture is closed, and only then does the close-or-confirm rule from onClick
        // apply.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            } else {
                if (ivPicture.getVisibility() == View.VISIBLE){
                    ivPicture.clearAnimation();
                    ivPicture.setVisibility(View.GONE);
                    reMainView.setVisibility(View.VISIBLE);
                    // Returning true consumes the key, so closing the picture does not also leave
                    // the screen.
                    return true;
                } else {
                    if (llScreenShot.getVisibility() != View.VISIBLE) {
                        showNoteDialog();
                    } else {
                        finishPage();
                    }
                }

            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        UMShareAPI.get(UmengShareActivity.this).release();
        if (handler != null) {
            // Clearing all pending messages stops the polling loop so no queries or view updates
            // run after the screen is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        imgBitmap = null;

        ivLoading.clearAnimation();
        // Both image views held the same downloaded bitmap, and each is passed to the recycle
        // helper.
        PictureUtils.recycleImage(ivScreenShot);
        PictureUtils.recycleImage(ivPicture);
        CommonDialogManager.getInstance().dismissNoTitledialog();
    }

}
