/*
 * Records which pingbacks have been sent, kept as a bitmask per tag. Each tag maps to an int with
 * one bit per position.
 */
package org.velreren.android.analytics.pingback;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

public class PingbackAttachInfo {
    private final static String DEFAULT = "scene";
    private ArrayMap<String, Integer> mTagSet = new ArrayMap<>();

    public void setSent(@Nullable String tag) {
        setSent(tag, 0);
    }

    public boolean isSent(@Nullable String tag) {
        return isSent(tag, 0);
    }

    /**
     * A null or empty tag is stored under "scene". For example, setSent(null, 2) on a new tag
     * stores 1<<2 = 4, and a later setSent(null, 0) makes it 5. Positions 0 to 31 map to distinct
     * bits; Java masks the shift count, so 32 reuses bit 0.
     */
    public void setSent(@Nullable String tag, int position) {
        if (TextUtils.isEmpty(tag)) tag = DEFAULT;

        Integer set = mTagSet.get(tag);
        int control = set == null ? 0 : set;

        mTagSet.put(tag, control | (1 << position));
    }

    /**
     * A tag that has never been set reads as false at every position.
     */
    public boolean isSent(@Nullable String tag, int position) {
        if (TextUtils.isEmpty(tag)) tag = DEFAULT;

        Integer set = mTagSet.get(tag);
        return set != null && (set & (1 << position)) != 0;
    }

    public void reset(@Nullable String tag) {
        if (TextUtils.isEmpty(tag)) tag = DEFAULT;
        mTagSet.remove(tag);
    }

    public void clear() {
        mTagSet.clear();
    }
}
