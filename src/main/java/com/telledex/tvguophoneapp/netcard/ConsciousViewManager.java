/*
 * Builds one block of a native search result page: a heading, a grid of at most six album tiles
 * and a "more" link. setData hands in the JSON result array, which the grid adapter and the click
 * handler both read from mData. Each tile shows the title, the cover, a pay, 3D or 1080p tag and a
 * duration, episode or date badge, all taken from the element's albumDocInfo. A tile tap opens
 * either the web player or the native detail screen, and the "more" link opens a category page.
 * The Context must be a WebVideoNativeSearchResultActivity, because startPlayActivity casts it.
 */
package com.telledex.tvguophoneapp.netcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.activity.WebVideoNativeSearchResultActivity;
import com.telledex.tvguophoneapp.activity.WebVideoPlayActivity;
import com.telledex.tvguophoneapp.adapter.ListContainerAdapter;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.MyGridView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class ConsciousViewManager implements AdapterView.OnItemClickListener {
	private View mConsciousView;
	private TextView mShowType;
	private MyGridView mGridView2;
	private JSONArray mData;
	private LayoutInflater mInflater;
	private GridAdapter mAdapter;
	private Context mContext;
	private String strSearchKey;
	private LinearLayout llMoreInfo;
	private TextView mMoreText;

	private static final String MIDDLE_VIDEO_URL = "http://www.iqiyi.com/lib/m_%s.html";

	public ConsciousViewManager(Context context, String keyword) {
		this.strSearchKey = keyword;
		this.mContext = context;
		// bindView must run first, because initGrid uses mGridView2, and setData later relies on
		// the mAdapter that initGrid creates.
		bindView();
		initGrid();
	}

	private void bindView() {
		mInflater = LayoutInflater.from(mContext);
		// The layout is inflated with no parent, so the caller of getConsciousView must attach the
		// returned view itself.
		mConsciousView = mInflater.inflate(
				R.layout.row_consciousness_of_native_search, null);

		mShowType = (TextView) mConsciousView.findViewById(R.id.consciText);
		mGridView2 = (MyGridView) mConsciousView.findViewById(R.id.consciGrid);
		llMoreInfo = (LinearLayout) mConsciousView
				.findViewById(R.id.llMoreInfo);
		llMoreInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link does nothing until setData has supplied a non-empty array.
				if (mData != null && mData.length() != 0) {
					String url = "http://m.iqiyi.com/dianshiju/?category="
							+ strSearchKey + "&showLibFlag=true";
					startPlayActivity(url);
				}
			}
		});
	}

	private void initGrid() {
		mGridView2.setOnItemClickListener(this);
		mGridView2.setAdapter(mAdapter = new GridAdapter());
	}

	/**
	 * Replaces the shared array and notifies the adapter, so the grid asks getCount again and
	 * rebuilds its tiles from the new data.
	 */
	public void setData(JSONArray data, String strVideoType) {
		mData = data;
		mShowType.setText(strVideoType);
		mAdapter.notifyDataSetChanged();
	}

	private void startPlayActivity(String url) {
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
				"srch_pg2_to_srch_pg3");
		Intent iIntent = new Intent(mContext, WebVideoPlayActivity.class);
		// REORDER_TO_FRONT brings an existing player activity forward instead of stacking a new
		// one on top.
		iIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		iIntent.putExtra("fc", "srch_result");
		iIntent.putExtra("URL", url);
		iIntent.putExtra("VideoName", strSearchKey);
		((WebVideoNativeSearchResultActivity) mContext)
				.startMyActivity(iIntent);
	}

	/**
	 * Caches the child views of a tile, so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		private TextView videoName;
		private SimpleDraweeView albumImg;
		private TextView tagName;
		private TextView numberTagName;
		private FrameLayout albumImgLayout;
	}

	class GridAdapter extends BaseAdapter {
		/**
		 * Screen width minus 32dp, split into three columns; the cover height is 1.3 times that
		 * width, rounded. For example, if the screen is 1080px and dip2px(32) returns 96, then
		 * itemWidth is (1080-96)/3 = 328 and imgHight is (int)(426.4+0.5) = 426.
		 */
		private int itemWidth = (Utils.getScreenWidth() - Utils.dip2px(32)) / 3;
		private int imgHight = (int) (itemWidth * 1.3 + 0.5);

		@Override
		public int getCount() {
			int nSize = 0;
			if (mData == null || mData.length() == 0) {
				return nSize;
			}
			// Shows at most six results even when more are supplied. Grid positions therefore
			// equal array indexes, which is what getItem and onItemClick rely on.
			return mData.length() > 6 ? 6 : mData.length();
		}

		@Override
		public Object getItem(int position) {
			Object ojbect = null;
			try {
				// Returns null when the element can't be read.
				ojbect = mData.get(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return ojbect;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// The cover box is sized only when a row is first inflated, because recycled rows keep
			// those layout params. The cast assumes gridLayout sits inside a LinearLayout.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.row_grid_item_of_native_search, null);
				viewHolder = new ViewHolder();
				viewHolder.videoName = (TextView) convertView
						.findViewById(R.id.videoGridName);
				viewHolder.albumImg = (SimpleDraweeView) convertView
						.findViewById(R.id.videoAblumImg);
				viewHolder.albumImgLayout = (FrameLayout) convertView
						.findViewById(R.id.gridLayout);
				viewHolder.tagName = (TextView) convertView
						.findViewById(R.id.videoTag);
				viewHolder.numberTagName = (TextView) convertView
						.findViewById(R.id.videoNumTag);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.albumImgLayout
						.getLayoutParams();
				// When the view has no params yet, a MATCH_PARENT set is created; both sizes are
				// overwritten just below.
				if (params == null) {
					params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
				}
				params.height = imgHight;
				params.width = itemWidth;
				viewHolder.albumImgLayout.setLayoutParams(params);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			fillItem(position, viewHolder);
			return convertView;
		}

		private void fillItem(int index, ViewHolder viewHolder) {

			// An element without albumDocInfo is skipped, so a recycled row keeps whatever an
			// earlier item put into it.
			if (mData != null && !mData.isNull(index)) {

				try {
					JSONObject element = mData.getJSONObject(index);
					JSONObject albumDocInfo = null;
					if (element != null && !element.isNull("albumDocInfo")) {
						albumDocInfo = element.getJSONObject("albumDocInfo");
						// Falls back from title to alias, then to an empty string. A newline is
						// appended to either name.
						if (albumDocInfo != null
								&& !albumDocInfo.isNull("albumTitle")) {
							viewHolder.videoName.setText(albumDocInfo
									.getString("albumTitle") + "\n");
						} else if (albumDocInfo != null
								&& !albumDocInfo.isNull("albumAlias")) {
							viewHolder.videoName.setText(albumDocInfo
									.getString("albumAlias") + "\n");
						} else {
							viewHolder.videoName.setText("");
						}

						boolean isIqiyiVideo = false;
						if (albumDocInfo != null
								&& !albumDocInfo.isNull("siteId")) {
							String siteId = albumDocInfo.getString("siteId");
							if (!Utils.isEmptyOrNull(siteId)
									&& "iqiyi".equals(siteId)) {
								isIqiyiVideo = true;
							}
						}

						if (albumDocInfo != null
								&& !albumDocInfo.isNull("albumImg")) {
							String imgUrl = albumDocInfo.getString("albumImg");
							// iqiyi covers are requested in the 180x236 size
							if (isIqiyiVideo
									&& !Utils.isEmptyOrNull(imgUrl)) {
								// Inserts the size suffix before the extension, so ".../a.jpg"
								// becomes ".../a_180_236.jpg". Covers from other sites are loaded
								// unchanged.
								int dotIndex = imgUrl.lastIndexOf(".");
								imgUrl = imgUrl.substring(0, dotIndex)
										+ "_180_236" + imgUrl.substring(dotIndex);
							}
							FrescoUtils.loadImage(viewHolder.albumImg, imgUrl,0,0);
						} else {
							// An empty drawable clears the cover a recycled row may still show.
							viewHolder.albumImg.setImageDrawable(new BitmapDrawable());
						}

						fillTagName(viewHolder, albumDocInfo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Picks one tag in priority order. When both isPurchase and paymark are present, paymark
		 * decides the tag (1 gives VIP on green, 3 gives VIP on red, 2 gives ticket on red), and
		 * 3D and 1080p are never checked, so paymark 0 gives no tag at all. Otherwise 3D is shown
		 * on red, then 1080p on blue.
		 */
		private void fillTagName(ViewHolder viewHolder, JSONObject albumDocInfo)
				throws JSONException {
			Integer strTagName = null;
			int bgColor = 0xFFFFFF;
			if (!albumDocInfo.isNull("isPurchase")
					&& !albumDocInfo.isNull("paymark")) {
				if (albumDocInfo.getInt("paymark") == 1) {
					strTagName = R.string.net_video_vip;
					bgColor = 0xFF0BBE06;

				} else if (albumDocInfo.getInt("paymark") == 3) {
					strTagName = R.string.net_video_vip;
					bgColor = 0xFFFB2500;
				} else if (albumDocInfo.getInt("paymark") == 2) {
					strTagName = R.string.net_video_tiket;
					bgColor = 0xFFFB2500;
				}
			} else if (!albumDocInfo.isNull("is3D")
					&& albumDocInfo.getBoolean("is3D")) {
				strTagName = R.string.net_video_3d;
				bgColor = 0xFFFB2500;
			} else if (!albumDocInfo.isNull("is1080p")
					&& albumDocInfo.getBoolean("is1080p")) {
				strTagName = R.string.net_video_1080p;
				bgColor = 0xFF1180DF;
			}

			if (strTagName != null) {
				viewHolder.tagName.setText(strTagName);
				viewHolder.tagName.setBackgroundColor(bgColor);
			} else {
				// Clears the tag, so a recycled row does not keep the previous album's label.
				viewHolder.tagName.setText("");
				viewHolder.tagName.setBackgroundColor(0);
			}
			// The badge depends on the second comma-separated part of channel. "1" shows
			// timeLength as a time, "2" shows the itemTotalNumber episode count and "3" shows the
			// formatted year field; any other value, or a channel with no comma, leaves the badge
			// empty. The badge is cleared first, so it stays empty when the chosen field is
			// missing.
			if (!albumDocInfo.isNull("channel")) {
				viewHolder.numberTagName.setText("");
				viewHolder.numberTagName.setBackgroundColor(0);
				String[] channel = albumDocInfo.getString("channel").split(",");
				if (channel.length >= 2) {
					String videoCount = channel[1];

					if ("1".equals(videoCount)) {
						if (!albumDocInfo.isNull("timeLength")) {
							viewHolder.numberTagName.setText(Utils
									.secToTime(albumDocInfo
											.getInt("timeLength")));
							// 0x88000000 is black at about half opacity, drawn behind the badge
							// text.
							viewHolder.numberTagName.setBackgroundColor(0x88000000);
						}
					} else if ("2".equals(videoCount)) {
						if (!albumDocInfo.isNull("itemTotalNumber")) {
							viewHolder.numberTagName.setText(String.format(
									mContext.getString(R.string.net_many_videos),
									albumDocInfo.getInt("itemTotalNumber")));
							viewHolder.numberTagName.setBackgroundColor(0x88000000);
						}

					} else if ("3".equals(videoCount)) {
						if (!albumDocInfo.isNull("year")) {

							String tmpYear = albumDocInfo.getInt("year") + "";

							// yyyyMMdd -> yyyy-MM-dd
							String realTime = tmpYear.substring(0, 4) + "-"
									+ tmpYear.substring(4, 6) + "-"
									+ tmpYear.substring(6);
							viewHolder.numberTagName.setText(String.format(
									mContext.getString(R.string.net_many_phase),
									realTime));
							viewHolder.numberTagName.setBackgroundColor(0x88000000);
						}
					}
				}

			}
		}
	};
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			JSONObject item = mData.getJSONObject(position);
			if (item == null || item.isNull("albumDocInfo")) {
				return;
			}
			JSONObject json = item.getJSONObject("albumDocInfo");
			if (json == null || json.isNull("videoinfos")) {
				return;
			}
			JSONArray vidoeinfos = json.getJSONArray("videoinfos");
			if (vidoeinfos == null || vidoeinfos.length() <= 0) {
				return;
			}
			JSONObject vido = vidoeinfos.getJSONObject(0);
			String playUrl = null;
			if (vido == null || vido.isNull("itemLink")) {
				return;
			}
			playUrl = vido.getString("itemLink");

			AlbumInfo.AlbumDocInfo albumDocInfo = ListContainerAdapter.gsonTool
					.fromJson(item.toString(), AlbumInfo.AlbumDocInfo.class);
			if (albumDocInfo.albumDocInfo.videoDocType == 3) {
				startPlayActivity(playUrl);
				return;
			}

			VideoNativeDetailActivity.BuilderParam builderParam = new VideoNativeDetailActivity.BuilderParam()
				.setData(albumDocInfo.albumDocInfo)
				.setContext(mContext)
				.setDocId(albumDocInfo.doc_id)
				.setSiteId(albumDocInfo.albumDocInfo.siteId)
				.setTitle(albumDocInfo.albumDocInfo.albumTitle)
				.setVideoType(-1)
				.setFc("srch_result");
			
			VideoNativeDetailActivity.startVideoNativeActivity(builderParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	};
	
	/**
	 * Valid right after construction; setData fills it later.
	 */
	public View getConsciousView() {
		return mConsciousView;
	}
}
