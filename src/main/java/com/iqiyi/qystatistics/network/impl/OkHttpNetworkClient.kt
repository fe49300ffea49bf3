/*
 * Performs the same GET and POST calls through a supplied OkHttpClient, forcing every request to
 * the network rather than any cache. Both methods build a Request and share one synchronous
 * executor. It maps the status and body text into a NetworkResponse, logs I/O failures, and passes
 * null to NetworkHelper.ensureResponse.
 */
package com.iqiyi.qystatistics.network.impl

import com.iqiyi.qystatistics.netinfo.NetworkHelper
import com.iqiyi.qystatistics.netinfo.StatLogger
import com.iqiyi.qystatistics.network.INetworkClient
import com.iqiyi.qystatistics.network.NetworkResponse
import java.io.IOException
import okhttp3.CacheControl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal class OkHttpNetworkClient(private val mOkHttpClient: OkHttpClient): INetworkClient {

    override fun sendGet(url: String): NetworkResponse {
        val request = Request.Builder().cacheControl(CacheControl.FORCE_NETWORK).get().url(url).build()
        return getNetworkResponse(request)
    }

    override fun sendPost(url: String, body: String): NetworkResponse {
        val request = Request.Builder().cacheControl(CacheControl.FORCE_NETWORK)
            .post(RequestBody.create(CONTENT_TYPE, body)).url(url).build()
        return getNetworkResponse(request)
    }

    private fun getNetworkResponse(request: Request): NetworkResponse {
        val call = mOkHttpClient.newCall(request)
        try {
            val response = call.execute()
            val code = response.code()
            val body = response.body()
            // The whole body is read into a string; only when the body is null is the HTTP reason
            // phrase used as the message.
            return if (body != null) NetworkResponse(code, body.string()) else NetworkResponse(
                code,
                response.message()
            )
        } catch (e: IOException) {
            StatLogger.logError(e)
            return NetworkHelper.ensureResponse(null)
        }
    }

    companion object {
        /**
         * The type has no charset parameter, so RequestBody.create encodes POST strings as UTF-8.
         */
        private val CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded")
    }
}
