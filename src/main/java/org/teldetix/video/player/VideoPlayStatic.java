/*
 * Static helpers for players. Two deliverAd overloads forward ad and creative events to Cupid.
 * generateMediaCode picks a random player code that QYAPPStatus does not report as registered.
 */
package org.teldetix.video.player;

import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.AdEvent;
import com.norvabex.cupid.constant.CreativeEvent;

import java.util.Random;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.utils.StringUtils;

public class VideoPlayStatic{
    private static final String TAG = "VideoPlayStatic";
    /**
     * deliver Cupid ad data
     *
     * @param adId
     * @param creativeEvent
     * @param reqIndex
     * @param filledUrl
     * @param adEvent
     */

    public static void deliverAd(int adId, CreativeEvent creativeEvent,
                                 int reqIndex, String filledUrl, AdEvent adEvent) {
        // Events are forwarded only when the big core or the simplified big core is in use;
        // otherwise the call does nothing.
        if (DLController.getInstance().checkIsSimplifiedBigCore() || DLController.getInstance().checkIsBigCore()) {
            // The creative event needs both the event and a URL, while the ad event is sent on its
            // own. So one call may deliver either, both or neither.
            if (null != creativeEvent && null != filledUrl) {
                Cupid.onCreativeEvent(adId, creativeEvent.value(), reqIndex, filledUrl);
                DebugLog.log(TAG, "deliverAD() ### Creative Pingback  ad: ", adId,
                        " creativeEvent.value:  ", creativeEvent.value(), " url: " + filledUrl);
            }
            if (null != adEvent) {
                Cupid.onAdEvent(adId, adEvent.value());
                DebugLog.log(TAG, "deliverAD() ### onAdEvent Pingback  ad: ", adId, " adEvent: ", adEvent.value());
            }
        }
    }

    /**
     * deliver cupid event
     * @param adId
     * @param adEvent
     * @param properties
     */
    public static void deliverAd(int adId, AdEvent adEvent, String properties){
        // Unlike the other overload, this sends without checking the core type; only a null event
        // is skipped.
        if(null != adEvent){
            DebugLog.log(TAG, "deliverAD() ### onAdEvent Pingback  ad: ", adId, " adEvent: ", adEvent.value(), " properties: ", properties);
            Cupid.onAdEvent(adId, adEvent.value(), properties);
        }
    }

    /**
     * 获取随机数，确保生成的mediacode是唯一未使用过的
     * @return 未被使用的 mediacode
     */
    public static int generateMediaCode(){
        // Draws from 0 to 99,999,999 with a new Random each call.
        int mediacode =  new Random().nextInt(100000000);
        DebugLog.log("vvid", "generateVVid-", StringUtils.toStr(mediacode, ""));
        // Checks the code against QYAPPStatus's registered list without registering it, so the
        // caller must add it with addData. On a collision the method calls itself again, which
        // continues until a free code is drawn.
        boolean codeFree = QYAPPStatus.getInstance().isValid(mediacode);
        if (!codeFree) {
            mediacode = generateMediaCode();
        }
        return  mediacode;
    }
}
