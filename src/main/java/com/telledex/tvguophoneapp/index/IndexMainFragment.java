/*
 * Builds the home screen: a paged grid of recommended apps with a dot indicator, a looping,
 * auto-scrolling banner carousel, and a tab strip over a pager of channel fragments, all inside a
 * scrollable layout wrapped in a pull-to-refresh frame. onCreateView finds the views and sets up
 * the carousel. It then builds the app pages, the channel pages and the listeners, in that order.
 * Channel titles and banner data are read from PreferenceUtil, and the app list from
 * ConfigAppListManager. The three header views given to setView are used while the channel pages
 * are built, so they must be set before onCreateView runs or they are passed on as null.
 */
package com.telledex.tvguophoneapp.index;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telledex.tvguophoneapp.adapter.AppPageAdapter;
import com.telledex.tvguophoneapp.fragment.CommonFragment;
import com.telledex.tvguophoneapp.fragment.RecommendFragment;
import com.telledex.tvguophoneapp.manager.ConfigAppListManager;
import com.telledex.tvguophoneapp.manager.ConfigJsonMainManager;
import com.telledex.tvguophoneapp.model.RecommendAppInfo;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.ultra.PtrClassicFrameLayout;
import com.telledex.tvguophoneapp.ultra.PtrFrameLayout;
import com.telledex.tvguophoneapp.ultra.PtrHandler;
import com.telledex.tvguophoneapp.ultraviewpager.ScaleTransformer;
import com.telledex.tvguophoneapp.ultraviewpager.UltraViewPager;
import com.telledex.tvguophoneapp.view.MyGridView;
import com.telledex.tvguophoneapp.view.MyViewPager;
import com.telledex.tvguophoneapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.landerel.androidphone.R;

public class IndexMainFragment extends Fragment {
	private final String TAG = "IndexMainFragment";
	public List<View> hotAppViews;
	private AppPageAdapter appPageAdapter;
	private RelativeLayout reMainView;
	private LinearLayout llTopBar;
	private RelativeLayout rlSearchLayout;
	public ArrayList<String> channelTitles;

	private LinearLayout llDotView;
	private MyViewPager vpAppView;
	private ViewPager vpContentView;
	private ImageView[] indicatorDots;
	/**
	 * Index of the app page the user last selected. createDotView uses it to pick the green dot
	 * when the dots are rebuilt. Only page selection changes it, so after a rebuild with fewer
	 * pages no dot may be green.
	 */
	private int currentPosition = 0;
	private UltraViewPager vpFocusView;
	/**
	 * One adapter per app grid page, kept so updateIndexView can redraw the grids without
	 * regrouping them.
	 */
	private List<PushAppAdapter> appAdapters;

	private View rootView;
	private LayoutInflater inflater;
	private Context context;
	private PagerSlidingTabStrip pagerSlidingTabStrip;
	public HashMap<String, Object> billboardInfos;
	private FocusAdapter focusAdapter;
	private IndexPagerAdapter fragmentPagerAdapter;
	private ScrollableLayout mScrollLayout;
	public ScrollableHelper scrollableHelper;
	/**
	 * Static, so it is shared by every instance of this fragment. releaseData sets it to null,
	 * which is why the delayed refresh callback checks it first.
	 */
	public static PtrClassicFrameLayout mPtrFrame;
	/**
	 * Two worker threads that run the data request started by a pull to refresh.
	 */
	private ExecutorService fixedThreadpool = Executors.newFixedThreadPool(2);
	private ScaleTransformer mTransformer;

	public IndexMainFragment() {
	}
	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_pagerheader, container, false);
		this.inflater = inflater;
		context = rootView.getContext();
		mScrollLayout = (ScrollableLayout) rootView.findViewById(R.id.scrollableLayout);
		vpAppView = (MyViewPager) rootView.findViewById(R.id.vpAppView);
		llDotView = (LinearLayout) rootView.findViewById(R.id.llDotView);
		vpFocusView = (UltraViewPager) rootView.findViewById(R.id.vpFocusView);
		pagerSlidingTabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pagerSlidingTabStrip);
		vpContentView = (ViewPager) rootView.findViewById(R.id.vpContentView);
		mPtrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.rotate_header_web_view_frame);

		scrollableHelper = mScrollLayout.getHelper();
		appPageAdapter = new AppPageAdapter();
		vpAppView.setAdapter(appPageAdapter);
		// Keeps up to six channel pages on each side of the current one alive, so switching tabs
		// does not destroy their fragments.
		vpContentView.setOffscreenPageLimit(6);
		vpFocusView.setOffscreenPageLimit(5);
		
		vpFocusView.setAutoMeasureHeight(true);
		// Side padding of 21 dp, together with clipToPadding and clipChildren set to false, lets
		// the neighbouring banners show at the edges, where the transformer shrinks them to 75% of
		// full size.
		vpFocusView.setPadding(Utils.dip2px(21), 0, Utils.dip2px(21), 0);
		mTransformer = new ScaleTransformer();
		vpFocusView.setPageTransformer(false, mTransformer);
		vpFocusView.setClipChildren(false);
		vpFocusView.setInfiniteLoop(true);
		vpFocusView.setClipToPadding(false);
		mTransformer.setMinScale(0.75f);
		// A margin of -1 dp makes adjacent banners overlap by 1 dp instead of leaving a gap.
		vpFocusView.setPageMargin(Utils.dip2px(-1));
		vpFocusView.setAutoScroll(10000, 800);
		
		updatePushAppView();
		initFragmentView();
		initAction();
		return rootView;
	}

	private void initAction(){
		vpAppView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                // With fewer than two pages the dot row is hidden, so nothing is recolored.
                // Otherwise all dots turn gray first and then only the selected one turns green,
                // and the bounds check covers a page index beyond the dot array.
                if (indicatorDots != null && indicatorDots.length > 1) {
					for (int n = 0; n < indicatorDots.length; n++) {
						indicatorDots[n].setBackgroundResource(R.drawable.ic_gray_dot);
					}

					if (i < indicatorDots.length) {
						indicatorDots[i].setBackgroundResource(R.drawable.ic_green_dot);
					}
				}
            }

			@Override
			public void onPageScrollStateChanged(int i) {

			}

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
        });
		vpContentView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int i) {
				// getItem returns the cached fragment for this position rather than a new one, so
				// the live page receives the scroll helper while it is shown.
				Fragment fragment = fragmentPagerAdapter.getItem(i);
	            if (fragment instanceof RecommendFragment) {
	                ((RecommendFragment) fragment).setScroll(scrollableHelper);
	            }else if (fragment instanceof CommonFragment) {
	                ((CommonFragment) fragment).setScroll(scrollableHelper);
	            }
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// The scrollable layout alone decides whether a pull may start a refresh.
				return mScrollLayout.canPtr();
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The request runs on the pool, off the UI thread.
				fixedThreadpool.execute(new Runnable() {
					@Override
					public void run() {
						ConfigJsonMainManager.getmInstance().requestLocalIndexData();
					}
				});
				
				// The indicator closes after 1500 ms whether or not the request has finished. The
				// null check covers releaseData clearing the static frame in the meantime.
				mPtrFrame.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mPtrFrame != null) {
							mPtrFrame.refreshComplete();
						}
					}
				}, 1500);
			}
		});
	}

	//头部View，当viewPager滑动时需要动态隐藏或者显示这些控件
	public void setView(RelativeLayout reMainView,LinearLayout llTopBar,RelativeLayout rlSearchLayout) {
		this.reMainView = reMainView;
		this.llTopBar = llTopBar;
		this.rlSearchLayout = rlSearchLayout;
	}

	/**
	 * Builds the carousel and the channel pages only when stored channel titles exist. Otherwise
	 * fragmentPagerAdapter stays null and updateIndexView skips its update.
	 */
	public void initFragmentView() {
		channelTitles = PreferenceUtil.getmInstance().getItemTitle("channelTitles");
		billboardInfos = PreferenceUtil.getmInstance().getIndexRecommend();
		if (channelTitles != null && channelTitles.size()>0) {
			focusAdapter = new FocusAdapter(context, vpFocusView, billboardInfos,reMainView);
			vpFocusView.setAdapter(focusAdapter);
			vpContentView.setCurrentItem(0);
			fragmentPagerAdapter = new IndexPagerAdapter(getChildFragmentManager(), channelTitles);
			vpContentView.setAdapter(fragmentPagerAdapter);
			pagerSlidingTabStrip.setViewPager(vpContentView);
			mScrollLayout.setHeadView(vpAppView,llTopBar,rlSearchLayout,vpFocusView);
			// The change listener is added later in initAction and only fires on a page change, so
			// page 0 is given the scroll helper here.
			ScrollAbleFragment fragment = (ScrollAbleFragment) fragmentPagerAdapter.getItem(0);
			if (fragment instanceof RecommendFragment) {
				((RecommendFragment) fragment).setScroll(scrollableHelper);
			}else if(fragment instanceof CommonFragment){
				((CommonFragment) fragment).setScroll(scrollableHelper);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void updateIndexView(){
		channelTitles = PreferenceUtil.getmInstance().getItemTitle("channelTitles");
		billboardInfos = PreferenceUtil.getmInstance().getIndexRecommend();
		if (channelTitles != null && channelTitles.size()>0 && fragmentPagerAdapter != null && pagerSlidingTabStrip != null && vpContentView != null && scrollableHelper != null) {

			if (appAdapters != null && appAdapters.size()>0) {
				for(PushAppAdapter appAdapter : appAdapters){
					appAdapter.notifyDataSetChanged();
				}
			}
			
			focusAdapter = new FocusAdapter(context,vpFocusView, billboardInfos,reMainView);
			vpFocusView.setAdapter(focusAdapter);
			vpContentView.setCurrentItem(0);
			// The pager adapter keeps the title list it got in initFragmentView. Only the new
			// banner map is passed on, and the adapter forwards it to every cached channel
			// fragment.
			fragmentPagerAdapter.updateData(billboardInfos);
			pagerSlidingTabStrip.setViewPager(vpContentView);
			ScrollAbleFragment fragment = (ScrollAbleFragment) fragmentPagerAdapter.getItem(0);
			if (fragment instanceof RecommendFragment) {
				((RecommendFragment) fragment).setScroll(scrollableHelper);
			}
			else if(fragment instanceof CommonFragment){
				((CommonFragment) fragment).setScroll(scrollableHelper);
			}
		}
		// Runs whether or not new data was applied, so a refresh always ends here too.
		if (mPtrFrame != null) {
			mPtrFrame.refreshComplete();
		}
	}
	
	/**
	 * 重新生成推荐App分页视图
	 */
	public void updatePushAppView() {
		createPushAppView();
	}

	
	private void createPushAppView(){
		// Both lists are emptied in place, so each call starts with no pages and no adapters.
		if (appAdapters == null) {
			appAdapters = new ArrayList<PushAppAdapter>();
		}else {
			appAdapters.clear();
		}
		if (hotAppViews == null) {
			hotAppViews = new ArrayList<View>();
		}else {
			hotAppViews.clear();
		}
		int start = 0;
		boolean ifGo = true;
		List<RecommendAppInfo.AppDetailInfo> appList = ConfigAppListManager.getInstance().getShowAppList();
		int num = appList.size();
		// 每页10个App，最后一页放剩余的App
		while(ifGo){
			// Trace for 25 apps: rest 10 < 25 takes items 0–9, then rest 20 < 25 takes 10–19.
			// Next, rest 30 is not below 25 and 30 - 25 = 5 ≤ 10, so items 20–24 form the last
			// page: 3 pages. With exactly 20 apps the second pass already lands in the last-page
			// branch, giving 2 full pages. With no apps that branch runs once and adds a single
			// empty grid, so there is one page and no dots.
			int rest = start + 10;
			if (num != 0 && rest < num) {
				List<RecommendAppInfo.AppDetailInfo> appDetailInfos = new ArrayList<RecommendAppInfo.AppDetailInfo>();
				for (int i = start; i < rest; i++) {
					appDetailInfos.add(appList.get(i));
				}
				start = rest;
				MyGridView gv = (MyGridView) inflater.inflate(R.layout.view_gridview_one, null);
				PushAppAdapter recentAppAdapter = new PushAppAdapter(context, appDetailInfos);
				appAdapters.add(recentAppAdapter);
				gv.setAdapter(recentAppAdapter);
				hotAppViews.add(gv);
			}else if((rest-num) <= 10){
				List<RecommendAppInfo.AppDetailInfo> appDetailInfos = new ArrayList<RecommendAppInfo.AppDetailInfo>();
				for (int i = start; i < appList.size(); i++) {
					appDetailInfos.add(appList.get(i));
				}
				start = appList.size() - 1;
				ifGo = false;
				MyGridView gv = (MyGridView) inflater.inflate(R.layout.view_gridview_one, null);
				PushAppAdapter recentAppAdapter = new PushAppAdapter(context, appDetailInfos);
				appAdapters.add(recentAppAdapter);
				gv.setAdapter(recentAppAdapter);
				hotAppViews.add(gv);
			}else {
				ifGo = false;
			}
		}
		// The pager gets the new page list first; dots are then shown only for two or more pages.
		appPageAdapter.updateDateViews(hotAppViews);
		int pageNum = hotAppViews.size();
		if (pageNum > 1) {
			llDotView.setVisibility(View.VISIBLE);
			createDotView(pageNum);
		}else {
			llDotView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Makes one dot per page, green at currentPosition and gray elsewhere. The array is replaced,
	 * so onPageSelected always colors the dots currently shown.
	 */
	private void createDotView(int pageNum){
		llDotView.removeAllViews();
		indicatorDots = new ImageView[pageNum];
		for (int i = 0; i < pageNum; i++) {
			View rootView = inflater.inflate(R.layout.view_imageview_item, null);
			ImageView view = (ImageView) rootView.findViewById(R.id.ivDot);
			indicatorDots[i] = view;
			if (i == currentPosition) {
				indicatorDots[i].setBackgroundResource(R.drawable.ic_green_dot);
			}else {
				indicatorDots[i].setBackgroundResource(R.drawable.ic_gray_dot);
			}
			llDotView.addView(rootView);
		}
	}

	/**
	 * shutdownNow interrupts a running refresh request. The method then drops the pager adapter
	 * with its cached fragments and clears the static pull-to-refresh frame. Each step checks for
	 * null, so a second call does nothing.
	 */
	public void releaseData(){
		if (fixedThreadpool != null) {
			fixedThreadpool.shutdownNow();
			fixedThreadpool = null;
		}
		if (fragmentPagerAdapter != null) {
			fragmentPagerAdapter.releaseData();
			fragmentPagerAdapter = null;
		}
		if (mPtrFrame != null) {
			mPtrFrame.removeAllViews();
			mPtrFrame = null;
		}
	}

	/**
	 * true stops the carousel's auto scrolling; false restarts it with the same arguments used in
	 * onCreateView. Nothing happens before the carousel view exists.
	 */
	public void setScrollAnimation(boolean isStop){
		if (vpFocusView != null) {
			if (isStop) {
				vpFocusView.disableAutoScroll();
			}else {
				vpFocusView.setAutoScroll(10000, 800);
			}
		}
	}
	
}
