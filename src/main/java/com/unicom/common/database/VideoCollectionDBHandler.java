/*
 * Keeps a table of video collection records, one row per cid, in the greenDAO database that
 * DBHelper supplies. A save stamps the current time into actionTime and then either inserts a row
 * or overwrites the row that already holds that cid. The queries sort by actionTime descending, so
 * this stamp puts the latest saved record first. Lookups and deletes by cid use the same unique
 * query, and the asynchronous query passes its list to whichever listener was set beforehand.
 */
package com.unicom.common.database;

import android.text.TextUtils;

import com.unicom.common.model.db.VideoCollectionRecord;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.greendao.gen.VideoCollectionRecordDao;

import java.util.List;

/**
 * @Description: 视频收藏夹操作类
 */

public class VideoCollectionDBHandler {

    /**
     * Receives the full record list from asynQueryAllCollectionRecord, newest actionTime first; it
     * is called from the async session's work, not from the caller's thread.
     */
    public interface OnQueryAllListener {
        void querySuccess(List<VideoCollectionRecord> vcrList);
    }

    private final String logTag = VideoCollectionDBHandler.class.getSimpleName();
    private VideoCollectionRecordDao recordDao;

    /**
     * Read only when the async query finishes, so it must be set before
     * asynQueryAllCollectionRecord runs; while it is null the result is dropped.
     */
    private OnQueryAllListener queryListener;

    public VideoCollectionDBHandler() {
        recordDao = DBHelper.getInstance().getDaoSession().getVideoCollectionRecordDao();
    }

    /**
     * Does nothing for a null record or for one whose screenshot URL, name and description are all
     * empty. Any failure is logged through CrashHandler and nothing is written, including when
     * unique() finds more than one row with the same cid.
     */
    public void saveOrUpdateVideoRecord(VideoCollectionRecord record) {
        try {
            if (record != null && (!TextUtils.isEmpty(record.getScreenShotUrl())
                    || !TextUtils.isEmpty(record.getVideoName())
                    || !TextUtils.isEmpty(record.getVideoDes()))) {

                // Stamped before the write so the record sorts first in queryAllCollectionRecord.
                record.setActionTime(TimeUtils.getCurrentTime());

                VideoCollectionRecord qryRecord = (VideoCollectionRecord) recordDao
                        .queryBuilder()
                        .where(VideoCollectionRecordDao.Properties.Cid.eq(record.getCid()))
                        .build().unique();

                if (qryRecord == null) {
                    recordDao.insert(record);
                } else {
                    // Copying the stored primary key makes update overwrite the existing row for
                    // this cid instead of adding a second one.
                    record.setId(qryRecord.getId());
                    recordDao.update(record);
                }

            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(logTag, e);
        }
    }

    /**
     * Returns null for an empty cid, when no row matches, or when the query fails.
     */
    public VideoCollectionRecord queryCollectionRecordByCid(String cid) {
        VideoCollectionRecord record = null;
        try {
            if (!TextUtils.isEmpty(cid)) {
                record = (VideoCollectionRecord) recordDao.queryBuilder()
                        .where(VideoCollectionRecordDao.Properties.Cid.eq(cid))
                        .build().unique();
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(logTag, e);
        }
        return record;
    }

    /**
     * Relies on the descending actionTime order, so element 0 is the most recently saved record;
     * returns null when the list is empty or the query failed.
     */
    public VideoCollectionRecord queryLastRecordVideo() {
        List<VideoCollectionRecord> collectionList = queryAllCollectionRecord();
        if (Util.isListNotEmpty(collectionList)) {
            return collectionList.get(0);
        } else {
            return null;
        }
    }

    public List<VideoCollectionRecord> queryAllCollectionRecord() {

        List<VideoCollectionRecord> collectionList = null;

        try {
            collectionList = (List<VideoCollectionRecord>) recordDao.queryBuilder()
                    .orderDesc(VideoCollectionRecordDao.Properties.ActionTime)
                    .build().list();
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(logTag, e);
        }

        // Null when the query threw, otherwise a possibly empty list.
        return collectionList;
    }


    /**
     * Unlike the query methods, this delete and the one below do not catch exceptions.
     */
    public void deleteAllRecord() {
        recordDao.deleteAll();
    }

    public void deleteRecord(VideoCollectionRecord record) {
        recordDao.delete(record);
    }

    /**
     * Deletes by primary key only; failures are printed, not rethrown.
     */
    public void deleteRecord(long id, String videoName) {
        try {
            recordDao.deleteByKey(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up by cid first, so nothing is deleted when the cid is empty or unknown.
     */
    public void deleteRecordByCid(String cid) {
        VideoCollectionRecord record = queryCollectionRecordByCid(cid);
        if (record != null) {
            deleteRecord(record);
        }
    }

    /**
     * Returns at once; the query runs inside a transaction on greenDAO's async session, and the
     * listener is called only on success, while errors are logged.
     */
    public void asynQueryAllCollectionRecord() {
        DBHelper.getInstance().getDaoSession()
                .startAsyncSession()
                .runInTx(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            List<VideoCollectionRecord> collectionList =
                                    (List<VideoCollectionRecord>) recordDao.queryBuilder()
                                            .orderDesc(VideoCollectionRecordDao.Properties.ActionTime)
                                            .build().list();
                            if (queryListener != null) {
                                queryListener.querySuccess(collectionList);
                            }
                        } catch (Exception e) {
                            CrashHandler.getInstance().saveCatchLog(logTag, e);
                        }

                    }
                });

    }

    public void setOnQueryAllListener(OnQueryAllListener listener) {
        this.queryListener = listener;
    }

}
