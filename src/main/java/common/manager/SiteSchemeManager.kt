/*
 * Builds an in-app playback scheme for a video page URL by filling <cid>/<vid> placeholders in a
 * caller-supplied template, chosen by the site key. Several site keys are parsed straight from the
 * URL and report through the action at once. Three keys instead hand the URL to
 * NativeVideoWebManager, which reports later through a callback. Instances come only from the lazy
 * companion value.
 */
package common.manager

import android.content.Context
import common.utils.generic.Action1
import common.utils.tool.Utils

/**
 漫游获取应用内视频播放的scheme，某些平台的scheme需要使用Js脚本去调用其接口来获取
 */
class SiteSchemeManager private constructor() {

    /**
     * @param action 获取scheme结果
     */
    fun requestScheme(site: String?, schemeUrl: String?, url: String?, action: Action1<String>?){
        // Stays empty when the URL doesn't match the site's pattern, so the action then receives
        // an empty string.
        var scheme = ""
        val schemeTemplate: String

        // 捕获可能出现的空引用
        if (schemeUrl == null){
            schemeTemplate = ""
        }else{
            schemeTemplate = schemeUrl
        }
        // A missing site or url reports an empty result and stops; a null template merely makes
        // every replacement empty.
        if (site == null || url == null){
            if (action != null){
                action.invoke("")
            }
            return
        }

        when(site){
            "tencent","qq" -> {
                // 从腾讯视频地址中取出cid与vid替换到scheme中
                if (url.contains("m.v.qq.com") || url.contains("v.qq.com")){
                    val cid = Utils.getQQCid(url)
                    val vid = Utils.getQQVid(url)
                    // Both ids present and different fill both placeholders. Equal ids or a
                    // missing cid drop the cover parameter and keep vid, a lone cid drops the
                    // video parameter, and neither id leaves the scheme empty.
                    if (cid != null && vid != null && !(cid == vid)){
                        scheme = schemeTemplate.replace("<cid>", cid).replace("<vid>", vid)
                    }else{
                        if (vid != null){
                            scheme = schemeTemplate.replace("&cover_id=<cid>", "").replace("<vid>", vid)
                        }else{
                            if (cid != null){
                                scheme = schemeTemplate.replace("&video_id=<vid>", "").replace("<cid>", cid)
                            }
                        }
                    }

                }
                action?.invoke(scheme)
            }
            "miguvideo", "cbox", "cntv" -> {
                action?.invoke("")
            }
            "imgo","mgtv" -> {
                // 例如http://www.mgtv.com/b/315086/4100246.html
                if (url.contains("m.mgtv.com") || url.contains("www.hunantv.com") ||
                    url.contains("www.mgtv.com")) {
                    val ar = url.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()

                    var cid = ar[ar.count() - 1]
                    if (cid.contains(".html")){
                        // 最后一段需去掉.html
                        cid = cid.substring(0, cid.indexOf(".html"))
                    }
                    var vid: String? = ar[ar.count() - 2]
                    // 倒数第二段不是数字时取倒数第三段
                    if (!Utils.isNumeric(vid)){
                        vid = ar[ar.count() - 3]
                    }
                    if (!Utils.isNumeric(vid)){
                        vid = null
                    }
                    // 取到数字段时，数字段填入<cid>，最后一段填入<vid>
                    if (vid != null){
                        // The numeric segment fills <cid> and the last segment fills <vid>, giving
                        // 315086 and 4100246 in the example.
                        scheme = schemeTemplate.replace("<cid>", vid).replace("<vid>", cid)
                    }else{
                        scheme = schemeTemplate.replace("<cid>", cid).replace("&videoId=<vid>", "")
                    }

                }
                action?.invoke(scheme)
            }
            "letv","pptv", "sohu" ->{
                // 乐视、pptv、sohu 三个网站，使用js脚本获取其播放视频的scheme
                loadWebUrlGetScheme(Utils.getAppContext(), url, site, action)
            }
            "youku" -> {
                // youku 直接从地址中取出vid替换
                // 例如http://v.youku.com/v_show/id_XMzc4NjU4NjYyMA.html
                if (url.contains("/id_")){
                    val ss = url.split("/id_").dropLastWhile { it.isEmpty() }.toTypedArray()

                    // The path must contain "/id_" exactly once. For id_XMzc4NjU4NjYyMA.html the
                    // id is the text before the first dot; without a dot it is the whole rest.
                    if (ss.count() == 2){
                        val ss1 = ss[1].indexOf(".")
                        val mat = if (ss1 >= 0) ss[1].substring(0, ss1) else ss[1]
                        scheme = schemeTemplate.replace("<vid>", mat)
                    }
                }
                action?.invoke(scheme)
            }
            else -> {
                // Unhandled site keys get WEB_TAG, which differs from the empty string used when
                // parsing fails.
                action?.invoke(WEB_TAG)
            }
        }

    }

    /**
     * 使用js解析跳转地址中的scheme
     */
    private fun loadWebUrlGetScheme(ctx: Context, url: String, site: String, action: Action1<String>?) {
        // The result reaches action only through the callback registered here, so requestScheme
        // returns without calling action on this path; initWebView runs first so the callback
        // exists before the script and page load.
        val manager: NativeVideoWebManager = NativeVideoWebManager.getmInstance()
        //先初始化web
        manager.initWebView(ctx, object : NativeVideoWebManager.IAppUrlCallback {
            override fun callback(callback: String?) {
                action?.invoke(callback?.toString())
            }

        })
        //加载js
        manager.loadJs(site)
        //加载地址
        manager.loadUrl(url)
    }

    companion object {
        /**
         * The constructor is private, so this lazy value is the only way to get an instance.
         */
        val instance: SiteSchemeManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SiteSchemeManager()
        }

        val WEB_TAG = "-1" //未适配的站点返回此标记
    }
}
