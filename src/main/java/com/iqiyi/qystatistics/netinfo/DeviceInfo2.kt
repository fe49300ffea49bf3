/*
 * Gathers device, app and environment attributes for statistics reporting, as strings plus a few
 * integer codes. Most getters wrap their lookup in try/catch, log through StatLogger and return an
 * empty string or 0, so a failing system call doesn't propagate to the caller. App version, device
 * id, package name, channel and plugin flag first take the value configured in
 * ReportConfigManager. They fall back to a system or privacy lookup only when that value is null
 * or empty. The object keeps no fields, so each getter works on its own.
 */
package com.iqiyi.qystatistics.netinfo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.telephony.cdma.CdmaCellLocation
import android.telephony.gsm.GsmCellLocation
import android.util.DisplayMetrics
import com.iqiyi.qystatistics.manager.ReportConfigManager
import com.velreren.baselib.privacy.PrivacyApi
import org.velreren.video.SecIQ
import java.util.Locale

/**
 * Applies to the whole object, silencing lint's hardware identifier warnings for every getter
 * below.
 */
@SuppressLint("HardwareIds")
internal object DeviceInfo2 {

    /**
     * Prefixes the model with the manufacturer unless the model already starts with it. For
     * example, manufacturer "Foo" with model "Foo X1" gives "Foo X1", and with model "X1" gives
     * "Foo X1". The check is case-sensitive, and an empty manufacturer always matches, so the
     * model comes back alone.
     */
    fun getDeviceName(): String {
        return try {
            val manufacturer = Build.MANUFACTURER ?: ""
            val model = getModel()
            if (model.startsWith(manufacturer)) model else "$manufacturer $model"
        } catch (e: Exception) {
            StatLogger.logError(e)
            ""
        }
    }

    fun getOsVersion(): String {
        return try {
            return Build.VERSION.RELEASE ?: ""
        } catch (e: Exception) {
            StatLogger.logError(e)
            ""
        }
    }

    fun getBrand(): String {
        return try {
            return Build.BRAND ?: ""
        } catch (e: Exception) {
            StatLogger.logError(e)
            ""
        }
    }

    fun getPlatform(): String {
        return "Android"
    }

    fun getLanguage(): String {
        return try {
            return Locale.getDefault()?.language ?: ""
        } catch (e: Exception) {
            StatLogger.logError(e)
            ""
        }
    }

    fun getManufacturer(): String {
        return try {
            return Build.MANUFACTURER ?: ""
        } catch (e: Exception) {
            StatLogger.logError(e)
            ""
        }
    }

    fun getModel(): String {
        return try {
            // The model comes from BuildProps. Any exception yields "", which getDeviceName then
            // turns into the manufacturer followed by a trailing space.
            BuildProps.getModel()
        } catch (e: Exception) {
            StatLogger.logError(e)
            ""
        }
    }

    fun getAppVersion(context: Context): String {
        // The configured version wins; the package's versionName is read only when the
        // configuration gives null or "".
        val appVersion = ReportConfigManager.getAppVersion() ?: ""
        if (appVersion.isNotEmpty()) {
            return appVersion
        }

        return try {
            val packageInfo = PackageHelper.getPackageInfo(context)
            packageInfo?.versionName ?: ""
        } catch (e: Exception) {
            StatLogger.logError(e)
            ""
        }
    }

    fun getDeviceId(context: Context): String {
        val fidString = ReportConfigManager.getDeviceId() ?: ""
        // A configured id is used when present; otherwise the value from PrivacyApi via
        // getPhoneAndId is returned, which is itself "" on failure.
        return if (fidString.isNotEmpty()) {
            fidString
        } else {
            getPhoneAndId(context)
        }
    }

    fun getStoredId(context: Context): String {
        return ReportConfigManager.getOaid() ?: ""
    }

    fun getPhoneAndId(context: Context): String {
        return try {
            PrivacyApi.getPhAndId(context) ?: ""
        } catch (e: Exception) {
            StatLogger.logError(e)
            ""
        }
    }

    fun getImei(context: Context): String {
        return try {
            PrivacyApi.getPhIme(context) ?: ""
        } catch (e: Exception) {
            StatLogger.logError(e)
            ""
        }
    }

    fun getPackageName(context: Context): String {
        val packageNameString = ReportConfigManager.getPackageName() ?: ""
        if (packageNameString.isNotEmpty()) {
            return packageNameString
        }

        return try {
            context.packageName ?: ""
        } catch (e: Exception) {
            StatLogger.logError(e)
            ""
        }
    }

    fun getChannelName(context: Context): String {
        val channelKey = ReportConfigManager.getChannelKey() ?: ""
        if (channelKey.isNotEmpty()) {
            return channelKey
        }

        return try {
            val appInfo = PackageHelper.getApplicationInfo(context)
            // Falls back to the manifest meta-data key QY_STATISTICS_CHANNEL. A missing meta-data
            // bundle or a missing key gives "".
            appInfo?.metaData?.getString("QY_STATISTICS_CHANNEL") ?: ""
        } catch (e: Exception) {
            StatLogger.logError(e)
            ""
        }
    }

    fun getMacAddress(context: Context): String {
        return ReportConfigManager.getMac() ?: ""
    }

    fun getScreenResolution(context: Context): String {
        return try {
            val windowManager = PackageHelper.getWindowManager(context)
            if (null != windowManager) {
                val dm = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(dm)
                // Formatted as width x height in pixels from the default display, e.g.
                // "1080x2340". Without a WindowManager the result is "".
                return "${dm.widthPixels}x${dm.heightPixels}"
            } else {
                ""
            }
        } catch (e: Exception) {
            StatLogger.logError(e)
            ""
        }
    }

    fun getNetworkTypeCode(context: Context): Int {
        return try {
            NetworkType.getNetworkType(context)
        } catch (e: Exception) {
            StatLogger.logError(e)
            // 0 is also what the catch returns, so a failed lookup can't be told apart from a real
            // 0 code.
            0
        }
    }

    /**
     * The permission is checked through PermissionChecker rather than inline, so the lint warning
     * is suppressed here.
     */
    @SuppressLint("MissingPermission")
    fun getCellId(context: Context): Int {
        return try {
            if (!PermissionChecker.hasCoarseLocationPermission(context)) {
                // Returns before touching TelephonyManager when coarse location is not granted.
                return 0
            }

            val tm = PackageHelper.getTelephonyManager(context)
            if (null != tm) {
                val cellLocation = tm.cellLocation
                // GSM cells report cid and CDMA cells report baseStationId. A null location or any
                // other location type falls through to 0.
                if (cellLocation is GsmCellLocation) {
                    cellLocation.cid
                } else if (cellLocation is CdmaCellLocation) {
                    cellLocation.baseStationId
                } else {
                    0
                }
            } else {
                0
            }
        } catch (e: Exception) {
            StatLogger.logError(e)
            0
        }
    }

    // Configured flag wins; otherwise "0" for an empty package name, "1" else
    fun getPackageFlag(packageName: String): String {
        val flag = ReportConfigManager.getIsPlugin() ?: ""
        if (flag.isNotEmpty()) {
            return flag
        }
        return if (packageName.isEmpty()) "0" else "1"
    }

    fun getActivityName(activity: Activity): String {
        return try {
            // Only the simple class name is kept, e.g. "MainActivity" for
            // com.example.MainActivity. An anonymous activity class has an empty simple name.
            activity.javaClass.simpleName ?: ""
        } catch (e: Exception) {
            StatLogger.logError(e)
            ""
        }
    }

    fun getIqid(context: Context): String {
        return try {
            // A null result or an exception from SecIQ both become "".
            SecIQ.getBaseIQID(context) ?: ""
        } catch (e: Exception) {
            StatLogger.logError(e)
            ""
        }
    }
}
