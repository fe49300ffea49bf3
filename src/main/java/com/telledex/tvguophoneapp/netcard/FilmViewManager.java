/*
 * Builds one film row for native search results. The constructor inflates a layout and binds its
 * child views. initData reads an album JSON document into string fields, then fills the views. A
 * click on the poster, title or play area opens the native video detail screen, and initData must
 * run first because onClick re-parses the document it stores. Data goes from the albumDocInfo
 * object through getStrValue into fields, and initViewDate turns those fields into text,
 * visibility and images; fillTag sets the tag view directly from the JSON in between.
 */
package com.telledex.tvguophoneapp.netcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.adapter.ListContainerAdapter;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapCallback;
import com.telledex.tvguophoneapp.fresco.FrescoBitmapUtil;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.tool.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class FilmViewManager implements View.OnClickListener {

    private Context context;
    private SimpleDraweeView ivAlbumImage;
    private TextView tvTitle;// 标题
    private TextView tvDirector;// 导演
    private TextView tvStar;// 演员
    private TextView tvReleaseDate;// 影片年代
    private TextView tvScore;
    private TextView tvSiteName;
    private RelativeLayout rlPlayBtn;
    private RelativeLayout rlCustomTabView;// 自定义tabView
    private TextView tvNumName;
    private TextView tvTypeName;

    private String strKey;
    private String imageUrl;
    private String albumTitle;
    private String itemLink;// 播放页面链接
    private String entityId;// video_lib_meta的entity_id
    private String siteId;// 官网id
    private String director;
    private String star;
    private String releaseDate;
    private String score;
    /**
     * Whole document given to initData, kept so onClick can parse it into AlbumDocInfo; it holds
     * both albumDocInfo and doc_id.
     */
    private JSONObject jsonDocInfo;

    public FilmViewManager(Context mContext, final String strKey) {
        this.context = mContext;
        this.strKey = strKey;

        // Inflated with no parent, so the row has no layout params until the caller adds it to a
        // container.
        rlCustomTabView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.row_film_of_native_search, null);
        initView();
    }

    private void initView() {
        ivAlbumImage = (SimpleDraweeView) rlCustomTabView.findViewById(R.id.ivAlbumImage);
        tvTitle = (TextView) rlCustomTabView.findViewById(R.id.tvTitle);
        tvDirector = (TextView) rlCustomTabView.findViewById(R.id.tvDirector);
        tvStar = (TextView) rlCustomTabView.findViewById(R.id.tvStar);
        tvReleaseDate = (TextView) rlCustomTabView.findViewById(R.id.tvReleaseDate);
        tvScore = (TextView) rlCustomTabView.findViewById(R.id.tvScore);
        tvSiteName = (TextView) rlCustomTabView.findViewById(R.id.tvSiteName);
        rlPlayBtn = (RelativeLayout) rlCustomTabView.findViewById(R.id.rlPlayBtn);
        tvNumName = (TextView) rlCustomTabView.findViewById(R.id.videoNumTag);
        tvTypeName = (TextView) rlCustomTabView.findViewById(R.id.videoTag);

        // Poster, title and play area share this listener, and onClick treats all three ids the
        // same way.
        ivAlbumImage.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        rlPlayBtn.setOnClickListener(this);
    }

    /**
     * Returns "" when the key is missing or holds JSON null (isNull covers both), and also when
     * getString fails, so the fields filled through it are never null.
     */
    private String getStrValue(JSONObject albumInfoArr, String str) {
        String strValue;
        try {
            strValue = albumInfoArr.isNull(str) ? "" : albumInfoArr.getString(str);
        } catch (JSONException e) {
            strValue = "";
            e.printStackTrace();
        }
        return strValue;
    }

    public void initData(JSONObject jsonDocully, String strSearchKey) {
        // Replaces the key from the constructor, so highlighting uses the latest search term.
        strKey = strSearchKey;
        try {
            jsonDocInfo = jsonDocully;
            JSONObject albumInfoArr = jsonDocully.getJSONObject("albumDocInfo");
            imageUrl = getStrValue(albumInfoArr, "albumVImage");
            albumTitle = getStrValue(albumInfoArr, "albumTitle");
            // Falls back to the alias when the title is absent, null or empty.
            if (Utils.isEmptyOrNull(albumTitle)) {
                albumTitle = getStrValue(albumInfoArr, "albumAlias");
            }
            director = getStrValue(albumInfoArr, "director");
            star = getStrValue(albumInfoArr, "star");
            releaseDate = getStrValue(albumInfoArr, "releaseDate");

            // Runs before the lookups below that can throw, so the tag is still shown when a later
            // step fails.
            fillTag(albumInfoArr);

            siteId = getStrValue(albumInfoArr, "siteId");
            // entity_id is read only when video_lib_meta exists; otherwise entityId keeps whatever
            // it held before.
            if (!albumInfoArr.isNull("video_lib_meta")) {
                JSONObject video_lib_meta = albumInfoArr.getJSONObject("video_lib_meta");
                entityId = getStrValue(video_lib_meta, "entity_id");
            }

            score = getStrValue(albumInfoArr, "score");

            // siteId is "" rather than null when absent, so equals cannot throw here. For this
            // site a size suffix goes before the last four characters, e.g. "x/a.jpg" becomes
            // "x/a_195_260.jpg".
            if (siteId.equals("iqiyi")) {
                imageUrl = imageUrl.substring(0, imageUrl.length() - 4) + "_195_260" + imageUrl.substring(imageUrl.length() - 4);
            }

            // Only the first video entry supplies itemLink. A missing or empty videoinfos array
            // throws, the catch below logs it, and initViewDate is then skipped, so the views keep
            // their previous contents.
            JSONArray videoinfos = albumInfoArr.getJSONArray("videoinfos");
            JSONObject videoinfo = videoinfos.getJSONObject(0);
            itemLink = getStrValue(videoinfo, "itemLink");

            initViewDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses at most one tag. When isPurchase or paymark is missing or null, 3D takes precedence
     * over 1080p; otherwise paymark 1, 3 and 2 map to their labels and any other value gives no
     * tag. With no tag the view is left untouched. Exceptions stay inside this method so initData
     * carries on.
     */
    private void fillTag(JSONObject albumInfoArr) {
        try {
            Integer pair = null;
            int bgcolor = 0x00ffffff;
            if (albumInfoArr.isNull("isPurchase") || albumInfoArr.isNull("paymark")) {
                if (!albumInfoArr.isNull("is3D") && albumInfoArr.getBoolean("is3D")) {
                    pair = R.string.net_video_3d;
                    bgcolor = 0xfffb2500;
                } else if (!albumInfoArr.isNull("is1080p") && albumInfoArr.getBoolean("is1080p")) {
                    pair = R.string.net_video_1080p;
                    bgcolor = 0xff1180df;
                }
            } else {
                if (albumInfoArr.getInt("paymark") == 1) {
                    pair = R.string.net_video_vip;
                    bgcolor = 0xff0bbe06;
                } else if (albumInfoArr.getInt("paymark") == 3) {
                    pair = R.string.net_video_pay;
                    bgcolor = 0xfffb2500;
                } else if (albumInfoArr.getInt("paymark") == 2) {
                    pair = R.string.net_video_tiket;
                    bgcolor = 0xfffb2500;
                }
            }

            if (tvTypeName != null && pair != null) {
                tvTypeName.setText(context.getString(pair));
                tvTypeName.setBackgroundColor(bgcolor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each text view is hidden when its value is empty and otherwise shown with a localized label
     * followed by the value; the null checks cover fields that were never assigned.
     */
    private void initViewDate() {
        FrescoUtils.loadImage(ivAlbumImage, imageUrl, 0, 0);

        if (albumTitle == null || albumTitle.equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            Utils.highlightText(tvTitle, albumTitle, strKey);
            tvTitle.setVisibility(View.VISIBLE);
        }

        if (director == null || director.equals("")) {
            tvDirector.setVisibility(View.GONE);
        } else {
            String strDirector = Utils.getResources().getString(R.string.director);
            tvDirector.setText(String.format("%s%s%s", strDirector, " ", director));
            tvDirector.setVisibility(View.VISIBLE);
        }

        if (star == null || star.equals("")) {
            tvStar.setVisibility(View.GONE);
        } else {
            String strLeadingRole = Utils.getResources().getString(R.string.leading_role);
            tvStar.setText(String.format("%s%s%s", strLeadingRole, " ", star));
            tvStar.setVisibility(View.VISIBLE);
        }

        if (releaseDate == null || releaseDate.equals("")) {
            tvReleaseDate.setVisibility(View.GONE);
        } else {
            String strShowTime = Utils.getResources().getString(R.string.show_time);
            // Only the first four characters are shown, e.g. "2015-06-01" shows as the label then
            // "2015". A shorter value throws, and the catch in initData then leaves the site and
            // score views unset.
            tvReleaseDate.setText(String.format("%s%s%s", strShowTime, " ", releaseDate.substring(0, 4)));
            tvReleaseDate.setVisibility(View.VISIBLE);
        }

        if (siteId == null || siteId.equals("")) {
            tvSiteName.setVisibility(View.GONE);
        } else {
            // The source is shown in one of three ways: a remote icon loaded asynchronously, a
            // bundled icon for the siteId, or the siteId as plain text after the label.
            String siteTagUrl = Utils.getSourceUrlFromSite(context, siteId);
            if (!Utils.isEmptyOrNull(siteTagUrl)) {
                // The callback can arrive after this method returns. Only onSuccess sets the label
                // text, and the icon is bounded to Utils.dip2px(12) on each side at the right of
                // the text.
                FrescoBitmapUtil.getInstance().loadImageBitmap(siteTagUrl, new FrescoBitmapCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Uri uri, Bitmap bitmap) {
                        tvSiteName.setText(String.format("%s", Utils.getResources().getString(R.string.video_source)));
                        Drawable drawable = new BitmapDrawable(bitmap);
                        drawable.setBounds(0, 0, Utils.dip2px(12), Utils.dip2px(12));
                        tvSiteName.setCompoundDrawables(null, null, drawable, null);
                    }

                    @Override
                    public void onFailure(Uri uri, Throwable throwable) {
                        // Failure and cancel only clear the drawables; the text keeps whatever it
                        // held.
                        tvSiteName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                    @Override
                    public void onCancel(Uri uri) {
                        tvSiteName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                });
            } else {
                Drawable siteLabelDrawable = Utils.getDrawableSiteIcon(siteId);
                if (siteLabelDrawable != null) {
                    tvSiteName.setText(String.format("%s", Utils.getResources().getString(R.string.video_source)));
                    // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                    // size is applied first.
                    siteLabelDrawable.setBounds(0, 0, siteLabelDrawable.getMinimumWidth(), siteLabelDrawable.getMinimumHeight());
                    tvSiteName.setCompoundDrawables(null, null, siteLabelDrawable, null);
                } else {
                    tvSiteName.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.video_source), " ", siteId));
                    tvSiteName.setCompoundDrawables(null, null, null, null);
                }
            }
            // Shown on every non-empty siteId path, even before the async icon has arrived.
            tvSiteName.setVisibility(View.VISIBLE);
        }

        if (score == null || score.equals("")) {
            tvScore.setVisibility(View.GONE);
        } else {
            // A one-character score gets ".0" appended, e.g. "8" becomes "8.0".
            if (score.length() == 1) {
                score = score + ".0";
            }
            Spannable WordtoSpan = new SpannableString(score);
            // Everything after the first character is drawn at 70% size, e.g. in "8.5" the ".5" is
            // smaller.
            WordtoSpan.setSpan(new RelativeSizeSpan(0.7f), 1, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvScore.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
            tvScore.setVisibility(View.VISIBLE);
        }
    }

    public RelativeLayout getCustomTabView() {
        return rlCustomTabView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitle:
            case R.id.ivAlbumImage:
            case R.id.rlPlayBtn:
                // Parses the stored document with the shared Gson instance from
                // ListContainerAdapter. The detail screen gets doc_id from the top level and the
                // album data, siteId and title from the nested albumDocInfo.
                AlbumInfo.AlbumDocInfo albumDocInfo = ListContainerAdapter.gsonTool.fromJson(jsonDocInfo.toString(), AlbumInfo.AlbumDocInfo.class);
                VideoNativeDetailActivity.BuilderParam builderParam = new VideoNativeDetailActivity.BuilderParam()
                        .setData(albumDocInfo.albumDocInfo)
                        .setContext(context)
                        .setDocId(albumDocInfo.doc_id)
                        .setSiteId(albumDocInfo.albumDocInfo.siteId)
                        .setVideoType(-1)
                        .setTitle(albumDocInfo.albumDocInfo.albumTitle)
                        .setFc("srch_result");
                VideoNativeDetailActivity.startVideoNativeActivity(builderParam);
                break;
            default:
                break;
        }
    }

}
