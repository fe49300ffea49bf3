/*
 * Hosts a tab strip over a view pager whose pages are ChannelItemFragment instances, one per set
 * read from the per-user JSON cache that ChannelPresenter writes. The host calls initViewPager
 * with a FragmentManager, which builds the adapter and tab styling once and then calls loadSets.
 * loadSets parses the cached list into setContents and rebuilds the pager items from it before
 * reattaching the tabs, or shows the empty view when there are no sets. Page changes flow from the
 * tab strip into selectTab, which keeps currentPage and the highlighted tab in step, while the
 * back view only forwards taps to the registered OnBackClickListener.
 */
package com.unicom.woshipin.tvguo.ui.channel;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.database.DBTableKey;
import com.unicom.common.database.JsonCacheDBHandler;
import com.unicom.common.model.db.SetContent;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.Util;
import com.unicom.common.view.NoScrollViewPager;
import com.unicom.woshipin.tvguo.R;
import com.unicom.woshipin.landerel.common.NotDataView;
import com.unicom.woshipin.tvguo.ui.channel.channelitem.ChannelItemFragment;
import com.unicom.wotv.custom.view.smarttab.SmartTabLayout;
import com.unicom.wotv.custom.view.smarttab.page.v4.FragmentPagerItem;
import com.unicom.wotv.custom.view.smarttab.page.v4.FragmentPagerItemAdapter;
import com.unicom.wotv.custom.view.smarttab.page.v4.FragmentPagerItems;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description ： <<TV版***界面>>
 */
public class ChannelListLayout extends LinearLayout {

    private Context context;
    private SmartTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentPagerItems pagerItems;
    private final String simpleName = ChannelListLayout.class.getSimpleName();
    /**
     * Backs both the pager items and the tab titles, so index i here and page i describe the same
     * set; it is replaced only when the cache yields a non-empty list, so an empty or unreadable
     * cache leaves the previous sets in place.
     */
    private List<SetContent> setContents = new ArrayList<>();
    /**
     * Index of the tab drawn as selected; it starts at 0 to match the first tab's initial styling
     * in the tab provider.
     */
    private int currentPage = 0;
    private NotDataView notDataView;
    private JsonCacheDBHandler cacheHandler;
    private LinearLayout rootLayout;
    private View topBackView;
    private OnBackClickListener backClickListener;

    public ChannelListLayout(Context context) {
        super(context);
        setup(context);
    }

    public ChannelListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public ChannelListLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * All three constructors funnel here, so inflation, view lookup and listener wiring happen
     * once per instance.
     */
    private void setup(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.unicom_activity_channel, this);
        findViewById(R.id.channel_top_buttons_layout).setVisibility(GONE);
        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (NoScrollViewPager) findViewById(R.id.channel_viewpager);
        viewPager.setNoScroll(false);
        notDataView = (NotDataView) findViewById(R.id.video_not_data_view);
        topBackView = findViewById(R.id.layer_top_back);
        topBackView.setVisibility(VISIBLE);
        rootLayout = (LinearLayout) findViewById(R.id.channel_root_layout);
        // The root and divider take the same dark divider color that ChannelListAdapter uses for
        // rows when isLayer is true, which loadSets sets for every page.
        rootLayout.setBackgroundColor(this.context.getResources().getColor(R.color.unicom_layer_black));
        findViewById(R.id.channel_divide_v).setBackgroundColor(this.context.getResources().getColor(R.color.unicom_divide_black));
        cacheHandler = new JsonCacheDBHandler();
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change restyles the tabs through selectTab, then empties Glide's
                // in-memory image cache.
                selectTab(position);
                Glide.get(context).clearMemory();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        notDataView.setOnEmptyDataListenner(new NotDataView.OnTryAgainListener() {
            public void onChangeNetWork() {

            }

            @Override
            public void onTryAgain() {
                // The empty view is hidden before reloading; loadSets shows it again if the cache
                // still gives no sets.
                notDataView.setVisibility(GONE);
                loadSets();
            }
        });
        topBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; taps are ignored until setOnBackClickListener supplies
                // one.
                if(backClickListener != null){
                    backClickListener.onClick();
                }
            }
        });
    }

    /**
     * 初始化数据
     *
     * @param supportFragmentManager FragmentManager
     */
    public void initViewPager(FragmentManager supportFragmentManager) {
        // The adapter, pager items and tab provider are created only on the first call; later
        // calls skip straight to loadSets and refill the existing pagerItems.
        if (pagerAdapter == null) {
            pagerItems = new FragmentPagerItems(context);
            pagerAdapter = new FragmentPagerItemAdapter(supportFragmentManager, pagerItems);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
            tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
                @Override
                public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View tabIcon = inflater.inflate(R.layout.unicom_tab_item_layout, container, false);
                    TextView tabName = (TextView) tabIcon.findViewById(R.id.tab_name_tv);
                    ImageView lineView = (ImageView) tabIcon.findViewById(R.id.tab_bottom_line_iv);
                    // Position 0 is styled as selected on creation, matching currentPage's initial
                    // value; selectTab handles every later change.
                    if (position == 0) {
                        lineView.setVisibility(VISIBLE);
                        tabName.setTextColor(context.getResources().getColor(R.color.unicom_top_green_layer));
                    } else {
                        lineView.setVisibility(INVISIBLE);
                        tabName.setTextColor(context.getResources().getColor(R.color.common_white));
                    }
                    // Titles are read from setContents by position, so a tab can only be built
                    // once loadSets has filled setContents with at least as many entries as there
                    // are pager items.
                    tabName.setText(setContents.get(position).getName());
                    return tabIcon;
                }
            });
        }
        loadSets();
    }

    /**
     * 选中TAB
     *
     * @param position Integer
     */
    private void selectTab(int position) {
        // Selecting the current tab again does nothing. Moving from tab 0 to tab 2 turns tab 2
        // green and shows its underline, then turns tab 0 white and hides its underline, and
        // finally sets currentPage to 2; a null tab view at either index is skipped.
        if (position != currentPage) {
            View selectView = tabLayout.getTabAt(position);
            if (null != selectView) {
                TextView selectName = (TextView) selectView.findViewById(R.id.tab_name_tv);
                ImageView selectLineView = (ImageView) selectView.findViewById(R.id.tab_bottom_line_iv);
                selectName.setTextColor(context.getResources().getColor(R.color.unicom_top_green_layer));
                selectLineView.setVisibility(VISIBLE);
            }
            View prevView = tabLayout.getTabAt(currentPage);
            if (null != prevView) {
                TextView prevName = (TextView) prevView.findViewById(R.id.tab_name_tv);
                ImageView prevLineView = (ImageView) prevView.findViewById(R.id.tab_bottom_line_iv);
                prevName.setTextColor(context.getResources().getColor(R.color.common_white));
                prevLineView.setVisibility(INVISIBLE);
            }
            currentPage = position;
        }
    }

    /**
     * 加载数据
     */
    private void loadSets() {
        try {
            // The key is TV_GUO_SETS joined with the signed-in user's uid, the same key
            // ChannelPresenter writes after a successful set request, so each user reads their own
            // set list.
            String temp = cacheHandler.queryCacheData(DBTableKey.TV_GUO_SETS + VideoSdkConfig
                    .getInstance().getUser().getUid());
            if (!TextUtils.isEmpty(temp)) {
                Type listType = new TypeToken<ArrayList<SetContent>>() {
                }.getType();
                List<SetContent> datas = new Gson().fromJson(temp, listType);
                // An empty parse result keeps whatever setContents already held rather than
                // clearing the tabs.
                if (Util.isListNotEmpty(datas)) {
                    setContents.clear();
                    setContents.addAll(datas);
                }
            }
            if (Util.isListNotEmpty(setContents)) {
                notDataView.hide();
                // pagerItems exists only after initViewPager has run, so this step needs that call
                // first; otherwise the exception is caught below and logged.
                pagerItems.clear();
                for (int i = 0; i < setContents.size(); i++) {
                    Bundle bundle = new Bundle();
                    // Each page gets its set id as the scene, the set name and isLayer true, which
                    // ChannelItemFragment reads back in onCreate.
                    bundle.putString(ChannelItemFragment.ARG_SCENE, setContents.get(i).getSetId());
                    bundle.putString(ChannelItemFragment.ARG_CHANNEL_NAME, setContents.get
                            (i).getName());
                    bundle.putBoolean(ChannelItemFragment.ARG_IS_LAYER, true);
                    pagerItems.add(FragmentPagerItem.of(setContents.get(i).getName(), ChannelItemFragment.class, bundle));
                }
                pagerAdapter.notifyDataSetChanged();
                // The offscreen limit equals the set count, so every page's fragment is kept
                // alive; with 6 sets, all 6 are retained rather than only the neighbours of the
                // visible page.
                viewPager.setOffscreenPageLimit(setContents.size());
                tabLayout.setViewPager(viewPager);
            } else {
                notDataView.show();
            }
        } catch (Exception e) {
            // Any failure, such as malformed cached JSON, is logged through CrashHandler instead
            // of reaching the caller.
            CrashHandler.getInstance().saveCatchLog(simpleName, e);
        }
    }

    /**
     * 设置返回按钮监听器
     * @param backClickListener OnBackClickListener
     */
    public void setOnBackClickListener(OnBackClickListener backClickListener){
        // Replaces any earlier listener; passing null makes the back view do nothing.
        this.backClickListener = backClickListener;
    }
    /**
     * 回调接口
     */
    public interface OnBackClickListener {
        /** 点击事件 */
        void onClick();
    }
}
