/*
 * Keeps two integer order-status values in a singleton, where -1 means unknown. One is set
 * directly by callers as the H5 value and is never persisted. The other is mirrored in the
 * qy_traffic_plugin_sp preferences under UNICOM_CS_ORDER_STATUS. init copies the stored value into
 * memory, and getUnicomCSOrderStatus reads only that copy, so init must run before reads reflect
 * storage. Both clear methods reset the two statuses to -1, and the full clear can also blank the
 * cached user id.
 */
package com.velreren.qytraffic.settingflow.cuccflow;

import android.content.Context;

import com.velreren.qytraffic.basewrapper.FileUtils;
import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.feedback.RecLog;

/**
 * 处理联通沃支付订购关系
 */

public class UnicomCSManager extends BaseUnicomManager {

	/**
	 * Only setUnicomCsStatusFromH5 and clearUnicomCSCache change this value, and it starts at -1
	 * on each launch.
	 */
	private int mUnicomCsStatusFromH5 = -1;

	public static final String UNICOM_CS_ORDER_STATUS = "UNICOM_CS_ORDER_STATUS";
	private int mCsOrderStatusFromCache = -1;// 订单状态

	private static UnicomCSManager trafficManager;

	public static UnicomCSManager getInstance() {
		synchronized (UnicomCSManager.class) {
			if (null == trafficManager) {
				trafficManager = new UnicomCSManager();
			}
			return trafficManager;
		}
	}

	private UnicomCSManager() {
	}

	public void init(Context context) {
		/**
		 * 从缓存读取订购状态，返回-1说明未获取到
		 */
		mCsOrderStatusFromCache = SharedPreferencesFactory.get(context, UNICOM_CS_ORDER_STATUS, -1, "qy_traffic_plugin_sp");
	}

	/**
	 * 清空联通沃支付cswo相关缓存配置，不清除userId
	 * @param context
	 */
	public void clearUnicomCSCacheNotUserId(Context context, String from) {
		if (context == null)
			return;
		// Passes false so the stored user id survives; the caller's from tag is logged here, and
		// the inner call logs its own method name.
		clearUnicomCSCache(context, false, "clearUnicomCSCacheNotUserId");
		RecLog.addLogFile("%clear% clearUnicomCSCacheNotUserId from " + from);
	}

	/**
	 * 清空联通沃支付cswo相关缓存配置
	 *
	 * @param context
	 */
	public void clearUnicomCSCache(Context context, boolean isClearUserId, String from) {
		if (context == null)
			return;
		setUnicomCsStatusFromH5(-1);
		if (isClearUserId) {
			TrafficContext.setUnicomUserId("");
			// Writing an empty string empties the content_cache file that holds the user id,
			// matching the blank value just set in TrafficContext.
			FileUtils.string2File("", FileUtils.getFile(context, "content_cache",
					"file_key_wo_flow_user_id").getPath());
		}
		setUnicomCSOrderStatus(context, -1);
		RecLog.addLogFile("%clear% clearUnicomCSCache, clearUserId: " + isClearUserId + " from " + from);
	}

	public void setUnicomCSOrderStatus(Context context, int status) {
		if (context == null)
			return;
		// Memory and preferences are updated together, so a later init reloads this same status.
		mCsOrderStatusFromCache = status;
		SharedPreferencesFactory.set(context, UNICOM_CS_ORDER_STATUS, status, "qy_traffic_plugin_sp");
	}

	public int getUnicomCSOrderStatus(Context context) {
		return mCsOrderStatusFromCache;
	}

	public void setUnicomCsStatusFromH5(int status) {
		mUnicomCsStatusFromH5 = status;
	}

	public int getUnicomCsStatusFromH5() {
		return mUnicomCsStatusFromH5;
	}
}
