/*
 * Holds one shared, mutable set of player settings, such as advertising, download, volume,
 * favorites and client type, plus a name-to-URL table parsed from a JSON response. Callers reach
 * it through getInstance, so every setter changes what all later readers of that instance see. The
 * client type is stored as an IQIYIClientType derived from an int code, and initJson rebuilds the
 * so_name table each time a response parses.
 */
package org.velreren.android.corejar.strategy;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.utils.StringUtils;

public class PlayerStrategy {

	public static final String PARTNER_XIAOMI_APK = "GPhone_player_apk_xiaomi";
	public static final String PARTNER_SJBAIDU_APK = "GPhone_player_apk_baidu";
	public static final String PARTNER_OPPO = "GPhone_sdk_oppo";
	public static final String PARTNER_KAIXUN = "GPhone_trd_kaixun";
	public static final String PARTNER_BOTAIVEHI = "GPhone_trd_botaivehi";
	public static final String PARTNER_2345_YINGSHI = "GPhone_player_apk_yingshi";
	public static final String CLIENT_CARTOON = "GPhone_client_cartoon";
	public static final String PARTNER_COMIC = "GPhone_comic";

	private final static String KEY_IMAGE_AD_DISPLAY_COUNT = "imageAdDisplayCount";

	private boolean autoPlayNextOnComplete = true;

	private int advertisingStrategy = 0;
	private int volumeStrategy = 0;
	private boolean isDisableDownload = false;
	private boolean isDisableChoiceDownloadRes = false;
	private boolean isDisableDownloadForAPKUI = false;
	private boolean isDisableUpDownForAPKUI = false;

	private String imageAdUrl = null;
	/**
	 * Starts at -1 rather than 0, as resTypeLimit does, until a setter replaces it.
	 */
	private int imageAdDisplayTimesEveryDay = -1;
	private int imageAdDisplayTime = 0;
	private boolean isNeedShowJumpAd = false;

	private int resTypeLimit = -1;

	private boolean isEnableFavor = true;
	private boolean isEnableDlan = false;
	private boolean isThirdPartner = false;

	public static String THIRD_COORPERATION_PACKAGE = "";

	/**
	 * Never null: the constructor sets it to BASELINE, and setIQIYIClientType always stores a
	 * constant because unknown codes map to BASELINE.
	 */
	private IQIYIClientType mIQIYIClientType;

    private boolean isOtherProcessPlay = false;

	private boolean noNeedCheckImageAd = false;

    public static PlayerStrategy getInstance() {
		// The holder's static block already creates the instance when SinglerHolder is first
		// loaded. This branch only runs if instance has been set back to null from inside the
		// package.
		if (SinglerHolder.instance == null) {
			SinglerHolder.instance = new PlayerStrategy();
		}
		return SinglerHolder.instance;
	}

	private PlayerStrategy() {
        // Code 0 resolves to BASELINE, so a new instance starts with the baseline client type
        // until setIQIYIClientType is called.
        mIQIYIClientType = IQIYIClientType.getClientType(0);
	}

    public void setIQIYIClientType(int clientType) {
        // Any code without a constant, such as 42 or -3, resolves to BASELINE rather than failing.
        this.mIQIYIClientType = IQIYIClientType.getClientType(clientType);
    }

    public IQIYIClientType getIQIYIClientType() {
        return mIQIYIClientType;
    }

    public boolean isEnableDlan() {
		return isEnableDlan;
	}

	public void setEnableDlan(boolean enableLock) {
		this.isEnableDlan = enableLock;
	}

	public boolean isThirdPartner() {
		return isThirdPartner;
	}

	public void setThirdPartner(boolean isThirdPartner) {
		this.isThirdPartner = isThirdPartner;
	}

	public int getVolumeStrategy() {
		return volumeStrategy;
	}

	public void setVolumeStrategy(int volumeStrategy) {
		this.volumeStrategy = volumeStrategy;
	}

	public int getAdvertisingStrategy() {
		return advertisingStrategy;
	}

	public void setAdvertisingStrategy(int advertisingStrategy) {
		this.advertisingStrategy = advertisingStrategy;
	}

	public boolean isDisableDownloadForAPKUI() {
		return isDisableDownloadForAPKUI;
	}

	public void setDisableDownloadForAPKUI(boolean isDisableDownload) {
		this.isDisableDownloadForAPKUI = isDisableDownload;
	}

	public boolean isDisableUpDownForAPKUI() {
		return isDisableUpDownForAPKUI;
	}

	public void setDisableUpDownForAPKUI(boolean isDisableUpDown) {
		this.isDisableUpDownForAPKUI = isDisableUpDown;
	}

	public int getResTypeLimit() {
		return resTypeLimit;
	}

	public void setResTypeLimit(int resTypeLimit) {
		this.resTypeLimit = resTypeLimit;
	}

	public boolean isDisableDownload() {
		return isDisableDownload;
	}

	public void setDisableDownload(boolean isDisableDownload) {
		this.isDisableDownload = isDisableDownload;
	}

	public String getImageAdUrl() {
		return imageAdUrl;
	}

	public void setImageAdUrl(String imageAdUrl) {
		this.imageAdUrl = imageAdUrl;
	}

	public int getImageAdDisplayTimesEveryDay() {
		return imageAdDisplayTimesEveryDay;
	}

	public void setImageAdDisplayTimesEveryDay(int imageAdDisplayTimesEveryDay) {
		this.imageAdDisplayTimesEveryDay = imageAdDisplayTimesEveryDay;
	}

	public boolean isDisableChoiceDownloadRes() {
		return isDisableChoiceDownloadRes;
	}

	public void setDisableChoiceDownloadRes(boolean isDisableChoiceDownloadRes) {
		this.isDisableChoiceDownloadRes = isDisableChoiceDownloadRes;
	}

	public boolean isNeedShowJumpAd() {
		return isNeedShowJumpAd;
	}

	public void setNeedShowJumpAd(boolean isNeedShowJumpAd) {
		this.isNeedShowJumpAd = isNeedShowJumpAd;
	}

	public int getImageAdDisplayTime() {
		return imageAdDisplayTime;
	}

	public void setImageAdDisplayTime(int imageAdDisplayTime) {
		this.imageAdDisplayTime = imageAdDisplayTime;
	}

	public void setOtherProcessPlay(boolean isOtherProcessPlay) {
		this.isOtherProcessPlay = isOtherProcessPlay;
	}

	public boolean isOtherProcessPlay() {
		return isOtherProcessPlay;
	}

	public void setEnableFavor(boolean enable) {
		this.isEnableFavor = enable;
	}

	public boolean isEnableFavor() {
		return isEnableFavor;
	}

    public void setAutoPlayNextOnComplete(boolean flag) {
        autoPlayNextOnComplete = flag;
    }

    public boolean isAutoPlayNextOnComplete() {
        return autoPlayNextOnComplete;
    }

	/**
	 * Maps so_name to so_url. It is null until initJson first runs, and each call that parses
	 * replaces it wholesale.
	 */
	public HashMap<String,String> mHasMap;

	/**
	 * Expects {"os_array":[{"so_name":...,"so_url":...}, ...]}. The map is replaced once parsing
	 * succeeds. A response that fails to parse leaves the previous map in place.
	 */
	public void initJson(String response){
		// Entries go into a fresh local map, so a parse that throws midway does not alter the map
		// that readers already hold.
		HashMap<String,String> map = new HashMap<String,String>();
		try{
			JSONObject mJsonObject = new JSONObject(response);
			// getJSONArray throws JSONException when os_array is missing or is not an array, which
			// sends control to the catch below with an empty local map.
			JSONArray mJsonArray = mJsonObject.getJSONArray("os_array");
			if(mJsonArray!=null){
				for(int i=0;i<mJsonArray.length();i++){
					// getJSONObject throws if element i is not an object. That ends the loop, and
					// entries from earlier elements stay only in the local map.
					JSONObject mJson = mJsonArray.getJSONObject(i);
					if(mJson!=null){
						// optString yields an empty string when either key is missing, so that
						// element is skipped and later elements are still read.
						String so_name = mJson.optString("so_name");
						String so_url = mJson.optString("so_url");

						if(!StringUtils.isEmpty(so_name) && !StringUtils.isEmpty(so_url)){
							 // A repeated so_name overwrites the earlier entry, so the last URL
							 // listed wins. For example, two elements named a with urls u1 and
							 // then u2 leave a mapped to u2.
							 map.put(so_name, so_url);
						}
					}
				}
			}
			mHasMap = map;
		}catch(JSONException e){
			e.printStackTrace();
			// If the first call fails, the local map is installed anyway so mHasMap is no longer
			// null. That map may be empty or may hold the entries read before the failing element.
			if(mHasMap==null){
				mHasMap = map;
			}
		}
	}
	/**
	 * Creates the instance in its static initializer when the class is first used. The field is
	 * package-visible and not final, so code in this package can replace it.
	 */
	static class SinglerHolder{
		static PlayerStrategy instance;
		static{
			instance = new PlayerStrategy();
		}
	}
}
