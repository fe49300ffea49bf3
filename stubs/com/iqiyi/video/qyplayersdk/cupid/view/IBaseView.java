/*
 * Replacement for the player SDK's ad view base: size and VR changes, activity pause and resume,
 * membership changes, hiding and release.
 */
package com.iqiyi.video.qyplayersdk.cupid.view;

import com.iqiyi.video.qyplayersdk.cupid.vr.VRSubject;

public interface IBaseView {

    void changeVideoSize(boolean isVR, boolean isToLandscape, int width, int height);

    void hideAdViews();

    void memberStatusChange();

    void onActivityPause();

    void onActivityResume();

    void release();

    void setVRSubject(VRSubject vrSubject);

    void updateVr(int eventId);
}
