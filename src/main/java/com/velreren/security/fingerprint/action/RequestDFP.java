/*
 * Requests a signed device fingerprint from the server and caches the answer. The request carries
 * the cached fingerprint or an empty string, the environment info, version "4.0", platform
 * "ANDROID" and an HMAC over their concatenation. A valid response is saved to both shared
 * preferences and a file before the callback receives the fingerprint. Failures are reported to
 * the callback when one is given.
 */
package com.velreren.security.fingerprint.action;

import android.content.Context;

import com.velreren.security.fingerprint.FingerPrintManager;
import com.velreren.security.fingerprint.cache.LocalFingerPrintCacheHelper;
import com.velreren.security.fingerprint.entity.DFPAbstractEntity;
import com.velreren.security.fingerprint.entity.DFPErrorData;
import com.velreren.security.fingerprint.entity.FingerPrintData;
import com.velreren.security.fingerprint.exception.FingerPrintExpiredException;
import com.velreren.security.fingerprint.utils.FingerPrintUtils;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.net.Request;
import org.velreren.net.callback.IHttpCallback;
import org.velreren.net.exception.HttpException;
import org.velreren.video.module.fingerprint.exbean.FingerPrintCallBack;

public class RequestDFP {

    private static final String TAG = "Finger:RequestDFP---->";

    private static final String DIM = "dim";
    private static final String DFP = "dfp";
    private static final String VER = "ver";
    private static final String PLAT = "plat";
    private static final String SIG = "sig";

    /**
     * @param context  app context
     */
    public void requestFingerPrint(final Context context, final FingerPrintCallBack callBack) {
        Request<DFPAbstractEntity> request = buildHttpRequest(context);
        request.sendRequest(new IHttpCallback<DFPAbstractEntity>() {
            @Override
            public void onResponse(DFPAbstractEntity fingerPrintData) {
                DebugLog.d(TAG, "onResponse fingerPrintData : ", fingerPrintData);
                if (null != fingerPrintData) {
                    // The cache is written before onSuccess, so a caller reading the cache from
                    // inside the callback already sees the new fingerprint.
                    if (fingerPrintData instanceof FingerPrintData) {
                        FingerPrintData dfpData = (FingerPrintData) fingerPrintData;
                        saveFingerPrintToLocalCache(context, dfpData);
                        if (callBack != null) {
                            callBack.onSuccess(dfpData.getFingerPrint());
                        }
                    } else if (fingerPrintData instanceof DFPErrorData) {
                        // An error entity means the body parsed but lacked code "0" or a complete
                        // result, and its message is what the caller receives.
                        if (callBack != null) {
                            callBack.onFailed(((DFPErrorData) fingerPrintData).getErrorMsg());
                            FingerPrintUtils.saveErrDateToFile(context, String.valueOf(fingerPrintData), 0,
                                    "dfp data responsed successfully but it was error");
                        }
                    }
                } else {
                    // Reached only when the parser returned null, which it does when it got no
                    // JSON object.
                    if (callBack != null) {
                        callBack.onFailed("Unknown error");
                    }
                    FingerPrintUtils.saveErrDateToFile(context, null, 0,
                            "dfp data responsed successfully but it was null");
                }
            }

            @Override
            public void onErrorResponse(HttpException httpException) {
                if (callBack != null) {
                    callBack.onFailed(httpException.getMessage());
                }
                httpException.printStackTrace();
                DebugLog.w(TAG, "HttpException e : ", httpException, "; message : ", httpException.getMessage());
                FingerPrintUtils.saveErrDateToFile(context, null, 0, "dfp data responsed failed:" + httpException.getMessage());
            }
        });
    }

    /**
     * Builds the signed dfp request from the cached fingerprint and the environment info.
     */
    private Request<DFPAbstractEntity> buildHttpRequest(Context context) {
        // The cached value may be the empty string, for a null context, a missing cache or an
        // expired entry, and it is still signed and sent as the dfp parameter.
        String dfp = getCachedFingerPrint(context);
        String dim = FingerPrintManager.getInstance().getEnvInfo(context);
        String ver = "4.0";
        String plat = "ANDROID";
        // The signed string is a plain concatenation in the order dfp, dim, plat, ver with no
        // separators. For example, dfp "ab" and dim "x" give "abxANDROID4.0", so reordering the
        // parts changes sig.
        String toEnc = dfp + dim + plat + ver;
        String sig = FingerPrintUtils.calcHmac(toEnc);
        DebugLog.i(TAG, "dim is : ", dim);
        // Ten-second connect and read timeouts with at most one retry.
        Request.Builder<DFPAbstractEntity> builder = new Request.Builder<DFPAbstractEntity>()
                .url("https://api.example/security/dfp/sign")
                .parser(new DFPRequestParser())
                .method(Request.Method.POST)
                .retryOnSslError(true)
                .maxRetry(1)
                .connectTimeOut(10000)
                .callBackOnWorkThread()
                .readTimeOut(10000)
                .addParam(DFP, dfp)
                .addParam(DIM, dim)
                .addParam(VER, ver)
                .addParam(PLAT, "ANDROID")
                .addParam(SIG, sig);
        Request<DFPAbstractEntity> request = builder.build(DFPAbstractEntity.class);

        return request;
    }

    /**
     * Try to get dfp from spff or SD card. If dfp has expired or is missing, return an empty string.
     */
    private String getCachedFingerPrint(Context context) {
        String fp = "";
        if (context == null) {
            return fp;
        }

        // Shared preferences are read first, and the file only when that yields null. An expired
        // entry in either throws FingerPrintExpiredException, which ends the lookup with ""
        // without trying the other source.
        LocalFingerPrintCacheHelper localFingerprintHelper = new LocalFingerPrintCacheHelper(context);

        try {
            fp = localFingerprintHelper.readFingerPrintFromSP();
            if (fp == null) {
                fp = localFingerprintHelper.readFingerPrintFromFile();
            }

            if (fp != null) {
                return fp;
            }
        } catch (FingerPrintExpiredException e) {
            return "";
        }
        return "";
    }

    private void saveFingerPrintToLocalCache(Context context, FingerPrintData data) {
        if (context != null && data != null) {
            LocalFingerPrintCacheHelper localFingerprintHelper = new LocalFingerPrintCacheHelper(context);
            // One timestamp goes to both stores so the two copies agree on when the fingerprint
            // was saved.
            long currentTimeMillis = System.currentTimeMillis();
            localFingerprintHelper.writeFingerPrintToSP(data, currentTimeMillis);
            localFingerprintHelper.writeFingerPrintToFile(data, currentTimeMillis);
        }
    }

}
