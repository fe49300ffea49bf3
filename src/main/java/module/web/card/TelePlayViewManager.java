/*
 * Builds and drives one search-result card for a TV series: it inflates a layout, binds album JSON
 * to the title, year, cast, category, source icon, score, tag and episode grid, and routes clicks
 * to the detail screen, browser playback or casting. initData must run before any click is
 * handled, because it fills albumDocInfo, siteId, jsonAlbumInfo and albumId, which the click
 * handlers and the cast-status code read. Casting state is shared through inherited fields
 * (pushData, isNotified, isLongClick) and two preference values: a card key taken from the data
 * object's hashCode, and a saved tip text. Together these let a card recognise that it is the one
 * currently being cast. Device callbacks registered with ControlPointManager then move the cast
 * button between its states, and releaseData unregisters the listener again.
 */
package module.web.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import common.view.MyGridView;

import entry.MyApplicationLike;

import java.lang.ref.WeakReference;
import java.util.List;

import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;
import module.web.activity.VideoNativeDetailActivity;
import module.web.control.ListContainerAdapter;
import module.web.control.TvEpisodesAdapter;
import module.web.model.AlbumInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

/**
 * Implements the listener and callback interfaces itself, so the same object can be registered
 * with ControlPointManager and passed as both callbacks to sourceListClick.
 */
public class TelePlayViewManager extends SearchPushBase implements View.OnClickListener, FromSiteWriteHistory, IClosable, IListViewModel, IVideoListItemClick {
    private SimpleDraweeView ivAlbumImage, ivSourceIcon;
    private ImageView ivVideoTag;
    private LinearLayout llSourceList, llCustomTabView;
    private MyGridView gvEpisodes;
    private TextView tvTitle, tvReleaseDate,
            tvStar, tvCategory, tvSiteName;
    private TvEpisodesAdapter tvEpisodesAdapter;
    private Context context;
    private String albumTitle;
    private String imageUrl;
    private String releaseDate;
    private String star;
    private String category;
    private String score;
    private TextView tvScore;
    /**
     * Set from the itemNumber of the last entry in videoinfos; it is -1 when that entry or key is
     * missing.
     */
    private int totalEpisode = 0;
    private JSONObject videoLib;
    private String entityId, albumId;
    private JSONArray videoinfos;
    private JSONObject jsonAlbumInfo, jsonData;
    private ISearchResultOnClick iSearchResultOnClick;
    /**
     * Starts as "" and is later used as the key for looking up a stored cast URL in initData.
     */
    private String channel, docId = "";
    private AlbumInfo.AlbumDocInfo albumDocInfo;
    private TextView tvTvCache, tvPhoneWatch;
    private View vMidLine;
    private String strKey, siteId, itemPlayLink;
    /**
     * True after this card's own push succeeds (onMsgResult), or when initData finds the stored
     * card key still matching a live cast. It is cleared on a new push, on failure and on the end
     * states.
     */
    private boolean isMyPush = false;
    /**
     * Stays null unless the album has clusterinfos and the tag lookup returns a positive value;
     * push() uses it to choose between the source list and a direct push.
     */
    private JSONArray clusterinfos;

    private MainHandleUtil mainHandleUtil;

    /**
     * Inflates with no parent, so the caller attaches the view obtained from getCustomTabView; the
     * data arrives later through initData.
     */
    public TelePlayViewManager(Context context, String strKey, ISearchResultOnClick iSearchResultOnClick) {
        this.context = context;
        this.strKey = strKey;
        this.iSearchResultOnClick = iSearchResultOnClick;
        llCustomTabView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.row_teleplay_of_native_search, null);
        mainHandleUtil = MainHandleUtil.create();
        initView();
    }

    private void initView() {
        ivAlbumImage = (SimpleDraweeView) llCustomTabView.findViewById(R.id.ivAlbumImage);
        llSourceList = (LinearLayout) llCustomTabView.findViewById(R.id.llSourceList);
        llSourceList.setOnClickListener(this);
        tvTitle = (TextView) llCustomTabView.findViewById(R.id.tvTitle);
        // tvReleaseDate is bound to the view with id tvDirector, and tvCategory to the view with
        // id tvReleaseDate; keep these pairs in step with the layout when changing either.
        tvReleaseDate = (TextView) llCustomTabView.findViewById(R.id.tvDirector);
        tvStar = (TextView) llCustomTabView.findViewById(R.id.tvStar);
        tvCategory = (TextView) llCustomTabView.findViewById(R.id.tvReleaseDate);
        tvSiteName = (TextView) llCustomTabView.findViewById(R.id.tvSiteName);
        ivVideoTag = (ImageView) llCustomTabView.findViewById(R.id.videoTag);
        tvScore = (TextView) llCustomTabView.findViewById(R.id.tvScore);
        gvEpisodes = (MyGridView) llCustomTabView.findViewById(R.id.gvEpisodes);
        // rlCastBtn, tvCastStatus and tvCastTip are inherited fields. They must be assigned here
        // before checkoutCastBtnStatusWrap touches tvCastTip.
        rlCastBtn = (RelativeLayout) llCustomTabView.findViewById(R.id.rlCastBtn);
        tvTvCache = (TextView) llCustomTabView.findViewById(R.id.tvTvCache);
        tvPhoneWatch = (TextView) llCustomTabView.findViewById(R.id.tvPhoneWatch);
        vMidLine = llCustomTabView.findViewById(R.id.vMidLine);
        tvCastStatus = (TextView) llCustomTabView.findViewById(R.id.tvCastStatus);
        tvCastTip = (TextView) llCustomTabView.findViewById(R.id.tvCastTip);
        //剧集
        gvEpisodes.setFocusable(false);
        gvEpisodes.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter starts with no rows; initViewDate replaces them with the trimmed episode
        // list once data arrives.
        tvEpisodesAdapter = new TvEpisodesAdapter(context, new JSONArray(), 0);
        gvEpisodes.setAdapter(tvEpisodesAdapter);
        // A transparent selector removes the default press highlight on the grid cells.
        gvEpisodes.setSelector(new ColorDrawable(0));
        gvEpisodes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                try {
                    TvEpisodesAdapter.ViewHolder viewHolder = (TvEpisodesAdapter.ViewHolder) view.getTag();
                    boolean isReverse = false;//不是倒序
                    int order = 0;
                    int orderNumber = position;
                    if (viewHolder != null && viewHolder.textView != null && !Utils.isEmptyOrNull(viewHolder.textView.getText().toString())) {
                        try { //处理数据
                            order = Integer.parseInt(viewHolder.textView.getText().toString()) - 1;
                        } catch (Exception e) {
                            order = 0;
                            orderNumber = 0;
                            isReverse = true;
                        }
                    }

                    jumpDetailClickPingBack(siteId, getQipuId(), albumTitle, true);

                    // Passes !isReverse, so only a numeric label sets both the force-select flag
                    // and the episode-choose flag on the detail screen.
                    startVideoDetailNativeActivity(order, !isReverse, orderNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivAlbumImage.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        rlCastBtn.setOnClickListener(this);
        tvTvCache.setOnClickListener(this);
        tvPhoneWatch.setOnClickListener(this);

        ivAlbumImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // isLongClick is set before push(), so the pingback sent from pushItemClick
                // records a long press. Returning true consumes the event, so the normal click
                // handler does not also fire.
                isLongClick = true;
                push();
                pingBack();
                return true;
            }
        });
    }

    /**
     * Only entityId is reset, so a card reused for an album without video_lib_meta does not keep
     * the previous album's id.
     */
    private void clearData() {
        entityId = "";
    }


    /**
     * Returns "" when the key is absent or JSON null, and also when reading it fails, so callers
     * can compare the result against "" without a null check.
     */
    private String getStrValue(JSONObject json, String key) {
        String result = "";
        try {
            if (!json.isNull(key)) {
                result = json.getString(key);
            }
        } catch (JSONException e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns -1 for absent, null or non-integer values; -1 therefore serves as the "unknown"
     * marker for episode counts and paymark.
     */
    private int getIntValue(JSONObject json, String key) {
        int result = -1;
        try {
            if (!json.isNull(key)) {
                result = json.getInt(key);
            }
        } catch (JSONException e) {
            result = -1;
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Chooses cast button state 0, 2 or 3, and sets the tip. Sites other than the special one
     * always get state 0 with the tip hidden. If the device plays this albumId without error, the
     * state is 2, and the tip comes from the saved preference when isMyPush is set, otherwise from
     * history. If nothing is playing, a history hit gives state 3, and no hit gives 0.
     */
    private void checkoutCastBtnStatusWrap() {
        int tempKey = PreferenceUtil.getmInstance().getCastCardKey();
        LogUtil.d("myVersion510: this hash: " + this.toString() + " title: " + albumTitle + " mData: " + (jsonData == null ? "null" : jsonData.hashCode())
                + " castCardKey: " + tempKey + " isMyPush: " + isMyPush
                + " device tvid: " + DeviceUtil.getDeviceTvid() + " push tvid: " + (pushData != null ? pushData.tvid : "null"));
        if (!"iqiyi".equals(siteId)) {
            tvCastTip.setVisibility(View.GONE);
            checkoutCastBtnStatus(0);
            return;
        }

        tvCastTip.setVisibility(View.VISIBLE);
        // albumId is assigned in initData just before the first call to this method, so this
        // comparison depends on that order.
        if (albumId.equals(DeviceUtil.getDeviceAlbumId()) && DeviceUtil.isCurrentDeviceCasted()
                && !DeviceUtil.isDeviceError()) {
            checkoutCastBtnStatus(2);

            if (!isMyPush) {
                // presentTip is an inherited field, read here only after checkHistory has returned
                // true.
                if (checkHistory(albumId, albumTitle)) {
                    tvCastTip.setText(presentTip);
                } else {
                    tvCastTip.setText(MyApplicationLike.getInstance().getResources().getString(R.string.watch_episode_1));
                }
            } else {
                tvCastTip.setVisibility(View.VISIBLE);
                //重新打开app，如果投了数据，再次显示上次数据
                tvCastTip.setText(PreferenceUtil.getmInstance().getCastHistoryTip());
            }
        } else {
            if (checkHistory(albumId, albumTitle)) {
                tvCastTip.setText(presentTip);
                checkoutCastBtnStatus(3);
            } else {
                tvCastTip.setText(context.getResources().getString(R.string.watch_episode_1));
                checkoutCastBtnStatus(0);
            }
        }
    }


    @Override
    public void refreshCastView() {
        // The cast view is rebuilt from current device and history state through the same path
        // that initData uses.
        checkoutCastBtnStatusWrap();
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        // Messages are ignored unless they come from the device with the current UUID and carry a
        // key equal to Utils.getQiyiId(). This keeps other devices and other videos from changing
        // this card.
        if (device == null) return;
        String uuid = device.getUUID();
        if (uuid == null || !uuid.equals(DeviceUtil.getUUID())) {      //不是当前正在投放的设备的消息
            return;
        }
        String tvid = Utils.getQiyiId();
        if (device.getInfo() == null || device.getInfo().value == null
                || tvid == null || !tvid.equals(device.getInfo().value.key)) {
            return;
        }
        ResultInfo.ResultValue value = device.getInfo().value;
        LogUtil.d("myVersion510: player_state: " + value.player_state + " isMyPush: " + isMyPush + " isNotified: " + isNotified);
        //推送状态为 推送成功后且推送前在此界面，则显示投放的状态
        if (value.player_state == 3 || value.player_state == 4 || value.player_state == 7) {
            LogUtil.d("myVersion510: in notify finish & isNotified: " + isNotified);
            if (isNotified || 7 == value.player_state) {
                isMyPush = false;
                isNotified = false;
                checkoutCastBtnStatus(0);
                // This check reads play_state, a separate field from player_state. The failure
                // toast is posted through mainHandleUtil rather than shown directly from this
                // callback.
                if (7 == value.play_state) {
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

        // In any other state, only the card whose data hash equals the saved card key, whose
        // device tvid equals pushData.tvid and which pushed itself switches to state 2. The
        // controller dialog opens once, guarded by isNotified.
        if (jsonData != null && jsonData.hashCode() == PreferenceUtil.getmInstance().getCastCardKey()
                && DeviceUtil.getDeviceTvid().equals(pushData.tvid) && isMyPush) {
            checkoutCastBtnStatus(2);
            if (!isNotified) {
                CommonDialogManager.getInstance().showControllerViewWrap(context);
            }
            isNotified = true;
        }
    }


    @Override
    public void onMsgResult(Device device, String resultData, boolean isNotify, int what) {
        // Only a what value of 999 is handled. Success marks this card as the pusher; any other
        // result clears that flag and resets the button to state 0.
        if (what == 999) {
            if (Utils.isOperateSuccess(resultData)) {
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

    /**
     * The steps run in order: restore the cast flag, parse the document, read the fields, trim the
     * episodes, draw the views, then work out the cast state and the playback link. Any exception
     * stops the rest and is only logged, so the views keep whatever was drawn before the failure.
     */
    public void initData(JSONObject searchCardData, String strKey) {
        this.jsonData = searchCardData;
        setmJsonData(this.jsonData);
        //当前还投
        if (jsonData != null && jsonData.hashCode() == PreferenceUtil.getmInstance().getCastCardKey()
                && DeviceUtil.isCurrentDeviceCasted() && !DeviceUtil.isDeviceError()) {
            isMyPush = true;
        }
        // The gson copy supplies doc_id and qipu_id for the click handlers and the detail screen,
        // while the raw JSON feeds the views.
        albumDocInfo = ListContainerAdapter.gsonTool.fromJson(searchCardData.toString(), AlbumInfo.AlbumDocInfo.class);
        clearData();
        this.strKey = strKey;
        try {
            docId = getStrValue(searchCardData, "doc_id");//搜索文档id
            // getJSONObject throws when albumDocInfo is missing, which skips everything below it.
            jsonAlbumInfo = searchCardData.getJSONObject("albumDocInfo");
            channel = getStrValue(jsonAlbumInfo, "channel"); //频道
            imageUrl = getStrValue(jsonAlbumInfo, "albumVImage"); //海报图片
            albumTitle = getStrValue(jsonAlbumInfo, "albumTitle");
            if (Utils.isEmptyOrNull(albumTitle)) {
                albumTitle = getStrValue(jsonAlbumInfo, "albumAlias");
            }
            releaseDate = getStrValue(jsonAlbumInfo, "releaseDate"); //发布时间
            star = getStrValue(jsonAlbumInfo, "star");//演员
            category = handleCategory(searchCardData);//分类
            videoinfos = jsonAlbumInfo.getJSONArray("videoinfos");//视频集
            // A new icon view replaces the previous one each time, so the source row holds only
            // the fresh icon plus whatever setClusterInfos adds.
            ivSourceIcon = new SimpleDraweeView(context);
            llSourceList.removeAllViews();
            llSourceList.addView(ivSourceIcon);
            ivSourceIcon.setPadding(0, 0, Utils.dip2px(6), 0);
            // siteId is read here, ahead of the clusterinfos check, initViewDate,
            // checkoutCastBtnStatusWrap and initData, which all depend on it.
            siteId = getStrValue(jsonAlbumInfo, "siteId");//视频源名称
            if (jsonAlbumInfo.has("clusterinfos") && (Utils.getTagDrawable(jsonAlbumInfo, "iqiyi".equals(siteId), 0, null) > 0)) {
                clusterinfos = jsonAlbumInfo.getJSONArray("clusterinfos");
                setClusterInfos(clusterinfos, llSourceList);
            } else {
                clusterinfos = null;
            }
            //最新一集
            JSONObject jsonTemp = videoinfos.length() > 0 ? videoinfos.getJSONObject(videoinfos.length() - 1) : new JSONObject();
            totalEpisode = getIntValue(jsonTemp, "itemNumber");
            if (!jsonAlbumInfo.isNull("video_lib_meta")) {
                videoLib = jsonAlbumInfo.getJSONObject("video_lib_meta");
                entityId = getStrValue(videoLib, "entity_id");
            }

            setCacheViewVisible(siteId, tvTvCache);//设置下载按钮显示
            setCacheStatus(getIntValue(jsonAlbumInfo, "paymark"), tvTvCache, vMidLine);//设置缓存显示

            //是否显示爱奇艺新标签
            boolean isShowNewTag = "iqiyi".equals(siteId);

            // Inserts a size suffix before the last four characters. For example, "x/poster.jpg"
            // becomes "x/poster_195_260.jpg".
            if (Utils.isIqiyiImageDomain(imageUrl)) {
                String firstPart = imageUrl.substring(0, imageUrl.length() - 4);//图片地址
                String secondPart = imageUrl.substring(imageUrl.length() - 4, imageUrl.length());

                imageUrl = firstPart + "_195_260" + secondPart;
            }

            score = getStrValue(jsonAlbumInfo, "score");
            tvScore.setText(score);
            // The score view is hidden when the score is empty.
            tvScore.setVisibility(Utils.isEmptyOrNull(score) ? View.GONE : View.VISIBLE);

            initViewDate(videoinfos, isShowNewTag);//展示加载数据

            fillTag(jsonAlbumInfo, isShowNewTag);//填充标签
            albumId = "" + getStrValue(jsonAlbumInfo, "qipu_id");
            // albumId falls back to the albumId key when qipu_id is empty or "-1".
            albumId = Utils.isEmptyOrNull(albumId) || "-1".equals(albumId) ? ("" + getStrValue(jsonAlbumInfo, "albumId")) : albumId;
            checkoutCastBtnStatusWrap();
            if (videoinfos != null && videoinfos.length() > 0) {
                itemPlayLink = getStrValue(videoinfos.getJSONObject(0), "item_player_link");
            }
            // A cast URL stored for this docId takes priority over the first episode's
            // item_player_link.
            String temp = Utils.readWebUrlCastHistory(docId);

            initData(context, siteId, Utils.isEmptyOrNull(temp) ? itemPlayLink : temp);//初始化数据
            // The phone-watch button appears only for the special site, and only when
            // Utils.isTWVersion() is false.
            if ("iqiyi".equals(siteId) && !Utils.isTWVersion()) {
                tvPhoneWatch.setVisibility(View.VISIBLE);
            } else {
                tvPhoneWatch.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * The view is tagged with this album's JSON, so an asynchronous drawable callback is applied
     * only if the card still shows the same album. Clearing the background first stops an old tag
     * from staying visible while the new one loads.
     */
    private void fillTag(JSONObject json, boolean isShowNewTag) {
        try {
            ivVideoTag.setBackgroundResource(0);
            ivVideoTag.setTag(json);
            Utils.getTagDrawable(json, isShowNewTag, 0, drawable -> {  //标签显示
                if (ivVideoTag.getTag() == json) {
                    ivVideoTag.setBackground(drawable);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows up to ten episodes in full; longer lists show only the first five and the last five.
     * For example, 24 episodes display indices 0–4 and 19–23, while the adapter is still given the
     * total of 24. Grid positions therefore index this trimmed list, not videoinfos.
     */
    private void initViewDate(JSONArray videoinfos, boolean isShowNewTag) {
        //加载集选择
        //展示界面数据
        JSONArray jsonArray = new JSONArray();
        final int TEMP_COUNT = 5;
        int count = videoinfos.length();
        if (count <= TEMP_COUNT * 2) {
            try {
                for (int i = 0; i < count; ++i) {
                    jsonArray.put(videoinfos.getJSONObject(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                for (int i = 0; i < TEMP_COUNT; ++i) jsonArray.put(videoinfos.getJSONObject(i));
                for (int i = count - TEMP_COUNT; i < count; ++i) {
                    jsonArray.put(videoinfos.getJSONObject(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvEpisodesAdapter.updateEisodesData(jsonArray, count, isShowNewTag);
        tvEpisodesAdapter.notifyDataSetChanged();
        FrescoUtils.loadImage(ivAlbumImage, imageUrl, 0, 0);
        if (albumTitle != null && !albumTitle.equals("")) {
            Utils.highlightText(tvTitle, albumTitle, strKey);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (releaseDate != null && !releaseDate.equals("")) {
            // Only the first four characters of releaseDate are shown after the year label.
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
            tvCategory.setText(String.format("%s%s%s", Utils.getResources().getString(R.string.category), " ", category));
            tvCategory.setVisibility(View.VISIBLE);
        } else {
            tvCategory.setVisibility(View.GONE);
        }
        // A known site shows only the label plus an 18dp icon. An unknown site shows the raw
        // siteId in the label and clears the icon to transparent. With no siteId, both the label
        // and the source row are hidden.
        if (siteId != null && !siteId.equals("")) {
            if (Utils.getSiteIconId(siteId) > 0) {
                tvSiteName.setText(String.format("%s", Utils.getResources().
                        getString(R.string.video_source)));
                FrescoUtils.loadResourceImage(ivSourceIcon, Utils.getSiteIconId(siteId), Utils.dip2px(18), Utils.dip2px(18));
            } else {
                tvSiteName.setText(context.getString(R.string.video_source) + " " + siteId);
                tvSiteName.setCompoundDrawables(null, null, null, null);
                ivSourceIcon.setImageResource(com.velreren.qyreact.R.color.transparent);
            }

            tvSiteName.setVisibility(View.VISIBLE);
            llSourceList.setVisibility(View.VISIBLE);
        } else {
            tvSiteName.setVisibility(View.GONE);
            llSourceList.setVisibility(View.GONE);
        }
    }


    public LinearLayout getCustomTabView() {
        return llCustomTabView;
    }

    //将分类中的中文提取出来
    private String handleCategory(JSONObject searchTabResultList) {
        String category = "";
        String strCategory = "";
        try {
            strCategory = getStrValue(searchTabResultList.getJSONObject("albumDocInfo"), "threeCategory");
            if (!strCategory.equals("")) {
                List<String> strTemp = Utils.getChineseWord(strCategory);
                if (strTemp != null && strTemp.size() > 0) {
                    for (int i = 0; i < strTemp.size(); i++) {
                        category = category + strTemp.get(i) + " ";
                    }
                }
            }
        } catch (Exception e) {
            category = strCategory;
            e.printStackTrace();
        }
        return category;
    }

    @Override
    public void pushItemClick() {
        if ("iqiyi".equals(siteId)) {
            isNotified = false;
            isMyPush = false;
            if (tvCastTip != null) {
                PreferenceUtil.getmInstance().setCastHistoryTip(tvCastTip.getText().toString());
            }

            if (jsonData != null) {
                PreferenceUtil.getmInstance().setCastCardKey(jsonData.hashCode());
            }
            ControlPointManager.getmInstance().setOnResultListener(this);
        }
        pushClickPingBack(isLongClick, siteId, albumDocInfo != null ? albumDocInfo.qipu_id : "", albumTitle);
        // context must be an Activity, because the cast throws otherwise.
        if (pushVideoWrap((Activity) new WeakReference<>((Activity) context).get(), jsonData)) {
            if ("iqiyi".equals(siteId)) {
                checkoutCastBtnStatus(1);
            }
        }
    }

    /**
     * Reports the click to the search result listener; albumDocInfo must already be set by
     * initData.
     */
    private void playPushBtnClick() {
        if (iSearchResultOnClick != null) {
            iSearchResultOnClick.playPushBtnClick(5, false,
                    siteId, channel, getOrder(), albumDocInfo.doc_id, jsonAlbumInfo);
        }
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public int getIsPurchase() {
        return Utils.getPurchaseType(jsonAlbumInfo);
    }

    /**
     * Called back from the source list. It writes the cast history for the chosen site and sends
     * the same pingback as upDateHistory.
     */
    @Override
    public void pushThirdPartVideo(String siteId, String qipuId) {
        writeCastHistory(jsonData, siteId);
        pushClickPingBack(isLongClick, siteId, qipuId, albumTitle);
    }

    @Override
    public void upDateHistory(String siteId, String qipuId) {
        writeCastHistory(jsonData, siteId);
        pushClickPingBack(isLongClick, siteId, qipuId, albumTitle);
    }

    @Override
    public void onClick(View v) {
        // The image and the title open the detail page at the first episode without forcing
        // selection. The source icon and the cast button both push, but only the cast button
        // clears isLongClick first.
        switch (v.getId()) {
            case R.id.ivAlbumImage:
            case R.id.tvTitle:
                startVideoDetailNativeActivity(0, false, 0);
                jumpDetailClickPingBack(siteId, getQipuId(), albumTitle, false);
                break;
            case R.id.llSourceList://点击播放源图标
                LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.RCHRESULT,
                        LanderelTrackContants.Block.RESULT_AREA, LanderelTrackContants.Seat.RSEAT_SITES, "", "", "").build());
                push();
                break;
            case R.id.rlCastBtn: //点击“立即播放的推送按钮”
                isLongClick = false;
                pushItemClick();
                break;
            case R.id.tvPhoneWatch:
                // The special site is identified by qipu_id, and every other site by doc_id;
                // getQipuId applies the same rule.
                String typeId = "iqiyi".equals(siteId) ? albumDocInfo.qipu_id : albumDocInfo.doc_id;
                phoneClikcPingBack(siteId, typeId, albumTitle);
                // The confirm dialog appears only on a mobile connection (connected, but not to
                // wifi or a hotspot) when isNeedJumpIqiyi is false. Confirming runs the same two
                // steps as the direct branch.
                if (!Utils.isConnectWifiOrHotSpot() && Utils.isConnectNetWork() && !isNeedJumpIqiyi(siteId)) {
                    CommonDialogManager.getInstance().showHasTitleDialog(context, getString(R.string.no_wifi_network),
                            getString(R.string.no_wifi_con_hint), 2, getString(com.velreren.qyreact.R.string.cancel),
                            getString(R.string.go_play),
                            new BaseDialog.DialogCallback() {
                                @Override
                                public void onRightClick(View v) {
                                    jumpToH5(context, jsonData);
                                    iSearchResultOnClick.playPushBtnClick(5, true,
                                            siteId, channel, getOrder(), albumDocInfo.doc_id, jsonAlbumInfo);
                                }
                            });
                } else {
                    jumpToH5(context, jsonData);
                    iSearchResultOnClick.playPushBtnClick(5, true,
                            siteId, channel, getOrder(), albumDocInfo.doc_id, jsonAlbumInfo);
                }
                break;
            case R.id.tvTvCache:
                // The special site opens the cache card view; other sites go to the detail page
                // instead.
                if ("iqiyi".equals(siteId)) {
                    initCardForVideoView(context, 1, channel, albumDocInfo);
                } else {
                    startVideoDetailNativeActivity(0, false, 0);
                }
                break;
        }
    }

    private String getQipuId() {
        if (albumDocInfo == null)
            return "";
        return "iqiyi".equals(siteId) ? albumDocInfo.qipu_id : albumDocInfo.doc_id;
    }

    /**
     * The play report always comes first. A non-empty clusterinfos that passes isInAppList opens
     * the source chooser; otherwise the card pushes directly.
     */
    private void push() {
        playPushBtnClick();
        if (clusterinfos != null && clusterinfos.length() >= 1 && isInAppList(clusterinfos)) {
            sourceListClick(albumDocInfo, siteId, context, clusterinfos, this, this);
        } else {
            pushItemClick();
        }
    }


    /**
     * lunch is zero-based, so the detail page receives episode lunch + 1. Data, title and siteId
     * come from the getAlbumDocInfo() copy, while doc_id and qipu_id come from the field.
     */
    private void startVideoDetailNativeActivity(int lunch, boolean isReverseOrder, int orderNumber) {
        iSearchResultOnClick.resultOnJumpClick(5, siteId, channel,
                getOrder(), albumDocInfo.doc_id, jsonAlbumInfo);
        String[] result = getVideoUrlAndTvid(orderNumber);

        AlbumInfo.AlbumDocInfo albumDocInfo = this.albumDocInfo.getAlbumDocInfo();
        VideoNativeDetailActivity.BuilderParam param = new VideoNativeDetailActivity.BuilderParam()
                .setData(albumDocInfo)
                .setContext(context)
                .setDocId(this.albumDocInfo.doc_id)
                .setEpisode(lunch + 1)
                .setTitle(albumDocInfo.albumTitle)
                .setSiteId(albumDocInfo.siteId)
                .setFromSearch(true)
                .setVideoType(-1)
                .setTvId(result[0]).setVideoUrl(result[1])
                .setForceSelectEp(isReverseOrder)
                .setQipuId(this.albumDocInfo.qipu_id)
                .setFc("srch_result"); //for pingback
        // The same flag drives both setForceSelectEp and setEpisodeChooseFlag.
        param.setEpisodeChooseFlag(isReverseOrder);
        //将tvid和latestUrl传递进去
        VideoNativeDetailActivity.startVideoNativeActivity(param);
    }

    /**
     * orderNumber indexes the adapter's trimmed list. Both values are null when there is no
     * adapter, and each becomes whatever Utils.getStrValue yields for a missing key.
     */
    private String[] getVideoUrlAndTvid(int orderNumber) {
        String videoUrl = null;
        String tvId = null;
        if (tvEpisodesAdapter != null) {
            tvId = Utils.getStrValue((JSONObject) tvEpisodesAdapter.getItem(orderNumber), "tvId");
            videoUrl = Utils.getStrValue((JSONObject) tvEpisodesAdapter.getItem(orderNumber), "itemLink");
        }
        return new String[]{tvId, videoUrl};
    }

    @Override
    public void releaseData() {
        // Unregistering first stops device callbacks from reaching this card once clearCacheData
        // has run.
        ControlPointManager.getmInstance().removeOnResultListener(this);
        clearCacheData();
    }

    /**
     * Device add, update and remove events leave this card unchanged; only the result callbacks
     * above affect it.
     */
    @Override
    public void onDeviceAdded(Device device) {

    }

    @Override
    public void onDeviceUpdated(Device device) {

    }

    @Override
    public void onDeviceRemoved(Device device) {

    }
}
