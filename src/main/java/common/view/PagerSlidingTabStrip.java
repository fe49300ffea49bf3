package common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip bound to a ViewPager: one tab per page, titled by the adapter's getPageTitle. The
 * indicator follows the pages as they scroll and a tab tap turns to its page. An adapter that is a
 * TitleIconTabProvider puts an icon (such as a red dot) after a tab's title.
 */
public class PagerSlidingTabStrip extends TitleSlidingTabStrip {

    private ViewPager mPager;
    private final PageListener mPageListener = new PageListener();

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTextTabAddListener(new ITextTabAddListener() {
            @Override
            public void onTextTabAdded(RadioButton button, int position, String title) {
                updateTabIcon(button, position);
            }
        });
    }

    /**
     * The pager must already have its adapter.
     */
    public void setViewPager(ViewPager pager) {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        if (mPager != null) {
            mPager.addOnPageChangeListener(mPageListener);
        }
        notifyDataSetChanged();
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    /**
     * Rebuilds the tabs from the adapter, keeping the pager's current page selected.
     */
    public void notifyDataSetChanged() {
        if (mPager == null || mPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = mPager.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles.add(title == null ? "" : title.toString());
        }
        setTitles(titles);
        updateCurrentTitle(mPager.getCurrentItem());
    }

    private void updateTabIcon(RadioButton button, int position) {
        int iconResId = -1;
        if (mPager != null && mPager.getAdapter() instanceof TitleIconTabProvider) {
            iconResId = ((TitleIconTabProvider) mPager.getAdapter()).getPageIconResId(position);
        }
        // -1 (or 0) means no icon.
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId > 0 ? iconResId : 0, 0);
    }

    @Override
    protected void addTab(final int position, View tabView) {
        super.addTab(position, tabView);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the title strip, the listener runs while the old page is still current.
                if (mTabClickListener != null) {
                    mTabClickListener.onClick(v);
                }
                if (mPager != null) {
                    mPager.setCurrentItem(position);
                }
            }
        });
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            View tab = mTabsContainer.getChildAt(position);
            if (tab != null) {
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateCurrentTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && mPager != null) {
                mCurrentPositionOffset = 0f;
                updateCurrentTitle(mPager.getCurrentItem());
                invalidate();
            }
        }
    }

    /**
     * Adapter side: the icon shown after each page's title, or -1 for none.
     */
    public interface TitleIconTabProvider {
        int getPageIconResId(int position);
    }
}
