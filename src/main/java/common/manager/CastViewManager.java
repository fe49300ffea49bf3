/*
 * Keeps a half-screen and a full-screen cast control view in step and shows the one that matches
 * the device orientation. Most calls fan out to both views. switchCastView and castInit go through
 * presentCastView, which on opening resets seek bars when both views were gone. It then shows the
 * landscape or portrait view, records isFullScreen and asks the visible view for its play
 * position. isFullScreen then routes castChangeSeekBar and getPosition to the visible view.
 * releaseData dismisses related dialogs, drops this class's queued messages, and finishes and
 * releases both views.
 */
package common.manager;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import common.base.control.CastBaseController;
import common.interfaces.DeviceChooseInterface;
import common.interfaces.IClosable;
import common.model.OnlyHe.OnlyHeRequestInfo;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.view.CastFullScreenView;
import common.view.CastHalfScreenView;

import java.lang.ref.WeakReference;

import module.home.control.ScrollableLayout;
import module.pingback.track.LanderelTrackApi;
import module.qimo.model.QimoOnMsgInfo;
import module.web.activity.H5PlayerActivity;

public class CastViewManager implements IClosable{

    /**
     * True after switchCastView(true) until switchCastView(false); castInit does not change it.
     */
    private boolean isCast = false;
    /**
     * Set only by presentCastView's two orientation branches; an orientation that is neither
     * landscape nor portrait leaves it unchanged.
     */
    private boolean isFullScreen = false;
    private CastHalfScreenView castHalfScreenView;
    private CastFullScreenView castFullScreenView;
    /**
     * Held weakly. Once the activity is collected, get() returns null and the instanceof checks in
     * presentCastView take the non-H5PlayerActivity tracking codes.
     */
    private WeakReference<Activity> mActivity;

    public CastViewManager(final Activity activity, final ViewGroup parentView, DeviceChooseInterface listener) {
        this(activity, parentView, listener, null, false);
    }

    /**
     * Both views are built at once on the same parent and exist for the manager's lifetime; the
     * listener reaches both through setCastViewListener.
     */
    public CastViewManager(final Activity activity, final ViewGroup parentView, DeviceChooseInterface listener, CastBaseController.CastViewListener castViewListener, boolean isFinish) {
        this.mActivity = new WeakReference<>(activity);
        castHalfScreenView = new CastHalfScreenView(mActivity.get(), parentView, listener, isFinish);
        castFullScreenView = new CastFullScreenView(mActivity.get(), parentView, listener, isFinish);
        setCastViewListener(castViewListener);
    }

    public void setCastViewListener(CastBaseController.CastViewListener castViewListener) {
        if (castHalfScreenView != null) {
            castHalfScreenView.setCastViewListener(castViewListener);
        }
        if (castFullScreenView != null) {
            castFullScreenView.setCastViewListener(castViewListener);
        }
    }

    public void refreshOnlyHeView(OnlyHeRequestInfo info) {
        if (castHalfScreenView != null) {
            castHalfScreenView.refreshOnlyHeView(info);
        }
        if (castFullScreenView != null) {
            castFullScreenView.refreshOnlyHeView(info);
        }
    }


    /**
     * Returns the root of the requested variant without changing its visibility.
     */
    public RelativeLayout getCastView(boolean isFull) {
        RelativeLayout result = null;
        if (isFull) {
            result = castFullScreenView.getCastFullScreenView();
        } else {
            result = castHalfScreenView.getCastHalfScreenView();
        }
        return result;
    }

    /**
     * Opens the cast view for the current orientation, then toggles play state on both views.
     */
    public void updateCastView() {
        switchCastView(true);
        castPlay();
    }


    public void toOnMsgResult(final boolean isSuccess, final String msg, final int type) {
        // Posted through MainHandleUtil under key 0, and acts only when the half view has a
        // long-press manager.
        MainHandleUtil.getInstance().send(0, new Action1<Integer>() {
            @Override
            public void invoke(Integer s) {
                if (castHalfScreenView != null && castHalfScreenView.getCvLongPressManager() != null) {
                    castHalfScreenView.getCvLongPressManager().onResultMsg(isSuccess, msg, type);
                }
            }
        });
    }

    public void setChannel(int channelId) {
        castHalfScreenView.setChannel(channelId);
        castFullScreenView.setChannel(channelId);
    }

    /**
     * Only the half-screen view is handed to the scroll layout.
     */
    public void setScrollableLayout(ScrollableLayout scrollLayout) {
        if (castHalfScreenView != null) {
            scrollLayout.setDisEnableScrollView(castHalfScreenView.getCastHalfScreenView());
        }
    }

    public boolean isCast() {
        return isCast;
    }

    public void updateDeviceList() {
        castFullScreenView.updateDeviceList();
    }

    public void setCastFailedView() {
        castFullScreenView.castFailed();
        castHalfScreenView.castFailed();
    }

    public void switchCastView(boolean isOpenCast) {
        isCast = isOpenCast;
        presentCastView(isOpenCast);
    }

    /**
     * Closing hides both views, marks the full view finished and returns before any orientation
     * work. Opening resets both seek bars only when both views were GONE, so progress survives a
     * rotation while one view is showing. It then picks the view by orientation.
     */
    private void presentCastView(boolean isOpenCast) {
        if (isOpenCast == false) {
            castHalfScreenView.setViewVisibility(false);
            castFullScreenView.setViewVisibility(false);
            castFullScreenView.setCastViewFinish(true);
            return;
        }else {
            if (castFullScreenView.getCastFullScreenView().getVisibility() == View.GONE && castHalfScreenView.getCastHalfScreenView().getVisibility() == View.GONE) {
                castHalfScreenView.resetSeekBar();
                castFullScreenView.resetSeekBar();
            }
            castFullScreenView.setCastViewFinish(false);
        }

        int orientation = Utils.getConfiguration();
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                LogUtil.d("myVersion54", "switch to full cast view.");
                // The show is tracked only when the full view was not already visible, with code 7
                // from H5PlayerActivity and 2 otherwise.
                if (castFullScreenView.getCastFullScreenView().getVisibility() != View.VISIBLE) {
                    if (mActivity.get() instanceof H5PlayerActivity  ) {
                        //投屏源于H5播放页
                        LanderelTrackApi.trackShowRemoteControl(7);
                    } else {
                        LanderelTrackApi.trackShowRemoteControl(2);
                    }
                }
                castHalfScreenView.setViewVisibility(false);
                castFullScreenView.setViewVisibility(true);
                castFullScreenView.refreshOnlyHeView();
                isFullScreen = true;
                sendPositionMsg(false);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                LogUtil.d("myVersion54", "switch to half cast view.");
                // Same tracking rule for portrait, with codes 6 and 1.
                if (castHalfScreenView.getCastHalfScreenView().getVisibility() != View.VISIBLE) {
                    if (mActivity.get() instanceof H5PlayerActivity  ) {
                        LanderelTrackApi.trackShowRemoteControl(6);
                    } else {
                        LanderelTrackApi.trackShowRemoteControl(1);
                    }
                }
                castHalfScreenView.setViewVisibility(true);
                castFullScreenView.setViewVisibility(false);
                castHalfScreenView.refreshOnlyHeView();
                isFullScreen = false;
                sendPositionMsg(true);
                break;
        }
    }

    /**
     * Acts only while a cast video is playing, and asks the view that was just shown for its
     * current play position.
     */
    private void sendPositionMsg(boolean isHalf) {
        if (DeviceUtil.isCastVideoPlaying()) {
            if (isHalf && castHalfScreenView != null) {
                castHalfScreenView.getPlayPosition();
            }
            if (!isHalf && castFullScreenView != null) {
                castFullScreenView.getPlayPosition();
            }
        }
    }

    public void clearViewStatus() {
        castFullScreenView.resetViewStatus();
    }

    /**
     * Posted under this class's hash code, which releaseData's removeMsg clears. Shows any toast
     * text parsed from resultMsg, and for event code 155 also updates the full view's more-view
     * status.
     */
    public void onMsgResult(final int eventCode, final String resultMsg) {
        MainHandleUtil.getInstance().send(CastViewManager.class.hashCode(), new Action1<Integer>() {
            @Override
            public void invoke(Integer s) {
                QimoOnMsgInfo onMsgInfo = DeviceUtil.parseOnMsgInfo(resultMsg);
                if (onMsgInfo != null && !Utils.isEmptyOrNull(onMsgInfo.isHasToastContent())) {
                    Utils.showLongToast(onMsgInfo.isHasToastContent());
                }
                if (eventCode == 155) {
                    castFullScreenView.setFullMoreViewStatus();
                }
            }
        });
    }


    /**
     * Unlike switchCastView(true), this shows the views without setting isCast, then initialises
     * both.
     */
    public void castInit() {
        presentCastView(true);
        castHalfScreenView.castInit();
        castFullScreenView.castInit();
    }

    public void castTransition() {
        castHalfScreenView.castTransition();
    }

    /**
     * castPlay and castPause both call castPlayOrPause on the two views.
     */
    public void castPlay() {
        castHalfScreenView.castPlayOrPause();
        castFullScreenView.castPlayOrPause();
    }

    public void castPause() {
        castHalfScreenView.castPlayOrPause();
        castFullScreenView.castPlayOrPause();
    }

    public void castError() {
        castHalfScreenView.castError();
        castFullScreenView.castError();
    }

    public void castPurchase() {
        castHalfScreenView.castPurchase();
        castFullScreenView.castPurchase();
    }

    /**
     * Hides both views but leaves isCast, isFullScreen and the finish flags as they are.
     */
    public void pushTimeOut() {
        castHalfScreenView.setViewVisibility(false);
        castFullScreenView.setViewVisibility(false);
    }

    public void pushCommandReceived() {
        castHalfScreenView.castCommandReceived();
        castFullScreenView.castCommandReceived();
    }

    public void refreshCastView() {
        castHalfScreenView.castRefreshView();
        castFullScreenView.castRefreshView();
    }

    /**
     * Updates the seek bar of the variant chosen by isFullScreen and removes the other variant's
     * pending position message.
     */
    public void castChangeSeekBar(long curTime) {
        if (isFullScreen) {
            castFullScreenView.castChangeSeekBar(curTime);
            if (castHalfScreenView != null) {
                castHalfScreenView.removePositionMessage();
            }
        } else {
            castHalfScreenView.castChangeSeekBar(curTime);
            if (castFullScreenView != null) {
                castFullScreenView.removePositionMessage();
            }
        }
    }

    public long getPosition() {
        // Only the visible view receives position updates, so the visible view's position is
        // returned.
        long halfPosition = castHalfScreenView.getPosition();
        long fullPosition = castFullScreenView.getPosition();
        return isFullScreen ? fullPosition : halfPosition;
    }

    /**
     * The middle view's height only grows. A height above the current one becomes height + 10, so
     * current 200 with height 300 gives 310, while height 100 leaves 200.
     */
    public void setCastHalfViewHeight(int top, int height) {
        LogUtil.d("myVersion510: top " + top + " height " + height);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) castHalfScreenView.getMiddleView().getLayoutParams();
        if (height > layoutParams.height) {
            layoutParams.height = height + 10;
            // Zero can pass the check above only when the current height is negative, such as
            // WRAP_CONTENT -2, and then becomes 0 rather than 10.
            if (height == 0) {
                layoutParams.height = 0;
            }
        }
        // MATCH_PARENT wins over the branch above. Current -2 and height -1 first give 9, then -1.
        if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        castHalfScreenView.getMiddleView().setLayoutParams(layoutParams);
    }

    public void setCastViewFinish(boolean isFinish) {
        if (castFullScreenView != null) {
            castFullScreenView.setCastViewFinish(isFinish);
        }
        if (castHalfScreenView != null) {
            castHalfScreenView.setCastViewFinish(isFinish);
        }
    }

    /**
     * Dismisses the controller, device-chooser, situation and show dialogs and drops messages
     * queued under this class's hash code, such as those from onMsgResult. It then marks each view
     * finished before releasing it.
     */
    @Override
    public void releaseData() {
        CommonDialogManager.getInstance().dismissControllerViewDeeply();
        CommonDialogManager.getInstance().dismissDeviceChooseView();
        CommonDialogManager.getInstance().dismissSituationView();
        CommonDialogManager.getInstance().dismissIqiyishowDialog();
        MainHandleUtil.getInstance().removeMsg(CastViewManager.class.hashCode());
        if (castFullScreenView != null) {
            castFullScreenView.setCastViewFinish(true);
            castFullScreenView.releaseData();
        }

        if (castHalfScreenView != null) {
            castHalfScreenView.setCastViewFinish(true);
            castHalfScreenView.releaseData();
        }
    }
}
