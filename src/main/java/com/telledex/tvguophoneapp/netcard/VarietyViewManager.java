/*
 * Builds one album card for a native search result list and fills it from a JSON search hit. The
 * constructor inflates the card. setData stores the JSON both as raw data and as an AlbumDocInfo
 * parsed with gson, then picks a trailer path (fillPreView and fillPreList) when albumDocInfo has
 * non-null "prevues", or a regular path (fillView and fillList) otherwise. The fill methods write
 * fields that later click handling reads, such as mVideoSouce, mFirstVideoUrl and mAlbumDocInfo.
 * Taps on the poster, play button, title, "more" row or a list row all go through
 * startVideoNative, so setData must run before any tap can open a detail page.
 */
package com.telledex.tvguophoneapp.netcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.activity.WebVideoNativeSearchResultActivity;
import com.telledex.tvguophoneapp.adapter.ListContainerAdapter;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapCallback;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapUtil;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

/**
 * 综艺视图
 */
public class VarietyViewManager implements View.OnClickListener {

    private RelativeLayout rlPlayBtn;
    /**
     * Search keyword. It is highlighted inside the title and sent as the "VideoName" extra.
     */
    private String strKey;
    /**
     * Set by fillView from "siteId". It keeps its value across setData calls, so the trailer path
     * reuses the last value, or "iqiyi" if there is none.
     */
    private String siteId;
    private View mRootView;
    private Context mContext;
    /**
     * Raw JSON passed to setData. Every fill method reads from it.
     */
    private JSONObject mData;
    /**
     * itemLink of the first list entry. startActivityForIntent uses it as the fallback URL when
     * entityId is empty.
     */
    private String mFirstVideoUrl;
    /**
     * Copy of siteId, set once a source row is shown. It decides whether description and mEntityId
     * are read, and it replaces the doc's siteId when a trailer is opened.
     */
    private String mVideoSouce;
    private String tag;
    private String imgUrl;
    private String title;
    /**
     * Holds the director names on the trailer path, and the "star" field or the host names on the
     * regular path.
     */
    private String chair;
    /**
     * Actor names joined with ";", used only on the trailer path.
     */
    private String star;
    private String channel;
    private String category;
    /**
     * Entity id as a string, substituted into MIDDLE_VIDEO_URL.
     */
    private String entityId;
    private String docId;
    private String description;
    /**
     * Typed copy of the hit that is handed to the detail page. startVideoNative may overwrite its
     * videoinfos and siteId.
     */
    private AlbumInfo.AlbumDocInfo mAlbumDocInfo;
    private SimpleDraweeView mAblumImg;
    private TextView mVideoTitleText;
    private TextView mVideoYearText;
    private TextView mVideoChairText;
    private TextView mVideoSourceText;
    private MyListView mListView;
    private LinearLayout mListLayout;
    private LinearLayout layoutOfMore;
    /**
     * Format template whose single %s is replaced by entityId in startActivityForIntent.
     */
    private static final String MIDDLE_VIDEO_URL = "http://www.iqiyi.com/lib/m_%s.html";
    private static final String TAG = "VarietyViewManager";
    /**
     * Numeric entity id. It is 0 when the meta has no entity_id, and it is set only when the
     * source is not "iqiyi".
     */
    private int mEntityId;

    /**
     * Inflates at once, so getVarietyView returns a view even before setData, though all its texts
     * are still empty.
     */
    public VarietyViewManager(Context context, String searchKey) {
        this.mContext = context;
        strKey = searchKey;
        this.bindView();

    }

    private void bindView() {
        // Inflated without a parent, so the caller must attach the returned root itself.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.row_variety_of_native_search, null);
        mAblumImg = (SimpleDraweeView) mRootView.findViewById(R.id.ivAlbumImage);
        mVideoYearText = (TextView) mRootView.findViewById(R.id.ivYearText);
        mVideoChairText = (TextView) mRootView.findViewById(R.id.ivChairText);
        mVideoSourceText = (TextView) mRootView.findViewById(R.id.ivSourceText);
        rlPlayBtn = (RelativeLayout) mRootView.findViewById(R.id.rlPlayBtn);
        mVideoTitleText = (TextView) mRootView.findViewById(R.id.ivTitleText);
        mListView = (MyListView) mRootView.findViewById(R.id.ivVarietyList);
        mListLayout = (LinearLayout) mRootView.findViewById(R.id.ivMoreListLayout);
        layoutOfMore = (LinearLayout) mRootView.findViewById(R.id.layoutOfMore);
        // 监听以下
        mAblumImg.setOnClickListener(this);
        // List rows are not registered here. fillItem gives each row's TextView its own listener.
        rlPlayBtn.setOnClickListener(this);
        mVideoTitleText.setOnClickListener(this);
        layoutOfMore.setOnClickListener(this);
    }

    /**
     * Replaces the keyword and data each time, so one instance can be refilled for a new hit.
     */
    public void setData(JSONObject data, String strSearchKey) {
        strKey = strSearchKey;
        mData = data;

        // Maps the whole hit, including doc_id and albumDocInfo, through the shared gson instance.
        // startVideoNative later reads doc.doc_id and doc.albumDocInfo from the result.
        mAlbumDocInfo = ListContainerAdapter.gsonTool.fromJson(mData.toString(), AlbumInfo.AlbumDocInfo.class);

        try {
            // Trailer path only when albumDocInfo exists and its "prevues" is present and not JSON
            // null. The return skips the regular fill.
            if (!data.getJSONObject("albumDocInfo").isNull("prevues")) {
                fillPreView();
                fillPreList();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data != null) {
            fillView();
            fillList();
        }
    }

    /**
     * 填充预告片视图
     */
    private void fillPreView() {
        try {
            // doc_id is read from the top level of the hit, not from albumDocInfo.
            docId = Utils.getStrValue(mData, "doc_id");
            JSONObject _tmpData = mData.getJSONObject("albumDocInfo");
            // Without video_lib_meta, title, chair, star, category and imgUrl keep the values from
            // an earlier setData call.
            if (!_tmpData.isNull("video_lib_meta")) {
                JSONObject meta = _tmpData.getJSONObject("video_lib_meta");
                if (!meta.isNull("title")) {
                    title = Utils.getStrValue(meta, "title");
                }
                if (!meta.isNull("director")) {
                    chair = "";
                    JSONArray array = meta.getJSONArray("director");
                    // Joins director names with ";". The separator is skipped only after the last
                    // index, so [A, B] gives "A;B", but [A, B, {}] gives "A;B;" because B still
                    // sees a later index.
                    for (int i = 0; i < array.length(); i++) {
                        if (!array.getJSONObject(i).isNull("name")) {
                            chair += Utils.getStrValue(array.getJSONObject(i), "name");
                            if (i < array.length() - 1)
                                chair += ";";
                        }
                    }
                }
                if (!meta.isNull("actor")) {
                    star = "";
                    // Same join as the directors, giving actor names such as "A;B".
                    JSONArray array = meta.getJSONArray("actor");
                    for (int i = 0; i < array.length(); i++) {
                        if (!array.getJSONObject(i).isNull("name")) {
                            star += Utils.getStrValue(array.getJSONObject(i), "name");
                            if (i < array.length() - 1)
                                star += ";";
                        }
                    }
                }
                if (!meta.isNull("category")) {
                    category = "";
                    String str = Utils.getStrValue(meta, "category");
                    List<String> s = new ArrayList<String>();
                    // The pieces returned by Utils.getChineseWord are joined with ";", so two
                    // pieces X and Y give "X;Y".
                    s = Utils.getChineseWord(str);
                    for (int i = 0; i < s.size(); i++) {
                        category += s.get(i);
                        if (i < s.size() - 1)
                            category += ";";
                    }
                }
                if (!meta.isNull("poster")) {
                    imgUrl = Utils.getStrValue(meta, "poster");
                }
                // Read without an isNull check, so the value comes straight from
                // Utils.getStrValue.
                entityId = Utils.getStrValue(meta, "entity_id");

            }
            // On this path the tag is the joined category text.
            tag = category;
            if (title.equals("")) {
                mVideoTitleText.setVisibility(View.GONE);
            } else {
                mVideoTitleText.setText(title);
                // Marks the search keyword inside the title text.
                Utils.highlightText(mVideoTitleText, title, strKey);
            }
            if (!Utils.isEmptyOrNull(chair)) {
                // On this path the year view shows the directors under the R.string.director
                // label, and the chair view below shows the actors.
                mVideoYearText.setText(mContext.getString(R.string.director) + " " + chair);
                mVideoYearText.setVisibility(View.VISIBLE);
            } else {
                mVideoYearText.setVisibility(View.GONE);
            }

            if (!Utils.isEmptyOrNull(star)) {
                mVideoChairText.setText(mContext.getString(R.string.leading_role) + " " + star);
                mVideoChairText.setVisibility(View.VISIBLE);
            } else {
                mVideoChairText.setVisibility(View.GONE);
            }

            if (Utils.isEmptyOrNull(siteId)) {
                // Defaults the source to "iqiyi", so the check on the next line always passes on
                // the trailer path.
                siteId = "iqiyi";
            }

            if (!Utils.isEmptyOrNull(siteId)) {
                mVideoSouce = siteId;
                final String prefixString = mContext.getString(R.string.video_source);
                // A non-empty icon URL is loaded asynchronously through Fresco, and the callback
                // sets the label and icon. Without a URL, a bundled site icon or a plain "prefix
                // site" text is used instead.
                String _url = Utils.getSourceUrlFromSite(mContext, siteId);
                if (!Utils.isEmptyOrNull(_url)) {
                    // The callback fires later, so the source text keeps its previous content
                    // until the image resolves.
                    FrescoBitmapUtil.getInstance().loadImageBitmap(_url, new FrescoBitmapCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Uri uri, Bitmap result) {
                            // Formatting with "%s" yields the label string unchanged.
                            mVideoSourceText.setText(String.format("%s", Utils.getResources().getString(R.string.video_source)));
                            Drawable siteIcon = new BitmapDrawable(result);
                            // Bounds must be set by hand because setCompoundDrawables, unlike the
                            // intrinsic-bounds variant, draws with whatever bounds the drawable
                            // has. Here they are 12dp square.
                            siteIcon.setBounds(0, 0, Utils.dip2px(12.0F), Utils.dip2px(12.0F));
                            mVideoSourceText.setCompoundDrawables(null, null, siteIcon, null);
                        }

                        @Override
                        public void onFailure(Uri uri, Throwable t) {
                            // On this path a failed load only clears the icon and leaves the text
                            // as it was.
                            mVideoSourceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }

                        @Override
                        public void onCancel(Uri uri) {
                            mVideoSourceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                    });

                } else {
                    if (Utils.getDrawableSiteIcon(siteId) != null) {
                        mVideoSourceText.setText(prefixString);
                        Drawable sourceIcon = Utils.getDrawableSiteIcon(siteId);
                        // The bundled icon is sized to its minimum width and height before it is
                        // attached.
                        sourceIcon.setBounds(0, 0, sourceIcon.getMinimumWidth(), sourceIcon.getMinimumHeight());
                        mVideoSourceText.setCompoundDrawables(null, null, sourceIcon, null);
                    } else {
                        // With no icon at all, the site id itself follows the label, for example
                        // "prefix youku".
                        mVideoSourceText.setText(prefixString + " " + siteId);
                        mVideoSourceText.setCompoundDrawables(null, null, null, null);
                    }
                }
                if (mVideoSourceText.getVisibility() == View.GONE) {
                    mVideoSourceText.setVisibility(View.VISIBLE);
                }
            }

            // If the meta had no poster, the image from an earlier call is loaded again.
            FrescoUtils.loadImage(mAblumImg, imgUrl, 0, 0);
            // mVideoSouce was set a few lines above, so it is non-null here. A non-integer
            // entity_id makes getInt throw, which ends this method in the catch below.
            if (!mVideoSouce.equals("iqiyi")) {
                JSONObject _meta = null;
                if (!_tmpData.isNull("video_lib_meta")) {
                    _meta = _tmpData.getJSONObject("video_lib_meta");
                }
                if (_meta != null) {
                    description = Utils.getStrValue(_meta, "description");
                    mEntityId = _meta.isNull("entity_id") ? 0 : _meta.getInt("entity_id");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the regular card. It reads albumDocInfo fields through getValue, fills gaps from
     * video_lib_meta, resizes iqiyi poster URLs, then sets the title, year, people, source and
     * poster views.
     */
    private void fillView() {
        try {
            docId = Utils.getStrValue(mData, "doc_id");
            JSONObject _tmpData = mData.getJSONObject("albumDocInfo");
            // An empty or missing albumTitle falls back to albumAlias.
            title = getValue(_tmpData, "albumTitle");
            if (Utils.isEmptyOrNull(title)) {
                title = Utils.getStrValue(_tmpData, "albumAlias");
            }
            String year = getValue(_tmpData, "releaseDate");
            siteId = getValue(_tmpData, "siteId");
            imgUrl = getValue(_tmpData, "albumVImage");
            // On this path chair starts as the "star" field. It is replaced by host names below
            // when it is empty or reads as unknown.
            chair = getValue(_tmpData, "star");
            tag = getValue(_tmpData, "tag");
            // Only an empty releaseDate triggers the video_lib_meta fallback and the leading-year
            // check.
            if (Utils.isEmptyOrNull(year)) {
                if (!_tmpData.isNull("video_lib_meta")) {
                    JSONObject _meta = _tmpData.getJSONObject("video_lib_meta");
                    year = Utils.getStrValue(_meta, "filmtv_update_strategy");
                }
                if (year != null && year.matches("\\d{4}.*")) {
                    // Keeps only a leading four-digit year. For example, "2015-03-01" becomes
                    // "2015". Text without a leading year is not shown as a year.
                    year = year.substring(0, 4);
                } else {
                    year = "";
                }
            }
            if (!_tmpData.isNull("video_lib_meta")) {
                JSONObject _meta = _tmpData.getJSONObject("video_lib_meta");
                entityId = Utils.getStrValue(_meta, "entity_id");
            }

            // Rebuilds chair from host names, each followed by a space, so hosts A and B give "A B
            // ". chair is reset only when a host array exists.
            if (Utils.isEmptyOrNull(chair) || (chair != null && chair.equals(Utils.getResources().getString(R.string.could_not_know)))) {
                if (!_tmpData.isNull("video_lib_meta")) {
                    if (!_tmpData.getJSONObject("video_lib_meta").isNull("host")) {
                        JSONArray array = _tmpData.getJSONObject("video_lib_meta").getJSONArray("host");
                        chair = "";
                        for (int i = 0; i < array.length(); i++) {
                            chair += (Utils.getStrValue(array.getJSONObject(i), "name") + " ");
                        }
                    }
                }
            }
            // channel changes only when present, so otherwise it keeps the value from an earlier
            // call.
            if (!_tmpData.isNull("channel")) {
                channel = Utils.getStrValue(_tmpData, "channel");
            }

            if (siteId.equals("iqiyi") && imgUrl.length() >= 4) {
                // Inserts "_195_260" in front of the last four characters, which assumes a
                // four-character extension such as ".jpg". For example, ".../a1.jpg" becomes
                // ".../a1_195_260.jpg". This applies only when siteId is "iqiyi" and the URL has
                // at least four characters.
                imgUrl = imgUrl.substring(0, imgUrl.length() - 4) + "_195_260" + imgUrl.substring(imgUrl.length() - 4);
            }
            if (title.equals("")) {
                mVideoTitleText.setVisibility(View.GONE);
            } else {
                mVideoTitleText.setVisibility(View.VISIBLE);
                mVideoTitleText.setText(title);
                Utils.highlightText(mVideoTitleText, title, strKey);
            }
            if (!Utils.isEmptyOrNull(year)) {
                // Needs at least four characters. For example, a releaseDate of "20150301" shows
                // as "2015".
                year = year.substring(0, 4);
                mVideoYearText.setText(mContext.getString(R.string.paticular_year) + " " + year);
                mVideoYearText.setVisibility(View.VISIBLE);
            } else {
                mVideoYearText.setVisibility(View.GONE);
            }

            if (!Utils.isEmptyOrNull(chair)) {
                // net_chair_text takes the people text as its %s argument.
                mVideoChairText.setText(String.format(mContext.getString(R.string.net_chair_text), chair));
                mVideoChairText.setVisibility(View.VISIBLE);
            } else {
                mVideoChairText.setVisibility(View.GONE);
            }
            if (!Utils.isEmptyOrNull(siteId)) {
                mVideoSouce = siteId;
                final String prefixString = mContext.getString(R.string.video_source);
                // Final copy so that the async callbacks below can build the fallback "prefix
                // site" text.
                final String siteText = siteId;
                String _url = Utils.getSourceUrlFromSite(mContext, siteId);
                if (!Utils.isEmptyOrNull(_url)) {
                    FrescoBitmapUtil.getInstance().loadImageBitmap(_url, new FrescoBitmapCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Uri uri, Bitmap result) {
                            mVideoSourceText.setText(String.format("%s", Utils.getResources().getString(R.string.video_source)));
                            Drawable siteIcon = new BitmapDrawable(result);
                            siteIcon.setBounds(0, 0, Utils.dip2px(12.0F), Utils.dip2px(12.0F));
                            mVideoSourceText.setCompoundDrawables(null, null, siteIcon, null);
                        }

                        @Override
                        public void onFailure(Uri uri, Throwable t) {
                            // Unlike the trailer path, a failed or cancelled icon load here falls
                            // back to the "prefix site" text.
                            mVideoSourceText.setText(prefixString + " " + siteText);
                            mVideoSourceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }

                        @Override
                        public void onCancel(Uri uri) {
                            mVideoSourceText.setText(prefixString + " " + siteText);
                            mVideoSourceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                    });

                } else {
                    if (Utils.getDrawableSiteIcon(siteId) != null) {
                        mVideoSourceText.setText(prefixString);
                        Drawable sourceIcon = Utils.getDrawableSiteIcon(siteId);
                        sourceIcon.setBounds(0, 0, sourceIcon.getMinimumWidth(), sourceIcon.getMinimumHeight());
                        mVideoSourceText.setCompoundDrawables(null, null, sourceIcon, null);
                    } else {
                        mVideoSourceText.setText(prefixString + " " + siteId);
                        mVideoSourceText.setCompoundDrawables(null, null, null, null);
                    }
                }
                if (mVideoSourceText.getVisibility() == View.GONE) {
                    mVideoSourceText.setVisibility(View.VISIBLE);
                }
            }

            FrescoUtils.loadImage(mAblumImg, imgUrl, 0, 0);
            // Compared in the null-safe order because mVideoSouce stays unset, or keeps an old
            // value, when siteId is empty.
            if (!"iqiyi".equals(mVideoSouce)) {
                JSONObject _meta = null;
                if (!_tmpData.isNull("video_lib_meta")) {
                    _meta = _tmpData.getJSONObject("video_lib_meta");
                }
                if (_meta != null) {
                    description = Utils.getStrValue(_meta, "description");
                    mEntityId = _meta.isNull("entity_id") ? 0 : _meta.getInt("entity_id");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns "" when the key is missing or holds JSON null. The value must be a string, since the
     * cast throws ClassCastException for a number, and the catch does not cover that.
     */
    private String getValue(JSONObject obj, String key) {
        try {
            return obj.isNull(key) ? "" : (String) obj.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 填充列表内容
     */
    private void fillList() {
        try {
            JSONArray array;
            // optJSONArray gives null when "videoinfos" is absent or is not an array, and then
            // both the list and the "more" row are hidden.
            array = mData.getJSONObject("albumDocInfo").optJSONArray("videoinfos");
            // The "more" row appears only above three entries. For example, 5 entries show 3 rows
            // plus "more", while 3 entries show all 3 rows without "more".
            if (array == null || array.length() <= 3)
                layoutOfMore.setVisibility(View.GONE);
            else
                layoutOfMore.setVisibility(View.VISIBLE);
            if (array != null) {
                mListLayout.setVisibility(View.VISIBLE);
                // The three-row cap is requested only when more than three entries exist, so the
                // capped count never passes the array's end.
                mListView.setAdapter(new VarietyListAdapter(array, (array.length() > 3) ? true : false));
                mListView.setDividerHeight(0);
                if ("iqiyi".equals(mVideoSouce)) {
                    if (array.length() >= 1) {
                        JSONObject item = (JSONObject) array.get(0);
                        if (item != null && !item.isNull("itemLink")) {
                            // mFirstVideoUrl is not cleared when the first entry lacks itemLink,
                            // so a value from an earlier hit can remain.
                            mFirstVideoUrl = item.getString("itemLink");
                        }
                    }
                } else {
                    if (array.length() >= 1) {
                        JSONObject item = (JSONObject) array.get(0);
                        if (item != null && !item.isNull("itemLink")) {
                            mFirstVideoUrl = item.getString("itemLink");
                        }
                    }
                }
            } else {
                mListLayout.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充预告片列表
     */
    private void fillPreList() {
        try {
            JSONArray array;
            // setData calls this only when "prevues" is present and not null, so get finds the
            // key.
            array = (JSONArray) mData.getJSONObject("albumDocInfo").get("prevues");
            if (array.length() <= 3)
                layoutOfMore.setVisibility(View.GONE);
            else
                layoutOfMore.setVisibility(View.VISIBLE);
            if (array != null) {
                mListLayout.setVisibility(View.VISIBLE);
                // Same cap rule as fillList: 4 or more trailers show 3 rows plus the "more" row.
                mListView.setAdapter(new VarietyListAdapter(array, (array.length() > 3) ? true : false));
                mListView.setDividerHeight(0);
                if ("iqiyi".equals(mVideoSouce)) {
                    if (array.length() >= 1) {
                        JSONObject item = (JSONObject) array.get(0);
                        if (item != null && !item.isNull("itemLink")) {
                            mFirstVideoUrl = item.getString("itemLink");
                        }
                    }
                } else {
                    if (array.length() >= 1) {
                        JSONObject item = (JSONObject) array.get(0);
                        if (item != null && !item.isNull("itemLink")) {
                            mFirstVideoUrl = item.getString("itemLink");
                        }
                    }
                }
            } else {
                mListLayout.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored as the row's tag so a reused row skips findViewById.
     */
    class ViewHolder {
        TextView mSubTitle;

    }

    /**
     * Returns the same root on every call. setData refills it in place.
     */
    public View getVarietyView() {
        return mRootView;
    }

    /**
     * Shows JSON entries as tappable rows. Each row opens the detail page at its own index.
     */
    class VarietyListAdapter extends BaseAdapter {

        private JSONArray mArrayDatas;
        private boolean isMaxThree;

        public VarietyListAdapter(JSONArray data, boolean isMaxThree) {
            mArrayDatas = data;
            this.isMaxThree = isMaxThree;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 3 only when capped. An empty array gives 0 rows.
            return (isMaxThree) ? 3 : mArrayDatas.length();
        }

        @Override
        public Object getItem(int position) {
            // Falls back to the position Integer when the entry cannot be read.
            Object tmp = position;
            try {
                tmp = mArrayDatas.get(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return tmp;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated only when the list has no view to reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.row_variety_of_native_search_list_item, null);
                holder.mSubTitle = (TextView) convertView.findViewById(R.id.ivVarietyItemText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final int flagPos = position;
            try {
                fillItem((JSONObject) mArrayDatas.get(flagPos), holder.mSubTitle, flagPos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Builds "year subtitle" text. The subtitle is subTitle first, then itemTitle. Year 2015
         * with "Ep1" gives "2015 Ep1", no year gives " Ep1", and a year of 0 or less is dropped.
         * When both are empty, neither text nor listener is set, so a reused row keeps its earlier
         * ones.
         */
        private void fillItem(JSONObject data, final TextView tv, int position) {
            if (data != null) {
                try {
                    String year = "";
                    String subTitle = "";
                    if (!data.isNull("year")) {
                        // "year" must be a JSON integer for this cast.
                        if ((Integer) data.get("year") > 0) {
                            year = "" + (Integer) data.get("year");
                        }

                    }

                    if (!data.isNull("subTitle") && !Utils.isEmptyOrNull(getValue(data, "subTitle"))) {
                        subTitle = getValue(data, "subTitle");
                    } else if (!data.isNull("itemTitle") && !Utils.isEmptyOrNull(getValue(data, "itemTitle"))) {
                        subTitle = getValue(data, "itemTitle");
                    }

                    if (!Utils.isEmptyOrNull(year) || !Utils.isEmptyOrNull(subTitle)) {
                        tv.setText(String.format("%s %s", year, subTitle));
                        // The listener reads the position from the tag, so a reused view opens the
                        // index it was last filled with.
                        tv.setTag(position);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (Integer) v.getTag();
                                // Opens the detail page with the row index, which becomes episode
                                // index + 1.
                                startVideoNative(mAlbumDocInfo, position);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The poster, play button, title and "more" row all send the same pingback and open the detail
     * page at index 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAlbumImage:
            case R.id.rlPlayBtn:
            case R.id.ivTitleText:
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2_to_srch_pg3");
                startVideoNative(mAlbumDocInfo, 0);
                break;
            case R.id.layoutOfMore:
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2_to_srch_pg3");
                startVideoNative(mAlbumDocInfo, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转doc
     *
     * @param doc
     * @param num 剧集的下标
     */
    private void startVideoNative(AlbumInfo.AlbumDocInfo doc, int num) {
        // mAlbumDocInfo is null until setData has parsed a hit.
        if (doc == null) {
            LogUtil.d(TAG, "Warning:AlbumDocInfo is null ");
            return;
        }
        // When there are trailers, this card shows the trailer list, so the trailers are copied into
        // videoinfos so the detail page opens the row that was shown. This changes the shared mAlbumDocInfo,
        // so every later click on this card sees the trailers as videoinfos. siteId is replaced by
        // mVideoSouce only when num is a valid index into that list.
        if (doc.albumDocInfo.prevues != null && doc.albumDocInfo.prevues.size() > 0) {
            doc.albumDocInfo.videoinfos = doc.albumDocInfo.prevues;
            if (doc.albumDocInfo.videoinfos.size() > num) {
                AlbumInfo.VideoInfo info = doc.albumDocInfo.videoinfos.get(num);
                if (info != null && !Utils.isEmptyOrNull(info.itemTitle)) {
                    String itemTitle = info.itemTitle;
                }
                doc.albumDocInfo.siteId = mVideoSouce;
            }
        }

        // Episode is 1-based, so row 2 gives episode 3. The episode-choose flag is true for every
        // row except the first.
        VideoNativeDetailActivity.BuilderParam params = new VideoNativeDetailActivity.BuilderParam().
                setData(doc.albumDocInfo).
                setContext(mContext).
                setDocId(doc.doc_id).
                setEpisode(num + 1).
                setEpisodeChooseFlag(num != 0).
                setVideoType(-1).
                setTitle(doc.albumDocInfo.albumTitle).
                setSiteId(doc.albumDocInfo.siteId).
                setFc("srch_result");
        VideoNativeDetailActivity.startVideoNativeActivity(params);
    }

    /**
     * Adds the reorder-to-front flag and the search extras, then picks the URL. entityId wins, so
     * "123" is substituted into MIDDLE_VIDEO_URL. Otherwise the first item link is used. With
     * neither, it logs and returns without starting anything. mContext must be a
     * WebVideoNativeSearchResultActivity for the cast.
     */
    private void startActivityForIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("fc", "srch_result");
        intent.putExtra("VideoName", strKey);
        String _url;
        if (!Utils.isEmptyOrNull(entityId)) {
            _url = String.format(MIDDLE_VIDEO_URL, entityId);
        } else if (!Utils.isEmptyOrNull(mFirstVideoUrl)) {
            _url = mFirstVideoUrl;
        } else {
            LogUtil.e(TAG, "has no url");
            return;
        }
        intent.putExtra("URL", _url);
       ((WebVideoNativeSearchResultActivity)mContext).startMyActivity(intent);
    }

}
