/*
 * Builds and fills a search-result panel for a star: a header with the star's name, birthday,
 * constellation and round photo, a horizontal row of tab names, and a horizontal grid of videos
 * for the selected tab. setData stores the JSON inputs and rebuilds the shared mMapData (tab name
 * to item array) and mKeyTabData (tab order). Both StarAdapter instances then read these, together
 * with mSelectIndex. Clicking a tab changes mSelectIndex and redraws the grid. Clicking a video
 * either opens the link in the web player or opens the native detail screen through
 * requestConvertData.
 */
package com.telledex.tvguophoneapp.netcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.activity.WebVideoNativeSearchResultActivity;
import com.telledex.tvguophoneapp.activity.WebVideoPlayActivity;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapCallback;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapUtil;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.model.BillboardInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class StarVideoManager {
	private static final int TYPE_HOR_LIST = 11;
	private static final int TYPE_GRID_LIST = 12;
	/**
	 * Static, so each constructor call overwrites it for every instance; it holds the localized
	 * label of the recommendation tab and is also used as that tab's key in mMapData.
	 */
	private static String RECOMMEND_TAG = "";
	private View mStartVideo;
	private ImageView mPhotoImg;
	private TextView mName;
	private TextView mBirthDay;
	private TextView mConstellatory;
	private TextView mMoreText;
	private HorizontalListView mHorList;
	private HorizontalListView mHorContentList;

	private Context mContext;
	private LayoutInflater mInflater;
	private int mSelectIndex = 0;
	private StarAdapter mHorListAdapter;
	private StarAdapter mHorContentAdapter;

	private JSONArray mStarinfos;

	private JSONArray mRecommendInfos;

	private JSONArray totalVideoInfos;

	private JSONObject mAllData;

	/**
	 * Insertion-ordered, so the adapters show tabs in the order keys were first added; every key
	 * here is also added once to mKeyTabData, which keeps the two the same size for the tab
	 * adapter.
	 */
	private LinkedHashMap<String, JSONArray> mMapData;

	private ArrayList<String> mKeyTabData;

	private Map<String, String> constellationMap;

	/**
	 * Used only to highlight the matching part of the star name.
	 */
	private String strKey;//搜索key

	public StarVideoManager(Context context, String key) {
		this.mContext = context;
		strKey = key;
		// Maps the raw constellation codes from the star JSON to localized display names;
		// fillStarInfo looks up the JSON value directly, so any code not listed here gets null.
		constellationMap = new HashMap<String, String>() {
			{
				put("JIN_NIU",
						Utils.getResources().getString(R.string.jin_niu));
				put("SHUANG_ZI",
						Utils.getResources().getString(R.string.shuang_zi));
				put("JU_XIE",
						Utils.getResources().getString(R.string.ju_xie));
				put("SHI_ZI",
						Utils.getResources().getString(R.string.shi_zi));
				put("CHU_NV",
						Utils.getResources().getString(R.string.chu_nv));
				put("TIAN_XIE",
						Utils.getResources().getString(R.string.tian_xie));
				put("SHE_SHOU",
						Utils.getResources().getString(R.string.she_shou));
				put("MO_JIE",
						Utils.getResources().getString(R.string.mo_jie));
				put("SHUI_PING",
						Utils.getResources().getString(R.string.shui_ping));
				put("SHUANG_YU",
						Utils.getResources().getString(R.string.shuang_yu));
				put("TIAN_PING",
						Utils.getResources().getString(R.string.tian_ping));
				put("BAI_YANG",
						Utils.getResources().getString(R.string.bai_yang));
			}
		};
		RECOMMEND_TAG=context.getString(R.string.net_recommand_text);
		mInflater = LayoutInflater.from(context);
		mMapData = new LinkedHashMap<String, JSONArray>();
		mKeyTabData = new ArrayList<String>();
		bindView();
		initList();

	}

	private void bindView() {
		// Inflated without a parent; the caller attaches the result obtained from getStartVideo.
		mStartVideo = mInflater.inflate(R.layout.start_video_layout, null);
		mPhotoImg = (ImageView) mStartVideo.findViewById(R.id.photoImg);
		mName = (TextView) mStartVideo.findViewById(R.id.ivNameText);
		mBirthDay = (TextView) mStartVideo.findViewById(R.id.ivbirthText);
		mConstellatory = (TextView) mStartVideo.findViewById(R.id.ivConsText);
		mMoreText = (TextView) mStartVideo.findViewById(R.id.ivMoreText);
		mHorList = (HorizontalListView) mStartVideo
				.findViewById(R.id.starHorList);
		mHorContentList = (HorizontalListView) mStartVideo
				.findViewById(R.id.starContentList);

	}

	/**
	 * Holds views for both row layouts; the tab layout fills only typeTabName and line, and the
	 * grid layout fills the other fields.
	 */
	class ViewHolder {
		private TextView tagName;
		private TextView videoName;
		private SimpleDraweeView albumImg;
		private FrameLayout albumImgLayout;
		private View line;
		private TextView typeTabName;
		private TextView numberTagName;
	}

	/**
	 * One class serves two roles chosen by mType: TYPE_HOR_LIST lists tab names, and
	 * TYPE_GRID_LIST lists the items of the tab at mSelectIndex.
	 */
	class StarAdapter extends BaseAdapter {
		private int mType;
		private int mTagIndex = 0;

		/**
		 * Marks which tab is drawn highlighted and redraws; the content adapter is refreshed
		 * separately by the caller.
		 */
		public void setmTagIndex(int mTagIndex) {
			this.mTagIndex = mTagIndex;
			this.notifyDataSetChanged();
		}

		public StarAdapter(int type) {
			mType = type;
		}

		/**
		 * Fits three items across after a 32dp inset. For example, on a 1080px screen where
		 * dip2px(32) returns 96: (1080 - 96) / 3 = 328 wide, and 328 * 1.3 + 0.5 = 426.9,
		 * truncated to 426 high.
		 */
		private int itemWidth = (Utils.getScreenWidth() - Utils.dip2px(32)) / 3;
		private int imgHight = (int) (itemWidth * 1.3 + 0.5);

		@Override
		public int getCount() {
			if (mType == TYPE_HOR_LIST) {
				return mMapData.size();
			} else if (mType == TYPE_GRID_LIST) {
				// Guards the lookup when there are no tabs (after empty data mSelectIndex is 0 and
				// the list is empty), so the grid shows nothing instead of failing.
				if (mSelectIndex >= mKeyTabData.size()) {
					return 0;
				}
				return mMapData.get(mKeyTabData.get(mSelectIndex)).length();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Falls back to the boxed position if the JSON lookup fails.
			Object obj = position;
			try {
				if (mType == TYPE_HOR_LIST) {
					obj = mKeyTabData.get(position);
				} else {
					obj = mMapData.get(mKeyTabData.get(mSelectIndex)).get(
							position);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return obj;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater
						.inflate(
								mType == TYPE_HOR_LIST ? R.layout.star_hor_list_item_layout
										: R.layout.row_grid_item_of_native_search,
								null);
				bindItemView(mType, convertView, viewHolder);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Runs for both fresh and recycled rows, so every fill method must reset any view it
			// may have set for an earlier item.
			fillItem(position, viewHolder, mType);
			return convertView;
		}

		private void fillItem(int position, ViewHolder viewHolder, int type) {
			if (type == TYPE_GRID_LIST) {
				try {
					fillGridItem(
							viewHolder,
							(JSONObject) mMapData.get(
									mKeyTabData.get(mSelectIndex)).get(position));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				fillTag(position, viewHolder);
			}

		}

		private void bindItemView(int type, View convertView, ViewHolder holder) {
			if (type == TYPE_GRID_LIST) {
				holder.videoName = (TextView) convertView
						.findViewById(R.id.videoGridName);
				holder.albumImg = (SimpleDraweeView) convertView
						.findViewById(R.id.videoAblumImg);
				holder.albumImgLayout = (FrameLayout) convertView
						.findViewById(R.id.gridLayout);
				holder.tagName = (TextView) convertView
						.findViewById(R.id.videoTag);
				holder.numberTagName = (TextView) convertView
						.findViewById(R.id.videoNumTag);
				// Sizes the poster frame to the computed cell and gives the title the same width,
				// so all cells line up at itemWidth plus a 10dp left margin.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.albumImgLayout
						.getLayoutParams();

				if (params == null) {
					params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
				}

				params.height = imgHight;
				params.width = itemWidth;
				params.leftMargin = Utils.dip2px(10);
				holder.albumImgLayout.setLayoutParams(params);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(itemWidth,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params1.setMargins(Utils.dip2px(10), 0, 0, 0);
				holder.videoName.setLayoutParams(params1);
			} else {
				holder.typeTabName = (TextView) convertView
						.findViewById(R.id.starTabText);
				holder.line = (View) convertView.findViewById(R.id.startTabLine);
			}
		}

		private void fillGridItem(ViewHolder holder, JSONObject item) {
			try {
				boolean isIqiyiVideo = false;
				if (item != null && !item.isNull("itemTitle")) {
					holder.videoName
							.setText(item.getString("itemTitle") + "\n");
				} else {
					holder.videoName.setText("");
				}
				if (item != null && !item.isNull("site")) {
					JSONObject site = item.getJSONObject("site");
					if (site != null && !site.isNull("site_id")) {
						String id = site.getString("site_id");
						// Only this one site id turns on the poster URL rewrite below and the site
						// id passed on click.
						if (!Utils.isEmptyOrNull(id) && "iqiyi".equals(id)) {
							isIqiyiVideo = true;
						}
					}
				}
				if (item != null && !item.isNull("itemVImage")) {
					String imgUrl = item.getString("itemVImage");
					if (isIqiyiVideo && !Utils.isEmptyOrNull(imgUrl)) {
						int lastIndex = imgUrl.lastIndexOf(".");
						// Inserts a size suffix before the last dot, for example "a/b.jpg" becomes
						// "a/b_180_236.jpg".
						imgUrl = imgUrl.substring(0, lastIndex) + "_180_236"
								+ imgUrl.substring(lastIndex);
					}
					FrescoUtils.loadImage(holder.albumImg, imgUrl, 0, 0);
				} else {
					// Clears the poster so a recycled cell does not keep the previous item's
					// image.
					holder.albumImg.setImageDrawable(new BitmapDrawable());
				}
				fillGridTagName(holder, item);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		private void fillGridTagName(ViewHolder holder, JSONObject item)
				throws JSONException {
			Integer text = null;
			int color = 0xffffff;
			// The corner badge is picked by priority: a pay mark (1, 3 or 2) when both isPurchase
			// and paymark are present, otherwise 3D, otherwise 1080p; paymark values other than
			// these leave no badge.
			if (!item.isNull("isPurchase") && !item.isNull("paymark")) {
				if (item.getInt("paymark") == 1) {
					text = R.string.net_video_vip;
					color = 0xff0bbe06;
				} else if (item.getInt("paymark") == 3) {
					text = R.string.net_video_pay;
					color = 0xfffb2500;
				} else if (item.getInt("paymark") == 2) {
					text = R.string.net_video_tiket;
					color = 0xfffb2500;
				}
			} else if (!item.isNull("is3D") && item.getBoolean("is3D")) {
				text = R.string.net_video_3d;
				color = 0xfffb2500;
			} else if (!item.isNull("is1080p") && item.getBoolean("is1080p")) {
				text = R.string.net_video_1080p;
				color = 0xff1180df;
			}
			// Reset before the subChannel checks because the holder may be recycled and some
			// branches set no text.
			holder.numberTagName.setText("");
			holder.numberTagName.setBackgroundColor(Color.TRANSPARENT);
			if (item != null && !item.isNull("subChannel")) {
				String[] subDatas = item.getString("subChannel").split(",");
				// the second field of subChannel decides which badge is shown
				String type = subDatas[1];
				if ("1".equals(type)) {
					if (!item.isNull("timeLength")) {
						holder.numberTagName.setText(Utils.secToTime(item
								.getInt("timeLength")));
						holder.numberTagName.setBackgroundColor(0x88000000);
					}
				} else if ("2".equals(type)) {
					if (!item.isNull("playedNumber")) {
						holder.numberTagName
								.setText(String.format(
										mContext.getString(R.string.net_many_videos),
										item.getInt("playedNumber")));
						holder.numberTagName.setBackgroundColor(0x88000000);
					}
				} else if ("6".equals(type)) {
					if (!item.isNull("year")) {
						// The year field is read as an int and split into digits, for example
						// 12345678 becomes "1234-56-78"; values of seven digits or fewer show
						// nothing.
						String tmp = item.getInt("year") + "";
						if (tmp.length() > 7) {
							String mTmp = tmp.substring(0, 4) + "-"
									+ tmp.substring(4, 6) + "-"
									+ tmp.substring(6);
							holder.numberTagName.setText(String.format(
									mContext.getString(R.string.net_many_phase),
									mTmp));
							holder.numberTagName.setBackgroundColor(0x88000000);
						}
					}

				}

			}

			if (text != null) {
				holder.tagName.setText(text);
				holder.tagName.setBackgroundColor(color);
			} else {
				holder.tagName.setText("");
				holder.tagName.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		private void fillTag(int position, ViewHolder holder) {
			// The selected tab is drawn green and the others dark grey; the divider after the last
			// tab is hidden.
			if (mTagIndex == position) {
				holder.typeTabName.setTextColor(0xff0bbe06);
			} else {
				holder.typeTabName.setTextColor(0xff333333);
			}
			holder.typeTabName.setText(mKeyTabData.get(position));
			if (position == mKeyTabData.size() - 1) {
				holder.line.setVisibility(View.INVISIBLE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initList() {
		mHorListAdapter = new StarAdapter(TYPE_HOR_LIST);
		mHorContentAdapter = new StarAdapter(TYPE_GRID_LIST);
		mHorList.setAdapter(mHorListAdapter);
		mHorContentList.setAdapter(mHorContentAdapter);
		mHorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Order matters: the index must change before the grid refreshes, because the
				// grid's getCount and getView read mSelectIndex. The scroll is then reset to the
				// start of the new tab.
				mSelectIndex = position;
				mHorListAdapter.setmTagIndex(position);
				mHorContentAdapter.notifyDataSetChanged();
				mHorContentList.setSelection(0);
				mHorContentList.scrollTo(0);
			}

		});
		mHorContentList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							JSONObject obj = mMapData
									.get(mKeyTabData.get(mSelectIndex))
									.getJSONObject(position);
							boolean isIqiyiVideo = false;
							if (obj != null && !obj.isNull("site")) {
								JSONObject site = obj.getJSONObject("site");
								if (site != null && !site.isNull("site_id")) {
									String siteId = site.getString("site_id");
									if (!Utils.isEmptyOrNull(siteId)
											&& "iqiyi".equals(siteId)) {
										isIqiyiVideo = true;
									}
								}
							}
							// Prefers qipu_id and falls back to albumId; if neither is present the
							// empty string is passed. Items without itemTitle do nothing when
							// clicked.
							String qipuId = "";
							if (obj != null && !obj.isNull("itemTitle")) {
								String title = obj.getString("itemTitle");
								if (obj.isNull("qipu_id")) {
									if (!obj.isNull("albumId")) {
										qipuId = obj.getString("albumId");
									}
								} else {
									qipuId = obj.getString("qipu_id");
								}
								// Items whose subChannel contains this fixed marker are played
								// directly from itemLink in the web player. The cast below
								// requires mContext to be a WebVideoNativeSearchResultActivity.
								if (obj != null && !obj.isNull("itemLink")
										&& !obj.isNull("subChannel")
										&& !Utils.isEmptyOrNull(obj.getString("subChannel"))
										&& obj.getString("subChannel").contains("音乐,5")) {
									PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2_to_srch_pg3");

									String url = obj.getString("itemLink");
									// 直接播放原来的地址
									Intent intent = new Intent(mContext, WebVideoPlayActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									intent.putExtra("fc", "srch_result");
									intent.putExtra("URL", url);
									((WebVideoNativeSearchResultActivity)mContext).startMyActivity(intent);
								} else {
									requestConvertData(
											title,
											qipuId,
											isIqiyiVideo ? "iqiyi" : null,
											obj.isNull("itemLink") ? null : obj.getString("itemLink"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		mMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Rebuilds all tab data from scratch. Selection is reset to the first tab before rebuilding,
	 * and both adapters are notified at the end even if parsing failed partway, so the lists
	 * reflect whatever was built.
	 */
	public void setData(JSONArray starinfos, JSONArray RecommendationList,
			JSONArray totalVideoInfos, JSONObject alldata) {
		mStarinfos = starinfos;
		mRecommendInfos = RecommendationList;
		this.totalVideoInfos = totalVideoInfos;
		mAllData = alldata;
		mMapData.clear();
		mKeyTabData.clear();
		mSelectIndex = 0;
		mHorListAdapter.mTagIndex = 0;
		try {
			fillStarInfo();
			// Runs before disposeData, so when recommendations exist the recommendation tab is
			// always first.
			fillRecommendTabData();
			disposeData();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHorContentAdapter.notifyDataSetChanged();
		mHorListAdapter.notifyDataSetChanged();
	}

	private void fillStarInfo() {
		if (mStarinfos != null && mStarinfos.length() > 0) {
			try {
				// Only the first star entry is shown.
				JSONObject item = mStarinfos.getJSONObject(0);
				Object obj = Utils.getValueFromJSON(item, "starName");
				if (obj != null) {
					mName.setText((String) obj);
					Utils.highlightText(mName, (String) obj, strKey);
				}
				obj = Utils.getValueFromJSON(item, "starBirth");
				if (obj != null) {
					String tmp = ((Integer) obj) + "";
					// Formats the birthday digits as dashed groups, for example 12345678 becomes
					// "1234-56-78"; fewer than six digits hide the field.
					if (!Utils.isEmptyOrNull(tmp) && tmp.length() >= 6) {
						String mTmp = tmp.substring(0, 4) + "-"
								+ tmp.substring(4, 6) + "-"
								+ tmp.substring(6);
						mBirthDay.setText(String.format(
								mContext.getString(R.string.net_birthday_text), mTmp));
						mBirthDay.setVisibility(View.VISIBLE);
					} else {
						mBirthDay.setVisibility(View.GONE);
					}

				}
				obj = Utils.getValueFromJSON(item, "constellation");
				if (obj != null && constellationMap != null) {
					mConstellatory.setText(String.format(
							mContext.getString(R.string.net_constellation_text),
							constellationMap.get(obj)));
				}
				obj = Utils.getValueFromJSON(item, "starPic");
				if (obj != null) {
					// The bitmap arrives through the callback and is cropped to a circle before
					// display; on failure or cancel the photo view is left unchanged.
					FrescoBitmapUtil.getInstance().loadImageBitmap(((String) obj),new FrescoBitmapCallback<Bitmap>(){

						@Override
						public void onSuccess(Uri uri, Bitmap result) {
							try {
								mPhotoImg.setImageBitmap(Utils.toRoundBitmap(result));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Uri uri, Throwable throwable) {

						}

						@Override
						public void onCancel(Uri uri) {

						}
					});
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Groups videos by the first comma-separated field of subChannel, keeping first-seen order.
	 * For example "a,1", "b,2", "a,1" gives tabs [a, b], with two items under a. Items without
	 * subChannel are dropped.
	 */
	private void disposeData() throws JSONException {
		if (totalVideoInfos != null && totalVideoInfos.length() > 0) {
			int length = totalVideoInfos.length();
			for (int i = 0; i < length; i++) {
				JSONObject item = totalVideoInfos.getJSONObject(i);
				if (item != null && !item.isNull("subChannel")) {
					String value = item.getString("subChannel");
					if (!Utils.isEmptyOrNull(value)) {
						String[] subDatas = value.split(",");
						JSONArray tmp = mMapData.get(subDatas[0]);
						if (tmp == null) {
							tmp = new JSONArray();
						}
						tmp.put(item);
						if (!mKeyTabData.contains(subDatas[0])) {
							mKeyTabData.add(subDatas[0]);
						}
						mMapData.put(subDatas[0], tmp);
					}
				}
			}
		}
	}

	/**
	 * Adds the tab name without a duplicate check; this relies on setData having cleared both
	 * collections just before.
	 */
	private void fillRecommendTabData() throws JSONException {
		if (mRecommendInfos != null && mRecommendInfos.length() > 0) {
			JSONArray tmpData = null;
			mKeyTabData.add(RECOMMEND_TAG);
			if (mMapData != null && mMapData.containsKey(RECOMMEND_TAG)) {
				tmpData = mMapData.get(RECOMMEND_TAG);
			} else {
				tmpData = new JSONArray();
			}
			int length = mRecommendInfos.length();
			for (int i = 0; i < length; i++) {
				tmpData.put(mRecommendInfos.get(i));
			}
			mMapData.put(RECOMMEND_TAG, tmpData);
		}
	}

	public View getStartVideo() {
		return mStartVideo;
	}

	/**
	 * Only the title is set on the BillboardInfo; the detail screen receives the ids, site and
	 * link through the builder, and the pingback is sent after the activity is started.
	 */
	public void requestConvertData(final String title, final String qipuId,
			final String siteId, final String videoUrl) {
		final BillboardInfo billboardInfo = new BillboardInfo();
		billboardInfo.video_lib_meta = new BillboardInfo.VideoLibMeta();
		billboardInfo.video_lib_meta.title = title;
		VideoNativeDetailActivity.BuilderParam builder = new VideoNativeDetailActivity.BuilderParam()
				.setData(billboardInfo).setDocId(null).setQipuId(qipuId)
				.setContext(mContext).setVideoType(-1).setTitle(title)
				.setSiteId(siteId).setVideoUrl(videoUrl).setFc("srch_result");
		VideoNativeDetailActivity.startVideoNativeActivity(builder);
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2_to_srch_pg3");
	}
}
