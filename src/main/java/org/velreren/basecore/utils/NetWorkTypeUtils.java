/*
 * Inspects the device's active connection through ConnectivityManager and TelephonyManager and
 * reports it in three forms: a numeric code as a string, a NetworkStatus grade, or an access point
 * name. The code and grade queries start from getAvailableNetWorkInfo, which yields null when
 * there is no usable connection, and the callers turn that null into "-1", OFF or false. Mobile
 * connections are refined by the telephony subtype read at call time, and nothing is cached, so
 * each result reflects the moment of the call.
 */
package org.velreren.basecore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkTypeUtils {

	public NetWorkTypeUtils() {}

	/**
	 * Returns the active network only when it also reports isAvailable. A missing or unavailable
	 * network gives null, and so does any exception, including the NullPointerException a null
	 * context causes.
	 */
	public static NetworkInfo getAvailableNetWorkInfo(Context context) {

		try {
			ConnectivityManager connecttivity =
					((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
			NetworkInfo networkinfo = connecttivity.getActiveNetworkInfo();
			if (networkinfo != null && networkinfo.isAvailable()) {
				return networkinfo;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * 判断网络是否打开
	 * 
	 * @param context
	 */
	public static boolean isNetAvailable(Context context) {
		// A network that is connected but reports itself unavailable counts as off here.
		return getAvailableNetWorkInfo(context) != null;
	}

	/**
	 * 判断当前网络类型
	 * 
	 * @param context
	 */
	public static String getNetWorkType(Context context) {
		// Connection types other than WIFI, MOBILE, BLUETOOTH and VPN, for example Ethernet, fall
		// through every branch and keep this -1.
		int type = -1;
		// Gives the same "-1" that a null network yields below, without querying any system
		// service.
		if (context == null) {
			return "-1";
		}
		NetworkInfo networkinfo = getAvailableNetWorkInfo(context);
		if (networkinfo == null) {
			type = -1;
		} else if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
			type = 1;
		} else if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			TelephonyManager telephonymanager =
					(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Mobile subtypes are remapped to this class's own codes, not passed through, and the
			// mapping is not in order (LTE gives 14, IDEN gives 16). Unlisted subtypes give -1.
			switch (telephonymanager.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
				type = 2;
				break;

			case TelephonyManager.NETWORK_TYPE_EDGE:
				type = 3;
				break;

			case TelephonyManager.NETWORK_TYPE_UMTS:
				type = 4;
				break;

			case TelephonyManager.NETWORK_TYPE_HSDPA:
				type = 5;
				break;

			case TelephonyManager.NETWORK_TYPE_HSUPA:
				type = 6;
				break;

			case TelephonyManager.NETWORK_TYPE_HSPA:
				type = 7;
				break;

			case TelephonyManager.NETWORK_TYPE_LTE:
				type = 14;
				break;

			case TelephonyManager.NETWORK_TYPE_HSPAP:
				type = 12;
				break;

			case TelephonyManager.NETWORK_TYPE_CDMA:
				type = 8;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				type = 9;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				type = 10;
				break;
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				type = 11;
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				type = 16;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				type = 13;
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				type = 15;
				break;
			case TelephonyManager.NETWORK_TYPE_GSM:
				type = 17;
				break;
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				type = 18;
				break;
			case TelephonyManager.NETWORK_TYPE_IWLAN:
				type = 19;
				break;
			default:
				type = -1;
				break;
			}
		} else if (networkinfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
			type = 25;
		} else if (networkinfo.getType() == ConnectivityManager.TYPE_VPN) {
			type = 26;
		}
		// The code is returned as text, so an LTE connection yields "14" and no usable connection
		// yields "-1".
		return String.valueOf(type);
	}
	
	/**
	 *  网络状态判断函数（将4G转换为3G类型）
	 * @param context
	 */
	public static NetworkStatus getNetworkStatus(Context context){
		NetworkStatus netWorkStatus = getNetworkStatusFor4G(context);
		// Only MOBILE_4G is changed: an LTE subtype comes back as MOBILE_3G, while WIFI, OFF and
		// MOBILE_2G pass through unchanged.
		return netWorkStatus == NetworkStatus.MOBILE_4G ? NetworkStatus.MOBILE_3G : netWorkStatus;
	}

	/**
	 * 获取当前网络类型，支持获取4G网络
	 */
	public static NetworkStatus getNetworkStatusFor4G(Context context) {
		NetworkInfo networkinfo = getAvailableNetWorkInfo(context);
		if (networkinfo == null)
			return NetworkStatus.OFF;
		int type = networkinfo.getType();
		if (ConnectivityManager.TYPE_WIFI == type)
			return NetworkStatus.WIFI;
		// A non-mobile connection with no known telephony subtype (Ethernet, Bluetooth, VPN without
		// a cellular radio) is reported like WIFI. Every other non-WIFI connection is graded by the
		// telephony subtype, and any subtype not listed counts as 3G.
		TelephonyManager telephonymanager =
				(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The subtype comes from TelephonyManager, not from networkinfo, so it describes the
		// cellular radio even when the active connection is not MOBILE.
		int subtype = telephonymanager.getNetworkType();
		if (type != ConnectivityManager.TYPE_MOBILE && subtype == TelephonyManager.NETWORK_TYPE_UNKNOWN)
			return NetworkStatus.WIFI;
		switch (subtype) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return NetworkStatus.MOBILE_2G;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return NetworkStatus.MOBILE_4G;
		default:
			return NetworkStatus.MOBILE_3G;
		}
	}

	public static boolean isMobileNetwork(Context context) {
		// Grades with getNetworkStatusFor4G, so a 4G connection counts as mobile here as well.
		final NetworkStatus netWorkStatus = NetWorkTypeUtils.getNetworkStatusFor4G(context);

		return NetWorkTypeUtils.isMobileNetwork(netWorkStatus);
	}

	public static boolean isMobileNetwork(final NetworkStatus netWorkStatus) {
		// Any status other than WIFI and OFF, including every MOBILE grade and null, is treated as
		// mobile.
		return !(netWorkStatus == NetworkStatus.WIFI || netWorkStatus == NetworkStatus.OFF);
	}


	/**
	 * 获得网络接入点类型：wifi 时返回 wifi，否则返回小写的 getExtraInfo 结果
	 * 
	 * @param context
	 */
	@Deprecated
	public static String getNetWorkApnType(Context context) {
		// A null context returns null before any service lookup.
		if (context == null)
			return null;
		String intType = null;
		ConnectivityManager cm = null;
		try {
			cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
			// When there is no active network, this line throws inside the try and the method
			// returns null. When only getExtraInfo is null, the throw comes after this assignment,
			// so the lower-cased type name is returned instead.
			intType = mNetworkInfo.getTypeName().toLowerCase();
			if ("wifi".equalsIgnoreCase(intType)) {
				intType = "wifi";
			} else {
				// 非wifi时返回接入点名称
				intType = mNetworkInfo.getExtraInfo().toLowerCase();
			}
		} catch (Exception e) {
			ExceptionUtils.printStackTrace(e);
		}
		return intType;
	}
}
