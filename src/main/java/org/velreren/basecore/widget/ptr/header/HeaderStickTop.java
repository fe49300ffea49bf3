/*
 * A refresh header that, on completion, hides its loading circle and shows a completion text. It
 * then holds the header open at a fixed 40dp height instead of letting it scroll away. onPrepare
 * restores the loading state and the original height before the next pull. The text view is built
 * in initView and added before the parent's initView runs.
 */
package org.velreren.basecore.widget.ptr.header;

import android.content.Context;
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
import org.velreren.pluginlibrary.utils.ContextUtils;

/**
 * The header stick with top of view when complete
 */
public class HeaderStickTop extends HeaderWithSkin {
    private static final String TAG = "HeaderStickTop";
    private TextView mTextView;
    private int mHeight;

    public HeaderStickTop(Context context) {
        super(context);
    }

    public HeaderStickTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        // Height, in pixels, that the header is held at after completion.
        mHeight = UIUtils.dip2px(context, 40);
        mTextView = new TextView(context);
        // Sets the completion label from host resources as the initial text; on failure it reports
        // the error and uses a fixed fallback text.
        try {
            mTextView.setText(ContextUtils.getOriginalContext(context).getString(ContextUtils.getHostResourceTool(context).getResourceIdForString("pull_to_refresh_complete_label")));
        } catch (Exception e) {
            String errorInfo = "GetStringError: " + e.getLocalizedMessage();
            BizExceptionReporter.report(3, "widget", TAG, errorInfo, e);
            if (DebugLog.isDebug()) {
                e.printStackTrace();
            }
            DebugLog.e(TAG, errorInfo);
            mTextView.setText("加载完成");
        }
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(0xFF0BBE06);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTextView.setBackgroundColor(0xFFF0F0F0);
        mTextView.setVisibility(View.GONE);
        // Uses the parent's original height, so before completion the text area matches the normal
        // header height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mOriginHeight);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(mTextView, lp);
        // Runs after the text view has been added, so the parent's views come after it in child
        // order.
        super.initView(context);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        mCircleLoadingView.setVisibility(View.VISIBLE);
        mTextView.setVisibility(View.GONE);
        // Undoes the 40dp height set by onComplete so the next pull starts from the normal header
        // height.
        getLayoutParams().height = mOriginHeight;
        requestLayout();
    }

    @Override
    public void onComplete(String msg) {
        super.onComplete(msg);
        mCircleLoadingView.setVisibility(View.GONE);
        // Shows msg as given, so a null or empty msg replaces the initial label instead of falling
        // back to it.
        mTextView.setText(msg);
        mTextView.setVisibility(View.VISIBLE);
        // Stops the layout's scroll checking before the height and indicator position are forced.
        mPtrLayout.abortScrollChecker();
        getLayoutParams().height = mHeight;
        // Keeps the indicator in step with the new height, so the layout treats the header as
        // pulled exactly mHeight pixels.
        mIndicator.setCurrentPosY(mHeight);
        requestLayout();
    }
}
