/*
 * Turns a statistics builder or a plain field map into a Pingback ready to send. fromStatistics
 * builds the parameters first and only then releases the builder, then passes the map to fromMap.
 * fromMap chooses between a batched and an unbatched pingback using stored preferences, which
 * per-call fields can override.
 */
package org.velreren.android.analytics;

import android.support.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.android.analytics.statistics.IStatistics;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.pingback.Pingback;
import org.velreren.android.corejar.pingback.PingbackBatch;
import org.velreren.android.corejar.pingback.PingbackNoBatch;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;

/**
 * 转换util类
 */

public class StatisticConverter {


    private StatisticConverter() {
    }

    @Nullable
    public static Pingback fromStatistics(IStatistics builder) {
        if (builder == null) return null;
        Map<String, String> fields = builder.buildParameters();

        // Release must come after buildParameters, since the map has already been taken from the
        // builder by then.
        builder.release();

        return fromMap(fields);
    }

    @Nullable
    public static Pingback fromMap(Map<String, String> fields) {
        // A null or empty map gives no pingback, so callers must handle a null result.
        if (fields == null || fields.isEmpty()) return null;
        Pingback result;
        // In debug builds with the "pingback_switch_merage" preference on, every event goes out
        // unbatched to the fixed URL and no delay is set.
        if (DebugLog.isDebug() && SharedPreferencesFactory.get(QyContext.sAppContext, "pingback_switch_merage", false)) {
            result = new PingbackNoBatch(new LinkedHashMap<>(fields), "http://msg.pingback.example/v5/alt/act");
        } else {
            int mergeSend = SharedPreferencesFactory.get(QyContext.sAppContext, "merge_send", 0);
            // This removes the key from the caller's map, so it is not part of the copy sent
            // below. The field value overrides the stored preference, which is passed as the
            // default. For example, "1" selects PingbackBatch and "0" selects PingbackNoBatch.
            String mergeString = fields.remove("merge_send");
            if (StringUtils.toInt(mergeString, mergeSend) == 0) {
                result = new PingbackNoBatch(new LinkedHashMap<>(fields), "http://msg.pingback.example/v5/alt/act");
            } else {
                result = new PingbackBatch(new LinkedHashMap<>(fields));
            }
            long interval = SharedPreferencesFactory.get(QyContext.sAppContext, "pingback_interval", 0L);
            // The per-call interval overrides the stored "pingback_interval" preference. The key
            // is removed from the caller's map only after the copy above has been made.
            String intervalStr = fields.remove("pingback_interval");
            result.setPbDealy(StringUtils.toLong(intervalStr, interval));
        }

        return result;
    }
}
