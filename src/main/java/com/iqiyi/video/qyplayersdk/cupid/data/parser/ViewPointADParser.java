/*
 * Parses view-point ads into a map from start time to the ads shown at that time. The string
 * overload walks every slot and merges the per-slot maps built by the JSONObject overload. That
 * overload turns a slot's ads array into CupidADs through the inherited getCupidAD and stamps each
 * with the slot's startTime. getCreativeObject maps one creative onto a ViewPointAD. Null input, a
 * missing slots key or malformed JSON gives null for the whole result, while a slot without ads is
 * simply skipped.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.ViewPointAD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.utils.StringUtils;

public class ViewPointADParser extends CupidJsonParser<ViewPointAD> {

    public HashMap<Integer, ArrayList<CupidAD<ViewPointAD>>> getCupidAdsViewPoint(String json) throws JSONException {
        HashMap<Integer, ArrayList<CupidAD<ViewPointAD>>> viewPointAdsMap = new HashMap<Integer, ArrayList<CupidAD<ViewPointAD>>>();
        if (json == null) {
            viewPointAdsMap = null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray slots = jsonObject.getJSONArray("slots");
                for (int i = 0; i < slots.length(); i++) {
                    // Each slot is parsed twice, once for the null check and once for the merge.
                    // putAll replaces rather than appends, so two slots both at startTime 30 leave
                    // only the second slot's ads under key 30.
                    if (getCupidAdsViewPoint(slots.getJSONObject(i)) != null) {
                        viewPointAdsMap.putAll(getCupidAdsViewPoint(slots.getJSONObject(i)));
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                viewPointAdsMap = null;
            }
        }
        return viewPointAdsMap;
    }
    public HashMap<Integer, ArrayList<CupidAD<ViewPointAD>>> getCupidAdsViewPoint(JSONObject object) {
        HashMap<Integer, ArrayList<CupidAD<ViewPointAD>>> viewPointAdsMap;
        if (object == null) {
            viewPointAdsMap = null;
        } else {
            try {
                viewPointAdsMap = new HashMap<>();
                // getJSONArray throws when ads is absent, which the catch turns into null; an
                // empty array reaches the null branch below instead.
                JSONArray jsonArray = object.getJSONArray("ads");

                if (jsonArray == null || jsonArray.length() == 0) {
                    viewPointAdsMap = null;
                } else {
                    ArrayList<CupidAD<ViewPointAD>> viewPointCupidADs = new ArrayList<>();
                    CupidAD<ViewPointAD> viewPointAD = null;
                    int viewPointAdStartTimes = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject ObjectAds = jsonArray.getJSONObject(i);
                        viewPointAD = getCupidAD(ObjectAds);
                        // startTime is read from the enclosing slot, not from the ad, and defaults
                        // to 0 when absent, so every ad in the slot gets the same value, which
                        // also becomes the map key.
                        viewPointAdStartTimes = object.optInt("startTime");
                        viewPointAD.setStartTime(viewPointAdStartTimes);
                        viewPointCupidADs.add(viewPointAD);
                    }
                    // Each slot contributes exactly one entry, keyed by its start time.
                    viewPointAdsMap.put(viewPointAdStartTimes, viewPointCupidADs);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                viewPointAdsMap = null;
            }
        }
        return viewPointAdsMap;
    }

    @Override
    public ViewPointAD getCreativeObject(JSONObject object) {
        ViewPointAD viewPointObject;
        if (object == null) {
            viewPointObject = null;
        } else {

            viewPointObject = new ViewPointAD();
            viewPointObject.setPromotion(object.optString("promotion"));
            viewPointObject.setImgUrl(object.optString("imgUrl"));
            viewPointObject.setPosterUrl(object.optString("posterUrl"));
            viewPointObject.setDescription(object.optString("description"));
            viewPointObject.setPrice(object.optString("price"));
            viewPointObject.setDiscountedPrice(object.optString("discountedPrice"));
            viewPointObject.setVolume(object.optString("volume"));
            viewPointObject.setDetailUrl(object.optString("detailUrl"));
            viewPointObject.setTunnel(object.optString("tunnel"));
            viewPointObject.setGoodsId(object.optString("goodsId"));
            viewPointObject.setBadge(object.optString("badge"));
            viewPointObject.setBrand(object.optString("brand"));
            // source arrives as a string and is converted by StringUtils.toInt, with 0 passed as
            // the fallback.
            viewPointObject.setSource(StringUtils.toInt(object.optString("source"), 0));
            viewPointObject.setButtonTitle(object.optString("buttonTitle"));
            // needShoppingBadge stays a string, whereas needAdBadge below is a boolean that
            // defaults to true when absent.
            viewPointObject.setNeedShoppingBadge(object.optString("needShoppingBadge"));
            viewPointObject.setNeedAdBadge(object.optBoolean("needAdBadge", true));
        }

        return viewPointObject;
    }

}
