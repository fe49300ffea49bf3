// Stand-in for the React Native page SDK (no JavaScript runtime here): the ids sent when asking for bundle updates.
package com.velreren.qyreact.utils;

public class PatchDownloadParam {
    public final String platformId;
    public final String qiyiId;

    public PatchDownloadParam(String platformId, String qiyiId) {
        this.platformId = platformId;
        this.qiyiId = qiyiId;
    }
}
