/*
 * Static helpers for the player screen: shifting a title bar below a translucent status bar,
 * reading the status bar height through reflection, opening ad landing pages with a click-time
 * token filled in, deciding whether the player is in landscape, and reading the download network
 * setting. The landscape check takes a phone path driven by the activity's requested orientation,
 * or a pad path driven by a stored half-screen preference. None of the methods keep state of their
 * own; they read platform configuration, shared preferences and the global player context.
 */
package org.teldetix.video.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.cupid.util.ADUITool;

import java.lang.reflect.Field;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;

/**
 * 播放器内使用的一些工具方法
 */
public class PlayerTools {

	/**
	 * 1.自定义标题栏平移
	 * @param titleBar 顶部标题栏
	 * @param topMargin 标题栏留白高度
	 * @param topPadding 标题栏padding值
	 */
	public static void adjustTranslucentStatusBarUI(View titleBar, int topMargin, int topPadding) {
		// Nothing happens for a null view or below API 16.
		if(titleBar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){

			// Before KitKat, a view whose context class has the simple name PlayerActivity is left
			// as is.
			if(Build.VERSION.SDK_INT <Build.VERSION_CODES.KITKAT && titleBar.getContext().getClass().getSimpleName().equals("PlayerActivity")){
				return;
			}
			// If both offsets are zero, nothing changes. Otherwise the offsets are added to the
			// current values rather than replacing them, so calling this twice shifts the bar
			// twice; for example, a top margin of 10 plus 24 becomes 34.
			if( !(topMargin == 0 && topPadding == 0)){

				// 留白一个状态栏，设计时通过layout_param设置
				ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
				// The margin only shifts when the parent supplied margin-capable params; the
				// padding below is applied either way.
				if(lp instanceof ViewGroup.MarginLayoutParams){
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
					params.topMargin += topMargin;
					// Setting the params again makes the view request a layout with the new
					// margin.
					titleBar.setLayoutParams(params);
				}
				
				int paddingleft = titleBar.getPaddingLeft();
				int paddingtop = titleBar.getPaddingTop() + topPadding;
				int paddingright = titleBar.getPaddingRight();
				int paddingbottom = titleBar.getPaddingBottom();
				
				titleBar.setPadding(paddingleft
						, paddingtop
						, paddingright
						, paddingbottom);
			}
		}
	}
	
	/**
	 * Looks up the framework's internal status_bar_height resource id by reflection, then resolves
	 * it to pixels for this context. Any failure, such as a missing class, field or resource, is
	 * printed and 0 is returned.
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object obj = clazz.newInstance();
			Field field = clazz.getField("status_bar_height");
			// The field holds a resource id, which is parsed from its string form into the int
			// that getDimensionPixelSize expects.
			int temp = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}
	/**
	 * Ignores an empty URL or a null context. Every [CUPID_CLTIME] token is replaced with the
	 * current epoch time in milliseconds before the jump.
	 */
	public static void lauchADActivity(Context mContext,String loadUrl,int adid,int devliverType,String playSource){
		if(StringUtils.isEmpty(loadUrl)||mContext==null){
			return;
		}
		if(loadUrl.contains("[CUPID_CLTIME]"))
			loadUrl=loadUrl.replace("[CUPID_CLTIME]", StringUtils.toStr(System.currentTimeMillis(), ""));
		ADUITool.jump2ADActivity(mContext,loadUrl, null, adid,devliverType, 
				true,false, playSource);
	}
	/**
	 * Same as the overload above, but passes Integer.MIN_VALUE as the delivery type and logs the
	 * resolved URL.
	 */
	public static void lauchADActivity(Context mContext, String loadurl,
									   int adid, String playSource) {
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
	 * Phones decide from the activity's orientation. Pads ignore the activity and use the stored
	 * half-screen flag.
	 */
	public static boolean isLandscape(Activity mActivity) {
		return !QYProperties.isClientPad() ? isFullScreenForPhone(mActivity) : isLandscapeForPad();
	}

	//Pad上当前是否为全屏（横屏）模式
	public static boolean isLandscapeForPad() {
		//默认为横屏;用户不发生点击事件，始终返回为true。
		return !SharedPreferencesFactory.get(QyContext.sAppContext, "isHalfScreen", false);
	}

	/**
	 * With an activity, a sensor orientation request defers to the current configuration; any
	 * other request is judged by the requested value alone, so a fixed-landscape request reads
	 * true even before the rotation is applied. Without an activity, the global player context's
	 * configuration decides, and the result is false when that context is also null.
	 */
	public static boolean isFullScreenForPhone(Activity mActivity){
		if(mActivity != null){
			if (ActivityInfo.SCREEN_ORIENTATION_SENSOR == mActivity.getRequestedOrientation()) {//如果APP设置方向锁为传感器自动方向
				if (Configuration.ORIENTATION_LANDSCAPE == mActivity.getResources().getConfiguration().orientation) {
					//if the device's natural orientation is portrait,and rotate 90 degree,orientation is landscape
					return true;
				} else {
					return false;
				}
			} else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				// From API 9, any of the four landscape request kinds counts. Older releases check
				// only the plain landscape constant.
				if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
						ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == mActivity.getRequestedOrientation() ||
						ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE == mActivity.getRequestedOrientation() ||
						ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE == mActivity.getRequestedOrientation()) {
					return true;
				} else {
					return false;
				}
			} else {
				if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					return true;
				} else {
					return false;
				}
			}
		} else {
			if (PlayerGlobalStatus.playerGlobalContext != null) {
				if (Configuration.ORIENTATION_LANDSCAPE == PlayerGlobalStatus.playerGlobalContext.getResources().getConfiguration().orientation) {
					//if the device's natural orientation is portrait,and rotate 90 degree,orientation is landscape
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
	}

	/*
	 * 关于下载的网络开关的设置
	 * result=true;表示仅允许wifi条件下载；否则，其他网络下也允许下载
	 */
	public static boolean isOnlyWifiAllow(@NonNull Context context) {
		// Only a stored value of 1 allows downloads on non-wifi networks; the default 0 or any
		// other value keeps downloads wifi-only.
		if(SharedPreferencesFactory.get(context,"network_download_bigcore",0)==1){
			return false;
		}
		return  true;
	}

}
