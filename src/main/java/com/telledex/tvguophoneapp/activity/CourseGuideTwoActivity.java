/*
 * Shows the second guide screen. Each onResume hides the main panel, hint, arrow and ivClickApp,
 * gives the root and the main panel their backgrounds and posts TAG_START_ANIM, and the handler
 * then calls startAnimation 300 ms later. startAnimation chains three fades: main panel, then
 * hint, then arrow. Each view is revealed when its own animation ends, and the last end shows
 * ivClickApp and starts course_animation_one on it. Tapping ivClickPart or ivClickApp opens
 * CourseGuideThreeActivity and sends "castguide_2", while the skip text opens MainFragmentActivity
 * and finishes.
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
public class CourseGuideTwoActivity extends BaseActivity implements
        OnClickListener {
    /**
     * The what code of the only message the handler acts on, used to send, match and remove it.
     */
    private final int TAG_START_ANIM = 1001;
    private ImageView ivClickApp;
    private ImageView ivGuideArrow;
    private ImageView ivGuideHint;
    private Animation alphaAnimOne;
    private RelativeLayout reMainView;
    private Animation alphaAnimTwo;
    private TextView tvJumpGuide;
    private ImageView ivClickPart;
    private RelativeLayout reRootView;
    private Animation alphaAnimThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_two);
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
        ivClickPart = (ImageView) findViewById(R.id.ivClickPart);
        reRootView = (RelativeLayout) findViewById(R.id.reRootView);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        alphaAnimOne = AnimationUtils.loadAnimation(this, R.anim.course_alpha_anim_one);
        alphaAnimTwo = AnimationUtils.loadAnimation(this, R.anim.course_alpha_anim_one);
        // One Animation object per view, loaded from the same resource, so each chain step keeps
        // its own end listener.
        alphaAnimThree = AnimationUtils.loadAnimation(this, R.anim.course_alpha_anim_one);
    }

    /**
     * 初始化点击事件
     */
    private void initAction() {
        tvJumpGuide.setOnClickListener(this);
        ivClickPart.setOnClickListener(this);
        ivClickApp.setOnClickListener(this);

    }

    @Override
    public void initStatusBarColor() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The four views stay hidden until their step of the chain ends, so each return from the
        // third step replays the reveal from the first fade.
        reMainView.setVisibility(View.INVISIBLE);
        ivClickApp.setVisibility(View.INVISIBLE);
        ivGuideArrow.setVisibility(View.INVISIBLE);
        ivGuideHint.setVisibility(View.INVISIBLE);
        ivGuideHint.setImageResource(R.drawable.tv_guide_notice_two);
        ivGuideArrow.setImageResource(R.drawable.ic_line_arrow);
        // Both backgrounds are set on each resume because onStop recycles the root and the main
        // panel.
        reRootView.setBackgroundResource(R.drawable.bg_course_guide_two);
        reMainView.setBackgroundResource(R.drawable.bg_course_guide_three);
        handler.sendEmptyMessageDelayed(TAG_START_ANIM, 300);

    }

    /**
     * 开始动画
     */
    private void startAnimation() {

        // The main panel fades first. The hint and arrow animations start only from end callbacks,
        // so the steps never overlap.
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
                // Starting the hint from here holds it back until the panel is fully shown.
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
                // The click image appears only at the end of the chain, together with its frame
                // animation.
                Utils.startMyAnimation(ivClickApp, R.drawable.course_animation_one);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClickApp:
            case R.id.ivClickPart: // 跳入下一步引导
                // This screen is not finished, so Back from the third step comes back here and
                // onResume replays the sequence.
                startActivity(new Intent(this, CourseGuideThreeActivity.class));
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                        "castguide_2");
                break;
            case R.id.tvJumpGuide: // 跳过引导
                // Skipping finishes only this screen; earlier guide screens left in the back stack
                // are not touched here.
                startActivity(new Intent(CourseGuideTwoActivity.this, MainFragmentActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the start message is removed on stop, so a reveal due within 300 ms does not run
        // while hidden. onDestroy clears the rest.
        handler.removeMessages(TAG_START_ANIM);
        PictureUtils.recycleImageViewAnimation(ivClickApp, ivGuideArrow, ivGuideHint, null);
        PictureUtils.recycleImage(reRootView);
        // reMainView is recycled too because this screen gives it a background, which onResume
        // sets again.
        PictureUtils.recycleImage(reMainView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
