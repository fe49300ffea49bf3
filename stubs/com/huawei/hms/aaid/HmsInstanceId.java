// Stand-in for one phone maker's mobile services: the push token of this app instance. Those
// services are not on this device, so asking for a token fails.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("mobile services not available");
    }
}
