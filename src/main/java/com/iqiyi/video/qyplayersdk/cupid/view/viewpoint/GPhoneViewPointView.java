/*
 * Shows view-point shopping ads over the player, either as a single panel for the ad at the
 * current play position or as a list of ads. The ads arrive through updateAdModel as a map keyed
 * by start time. showView turns the player position into seconds. updateData then lets
 * refreshViewPointADS pick the ads into mCupidADs, by time window or all of them, and shows the
 * panel or the list. For logged-in users the list is bound only after an asynchronous
 * favourite-status query. The panel hides itself through a countdown run on the scheduled task,
 * and closing it by hand stores a timestamp per ad id that keeps it hidden for the rest of that
 * day.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.viewpoint;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.FitWindowsViewGroup;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.ViewPointAD;
import com.iqiyi.video.qyplayersdk.cupid.data.params.CupidRegistrationParams;
import com.iqiyi.video.qyplayersdk.cupid.deliver.CupidDeliver;
import com.iqiyi.video.qyplayersdk.cupid.util.AdsUtilsHelper;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidClickEvent;
import com.iqiyi.video.qyplayersdk.cupid.view.IViewPointView;
import com.iqiyi.video.qyplayersdk.cupid.vr.VRSubject;
import com.iqiyi.video.qyplayersdk.image.PlayerDrawView;
import com.iqiyi.video.qyplayersdk.image.listener.ImageResultListener;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;
import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.view.FitWindowsRelativeLayout;
import com.norvabex.cupid.constant.AdEvent;
import com.norvabex.cupid.constant.CreativeEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.teldetix.video.tools.CupidDataTools;
import org.teldetix.video.utils.PlayerResourcesTool;
import org.teldetix.video.utils.SystemUiUtils;
import org.velreren.basecore.utils.ScreenTool;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * 热点view.
 */
public class GPhoneViewPointView implements IViewPointView {

    private static final String TAG = "GPhoneViewPointView";

    /**
     * Countdown ticks for the panel, reset to 7 each time the panel is shown and decremented once
     * per second by adCountRunnable.
     */
    private int mAdDuration = 7;
    private static final int RIGHT_PANEL_WIDTH_NARROW_DP_VALUE = 220;
    private Context mContext;
    private ViewPointADAdapter mViewPointADAdapter;
    //time window (ms) in which a view point ad matches the play position
    private static final int VIEW_POINT_DURATION_TIME = 2 * 1000;
    /**
     * check if landscape ?
     */
    private boolean mIsLand;

    //广告播放的时间
    private HashMap<Integer, ArrayList<CupidAD<ViewPointAD>>> mViewPointMap;
    /**
     * Ads currently in use by the panel or the list; it can be the very list held in mViewPointMap
     * when it came from checkViewPointADatTime.
     */
    private List<CupidAD<ViewPointAD>> mCupidADs;
    private final IPassportAdapter mPassportAdapter;
    /**
     * Ad shown in the panel. Only the panel path sets it, and the click and image callbacks read
     * it.
     */
    private CupidAD<ViewPointAD> mCurrentViewPoint;

    private RelativeLayout mViewPointLayout;
    private RelativeLayout mViewPointPanel;
    private PlayerDrawView mViewPointPanelPoster;
    private ImageView mViewPointPanelAdImg;
    private TextView mViewPointPanelTitle;
    private TextView mViewPointPanelPrice;
    private TextView mViewPointPanelClose;
    private TextView mViewPointPanelCheck;

    private FitWindowsRelativeLayout mViewPointListHolder;
    private ListView mViewPointListView;

    /**
     * Favourite flags keyed by goods id from the last successful favourite query; it stays null
     * until one succeeds.
     */
    private HashMap<String, Boolean> queryResults;
    /**
     * Start time of the first ad in mCupidADs, used by refreshViewPointADS to decide whether the
     * cached ads can be reused.
     */
    private int lastPosition;

    private View mAdViewContainer;
    private IAdInvoker mAdInvoker;
    private IScheduledAsyncTask mScheduledAsyncTask;
    /**
     * Play position in seconds, taken in showView as getCurrentPosition() divided by 1000.
     */
    private long mProgress;
    private ViewPointAdsUtils mViewPointAdsUtils;

    /**
     * construct a view point view when player will play ad.
     *
     * @param context        Activity Context.
     * @param adParent       root ad view.
     * @param passportD      user info.
     */
    public GPhoneViewPointView(Context context, View adParent, IAdInvoker invoker, IScheduledAsyncTask scheduledTask, @Nullable IPassportAdapter passportD) {
        // The container must be stored before initAdView runs, because every view is looked up
        // inside it.
        mContext = context;
        mAdViewContainer = adParent;
        mAdInvoker = invoker;
        mScheduledAsyncTask = scheduledTask;
        mPassportAdapter = passportD;
        mViewPointAdsUtils = new ViewPointAdsUtils();

        initAdView();

        mIsLand = ScreenTool.isLandScape(mContext);
    }

    /**
     * Looks up all panel and list views by resource name and wires their handlers. Tapping the
     * panel opens the list for the same ads, the check button opens the ad detail, and the close
     * button dismisses the panel.
     */
    private void initAdView() {
        mViewPointLayout = (RelativeLayout) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("player_landscape_view_point_layout"));
        mViewPointPanel = (RelativeLayout) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("player_landscape_view_point_panel"));
        mViewPointPanelPoster = (PlayerDrawView) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("player_landscape_view_point_panel_poster"));
        mViewPointPanelAdImg = (ImageView) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("viewpoint_img_ad_text"));
        mViewPointPanelTitle = (TextView) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("player_landscape_view_point_panel_title"));
        mViewPointPanelPrice = (TextView) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("player_landscape_view_point_panel_price"));
        mViewPointPanelClose = (TextView) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("player_landscape_view_point_panel_close"));
        mViewPointPanelCheck = (TextView) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("player_landscape_view_point_panel_check"));

        mViewPointListHolder = (FitWindowsRelativeLayout) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("player_landscape_view_point_list_holder"));
        // The list holder turns the right system-window inset into padding, so the list stays
        // clear of that inset.
        mViewPointListHolder.setOnFitSystemWindowsListener(mFitSystemWindowsListener);
        mViewPointListView = (ListView) mAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("ad_pause_view_points_tips_list"));

        ViewGroup.LayoutParams lp = mViewPointListView.getLayoutParams();
        // Fixes the list width at 220dp, converted to pixels for this context.
        lp.width = UIUtils.dip2px(mContext, RIGHT_PANEL_WIDTH_NARROW_DP_VALUE);

        // The panel and its close button start hidden and are shown only by
        // onShowOrHiddenViewPointAD(true).
        mViewPointPanel.setVisibility(View.GONE);
        mViewPointPanelClose.setVisibility(View.GONE);
        mViewPointPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateData(ViewPointType.CURRENT_MULTIPLE_VIEW_POINT);
            }
        });
        mViewPointPanelCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkViewPointAdDetail();
            }
        });
        mViewPointPanelClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeViewPointPanel();
            }
        });
        // Any touch on the view-point layout hides an open list. Returning false lets the touch go
        // on to the other handlers.
        mViewPointLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mViewPointListHolder != null) {
                    if (mViewPointListHolder.getVisibility() == View.VISIBLE) {
                        mViewPointListHolder.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void changeVideoSize(boolean isVR, boolean isToLandscape, int screen_width, int screen_height) {
        // The adapter is told about the size change before the views are hidden, and leaving
        // landscape hides both the panel and the list.
        mIsLand = isToLandscape;

        if (mViewPointADAdapter != null) {
            mViewPointADAdapter.changeVideoSize(isVR, isToLandscape);
        }
        if (!mIsLand) {
            hideAdViews();
        }
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void hideAdViews() {
        // Cancels the pending countdown first, so a scheduled tick cannot act on the panel after
        // it has been hidden.
        if (mScheduledAsyncTask != null) {
            mScheduledAsyncTask.cancelInMainThread(adCountRunnable);
        }

        //close panel and list
        onShowOrHiddenViewPointAD(false);
        onShowOrHiddenViewPointList(false);
    }

    @Override
    public void setVRSubject(VRSubject subject) {

    }

    @Override
    public void updateVr(int touchEvent) {

    }

    @Override
    public void updateViewLocation(int distanceGap) {
        // Applies a 10dp margin on every side and adds distanceGap to the bottom. For example, a
        // gap of 30 gives a bottom margin of dip2px(10) plus 30 pixels.
        if (mViewPointPanel != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewPointPanel.getLayoutParams();
            int margin = UIUtils.dip2px(mContext, 10);
            lp.setMargins(margin, margin, margin, margin + distanceGap);
            mViewPointPanel.setLayoutParams(lp);
        }
    }

    @Override
    public void memberStatusChange() {
    }

    @Override
    public void updateAdModel(HashMap<Integer, ArrayList<CupidAD<ViewPointAD>>> adTime) {
        // Keeps a reference to the caller's map rather than a copy, so release later clears that
        // same map.
        mViewPointMap = adTime;
    }

    private FitWindowsViewGroup.OnFitSystemWindowsListener mFitSystemWindowsListener = new FitWindowsViewGroup.OnFitSystemWindowsListener() {
        @Override
        public void onFitSystemWindows(Rect insets) {
            if (mViewPointListHolder != null) {
                mViewPointListHolder.setPadding(0, 0, insets.right, 0);
            }
        }
    };

    /**
     * on hidden/show viewpoint control view.
     *
     * @param ishow if show panel.
     */
    public void onShowOrHiddenViewPointList(boolean ishow) {
        if (mViewPointListHolder != null) {
            mViewPointListHolder.setVisibility(ishow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * on show/hidden viewpoint panel.
     *
     * @param isShow is show panel.
     */
    public void onShowOrHiddenViewPointAD(boolean isShow) {
        // A request to show with no ads returns at once. A request to hide always goes on, so the
        // panel can be hidden even when mCupidADs is empty.
        if (StringUtils.isEmpty(mCupidADs, 1) && isShow) {
            return;
        }
        if (null != mViewPointPanel) {
            mViewPointPanel.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mViewPointPanelClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // The show work runs only when the first ad has a creative. Otherwise, and on every
            // hide, the else branch cancels the countdown.
            if (isShow && mCupidADs.get(0) != null && mCupidADs.get(0).getCreativeObject() != null) {
                // Restarts the countdown from 7 with the first tick after 1000ms. The ticks count
                // down 6 through 0, each rescheduling, and the eighth tick reaches -1 and hides
                // the panel about eight seconds after it was shown.
                mAdDuration = 7;
                if (mScheduledAsyncTask != null) {
                    mScheduledAsyncTask.cancelInMainThread(adCountRunnable);
                }
                scheduleAdCountTime(1000);
                long currentMills = System.currentTimeMillis();
                // Reads the time this ad's panel was last closed, stored under the ad id by
                // closeViewPointPanel. The default 0 means it was never closed.
                long lastMills = SharedPreferencesFactory.get(mContext.getApplicationContext(),
                        String.valueOf(mCupidADs.get(0).getAdId()), 0L);
                // panel was closed by the user today
                if (lastMills != 0 && AdsUtilsHelper.isSameDayOfMillis(currentMills, lastMills)) {
                    // The countdown was started above, so it keeps ticking here and ends with a
                    // harmless hide call.
                    mViewPointPanel.setVisibility(View.GONE);
                    mViewPointPanelClose.setVisibility(View.GONE);
                    return;
                }
                CupidAD<ViewPointAD> ad = mCupidADs.get(0);
                mCurrentViewPoint = ad;
                ViewPointAD data = mCurrentViewPoint.getCreativeObject();
                // The loading pingback goes out only if neither the loading nor the start pingback
                // has been sent for this creative, so repeated shows do not fire it again.
                if (data != null && !data.isHasSentStartPingback() && !data.isHasSendLoadingPingback()) {
                    CupidDataTools.deliverAd(mCurrentViewPoint.getAdId(), CreativeEvent.CREATIVE_LOADING, -1, data.getImgUrl(), null);
                    data.setHasSendLoadingPingback(true);
                }
                // The image listener fires the success and start pingbacks once the poster has
                // loaded, or the failure pingback if it does not.
                mViewPointPanelPoster.setImageURI(mCupidADs.get(0).getCreativeObject().getImgUrl(), mImageResultListener, false, 10, false);
                if (data.getPromotion() != null) {
                    mViewPointPanelTitle.setText(StringUtils.getNumString(data.getPromotion(), 10));
                }
                // The discounted price takes precedence over the regular price. With neither, the
                // price text is cleared so no stale value stays from an earlier ad.
                if (!StringUtils.isEmpty(data.getDiscountedPrice())) {
                    mViewPointPanelPrice.setText("\uFFE5" + data.getDiscountedPrice());
                } else if (!StringUtils.isEmpty(data.getPrice())) {
                    mViewPointPanelPrice.setText("\uFFE5" + data.getPrice());
                } else {
                    mViewPointPanelPrice.setText("");
                }
                mViewPointPanelAdImg.setVisibility(data.isNeedAdBadge() ? View.VISIBLE : View.GONE);
            } else {
                mScheduledAsyncTask.cancelInMainThread(adCountRunnable);
            }
        }
    }

    /**
     * Handles the panel poster load, reporting against mCurrentViewPoint at callback time rather
     * than the ad that started the load.
     */
    private ImageResultListener mImageResultListener = new ImageResultListener() {
        @Override
        public void success(Bitmap downloadBitmap, int width, int height, String url) {
            if (mCurrentViewPoint != null) {
                ViewPointAD data = mCurrentViewPoint.getCreativeObject();
                // The success pingback and the start impression are sent together and only once
                // per creative, guarded by the start flag.
                if (data != null && !data.isHasSentStartPingback()) {
                    CupidDeliver.deliverAd(mCurrentViewPoint.getAdId(), CreativeEvent.CREATIVE_SUCCESS, -1, mCurrentViewPoint.getCreativeObject().getImgUrl());
                    //fire creative start impression...//
                    CupidDeliver.deliverAd(mCurrentViewPoint.getAdId(), AdEvent.AD_EVENT_START);
                    data.setHasSentStartPingback(true);
                }
            }
        }

        @Override
        public void fail(int errorCode, String url) {
            if (mCurrentViewPoint != null) {
                // Reports an HTTP-error failure for any error code passed in.
                CupidDeliver.deliverAd(mCurrentViewPoint.getAdId(), CreativeEvent.CREATIVE_FAILURE_HTTP_ERROR, -1, mCurrentViewPoint.getCreativeObject().getImgUrl());
            }
        }
    };

    /**
     * show view point ads for the current play position.
     */
    @Override
    public void showView(ViewPointType _type) {
        // Without an invoker there is no play position, so nothing is refreshed or shown.
        if (mAdInvoker != null) {
            mProgress = mAdInvoker.getCurrentPosition() / 1000;
            updateData(_type);
        }
    }

    /**
     * show view point panel or list.
     *
     * @param _type kind of view point display.
     */
    private void updateData(ViewPointType _type) {
        // Refreshing first sets mCupidADs, which both branches below then read.
        refreshViewPointADS(_type);
        //hide or show item
        if (_type.ordinal() == ViewPointType.CURRENT_PANEL_VIEW_POINT.ordinal()) {
            if (!StringUtils.isEmpty(mCupidADs, 1)) {
                onShowOrHiddenViewPointAD(true);
            }
        } else {
            if (mContext instanceof Activity) {
                // For the list, the activity's system UI is switched to full screen first.
                SystemUiUtils.setSystemUiVisibilityWithFullScreen((Activity) mContext, 2);
            }

            //update view point list.
            UserInfo userInfo = mPassportAdapter != null ? mPassportAdapter.getUserInfo() : null;
            // For logged-in users the list is bound inside queryFavourResults, possibly after a
            // network round trip. Otherwise the adapter is created once, reused on later calls and
            // bound at once.
            if (userInfo != null && userInfo.getLoginResponse() != null) {
                queryFavourResults();
            } else {
                if (mViewPointADAdapter == null) {
                    mViewPointADAdapter = new ViewPointADAdapter(mContext, mAdInvoker, mPassportAdapter);
                }
                if (mViewPointListHolder.getVisibility() != View.VISIBLE) {
                    onShowOrHiddenViewPointList(true);
                }
                mViewPointListView.setAdapter(mViewPointADAdapter);
                mViewPointADAdapter.setViewPointAdsData(mCupidADs);
                mViewPointADAdapter.notifyDataSetChanged();
            }

            // In the list path the start impression is sent when the list is shown, not when an
            // image loads. The per-creative flag stops double counting with the panel path.
            if (!StringUtils.isEmptyList(mCupidADs)) {
                for (CupidAD<ViewPointAD> mAd : mCupidADs) {
                    ViewPointAD data = mAd.getCreativeObject();
                    if (data != null) {
                        String image_url = data.getImgUrl();
                        if (!data.isHasSentStartPingback()) {
                            CupidDeliver.deliverAd(mAd.getAdId(), CreativeEvent.CREATIVE_SUCCESS, image_url);
                            //fire creative start impression...//
                            CupidDeliver.deliverAd(mAd.getAdId(), AdEvent.AD_EVENT_START);
                            data.setHasSentStartPingback(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * 每隔2s判断一次广告的播放，而且播放期间防止播放器播放时间的倒退
     */
    private void refreshViewPointADS(ViewPointType type) {
        // For the two current-position types the cached ads are kept while the progress stays
        // between lastPosition and lastPosition plus VIEW_POINT_DURATION_TIME. They are looked up
        // again when the cache is empty, the progress moves past that bound, or it drops below
        // lastPosition.
        if (type == ViewPointType.CURRENT_MULTIPLE_VIEW_POINT || type == ViewPointType.CURRENT_PANEL_VIEW_POINT) {
            if ((null == mCupidADs || mCupidADs.isEmpty())) {
                mCupidADs = checkViewPointADatTime(mProgress);
            } else if (lastPosition + VIEW_POINT_DURATION_TIME < mProgress || mProgress < lastPosition) {
                mCupidADs = checkViewPointADatTime(mProgress);
            }

            // With no ads at this position the method returns before updating lastPosition or
            // sending any loading pingbacks.
            if (null == mCupidADs || mCupidADs.isEmpty()) {
                return;
            }

            lastPosition = mCupidADs.get(0).getStartTime();
        }

        if (type == ViewPointType.PAUSE_MULTIPLE_VIEW_POINT) {
            // The pause type always replaces the cache with every ad of the video, sorted.
            mCupidADs = getViewPointADAll();
        }

        if (!StringUtils.isEmptyList(mCupidADs)) {
            for (CupidAD<ViewPointAD> mAd : mCupidADs) {
                String image_url = "";
                if (mAd.getCreativeObject() != null) {
                    image_url = mAd.getCreativeObject().getImgUrl();
                }
                if (mAd.getCreativeObject() != null) {
                    // The loading flag is set before sending, so each creative gets at most one
                    // loading pingback across panel and list refreshes.
                    if (!mAd.getCreativeObject().isHasSendLoadingPingback()) {
                        mAd.getCreativeObject().setHasSendLoadingPingback(true);
                        CupidDeliver.deliverAd(mAd.getAdId(), CreativeEvent.CREATIVE_LOADING, image_url);
                    }
                }
            }
        }
    }

    /**
     * 获取每个viewpoint ad 对应的favorId和status
     */
    private void queryFavourResults() {
        // The favour URL is built from the current ads and the user. When it comes back empty, the
        // list is bound at once using whatever queryResults already holds, which may be null.
        if (StringUtils.isEmpty(mViewPointAdsUtils.buildAddOrRemoveFavorURL(mCupidADs, mPassportAdapter))) {
            updateAdsData(mCupidADs, queryResults);
        } else {
            final PlayerRequestImpl<ViewPointFavourQueryResults> request = new PlayerRequestImpl<>();
            request.setRequestUrl(mViewPointAdsUtils.buildAddOrRemoveFavorURL(mCupidADs, mPassportAdapter));
            // Times out the connection after 3 seconds, and a timeout ends in onFail like any
            // other failure.
            request.setConnectionTimeout(3000);


            PlayerRequestManager.getInstance().sendRequest(null, request, new IPlayerRequestCallBack<ViewPointFavourQueryResults>() {
                @Override
                public void onSuccess(int code, ViewPointFavourQueryResults obj) {
                    // A null parsed result is treated as a failure, so the list is still shown,
                    // just without favourite flags.
                    if (null != obj) {
                        queryResults = obj.getQueryResults();
                        updateAdsData(mCupidADs, queryResults);
                    } else {
                        onFail(0, null);
                    }
                }

                @Override
                public void onFail(int code, Object obj) {
                    // On failure a new adapter is bound to the current ads with no favourite
                    // information.
                    mViewPointADAdapter = new ViewPointADAdapter(mContext, mAdInvoker, mPassportAdapter);
                    if (mViewPointListHolder.getVisibility() != View.VISIBLE) {
                        onShowOrHiddenViewPointList(true);
                    }
                    mViewPointListView.setAdapter(mViewPointADAdapter);
                    mViewPointADAdapter.setViewPointAdsData(mCupidADs);
                    mViewPointADAdapter.notifyDataSetChanged();
                }
            }, new ViewPointFavorQueryParser());

        }
    }

    /**
     * The parameters shadow the fields of the same name. A null or empty list binds nothing and
     * leaves the list holder unchanged.
     */
    private void updateAdsData(List<CupidAD<ViewPointAD>> mCupidADs, HashMap<String, Boolean> queryResults) {
        if (mCupidADs != null && !mCupidADs.isEmpty()) {
            List<CupidAD<ViewPointAD>> list = new ArrayList<>();
            for (CupidAD<ViewPointAD> mAd : mCupidADs) {
                ViewPointAD data = mAd.getCreativeObject();
                // Only goods ids mapped to true mark an ad as favoured. An entry mapped to false,
                // or a missing one, leaves the ad's existing flag untouched.
                if (data != null && queryResults != null && data.getGoodsId() != null &&
                        queryResults.containsKey(data.getGoodsId())
                        && queryResults.get(data.getGoodsId())) {
                    data.setHasFavor(queryResults.get(data.getGoodsId()));
                }
                list.add(mAd);
            }
            // A new adapter is made on every call and is given a copy of the ad list rather than
            // mCupidADs itself.
            mViewPointADAdapter = new ViewPointADAdapter(mContext, mAdInvoker, mPassportAdapter);
            if (mViewPointListHolder.getVisibility() != View.VISIBLE) {
                onShowOrHiddenViewPointList(true);
            }
            mViewPointListView.setAdapter(mViewPointADAdapter);
            mViewPointADAdapter.setViewPointAdsData(list);
            mViewPointADAdapter.notifyDataSetChanged();
        }
    }

    /*
    * get ad item when current video time
    * */
    public List<CupidAD<ViewPointAD>> checkViewPointADatTime(long mCurrentPlayTime) {
        List<CupidAD<ViewPointAD>> mList = null;
        if ((null != mViewPointMap)) {
            if (mViewPointMap.size() != 0) {
                Set<Map.Entry<Integer, ArrayList<CupidAD<ViewPointAD>>>> entries = mViewPointMap.entrySet();
                for (Map.Entry<Integer, ArrayList<CupidAD<ViewPointAD>>> entry : entries) {
                    int startime = entry.getKey();
                    if (startime <= mCurrentPlayTime * 1000 && startime + VIEW_POINT_DURATION_TIME >= mCurrentPlayTime * 1000) {
                        mList = entry.getValue();
                        break;
                    }
                }
            }
        }
        return mList;
    }

    /**
     * 获取所有广告
     */
    public List<CupidAD<ViewPointAD>> getViewPointADAll() {
        List<CupidAD<ViewPointAD>> mList = null;
        if (null != mViewPointMap) {
            if (mViewPointMap.size() != 0) {
                mList = new ArrayList<>();
                Set<Map.Entry<Integer, ArrayList<CupidAD<ViewPointAD>>>> entries = mViewPointMap.entrySet();
                for (Map.Entry<Integer, ArrayList<CupidAD<ViewPointAD>>> entry : entries) {
                    mList.addAll(entry.getValue());
                }
                Collections.sort(mList);
            }
        }
        return mList;
    }

    private void checkViewPointAdDetail() {
        if (mCurrentViewPoint != null && mCurrentViewPoint.getCreativeObject() != null) {
            // Only the literal string "false" takes the registration-URL plugin route. Any other
            // value, including null, goes through the normal ad-click handling. The click pingback
            // is sent on both routes.
            if ("false".equals(mCurrentViewPoint.getCreativeObject().getNeedShoppingBadge())) {
                CupidRegistrationParams registrationParams = new CupidRegistrationParams();
                if (mCurrentViewPoint.getClickThroughUrl() != null) {
                    registrationParams.setRegistrationUrl(mCurrentViewPoint.getClickThroughUrl());
                }
                registrationParams.setType(4106);
                if (mCurrentViewPoint.getTunnel() != null) {
                    registrationParams.setTunnel(mCurrentViewPoint.getTunnel());
                }
                AdsUtilsHelper.onJumpToPlugin(registrationParams);
            } else {
                PlayerCupidAdParams playerCupidAdParams = generateParams();
                CupidClickEvent.onAdClicked(mContext, playerCupidAdParams);
            }
            CupidDeliver.deliverAd(mCurrentViewPoint.getAdId(), AdEvent.AD_EVENT_CLICK);
        }
    }

    /**
     * Returns null when there is no current ad or creative. The click-through URL is the
     * creative's detail URL, and the album and tv ids are read from the player's current info.
     */
    private PlayerCupidAdParams generateParams() {
        PlayerCupidAdParams playerCupidAdParams = null;
        if (mCurrentViewPoint != null && mCurrentViewPoint.getCreativeObject() != null) {
            playerCupidAdParams = new PlayerCupidAdParams();
            playerCupidAdParams.mAdId = mCurrentViewPoint.getAdId();
            playerCupidAdParams.mCupidClickThroughType = mCurrentViewPoint.getAdClickType();
            playerCupidAdParams.mCupidClickThroughUrl = mCurrentViewPoint.getCreativeObject().getDetailUrl();
            playerCupidAdParams.mCupidType = 4106;
            playerCupidAdParams.mCupidTunnel = mCurrentViewPoint.getTunnel();
            playerCupidAdParams.mVideoAlbumId = PlayerInfoUtils.getAlbumId(mAdInvoker.getPlayerInfo());
            playerCupidAdParams.mVideoTvId = PlayerInfoUtils.getTvId(mAdInvoker.getPlayerInfo());
        }
        return playerCupidAdParams;
    }

    /**
     * close view point panel.
     */
    public void closeViewPointPanel() {
        if (mViewPointPanel != null && mViewPointPanel.getVisibility() == View.VISIBLE) {
            mViewPointPanel.setVisibility(View.GONE);
            mViewPointPanelClose.setVisibility(View.GONE);
            if (mCupidADs != null && mCupidADs.get(0) != null) {
                CupidAD<ViewPointAD> ad = mCupidADs.get(0);
                SharedPreferencesFactory.set(mContext.getApplicationContext(),
                        String.valueOf(ad.getAdId()), System.currentTimeMillis());
            }
        }
    }

    /**
     * Chooses the display path in updateData and the ad source in refreshViewPointADS.
     */
    public enum ViewPointType {
        /**
         * current video is multiple viewpoint video.
         */
        CURRENT_MULTIPLE_VIEW_POINT,
        /**
         * all view point ads of the video.
         */
        PAUSE_MULTIPLE_VIEW_POINT,
        /**
         * current video is multiple viewpoint video and ad is panel.
         */
        CURRENT_PANEL_VIEW_POINT
    }

    /**
     * Posts one countdown tick on the main thread after the given delay. It does nothing without a
     * scheduled task.
     */
    private void scheduleAdCountTime(long _time) {
        if (mScheduledAsyncTask != null) {
            mScheduledAsyncTask.executeInMainThread(adCountRunnable, _time);
        }
    }

    /**
     * Each tick lowers mAdDuration. While the value is still 0 or more it schedules the next tick
     * a second later, and once it falls below 0 it hides the panel.
     */
    private final Runnable adCountRunnable = new Runnable() {
        @Override
        public void run() {
            mAdDuration--;
            if (mAdDuration >= 0) {
                scheduleAdCountTime(1000);
            } else {
                onShowOrHiddenViewPointAD(false);
            }
        }
    };

    @Override
    public void release() {
        // Clears the shared collections in place, including the map passed to updateAdModel, then
        // drops the current ad and the URL helper.
        if (!StringUtils.isEmpty(mViewPointMap)) {
            mViewPointMap.clear();
        }

        if (!StringUtils.isEmpty(mCupidADs)) {
            mCupidADs.clear();
        }

        if (!StringUtils.isEmpty(queryResults)) {
            queryResults.clear();
        }

        mCurrentViewPoint = null;
        mViewPointAdsUtils = null;
    }
}
