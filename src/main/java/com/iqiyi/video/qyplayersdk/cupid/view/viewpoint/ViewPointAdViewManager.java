/*
 * Manages the bubble ads for view points, which share one container LinearLayout. The constructor
 * adds one inflated panel to that container, and on non-pad clients it wraps the panel in a
 * GPhoneViewPointView, which then receives every forwarded call. updateAdModel stores a map from
 * trigger position in milliseconds to ads. It then schedules one main-thread task for each
 * position still ahead of playback, and each task shows the current-panel bubble unless a pre- or
 * mid-roll ad is playing. Show calls take effect only while mIsLand is true, which comes from the
 * screen orientation and from changeVideoSize. setSchedule reads the map set by updateAdModel, so
 * that call must come first; pause cancels the pending tasks and resume schedules them again.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.viewpoint;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.cupid.CupidPresenter;
import com.iqiyi.video.qyplayersdk.cupid.IQYAdContract;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.ViewPointAD;
import com.iqiyi.video.qyplayersdk.cupid.status.AdStatManager;
import com.iqiyi.video.qyplayersdk.cupid.view.IViewPointView;
import com.iqiyi.video.qyplayersdk.cupid.vr.VRSubject;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;
import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.teldetix.video.utils.PlayerResourcesTool;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.utils.ScreenTool;
import org.velreren.basecore.utils.StringUtils;

/**
 * 看点气泡广告都放在一个view里
 */

public class ViewPointAdViewManager implements VRSubject, IQYAdContract.IQYViewPointAdView {

    private Context mContext;
    private IAdInvoker mAdInvoker;
    private IScheduledAsyncTask mScheduledAsyncTask;
    /**
     * Trigger position in milliseconds mapped to the ads due there. It is assigned by
     * updateAdModel and read by setSchedule.
     */
    private HashMap<Integer, ArrayList<CupidAD<ViewPointAD>>> mViewPointMap;
    /**
     * Pending show tasks, keyed by trigger position in milliseconds, kept so
     * cancelRunable can remove them from the scheduler.
     */
    private HashMap<Integer, Runnable> mViewPointRunnable = new HashMap();
    private final LinearLayout mAdContainer;//气泡广告View的容器

    // 气泡广告在全屏幕的时候有效，竖屏幕这个为false
    private boolean mIsLand = false;
    /**
     * Child views that every call is forwarded to. On a pad client the list stays empty, so the
     * forwarding loops do nothing and only the container visibility changes.
     */
    private List<IViewPointView> mViewPointViews;
    private IViewPointView mLeftViewPointAdView;
    private AdStatManager mAdStatManager;//用于比对，如果前贴或中贴广告正在播放，气泡就不展示了

    public ViewPointAdViewManager(
            @NonNull Context context,
            @NonNull View allAdContainer,
            @NonNull IAdInvoker adInvoker,
            @NonNull IScheduledAsyncTask scheduledAsyncTask,
            IPassportAdapter passportAdapter) {
        mContext = context;
        mAdInvoker = adInvoker;
        mScheduledAsyncTask = scheduledAsyncTask;
        mViewPointViews = new ArrayList();

        // The cast assumes the resource id names a LinearLayout inside the shared ad layout.
        mAdContainer = (LinearLayout) allAdContainer.findViewById(PlayerResourcesTool.getResourceIdForID("player_module_view_point_container"));
        View leftContainer = LayoutInflater.from(mContext).inflate(PlayerResourcesTool.getResourceIdForLayout("qiyi_sdk_player_module_ad_view_point"), null);

        // MATCH_PARENT with weight 1 lets the single panel take all the space in the container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        mIsLand = ScreenTool.isLandScape(mContext);
        mAdContainer.addView(leftContainer, layoutParams);
        // Only non-pad clients get a child view, and this view registers the manager as its
        // VRSubject.
        if (!QYProperties.isClientPad()) {
            mLeftViewPointAdView = new GPhoneViewPointView(mContext, leftContainer, adInvoker, mScheduledAsyncTask, passportAdapter);
            mLeftViewPointAdView.setVRSubject(this);
            mViewPointViews.add(mLeftViewPointAdView);
        }
    }

    public void setAdStatManager(AdStatManager adStatManager) {
        mAdStatManager = adStatManager;
    }

    /**
     * No presenter is kept; the manager is driven only through the methods below.
     */
    @Override
    public void setPresenter(CupidPresenter presenter) {

    }

    @Override
    public void showView(final GPhoneViewPointView.ViewPointType viewPointType) {
        if (mAdContainer != null) {
            if (mIsLand) { //气泡广告在全屏幕的时候有效
                mAdContainer.setVisibility(View.VISIBLE);
                for (IViewPointView viewPointView : mViewPointViews) {
                    viewPointView.showView(viewPointType);
                }
            }
        }
    }

    /**
     * Unlike showView, hiding does not check mIsLand, so it always works in either orientation.
     */
    @Override
    public void hideAdView() {
        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.GONE);
        }
        for (IViewPointView viewPointView : mViewPointViews) {
            viewPointView.hideAdViews();
        }
    }


    /**
     * Rescheduling measures from the current position, so triggers already passed while paused are
     * not shown.
     */
    @Override
    public void onActivityResume() {
        setSchedule();
        for (IViewPointView viewPointView : mViewPointViews) {
            viewPointView.onActivityResume();
        }
    }

    @Override
    public void onActivityPause() {
        cancelRunable();
    }


    @Override
    public void changeVideoSize(boolean isVR, final boolean isToLandscape, int width, int height) {
        // Rotating to portrait hides the container at once. Rotating to landscape does not show
        // it; it waits for the next showView.
        mIsLand = isToLandscape;
        if (mAdContainer != null) {
            if (!isToLandscape) {
                mAdContainer.setVisibility(View.GONE);
            }
        }
        for (IViewPointView viewPointView : mViewPointViews) {
            viewPointView.changeVideoSize(isVR, isToLandscape, width, height);
        }
    }

    @Override
    public void updateViewLocation(int marginBottom) {
        for (IViewPointView viewPointView : mViewPointViews) {
            viewPointView.updateViewLocation(marginBottom);
        }
    }

    /**
     * The VR hooks are empty, so the manager passed to the child as VRSubject ignores these
     * events.
     */
    @Override
    public void registerVRObserver() {

    }

    @Override
    public void unregisterVRObserver() {

    }

    @Override
    public void notifyObservers(int eventID) {

    }

    //重新进行气泡广告的定时设置
    public void resetSchedule() {
        // Cancelling first keeps a position from getting a second task when the schedule is
        // rebuilt after a seek.
        cancelRunable();
        setSchedule();
    }

    private void setSchedule() {
        final long currentPosition = mAdInvoker.getCurrentPosition();
        Set<Map.Entry<Integer, ArrayList<CupidAD<ViewPointAD>>>> entries = mViewPointMap.entrySet();
        //每个key都有一个定时任务
        for (Map.Entry<Integer, ArrayList<CupidAD<ViewPointAD>>> entry : entries) {
            // Example: a key of 65000 at position 60000 gives 5000, which becomes a 6000 ms delay.
            // Keys at or before the position are skipped.
            long starTime = entry.getKey() - currentPosition;
            //触发时间额外延后1s
            if (starTime > 0) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        //中贴和前贴的时候都不展示气泡
                        if (mAdStatManager == null || !mAdStatManager.isShowPreOrMidAd()) {
                            showView(GPhoneViewPointView.ViewPointType.CURRENT_PANEL_VIEW_POINT);
                        }
                    }
                };
                // The task is kept under its key so cancelRunable can find it and remove it from
                // the scheduler.
                mViewPointRunnable.put(entry.getKey(), runnable);

                scheduleViewPointAdCountTime(runnable, starTime + 1000);
            }
        }
    }

    /**
     * The loop runs over a copy, so the live map can be cleared after every task has been
     * cancelled.
     */
    public void cancelRunable() {
        if (!StringUtils.isEmpty(mViewPointRunnable, 1)) {
            HashMap<Integer, Runnable> tmpMap = new HashMap();
            tmpMap.putAll(mViewPointRunnable);
            Set<Map.Entry<Integer, Runnable>> entries = tmpMap.entrySet();
            for (Map.Entry<Integer, Runnable> entry : entries) {
                mScheduledAsyncTask.cancelInMainThread(entry.getValue());
            }
            mViewPointRunnable.clear();
        }
    }

    /**
     * The delay is in milliseconds from now, and the task runs on the main thread.
     */
    private void scheduleViewPointAdCountTime(Runnable runnable, long delay) {
        mScheduledAsyncTask.executeInMainThread(runnable, delay);
    }


    @Override
    public void updateAdModel(HashMap<Integer, ArrayList<CupidAD<ViewPointAD>>> viewPointMap) {
        // The map is stored by reference. The same map drives scheduling here and is handed to
        // each child view.
        mViewPointMap = viewPointMap;

        setSchedule();
        for (IViewPointView viewPointView : mViewPointViews) {
            viewPointView.updateAdModel(mViewPointMap);
        }
    }

    /**
     * Works like showView with the same landscape gate, but always asks for the multiple-bubble
     * pause type.
     */
    public void showViewPointView() {
        if (mAdContainer != null) {
            //气泡广告在全屏幕的时候有效
            if (mIsLand) {
                mAdContainer.setVisibility(View.VISIBLE);
                for (IViewPointView viewPointView : mViewPointViews) {
                    viewPointView.showView(GPhoneViewPointView.ViewPointType.PAUSE_MULTIPLE_VIEW_POINT);
                }
            }
        }
    }


    public void release() {
        for (IViewPointView viewPointView : mViewPointViews) {
            viewPointView.release();
        }
    }
}
