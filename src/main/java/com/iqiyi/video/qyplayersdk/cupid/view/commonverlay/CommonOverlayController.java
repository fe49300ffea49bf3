/*
 * Keeps the common overlay ads shown in one container, each in its own inflated sub view, in a
 * concurrent map keyed by the ad's key. updateAdModel accepts only ads that have a creative URL.
 * It destroys any stored overlay of the same ad category, then inflates and stores a new one.
 * Pause, resume, size changes and release walk the same map and forward to each overlay, and
 * hiding is handled as a pause. release empties the map, so later updates start with no stored
 * overlays.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.commonverlay;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CommonOverlay;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.view.ICommonOverAdView;
import com.iqiyi.video.qyplayersdk.cupid.vr.VRSubject;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;
import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;

public class CommonOverlayController implements ICommonOverAdView {
    private ViewGroup mControllerView;
    /**
     * Overlays by ad key. The concurrent map's key enumeration does not throw when updateAdModel
     * removes entries while walking it.
     */
    private ConcurrentHashMap<Long, GPhoneCommonOverlayView> mCommonOverlayMap = new ConcurrentHashMap<>();
    private IAdInvoker mAdInvoker;
    private IScheduledAsyncTask mScheduledAsyncTask;
    private boolean mIsVR;
    private VRSubject mVRSubject;

    /**
     * Holds the container that each new overlay sub view is added to, plus the invoker and task
     * runner passed on to every overlay.
     */
    public CommonOverlayController(ViewGroup container,
                                   IAdInvoker adInvoker, IScheduledAsyncTask iScheduledAsyncTask) {
        mControllerView = container;
        mAdInvoker = adInvoker;
        mScheduledAsyncTask = iScheduledAsyncTask;
    }
    @Override
    public void updateAdModel(boolean isVR, boolean isLandscape, CupidAD<CommonOverlay> commonOverlayAdCupidAD) {
        DebugLog.v("CommonOverlay", "updateAdModel");
        // Ads without a creative object, or with an empty creative URL, are ignored and leave the
        // existing overlays untouched.
        if (commonOverlayAdCupidAD != null && commonOverlayAdCupidAD.getCreativeObject() != null
                && !StringUtils.isEmpty(commonOverlayAdCupidAD.getCreativeObject().getCreativeUrl())) {
            // Every stored overlay whose category equals the new ad's is destroyed and dropped,
            // while other categories stay. For example, a new category-3 ad replaces the old
            // category-3 overlay but keeps a category-5 one.
            if (!StringUtils.isEmpty(mCommonOverlayMap)) {
                Enumeration<Long> enumeration = mCommonOverlayMap.keys();
                while (enumeration.hasMoreElements()) {
                    long key = enumeration.nextElement();
                    // Reading again by key and checking for null covers an entry removed between
                    // the enumeration and the get.
                    if (mCommonOverlayMap.get(key) != null) {
                        GPhoneCommonOverlayView commonOverlayAdView = mCommonOverlayMap.get(key);
                        if (commonOverlayAdCupidAD.getAdCategory() == commonOverlayAdView.getAdCategory()) {
                            commonOverlayAdView.destroyCommonOverlayAd();
                            mCommonOverlayMap.remove(key);
                        }
                    }
                }
            }

            // Each overlay gets a fresh sub view, inflated with the global player context, that
            // fills the container.
            RelativeLayout mSubView = (RelativeLayout) LayoutInflater.from(PlayerGlobalStatus.playerGlobalContext)
                    .inflate(ResourcesTool.getResourceIdForLayout("qiyi_sdk_player_module_ad_common_overlay"), null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mControllerView.addView(mSubView, lp);

            GPhoneCommonOverlayView mCommonOverlayAdView = new GPhoneCommonOverlayView(mSubView, mAdInvoker, mScheduledAsyncTask, isLandscape, commonOverlayAdCupidAD, isVR);
            // Stored under the ad's key, replacing any entry already held under that key.
            mCommonOverlayMap.put(commonOverlayAdCupidAD.getKey(), mCommonOverlayAdView);
        }
    }

    @Override
    public void memberStatusChange() {

    }

    @Override
    public void setVRSubject(VRSubject vrSubject) {

    }

    @Override
    public void onActivityPause() {
        if (!StringUtils.isEmpty(mCommonOverlayMap)) {
            Enumeration<Long> enumeration = mCommonOverlayMap.keys();
            while (enumeration.hasMoreElements()) {
                long key = enumeration.nextElement();
                if (mCommonOverlayMap.get(key) != null) {
                    GPhoneCommonOverlayView commonOverlayAdView = mCommonOverlayMap.get(key);
                    commonOverlayAdView.onActivityPause();
                }
            }
        }
    }

    @Override
    public void onActivityResume() {
        if (!StringUtils.isEmpty(mCommonOverlayMap)) {
            Enumeration<Long> enumeration = mCommonOverlayMap.keys();
            while (enumeration.hasMoreElements()) {
                long key = enumeration.nextElement();
                if (mCommonOverlayMap.get(key) != null) {
                    GPhoneCommonOverlayView commonOverlayAdView = mCommonOverlayMap.get(key);
                    commonOverlayAdView.onActivityResume();
                }
            }
        }
    }

    @Override
    public void updateVr(int pos) {

    }

    @Override
    public void changeVideoSize(boolean isVR, boolean isFullSrceen, int pos, int marginPrecent) {
        if (!StringUtils.isEmpty(mCommonOverlayMap) && mCommonOverlayMap.size() > 0) {
            Enumeration<Long> enumeration = mCommonOverlayMap.keys();
            while (enumeration.hasMoreElements()) {
                long key = enumeration.nextElement();
                if (mCommonOverlayMap.get(key) != null) {
                    GPhoneCommonOverlayView commonOverlayAdView = mCommonOverlayMap.get(key);
                    commonOverlayAdView.changeVideoSize(isVR, isFullSrceen);
                }
            }
        }
    }

    @Override
    public void hideAdViews() {
        onActivityPause();
    }

    @Override
    public void release() {
        if (!StringUtils.isEmpty(mCommonOverlayMap)) {
            Enumeration<Long> enumeration = mCommonOverlayMap.keys();
            while (enumeration.hasMoreElements()) {
                long key = enumeration.nextElement();
                if (mCommonOverlayMap.get(key) != null) {
                    GPhoneCommonOverlayView commonOverlayAdView = mCommonOverlayMap.get(key);
                    commonOverlayAdView.release();
                }
            }
            mCommonOverlayMap.clear();
        }
    }
}
