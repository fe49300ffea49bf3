/*
 * Classifies the active connection as 0 for none or unrecognized, 1 for Wi-Fi, or 2 to 5 for
 * mobile generations, and decides whether uploading may proceed. Both methods check permissions
 * through PermissionChecker before using the ConnectivityManager from PackageHelper. Mobile
 * connections are refined with PrivacyApi.getPhNetType and then mapPhoneNetType.
 */
package com.iqiyi.qystatistics.netinfo

import android.content.Context
import android.net.ConnectivityManager

import com.iqiyi.qystatistics.manager.DataUploader
import com.velreren.baselib.privacy.PrivacyApi

internal object NetworkType {

    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): Int {
        if (!PermissionChecker.hasNetworkStatePermission(context)) {
            return 0
        }

        val cm = PackageHelper.getConnectivityManager(context) ?: return 0
        val networkInfo = cm.activeNetworkInfo
        // A network that is available but not yet connected counts as none.
        if (networkInfo == null || !networkInfo.isAvailable || !networkInfo.isConnected) {
            return 0
        }

        val type = networkInfo.type
        return when (type) {
            ConnectivityManager.TYPE_MOBILE -> {
                val phoneType = PrivacyApi.getPhNetType(context)
                mapPhoneNetType(phoneType)
            }
            ConnectivityManager.TYPE_WIFI -> 1
            else -> 0
        }
    }

    fun isNetworkAvailable(context: Context, onlyWifi: Boolean): Boolean {
        // The uploader switch is checked first, so when it is off the method returns false without
        // querying permissions.
        if (!DataUploader.isEnabled()) return false
        if (!PermissionChecker.hasInternetPermission(context)) return false
        if (!PermissionChecker.hasNetworkStatePermission(context)) return false

        val cm = PackageHelper.getConnectivityManager(context) ?: return false
        val networkInfo = cm.activeNetworkInfo ?: return false
        // Unlike getNetworkType, only isAvailable is tested here, not isConnected.
        if (!networkInfo.isAvailable) return false
        return if (onlyWifi) {
            networkInfo.type == ConnectivityManager.TYPE_WIFI
        } else {
            true
        }
    }

    /**
     * Codes not listed map to 0, the same value as no network.
     */
    private fun mapPhoneNetType(phNetType: Int): Int {
        return when (phNetType) {
            1, 2, 4, 7, 11, 16 -> 2 // 2G
            3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> 3 // 3G
            13, 18, 19 -> 4 // 4G
            20 -> 5 // 5G
            else -> 0 // 未识别
        }
    }
}
