/*
 * Measures how long each phase of a task takes: network request, data parse and UI draw.
 * onTaskStart stores a start time under a packed task/type index. onTaskEnd turns it into an
 * elapsed time and stores it per task and type. Ending the UI draw phase triggers
 * deliverStatistics, which sums the stored phases. For a phase to count, its start must come
 * before its end, and the request and parse phases must end before the UI draw ends.
 */
package org.teldetix.video.data;

import java.util.HashMap;
import java.util.Map;

import org.velreren.basecore.utils.StringUtils;

/**
 * 质量监控分析
 * 网络请求 - 数据解析 - UI绘制
 */
public class ReflactionQosHelper {
    /**
     * Ordinals feed getIndex, so reordering constants changes the keys. That only matters within
     * one run.
     */
    public static enum TASK {
        UNKNOWN,
        REFLACTION_ALL_REQ1,
        REFLACTION_ALL_REQ2, //=》T11
        REFLACTION_ALL_REQ3, //=》T14
        REFLACTION_PART_REQ, //=》T12
        REFLACTION_FULL_EPISODE, //=》T15
        FEED_INIT,
    }

    public static enum TASK_TYPE {
        TASK_TYPE_NET_REQUEST,
        TASK_TYPE_DATA_PARSE,
        TASK_TYPE_UI_DRAW,
    }

    private static ReflactionQosHelper mInstance;

    /**
     * Holds the latest TaskInfo for each task and phase; a repeated end overwrites the earlier
     * one.
     */
    private final Map<TASK, Map<TASK_TYPE, TaskInfo>> mTaskMap = new HashMap<TASK, Map<TASK_TYPE, TaskInfo>>();

    /**
     * Start times in epoch milliseconds, keyed by getIndex.
     */
    private final Map<Integer, Long> mTaskTime = new HashMap<Integer, Long>();

    private ReflactionQosHelper() {
    }

    public synchronized static ReflactionQosHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ReflactionQosHelper();
        }
        return mInstance;
    }

    public void onTaskStart(TASK eTask, TASK_TYPE eType) {
        try {
            // A second start for the same task and phase overwrites the first start time.
            mTaskTime.put(getIndex(eTask, eType), System.currentTimeMillis());
        } catch (Exception e) {
        }
    }

    public void onTaskEnd(TASK eTask, TASK_TYPE eType, String statu) {
        try {
            int index = getIndex(eTask, eType);
            // With no recorded start, startTime is 0, so timeCost becomes the current epoch
            // milliseconds rather than a duration.
            long startTime = mTaskTime.get(index) == null ? 0 : mTaskTime.get(index);
            long timeCost = System.currentTimeMillis() - startTime;

            Map<TASK_TYPE, TaskInfo> taskTime = mTaskMap.get(eTask);
            if (taskTime == null) {
                taskTime = new HashMap<TASK_TYPE, ReflactionQosHelper.TaskInfo>();
                mTaskMap.put(eTask, taskTime);
            }

            TaskInfo t = new TaskInfo();
            t.time = timeCost;
            t.statu = statu;
            taskTime.put(eType, t);

            // Only the UI draw phase triggers delivery; ending the other phases just stores their
            // times.
            if (eType == TASK_TYPE.TASK_TYPE_UI_DRAW) {
                deliverStatistics(eTask); //调用所有数据已获取到时，才能调用此方法
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps parts 1 to 3 to the ALL_REQ tasks; any other part gives UNKNOWN.
     */
    public ReflactionQosHelper.TASK getAllRequestTaskByPart(int part) {
        switch (part) {
            case 1:
                return TASK.REFLACTION_ALL_REQ1;
            case 2:
                return TASK.REFLACTION_ALL_REQ2;
            case 3:
                return TASK.REFLACTION_ALL_REQ3;
            default:
                return TASK.UNKNOWN;
        }
    }

    /**
     * Returns early for UNKNOWN and FEED_INIT, because their t and st values are empty.
     */
    private void deliverStatistics(TASK eTask) {
        String t = getStatisticsT(eTask);
        String st = getStatisticsST(eTask);
        if (StringUtils.isEmpty(t) || StringUtils.isEmpty(st)) {
            return;
        }
        Map<TASK_TYPE, TaskInfo> task = mTaskMap.get(eTask);
        if (task != null) {
            TaskInfo req = task.get(TASK_TYPE.TASK_TYPE_NET_REQUEST);
            long requestTime = (req == null ? 0 : req.time);
            TaskInfo parse = task.get(TASK_TYPE.TASK_TYPE_DATA_PARSE);
            long parseTime = (parse == null ? 0 : parse.time);
            TaskInfo ui = task.get(TASK_TYPE.TASK_TYPE_UI_DRAW);
            long total = 0;
            // Missing phases count as 0, e.g. request 120 + parse 30 + draw 50 = 200. Without a
            // draw entry the total stays 0.
            if (ui != null) {
                total = parseTime + requestTime + ui.time;
            }

            String mtime = "";
            if (ui != null) {
                mtime = ui.statu;
            }
        }
    }

    /**
     * Shifting by 5 leaves 5 bits for the phase ordinal, so pairs cannot collide while TASK_TYPE
     * has at most 32 constants. For example, REFLACTION_ALL_REQ2 (ordinal 2) with UI_DRAW (ordinal
     * 2) gives 64 | 2 = 66.
     */
    private int getIndex(TASK eTask, TASK_TYPE eType) {
        return ((eTask.ordinal() << 5) | eType.ordinal());
    }

    /**
     * "4" for every REFLACTION task and "" for FEED_INIT and UNKNOWN.
     */
    private String getStatisticsT(TASK eTask) {
        switch (eTask) {
            case FEED_INIT:
                return "";
            case REFLACTION_ALL_REQ1:
            case REFLACTION_ALL_REQ2:
            case REFLACTION_ALL_REQ3:
            case REFLACTION_PART_REQ:
            case REFLACTION_FULL_EPISODE:
                return "4";
        }
        return "";
    }

    /**
     * Each REFLACTION task has its own value; UNKNOWN falls through to "".
     */
    private String getStatisticsST(TASK eTask) {
        switch (eTask) {
            case FEED_INIT:
                return "";
            case REFLACTION_ALL_REQ1:
                return "13";
            case REFLACTION_ALL_REQ2:
                return "11";
            case REFLACTION_ALL_REQ3:
                return "14";
            case REFLACTION_PART_REQ:
                return "12";
            case REFLACTION_FULL_EPISODE:
                return "15";
        }
        return "";
    }

    /**
     * Clears recorded times but, unlike the other managers, keeps the instance.
     */
    public void release() {
        mTaskMap.clear();
        mTaskTime.clear();
    }

    private class TaskInfo {
        public long time;
        public String statu;
    }
}
