/*
 * Groups the ad presenter interface with one view interface per ad kind: pre-roll, MRAID, pause,
 * corner, common overlay and view point. Every view binds a plain CupidPresenter through
 * ICupidView. AdsController drives the presenter, forwarding lifecycle, play-state, seek, VR,
 * screen size and vvId changes to it. The presenter then pushes typed CupidAD models to the views
 * through their updateAdModel methods.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CommonOverlay;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CommonPauseAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CornerAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.ViewPointAD;
import com.iqiyi.video.qyplayersdk.cupid.view.viewpoint.GPhoneViewPointView;

import java.util.ArrayList;
import java.util.HashMap;

public interface IQYAdContract {

	interface IQYAdPresenter extends CupidPresenter{

		/**
		 * Called through AdsController's delegate listener with a slot type given as a string; it
		 * differs from the onSlotReady(long) overload below.
		 */
		void onSlotReady(String adSlotType);

		void onAdMayBeBlocked(int slotType);

		/**
		 * 广告回调
		 * @param adType 返回的广告类型
		 * @param msg 返回的数据
		 */
		void onAdsCallBack(int adType, String msg);

		/**
		 * 获得对应类型广告的数据
		 * @param adType 需要返回的广告类型
		 */
		String fetchAdData(int adType ) ;

		/**
		 * The int adType here is a separate method from onAdsCallBack, which carries a message
		 * string.
		 */
		void onAdReady(int adType);

		/**
		 * @param eventType 事件类型的int
		 */
		void onADEvent(int eventType);

		/**
		 * 摇一摇事件
		 */
		void onShakeEvent();

		/**
		 * 横竖屏切换时改变广告尺寸
		 * @param isLandscape 是否为横屏
		 * @param width 当前视图的宽度
		 * @param height 当前视图的高度
		 */
		void onScreenSizeChanged(boolean isLandscape, int width, int height);

		void onSeekComplete();
		void release();

		int getAdCountDownTime();

		void onVRModeChanged(boolean isVideoView);

		/**
		 * AdsController calls this when the current vvId is updated and again when preload success
		 * promotes the next vvId.
		 */
		void setCupidVvId(int cupidVvId);

		/**
		 * Overloads onSlotReady with a time value instead of a slot type string.
		 */
		void onSlotReady(long currentTime);
		void onSlotFailed(int adType, long currentTime);

		void addEmbeddedView(View view, RelativeLayout.LayoutParams lp);

		void showViewPointView();

        void hidePauseView();

		/**
		 * AdsController's lifecycle observer forwards only activity pause and resume, calling this
		 * and onActivityResume.
		 */
		void onActivityPause();

		void onActivityResume();

		void notifyPreAdDownloadStatus(String downloadStatus);

		void updateViewPointAdLocation(int bottomMargin);

		void onUserAuthCookieChanged();
	}
	
	interface IQYPreAdView extends ICupidView<CupidPresenter>{
		
		void updateAdModel(CupidAD<PreAD> data);

		void onADEvent(int event);
        void addEmbeddedView(View view, RelativeLayout.LayoutParams embeddedViewParams);

		void notifyPreAdDownloadStatus(String downloadStatus);

		void onScreenChanged();

		/**
		 * 更新前贴片的倒计时
		 * @param currentTime 当前的时间
		 */
		void updateAdCountDownTime(int currentTime);
	}

	interface IQYMraidAdView extends ICupidView<CupidPresenter>{

		void onMraidAdEnd();

        void addEmbeddedView(View view, RelativeLayout.LayoutParams embeddedViewParams);

		void showCloseAdButton();

		void updateAdCountDownTime(int adPlayedTimeInSec);

		void showMraidView(int slotType, String adId);
	}
	
	interface IQYPauseAdView extends ICupidView<CupidPresenter> {
		void updateAdModel(CupidAD<CommonPauseAD> adModel);
	}
	
	interface IQYCornerAdView extends ICupidView<CupidPresenter>{
		
		void updateAdModel(CupidAD<CornerAD> data);
		/**
		 * 摇一摇事件
		 */
		void onShakeEvent();

	}

	interface IQYCommonOverlayAdView extends ICupidView<CupidPresenter>{
		void updateAdModel(boolean isAd, boolean isLand, CupidAD<CommonOverlay> model);
	}

	interface IQYViewPointAdView extends ICupidView<CupidPresenter> {
		/**
		 * Receives every view point ad at once, grouped into lists under Integer keys.
		 */
		void updateAdModel(HashMap<Integer, ArrayList<CupidAD<ViewPointAD>>> viewPointAdMap);
		void updateViewLocation(int bottomMargin);

		void showView(GPhoneViewPointView.ViewPointType viewPointType);
	}
}
