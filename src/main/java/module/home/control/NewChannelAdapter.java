/*
 * Backs a channel page RecyclerView whose rows are a mixed list of objects held in totalData. The
 * update methods hand incoming data to NewChannelDataControl, and notifyData then copies the
 * control's getTotalData() reference into totalData on the main thread before redrawing.
 * getItemViewType works out each row's card type from the row's Java type, its itemType, or a
 * resource place type code. onCreateViewHolder and onBindViewHolder turn that card type into a
 * holder and a cast of the row. The constructor registers on EventBus and releaseData unregisters,
 * so these two calls must be paired; ad reload and remove events in between are passed on to the
 * control.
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
import common.utils.tool.StringUtil;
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
import module.home.viewholder.ChangeViewHolder;
import module.home.viewholder.FocusViewHolder;
import module.home.viewholder.LabelViewHolder;
import module.home.viewholder.NoDataViewHolder;
import module.home.viewholder.PushAppChannelViewHolder;
import module.home.viewholder.PushAppViewHolder;
import module.home.viewholder.TitleViewHolder;
import module.home.viewholder.TopListViewHolder;
import module.home.viewholder.Video1ViewHolder;
import module.home.viewholder.Video2ViewHolder;
import module.home.viewholder.Video3ViewHolder;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackContants;
import module.web.model.AlbumInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.landerel.androidphone.R;

/**
 * 全网频道 head Tag Adapter
 */
public class NewChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IClosable {

    private NewChannelDataControl channelDataControl ;

    /**
     * View type ids returned by getItemViewType and switched on in both onCreate and onBind.
     * RecyclerView pools holders per id, so each value must be distinct. The gaps between values
     * carry no meaning in this class.
     */
    private final int TYPE_CARD_1_COLUMN = 0 ;
    private final int TYPE_CARD_2_COLUMN = 1 ;
    private final int TYPE_CARD_3_COLUMN = 2 ;
    private final int TYPE_CARD_AD = 3 ;
    private final int TYPE_CARD_FOCUS = 4 ;
    private final int TYPE_CARD_TITLE = 6 ;
    private final int TYPE_CARD_PUSH = 8 ;
    private final int TYPE_CARD_NO_DATA = 9 ;
    private final int TYPE_CARD_BANNER = 10 ;
    private final int TYPE_CARD_LABEL = 11 ;
    private final int TYPE_CARD_CHANGE = 12 ;
    private final int TYPE_CARD_TOP_LIST = 14 ;
    private final int TYPE_CARD_NULL = 15 ;
    /**
     * Public unlike most of its siblings. Rows with this type are shown by
     * PushAppChannelViewHolder, which receives this adapter as a back reference.
     */
    public final int TYPE_CARD_LABEL_LINE = 16 ;
    public final int TYPE_CARD_2_COLUMN_FILM = 18 ;         // 运营页 推荐专辑 2
    public final int TYPE_CARD_3_COLUMN_FILM = 19 ;         // 运营页 推荐专辑 3
    private final int TYPE_CARD_FOCUS_FILM = 21 ;           // 运营页 动态焦点图

    /**
     * The rows being shown. It stays null until the first notifyData, and getItemCount treats null
     * as zero rows. Being a CopyOnWriteArrayList, iterating it in getItemList does not throw when
     * the list is changed at the same time.
     */
    private CopyOnWriteArrayList<Object> totalData ;

    /**
     * Never null, because the constructor stores "" for a null title. This copy is what reaches
     * holders and getItemList callers.
     */
    private String channelTitle ;

    private boolean isMovie ;           // 是否是电影频道页

    /**
     * Used both to post work to the main thread and as the source of getContext. When it is null,
     * notifyData does nothing at all.
     */
    private RecyclerView rcRefresh ;

    private boolean is4K ;              //是否是4k频道
    private boolean isGame ;            //是否是游戏频道
    /**
     * Holds the mode passed to the most recent update call. It is forwarded to ad and focus
     * holders at bind time.
     */
    private boolean isRefresh = false ; // 是否下拉刷新

    /**
     * Registers on EventBus before anything else, so releaseData must be called to unregister. The
     * 4K, movie and game flags and the data control all get the raw title, not the "" substitute.
     * For example, a title of "4K movies" sets is4K true, while a null title leaves all three
     * flags false.
     */
    public NewChannelAdapter(String channelTitle , RecyclerView rcRefresh) {
        EventBus.getDefault().register(this);
        this.channelTitle = channelTitle==null? "" : channelTitle ;
        this.rcRefresh = rcRefresh ;
        this.is4K=(channelTitle != null && (channelTitle.contains("4K")||channelTitle.contains("4k")));
        this.isMovie = StringUtil.getString(R.string.movie).equals(channelTitle) ;
        this.isGame = StringUtil.getString(R.string.channel_8_tip).equals(channelTitle);
        channelDataControl = new NewChannelDataControl(this , channelTitle) ;
    }

    // 刷新数据模式
    public synchronized void updateData(HotRecommendInfo hotRecommendInfo ,String channelTitle , boolean isRefresh){
        // A null response changes nothing, not even isRefresh, and no redraw is requested.
        if(hotRecommendInfo == null){
            return ;
        }
        this.isRefresh = isRefresh ;
        // Passes this adapter in along with the data, so the control can call back into it. The
        // redraw happens in notifyData right after.
        this.channelDataControl.setData(this ,hotRecommendInfo , channelTitle , isRefresh);
        notifyData();
    }

    // 刷新频道专辑数据模式
    public synchronized void updateData(List<AlbumInfo.AlbumDocInfo> albumDataList , String channelTitle , boolean isRefresh ){
        // A null or empty album list keeps the current rows and the previous isRefresh.
        if(albumDataList == null || albumDataList.size() == 0){
            return ;
        }

        this.isRefresh = isRefresh ;
        this.channelDataControl.assembleChannelData(albumDataList , channelTitle);
        notifyData();
    }

    /**
     * Feeds a list of resource place items to the control's assembleNewChannelData. Like the other
     * update methods, it is synchronized on the adapter and ignores null or empty input.
     */
    public synchronized void updateNewData(List<HotRecommendInfo.ResourcePlaceItemInfo> infoList ,String tabTitle , boolean isRefresh ){
        if(infoList == null || infoList.size() == 0){
            return ;
        }

        this.isRefresh = isRefresh ;
        this.channelDataControl.assembleNewChannelData(infoList, tabTitle);
        notifyData();
    }

    /**
     * Tells whether the first row is a focus carousel, meaning a list whose first item has the
     * focus code. It reads totalData directly, so notifyData must already have run at least once.
     */
    public boolean getFirstItemFocus(){
        return totalData.size() > 0 && getItemViewType(0) == TYPE_CARD_FOCUS ;
    }

    public boolean getDataIsContainReccomend(){
        return channelDataControl.isContainRecommendData;
    }

    // 设置频道个性化数据
    public void updateDataIsContainReccomend(){
        // When nothing is stored under this key, the preference read defaults to true. No redraw
        // is triggered here.
        channelDataControl.isContainRecommendData = PreferenceUtil.getmInstance().getBooleanData("com.tvguor.enableSuggestion.storekey" , true);
    }

    // 刷新数据
    public void refreshTotalData(){
        // Asks the control to rebuild with an empty string argument, then pulls the new list and
        // redraws.
        channelDataControl.refreshTotalData("");
        notifyData();
    }

    /**
     * Picks the card type by the row's class. VideoData rows map by itemType: 2 is title, 0 is
     * push, 3 is change and 4 is no data. A single ResourcePlaceItemInfo maps by its type code. A
     * List maps by the class and code of its first element. Null rows, empty lists, and any
     * combination not matched fall through to TYPE_CARD_NULL.
     */
    @Override
    public int getItemViewType(int position) {
        Object obj = totalData.get(position) ;

        if(obj instanceof VideoData){
            VideoData videoData = (VideoData)obj;
            if (videoData.getItemType() == 2){
                return TYPE_CARD_TITLE;
            }else if (videoData.getItemType() == 0){
                return TYPE_CARD_PUSH;
            }else if (videoData.getItemType() == 3){
                return TYPE_CARD_CHANGE;
            }else if(videoData.getItemType() == 4){
                return TYPE_CARD_NO_DATA;
            }
        }else if(obj instanceof HotRecommendInfo.ResourcePlaceItemInfo) {
            HotRecommendInfo.ResourcePlaceItemInfo itemInfo = (HotRecommendInfo.ResourcePlaceItemInfo)obj ;

            // A single item whose code is "20017" or "20018" becomes a one-column card. Inside a
            // list, the same codes give two-column and three-column cards instead.
            if("20012".equals(itemInfo.resourcePlaceType)){
                return TYPE_CARD_BANNER ;
            }else if("20017".equals(itemInfo.resourcePlaceType)){
                return TYPE_CARD_1_COLUMN ;
            }else if("20018".equals(itemInfo.resourcePlaceType)){
                return TYPE_CARD_1_COLUMN ;
            }
        }else if(obj instanceof AdDataCallbackInfo){
            return TYPE_CARD_AD ;
        }else if(obj == null){
            return TYPE_CARD_NULL ;
        }else if(obj instanceof List){
            List listData = (List)obj ;

            // An empty list never reaches these checks, so it ends at the TYPE_CARD_NULL return
            // below.
            if(listData.size() > 0){
                obj = listData.get(0) ;

                if(obj instanceof HotRecommendInfo.ResourcePlaceItemInfo){
                    HotRecommendInfo.ResourcePlaceItemInfo itemInfo = (HotRecommendInfo.ResourcePlaceItemInfo)obj ;

                    if("20010".equals(itemInfo.resourcePlaceType)){
                        return TYPE_CARD_2_COLUMN ;
                    }else if("20011".equals(itemInfo.resourcePlaceType)){
                        return TYPE_CARD_3_COLUMN ;
                    }else if("20017".equals(itemInfo.resourcePlaceType)){
                        return TYPE_CARD_2_COLUMN ;
                    }else if("20018".equals(itemInfo.resourcePlaceType)){
                        return TYPE_CARD_3_COLUMN ;
                    }else if("20014".equals(itemInfo.resourcePlaceType)){
                        return TYPE_CARD_TOP_LIST ;
                    }else if("20007".equals(itemInfo.resourcePlaceType)){
                        return TYPE_CARD_FOCUS ;
                    }else if("20013".equals(itemInfo.resourcePlaceType)){
                        return TYPE_CARD_LABEL ;
                    }else if("20023".equals(itemInfo.resourcePlaceType)){
                        return TYPE_CARD_LABEL_LINE ;
                    }else if("20024".equals(itemInfo.resourcePlaceType)){
                        return TYPE_CARD_2_COLUMN ;
                    }else if("20025".equals(itemInfo.resourcePlaceType)){
                        return TYPE_CARD_3_COLUMN ;
                    }else if("20026".equals(itemInfo.resourcePlaceType)){
                        return TYPE_CARD_2_COLUMN ;
                    }else if("20027".equals(itemInfo.resourcePlaceType)){
                        return TYPE_CARD_3_COLUMN ;
                    }
                }else if(obj instanceof AlbumInfo.AlbumDocInfo){

                    AlbumInfo.AlbumDocInfo albumDocInfo = (AlbumInfo.AlbumDocInfo)obj ;
                    if("20024".equals(albumDocInfo.getAlbumDocInfo().resourcePlaceType)) {
                        return TYPE_CARD_2_COLUMN_FILM ;
                    }else{
                        return TYPE_CARD_3_COLUMN_FILM ;
                    }
                }
            }
        }

        return TYPE_CARD_NULL ;
    }

    /**
     * Each card type gets its own layout and holder class. The two-column and three-column film
     * types share the holders of the plain two-column and three-column cards. Those holders
     * receive the title and the channel flags once, at creation, because recycled holders are only
     * rebound afterwards, not rebuilt. Any type not listed falls back to the no-data layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder ;

        if(viewType == TYPE_CARD_1_COLUMN){

            viewHolder = new Video1ViewHolder(getItemView(R.layout.view_card_column_1 , parent) , 0.50f) ;

        }else if(viewType == TYPE_CARD_2_COLUMN || viewType == TYPE_CARD_2_COLUMN_FILM){

            viewHolder = new Video2ViewHolder(getItemView(R.layout.view_card_column_2 ,parent)) ;
            ((Video2ViewHolder)viewHolder).setChannelTitle(channelTitle)
                    .setIs4K(is4K)
                    .setIsMovie(isMovie)
                    .setIsGame(isGame);
        }else if(viewType == TYPE_CARD_3_COLUMN || viewType == TYPE_CARD_3_COLUMN_FILM){

            viewHolder = new Video3ViewHolder(getItemView(R.layout.view_card_column_3 , parent)) ;
            ((Video3ViewHolder)viewHolder).setChannelTitle(channelTitle)
                    .setIs4K(is4K)
                    .setIsMovie(isMovie)
                    .setIsGame(isGame);
        }else if(viewType == TYPE_CARD_AD){

            viewHolder = new AdViewHolder(getItemView(R.layout.view_card_ad ,parent)) ;
        }else if(viewType == TYPE_CARD_FOCUS){

            viewHolder = new FocusViewHolder(getItemView(R.layout.view_card_focus ,parent)) ;
        }else if(viewType == TYPE_CARD_NO_DATA){

            viewHolder = new NoDataViewHolder(getItemView(R.layout.view_card_no_data ,parent)) ;
        }else if(viewType == TYPE_CARD_TITLE){

            viewHolder = new TitleViewHolder(getItemView(R.layout.view_card_title ,parent)) ;
        }else if(viewType == TYPE_CARD_PUSH){

            viewHolder = new PushAppViewHolder(getItemView(R.layout.view_card_push_app ,parent)) ;
        }else if(viewType == TYPE_CARD_BANNER){

            viewHolder = new BannerViewHolder(getItemView(R.layout.view_card_banner ,parent)) ;
        }else if(viewType == TYPE_CARD_LABEL){

            viewHolder = new LabelViewHolder(getItemView(R.layout.view_card_label ,parent)) ;
        }else if (viewType == TYPE_CARD_CHANGE){

            viewHolder = new ChangeViewHolder(getItemView(R.layout.view_card_change ,parent)) ;
        }else if(viewType == TYPE_CARD_TOP_LIST){

            viewHolder = new TopListViewHolder(getItemView(R.layout.view_card_top_list ,parent)) ;
        }else if(viewType == TYPE_CARD_NULL){

            viewHolder = new AdNullViewHolder(getItemView(R.layout.view_card_null ,parent)) ;
        }else if(viewType == TYPE_CARD_LABEL_LINE){

            viewHolder = new PushAppChannelViewHolder(getItemView(R.layout.view_card_push_app_channel ,parent)) ;
            ((PushAppChannelViewHolder)viewHolder).setNewChannelAdapter(this , channelTitle) ;
        }else{

            viewHolder = new NoDataViewHolder(getItemView(R.layout.view_card_no_data ,parent)) ;
        }

        return viewHolder ;
    }

    /**
     * Inflates against the parent so the layout params resolve, but does not attach: attachToRoot
     * is false because RecyclerView adds the view itself.
     */
    public View getItemView(int layoutId , ViewGroup parent){
        return LayoutInflater.from(parent.getContext()).inflate(layoutId , parent , false) ;
    }

    /**
     * Switches on the holder's type, which RecyclerView took from getItemViewType for this same
     * position. The casts therefore depend on that method classifying each row correctly. No-data
     * and null cards have nothing to bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object obj = totalData.get(position) ;

        switch (holder.getItemViewType()){
            case TYPE_CARD_1_COLUMN:

                Video1ViewHolder video1ViewHolder = (Video1ViewHolder)holder ;
                video1ViewHolder.setVideo1View(video1ViewHolder ,(HotRecommendInfo.ResourcePlaceItemInfo)obj) ;
                break ;
            case TYPE_CARD_2_COLUMN:

                Video2ViewHolder video2ViewHolder = (Video2ViewHolder)holder ;
                video2ViewHolder.setVideo2View(video2ViewHolder , (List)obj) ;
                break ;
            case TYPE_CARD_3_COLUMN:

                Video3ViewHolder video3ViewHolder = (Video3ViewHolder)holder ;
                video3ViewHolder.setVideo3View(video3ViewHolder , (List)obj) ;
                break ;
            case TYPE_CARD_AD:

                AdViewHolder adViewHolder = (AdViewHolder)holder ;
                adViewHolder.setAdView(adViewHolder , (AdDataCallbackInfo)obj , isRefresh) ;
                break ;
            case TYPE_CARD_FOCUS:

                FocusViewHolder focusViewHolder = (FocusViewHolder)holder ;
                focusViewHolder.setFocusView(focusViewHolder , (List<HotRecommendInfo.ResourcePlaceItemInfo>) obj, isRefresh) ;
                // The channel title and the channel flag are set after setFocusView, unlike the
                // grid cards, which get them at creation.
                focusViewHolder.setChannelTitle(channelTitle).setIsChannel(true);
                break ;
            case TYPE_CARD_NO_DATA:
                break ;
            case TYPE_CARD_TITLE:

                TitleViewHolder titleViewHolder = (TitleViewHolder)holder ;
                titleViewHolder.setTitleView(titleViewHolder , (VideoData)obj) ;
                break ;
            case TYPE_CARD_PUSH:

                PushAppViewHolder pushAppViewHolder = (PushAppViewHolder)holder ;
                pushAppViewHolder.setPushAppView(pushAppViewHolder , (VideoData)obj) ;
                break ;
            case TYPE_CARD_BANNER:

                BannerViewHolder bannerViewHolder = (BannerViewHolder)holder ;
                bannerViewHolder.setBannerView(bannerViewHolder , (HotRecommendInfo.ResourcePlaceItemInfo)obj) ;
                break ;
            case TYPE_CARD_LABEL:

                LabelViewHolder labelViewHolder = (LabelViewHolder)holder ;
                labelViewHolder.setLabelView(labelViewHolder , (List)obj) ;
                break ;
            case TYPE_CARD_CHANGE:

                ChangeViewHolder changeViewHolder = (ChangeViewHolder)holder ;
                changeViewHolder.setChangeView(changeViewHolder , (VideoData)obj) ;
                break ;
            case TYPE_CARD_TOP_LIST:

                TopListViewHolder topListViewHolder = (TopListViewHolder)holder ;
                topListViewHolder.setTopListView(topListViewHolder , (List)obj) ;
                break ;
            case TYPE_CARD_NULL:
                break ;
            case TYPE_CARD_LABEL_LINE:

                PushAppChannelViewHolder pushAppChannelViewHolder = (PushAppChannelViewHolder)holder ;
                pushAppChannelViewHolder.setPushAppChannelView(pushAppChannelViewHolder , (List)obj) ;
                break ;
            // Film cards use setChannelVideoView with a list of albums, instead of the resource
            // item binding that the plain column cards use.
            case TYPE_CARD_2_COLUMN_FILM:

                Video2ViewHolder video2ForFilmViewHolder = (Video2ViewHolder)holder ;
                video2ForFilmViewHolder.setChannelVideoView(video2ForFilmViewHolder ,(List) obj) ;
                break ;
            case TYPE_CARD_3_COLUMN_FILM:

                Video3ViewHolder video3ForFilmViewHolder = (Video3ViewHolder)holder ;
                video3ForFilmViewHolder.setChannelVideoView(video3ForFilmViewHolder , (List)obj) ;
                break ;
            // This case expects the row to be a ResourcePlaceInfo. Its item list feeds the
            // carousel and its pingBackId is handed to the holder.
            case TYPE_CARD_FOCUS_FILM:

                FocusViewHolder focusForFilmViewHolder = (FocusViewHolder)holder ;

                HotRecommendInfo.ResourcePlaceInfo resourcePlaceInfo = (HotRecommendInfo.ResourcePlaceInfo) obj ;
                focusForFilmViewHolder.setFocusView(focusForFilmViewHolder , resourcePlaceInfo.resourcePlaceItemList, isRefresh) ;
                focusForFilmViewHolder.setPingbackId(resourcePlaceInfo.pingBackId).setChannelTitle(channelTitle) ;
                break ;
        }
    }

    @Override
    public int getItemCount() {
        return totalData == null? 0 : totalData.size() ;
    }

    /**
     * Swaps in the control's current list and calls notifyDataSetChanged in the same main-thread
     * step. RecyclerView requires adapter data changes and their notification to happen on the
     * main thread. Off the main thread, both steps are posted to rcRefresh together rather than
     * run in place.
     */
    public void notifyData(){

        if(rcRefresh == null){
            return ;
        }

        if(!Utils.checkRuningMainThread()){
            rcRefresh.post(new Runnable() {
                @Override
                public void run() {
                    totalData = channelDataControl.getTotalData() ;
                    notifyDataSetChanged();
                }
            });
        }else{

            totalData = channelDataControl.getTotalData() ;
            notifyDataSetChanged();
        }
    }

    /**
     * Rebinds one position only and leaves totalData alone. It suits changes made inside an
     * existing row object, not rows being added or removed.
     */
    public void notifyData(final int index){
        if(rcRefresh == null){
            return ;
        }

        if(!Utils.checkRuningMainThread()){
            rcRefresh.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(index);
                }
            });
        }else {
            notifyItemChanged(index);
        }
    }

    /**
     * The control removes or replaces the disliked item first, then the whole list is redrawn.
     * After that, a "dislike" behavior pingback carrying centerInfo's qipuId is sent. A null
     * centerInfo therefore fails only after the list has already been changed.
     */
    public void dislikeVideo(HotRecommendInfo.ResourcePlaceItemInfo centerInfo ,HotRecommendInfo.ResourcePlaceItemInfo itemInfo){
        channelDataControl.updateDislikeVideo(centerInfo , itemInfo);
        notifyData();

        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setQipu_id(centerInfo.qipuId);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("dislike" , behaviorPingBackInfo);
    }

    /**
     * Returns the object that tracking code should treat as the row's item. Lists give their first
     * element; single items and VideoData rows give themselves. Ad rows break out of the switch to
     * return the raw row. Null rows and unmatched types give null. Any exception, such as an index
     * past the end or a failed cast, is logged and gives null.
     */
    public Object getItemInfo(int index){

        try {

            Object obj = totalData.get(index);

            switch (getItemViewType(index)) {
                case TYPE_CARD_1_COLUMN:
                case TYPE_CARD_BANNER://banner
                case TYPE_CARD_FOCUS_FILM:

                    HotRecommendInfo.ResourcePlaceItemInfo itemInfo = (HotRecommendInfo.ResourcePlaceItemInfo) obj;

                    if (itemInfo != null) {
                        return itemInfo;
                    }
                    return null;
                case TYPE_CARD_2_COLUMN:
                case TYPE_CARD_3_COLUMN:
                case TYPE_CARD_FOCUS:
                case TYPE_CARD_LABEL:
                case TYPE_CARD_TOP_LIST:
                case TYPE_CARD_LABEL_LINE:

                    List list = (List) obj;

                    if (list != null && list.size() > 0 && (list.get(0) != null)) {
                        return (HotRecommendInfo.ResourcePlaceItemInfo) list.get(0);
                    }
                    return null;
                case TYPE_CARD_AD:
                    // Breaking here, rather than returning, makes the method return the ad row
                    // itself through the return after the switch.
                    break;
                case TYPE_CARD_TITLE:
                case TYPE_CARD_CHANGE://片尾切换
                case TYPE_CARD_PUSH://推荐应用

                    VideoData videoData = (VideoData) obj;

                    if (videoData != null) {
                        return videoData;
                    }
                    // A null VideoData also breaks out, and the return after the switch then
                    // yields that null row.
                    break;
                case TYPE_CARD_2_COLUMN_FILM://频道页 推荐专辑
                case TYPE_CARD_3_COLUMN_FILM:

                    // 推荐专辑的
                    List<AlbumInfo.AlbumDocInfo> albumHasEpisodeInfoList = (List<AlbumInfo.AlbumDocInfo>) obj;

                    if(albumHasEpisodeInfoList != null && albumHasEpisodeInfoList.size() > 0) {

                        AlbumInfo.AlbumDocInfo albumDocInfo = albumHasEpisodeInfoList.get(0);

                        if (albumDocInfo != null) {
                            return albumDocInfo;
                        }
                    }
                    return null;
                default:
                    return null;
            }

            return obj;
        }catch (Exception e){
            LogUtil.e("e=="+e.toString());
        }

        return null ;
    }

    // 封装 List Item Id 数据
    public String getItemList(String tabId){

        StringBuilder builder = new StringBuilder();

        for(int i = 0 ; i < totalData.size() ; i ++){

            Object obj = totalData.get(i) ;

                try {

                    if (obj instanceof List) {

                        List list = (List) obj;

                        // Only the first element's resourcePlaceId is compared, and every item in
                        // a matching list is then taken. For example, list items with docIds 11
                        // and 12 add "11,12,".
                        if (list != null && list.size() > 0 && list.get(0) instanceof HotRecommendInfo.ResourcePlaceItemInfo && tabId.equals(((HotRecommendInfo.ResourcePlaceItemInfo)list.get(0)).resourcePlaceId)) {

                            List<HotRecommendInfo.ResourcePlaceItemInfo> listInfo = (List<HotRecommendInfo.ResourcePlaceItemInfo>) list;

                            for (HotRecommendInfo.ResourcePlaceItemInfo info : listInfo) {

                                if (LanderelTrackContants.Block.TAB_RECOM_TAG.equals(info.pingBackId)) {

                                    for (HotRecommendInfo.ExtendInfo extendInfo : info.extend) {

                                        if ("name".equals(extendInfo.name)) {
                                            builder.append(extendInfo.value + ",");
                                        }
                                    }
                                } else {

                                    // For the one source value tested here the qipuId is the id;
                                    // every other source, including null, uses docId.
                                    if ("iqiyi".equals(info.source)) {
                                        builder.append(info.qipuId + ",");
                                    } else {
                                        builder.append(info.docId + ",");
                                    }
                                }
                            }
                        }
                    } else if (obj instanceof HotRecommendInfo.ResourcePlaceItemInfo) {

                        HotRecommendInfo.ResourcePlaceItemInfo info = (HotRecommendInfo.ResourcePlaceItemInfo) obj;

                        if (info != null && tabId.equals(info.resourcePlaceId)) {

                            if ("iqiyi".equals(info.source)) {
                                builder.append(info.qipuId + ",");
                            } else {
                                builder.append(info.docId + ",");
                            }
                        }
                    } else {

                        // Rows that are neither a List nor a ResourcePlaceItemInfo are read as
                        // VideoData here. Any other row, or a null row, is skipped by the null
                        // check.
                        VideoData videoData = obj instanceof VideoData ? (VideoData) obj : null;

                        if (videoData != null && tabId.equals(videoData.getResourcePlaceId()) && LanderelTrackContants.Block.TAB_RECOM_ZHUIJU.equals(videoData.getPingBackId())) {

                            // The history rows are read in the SparseArray's index order, which is
                            // key order, using valueAt.
                            SparseArray<CastVideoData> sparseArray = videoData.getHistoryData();

                            if (sparseArray != null) {

                                for (int j = 0; j < sparseArray.size(); j++) {

                                    CastVideoData castVideoData = sparseArray.valueAt(j);

                                    if ("iqiyi".equals(castVideoData.siteId)) {
                                        builder.append(castVideoData.tvId + ",");
                                    } else {
                                        builder.append(castVideoData.docId + ",");
                                    }
                                }
                            }
                        }else if(videoData != null && tabId.equals(videoData.getResourcePlaceId()) && LanderelTrackContants.Block.TAB_RECOM_APP.equals(videoData.getPingBackId())) {

                            List<PushAppInfo.AppItemInfo> appItemInfoList = videoData.getPushAppData() ;

                            if(appItemInfoList != null){

                                for(PushAppInfo.AppItemInfo item : appItemInfoList){

                                    // Each app adds its extra name. An app whose extra is null
                                    // throws, which the catch turns into an empty result.
                                    builder.append(item.extra.name + ",");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("e=="+e);
                    return "";
                }
        }

        // Drops the final comma: "11,12," becomes "11,12".
        return builder.length() > 0 ? builder.substring(0 , builder.length() - 1) : "" ;
    }

    /**
     * The id is just the position, so it follows the row slot and not the row's content.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Clears the list that totalData refers to and unregisters from EventBus, which ends ad event
     * delivery. This call pairs with the registration made in the constructor.
     */
    @Override
    public void releaseData() {
        if(totalData != null){
            totalData.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    //接收广告事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(MessageEvent event) {
        // Only messages containing the ad channel marker are handled. The number extracted from
        // the message text is passed to the control as its argument. Codes other than "reload" and
        // "remove" are ignored.
        if(event.getMsg().indexOf(Constants.AD_CHANNEL_TYPE)>-1){
            if("reload".equals(event.getCode())){
                channelDataControl.AdReload(Utils.getNumeric(event.getMsg()));
            }else if("remove".equals(event.getCode())){
                channelDataControl.AdRemove(Utils.getNumeric(event.getMsg()));
            }
        }
    }

    // 加载完所有的数据 , 没有更多的数据了
    public void noMoreData(){
        // The control records that paging has ended, and the list is then pulled and redrawn.
        channelDataControl.noMoreData();
        notifyData();
    }

    /**
     * Unlike notifyData, this has no guard for a null rcRefresh.
     */
    public Context getContext(){
        return rcRefresh.getContext() ;
    }
}
