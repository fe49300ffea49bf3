/*
 * Turns paged home-feed responses into one flat list of display rows that a RecommendAdapter
 * renders. setData stores each response in originTotalData and expands its resource places into
 * totalData through assembleTotalData, which filters each block, adds a title row and dispatches
 * on the block type to a builder. refreshTotalData rebuilds totalData from every stored response,
 * which is how the "change batch" paging, dislike replacement and history updates take effect.
 * History and pushed-app blocks take their content from HistoryUpdateManager and
 * ConfigPushAppManager, not from the response, and ad blocks load asynchronously and write back
 * into totalData by index.
 */
package module.home.control;

import android.util.SparseArray;

import com.google.gson.Gson;

import common.manager.ConfigPushAppManager;
import common.manager.HistoryUpdateManager;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.Constants;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import module.history.model.CastVideoData;
import module.home.model.HomeConfigInfo;
import module.home.model.HotRecommendInfo;
import module.home.model.PushAppInfo;
import module.home.model.VideoData;

import tv.landerel.androidphone.R;

/**
 * 功能：推荐首页数据组装
 */

public class RecommendDataControl {
    /**
     * Read once in the constructor from the suggestion-enable preference (default true); the
     * assembly code re-reads that preference on each check instead of using this field.
     */
    public boolean isContainRecommendData;

    /**
     * The history block and its title are built only when the history holds at least this many
     * entries (size >= 3); the history listener uses the same threshold to decide whether to
     * rebuild.
     */
    public static final int MIN_SHOW_HISTORY_NUM    = 3;// 大于3条历史记录才显示订阅模块
    public final static String TYPE_FOCUS =  "20007"; // 焦点图
    public final static String TYPE_APP =  "20008"; // 小编推荐的应用
    public final static String TYPE_HISTORY =  "20009"; // 观看历史
    public final static String TYPE_VIDEO_H =  "20010"; // 横版专辑/视频
    public final static String TYPE_VIDEO_V =  "20011"; // 竖版专辑/视频
    public final static String TYPE_BANNER =  "20012"; // banner
    public final static String TYPE_LABEL =  "20013"; // 快捷标签导航
    public final static String TYPE_TOP_LIST = "20014"; // 排行榜
    public final static String TYPE_TOPIC_H =  "20015"; // 横版专栏
    public final static String TYPE_TOPIC_V =  "20016"; // 竖版专栏
    public final static String TYPE_1_2N =  "20017"; // 1-2-N横版
    public final static String TYPE_1_3N =  "20018"; // 1-3-N横版
    public final static String TYPE_AD = "20020"; // 广告
    public final static String TYPE_CORE = "20028"; // 精华

    /**
     * Replaced both by setData and by the history listener callback, so assembly reads whichever
     * snapshot was stored last.
     */
    private volatile SparseArray<CastVideoData> historyData;// 观看历史
    private volatile List<PushAppInfo.AppItemInfo> pushAppData; // 小编推荐的应用数据
    /**
     * Rows handed to the adapter, of mixed types: VideoData markers (itemType 0 app, 1 history, 2
     * block title, 3 change-batch button, 4 end footer), lists of items forming one grid row,
     * single items (banner, N-block lead), AdDataCallbackInfo, and null where an ad was removed.
     */
    private CopyOnWriteArrayList<Object> totalData;
    /**
     * Drives page selection in the paged builders: null resets every block to page 0, "" keeps
     * each block's stored page, and a resource place id advances only the block with that id by
     * one page.
     */
    private String currentResourcePlaceId;
    /**
     * Checked at the end of each assembleTotalData pass; refreshTotalData forces it true so the
     * per-response footer is skipped and a single footer is added after all responses instead.
     */
    private boolean hasMore; //是第一次加载 还是加载更多
    private boolean hasMore1; //大模块是否全部显示完毕
    private Gson gson;
    /**
     * Every response received since the last first load, in arrival order; rebuilds replay these,
     * and their ResourcePlaceInfo objects keep the per-block page index between rebuilds.
     */
    private volatile List<HotRecommendInfo> originTotalData;//所有原始数据

    private AdDataControl adDataControl;//广告管理器
    private RecommendAdapter adapter;

    public RecommendDataControl(RecommendAdapter adapter){
        this.adapter=adapter;
        gson = new Gson();
        originTotalData = new ArrayList<>();
        totalData = new CopyOnWriteArrayList<>();
        // Registered once per instance here, so history changes can rebuild this instance's rows
        // for as long as the manager keeps the callback.
        setHistoryListener();
        isContainRecommendData = PreferenceUtil.getmInstance().getBooleanData("com.tvguor.enableSuggestion.storekey", true);
    }

    /**
     *  大字段数据填充
     * @param hotRecommendInfo
     * @param currentResourcePlaceId
     * @param isFirstLoadData
     * @param hasMore1
     */
    public synchronized RecommendDataControl setData(HotRecommendInfo hotRecommendInfo, String currentResourcePlaceId
            , boolean isFirstLoadData, boolean hasMore1){
        // Snapshots of pushed apps and history are taken before assembly because the app and
        // history builders read these fields rather than the response.
        pushAppData = ConfigPushAppManager.getInstance().getMyAppList();
        historyData = HistoryUpdateManager.getInstance().getmRecListData();
        this.currentResourcePlaceId = currentResourcePlaceId;
        this.hasMore1=hasMore1;
        // Both flags get the same value here; they differ only while refreshTotalData runs.
        this.hasMore=hasMore1;
        if (isFirstLoadData){
            originTotalData.clear();
            totalData.clear();
            // Pending main-handler messages tagged with this class's hash code are dropped so
            // nothing queued for the old rows runs against the cleared list.
            MainHandleUtil.getInstance().removeMsg(RecommendDataControl.class.hashCode());
        }
        // A response with no resource place list is neither stored nor assembled, but a first load
        // has already cleared the old rows.
        if (hotRecommendInfo!=null&&hotRecommendInfo.data!=null&&hotRecommendInfo.data.resourcePlaceList!=null) {
            originTotalData.add(hotRecommendInfo); // 添加到原始数据集合中
            assembleTotalData(hotRecommendInfo);// 组装大字段数据
        }
        return this;
    }

    /**
     * Processes blocks in response order, so rows appear in the same order as the response's
     * resource places.
     */
    private void assembleTotalData(HotRecommendInfo hotRecommendInfo){
        if (hotRecommendInfo==null||hotRecommendInfo.data==null||hotRecommendInfo.data.resourcePlaceList==null) return;
        List<HotRecommendInfo.ResourcePlaceInfo> resourcePlaceList=hotRecommendInfo.data.resourcePlaceList;
        int size=resourcePlaceList.size();
        for (int i=0;i<size;i++){
            HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo=resourcePlaceList.get(i);
            // Each block inherits the response's groupId so the header rows and items built from
            // it can carry it.
            resourcePlaceInfo.groupId=hotRecommendInfo.data.groupId;// 将groupId赋值给小字段
            // Null blocks are dropped, as are blocks with no items unless they are history or app
            // blocks, whose content comes from the managers.
            if (isContinueData(resourcePlaceInfo))continue;

            if (!isRecognizeType(resourcePlaceInfo))continue; // 未识别类型数据不添加

            // A null id marks a full refresh; the paged builders also treat null as "go to page
            // 0".
            if (currentResourcePlaceId==null)
                resourcePlaceInfo.index=-1;// 刷新标识

            // History blocks get their title from assembleHistoryData only when enough history
            // exists, and app blocks get none, so only the other types add a title row here.
            if (!(TYPE_HISTORY.equals(resourcePlaceInfo.resourcePlaceType)||TYPE_APP.equals(resourcePlaceInfo.resourcePlaceType))) {
                assembleVideoTitle(resourcePlaceInfo);
                // assembleVideoTitle sets recommend from the block's ext, so a recommended block
                // is skipped here while suggestions are off; its title row was not added either,
                // because assembleVideoTitle returns early in that case.
                if (resourcePlaceInfo.recommend&& !PreferenceUtil.getmInstance().getBooleanData("com.tvguor.enableSuggestion.storekey", true))
                    continue;
            }
            assembleTotalDataDetail(resourcePlaceInfo); // 组装小字段数据
        }

        // During setData the footer is appended after each response for which hasMore1 was false;
        // refreshTotalData suppresses this by forcing hasMore true.
        if (!hasMore) //是否加载完毕
            totalData.add(new VideoData().setItemType(4)); //加载更多

    }

    /**
     * Rebuilds every row from originTotalData using the page rule of the given id, e.g. passing a
     * block's id advances that block to its next page while other blocks keep theirs.
     */
    public void refreshTotalData(String currentResourcePlaceId){
        hasMore=true;
        this.currentResourcePlaceId=currentResourcePlaceId;
        // Without stored responses the existing rows are left untouched, including any footer.
        if (null==totalData||originTotalData==null||originTotalData.size()==0)return;
        // The whole list is cleared, so ads are rebuilt and reloaded at their new positions.
        totalData.clear();
        for (HotRecommendInfo hotRecommendInfo:originTotalData)
            assembleTotalData(hotRecommendInfo);
        if (!hasMore1) //是否加载完毕
            totalData.add(new VideoData().setItemType(4)); //加载更多

    }

    /**
     * 替换不喜欢的数据
     * @param newItem
     * @param oldItem
     */
    public void updateDislikeVideo(HotRecommendInfo.ResourcePlaceItemInfo oldItem, HotRecommendInfo.ResourcePlaceItemInfo newItem){
        boolean isMatch = false;
        for (HotRecommendInfo item : originTotalData) {
            if (item != null && item.data != null && item.data.resourcePlaceList != null){
                for (HotRecommendInfo.ResourcePlaceInfo placeInfo : item.data.resourcePlaceList){
                    if (placeInfo != null && placeInfo.resourcePlaceItemList != null && placeInfo.resourcePlaceItemList.size() > 0){
                        List<HotRecommendInfo.ResourcePlaceItemInfo> placeItemList = placeInfo.resourcePlaceItemList;
                        int size = placeItemList.size();
                        for (int i = 0; i < size; i++) {
                            if (oldItem.equals(placeItemList.get(i))){ // 替换
                                placeItemList.set(i, newItem);
                                isMatch = true;
                                break;
                            }
                        }
                        // The flag breaks out of the item, block and response loops in turn so
                        // only one occurrence is replaced.
                        if (isMatch)break;
                    }
                }
                if (isMatch)break;
            }
        }
        // Runs even when no match was found, so the rows are rebuilt either way.
        refreshTotalData("");
    }

    /**
     * 是否满足继续条件
     * @return
     */
    private boolean isContinueData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo){
        return resourcePlaceInfo==null ||
                (!(TYPE_HISTORY.equals(resourcePlaceInfo.resourcePlaceType)||TYPE_APP.equals(resourcePlaceInfo.resourcePlaceType))
                        && (resourcePlaceInfo.resourcePlaceItemList == null || resourcePlaceInfo.resourcePlaceItemList.size() == 0));
    }

    /**
     * 判断是否是能够识别的类型
     * @param resourcePlaceInfo
     * @return
     */
    private boolean isRecognizeType(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo){
        return TYPE_FOCUS.equals(resourcePlaceInfo.resourcePlaceType)|| TYPE_APP.equals(resourcePlaceInfo.resourcePlaceType)
                || TYPE_HISTORY.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_VIDEO_H.equals(resourcePlaceInfo.resourcePlaceType)
                || TYPE_VIDEO_V.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_BANNER.equals(resourcePlaceInfo.resourcePlaceType)
                || TYPE_LABEL.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_TOP_LIST.equals(resourcePlaceInfo.resourcePlaceType)
                || TYPE_TOPIC_H.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_TOPIC_V.equals(resourcePlaceInfo.resourcePlaceType)
                || TYPE_1_2N.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_1_3N.equals(resourcePlaceInfo.resourcePlaceType)
                || TYPE_AD.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_CORE.equals(resourcePlaceInfo.resourcePlaceType);
    }

    /**
     * 组装模块标题，并解析扩展信息
     * @param resourcePlaceInfo
     */
    private void assembleVideoTitle(final HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        try {
            VideoData videoData = new VideoData();
            // With no ext the header has no "more" link and change, column and row are zeroed, so
            // assembleVideoHV returns right after this title for such a block.
            if (Utils.isEmptyOrNull(resourcePlaceInfo.ext)) {
                videoData.setGroupId(resourcePlaceInfo.groupId).setItemType(2)
                        .setResourcePlaceId(resourcePlaceInfo.resourcePlaceId)
                        .setResourcePlaceTitle(resourcePlaceInfo.resourcePlaceTitle)
                        .setResourcePlaceName(resourcePlaceInfo.resourcePlaceName)
                        .setResourcePlaceType(resourcePlaceInfo.resourcePlaceType)
                        .setPingBackId(resourcePlaceInfo.pingBackId)
                        .setHasMore(false);

                resourcePlaceInfo.change = false;
                resourcePlaceInfo.column = 0;
                resourcePlaceInfo.row = 0;
            } else {
                // A malformed ext throws inside this try, so the exception is logged, no title row
                // is added and the block keeps its previous layout fields.
                HotRecommendInfo.ExtraInfo extraInfo = gson.fromJson(resourcePlaceInfo.ext, HotRecommendInfo.ExtraInfo.class);
                // Stores the flag and returns without a title row so the caller's recommend check
                // skips the whole block.
                if (extraInfo.recommend && !PreferenceUtil.getmInstance().getBooleanData("com.tvguor.enableSuggestion.storekey", true)){
                    resourcePlaceInfo.recommend = extraInfo.recommend;
                    return;
                }
                videoData.setGroupId(resourcePlaceInfo.groupId).setItemType(2)
                        .setResourcePlaceId(resourcePlaceInfo.resourcePlaceId)
                        .setPingBackId(resourcePlaceInfo.pingBackId)
                        .setResourcePlaceTitle(resourcePlaceInfo.resourcePlaceTitle)
                        .setResourcePlaceName(resourcePlaceInfo.resourcePlaceName)
                        .setResourcePlaceType(resourcePlaceInfo.resourcePlaceType)
                        .setName(extraInfo.name)
                        .setChannel(extraInfo.channel)
                        .setTwChannel(extraInfo.TWchannel)
                        .setChannelId(extraInfo.channel_id)
                        .setHighLight(extraInfo.highlight)
                        .setHasMore(true);
                resourcePlaceInfo.change = extraInfo.change;
                if(TYPE_VIDEO_H.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_1_2N.equals(resourcePlaceInfo.resourcePlaceType)){
                    // Horizontal and 1-2-N blocks default to 2 columns and vertical and 1-3-N to 3
                    // when ext gives 0; e.g. ext column 0 on a vertical block gives 3.
                    resourcePlaceInfo.column = extraInfo.column != 0 ? extraInfo.column : 2;
                }else if(TYPE_VIDEO_V.equals(resourcePlaceInfo.resourcePlaceType) || TYPE_1_3N.equals(resourcePlaceInfo.resourcePlaceType)){
                    resourcePlaceInfo.column = extraInfo.column != 0 ? extraInfo.column : 3;
                }else{
                    resourcePlaceInfo.column = extraInfo.column;
                }
                resourcePlaceInfo.row = extraInfo.row;
                resourcePlaceInfo.scheme = extraInfo.scheme;
                resourcePlaceInfo.dislike = extraInfo.dislike;
                resourcePlaceInfo.subtitle = extraInfo.subtitle;
                // The ext name also serves as the ranking block's heading, which
                // assembleTopListData reads.
                resourcePlaceInfo.topListTitle = extraInfo.name;
                resourcePlaceInfo.recommend = extraInfo.recommend;
            }

            // An empty title means no title row, but the block's content rows are still added by
            // the caller.
            if (!Utils.isEmptyOrNull(resourcePlaceInfo.resourcePlaceTitle))
                totalData.add(videoData);


        } catch (Exception e) {
            LogUtil.e("e==" + e.toString());
        }
    }

    /**
     * Both orientations of video block share one grid builder, and 1-2-N and 1-3-N share another;
     * they differ only in the column count set earlier from ext.
     */
    private void assembleTotalDataDetail(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo){
        if (TYPE_FOCUS.equals(resourcePlaceInfo.resourcePlaceType)){
            assembleFocusData(resourcePlaceInfo);
        }else if (TYPE_APP.equals(resourcePlaceInfo.resourcePlaceType)){
            assembleAppData(resourcePlaceInfo);
        }else if (TYPE_HISTORY.equals(resourcePlaceInfo.resourcePlaceType)){
            assembleHistoryData(resourcePlaceInfo);
        }else if (TYPE_VIDEO_H.equals(resourcePlaceInfo.resourcePlaceType)){
            assembleVideoHV(resourcePlaceInfo);
        }else if (TYPE_VIDEO_V.equals(resourcePlaceInfo.resourcePlaceType)){
            assembleVideoHV(resourcePlaceInfo);
        }else if (TYPE_BANNER.equals(resourcePlaceInfo.resourcePlaceType)){
            assembleBannerData(resourcePlaceInfo);
        }else if (TYPE_LABEL.equals(resourcePlaceInfo.resourcePlaceType)){
            assembleLabelData(resourcePlaceInfo);
        }else if (TYPE_TOP_LIST.equals(resourcePlaceInfo.resourcePlaceType)){
            assembleTopListData(resourcePlaceInfo);
        }else if (TYPE_1_2N.equals(resourcePlaceInfo.resourcePlaceType)){
            assembleNData(resourcePlaceInfo);
        }else if (TYPE_1_3N.equals(resourcePlaceInfo.resourcePlaceType)){
            assembleNData(resourcePlaceInfo);
        }else if (TYPE_AD.equals(resourcePlaceInfo.resourcePlaceType)){
            assembleAdData(resourcePlaceInfo);
        }else if (TYPE_CORE.equals(resourcePlaceInfo.resourcePlaceType)){
            assembleCoreData(resourcePlaceInfo);
        }
     }

     /**
      * The whole item list is added as one row after its items are stamped with block fields.
      */
     private void assembleFocusData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo){
        dealListData(resourcePlaceInfo.resourcePlaceItemList, resourcePlaceInfo);
        totalData.add(resourcePlaceInfo.resourcePlaceItemList);
     }

     private void assembleAppData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo){
        // With no pushed apps the block adds nothing; with apps it adds a single itemType 0 row
        // holding the whole app list.
        if (pushAppData!=null&&pushAppData.size()>0){
            if (resourcePlaceInfo.recommend && !PreferenceUtil.getmInstance().getBooleanData("com.tvguor.enableSuggestion.storekey", true))
                return;

            totalData.add(new VideoData().setItemType(0)
                .setResourcePlaceTitle(resourcePlaceInfo.resourcePlaceTitle)
                .setResourcePlaceName(resourcePlaceInfo.resourcePlaceName)
                .setResourcePlaceType(resourcePlaceInfo.resourcePlaceType)
                .setGroupId(resourcePlaceInfo.groupId)
                .setResourcePlaceId(resourcePlaceInfo.resourcePlaceId)
                .setPingBackId(resourcePlaceInfo.pingBackId)
                .setPushAppData(pushAppData));

        }
     }

     private void assembleHistoryData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo){
        // Below the threshold the block adds nothing, not even its title, because the title is
        // built inside this check.
        if (historyData!=null&&historyData.size()>=MIN_SHOW_HISTORY_NUM) {
            assembleVideoTitle(resourcePlaceInfo);
            if (resourcePlaceInfo.recommend && !PreferenceUtil.getmInstance().getBooleanData("com.tvguor.enableSuggestion.storekey", true))
                return;

            // Each history entry is stamped with this block's fields before the itemType 1 row
            // that references the whole history array is added.
            dealHistoryData(historyData,resourcePlaceInfo);
            totalData.add(new VideoData().setItemType(1)
                    .setResourcePlaceName(resourcePlaceInfo.resourcePlaceName)
                    .setResourcePlaceTitle(resourcePlaceInfo.resourcePlaceTitle)
                    .setResourcePlaceId(resourcePlaceInfo.resourcePlaceId)
                    .setPingBackId(resourcePlaceInfo.pingBackId)
                    .setResourcePlaceType(resourcePlaceInfo.resourcePlaceType)
                    .setGroupId(resourcePlaceInfo.groupId)
                    .setHistoryData(historyData));
        }
    }

     /**
      * Shows a grid of row x column items per page and splits it into rows of column items each.
      */
     private void assembleVideoHV(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo){
        int row=resourcePlaceInfo.row,column=resourcePlaceInfo.column;
        // A zero column count leaves the block with only its title row and also prevents division
        // by zero below.
        if (column == 0)return;
        int rowSize=row*column; // 总个数
        List<HotRecommendInfo.ResourcePlaceItemInfo> listData = new ArrayList<>();
        List<HotRecommendInfo.ResourcePlaceItemInfo> itemData=resourcePlaceInfo.resourcePlaceItemList;
        int size = itemData.size();
        // Row 0 or negative, or too few items for more than one page, shows all items; e.g. 7
        // items with 3 columns give 2 rows and the seventh item gets no row.
        if (row <= 0 || size <= rowSize){
            listData.addAll(itemData);
            resourcePlaceInfo.index = 0;
        }else{
            int indexInfo;
            if (currentResourcePlaceId==null){
                indexInfo=0;
            }else if ("".equals(currentResourcePlaceId)){
                indexInfo=resourcePlaceInfo.index;
            }else if (currentResourcePlaceId.equals(resourcePlaceInfo.resourcePlaceId)){
                indexInfo=resourcePlaceInfo.index + 1;
            }else {
                indexInfo=resourcePlaceInfo.index;
            }
            // Pages count only full pages: with row 2, column 3 (rowSize 6) and 14 items there are
            // 2 pages, so index 1 plus 1 wraps to 0 and items 12 and 13 never appear.
            if (indexInfo >= (size / rowSize)){ // 超出
                indexInfo = 0;
            }
            // Page 1 in that example takes items 6 to 11.
            listData.addAll(itemData.subList(indexInfo*rowSize,(indexInfo +1)*rowSize));
            resourcePlaceInfo.index = indexInfo;
        }
        dealListData(listData, resourcePlaceInfo);

        // Each row added is a view into listData, so every row of the block shares that one list.
        int totalRow = (listData.size()  / column);
        for (int i=0;i<totalRow;i++){
            totalData.add(listData.subList(i*column,(i+1)*column));
        }
        // The change-batch button (itemType 3) appears only when the block allows changing and
        // there is more than one page's worth of items.
        if (resourcePlaceInfo.change && row > 0 && size > rowSize) { // row小于0，表示不对外展示,不应该有换一换按钮；数据长度小于column*row表示没有足够的数据？
            // 有换一换模块
            totalData.add(new VideoData().setItemType(3)
                    .setResourcePlaceId(resourcePlaceInfo.resourcePlaceId)
                    .setPingBackId(resourcePlaceInfo.pingBackId));
        }

    }

     /**
      * Only the first item is used, with position "0"; the remaining items of a banner block are
      * ignored.
      */
     private void assembleBannerData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo){
        HotRecommendInfo.ResourcePlaceItemInfo resourcePlaceItemInfo=resourcePlaceInfo.resourcePlaceItemList.get(0);
        dealData(resourcePlaceItemInfo,resourcePlaceInfo);
        totalData.add(resourcePlaceItemInfo);
     }

     /**
      * Label grids show eight labels; when there are more, a ninth cell is either a synthetic
      * change-batch label or the ninth real label.
      */
     private void assembleLabelData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo){
        final int LABEL_MAX_SHOW=8;
        List<HotRecommendInfo.ResourcePlaceItemInfo> listData = new ArrayList<>();
        List<HotRecommendInfo.ResourcePlaceItemInfo> itemData=resourcePlaceInfo.resourcePlaceItemList;
        int size = itemData.size();
        if (resourcePlaceInfo.change){

            // With change on and, e.g., 20 labels, there are 20 / 8 = 2 full pages, so labels 16
            // to 19 never show and page 1 plus 1 wraps to 0.
            if (size > LABEL_MAX_SHOW){
                // 超过8个按标签分批显示
                int indexInfo;
                if (currentResourcePlaceId==null){
                    indexInfo=0;
                }else if ("".equals(currentResourcePlaceId)){
                    indexInfo=resourcePlaceInfo.index;
                }else if (currentResourcePlaceId.equals(resourcePlaceInfo.resourcePlaceId)){
                    indexInfo=resourcePlaceInfo.index + 1;
                }else {
                    indexInfo=resourcePlaceInfo.index;
                }
                if (indexInfo >= (size / LABEL_MAX_SHOW)){ // 超出
                    indexInfo = 0;
                }
                listData.addAll(itemData.subList(indexInfo*LABEL_MAX_SHOW,(indexInfo +1)*LABEL_MAX_SHOW));
                // 添加换一换模块
                HotRecommendInfo.ResourcePlaceItemInfo itemInfo = new HotRecommendInfo.ResourcePlaceItemInfo();
                List<HotRecommendInfo.ExtendInfo> extendInfoList = new ArrayList<>();
                extendInfoList.add(new HotRecommendInfo.ExtendInfo("name", "换一批"));
                extendInfoList.add(new HotRecommendInfo.ExtendInfo("color", "#E9EAEB|#888888"));
                itemInfo.extend = extendInfoList;
                itemInfo.pingBackId = resourcePlaceInfo.pingBackId;
                listData.add(itemInfo);

                resourcePlaceInfo.index = indexInfo;
            }else{
                // Eight or fewer labels are shown in full and paging restarts at 0.
                resourcePlaceInfo.index = 0; // 刷新标识
                listData.addAll(itemData.subList(0,size));
            }
        }else {
            resourcePlaceInfo.index = 0; // 刷新标识
            // Without change, more than eight labels show the first nine, the same cell count as
            // the paged case's eight plus the batch label.
            if (size > LABEL_MAX_SHOW)
                listData.addAll(itemData.subList(0, LABEL_MAX_SHOW + 1));
            else
                listData.addAll(itemData.subList(0, size));
        }

        // Runs after the synthetic label is added, so that label is also stamped with block fields
        // and its extend list becomes its map.
        dealListData(listData, resourcePlaceInfo);
        totalData.add(listData);
     }

     private void assembleTopListData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo){
        final int TOP_LIST_MAX_SHOW=5;

        List<HotRecommendInfo.ResourcePlaceItemInfo> listData = new ArrayList<>();
        List<HotRecommendInfo.ResourcePlaceItemInfo> itemData=resourcePlaceInfo.resourcePlaceItemList;
        // A synthetic title item leads the list; it takes the ext name when present and otherwise
        // a string resource.
        HotRecommendInfo.ResourcePlaceItemInfo titleItem=new HotRecommendInfo.ResourcePlaceItemInfo();
        titleItem.title= Utils.isEmptyOrNull(resourcePlaceInfo.topListTitle)?StringUtil.getString(R.string.top_list_title):resourcePlaceInfo.topListTitle;
        listData.add(titleItem);
        // At most five ranked items follow the title; since dealListData stamps the title too, the
        // ranked items get positions "1" to "5".
        if (resourcePlaceInfo.resourcePlaceItemList.size()>=TOP_LIST_MAX_SHOW) // 最多显示5条
            listData.addAll(itemData.subList(0,TOP_LIST_MAX_SHOW));
        else
            listData.addAll(itemData);

        dealListData(listData, resourcePlaceInfo);
        totalData.add(listData);
     }

    /**
     * Builds a layout with one lead item on its own and the rest in rows of column items; each
     * page holds row x column + 1 items.
     */
    private void assembleNData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo) {
        int row = resourcePlaceInfo.row, column = resourcePlaceInfo.column;
        int rowSize = row * column + 1; // 总个数
        List<HotRecommendInfo.ResourcePlaceItemInfo> listData = new ArrayList<>();
        List<HotRecommendInfo.ResourcePlaceItemInfo> itemData = resourcePlaceInfo.resourcePlaceItemList;
        int size = itemData.size();
        // A negative row, or no more than one page of items, shows every item; a row of 0 still
        // reaches the paging branch, where rowSize is 1 and each page holds only the lead item.
        if (row < 0 || size <= rowSize){// row为负表示不对外展示
            resourcePlaceInfo.index = 0;
            listData.addAll(itemData);
        }else {
            int indexInfo;
            if (currentResourcePlaceId==null){
                indexInfo=0;
            }else if ("".equals(currentResourcePlaceId)){
                indexInfo=resourcePlaceInfo.index;
            }else if (currentResourcePlaceId.equals(resourcePlaceInfo.resourcePlaceId)){
                indexInfo=resourcePlaceInfo.index + 1;
            }else {
                indexInfo=resourcePlaceInfo.index;
            }
            // With row 1 and column 2, rowSize is 3, so 7 items form 7 / 3 = 2 pages and page 0 is
            // items 0 to 2.
            if (indexInfo>=(size/rowSize)){ // 超出
                indexInfo=0;
            }
            listData.addAll(itemData.subList(indexInfo * rowSize, (indexInfo + 1) * rowSize));
            resourcePlaceInfo.index = indexInfo;
        }
        if (listData.size() > 0) {
            dealListData(listData, resourcePlaceInfo);

            // The lead item is added as a single item row rather than inside a list, which tells
            // it apart from the grid rows that follow.
            HotRecommendInfo.ResourcePlaceItemInfo nRLItemData = listData.get(0);
            totalData.add(nRLItemData);// 第一个数据为单独的， N横行

            final int listSize = listData.size();
            if (listSize > 1){// 有多余的数据处理
                List<HotRecommendInfo.ResourcePlaceItemInfo> subListData = new ArrayList<>();
                subListData.addAll(listData.subList(1, listSize));
                // Items after the lead that do not fill a whole row are not added.
                int rows = subListData.size() / column;
                for (int i = 0; i < rows; i++) {
                    totalData.add(subListData.subList(i * column, (i + 1) * column));
                }
            }
        }

        if (resourcePlaceInfo.change && row > 0 && size > rowSize){ // row 小于0 表示 不对外展示，没必要有换一换模块；数据长度小于当前最小值也没必要有换一换模块
            totalData.add(new VideoData().setItemType(3)
                    .setResourcePlaceId(resourcePlaceInfo.resourcePlaceId)
                    .setPingBackId(resourcePlaceInfo.pingBackId));
        }
    }

    /**
     * An ad block reads its rule config from ext; without one, or when the rule hides the ad, the
     * block adds nothing.
     */
    private void assembleAdData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo){
        HomeConfigInfo.ExtraInfo extraInfo = gson.fromJson(resourcePlaceInfo.ext, HomeConfigInfo.ExtraInfo.class);
        if (extraInfo == null || Utils.isEmptyOrNull(extraInfo.ruleConfig))return;
        AdDataCallbackInfo adDataCallbackInfo = new AdDataCallbackInfo(extraInfo.ruleConfig);
        if (adDataCallbackInfo.isHideAd())return;
        totalData.add(adDataCallbackInfo);
        // The ad row is added first and loaded afterward, so the loader can address it by its
        // index in totalData.
        loadAd(totalData.size()-1);
    }

    /**
     * Same handling as the focus block: all items stamped and added as one row.
     */
    private void assembleCoreData(HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo){
        dealListData(resourcePlaceInfo.resourcePlaceItemList, resourcePlaceInfo);
        totalData.add(resourcePlaceInfo.resourcePlaceItemList);
    }

    /**
     * Single-item form of dealListData, always writing position "0"; exceptions are logged and
     * leave the item partly stamped.
     */
    private void dealData(HotRecommendInfo.ResourcePlaceItemInfo resourcePlaceItemInfo, HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo){
        if (resourcePlaceItemInfo==null)return;
        try {
            resourcePlaceItemInfo.resourcePlaceType=resourcePlaceInfo.resourcePlaceType;
            resourcePlaceItemInfo.resourcePlaceId=resourcePlaceInfo.resourcePlaceId;
            resourcePlaceItemInfo.resourcePlaceTitle=resourcePlaceInfo.resourcePlaceTitle;
            resourcePlaceItemInfo.resourcePlaceName=resourcePlaceInfo.resourcePlaceName;
            resourcePlaceItemInfo.pingBackId=resourcePlaceInfo.pingBackId;
            resourcePlaceItemInfo.groupId=resourcePlaceInfo.groupId;
            resourcePlaceItemInfo.scheme = resourcePlaceInfo.scheme;
            resourcePlaceItemInfo.dislike = resourcePlaceInfo.dislike;
            resourcePlaceItemInfo.subtitle = resourcePlaceInfo.subtitle;
            // Items without a source get a fixed default source string.
            if(Utils.isEmptyOrNull(resourcePlaceItemInfo.source))
                resourcePlaceItemInfo.source = "iqiyi";
            resourcePlaceItemInfo.position="0";
            if (resourcePlaceItemInfo.extend!=null&&resourcePlaceItemInfo.extend.size()>0){
                HashMap<String,String> map=new HashMap<>();
                // Turns the extend name/value pairs into a map for lookup by name; a repeated name
                // keeps its last value.
                for (HotRecommendInfo.ExtendInfo extendInfo:resourcePlaceItemInfo.extend){
                    map.put(extendInfo.name,extendInfo.value);
                }
                resourcePlaceItemInfo.map=map;
            }

        } catch (Exception e) {
            LogUtil.e("e=='"+e.toString());
        }

    }

    /**
     * Copies the block's identity, ping-back, scheme, dislike and subtitle onto each item and
     * writes its list index as position, so the adapter can render and report an item without its
     * block.
     */
    private void dealListData(List<HotRecommendInfo.ResourcePlaceItemInfo> resourcePlaceItemInfoList, HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo){
        try {
            // An exception, such as from a null entry in the list, is caught below and leaves the
            // items after it unstamped.
            if (resourcePlaceItemInfoList==null||resourcePlaceItemInfoList.size()==0||resourcePlaceInfo==null)return;
            int size=resourcePlaceItemInfoList.size();
            for (int i=0;i<size;i++){
                HotRecommendInfo.ResourcePlaceItemInfo resourcePlaceItemInfo=resourcePlaceItemInfoList.get(i);
                resourcePlaceItemInfo.resourcePlaceType=resourcePlaceInfo.resourcePlaceType;
                resourcePlaceItemInfo.resourcePlaceId=resourcePlaceInfo.resourcePlaceId;
                resourcePlaceItemInfo.pingBackId=resourcePlaceInfo.pingBackId;
                resourcePlaceItemInfo.resourcePlaceTitle=resourcePlaceInfo.resourcePlaceTitle;
                resourcePlaceItemInfo.resourcePlaceName=resourcePlaceInfo.resourcePlaceName;
                resourcePlaceItemInfo.groupId=resourcePlaceInfo.groupId;
                resourcePlaceItemInfo.scheme = resourcePlaceInfo.scheme;
                resourcePlaceItemInfo.dislike = resourcePlaceInfo.dislike;
                resourcePlaceItemInfo.subtitle = resourcePlaceInfo.subtitle;
                if(Utils.isEmptyOrNull(resourcePlaceItemInfo.source))
                    resourcePlaceItemInfo.source = "iqiyi";
                // Position is the index within the list passed in, so a page shown at index 1
                // still numbers its items from "0".
                resourcePlaceItemInfo.position=String.valueOf(i);
                if (resourcePlaceItemInfo.extend!=null&&resourcePlaceItemInfo.extend.size()>0){
                    HashMap<String,String> map=new HashMap<>();
                    for (HotRecommendInfo.ExtendInfo extendInfo:resourcePlaceItemInfo.extend){
                        map.put(extendInfo.name,extendInfo.value);
                    }
                    resourcePlaceItemInfo.map=map;
                }
            }
        } catch (Exception e) {
            LogUtil.e("e==" + e.toString());
        }
    }

    /**
     * Stamps each history entry with the block's fields; positions follow the SparseArray's index
     * order and still count entries that are skipped as null.
     */
    private void dealHistoryData(SparseArray<CastVideoData> historyData, HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo){
        if (historyData==null||historyData.size()<=0||resourcePlaceInfo==null) return;
        int size = historyData.size();
        for (int i=0;i<size;i++){
            CastVideoData videoData= historyData.valueAt(i);
            if (null == videoData) continue;
            videoData.groupId=resourcePlaceInfo.groupId;
            videoData.resourcePlaceId=resourcePlaceInfo.resourcePlaceId;
            videoData.resourcePlaceTitle=resourcePlaceInfo.resourcePlaceTitle;
            videoData.resourcePlaceName=resourcePlaceInfo.resourcePlaceName;
            videoData.resourcePlaceType=resourcePlaceInfo.resourcePlaceType;
            videoData.position=String.valueOf(i);
        }
    }

    private void setHistoryListener(){
        // On every history change the stored history and app list are replaced; the rows are
        // rebuilt only when an adapter exists and the new history meets the threshold.
        HistoryUpdateManager.getInstance().addActionHistory(castVideoDataSparseArray -> {
            historyData = castVideoDataSparseArray;
            pushAppData = ConfigPushAppManager.getInstance().getMyAppList();
            if (adapter!=null&&historyData!=null&&historyData.size()>=MIN_SHOW_HISTORY_NUM) {
                // Rebuilds with "" so each block keeps its current page, then redraws the whole
                // list.
                refreshTotalData("");
                adapter.notifyData();
            }
        });
    }

    /**
     * Returns the live list rather than a copy, so the adapter sees every later rebuild and ad
     * write-back.
     */
    public CopyOnWriteArrayList<Object> getTotalData() {
        return totalData;
    }

    /**
     * 加载广告
     */
    private void loadAd(int position){
        // The ad controller is created on first use with the adapter's context, so an adapter must
        // be present before any ad block is assembled.
        if (adDataControl==null)
            adDataControl=new AdDataControl(adapter.getContext());
        // The index may no longer hold an ad after a rebuild or removal, so nothing loads.
        if (!isAd(position))return;// 已经没有该索引处的数据
        AdDataCallbackInfo adDataCallbackInfo = (AdDataCallbackInfo) totalData.get(position);
        if (adDataCallbackInfo.isHideAd()){
            AdRemove(position);
            return;
        }
        // The ad's position tag combines the recommendation ad type constant with its row index.
        adDataCallbackInfo.setPosition(Constants.AD_RECOMM_TYPE+position);
        adDataControl.loadAd(adDataCallbackInfo,(result) -> {
            // Checked again when the load returns, because totalData may have been rebuilt while
            // it ran; success redraws only that row and failure removes it.
            if (isAd(position)){
                if (result)
                    adapter.notifyData(position);
                else
                    AdRemove(position);
            }
        });
    }

    /**
     * 该索引处是否为广告
     * @return
     */
    private boolean isAd(int position){
       // True only when the index is in range and holds an ad, so stale indices and null slots are
       // rejected.
       return  totalData!=null&&totalData.size()>position&&totalData.get(position) instanceof AdDataCallbackInfo;
    }

    /**
     * 重新加载该索引处的广告
     * @param position
     */
    public void AdReload(int position){
        loadAd(position);
    }

    /**
     * 通知UI去除广告item
     * @param position
     */
    public void AdRemove(int position){
        if (!isAd(position))return;// 已经没有该索引处的数据
        // The slot is set to null instead of removed, so the indices of all later rows, including
        // other ads waiting on their load callbacks, stay the same.
        totalData.set(position,null);
        adapter.notifyData();
    }
}
