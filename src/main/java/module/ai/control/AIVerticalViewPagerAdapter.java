/*
 * Supplies a list of RelativeLayout pages to a ViewPager. The adapter keeps its own list, filled
 * from the caller's elements, and setPagerList refills that same list. instantiateItem attaches
 * the stored view and returns it as the page object, which isViewFromObject matches by identity.
 */
package module.ai.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import common.utils.tool.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AIVerticalViewPagerAdapter extends PagerAdapter {
    private List<RelativeLayout> pagerList;

    public AIVerticalViewPagerAdapter(List<RelativeLayout> pagerList) {
        this.pagerList = new ArrayList<>();
        this.pagerList.addAll(pagerList);
    }

    public synchronized void setPagerList(List<RelativeLayout> pagerList) {
        if (this.pagerList == null) {
            this.pagerList = new ArrayList<>();
        }
        this.pagerList.clear();
        this.pagerList.addAll(pagerList);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pagerList.size();
    }

    /**
     * POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so a
     * list set through setPagerList is shown.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position past the end of the list yields null, which is logged and returned instead of
        // throwing.
        View v = position < pagerList.size() ? pagerList.get(position) : null;
        if (v == null) {
            LogUtil.e("myVersion511: pagerList data error size " + pagerList.size());
            return null;
        }
        // A view can have only one parent, so it is detached from any earlier container before it
        // is added here.
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
