/*
 * The default create builds a new WorkHandler thread with the given name.
 */
package com.velreren.qyui.util.thread

import com.velreren.qyui.util.IHandler

interface IWorkHandlerFactory {
    fun create(name : String) : IHandler {
        return WorkHandler(name)
    }
}
