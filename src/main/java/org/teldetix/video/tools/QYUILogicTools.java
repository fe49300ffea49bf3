/*
 * Static entry points the UI calls to open ad landing pages. Each overload ignores an empty URL or
 * a null context, fills any [CUPID_CLTIME] token with the current time in milliseconds, and
 * forwards to ADUITool.jump2ADActivity.
 */
package org.teldetix.video.tools;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.cupid.util.ADUITool;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;

/**
 * 此类用于封装业务逻辑与UI模块的动作，UI中使用此类调用逻辑
 */
public class QYUILogicTools {
    
	/**
	 * Passes the caller's ad id and delivery type, with no title.
	 */
	public static void lauchADActivity(Context mContext,String loadurl,int adid,int devliverType,String playSource){
		if(StringUtils.isEmpty(loadurl)||mContext==null){
			return;
		}
		if(loadurl.contains("[CUPID_CLTIME]"))
			loadurl=loadurl.replace("[CUPID_CLTIME]", StringUtils.toStr(System.currentTimeMillis(), ""));
		ADUITool.jump2ADActivity(mContext,loadurl, null, adid,devliverType, 
				true,false, playSource);
	}
	/**
	 * Uses Integer.MIN_VALUE as the delivery type and logs the resolved URL before jumping.
	 */
	public static void lauchADActivity(Context mContext,String loadurl,int adid,String playSource){
		if(StringUtils.isEmpty(loadurl)||mContext==null){
			return;
		}
		if(loadurl.contains("[CUPID_CLTIME]"))
			loadurl=loadurl.replace("[CUPID_CLTIME]", StringUtils.toStr(System.currentTimeMillis(), ""));
		DebugLog.log("doTemplataADJump", loadurl);
		ADUITool.jump2ADActivity(mContext,loadurl, null, adid, 
				Integer.MIN_VALUE, 
				true,false, playSource);
	}
	/**
	 * Sends a title with the ad id and delivery type both set to Integer.MIN_VALUE. The second
	 * flag is true, unlike the titled lauchADActivity, which passes false.
	 */
	public static void lauchADActivityWithfilter(Context mContext,String loadurl,String title,String playSource){
		if(StringUtils.isEmpty(loadurl)||mContext==null){
			return;
		}
		ADUITool.jump2ADActivity(mContext, 
				loadurl.contains("[CUPID_CLTIME]")?loadurl.replace("[CUPID_CLTIME]", StringUtils.toStr(System.currentTimeMillis(), "")):loadurl, title, 
				Integer.MIN_VALUE, 
				Integer.MIN_VALUE, 
				true,true, playSource);
	}
	/**
	 * String.replace leaves the text unchanged when there is no token, so skipping the contains
	 * check yields the same URL.
	 */
	public static void lauchADActivity(Context mContext,String loadurl,String title,String playSource){
		if(StringUtils.isEmpty(loadurl)||mContext==null){
			return;
		}
		ADUITool.jump2ADActivity(mContext, 
				loadurl.replace("[CUPID_CLTIME]", StringUtils.toStr(System.currentTimeMillis(), "")), title, 
				Integer.MIN_VALUE, 
				Integer.MIN_VALUE, 
				true,false, playSource);
	}
}
