/*
 * A horizontally scrolling tab bar that builds one text-only radio button per title inside a
 * RadioGroup and draws an indicator line, an optional underline and dividers beneath them.
 * setTitles stores the list and rebuilds the tabs. Selection is kept in mCurrentPosition, which
 * tab clicks, updateCurrentTitle and restored state all set. updateInGlobalLayoutListener then
 * checks that tab, restores its colors, moves the bold styling to it and scrolls it into view.
 * Each tab's ColorStateList is recorded per position in mTabColorArray when the tab is styled, and
 * the color restore and blend helpers read it back from there.
 */
package common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.velreren.baselib.utils.calc.FloatUtils;

import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.List;

import tv.landerel.androidphone.R;

/**
 * The scroll view's only direct child is the RadioGroup, so scrolling moves all tabs together, and
 * checking one button unchecks the others.
 */
public class TitleSlidingTabStrip extends HorizontalScrollView
{
    /**
     * State set used to look up a tab's checked color in its ColorStateList; enabled is included
     * so a selector item that requires both checked and enabled still matches.
     */
    protected static final int[] CHECKED_COLOR_ATTR = { android.R.attr.state_checked, android.R.attr.state_enabled };

    private static final int[] ATTRS = new int[]{
            android.R.attr.textSize, };

    /**
     * Fallback indicator color, also used when setIndicatorColor receives -1.
     */
    private static final int DEFAULT_INDICATOR_COLOR = StringUtil.getColor(R.color.c_11ec56);

    protected Paint mDividerPaint;
    protected Paint mIndicatorPaint;
    protected Paint mUnderlinePaint;

    protected View.OnClickListener mTabClickListener;

    // 存放 每一个 item 的title
    private List<String> titles;

    /**
     * Static, so all instances share it; init refreshes it, scrollToChild refills it when zero,
     * and it serves as the viewport width when centering a tab.
     */
    static private int screenWidth = 0;

    /**
     * Maps a tab position to the ColorStateList last applied to it by setTabTextColor; the restore
     * and blend helpers do nothing for a position with no entry.
     */
    protected SparseArray<ColorStateList> mTabColorArray = new SparseArray<>();

    protected int mTabCount;
    /**
     * Index of the tab currently shown bold at the selected text size; setBoldTypeface resets this
     * tab before moving the value.
     */
    protected int mBoldPosition = 0;
    protected int mCurrentPosition = 0;
    /**
     * Fraction of the way from the current tab toward the next one; at 0 the indicator covers only
     * the current tab and the color blend leaves the current tab fully checked.
     */
    protected float mCurrentPositionOffset = 0f;
    protected int mIndicatorColor = DEFAULT_INDICATOR_COLOR;
    protected int mUnderlineColor = StringUtil.getColor(R.color.primary_green);
    protected int mDividerColor = 0;
    protected ColorStateList mTabTextColor = ContextCompat.getColorStateList(getContext(), com.velreren.qyreact.R.color.tab_color);
    protected int mTabBackgroundResId = com.velreren.qyreact.R.drawable.background_tab;
    /**
     * These sizes start in dp; init converts them to pixels before layout attributes, already in
     * pixels, may replace them.
     */
    protected int mIndicatorHeight = 3;
    protected int mIndicatorWidth = 15;
    protected int mUnderlineHeight = 0;
    protected int mDividerPadding = 12;
    protected int mDividerWidth = 1;
    protected int mTabPadding = 15;
    protected int mScrollOffset = 52;
    /**
     * Last scroll target computed by scrollToChild; a repeated target makes scrollToChild skip
     * scrolling entirely.
     */
    protected int mLastScrollX = 0;
    protected boolean mShouldExpand = false;
    protected boolean mTextAllCaps = true;
    protected Typeface mTabTypeface = null;
    protected int mTabTypefaceStyle = Typeface.NORMAL;
    /**
     * When true, scrollToChild smooth-scrolls the selected tab to the middle of the screen instead
     * of jumping to the offset-based target.
     */
    protected boolean mToCenter = true;

    protected RadioGroup mTabsContainer;
    private ITextTabAddListener mTextTabAddListener;

    //selected text size
    private float mTextSizeSelect = 15f;

    //normal text size
    private float mTextSizeNormal = 15f;

    /**
     * Left edge of the current tab stored by saveScrollX; while it is above zero, scrollToChild
     * uses it instead of the target tab's position, and mResetScrollXRunnable clears it.
     */
    private int mSaveScrollX;

    /**
     * Default horizontal tab padding; init falls back to this value rather than mTabPadding when
     * the layout sets no tab padding, so the 15dp field default is replaced.
     */
    private final int paddingSide = Utils.dip2px(14);

    public TitleSlidingTabStrip(Context context)
    {
        this(context, null);
    }

    public TitleSlidingTabStrip(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TitleSlidingTabStrip(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Builds the container first so it exists before any tabs are added. Then it converts the dp
     * defaults, reads layout attributes over them and creates the three paints from the final
     * sizes.
     */
    private void init(Context context, AttributeSet attrs)
    {
        mTabsContainer = new RadioGroup(context);

        screenWidth = Utils.getScreenWidth();

        // Fill-viewport lets the container stretch to the scroll view's width, so expanded tabs
        // can share it. Clearing will-not-draw is needed because otherwise onDraw, and with it the
        // indicator, would be skipped.
        setFillViewport(true);
        setWillNotDraw(false);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mScrollOffset, dm);
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIndicatorHeight, dm);
        mUnderlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mUnderlineHeight, dm);
        mDividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mDividerPadding, dm);
        mIndicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIndicatorWidth, dm);
        mTabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTabPadding, dm);
        mDividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mDividerWidth, dm);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        a.recycle();

        // Attributes are read by numeric index, so each index must match the attribute order in
        // the PagerSlidingTabStrip styleable declaration.
        a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        mIndicatorColor = a.getColor(3, mIndicatorColor);
        mToCenter = a.getBoolean(7, mToCenter);
        mUnderlineColor = a.getColor(15, mUnderlineColor);
        mDividerColor = a.getColor(0, mDividerColor);
        mIndicatorHeight = a.getDimensionPixelSize(4, mIndicatorHeight);
        mIndicatorWidth = a.getDimensionPixelSize(5, mIndicatorWidth);
        mUnderlineHeight = a.getDimensionPixelSize(16, mUnderlineHeight);
        mDividerPadding = a.getDimensionPixelSize(1, mDividerPadding);
        mTabPadding = a.getDimensionPixelSize(10, paddingSide);
        mTabBackgroundResId = a.getResourceId(9, mTabBackgroundResId);
        mShouldExpand = a.getBoolean(8, mShouldExpand);
        mScrollOffset = a.getDimensionPixelSize(6, mScrollOffset);
        mTextAllCaps = a.getBoolean(14, mTextAllCaps);

        // Keeps the default list when the attribute is absent, because getColorStateList would
        // return null for a missing value.
        mTabTextColor = a.hasValue(11) ? a.getColorStateList(11) : mTabTextColor;

        // Text sizes are read as plain floats and later applied in dip units, with 15 as the
        // default for both.
        mTextSizeNormal = a.getFloat(12, 15);

        mTextSizeSelect = a.getFloat(13, 15);

        a.recycle();

        mIndicatorPaint = new Paint();
        mIndicatorPaint.setAntiAlias(true);
        mIndicatorPaint.setStyle(Paint.Style.FILL);
        // Stroke width equals the indicator height, so the indicator is drawn as one thick line;
        // the round caps stick out half the height past each end, which drawIndicatorLine offsets.
        mIndicatorPaint.setStrokeWidth(mIndicatorHeight);
        mIndicatorPaint.setStrokeCap(Paint.Cap.ROUND);

        mUnderlinePaint = new Paint();
        mUnderlinePaint.setAntiAlias(true);
        mUnderlinePaint.setStyle(Paint.Style.FILL);
        mUnderlinePaint.setStrokeWidth(mUnderlineHeight);
        // Butt caps keep the underline exactly as wide as the tab container.
        mUnderlinePaint.setStrokeCap(Paint.Cap.BUTT);


        mDividerPaint = new Paint();
        mDividerPaint.setAntiAlias(true);
        mDividerPaint.setStrokeWidth(mDividerWidth);
    }

    /**
     * Requires titles to be set; setTitles guarantees this. Tabs are rebuilt from scratch, but
     * selection styling is deferred to the next global layout, because child positions and widths
     * are still zero before layout.
     */
    public void initSlideTabLayout()
    {
        mTabsContainer.removeAllViews();
        mTabCount = titles.size();
        for (int i = 0; i < mTabCount; i++)
        {
            addTextTab(i, titles.get(i));
        }

        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Older API levels only offer the earlier name of the listener removal method;
                // removing the listener makes it run once per rebuild.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                else
                {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                updateInGlobalLayoutListener();

            }
        });
    }

    /**
     * Returns an empty string when there are no titles or when the selected position lies past the
     * end of the list.
     */
    public String getCurrentTitle()
    {
        if (titles == null || titles.size() == 0 || titles.size() <= mCurrentPosition)
        {
            return "";
        }
        return titles.get(mCurrentPosition);
    }

    /**
     * Applies the selection in mCurrentPosition. It restores the full color lists of the current
     * and next tabs, undoing any single blended color, then checks the current tab, moves the bold
     * styling and scrolls with offset 0. getChildAt returns null for a missing index, so only the
     * child-count check guards the last step.
     */
    protected void updateInGlobalLayoutListener()
    {
        View view = mTabsContainer.getChildAt(mCurrentPosition);
        if (view instanceof TextView)
        {
            restoreColorState(mCurrentPosition, (TextView) view);
            ((TextView) view).setTypeface(mTabTypeface, mTabTypefaceStyle);
        }
        view = mTabsContainer.getChildAt(mCurrentPosition + 1);
        if (view instanceof TextView)
        {
            restoreColorState(mCurrentPosition + 1, (TextView) view);
        }
        // 当前tab view的渐变状态已改变，更新Bold
        if (mTabsContainer.getChildCount() > mCurrentPosition)
        {
            View currentViewChild = mTabsContainer.getChildAt(mCurrentPosition);
            if (currentViewChild instanceof Checkable)
            {
                ((Checkable) currentViewChild).setChecked(true);
            }
            setBoldTypeface(mCurrentPosition);
            scrollToChild(mCurrentPosition, 0);
        }
    }

    /**
     * The click handler calls the external listener before changing mCurrentPosition, so that
     * listener still sees the previous selection. The tab's position is fixed when the tab is
     * added.
     */
    protected void addTab(final int position, View tabView)
    {
        tabView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mTabClickListener != null)
                {
                    mTabClickListener.onClick(v);
                }
                mCurrentPosition = position;
                updateInGlobalLayoutListener();
            }
        });
        // Padding is applied here when the tab is added, and updateTabStyles applies it again on
        // restyle.
        tabView.setPadding(mTabPadding, 0, mTabPadding, 0);

        // Layout params are chosen when the tab is added, so later changes to mShouldExpand affect
        // only tabs added afterwards.
        mTabsContainer.addView(tabView, position, mShouldExpand ? getExpandedTabLayoutParams() : getDefaultTabLayoutParams());
    }

    protected RadioGroup.LayoutParams getExpandedTabLayoutParams()
    {
        // Zero width with weight 1 makes all tabs share the container width equally.
        return new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1f);
    }

    protected RadioGroup.LayoutParams getDefaultTabLayoutParams()
    {
        return new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Requires a child at mCurrentPosition; the stored left edge overrides the next scrollToChild
     * target until the delayed reset clears it.
     */
    public void saveScrollX()
    {
        mSaveScrollX = mTabsContainer.getChildAt(mCurrentPosition).getLeft();
    }

    private Runnable mResetScrollXRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            mSaveScrollX = 0;
        }
    };

    /**
     * Picks a scroll target and scrolls to it. Example of the non-centered path: tab left edge
     * 400, offset 0, position 2, mScrollOffset 156px (52dp at density 3) gives a target of 244.
     * Position 0 with offset 0 keeps the target at the tab's left edge, so the first tab goes
     * flush left. The method returns the tab view only when it smooth-scrolls to center.
     */
    public View scrollToChild(int position, int offset)
    {
        if ( mTabCount == 0 )
        {
            return null;
        }

        if ( screenWidth == 0 )
        {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
        }
        int newScrollX = 0;

        if (mSaveScrollX > 0)
        {
            newScrollX = mSaveScrollX;
            // Each call that uses the saved value posts another reset, which clears it after 500
            // ms.
            postDelayed(mResetScrollXRunnable, 500);
        } else
        {
            View view = mTabsContainer.getChildAt(position);
            if (view == null)
            {
                return null;
            }

            newScrollX = view.getLeft() + offset;
        }

        if ( position > 0 || offset > 0 )
        {
            newScrollX -= mScrollOffset;
        }

        // The comparison uses newScrollX even on the centering path, so an unchanged target also
        // skips centering.
        if (newScrollX != mLastScrollX)
        {
            mLastScrollX = newScrollX;
            /** If selected tab is at center of screen */
            if (mToCenter)
            {
                //view.getWidth() must after view inflate
                View view = mTabsContainer.getChildAt(position);
                if (view == null )
                {
                    return null;
                }

                int width = view.getMeasuredWidth();
                // Example: tab left edge 400, width 120, screen width 1080 gives 400 + 60 - 540 =
                // -80. smoothScrollTo clamps this to 0, so tabs near the start stay in place.
                int center = view.getLeft() + width / 2 - screenWidth / 2;

                smoothScrollTo(center, 0);

                return view;
            }
            else
            {
                scrollTo(newScrollX, 0);
            }
        }
        return null;
    }

    /**
     * Creates a text-only tab and inserts it at its index through addTab.
     */
    private void addTextTab(final int position, String title)
    {
        RadioButton radioButton = new RadioButton(getContext());

        // An empty drawable replaces the radio circle, so only the text shows.
        radioButton.setButtonDrawable(new ColorDrawable());
        radioButton.setText(title);
        //noinspection ResourceType
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setLines(1);
        // 去除文字上下的额外间距
        radioButton.setIncludeFontPadding(false);
        radioButton.setBackgroundColor(Color.TRANSPARENT);
        addTab(position, radioButton);

        // The listener runs after insertion but before styling, so its changes to text size,
        // typeface or color are overwritten by updateTextViewTabStyle.
        if ( mTextTabAddListener != null )
        {
            mTextTabAddListener.onTextTabAdded(radioButton, position, title);
        }

        updateTextViewTabStyle(radioButton, position);
    }

    /**
     * Image tabs go through the same click and layout path, but they get no text styling and no
     * entry in mTabColorArray.
     */
    private void addIconTab(final int position, int resId)
    {
        ImageButton imageButton = new ImageButton(getContext());
        imageButton.setImageResource(resId);
        addTab(position, imageButton);
    }


    /**
     * Re-applies background, padding and text styling to existing tabs. The loop is bounded by
     * both the child count and mTabCount, and it stops at the first missing child.
     */
    private void updateTabStyles()
    {
        for (int i = 0, size = Math.min(mTabsContainer.getChildCount(), mTabCount); i < size; i++)
        {
            View childAt = mTabsContainer.getChildAt(i);
            if ( childAt == null )
            {
                return;
            }

            childAt.setBackgroundResource(mTabBackgroundResId);
            childAt.setPadding(mTabPadding, 0, mTabPadding, 0);

            if (childAt instanceof TextView)
            {
                updateTextViewTabStyle((TextView) childAt, i);
            }
        }
    }

    /**
     * Sets the normal size first; the bold tab then gets the bold face and the selected size.
     * Every tab's color list is recorded for later restore and blend. All-caps is only switched on
     * here, never off.
     */
    private void updateTextViewTabStyle(TextView tab, int position)
    {
        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSizeNormal);

        if (position == mBoldPosition)
        {
            tab.setTypeface(mTabTypeface, Typeface.BOLD);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSizeSelect);
        } else
        {
            tab.setTypeface(mTabTypeface, mTabTypefaceStyle);
        }
        setTabTextColor(tab, position, mTabTextColor);
        if (mTextAllCaps)
        {
            tab.setAllCaps(true);
        }
    }

    /**
     * Resolves a color resource to its ColorStateList and records it like the overload below.
     */
    protected void setTabTextColor(TextView tab, int position, @ColorRes int textColorId)
    {
        setTabTextColor(tab, position, ContextCompat.getColorStateList(getContext(), textColorId));
    }

    protected void setTabTextColor(TextView tab, int position, ColorStateList textColorStateList)
    {
        tab.setTextColor(textColorStateList);
        // Recording the list by position is what lets restoreColorState and the blend helper find
        // it later.
        mTabColorArray.put(position, textColorStateList);
    }

    // 设置tab颜色变化渐变
    private void setTabColorGradient()
    {
        // Blends the current and next tab colors by mCurrentPositionOffset. Example at offset 0.4:
        // the current tab gets 1 - 0.5 = 0.5 of its checked color and the next tab gets 0.4 * 1.25
        // - 0.25 = 0.25. At 0.8 the current tab reaches 0 and the next reaches 0.75; at 1.0 the
        // next reaches 1.
        View view = mTabsContainer.getChildAt(mCurrentPosition);
        if (FloatUtils.floatsEqual(mCurrentPositionOffset, 0f) && view instanceof Checkable)
        {
            ((Checkable) view).setChecked(true);
        }

        // 切换tab前，当前View需回到初始颜色
        if (view instanceof TextView)
        {
            if (FloatUtils.floatsEqual(mCurrentPositionOffset, 0f))
            {
                // With no offset, the full state list comes back, so the checked state shows its
                // color normally.
                restoreColorState(mCurrentPosition, (TextView) view);
            } else if (mCurrentPositionOffset < 0.8)
            {
                // Below 0.8 the current tab fades linearly from its checked color toward its
                // normal color.
                setTabColorGradient(mCurrentPosition, (TextView) view, 1 - mCurrentPositionOffset * 1.25f);
            } else if (view instanceof Checkable && ((Checkable) view).isChecked())
            {
                // 切换tab时，当前View由checked态变为normal态
                setTabColorGradient(mCurrentPosition, (TextView) view, 0f);
            }
        }

        // 切换tab前，下一个View由初始颜色变为checked态的颜色
        view = mTabsContainer.getChildAt(mCurrentPosition + 1);
        if (view instanceof TextView)
        {
            // The next tab stays at its normal color until the offset passes 0.2, then fades
            // toward its checked color.
            if (mCurrentPositionOffset > 0.2)
            {
                setTabColorGradient(mCurrentPosition + 1, (TextView) view, mCurrentPositionOffset * 1.25f - 0.25f);
            } else
            {
                setTabColorGradient(mCurrentPosition + 1, (TextView) view, 0f);
            }
        }
    }

    /**
     * Re-applies the whole state list so state-driven colors work again after a single blended
     * color was set.
     */
    private void restoreColorState(int position, TextView view)
    {
        if ( view == null)
        {
            return;
        }

        ColorStateList colorStateList = mTabColorArray.get(position);
        if ( colorStateList == null)
        {
            return;
        }
        view.setTextColor(colorStateList);
    }

    /**
     * @param position 对应的tab position
     * @param view 要设置颜色的tab
     * @param percentage 当前颜色的浓度
     */
    private void setTabColorGradient(int position, TextView view, float percentage)
    {
        // Blends between the tab's normal and checked colors. Percentage 0 gives the normal color,
        // 1 gives the checked color, and 0.5 gives each channel halfway between.
        if ( view == null)
        {
            return;
        }

        ColorStateList colorStateList = mTabColorArray.get(position);
        if ( colorStateList == null)
        {
            return;
        }
        int mNormalTextColor = colorStateList.getColorForState(EMPTY_STATE_SET, -1);
        // -1 marks a failed lookup; it also equals opaque white, so a white default color is
        // looked up again with the enabled state set, falling back to dark gray.
        if (mNormalTextColor == -1)
        {
            mNormalTextColor = colorStateList.getColorForState(ENABLED_STATE_SET, 0xFF333333);
        }
        // When the list has no checked color, the normal color is used, so the blend leaves the
        // text unchanged.
        int mCheckedTextColor = colorStateList.getColorForState(CHECKED_COLOR_ATTR, mNormalTextColor);
        int colorEval = ColorUtils.blendARGB(mNormalTextColor, mCheckedTextColor, percentage);
        view.setTextColor(colorEval);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before tabs exist. The indicator is drawn
        // first, then the underline and the dividers over it.
        if (isInEditMode() || mTabCount == 0)
        {
            return;
        }

        final int height = getHeight();

        drawIndicatorLine(canvas, height);

        // draw under line
        drawUnderLine(canvas, height);

        // draw divider
        drawDivider(canvas, height);
    }

    /**
     * Centers the stroke half its height above the bottom so the whole line is visible; for
     * example, height 48 and underline 2 draw at y = 47.
     */
    private void drawUnderLine(Canvas canvas, int height)
    {
        if (mUnderlineHeight > 0)
        {
            mUnderlinePaint.setColor(mUnderlineColor);
            canvas.drawLine(0, height - mUnderlineHeight / 2f, mTabsContainer.getWidth(), height - mUnderlineHeight / 2f, mUnderlinePaint);
        }
    }

    private void drawDivider(Canvas canvas, int height)
    {
        // draw divider
        mDividerPaint.setColor(mDividerColor);
        // Draws a divider at the right edge of every tab except the last, inset by mDividerPadding
        // at top and bottom. This relies on mTabCount matching the number of children. The default
        // divider color 0 is fully transparent.
        for (int i = 0; i < mTabCount - 1; i++)
        {
            View tab = mTabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), mDividerPadding, tab.getRight(), (float) height - mDividerPadding, mDividerPaint);
        }
    }

    /**
     * Reduces the height by the underline so the indicator sits just above it.
     */
    protected void drawIndicatorLine(Canvas canvas, int height)
    {
        mIndicatorPaint.setColor(mIndicatorColor);
        height -= mUnderlineHeight;

        // draw indicator line
        View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
        if ( currentTab == null )
        {
            return;
        }

        float currentTabCenter = (currentTab.getLeft() + currentTab.getRight()) / 2f;
        // Before layout every child has left and right at 0, so a zero center means there is
        // nothing to place yet.
        if (FloatUtils.floatsEqual(currentTabCenter, 0f))
        {
            return;
        }

        View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
        float nextTabCenter;
        if ( nextTab != null )
        {
            nextTabCenter = (nextTab.getLeft() + nextTab.getRight()) / 2f;
        }
        else
        {
            nextTabCenter = currentTabCenter;
        }

        // interpolate the indicator between the current and the next tab
        float lineLeft;
        float lineRight;
        // Example with centers 100 and 300 and width 30: offset 0.25 gives left 85 and right 15 +
        // 100 + 200 * 0.5 = 215. Offset 0.75 gives left 300 - 15 - 100 = 185 and right 315. The
        // line stretches toward the next tab and then its tail catches up.
        if ( mCurrentPositionOffset <= 0.5f )
        {
            lineLeft = currentTabCenter - mIndicatorWidth / 2f;
            lineRight = mIndicatorWidth / 2f + currentTabCenter + (nextTabCenter - currentTabCenter) * mCurrentPositionOffset * 2f;
        }
        else
        {
            lineLeft = nextTabCenter - mIndicatorWidth / 2f - (nextTabCenter - currentTabCenter) * (1 - mCurrentPositionOffset) * 2f;
            lineRight = nextTabCenter + mIndicatorWidth / 2f;
        }

        // Each end is moved inward by half the stroke to offset the round caps. With a height of
        // 9, offset 0 gives a line from 89.5 to 110.5 whose caps reach back out to 85 and 115.
        canvas.drawLine(lineLeft + mIndicatorHeight / 2f, height - mIndicatorHeight / 2f, lineRight - mIndicatorHeight / 2f, height - mIndicatorHeight / 2f, mIndicatorPaint);
    }


    /**
     * A null or empty list is ignored, so the previous tabs remain. The list is stored as given
     * and read later by getCurrentTitle and updateCurrentTitle.
     */
    public void setTitles(List<String> titles)
    {
        if ( titles == null || titles.size() == 0 )
        {
            return;
        }

        this.titles = titles;
        initSlideTabLayout();
    }

    /**
     * The index is not checked; an index with no tab only skips the per-tab styling in
     * updateInGlobalLayoutListener.
     */
    public void updateCurrentTitle(int currentIndex)
    {
        mCurrentPosition = currentIndex;

        updateInGlobalLayoutListener();
    }

    public void updateCurrentTitle(String title)
    {
        if ( titles == null || title == null)
        {
            return;
        }

        // indexOf returns the first match, so with duplicate titles the earliest tab is selected.
        int currentIndex = titles.indexOf(title);
        if ( currentIndex == -1 )
        {
            return;
        }

        mCurrentPosition = currentIndex;

        updateInGlobalLayoutListener();
    }

    public void setTextTabAddListener(ITextTabAddListener listener)
    {
        this.mTextTabAddListener = listener;
    }


    public void setTabClickListener(OnClickListener click)
    {
        this.mTabClickListener = click;
    }

    public void setSelectTabToCenter(boolean isToCenter)
    {
        mToCenter = isToCenter;
    }

    public void setIndicatorColorResource(@ColorRes int resId)
    {
        this.setIndicatorColor(ContextCompat.getColor(getContext(), resId));
    }

    public int getIndicatorColor()
    {
        return this.mIndicatorColor;
    }


    /**
     * Called once for each text tab, right after it enters the container and before its styling is
     * applied.
     */
    public static interface ITextTabAddListener
    {
        void onTextTabAdded(RadioButton button, int position, String title);
    }

    /**
     * Passing -1 selects the default color, so opaque white cannot be set this way. A redraw
     * happens only when the value changes.
     */
    public void setIndicatorColor(@ColorInt int indicatorColor)
    {
        if ( mIndicatorColor != indicatorColor )
        {
            if ( indicatorColor == -1 )
            {
                mIndicatorColor = DEFAULT_INDICATOR_COLOR;
            }
            else
            {
                mIndicatorColor = indicatorColor;
            }
            invalidate();
        }
    }

    public int getIndicatorWidth()
    {
        return mIndicatorWidth;
    }


    /**
     * Value in pixels; the new width takes effect on the next draw.
     */
    public void setIndicatorWidth(int indicatorLineWidthInPx)
    {
        if (mIndicatorWidth != indicatorLineWidthInPx)
        {
            mIndicatorWidth = indicatorLineWidthInPx;
            invalidate();
        }
    }

    public int getIndicatorHeight()
    {
        return mIndicatorHeight;
    }

    /**
     * The paint's stroke width must follow the height, because drawIndicatorLine takes the line
     * thickness from the paint.
     */
    public void setIndicatorHeight(int indicatorLineHeightInPx)
    {
        if (mIndicatorHeight != indicatorLineHeightInPx)
        {
            mIndicatorHeight = indicatorLineHeightInPx;
            mIndicatorPaint.setStrokeWidth(mIndicatorHeight);
            invalidate();
        }
    }
    public void setUnderlineColorResource(@ColorRes int resId)
    {
        this.setUnderlineColor(ContextCompat.getColor(getContext(), resId));
    }

    public int getUnderlineColor()
    {
        return mUnderlineColor;
    }

    public void setUnderlineColor(@ColorInt int underlineColor)
    {
        if (mUnderlineColor != underlineColor)
        {
            mUnderlineColor = underlineColor;
            invalidate();
        }
    }

    public void setDividerColorResource(@ColorRes int resId)
    {
        this.setDividerColor(ContextCompat.getColor(getContext(), resId));
    }

    public int getDividerColor()
    {
        return mDividerColor;
    }

    public void setDividerColor(@ColorInt int dividerColor)
    {
        if (mDividerColor != dividerColor)
        {
            mDividerColor = dividerColor;
            invalidate();
        }
    }

    public int getUnderlineHeight()
    {
        return mUnderlineHeight;
    }


    /**
     * As with the indicator, the paint's stroke width carries the thickness, so it is updated
     * together with the field.
     */
    public void setUnderlineHeight(int underlineHeightInPx)
    {
        if (mUnderlineHeight != underlineHeightInPx)
        {
            mUnderlineHeight = underlineHeightInPx;
            mUnderlinePaint.setStrokeWidth(mUnderlineHeight);
            invalidate();
        }
    }

    public int getDividerPadding()
    {
        return mDividerPadding;
    }


    public void setDividerPadding(int dividerPaddingInPx)
    {
        if (mDividerPadding != dividerPaddingInPx)
        {
            mDividerPadding = dividerPaddingInPx;
            invalidate();
        }
    }

    public int getScrollOffset()
    {
        return mScrollOffset;
    }

    /**
     * Only the next scrollToChild call uses the new offset; the redraw does not scroll.
     */
    public void setScrollOffset(int scrollOffsetInPx)
    {
        if (mScrollOffset != scrollOffsetInPx)
        {
            mScrollOffset = scrollOffsetInPx;
            invalidate();
        }
    }

    public boolean getShouldExpand()
    {
        return mShouldExpand;
    }

    /**
     * Existing tabs keep the layout params they were added with; requestLayout does not replace
     * them.
     */
    public void setShouldExpand(boolean shouldExpand)
    {
        if (mShouldExpand != shouldExpand)
        {
            mShouldExpand = shouldExpand;
            requestLayout();
        }
    }

    public boolean isTextAllCaps()
    {
        return mTextAllCaps;
    }

    /**
     * Only redraws; existing tabs pick up the flag when they are built or restyled through
     * updateTextViewTabStyle.
     */
    public void setAllCaps(boolean textAllCaps)
    {
        if (mTextAllCaps != textAllCaps)
        {
            mTextAllCaps = textAllCaps;
            invalidate();
        }
    }

    public ColorStateList getTabTextColor()
    {
        return mTabTextColor;
    }


    /**
     * Compares by reference and then restyles all tabs, which also resets their text sizes and
     * re-records their color lists.
     */
    public void setTabTextColor(ColorStateList colorStateList)
    {
        if (mTabTextColor != colorStateList)
        {
            mTabTextColor = colorStateList;
            updateTabStyles();
        }
    }

    public void setTextColorResource(int resId)
    {
        setTabTextColor(ContextCompat.getColorStateList(getContext(), resId));
    }

    public void setTypeface(Typeface typeface, int style)
    {
        if (mTabTypeface != typeface || mTabTypefaceStyle != style)
        {
            mTabTypeface = typeface;
            mTabTypefaceStyle = style;
            updateTabStyles();
        }
    }

    public int getTabBackground()
    {
        return mTabBackgroundResId;
    }


    /**
     * The background resource reaches existing tabs only when updateTabStyles runs next.
     */
    public void setTabBackground(@DrawableRes int resId)
    {
        if (mTabBackgroundResId != resId)
        {
            mTabBackgroundResId = resId;
            invalidate();
        }
    }


    public int getTabPaddingLeftRight()
    {
        return mTabPadding;
    }


    /**
     * Restyles all tabs, so the new padding applies to existing tabs right away.
     */
    public void setTabPaddingLeftRight(int paddingPx)
    {
        if (mTabPadding != paddingPx)
        {
            mTabPadding = paddingPx;
            updateTabStyles();
        }
    }

    public LinearLayout getTabsContainer()
    {
        return mTabsContainer;
    }


    /**
     * Only the selected position is restored; tabs show it the next time
     * updateInGlobalLayoutListener runs, for example after setTitles triggers a layout.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mCurrentPosition = savedState.mCurrentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.mCurrentPosition = mCurrentPosition;
        return savedState;
    }


    /**
     * Resets the previous bold tab before bolding the new one; when both positions are the same,
     * the tab ends up bold.
     */
    private void setBoldTypeface(int position)
    {
        View tab = mTabsContainer.getChildAt(mBoldPosition);
        if (tab instanceof TextView)
        {
            TextView textView = (TextView) tab;
            textView.setTypeface(mTabTypeface, mTabTypefaceStyle);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSizeNormal);
        }

        tab = mTabsContainer.getChildAt(position);
        if (tab instanceof TextView)
        {
            TextView textView = (TextView) tab;
            textView.setTypeface(mTabTypeface, Typeface.BOLD);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSizeSelect);
        }

        mBoldPosition = position;
    }


    /**
     * Carries the selected position across state saves; it writes the position after the parent
     * state and reads it back in the same order.
     */
    private static class SavedState extends BaseSavedState
    {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel in)
            {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };

        private int mCurrentPosition;

        SavedState(Parcelable superState)
        {
            super(superState);
        }

        private SavedState(Parcel in)
        {
            super(in);
            mCurrentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeInt(mCurrentPosition);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Drops any pending reset of the saved scroll position so it cannot run once the view is
        // detached.
        if ( this.mResetScrollXRunnable != null )
        {
            removeCallbacks(mResetScrollXRunnable);
        }
    }
}
