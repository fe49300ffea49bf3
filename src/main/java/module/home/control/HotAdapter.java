/*
 * Feeds a RecyclerView with a mixed list of hot video items, ad entries and a "no_data"
 * placeholder string, and picks each row's holder by the element's runtime type. Pages of videos
 * enter through updateData(list, isRefresh), which moves itself to the main thread, merges the
 * page with assembleData, then recomputes the casting flag and notifies the view. Liking or
 * disliking a video sends a request through ApiServiceManager. On success the callback inserts a
 * recommendation after that video or removes it, finding its index again because the list may have
 * changed in the meantime. The totalData list is shared by binding, the network callbacks and the
 * scroll listener.
 */
package module.home.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.interfaces.IClosable;
import common.manager.ApiServiceManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nonnull;

import module.home.activity.MainActivity;
import module.home.viewholder.AdViewHolder;
import module.home.viewholder.HotVideoViewHolder;
import module.home.viewholder.NoDataViewHolder;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.qimo.aidl.Device;
import module.web.model.HotVideoInfo;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

public class HotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IClosable {

    private RecyclerView rcRefresh;
    /**
     * AdDataCallbackInfo elements become ad rows, any String becomes the placeholder row, and
     * everything else is bound as a HotVideoItem.
     */
    private CopyOnWriteArrayList<Object> totalData;
    /**
     * Null unless the top activity was a MainActivity at construction; while it is null,
     * updateData never calls notifyDataSetChanged.
     */
    private MainActivity activity;
    /**
     * View type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so they must stay distinct.
     */
    private final int TYPE_CARD_VIDEO = 0;
    private final int TYPE_CARD_AD = 1;
    private final int TYPE_CARD_NO_DATA = 2;
    /**
     * Size of the list just before assembleData appended the latest page.
     */
    private int finalNum = 0;

    private boolean isAd = false;
    private AdDataControl adDataControl;
    /**
     * Written only by updateIsCasting and read through getIsCasting.
     */
    private boolean isCasting = false;

    /**
     * isAd is unboxed, so it must not be null, and rcRefresh must be non-null because the scroll
     * listener is attached here. The ad controller gets the MainActivity when one is on top, and
     * otherwise the RecyclerView's context.
     */
    public HotAdapter(String strJson, RecyclerView rcRefresh, Boolean isAd, String cookies) {
        this.isAd = isAd;
        if(Utils.getTopActivity() instanceof MainActivity){
            activity = (MainActivity) Utils.getTopActivity();
        }
        if(isAd){
            adDataControl = new AdDataControl(activity == null ? rcRefresh.getContext():activity);
        }
        totalData = new CopyOnWriteArrayList<Object>();
        this.rcRefresh = rcRefresh;
        addOnScrollListener();
    }

    public RecyclerView getPtrView(){
        return rcRefresh;

    }

    @Override
    public int getItemViewType(int position) {
        Object objInfo = totalData.get(position);
        if (objInfo instanceof AdDataCallbackInfo) {
            return TYPE_CARD_AD;
        }

        if(objInfo instanceof String){
            return TYPE_CARD_NO_DATA;
        }

        return TYPE_CARD_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_CARD_VIDEO:
                View viewVideo = this.getItemView(R.layout.view_card_hot_video, parent);
                holder = new HotVideoViewHolder(viewVideo, 0.5625f,this,activity);
                break;
            case TYPE_CARD_AD:
                View viewAd = this.getItemView(R.layout.view_card_ad, parent);
                holder = new AdViewHolder(viewAd);
                break;
            case TYPE_CARD_NO_DATA:
                View viewNoData = this.getItemView(R.layout.view_no_data, parent);
                holder = new NoDataViewHolder(viewNoData);
                break;
            default:
                // Reached only for a type id outside the three constants.
                throw new IllegalStateException("Unexpected value: " + viewType);
        }
        return holder;
    }

    public View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        // Returns null instead of throwing for a position at or past the end.
        return totalData.size() > position ? totalData.get(position) : null;
    }

    /**
     * Casts according to the holder's view type. The placeholder row needs no data and falls to
     * default, and ad rows are bound with false as the last argument.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Object objVideo = totalData.get(position);
        int itemCode = holder.getItemViewType();
        switch (itemCode) {
            case TYPE_CARD_VIDEO:
                HotVideoInfo.HotVideoItem videoInfo = (HotVideoInfo.HotVideoItem) objVideo;
                HotVideoViewHolder videoViewHolder = (HotVideoViewHolder) holder;
                videoViewHolder.setVideoView((HotVideoViewHolder) holder, videoInfo,position);

                break;
            case TYPE_CARD_AD:
                AdDataCallbackInfo adDataCallbackInfo = (AdDataCallbackInfo) objVideo;
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                adViewHolder.setAdView((AdViewHolder) holder, adDataCallbackInfo, false);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return totalData == null ? 0 : totalData.size();
    }

    /**
     * A null or empty page leaves totalData untouched and only refreshes, which shows the
     * placeholder when nothing is listed. Off the main thread the page is copied and the whole
     * call is reposted through rcRefresh, so the merge runs on the main thread. If rcRefresh is
     * null, the merge runs on the calling thread and the refresh does nothing.
     */
    public synchronized void updateData(List<HotVideoInfo.HotVideoItem> hotVideoItemList, Boolean isRefresh) {
        if (hotVideoItemList == null || hotVideoItemList.size() == 0) {
            updateData();
            return;
        }
        if (rcRefresh != null && !Utils.checkRuningMainThread()) {
            List<HotVideoInfo.HotVideoItem> items = new ArrayList<>(hotVideoItemList);
            rcRefresh.post(() -> updateData(items, isRefresh));
            return;
        }
        assembleData(hotVideoItemList, isRefresh);
        updateData();
    }

    public void addNoData(){
        totalData.add("no_data");
        // The placeholder is added at once, but the redraw is queued on the view.
        rcRefresh.post(this::notifyDataSetChanged);
    }

    public void clearData(){
        totalData.clear();
    }

    /**
     * A refresh replaces everything. A load-more first clears a list whose first element is the
     * placeholder, so videos never follow it. Example: 10 videos plus a 5-item page gives finalNum
     * 10 and size 15, while ["no_data"] plus 5 gives finalNum 0 and size 5. isRefresh is unboxed
     * and must not be null.
     */
    public void assembleData(List<HotVideoInfo.HotVideoItem> hotVideoItemList, Boolean isRefresh) {
        if (!isRefresh) {
            if (totalData != null && totalData.size() > 0 && totalData.get(0) instanceof String) {
                totalData.clear();
            }
        } else {
            totalData.clear();
        }
        finalNum = totalData.size();
        totalData.addAll(hotVideoItemList);
    }

    /**
     * Both branches do the same work, the off-main-thread one posted to rcRefresh. An empty list
     * gets the placeholder; otherwise the casting flag is recomputed and the view is notified only
     * when a MainActivity is present and not in landscape.
     */
    public void updateData() {
        if (rcRefresh == null){
            return;
        }
        if (!Utils.checkRuningMainThread()) {
            rcRefresh.post(new Runnable() {
                @Override
                public void run() {
                    if (totalData == null || totalData.size() <= 0) {
                        addNoData();
                        return;
                    }
                    updateIsCasting();
                    if (null != activity && !activity.isLandscape()) {
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            if (totalData != null && totalData.size() > 0) {
                updateIsCasting();
                if (null != activity && !activity.isLandscape()) {
                    notifyDataSetChanged();
                }
            } else {
                addNoData();
            }
        }
    }

    /**
     * like某个视频 在其后插入一个该视频的like推荐视频
     * @param qipuId
     */
    public void addHotLikeVideo(String qipuId){
        // The scan keeps the last matching row, and that row's channel id goes with the request;
        // the index only decides whether to ask at all. qipuId must be non-null once the list
        // holds videos.
        int foundAddIndex = -1;
        String channelId = "";
        if (totalData !=null && totalData.size() > 0){
            for (int i = 0; i < totalData.size();i++){
                if (totalData.get(i) instanceof HotVideoInfo.HotVideoItem){
                    HotVideoInfo.HotVideoItem item = (HotVideoInfo.HotVideoItem)totalData.get(i);
                    if (qipuId.equals(item.getQipuId())){
                        foundAddIndex = i+1;
                        channelId = item.getChannelId();
                    }
                }
            }
        }
        if (foundAddIndex == -1){
            return;
        }
        ApiServiceManager.getmInstance().getHotLikeList(channelId,qipuId, new Callback<HotVideoInfo>() {
            @Override
            public void onResponse(@Nonnull Call<HotVideoInfo> call, @Nonnull Response<HotVideoInfo> response) {
                // Anything other than a successful response carrying the success code compared
                // here ends the callback without changes.
                if (response == null || !response.isSuccessful() || !response.body().getCode().equals("NDSG00000")){
                    return;
                }
                try {
                    List<HotVideoInfo.HotVideoItem> data = response.body().getData();
                    if (data == null || data.size() <= 0){
                        return;
                    }
                    // The index is looked up again because rows may have been added or removed
                    // while the request was in flight; if the liked video is gone, nothing is
                    // inserted.
                    int addIndex = indexOfVideo(qipuId);
                    if (addIndex == -1){
                        return;
                    }
                    addIndex++;
                    boolean isInsert = false;
                    for (HotVideoInfo.HotVideoItem hotVideoItem : data){
                        //已经不插入
                        for (Object obj : totalData){
                            if (obj instanceof HotVideoInfo.HotVideoItem){
                                if (((HotVideoInfo.HotVideoItem)obj).getQipuId().equals(hotVideoItem.getQipuId())){
                                    isInsert = true;
                                    break;
                                }
                            }
                        }
                        if (isInsert){
                            isInsert = false;
                            continue;
                        }
                        // Only the first recommendation not already listed is inserted and
                        // tracked, right after the liked video's current position.
                        hotVideoItem.setInsert(true);
                        totalData.add(addIndex,hotVideoItem);

                        // The tracking event records the position the row was inserted at and the
                        // recommended video's id, plus the long video's id when one is attached.
                        LanderelTrackApi.MapBuilder builder = LanderelTrackApi.getLongYuanBuilder("21", String.valueOf(addIndex));
                        builder.put("r_ctxtvid",hotVideoItem.getQipuId());
                        if (hotVideoItem.getLongTv()!=null){
                            builder.put("long_w",hotVideoItem.getLongTv().qipuId);
                        }
                        LanderelTrackApi.trackLongyuan(builder.build());
                        break;
                    }
                    // Runs even when every recommendation was already listed, so the view is
                    // refreshed either way.
                    updateData();
                }catch (Exception e){
                    // An exception while merging is printed and swallowed, leaving totalData as
                    // far as the merge got.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HotVideoInfo> call, Throwable t) {
                LogUtil.e(t.toString());
            }
        });
    }

    /**
     * 删除不喜欢原因的数据
     * @param forbid   不喜欢的理由
     */
    public void removeDislike(String forbid) {
        // The disliked video's id is read from the preference stored under dislikeVideoQipuid, so
        // it must be written there before this call. A null value fails at the equals call once
        // the list holds videos.
        final String delTags = PreferenceUtil.getmInstance().getStrData("dislikeVideoQipuid");
        int foundLocation = -1;
        long uploaderUid = 0;
        if (totalData != null && totalData.size() > 0) {
            for (int i = 0; i < totalData.size(); i++) {
                if (totalData.get(i) instanceof HotVideoInfo.HotVideoItem) {
                    HotVideoInfo.HotVideoItem item = (HotVideoInfo.HotVideoItem) totalData.get(i);
                    if (delTags.equals(item.getQipuId())) {
                        // Only this reason text sends the uploader's uid; every other reason sends
                        // 0.
                        if ("不看该作者".equals(forbid)) {  //不看该作者 传uid
                            uploaderUid = item.getUploaderUid();
                        }
                        foundLocation = i;
                    }
                }
            }
        }
        // An id not found in the list sends neither the request nor the ping-back.
        if (foundLocation == -1) {
            return;
        }

        ApiServiceManager.getmInstance().hotDislikeReason(delTags,
                forbid, uploaderUid, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response != null && response.body() != null && response.isSuccessful()){
                        String json = response.body().string();
                        JSONObject object = new JSONObject(json);
                        String code = object.getString("code");
                        if ("NDSG00000".equals(code)){
                            // The row leaves the list only after the server confirms, at its
                            // current index.
                            int location = indexOfVideo(delTags);
                            if (location != -1) {
                                totalData.remove(location);
                                updateData();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("e1---------" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e("t1---------" + t.toString());
            }
        });

        // The ping-back goes out as soon as the request is queued, without waiting for the server,
        // and uses the row found before the call.
        LanderelHomePageUtils.commonActionPingBack(totalData.get(foundLocation), LanderelTrackContants.Rpage.TAB_HOT,
                LanderelTrackContants.Block.MORE, "dislike", LanderelTrackContants.Action.CLICK);
    }

    /**
     * Empties the list when the adapter is closed through IClosable; clearData does the same
     * without the null check.
     */
    @Override
    public void releaseData() {
        if (totalData!= null){
            totalData.clear();
        }
    }

    /**
     * Reflects the last updateIsCasting run, which happens only when updateData finds rows to
     * show.
     */
    public boolean getIsCasting(){
        return isCasting;
    }

    /**
     * The linear scan keeps going after a hit, so with duplicates it returns the last matching
     * video's index. It returns -1 when nothing matches, and non-video rows are ignored.
     */
    private int indexOfVideo(String qipuId) {
        int found = -1;
        for (int i = 0; i < totalData.size(); i++) {
            Object obj = totalData.get(i);
            if (obj instanceof HotVideoInfo.HotVideoItem && qipuId.equals(((HotVideoInfo.HotVideoItem) obj).getQipuId())) {
                found = i;
            }
        }
        return found;
    }

    /**
     * Casting is true when the control device reports a hot video playing, or when its current
     * tvid equals the qipuId of any listed video. With no device tvid, only the first test
     * applies.
     */
    private void updateIsCasting(){
        Device device = Utils.getControlDevice();
        String vid = DeviceUtil.getDeviceTvid(device);
        boolean hasDeviceTvid = !Utils.isEmptyOrNull(vid);
        boolean exist = false;
        if (hasDeviceTvid && totalData != null){
            for (int i = 0;i < totalData.size();i++){
                if (totalData.get(i) instanceof HotVideoInfo.HotVideoItem){
                    HotVideoInfo.HotVideoItem info = (HotVideoInfo.HotVideoItem) totalData.get(i);
                    if (vid.equals(info.getQipuId())){
                        exist = true;
                        break;
                    }
                }
            }
        }
        isCasting = DeviceUtil.isPlayingHotVideoForLanderel(device) || exist;
    }


    /**
     * Kept in a field so the anonymous listener can remove itself.
     */
    private RecyclerView.OnScrollListener wrapScrollListener;

    //滑动时若加入队列的指引已展示过，则移除该监听
    private void addOnScrollListener() {
        // Once the guide flag is true, the listener detaches on the next scroll whose first
        // visible row is a video, and this adapter never adds it again.
        wrapScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Requires a LinearLayoutManager; any other layout manager makes this cast fail.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                //第一个可见位置
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The first visible position is -1 when nothing is shown and may lie past the end
                // after the list shrinks, so both cases are skipped.
                if (firstItemPosition < 0 || totalData == null || totalData.size() <= firstItemPosition) {
                    return;
                }

                Object objVideo = totalData.get(firstItemPosition);

                if(objVideo instanceof HotVideoInfo.HotVideoItem){
                    HotVideoInfo.HotVideoItem info =  (HotVideoInfo.HotVideoItem)objVideo;
                    if(PreferenceUtil.getmInstance().getBooleanData("guide_hot_add_queue")){
                        rcRefresh.removeOnScrollListener(wrapScrollListener);
                    }
                }
            }
        };
        rcRefresh.addOnScrollListener(wrapScrollListener);
    }

}
