package com.unicom.common.model.network;

/**
 * The answer of the address service (code "0" for success).
 */
public class NetIPData {

    private String code;
    private NetIPInfo data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public NetIPInfo getData() {
        return data;
    }

    public void setData(NetIPInfo data) {
        this.data = data;
    }
}
