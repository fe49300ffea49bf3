/*
 * Wraps one AdInfo as a native reward ad that the host renders itself, and grants the reward at
 * most once through notifyRewardVerify. The constructor copies the display fields and, for
 * direct-download ads with a URL, starts a download whose updates come back through a
 * WeakCallback. onEvent turns host-reported impression and click events into AdEventReporter
 * reports and hands clicks to AdClickHandler. After a click, the reward is granted by a deeplink
 * result, by the webview staying open for rewardSeconds, or by a download update with status 7.
 */
package com.norvabex.sspsdk.ssp.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyInnerNativeReward;
import com.norvabex.sspsdk.Property;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.ClickThroughType;
import com.norvabex.sspsdk.component.download.DownloadRequest;
import com.norvabex.sspsdk.component.webview.WebviewManager;
import com.norvabex.sspsdk.utils.Logger;
import com.norvabex.sspsdk.ssp.click.AdClickHandler;
import com.norvabex.sspsdk.ssp.model.AdInfo;
import com.norvabex.sspsdk.ssp.core.AdEventReporter;
import com.norvabex.sspsdk.ssp.download.DownloadManager;
import com.norvabex.sspsdk.ssp.download.DownloadResult;
import com.norvabex.sspsdk.ssp.provider.ProviderRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NativeRewardAd implements IQyInnerNativeReward {
    /**
     * One-way latch: once set, notifyRewardVerify never calls the listener again.
     */
    private boolean rewardGranted;
    int rewardCounts;
    int rewardSeconds;
    private QyAdSlot adSlot;
    private Context context;
    private float progress;
    private AdInfo adInfo;
    private DownloadResult downloadResult;
    private DownloadListener downloadListener;
    private RewardVerifyListener rewardVerifyListener;
    private ClickTracker clickTracker;
    private WebviewManager.WebviewListener webviewListener;
    private Map<String, Object> extras;
    private DownloadManager downloadManager = null;
    private DownloadRequest downloadRequest = null;
    private DownloadManager.Callback downloadCallback;
    private String appName;
    private String appIcon;
    private String title;
    private String buttonTitle;
    private String downloadUrl;
    private String apkName;
    private String renderType;
    private int downloadStatus;
    /**
     * The constructor adds exactly one URL, the ad's creative URL.
     */
    private List<String> creativeUrls = new ArrayList<>();
    ClickThroughType clickThroughType;

    public NativeRewardAd(Context context, AdInfo adInfo, QyAdSlot adSlot) {
        this.context = context;
        this.adInfo = adInfo;
        this.adSlot = adSlot;

        this.appName = this.adInfo.getAppName();
        this.appIcon = this.adInfo.getAppIcon();
        this.title = this.adInfo.getAdJson().optString("title");
        this.clickThroughType = this.adInfo.getClickThroughType();
        this.creativeUrls.add(this.adInfo.getCreativeUrl());
        this.buttonTitle = this.adInfo.getButtonTitle();
        this.downloadUrl = this.adInfo.getDownloadUrl();
        this.apkName = this.adInfo.getAdJson().optString("apkName");
        this.rewardCounts = this.adInfo.getRewardCounts();
        this.rewardSeconds = this.adInfo.getRewardSeconds();
        this.renderType = this.adInfo.getRenderType();

        // A download starts only for DIRECT_DOWNLOAD ads with a non-empty URL; otherwise
        // downloadStatus keeps its default of 0 and onDestroy has nothing to cancel.
        if (ClickThroughType.DIRECT_DOWNLOAD.equals(clickThroughType) &&
                !TextUtils.isEmpty(downloadUrl)) {
            // The callback holds this ad weakly, so the download manager's reference to it does
            // not keep the ad reachable.
            downloadCallback = new WeakCallback(this);
            downloadManager = DownloadManager.getInstance();
            downloadStatus = 0;
            // Without a manager no request is made, so the status stays 0 and onDestroy skips
            // cancellation.
            if (downloadManager == null) {
                notifyDownloadStatus(0, 0f);
                return;
            }
            downloadRequest = new DownloadRequest.Builder().apkName(apkName).url(downloadUrl).build();
            // The returned result is kept so that setDownloadListener can replay the current
            // status and progress to a late listener.
            downloadResult = downloadManager.download(downloadRequest, downloadCallback);
        }
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppIcon() {
        return appIcon;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getClickThroughType() {
        return clickThroughType.getValue();
    }

    @Override
    public int getRewardCounts() {
        return rewardCounts;
    }

    @Override
    public boolean getRewardStatus() {
        return rewardGranted;
    }

    @Override
    public void setRewardVerifyListener(@NonNull RewardVerifyListener callback) {
        rewardVerifyListener = callback;
    }

    @Override
    public void setDownloadListener(@NonNull DownloadListener callback) {
        downloadListener = callback;
        // The current state is replayed immediately on registration; with no download started, the
        // listener hears nothing until an update arrives.
        if (downloadResult != null) {
            downloadStatus = downloadResult.getStatus();
            progress = downloadResult.getProgress();
            notifyDownloadStatus(downloadStatus, progress);
        }
    }

    @Override
    public String getButtonTitle() {
        return buttonTitle;
    }

    @Override
    public List<String> getCreativeUrlList() {
        return creativeUrls;
    }

    @Override
    public String getRenderType() {
        return renderType;
    }

    @NonNull
    @Override
    public Map<String, Object> getExtra() {
        return extras;
    }

    @Override
    public void onDestroy() {
        // Cancels with the same request and callback objects that were passed to download.
        if (downloadManager != null && downloadRequest != null) {
            downloadManager.cancel(downloadRequest, downloadCallback);
        }
    }

    @Override
    public void onEvent(Property property, Map<Property, String> map) {

        switch (property) {
            case KEY_AD_EVENT_IMPRESION:
                {
                    // An impression without coordinates is reported with null parameters.
                    if (map == null || map.isEmpty()) {
                        AdEventReporter.prepare();
                        AdEventReporter.report(adInfo, AdEventType.AD_EVENT_IMPRESION, null);
                        return;
                    }
                    // Copies the four host-supplied position and timing values under their report
                    // keys, with null for any missing value.
                    HashMap<AdEventKey, Object> reportValues = new HashMap<>(4);
                    reportValues.put(AdEventKey.KEY_VIEW_COORDINATE, map.get(Property.KEY_VIEW_COORDINATE));
                    reportValues.put(AdEventKey.KEY_TOKEN_VIEW_COORDINATE, map.get(Property.KEY_TOKEN_VIEW_COORDINATE));
                    reportValues.put(AdEventKey.KEY_AD_VIEW_RECT, map.get(Property.KEY_AD_VIEW_RECT));
                    reportValues.put(AdEventKey.KEY_IMPRESSION_INTERVAL_TIME, map.get(Property.KEY_IMPRESSION_INTERVAL_TIME));
                    AdEventReporter.prepare();
                    AdEventReporter.report(adInfo, AdEventType.AD_EVENT_IMPRESION, reportValues);
                    break;
                }
            case KEY_AD_EVENT_CLICK:
                {
                    ClickInfo info = null;
                    // A click without details is reported as a GRAPHIC click, and info stays null
                    // when passed to AdClickHandler.
                    if (map == null || map.isEmpty()) {
                        Map<AdEventKey, Object> reportValues = new HashMap<>(4);
                        reportValues.put(AdEventKey.KEY_CLICK_AREA, ClickArea.GRAPHIC);
                        AdEventReporter.prepare();
                        AdEventReporter.report(adInfo, AdEventType.AD_EVENT_CLICK, reportValues);
                    } else {
                        HashMap<AdEventKey, Object> clickBean = new HashMap<>(4);
                        // Only the exact string "button" marks a button click; anything else,
                        // including a missing value, counts as GRAPHIC.
                        clickBean.put(AdEventKey.KEY_CLICK_AREA,
                                "button".equals(map.get(Property.KEY_CLICK_AREA))
                                        ? ClickArea.BUTTON
                                        : ClickArea.GRAPHIC);
                        clickBean.put(AdEventKey.KEY_VIEW_COORDINATE, map.get(Property.KEY_VIEW_COORDINATE));
                        clickBean.put(AdEventKey.KEY_CLICK_COORDINATE, map.get(Property.KEY_CLICK_COORDINATE));
                        clickBean.put(AdEventKey.KEY_CLICK_VIEW_COORDINATE, map.get(Property.KEY_CLICK_VIEW_COORDINATE));
                        Logger.log("ssp_native_reward", "clickBean:", clickBean.toString(), ",viewLocation:", map.get(Property.KEY_VIEW_COORDINATE));

                        // String.valueOf turns a missing area into "null", which falls to GRAPHIC.
                        String area = String.valueOf(map.get(Property.KEY_CLICK_AREA));
                        info = new ClickInfo.Builder()
                                .clickArea(ClickArea.BUTTON.getValue() .equals(area)
                                        ? ClickArea.BUTTON
                                        : ClickArea.GRAPHIC)
                                .viewCoordinate(String.valueOf(map.get(Property.KEY_VIEW_COORDINATE)))
                                .build();

                        // Status 5 sets action 1 and attaches the apk name; any other nonzero
                        // status sets action 2, and status 0 leaves the action unset.
                        if (downloadStatus == 5) {
                            info.setAction(1);
                            info.setApkName(apkName);
                        } else {
                            if (downloadStatus != 0) {
                                info.setAction(2);
                            }
                        }
                        AdEventReporter.prepare();
                        AdEventReporter.report(adInfo, AdEventType.AD_EVENT_CLICK, clickBean);
                    }

                    // DEFAULT click-through installs a static webview timer listener. Example with
                    // rewardSeconds 15: time 14999 ms gives 14 and no reward, while 15000 ms gives
                    // 15, grants the reward and clears the static listener.
                    if (clickThroughType == ClickThroughType.DEFAULT) {
                        webviewListener = new WebviewManager.WebviewListener() {
                            @Override
                            public void onTime(long time) {
                                if (ClickThroughType.DEFAULT == clickThroughType
                                        && time / 1000 >= rewardSeconds) {
                                    notifyRewardVerify(rewardCounts, new HashMap<>());
                                    WebviewManager.listener = null;
                                }
                            }
                        };
                        WebviewManager.listener = webviewListener;
                    }

                    // The registry is reset on every click, and a new ClickTracker is registered
                    // only for video ads.
                    ProviderRegistry.reset();

                    if (adInfo.isVideo()) {
                        clickTracker = new ClickTracker(adInfo);
                        ProviderRegistry.register(clickTracker);
                    }

                    // 4 means the click was handled as a deeplink
                    if (AdClickHandler.handleClick(context, adInfo, info) == 4) {
                        // A deeplink result grants the reward at once, without waiting for the
                        // webview timer.
                        AdEventReporter.prepare();
                        AdEventReporter.report(adInfo, AdEventType.AD_EVENT_DEEPLINK, null);
                        notifyRewardVerify(rewardCounts, new HashMap<String, Object>());
                    }
                    break;
                }
            // Other properties are ignored.
            default:
        }
    }

    private void notifyRewardVerify(int rewardCount, HashMap<String, Object> extra) {
        // With no listener registered, the latch stays unset, so a later trigger can still grant
        // the reward once a listener exists.
        if (rewardVerifyListener != null && !rewardGranted) {
            Log.e("ssp_native_reward", "onRewardVerify rewardCount  " + rewardCount);
            rewardGranted = true;
            rewardVerifyListener.onRewardVerify(rewardCount, extra);
        }
    }

    private void notifyDownloadStatus(int status, float progress) {
        // Without a listener the update is dropped, but the status and progress fields have
        // already been updated.
        if (downloadListener == null) {
            return;
        }
        downloadListener.onDownloadStatus(status, progress);
    }

    /**
     * Static nested class, so it holds no strong reference to the ad it reports to.
     */
    private static final class WeakCallback implements DownloadManager.Callback {
        WeakReference<NativeRewardAd> ref;

        WeakCallback(NativeRewardAd ad) {
            ref = new WeakReference<>(ad);
        }

        @Override
        public void onDownloadUpdate(DownloadResult result) {
            // Updates are ignored once the ad has been garbage-collected or when the result is
            // null.
            NativeRewardAd ad = ref.get();
            if (ad == null || result == null) {
                return;
            }

            ad.downloadStatus = result.getStatus();
            ad.progress = result.getProgress();
            ad.notifyDownloadStatus(ad.downloadStatus, ad.progress);
            // An update with status 7 also grants the reward, subject to the same one-time latch.
            if (7 == ad.downloadStatus) {
                ad.notifyRewardVerify(ad.rewardCounts, new HashMap<String, Object>());
            }
        }
    }
}
