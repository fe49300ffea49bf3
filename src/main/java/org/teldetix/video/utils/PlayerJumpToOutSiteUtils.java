/*
 * Opens an external-site web page for a clicked card item. The input array holds an optional
 * request URL string at index 0 and a _B item at index 1. For open_type 3 it saves title, doc id
 * and site id into the static PlayerSearchDataManager.currentSearchData, then sends action 155 if
 * the "com.velreren.webview" plugin is installed, or else starts the web view activity. Other open
 * types start the same activity with fewer extras. The method returns true whenever the item was
 * accepted.
 */
package org.teldetix.video.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.PlayerSearchDataManager;
import org.velreren.android.corejar.model.SearchData;
import org.velreren.android.coreplayer.utils.PlayerPluginCenterUtils;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.unit.EVENT;
import org.velreren.basecore.card.model.unit.TEXT;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.client.exbean.ClientExBean;
import org.velreren.video.module.icommunication.ModuleManager;

public class PlayerJumpToOutSiteUtils {
    /**
     * Used with setClassName, so the activity is looked up by name in the context's package when
     * it starts.
     */
    private static final String WEBVIEWCLASSNAME = "org.teldetix.video.activity.CustomWebViewActivity";

    /**
     * 跳站外播放
     *
     * @return 是否已跳转
     */
    public static boolean jumpToOutSiteToPlay(Object[] obj) {

        boolean isJump = false;
        // If index 1 is missing or is not a _B, nothing is started and false is returned.
        if (!StringUtils.isEmptyArray(obj, 2) && obj[1] instanceof _B) {
            _B bObj = (_B) obj[1];
            EVENT clickevent = bObj.click_event;
            // The application context is used, which is why each started intent needs
            // FLAG_ACTIVITY_NEW_TASK.
            Context mContext = QyContext.sAppContext;
            int open_type = bObj.click_event.data.open_type;
            if (DebugLog.isDebug()) {
                DebugLog.v("qiso", "bObj.click_event.data.open_type = " + open_type);
            }
            String jumpUrl = clickevent.data.url;
            DebugLog.v("qiso", "jumpUrl = ", jumpUrl);
            if (open_type == 3) {
                /**
                 * 把上一个页面item传过来的SearchData里面存的title和docId给跳转下一级的页面
                 */
                SearchData mSearch = new SearchData();
                // The first meta entry must be a TEXT; an empty list, null or a different type is
                // only printed, and the album stays unset.
                try {
                    mSearch.setAlbum(((TEXT) bObj.meta.get(0)).text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // If setting the doc id throws, setting the site id is skipped too.
                    mSearch.setDocid(bObj.click_event.eventStatistics.docId);
                    mSearch.setSiteId(bObj.click_event.eventStatistics.siteId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Static shared state, overwritten on each open_type 3 call so the next page can
                // read it.
                PlayerSearchDataManager.currentSearchData = mSearch;
                if (PlayerPluginCenterUtils.pluginIsInstalled(mContext, "com.velreren.webview")) {
                    DebugLog.v("qiso", "跳转插件xwalkview播放");
                    String requestUrl = "";
                    // A non-String index 0 leaves the request URL empty.
                    if (obj[0] instanceof String) {
                        requestUrl = (String) obj[0];
                    }
                    ClientExBean clientExBean = new ClientExBean(155);
                    Bundle bundle = new Bundle();
                    bundle.putString("jumpUrl", jumpUrl);
                    bundle.putString("site", clickevent.data.site);
                    bundle.putString("requestUrl", requestUrl);
                    clientExBean.mContext = mContext;
                    clientExBean.mBundle = bundle;
                    ModuleManager.getInstance().getClientModule().sendDataToModule(clientExBean);

                } else {
                    DebugLog.v("qiso", "跳转 CustomWebViewActivity");
                    Intent intent = new Intent();
                    intent.setClassName(mContext, WEBVIEWCLASSNAME);
                    intent.putExtra("intent_jump_url", jumpUrl);
                    //跳转到站外h5,是否网址拼接的标识,true进行拼接
                    intent.putExtra("INTENT_APPEND_PARAMS", true);
                    if (obj[0] instanceof String) {
                        String requestUrl = (String) obj[0];
                        // mSearch is the same object already stored in the manager, so this
                        // episode path is visible there as well.
                        mSearch.setEpisodePath(requestUrl);
                        intent.putExtra("REQUEST_URL", requestUrl);
                    }
                    //源类型,从播放跳转
                    intent.putExtra("INTENT_SOURCE", 3);
                    //播放的类型,站外播放
                    intent.putExtra("INTENT_FROM_TYPE_FOR_STAT", 2);
                    intent.putExtra("INTENT_HIDE_BACK", true);
                    String site = clickevent.data.site;
                    DebugLog.v("qiso", "clickevent.data.site = ", site);
                    // A null or empty site is sent as an empty string.
                    if (StringUtils.isEmpty(site)) {
                        site = "";
                    }
                    intent.putExtra("INTENT_SITE", site);
                    if (!StringUtils.isEmpty(clickevent.txt)) {
                        intent.putExtra("title", clickevent.txt);
                    }
                    // Needed because startActivity is called on the application context, not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            } else {
                // This path sends no request URL, source, stat type or hide-back extras.
                Intent intent = new Intent();
                intent.setClassName(mContext, WEBVIEWCLASSNAME);
                intent.putExtra("intent_jump_url", jumpUrl);
                //跳转到站外h5,是否网址拼接的标识,true进行拼接
                intent.putExtra("INTENT_APPEND_PARAMS", true);
                if (clickevent != null && clickevent.data != null) {
                    intent.putExtra("INTENT_SITE", clickevent.data.site);
                }
                if (!StringUtils.isEmpty(clickevent.txt)) {
                    intent.putExtra("title", clickevent.txt);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

            // Set on every accepted item, whichever path was taken.
            isJump = true;
        }
        return isJump;
    }

}
