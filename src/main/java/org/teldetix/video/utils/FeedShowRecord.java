/*
 * Adds up how long a view stays on screen over any number of begin/end intervals, and reports the
 * total in whole seconds. Each instance keeps its own timer. Begin and end are synchronized and
 * ignore calls made in the wrong state, and reading the total closes any open interval first.
 */
package org.teldetix.video.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * 用于记录门户feed页播放器View的显示时间相关的判断
 * feed页是一个listview, 播放view在其中,滚动listview后需要记录播放view的显示情况.
 * 用于区分用户真正的是点击feed的还是滑动到播放器又暂停的
 */
public class FeedShowRecord{

    private static final String TAG = "FeedShowRecord";
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS");

    /**
     * Start time in milliseconds. It is meaningful only while sRecording is true.
     */
    private long sBeginShowTime;
    private boolean sRecording;
    private long sTotalShowTime;

    public synchronized void beginRecordShowTime(){
        // A repeated begin is ignored, so the first start time of an interval is kept.
        if (sRecording) return;

        sBeginShowTime = System.currentTimeMillis();
        sRecording = true;

        if (DebugLog.isDebug()) {
            DebugLog.d(TAG, "begin record show time :", SIMPLE_DATE_FORMAT.format(new Date(sBeginShowTime)));
        }
    }

    public synchronized void endRecordShowTime(){
        // An end without a matching begin does nothing, so no interval is counted twice.
        if (!sRecording) return;
        long endShowTime = System.currentTimeMillis();
        long showTime = endShowTime - sBeginShowTime;

        sTotalShowTime += showTime;
        sBeginShowTime = 0;
        sRecording = false;
        if (DebugLog.isDebug()) {
            DebugLog.d(TAG, "end record show time :", SIMPLE_DATE_FORMAT.format(new Date(endShowTime)), " ; total show time :", sTotalShowTime);
        }
    }

    /**
     * 获取播放器占屏时间, 单位 秒
     */
    public long getTotalShowTime(){
        // Closes the open interval so time up to now is counted, and leaves recording stopped. For
        // example, intervals of 1500 ms and 2700 ms give 4200 ms, which integer division turns
        // into 4.
        endRecordShowTime();
        return sTotalShowTime/1000;
    }

    /**
     * 计入占屏时间使用, 已经开始记录
     */
    public boolean isRecording() {
        // Not synchronized, unlike the other methods.
        return sRecording;
    }

    /**
     * Any open interval is discarded without being added to the total.
     */
    public synchronized void clearShowRecord(){
        DebugLog.d(TAG, "clear feed show record");
        sBeginShowTime = 0;
        sRecording = false;
        sTotalShowTime = 0;
    }

}
