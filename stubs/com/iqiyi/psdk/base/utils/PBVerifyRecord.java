package com.iqiyi.psdk.base.utils;

/**
 * Sign-in SDK stand-in: the record of the current verification step (SMS code, account check) for
 * its pingbacks: its kind, the calls made, and their result codes and messages.
 */
public class PBVerifyRecord {

    private static final int MAX_LENGTH = 100;
    private static final PBVerifyRecord INSTANCE = new PBVerifyRecord();

    private String btype = "";
    private final StringBuilder reqUrlBuilder = new StringBuilder();
    private final StringBuilder codeBuilder = new StringBuilder();
    private final StringBuilder errMsgBuilder = new StringBuilder();

    public static PBVerifyRecord getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a new record: what came before is dropped.
     */
    public void setVerifyStartMsg(String btype, String reqUrl) {
        clear();
        this.btype = btype == null ? "" : btype;
        append(reqUrlBuilder, reqUrl);
    }

    public void setResultMsg(String code, String msg) {
        append(codeBuilder, code);
        append(errMsgBuilder, msg);
    }

    public String getBtype() {
        return btype;
    }

    public String getReqUrl() {
        return reqUrlBuilder.toString();
    }

    public String getCode() {
        return codeBuilder.toString();
    }

    public String getErrMsg() {
        return errMsgBuilder.toString();
    }

    public void clear() {
        btype = "";
        reqUrlBuilder.setLength(0);
        codeBuilder.setLength(0);
        errMsgBuilder.setLength(0);
    }

    private static void append(StringBuilder builder, String value) {
        if (builder.length() < MAX_LENGTH) {
            builder.append(value).append("_");
        }
    }
}
