// Small replacement for the pull-to-refresh library's layout: it holds one content view with a
// header above and a footer below. Pulling down where the content can't scroll up shows the
// header, and a release past its height starts a refresh; pulling up at the content's end does the
// same with the footer to load more. finishRefresh and finishLoadMore close them again.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A drag starts only from the None state, once a vertical move passes the touch slop toward an
 * edge the content can't scroll past. While dragging, every child moves by half the finger
 * distance, capped at the max drag rate times the header or footer height. On release the layout
 * either settles at that height and calls the listener, or animates back to zero. setState passes
 * each change to both the header and the footer.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    private static final float DRAG_RATE = 0.5f;
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private float mHeaderMaxDragRate = 2.5f;
    private float mFooterMaxDragRate = 2.5f;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private int mOffset;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (mState == RefreshState.Refreshing) {
                finish(mHeader);
            }
        }, Math.max(0, delayed));
        return this;
    }

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            if (mState == RefreshState.Loading) {
                finish(mFooter);
            }
        }, Math.max(0, delayed));
        return this;
    }

    private void finish(RefreshInternal internal) {
        int closeDelay = internal == null ? 0 : internal.onFinish(this, true);
        postDelayed(() -> {
            setState(RefreshState.None);
            animateTo(0);
        }, Math.max(0, closeDelay));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The scan stops at the first child that is neither header nor footer, so a footer placed
        // after the content is not used here and a default footer is added instead; the library
        // takes three children as header, content and footer.
        for (int i = 0; i < getChildCount() && mContent == null; i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mFooter = (RefreshFooter) child;
            } else {
                mContent = child;
            }
        }
        if (mHeader == null && sHeaderCreator != null) {
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null && sFooterCreator != null) {
            mFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mContent != null) {
            height = mContent.getMeasuredHeight();
        }
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && mContent != null) {
            width = mContent.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        if (mContent != null) {
            mContent.layout(0, 0, mContent.getMeasuredWidth(), mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            int hh = header.getMeasuredHeight();
            header.layout(0, -hh, header.getMeasuredWidth(), 0);
            if (changed) {
                mHeader.onInitialized(this, hh, (int) (hh * mHeaderMaxDragRate));
            }
        }
        if (mFooter != null) {
            View footer = mFooter.getView();
            int fh = footer.getMeasuredHeight();
            footer.layout(0, height, footer.getMeasuredWidth(), height + fh);
            if (changed) {
                mFooter.onInitialized(this, fh, (int) (fh * mFooterMaxDragRate));
            }
        }
        moveTo(mOffset, false);
    }

    private int headerHeight() {
        return mHeader == null ? 0 : mHeader.getView().getHeight();
    }

    private int footerHeight() {
        return mFooter == null ? 0 : mFooter.getView().getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mState == RefreshState.None && mContent != null) {
                    if (dy > mTouchSlop && mHeader != null && mEnableRefresh && !mContent.canScrollVertically(-1)) {
                        mDragging = true;
                    } else if (dy < -mTouchSlop && mFooter != null && mEnableLoadMore
                            && !mContent.canScrollVertically(1)) {
                        mDragging = true;
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && mState == RefreshState.None;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) ((ev.getY() - mDownY) * DRAG_RATE);
                if (offset > 0 && mHeader != null && mEnableRefresh) {
                    offset = Math.min(offset, (int) (headerHeight() * mHeaderMaxDragRate));
                    setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (offset < 0 && mFooter != null && mEnableLoadMore) {
                    offset = Math.max(offset, (int) (-footerHeight() * mFooterMaxDragRate));
                    setState(-offset >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    offset = 0;
                    setState(RefreshState.None);
                }
                moveTo(offset, true);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                onRelease();
                return true;
            default:
                return true;
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            int hh = headerHeight();
            int max = (int) (hh * mHeaderMaxDragRate);
            setState(RefreshState.RefreshReleased);
            mHeader.onReleased(this, hh, max);
            animateTo(hh);
            setState(RefreshState.Refreshing);
            mHeader.onStartAnimator(this, hh, max);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        } else if (mState == RefreshState.ReleaseToLoad) {
            int fh = footerHeight();
            int max = (int) (fh * mFooterMaxDragRate);
            setState(RefreshState.LoadReleased);
            mFooter.onReleased(this, fh, max);
            animateTo(-fh);
            setState(RefreshState.Loading);
            mFooter.onStartAnimator(this, fh, max);
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
        } else {
            if (mState == RefreshState.PullUpToLoad) {
                setState(RefreshState.PullUpCanceled);
            }
            setState(RefreshState.None);
            animateTo(0);
        }
    }

    private void setState(RefreshState state) {
        if (state == mState) {
            return;
        }
        RefreshState old = mState;
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(animation -> moveTo((Integer) animation.getAnimatedValue(), false));
        mAnimator.start();
    }

    private void moveTo(int offset, boolean isDragging) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (mHeader != null && offset >= 0) {
            int hh = headerHeight();
            mHeader.onMoving(isDragging, hh == 0 ? 0 : offset / (float) hh, offset, hh, (int) (hh * mHeaderMaxDragRate));
        }
        if (mFooter != null && offset <= 0) {
            int fh = footerHeight();
            mFooter.onMoving(isDragging, fh == 0 ? 0 : -offset / (float) fh, -offset, fh, (int) (fh * mFooterMaxDragRate));
        }
    }
}
