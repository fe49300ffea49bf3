/*
 * Records user actions and playback problems as UserActionRecord rows, and later cleans those rows
 * up after upload attempts. Each record carries the current user's uid, an app version string, the
 * current time string, an importance flag and an operate id, plus any column, video or JSON
 * detail. Vote methods hand the finished record to a caller-supplied SyncLocalDataToRemote.
 * Collect, column and search methods insert on the caller's thread. Click and error methods queue
 * their work on a greenDAO async session. Rows with IsCommit false are read by
 * queryAllNotCommitData, and updateAllNotCommitData then deletes them or ages them out over six
 * hours.
 */
package com.unicom.common.database;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.model.db.UserActionRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.network.ErrorListenerData;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.greendao.gen.UserActionRecordDao;

import java.util.List;

public class UserActionDBHandler {

    private final String tag = UserActionDBHandler.class.getSimpleName();
    /**
     * Operate ids written through setOperateId are what tell one kind of row from another. All ids
     * the methods below actually stamp are the instance constants that follow, not these static
     * ones.
     */
    public static final int OPERATE_ID_LOGIN = 100;// 登录
    public static final int OPERATE_ID_EXIT = 101;// 退出登录
    public static final int OPERATE_ID_INSTALL = 102;// 安装
    public static final int OPERATE_ID_START = 103;// 启动
    public static final int OPERATE_ID_TIME = 104;// 时间
    public final int OPERATE_ID_1 = 200;
    public final int OPERATE_ID_2 = 202;// 点赞
    public final int OPERATE_ID_3 = 203;// 踩
    public final int OPERATE_ID_4 = 204;// 收藏
    public final int OPERATE_ID_5 = 205;// 取消点赞
    public final int OPERATE_ID_6 = 206;// 取消踩
    public final int OPERATE_ID_7 = 207;// 撤销收藏
    public final int OPERATE_ID_8 = 300;// 添加栏目
    public final int OPERATE_ID_9 = 301;// 删除栏目
    public final int OPERATE_ID_10_0 = 302;// 栏目收藏
    public final int OPERATE_ID_10 = 303;
    public final int OPERATE_ID_11 = 600;

    /**
     * Ids 2 to 8 are written by methods that queue their work on the async session. Id 1 is
     * written by searchVideo, which inserts directly.
     */
    public final int OPERATE_ID_12 = 1;// 搜索
    public final int OPERATE_ID_13 = 2;// 点击栏目
    public final int OPERATE_ID_14 = 3;// 点击视频
    public final int OPERATE_ID_15 = 4;// 点击菜单
    public final int OPERATE_ID_16 = 5;// 鉴权失败
    public final int OPERATE_ID_17 = 6;// 卡顿
    public final int OPERATE_ID_18 = 7;// 播放失败
    public final int OPERATE_ID_19 = 8;// 初始缓冲过长

    /**
     * One dao is shared by the synchronous methods, which use it on the caller's thread, and by
     * the queued runnables, which use it on the async session's thread.
     */
    private UserActionRecordDao recordDao;
    private Context context;
    /**
     * A single Gson instance serialises ErrorListenerData into operateValue for every error and
     * stall recorder. With default settings Gson leaves null fields out of the JSON.
     */
    private Gson gson = new Gson();

    /**
     * Both values come from singletons and are read only once, here. A dao session that DBHelper
     * hands out later is therefore not seen by an existing instance.
     */
    public UserActionDBHandler() {
        super();
        context = VideoSdkConfig.getInstance().getApplicationContext();
        recordDao = DBHelper.getInstance().getDaoSession().getUserActionRecordDao();
    }

    /**
     * 点赞视频
     */
    public void thumbsUpVideo(String columnId, String cid, String videoType, SyncLocalDataToRemote syncLocalDataToRemote) {
        // Any exception, such as one from a null submitter or a failing lookup of the user, is
        // printed and swallowed. The caller gets no sign that nothing was submitted.
        try {

            WOLog.e(tag, "UserAction：点赞视频：columnId=" + columnId + ",cid=" + cid + ",videoType=" + videoType);
            UserActionRecord record = new UserActionRecord();
            record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
            record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
            record.setActionTime(TimeUtils.getCurrentTime());
            // Importance 1 is used only by the vote and video-collect methods; column, search,
            // click and error rows use 0.
            record.setImportant(1);
            record.setColumnId(columnId);
            record.setVideoId(cid);
            // The type falls back to 0 when videoType is null, empty or not an integer. For
            // example "3" gives 3, while "3a" or " 3" throws NumberFormatException, which is
            // printed and leaves 0.
            int videoTypeInt = 0;
            try {
                if (!TextUtils.isEmpty(videoType)) {
                    videoTypeInt = Integer.valueOf(videoType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            record.setVideoType(videoTypeInt);
            record.setOperateId(OPERATE_ID_2);
            // The vote is not inserted into the local table here. The record goes only to the
            // caller's submitter, so queryAllNotCommitData never returns it.
            syncLocalDataToRemote.submitDataToRemote(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same record shape as thumbsUpVideo, but stamped with id 205, and hands it to the
     * submitter instead of storing it.
     */
    public void cancelThumbsUpVideo(String columnId, String cid, String videoType, SyncLocalDataToRemote syncLocalDataToRemote) {
        try {
            WOLog.e(tag, "UserAction：取消点赞视频：columnId=" + columnId + ",cid=" + cid + ",videoType=" + videoType);
            UserActionRecord record = new UserActionRecord();
            record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
            record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
            record.setActionTime(TimeUtils.getCurrentTime());
            record.setImportant(1);
            record.setColumnId(columnId);
            record.setVideoId(cid);
            int videoTypeInt = 0;
            try {
                if (!TextUtils.isEmpty(videoType)) {
                    videoTypeInt = Integer.valueOf(videoType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            record.setVideoType(videoTypeInt);
            record.setOperateId(OPERATE_ID_5);
            syncLocalDataToRemote.submitDataToRemote(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 踩视频
     */
    public void thumbsDownVideo(String columnId, String cid, String videoType, SyncLocalDataToRemote syncLocalDataToRemote) {
        try {

            WOLog.e(tag, "UserAction：踩视频：columnId=" + columnId + ",cid=" + cid + ",videoType=" + videoType);
            UserActionRecord record = new UserActionRecord();
            record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
            record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
            record.setActionTime(TimeUtils.getCurrentTime());
            record.setImportant(1);
            record.setColumnId(columnId);
            record.setVideoId(cid);
            int videoTypeInt = 0;
            try {
                if (!TextUtils.isEmpty(videoType)) {
                    videoTypeInt = Integer.valueOf(videoType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            record.setVideoType(videoTypeInt);
            // 203 marks a dislike; its undo in cancelThumbsDownVideo is a separate record with
            // 206, not a change to this one.
            record.setOperateId(OPERATE_ID_3);
            syncLocalDataToRemote.submitDataToRemote(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消踩视频
     */
    public void cancelThumbsDownVideo(String columnId, String cid, String videoType, SyncLocalDataToRemote syncLocalDataToRemote) {
        try {
            WOLog.e(tag, "UserAction：取消踩视频：columnId=" + columnId + ",cid=" + cid + ",videoType=" + videoType);
            UserActionRecord record = new UserActionRecord();
            record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
            record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
            record.setActionTime(TimeUtils.getCurrentTime());
            record.setImportant(1);
            record.setColumnId(columnId);
            record.setVideoId(cid);
            int videoTypeInt = 0;
            try {
                if (!TextUtils.isEmpty(videoType)) {
                    videoTypeInt = Integer.valueOf(videoType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            record.setVideoType(videoTypeInt);
            // Like the other vote methods, the cancel is only submitted and nothing is written
            // locally.
            record.setOperateId(OPERATE_ID_6);
            syncLocalDataToRemote.submitDataToRemote(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏视频
     */
    public void collectVideo(String columnId, String cid, String videoType) {
        try {
            WOLog.e(tag, "UserAction：收藏：columnId=" + columnId + ",cid=" + cid + ",videoType=" + videoType);
            UserActionRecord record = new UserActionRecord();
            record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
            record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
            record.setActionTime(TimeUtils.getCurrentTime());
            record.setImportant(1);
            record.setColumnId(columnId);
            record.setVideoId(cid);
            int videoTypeInt = 0;
            try {
                if (!TextUtils.isEmpty(videoType)) {
                    videoTypeInt = Integer.valueOf(videoType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            record.setVideoType(videoTypeInt);
            record.setOperateId(OPERATE_ID_4);
            // This insert runs on the calling thread, so a slow database blocks the caller. The
            // row is later returned by queryAllNotCommitData for as long as its IsCommit stays
            // false.
            recordDao.insert(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 撤销收藏视频
     */
    public void cancelCollectVideo(String columnId, String cid, String videoType) {
        try {
            WOLog.e(tag, "UserAction：撤销收藏：columnId=" + columnId + ",cid=" + cid + ",videoType=" + videoType);
            UserActionRecord record = new UserActionRecord();
            record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
            record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
            record.setActionTime(TimeUtils.getCurrentTime());
            record.setImportant(1);
            record.setColumnId(columnId);
            record.setVideoId(cid);
            int videoTypeInt = 0;
            try {
                if (!TextUtils.isEmpty(videoType)) {
                    videoTypeInt = Integer.valueOf(videoType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            record.setVideoType(videoTypeInt);
            record.setOperateId(OPERATE_ID_7);
            recordDao.insert(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加栏目
     */
    public void addColumnRecord(String columnId) {
        try {
            WOLog.e(tag, "UserAction：添加栏目：columnId=" + columnId);
            UserActionRecord record = new UserActionRecord();
            record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
            record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
            record.setActionTime(TimeUtils.getCurrentTime());
            // Column rows carry no video id or type; only the column id and the operate id
            // distinguish them.
            record.setImportant(0);
            record.setColumnId(columnId);
            record.setOperateId(OPERATE_ID_8);
            recordDao.insert(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除栏目
     */
    public void cancelAddColumnRecord(String columnId) {
        try {
            WOLog.e(tag, "UserAction：删除栏目：columnId=" + columnId);
            UserActionRecord record = new UserActionRecord();
            record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
            record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
            record.setActionTime(TimeUtils.getCurrentTime());
            record.setImportant(0);
            record.setColumnId(columnId);
            record.setOperateId(OPERATE_ID_9);
            // A removal is again a new row (301) beside the earlier add row (300), not a deletion
            // of it.
            recordDao.insert(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 栏目收藏
     */
    public void addCollectColumnRecord(String columnId) {
        try {
            UserActionRecord record = new UserActionRecord();
            record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
            record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
            record.setActionTime(TimeUtils.getCurrentTime());
            record.setImportant(0);
            record.setColumnId(columnId);
            // Differs from collectCollectColumnRecord below only in the id, 302 instead of 303,
            // and neither of the two writes a log line.
            record.setOperateId(OPERATE_ID_10_0);
            recordDao.insert(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same record as addCollectColumnRecord, stamped with id 303.
     */
    public void collectCollectColumnRecord(String columnId) {
        try {
            UserActionRecord record = new UserActionRecord();
            record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
            record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
            record.setActionTime(TimeUtils.getCurrentTime());
            record.setImportant(0);
            record.setColumnId(columnId);
            record.setOperateId(OPERATE_ID_10);
            recordDao.insert(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void searchVideo(String key) {
        try {
            WOLog.e(tag, "UserAction：搜索：key=" + key);
            UserActionRecord record = new UserActionRecord();
            record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
            record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
            record.setActionTime(TimeUtils.getCurrentTime());
            record.setImportant(0);
            // The key is stored unchanged, so null or empty keys are recorded too, because nothing
            // checks the key first.
            record.setOperateValue(key);
            record.setOperateId(OPERATE_ID_12);
            recordDao.insert(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps one running click counter per column instead of a row per click. The latest row with
     * this column id and id 2 is updated in place and its operateValue is incremented. A click
     * within 2 seconds of that row's time is ignored.
     */
    public void clickColumn(final String columnId) {
        // runInTx queues the runnable on a greenDAO async session, so this method returns at once.
        // The query and the write happen later on a background thread inside a transaction.
        DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    UserActionRecord record = null;
                    // The query has no ordering, and the last element it returns is the row that
                    // gets reused and counted below.
                    List<UserActionRecord> records = recordDao.queryBuilder()
                            .where(UserActionRecordDao.Properties.ColumnId.eq(columnId)
                                    , UserActionRecordDao.Properties.OperateId.eq(OPERATE_ID_13))
                            .build()
                            .list();
                    if (Util.isListNotEmpty(records)) {
                        record = records.get(records.size() - 1);
                    }
                    // ignore repeated clicks within 2 seconds
                    if (record == null || TextUtils.isEmpty(record.getActionTime()) || Math.abs(TimeUtils.strTimeToLongTime(record.getActionTime()) - TimeUtils.currentTimeMillis()) >= 2000L) {
                        if (record == null)
                            record = new UserActionRecord();
                        WOLog.e(tag, "UserAction：点击了栏目：columnId=" + columnId);
                        record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
                        record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
                        record.setActionTime(TimeUtils.getCurrentTime());
                        record.setImportant(0);
                        record.setColumnId(columnId);
                        // A new record starts at 1, and a reused one adds 1 to its previous
                        // operateValue, so "4" becomes "5". An unparsable value is printed and the
                        // count resets to 1.
                        int count = 1;
                        try {
                            if (!TextUtils.isEmpty(record.getOperateValue())) {
                                count = Integer.valueOf(record.getOperateValue()) + 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        record.setOperateValue(count + "");
                        record.setOperateId(OPERATE_ID_13);
                        // insertOrReplace lets a reused row, which still has its id, be
                        // overwritten in place with the new time, user, version and count.
                        recordDao.insertOrReplace(record);
                    }
                } catch (Exception e) {
                    // Errors inside the runnable go to CrashHandler.saveCatchLog rather than being
                    // thrown, since no caller waits on the queued operation.
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                }
            }
        });
    }

    /**
     * Unlike clickColumn, each counted menu click inserts a fresh row whose operateValue is the
     * menu id. That is why the lookup matches on operateValue rather than on a column.
     */
    public void clickMenu(final String menuId) {
        // Null or empty menu ids are ignored before any database work is queued.
        if (!TextUtils.isEmpty(menuId)) {
            DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    UserActionRecord record = null;
                    try {
                        List<UserActionRecord> records = recordDao.queryBuilder()
                                .where(UserActionRecordDao.Properties.OperateValue.eq(menuId)
                                        , UserActionRecordDao.Properties.OperateId.eq(OPERATE_ID_15))
                                .build()
                                .list();
                        if (Util.isListNotEmpty(records)) {
                            record = records.get(records.size() - 1);
                        }
                        if (record == null) {
                            record = new UserActionRecord();
                        }
                        // The same 2-second rule as clickColumn applies. When it passes, the
                        // matched row is replaced by a brand-new record, so earlier menu rows are
                        // never modified.
                        if (record == null || TextUtils.isEmpty(record.getActionTime()) || Math.abs(TimeUtils.strTimeToLongTime(record.getActionTime()) - TimeUtils.currentTimeMillis()) >= 2000L) {
                            record = new UserActionRecord();
                            record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
                            record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
                            WOLog.e(tag, "UserAction：点击了菜单：menuId=" + menuId + ", 版本" + record.getVersion());
                            record.setActionTime(TimeUtils.getCurrentTime());
                            record.setImportant(0);
                            record.setOperateValue(menuId);
                            record.setOperateId(OPERATE_ID_15);
                            recordDao.insert(record);
                        }
                    } catch (Exception e) {
                        CrashHandler.getInstance().saveCatchLog(tag, e);
                    }
                }
            });
        }
    }

    /**
     * Logs a video click as a new row keyed by video id. A repeat click on the same cid within 2
     * seconds of the latest such row is dropped, and a null or empty cid is never queued.
     */
    public void clickVideo(final String cid, final String columnId, final
    String videoType, final String cardId, final String modelId,
                           final String tagName) {
        if (!TextUtils.isEmpty(cid)) {
            DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    try {
                        UserActionRecord record = null;
                        List<UserActionRecord> records = recordDao.queryBuilder()
                                .where(UserActionRecordDao.Properties.VideoId.eq(cid)
                                        , UserActionRecordDao.Properties.OperateId.eq(OPERATE_ID_14))
                                .build()
                                .list();
                        if (Util.isListNotEmpty(records)) {
                            record = records.get(records.size() - 1);
                        }
                        if (record == null || TextUtils.isEmpty(record.getActionTime()) || Math.abs(TimeUtils.strTimeToLongTime(record.getActionTime()) - TimeUtils.currentTimeMillis()) >= 2000L) {
                            record = new UserActionRecord();
                            WOLog.e(tag, "UserAction：点击了视频：cid=" + cid + ",+columnId=" + columnId + ",videoType=" + videoType + ",cardId=" + cardId + ", modelId=" + modelId + ",tagName=" + tagName);
                            record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
                            record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
                            record.setActionTime(TimeUtils.getCurrentTime());
                            record.setImportant(0);
                            record.setVideoId(cid);
                            int videoTypeInt = 0;
                            try {
                                if (!TextUtils.isEmpty(videoType)) {
                                    videoTypeInt = Integer.valueOf(videoType);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            record.setVideoType(videoTypeInt);
                            // operateValue becomes "columnId,cardId,modelId,tagName", with blanks
                            // for missing parts. For example "c1", "k", an empty modelId and "t"
                            // give "c1,k, , t", because an empty modelId appends " , " with a
                            // trailing space.
                            StringBuffer stringBuffer = new StringBuffer();
                            if (!TextUtils.isEmpty(columnId)) {
                                stringBuffer.append(columnId + ",");
                                // The columnId column is filled only when a column id is given;
                                // otherwise it stays unset while the text still holds a blank
                                // slot.
                                record.setColumnId(columnId);
                            } else {
                                stringBuffer.append(" ,");
                            }
                            if (!TextUtils.isEmpty(cardId)) {
                                stringBuffer.append(cardId + ",");
                            } else {
                                stringBuffer.append(" ,");
                            }
                            if (!TextUtils.isEmpty(modelId)) {
                                stringBuffer.append(modelId + ",");
                            } else {
                                stringBuffer.append(" , ");
                            }
                            if (!TextUtils.isEmpty(tagName)) {
                                stringBuffer.append(tagName);
                            }
                            // Readers must split this text on commas and trim it, and a tagName
                            // containing commas adds extra fields.
                            record.setOperateValue(stringBuffer.toString());
                            record.setOperateId(OPERATE_ID_14);
                            recordDao.insert(record);
                        }
                    } catch (Exception e) {
                        CrashHandler.getInstance().saveCatchLog(tag, e);
                    }
                }
            });
        }
    }

    /**
     * Queues an id-5 row whose operateValue is an ErrorListenerData JSON with the code, URL, a
     * trimmed message, the request duration and the user IP. Failures that come back quickly are
     * not recorded.
     */
    public void recordAuthenticationError(final int connectCode, final String url, final String errorMessage, final
    long requestTime) {
        DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    WOLog.e(tag, "UserAction：鉴权失败：code=" + connectCode);
                    UserActionRecord record = new UserActionRecord();
                    record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
                    record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
                    record.setActionTime(TimeUtils.getCurrentTime());
                    record.setImportant(0);
                    record.setOperateId(OPERATE_ID_16);
                    ErrorListenerData data = new ErrorListenerData();
                    data.setErrorCode(connectCode + "");
                    if (!TextUtils.isEmpty(url)) {
                        data.setErrorUrl(url);
                    }
                    if (!TextUtils.isEmpty(errorMessage)) {
                        // Messages longer than 300 characters are cut to their first 300; a
                        // 450-character message keeps characters 0 to 299.
                        if (errorMessage.length() <= 300) {
                            data.setErrorMessage(errorMessage);
                        } else {
                            data.setErrorMessage(errorMessage.substring(0, 300));
                        }
                    }
                    // requestTime is compared with currentTimeMillis, so it is a millisecond
                    // timestamp. A gap of 4,250 ms gives 4.25 s, which is stored through
                    // Util.getFloatToString, while 2,900 ms gives 2.9 s. A requestTime of 0 or
                    // less skips the check and records the error without a duration.
                    if (requestTime > 0) {
                        float length = Float.valueOf(String
                                .valueOf(Math.abs(TimeUtils.currentTimeMillis() - requestTime))) / 1000;
                        // requests shorter than 3 seconds are not recorded
                        if (length >= 3) {
                            data.setEdsRequestTimeLength(Util.getFloatToString
                                    (length));
                        } else {
                            // Returning here drops the whole record, not just the duration,
                            // because the insert below is never reached.
                            return;
                        }
                    }
                    data.setUserIP(VideoSdkConfig.getInstance().getUserIP());
                    WOLog.e(tag, "鉴权失败监听：" + data.toString());
                    // For ids 5 to 8 the operateValue column holds this JSON text, not a plain
                    // value.
                    record.setOperateValue(gson.toJson(data));
                    recordDao.insert(record);
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                }
            }
        });
    }

    /**
     * Works like recordAuthenticationError but also stores the token, refreshToken and
     * requsetTokenTime in the JSON. Unlike that method, it records the duration however short it
     * is.
     */
    public void recordAuthenticationErrorAndTokenInfo(final int connectCode,
                                                      final String url, final String errorMessage, final
                                                      long requestTime, final String token, final String
                                                              refreshToken, final String requsetTokenTime) {
        // Without braces the if governs only the runInTx statement, so when any of the three token
        // values is null or empty nothing is queued at all.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(refreshToken) && !TextUtils.isEmpty(requsetTokenTime))
            DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    try {
                        WOLog.e(tag, "UserAction：鉴权失败：code=" + connectCode);
                        UserActionRecord record = new UserActionRecord();
                        record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
                        record.setVersion(Util.getAppVersionNameOnlyStatistics(context));
                        record.setActionTime(TimeUtils.getCurrentTime());
                        record.setImportant(0);
                        record.setOperateId(OPERATE_ID_16);
                        ErrorListenerData data = new ErrorListenerData();
                        data.setErrorCode(connectCode + "");
                        data.setToken(token);
                        data.setRefreshToken(refreshToken);
                        data.setRequestTokenTime(requsetTokenTime);
                        if (!TextUtils.isEmpty(url)) {
                            data.setErrorUrl(url);
                        }
                        if (!TextUtils.isEmpty(errorMessage)) {
                            if (errorMessage.length() <= 300) {
                                data.setErrorMessage(errorMessage);
                            } else {
                                data.setErrorMessage(errorMessage.substring(0, 300));
                            }
                        }
                        // There is no 3-second floor here, so a gap of 500 ms is stored as 0.5 s
                        // rather than skipped.
                        if (requestTime > 0) {
                            data.setEdsRequestTimeLength(Util.getFloatToString
                                    (Float.valueOf(String
                                            .valueOf(Math.abs(TimeUtils.currentTimeMillis() - requestTime))) / 1000));
                        }
                        data.setUserIP(VideoSdkConfig.getInstance().getUserIP());
                        WOLog.e(tag, "鉴权失败监听：" + data.toString());
                        record.setOperateValue(gson.toJson(data));
                        recordDao.insert(record);
                    } catch (Exception e) {
                        CrashHandler.getInstance().saveCatchLog(tag, e);
                    }
                }
            });
    }

    public void recordVideoBufferTime(final long timeMs, final Video video, final String url, final String
            hmsUrl, final String netSpeed, final String
                                              rsrp, final String rssi, final String netType) {
        // Stalls shorter than 2,000 ms, or calls with no video, are dropped before anything is
        // queued.
        if (timeMs >= 2000L && video != null) {
            DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    try {
                        UserActionRecord record = new UserActionRecord();
                        record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
                        record.setVersion(Util.getAppVersionNameOnlyStatistics(context));

                        record.setActionTime(TimeUtils.getCurrentTime());
                        record.setImportant(0);
                        record.setOperateId(OPERATE_ID_17);
                        if (video != null) {
                            record.setVideoId(video.getCid());
                            // The videoType column is set only when the video has a non-empty
                            // type; otherwise it keeps whatever the new record defaults to.
                            if (!TextUtils.isEmpty(video.getVideoType())) {
                                int videoTypeInt = 0;
                                try {
                                    if (!TextUtils.isEmpty(video.getVideoType())) {
                                        videoTypeInt = Integer.valueOf(video.getVideoType());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                record.setVideoType(videoTypeInt);
                            }
                        }
                        ErrorListenerData data = new ErrorListenerData();
                        // Milliseconds are turned into seconds before formatting, so 2,500 becomes
                        // 2.5f.
                        String time = Util.getFloatToString(Float.valueOf(timeMs) / 1000);
                        if (!TextUtils.isEmpty(time)) {
                            data.setDuration(time);
                            WOLog.e(tag, "UserAction：卡顿：timeS=" + time + ",+" + video.getCid());
                        }
                        if (!TextUtils.isEmpty(url)) {
                            data.setErrorUrl(url);
                        }
                        if (!TextUtils.isEmpty(hmsUrl)) {
                            data.setErrorHmsUrl(hmsUrl);
                        }
                        if (!TextUtils.isEmpty(netSpeed)) {
                            data.setNetSpeed(netSpeed);
                        }
                        // rsrp is stored in the rtt field and rssi in dbm. These three are set
                        // even when null, unlike the URL and speed fields above, and Gson then
                        // leaves the nulls out of the JSON.
                        data.setRtt(rsrp);
                        data.setNetType(netType);
                        data.setDbm(rssi);
                        data.setUserIP(VideoSdkConfig.getInstance().getUserIP());
                        WOLog.e(tag, "卡顿监听：" + data.toString());
                        record.setOperateValue(gson.toJson(data));
                        recordDao.insert(record);
                    } catch (Exception e) {
                        CrashHandler.getInstance().saveCatchLog(tag, e);
                    }
                }
            });
        }
    }


    /**
     * Queues an id-7 row only when errorInfo is non-empty and a video is given. The JSON holds the
     * stream URLs, network readings, user IP and the error text cut to 300 characters.
     */
    public void recordPlayVideoErrorInfo(final String errorInfo, final Video video, final String url, final String
            hmsUrl, final String netSpeed, final String
                                                 rsrp, final String rssi, final String netType) {
        if (!TextUtils.isEmpty(errorInfo) && video != null) {
            DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    try {
                        UserActionRecord record = new UserActionRecord();
                        record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
                        record.setVersion(Util.getAppVersionNameOnlyStatistics(context));

                        record.setActionTime(TimeUtils.getCurrentTime());
                        record.setImportant(0);
                        record.setOperateId(OPERATE_ID_18);
                        ErrorListenerData data = new ErrorListenerData();
                        if (!TextUtils.isEmpty(url)) {
                            data.setErrorUrl(url);
                        }
                        if (!TextUtils.isEmpty(hmsUrl)) {
                            data.setErrorHmsUrl(hmsUrl);
                        }
                        if (!TextUtils.isEmpty(netSpeed)) {
                            data.setNetSpeed(netSpeed);
                        }
                        if (!TextUtils.isEmpty(errorInfo)) {
                            if (errorInfo.length() <= 300) {
                                data.setErrorMessage(errorInfo);
                            } else {
                                data.setErrorMessage(errorInfo.substring(0, 300));
                            }
                        }
                        data.setUserIP(VideoSdkConfig.getInstance().getUserIP());
                        data.setRtt(rsrp);
                        data.setNetType(netType);
                        data.setDbm(rssi);
                        WOLog.e(tag, "播放失败监听：" + data.toString());
                        // The JSON is serialised before the video fields are set, and it never
                        // includes the video, which goes only into the record's own columns.
                        record.setOperateValue(gson.toJson(data));
                        if (video != null) {
                            WOLog.e(tag, "UserAction：播放失败：errorInfo=" + errorInfo + ",videoName=" + video.getVideoName());
                            record.setVideoId(video.getCid());
                            if (!TextUtils.isEmpty(video.getVideoType())) {
                                int videoTypeInt = 0;
                                try {
                                    if (!TextUtils.isEmpty(video.getVideoType())) {
                                        videoTypeInt = Integer.valueOf(video.getVideoType());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                record.setVideoType(videoTypeInt);
                            }
                        }
                        recordDao.insert(record);
                    } catch (Exception e) {
                        CrashHandler.getInstance().saveCatchLog(tag, e);
                    }
                }
            });
        }
    }

    public void recordInitVideoBufferTime(final long timeMs, final Video video, final String url, final
    String hmsUrl, final String netSpeed, final String
                                                  rsrp, final String rssi, final String netType) {
        // The threshold is 8,000 ms here, four times the 2,000 ms used by recordVideoBufferTime,
        // so only long initial buffering is recorded.
        if (timeMs >= 8000L && video != null) {
            DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    try {
                        UserActionRecord record = new UserActionRecord();
                        record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
                        record.setVersion(Util.getAppVersionNameOnlyStatistics(context));

                        record.setActionTime(TimeUtils.getCurrentTime());
                        record.setImportant(0);
                        record.setOperateId(OPERATE_ID_19);
                        if (video != null) {
                            record.setVideoId(video.getCid());
                            if (!TextUtils.isEmpty(video.getVideoType())) {
                                int videoTypeInt = 0;
                                try {
                                    if (!TextUtils.isEmpty(video.getVideoType())) {
                                        videoTypeInt = Integer.valueOf(video.getVideoType());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                record.setVideoType(videoTypeInt);
                            }
                        }
                        // Unlike recordVideoBufferTime, the formatted duration is stored without
                        // an emptiness check.
                        String time = Util.getFloatToString(Float.valueOf(timeMs) / 1000);
                        WOLog.e(tag, "UserAction：初始缓冲：timeS=" + time + ",+" + video.getCid());
                        ErrorListenerData data = new ErrorListenerData();
                        data.setDuration(time);
                        if (!TextUtils.isEmpty(url)) {
                            data.setErrorUrl(url);
                        }
                        if (!TextUtils.isEmpty(hmsUrl)) {
                            data.setErrorHmsUrl(hmsUrl);
                        }
                        if (!TextUtils.isEmpty(netSpeed)) {
                            data.setNetSpeed(netSpeed);
                        }
                        data.setRtt(rsrp);
                        data.setNetType(netType);
                        data.setDbm(rssi);
                        data.setUserIP(VideoSdkConfig.getInstance().getUserIP());
                        WOLog.e(tag, "缓冲时间过长监听：" + data.toString());
                        record.setOperateValue(gson.toJson(data));
                        recordDao.insert(record);
                    } catch (Exception e) {
                        CrashHandler.getInstance().saveCatchLog(tag, e);
                    }
                }
            });
        }
    }

    /**
     * Returns every row whose IsCommit is false, whatever its operate id. If the query throws, the
     * result is null, not an empty list, so callers must handle both.
     */
    public List<UserActionRecord> queryAllNotCommitData() {
        List<UserActionRecord> userRecords = null;
        try {
            userRecords = recordDao.queryBuilder()
                    .where(UserActionRecordDao.Properties.IsCommit.eq(false))
                    .build()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userRecords;
    }

    /**
     * Queues deletion of every row in the table, committed or not. The call returns before the
     * delete runs, so rows inserted in the meantime may also be removed.
     */
    public void asynResetRecord() {
        DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    recordDao.deleteAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The catch here covers only the queuing of the work; errors during the update itself are
     * handled inside updateAllNotCommitData.
     */
    public void asyncUpdateAllNotCommitData(final List<UserActionRecord> userActionRecordList, final boolean flag) {
        try {
            DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // The list is captured by reference, so any change the caller makes to it
                    // before the runnable runs is seen here.
                    updateAllNotCommitData(userActionRecordList, flag);
                }
            });
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
    }

    /**
     * When flag is false, every matched row is deleted at once. When flag is true, the first pass
     * stamps lastCommitTime, and a later pass deletes the row only if more than 6 hours have
     * passed since that stamp.
     */
    public void updateAllNotCommitData(List<UserActionRecord> userActionRecordList, boolean flag) {
        long subTime;
        if (Util.isListNotEmpty(userActionRecordList)) {
            try {
                for (int i = 0; i < userActionRecordList.size(); i++) {
                    // Only entries whose table name is "Action" are handled. An entry with a null
                    // table name throws, and the outer catch then skips every remaining entry.
                    if (userActionRecordList.get(i).getTableName().equals("Action")) {
                        // Each entry is looked up again by id so that the stored row is the one
                        // updated or deleted. A row that is already gone gives null and is
                        // skipped.
                        UserActionRecord record = recordDao.queryBuilder()
                                .where(UserActionRecordDao.Properties.Id.eq(userActionRecordList.get(i).getId()))
                                .unique();
                        long currentTime = TimeUtils.currentTimeMillis();
                        if (record != null) {
                            if (flag) {
                                // A lastCommitTime of 0 means no earlier pass has stamped this
                                // row, so subTime 0 selects the stamping branch.
                                if (record.getLastCommitTime() != 0) {
                                    subTime = Math.abs(currentTime - record.getLastCommitTime());
                                } else {
                                    subTime = 0;
                                }
                                if (subTime == 0) {
                                    record.setLastCommitTime(TimeUtils.currentTimeMillis());
                                    recordDao.update(record);
                                    WOLog.e(tag, "操作用户信息，上报失败");
                                } else {
                                    // records failing to upload for more than 6 hours are dropped
                                    if (subTime > 21600000L) {
                                        WOLog.e(tag, "删除用户信息，OperateId=" + record.getOperateId());
                                        recordDao.delete(record);
                                    }
                                }
                            } else {
                                WOLog.e(tag, "删除用户信息，OperateId=" + record.getOperateId());
                                recordDao.delete(record);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // One failing entry ends the whole loop, and the entries after it wait for a later
                // pass.
                CrashHandler.getInstance().saveCatchLog(tag, e);
            }
        }
    }
}
