/*
 * Holds a danmaku settings message: type, control and version, plus a nested value block.
 */
package module.controller.model

class DanmakuSetting {

    var type: String? = null
    var control: String? = null
    var version: String? = null
    var value: ValueInfo? = null

    class ValueInfo {
        var show_area: String? = null
        var font: String? = null
        var duration: String? = null
        var alpha: String? = null
        var result: String? = null
        /**
         * Unlike the string fields, these two flags start as false, not null.
         */
        var reset: Boolean? = false
        var filter_colortext: Boolean? = false
    }
}
