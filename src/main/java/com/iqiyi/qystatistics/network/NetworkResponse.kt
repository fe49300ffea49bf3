/*
 * Holds an HTTP status code and optional text; success means exactly code 200, and a null text
 * reads back as an empty string.
 */
package com.iqiyi.qystatistics.network

/**
 * 网络请求结果
 */
class NetworkResponse(val code: Int, private val rawMessage: String?) {

    val message: String
        get() = rawMessage ?: ""

    val isSuccess: Boolean
        get() = code == SUCCESS_CODE

    override fun toString(): String {
        return "NetworkResponse(code=$code, message='$message')"
    }

    companion object {
        private const val SUCCESS_CODE = 200
    }
}
