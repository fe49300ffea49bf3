/*
 * Builds the phone app's catalogue of recommended apps from a JSON config and sorts it into the
 * lists the rest of the app reads. The single instance is created lazily, and its constructor
 * takes the newer of two configs: the bundled asset and the network copy last saved in
 * preferences. createAppListData then walks every entry and files it by show flag, id range and
 * whether its package is installed. checkAppListInfo fetches a newer config from the server,
 * stores it, rebuilds the same lists and tells the registered NotifyDataInterface. The lists are
 * cleared and refilled rather than replaced, so references already handed out by the getters see
 * each rebuild.
 */
package com.telledex.tvguophoneapp.manager;

import com.google.gson.Gson;
import com.telledex.tvguophoneapp.interfaces.NotifyDataInterface;
import com.telledex.tvguophoneapp.model.RecommendAppInfo;
import com.telledex.tvguophoneapp.model.RecommendAppInfo.AppDetailInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 网络请求配置文件管理类
 */

public class ConfigAppListManager {

	private final String TAG = "ConfigAppListManager";
	/**
	 * Volatile so that the unlocked first check in getInstance sees a fully constructed instance.
	 */
	private static volatile ConfigAppListManager instance;
	private List<AppDetailInfo> showAppList;
	private List<AppDetailInfo> installVideoAppList;
	private List<AppDetailInfo> unInstallVideoAppList;
	private List<AppDetailInfo> installMusicAppList;
	private List<AppDetailInfo> unInstallMusicAppList;
	private List<AppDetailInfo> allVideoAppList;
	private List<AppDetailInfo> allAppList;
	/**
	 * Static, and createAppListData never clears it. Site-name to icon-URL pairs from earlier
	 * configs persist, and a later entry with the same site name overwrites the earlier URL.
	 */
	public static HashMap<String, String> sourceIconUrlMap;
	private RecommendAppInfo allHotDataInfo;
	private String currentSaveAppIds;
	private List<AppDetailInfo> adAppList;
	private NotifyDataInterface notifyDataChange;

	/**
	 * Id boundaries used by the filters below: up to TYPE_ONE and from above TYPE_TWO up to
	 * TYPE_THREE is video, above TYPE_ONE up to TYPE_TWO is music, and TYPE_FOUR to TYPE_FIVE
	 * inclusive is ads.
	 */
	public final int TYPE_ONE = 100;
	public final int TYPE_TWO = 200;
	public final int TYPE_THREE = 300;
	public final int TYPE_FOUR = 400;
	public final int TYPE_FIVE = 500;
	/**
	 * Starts true and changes only when an entry with keyword "zhibo" is seen. If a build has no
	 * such entry, the value from the previous build stays.
	 */
	private boolean isShowLive = true;

	private ConfigAppListManager() {
		initAppListData();
	}

	/**
	 * The outer check avoids the lock once the instance exists. The inner check, inside the lock,
	 * stops two threads that both saw null from each constructing one.
	 */
	public static ConfigAppListManager getInstance() {
		if (instance == null) {
			synchronized (ConfigAppListManager.class) {
				if (instance == null) {
					instance = new ConfigAppListManager();
				}
			}
		}
		return instance;
	}

	public void setNotifyDataChange(NotifyDataInterface notifyDataChange) {
		this.notifyDataChange = notifyDataChange;
	}

	public List<AppDetailInfo> getShowAppList() {
		return showAppList;
	}

	public List<AppDetailInfo> getInstallVideoAppList() {
		return installVideoAppList;
	}

	public List<AppDetailInfo> getUnInstallVideoAppList() {
		return unInstallVideoAppList;
	}

	public List<AppDetailInfo> getInstallMusicAppList() {
		return installMusicAppList;
	}

	public List<AppDetailInfo> getUnInstallMusicAppList() {
		return unInstallMusicAppList;
	}

	public List<AppDetailInfo> getAllVideoAppList() {
		return allVideoAppList;
	}

	/**
	 * 初始化应用列表数据（本地配置与已保存的网络配置中取较新的）
	 */
	private void initAppListData() {
		RecommendAppInfo localInfo = null;
		RecommendAppInfo networkInfo = null;
		Gson json = new Gson();
		String jsonStr = Utils.getFromAssets("HotAppList.json");
		String jsonFromNet = PreferenceUtil.getmInstance().getHotAppInfo();
		if (jsonStr != null) {
			try {
				// Newlines and tabs are stripped before parsing, the same form in which
				// checkAppListInfo saves the network copy. A parse failure leaves this info null,
				// and the choice below falls to the other source.
				jsonStr = jsonStr.replaceAll("\n", "").replaceAll("\t", "");
				localInfo = json.fromJson(jsonStr, RecommendAppInfo.class);
			} catch (Exception e) {

			}

		}

		if (jsonFromNet != null) {
			try {
				jsonFromNet = jsonFromNet.replaceAll("\n", "").replaceAll("\t",
						"");
				networkInfo = json.fromJson(jsonFromNet, RecommendAppInfo.class);
			} catch (Exception e) {

			}
		}
		// The network copy counts only if it has at least one entry. When both qualify the larger
		// millis wins and a tie keeps the asset: asset 100 and network 200 selects the network
		// copy. If neither parses, allHotDataInfo stays null and every list comes out empty.
		if (localInfo != null && networkInfo != null && networkInfo.data != null && networkInfo.data.length>0) {
			if (localInfo.millis < networkInfo.millis) {
				localInfo = networkInfo;
			 allHotDataInfo=localInfo;
			}else{
			  allHotDataInfo = localInfo;
			}
		} else if (localInfo != null) {
			allHotDataInfo = localInfo;
		} else if (networkInfo != null &&networkInfo.data != null && networkInfo.data.length>0) {
			allHotDataInfo = networkInfo;
		} else {
			allHotDataInfo = localInfo;
		}
		createAppListData();
	}

	/**
	 * millis doubles as the config version sent to the server. 0 means no config is loaded, and
	 * checkAppListInfo then skips the request.
	 */
	private long getConfigInfoVersion() {
		return allHotDataInfo == null ? 0 : allHotDataInfo.millis;
	}

	private void initAppList() {
		// 所有的APP列表
		if (allAppList != null) {
			allAppList.clear();
		} else {
			allAppList = new ArrayList<AppDetailInfo>();
		}
		// 所有要显示的APP列表
		if (showAppList != null) {
			showAppList.clear();
		} else {
			showAppList = new ArrayList<AppDetailInfo>();
		}
		// 应用中展示的已经安装视频APP列表
		if (installVideoAppList != null) {
			installVideoAppList.clear();
		} else {
			installVideoAppList = new ArrayList<AppDetailInfo>();
		}
		// 应用中要展示的但未安装视频APP列表
		if (unInstallVideoAppList != null) {
			unInstallVideoAppList.clear();
		} else {
			unInstallVideoAppList = new ArrayList<AppDetailInfo>();
		}
		// 应用中展示的已经安装音乐APP列表
		if (installMusicAppList != null) {
			installMusicAppList.clear();
		} else {
			installMusicAppList = new ArrayList<AppDetailInfo>();
		}
		// 应用中要展示的但未安装音乐APP列表
		if (unInstallMusicAppList != null) {
			unInstallMusicAppList.clear();
		} else {
			unInstallMusicAppList = new ArrayList<AppDetailInfo>();
		}
		// 应用中要展示的视频APP列表
		if (allVideoAppList != null) {
			allVideoAppList.clear();
		} else {
			allVideoAppList = new ArrayList<AppDetailInfo>();
		}
		// 来源图标地址
		if (sourceIconUrlMap == null) {
			sourceIconUrlMap = new HashMap<String, String>();
		}
		// 广告APP列表
		if (adAppList != null) {
			adAppList.clear();
		} else {
			adAppList = new ArrayList<AppDetailInfo>();
		}
	}

	/**
	 * Synchronized so two rebuilds cannot interleave. Each entry is offered to every filter, so
	 * one entry can sit in several lists: a shown id 50 with a package lands in the all, show,
	 * video and all-video lists.
	 */
	public synchronized void createAppListData() {
		initAppList();
		currentSaveAppIds = "";
		AppDetailInfo[] appList = allHotDataInfo == null ? null : allHotDataInfo.data;
		if (appList != null && appList.length > 0) {
			for (int x = 0; x < appList.length; x++) {
				AppDetailInfo item = appList[x];
				initSourceIconUrlMap(item);
				initAllAppList(item);
				initShowAppList(item);
				initVideoAppList(item);
				initMusicAppList(item);
				initAllVideoAppList(item);
				initAdAppList(item);
			}
		}
		PreferenceUtil.getmInstance().saveShowAppIds(currentSaveAppIds);
	}

	private void initAdAppList(AppDetailInfo item) {
		// Ads are shown entries with ids from TYPE_FOUR to TYPE_FIVE, both ends included.
		if (item.show == 1 && item.id >= TYPE_FOUR && item.id <= TYPE_FIVE) {
			adAppList.add(item);
		}
	}

	private void initSourceIconUrlMap(AppDetailInfo item) {
		if (item != null && sourceIconUrlMap != null) {
			if (!Utils.isEmptyOrNull(item.sourceicon)) {
				// The key is the entry's keyword, or the site name derived from its package when
				// the keyword is empty. Entries that yield no key are not added.
				String siteName = item.keyword;
				if (Utils.isEmptyOrNull(item.keyword)) {
					siteName = Utils.getSiteNameFromPkg(item.pkg);
				}
				if (!Utils.isEmptyOrNull(siteName)) {
					sourceIconUrlMap.put(siteName, item.sourceicon);
				}

			}

		}
	}

	private void initAllAppList(AppDetailInfo item) {
		allAppList.add(item);
	}

	private void initShowAppList(AppDetailInfo item) {
		// Id 999 stays out of the show list even when its show flag is 1.
		if (item.show == 1 && item.id != 999) {
			// 获取需要显示的APP列表
			showAppList.add(item);
		}
		if ("zhibo".equals(item.keyword)) {
			isShowLive = item.show == 1 ? true : false;
		}

	}

	public boolean isShowLive() {
		return isShowLive;
	}

	private void initVideoAppList(AppDetailInfo item) {
		// && binds tighter than ||, so the range is id <= TYPE_ONE or TYPE_TWO < id <= TYPE_THREE:
		// 150 is excluded here and goes to music, while 250 is included. Entries without a package
		// are skipped because the installed check needs one.
		if (item.show == 1 && !Utils.isEmptyOrNull(item.pkg)
				&& (item.id <= TYPE_ONE || item.id > TYPE_TWO
						&& item.id <= TYPE_THREE)) {
			// 获取已经安装的APP列表
			if (Utils.checkApp(item.pkg)) {
				installVideoAppList.add(item);
			} else {
				unInstallVideoAppList.add(item);
			}
		}
	}

	private void initMusicAppList(AppDetailInfo item) {
		// Music is TYPE_ONE < id <= TYPE_TWO, split like video by whether the package is
		// installed.
		if (item.show == 1 && !Utils.isEmptyOrNull(item.pkg) && item.id > 100
				&& item.id <= TYPE_TWO) {
			if (Utils.checkApp(item.pkg)) {
				installMusicAppList.add(item);
			} else {
				unInstallMusicAppList.add(item);
			}
		}
	}

	private void initAllVideoAppList(AppDetailInfo item) {
		// Unlike initVideoAppList, this ignores package and install state and includes the music
		// range. Any shown entry with id up to TYPE_THREE qualifies.
		if (item.show == 1 && item.id <= TYPE_THREE) {
			allVideoAppList.add(item);
		}
	}

	/**
	 * Linear search of allVideoAppList that returns the first entry whose keyword equals the
	 * argument. It returns null when nothing matches, including when keyword is null.
	 */
	public AppDetailInfo getNetVideoInfoForKeyword(String keyword) {
		List<AppDetailInfo> netVideoInfos = getAllVideoAppList();
		if (netVideoInfos != null && netVideoInfos.size() > 0) {
			for (int i = 0; i < netVideoInfos.size(); i++) {
				AppDetailInfo info = netVideoInfos.get(i);
				if (info != null && info.keyword != null) {
					if (info.keyword.equals(keyword)) {
						return info;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Blocks the calling thread on the request. It does nothing while no config is loaded.
	 */
	public void checkAppListInfo() {
		long millis = getConfigInfoVersion();
		if (millis != 0) {
			String url = Utils.getLandeRelHost()
					+ "/mobile/%s?osType=%d&millis=%s&modVer=%s";
			int type = 1;
			try {
				// Fills the template with path "cnf", osType 1, the current millis as version, and
				// the module version from Utils.getV.
				url = String.format(url, "cnf", type, millis + "", Utils.getV());
				LogUtil.d(TAG, "request url :" + url);
				URL mUrl = new URL(url);
				HttpURLConnection connection = (HttpURLConnection) mUrl
						.openConnection();
				try {
				connection.setRequestMethod("GET");
				connection.setUseCaches(false);
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				connection.setDoInput(true);
				int state = connection.getResponseCode();
				if (state == 200) {
					InputStream is = connection.getInputStream();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));
					try {
					String str;
					StringBuilder respose = new StringBuilder();
					// readLine drops line breaks, so the body is joined into one line before
					// parsing.
					while ((str = reader.readLine()) != null) {
						respose.append(str);
					}
					LogUtil.d(TAG,
							String.format("config Info json: ***%s***",
									respose.toString()));
					Gson json = new Gson();
					RecommendAppInfo jsonInfo = json.fromJson(
							respose.toString(), RecommendAppInfo.class);
					// Only a response with at least one entry replaces the config. The saved body
					// lets initAppListData compare its millis with the asset's on the next start.
					if (jsonInfo != null && jsonInfo.data != null
							&& jsonInfo.data.length > 0) {
						PreferenceUtil
								.getmInstance()
								.setHotAppInfo(
										respose.toString()
												.replaceAll("\n", "")
												.replaceAll("\t", ""));
						allHotDataInfo = jsonInfo;
						// The rebuild follows the assignment so the lists reflect the new config
						// before the listener, which receives 1, is told.
						createAppListData();
						notifyDataChange
								.notifyDataChanged(1);
					}
					} finally {
						reader.close();
					}
				} else {
					LogUtil.i(TAG, "check recommend app info fail ");
				}
				} finally {
					connection.disconnect();
				}
			} catch (Exception e) {
				// Network and parse failures are only logged, and the current config stays in
				// place.
				LogUtil.i(TAG, String.format("check config info fail error: %s",
						e.getMessage()));
			}
		}
	}
}
