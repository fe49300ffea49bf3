/*
 * Hosts the home screen's channel tabs: a ViewPager of per-channel fragments built by
 * MainPagerAdapter from ConfigHomeManager's channel list, with a PagerSlidingTabStrip above it. On
 * view creation it registers for EventBus and a broadcast, builds the pager, then jumps to the
 * configured default tab or else the tab titled "推荐". Each page selection calls the chosen
 * fragment's switchTab, pauses the activity's video player, clears the scroll listener of the
 * pages on either side and gives the activity's listener to the new page, and records the tab's
 * "new" badge value in preferences. EventBus messages change the tab strip background and show or
 * hide the loading animation, and a broadcast can select a tab by its title.
 */
package module.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.sahasbhop.apngview.ApngImageLoader;

import common.eventbus.MessageEvent;
import common.interfaces.IScrollNotify;
import common.interfaces.IScrollNotifySetter;
import common.interfaces.IScrollTop;
import common.manager.ConfigHomeManager;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.home.activity.MainActivity;
import module.home.control.MainPagerAdapter;
import module.home.model.HomeConfigInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.apng.TvgApngImageLoader;

import tv.landerel.androidphone.R;

/**
 * 首页tab的首页Fragment
 */
public class MainFragment extends Fragment implements ViewPager.OnPageChangeListener{
    /**
     * Intents with this action carry the target tab title in the "channel" extra.
     */
    public static final String SWITCH_CHANNEL_BROADCAST_ACTION = "switch.channel.broadcast.action";
    private View rlLoadingLayout;
    private ImageView ivLoading;
    private LinearLayout llSlideTabView;
    /**
     * Set true only while the selected page is a HotFragment; reset on every page selection.
     */
    private boolean isShowHotFragment = false;
    /**
     * Static and written by HotFragment.switchTab; it starts as a string resource.
     */
    public static String rPageTitle = StringUtil.getString(R.string.filter_02);

    public boolean isShowHotFragment() {
        return isShowHotFragment;
    }

    private PagerSlidingTabStrip slideTabView;
    private ViewPager vpContentView;

    /** tab栏目的数据**/
    private List<HomeConfigInfo.ItemInfo> channelItems;
    private Context context;

    private MainPagerAdapter fragmentAdapter;
    private int tabScrollState = ViewPager.SCROLL_STATE_IDLE;
    private int currentPagePosition = 0;

    /**
     * Starts at 0, so a first changeTabBackground(0) returns early and leaves the layout as
     * inflated.
     */
    private int tabStatus = 0;
    public static String EVENT_TAB_BACKGOUND_CHANGE = "eventTabBackgroundChange";
    public static String EVENT_MAIN_REFRESH = "eventMainRefresh";

    private MyBroadcastReceiver mBroadcastReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // EventBus throws when the same subscriber registers twice, so registration is checked
        // because the view can be recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = view.getContext();
        slideTabView = (PagerSlidingTabStrip) view.findViewById(R.id.slideTabView);
        vpContentView = (ViewPager) view.findViewById(R.id.vpContentView);
        rlLoadingLayout = view.findViewById(R.id.iLoading);
        ivLoading = (ImageView) view.findViewById(R.id.ivLoading);
        llSlideTabView = (LinearLayout) view.findViewById(R.id.llSlideTabView);

        //发广播打开频道
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new MyBroadcastReceiver();
            IntentFilter mIntent = new IntentFilter(SWITCH_CHANNEL_BROADCAST_ACTION);
            context.registerReceiver(mBroadcastReceiver, mIntent);
        }


        // Keeps up to 8 pages on each side of the current page alive, so their fragments keep
        // their lists and state.
        vpContentView.setOffscreenPageLimit(8);
        vpContentView.addOnPageChangeListener(MainFragment.this);
        initChannelView();
        HomeConfigInfo.ItemInfo defaultTab = ConfigHomeManager.getInstance().getDefultHomePageTab();
        // An unset or empty default tab falls back to the tab whose title is exactly "推荐"; if none
        // matches, the pager stays on page 0.
        if (defaultTab == null || Utils.isEmptyOrNull(defaultTab.value)) {
            for(int i = 0; channelItems != null && i < channelItems.size(); i ++) {
                if ("推荐".equals(channelItems.get(i).extra.title)) {
                    scrollToTab(channelItems.get(i).code);
                    break;
                }
            }
        } else {
            scrollToTab(defaultTab.value);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getViewPager stays null until initChannelView has attached the pager, for example when
        // there are no channels.
        if(slideTabView.getViewPager() != null){
            int currentPosition = slideTabView.getViewPager().getCurrentItem();
            Fragment fragment = fragmentAdapter.getFragment(currentPosition);
            if(fragment instanceof RecommendFragment){
                ((RecommendFragment)fragment).updateRecommendIfneed();
            }else if(fragment instanceof NewChannelFragment){
                ((NewChannelFragment)fragment).updateRecommendIfneed();
            }
        }
    }

    public void initChannelView() {
        channelItems = ConfigHomeManager.getInstance().getChannelItems();
        // With no channels, or when the fragment is detached, nothing is built, and later calls to
        // scrollToTab and the receiver return early.
        if (!isAdded() || channelItems == null || channelItems.size() == 0) {
            return;
        }

        // The first call creates the adapter; later calls reuse it with the new channel list, and
        // the tab strip is then only redrawn.
        if (fragmentAdapter == null) {
            fragmentAdapter = new MainPagerAdapter(getChildFragmentManager(), channelItems);
            vpContentView.setAdapter(fragmentAdapter);
        } else {
            fragmentAdapter.updateData(channelItems);
        }
        if (slideTabView.getViewPager() == null) {
            slideTabView.setViewPager(vpContentView);
        } else {
            slideTabView.notifyDataSetChanged();
        }
        vpContentView.setVisibility(View.VISIBLE);
        // Any tab click scrolls the page that is current when the click is handled to the top, if
        // that page implements IScrollTop.
        slideTabView.setTabClickListener(v -> {
            int position = slideTabView.getViewPager().getCurrentItem();
            Fragment fragment = fragmentAdapter.getFragment(position);
            if (fragment instanceof IScrollTop) {
                ((IScrollTop)fragment).scrollTop();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page events that arrive before initChannelView has built the adapter are ignored.
        if (fragmentAdapter == null) return;
        isShowHotFragment = false;
        // Code "0" hides the loading animation; HotFragment.switchTab may show it again for an
        // empty list.
        EventBus.getDefault().post(new MessageEvent(MainFragment.EVENT_MAIN_REFRESH, "0"));

        Fragment fragment = fragmentAdapter.getFragment(position);
        if(fragment instanceof RecommendFragment){
            ((RecommendFragment)fragment).switchTab();
        }else if(fragment instanceof NewChannelFragment){
            ((NewChannelFragment)fragment).switchTab();
        }else if(fragment instanceof HotFragment){
            isShowHotFragment = true;
            ((HotFragment)fragment).switchTab();
        }
        currentPagePosition = position;
        // 切换tab的时候，暂停播放自动播放视频
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).pauseNativePlayer();
        }
        // Clears the neighbours first, so of these pages only the shown one keeps reporting scroll
        // states.
        clearScrollNotify(currentPagePosition);
        if (activity instanceof IScrollNotify) {
            setScrollNotify(fragment, (IScrollNotify) getActivity());
        }

        // Stored map from channel code to the last isNewShow value the user has seen.
        Object oj = PreferenceUtil.getmInstance().getObject("hotNewInfo");
        Map<String, Integer> infos = new HashMap<>();
        if(oj instanceof  Map) {
            infos = (Map<String, Integer>)oj;
        }
        if (channelItems != null && channelItems.size() > position) {
            HomeConfigInfo.ItemInfo item = channelItems.get(position);
            // Example: with 1 stored for this code and 2 in the config, 2 is saved and the strip
            // is redrawn; matching values change nothing.
            if(item != null && item.extra.isNewShow > 0){
                if(!infos.containsKey(item.code) || infos.get(item.code) != item.extra.isNewShow){
                    infos.put(item.code, item.extra.isNewShow);
                    PreferenceUtil.getmInstance().saveObjectData("hotNewInfo", infos);
                    if(slideTabView != null)
                        slideTabView.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        tabScrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (currentPagePosition < fragmentAdapter.getCount()) {
                fragmentAdapter.getFragment(currentPagePosition);
            }
        }
    }

    private void clearScrollNotify(int position) {
        // Bounds checks: on page 0 only page 1 is cleared, and on the last page only the one
        // before it.
        if (position > 0) {
            setScrollNotify(fragmentAdapter.getFragment(position - 1), null);
        }
        if (position < fragmentAdapter.getCount() -1) {
            setScrollNotify(fragmentAdapter.getFragment(position + 1), null);
        }
    }

    private void setScrollNotify(Fragment fragment, IScrollNotify scrollNotify) {
        if (fragment instanceof IScrollNotifySetter) {
            ((IScrollNotifySetter) fragment).setiScrollNotify(scrollNotify);
        }
    }

    public void scrollToTab(String tabCode) {
        if (Utils.isEmptyOrNull(tabCode) || slideTabView == null || channelItems == null || slideTabView.getViewPager() == null) {
            return;
        }

        // An unknown code leaves order at 0, so the first tab is selected.
        int order = 0;
        for (int i = 0; i < channelItems.size(); i++) {
            if (tabCode.equals(channelItems.get(i).code)) {
                order = i;
                break;
            }
        }
        // false jumps straight to the page without the scroll animation.
        slideTabView.getViewPager().setCurrentItem(order, false);
    }

    private void updateLoading(Boolean show) {
        if (show) {
            // The animated loading image is loaded again each time the indicator is shown.
            TvgApngImageLoader.getInstance()
                    .displayApng("assets://apng/loading.png", ivLoading, new ApngImageLoader.ApngConfig(0, true, true));
        }
        rlLoadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void changeTabBackground(int status) {
        if (tabStatus == status) return;

        tabStatus = status;

        // Status 0 adds 27dp of top padding and removes the strip background, and status 1 does
        // the reverse; any other value is stored but changes nothing.
        if (status == 0) {
            vpContentView.setPadding(0, Utils.dip2px(27), 0, 0);
            llSlideTabView.setBackground(null);
        } else if (status == 1) {
            vpContentView.setPadding(0 , 0, 0, 0);
            llSlideTabView.setBackground(getResources().getDrawable(R.drawable.icon_tab_bg));
        }
    }

    public void releaseData() {
        if (fragmentAdapter != null) {
            fragmentAdapter.releaseData();
            fragmentAdapter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(MessageEvent messageEvent) {
        // The event name is matched as a substring of getMsg, while getCode carries the value; a
        // code that is not numeric makes parseInt throw.
        if (messageEvent.getMsg().indexOf(EVENT_TAB_BACKGOUND_CHANGE) > -1) {
            changeTabBackground(Integer.parseInt(messageEvent.getCode()));
        } else if (messageEvent.getMsg().indexOf(EVENT_MAIN_REFRESH) > -1) {
            updateLoading("1".equals(messageEvent.getCode()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mBroadcastReceiver != null) {
            // Unregisters through the same context that registered the receiver in onViewCreated.
            context.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        EventBus.getDefault().unregister(this);
    }

    class MyBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored until the pager and its channels exist.
            if (channelItems == null || channelItems.size() == 0 || fragmentAdapter == null) {
                return;
            }
            String channel = intent.getStringExtra("channel");
            if (channel == null) {
                return;
            }
            intent.getStringExtra("word");
            int len = channelItems.size();
            // The value is uppercased before an exact match against the titles, so "abc" matches
            // only a title "ABC".
            channel = channel.toUpperCase();
            for(int i = 0; i < len; i ++){
                HomeConfigInfo.ItemInfo item = channelItems.get(i);
                if(item!=null && item.extra!=null && item.extra.title!=null){
                    if(channel.equals(item.extra.title)){
                        // Selects the first tab whose title matches, using the pager's default
                        // animated scroll.
                        vpContentView.setCurrentItem(i);
                        break;
                    }
                }
            }
        }
    }
}
