/*
 * Supplies one fragment per home channel to a ViewPager and its tab strip. The fragment class is
 * picked from the channel code, and the channel is passed as the "channel" argument. Because
 * getItemPosition returns POSITION_NONE, each notifyDataSetChanged after updateData makes the
 * pager rebuild its pages. instantiateItem then swaps the current channel into any reused fragment
 * whose code no longer matches. Live fragments are tracked by position in a SparseArray that
 * instantiateItem fills and destroyItem empties.
 */
package module.home.control;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.home.fragment.HotFragment;
import module.home.fragment.NewChannelFragment;
import module.home.fragment.RecommendFragment;
import module.home.model.HomeConfigInfo;

import org.jetbrains.annotations.NotNull;

import tv.landerel.androidphone.R;

public class MainPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TitleIconTabProvider {

    /**
     * Own copy of the channel list, so later changes to the caller's list do not show until
     * updateData is called.
     */
    private List<HomeConfigInfo.ItemInfo> channelItems = new ArrayList<>();
    private SparseArray<Fragment> fragments;

    public MainPagerAdapter(FragmentManager supportFragmentManager, List<HomeConfigInfo.ItemInfo> channelList) {
        super(supportFragmentManager);
        channelItems.addAll(channelList);
        fragments = new SparseArray<>();
    }

    /**
     * A null or empty list is ignored, and the current pages stay.
     */
    public void updateData(List<HomeConfigInfo.ItemInfo> channelList) {
        if (channelList == null || channelList.size() == 0) {
            return;
        }
        channelItems.clear();
        channelItems.addAll(channelList);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        HomeConfigInfo.ItemInfo item = channelItems.get(position);
        Bundle data = new Bundle();
        Fragment fragment;
        // Both recommend codes share RecommendFragment, and every code not listed gets a
        // NewChannelFragment.
        if ("recomm".equals(item.code) || "recomm_reviewMode".equals(item.code)) {
            fragment = new RecommendFragment();
        } else if ("Hot".equals(item.code)) {
            fragment = new HotFragment();
        } else {
            fragment = new NewChannelFragment();
        }
        data.putParcelable("channel", item);
        fragment.setArguments(data);
        return fragment;
    }

    @NotNull
    @Override
    public Object instantiateItem(@NonNull @NotNull ViewGroup container, int position) {
        // FragmentPagerAdapter can hand back an existing fragment for this position, and that
        // fragment may still hold the channel from an earlier list.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Bundle bundle = fragment.getArguments();
        HomeConfigInfo.ItemInfo itemOld = bundle.getParcelable("channel");
        HomeConfigInfo.ItemInfo itemNew = channelItems.get(position);
        // Only fragments that are not currently added are rewritten. setArguments can throw
        // IllegalStateException once the fragment's state is saved; that exception is caught and
        // printed.
        if (!itemNew.code.equals(itemOld.code) && !fragment.isAdded()) {
            bundle.putParcelable("channel", itemNew);
            try {
                fragment.setArguments(bundle);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if (fragment instanceof NewChannelFragment) {
                NewChannelFragment channelFragment = (NewChannelFragment) fragment;
                channelFragment.updateData();
            }
        }
        fragments.put(position, fragment);
        return fragment;
    }


    @Override
    public int getCount() {
        return channelItems == null ? 0 : channelItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions and channels without extra get an empty title. TWtitle is used
        // when Utils.isTWVersion() is true.
        if ((getCount() > position) && (channelItems.get(position) != null) && (channelItems.get(position).extra != null)) {
            HomeConfigInfo.ItemInfo info = channelItems.get(position);
            if (Utils.isTWVersion()) {
                return info.extra.TWtitle;
            }
            return info.extra.title;
        }
        return "";
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Returns null for a position that has not been instantiated or has already been destroyed.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    public void releaseData() {
        if (channelItems != null) {
            channelItems.clear();
        }
        if (fragments != null){
            fragments.clear();
        }
    }

    @Override
    public int getPageIconResId(int position) {
        if (channelItems != null) {
            // A red dot shows when isNewShow is non-zero, unless the stored "hotNewInfo" map holds
            // this channel code with exactly that value. For example, isNewShow 3 with {code:3}
            // gives -1, while {code:2} or no entry gives the dot. A stored object that is not a
            // Map counts as an empty map.
            if (channelItems.get(position).extra.isNewShow != 0) {
                Object o = PreferenceUtil.getmInstance().getObject("hotNewInfo");
                Map<String, Integer> map = new HashMap<>();
                if (o instanceof Map) {
                    map = (Map<String, Integer>) o;
                }
                if (map.containsKey(channelItems.get(position).code) && (!map.containsKey(channelItems.get(position).code) ||
                        map.get(channelItems.get(position).code) == channelItems.get(position).extra.isNewShow)) {
                    return -1;
                }
                return R.drawable.red_dot;
            }

        }
        return -1;
    }

    @Override
    public int getItemPosition(@NonNull @NotNull Object object) {
        // Makes the pager treat every page as changed on notifyDataSetChanged, which is what lets
        // instantiateItem re-check channel codes.
        return POSITION_NONE;
    }
}
