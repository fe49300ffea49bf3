/*
 * Hosts a remote-control view, built by a ControllerViewManager, inside a full-screen dialog. The
 * view slides in when the dialog is created and slides out when it is dismissed. Playback, seek
 * and device updates arrive through the public methods and are passed on to the manager. Every one
 * of those methods checks the manager for null, so after releaseData, or with the one-argument
 * constructor, they do nothing and getters return 0, false or null. The real Dialog dismissal
 * happens only when the hide animation ends. A downward fling on the container and the back key
 * both hand closing over to CommonDialogManager.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.activity.BaseActivity;
import com.telledex.tvguophoneapp.interfaces.ControlInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControllerViewManager;
import com.telledex.tvguophoneapp.manager.SystemBarTintManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

public class ControllerDialog extends BaseDialog implements ControlInterface {

    private final String TAG = "ControllerView";

    private Animation showAnim;
    private Animation hideAnim;
    private Context mContext;

    private ControllerLinearLayout llContainer;

    private ControllerViewManager controllerViewManager;
    private Device currentDevice;

    private String url;
    private String title;
    private int tag;
    private View mControlRootView;
    private HandlerThread handlerThread;

    public ControllerDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The type argument is stored as the url, and resume is stored as tag and also handed to the
     * manager. This is the only constructor that creates a ControllerViewManager.
     */
    public ControllerDialog(Context context, int theme, Device currentDevice, String type, String title, int resume) {
        super(context, theme);
        this.currentDevice = currentDevice;
        mContext = context;
        this.url = type;
        this.title = title;
        this.tag = resume;

        if (controllerViewManager == null) {
            controllerViewManager = new ControllerViewManager(
                    context, currentDevice, url, title, resume);
        }
    }

    public void setUrl(String url) {
        if (controllerViewManager != null) {
            controllerViewManager.setUrl(url);
        }
    }

    public boolean isDrag() {
        if (controllerViewManager != null) {
            return controllerViewManager.isDrag();
        }
        return false;
    }

    public void setDrag(boolean isDrag) {
        if (controllerViewManager != null) {
            controllerViewManager.setDrag(isDrag);
        }
    }

    public Device getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(Device currentDevice) {
    }

    public HandlerThread getHandlerThread() {
        return handlerThread;
    }

    public void setHandlerThread(HandlerThread handlerThread) {
        this.handlerThread = handlerThread;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_controller_dialog);
        showAnim = AnimationUtils.loadAnimation(mContext, R.anim.dialog_bottom_show_anim);
        hideAnim = AnimationUtils.loadAnimation(mContext, R.anim.dialog_bottom_hide_anim);
        // Stretches the dialog window to the whole screen so the container, and the slide
        // animations, cover the full display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llContainer = (ControllerLinearLayout) findViewById(R.id.llContainer);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // With no manager, the container stays empty, and updateViewHasNavBar skips its work
        // because mControlRootView stays null.
        if (controllerViewManager != null) {
            mControlRootView = controllerViewManager.getControllerView();
            llContainer.addView(mControlRootView, params);
        }

        //  如果是虚拟键的判断
        updateViewHasNavBar();

        //  显示遥控器视图
        startAnim(true);
        // A fling that the container accepts does not call dismiss here. Closing goes through
        // CommonDialogManager, which is the same path the back key uses.
        llContainer.setmListener(new ControllerLinearLayout.OnGestureCallback() {
            @Override
            public void onFling() {
                CommonDialogManager.getInstance().dismissControllerViewDeeply();
            }
        });

        // Calls Dialog's own dismiss through ControllerDialog.super. Calling this class's dismiss
        // here would only start the hide animation again instead of closing the dialog.
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (llContainer != null) {
                    llContainer.setVisibility(View.GONE);
                }
                ControllerDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // startAnim sets the status bar to green_one when the slide begins, and this listener
        // changes it to f0f0f0 once the slide-in has finished.
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setStatusBar(R.color.f0f0f0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Adds bottom padding to the remote's bottom layout only when Utils reports a navigation bar.
     * The dimension value is capped at 20 before it goes through Utils.dip2px, so a resource value
     * of 35 pads by dip2px(20), while 12 pads by dip2px(12).
     */
    private void updateViewHasNavBar() {
        //如果有导航栏，需要占用底部栏的高度
        if (Utils.checkDeviceHasNavigationBar() && mControlRootView != null) {
            View bottomView = mControlRootView.findViewById(R.id.layout_of_remote_bottom);
            float bottomPadding = Utils.getResources().getDimension(R.dimen.view_control_view_bottom);
            if (bottomPadding > 20) {
                bottomPadding = 20;
            }
            bottomView.setPadding(0, 0, 0, Utils.dip2px(bottomPadding));
        }
    }

    /**
     * Before onCreate, llContainer is null and the dialog closes at once. After that, the call
     * only starts the hide animation, and the window closes in hideAnim's end listener. A call
     * from another thread is posted to the container, so the animation always starts on the main
     * thread.
     */
    @Override
    public void dismiss() {
        if (llContainer == null) {
            super.dismiss();
        } else {
            if(Utils.checkRuningMainThread()){
                startAnim(false);
            } else {
                llContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        startAnim(false);
                    }
                });
            }
        }
    }

    /**
     * Clears any animation still attached, so a show that is still running is replaced by the hide
     * and the two never overlap. The status bar is set to green_one for the length of either
     * animation.
     */
    private void startAnim(boolean isShow) {
        if (llContainer != null) {
            setStatusBar(R.color.green_one);
            llContainer.clearAnimation();
            if (isShow) {
                llContainer.setAnimation(showAnim);
            } else {
                llContainer.setAnimation(hideAnim);
            }
        }
    }

    public void switchPassivePlayState(final boolean isPlay) {
        if (controllerViewManager != null) {
            controllerViewManager.switchPassivePlayState(isPlay);
        }
    }

    /**
     * 状态切换
     */
    public void switchActivePlayState() {
        if (controllerViewManager != null) {
            controllerViewManager.switchActivePlayState();
        }
    }

    /**
     * 获取当前电视果的播放状态
     *
     * @param device
     */
    public void onN(Device device) {
        // device must be non-null because its name is read here. The same holds for recieveNotify
        // and recieveMsg.
        LogUtil.e(TAG, "电视果名称========" + device.getFriendlyName());
        //投影，播放状态实时获取
        if (controllerViewManager != null) {
            controllerViewManager.switchActivePlayState();
        }
    }

    /**
     * 初始化播放时间
     */
    public void initAllPlayDuration(long duration) {
        if (controllerViewManager != null) {
            controllerViewManager.initAllPlayDuration(duration);
        }
    }

    /**
     * 改变进度条
     *
     * @param second 当前进度 改变seekbar进度
     */
    public void changSeekBar(long second) {
        if (controllerViewManager != null) {
            controllerViewManager.changeSeekBarPosition(second);
        }
    }

    public void recieveNotify(Device device) {
        LogUtil.d(TAG, "电视果名称========" + device.getFriendlyName());
        // Stored before it is passed on, so getCurrentDevice returns the device from the latest
        // notification even when there is no manager.
        currentDevice = device;
        if (controllerViewManager != null) {
            controllerViewManager.onReceiveResultInfo(device);
        }
    }

    public void recieveMsg(Device device, String msg, boolean isSuccess, int actionCode) {
        LogUtil.d(TAG, "电视果名称========" + device.getFriendlyName());
        if (controllerViewManager != null) {
            controllerViewManager.onMsgResult(device, msg, isSuccess, actionCode);
        }
    }

    /**
     * Back returns false after handing closing to CommonDialogManager, so it does not call dismiss
     * here. The volume keys return whatever Utils.adjustVoice reports, and every other key goes to
     * Dialog's default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonDialogManager.getInstance().dismissControllerViewDeeply();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return Utils.adjustVoice(true);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return Utils.adjustVoice(false);
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 根据播放状态更新
     */
    public void updateKeyStatusByPlayState() {
        if (controllerViewManager != null) {
            controllerViewManager.updateCenterControllerLayout();
        }
    }

    public void updatePlayState(int deviceStatus) {
        if (controllerViewManager != null) {
            controllerViewManager.updatePlayState(deviceStatus);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (controllerViewManager != null) {
            return controllerViewManager.getCurrentPosition();
        }
        return 0L;
    }


    /**
     * mContext is cast to BaseActivity. If the dialog was built with any other context, the
     * ClassCastException is caught and logged, and the status bar colour stays as it was.
     */
    private void setStatusBar(int themeColor) {
        //      设置状态栏颜色
        try {
            SystemBarTintManager tintManager = new SystemBarTintManager((BaseActivity) mContext, this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(themeColor);//通知栏所需颜色
        } catch (Exception e) {
            LogUtil.e(TAG, "SystemBarTintManager: " + e.getMessage());
        }
    }

    public ControllerViewManager getControllerViewManager() {
        return controllerViewManager;
    }


    @Override
    public boolean isShowView() {
        return this.isShowing();
    }

    @Override
    public TextView getEarphoneView() {
        if (controllerViewManager != null) {
            return controllerViewManager.getEarphoneView();
        }
        return null;
    }

    /**
     * The manager is told to stop getting the seek position before it releases its data, and then
     * the reference is dropped so every later call is a no-op. Clearing the container's listener
     * means a later fling is still consumed but calls nothing. Closing is then requested from
     * CommonDialogManager.
     */
    @Override
    public void releaseData() {
        if (controllerViewManager != null) {
            controllerViewManager.stopGetSeekPosition();
            controllerViewManager.releaseData();
        }
        controllerViewManager = null;
        if (llContainer != null) {
            llContainer.releaseData();
        }
        CommonDialogManager.getInstance().dismissControllerViewDeeply();
    }

}
