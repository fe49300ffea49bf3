/*
 * Base dialog that checks whether its host is alive before showing, routes volume keys to app
 * volume control, and plays optional slide-in and slide-out animations on a subclass-chosen view.
 * Dismissing clears the stored context and animations through releaseData. After that, show is
 * skipped and isShowing reports false.
 */
package common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import common.interfaces.IClosable;
import common.interfaces.IDialogCallback;
import common.utils.tool.LogUtil;
import common.utils.tool.StatusBarUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import tv.landerel.androidphone.R;

/**
 * 说明 : 弹窗基类
 */

public abstract class BaseDialog extends Dialog implements IClosable {
    /**
     * Host context; set to null by releaseData, which makes the dialog count as finished.
     */
    public Context mContext;
    public Animation startShowAnim;
    public Animation endHideAnim;

    public BaseDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Only this constructor applies the status bar colour; the one-argument form skips it.
     */
    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
        if (isChangeBarColor()){
            initStatusBar();
        }
    }

    public void initStatusBar() {
        StatusBarUtil.setColor(this, ViewUtil.getColor(getStatusBarColor()), 0);
    }

    /**
     * Loads the bottom slide-in and slide-out animations returned by getShowAnim and getHideAnim.
     */
    private void init(Context mContext) {
        this.mContext = mContext;
        startShowAnim = AnimationUtils.loadAnimation(mContext, R.anim.scroll_in_from_bottom);
        endHideAnim = AnimationUtils.loadAnimation(mContext, R.anim.scroll_out_from_bottom);
    }

    @Override
    public void show() {
        try {
            if (isFinishing()) {
                LogUtil.d(this.toString(), "when show dialog context is finishing");
                return;
            }
            super.show();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    @Override
    public boolean isShowing() {
        // Reports false once the host is destroyed or releaseData has cleared mContext; a finishing
        // host's dialog still counts, so callers can dismiss it.
        if (mContext == null || (mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
            return false;
        }

        return super.isShowing();
    }

    /**
     * A null context counts as finishing, so a dialog that has been released cannot be shown
     * again.
     */
    private boolean isFinishing() {
        if (mContext == null) {
            return true;
        }

        if (mContext instanceof Activity) {
            // isDestroyed is only checked on API 17 and later; older versions use isFinishing
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
                    LogUtil.d(this.toString(), "isfinishing and isDestoryed");
                    return true;
                }
            } else if (((Activity) mContext).isFinishing()) {
                LogUtil.d(this.toString(), "isfinishing");
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The return value of adjustVoice decides whether the volume key counts as consumed.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return Utils.adjustVoice(true);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return Utils.adjustVoice(false);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public Animation getShowAnim() {
        return startShowAnim;
    }

    public Animation getHideAnim() {
        return endHideAnim;
    }

    /**
     * Returns null here, so both animations are skipped unless a subclass supplies a view.
     */
    public View getAnimView() {
        return null;
    }

    /**
     * The view becomes VISIBLE only when the show animation ends.
     */
    public void showAnimView() {
        final View dialogView = getAnimView();
        Animation animation = getShowAnim();

        if (dialogView != null && animation != null) {
            dialogView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dialogView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Skips the hide animation and closes and releases at once.
     */
    public void dismissImmediately() {
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        releaseData();
    }

    /**
     * When an animated view exists, the real dismiss and releaseData wait until the hide animation
     * ends, so the dialog stays open while it slides out.
     */
    @Override
    public void dismiss() {
        final View dialogView = getAnimView();
        Animation animation = getHideAnim();

        if (dialogView != null && animation != null) {
            dialogView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dialogView.setVisibility(View.GONE);
                    try {
                        BaseDialog.super.dismiss();
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage(), e);
                    }
                    releaseData();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            try {
                super.dismiss();
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }
            releaseData();
        }
    }

    /**
     * After this, mContext is null and getShowAnim and getHideAnim return null, so later animation
     * calls do nothing.
     */
    @Override
    public void releaseData() {
        mContext = null;
        if (startShowAnim != null) {
            startShowAnim = null;
        }

        if (endHideAnim != null) {
            endHideAnim = null;
        }
    }

    /**
     * Callback with empty bodies, so users override only the clicks they need. Its onKeyDown
     * returns false, which leaves the key unconsumed.
     */
    public static class DialogCallback<T> implements IDialogCallback<T> {

        @Override
        public void onAllClick(View v) {

        }

        @Override
        public void onHintClick(View v) {

        }

        @Override
        public void onCloseClick(View v) {

        }

        @Override
        public void onLeftClick(View v) {

        }

        @Override
        public void onRightClick(View v) {

        }

        @Override
        public void onSingleClick(View v) {

        }

        @Override
        public void onOtherClick(View v) {

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onItemClick(T data) {

        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return false;
        }

    }

    /**
     * Colour resource used by initStatusBar; subclasses may override it.
     */
    public int getStatusBarColor( ) {
        return R.color.dialog_main_bg;
    }

    /**
     * Returning false stops the themed constructor from recolouring the status bar.
     */
    public boolean isChangeBarColor( ){
        return true;
    }

}
