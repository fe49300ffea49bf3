/*
 * Builds a request URL asking which bit streams exist for one video, and parses the JSON reply.
 * buildRequestUrl stores the video id in tvid, and both parsers use that id as the key under
 * rates[0], so they must run on the same instance after the URL is built. parse turns vidList
 * entries into PlayerRate objects and flags those listed in ctl.vip.bids as VIP. sortList then
 * orders them by a fixed priority and keeps only the rates the player core supports.
 * paraseIsSupportDolby reads the same reply to check the first audio entry for dolby.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.common.RateConstants;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.ApkUtil;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.DeviceUtils;

public class IfaceGetDRateTask extends PlayerRequestImpl
{
	private static final String URL = "http://cache.video.velreren.com/drate/?";


	/**
	 * Video id taken from the first URL parameter and used as the JSON key by both parsers, so it
	 * stays null until buildRequestUrl runs.
	 */
	private String tvid;

	public IfaceGetDRateTask()
	{
		// Responses arrive as raw strings, which is the form both parse methods take.
		setGenericType(String.class);
	}

	@Override
	public String buildRequestUrl(Context mContext, Object... params)
	{
		// Both the video id and the rate argument are needed; otherwise no URL is built and null
		// is returned.
		if (StringUtils.isEmptyArray(params, 2)) {
			return null;
		} else {
			tvid = StringUtils.toStr(params[0], "");

			String rs = StringUtils.toStr(params[1], "");
			// Agent type is 21 for the main app package and 35 for any other package name.
			String agentType = "21";//默认播放器
			if (!ApkInfoUtil.isQiyiPackage(mContext)) { //非爱奇艺包名使用35
				agentType = "35";
			}
			UserInfo userInfo = PlayerPassportUtils.getUserInfo();
			String userId = "";
			if (userInfo != null && userInfo.getLoginResponse() != null && userInfo.getLoginResponse().getUserId() != null) {
				userId = userInfo.getLoginResponse().getUserId();
			}
			Context s_globalContext = PlayerGlobalStatus.playerGlobalContext;
			// Values are joined without URL encoding. src, deviceid and version come from the
			// global player context, while the package check above uses the passed context.
			String url = URL + "tvid=" + tvid + "&src=" + Utility.getPlatformCode(s_globalContext)
				+ "&uid=" + userId	+ "&rs=" + StringUtils.toStr(rs, "0") + "&deviceid=" + DeviceUtils.getOriginIds(s_globalContext)
				+ "&agenttype=" + agentType + "&version=" + ApkUtil.getVersionName(s_globalContext);
			return url;
		}
	}
	 
	public boolean  paraseIsSupportDolby(String jsonStr)
	{
		boolean isSupport = false;
		try
		{
			JSONObject jsonObject = new JSONObject(jsonStr);
			String code = jsonObject.optString("code", "");
			DebugLog.log("IfaceGetDRateTask",jsonObject.toString() );
			// Only code A00000 counts as success. Any other code, or a JSONException such as a
			// missing tvid key, ends in false.
			if("A00000".equals(code))
			{
				JSONArray ratesArray = jsonObject.optJSONArray("rates");
				if(ratesArray == null || ratesArray.length() == 0) return false;
				JSONArray tvArray = ratesArray.getJSONObject(0).getJSONArray(tvid);
				if(tvArray == null || tvArray.length() == 0) return false;
				
				JSONArray vidListArray = tvArray.getJSONObject(0).optJSONArray("audio");

				if(vidListArray == null || vidListArray.length() == 0) return false;
				//声道,默认获取第一个
				JSONObject audioObj = vidListArray.getJSONObject(0);
				if(audioObj != null)
				{
					// Dolby counts as supported when the first audio entry has a non-empty
					// bit.dolby array, so {"bit":{"dolby":[1]}} gives true.
					JSONObject bitObj = audioObj.optJSONObject("bit");
					if(bitObj != null)
					{
						JSONArray dolbyArray = bitObj.optJSONArray("dolby");
						if(dolbyArray != null && dolbyArray.length() != 0)
						{
							return true;
						}
					}
				}
			
			}
		}catch(JSONException e)
		{
			e.printStackTrace();
		}
		return isSupport;
	}

	/**
	 * Returns null for empty input, a code other than A00000, missing rates or any JSONException,
	 * for example a non-numeric bid. Otherwise it returns the list from sortList, which may be
	 * empty.
	 */
	public List parse(String jsonStr)
	{
		List list = null;
		if (!StringUtils.isEmpty(jsonStr)) {
			try
			{
				JSONObject jsonObject = new JSONObject(jsonStr);
				String code = jsonObject.optString("code", "");
				DebugLog.log("IfaceGetDRateTask",jsonObject.toString() );
				if("A00000".equals(code))
				{
					JSONArray ratesArray = jsonObject.optJSONArray("rates");
					if(ratesArray == null || ratesArray.length() == 0) return null;
					JSONArray tvArray = ratesArray.getJSONObject(0).getJSONArray(tvid);
					if(tvArray == null || tvArray.length() == 0) return null;

					HashMap<Integer, PlayerRate> rHashMap = new HashMap<Integer, PlayerRate>();


					JSONObject ctlObj = jsonObject.optJSONObject("ctl");
					JSONObject vipObj = ctlObj != null ? ctlObj.optJSONObject("vip") : null;
					JSONArray bidsArray = vipObj != null ? vipObj.optJSONArray("bids") : null;
					HashMap<Integer, Integer> vipRate = new HashMap<Integer, Integer>();
					// Collects the VIP bids keyed by their raw id from the reply; ids unknown to
					// RateConstants.VRSRATE are dropped.
					if(!StringUtils.isEmptyArray(bidsArray))
					{
						int length = bidsArray.length();
						for(int i=0; i<length; i++)
						{
							if(RateConstants.VRSRATE.containsKey(bidsArray.getInt(i)))
							{
								vipRate.put(bidsArray.getInt(i), RateConstants.VRSRATE.get(bidsArray.getInt(i)));
							}
							
						}
					}

					JSONArray vidListArray = tvArray.getJSONObject(0).optJSONArray("vidList");
					if(!StringUtils.isEmptyArray(vidListArray))
					{
						PlayerRate rObj;
						int length = vidListArray.length();
						for(int i=0; i<length; i++)
						{
							// Each vid is mapped through VRSRATE to the player's rate value and
							// unmapped vids are skipped. Two vids mapping to the same rate leave
							// only the later one in the map.
							int rt = vidListArray.getJSONObject(i).optInt("vid");
							if(RateConstants.VRSRATE.containsKey(rt))
							{
								rObj = new PlayerRate();
								rObj.rt = RateConstants.VRSRATE.get(rt);
								//是vip码流
								if(vipRate.containsKey(rt))
								{
									// Reached when the raw vid appears in ctl.vip.bids, matching
									// how vipRate was keyed; the stream is flagged VIP and given
									// type 1.
									rObj.isVipBitStream = true;
								    rObj.setType(1); 
								}
								rHashMap.put(rObj.rt, rObj);
								
							}
							
						}
					}

					return sortList(rHashMap);
				}
			
			}catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Orders rates as 512, 16, 8, 4, 128 and drops any rate missing from the core's
	 * comma-separated list. For example, keys {4,16,128} with support "4,8,16" give [16, 4]. Rates
	 * outside these five are never returned.
	 */
	private List sortList(HashMap<Integer, PlayerRate>  mResMap){
		List<PlayerRate> list = new ArrayList<PlayerRate>();
		String support = DLController.getInstance().getSupportedRates();
		String[] supportedRate = support.split(",");
		List<String> supportedRateList = Arrays.asList(supportedRate);
		if(mResMap.containsKey(512) && supportedRateList.contains(String.valueOf(512)))
			list.add(mResMap.get(512));
		if(mResMap.containsKey(16) && supportedRateList.contains(String.valueOf(16)))
			list.add(mResMap.get(16));
		if(mResMap.containsKey(8) && supportedRateList.contains(String.valueOf(8)))
			list.add(mResMap.get(8));
		if(mResMap.containsKey(4) && supportedRateList.contains(String.valueOf(4)))
			list.add(mResMap.get(4));
		if(mResMap.containsKey(128) && supportedRateList.contains(String.valueOf(128)))
			list.add(mResMap.get(128));
		return list;
	}
}
