package org.velreren.android.corejar.qimo;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import hessian.Qimo;

import java.util.List;

import org.teldetix.video.player.QimoPluginEventListenerAdapter;
import org.teldetix.video.qimo.QimoServiceProxy;
import org.teldetix.video.qimo.businessdata.KPGItem;
import org.teldetix.video.qimo.businessdata.QimoDevicesDesc;
import org.teldetix.video.qimo.businessdata.QimoVideoDesc;
import org.teldetix.video.qimo.businessdata.QimoVideoListItem;
import org.teldetix.video.qimo.callbackresult.QimoActionBaseResult;
import org.teldetix.video.qimo.listener.IQimoResultListener;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.context.QyContext;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.pluginlibrary.pm.PluginPackageManagerNative;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public class QimoService {
	private static final String TAG = "Qimo.ServiceStubForPlugin";

	/**
	 * Assigned once when the class loads and shared by every instance and by the static methods,
	 * so all calls go to the same proxy object.
	 */
	private static QimoServiceProxy mQimoServiceProxy = QimoServiceProxy.getInstance();

	/**
	 * Returns false without consulting the proxy.
	 */
	public boolean isEnabled() {
		DebugLog.i(TAG, "isEnabled # ");
		return false;
	}

	/**
	 * Only the ssid is used, and only for logging; nothing is started and the result is always
	 * false.
	 */
	public boolean configFreshDongleStart(String ssid, String password, int localip, int timeout) {
		DebugLog.i(TAG, "configFreshDongleStart # ssid=", ssid);
		return false;
	}

	/**
	 * The listener is stored on the shared proxy, so it takes effect for every QimoService
	 * instance, not just this one.
	 */
	public void setQimoPluginEventLisener(QimoPluginEventListenerAdapter lisener) {
		DebugLog.i(TAG, "setQimoPluginEventLisener # ");
		mQimoServiceProxy.setQimoPluginListenerAdapter(lisener);
	}

	/**
	 * Only logs; it does not call the proxy.
	 */
	public void configFreshDongleCancel() {
		DebugLog.i(TAG, "configFreshDongleCancel # ");
	}

	public QimoVideoDesc getVideoOfDevices() {
		DebugLog.i(TAG, "getVideoOfDevices # ");
		return mQimoServiceProxy.getVideoOfDevices();
	}

	public List<QimoDevicesDesc> getDeviceList() {
		DebugLog.i(TAG, "qms getDeviceList # ");
		return mQimoServiceProxy.getDeviceList();
	}

	public boolean hasConnectedDevice() {
		DebugLog.i(TAG, "hasConnectedDevice # ");
		return mQimoServiceProxy.hasConnectedDevice();
	}

	public String getConnectedDeviceUUID() {
		return mQimoServiceProxy.getConnectedDeviceUUID();
	}

	public QimoDevicesDesc getConnectedDevice() {
		DebugLog.i(TAG, "getConnectedDevice # ");
		return mQimoServiceProxy.getConnectedDevice();
	}

	public boolean connectByUUID(String uuid, IQimoResultListener callback) {
		DebugLog.i(TAG, "connectByUUID # ", uuid);
		return mQimoServiceProxy.connectByUUID(uuid, callback);
	}

	public void disconnect() {
		DebugLog.i(TAG, "disconnect # ");
		mQimoServiceProxy.disconnect();
	}

	/**
	 * These device-type predicates are static and go to the shared proxy, so they can be called
	 * before any QimoService exists.
	 */
	public static boolean isDongle(int deviceType) {
		DebugLog.i(TAG, "isDongle # ");
		return mQimoServiceProxy.isDongle(deviceType);
	}

	public static boolean isTV(int deviceType) {
		DebugLog.i(TAG, "isTV # ");
		return mQimoServiceProxy.isTV(deviceType);
	}
	
	public static boolean isTVApp(int deviceType) {
		DebugLog.i(TAG, "isTVApp # ");
		return mQimoServiceProxy.isTVApp(deviceType);
	}

	public static boolean isDLNADevice(int deviceType) {
		DebugLog.i(TAG, "isDLNADevice # ");
		return mQimoServiceProxy.isDLNADevice(deviceType);
	}

	public static boolean isBox(int deviceType) {
		DebugLog.i(TAG, "isBox # ");
		return mQimoServiceProxy.isBox(deviceType);
	}

    public static boolean isNewDevice(final int deviceType){
        DebugLog.i(TAG,"isNewDeivce # ");
        return QimoService.mQimoServiceProxy.isNewDevice(deviceType);
    }

    public static boolean isOldDevice(final int deviceType) {
        DebugLog.i(TAG, "isOldDevices # ");
        return QimoService.mQimoServiceProxy.isOldDevice(deviceType);
    }

	/**
	 * Supplies ctype "0" and defers to the overload that adds a start timestamp.
	 */
	public boolean push(String aid, String tvid, int time, int resolution, String titile, String collectionId, String channelId, String programId, String boss, IQimoResultListener callback) {
		return push(aid, tvid, time, resolution, titile, collectionId, channelId, programId, boss, "0", callback);
	}

	/**
	 * Supplies begTimestamp 0, which makes the logged elapsed time 0.
	 */
	public boolean push(String aid, String tvid, int time, int resolution, String titile, String collectionId, String channelId, String programId, String boss, String ctype, IQimoResultListener callback) {
		return push(aid, tvid, time, resolution, titile, collectionId, channelId, programId, boss, ctype, 0, callback);
	}

	public boolean push(String aid, String tvid, int time, int resolution, String titile, String collectionId, String channelId, String programId, String boss, String ctype, long begTimestamp, IQimoResultListener callback) {
		// The key comes from the application context, while pushLocalVideo uses the no-argument
		// getQiyiId.
		String key = QyContext.getQiyiId(QyContext.sAppContext);
		ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
		UserInfo userInfo = (UserInfo)passportModule.getDataFromModule(PassportExBean.obtain(101));
		String auth = null;
		// When there is no login response, auth stays null and the push still goes ahead without a
		// cookie.
		if (userInfo.getLoginResponse() != null) {
			auth = userInfo.getLoginResponse().cookie_qencry;
		}

		int passCopyright = UrlAppendCommonParamTool.mPassCopyright;

		// bef is only logged. A begTimestamp 2000 ms in the past gives bef 2000, and a zero or
		// negative timestamp leaves it 0. The proxy receives the raw begTimestamp, not bef.
		long bef = 0;
		if (begTimestamp > 0) {
			bef = System.currentTimeMillis() - begTimestamp;
		}

		// The cookie is logged as "<hidden>" when present, or as null when absent.
		DebugLog.i(TAG, "push # aid=", aid, ", tvid=", tvid, ", seek=", time, ", res=", resolution,
				", title=", titile, ", collectoin=", collectionId, ", program=", programId, ", boss=", boss,
				", ctype=", ctype, ", begTimestamp=", begTimestamp, "(bef ", bef, "ms)",
				", key(qyid)=", key, ", auth=", (auth != null ? "<hidden>" : null), ", passCopyright=", passCopyright);
		// The proxy's boolean result is returned unchanged to the caller.
		return mQimoServiceProxy.push(aid, tvid, time, resolution, titile, collectionId, channelId, programId, boss,
				ctype, key, auth, passCopyright, begTimestamp, callback);
	}

	/**
	 * Gathers identity the same way as push, but takes the video details from castVideo. Those
	 * details are read only for the log line, because the proxy receives castVideo whole along
	 * with collectionId, key, auth and passCopyright.
	 */
	public boolean pushLocalVideo(Qimo castVideo, String collectionId, IQimoResultListener callback) {
		String key = QyContext.getQiyiId();
		ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
		UserInfo userInfo = (UserInfo)passportModule.getDataFromModule(PassportExBean.obtain(101));
		String auth = null;
		if (userInfo.getLoginResponse() != null) {
			auth = userInfo.getLoginResponse().cookie_qencry;
		}

		int passCopyright = UrlAppendCommonParamTool.mPassCopyright;

		long begTimestamp = castVideo.getBegTimeStamp();
		String aid = castVideo.album_id;
		String tvid = castVideo.tv_id;
		int time = castVideo.getSeekTime();
		int resolution = castVideo.getResolution();
		String titile = castVideo.getVideoName();
		String channelId = castVideo.getChannel_id();
		String programId = castVideo.getProgram_id();
		String boss = castVideo.getBoss();
		String ctype = castVideo.getCtype();
		String localVideoUrl = castVideo.getLocalPath();

		// Elapsed time since the video's begin timestamp, computed only for the log.
		long bef = 0;
		if (begTimestamp > 0) {
			bef = System.currentTimeMillis() - begTimestamp;
		}
		DebugLog.i(TAG, "pushLocalVideo # aid=", aid, ", tvid=", tvid, ", seek=", time, ", res=", resolution,
				", title=", titile, ", collectoin=", collectionId, ", program=", programId, ", boss=", boss,
				", ctype=", ctype, ", begTimestamp=", begTimestamp, "(bef ", bef, "ms)",
				", channelId=", channelId
				, ", key(qyid)=", key,
				", auth=", (auth != null ? "<hidden>" : null), ", passCopyright=", passCopyright,
				", localVideoUrl=", localVideoUrl);
		return mQimoServiceProxy.pushLocalVideo(castVideo, collectionId, key, auth, passCopyright, callback);
	}

	public void queryOfflineDetail(IQimoResultListener resultCallback) {
		DebugLog.i(TAG, "queryOfflineDetail # ");
		mQimoServiceProxy.queryOfflineDetail(resultCallback);
	}

	public void changeResolution(String resolution, IQimoResultListener callback) {
		DebugLog.i(TAG, "changeResolutoin # ", resolution);
		mQimoServiceProxy.changeResolution(resolution, callback);
	}

	public void goBack() {
		DebugLog.i(TAG, "goBack # ");
		mQimoServiceProxy.goBack();
	}

	public void callMenu() {
		DebugLog.i(TAG, "callMenu #");
		mQimoServiceProxy.callMenu();
	}

	public void actionScroll(float x, float y) {
		DebugLog.i(TAG, "actionScroll # ", x, ", ", y);
		mQimoServiceProxy.actionScroll(x, y);
	}

	public void actionFly(float x, float y) {
		DebugLog.i(TAG, "actionFly # ", x, ", ", y);
		mQimoServiceProxy.actionFly(x, y);
	}

	public void actionSeek(float deltaX, boolean isFastForward) {
		DebugLog.i(TAG, "actionSeek # ", deltaX, ", forward ", isFastForward);
		mQimoServiceProxy.actionSeek(deltaX, isFastForward);
	}

	public void actionVolume(boolean isUpward) {
		DebugLog.i(TAG, "actionVolume # up ", isUpward);
		mQimoServiceProxy.actionVolume(isUpward);
	}

	public boolean canEarphone() {
		DebugLog.i(TAG, "canEarphone");
		return mQimoServiceProxy.canEarphone();
	}

	public void actionShowHomeScreen() {
		DebugLog.i(TAG, "actionShowHomeScreen # ");
		mQimoServiceProxy.actionShowHomeScreen();
	}

	/**
	 * Static, unlike the other remote-control actions, so it can be called without an instance.
	 */
	public static void actionClick() {
		DebugLog.i(TAG, "actionClick # ");
		mQimoServiceProxy.actionClick();
	}

	public void actionLongPress() {
		DebugLog.i(TAG, "actionLongPress # ");
		mQimoServiceProxy.actionLongPress();
	}

	public void search() {
		DebugLog.i(TAG, "search # ");
		mQimoServiceProxy.search();
	}

	public boolean zoomIn() {
		DebugLog.i(TAG, "zoomIn #");
		return mQimoServiceProxy.zoomIn();
	}

	public boolean zoomOut() {
		DebugLog.i(TAG, "zoomOut #");
		return mQimoServiceProxy.zoomOut();
	}

	/**
	 * Returns nothing, so any result comes back only through qimoResult.
	 */
	public void getPosition_V2(final IQimoResultListener qimoResult) {
		DebugLog.i(TAG, "getPosition #");
		mQimoServiceProxy.getPosition_V2(qimoResult);
	}

	public void seekAccurate_V2(int ms, final IQimoResultListener qimoResult) {
		DebugLog.i(TAG, "seekAccurate # ", ms, "");
		mQimoServiceProxy.seekAccurate_V2(ms, qimoResult);
	}

	public void earphoneStart(final IQimoResultListener qimoResult) {
		// Logged at error level, unlike the other earphone calls.
		DebugLog.e(TAG, "earphoneStart#");
		mQimoServiceProxy.earphoneStart(qimoResult);
	}

	public void earphoneStop(final IQimoResultListener qimoResult) {
		DebugLog.i(TAG, "earphoneStop #");
		mQimoServiceProxy.earphoneStop(qimoResult);
	}

	public void earphoneSync() {
		DebugLog.i(TAG, "earphoneSync #");
		mQimoServiceProxy.earphoneSync();
	}

	/**
	 * Goes to the proxy's earphoneRequestFocus.
	 */
	public void earphoneRequestAudio() {
		DebugLog.i(TAG, "earphoneRequestAudio #");
		mQimoServiceProxy.earphoneRequestFocus();
	}

	public void pushVideoList(List<QimoVideoListItem> videoList, IQimoResultListener qimoResult) {
		// A null or empty list never reaches the proxy. A non-null callback is told SUCCESS at
		// once, so callers see the same outcome as a completed push.
		if (videoList == null || videoList.isEmpty()) {
			DebugLog.i(TAG, "pushList # ignore empty list");
			if (qimoResult != null) {
				qimoResult.onQimoResult(QimoActionBaseResult.SUCCESS);
			}
			return;
		}

		DebugLog.i(TAG, "pushList # num=", videoList.size(), ".");
		// every item in the list is pushed with the same passCopyright
		int passCopyright = UrlAppendCommonParamTool.mPassCopyright;
		// Writes into the caller's own items, so they still carry the flag after the call returns.
		for (QimoVideoListItem item : videoList) {
			item.passCopyright = passCopyright;
		}
		mQimoServiceProxy.pushVideoList(videoList, qimoResult);
	}

	public void setVolume(int volume, final IQimoResultListener qimoResult) {
		DebugLog.i(TAG, "setVolume # ");
		mQimoServiceProxy.setVolume(volume, qimoResult);
	}

	public void stopPlayingForNewTV() {
		DebugLog.i(TAG, "stopPlayingForNewTV # ");
		mQimoServiceProxy.stopPlayingForNewTV();
	}

	public void clearCmd4Player() {
		DebugLog.i(TAG, "clearCmd4Player #");
		mQimoServiceProxy.clearCmd4Player();
	}

	public void setSkipHeadTailEnable(boolean isEnable) {
		DebugLog.i(TAG, "setSkipHeadTailEnable # ", isEnable);
		mQimoServiceProxy.setSkipHeadTailEnable(isEnable);
	}

	/**
	 * Returns null without asking the proxy when the installed plugin reports a version below 140,
	 * or none at all. Otherwise offset is passed through unchanged.
	 */
	public List<KPGItem> kpgGetAllItems(int offset) {
		List<KPGItem> itemList = null;

		int version = pluginVersion();
		DebugLog.i(TAG, "kpgGetAllItems # version=", version, ", max=", offset);
		if (version >= 140) { // 1.4.0
			DebugLog.i(TAG, "kpgGetAllItems # max=", offset, "");
			itemList = mQimoServiceProxy.kpgGetAllItems(offset);
		}

		return itemList;
	}

	/**
	 * Returns 0 under the same version gate as kpgGetAllItems.
	 */
	public int kpgTotalNonDisplayedItems() {
		int pageMax = 0;

		int version = pluginVersion();
		DebugLog.i(TAG, "kpgTotalNonDisplayedItems # version=", version, ", ");
		if (version >= 140) { // 1.4.0
			pageMax = mQimoServiceProxy.kpgTotalNonDisplayedItems();
		}

		return pageMax;
	}

	/**
	 * Does nothing when the plugin version is below 140.
	 */
	public void kpgDisplayAllItems() {
		int version = pluginVersion();
		DebugLog.i(TAG, "kpgDisplayAllItems # version=", version, ", ");
		if (version >= 140) { // 1.4.0
			mQimoServiceProxy.kpgDisplayAllItems();
		}
	}

	/**
	 * Each kpg call reads the plugin version again, so a newly installed plugin takes effect
	 * without a restart.
	 */
	public void kpgOnConfigurationChanged(boolean isLandscape) {
		int version = pluginVersion();
		DebugLog.i(TAG, "kpgOnConfigurationChanged # version=", version, ", enabled ", isLandscape);
		if (version >= 140) { // 1.4.0
			mQimoServiceProxy.kpgOnConfigurationChanged(isLandscape);
		}
	}

	/**
	 * Installed Qimo plugin version with the dots removed (e.g. "1.4.0" gives 140), or 0 if unknown.
	 */
	int pluginVersion() {
		DebugLog.i(TAG, "pluginVersion # by App");

		// Only vInt is returned, so the initial "0" here never reaches the caller.
		String version = "0";

		int vInt = 0;
		// Any exception from the package lookup or the parse is caught and logged, leaving vInt at
		// 0. For example, "1.4.0-beta" becomes "140-beta" and fails parseInt.
		try {
			version = PluginPackageManagerNative.getInstance(QyContext.sAppContext)
					.getPackageInfo("com.velreren.plugin.qimo").mPluginVersion;
			// A null or empty version string skips parsing and also yields 0.
			if (!TextUtils.isEmpty(version)) {
				String vDigtal = version.replace(".", "");
				vInt = Integer.parseInt(vDigtal);
			}
		} catch (Exception eApp) {
			DebugLog.i(TAG, "pluginVersion # catch exception: ", eApp.toString());
		}

		DebugLog.i(TAG, "pluginVersion # by App, version=", vInt, "");

		return vInt;
	}

	/**
	 * The dlna methods each log and pass their arguments to the proxy, returning its boolean
	 * result as is. The listener is handed over unchanged.
	 */
	public boolean dlnaPlayMedia(String url, String title, int level, IQimoResultListener qimoResult) {
		DebugLog.i(TAG, "dlnaPlayMedia # ", url, ", ", title, ", ", level, ", ", qimoResult);
		return mQimoServiceProxy.dlnaPlayMedia(url, title, level, qimoResult);
	}

	public boolean dlnaPushUrl(String tvId, String albumId, String url, String title, int level,
							   IQimoResultListener qimoResult) {
		DebugLog.i(TAG, "dlnaPushUrl # tvid=", tvId, ", aid=", albumId, ", quality=", level, ", title=", title, ", url=", url);
		return mQimoServiceProxy.dlnaPushUrl(tvId, albumId ,url, title, level, qimoResult);
	}

	public boolean dlnaPlay(IQimoResultListener qimoResult) {
		DebugLog.i(TAG, "dlnaPlay # ", qimoResult);
		return mQimoServiceProxy.dlnaPlay(qimoResult);
	}

	public boolean dlnaPause(IQimoResultListener qimoResult) {
		DebugLog.i(TAG, "dlnaPause # ", qimoResult);
		return mQimoServiceProxy.dlnaPause(qimoResult);
	}

	public boolean dlnaStop(IQimoResultListener qimoResult) {
		DebugLog.i(TAG, "dlnaStop # ", qimoResult);
		return mQimoServiceProxy.dlnaStop(qimoResult);
	}

	public boolean dlnaSeek(int time, IQimoResultListener qimoResult) {
		DebugLog.i(TAG, "dlnaSeek # ", time, ", ", qimoResult);
		return mQimoServiceProxy.dlnaSeek(time, qimoResult);
	}

	public boolean dlnaGetPosition(IQimoResultListener qimoResult) {
		DebugLog.i(TAG, "dlnaGetPosition # ", qimoResult);
		return mQimoServiceProxy.dlnaGetPosition(qimoResult);
	}

	public boolean dlnaSetVolume(int percent, IQimoResultListener qimoResult) {
		DebugLog.i(TAG, "dlnaSetVolume # ", percent, ", ", qimoResult);
		return mQimoServiceProxy.dlnaSetVolume(percent, qimoResult);
	}

	public boolean dlnaGetVolume(IQimoResultListener qimoResult) {
		DebugLog.i(TAG, "dlnaGetVolume # ", qimoResult);
		return mQimoServiceProxy.dlnaGetVolume(qimoResult);
	}

	public boolean dlnaGetState(IQimoResultListener qimoResult) {
		DebugLog.i(TAG, "dlnaGetState # ", qimoResult);
		return mQimoServiceProxy.dlnaGetState(qimoResult);
	}

    public boolean dlnaIsNeedShowIcon(IQimoResultListener qimoResult) {
        DebugLog.i(TAG, "dlnaIsNeedShowIcon #", qimoResult);
        return mQimoServiceProxy.dlnaIsNeedShowIcon(qimoResult);
    }
}
