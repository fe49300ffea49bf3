/*
 * Forwards requests to defaultClient. The base HttpClient throws UnsupportedOperationException, so
 * a subclass that overrides request must be assigned before any call.
 */
package com.velreren.qyui.net.util

object IHttpClient {

    var defaultClient = HttpClient()

    fun request(method: String = "GET", url: String, headPair: LinkedHashMap<String, String>? = null): ByteArray? {
        return defaultClient.request(method, url, headPair)
    }

    fun request(url: String): ByteArray? {
        // Sends a GET with no headers.
        return request(method = "GET", url = url)
    }

    open class HttpClient {
        open fun request(method: String, url: String, headPair: LinkedHashMap<String, String>?): ByteArray? {
            throw UnsupportedOperationException("you should override.")
        }
    }
}
