/*
 * Shows the third guide screen. Each onResume hides the main panel, hint, arrow and ivClickApp,
 * reassigns the drawables, clears any queued start and posts TAG_START_ANIM, so the handler runs
 * startAnimation 300 ms later. startAnimation is a three-step chain of fades: main panel, then
 * hint, then arrow. Each animation's end makes its view visible and starts the next, and the last
 * end reveals ivClickApp and plays course_animation_two on it. Tapping the top area or ivClickApp
 * opens CourseGuideFourActivity and sends "castguide_3", while the skip text opens
 * MainFragmentActivity and finishes.
 */
package com.telledex.tvguophoneapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

@SuppressLint("HandlerLeak")
public class CourseGuideThreeActivity extends BaseActivity implements
        OnClickListener {

    private final int TAG_START_ANIM = 1001;
    private ImageView ivClickApp;
    private ImageView ivGuideArrow;
    private ImageView ivGuideHint;
    private RelativeLayout reTopView;
    private RelativeLayout reRootView;
    private Animation alphaAnimOne;
    private Animation alphaAnimTwo;
    private RelativeLayout reMainView;
    private Animation alphaAnimThree;
    private TextView tvJumpGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_three);
        initView();
        initData();
        initAction();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        reMainView = (RelativeLayout) findViewById(R.id.reMainView);
        ivGuideArrow = (ImageView) findViewById(R.id.ivGuideArrow);
        ivGuideHint = (ImageView) findViewById(R.id.ivGuideHint);
        ivClickApp = (ImageView) findViewById(R.id.ivClickApp);
        tvJumpGuide = (TextView) findViewById(R.id.tvJumpGuide);
        reTopView = (RelativeLayout) findViewById(R.id.reTopView);
        ivClickApp = (ImageView) findViewById(R.id.ivClickApp);
        reRootView = (RelativeLayout) findViewById(R.id.reRootView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        alphaAnimOne = AnimationUtils.loadAnimation(this, R.anim.course_alpha_anim_one);
        alphaAnimTwo = AnimationUtils.loadAnimation(this, R.anim.course_alpha_anim_one);
        // Three separate instances of one resource, one per view, so each can hold the listener
        // that starts the next step.
        alphaAnimThree = AnimationUtils.loadAnimation(this, R.anim.course_alpha_anim_one);
    }

    /**
     * 初始化点击事件
     */
    private void initAction() {
        tvJumpGuide.setOnClickListener(this);
        reTopView.setOnClickListener(this);
        ivClickApp.setOnClickListener(this);
    }

    @Override
    public void initStatusBarColor() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All four views start hidden and appear only as their step of the chain ends, so a return
        // from the next step replays the whole sequence.
        reMainView.setVisibility(View.INVISIBLE);
        ivClickApp.setVisibility(View.INVISIBLE);
        ivGuideArrow.setVisibility(View.INVISIBLE);
        ivGuideHint.setVisibility(View.INVISIBLE);
        ivGuideHint.setImageResource(R.drawable.tv_guide_notice_three);
        ivGuideArrow.setImageResource(R.drawable.ic_line_arrow);
        // Backgrounds and images are set here instead of in onCreate because onStop recycles them.
        reRootView.setBackgroundResource(R.drawable.bg_course_guide_four);
        // If the screen resumes again within 300 ms without being stopped, the earlier message is
        // dropped first, so startAnimation runs once instead of twice.
        handler.removeMessages(TAG_START_ANIM);
        handler.sendEmptyMessageDelayed(TAG_START_ANIM, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClickApp:
            case R.id.reTopView: // 跳入下一步引导
                // This screen is left in the back stack, so Back from the fourth step returns here
                // and onResume replays the reveal.
                startActivity(new Intent(this, CourseGuideFourActivity.class));
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                        "castguide_3");
                break;
            case R.id.tvJumpGuide: // 跳过引导
                startActivity(new Intent(CourseGuideThreeActivity.this, MainFragmentActivity.class));
                finish();
                break;
        }
    }

    /**
     * 开始动画
     */
    private void startAnimation() {
        reMainView.startAnimation(alphaAnimOne);
        alphaAnimOne.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                reMainView.setVisibility(View.VISIBLE);
                // The next step starts only from this end callback, so the hint waits until the
                // main panel is fully shown.
                ivGuideHint.startAnimation(alphaAnimTwo);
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
                ivGuideHint.setVisibility(View.VISIBLE);
                // Same pattern one step later: the arrow waits for the hint to finish.
                ivGuideArrow.startAnimation(alphaAnimThree);
            }
        });
        alphaAnimThree.setAnimationListener(new AnimationListener() {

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
                // The click image plays course_animation_two here, while the other guide steps use
                // course_animation_one.
                Utils.startMyAnimation(ivClickApp, R.drawable.course_animation_two);
            }
        });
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
    protected void onStop() {
        super.onStop();
        // Only the start message is removed on stop, and onDestroy clears the rest.
        handler.removeMessages(TAG_START_ANIM);
        // Three image views are passed, with null in the last slot, since this screen sets no
        // image on a fourth view.
        PictureUtils.recycleImageViewAnimation(ivClickApp, ivGuideArrow, ivGuideHint, null);
        PictureUtils.recycleImage(reRootView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

}
