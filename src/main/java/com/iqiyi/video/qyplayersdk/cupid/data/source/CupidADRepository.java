/*
 * Turns ad JSON handed in per ad slot into parsed ad models and passes them on through
 * ILoadCupidADCallback, each wrapped in a QYAdDataSource tagged with a fixed integer code for its
 * slot kind. Every handler follows the same path: skip empty input, build a fresh parser, parse,
 * and call the callback at most once, and only when parsing yields something. The pre-roll handler
 * differs because its input only names the ad, so the full ad JSON is fetched from Cupid by id.
 * Parsed view-point maps are also merged into a map kept on the instance, which is the only state
 * shared across calls.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.source;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.ICupidAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.BannerCommonAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CommonOverlay;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CommonPauseAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CornerAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.RateAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.ViewPointAD;
import com.iqiyi.video.qyplayersdk.cupid.data.parser.BannerCommonADParser;
import com.iqiyi.video.qyplayersdk.cupid.data.parser.CommonOverlayParser;
import com.iqiyi.video.qyplayersdk.cupid.data.parser.CommonPauseADParser;
import com.iqiyi.video.qyplayersdk.cupid.data.parser.CornerADParser;
import com.iqiyi.video.qyplayersdk.cupid.data.parser.CupidJsonParser;
import com.iqiyi.video.qyplayersdk.cupid.data.parser.PreADParser;
import com.iqiyi.video.qyplayersdk.cupid.data.parser.RateADParser;
import com.iqiyi.video.qyplayersdk.cupid.data.parser.RenderTabADParser;
import com.iqiyi.video.qyplayersdk.cupid.data.parser.ViewPointADParser;
import com.norvabex.cupid.Cupid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;

public class CupidADRepository implements ICupidAdDataSource {

    /**
     * View-point ads keyed by an integer, accumulated across every successful
     * onViewPointAdDataSourceReady call; because putAll is used, a later batch replaces the list
     * under any key it repeats, while other keys stay.
     */
    private HashMap<Integer,ArrayList<CupidAD<ViewPointAD>>> mViewPointMap = new HashMap<>();


    public CupidADRepository() {
    }

    /**
     * The data string is a small JSON object naming the ad, and missing ad_id, ad_type or
     * slot_type fields default to -1. Malformed JSON is caught and printed, so the callback never
     * fires; an empty string is ignored the same way.
     */
    @Override
    public void onPreAdDataSourceReady(String data, ICupidAdDataSource.ILoadCupidADCallback callback) {
        if (!TextUtils.isEmpty(data)) {
            PreADParser parser = new PreADParser();
            try {
                JSONObject jsonObject = new JSONObject(data);
                int adId = jsonObject.optInt("ad_id", -1);
                int adType = jsonObject.optInt("ad_type", -1);
                int slotType = jsonObject.optInt("slot_type", -1);

                // Fetches the full ad JSON for this id from Cupid; when ad_id is absent this asks
                // for id -1.
                String cupidJson = Cupid.getAdExtraInfo(adId);
                DebugLog.log("PLAY_SDK_AD", " onPreAdDataSourceReady", cupidJson);
                CupidAD<PreAD> cupidPreAd = parser.getCupidPreAd(cupidJson);
                // Both the wrapper and its creative must exist, because the outer ad_type and
                // slot_type are written onto the creative before delivery with code 0, replacing
                // whatever the extra-info JSON held.
                if(cupidPreAd != null && cupidPreAd.getCreativeObject() != null) {
                    cupidPreAd.getCreativeObject().setAdType(adType);
                    cupidPreAd.getCreativeObject().setSlotType(slotType);
                    callback.onCupidADLoaded(new QYAdDataSource(0,
                            cupidPreAd));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Delivers only the first parsed overlay, tagged 21, and only when StringUtils.isEmpty(list,
     * 1) reports the list as non-empty; any further ads in the list are dropped.
     */
    @Override
    public void onCommonOverlayerAdDataSourceReady(String jsonStr, ILoadCupidADCallback cupidADCallback) {
        if(!TextUtils.isEmpty(jsonStr)) {
            CupidJsonParser<CommonOverlay> commonOverlayParser = new CommonOverlayParser();
            List<CupidAD<CommonOverlay>> commonOverlayParserCupidAds = commonOverlayParser.getCupidAds(jsonStr);
            if (StringUtils.isEmpty(commonOverlayParserCupidAds, 1) == false) {
                cupidADCallback.onCupidADLoaded(new QYAdDataSource(21,commonOverlayParserCupidAds.get(0)));
            }
        }
    }

    /**
     * Same shape as the overlay handler, using the pause-ad parser and code 22.
     */
    @Override
    public void onPauseAdDataSourceReady(String jsonStr, ILoadCupidADCallback cupidADCallback) {
        if(!TextUtils.isEmpty(jsonStr)) {
            CupidJsonParser<CommonPauseAD> pauseADParser = new CommonPauseADParser();
            List<CupidAD<CommonPauseAD>> pauseADs = pauseADParser.getCupidAds(jsonStr);
            if (StringUtils.isEmpty(pauseADs, 1) == false) {
                cupidADCallback.onCupidADLoaded(new QYAdDataSource(22,pauseADs.get(0)));
            }
        }
    }

    /**
     * Checks the list with isEmpty directly rather than StringUtils.isEmpty, then delivers the
     * first corner ad with code 10.
     */
    @Override
    public void onCornerAdDataSourceReady(String jsonStr, ILoadCupidADCallback cupidADCallback) {
        if(!TextUtils.isEmpty(jsonStr)) {
            CupidJsonParser<CornerAD> cupidJsonParser = new CornerADParser();
            List<CupidAD<CornerAD>> cornerADs = cupidJsonParser.getCupidAds(jsonStr);
            if (!cornerADs.isEmpty()) {
                cupidADCallback.onCupidADLoaded(new QYAdDataSource(10,cornerADs.get(0)));
            }
        }
    }

    /**
     * Unlike the other handlers, this one passes the whole parsed map to the callback with code
     * 17, not a single ad.
     */
    @Override
    public void onViewPointAdDataSourceReady(String jsonStr, ILoadCupidADCallback cupidADCallback) {
        if(!TextUtils.isEmpty(jsonStr)) {

			ViewPointADParser viewPointADParser = new ViewPointADParser();
            HashMap<Integer, ArrayList<CupidAD<ViewPointAD>>> viewPointMap = null;
            // A JSONException leaves viewPointMap null, so neither the callback nor the merge
            // happens.
            try {
                viewPointMap = viewPointADParser.getCupidAdsViewPoint(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (viewPointMap != null) {
                // The callback runs before the merge, so if it throws, mViewPointMap keeps its
                // previous contents.
                cupidADCallback.onCupidADLoaded(new QYAdDataSource(17,viewPointMap));
                // keep the parsed view points for later lookups
				mViewPointMap.putAll(viewPointMap);
            }
        }
    }

    /**
     * The parser returns an untyped Object, which is passed on unchanged with code 13.
     */
    @Override
    public void onRenderAdDataSourceReady(String jsonStr, ILoadCupidADCallback cupidADCallback) {
        if (!TextUtils.isEmpty(jsonStr)) {
            RenderTabADParser mCupParser = new RenderTabADParser();
            Object cupidADList = null;
            // Catches every Exception, not only JSONException, so any parse failure leaves
            // cupidADList null and nothing is delivered.
            try {
                cupidADList = mCupParser.getCreativeObject(new JSONObject(jsonStr));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (cupidADList != null) {
                cupidADCallback.onCupidADLoaded(new QYAdDataSource(13,cupidADList));
            }
        }
    }

    /**
     * Uses the rate-specific parse method and delivers the first ad with code 23.
     */
    @Override
    public void onRateAdDataSourceReady(String jsonStr, ILoadCupidADCallback cupidADCallback) {
        if(!TextUtils.isEmpty(jsonStr)) {

            RateADParser rateADCupidJsonParser = new RateADParser();
            List<CupidAD<RateAD>> cupidADs = rateADCupidJsonParser.getCupidAdsRateAD(jsonStr);
            if (StringUtils.isEmpty(cupidADs, 1) == false) {
                cupidADCallback.onCupidADLoaded(new QYAdDataSource(23,cupidADs.get(0)));
            }
        }
    }

    /**
     * Cache and episode banners share the same parser and the same getCupidAdsBannerCacheAD call;
     * they differ only in the code, 25 here and 27 in onBannerEpisodeAdDataSourceReady.
     */
    @Override
    public void onBannerCacheAdDataSourceReady(String jsonStr, ILoadCupidADCallback cupidADCallback) {
        if(!TextUtils.isEmpty(jsonStr)) {
            BannerCommonADParser cupidJsonParser = new BannerCommonADParser();
            List<CupidAD<BannerCommonAD>> cupidADs = cupidJsonParser.getCupidAdsBannerCacheAD(jsonStr);
            if (StringUtils.isEmpty(cupidADs, 1) == false) {
                cupidADCallback.onCupidADLoaded(new QYAdDataSource(25,cupidADs.get(0)));
            }
        }
    }

    @Override
    public void onBannerEpisodeAdDataSourceReady(String jsonStr, ILoadCupidADCallback cupidADCallback) {
        if(!TextUtils.isEmpty(jsonStr)) {
            BannerCommonADParser cupidJsonParser = new BannerCommonADParser();
            List<CupidAD<BannerCommonAD>> cupidADs = cupidJsonParser.getCupidAdsBannerCacheAD(jsonStr);
            if (StringUtils.isEmpty(cupidADs, 1) == false) {
                cupidADCallback.onCupidADLoaded(new QYAdDataSource(27,cupidADs.get(0)));
            }
        }
    }

}
