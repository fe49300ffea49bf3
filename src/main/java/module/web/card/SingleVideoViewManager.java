/*
 * Builds one search-result row for a single video and fills it from a JSON result item. The
 * constructor inflates the row and wires its listeners, and initData parses the item into fields
 * before initViewDate renders them. A tap on the image or title opens the detail screen and
 * reports the jump. A long press pushes the video to a device, but only for one site id. That push
 * registers this object with ControlPointManager, and releaseData removes it again. initData must
 * run before any click, since onClick reads the parsed albumDocInfo.
 */
package module.web.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.interfaces.IClosable;
import common.interfaces.ISearchResultOnClick;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.tool.Utils;

import java.lang.ref.WeakReference;

import module.pingback.PingBackManager;
import module.qimo.aidl.Device;
import module.web.activity.VideoNativeDetailActivity;
import module.web.control.ListContainerAdapter;
import module.web.model.AlbumInfo;

import org.json.JSONException;
import org.json.JSONObject;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class SingleVideoViewManager extends SearchPushBase implements View.OnClickListener, IClosable {
    private Context context;
    private RelativeLayout rlCustomTabView;
    private SimpleDraweeView ivAlbumImage;
    private TextView tvTitle;
    private TextView tvReleaseDate;
    private TextView tvUpLoader;
    private TextView tvTag;
    private String siteId;
    private String siteName;
    private String upLoader;
    private String score;
    private String releaseDate;
    private String strKey;
    private String imageUrl;
    private String albumTitle;
    private String itemLink;


    /**
     * The nested albumDocInfo object from the last initData call. It is handed to the
     * search-result callback on a jump click.
     */
    private JSONObject jsonObject;

    /**
     * Passed to Utils.secToTime. It stays 0 when the item has no videoinfos, and then the tag text
     * is never set.
     */
    private int timeLength = 0;

    private ISearchResultOnClick iSearchResultOnClick;
    /**
     * The whole item exactly as given to initData. The push sends this object, not the nested one.
     */
    private JSONObject originJson;
    private AlbumInfo.AlbumDocInfo albumDocInfo;

    public SingleVideoViewManager(Context context, String strKey, ISearchResultOnClick iSearchResultOnClick) {
        this.context =context;
        this.strKey = strKey;
        this.iSearchResultOnClick = iSearchResultOnClick;
        // The row is inflated without a parent, so the caller must attach it through
        // getCustomTabView.
        rlCustomTabView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.row_single_video_of_native_search, null);
        initView();
    }

    private void initView() {
        ivAlbumImage = (SimpleDraweeView) rlCustomTabView.findViewById(R.id.ivAlbumImage);
        tvTitle = (TextView) rlCustomTabView.findViewById(R.id.tvTitle);

        tvReleaseDate = (TextView) rlCustomTabView.findViewById(R.id.tvReleaseDate);
        tvUpLoader = (TextView) rlCustomTabView.findViewById(R.id.tvUpLoader);
        tvTag = (TextView) rlCustomTabView.findViewById(R.id.tvTag);

        ivAlbumImage.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        // Returning true consumes the long press, so the same gesture does not also fire onClick.
        ivAlbumImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The inherited flag is set before push so that pushClickPingBack reports the push
                // as a long-click push.
                isLongClick = true;
                push(v.getContext());
                pingBack();
                return true;
            }
        });
    }

    private void push(Context context) {
        // For any other site id nothing is pushed and no result listener is registered.
        if ("iqiyi".equals(siteId)) {
            // Registering before the push lets onMsgResult receive the device result. releaseData
            // must later unregister this object.
            ControlPointManager.getmInstance().setOnResultListener(this);
            pushVideoWrap((Activity) new WeakReference<Context>(context).get(), originJson);
            pushClickPingBack(isLongClick,siteId,
                    albumDocInfo == null ? "" : albumDocInfo.qipu_id, albumTitle);
        }
    }

    @Override
    public void onMsgResult(Device device, String s, boolean b, int flag) {
        // Only results with flag 999 are handled, and all other flags are ignored. The check on
        // the dialog keeps a second controller dialog from being stacked on one already shown.
        if (flag == 999) {
            if (Utils.isOperateSuccess(s) && !CommonDialogManager.getInstance().isShowControllerDialog()) {
                CommonDialogManager.getInstance().showControllerViewWrap(context);
            }
        }
    }

    /**
     * Returns "" for a missing key, a JSON null or a read error. Callers can therefore test for
     * empty text and never for null.
     */
    private String getStrValue(JSONObject jsonObject, String key) {
        try {
            return jsonObject.isNull(key) ? "" : jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void initData(JSONObject jsonObject, String strKey) {
        originJson = jsonObject;
        // A second parse of the same item, done with Gson. Click handling relies on this typed
        // copy, while the view text comes from the org.json fields below.
        albumDocInfo = ListContainerAdapter.gsonTool.fromJson(jsonObject.toString(), AlbumInfo.AlbumDocInfo.class);
        this.strKey = strKey;
        try {
            // This throws when the item has no albumDocInfo. The catch below then leaves the
            // fields and views as the previous call set them.
            JSONObject jsonObject1 = jsonObject.getJSONObject("albumDocInfo");
            this.jsonObject = jsonObject1;
            imageUrl = getStrValue(jsonObject1, "albumHImage");
            albumTitle = getStrValue(jsonObject1, "albumTitle");
            if (Utils.isEmptyOrNull(albumTitle)) {
                albumTitle = getStrValue(jsonObject1, "albumAlias");
            }
            releaseDate = getStrValue(jsonObject1, "releaseDate");
            // Only the first entry of videoinfos is read, for the uploader, the length and the
            // link.
            if (!jsonObject1.isNull("videoinfos")) {
                upLoader = getStrValue(jsonObject1.getJSONArray("videoinfos").getJSONObject(0), "uploader_name");
                timeLength = Utils.getIntValue(jsonObject1.getJSONArray("videoinfos").getJSONObject(0), "timeLength");
            }
            siteId = getStrValue(jsonObject1, "siteId");
            siteName = getStrValue(jsonObject1, "siteName");
            score = getStrValue(jsonObject1, "score");

            // The size suffix goes in before the last four characters. For example, ".../a.jpg"
            // becomes ".../a_220_124.jpg". This assumes a three-letter extension.
            if (Utils.isIqiyiImageDomain(imageUrl)) {
                imageUrl = imageUrl.substring(0, imageUrl.length() - 4) + "_220_124" + imageUrl.substring(imageUrl.length() - 4);
            }
            if (!jsonObject1.isNull("videoinfos")) {
                itemLink = getStrValue(jsonObject1.getJSONArray("videoinfos").getJSONObject(0), "itemLink");
            }
            // Rendering runs inside the try, so an exception while drawing skips the remaining
            // view updates.
            initViewDate(jsonObject1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewDate(JSONObject jsonObject1) {
        FrescoUtils.loadImage(ivAlbumImage, imageUrl, 0, 0);
        if (albumTitle != null && !albumTitle.equals("")) {
            Utils.highlightText(tvTitle, albumTitle, strKey);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (timeLength > 0) {
            tvTag.setText(Utils.secToTime(timeLength));
        }
        // For this site, tvReleaseDate shows the date and tvUpLoader shows the uploader. For other
        // sites, tvReleaseDate shows the source and tvUpLoader shows the date.
        if (siteId != null && siteId.equals("iqiyi")) {
            tvReleaseDate.setCompoundDrawables(null, null, null, null);
            if (releaseDate != null && !releaseDate.equals("")) {
                // Expects compact digits. For example, "20190315" becomes "2019-03-15". A value
                // shorter than eight characters throws, and the catch in initData handles it.
                String date = releaseDate.substring(0, 4) + "-" + releaseDate.substring(4, 6) + "-" + releaseDate.substring(6, 8);
                tvReleaseDate.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.release_time), " ", date));
                tvReleaseDate.setVisibility(View.VISIBLE);
            } else {
                try {
                    // The fallback takes the first ten characters of initialIssueTime. If
                    // videoinfos is absent, or the time is too short, the exception leaves
                    // releaseDate as "", and the check below hides the view.
                    releaseDate = getStrValue(jsonObject1.getJSONArray("videoinfos").getJSONObject(0),"initialIssueTime");
                    tvReleaseDate.setText(String.format("%s%s%s",
                            Utils.getResources().getString(R.string.release_time), " " , releaseDate.substring(0, 10)));
                    tvReleaseDate.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (releaseDate == null || releaseDate.equals("")) {
                    tvReleaseDate.setVisibility(View.GONE);
                }
            }
            if (upLoader != null && !upLoader.equals("")) {
                tvUpLoader.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.up_loader), " ", upLoader));
                tvUpLoader.setVisibility(View.VISIBLE);
            } else {
                tvUpLoader.setVisibility(View.GONE);
            }
        } else {
            if (siteId != null && !siteId.equals("")) {
                tvReleaseDate.setVisibility(View.VISIBLE);
                // setCompoundDrawables draws by the drawable's bounds, so the bounds are set from
                // its minimum size first.
                if (Utils.getDrawableSiteIcon(siteId) != null) {
                    Drawable drawable = Utils.getDrawableSiteIcon(siteId);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvReleaseDate.setText(String.format("%s", Utils.getResources().getString(R.string.video_source)));
                    tvReleaseDate.setCompoundDrawables(null, null, drawable, null);
                } else {
                    // With no icon for the site, the raw siteId is shown after the label instead.
                    tvReleaseDate.setText(context.getString(R.string.video_source) + " " + siteId);
                    tvReleaseDate.setCompoundDrawables(null, null, null, null);
                }
            } else {
                tvReleaseDate.setVisibility(View.GONE);
            }
            // The same date parsing and fallback as the branch above, but written into tvUpLoader.
            if (releaseDate != null && !releaseDate.equals("")) {
                String date = releaseDate.substring(0, 4) + "-" + releaseDate.substring(4, 6) + "-" + releaseDate.substring(6, 8);
                tvUpLoader.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.release_time), " ", date));
                tvUpLoader.setVisibility(View.VISIBLE);
            } else {
                try {
                    releaseDate = getStrValue(jsonObject1.getJSONArray("videoinfos").getJSONObject(0),"initialIssueTime");
                    tvUpLoader.setText(String.format("%s%s%s",
                            Utils.getResources().getString(R.string.release_time), " " , releaseDate.substring(0, 10)));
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
        switch (v.getId()) {
            case R.id.ivAlbumImage:
            case R.id.tvTitle:
                // A null nested info stops the handler before the navigation and every ping-back.
                final AlbumInfo.AlbumDocInfo albumInfo = albumDocInfo.getAlbumDocInfo();
                if (albumInfo == null) {
                    break;
                }
                VideoNativeDetailActivity.startVideoNativeActivity(new VideoNativeDetailActivity.BuilderParam()
                        .setData(albumInfo)
                        .setContext(context)
                        .setDocId(albumDocInfo.doc_id)
                        .setVideoType(-1)
                        .setSiteId(albumInfo.siteId)
                        .setTitle(albumInfo.albumTitle)
                        .setFromSearch(true)
                        .setTvId(albumInfo.qipu_id)
                        .setQipuId(albumInfo.qipu_id)
                        .setFc("srch_result"));
                if (albumDocInfo != null) {
                    if (albumInfo != null) {
                        // The order of the result comes from the inherited getOrder. The JSON
                        // passed along is the nested object stored by initData.
                        iSearchResultOnClick.resultOnJumpClick(1, siteId, albumInfo.channel, getOrder(), albumDocInfo.doc_id, jsonObject);
                    }
                }
                // This behaviour ping-back is sent only when the first videoinfos entry carried a
                // link.
                if (itemLink != null && !itemLink.equals("")) {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2_to_srch_pg3");
                }
                jumpDetailClickPingBack(siteId, albumInfo.qipu_id, albumTitle, false);
                break;
            default:
                break;
        }

    }

    @Override
    public void releaseData() {
        ControlPointManager.getmInstance().removeOnResultListener(this);
    }

}
