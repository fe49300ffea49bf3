/*
 * Response wrapper that holds a code, a message and a list of authorized device entries.
 */
package module.setting.model

data class AccountBindInfo(
    val code: String?,
    val msg: String?,
    val data: List<AuthDeviceInfo>?
) {
    data class AuthDeviceInfo(
        val authorizationId: String?,
        val deviceId: String?,
        val deviceName: String?,
        val deviceVersion: String?
    )
}
