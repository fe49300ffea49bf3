// Replacement for the analytics library's multimap: each key holds a set of values. Safe to read
// on one thread while another adds or removes.
package org.velreren.android.analytics.utils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class SetMap<K, V> {
    private final ConcurrentHashMap<K, Set<V>> map = new ConcurrentHashMap<>();

    /** Adds value to the set of key. */
    public void put(K key, V value) {
        Set<V> values = map.get(key);
        if (values == null) {
            Set<V> created = new CopyOnWriteArraySet<>();
            values = map.putIfAbsent(key, created);
            if (values == null) {
                values = created;
            }
        }
        values.add(value);
    }

    /** The set of key, or null when it has none. */
    public Set<V> get(K key) {
        return map.get(key);
    }

    /** Takes value out of the set of key; a key left without values goes. */
    public void remove(K key, V value) {
        Set<V> values = map.get(key);
        if (values != null) {
            values.remove(value);
            if (values.isEmpty()) {
                map.remove(key, values);
            }
        }
    }

    /** Takes value out of every key's set. */
    public void removeValue(V value) {
        Iterator<Map.Entry<K, Set<V>>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Set<V> values = it.next().getValue();
            values.remove(value);
            if (values.isEmpty()) {
                it.remove();
            }
        }
    }

    public void clear() {
        map.clear();
    }

    public Set<Map.Entry<K, Set<V>>> entrySet() {
        return map.entrySet();
    }
}
