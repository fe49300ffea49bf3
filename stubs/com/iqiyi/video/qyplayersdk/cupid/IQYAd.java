/*
 * Replacement for the player SDK's ad controller interface.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import android.view.View;
import android.widget.RelativeLayout;

public interface IQYAd {

    void addEmbeddedView(View view, RelativeLayout.LayoutParams lp);

    void changeToVrMode(boolean isVideoView);

    void changeVideoSize(boolean isLandscape, int videoW, int videoH);

    String fetchAdData(int what);

    int getCurrentVvId();

    void hidePauseView();

    void notifyPreAdDownloadStatus(String downloadStatus);

    void onAdCallBack(int what, String msg);

    void onShakeEvent();

    void onUserAuthCookieChanged();

    void release();

    void showViewPointView();

    void updateCurrentVvId(int vvId);

    void updateNextVvId(int vvId);

    void updateViewPointAdLocation(int bottomMargin);
}
