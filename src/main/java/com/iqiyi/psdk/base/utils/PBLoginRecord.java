/*
 * Holds one process-wide trail of a login attempt: the business and login types, plus
 * underscore-joined histories of pages, request URLs, result codes and error messages. The newest
 * code and error are also kept on their own. Callers get it through getInstance, append to it
 * during the attempt, read it when a result pingback is built, and clear it afterwards.
 */
package com.iqiyi.psdk.base.utils;

import com.velreren.net.adapter.HttpAdapterException;

public class PBLoginRecord {

    public static final String TAG = "PBLoginRecord--->";
    /**
     * The cap is loose, because an append is allowed whenever the current length is under 100. For
     * example, a length of 99 plus a 50-character page gives 150, and every later append to that
     * builder is dropped.
     */
    public static final int MAX_LENGTH = 100;

    private static final PBLoginRecord ourInstance = new PBLoginRecord();

    private String bizType;
    private String bType;//login pattern
    private StringBuilder rpageBuilder;

    private StringBuilder reqUrlBuilder;

    private StringBuilder codeBuilder;
    /**
     * lastCode and lastError still take the newest value after their builders stop growing.
     */
    private String lastCode;
    private StringBuilder errMsgBuilder;
    private String lastError;

    private PBLoginRecord() {
        this.rpageBuilder = new StringBuilder();
        this.reqUrlBuilder = new StringBuilder();
        this.codeBuilder = new StringBuilder();
        this.lastCode = "";
        this.errMsgBuilder = new StringBuilder();
        this.lastError = "";
    }

    public static PBLoginRecord getInstance() {
        return ourInstance;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBtype() {
        return bType;
    }

    public void setBtype(String bType) {
        this.bType = bType;
    }

    public void setRpage(String rpage) {
        // A null rpage is appended as the text null, followed by the separator.
        if (rpageBuilder != null && rpageBuilder.length() < MAX_LENGTH) {
            this.rpageBuilder.append(rpage).append("_");
        }
    }

    public String getRpage() {
        // Yields a string such as pageA_pageB_ with a trailing underscore, or an empty string when
        // nothing has been recorded.
        return String.valueOf(rpageBuilder);
    }

    public String getReqUrl() {
        return String.valueOf(reqUrlBuilder);
    }

    public void setReqUrl(String reqUrl) {
        if (reqUrlBuilder != null && reqUrlBuilder.length() < MAX_LENGTH) {
            this.reqUrlBuilder.append(reqUrl).append("_");
        }
    }

    public String getCode() {
        return String.valueOf(codeBuilder);
    }

    public String getLastCode() {
        return lastCode;
    }

    public void setCode(String code) {
        this.lastCode = code;
        if (codeBuilder != null && codeBuilder.length() < MAX_LENGTH) {
            this.codeBuilder.append(code).append("_");
        }
    }

    public String getErrMsg() {
        return String.valueOf(errMsgBuilder);
    }

    public String getLastError() {
        return lastError;
    }

    public void setErrMsg(String errMsg) {
        this.lastError = errMsg;
        if (errMsgBuilder != null && errMsgBuilder.length() < MAX_LENGTH) {
            this.errMsgBuilder.append(errMsg).append("_");
        }
    }

    /**
     * Wipes every field before setting the types, so history from an earlier attempt never carries
     * into the new one.
     */
    public void setLoginStartMsg(String btype) {
        clear();
        setBizType("plogin");
        setBtype(btype);
    }

    public void setRegStartMsg(String btype) {
        clear();
        setBizType("plogin");
        setBtype(btype);
    }

    public void setResultMsg(String code, String errMessage, String requestUri) {
        setCode(code);
        setErrMsg(errMessage);
        setReqUrl(requestUri);
    }

    /**
     * HttpAdapterException maps to its statusCode and body. Other exceptions map to getMessage and
     * toString. A String is used as both code and message. Anything else, null included, becomes
     * exception.
     */
    public void setResultMsg(Object o, String requestUri) {
        if (o instanceof HttpAdapterException) {
            HttpAdapterException httpException = (HttpAdapterException) o;
            setResultMsg(String.valueOf(httpException.statusCode), httpException.stringContent, requestUri);
        } else if (o instanceof Exception) {
            Exception e = (Exception) o;
            setResultMsg(e.getMessage(), String.valueOf(e), requestUri);
        } else if (o instanceof String) {
            setResultMsg((String) o, (String) o, requestUri);
        } else {
            setResultMsg("exception", "exception", requestUri);
        }
    }

    /**
     * setLength(0) empties the builders in place, so the same instances are reused for the next
     * attempt.
     */
    public void clear() {
        setBizType("");
        setBtype("");

        lastCode = "";
        lastError = "";
        rpageBuilder.setLength(0);
        reqUrlBuilder.setLength(0);
        codeBuilder.setLength(0);
        errMsgBuilder.setLength(0);
    }
}
