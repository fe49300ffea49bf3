/*
 * Guide page that asks the user to cast from a video app. Tapping the app icon or its animation
 * launches package "com.velreren.video" if it is installed, and otherwise opens PushVeMuActivity
 * tagged "uninstall"; the other-app link opens the same page tagged "install". Images, background
 * and the tap animation are set in each onResume and handed to PictureUtils for recycling in each
 * onStop, so the two run as a pair on every visible cycle. The close button goes to
 * MainFragmentActivity and finishes this page.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * 第五个引导页，播放爱奇艺视频的页面
 */
public class CourseGuideFiveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 点击动画图案
     */
    private ImageView ivClickApp;

    /**
     * 对勾
     */
    private ImageView ivSuccess;

    /**
     * 爱奇艺图标
     */
    private ImageView ivQiyiApp;

    /**
     * Close button, which returns to MainFragmentActivity.
     */
    private ImageView ivClose;

    /**
     * Its background is set in onResume and passed to PictureUtils.recycleImage in onStop.
     */
    private RelativeLayout reRootView;

    /**
     * 跳转别的应用播放
     */
    private TextView tvJumpOther;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView so the views exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_five);
        initView();
        initAction();
    }

    private void initView() {
        ivClickApp = (ImageView) findViewById(R.id.ivClickApp);
        ivQiyiApp = (ImageView) findViewById(R.id.ivQiyiApp);
        ivSuccess = (ImageView) findViewById(R.id.ivSuccess);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvJumpOther = (TextView) findViewById(R.id.tvJumpOther);
        reRootView = (RelativeLayout) findViewById(R.id.reRootView);
    }

    private void initAction() {
        ivClickApp.setOnClickListener(this);
        ivQiyiApp.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvJumpOther.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume because onStop hands these views to PictureUtils for
        // recycling; setting them only once in onCreate would leave a returning page without them.
        ivSuccess.setImageResource(R.drawable.ic_guide_success);
        ivQiyiApp.setImageResource(R.drawable.ic_iqiyi_logo);
        reRootView.setBackgroundResource(R.drawable.bg_course_guide_one);
        Utils.startMyAnimation(ivClickApp, R.drawable.course_animation_three);
    }


    /**
     * An empty body means the BaseActivity version does not run for this page.
     */
    @Override
    public void initStatusBarColor() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                startActivity(new Intent(this, MainFragmentActivity.class));
                finish();
                break;
            case R.id.ivQiyiApp:
            case R.id.ivClickApp:
                // Both the icon and the tap animation lead here.
                if (Utils.isAppInstalled("com.velreren.video")) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.velreren.video");
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity; then nothing opens, but the pingback below is still sent.
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startMyActivity(intent);
                    }
                } else {
                    // Current type 1 is stored before PushVeMuActivity opens, on both paths that
                    // lead there.
                    PreferenceUtil.getmInstance().setCurrentType(1);
                    Intent toVeMuPage = new Intent(this, PushVeMuActivity.class);
                    toVeMuPage.putExtra("fromTag", "uninstall");
                    startMyActivity(toVeMuPage);
                }
                // Sent whichever branch ran.
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("castguide_iqiyi");
                break;
            case R.id.tvJumpOther:
                PreferenceUtil.getmInstance().setCurrentType(1);
                Intent toVeMuPage = new Intent(this, PushVeMuActivity.class);
                toVeMuPage.putExtra("fromTag", "install");
                startMyActivity(toVeMuPage);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("castguide_other");
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the setup in onResume, so each stop releases what the last resume set.
        PictureUtils.recycleImageViewAnimation(ivClickApp, ivSuccess, ivQiyiApp, null);
        PictureUtils.recycleImage(reRootView);
    }
}
