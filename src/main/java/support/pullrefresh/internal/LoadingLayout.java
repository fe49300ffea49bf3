/*
 * Builds a horizontal row with an optional icon beside a column holding a main label and a
 * sub-label, and switches the main label between three stored texts as a pull gesture moves
 * through its states. The owner calls pullToRefresh, releaseToRefresh and refreshing as the
 * gesture advances, and reset to go back to the pull text and stop the icon spinning. The setters
 * change the stored texts, the icon and the sub-label, which stays hidden until it gets non-empty
 * text.
 */
package support.pullrefresh.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import support.pullrefresh.ILoadingLayout;

/**
 * Header or footer of a pull-to-refresh view: an icon that spins while refreshing and a label
 * that tells the user to pull, to release, or that loading is under way.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private final ImageView mImage;
    private final TextView mLabel;
    private final TextView mSubLabel;
    private final RotateAnimation mRotateAnimation;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;

    /**
     * @param isHeader the header is pulled down, the footer up; only their default labels differ
     */
    public LoadingLayout(Context context, boolean isHeader) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        // 20 dp converted to pixels for the screen's density; it is both sides of the square icon,
        // and half of it is the gap before the labels.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        LayoutParams imageParams = new LayoutParams(size, size);
        imageParams.rightMargin = size / 2;
        addView(mImage, imageParams);
        // The icon stays hidden until setLoadingDrawable gives it a drawable.
        mImage.setVisibility(GONE);

        LinearLayout labels = new LinearLayout(context);
        labels.setOrientation(VERTICAL);
        labels.setGravity(Gravity.CENTER);
        mLabel = new TextView(context);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mLabel.setTextColor(0xFF999999);
        labels.addView(mLabel);
        mSubLabel = new TextView(context);
        mSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mSubLabel.setTextColor(0xFFBBBBBB);
        // Hidden until setLastUpdatedLabel is given non-empty text.
        mSubLabel.setVisibility(GONE);
        labels.addView(mSubLabel);
        addView(labels);

        // Default texts chosen by isHeader; the setters below can replace each of them.
        mPullLabel = isHeader ? "下拉刷新" : "上拉加载更多";
        mReleaseLabel = isHeader ? "松开刷新" : "松开加载更多";
        mRefreshingLabel = isHeader ? "正在刷新..." : "正在加载...";

        // One full turn about the icon's own centre per second, at constant speed, repeating until
        // reset clears it.
        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(1000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        // Puts the pull text on the main label before the layout is first shown.
        reset();
    }

    public void pullToRefresh() {
        mLabel.setText(mPullLabel);
    }

    public void releaseToRefresh() {
        mLabel.setText(mReleaseLabel);
    }

    public void refreshing() {
        mLabel.setText(mRefreshingLabel);
        // With no drawable the icon is hidden, so it is left still.
        if (mImage.getDrawable() != null) {
            mImage.startAnimation(mRotateAnimation);
        }
    }

    public void reset() {
        mLabel.setText(mPullLabel);
        mImage.clearAnimation();
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // The new text is also put on the main label at once, whatever state is showing.
        mPullLabel = pullLabel;
        mLabel.setText(pullLabel);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        // Only stored; it shows from the next call to refreshing.
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        // Only stored; it shows from the next call to releaseToRefresh.
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        // Only the main label takes the typeface; the sub-label keeps its own.
        mLabel.setTypeface(tf);
    }

    /**
     * null hides the icon.
     */
    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mImage.setImageDrawable(drawable);
        mImage.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubLabel.setText(label);
        // Null or empty text hides the sub-label, so it takes no room under the main label.
        mSubLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }
}
