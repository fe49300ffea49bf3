// Replacement for the statistics SDK's video hook: the host may take a video start or end event
// itself; true means it did and the SDK tracks nothing.
package com.iqiyi.qystatistics.manager;

import android.content.Context;

public interface IQyStatisticsVideoHook {
    boolean videoStart(Context context, String aid, String tvId, String cid, String pid);

    boolean videoStart(Context context, String aid, String tvId, String cid, String pid, String sid, String sidTime);

    boolean videoEnd(Context context, String aid, String tvId, String cid, String pid, long duration);

    boolean videoEnd(Context context, String aid, String tvId, String cid, String pid, long duration, String sid,
                     String sidTime);
}
