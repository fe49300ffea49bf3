/*
 * A 60dp refresh header with a spinning loading circle and a hint text to its right. Both start
 * shifted up by the full header height and hidden. As the indicator's offset grows, they slide
 * down and stop once the pull reaches the header height. onInit passes the header height to the
 * indicator as the refresh offset. onReset hides both views again.
 */
package org.velreren.basecore.widget.ptr.header;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.exception.biz.BizExceptionReporter;
import org.velreren.basecore.utils.UIUtils;
import org.velreren.basecore.widget.CircleLoadingView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrIndicator;
import org.velreren.basecore.widget.ptr.internal.SimplePtrUICallbackView;
import org.velreren.pluginlibrary.utils.ContextUtils;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * A header view with a loading indicator and a hint text.
 */
public class HeaderWithText extends SimplePtrUICallbackView {
    private static final String TAG = "HeaderWithText";
    private final CircleLoadingView mLoadingView;
    private final TextView mHintText;
    /**
     * Header height in pixels, 60dp; used for the layout height, the slide-in math and the refresh
     * offset.
     */
    protected final int mHeight;

    public HeaderWithText(Context context) {
        this(context, null);
    }

    public HeaderWithText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeight = UIUtils.dip2px(context, 60);
        // The hint text and the loading view get the same attrs and style as the header itself.
        mHintText = new TextView(context, attrs, defStyleAttr);
        mLoadingView = new CircleLoadingView(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeaderWithText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mHeight = UIUtils.dip2px(context, 60);
        mHintText = new TextView(context, attrs, defStyleAttr);
        mLoadingView = new CircleLoadingView(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        int loadingViewId;
        ResourcesToolForPlugin resourcesTool = ContextUtils.getHostResourceTool(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));

        final int loadingSize = UIUtils.dip2px(context, 22);

        // On API 17 and above the id is generated. Older versions look up a resource id instead
        // and use 1 if that lookup fails. The id is needed because the hint text is placed
        // RIGHT_OF the loading view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            loadingViewId = View.generateViewId();
        } else {
            try {
                loadingViewId = resourcesTool.getResourceIdForID("pull_to_refresh_header_text");
            } catch (Exception e) {
                loadingViewId = 0x01;
                String errorInfo = "GetIdError: " + e.getLocalizedMessage();
                BizExceptionReporter.report(3, "widget", TAG, errorInfo, e);
                if (DebugLog.isDebug()) {
                    e.printStackTrace();
                }
                DebugLog.e(TAG, errorInfo);
            }
        }

        mLoadingView.setAutoAnimation(true);
        mLoadingView.setStaticPlay(true);
        mLoadingView.setId(loadingViewId);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(loadingSize, loadingSize);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(mLoadingView, lp);
        // Starts one header height above its place, so it is off screen until pulled into view.
        mLoadingView.setTranslationY(-mHeight);
        mLoadingView.setVisibility(GONE);

        mHintText.setGravity(Gravity.CENTER);
        mHintText.setTextColor(0xff666666);
        mHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mHintText.setText("");
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeight);
        lp.leftMargin = UIUtils.dip2px(context, 8);
        lp.addRule(RelativeLayout.RIGHT_OF, loadingViewId);
        addView(mHintText, lp);
        mHintText.setTranslationY(-mHeight);
        mHintText.setVisibility(GONE);
    }

    @Override
    public void onReset() {
        mLoadingView.setVisibility(GONE);
        mHintText.setVisibility(GONE);
    }

    @Override
    public void onInit(PtrAbstractLayout frame, PtrIndicator indicator) {
        super.onInit(frame, indicator);
        // Pulling the content down by the header height is the refresh threshold.
        indicator.setOffsetToRefresh(mHeight);
    }

    @Override
    public void onPositionChange(boolean isInTouching, PtrAbstractLayout.PtrStatus status) {
        super.onPositionChange(isInTouching, status);
        // Shows both views once the content first moves off its start position.
        if (mIndicator.justLeftStartPosition()) {
            mLoadingView.setVisibility(VISIBLE);
            mHintText.setVisibility(VISIBLE);
        }
        // The offset is negative until the pull reaches mHeight. For example, with mHeight = 180px
        // and posY = 60, the offset is -120, so both views sit 120px above their place. From posY
        // 180 on they are clamped at 0.
        int offset = mIndicator.getCurrentPosY() - mHeight;
        if (offset <= 0) {
            mLoadingView.setTranslationY(offset);
            mHintText.setTranslationY(offset);
        } else {
            mLoadingView.setTranslationY(0);
            mHintText.setTranslationY(0);
        }
    }

    public void setHintText(String msg) {
        // Sets only the text; visibility still follows the pull and reset state.
        if (mHintText != null) {
            mHintText.setText(msg);
        }
    }
}
