/*
 * Keeps the hot search configuration. It chooses between the copy saved in preferences and the
 * bundled PhoneHotSearch.json asset, then asks the server for anything newer. requestHotSearchInfo
 * calls initData to refresh hotDataInfo, sends its millis as the version, and performs the HTTP
 * call on a new background thread. An accepted response is only written to preferences and
 * announced to the listener; hotDataInfo picks it up the next time initData runs.
 */
package com.telledex.tvguophoneapp.manager;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.model.HotDataInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求热播搜索配置文件管理类
 */

public class ConfigJsonHotSearchManager {

	public interface RefreshHotSearchDataListener {

		void onRefreshHotSearchDataListener();
	}

	private RefreshHotSearchDataListener refreshHotSearchDataListener;

	private final String TAG = "ConfigJsonHotManager";
	private Context context;
	public static ConfigJsonHotSearchManager instance;

	/**
	 * Synchronized lazy creation. The constructor is public, so further instances with their own
	 * retry counters can still be made.
	 */
	public static synchronized ConfigJsonHotSearchManager getInstance() {
		if (instance == null) {
			instance = new ConfigJsonHotSearchManager();
		}
		return instance;
	}

	/**
	 * Shared by every retry for the life of the instance and never reset.
	 */
	private int retryRequestNum = 3;

	public ConfigJsonHotSearchManager() {
		context = MyApplicationLike.getInstance();
	}

	private HotDataInfo hotDataInfo;

	public HotDataInfo getHotDataInfo() {
		return hotDataInfo;
	}

	public void setHotDataInfo(HotDataInfo hotDataInfo) {
		this.hotDataInfo = hotDataInfo;
	}

	public RefreshHotSearchDataListener getRefreshHotSearchDataListener() {
		return refreshHotSearchDataListener;
	}

	public void setRefreshHotSearchDataListener(
			RefreshHotSearchDataListener refreshHotSearchDataListener) {
		this.refreshHotSearchDataListener = refreshHotSearchDataListener;
	}

	private String getAssertHotContent() {
		String result = null;
		InputStream in = null;
		try {
			in = Utils.getResources().getAssets()
					.open("PhoneHotSearch.json");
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
		String result = PreferenceUtil.getmInstance().getHotSearchData();
		return result;
	}

	private void initData() {
		String localSPJson = getSharePreferContent();
		String localAssertJson = getAssertHotContent();
		HotDataInfo spHotData = null;
		HotDataInfo assertHotData = null;
		if (localSPJson != null) {
			Gson json = new Gson();
			spHotData = json.fromJson(localSPJson, HotDataInfo.class);
		}
		if (localAssertJson != null) {
			localAssertJson = localAssertJson.replaceAll("\n", "").replaceAll(
					"\t", "");
			Gson json = new Gson();
			assertHotData = json.fromJson(localAssertJson, HotDataInfo.class);
		}
		// With no stored copy, the asset is used and stored. When the stored copy has entries and
		// the asset parsed, the larger millis wins and a tie picks the asset: stored 100 and asset
		// 150 selects and saves the asset. When the stored copy has no entries, the asset is used.
		// If the asset is missing while a stored copy exists, hotDataInfo keeps its previous
		// value.
		if (spHotData == null) {
			hotDataInfo = assertHotData;
			PreferenceUtil.getmInstance().saveHotSearchData(localAssertJson);
		} else if (spHotData != null && spHotData.data != null
				&& spHotData.data.size() > 0 && assertHotData != null) {
			hotDataInfo = spHotData.millis > assertHotData.millis ? spHotData
					: assertHotData;
			if (spHotData.millis < assertHotData.millis) {
				PreferenceUtil.getmInstance().saveHotSearchData(
						localAssertJson);
			}
		} else if (assertHotData != null) {
			hotDataInfo = assertHotData;
			PreferenceUtil.getmInstance().saveHotSearchData(localAssertJson);
		}
	}

	public void requestHotSearchInfo() {

		initData();
		String millis;
		// With no config loaded, "1" is sent as the version.
		if (hotDataInfo != null) {
			millis = hotDataInfo.millis + "";
		} else {
			millis = "1";
		}
		LogUtil.e(TAG, "millis=====" + millis);

		String url = Utils.getLandeRelHost() + "/mobile/runCnf?chn=1&millis="
				+ millis + "&modVer=" + Utils.getV();
		// The request runs off the calling thread, so the listener is called on this background
		// thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpGet request = new HttpGet(url);
				HttpClient client = new DefaultHttpClient();
				HttpResponse response;
				try {
					response = client.execute(request);
					if (response.getStatusLine().getStatusCode() == 200) {
						String data = EntityUtils.toString(response.getEntity(),
								"utf-8");
						if (!Utils.isEmptyOrNull(data)) {
							try {
								String code = new JSONObject(data)
										.optString("code");
								// Only a code of C000 with at least one entry is saved. Other
								// codes are only logged.
								if (code.equals("C000")) {
									// json解析工具Gson
									Gson gson = new Gson();

									Object hotObject = gson.fromJson(data,
											HotDataInfo.class);
									if (hotObject != null
											&& ((HotDataInfo) hotObject).data != null
											&& ((HotDataInfo) hotObject).data
													.size() > 0) {
										PreferenceUtil
												.getmInstance()
												.saveHotSearchData(
														data.replaceAll("\n", "")
																.replaceAll(
																		"\t",
																		""));
										if (refreshHotSearchDataListener != null) {
											refreshHotSearchDataListener
													.onRefreshHotSearchDataListener();
										}
									}

								}
								LogUtil.d(TAG, "code:" + code);
							} catch (JSONException e) {

								e.printStackTrace();
							}

						}

					}
				} catch (IOException e) {
					retryRequest();
					e.printStackTrace();
				} finally {
					client.getConnectionManager().shutdown();
				}

			}
		}).start();

	}

	/**
	 * Each retry calls requestHotSearchInfo again, which reruns initData and starts a fresh
	 * thread.
	 */
	private void retryRequest() {
		if (retryRequestNum > 0) {
			retryRequestNum--;
			LogUtil.i(TAG, "retryRequestNum==========" + retryRequestNum);
			requestHotSearchInfo();
		} else {
			Log.e(TAG, "失败已经超过3次了----------------------");
		}
	}

}
