/*
 * Fetches a device-specific recommendation list and keeps the latest copy in preferences. The
 * constructor seeds preferences from the bundled RecommendData.json asset when nothing is stored
 * yet. requestBestDataInfo requests the list for a device serial and saves the data if it changed,
 * then rebuilds HotTopDataManager's recommendation list from preferences and calls the refresh
 * listener. Failed attempts retry through retryRequest, which uses one counter for the life of the
 * instance.
 */
package com.telledex.tvguophoneapp.manager;

import android.content.Context;
import android.util.Log;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.EncodingUtils;

/**
 * 网络请求最佳推荐
 */

public class ConfigJsonBestManager {

	private final String TAG = "ConfigJsonBestManager";
	private Context context;
	/**
	 * Retry budget. After failures up to three further attempts are made in total. The counter is
	 * never reset, so once it reaches zero, later calls on the same instance get no retries.
	 */
	private final int REQUEXT_MAX_NUM = 3;
	private int retryRequestNum;
	private String deviceSn = "";

	public interface RefreshBestDataListener {

		void onRefreshBestDataListener();
	}

	private RefreshBestDataListener refreshBestDataListener;

	public ConfigJsonBestManager() {
		context = MyApplicationLike.getInstance();
		retryRequestNum = REQUEXT_MAX_NUM;
		initData();
	}

	/**
	 * Reads the whole asset with one read sized by available() and decodes it as UTF-8. Returns
	 * null if opening or reading fails.
	 */
	private String getAssertContent() {
		String result = null;
		InputStream in = null;
		try {
			in = Utils.getResources().getAssets()
					.open("RecommendData.json");
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, "utf-8");
		} catch (IOException e) {
			LogUtil.e(TAG, e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtil.e(TAG, e.getMessage());
				}
			}
		}
		return result;
	}

	private String getSharePreferContent() {
		String result = PreferenceUtil.getmInstance().getBestData();
		return result;
	}

	private void initData() {
		String localSPJson = getSharePreferContent();
		String localAssertJson = getAssertContent();
		// A stored copy always wins. The asset only fills an empty preference, stripped of
		// newlines and tabs like network data.
		if (localSPJson == null) {
			PreferenceUtil
					.getmInstance()
					.saveBestData(
							localAssertJson.replaceAll("\n", "").replaceAll(
									"\t", ""));
		}
	}

	/**
	 * 
	 * @param deviceSn
	 *            如果不为空才进行请求
	 */
	public void requestBestDataInfo(String deviceSn) {
		LogUtil.e(TAG, "deviceSn---------------------" + deviceSn);
		// An empty serial skips the request. A non-empty one is kept in the field so retryRequest
		// can repeat it.
		if (!Utils.isEmptyOrNull(deviceSn)) {
			this.deviceSn = deviceSn;
			String url = "http://notice.service.example/apis/msg/plain/list.action?device_id=" + deviceSn
					+ "&agent_type=190&page=0&pagesize=20&source=34";
			HttpURLConnection connection = null;
			BufferedReader reader = null;
			try {
				LogUtil.d(TAG, "request url :" + url);
				URL mUrl = new URL(url);
				connection = (HttpURLConnection) mUrl
						.openConnection();
				connection.setRequestMethod("GET");
				connection.setUseCaches(false);
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				connection.setDoInput(true);
				int state = connection.getResponseCode();
				if (state == 200) {
					InputStream is = connection.getInputStream();
					reader = new BufferedReader(
							new InputStreamReader(is));
					String str;
					StringBuilder respose = new StringBuilder();
					while ((str = reader.readLine()) != null) {
						respose.append(str);
					}

					String data = respose.toString();
					String oldData = PreferenceUtil.getmInstance().getBestData();
					LogUtil.e(TAG, "保存的数据： " + oldData);
					// The stripped body is saved when it differs from the stored copy. The list is rebuilt from
					// getBestDataList before the listener runs.
					if (Utils.isRequestData(data, true)) {
						// 替换
						data = data.replaceAll("\n", "").replaceAll("\t", "");
						LogUtil.e(TAG, "新请求的数据： " + data);
						if (data.equals(oldData)) {
							LogUtil.e(TAG,
									"已经是最新数据---------------------");
						} else {
							LogUtil.e(TAG, "不是是最新数据---------------------");
							PreferenceUtil.getmInstance().saveBestData(data);
						}
						// Runs for every accepted response, changed or not, and reads the list
						// back from preferences rather than from the string just received.
						HotTopDataManager
								.getmInstance()
								.initRecommandList(
										PreferenceUtil.getmInstance()
												.getBestDataList());

						if (refreshBestDataListener != null) {
							refreshBestDataListener.onRefreshBestDataListener();
						}
					}

					is.close();
					reader.close();
				} else {
					LogUtil.i(TAG, "check BestDataInfo app info fail ");
					// A non-200 status and an exception each use up one retry.
					retryRequest();
				}
			} catch (Exception e) {
				retryRequest();
				LogUtil.i(TAG, String.format(
						"check  BestDataInfo fail error: %s", e.getMessage()));
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						LogUtil.e(TAG, e.getMessage());
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}

	/**
	 * Retries on the same thread by calling requestBestDataInfo again, so a run of failures nests
	 * calls up to the retry limit.
	 */
	private void retryRequest() {
		if (retryRequestNum > 0) {
			retryRequestNum--;
			LogUtil.e(TAG, "retryRequestNum==========" + retryRequestNum);
			requestBestDataInfo(deviceSn);
		} else {
			Log.e(TAG, "失败已经超过3次了----------------------");
		}
	}
}
