/*
 * Caches a device fingerprint and a device environment string in local storage and reads them
 * back, using shared preferences, a large-string store and private files. Before returning a
 * fingerprint, the readers check that it is still fresh. A stored ttl in seconds, counted from the
 * time of the last fetch, is checked first. An absolute expiry time in milliseconds is the
 * fallback, and a record with neither counts as expired. The file copy holds the same four values
 * as the preference copy, packed as JSON and Base64 encoded on a single line.
 */
package com.velreren.security.fingerprint.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.velreren.security.fingerprint.constants.Constants;
import com.velreren.security.fingerprint.entity.FingerPrintData;
import com.velreren.security.fingerprint.exception.FingerPrintExpiredException;
import com.velreren.security.fingerprint.utils.FingerPrintUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.SPBigStringFileFactory;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class LocalFingerPrintCacheHelper {
    private static final String LOG_TAG = LocalFingerPrintCacheHelper.class.getSimpleName();
    /**
     * May be null; every public method checks it first and then does nothing or returns null.
     */
    private Context context;

    public LocalFingerPrintCacheHelper(Context context) {
        this.context = context;
    }
    /**
     * Read dfp from shareference
     *
     * @return dfp
     */
    public String readFingerPrintFromSP() throws FingerPrintExpiredException {
        String fingerPrint = null;
        if (context != null) {
            fingerPrint = SharedPreferencesFactory.get(context, Constants.SP_KEY_FP, null);
            String exp_time = SharedPreferencesFactory.get(context, Constants.SP_KEY_EXP_TIME, null);
            String ttl = SharedPreferencesFactory.get(context, Constants.SP_KEY_TTL, null);
            // A missing last-fetch time reads as 0, so when a ttl is present the check compares
            // now with 0 + ttl*1000 and reports expired unless that sum reaches the current time.
            long last_time = SharedPreferencesFactory.get(context, Constants.SP_KEY_LAST_GET_DFP_TIME, 0l);
            // Only a non-empty fingerprint gets the freshness check; an empty string is turned
            // into null so callers see a single "nothing cached" value.
            if (!TextUtils.isEmpty(fingerPrint)) {
                if (isDfpExpired(ttl, exp_time, last_time)) {
                    throw new FingerPrintExpiredException("FingerPrint is expired");
                }
            } else {
                fingerPrint = null;
            }
        }
        return fingerPrint;
    }

    /**
     * Write dfp data to shareference
     *
     * @param fingerPrintData dfp data
     * @param time            last time to get dfp
     */
    public void writeFingerPrintToSP(FingerPrintData fingerPrintData, long time) {
        // Writes the same four keys that readFingerPrintFromSP reads; time is the fetch moment
        // that the ttl is later measured from.
        if (context != null && fingerPrintData != null) {
            SharedPreferencesFactory.set(context, Constants.SP_KEY_FP, fingerPrintData.getFingerPrint());
            SharedPreferencesFactory.set(context, Constants.SP_KEY_EXP_TIME, fingerPrintData.getExpireTime());
            SharedPreferencesFactory.set(context, Constants.SP_KEY_TTL, fingerPrintData.getTtl());
            SharedPreferencesFactory.set(context, Constants.SP_KEY_LAST_GET_DFP_TIME, time);
        }
    }

    /**
     * Read dfp from file
     *
     * @return dfp
     */
    public String readFingerPrintFromFile() throws FingerPrintExpiredException {
        String fingerPrint = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        if (context != null) {
            try {
                // The file lives in the app's private files directory, the same place the writer
                // targets by name.
                File file = new File(context.getFilesDir(), Constants.FP_FILE_NAME);
                if (!file.exists()) {
                    return null;
                }
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                // Only the first line is read, which is enough because the writer encodes with
                // NO_WRAP and adds no line breaks. An empty file gives a null line, and decoding
                // it fails inside the try.
                String storedValue = bufferedReader.readLine();
                String finderprint = new String(Base64.decode(storedValue, Base64.NO_WRAP));
                // parse applies the same freshness rule as the preference reader.
                fingerPrint = parse(finderprint);
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.e(LOG_TAG, "Read FingerPrint from file exception e : ", e.getMessage());
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        DebugLog.e(LOG_TAG, "Read fingerprint from file failed, IOException e : ", e.getMessage());
                    }
                }
            }
        }
        return fingerPrint;
    }

    /**
     * Write dfp data to file
     *
     * @param fingerPrintData dfp data
     * @param time            last time to get dfp
     */
    public void writeFingerPrintToFile(FingerPrintData fingerPrintData, long time) {
        if (context != null && fingerPrintData != null) {
            String fpInfo = null;
            try {
                // Builds the record that parse expects, with the fields dfp, exp_time, ttl and
                // last_time.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(Constants.JSON_KEY_DFP, fingerPrintData.getFingerPrint());
                jsonObject.put(Constants.JSON_KEY_EXP_TIME, fingerPrintData.getExpireTime());
                jsonObject.put(Constants.JSON_KEY_TTL, fingerPrintData.getTtl());
                jsonObject.put(Constants.JSON_KEY_LAST_TIME, time);
                fpInfo = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // On a JSON failure the error is recorded with code SAVE_DFP_ERROR and nothing is
                // written, so any earlier file is left as it was.
                FingerPrintUtils.saveErrDateToFile(context, fingerPrintData.getFingerPrint(), Constants.SAVE_DFP_ERROR, "convert date to Json exception" + e.getMessage());
                return;
            }
            // NO_WRAP keeps the encoded record on one line, which readFingerPrintFromFile relies
            // on.
            String base64Date = Base64.encodeToString(fpInfo.getBytes(), Base64.NO_WRAP);
            FingerPrintUtils.savaToFile(context, Constants.FP_FILE_NAME, base64Date, false, true, fingerPrintData.getFingerPrint());
        }
    }


    /**
     * Write Device env information to bigSp
     *
     * @param devInfo Device env information
     */
    public void writeDevInfoDataToBigSP(String devInfo) {
        // Empty input is skipped, so a blank value never replaces a stored one.
        if (context != null && !TextUtils.isEmpty(devInfo)) {
            // The write is asynchronous, while the matching reader below uses a synchronous call.
            SPBigStringFileFactory.getInstance(this.context).addKeyAsync(Constants.SP_KEY_DEI, devInfo);
        }
    }

    /**
     * Read Device env information from bigSp
     *
     * @return Device env information
     */
    public String readDevInfoDataFromBigSP() {
        String dei = null;
        if (context != null) {
            // Passes null as the default value and also names the default preference file.
            dei = SPBigStringFileFactory.getInstance(this.context).getKeyMergeFromSPSync(Constants.SP_KEY_DEI, null, "default_sharePreference");
        }
        return dei;
    }

    /**
     * Write Device env information to file
     *
     * @param devInfo Device env information
     */
    public void writeDevInfoDataToFile(String devInfo) {
        if (context != null && !TextUtils.isEmpty(devInfo)) {
            // Has the same empty-input guard as the large-store writer.
            FingerPrintUtils.savaToFile(context, Constants.DCD_FILE_NAME, devInfo, false, false, null);
        }
    }

    /**
     * Read Device env information from file
     *
     * @return Device env information
     */
    public String readDevInfoDataFromFile() {
        String devInfo = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        if (context != null) {
            try {
                File file = new File(context.getFilesDir(), Constants.DCD_FILE_NAME);
                if (!file.exists()) {
                    return null;
                }
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                StringBuffer sb = new StringBuffer();
                String temp = null;
                // Lines are joined without separators, so any line breaks in the stored text are
                // lost.
                while ((temp = bufferedReader.readLine()) != null) {
                    sb.append(temp);
                }
                devInfo = sb.toString();
                // An empty file gives null, the same result as a missing one.
                if (TextUtils.isEmpty(devInfo)) {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return devInfo;
    }


    /**
     * Returns null for empty input, for malformed JSON (after printing the error) and for a record
     * without a non-empty dfp, since optString gives an empty string for a missing key. An expired
     * record throws instead.
     */
    private String parse(String strJson) throws FingerPrintExpiredException {
        if (TextUtils.isEmpty(strJson)) {
            return null;
        }
        String fingerPrint = null;
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            fingerPrint = jsonObject.optString(Constants.JSON_KEY_DFP);
            String fpExpTime = jsonObject.optString(Constants.JSON_KEY_EXP_TIME);
            String ttl = jsonObject.optString(Constants.JSON_KEY_TTL);
            long last_time = jsonObject.optLong(Constants.JSON_KEY_LAST_TIME);
            if (!TextUtils.isEmpty(fingerPrint)) {
                if (isDfpExpired(ttl, fpExpTime, last_time))
                    throw new FingerPrintExpiredException("FingerPrint is expired");
            } else {
                fingerPrint = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fingerPrint;
    }

    /**
     * Picks the rule by which fields are present. For example, ttl "3600" uses the relative check
     * even if exp_time is also set, and with no ttl, exp_time "5000" is compared as an absolute
     * time and is long past.
     */
    private boolean isDfpExpired(String ttl, String exp_time, long last_time) {
        if (!TextUtils.isEmpty(ttl)) {
            return isExpiredNew(ttl, last_time);
        } else if (!TextUtils.isEmpty(exp_time)) {
            return isExpired(exp_time);
        }
        return true;
    }

    /**
     * Valid only while last <= now <= last + ttl*1000. With last = 1,000,000 and ttl "60", the
     * window ends at 1,060,000 ms. A now earlier than last, such as after a clock change, counts
     * as expired, and so does a ttl that is not a decimal number.
     */
    private boolean isExpiredNew(String ttl, long last) {
        boolean isExpired = false;
        long now = System.currentTimeMillis();
        if (now >= last) {
            try {
                if (now <= last + Long.valueOf(ttl, 10) * 1000) {
                    return isExpired;
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
                DebugLog.d(LOG_TAG, "[isExpiredNew exception] : ", ex.getMessage());
                return true;
            }
        }
        return true;
    }

    private boolean isExpired(String fpExpTime) {
        // Starts as expired so that an unparsable value stays expired; a current time exactly
        // equal to expTime still counts as valid.
        boolean isExpired = true;
        try {
            long expTime = Long.valueOf(fpExpTime, 10);
            if (System.currentTimeMillis() > expTime) {
                isExpired = true;
            } else {
                isExpired = false;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            DebugLog.d(LOG_TAG, "[isExpiredNew exception] : ", ex.getMessage());
        }
        return isExpired;
    }

    /**
     * Generic string accessors for any key, with the same null-context guard as the other methods.
     */
    public String readSharedPreference(String key) {
        return context != null ? SharedPreferencesFactory.get(context, key, null) : null;
    }

    public void writeSharedPreference(String key, String value) {
        if (context != null) {
            SharedPreferencesFactory.set(context, key, value);
        }
    }
}
