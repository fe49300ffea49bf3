package com.iqiyi.qystatistics.network.impl

import com.iqiyi.qystatistics.netinfo.IoUtils
import com.iqiyi.qystatistics.netinfo.NetworkHelper
import com.iqiyi.qystatistics.netinfo.StatLogger
import com.iqiyi.qystatistics.network.INetworkClient
import com.iqiyi.qystatistics.network.NetworkResponse
import java.io.DataOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * @Description: 使用 HttpUrl 方式访问网络
 */
class HttpUrlConnectionClient: INetworkClient {

    override fun sendGet(url: String): NetworkResponse {
        val uri = normalizeUrl(url) ?: return NetworkHelper.ensureResponse(null)
        var httpURLConnection: HttpURLConnection? = null
        var response: NetworkResponse? = null
        try {
            httpURLConnection = openConnection(uri)
            response = readResponse(httpURLConnection)
        } catch (e: Exception) {
            StatLogger.logError(e)
        } finally {
            // Runs even when opening or reading threw; a null connection from a failed open is
            // simply skipped.
            httpURLConnection?.disconnect()
        }
        return NetworkHelper.ensureResponse(response)
    }

    override fun sendPost(url: String, body: String): NetworkResponse {
        val uri = normalizeUrl(url) ?: return NetworkHelper.ensureResponse(null)
        var httpURLConnection: HttpURLConnection? = null
        var response: NetworkResponse? = null
        try {
            httpURLConnection = openConnection(uri)
            // The response is read only if the body was fully written, so a failed write leaves
            // response null.
            if (writeBody(httpURLConnection, body)) {
                response = readResponse(httpURLConnection)
            }
        } catch (e: Exception) {
            StatLogger.logError(e)
        } finally {
            httpURLConnection?.disconnect()
        }
        return NetworkHelper.ensureResponse(response)
    }

    private fun normalizeUrl(url: String): String? {
        val uri = url.trim()
        if (uri.isBlank()) return null
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) return null
        return uri
    }

    private fun writeBody(httpURLConnection: HttpURLConnection?, body: String): Boolean {
        if (httpURLConnection == null) return false
        var dataOutputStream: DataOutputStream? = null
        return try {
            //设置请求类型以及其他请求参数
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            //设置请求方式
            httpURLConnection.requestMethod = "POST"
            // doOutput must be true before outputStream is requested, or HttpURLConnection refuses
            // to hand out an output stream.
            httpURLConnection.doOutput = true
            // Fetching the output stream connects implicitly, so the later connect() in
            // readResponse is ignored for POST.
            dataOutputStream = DataOutputStream(httpURLConnection.outputStream)
            dataOutputStream.write(body.toByteArray(Charsets.UTF_8))
            dataOutputStream.flush()
            true
        } catch (e: IOException) {
            StatLogger.logError(e)
            false
        } finally {
            // Closing the stream before readResponse runs ends the request body; this happens
            // whether or not the write succeeded.
            IoUtils.closeQuietly(dataOutputStream)
        }
    }

    companion object {

        private fun openConnection(url: String): HttpURLConnection? {
            if (url.isEmpty()) return null
            val httpURL: URL
            try {
                httpURL = URL(url)
            } catch (e: MalformedURLException) {
                StatLogger.logError(e)
                return null
            }

            var httpURLConnection: HttpURLConnection? = null
            try {
                val proxy = NetworkHelper.getProxy()
                // Uses the proxy from NetworkHelper when one is returned, otherwise the default
                // connection route.
                httpURLConnection = if (proxy != null)
                    httpURL.openConnection(proxy) as HttpURLConnection
                else
                    httpURL.openConnection() as HttpURLConnection
            } catch (e: Exception) {
                StatLogger.logError(e)
            }

            // If openConnection or the cast threw, the error was only logged, so null is returned
            // here.
            if (httpURLConnection == null) return null

            // Allows 15 seconds for connecting and for each read.
            httpURLConnection.readTimeout = 15000
            httpURLConnection.connectTimeout = 15000
            httpURLConnection.useCaches = false
            // Redirects are not followed, so a 302 reaches readResponse with its Location header
            // intact.
            httpURLConnection.instanceFollowRedirects = false
            httpURLConnection.setRequestProperty("Cache-Control", "no-cache")
            return httpURLConnection
        }

        private fun readResponse(httpURLConnection: HttpURLConnection?): NetworkResponse? {
            if (httpURLConnection == null) return null

            try {
                // A failed connect is only logged; reading responseCode below tries again, and an
                // IOException there returns null.
                httpURLConnection.connect()
            } catch (e: IOException) {
                StatLogger.logError(e)
            }

            return try {
                val code = httpURLConnection.responseCode
                // For a status of 400 or more, inputStream throws IOException, so such replies
                // come back as null instead of carrying their code.
                val inputStream = httpURLConnection.inputStream
                val content = inputStream.bufferedReader().useLines {
                    it.joinToString("\n")
                }
                if (code == 302) {
                    NetworkResponse(code, httpURLConnection.getHeaderField("Location"))
                } else {
                    NetworkResponse(code, content)
                }
            } catch (e: IOException) {
                StatLogger.logError(e)
                null
            }
        }
    }

}
