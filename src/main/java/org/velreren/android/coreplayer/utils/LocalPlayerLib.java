/*
 * Holds a process-wide platform type, GPAD until setLocalPlayerPlatformType changes it, behind a
 * lazily created singleton, and offers static helpers for the app version name, an MD5 hex digest
 * and a loose emptiness test.
 */
package org.velreren.android.coreplayer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LocalPlayerLib {
    private final static String TAG = "LocalPlayerLib";
    private static final String GPHONE = "GPHONE";
    private static final String GPAD = "GPAD";

    public static enum LOCALPLAYER_PLATFORM_TYPE {
        GPHONE, GPAD
    }

    public static enum VIDEO_DECODE_TYPE {
        TYPE_TSHW, TYPE_TS, TYPE_MP4,TYPE_LOCAL,TYPE_PPS_WAN_NENG,TYPE_PPS_LOCAL_SERVER,TYPE_PPS_LIVE,TYPE_BIGCORE_HIGH,TYPE_BIGCORE_LOCAL
    }

    private static LocalPlayerLib mLocalPlayerLib;

    private LocalPlayerLib() {

    }

    /**
     * Synchronized, so concurrent first calls create one instance; both branches return the same
     * object.
     */
    public synchronized static LocalPlayerLib getInstance() {
        if (mLocalPlayerLib == null) {
            mLocalPlayerLib = new LocalPlayerLib();
        } else {
            return mLocalPlayerLib;
        }
        return mLocalPlayerLib;
    }

    /*get the version info.*/
    public static String getVersion(Context activity) {
        String bret = "";
        // A null context gives "", as does a package lookup that fails.
        if (activity == null) {
            return bret;
        }
        try {
            PackageInfo packInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            bret = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return bret;
    }

    public String getPlatformType() {
        // Any value other than GPHONE, null included, reads as "GPAD".
        return mPlatformType == LOCALPLAYER_PLATFORM_TYPE.GPHONE ? GPHONE
                : GPAD;
    }

    private LOCALPLAYER_PLATFORM_TYPE mPlatformType = LOCALPLAYER_PLATFORM_TYPE.GPAD;

    public void setLocalPlayerPlatformType(LOCALPLAYER_PLATFORM_TYPE input) {
        Log.d(TAG, "In the setLocalPlayerPlatformtype");
        mPlatformType = input;
    }

    /**
     * Hashes the UTF-8 bytes of the input, not the platform default encoding.
     */
    public static String local_md5(String str) {
        MessageDigest algorithm = null;
        // on failure the input is returned unchanged
        String ret = str;
        try {
            algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            // A null input throws here and the caught NullPointerException returns null.
            algorithm.update(str.getBytes("UTF-8"));
            byte[] messageDigest = algorithm.digest();
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // Bytes below 0x10 get a leading zero, e.g. 0x0A becomes "0a", so the result is
                // always 32 lowercase hex characters.
                if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1) {
                    hexString.append("0").append(Integer.toHexString(0xFF & messageDigest[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
                }
            }
            ret = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean isEmptyString(String str) {
        // True for null, "" or any casing of "null", each of which also meets the four-character
        // limit. Example: "Null" gives true, while " " and "none" give false.
        return ((str == null) || (str.length() <= 4))
                && ((str == null) || ("".equals(str)) || ("NULL"
                .equals(str.toUpperCase())));
    }

}
