// Stand-in for the fifth ad SDK's privacy controller: the app overrides what the SDK may read.
package com.octopus.ad;

public abstract class OctopusAdSdkController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}
