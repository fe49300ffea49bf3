// Stand-in for the React Native page SDK (no JavaScript runtime here): one bundle update to download; updates are downloaded in order of their order value.
package com.velreren.qyreact.utils;

public class PatchInfo implements Comparable<PatchInfo> {
    public String id;
    public String download;
    public String sig;
    public String version;
    public int order;

    /** The base bundle comes first, every other bundle after it. */
    public static int getOrder(String bizId) {
        return "base".equals(bizId) ? 0 : 1;
    }

    @Override
    public int compareTo(PatchInfo other) {
        return Integer.compare(order, other.order);
    }
}
