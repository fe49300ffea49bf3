/*
 * Persists the debug-mode flag in a named MMKV store, reading false until set.
 */
package common.utils.tool

import com.tencent.mmkv.MMKV

val mmkv: MMKV = MMKV.mmkvWithID("LandeRelPhoneApp", 2)

var isDebugMode: Boolean
    get() = mmkv.decodeBool("isDebugMode", false)
    set(value) {
        mmkv.encode("isDebugMode", value)
    }
