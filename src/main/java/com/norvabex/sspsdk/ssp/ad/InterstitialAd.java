/*
 * Shows one interstitial ad, image or video, built from the first entry of an ad list inside a
 * FrameLayout container, and reports its impressions and clicks. loadAdList builds the AdView,
 * binds the AdInfo and starts a ViewMonitor. The monitor's impression and window-focus callbacks
 * drive reporting and, for image ads with a positive duration, a delayed refresh through
 * loadHandler. That handler runs loadNext, which asks AdProvider for a new list and feeds it back
 * into loadAdList, replacing the old view and monitor. Render, close, click and video-complete
 * callbacks arrive through VideoAdView.Listener and AdLifecycle, and closing tears everything down
 * through destroy.
 */
package com.norvabex.sspsdk.ssp.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyInterstitialAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.thread.Loopers;
import com.norvabex.sspsdk.thread.ThreadPool;
import com.norvabex.sspsdk.utils.Logger;
import com.norvabex.sspsdk.utils.ReportUtils;
import com.norvabex.sspsdk.utils.StringUtils;
import com.norvabex.sspsdk.utils.ViewUtils;
import com.norvabex.sspsdk.ssp.click.AdClickHandler;
import com.norvabex.sspsdk.ssp.model.AdInfo;
import com.norvabex.sspsdk.ssp.model.AdListResult;
import com.norvabex.sspsdk.ssp.core.AdEventReporter;
import com.norvabex.sspsdk.ssp.core.VideoPlayerManager;
import com.norvabex.sspsdk.ssp.provider.AdParseListener;
import com.norvabex.sspsdk.ssp.provider.AdProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class InterstitialAd implements IQyInterstitialAd, VideoAdView.Listener, AdLifecycle {
    AdView adView;
    AdInfo adInfo;

    private ViewMonitor viewMonitor;
    private FrameLayout container;
    private QyAdSlot adSlot;
    private Context context;
    /**
     * Set when rendering succeeds before any interaction listener is registered, so that
     * setAdInteractionListener can deliver onRenderSuccess late.
     */
    private AtomicBoolean renderReady = new AtomicBoolean(false);
    private boolean initialized = false;
    /**
     * Starts at 1 but loadAdList overwrites it from the "playCount" field, and a missing or
     * non-numeric value becomes 0.
     */
    private int playCount = 1;
    /**
     * Refresh delay in seconds, read from "duration"; checkImageAdLoadNext multiplies it by 1000,
     * and 0 turns image refresh off.
     */
    int loadNextDelay = 0;
    /**
     * Counts loadNext calls; together with loadingNext it limits scheduling to the first load or
     * to the period right after a successful reload.
     */
    int loadCount;
    boolean loadingNext;
    IAdInteractionListener adInteractionListener;
    /**
     * Every scheduling path uses message what=1 on the Loopers looper. loadingNext is cleared
     * before the request starts, so impressions and focus changes cannot queue another refresh
     * while it is in flight.
     */
    Handler loadHandler = new Handler(Loopers.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
            loadingNext = false;
            loadNext();
        }
    };

    /**
     * Loads synchronously; when the list is empty or has no creative URL, nothing is bound and
     * isReady stays false.
     */
    public InterstitialAd(Context context, AdListResult list, QyAdSlot slot) {
        this.context = context;
        this.adSlot = slot;
        container = new FrameLayout(this.context);
        loadAdList(list);
    }

    private void loadAdList(AdListResult list) {
        List<AdInfo> adInfos = list.getAdInfos();
        // Returns early without touching adView, adInfo or initialized, so on a reload the
        // previous ad stays in place.
        if (adInfos == null || adInfos.size() == 0) {
            Logger.log("ssp_interstitial", "init: no ad!");
            return;
        }
        adInfo = adInfos.get(0);

        if (StringUtils.isEmpty(adInfo.getCreativeUrl())) {
            Logger.log("ssp_interstitial", "init: empty url or empty renderType");
            return;
        }

        // Example: "duration":"5" gives a 5-second refresh delay, while an absent field gives 0
        // through parseIntOrZero.
        loadNextDelay = parseIntOrZero(adInfo.getAdJson().optString("duration"));
        playCount = parseIntOrZero(adInfo.getAdJson().optString("playCount"));

        // The previous view is kept so that its monitor can be detached and the view released
        // after the replacement is created.
        AdView oldView = adView;
        adView = adInfo.isVideo() ? new VideoAdView(context) : new AdView(context);
        ViewUtils.setCornerRadius(adView, ViewUtils.dpToPx(context, 4f));

        adView.setLifecycle(this);

        if (adView instanceof VideoAdView) {
            ((VideoAdView)adView).setListener(this);
        }

        // Only true on a reload: the pending refresh is cancelled and the old monitor stopped
        // before the new one is made, then the monitor is removed from the old view and the old
        // view is released.
        if (viewMonitor != null) {
            cancelLoadNext();
            viewMonitor.stop();
            if (oldView != null) {
                oldView.removeView(viewMonitor);
                oldView.release();
            }
        }

        final AdView view = adView;
        // The monitor checks the new view's visibility every 500 ms to decide on an impression.
        ImpressionInfo.Builder builder = new ImpressionInfo.Builder();
        builder.view = view;
        builder.intervalMillis = 500L;
        ImpressionInfo info = builder.build();

        viewMonitor = new ViewMonitor(context, info);
        viewMonitor.setListener(new ViewMonitor.Listener() {
            // Per-monitor flag, so after a reload a focus regain restarts the refresh timer only
            // once the new view has been impressed.
            boolean impressed = false;

            @Override
            public void onAddToWindow() {
            }

            @Override
            public void onDetached() {
                cancelLoadNext();
            }

            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {
                // Losing focus, or gaining it before any impression, clears any pending refresh.
                if (impressed && hasWindowFocus) {
                    checkImageAdLoadNext();
                } else {
                    cancelLoadNext();
                }
            }

            @Override
            public void onImpression(ImpressionInfo info) {
                impressed = true;
                Map<AdEventKey, Object> params = new HashMap<>(4);
                params.put(AdEventKey.KEY_VIEW_COORDINATE, info.viewCoordinate);
                params.put(AdEventKey.KEY_TOKEN_VIEW_COORDINATE, ReportUtils.getViewCoordinate(view));
                params.put(AdEventKey.KEY_AD_VIEW_RECT, info.getViewRect());
                // Time from the monitor's start until the impression fired.
                params.put(AdEventKey.KEY_IMPRESSION_INTERVAL_TIME,
                    ReportUtils.currentTime() - info.startTime);
                AdEventReporter.prepare();
                AdEventReporter.report(adInfo, AdEventType.AD_EVENT_IMPRESION, params);
                if (adInteractionListener != null) {
                    adInteractionListener.onAdShow();
                }
                checkImageAdLoadNext();
            }
        });
        // The monitor is only attached to the view in onRenderResult on success, so a failed
        // render never reports an impression.
        viewMonitor.start();
        adView.bind(adInfo);
        initialized = true;
    }

    public boolean isReady() {
        return initialized && adInfo != null && adView != null;
    }

    @Override
    public View getInterstitialAdView() {
        // Clearing first keeps only the current adView in the container; after a reload this call
        // is reposted to the main thread to swap in the new view.
        container.removeAllViews();
        container.addView(adView);
        return container;
    }

    @Override
    public void setAdInteractionListener(@NonNull IAdInteractionListener callback) {
        this.adInteractionListener = callback;
        if (adView instanceof VideoAdView) {
            ((VideoAdView) adView).setInteractionListener(this.adInteractionListener);
        }
        // Delivers a render success that happened before this listener was registered.
        if (renderReady.get()) {
            this.adInteractionListener.onRenderSuccess();
        }
    }

    /**
     * Any failure, including a null or non-numeric string, yields 0.
     */
    private static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    final void cancelLoadNext() {
        // A null token removes every pending message and callback, including the scheduled
        // refresh.
        loadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onVideoAdComplete(int currentCount) {
        // Example with playCount 2: completion 1 replays the video, and completion 2 sends the
        // refresh message at once. With playCount 0, the first completion refreshes.
        if (currentCount >= playCount) {
            loadHandler.sendEmptyMessage(1);
        } else {
            if (adView instanceof  VideoAdView) {
                ((VideoAdView) adView).replay();
            }
        }
    }

    @Override
    public void onAdClose() {
        closeAd();
    }

    @Override
    public void onRenderResult(int result) {
        Logger.log("ssp_interstitial", "interstitial ad render image or video ", (result == 1 ?  "success" : "failed"));
        // Succeeds only when no empty placeholder is inside the view. The monitor is then added as
        // a centered 1x1 child so that it receives the ad view's window callbacks.
        if (result == 1) {
            if (adView != null && viewMonitor != null &&
                    adView.findViewById(R.id.qy_empty_view_id) == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);
                params.gravity = Gravity.CENTER;
                adView.addView(viewMonitor, params);

                // With no listener yet, the success is only remembered in renderReady.
                if (adInteractionListener != null) {
                    adInteractionListener.onRenderSuccess();
                } else {
                    renderReady.set(true);
                }
            }
        } else {
            // Stopping the monitor on failure prevents impressions and refreshes for that view.
            if (viewMonitor != null) {
                viewMonitor.stop();
            }
        }
    }

    @Override
    public void onAdClick(ClickInfo info) {
        // The click is reported before AdClickHandler acts on it.
        AdEventReporter.prepare();
        AdEventReporter.report(adInfo, AdEventType.AD_EVENT_CLICK,
            ReportUtils.buildClickParams(info, adView));
        int result = AdClickHandler.handleClick(context, adInfo, info);
        // 4 means the click was handled as a deeplink
        if (result == 4) {
            AdEventReporter.prepare();
            AdEventReporter.report(adInfo, AdEventType.AD_EVENT_DEEPLINK, null);
        } else {
            // Result 0 closes the ad and -1 returns, neither calling onAdClick; any other result
            // falls through to onAdClick.
            if (result == 0) {
                closeAd();
                return;
            }
            if (result == -1) {
                return;
            }
        }
        if (adInteractionListener != null) {
            adInteractionListener.onAdClick();
        }
    }

    @Override
    public void destroy() {
        // Video ads also release the shared VideoPlayerManager instance.
        if (adView instanceof VideoAdView) {
            VideoPlayerManager.getInstance().release();
        }
        cancelLoadNext();
        if (adView != null) {
            adView.release();
        }
        if (viewMonitor != null) {
            viewMonitor.stop();
        }
    }

    @Override
    public String getRenderType() {
        // Derived only from the view's class.
        return adView instanceof VideoAdView ? "video" : "image";
    }

    void closeAd() {
        // The listener hears onAdClose before the view is removed and resources are released.
        if (adInteractionListener != null) {
            adInteractionListener.onAdClose();
        }
        if (container != null) {
            container.removeAllViews();
            destroy();
        }
    }

    void checkImageAdLoadNext() {
        // Schedules only for image views with a positive delay, when no refresh is already
        // pending, and only on the first load or after a successful reload. Example: duration 5
        // posts after 5000 ms.
        if (loadNextDelay > 0
                && adView != null
                && !(adView instanceof VideoAdView)
                && !loadHandler.hasMessages(1) && (loadCount == 0 || loadingNext)) {
            loadHandler.sendEmptyMessageDelayed(1, loadNextDelay * 1000);
        }
    }

    private void loadNext() {
        // Incremented before the request, so later impressions cannot schedule unless the reload
        // succeeds and sets loadingNext.
        loadCount += 1;
        AdProvider.getInstance()
                .setAdType(AdType.INTERSTITIAL)
                .setAdSlot(adSlot)
                .setListener(new AdParseListener() {
                    @Override
                    public void onAdParseSuccess(AdListResult list) {
                        // Set before loadAdList so that the new monitor's impression can schedule
                        // the next refresh.
                        loadingNext = true;
                        loadAdList(list);
                        ThreadPool.init();
                        // The view swap is posted to the main executor because the parse callback
                        // may arrive off the main thread.
                        ThreadPool.mainExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                getInterstitialAdView();
                            }
                        });
                    }

                    @Override
                    public void onAdParseError(int error_code, @NonNull String msg) {
                        // On failure, video ads are closed on the main thread. Image ads keep
                        // showing but stop refreshing, because loadCount is positive and
                        // loadingNext is false.
                        loadingNext = false;
                        if (adView instanceof VideoAdView) {
                            ThreadPool.init();
                            ThreadPool.mainExecutor.post(new Runnable() {
                                @Override
                                public void run() {
                                    closeAd();
                                }
                            });
                        }
                    }
                })
                .build()
                .load();
    }
}
