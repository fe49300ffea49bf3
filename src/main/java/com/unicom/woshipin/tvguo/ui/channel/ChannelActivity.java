/*
 * Screen that shows a channel's sub-columns as swipeable tabs. onCreate finishes straight away
 * unless VideoSDKOpenAPI reports it is initialized; otherwise it builds views, listeners and an
 * empty pager, then asks the presenter for the data of scene "111". The presenter's result arrives
 * in bindSubColumnData. That method rebuilds the tab list and creates one ChannelItemFragment per
 * tab, adding a leading "最近观看" tab when live play records exist. subColumns, pagerItems and
 * currentTabIndex are shared state that the tab-view factory and the page listener read by
 * position.
 */
package com.unicom.woshipin.tvguo.ui.channel;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.unicom.common.base.inter.OnReLoginListener;
import com.unicom.common.database.PlayVideoRecordDBHandler;
import com.unicom.common.model.db.SetContent;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.common.view.NoScrollViewPager;
import com.unicom.woshipin.tvguo.R;
import com.unicom.woshipin.landerel.VideoSDKOpenAPI;
import com.unicom.woshipin.tvguo.base.BasePresenter;
import com.unicom.woshipin.tvguo.base.BaseView;
import com.unicom.woshipin.tvguo.base.BaseMvpActivity;
import com.unicom.woshipin.landerel.common.NotDataView;
import com.unicom.woshipin.tvguo.ui.channel.channelitem.ChannelItemFragment;
import com.unicom.wotv.custom.statusbar.StatusBarCompat;
import com.unicom.wotv.custom.view.smarttab.SmartTabLayout;
import com.unicom.wotv.custom.view.smarttab.page.v4.FragmentPagerItem;
import com.unicom.wotv.custom.view.smarttab.page.v4.FragmentPagerItemAdapter;
import com.unicom.wotv.custom.view.smarttab.page.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

/**
 * mPresenter, mContext and the dialog helpers used below are inherited from BaseMvpActivity, not
 * declared here.
 */
public class ChannelActivity<V extends BaseView, C extends BasePresenter<ChannelContract.View>> extends BaseMvpActivity<ChannelContract.View, ChannelPresenter>
        implements ChannelContract.View {

    private final String TAG = ChannelActivity.class.getSimpleName();
    /**
     * 隐式 intent 识别 Action
     */
    public static final String Implicit_Intent = "android.intent.woshipin.action_sdk_channels";

    /**
     * Source of tab titles. createTabView reads it by position, so it must hold the same entries,
     * in the same order, as pagerItems.
     */
    private List<SetContent> subColumns = new ArrayList<SetContent>();
    SmartTabLayout tabLayout;
    NoScrollViewPager viewPager;
    protected FrameLayout mRootLayout;
    private LayoutInflater inflater;
    /**
     * Index of the tab currently drawn as selected. updateTabSelection reads it to restyle the
     * previous tab before overwriting it.
     */
    private int currentTabIndex = 0;
    private NotDataView notDataView;
    private View backButton;
    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentPagerItems pagerItems;
    private PlayVideoRecordDBHandler recordDbHandler;

    @Override
    protected int getLayout() {
        return R.layout.unicom_activity_channel;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without SDK initialization the activity logs, finishes and skips all setup below. Within
        // setup, initViews must run first, because initListeners and initTabs dereference the
        // views it finds.
        if (!VideoSDKOpenAPI.getInstance().isInit()) {
            WOLog.e(TAG, "此app，没有权限使用本sdk");
            finish();
        } else {
            recordDbHandler = new PlayVideoRecordDBHandler();
            initViews();
            initStatusBar();
            initListeners();
            initTabs();
            // The retry and re-login paths reload with this same fixed scene id.
            mPresenter.loadSubColumnData("111");
        }
    }


    private void initStatusBar() {
        try {
            ActionBar bar = this.getActionBar();
            if (bar != null) {
                bar.hide();
            }
            // The status bar is coloured only when the API level is above KitKat, that is, from
            // API 20 up.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.unicom_top_green));
            }
        } catch (Exception e) {
            // Any exception while hiding the action bar or colouring the status bar is logged
            // through CrashHandler, and the screen carries on without the styling.
            CrashHandler.getInstance().saveCatchLog(TAG, e);
        }
    }

    private void initViews() {
        mRootLayout = (FrameLayout) findViewById(R.id.channel_root_framelayout);
        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (NoScrollViewPager) findViewById(R.id.channel_viewpager);
        viewPager.setNoScroll(false);
        notDataView = (NotDataView) findViewById(R.id.video_not_data_view);
        backButton = findViewById(R.id.top_back);
    }

    private void initListeners() {
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps tab styling in step with the page the user swiped to; the Glide call after
                // it empties the in-memory image cache on every page change.
                updateTabSelection(position);
                // 清除缓存
                Glide.get(mContext).clearMemory();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        notDataView.setOnEmptyDataListenner(new NotDataView.OnTryAgainListener() {
            @Override
            public void onTryAgain() {
                // Hides the empty view and shows the loading dialog before reloading;
                // bindSubColumnData dismisses the dialog when the data arrives.
                checkNetworkStatus();
                notDataView.setVisibility(View.GONE);
                showLoadingDialog();
                mPresenter.loadSubColumnData("111");
            }

            public void onChangeNetWork() {

            }
        });

        setOnReLoginListener(new OnReLoginListener() {
            @Override
            public void onSuccess() {
                // After a successful re-login, the same scene is loaded again behind a loading
                // dialog.
                showLoadingDialog();
                mPresenter.loadSubColumnData("111");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Starts with an empty pager and adapter; real tabs only appear after bindSubColumnData fills
     * pagerItems and rebinds the strip.
     */
    private void initTabs() {
        inflater = LayoutInflater.from(mContext);
        pagerItems = new FragmentPagerItems(mContext);
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tabLayout = inflater.inflate(R.layout.unicom_tab_item_layout, container, false);
                TextView tabTitle = (TextView) tabLayout.findViewById(R.id.tab_name_tv);
                ImageView lineView = (ImageView) tabLayout.findViewById(R.id.tab_bottom_line_iv);
                // Only position 0 is styled as selected here, which matches the currentTabIndex of
                // 0 that bindSubColumnData sets before rebinding.
                if (position == 0) {
                    lineView.setVisibility(View.VISIBLE);
                    tabTitle.setTextColor(mContext.getResources().getColor(R.color.unicom_top_green));
                } else {
                    lineView.setVisibility(View.INVISIBLE);
                    tabTitle.setTextColor(mContext.getResources().getColor(R.color.unicom_sdk_black));
                }
                // Indexes subColumns by the pager position, so a tab view created while subColumns
                // is shorter than the adapter would throw.
                tabTitle.setText(subColumns.get(position).getName());
                return tabLayout;
            }
        });
    }

    /**
     * Does nothing when pos equals currentTabIndex. Otherwise it highlights the tab at pos,
     * unhighlights the tab at the old index, then records pos. For example, moving from 0 to 2
     * turns tab 2 green with its line shown and tab 0 black with its line hidden. Either tab view
     * may be null, and that side is then skipped.
     */
    private void updateTabSelection(int pos) {
        if (pos != currentTabIndex) {
            View selTabLayout = tabLayout.getTabAt(pos);
            if (selTabLayout != null) {
                TextView tabText = (TextView) selTabLayout.findViewById(R.id.tab_name_tv);
                ImageView tabBottom = (ImageView) selTabLayout.findViewById(R.id.tab_bottom_line_iv);
                tabText.setTextColor(mContext.getResources().getColor(R.color.unicom_top_green));
                tabBottom.setVisibility(View.VISIBLE);
            }
            selTabLayout = tabLayout.getTabAt(currentTabIndex);
            if (selTabLayout != null) {
                TextView tabText = (TextView) selTabLayout.findViewById(R.id.tab_name_tv);
                ImageView tabBottom = (ImageView) selTabLayout.findViewById(R.id.tab_bottom_line_iv);
                tabText.setTextColor(mContext.getResources().getColor(R.color.unicom_sdk_black));
                tabBottom.setVisibility(View.INVISIBLE);
            }
            currentTabIndex = pos;
        }
    }

    @Override
    public void bindSubColumnData(List<SetContent> columnDatas) {
        dismissDialog();
        // Null or empty input shows the empty view and leaves the existing tabs as they were.
        if (Util.isListNotEmpty(columnDatas)) {
            // 隐藏空视图
            notDataView.hide();
            // Copies into subColumns so that the recent tab can be inserted at index 0 without
            // changing the caller's list.
            subColumns.clear();
            subColumns.addAll(columnDatas);

            pagerItems.clear();

            // When any live play record exists, a tab built with only a name is put first, which
            // shifts every column tab one position to the right.
            if (Util.isListNotEmpty(recordDbHandler.queryAllLivePlayRecordData())) {
                SetContent setContent = new SetContent();
                setContent.setName("最近观看");
                subColumns.add(0, setContent);
            }

            for (int i = 0; i < subColumns.size(); i++) {
                Bundle bundle = new Bundle();
                // Each fragment gets its column's setId as scene and its name as channel_name.
                bundle.putString("scene", subColumns.get(i).getSetId());
                bundle.putString("channel_name", subColumns.get(i).getName());
                pagerItems.add(FragmentPagerItem.of(subColumns.get(i).getName(), ChannelItemFragment.class, bundle));
            }
            pagerAdapter.notifyDataSetChanged();
            // The offscreen limit equals the tab count, so every tab's fragment is kept alive once
            // it has been created.
            viewPager.setOffscreenPageLimit(subColumns.size());
            // Selection is reset to the first tab before rebinding, so that the position-0
            // highlight in createTabView agrees with currentTabIndex.
            currentTabIndex = 0;
            viewPager.setCurrentItem(0, false);
            // Rebinds the strip to the pager after the adapter's items changed, so tab views are
            // built for the new list.
            tabLayout.setViewPager(viewPager);
        } else {
            notDataView.show();
        }
    }

    @Override
    public void reLogin(String msg) {
        dismissDialog();
        showLogoutDialog(msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
