/*
 * Opens ad web pages in one of two activity classes and passes share requests to the share module.
 * The three-argument jump2ADActivity forwards to the full overload, which picks the target
 * activity from the URL text and the back-popup state, adds extras and starts it. The Intent
 * overload reuses an intent the caller supplies. showShare copies a share item into a ShareBean,
 * sends it to the share module and then reports a click pingback for the web view page.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.video.qyplayersdk.cupid.activity.ADActivity;
import com.iqiyi.video.qyplayersdk.cupid.activity.ADIndependentActivity;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.coreplayer.utils.PlayerDeliverHelper;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.widget.commonwebview.WebViewShareItem;
import org.velreren.context.back.BackPopLayerManager;
import org.velreren.context.back.BackPopupInfo;
import org.velreren.video.module.deliver.exbean.ClickPingbackStatistics;
import org.velreren.video.module.icommunication.ModuleManager;

public class ADUITool {

    public static void jump2ADActivity(Context context, String url, String title) {
        // Integer.MIN_VALUE for adid and deliverType means neither extra is written; newTask false
        // means a non-Activity context starts nothing.
        jump2ADActivity(context, url, title, Integer.MIN_VALUE, Integer.MIN_VALUE, false, false, "");
    }

    /**
     * The caller's intent is changed in place: its target class becomes ADActivity and the url
     * extra is overwritten.
     */
    public static void jump2ADActivity(Context context, String url, Intent intent) {
        try {
            // No FLAG_ACTIVITY_NEW_TASK is added here, so a non-Activity context is skipped
            // without any launch.
            if (context instanceof Activity) {
                intent.setClass(context, ADActivity.class);
                intent.putExtra("WEBVIEW_DISPLAY_CONTENT_URL", url);
                context.startActivity(intent);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 跳转到广告框
     */
    public static void jump2ADActivity(Context context, String url, String title, int adid, int deliverType, boolean newTask, boolean loadFilter, String playSource) {
        Intent intent = new Intent();
        // A null popup info counts as no popup to show.
        BackPopupInfo info = BackPopLayerManager.getInstance().getBackPopupInfo();
        // url参数不带iqiyi.com、pps.tv且无返回浮层时跳转到独立的广告页面
        if (!(url.contains("iqiyi.com") || url.contains("pps.tv")) && !(info != null && info.shouldShow())) {
            intent.setClass(context, ADIndependentActivity.class);
        } else {
            intent.setClass(context, ADActivity.class);
        }
        intent.putExtra("WEBVIEW_DISPLAY_CONTENT_URL", url);
        if (title != null) {
            // The marker title share_award_flag is never shown as a title; it only sets the
            // no-share extra.
            if (title.equals("share_award_flag")) {
                intent.putExtra("WEBVIEW_DISPLAY_CONTENT_NO_SHARE", 1);
            } else {
                intent.putExtra("WEBVIEW_DISPLAY_CONTENT_TITLE", title);
            }
        }
        if (adid != Integer.MIN_VALUE) {
            intent.putExtra("adid", adid);
        }
        if (deliverType != Integer.MIN_VALUE) {
            intent.putExtra("deliver_type", deliverType);
        }
        // Both extras are always written, even for an empty playSource or a false filter flag.
        intent.putExtra("WEBVIEW_DISPLAY_CONTENT_PLAYSOURCE", playSource);
        intent.putExtra("WEBVIEW_DISPLAY_CONTENT_WITH_FILTER", loadFilter);
        try {
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {//非Activity上下文需用FLAG_ACTIVITY_NEW_TASK启动
            	// Without newTask, a non-Activity context returns without starting anything.
            	if( newTask ){
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
	            }
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 分享 call share imple
     */
    public static void showShare(Context context, WebViewShareItem shareitem, String _blockName) {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(shareitem.getTitle());
        shareBean.setUrl(shareitem.getLink());
        shareBean.setDes(shareitem.getDesc());
        shareBean.setPlatform(shareitem.getPlatform());
        shareBean.setShareType(shareitem.getShareType());
        // The bitmap URL is set only for a non-empty image URL, leaving the bean's default
        // otherwise.
        if( !StringUtils.isEmpty(shareitem.getImgUrl())){
        	shareBean.setBitmapUrl(shareitem.getImgUrl());
        }
       
        shareBean.context = context;
        ModuleManager.getInstance().getShareModule().sendDataToHostProcessModule(shareBean);

        // The pingback is sent after the share data, tagged with the caller's block name.
        ClickPingbackStatistics s = new ClickPingbackStatistics();
        s.rpage = "webview";
        s.rseat = "share_click";
        s.block = _blockName;

        PlayerDeliverHelper.deliverClickPingback(context, s);
    }
}
