/*
 * Caches live schedules in a greenDAO table where each row is one program tagged with a program
 * type, the id of the info item it came from (contentId) and a date string (attributionTime). The
 * insert methods replace every row for one date and type inside a transaction queued on an async
 * session, then report through whichever callback field is set at that moment, on the async
 * session's thread. Readers filter by date, type and contentId, and can label each program as
 * ended, airing or upcoming, check upcoming ones against the subscription table, or cut the list
 * down to three programs around the airing one. Rows are purged by start time once they are ten
 * days old.
 */
package com.unicom.common.database;

import android.text.TextUtils;

import com.unicom.common.base.inter.OnAsynTaskCallback;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.SubscribedVideo;
import com.unicom.common.model.network.LiveChannelProgramInfo;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.greendao.gen.LiveChannelProgramDao;
import com.unicom.greendao.gen.SubscribedVideoDao;

import java.util.ArrayList;
import java.util.List;

public class LiveChannelProgramDbHandler {

    private final String tag = LiveChannelProgramDbHandler.class.getSimpleName();
    private LiveChannelProgramDao liveChannelProgramDao;
    /**
     * The callback fields are read when a queued task runs, not when it is queued, so replacing or
     * clearing one changes what already-queued work reports to; each insert overload and the
     * labelled query uses its own field.
     */
    private OnAsynTaskCallback asynTaskCallback;
    private OnAsynDBTaskCallback dbTaskCallback;
    private OnAsynDBTaskCallbackHasPrograms dbTaskCallbackHasPrograms;

    public LiveChannelProgramDbHandler() {
        liveChannelProgramDao = DBHelper.getInstance().getDaoSession().getLiveChannelProgramDao();
    }

    public void asynInsertData(final int programType, final List<LiveChannelProgramInfo> datas, final String attributionTime) {
        // Nothing is queued when Util.isListNotEmpty rejects the list or the date string is empty.
        if (!Util.isListNotEmpty(datas)) {
            return;
        }
        if (TextUtils.isEmpty(attributionTime) || TextUtils.isEmpty(attributionTime)) {
            return;
        }
        DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    /**
                     * 删除该日期、该类型的所有节目单
                     */
                    String deleteSql = "delete from LIVE_CHANNEL_PROGRAM where ATTRIBUTION_TIME = ?"
                            + " and PROGRAM_TYPE =" + programType;
                    // Deleting first makes each call a replacement of that date and type rather
                    // than an append; the date is a bound argument while the int type is
                    // concatenated into the statement.
                    DBHelper.getInstance().getDetabase().execSQL(deleteSql, new Object[]{attributionTime});
                    // Items without programs are skipped; each program object from the caller is
                    // changed in place, getting the type, the item's id as contentId, start and
                    // end parsed to millisecond times, and the date, then inserted.
                    for (int i = 0; i < datas.size(); i++) {
                        List<LiveChannelProgram> liveChannelPrograms = datas.get(i).getLiveChannelPrograms();
                        if (!Util.isListNotEmpty(liveChannelPrograms)) {
                            continue;
                        }

                        for (int j = 0; j < liveChannelPrograms.size(); j++) {
                            liveChannelPrograms.get(j).setProgramType(programType);
                            liveChannelPrograms.get(j).setContentId(datas.get(i).getId());
                            liveChannelPrograms.get(j).setStartTime(
                                    TimeUtils.strTimeToLongTime(liveChannelPrograms.get(j).getStart()));
                            liveChannelPrograms.get(j).setEndTime(
                                    TimeUtils.strTimeToLongTime(liveChannelPrograms.get(j).getEnd()));
                            liveChannelPrograms.get(j).setAttributionTime(attributionTime);
                            liveChannelProgramDao.insert(liveChannelPrograms.get(j));
                        }
                    }
                    // Called inside the transaction body, so it fires before the commit.
                    if (asynTaskCallback != null) {
                        asynTaskCallback.onSuccess();
                    }
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                    // Rethrowing keeps the transaction from being marked successful, so the delete
                    // and any inserts already made roll back together and the previous schedule
                    // stays.
                    throw new RuntimeException(e);
                }
            }
        });
    }


    /**
     * @param programType    节目单类型
     * @param datas          数据源
     * @param attributionTime  所属日期
     * @param clickChannelPosition   回传给回调的position
     */
    public void asynInsertData(final int programType, final List<LiveChannelProgramInfo> datas,
                               final String attributionTime, final int clickChannelPosition) {
        // Same replacement as the three-argument overload; success goes to dbTaskCallback, which
        // receives clickChannelPosition and the date unchanged.
        if (!Util.isListNotEmpty(datas)) {
            return;
        }
        if (TextUtils.isEmpty(attributionTime) || TextUtils.isEmpty(attributionTime)) {
            return;
        }
        DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    /**
                     * 删除该日期、该类型的所有节目单
                     */
                    String deleteSql = "delete from LIVE_CHANNEL_PROGRAM where ATTRIBUTION_TIME = ?"
                            + " and PROGRAM_TYPE =" + programType;
                    DBHelper.getInstance().getDetabase().execSQL(deleteSql, new Object[]{attributionTime});
                    for (int i = 0; i < datas.size(); i++) {
                        List<LiveChannelProgram> liveChannelPrograms = datas.get(i).getLiveChannelPrograms();
                        if (!Util.isListNotEmpty(liveChannelPrograms)) {
                            continue;
                        }

                        for (int j = 0; j < liveChannelPrograms.size(); j++) {
                            liveChannelPrograms.get(j).setProgramType(programType);
                            liveChannelPrograms.get(j).setContentId(datas.get(i).getId());
                            liveChannelPrograms.get(j).setStartTime(
                                    TimeUtils.strTimeToLongTime(liveChannelPrograms.get(j).getStart()));
                            liveChannelPrograms.get(j).setEndTime(
                                    TimeUtils.strTimeToLongTime(liveChannelPrograms.get(j).getEnd()));
                            liveChannelPrograms.get(j).setAttributionTime(attributionTime);
                            liveChannelProgramDao.insert(liveChannelPrograms.get(j));
                        }
                    }
                    if (dbTaskCallback != null) {
                        dbTaskCallback.onSuccess(clickChannelPosition, attributionTime);
                    }
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                    throw new RuntimeException(e);
                }
            }
        });
    }


    /**
     * 清除过期的直播节目单信息
     */
    public void asynDeleteHistoryLiveProgram() {
        DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cutoff is now minus ten days in milliseconds, 10 * 24 * 3600 * 1000 =
                    // 864,000,000, which still fits in an int; rows of every type and date that
                    // started earlier are removed, and a failure only reaches the crash log.
                    String deleteSql = "delete from LIVE_CHANNEL_PROGRAM where START_TIME < "
                            + (TimeUtils.currentTimeMillis() - (10 * 24 * 3600 * 1000));
                    DBHelper.getInstance().getDetabase().execSQL(deleteSql);
                    WOLog.e(tag, "删除历史节目单数据");
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                }
            }
        });
    }


    /**
     * Returns null for an empty date or a failed query, otherwise the rows for that date and type,
     * possibly an empty list.
     */
    public List<LiveChannelProgram> queryProgramListByFileTime(int programType, String attributeTime) {
        List<LiveChannelProgram> tempPrograms = null;
        if (TextUtils.isEmpty(attributeTime)) {
            return tempPrograms;
        }
        try {
            tempPrograms = liveChannelProgramDao.queryBuilder()
                    .where(LiveChannelProgramDao.Properties.AttributionTime.eq(attributeTime), LiveChannelProgramDao.Properties.ProgramType.eq(programType))
                    .build()
                    .list();
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
        return tempPrograms;
    }

    /**
     * Narrows the look-up to one contentId; null when the date or contentId is empty or the query
     * fails.
     */
    public List<LiveChannelProgram> queryProgramListByContentAndTime(int programType, String time, String contentId) throws Exception {
        List<LiveChannelProgram> tempPrograms = null;
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(contentId)) {
            return tempPrograms;
        }
        try {
            tempPrograms = liveChannelProgramDao.queryBuilder()
                    .where(LiveChannelProgramDao.Properties.AttributionTime.eq(time)
                            , LiveChannelProgramDao.Properties.ContentId.eq(contentId)
                            , LiveChannelProgramDao.Properties.ProgramType.eq(programType))
                    .build()
                    .list();
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
        return tempPrograms;
    }

    /**
     * Adds a Cid match to the same look-up; only the date and contentId are checked for emptiness
     * before querying.
     */
    public List<LiveChannelProgram> queryProgramListByContentAndTimeAndProgramId(int programType, String time, String contentId, String programId) throws Exception {
        List<LiveChannelProgram> tempPrograms = null;
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(contentId)) {
            return tempPrograms;
        }
        try {
            tempPrograms = liveChannelProgramDao.queryBuilder()
                    .where(LiveChannelProgramDao.Properties.AttributionTime.eq(time)
                            , LiveChannelProgramDao.Properties.ContentId.eq(contentId)
                            , LiveChannelProgramDao.Properties.Cid.eq(programId)
                            , LiveChannelProgramDao.Properties.ProgramType.eq(programType))
                    .build()
                    .list();
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
        return tempPrograms;
    }

    /**
     * Runs the look-up on the async session and hands the labelled list to
     * dbTaskCallbackHasPrograms; empty arguments or a failure produce no callback.
     */
    public void queryProgramListByContentAndTimeInThread(final int programType, final String time,
                                                         final String contentId) throws Exception {
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(contentId)) {
            return;
        }
        DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    List<LiveChannelProgram> tempPrograms = liveChannelProgramDao.queryBuilder()
                            .where(LiveChannelProgramDao.Properties.AttributionTime.eq(time)
                                    , LiveChannelProgramDao.Properties.ContentId.eq(contentId)
                                    , LiveChannelProgramDao.Properties.ProgramType.eq(programType))
                            .build()
                            .list();
                    for(int i =0;i<tempPrograms.size();i++) {
                        // Now is read per row. With start 1000 and end 2000: now 999 gives 3, 1500
                        // or exactly 2000 gives 2 since both bounds are inclusive, and 2001 gives
                        // 1; only type-3 rows get a reservation flag, each costing one
                        // subscription look-up.
                        long currentTime = TimeUtils.currentTimeMillis();
                        //已结束为1，正在播放为2，未开始为3并标记是否已预约
                        if (currentTime > tempPrograms.get(i).getEndTime()) {
                            tempPrograms.get(i).setUiType(1);
                        } else if (tempPrograms.get(i).getStartTime() <= currentTime && currentTime <= tempPrograms.get(i).getEndTime()) {
                            tempPrograms.get(i).setUiType(2);
                        } else  {
                            tempPrograms.get(i).setUiType(3);
                            tempPrograms.get(i).setReservation(isSubscribed(tempPrograms.get(i).getCid()));
                        }
                    }
                    if (dbTaskCallbackHasPrograms!=null) {
                        dbTaskCallbackHasPrograms.onSuccess(tempPrograms);
                    }
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                }
            }
        });
    }

    /**
     * True only when a subscribed-video row has this Cid; no row, or a failure such as unique()
     * finding several rows, gives false.
     */
    private boolean isSubscribed(String programId) {
        try {
            SubscribedVideoDao subscribedVideoDao = DBHelper.getInstance()
                    .getDaoSession().getSubscribedVideoDao();
            SubscribedVideo subscribedVideo = subscribedVideoDao.queryBuilder()
                    .where(SubscribedVideoDao.Properties.Cid.eq(programId))
                    .build()
                    .unique();
            if (subscribedVideo != null) {
                return true;
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
        return false;
    }

    /**
     * Same filter as queryProgramListByContentAndTime, then trimmed by selectNearbyPrograms to the
     * airing program and its neighbours; null on empty arguments or failure.
     */
    public List<LiveChannelProgram> queryThreeProgramListByContentAndTime(int programType, String time, String contentId) throws Exception {
        List<LiveChannelProgram> tempPrograms = null;
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(contentId)) {
            return tempPrograms;
        }
        try {
            tempPrograms = selectNearbyPrograms(liveChannelProgramDao.queryBuilder()
                    .where(LiveChannelProgramDao.Properties.AttributionTime.eq(time)
                            , LiveChannelProgramDao.Properties.ContentId.eq(contentId)
                            , LiveChannelProgramDao.Properties.ProgramType.eq(programType))
                    .build()
                    .list());
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
        return tempPrograms;
    }

    /**
     * A null, empty or at most three-program list is returned as is. Positions follow the order the query returns rows
     * in, since no sort order is set. addPosition 0 means either the first program is airing or
     * none is, and both cases take indexes 0 to 2.
     */
    private List<LiveChannelProgram> selectNearbyPrograms(List<LiveChannelProgram> data) {
        if (!Util.isListNotEmpty(data) || data.size() <= 3) {
            return data;
        }
        List<LiveChannelProgram> tempPrograms = new ArrayList<>();
        long currentTime = TimeUtils.currentTimeMillis();
        int addPosition = 0;
        // Takes the first program whose range holds now, both bounds inclusive.
        for (int i = 0; i < data.size(); i++) {
            if (currentTime >= data.get(i).getStartTime() && currentTime <= data.get(i).getEndTime()) {
                addPosition = i;
                break;
            }
        }

        if (addPosition == 0) {
            tempPrograms.add(data.get(0));
            tempPrograms.add(data.get(1));
            tempPrograms.add(data.get(2));
        } else {
            // With six programs, airing at index 3 gives indexes 2, 3, 4; airing at the last index
            // 5 falls to the else branch and gives 3, 4, 5.
            if (addPosition > 0 && addPosition < data.size() - 1) {
                tempPrograms.add(data.get(addPosition - 1));
                tempPrograms.add(data.get(addPosition));
                tempPrograms.add(data.get(addPosition + 1));
            } else {
                tempPrograms.add(data.get(addPosition - 2));
                tempPrograms.add(data.get(addPosition - 1));
                tempPrograms.add(data.get(addPosition));
            }
        }
        return tempPrograms;
    }

    public void setonAsynTaskCallback(OnAsynTaskCallback callback) {
        this.asynTaskCallback = callback;
    }

    public void setOnAsynDBTaskCallback(OnAsynDBTaskCallback callback) {
        this.dbTaskCallback = callback;
    }

    public void setOnAsynDBTaskCallbackHasPrograms(OnAsynDBTaskCallbackHasPrograms callback) {
        this.dbTaskCallbackHasPrograms = callback;
    }

    /**
     * Receives the clickChannelPosition and date given to the four-argument insert.
     */
    public interface OnAsynDBTaskCallback {
        void onSuccess(int position,String time);
    }

    /**
     * Receives the rows with their status label and reservation flag set.
     */
    public interface OnAsynDBTaskCallbackHasPrograms {
        void onSuccess(List<LiveChannelProgram> datas);
    }
}
