/*
 * Refreshes the video detail screen after a user logs in: it logs a marker, then asks the login
 * card, videos card and both intro components to update their login or lock state, skipping any
 * that is null.
 */
package module.web.activity;

import common.utils.tool.LogUtil;

/**
 * 用户登陆成功刷新UI<br>
 */
class LoginRunnable implements Runnable {
	/**
	 * The activity whose cards are refreshed; each card is read when run executes, so cards
	 * created after construction are still reached.
	 */
	final VideoNativeDetailActivity activity;
	LoginRunnable(VideoNativeDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		LogUtil.e(
				"mytest50",
				"user login <<<<<<<");
		if(activity.mLoginCard != null){
			activity.mLoginCard.updateLoginView();
			activity.mLoginCard.updateLeadLock();
			activity.mLoginCard.loginCBDisposeVod();
		}
		if (activity.mVideosCard != null) {
			activity.mVideosCard.updateLeadLockState();
		}
		if (activity.mIntrolView != null) {
			activity.mIntrolView.requsetLockForFilm();
		}
		if (activity.mIntroCard != null) {
			activity.mIntroCard.requsetLockForFilm();
		}
	}
}
