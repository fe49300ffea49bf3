/*
 * Process-wide lookup table from a key to an IP string, reached through a lazily created
 * singleton; put stores or replaces a mapping and getIp reads it back, returning null when the key
 * is absent.
 */
package org.velreren.basecore.widget.commonwebview.dns;

import android.support.annotation.Nullable;

import java.util.HashMap;

public class DnsHelper {
    private HashMap<String, String> dnsMap = new HashMap<String, String>();

    private static DnsHelper instance;

    public static synchronized DnsHelper getInstance() {
        if (instance == null) {
            instance = new DnsHelper();
        }
        return instance;
    }

    private DnsHelper() {}

    @Nullable
    public String getIp(String key) {
        return dnsMap.get(key);
    }

    public void put(String key, String ip) {
        dnsMap.put(key, ip);
    }
}
