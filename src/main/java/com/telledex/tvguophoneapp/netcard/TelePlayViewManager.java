/*
 * Builds and fills one TV-series row of the native search results. The constructor inflates the
 * row layout and binds its views. initData then parses a search document into fields and hands
 * them to initViewDate and fillTag, which set the texts, images, source label, type tag and
 * episode grid. The same instance can be filled again with another document, so clearData resets
 * entityId first. Clicks on the title, cover, play button and any grid cell all end in
 * startVideoDetailNativeActivity, which reads the gson-parsed albumDocInfo and so needs initData
 * to have run.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.activity.WebVideoNativeSearchResultActivity;
import com.telledex.tvguophoneapp.activity.WebVideoPlayActivity;
import com.telledex.tvguophoneapp.adapter.ListContainerAdapter;
import com.telledex.tvguophoneapp.adapter.TvEpisodesAdapter;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapCallback;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapUtil;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.MyGridView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

/**
 * Acts as its own click listener for the cover, title and play button. getCustomTabView hands the
 * inflated row to whoever places it.
 */
public class TelePlayViewManager implements View.OnClickListener {

    private Context context;
    private LinearLayout llCustomTabView;

    private SimpleDraweeView ivAlbumImage;
    private TextView tvTitle;
    private TextView tvReleaseDate;
    private TextView tvStar;
    private TextView tvCategory;
    private TextView tvSiteName;
    private TextView tvTypeTag;
    private TextView tvScore;

    /**
     * Search keyword used to highlight matches in the title; it is replaced on each initData call.
     */
    private String strKey;

    /**
     * itemNumber of the last entry in videoinfos, or -1 when that entry has none. Together with
     * videoinfos it decides how grid positions map to episodes.
     */
    private int totalEpisode = 0;
    /**
     * Raw episode list from the current document; the grid shows at most ten of its entries.
     */
    private JSONArray videoinfos;

    private String imageUrl;
    private String albumTitle;
    private String releaseDate;
    private String star;
    private String channel;
    private JSONObject videoLib;
    private String entityId;
    private String category;
    private String siteId;
    private String score;
    private String docId = "";

    private MyGridView gvEpisodes;
    private RelativeLayout rlPlayBtn;

    private TvEpisodesAdapter tvEpisodesAdapter;

    /**
     * Gson copy of the whole document. The detail launcher reads its data, doc id, title and site
     * from here rather than from the string fields.
     */
    private AlbumInfo.AlbumDocInfo albumDocInfo;
    public TelePlayViewManager(Context context, String strKey) {
        this.context = context;
        this.strKey = strKey;
        // Inflated with a null parent, so the row gets no layout params until the caller adds it
        // to a container.
        llCustomTabView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.row_teleplay_of_native_search, null);
        initView();
    }

    private void initView() {

        ivAlbumImage = (SimpleDraweeView) llCustomTabView.findViewById(R.id.ivAlbumImage);
        tvTitle = (TextView) llCustomTabView.findViewById(R.id.tvTitle);
        tvReleaseDate = (TextView) llCustomTabView.findViewById(R.id.tvDirector);
        tvStar = (TextView) llCustomTabView.findViewById(R.id.tvStar);
        tvCategory = (TextView) llCustomTabView.findViewById(R.id.tvReleaseDate);
        tvSiteName = (TextView) llCustomTabView.findViewById(R.id.tvSiteName);
        tvTypeTag = (TextView) llCustomTabView.findViewById(R.id.videoTag);
        tvScore = (TextView) llCustomTabView.findViewById(R.id.tvScore);

        gvEpisodes = (MyGridView) llCustomTabView.findViewById(R.id.gvEpisodes);
        rlPlayBtn = (RelativeLayout) llCustomTabView.findViewById(R.id.rlPlayBtn);

        gvEpisodes.setFocusable(false);
        gvEpisodes.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Starts empty; initViewDate swaps in the picked episodes and the total count for each
        // document.
        tvEpisodesAdapter = new TvEpisodesAdapter(context, new JSONArray(), 0);
        gvEpisodes.setAdapter(tvEpisodesAdapter);
        gvEpisodes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    int episode = 0;
                    // With up to ten entries the grid holds every episode in order, so a position
                    // is directly the zero-based episode index.
                    if (totalEpisode <= 10 || videoinfos == null || videoinfos.length() <= 10) {
                        episode = position;
                    } else if (position < 4) {
                        episode = position;
                    } else if (position == 4) {
                        episode = 0;
                    } else {
                        // Cells 5-9 come from the tail of the list, so the index is read from the
                        // number the cell shows: text "37" gives 36, which is later sent as
                        // episode 37. Empty or non-numeric text leaves index 0.
                        TvEpisodesAdapter.ViewHolder viewHolder = (TvEpisodesAdapter.ViewHolder) view.getTag();
                        if (viewHolder != null && viewHolder.textView != null
                                && !Utils.isEmptyOrNull(viewHolder.textView.getText().toString())) {
                            try {
                                episode = Integer.parseInt(viewHolder.textView.getText().toString()) - 1;
                            } catch (Exception e) {
                                episode = 0;
                            }
                        }
                    }

                    startVideoDetailNativeActivity(episode);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivAlbumImage.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        rlPlayBtn.setOnClickListener(this);
    }
    
    private void startIqiyiMiddleTelePage() {

        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2_to_srch_pg3");

        Intent intent = new Intent(context, WebVideoPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        intent.putExtra("VideoName", tvTitle.getText().toString());

        String url = "";
        if (Utils.isEmptyOrNull(entityId) && videoinfos.length() > 0) {
            try {
                url = videoinfos.getJSONObject(0).getString("itemLink");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            url = "http://www.iqiyi.com/lib/m_" + entityId + ".html";
        }

        intent.putExtra("fc", "srch_result");
        intent.putExtra("URL", url);
        ((WebVideoNativeSearchResultActivity) context).startMyActivity(intent);
    }

    private void startNotIqiyiMiddleTelePage() {

        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2_to_srch_pg3");

        Intent intent = new Intent(context, WebVideoPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        intent.putExtra("VideoName", tvTitle.getText().toString());

        String url = "";
        if (Utils.isEmptyOrNull(entityId) && videoinfos.length() > 0) {
            try {
                url = videoinfos.getJSONObject(0).getString("itemLink");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            url = "http://www.iqiyi.com/lib/m_" + entityId + ".html";
        }

        intent.putExtra("fc", "srch_result");
        intent.putExtra("URL", url);
        ((WebVideoNativeSearchResultActivity) context).startMyActivity(intent);
    }

    private void clearData() {
        entityId = "";
    }

    private void startActivityForUrl(String url) {

        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2_to_srch_pg3");

        Intent intent = new Intent(context,WebVideoPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("URL", url);
        intent.putExtra("fc", "srch_result");
        intent.putExtra("VideoName", tvTitle.getText().toString());
        ((WebVideoNativeSearchResultActivity) context).startMyActivity(intent);
    }


    public void initData(JSONObject jsonObject, String strKey) {

        // Parsed before the manual field reads; the reads below use the raw JSON instead of this
        // object.
        albumDocInfo = ListContainerAdapter.gsonTool.fromJson(jsonObject.toString(), AlbumInfo.AlbumDocInfo.class);

        // entityId is only set when video_lib_meta is present, so it is cleared first to stop a
        // reused row keeping the previous document's id.
        clearData();
        this.strKey = strKey;

        try {
            docId = getStrValue(jsonObject, "doc_id");
            // This local albumDocInfo is the nested raw JSON object and shadows the gson-parsed
            // field of the same name.
            JSONObject albumDocInfo = jsonObject.getJSONObject("albumDocInfo");
            channel = getStrValue(albumDocInfo, "channel");
            imageUrl = getStrValue(albumDocInfo, "albumVImage");
            albumTitle = getStrValue(albumDocInfo, "albumTitle");
            // Falls back to albumAlias when albumTitle is missing, null or empty.
            albumTitle =  Utils.isEmptyOrNull(albumTitle) ? getStrValue(albumDocInfo, "albumAlias") : albumTitle;
            releaseDate = getStrValue(albumDocInfo, "releaseDate");
            star = getStrValue(albumDocInfo, "star");
            category = handleCategory(jsonObject);
            videoinfos = albumDocInfo.getJSONArray("videoinfos");

            // Takes the itemNumber of the last list entry as the series total. An empty videoinfos
            // makes getJSONObject(-1) throw, which sends control to the catch and skips every
            // later step of this method.
            totalEpisode = getIntValue(videoinfos.getJSONObject(videoinfos.length()-1), "itemNumber");

            if (!albumDocInfo.isNull("video_lib_meta")) {
                videoLib = albumDocInfo.getJSONObject("video_lib_meta");
                entityId = getStrValue(videoLib, "entity_id");
            }

            siteId = getStrValue(albumDocInfo, "siteId");

            // siteId comes from getStrValue, so it is never null here and equals cannot throw.
            if (siteId.equals("iqiyi")) {
                // Inserts _195_260 before the last four characters, so "x/p.jpg" becomes
                // "x/p_195_260.jpg". A URL shorter than four characters makes substring throw into
                // the catch.
                imageUrl = imageUrl.substring(0, imageUrl.length() - 4)+"_195_260" + imageUrl.substring(imageUrl.length() - 4);
            }

            score = getStrValue(albumDocInfo, "score");

            // The row is drawn only after all fields are read, because initViewDate takes
            // everything except the episode list from the fields.
            initViewDate(videoinfos);

            fillTag(albumDocInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Chooses at most one tag. A missing isPurchase or paymark means no payment tag, and then 3D
     * is checked before 1080p. Otherwise paymark 1, 3 and 2 pick the VIP, pay and ticket strings.
     * For example, paymark 3 gives R.string.net_video_pay on opaque 0xFFFB2500.
     */
    private void fillTag(JSONObject doc) {
        try {
            int strId = 0;
            // Alpha 0 default: when no rule matches, the tag background is fully transparent and
            // its text is cleared.
            int color = 0x00FFFFFF;
            if (doc.isNull("isPurchase") || doc.isNull("paymark")) {
                if (!doc.isNull("is3D") && doc.getBoolean("is3D")) {
                    strId = R.string.net_video_3d;
                    color = 0xFFFB2500;
                } else if (!doc.isNull("is1080p") && doc.getBoolean("is1080p")) {
                    strId = R.string.net_video_1080p;
                    color = 0xFF1180DF;
                }
            } else if (doc.getInt("paymark") == 1) {
                strId = R.string.net_video_vip;
                color = 0xFF0BBE06;
            } else if (doc.getInt("paymark") == 3) {
                strId = R.string.net_video_pay;
                color = 0xFFFB2500;
            } else if (doc.getInt("paymark") == 2) {
                strId = R.string.net_video_tiket;
                color = 0xFFFB2500;
            }

            // strId 0 means no rule matched. setText(0) would look up resource id 0, so the empty
            // string is used instead.
            if (strId == 0) {
                tvTypeTag.setText("");
            } else {
                tvTypeTag.setText(strId);
            }
            tvTypeTag.setBackgroundColor(color);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every view of the row from the fields set by initData; only the episode list comes
     * from the argument.
     */
    private void initViewDate(JSONArray videoinfos) {

        JSONArray episodes = new JSONArray();
        int length = videoinfos.length();
        // Up to ten episodes are shown in full. Beyond that the grid gets the first five and the
        // last five, so 40 entries give indexes 0-4 and 35-39.
        if (length <= 10) {
            try {
                for (int i = 0; i < length; i++) {
                    episodes.put(videoinfos.getJSONObject(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                for (int i = 0; i < 5; i ++) {
                    episodes.put(videoinfos.getJSONObject(i));
                }

                for (int i = length - 5; i < length; i ++) {
                    episodes.put(videoinfos.getJSONObject(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The full length goes to the adapter alongside the ten picked entries, so the real count
        // is not lost.
        tvEpisodesAdapter.updateEisodesData(episodes, length);
        tvEpisodesAdapter.notifyDataSetChanged();


        FrescoUtils.loadImage(ivAlbumImage, imageUrl, 0, 0);

        // Highlights strKey within the title; an empty title hides the view.
        if (albumTitle != null && !albumTitle.equals("")){
            Utils.highlightText(tvTitle, albumTitle, strKey);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (releaseDate != null && !releaseDate.equals("")) {
            // Shows only the first four characters of releaseDate after the year label, so
            // "2015-03-01" shows "2015". A shorter value makes substring throw, and the exception
            // is caught in initData.
            tvReleaseDate.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.paticular_year), " ", releaseDate.substring(0, 4)));
            tvReleaseDate.setVisibility(View.VISIBLE);
        } else {
            tvReleaseDate.setVisibility(View.GONE);
        }

        if (star != null && !star.equals("")) {
            tvStar.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.leading_role), " ", star));
            tvStar.setVisibility(View.VISIBLE);
        } else {
            tvStar.setVisibility(View.GONE);
        }

        if (category != null && !category.equals("")) {
            // category already ends with a space, added by handleCategory.
            tvCategory.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.category), " ", category));
            tvCategory.setVisibility(View.VISIBLE);
        } else {
            tvCategory.setVisibility(View.GONE);
        }

        if (siteId != null && !siteId.equals("")) {
            // A remote icon URL takes precedence. Without one, a bundled drawable for the site is
            // used, and with neither the site id is shown as text.
            String sourceIconUrl = Utils.getSourceUrlFromSite(context, siteId);
            if (!Utils.isEmptyOrNull(sourceIconUrl)) {
                FrescoBitmapUtil.getInstance().loadImageBitmap(sourceIconUrl, new FrescoBitmapCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Uri imageUri, Bitmap bitmap) {
                        // The label text is set only once the bitmap arrives. The icon is scaled
                        // to a 12dp square at the end of the text.
                        tvSiteName.setText(String.format("%s", Utils.getResources().getString(R.string.video_source)));

                        Drawable bs = new BitmapDrawable(bitmap);
                        bs.setBounds(0, 0, Utils.dip2px(12.0F), Utils.dip2px(12.0F));

                        tvSiteName.setCompoundDrawables(null, null, bs, null);
                    }

                    @Override
                    public void onFailure(Uri imageUri, Throwable throwable) {
                        // On failure or cancel only the drawables are cleared; the text keeps
                        // whatever it held before.
                        tvSiteName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                    @Override
                    public void onCancel(Uri imageUri) {
                        tvSiteName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                });
            } else {

                if (Utils.getDrawableSiteIcon(siteId) != null) {

                    Drawable bs = Utils.getDrawableSiteIcon(siteId);
                    // Bundled icons keep their own minimum size instead of the 12dp used for
                    // downloaded ones.
                    bs.setBounds(0, 0,
                            bs.getMinimumWidth(),
                            bs.getMinimumHeight());
                    tvSiteName.setText(String.format("%s", Utils.getResources().getString(R.string.video_source)));
                    tvSiteName.setCompoundDrawables(null, null, bs, null);
                } else {
                    tvSiteName.setText(context.getString(R.string.video_source) + ' ' + siteId);
                    tvSiteName.setCompoundDrawables(null, null, null, null);
                }

            }

            // Shown right away, before any asynchronous icon load finishes.
            tvSiteName.setVisibility(View.VISIBLE);
        } else {
            tvSiteName.setVisibility(View.GONE);
        }


    }

    /**
     * Returns the row inflated in the constructor; the same view is refilled on every initData
     * call.
     */
    public LinearLayout getCustomTabView() {
        return llCustomTabView;
    }




    /**
     * Returns "" when the key is absent or JSON null, never null, so callers can call equals
     * directly.
     */
    private String getStrValue(JSONObject jsonObject, String key) {

        String strResult = "";
        try {
            if (!jsonObject.isNull(key)) {
                strResult = jsonObject.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strResult;
    }

    /**
     * Returns -1 when the key is absent, null or not readable as an int, which is how totalEpisode
     * can become -1.
     */
    private int getIntValue(JSONObject jsonObject, String key) {

        int value = -1;
        try {
            if (!jsonObject.isNull(key)) {
                value = jsonObject.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Joins the words that Utils.getChineseWord returns for threeCategory, each followed by a
     * space, so ["A","B"] gives "A B ". A non-empty threeCategory with no returned words ends as
     * "", and so does a missing albumDocInfo.
     */
    private String handleCategory(JSONObject jsonObject) {

        String threeCategory = "";
        String strResult = "";
        try {
            JSONObject albumDocInfo = jsonObject.getJSONObject("albumDocInfo");
            threeCategory = getStrValue(albumDocInfo, "threeCategory");
            strResult = threeCategory;
            if (!threeCategory.equals("")) {
                List<String> stringList = Utils.getChineseWord(threeCategory);
                strResult = "";
                if (stringList != null && stringList.size() > 0) {
                    for (int i = 0; i < stringList.size(); i++) {
                        strResult += stringList.get(i) + ' ';

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return strResult;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitle:
            case R.id.ivAlbumImage:
            case R.id.rlPlayBtn:
                startVideoDetailNativeActivity(0);
                break;

            default:
                break;
        }
    }

    /**
     * Converts the zero-based index to a one-based episode number. Any index other than 0 also
     * sets the choose flag, so tapping the first cell acts the same as tapping the cover.
     */
    private void startVideoDetailNativeActivity(int episode) {
        VideoNativeDetailActivity.BuilderParam param =
                new VideoNativeDetailActivity.BuilderParam()
                        .setData(albumDocInfo.albumDocInfo)
                        .setContext(context)
                        .setDocId(albumDocInfo.doc_id)
                        .setEpisode(episode + 1)
                        .setEpisodeChooseFlag(episode != 0)
                        .setTitle(albumDocInfo.albumDocInfo.albumTitle)
                        .setSiteId(albumDocInfo.albumDocInfo.siteId)
                        .setVideoType(-1)
                        .setFc("srch_result");

        VideoNativeDetailActivity.startVideoNativeActivity(param);
    }

}
