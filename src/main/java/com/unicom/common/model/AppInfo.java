/*
 * Keeps the app's persisted user and update state in one shared-preferences file: version,
 * auto-connect flags, notice contents, update keys, privilege data and one-time tip flags. The
 * constructor reads each value once into a field. Getters return those fields, and setters write
 * the preference and the field together. Values are never reloaded, so a change made through
 * another instance or directly in the file is seen only by a newly built AppInfo. A few setters
 * turn null into an empty string or ignore empty input, as noted on each.
 */
package com.unicom.common.model;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.common.utils.SharedPreferencesUtils;

public class AppInfo {

	/**
	 * Backing store for all fields. The key used in the constructor and in the matching setter
	 * must be the same string, otherwise a saved value is not read back.
	 */
	private SharedPreferencesUtils preferences ;
	private String version;
	private int versionNum;
	private boolean wifiAutoLink;
	private boolean networkAutoLink;
	private boolean receiveNotice;
	private String countId;
	private boolean updateInstallInfo;
	private boolean showNotice;
	private boolean forceUpdate;
	private String noticeTitle  ;
	private String noticeContent;
	private String noticeImage;
	/**
	 * These initial values are always overwritten in the constructor, so the stored value or the
	 * constructor's default is what callers see.
	 */
	private String movieUpdateKey = "";
	private String menuUpdateKey = "";

	private String programUpdateKey = "";
	private String liveUpdateKey="";
	//首页专题下的收藏只是第一次手势删除
	private String collectionDeleteFirst= "1";
	//个人中心播放记录只是第一次手势删除
	private String playRecordDeleteFirst="1";

	private String privilegeId;
	private String privilegeName;
	private String privilegeIcon;
	private boolean showOrderList;
	private boolean showRecommendTips;
	private boolean showColumnTips;
	private long lastUploadTime;
	private  boolean guangdongFreeFlowTips;
	private boolean installShouTing;

	private  boolean redPack;

	private boolean openVipSkin;//是否开启皮肤

	private String userPrivilege="";

	private String productNotice;

	private String lastEpgUrl;

	private String channelName;

	private String appTextNotice;
	private boolean portDiscoverTips;
	private boolean portIndexTips;
	private boolean portPersonalTips;
	private boolean landscapePersonalTips;
	private boolean landscapeIndexTips;
	private String appType;

	private boolean defaultColumnStyle;

	private boolean  canShowPendant;

	private boolean showPendantTips;

	private boolean pendantType;

	/**
	 * Menu update key, stored under menu_update_key; like the other key setters, it writes the
	 * preference first and then the field.
	 */
	public String getUpdateMenuKey() {
		return menuUpdateKey;
	}

	public void setUpdateMenuKey(String updateMenuKey) {
		this.preferences.put("menu_update_key", updateMenuKey);
		this.menuUpdateKey= updateMenuKey;
	}

	public AppInfo(Context context) {

		// Each get passes a default whose type matches the cast, such as 0 for the int version
		// code and 0L for the long upload time; the casts assume get returns the default's type.
		preferences = new SharedPreferencesUtils(context, "wo_app_info");
		this.version = (String) preferences.get("version", "");
		this.versionNum = (int) preferences.get("version_code", 0);
		this.wifiAutoLink = (boolean) preferences.get("auto_link", false);
		this.networkAutoLink =(boolean) preferences.get("network_auto_link", false);
		// Most flags default to false, but receive notice, the order list, the column style and
		// the three pendant flags default to true when nothing is stored.
		this.receiveNotice =(boolean) preferences.get("receive_notice", true);
		this.countId = (String) preferences.get("count_id", "");
		this.updateInstallInfo = (boolean) preferences.get("is_update_install_info", false);
		this.showNotice = (boolean) preferences.get("is_show_notice", false);
		this.forceUpdate = (boolean) preferences.get("is_force_update", false);
		this.noticeTitle = (String) preferences.get("notice_title", "");
		this.noticeContent = (String) preferences.get("notice_content", "");
		this.noticeImage = (String) preferences.get("notice_img", "");
		this.showOrderList=(boolean)preferences.get("index_order",true);
		this.showRecommendTips=(boolean)preferences.get("show_recommend_tips",false);
		this.showColumnTips=(boolean)preferences.get("show_column_tips",false);
		this.movieUpdateKey=(String)preferences.get("movie_update_key","");
		this.menuUpdateKey=(String)preferences.get("menu_update_key","");
		this.programUpdateKey=(String)preferences.get("program_update_key","");
		liveUpdateKey=(String)preferences.get("live_update_key","");
		// Both delete-first markers default to the string "1" when absent.
		this.collectionDeleteFirst=(String)preferences.get("collection_delete_first","1");
		playRecordDeleteFirst=(String)preferences.get("play_record_delete_first","1");
		// The 0L default keeps the boxed value a Long, so the long cast works on a fresh install.
		lastUploadTime=(long)preferences.get("last_upload_time",0L);
		guangdongFreeFlowTips=(boolean)preferences.get("guangdong_free_flow_tips",false);
		installShouTing=(boolean)preferences.get("is_install_shou_ting",false);
		redPack=(boolean)preferences.get("is_show_redpacket",false);

		openVipSkin=(boolean)preferences.get("is_show_vip_skin",false);

		privilegeId=(String)preferences.get("privilege_id","");

		privilegeName=(String)preferences.get("privilege_name","");

		privilegeIcon=(String)preferences.get("privilege_icon","");

		userPrivilege=(String)preferences.get("user_privilege","");

		productNotice=(String)preferences.get("product_notice","");

		lastEpgUrl=(String)preferences.get("last_epg_url","");

		channelName=(String)preferences.get("app_channel","");

		appTextNotice=(String)preferences.get("app_texts","");

		portDiscoverTips=(boolean)preferences.get("port_discover_tips",false);
		portIndexTips=(boolean)preferences.get("port_index_tips",false);
		portPersonalTips  =(boolean)preferences.get("port_personal_tips",false);

		landscapePersonalTips=(boolean)preferences.get("landscape_personal_tips",false);
		landscapeIndexTips=(boolean)preferences.get("landscape_index_tips",false);
		appType=(String)preferences.get("app_type","");

		defaultColumnStyle=(boolean)preferences.get("column_default_style",true);
		canShowPendant=(boolean)preferences.get("show_red_packet_pendant",true);

		showPendantTips=(boolean)preferences.get("show_red_packet_pendant_tips",true);
		pendantType=(boolean)preferences.get("red_packet_pendant_type",true);
	}

	public String getVersion() {
		return this.version;
	}

	/**
	 * A null argument is kept as an empty string, both in memory and in storage.
	 */
	public void setVersion(String version) {
		if (version == null) {
			version = "";
		}
		this.version = version;
		preferences.put("version", version);
	}

	public int getVersionNum() {
		return this.versionNum;
	}

	/**
	 * Stored under version_code, which the constructor reads with a default of 0.
	 */
	public void setVersionNum(int versionNum) {
		this.versionNum = versionNum;
		preferences.put("version_code", versionNum);
	}

	public boolean isWiFiAutoLink() {
		return this.wifiAutoLink;
	}

	public void setIsWiFiAutoLink(boolean isWiFiAutoLink) {
		this.wifiAutoLink = isWiFiAutoLink;
		preferences.put("auto_link", isWiFiAutoLink);
	}

	public boolean isNetworkAutoLink() {
		return this.networkAutoLink;
	}

	public void setNetworkAutoLink(boolean isNetworkAutoLink) {
		this.networkAutoLink = isNetworkAutoLink;
		preferences.put("network_auto_link", isNetworkAutoLink);
	}

	public boolean isReceiveNotice() {
		return this.receiveNotice;
	}

	public void setIsReceiveNotice(boolean isReceiveNotice) {
		this.receiveNotice = isReceiveNotice;
		preferences.put("receive_notice", isReceiveNotice);
	}

	public String getCountId() {
		// A literal "null" string is replaced by an empty string in the field only; the preference
		// keeps its old text until setCountId runs.
		if("null".equals(countId)){
			countId = "";
		}
		return this.countId;
	}

	public void setCountId(String countId) {
		// Null is saved as an empty string, matching the constructor's default for a missing key.
		if (countId == null) {
			countId = "";
		}
		this.countId = countId;
		preferences.put("count_id", countId);
	}


	public boolean isUpdateInstallInfo() {
		return this.updateInstallInfo;
	}

	public void setUpdateInstallInfo(boolean isUpdateInstallInfo) {
		this.updateInstallInfo = isUpdateInstallInfo;
		preferences.put("is_update_install_info", isUpdateInstallInfo);
	}

	public boolean isShowNotice() {
		return this.showNotice;
	}

	public void setIsShowNotice(boolean isShowNotice) {
		this.showNotice = isShowNotice;
		preferences.put("is_show_notice", isShowNotice);
	}

	public boolean isForceUpdate() {
		return this.forceUpdate;
	}

	public void setIsForceUpdate(boolean isForceUpdate) {
		this.forceUpdate = isForceUpdate;
		preferences.put("is_force_update", isForceUpdate);
	}

	public String getNoticeTitle() {
		return this.noticeTitle;
	}

	/**
	 * Unlike setVersion and setCountId, the notice setters pass null through unchanged to the
	 * field and the preference.
	 */
	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
		preferences.put("notice_title", noticeTitle);
	}

	public String getNoticeContent() {
		return this.noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
		preferences.put("notice_content", noticeContent);
	}

	public String getNoticeImage() {
		return this.noticeImage;
	}

	/**
	 * Saved under notice_img, a key name that differs from the field name.
	 */
	public void setNoticeImage(String NoticeImage) {
		this.noticeImage = NoticeImage;
		preferences.put("notice_img", NoticeImage);
	}

	public String getUpdateMovieKey() {
		return this.movieUpdateKey;
	}

	public void setUpdateMovieKey(String movieUpdateKey) {
		this.preferences.put("movie_update_key", movieUpdateKey);
		this.movieUpdateKey= movieUpdateKey;
	}

	/**
	 * 个人中心播放记录只是第一次手势删除
	 * @return
	 */
	public String getPlayRecordDeleteFirst() {
		return playRecordDeleteFirst;
	}

	/**
	 * 个人中心播放记录只是第一次手势删除
	 */
	public void setPlayRecordDeleteFirst(String playRecordDeleteFirst) {
		this.preferences.put("play_record_delete_first", playRecordDeleteFirst);
		this.playRecordDeleteFirst= playRecordDeleteFirst;
	}

	/**
	 * 首页收藏只是第一次手势删除
	 * @return
	 */
	public String getCollectionDeleteGestureFirst() {
		return collectionDeleteFirst;
	}

	/**
	 * 首页收藏只是第一次手势删除
	 */
	public void setCollectionDeleteGestureFirst(String collectionDeleteFirst) {
		this.preferences.put("collection_delete_first", collectionDeleteFirst);
		this.collectionDeleteFirst= collectionDeleteFirst;
	}



	/**
	 * 是否显示订购列表
	 */
	public boolean isShowOrderList() {
		return this.showOrderList;
	}

	/**
	 * 是否显示订购列表
	 */
	public void setShowOrderList(boolean isShowOrderList) {
		// Stored under index_order, which does not follow the field name, so the constructor must
		// read the same key.
		this.preferences.put("index_order", isShowOrderList);
		this.showOrderList= isShowOrderList;
	}

	public boolean isShowRecommendTips() {
		return showRecommendTips;
	}

	public void setShowRecommendTips(boolean showRecommendTips) {
		this.preferences.put("show_recommend_tips", showRecommendTips);
		this.showRecommendTips= showRecommendTips;
	}

	public boolean isShowColumnTips() {
		return showColumnTips;
	}

	public void setShowColumnTips(boolean showColumnTips) {
		this.preferences.put("show_column_tips", showColumnTips);
		this.showColumnTips= showColumnTips;
	}

	public long getLastUploadTime(){
		return lastUploadTime;
	}

	/**
	 * Any number the caller passes is saved as a long; the constructor falls back to 0 when
	 * nothing is stored.
	 */
	public void setLastUploadTime(long time){
		this.preferences.put("last_upload_time", time);
		this.lastUploadTime= time;
	}

	public boolean isGuangdongFreeFlowTips(){
		return this.guangdongFreeFlowTips;
	}

	public void setGuangdongFreeFlowTips(boolean guangdongFreeFlowTips){
		this.preferences.put("guangdong_free_flow_tips", guangdongFreeFlowTips);
		this.guangdongFreeFlowTips= guangdongFreeFlowTips;
	}
	/*守听*/
	public boolean isInstallShouTing() {
		return this.installShouTing;
	}

	public void setInstallShouTing(boolean installShouTing) {
		this.preferences.put("is_install_shou_ting", installShouTing);
		this.installShouTing= installShouTing;
	}

	/*红包*/
	public boolean isRedPack(){
		return  redPack;
	}

	public void setRedPack(boolean redPackage){
		// Saved under is_show_redpacket, a key that must match the one read in the constructor.
		this.preferences.put("is_show_redpacket", redPackage);
		this.redPack= redPackage;
	}

	public String getUpdateLiveInfoKey() {
		return this.liveUpdateKey;
	}

	public void setUpdateLiveInfoKey(String liveUpdateKey) {
		this.preferences.put("live_update_key", liveUpdateKey);
		this.liveUpdateKey= liveUpdateKey;
	}

	public String getUpdateProgramKey() {
		return this.programUpdateKey;
	}

	public void setUpdateProgramKey(String programUpdateKey) {
		this.preferences.put("program_update_key", programUpdateKey);
		this.programUpdateKey= programUpdateKey;
	}

	public boolean isOpenVipSkin(){
		return openVipSkin;
	}

	public void setOpenVipSkin(boolean openVipSkin){
		// Saved under is_show_vip_skin, so the key and field names differ here too.
		this.preferences.put("is_show_vip_skin", openVipSkin);
		this.openVipSkin= openVipSkin;
	}

	public String getUpdatePrivilegeIcon() {
		return this.privilegeIcon;
	}

	/**
	 * The privilege setters write privilege_icon, privilege_name and privilege_id; the constructor
	 * reads each with an empty default.
	 */
	public void setUpdatePrivilegeIcon(String icon) {
		this.preferences.put("privilege_icon", icon);
		this.privilegeIcon= icon;
	}

	public String getUpdatePrivilegeName() {
		return this.privilegeName;
	}

	public void setUpdatePrivilegeName(String name) {
		this.preferences.put("privilege_name", name);
		this.privilegeName= name;
	}

	public String getUpdatePrivilegeId() {
		return this.privilegeId;
	}

	public void setUpdatePrivilegeId(String id) {
		this.preferences.put("privilege_id", id);
		this.privilegeId= id;
	}

	public String getUpdatePrivilege() {
		return this.userPrivilege;
	}

	/**
	 * Stored under user_privilege; the field starts as "" and is then replaced by the stored value
	 * or the same empty default.
	 */
	public void setUpdatePrivilege(String privilege) {
		this.preferences.put("user_privilege", privilege);
		this.userPrivilege= privilege;
	}

	public String getUpdateProductNotice() {
		return this.productNotice;
	}

	public void setUpdateProductNotice(String notice) {
		this.preferences.put("product_notice", notice);
		this.productNotice = notice;
	}

	public String getLastEPGIP() {
		return lastEpgUrl;
	}

	/**
	 * Empty or null input is ignored, so the last non-empty address stays in memory and in
	 * storage, and this class offers no way to clear it.
	 */
	public void setLastEPGIP(String lastEpgUrl) {
		if(!TextUtils.isEmpty(lastEpgUrl)){
			this.preferences.put("last_epg_url", lastEpgUrl);
			this.lastEpgUrl= lastEpgUrl;
		}
	}

	public String getChannelName() {
		return channelName;
	}

	/**
	 * Same rule as setLastEPGIP: an empty or null channel name leaves both the field and the
	 * app_channel preference unchanged.
	 */
	public void setChannelName(String channelName) {
		if(!TextUtils.isEmpty(channelName)){
			this.preferences.put("app_channel", channelName);
			this.channelName= channelName;
		}
	}

	public String getUpdateAppTextNotice() {
		return appTextNotice;
	}

	/**
	 * Stored under app_texts as a plain string; this class does not parse or check it.
	 */
	public void setUpdateAppTextNotice(String appTextNotice) {
		this.preferences.put("app_texts", appTextNotice);
		this.appTextNotice= appTextNotice;
	}

	/**
	 * Several tip getters use a get prefix rather than is, but like the others they only return
	 * the field loaded at construction.
	 */
	public boolean getPortDiscoverTips(){
		return  portDiscoverTips;
	}

	public void setPortDiscoverTips(boolean portDiscoverTips){
		this.preferences.put("port_discover_tips", portDiscoverTips);
		this.portDiscoverTips=portDiscoverTips;
	}

	public boolean isPortIndexTips() {
		return portIndexTips;
	}

	public void setPortIndexTips(boolean portIndexTips) {
		this.preferences.put("port_index_tips", portIndexTips);
		this.portIndexTips = portIndexTips;
	}

	public boolean getPortPersonalTips(){
		return  portPersonalTips;
	}

	public void setPortPersonalTips(boolean portPersonalTips){
		this.preferences.put("port_personal_tips", portPersonalTips);
		this.portPersonalTips=portPersonalTips;
	}
	public boolean getLandscapePersonalTips(){
		return landscapePersonalTips;
	}
	/**
	 * Stored under landscape_personal_tips; the constructor defaults it to false.
	 */
	public void setLandscapePersonalTips(boolean landscapePersonalTips){
		this.preferences.put("landscape_personal_tips",landscapePersonalTips);
			this.landscapePersonalTips=landscapePersonalTips;
	}

	public String  getAppType(){
		return this.appType;
	}
	/**
	 * No null handling here: a null appType is passed to the preference helper and the field as it
	 * is.
	 */
	public void setAppType(String appType){
		this.preferences.put("app_type", appType);
		this.appType=appType;
	}

	public boolean isDefaultColumnStyle() {
		return defaultColumnStyle;
	}

	/**
	 * Stored under column_default_style, which defaults to true in the constructor, unlike most
	 * flags here.
	 */
	public void setDefaultColumnStyle(boolean defaultColumnStyle) {
		this.preferences.put("column_default_style", defaultColumnStyle);
		this.defaultColumnStyle= defaultColumnStyle;
	}

	public boolean isLandscapeIndexTips() {
		return landscapeIndexTips;
	}

	public void setLandscapeIndexTips(boolean landscapeIndexTips) {
		this.preferences.put("landscape_index_tips", landscapeIndexTips);
		this.landscapeIndexTips = landscapeIndexTips;
	}

	public boolean isCanShowPendant() {
		return canShowPendant;
	}

	public void setCanShowPendant(boolean canShowPendant) {
		// The three pendant flags use preference keys beginning with show_red_packet or
		// red_packet, unlike their field names, and all three default to true.
		this.preferences.put("show_red_packet_pendant", canShowPendant);
		this.canShowPendant = canShowPendant;
	}

	public boolean isPendantType() {
		return pendantType;
	}

	public void setPendantType(boolean pendantType) {
		this.preferences.put("red_packet_pendant_type", pendantType);
		this.pendantType=pendantType;
	}

	public boolean isShowPendantTips() {
		return showPendantTips;
	}

	public void setShowPendantTips(boolean showPendantTips) {
		// Stored under show_red_packet_pendant_tips; as with every setter, the in-memory field
		// changes only after the preference write call returns.
		this.preferences.put("show_red_packet_pendant_tips", showPendantTips);
		this.showPendantTips = showPendantTips;
	}

}
