/*
 * Answers whether this app holds the network-state, coarse-location or internet permission by
 * asking the PackageManager about the app's own package name. The network helpers use these
 * answers as guards before any connectivity query.
 */
package com.iqiyi.qystatistics.netinfo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

internal object PermissionChecker {

    fun hasNetworkStatePermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
    }

    fun hasCoarseLocationPermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun hasInternetPermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.INTERNET)
    }

    private fun hasPermission(context: Context, permission: String): Boolean {
        // Any exception, or a null PackageManager, gives false, so a failed check reads as not
        // granted.
        return try {
            val pm = context.packageManager ?: return false
            pm.checkPermission(permission, context.packageName) == PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            false
        }
    }
}
