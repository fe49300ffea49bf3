/*
 * Holds a replaceable process-wide debug configuration, which by default reports debug as off, and
 * exposes its flag through isDebug.
 */
package com.velreren.qyui.style

import com.velreren.qyui.util.IDebugConfig

class StyleContext {
    companion object{
        var debugConfig: IDebugConfig = object : IDebugConfig {
            override fun isDebug(): Boolean {
                return false
            }
        }
        fun isDebug(): Boolean {
            return debugConfig.isDebug()
        }
    }
}
