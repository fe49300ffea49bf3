package common.utils.tool

import com.tencent.mmkv.MMKV

/**
 * Function forms of the store and the debug flag in Mmkv.kt, for the Kotlin callers that call
 * them: getMmkv() is that store and isDebugMode() reads that flag.
 */
fun getMmkv(): MMKV = mmkv

fun isDebugMode(): Boolean = isDebugMode
