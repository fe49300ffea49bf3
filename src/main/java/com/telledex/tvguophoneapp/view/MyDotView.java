/*
 * Builds a horizontal row of a "scanning" label followed by three dots and keeps moving the
 * highlight along the dots. init adds the TextView as child 0 and the dots as children 1–3, then
 * posts message 2. UpdateHandler reads each message's what as the child index to light. It darkens
 * the previously lit dot, lights the new one and, unless setStop was called, posts the next index
 * 100 ms later, wrapping from 3 back to 1. setStart clears the stop flag and restarts the cycle at
 * dot 1.
 */
package com.telledex.tvguophoneapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.landerel.androidphone.R;

/**
 * 轮流高亮的小圆点
 * 
 */
public class MyDotView extends LinearLayout {

	private ImageView mOldDot;

	private boolean isStop = false;

	private Context context;

	private UpdateHandler updateHandler;

	public MyDotView(Context context) {
		super(context);
		this.context = context;
		// The handler must exist before init, which posts the first message. The no-argument
		// Handler binds to the looper of the thread building the view.
		updateHandler = new UpdateHandler();
		init();
	}

	public MyDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		updateHandler = new UpdateHandler();
		init();
	}

	/**
	 * Only stops the chain from posting further steps; the message already queued still runs and
	 * leaves its dot lit.
	 */
	public void setStop() {
		isStop = true;
	}

	public void setStart() {
		isStop = false;
		updateHandler.sendEmptyMessage(1);
	}

	/**
	 * 初始化view
	 */
	private void init() {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);

		TextView tvState = new TextView(context);
		tvState.setGravity(Gravity.CENTER);
		tvState.setText(context.getResources().getString(R.string.scan_now));
		tvState.setTextColor(context.getResources().getColor(R.color.white));
		tvState.setTextSize(17);
		addView(tvState);

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_dark_dot);
		// The size of the dark dot bitmap sets the size of all three dots, and the single params
		// object is shared by each of them.
		LinearLayout.LayoutParams tLayoutParams = new LinearLayout.LayoutParams(
				bitmap.getWidth(), bitmap.getHeight());

		tLayoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.ic_dot_margin);
		tLayoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.ic_dot_margin);
		// The side margins come from a dimension resource, while the top margin is a raw pixel
		// count.
		tLayoutParams.topMargin = 13;

		for (int i = 0; i < 3; i++) {
			ImageView vDot = new ImageView(context);
			vDot.setLayoutParams(tLayoutParams);
			if (i == 0) {
				vDot.setBackgroundResource(R.drawable.ic_white_dot);
			} else {
				vDot.setBackgroundResource(R.drawable.ic_dark_dot);
			}
			addView(vDot);
		}

		// Child 1 is the first dot, since child 0 is the label, so the first message darkens it
		// before lighting the next dot.
		mOldDot = (ImageView) getChildAt(1);
		updateHandler.sendEmptyMessage(2);
	}

	@SuppressLint("HandlerLeak")
	class UpdateHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			int tPosition = msg.what;

			mOldDot.setImageResource(R.drawable.ic_dark_dot);

			ImageView currentDot = (ImageView) getChildAt(tPosition);

			currentDot.setImageResource(R.drawable.ic_white_dot);

			mOldDot = currentDot;

			// Trace: what 1 lights child 1 and queues 2, and what 3 lights child 3, so tPosition
			// becomes 4 and is reset to 1.
			tPosition++;

			if (tPosition == 4) {
				tPosition = 1;
			}

			// With the stop flag set, no next step is posted and the last lit dot stays
			// highlighted.
			if (!isStop) {
				sendEmptyMessageDelayed(tPosition, 100);
			}
		}
	}

}
