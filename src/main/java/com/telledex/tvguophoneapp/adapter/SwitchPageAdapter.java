/*
 * Supplies two kinds of pages to a ViewPager, labelled by the given tab titles. Position 0 is an
 * install page that gets the pager reference. Every other position is an uninstall page. The
 * number of pages equals the number of titles.
 */
package com.telledex.tvguophoneapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.telledex.tvguophoneapp.fragment.InstallFragment;
import com.telledex.tvguophoneapp.fragment.UnInstallFragment;

import java.util.List;

public class SwitchPageAdapter extends FragmentPagerAdapter {
    private ViewPager viewPager;
    private List<String> tabTitles;     //tab名的列表

    public SwitchPageAdapter(FragmentManager fm, ViewPager viewPager, List<String> tabTitles) {
        super(fm);
        this.viewPager = viewPager;
        this.tabTitles = tabTitles;
    }

    //获取每一个Fragment
    @Override
    public Fragment getItem(int arg0) {
        // Returns null when there are no titles. Position 0 makes the install page, and any higher
        // position makes a new uninstall page. FragmentPagerAdapter calls this only when the page
        // is not already held by the FragmentManager.
        Fragment fragment = null;
        if (tabTitles != null && tabTitles.size() > 0) {
            if (arg0 == 0) {
                fragment = new InstallFragment();
                ((InstallFragment) fragment).setViewPager(viewPager);
            } else {
                fragment = new UnInstallFragment();
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Reads tabTitles without a null check, so a title list must be given to the constructor.
        return tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tabTitle = tabTitles.get(position);
        return tabTitle;
    }
}
