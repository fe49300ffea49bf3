/*
 * Builds and drives one search-result card for an album with an episode list. setData parses the
 * card JSON and fills the header and list in one of two ways: from the trailer data under prevues
 * (fillPreView, fillPreList) or from the album data (fillView, fillList). Only the album path then
 * sets the cast button state. Taps on the image, title or "more" open the native detail page
 * through startVideoNative. The source row, cast button and long press go through push, which
 * either shows a source list or casts directly. Cast state lives in isMyPush and isNotified, and a
 * cast card key in preferences ties a started cast to mData's hashCode; device callbacks start
 * once pushItemClick registers this object and stop at releaseData.
 */
package module.web.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.interfaces.FromSiteWriteHistory;
import common.interfaces.IClosable;
import common.interfaces.IListViewModel;
import common.interfaces.ISearchResultOnClick;
import common.interfaces.IVideoListItemClick;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.MyListView;

import entry.MyApplicationLike;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import module.pingback.PingBackManager;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;
import module.web.activity.VideoNativeDetailActivity;
import module.web.activity.WebVideoNativeSearchResultActivity;
import module.web.control.ListContainerAdapter;
import module.web.model.AlbumInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

/**
 * One instance owns one inflated card view; setData can be called again with new JSON, and it
 * overwrites the parsed fields and rebinds the views.
 */
public class VarietyViewManager extends SearchPushBase implements View.OnClickListener, FromSiteWriteHistory, IClosable, IListViewModel, IVideoListItemClick {

    /**
     * Format pattern whose single %s takes entityId in startActivityForIntent.
     */
    private static final String MIDDLE_VIDEO_URL = "http://www.iqiyi.com/lib/m_%s.html";
    private ViewGroup mRootView;
    private SimpleDraweeView mAblumImg;
    private LinearLayout llSourceList;
    private TextView mVideoTitleText;
    private TextView mVideoChairText;
    private TextView mVideoYearText;
    private TextView mVideoSourceText;
    private SimpleDraweeView ivSourceIcon;
    private TextView mReleaseDate;
    private TextView tvPhoneWatch;
    private TextView tvTvCache;
    private View vMidLine;

    /**
     * Card JSON from the last setData call. Its hashCode is stored as the cast card key when a
     * cast starts, and is compared again to recognise this card in later device reports.
     */
    private JSONObject mData;

    private MyListView mListView;
    private LinearLayout mListLayout;
    private LinearLayout layoutOfMore;

    /**
     * Holds the source list only when fillView finds clusterinfos and the tag drawable lookup
     * returns a value above 0; otherwise null, and push() then casts directly instead of showing
     * sources.
     */
    private JSONArray clusterinfos;
    private String mVideoSouce;

    /**
     * itemLink of the first list entry; startActivityForIntent uses it when entityId is empty.
     */
    private String mFirstVideoUrl;
    private String title;
    private String chair;
    private String star;
    private String category;
    private String siteId;
    private String stragyTime;
    private String tagVideo;
    private String description;
    private String imgUrl;
    private String docId;
    private String channel;

    /**
     * Taken from qipu_id, or from albumId when that is empty; checkoutCastBtnStatusWrap compares
     * it with the album now playing on the device.
     */
    private String albumId;
    private String itemPlayLink;
    private JSONObject jsonAlbumInfo;
    /**
     * Set only for sites other than the hard-coded one, from video_lib_meta's entity_id, while
     * entityId below is set for every site.
     */
    private String mEntityId;
    private String entityId;
    private MainHandleUtil mainHandleUtil;

    private ImageView ivVideoTag;
    private AlbumInfo.AlbumDocInfo mAlbumDocInfo;
    /**
     * True while the cast now on the device was started from this card. It is set in setData or on
     * a successful onMsgResult, and cleared by pushItemClick, failed results and finished player
     * states.
     */
    private boolean isMyPush = false;
    private Context mContext;
    private String strKey;
    private ISearchResultOnClick iSearchResultOnClick;

    /**
     * The view is inflated and bound here, so getVarietyView returns a usable root even before
     * setData is called.
     */
    public VarietyViewManager(Context context, String key, ISearchResultOnClick iSearchResultOnClick) {
        this.mContext = context;
        this.strKey = key;
        this.iSearchResultOnClick = iSearchResultOnClick;
        mainHandleUtil = MainHandleUtil.create();
        bindView();
    }

    private void bindView() {
        // Inflated with a null parent, so the root's layout_ attributes only take effect once the
        // caller adds it to a container.
        mRootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.row_variety_of_native_search, null);
        mAblumImg = (SimpleDraweeView) mRootView.findViewById(R.id.ivAlbumImage);
        llSourceList = (LinearLayout) mRootView.findViewById(R.id.llSourceList);
        mVideoYearText = (TextView) mRootView.findViewById(R.id.tvDirector);
        mVideoChairText = (TextView) mRootView.findViewById(R.id.tvStar);
        mVideoSourceText = (TextView) mRootView.findViewById(R.id.tvSiteName);
        mReleaseDate = (TextView) mRootView.findViewById(R.id.tvReleaseDate);
        // Release date is hidden once here and is not shown again by either fill path.
        mReleaseDate.setVisibility(View.GONE);
        rlCastBtn = (RelativeLayout) mRootView.findViewById(R.id.rlCastBtn);
        tvTvCache = (TextView) mRootView.findViewById(R.id.tvTvCache);
        tvPhoneWatch = (TextView) mRootView.findViewById(R.id.tvPhoneWatch);
        vMidLine = mRootView.findViewById(R.id.vMidLine);

        mVideoTitleText = (TextView) mRootView.findViewById(R.id.tvTitle);
        mListView = (MyListView) mRootView.findViewById(R.id.ivVarietyList);
        mListLayout = (LinearLayout) mRootView.findViewById(R.id.ivMoreListLayout);
        layoutOfMore = (LinearLayout) mRootView.findViewById(R.id.layoutOfMore);

        ivVideoTag = (ImageView) mRootView.findViewById(R.id.videoTag);

        tvCastStatus = (TextView) mRootView.findViewById(R.id.tvCastStatus);
        tvCastTip = (TextView) mRootView.findViewById(R.id.tvCastTip);

        llSourceList.setOnClickListener(this);
        mAblumImg.setOnClickListener(this);
        rlCastBtn.setOnClickListener(this);
        tvTvCache.setOnClickListener(this);
        tvPhoneWatch.setOnClickListener(this);
        mVideoTitleText.setOnClickListener(this);
        layoutOfMore.setOnClickListener(this);

        // isLongClick is set before push so the ping-backs sent during the push record a long
        // press; returning true stops the normal click from also firing.
        mAblumImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isLongClick = true;
                push();
                pingBack();
                return true;
            }
        });
    }

    /**
     * mData is handed to the base class before the null check, so a null call also clears the base
     * copy and then leaves the views as they were. Order matters: fillTag runs first, then exactly
     * one of the prevue or album paths.
     */
    public void setData(JSONObject json, String key) {
        this.strKey = key;
        mData = json;
        setmJsonData(mData);
        if (mData == null) {
            return;
        }

        // This only switches isMyPush on; it stays true from an earlier setData unless a callback
        // or pushItemClick clears it.
        if (mData.hashCode() == PreferenceUtil.getmInstance().getCastCardKey() && DeviceUtil.isCurrentDeviceCasted() && !DeviceUtil.isDeviceError()) {
            isMyPush = true;
        }
        // Gson parses the whole card JSON, not just albumDocInfo. The click handlers and getQipuId
        // read mAlbumDocInfo.
        mAlbumDocInfo = ListContainerAdapter.gsonTool.fromJson(mData.toString(), AlbumInfo.AlbumDocInfo.class);

        try {
            // getJSONObject throws when albumDocInfo is missing; the catch then falls through to
            // the album path below.
            jsonAlbumInfo = json.getJSONObject("albumDocInfo");
            if (jsonAlbumInfo != null) {
                fillTag(jsonAlbumInfo);
                // Cards with prevues return here, so fillView, fillList and
                // checkoutCastBtnStatusWrap do not run for them.
                if (!jsonAlbumInfo.isNull("prevues")) {
                    fillPreView();
                    fillPreList();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // fillView must run before checkoutCastBtnStatusWrap because it sets siteId, albumId and
        // title, which that method reads.
        fillView();
        fillList();
        checkoutCastBtnStatusWrap();
    }

    /**
     * Picks one of four button states. The hard-coded site gets 2 when its album is playing on a
     * casted, healthy device. It gets 3 when the history check matches, and 0 otherwise. Any other
     * site always gets 0 with the tip hidden.
     */
    private void checkoutCastBtnStatusWrap() {
        int castCardKey = PreferenceUtil.getmInstance().getCastCardKey();
        LogUtil.d("myVersion510: this hash: " + this.toString() + " title: " + title + " mData: " + (null != mData ? mData.hashCode() : "null") + " castCardKey: " + castCardKey + " isMyPush: " + isMyPush + " device tvid: " + DeviceUtil.getDeviceTvid() + " push tvid: " + (pushData != null ? pushData.tvid : "null"));
        if ("iqiyi".equals(siteId)) {
            // albumId comes from fillView, so this branch depends on fillView having run before.
            if (albumId.equals(DeviceUtil.getDeviceAlbumId()) && DeviceUtil.isCurrentDeviceCasted() && !DeviceUtil.isDeviceError()) {
                checkoutCastBtnStatus(2);
                // When the playing cast was not started from this card, the tip falls back to the
                // watch history text, or to the plain episode prompt.
                if (!isMyPush) {
                    if (checkHistory(albumId, title)) {
                        tvCastTip.setText(presentTip);
                    } else {
                        tvCastTip.setText(MyApplicationLike.getInstance().getResources().getString(R.string.watch_episode_v));
                    }
                } else {
                    // For this card's own cast, the tip saved by pushItemClick is restored from
                    // preferences, so it survives the card being rebuilt.
                    tvCastTip.setVisibility(View.VISIBLE);
                    tvCastTip.setText(PreferenceUtil.getmInstance().getCastHistoryTip());
                }
            } else {
                tvCastTip.setVisibility(View.VISIBLE);
                if (checkHistory(albumId, title)) {
                    tvCastTip.setText(presentTip);
                    checkoutCastBtnStatus(3);
                } else {
                    tvCastTip.setText(mContext.getResources().getString(R.string.watch_episode_v));
                    checkoutCastBtnStatus(0);
                }
            }
        } else {
            // Sites other than the hard-coded one never show the cast tip.
            tvCastTip.setVisibility(View.GONE);
            checkoutCastBtnStatus(0);
        }
    }

    /**
     * Redoes the full button and tip decision.
     */
    @Override
    public void refreshCastView() {
        checkoutCastBtnStatusWrap();
    }

    /**
     * Three guards drop a report: a null device, a device whose UUID differs from the selected
     * one, or a report whose value key is not this user's id from Utils.getQiyiId. Only then is
     * player_state acted on.
     */
    @Override
    public void onReceiveResultInfo(Device device) {
        if (device == null) {
            return;
        }

        String deviceUUID = device.getUUID();
        if (deviceUUID == null || !deviceUUID.equals(DeviceUtil.getUUID())) {
            return;
        }

        String qiyiIdSelf = Utils.getQiyiId();
        if (device.getInfo() == null || device.getInfo().value == null || qiyiIdSelf == null || !qiyiIdSelf.equals(device.getInfo().value.key)) {
            return;
        }

        ResultInfo.ResultValue value = device.getInfo().value;
        LogUtil.d("myVersion510: player_state: " + value.player_state + " isMyPush: " + isMyPush + " isNotified: " + isNotified);
        // Player states 3, 4 and 7 take the reset branch; every other state may mark the cast as
        // running.
        if (value.player_state == 3 || value.player_state == 4 || value.player_state == 7) {
            LogUtil.d("myVersion510: in notify finish & isNotified: " + isNotified);
            // State 7 resets even if no notification was shown; states 3 and 4 reset only after
            // one was, so a report that comes before the cast began does not clear it.
            if (isNotified || value.player_state == 7) {
                isMyPush = false;
                isNotified = false;
                checkoutCastBtnStatus(0);
                // The toast is chosen by play_state, not player_state, and is posted through
                // mainHandleUtil under message 101.
                if (7 == value.play_state) {
                    mainHandleUtil.send(101, new Action1<Integer>() {
                        @Override
                        public void invoke(Integer first) {
                            Utils.showLongToast(MyApplicationLike.getInstance().getResources().getString(R.string.push_fail_retry));
                        }
                    });
                }
            }
        } else {
            LogUtil.d("myVersion510: device tvid: " + DeviceUtil.getDeviceTvid() + " pushData.tvid: " + pushData.tvid);
            // All three must hold: this card's data is the stored cast card, the device's tvid
            // equals the pushed tvid, and the cast came from this card. isNotified makes the
            // controller dialog open once per cast.
            if ((null != mData && mData.hashCode() == PreferenceUtil.getmInstance().getCastCardKey()) && DeviceUtil.getDeviceTvid().equals(pushData.tvid) && isMyPush) {
                checkoutCastBtnStatus(2);
                if (!isNotified) {
                    CommonDialogManager.getInstance().showControllerViewWrap(mContext);
                }
                isNotified = true;
            }
        }
    }

    /**
     * Only errorCode 999 is handled. A result that Utils.isOperateSuccess accepts marks the cast
     * as this card's; any other result resets the button to 0.
     */
    @Override
    public void onMsgResult(Device device, String value, boolean isSuccess, int errorCode) {
        if (errorCode == 999) {
            if (Utils.isOperateSuccess(value)) {
                isMyPush = true;
                if (device != null && device.getInfo() != null && device.getInfo().value != null) {
                    LogUtil.d("myVersion510: onMsgResult tvid: " + device.getInfo().value.video_id);
                }
            } else {
                LogUtil.e("myVersion510: cast error.");
                isMyPush = false;
                checkoutCastBtnStatus(0);
            }
        }
    }

    /**
     * The JSON is stored as the view's tag, and the async callback applies the drawable only if
     * the tag is still that object. A card rebound to new data in the meantime keeps its own tag
     * image.
     */
    private void fillTag(JSONObject json) {
        try {
            String site;
            boolean isIqiyi = json != null && !json.isNull("siteId") && !Utils.isEmptyOrNull(site = json.getString("siteId")) && "iqiyi".equals(site);
            // Clears the old background first so a reused card shows no stale tag while the new
            // drawable loads.
            ivVideoTag.setBackgroundResource(0);
            ivVideoTag.setTag(json);
            Utils.getTagDrawable(json, isIqiyi, 0, drawable -> {
                if (ivVideoTag.getTag() == json) {
                    ivVideoTag.setBackground(drawable);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the header from video_lib_meta for trailer cards. Directors and actors are joined with
     * ";" after every named entry except the last index; for example, names A and B give "A;B". An
     * empty siteId falls back to the hard-coded site.
     */
    private void fillPreView() {
        try {
            docId = Utils.getStrValue(mData, "doc_id");
            JSONObject jsResult = mData.getJSONObject("albumDocInfo");
            if (!jsResult.isNull("video_lib_meta")) {
                JSONObject libmata = jsResult.getJSONObject("video_lib_meta");
                if (!libmata.isNull("title"))
                    title = Utils.getStrValue(libmata, "title");
                if (!libmata.isNull("director")) {
                    chair = "";
                    JSONArray bookers = libmata.getJSONArray("director");
                    for (int i = 0; i < bookers.length(); i++) {
                        if (!bookers.getJSONObject(i).isNull("name")) {
                            chair += Utils.getStrValue(bookers.getJSONObject(i), "name");
                            if (i < bookers.length() - 1) {
                                chair += ";";
                            }
                        }
                    }
                }
                if (!libmata.isNull("actor")) {
                    star = "";
                    JSONArray bookers = libmata.getJSONArray("actor");
                    for (int i = 0; i < bookers.length(); i++) {
                        if (!bookers.getJSONObject(i).isNull("name")) {
                            star += Utils.getStrValue(bookers.getJSONObject(i), "name");
                            if (i < bookers.length() - 1) {
                                star += ";";
                            }
                        }
                    }
                }
                // The words returned by Utils.getChineseWord are joined with ";"; for example, a
                // list of two words gives "w1;w2".
                if (!libmata.isNull("category")) {
                    category = "";
                    String checkCatgory = Utils.getStrValue(libmata, "category");
                    List<String> chineseWord = new ArrayList<String>();
                    chineseWord = Utils.getChineseWord(checkCatgory);
                    for (int i = 0; i < chineseWord.size(); i++) {
                        category += chineseWord.get(i);
                        if (i < chineseWord.size() - 1) {
                            category += ";";
                        }
                    }
                }
                if (!libmata.isNull("poster")) {
                    imgUrl = Utils.getStrValue(libmata, "poster");
                }
                entityId = Utils.getStrValue(libmata, "entity_id");
            }
            // tagVideo mirrors category on this path, while fillView takes it from the tag field.
            tagVideo = category;
            if (title.equals("")) {
                mVideoTitleText.setVisibility(View.GONE);
            } else {
                mVideoTitleText.setVisibility(View.VISIBLE);
                mVideoTitleText.setText(title);
                Utils.highlightText(mVideoTitleText, title, strKey);
            }
            if (!Utils.isEmptyOrNull(chair)) {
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
            // After this default siteId is never empty, so the block below always runs on this
            // path.
            if (Utils.isEmptyOrNull(siteId)) {
                siteId = "iqiyi";
            }

            if (!Utils.isEmptyOrNull(siteId)) {
                mVideoSouce = siteId;
                String videoSource = mContext.getString(R.string.video_source);
                String siteUrl = Utils.getSourceUrlFromSite(mContext, siteId);

                // Three icon choices in order: a remote site icon from Utils.getSourceUrlFromSite,
                // a bundled drawable for the site, or plain text with the site id and a
                // transparent icon.
                if (!Utils.isEmptyOrNull(siteUrl)) {
                    mVideoSourceText.setText(String.format("%s", Utils.getResources().getString(R.string.video_source)));
                    mVideoSourceText.setCompoundDrawables(null, null, null, null);
                    FrescoUtils.loadImage(ivSourceIcon, siteUrl, 0, 0);
                } else if (Utils.getDrawableSiteIcon(siteId) != null) {
                    mVideoSourceText.setText(String.format("%s", Utils.getResources().getString(R.string.video_source)));
                    FrescoUtils.loadResourceImage(ivSourceIcon, Utils.getSiteIconId(siteId), Utils.dip2px(18), Utils.dip2px(18));
                } else {
                    mVideoSourceText.setText(videoSource + " " + siteId);
                    mVideoSourceText.setCompoundDrawables(null, null, null, null);
                    ivSourceIcon.setImageResource(com.velreren.qyreact.R.color.transparent);
                }
                if (mVideoSourceText.getVisibility() == View.GONE) {
                    mVideoSourceText.setVisibility(View.VISIBLE);
                }
            }
            FrescoUtils.loadImage(mAblumImg, imgUrl, 0, 0);
            // Description and mEntityId are kept only for sites other than the hard-coded one.
            if (!mVideoSouce.equals("iqiyi")) {
                JSONObject jsonObj = jsResult.isNull("video_lib_meta") ? null : jsResult.getJSONObject("video_lib_meta");
                if (null != jsonObj) {
                    description = Utils.getStrValue(jsonObj, "description");
                    mEntityId = jsonObj.optString("entity_id");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header from albumDocInfo for album cards. It picks the title, year, people and
     * source icon, sets albumId, and passes the cast URL to initData. It also decides whether the
     * phone-watch button shows.
     */
    private void fillView() {
        try {
            docId = Utils.getStrValue(mData, "doc_id");
            JSONObject jsonAlbumInfo = mData.getJSONObject("albumDocInfo");
            if (jsonAlbumInfo == null) {
                return;
            }

            // A fresh icon view is made each time and added first after removeAllViews, so it
            // leads the row and setClusterInfos appends the source entries after it.
            ivSourceIcon = new SimpleDraweeView(mContext);
            llSourceList.removeAllViews();
            llSourceList.addView(ivSourceIcon);
            ivSourceIcon.setPadding(0, 0, Utils.dip2px(6), 0);
            // Passing null as the callback asks Utils.getTagDrawable only for its return value;
            // source lists are used only when that value is above 0.
            if (jsonAlbumInfo.has("clusterinfos") && Utils.getTagDrawable(jsonAlbumInfo, "iqiyi".equals(getValue(jsonAlbumInfo, "siteId")), 0, null) > 0) {
                clusterinfos = jsonAlbumInfo.getJSONArray("clusterinfos");
                setClusterInfos(clusterinfos, llSourceList);
            } else {
                clusterinfos = null;
            }

            // albumAlias is the fallback when albumTitle is missing or empty.
            title = getValue(jsonAlbumInfo, "albumTitle");
            if (Utils.isEmptyOrNull(title)) {
                title = Utils.getStrValue(jsonAlbumInfo, "albumAlias");
            }
            String albumDate = getValue(jsonAlbumInfo, "releaseDate");

            siteId = getValue(jsonAlbumInfo, "siteId");

            setCacheViewVisible(siteId, tvTvCache);

            setCacheStatus(Utils.getIntValue(jsonAlbumInfo, "paymark"), tvTvCache, vMidLine);

            imgUrl = getValue(jsonAlbumInfo, "albumVImage");
            chair = getValue(jsonAlbumInfo, "star");
            stragyTime = Utils.getStrValue(jsonAlbumInfo, "stragyTime");
            tagVideo = getValue(jsonAlbumInfo, "tag");
            // A year on the first videoinfos entry overrides releaseDate; for example, year 2015
            // replaces any releaseDate value.
            if (jsonAlbumInfo.optJSONArray("videoinfos") != null && jsonAlbumInfo.getJSONArray("videoinfos").length() > 0
                    && jsonAlbumInfo.getJSONArray("videoinfos").getJSONObject(0).has("year")) {
                albumDate = jsonAlbumInfo.getJSONArray("videoinfos").getJSONObject(0).getString("year");
            }
            if (Utils.isEmptyOrNull(albumDate)) {
                if (!jsonAlbumInfo.isNull("video_lib_meta")) {
                    albumDate = Utils.getStrValue(jsonAlbumInfo.getJSONObject("video_lib_meta"), "filmtv_update_strategy");
                }
                if (albumDate != null && albumDate.matches("\\d{4}.*")) {
                    // Only a leading four-digit year is kept, e.g. "2015-03-01" gives "2015".
                    // Update-strategy text without one is not shown as a year.
                    albumDate = albumDate.substring(0, 4);
                } else {
                    albumDate = "";
                }
            }
            if (!jsonAlbumInfo.isNull("video_lib_meta")) {
                entityId = Utils.getStrValue(jsonAlbumInfo.getJSONObject("video_lib_meta"), "entity_id");
            }

            // When star is empty or equals the could_not_know text, host names are used, each
            // followed by a space; for example, hosts A and B give "A B ".
            if (Utils.isEmptyOrNull(chair) || (chair != null && chair.equals(Utils.getResources().getString(R.string.could_not_know)))) {
                if (!jsonAlbumInfo.isNull("video_lib_meta") && !jsonAlbumInfo.getJSONObject("video_lib_meta").isNull("host")) {
                    JSONArray hostArr = jsonAlbumInfo.getJSONObject("video_lib_meta").getJSONArray("host");
                    chair = "";
                    for (int i = 0; i < hostArr.length(); i++) {
                        chair += Utils.getStrValue(hostArr.getJSONObject(i), "name") + " ";
                    }
                }
            }
            if (!jsonAlbumInfo.isNull("channel")) {
                channel = Utils.getStrValue(jsonAlbumInfo, "channel");
            }
            // For images from that domain, "_195_260" is inserted before the last four characters;
            // for example, ".../abc.jpg" becomes ".../abc_195_260.jpg".
            if (Utils.isIqiyiImageDomain(imgUrl)) {
                imgUrl = imgUrl.substring(0, imgUrl.length() - 4) + "_195_260" + imgUrl.substring((imgUrl.length() - 4));
            }

            if ("".equals(title)) {
                mVideoTitleText.setVisibility(View.GONE);
            } else {
                mVideoTitleText.setVisibility(View.VISIBLE);
                mVideoTitleText.setText(title);
                Utils.highlightText(mVideoTitleText, title, strKey);
            }
            // Only the first four characters are shown as the year, so "2015-03-01" is shown as
            // "2015".
            if (!Utils.isEmptyOrNull(albumDate)) {
                String date = albumDate.substring(0, 4);
                mVideoYearText.setText(mContext.getString(R.string.paticular_year) + " " + date);
                mVideoYearText.setVisibility(View.VISIBLE);
            } else {
                mVideoYearText.setVisibility(View.GONE);
            }

            // The second line shows the people text first, then stragyTime when there is no people
            // text, and is hidden when both are empty.
            mVideoChairText.setVisibility(View.VISIBLE);
            if (!Utils.isEmptyOrNull(chair)) {
                mVideoChairText.setText(String.format(mContext.getString(R.string.net_chair_text), chair));
            } else if (!Utils.isEmptyOrNull(stragyTime)) {
                mVideoChairText.setText(String.format(mContext.getString(R.string.net_stragyTime), stragyTime));
            } else {
                mVideoChairText.setVisibility(View.GONE);
            }
            if (!Utils.isEmptyOrNull(siteId)) {
                mVideoSouce = siteId;
                String videoSource = mContext.getString(R.string.video_source);
                if (Utils.getDrawableSiteIcon(siteId) != null) {
                    mVideoSourceText.setText(String.format("%s", Utils.getResources().getString(R.string.video_source)));
                    FrescoUtils.loadResourceImage(ivSourceIcon, Utils.getSiteIconId(siteId), Utils.dip2px(18), Utils.dip2px(18));
                } else {
                    mVideoSourceText.setText(videoSource + " " + siteId);
                    mVideoSourceText.setCompoundDrawables(null, null, null, null);
                }
                if (mVideoSourceText.getVisibility() == View.GONE) {
                    mVideoSourceText.setVisibility(View.VISIBLE);
                }
            }

            FrescoUtils.loadImage(mAblumImg, imgUrl, 0, 0);
            if (!"iqiyi".equals(mVideoSouce)) {
                JSONObject jsonObj = jsonAlbumInfo.isNull("video_lib_meta") ? null : jsonAlbumInfo.getJSONObject("video_lib_meta");
                if (null != jsonObj) {
                    description = Utils.getStrValue(jsonObj, "description");
                    mEntityId = jsonObj.optString("entity_id");
                }
            }
            // qipu_id wins over albumId; checkoutCastBtnStatusWrap compares the result with the
            // device's album.
            albumId = Utils.getStrValue(jsonAlbumInfo, "qipu_id");
            if (Utils.isEmptyOrNull(albumId)) {
                albumId = Utils.getStrValue(jsonAlbumInfo, "albumId");
            }

            // A URL stored from an earlier cast of this docId is preferred over the first
            // episode's item_player_link.
            String url = Utils.readWebUrlCastHistory(docId);
            // getJSONArray throws when videoinfos is absent; the catch then ends fillView before
            // initData and the phone-watch visibility step.
            itemPlayLink = Utils.getStrValue(jsonAlbumInfo.getJSONArray("videoinfos").getJSONObject(0), "item_player_link");
            initData(mContext, siteId, Utils.isEmptyOrNull(url) ? itemPlayLink : url);

            // The phone-watch button shows only for the hard-coded site, and only when
            // Utils.isTWVersion() is false.
            if (!"iqiyi".equals(siteId) || Utils.isTWVersion()) {
                tvPhoneWatch.setVisibility(View.GONE);
            } else {
                tvPhoneWatch.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns "" for a missing or JSON-null key. Otherwise the raw value is cast to String, so the
     * field must hold a JSON string. A JSONException is logged and also yields "".
     */
    private String getValue(JSONObject jsItem, String key) {
        String value = "";
        try {
            if (jsItem.isNull(key)) {
                return value;
            }
            value = (String) jsItem.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * More than three episodes shows the "more" row, and the adapter is capped at three rows. With
     * no videoinfos the whole list block is hidden.
     */
    private void fillList() {
        try {
            JSONArray videoinfos = mData.getJSONObject("albumDocInfo").optJSONArray("videoinfos");
            if (videoinfos != null) {
                if (videoinfos.length() <= 3) {
                    layoutOfMore.setVisibility(View.GONE);
                } else {
                    layoutOfMore.setVisibility(View.VISIBLE);
                }
                mListLayout.setVisibility(View.VISIBLE);
                // For example, 5 entries give a capped adapter showing 3 rows; 2 entries give an
                // uncapped adapter showing 2.
                mListView.setAdapter(new VarietyListAdapter(videoinfos, videoinfos.length() > 3));
                mListView.setDividerHeight(0);
                // mFirstVideoUrl is only overwritten when the first entry has an itemLink, so an
                // earlier value survives otherwise.
                if (videoinfos.length() >= 1) {
                    JSONObject firstItem = (JSONObject) videoinfos.get(0);
                    if (firstItem != null && !firstItem.isNull("itemLink")) {
                        mFirstVideoUrl = firstItem.getString("itemLink");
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
     * Same layout as fillList but over prevues; setData calls it only when prevues is not null.
     */
    private void fillPreList() {
        try {
            JSONArray videoinfos = (JSONArray) mData.getJSONObject("albumDocInfo").get("prevues");
            if (videoinfos != null) {
                if (videoinfos.length() <= 3) {
                    layoutOfMore.setVisibility(View.GONE);
                } else {
                    layoutOfMore.setVisibility(View.VISIBLE);
                }
                mListLayout.setVisibility(View.VISIBLE);
                mListView.setAdapter(new VarietyListAdapter(videoinfos, videoinfos.length() > 3));
                mListView.setDividerHeight(0);
                if (videoinfos.length() >= 1) {
                    JSONObject firstItem = (JSONObject) videoinfos.get(0);
                    if (firstItem != null && !firstItem.isNull("itemLink")) {
                        mFirstVideoUrl = firstItem.getString("itemLink");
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
     * Root of the card, ready from construction onward.
     */
    public View getVarietyView() {
        return mRootView;
    }

    /**
     * For the hard-coded site, flags are reset first. The current tip and this card's key are then
     * saved, and this object is registered for results, all before the push so the callbacks can
     * match the card. A push reported as successful sets state 1.
     */
    @Override
    public void pushItemClick() {
        if ("iqiyi".equals(siteId)) {
            isNotified = false;
            isMyPush = false;
            if (null != tvCastTip) {
                PreferenceUtil.getmInstance().setCastHistoryTip(tvCastTip.getText().toString());
            }
            if (null != mData) {
                PreferenceUtil.getmInstance().setCastCardKey(mData.hashCode());
            }
            ControlPointManager.getmInstance().setOnResultListener(this);
        }

        pushClickPingBack(isLongClick, siteId, null != mAlbumDocInfo ? mAlbumDocInfo.qipu_id : "", title);
        // mContext is cast to Activity, so this card must be built with an Activity context.
        boolean isCastSuccess = pushVideoWrap((Activity) new WeakReference<Context>(mContext).get(), mData);
        if (isCastSuccess && "iqiyi".equals(siteId)) {
            checkoutCastBtnStatus(1);
        }
    }

    /**
     * mAlbumDocInfo must be set, which only happens after a non-null setData.
     */
    private void playPushBtnClick() {
        if (iSearchResultOnClick != null) {
            iSearchResultOnClick.playPushBtnClick(4, false, siteId, channel, getOrder(), mAlbumDocInfo.doc_id, jsonAlbumInfo);
        }
    }

    @Override
    public String getChannel() {
        return channel;
    }

    /**
     * Both callbacks record the chosen site in cast history for this card's data and send the push
     * ping-back with the given key.
     */
    @Override
    public void pushThirdPartVideo(String site, String key) {
        writeCastHistory(mData, site);
        pushClickPingBack(isLongClick, site, key, title);
    }

    @Override
    public void upDateHistory(String site, String key) {
        writeCastHistory(mData, site);
        pushClickPingBack(isLongClick, site, key, title);
    }

    @Override
    public int getIsPurchase() {
        return Utils.getPurchaseType(jsonAlbumInfo);
    }

    /**
     * Dispatches by view id. The image, title and "more" open the detail page. The source row and
     * cast button push, the phone button plays in a web page, and the cache button depends on the
     * site.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAlbumImage: {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2_to_srch_pg3");
                startVideoNative(mAlbumDocInfo, -1, false);
                jumpDetailClickPingBack(siteId, getQipuId(), title, false);
            }
            break;
            case R.id.llSourceList: {
                LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.RCHRESULT, LanderelTrackContants.Block.RESULT_AREA, LanderelTrackContants.Seat.RSEAT_SITES, "", "", "").build());
                push();
            }
            break;
            case R.id.rlCastBtn: {
                isLongClick = false;
                pushItemClick();
            }
            break;
            case R.id.tvPhoneWatch: {
                // The hard-coded site is keyed by qipu_id, all others by doc_id; a null
                // mAlbumDocInfo would fail here.
                String key = "iqiyi".equals(siteId) ? mAlbumDocInfo.qipu_id : mAlbumDocInfo.doc_id;
                phoneClikcPingBack(siteId, key, title);
                // On a network that is neither Wi-Fi nor hotspot, a confirm dialog is shown first
                // and the web page opens only on its right button; otherwise it opens at once.
                if (!Utils.isConnectWifiOrHotSpot() && Utils.isConnectNetWork() && !isNeedJumpIqiyi(siteId)) {
                    CommonDialogManager.getInstance().showHasTitleDialog(mContext, getString(R.string.no_wifi_network),
                            getString(R.string.no_wifi_con_hint), 2, getString(com.velreren.qyreact.R.string.cancel),
                            getString(R.string.go_play), new BaseDialog.DialogCallback() {
                                @Override
                                public void onRightClick(View rightView) {
                                    jumpToH5(mContext, mData);
                                    iSearchResultOnClick.playPushBtnClick(4, true, siteId, channel, getOrder(), mAlbumDocInfo.doc_id, jsonAlbumInfo);
                                }
                            });
                } else {
                    jumpToH5(mContext, mData);
                    iSearchResultOnClick.playPushBtnClick(4, true, siteId, channel, getOrder(), mAlbumDocInfo.doc_id, jsonAlbumInfo);
                }
            }
            break;
            case R.id.tvTvCache: {
                // The hard-coded site opens the card-for-video flow with type 1 and "6"; other
                // sites open the detail page instead.
                if ("iqiyi".equals(siteId)) {
                    initCardForVideoView(mContext, 1, "6", mAlbumDocInfo);
                } else {
                    startVideoNative(mAlbumDocInfo, -1, false);
                }
            }
            break;
            case R.id.tvTitle:
            case R.id.layoutOfMore:
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg2_to_srch_pg3");
                startVideoNative(mAlbumDocInfo, -1, false);
                jumpDetailClickPingBack(siteId, getQipuId(), title, false);
                break;
        }
    }

    /**
     * Same site rule as the phone-watch key, but returns "" when no doc info has been parsed.
     */
    private String getQipuId() {
        if (mAlbumDocInfo == null) return "";
        return "iqiyi".equals(siteId) ? mAlbumDocInfo.qipu_id : mAlbumDocInfo.doc_id;
    }

    /**
     * The play ping-back is reported first. A non-empty source list that passes isInAppList shows
     * the source chooser; anything else casts this card directly.
     */
    private void push() {
        playPushBtnClick();
        if (clusterinfos != null && clusterinfos.length() >= 1 && isInAppList(clusterinfos)) {
            sourceListClick(mAlbumDocInfo, siteId, mContext, clusterinfos, this, this);
        } else {
            pushItemClick();
        }
    }

    /**
     * numIndex -1 means no episode was picked; the detail page then gets episode 0 and a stored or
     * first-episode tvid. When videoinfos is empty, or a row of the shown trailer list is tapped,
     * the prevues list stands in for it.
     */
    private void startVideoNative(AlbumInfo.AlbumDocInfo docInfo, int numIndex, boolean isClick) {
        if (docInfo == null) {
            LogUtil.d("Warning:AlbumDocInfo is null ");
            return;
        }
        // The parsed copy's list fields may be replaced below before it is passed on as the page
        // data.
        AlbumInfo.AlbumDocInfo strData = docInfo.getAlbumDocInfo();
        if ((isClick || null == strData.videoinfos || strData.videoinfos.size() == 0) && null != strData.prevues && strData.prevues.size() > 0) {
            strData.videoinfos = strData.prevues;
            // With numIndex -1 and two prevues, the guard 2 > -1 holds and Math.max picks entry 0.
            if (strData.videoinfos.size() > numIndex) {
                AlbumInfo.VideoInfo videoInfo = strData.videoinfos.get(Math.max(numIndex, 0));
                String videoTitle = "";
                if (videoInfo != null && !Utils.isEmptyOrNull(videoInfo.itemTitle)) {
                    videoTitle = videoInfo.itemTitle;
                }
                // The page gets mVideoSouce as its site when prevues were swapped in.
                strData.siteId = mVideoSouce;
            }
        }
        // The jump is reported to the result listener before the page starts, with the card's
        // doc_id and album JSON.
        iSearchResultOnClick.resultOnJumpClick(4, siteId, strData.channel, getOrder(), docInfo.doc_id, jsonAlbumInfo);
        // Element 0 is the tvid and element 1 the video URL; either may be null when no entry
        // matches.
        String[] tvidAndSite = getVideoUrlAndTvid((numIndex), strData.albumTitle, docInfo.doc_id);
        VideoNativeDetailActivity.BuilderParam builderParam = new VideoNativeDetailActivity.BuilderParam();
        builderParam.setData(strData)
                .setContext(mContext)
                .setDocId(docInfo.doc_id)
                .setEpisode(numIndex + 1)
                .setVideoType(-1)
                .setTitle(strData.albumTitle)
                .setSiteId(strData.siteId)
                .setFromSearch(true)
                .setVideoUrl(tvidAndSite[1])
                .setTvId(tvidAndSite[0])
                .setForceSelectEp(isClick)
                .setQipuId(strData.qipu_id)
                .setFc("srch_result");
        builderParam.setEpisodeChooseFlag(isClick);
        VideoNativeDetailActivity.startVideoNativeActivity(builderParam);

    }

    /**
     * With pos -1, a stored tvid for this doc and title is returned with an empty URL. With no
     * stored tvid, pos falls back to 0. The entry is read from mAlbumDocInfo, and an out-of-range
     * pos leaves both elements null.
     */
    private String[] getVideoUrlAndTvid(int pos, String title, String docId) {
        String[] videoInfo = new String[2];
        if (pos == -1) {
            String tvId = Utils.readTvId(docId, title);
            if (!Utils.isEmptyOrNull(tvId)) {
                videoInfo[0] = tvId;
                videoInfo[1] = "";
                return videoInfo;
            } else {
                pos = 0;
            }
        }
        if (mAlbumDocInfo != null) {
            AlbumInfo.AlbumDocInfo docInfo = mAlbumDocInfo.getAlbumDocInfo();
            if (null != docInfo && null != docInfo.videoinfos && docInfo.videoinfos.size() > pos) {
                AlbumInfo.VideoInfo tmpVideoInfo = docInfo.videoinfos.get(pos);
                if (null != tmpVideoInfo) {
                    videoInfo[0] = tmpVideoInfo.tvId;
                    videoInfo[1] = tmpVideoInfo.itemLink;
                }
            }
        }
        return videoInfo;
    }

    /**
     * Episode rows backed directly by a JSONArray of videoinfos or prevues entries; each row opens
     * the detail page at its own index.
     */
    class VarietyListAdapter extends BaseAdapter {
        private JSONArray mArrayDatas;
        private boolean isMaxThree;

        public VarietyListAdapter(JSONArray datas, boolean isMaxThree) {
            mArrayDatas = datas;
            this.isMaxThree = isMaxThree;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // getCount is the list length capped at 3; the cap applies only when the list is
            // longer than 3.
            return isMaxThree ? 3 : mArrayDatas.length();
        }

        @Override
        public Object getItem(int position) {
            // If the entry cannot be read, the position itself is returned as the item.
            Object result = position;
            try {
                result = mArrayDatas.get(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the holder stored in its tag, so the layout is inflated only
            // once per recycled view.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.row_variety_of_native_search_list_item, null);
                holder.mSubTitle = (TextView) convertView.findViewById(R.id.ivVarietyItemText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            JSONObject obj;
            try {
                obj = (JSONObject) mArrayDatas.get(position);
                fillItem(obj, holder.mSubTitle, position);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        private void fillItem(JSONObject obj, TextView subtitle, int position) {
            if (obj == null) {
                return;
            }
            try {
                String year = "";
                String realTitle = "";
                // year must be an integer; it is shown only when above 0.
                if (!obj.isNull("year") && (Integer) obj.get("year") > 0) {
                    year = "" + obj.get("year");
                }
                // subTitle is preferred, and itemTitle is used when subTitle is missing or empty.
                if (!obj.isNull("subTitle") && !Utils.isEmptyOrNull(getValue(obj, "subTitle"))) {
                    realTitle = getValue(obj, "subTitle");
                } else if (!obj.isNull("itemTitle") && !Utils.isEmptyOrNull(getValue(obj, "itemTitle"))) {
                    realTitle = getValue(obj, "itemTitle");
                }
                // With neither a year nor a title, the row gets no new text or listener.
                if (Utils.isEmptyOrNull(year) && Utils.isEmptyOrNull(realTitle)) {
                    return;
                }
                // For example, year 2015 and "Ep1" give "2015 Ep1"; with no year the text is "
                // Ep1" with a leading space.
                subtitle.setText(String.format("%s %s", year, realTitle));
                // The row index lives in the view's tag, so the listener opens the tapped row.
                // isClick true also makes startVideoNative use prevues when there are any.
                subtitle.setTag(position);
                subtitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (Integer) v.getTag();
                        jumpDetailClickPingBack(siteId, getQipuId(), title, true);
                        startVideoNative(mAlbumDocInfo, pos, true);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the row's text view so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        TextView mSubTitle;
    }

    /**
     * The URL comes from entityId through MIDDLE_VIDEO_URL, else from the first episode link. With
     * neither, it logs and starts nothing. mContext must be a WebVideoNativeSearchResultActivity.
     */
    private void startActivityForIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("fc", "srch_result");
        intent.putExtra("VideoName", strKey);
        String url = "";
        if (!Utils.isEmptyOrNull(entityId)) {
            url = String.format(MIDDLE_VIDEO_URL, entityId);
        } else if (!Utils.isEmptyOrNull(mFirstVideoUrl)) {
            url = mFirstVideoUrl;
        } else {
            LogUtil.e("has no url");
            return;
        }
        intent.putExtra("URL", url);

        ((WebVideoNativeSearchResultActivity) mContext).startMyActivity(intent);
    }

    /**
     * Removes the listener registered in pushItemClick, then clears the base class cache.
     */
    @Override
    public void releaseData() {
        ControlPointManager.getmInstance().removeOnResultListener(this);
        clearCacheData();
    }

    /**
     * Device list changes need no action on this card; only result info and message callbacks are
     * handled.
     */
    @Override
    public void onDeviceAdded(Device device) {
    }

    @Override
    public void onDeviceRemoved(Device device) {
    }

    @Override
    public void onDeviceUpdated(Device device) {
    }
}
