/*
 * Builds one live-channel row for native search results. The constructor inflates the layout and
 * binds the title, logo, play area and live-name views. initData takes the first channel of the
 * document's live_group and fills those views. A click opens the channel page in the web player,
 * but only after initData has set a non-empty itemLink.
 */
package com.telledex.tvguophoneapp.netcard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.activity.WebVideoNativeSearchResultActivity;
import com.telledex.tvguophoneapp.activity.WebVideoPlayActivity;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class LiveViewManager implements View.OnClickListener {

    private Context context;
    private SimpleDraweeView ivAlbumImage;
    private TextView tvTitle;// 标题
    private TextView tvDirector;// 导演
    private TextView tvStar;// 演员
    private TextView tvReleaseDate;// 影片年代
    private TextView tvScore;
    private TextView tvSiteName;
    private TextView tvLiveName;
    private RelativeLayout rlPlayBtn;
    private RelativeLayout rlLiveShowLayout;// 自定义tabView
    private TextView tvNumName;
    private TextView tvTypeName;

    private String strKey;
    private String imageUrl;
    private String albumTitle;
    /**
     * Title of the first entry in the channel's live_video array.
     */
    private String liveName;
    private String itemLink;// 播放页面链接
    private String score;
    private JSONObject jsonDocInfo;

    public LiveViewManager(Context mContext, final String strKey) {
        this.context = mContext;
        this.strKey = strKey;
        rlLiveShowLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.row_live_of_native_search, null);
        initView();
    }

    /**
     * Only these four views are looked up; the other view fields declared above stay null.
     */
    private void initView() {
        ivAlbumImage = (SimpleDraweeView) rlLiveShowLayout.findViewById(R.id.ivAlbumImage);
        tvTitle = (TextView) rlLiveShowLayout.findViewById(R.id.tvTitle);
        rlPlayBtn = (RelativeLayout) rlLiveShowLayout.findViewById(R.id.rlPlayBtn);
        tvLiveName = (TextView) rlLiveShowLayout.findViewById(R.id.tvLiveName);

        ivAlbumImage.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        rlPlayBtn.setOnClickListener(this);
    }

    /**
     * Missing or JSON-null keys and getString failures all give "", never null.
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
        strKey = strSearchKey;
        try {
            jsonDocInfo = jsonDocully;
            // Only the first live_channel entry is used. A missing object or an empty array
            // anywhere along this path throws, the catch logs it, and the views stay unfilled.
            JSONObject albumInfoArr = jsonDocully.getJSONObject("albumDocInfo").getJSONObject("live_group").getJSONArray("live_channel").getJSONObject(0);
            imageUrl = getStrValue(albumInfoArr, "logo_url");
            albumTitle = getStrValue(albumInfoArr, "title");
            // If live_video is missing or empty, this throws before itemLink is read, and
            // initViewDate does not run.
            liveName = getStrValue((albumInfoArr.getJSONArray("live_video")).getJSONObject(0), "title");
            itemLink = getStrValue(albumInfoArr, "page_url");
            initViewDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewDate() {
        // The plain title is set before highlighting, so the highlighted text is what stays.
        tvTitle.setText(albumTitle);
        if (albumTitle == null || albumTitle.equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            Utils.highlightText(tvTitle, albumTitle, strKey);
        }

        FrescoUtils.loadImage(ivAlbumImage, imageUrl, 0, 0);
        tvLiveName.setText(liveName);
    }

    public RelativeLayout getCustomView() {
        return rlLiveShowLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitle:
            case R.id.ivAlbumImage:
            case R.id.rlPlayBtn:
                // An empty page link makes the click do nothing. The intent carries the page URL,
                // the source tag and the search key as the video name, and REORDER_TO_FRONT brings
                // an existing player activity forward instead of stacking a new one.
                if (!Utils.isEmptyOrNull(itemLink)) {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2_to_srch_pg3");
                    Intent intent = new Intent(context, WebVideoPlayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("URL", itemLink);
                    intent.putExtra("fc", "srch_result");
                    intent.putExtra("VideoName", strKey);
                    ((WebVideoNativeSearchResultActivity) context).startMyActivity(intent);
                }
                break;
            default:
                break;
        }
    }

}
