/*
 * Common contract for ad views: a presenter binding, hiding, resizing and activity pause or resume
 * hooks, plus VR subject behaviour.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import com.iqiyi.video.qyplayersdk.cupid.vr.VRSubject;

public interface ICupidView<T extends CupidPresenter> extends VRSubject {

	void setPresenter(T presenter);

	void hideAdView();

	void changeVideoSize(boolean isAd, boolean isLand, int adW, int adH);

	void onActivityPause();

	void onActivityResume();
}
