/*
 * Keeps per-key player UI state flags (control panel, loading view, screen lock,
 * rate/dolby/language switching, sleep dialog, orientation, try-see/VR purchase and similar) in
 * instances cached in a static map. getInstance creates an instance for a key once and reads the
 * fast-dolby preference into it, then hands back that same object on later calls. Callers read and
 * write the flags through plain getters and setters. resetSome clears a subset of the flags, and
 * clear drops the instance from the map. Only getInstance and clear take the class lock; the flags
 * themselves are read and written without synchronization.
 */
package org.teldetix.video.player;

import java.util.HashMap;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;

/**
 * One state object per key, kept in a static map. Fields are plain per-instance flags with no
 * locking; only getInstance and clear lock the class.
 */
public class CurrentVideoUIStats {

	/**
	 * Preference key read by initStatus; a stored value of exactly 1 turns fast dolby on.
	 */
	private static final String	FAST_RES_DOLBY	= "fast_res_dolby";
	
	public void setGoToPaoPaoPage(boolean toPaoPaoPage) {
		this.mIsGoToPaoPaoPage = toPaoPaoPage;
	}
	
	/**
	 * 返回在进入跑跑页面的动作 @return：true：是从跑跑页面回到播放页 false非从跑跑页面回到播放页
	 */
	public boolean isFromPaoPaoPage() {
		return mIsGoToPaoPaoPage;
	}

	/** 这个参数可以标识是否是从跑跑页面回来 */
	private boolean	mIsGoToPaoPaoPage	= false;

	/**
	 * static变量！！！ 慎用 有些字段会有多个实例 此多个实例存在状态不一致
	 */
	private static HashMap<Integer,CurrentVideoUIStats> videoUIMap = new HashMap<Integer,CurrentVideoUIStats>();
	/**
	 * Key from the most recent getInstance call.
	 */
	private static int currentHashCode = 0;
	
	/**
	 * Stays -1 until setCurrentScreenSize is called; resetSome does not touch it.
	 */
	private int mCurrentScreenSize = -1;
	
	/**
	 * The first call with a key creates and caches an instance; later calls with that key return
	 * the same object. It also records the key as current.
	 */
	public static synchronized CurrentVideoUIStats getInstance(int hashCode) {
		// The key is recorded as current on every call, even when the instance is already cached.
		currentHashCode = hashCode;
		if (videoUIMap.get(currentHashCode) == null){
			CurrentVideoUIStats curr = new CurrentVideoUIStats();
			// initStatus runs once per new instance, before it is put into the map, so the
			// fast-dolby preference is read only at creation time.
			curr.initStatus();
			videoUIMap.put(currentHashCode, curr);
		}
		// Looks up by the parameter. For example, getInstance(42) twice creates one instance and
		// returns that same object both times, until clear removes it.
		return videoUIMap.get(hashCode);
	}

	/**
	 * 资源切换时打开的控制盘
	 */
	private boolean isShowControl = false;

	/**
	 * 资源切换时打开loading图
	 */
	private boolean isShowLoading = false;

	/**
	 * VIP选择的码率 -1:非VIP码率被点击
	 */
	private int vipRateClick = -1;

	/**
	 * 点击锁屏标志
	 */
	private boolean isClickScreenLockBtn = false;

	/**
	 * 点击锁屏中标志
	 */
	private boolean isClickScreenLockIng = false;

	/**
	 * 设为true，以避免播放时，重力平移引起自动转屏
	 */
	private boolean isUnAllowChangeOritention = false;

	/**
	 * 第一条视频在onPrepared回调结束标识
	 */
	private boolean isFirstVideoHaveOverOnPrepare = false;

	/**
	 * 标识onResume时，是否需要显示加载图
	 */
	private int isNeedShowLoadingOnResume = 0;
	
	/** 是否是调控屏分辨率的过程中 */
	private boolean isRateChanging = false;
	/** 是否是调控屏杜比的过程中 */
	private boolean isDubiChanging = false;
	/** 是否是调控屏语言的过程中 */
	private boolean isLanguageChanging = false;

	/**
	 * 标识下载面板显示状态
	 */
	private boolean isShowDownloadPanel = false;

	/**
	 * 标识手机横屏下的休眠对话框显示状态
	 */
	private boolean isShowSleepingDialog;
	
	/** 当前播放器是否是横屏状态 **/
	private boolean mIsScreenLandscape;

	/**
	 * 标识是否屏蔽onStop()盖层回调的一系列操作
	 */
	private boolean mNeedDelayVideoPauseToOnStop = false;
	
	/** 快速杜比配置设置，初始值从配置中读取 */
	private boolean mOpenFastDuby = false;
	
	/**
	 * Reads the preference with default 0, so a missing value leaves fast dolby off.
	 * setOpenFastDuby later changes only this field and does not write the preference back.
	 */
	private void initStatus() {
		mOpenFastDuby = SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext, FAST_RES_DOLBY, 0) == 1;
	}
	
	/** 试看状态暂用跳转购买VR的标志记录 */
	private boolean mIsJumpToBuyVr = false;
	private boolean mIsOnTryseeing = false;
  	public void setOnTryseeing(boolean isOnTryseeing){
  		mIsJumpToBuyVr = isOnTryseeing;
  	}
  	public boolean isonTrySeeing(){
  		return mIsOnTryseeing;
  	}
  	
  	public boolean isJumpToBuyVr() {
  		return mIsJumpToBuyVr;
  	}
  	
  	public void setJumpToBuyVr(boolean jumpToBuyVr) {
  		mIsJumpToBuyVr = jumpToBuyVr;
  	}
	
	
	public boolean isOpenFastDuby() {
		return mOpenFastDuby;
	}
	
	public void setOpenFastDuby(boolean openFastDuby) {
		this.mOpenFastDuby = openFastDuby;
	}
	
	public boolean isShowDownloadPanel() {
		return isShowDownloadPanel;
	}

	public void setShowDownloadPanel(boolean isShowDownloadPanel) {
		this.isShowDownloadPanel = isShowDownloadPanel;
	}
	
	public boolean isRateChanging() {
		return isRateChanging;
	}
	
	public void setRateChanging(boolean isRateChanging) {
		this.isRateChanging = isRateChanging;
	}
	
	public boolean isDubiChanging() {
		return isDubiChanging;
	}
	
	public void setDubiChanging(boolean isDubiChanging) {
		this.isDubiChanging = isDubiChanging;
	}
	
	public boolean isLanguageChanging() {
		return isLanguageChanging;
	}
	
	public void setLanguageChanging(boolean isLangChanging) {
		this.isLanguageChanging = isLangChanging;
	}

	public int getVipRateClick() {
		return vipRateClick;
	}

	/**
	 * 设置VIP码率标志(-1:非VIP码率被点击)
	 */
	public void setVIPRateClick(int rateClick) {
		this.vipRateClick = rateClick;
	}

	public int getCurrentScreenSize() {
		return mCurrentScreenSize;
	}

	/**
	 * set播放界面的尺寸状态标志
	 */
	public void setCurrentScreenSize(int size) {
		mCurrentScreenSize = size;
	}

	public boolean isShowControl() {
		return isShowControl;
	}

	public void setShowControl(boolean isShow) {
		this.isShowControl = isShow;
	}

	public boolean isShowLoading() {
		return isShowLoading;
	}

	public void setShowLoading(boolean isShow) {
		this.isShowLoading = isShow;
	}

	/**
	 * @Deprecated isClickScreenLockBtn() 取而代之
	 */
	@Deprecated()
	public boolean getIsClickScreenLockBtn() {
		return isClickScreenLockBtn;
	}
	
	public boolean isClickScreenLockBtn() {
		return isClickScreenLockBtn;
	}

	/**
	 * Also sets isUnAllowChangeOritention to the same value, so pressing lock blocks auto-rotation
	 * and unlocking allows it again. Whichever of this and setUnAllowChangeOritention runs last
	 * decides the orientation flag.
	 */
	public void setClickScreenLockBtn(boolean flag) {
		this.isClickScreenLockBtn = flag;
		this.isUnAllowChangeOritention = flag;
	}
	
	public boolean isClickScreenLockIng() {
		return isClickScreenLockIng;
	}
	
	public void setClickScreenLockIng(boolean isClick){
		this.isClickScreenLockIng = isClick;
	}
	
	public boolean isShowSleepingDialog() {
		return isShowSleepingDialog;
	}

	public void setShowSleepingDialog(boolean showSleepingDialog) {
		this.isShowSleepingDialog = showSleepingDialog;
	}

	public boolean isUnAllowChangeOritention() {
		return isUnAllowChangeOritention;
	}

	public void setUnAllowChangeOritention(boolean isUnAllowChangeOritention) {
		this.isUnAllowChangeOritention = isUnAllowChangeOritention;
	}

	public boolean isFirstVideoHaveOverOnPrepare() {
		return isFirstVideoHaveOverOnPrepare;
	}

	public void setFirstVideoHaveOverOnPrepare(boolean isFirstVideoHaveOverOnPrepare) {
		this.isFirstVideoHaveOverOnPrepare = isFirstVideoHaveOverOnPrepare;
	}

	public int getIsNeedShowLoadingOnResume() {
		return isNeedShowLoadingOnResume;
	}

	/**
	 * Stored as an int rather than a boolean; resetSome sets it back to 0.
	 */
	public void setIsNeedShowLoadingOnResume(int isNeedShowLoadingOnResume) {
		this.isNeedShowLoadingOnResume = isNeedShowLoadingOnResume;
	}

	/**
	 * 获取当前播放器是否是横屏状态
	 * 
	 * @return 是否是横屏状态
	 */
	public boolean isScreenLandscape() {
		return mIsScreenLandscape;
	}

	/**
	 * 设置当前播放器是否是横屏状态
	 * 
	 * @param isLand
	 *            当前播放器是否是横屏状态
	 */
	public void setScreenLandscape(boolean isLand) {
		this.mIsScreenLandscape = isLand;
	}

	/**
	 * 是否屏蔽掉onStop()之后的相关操作
	 * @return true/false
	 */
	public boolean isNeedDelayVideoPauseToOnStop() {
		return this.mNeedDelayVideoPauseToOnStop;
	}

	/**
	 * 设置是否屏蔽掉onStop()之后的相关操作
	 * @param needDelayVideoPauseToOnStop true/false
	 */
	public void setNeedDelayVideoPauseToOnStop(boolean needDelayVideoPauseToOnStop) {
		this.mNeedDelayVideoPauseToOnStop = needDelayVideoPauseToOnStop;
	}
	
	/**
	 * Removes the entry that holds this instance; the current key is reset to 0.
	 */
	public void clear(){
		// Takes the same class lock as getInstance, so a removal cannot interleave with a
		// lookup-and-insert.
		synchronized (CurrentVideoUIStats.class) {
			if(!StringUtils.isEmptyMap(videoUIMap)){
				// Removes the first map entry whose value is this object. Because equals is not
				// overridden, that is an identity match. A later getInstance with the same key
				// then builds a fresh instance with default flags.
				videoUIMap.values().remove(this);
			}
			currentHashCode = 0;
		}
	}
	
	/**
	 * 重置某些变量
	 */
	public void resetSome(){
		// Resets only the flags listed here. Lock flags, vipRateClick, screen size, landscape,
		// dolby and language switching, fast dolby, PaoPao, VR/try-see and the onStop delay flag
		// keep their values.
		isShowLoading = false;
		isShowControl = false;
		isUnAllowChangeOritention = false;
		isFirstVideoHaveOverOnPrepare = false;
		isShowDownloadPanel = false;
		isNeedShowLoadingOnResume = 0;
		isRateChanging = false;
		isShowSleepingDialog = false;
	}
}
