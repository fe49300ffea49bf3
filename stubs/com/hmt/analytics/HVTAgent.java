// Stand-in for an ad-measurement SDK's video agent: it records nothing and sends no report, so
// the report callback is never called.
package com.hmt.analytics;

import android.content.Context;

import com.hmt.analytics.interfaces.HVTAgentCallbackInterface;

import org.json.JSONObject;

public class HVTAgent {

    public HVTAgent(Context context, String appKey) {
    }

    public static void Initialize(Context context, int mode) {
    }

    public void initVideo(JSONObject trackType, JSONObject options) {
    }

    public void send(int type, JSONObject options, HVTAgentCallbackInterface callback) {
    }
}
