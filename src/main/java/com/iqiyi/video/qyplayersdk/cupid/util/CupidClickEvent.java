/*
 * Routes a click on a Cupid ad to the handler for its click-through type and reports whether the
 * click led to a jump.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.cupid.data.params.CupidRegistrationParams;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.norvabex.cupid.constant.CupidClickThroughType;

import org.velreren.android.coreplayer.utils.PlayerPluginCenterUtils;

public class CupidClickEvent {
	/**
	 * Returns false at once if the params, the type or the URL is null. Branches are tested in
	 * order, so the iqiyi_apk prefix check with type 4105 applies only when the type is none of
	 * VIP, registration, QIXIU, inner start, direct download or app center. DOWNLOAD, half-screen
	 * ads and a QIXIU ad without its ad type return false. The ad-activity branch returns what
	 * onLaunchADActivity reports, and the other branches return true.
	 */
	public static boolean onAdClicked(Context mContext, PlayerCupidAdParams cupidAdParams) {

		boolean mIsAdJump = true;
		if (cupidAdParams == null) {
			return false;
		}
		if (cupidAdParams.mCupidClickThroughType == null) {
			return false;
		}
		if (cupidAdParams.mCupidClickThroughUrl == null) {
			return false;
		}

		if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_VIP) {
			AdsUtilsHelper.onJumpToBuyVip(cupidAdParams);
		} else if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_REGISTRATION) {
			// Tunnel, album id and tv id are copied only when non-null, while the type is always
			// copied.
			CupidRegistrationParams params = new CupidRegistrationParams();
			if (cupidAdParams.mCupidClickThroughUrl != null) {
				params.setRegistrationUrl(cupidAdParams.mCupidClickThroughUrl);
			}
			params.setType(cupidAdParams.mCupidType);
			if (cupidAdParams.mCupidTunnel != null) {
				params.setTunnel(cupidAdParams.mCupidTunnel);
			}
			if (cupidAdParams.mVideoAlbumId != null) {
				params.setAlbumId(cupidAdParams.mVideoAlbumId);
			}
			if (cupidAdParams.mVideoTvId != null) {
				params.setTvId(cupidAdParams.mVideoTvId);
			}
			AdsUtilsHelper.onJumpToPlugin(params);
		} else if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_QIXIU) {
			if (cupidAdParams.mQiXiuAdType == null) {
				mIsAdJump = false;
			} else {
				PlayerPluginCenterUtils.playerCoorperationWithShow(mContext, cupidAdParams.mCupidClickThroughUrl,
						cupidAdParams.mQiXiuAdType);
			}
		} else if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_INNER_START) {
			AdsUtilsHelper.onJumpToReadCenter(cupidAdParams.mCupidClickThroughUrl);
		} else if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DIRECT_DOWNLOAD) {
			AdsUtilsHelper.onDirectDownloadApp(cupidAdParams);
		} else if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_APP_CENTER) {
			AdsUtilsHelper.onJumpToGameCenter(cupidAdParams);
		} else if (cupidAdParams.mCupidClickThroughUrl.startsWith("iqiyi_apk")
				&& cupidAdParams.mCupidType == 4105) {
			AdsUtilsHelper.onDownloadQiyiApk(cupidAdParams);
		} else if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DOWNLOAD) {
			mIsAdJump = false;
		} else if (!cupidAdParams.mIsShowHalf) {

			mIsAdJump = AdsUtilsHelper.onLaunchADActivity(mContext, cupidAdParams);
		} else {
			mIsAdJump = false;
		}
		return mIsAdJump;
	}
}
