/*
 * Holds shared episode and short-video state for the native video screens behind one lazily
 * created singleton, and passes events on to registered listeners and view cards. Listeners and
 * cards sit in SparseArrays keyed by an int hash, so a caller unregisters with the same value the
 * register call used. The episode-count methods read an AlbumDocInfo and, through getAllNum, also
 * leave mInfo and mUpdateNumber behind, which later calls such as getUpdateEp and getmUpdateNumber
 * return. requestShortVideoList answers from a per-entity cache on the main thread or fetches on a
 * worker thread and fills the cache. releaseData empties everything and drops the singleton, so
 * the next getmInstance builds a new instance.
 */
package common.manager;

import android.util.SparseArray;

import common.interfaces.IClosable;
import common.interfaces.INotifySelectEpisodeListener;
import common.interfaces.IViewCard;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;
import module.web.model.ShortVideoInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:数据管理类
 */
public class NativeVideoDataManager implements IClosable, INotifySelectEpisodeListener {
    private static final String TAG = "NativeVideoDataManager";
    /**
     * volatile so that the double-checked creation in getmInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile NativeVideoDataManager mInstance;
    /**
     * Album pages keyed by int; getAllVideoInfo treats null or empty as no videos, and releaseData
     * sets it back to null.
     */
    private SparseArray<IqiyiAlbumInfo> mMapInfo;
    private SparseArray<INativeDataCallback> mListListener;
    private SparseArray<IViewCard> mCardList;
    private int mRealVideoNum;
    private AlbumInfo.AlbumDocInfo mInfo;
    private int mUpdateNumber;
    private int mItemTotalNumber;
    private ShortVideoInfo.ShortVideoAttr shortVideoAttr;

    private boolean isRunning = false;
    /**
     * -2 is the reset value that onClose and releaseData restore; volatile so a read on any thread
     * sees the latest write.
     */
    private volatile int curPageNum = -2;
    private SparseArray<INotifySelectEpisodeListener> mNotifyListener;
    private SparseArray<Integer> mFailCountMap = new SparseArray<>();
    private MainHandleUtil mMainHandler = MainHandleUtil.create();
    /**
     * Short-video lists by entity id, holding only non-empty successful responses; releaseData
     * sets it to null.
     */
    private Map<String, List<ShortVideoInfo>> mCacheShortList = new HashMap<>();

    private NativeVideoDataManager() {
    }

    /**
     * The unlocked check skips the lock once the instance exists, and the second check inside the
     * lock stops two threads that both saw null from building two instances.
     */
    public static NativeVideoDataManager getmInstance() {
        if (mInstance == null) {
            synchronized (NativeVideoDataManager.class) {
                if (mInstance == null) {
                    mInstance = new NativeVideoDataManager();
                }
            }
        }
        return mInstance;
    }

    public void onClose() {
        curPageNum = -2;
    }

    
    public int getCurPageNumForVideo() {
        return curPageNum;
    }

    public ShortVideoInfo.ShortVideoAttr getShortVideoAttr() {
        return shortVideoAttr;
    }

    
    /**
     * The key is listener.toString().hashCode(), so registering again under a key already present
     * replaces the earlier listener, and a null listener throws NullPointerException. Each
     * register and unregister method locks on the class object.
     */
    public void registerNetData(INativeDataCallback listener) {
        synchronized (NativeVideoDataManager.class) {
            if (mListListener == null) {
                mListListener = new SparseArray<>();
            }
            mListListener.put(listener.toString().hashCode(), listener);
        }
    }

    
    /**
     * hash must be the key registerNetData computed, listener.toString().hashCode(); an unknown
     * key leaves the array unchanged.
     */
    public void unRegisterNetData(int hash) {
        synchronized (NativeVideoDataManager.class) {
            if (mListListener != null) {
                mListListener.remove(hash);
            }
        }
    }

    
    /**
     * Unlike registerNetData, the caller picks the key and must pass the same hash to
     * unRegisterNotifySelect; a repeated hash replaces the earlier listener.
     */
    public void registerNotifySelect(int hash, INotifySelectEpisodeListener listener) {
        synchronized (NativeVideoDataManager.class) {
            if (mNotifyListener == null) {
                mNotifyListener = new SparseArray<>();
            }
            mNotifyListener.put(hash, listener);
        }
    }

    
    public void unRegisterNotifySelect(int hash) {
        synchronized (NativeVideoDataManager.class) {
            if (mNotifyListener != null) {
                mNotifyListener.remove(hash);
            }
        }
    }

    /**
     * The array is created even when card is null, but a null card is not stored. The key is
     * card.toString().hashCode(), which unRegisterCard computes again from the same card.
     */
    public void registerCard(IViewCard card) {
        synchronized (NativeVideoDataManager.class) {
            if (mCardList == null) {
                mCardList = new SparseArray<>();
            }
            if (card != null) {
                mCardList.put(card.toString().hashCode(), card);
            }
        }
    }

    
    public void unRegisterCard(IViewCard card) {
        synchronized (NativeVideoDataManager.class) {
            if (card != null) {
                if (mCardList != null) {
                    mCardList.remove(card.toString().hashCode());
                }
            }
        }
    }

    /**
     * Visits cards in ascending key order without taking the class lock. With isSingle true it
     * stops after the first non-null card, so at most one card runs the action; a null or empty
     * card array means the action never runs.
     */
    public void runCard(Action1<IViewCard> action1,boolean isSingle) {
        if (mCardList != null && mCardList.size() > 0) {
            for (int i = 0; i < mCardList.size(); i++) {
                int key = mCardList.keyAt(i);
                IViewCard card = mCardList.get(key);
                if (card != null) {
                    action1.invoke(card);
                    if(isSingle){
                        return;
                    }
                }
            }
        }
    }

    
    /**
     * Builds a new list by joining each page's video_info in ascending key order; pages that are
     * null or have no videos add nothing, and with no pages the result is empty.
     */
    public List<IqiyiAlbumInfo.IqiyiVideoInfo> getAllVideoInfo() {
        List<IqiyiAlbumInfo.IqiyiVideoInfo> videoInfos = new ArrayList<>();
        if (mMapInfo != null && mMapInfo.size() > 0) {
            for (int i1 = 0; i1 < mMapInfo.size(); i1++) {
                int k = mMapInfo.keyAt(i1);
                IqiyiAlbumInfo info = mMapInfo.get(k);
                if (info != null) {
                    if (info.video_info != null && info.video_info.size() > 0) {
                        videoInfos.addAll(info.video_info);
                    }
                }
            }
        }
        return videoInfos;
    }

    /**
     * Returns the live array rather than a copy, so callers see later changes and releaseData's
     * clearing; the result may be null.
     */
    public synchronized SparseArray<IqiyiAlbumInfo> getMapInfo() {
        return mMapInfo;
    }

    
    /**
     * Takes the first usable source in order: itemTotalNumber, then
     * video_lib_meta.total_video_count, then the last listed video's playedNumber, which is
     * returned even when it is 0 as long as that video is non-null. Only when none applies does it
     * fall through to getAllNum, which also updates mInfo and mUpdateNumber; a null info gives 0.
     * Example: itemTotalNumber 0, total_video_count 0 and a last video with playedNumber 12 give
     * 12.
     */
    public int getVideoAllEp(AlbumInfo.AlbumDocInfo info) {
        if (info != null) {
            if (info.itemTotalNumber > 0) {
                return info.itemTotalNumber;
            }
            if (info.video_lib_meta != null && info.video_lib_meta.total_video_count > 0) {
                return info.video_lib_meta.total_video_count;
            }
            if (info.videoinfos != null && info.videoinfos.size() > 0) {
                AlbumInfo.VideoInfo video = info.videoinfos.get(info.videoinfos.size() - 1);
                if (video != null) {
                    return video.playedNumber;
                }
            }
        }
        return info == null ? 0 : getAllNum(info);
    }

    
    /**
     * With a video list, returns the last video's playedNumber. With no list it calls getAllNum to
     * refresh mUpdateNumber and returns that. A null info, or a null last video, returns whatever
     * mUpdateNumber holds from an earlier call.
     */
    public int getUpdateEp(AlbumInfo.AlbumDocInfo info) {
        if (info != null && info.videoinfos != null && info.videoinfos.size() > 0) {
            AlbumInfo.VideoInfo video = info.videoinfos.get(info.videoinfos.size() - 1);
            if (video != null) {
                return video.playedNumber;
            }
        } else if (info != null) {
            // The result is discarded; the call is made only to set mUpdateNumber from the
            // metadata.
            getAllNum(info);
        }
        return mUpdateNumber;
    }

    
    /**
     * info must not be null. The result is true only when metadata exists and reports zero total
     * videos; missing metadata gives false.
     */
    public boolean isUpdatingVideo(AlbumInfo.AlbumDocInfo info) {
        return info.video_lib_meta != null && info.video_lib_meta.total_video_count == 0;
    }

    
    /**
     * Counts episodes and records state: it stores info in mInfo and sets mUpdateNumber from the
     * last video's playedNumber or from the metadata's update strategy. A span from the first to
     * the last playedNumber wins when both are positive and the last is larger: first 3 and last
     * 10 give 10 - 3 + 1 = 8, with mUpdateNumber 10. Otherwise the count comes from the metadata
     * or itemTotalNumber, and falls back to mUpdateNumber when that count is 0. info must not be
     * null.
     */
    public int getAllNum(AlbumInfo.AlbumDocInfo info) {
        mInfo = info;
        int startNum = 0, endNum = 0;
        if (info.videoinfos != null && info.videoinfos.size() > 0) {
            AlbumInfo.VideoInfo video0 = info.videoinfos.get(0);
            AlbumInfo.VideoInfo video1 = info.videoinfos.get(info.videoinfos.size() - 1);
            if (video0 != null && video0.playedNumber > 0) {
                startNum = video0.playedNumber;
            }
            if (video1 != null && video1.playedNumber > 0) {
                endNum = video1.playedNumber;
                mUpdateNumber = endNum;
            }
            // A startNum of 0 means the first entry had no usable number, so the span is skipped
            // and the metadata path runs; equal first and last numbers also take that path.
            if (endNum > startNum && startNum != 0) {
                return endNum - startNum + 1;
            }
        }
        int num = 0;
        if (info.video_lib_meta != null) {
            String key = info.video_lib_meta.filmtv_update_strategy;
            // Overwrites any mUpdateNumber set from the video list; a non-numeric strategy gives
            // 0.
            mUpdateNumber = Utils.isNumeric(key) ? Integer.parseInt(key) : 0;
            int count = info.video_lib_meta.total_video_count;
            // A metadata total of zero falls back to itemTotalNumber.
            if (count == 0) {
                count = info.itemTotalNumber;
            }
            num = count;
        } else {
            num = info.itemTotalNumber;
        }
        mItemTotalNumber = num;
        // Last resort: with no count anywhere, the update number serves as the total. Example: no
        // list, total_video_count 0, itemTotalNumber 0 and strategy "24" return 24.
        if (mItemTotalNumber == 0) {
            mItemTotalNumber = mUpdateNumber;
            num = mUpdateNumber;
        }

        return num;
    }

    public int getmUpdateNumber() {
        return mUpdateNumber;
    }

    public int getmRealVideoNum() {
        return mRealVideoNum;
    }

    public void setmRealVideoNum(int mRealVideoNum) {
        this.mRealVideoNum = mRealVideoNum;
    }

    /**
     * Serves a cached non-empty list on the main thread; otherwise it fetches 40 items on a
     * ThreadExecutorManager worker. action receives the list, or an empty list on an error code,
     * on empty data or on a transport failure; empty results are not cached, so those entity ids
     * are fetched again on each call.
     */
    public void requestShortVideoList(final String entityId, final Action1<List<ShortVideoInfo>> action) {
        if (entityId != null
                && mCacheShortList != null
                && mCacheShortList.containsKey(entityId)) {
            List<ShortVideoInfo> cacheList = mCacheShortList.get(entityId);
            if (cacheList != null && !cacheList.isEmpty()) {
                // Off the main thread, the cache hit is posted through mMainHandler and this
                // method runs again on the main thread, so a cached result reaches action there.
                if (!Utils.checkRuningMainThread()) {
                    mMainHandler.send(4, new Action1<Integer>() {
                        @Override
                        public void invoke(Integer integer) {
                            requestShortVideoList(entityId, action);
                        }
                    });
                    return;
                }
                if (action != null) {
                    action.invoke(cacheList);
                }
                LogUtil.i("request short video list has cache entityId:"
                        + entityId
                        + " list:"
                        + cacheList.size());
                return;
            }
        }
        // Also reached after releaseData, because a null cache skips the lookup above.
        ThreadExecutorManager.getmInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("qipuId", entityId);
                map.put("count", "40");
                ApiServiceManager.getmInstance().getShortVideoList(map, true, new Callback<ShortVideoInfo>() {
                    @Override
                    public void onResponse(Call<ShortVideoInfo> call, Response<ShortVideoInfo> response) {
                        // A failed HTTP status or a missing body leads to no call, not even of
                        // action.
                        if (response != null
                                && response.isSuccessful()
                                && response.body() != null) {
                            ShortVideoInfo info = response.body();
                            // All handling, caching included, happens only when action is
                            // non-null.
                            if (action != null) {
                                // Any code other than this success code goes to onFailure, which
                                // hands action an empty list.
                                if (!"NDSG00000".equals(info.code)) {
                                    onFailure(null, new Throwable("code is " + info.code));
                                    return;
                                }
                                List<ShortVideoInfo> list = info.data;
                                // Empty data is reported as a fresh empty list and is not cached,
                                // so the next call fetches again.
                                if (list == null || list.isEmpty()) {
                                    action.invoke(new ArrayList<ShortVideoInfo>());
                                    return;
                                }
                                // action runs before shortVideoAttr and the cache are set, so code
                                // inside it that reads getShortVideoAttr sees the previous value.
                                action.invoke(list);
                                shortVideoAttr = info.attribute;
                                if (mCacheShortList != null) {
                                    mCacheShortList.put(entityId, list);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ShortVideoInfo> call, Throwable t) {
                        // A non-null action gets an empty list rather than null on every failure.
                        if (action != null) {
                            action.invoke(new ArrayList<ShortVideoInfo>());
                        }
                        LogUtil.e(t.getMessage(), t);
                    }
                });
            }
        });
    }

    private void callListener(boolean isSuccess, boolean hasNext, int pageNo) {
        if (mListListener != null) {
            for (int j = 0; j < mListListener.size(); j++) {
                int k = mListListener.keyAt(j);
                INativeDataCallback callback = mListListener.get(k);
                if (callback != null) {
                    if (isSuccess) {
                        if (mMapInfo == null) {
                            mMapInfo = new SparseArray<>();
                        }
                        callback.onResponseSuccessData(mMapInfo, hasNext, pageNo);
                    } else {
                        callback.onResponseFailData(mInfo, "", mMapInfo, hasNext, pageNo);
                    }
                }
            }
        }
    }

    /**
     * Relays the selection to each registered notify listener in ascending key order without
     * locking; because the manager implements the listener interface, it can be passed wherever a
     * single listener is expected.
     */
    @Override
    public void notifySelectEpisode(int pageNum, IqiyiAlbumInfo.IqiyiVideoInfo curInfo, IqiyiAlbumInfo.IqiyiVideoInfo nextInfo, boolean isSelectAdd, String tvId, String url, boolean isAutoPlay) {
        if(mNotifyListener!=null&&mNotifyListener.size()>0){
            for (int i = 0; i < mNotifyListener.size(); i++) {
                int key = mNotifyListener.keyAt(i);
                INotifySelectEpisodeListener listener = mNotifyListener.get(key);
                if(listener!=null){
                    listener.notifySelectEpisode(pageNum,curInfo,nextInfo,isSelectAdd,tvId,url,isAutoPlay);
                }
            }
        }
    }

    /**
     * Clearing mInstance makes the next getmInstance create a fresh manager; anyone still holding
     * this object keeps a cleared one whose cache, fail map and handler are null.
     */
    @Override
    public synchronized void releaseData() {
        mInstance = null;
        if (mListListener != null) {
            mListListener.clear();
        }
        if (mMapInfo != null) {
            mMapInfo.clear();
        }
        mMapInfo = null;
        curPageNum = -2;
        if (mNotifyListener != null) {
            mNotifyListener.clear();
        }
        if(mMainHandler!=null){
            mMainHandler.removeMsg(0);
        }
        if (mCacheShortList != null) {
            mCacheShortList.clear();
        }
        mCacheShortList = null;
        if(mCardList!=null){
            // Each card releases its own data before the card array is emptied, since runCard
            // walks mCardList; isSingle false visits every card.
            runCard(new Action1<IViewCard>() {
                @Override
                public void invoke(IViewCard iViewCard) {
                    iViewCard.releaseData();
                }
            },false);
            mCardList.clear();
        }
        if(mFailCountMap!=null){
            mFailCountMap.clear();
            mFailCountMap = null;
        }
        // Nulling the handler goes with nulling the cache: with no cache, requestShortVideoList
        // never reaches the mMainHandler.send path.
        mMainHandler = null;
    }


    /**
     * 请求数据类
     */
    public static class RequestBuilder {
        private String qipuId;
        private String tvId;
        private String docId;
        private String vurl;
        private String year;
        private String site;
        /**
         * -1 means no page, and getMapKey ignores any page that is not positive; pageSize defaults
         * to 50.
         */
        private int pageNo = -1;
        private int pageSize = 50;

        /**
         * 爱奇艺站点用 qipuId，其它站点用 docId
         *
         * @param qipuId  专辑id
         * @param site 站点
         */
        private RequestBuilder(String qipuId, String site) {
            if (isIqiyi(site)) {
                this.qipuId = qipuId;
            } else {
                this.docId = qipuId;
            }
            this.site = site;
        }

        /**
         * 带年份的请求数据类
         *
         * @param qipuId  专辑id
         * @param year 年份
         * @param site 站点type
         */
        private RequestBuilder(String qipuId, String year, String site) {
            if (isIqiyi(site)) {
                this.qipuId = qipuId;
            } else {
                this.docId = qipuId;
            }
            this.year = year;
            this.site = site;
        }

        /**
         * Exact, case-sensitive match; any other site, null included, counts as non-iqiyi and
         * routes the id to docId.
         */
        private boolean isIqiyi(String site) {
            return "iqiyi".equals(site);
        }

        private RequestBuilder() {

        }

        /**
         * 创建爱奇艺剧集请求数据类
         *
         * @param qipuId  专辑id
         * @return RequestBuilder
         */
        public static RequestBuilder createBuilderTelForIqiyi(String qipuId) {
            return new RequestBuilder(qipuId, "iqiyi");
        }

        /**
         * 创建爱奇艺综艺请求数据类
         *
         * @param qipuId  专辑id
         * @param year 年份
         * @return RequestBuilder
         */
        public static RequestBuilder createBuilderVarietyForIqiyi(String qipuId, String year) {
            return new RequestBuilder(qipuId, year, "iqiyi");
        }

        /**
         * 创建其它站点剧集请求数据类
         *
         * @param docId 专辑id
         * @param site 站点
         * @return RequestBuilder
         */
        public static RequestBuilder createBuilderTelForWeb(String docId, String site) {
            return new RequestBuilder(docId, site);
        }

        /**
         * @param cid    分类id
         * @param qipuId 专辑id
         * @param year 年份
         * @param site 站点
         * @return RequestBuilder
         */
        public static RequestBuilder createBuilderVarietyForWeb(String cid, String qipuId, String year, String site) {
            return new RequestBuilder(qipuId, year, site);
        }

        /**
         * @return RequestBuilder
         */
        public static RequestBuilder createBuilder() {
            return new RequestBuilder();
        }

        public String getQipuId() {
            return qipuId;
        }

        public RequestBuilder setQipuId(String qipuId) {
            this.qipuId = qipuId;
            return this;
        }

        public String getTvId() {
            return tvId;
        }

        public RequestBuilder setTvId(String tvId) {
            this.tvId = tvId;
            return this;
        }

        public String getDocId() {
            return docId;
        }

        public RequestBuilder setDocId(String docId) {
            this.docId = docId;
            return this;
        }

        public String getVurl() {
            return vurl;
        }

        public RequestBuilder setVurl(String vurl) {
            this.vurl = vurl;
            return this;
        }

        public int getPageNo() {
            return pageNo;
        }

        public RequestBuilder setPageNo(int pageNo) {
            this.pageNo = pageNo;
            return this;
        }

        public int getPageSize() {
            return pageSize;
        }

        public RequestBuilder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public String getYear() {
            return year;
        }

        public RequestBuilder setYear(String year) {
            this.year = year;
            return this;
        }

        public String getSite() {
            return site;
        }

        public RequestBuilder setSite(String site) {
            this.site = site;
            return this;
        }

        /**
         * Picks the int key for a result. With no year, a positive pageNo is the key (page 3 gives
         * 3). A four-character year is parsed as the key. Anything else gives -1. A four-character
         * year that is not all digits makes parseInt throw NumberFormatException.
         */
        public int getMapKey() {
            if (Utils.isEmptyOrNull(year)) {
                if (pageNo > 0) {
                    return pageNo;
                }
            } else if (year.length() == 4) {
                return Integer.parseInt(year);
            }
            return -1;
        }
    }

    /**
     * Receivers for paged episode results: success gets the page array, while failure also gets
     * the album document and a next-page URL string.
     */
    public interface INativeDataCallback {
        void onResponseSuccessData(SparseArray<IqiyiAlbumInfo> mapInfo, boolean hasNext, int pageNo);

        void onResponseFailData(AlbumInfo.AlbumDocInfo doc, String nextPageUrl, SparseArray<IqiyiAlbumInfo> mapInfo, boolean hasNext, int pageNo);
    }

}
