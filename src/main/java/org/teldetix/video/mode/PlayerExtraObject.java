/*
 * Serializable bag of per-playback data that callers fill through setters and read back through
 * getters: album, video, rate and download objects, play addresses, timing, record-check and log
 * flags, and preview and audio-track settings. Most accessors read or write one field with no
 * checks; setPlayAddr instead stores the address returned by Utility.playAddrAddSid. The copy
 * constructor carries over only a subset of fields and shares the referenced objects rather than
 * cloning them. The two audio-track fields are transient, so they are left out of serialized data.
 */
package org.teldetix.video.mode;

import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;

import hessian.Qimo;

import java.io.Serializable;

import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.corejar.model.EpgLiveData;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.video.module.download.exbean.DownloadObject;

/**
 * 数据封装对象 A(专辑数据）、D(下载)、T(视频信息）
 */
public class PlayerExtraObject implements Serializable {

	private static final long serialVersionUID = -3321974799248680944L;
	private String event;
	private String nextAlbumid;
	private PlayerAlbumInfo aObj;
	private DownloadObject dObj;
	private String mPlayAddr;
	private String mCurrentPlayAddr;
	private PlayerStatistics mForStatistics;
	private PlayerRate rObj;
	private PlayerVideoInfo tObj;
	private long playTime;
	private long saveTime;
	public EpgLiveData mEpgLiveData;
	// S3D判断
	private boolean is3DSource;
	/**
	 * Kept as text and starts at "0"; nothing here parses or validates it.
	 */
	public String userLevel = "0";
	public String feedId;

	public String atoken;
	public String starNickname = "";
	public int paopaoLevel = 0;
	/**
	 * Starts as an empty string rather than null; the copy constructor relies on this, since it
	 * builds new String(eObject.fc) and would throw NullPointerException if the source's fc had
	 * been set to null.
	 */
	private String fc = "";
	private String mPingBackId;
	private boolean isLiving = false;// 默认为非直播
	/** 用来记录播放器类型 */
	private int playerType;

	private boolean isDownAndPlay = false;

	public boolean outFromApp = false;
	private String outAppdes;

	private String url_extend;
	public int adid;

    /**
     * 是否从push进入
     */
    public boolean fromPush = false;

	/**播放来源*/
	private int playSource;

	public int wallID = -1;

	/**
	 * TV_CHECK_RC, ALBUM_CHECK_RC and IGNORE_ALL_RC are the values meant for rcCheckPolicy via
	 * setRCCheckPolicy; this class only stores the chosen int and never branches on it.
	 */
	public final static int TV_CHECK_RC = 0;

	public final static int ALBUM_CHECK_RC = 1;

	public final static int IGNORE_ALL_RC = 2;

	/**
	 * Defaults to TV_CHECK_RC; setRCCheckPolicy accepts any int, so values outside 0..2 are kept
	 * as given.
	 */
	private int rcCheckPolicy = TV_CHECK_RC;//校验策略 记录策略
	private boolean isCheckRC = false;//是否开始校验
	private boolean isUploadVVLog = true;//是否上报vv日志
	private boolean isSaveRC = true;//true保存记录，false不保存记录
	/**
	 * Separate from playTime: setPlayTime never updates it, so each must be set on its own.
	 */
	private long playTimeForSaveRC;

	private int t_pano;

	/**
	 * Starts at 1, unlike the other int flags, which start at 0; the copy constructor carries it
	 * over, and it is independent of the is3DSource boolean.
	 */
	private int t_3d = 1;
	private String tm;
	private int video_type;
	private String authKey;
	private String sub_load_img;
	public int propid = -1;
	private int plt_episode;
	private String loadingImage;

	private String nextTvid;
	public boolean isLandscapeMode = false;
	private TrialWatchingData mTrialWatchingData;

	private int[] subtitleList;//字幕列表

	public boolean isLocatePaoPao = false;//是否泡泡进入

	/** 记录当前正在播放的音轨 */
	private transient MctoPlayerAudioTrackLanguage language;
	/**
	 * Because they are transient, language and languages are skipped by Java serialization and
	 * come back null after deserialization; the copy constructor does not copy them either.
	 */
	private transient MctoPlayerAudioTrackLanguage[] languages;

	private BuyInfo mBuyInfo;

	private int previewType;
	private int previewTime;
	private int dolby_try_time;

	private  String k_from;
	private Qimo mQimo;

	public void setCurrentLanguage(MctoPlayerAudioTrackLanguage currentLanguage) {
		this.language = currentLanguage;
	}

	public MctoPlayerAudioTrackLanguage getCurrentLanguage() {
		return language;
	}

	public String getNextAlbumid() {
		return nextAlbumid;
	}

	public void setNextAlbumid(String nextAlbumid) {
		this.nextAlbumid = nextAlbumid;
	}

	/**
	 * Leaves every field at its declared default: fc and starNickname empty, isSaveRC and
	 * isUploadVVLog true, t_3d 1, and wallID, propid and currentSubtitle -1.
	 */
	public PlayerExtraObject() {
	}

	/**
	 * Copies a chosen subset only; event, atoken, mEpgLiveData, mBuyInfo, playSource, playerType,
	 * the record-check flags and the subtitle, preview and audio fields, among others, keep the
	 * new object's defaults. eObject must be non-null.
	 */
	public PlayerExtraObject(PlayerExtraObject eObject) {
		nextAlbumid = eObject.nextAlbumid;
		// aObj, dObj, rObj, tObj and mForStatistics are assigned by reference, so changes made
		// through one object's album, download, rate, video or statistics instance show in the
		// other.
		aObj = eObject.getA();
		dObj = eObject.getD();
		fc = new String(eObject.fc);
		isDownAndPlay = eObject.isDownAndPlay;
		isLiving = eObject.isLiving;
		mCurrentPlayAddr = eObject.getmCurrentPlayAddr();
		mForStatistics = eObject.getForStatistics();
		mPingBackId = eObject.getPingBackId();
		// Assigns the field directly rather than through setPlayAddr, so the address already
		// processed by Utility.playAddrAddSid is not passed through it a second time.
		mPlayAddr = eObject.getPlayAddr();
		playTime = eObject.getPlayTime();
		rObj = eObject.getR();
		saveTime = eObject.getSaveTime();
		nextTvid = eObject.nextTvid;
		tObj = eObject.getT();
		videoName = eObject.getVideoName();
		video_type = eObject.getVideo_type();
		t_pano = eObject.getT_pano();
		t_3d = eObject.getT_3d();
		sub_load_img = eObject.getSub_load_img();
		outAppdes = eObject.getOutAppdes();
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String mEvent) {
		this.event = mEvent;
	}

	public PlayerAlbumInfo getA() {
		return aObj;
	}

	public void setA(PlayerAlbumInfo aObj) {
		this.aObj = aObj;
	}

	public PlayerVideoInfo getT() {
		return tObj;
	}

	public void setT(PlayerVideoInfo tObj) {
		this.tObj = tObj;
	}

	public PlayerRate getR() {
		return rObj;
	}

	public void setR(PlayerRate rObj) {
		this.rObj = rObj;
	}

	public String getPlayAddr() {
		return mPlayAddr;
	}

	public void setPlayAddr(String mPlayAddr) {
		// Stores whatever Utility.playAddrAddSid returns for the given address, so getPlayAddr may
		// differ from the value passed in; ifNullPlayAddr tests this stored result.
		this.mPlayAddr = Utility.playAddrAddSid(mPlayAddr);
	}


	/**
	 * Not copied by the copy constructor, so a copy starts with it null.
	 */
	private String mExtendInfo;

	public void setmExtendInfo(String mExtendInfo) {
		this.mExtendInfo = mExtendInfo;
	}

	public String getmExtendInfo() {
		return mExtendInfo;
	}

	public DownloadObject getD() {
		return dObj;
	}

	public void setD(DownloadObject dObj) {
		this.dObj = dObj;
	}

	public void setPlayTime(long playTime) {
		this.playTime = playTime;
	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

	public long getPlayTime() {
		return playTime;
	}

	public long getSaveTime() {
		return saveTime;
	}

	public void setForStatistics(PlayerStatistics forStatistics) {
		mForStatistics = forStatistics;
	}

	public PlayerStatistics getForStatistics() {
		return mForStatistics;
	}

	/**
	 * The ifNull*Object checks report whether the matching object reference is null, so a caller
	 * can test it before using getD, getA, getT or getR.
	 */
	public boolean ifNullDObject() {
		if (dObj == null) {
			return true;
		}
		return false;
	}

	/**
	 * Unlike the object checks, this uses StringUtils.isEmpty on the stored address, so an address
	 * that method treats as empty also counts as missing.
	 */
	public boolean ifNullPlayAddr() {
		return StringUtils.isEmpty(mPlayAddr);
	}

	public boolean ifNullAObject() {
		if (aObj == null) {
			return true;
		}
		return false;
	}

	public boolean ifNullTObject() {
		if (tObj == null) {
			return true;
		}
		return false;
	}

	public boolean ifNullRObject() {
		if (rObj == null) {
			return true;
		}
		return false;
	}

	public String getPingBackId() {
		return mPingBackId;
	}

	public void setPingBackId(String pingBackId) {
		this.mPingBackId = pingBackId;
	}

	public String getFc() {
		return fc;
	}

	public void setFc(String fc) {
		this.fc = fc;
	}

	private String videoName;

	public void setIsLiving (boolean isLive) {
		isLiving = isLive;
	}

	public boolean getIsLiving () {
		return isLiving;
	}

	public void setPlayerType(int type) {
		this.playerType = type;
	}

	public int getPlayerType() {
		return playerType;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public Qimo getQimo() {
		return mQimo;
	}

	public void setQimo(Qimo qimo) {
		this.mQimo = qimo;
	}

	public String getmCurrentPlayAddr() {
		return mCurrentPlayAddr;
	}

	public void setmCurrentPlayAddr(String mCurrentPlayAddr) {
		this.mCurrentPlayAddr = mCurrentPlayAddr;
	}

	public boolean isDownAndPlay() {
		return isDownAndPlay;
	}

	public void setDownAndPlay(boolean isDownAndPlay) {
		this.isDownAndPlay = isDownAndPlay;
	}


	public void setEpgLiveData(EpgLiveData epgLiveData) {
		mEpgLiveData = epgLiveData;
	}
	public EpgLiveData getEpgLiveData() {
		return mEpgLiveData;
	}


	/**
	 * Read and written independently of t_3d; setting one never changes the other.
	 */
	public boolean is3DSource() {
		return is3DSource;
	}

	public void setIs3DSource(boolean is3DSource) {
		this.is3DSource = is3DSource;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String flashValue) {
		this.tm = flashValue;
	}

	public String getAuthKey() {
		return authKey;
	}

	/**
	 * 保存后台下发的auth_key
	 *
	 * @param authKey
	 */
	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public int getVideo_type() {
		return video_type;
	}

	public void setVideo_type(int videoType) {
		this.video_type = videoType;
	}

	public void setUrlExtend(String mUrlExtend){
		this.url_extend = mUrlExtend;
	}

	public String getUrlExtend(){
		return url_extend;
	}

	/**
	 * 获取定帧广告后展示的图片地址
	 */
	public String getSub_load_img() {
		return sub_load_img;
	}

	/**
	 * 保存定帧广告后展示的图片地址
	 */
	public void setSub_load_img(String sub_load_img) {
		this.sub_load_img = sub_load_img;
	}

	public int getT_pano() {
		return t_pano;
	}

	public void setT_pano(int t_pano) {
		this.t_pano = t_pano;
	}

	public int getT_3d() {
		return t_3d;
	}

	/**
	 * 视频是否为3D
	 *
	 * @param t_3d
	 */
	public void setT_3d(int t_3d) {
		this.t_3d = t_3d;
	}

	public int[] getSubtitleList() {
		return subtitleList;
	}

	public void setSubtitleList(int[] subtitleList) {
		this.subtitleList = subtitleList;
	}

	public int currentSubtitle = -1;//-1 关闭字幕 大于0 当前字幕id

	public TrialWatchingData getTrialWatchingData() {
		return mTrialWatchingData;
	}

	public void setTrialWatchingData(TrialWatchingData data) {
		mTrialWatchingData = data;
	}

	public void setLanguages(MctoPlayerAudioTrackLanguage[] languages) {
		this.languages = languages;
	}
	public MctoPlayerAudioTrackLanguage[] getLanguages() {
		return languages;
	}

	public int getPreviewType() {
		return previewType;
	}

	public void setPreviewType(int previewType) {
		this.previewType = previewType;
	}

	public int getPreviewTime() {
		return previewTime;
	}

	public void setPreviewTime(int previewTime) {
		this.previewTime = previewTime;
	}

	public int getDolbyTryTime() {
		return dolby_try_time;
	}

	public void setDolbyTryTime(int time) {
		dolby_try_time = time;
	}

	public void setBuyInfo(BuyInfo buyInfo) {
		mBuyInfo = buyInfo;
	}
    public BuyInfo getBuyInfo(){
		return mBuyInfo;
	}

	public long getPlayTimeForSaveRC() {
		return this.playTimeForSaveRC;
	}

	public void setPlayTimeForSaveRC(long playTimeForSaveRC) {
		this.playTimeForSaveRC = playTimeForSaveRC;
	}

	public boolean isSaveRC() {
		return isSaveRC;
	}

	public void setSaveRC(boolean saveRC) {
		isSaveRC = saveRC;
	}

	public int getRCCheckPolicy() {
		return rcCheckPolicy;
	}

	/**
	 * No range check; the TV_CHECK_RC, ALBUM_CHECK_RC and IGNORE_ALL_RC constants give the
	 * expected values.
	 */
	public void setRCCheckPolicy(int checkPolicy) {
		this.rcCheckPolicy = checkPolicy;
	}

	public void setIsCheckRC(boolean isCheck) {
		isCheckRC = isCheck;
	}

	public boolean isCheckRC() {
		return isCheckRC;
	}

	public boolean isUploadVVLog() {
		return isUploadVVLog;
	}

	public void setUploadVVLog(boolean isUpdate) {
		this.isUploadVVLog = isUpdate;
	}

	public int getPlt_episode() {
		return plt_episode;
	}

	public void setPlt_episode(int plt_episode) {
		this.plt_episode = plt_episode;
	}

	public String getLoadingImage() {
		return loadingImage;
	}

	public void setLoadingImage(String loadingImage) {
		this.loadingImage = loadingImage;
	}

	public String getNextTvid() {
		return nextTvid;
	}

	public void setNextTvid(String nextTvid) {
		this.nextTvid = nextTvid;
	}

	/**
	 * 设置播放来源
	 * @param playSource
	 */
	public void setPlaySource(int playSource) {
	    this.playSource = playSource;
	}

	public int getPlaySource() {
		return this.playSource;
	}

	/**
	 * Pairs with getOutAppdes; outAppdes is one of the fields the copy constructor carries over.
	 */
	public void setoutAppdes(String te){
		this.outAppdes = te;
	}

	public String getOutAppdes(){
		return this.outAppdes;
	}

	public String getK_from() {
		return k_from;
	}

	public void setK_from(String k_from) {
		this.k_from = k_from;
	}

}
