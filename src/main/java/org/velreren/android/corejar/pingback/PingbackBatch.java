/*
 * A Pingback preset for batching: it accumulates, uses the default batch type, is sent by POST,
 * and adds no fixed parameters, so getParams returns the caller's map unchanged.
 */
package org.velreren.android.corejar.pingback;

import android.content.Context;

import java.util.Map;

/**
 * 标记用，专用于batch一个ping back
 * 
 */
public class PingbackBatch extends Pingback {
    private static final long serialVersionUID = 2L;

    public PingbackBatch(Map<String, String> params) {
        super(params, false, PingbackManagerConstants.PbSendWhenType.ACCUMULATE, 
                PingbackManagerConstants.PbBatchType.PINGBACK_TYPE_DEFAULT_BATCH, null);
        // POST leaves the DEFAULT_BATCH type in place, whereas GET would switch it to no-batching.
        setPbMethod(PingbackManagerConstants.PbMethod.POST);
    }

    @Override
    protected Map<String, String> addFixedParams(Map<String, String> params, Context context) {
        return params;
    }
}
