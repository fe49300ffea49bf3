/*
 * Keeps a local watch-history database in step with a remote history service, and builds the short
 * "continue watching" list for the main screen. Work is queued on the shared executor:
 * syncOnceData runs one-time row migrations, downloadIqiyiHistory fetches remote records that
 * insertDataSql writes locally and then deduplicates, and updateIqiyiHistory uploads progress and
 * keeps failed uploads in a fail table that each later upload call retries.
 * showMainHistoryDataForIqiyi fetches a recommendation list, stores its first ten items in
 * mRecListData and can hand them to the one registered action on the main thread. A
 * tvid-to-next-title map is loaded from preferences in the constructor and written back whenever
 * it gains an entry and on releaseData, which also drops the singleton.
 */
package common.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Pair;
import android.util.SparseArray;

import common.interfaces.IClosable;
import common.utils.generic.Action1;
import common.utils.generic.Action2;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DatabaseHelper;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.history.model.BaseIqiyiHistoryInfo;
import module.history.model.CastVideoData;
import module.history.model.Data;
import module.history.model.HistoryRecommendData;
import module.history.model.IqiyiNotloginHistroyInfo;
import module.web.activity.VideoNativeDetailActivity;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;
import module.web.model.IqiyiHistroyInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.iqiyi.login.QiyiLoginManager;

/**
 * Process-wide singleton. After releaseData sets instance to null, the next getInstance call
 * builds a fresh manager, which reloads the next-title map from preferences and takes the executor
 * again.
 */
public class HistoryUpdateManager implements IClosable{

    private final String TAG = HistoryUpdateManager.class.getSimpleName();
    /**
     * A zero-length array used only as the monitor in syncOnceData, so two queued sync tasks never
     * run the migrations at the same time, and the second one sees the flags the first has saved.
     */
    private byte [] mLock = new byte[0];
    /**
     * Album cache keyed by docId, filled only by findEpsiodForInfo. It is cleared before each put,
     * so it holds at most one album, the one looked up most recently.
     */
    private Map<String, IqiyiAlbumInfo> albumInfoMap = new HashMap<>();
    /**
     * When this is null, every method that queues work returns at once and does nothing, with no
     * callback invoked.
     */
    private ThreadExecutorManager mExecutor;
    /**
     * Positions 0 to 9 of the recommendation list. filterHistory replaces the whole array rather
     * than changing it in place, and sendAction(true) swaps in an empty one.
     */
    private SparseArray<CastVideoData> mRecListData = new SparseArray<>();
    /**
     * The single receiver of the list; addActionHistory replaces any earlier receiver. sendAction
     * only invokes it on the main thread and skips it when it is null.
     */
    private Action1<SparseArray<CastVideoData>> mMainShowAction;
    /**
     * Fallback next-episode titles keyed by tvid. insertDataSql reads from it only when the local
     * database has no next title for the record.
     */
    private Map<String, String> mTvidNextTitleMap;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile HistoryUpdateManager instance;

    /**
     * The unlocked first check keeps the common path free of locking; the second check, inside the
     * class lock, stops two threads that both saw null from building two managers.
     */
    public static HistoryUpdateManager getInstance() {
        if (instance == null) {
            synchronized (HistoryUpdateManager.class) {
                if (instance == null) {
                    instance = new HistoryUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * The stored preference object is used only if it is a Map; anything else, including nothing
     * stored, starts an empty map. The cast is unchecked, so keys and values are taken to be
     * strings.
     */
    private HistoryUpdateManager() {
        mExecutor = ThreadExecutorManager.getmInstance();
        Object o = PreferenceUtil.getmInstance().getObject("history_tvid_next_title");
        if (o instanceof  Map) {
            mTvidNextTitleMap = (Map<String, String>) o;
        } else {
            mTvidNextTitleMap = new HashMap<>();
        }
    }

    /**
     * Returns the array currently held. A caller that keeps it will not see the new array that a
     * later filterHistory or sendAction(true) puts in place.
     */
    public SparseArray<CastVideoData> getmRecListData() {
        return mRecListData;
    }

    /**
     * The first title stored for a tvid wins: a later call for the same tvid is ignored, as is a
     * call with a null or empty tvid or title. Each accepted entry rewrites the whole map to
     * preferences.
     */
    public void setTvidForNextTitle(String tvid, String nextTitle) {
        LogUtil.i("save tvid :" + tvid + " nextTitle:" + nextTitle);
        if (!Utils.isEmptyOrNull(tvid)
                && !Utils.isEmptyOrNull(nextTitle) && !mTvidNextTitleMap.containsKey(tvid)) {
            mTvidNextTitleMap.put(tvid, nextTitle);
            PreferenceUtil.getmInstance().saveObjectData("history_tvid_next_title",
                    mTvidNextTitleMap);
        }
    }

    /**
     * Queues both one-time migrations in a single task. Record dates are converted first, then the
     * two history tables are cleared. A flag is saved only after its step returns, so a step that
     * throws leaves its flag unchanged and runs again on the next call.
     */
    public void syncOnceData() {
        if (mExecutor == null) {
            return;
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "start time: " + System.currentTimeMillis());
                synchronized (mLock) {

                    // While the boolean flag is unset, stored record_date values may still be
                    // milliseconds; after conversion they are seconds, the unit isLessDay compares
                    // against.
                    if(!PreferenceUtil.getmInstance().getBooleanData("change_history_record_data")) {
                        changeRecordTimeForHistory();
                        PreferenceUtil.getmInstance().saveBooleanData("change_history_record_data", true);
                    }
                    // This flag reads true until the deletion has run once; it is then set to
                    // false so later syncs skip the deletion.
                    if (PreferenceUtil.getmInstance().getFirstDeleteRepeatedData()) {
                        LogUtil.e(TAG, "app update 5.0 delete history Database........");
                        Utils.deleteCastHistory();
                        Utils.deleteFailServiceHistory();
                        PreferenceUtil.getmInstance().setFirstDeleteRepeatedData(false);
                    }
                }
            }
        });
    }

    public void addActionHistory(Action1<SparseArray<CastVideoData>> action) {
        mMainShowAction = action;
    }

    /**
     * The fetch inside filterHistory is a blocking network call, so it is queued on the executor
     * instead of running on the caller's thread. isSend decides whether the listener is told once
     * the list is ready.
     */
    public void showMainHistoryDataForIqiyi(final int count, final boolean isSend) {
        if (mExecutor == null) {
            return;
        }

        mExecutor.execute(() -> {
            filterHistory(isSend);
        });
    }

    /**
     * Off the main thread, this posts itself to the main thread through MainHandleUtil and runs
     * again there with false, so mMainShowAction is always invoked on the main thread. isRemove
     * first swaps in an empty array, so the listener receives an empty list. The posted run reads
     * mRecListData when it executes, not when it was posted.
     */
    private void sendAction(boolean isRemove) {
        if (isRemove) {
            mRecListData = new SparseArray<>();
        }
        if (!Utils.checkRuningMainThread()) {
            // Every post uses the same key, the hash of this class's simple name; how repeated
            // posts with that key are handled is up to MainHandleUtil.
            MainHandleUtil.getInstance().send(HistoryUpdateManager.class.getSimpleName().hashCode(), new Action1<Integer>() {
                @Override
                public void invoke(Integer integer) {
                    sendAction(false);
                }
            });
        } else {
            if (mMainShowAction != null) {
                mMainShowAction.invoke(mRecListData);
            }
        }

    }

    /**
     * Blocks on the network through createGoonIqiyiVideosList, so it must run off the main thread.
     * The list is copied in its server order and capped at ten entries. For example, 14 items give
     * keys 0 to 9, and an empty or failed fetch gives an empty array.
     */
    private void filterHistory(boolean isSend) {
        List<CastVideoData> castVideoDataList = createGoonIqiyiVideosList();
        SparseArray<CastVideoData> tmpRecListData = new SparseArray<>();
        for (int i = 0; i < castVideoDataList.size(); i++) {
            final CastVideoData castVideoData = castVideoDataList.get(i);
            // With this check the loop stops after index 9, so at most ten items go into the
            // array.
            if (i >= 10) {
                break;
            }
            tmpRecListData.put(i, castVideoData);
        }

        // The array is fully built before it is assigned, so a reader never sees a partly filled
        // list.
        mRecListData = tmpRecListData;

        if (isSend) {
            sendAction(false);
        }
    }

     /**
      * An item passes only if every chained rule passes. The && evaluation stops at the first
      * failing rule, which matters because filterForRule4 can rewrite a stored preference: it runs
      * only for items that already passed rules 1 and 2.
      */
     public boolean isGoonData(CastVideoData castVideoData) {
        return filterForRule1(castVideoData)
                && filterForRule2(castVideoData)
                && filterForRule4(castVideoData)
                && filterForRule5(castVideoData);
    }

    // rule1
    // siteId is iqiyi and either the video is finished with a next tvid,
    // or 0 <= progress*100/timeLength <= 80
    private boolean filterForRule1(CastVideoData itemData){
        // Any other siteId, including null, fails this rule at once.
        boolean isOldSite = itemData.siteId != null &&
                itemData.siteId.equals("iqiyi");
        if (isOldSite) {
            // per is an out parameter filled by Utils.getPercentByArg. The rule passes when per[0]
            // is 3 and nextTvid is present and not "0", or when the whole percent is between 0 and
            // 80. Example: progress 1200 of 1800 gives 66 and passes; 1500 of 1800 gives 83 and
            // passes only through the first condition.
            int per[] = new int[1];
            Utils.getPercentByArg(itemData.progress, itemData.timeLength, per);
            // calculatePer returns -1 for non-numeric input, which the p1 > -1 test rejects.
            int p1 = calculatePer(itemData.progress, itemData.timeLength);
            boolean condition = (per[0] == 3 && (!Utils.isEmptyOrNull(itemData.nextTvid)
                    && !"0".equals(itemData.nextTvid)))
                    || (p1 > -1 && p1 <= 80);
            if (condition) {
                LogUtil.i("add item to continueDatas arraylist");
                return true;
            }
        }
        return false;
    }

    // rule2
    // channelId 2|3|4|15: shown when past the first episode or at least 15% into it
    // channelId 1: shown when recorded within 7 days
    // channelId 6: shown unless under 15% and mpd equals releaseDate
    private boolean filterForRule2(CastVideoData itemData){
        // A non-numeric playOrder counts as 0, which never passes the episodic case. Example:
        // playOrder 1 at 10 percent is hidden, playOrder 1 at 20 percent is shown, and playOrder 3
        // is shown at any progress. A channelId not listed, null or empty gives false.
        boolean isShow = false;
        String channelId = itemData.channelId;

        int playOrder = Utils.isNumeric(itemData.playOrder) ?
                Integer.parseInt(itemData.playOrder) : 0;
        if (!Utils.isEmptyOrNull(channelId)) {
            int p1 = calculatePer(itemData.progress, itemData.timeLength);
            switch (channelId) {
                case "2":
                case "3":
                case "4":
                case "15":
                    if ((p1 >= 15 && 1 == playOrder) || playOrder > 1) {
                        isShow = true;
                    }
                    break;
                case "1":
                    // recordDate is a long turned into text so isLessDay can check it is numeric;
                    // it must be in seconds for the seven-day window to hold.
                    isShow = isLessDay(itemData.recordDate + "", 7);
                    break;
                case "6":
                    // mpd is an int, so it is turned into text before being compared with the
                    // releaseDate string.
                    boolean equal = (itemData.mpd + "").equals(itemData.releaseDate);
                    if (!(p1 < 15 && equal)) {
                        isShow = true;
                    }
                    break;
            }
        }

        return isShow;
    }

    /**
     * Works in seconds: the stored date is subtracted from the current epoch second and compared
     * with day * 86400. Example: day 7 allows up to 604800 seconds, so a record 600000 seconds old
     * passes. A date in the future gives a negative gap and also passes; an empty, null or
     * non-numeric date gives false.
     */
    private boolean isLessDay(String recordDate, int day) {
        if (!Utils.isEmptyOrNull(recordDate) && Utils.isNumeric(recordDate)) {
            try {
                long dRecordDate = System.currentTimeMillis() / 1000 - Long.valueOf(recordDate); //秒

                if (dRecordDate <= day * 24 * 60 * 60) {
                    return true;
                }
                return false;
            } catch (Exception ex) {
                LogUtil.e(ex.getMessage(), ex);
            }
        }

        return false;
    }

    // rule3
    //channelId == 2|3|4|15, 对应 mpd - playOrder <= 6&&  allSet - mpd > 0 && 看完记录与现在间隔不超过14天
    private boolean filterForRule3(CastVideoData itemData){
        // Example for an episodic channel: mpd 10, playOrder 5 and allSet 20 pass the first two
        // tests, so the item shows if it was recorded within 14 days. With playOrder 3 the gap is
        // 7 and the item is hidden; with allSet equal to mpd it is hidden too.
        boolean isShow = false;
        String channelId = itemData.channelId;

        int playOrder = Utils.isNumeric(itemData.playOrder) ?
                Integer.parseInt(itemData.playOrder) : 0;
        if (!Utils.isEmptyOrNull(channelId)) {

            switch (channelId) {
                case "2":
                case "3":
                case "4":
                case "15":
                    // Both parts must hold: allSet must be positive and larger than mpd.
                    boolean isFinish = (itemData.allSet > itemData.mpd && itemData.allSet > 0);
                    // The gap mpd - playOrder must be from 1 to 6 inclusive; a zero or negative
                    // gap fails.
                    boolean isNext = itemData.mpd - playOrder <= 6 && itemData.mpd - playOrder > 0;
                    if (isNext && isFinish && isLessDay(itemData.recordDate + "", 14)) {
                        isShow = true;
                    }
                    break;
            }
        }

        return isShow;
    }

    // rule4
    private boolean filterForRule4(CastVideoData itemData) {
        // The preference holds entries made of albumId followed by recordDate, each ending with
        // "|". A stored entry for this exact album and date hides the item. An entry for the same
        // album with another date is cut out and the string saved again, and the item is shown.
        // Example: "A1100|B2200|" with albumId A1 and date 150 becomes "B2200|". Matching uses
        // plain substring search.
        String id_str = PreferenceUtil.getmInstance().getStrData("history_not_follow");
        if (!Utils.isEmptyOrNull(id_str) && itemData != null) {
            if (id_str.contains(itemData.albumId)) {
                if (id_str.contains(itemData.albumId + itemData.recordDate)) {
                    return false;
                } else {
                    int flag1 = id_str.indexOf(itemData.albumId);
                    String sub = "";
                    if (flag1 > -1) {
                        sub = id_str.substring(flag1);
                        // If no "|" follows the albumId, nothing is cut and the preference stays
                        // as it is.
                        int flag2 = sub.indexOf("|");
                        if (flag2 > -1) {
                            sub = sub.substring(0, flag2 + 1);
                            id_str = id_str.replace(sub, "");
                            PreferenceUtil.getmInstance().saveStrData("history_not_follow", id_str);
                        }
                    }
                }
            }
        }

        return true;
    }

    // rule5
    private boolean filterForRule5(CastVideoData itemData){
        boolean isShow = false;

        // timeLength must be an integer string: Integer.valueOf throws on empty or non-numeric
        // text, and the exception leaves this method. A length under 1200 sets the flag.
        boolean isVip = 20 * 60 > Integer.valueOf(itemData.timeLength);

        // Hidden only when the length is under 1200 and ctype or vtype equals 2. Example: ctype 2
        // with length 900 is hidden; ctype 2 with length 1500 is shown.
        if(!((itemData.ctype == 2 && isVip) ||
                (itemData.vtype == 2 && isVip))){
            isShow = true;
        }

        return isShow;
    }

    /**
     * Runs the Call held in the pair's second field with execute(), which blocks the current
     * thread. A null Call, a failed or empty response, or any exception all give an empty list, so
     * callers never receive null.
     */
    public List<CastVideoData> createGoonIqiyiVideosList(){
        final Pair baseApiHistoryBaseReqPair = ApiServiceManager.getmInstance().getRecommendHistoryData();

        if (baseApiHistoryBaseReqPair.second != null) {
            try {
                Response response = ((Call) baseApiHistoryBaseReqPair.second).execute();
                if (response != null && response.body() != null && response.isSuccessful()) {
                    return createGoonVideoList((HistoryRecommendData) response.body());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Items are built only when the response code equals the constant tested below; any other code
     * or a null body gives an empty list. Each Data item is converted along with its index as
     * text, so server order is kept.
     */
    private List<CastVideoData> createGoonVideoList(HistoryRecommendData historyRecommendData) {
        List<CastVideoData> continueDatas = new ArrayList<>();
        if (historyRecommendData == null) {
            return continueDatas;
        }

        if ("NDSG00000".equals(historyRecommendData.getCode())) {
            List<Data> dataList = historyRecommendData.getData();
            if (dataList != null && !dataList.isEmpty()) {
                for(int i=0; i<dataList.size(); i++){
                    continueDatas.add(CastVideoData.createIt(dataList.get(i), i + ""));
                }
            }
        }

        return continueDatas;
    }

    /**
     * Truncates toward zero: 1200 over 1800 is 66.67, giving 66. If both strings pass
     * Utils.isNumeric and timeLen is zero, float division yields Infinity, which the cast turns
     * into Integer.MAX_VALUE, or NaN for 0 over 0, which becomes 0. Non-numeric input gives -1.
     */
    private int calculatePer(String progress, String timeLen) {
        if (Utils.isNumeric(progress) && Utils.isNumeric(timeLen)) {
            return (int)
                    (Float.parseFloat(progress) / Float.parseFloat(timeLen) * 100);
        }
        return -1;
    }

    /**
     * Reads the row the cursor is already on; the caller moves it. getColumnIndexOrThrow throws if
     * a column is missing. On any exception, if row_id was already read, that row is deleted from
     * every table through Utils.deleteHistoryByRowId, and null is returned so the caller can skip
     * it.
     */
    public CastVideoData getDataFromDatabase(Cursor c) {
        CastVideoData data = null;
        try {
            data = new CastVideoData();
            data.id = c.getString(c
                    .getColumnIndexOrThrow("row_id"));
            data.title = c.getString(c
                    .getColumnIndexOrThrow("title"));
            data.videoUrl = c.getString(c
                    .getColumnIndexOrThrow("video_url"));
            data.recordDate = c.getLong(c
                    .getColumnIndexOrThrow("record_date"));
            data.imageUrl = c.getString(c
                    .getColumnIndexOrThrow("image_url"));
            data.timeLength = c.getString(c
                    .getColumnIndexOrThrow("time_length"));
            data.releaseDate = c.getString(c
                    .getColumnIndexOrThrow("release_date"));
            data.siteId = c.getString(c
                    .getColumnIndexOrThrow("site_id"));
            data.userName = c.getString(c
                    .getColumnIndexOrThrow("user_name"));
            data.progress = c.getString(c
                    .getColumnIndexOrThrow("process"));
            data.docId = c.getString(c
                    .getColumnIndexOrThrow("docId"));
            // The column is read as an int and kept as text, so a NULL column becomes "0".
            data.playOrder = c.getInt(c
                    .getColumnIndexOrThrow("playOrder")) + "";
            data.tvId = c.getString(c
                    .getColumnIndexOrThrow("tvId"));
            data.videoNextUrl = c.getString(c
                    .getColumnIndexOrThrow("videoNextUrl"));
            data.albumTitle = c.getString(c
                    .getColumnIndexOrThrow("albumTitle"));
            data.albumId = c.getString(c
                    .getColumnIndexOrThrow("albumId"));
            data.terminalId = c.getString(c
                    .getColumnIndexOrThrow("terminalId"));
            data.nextTvid = c.getString(c
                    .getColumnIndexOrThrow("nextTvId"));
            data.nextTitle = c.getString(c
                    .getColumnIndexOrThrow("nextTitle"));
            data.nextRdate = c.getString(c
                    .getColumnIndexOrThrow("release_next_date"));
            data.channelId = c.getString(c
                    .getColumnIndexOrThrow("channelId"));
            data.mpd = c.getInt(c.getColumnIndexOrThrow("mpd"));
            data.allSet = c.getInt(c.getColumnIndexOrThrow("allSet"));
            data.albumImgUrl = c.getString(c
                    .getColumnIndexOrThrow("albumImgUrl"));
            data.subTitle = c.getString(c.getColumnIndexOrThrow("subTitle"));
            data.vtype = c.getInt(c.getColumnIndexOrThrow("vtype"));
            data.ctype = c.getInt(c.getColumnIndexOrThrow("ctype"));
            data.contentType = c.getInt(c.getColumnIndexOrThrow("contentType"));
            // Maps the stored boss value: null or empty becomes "", "2" becomes "1", and any other
            // value becomes "0". nextBoss is mapped the same way.
            String boss = c.getString(c.getColumnIndexOrThrow("boss"));
            String nextBoss = c.getString(c.getColumnIndexOrThrow("nextBoss"));
            data.boss = Utils.isEmptyOrNull(boss) ? "" : "2".equals(boss) ? "1" : "0";
            data.nextBoss = Utils.isEmptyOrNull(nextBoss) ? "" : "2".equals(nextBoss) ? "1": "0";

            return data;
        } catch (Exception ex) {
            if (data != null && data.id != null) {
                Utils.deleteHistoryByRowId(data.id, "-1", "all", false);
            }
        }

        return null;
    }

    /**
     * Synchronized on the manager, so the logged-in and logged-out download callbacks cannot
     * interleave their inserts and dedup passes. The response must be successful, have a body and
     * carry the expected code string. The two body types keep their list in different places,
     * handled below.
     */
    public synchronized void insertDataSql(boolean isLogined,Response<? extends BaseIqiyiHistoryInfo> response) {
        if (response != null && response.isSuccessful() && response.body() != null) {
            BaseIqiyiHistoryInfo info = response.body();
            if (info != null && "A00000".equals(info.code)) {
                LogUtil.i("DownloadHistory success data:" + info.toString());
                List datas;
                if (info instanceof IqiyiHistroyInfo) {
                    datas = ((IqiyiHistroyInfo)info).data.records;
                } else {
                    datas = ((IqiyiNotloginHistroyInfo)info).data;
                }
                if (datas != null && !datas.isEmpty()) {
                    try {
                        for(int i=0; i<datas.size(); i++) {
                            try {
                            BaseIqiyiHistoryInfo recordsBean = (BaseIqiyiHistoryInfo) datas.get(i);
                            // Logged-in records are all eligible; logged-out records must carry
                            // one of three listed terminal ids. Every record must also pass
                            // Utils.isShowIqiyiItemForTime for its addtime, which is parsed as a
                            // long and throws on bad text.
                            if (recordsBean != null && (isLogined ||
                                    (recordsBean.terminalId == Integer.valueOf("226").intValue() ||
                                            recordsBean.terminalId == Integer.valueOf("52").intValue() ||
                                            recordsBean.terminalId == Integer.valueOf("11").intValue())) && Utils.isShowIqiyiItemForTime("iqiyi",
                                    Long.parseLong(recordsBean.addtime))) {
                                // Local values for this tvId are preferred; the in-memory
                                // next-title map is used only when the database gives none.
                                String docId = Utils.readDocIdForDatabase(recordsBean.tvId);
                                String nextTitle = Utils.readNextTitleForDatabase(recordsBean.tvId);
                                if (Utils.isEmptyOrNull(nextTitle)) {
                                    nextTitle = mTvidNextTitleMap.get(recordsBean.tvId);
                                }
                                HistoryParamsBuilder paramsBuilder = new HistoryParamsBuilder();
                                IqiyiAlbumInfo.IqiyiVideoInfo infoInfo = new IqiyiAlbumInfo.IqiyiVideoInfo();
                                // The next-episode title falls back to albumName; a nextTvid of 0
                                // gives an empty tv_id, and is_vip is true only when
                                // nextBossStatus is 2.
                                infoInfo.title = Utils.isEmptyOrNull(nextTitle) ? recordsBean.albumName : nextTitle;
                                infoInfo.tv_id = recordsBean.nextTvid == 0 ? "" : recordsBean.nextTvid + "";
                                infoInfo.play_url = recordsBean.nextVideoUrl;
                                infoInfo.is_vip = recordsBean.nextBossStatus == 2;
                                // A videoPlayTime that is empty or "0" is replaced by the full
                                // duration, so such a record is stored as fully watched: play time
                                // "0" with duration "2700" stores progress "2700". An empty
                                // videoOrder means episode 1, channel 6 stores mpd as the year,
                                // and an empty albumId falls back to albumIdQipu.
                                paramsBuilder.setTitle(recordsBean.videoName)
                                        .setVideoUrl(recordsBean.videoUrl)
                                        .setImageUrl(recordsBean.videoImageUrl)
                                        .setSubTitle(recordsBean.subTitle)
                                        .setAlbumImgUrl(recordsBean.albumImageUrl)
                                        .setTimeLength(recordsBean.videoDuration)
                                        .setSiteId("iqiyi")
                                        .setProcess(!Utils.isEmptyOrNull(recordsBean.videoPlayTime) &&
                                                !recordsBean.videoPlayTime.equals("0") ? recordsBean.videoPlayTime :
                                                recordsBean.videoDuration)
                                        .setTvId(Utils.convertIqiyiId(recordsBean.tvId + "", true))
                                        .setDocId(docId)
                                        .setAlbumTitle(recordsBean.albumName)
                                        .setAlbumId(Utils.convertIqiyiId(Utils.isEmptyOrNull(recordsBean.albumId) ?
                                                recordsBean.albumIdQipu : recordsBean.albumId, false))
                                        .setPlayOrder(Utils.isEmptyOrNull(recordsBean.videoOrder) ? 1 :
                                                Integer.parseInt(recordsBean.videoOrder))
                                        .setRecordDate(Long.parseLong(recordsBean.addtime))
                                        .setYear(6 == recordsBean.channelId ? recordsBean.mpd + "" : recordsBean.tvYear + "")
                                        .setNextInfo(infoInfo)
                                        .setBoss(recordsBean.bossStatus + "")
                                        .setChannelId(recordsBean.channelId + "")
                                        .setMpd(recordsBean.mpd)
                                        .setCtype(recordsBean.ctype).setVtype(recordsBean.vtype)
                                        .setAllSet(recordsBean.allSet)
                                        .setContentType(recordsBean.contentType)
                                        .setTerminalId(recordsBean.terminalId + "");

                                Utils.writeLoadIqiyiCastHistory(paramsBuilder);
                            }
                            } catch (NumberFormatException e) {
                                LogUtil.e(e.getMessage(), e);
                            }
                        }

                        // Dedup runs once per batch, after all inserts, removing repeats by album
                        // id, then by doc id, then by name.
                        Utils.deleteRepeatedHistoryByAid();
                        Utils.deleteRepeatedHistoryByDocId();
                        Utils.deleteRepeatedHistoryByName();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(e.getMessage(), e);
                    }
                }
            }
        }
    }

    /**
     * A null or empty progress is sent as "0".
     */
    private void updateHistory(String tvId, String progress, Callback<ResponseBody> callback) {
        if (Utils.isEmptyOrNull(progress)) {
            progress = "0";
        }
        ApiServiceManager.getmInstance().updateIqiyiHistroy(tvId, progress, callback);
    }

    /**
     * Replays server deletes that previously failed, skipping rows with an empty tvId. The local
     * fail row is removed on a success code and also on a network failure, but it stays when the
     * server answers with any other code. The callbacks capture only the tvId string, so they do
     * not depend on the cursor after it is closed.
     */
    public void deleteFailHistory() {
        if (mExecutor == null) {
            return;
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // deleteIqiyiHistory queues each request as another executor task, so this loop
                // only queues the requests and then closes the cursor.
                Cursor c = Utils.readDeleteFailHistory();
                try {
                    if (c != null) {
                        while (c.moveToNext()) {
                            final String tvId = c.getString(
                                    c.getColumnIndexOrThrow("tvId"));
                            if (Utils.isEmptyOrNull(tvId)) {
                                continue;
                            }
                            deleteIqiyiHistory(tvId,
                                    new Callback<BaseIqiyiHistoryInfo>() {
                                        @Override
                                        public void onResponse(Call<BaseIqiyiHistoryInfo> call, Response<BaseIqiyiHistoryInfo> response) {
                                            if (response != null && response.isSuccessful()
                                                    && response.body() != null && "A00000".equals(response.body().code)) {
                                                Utils.deleteFailHistoryForTvid(tvId);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<BaseIqiyiHistoryInfo> call, Throwable t) {
                                            Utils.deleteFailHistoryForTvid(tvId);
                                        }
                                    });
                        }
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }
        });
    }

    /**
     * Parses the body as JSON and compares its code, turned into text, with the expected value; an
     * empty body, a map that is null or a map without a code gives false.
     */
    private boolean isSuccess(String result) {
        boolean isSuccess = false;
        if (!Utils.isEmptyOrNull(result)) {
            Map map = Utils.jsonStrToMap(result);
            if (map != null && map.containsKey("code")) {
                isSuccess = "A00000".equals(map.get("code")+"");
            }
        }
        return isSuccess;
    }

    /**
     * One task does two jobs: it uploads this builder's progress, then retries every row in the
     * upload-fail table. The builder is captured by the callbacks, and a failure changes its
     * recordDate.
     */
    public void updateIqiyiHistory(HistoryParamsBuilder builder) {
        if (mExecutor == null) {
            return;
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {

                LogUtil.d(TAG, "HistoryUpload: isLogined:" + QiyiLoginManager.getInstance().isLogin() + " builder:" + builder.toString());

                // upload Log Info
                updateHistory(builder.tvId, builder.process, new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        boolean isSuccess = false;
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            try {
                                isSuccess = isSuccess(response.body().string());

                                if (isSuccess) {
                                    LogUtil.d(TAG, "HistoryUpload success: true: " + builder.title);
                                }
                            } catch (IOException e) {
                                isSuccess = false;
                                e.printStackTrace();
                            }
                        }
                        // A non-successful response, a missing body, an unreadable body or an
                        // unexpected code all count as failure. The record date is reset to the
                        // current epoch second, the row goes to the fail table for a later retry,
                        // and it is also written to local history.
                        if (!isSuccess) {
                            LogUtil.d(TAG, "HistoryUpload success: false " + builder.title);
                            // upload failed, write to database
                            builder.setRecordDate(System.currentTimeMillis() / 1000);
                            Utils.writeCastUpdateFailHistory(builder);
                            // write to local history
                            Utils.writeLoadIqiyiCastHistory(builder);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.d(TAG, "HistoryUpload success: false " + builder.title);
                        builder.setRecordDate(System.currentTimeMillis() / 1000);
                        Utils.writeCastUpdateFailHistory(builder);
                        Utils.writeLoadIqiyiCastHistory(builder);
                    }
                });

                // upload fail history log info
                Cursor c = Utils.readCastUpdateFailHistory();
                if (c != null) {
                    while (c.moveToNext()) {
                        final CastVideoData data =
                                getDataFromDatabase(c);
                        if (data == null) {
                            continue;
                        }

                        // This line logs the outer builder, not the row being retried.
                        LogUtil.d(TAG, "upload failed history: isLogined:" + QiyiLoginManager.getInstance().isLogin() + " builder:" + builder.toString());

                        updateHistory(data.tvId, data.progress, new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                boolean isSuccess = false;
                                if (response != null && response.isSuccessful() && response.body() != null) {
                                    try {
                                        String result = response.body().string();
                                        isSuccess = isSuccess(result);
                                        if (isSuccess) {
                                            Utils.deleteUpdateFailHistoryForTvid(data.tvId);

                                            LogUtil.d(TAG, "Fail data history reply update success title:" + data.title);
                                        }
                                    } catch (final IOException e) {
                                        e.printStackTrace();

                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {}
                        });
                    }
                    c.close();
                }
            }
        });
    }

    /**
     * Converts stored record_date values from milliseconds to seconds, which is the unit isLessDay
     * and the uploads use. Example: 1600000000000 becomes 1600000000; a value of fewer than 13
     * digits is taken to be in seconds already and kept. Each row is updated by row_id while the
     * cursor walks the table.
     */
    private void changeRecordTimeForHistory() {
        Cursor cursor = DatabaseHelper.getInstance().getAll(null, "record_date desc", "all");
        if (cursor == null) {
            return;
        }
        try {
        while (cursor.moveToNext()) {
            Long recordDate = cursor.getLong(cursor.getColumnIndexOrThrow("record_date"));
            int rowId = cursor.getInt(cursor.getColumnIndexOrThrow("row_id"));
            LogUtil.d("changeRecordTimeForHistory " + recordDate + " rowId:" + rowId);
            // Only positive values of at least 13 digits are divided by 1000; zero, negative or
            // shorter values are kept as they are.
            if (recordDate > 0 && (String.valueOf(recordDate).length() >= 13)) {
                Long changeRecord =  recordDate / 1000;
                ContentValues contentValues = new ContentValues();
                contentValues.put("record_date", changeRecord);
                DatabaseHelper.getInstance().update(contentValues, rowId + "");
            }
        }
        } finally {
            cursor.close();
        }
    }

    /**
     * The request is started from an executor task; the thread the callback runs on is decided by
     * ApiServiceManager.
     */
    public void loadIqiyiHistory(final int pageNum, final int pageSize, Callback<IqiyiHistroyInfo> callback) {
        if (mExecutor == null) {
            return;
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiServiceManager.getmInstance().getIqiyiLoginedHistroy(pageNum, pageSize, callback);
        }});
    }

    public void loadNotLoginIqiyiHistory(int limit, Callback<IqiyiNotloginHistroyInfo> callback) {
        if (mExecutor == null) {
            return;
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiServiceManager.getmInstance().getIqiyiNotLoginedHistroy(limit, callback);
            }
        });

    }

    public void deleteIqiyiHistory(final String itemID, Callback<BaseIqiyiHistoryInfo> callback) {
        if (mExecutor == null) {
            return;
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiServiceManager.getmInstance().deleteIqiyiHistory(itemID, callback);
            }
        });
    }

    /**
     * The saved flag records the merge result. A success code triggers a download and saves true;
     * another code saves false with no download. A network failure saves false but still
     * downloads. A non-successful response or an unreadable body saves nothing and downloads
     * nothing.
     */
    public void mergeIqiyiHistory() {
        if (mExecutor == null) {
            return;
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiServiceManager.getmInstance().megerIqiyiHistory(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            try {
                                String result = response.body().string();
                                if (isSuccess(result)) {
                                    downloadIqiyiHistory();
                                    PreferenceUtil.getmInstance().saveBooleanData("mergeIqiyiHistory", true);
                                } else {
                                    PreferenceUtil.getmInstance().saveBooleanData("mergeIqiyiHistory", false);
                                }
                            } catch (final IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        PreferenceUtil.getmInstance().saveBooleanData("mergeIqiyiHistory", false);
                        downloadIqiyiHistory();
                    }
                });
            }
        });
    }

    /**
     * Builds the detail screen's arguments from one history item. An empty albumTitle falls back
     * to title, an empty albumId makes tvId the entity and qipu id, and a non-numeric playOrder
     * opens episode 1. Example: albumId "" and tvId "123" give qipu id "123". The video type is
     * always -1.
     */
    public void jumpToNativeDetail(CastVideoData castVideoData, String fc) {
        String titleName = castVideoData.albumTitle;
        String title = castVideoData.title;
        String videoId = castVideoData.docId;
        String tvId = castVideoData.tvId;
        String albumId = castVideoData.albumId;
        int index = Utils.isNumeric(castVideoData.playOrder) ?
                Integer.valueOf(castVideoData.playOrder) : 1;
        String siteId = castVideoData.siteId;
        String playUrl = castVideoData.videoUrl;
        String progress = castVideoData.progress;

        titleName = Utils.isEmptyOrNull(titleName) ? title : titleName;

        AlbumInfo.AlbumDocInfo albumDocInfo = new AlbumInfo.AlbumDocInfo();

        albumDocInfo.albumTitle = titleName;
        albumDocInfo.video_lib_meta = new AlbumInfo.VideoLibMeta();
        albumDocInfo.video_lib_meta.entity_id = Utils.isEmptyOrNull(albumId) ? tvId : albumId;
        albumDocInfo.doc_id = videoId;
        albumDocInfo.qipu_id = albumDocInfo.video_lib_meta.entity_id;
        albumDocInfo.albumLink = playUrl;
        VideoNativeDetailActivity.startVideoNativeActivity(
                new VideoNativeDetailActivity.
                        BuilderParam().
                        setData(albumDocInfo).
                        setDocId(videoId).
                        setQipuId(Utils.isEmptyOrNull(albumId) ? tvId : albumId).
                        setContext(Utils.getAppContext()).
                        setEpisode(index).
                        setVideoType(-1).
                        setSiteId(siteId).
                        setFc(fc).
                        setTitle(titleName).
                        setVideoUrl(playUrl).
                        setProgress(progress)
        );
    }

    /**
     * Refreshes mRecListData without notifying the listener (isSend is false), then fetches the
     * first page of 50 records for the account state read at this moment. Both responses go
     * through insertDataSql; request failures are ignored.
     */
    public void downloadIqiyiHistory() {

        LogUtil.i("downloadIqiyihistory.......");
        showMainHistoryDataForIqiyi(15, false);
        if (QiyiLoginManager.getInstance().isLogin()) {
            loadIqiyiHistory(1, 50, new Callback<IqiyiHistroyInfo>() {
                @Override
                public void onResponse(Call<IqiyiHistroyInfo> call, Response<IqiyiHistroyInfo> response) {
                    insertDataSql(true, response);
                }

                @Override
                public void onFailure(Call<IqiyiHistroyInfo> call, Throwable t) {
                }
            });
        } else {
            loadNotLoginIqiyiHistory(50, new Callback<IqiyiNotloginHistroyInfo>() {
                @Override
                public void onResponse(Call<IqiyiNotloginHistroyInfo> call, Response<IqiyiNotloginHistroyInfo> response) {
                    insertDataSql(false, response);
                }

                @Override
                public void onFailure(Call<IqiyiNotloginHistroyInfo> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Uses the cached album when it has the same docId and a non-empty video list; otherwise it
     * fetches the album and replaces the cache with it. If there is no usable response or the
     * album has no videos, onFailure is reused with nulls, so action2 receives (0, 0).
     */
    public void findEpsiodForInfo(String docId, String tvId, String siteId,
                                  Action2<Integer, Integer> action2) {
        if (albumInfoMap.get(docId) != null && searchEpisode(albumInfoMap.get(docId), action2, tvId)) {
            return;
        }
        LogUtil.i("timer find epsiode docId:" + docId + " tvid:" + tvId + " source:" + siteId);
        ApiServiceManager.getmInstance().getIqiyiAlbumForKey(docId, siteId, -1, false, new Callback<IqiyiAlbumInfo>() {
            @Override
            public void onResponse(Call<IqiyiAlbumInfo> call, Response<IqiyiAlbumInfo> response) {
                boolean isSuc = false;
                if (response != null && response.isSuccessful() && response.body() != null) {
                    IqiyiAlbumInfo iqiyiAlbumInfo = response.body();
                    albumInfoMap.clear();
                    albumInfoMap.put(docId, iqiyiAlbumInfo);
                    isSuc = searchEpisode(iqiyiAlbumInfo, action2, tvId);
                }
                if (!isSuc) {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<IqiyiAlbumInfo> call, Throwable t) {
                if (action2 != null) {
                    action2.invoke(0, 0);
                }
            }
        });
    }

    /**
     * Looks up tvId by tv_id or qipu_id, first in video_info and then in prevues. Returns true
     * whenever the video list is not empty, even if no match was found. Example: 10 videos with a
     * match at index 3, play_order "4", and no prevues; channel 6 gets (4, 10), and other channels
     * get (4, play order of the last video).
     */
    private boolean searchEpisode(IqiyiAlbumInfo iqiyiAlbumInfo, Action2<Integer, Integer> action2,
                      String tvId) {
        boolean isSend = false;
        if (iqiyiAlbumInfo.video_info != null && !iqiyiAlbumInfo.video_info.isEmpty()) {
            int videoSize = iqiyiAlbumInfo.video_info.size();
            int render = 0;
            boolean find = false;
            int lastRender = 0;
            int beginPostsCount = 0;
            int isChannel6 = iqiyiAlbumInfo.channel_id == 6 ? 1 : 0;
            for (int i=0; i<videoSize; i++) {
                IqiyiAlbumInfo.IqiyiVideoInfo videoInfo = iqiyiAlbumInfo.video_info.get(i);
                if (isVideoMatch(videoInfo, tvId)) {
                    String playIndex =
                            videoInfo.play_order;
                    render = Utils.getIntVer(playIndex);
                    lastRender = Utils.getIntVer(iqiyiAlbumInfo.video_info.get(videoSize - 1).play_order);
                    // beginPostsCount is the one-based position of the match in the list.
                    beginPostsCount = i + 1;
                    find = true;
                    break;
                }
            }

            int prevuesLenght = iqiyiAlbumInfo.prevues == null ? 0 : iqiyiAlbumInfo.prevues.size();

            if (!find) { //match prevues
                if (iqiyiAlbumInfo.prevues != null && iqiyiAlbumInfo.prevues.size() > 0) {
                    for (int i2 = 0; i2 < prevuesLenght; i2++) {
                        IqiyiAlbumInfo.IqiyiVideoInfo prevuesIqi = iqiyiAlbumInfo.prevues.get(i2);
                        if (isVideoMatch(prevuesIqi, tvId)) {
                            render = Utils.getIntVer(prevuesIqi.play_order);
                            // Prevues are numbered after all videos: with 10 videos, the prevue at
                            // index 0 gets position 11. lastRender stays 0 on this path.
                            beginPostsCount = videoSize + 1 + i2;
                            break;
                        }
                    }
                }
            } else {
                if (iqiyiAlbumInfo.prevues != null && iqiyiAlbumInfo.prevues.size() > 0) {
                    // When a video matched and prevues exist, the last prevue's play order
                    // replaces the last video's as the upper bound.
                    lastRender = Utils.getIntVer(iqiyiAlbumInfo.prevues.get(prevuesLenght -1).play_order);
                }
            }
            if (action2 != null) {
                // Channel 6 receives position and video count; other channels receive play orders.
                // With no match anywhere, these are (0, videoSize) and (0, 0).
                if (isChannel6 == 1) {
                    action2.invoke(beginPostsCount, videoSize);
                } else {
                    action2.invoke(render, lastRender);
                }
            }
            isSend = true;
        }
        return isSend;
    }

    /**
     * A null entry or null ids never match; either id alone is enough.
     */
    private boolean isVideoMatch(IqiyiAlbumInfo.IqiyiVideoInfo videoInfo, String tvId) {
        return (videoInfo != null && videoInfo.tv_id != null && videoInfo.tv_id.equals(tvId))
                || (videoInfo != null && videoInfo.qipu_id != null && videoInfo.qipu_id.equals(tvId));
    }

    /**
     * Writes the next-title map back to preferences, empties it and clears the singleton
     * reference, so the next getInstance call builds a new manager.
     */
    @Override
    public synchronized void releaseData() {
        PreferenceUtil.getmInstance().saveObjectData("history_tvid_next_title", mTvidNextTitleMap);
        mTvidNextTitleMap.clear();
        instance = null;
    }

    /**
     * Mutable record of one history entry, passed to the Utils write methods. Setters only assign
     * fields and return this for chaining; nothing is checked. terminalId defaults to "0" and
     * rowId to -1 unless set.
     */
    public static class HistoryParamsBuilder {
        public String title;
        public String videoUrl;
        public long recordDate;
        public String imageUrl;
        public String timeLength;
        public String siteId;
        public String userName;
        public String process;
        public String docId;
        public int playOrder;
        public String tvId;
        public String albumTitle;
        public String albumId;
        public String terminalId = "0";
        public boolean isNeedJointTitle = false;
        public boolean isUpload = false;
        public boolean isVariety;
        public String year;
        public boolean isVip;
        public String channelId;
        public String boss;
        public int rowId = -1;
        public int mpd;
        public int allSet;
        public String albumImgUrl;
        public String subTitle;
        public int ctype;
        public int vtype;
        public int contentType;
        public IqiyiAlbumInfo.IqiyiVideoInfo nextInfo;

        public HistoryParamsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public HistoryParamsBuilder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public HistoryParamsBuilder setRecordDate(long recordDate) {
            this.recordDate = recordDate;
            return this;
        }

        public HistoryParamsBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public HistoryParamsBuilder setTimeLength(String timeLength) {
            this.timeLength = timeLength;
            return this;
        }

        public HistoryParamsBuilder setSiteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        public HistoryParamsBuilder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public HistoryParamsBuilder setProcess(String process) {
            this.process = process;
            return this;
        }

        public HistoryParamsBuilder setDocId(String docId) {
            this.docId = docId;
            return this;
        }

        public HistoryParamsBuilder setPlayOrder(int playOrder) {
            this.playOrder = playOrder;
            return this;
        }

        public HistoryParamsBuilder setTvId(String tvId) {
            this.tvId = tvId;
            return this;
        }

        public HistoryParamsBuilder setAlbumTitle(String albumTitle) {
            this.albumTitle = albumTitle;
            return this;
        }

        public HistoryParamsBuilder setAlbumId(String albumId) {
            this.albumId = albumId;
            return this;
        }

        public HistoryParamsBuilder setTerminalId(String terminalId) {
            this.terminalId = terminalId;
            return this;
        }

        public HistoryParamsBuilder setNeedJointTitle(boolean needJointTitle) {
            isNeedJointTitle = needJointTitle;
            return this;
        }

        public HistoryParamsBuilder setUpload(boolean upload) {
            isUpload = upload;
            return this;
        }

        public HistoryParamsBuilder setVariety(boolean variety) {
            isVariety = variety;
            return this;
        }

        public HistoryParamsBuilder setNextInfo(IqiyiAlbumInfo.IqiyiVideoInfo nextInfo) {
            this.nextInfo = nextInfo;
            return this;
        }

        public HistoryParamsBuilder setYear(String year) {
            this.year = year;
            return this;
        }

        public HistoryParamsBuilder setVip(boolean vip) {
            isVip = vip;
            return this;
        }

        public HistoryParamsBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public HistoryParamsBuilder setBoss(String boss) {
            this.boss = boss;
            return this;
        }

        public HistoryParamsBuilder setRowId(int rowId) {
            this.rowId = rowId;
            return this;
        }

        public HistoryParamsBuilder setMpd(int mpd) {
            this.mpd = mpd;
            return this;
        }

        public HistoryParamsBuilder setAllSet(int allSet) {
            this.allSet = allSet;
            return this;
        }

        public HistoryParamsBuilder setAlbumImgUrl(String albumImgUrl) {
            this.albumImgUrl = albumImgUrl;
            return this;
        }

        public HistoryParamsBuilder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public HistoryParamsBuilder setCtype(int ctype) {
            this.ctype = ctype;
            return this;
        }

        public HistoryParamsBuilder setVtype(int vtype) {
            this.vtype = vtype;
            return this;
        }

        public HistoryParamsBuilder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * Used in the upload log lines of updateIqiyiHistory; nextInfo is printed with its own
         * toString.
         */
        @Override
        public String toString() {
            return "HistoryParamsBuilder{" +
                    "title='" + title + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", recordDate=" + recordDate +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", timeLength='" + timeLength + '\'' +
                    ", siteId='" + siteId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", process='" + process + '\'' +
                    ", docId='" + docId + '\'' +
                    ", playOrder=" + playOrder +
                    ", tvId='" + tvId + '\'' +
                    ", albumTitle='" + albumTitle + '\'' +
                    ", albumId='" + albumId + '\'' +
                    ", terminalId='" + terminalId + '\'' +
                    ", isNeedJointTitle=" + isNeedJointTitle +
                    ", isUpload=" + isUpload +
                    ", isVariety=" + isVariety +
                    ", year='" + year + '\'' +
                    ", isVip=" + isVip +
                    ", channelId='" + channelId + '\'' +
                    ", boss='" + boss + '\'' +
                    ", rowId=" + rowId +
                    ", mpd=" + mpd +
                    ", allSet=" + allSet +
                    ", albumImgUrl='" + albumImgUrl + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", ctype=" + ctype +
                    ", vtype=" + vtype +
                    ", nextInfo=" + nextInfo +
                    '}';
        }
    }
}
