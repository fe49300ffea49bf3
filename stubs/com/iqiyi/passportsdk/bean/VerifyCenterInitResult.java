package com.iqiyi.passportsdk.bean;

/**
 * Sign-in SDK stand-in: the start of a verification by an SMS the user sends: the result code,
 * the verification's tokens, and the number and text the user is asked to send.
 */
public class VerifyCenterInitResult {

    private String code;
    private String token;
    private String secodToken;
    private String serviceNum;
    private String content;

    public VerifyCenterInitResult(String code, String token, String secodToken, String serviceNum, String content) {
        this.code = code;
        this.token = token;
        this.secodToken = secodToken;
        this.serviceNum = serviceNum;
        this.content = content;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getSecodToken() {
        return secodToken;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public String getContent() {
        return content;
    }
}
