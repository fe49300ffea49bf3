/*
 * Builds one search-result row for a single video from a JSON result, and opens the video's detail
 * screen when the image or title is tapped. The constructor inflates the row and hooks up clicks.
 * initData reads the object twice: once through gsonTool into an AlbumDocInfo kept for the click,
 * and once by hand from its nested albumDocInfo object into string fields. It then calls
 * initViewDate to fill the views. The layout differs by site id: one site id shows release date
 * and uploader, while any other shows a source label or icon with the release date below it.
 */
package com.telledex.tvguophoneapp.netcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.adapter.ListContainerAdapter;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class SingleVideoViewManager implements View.OnClickListener {
    private Context context;
    private String imageUrl;
    private String albumTitle;
    private String releaseDate;
    private String siteName;
    private String siteId;
    private String score;
    private String upLoader;
    private String itemLink;
    private String strKey;
    private int timeLength = 0;

    private SimpleDraweeView ivAlbumImage;
    private TextView tvTitle;
    private TextView tvReleaseDate;
    private TextView tvUpLoader;
    private TextView tvTag;

    private RelativeLayout rlCustomTabView;
    private AlbumInfo.AlbumDocInfo albumDocInfo;

    /**
     * This search key is replaced by the one passed to initData, and is used to highlight matches
     * in the title.
     */
    public SingleVideoViewManager(Context context, String strSearchKey) {
        this.context = context;
        this.strKey = strSearchKey;
        // Inflated without a parent; callers attach it through getCustomTabView.
        rlCustomTabView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout
                .row_single_video_of_native_search, null);
        initView();
    }

    private void initView() {

        ivAlbumImage = (SimpleDraweeView) rlCustomTabView.findViewById(R.id.ivAlbumImage);
        tvTitle = (TextView) rlCustomTabView.findViewById(R.id.tvTitle);
        tvReleaseDate = (TextView) rlCustomTabView.findViewById(R.id.tvReleaseDate);
        tvUpLoader = (TextView) rlCustomTabView.findViewById(R.id.tvUpLoader);
        tvTag = (TextView) rlCustomTabView.findViewById(R.id.tvTag);

        // Only the image and title are clickable, and both lead to the same case in onClick.
        ivAlbumImage.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
    }

    /**
     * Returns an empty string when the key is missing or holds JSON null, and also when getString
     * throws. Callers can therefore use equals without a null check. getString turns non-string
     * values into text.
     */
    private String getStrValue(JSONObject obj, String key) {
        String tempValue = "";
        try {
            tempValue = obj.isNull(key) ? "" : obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tempValue;
    }

    public void initData(JSONObject jsonObject, String strSearchKey) {
        // This copy is the one onClick uses. The fields below come only from the nested
        // albumDocInfo object.
        albumDocInfo = ListContainerAdapter.gsonTool.fromJson(jsonObject.toString(), AlbumInfo.AlbumDocInfo.class);
        this.strKey = strSearchKey;

        try {
            // From here on, jsonObject refers to the nested object, and that is what initViewDate
            // receives.
            jsonObject = jsonObject.getJSONObject("albumDocInfo");
            imageUrl = getStrValue(jsonObject, "albumHImage");
            albumTitle = getStrValue(jsonObject, "albumTitle");
            if (Utils.isEmptyOrNull(albumTitle)) {
                albumTitle = getStrValue(jsonObject, "albumAlias");
            }
            releaseDate = getStrValue(jsonObject, "releaseDate");

            // Only the first entry of videoinfos is read. When the key is absent or null,
            // upLoader, timeLength and itemLink keep whatever values they held before.
            if (!jsonObject.isNull("videoinfos")) {
                upLoader = getStrValue(jsonObject.getJSONArray("videoinfos").getJSONObject(0), "uploader_name");
                timeLength = Utils.getIntValue(jsonObject.getJSONArray("videoinfos").getJSONObject(0), "timeLength");
            }
            siteId = getStrValue(jsonObject, "siteId");
            siteName = getStrValue(jsonObject, "siteName");
            score = getStrValue(jsonObject, "score");

            // For this site id, a size suffix is inserted before the last four characters of the
            // image URL, so "a/b.jpg" becomes "a/b_220_124.jpg". A URL shorter than four
            // characters throws, and the catch below handles it.
            if (siteId.equals("iqiyi")) {
                imageUrl = imageUrl.substring(0, imageUrl.length() - 4) + "_220_124" +
                        imageUrl.substring(imageUrl.length() - 4);
            }

            if (!jsonObject.isNull("videoinfos")) {
                itemLink = getStrValue(jsonObject.getJSONArray("videoinfos").getJSONObject(0), "itemLink");
            }

            initViewDate(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewDate(JSONObject jsonObject) {
        FrescoUtils.loadImage(ivAlbumImage, imageUrl, 0, 0);

        // A non-empty title is highlighted where it matches strKey; an empty title hides the title
        // view.
        if (albumTitle != null && !albumTitle.equals("")) {
            Utils.highlightText(tvTitle, albumTitle, strKey);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // 加载视频时长

        if (timeLength > 0) {
            // Shown only for a positive duration, converted from seconds by Utils.secToTime, on a
            // translucent background. Otherwise the tag is left untouched.
            tvTag.setText(Utils.secToTime(timeLength));
            tvTag.setBackgroundColor(0x88000000);
        }
        // 加载视频的来源（优酷，土豆，爱奇艺等）与 视频的播放时间

        if (siteId != null && siteId.equals("iqiyi")) {
            //不显示源图标, siteId.equals("iqiyi") 代表是爱奇艺
            tvReleaseDate.setCompoundDrawables(null, null, null, null);

            // Assumes releaseDate starts with eight characters in year, month, day order, so
            // "abcdefgh" becomes "abcd-ef-gh". A shorter value throws, and initData's catch
            // absorbs it.
            if (releaseDate != null && !releaseDate.equals("")) {
                String strTmp = releaseDate.substring(0, 4) + "-" +
                        releaseDate.substring(4, 6) + "-" + releaseDate.substring(6, 8);
                tvReleaseDate.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.release_time),
                        " ", strTmp));
                tvReleaseDate.setVisibility(View.VISIBLE);
            } else {
                // Without releaseDate, the first video's initialIssueTime is used and its first
                // ten characters are shown. A missing array or a shorter string is caught here.
                try {
                    releaseDate = getStrValue(jsonObject.getJSONArray("videoinfos").getJSONObject(0), "initialIssueTime");
                    tvReleaseDate.setText(String.format("%s%s%s", Utils.getResources().getString(R.string
                                    .release_time),
                            " ", releaseDate.substring(0, 10)));
                    tvReleaseDate.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Hides the line only when no fallback value was found. A value that failed to
                // format leaves the visibility unchanged.
                if (releaseDate == null || releaseDate.equals("")) {
                    tvReleaseDate.setVisibility(View.GONE);
                }
            }
            if (upLoader != null && !upLoader.equals("")) {
                tvUpLoader.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.up_loader), " ",
                        upLoader));
                tvUpLoader.setVisibility(View.VISIBLE);
            } else {
                tvUpLoader.setVisibility(View.GONE);
            }
        } else {
            if (siteId != null && !siteId.equals("")) {
                // The icon lookup runs twice. When it returns a drawable, the drawable needs
                // explicit bounds from its minimum size, because setCompoundDrawables draws
                // nothing without them.
                if (Utils.getDrawableSiteIcon(siteId) != null) {
                    Drawable drawable = Utils.getDrawableSiteIcon(siteId);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置显示区域
                    tvReleaseDate.setText(String.format("%s", Utils.getResources().getString(R.string.video_source)));
                    tvReleaseDate.setCompoundDrawables(null, null, drawable, null);
                } else {
                    // Without an icon, the raw site id is added to the label as text.
                    tvReleaseDate.setText(context.getString(R.string.video_source) + " " + siteId);
                    tvReleaseDate.setCompoundDrawables(null, null, null, null);
                }
            } else {
                tvReleaseDate.setVisibility(View.GONE);
            }

            // For other sites, tvUpLoader shows the release date instead of the uploader name,
            // formatted the same way as in the branch above.
            if (releaseDate != null && !releaseDate.equals("")) {
                String strTmp = releaseDate.substring(0, 4) + "-" +
                        releaseDate.substring(4, 6) + "-" + releaseDate.substring(6, 8);

                tvUpLoader.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.release_time), " ",
                        strTmp));
                tvUpLoader.setVisibility(View.VISIBLE);
            } else {
                try {
                    releaseDate = getStrValue(jsonObject.getJSONArray("videoinfos").getJSONObject(0), "initialIssueTime");
                    tvUpLoader.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.release_time), " ",
                            releaseDate.substring(0, 10)));
                    tvUpLoader.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (releaseDate == null || releaseDate.equals("")) {
                    tvUpLoader.setVisibility(View.GONE);
                }
            }
        }
    }

    public RelativeLayout getCustomTabView() {
        return rlCustomTabView;
    }

    @Override
    public void onClick(View v) {
        // Opens the detail screen with the parsed object's nested data, its doc_id, video type -1
        // and source tag "srch_result". initData must have run first, since albumDocInfo is null
        // before that.
        switch (v.getId()) {
            case R.id.tvTitle:
            case R.id.ivAlbumImage:
                VideoNativeDetailActivity.BuilderParam builderParam = new VideoNativeDetailActivity.BuilderParam()
                        .setData(albumDocInfo.albumDocInfo).setContext(context)
                        .setDocId(albumDocInfo.doc_id).setVideoType(-1).setSiteId(albumDocInfo.albumDocInfo.siteId)
                        .setTitle(albumDocInfo.albumDocInfo.albumTitle).setFc("srch_result");
                VideoNativeDetailActivity.startVideoNativeActivity(builderParam);

                // The behaviour pingback is sent only when the first video had a non-empty
                // itemLink.
                if (itemLink != null && !itemLink.equals("")) {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2_to_srch_pg3");
                }
                break;
            default:
                break;
        }
    }
}
