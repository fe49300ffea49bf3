package common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

import tv.landerel.androidphone.R;

/**
 * Web page frame with a title bar that folds away as the page is scrolled up and comes back when
 * the page is pulled down at its top. While the bar is folded, the small title (tvScaledWebTitle)
 * shows the page title. The page is the descendant with id wvWeb, or else the first WebView
 * found; the bottom bar's ivBottomBack and ivBottomForward step through its history.
 */
public class NestedTitleBarView extends RelativeLayout implements NestedScrollingParent {

    protected WebView wvWeb;
    private View titleBar;
    private TextView tvScaledWebTitle;
    private IGoBackListener goBackListener;
    /**
     * How far the title bar is folded, from 0 (shown) to getMaxOffset() (folded).
     */
    private int foldOffset;

    public NestedTitleBarView(Context context) {
        super(context);
    }

    public NestedTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View web = findViewById(R.id.wvWeb);
        wvWeb = web instanceof WebView ? (WebView) web : findWebView(this);
        titleBar = findViewById(R.id.rlTitleBar);
        tvScaledWebTitle = findViewById(R.id.tvScaledWebTitle);
        if (tvScaledWebTitle != null) {
            tvScaledWebTitle.setAlpha(0f);
        }
        View back = findViewById(R.id.ivBottomBack);
        if (back != null) {
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
        View forward = findViewById(R.id.ivBottomForward);
        if (forward != null) {
            forward.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wvWeb != null && wvWeb.canGoForward()) {
                        wvWeb.goForward();
                    }
                }
            });
        }
    }

    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof ViewGroup) {
                WebView found = findWebView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setGoBackListener(IGoBackListener goBackListener) {
        this.goBackListener = goBackListener;
    }

    /**
     * Steps the page back one entry and shows the whole title bar again for the earlier page.
     */
    public void goBack() {
        if (wvWeb != null && wvWeb.canGoBack()) {
            wvWeb.goBack();
        }
        setFoldOffset(0);
        if (goBackListener != null) {
            goBackListener.goBackClick();
        }
    }

    /**
     * The bar folds by its own height, less the small title when that sits inside it.
     */
    private int getMaxOffset() {
        if (titleBar == null) {
            return 0;
        }
        int max = titleBar.getHeight();
        if (tvScaledWebTitle != null && isInside(tvScaledWebTitle, titleBar)) {
            max -= tvScaledWebTitle.getHeight();
        }
        return Math.max(max, 0);
    }

    private static boolean isInside(View view, View ancestor) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Folds the bar by moving its top edge up; the views laid out below it follow.
     */
    private void setFoldOffset(int offset) {
        if (titleBar == null || offset == foldOffset) {
            return;
        }
        foldOffset = offset;
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).topMargin = -offset;
            titleBar.setLayoutParams(params);
        }
        if (tvScaledWebTitle != null) {
            int max = getMaxOffset();
            tvScaledWebTitle.setAlpha(max == 0 ? 0f : (float) offset / max);
            if (offset > 0 && wvWeb != null) {
                tvScaledWebTitle.setText(wvWeb.getTitle());
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    @Override
    public void onStopNestedScroll(View target) {
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int max = getMaxOffset();
        if (dy > 0 && foldOffset < max) {
            // Scrolling up folds the bar before the page moves.
            int used = Math.min(dy, max - foldOffset);
            setFoldOffset(foldOffset + used);
            consumed[1] = used;
        } else if (dy < 0 && foldOffset > 0 && !target.canScrollVertically(-1)) {
            // Pulling down unfolds the bar only once the page is back at its top.
            int used = Math.max(dy, -foldOffset);
            setFoldOffset(foldOffset + used);
            consumed[1] = used;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    public interface IGoBackListener {
        void goBackClick();
    }
}
