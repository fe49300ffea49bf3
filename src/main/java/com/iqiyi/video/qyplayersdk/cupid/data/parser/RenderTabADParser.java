/*
 * Splits a multi-slot ad response into lists of ads keyed by template type. Each slot's
 * templateType selects a type-specific parser, which re-parses that slot through getCupidAds, and
 * the resulting lists are merged per type into one HashMap. Here getCreativeObject receives the
 * whole response with its slots array, not a single creative, and returns that map. Slots are
 * dispatched only on API 14 or above when DLController reports a big core or simplified big core;
 * otherwise the map comes back empty. Any exception, such as a missing slots or templateType key,
 * makes the result null.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import android.os.Build;

import com.iqiyi.video.qyplayersdk.cupid.data.model.AppRelatedAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.BannerAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.MovieTicketAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.QixuAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.ReadAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.TemplateRenderAD;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.bigcore.DLController;

public class RenderTabADParser extends CupidJsonParser {
    private static final String TAG = "RenderTabADParser";

    /**
     * Template type codes matched against each slot's templateType; each code also serves as the
     * key in the returned map, and slots with any other type add nothing.
     */
    private static final int CUPID_APP_RELATED_AD     = 13;
    private static final int CUPID_MOVIE_TICKET_AD    = 16;
    private static final int CUPID_QIXU_AD            = 18;
    private static final int CUPID_READ_AD            = 19;
    private static final int CUPID_COMMON_RENDER_AD   = 20;
    private static final int CUPID_COMMON_BIGPHOTO_RENDER_AD = 24;
    private static final int CUPID_BANNER_AD          = 15;

    @Override
    public Object getCreativeObject(JSONObject object) {
        HashMap<Integer, List<CupidAD>> map = null;
        try {
            JSONObject jsonObj = object;
            // getJSONArray throws when slots is absent, and a null object throws here as well; the
            // catch turns both into a null result.
            JSONArray jsonArray = jsonObj.getJSONArray("slots");
            map = new HashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject adObject = jsonArray.getJSONObject(i);
                // getInt throws for a slot without templateType, which aborts the whole parse
                // rather than skipping only that slot.
                int templateType = adObject.getInt("templateType");
                if(DebugLog.isDebug()) {
                    DebugLog.d("PLAY_SDK_AD", TAG, "; OnSlotReady(String json) ### templateType= ",
                            templateType, "  json= ", adObject);
                }

                // Render tab ads are only parsed when a big core is in use
                if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
                        || (!DLController.getInstance().checkIsBigCore()
                            && !DLController.getInstance().checkIsSimplifiedBigCore()))) {
                    // The condition above also requires Ice Cream Sandwich (API 14) or higher;
                    // when it fails, the loop still runs over every slot but adds nothing to the
                    // map.
                    if (templateType == CUPID_APP_RELATED_AD) {
                        // A new parser is created for each matching slot and given the slot
                        // serialized back to a string, so getCupidAds parses it again from text.
                        CupidJsonParser appADJsonFeed = new AppRelateADParser();
                        List cupidAppAds = appADJsonFeed.getCupidAds(adObject.toString());
                        putMap(map, CUPID_APP_RELATED_AD, cupidAppAds);
                    }
                    if (templateType == CUPID_MOVIE_TICKET_AD) {
                        CupidJsonParser movideTicketJsonParser = new MovieTicketADParser();
                        List movideTicketAds = movideTicketJsonParser.getCupidAds(adObject.toString());
                        putMap(map, CUPID_MOVIE_TICKET_AD, movideTicketAds);
                    }
                    if (templateType == CUPID_QIXU_AD) {
                        CupidJsonParser qixuAdJsonFeed = new QixuParser();
                        List qixuAds = qixuAdJsonFeed.getCupidAds(adObject.toString());
                        putMap(map, CUPID_QIXU_AD, qixuAds);
                    }
                    if (templateType == CUPID_READ_AD) {
                        CupidJsonParser readADJsonFeed = new ReadADParser();
                        List readAds = readADJsonFeed.getCupidAds(adObject.toString());
                        putMap(map, CUPID_READ_AD, readAds);
                    }
                    if (templateType == CUPID_BANNER_AD) {
                        CupidJsonParser bannerAdJsonFeed = new BannerADParser();
                        List bannerAds = bannerAdJsonFeed.getCupidAds(adObject.toString());
                        putMap(map, CUPID_BANNER_AD, bannerAds);
                    }
                    if (templateType == CUPID_COMMON_RENDER_AD) {
                        // Types 20 and 24 both use RenderADParser and differ only in the map key
                        // their ads are stored under.
                        CupidJsonParser bannerAdJsonFeed = new RenderADParser();
                        List templaterRebderAds = bannerAdJsonFeed.getCupidAds(adObject.toString());
                        putMap(map, CUPID_COMMON_RENDER_AD, templaterRebderAds);
                    }
                    if (templateType == CUPID_COMMON_BIGPHOTO_RENDER_AD) {
                        CupidJsonParser bannerAdJsonFeed = new RenderADParser();
                        List templaterRebderAds = bannerAdJsonFeed.getCupidAds(adObject.toString());
                        putMap(map, CUPID_COMMON_BIGPHOTO_RENDER_AD, templaterRebderAds);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }


    /**
     * Merges value into any list already stored under key, so several slots of one type yield a
     * single combined list. For example, two type-19 slots with 2 and 3 ads leave one list of 5
     * under key 19. It returns the same map it was given, and callers ignore that value.
     */
    private HashMap putMap(HashMap hashMap, int key, List value){
        Object oldList = hashMap.get(key);
        if(oldList instanceof List){
            List<CupidAD> alllist = (List<CupidAD>)oldList;
            // The first list stored for a key is extended in place, so it is the list first
            // returned by a sub-parser.
            alllist.addAll(value);
            hashMap.put(key, alllist);
        }else {
            // The first list for a key is stored as returned; a null stored value fails the
            // instanceof check above, so a later slot of that type replaces it.
            hashMap.put(key, value);
        }
        return hashMap;
    }

}
