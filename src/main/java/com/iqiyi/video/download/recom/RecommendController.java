/*
 * Records each plugin's click count and accumulated usage time in one row per plugin id, and hands
 * out plugins ranked for recommendation. Each collect call first queues a query task for the
 * plugin's existing row. That task's callback then either changes the returned bean and queues an
 * UPDATE, or builds a new bean and queues an ADD. All database work is queued as tasks on the
 * controller held by the RecomDBFactory singleton, so no method here returns data; results arrive
 * only through DBCallback. When debug logging is on, every write is followed by a full-table
 * query.
 */
package com.iqiyi.video.download.recom;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.filedownload.utils.DlLog;
import com.iqiyi.video.download.recom.db.RecomDBFactory;
import com.iqiyi.video.download.recom.db.bean.RecomBean;
import com.iqiyi.video.download.recom.db.operator.RecomDBTaskAdd;
import com.iqiyi.video.download.recom.db.operator.RecomDBTaskDelete;
import com.iqiyi.video.download.recom.db.operator.RecomDBTaskQuery;
import com.iqiyi.video.download.recom.db.operator.RecomDBTaskQueryBiz;
import com.iqiyi.video.download.recom.db.operator.RecomDBTaskQueryTopN;
import com.iqiyi.video.download.recom.db.operator.RecomDBTaskUpdate;
import com.iqiyi.video.download.recom.db.task.AbstractRecomDBTask;
import com.iqiyi.video.download.recom.db.task.RecomDBTaskType;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集插件点击与使用时长事件，并提供插件推荐列表
 */
public class RecommendController {
    public static final String TAG = "RecommendController";

    //插件黑名单，控制是否进行收集事件
    private static final String[] PLUGIN_BLACK_LIST = {
    };

    /**
     *  记录插件打开时间
     */
    public static void collectPluginTimeEvent(final Context context, final int bizId, final String bizName, final long bizTime) {
        // Zero or negative durations are dropped before any database work is queued.
        if(bizTime <= 0) return;

        // Events with an empty name are dropped here, so rows created by this class always carry a
        // non-empty bizName.
        if(isInPluginBlackList(bizName)) {
            DlLog.log(TAG ,"plugin click event:bizId:", bizId, " bizName:" , bizName , " is in plugin black list");
            return;
        }
        DlLog.log(TAG ,"plugin click event:bizId:", bizId, " bizName:" , bizName , " bizTime:" , bizTime );

        //准备好查询条件
        RecomDBTaskQueryBiz task = new RecomDBTaskQueryBiz(context, bizId, new AbstractRecomDBTask.DBCallback() {
            @Override
            public void callBack(int what , Object message) {
                // The query's result arrives as message; a RecomBean means a row for bizId already
                // exists, and anything else means it does not.
                handlePluginTimeEvent(context, bizId, bizName, bizTime, message);
            }
        });

        //添加到执行列表
        RecomDBFactory.getInstance(context).getController().addDBTask(task);
    }

    /**
     * Adds bizTime to the stored total, or creates a row with one click and bizTime as its total.
     * For example, a stored total of 3000 plus an event of 500 is written back as 3500 through
     * UPDATE.
     */
    private static void handlePluginTimeEvent(final Context context, final int bizId, final String bizName, final long bizTime, final Object message) {
        // A Context is needed to reach the factory singleton that queues the write, so a null
        // context ends the event silently.
        if(context == null) return;

        List<RecomBean> list = new ArrayList<RecomBean>();

        if(message instanceof RecomBean) {
            // The update writes the stored bean back, so the stored bizName is kept and the
            // event's bizName is used only when a new row is created.
            RecomBean bean = (RecomBean)message;
            bean.setBizClick(bean.getBizClick());
            bean.setBizTime(bean.getBizTime() + bizTime);

            list.add(bean);
            operateRecomDB(context, RecomDBTaskType.UPDATE, list, new AbstractRecomDBTask.DBCallback() {
                @Override
                public void callBack(int what, Object message) {
                    RecommendController.addDebugInfo(context);
                }
            });
        } else {
            RecomBean bean = new RecomBean();
            bean.setBizId(bizId);
            bean.setBizTime(bizTime);
            bean.setBizName(bizName);
            bean.setBizClick(1);
            list.add(bean);
            operateRecomDB(context, RecomDBTaskType.ADD, list, new AbstractRecomDBTask.DBCallback() {
                @Override
                public void callBack(int what, Object message) {
                    RecommendController.addDebugInfo(context);
                }
            });
        }
    }

    /**
     * Follows the same query-then-write flow as collectPluginTimeEvent, but has no duration check
     * and does not reject a null context.
     */
    public static void collectPluginClickEvent ( final Context context , final int bizId , final String bizName ) {
        if(isInPluginBlackList(bizName)) {
            DlLog.log(TAG ,"plugin click event:bizId:", bizId, " bizName:" , bizName , " is in plugin black list");
            return;
        }
        DlLog.log(TAG ,"plugin click event:bizId:", bizId, " bizName:" , bizName);
        //准备好查询条件
        RecomDBTaskQueryBiz task = new RecomDBTaskQueryBiz(context, bizId, new AbstractRecomDBTask.DBCallback() {
            @Override
            public void callBack(int what, Object message) {
                handlePluginClickEvent(context, bizId, bizName, message);
            }
        });

        //添加到执行列表
        RecomDBFactory.getInstance(context).getController().addDBTask(task);
    }

    /**
     * Adds one to the stored click count, for example 4 becomes 5, or creates a row with bizClick
     * 1 and bizTime left at the RecomBean default.
     */
    private static void handlePluginClickEvent(final Context context, final int bizId, final String bizName, final Object message) {
        if(context == null) return;

        List<RecomBean> list = new ArrayList<RecomBean>();

        if(message instanceof RecomBean) {
            RecomBean bean = (RecomBean)message;
            bean.setBizClick(bean.getBizClick() + 1);

            list.add(bean);

            operateRecomDB(context, RecomDBTaskType.UPDATE, list, new AbstractRecomDBTask.DBCallback() {
                @Override
                public void callBack(int what, Object message) {
                    RecommendController.addDebugInfo(context);
                }
            });
        } else {
            RecomBean bean = new RecomBean();
            bean.setBizId(bizId);
            bean.setBizName(bizName);
            bean.setBizClick(1);
            list.add(bean);
            operateRecomDB(context, RecomDBTaskType.ADD, list, new AbstractRecomDBTask.DBCallback() {
                @Override
                public void callBack(int what, Object message) {
                    RecommendController.addDebugInfo(context);
                }
            });
        }


    }

    /**
     * A null or empty name counts as listed. Any other name must equal an entry exactly, case
     * included. With the array empty, only empty names are rejected at present.
     */
    private static boolean isInPluginBlackList (final String bizName) {
        if(!TextUtils.isEmpty(bizName)) {
            for(String name : PLUGIN_BLACK_LIST) {
                if(bizName.equals(name)) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     *  方便打印日志查看信息
     */
    private static void addDebugInfo(Context context) {
        // Queues a full-table QUERY with no list and no callback. It runs only when debug logging
        // is on and a context is present.
        if(DlLog.isDebug() && context != null) {
            DlLog.log(TAG ,"query all recom data in debug mode");
            operateRecomDB(context , RecomDBTaskType.QUERY , null, null);
        }
    }

    /**
     * 获取插件排序列表
     * @param number     查询的list最大数目
     */
    public static void getPluginRecommendList (Context context , final int number , AbstractRecomDBTask.DBCallback callback ) {
        // number goes to the task as the maximum list size, and the list is delivered to callback
        // when the task runs.
        RecomDBTaskQueryTopN task = new RecomDBTaskQueryTopN(context ,number, callback);
        RecomDBFactory.getInstance(context).getController().addDBTask(task);
    }


    /**
     * 操作数据库
     * @param type    操作类型
     * @param list    操作的数据
     * @param back    操作回调
     */
    public static void operateRecomDB(Context context , RecomDBTaskType type, List<RecomBean> list , AbstractRecomDBTask.DBCallback back) {
        // Each case wraps list and back in the matching task and queues it. QUERY ignores list,
        // and any type not listed does nothing. type must not be null, because switching on a null
        // enum throws NullPointerException.
        switch (type) {
            case ADD:
                //增加数据库
                RecomDBTaskAdd taskAdd = new RecomDBTaskAdd(context , list, back);
                RecomDBFactory.getInstance(context).getController().addDBTask(taskAdd);
                break;
            case DELETE:
                //删除数据库
                RecomDBTaskDelete taskDel = new RecomDBTaskDelete(context , list, back);
                RecomDBFactory.getInstance(context).getController().addDBTask(taskDel);
                break;
            case UPDATE:
                //修改数据库
                RecomDBTaskUpdate taskUp = new RecomDBTaskUpdate(context, list, back);
                RecomDBFactory.getInstance(context).getController().addDBTask(taskUp);
                break;
            case QUERY:
                //查询数据库
                RecomDBTaskQuery taskQuery = new RecomDBTaskQuery(context, back);
                RecomDBFactory.getInstance(context).getController().addDBTask(taskQuery);
                break;
            default:
                break;
        }
    }

}
