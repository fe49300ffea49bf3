/*
 * Reports whether the device has a usable connection by looking for a connected NetworkInfo. It
 * checks the active network first; if that is missing or not connected, it scans all networks in a
 * way that depends on the API level. Any exception along the way yields null, which reads as no
 * network. The companion's isNetAvailable forwards to the replaceable INetworkHelper held in
 * netWorkHelper.
 */
package com.velreren.qyui.net.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

class NetWorkHelper : INetworkHelper {

    override fun isNetAvailable(context: Context): Boolean {
        val networkInfo = getAvailableNetWorkInfo(context)
        return networkInfo != null
    }
    private fun getAvailableNetWorkInfo(context: Context?): NetworkInfo? {
        // A null context gives null, which reads as not available.
        context ?: return null

        return try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var networkInfo = connectivityManager.activeNetworkInfo
            // A connected active network is returned without scanning. An active network that
            // exists but is not connected still falls back to the scan.
            if (networkInfo == null || !networkInfo.isConnected) {
                networkInfo = getExtraNetworkInfo(connectivityManager)
            }
            networkInfo
        } catch (e: Exception) {
            null
        }

    }

    @SuppressLint("MissingPermission")
    private fun getExtraNetworkInfo(connectivityManager: ConnectivityManager?): NetworkInfo? {
        connectivityManager ?: return null
        try {
            // Below Android M, allNetworkInfo is scanned and the first connected entry is
            // returned, with no VPN or internet-capability check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val networkInfos = connectivityManager.allNetworkInfo
                if (networkInfos != null && networkInfos.isNotEmpty()) {
                    for (extraNetworkInfo in networkInfos) {
                        if (extraNetworkInfo != null && extraNetworkInfo.isConnected) {
                            return extraNetworkInfo
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val nets = connectivityManager.allNetworks
                if (nets != null && nets.isNotEmpty()) {
                    for (network in nets) {
                        val capabilities = connectivityManager.getNetworkCapabilities(network)
                        // VPN transports are skipped. A network with null capabilities is skipped
                        // and the search goes on.
                        if (capabilities != null && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            val info = connectivityManager.getNetworkInfo(network)
                            // A match must be connected and declare internet capability; the first
                            // such network in allNetworks order is returned.
                            if (info != null && info.isConnected
                                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            ) {
                                return info
                            }
                        }
                    }
                }
            }
        }catch (e: Exception){

        }

        // Reached when no network matched, or when an exception thrown above was caught.
        return null
    }

    companion object {
        var netWorkHelper: INetworkHelper = NetWorkHelper()

        fun isNetAvailable(context: Context): Boolean{
            return netWorkHelper.isNetAvailable(context)
        }

        const val TAG = "NetWorkHelper"
    }

}
