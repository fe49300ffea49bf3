// Replacement for the base library's com.velreren.security.fingerprint.FingerPrintManager (the
// library is not available): the device fingerprint: the cached one while it is valid, otherwise
// one asked from the fingerprint service (RequestDFP); and the device environment info ("dim", a
// JSON of the device's make, system and the app's identity values) that the request carries,
// cached with LocalFingerPrintCacheHelper.
package com.velreren.security.fingerprint;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.velreren.security.fingerprint.action.Callback;
import com.velreren.security.fingerprint.action.RequestDFP;
import com.velreren.security.fingerprint.cache.LocalFingerPrintCacheHelper;
import com.velreren.security.fingerprint.exception.FingerPrintExpiredException;
import com.velreren.security.fingerprint.wrapper.FingerPrintDelegate;
import com.velreren.security.fingerprint.wrapper.FpConfigure;
import com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo;

import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.context.QyContext;
import org.velreren.video.module.fingerprint.exbean.FingerPrintCallBack;

public class FingerPrintManager {

    private static final String TAG = "FingerPrintManager";
    private static final FingerPrintManager INSTANCE = new FingerPrintManager();

    private volatile boolean mIsDebug;

    private FingerPrintManager() {
    }

    public static FingerPrintManager getInstance() {
        return INSTANCE;
    }

    public void setIsDebug(boolean isDebug) {
        mIsDebug = isDebug;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    /** The valid cached fingerprint (SharedPreferences, then the file), or "". */
    public String getCachedFingerPrint(Context context) {
        if (context == null) {
            return "";
        }
        LocalFingerPrintCacheHelper cache = new LocalFingerPrintCacheHelper(context);
        try {
            String fp = cache.readFingerPrintFromSP();
            if (fp == null) {
                fp = cache.readFingerPrintFromFile();
            }
            return fp == null ? "" : fp;
        } catch (FingerPrintExpiredException e) {
            return "";
        }
    }

    /** The valid fingerprint cached in SharedPreferences only, or "". */
    public String getOnlySPCachedFingerPrint(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String fp = new LocalFingerPrintCacheHelper(context).readFingerPrintFromSP();
            return fp == null ? "" : fp;
        } catch (FingerPrintExpiredException e) {
            return "";
        }
    }

    /** Tells the callback the cached fingerprint, or asks the service for one when none is valid. */
    public void getCachedFingerPrintOrDoRequest(Context context, final Callback<String> callback) {
        String fp = getCachedFingerPrint(context);
        if (!TextUtils.isEmpty(fp)) {
            if (callback != null) {
                callback.onSuccess(fp);
            }
            return;
        }
        new RequestDFP().requestFingerPrint(context, new FingerPrintCallBack() {
            @Override
            public void onSuccess(String fingerPrint) {
                if (callback != null) {
                    callback.onSuccess(fingerPrint);
                }
            }

            @Override
            public void onFailed(String message) {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });
    }

    /** The cached fingerprint ("" when none is valid); a new one is asked for all the same. */
    public String getCachedFingerPrintAndDoRequest(Context context, FingerPrintCallBack callBack) {
        String fp = getCachedFingerPrint(context);
        if (context != null) {
            new RequestDFP().requestFingerPrint(context, callBack);
        }
        return fp;
    }

    /** The device environment info, made now and cached. */
    public String getEnvInfo(Context context) {
        String info = buildEnvInfo(context);
        if (context != null && !TextUtils.isEmpty(info)) {
            LocalFingerPrintCacheHelper cache = new LocalFingerPrintCacheHelper(context);
            cache.writeDevInfoDataToBigSP(info);
            cache.writeDevInfoDataToFile(info);
        }
        return info;
    }

    /** The cached device environment info, or a new one when none is cached. */
    public String getCachedEnvInfo(Context context) {
        if (context == null) {
            return "";
        }
        LocalFingerPrintCacheHelper cache = new LocalFingerPrintCacheHelper(context);
        String info = cache.readDevInfoDataFromBigSP();
        if (TextUtils.isEmpty(info)) {
            info = cache.readDevInfoDataFromFile();
        }
        return TextUtils.isEmpty(info) ? getEnvInfo(context) : info;
    }

    /** The fingerprint and the environment info together, as JSON. */
    public String getAllFingerPrintInfo(Context context) {
        JSONObject all = new JSONObject();
        try {
            all.put("dfp", getCachedFingerPrint(context));
            all.put("dim", getCachedEnvInfo(context));
        } catch (Exception e) {
            DebugLog.e(TAG, "getAllFingerPrintInfo: ", e);
        }
        return all.toString();
    }

    private String buildEnvInfo(Context context) {
        JSONObject env = new JSONObject();
        try {
            env.put("brand", Build.BRAND);
            env.put("model", Build.MODEL);
            env.put("manufacturer", Build.MANUFACTURER);
            env.put("os", "Android " + Build.VERSION.RELEASE);
            env.put("sdk", Build.VERSION.SDK_INT);
            env.put("abi", Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
            if (context != null) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                env.put("screen", dm.widthPixels + "*" + dm.heightPixels);
                env.put("pkg", context.getPackageName());
                env.put("aid", QyContext.getAndroidId(context));
            }
            FpConfigure config = FingerPrintDelegate.getInstance().getFpConfig();
            IFingerPrintInfo info = config == null ? null : config.getDeviceInfo();
            if (info != null) {
                env.put("did", info.getDeviceId(context));
                env.put("iqid", info.getIqid(context));
                env.put("oaid", info.getOaid(context));
                env.put("uid", info.getUserId());
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "buildEnvInfo: ", e);
        }
        return env.toString();
    }
}
