/*
 * Stores per-episode playback history in the greenDAO PlayVideoRecord table, where rows are
 * matched by content id (Cid) plus episode number (OrderId), except on the programme path, which
 * matches by Cid alone. Players get a record from the query methods and write it back through a
 * save or update method. Each of those stamps the action time, and most also reset the commit
 * flag. An upload step reads pending rows with queryAllNotCommitData and reports the outcome
 * through updateAllNotCommitData. History screens read one row per Cid, and the async queries hand
 * their list to the single registered OnQueryAllListener.
 */
package com.unicom.common.database;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.common.VideoSdkConfig;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.model.db.UserActionRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.greendao.gen.PlayVideoRecordDao;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

public class PlayVideoRecordDBHandler {

    private final String tag = PlayVideoRecordDBHandler.class.getSimpleName();

    /**
     * The field initialiser runs at construction, so DBHelper must already be able to hand out a
     * session when this handler is created; every method then shares this one DAO.
     */
    private PlayVideoRecordDao playVideoRecordDao = DBHelper.getInstance().getDaoSession().getPlayVideoRecordDao();

    /**
     * Upserts a caller-built record: a stored row with the same Cid and OrderId lends its primary
     * key, so update() overwrites that row instead of adding a duplicate. Nothing is written when
     * the record is null, reports no change, or has an empty poster, name and description.
     */
    public void saveOrUpdateVideoRecord(final Context context, final PlayVideoRecord playVideoRecord) {
        try {
            if (playVideoRecord == null) {
                return;
            }
            if (!playVideoRecord.isChange()) {
                return;
            }
            // The commit flag is cleared before the empty-content check, so a record that is then
            // skipped still carries isCommit false in memory.
            playVideoRecord.setIsCommit(false);
            if (TextUtils.isEmpty(playVideoRecord.getVideoPoster()) && TextUtils.isEmpty(playVideoRecord.getVideoName()) && TextUtils.isEmpty(playVideoRecord.getVideoDes())) {
                return;
            }
            playVideoRecord.setActionTime(TimeUtils.getCurrentTime());
            playVideoRecord.setVersion(Util.getAppVersionNameOnlyStatistics(context));
            WOLog.e(tag, "播放时长,累计时长，" + playVideoRecord.getDuration());
            // unique() gives null when no row matches and throws when several rows share this Cid
            // and OrderId, in which case the catch below logs it and nothing is written.
            PlayVideoRecord dbPlayVideoRecord = playVideoRecordDao.queryBuilder().where(PlayVideoRecordDao.Properties.Cid.eq(playVideoRecord.getCid()), PlayVideoRecordDao.Properties.OrderId.eq(playVideoRecord.getOrderId())).build().unique();
            if (dbPlayVideoRecord == null) {
                playVideoRecordDao.insert(playVideoRecord);
            } else {
                // Copying the stored id is what turns update() into an overwrite of the existing
                // row; without it the update would target whatever id the caller's object holds.
                playVideoRecord.setId(dbPlayVideoRecord.getId());
                playVideoRecordDao.update(playVideoRecord);
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
    }

    /**
     * Same match as saveOrUpdateVideoRecord, but the commit flag is left as it is. The version is
     * set only on insert, and update() uses the id the caller's object already carries, not the id
     * of the matched row.
     */
    public void upadteVideoRecord(final Context context, final PlayVideoRecord playVideoRecord) {
        try {
            if (playVideoRecord == null) {
                return;
            }
            if (!playVideoRecord.isChange()) {
                return;
            }
            if (TextUtils.isEmpty(playVideoRecord.getVideoPoster()) && TextUtils.isEmpty(playVideoRecord.getVideoName()) && TextUtils.isEmpty(playVideoRecord.getVideoDes())) {
                return;
            }
            playVideoRecord.setActionTime(TimeUtils.getCurrentTime());
            PlayVideoRecord dbPlayVideoRecord = playVideoRecordDao.queryBuilder().where(PlayVideoRecordDao.Properties.Cid.eq(playVideoRecord.getCid()), PlayVideoRecordDao.Properties.OrderId.eq(playVideoRecord.getOrderId())).build().unique();
            if (dbPlayVideoRecord == null) {
                playVideoRecord.setVersion(Util.getAppVersionNameOnlyStatistics(context));
                playVideoRecordDao.insert(playVideoRecord);
            } else {
                playVideoRecordDao.update(playVideoRecord);
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
    }

    /**
     * Queues the upsert as a transaction on a greenDAO async session, so the method returns at
     * once and the write runs later on greenDAO's background executor. The same record object is
     * captured, so changes the caller makes before it runs are what get saved. The version comes
     * from the caller instead of a Context.
     */
    public void asynSaveOrUpdateVideoRecord(final String version, final PlayVideoRecord playVideoRecord) {
        if (playVideoRecord == null) {
            return;
        }
        DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!playVideoRecord.isChange()) {
                        return;
                    }
                    // For app type "0006" the empty-content check is skipped, so records with no
                    // poster, name or description are still stored.
                    if (!"0006".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
                        if (TextUtils.isEmpty(playVideoRecord.getVideoPoster()) && TextUtils.isEmpty(playVideoRecord.getVideoName()) && TextUtils.isEmpty(playVideoRecord.getVideoDes())) {
                            return;
                        }
                    }
                    playVideoRecord.setIsCommit(false);
                    playVideoRecord.setActionTime(TimeUtils.getCurrentTime());
                    playVideoRecord.setVersion(version);
                    WOLog.e(tag, "播放时长,累计时长，" + playVideoRecord.getDuration());
                    PlayVideoRecord dbPlayVideoRecord = playVideoRecordDao.queryBuilder().where(PlayVideoRecordDao.Properties.Cid.eq(playVideoRecord.getCid()), PlayVideoRecordDao.Properties.OrderId.eq(playVideoRecord.getOrderId())).build().unique();
                    if (dbPlayVideoRecord == null) {
                        playVideoRecordDao.insert(playVideoRecord);
                    } else {
                        playVideoRecord.setId(dbPlayVideoRecord.getId());
                        playVideoRecordDao.update(playVideoRecord);
                    }
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                }
            }
        });
    }

    /**
     * Returns the stored row for cid and orderId. When there is none, it returns a new unsaved
     * record whose display fields are copied from the template, if one is given. An empty cid
     * returns null, and a database error returns a bare record with only cid set. Example: cid
     * "a", orderId 3 and no stored row give PlayVideoRecord("a") with orderId 3 and the template's
     * poster, name, type, description, params, target and page style.
     */
    public PlayVideoRecord queryPlayVideoRecord(PlayVideoRecord playVideoRecord, String cid, int orderId) {
        PlayVideoRecord playVideoRecord2 = null;
        try {
            if (!TextUtils.isEmpty(cid)) {
                playVideoRecord2 = playVideoRecordDao.queryBuilder().where(PlayVideoRecordDao.Properties.Cid.eq(cid), PlayVideoRecordDao.Properties.OrderId.eq(orderId)).build().unique();
                if (playVideoRecord2 == null) {
                    playVideoRecord2 = new PlayVideoRecord(cid);
                    playVideoRecord2.setOrderId(orderId);
                    if (playVideoRecord != null) {
                        playVideoRecord2.setVideoPoster(playVideoRecord.getVideoPoster());
                        playVideoRecord2.setVideoName(playVideoRecord.getVideoName());
                        playVideoRecord2.setVideoType(playVideoRecord.getVideoType());
                        playVideoRecord2.setVideoDes(playVideoRecord.getVideoDes());
                        playVideoRecord2.setParamsJson(playVideoRecord.getParamsJson());
                        playVideoRecord2.setGoToWhere(playVideoRecord.getGoToWhere());
                        playVideoRecord2.setPageStyle(playVideoRecord.getPageStyle());
                    }
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
            playVideoRecord2 = new PlayVideoRecord(cid);
        }
        return playVideoRecord2;
    }

    /**
     * Sorts every row for cid by ActionTime, newest first, and takes the first, so the result is
     * the most recently touched episode of that content. It falls back to a new unsaved record
     * when there are no rows or the query fails, and returns null only for an empty cid.
     */
    public PlayVideoRecord queryLastPlayVideoRecord(String cid) {
        PlayVideoRecord playVideoRecord = null;
        try {
            if (!TextUtils.isEmpty(cid)) {
                List<PlayVideoRecord> playVideoRecords = playVideoRecordDao.queryBuilder().orderDesc(PlayVideoRecordDao.Properties.ActionTime).where(PlayVideoRecordDao.Properties.Cid.eq(cid)).build().list();
                if (Util.isListNotEmpty(playVideoRecords)) {
                    playVideoRecord = playVideoRecords.get(0);
                }
                if (playVideoRecord == null) {
                    playVideoRecord = new PlayVideoRecord(cid);
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
            playVideoRecord = new PlayVideoRecord(cid);
        }
        return playVideoRecord;
    }

    /**
     * Takes the head of queryAllPlayRecordData, the newest history entry with type "6" rows
     * excluded. It is null when the list is empty or the query failed.
     */
    public PlayVideoRecord queryLastRecordVideo() {
        List<PlayVideoRecord> playVideoRecords = queryAllPlayRecordData();
        PlayVideoRecord playVideoRecord = null;
        if (Util.isListNotEmpty(playVideoRecords)) {
            playVideoRecord = playVideoRecords.get(0);
        }
        return playVideoRecord;
    }

    /**
     * Records one playback session of a Video. The episode number parsed from episodeId becomes
     * the OrderId used to match the row, and an addTime of 0 means nothing is saved. The row is
     * written only if it ends up with a non-empty name, either from the video or kept from the
     * stored row.
     */
    public void saveOrUpdateVideoRecord(final Context context, final Video video, final long addTime, final long duration) {
        if (video != null && TextUtils.isEmpty(video.getCid())) {
            return;
        }
        if (addTime == 0) {
            return;
        }
        try {
            int episodeId = 0;
            try {
                if (!TextUtils.isEmpty(video.getEpisodeId())) {
                    // Integer.valueOf throws on non-numeric text such as "3a"; the catch logs it
                    // and episode 0 is used, so such videos share the row for episode 0.
                    episodeId = Integer.valueOf(video.getEpisodeId());
                }
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(tag, e);
                episodeId = 0;
            }
            PlayVideoRecord playVideoRecord = playVideoRecordDao.queryBuilder().where(PlayVideoRecordDao.Properties.Cid.eq(video.getCid()), PlayVideoRecordDao.Properties.OrderId.eq(episodeId)).build().unique();

            // isUpdate picks update() for a found row (which has an id) and insert() for the new
            // one.
            boolean isUpdate = true;
            if (playVideoRecord == null) {
                playVideoRecord = new PlayVideoRecord();
                playVideoRecord.setCid(video.getCid());
                isUpdate = false;
            }
            WOLog.e(tag, "播放时长,当次时长，" + addTime);
            playVideoRecord.setDuration(addTime);
            playVideoRecord.setVideoDuration(duration);
            playVideoRecord.setIsCommit(false);
            playVideoRecord.setActionTime(TimeUtils.getCurrentTime());
            // Name and poster are replaced only by non-empty values, so a stored name survives a
            // video that lacks one. Description, column, type, page style and target are always
            // replaced, even by null.
            if (!TextUtils.isEmpty(video.getVideoName())) {
                playVideoRecord.setVideoName(video.getVideoName());
            }
            if (!TextUtils.isEmpty(video.getScreenShotUrl())) {
                playVideoRecord.setVideoPoster(video.getScreenShotUrl());
            }
            playVideoRecord.setVideoDes(video.getDescription());
            playVideoRecord.setColumnId(video.getColumnId());
            playVideoRecord.setVideoType(video.getVideoType());
            playVideoRecord.setPageStyle(video.getPageStyle());
            playVideoRecord.setGoToWhere(video.getGoToWhere());
            playVideoRecord.setVersion(Util.getAppVersionNameOnlyStatistics(context));


            if (!TextUtils.isEmpty(playVideoRecord.getVideoName())) {
                WOLog.e(tag, "播放时长，累计时长" + playVideoRecord.getDuration());
                if (isUpdate) {
                    playVideoRecordDao.update(playVideoRecord);
                } else {
                    playVideoRecordDao.insert(playVideoRecord);
                }
            }

        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
    }

    /**
     * Programme variant: the row is matched by Cid alone, with no OrderId, and is tagged video
     * type "6", which queryAllPlayRecordData and the async history queries filter out. If several
     * rows share the Cid, unique() throws and nothing is saved.
     */
    public void saveOrUpdateLookBackPlayVideoRecord(Context context, LiveChannelProgram liveChannelProgram, long addTime, long duration) {
        if (liveChannelProgram != null && TextUtils.isEmpty(liveChannelProgram.getCid())) {
            return;
        }
        if (addTime == 0) {
            return;
        }
        try {
            PlayVideoRecord playVideoRecord = playVideoRecordDao.queryBuilder().where(PlayVideoRecordDao.Properties.Cid.eq(liveChannelProgram.getCid())).build().unique();

            boolean isUpdate = true;
            if (playVideoRecord == null) {
                playVideoRecord = new PlayVideoRecord();
                playVideoRecord.setCid(liveChannelProgram.getCid());
                isUpdate = false;
            }
            WOLog.e(tag, "播放时长,当次时长，" + addTime);
            playVideoRecord.setDuration(addTime);
            playVideoRecord.setIsCommit(false);
            playVideoRecord.setActionTime(TimeUtils.getCurrentTime());
            playVideoRecord.setVideoName(liveChannelProgram.getName());
            playVideoRecord.setVideoType("6");
            playVideoRecord.setVideoDuration(duration);
            playVideoRecord.setVersion(Util.getAppVersionNameOnlyStatistics(context));

            if (!TextUtils.isEmpty(playVideoRecord.getVideoName())) {
                WOLog.e(tag, "播放时长，累计时长" + playVideoRecord.getDuration());
                if (isUpdate) {
                    playVideoRecordDao.update(playVideoRecord);
                } else {
                    playVideoRecordDao.insert(playVideoRecord);
                }
            }

        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
    }

    /**
     * Rows waiting to be reported: isCommit false, a non-null video type and a Duration greater
     * than 1000. Returns null, not an empty list, when the query fails.
     */
    public List<PlayVideoRecord> queryAllNotCommitData() {
        List<PlayVideoRecord> playVideoRecords = null;
        try {
            playVideoRecords = playVideoRecordDao.queryBuilder().where(PlayVideoRecordDao.Properties.IsCommit.eq(false), PlayVideoRecordDao.Properties.VideoType.isNotNull(), PlayVideoRecordDao.Properties.Duration.gt(1000)).build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playVideoRecords;
    }

    /**
     * The raw condition text lands between greenDAO's WHERE and its ORDER BY, so its trailing
     * "group by CID" yields one row per content id, and the groups are then sorted newest first.
     * Programme rows of type '6' are left out. Returns null on error.
     */
    public List<PlayVideoRecord> queryAllPlayRecordData() {
        List<PlayVideoRecord> playRecords = null;
        try {
            playRecords = playVideoRecordDao.queryBuilder().orderDesc(PlayVideoRecordDao.Properties.ActionTime).where(new WhereCondition.StringCondition("CID not null and VIDEO_TYPE != '6' group by CID")).build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playRecords;
    }

    /**
     * Same grouping and ordering, but keeps only rows of video type '1'.
     */
    public List<PlayVideoRecord> queryAllLivePlayRecordData() {
        List<PlayVideoRecord> playRecords = null;
        try {
            playRecords = playVideoRecordDao.queryBuilder().orderDesc(PlayVideoRecordDao.Properties.ActionTime).where(new WhereCondition.StringCondition("CID not null and VIDEO_TYPE == '1' group by CID")).build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playRecords;
    }

    /**
     * Runs the history query on an async session and calls queryAllListener from greenDAO's
     * background thread, not the caller's. If no listener is set when it runs, the list is
     * dropped. On error the stack trace is printed and the listener is not called.
     */
    public void asynQueryAllPlayRecord() {
        DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {

            @Override
            public void run() {
                try {
                    Query query = playVideoRecordDao.queryBuilder().orderDesc(PlayVideoRecordDao.Properties.ActionTime).where(new WhereCondition.StringCondition("CID not null and VIDEO_TYPE != '6' group by CID")).build();
                    if (queryAllListener != null) {
                        queryAllListener.querySuccess(query.list());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void asynQueryAllPlayRecordAfterTime(final String timeMillis) {
        DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {

            @Override
            public void run() {
                try {
                    // timeMillis is bound to the ? placeholder, so only rows whose ACTION_TIME is
                    // greater than it take part in the grouping.
                    Query query = playVideoRecordDao.queryBuilder().orderDesc(PlayVideoRecordDao.Properties.ActionTime).where(new WhereCondition.StringCondition("CID not null and VIDEO_TYPE != '6' and ACTION_TIME >? group by CID", timeMillis)).build();
                    if (queryAllListener != null) {
                        queryAllListener.querySuccess(query.list());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One listener is shared by both async queries. A queued query reads this field when it runs,
     * so it reports to whichever listener is set at that moment.
     */
    private OnQueryAllListener queryAllListener;

    public void setOnQueryAllListener(OnQueryAllListener listener) {
        queryAllListener = listener;
    }

    public interface OnQueryAllListener {
        void querySuccess(List<PlayVideoRecord> playRecords);
    }

    /**
     * Removes every row, including rows that have not yet been reported.
     */
    public void deleteAllPlayRecord() {
        try {
            playVideoRecordDao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For video type "2", every row with the same Cid is removed in one transaction, so all
     * episodes of that content go together. Any other type deletes just this record by its primary
     * key, which must be set.
     */
    public void deletePlayRecord(PlayVideoRecord playVideoRecord) {
        if (playVideoRecord == null) {
            return;
        }
        try {
            if ("2".equals(playVideoRecord.getVideoType())) {
                List<PlayVideoRecord> tempRecords = playVideoRecordDao.queryBuilder().where(PlayVideoRecordDao.Properties.Cid.eq(playVideoRecord.getCid())).build().list();
                if (tempRecords != null && tempRecords.size() > 0) {
                    playVideoRecordDao.deleteInTx(tempRecords);
                }
            } else {
                playVideoRecordDao.delete(playVideoRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty cid takes precedence over dbID: all rows for that cid are deleted and dbID is
     * ignored. Only an empty cid falls back to deleting the single row with key dbID.
     */
    public void deletePlayRecord(long dbID, String cid) {
        try {
            if (!TextUtils.isEmpty(cid)) {
                List<PlayVideoRecord> tempRecords = playVideoRecordDao.queryBuilder().where(PlayVideoRecordDao.Properties.Cid.eq(cid)).build().list();
                if (tempRecords != null && tempRecords.size() > 0) {
                    playVideoRecordDao.deleteInTx(tempRecords);
                }
            } else {
                playVideoRecordDao.deleteByKey(dbID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues updateAllNotCommitData as an async transaction. This catch covers only the queuing,
     * because errors during the run are caught inside updateAllNotCommitData.
     */
    public void asyncUpdateAllNotCommitData(final List<UserActionRecord> dbIds, final boolean isRetry) {
        try {
            DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    updateAllNotCommitData(dbIds, isRetry);
                }
            });
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
    }

    /**
     * Applies an upload result to pending rows. Only entries with table name PlayVideoRecord and a
     * non-empty video id are used. With isRetry false each matching row is marked committed, its
     * duration is reset and its failure time cleared. With isRetry true the first failure only
     * records the time, and the row stays pending until a later failure comes more than six hours
     * after it.
     */
    public void updateAllNotCommitData(List<UserActionRecord> dbIds, boolean isRetry) {
        if (!Util.isListNotEmpty(dbIds)) {
            return;
        }
        try {
            for (int i = 0; i < dbIds.size(); i++) {
                if (!dbIds.get(i).getTableName().equals("PlayVideoRecord")) {//只处理播放记录
                    continue;
                }
                if (TextUtils.isEmpty(dbIds.get(i).getVideoId())) {
                    //空记录不进行处理
                    continue;
                }
                // The lookup uses the entry's own id as the PlayVideoRecord primary key. When no
                // row has that id, the entry is skipped.
                PlayVideoRecord playVideoRecord = playVideoRecordDao.queryBuilder().where(PlayVideoRecordDao.Properties.Id.eq(dbIds.get(i).getId())).unique();
                long currentTime = TimeUtils.currentTimeMillis();
                if (playVideoRecord != null) {
                    if (isRetry) {
                        //上报失败，在6小时重试
                        long offerTime = 0;
                        // offerTime stays 0 when no failure time is stored, which is how a first
                        // failure is recognised.
                        if (playVideoRecord.getLastCommitTime() != 0) {
                            offerTime = Math.abs(currentTime - playVideoRecord.getLastCommitTime());
                        }
                        // Example: a first failure at 10:00 stores that time. A failure at 15:00
                        // measures 5 h and changes nothing. One at 16:30 measures 6.5 h, which is
                        // over 21,600,000 ms, so the row is marked committed and its duration
                        // reset. Math.abs counts a clock set backwards as elapsed time too.
                        if (offerTime == 0) {
                            //第一次上报失败，记录上报失败时间
                            playVideoRecord.setLastCommitTime(TimeUtils.currentTimeMillis());
                            playVideoRecordDao.update(playVideoRecord);
                            WOLog.e(tag, "更新视频信息，上报失败");
                        } else if (offerTime > 6 * 60 * 60 * 1000) {
                            //超过6小时
                            playVideoRecord.setIsCommit(true);
                            playVideoRecord.resetDuration(0L);
                            playVideoRecord.setLastCommitTime(0L);
                            playVideoRecordDao.update(playVideoRecord);
                            WOLog.e(tag, "更新视频信息，cid=" + playVideoRecord.getCid());
                        }
                    } else {
                        // A successful report clears the pending state in one update: committed,
                        // duration reset and failure time zeroed.
                        playVideoRecord.setIsCommit(true);
                        playVideoRecord.resetDuration(0L);
                        playVideoRecord.setLastCommitTime(0L);
                        playVideoRecordDao.update(playVideoRecord);
                        WOLog.e(tag, "更新视频信息，cid=" + playVideoRecord.getCid());
                    }
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
    }

}
