/*
 * Builds the lists of apps and sites the home screen and the app list show, from a PushAppInfo
 * JSON that comes from preferences or assets (assemblePushAppInfoByAssert) or from the network
 * (getPushAppDataByRequest). Both paths end in createAppListData, which clears every derived
 * collection, runs each item through four init steps, and then lets assembleAppData set the final
 * home order and build the flattened category list. The getters return these live collections, so
 * they stay empty until one load path has run. The user's chosen home order is saved as codes
 * joined by "-" under "save_push_app", and assembleAppData reads it back. A registered
 * NotifyDataInterface is told with value 1 after every rebuild.
 */
package common.manager;

import com.google.gson.Gson;

import common.interfaces.IClosable;
import common.interfaces.NotifyDataInterface;
import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import module.home.model.PushAppInfo;

import retrofit2.Response;

public class ConfigPushAppManager implements IClosable {
	private static volatile ConfigPushAppManager instance = null;
	/**
	 * Each flag stays true until an item with the matching code sets it, true only when its value
	 * is "1".
	 */
	private boolean isShowLive = true, isShowWoLive = true, isShowHanJuTV = true, isShowPandaTV = true, isShowBili = true, isShowAcFun = true;
	private PushAppInfo pushAppInfo;
	private List<PushAppInfo.AppItemInfo> installAppList = new CopyOnWriteArrayList<>();
	private List<PushAppInfo.AppItemInfo> unInstallAppList = new CopyOnWriteArrayList<>();
	/**
	 * volatile because the list is replaced wholesale in setShowAppList and assembleAppData, not
	 * only changed in place.
	 */
	private volatile CopyOnWriteArrayList<PushAppInfo.AppItemInfo> myAppList = new CopyOnWriteArrayList<>();
	private volatile List<PushAppInfo.AppItemInfo> allAppList = new CopyOnWriteArrayList<>();
	private PushAppInfo.AppItemInfo detailLiveShowInfo, detailWoLiveInfo;
	private HashMap<String, String> sourceIconUrlMap = new HashMap<>();
	private boolean isContainNew;
	private List<String> appCategoryList = new CopyOnWriteArrayList<>();
	private List<Object> allAppData = new CopyOnWriteArrayList<>();
	/**
	 * LinkedHashMap keeps categories in the order they first appear in the data, and that order
	 * drives appCategoryList and allAppData.
	 */
	private LinkedHashMap<String, List<PushAppInfo.AppItemInfo>> allAppHashMap = new LinkedHashMap<>();

	private NotifyDataInterface notifyDataChange;

	private ConfigPushAppManager() {
	}

	public static ConfigPushAppManager getInstance() {
		if (instance == null) {
			synchronized (ConfigPushAppManager.class) {
				if (instance == null) {
					instance = new ConfigPushAppManager();
				}
			}
		}
		return instance;
	}

	public void setNotifyDataListener(NotifyDataInterface l) {
		notifyDataChange = l;
	}

	/**
	 * 获取首页需要展示的app列表
	 */
	public List<PushAppInfo.AppItemInfo> getMyAppList() {
		return myAppList;
	}

	/**
	 * 设置首页需要展示的app列表
	 */
	public void setShowAppList(List<PushAppInfo.AppItemInfo> list) {
		// The codes are joined with "-"; for example, codes a, b, c become "-a-b-c" and then
		// "a-b-c". An empty list saves "", which assembleAppData treats as having no saved order.
		myAppList = new CopyOnWriteArrayList<>(list);
		StringBuffer buffer = new StringBuffer();
		for (PushAppInfo.AppItemInfo item : myAppList) {
			buffer.append("-");
			buffer.append(item.code);
		}
		String codeList = buffer.toString();
		if (codeList != null && codeList.startsWith("-")) {
			codeList = codeList.substring(1, buffer.length());
		}
		PreferenceUtil.getmInstance().saveStrData("save_push_app", codeList);
	}

	/**
	 * 是否含有新的app
	 */
	public boolean isContainNew() {
		return isContainNew;
	}

	/**
	 * 获取所有app
	 */
	public List<PushAppInfo.AppItemInfo> getAllAppList() {
		return allAppList;
	}

	public HashMap<String, String> getSourceIconUrlMap() {
		return sourceIconUrlMap;
	}

	/**
	 * 获取已安装应用的列表
	 */
	public List<PushAppInfo.AppItemInfo> getInstallAppList() {
		return installAppList;
	}

	/**
	 * 获取已安装应用的code列表,以逗号分隔
	 */
	public String getInstallAppCodeList() {
		// For example, codes x and y give "x,y," and then "x,y"; an empty list gives "".
		String code = "";
		for (PushAppInfo.AppItemInfo item : installAppList) {
			code += item.code + ",";
		}
		if (code.length() > 0) {
			code = code.substring(0, code.length() - 1);
		} else {
			code = "";
		}
		return code;
	}

	/**
	 * 获取未安装应用的列表
	 */
	public List<PushAppInfo.AppItemInfo> getUnInstallAppList() {
		return unInstallAppList;
	}

	/**
	 * 显示应用分类数据
	 */
	public List<String> getAppCategoryList() {
		return appCategoryList;
	}

	/**
	 * 显示应用的所有数据包括分类
	 */
	public List<Object> getAllAppData() {
		return allAppData;
	}

	/**
	 * 通过本地保存的或assets文件夹下的json字符串来组装数据
	 */
	public void assemblePushAppInfoByAssert() {
		// The copy saved from the network takes precedence, and the bundled asset is used only
		// when nothing is saved.
		String pushAppTag = PreferenceUtil.getmInstance().getStrData("push_app_tag");
		if (Utils.isEmptyOrNull(pushAppTag)) {
			pushAppTag = Utils.getFromAssets("PushAppInfo.json");
		}
		pushAppInfo = new Gson().fromJson(pushAppTag, PushAppInfo.class);
		// Without items the existing lists are left untouched and no notification fires.
		if (pushAppInfo != null && pushAppInfo.data != null && pushAppInfo.data.size() > 0) {
			createAppListData();
		}
	}

	private void createAppListData() {
		// Clearing first keeps repeated loads from adding items a second time.
		clearListData();
		int size = pushAppInfo.data.size();
		for (int i = 0; i < size; i++) {
			PushAppInfo.AppItemInfo item = pushAppInfo.data.get(i);
			if (item != null) {
				initSourceIconUrlMap(item);
				initInstallAppList(item);
				initShowAppList(item);
				initAllAppHashMap(item);
			}
		}
		// Must follow the loop, because it reorders the lists the loop filled.
		assembleAppData();
		if (notifyDataChange != null)
			notifyDataChange.notifyDataChanged(1);
	}

	/**
	 * 清除列表数据
	 */
	private void clearListData() {
		myAppList.clear();
		allAppList.clear();
		appCategoryList.clear();
		allAppHashMap.clear();
		allAppData.clear();
		sourceIconUrlMap.clear();
		installAppList.clear();
		unInstallAppList.clear();
	}

	/**
	 * 初始化保存站点code和图标地址的集合,站点code作为key
	 */
	private void initSourceIconUrlMap(PushAppInfo.AppItemInfo item) {
		if (sourceIconUrlMap != null && item.extra != null && item.extra.icon != null) {
			String key = item.code;
			// An item with no code is keyed by the site name taken from its package, and two codes
			// are also stored under an alias key.
			if (Utils.isEmptyOrNull(item.code)) {
				key = Utils.getSiteNameFromPkg(item.extra.pkg_Android);
			}
			if (!Utils.isEmptyOrNull(key)) {
				if ("tencent".equals(key)) {
					sourceIconUrlMap.put("qq", item.extra.icon);
				}
				if ("cbox".equals(key)) {
					sourceIconUrlMap.put("cntv", item.extra.icon);
				}
				sourceIconUrlMap.put(key, item.extra.icon);
			}
		}
	}

	/**
	 * 初始化首页需要展示的数据
	 */
	private void initShowAppList(PushAppInfo.AppItemInfo item) {
		// Home candidates need value "1" and myapp_show "1", while allAppList accepts any value
		// except "-1"; so an item with value "0" is listed among all apps but is not put on the
		// home screen.
		if (!"allApp".equals(item.code) && "1".equals(item.value) && item.extra != null && "1".equals(item.extra.myapp_show)) {
			myAppList.add(item);
		}
		if (!"allApp".equals(item.code) && !"-1".equals(item.value) && item.extra != null) {
			allAppList.add(item);
		}
		if (item.extra != null && "1".equals(item.extra.isNew)) {
			isContainNew = true;
		}

		// The first two branches also keep the item itself for getLiveShowInfo and getWoliveInfo.
		if ("zhibo".equals(item.code)) {
			isShowLive = "1".equals(item.value);
			detailLiveShowInfo = item;
		} else if ("wolive".equals(item.code)) {
			isShowWoLive = "1".equals(item.value);
			detailWoLiveInfo = item;
		} else if ("hanjutv".equals(item.code)) {
			isShowHanJuTV = "1".equals(item.value);
		} else if ("pandatv".equals(item.code)) {
			isShowPandaTV = "1".equals(item.value);
		} else if ("bilibili".equals(item.code)) {
			isShowBili = "1".equals(item.value);
		} else if ("acfun".equals(item.code)) {
			isShowAcFun = "1".equals(item.value);
		}
	}

	/**
	 * 初始化所有分类数据
	 */
	private void initAllAppHashMap(PushAppInfo.AppItemInfo item) {
		// Uses the same filter as allAppList and also requires a category; putting back an
		// existing key does not change its position in a LinkedHashMap.
		if (!"allApp".equals(item.code) && !"-1".equals(item.value) && item.extra != null && item.extra.category != null) {
			List<PushAppInfo.AppItemInfo> categorizedList = allAppHashMap.get(item.extra.category);
			if (categorizedList == null) {
				categorizedList = new ArrayList<>();
			}
			categorizedList.add(item);
			allAppHashMap.put(item.extra.category, categorizedList);
		}
	}

	/**
	 * 组装数据供列表使用
	 */
	private void assembleAppData() {
		try {
			String codeList = PreferenceUtil.getmInstance().getStrData("save_push_app");
			// Snapshots are taken because myAppList is cleared on the next line and then rebuilt
			// from them.
			List<PushAppInfo.AppItemInfo> sMyAppList = new ArrayList<>(myAppList);
			List<PushAppInfo.AppItemInfo> sAllAppList = new ArrayList<>(allAppList);
			myAppList.clear();
			// With no saved order, items are sorted by myapp_order and only the first 14 are kept.
			if (Utils.isEmptyOrNull(codeList)) {
				sortMyAppList(sMyAppList);
				if (sMyAppList.size() > 14) {
					myAppList = new CopyOnWriteArrayList<>(sMyAppList.subList(0, 14));
				} else {
					myAppList.addAll(sMyAppList);
				}
			} else {
				// With a saved order such as "b-a", b is placed before a, each code matching the
				// first item in allAppList with that code and value "1"; codes that no longer
				// match are dropped.
				String[] codes = codeList.split("-");
				for (String code : codes) {
					for (PushAppInfo.AppItemInfo item : sAllAppList) {
						if (code.equals(item.code) && "1".equals(item.value)) {
							myAppList.add(item);
							break;
						}
					}
				}
			}
			appCategoryList.clear();
			// The copy is shallow, so the sort also reorders the lists held in allAppHashMap.
			LinkedHashMap<String, List<PushAppInfo.AppItemInfo>> categoryAppHashList = new LinkedHashMap<>(allAppHashMap);
			for (Map.Entry<String, List<PushAppInfo.AppItemInfo>> entry : categoryAppHashList.entrySet()) {
				appCategoryList.add(entry.getKey());
				sortCategoryAppList(entry.getValue());
			}
			allAppData.clear();
			Set<String> keys = categoryAppHashList.keySet();
			// Each category name is followed by its items; for example, {A:[a1,a2], B:[b1]} gives
			// [A, a1, a2, B, b1].
			for (final String key : keys) {
				allAppData.add(key);
				List<PushAppInfo.AppItemInfo> list = categoryAppHashList.get(key);
				for (PushAppInfo.AppItemInfo categoryApp : list) {
					allAppData.add(categoryApp);
				}
			}
			if (allAppData.size() > 0) {
				// Removes the first category header, so the example becomes [a1, a2, B, b1].
				allAppData.remove(0);
			}
		} catch (Exception e) {
			LogUtil.e("e====" + e.toString());
		}
	}

	private synchronized void sortMyAppList(List<PushAppInfo.AppItemInfo> list) {
		Collections.sort(list, new Comparator<PushAppInfo.AppItemInfo>() {
			@Override
			public int compare(PushAppInfo.AppItemInfo lhs, PushAppInfo.AppItemInfo rhs) {
				// Sorts ascending by myapp_order; Collections.sort is stable, so items with equal
				// order keep their order in the data.
				if (lhs.extra.myapp_order > rhs.extra.myapp_order) {
					return 1;
				} else if (lhs.extra.myapp_order == rhs.extra.myapp_order) {
					return 0;
				} else {
					return -1;
				}
			}
		});
	}

	private synchronized void sortCategoryAppList(List<PushAppInfo.AppItemInfo> list) {
		Collections.sort(list, new Comparator<PushAppInfo.AppItemInfo>() {
			@Override
			public int compare(PushAppInfo.AppItemInfo lhs, PushAppInfo.AppItemInfo rhs) {
				// Sorts ascending by category_order, and items with equal order keep their input
				// order.
				if (lhs.extra.category_order > rhs.extra.category_order) {
					return 1;
				} else if (lhs.extra.category_order == rhs.extra.category_order) {
					return 0;
				} else {
					return -1;
				}
			}
		});
	}

	/**
	 * 初始化保存已安装应用和未安装应用列表
	 */
	private void initInstallAppList(PushAppInfo.AppItemInfo item) {
		try {
			if (item != null && item.extra != null && item.extra.url != null && "1".equals(item.value) && !item.extra.url.startsWith("http") && !item.extra.url.startsWith("tvguor://")) {
				boolean isInstalled = Utils.checkApp(item.extra.pkg_Android);
				if (isInstalled) {
					installAppList.add(item);
				} else {
					unInstallAppList.add(item);
				}
			}
		} catch (Exception e) {
			LogUtil.e("e==" + e.toString());
		}
	}

	/**
	 * 获取直播具体数据
	 */
	public PushAppInfo.AppItemInfo getLiveShowInfo() {
		return detailLiveShowInfo;
	}

	/**
	 * 获取站点具体数据
	 */
	public PushAppInfo.AppItemInfo getDetailSiteInfo(String siteId) {
		// Returns the first item in allAppList with this code, or null when siteId is null or no
		// item matches.
		for (PushAppInfo.AppItemInfo item : allAppList) {
			if (siteId != null && siteId.equals(item.code)) {
				return item;
			}
		}
		return null;
	}


	/**
	 * 获取娃直播具体数据
	 */
	public PushAppInfo.AppItemInfo getWoliveInfo() {
		return detailWoLiveInfo;
	}

	/**
	 * 是否显示直播
	 */
	public boolean isShowLive() {
		return isShowLive;
	}

	/**
	 * 是否显示娃直播
	 */
	public boolean isShowWoLive() {
		return isShowWoLive;
	}

	/**
	 * 是否显示韩剧TV
	 */
	public boolean isShowHanJuTV() {
		return isShowHanJuTV;
	}

	/**
	 * 是否显示熊猫TV
	 */
	public boolean isShowPandaTV() {
		return isShowPandaTV;
	}

	/**
	 * 是否显示bili
	 */
	public boolean isShowBili() {
		return isShowBili;
	}

	/**
	 * 是否显示AcFun
	 */
	public boolean isShowAcFun() {
		return isShowAcFun;
	}

	/**
	 * 通过code获取视频列表中对应的数据
	 */
	public PushAppInfo.AppItemInfo getNetVideoInfoForKeyword(String code) {
		// The code is first mapped with Utils.changeSiteIdToKeyword, and the result is matched
		// against item codes.
		String keywordForAnalytics = Utils.changeSiteIdToKeyword(code);
		try {
			List<PushAppInfo.AppItemInfo> sSiteList = getAllAppList();
			if (sSiteList != null && sSiteList.size() > 0) {
				int count = sSiteList.size();
				for (int i = 0; i < count; i++) {
					PushAppInfo.AppItemInfo item = sSiteList.get(i);
					if (item != null && !Utils.isEmptyOrNull(item.code) && item.code.equals(keywordForAnalytics)) {
						return item;
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e("e=====" + e.toString());
		}
		return null;
	}

	/**
	 * 联网请求返回自定义数据
	 */
	public void getPushAppDataByRequest(final common.utils.generic.Action1<Boolean>... actions) {
		ConfigHomeManager manager = ConfigHomeManager.getInstance();
		// Picks the resource type: the TW build, then review mode, then the default.
		String pushAppType = Utils.isTWVersion() ? "TWcastApps" : (manager.isReviewMode() ? "castAppsRM" : "castApps");
		String idcastApps = manager.getResId(pushAppType);
		Response<PushAppInfo> response = ApiServiceManager.getmInstance().getPushAppData(idcastApps);
		if (response != null && response.isSuccessful() && response.body() != null) {
			PushAppInfo info = response.body();
			if (info != null && info.data != null && info.data.size() > 0) {
				String pushInfo = new Gson().toJson(info);
				PreferenceUtil.getmInstance().saveStrData("push_app_tag", pushInfo.replaceAll("\n", "").replaceAll("\t", ""));
				pushAppInfo = info;
				createAppListData();
			}
			// Success is reported even when the body has no items, in which case the previous
			// lists stay.
			ConfigUpdateControl.getmInstance().acitonCallBack(true, actions);
		} else {
			ConfigUpdateControl.getmInstance().acitonCallBack(false, actions);
		}
	}

	@Override
	public synchronized void releaseData() {
		// The lists are not cleared here, but the next getInstance creates a new, empty instance.
		instance = null;
		notifyDataChange = null;
	}
}
