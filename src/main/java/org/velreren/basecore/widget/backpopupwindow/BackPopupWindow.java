/*
 * Shows a small popup strip pinned to the bottom-left of the parent's window, built from an
 * inflated layout that holds a text, an optional logo, a close button and a back button. The
 * constructor builds the content and the PopupWindow once. After that, the setters change the
 * views in place, and show and dismiss toggle the popup, each doing nothing if it is already in
 * that state.
 */
package org.velreren.basecore.widget.backpopupwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.velreren.basecore.utils.ScreenTool;
import org.velreren.basecore.utils.UIUtils;
import org.velreren.widget.R;

public class BackPopupWindow {

	private PopupWindow mPopupWindow;
	private View mParent;
	private View mContentView;
	private TextView mContentTextView;
	private ImageView mContentLogo;
	private Context mContext;

	public BackPopupWindow(View parent) {
		mContext = parent.getContext();
		
		mParent = parent;

		initContentView();

		mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(28));
		// The popup is not focusable and not outside-touchable, so it handles taps on its own
		// buttons without taking key focus or closing on outside touches.
		mPopupWindow.setFocusable(false);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(false);
	}

	private void initContentView() {
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.back_popupwindow_content, null);
		mContentTextView = (TextView) mContentView.findViewById(R.id.popup_content);
		mContentLogo = (ImageView) mContentView.findViewById(R.id.popup_logo);
	}

	public void setContentText(String contentText) {
		mContentTextView.setText(contentText);
	}

	public void setContentLogo(Drawable drawable) {
		// A null drawable hides the logo with GONE, so it takes no layout space.
		if (drawable == null) {
			mContentLogo.setVisibility(View.GONE);
		} else {
			mContentLogo.setVisibility(View.VISIBLE);
			mContentLogo.setImageDrawable(drawable);
		}
	}

	public void setBackground(Drawable drawable) {
		// Null is ignored, which leaves the current background in place.
		if (drawable != null) {
			mContentView.setBackgroundDrawable(drawable);
		}
	}

	public void setCloseBtnVisibility(boolean isVisible) {
		mContentView.findViewById(R.id.popup_close).setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	public void setCloseClickListener(View.OnClickListener l) {
		mContentView.findViewById(R.id.popup_close).setOnClickListener(l);
	}

	public void setBackClickListener(View.OnClickListener l) {
		mContentView.findViewById(R.id.popup_back).setOnClickListener(l);
	}

	public boolean isShowing() {
		if (mPopupWindow == null) {
			return false;
		}
		return mPopupWindow.isShowing();
	}

	public void show() {
		if (mPopupWindow != null && !mPopupWindow.isShowing()) {
			// Lifts the popup 73 dp above the bottom edge plus the height reported by
			// ScreenTool.getVirtualKeyHeight.
			int y = UIUtils.dip2px(73) + ScreenTool.getVirtualKeyHeight(mContext);
			mPopupWindow.showAtLocation(mParent, Gravity.BOTTOM | Gravity.LEFT, 0, y);
		}
	}

	public void dismiss() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
}
