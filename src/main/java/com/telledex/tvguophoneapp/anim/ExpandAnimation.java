/*
 * Animates a view sliding open or shut by changing the bottom margin of its LinearLayout
 * parameters between its current value, 0 and -800, and can collapse a second view in the same
 * run. The constructors record start and end margins and make the views visible.
 * applyTransformation then writes an interpolated margin and requests layout on each frame. On the
 * final frame it writes the end margins once and sets a collapsed view to GONE. Both views must
 * use LinearLayout.LayoutParams, because the constructors cast to that type.
 */
package com.telledex.tvguophoneapp.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.landerel.audiophonetest.LogUtil;

public class ExpandAnimation extends Animation {

    private static final String TAG = "ExpandAnimation";
    private View mHideView;
    private LinearLayout.LayoutParams mHideLayoutParams;
    private int mMarginHideStart;
    private int mMarginHideEnd;
    private boolean isEndAlready = false;
    private boolean isShowVisibleAfter = false;
    private boolean isHideVisibleAfter = false;

    private View mShowView;
    private LinearLayout.LayoutParams mShowLayoutParams;
    private int mMarginShowStart;
    private int mMarginShowEnd;

    public ExpandAnimation(View showView, int duration) {
        setDuration(duration);
        mHideView = null;
        mShowView = showView;
        mShowLayoutParams = (LinearLayout.LayoutParams) showView.getLayoutParams();
        // A margin of exactly 0 counts as open, so the run collapses the view to -800 and hides it
        // at the end. Any other margin is forced to -800 first and then opened to 0, so a view at
        // -300 jumps to -800 before it expands.
        isShowVisibleAfter = mShowLayoutParams.bottomMargin == 0;
        mMarginShowStart = mShowLayoutParams.bottomMargin;
        mShowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (!isShowVisibleAfter) {
            mShowLayoutParams.bottomMargin = -800;
            mMarginShowStart = -800;
        }
        mMarginShowEnd = mMarginShowStart == 0 ? -800 : 0;
        showView.setVisibility(View.VISIBLE);
        LogUtil.e(TAG, "isShowVisibleAfter==" + isShowVisibleAfter + "mMarginShowStart==" + mMarginShowStart + "mMarginShowEnd==" + mMarginShowEnd);
    }

    /**
     * Opens showView from its current margin to 0 and collapses hideView from its current margin
     * to -800. hideView is set to GONE when the run ends.
     */
    public ExpandAnimation(View showView, View hideView, int duration) {
        setDuration(duration);
        mShowView = showView;
        mShowLayoutParams = (LinearLayout.LayoutParams) showView.getLayoutParams();
        isShowVisibleAfter = false;
        mMarginShowStart = mShowLayoutParams.bottomMargin;
        mShowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mMarginShowEnd = 0;
        showView.setVisibility(View.VISIBLE);

        mHideView = hideView;
        mHideLayoutParams = (LinearLayout.LayoutParams) hideView.getLayoutParams();
        isHideVisibleAfter = true;
        mMarginHideStart = mHideLayoutParams.bottomMargin;
        mHideView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mMarginHideEnd = -800;
        mHideView.setVisibility(View.VISIBLE);
    }

    /**
     * Interpolates the bottom margins of the shown (and, if present, hidden) view
     * and applies the final margins and visibility once the animation ends.
     *
     * @param interpolatedTime  The value of the normalized time (0.0 to 1.0)
     *                          after it has been run through the interpolation function.
     * @param outTransformation The transformation object passed on to the superclass.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation outTransformation) {
        super.applyTransformation(interpolatedTime, outTransformation);
        LogUtil.e(TAG, "interpolatedTime =" + interpolatedTime + "Start==  " + mMarginShowStart + "End==  " + mMarginShowEnd + "bottomMargin==  " + mShowLayoutParams.bottomMargin);
        if (interpolatedTime < 1.0f) {
            // The margin is a linear blend that truncates toward zero. For example, a start of
            // -800, an end of 0 and a time of 0.25 give -800 + (int)(800 * 0.25) = -600.
            mShowLayoutParams.bottomMargin = mMarginShowStart + (int) ((mMarginShowEnd - mMarginShowStart) * interpolatedTime);
            mShowView.requestLayout();
            if (mHideView != null) {
                mHideLayoutParams.bottomMargin = mMarginHideStart + (int) ((mMarginHideEnd - mMarginHideStart) * interpolatedTime);
                mHideView.requestLayout();
            }
        } else if (!isEndAlready) {
            mShowLayoutParams.bottomMargin = mMarginShowEnd;
            mShowView.requestLayout();
            // This flag is true only when the view started open at margin 0. It now sits at -800,
            // so it is removed from layout.
            if (isShowVisibleAfter)
                mShowView.setVisibility(View.GONE);
            if (mHideView != null) {
                mHideLayoutParams.bottomMargin = mMarginHideEnd;
                mHideView.requestLayout();
                if (isHideVisibleAfter)
                    mHideView.setVisibility(View.GONE);
            }
            isEndAlready = true;
        }
    }

}
