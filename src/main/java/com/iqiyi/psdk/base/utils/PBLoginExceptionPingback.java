/*
 * Turns a failure object into an error code and message and reports it as a failed login or a
 * failed verification. The login path stores the pair and the request URL in the shared
 * PBLoginRecord and then has PBLoginStatistics send from that record. The verify path passes the
 * pair straight to PBLoginStatistics. Type checks run from most to least specific:
 * HttpAdapterException, then any Exception, then String, then a fixed fallback.
 */
package com.iqiyi.psdk.base.utils;

import com.velreren.net.adapter.HttpAdapterException;

/**
 * Send login exception pingback
 */
public class PBLoginExceptionPingback {

    public static void sendLoginExceptionPingbackNew(String rpage, Object o, String purl) {
        PBLoginRecord record = PBLoginRecord.getInstance();
        int code = -1;
        String errCode = "";
        String errMessage = "";

        // An HttpAdapterException whose errno is 0 is not reported here. It falls through to the
        // Exception branch, which uses getMessage and toString instead.
        if (o instanceof HttpAdapterException) {
            HttpAdapterException httpException = (HttpAdapterException) o;
            code = httpException.errno;
            if (code != 0) {
                errCode = String.valueOf(code);
                errMessage = httpException.stringContent;
                record.setResultMsg(errCode, errMessage, purl);
                PBLoginStatistics.sendLoginFailedPingbackNew(rpage);
                return;
            }
        }

        if (o instanceof Exception) {
            Exception e = (Exception) o;
            errCode = e.getMessage();
            errMessage = String.valueOf(e);
            record.setResultMsg(errCode, errMessage, purl);
            PBLoginStatistics.sendLoginFailedPingbackNew(rpage);
            return;
        }

        if (o instanceof String) {
            errCode = (String) o;
            errMessage = errCode;
            record.setResultMsg(errCode, errMessage, purl);
            PBLoginStatistics.sendLoginFailedPingbackNew(rpage);
            return;
        }

        // Null or any other type ends up here and is recorded as code -1 with the message
        // otherError.
        code = -1;
        errCode = String.valueOf(code);
        errMessage = "otherError";
        record.setResultMsg(errCode, errMessage, purl);
        PBLoginStatistics.sendLoginFailedPingbackNew(rpage);
    }

    public static void sendVerifyExceptionPingback(String rpage, Object o) {
        int code = -1;
        String errCode = "";
        String errMessage = "";
        if (o instanceof HttpAdapterException) {
            HttpAdapterException httpException = (HttpAdapterException) o;
            // The verify path takes the HTTP statusCode rather than errno and reports it whatever
            // its value.
            code = httpException.statusCode;
            errCode = String.valueOf(code);
            errMessage = httpException.stringContent;
            PBLoginStatistics.sendVerifyFailedPingback(rpage, errCode, errMessage);
            return;
        }
        if (o instanceof Exception) {
            Exception e = (Exception) o;
            errCode = e.getMessage();
            errMessage = String.valueOf(e);
            PBLoginStatistics.sendVerifyFailedPingback(rpage, errCode, errMessage);
            return;
        }
        if (o instanceof String) {
            errCode = (String) o;
            errMessage = errCode;
            PBLoginStatistics.sendVerifyFailedPingback(rpage, errCode, errMessage);
            return;
        }
        PBLoginStatistics.sendVerifyFailedPingback(rpage, "-1", "otherError");
    }

}
