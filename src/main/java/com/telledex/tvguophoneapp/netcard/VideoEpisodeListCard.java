/*
 * Builds an episode picker card: a horizontal strip of year tabs above a ViewPager that has one
 * ListView page per year. Album data arrives through NativeVideoDataManager callbacks, which the
 * constructor registers and updateData requests. disposeResponse then groups the episodes by year
 * in sparseList, and calculateData sizes both adapters and selects the current episode. Tab clicks
 * move the pager, and page changes move the tab highlight and scroll the strip. Episode numbers
 * are 1-based across the whole album, and mHorList, mSparseNumMap and mSparseListMap together map
 * each one to a tab and a row.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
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
import java.util.Collections;
import java.util.List;

import tv.landerel.androidphone.R;

public class VideoEpisodeListCard<T> implements IViewCard<T>, NativeVideoDataManager.INativeDataCallback {
    private static final String TAG = VideoEpisodeListCard.class.getSimpleName();
	/**
	 * Album whose video_info list is the flat, ordered episode list. Each successful response
	 * replaces it, and it is null until one arrives.
	 */
	private IqiyiAlbumInfo mIqiyiAlbumInfo;

	private ViewPager mPagerView;
	private TextView mUpdateEpisodeText;
	private TextView mTitleText;

	/**
	 * Page views built by MyPagerAdapter, keyed by page index. Each view's tag holds its
	 * MyListAdatper, and views stay here after destroyItem, so each page is inflated once and then
	 * reused.
	 */
	private SparseArray<View> mListMap;

	private int mAllNum;//所有集数

	private Context mContext;

	/**
	 * 1-based episode that is highlighted. fillView compares it with getIndexForPosition + 1 for
	 * each row.
	 */
	private int mCurrentEpisode;
	/**
	 * Adapter modes: 1 for the year tab strip, 2 for the per-year episode lists.
	 */
	private static int TYPE_HOR_TAG = 1 ;
	private static int TYPE_LIST_TAG = 2;


	/**
	 * Text colors chosen in initView from mColorType: grays for the detail-page style, white
	 * otherwise.
	 */
	private int mHorItemColor,mItemTextNoSelectColor;
	private int mColorType;

    private VideoEpisodeListCard.MyPagerAdapter mMyPagerAdapter;

	private VideoEpisodeListCard.MyListAdatper mHorAdapter;

	private View mView;

	private HorizontalListView mHorListView;

	private int mTotalVideoCount;

	/**
	 * Passed on to the data manager request, and also gates the notifySelectEpisode call in
	 * calculateData.
	 */
	private boolean isRequest;

	/**
	 * Episodes grouped by year key, one list per tab.
	 */
	private SparseArray<List<IqiyiAlbumInfo.IqiyiVideoInfo>> mSparseListMap;
	/**
	 * Episode count per year key. It turns a tab index plus a row into a flat episode index.
	 */
	private SparseArray<Integer> mSparseNumMap;
	/**
	 * Year keys in tab order. sparseList reverses the ascending SparseArray key order, so tab 0 is
	 * the largest year.
	 */
	private List<Integer> mHorList;

	/**
	 * Host layout from the detail activity. It receives this card's root view and, per page, the
	 * ListView it may pass scrolling to.
	 */
	private NestedLinearLayout mNestedLinearLayout;


	/**
	 * Registers as a data callback before building views. Nothing is listed until updateData sends
	 * a request and a response reaches onResponseSuccessData.
	 */
	public VideoEpisodeListCard(Context context, int colorType, int episode, boolean isRequest) {
		mCurrentEpisode = episode ;
		mContext = context;
		this.isRequest = isRequest;
		mColorType = colorType;
        NativeVideoDataManager.getmInstance().addListener(this);
		initView();
		initAction();
	}

	private void initView() {
		mListMap = new SparseArray<View>();
		mSparseListMap = new SparseArray<List<IqiyiAlbumInfo.IqiyiVideoInfo>>();
		mSparseNumMap = new SparseArray<Integer>();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		mView = inflater.inflate(R.layout.view_episode_grid_card, null);

		mUpdateEpisodeText = (TextView) mView.findViewById(R.id.epsiodeContentId);
		mTitleText = (TextView) mView.findViewById(R.id.epsiodeTitleId);
		mPagerView = (ViewPager) mView.findViewById(R.id.epsiodeViewPagerId);
		mHorListView = (HorizontalListView) mView.findViewById(R.id.lvHorizontal);
		// The tab adapter gets horIndex -1 because tab mode never reads mHorIndex; its count comes
		// from setmNum.
		mHorAdapter = new MyListAdatper(inflater, -1, TYPE_HOR_TAG);
		mHorListView.setAdapter(mHorAdapter);
		// The pager starts with a count of 0 until calculateData calls setmNum.
		mPagerView.setAdapter(mMyPagerAdapter = new MyPagerAdapter(inflater));

		// The title and update text show only for the detail-page color type.
		mTitleText.setVisibility(mColorType == VideoNativeDetailActivity.FLAG_DETAIL_EPISODE_TAG ? View.VISIBLE : View.GONE);
		mUpdateEpisodeText.setVisibility(mColorType == VideoNativeDetailActivity.FLAG_DETAIL_EPISODE_TAG ? View.VISIBLE : View.GONE);
		mHorItemColor = mColorType == VideoNativeDetailActivity.FLAG_DETAIL_EPISODE_TAG ? 0xff999999 : 0xffffffff;
		mItemTextNoSelectColor = mColorType == VideoNativeDetailActivity.FLAG_DETAIL_EPISODE_TAG ? 0xff626262 : 0xffffffff;

		// Only inside the detail activity is the card root handed to the nested layout.
		if (mContext != null && mContext instanceof VideoNativeDetailActivity) {
			mNestedLinearLayout = ((VideoNativeDetailActivity) mContext).getmDetailRView();
			if (mNestedLinearLayout != null) {
				mNestedLinearLayout.setmSubView(mView);
			}
		}
	}

	/**
	 * Gives the nested layout the ListView of the given page so it can pass scrolling to it. The
	 * null check skips pages that were never built.
	 */
	private void setNestSubView(int position) {
		if (mListMap != null) {
			ViewGroup view = (ViewGroup) mListMap.get(position);
			if (view != null) {
				// The page root from view_episode_new_list_card is expected to hold the ListView
				// as its first child; otherwise nothing is handed over.
				View subView = view.getChildAt(0);
				if (subView instanceof ListView && mNestedLinearLayout != null) {
					mNestedLinearLayout.setmCanScrollView(subView);
				}
			}
		}
	}

	private void initAction() {
		// A tab click highlights the tab, moves the pager and points nested scrolling at the new
		// page's list. When the page actually changes, setCurrentItem also fires onPageSelected,
		// which repeats the highlight.
		mHorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mHorAdapter != null) {
					mHorAdapter.setHorListmCurrentIndex(position);
				}
				if (mPagerView != null) {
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
			public void onPageSelected(final int position) {
				setNestSubView(position);
				if (mHorAdapter != null) {
					mHorAdapter.setHorListmCurrentIndex(position);
				}
				// Posted so the strip has laid out its children before scrollToCenterForTabItem
				// reads a child width and the first and last visible positions.
				mHorListView.post(new Runnable() {
					@Override
					public void run() {
						scrollToCenterForTabItem(position);
						mHorAdapter.notifyDataSetChanged();
					}
				});

				// Refreshes the selected page so its rows recolor against mCurrentEpisode, which
				// may have changed while the page was off screen.
				if (mListMap != null) {
					View view = mListMap.get(position);
					if (view != null) {
						MyListAdatper adapter = (MyListAdatper) view.getTag();
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void releaseData(){
	}

	/**
	 * Converts the doc's video list into a new album object, one entry per source item in the same
	 * order. A null source item still adds an empty entry, so list positions stay aligned with
	 * episode numbers. A null or empty list returns early and leaves mIqiyiAlbumInfo as it was.
	 */
	private void composeVideo(AlbumInfo.AlbumDocInfo info){
        List<AlbumInfo.VideoInfo> list = info.videoinfos;
        if (list == null || list.size() == 0) {
            return;
        }
        LogUtil.d(TAG, "composeListVideo start");
        long time = System.currentTimeMillis();
        mIqiyiAlbumInfo = new IqiyiAlbumInfo();
        mIqiyiAlbumInfo.site = info.siteId;
        mIqiyiAlbumInfo.doc_id = info.doc_id;
        List<IqiyiAlbumInfo.IqiyiVideoInfo> list_info = new ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>();
        mIqiyiAlbumInfo.video_info = list_info;
        for (int i = 0; i < list.size(); i++) {
            IqiyiAlbumInfo.IqiyiVideoInfo videoInfo = new IqiyiAlbumInfo.IqiyiVideoInfo();
            AlbumInfo.VideoInfo item = list.get(i);
            if (item != null) {
                videoInfo.title = item.itemTitle;
                // year and playedNumber become strings by concatenation; sparseList later parses
                // the first four characters of year.
                videoInfo.year = item.year + "";
                videoInfo.album_id = item.albumId;
                videoInfo.image_url = item.itemHImage;
                videoInfo.sub_name = item.subTitle;
                videoInfo.play_url = item.itemLink;
                videoInfo.play_order = item.playedNumber + "";
                videoInfo.is_vip = item.is_vip;
                videoInfo.tv_id = item.tvId;
                videoInfo.qipu_id = item.tvId;
                videoInfo.album_id = item.albumId;
            }
            list_info.add(videoInfo);
        }
        LogUtil.d(TAG, "composeListVideo end use time:" + (System.currentTimeMillis() - time));
    }

    /**
     * Builds the album from the doc's own data and runs the same path as a successful response
     * without a request. Returns true when mIqiyiAlbumInfo then holds at least one video.
     */
    private boolean usePreviousData(AlbumInfo.AlbumDocInfo info){
        this.composeVideo(info);
        if (mIqiyiAlbumInfo != null && mIqiyiAlbumInfo.video_info != null && mIqiyiAlbumInfo.video_info.size() > 0) {
            //模拟回调请求接口成功后的数据
            this.disposeResponse();
            return true;
        }
        return false;
    }

    @Override
	public void updateLoginView() {
	}

	@Override
	public List<IqiyiAlbumInfo.IqiyiVideoInfo> getIqiyiInfoList() {
		return mIqiyiAlbumInfo != null ? mIqiyiAlbumInfo.video_info : null;
	}

	@Override
	public boolean isRequest(){
		return isRequest;
	}

	@Override
	public void locationEpisodeForTvid(String tvid) {
		if(mIqiyiAlbumInfo == null || mIqiyiAlbumInfo.video_info == null){
			return ;
		}
		for(int i = 0 ; i < mIqiyiAlbumInfo.video_info.size() ; i++){
			IqiyiAlbumInfo.IqiyiVideoInfo item = mIqiyiAlbumInfo.video_info.get(i);
			if(item != null && !Utils.isEmptyOrNull(item.tv_id) && item.tv_id.equals(tvid)){
				mCurrentEpisode = i + 1;
				disposeResponse();
				break;
			}
		}
	}

	@Override
	public void nextEpisode() {
		mCurrentEpisode ++;
		disposeResponse();
	}

	@Override
	public void updateData(T data) {
		if(data != null && data instanceof AlbumInfo.AlbumDocInfo){
			AlbumInfo.AlbumDocInfo info = (AlbumInfo.AlbumDocInfo) data;
			mTotalVideoCount = NativeVideoDataManager.getmInstance().getAllNum(info);
			NativeVideoDataManager.getmInstance().requestVideoList(true,-1,false,isRequest);
		}
	}

	/**
	 * The update line uses the first episode: its raw year string if present, otherwise its issue
	 * date zero-padded to yyyyMMdd. For example, year 2016, month 3, day 7 gives "20160307". With
	 * neither, the text keeps its previous value.
	 */
	private void initEpisodeTitle(List<IqiyiAlbumInfo.IqiyiVideoInfo> list ){
		String year = "";
		if(list.size() > 0){
			IqiyiAlbumInfo.IqiyiVideoInfo item = list.get(0);
			mTitleText.setText(R.string.choose_episode);
			if (!Utils.isEmptyOrNull(item.year)) {
				mUpdateEpisodeText.setText(String.format(Utils.getResources().getString(R.string.video_detail_update_to_time),item.year));
			} else if(item.init_issue_time != null){
				year = item.init_issue_time.year + "";
				String month = String.format("%02d",item.init_issue_time.month);
				String day = String.format("%02d",item.init_issue_time.day);
				mUpdateEpisodeText.setText(String.format(Utils.getResources().getString(R.string.video_detail_update_to_time), year + month + day));
			}
		}
	}


	/**
	 * Walks the tabs in order, adding each year's count until the running total passes the 0-based
	 * episode index. With counts [10, 8], episode 12 is index 11: after tab 0 the total is 10, so
	 * it goes on; after tab 1 it is 18, so it returns 1. Returns 0 when no grouping exists or the
	 * episode lies past every tab.
	 */
	private int getHorIndex(int episode) {
		if (mSparseNumMap != null && mSparseNumMap.size() > 0 && mHorList != null && mHorList.size() > 0) {
			for (int i = 0, tmp = 0; i < mHorList.size(); i++) {
				int year = mHorList.get(i);
				tmp += mSparseNumMap.get(year);
				if (tmp > 0 && (episode - 1) < tmp) {
					return i;
				}
			}
		}
		return 0;
	}

	@Override
	public void selectEpisode(final int episode, IqiyiAlbumInfo.IqiyiVideoInfo videoDetail) {
		// Ignores episodes outside 1..mAllNum, so it does nothing before calculateData sets
		// mAllNum. It moves the tab and the page at once, but sets mCurrentEpisode and refreshes
		// the page only inside the posted runnable, and only when that page view already exists.
		if(episode > 0 && episode <= mAllNum && mAllNum > 0){
			final int selectHorIndex = getHorIndex(episode);

			mHorAdapter.setHorListmCurrentIndex(selectHorIndex);
			mPagerView.setCurrentItem(selectHorIndex);
			setNestSubView(selectHorIndex);
			if (mContext != null && mContext instanceof Activity) {
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						View view = mListMap.get(selectHorIndex);
						LogUtil.d(TAG,"get item grid selectIndex:" + selectHorIndex + " episode:" + episode);
						if (view != null && view.getTag() != null) {
							MyListAdatper adapter = (MyListAdatper) view.getTag();
							if (adapter != null) {
								mCurrentEpisode = episode;
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
			}
		}
	}


	/**
	 * Last measured tab width in pixels. It is kept across calls so a later call can reuse it when
	 * no child view is found.
	 */
	int dianx = 0;

	/**
	 * Nudges the strip by one tab width when the selected tab sits at or near either visible edge.
	 * num is how many tabs fit; for example, a 480px strip with 96px tabs gives 5. When the first
	 * visible position is 0, current is estimated as last - num. With first 0 and last 4, current
	 * is -1, and position 4 equals last, so the strip scrolls by +96.
	 */
	private void scrollToCenterForTabItem(int position) {

		View view = mHorListView.getChildAt(position);
		if(view != null ){
			dianx = view.getWidth();
		}

		if (dianx == 0) {
			dianx = Utils.dip2px(48);
		}

		int screenWidth =  mHorListView.getWidth();

		int num = screenWidth / dianx;

		int current = mHorListView.getFirstVisiblePosition();
		int lastVisibleItem = mHorListView.getLastVisiblePosition();
		if(current == 0){
			current = lastVisibleItem  - num;
		}


		if(current == position || (current + 2) == position){
			mHorListView.scrollBy(dianx * -1);
		}else if(lastVisibleItem == position || (lastVisibleItem - 2 ) == position){
			mHorListView.scrollBy(dianx);
		}
	}

	/**
	 * Groups episodes by issue year, taken from the first four characters of info.year when it is
	 * longer than four characters. This runs only while mSparseListMap is empty, so the
	 * grouping is built once and later responses reuse it.
	 */
	private void sparseList(){
		if(mSparseListMap != null && mSparseListMap.size() == 0){
			for(int i = 0 ; i < mIqiyiAlbumInfo.video_info.size() ; i++){
				IqiyiAlbumInfo.IqiyiVideoInfo info = mIqiyiAlbumInfo.video_info.get(i);
				if(info != null ){
					// For example, "20160307" stores 2016 into init_issue_time, which is created
					// if needed. Entries whose year is still 0 or absent are left out of every
					// group.
					if (!Utils.isEmptyOrNull(info.year) && info.year.length() > 4) {
						if (info.init_issue_time == null) {
							info.init_issue_time = new IqiyiAlbumInfo.IssueTime();
						}
						info.init_issue_time.year = Integer.parseInt(info.year.substring(0, 4));
					}
				}
				if (info != null && info.init_issue_time != null && info.init_issue_time.year != 0) {
					List<IqiyiAlbumInfo.IqiyiVideoInfo> listData = mSparseListMap.get(info.init_issue_time.year);
					if (listData == null) {
						listData = new ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>();
					}
					listData.add(info);
					mSparseListMap.put(info.init_issue_time.year, listData);
				}
			}

			// SparseArray keys come out ascending, so after the reverse the largest year is tab 0.
			mHorList = new ArrayList<Integer>();
			if (mSparseListMap != null) {
				for (int i = 0; i < mSparseListMap.size(); i++) {
					int year = mSparseListMap.keyAt(i);
					mHorList.add(year);
				}

			}
			if (mHorList != null && mHorList.size() > 0) {
				Collections.reverse(mHorList);
			}

			// Records each year's episode count so index arithmetic can skip whole tabs.
			if (mSparseListMap != null && mHorList != null) {
				for (int i = 0; i < mHorList.size(); i++) {
					int year = mHorList.get(i);
					if (year > 0) {
						List<IqiyiAlbumInfo.IqiyiVideoInfo> itemList = mSparseListMap.get(year);
						if (itemList != null) {
							mSparseNumMap.put(year, itemList.size());
						}
					}
				}

			}
		}

		// Drops tab years that have no group in mSparseListMap.
		if(mSparseListMap != null && mHorList != null && mSparseListMap.size() != mHorList.size()){
			for(int i = 0 ; i < mHorList.size() ; i++){
				int year = mHorList.get(i);
				List<IqiyiAlbumInfo.IqiyiVideoInfo> listData = mSparseListMap.get(year);
				if(listData == null){
					mHorList.remove(i);
				}
			}
		}

		// When grouping produced nothing, every episode goes under one fixed key, so a single tab
		// and page still show the whole list.
		if(mSparseListMap.size() == 0 || mHorList.size() == 0 || mSparseNumMap.size() == 0){
			mSparseListMap.put(2017,mIqiyiAlbumInfo.video_info);
			mHorList.add(2017);
			mSparseNumMap.put(2017, mIqiyiAlbumInfo.video_info.size());
			LogUtil.d(TAG,"Warning: get data happen abnormal");

		}
	}

	/**
	 * Grouping runs first because calculateData takes the tab and page count from mHorList.
	 */
	private void disposeResponse(){
		if(mIqiyiAlbumInfo != null && mIqiyiAlbumInfo.video_info != null){
			sparseList();
			calculateData(mIqiyiAlbumInfo.video_info);
		}
	}

	/**
	 * Returns the 1-based position of the first video whose tv_id or play_url equals the
	 * activity's static launch parameters. With no parameters or no match, it keeps
	 * mCurrentEpisode.
	 */
	private int matchEpisode(List<IqiyiAlbumInfo.IqiyiVideoInfo> videoInfos){
		if(videoInfos != null ){
			for(int i = 0 ; i < videoInfos.size() ; i++){
				IqiyiAlbumInfo.IqiyiVideoInfo video = videoInfos.get(i);
				if(video != null && VideoNativeDetailActivity.mParam != null && ((VideoNativeDetailActivity.mParam.tvId != null && VideoNativeDetailActivity.mParam.tvId.equals(video.tv_id)) || (VideoNativeDetailActivity.mParam.videoUrl != null)&&VideoNativeDetailActivity.mParam.videoUrl.equals(video.play_url))){
					return (i+1);
				}
			}
		}
		return mCurrentEpisode;
	}

    @Override
    public void onResponseSuccessData(IqiyiAlbumInfo info, SparseArray<IqiyiAlbumInfo> map, boolean isNeedRunNotify) {
        this.mIqiyiAlbumInfo = info;
		int tmpEpisode = matchEpisode(mIqiyiAlbumInfo.video_info);
		if(VideoNativeDetailActivity.mParam != null) {
			if(VideoNativeDetailActivity.mParam.isNext){
				tmpEpisode ++ ;
			}
			mCurrentEpisode = tmpEpisode ;
			VideoNativeDetailActivity.mParam.setEpisode(mCurrentEpisode);
		}
		this.disposeResponse();
    }

    @Override
    public void onResponseFailData(final AlbumInfo.AlbumDocInfo docInfo, int index) {
		if( mContext instanceof  Activity && index == 0) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String url = "";
					String title = "";
					try {
						url = Utils.isEmptyOrNull(docInfo.albumLink) ? docInfo.video_lib_meta.link : docInfo.albumLink;
						title = Utils.isEmptyOrNull(docInfo.albumTitle) ? docInfo.video_lib_meta.title : docInfo.albumTitle;
					}catch(Exception e){
						e.printStackTrace();
					}
					VideoNativeDetailActivity.jumpToWebActivity(new VideoNativeDetailActivity.BuilderParam().setVideoUrl(url).setTitle(title).setContext(mContext));
					((Activity) mContext).finish();
				}
			});
		}
    }

	/**
	 * Sets the total and sizes both adapters to the tab count. The tab strip shows only when there
	 * is more than one year; with a single year the title gets bottom padding instead.
	 */
	private void calculateData( List<IqiyiAlbumInfo.IqiyiVideoInfo> listData ) {
		if (listData == null || listData.size() <= 0) {
			return;
		}
		mAllNum = listData.size();
		int num = mHorList.size();

		mHorListView.setVisibility(num > 1 ? View.VISIBLE : View.GONE);

		mTitleText.setPadding(0,0,0,num > 1 ? 0 :  Utils.dip2px(15));
		if (mMyPagerAdapter != null) {
			mMyPagerAdapter.setmNum(num);
		}
		if (mHorAdapter != null) {
			mHorAdapter.setmNum(num);
			// Resets the tab highlight to 0 before selectEpisode moves it to the current episode's
			// tab.
			mHorAdapter.setHorListmCurrentIndex(0);
		}
		initEpisodeTitle(listData);
		// With the current episode out of range, nothing is selected and the host is not notified.
		if(mAllNum >= mCurrentEpisode){
			selectEpisode(mCurrentEpisode,null);
			int index = mCurrentEpisode - 1;
			if(index >= 0 && mIqiyiAlbumInfo != null && mIqiyiAlbumInfo.video_info != null && mIqiyiAlbumInfo.video_info.size() > index){
				IqiyiAlbumInfo.IqiyiVideoInfo item = mIqiyiAlbumInfo.video_info.get(index);
				if(item != null && mContext != null && mContext instanceof INotifySelectEpisodeListener) {
					// The tab and row locate the episode inside its year group, and that grouped
					// entry is preferred over the flat-list item. With counts [10, 8], episode 12
					// is tab 1, row 1.
					int selectHorIndex = -1;
					if (mCurrentEpisode > 0 && mCurrentEpisode <= mAllNum && mAllNum > 0) {
						selectHorIndex = getHorIndex(mCurrentEpisode);
					}
					int position = getPositionForEpisode(selectHorIndex,mCurrentEpisode);
					IqiyiAlbumInfo.IqiyiVideoInfo tmpItem = null;
					if(position != -1){
						tmpItem = getInfoForPosition(selectHorIndex,position);
					}
					// This path passes true as the third argument; a row click in createList
					// passes false.
					if(isRequest){
						((INotifySelectEpisodeListener) mContext).notifySelectEpisode((index + 1), tmpItem == null ?item : tmpItem, true, mIqiyiAlbumInfo.site, mIqiyiAlbumInfo.doc_id);
					}
				}
			}
		}
	}

	/**
	 * Subtracts the counts of earlier tabs from the 1-based episode. Episode 12 on tab 1 with
	 * counts [10, 8] gives 12 - 10 - 1 = 1. A tab of -1 or a negative result gives -1, and an
	 * exception inside the loop also leaves -1.
	 */
	private int getPositionForEpisode(int selectHorIndex, int episode){
		int position = -1;
		try {
			if (selectHorIndex == -1) {
				return position;
			}
			if(mHorList != null && mSparseNumMap != null){
				int num = 0;
				for(int i = 0 ;i < selectHorIndex ; i++){
					num += mSparseNumMap.get(mHorList.get(i));
				}
				position = (episode - num) - 1;
				if(position < 0){
					position = -1;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
			return position;
	}
	/**
	 * Returns null when the position lies past the end of that year's list.
	 */
	private IqiyiAlbumInfo.IqiyiVideoInfo getInfoForPosition(int mHorIndex, int position){

		if(mSparseListMap != null && mHorList != null){
			List<IqiyiAlbumInfo.IqiyiVideoInfo> listData = mSparseListMap.get(mHorList.get(mHorIndex));
			if(listData != null && listData.size() > position) {
				return listData.get(position);
			}
		}

		return null;
	}

	/**
	 * Builds one page: a ListView whose adapter covers the episodes of tab horIndex. The adapter
	 * is stored as the view's tag so other methods can refresh the page.
	 */
	private View createList(LayoutInflater inflater, final int horIndex) {
		View view = inflater.inflate(R.layout.view_episode_new_list_card, null);
		ListView listView = (ListView) view.findViewById(R.id.epsiodeListId);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		final MyListAdatper adapter = new MyListAdatper(inflater, horIndex, TYPE_LIST_TAG);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(mIqiyiAlbumInfo == null || mIqiyiAlbumInfo.video_info == null){
					return ;
				}

				// The row plus the counts of earlier tabs gives the flat index. For example, row 1
				// on tab 1 with counts [10, 8] is index 11, reported as episode 12.
				int index = getIndexForPosition(position,horIndex);

				if(mIqiyiAlbumInfo.video_info.size() > index) {
					IqiyiAlbumInfo.IqiyiVideoInfo item = mIqiyiAlbumInfo.video_info.get(index);
					if (item != null && mContext != null && mContext instanceof INotifySelectEpisodeListener) {

						IqiyiAlbumInfo.IqiyiVideoInfo tmpItem = getInfoForPosition(horIndex,position);

						((INotifySelectEpisodeListener) mContext).notifySelectEpisode((index + 1), tmpItem == null ?item : tmpItem, false, mIqiyiAlbumInfo.site, mIqiyiAlbumInfo.doc_id);
					}
				}
				// The redraw follows mCurrentEpisode, which this click does not change.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

			}
			});
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		view.setTag(adapter);
		return view;
	}

	@Override
	public View getView() {
		return mView;
	}

	/**
	 * Flat 0-based index; needs a count entry for every earlier tab year.
	 */
	private int getIndexForPosition(int position,int horIndex){
		int num = 0;
		for(int i =0 ; i < horIndex ; i++){
			num += mSparseNumMap.get(mHorList.get(i));
		}
		num += position;
		return num;
	}

	/**
	 * One page per year tab, with the count set by calculateData. Pages are cached in mListMap and
	 * only detached in destroyItem, so instantiateItem re-adds the same view together with its
	 * list state.
	 */
	class MyPagerAdapter extends PagerAdapter {
		private int mNum;
		private LayoutInflater mInflater;

		public void setmNum(int num) {
			mNum = num;
			notifyDataSetChanged();
		}

		public MyPagerAdapter() {

		}

		public MyPagerAdapter(LayoutInflater inflater) {
			mInflater = inflater;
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
			View view = mListMap.get(position);
			if (view == null) {
				view = createList(mInflater, position);
				mListMap.put(position, view);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			View view = mListMap.get(position);
			if (view != null) {
				container.removeView(view);
			}
		}

	}

	/**
	 * Holds the child views for both row layouts. Only the fields of the inflated layout's mode
	 * are filled, and the padding arrays exist only for tab items.
	 */
	class ViewHolder {
		RelativeLayout mListItemLayout;
        FrameLayout mImgLayout;
        RelativeLayout mHasImgLayout;
        SimpleDraweeView mImg;
		TextView mTopText;
		TextView mBottomText;
		ImageView ivPlay;
		TextView listTextId;
		ImageView textLine;
		int[] textPadding;
		int[] linePadding;
	}

	/**
	 * Serves one of two modes, chosen by mType. Tab mode lists year labels and highlights
	 * mCurrentIndex; list mode lists the episodes of year tab mHorIndex and highlights
	 * mCurrentEpisode.
	 */
	public class MyListAdatper extends BaseAdapter {
		private int mNum;
		private int mHorIndex;
		private LayoutInflater mInflater;
		private int mCurrentIndex = -1;
		private int mType;


		public MyListAdatper() {

		}

		public MyListAdatper( LayoutInflater inflater,int horIndex, int type) {
			mInflater = inflater;
			mHorIndex = horIndex;
			mType = type;
		}

		public void setmNum(int mNum) {
			this.mNum = mNum;
			notifyDataSetChanged();
		}


		public void setHorListmCurrentIndex(int index) {
			mCurrentIndex = index;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// In list mode the count is the size of its year group, looked up live, so it follows
			// the current grouping.
			return mType == TYPE_HOR_TAG ? mNum : mSparseNumMap.get(mHorList.get(mHorIndex));
		}

		@Override
		public Object getItem(int i) {
			// In list mode the item is the episode's 1-based album number.
			return mType == TYPE_LIST_TAG ? getIndexForPosition(i,mHorIndex) + 1 : i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				if (mType == TYPE_LIST_TAG) {
					convertView = mInflater.inflate(R.layout.view_video_episode_list_item, null);
					viewHolder.mListItemLayout = (RelativeLayout) convertView.findViewById(R.id.itemListLayout);
					viewHolder.mImgLayout = (FrameLayout) convertView.findViewById(R.id.imgLayoutId);
					viewHolder.mHasImgLayout = (RelativeLayout) convertView.findViewById(R.id.hasImgLayoutId);
					viewHolder.mImg = (SimpleDraweeView) convertView.findViewById(R.id.imgId);
					viewHolder.mTopText = (TextView) convertView.findViewById(R.id.topTextId);
					viewHolder.mBottomText = (TextView) convertView.findViewById(R.id.bottomTextId);
				} else if (mType == TYPE_HOR_TAG) {
					convertView = mInflater.inflate(R.layout.view_episode_grid_hor_item, null);
					viewHolder.listTextId = (TextView) convertView.findViewById(R.id.itemTextId);
					viewHolder.textLine = (ImageView) convertView.findViewById(R.id.itemLineId);
					// The inflated padding is kept so a recycled view can get it back.
					viewHolder.textPadding = new int[]{viewHolder.listTextId.getPaddingLeft(), viewHolder.listTextId.getPaddingTop(), viewHolder.listTextId.getPaddingRight(), viewHolder.listTextId.getPaddingBottom()};
					viewHolder.linePadding = new int[]{viewHolder.textLine.getPaddingLeft(), viewHolder.textLine.getPaddingTop(), viewHolder.textLine.getPaddingRight(), viewHolder.textLine.getPaddingBottom()};
				}
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();

			}

			// The first tab drops its left padding and the last drops its right. Other tabs get
			// their inflated padding back.
			if (mType == TYPE_HOR_TAG) {
				int[] tp = viewHolder.textPadding;
				int[] lp = viewHolder.linePadding;
				if (position == 0) {
					viewHolder.listTextId.setPadding(0,0,tp[2],0);
					viewHolder.textLine.setPadding(0,0,tp[2],0);
				}else if (position == mNum -1 ) {
					viewHolder.listTextId.setPadding(tp[0],0,0,0);
					viewHolder.textLine.setPadding(tp[0],0,0,0);
				} else {
					viewHolder.listTextId.setPadding(tp[0],tp[1],tp[2],tp[3]);
					viewHolder.textLine.setPadding(lp[0],lp[1],lp[2],lp[3]);
				}
			}

			fillView(mType, viewHolder, position);
			return convertView;
		}

		private void fillView(int type, ViewHolder viewHolder, int position) {
			if (type == TYPE_HOR_TAG) {
				int mName = mHorList.get(position);
				viewHolder.listTextId.setText(mName + "");
				viewHolder.listTextId.setTextColor(position == mCurrentIndex ? 0xff0bbf06 : mHorItemColor);
				viewHolder.textLine.setVisibility(position == mCurrentIndex ? View.VISIBLE : View.INVISIBLE);
			} else if (type == TYPE_LIST_TAG) {
				List<IqiyiAlbumInfo.IqiyiVideoInfo> listData = mSparseListMap.get(mHorList.get(mHorIndex));
				IqiyiAlbumInfo.IqiyiVideoInfo info = listData.get(position);
				String date = "";
				// Prefers the issue month and day, as in "3-7". Otherwise it takes characters 4-6
				// and the rest of the year string, so "20160307" gives "03-07". With neither, the
				// date is empty.
				if(info.init_issue_time != null && info.init_issue_time.month != 0 && info.init_issue_time.day != 0  ){
					date = info.init_issue_time.month + "-" + info.init_issue_time.day;
				}else if(info.year != null && info.year.length() >= 6){
					date = info.year.substring(4,6) + "-" + info.year.substring(6);
				}

				String imgPath = info.image_url;
				if(!Utils.isEmptyOrNull(imgPath)){
					// Empty image URLs get the default picture as a background instead of a load.
					FrescoUtils.loadImage(viewHolder.mImg, imgPath, Utils.dip2px(70), Utils.dip2px(140));
				}else {
					viewHolder.mImg.setBackgroundResource(R.drawable.ic_default_picture);
				}

				// A row is highlighted when its album-wide episode number equals mCurrentEpisode.
				int epsiode = getIndexForPosition(position,mHorIndex) + 1;
				viewHolder.mTopText.setTextColor(epsiode == mCurrentEpisode ?0xff79b879 : mItemTextNoSelectColor );
				viewHolder.mBottomText.setTextColor(epsiode == mCurrentEpisode ?0xff79b879 : 0xffa7a7a7 );
				if (mColorType == VideoNativeDetailActivity.FLAG_DETAIL_EPISODE_TAG) {

					viewHolder.mListItemLayout.setBackgroundResource(R.drawable.white_gray_selector);
				} else {
					viewHolder.mListItemLayout.setBackgroundResource(R.drawable.white_trans_selector);
				}


				viewHolder.mTopText.setText(info.title);
				viewHolder.mBottomText.setText(String.format(Utils.getResources().getString(R.string.video_detail_list_item_tag),date));


			}
		}
	}
}
