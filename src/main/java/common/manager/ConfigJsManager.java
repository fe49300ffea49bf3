/*
 * Holds the configuration that lists the scripts and live data the app uses, and keeps an
 * in-memory copy and a copy in preferences in step. When the singleton is built, it merges the
 * copy bundled in assets with the saved copy, keeps the one with the larger millis, and writes the
 * winner back. checkJsInfo asks the server for the network config and replaces both copies when
 * the "appNetConfig" entry has data. Whatever the outcome, it then asks JsReader to download every
 * script and reports the result through ConfigUpdateControl. GetJSHttp downloads one script on its
 * own thread and stores it Base64-encoded in preferences.
 */
package common.manager;

import android.util.Base64;

import com.google.gson.Gson;

import common.interfaces.IClosable;
import common.model.JsLiveDataInfo;
import common.utils.generic.Action1;
import common.utils.tool.JsReader;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.GZIPInputStream;

import module.setting.model.ConfigWrapInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfigJsManager implements IClosable {
	private final String TAG = "ConfigJsManager";
	/**
	 * volatile so the double-checked lock in getInstance never hands out a half-built instance.
	 */
	private static volatile ConfigJsManager instance = null;
	private JsLiveDataInfo mLiveDataInfo;

	private ConfigJsManager() {
		// The merge runs on the thread that makes the first getInstance call, and it reads both
		// the asset file and preferences there.
		assemblyDataForJsAndLiveInfo();
	}

	public static ConfigJsManager getInstance() {
		if (instance == null) {
			synchronized (ConfigJsManager.class) {
				if (instance == null) {
					instance = new ConfigJsManager();
				}
			}
		}
		return instance;
	}

	private void assemblyDataForJsAndLiveInfo() {

		String localJsLiveInfo = Utils.getFromAssets("JsLiveInfo.json");
		String saveJsLiveInfo = PreferenceUtil.getmInstance().getJsAndLiveInfo();
		JsLiveDataInfo localLiveDataInfo = null;
		JsLiveDataInfo saveLiveDataInfo = null;
		if (localJsLiveInfo != null) {
			localJsLiveInfo = localJsLiveInfo.replaceAll("\n", "").replaceAll("\t", "");
			localLiveDataInfo = new Gson().fromJson(localJsLiveInfo, JsLiveDataInfo.class);
		}

		if (saveJsLiveInfo != null) {
			Gson gson = new Gson();
			// A saved copy that fails to parse is ignored, which leaves saveLiveDataInfo null so
			// the asset copy is used.
			try {
				saveLiveDataInfo = gson.fromJson(saveJsLiveInfo, JsLiveDataInfo.class);
			} catch (Exception e) {
			}
		}

		// When both copies exist and the saved one has data, the larger millis wins and a tie goes
		// to assets; for example, local 100 against saved 200 picks the saved copy.
		if (localLiveDataInfo != null && saveLiveDataInfo != null && saveLiveDataInfo.data != null
				&& saveLiveDataInfo.data.size() > 0) {
			mLiveDataInfo = localLiveDataInfo.millis >= saveLiveDataInfo.millis ? localLiveDataInfo : saveLiveDataInfo;
			LogUtil.i("live data info1: " + mLiveDataInfo);
		} else if (localLiveDataInfo != null) {
			mLiveDataInfo = localLiveDataInfo;
			LogUtil.i("live data info2: " + mLiveDataInfo);
		} else if (saveLiveDataInfo != null) {
			if (saveLiveDataInfo.data != null) {
				mLiveDataInfo = saveLiveDataInfo;
				LogUtil.i("live data info3: " + mLiveDataInfo);
			}
		}

		// The asset string is written when nothing is saved yet or when assets are at least as
		// new; the saved string is rewritten when it is newer; in every other case preferences are
		// left as they are.
		if (Utils.isEmptyOrNull(saveJsLiveInfo) || (localLiveDataInfo != null && saveLiveDataInfo != null
				&& localLiveDataInfo.millis >= saveLiveDataInfo.millis)) {
			PreferenceUtil.getmInstance().setJsAndLiveInfo(localJsLiveInfo);
		} else {
			if (localLiveDataInfo != null && saveLiveDataInfo != null
					&& localLiveDataInfo.millis < saveLiveDataInfo.millis) {
				PreferenceUtil.getmInstance().setJsAndLiveInfo(saveJsLiveInfo);
			}
		}
	}

	/**
	 * 获取js配置的版本号
	 */
	private long getConfigInfoVersion() {
		// Returns 0 when no info has been loaded.
		long millis = 0;
		try {
			if (mLiveDataInfo != null) {
				millis = mLiveDataInfo.millis;
			}
		} catch (NullPointerException e) {
			LogUtil.e(e.getMessage(), e);
		}
		return millis;
	}

	public JsLiveDataInfo getmLiveDataInfo() {
		return mLiveDataInfo;
	}

	/**
	 * 检测js的更新信息
	 */
	public void checkJsInfo(final Action1<Boolean>... actions) {

		ApiServiceManager.getmInstance().requestNetConfigInfo(new Callback<ConfigWrapInfo<JsLiveDataInfo>>() {

			@Override
			public void onResponse(Call<ConfigWrapInfo<JsLiveDataInfo>> call,
					Response<ConfigWrapInfo<JsLiveDataInfo>> response) {
				boolean isReqSuccess = false;
				try {
					if (response != null && response.body() != null && response.isSuccessful()) {
						List<ConfigWrapInfo.ConfigWrapItemInfo<JsLiveDataInfo>> data = response.body().getData();
						for (ConfigWrapInfo.ConfigWrapItemInfo<JsLiveDataInfo> configInfo : data) {
							// Only the first entry coded "appNetConfig" is read, and finding it
							// counts as success even when its data is empty, in which case the
							// current info is kept.
							if ("appNetConfig".equals(configInfo.getCode())) {
								JsLiveDataInfo jsLiveDataInfo = configInfo.getExtra();
								if (jsLiveDataInfo != null && jsLiveDataInfo.data != null
										&& jsLiveDataInfo.data.size() > 0) {
									// The info is re-serialised and saved so that the next
									// construction picks it up as the saved copy.
									String jsonJsInfo = new Gson().toJson(jsLiveDataInfo);
									jsonJsInfo = jsonJsInfo.replaceAll("\n", "").replaceAll("\t", "");
									PreferenceUtil.getmInstance().setJsAndLiveInfo(jsonJsInfo);
									mLiveDataInfo = jsLiveDataInfo;

									LogUtil.d("live data=== " + mLiveDataInfo);

									JsReader.getInstance().setmConfigJsonManager(ConfigJsManager.this);
								}
								isReqSuccess = true;
								break;
							}
						}
					}
				} catch (Exception e) {
					LogUtil.i("e===========" + e.toString());
				} finally {
					JsReader.getInstance().downloadAllJs();
					ConfigUpdateControl.getmInstance().acitonCallBack(isReqSuccess, actions);
				}
			}

			@Override
			public void onFailure(Call<ConfigWrapInfo<JsLiveDataInfo>> arg0, Throwable t) {
				LogUtil.e("t.getMessage=== " + t.getMessage());

				// On failure the downloads still run, using whatever config is already loaded.
				JsReader.getInstance().downloadAllJs();

				ConfigUpdateControl.getmInstance().acitonCallBack(false, actions);
			}
		});
	}

	@Override
	public synchronized void releaseData() {
		mLiveDataInfo = null;
		// Dropping the singleton makes the next getInstance rebuild from assets and preferences.
		instance = null;
	}

	public class GetJSHttp extends Thread {
		/**
		 * Caps the retries: the first attempt plus three retries gives at most four attempts.
		 */
		private final int REQUEST_REPEAT_NUMBER = 3;
		private final String mUrl;
		private String jsType;
		private final String mKeyword;
		private int mRequestRepeat;

		public GetJSHttp(String url, String jsType, String keyword) {
			mUrl = url;
			this.jsType = jsType;
			mKeyword = keyword;
		}

		public void run() {
			sendHttpForJS(mUrl);
		}

		private void sendHttpForJS(String url) {
			LogUtil.d(TAG, "in sendHttpForJS");
			InputStream modifiedInStream = null;
			try {
				URL httpUrl = new URL(url);
				HttpURLConnection httpURLConnection = (HttpURLConnection) httpUrl.openConnection();
				httpURLConnection.setConnectTimeout(6500);
				httpURLConnection.setReadTimeout(7000);
				modifiedInStream = httpURLConnection.getInputStream();
				LogUtil.d("getInputStream: " + modifiedInStream);
				ByteArrayOutputStream responseOutStream = new ByteArrayOutputStream(603991);
				// A gzip-encoded body is unwrapped before reading, so the stored bytes are the
				// decompressed script.
				if ("gzip".equals(httpURLConnection.getContentEncoding())) {
					modifiedInStream = new GZIPInputStream(modifiedInStream);
				}
				byte[] buffer = new byte[1024 * 16 - 4];
				int len = 0;
				while ((len = modifiedInStream.read(buffer)) != -1) {
					responseOutStream.write(buffer, 0, len);
				}
				responseOutStream.flush();
				responseOutStream.close();
				modifiedInStream.close();

				byte[] bytes = responseOutStream.toByteArray();
				// Base64 turns the raw bytes into a string so they can be stored as a preference
				// value.
				String encodeHTML = new String(Base64.encode(bytes, Base64.DEFAULT));

				// 把js保存到本地
				PreferenceUtil.getmInstance().setJsByUrlJsType(mUrl, jsType, encodeHTML);

			} catch (Exception e) {
				LogUtil.i("e===========" + e.toString());
				if (modifiedInStream != null) {
					try {
						modifiedInStream.close();
					} catch (Exception ignored) {
					}
				}

				// Retries recurse while the counter is below 3; for example, a fourth failure
				// arrives with the counter at 3, so it is reset to 0 and the download is given up.
				if (mRequestRepeat < REQUEST_REPEAT_NUMBER) {
					++mRequestRepeat;
					sendHttpForJS(mUrl);
				} else {
					mRequestRepeat = 0;
				}

			} catch (Error e) {
				LogUtil.i("e===========" + e.toString());
			}
		}
	}

}
