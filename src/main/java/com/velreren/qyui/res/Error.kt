/*
 * Mutable holder for a failure message, starting as an empty string.
 */
package com.velreren.qyui.res

class Error {
    var message: String? = ""
}
