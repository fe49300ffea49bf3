/*
 * Stores server-pushed messages in a local greenDAO table and reads them back, with one row for
 * each msgId and msgType pair. Both insertData overloads drop null entries, entries whose id is 0
 * or whose type is null, and entries already past their end time. They then run an
 * update-or-insert inside an async session transaction, storing the payload as Gson JSON. Only the
 * list overload calls the registered OnFinishListener, once its loop ends. Reads and deletes run
 * on the caller's thread, so a delete or query issued right after insertData may run before the
 * queued write.
 */
package com.unicom.common.database;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.unicom.common.model.db.MsgData;
import com.unicom.common.model.network.MessageListBean;
import com.unicom.common.model.network.MsgDataBean;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.greendao.gen.MsgDataDao;

import java.util.List;

public class MsgDataDBHandler {
    private final String logTag = MsgDataDBHandler.class.getSimpleName();
    /**
     * Type codes are kept as strings and matched against the MsgType column, for example
     * queryMsgData(TYPE_MESSAGE_FLASH, now).
     */
    public static String TYPE_MESSAGE_AD = "1"; // 类型 - 开机广告
    public static String TYPE_MESSAGE_FLASH = "2"; // 类型 - 滚动通知
    public static String TYPE_MESSAGE_DIALOG_TEXT = "4"; // 类型 - 对话框-文字通知
    public static String TYPE_MESSAGE_DIALOG_IMG = "5"; // 类型 - 对话框-图片通知
    public static String TYPE_MESSAGE_DIALOG_BOTTOM = "6"; // 类型 - 对话框-底部通知
    public static String TYPE_MESSAGE_DIALOG_PRODUCT = "7"; // 类型 - 对话框-产品通知
    public static String TYPE_MESSAGE_SHIELD = "8"; // 类型 - 菜单屏蔽
    public static String TYPE_MESSAGE_UPDATE_APP = "9"; // 类型 - 更新App
    public static String TYPE_MESSAGE_UPDATE_CACHE = "10"; // 类型 - 更新Cache
    public static String TYPE_MESSAGE_UPDATE_CACHE_PROGRAM = "11"; // 类型 - 更新Cache-节目单库
    public static String TYPE_MESSAGE_UPDATE_CACHE_MENU = "12"; // 类型 - 更新Cache-菜单库
    public static String TYPE_MESSAGE_UPDATE_CACHE_TEXT = "13"; // 类型 - 更新Cache-文字库
    public static String TYPE_MESSAGE_UPDATE_CACHE_PRODUCT = "14"; // 类型 - 更新Cache-产品库
    public static String TYPE_MESSAGE_UPDATE_CACHE_PRIVILEGE = "15"; // 类型 - 更新Cache-特权库

    /**
     * Serializes msgData to JSON on write and parses it back into MsgDataBean on read.
     */
    private Gson gson;
    private MsgDataDao msgDataDao;
    /**
     * Read only at the end of the list overload of insertData, so it must be set before that
     * transaction finishes.
     */
    private OnFinishListener finishListener;

    public MsgDataDBHandler() {
        gson = new Gson();
        // The DAO is fetched once here, and every query and write in this class goes through it.
        msgDataDao = DBHelper.getInstance().getDaoSession().getMsgDataDao();
    }

    /**
     * 保存数据
     */
    public void insertData(MessageListBean msg) {
        if (msg == null || msg.getMsgId() == 0 || msg.getMsgType() == null) {
            return;
        }
        // A parsed end time of 0 is treated as having no end, so only a nonzero end before now is
        // dropped; for example, an end of 1000 with a current time of 2000 returns here.
        long endTime = TimeUtils.strTimeToLongTime(msg.getMsgEnd());
        if (endTime != 0 && TimeUtils.currentTimeMillis() > endTime) {
            return;
        }
        // The write is queued on an async session, so this method returns before the row exists,
        // and failures never reach the caller.
        DBHelper.getInstance()
                .getDaoSession()
                .startAsyncSession()
                .runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    // Looks up the existing row by the composite key of msgId and msgType. In
                    // greenDAO, unique() throws if more than one row matches, which the catch
                    // below logs.
                    MsgData thisMsg = msgDataDao.queryBuilder()
                            .where(MsgDataDao.Properties.MsgId.eq(msg.getMsgId()),
                                    MsgDataDao.Properties.MsgType.eq(msg.getMsgType()))
                            .build()
                            .unique();
                    if (thisMsg == null) {
                        thisMsg = new MsgData();
                        thisMsg.setMsgId(msg.getMsgId());
                        if (TimeUtils.strTimeToLongTime(msg.getMsgEnd()) == 0) {
                            // A zero end time is replaced with this fixed large value so the row
                            // keeps passing the EndTime filter in queryMsgData.
                            thisMsg.setEndTime(9999999999999L);
                        } else {
                            thisMsg.setEndTime(TimeUtils.strTimeToLongTime(msg.getMsgEnd()));
                        }
                        // The start time is stored but never used as a filter when reading.
                        thisMsg.setStartTime(TimeUtils.strTimeToLongTime(msg.getMsgStart()));
                        thisMsg.setMsgType(msg.getMsgType());
                        thisMsg.setMsgData(gson.toJson(msg.getMsgData()));
                        thisMsg.setMsgStart(msg.getMsgStart());
                        thisMsg.setMsgEnd(msg.getMsgEnd());
                        msgDataDao.insert(thisMsg);
                    } else {
                        thisMsg.setMsgId(msg.getMsgId());
                        if (TimeUtils.strTimeToLongTime(msg.getMsgEnd()) == 0) {
                            thisMsg.setEndTime(9999999999999L);
                        } else {
                            thisMsg.setEndTime(TimeUtils.strTimeToLongTime(msg.getMsgEnd()));
                        }
                        thisMsg.setStartTime(TimeUtils.strTimeToLongTime(msg.getMsgStart()));
                        thisMsg.setMsgType(msg.getMsgType());
                        thisMsg.setMsgData(gson.toJson(msg.getMsgData()));
                        thisMsg.setMsgStart(msg.getMsgStart());
                        thisMsg.setMsgEnd(msg.getMsgEnd());
                        msgDataDao.update(thisMsg);
                    }
                } catch (Exception e) {
                    // Errors are only logged; the caller is not told about them.
                    CrashHandler.getInstance().saveCatchLog(logTag,e);
                }
            }
        });
    }

    /**
     * 批量保存数据
     */
    public void insertData(final List<MessageListBean> msgList) {
        // All items are written in a single async transaction, and the same validity and expiry
        // checks are applied to each item.
        DBHelper.getInstance()
                .getDaoSession()
                .startAsyncSession()
                .runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < msgList.size(); i++) {
                    MessageListBean msg = msgList.get(i);
                    if (msg == null || msg.getMsgId() == 0 || msg.getMsgType() == null) {
                        continue;
                    }
                    long endTime = TimeUtils.strTimeToLongTime(msg.getMsgEnd());
                    if (endTime != 0 && TimeUtils.currentTimeMillis() > endTime) {
                        continue;
                    }
                    try {
                        // The upsert logic matches the single-item overload, so changes to one
                        // should be mirrored in the other.
                        MsgData thisMsg = msgDataDao.queryBuilder()
                                .where(MsgDataDao.Properties.MsgId.eq(msg.getMsgId()),
                                        MsgDataDao.Properties.MsgType.eq(msg.getMsgType()))
                                .build()
                                .unique();
                        if (thisMsg == null) {
                            thisMsg = new MsgData();
                            thisMsg.setMsgId(msg.getMsgId());
                            if (TimeUtils.strTimeToLongTime(msg.getMsgEnd()) == 0) {
                                thisMsg.setEndTime(9999999999999L);
                            } else {
                                thisMsg.setEndTime(TimeUtils.strTimeToLongTime(msg.getMsgEnd()));
                            }
                            thisMsg.setStartTime(TimeUtils.strTimeToLongTime(msg.getMsgStart()));
                            thisMsg.setMsgType(msg.getMsgType());
                            thisMsg.setMsgData(gson.toJson(msg.getMsgData()));
                            thisMsg.setMsgStart(msg.getMsgStart());
                            thisMsg.setMsgEnd(msg.getMsgEnd());
                            msgDataDao.insert(thisMsg);
                        } else {
                            thisMsg.setMsgId(msg.getMsgId());
                            if (TimeUtils.strTimeToLongTime(msg.getMsgEnd()) == 0) {
                                thisMsg.setEndTime(9999999999999L);
                            } else {
                                thisMsg.setEndTime(TimeUtils.strTimeToLongTime(msg.getMsgEnd()));
                            }
                            thisMsg.setStartTime(TimeUtils.strTimeToLongTime(msg.getMsgStart()));
                            thisMsg.setMsgType(msg.getMsgType());
                            thisMsg.setMsgData(gson.toJson(msg.getMsgData()));
                            thisMsg.setMsgStart(msg.getMsgStart());
                            thisMsg.setMsgEnd(msg.getMsgEnd());
                            msgDataDao.update(thisMsg);
                        }
                    } catch (Exception e) {
                        // The catch sits inside the loop, so one bad item is logged and skipped
                        // while the remaining items are still written.
                        CrashHandler.getInstance().saveCatchLog(logTag,e);
                    }
                }
                // Fires after the loop even if every item was skipped or failed, so it signals
                // completion, not success.
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
    }

    /**
     * 查询 MsgData
     *
     * @param type 消息类型
     * @param time 时间，只查询结束时间晚于它的消息
     * @return msgId 最大的消息，没有则为 null
     */
    public MessageListBean queryMsgData(String type, long time) throws Exception {
        // An empty or null type returns null without touching the database.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        MessageListBean messageListBean = null;
        try {
            // Together, the ge and gt conditions amount to EndTime greater than time: with a time
            // of 1000, a row ending at 1000 is excluded and one ending at 1001 is kept.
            List<MsgData> list = msgDataDao.queryBuilder()
                    .where(
                            MsgDataDao.Properties.MsgType.eq(type),
                            MsgDataDao.Properties.EndTime.ge(time),
                            MsgDataDao.Properties.EndTime.gt(time)
                    )
                    .build()
                    .list();
            if (Util.isListNotEmpty(list)) {
                MsgData one = new MsgData();
                // When several rows match, the loop keeps whichever has the larger msgId; for ids
                // 3, 7 and 5 it returns 7.
                if (list.size() > 1) {
                    for (int i = 0; i < list.size(); i++) {
                        one = one.getMsgId() < list.get(i).getMsgId() ? list.get(i) : one;
                    }
                } else {
                    // A single match is returned directly without comparison.
                    one = list.get(0);
                }
                messageListBean = new MessageListBean();
                messageListBean.setMsgId(one.getMsgId());
                messageListBean.setMsgType(one.getMsgType());
                // Parses the stored JSON payload back into a MsgDataBean, mirroring the toJson
                // call on write.
                messageListBean.setMsgData(gson.fromJson(one.getMsgData(), MsgDataBean.class));
                messageListBean.setMsgStart(one.getMsgStart());
                messageListBean.setMsgEnd(one.getMsgEnd());
            }
        } catch (Exception e) {
            // Any query or parse error is logged and turned into a null result, so the declared
            // exception does not come from this body.
            CrashHandler.getInstance().saveCatchLog(logTag,e);
            messageListBean = null;
        }
        return messageListBean;
    }

    /**
     * 删除消息
     */
    public void deleteMsgData(MessageListBean msg) throws Exception {
        if (msg != null) {
            try {
                // Matches on the same msgId and msgType key used by insertData, and a missing row
                // is simply ignored.
                MsgData thisMsg = msgDataDao.queryBuilder()
                        .where(MsgDataDao.Properties.MsgId.eq(msg.getMsgId()),
                                MsgDataDao.Properties.MsgType.eq(msg.getMsgType()))
                        .build()
                        .unique();
                if (thisMsg != null) {
                    msgDataDao.delete(thisMsg);
                }
            } catch (Exception e) {
                // Delete failures are logged and swallowed, like the other operations here.
                CrashHandler.getInstance().saveCatchLog(logTag,e);
            }
        }
    }

    /**
     * 监听完成同步
     */
    public interface OnFinishListener {
        /**
         * Called on whatever thread runs the async transaction, not necessarily the thread that
         * called insertData.
         */
        void onFinish();
    }

    /**
     * Replaces any earlier listener, and passing null turns the callback off.
     */
    public void setOnFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
