// Stand-in for the base library's com.velreren.qyui.res.CSSQosPingback (the library and its
// statistics service are not available): the quality reports on loading and parsing style sheets
// are written to the debug log only when the performance config enables them; nothing is sent.
package com.velreren.qyui.res

import com.velreren.qyui.context.UIContext
import com.velreren.qyui.utils.UILog

object CSSQosPingback {
    private const val TAG = "CSSQosPingback"

    private fun report(event: String, id: String, cost: Long, vararg info: String?) {
        if (UIContext.getPerfConfig().enableCssQosPingback()) {
            UILog.d(TAG, event, " id:", id, " cost:", cost, " ", info.joinToString(" "))
        }
    }

    @JvmStatic
    fun onLoadDiskCacheCssSuccess(id: String, cost: Long, from: String?) = report("loadDiskCacheSuccess", id, cost, from)

    @JvmStatic
    fun onLoadDiskCacheCssFailed(id: String, cost: Long, reason: String?, from: String?) = report("loadDiskCacheFailed", id, cost, reason, from)

    @JvmStatic
    fun onParseDiskCacheCssSuccess(id: String, cost: Long, from: String?) = report("parseDiskCacheSuccess", id, cost, from)

    @JvmStatic
    fun onParseDiskCacheCssFailed(id: String, cost: Long, reason: String?, from: String?) = report("parseDiskCacheFailed", id, cost, reason, from)

    @JvmStatic
    fun onLoadNetworkCssSuccess(id: String, cost: Long, from: String?) = report("loadNetworkSuccess", id, cost, from)

    @JvmStatic
    fun onLoadNetworkCssFailed(id: String, cost: Long, reason: String?) = report("loadNetworkFailed", id, cost, reason)

    @JvmStatic
    fun onParseNetworkCssSuccess(id: String, cost: Long, from: String?) = report("parseNetworkSuccess", id, cost, from)

    @JvmStatic
    fun onParseNetworkCssFailed(id: String, cost: Long, reason: String?, from: String?) = report("parseNetworkFailed", id, cost, reason, from)

    @JvmStatic
    fun onParsePackageInternalCssSuccess(id: String, cost: Long, from: String?) = report("parsePackageInternalSuccess", id, cost, from)

    @JvmStatic
    fun onParsePackageInternalCssFailed(id: String, cost: Long, reason: String?, from: String?) = report("parsePackageInternalFailed", id, cost, reason, from)
}
