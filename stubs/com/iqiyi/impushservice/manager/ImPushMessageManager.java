// Stand-in for the IM push channel's sender of connect requests, receipts and two-channel
// confirmation requests. No IM connection comes up here (see the IM client's Connector), so
// nothing can be sent: a connect request reports that it was not sent.
package com.iqiyi.impushservice.manager;

import android.util.Log;

public class ImPushMessageManager {
    private static final String TAG = "ImPushMessageManager";

    /** What the client tells the push server when it connects. */
    public static class PushConnectOption {
        public String uid;
        public String deviceId;
        public String token;
        public int appId;
        public String appVer;
        public int platform;
        public int netType;
        public long gid;
        public String channel;
        public String osVersion;
        public String region;
        public String ua;
        public int osPlatform;
        public String deviceIdentifier;
    }

    /** True when the request went out; never here, since there is no connection. */
    public boolean sendConnectMessage(PushConnectOption option) {
        Log.d(TAG, "no IM connection, connect request for app " + option.appId + " not sent");
        return false;
    }

    public void sendPushAck(String token, long pushId, String uid, String deviceId) {
        Log.d(TAG, "no IM connection, receipt of " + pushId + " not sent");
    }

    public void sendPushDualConfirmReq(String deviceId, String bizContentId, int appId) {
        Log.d(TAG, "no IM connection, confirmation request for " + bizContentId + " not sent");
    }
}
