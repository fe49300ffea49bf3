/*
 * LinkedHashMap from string keys to lists of integers with a capped size. When accessOrder is true
 * the entry dropped is the least recently accessed one; otherwise it is the earliest inserted.
 */
package com.iqiyi.valrovia.core.voice;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FeatureCache extends LinkedHashMap<String, List<Integer>>
{
    final ClientEnv client;

    FeatureCache(ClientEnv client, int initialCapacity, float loadFactor, boolean accessOrder)
    {
        super(initialCapacity, loadFactor, accessOrder);
        this.client = client;
    }

    // keeps at most 100 entries, dropping the eldest
    @Override
    public boolean removeEldestEntry(Map.Entry<String, List<Integer>> eldest)
    {
        return size() > 100;
    }
}
