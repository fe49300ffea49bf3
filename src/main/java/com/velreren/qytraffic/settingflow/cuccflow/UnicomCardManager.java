/*
 * Tracks a card's order state in a singleton. Preference accessors under qy_traffic_plugin_sp hold
 * the phone number, order status, switch key and raw server replies, while mParamsModel holds the
 * parsed params of the latest order reply. requestUnicomCardUserId fetches a user id over a mobile
 * network and compares it with the one in TrafficContext. Depending on the result, it hands off to
 * UnicomPackageManager, calls requestUnicomCardOrderStatusFromIqiyi, or clears the card cache. The
 * order request saves its raw reply and parses it into mParamsModel, and init rebuilds the same
 * model from that saved reply.
 */
package com.velreren.qytraffic.settingflow.cuccflow;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.basewrapper.QyContextHelper;
import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.constance.ITag;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.module.TrafficSwitchModule;
import com.velreren.qytraffic.net.SimpleHttp;
import com.velreren.qytraffic.net.callback.IStringHttpCallback;
import com.velreren.qytraffic.settingflow.ParamsModel;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.DeliverHelper;
import com.velreren.qytraffic.utils.NetWorkTypeUtilsWrapper;
import com.velreren.qytraffic.utils.TrafficHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  联通圣卡订购关系
 */

public class UnicomCardManager extends ITag {

	/**
	 * Each accessor below stores these keys in the qy_traffic_plugin_sp preferences file.
	 */
	public static final String KEY_WO_FLOW_CARD_SWITCHKEY = "key_wo_flow_card_switchkey";
	public static final String KEY_WO_FLOW_CARD_ORDER_RESPONSE = "key_wo_flow_card_order_response";

	public static final String KEY_CARD_USERID_RESPONSE = "KEY_CARD_USERID_RESPONSE";


	public static final String KEY_WO_FLOW_SHENG_ORDER_STATUS = "key_wo_flow_sheng_order_status";
	public static final String KEY_WO_FLOW_SHENG_PHONE_NUMBER = "key_wo_flow_sheng_phone_number";

	/**
	 * The params of the last order reply, with data.status copied in; it is null after a clear or
	 * an empty reply, so callers of getParamsModel must handle null.
	 */
	private ParamsModel mParamsModel;


	private static UnicomCardManager mTrafficManager;

	public static UnicomCardManager getInstance() {
		synchronized (UnicomCardManager.class) {
			if (null == mTrafficManager) {
				mTrafficManager = new UnicomCardManager();
			}
			return mTrafficManager;
		}
	}

	private UnicomCardManager() {
	}

	/**
	 * Static and read or written only through the synchronized accessors below; it stops a second
	 * user-id request from starting while one is in flight, and both callbacks set it back to
	 * false when they finish normally.
	 */
	private static boolean mIsRunning = false;

	private static synchronized void setRunning(boolean isRunning){
		mIsRunning=isRunning;
	}

	private static synchronized boolean isRunning(){
		return mIsRunning;
	}

	/**
	 * Parses the saved reply: status comes from data.status, or -1 when data is absent, and is set
	 * on the model built from params, which is kept only if ParamsModel.isValid accepts it. For
	 * example, a reply with data.status 1 and valid params yields a model with status 1. An empty
	 * reply sets the field to null, while an invalid model or a JSONException leaves the earlier
	 * value as it was.
	 */
	public void init(Context context) {
		String response = getUnicomCardOrderResponse(context);
		try {
			if (!TextUtils.isEmpty(response)) {
				JSONObject data = new JSONObject(response);
				JSONObject dataSources = data.optJSONObject("data");
				int status=-1;
				if(dataSources!=null){
					status=dataSources.optInt("status",-1);
				}
				ParamsModel model=ParamsModel.generate(data.optJSONObject("params"));
				if(model!=null){
					model.setStatus(status);
				}
				if(ParamsModel.isValid(model)){
					mParamsModel=model;
				}
			} else {
				mParamsModel = null;
			}
		} catch (JSONException e) {
			ExceptionUtils.printStackTrace(e);
		}
	}

	/**
	 * The status lives only in preferences, with -1 meaning none; clearUnicomCardCache writes -1
	 * back.
	 */
	public void setUnicomCardOrderStatus(int status, Context context) {
		if (context == null)
			return;
		SharedPreferencesFactory.set(context, KEY_WO_FLOW_SHENG_ORDER_STATUS, status, "qy_traffic_plugin_sp");
	}

	public int getUnicomCardOrderStatus(Context context) {
		if (context == null)
			return -1;
		return SharedPreferencesFactory.get(context, KEY_WO_FLOW_SHENG_ORDER_STATUS, -1, "qy_traffic_plugin_sp");
	}

	public void saveUnicomCardPhoneNumber(String phoneNumber, Context context) {
		if (context == null)
			return;
		// The number is kept in TrafficContext as well as in preferences, but
		// getUnicomCardPhoneNumber reads only the preference.
		TrafficContext.setUnicomCardPhoneNumber(phoneNumber);
		SharedPreferencesFactory.set(context, KEY_WO_FLOW_SHENG_PHONE_NUMBER, phoneNumber, "qy_traffic_plugin_sp");
	}

	public String getUnicomCardPhoneNumber(Context context) {
		if (context == null)
			return "";
		return SharedPreferencesFactory.get(context, KEY_WO_FLOW_SHENG_PHONE_NUMBER, "", "qy_traffic_plugin_sp");
	}

	public void saveUnicomCardUserIdResponse(Context context, String response) {
		if (context == null)
			return;
		SharedPreferencesFactory.set(context, KEY_CARD_USERID_RESPONSE, response, "qy_traffic_plugin_sp");
	}

	public String getUnicomCardUserIdResponse(Context context) {
		if (context == null)
			return "";
		return SharedPreferencesFactory.get(context, KEY_CARD_USERID_RESPONSE, "", "qy_traffic_plugin_sp");
	}

	public void setUnicomCardSwitchkey(Context context, String switchKey) {
		if (context == null)
			return;
		SharedPreferencesFactory.set(context, KEY_WO_FLOW_CARD_SWITCHKEY, switchKey, "qy_traffic_plugin_sp");
	}

	public String getUnicomCardSwitchkey(Context context) {
		// cuccSCard is returned both for a null context and when nothing has been stored.
		if (context == null)
			return "cuccSCard";
		return SharedPreferencesFactory.get(context, KEY_WO_FLOW_CARD_SWITCHKEY, "cuccSCard", "qy_traffic_plugin_sp");
	}

	public void saveUnicomCardOrderResponse(Context context, String response) {
		if (context == null)
			return;
		SharedPreferencesFactory.set(context, KEY_WO_FLOW_CARD_ORDER_RESPONSE, response, "qy_traffic_plugin_sp");
	}

	public String getUnicomCardOrderResponse(Context context) {
		if (context == null)
			return "";
		return SharedPreferencesFactory.get(context, KEY_WO_FLOW_CARD_ORDER_RESPONSE, "", "qy_traffic_plugin_sp");
	}

	/**
	 * 清空cardcache，电话号码和状态
	 *
	 * @param context
	 */
	public void clearUnicomCardCache(Context context, String from) {
		// Resets the phone number in preferences and TrafficContext, the order status, the
		// TrafficSwitchModule scard type and the parsed model; the saved raw replies and the
		// switch key are kept.
		if (context == null)
			return;
		String msg = "%clear% clearUnicomCardCache from " + from;
		DebugLog.log("SettingFlow", msg);
		SharedPreferencesFactory.set(context, KEY_WO_FLOW_SHENG_PHONE_NUMBER, "", "qy_traffic_plugin_sp");
		SharedPreferencesFactory.set(context, KEY_WO_FLOW_SHENG_ORDER_STATUS, -1, "qy_traffic_plugin_sp");
		TrafficContext.setUnicomCardPhoneNumber("");
		TrafficSwitchModule.setUnicomScardType(context, -1);
		RecLog.addLogFile(msg);
		mParamsModel = null;
	}

	public void requestUnicomCardUserId(final Context context, final int reqeustFrom) {
		DebugLog.log("SettingFlow", "requestUnicomCardUserId");
		// No request is sent when the feature switch is off, the context is null, the connection
		// is not mobile, or a request is already running; the running flag is set only after all
		// these checks pass.
		if (!TrafficSwitchModule.isFunctionCuccOpen()) {
			return;
		}
		if (context == null)
			return;
		if (!NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
			return;
		}
		if (isRunning()) {
			return;
		}
		setRunning(true);

		// The same timestamp goes into both the value TrafficHelper.encode builds and the query
		// string, so the two match.
		final String timestamp = System.currentTimeMillis() + "";
		String ticket = TrafficHelper.encode("YOUR_CPID" + timestamp + "YOUR_APP_KEY");
		final String url = "http://netnumber.example:8092/videoif/netNumber.do?cpid=YOUR_CPID&timestamp=" + timestamp + "&response=" + ticket + "&apptype=2";
		DebugLog.log("SettingFlow", "联通圣卡请求伪码: ", url);
		final String tag = "%request% requestUnicomCardUserId#" + System.currentTimeMillis() + ": ";
		SimpleHttp.getInstance().getIqiyiString(url, new IStringHttpCallback() {

			@Override
			public void onFailure(Throwable throwable, int i, String s) {
				String msg = i + ";" + s;
				DebugLog.log("SettingFlow", "联通圣卡请求伪码Response: ", msg);
				ExceptionUtils.printStackTrace(throwable);
				setRunning(false);
				RecLog.addLogFile(tag + url, tag + msg);
			}

			@Override
			public void onSuccess(String response) {
				DebugLog.log("SettingFlow", "联通圣卡请求伪码Response:", response);
				RecLog.addLogFile(tag + url, tag + response);
				// The raw reply and url are stored before parsing, so a reply with no usable id is
				// still kept.
				saveUnicomCardUserIdResponse(context, "res:" + response + " ; url:" + url);
				String userId = UnicomPackageManager.getInstance().parseFakeUserId(response);
				// An empty id or the literal text null counts as failure; the flag is cleared and
				// no cached state changes.
				if (TextUtils.isEmpty(userId) || userId.equals("null")) {// 该步骤失败
					DebugLog.log("SettingFlow", "联通圣卡请求伪码失败");
					setRunning(false);
					return;
				}
				UnicomPackageManager.getInstance().saveRequestUserIdSuccessTime(context, reqeustFrom);
				// Three cases follow. With no cached id, the new id is stored and package status
				// is requested. With an equal id, card order status is requested. With a different
				// id, the card cache is cleared and either the package user id is requested again
				// or deliverCuccKeep is sent.
				if (TextUtils.isEmpty(TrafficContext.getUnicomUserId()) || "null".equals(TrafficContext.getUnicomUserId())) {
					// 没有缓存的userId
					TrafficContext.setUnicomUserId(userId);
					UnicomPackageManager.getInstance().requestUnicomPackageOrderStatusFromIqiyi(TrafficContext.getUnicomUserId(), context, reqeustFrom);
				} else {
					// 已有缓存的userId
					if (TrafficContext.getUnicomUserId().equals(userId)) {
						DebugLog.log("SettingFlow", "联通圣卡请求获取的伪码和缓存伪码一致");
						UnicomCardManager.getInstance().requestUnicomCardOrderStatusFromIqiyi(context);
					} else {
						clearUnicomCardCache(context, "userIdNotEqual");
						DebugLog.log("SettingFlow", "联通圣卡请求获取的伪码和缓存伪码不一致，清空联通圣卡缓存，重新获取联通包订购关系");
						if (UnicomPackageManager.getInstance().shouldRequestUserId(context, reqeustFrom)) {
							UnicomPackageManager.getInstance().requestUnicomPackageUserId(context, reqeustFrom);
						} else {
							DeliverHelper.deliverCuccKeep(reqeustFrom + "");
						}

					}
					// This runs in both the equal and unequal cases, so the package manager keeps
					// the fresh id; the no-cached-id branch updates only TrafficContext here.
					UnicomPackageManager.getInstance().saveUnicomPackageUserId(context, userId);
				}
				setRunning(false);
			}
		});
	}

	public void requestUnicomCardOrderStatusFromIqiyi(final Context context) {
		if (context == null)
			return;
		// A stored phone number is required; empty or the text null stops the request, as does a
		// closed feature switch.
		String phoneNumber = getUnicomCardPhoneNumber(context);
		if (TextUtils.isEmpty(phoneNumber) || "null".equals(phoneNumber)) {
			DebugLog.e("SettingFlow", "requestUnicomCardOrderStatusFromIqiyi phoneNumber:" + phoneNumber);
			return;
		}
		if (!TrafficSwitchModule.isFunctionCuccOpen()) {
			DebugLog.e("SettingFlow", "requestUnicomCardOrderStatusFromIqiyi forbid!");
			return;
		}
		DebugLog.log("SettingFlow", "requestUnicomCardOrderStatusFromIqiyi");
		StringBuffer buffer = new StringBuffer();
		buffer.append("http://api.example/carrier/2.0/unicom/mobile/order?").append("mobile=").append(phoneNumber).append("&").append("province=").append(TrafficSwitchModule.getProvince());
		// The query carries mobile and province, and appendCommonParams then adds the shared
		// parameters to the same buffer.
		final String url = QyContextHelper.appendCommonParams( buffer).toString();

		DebugLog.log("SettingFlow", "Unicom Card order request url:", url);
		final String tag = "%request% requestUnicomCard#" + System.currentTimeMillis() + ": ";
		SimpleHttp.getInstance().getIqiyiString(url, new IStringHttpCallback() {

			@Override
			public void onFailure(Throwable throwable, int i, String s) {
				String msg = i + ";" + s;
				DebugLog.log("SettingFlow", "unicom card response exception:",  msg);
				ExceptionUtils.printStackTrace(throwable);
				RecLog.addLogFile(tag + url, tag + msg);
			}

			@Override
			public void onSuccess(String response) {
				DebugLog.log("SettingFlow", "unicom card response:",  response);
				RecLog.addLogFile(tag + url, tag + response);
				// Saving before parsing lets init rebuild the same model on the next start.
				saveUnicomCardOrderResponse(context, response);
				try {
					if (TextUtils.isEmpty(response)) {
						mParamsModel = null;
					} else {
						JSONObject data = new JSONObject(response);
						JSONObject dataSources = data.optJSONObject("data");
						int status = -1;
						if (dataSources != null) {
							status = dataSources.optInt("status", -1);
						}
						ParamsModel model = ParamsModel.generate(data.optJSONObject("params"));
						if (model != null) {
							model.setStatus(status);
						}
						// Here an invalid model clears the field, so after each parsable reply
						// mParamsModel matches that reply; only a JSONException keeps the old
						// value.
						if(ParamsModel.isValid(model)){
							mParamsModel=model;
						} else {
							mParamsModel = null;
						}
					}
				} catch (JSONException e) {
					ExceptionUtils.printStackTrace(e);
				}
			}

		});
	}

	/**
	 * Returns null until a reply with valid params has been parsed, and again after
	 * clearUnicomCardCache.
	 */
	public ParamsModel getParamsModel(){
		return mParamsModel;
	}

}
