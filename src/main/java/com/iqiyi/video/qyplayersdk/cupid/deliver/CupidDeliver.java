/*
 * Static helpers that forward ad reports to the Cupid class, either as creative events (ad id,
 * event value, request index, ad URL) or as ad events (ad id, event value, optional properties).
 * Each overload silently drops the report when a required value is null. All overloads except the
 * CupidPingBack one log their arguments first when DebugLog.isDebug() is true.
 */
package com.iqiyi.video.qyplayersdk.cupid.deliver;

import android.support.annotation.NonNull;

import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.AdEvent;
import com.norvabex.cupid.constant.CreativeEvent;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * 上报Cupid曝光等事件
 *
 */
public class CupidDeliver {

    private static final String TAG = "CupidDeliver";

    /**
     * 创意投放
     */
    public static void deliverAd(int ad_id, CreativeEvent creativeEvent, int reqIndex, String adUrl) {
        // The debug check stops the varargs log call from running when logging is off; the log
        // line still runs when nothing ends up being sent.
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK_AD", TAG, "; adId = ", ad_id, " creativeEvent = ",
                    creativeEvent != null ? creativeEvent.value() : null, " adUrl = ", adUrl);
        }
        // A creative event needs both an event and a URL; if either is null, the report is dropped
        // after logging.
        if (creativeEvent != null && adUrl != null) {
            Cupid.onCreativeEvent(ad_id, creativeEvent.value(), reqIndex, adUrl);
        }
    }
    /**
     * 创意投放
     */
    public static void deliverAd(int ad_id, CreativeEvent creativeEvent, String adUrl) {
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK_AD", TAG, "; adId = ", ad_id, " creativeEvent = ",
                    creativeEvent != null ? creativeEvent.value() : null, " adUrl = ", adUrl);
        }
        if (creativeEvent != null && adUrl != null) {
            // Without a request index, this overload passes -1 to Cupid.onCreativeEvent.
            Cupid.onCreativeEvent(ad_id, creativeEvent.value(), -1, adUrl);
        }
    }

    /**
     * One CupidPingBack can yield up to two reports: a creative event when its event and URL are
     * set, then an ad event when its ad event is set, and either can be sent without the other.
     * Nothing is logged here.
     */
    public static void deliverAd(@NonNull CupidPingBack cupidPingBack){
        if (cupidPingBack.getCreativeEvent() != null && cupidPingBack.getAdUrl() != null) {
            Cupid.onCreativeEvent(cupidPingBack.getAdId(), cupidPingBack.getCreativeEvent().value(), cupidPingBack.getReqIndex(), cupidPingBack.getAdUrl());
        }   
        if (cupidPingBack.getAdEvent() != null) {
            Cupid.onAdEvent(cupidPingBack.getAdId(), cupidPingBack.getAdEvent().value());
        }
    }


    /**
     * 广告事件运营，具体事件类型见enum AdEvent
     */
    public static void deliverAd(int adId, AdEvent adEvent) {
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK_AD", TAG, "; adId = ", adId, " adEvent = ",
                    adEvent != null ? adEvent.value() : null);
        }
        if (adEvent != null) {
            Cupid.onAdEvent(adId, adEvent.value());
        }
    }

    /**
     * 广告事件运营，具体事件类型见enum AdEvent
     */
    public static void deliverAd(int ad_id, AdEvent adEvent, String properties) {
        if (DebugLog.isDebug()) {
            DebugLog.d("PLAY_SDK_AD", TAG, "; adId = ", ad_id, " adEvent = ",
                    adEvent != null ? adEvent.value() : null);
        }
        // The properties string reaches Cupid but is left out of the debug log above.
        if (adEvent != null) {
            Cupid.onAdEvent(ad_id, adEvent.value(), properties);
        }
    }

}
