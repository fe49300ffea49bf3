/*
 * Keeps per-player advertising state: whether an ad, an image ad or an overlay is on screen,
 * whether other ads must stay hidden, the current banner ad, and which native video ads are shown
 * for which video id. Instances live in a static map keyed by an int hash code. getInstance
 * creates or fetches the instance for a code, resetSome clears the playback flags between runs,
 * and clear drops the instance from the map. getInstance and clear lock the same class object, so
 * creating and removing entries never interleave.
 */
package org.teldetix.video.player;

import com.iqiyi.video.qyplayersdk.cupid.data.model.BannerCommonAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;

/***
 * 此类的主要功能：
 * 缓存一些命名为currentADxxx参数，按hashCode区分实例；
 */
public class CurrentADPlayStats {
    /***
     * use this variable so we alawys hidden the other ad event e.g. showing overlay
     */
    private boolean mHidenOtherAds = false;

    private boolean mIsAdShowing = false;

    private CupidAD<BannerCommonAD> mCupidAD;

    /***
     *   * 重播需要复位
     */
    private int mADPlayRecord = 0;

    private int adid;

    private boolean isAdHasPlaySuccessInAdDuration = false;

    private int mCommonOverlayAdShowCount = 0;

    /**
     * Maps an ad id to the video id it is shown with. It holds one entry per ad id, so a later add
     * for the same id replaces the earlier video id.
     */
    public Map<Integer, String> currentShowNativeAd = new HashMap<>();
    /***
     * 记录当有条广告正在展示
     *
     * Mainly used for captureVideo
     */
    private boolean mIsImageAdShowing = false;
    /***
     * 表征imagead展示到mp4广告播放期间;
     */
    private boolean mIsNeedWaitMp4AdAfterImageAd = false;

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public boolean isHidenOtherAds() {
        return mHidenOtherAds;
    }

    public void setHidenOtherAds(boolean hidenOtherAds) {
        mHidenOtherAds = hidenOtherAds;
    }

    public boolean isAdShowing() {
        return mIsAdShowing;
    }

    public void setAdShowing(boolean isAdShowing) {
        DebugLog.d("CurrentADPlayStats", "setAdShowing ", isAdShowing);
        /*广告由展示变为不展示时，记录已展示过广告*/
        if (!isAdShowing && mIsAdShowing) {
            mHasAdShown = true;
        }
        mIsAdShowing = isAdShowing;
    }

    public CupidAD<BannerCommonAD> getCupidAD() {
        return mCupidAD;
    }

    public void setCupidAD(CupidAD<BannerCommonAD> cupidAD) {
        this.mCupidAD = cupidAD;
    }

    public int getADPlayRecord() {
        return mADPlayRecord;
    }

    public boolean isAdHasPlaySuccessInAdDuration() {
        return isAdHasPlaySuccessInAdDuration;
    }

    /**
     * A single image ad
     */
    public boolean isImageAdShowing() {
        return mIsImageAdShowing;
    }

    public boolean isNeedWaitMp4AdAfterImageAd() {
        return mIsNeedWaitMp4AdAfterImageAd;
    }

    public void setNeedWaitMp4AdAfterImageAd(boolean mIsNeedWaitMp4AdAfterImageAd) {
        this.mIsNeedWaitMp4AdAfterImageAd = mIsNeedWaitMp4AdAfterImageAd;
    }

    /***
     * 广告流程中是否播放过广告
     */
    private boolean mHasAdShown = false;

    public boolean hasAdShown() {
        return mHasAdShown;
    }

    private static HashMap<Integer, CurrentADPlayStats> mCurrentADStatslMap = new HashMap<>();

    /**
     * There is one instance per hash code, created on first request and kept in the static map
     * until clear. Every call also makes hashCode the current key.
     */
    public synchronized static CurrentADPlayStats getInstance(int hashCode) {
        currentHashCode = hashCode;
        // A miss stores a fresh instance with every field at its default. This includes a lookup
        // made after clear removed this code's entry.
        if (mCurrentADStatslMap.get(currentHashCode) == null) {
            mCurrentADStatslMap.put(currentHashCode, new CurrentADPlayStats());
        }
        return mCurrentADStatslMap.get(currentHashCode);
    }

    public boolean isCommonOverlayAdShowing() {
        // True only while the counter is above 0; resetSome sets it back to 0.
        return mCommonOverlayAdShowCount > 0;
    }

    //存储当前展示的native视频广告
    public Map<Integer, String> getCurrentShowNativeAd() {
        return currentShowNativeAd;
    }

    public boolean isNowPlayNativeVideoAd(int adid, String current_tid) {
        if (currentShowNativeAd != null) {
            if (currentShowNativeAd.get(adid) != null) {
                // Returns true only when the map holds adid and its value equals current_tid. A
                // null current_tid gives false, because String.equals(null) is false.
                if (currentShowNativeAd.get(adid).equals(current_tid)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void addCurrentShowNativeAd(int adid, String tvid) {
        if (currentShowNativeAd != null) {
            // Overwrites any video id already stored for the same adid.
            currentShowNativeAd.put(adid, tvid);
        }
    }

    private int mPageid;

    public int getPageid() {
        return mPageid;
    }

    public void setPageid(int pageid) {
        mPageid = pageid;
    }

    /**
     * Resets the per-run flags and the play record. It keeps adid, mCupidAD, mPageid and the
     * native ad map, so those survive a replay on the same instance.
     */
    public void resetSome() {
        DebugLog.d("CurrentADPlayStats", "resetSome ");
        isAdHasPlaySuccessInAdDuration = false;
        mIsAdShowing = false;
        mIsImageAdShowing = false;
        mIsNeedWaitMp4AdAfterImageAd = false;
        mHasAdShown = false;
        mADPlayRecord = 0;
        mHidenOtherAds = false;
        mCommonOverlayAdShowCount = 0;
    }

    private static int currentHashCode = 0;

    /**
     * Removes the entry that holds this instance, then sets the current key to 0.
     */
    public void clear() {
        synchronized (CurrentADPlayStats.class) {
            if (!StringUtils.isEmptyMap(mCurrentADStatslMap)) {
                // Removes the mapping whose value is this object. equals is not overridden in this
                // class, so the match is by identity. Callers still holding the object can keep
                // using it, but the next getInstance for its code builds a new one.
                mCurrentADStatslMap.values().remove(this);
            }
            // The current key is reset to 0 even when the last requested code belonged to another
            // instance.
            currentHashCode = 0;
        }
    }
}
