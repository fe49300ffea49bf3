/*
 * Static helpers that fill model objects from server data and return them, creating a new target
 * when null is passed in. updateStarViewPoints walks data.vp.svp and hands that array to
 * updateStarViewPointsSlice, which maps each star's "sl" key to its list of start and end points.
 * updateDobjStarsInfo and updateStarsInfo add MovieStar entries to a StarViewPoint's stars map.
 * The first reads a map of icon URLs to encoded names, and the second reads a JSON object of star
 * objects. The JSON-reading methods catch their parse errors and return the partly filled object.
 */
package org.teldetix.video.mode;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;

public class StarViewPointParser {

    public static BigcoreStarViewPoint updateStarViewPoints(BigcoreStarViewPoint instance, String jsonStr) {
        try {
            if (null == instance) {
                instance = new BigcoreStarViewPoint();
            } else {
                // A passed-in instance loses all its earlier points here, before parsing starts,
                // so a failed parse leaves it with an empty map; LinkedHashMap keeps the stars in
                // response order.
                instance.points = new LinkedHashMap<String, List<StarPoint>>();
            }

            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (null != data) {
                    // getJSONObject and getJSONArray throw when vp or svp is missing, and the
                    // catch below then returns the instance with no points.
                    JSONObject vp = data.getJSONObject("vp");
                    if (null != vp) {
                        JSONArray svp = vp.getJSONArray("svp");
                        updateStarViewPointsSlice(instance, svp);
                    }
                }
            }
        } catch (Exception e) {
            if (DebugLog.isDebug()) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * Each element is read as {"sl": key, "vl": [{"sp": "10", "ep": "25"}]}, and that example
     * stores one StarPoint with sp 10 and ep 25 under the key. An element without "vl" gets an
     * empty list, an element without "sl" is dropped, and a repeated "sl" replaces the earlier
     * list.
     */
    public static BigcoreStarViewPoint updateStarViewPointsSlice(BigcoreStarViewPoint instance, JSONArray jsonArray) {
        if (null != jsonArray) {
            try {
                for (int x = 0; x < jsonArray.length(); x++) {
                    JSONObject star = jsonArray.getJSONObject(x);
                    if (null != star) {
                        List<StarPoint> points = new ArrayList<StarPoint>();
                        if (star.has("vl")) {
                            JSONArray pointsJson = star.getJSONArray("vl");
                            if (pointsJson != null) {
                                for (int y = 0; y < pointsJson.length(); y++) {
                                    StarPoint point = new StarPoint();
                                    JSONObject pointJson = pointsJson.getJSONObject(y);
                                    // A missing or non-numeric "ep" or "sp" makes parseInt throw,
                                    // which ends the whole loop; stars already put stay in the
                                    // map.
                                    point.setEp(Integer.parseInt(pointJson.optString("ep")));
                                    point.setSp(Integer.parseInt(pointJson.optString("sp")));
                                    points.add(point);
                                }
                            }
                        }
                        if (star.has("sl")) {
                            instance.points.put(star.getString("sl"),points);
                        }
                    }
                }
            } catch (Exception e) {
                    if (DebugLog.isDebug()) {
                e.printStackTrace();
                    }
                }
            }

        return instance;
    }

    /**
     * stars maps icon URLs to URL-encoded names, and id holds star ids joined by "##". For each
     * id, every entry whose URL contains that id becomes a MovieStar under the id. When several
     * URLs contain the same id, the last one iterated wins.
     */
    public static StarViewPoint updateDobjStarsInfo(StarViewPoint starViewPoint, HashMap<String, String> stars, String id){
        if(null == starViewPoint){
            starViewPoint = new StarViewPoint();
        }
        if(!StringUtils.isEmpty(id) && !StringUtils.isEmpty(stars)){
            String[] ids = id.split("##");
            for(String starid: ids){
                for(Map.Entry<String,String> entry: stars.entrySet()){
                    String iconUrl = null == entry.getKey() ? "" : entry.getKey();
                    if(iconUrl.contains(starid)){
                        MovieStar star = new MovieStar();
                        star.setIconUrl(iconUrl);
                        star.setId(starid);
                        // The one-argument decode uses the platform default charset.
                        star.setName(URLDecoder.decode(entry.getValue()));
                        starViewPoint.stars.put(star.getId(), star);
                    }
                }
            }
        }
        return starViewPoint;
    }
        /**
         * Expects a JSON object whose values are star objects with "img", "id" and "name". The
         * outer keys are ignored, each star is stored by its "id", and missing fields are read as
         * "". A value that is not an object throws JSONException, which ends the loop and keeps
         * the stars read so far.
         */
        public static StarViewPoint updateStarsInfo(StarViewPoint starViewPoint, String jsonStr){
        if(null == starViewPoint){
            starViewPoint = new StarViewPoint();
        }
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    Iterator<String> iterator = object.keys();
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            JSONObject starJson = object.getJSONObject(key);

                            MovieStar star = new MovieStar();

                            String url = starJson.optString("img");
                            String id = starJson.optString("id");
                            String name = starJson.optString("name");

                            star.setIconUrl(url);
                            star.setId(id);
                            star.setName(name);

                            starViewPoint.stars.put(id, star);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        return starViewPoint;
    }
}
