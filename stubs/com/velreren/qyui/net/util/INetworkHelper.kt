// Replacement for the base library's com.velreren.qyui.net.util.INetworkHelper (the library is
// not available): tells whether a network is available.
package com.velreren.qyui.net.util

import android.content.Context

interface INetworkHelper {
    fun isNetAvailable(context: Context): Boolean
}
