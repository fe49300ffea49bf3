/*
 * A Pingback preset that is sent immediately and never batched, to a URL the caller supplies. It
 * skips the fixed default parameters, so getParams returns the caller's map as is.
 */
package org.velreren.android.corejar.pingback;

import android.content.Context;

import java.util.Map;

/**
 * pingback表示不打包的，也就是说create一条立即发送
 * 
 */
public class PingbackNoBatch extends Pingback {
    private String mDefaultUrl;
    private static final long serialVersionUID = 1L;

    public PingbackNoBatch(Map<String, String> params, String url) {
        super(params, false, PingbackManagerConstants.PbSendWhenType.IMMEDIATELY, 
                PingbackManagerConstants.PbBatchType.PINGBACK_TYPE_NO_BATCHING, null);
        mDefaultUrl = url;
    }

    @Override
    protected Map<String, String> addFixedParams(Map<String, String> params, Context context) {
        return params;
    }

    @Override
    public String getDefaultUrl() {
        // Returns mDefaultUrl directly, even when it is null or empty. The DEFAULT_URL fallback in
        // Pingback.getDefaultUrl does not apply here.
        return mDefaultUrl;
    }

    public void setDefaultUrl(String mDefaultUrl) {
        this.mDefaultUrl = mDefaultUrl;
    }

}
