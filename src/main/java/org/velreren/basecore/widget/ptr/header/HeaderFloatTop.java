/*
 * Shows a short, full-width message strip on top of the pull-to-refresh content when a pull-down
 * refresh completes, then fades it out. The strip is one TextView that addToLayout hands to the
 * layout control and that onInit makes transparent. onPositionChange keeps the strip at the
 * indicator's current vertical offset, so it rides on top of the moving content. onComplete, or a
 * direct showMessage call, brings it to the front, makes it opaque and starts a delayed fade.
 */
package org.velreren.basecore.widget.ptr.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.exception.biz.BizExceptionReporter;
import org.velreren.basecore.utils.UIUtils;
import org.velreren.basecore.widget.ptr.internal.IPtrLayout;
import org.velreren.basecore.widget.ptr.internal.IPtrLayoutControl;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrIndicator;
import org.velreren.basecore.widget.ptr.internal.SimplePtrUICallback;
import org.velreren.pluginlibrary.utils.ContextUtils;

/**
 * 顶部上悬浮的view
 * 普通版本的顶部悬浮，直接位于移动布局的上面
 */
public class HeaderFloatTop extends SimplePtrUICallback implements IPtrLayout {
    private static final String TAG = "HeaderFloatTop";

    /**
     * Time in milliseconds the message stays fully opaque before the fade starts.
     */
    private static final long DEFAULT_FLOAT_TIME = 2000L;
    private final TextView mTextView;
    private final String mDefaultMessage;
    private final int mHeight;
    /**
     * When true, onComplete shows nothing; direct showMessage calls still work.
     */
    private boolean mDoNotShowInComplete = false;

    public HeaderFloatTop(Context context) {
        mTextView = initView(context);
        // Strip height, 35dp converted to pixels; addToLayout uses it as the layout height.
        mHeight = UIUtils.dip2px(context, 35);

        //and then initialize default const value
        String mTmpMessage;
        // Resolves the completion label through the host resource tool; any failure is reported
        // and logged, and a fixed fallback text is used instead.
        try {
            mTmpMessage = ContextUtils.getOriginalContext(context).getString(ContextUtils.getHostResourceTool(context).getResourceIdForString("pull_to_refresh_complete_label"));
        } catch (Exception e) {
            String errorInfo = "GetStringError: " + e.getLocalizedMessage();
            BizExceptionReporter.report(3, "widget", TAG, errorInfo, e);
            if (DebugLog.isDebug()) {
                e.printStackTrace();
            }
            DebugLog.e(TAG, errorInfo);
            mTmpMessage = "加载完成";
        }
        mDefaultMessage = mTmpMessage;
    }

    private TextView initView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xffffffff);
        // Text size is given in raw pixels after converting 15dp, so it follows density but not
        // the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.dip2px(context, 15));
        textView.setBackgroundColor(0xE60BBE06);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    @Override
    public void onInit(PtrAbstractLayout frame, PtrIndicator indicator) {
        super.onInit(frame, indicator);
        // Starts invisible; only showMessage makes it opaque.
        mTextView.setAlpha(0);
    }

    @Override
    public void onComplete(String msg) {
        // Shows the strip only during a pull-down refresh with a known indicator; a null or empty
        // msg falls back to the default label.
        if (!mDoNotShowInComplete && (mIndicator != null) && mIndicator.isPullingDown()) { //in pulling down
            showMessage(TextUtils.isEmpty(msg) ? mDefaultMessage : msg);
        }
    }

    @Override
    public void onPositionChange(boolean isInTouching, PtrAbstractLayout.PtrStatus status) {
        if (mIndicator != null) {
            // Moves the strip with the pulled content so it sits on its top edge.
            mTextView.setTranslationY(mIndicator.getCurrentPosY());
        }
    }

    public void showMessage(final String msg) {
        showMessage(msg,DEFAULT_FLOAT_TIME);
    }

    /**
     * Ignored while mPtrLayout is null. With the default 2000ms float time the text is fully
     * visible for 2s and then fades to zero over 1000ms.
     */
    public void showMessage(final String msg, long floatTime) {
        if (mPtrLayout != null) {
            // Brings the strip above the other children so the content does not cover it.
            mPtrLayout.bringChildToFront(mTextView);

            mTextView.setText(msg);
            mTextView.setAlpha(1);
            mTextView.animate().setDuration(1000).setStartDelay(floatTime).alpha(0).start();
        }
    }

    public void setDoNotShowInComplete(boolean doNotShowInComplete) {
        mDoNotShowInComplete = doNotShowInComplete;
    }

    @Override
    public void addToLayout(IPtrLayoutControl layoutControl) {
        layoutControl.addToLayoutList(mTextView, new PtrAbstractLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
    }

    @Override
    public void removeFromLayout(IPtrLayoutControl layoutControl) {
        layoutControl.removeFromLayoutList(mTextView);
    }
}
