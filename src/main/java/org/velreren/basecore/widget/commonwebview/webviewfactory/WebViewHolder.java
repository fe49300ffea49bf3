/*
 * Keeps one shared inflated web-page layout and static references to its parts: title bar, back
 * and close buttons, progress bar, empty-page views and the web view container. It also builds a
 * more-operations icon, a share icon and a popup menu in code. getView inflates on first use and
 * reuses that tree afterwards, while createView discards it and builds a fresh one. All fields are
 * static, so every caller sees the views from the latest inflation, and those views hold the
 * Context passed in.
 */
package org.velreren.basecore.widget.commonwebview.webviewfactory;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.basecore.utils.UIUtils;
import org.velreren.webview.R;

public class WebViewHolder {
    public static TextView mTitle;
    public static TextView mBackButton;
    public static TextView mCloseButton;
    public static View mCloseSeparator;
    public static ProgressBar mProgress;
    public static View mSeparatorView;
    public static TextView mOriginView;
    public static RelativeLayout mEmptyPage;
    public static TextView mEmptyText;
    public static RelativeLayout mTitleBar;
    public static FrameLayout mWebViewContainer;
    public static RelativeLayout mTitleBarRightView;

    public static ImageView mShareButton;
    public static PopupWindow mMorePopWindow;
    public static ImageView mMoreOperationView;
    public static LinearLayout mRightMenuParent;

    public static View mContentView;

    /**
     * Synchronized so concurrent first calls inflate only once; later calls return the cached tree
     * even when given a different Context.
     */
    public static synchronized View getView(Context context) {
        if (mContentView == null)
            initView(context);
        return mContentView;
    }

    /**
     * All failures are swallowed, so after a failed build mContentView may stay null until getView
     * retries, or may hold a tree with some fields left unset.
     */
    public static void createView(Context context) {
        mContentView = null;

        try {
            initView(context);
        } catch (Throwable e) {

        }
    }

    private static void initView(Context context) {
        // Each field below is looked up in this tree, so the layout must contain every id; a
        // missing id yields null and a wrong view type throws ClassCastException.
        mContentView = View.inflate(context, R.layout.phone_common_webview_new, null);
        mWebViewContainer = (FrameLayout) mContentView.findViewById(R.id.phone_common_webview_container);
        mBackButton = (TextView) mContentView.findViewById(R.id.wb_backward);
        mCloseButton = (TextView) mContentView.findViewById(R.id.wb_close_tv);
        mCloseSeparator = mContentView.findViewById(R.id.wb_close_separator);
        mTitle = (TextView) mContentView.findViewById(R.id.wb_title);
        mTitleBar = (RelativeLayout) mContentView.findViewById(R.id.webview_toolbar);
        mTitleBarRightView = (RelativeLayout) mContentView.findViewById(R.id.webview_toolbar_right_view_RL);
        FrameLayout progressBarContainer = (FrameLayout) mContentView.findViewById(R.id.webview_progressbar_container);

        // The custom bar is 3 dp tall, converted to pixels for the screen density. If its layout
        // fails to inflate, a plain ProgressBar is added with zero height, so a progress view
        // still exists but is not visible.
        try {
            mProgress = (ProgressBar) View.inflate(context, R.layout.layout_webview_progressbar, null);

            progressBarContainer.addView(mProgress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(context, 3f)));
        } catch (Exception e) {
            mProgress = new ProgressBar(context);
            progressBarContainer.addView(mProgress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        }

        mSeparatorView = mContentView.findViewById(R.id.separator_line);
        mOriginView = (TextView) mContentView.findViewById(R.id.phone_common_webview_origin);
        mEmptyPage = (RelativeLayout) mContentView.findViewById(R.id.empty_layout);
        mEmptyText = (TextView) mContentView.findViewById(R.id.phoneEmptyText);

        initMoreOperationItemLayout(context);
    }

    private static void initMoreOperationItemLayout(Context context) {
        mMoreOperationView = new ImageView(context);
        mMoreOperationView.setImageResource(R.drawable.webview_more_operation);
        mMoreOperationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        addOperationForClickMoreOperationItem(context);
        initShareButton(context);
    }

    private static void addOperationForClickMoreOperationItem(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popView = inflater.inflate(R.layout.phone_common_webview_menu, null);
        mRightMenuParent = (LinearLayout) popView.findViewById(R.id.common_webview_menu_parent);

        // Focusable and outside-touchable, so a touch outside the popup or the back key dismisses
        // it; ColorDrawable(0) is a fully transparent background.
        mMorePopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                                          ViewGroup.LayoutParams.WRAP_CONTENT);
        mMorePopWindow.setFocusable(true);
        mMorePopWindow.setOutsideTouchable(true);
        mMorePopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mMorePopWindow.setAnimationStyle(R.style.top_menu_anim);
    }

    private static void initShareButton(Context context) {
        mShareButton = new ImageView(context);
        mShareButton.setImageResource(R.drawable.webview_share);
        mShareButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
}
