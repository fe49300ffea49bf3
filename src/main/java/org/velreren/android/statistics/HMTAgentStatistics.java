/*
 * Wraps the HMT analytics SDK in static helpers that initialize it, forward fragment triggers and
 * flush buffered data. Each SDK call is guarded, so an exception is logged and passed to
 * InteractTool.randomReportException instead of reaching the caller. pushAllData throttles flushes
 * with a timestamp kept in shared preferences.
 */
package org.velreren.android.statistics;

import android.content.Context;
import android.util.Log;

import com.hmt.analytics.HMTAgent;
import com.hmt.analytics.interfaces.HMTNetWorkCallback;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.InteractTool;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class HMTAgentStatistics {
	private final static String TAG = "HMT_SDK";
	/**
	 * This is 1,800,000 ms; a push needs the gap since the stored time to be strictly greater than
	 * this.
	 */
	private static final long THIRTY_MINUTES = 30 * 60 * 1000;// 两次推送间隔30min
	private static final String SHARED_KEY_HMT_PUSH_DATA_TIME = "HMT_PUSH_DATA_TIME";

	public static void init(Context mContext) {
		DebugLog.log(TAG, "HMTAgentStatistics init");
		try {
			HMTAgent.Initialize(mContext);
			// The send callbacks only log, so they are registered in debug builds alone.
			if (DebugLog.isDebug()) {
				HMTAgent.setHMTNetWorkCallback(new HMTNetWorkCallback() {

					@Override
					public void preSend(String api_name) {
						DebugLog.log(TAG, "preSend ", api_name);
					}

					@Override
					public void sendSuccess(String api_name) {
						DebugLog.log(TAG, "sendSuccess ", api_name);
					}

					@Override
					public void sendFail(String api_name, int error_code) {
						DebugLog.log(TAG, "sendFail ", api_name, "=", error_code);
					}
				});
			}
		} catch (Exception e) {
			Log.e(TAG, "HMT init error " + e.getMessage());
			InteractTool.randomReportException(e.toString(), 15);
		}
	}

	public static void onFragmentTrigger(Context c) {
		if (c != null) {
			try {
				HMTAgent.onFragmentTrigger(c);
			} catch (Exception e) {
				Log.e(TAG, "HMT onFragmentTrigger error " + e.getMessage());
				InteractTool.randomReportException(e.toString(), 15);
			}
		}
	}

	/**
	 * 发送积累的数据
	 */
	public static void pushAllData(Context context) {
		if(context!=null) {
			long lastPushTime = SharedPreferencesFactory.get(context, SHARED_KEY_HMT_PUSH_DATA_TIME, 0l);
			long now = System.currentTimeMillis();
			// A missing key reads as 0, so the first call sees a huge gap; abs lets a push through
			// after the clock moves back, e.g. stored minute 50 and now minute 10 give 40 minutes.
			long interval = Math.abs(now - lastPushTime);
			if(interval > THIRTY_MINUTES && NetWorkTypeUtils.isNetAvailable(context)) {
				// The time is stored before the push, so a push that throws still waits thirty
				// minutes for the next try.
				SharedPreferencesFactory.set(context, SHARED_KEY_HMT_PUSH_DATA_TIME, System.currentTimeMillis());
				DebugLog.log(TAG, "pushAllData");
				try {
					HMTAgent.pushAllData(context);
				} catch (Exception e) {
					Log.e(TAG, "HMT pushAllData error " + e.getMessage());
					InteractTool.randomReportException(e.toString(), 15);
				}
			}
		}

	}

}
