package com.unicom.common.model.network;

/**
 * The public address the server sees the phone at.
 */
public class NetIPInfo {

    private String ip;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
