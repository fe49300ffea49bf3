/*
 * Slides a view in or out of a LinearLayout by animating its bottom margin between its current
 * value and 0 or -800 pixels, and can collapse a second view in the same run. A constructor reads
 * each view's layout params, picks the start and end margins and makes the views VISIBLE.
 * applyTransformation then writes an interpolated margin into those same params objects on every
 * frame and requests layout. The views must use LinearLayout.LayoutParams, or the casts in the
 * constructors throw ClassCastException. On the last frame the end margins are applied once, and
 * the views that collapsed are set to GONE.
 */
package common.utils.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.landerel.audiophonetest.LogUtil;

public class ExpandAnimation extends Animation {
    private static final String TAG = "ExpandAnimation";

    private View mShowView;//view显示
    private LinearLayout.LayoutParams mShowLayoutParams;
    private int mMarginShowEnd;
    private int mMarginShowStart;

    /**
     * Set once the final frame has been applied and never cleared, so an instance runs its end
     * step at most once, even if it is started again.
     */
    private boolean isEndAlready = false;
    /**
     * True when the single-view constructor found the view already shown (margin 0), meaning this
     * run collapses it and hides it at the end.
     */
    private boolean isShowVisibleAfter = false;
    /**
     * Always true in the two-view constructor, so the hidden view ends GONE.
     */
    private boolean isHideVisibleAfter = false;

    private View mHideView;//view隐藏
    private LinearLayout.LayoutParams mHideLayoutParams;
    private int mMarginHideEnd;
    private int mMarginHideStart;

    /**
     * Toggles one view. A bottom margin of 0 means it is shown, so it slides from 0 to -800 and
     * ends GONE. Any other margin is first reset to -800, so the view slides from -800 to 0 and
     * stays visible. For example, a margin of -300 becomes -800, with an end value of 0.
     */
    public ExpandAnimation(View showView, int duration) {
        super();
        setDuration(duration);
        mHideView = null;
        mShowView = showView;
        mShowLayoutParams = (LinearLayout.LayoutParams) showView.getLayoutParams();
        isShowVisibleAfter = mShowLayoutParams.bottomMargin == 0 ? true : false;
        mMarginShowStart = mShowLayoutParams.bottomMargin;
        mShowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        if (!isShowVisibleAfter) {
            mShowLayoutParams.bottomMargin = -800;
            mMarginShowStart = -800;
        }

        mMarginShowEnd = mMarginShowStart == 0 ? -800 : 0;

        // The view is made VISIBLE before the first frame so that an expanding view can be seen
        // growing; a collapsing view is hidden only on the last frame.
        showView.setVisibility(View.VISIBLE);
        LogUtil.e(TAG, "isShowVisibleAfter==" + isShowVisibleAfter + "mMarginShowStart==" + mMarginShowStart + "mMarginShowEnd==" + mMarginShowEnd);
    }

    /**
     * Swaps two views. showView slides from its current bottom margin to 0 and stays visible,
     * while hideView slides from its current margin to -800 and is set GONE at the end. Neither
     * margin is reset first, unlike the single-view constructor.
     */
    public ExpandAnimation(View showView, View hideView, int duration) {
        super();
        setDuration(duration);
        //view显示
        mShowView = showView;
        mShowLayoutParams = (LinearLayout.LayoutParams) showView.getLayoutParams();
        isShowVisibleAfter = false;
        mMarginShowStart = mShowLayoutParams.bottomMargin;
        mShowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mMarginShowEnd = 0;
        showView.setVisibility(View.VISIBLE);

        //view隐藏
        mHideView = hideView;
        mHideLayoutParams = (LinearLayout.LayoutParams) hideView.getLayoutParams();
        isHideVisibleAfter = true;
        mMarginHideStart = mHideLayoutParams.bottomMargin;
        mHideView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mMarginHideEnd = -800;
        mHideView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        LogUtil.e(TAG, "interpolatedTime =" + interpolatedTime
                + "Start==  " + mMarginShowStart
                + "End==  " + mMarginShowEnd
                + "bottomMargin==  " + mShowLayoutParams.bottomMargin);
        // Before the end, frames use linear interpolation with the step truncated to int. For
        // example, start -800, end 0 and time 0.25 give -800 + 200 = -600.
        if (interpolatedTime < 1) {
            mShowLayoutParams.bottomMargin = mMarginShowStart + (int) ((mMarginShowEnd - mMarginShowStart) * interpolatedTime);
            mShowView.requestLayout();
            if (mHideView != null) {
                mHideLayoutParams.bottomMargin = mMarginHideStart + (int) ((mMarginHideEnd - mMarginHideStart) * interpolatedTime);
                mHideView.requestLayout();
            }
        } else {
            //人为设置动画的结束状态，并且只执行一次
            if (!isEndAlready) {
                mShowLayoutParams.bottomMargin = mMarginShowEnd;
                mShowView.requestLayout();
                // Only a view that began shown in the single-view case is hidden, after its margin
                // has reached -800.
                if (isShowVisibleAfter) {
                    mShowView.setVisibility(View.GONE);
                }

                if (mHideView != null) {
                    mHideLayoutParams.bottomMargin = mMarginHideEnd;
                    mHideView.requestLayout();
                    if (isHideVisibleAfter) {
                        mHideView.setVisibility(View.GONE);
                    }
                }
                isEndAlready = true;
            }
        }
    }
}
