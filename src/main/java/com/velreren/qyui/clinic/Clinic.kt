/*
 * Routes diagnostic reports: each handle overload logs the item through UILog.e, then passes it to
 * a handler from the replaceable clinicHandlerFactory. The default handlers do nothing, so by
 * default only the log entry is produced.
 */
package com.velreren.qyui.clinic

import com.velreren.qyui.utils.UILog

object Clinic {

    var clinicHandlerFactory: IClinicHandlerFactory = object : IClinicHandlerFactory {
        override fun getClinicSuspiciousHandler(): IClinicSuspiciousHandler {
            return object : IClinicSuspiciousHandler {
                override fun handle(
                    module: String,
                    info: Any
                ) {

                }
            }
        }

        override fun getClinicExceptionHandler(): IClinicExceptionHandler {
            return object : IClinicExceptionHandler {
                override fun handle(
                    module: String,
                    exception: Exception
                ) {

                }
            }
        }
    }

    fun handle(module: String, info: Any) {
        UILog.e(module,info)
        // The factory is asked for a handler on every call, so a factory assigned later applies to
        // the next report.
        clinicHandlerFactory.getClinicSuspiciousHandler().handle(module, info)
    }

    fun handle(module: String, exception: Exception) {
        UILog.e(module,exception)
        clinicHandlerFactory.getClinicExceptionHandler().handle(module, exception)
    }
}
