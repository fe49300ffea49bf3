// Stand-in for an ad-measurement SDK's video report callback: the status of a report.
package com.hmt.analytics.interfaces;

public interface HVTAgentCallbackInterface {
    void callback(int status);
}
