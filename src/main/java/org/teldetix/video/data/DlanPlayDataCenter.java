/*
 * Keeps the state of one cast (DLAN) playback session per integer key: the current device, the
 * video being cast with its position and duration, the device's rate and video lists, playback
 * flags and a re-push counter. getInstance(hashcode) creates or returns the instance for a key and
 * records that key in the static currentHashcode. reviseFromSource reads that key to fetch the
 * play type from CurrentVideoPlayStats, so the matching getInstance call must come first. The rate
 * helpers map ids between the normal, Dolby and H265 families, checking mapped ids against the
 * stored device rate list.
 */
package org.teldetix.video.data;

import com.iqiyi.video.qyplayersdk.R;

import hessian.Qimo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.CurrentVideoPlayStats;
import org.teldetix.video.player.CurrentVideoPlayStats.CurrentPlayType;
import org.teldetix.video.qimo.businessdata.QimoDevicesDesc;
import org.teldetix.video.qimo.businessdata.QimoVideoListItem;
import org.velreren.android.corejar.debug.DebugLog;

/**
 * Dlan 播放数据保存对象
 * 
 *
 */
public class DlanPlayDataCenter {
	private final static String TAG = "DlanPlayDataCenter";
	
	// 需要重新推送列表的次数
	private final static int DEFAULT_PUSH_LIST_COUNT = 3;
	private final static int NO_NEED_PUSH_LIST_COUNT = 0;
	// 标准清晰度
	private final static int NORMAL_RATE_JISU = 96;
	private final static int NORMAL_RATE_LIUCHANG = 1;
	private final static int NORMAL_RATE_GAOQING = 2;
	private final static int NORMAL_RATE_CHAOQING = 3;
	private final static int NORMAL_RATE_720P = 4;
	private final static int NORMAL_RATE_1080P = 5;
	private final static int NORMAL_RATE_4K = 10;
	// 杜比清晰度
	private final static int DOLBY_RATE_720P = 14;
	private final static int DOLBY_RATE_1080P = 15;
	private final static int DOLBY_RATE_4K = 16;
	private final static int DOLBY_RATE_GAOQING = 20;
	// H265清晰度
	private final static int H265_RATE_720P = 17;
    private final static int H265_RATE_1080P = 18;
    private final static int H265_RATE_4K = 19;
    private final static int H265_RATE_GAOQING = 21;

	public static final int CAST_STATE_DEFAULT = 0;
	public static final int CAST_STATE_CASTING = 1;
	public static final int CAST_STATE_CASTED = 2;

	private boolean isIconPlay = false;//是否Icon点击播放
	private boolean isPushAsistant = false;//是否首次推送


	/**
	 * Private so that instances come only from getInstance, which keeps one per key in DATA_MAP.
	 */
	private DlanPlayDataCenter()
	{
	}
	
	/**
	 * 获取当前播放的设备类
	 * @return
	 */
	public QimoDevicesDesc getmCurrentDevice() {
		return mCurrentDevice;
	}
	/**
	 * 设置当前播放的设备类型
	 */
	public void setmCurrentDevice(QimoDevicesDesc mCurrentDevice) {
		this.mCurrentDevice = mCurrentDevice;
	}
	
	/**
	 * 设置当前正在播放的视频信息
	 * 
	 * @param val
	 *            播放视频
	 */
	public void setCurrentVideo(Qimo val) {
		// val must be non-null, because its ids are read for the log before it is stored.
		DebugLog.i(TAG, "setQimo a: ", val.getAlbum_id(), " t : ",
				val.getTv_id());
		mCurrentDlanVideo = val;
	}

	/**
	 * 设置当前播放位置
	 * 
	 * @param val
	 *            当前播放位置
	 */
	public void setCurrentPlayTime(int val) {
		// Zero and negative positions are stored as 0, e.g. -3 becomes 0; copyNewQimo later uses
		// this value as the seek time.
		if (val > 0) {
			mCurrentPlayTime = val;
		} else {
			mCurrentPlayTime = 0;
		}
	}

	/**
	 * 返回播放器当前播放位置
	 * 
	 * @return 播放器当前播放位置
	 */
	public int getCurrentPlayTime() {
		return mCurrentPlayTime;
	}
	
	/**
	 * 设置使用的投屏协议
	 * 
	 * @param type
	 */
	public void setWhichProtocal(int type) {
		protocalType = type;
	}
	
	/**
	 * 获取当前使用的投屏协议
	 * 
	 * @return
	 */
	public int isWhichProtocal() {
		return protocalType;
	}

	/**
	 * 设置播放开始结束时间
	 * 
	 * @param val
	 *            开始结束时间
	 */
	public void setTotalPlayTime(int val) {
		mTotalPlayTime = val;
	}

	/**
	 * 返回当前视频开始结束时间
	 * 
	 * @return
	 */
	public int getTotalPlayTime() {
		return mTotalPlayTime;
	}

	/**
	 * 返回当前正在播放的视频Id
	 * 
	 * @return
	 */
	@Deprecated
	public String getPlayingAlbumId() {
		// Returns an empty string, not null, when no video has been set.
		String a_id = "";
		if (mCurrentDlanVideo != null) {
			a_id = mCurrentDlanVideo.getAlbum_id();
		}
		return a_id;
	}

	/**
	 * 返回当前正在播放的视频Id
	 * 
	 * @return
	 */
	@Deprecated
	public String getPlayingTvid() {
		String t_id = "";
		if (mCurrentDlanVideo != null) {
			t_id = mCurrentDlanVideo.getTv_id();
		}
		return t_id;
	}

	/**
	 * 返回当前正在播放的视频类
	 * 
	 * @return
	 */
	public Qimo getCurrentDlanVideo() {
		return mCurrentDlanVideo;
	}

	/**
	 * 返回投放状态。
	 * 
	 * @return 投放状态
	 */
	public int dlanPlaying() {
		return mIsDlanPlaying;
	}

	/**
	 * 设置投放状态
	 * 
	 * @param val
	 *            投放状态
	 */
	public void setDlanPlaying(int val) {
		mIsDlanPlaying = val;
	}
	
	/**
	 * 获取当前播放视频的播放类型
	 * 
	 * @return
	 */
	public CurrentPlayType getCurrentPlayType() {
		return mCurrentPlayType;
	}

	/**
	 * 获取当前是否为DLAN模式
	 * 
	 * @return
	 */
	public boolean isDlanModel() {
		return mIsDlanModel;
	}

	/**
	 * 设置当前模式是否为DLAN模式
	 * 
	 * @param value
	 *            是否为DLAN模式
	 */
	public void setDlanModel(boolean value) {
		mIsDlanModel = value;
	}

	private boolean mIsFromDlanButton = false;

	public void setmIsFromDlanButton(boolean isFromDlanButton) {
		mIsFromDlanButton = isFromDlanButton;
	}

	public boolean isFromDlanButton() {
		return mIsFromDlanButton;
	}

	/**
	 * 设置正确的视频来源类型
	 */
	public void reviseFromSource() {
		// Uses the play stats of the key most recently passed to any getInstance call, since
		// currentHashcode is shared by all instances.
		mCurrentPlayType = CurrentVideoPlayStats.getInstance(currentHashcode).getmCurrentPlayType();
		DebugLog.i(TAG, "qimo mCurrentPlayType ", mCurrentPlayType);
		// The current video must be set before this call, because every branch writes to it;
		// EPISODE, FOCUS and any other type, including UNKOWN, all get source 6.
		if (mCurrentPlayType == CurrentPlayType.EPISODE) {
			// 剧集选集
			mCurrentDlanVideo.setFromSource(6);
		} else if (mCurrentPlayType == CurrentPlayType.ARROUNDVIDEO) {
			// 关联视频
			mCurrentDlanVideo.setFromSource(38);
		} else if (mCurrentPlayType == CurrentPlayType.GUESSYOULIKE) {
			// 猜你喜欢
			mCurrentDlanVideo.setFromSource(7);
		} else if (mCurrentPlayType == CurrentPlayType.ALBUMSERIES) {
			// 视频列表
			mCurrentDlanVideo.setFromSource(-101);
		} else if (mCurrentPlayType == CurrentPlayType.FOCUS) {
			// 焦点图
			mCurrentDlanVideo.setFromSource(6);
		} else if (mCurrentPlayType == CurrentPlayType.EDUCATION_PLAN) {
			// 公开课计划表
			mCurrentDlanVideo.setFromSource(69);
		} else {
			mCurrentDlanVideo.setFromSource(6);
		}
	}

	/**
	 * 返回当前网络状态
	 * 
	 * @return
	 */
	public boolean isGoodConnStats() {
		return mIsGoodConnStats;
	}

	/**
	 * 网络状态监听 True 正常连接 False 异常
	 * 
	 * @param isGoodConnStats
	 */
	public void setGoodConnStats(boolean isGoodConnStats) {
		this.mIsGoodConnStats = isGoodConnStats;
	}

	/**
	 * 判断当前播放的视频是否为综艺或者先锋视频
	 * 
	 * @return
	 */
	public boolean isVariety() {
		String TAG2 = "qiyippsplay";
		if (mCurrentDlanVideo != null) {
			DebugLog.v(TAG2, "check is variety = ", 
				mCurrentDlanVideo.getCid(), "");
			// True only when a current video exists and its cid is 14, 6 or 31; with no video the
			// result is false.
			if (mCurrentDlanVideo.getCid() == 14
				|| mCurrentDlanVideo.getCid() == 6
					|| mCurrentDlanVideo.getCid() == 31) {//31 is pioneer
				return true;
			}
		}
		DebugLog.v(TAG2, "check is variety = false ");
		return false;
	}

	/**
	 * 根据当前分辨率ID获取分辨率Name
	 * 
	 * @param rtId
	 * @return
	 */
    public String getRateName(int rtId, boolean needBlurayPrefix) {
        // Stays null for any id not handled below, so callers get null for an unknown rate.
        String selectedRateName = null;
        switch (rtId) {
        case NORMAL_RATE_JISU:
            // Localized names are read from the string resources of
            // PlayerGlobalStatus.playerGlobalContext.
            selectedRateName = PlayerGlobalStatus.playerGlobalContext.getString(R.string.qimo_rate_js);
            break;
        case NORMAL_RATE_LIUCHANG:
            selectedRateName = PlayerGlobalStatus.playerGlobalContext.getString(R.string.qimo_rate_lc);
            break;
        case NORMAL_RATE_GAOQING:
        case DOLBY_RATE_GAOQING:
        case H265_RATE_GAOQING:
            selectedRateName =PlayerGlobalStatus.playerGlobalContext.getString(R.string.qimo_rate_gq);
            break;
        case NORMAL_RATE_CHAOQING:
            selectedRateName = PlayerGlobalStatus.playerGlobalContext.getString(R.string.qimo_rate_cq);
            break;
        case NORMAL_RATE_720P:
        case DOLBY_RATE_720P:
        case H265_RATE_720P:
            selectedRateName = "720P";
            break;
        case NORMAL_RATE_1080P:
        case DOLBY_RATE_1080P:
        case H265_RATE_1080P:
            // Example: rtId 18 with needBlurayPrefix false gives "1080P"; with true it gives the
            // qimo_rate_1080 resource string.
            if (needBlurayPrefix) {
                selectedRateName = PlayerGlobalStatus.playerGlobalContext.getString(R.string.qimo_rate_1080);
            } else {
                selectedRateName = "1080P";
            }
            break;
        case NORMAL_RATE_4K:
        case DOLBY_RATE_4K:
        case H265_RATE_4K:
            if (needBlurayPrefix) {
                selectedRateName = PlayerGlobalStatus.playerGlobalContext.getString(R.string.qimo_rate_4k);
            } else {
                selectedRateName = "4K";
            }
            break;
        default:
            DebugLog.log(TAG, "Dlan rate not match use default rate ", rtId);
            break;
        }
        return selectedRateName;
	}

	/**
	 * 获取的杜比的蓝光清晰度 如果没有返回-1
	 * 
	 * @param notDoblyRate
	 * @return
	 */
	public int getDoblyRate(int notDoblyRate) {
		// Dolby ids are returned unchanged without consulting the device list; normal and H265 ids
		// map to their Dolby counterpart only if the device listed that counterpart.
		int rate = -1;
		
		switch(notDoblyRate)
		{
		case DOLBY_RATE_720P:
		case DOLBY_RATE_1080P:
		case DOLBY_RATE_4K:
		case DOLBY_RATE_GAOQING:
			rate = notDoblyRate;
			break;
		case NORMAL_RATE_720P:
		case H265_RATE_720P:
			// Example: input 4 or 17 returns 14 when mQimoRateList contains 14, otherwise -1.
			if (isCurrentRateInRateList(DOLBY_RATE_720P)) {
				rate = DOLBY_RATE_720P;
			} else {
				rate = -1;
			}
			break;
		case NORMAL_RATE_1080P:
		case H265_RATE_1080P:
			if (isCurrentRateInRateList(DOLBY_RATE_1080P)) {
				rate = DOLBY_RATE_1080P;
			} else {
				rate = -1;
			}
			break;
		case NORMAL_RATE_4K:
		case H265_RATE_4K:
			if (isCurrentRateInRateList(DOLBY_RATE_4K)) {
				rate = DOLBY_RATE_4K;
			} else {
				rate = -1;
			}
			break;
        case NORMAL_RATE_GAOQING:
        case H265_RATE_GAOQING:
            if (isCurrentRateInRateList(DOLBY_RATE_GAOQING)) {
                rate = DOLBY_RATE_GAOQING;
            } else {
                rate = -1;
            }
            break;
		// Ids with no Dolby counterpart, such as 1, 3 or 96, give -1.
		default:
			rate = -1;
			break;
		}
		
		return rate;
	}

	/**
	 * 获取标清或者720 (不是杜比的最高清晰度)
	 * 
	 * @return 如果没有rate找到返回-1 
	 */
	public int getNotDoblyRate(int rate)
	{
		// Normal and H265 ids pass through unchanged; a Dolby id maps to the normal id of the same
		// resolution if the device lists it, otherwise to the H265 id, otherwise to -1.
		int normalRate = -1;
		
        switch (rate) {
        case NORMAL_RATE_LIUCHANG:
        case NORMAL_RATE_GAOQING:
        case NORMAL_RATE_CHAOQING:
        case NORMAL_RATE_720P:
        case NORMAL_RATE_1080P:
        case NORMAL_RATE_4K:
        case H265_RATE_720P:
        case H265_RATE_1080P:
        case H265_RATE_4K:
        case H265_RATE_GAOQING:
        case NORMAL_RATE_JISU:
            normalRate = rate;
            break;
        case DOLBY_RATE_720P:
            // Example: 14 with a device list [4, 17] gives 4, with [17] gives 17, and with neither
            // gives -1.
            if (isCurrentRateInRateList(NORMAL_RATE_720P)) {
                normalRate = NORMAL_RATE_720P;
            } else if (isCurrentRateInRateList(H265_RATE_720P)) {
                normalRate = H265_RATE_720P;
            } else {
                normalRate = -1;
            }
            break;
        case DOLBY_RATE_1080P:
            if (isCurrentRateInRateList(NORMAL_RATE_1080P)) {
                normalRate = NORMAL_RATE_1080P;
            } else if (isCurrentRateInRateList(H265_RATE_1080P)) {
                normalRate = H265_RATE_1080P;
            } else {
                normalRate = -1;
            }
            break;
        case DOLBY_RATE_4K:
            if (isCurrentRateInRateList(NORMAL_RATE_4K)) {
                normalRate = NORMAL_RATE_4K;
            } else if (isCurrentRateInRateList(H265_RATE_4K)) {
                normalRate = H265_RATE_4K;
            } else {
                normalRate = -1;
            }
            break;
        case DOLBY_RATE_GAOQING:
            if (isCurrentRateInRateList(NORMAL_RATE_GAOQING)) {
                normalRate = NORMAL_RATE_GAOQING;
            } else if (isCurrentRateInRateList(H265_RATE_GAOQING)) {
                normalRate = H265_RATE_GAOQING;
            } else {
                normalRate = -1;
            }
            break;
		default:
			normalRate = -1;
			break;
		}
		
		return normalRate;
	}
	
	/**
	 * 判断当前码率在设备返回的码率列表中
	 * 
	 * @param inrate
	 * @return
	 */
	public boolean isCurrentRateInRateList(int inrate) {
		// A null list counts as containing nothing; each element is unboxed, so values rather than
		// Integer objects are compared.
		if (mQimoRateList != null) {
			for (Integer rate : mQimoRateList) {
				if (rate == inrate) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 从设备返回的码率列表中获取杜比列表
	 * 
	 * @param mCurrentQimoRateList
	 * @return
	 */
	public List<Integer> getDoblyRateList(
			List<Integer> mCurrentQimoRateList) {
		// A new list is always returned; a null input leaves it empty.
		List<Integer> doblyRateList = new ArrayList<Integer>();
		boolean haveHighResDolbyRate = false;
		
		if (mCurrentQimoRateList != null) {
			for (Integer rate : mCurrentQimoRateList) {
				//判断是否是杜比码率 如果是加入杜比码率列表
				if (getDoblyRate(rate) == rate) {
					// DOLBY_RATE_GAOQING is held back and appended once after the loop, so it ends
					// the list wherever it appeared and duplicates of it collapse; e.g. [20, 14,
					// 5, 15] gives [14, 15, 20].
					if (DOLBY_RATE_GAOQING == rate) {
						haveHighResDolbyRate = true;
					} else {
						doblyRateList.add(rate);
					}
				}
			}
			if (haveHighResDolbyRate) {
				//将杜比高清统一放到列表的最后
				doblyRateList.add(DOLBY_RATE_GAOQING);
			}
		}
		return doblyRateList;
	}

	/**
	 * 从设备返回的码率列表中获取非杜比列表
	 * 
	 * @param mCurrentQimoRateList
	 * @return
	 */
	public List<Integer> getNormalRateList(
			List<Integer> mCurrentQimoRateList) {
		List<Integer> normalRateList = new ArrayList<Integer>();

		if (mCurrentQimoRateList != null) {
			for (Integer rate : mCurrentQimoRateList) {
				// getNotDoblyRate never returns a Dolby id unchanged, so only normal and H265 ids
				// remain, in input order; e.g. [1, 14, 17] gives [1, 17].
				if (getNotDoblyRate(rate) == rate) {
					normalRateList.add(rate);
				}
			}
		}
		return normalRateList;
	}

	/**
	 * 设置设备返回的视频列表
	 * @param inlist
	 */
	public void setmQimoVedioList(List<QimoVideoListItem> inlist)
	{
		if (inlist != null) {
			DebugLog.v("bug14520", inlist.size());
		}
		// Stored as passed, including null, and getmQimoVedioList hands back this same reference.
		mQimoVedioList = inlist;
	}
	
	/**
	 * 获取设备返回的视频列表
	 * @return
	 */
	public List<QimoVideoListItem> getmQimoVedioList()
	{
		return mQimoVedioList;
	}
	
	/**
	 * 设置设备返回的码率列表
	 * @param inRateList
	 */
	public void setmQimoRateList(List<Integer> inRateList)
	{
		// The list is stored by reference and read by isCurrentRateInRateList and the Dolby/normal
		// mappings, so later changes the caller makes to it alter those lookups; a null list makes
		// every lookup false.
		mQimoRateList = inRateList;
	}
	
	/**
	 * 获取设备返回的的码率列表
	 * @return
	 */
	public List<Integer> getmQimoRateList()
	{
		return mQimoRateList;
	}

	public void setIconPlay(boolean iconPlay) {
		isIconPlay = iconPlay;
	}

	public boolean isIconPlay() {
		return isIconPlay;
	}

	public boolean isPushAsistant() {
		return isPushAsistant;
	}

	public void setIsPushAsistant(boolean isPushAsistant) {
		this.isPushAsistant = isPushAsistant;
	}

	public int getmCurrentVideoState() {
		return mCurrentVideoState;
	}

	/**
	 * 设置播放状态，会将当前的播放状态保存为上一次播放状态
	 * @param curVideoState
	 */
	public void setCurrentVideoState(int curVideoState) {
		// Example: after setCurrentVideoState(1) and then setCurrentVideoState(2), the current
		// state is 2 and getLastVideoState returns 1; both start at 0.
		setLastVideoState(mCurrentVideoState);
		this.mCurrentVideoState = curVideoState;
	}

	public int getLastVideoState() {
		return mLastVideoState;
	}

	/**
	 * 该方法设置上次播放状态
	 * @param lastVideoState
	 */
	private void setLastVideoState(int lastVideoState) {
		this.mLastVideoState = lastVideoState;
	}

	public String getmTvYear() {
		return mTvYear;
	}

	public void setmTvYear(String mTvYear) {
		this.mTvYear = mTvYear;
	}

	public int getmVideoOrder() {
		return mVideoOrder;
	}

	public void setmVideoOrder(int mVideoOrder) {
		this.mVideoOrder = mVideoOrder;
	}

	public String getmNextTvId() {
		return mNextTvId;
	}

	public void setmNextTvId(String mNextTvId) {
		this.mNextTvId = mNextTvId;
	}

	public boolean isNeedPurchase() {
		return isNeedPurchase;
	}

	public void setIsNeedPurchase(boolean isNeedPurchase) {
		this.isNeedPurchase = isNeedPurchase;
	}

	public void setDlanVideoRates(List<DlanVideoRate> dlanVideoRates) {
		this.dlanVideoRates = dlanVideoRates;
	}

	public List<DlanVideoRate> getDlanVideoRates() {
		return dlanVideoRates;
	}
	
	/**
	 * 记录当前影片是否可以播放
	 * 
	 * @param offlineState
	 */
	public void setCurrentOfflineState(int offlineState) {
		this.mCurrentOfflineState = offlineState;
	}

	public int getCurrentOfflineState() {
		return mCurrentOfflineState;
	}
	
	/**
	 * 获取片头
	 * 
	 * @return 片头
	 */
	public int getVideoHead() {
		return mVideoHead;
	}
	
	/**
	 * 设置片头
	 * 
	 * 
	 * @param mVideoHead
	 *            片头
	 */
	public void setVideoHead(int mVideoHead) {
		this.mVideoHead = mVideoHead;
	}
	
	/**
	 * 获取片尾
	 * 
	 * @return 片尾
	 */
	public int getVideoTail() {
		return mVideoTail;
	}
	
	/**
	 * 设置片尾
	 * 
	 * 
	 * @param mVideoTail
	 *            片尾
	 */
	public void setVideoTail(int mVideoTail) {
		this.mVideoTail = mVideoTail;
	}
	
	/**
	 * 获取一个根据当前全局视频参数生成的新视频参数
	 * 
	 * @return 新视频参数
	 */
	public Qimo copyNewQimo() {
		Qimo newQimo = null;

		// With no current video there is nothing to copy and null is returned.
		if (mCurrentDlanVideo == null) {
			return newQimo;
		}

		newQimo = new Qimo.Builder(mCurrentDlanVideo.getAlbum_id(),
				mCurrentDlanVideo.getTv_id()).build();

		// The seek time comes from the stored play position, not from the current video, so
		// setCurrentPlayTime must run first for the copy to resume there.
		newQimo.setSeekTime(mCurrentPlayTime);
		newQimo.setResolution(mCurrentDlanVideo.getResolution());
		newQimo.setVideoName(mCurrentDlanVideo.getVideoName());
		newQimo.setpListId(mCurrentDlanVideo.getpListId());
		newQimo.setChannel_id(mCurrentDlanVideo.getChannel_id());
		newQimo.setProgram_id(mCurrentDlanVideo.getProgram_id());
		newQimo.setBoss(mCurrentDlanVideo.getBoss());
		newQimo.setCtype(mCurrentDlanVideo.getCtype());
		newQimo.setLocalPath(mCurrentDlanVideo.getLocalPath());

		return newQimo;
	}

	public void resetDlanDataCenter(int hashcode) {
		DebugLog.v(TAG, "reset dlan data center");
		// Holds the same class lock as the static synchronized getInstance, so removal and lookup
		// cannot interleave; afterwards the next getInstance(hashcode) builds an instance with
		// defaults, while currentHashcode and any reference already held to the removed instance
		// are left as they were.
		synchronized (DlanPlayDataCenter.class) {
			if (DATA_MAP ==null || !DATA_MAP.containsKey(hashcode)) {
				return;
			}
			DATA_MAP.remove(hashcode);
		}
	}

    /**
     * One rate option of the cast video: vid and url strings, the vd rate id, a VIP flag and an S
     * value taken from the S_VALUE constants, which defaults to playable.
     */
    public static class DlanVideoRate {
        public static final int S_VALUE_PLAYABLE = 0;
        public static final int S_VALUE_UNPLAYABLE = 1;
        public static final int S_VALUE_TRIAL_PLAYABLE = 2;  // 可试看

        public String vid = "";
        /**
         * Defaults to 1, the same value as NORMAL_RATE_LIUCHANG.
         */
        public int vd = 1;
        public String url = "";
        private boolean mIsVipRate = false;
        private int mSValue = S_VALUE_PLAYABLE;

        public boolean isVipRate() {
            return mIsVipRate;
        }

        public void setVipRate(boolean isVipRate) {
            mIsVipRate = isVipRate;
        }

        public int getSValue() {
            return mSValue;
        }

        public void setSValue(int sValue) {
            mSValue = sValue;
        }
    }

    /**
     * Collapses Dolby and H265 ids onto the normal id of the same resolution, e.g. 16 or 19 gives
     * 10; any other id, such as 1 or 96, is returned unchanged.
     */
    public int getRateKey(int vd) {
        int rate;
        switch (vd) {
            case NORMAL_RATE_4K:
            case DOLBY_RATE_4K:
            case H265_RATE_4K:
                rate = NORMAL_RATE_4K;
                break;
            case NORMAL_RATE_1080P:
            case DOLBY_RATE_1080P:
            case H265_RATE_1080P:
                rate = NORMAL_RATE_1080P;
                break;
            case NORMAL_RATE_720P:
            case DOLBY_RATE_720P:
            case H265_RATE_720P:
                rate = NORMAL_RATE_720P;
                break;

            case NORMAL_RATE_GAOQING:
            case DOLBY_RATE_GAOQING:
            case H265_RATE_GAOQING:
                rate = NORMAL_RATE_GAOQING;
                break;
            default:
                rate = vd;
                break;
        }
        return rate;
    }

    public boolean isNeedRePushList() {
        // The counter starts at 0, so this stays false until setNeedRePushList is called.
        return mNeedRePushListCounter > NO_NEED_PUSH_LIST_COUNT;
    }

    public void setNeedRePushList() {
        DebugLog.i("PLAYER_CAST", TAG, ":setNeedRePushList");
        mNeedRePushListCounter = DEFAULT_PUSH_LIST_COUNT;
    }

    public void countDownNeedPushList() {
        DebugLog.i("PLAYER_CAST", TAG, ":countDownNeedPushList");
        // Not bounded below; at zero or less isNeedRePushList stays false until setNeedRePushList
        // reloads the counter.
        mNeedRePushListCounter--;
    }

    public void donePushList() {
        DebugLog.i("PLAYER_CAST", TAG, ":donePushList");
        mNeedRePushListCounter = NO_NEED_PUSH_LIST_COUNT;
    }

    public boolean isHavePushList() {
        return mHavePushList;
    }

    public void setHavePushList(boolean havePushList) {
        DebugLog.i("PLAYER_CAST", TAG, ":setHavePushList:", havePushList);
        mHavePushList = havePushList;
    }
	
	private String mNextTvId;
	private String mTvYear;
	private int mVideoOrder;
	private Qimo mCurrentDlanVideo;
	private int mCurrentPlayTime = 0;
	private int mTotalPlayTime = 0;
    // 剩余需要重新推送列表的次数
    private int mNeedRePushListCounter;
	private int mIsDlanPlaying = 0;
	private boolean mIsDlanModel = false;
	private boolean mIsGoodConnStats = true;
    /**
     * Starts true, unlike the other boolean flags here.
     */
    private boolean mHavePushList = true;
	/**
	 * Stays UNKOWN until reviseFromSource copies the type from CurrentVideoPlayStats.
	 */
	private CurrentPlayType mCurrentPlayType = CurrentPlayType.UNKOWN;
	private int protocalType = 0; //当前投屏协议,默认为0
	private	List<QimoVideoListItem> mQimoVedioList = new ArrayList<QimoVideoListItem>();// 待投放影片的列表
	private	List<Integer> mQimoRateList = new ArrayList<Integer>();//待投放影片码率的列表
	private int mVideoHead;	// 片头
	private int mVideoTail;	// 片尾
	private int mCurrentOfflineState;
	private int mCurrentVideoState;
	private int mLastVideoState;
	private QimoDevicesDesc mCurrentDevice;
	private boolean isNeedPurchase;   // 是否需要购买
	private List<DlanVideoRate> dlanVideoRates = new ArrayList<DlanVideoRate>();

	/**
	 * One instance per hashcode key; getInstance adds entries and only resetDlanDataCenter removes
	 * them.
	 */
	private static final Map<Integer, DlanPlayDataCenter> DATA_MAP = new HashMap<Integer, DlanPlayDataCenter>();
	/**
	 * Shared by all instances; holds the key of the latest getInstance call and is read by
	 * reviseFromSource.
	 */
	private static int currentHashcode = 0;
	/**
	 * The first call for a key creates and stores its instance, and later calls return that same
	 * one; the class-level lock keeps two threads from each creating one for a new key.
	 */
	public static synchronized DlanPlayDataCenter getInstance(int hashcode) {
		DlanPlayDataCenter mInstance = DATA_MAP.get(hashcode);
		if (mInstance == null ) {
			mInstance = new DlanPlayDataCenter();
			DATA_MAP.put(hashcode, mInstance);
		}
		currentHashcode = hashcode;
		return mInstance;
	}
}
