/*
 * Runs a rich-media ad overlay inside the player. It looks up its controls in a container view,
 * hosts a QYMraidView in a nested layout, and passes user taps and load results to an IAdInvoker
 * as numbered UI events or JSON commands. The constructor builds everything once through
 * createMraidAdView, which calls initAdView to find child views and wire listeners. showMraidView
 * then shows the container, refreshes the control icons and loads the ad by id and URL. Pause,
 * resume, orientation and VR callbacks use shared flags to decide whether statistics fire and
 * which skip text is shown. hideAdViews and release destroy the rich-media view, and the next
 * showMraidView creates it again.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.mraid;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.cupid.deliver.CupidDeliver;
import com.iqiyi.video.qyplayersdk.cupid.statistics.GPhoneStatisticsTool;
import com.iqiyi.video.qyplayersdk.cupid.statistics.IPlayerStatisticsTool;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;
import com.iqiyi.video.qyplayersdk.cupid.view.IMraidAdView;
import com.iqiyi.video.qyplayersdk.cupid.vr.VRSubject;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.AdEvent;
import com.norvabex.cupid.constant.CreativeEvent;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.tools.PlayerTools;
import org.teldetix.video.tools.QYUILogicTools;
import org.teldetix.video.utils.PlayerResourcesTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.PlayerPayUtils;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.ScreenTool;

/**
 * One instance owns one ad container for its whole life, while the QYMraidView inside it may be
 * destroyed and rebuilt many times.
 */
public class GPhoneMraidAdView implements IMraidAdView {

    private static final String TAG = "GPhoneMraidAdView";

    private QYMraidView mQyMraidView;
    private Context mContext;

    /**
     * Outer view given by the caller. All child lookups go through it, and its visibility shows or
     * hides the whole ad.
     */
    private final View mMraidAdViewContainer;

    /**
     * Inner layout that parents the QYMraidView. It is looked up again on each createMraidAdView.
     */
    private RelativeLayout mMraidViewContainer;

    /**
     * Parent for views handed in through addEmbeddedView. If the lookup finds nothing, those views
     * are not added.
     */
    private RelativeLayout mEmbeddedViewLayout;

    private IPlayerStatisticsTool mIPlayerStatisticsTool;

    private TextView mAdPlayBtn;
    private TextView mAdVolumeBtn;
    private TextView mAdScreenConfigBtn;
    private TextView mAdCountTime;
    private TextView mAdSkipText;
    private TextView mAdBackBtn;

    /**
     * Id and URL from the last showMraidView. The load callbacks report these instead of the
     * arguments they receive.
     */
    private int mMraidAdId;
    private String mLastUrl;
    private IAdInvoker mAdInvoker;
    /**
     * The user's mute choice. initAdView seeds it from the stored preference, and only
     * volume-button taps change it afterwards.
     */
    private boolean mIsMute;

    private VRSubject mVrSubject;
    /**
     * Set on pause while an ad is showing. The next load completion then skips its reports and
     * clears the flag.
     */
    private boolean isMraidSleeping = false;
    private boolean isMraidShowing = false;
    private boolean isMraidPause = false;
    /**
     * True once showCloseAdButton has switched the skip text into close mode, so later
     * setAdSkipTxt calls keep that mode.
     */
    private boolean isMraidClose = false;
    /**
     * Kept from changeVideoSize so that initAdView can pass it back when the controls are rebuilt.
     */
    private boolean mIsVR = false;

    public GPhoneMraidAdView(@NonNull Context context, @NonNull View adView,
                             @NonNull IAdInvoker adInvoker) {
        // The fields are assigned before createMraidAdView because initAdView already queries
        // mAdInvoker and mContext.
        mContext = context;
        mMraidAdViewContainer = adView;
        mAdInvoker = adInvoker;
        mIPlayerStatisticsTool = new GPhoneStatisticsTool();
        createMraidAdView();
    }

    @Override
    public void showMraidView(int adId, String url) {
        DebugLog.log(TAG, "showMraidView : adid = " + adId);
        // The view is null after hideAdViews or release, so it is rebuilt here. Building can fail
        // and leave it null, and then the whole show is skipped.
        if (mQyMraidView == null) {
            createMraidAdView();
        }
        if (mQyMraidView != null) {
            mMraidAdId = adId;
            mLastUrl = url;
            mMraidAdViewContainer.setVisibility(View.VISIBLE);
            // The ad duration becomes the first countdown value.
            showMraidAdUi(mAdInvoker.getAdDuration());
            //add QYMraidView to Layout
            if (mQyMraidView.getParent() != null && mQyMraidView.getParent() == mMraidViewContainer) {
                //remove all views
                mMraidViewContainer.removeAllViews();
                // The container is cleared and the view re-added at full size only when the view
                // already sits in this container. A view with no parent is left detached here.
                mMraidViewContainer.addView(mQyMraidView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Set before loading so that pause and orientation handling treat the ad as showing
            // from now on.
            isMraidShowing = true;
            // Resumed first because onActivityPause may have left the view paused.
            mQyMraidView.onResume();
            mQyMraidView.loadMraidAd(adId, url);
            // Applies the stored mute state as a non-user call, so the preference and statistics
            // stay untouched.
            updateVolumeBtnStatus(mIsMute, false);

            if (ScreenTool.isLandScape(mContext)) {
                mIPlayerStatisticsTool.onStatisticShowLandAd();
            } else {
                PlayerInfo mAdPlayerRequest = mAdInvoker.getPlayerInfo();
                String albumId = PlayerInfoUtils.getAlbumId(mAdPlayerRequest);
                String tvId = PlayerInfoUtils.getTvId(mAdPlayerRequest);
                // Appending an empty string turns the cid into the string the statistics call
                // expects.
                String currentVideoId = PlayerInfoUtils.getCid(mAdPlayerRequest) + "";
                mIPlayerStatisticsTool.onStatisticShowPortraitAd(currentVideoId, albumId, tvId);
            }
        }
    }

    @Override
    public void onActivityPause() {
        // The sleeping flag is set only while an ad is showing. So a pause with nothing shown does
        // not suppress a later load report.
        if (mQyMraidView != null) {
            mQyMraidView.onPause();
            isMraidPause = true;
        }
        if (isMraidShowing) {
            isMraidSleeping = true;
        }
    }

    @Override
    public void onActivityResume() {
        if (mQyMraidView != null) {
            // Re-attaches the view at full size if it was detached, for example when showMraidView
            // found it without a parent.
            if (mQyMraidView.getParent() == null) {
                mMraidViewContainer.addView(mQyMraidView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mQyMraidView.onResume();
            isMraidPause = false;
        }
    }

    @Override
    public void changeVideoSize(boolean isVR, boolean isToLandscape, int width, int height) {
        DebugLog.log(TAG, "changeVideoSize:isToLandscape = " + isToLandscape);
        mIsVR = isVR;
        // Outside an ad only mIsVR is stored. This is also what happens when initAdView calls this
        // during construction, since isMraidShowing is still false then.
        if (isMraidShowing) {
            if (isToLandscape) {
                mIPlayerStatisticsTool.onStatisticShowLandAd();
            } else {
                PlayerInfo mAdPlayerRequest = mAdInvoker.getPlayerInfo();
                String albumId = PlayerInfoUtils.getAlbumId(mAdPlayerRequest);
                String tvId = PlayerInfoUtils.getTvId(mAdPlayerRequest);
                String currentVideoId = PlayerInfoUtils.getCid(mAdPlayerRequest) + "";
                mIPlayerStatisticsTool.onStatisticShowPortraitAd(currentVideoId, albumId, tvId);
            }

            if (null != mMraidAdViewContainer) {
                // Only under strategy 0 does orientation switch the screen-config button: hidden
                // in landscape, shown in portrait.
                if (mAdInvoker.getAdUIStrategy() == 0) {
                    mAdScreenConfigBtn.setVisibility(isToLandscape ? View.GONE : View.VISIBLE);
                }

                /**
                 * 横竖屏切换时重新添加mraidview
                 * */
                if (mQyMraidView != null &&  null != mQyMraidView.getParent() && mQyMraidView.getParent() == mMraidViewContainer) {
                    DebugLog.log(TAG, "changeVideoSize:removeView");
                    mIsVR = isVR;
                    // Removing and re-adding with fresh MATCH_PARENT params makes the view lay out
                    // again for the new size.
                    mMraidViewContainer.removeView(mQyMraidView);
                    final RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    mMraidViewContainer.addView(mQyMraidView, lp);
                }
            }
        }
    }

    @Override
    public void setVRSubject(VRSubject subject) {
        mVrSubject = subject;
    }

    @Override
    public void updateVr(int which) {
        // Codes 1 and 2 are the ones the volume and play listeners pass to notifyObservers. Code 1
        // re-reads the stored silence preference, code 2 refreshes the play icon from the current
        // state, and any other code is ignored.
        switch (which) {
            case 1:
                updateVolumeBtnStatus(PlayerSPUtility.isAdsSilenceStatus(mContext), false);
                break;
            case 2:
                updatePlayBtnStatus(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void hideAdViews() {
        isMraidShowing = false;
        // The complete event is sent only when a view existed, so a second call just clears
        // isMraidShowing.
        if (mQyMraidView != null) {
            mQyMraidView.destroy();
            mQyMraidView = null;
            if (mMraidAdViewContainer != null) {
                mMraidAdViewContainer.setVisibility(View.GONE);
            }
            CupidDeliver.deliverAd(mMraidAdId, AdEvent.AD_EVENT_COMPLETE);
        }
    }

    @Override
    public void memberStatusChange() {
        if (mQyMraidView != null) {
            // Reports a skip event for the current ad id while a view exists.
            Cupid.onAdEvent(mMraidAdId, AdEvent.AD_EVENT_SKIP.value());
        }
    }

    @Override
    public void closeMraidAd(int id) {
        if (mAdInvoker != null) {
            // The id argument is not used. Command 17 is sent with user_action 2, giving
            // {"ad_type":1,"user_action":2}, while a touch sends the same JSON with user_action 1.
            mAdInvoker.invokeQYPlayerAdCommand(17, "{\"ad_type\":1,\"user_action\":" + 2 + "}");
        }
    }

    @Override
    public void onTouchMraidAd(int id, String url) {
        // The URL is processed by getAndSaveFV before the click event is delivered.
        CupidAdUtils.getAndSaveFV(url);
        CupidDeliver.deliverAd(id, AdEvent.AD_EVENT_CLICK);
        if (mAdInvoker != null) {
            mAdInvoker.invokeQYPlayerAdCommand(17, "{\"ad_type\":1,\"user_action\":" + 1 + "}");
        }
    }

    @Override
    public void showWebView(String url, int id) {
        // The ad activity is launched with the global player context rather than mContext, and the
        // click is recorded with type 2.
        QYUILogicTools.lauchADActivity(PlayerGlobalStatus.playerGlobalContext, url, id, "");
        mIPlayerStatisticsTool.onStatisticsClickAdContent(ScreenTool.isLandScape(mContext), 2);
    }

    @Override
    public void onMraidAdLoadFailed(int adId, String url) {
        /**
         * 通知上层当前Mraid失败或其他异常
         * */
        if (mAdInvoker != null) {
            JSONObject json = new JSONObject();
            try {
                // Built from the stored id and URL, not the callback arguments. A failure carries
                // action_type "3" and failure "5"; a completion carries "1" and "-1".
                json.put("ad_id", mMraidAdId);
                json.put("action_type", "3");
                json.put("url", mLastUrl);
                json.put("failure", "5");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If put throws, the exception is only printed, and whatever fields were already added
            // are still sent.
            mAdInvoker.invokeQYPlayerAdCommand(16, json.toString());
        }
    }

    @Override
    public void onMraidAdLoadCompletion(int adId, String url) {
        // Example: a pause while showing sets the sleeping flag. The next completion then sends
        // neither command 16 nor the creative-success event and clears the flag, and the
        // completion after that reports normally.
        if (!isMraidSleeping) {
            /**
             * 通知上层当前Mraid已加载完成
             * */
            if (mAdInvoker != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("ad_id", mMraidAdId);
                    json.put("action_type", "1");
                    json.put("url", mLastUrl);
                    json.put("failure", "-1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAdInvoker.invokeQYPlayerAdCommand(16, json.toString());
            }

            // Unlike command 16, this event uses the adId and url passed to the callback.
            CupidDeliver.deliverAd(adId, CreativeEvent.CREATIVE_SUCCESS, -1, url);
        }
        if (isMraidSleeping) {
            isMraidSleeping = false;
        }
    }

    @Override
    public void showCloseAdButton() {
        // Sets the flag so that later setAdSkipTxt calls keep close mode. This listener also
        // clears the flag on tap, while the one set in setAdSkipTxt does not.
        isMraidClose = true;
        mAdSkipText.setText(PlayerResourcesTool.getResourceIdForString("close_ad_tips"));
        mAdSkipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQyMraidView != null) {
                    mQyMraidView.onPause();
                }
                closeMraidAd(mMraidAdId);
                isMraidClose = false;
            }
        });
    }

    @Override
    public void onMraidAdEnd() {
        isMraidClose = false;
    }

    @Override
    public void setAdInvoker(IAdInvoker adCallback) {
        mAdInvoker = adCallback;
    }

    @Override
    public void updateAdCountDownTime(int countDownTime) {
        // The countdown is shown as a bare number with no unit.
        mAdCountTime.setText(String.valueOf(countDownTime));
    }

    @Override
    public void addEmbeddedView(View view, RelativeLayout.LayoutParams params) {
        // Nothing is added when the embedded layout was not found.
        if (mEmbeddedViewLayout != null) {
            if (view != null && view.getParent() != null) {
                if (view.getParent() == mEmbeddedViewLayout) {
                    // A view already in this layout is left alone, so repeated calls do not add it
                    // twice.
                    return;
                }
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (params != null) {
                mEmbeddedViewLayout.addView(view, params);
            } else {
                mEmbeddedViewLayout.addView(view);
            }
        }
    }

    private void createMraidAdView() {
        DebugLog.log(TAG, "createMraidAdView");
        // initAdView runs on every rebuild and binds all child views and listeners again.
        initAdView();
        if (mQyMraidView != null) {
            if (mQyMraidView.getParent() != null && mQyMraidView.getParent() == mMraidViewContainer) {
                // The old view is detached and destroyed before a new one is made, so the
                // container never holds two of them.
                mMraidViewContainer.removeView(mQyMraidView);
            }
            mQyMraidView.destroy();
            mQyMraidView = null;
        }

        try {
            // If the constructor throws AndroidRuntimeException, it is only logged, and
            // mQyMraidView stays null.
            mQyMraidView = new QYMraidView(mContext, this);
        } catch (AndroidRuntimeException e) {
            DebugLog.d(TAG, e.getMessage());
        }

        if (mQyMraidView != null) {
            mMraidViewContainer.addView(mQyMraidView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The outer container stays hidden until showMraidView makes it visible.
            mMraidAdViewContainer.setVisibility(View.GONE);
        }
    }

    private void initAdView() {
        // Each id is looked up by its resource name through PlayerResourcesTool.
        mMraidViewContainer = (RelativeLayout) mMraidAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("mraid_view_container"));
        mAdPlayBtn = (TextView) mMraidAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("btn_ads_player_mraid_ad"));
        mAdVolumeBtn = (TextView) mMraidAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("btn_ads_silence_mraid_ad"));
        mAdScreenConfigBtn = (TextView) mMraidAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("btn_ads_to_landscape_mraid_ad"));
        mAdCountTime = (TextView) mMraidAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("account_ad_time_mraid_ad"));
        mAdSkipText = (TextView) mMraidAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("skip_mraid_ad"));
        setAdSkipTxt();
        mEmbeddedViewLayout = (RelativeLayout) mMraidAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("embedded_view"));
        mAdBackBtn = (TextView) mMraidAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("player_ads_back_mraid_ad"));
        // The mute state is reloaded from the stored preference on each rebuild.
        mIsMute = PlayerSPUtility.isAdsSilenceStatus(mContext);
        mAdPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates the local button first, then notifies VR observers with code 2, the code
                // updateVr maps to a play-icon refresh.
                updatePlayBtnStatus(true);
                if (mVrSubject != null) {
                    mVrSubject.notifyObservers(2);
                }
            }
        });

        mAdVolumeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVolumeBtnStatus(!mIsMute, true);
                if (mVrSubject != null) {
                    mVrSubject.notifyObservers(1);
                }
            }
        });

        mAdBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button sends UI event 1 and the screen-config button sends event 8,
                // each with no data.
                mAdInvoker.adUIEvent(1, null);
            }
        });

        mAdScreenConfigBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdInvoker.adUIEvent(8, null);
            }
        });

        setAdSkipTxt();

        checkBackBehavior();

        // Passes the current orientation. The width and height of 0 are not read there.
        changeVideoSize(mIsVR, ScreenTool.isLandScape(mContext), 0, 0);
    }

    /**
     * Sends event 4 for mute and 5 otherwise. The icon changes only if the event succeeds, but on
     * a user tap mIsMute, the preference and the statistics update even if it fails. Example: with
     * mIsMute false, a tap passes true, sends event 4 and stores true.
     */
    private void updateVolumeBtnStatus(boolean isMute, boolean isFormUser) {
        boolean isSuccess = false;
        if (mAdInvoker != null) {
            isSuccess = mAdInvoker.adUIEvent(isMute ? 4
                    : 5, null);
            if (isFormUser) {
                mIsMute = isMute;
                PlayerSPUtility.setAdsSilenceStatus(mContext, mIsMute);
                mIPlayerStatisticsTool.onStatisticAdVolumeButtonClick(ScreenTool.isLandScape(mContext), mIsMute, 0);
            }
        }
        if (mAdVolumeBtn != null && isSuccess) {
            mAdVolumeBtn.setBackgroundResource(isMute ? PlayerResourcesTool.getResourceIdForDrawable("qiyi_sdk_player_btn_mute")
                    : PlayerResourcesTool.getResourceIdForDrawable("qiyi_sdk_player_btn_volume"));
        }
    }

    private void updatePlayBtnStatus(boolean isFromUser) {
        if (mAdInvoker != null) {
            // state type 5: playing
            boolean isPlaying = (mAdInvoker.getCurrentState().getStateType() == 5);
            if (isFromUser) {
                // A user tap sends event 3 when playing and event 2 otherwise. The icon shows the
                // state after the event, and changes only if the event succeeds.
                boolean isSuccess = mAdInvoker.adUIEvent(isPlaying ? 3
                        : 2, null);
                if (isSuccess) {
                    mIPlayerStatisticsTool.onStatisticPlayPauseClick(ScreenTool.isLandScape(mContext));
                    mAdPlayBtn.setBackgroundResource(PlayerResourcesTool.getResourceIdForDrawable(isPlaying ? "qiyi_sdk_play_ads_player" : "qiyi_sdk_play_ads_pause"));
                }
            } else {
                // The icon mirrors the current state, so a playing ad shows the pause icon. This
                // is the opposite mapping from the user branch, where the state is read before the
                // toggle.
                mAdPlayBtn.setBackgroundResource(PlayerResourcesTool.getResourceIdForDrawable(isPlaying ? "qiyi_sdk_play_ads_pause" : "qiyi_sdk_play_ads_player"));
            }
        }
    }

    @Override
    public void adjustTranslucentStatusBarUI() {
        // Pushes the top control area down by the status-bar height so it sits below a translucent
        // status bar.
        View top = mMraidAdViewContainer.findViewById(PlayerResourcesTool.getResourceIdForID("top_area_mraid_ad"));
        int statusHeight = PlayerTools.getStatusBarHeight(mMraidAdViewContainer.getContext());
        PlayerTools.adjustTranslucentStatusBarUI(top, statusHeight, 0);
    }

    private void checkBackBehavior() {
        // Ad show policy 1 picks the landscape back-to-third selector; any other policy uses the
        // portrait back icon.
        if (mAdInvoker.getAdShowPolicy() == 1)
            mAdBackBtn.setBackgroundResource(PlayerResourcesTool.getResourceIdForDrawable("qiyi_sdk_player_landscape_back_to_third_selector"));
        else
            mAdBackBtn.setBackgroundResource(PlayerResourcesTool.getResourceIdForDrawable("qiyi_sdk_player_ads_portrait_btn_back"));
    }

    private void showMraidAdUi(int time) {
        // State type 6 shows the play icon, and every other state shows the pause icon.
        mAdPlayBtn.setBackgroundResource(mAdInvoker.getCurrentState().getStateType() != 6 ? PlayerResourcesTool.getResourceIdForDrawable("qiyi_sdk_play_ads_pause")
                : PlayerResourcesTool.getResourceIdForDrawable("qiyi_sdk_play_ads_player"));

        mAdCountTime.setText(String.valueOf(time));

        updateVolumeBtnStatus(mIsMute, false);

        // Strategies 1 and 2 hide all four controls. Strategy 3 hides only screen-config and back,
        // keeping play and volume. Any other strategy just sets the back icon.
        if (1 == mAdInvoker.getAdUIStrategy() || 2 == mAdInvoker.getAdUIStrategy()) {
            mAdScreenConfigBtn.setVisibility(View.GONE);
            mAdPlayBtn.setVisibility(View.GONE);
            mAdVolumeBtn.setVisibility(View.GONE);
            mAdBackBtn.setVisibility(View.GONE);
        } else if (3 == mAdInvoker.getAdUIStrategy()) {
            mAdScreenConfigBtn.setVisibility(View.GONE);
            mAdBackBtn.setVisibility(View.GONE);
        } else {
            checkBackBehavior();
        }
        setAdSkipTxt();
    }

    private void setAdSkipTxt() {
        // Close mode is applied first. If strategy 1 is also active, the text is then blanked, but
        // the close listener stays attached.
        if (isMraidClose) {
            mAdSkipText.setText(PlayerResourcesTool.getResourceIdForString("close_ad_tips"));
            mAdSkipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mQyMraidView != null) {
                        mQyMraidView.onPause();
                    }
                    closeMraidAd(mMraidAdId);
                }
            });
        }

        // Strategy 1 blanks the text in both modes. The skip text and its listener are set only
        // when close mode is off and the strategy is not 1.
        if (1 == mAdInvoker.getAdUIStrategy()) {
            mAdSkipText.setText("");
        } else if (!isMraidClose) {
            mAdSkipText.setText(PlayerResourcesTool.getResourceIdForString("player_ad_skip"));
            mAdSkipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetworkStatus mNetworkStatus = NetWorkTypeUtils.getNetworkStatus(PlayerGlobalStatus.playerGlobalContext);
                    // The tap does nothing while the network is off.
                    if (mNetworkStatus == NetworkStatus.OFF)
                        return;
                    // Opens the VIP payment flow with fixed parameters and the current album id,
                    // then reports a skip-button click and records the click with type 2.
                    PlayerPayUtils.toGoldVip("a0226bd958843452",
                            "lyfeh7jy54ogokdz", PlayerInfoUtils.getAlbumId(mAdInvoker.getPlayerInfo()),
                            "P-VIP-0003", "a3aa77e4bb08fdd9");
                    Cupid.onAdEvent(mMraidAdId, AdEvent.AD_EVENT_SKIPBTN_CLICK.value());
                    mIPlayerStatisticsTool.onStatisticsClickAdContent(ScreenTool.isLandScape(mContext), 2);
                }
            });
        }
    }

    @Override
    public void release() {
        // Unlike hideAdViews, this leaves the container's visibility as it is and sends no
        // complete event.
        if (mQyMraidView != null) {
            mQyMraidView.destroy();
            mQyMraidView = null;
        }
    }
}
