/*
 * Pager adapter for the day pages; it passes the fragment manager and the page entries to
 * FragmentPagerItemAdapter and adds no behavior of its own.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live.program;

import android.support.v4.app.FragmentManager;

import com.unicom.wotv.custom.view.smarttab.page.v4.FragmentPagerItemAdapter;
import com.unicom.wotv.custom.view.smarttab.page.v4.FragmentPagerItems;

public class ProgramItemAdapter extends FragmentPagerItemAdapter {

    public ProgramItemAdapter(FragmentManager supportFragmentManager, FragmentPagerItems adapter) {
        super(supportFragmentManager,adapter);
    }

}
