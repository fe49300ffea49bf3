// Part of the replacement for the tab strip widget the carrier video channel ships: the pages of a
// FragmentPagerItemAdapter.
package com.unicom.wotv.custom.view.smarttab.page.v4;

import android.content.Context;

import java.util.ArrayList;

public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {

    private final Context context;

    public FragmentPagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
