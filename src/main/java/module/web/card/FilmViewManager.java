/*
 * Builds one film card for a search result list and keeps its cast button in step with the cast
 * device. The constructor inflates the row and wires the listeners, and initData binds a result
 * JSON object into the views; it can be called again to rebind the same card. pushItemClick stores
 * this card's JSON hash as the cast card key in preferences and registers the card as result
 * listener. Device callbacks then compare that key, the device album or tvid, and the flags
 * isMyPush and isNotified to pick the cast button status and tip. Clicks open the detail screen,
 * push to the device, show a site chooser or call jumpToH5, and releaseData unregisters the
 * listener.
 */
package module.web.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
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

import entry.MyApplicationLike;

import java.lang.ref.WeakReference;

import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;
import module.web.activity.VideoNativeDetailActivity;
import module.web.control.ListContainerAdapter;
import module.web.model.AlbumInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class FilmViewManager extends SearchPushBase implements View.OnClickListener, FromSiteWriteHistory, IClosable, IListViewModel, IVideoListItemClick {


    private SimpleDraweeView ivAlbumImage;
    /**
     * 有要显示的网站才显示该项
     */
    private SimpleDraweeView ivSourceIcon;

    private TextView tvTitle;
    private TextView tvDirector;
    private TextView tvStar;
    private TextView tvReleaseDate;
    private TextView tvScore;
    private TextView tvSiteName;
    private LinearLayout llSourceList;
    private RelativeLayout rlCustomTabView;
    private TextView tvTvCache;
    private TextView tvPhoneWatch;
    private TextView tvNumName;
    private ImageView ivVideoTag;
    private View vMidLine;

    /**
     * Filled by initData from albumDocInfo through getStrValue, so a missing key gives an empty
     * string, not null.
     */
    private String imageUrl;
    private String albumTitle;
    private String director;
    private String star;
    private String releaseDate;
    private String siteId;
    /**
     * Set only when video_lib_meta is present, so a rebind without it keeps the previous card's
     * value.
     */
    private String entityId;
    private String score;
    private String itemLink;
    private String itemPlayLink;
    /**
     * The albumDocInfo child of jsonDocInfo; most display fields and the purchase type are read
     * from it.
     */
    private JSONObject jsonAlbumInfo;
    /**
     * clusterinfos对象
     */
    private JSONArray clusterinfos;
    /**
     * The whole result object passed to initData; its hashCode is what pushItemClick stores as the
     * cast card key, and the click handlers parse it with Gson on every use.
     */
    private JSONObject jsonDocInfo;
    /**
     * True while this card is taken to own the current cast: set by initData on a matching key or
     * by a successful onMsgResult, and cleared on a push, a failure or a finished playback.
     */
    private boolean isMyPush = false;
    private Context context;
    /**
     * The qipu_id value, or albumId when qipu_id is empty; it is compared with the device album id
     * to decide the cast button status.
     */
    private String albumId;

    /**
     * Search keyword highlighted inside the title; each initData call replaces it.
     */
    private String strKey;

    private ISearchResultOnClick iSearchResultOnClick;
    private MainHandleUtil mainHandleUtil;

    public FilmViewManager(Context context, String strKey, ISearchResultOnClick iSearchResultOnClick) {
        this.context = context;
        this.strKey = strKey;
        this.iSearchResultOnClick = iSearchResultOnClick;
        // Inflated without a parent; the caller attaches it through getCustomTabView.
        rlCustomTabView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.row_film_of_native_search, null);
        mainHandleUtil = MainHandleUtil.create();
        initView();
    }

    private void initView() {
        ivAlbumImage = rlCustomTabView.findViewById(R.id.ivAlbumImage);
        llSourceList = rlCustomTabView.findViewById(R.id.llSourceList);
        tvTitle = rlCustomTabView.findViewById(R.id.tvTitle);
        tvDirector = rlCustomTabView.findViewById(R.id.tvDirector);
        tvStar = rlCustomTabView.findViewById(R.id.tvStar);
        tvReleaseDate = rlCustomTabView.findViewById(R.id.tvReleaseDate);
        tvScore = rlCustomTabView.findViewById(R.id.tvScore);
        tvSiteName = rlCustomTabView.findViewById(R.id.tvSiteName);
        rlCastBtn = rlCustomTabView.findViewById(R.id.rlCastBtn);
        tvTvCache = rlCustomTabView.findViewById(R.id.tvTvCache);
        tvPhoneWatch = rlCustomTabView.findViewById(R.id.tvPhoneWatch);
        vMidLine = rlCustomTabView.findViewById(R.id.vMidLine);
        tvNumName = rlCustomTabView.findViewById(R.id.videoNumTag);
        ivVideoTag = rlCustomTabView.findViewById(R.id.videoTag);
        tvCastStatus = rlCustomTabView.findViewById(R.id.tvCastStatus);
        tvCastTip = rlCustomTabView.findViewById(R.id.tvCastTip);

        llSourceList.setOnClickListener(this);
        ivAlbumImage.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        rlCastBtn.setOnClickListener(this);
        tvTvCache.setOnClickListener(this);
        tvPhoneWatch.setOnClickListener(this);
        // A long press on the poster sets isLongClick so the push pingback records how the push
        // started, then it pushes like a source list click and sends an extra pingBack.
        ivAlbumImage.setOnLongClickListener(new View.OnLongClickListener() {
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
     * Returns an empty string when the key is absent, JSON null or unreadable, so callers never
     * get null. A JSONException is printed, not thrown.
     */
    private String getStrValue(JSONObject json, String name) {
        String value = "";
        try {
            if (!(json.isNull(name))) {
                value = json.getString(name);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Binds one result object; the card can be reused for another result, so every view is reset
     * here. The order matters: the fields are read before checkoutCastBtnStatusWrap and
     * initViewDate use them.
     */
    public void initData(JSONObject json, String strKey) {
        this.strKey = strKey;
        try {
            jsonDocInfo = json;
            setmJsonData(jsonDocInfo);
            // The card counts as the one that pushed only when its JSON hash equals the stored
            // cast card key while the device is casting without error.
            if (jsonDocInfo != null && jsonDocInfo.hashCode() == PreferenceUtil.getmInstance().getCastCardKey() && DeviceUtil.isCurrentDeviceCasted() && !DeviceUtil.isDeviceError()) {
                isMyPush = true;
            }
            String docId = Utils.getStrValue(json, "doc_id");
            jsonAlbumInfo = json.getJSONObject("albumDocInfo");
            // A fresh icon view per bind, because the next step drops every child of the source
            // list, the old icon included.
            ivSourceIcon = new SimpleDraweeView(context);
            //必须清除之保存的
            llSourceList.removeAllViews();
            llSourceList.addView(ivSourceIcon);
            ivSourceIcon.setPadding(0, 0, Utils.dip2px(6.0F), 0);
            //判断是否多网站播放
            if (jsonAlbumInfo.has("clusterinfos")
                    && Utils.getTagDrawable(jsonAlbumInfo, "iqiyi".equals(getStrValue(jsonAlbumInfo, "siteId")), 0, null) > 0) {
                clusterinfos = jsonAlbumInfo.getJSONArray("clusterinfos");
                setClusterInfos(clusterinfos, llSourceList);
            } else {
                // Cleared so push() does not offer the previous result's sites.
                clusterinfos = null;
            }

            imageUrl = getStrValue(jsonAlbumInfo, "albumVImage");
            albumTitle = getStrValue(jsonAlbumInfo, "albumTitle");
            if (Utils.isEmptyOrNull(albumTitle)) {
                albumTitle = getStrValue(jsonAlbumInfo, "albumAlias");
            }
            // Appending "" keeps the value non-null, so the empty check below is enough to pick
            // the fallback key.
            albumId = getStrValue(jsonAlbumInfo, "qipu_id") + "";
            if(Utils.isEmptyOrNull(albumId)){
                albumId = getStrValue(jsonAlbumInfo, "albumId") + "";
            }
            director = getStrValue(jsonAlbumInfo, "director");
            star = getStrValue(jsonAlbumInfo, "star");
            releaseDate = getStrValue(jsonAlbumInfo, "releaseDate");
            siteId = getStrValue(jsonAlbumInfo, "siteId");

            setCacheViewVisible(siteId, tvTvCache);
            setCacheStatus(Utils.getIntValue(jsonAlbumInfo, "paymark"), tvTvCache, vMidLine);
            // isNull is true for a missing key too, so getJSONObject is reached only when the
            // object is there.
            if (!jsonAlbumInfo.isNull("video_lib_meta")) {
                JSONObject libJsonObject = jsonAlbumInfo.getJSONObject("video_lib_meta");
                entityId = getStrValue(libJsonObject, "entity_id");
            }
            score = getStrValue(jsonAlbumInfo, "score");
            // 图片大小是195*260的，所以统一使用195*260大小
            if (Utils.isIqiyiImageDomain(imageUrl)) {
                // Inserts the size suffix before the last four characters, e.g. "x/a.jpg" becomes
                // "x/a_195_260.jpg". A URL shorter than four characters throws and ends the bind
                // at this step.
                imageUrl = imageUrl.substring(0, imageUrl.length() - 4) + "_195_260" + imageUrl.substring(imageUrl.length() - 4);
            }

            checkoutCastBtnStatusWrap();
            initViewDate();
            fillTag(jsonAlbumInfo, "iqiyi".equals(siteId));
            String url = Utils.readWebUrlCastHistory(docId);
            // The play link is empty when videoinfos is missing or empty.
            JSONArray videoarray = jsonAlbumInfo.optJSONArray("videoinfos");
            JSONObject videoObj = videoarray != null ? videoarray.optJSONObject(0) : null;
            itemPlayLink = videoObj != null ? getStrValue(videoObj, "item_player_link") : "";
            // A cast history link saved for this doc_id takes priority over the first video's
            // player link.
            initData(context, siteId, Utils.isEmptyOrNull(url) ? itemPlayLink:url);
            if ("iqiyi".equals(siteId) && !Utils.isTWVersion()) {
                tvPhoneWatch.setVisibility(View.VISIBLE);
            } else {
                tvPhoneWatch.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Picks the cast button status and tip: status 0 for sites other than iqiyi or when nothing
     * matches; status 2 when the device plays this album; status 3 with the history tip when only
     * cast history matches. siteId equals "iqiyi" only after initData, so albumId is set by the
     * time it is compared.
     */
    private void checkoutCastBtnStatusWrap() {
        int castKey = PreferenceUtil.getmInstance().getCastCardKey();
        LogUtil.d("myVersion510: this hash: " + this.toString() + " title: " + albumTitle + " mData: " + (jsonDocInfo == null ? "null": jsonDocInfo.hashCode()) + " castCardKey: " + castKey + " isMyPush: " +
                isMyPush + " device tvid: " + DeviceUtil.getDeviceTvid()  + " push tvid: " + (pushData != null ? pushData.tvid:"null"));
        if (!"iqiyi".equals(siteId)) {
            tvCastTip.setVisibility(View.GONE);
            checkoutCastBtnStatus(0);
            return;
        }

        if (this.albumId.equals(DeviceUtil.getDeviceAlbumId()) && DeviceUtil.isCurrentDeviceCasted() && !DeviceUtil.isDeviceError()) {
            checkoutCastBtnStatus(2);
            // For a card that did not push, the history tip is shown only when checkHistory finds
            // this album.
            if (!isMyPush) {
                if (checkHistory(albumId, albumTitle)) {
                    tvCastTip.setVisibility(View.VISIBLE);
                    tvCastTip.setText(presentTip);
                } else {
                    tvCastTip.setText("");
                    tvCastTip.setVisibility(View.GONE);
                }
                return;
            }
            // For the card that pushed, the tip saved by pushItemClick is restored, because a
            // rebind would otherwise lose it.
            tvCastTip.setVisibility(View.VISIBLE);
            tvCastTip.setText(PreferenceUtil.getmInstance().getCastHistoryTip());
        } else if (checkHistory(albumId, albumTitle)) {
            tvCastTip.setVisibility(View.VISIBLE);
            tvCastTip.setText(presentTip);
            checkoutCastBtnStatus(3);
        } else {
            tvCastTip.setVisibility(View.GONE);
            checkoutCastBtnStatus(0);
        }
    }

    @Override
    public void refreshCastView() {
        checkoutCastBtnStatusWrap();
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        if (device == null) {
            return;
        }
        String deviceUUID = device.getUUID();
        String uuid = DeviceUtil.getUUID();
        if (deviceUUID != null && deviceUUID.equals(uuid)) {
            String playKey = Utils.getQiyiId();
            if (device.getInfo() != null && device.getInfo().value != null) {
                if (playKey != null && playKey.equals(device.getInfo().value.key)) {
                    ResultInfo.ResultValue v = device.getInfo().value;
                    LogUtil.d("myVersion510: player_state: " + v.player_state + " isMyPush: " + isMyPush + " isNotified: " + isNotified);
                    // States 3, 4 and 7 end the cast view. The reset runs only when a start was
                    // already seen or the state is 7, and the method returns for all three either
                    // way.
                    if (v.player_state == 3 || v.player_state == 4 || v.player_state == 7) {

                        LogUtil.d("myVersion510: in notify finish & isNotified: " + isNotified);
                        if (isNotified || v.player_state == 7) {
                            isMyPush = false;
                            isNotified = false;
                            checkoutCastBtnStatus(0);
                            //结束推送失败
                            if (7 == v.play_state) {
                                // The failure toast goes through mainHandleUtil with the callback,
                                // not a direct call.
                                mainHandleUtil.send(101, new Action1<Integer>() {
                                    @Override
                                    public void invoke(Integer integer) {
                                        Utils.showLongToast(MyApplicationLike.getInstance().getResources().getString(R.string.push_fail_retry));
                                    }
                                });
                            }
                        }

                        return;
                    }


                    LogUtil.d("myVersion510: device tvid: " + DeviceUtil.getDeviceTvid() + " pushData.tvid: " + pushData.tvid);
                    // The remaining states mark the card as playing only when this card's data is
                    // the stored cast card, the device tvid matches the pushed tvid, and this card
                    // pushed. The pushData.tvid read above assumes a push has filled pushData.
                    if (jsonDocInfo != null && jsonDocInfo.hashCode() == PreferenceUtil.getmInstance().getCastCardKey()
                            && DeviceUtil.getDeviceTvid().equals(pushData.tvid) && isMyPush) {
                        checkoutCastBtnStatus(2);
                        // isNotified limits the controller dialog to the first matching report;
                        // later reports only refresh the status.
                        if (!isNotified) {
                            CommonDialogManager.getInstance().showControllerViewWrap(context);
                        }
                        isNotified = true;
                    }
                }
            }

        }
    }

    @Override
    public void onDeviceAdded(Device device) {

    }

    @Override
    public void onDeviceRemoved(Device device) {

    }

    @Override
    public void onDeviceUpdated(Device device) {

    }

    @Override
    public void onMsgResult(Device device, String data, boolean result, int langId) {
        if (langId == 999) {
            boolean operateSuccess = Utils.isOperateSuccess(data);
            if (operateSuccess) {
                isMyPush = true;
                if (device != null && device.getInfo() != null && device.getInfo().value != null) {
                    LogUtil.d("myVersion510: onMsgResult tvid: " + device.getInfo().value.video_id);
                }
            } else {
                LogUtil.e("myVersion510: cast error...");
                isMyPush = false;
                checkoutCastBtnStatus(0);
            }
        }
    }

    //是否多网站
    private void fillTag(JSONObject json, boolean isIqiyi) {
        try {
            // Clears the previous bind's tag drawable before the new one arrives.
            ivVideoTag.setBackgroundResource(0);
            ivVideoTag.setTag(json);
            LogUtil.d("myVersion59: " + json.toString());
            Utils.getTagDrawable(json, isIqiyi, 0, new Action1<Drawable>() {
                @Override
                public void invoke(Drawable drawable) {
                    // The drawable may arrive after the card has been rebound, so it is applied
                    // only if the view still carries the same JSON object it was requested for.
                    if (ivVideoTag.getTag() == json) {
                        ivVideoTag.setBackground(drawable);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows each text row only when its value is non-empty and hides it otherwise, so rows left
     * from a previous bind do not leak into this one.
     */
    private void initViewDate() {
        FrescoUtils.loadImage(ivAlbumImage, imageUrl, 0, 0);

        if (albumTitle != null && !albumTitle.equals("")) {
            Utils.highlightText(tvTitle, albumTitle, strKey);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (director != null && !director.equals("")) {

            tvDirector.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.director), " ", director));

            tvDirector.setVisibility(View.VISIBLE);
        } else {
            tvDirector.setVisibility(View.GONE);
        }

        if (star != null && !star.equals("")) {

            tvStar.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.leading_role), " ", star));

            tvStar.setVisibility(View.VISIBLE);
        } else {
            tvStar.setVisibility(View.GONE);
        }

        if (releaseDate != null && !releaseDate.equals("")) {

            // Shows only the first four characters of the release date; a shorter non-empty value
            // throws and is caught by initData.
            tvReleaseDate.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.show_time), " ", releaseDate.substring(0, 4)));
           tvReleaseDate.setVisibility(View.VISIBLE);
        } else {
            tvReleaseDate.setVisibility(View.GONE);
        }

        if (siteId != null && !siteId.equals("")) {
            Drawable icon = Utils.getDrawableSiteIcon(siteId);
            // With a local icon for the site the label omits the site id and the icon is loaded at
            // 18dp. Without one the raw site id is printed and the icon is made transparent.
            if (icon != null) {
                tvSiteName.setText(String.format("%s", Utils.getResources().getString(R.string.video_source)));
                FrescoUtils.loadResourceImage(ivSourceIcon, Utils.getSiteIconId(siteId), Utils.dip2px(18.0f), Utils.dip2px(18.0f));
            } else {
                tvSiteName.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.video_source), " ", siteId));
                tvSiteName.setCompoundDrawables(null, null, null, null);
                ivSourceIcon.setImageResource(com.velreren.qyreact.R.color.transparent);
            }
            llSourceList.setVisibility(View.VISIBLE);
            tvSiteName.setVisibility(View.VISIBLE);
        } else {
            tvSiteName.setVisibility(View.GONE);
            llSourceList.setVisibility(View.GONE);
        }
        if (score != null && !score.equals("")) {
            // A one-digit score gets ".0", e.g. "8" becomes "8.0". The span then draws from the
            // second character on at 65 percent, so ".0" is smaller than "8".
            if (this.score.length() == 1) {
                this.score = this.score + ".0";
            }
            SpannableString spannableString = new SpannableString(this.score);
            spannableString.setSpan(new RelativeSizeSpan(.65F), 1, this.score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvScore.setText(spannableString, TextView.BufferType.SPANNABLE);

            tvScore.setVisibility(View.VISIBLE);
        } else {
            tvScore.setVisibility(View.GONE);
        }
    }

    /**
     * The root row view to attach to the list.
     */
    public RelativeLayout getCustomTabView() {
        return rlCustomTabView;
    }

    /**
     * For iqiyi results the flags are reset, the current tip is saved for
     * checkoutCastBtnStatusWrap to restore, and this card's hash is stored as the cast card key.
     * The card is registered as result listener before the push so device reports reach it.
     * context must be an Activity here.
     */
    @Override
    public void pushItemClick() {
        if ("iqiyi".equals(siteId)) {
            isNotified = false;
            isMyPush = false;
            if (tvCastTip != null) {
                PreferenceUtil.getmInstance().setCastHistoryTip(tvCastTip.getText().toString());
            }
            PreferenceUtil.getmInstance().setCastCardKey(jsonDocInfo.hashCode());
            ControlPointManager.getmInstance().setOnResultListener(this);
        }
        pushClickPingBack(isLongClick, siteId, Utils.getStrValue(jsonDocInfo, "qipu_id"),albumTitle);
        boolean flag = pushVideoWrap(new WeakReference<>((Activity) context).get(),  jsonDocInfo);
        // Status 1 is set only for iqiyi pushes that pushVideoWrap reports as started.
        if (flag && ("iqiyi".equals(siteId))) {
            checkoutCastBtnStatus(1);
        }
    }

    /**
     * Reports the push with code 6, the channel from the nested album info, the list position and
     * the doc_id; a failed parse sends an empty channel and doc_id.
     */
    private void playPushBtnClick() {
        AlbumInfo.AlbumDocInfo model = ListContainerAdapter.gsonTool.fromJson(jsonDocInfo.toString(), AlbumInfo.AlbumDocInfo.class);

        String channel = model != null && model.getAlbumDocInfo() != null ? model.getAlbumDocInfo().channel : "";
        if (iSearchResultOnClick != null) {
            iSearchResultOnClick.playPushBtnClick(6, false, siteId, channel, getOrder(),  model != null ? model.doc_id : "", jsonAlbumInfo);
        }
    }

    @Override
    public String getChannel() {
        AlbumInfo.AlbumDocInfo model = ListContainerAdapter.gsonTool.fromJson(jsonDocInfo.toString(), AlbumInfo.AlbumDocInfo.class);

        return model != null && model.getAlbumDocInfo() != null ? model.getAlbumDocInfo().channel : "";
    }

    @Override
    public int getIsPurchase() {
        return Utils.getPurchaseType(jsonAlbumInfo);
    }

    /**
     * Called back by the site chooser after a site's link is pushed: records the pingback and the
     * cast history for that link.
     */
    @Override
    public void pushThirdPartVideo(String link, String qipuId) {
        pushClickPingBack(isLongClick, siteId, qipuId,albumTitle);
        writeCastHistory(jsonDocInfo, link);
    }

    /**
     * Same steps as pushThirdPartVideo, for the chooser's history update callback.
     */
    @Override
    public void upDateHistory(String link, String qipuId) {
        pushClickPingBack(isLongClick, siteId, qipuId,albumTitle);
        writeCastHistory(jsonDocInfo, link);
    }

    @Override
    public void onClick(View v) {

        // Parsed once per click and shared by the branches below; it may be null.
        AlbumInfo.AlbumDocInfo model = ListContainerAdapter.gsonTool.fromJson(jsonDocInfo.toString(), AlbumInfo.AlbumDocInfo.class);

        String channel = getChannel();
        switch (v.getId()) {
            case R.id.ivAlbumImage:
            case R.id.tvTitle:
                jumpDetailClickPingBack(siteId, getQipuId(), albumTitle, false);
                startVideoNative(0, false, model);
                break;
            case R.id.llSourceList:
                //上报点击推送单
                LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.RCHRESULT, LanderelTrackContants.Block.RESULT_AREA, LanderelTrackContants.Seat.RSEAT_SITES, "", "", "").build());

                push();
                break;
            case R.id.rlCastBtn:
                // A tap on the cast button resets the long press flag so the pingback records a
                // normal click.
                isLongClick = false;
                pushItemClick();
                break;
            case R.id.tvPhoneWatch:
                if (model == null) {
                    return;
                }
                String id;
                if ("iqiyi".equals(siteId)) {
                    id = model.qipu_id;
                } else {
                    id = model.doc_id;
                }
                phoneClikcPingBack(siteId, id,albumTitle);
                // On a mobile connection without Wi-Fi or hotspot, and when isNeedJumpIqiyi is
                // false, a confirmation dialog runs the same play steps only on its right button;
                // otherwise they run at once.
                if (!Utils.isConnectWifiOrHotSpot() && Utils.isConnectNetWork() && !isNeedJumpIqiyi(siteId)) {
                    CommonDialogManager.getInstance().showHasTitleDialog(context, getString(R.string.no_wifi_network), getString(R.string.no_wifi_con_hint), 2, getString(com.velreren.qyreact.R.string.cancel), getString(R.string.go_play), new BaseDialog.DialogCallback() {
                        @Override
                        public void onRightClick(View rightView) {
                            jumpToH5(context, jsonDocInfo);
                            iSearchResultOnClick.playPushBtnClick(6, true, siteId, channel, getOrder(), model.doc_id, jsonAlbumInfo);
                        }
                    });
                } else {
                    jumpToH5(context, jsonDocInfo);
                    iSearchResultOnClick.playPushBtnClick(6, true, siteId, channel, getOrder(), model.doc_id, jsonAlbumInfo);
                }
                break;
            case R.id.tvTvCache:
                // Only iqiyi results open the card video view; other sites fall back to the detail
                // screen.
                if ("iqiyi".equals(siteId)) {
                    initCardForVideoView(context, 1, channel, model);
                } else {
                    startVideoNative(0, false, model);
                }
                break;
        }
    }

    /**
     * The id reported for detail jumps: qipu_id for iqiyi, doc_id for other sites, empty when
     * parsing fails.
     */
    private String getQipuId() {
        AlbumInfo.AlbumDocInfo model = ListContainerAdapter.gsonTool.fromJson(jsonDocInfo.toString(), AlbumInfo.AlbumDocInfo.class);
        if (model == null) {
            return "";
        } else {
            if ("iqiyi".equals(siteId)) {
                return model.qipu_id;
            } else {
                return model.doc_id;
            }
        }
    }

    /**
     * Always reports the push first, then pushes directly unless clusterinfos holds at least one
     * entry that isInAppList accepts. In that case the site chooser is shown, with this card as
     * the callback for both the third-party push and the history update.
     */
    private void push() {
        AlbumInfo.AlbumDocInfo model = ListContainerAdapter.gsonTool.fromJson(jsonDocInfo.toString(), AlbumInfo.AlbumDocInfo.class);

        playPushBtnClick();
        if (clusterinfos == null || clusterinfos.length() < 1 || !isInAppList(clusterinfos)) {
            pushItemClick();

        } else {
            sourceListClick(model, siteId, context, clusterinfos,  this, this);
        }
    }

    /**
     * Does nothing when the model or its nested album info is missing; otherwise it reports the
     * jump and opens the detail screen from the search with the album's ids and title.
     */
    private void startVideoNative(int videoType,boolean defaultSelect,AlbumInfo.AlbumDocInfo model){
        if(model != null && model.getAlbumDocInfo() != null){
            AlbumInfo.AlbumDocInfo info = model.getAlbumDocInfo();
            iSearchResultOnClick.resultOnJumpClick(6, siteId, info.channel, getOrder(),  model.doc_id, jsonAlbumInfo);
            VideoNativeDetailActivity.startVideoNativeActivity(new VideoNativeDetailActivity.BuilderParam()
                    .setData(info)
                    .setContext(context)
                    .setDocId(model.doc_id)
                    .setSiteId(info.siteId)
                    .setVideoType(-1)
                    .setTitle(info.albumTitle)
                    .setTvId(info.qipu_id)
                    .setQipuId(info.qipu_id)
                    .setFromSearch(true)
                    .setFc("srch_result"));
        }
    }

    @Override
    public void releaseData() {
        ControlPointManager.getmInstance().removeOnResultListener(this);
        clearCacheData();
    }
}
