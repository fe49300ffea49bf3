/*
 * Builds an HTTP proxy from JVM system properties and turns a null network response into a failure
 * response.
 */
package com.iqiyi.qystatistics.netinfo

import com.iqiyi.qystatistics.network.NetworkResponse

import java.net.InetSocketAddress
import java.net.Proxy

internal object NetworkHelper {

    fun getProxy(): Proxy? {
        val host = System.getProperty("http.proxyHost") ?: ""
        val portStr = System.getProperty("http.proxyPort") ?: ""
        // A missing or non-numeric port, such as "abc", becomes -1, so no proxy is returned.
        val port = try {
            portStr.toInt()
        } catch (e: NumberFormatException) {
            -1
        }
        return if (host.isNotEmpty() && port > 0) {
            Proxy(Proxy.Type.HTTP, InetSocketAddress(host, port))
        } else {
            null
        }
    }

    fun ensureResponse(response: NetworkResponse? = null): NetworkResponse {
        // A null response becomes one with code -1.
        return response ?: NetworkResponse(-1, "Network Failed!")
    }
}
