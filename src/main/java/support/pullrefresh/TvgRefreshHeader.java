/*
 * A pull-to-refresh header for the SmartRefresh layout that centres one circular loading view and
 * drives it from the layout's callbacks. initView sizes the circle in dp and adds it centred in
 * both directions. While the header moves, onMoving passes the pull offset to the circle as its
 * visible height, and starts the circle's animation during a drag. onStartAnimator starts it again
 * when refreshing begins. Reaching the release-to-refresh state zeroes the visible height, and
 * releasing also resets the circle.
 */
package support.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velreren.baselib.utils.ui.UIUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import common.utils.tool.LogUtil;

public class TvgRefreshHeader extends RelativeLayout implements RefreshHeader {

    protected int mOriginHeight;
    protected int mCircleWidth, mCircleHeight;
    protected int mPaddingVertical;
    protected float mVisibleOffset = (float) 0;
    protected TvgCircleLoadingView mCircleLoadingView;

    public TvgRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public TvgRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TvgRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Header reference height: 52 dp, the same as mCircleHeight (22 + 2 × 15 = 52 dp), so the
        // circle spans it.
        mOriginHeight = UIUtils.dip2px(context, 52);
        mCircleWidth = UIUtils.dip2px(context, 22);
        mPaddingVertical = UIUtils.dip2px(context, 15);
        // The circle's box includes the vertical padding above and below the 22 dp circle: 22 + 15
        // + 15 = 52 dp.
        mCircleHeight = mCircleWidth + mPaddingVertical * 2;
        mCircleLoadingView = new TvgCircleLoadingView(context);
        mCircleLoadingView.setPaddingVertical(mPaddingVertical);
        // The threshold is the circle's full box height, the same value used for its layout height
        // below.
        mCircleLoadingView.setHeaderThresh(mCircleHeight);
        // The box is mCircleWidth by mCircleHeight, centred horizontally and vertically in this
        // RelativeLayout.
        LayoutParams getLayoutParams = new LayoutParams(mCircleWidth, mCircleHeight);
        getLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        getLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(mCircleLoadingView, getLayoutParams);
    }

    /**
     * Works from any constructor, since every constructor runs initView and creates the circle
     * first.
     */
    public void setAnimColor(int color) {
        mCircleLoadingView.setLoadingColor(color);
    }

    /**
     * 初始化
     */
    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    /**
     * 定义指示器的位置
     */
    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate style moves the header along with the content as it is pulled, instead of
        // keeping it fixed behind it.
        return SpinnerStyle.Translate;
    }

    /**
     * 指示器的背景色
     */
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    /**
     * 状态改变的回调
     */
    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
            case PullUpCanceled: {

                break;
            }
            // Only this state changes the circle; it clears the visible height. All other states
            // leave the circle as it is.
            case ReleaseToRefresh:
                mCircleLoadingView.setVisibleHeight(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
        // Called when the refresh itself starts, so the animation runs even if no drag started it.
        mCircleLoadingView.startAnimation();
    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        LogUtil.e("mCircleLoadingView","offset:"+offset+"height:"+height+"VALUE:"+mCircleLoadingView.getHeight());
        // startAnimation runs on every move callback during a drag, not once per gesture.
        if (isDragging){
            mCircleLoadingView.startAnimation();
        }
        // Set on every move, not only while dragging, so the circle also follows the header as it
        // springs back.
        mCircleLoadingView.setVisibleHeight(offset);
        invalidate();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Release both hides the drawn part and resets the circle, so the next pull starts from an
        // empty circle.
        mCircleLoadingView.setVisibleHeight(0);
        mCircleLoadingView.reset();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Returning 0 asks the layout to close the header with no extra delay in milliseconds.
        return 0;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

}
