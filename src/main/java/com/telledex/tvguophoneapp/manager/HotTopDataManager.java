/*
 * Builds two views of the hot-top section, a full list and a partial list, by merging control
 * entries from the stored JS live config with channel data from preferences, the bundled
 * HotTopData.json asset or an HTTP fetch. requestLocalHotData loads the config and the data and
 * hands both to initHotData. initHotData filters entries by their show flags, fills in channel
 * data, trims partial channels, builds the recommend list and then notifies the listener.
 * getmAllHotTopDataForIndex reads the full list, so it returns null until initHotData has run. All
 * state lives in the one lazily created instance.
 */
package com.telledex.tvguophoneapp.manager;

import com.telledex.tvguophoneapp.model.HotItemDetailInfo;
import com.telledex.tvguophoneapp.model.JsLiveDataInfo;
import com.telledex.tvguophoneapp.model.JsLiveItemInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HotTopDataManager {

    private final String TAG = HotTopDataManager.class.getSimpleName();
    private static HotTopDataManager mInstance=null;
    /**
     * Full list: shown recommend and ad entries, plus shown entries that keep at least one channel
     * with data and channel_show other than 0.
     */
    private List<JsLiveItemInfo.HotDataAttribute> mAllHotTopList;
    /**
     * Partial list: copies of entries whose channels are limited to those with channel_show 2,
     * each holding at most 24 data entries.
     */
    private List<JsLiveItemInfo.HotDataAttribute> mPartHotTopList;
    /**
     * Up to five best-data items that have a non-empty url, kept in their original order.
     */
    private List<HotItemDetailInfo> mRecommandList;

    private NotifyHotTopChangeListener mListener;

    /**
     * Retries left in requestLocalHotData when the config is missing; reset to 5 only when the
     * config is found.
     */
    private int mRepeatNum=5;

    private HotTopDataManager(){
    }

    /**
     * Double-checked lock, so only the first caller to see null takes the class lock and creates
     * the instance.
     */
    public static HotTopDataManager getmInstance(){
        if(mInstance==null){
            synchronized(HotTopDataManager.class){
                if(mInstance==null)
                    mInstance=new HotTopDataManager();
            }
        }
        return mInstance;
    }

    /**
     * Bit mask of enabled ad channels; while it stays 0, every ad entry whose type parses as a
     * number is skipped.
     */
    private long mAdChannels=0;
    public void setmListener(NotifyHotTopChangeListener mListener){
        this.mListener = mListener;
    }

    /**
     * Counts only visible entries, so index means the index-th entry after skipped ads. For
     * example, with [A, ad type "2", B] and mask 1, 2&1 is 0, so the ad is skipped and index 1
     * returns B. An ad whose type isn't numeric is counted. Returns null when the index runs past
     * the end.
     */
    public JsLiveItemInfo.HotDataAttribute getmAllHotTopDataForIndex(int index){
        if(mAllHotTopList!=null&&mAllHotTopList.size()>0){
            for(int i=0;i<mAllHotTopList.size();i++) {
                JsLiveItemInfo.HotDataAttribute rdata = mAllHotTopList.get(i);
                // ad entries are skipped unless their channel mask matches the enabled ad channels
                if("ad".equals(rdata.id)){
                    try{
                        Long channel = Long.parseLong(rdata.type);
                        if((channel & mAdChannels)==0)
                            continue;
                    }catch (NumberFormatException ex){
                        ex.printStackTrace();
                    }
                }
                if(index==0){
                    return rdata;
                }
                index--;
            }
        }
        return null;
    }

    public void requestLocalHotData(){
        JsLiveDataInfo jsdata=PreferenceUtil.getmInstance().getJsLiveDataInfo();
        // The hot control entries come from the first config element, so the config needs at least
        // one non-null element.
        if(jsdata!=null && jsdata.data!=null && jsdata.data.size()>0 && jsdata.data.get(0)!=null) {
            mRepeatNum=5;
            Map<String,Object> mData = PreferenceUtil.getmInstance().getHotTopData();
            LogUtil.d(TAG,"HotTopData size:"+(mData==null?0:mData.size()));
            if(mData==null||mData.size()==0){
                // Uses the bundled asset when nothing is cached.
                mData=Utils.jsonStrToMap(Utils.readJsFromAsset("HotTopData.json"));
            }
            if(mData!=null) {
                LogUtil.d(TAG,"requestLocalHotData ....");
                initHotData(jsdata.data.get(0).hot,mData);
            }
        }else{
            LogUtil.d(TAG, "local js live data is null need repeat request use local data num:"+mRepeatNum);
            // Constructs ConfigJsonInfoManager(3) and recurses synchronously, giving at most five
            // extra attempts in total. Because the counter is reset only on success, later calls
            // after exhaustion don't retry.
            if(mRepeatNum>0){
                new ConfigJsonInfoManager(3);
                mRepeatNum--;
                requestLocalHotData();
            }
        }
    }

    public void initHotData(List<JsLiveItemInfo.HotDataAttribute> controlData,Map<String,Object> hotTop) {
        LogUtil.d(TAG,"init hot data...");
        if(controlData==null||hotTop==null)
            return;
        // Both lists are rebuilt from scratch on each call, so earlier results are discarded.
        mAllHotTopList = new ArrayList<>();
        mPartHotTopList = new ArrayList<>();
        for(int i=0;i<controlData.size();i++){
            JsLiveItemInfo.HotDataAttribute item = controlData.get(i);
            // Only entries with show 1 are used; any other value drops the entry from both lists.
            if(item.show==1){
                if("recommend".equals(item.id)){
                    initRecommandList(PreferenceUtil.getmInstance().getBestDataList());
                    // The list is set on the control item before copying, so both added copies are
                    // made after it holds the recommend list.
                    item.mRecommendList=mRecommandList;
                    mPartHotTopList.add(item.copy());
                    mAllHotTopList.add(item.copy());
                }else if("ad".equals(item.id)){
                    mPartHotTopList.add(item.copy());
                    mAllHotTopList.add(item.copy());
                }else {
                    // hotTop maps each entry id to a map keyed by channel_id.
                    Map<String, Object> dataItem = (Map<String, Object>) hotTop.get(item.id);
                    if (dataItem != null) {
                        List<JsLiveItemInfo.HotChannelAttribute> channelItem = item.channel;
                        JsLiveItemInfo.HotDataAttribute itemPart = item.copy();
                        if (channelItem != null) {
                            List<JsLiveItemInfo.HotChannelAttribute> mAllChannel = new ArrayList<>();
                            List<JsLiveItemInfo.HotChannelAttribute> mPartChannel = new ArrayList<>();
                            for (JsLiveItemInfo.HotChannelAttribute channel : channelItem) {
                                if (channel != null) {
                                    // Writes onto the control data's own channel object, so the
                                    // caller's list is changed too.
                                    channel.channel_data = (List) dataItem.get(channel.channel_id);
                                    if (channel.channel_data != null && channel.channel_show!=0) {
                                        mAllChannel.add(channel);
                                        // channels shown in the partial list keep at most 24 entries
                                        if (channel.channel_show == 2) {
                                            JsLiveItemInfo.HotChannelAttribute tmpChannel=channel.copy();
                                            // For example, 30 entries become a view of the first
                                            // 24; 24 or fewer are kept as they are.
                                            tmpChannel.channel_data=tmpChannel.channel_data!=null && tmpChannel.channel_data.size()>24?tmpChannel.channel_data.subList(0,24):tmpChannel.channel_data;
                                            mPartChannel.add(tmpChannel);
                                        }
                                    }
                                }
                            }
                            // Replaces the control item's channel list with the filtered one,
                            // which changes controlData in place.
                            item.channel = mAllChannel;
                            itemPart.channel = mPartChannel;
                        }
                        // Entries left with no channels are dropped, as are entries whose channel
                        // list is null.
                        if (itemPart != null && itemPart.channel != null && itemPart.channel.size() > 0)
                            mPartHotTopList.add(itemPart);
                        if (item != null && item.channel != null && item.channel.size() > 0)
                            mAllHotTopList.add(item);
                    }
                }
            }
        }
        // re-read the recommend list once if it is still empty
        if((mRecommandList==null||mRecommandList.size()==0)){
            initRecommandList(PreferenceUtil.getmInstance().getBestDataList());
            LogUtil.d(TAG,"waiting recommand list data.....");
        }
        // Only reached when both inputs are non-null; the early return skips the callback.
        if(mListener!=null) {
            LogUtil.d(TAG,"hotTopdata listener callback data size:"+(mPartHotTopList!=null?mPartHotTopList.size():0));
            mListener.notifyHotTopChange();
        }
    }

    public Map<String,Object> requestHotDataForUrl(String url){
        Map<String,Object> nullMap=null;
        // Debug mode replaces the caller's url with a fixed test address.
        if(PreferenceUtil.getmInstance().isDebugMode()){
            url="http://static.media.example/app-test/top.json";
        }
        LogUtil.d(TAG,"request hot data url:"+url);
        HttpGet get=new HttpGet(url);
        HttpClient client=new DefaultHttpClient();
        // Three-second limits on both connecting and reading.
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,3000);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,3000);
        try{
            HttpResponse response=client.execute(get);
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                String result= EntityUtils.toString(response.getEntity(), "utf-8");
                if(!Utils.isEmptyOrNull(result)){
                    nullMap=Utils.jsonStrToMap(result);
                    // The raw body is cached only after a 200 response with a non-empty body.
                    PreferenceUtil.getmInstance().saveHotTopDataJson(result);
                }
            }
        }catch (Exception ex){
            // fall back to the cached data, or the bundled asset, when the request fails
            LogUtil.d(TAG, "request hot data http exception:" + ex.getMessage());
            Map<String,Object> cached=PreferenceUtil.getmInstance().getHotTopData();
            if(cached!=null&&cached.size()>0){
                nullMap=cached;
            }else{
                String result=Utils.readJsFromAsset("HotTopData.json");
                nullMap=Utils.jsonStrToMap(result);
                PreferenceUtil.getmInstance().saveHotTopDataJson(result);
            }
        }finally{
            // Releases the client's connections on every path, including after an exception.
            client.getConnectionManager().shutdown();
        }
        // Null on a non-200 status or an empty body. On an exception, the cached data is
        // returned, or the bundled asset is returned and saved when nothing is cached.
        return nullMap;
    }

    /**
     * Always replaces the list, so null or empty input leaves an empty list. For example, with
     * seven items where the second has an empty url, items 1, 3, 4, 5 and 6 are kept.
     */
    public void initRecommandList(List<HotItemDetailInfo> data){
        mRecommandList=new ArrayList<>();
        if(data!=null&&data.size()>0){
            for(int i=0;i<data.size();i++){
                HotItemDetailInfo item=data.get(i);
                if(!Utils.isEmptyOrNull(item.url)) {
                    mRecommandList.add(item);
                    if(mRecommandList.size()>=5)
                        break;
                }
            }
        }
    }

    /**
     * Called at the end of initHotData, once both lists are rebuilt.
     */
    public interface NotifyHotTopChangeListener{
        public void notifyHotTopChange();
    }
}
