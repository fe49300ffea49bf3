/*
 * A refresh header that plays a frame animation on a logo image. The constructor inflates
 * layout_refresh_header into this view, binds ivLogo with ButterKnife, then initView sets the
 * animation drawable as the logo's background. Binding must come before initView, because ivLogo
 * is null until bound. Dragging or the start of a refresh calls startAnim, which shows the logo
 * and runs the animation. onFinish stops the animation and hides the logo until the next start.
 */
package support.pullrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import tv.landerel.androidphone.R;

public class TvgRefreshHeaderLogo extends LinearLayout implements RefreshHeader {

    @BindView(R.id.ivLogo)
    ImageView ivLogo;

    private AnimationDrawable loadingAnim;
    private Context ctx;

    public TvgRefreshHeaderLogo(Context context) {
        // The shorter constructors chain down to the three-argument one, so inflation and binding
        // happen on exactly one path.
        this(context, null);
    }

    public TvgRefreshHeaderLogo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvgRefreshHeaderLogo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, this);
        ButterKnife.bind(this);
        initView(context);
    }

    private void initView(Context context) {
        // The cast requires this drawable resource to be an AnimationDrawable; any other drawable
        // type throws ClassCastException here.
        loadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.push_web_video_loading_large);
        ivLogo.setBackgroundDrawable(loadingAnim);
    }

    private void startAnim() {
        // Shown again here because onFinish sets the logo to GONE.
        ivLogo.setVisibility(VISIBLE);
        loadingAnim.start();
    }

    private void stopAnim(){
        loadingAnim.stop();
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }


    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * 定义指示器的位置
     */
    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        stopAnim();
        // The GONE logo stays hidden until the next drag or refresh start calls startAnim.
        ivLogo.setVisibility(GONE);
        return 0;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
        startAnim();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // The switch has only a default branch, so state changes have no effect on this header.
        switch (newState) {
            default:
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Called on each move while dragging; AnimationDrawable.start has no effect while the
        // animation is already running.
        if (isDragging){
            startAnim();
        }
        invalidate();
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

}
