/*
 * Builds and drives one list page of the cast history screen: it inflates the pull-to-refresh list
 * and wires it to a HistoryAdapter and a HistoryDataFilter. Pull gestures ask the filter for more
 * history, and the filter or host activity pushes results back through updateData and
 * updateNoHistoryView. For type 1, a switch stored under "history_only_long" triggers a full
 * reload in the activity, and lists longer than seven items are split into per-site tabs. Taps on
 * rows either toggle selection in edit mode or route the item to a live push, a third-party app,
 * web playback, native detail or the cloud-drive page, and then send tracking.
 */
package module.history.control;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.interfaces.IClosable;
import common.manager.CommonDialogManager;
import common.manager.ConfigPushAppManager;
import common.manager.ControlPointManager;
import common.manager.JumpThirdAppDetailManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.TitleSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import module.history.activity.CastHistoryActivity;
import module.history.model.CastVideoData;
import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.PingBackUtils;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.web.activity.BaiduYunActivity;
import module.web.activity.VideoNativeDetailActivity;
import module.web.activity.WebVideoPlayActivity;
import module.web.model.AlbumInfo;

import support.pullrefresh.ILoadingLayout;
import support.pullrefresh.PullToRefreshBase;
import support.pullrefresh.PullToRefreshListView;

import tv.landerel.androidphone.R;

public class HistoryCommonView implements IClosable{
    private static final String TAG = HistoryCommonView.class.getSimpleName();

    /**
     * Host activity; createView casts the passed Context to it, so any other Context type fails
     * there.
     */
    private CastHistoryActivity ctx;
    private static final String castFc = "cast_history";
    private HistoryAdapter mAdapter;
    /**
     * Page kind: 0 hides the filter switch and site tabs and tracks as the follow-up page; 1
     * enables both.
     */
    private int mType;
    private View view;
    PullToRefreshListView mListView;

    private View layoutOfNoHistory;
    private TextView tvNoHistory;
    private HistoryDataFilter mDataFilter;
    private JumpThirdAppDetailManager jumpThirdAppDetailManager;

    private RelativeLayout rlFilterView;
    private ImageView ivFilterImg;
    private TitleSlidingTabStrip slideTabView;
    /**
     * Label of the selected site tab; updateHistoryList maps it back to a site key through
     * titleMapList.
     */
    private String titleCur = null;
    /**
     * Tab labels in display order: the first is always the "all" label, followed by the labels of
     * non-empty site buckets.
     */
    private List<String> tabHistory = new ArrayList<>();
    /**
     * Site key to items; "local" holds the whole unsplit list and the other keys hold one group
     * each.
     */
    private HashMap<String , List<CastVideoData>> historyMapList = new HashMap<>();
    /**
     * Site key to tab label. Insertion order fixes the tab order, and "other" collects every site
     * without its own key.
     */
    private LinkedHashMap<String,String> titleMapList = new LinkedHashMap<>();

    /**
     * Must run before any other method, because every view field and the adapter are assigned
     * here.
     */
    public View createView(Context ctx, HistoryDataFilter mDataFilter, int type) {
        this.mType = type;
        this.ctx = (CastHistoryActivity) ctx;
        this.mDataFilter = mDataFilter;
        this.mAdapter = new HistoryAdapter(ctx ,this.mDataFilter, this, type);
        this.view = LayoutInflater.from(ctx).inflate(R.layout.activity_history_list_view, null);
        this.mListView = (PullToRefreshListView) view.findViewById(R.id.lvListView);

        this.rlFilterView = (RelativeLayout) view.findViewById(R.id.rlFilterSwitchLayout);
        this.ivFilterImg = (ImageView) view.findViewById(R.id.ivFilterImg);
        this.slideTabView = (TitleSlidingTabStrip) view.findViewById(R.id.slideTabView);
        if (mType == 0){
            rlFilterView.setVisibility(View.GONE);
            slideTabView.setVisibility(View.GONE);

        }else {
            rlFilterView.setVisibility(View.VISIBLE);

            titleMapList.put("iqiyi",StringUtil.getString(R.string.iqiyi_app_name));
            titleMapList.put("baiduyun",StringUtil.getString(R.string.site_name_baiduyun));
            titleMapList.put("zhibo",StringUtil.getString(R.string.channel_19_tip));
            titleMapList.put("other",StringUtil.getString(R.string.other_app));
            // A tab tap reads the label text off the RadioButton and refilters the adapter from
            // the cached buckets, without a new request.
            slideTabView.setTabClickListener(views -> {
                titleCur = ((RadioButton)views).getText().toString();
                updateHistoryList();
            });
        }


        // Must precede the click listener, which unboxes the view tag as an int and would fail if
        // the tag had never been set.
        initFilterImgView();
        ivFilterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the current switch state (1 on, 0 off); a tap flips it, stores it,
                // and makes the activity reset and request again, so the list is rebuilt from
                // fresh data rather than filtered locally.
                CommonDialogManager.getInstance().showLoadNewDialog(ctx);
                int imgState = (int)ivFilterImg.getTag();
                boolean isOpen = (imgState != 1);
                ivFilterImg.setImageResource(isOpen ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
                ivFilterImg.setTag(isOpen ? 1 : 0);
                PreferenceUtil.getmInstance().saveIntData("history_only_long", isOpen ? 1 : 0);
                HistoryCommonView.this.ctx.initData(false);
                HistoryCommonView.this.ctx.requestData();
                LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(type == 0? LanderelTrackContants.Rpage.ALL_ZHUIJU:LanderelTrackContants.Rpage.ALL_HISTORY,LanderelTrackContants.Block.BAR_AREA,"filter","","","")
                        .put("filter", isOpen ? "1" : "0").build());
            }
        });

        // Both ends pull: the header reloads from the start and the footer loads the next page
        // (see initAction).
        mListView.setScrollingWhileRefreshingEnabled(true);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setAdapter(mAdapter);
        layoutOfNoHistory = (View) view.findViewById(R.id.layoutOfNoHistory1);
        tvNoHistory = (TextView) view.findViewById(R.id.tvNoHistory);
        tvNoHistory.setText(R.string.no_cast_goon_history);
        initAction();
        return view;
    }

    /**
     * Reads the stored switch state, which defaults to 1 (on) when never saved, and mirrors it in
     * both the tag and the image.
     */
    private void initFilterImgView(){
        int filterState = PreferenceUtil.getmInstance().getIntData("history_only_long", 1);
        ivFilterImg.setTag(filterState);
        ivFilterImg.setImageResource(filterState == 1 ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
    }

    /**
     * Only page type 1 has the switch. It stays visible whenever the stored state is 1, even when
     * isShow is false, and off the main thread the call re-runs itself on the UI thread.
     */
    public void updateFilterView(boolean isShow){
        if (Utils.checkRuningMainThread()) {
            if (mType == 1){
                int filterState = PreferenceUtil.getmInstance().getIntData("history_only_long", 1);
                rlFilterView.setVisibility(isShow || filterState == 1 ? View.VISIBLE: View.GONE);
            }
        } else {
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateFilterView(isShow);
                }
            });
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Emptiness comes from the visibility of the empty layout, so it is only as current as the
     * last updateNoHistoryView call.
     */
    public boolean isEmptyTab(){
        return layoutOfNoHistory.getVisibility() == View.VISIBLE;
    }

    /**
     * Showing the empty layout also asks updateFilterView to hide the switch, which it keeps only
     * when the stored filter is on; off the main thread the call is posted to the empty layout.
     */
    public void updateNoHistoryView(boolean isShow) {
        LogUtil.i(TAG,"updateNoHistoryView... isShow no history: " + isShow + " type:" + mType);
        if (Utils.checkRuningMainThread()) {
            updateFilterView(!isShow);
            layoutOfNoHistory.setVisibility(isShow ? View.VISIBLE : View.GONE);
            tvNoHistory.setVisibility(!isShow? View.GONE: View.VISIBLE);
        } else {
            layoutOfNoHistory.post(new Runnable() {
                @Override
                public void run() {
                    updateNoHistoryView(isShow);
                }
            });
        }

    }

    /**
     * Pull down asks the filter for a fresh first page (first argument true); pull up asks for the
     * next page.
     */
    private void initAction() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtil.i("onPullDownToRefresh...");
                if (mDataFilter != null){
                    mDataFilter.requestHistory(true, false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No paging while items are being selected for editing, so the selection list does
                // not shift under the user.
                if (mAdapter.isEditState()){
                    return;
                }
                if (mDataFilter != null){
                    mDataFilter.requestHistory(false, false);
                }


            }
        });

    }

    /**
     * After handling the tap, the selection count is re-sent to the activity, which also covers
     * taps made in edit mode.
     */
    public void jumpToDetailForPosition(int position) {
        starPlayActivity(position);
        checkIsItemSelected();
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        if (mListView != null) {
            mListView.setMode(mode);
        }
    }

    /**
     * Counts selected rows and skips positions whose data entry is an Integer; allSize is the
     * adapter count including those entries. Example: states [true, true, false] over data
     * [Integer, item, item] gives selectedSize 1. State positions beyond the data list are counted
     * if selected.
     */
    public void checkIsItemSelected() {
        int allSize = mAdapter.getCount();
        int selectedSize = 0;
        List<Boolean> listOfState = mAdapter.listOfState;
        List<Object> listData = mAdapter.getListData();
        if (listOfState != null && !listOfState.isEmpty()) {
            for (int i = 0; i < listOfState.size(); i++) {
                boolean isSelect = listOfState.get(i);
                if (listData == null || listData.size() <= i || !(listData.get(i) instanceof Integer)) {
                    if (isSelect) {
                        selectedSize++;
                    }
                }

            }
        }
        ctx.isHasSelectItemView(selectedSize, allSize);
    }


    /**
     * In edit mode the tap changes selection; otherwise the item opens by site in this order: the
     * cloud drive (baiduyun), live sites, the three app-backed sites, and everything else in
     * native detail.
     */
    private void starPlayActivity(int position) {
        if (mAdapter == null) {
            return;
        }
        List<Object> listData = mAdapter.getListData();
        if (position < 0 || position >= listData.size()) {
            LogUtil.e("mytest1", "castVideoData error.");
            return;
        }
        Object obj = listData.get(position);
        // Integer entries are not items and ignore taps.
        if (obj instanceof Integer) {
            return;
        }
        if (mAdapter.isEditState()) {
            // 编辑状态
            Object castVideoData = mAdapter.getListData().get(position);
            if (castVideoData instanceof CastVideoData) {
                CastVideoData data = (CastVideoData) castVideoData;
                String id = data.id;
                LogUtil.i("select item :" + data.toString());
                // Action code 13 with the item id goes back to the data filter, which handles the
                // selection for history items.
                mDataFilter.dispatchActionForView(13, id);
            } else {
                // Entries that are not history items toggle their own selection state in the
                // adapter.
                mAdapter.selectSingleCicleState(position);
            }
            return;
        }

        // 一般模式 跳转到详情页
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        // Any entry reaching here is assumed to be a CastVideoData; Integer entries have already
        // returned.
        CastVideoData castVideoData = (CastVideoData) obj;
        String rpage = mType == 0? LanderelTrackContants.Rpage.ALL_ZHUIJU:LanderelTrackContants.Rpage.ALL_HISTORY;

        PingBackUtils.trackHistory(castVideoData,
                rpage,LanderelTrackContants.Block.LIST,"r_" + position,
                "click", LanderelTrackContants.Rpage.PLAY_NATIVE, -1);
        // The branch label goes into info.s2_1 and is sent with the behaviour pingback at the end
        // for type 1 pages.
        if (!"baiduyun".equals(castVideoData.siteId)) {
            if (mDataFilter.isLive(castVideoData.siteId)) {
                // 直播
                if (!"wolive".equals(castVideoData.siteId)) {
                    String uuid = DeviceUtil.getUUID();
                    String source = "zhibo";
                    String fc =  rpage+"|"+LanderelTrackContants.Block.LIST+"|r_" + position;
                    String key = Utils.getQiyiId();
                    String tvId = "";
                    String weburl = castVideoData.videoUrl;
                    String title = castVideoData.title;
                    int tag = 99;
                    // The session depends only on device UUID and stream URL, so replaying the
                    // same stream on the same device reuses the same session string.
                    String session = "liveshow" + (uuid + weburl).hashCode();
                    ControlPointManager.Builder builder = new ControlPointManager
                            .Builder()
                            .setUUID(uuid)
                            .setTitle(title)
                            .setSource(source)
                            .setSession(session)
                            .setKey(key)
                            .setTag(tag)
                            .setFc(fc)
                            .setTvid(tvId)
                            .setWeburl(weburl)
                            .build();
                    ControlPointManager.getmInstance().pushLiveVideo(builder);
                }
                info.setS2_1("zhibo");
            } else {
                // The native detail and third-party paths use albumTitle, so single videos fall
                // back to their own title.
                if (Utils.isEmptyOrNull(castVideoData.albumTitle)) {
                    castVideoData.albumTitle = castVideoData.title;
                }
                boolean isAcfunSite = "acfun".equals(castVideoData.siteId);
                boolean isBiliSite = "bilibili".equals(castVideoData.siteId);
                boolean isPandaSite = "pandatv".equals(castVideoData.siteId);
                boolean isHanjuSite = "hanjutv".equals(castVideoData.siteId);
                if (isPandaSite || isHanjuSite || isAcfunSite) {

                    PushAppInfo.AppItemInfo appItemInfo = ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(castVideoData.siteId);
                    // The app-backed route is used only when a config entry with extra exists and
                    // its url is empty; otherwise the item plays in the web player.
                    if (appItemInfo != null && appItemInfo.extra != null && Utils.isEmptyOrNull(appItemInfo.extra.url)) {
                        if (jumpThirdAppDetailManager != null) {
                            // Each click builds a new instance for the clicked item; the previous one
                            // is released first.
                            jumpThirdAppDetailManager.releaseData();
                        }
                        // Returns early, so this path sends no history pingback.
                        jumpThirdAppDetailManager = new JumpThirdAppDetailManager(ctx, castVideoData.docId, castVideoData.siteId, castVideoData.albumTitle, castVideoData, castVideoData.videoUrl, null, null);
                        jumpThirdAppDetailManager.startJump();
                        return;
                    } else {
                        jumpWebVideoPlay(castVideoData.title, castVideoData.videoUrl, false);
                    }
                } else {
                    jumpToNativeDetail(false,castVideoData);
                }
                // The branch label is derived from the video URL rather than the site id.
                info.setS2_1(Utils.recognizeUrl(castVideoData.videoUrl));
            }
        } else {
            info.setS2_1("baiduyun");
            Intent intent = new Intent(ctx, BaiduYunActivity.class);
            intent.putExtra("fc", castFc);
            intent.putExtra("isNeedJustDetail", true);
            intent.putExtra("detailUrl", castVideoData.videoUrl);
            intent.putExtra("username", castVideoData.userName);
            ctx.startMyActivity(intent);
        }

        // Type 0 sends the history pingback with the item's move-top flag; type 1 sends the
        // behaviour pingback carrying s2_1.
        if (mType == 0){
            PingBackUtils.pingBackHistory(castVideoData, "historyrec_card_click",castVideoData.isMoveTop);
        }else {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("history_card_click", info);
        }
    }

    /**
     * Converts a history item into the album bean and builder the native detail page expects.
     */
    private void jumpToNativeDetail(boolean isClearTop, CastVideoData castVideoData) {

        String title = castVideoData.title;
        String docId;
        // The id falls back from docId to albumId to tvId. An empty-string docId is kept, and only
        // null triggers the fallback.
        if (castVideoData.docId == null){
            if (Utils.isEmptyOrNull(castVideoData.albumId)){
                docId = castVideoData.tvId;
            }else {
                docId = castVideoData.albumId;
            }
        }else {
            docId = castVideoData.docId;
        }
        // A missing play order means episode 1; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int episode = Utils.isEmptyOrNull(castVideoData.playOrder) ? 1 :
                Integer.parseInt(castVideoData.playOrder);
        String siteId = castVideoData.siteId;
        String albumTitle = castVideoData.albumTitle;
        String progress = castVideoData.progress;
        String videoUrl = castVideoData.videoUrl;
        String qipuId = castVideoData.tvId;
        String albumId = castVideoData.albumId;
        String imgUrl = castVideoData.imageUrl;

        AlbumInfo.AlbumDocInfo dataBean = new AlbumInfo.AlbumDocInfo();
        dataBean.albumTitle = albumTitle != null ? albumTitle : title;
        dataBean.video_lib_meta = new AlbumInfo.VideoLibMeta();
        dataBean.video_lib_meta.title = dataBean.albumTitle;
        dataBean.doc_id = docId;
        dataBean.qipu_id = qipuId;
        dataBean.albumLink = videoUrl;
        dataBean.albumId = albumId;
        dataBean.albumImg = imgUrl;
        dataBean.albumVImage = imgUrl;
        dataBean.albumHImage = imgUrl;

        // For sites other than iqiyi the qipu id also becomes the library entity id; doc_id is set
        // to the same value as above.
        if (!"iqiyi".equals(siteId)){
            dataBean.doc_id = docId;
            dataBean.video_lib_meta.entity_id = qipuId;
        }

        VideoNativeDetailActivity.startVideoNativeActivity(new VideoNativeDetailActivity.BuilderParam()
                .setData(dataBean)
                .setEpisodeChooseFlag(isClearTop)
                .setDocId(docId)
                .setQipuId(qipuId)
                .setContext(ctx)
                .setEpisode(episode)
                .setProgress(progress)
                .setVideoUrl(videoUrl)
                .setFc(mType == 0?"cast_history_rec":castFc)
                .setSiteId(siteId)
                .setTitle(albumTitle)
                .setTvId(qipuId)
                .setNext(isClearTop)
                .setReadHistoryTvId(false)
                .setVideoType(-1));
    }

    /**
     * REORDER_TO_FRONT brings an existing player instance forward instead of stacking a second
     * one; in this class is360 is only ever passed as false.
     */
    private void jumpWebVideoPlay(String title, String url, boolean is360) {
        Intent intent = new Intent(ctx, WebVideoPlayActivity.class);
        intent.putExtra("VideoName", title);
        intent.putExtra("fc", castFc);
        intent.putExtra("URL", url);
        if (is360) {
            intent.putExtra("liveshow", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ctx.startMyActivity(intent);
    }

    public PullToRefreshListView getmListView() {
        return mListView;
    }

    public int getmType() {
        return mType;
    }

    /**
     * Only type 1 lists with more than seven items are split into site tabs; shorter lists, and
     * every type 0 list, hide the tabs and show everything.
     */
    public void updateData(List<CastVideoData> listOfData) {
        LogUtil.i(TAG + " updateData... size:" + (listOfData == null ? 0 : listOfData.size()));
        if (mAdapter != null) {
            if (mType == 1 && listOfData != null && listOfData.size() > 7){
                formatData(listOfData);
            }else {
                slideTabView.setVisibility(View.GONE);
                mAdapter.updateListData(listOfData);
            }
        }
    }

    /**
     * Rebuilds buckets and tab labels on every call. "local" keeps a reference to the caller's
     * list, not a copy.
     */
    private void formatData(List<CastVideoData> listOfData ){
        historyMapList.clear();
        historyMapList.put("local", listOfData);
        tabHistory.clear();
        tabHistory.add(StringUtil.getString(R.string.filter_17));
        for (CastVideoData data: listOfData){
            if (titleMapList.containsKey(data.siteId)){
                addItem(data.siteId, data);
            }else {
                addItem("other", data);
            }
        }

        // Labels follow titleMapList order, not the order in which sites appear in the data, and
        // empty buckets get no tab.
        for (String da: titleMapList.keySet()){
            if (historyMapList.containsKey(da) && historyMapList.get(da).size() > 0){
                tabHistory.add(titleMapList.get(da));
            }
        }
        // Tabs appear only when at least two site groups exist besides "all". Example: eight
        // items, all from iqiyi, give ["all", iqiyi], size 2, so the tabs stay hidden.
        if (tabHistory.size() > 2){
            slideTabView.setTitles(tabHistory);
            slideTabView.setVisibility(View.VISIBLE);
        }else {
            slideTabView.setVisibility(View.GONE);
        }
        updateHistoryList();
    }

    private void addItem(String siteId, CastVideoData data){
        if (historyMapList.containsKey(siteId)){
            List<CastVideoData> lis = historyMapList.get(siteId);
            lis.add(data);
        }else {
            List<CastVideoData> lis = new ArrayList<>();
            lis.add(data);
            historyMapList.put(siteId, lis);
        }
    }

    /**
     * If more than one site label equals titleCur, the last one in titleMapList order wins.
     */
    private void updateHistoryList(){
        String siteId = null;
        for (String da: titleMapList.keySet()){
            if (titleMapList.get(da).equals(titleCur)){
                siteId = da;
            }
        }

        if (!Utils.isEmptyOrNull(siteId) && historyMapList.containsKey(siteId)){
            mAdapter.updateListData(historyMapList.get(siteId));
        }else {
            slideTabView.updateCurrentTitle(0);
            titleCur = titleMapList.get("local");
            mAdapter.updateListData(historyMapList.get("local"));
        }
    }

    public HistoryAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * Configures only the bottom (load-more) loading layout: blank when hidden, loading text while
     * more pages exist, and "no more data" once paging has ended.
     */
    protected void setShowNotice(boolean showBottomNotice, boolean shouldShowToHeader) {
        ILoadingLayout layout = mListView.getLoadingLayoutProxy(false, true);
        Resources resources = Utils.getResources();

        if (!shouldShowToHeader) {
            layout.setLoadingDrawable(null);
            layout.setPullLabel("");
            layout.setRefreshingLabel("");
            layout.setReleaseLabel("");
        } else {
            if (showBottomNotice) {
                layout.setLoadingDrawable(ContextCompat.getDrawable(Utils.getAppContext(), R.drawable.ic_loading));
                layout.setPullLabel(resources.getString(com.velreren.qyreact.R.string.pull_to_refresh_from_bottom_pull_label));
                layout.setRefreshingLabel(resources.getString(com.velreren.qyreact.R.string.pull_to_refresh_refreshing_label));
                layout.setReleaseLabel(resources.getString(com.velreren.qyreact.R.string.pull_to_refresh_from_bottom_release_label));

            } else {
                layout.setLoadingDrawable(null);
                layout.setPullLabel(resources.getString(R.string.no_more_data));
                layout.setRefreshingLabel(resources.getString(R.string.no_more_data));
                layout.setReleaseLabel(resources.getString(com.velreren.qyreact.R.string.pull_to_refresh_from_bottom_release_label));
            }
        }

    }

    /**
     * Releases the third-party jump helper created by the last app-backed tap, if there was one.
     */
    @Override
    public void releaseData() {
        if (jumpThirdAppDetailManager != null){
            jumpThirdAppDetailManager.releaseData();
        }
    }
}
