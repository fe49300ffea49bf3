/*
 * Supplies the pages of the channel pager, one fragment per title in channelTitles: a
 * RecommendFragment for the title "recommend" and a CommonFragment for every other title.
 * Fragments are created lazily in getItem and cached by title, so repeated calls, including those
 * IndexMainFragment makes to reach the live page, return the same instance. updateData swaps in a
 * new banner map and pushes it into every cached fragment.
 */
package com.telledex.tvguophoneapp.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telledex.tvguophoneapp.fragment.CommonFragment;
import com.telledex.tvguophoneapp.fragment.RecommendFragment;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class IndexPagerAdapter extends FragmentPagerAdapter{

    private ArrayList<String> channelTitles;
    /**
     * Read from preferences when the adapter is created, so fragments made before the first
     * updateData get the stored banner map.
     */
    public HashMap<String,Object> billboardInfos = PreferenceUtil.getmInstance().getIndexRecommend();
    /**
     * Keyed by channel title, so duplicate titles share one fragment.
     */
    public HashMap<String,ScrollAbleFragment> fragmentHashMap;

    public IndexPagerAdapter(FragmentManager fm,ArrayList<String> channelTitles) {
        super(fm);
        // The caller's list is kept by reference, not copied.
        this.channelTitles = channelTitles;
        fragmentHashMap = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    public void updateData(HashMap<String,Object> billboardInfos){
        this.billboardInfos = billboardInfos;
        notifyDataSetChanged();
        // Updates every cached fragment, whatever position it was created for.
        for (String key : fragmentHashMap.keySet()) {
            ScrollAbleFragment fragment = fragmentHashMap.get(key);
            if (fragment != null) {
                if (fragment instanceof RecommendFragment) {
                    ((RecommendFragment) fragment).updateRecommendView(billboardInfos,channelTitles);
                } else {
                    ((CommonFragment) fragment).updateChannelView(key);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Fragment getItem(int position) {
        String key = channelTitles.get(position);
        ScrollAbleFragment fragment = fragmentHashMap.get(key);
        LogUtil.e("andy", key + "===fragment.getTag()===" + ((fragment == null) ? "fragment==null" : fragment.getTag()));
        if (fragment == null) {
            Bundle bundle = new Bundle();
            // The recommend page receives the whole banner map and the title list; other pages
            // receive only their title, under "key".
            if ("recommend".equals(key)) {
                fragment = new RecommendFragment();
                bundle.putSerializable("billboardInfos", billboardInfos);
                bundle.putStringArrayList("channelTitles", channelTitles);
            } else {
                fragment = new CommonFragment();
                bundle.putString("key",key);
            }
            fragment.setArguments(bundle);
            fragmentHashMap.put(key, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return channelTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = channelTitles.get(position);
        if ("recommend".equals(title)) {
            // Shows the Chinese word for "recommended" in place of the internal key.
            title = "推荐";
        }
        return title;
    }

    /**
     * clear() empties the title list and banner map themselves, the very objects handed in by the
     * constructor and updateData, before the references are dropped.
     */
    public void releaseData(){
        if (fragmentHashMap != null) {
            fragmentHashMap.clear();
            fragmentHashMap = null;
        }
        if (channelTitles != null) {
            channelTitles.clear();
            channelTitles = null;
        }
        if (billboardInfos != null) {
            billboardInfos.clear();
            billboardInfos = null;
        }
    }
}
