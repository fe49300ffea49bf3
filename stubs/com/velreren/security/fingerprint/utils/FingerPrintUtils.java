// Replacement for the base library's com.velreren.security.fingerprint.utils.FingerPrintUtils (the
// library is not available): the request signature (HMAC-SHA256 as hex; the service's own key
// can't be had, so the app's package name keys it), writing the SDK's files in the app's files
// directory, and the error log (dfp_error.log, started afresh past its size limit).
package com.velreren.security.fingerprint.utils;

import android.content.Context;

import com.velreren.security.fingerprint.constants.Constants;
import com.velreren.security.fingerprint.wrapper.FingerPrintDelegate;

import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class FingerPrintUtils {

    private static final String TAG = "FingerPrintUtils";

    private FingerPrintUtils() {
    }

    public static String calcHmac(String text) {
        Context context = FingerPrintDelegate.getInstance().getContext();
        String key = context != null ? context.getPackageName() : "fingerprint";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            byte[] digest = mac.doFinal((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            DebugLog.e(TAG, "calcHmac failed: ", e);
            return "";
        }
    }

    /**
     * Writes content to files/fileName, appended or replacing the file. When it fails for the
     * fingerprint file (isDfp), the failure goes to the error log with the fingerprint.
     */
    public static void savaToFile(Context context, String fileName, String content, boolean append,
                                  boolean isDfp, String fingerPrint) {
        if (context == null || fileName == null || content == null) {
            return;
        }
        File file = new File(context.getFilesDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            DebugLog.e(TAG, "savaToFile ", fileName, " failed: ", e);
            if (isDfp) {
                saveErrDateToFile(context, fingerPrint, Constants.SAVE_DFP_ERROR, Constants.SAVE_DFP_FAILED);
            }
        }
    }

    /** Appends an error record {data, type, msg, time} as a line of the error log. */
    public static void saveErrDateToFile(Context context, String data, int type, String msg) {
        if (context == null) {
            return;
        }
        File file = new File(context.getFilesDir(), Constants.DFP_ERROR_FILE_NAME);
        if (file.length() > Constants.DFP_ERROR_MAX_SIZE) {
            file.delete();
        }
        try {
            JSONObject record = new JSONObject();
            record.put(Constants.KEY_DATA, data == null ? "" : data);
            record.put("type", type);
            record.put(Constants.KEY_MSG, msg == null ? "" : msg);
            record.put(Constants.KEY_TIME, System.currentTimeMillis());
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write((record.toString() + "\n").getBytes("UTF-8"));
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "saveErrDateToFile failed: ", e);
        }
    }
}
