/*
 * Builds a search-result card: a caption plus a grid of at most six album tiles drawn from a JSON
 * array whose entries each carry an albumDocInfo object. The constructor inflates the views and
 * then attaches GridAdapter; setData swaps in a new array and refreshes the grid. Tapping a tile
 * opens the player directly for videoDocType 3, otherwise the native detail page, and reports the
 * jump through ISearchResultOnClick. The "more" row reports the first entry and opens a web page
 * built from the search key. The context must be a WebVideoNativeSearchResultActivity, because
 * startPlayActivity casts it to that type.
 */
package module.web.card;

import android.content.Context;
import android.content.Intent;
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

import common.interfaces.ISearchResultOnClick;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.view.MyGridView;

import module.pingback.PingBackManager;
import module.web.activity.VideoNativeDetailActivity;
import module.web.activity.WebVideoNativeSearchResultActivity;
import module.web.activity.WebVideoPlayActivity;
import module.web.control.ListContainerAdapter;
import module.web.model.AlbumInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

/**
 * 意识流视图管理类
 */
public class ConsciousViewManager extends SearchPushBase implements AdapterView.OnItemClickListener {

	private static final String MIDDLE_VIDEO_URL = "http://www.iqiyi.com/lib/m_%s.html";

	private Context mContext;
	private View mConsciousView;

	private LayoutInflater mInflater;

	private TextView mShowType;
	private TextView mMoreText;
	private MyGridView mGridView2;
	private GridAdapter mAdapter;
	private JSONArray mData;

	private LinearLayout llMoreInfo;

	private ISearchResultOnClick iSearchResultOnClick;

	private String strSearchKey;

	public ConsciousViewManager(Context context, String strSearchKey, ISearchResultOnClick iSearchResultOnClick) {
		this.strSearchKey = strSearchKey;
		mContext = context;
		this.iSearchResultOnClick = iSearchResultOnClick;
		// bindView must run first: initGrid uses mGridView2, and setData relies on the mAdapter
		// that initGrid creates.
		bindView();
		initGrid();

	}

	private void bindView() {
		mInflater = LayoutInflater.from(mContext);
		mConsciousView = mInflater.inflate(R.layout.row_consciousness_of_native_search, null);
		mShowType = (TextView) mConsciousView.findViewById(R.id.consciText);
		mGridView2 = (MyGridView) mConsciousView.findViewById(R.id.consciGrid);
		llMoreInfo = (LinearLayout) mConsciousView.findViewById(R.id.llMoreInfo);
		llMoreInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty or unset array makes the "more" row do nothing.
				if (mData == null || mData.length() == 0) {
					return;
				}
				try {
					String miguFlag = "";
					miguFlag += Utils.getValueFromJSON(mData.getJSONObject(0), "doc_id");
					iSearchResultOnClick.resultOnJumpClick(3, "iqiyi", "", getOrder(), miguFlag, mData.getJSONObject(0).getJSONObject("albumDocInfo"));
				} catch (Exception e) {
					LogUtil.e(e.toString());
				}
				// Reached even when the report above threw, so the page still opens; the search
				// key is URI-encoded before it is placed in the query.
				String url = "http://m.iqiyi.com/dianshiju/?category="+ Uri.encode(strSearchKey) + "&showLibFlag=true";
				startPlayActivity(url);
			}
		});
	}

	private void initGrid() {
		mGridView2.setOnItemClickListener(this);
		mGridView2.setAdapter(mAdapter = new GridAdapter());
	}

	public void setData(JSONArray array, String showType) {
		mData = array;
		mShowType.setText(showType);
		mAdapter.notifyDataSetChanged();
	}

	class GridAdapter extends BaseAdapter {
		/**
		 * Three tiles share the screen width less 32 dp. For example, with a 1080 px screen and
		 * dip2px(32) returning 96, each tile is (1080 - 96) / 3 = 328 px wide.
		 */
		private int itemWidth = (Utils.getScreenWidth() - Utils.dip2px(32)) / 3;
		/**
		 * The image is 1.3 times the tile width, rounded: 328 * 1.3 + 0.5 = 426.9, truncated to
		 * 426 px. Both sizes are computed once, when the adapter is created.
		 */
		private int imgHight = (int) (itemWidth * 1.3 + 0.5);

		@Override
		public int getCount() {
			// Caps the grid at six tiles: an array of nine entries shows six, one of four shows
			// four, and no array shows none.
			int count = 6;
			if (mData == null) {
				count = 0;
			} else if (mData.length() <= 6) {
				count = mData.length();
			} else {
				count = 6;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			try {
				return mData.get(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			ViewHolder holder = null;
			// Size and holder are set only when a row is inflated; recycled rows keep them from
			// their first use.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_grid_item_of_native_search, null);
				holder = new ViewHolder();
				holder.videoName = (TextView) convertView.findViewById(R.id.videoGridName);
				holder.albumImg = (SimpleDraweeView) convertView.findViewById(R.id.videoAblumImg);
				holder.albumImgLayout = (FrameLayout) convertView.findViewById(R.id.gridLayout);
				holder.ivVideoTag = (ImageView) convertView.findViewById(R.id.videoTag);
				holder.numberTagName = (TextView) convertView.findViewById(R.id.videoNumTag);
				// The cast assumes the tile frame sits in a LinearLayout; a missing params object
				// is replaced, and its -1 sizes are overwritten on the next lines.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.albumImgLayout.getLayoutParams();
				if (layoutParams == null)
					layoutParams = new LinearLayout.LayoutParams(-1, -1);
				layoutParams.height = imgHight;
				layoutParams.width = itemWidth;
				holder.albumImgLayout.setLayoutParams(layoutParams);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			fillItem(position, holder);
			return convertView;
		}

		private void fillItem(final int position, ViewHolder holder) {
			// Every field of the holder is set on each pass, so nothing from a recycled tile's
			// earlier item survives.
			if (mData != null && !mData.isNull(position)) {
				try {
					JSONObject meta = mData.getJSONObject(position);
					// An entry without albumDocInfo gets a blank tile instead of keeping what the
					// reused view last showed.
					if (meta == null || meta.isNull("albumDocInfo")) {
						holder.videoName.setText("");
						holder.albumImg.setImageDrawable(new BitmapDrawable());
						holder.ivVideoTag.setBackgroundResource(0);
						holder.ivVideoTag.setTag(null);
						holder.numberTagName.setText("");
						holder.numberTagName.setBackgroundColor(0);
						return;
					}
					JSONObject albumDocInfo = meta.getJSONObject("albumDocInfo");
					// Prefers albumTitle, then albumAlias, each followed by a newline.
					if (albumDocInfo != null && !albumDocInfo.isNull("albumTitle")) {
						holder.videoName.setText(albumDocInfo.getString("albumTitle") + "\n");
					} else if (albumDocInfo != null && !albumDocInfo.isNull("albumAlias")) {
						holder.videoName.setText(albumDocInfo.getString("albumAlias") + "\n");
					} else {
						holder.videoName.setText("");
					}
					boolean isIqiyi = false;
					// isIqiyi is true only when siteId equals the one site string tested here; it
					// decides the image resize below and is passed to the tag lookup.
					if (albumDocInfo != null && !albumDocInfo.isNull("siteId")) {
						String str = albumDocInfo.getString("siteId");
						if (!Utils.isEmptyOrNull(str) && "iqiyi".equals(str)) {
							isIqiyi = true;
						}
					}

					if (albumDocInfo != null && !albumDocInfo.isNull("albumImg")) {
						String imgUrl = albumDocInfo.getString("albumImg");
						if (isIqiyi && !Utils.isEmptyOrNull(imgUrl)) {
							// For that site the size suffix goes before the last dot, so
							// ".../a.jpg" becomes ".../a_180_236.jpg".
							int index = imgUrl.lastIndexOf(".");
							StringBuilder sb = new StringBuilder(imgUrl);
							sb.insert(index, "_180_236");
							imgUrl = sb.toString();
						}
						FrescoUtils.loadImage(holder.albumImg, imgUrl, 0, 0);
					} else {
						holder.albumImg.setImageDrawable(new BitmapDrawable());
					}

					fillTagName(holder, albumDocInfo, isIqiyi);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Sets two overlays: a tag drawable fetched through a callback, and a text label chosen by
		 * the channel field.
		 */
		private void fillTagName(ViewHolder holder, JSONObject docInfo, boolean isIqiyi) throws JSONException{
			try {
				holder.ivVideoTag.setBackgroundResource(0);
				// The view is tagged with this item's docInfo; the callback applies its drawable
				// only while the tag still matches, so a result arriving after the row was reused
				// for another item is dropped.
				holder.ivVideoTag.setTag(docInfo);
				Utils.getTagDrawable(docInfo, isIqiyi, 0, d -> {
					if (holder.ivVideoTag.getTag() == docInfo) {
						holder.ivVideoTag.setBackground(d);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reset before parsing so a recycled row keeps no old label, including when the
			// channel is missing or has fewer than two fields.
			holder.numberTagName.setText("");
			holder.numberTagName.setBackgroundColor(0);
			if (docInfo != null && !docInfo.isNull("channel")) {
				String channelTag = docInfo.getString("channel");
				// The second comma-separated field picks the label. For example, "6,2" selects the
				// item-count label; any value other than 1, 2 or 3 leaves the label blank.
				String[] s1 = channelTag.split(",");
				if (s1.length < 2) {
					return;
				}
					String editorTag = s1[1];
					if ("1".equals(editorTag)) {
						if (!docInfo.isNull("timeLength")) {
							String runTime = Utils.secToTime(docInfo.getInt("timeLength"));
							holder.numberTagName.setText(runTime);
							holder.numberTagName.setBackgroundColor(0x88000000);
						}
					} else if ("2".equals(editorTag)) {
						if (!docInfo.isNull("itemTotalNumber")) {
							Integer itemNum = Integer.valueOf(docInfo.getInt("itemTotalNumber"));
							holder.numberTagName.setText(String.format(mContext.getString(R.string.net_many_videos), itemNum));
							holder.numberTagName.setBackgroundColor(0x88000000);
						}
					} else if ("3".equals(editorTag)) {
						if (!docInfo.isNull("year")) {
							String time = docInfo.getInt("year") + "";
							// The year value is split as four, two and the remaining digits, so
							// 12345678 is shown as 1234-56-78.
							time = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, time.length());
							holder.numberTagName.setText(String.format(mContext.getString(R.string.net_many_phase), time));
							holder.numberTagName.setBackgroundColor(0x88000000);
						}
					}
			}
		}

	}

	class ViewHolder {
		private TextView videoName;
		private TextView numberTagName;
		private SimpleDraweeView albumImg;
		private FrameLayout albumImgLayout;
		private ImageView ivVideoTag;
	}

	/**
	 * Sends the user-behaviour pingback before opening the player with this search key as the
	 * video name.
	 */
	private void startPlayActivity(String path) {
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2_to_srch_pg3");
		Intent intent = new Intent(mContext, WebVideoPlayActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("fc","srch_result");
		intent.putExtra("URL", path);
		intent.putExtra("VideoName", strSearchKey);
		((WebVideoNativeSearchResultActivity) mContext).startMyActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each missing step (albumDocInfo, a non-empty videoinfos, or itemLink on its first entry)
		// makes the tap do nothing, before any report is sent.
		try {
			JSONObject meta = mData.getJSONObject(position);
			if(meta == null || meta.isNull("albumDocInfo")){
				return;
			}
			JSONObject albumDocInfo = meta.getJSONObject("albumDocInfo");
			if(albumDocInfo == null || albumDocInfo.isNull("videoinfos")){
				return;
			}
			JSONArray jsonArray = albumDocInfo.getJSONArray("videoinfos");
			if(jsonArray == null || jsonArray.length() <= 0){
				return;
			}
			JSONObject object = jsonArray.getJSONObject(0);
			if (object == null || object.isNull("itemLink")) {
				return;
			}
			String url = object.getString("itemLink");
			AlbumInfo.AlbumDocInfo audc = ListContainerAdapter.gsonTool.fromJson(meta.toString(), AlbumInfo.AlbumDocInfo.class);
			// For videoDocType 3 the first episode's link opens in the player and returns early,
			// so no jump report is sent for these tiles.
			if (audc.getAlbumDocInfo().videoDocType == 3) {
				startPlayActivity(url);
				return;
			}
			String tvId = null;
			AlbumInfo.VideoInfo videoInfo;
			// The detail page gets the tvId of the first video entry, or null when the parsed list
			// is missing or empty.
			if(audc.getAlbumDocInfo().videoinfos != null && !audc.getAlbumDocInfo().videoinfos.isEmpty() && (videoInfo = audc.getAlbumDocInfo().videoinfos.get(0)) != null){
				tvId = videoInfo.tvId;
			}
			VideoNativeDetailActivity.startVideoNativeActivity(new VideoNativeDetailActivity.BuilderParam().setData(audc.getAlbumDocInfo())
					.setContext(mContext).setDocId(audc.doc_id).setSiteId(audc.getAlbumDocInfo().siteId)
					.setTitle(audc.getAlbumDocInfo().albumTitle)
					.setVideoType(-1).setQipuId(audc.getAlbumDocInfo().qipu_id)
					.setTvId(tvId).setFromSearch(true).setFc("srch_result"));
			// The jump is reported only after the detail page has been launched, using the parsed
			// channel and doc_id.
			iSearchResultOnClick.resultOnJumpClick(3, "iqiyi", audc.channel, getOrder(), audc.doc_id, meta.getJSONObject("albumDocInfo"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public View getConsciousView() {
		return mConsciousView;
	}
}
