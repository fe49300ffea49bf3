// Replacement for the base library's clinic handlers in com.velreren.qyui.clinic (the library is
// not available): where the UI library's suspicious states and exceptions are reported.
package com.velreren.qyui.clinic

interface IClinicHandlerFactory {
    fun getClinicSuspiciousHandler(): IClinicSuspiciousHandler

    fun getClinicExceptionHandler(): IClinicExceptionHandler
}

interface IClinicSuspiciousHandler {
    fun handle(module: String, info: Any)
}

interface IClinicExceptionHandler {
    fun handle(module: String, exception: Exception)
}
