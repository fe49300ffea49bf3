/*
 * Shows the first guide screen, where the chain of guide steps begins. onCreate loads two alpha
 * animations and sends the "castguide_0" ping-back. Each onResume hides the hint, arrow and
 * ivClickApp images, reassigns all drawables and posts TAG_START_ANIM, and the handler runs
 * startAnimation 300 ms later. The hint fades in first, its end starts the arrow, and the arrow's
 * end reveals ivClickApp and starts its frame animation. Tapping ivQiyiLogo opens
 * CourseGuideTwoActivity and keeps this screen underneath, while the skip text and the Back key
 * both open MainFragmentActivity and finish.
 */
package com.telledex.tvguophoneapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.Constants;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

@SuppressLint("HandlerLeak")
public class CourseGuideOneActivity extends BaseActivity implements
        OnClickListener {

    private ImageView ivQiyiLogo;
    private ImageView ivGuideArrow;
    private ImageView ivGuideHint;
    private ImageView ivClickApp;
    private final int TAG_START_ANIM = 1001;
    private RelativeLayout reRootView;
    private Animation alphaAnimOne;
    private Animation alphaAnimTwo;
    private TextView tvJumpGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_one);
        initView();
        initData();
        initAction();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        ivQiyiLogo = (ImageView) findViewById(R.id.ivQiyiLogo);
        ivGuideArrow = (ImageView) findViewById(R.id.ivGuideArrow);
        ivGuideHint = (ImageView) findViewById(R.id.ivGuideHint);
        ivClickApp = (ImageView) findViewById(R.id.ivClickApp);
        tvJumpGuide = (TextView) findViewById(R.id.tvJumpGuide);
        reRootView = (RelativeLayout) findViewById(R.id.reRootView);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        alphaAnimOne = AnimationUtils.loadAnimation(this, R.anim.course_alpha_anim_one);
        // Both fields load the same resource but as separate Animation objects, so each can carry
        // its own end listener. With one shared object, the second setAnimationListener call would
        // overwrite the first.
        alphaAnimTwo = AnimationUtils.loadAnimation(this, R.anim.course_alpha_anim_one);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("castguide_0");
        // When Utils.getControlDevice() returns null, Constants.currentUUID is saved as the cast
        // device UUID through PreferenceUtil. Otherwise the stored value is left as it is.
        if (Utils.getControlDevice() == null)
            PreferenceUtil.getmInstance().setCastedDeviceUUID(Constants.currentUUID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Images are reassigned on every resume, not once in onCreate, because onStop recycles
        // them. The three views start hidden so the chain in startAnimation can reveal them one by
        // one.
        ivClickApp.setVisibility(View.INVISIBLE);
        ivGuideArrow.setVisibility(View.INVISIBLE);
        ivGuideHint.setVisibility(View.INVISIBLE);
        ivQiyiLogo.setImageResource(R.drawable.ic_iqiyi_logo);
        ivGuideHint.setImageResource(R.drawable.tv_guide_notice_one);
        ivGuideArrow.setImageResource(R.drawable.ic_line_arrow);
        reRootView.setBackgroundResource(R.drawable.bg_course_guide_one);
        handler.sendEmptyMessageDelayed(TAG_START_ANIM, 300);

    }

    /**
     * 开始动画
     */
    private void startAnimation() {

        ivGuideHint.startAnimation(alphaAnimOne);
        alphaAnimOne.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivGuideHint.setVisibility(View.VISIBLE);
                // The arrow starts only once the hint has finished, so the reveals happen one
                // after another and never together.
                ivGuideArrow.startAnimation(alphaAnimTwo);
            }
        });
        alphaAnimTwo.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivGuideArrow.setVisibility(View.VISIBLE);
                ivClickApp.setVisibility(View.VISIBLE);
                Utils.startMyAnimation(ivClickApp, R.drawable.course_animation_one);
            }
        });
    }

    /**
     * 初始化点击事件
     */
    private void initAction() {
        ivQiyiLogo.setOnClickListener(this);
        tvJumpGuide.setOnClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_START_ANIM:
                    startAnimation();
                    break;

            }
        }
    };

    @Override
    public void initStatusBarColor() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivQiyiLogo: // 跳入下一步引导
                startActivity(new Intent(this, CourseGuideTwoActivity.class));
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                        "castguide_1");
                break;
            case R.id.tvJumpGuide: // 跳过引导
                startActivity(new Intent(CourseGuideOneActivity.this, MainFragmentActivity.class));
                finish();
                break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the start message is removed here, so a reveal due within 300 ms does not run while
        // hidden. onDestroy clears everything else the handler may hold.
        handler.removeMessages(TAG_START_ANIM);
        // The four image views and the root background are released together. ivQiyiLogo is
        // included because onResume resets its image as well.
        PictureUtils.recycleImageViewAnimation(ivClickApp, ivGuideArrow, ivGuideHint, ivQiyiLogo);
        PictureUtils.recycleImage(reRootView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainFragmentActivity.class));
            finish();
        }
        // After MainFragmentActivity is started and this screen finishes, the key event still goes
        // on to the base class, for Back and for every other key alike.
        return super.onKeyDown(keyCode, event);
    }
}
