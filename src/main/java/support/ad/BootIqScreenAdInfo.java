/*
 * Holds one boot-screen ad and answers display questions from its creative map: render type,
 * skippability, start time, duration, interactive style and the material URL. Plain fields are
 * filled through setters. Most derived values are read from creativeObject on each call, so
 * replacing that map changes them. The save file name is the exception: it is derived once from
 * the material URL and then kept.
 */
package support.ad;

import common.utils.tool.Utils;

import java.util.HashMap;
import java.util.Map;

public class BootIqScreenAdInfo extends BaseIqAdInfo {


	private String tunnelData;//上报点击数据用的透传数据
	private String clickThroughType;//点击界面的类型
	private String clickThroughUrl;//点击界面的地址
	private long offsetInTimeline;//插片的时间
	private int slotId;//广告位id
	private int adId;//广告id
	private Map<String,Object> creativeObject;//推荐位下返回的广告内容
	private boolean isShow=false;//当前广告是否展示过

	
	private String detailPageUrl;//点击查看详情时的跳转界面
	private String preAdTime;//前贴广告的剩余时间


	public long getOffsetInTimeline() {
		return offsetInTimeline;
	}

	public void setOffsetInTimeline(long offsetInTimeline) {
		this.offsetInTimeline = offsetInTimeline;
	}

	public boolean isVideo(){
		// The render type comes from the creative's renderType entry, and a null map yields an
		// empty string, so isVideo, isImage and isHtml all return false.
		return "video".equals(getRenderType());
	}
	public boolean isImage(){
		return "image".equals(getRenderType());
	}
	public boolean isHtml(){
		return "html".equals(getRenderType());
	}

	/**
	 * 获取点击界面的类型
	 * @return
	 */
	public String getClickThroughType() {
		return clickThroughType;
	}

	public void setClickThroughType(String clickThroughType) {
		this.clickThroughType = clickThroughType;
	}

	/**
	 * 获取点击界面的地址
	 * @return
	 */
	public String getClickThroughUrl() {
		return clickThroughUrl;
	}

	public void setClickThroughUrl(String clickThroughUrl) {
		this.clickThroughUrl = clickThroughUrl;
	}

	/**
	 * 获取创意中的素材地址（portraitUrl）
	 * @return
	 */
	public String getLandScapeUrl() {
		// A missing portraitUrl key is concatenated into the text "null", not an empty string;
		// only a null creative map returns empty. The same value serves as the download URL and as
		// the identity in isSameAd.
		if(creativeObject!=null){
			return "" + creativeObject.get("portraitUrl");
		}
		return "";
	}


	public void setTunnelData(String tunnelData) {
		this.tunnelData = tunnelData;
	}

	public String getTunnelData() {
		return tunnelData;
	}

	/**
	 * 是否允许跳过
	 * @return
	 */
	public boolean isSkippable() {
		if(creativeObject!=null){
			// Only the exact text "false" disables skipping; a missing key, any other value or a
			// null map all allow it.
			return !"false".equals(""+creativeObject.get("isSkippable"));
		}
		return true;
	}

	/**
	 * 视频的起始时间
	 * @return
	 */
	public long getStartTime() {
		if(creativeObject!=null){
			try {
				// Any value that does not parse as a long, including a missing key, falls back to
				// 0, as does a null map.
				return Long.parseLong(""+creativeObject.get("startTime"));
			}catch (Exception e){
				return 0;
			}
		}
		return 0;
	}
	
	/**
	 * 通过素材地址判断是否为同一个广告
	 * 
	 * */
	public boolean isSameAd(BootIqScreenAdInfo newBootScreenAdInfo){
		// Two ads match when their material URLs are equal as strings; a null argument never
		// matches.
		if(newBootScreenAdInfo==null){
			return false;
		}
		String landScapeUrl=getLandScapeUrl();
		String newLandScapeUrl=newBootScreenAdInfo.getLandScapeUrl();
		return (landScapeUrl!=null) && (landScapeUrl.equals(newLandScapeUrl));

	}


	/**
	 * Cached name; once non-empty it is returned as-is even if the creative map changes later.
	 */
	private String fileName;
	/**
	 * 获取UrlName
	 * */
	public String getSaveFileName(){
		//当字段为空的时候，自动生成一窜文件名称
		if(Utils.isEmptyOrNull(fileName)) {
			String landScapeUrl = getLandScapeUrl();
			String fileNameTemp = "";
			if (!Utils.isEmptyOrNull(landScapeUrl)) {
				// Keeps the text after the last slash and cuts any query string, so a/b/c.mp4?v=2
				// yields c.mp4; an empty URL stores an empty name, which is recomputed on the next
				// call.
				String urlName = landScapeUrl.substring(landScapeUrl.lastIndexOf("/") + 1);
				if(urlName.contains("?")){
					int index=urlName.indexOf("?");
					if(index!=-1){
						fileNameTemp=urlName.substring(0,index);
					}
				}else{
					fileNameTemp=urlName;
				}
			}
			fileName=fileNameTemp;
		}
		return fileName;
	}

	public String getDownloadUrl() {
		return getLandScapeUrl();
	}

	public int getSlotId() {
		return slotId;
	}

	public void setSlotId(int slotId) {
		this.slotId = slotId;
	}

	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public Map<String, Object> getCreativeObject() {
		return creativeObject;
	}

	public void setCreativeObject(Map<String, Object> creativeObject) {
		this.creativeObject = creativeObject;
	}
	/**
	 * Copies the string entries into a new map that replaces the creative map; a null or empty
	 * argument leaves the current map untouched.
	 */
	public void setCreativeString(Map<String, String> creativeString) {
		Map<String,Object> creativeObject=new HashMap<>();
		if(creativeString!=null&&!creativeString.isEmpty()){
			for (String key : creativeString.keySet()){
				creativeObject.put(key,creativeString.get(key));
			}
			this.creativeObject=creativeObject;
		}
	}

	@Override
	public String toString() {
		return "BootIqScreenAdInfo{" +
				"offsetInTimeline=" + offsetInTimeline +
				", slotId=" + slotId +
				", adId=" + adId +
				", creativeObject=" + creativeObject +
				", isShow=" + isShow +
				", preAdTime='" + preAdTime + '\'' +
				'}';
	}

	private String getRenderType(){
		if(creativeObject!=null){
			return "" + creativeObject.get("renderType");
		}
		return "";
	}
	public int getDuration(){
		if(creativeObject!=null){
			Object time=creativeObject.get("duration");
			if(time instanceof String) {
				// A String duration is parsed, so "8" gives 8, and non-numeric text throws
				// NumberFormatException; an Integer is unboxed; a null map, a missing key or any
				// other type gives 5.
				return Integer.parseInt((String) time);
			}else if(time instanceof Integer){
				return (int)time;
			}
		}
		return 5;
	}

	/**
	 * 和拉取广告接口创意中 interactive_style 参数含义相同
	 * @return
	 */
	public String getInteractiveStyle(){
		if(creativeObject!=null){
			// Defaults to "1" only when the map is null; a missing key yields the text "null".
			return "" + creativeObject.get("interactiveStyle");
		}
		return "1";
	}

	public String getDetailPageUrl() {
		return detailPageUrl;
	}

	public void setDetailPageUrl(String detailPageUrl) {
		this.detailPageUrl = detailPageUrl;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean show) {
		isShow = show;
	}

	public String getPreAdTime() {
		return preAdTime;
	}

	public void setPreAdTime(String preAdTime) {
		this.preAdTime = preAdTime;
	}
}
