// Small replacement for the in-house ad client's preference store: keeps its values in memory for
// the life of the process.
package com.norvabex.ads.internal.persist;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SharedPreferenceManager {
    private static final SharedPreferenceManager INSTANCE = new SharedPreferenceManager();

    private final Map<String, String> data = new HashMap<>();
    private String lastRequestId;
    private int serverState;
    private long reqServerTime;

    private SharedPreferenceManager() {
    }

    public static SharedPreferenceManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getDataByKey(String key) {
        return data.get(key);
    }

    public synchronized void saveDataByKey(String key, String value) {
        data.put(key, value);
    }

    public synchronized Map<String, String> getDataMapByKey(List<String> keys) {
        Map<String, String> result = new HashMap<>();
        for (String key : keys) {
            result.put(key, data.get(key));
        }
        return result;
    }

    public synchronized void saveMapData(Map<String, String> values) {
        data.putAll(values);
    }

    /** True when requestId is the one recorded last; records it otherwise. */
    public synchronized boolean compareAndRecordRequestId(String requestId) {
        if (requestId != null && requestId.equals(lastRequestId)) {
            return true;
        }
        lastRequestId = requestId;
        return false;
    }

    public synchronized void recordRequestServerState(int state, Map<String, String> extra) {
        serverState = state;
        reqServerTime = System.currentTimeMillis();
    }

    public synchronized int getServerState() {
        return serverState;
    }

    public synchronized long getReqServerTime() {
        return reqServerTime;
    }
}
