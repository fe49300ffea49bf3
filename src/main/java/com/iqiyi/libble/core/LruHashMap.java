/*
 * Keeps a bounded map in access order. When a put pushes the size past the limit, the least
 * recently used entry is disconnected and removed if it is a DeviceMirror or MobileMirror. An
 * entry of any other value type is kept, so the map can grow past the limit.
 */
package com.iqiyi.libble.core;

import com.iqiyi.libble.core.client.DeviceMirror;
import com.iqiyi.libble.core.server.MobileMirror;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruHashMap<K, V> extends LinkedHashMap<K, V> {

    private final int MAX_SAVE_SIZE;

    public LruHashMap(int maxSaveSize) {
        // Sizes the table so that maxSaveSize + 1 entries fit without a rehash; for example, 2
        // gives ceil(2.67) + 1 = 4. The true flag makes get move an entry to the tail.
        super((int) Math.ceil(maxSaveSize / 0.75) + 1, 0.75f, true);
        this.MAX_SAVE_SIZE = maxSaveSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        if (size() > MAX_SAVE_SIZE) {
            if (eldest.getValue() instanceof DeviceMirror) {
                ((DeviceMirror) eldest.getValue()).disconnect();
                return true;
            } else if (eldest.getValue() instanceof MobileMirror) {
                ((MobileMirror) eldest.getValue()).disconnect();
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            builder
                    .append(String.format("%s:%s ", entry.getKey(), entry.getValue()));
        }
        return builder.toString();
    }
}
