/*
 * Turns the recommendation feed into a RecyclerView list of mixed cards. RecommendDataControl
 * builds and changes the rows, and this adapter only reads its snapshot through notifyData, always
 * on the main thread. Each row is a VideoData, a single ResourcePlaceItemInfo, a list of them, an
 * AdDataCallbackInfo, or null. getItemViewType turns each row into a card type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the row back to the same shape, so
 * those three methods must stay in step. The constructor registers with EventBus, so releaseData
 * must be called to end that registration and drop the rows.
 */
package module.home.control;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.eventbus.MessageEvent;
import common.interfaces.IClosable;
import common.utils.tool.Constants;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import module.history.model.CastVideoData;
import module.home.model.HotRecommendInfo;
import module.home.model.PushAppInfo;
import module.home.model.VideoData;
import module.home.viewholder.AdNullViewHolder;
import module.home.viewholder.AdViewHolder;
import module.home.viewholder.BannerViewHolder;
import module.home.viewholder.BaseViewHolder;
import module.home.viewholder.ChangeViewHolder;
import module.home.viewholder.FocusViewHolder;
import module.home.viewholder.HistoryViewHolder;
import module.home.viewholder.LabelViewHolder;
import module.home.viewholder.NewPushAppViewHolder;
import module.home.viewholder.NoDataViewHolder;
import module.home.viewholder.PushAppViewHolder;
import module.home.viewholder.TitleViewHolder;
import module.home.viewholder.TopListViewHolder;
import module.home.viewholder.Video1ViewHolder;
import module.home.viewholder.Video2ViewHolder;
import module.home.viewholder.Video3ViewHolder;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackContants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.landerel.androidphone.R;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IClosable {
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder and onBindViewHolder
     * switch on. A new card needs a code here and a case in all three methods.
     */
    private final int TYPE_CARD_FOCUS = 0;//推荐焦点卡
    private final int TYPE_CARD_PUSH = 1;//推荐应用卡
    private final int TYPE_CARD_TITLE = 2;//推荐标题样式卡
    private final int TYPE_CARD_BANNER = 3;//推荐banner样式卡
    private final int TYPE_CARD_LABEL = 4;//推荐标签样式标题卡
    private final int TYPE_CARD_1_COLUMN = 5;//推荐1图样式卡
    private final int TYPE_CARD_2_COLUMN = 6;//推荐2图样式卡
    private final int TYPE_CARD_3_COLUMN = 7;//推荐3图样式卡
    private final int TYPE_CARD_CHANGE = 8;//推荐换一批样式卡
    private final int TYPE_CARD_HISTORY = 9;//推荐历史追剧3图样式卡
    private final int TYPE_CARD_TOP_LIST = 10;//推荐排行榜样式卡
    private final int TYPE_CARD_NO_DATA = 11;//推荐没有数据样式卡
    private final int TYPE_CARD_AD = 12;//推荐广告样式卡
    private final int TYPE_CARD_NULL = 13;//推荐空视图样式卡
    private final int TYPE_CARD_CORE = 14;//推荐核心样式卡
    /**
     * Rows being shown, taken from recommendDataControl.getTotalData() only inside notifyData. It
     * is null until the first notifyData runs, so getItemCount returns 0 until then. Every
     * position lookup reads this field, not the control's live data.
     */
    private CopyOnWriteArrayList<Object> totalData;
    private RecyclerView rcRefresh;
    /**
     * Set by updateData and passed to the focus and ad holders. The first focus bind resets it to
     * false, so only that bind sees true after a refresh.
     */
    private boolean isRefresh = false;

    /**
     * 推荐数据
     */
    private RecommendDataControl recommendDataControl;


    /**
     * Registers this adapter for ad events straight away and creates the data control, which holds
     * a reference back to this adapter.
     */
    public RecommendAdapter(RecyclerView rcRefresh) {
        this.rcRefresh = rcRefresh;
        EventBus.getDefault().register(this);
        recommendDataControl = new RecommendDataControl(this);
    }


    //换一批
    public synchronized void changeOther(String resourcePlaceId) {
        recommendDataControl.refreshTotalData(resourcePlaceId);
        notifyData();
    }


    /**
     * Reads the control's flag directly. updateDataIsContainReccomend is what refreshes it from
     * preferences.
     */
    public boolean getDataIsContainReccomend() {
        return recommendDataControl.isContainRecommendData;
    }

    public void updateDataIsContainReccomend() {
        // The flag defaults to true when the preference has never been stored.
        recommendDataControl.isContainRecommendData = PreferenceUtil.getmInstance().getBooleanData("com.tvguor.enableSuggestion.storekey", true);
    }

    public void refreshTotalData() {
        // Same rebuild as changeOther, but with an empty resource place id instead of a specific
        // one.
        recommendDataControl.refreshTotalData("");
        notifyData();
    }

    /**
     * 请求ui接口
     *
     * @param hotRecommendInfo
     * @param refresh          是否是刷新
     */
    public synchronized void updateData(HotRecommendInfo hotRecommendInfo, String channelTitle, boolean refresh, boolean showRank) {
        // A null response is ignored, so isRefresh and the rows stay as they were.
        if (hotRecommendInfo == null) return;
        this.isRefresh = refresh;
        // The control stores the new data before notifyData, so the snapshot taken there already
        // includes it.
        recommendDataControl.setData(hotRecommendInfo, channelTitle, refresh, showRank);
        notifyData();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes only from the row object's own class and fields. Elements are tested
        // in this order: VideoData, single item, ad, null, and anything else is treated as a list.
        Object itemData = totalData.get(position);
        if (itemData instanceof VideoData) {
            VideoData item = (VideoData) itemData;
            // Uses the VideoData item type code. Any code other than 0 to 4 falls through to the
            // no-data card at the end.
            if (item.getItemType() == 2) {//更多
                return TYPE_CARD_TITLE;
            } else if (item.getItemType() == 0) {//应用
                return TYPE_CARD_PUSH;
            } else if (item.getItemType() == 1) {//历史追剧
                return TYPE_CARD_HISTORY;
            } else if (item.getItemType() == 3) {//换一批
                return TYPE_CARD_CHANGE;
            } else if (item.getItemType() == 4) {//无数据
                return TYPE_CARD_NO_DATA;
            }
        } else if (itemData instanceof HotRecommendInfo.ResourcePlaceItemInfo) {
            HotRecommendInfo.ResourcePlaceItemInfo item = (HotRecommendInfo.ResourcePlaceItemInfo) itemData;
            // A single item is chosen by resourcePlaceType. Two of these codes share the
            // one-column card, and an unmatched code falls through to the no-data card.
            if ("20012".equals(item.resourcePlaceType)) {//Banner
                return TYPE_CARD_BANNER;
            } else if ("20017".equals(item.resourcePlaceType)) {//一张图+标题
                return TYPE_CARD_1_COLUMN;
            } else if ("20018".equals(item.resourcePlaceType)) {
                return TYPE_CARD_1_COLUMN;
            }
        } else if (itemData instanceof AdDataCallbackInfo) {
            return TYPE_CARD_AD;
        } else if (itemData == null) {
            return TYPE_CARD_NULL;
        } else {
            List<HotRecommendInfo.ResourcePlaceItemInfo> item = (List<HotRecommendInfo.ResourcePlaceItemInfo>) itemData;
            // Only the first element's resourcePlaceType decides the card for a list row. For
            // example, a list whose first item has type "20011" becomes TYPE_CARD_3_COLUMN
            // whatever the rest hold. An empty list, or an unmatched type, gives the no-data card.
            if (item != null && item.size() > 0) {
                HotRecommendInfo.ResourcePlaceItemInfo itemInfo = item.get(0);
                if ("20010".equals(itemInfo.resourcePlaceType)) {//2
                    return TYPE_CARD_2_COLUMN;
                } else if ("20011".equals(itemInfo.resourcePlaceType)) {//3
                    return TYPE_CARD_3_COLUMN;
                } else if ("20017".equals(itemInfo.resourcePlaceType)) {//2
                    return TYPE_CARD_2_COLUMN;
                } else if ("20018".equals(itemInfo.resourcePlaceType)) {//3
                    return TYPE_CARD_3_COLUMN;
                } else if ("20014".equals(itemInfo.resourcePlaceType)) { //排行榜类型
                    return TYPE_CARD_TOP_LIST;
                } else if ("20007".equals(itemInfo.resourcePlaceType)) {//焦点帧图
                    return TYPE_CARD_FOCUS;
                } else if ("20013".equals(itemInfo.resourcePlaceType)) { //标签样式展示
                    return TYPE_CARD_LABEL;
                } else if ("20028".equals(itemInfo.resourcePlaceType)) {
                    return TYPE_CARD_CORE;
                }
            }
        }

        return TYPE_CARD_NO_DATA;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each case inflates its layout without attaching it to the parent. The label, two-column
        // and change holders get this adapter so they can call back into it, and the history
        // holder also gets the parent.
        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_CARD_FOCUS:
                View view = getItemView(R.layout.view_card_focus, parent);
                holder = new FocusViewHolder(view);
                break;
            case TYPE_CARD_BANNER:
                View InRow3view = getItemView(R.layout.view_card_banner, parent);
                holder = new BannerViewHolder(InRow3view);
                break;
            case TYPE_CARD_LABEL:
                View InRow5view = getItemView(R.layout.view_card_label, parent);
                holder = new LabelViewHolder(InRow5view);
                ((LabelViewHolder) holder).setRecommendAdapter(this);
                break;

            case TYPE_CARD_2_COLUMN:
                View InRow10view = getItemView(R.layout.view_card_column_2, parent);
                holder = new Video2ViewHolder(InRow10view);
                ((Video2ViewHolder) holder).setAdapter(this);
                break;
            case TYPE_CARD_3_COLUMN:
                View InRow11view = getItemView(R.layout.view_card_column_3, parent);
                holder = new Video3ViewHolder(InRow11view);
                break;
            case TYPE_CARD_1_COLUMN:
                View InRow12view = getItemView(R.layout.view_card_column_1, parent);
                // The one-column holder takes an extra fixed argument of 0.5f.
                holder = new Video1ViewHolder(InRow12view, 0.5f);
                break;
            case TYPE_CARD_TITLE:
                View InJumpview = getItemView(R.layout.view_card_title, parent);
                holder = new TitleViewHolder(InJumpview);
                break;
            case TYPE_CARD_CHANGE:
                View InChangeoview = getItemView(R.layout.view_card_change, parent);
                holder = new ChangeViewHolder(InChangeoview);
                ((ChangeViewHolder) holder).setAdapter(this);
                break;
            case TYPE_CARD_PUSH:
                View InEditView = getItemView(R.layout.view_card_push_app, parent);
                holder = new PushAppViewHolder(InEditView);
                break;
            case TYPE_CARD_NO_DATA:
                View InPFView = getItemView(R.layout.view_card_no_data, parent);
                holder = new NoDataViewHolder(InPFView);
                break;
            case TYPE_CARD_TOP_LIST:
                View topListView = getItemView(R.layout.view_card_top_list, parent);
                holder = new TopListViewHolder(topListView);
                break;
            case TYPE_CARD_AD:
                View adView = getItemView(R.layout.view_card_ad, parent);
                holder = new AdViewHolder(adView);
                break;
            case TYPE_CARD_HISTORY:
                View historyView = getItemView(R.layout.view_card_history, parent);
                holder = new HistoryViewHolder(historyView);
                ((HistoryViewHolder) holder).setParent(parent);
                break;
            case TYPE_CARD_NULL:
                View nullView = getItemView(R.layout.view_card_null, parent);
                holder = new AdNullViewHolder(nullView);
                break;
            case TYPE_CARD_CORE:
                View coreView = getItemView(R.layout.view_card_core, parent);
                holder = new NewPushAppViewHolder(coreView);
                break;
            // An unknown type falls back to the no-data layout, the same result as
            // TYPE_CARD_NO_DATA.
            default:
                View NoDataView = getItemView(R.layout.view_card_no_data, parent);
                holder = new NoDataViewHolder(NoDataView);
                break;
        }
        return holder;
    }

    public View getItemView(int id, ViewGroup parent) {
        // Passes false for attach because RecyclerView adds the item view itself; attaching here
        // as well would make the parent throw.
        return LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row is cast according to the holder's view type, so it must be the shape that
        // getItemViewType checked. For example, the focus, label, column-2 and column-3, top-list
        // and core cards receive lists, and the banner and column-1 cards receive single items.
        Object itemData = totalData.get(position);
        switch (holder.getItemViewType()) {
            case TYPE_CARD_FOCUS:
                final FocusViewHolder holders = (FocusViewHolder) holder;
                holders.setFocusView(holders, ((List<HotRecommendInfo.ResourcePlaceItemInfo>) itemData), isRefresh);
                // Clearing the flag here means only the first focus bind after an update sees
                // refresh = true. Later rebinds of that card see false.
                isRefresh = false;
                break;
            case TYPE_CARD_BANNER:
                final BannerViewHolder historyViewHolder = (BannerViewHolder) holder;
                historyViewHolder.setBannerView(historyViewHolder, (HotRecommendInfo.ResourcePlaceItemInfo) itemData);
                break;
            case TYPE_CARD_LABEL:
                final LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
                labelViewHolder.setLabelView(labelViewHolder, (List<HotRecommendInfo.ResourcePlaceItemInfo>) itemData);
                break;

            case TYPE_CARD_2_COLUMN:
                final Video2ViewHolder video2ViewHolder = (Video2ViewHolder) holder;
                video2ViewHolder.setVideo2View(video2ViewHolder, (List<HotRecommendInfo.ResourcePlaceItemInfo>) itemData);
                break;
            case TYPE_CARD_3_COLUMN:
                final Video3ViewHolder video3ViewHolder = (Video3ViewHolder) holder;
                video3ViewHolder.setVideo3View(video3ViewHolder, (List<HotRecommendInfo.ResourcePlaceItemInfo>) itemData);
                break;
            case TYPE_CARD_1_COLUMN:
                final Video1ViewHolder video1ViewHolder = (Video1ViewHolder) holder;
                video1ViewHolder.setVideo1View(video1ViewHolder, (HotRecommendInfo.ResourcePlaceItemInfo) itemData);
                break;
            case TYPE_CARD_TITLE:
                final TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.setTitleView(titleViewHolder, (VideoData) itemData);
                break;
            case TYPE_CARD_CHANGE:
                final ChangeViewHolder changeViewHolder = (ChangeViewHolder) holder;
                changeViewHolder.setChangeView(changeViewHolder, (VideoData) itemData);
                break;
            case TYPE_CARD_PUSH:
                final PushAppViewHolder pushAppViewHolder = (PushAppViewHolder) holder;
                pushAppViewHolder.setPushAppView(pushAppViewHolder, (VideoData) itemData);
                break;
            // The no-data card needs no binding. A null row bound as TYPE_CARD_NULL also matches
            // no case, so it is left as inflated.
            case TYPE_CARD_NO_DATA:
                break;
            case TYPE_CARD_TOP_LIST:
                final TopListViewHolder topListViewHolder = (TopListViewHolder) holder;
                topListViewHolder.setTopListView(topListViewHolder, (List<HotRecommendInfo.ResourcePlaceItemInfo>) itemData);
                break;
            case TYPE_CARD_AD:
                final AdViewHolder adViewHolder = (AdViewHolder) holder;
                adViewHolder.setAdView(adViewHolder, (AdDataCallbackInfo) itemData, isRefresh);
                break;
            case TYPE_CARD_HISTORY:
                final HistoryViewHolder holder1 = (HistoryViewHolder) holder;
                holder1.setHistoryView(holder1, (VideoData) itemData);
                break;
            case TYPE_CARD_CORE:
                final NewPushAppViewHolder newPushAppViewHolder = (NewPushAppViewHolder) holder;
                newPushAppViewHolder.setPushAppView(newPushAppViewHolder, (List<HotRecommendInfo.ResourcePlaceItemInfo>) itemData);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return totalData == null ? 0 : totalData.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows are inserted or removed above
        // it.
        return position;
    }

    public void notifyData() {
        // Nothing is published until a RecyclerView was given to the constructor.
        if (rcRefresh == null) return;
        // Adapter notifications must run on the main thread. From another thread, the snapshot
        // swap and the notify are posted together, and the control's data is read when the post
        // runs, not when it is queued.
        if (!Utils.checkRuningMainThread()) {
            rcRefresh.post(new Runnable() {
                @Override
                public void run() {
                    totalData = recommendDataControl.getTotalData();
                    notifyDataSetChanged();
                }
            });
        } else {
            totalData = recommendDataControl.getTotalData();
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws one position on the main thread without taking a new snapshot. It only helps when
     * the row object at that index was changed in place.
     */
    public void notifyData(final int index) {
        if (rcRefresh == null) return;
        if (!Utils.checkRuningMainThread()) {
            rcRefresh.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(index);
                }
            });
        } else {
            notifyItemChanged(index);
        }
    }

    /**
     * 不喜欢影片的回调
     *
     * @param data
     */
    public void dislikeVideo(HotRecommendInfo.ResourcePlaceItemInfo data, HotRecommendInfo.ResourcePlaceItemInfo oldData) {
        // The control replaces the disliked row's data, the list is republished, and then a
        // "dislike" behavior event is sent with the disliked item's id.
        recommendDataControl.updateDislikeVideo(data, oldData);
        notifyData();
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        info.setQipu_id(data.qipuId);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("dislike", info);
    }


    /**
     * Returns the object that stands for the row at a position. That is the first element for list
     * cards, the item itself for single-item and VideoData cards, and the raw ad object for ad
     * cards. Any other card, an empty list, or an exception such as an index out of range gives
     * null.
     */
    public Object getItemInfo(int postion) {
        try {
            Object infoData = totalData.get(postion);
            switch (getItemViewType(postion)) {
                case TYPE_CARD_FOCUS:
                case TYPE_CARD_3_COLUMN:
                case TYPE_CARD_2_COLUMN:
                case TYPE_CARD_LABEL:
                case TYPE_CARD_TOP_LIST:
                    List<HotRecommendInfo.ResourcePlaceItemInfo> resourcePlaceItemInfos = (List<HotRecommendInfo.ResourcePlaceItemInfo>) infoData;
                    if (resourcePlaceItemInfos != null && resourcePlaceItemInfos.size() > 0 && resourcePlaceItemInfos.get(0) != null) {
                        return resourcePlaceItemInfos.get(0);
                    }
                    break;
                case TYPE_CARD_1_COLUMN:
                case TYPE_CARD_BANNER:
                    HotRecommendInfo.ResourcePlaceItemInfo itemInfo = (HotRecommendInfo.ResourcePlaceItemInfo) infoData;
                    if (itemInfo != null) {
                        return itemInfo;
                    }
                    break;
                case TYPE_CARD_TITLE:
                case TYPE_CARD_PUSH:
                case TYPE_CARD_CHANGE:
                case TYPE_CARD_HISTORY:
                    VideoData item = (VideoData) infoData;
                    if (item != null) {
                        return item;
                    }
                    break;
                case TYPE_CARD_AD:
                    return infoData;
                default:
                    return null;
            }
        } catch (Exception e) {
            LogUtil.e("e==" + e.toString());
        }
        return null;
    }

    /**
     * Builds a comma-separated id string for every row whose resource place id equals the
     * argument. For example, two matching single items with ids a and b give "a,b" once the
     * trailing comma is cut. If any row throws, the method returns an empty string and drops what
     * it had already collected.
     */
    public String getItemList(String itemChannelTitle) {
        StringBuilder idList = new StringBuilder();
        String idStr = "";
        for (int i = 0; i < totalData.size(); i++) {
            Object itemData = totalData.get(i);
            try {
                if (itemData instanceof List) {
                    List<HotRecommendInfo.ResourcePlaceItemInfo> item = (List<HotRecommendInfo.ResourcePlaceItemInfo>) itemData;
                    if (item != null && item.size() > 0 && item.get(0) != null && itemChannelTitle.equals(item.get(0).resourcePlaceId)) {
                        for (HotRecommendInfo.ResourcePlaceItemInfo videoData : item) {
                            // Tag rows add the value of each extend entry named "name". Other
                            // entries add qipuId when the source matches the literal, and docId
                            // otherwise.
                            if (LanderelTrackContants.Block.TAB_RECOM_TAG.equals(videoData.pingBackId)) {
                                // videoData.extend is iterated without a null check, so a tag row
                                // with no extend list ends the scan through the catch below.
                                for (HotRecommendInfo.ExtendInfo extendInfo : videoData.extend) {
                                    if ("name".equals(extendInfo.name)) {
                                        idList.append(extendInfo.value + ",");
                                    }
                                }
                            } else {
                                if ("iqiyi".equals(videoData.source)) {
                                    idList.append(videoData.qipuId + ",");
                                } else {
                                    idList.append(videoData.docId + ",");
                                }
                            }
                        }
                    }
                } else if (itemData instanceof HotRecommendInfo.ResourcePlaceItemInfo) {
                    HotRecommendInfo.ResourcePlaceItemInfo item = (HotRecommendInfo.ResourcePlaceItemInfo) itemData;
                    if (item != null && itemChannelTitle.equals(item.resourcePlaceId)) {
                        if ("iqiyi".equals(item.source)) {
                            idList.append(item.qipuId + ",");
                        } else {
                            idList.append(item.docId + ",");
                        }
                    }
                } else if (itemData instanceof VideoData) {
                    // Only VideoData rows reach this cast; null and ad elements are skipped.
                    VideoData item = (VideoData) itemData;
                    // Among VideoData rows, only those whose ping-back id is the follow-up block
                    // or the app block add ids. The first adds tvId or docId per history entry,
                    // and the second adds each app's name.
                    if (item != null && itemChannelTitle.equals(item.getResourcePlaceId()) && LanderelTrackContants.Block.TAB_RECOM_ZHUIJU.equals(item.getPingBackId())) {
                        SparseArray<CastVideoData> history = item.getHistoryData();
                        if (history != null) {
                            for (int j = 0; j < history.size(); j++) {
                                CastVideoData videoData = history.valueAt(j);
                                if ("iqiyi".equals(videoData.siteId)) {
                                    idList.append(videoData.tvId + ",");
                                } else {
                                    idList.append(videoData.docId + ",");
                                }
                            }
                        }
                    } else if (item != null && itemChannelTitle.equals(item.getResourcePlaceId()) && LanderelTrackContants.Block.TAB_RECOM_APP.equals(item.getPingBackId())) {
                        List<PushAppInfo.AppItemInfo> appList = item.getPushAppData();
                        if (appList != null) {
                            for (PushAppInfo.AppItemInfo videoData : appList) {
                                idList.append(videoData.extra.name + ",");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e("e==" + e);
                return idStr;
            }

        }
        // Removes the final trailing comma. When nothing matched, the result stays an empty
        // string.
        if (idList.length() > 0) {
            idStr = idList.substring(0, idList.length() - 1);
        }
        return idStr;
    }

    @Override
    public void releaseData() {
        // Clears the snapshot list in place, so a list later taken again from the control would
        // also be affected if it is the same object.
        if (totalData != null) {
            totalData.clear();
        }
        // Pairs with the registration in the constructor. Without this call EventBus keeps a
        // reference to the adapter.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(MessageEvent event) {
        // Only messages whose text contains the ad recommendation marker are handled. The code
        // picks reload or remove, and the value Utils.getNumeric extracts from the message goes to
        // the control. Any other code is ignored.
        if (event.getMsg().indexOf(Constants.AD_RECOMM_TYPE) > -1) {
            if ("reload".equals(event.getCode())) {
                recommendDataControl.AdReload(Utils.getNumeric(event.getMsg()));
            } else if ("remove".equals(event.getCode())) {
                recommendDataControl.AdRemove(Utils.getNumeric(event.getMsg()));
            }
        }
    }

    public Context getContext() {
        // Depends on the RecyclerView given to the constructor; there is no null check here,
        // unlike notifyData.
        return rcRefresh.getContext();
    }

}
