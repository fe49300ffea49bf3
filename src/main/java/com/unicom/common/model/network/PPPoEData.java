package com.unicom.common.model.network;

/**
 * The answer of the broadband address check ("0" and isvideo "1" with a play address).
 */
public class PPPoEData {

    private String resultcode;
    private String url;
    private String isvideo;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }
}
