/*
 * Builds a request URL by adding a fixed set of client, device, network, account and screen
 * parameters to a caller's base URL. appendCommonParams reads each value through one
 * CommonParamGenerator built on the given passport adapter. It then writes the values in a fixed
 * order as key=value pairs joined by ampersands. The first pair uses '?' or '&', depending on
 * whether the base URL already has a query. A null or empty base URL is returned unchanged, and no
 * generator is created for it.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;

import org.velreren.basecore.algorithm.MD5Algorithm;
import org.velreren.basecore.utils.StringUtils;

public class CommonParamTool {
	private static final String CLIENT_VERSION_DIANSHIGUO = "8.9.5";
	private static final String API_V_VALUE = "5.2";
	/**
	 * API_V_KAY and API_V_VALUE are always written together, so every built URL carries api_v=5.2.
	 */
	private static final String API_V_KAY = "api_v";
	private static final char AND = '&';
	private static final char Q = '?';
	private static final char EQ = '=';
	/**
	 * 获取公参并拼接到参数
	 * 
	 * @param baseUrl
	 * @param context
	 * @param passportAdapter
	 * @return
	 */
	public static String appendCommonParams(String baseUrl, 
			Context context, IPassportAdapter passportAdapter) {
		// A null or empty input skips every generator call and is returned exactly as passed.
		if(!TextUtils.isEmpty(baseUrl)) {
			CommonParamGenerator generator = new CommonParamGenerator(passportAdapter);
			StringBuilder builder = new StringBuilder(baseUrl);
			String vipUid = generator.getUserId();
			String vipCookie = generator.getUserCookie();
			String pspVipState ;
			// Passing either membership check makes psp_vip 1; failing both makes it 0.
			if (generator.isVip()||generator.isTennisVip()) {
				pspVipState = "1";
			} else {
				pspVipState = "0";
			}
			String appVer = generator.getClientVersion(context);
			String platformId = generator.getPlatformId(context);
			String imei = generator.getDeviceId(context);
			String cupidVer = generator.getCupidVersion();
			String devOs = generator.getOSVersion();
			String devUA = generator.getMobileModel();
			String netSts = generator.getNetWorkType(context);
			String qyid = generator.getQYId(context);
			String aId = generator.getAndroidId(context);
			String mac = generator.getMacAddress(context);
			String scrnScale = generator.getScreenScale(context);
			String secureP = generator.getPlatformType();
			String core = generator.getCoreParams();
			String profile = generator.getProfile(context);
			String unSub;
			if(generator.isUnlogSub(context)) {
				unSub = "1";
			} else {
				unSub = "0";
			}
			String custCount = generator.getCustCount(context);
			String hw = generator.getDevHW();
			String cupidId = generator.getCupid();
			String ip = generator.getNetIP(context);
			int scrnSts = generator.getScrnSts();
			String scrnRes = generator.getScreenRes(context);
			int scrnDpi = generator.getScreenDpi(context);
			String app_t = generator.getAppT(context);
			String procinceId = generator.getProvinceId(context);
			String skinId = generator.getSkinId();
			String serviceFilter = generator.getServiceFilter();
			String serviceSort = generator.getServiceSort();
			
	    	// app_k opens the added parameters. With no '?' it starts the query, so a base ending
	    	// in /play becomes /play?app_k=.... A base already holding ?a=1 gets &app_k=.... Every
	    	// later pair begins with '&', so this choice must stay on the first pair.
	    	if(!baseUrl.contains("?")) {
	    		builder.append(Q).append("app_k").append(EQ).append(QYContextUtil.param_mkey_phone);
	    	} else {
	    		builder.append(AND).append("app_k").append(EQ).append(QYContextUtil.param_mkey_phone);
	    	}
	    	
	    	
	    	// Of these values, only dev_ua and cupid_v go through StringUtils.encoding, and the
	    	// device id is sent only as its MD5 hash. The integers scrnSts and scrnDpi are
	    	// appended as decimal text. The remaining values are appended as the generator returns
	    	// them.
	    	builder.append(AND).append("app_v").append(EQ).append(appVer)
			       .append(AND).append("platform_id").append(EQ).append(platformId)
			       .append(AND).append("dev_os").append(EQ).append(devOs)
			       .append(AND).append("dev_ua").append(EQ).append(StringUtils.encoding(devUA))
			       .append(AND).append("net_sts").append(EQ).append(netSts)
			       .append(AND).append("qyid").append(EQ).append(qyid)
			       .append(AND).append("cupid_v").append(EQ).append(StringUtils.encoding(cupidVer))
			       .append(AND).append("psp_uid").append(EQ).append(vipUid)
			       .append(AND).append("psp_cki").append(EQ).append(vipCookie) 
			       .append("&imei=").append(MD5Algorithm.md5(imei))
			       .append("&aid=").append(aId)
			       .append("&mac=").append(mac)
			       .append(AND).append("scrn_scale").append(EQ).append(scrnScale)
			       .append(AND).append("secure_p").append(EQ).append(secureP)
			       .append(AND).append("secure_v").append(EQ).append("1")
			       .append(AND).append("core").append(EQ).append(core)
			       .append(AND).append(API_V_KAY).append(EQ).append(API_V_VALUE)
			       .append(AND).append("profile").append(EQ).append(profile)
			       .append(AND).append("unlog_sub").append(EQ).append(unSub)
			       .append(AND).append("cust_count").append(EQ).append(custCount)
			       .append(AND).append("dev_hw").append(EQ).append(hw)
			       .append(AND).append("net_ip").append(EQ).append(ip)
			       .append(AND).append("scrn_sts").append(EQ).append(scrnSts)
			       .append(AND).append("scrn_res").append(EQ).append(scrnRes)
			       .append(AND).append("scrn_dpi").append(EQ).append(scrnDpi)
			       .append(AND).append("cupid_id").append(EQ).append(cupidId)
			       .append(AND).append("psp_vip").append(EQ).append(pspVipState)
			       .append(AND).append("app_t").append(EQ).append(app_t)
			       .append(AND).append("province_id").append(EQ).append(procinceId);
			// used_skinid is optional and is left out when the skin id is null, empty or "0". A
			// skin id of "0" therefore gives the same URL as having no skin id.
			if(!TextUtils.isEmpty(skinId) && !"0".equals(skinId)) {
				builder.append(AND).append("used_skinid").append(EQ).append(skinId);
			}
			// service_filter and service_sort always close the string, after the optional skin
			// pair.
			builder.append(AND).append("service_filter").append(EQ).append(serviceFilter)
		       .append(AND).append("service_sort").append(EQ).append(serviceSort);
			baseUrl = builder.toString();			
		}	
		return baseUrl;
	}
}
