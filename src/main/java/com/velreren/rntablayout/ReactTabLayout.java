/*
 * Tab strip for React Native that can build plain text tabs from a list of titles and color their
 * text by selection state. A change of titles rebuilds the text tabs, then waits through a global
 * layout listener until a ViewPager is attached before finishing the update. The view manager
 * fills tabStubs in step with the tab views it adds, so stubs can be looked up by tab position.
 */
package com.velreren.rntablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

@ViewPager.DecorView
public class ReactTabLayout extends PagerSlidingTabStrip {
    List<ReactTabStub> tabStubs = new ArrayList<>();
    List<String> mTabTitleTexts = new ArrayList<>();
    private int mTitleTextColor;
    private int mSelectedTitleTextColor;

    public ReactTabLayout(Context context) {
        super(context);
        setLayoutParams(new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void notifyDataSetChanged() {
        // With no titles the existing tabs are kept, and only the listener below is added.
        if (mTabTitleTexts != null && mTabTitleTexts.size() > 0) {
            mTabsContainer.removeAllViews();
            final int tabCount = mTabTitleTexts.size();
            for (int i = 0; i < tabCount; i++) {
                addTextTab(i, mTabTitleTexts.get(i));
            }
            // A rebuild always selects the first tab.
            setCurrentPosition(0);
            setTabColorGradient();
        }

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Until a pager is linked, the listener returns while still registered, so it runs
                // again on the next layout.
                if (mPager == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                updateInGlobalLayoutListener();
            }
        });
    }

    @Override
    public void requestLayout() {
        // The posted pass measures with the current width and height as exact sizes and lays out
        // at the current bounds. Children rearranged inside the strip get placed without the
        // strip's own size changing.
        super.requestLayout();

        // Run a manual measure and layout pass with the current bounds
        post(new Runnable() {
            @Override
            public void run() {
                measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
                layout(getLeft(), getTop(), getRight(), getBottom());
                invalidate();
            }
        });
    }

    public List<String> getTabTitleTexts() {
        return mTabTitleTexts;
    }

    public void setTabTitleTexts(List<String> tabTitleTexts) {
        // Compared by reference: passing the same list instance again does not rebuild the tabs.
        if (mTabTitleTexts != tabTitleTexts) {
            mTabTitleTexts = tabTitleTexts;
            notifyDataSetChanged();
        }

    }

    public void setTitleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        titleTextColorChanged();
    }

    public void setSelectedTitleTextColor(int selectedTitleTextColor) {
        mSelectedTitleTextColor = selectedTitleTextColor;
        titleTextColorChanged();
    }

    protected void titleTextColorChanged() {
        //若未设置初始文字颜色，则不改变文字颜色
        if (mTitleTextColor == 0) {
            return;
        }
        // The first matching state set wins. The checked state maps to the selected color, and the
        // empty set, which matches any state, must come last to give the normal color.
        ColorStateList csl = new ColorStateList(
                new int[][]{
                        CHECKED_COLOR_ATTR,
                        new int[]{}
                },
                new int[]{
                        mSelectedTitleTextColor,
                        mTitleTextColor
                }
        );
        setTabTextColor(csl);
    }
}
