/*
 * Shows a non-dimming progress dialog in one of two layouts, chosen by a flag that onCreate reads,
 * so the flag must be set before the first show. The login style adds an animated drawable that
 * show starts and dismiss stops. The result-aware dismiss switches that drawable to a result state
 * and, through its load listener, swaps in a result message and closes the dialog 800 ms later on
 * the main thread. Text set before the views exist is held in displayedText and applied in
 * onCreate.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.utils.PsdkUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.tips.ProgressLoadingDrawable;

public class LoadingProgressDialog extends ProgressDialog {
	/**
	 * Created only in the login style; while it is null, the result-aware dismiss falls back to a
	 * plain dismiss.
	 */
	ProgressLoadingDrawable mLoadingDrawable;
	String displayedText;
	TextView mMessageView;
	View loadingView;
	
	Context context;
	/**
	 * Bound to the main looper so the delayed close after a result animation runs on the UI
	 * thread.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());

	public LoadingProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public LoadingProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	private boolean isLoginStyle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isLoginStyle) {
			//去除背景黑色
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			loadingView = View.inflate(context, R.layout.psdk_layout_login_loading_dialog, null);
			mMessageView = (TextView) loadingView.findViewById(R.id.phone_custom_toast_text);
			ImageView imageView = (ImageView) loadingView.findViewById(R.id.phone_custom_toast_img);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			mLoadingDrawable = new ProgressLoadingDrawable();
			mLoadingDrawable.setPaintWidth(PsdkUtils.dip2px(4));
			imageView.setImageDrawable(mLoadingDrawable);
		} else {
			//去除背景黑色
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			loadingView = View.inflate(context, R.layout.psdk_passport_lab_footer, null);
			mMessageView = (TextView) loadingView.findViewById(R.id.textView1);
		}
		// displayedText may have been set through setDisplayedText before this view existed; it is
		// applied here.
		loadingView.setVisibility(View.VISIBLE);
		mMessageView.setText(displayedText);
		setContentView(loadingView);
	}
	
	/**
	 * Failures from super.dismiss or the drawable stop are caught and ignored, so the fields below
	 * are still reset for the next use of this dialog.
	 */
	@Override
	public void dismiss() {
		try {
			super.dismiss();
			if (mLoadingDrawable != null) {
				mLoadingDrawable.stop();
			}
		} catch (Exception e) {
			
		}
		loadingView = null;
		displayedText = null;
		isLoginStyle = false;
	}
	
	/**
	 * Without a drawable (plain style) this closes at once, and message and listener go unused.
	 * Otherwise success maps to drawable state 1 and failure to state 2. When the drawable reports
	 * phase 1 of either state, a non-empty message replaces the text. On phase 2 of the first
	 * pass, the dialog closes after 800 ms and the caller's listener receives onLoad(1, 2, true).
	 */
	public void dismiss(final boolean isSuccess, final String message, final ProgressLoadingDrawable.LoadListener listener){
		if (mLoadingDrawable == null) {
			dismiss();
		} else {
			if (isSuccess) {
				mLoadingDrawable.updateLoadingState(1);
			} else {
				mLoadingDrawable.updateLoadingState(2);
			}
			mLoadingDrawable.setLoadListener(new ProgressLoadingDrawable.LoadListener(){
				@Override
				public void onLoad(int state, int phase, boolean isFirstPhase) {
					if (state == 1
							|| state == 2) {
						if (phase == 1) {
							if (!PsdkUtils.isEmpty(message)) {
								setDisplayedText(message);
							}
						}
						
						if (isFirstPhase && phase == 2) {
							mHandler.postDelayed(new Runnable() {
								public void run() {
									dismiss();
									if (listener != null) {
										listener.onLoad(1, 2, true);
										// The drawable's listener is cleared only when a caller
										// listener was given.
										mLoadingDrawable.setLoadListener(null);
									}
								}
							}, 800);
						}
					}
				}
			});
		}
	}
	
	public void setDisplayedText(String message) {
		displayedText = message;
		if (mMessageView != null) {
			mMessageView.setText(displayedText);
		}
	}
	
	/**
	 * On first display super.show runs onCreate, which creates the drawable in the login style, so
	 * start has to follow it; failures from either call are ignored.
	 */
	@Override
	public void show() {
		try {
			super.show();
			if (mLoadingDrawable != null) {
				mLoadingDrawable.start();
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Read in onCreate, so set this before the first show; dismiss resets it to false.
	 */
	public void setIsLoginStyle(boolean isLoginStyle) {
		this.isLoginStyle = isLoginStyle;
	}
}
