/*
 * Replacing workHandlerFactory changes what obtain returns, and the default factory builds a
 * WorkHandler.
 */
package com.velreren.qyui.util.thread

import com.velreren.qyui.util.IHandler

object WorkHandlerRetriever {

    var workHandlerFactory : IWorkHandlerFactory = object :IWorkHandlerFactory{}

    fun obtain(name: String): IHandler {
        return workHandlerFactory.create(name)
    }
}
