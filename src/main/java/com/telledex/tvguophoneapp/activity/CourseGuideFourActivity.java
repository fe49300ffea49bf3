/*
 * Shows the fourth guide screen. onResume posts a delayed message, and 300 ms later the bottom
 * panel slides in with from_bottom_in. When the slide ends, the panel and the ivClickApp image
 * appear and Utils.startMyAnimation plays course_animation_one on the image. Tapping the image or
 * the name text calls controlPointManager.pushPlay, opens CourseGuideFiveActivity and sends the
 * "castguide_4" ping-back, while the cancel text only finishes. onStop drops pending messages and
 * recycles the images, and onResume sets them again on the next return.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.Constants;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

@SuppressLint("HandlerLeak")
public class CourseGuideFourActivity extends BaseActivity implements
		OnClickListener {

	private LinearLayout llBottomView;
	private ImageView ivClickApp;
	private TextView tvLanderel;
	private TextView tvCancel;
	/**
	 * The what code the handler matches to start the reveal, and the only code this screen ever
	 * sends.
	 */
	private final int TAG_START_ANIM = 1001;
	private Animation translateAnimShow;
	private RelativeLayout reRootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_four);
		initView();
		initData();
		initAction();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		llBottomView = (LinearLayout) findViewById(R.id.llBottomView);
		tvLanderel = (TextView) findViewById(R.id.tvLanderel);
		tvCancel = (TextView) findViewById(R.id.tvCancel);
		ivClickApp = (ImageView) findViewById(R.id.ivClickApp);
		reRootView = (RelativeLayout) findViewById(R.id.reRootView);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		tvLanderel.setText(Constants.CONFIG_NAME);
		// Loaded once and reused on every resume, so each call to startAnimation replaces the
		// single listener on this object rather than adding another.
		translateAnimShow = AnimationUtils.loadAnimation(this,
				R.anim.from_bottom_in);
	}

	/**
	 * 初始化点击事件
	 */
	private void initAction() {
		tvLanderel.setOnClickListener(this);
		ivClickApp.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
	}

	@Override
	public void initStatusBarColor() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both views stay hidden until the slide-in ends, so every return to this screen replays
		// the reveal from the start. The background is set here because onStop recycles it.
		llBottomView.setVisibility(View.INVISIBLE);
		ivClickApp.setVisibility(View.INVISIBLE);
		reRootView.setBackgroundResource(R.drawable.bg_course_guide_four);
		handler.sendEmptyMessageDelayed(TAG_START_ANIM, 300);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivClickApp:
		case R.id.tvLanderel:
			controlPointManager.pushPlay(Constants.CONFIG_UUID, 45,
					Utils.qimoJson("8218269209", "8218269209", "", "", "", "",
							"", "0"));
			// This screen is not finished, so Back from the fifth step returns here and onResume
			// replays the animation.
			startActivity(new Intent(this, CourseGuideFiveActivity.class));
			PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
					"castguide_4");
			break;
		case R.id.tvCancel:
			finish();
			break;
		}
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
		};
	};

	private void startAnimation() {
		llBottomView.startAnimation(translateAnimShow);
		translateAnimShow.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				llBottomView.setVisibility(View.VISIBLE);
				ivClickApp.setVisibility(View.VISIBLE);
				Utils.startMyAnimation(ivClickApp, R.drawable.course_animation_one);
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clearing all messages stops a reveal queued in the last 300 ms from starting after the
		// screen is hidden.
		handler.removeCallbacksAndMessages(null);
		PictureUtils.recycleImageViewAnimation(ivClickApp, null, null, null);
		PictureUtils.recycleImage(reRootView);
	}
}
