// Stand-in for an ad-measurement SDK's report callback: before a report is sent, and its outcome.
package com.hmt.analytics.interfaces;

public interface HMTNetWorkCallback {
    void preSend(String apiName);

    void sendSuccess(String apiName);

    void sendFail(String apiName, int errorCode);
}
