/*
 * Forwards remote-control, query and casting requests to a QimoServiceActionProcessor that is tied
 * to a package token, and tags each request with a numeric action code plus an optional parameter
 * object. Fire-and-forget methods call doQimoAction and ignore what it returns. Synchronous
 * queries call doQimoAction and accept the returned QimoParcelable only when it is the expected
 * subtype; otherwise they fall back to false, 0 or null. Asynchronous methods pass a listener to
 * asyncDoQimoAction, and some of them return its boolean. Separately, installing a
 * QimoPluginEventListenerAdapter subscribes the proxy to the default EventBus, so that posted
 * QimoActionBaseResult events are relayed as earphone state changes.
 */
package org.teldetix.video.qimo;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.PassportExBean;

import hessian.Qimo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.teldetix.video.qimo.businessdata.AuthTokenData;
import org.teldetix.video.qimo.businessdata.KPGItem;
import org.teldetix.video.qimo.businessdata.QimoDevicesDesc;
import org.teldetix.video.qimo.businessdata.QimoVideoDesc;
import org.teldetix.video.qimo.businessdata.QimoVideoListItem;
import org.teldetix.video.qimo.callbackresult.QimoActionBaseResult;
import org.teldetix.video.qimo.listener.IQimoResultListener;
import org.teldetix.video.qimo.parameterdata.DlnaPushUrlData;
import org.teldetix.video.qimo.parameterdata.DlnaSeekData;
import org.teldetix.video.qimo.parameterdata.DlnaSetVolumeData;
import org.teldetix.video.qimo.parameterdata.KPGConfigData;
import org.teldetix.video.qimo.parameterdata.KPGGetItemsData;
import org.teldetix.video.qimo.parameterdata.KPGTotalNonDisplayedData;
import org.teldetix.video.qimo.parameterdata.PluginVersionData;
import org.teldetix.video.qimo.parameterdata.QimoActionFlyData;
import org.teldetix.video.qimo.parameterdata.QimoActionScrollData;
import org.teldetix.video.qimo.parameterdata.QimoActionSeekData;
import org.teldetix.video.qimo.parameterdata.QimoActionVolumeData;
import org.teldetix.video.qimo.parameterdata.QimoConnectByUUIDData;
import org.teldetix.video.qimo.parameterdata.QimoGeneralData;
import org.teldetix.video.qimo.parameterdata.QimoGetConnectedDeviceData;
import org.teldetix.video.qimo.parameterdata.QimoGetDevicesData;
import org.teldetix.video.qimo.parameterdata.QimoGetVideoData;
import org.teldetix.video.qimo.parameterdata.QimoIsBoxData;
import org.teldetix.video.qimo.parameterdata.QimoIsDLNADeviceData;
import org.teldetix.video.qimo.parameterdata.QimoIsDongleData;
import org.teldetix.video.qimo.parameterdata.QimoIsNewDeviceData;
import org.teldetix.video.qimo.parameterdata.QimoIsOldDeviceData;
import org.teldetix.video.qimo.parameterdata.QimoIsTvData;
import org.teldetix.video.qimo.parameterdata.QimoParcelable;
import org.teldetix.video.qimo.parameterdata.QimoPushData;
import org.teldetix.video.qimo.parameterdata.QimoPushVideoListData;
import org.teldetix.video.qimo.parameterdata.QimoRenameV2Data;
import org.teldetix.video.qimo.parameterdata.QimoSeekAccurateV2Data;
import org.teldetix.video.qimo.parameterdata.QimoSkipBegingEndingData;
import org.teldetix.video.qimo.parameterdata.QimoZoomInData;
import org.teldetix.video.qimo.parameterdata.QimoZoomOutData;
import org.teldetix.video.qimo.parameterdata.QimochangeResolutoinData;
import org.teldetix.video.qimo.parameterdata.QimosetVolumeData;
import org.teldetix.video.player.QimoPluginEventListenerAdapter;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * Every IQimoService call is translated here into a processor action. The shared instance uses the
 * token "player", and the protected constructor lets a subclass supply a different token and get
 * its own processor.
 */
public class QimoServiceProxy implements IQimoService {
	private static final String TAG = "QimoServiceProxy";

	/**
	 * Token handed to the action processor and appended to the log tag, so requests and log lines
	 * can be told apart per instance.
	 */
	protected final String PACKAGE_TOKEN;

	/**
	 * The single processor that every action in this class goes through. It is created once in the
	 * constructor and shared by sync and async calls.
	 */
	protected final QimoServiceActionProcessor ACTION_PROCESSOR;

	/**
	 * Log tag built as TAG plus ":" plus the token; for the shared instance this gives
	 * "QimoServiceProxy:player".
	 */
	private final String TAG_HOST;

	// ////////////////////////////////////////////////////////////////////////
	// begin Singleton Pattern Code
	// ////////////////////////////////////////////////////////////////////////
	private static class SingleHolder {
		/**
		 * The JVM initializes this holder class only when getInstance first touches it, so the
		 * shared proxy and its processor are created lazily and only once.
		 */
		static QimoServiceProxy instance = new QimoServiceProxy("player");
	}

	/**
	 * Fields are assigned in order because TAG_HOST and ACTION_PROCESSOR both read PACKAGE_TOKEN,
	 * which must be set first.
	 */
	protected QimoServiceProxy(String pacgageToken) {
		PACKAGE_TOKEN = pacgageToken;
		TAG_HOST = TAG + ":" + PACKAGE_TOKEN;
		ACTION_PROCESSOR = new QimoServiceActionProcessor(PACKAGE_TOKEN);
	}

	public static QimoServiceProxy getInstance() {
		return SingleHolder.instance;
	}

	// ////////////////////////////////////////////////////////////////////////
	// end Singleton Pattern Code
	// ////////////////////////////////////////////////////////////////////////

	// ////////////////////////////////////////////////////////////////////////
	// begin process qimo event
	// ////////////////////////////////////////////////////////////////////////
	private QimoPluginEventListenerAdapter mEarphoneStateListener = null;
	
	/**
	 * Tracks whether this proxy is currently subscribed on the default EventBus, so the same
	 * subscriber is never registered or unregistered twice.
	 */
	private boolean isEventBusRegistered = false;

	/**
	 * Only two transitions touch the bus: a null adapter while registered unregisters, and a
	 * non-null adapter while unregistered registers. Swapping one non-null adapter for another
	 * keeps the existing registration and only replaces the field. Setting null while already
	 * unregistered just clears the field.
	 */
	public void setQimoPluginListenerAdapter(QimoPluginEventListenerAdapter listenerAdapter) {
		if (isEventBusRegistered && listenerAdapter == null) {
			EventBus.getDefault().unregister(this);
			isEventBusRegistered = false;
		} else if (!isEventBusRegistered && listenerAdapter != null) {
			EventBus.getDefault().register(this);
			isEventBusRegistered = true;
		}
		// Assigned after the registration change, so for a short window an event can reach the
		// handler while the old adapter is still in place.
		this.mEarphoneStateListener = listenerAdapter;
	}

	/**
	 * Declared with no thread mode, so EventBus uses its default and delivers on the posting
	 * thread, whatever the method name suggests. Every QimoActionBaseResult posted on the default
	 * bus lands here and is read as an earphone state.
	 */
	@Subscribe
	public void onEventBackgroundThread(QimoActionBaseResult qimoResult) {
		// Both the event and the adapter must be present; otherwise the event is only logged and
		// dropped, with no error raised.
		if (qimoResult != null && mEarphoneStateListener != null) {
			DebugLog.i(TAG_HOST, "earphoneState # " + qimoResult.isSuccess());
			// The event's success flag is passed through directly as the new earphone state.
			mEarphoneStateListener.onEarphoneStateChange(qimoResult.isSuccess());
		} else {
			DebugLog.i(TAG_HOST, "earphoneState # got null parameter or mEarphoneStateListener is null!");
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	// end process qimo event
	// ////////////////////////////////////////////////////////////////////////

	// ////////////////////////////////////////////////////////////////////////
	// begin Implementation of IQimoService
	// ////////////////////////////////////////////////////////////////////////

	// ////////////////////////////////////////////////////////////////////////
	// no callback method
	@Override
	public void disconnect() {
		DebugLog.i(TAG_HOST, "disconnect # ");
		// This and the following no-argument commands send only an action code with no parameter
		// object, and they discard the processor's return value.
		ACTION_PROCESSOR.doQimoAction(8452, null);
	}

	@Override
	public void goBack() {
		DebugLog.i(TAG_HOST, "goBack # ");
		ACTION_PROCESSOR.doQimoAction(8466, null);
	}

	@Override
	public void callMenu() {
		DebugLog.i(TAG_HOST, "callMenu # ");
		ACTION_PROCESSOR.doQimoAction(8467, null);
	}

	@Override
	public void actionShowHomeScreen() {
		DebugLog.log(TAG_HOST, "actionShowHomeScreen # ");
		ACTION_PROCESSOR.doQimoAction(8501, null);
	}

	@Override
	public void actionClick() {
		DebugLog.log(TAG_HOST, "actionClick # ");
		ACTION_PROCESSOR.doQimoAction(8473, null);
	}

	@Override
	public void actionLongPress() {
		DebugLog.log(TAG_HOST, "actionLongPress # ");
		ACTION_PROCESSOR.doQimoAction(8480, null);
	}

	@Override
	public void search() {
		DebugLog.log(TAG_HOST, "search # ");
		ACTION_PROCESSOR.doQimoAction(8481, null);
	}

	@Override
	public void stopPlayingForNewTV() {
		DebugLog.log(TAG_HOST, "stopPlayingForNewTV #");
		ACTION_PROCESSOR.doQimoAction(8503, null);
	}

	@Override
	public void earphoneSync() {
		DebugLog.d(TAG_HOST, "earphoneSync #");
		ACTION_PROCESSOR.doQimoAction(9081, null);
	}
	
	@Override
	public void earphoneRequestFocus() {
		DebugLog.d(TAG_HOST, "earphoneRequestFocus #");
		ACTION_PROCESSOR.doQimoAction(9088, null);
	}

	@Override
	public void kpgDisplayAllItems() {
		DebugLog.i(TAG_HOST, "kpgDisplayAllItems # ");
		ACTION_PROCESSOR.doQimoAction(8517, null);
	}

	@Override
	public void clearCmd4Player() {
	}

	@Override
	public void actionScroll(float offsetX, float offsetY) {
		DebugLog.log(TAG_HOST, "actionScroll # offsetX=", offsetX, ", offsetY=", offsetY);
		QimoActionScrollData bizData = new QimoActionScrollData(offsetX, offsetY);
		// Each gesture command wraps its arguments in a dedicated parameter object and sends it
		// under its own action code. No reply is read.
		ACTION_PROCESSOR.doQimoAction(8468, bizData);
	}

	@Override
	public void actionFly(float offsetX, float offsetY) {
		DebugLog.log(TAG_HOST, "actionFly # offsetX=", offsetX, ", offsetY=", offsetY);
		QimoActionFlyData bizData = new QimoActionFlyData(offsetX, offsetY);
		ACTION_PROCESSOR.doQimoAction(8469, bizData);
	}

	@Override
	public void actionSeek(float value, boolean forward) {
		DebugLog.log(TAG_HOST, "actionSeek # value=", value, ", forward=", forward);
		QimoActionSeekData bizData = new QimoActionSeekData(value, forward);
		ACTION_PROCESSOR.doQimoAction(8470, bizData);
	}

	@Override
	public void actionVolume(boolean up) {
		DebugLog.log(TAG_HOST, "actionVolume # up=", up);
		QimoActionVolumeData bizData = new QimoActionVolumeData(up);
		ACTION_PROCESSOR.doQimoAction(8471, bizData);
	}

	@Override
	public void kpgOnConfigurationChanged(boolean screenAutorotate) {
		KPGConfigData bizData = new KPGConfigData(screenAutorotate);
		// Unlike the neighbouring commands, this one is sent without a log line.
		ACTION_PROCESSOR.doQimoAction(8516, bizData);
	}

	@Override
	public void wakeup(Activity activity) {
		DebugLog.log(TAG_HOST, "wakeup # be careful ...");
	}

	@Override
	public void sleep(Activity activity) {
		DebugLog.log(TAG_HOST, "sleep # be careful ...");
	}

	@Override
	public void setSkipHeadTailEnable(boolean enable) {
		// The parameter object comes from a factory keyed by 4141, which differs from the action
		// code 8513 it is sent with. If the factory returns null, nothing is sent at all.
		QimoGeneralData bizData = QimoGeneralDataFactory.getData(4141);
		if (bizData != null) {
			// Builds a payload such as {"enable":true}, and parseData loads it into the
			// factory-made object as a string.
			JSONObject json = new JSONObject();
			try {
				json.put("enable", enable);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			bizData.parseData(json.toString());
			ACTION_PROCESSOR.doQimoAction(8513, bizData);
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	// sync method
	public boolean isPluginReady() {
		// The reply is expected as a QimoZoomInData carrying a boolean result. A null reply or any
		// other type yields false, so false can mean either "not ready" or "no usable answer".
		DebugLog.i(TAG_HOST, "isPluginReady?");
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(9031, null);
		boolean result = false;
		if (resultData != null && resultData instanceof QimoZoomInData) {
			QimoZoomInData bizData = (QimoZoomInData) resultData;
			result = bizData.isResult();
			DebugLog.log(TAG_HOST, "isPluginReady?", result);
		} else {
			DebugLog.i(TAG_HOST, "isPluginReady  # Got Invalid resultData");
		}
		return result;
	}

	public boolean isQimoServiceRunning() {
		DebugLog.i(TAG_HOST, "isQimoServiceRunning?");
		// Same pattern as isPluginReady, under action code 9013: only a QimoZoomInData reply can
		// produce true.
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(9013, null);
		boolean result = false;
		if (resultData != null && resultData instanceof QimoZoomInData) {
			QimoZoomInData bizData = (QimoZoomInData) resultData;
			result = bizData.isResult();
			DebugLog.log(TAG_HOST, "isQimoServiceRunning?", result);
		} else {
			DebugLog.i(TAG_HOST, "isQimoServiceRunning  # Got Invalid resultData");
		}
		return result;
	}

	@Override
	public List<QimoDevicesDesc> getDeviceList() {
		// The result can be null both when the reply is invalid and when a valid reply holds no
		// list. Callers have to handle null as well as an empty list.
		DebugLog.i(TAG_HOST, "updateDLP qpaGDL start");
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(8345, null);
		List<QimoDevicesDesc> devicesDescList = null;
		if (resultData != null && resultData instanceof QimoGetDevicesData) {
			QimoGetDevicesData qimoGetDevicesData = (QimoGetDevicesData) resultData;
			devicesDescList = qimoGetDevicesData.getDevicesList();
			// The size is logged as 0 when the list is null, so the log cannot tell an empty list
			// from a missing one.
			DebugLog.i(TAG_HOST, "getDevices method call return size:", devicesDescList != null ? devicesDescList.size() : 0, "");
			DebugLog.i(TAG_HOST, "updateDLP qpaGDL nn end");
		} else {
			DebugLog.i(TAG_HOST, "updateDLP qpaGDL nn end,Got Invalid resultData.");
		}
		return devicesDescList;
	}

	@Override
	public QimoVideoDesc getVideoOfDevices() {
		// The reply must be a QimoGetVideoData; for any other reply the method returns null.
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(8502, null);
		QimoVideoDesc v = null;
		if (resultData != null && resultData instanceof QimoGetVideoData) {
			QimoGetVideoData bizData = (QimoGetVideoData) resultData;
			v = bizData.getVideoOfDevice();
			DebugLog.log(TAG_HOST, "getVideoOfDevices # return ", v.toString());
		} else {
			DebugLog.i(TAG_HOST, "getVideoOfDevices  # Got Invalid resultData");
		}
		return v;
	}

	/**
	 * Goes through getConnectedDevice, so a device that is reported but not connected counts as
	 * none. A connected device with an empty or null uuid also yields false.
	 */
	@Override
	public boolean hasConnectedDevice() {
		QimoDevicesDesc curr = getConnectedDevice();
		return curr != null && !TextUtils.isEmpty(curr.uuid);
	}

	@Override
	public String getConnectedDeviceUUID() {
		// Each call sends a fresh action 8450. Calling hasConnectedDevice and then this method
		// costs two round trips, and the two answers can differ if the connection changes in
		// between.
		QimoDevicesDesc curr = getConnectedDevice();
		return curr != null ? curr.uuid : null;
	}

	@Override
	public QimoDevicesDesc getConnectedDevice() {
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(8450, null);
		QimoDevicesDesc curr = null;
		// Only a QimoGetConnectedDeviceData reply is read; anything else leaves curr as null.
		if (resultData != null && resultData instanceof QimoGetConnectedDeviceData) {
			QimoGetConnectedDeviceData bizData = (QimoGetConnectedDeviceData) resultData;
			curr = bizData.getDevicesDesc();
			DebugLog.log(TAG_HOST, "getConnectedDevice # ", curr.toString());
			// A device that the reply marks as not connected is turned into null, so callers of
			// this method only ever see a connected device or null.
			if (!curr.connected) {
				curr = null;
			}
		} else {
			DebugLog.i(TAG_HOST, "getConnectedDevice # Got Invalid resultData.");
		}
		return curr;
	}

	@Override
	public boolean zoomIn() {
		// Reads the boolean from a QimoZoomInData reply and returns false for anything else.
		// Unlike zoomOut, no log line is written before the request.
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(8482, null);
		boolean result = false;
		if (resultData != null && resultData instanceof QimoZoomInData) {
			QimoZoomInData bizData = (QimoZoomInData) resultData;
			result = bizData.isResult();
		} else {
			DebugLog.i(TAG_HOST, "zoomIn  # Got Invalid resultData");
		}
		return result;
	}

	@Override
	public boolean zoomOut() {
		DebugLog.log(TAG_HOST, "zoomOut # ");
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(8498, null);
		boolean result = false;
		// zoomOut expects its own reply type, QimoZoomOutData, rather than QimoZoomInData.
		if (resultData != null && resultData instanceof QimoZoomOutData) {
			QimoZoomOutData bizData = (QimoZoomOutData) resultData;
			result = bizData.isResult();
		} else {
			DebugLog.i(TAG_HOST, "zoomOut  # Got Invalid resultData");
		}
		return result;
	}

	@Override
	public boolean canEarphone() {
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(9090, null);
		boolean bResult = false;
		if(resultData != null && resultData instanceof QimoGeneralData) {
			// The defaults differ by case. A valid QimoGeneralData reply without a "result" key
			// gives true through the getBool default, while a null or wrongly typed reply gives
			// false.
			bResult = ((QimoGeneralData)resultData).getBool("result", true);
			
		} else {
			DebugLog.i(TAG_HOST, "canEarphone  # Got Invalid resultData");
		}
		return bResult;
	}
	
	@Override
	public int kpgTotalNonDisplayedItems() {
		DebugLog.i(TAG_HOST, "kpgTotalNonDisplayedItems # ");
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(8518, null);
		// Starts at 0, so an invalid reply cannot be told apart from a real count of zero.
		int num = 0;
		if (resultData != null && resultData instanceof KPGTotalNonDisplayedData) {
			KPGTotalNonDisplayedData bizData = (KPGTotalNonDisplayedData) resultData;
			num = bizData.getNum();
			DebugLog.log(TAG_HOST, "kpgTotalNonDisplayedItems # num=", num);
		} else {
			DebugLog.i(TAG_HOST, "kpgTotalNonDisplayedItems  # Got Invalid resultData");
		}
		return num;
	}

	@Override
	public int pluginVersion() {
		DebugLog.i(TAG_HOST, "pluginVersion # ");
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(8544, null);
		// A version of 0 is returned when the reply is null or not a PluginVersionData.
		int version = 0;
		if (resultData != null && resultData instanceof PluginVersionData) {
			PluginVersionData bizData = (PluginVersionData) resultData;
			version = bizData.getVersion();
			DebugLog.log(TAG_HOST, "pluginVersion # version=", version);
		} else {
			DebugLog.i(TAG_HOST, "pluginVersion  # Got Invalid resultData");
		}
		return version;
	}

	@Override
	public boolean isDongle(int channelType) {
		// The same data type is used both to send channelType and to check the reply. The result
		// is read from the returned object, not from bizData.
		QimoIsDongleData bizData = new QimoIsDongleData(channelType);
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(8453, bizData);
		boolean result = false;
		if (resultData != null && resultData instanceof QimoIsDongleData) {
			result = ((QimoIsDongleData) resultData).isResult();
		} else {
			DebugLog.i(TAG_HOST, "isDongle  # Got Invalid resultData");
		}
		return result;
	}

	@Override
	public boolean isTV(int channelType) {
		QimoIsTvData bizData = new QimoIsTvData(channelType);
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(8454, bizData);
		boolean result = false;
		if (resultData != null && resultData instanceof QimoIsTvData) {
			result = ((QimoIsTvData) resultData).isResult();
		} else {
			DebugLog.i(TAG_HOST, "isTV  # Got Invalid resultData");
		}
		return result;
	}
	
	/**
	 * Uses the same action code 8454 as isTV. Only the parameter object differs: a factory-made
	 * generic object keyed by 4384 instead of QimoIsTvData. The reply is expected as
	 * QimoGeneralData.
	 */
	@Override
	public boolean isTVApp(int channelType) {
		boolean result = false;
		// If the factory returns null, nothing is sent and the method returns false.
		QimoGeneralData bizData = QimoGeneralDataFactory.getData(4384);
		if(bizData != null) {
			JSONObject json = new JSONObject();
			try {
				// Sends a payload such as {"type":3} for channelType 3. A missing "result" key in
				// the reply yields false.
				json.put("type", channelType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			bizData.parseData(json.toString());
			QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(8454, bizData);
			if (resultData != null && resultData instanceof QimoGeneralData) {
				result = ((QimoGeneralData) resultData).getBool("result", false);
			} else {
				DebugLog.i(TAG_HOST, "isTV  # Got Invalid resultData");
			}
		}
		return result;
	}

	@Override
	public boolean isBox(int channelType) {
		// Same request-and-check pattern as isDongle and isTV, under action code 8455, with
		// QimoIsBoxData as both the parameter and the expected reply type.
		QimoIsBoxData bizData = new QimoIsBoxData(channelType);
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(8455, bizData);
		boolean result = false;
		if (resultData != null && resultData instanceof QimoIsBoxData) {
			result = ((QimoIsBoxData) resultData).isResult();
		} else {
			DebugLog.i(TAG_HOST, "isBox  # Got Invalid resultData");
		}
		return result;
	}

	@Override
	public boolean isNewDevice(int channelType) {
		// Same request-and-check pattern, under action code 8456, with QimoIsNewDeviceData as both
		// the parameter and the expected reply type.
		QimoIsNewDeviceData bizData = new QimoIsNewDeviceData(channelType);
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(8456, bizData);
		boolean result = false;
		if (resultData != null && resultData instanceof QimoIsNewDeviceData) {
			result = ((QimoIsNewDeviceData) resultData).isResult();
			
		} else {
			DebugLog.i(TAG_HOST, "isNewDevice  # Got Invalid resultData");
		}
		return result;
	}

	@Override
	public boolean isOldDevice(int channelType) {
		// Same request-and-check pattern, under action code 8457, with QimoIsOldDeviceData as both
		// the parameter and the expected reply type.
		QimoIsOldDeviceData bizData = new QimoIsOldDeviceData(channelType);
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(8457, bizData);
		boolean result = false;
		if (resultData != null && resultData instanceof QimoIsOldDeviceData) {
			result = ((QimoIsOldDeviceData) resultData).isResult();
			
		} else {
			DebugLog.i(TAG_HOST, "isOldDevice  # Got Invalid resultData");
		}
		return result;
	}

	@Override
	public boolean isDLNADevice(int channelType) {
		// Same request-and-check pattern, under action code 8504, with QimoIsDLNADeviceData as
		// both the parameter and the expected reply type.
		QimoIsDLNADeviceData bizData = new QimoIsDLNADeviceData(channelType);
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(8504, bizData);
		boolean result = false;
		if (resultData != null && resultData instanceof QimoIsDLNADeviceData) {
			result = ((QimoIsDLNADeviceData) resultData).isResult();
		} else {
			DebugLog.i(TAG_HOST, "isDLNADevice  # Got Invalid resultData");
		}
		return result;
	}

	@Override
	public AuthTokenData getAuthToken(String pluginid, boolean isNeedToken) {
		AuthTokenData atData = null;
		// This uses NewQimoGeneralDataFactory, where the key matches the action code 9093. If the
		// factory returns null, the method returns null without sending anything.
		QimoGeneralData bizData = NewQimoGeneralDataFactory.getData(9093);
		if (bizData == null) {
			return atData;
		}
		JSONObject json = new JSONObject();
		try {
			// Sends a payload such as {"pluginid":"p1","isNeedToken":true}. A null pluginid is not
			// rejected here.
			json.put("pluginid", pluginid);
			json.put("isNeedToken", isNeedToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bizData.parseData(json.toString());
		QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(9093, bizData);
		if (resultData != null && resultData instanceof QimoGeneralData) {
			// bizData is reused to hold the reply, so the request object is no longer referenced
			// after this point.
			bizData = (QimoGeneralData)resultData;
			// A reply without "result" produces -1. For example, a reply holding only
			// hasAuthTokenPlugin gives AuthTokenData(9093, -1, thatString).
			atData = new AuthTokenData(9093, bizData.getInt("result", -1), bizData.getString("hasAuthTokenPlugin"));
			DebugLog.i(TAG_HOST, "getAuthToken  # ", atData.getActionid(), atData.getResult(), atData.getHasAuthTokenPlugin());
		} else {
			// Logs which check failed: the first flag is true for a null reply, and the second is
			// true whenever the reply is not QimoGeneralData.
			DebugLog.i(TAG_HOST, "getAuthToken  # ", resultData == null, !(resultData instanceof QimoGeneralData));
			DebugLog.i(TAG_HOST, "getAuthToken  # Got Invalid resultData");
		}
		return atData;
	}

	@Override
	public AuthTokenData checkCurrentAuthToken(String pluginid) {
		AuthTokenData atData = null;
		// Mirrors getAuthToken under key and action code 9094, but sends only pluginid. It also
		// returns null when the factory or the reply fails.
		QimoGeneralData bizData = NewQimoGeneralDataFactory.getData(9094);
		if (bizData != null) {
			JSONObject json = new JSONObject();
			try {
				json.put("pluginid", pluginid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			bizData.parseData(json.toString());

			QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(9094, bizData);
			if (resultData != null && resultData instanceof QimoGeneralData) {
				bizData = (QimoGeneralData)resultData;
				// Uses the same -1 default as getAuthToken when "result" is missing.
				atData = new AuthTokenData(9094, bizData.getInt("result", -1), bizData.getString("hasAuthTokenPlugin"));
				DebugLog.i(TAG_HOST, "checkCurrentAuthToken  # ", atData.getActionid(), atData.getResult(), atData.getHasAuthTokenPlugin());
			} else {
				DebugLog.i(TAG_HOST, "checkCurrentAuthToken  # Got Invalid resultData");
			}
		}
		return atData;
	}

	@Override
	public List<KPGItem> kpgGetAllItems(int max) {
		DebugLog.log(TAG_HOST, "kpgGetAllItems # max=", max);
		// The parameter object comes from factory key 4147 and is sent as action 8519. The reply
		// must be a KPGGetItemsData, so null is returned when the factory or the reply fails.
		QimoGeneralData bizData = QimoGeneralDataFactory.getData(4147);
		List<KPGItem> items = null;
		if (bizData != null) {
			JSONObject json = new JSONObject();
			try {
				// The max value is passed through unchecked, so zero or a negative number reaches
				// the processor as is.
				json.put("max", max);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			bizData.parseData(json.toString());

			QimoParcelable resultData = ACTION_PROCESSOR.doQimoAction(8519, bizData);
			if (resultData != null && resultData instanceof KPGGetItemsData) {
				items = ((KPGGetItemsData) resultData).getItems();
				// Logs 0 when the reply's list is null; the null list is still returned to the
				// caller.
				DebugLog.log(TAG_HOST, "kpgGetAllItems # total: ", items != null ? items.size() : 0);
			} else {
				DebugLog.i(TAG_HOST, "isDLNADevice  # Got Invalid resultData");
			}
		}
		return items;
	}

	// ////////////////////////////////////////////////////////////////////////
	// async method
	@Override
	public void queryOfflineDetail(IQimoResultListener listener) {
		DebugLog.log(TAG_HOST, "queryOfflineDetail # ");
		// The async commands in this block pass the listener straight to the processor and ignore
		// the processor's return value. Any result arrives only through the listener.
		ACTION_PROCESSOR.asyncDoQimoAction(8512, null, listener);
	}

	@Override
	public void getPosition_V2(IQimoResultListener listener) {
		DebugLog.log(TAG_HOST, "getPosition_V2 # ");
		ACTION_PROCESSOR.asyncDoQimoAction(8483, null, listener);
	}

	@Override
	public void earphoneStart(IQimoResultListener listener) {
		DebugLog.e(TAG_HOST, "earphoneStart #");
		ACTION_PROCESSOR.asyncDoQimoAction(9079, null, listener);
	}

	@Override
	public void earphoneStop(IQimoResultListener listener) {
		DebugLog.d(TAG_HOST, "earphoneStop #");
		ACTION_PROCESSOR.asyncDoQimoAction(9080, null, listener);
	}

	@Override
	public void skipQuery_V2(IQimoResultListener listener) {
		DebugLog.log(TAG_HOST, "skipQuery_V2 # ");
		ACTION_PROCESSOR.asyncDoQimoAction(8487, null, listener);
	}

	@Override
	public void changeResolution(String resolution, IQimoResultListener listener) {
		QimochangeResolutoinData bizData = new QimochangeResolutoinData(resolution);
		ACTION_PROCESSOR.asyncDoQimoAction(8465, bizData, listener);
	}

	@Override
	public void seekAccurate_V2(int seekTo, IQimoResultListener listener) {
		DebugLog.log(TAG_HOST, "seekAccurate_V2 # ms=", seekTo);
		// The seek position travels as the second constructor argument, with the first argument
		// fixed to false.
		QimoSeekAccurateV2Data bizData = new QimoSeekAccurateV2Data(false, seekTo);
		ACTION_PROCESSOR.asyncDoQimoAction(8484, bizData, listener);
	}

	@Override
	public void rename_V2(String name, IQimoResultListener listener) {
		DebugLog.log(TAG_HOST, "rename_V2 # name=", name);
		// The name goes first and the boolean flag is fixed to false.
		QimoRenameV2Data bizData = new QimoRenameV2Data(name, false);
		ACTION_PROCESSOR.asyncDoQimoAction(8485, bizData, listener);
	}

	@Override
	public void skipBeginingEnding_V2(boolean skip, IQimoResultListener listener) {
		DebugLog.log(TAG_HOST, "skipBeginingEnding_V2 # yes=", skip);
		// The caller's skip flag goes first and the second boolean is fixed to false.
		QimoSkipBegingEndingData bizData = new QimoSkipBegingEndingData(skip, false);
		ACTION_PROCESSOR.asyncDoQimoAction(8486, bizData, listener);
	}

	@Override
	public void pushVideoList(List<QimoVideoListItem> videoList, IQimoResultListener listener) {
		// videoList must not be null, because its size is read for the log before anything else
		// runs.
		DebugLog.log(TAG_HOST, "pushVideoList # total ", videoList.size());
		QimoPushVideoListData bizData = new QimoPushVideoListData(videoList);
		ACTION_PROCESSOR.asyncDoQimoAction(8342, bizData, listener);
	}

	@Override
	public void setVolume(int volume, IQimoResultListener listener) {
		DebugLog.log(TAG_HOST, "setVolume # volume ", volume);
		QimosetVolumeData bizData = new QimosetVolumeData(volume);
		ACTION_PROCESSOR.asyncDoQimoAction(8489, bizData, listener);
	}

	public boolean bindQimoService(IQimoResultListener listener) {
		DebugLog.i(TAG_HOST, "bindQimoService # ", listener);
		// Returns whatever asyncDoQimoAction reports for action 9014. The listener receives the
		// later outcome.
		return ACTION_PROCESSOR.asyncDoQimoAction(9014, null, listener);
	}

	public boolean unbindQimoService(IQimoResultListener listener) {
		DebugLog.i(TAG_HOST, "unbindQimoService # ", listener);
		// Counterpart of bindQimoService, using action 9015 and the same return convention.
		return ACTION_PROCESSOR.asyncDoQimoAction(9015, null, listener);
	}

	// ////////////////////////////////////////////////////////////////////////
	// async method with callback
	@Override
	public boolean dlnaPlay(IQimoResultListener callback) {
		DebugLog.i(TAG_HOST, "dlnaPlay # ", callback);
		// The DLNA transport commands send no parameter object and return the processor's boolean
		// unchanged. Each one uses its own action code.
		return ACTION_PROCESSOR.asyncDoQimoAction(9044, null, callback);
	}

	@Override
	public boolean dlnaPause(IQimoResultListener callback) {
		DebugLog.i(TAG_HOST, "dlnaPause # ", callback);
		return ACTION_PROCESSOR.asyncDoQimoAction(9045, null, callback);
	}

	@Override
	public boolean dlnaStop(IQimoResultListener callback) {
		DebugLog.i(TAG_HOST, "dlnaStop # ", callback);
		return ACTION_PROCESSOR.asyncDoQimoAction(9046, null, callback);
	}

	@Override
	public boolean dlnaGetPosition(IQimoResultListener callback) {
		DebugLog.i(TAG_HOST, "dlnaGetPosition # ", callback);
		return ACTION_PROCESSOR.asyncDoQimoAction(9056, null, callback);
	}

	@Override
	public boolean dlnaGetVolume(IQimoResultListener callback) {
		DebugLog.i(TAG_HOST, "dlnaGetVolume # ", callback);
		return ACTION_PROCESSOR.asyncDoQimoAction(9048, null, callback);
	}

	@Override
	public boolean dlnaGetState(IQimoResultListener callback) {
		DebugLog.i(TAG_HOST, "dlnaGetState # ", callback);
		return ACTION_PROCESSOR.asyncDoQimoAction(9057, null, callback);
	}

	public boolean dlnaIsNeedShowIcon(IQimoResultListener callback) {
		DebugLog.i(TAG_HOST, "dlnaIsNeedShowIcon #", callback);
		// Unlike its neighbours, this method is not an IQimoService override, so it is reachable
		// only through the concrete proxy type.
		return ACTION_PROCESSOR.asyncDoQimoAction(9058, null, callback);
	}

	@Override
	public boolean connectByUUID(String uuid, IQimoResultListener callback) {
		// The origin id combines the fixed value 4103 with the current millisecond clock, giving a
		// string like "from_4103_" followed by that time, so ids from separate calls normally
		// differ.
		String fromId = genFromId(4103);
		QimoConnectByUUIDData bizData = new QimoConnectByUUIDData(uuid, fromId);
		return ACTION_PROCESSOR.asyncDoQimoAction(8451, bizData, callback);
	}

	@Override
	public boolean push(String albumId, String tvId, int seekMs, int resolution, String title, String collectionId,
			String channelId, String programId, String boss, String ctype, String key, String auth, int passCopyright,
			long begTimestamp, IQimoResultListener callback) {
		// VIP status is fetched synchronously from the passport module. The cast and unboxing
		// require the module to return a Boolean; a null would throw a NullPointerException before
		// anything is sent.
		ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
		boolean isVipValid = (Boolean) passportModule.getDataFromModule(PassportExBean.obtain(107));
		// The boolean is converted to 1 or 0 because the push payload carries it as an int.
		final int isvip = isVipValid ? 1 : 0;
		final String platform = Utility.getPlatformCode(QyContext.sAppContext);
		QimoPushData bizData = new QimoPushData(albumId, tvId, seekMs, resolution, title, collectionId, channelId,
				programId, boss, ctype, key, auth, passCopyright, isvip, platform, begTimestamp);
		// All fifteen caller values plus the derived isvip and platform are packed into one
		// QimoPushData and sent as action 8464.
		return ACTION_PROCESSOR.asyncDoQimoAction(8464, bizData, callback);
	}

	@Override
	public boolean pushLocalVideo(Qimo castVideo, String collectionId, String key, String auth, int passCopyright,
			IQimoResultListener callback) {
		// Builds isvip and platform the same way push does, with the same requirement that the
		// passport module returns a Boolean.
		ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
		boolean isVipValid = (Boolean) passportModule.getDataFromModule(PassportExBean.obtain(107));
		final int isvip = isVipValid ? 1 : 0;
		final String platform = Utility.getPlatformCode(QyContext.sAppContext);

		// castVideo must not be null. Every other push field is copied from it, except
		// collectionId, key, auth and passCopyright, which come from the caller.
		String albumId = castVideo.album_id;
		String tvId = castVideo.tv_id;
		int seekMs = castVideo.getSeekTime();
		int resolution = castVideo.getResolution();
		String title = castVideo.getVideoName();
		String channelId = castVideo.getChannel_id();
		String programId = castVideo.getProgram_id();
		String boss = castVideo.getBoss();
		String ctype = castVideo.getCtype();
		long begTimestamp = castVideo.getBegTimeStamp();

		String localVideoUrl = castVideo.getLocalPath();
		// Uses the same action 8464 as push; the only difference is the overload that carries the
		// local file path.
		QimoPushData bizData = new QimoPushData(albumId, tvId, seekMs, resolution, title, collectionId, channelId,
				programId, boss, ctype, key, auth, passCopyright, isvip, platform, begTimestamp,
				localVideoUrl);
		return ACTION_PROCESSOR.asyncDoQimoAction(8464, bizData, callback);

	}

	@Override
	public boolean dlnaPlayMedia(String path, String title, int duration, IQimoResultListener callback) {
		// Returns false without contacting the processor, so the callback is never invoked.
		DebugLog.i(TAG_HOST, "dlnaPlayMedia # NOT SUPPORTTED !!!");
		return false;
	}

	@Override
	public boolean dlnaPushUrl(String tvid, String albumId, String url, String title, int quality,
			IQimoResultListener callback) {
		DebugLog.i(TAG_HOST, "dlnaPushUrl # tvid=", tvid, ", aid=", albumId, ", quality=", quality, ", title=", title,
				", ", "url=", url);
		// The tvid, album id, url, title and quality values are wrapped unchecked and sent as
		// action 9043. The url is written to the debug log in full.
		DlnaPushUrlData bizData = new DlnaPushUrlData(tvid, albumId, url, title, quality);
		return ACTION_PROCESSOR.asyncDoQimoAction(9043, bizData, callback);
	}

	@Override
	public boolean dlnaSeek(int ms, IQimoResultListener callback) {
		DebugLog.i(TAG_HOST, "dlnaSeek # ", ms, ", ", callback);
		// The position in milliseconds is passed unchecked, so a negative value reaches the
		// processor as is.
		DlnaSeekData bizData = new DlnaSeekData(ms);
		return ACTION_PROCESSOR.asyncDoQimoAction(9049, bizData, callback);
	}

	@Override
	public boolean dlnaSetVolume(int volume, IQimoResultListener callback) {
		DebugLog.i(TAG_HOST, "dlnaSetVolume # ", volume, ", ", callback);
		// The volume is forwarded unchanged; this class applies no range check.
		DlnaSetVolumeData bizData = new DlnaSetVolumeData(volume);
		return ACTION_PROCESSOR.asyncDoQimoAction(9047, bizData, callback);
	}

	// ////////////////////////////////////////////////////////////////////////
	// private method start
	private String genFromId(int aid) {
		// Builds the origin tag used by connectByUUID. For aid 4103 the result starts with
		// "from_4103_" and ends with System.currentTimeMillis().
		String time = "from_" + aid + "_" + System.currentTimeMillis();
		return time;
	}

	// ////////////////////////////////////////////////////////////////////////
	// private method end

}
