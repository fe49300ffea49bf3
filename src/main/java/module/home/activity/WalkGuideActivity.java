/*
 * Runs a two-page onboarding pager whose pages play staged animations and end with a button that
 * opens MainActivity. A single Handler drives the timing: a delayed message auto-advances to the
 * second page after five seconds, and page selection posts delayed messages that clear the other
 * page's animations and start the current page's. On page one, an alpha fade on the phone image is
 * followed by the logo APNG. On page two, the hand APNG plays, and when it ends (while page two is
 * still shown) the wark and light APNGs start. onDestroy nulls the handler and image fields, so
 * every callback null-checks them first.
 */
package module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.github.sahasbhop.apngview.assist.ApngListener;

import common.base.activity.BaseActivity;
import common.utils.tool.DoubleExitApp;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.ScreenUtil;

import entry.MyApplicationLike;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import module.home.control.ViewPagerAdapter;

import tv.landerel.androidphone.R;

/**
 * 新手引导
 */
public class WalkGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    //页面滑动 时间间隔
    private final int SLEEP_TIME = 5000;
    //消息类型
    private final int TAG_SWITCH_PAGE = 1000;
    /**
     * Message codes for the handler; each starts one page's animation sequence.
     */
    private final int TAG_ONE_ANIM = 1001;
    private final int TAG_TWO_ANIM = 1002;

    private DoubleExitApp doubleExitApp;

    private ViewPager vpMyPages;
    private ViewPagerAdapter vpAdapter;
    private ImageView ivPhoneAnim, ivLogoAnim, ivHandAnim, ivWarkAnim, ivLightAnim, ivTryNow;
    private Animation alphaAnimOne;

    private List<View> views;
    /**
     * Index of the page last selected in the pager; the hand APNG's end callback reads it to start
     * the follow-up animations only if the user is still on page two.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ScreenUtil.setImmersiveView(getWindow());
        initView();
        initData();
        initAction();
        // Page one's animation is started here because nothing else triggers it on the first
        // display.
        handler.sendEmptyMessageDelayed(TAG_ONE_ANIM, 200);
    }

    /**
     * Inflates both pages up front and keeps references to their animated images, so the handler
     * can reset them whichever page is shown.
     */
    private void initView() {
        LayoutInflater lf = LayoutInflater.from(this);
        views = new ArrayList<>();
        View one = lf.inflate(R.layout.view_guide_one, null);
        ivPhoneAnim = (ImageView) one.findViewById(R.id.ivPhoneAnim);
        ivLogoAnim = (ImageView) one.findViewById(R.id.ivLogoAnim);
        views.add(one);

        View two = lf.inflate(R.layout.view_guide_two, null);
        ivHandAnim = (ImageView) two.findViewById(R.id.ivHandAnim);
        ivWarkAnim = (ImageView) two.findViewById(R.id.ivWarkAnim);
        ivLightAnim = (ImageView) two.findViewById(R.id.ivLightAnim);
        ivTryNow = (ImageView) two.findViewById(R.id.ivTryNow);
        views.add(two);
    }

    private void initData() {
        PreferenceUtil.getmInstance().setGoAppCount(3);
        doubleExitApp = new DoubleExitApp();
        MyApplicationLike.getmInstance().appInfo.addActivity(this);
        alphaAnimOne = AnimationUtils.loadAnimation(this, R.anim.guide_alpha_anim);
        vpAdapter = new ViewPagerAdapter(views);
        vpMyPages = (ViewPager) findViewById(R.id.viewpager);
        vpMyPages.setAdapter(vpAdapter);
        //给ViewPager设置滑动监听事件
        vpMyPages.addOnPageChangeListener(this);
        //延时自动切换到第二页
        handler.sendEmptyMessageDelayed(TAG_SWITCH_PAGE, SLEEP_TIME);
    }

    @Override
    public int getStatusBarColor() {
        // Returns a colour resource id, not a colour value, for the BaseActivity status-bar hook.
        return R.color.transparent;
    }

    private void initAction() {
        ivTryNow.setOnClickListener(new View.OnClickListener() {// 尝试按钮事件处理

            // Finishes the guide after starting MainActivity, so going back from the main screen
            // does not return here.
            public void onClick(View v) {//跳转到主界面
                Intent intent = new Intent(WalkGuideActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // The handler is null after onDestroy, so late page callbacks are ignored.
        if (handler != null) {
            switch (position) {
                case 0:
                    handler.sendEmptyMessageDelayed(TAG_ONE_ANIM, 200);
                    break;
                default:
                    // Any arrival on page two cancels the pending auto-advance, so a manual swipe
                    // does not trigger a second switch.
                    handler.removeMessages(TAG_SWITCH_PAGE);
                    handler.sendEmptyMessageDelayed(TAG_TWO_ANIM, 200);
                    break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void startOneAnim() {
        ivPhoneAnim.startAnimation(alphaAnimOne);
        // The same Animation object is reused on every visit to page one, so this replaces the
        // previous listener rather than adding another.
        alphaAnimOne.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The views are null after onDestroy, and they were hidden by the page-two reset,
                // so they are made visible again before the logo plays.
                if (null != ivLogoAnim && null != ivPhoneAnim) {
                    ivLogoAnim.setVisibility(View.VISIBLE);
                    ivPhoneAnim.setVisibility(View.VISIBLE);
                    loadApng(ivLogoAnim, 720, 600, "assets://apng/logo_anim.png", 0, false, 0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Resizes img to keep the w:h aspect at its current height, then plays the APNG at url scaled
     * to match. For example, the logo (720x600) in a view 300 px high gets width 300*720/600 = 360
     * and scaling 360/720 = 0.5. num and showLast go into the loader config, and type 1 marks the
     * hand animation, whose end chains the next two; other types chain nothing.
     */
    public void loadApng(final ImageView img, final int w, final int h, final String url, final int num, final boolean showLast, final int type) {
        if (null == img) {
            return;
        }
        // Posting defers the work until after layout, so getHeight returns the measured height
        // instead of 0.
        img.post(new Runnable() {
            @Override
            public void run() {
                int imgH = img.getHeight();
                float tmpW = (float) imgH * w / h;
                // The cast requires img's parent to be a RelativeLayout; any other layout
                // parameters throw ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
                if (null == params) {
                    params = new RelativeLayout.LayoutParams((int) tmpW, imgH);
                }
                params.width = (int) (tmpW);
                params.height = imgH;
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                img.setLayoutParams(params);
                final float scaling = tmpW / w;
                ApngImageLoader
                        .getInstance()
                        .displayApng(
                                url,
                                img,
                                new ApngImageLoader.ApngConfig(num, true, showLast),
                                new ApngListener() {
                                    @Override
                                    public void onAnimationStart(ApngDrawable apngDrawable) {
                                        // The scale is applied when playback starts, once the
                                        // loader has created the drawable.
                                        setScaling(apngDrawable, scaling);
                                    }

                                    @Override
                                    public void onAnimationEnd(ApngDrawable apngDrawable) {
                                        // Chains only from the hand animation, and only if the
                                        // pager is still on page two and the views are not yet
                                        // released.
                                        if (1 == type && 1 == currentPosition && null != ivWarkAnim && null != ivLightAnim) {
                                            ivWarkAnim.setVisibility(View.VISIBLE);
                                            ivLightAnim.setVisibility(View.VISIBLE);
                                            loadApng(ivWarkAnim, 494, 264, "assets://apng/wark_anim.png", 0, false, 2);
                                            loadApng(ivLightAnim, 554, 368, "assets://apng/light_anim.png", 1, false, 3);
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(ApngDrawable apngDrawable) {

                                    }

                                }
                        );
            }
        });
    }

    // 通过反射设置 ApngDrawable 的缩放比例
    public synchronized void setScaling(ApngDrawable apngDrawable, float scaling) {
        // Writes the private mScaling field by reflection; any failure, such as the field not
        // existing, is printed and ignored, so the drawable plays at its default scale.
        Class c = apngDrawable.getClass();
        try {
            Field field = c.getDeclaredField("mScaling");
            field.setAccessible(true);
            field.set(apngDrawable, scaling);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is delegated to DoubleExitApp, and its result decides whether the event is
        // consumed; all other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && doubleExitApp != null) {
            return doubleExitApp.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_SWITCH_PAGE:
                    // Smooth-scrolls to page two, which fires onPageSelected and starts the
                    // page-two sequence.
                    vpMyPages.setCurrentItem(1, true);
                    handler.removeMessages(TAG_SWITCH_PAGE);
                    break;
                case TAG_ONE_ANIM:
                    // Resets page two's animations and hides the chained images, so they replay
                    // from the start on a later return to page two.
                    if (null != ivHandAnim) {
                        ivHandAnim.clearAnimation();
                    }
                    if (null != ivWarkAnim) {
                        ivWarkAnim.clearAnimation();
                        ivWarkAnim.setVisibility(View.INVISIBLE);
                    }
                    if (null != ivLightAnim) {
                        ivLightAnim.clearAnimation();
                        ivLightAnim.setVisibility(View.INVISIBLE);
                    }
                    startOneAnim();
                    break;
                case TAG_TWO_ANIM:
                    // Hides page one's images so their fade and logo replay from a blank state
                    // when the user returns.
                    if (null != ivPhoneAnim) {
                        ivPhoneAnim.clearAnimation();
                        ivPhoneAnim.setVisibility(View.INVISIBLE);
                    }
                    if (null != ivLogoAnim) {
                        ivLogoAnim.clearAnimation();
                        ivLogoAnim.setVisibility(View.INVISIBLE);
                    }
                    loadApng(ivHandAnim, 750, 313, "assets://apng/hand_anim.png", 1, true, 1);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops every pending message so none runs against the destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Clearing and nulling the image fields makes the null checks in pending animation and
        // APNG callbacks skip their work.
        if (ivPhoneAnim != null) {
            ivPhoneAnim.clearAnimation();
            ivPhoneAnim = null;
        }
        if (ivLogoAnim != null) {
            ivLogoAnim.clearAnimation();
            ivLogoAnim = null;
        }
        if (ivHandAnim != null) {
            ivHandAnim.clearAnimation();
            ivHandAnim = null;
        }
        if (ivWarkAnim != null) {
            ivWarkAnim.clearAnimation();
            ivWarkAnim = null;
        }
        if (ivLightAnim != null) {
            ivLightAnim.clearAnimation();
            ivLightAnim = null;
        }
        MyApplicationLike.getmInstance().appInfo.finishActivity(WalkGuideActivity.class.hashCode());
    }
}
