/*
 * Handles the on-demand purchase query. buildRequestUrl builds the contentBuy URL for an album,
 * getRequestHeader adds the passport cookie, paras passes the raw String response through, and
 * updateBuyInfo turns that JSON text into a BuyInfo with its price options and content areas.
 * Platform and app type depend on Taiwan mode and on whether the running package is the main app.
 * The header table is a field, so its entries persist across calls on the same instance.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.BuyData;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.corejar.model.ContentArea;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;

/**获取购买点播详情信息业务接口网络请求*/
public class IfaceGetContentBuyTask extends PlayerRequestImpl{
	private static final String TAG = "IfaceGetContentBuyTask";
	private static final String URL = "http://vip.example/services/contentBuy.action";
	/** 点播接口的cid参数 */
	public static final String PARAM_CID = "YOUR_CONTENT_BUY_CID";
	/**
	 * Reused by every getRequestHeader call, so a Cookie entry put once stays until it is
	 * replaced.
	 */
	private final Hashtable<String, String> header = new Hashtable<String, String>();
	
	public IfaceGetContentBuyTask(){
		setGenericType(String.class);
	}

	@Override
	public String buildRequestUrl(Context mContext, Object... params) {
		// Empty arguments give an empty string here, not null.
		if (StringUtils.isEmptyArray(params, 1)) {
			return "";
		}
		int category_id = -1;
		int fromCategory_id = -1;
		String appType = "";
		String platform = "";
	 	// Four combinations, Taiwan or not crossed with main package or not. The main package gets
	 	// app type iqiyi and the other gets pps, each with its own platform id.
	 	if(ModeContext.isTaiwanMode()){
	 		if (ApkInfoUtil.isQiyiPackage(mContext)) {
	 			appType = "iqiyi";
	 			platform = "YOUR_PLATFORM_ID_TW_MAIN";
	 		} else {
	 			appType = "pps";
	 			platform = "YOUR_PLATFORM_ID_TW_PPS";
	 		}
	 	}else{
	 		if (ApkInfoUtil.isQiyiPackage(mContext)) {
	 			appType = "iqiyi";
	 			platform = "YOUR_PLATFORM_ID_MAIN";
	 		} else {
	 			appType = "pps";
	 			platform = "YOUR_PLATFORM_ID_PPS";
	 		}
	 	}

        StringBuffer requestUrl = new StringBuffer(URL)
				.append('?').append("cid").append('=').append(PARAM_CID)
				.append('&').append("aid").append('=').append(params[0])
				.append('&').append("platform").append('=').append(platform)
				.append('&').append("app_version").append('=').append(QyContext.getClientVersion(mContext))
				.append('&').append("app_type").append('=').append(appType)
				.append('&').append("P00001").append('=').append(PlayerPassportUtils.getAuthCookie())
				.append('&').append("version").append('=').append("2.0");
        // The optional second argument is read only when it is an Integer; otherwise category_id
        // stays -1.
        if (params.length >= 2 && params[1] instanceof Integer) {
			category_id = (Integer) params[1];
		}
		String deviceId = QyContext.getNewDeviceId(QyContext.sAppContext);
		// categoryId, device_id and fromCategoryId are added together or not at all. For example,
		// params (aid, 5) adds categoryId=5, the new device id and fromCategoryId=-1, because
		// fromCategory_id keeps its starting value of -1.
		if (category_id != -1) {
			requestUrl.append('&').append("categoryId").append('=').append(category_id) // param值为-1时，不添加
			.append('&').append("device_id").append('=').append(deviceId);
			requestUrl.append('&').append("fromCategoryId").append('=').append(fromCategory_id);
		}
		// URL 含登录凭证，不写入日志
		DebugLog.log("ad_log", TAG, "request aid = ", params[0]);
		return requestUrl.toString();	
	}

	/**
	 * Logs the response and returns it cast to String; a non-String response throws
	 * ClassCastException.
	 */
	public Object paras(Context mContext, Object response) {
		String result = (String) response;
		DebugLog.log("ad_log", TAG, "result = ", result);
    	return result;
    }
	
	/**更新BuyInfo*/
	public BuyInfo updateBuyInfo(Object buy_info) {
		// Always returns a BuyInfo, and fields missing from the JSON take the defaults given to
		// the opt calls. On JSONException, whatever was filled before the failure is kept, so a
		// data value that is not an array leaves the string fields set but mBuyDataList unset.
		BuyInfo mBuyInfo = new BuyInfo();
		try {
			DebugLog.log("ad_log", TAG, "返回数据： = ", buy_info);
			// The input becomes text by concatenation, so a null argument turns into "null", which
			// is not a JSON object; that goes to the catch block and an empty BuyInfo is returned.
			JSONObject buyinfoJson = new JSONObject("" + buy_info);
			mBuyInfo.code = buyinfoJson.optString("code", "");
			mBuyInfo.msg = buyinfoJson.optString("msg", "");
			mBuyInfo.personalTip = buyinfoJson.optString("personalTip", ""); //个人相关内容
			mBuyInfo.promotionTip = buyinfoJson.optString("promotionTip", ""); //推荐内容
			mBuyInfo.supportVodCoupon = buyinfoJson.optString("supportVodCoupon", "");//查看是否支持Vod Coupon
			mBuyInfo.couponType = buyinfoJson.optString("couponType", "");
			mBuyInfo.contentChannel = buyinfoJson.optInt("contentChannel",0);
			mBuyInfo.hasValidCoupon = buyinfoJson.optBoolean("hasValidCoupon",false);
			mBuyInfo.contentCategory = buyinfoJson.optInt("contentCategory", 0);
			mBuyInfo.vipContentType = buyinfoJson.optString("vipContentType", "0");// VIP碎片化内容
			mBuyInfo.vipType = buyinfoJson.optInt("vipType",0);//会员类型
			mBuyInfo.vodCouponCount = buyinfoJson.optString("vodCouponCount", "");// 视频购买代金券数量
			mBuyInfo.leftCoupon = buyinfoJson.optString("leftCoupon", "");//剩余VodCoupon的数量
			mBuyInfo.useUrl = buyinfoJson.optString("useUrl", "");//VodCoupon使用链接
			mBuyInfo.preSaleFlag = buyinfoJson.optString("preSaleFlag", "");//点播单片提前抢先看类型标识
			mBuyInfo.vipTestCode = buyinfoJson.optString("vipTestCode", ""); //vip测试码
			mBuyInfo.testGroup = buyinfoJson.optString("testGroup", "");//测试组
			mBuyInfo.groupInfo = buyinfoJson.optString("groupInfo", "");//Toast 文案
			mBuyInfo.pictureUrl = buyinfoJson.optString("pictureUrl", "");//图片链接
			mBuyInfo.videoUrl = buyinfoJson.optString("videoUrl", "");// 小视频链接
			mBuyInfo.audioUrl = buyinfoJson.optString("audioUrl", "");// 音频链接
			mBuyInfo.copy = buyinfoJson.optString("copy", "");
			
			// Each data entry is parsed in order by json2_buy_data, so list positions match the
			// array; an entry that is not an object throws and stops the parsing.
			if (buyinfoJson.has("data")) {
				ArrayList<BuyData> mBuyDataInfoList = new ArrayList<BuyData>();
				JSONArray buyDataListObj = buyinfoJson.getJSONArray("data");
				for (int i = 0; i < buyDataListObj.length(); i++) {
					mBuyDataInfoList.add(json2_buy_data(buyDataListObj.getJSONObject(i), i));
				}
				mBuyInfo.mBuyDataList =  mBuyDataInfoList;
			}
			
			// Content areas are parsed the same way through ContentArea.parse, only when the key
			// is present; otherwise contentAreaList is left untouched.
			if (buyinfoJson.has("c_areas")) {
				ArrayList<ContentArea> areaList = new ArrayList<ContentArea>();
				JSONArray areas = buyinfoJson.getJSONArray("c_areas");
				for (int x = 0; x < areas.length(); x++) {
					areaList.add(ContentArea.parse(areas.getJSONObject(x)));
				}
				mBuyInfo.contentAreaList = areaList;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mBuyInfo;
	}

	@Override
	public Hashtable<String, String> getRequestHeader() {
	     // The cookie value is the login response's cookie_qencry, or empty when that is missing.
	     // It is stored only when an auth cookie exists, so a missing cookie_qencry gives
	     // "P00001=;".
	     UserInfo userInfo = PlayerPassportUtils.getUserInfo();
	     String s = "";
	     if(userInfo.getLoginResponse() != null && userInfo.getLoginResponse().cookie_qencry != null){
	         s = userInfo.getLoginResponse().cookie_qencry;
	     }
		 if(PlayerPassportUtils.getAuthCookie() != null)
			 this.header.put("Cookie", "P00001=" + s + ";");
		 return this.header;
    }
	
	/**
	 * Maps one data entry to a BuyData, with empty strings and 0 for missing keys; a null object
	 * gives null.
	 */
	private BuyData json2_buy_data(JSONObject mBuyDataJson, int index) {
		BuyData mBuyData = null;
		if (mBuyDataJson != null) {
			mBuyData = new BuyData();
			mBuyData.code = mBuyDataJson.optString("code", "");															//code码
			mBuyData.name = mBuyDataJson.optString("name", "");															//名称
			mBuyData.period = mBuyDataJson.optString("period", "");														//时长
			mBuyData.periodUnit = mBuyDataJson.optString("periodUnit", "");												//时长单位
			mBuyData.price = mBuyDataJson.optInt("price", 0);															//单价
			mBuyData.vipPrice = mBuyDataJson.optInt("vipPrice", 0);														//VIP单价
			mBuyData.originPrice = mBuyDataJson.optInt("originPrice", 0);
			mBuyData.halfPrice = mBuyDataJson.optInt("halfPrice", 0);
			mBuyData.type = mBuyDataJson.optInt("type", 0);
			mBuyData.payUrl = mBuyDataJson.optString("payUrl", "");														//支付链接
			mBuyData.pid = mBuyDataJson.optString("pid", "");
			mBuyData.serviceCode = mBuyDataJson.optString("serviceCode", "");
			mBuyData.discountPrice = mBuyDataJson.optInt("discountPrice", 0);
		}
		return mBuyData;
	}
}
