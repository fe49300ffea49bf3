// Replacement for the base library's com.velreren.baselib.security.APISignUtils (the library is not
// available): signs request parameters as the MD5 of "k1=v1|k2=v2|...|secret", keys in sorted
// order, empty values left out.
package com.velreren.baselib.security;

import java.util.Map;
import java.util.TreeMap;

public class APISignUtils {

    private APISignUtils() {
    }

    public static String sign(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                if (e.getKey() == null || e.getValue() == null || e.getValue().isEmpty()) {
                    continue;
                }
                sb.append(e.getKey()).append('=').append(e.getValue()).append('|');
            }
        }
        sb.append(secret == null ? "" : secret);
        return MD5Algorithm.md5(sb.toString());
    }
}
