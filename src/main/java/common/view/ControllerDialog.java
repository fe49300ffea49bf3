/*
 * Hosts the remote-control view built by ControllerViewManager in a full-screen dialog, plays a
 * show animation and a hide animation around it, and forwards device playback events to that
 * manager. The full constructor builds the manager. onCreate adds the manager's view to a
 * ControllerLinearLayout, starts the show animation and sets up the hide animation so the dialog
 * is really dismissed only when that animation ends. While either animation runs, device
 * notifications and messages are dropped. A qualifying fling on the container or the back key
 * closes through CommonDialogManager.dismissControllerViewDeeply, and releaseData stops and drops
 * the manager.
 */
package common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import common.interfaces.ControlInterface;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.ScreenUtil;
import common.utils.tool.StatusBarUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import module.controller.ControllerViewManager;
import module.home.activity.MainActivity;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class ControllerDialog extends BaseDialog implements ControlInterface {
    private final String TAG = "ControllerView";
    private Context context;
    private ControllerLinearLayout llContainer;
    private Animation showAnim, hideAnim;
    /**
     * Set true when either animation starts and false when it ends; while true, recieveNotify and
     * recieveMsg return early so the controller view is not updated mid-animation. Volatile so a
     * write is seen by whichever thread delivers those calls.
     */
    private volatile boolean isRunningAim = false;
    /**
     * Null after the single-argument constructor and again after releaseData, which is why every
     * delegating method checks it first and falls back to a no-op or a default.
     */
    private ControllerViewManager controllerViewManager;
    private Device currentDevice;
    /**
     * Only stored and handed back here; the dialog itself never starts, uses or quits this thread.
     */
    private HandlerThread handlerThread;
    /**
     * Flag kept for callers; nothing in this class reads it.
     */
    private boolean isHidden = false;

    public boolean isDrag() {
        return controllerViewManager != null && controllerViewManager.isDrag();
    }

    public void setDrag(boolean drag) {
        if (controllerViewManager != null) {
            controllerViewManager.setDrag(drag);
        }
    }

    public Device getCurrentDevice() {
        return currentDevice;
    }

    public HandlerThread getHandlerThread() {
        return handlerThread;
    }

    public void setHandlerThread(HandlerThread handlerThread) {
        this.handlerThread = handlerThread;
    }

    /**
     * Creates no ControllerViewManager, so the container stays empty and all delegating methods do
     * nothing.
     */
    public ControllerDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The trailing varargs only select a mode for the manager: with no trailing ints 1 is passed,
     * with one or more 2 is passed, e.g. (ctx, theme, dev, v, e, tab) gives 1 and (ctx, theme,
     * dev, v, e, tab, 0) gives 2; an explicit null array also gives 2.
     */
    public ControllerDialog(Context context,
                            int theme,
                            Device currentDevice,
                            String videoId,
                            String episodeId,
                            int fullTab,
                            int... voids) {
        super(context, theme);
        this.context = context;
        this.currentDevice = currentDevice;
        Window window = getWindow();
        if (controllerViewManager == null) {
            controllerViewManager = new ControllerViewManager(window,
                    context,
                    currentDevice,
                    videoId,
                    episodeId,
                    fullTab,
                    voids != null && voids.length == 0 ? 1 : 2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_controller_dialog);
        showAnim = AnimationUtils.loadAnimation(mContext, R.anim.dialog_bottom_show_anim);
        hideAnim = AnimationUtils.loadAnimation(mContext, R.anim.dialog_bottom_hide_anim);
        // Making the window fill the screen lets the container, and so its fling detection, cover
        // the whole display.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        llContainer = (ControllerLinearLayout) findViewById(R.id.llContainer);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (controllerViewManager != null) {
            llContainer.addView(controllerViewManager.getControllerView(), lp);
        }
        startAnim(true);
        if (controllerViewManager != null) {
            // Flings that start over the manager's function-root view are ignored by the
            // container, so gestures there do not close the dialog.
            llContainer.setIgnoreViewTouch(controllerViewManager.getFuncRootView());
        }
        // A qualifying fling closes through the dialog manager rather than calling dismiss
        // directly.
        llContainer.setmListener(() -> CommonDialogManager.getInstance().dismissControllerViewDeeply());

        // The real dismissal happens here, once the hide animation has finished, so the dialog
        // stays on screen while it plays.
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isRunningAim = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (llContainer != null) {
                    llContainer.setVisibility(View.GONE);
                    // Calls the base dismiss on purpose: the overridden dismiss would only start
                    // the hide animation again instead of closing.
                    ControllerDialog.super.dismiss();
                    isRunningAim = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Drops the hardware layer that startAnim turned on for the duration of
                        // the animation.
                        llContainer.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isRunningAim = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the flag here lets device notifications reach the view again.
                isRunningAim = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    llContainer.setLayerType(View.LAYER_TYPE_NONE, null);
                }
                LogUtil.d(TAG, "show control view show end need get play state " + (currentDevice != null ? true : false));
                //获得播放结果
                if (currentDevice != null) {
                    // Once the view is fully shown, asks the device for its play state (action
                    // type 35) so the controls can reflect it; skipped when no device was given.
                    ControlPointManager.getmInstance().getPlayStateMsg(currentDevice.getUUID(), 35);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Dismissal is split in two: this method only starts the hide animation, and the hide listener
     * completes it. If the context is the activity whose class is named ActivityTransparent, that
     * activity is finished as well. Before onCreate has set up the container there is nothing to
     * animate, so the dialog is dismissed at once.
     */
    @Override
    public void dismiss() {
        if (context.getClass().getName().equals("module.home.activity.ActivityTransparent")) {
            ((Activity) context).finish();
        }
        if (llContainer == null) {
            super.dismiss();
            return;
        }
        boolean isMainThread = Utils.checkRuningMainThread();
        if (isMainThread) {
            startAnim(false);
        } else {
            // The animation must be attached on the main thread, so calls from other threads are
            // posted to the container.
            llContainer.post(new Runnable() {
                @Override
                public void run() {
                    startAnim(false);
                }
            });
        }
    }

    /**
     * Clears any animation still attached, puts the container on a hardware layer while animating
     * and attaches the show or hide animation; only showing recolours the status bar.
     */
    private void startAnim(boolean show) {
        if (show) {
            setStatusBar(R.color.c_151617);
        }
        if (llContainer != null) {
            llContainer.clearAnimation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                llContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            llContainer.setAnimation(show ? showAnim : hideAnim);
        }
    }

    public void switchPassivePlayState(boolean isPlay) {
        if (controllerViewManager != null) {
            controllerViewManager.switchPassivePlayState(isPlay);
        }
    }

    public void switchActivePlayState() {
        if (controllerViewManager != null) {
            controllerViewManager.switchActivePlayState();
        }
    }

    /**
     * Dereferences the device for logging, so it must be non-null.
     */
    public void onN(Device device) {
        LogUtil.e(TAG, "电视果名称========" + device.getFriendlyName());
        if (controllerViewManager != null) {
            controllerViewManager.switchActivePlayState();
        }
    }

    public void initAllPlayDuration(long duration) {
        if (controllerViewManager != null) {
            controllerViewManager.initAllPlayDuration(duration);
        }
    }

    public void changSeekBar(long position) {
        if (controllerViewManager != null) {
            controllerViewManager.changeSeekBarPosition(position);
        }
    }

    /**
     * currentDevice is updated even when the notification is then dropped during an animation, so
     * the play-state request at the end of the show animation uses the latest device.
     */
    public void recieveNotify(Device device) {
        LogUtil.d(TAG, "电视果名称=======" + device.getFriendlyName());
        currentDevice = device;
        if (isRunningAim) {
            LogUtil.d(TAG, "isRunning anim ");
            return;
        }
        if (controllerViewManager != null) {
            controllerViewManager.onReceiveResultInfo(device);
        }
    }

    /**
     * Unlike recieveNotify, this does not replace currentDevice.
     */
    public void recieveMsg(Device device, String result, boolean isActive, int actionType) {
        LogUtil.d(TAG, "电视果名称========" + device.getFriendlyName());
        if (isRunningAim) {
            LogUtil.d(TAG, "isRunning anim ");
            return;
        }
        if (controllerViewManager != null) {
            controllerViewManager.onMsgResult(device, result, isActive, actionType);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) and routed through the dialog manager like a fling;
        // other keys get default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                CommonDialogManager.getInstance().dismissControllerViewDeeply();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void updateKeyStatusByPlayState() {
        if (controllerViewManager != null) {
            controllerViewManager.updateCenterControllerLayout();
        }
    }

    public void updatePlayState(int playState) {
        if (controllerViewManager != null) {
            controllerViewManager.updatePlayState(playState);
        }
    }

    /**
     * Returns 0 when no manager exists.
     */
    @Override
    public long getCurrentPosition() {
        if (controllerViewManager != null) {
            return controllerViewManager.getCurrentPosition();
        }
        return 0;
    }

    public void setStatusBar(int colorId) {
        // Skipped on notch phones; any failure while colouring is logged rather than thrown.
        if (ScreenUtil.isNotchPhone()) return;
        try {
            StatusBarUtil.setColor(ControllerDialog.this, ViewUtil.getColor(colorId), 0);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "SystemBarTintManager: " + e.getMessage());
        }
    }

    public ControllerViewManager getControllerViewManager() {
        return controllerViewManager;
    }

    @Override
    public boolean isShowView() {
        return isShowing();
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    @Override
    public TextView getEarphoneView() {
        if (controllerViewManager != null) {
            return controllerViewManager.getEarphoneView();
        }
        return null;
    }

    /**
     * On ACTION_DOWN the manager hides the soft keyboard before normal dispatch. Later events go
     * to the window first; if a view consumed the event and the soft input mode is
     * SOFT_INPUT_STATE_UNCHANGED, it counts as handled. Otherwise onTouchEvent decides, even when
     * a view already consumed it.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getCurrentFocus();
            if (controllerViewManager != null) {
                controllerViewManager.hideSoft();
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED) {
                return true;
            }
        }
        return onTouchEvent(ev);
    }

    /**
     * Rechecks the device list only when hosted by MainActivity. Seek-position polling is stopped
     * before the manager is released. The manager is then nulled so later calls become no-ops, and
     * the container's fling callback is dropped so it no longer reaches the dialog manager.
     */
    @Override
    public void releaseData() {
        if (mContext instanceof MainActivity) {
            DeviceUtil.checkDeviceList(mContext);
        }
        if (controllerViewManager != null) {
            controllerViewManager.stopGetSeekPosition();
            controllerViewManager.releaseData();
        }
        controllerViewManager = null;
        if (llContainer != null) llContainer.releaseData();
    }
}
