/*
 * Bridges the player to the ad presenter and the Cupid ad engine. The constructor builds a
 * QYAdPresenter and subscribes three observers for activity lifecycle, play state and business
 * events. Most public methods forward to the presenter and do nothing once release has nulled it.
 * Cupid delegates are registered per vvId through updateCurrentVvId and updateNextVvId. Play-state
 * callbacks deregister them and shut the episode down: preload success promotes the next vvId to
 * current, completion ends the current one, and stop ends both.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.cupid.data.source.CupidADRepository;
import com.iqiyi.video.qyplayersdk.cupid.listener.ICupidDelegateListener;
import com.iqiyi.video.qyplayersdk.cupid.presenter.QYAdPresenter;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAppJsonDelegate;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidJsonDelegate;
import com.iqiyi.video.qyplayersdk.player.BaseActivityLifecycleObserver;
import com.iqiyi.video.qyplayersdk.player.BasePlayStateObserver;
import com.iqiyi.video.qyplayersdk.player.BasePlayerBusinessEventObserver;
import com.iqiyi.video.qyplayersdk.player.IActivityLifecycleObservable;
import com.iqiyi.video.qyplayersdk.player.IActivityLifecycleObserver;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;
import com.iqiyi.video.qyplayersdk.player.IPlayStateObservable;
import com.iqiyi.video.qyplayersdk.player.IPlayStateObserver;
import com.iqiyi.video.qyplayersdk.player.IPlayerBusinessEventObservable;
import com.iqiyi.video.qyplayersdk.player.IPlayerBusinessEventObserver;
import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.IAdJsonDelegate;
import com.norvabex.cupid.IAdObjectAppDelegate;
import com.norvabex.cupid.constant.SlotType;
import com.norvabex.cupid.constant.VVEvent;

import java.lang.ref.WeakReference;

import org.teldetix.video.tools.CupidDataTools;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.CupidAdTool;
import org.velreren.android.coreplayer.utils.TraceUtils;
import org.velreren.basecore.utils.ScreenTool;
import org.velreren.basecore.utils.StringUtils;

public class AdsController implements IQYAd {
	private static final String TAG = "AdsController";
	
	private final Context mContext;
	
	private IActivityLifecycleObservable mActivityLifecycleObservable;
	private IPlayStateObservable mPlayStateObservable;
	private IPlayerBusinessEventObservable mPlayBusinessEventObservable;
	
	private IActivityLifecycleObserver mActivityLifecycleObserver;
	
	private IQYAdContract.IQYAdPresenter mQYAdPresenter;
	private ICupidDelegateListener mCupidDelegateListener;
	private IAdInvoker mIAdInvoker;

	/**
	 * The vvId whose slots and VV events are live; it stays 0 until updateCurrentVvId is called.
	 */
	private int mCurrentCupidVvId;
	/**
	 * A value of 0 means there is no pending next episode, which onStop checks before tearing it
	 * down.
	 */
	private int mNextCupidVvId;
	/**
	 * Delegates registered with Cupid: JSON delegate for the JSON slots,
	 * app delegate for the pre/mid/post roll slots
	 */
	private IAdJsonDelegate mAdJsonDelegate;
	private IAdObjectAppDelegate mAdObjectAppDelegate;

	/**
	 * The initializers for mPlayStateObserver and mPlayerBusinessEventObserver run before this
	 * body, so both are non-null when subscribed below, even though they are declared later in the
	 * file.
	 */
	public AdsController(Context context, ViewGroup root, IAdInvoker invoker, IPlayStateObservable observable, IActivityLifecycleObservable activityObservable, IPlayerBusinessEventObservable businessObservable, IScheduledAsyncTask playLooperTimer, IPassportAdapter passportAdapter) {
		mContext = context;

		mQYAdPresenter = new QYAdPresenter(mContext, new CupidADRepository(), root,  playLooperTimer, passportAdapter);
		mIAdInvoker = invoker;
		mActivityLifecycleObservable = activityObservable;
		mPlayStateObservable = observable;
		mPlayBusinessEventObservable = businessObservable;

		mQYAdPresenter.setAdInvoker(mIAdInvoker);
		mActivityLifecycleObserver = new AdActivityLifecycleObserver();
		mActivityLifecycleObservable.subscrible(mActivityLifecycleObserver);
		mPlayStateObservable.subscribe(mPlayStateObserver);

		mPlayBusinessEventObservable.subscrible(mPlayerBusinessEventObserver);

		// This must exist before any vvId update, because registerCupidJsonDelegate hands it to
		// both delegates.
		mCupidDelegateListener = new CupidDelegateListener(mQYAdPresenter);
	}
	
	@Override
	public void onAdCallBack(int what, @NonNull String msg) {
		if(mQYAdPresenter != null) {
			mQYAdPresenter.onAdsCallBack(what, msg);
		}
	}

	@Override
	public String fetchAdData(int what) {
		// Falls back to an empty string once release has cleared the presenter.
		String result = "";
		if(mQYAdPresenter != null) {
			result = mQYAdPresenter.fetchAdData(what);
		}
		return result;
	}

	@Override
	public void onShakeEvent() {
		if(mQYAdPresenter != null) {
			mQYAdPresenter.onShakeEvent();
		}
	}

	@Override
	public int getCurrentVvId() {
		// Returns 0 before the first updateCurrentVvId.
		return mCurrentCupidVvId;
	}

	@Override
	public void changeToVrMode(boolean isVideoView) {
		if(mQYAdPresenter != null) {
			mQYAdPresenter.onVRModeChanged(isVideoView);
		}
	}

	@Override
	public void changeVideoSize(boolean isLandscape, int videoW, int videoH) {

		if(mQYAdPresenter != null) {
			mQYAdPresenter.onScreenSizeChanged(isLandscape, videoW, videoH);
		}
	}


	@Override
	public void updateCurrentVvId(int vvId) {
		mCurrentCupidVvId = vvId;
		// Registers the three roll slots and ten JSON slots for this id before the presenter
		// learns the new id.
		registerCupidJsonDelegate(mCurrentCupidVvId);
		
		if(mQYAdPresenter != null) {
			mQYAdPresenter.setCupidVvId(mCurrentCupidVvId);
		}
	}

	@Override
	public void updateNextVvId(int vvId) {
		// Only registers with Cupid; the presenter is not told about this id until
		// onPreloadSuccess promotes it.
		mNextCupidVvId = vvId;

		registerCupidJsonDelegate(mNextCupidVvId);
	}

	@Override
	public void addEmbeddedView(View view, RelativeLayout.LayoutParams lp) {
		if(mQYAdPresenter != null) {
			mQYAdPresenter.addEmbeddedView(view, lp);
		}
	}

	@Override
	public void showViewPointView() {
		if(mQYAdPresenter != null) {
			mQYAdPresenter.showViewPointView();
		}
	}

	@Override
	public void hidePauseView() {
		if(mQYAdPresenter != null) {
			mQYAdPresenter.hidePauseView();
		}
	}

	@Override
	public void notifyPreAdDownloadStatus(String downloadStatus) {
		if(mQYAdPresenter != null) {
			mQYAdPresenter.notifyPreAdDownloadStatus(downloadStatus);		
		}
	}

	@Override
	public void updateViewPointAdLocation(int bottomMargin) {

		if(mQYAdPresenter != null) {
			mQYAdPresenter.updateViewPointAdLocation(bottomMargin);
		}
	}

	@Override
	public void onUserAuthCookieChanged() {
		// Member status is refreshed even after release, since this call does not depend on the
		// presenter.
		CupidDataTools.setMemberStatus();
		if(mQYAdPresenter != null) {
			mQYAdPresenter.onUserAuthCookieChanged();
		}
	}
	@Override
	public void release() {
		if(mQYAdPresenter != null) {
			mQYAdPresenter.release();
			mQYAdPresenter = null;
		}

		mActivityLifecycleObservable.unsubscrible(mActivityLifecycleObserver);
		mActivityLifecycleObserver = null;
		mActivityLifecycleObservable = null;
		mPlayStateObservable.unsubscribe(mPlayStateObserver);
		mPlayStateObserver = null;
		mPlayStateObservable = null;
		mPlayBusinessEventObservable.unsubscrible(mPlayerBusinessEventObserver);
		mPlayerBusinessEventObserver = null;
		mPlayBusinessEventObservable = null;
		mIAdInvoker = null;
		mCupidDelegateListener = null;
	}

	private void registerCupidJsonDelegate(int vvId) {
		DebugLog.d("PLAY_SDK_AD", TAG, "; start registerCupidJsonDelegate(int vvId) =", vvId, "");
		
		// Times two phases for the log below, the screen-status call and the whole registration.
		long now = System.nanoTime();
		// 2: landscape, 1: portrait
		CupidAdTool.setCupidSdkStatus(ScreenTool.isLandScape(mContext) ? 2 : 1);
		// Integer division turns nanoseconds into whole milliseconds, so 2,500,000 ns becomes 2.
		long stateTime = (System.nanoTime() - now) / 1000000;

		// Each delegate is created lazily once and reused for every vvId. The same instances can
		// therefore be passed to deregisterJsonDelegate later.
		if (mAdObjectAppDelegate == null) {
			mAdObjectAppDelegate = new CupidAppJsonDelegate(mCupidDelegateListener);
		}
		if (mAdJsonDelegate == null) {
			mAdJsonDelegate = new CupidJsonDelegate(mCupidDelegateListener);
		}
		
		TraceUtils.beginSection("AdsController.registerCupidJsonDelegate");
		Cupid.registerObjectAppDelegate(vvId, SlotType.SLOT_TYPE_PRE_ROLL.value(), mAdObjectAppDelegate);
		Cupid.registerObjectAppDelegate(vvId, SlotType.SLOT_TYPE_MID_ROLL.value(), mAdObjectAppDelegate);
		Cupid.registerObjectAppDelegate(vvId, SlotType.SLOT_TYPE_POST_ROLL.value(), mAdObjectAppDelegate);
		
		Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_PAGE.value(), mAdJsonDelegate);
		Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_CORNER.value(), mAdJsonDelegate);
		Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_MARK.value(), mAdJsonDelegate);
		Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_PAUSE.value(), mAdJsonDelegate);
		Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_TOOLBAR.value(), mAdJsonDelegate);
		Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_VIEWPOINT.value(), mAdJsonDelegate);
		Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_OVERLAY.value(), mAdJsonDelegate);
		Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_COMMON_OVERLAY.value(), mAdJsonDelegate);
		Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_COMMON_OVERLAY_INNER.value(), mAdJsonDelegate);
		Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_CACHE_BANNER.value(), mAdJsonDelegate);
		long allTime = (System.nanoTime() - now) / 1000000;
		DebugLog.i("PLAY_SDK_AD", TAG, "; finish registerCupidJsonDelegate(int vvId), statusSpend=", stateTime, ", all spend=", allTime);
		
		TraceUtils.endSection();
	}

	/**
	 * Mirrors the thirteen registrations. The null checks cover the case where no vvId was ever
	 * registered, so the delegates were never built.
	 */
	private void deregisterJsonDelegate(int vvid) {
		if (mAdObjectAppDelegate != null) {
			Cupid.deregisterObjectAppDelegate(vvid, SlotType.SLOT_TYPE_PRE_ROLL.value(), mAdObjectAppDelegate);
			Cupid.deregisterObjectAppDelegate(vvid, SlotType.SLOT_TYPE_MID_ROLL.value(), mAdObjectAppDelegate);
			Cupid.deregisterObjectAppDelegate(vvid, SlotType.SLOT_TYPE_POST_ROLL.value(), mAdObjectAppDelegate);
		}
		if (mAdJsonDelegate != null) {
			Cupid.deregisterJsonDelegate(vvid, SlotType.SLOT_TYPE_PAGE.value(), mAdJsonDelegate);
			Cupid.deregisterJsonDelegate(vvid, SlotType.SLOT_TYPE_CORNER.value(), mAdJsonDelegate);
			Cupid.deregisterJsonDelegate(vvid, SlotType.SLOT_TYPE_MARK.value(), mAdJsonDelegate);
			Cupid.deregisterJsonDelegate(vvid, SlotType.SLOT_TYPE_PAUSE.value(), mAdJsonDelegate);
			Cupid.deregisterJsonDelegate(vvid, SlotType.SLOT_TYPE_TOOLBAR.value(), mAdJsonDelegate);
			Cupid.deregisterJsonDelegate(vvid, SlotType.SLOT_TYPE_VIEWPOINT.value(), mAdJsonDelegate);
			Cupid.deregisterJsonDelegate(vvid, SlotType.SLOT_TYPE_OVERLAY.value(), mAdJsonDelegate);
			Cupid.deregisterJsonDelegate(vvid, SlotType.SLOT_TYPE_COMMON_OVERLAY.value(), mAdJsonDelegate);
			Cupid.deregisterJsonDelegate(vvid, SlotType.SLOT_TYPE_COMMON_OVERLAY_INNER.value(), mAdJsonDelegate);
			Cupid.deregisterJsonDelegate(vvid, SlotType.SLOT_TYPE_CACHE_BANNER.value(), mAdJsonDelegate);
		}
		// the delegates are shared by the current and the next vvId, so they are kept for later deregistration
	}

	public void shutDownCupidEpisode(int vvid) {
		DebugLog.i(TAG, "shutDownCupidEpisode(int vvid)", StringUtils.toStr(vvid, ""));
		Cupid.shutDownCupidEpisode(vvid);
	}

	/**
	 * Forwards pause and resume to the presenter, but only while it has not been released.
	 */
	private class AdActivityLifecycleObserver extends BaseActivityLifecycleObserver {
		@Override
		protected String getTag() {
			return TAG;
		}

		@Override
		public boolean isCareActivityState(int stateType) {
			// 4: pause, 3: resume
			return stateType == 4 || stateType == 3;
		}

		@Override
		public void onActivityPause() {
			super.onActivityPause();
			if(mQYAdPresenter != null) {
				mQYAdPresenter.onActivityPause();
			}
		}

		@Override
		public void onActivityResume() {
			super.onActivityResume();
			if(mQYAdPresenter != null) {
				mQYAdPresenter.onActivityResume();
			}
		}
	}

	private IPlayStateObserver mPlayStateObserver = new BasePlayStateObserver() {
		@Override
		public String getModule() {
			return "STATE_OBSERVER_AD";
		}

		@Override
		public boolean isCareState(IState playerState) {
			// Only these five state type codes pass the filter.
			final int playerStateType = playerState.getStateType();
			return (playerStateType == 5)
					|| (playerStateType == 6)
					|| (playerStateType == 11)
					|| (playerStateType == 10)
					|| (playerStateType == 9);
		}

		@Override
		public void onPlaying() {
			super.onPlaying();
			if(mQYAdPresenter != null) {
				mQYAdPresenter.onPlaying();
			}
		}

		@Override
		public void onPaused() {
			super.onPaused();
			if(mQYAdPresenter != null) {
				mQYAdPresenter.onPause();
			}
		}

		@Override
		public void onPreloadSuccess() {
			super.onPreloadSuccess();
			// 预加载成功
			deregisterJsonDelegate(mCurrentCupidVvId);
			shutDownCupidEpisode(mCurrentCupidVvId);

			// 当前vvId更新为下一个vvId
			mCurrentCupidVvId = mNextCupidVvId;
			if(mQYAdPresenter != null) {
				mQYAdPresenter.setCupidVvId(mCurrentCupidVvId);
			}
			mNextCupidVvId = 0;

		}

		@Override
		public void onCompletion() {
			super.onCompletion();
			// Ends only the current episode; a registered next vvId is left in place. The
			// presenter is destroyed here but not released.
			deregisterJsonDelegate(mCurrentCupidVvId);
			shutDownCupidEpisode(mCurrentCupidVvId);
			if(mQYAdPresenter != null) {
				mQYAdPresenter.onDestroy();
			};

		}

		@Override
		public void onStop() {
			super.onStop();
			deregisterJsonDelegate(mCurrentCupidVvId);
			shutDownCupidEpisode(mCurrentCupidVvId);

			// Skips the next episode when it is 0, meaning none was registered or it was already
			// promoted.
			if(mNextCupidVvId != 0) {
				deregisterJsonDelegate(mNextCupidVvId);
				shutDownCupidEpisode(mNextCupidVvId);
			}
			if(mQYAdPresenter != null) {
				mQYAdPresenter.onDestroy();
			};
		}
	};

	private IPlayerBusinessEventObserver mPlayerBusinessEventObserver = new BasePlayerBusinessEventObserver() {
		@Override
		protected String getTag() {
			return AdsController.TAG;
		}

		@Override
		public boolean isCareEvent(int event) {
			// 1: movie start, 2: seek complete
			return (event == 1)
					|| (event == 2);
		}

		@Override
		public void onMovieStart() {
			super.onMovieStart();
			DebugLog.d("qiyippsplay", TAG, " doPlayMovie Cupid VVID ", mCurrentCupidVvId
					, "; VVEvent.VV_EVENT_START.value(): ", VVEvent.VV_EVENT_START.value());
			// Reports with whatever mCurrentCupidVvId holds, which is 0 if updateCurrentVvId has
			// not run yet.
			Cupid.onVVEvent(mCurrentCupidVvId, VVEvent.VV_EVENT_START.value());
		}

		@Override
		public void onSeekComplete() {
			super.onSeekComplete();
			if(mQYAdPresenter != null) {
				mQYAdPresenter.onSeekComplete();
			}
		}
	};

	/**
	 * The class is static, so it holds no implicit reference to AdsController. The presenter is
	 * held weakly, so the delegates kept by Cupid do not keep it reachable.
	 */
	private static class CupidDelegateListener implements ICupidDelegateListener {
		private final WeakReference<IQYAdContract.IQYAdPresenter> mAdPresenter;

		public CupidDelegateListener(IQYAdContract.IQYAdPresenter adPresenter) {
			mAdPresenter = new WeakReference<>(adPresenter);
		}

		@Override
		public void onSlotReady(String slotType) {
			// The result is null once the presenter has been collected, and the event is then
			// dropped.
			IQYAdContract.IQYAdPresenter presenter = mAdPresenter.get();
			if(presenter != null) {
				 presenter.onSlotReady(slotType);
			}
		}

		@Override
		public void onAdMayBeBlocked(int slotType) {
			IQYAdContract.IQYAdPresenter presenter = mAdPresenter.get();
			if(presenter != null) {
				 presenter.onAdMayBeBlocked(slotType);
			}
		}
	}
}
