// Stand-in for the IM client's configuration, set by the host before the client starts; the
// client reads the device's unique id from it.
package com.iqiyi.hcim.core.im;

import com.iqiyi.hcim.connector.Connector;

import java.util.Map;

public class HCConfig {
    private String uniqueId;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setDebuggerEnable(boolean enable) {
    }

    public void setResource(String resource) {
    }

    public void setClientVersion(String clientVersion) {
    }

    public void setBusiness(String business) {
    }

    public void setDirectory(String directory) {
    }

    public void setAuthType(Connector.SaslType authType) {
    }

    public void setServiceName(String serviceName) {
    }

    public void setProcessName(String processName) {
    }

    public void setAllowBackup(boolean allowBackup) {
    }

    public void setHostMap(Map<String, String> hostMap) {
    }
}
