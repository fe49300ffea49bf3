/*
 * Feeds a ViewPager from a list of prebuilt page views, adding a position's view to the container
 * on instantiate and removing it on destroy. updateDateViews replaces the whole list. Because
 * getItemPosition marks every page as gone, the pager then destroys and re-creates all pages.
 */
package com.telledex.tvguophoneapp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telledex.tvguophoneapp.tool.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AppPageAdapter extends PagerAdapter {
    /**
     * The adapter's own list of page views; updateDateViews copies into it, so later changes to
     * the caller's list do not reach the pager.
     */
    private List<View> hotAppViews = new ArrayList<>();

    @Override
    public int getCount() {
        return hotAppViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(hotAppViews.get(position), 0);
        return hotAppViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 更新布局中的数据
     *
     * @param views 要显示的聚合数据
     */
    public void updateDateViews(List<View> views) {
        hotAppViews.clear();
        hotAppViews.addAll(views);
        notifyDataSetChanged();
        LogUtil.e("anl", "appName11==============notifyDataSetChanged");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // POSITION_NONE：数据变化时重建所有页面
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}
