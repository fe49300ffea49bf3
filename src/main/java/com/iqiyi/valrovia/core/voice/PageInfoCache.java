/*
 * Size-capped LinkedHashMap from string keys to ClientEnv.SuggestionWords. With accessOrder true,
 * eviction removes the least recently accessed entry; otherwise it removes the earliest inserted.
 */
package com.iqiyi.valrovia.core.voice;

import java.util.LinkedHashMap;
import java.util.Map;

class PageInfoCache extends LinkedHashMap<String, ClientEnv.SuggestionWords>
{
    final ClientEnv client;

    PageInfoCache(ClientEnv client, int initialCapacity, float loadFactor, boolean accessOrder)
    {
        super(initialCapacity, loadFactor, accessOrder);
        this.client = client;
    }

    // keeps at most 100 entries, dropping the eldest
    @Override
    public boolean removeEldestEntry(Map.Entry<String, ClientEnv.SuggestionWords> eldest)
    {
        return size() > 100;
    }
}
