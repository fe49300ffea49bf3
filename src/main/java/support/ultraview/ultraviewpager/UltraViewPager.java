/*
 * Wraps the adapter given to setAdapter in a LoopAdapter that, while looping, reports
 * LOOP_MULTIPLE times the real page count and maps each pager position back with position modulo
 * that count, so the pager can start in the middle copy and be swiped far either way. A single
 * internal listener, added in init, turns pager positions into real ones before passing them on to
 * the listener from setOnPageChangeListener and to those in pageChangeListeners. A TimerHandler
 * drives auto-scroll and is paused by a touch or by leaving the window. The optional
 * IndicatorBuilder draws dots in dispatchDraw once its build() has run. If measuring or notifying
 * throws IllegalStateException, crashFlag switches looping off until resetCrashFlag.
 */
package support.ultraview.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager for banners: it can loop endlessly, turn pages by itself, take the height of its
 * pages and draw a row of indicator dots over them. Page positions given to the page change
 * listener are always those of the adapter set with setAdapter.
 */
public class UltraViewPager extends ViewPager {
    /**
     * A looping pager shows the real pages this many times over and starts in the middle.
     */
    private static final int LOOP_MULTIPLE = 400;

    /**
     * The caller's adapter; page counts and real positions come from it.
     */
    private PagerAdapter realAdapter;
    /**
     * The adapter ViewPager itself holds, wrapping realAdapter; null while no adapter is set.
     */
    private LoopAdapter loopAdapter;
    /**
     * Looping as requested; isLooping also needs crashFlag clear and more than one real page.
     */
    private boolean infiniteLoop = false;
    /**
     * Set once laying out the pages has failed; looping stays off until resetCrashFlag.
     */
    private boolean crashFlag = false;
    /**
     * When set, onMeasure takes the height of the tallest page unless the height spec is exact.
     */
    private boolean autoMeasureHeight = false;

    private TimerHandler timer;
    /**
     * Interval of the current timer in ms, or 0 when auto-scroll is off; setAutoScroll compares
     * against it so an identical timer is not restarted.
     */
    private int autoScrollInterval = 0;
    /**
     * The one listener from setOnPageChangeListener; it is called before those in
     * pageChangeListeners.
     */
    private OnPageChangeListener outerPageChangeListener;
    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();

    private IndicatorBuilder indicator;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UltraViewPager(@NonNull Context context) {
        super(context);
        init();
    }

    public UltraViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        // Added through super because addOnPageChangeListener is overridden to keep listeners in a
        // local list; this is the only listener ViewPager itself calls.
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
                for (int i = 0; i < pageChangeListeners.size(); i++) {
                    pageChangeListeners.get(i).onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Redraws so the indicator dots follow the newly selected page.
                invalidate();
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageSelected(toRealPosition(position));
                }
                for (int i = 0; i < pageChangeListeners.size(); i++) {
                    pageChangeListeners.get(i).onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageScrollStateChanged(state);
                }
                for (int i = 0; i < pageChangeListeners.size(); i++) {
                    pageChangeListeners.get(i).onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int getRealCount() {
        // 0 without an adapter, which makes isLooping false and toRealPosition return 0.
        return realAdapter == null ? 0 : realAdapter.getCount();
    }

    private boolean isLooping() {
        // A single page is never looped, so it cannot be swiped into copies of itself.
        return infiniteLoop && !crashFlag && getRealCount() > 1;
    }

    private int toRealPosition(int position) {
        int count = getRealCount();
        // Example: with 3 real pages, pager position 601 maps to 601 % 3 = 1; without looping,
        // positions are already below the count and map to themselves.
        return count == 0 ? 0 : position % count;
    }

    private int getCurrentRealItem() {
        return toRealPosition(getCurrentItem());
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (loopAdapter != null) {
            // Detaches the old wrapper from its real adapter so the old adapter no longer notifies
            // the pager.
            loopAdapter.adapter.unregisterDataSetObserver(loopAdapter.observer);
        }
        realAdapter = adapter;
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(loopAdapter);
        // With 3 looping pages and the pager at position 0, this moves to 3 * 200 + 0 = 600.
        moveToLoopMiddle();
    }

    /**
     * In a looping pager, starts from the middle copy of the real position now shown.
     */
    private void moveToLoopMiddle() {
        if (isLooping()) {
            int count = getRealCount();
            int real = toRealPosition(getCurrentItem());
            // Example: 5 real pages at real position 2 give 5 * 200 + 2 = 1002 in a pager of 2000
            // pages, leaving about 1000 pages on either side.
            super.setCurrentItem(count * (LOOP_MULTIPLE / 2) + real, false);
        }
    }

    public void setInfiniteLoop(boolean enable) {
        if (infiniteLoop == enable) {
            return;
        }
        // The real page is read while the pager still has its old page count, so onLoopChanged can
        // show the same page after the count changes.
        int real = getCurrentRealItem();
        infiniteLoop = enable;
        onLoopChanged(real);
    }

    public void resetCrashFlag() {
        if (!crashFlag) {
            return;
        }
        // Read before the flag clears, for the same reason as in setInfiniteLoop.
        int real = getCurrentRealItem();
        crashFlag = false;
        onLoopChanged(real);
    }

    /**
     * The page count changed with looping switched on or off: the pager is told, and keeps
     * showing the same real page.
     */
    private void onLoopChanged(int real) {
        if (loopAdapter != null) {
            // The wrapper's count depends on isLooping, so the pager must learn of the new count
            // before a position in it is set.
            loopAdapter.notifyDataSetChanged();
            // Looping goes to the middle copy of the real page; otherwise the real position is
            // used as it is.
            super.setCurrentItem(isLooping() ? getRealCount() * (LOOP_MULTIPLE / 2) + real : real, false);
        }
    }

    /**
     * Tells the pager that the real adapter's pages changed.
     */
    public void notifyDataSetChanged() {
        if (loopAdapter == null) {
            return;
        }
        try {
            loopAdapter.notifyDataSetChanged();
            // Recentres when the current item lies in the first or last copy; e.g. with 3 pages
            // and 1200 in the loop, items below 3 or from 1197 up are moved to the middle.
            if (isLooping() && (getCurrentItem() < getRealCount() || getCurrentItem() >= loopAdapter.getCount() - getRealCount())) {
                moveToLoopMiddle();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (!crashFlag) {
                int real = getCurrentRealItem();
                crashFlag = true;
                onLoopChanged(real);
            }
        }
        // Redraws the dots, whose number follows the real count.
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Kept here rather than given to ViewPager, so the internal listener can hand it real
        // positions.
        outerPageChangeListener = listener;
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        // Stored locally; the internal listener from init calls each entry in order with real
        // positions.
        pageChangeListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        pageChangeListeners.remove(listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        pageChangeListeners.clear();
    }

    public void setAutoMeasureHeight(boolean autoMeasureHeight) {
        this.autoMeasureHeight = autoMeasureHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            if (autoMeasureHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                // As tall as the tallest page laid out at the given width; ViewPager's own measure
                // adds the pages, so it goes first.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int height = 0;
                // Each page gets the inner width exactly and an unspecified height, so it reports
                // the height it wants.
                int childWidthSpec = MeasureSpec.makeMeasureSpec(
                        MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                // With no pages, or only pages of zero height, the caller's spec is kept.
                if (height > 0) {
                    // Example: a tallest page of 300 px with 10 px padding top and bottom gives an
                    // exact 320 px.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IllegalStateException e) {
            // The adapter changed without notice; looping is dropped until resetCrashFlag.
            e.printStackTrace();
            // A measured size must still be set before onMeasure returns; a default of 0 takes the
            // spec's size in AT_MOST and EXACTLY modes and 0 when unspecified.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            if (!crashFlag) {
                final int real = getCurrentRealItem();
                crashFlag = true;
                // Posted so the count change and page move run after this measure pass has
                // finished.
                post(new Runnable() {
                    @Override
                    public void run() {
                        onLoopChanged(real);
                    }
                });
            }
        }
    }

    /**
     * Turns to the next page every intervalInMillis, each turn taking scrollDuration ms.
     */
    public void setAutoScroll(int intervalInMillis, int scrollDuration) {
        // A zero or negative interval leaves auto-scroll as it is, running or not.
        if (intervalInMillis <= 0) {
            return;
        }
        // The scroll duration is applied even when the running timer is kept.
        setScrollDuration(scrollDuration);
        // Same interval and a timer already present: that timer is kept rather than replaced.
        if (timer != null && autoScrollInterval == intervalInMillis) {
            return;
        }
        disableAutoScroll();
        autoScrollInterval = intervalInMillis;
        timer = new TimerHandler(timerCallback, intervalInMillis);
        timer.trigger();
    }

    public void disableAutoScroll() {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        autoScrollInterval = 0;
    }

    private final TimerHandler.ITimerCallback timerCallback = new TimerHandler.ITimerCallback() {
        @Override
        public void callBack() {
            scrollNextPage();
        }
    };

    private void scrollNextPage() {
        // Nothing to turn with no adapter or a single page.
        if (loopAdapter == null || getRealCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // While looping, the end is reached only after LOOP_MULTIPLE copies; the jump back to the
        // middle copy is not animated.
        if (next >= loopAdapter.getCount()) {
            // Without looping the pages start over from the first.
            if (isLooping()) {
                moveToLoopMiddle();
                return;
            }
            super.setCurrentItem(0, true);
        } else {
            super.setCurrentItem(next, true);
        }
    }

    private void pauseAutoScroll() {
        if (timer != null) {
            // The timer is kept so resumeAutoScroll can restart it; only disableAutoScroll drops
            // it.
            timer.stop();
        }
    }

    private void resumeAutoScroll() {
        if (timer != null) {
            // stop() drops the listener, so it is handed over again.
            timer.setListener(timerCallback);
            timer.trigger();
        }
    }

    /**
     * Makes ViewPager's own scroller take the given time for every page turn.
     */
    private void setScrollDuration(final int duration) {
        if (duration <= 0) {
            return;
        }
        try {
            // Private ViewPager fields reached by reflection; the new scroller keeps ViewPager's
            // interpolator, so only the duration changes.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Interpolator interpolator = (Interpolator) interpolatorField.get(null);
            field.set(this, new Scroller(getContext(), interpolator) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            // The pager keeps its default speed.
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger down holds auto-scroll so it does not turn the page under the user; up or
        // cancel restarts it.
        if (action == MotionEvent.ACTION_DOWN) {
            pauseAutoScroll();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            resumeAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a timer that was paused when the view left the window.
        resumeAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseAutoScroll();
        super.onDetachedFromWindow();
    }

    public IUltraIndicatorBuilder initIndicator() {
        indicator = new IndicatorBuilder();
        return indicator;
    }

    /**
     * Sets four styles at once; build() is still needed before the dots show.
     */
    public IUltraIndicatorBuilder initIndicator(int focusColor, int normalColor, int radius, int gravity) {
        initIndicator();
        indicator.setFocusColor(focusColor).setNormalColor(normalColor).setRadius(radius).setGravity(gravity);
        return indicator;
    }

    public IUltraIndicatorBuilder getIndicator() {
        return indicator;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the pages so the dots lie on top of them.
        if (indicator != null && indicator.built) {
            indicator.draw(canvas);
        }
    }

    /**
     * Dots for the real pages, the current one in the focus style.
     */
    private class IndicatorBuilder implements IUltraIndicatorBuilder {
        private int focusColor = 0xFFFFFFFF;
        /**
         * Half-transparent white.
         */
        private int normalColor = 0x80FFFFFF;
        private Drawable focusDrawable;
        private Drawable normalDrawable;
        /**
         * Radius in pixels; a dot without a drawable is 2 * radius across.
         */
        private int radius = 6;
        private int indicatorPadding = 6;
        private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        private int marginLeft;
        private int marginTop;
        private int marginRight;
        private int marginBottom;
        private boolean built;

        @Override
        public IUltraIndicatorBuilder setFocusColor(int focusColor) {
            this.focusColor = focusColor;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setFocusResId(int focusResId) {
            this.focusDrawable = ContextCompat.getDrawable(getContext(), focusResId);
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setNormalResId(int normalResId) {
            this.normalDrawable = ContextCompat.getDrawable(getContext(), normalResId);
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setIndicatorPadding(int indicatorPadding) {
            this.indicatorPadding = indicatorPadding;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
            return this;
        }

        @Override
        public void build() {
            // draw runs only once this is set.
            built = true;
            invalidate();
        }

        private int itemWidth(boolean focused) {
            Drawable drawable = focused ? focusDrawable : normalDrawable;
            // A missing drawable, or one with no intrinsic width, falls back to the dot diameter.
            return drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : radius * 2;
        }

        private int itemHeight(boolean focused) {
            Drawable drawable = focused ? focusDrawable : normalDrawable;
            return drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : radius * 2;
        }

        void draw(Canvas canvas) {
            int count = getRealCount();
            // One page or none shows no dots.
            if (count <= 1) {
                return;
            }
            int current = getCurrentRealItem();
            int totalWidth = 0;
            int maxHeight = 0;
            for (int i = 0; i < count; i++) {
                totalWidth += itemWidth(i == current);
                maxHeight = Math.max(maxHeight, itemHeight(i == current));
            }
            // Example: 3 plain dots of radius 6 with padding 6 give 3 * 12 + 2 * 6 = 48 px.
            totalWidth += indicatorPadding * (count - 1);

            // The canvas scrolls with the pages, so the dots are placed relative to scrollX.
            int left = getScrollX() + marginLeft;
            int right = getScrollX() + getWidth() - marginRight;
            int top = marginTop;
            int bottom = getHeight() - marginBottom;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int x;
            if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
                x = left;
            } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                x = right - totalWidth;
            } else {
                // Any other horizontal gravity, none included, centres the row.
                x = left + (right - left - totalWidth) / 2;
            }
            int y;
            if (vertical == Gravity.TOP) {
                y = top;
            } else if (vertical == Gravity.CENTER_VERTICAL) {
                y = top + (bottom - top - maxHeight) / 2;
            } else {
                // Bottom also serves any vertical gravity other than top or center.
                y = bottom - maxHeight;
            }

            for (int i = 0; i < count; i++) {
                boolean focused = i == current;
                int w = itemWidth(focused);
                int h = itemHeight(focused);
                // Items shorter than the row are centred in its height.
                int itemTop = y + (maxHeight - h) / 2;
                Drawable drawable = focused ? focusDrawable : normalDrawable;
                if (drawable != null) {
                    drawable.setBounds(x, itemTop, x + w, itemTop + h);
                    drawable.draw(canvas);
                } else {
                    indicatorPaint.setColor(focused ? focusColor : normalColor);
                    // The circle uses radius, centred in its box of 2 * radius.
                    canvas.drawCircle(x + w / 2f, itemTop + h / 2f, radius, indicatorPaint);
                }
                x += w + indicatorPadding;
            }
        }
    }

    /**
     * Shows the real adapter's pages, many times over while looping.
     */
    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter adapter;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                // Passes a real adapter change straight to the pager through the wrapper, without
                // the recentring done by UltraViewPager.notifyDataSetChanged.
                LoopAdapter.this.notifyDataSetChanged();
            }
        };

        LoopAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            // The observer stays registered until setAdapter replaces this wrapper.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            int count = adapter.getCount();
            // Computed on each call, so the page count follows both the real count and the looping
            // state.
            return isLooping() ? count * LOOP_MULTIPLE : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Every copy of a page is created by the real adapter at the real position.
            return adapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.setPrimaryItem(container, toRealPosition(position), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return adapter.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return adapter.getPageTitle(toRealPosition(position));
        }

        @Override
        public float getPageWidth(int position) {
            return adapter.getPageWidth(toRealPosition(position));
        }
    }
}
