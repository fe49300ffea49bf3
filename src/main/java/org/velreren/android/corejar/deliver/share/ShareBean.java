/*
 * Holds one share request as a Parcelable and carries it between components or processes: the
 * shared content, per-platform title and text overrides, statistics fields, dialog settings and
 * image bytes. A caller fills it through the setters, registers callbacks, and sends it on; the
 * receiving side rebuilds it through CREATOR and the Parcel constructor. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, after the ModuleBean part. The
 * four listeners, context and playerHandler are never written to the Parcel. A rebuilt copy
 * therefore has them null and needs fresh values on that side.
 */
package org.velreren.android.corejar.deliver.share;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.video.module.icommunication.ModuleBean;

/**
 * 分享参数，可通过Parcel跨进程传递。
 */

public class ShareBean extends ModuleBean implements Parcelable {
	@Override
	public int describeContents() {
		// Zero means none of the written fields are flagged as file descriptors.
		return 0;
	}

	/**
	 * Platform identifiers are plain strings, so code that compares them against platform or
	 * passes them to the listeners must use equals, not ==. PLATFORM_NONE gives the "none" value.
	 */
	public final static String PLATFORM_NONE = "none";
	public final static String WX = "wechat";
	public final static String WXPYQ = "wechatpyq";
	public final static String QQ = "qq";
	public final static String LINE = "line";
	public final static String QZONE = "qqsp";
	public final static String COPYLIKE = "link";
	public final static String WB = "xlwb";
	public final static String ZFB = "zfb";
	public final static String FB = "fb";
	public final static String PAOPAO = "paopao";

	/**
	 * The three result codes run from 1 to 3, so a result of 0 matches none of them.
	 */
	public final static int SUCCESS = 1;//分享成功
	public final static int FAILED = 2;//分享失败
	public final static int CANCEL = 3;//分享取消

	/**
	 * The callback fields below are held only in memory and never parceled, so they reach no other
	 * process.
	 */
	private IOnDismissListener dismissListener;
	private IOnShareItemClickListener shareItemClickListener;
	private IonShareResultListener shareResultListener;
	private IOnSingleWebviewDismissListener singleWebviewDismissListener;
	/**
	 * Like playerHandler below, this is a public field that writeToParcel skips, so a copy built
	 * from a Parcel has it null.
	 */
	public Context context;

	public Handler playerHandler;

	public IonShareResultListener getShareResultListener() {
		return shareResultListener;
	}

	public void setShareResultListener(IonShareResultListener shareResultListener) {
		this.shareResultListener = shareResultListener;
	}

	/**
	 * 分享面板关闭监听
	 */
	public interface IOnDismissListener {
		void onDismiss();
	}

	public interface IonShareResultListener {
		void onShareResult(int result, String platform, String message);
	}

	public interface IOnSingleWebviewDismissListener {
		void onSingleWebviewDismiss();
	}

	/**
	 * 分享选项点击事件
	 */
	public interface IOnShareItemClickListener {
		void onShareItemClick(String platform);
	}

	/**
	 * Fields that start as "" stay "" across a parcel round trip, and fields left null come back
	 * null, because writeString and readString keep null.
	 */
	private int channelType;
	private String title = "";
	private String url = "";
	private String bitmapUrl = "";
	private String des = "";
	private int shareType;
	private String paopaoFeedShareData = "";
	private String paopaoJson = "";
	private int videoShareWithFeed = 0;
	private int newsWithPosition = 0;
	/**
	 * The field initializer looks up the drawable by name each time an instance is built,
	 * including in the Parcel constructor. In that constructor the value read from the Parcel then
	 * replaces it.
	 */
	private int defaultPicRsID = ResourcesTool.getResourceIdForDrawable("share_df_logo");
	private String platform;
	private String from;
	private String stat1 = "";
	private String section1 = "";
	private String section2 = "";
	private String section3 = "";
	private String referrer = "";
	private String rpage;
	private String shrtgt;
	private String shrtp;
	private String bstp;
	private String block;
	private int liveFlag;
	private int playCount;
	private String ctype = "";
	private String trackType = "";
	private String tvfcs = "";
	private String tvid = "";
	private boolean isLandscape = false;

	private String loacation;
	private String weiboText;
	private String videoViews;
	private String displayName;
	private String wxTitle;
	private String wxText;
	private String wxFriendTitle;
	private String wxFriendText;
	private String wbTitle;
	private String wbText;
	private String qqTitle;
	private String qqText;
	private String zoneTitle;
	private String zoneText;
	private String aliTitle;
	private String aliText;
	private String referrerExtra;
	private String exJson;
	private String rseat;
	private String promoUnit;
	private String shareC1;
	private String shareLocation;

	private boolean isFromSharePanelActivity = false;

	private boolean isFromPlayerVideo = false;

	private byte[] thumbDatas;
	private byte[] imageDatas;

	/**
	 * Starts as an empty list and is never replaced, so setters and the Parcel constructor fill
	 * this same instance.
	 */
	private List<String> customizedSharedItems = new ArrayList<>();

	private boolean isShowPaopao = false;

	private int position;
	private String dialogTitle;
	private String dialogInnerImgUrl;

	/**
	 * Defaults to true; unlike the other booleans it starts set, and it crosses the Parcel as 1 or
	 * 0.
	 */
	private boolean isShowSuccessResultToast = true;
	private Bundle dialogBundle;
	/**大数据统计数据**/
	private Bundle statisticsBundle;

	/**
	 * mAction comes from ModuleBean. When the value has no bits at or above bit 22, the module
	 * bits 0x1800000 are ORed in. Otherwise the value is kept as given. For example, 100 has no
	 * high bits and becomes 100 | 0x1800000 = 25165924, while 0x1800064 already has them and is
	 * kept.
	 */
	public ShareBean(int mAction) {
		if (checkHasModule(mAction)) {
			this.mAction = mAction;
		} else {
			// 未带模块标识时补上分享模块的标识
			this.mAction = mAction | 0x1800000;
		}
	}

	public ShareBean() {
		// The default action 100 has no module bits, so it goes through the OR branch and ends up
		// as 25165924.
		this(100);
	}

	private boolean checkHasModule(int mAction) {
		// ~0x3fffff keeps only bits 22 to 31. The test is realsult > 0, so a value whose bit 31 is
		// set gives a negative result and returns false, just like a value with no high bits.
		int realsult = (~0x3fffff) & mAction;
		if (realsult > 0) {
			return true;
		}
		return false;
	}

	public List<String> getCustomizedSharedItems() {
		// Returns the live list rather than a copy, so changes made by the caller go straight into
		// this bean and into what gets parceled.
		return customizedSharedItems;
	}

	public void setCustomizedSharedItems(String... customizedSharedItems) {
		// Appends to what is already there instead of replacing it, so calling this twice keeps
		// both sets, duplicates included. Passing a null array throws from Arrays.asList.
		this.customizedSharedItems.addAll(Arrays.asList(customizedSharedItems));
	}

	public ShareBean(Parcel in) {
		// ModuleBean reads its own fields first, matching super.writeToParcel running first in
		// writeToParcel. Each read below must follow the write order exactly. Skipping or
		// reordering one read shifts every later value into the wrong field.
		super(in);
		this.channelType = in.readInt();
		this.title = in.readString();
		this.url = in.readString();
		this.bitmapUrl = in.readString();
		this.des = in.readString();
		this.shareType = in.readInt();
		this.paopaoFeedShareData = in.readString();
		this.paopaoJson = in.readString();
		this.videoShareWithFeed = in.readInt();
		this.platform = in.readString();
		this.from = in.readString();
		this.defaultPicRsID = in.readInt();
		this.stat1 = in.readString();
		this.section1 = in.readString();
		this.section2 = in.readString();
		this.section3 = in.readString();
		this.referrer = in.readString();
		this.liveFlag = in.readInt();
		this.playCount = in.readInt();
		this.ctype = in.readString();
		this.trackType = in.readString();
		this.tvfcs = in.readString();
		this.tvid = in.readString();
		// Booleans travel as ints; only 1 reads back as true, which matches the 1 or 0 that
		// writeToParcel writes.
		this.isLandscape = in.readInt() == 1;
		this.loacation = in.readString();
		this.weiboText = in.readString();
		this.videoViews = in.readString();
		this.displayName = in.readString();
		this.rseat = in.readString();
		this.promoUnit = in.readString();
		this.shareC1 = in.readString();
		this.shareLocation = in.readString();
		this.rpage = in.readString();
		this.shrtgt = in.readString();
		this.shrtp = in.readString();
		this.wxTitle = in.readString();
		this.wxText = in.readString();
		this.wxFriendTitle = in.readString();
		this.wxFriendText = in.readString();
		this.wbTitle = in.readString();
		this.wbText = in.readString();
		this.qqTitle = in.readString();
		this.qqText = in.readString();
		this.zoneTitle = in.readString();
		this.zoneText = in.readString();
		this.aliTitle = in.readString();
		this.aliText = in.readString();
		this.referrerExtra = in.readString();
		this.isFromSharePanelActivity = in.readInt() == 1;
		this.exJson = in.readString();
		this.isShowPaopao = in.readInt() == 1;
		// Reads into the list the field initializer already created, so any items arrive in that
		// same list object.
		in.readStringList(customizedSharedItems);
		this.isFromPlayerVideo = in.readInt() == 1;
		this.position = in.readInt();
		this.newsWithPosition = in.readInt();
		// createByteArray gives a new array, or null when writeByteArray was given null, so both
		// image fields may be null after the round trip.
		this.thumbDatas = in.createByteArray();
		this.imageDatas = in.createByteArray();
		this.dialogTitle = in.readString();
		this.dialogInnerImgUrl = in.readString();
		this.isShowSuccessResultToast = in.readInt() == 1;
		this.bstp = in.readString();
		// The class's own ClassLoader is passed so that Parcelable values inside the Bundles can
		// be resolved when they are read.
		this.dialogBundle = in.readBundle(getClass().getClassLoader());
		this.statisticsBundle = in.readBundle(getClass().getClassLoader());
		this.block = in.readString();
	}

	public void setOnDismissListener(IOnDismissListener listener) {
		// This setter is named setOnDismissListener but the getter is getDismissListener; both
		// work on the same field.
		dismissListener = listener;
	}

	public IOnDismissListener getDismissListener() {
		return dismissListener;
	}

	public void setShareItemClickListener(IOnShareItemClickListener shareItemClickListener) {
		this.shareItemClickListener = shareItemClickListener;
	}

	public IOnShareItemClickListener getShareItemClickListener() {
		return shareItemClickListener;
	}

	public IOnSingleWebviewDismissListener getSingleWebviewDismissListener() {
		return singleWebviewDismissListener;
	}

	public void setSingleWebviewDismissListener(IOnSingleWebviewDismissListener ionDismissListener) {
		this.singleWebviewDismissListener = ionDismissListener;
	}

	public boolean isFromSharePanelActivity() {
		return isFromSharePanelActivity;
	}

	public void setFromSharePanelActivity(boolean fromSharePanelActivity) {
		isFromSharePanelActivity = fromSharePanelActivity;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's fields go first, and the Parcel constructor reads them first through
		// super(in). Adding a field here means adding its read at the same place in that
		// constructor.
		super.writeToParcel(dest, flags);
		dest.writeInt(this.channelType);
		dest.writeString(this.title);
		dest.writeString(this.url);
		dest.writeString(this.bitmapUrl);
		dest.writeString(this.des);
		dest.writeInt(this.shareType);
		dest.writeString(this.paopaoFeedShareData);
		dest.writeString(this.paopaoJson);
		dest.writeInt(this.videoShareWithFeed);
		dest.writeString(this.platform);
		dest.writeString(this.from);
		dest.writeInt(this.defaultPicRsID);
		dest.writeString(this.stat1);
		dest.writeString(this.section1);
		dest.writeString(this.section2);
		dest.writeString(this.section3);
		dest.writeString(this.referrer);
		dest.writeInt(this.liveFlag);
		dest.writeInt(this.playCount);
		dest.writeString(this.ctype);
		dest.writeString(this.trackType);
		dest.writeString(this.tvfcs);
		dest.writeString(this.tvid);
		// Booleans are written as 1 or 0, and the reading side treats only 1 as true.
		dest.writeInt(this.isLandscape ? 1 : 0);
		dest.writeString(this.loacation);
		dest.writeString(this.weiboText);
		dest.writeString(this.videoViews);
		dest.writeString(this.displayName);
		dest.writeString(this.rseat);
		dest.writeString(this.promoUnit);
		dest.writeString(this.shareC1);
		dest.writeString(this.shareLocation);
		dest.writeString(this.rpage);
		dest.writeString(this.shrtgt);
		dest.writeString(this.shrtp);
		dest.writeString(this.wxTitle);
		dest.writeString(this.wxText);
		dest.writeString(this.wxFriendTitle);
		dest.writeString(this.wxFriendText);
		dest.writeString(this.wbTitle);
		dest.writeString(this.wbText);
		dest.writeString(this.qqTitle);
		dest.writeString(this.qqText);
		dest.writeString(this.zoneTitle);
		dest.writeString(this.zoneText);
		dest.writeString(this.aliTitle);
		dest.writeString(this.aliText);
		dest.writeString(this.referrerExtra);
		dest.writeInt(this.isFromSharePanelActivity ? 1 : 0);
		dest.writeString(this.exJson);
		dest.writeInt(this.isShowPaopao ? 1 : 0);
		// A null list here would read back as an empty list, because readStringList fills the
		// existing list.
		dest.writeStringList(customizedSharedItems);
		dest.writeInt(this.isFromPlayerVideo ? 1 : 0);
		dest.writeInt(position);
		dest.writeInt(newsWithPosition);
		// Writes the arrays as they are now. The setters keep the caller's array rather than a
		// copy, so later edits by the caller before this call are included.
		dest.writeByteArray(thumbDatas);
		dest.writeByteArray(imageDatas);
		dest.writeString(dialogTitle);
		dest.writeString(dialogInnerImgUrl);
		dest.writeInt(isShowSuccessResultToast ? 1 : 0);
		dest.writeString(bstp);
		// Writes the two Bundles in the same order they are read back, dialogBundle first, then
		// statisticsBundle. null Bundles are allowed.
		dest.writeBundle(dialogBundle);
		dest.writeBundle(statisticsBundle);
		dest.writeString(block);
	}

	/**
	 * The Parcelable framework looks up this public static field by the name CREATOR to rebuild
	 * instances. newArray only allocates slots, all null.
	 */
	public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
		@Override
		public ShareBean createFromParcel(Parcel in) {
			return new ShareBean(in);
		}

		@Override
		public ShareBean[] newArray(int size) {
			return new ShareBean[size];
		}
	};

	public String getR1() {
		// The short name R1 maps to referrerExtra, the field written just before
		// isFromSharePanelActivity.
		return referrerExtra;
	}

	public void setR1(String referrerExtra) {
		this.referrerExtra = referrerExtra;
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBitmapUrl() {
		return bitmapUrl;
	}

	public void setBitmapUrl(String bitmapUrl) {
		this.bitmapUrl = bitmapUrl;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public String getPaopaoFeedShareData() {
		return paopaoFeedShareData;
	}

	public void setPaopaoFeedShareData(String paopaoFeedShareData) {
		this.paopaoFeedShareData = paopaoFeedShareData;
	}

	public String getExJson() {
		return exJson;
	}

	public void setExJson(String exJson) {
		this.exJson = exJson;
	}

	public String getPaopaoJson() {
		return paopaoJson;
	}

	public void setPaopaoJson(String paopaoJson) {
		this.paopaoJson = paopaoJson;
	}

	public int getVideoShareWithFeed() {
		return videoShareWithFeed;
	}

	public void setVideoShareWithFeed(int videoShareWithFeed) {
		this.videoShareWithFeed = videoShareWithFeed;
	}

	public boolean isLandscape() {
		return isLandscape;
	}

	public void setLandscape(boolean landscape) {
		isLandscape = landscape;
	}

	public String getC1() {
		// C1 maps to stat1, and S1, S2, S3 below map to section1, section2, section3. getShareC1
		// works on a different field, shareC1.
		return stat1;
	}

	public void setC1(String stat1) {
		this.stat1 = stat1;
	}

	public String getS1() {
		return section1;
	}

	public void setS1(String section1) {
		this.section1 = section1;
	}

	public String getS2() {
		return section2;
	}

	public void setS2(String section2) {
		this.section2 = section2;
	}

	public String getR() {
		return referrer;
	}

	public void setR(String referrer) {
		this.referrer = referrer;
	}

	public int getIs_zb() {
		// Is_zb maps to liveFlag. The value is an int that this class does not check; it is stored
		// and parceled as given.
		return liveFlag;
	}

	public void setIs_zb(int liveFlag) {
		this.liveFlag = liveFlag;
	}

	public int get_pc() {
		// _pc maps to playCount, and _t further down maps to trackType.
		return playCount;
	}

	public void set_pc(int playCount) {
		this.playCount = playCount;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public String get_t() {
		return trackType;
	}

	public void set_t(String trackType) {
		this.trackType = trackType;
	}

	public String getTvfcs() {
		return tvfcs;
	}

	public void setTvfcs(String tvfcs) {
		this.tvfcs = tvfcs;
	}

	public String getTvid() {
		return tvid;
	}

	public void setTvid(String tvid) {
		this.tvid = tvid;
	}

	public String getLoacation() {
		return loacation;
	}

	public void setLoacation(String loacation) {
		this.loacation = loacation;
	}

	public String getS3() {
		return section3;
	}

	public void setS3(String section3) {
		this.section3 = section3;
	}

	public void setDfPicId(int dfPicId) {
		// Replaces the drawable id resolved by name in the field initializer. That id is parceled,
		// so the receiving side gets this value and not its own lookup.
		this.defaultPicRsID = dfPicId;
	}

	public int getDfPicId() {
		return defaultPicRsID;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getRseat() {
		return rseat;
	}

	public void setRseat(String rseat) {
		this.rseat = rseat;
	}

	public String getPu() {
		return promoUnit;
	}

	public void setPu(String promoUnit) {
		this.promoUnit = promoUnit;
	}

	public String getShareC1() {
		return shareC1;
	}

	public void setShareC1(String shareC1) {
		this.shareC1 = shareC1;
	}

	public String getShareLocation() {
		return shareLocation;
	}

	public void setShareLocation(String shareLocation) {
		this.shareLocation = shareLocation;
	}

	public String getShrtgt() {
		return shrtgt;
	}

	public void setShrtgt(String shrtgt) {
		this.shrtgt = shrtgt;
	}

	public String getShrtp() {
		return shrtp;
	}

	public void setShrtp(String shrtp) {
		this.shrtp = shrtp;
	}

	public String getWeiboText() {
		return weiboText;
	}

	public void setWeiboText(String weiboText) {
		this.weiboText = weiboText;
	}

	public String getVv() {
		return videoViews;
	}

	public void setVv(String videoViews) {
		this.videoViews = videoViews;
	}

	public String getWbText() {
		return wbText;
	}

	public void setWbText(String wbText) {
		this.wbText = wbText;
	}

	public String getWxTitle() {
		return wxTitle;
	}

	public void setWxTitle(String wxTitle) {
		this.wxTitle = wxTitle;
	}

	public String getWxText() {
		return wxText;
	}

	public void setWxText(String wxText) {
		this.wxText = wxText;
	}

	public String getWxFriendTitle() {
		return wxFriendTitle;
	}

	public void setWxFriendTitle(String wxFriendTitle) {
		this.wxFriendTitle = wxFriendTitle;
	}

	public String getWxFriendText() {
		return wxFriendText;
	}

	public void setWxFriendText(String wxFriendText) {
		this.wxFriendText = wxFriendText;
	}

	public String getWbTitle() {
		return wbTitle;
	}

	public void setWbTitle(String wbTitle) {
		this.wbTitle = wbTitle;
	}

	public String getAliText() {
		return aliText;
	}

	public void setAliText(String aliText) {
		this.aliText = aliText;
	}

	public String getAliTitle() {
		return aliTitle;
	}

	public void setAliTitle(String aliTitle) {
		this.aliTitle = aliTitle;
	}

	public String getZoneText() {
		return zoneText;
	}

	public void setZoneText(String zoneText) {
		this.zoneText = zoneText;
	}

	public String getZoneTitle() {
		return zoneTitle;
	}

	public void setZoneTitle(String zoneTitle) {
		this.zoneTitle = zoneTitle;
	}

	public String getQqText() {
		return qqText;
	}

	public void setQqText(String qqText) {
		this.qqText = qqText;
	}

	public String getQqTitle() {
		return qqTitle;
	}

	public void setQqTitle(String qqTitle) {
		this.qqTitle = qqTitle;
	}

	public String getDn() {
		return displayName;
	}

	public void setDn(String displayName) {
		this.displayName = displayName;
	}

	public boolean isShowPaopao() {
		return isShowPaopao;
	}

	public void setShowPaopao(boolean showPaopao) {
		isShowPaopao = showPaopao;
	}

	public boolean isFromPlayerVideo() {
		return isFromPlayerVideo;
	}

	public void setFromPlayerVideo(boolean fromPlayerVideo) {
		isFromPlayerVideo = fromPlayerVideo;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	public int getNewsWithPosition() {
		return newsWithPosition;
	}

	public void setNewsWithPosition(int newsWithPosition) {
		this.newsWithPosition = newsWithPosition;
	}

	public byte[] getThumbDatas() {
		return thumbDatas;
	}

	public void setThumbDatas(byte[] thumbDatas) {
		// Stores the caller's array itself with no copy, so later changes by the caller show up in
		// this bean. The getter also hands out that same array.
		this.thumbDatas = thumbDatas;
	}

	public byte[] getImageDatas() {
		return imageDatas;
	}

	public void setImageDatas(byte[] imageDatas) {
		this.imageDatas = imageDatas;
	}

	public String getDialogTitle() {
		return dialogTitle;
	}

	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}

	public String getDialogInnerImgUrl() {
		return dialogInnerImgUrl;
	}

	public void setDialogInnerImgUrl(String dialogInnerImgUrl) {
		this.dialogInnerImgUrl = dialogInnerImgUrl;
	}

	public boolean isShowSuccessResultToast() {
		return isShowSuccessResultToast;
	}

	public void setShowSuccessResultToast(boolean showSuccessResultToast) {
		isShowSuccessResultToast = showSuccessResultToast;
	}

	public String getRpage() {
		return rpage;
	}

	public void setRpage(String rpage) {
		this.rpage = rpage;
	}

	public String getBstp() {
		return bstp;
	}

	public void setBstp(String bstp) {
		this.bstp = bstp;
	}

	public Bundle getDialogBundle() {
		return dialogBundle;
	}

	public void setDialogBundle(Bundle dialogBundle) {
		this.dialogBundle = dialogBundle;
	}

	public String getBlock() {
		return block;
	}

	public void setBlock(String block) {
		this.block = block;
	}

	/**设置分享选项对应的大数据统计信息 */
	public void setStatisticsBundle(Bundle statisticsBundle) {
		// Replaces any earlier Bundle rather than merging into it. The Bundle is parceled last but
		// one, before block.
		this.statisticsBundle = statisticsBundle;
	}

	/**获取分享选项对应的大数据统计信息 */
	public Bundle getStatisticsBundle() {
		return statisticsBundle;
	}

	@Override
	public String toString() {
		// Prints only url, title, des and bitmapUrl, so log output leaves out every other field.
		return "ShareBean{"
				+ "url='" + url + '\''
				+ ", title='" + title + '\''
				+ ", des='" + des + '\''
				+ ", bitmapUrl='" + bitmapUrl + '\''
				+ '}';
	}
}
