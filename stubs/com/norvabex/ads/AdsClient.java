// Stand-in for the in-house ad client (boot-screen and in-player ads): it serves no ad. A request
// answers later on the main looper with a result id whose schedule holds no slot; every report has
// no effect.
package com.norvabex.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvabex.ads.constants.AdEvent;
import com.norvabex.ads.internal.common.CupidContext;
import com.norvabex.ads.internal.model.AdsScheduleBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AdsClient {
    private static final AtomicInteger NEXT_RESULT_ID = new AtomicInteger(1);

    public AdsClient(String cupidUserId, String appVersion, String uaaUserId, String mobileKey) {
    }

    public static void initialise(Context context) {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void onAppDownloadStart(String tunnelData) {
    }

    public static void onAppDownloaded(String tunnelData) {
    }

    public static void onAppInstallFinished(String tunnelData) {
    }

    public void requestAd(int adType, Map<String, String> params) {
    }

    public void requestAd(int adType, Map<String, String> params, IAdsDataCallback callback) {
        int resultId = NEXT_RESULT_ID.getAndIncrement();
        new Handler(Looper.getMainLooper()).post(() -> callback.callbackResultId(resultId));
    }

    public List<CupidAdSlot> getSlotSchedules(int resultId) {
        return new ArrayList<>();
    }

    public List<CupidAdSlot> getSlotsByType(int slotType) {
        return new ArrayList<>();
    }

    public List<CupidAd> getAdSchedules(int slotId) {
        return new ArrayList<>();
    }

    public List<CupidFutureSlot> getFutureSlots() {
        return new ArrayList<>();
    }

    public int getAdIdByAdZoneId(String zoneId) {
        return -1;
    }

    public String getFinalUrl() {
        return "";
    }

    public Map<String, Object> getCupidExtras() {
        return new HashMap<>();
    }

    public BootScreenBundle getBootScreenBundleByServerResponse(Context context, String response) {
        return new BootScreenBundle();
    }

    public void setSdkStatus(Map<String, Object> status) {
    }

    public void notifyBootScreenRelativeScene(int scene) {
    }

    public void notifyBootScreenRelativeScene(int scene, Map<String, String> params) {
    }

    public void onRequestMobileServer() {
    }

    public void onRequestMobileServerFailed() {
    }

    public void onAdStarted(int adId) {
    }

    public void onAdFirstQuartile(int adId) {
    }

    public void onAdSecondQuartile(int adId) {
    }

    public void onAdThirdQuartile(int adId) {
    }

    public void onAdCompleted(int adId) {
    }

    public void onAdClicked(int adId) {
    }

    public void onAdError(int adId) {
    }

    public void onAdError(int adId, int errorType, Map<String, Object> properties) {
    }

    public void onAdEvent(int adId, AdEvent event, Map<String, Object> properties) {
    }

    public void onCreativeDownloadFinished(String time, String url, int state) {
    }

    public void sendAdPingBacks() {
    }

    public void flushCupidPingback() {
    }

    public void syncResult(int resultId, AdsScheduleBundle bundle, CupidContext cupidContext) {
    }

    public void sendBootScreenPingback(int resultId, int scene, int screenType, String mixerResponse,
            CupidContext cupidContext, Map<String, String> customInfo) {
    }
}
