/*
 * Shows a waiting dialog with a spinning circle while an update check runs. onCreate inflates the
 * layout, binds the views, disables cancel on outside touch and starts the rotation, and clearAnim
 * stops it. setDealKeyBack(true) links the Back key to the update check. With it set, Back pressed
 * while CustomDialogManager reports the check dialog as showing also asks UpdateOTAControl to stop
 * the OTA check task. The key is still handed on to Dialog.onKeyDown afterwards.
 */
package com.telledex.tvguophoneapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.manager.CustomDialogManager;

import module.ota.UpdateOTAControl;

import tv.landerel.androidphone.R;

/**
 * 检测更新弹框（请在稍等）
 * 
 */
public class CheckDialog extends Dialog {

	private ImageView ivCircle;

	private TextView tvCheck;

	private RotateAnimation raAnimation;

	private boolean isDealKeyBack = false;

	private Context context;

	public CheckDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CheckDialog(Context context, int themeStyle) {
		super(context, themeStyle);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_check_dialog);
		ivCircle = (ImageView) findViewById(R.id.ivCircle);
		tvCheck = (TextView) findViewById(R.id.tvCheck);
		setCanceledOnTouchOutside(false);
		startAnim();
	}

	/**
	 * 启动动画
	 */
	public void startAnim() {
		// ivCircle is bound in onCreate, so startAnim called before the dialog is created would
		// hit a null view.
		ivCircle.setVisibility(View.VISIBLE);
		if (raAnimation == null) {
			// The animation object is built once and reused. It turns from 0 to 359 degrees around
			// the view's centre (0.5, 0.5 relative), 800 ms per turn, repeating without end, and
			// the linear interpolator keeps the speed constant through each loop.
			raAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}
		raAnimation.setDuration(800);
		raAnimation.setRepeatCount(Animation.INFINITE);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		raAnimation.setInterpolator(linearInterpolator);
		ivCircle.startAnimation(raAnimation);
	}

	/**
	 * 清理动画
	 */
	public void clearAnim() {
		// The null check lets clearAnim be called before onCreate has bound the view.
		if (ivCircle != null) {
			ivCircle.clearAnimation();
		}
	}


	public void setDealKeyBack(boolean isDealKeyBack) {
		this.isDealKeyBack = isDealKeyBack;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// isDealKeyBack starts false, so without setDealKeyBack(true) Back never touches the
			// OTA task.
			if (isDealKeyBack){
				if (CustomDialogManager.getmInstance().isShowCheckDialog()){
					UpdateOTAControl.getmInstance().stopCheckOTATask(context);
				}
			}
		}
		// The super result is returned in every case, so Back keeps Dialog's normal key handling
		// even after the task is stopped.
		return super.onKeyDown(keyCode, event);
	}
}
