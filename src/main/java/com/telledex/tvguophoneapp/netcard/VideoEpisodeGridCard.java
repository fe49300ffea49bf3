/*
 * Shows a video's episodes as numbered grids split into sections of 50, with a horizontal strip of
 * range tabs above a ViewPager that has one grid page per section. Episode data comes from the
 * shared NativeVideoDataManager: updateData starts a request, and onResponseSuccessData stores the
 * returned album plus a map of per-section data, then calculateData sizes both adapters and
 * selects the current episode. The tab strip, the pager and the nested scroll host are kept in
 * step through mCurrentEpisode, mAllNum and mGridMap. Clicking a grid cell reports the chosen
 * episode to the host context when that context implements the episode listener.
 */
package com.telledex.tvguophoneapp.netcard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.interfaces.INotifySelectEpisodeListener;
import com.telledex.tvguophoneapp.interfaces.IViewCard;
import com.telledex.tvguophoneapp.manager.NativeVideoDataManager;
import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.model.IqiyiAlbumInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.HorizontalListView;
import com.telledex.tvguophoneapp.view.NestedLinearLayout;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

/**
 * Takes data from the manager through onResponseSuccessData and onResponseFailData, and takes
 * selection commands from the host through the IViewCard methods.
 */
public class VideoEpisodeGridCard<T> implements IViewCard<T>, NativeVideoDataManager.INativeDataCallback{

	
	private static final String TAG = VideoEpisodeGridCard.class.getSimpleName();
	
	// 大区间每tab包含50个item
	private static final int SECTION_ITEM_MAX_COUNT = 50;
	@Override
	public View getView() {
		
		return mView;
	}

	private Context mContext;
	
	private View mView;
	
	private HorizontalListView mHorListView;

	
	private ViewPager mPagerView;
	
	private MyPagerAdapter mMyPagerAdapter;
	private MyGridAdatper mHorAdapter;
	/**
	 * Grid page views keyed by 0-based tab position, each tagged with its MyGridAdatper; the pager
	 * adapter fills this map lazily and reuses the stored views.
	 */
	private SparseArray<View> mGridMap;
	
	private IqiyiAlbumInfo mIqiyiAlbumInfo;
	/**
	 * Per-section album data keyed by 1-based tab number, as handed over by the data manager.
	 */
	private SparseArray<IqiyiAlbumInfo> mMapInfo;
	
	private int mIqiyiPageNum = 1;
	private NestedLinearLayout mNestedLinearLayout;
	
	/**
	 * Count reported by the manager for the album document, used for the header text and to decide
	 * whether the single full list is complete.
	 */
	private int mTotalVideoCount;
	/**
	 * 1-based episode number that the grids highlight and that calculateData selects.
	 */
	private int mCurrentEpisode;
	
	/**
	 * Passed to every list request and also required before calculateData notifies the host of the
	 * selected episode.
	 */
	private boolean isRequest;
	
	
	private TextView mTitleText;
	private TextView mUpdateEpisodeText;
	
	private int mColorType;
	// 水平tab列表中每条item的颜色
	private int mHorItemColor;
	// grid中每条item的颜色
	private int mGridItemColor;
	
	/**
	 * Mode tags for MyGridAdatper: 1 renders range tabs, 2 renders the episode cells of one
	 * section.
	 */
	private static int TYPE_HOR_TAG = 1;
	private static int TYPE_GRID_TAG = 2;
	
	/**
	 * 
	 * @param mContext				context信息
	 * @param mColorType			颜色类型，决定标题是否显示及item的颜色
	 * @param defaultEpisode		默认选择集数	
	 */
	public VideoEpisodeGridCard(Context mContext, int mColorType, int defaultEpisode, boolean request) {
		super();
		this.mCurrentEpisode = defaultEpisode;
		this.mContext = mContext;
		this.isRequest = request;
		this.mColorType = mColorType;
		NativeVideoDataManager.getmInstance().addListener(this);
		// initView must run before initAction because the listeners are attached to the views that
		// initView finds.
		initView();
		initAction();
	}

	private void initView(){
		mGridMap = new SparseArray<>();
		LayoutInflater lif = LayoutInflater.from(mContext);
		mView = lif.inflate(R.layout.view_episode_grid_card, null);
		mUpdateEpisodeText = (TextView) mView.findViewById(R.id.epsiodeContentId);
		mTitleText = (TextView) mView.findViewById(R.id.epsiodeTitleId);
		mPagerView = (ViewPager) mView.findViewById(R.id.epsiodeViewPagerId);
		mHorListView = (HorizontalListView) mView.findViewById(R.id.lvHorizontal);
		mHorAdapter = new MyGridAdatper(lif, -1, TYPE_HOR_TAG);
		mHorListView.setAdapter(mHorAdapter);
		mPagerView.setAdapter(mMyPagerAdapter = new MyPagerAdapter(lif));
		
		// The colour type controls whether the header texts are shown and sets the tab and cell
		// text colours (grey tones in the detail layout, white otherwise).
		mTitleText.setVisibility(mColorType == VideoNativeDetailActivity.FLAG_DETAIL_EPISODE_TAG ? View.VISIBLE : View.GONE);
		mUpdateEpisodeText.setVisibility(mColorType == VideoNativeDetailActivity.FLAG_DETAIL_EPISODE_TAG ? View.VISIBLE : View.GONE);
		mHorItemColor = mColorType == VideoNativeDetailActivity.FLAG_DETAIL_EPISODE_TAG ? 0xff999999 : 0xffffffff;
		mGridItemColor = mColorType == VideoNativeDetailActivity.FLAG_DETAIL_EPISODE_TAG  ? 0xff333333 : 0xffffffff;
		
		// Inside the detail activity, the card root is handed to the nested layout so that it can
		// coordinate scrolling with the grids.
		if(mContext != null && mContext instanceof VideoNativeDetailActivity){
			mNestedLinearLayout = ((VideoNativeDetailActivity) mContext).getmDetailRView();
			if(mNestedLinearLayout != null){
				mNestedLinearLayout.setmSubView(mView);
			}
			
		}
	}

	/**
	 * Tells the nested layout which GridView is now scrollable, using the first child of the
	 * cached page for that position; it does nothing if the page has not been created yet.
	 */
	private void setNestSubView(int postion){
		if(mGridMap != null && mGridMap.get(postion) != null){
			ViewGroup subView = (ViewGroup) mGridMap.get(postion);
			if(subView != null){
				View root = subView.getChildAt(0);
				if(root instanceof GridView && mNestedLinearLayout != null){
					mNestedLinearLayout.setmCanScrollView(root);
				}
			}
		}
	}
	private void initAction(){
		// Tapping a range tab highlights it, switches the pager to the same index and hands the
		// new page's grid to the nested layout.
		mHorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(mHorAdapter != null)
					mHorAdapter.setHorListmCurrentIndex(position);
				if(mPagerView != null){
					mPagerView.setCurrentItem(position);
					setNestSubView(position);
				}
				
				
			}
		});
		
		mPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				setNestSubView(position);
				if(mHorAdapter != null){
					mHorAdapter.setHorListmCurrentIndex(position);
				}
				
				// Posted so that the centring code reads child positions and widths after the list
				// has laid out the new selection.
				mHorListView.post(new Runnable() {
					@Override
					public void run() {
						scrollToCenterForTabItem(position);
						mHorAdapter.notifyDataSetChanged();
					}
				});
				// Redraws the newly shown page so that its highlight matches mCurrentEpisode,
				// which may have changed while the page was off screen.
				if(mGridMap != null && mGridMap.get(position) != null){
					View subView = mGridMap.get(position);
					if(subView != null && subView.getTag() != null){
						try {
							MyGridAdatper gridAdatper = (MyGridAdatper) subView.getTag();
							if(gridAdatper != null){
								gridAdatper.notifyDataSetChanged();
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
	}
	
	@Override
	public void releaseData() {
		mContext = null;
		mIqiyiAlbumInfo = null;
	}

	/**
	 * 将AlbumDocInfo中的视频列表转换为IqiyiAlbumInfo
	 */
	private void composeVideo(AlbumInfo.AlbumDocInfo docInfo){
		// An entry is added even for a null source item, so list index i still matches source
		// position i (episode i+1).
		List<AlbumInfo.VideoInfo> videoList = docInfo.videoinfos;
		if(videoList != null && videoList.size() != 0){
			LogUtil.d(TAG, "composeListVideo start");
			long startTime = System.currentTimeMillis();
			mIqiyiAlbumInfo = new IqiyiAlbumInfo();
			mIqiyiAlbumInfo.site = docInfo.siteId;
			mIqiyiAlbumInfo.doc_id = docInfo.doc_id;
			List<IqiyiAlbumInfo.IqiyiVideoInfo> videoInfos = new ArrayList<>();
			mIqiyiAlbumInfo.video_info = videoInfos;
			for(int i = 0; i < videoList.size(); i++){
				IqiyiAlbumInfo.IqiyiVideoInfo item = new IqiyiAlbumInfo.IqiyiVideoInfo();
				AlbumInfo.VideoInfo videoInfo = videoList.get(i);
				if(videoInfo != null){
					item.title = videoInfo.itemTitle;
					item.year = "" + videoInfo.year;
					item.album_id = videoInfo.albumId;
					item.image_url = videoInfo.itemHImage;
					item.sub_name = videoInfo.subTitle;
					item.play_url = videoInfo.itemLink;
					item.play_order = "" + videoInfo.playedNumber;
					item.is_vip = videoInfo.is_vip;
					item.tv_id = videoInfo.tvId;
					item.qipu_id = videoInfo.tvId;
					item.album_id = videoInfo.albumId;
				}
				videoInfos.add(item);
			}
			LogUtil.d(TAG, "composeListVideo end use time:" + (System.currentTimeMillis() - startTime));
		}
	}

	/**
	 * Rebuilds the album from the document's embedded video list and lays it out only when at
	 * least one entry resulted; the boolean tells the caller whether that happened.
	 */
	private boolean usePreviousData(AlbumInfo.AlbumDocInfo docInfo){
		composeVideo(docInfo);
		boolean used;
		if(mIqiyiAlbumInfo != null && mIqiyiAlbumInfo.video_info != null && mIqiyiAlbumInfo.video_info.size() > 0){
			disposeResponse();
			used = true;
		}else{
			used = false;
		}
		return used;
	}

	@Override
	public void updateData(T obj) {
		
		// Records the total count for the header and asks the manager for the first section; the
		// layout then happens in onResponseSuccessData.
		if(obj != null && obj instanceof AlbumInfo.AlbumDocInfo){
			AlbumInfo.AlbumDocInfo docInfo = (AlbumInfo.AlbumDocInfo) obj;
			mTotalVideoCount = NativeVideoDataManager.getmInstance().getAllNum(docInfo);
			NativeVideoDataManager.getmInstance().requestVideoList(false, 1, false, isRequest);
		}
	}
	
	/**
	 * Picks the header wording by comparing the episode count with the total, for example 30 of 40
	 * gives the "updating" text with both numbers, while equal counts give the "all" text.
	 */
	private void setUpdateEpisodeText(int episodeNumber){
		mTitleText.setText(R.string.choose_episode);
		// Without a known total, the count becomes the total, so the next check takes the "all
		// episodes" branch.
		if(mTotalVideoCount == 0 && episodeNumber > 0)
			mTotalVideoCount = episodeNumber;
		
		if(episodeNumber == mTotalVideoCount){
			mUpdateEpisodeText.setText(String.format(Utils.getResources().getString(R.string.video_detail_episode_all_text), "" + mTotalVideoCount));
		}else if(episodeNumber < mTotalVideoCount){
			String updateText = Utils.getResources().getString(R.string.video_detail_episode_updating_text) + Utils.getResources().getString(R.string.video_detail_episode_updating_two_text);
			mUpdateEpisodeText.setText(String.format(updateText, "" + episodeNumber, "" + mTotalVideoCount));
		}else if(episodeNumber > 0 && mTotalVideoCount > 0 && episodeNumber > mTotalVideoCount){
			mUpdateEpisodeText.setText(String.format(Utils.getResources().getString(R.string.video_detail_episode_all_text), "" + episodeNumber));
		}else if(episodeNumber > 0){
			mUpdateEpisodeText.setText(String.format(Utils.getResources().getString(R.string.video_detail_episode_updating_text), "" + episodeNumber));
		}else{
			mTitleText.setText("");
		}
		
		
		
	}
	
	/**
	 * Last measured tab width in pixels, kept between scroll calls; when nothing is measured, 48dp
	 * is used instead.
	 */
	int dianx = 0;
	
	/**
	 * 选中集数
	 * @param episodeNumber
	 */
	@Override
	public void selectEpisode(int episodeNumber, IqiyiAlbumInfo.IqiyiVideoInfo item) {
		// Episode 80 gives index (80-1)/50 = 1, the second tab and page; numbers outside
		// 1..mAllNum are ignored.
		if(episodeNumber > 0 && episodeNumber <= mAllNum && mAllNum > 0){
			// 每个tab包含第 tab*50+1 到 tab*50+50 集
			int index = (episodeNumber - 1) / SECTION_ITEM_MAX_COUNT;
			mHorAdapter.setHorListmCurrentIndex(index);
			mPagerView.setCurrentItem(index);
			setNestSubView(index);
			// mCurrentEpisode is updated and the page's grid is redrawn on the UI thread; this
			// step is skipped when the context is not an Activity.
			if(mContext != null && mContext instanceof Activity){
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						View view = mGridMap.get(index);
						LogUtil.d(TAG, "get item grid selectIndex:" + index + " episode:" + episodeNumber);
						mCurrentEpisode = episodeNumber;
						if(view != null && view.getTag() != null){
							MyGridAdatper adapter = (MyGridAdatper) view.getTag();
							if(adapter != null)
								adapter.notifyDataSetChanged();
						}
					}
				});
				
			}
		}
		
	}
	
	@Override
	public boolean isRequest() {
		return isRequest;
	}

	/**
	 * 选中的tab靠近可见区域边缘时，将列表滚动一个item的宽度
	 *
	 */
	private void scrollToCenterForTabItem(int selectPos){
		
		// Scrolls the strip by one tab width when the selected tab is at or next to either visible
		// edge, so that neighbouring tabs come into view.
		View view = mHorListView.getChildAt(selectPos);
		if(view != null){
			dianx = view.getWidth();
		}
		if(dianx == 0)
			dianx = Utils.dip2px(48.0F);
		int totalW = mHorListView.getWidth();
		// How many tabs fit across the strip, used below to estimate the first visible position.
		int numOfCount = totalW / dianx;
		int firstVisiblePos = mHorListView.getFirstVisiblePosition();
		int lastVisiblPos = mHorListView.getLastVisiblePosition();
		
		// 初始化的时候，当前位置为0, 修改firstVisiblePos为时正确的最小值
		if(firstVisiblePos == 0){
			firstVisiblePos = lastVisiblPos - numOfCount;
		}
		
		// 当前选中位置 等于最左边位置 或者 次左 位置
		if(firstVisiblePos == selectPos || firstVisiblePos + 1 == selectPos){
			mHorListView.scrollBy(-1 * dianx);
		}else if(lastVisiblPos == selectPos || lastVisiblPos - 1 == selectPos){
			 // 当前选中位置 等于 最右边位置 或者 次右位置
			mHorListView.scrollBy(dianx);
		}
	}
	
	private void disposeResponse(){
		if(mIqiyiAlbumInfo != null){
			calculateData(mIqiyiAlbumInfo);
		}
	}
	
	private int mAllNum;
	private void calculateData(IqiyiAlbumInfo mIqiyiAlbumInfo){
		if(mIqiyiAlbumInfo != null){
			// With 120 episodes, hSize = ceil(120/50) = 3 tabs, so the strip is shown; with 50 or
			// fewer it is hidden and the title gets bottom padding instead.
			mAllNum = mIqiyiAlbumInfo.total_video_number;
			
			int hSize = (int) Math.ceil(mAllNum / (double)SECTION_ITEM_MAX_COUNT) ;
			mHorListView.setVisibility(hSize > 1 ? View.VISIBLE : View.GONE);
			mTitleText.setPadding(0, 0, 0, hSize > 1 ? 0 : Utils.dip2px(15.0F));
			if(mMyPagerAdapter != null){
				mMyPagerAdapter.setmNum(hSize);
			}
			
			if(mHorAdapter != null){
				mHorAdapter.setmNum(hSize);
				// Each new layout resets the tab highlight to 0; the selectEpisode call below then
				// moves it to the current episode's section.
				mHorAdapter.setHorListmCurrentIndex(0);
			}
			
			setUpdateEpisodeText(mAllNum);
			
			// The host is notified only when the current episode exists, its section data is
			// already cached, and isRequest is set; the true flag separates this automatic pick
			// from a grid click, which passes false.
			if(mAllNum >= mCurrentEpisode){
				selectEpisode(mCurrentEpisode, null);
				int realIndex = mCurrentEpisode  - 1;
				int[] position = getTabIndex(mCurrentEpisode);
				IqiyiAlbumInfo info = getInfoFromMap(position);
				IqiyiAlbumInfo.IqiyiVideoInfo item = getVideoInfoItem(info, position);
				if(item != null && mContext != null && mContext instanceof INotifySelectEpisodeListener && isRequest){
					((INotifySelectEpisodeListener) mContext).notifySelectEpisode(realIndex + 1, item, true, info.site, info.doc_id);
					
				}
			}
		}
	}
	/**
	 * 用于按照实际的集数判别所在的tab
	 * 例如：第50集在tab 1 中的index为：49
	 * @param cEpisode
	 * @return 返回值: 下标0， 大区所在的tab **和展示的标题无关**
	 * 					下标1， 和大区link对应的小视频选集位置，例如：第50集在当前normalCount大区所在位置为49 index
	 * 					而第80集 在当前normalCount大区所在位置为29 index
	 */
	private int[] getTabIndex(int cEpisode){
		int tabIndex = 1;
		int normalCount = 0;
		if(cEpisode > 0 ){
			if(cEpisode <= SECTION_ITEM_MAX_COUNT){
				tabIndex = 1;
				normalCount = cEpisode - 1;
			}else{
				// Episode 100 gives tab ceil(100/50) = 2 with remainder 0, so the index becomes
				// 49; episode 80 gives tab 2 and index 80%50-1 = 29.
				tabIndex =  (int) Math.ceil((cEpisode) / (float)SECTION_ITEM_MAX_COUNT);
				normalCount = (cEpisode) % SECTION_ITEM_MAX_COUNT;
				if(normalCount == 0){
					normalCount = SECTION_ITEM_MAX_COUNT - 1;
				}else{
					--normalCount;
				}
			}
		}
		
		int[] result = new int[]{tabIndex, normalCount};
		return result;
	}
	
	
	/**
	 * When the section is not cached, a request for that tab is made and null is returned, so the
	 * caller skips the notification this time.
	 */
	private IqiyiAlbumInfo getInfoFromMap(int[] tabIndex){
		IqiyiAlbumInfo info = null;
		if(mMapInfo != null && tabIndex != null && tabIndex.length == 2){
			info = mMapInfo.get(tabIndex[0]);
			if(info == null){
				NativeVideoDataManager.getmInstance().requestVideoList(false, tabIndex[0], true, isRequest);
			}
		}
		return info;
	}
	
	
	/**
	 * 获取当前集数内容
	 * @param index
	 */
	private IqiyiAlbumInfo.IqiyiVideoInfo getVideoInfoItem(IqiyiAlbumInfo info, int[] index){
		IqiyiAlbumInfo.IqiyiVideoInfo item = null;
		if(index != null && index.length == 2){
			// Guards against a section shorter than the requested in-section index.
			if(info != null && info.video_info != null && info.video_info.size() > 0 && info.video_info.size() > index[1]){
				item = info.video_info.get(index[1]);
			}
		}
		
		return item;
	}
	
	@Override
	public void updateLoginView() {
	}

	
	
	@Override
	public void locationEpisodeForTvid(String tvid) {
		// Sets the current episode to the first entry whose tv_id matches; if nothing matches, the
		// episode stays the same but the layout is still redone.
		if (mIqiyiAlbumInfo != null && mIqiyiAlbumInfo.video_info != null) {
			for (int i = 0; i < mIqiyiAlbumInfo.video_info.size(); i++) {
				IqiyiAlbumInfo.IqiyiVideoInfo videoInfo = mIqiyiAlbumInfo.video_info.get(i);
				if (videoInfo != null && !Utils.isEmptyOrNull(videoInfo.tv_id) && videoInfo.tv_id.equals(tvid)) {
					mCurrentEpisode = i + 1;
					break;
				}
			}
			disposeResponse();
		}
	}

	@Override
	public List<IqiyiAlbumInfo.IqiyiVideoInfo> getIqiyiInfoList() {
		List<IqiyiAlbumInfo.IqiyiVideoInfo> infoList = null;

		// Uses the full list when its size equals the reported total; otherwise joins the cached
		// sections in ascending key order, skipping empty ones.
		if (mIqiyiAlbumInfo != null && mIqiyiAlbumInfo.video_info.size() == mTotalVideoCount) {
			infoList = mIqiyiAlbumInfo.video_info;
			
		} else if (mMapInfo != null && mMapInfo.size() > 0) {
			infoList = new ArrayList<>();
			for (int index = 0; index < mMapInfo.size(); index++) {
				 int key = mMapInfo.keyAt(index);
				 IqiyiAlbumInfo tmpIqiyiAlbumInfo = mMapInfo.get(key);
				 if (tmpIqiyiAlbumInfo != null && tmpIqiyiAlbumInfo.video_info != null && tmpIqiyiAlbumInfo.video_info.size() > 0)
					 infoList.addAll(tmpIqiyiAlbumInfo.video_info);
			}
		}
		
		return infoList;
	}

	@Override
	public void nextEpisode() {
		// Advances without a bound check; calculateData selects the episode only while it stays
		// within mAllNum.
		mCurrentEpisode++;
		disposeResponse();
	}
	
	@Override
	public void onResponseSuccessData(IqiyiAlbumInfo info, SparseArray<IqiyiAlbumInfo> mapInfo, boolean uiNeedShow) {
		// The first response becomes the album used for later layouts; later responses update only
		// the section map and redraw only when uiNeedShow is set.
		mMapInfo = mapInfo;
		
		if (mIqiyiAlbumInfo == null) {
			mIqiyiAlbumInfo = info;
			disposeResponse();
		} else if (uiNeedShow) {
			disposeResponse();
		}
		
	}


	@Override
	public void onResponseFailData(final AlbumInfo.AlbumDocInfo docInfo, int code) {
		// Code 0 falls back to a web page: link and title come from the album fields, or from
		// video_lib_meta when those are empty, and the activity is then closed; an exception
		// leaves empty strings.
		if(mContext instanceof Activity && code == 0){
			((Activity) mContext).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					String url = "";
					String title = "";
					try {
						if (Utils.isEmptyOrNull(docInfo.albumLink)) {
							url = docInfo.video_lib_meta.link;
						} else {
							url = docInfo.albumLink;
						}
						
						if (Utils.isEmptyOrNull(docInfo.albumTitle)) {
							title = docInfo.video_lib_meta.title;
						} else {
							title = docInfo.albumTitle;
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					VideoNativeDetailActivity.jumpToWebActivity(new VideoNativeDetailActivity.BuilderParam().setVideoUrl(url).setTitle(title).setContext(mContext));
					((Activity) mContext).finish();
				}
			});
			
		}
		
	}




	/**
	 * Supplies one grid page per section, and the count is set by calculateData.
	 */
	class MyPagerAdapter extends PagerAdapter{

		private int mNum;
		private LayoutInflater mInflater;
		public MyPagerAdapter(LayoutInflater mInflater){
			this.mInflater = mInflater;
		}
		public MyPagerAdapter(){

		}
		public void setmNum(int num){
			this.mNum = num;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return mNum;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are built once per position and kept in mGridMap, so the same views come back
			// on later visits.
			View view = mGridMap.get(position);
			if(view == null){
				view = createGrid(mInflater, position);
				mGridMap.put(position, view);
			}
			
			container.addView(view);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays cached in mGridMap for the next instantiateItem.
			View view = mGridMap.get(position);
			if(view != null)
				container.removeView(view);
		}

	}

	/**
	 * 创建grid布局
	 * @param inflater
	 * @param tabIndex 当前tab位置，默认：0 [0, mNum)
	 */
	private View createGrid(LayoutInflater inflater, int tabIndex){
		View view = inflater.inflate(R.layout.view_episode_grid_card_grid_layout, null);
		GridView mGridView = (GridView)view.findViewById(R.id.gvEpisodes);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		final MyGridAdatper adapter = new MyGridAdatper(inflater, tabIndex, TYPE_GRID_TAG);
		// 该tab的数据尚未缓存时请求
		if (mMapInfo == null || mMapInfo.get(tabIndex + 1) == null) {
			// The 0-based pager position is converted to the 1-based section key that the manager
			// and mMapInfo use.
			NativeVideoDataManager.getmInstance().requestVideoList(false, tabIndex + 1, false, isRequest);
		}
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The episode number is parsed back from the cell's text, so the cell label must
				// remain a plain integer.
				ViewHolder holder = (ViewHolder) view.getTag();
				if(holder != null && holder.listTextId != null){
					
					String content = (String) holder.listTextId.getText();
					
					if(!Utils.isEmptyOrNull(content)){
						int index = Integer.parseInt(content) - 1;
						mCurrentEpisode = index + 1;
						int[] tabIndex = getTabIndex(mCurrentEpisode);
						IqiyiAlbumInfo info = getInfoFromMap(tabIndex);
						IqiyiAlbumInfo.IqiyiVideoInfo item = getVideoInfoItem(info, tabIndex);
						if(item != null && mContext != null && mContext instanceof INotifySelectEpisodeListener){
							((INotifySelectEpisodeListener) mContext).notifySelectEpisode(index + 1, item, false, info.site, info.doc_id);
							
						}
						
						if(adapter != null)
							adapter.notifyDataSetChanged();
					}
				}
			}
		});
		mGridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// The adapter is stored as the page's tag so that page-change and selection code can
		// redraw this grid.
		view.setTag(adapter);
		
		
		return view;
	}

	class ViewHolder{
		TextView listTextId;
		LinearLayout outLayout;
		FrameLayout imgFrameLayout;
		ImageView ivPlay;
		
		ImageView textLine;
	}
	/**
	 * Works in two modes chosen by the type tag: range tabs, where mNum is the tab count, or the
	 * cells of one section, where mHorIndex is the 0-based section.
	 */
	public class MyGridAdatper extends BaseAdapter{

		private int mNum;
		private int mCurrentIndex = -1;
		private LayoutInflater mInflater;
		
		private int mHorIndex;
		private int mType;
		public MyGridAdatper(){}
		public MyGridAdatper(LayoutInflater mInflater, int horIndex, int type){
			this.mInflater = mInflater;
			this.mHorIndex = horIndex;
			this.mType = type;
		}
		public void setmNum(int num){
			this.mNum = num;
			notifyDataSetChanged();
		}

		public void setHorListmCurrentIndex(int currentIndex){
			this.mCurrentIndex = currentIndex;
			notifyDataSetChanged();

		}

		@Override
		public int getCount() {
			if(mType == TYPE_HOR_TAG){
				return mNum;
			}else{
				int tabNum;
				// Gives 50 for a full section and the remainder for the last one, for example 120
				// episodes gives section 2 a count of 20.
				if(mHorIndex * SECTION_ITEM_MAX_COUNT + SECTION_ITEM_MAX_COUNT <= mAllNum){
					tabNum = SECTION_ITEM_MAX_COUNT;
				}else{
					tabNum = mAllNum % SECTION_ITEM_MAX_COUNT;
				}
				return tabNum;
			}
			
		}

		@Override
		public Object getItem(int position) {
			int index = mType == TYPE_GRID_TAG ? mNum * mHorIndex + position : position;
			return index;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				if(mType == TYPE_GRID_TAG){
					convertView = mInflater.inflate(R.layout.view_episode_grid_item, null);
					holder.listTextId = (TextView) convertView.findViewById(R.id.listTextId);
					holder.outLayout = (LinearLayout) convertView.findViewById(R.id.itemLayoutId);
					holder.imgFrameLayout = (FrameLayout) convertView.findViewById(R.id.itemFLId);
				}else if(mType == TYPE_HOR_TAG){
					convertView = mInflater.inflate(R.layout.view_episode_grid_hor_item, null);
					holder.listTextId = (TextView) convertView.findViewById(R.id.itemTextId);
					holder.textLine = (ImageView) convertView.findViewById(R.id.itemLineId);
					// The first and last tabs lose their outer padding so that the strip starts
					// and ends flush.
					if(position == 0){
						int padding = holder.listTextId.getPaddingRight();
						holder.listTextId.setPadding(0, 0, padding, 0);
						holder.textLine.setPadding(0, 0, padding, 0);
					}else if(position == mNum - 1){
						int padding = holder.listTextId.getPaddingLeft();
						holder.listTextId.setPadding(padding, 0, 0, 0);
						holder.textLine.setPadding(padding, 0, 0, 0);
					}
				}
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			
			fillView(mType, holder, position);
			
			return convertView;
		}
		private void fillView(int type, ViewHolder holder, int position){
			if(type == TYPE_HOR_TAG){
				// With 120 episodes, the labels read "1 - 50", "51 - 100" and "101 - 120", so the
				// last tab is capped at mAllNum.
				if(position * SECTION_ITEM_MAX_COUNT + SECTION_ITEM_MAX_COUNT > mAllNum){
					holder.listTextId.setText((position * SECTION_ITEM_MAX_COUNT + 1) + " - " + mAllNum);
				}else{
					holder.listTextId.setText((position * SECTION_ITEM_MAX_COUNT + 1) + " - " + (position * SECTION_ITEM_MAX_COUNT +  SECTION_ITEM_MAX_COUNT));
				}
				
				
				holder.listTextId.setTextColor(position == mCurrentIndex ? 0xff0bbf06 : mHorItemColor);
				holder.textLine.setVisibility(position == mCurrentIndex ? View.VISIBLE : View.INVISIBLE);
			}else if(type == TYPE_GRID_TAG){
				// Section 1, cell 3 shows 1*50+1+3 = 54, and the cell is coloured green when that
				// number equals mCurrentEpisode.
				int number = mHorIndex * SECTION_ITEM_MAX_COUNT + 1 + position;
				holder.listTextId.setText(number + "");
				holder.listTextId.setTextColor(number == mCurrentEpisode ? 0xff4ec738 : mGridItemColor);
				holder.outLayout.setBackgroundResource(R.drawable.video_episode_item_selector);
				holder.imgFrameLayout.setBackgroundResource(mColorType == VideoNativeDetailActivity.FLAG_DETAIL_EPISODE_TAG ? R.drawable.video_item_conner_background : R.drawable.video_item_conner_right_background);
			}
			
		}
	}


}
