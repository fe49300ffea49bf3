/*
 * Builds a pingback's key/value map from three sources: query-string extras, public String fields
 * marked @StatisticsField read by reflection, and an attached Bundle. buildParameters merges them
 * in that order, so a later source overwrites an earlier one with the same key. release resets the
 * per-use state and hands the instance back to its pool for reuse.
 */
package org.velreren.android.analytics.statistics;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pools;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.velreren.android.analytics.annotations.StatisticsField;
import org.velreren.android.analytics.annotations.StatisticsModel;
import org.velreren.android.corejar.debug.DebugLog;

/**
 * 基本的统计参数模型
 */
@StatisticsModel
public abstract class BaseStatisticsModel<T extends BaseStatisticsModel> implements IStatistics {

    /**
     * Filled only by withQueryString and has the lowest precedence in buildParameters.
     */
    private final Map<String, String> mExtraParams = new HashMap<>();
    private Bundle mBundledParams;
    private Pools.Pool<T> mPool = null;

    /**
     * Qualifying fields with their annotations, filled lazily by preloadFields on the first
     * buildParameters or release call.
     */
    private final HashMap<Field, StatisticsField> mCachedFields = new HashMap<>();

    public void setPool(Pools.Pool<T> pool) {
        // mPool starts as null, so setting any pool for the first time also logs this warning.
        if (mPool != pool) {
            DebugLog.w("PingbackPool", "Pool changed");
        }
        mPool = pool;
    }

    public void withBundle(Bundle bundle) {
        this.mBundledParams = bundle;
    }

    public void withQueryString(String pbstr) {
        if (!TextUtils.isEmpty(pbstr)) {
            // For example "a=1&b=2" becomes "://?a=1&b=2" so Uri.parse reads it as a query, adding
            // a→1 and b→2; a repeated key keeps its first value, and empty or null input adds
            // nothing.
            if (!pbstr.contains("?")) {
                pbstr = "://?" + pbstr;
            }
            Uri uri = Uri.parse(pbstr);
            Set<String> names = uri.getQueryParameterNames();
            for (final String key : names) {
                mExtraParams.put(key, uri.getQueryParameter(key));
            }
        }
    }

    private synchronized void preloadFields() {
        // Rechecked under the lock so that concurrent first calls scan only once. getFields
        // returns only public fields, inherited ones included, and only String fields carrying the
        // annotation are kept; if none qualify, the cache stays empty and the scan repeats on
        // every call.
        if (mCachedFields.isEmpty()) {
            Field[] fields = this.getClass().getFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    StatisticsField annoField = field.getAnnotation(StatisticsField.class);
                    if (annoField != null && field.getType().equals(String.class)) {
                        mCachedFields.put(field, annoField);
                    }
                }
            }
        }
    }

    /**
     * 初始化公共参数
     */
    public abstract void initCommonParameters();

    @Override
    public Map<String, String> buildParameters() {
        Map<String, String> result = new HashMap<>();

        if (!mExtraParams.isEmpty()) {
            result.putAll(mExtraParams);
        }

        if (mCachedFields.isEmpty()) {
            preloadFields();
        }

        for (Map.Entry<Field, StatisticsField> entry : mCachedFields.entrySet()) {
            Field field = entry.getKey();
            StatisticsField annoField = entry.getValue();

            String name = annoField.name();
            // An empty annotation name makes the Java field name the key.
            if (TextUtils.isEmpty(name)) {
                name = field.getName();
            }
            String value = null;
            try {
                value = (String) field.get(this);
            } catch (IllegalAccessException e) {
                //this would never be reached
                // since only public fields are cached during preloading
                e.printStackTrace();
            }

            // A null value is simply left out when the field is nullable; otherwise the whole
            // build fails with IllegalArgumentException.
            if (value != null) {
                result.put(name, value);
            } else {
                if (!annoField.nullable()) {
                    throw new IllegalArgumentException("Field " + name + " is not Nullable");
                }
            }
        }

        // Bundle values are turned into text with String.valueOf and win over both other sources;
        // for example, extra a=1, field a="2" and bundle a=3 give a→"3". Null bundle values are
        // skipped.
        if (this.mBundledParams != null && !mBundledParams.isEmpty()) {
            for (String key : this.mBundledParams.keySet()) {
                Object obj = this.mBundledParams.get(key);
                if (obj != null) {
                    result.put(key, String.valueOf(obj));
                }
            }
        }
        return result;
    }

    @Override
    public void release() {

        this.mExtraParams.clear();
        this.mBundledParams = null;
        if (mCachedFields.isEmpty()) {
            preloadFields();
        }

        for (Map.Entry<Field, StatisticsField> entry : mCachedFields.entrySet()) {
            Field field = entry.getKey();
            StatisticsField annoField = entry.getValue();

            // Only fields marked variable are cleared, so the other fields keep their values when
            // the pooled instance is reused.
            if (annoField.variable()) {
                try {
                    field.set(this, null);
                } catch (IllegalAccessException e) {
                    //this would never be reached
                    // since only public fields are cached during preloading
                    e.printStackTrace();
                }
            }
        }

        // Without a pool, release only clears state.
        if (mPool != null) {
            mPool.release(self());
        }
    }

    protected abstract T self();

    /**
     * 是否包含某参数
     *
     * @param key 参数名
     */
    public boolean containsKey(String key) {
        // Only the query-string extras are checked, not the annotated fields or the Bundle.
        return mExtraParams.containsKey(key);
    }
}
