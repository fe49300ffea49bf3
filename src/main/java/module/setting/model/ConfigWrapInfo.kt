/*
 * Response wrapper whose data list holds configuration items, and the type parameter C sets the
 * type of each item's extra field.
 */
package module.setting.model

/**
 * 配置wrapInfo
 */
data class ConfigWrapInfo<C>(
    val code: String?,
    val msg: String?,
    val data: List<ConfigWrapItemInfo<C>>
) {
    data class ConfigWrapItemInfo<C>(
        val code: String?,
        val value: String?, // 值
        val extra: C?, // 额外信息
        val bizCode: String? // 业务code
    )
}
