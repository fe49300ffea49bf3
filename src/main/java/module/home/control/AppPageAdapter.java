/*
 * Supplies a ViewPager with pages taken from a replaceable list of views. Calling updateDateViews
 * copies in a new list and notifies the pager. Because getItemPosition returns POSITION_NONE,
 * every notify makes the pager destroy and re-create all pages. Each page's key is the view
 * itself, which isViewFromObject compares by identity.
 */
package module.home.control;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AppPageAdapter extends PagerAdapter {

    private List<View> hotAppViews = new ArrayList<>();//热应用的View

    /**
     * Returns the live internal list, so changes made through it reach the pager only after a
     * notifyDataSetChanged call.
     */
    public List<View> getHotAppViews() {
        return hotAppViews;
    }

    @Override
    public int getCount() {
        return hotAppViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(hotAppViews.get(position), 0);
        return hotAppViews.get(position);
    }

    public void updateDateViews(List<View> hotAppViews) {
        this.hotAppViews.clear();
        this.hotAppViews.addAll(hotAppViews);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
