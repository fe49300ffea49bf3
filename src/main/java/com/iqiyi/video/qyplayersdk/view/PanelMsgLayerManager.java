/*
 * Shows or hides the VIP purchase panel inside a container supplied by the caller. The panel is
 * created lazily on first use, and a flag records whether it is currently displayed.
 */
package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import org.teldetix.video.player.PlayerDataCenter;

public class PanelMsgLayerManager {
	private final Context mContext;
	private final int hashCode;
	private PanelMsgLayerVipBuyInfo mVipInfo;
	private QYVideoView mQYVideoView;
	private boolean isShowing;

	public PanelMsgLayerManager(Context context, int hashCode, QYVideoView qyVideoView) {
		this.mContext = context;
		this.hashCode = hashCode;
		this.mQYVideoView = qyVideoView;
	}

	public void showOrHiddenVipInfo(boolean ishow, ViewGroup mView) {
		if (mVipInfo == null) {
			mVipInfo = new PanelMsgLayerVipBuyInfo(mContext, hashCode,mQYVideoView);
			// On first use, the video view is also stored in this hashCode's PlayerDataCenter
			// before the panel builds its UI.
			PlayerDataCenter.getInstance(hashCode).setQYVideoView(mQYVideoView);
			mVipInfo.initUi();
		}
		if (ishow) {
			mVipInfo.show(mQYVideoView.getBuyInfo());
			// The panel view is detached from any earlier parent first, because addView throws if
			// the view still has a parent.
			ViewParent parent = mVipInfo.getView().getParent();
			if (parent != null) {
				if (parent instanceof ViewGroup) {
					((ViewGroup)parent).removeView(mVipInfo.getView());					
				}
			}
			mView.addView(mVipInfo.getView(),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			isShowing = true;
		} else {
			isShowing = false;
			// Hiding removes the panel only from the container passed in this call.
			mView.removeView(mVipInfo.getView());
		}
	}

	public boolean isShowing() {
		return this.isShowing;
	}

}
