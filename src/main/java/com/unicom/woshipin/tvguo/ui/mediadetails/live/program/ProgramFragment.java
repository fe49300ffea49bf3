/*
 * Shows a live channel's program guide as a vertical week list beside a pager of day pages, with
 * one ItemFragment per offset from six days back to three days ahead. onActivityCreated builds the
 * week list first, then the pager. Clicking a week row calls selectWeek, which moves the row
 * highlight and the pager together. A sticky MediaDetailsEvent subscription, added in onCreate and
 * removed in onDestroy, clears the live highlight on the previously active day when an item is
 * picked on another day.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live.program;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.event.MediaDetailsEvent;
import com.unicom.common.model.LiveProgramPage;
import com.unicom.common.model.VideoDetailsParams;
import com.unicom.common.utils.TimeUtils;
import com.unicom.woshipin.tvguo.R;
import com.unicom.woshipin.tvguo.base.BaseFragment2;
import com.unicom.woshipin.tvguo.ui.mediadetails.live.program.item.ItemFragment;
import com.unicom.wotv.custom.view.smarttab.page.v4.FragmentPagerItem;
import com.unicom.wotv.custom.view.smarttab.page.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgramFragment extends BaseFragment2<ProgramContract.View, ProgramPresenter> implements ProgramContract
        .View {
    @Override
    public int getLayout() {
        return R.layout.unicom_fragment_media_details_live_program;
    }

    VerticalViewPager rightViewPager;
    RecyclerView weekRecyclerView;
    private VideoDetailsParams params;
    private ProgramWeekAdapter weekAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sticky event delivered at registration arrives before the pager exists, so the
        // itemAdapter null check skips it.
        EventBus.getDefault().register(this);
        params = getArguments().getParcelable("params");

        // A missing argument falls back to an empty params object, so every child page is given a
        // non-null value.
        if (params == null) {
            params = new VideoDetailsParams();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initWeekList finds rightViewPager and sets selectedDayIndex, and
        // initItemPager reads both.
        initWeekList();
        initItemPager();
    }

    private ProgramItemAdapter itemAdapter;

    /**
     * Day offsets from today, one per week row and one per pager page at the same index; index 6
     * holds 0, which is today.
     */
    int[] offsets = new int[]{-6, -5, -4, -3, -2, -1, 0, 1, 2, 3};

    private void initItemPager() {
        // A limit of 10 covers every page on both sides of the current one, so switching days
        // keeps all pages alive.
        rightViewPager.setOffscreenPageLimit(offsets.length);

        FragmentPagerItems adapter = new FragmentPagerItems(mContext);

        for (int i = 0; i < offsets.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt(ItemFragment.ARG_OFFEST, offsets[i]);
            bundle.putParcelable("params", params);

            // The page title is just the offset as text, e.g. "-6".
            adapter.add(FragmentPagerItem.of("" + offsets[i], ItemFragment.class, bundle));
        }

        itemAdapter = new ProgramItemAdapter(getChildFragmentManager(), adapter);
        rightViewPager.setAdapter(itemAdapter);

        rightViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rightViewPager.setCurrentItem(selectedDayIndex);
    }

    /**
     * Index into offsets of the day whose page last held the playing selection; onVideoDetailEvent
     * later moves it to follow the week list.
     */
    private int selectedDayIndex;//默认选择今天的

    private void initWeekList() {
        rightViewPager = (VerticalViewPager) getRootView().findViewById(R.id.port_program_right_viewpager);
        weekRecyclerView = (RecyclerView) getRootView().findViewById(R.id.port_program_week_recyclerView);

        pages.clear();

        // Offset 0 is labelled as today and records its index (6); every other offset gets its
        // label from TimeUtils.
        for (int i = 0; i < offsets.length; i++) {
            LiveProgramPage p = new LiveProgramPage();
            p.setOffest(offsets[i]);
            if (offsets[i] == 0) {
                p.setTime("今日");
                selectedDayIndex = i;
            } else {
                p.setTime(getWeekName(offsets[i]));
            }
            // pages is cleared before this loop, so running it again does not double the rows.
            pages.add(p);
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        weekRecyclerView.setHasFixedSize(true);
        weekRecyclerView.setLayoutManager(manager);
        weekAdapter = new ProgramWeekAdapter(mContext, pages);
        // Selection and previousPosition both start on today, so the first click has a correct row
        // to un-highlight.
        weekAdapter.setSelectPosition(selectedDayIndex);
        previousPosition = selectedDayIndex;
        weekRecyclerView.setAdapter(weekAdapter);
        manager.scrollToPosition(selectedDayIndex);
        weekAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                selectWeek(position);//点击处理
            }
        });

    }

    private int previousPosition;
    private List<LiveProgramPage> pages = new ArrayList<>();

    private String getWeekName(int offest) {
        return TimeUtils.getWeekOfNum(offest);
    }

    /**
     * 时间点击处理
     *
     * @param position
     */
    private void selectWeek(int position) {
        if (weekAdapter != null) {
            // Re-clicking the selected row skips the redraw; otherwise both the old and the new
            // row are redrawn, because setSelectPosition alone does not refresh them.
            if (position != weekAdapter.getSelectPosition()) {
                previousPosition = weekAdapter.getSelectPosition();
                weekAdapter.setSelectPosition(position);
                weekAdapter.notifyItemChanged(previousPosition);
                weekAdapter.notifyItemChanged(position);
                weekRecyclerView.scrollToPosition(position);
            }
        }
        // The pager ignores touch gestures, so this call is what shows a day page; it runs even
        // when the row was already selected.
        if (itemAdapter != null) {
            rightViewPager.setCurrentItem(position);
        }
    }

    public void resetView() {

    }

    @Override
    public void reLogin(String msg) {
        dismissDialog();
        showLogoutDialog(msg);
    }


    /**
     * Sticky, so it also receives the last event posted before registration. On a replay or live
     * pick, if the week selection has moved away from selectedDayIndex, that older day's page
     * drops its live flag and selection, and selectedDayIndex then follows the week list. Example:
     * today is index 6, the user opens row 4 and picks a replay there; 6 differs from 4, so page 6
     * is cleared and selectedDayIndex becomes 4. A second pick on row 4 changes nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVideoDetailEvent(MediaDetailsEvent detailEvent) {
        if (detailEvent != null) {
            switch (detailEvent.getOptionType()) {
                // ItemFragment posts TYPE_CHANGE_PROGRAM for a replay click and TYPE_CHANGE_LIVE
                // for a live click.
                case MediaDetailsEvent.TYPE_CHANGE_PROGRAM:
                case MediaDetailsEvent.TYPE_CHANGE_LIVE:
                    if (itemAdapter != null && itemAdapter.getPage(selectedDayIndex)!=null) {
                        if(selectedDayIndex!=weekAdapter.getSelectPosition()){
                            ((ItemFragment) itemAdapter.getPage(selectedDayIndex)).notifyFragmentData();
                            selectedDayIndex=weekAdapter.getSelectPosition();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
