/*
 * Rewrites the keys of a JSON object text between full names and short codes, leaving every value
 * untouched. It uses a fixed table that is parsed once, when an instance is built, into two
 * parallel lists. encode and decode each parse the string as an object, then walk it recursively:
 * each object entry gets its key swapped through a linear table lookup, nested objects and arrays
 * recurse, and array elements keep their positions. Keys absent from the table pass through as
 * they are, and text that does not parse as a JSON object comes back unchanged.
 */
package com.iqiyi.android.dlna.sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QimoDecoder {

    /**
     * Parallel lists: index i of mKeyList holds a full name and index i of mValueList holds its
     * short code, so the two must only ever be appended together.
     */
    private List<String> mKeyList = new ArrayList<String>();
    private List<String> mValueList = new ArrayList<String>();
    // Maps full JSON key names to their short wire forms
    private final String QIMO_KEY = "{\"\\\"appversion\\\"\":\"\\\"a\\\"\",\"\\\"aid\\\"\":\"\\\"a0\\\"\",\"\\\"auth\\\"\":\"\\\"a1\\\"\",\"\\\"adjust_delay\\\"\":\"\\\"a2\\\"\",\"\\\"airplay_stop\\\"\":\"\\\"a3\\\"\",\"\\\"AudioDataPort\\\"\":\"\\\"a4\\\"\",\"\\\"AudioDataPortUdp\\\"\":\"\\\"a5\\\"\",\"\\\"app_ver\\\"\":\"\\\"a6\\\"\",\"\\\"area\\\"\":\"\\\"a7\\\"\",\"\\\"app_remote\\\"\":\"\\\"a8\\\"\",\"\\\"audiotrack\\\"\":\"\\\"a9\\\"\",\"\\\"activity_id\\\"\":\"\\\"aa\\\"\",\"\\\"after\\\"\":\"\\\"ab\\\"\",\"\\\"boss\\\"\":\"\\\"b\\\"\",\"\\\"bdyDocId\\\"\":\"\\\"b0\\\"\",\"\\\"bdypath\\\"\":\"\\\"b1\\\"\",\"\\\"before\\\"\":\"\\\"b2\\\"\",\"\\\"control\\\"\":\"\\\"c\\\"\",\"\\\"collection_id\\\"\":\"\\\"c1\\\"\",\"\\\"channel_id\\\"\":\"\\\"c2\\\"\",\"\\\"ctype\\\"\":\"\\\"c3\\\"\",\"\\\"changeres\\\"\":\"\\\"c4\\\"\",\"\\\"changestream\\\"\":\"\\\"c5\\\"\",\"\\\"cookie\\\"\":\"\\\"c6\\\"\",\"\\\"command\\\"\":\"\\\"c7\\\"\",\"\\\"ControlPort\\\"\":\"\\\"c8\\\"\",\"\\\"cec\\\"\":\"\\\"c9\\\"\",\"\\\"captive\\\"\":\"\\\"ca\\\"\",\"\\\"cache_video_id\\\"\":\"\\\"cb\\\"\",\"\\\"delay\\\"\":\"\\\"d\\\"\",\"\\\"danmaku\\\"\":\"\\\"d0\\\"\",\"\\\"debug\\\"\":\"\\\"d1\\\"\",\"\\\"direction\\\"\":\"\\\"d2\\\"\",\"\\\"download_cache\\\"\":\"\\\"d3\\\"\",\"\\\"domain\\\"\":\"\\\"d4\\\"\",\"\\\"episode\\\"\":\"\\\"e\\\"\",\"\\\"enable\\\"\":\"\\\"e0\\\"\",\"\\\"fc\\\"\":\"\\\"f\\\"\",\"\\\"feature\\\"\":\"\\\"f0\\\"\",\"\\\"history\\\"\":\"\\\"h\\\"\",\"\\\"hdmi_res\\\"\":\"\\\"h0\\\"\",\"\\\"hdmi_in\\\"\":\"\\\"h1\\\"\",\"\\\"hotspot\\\"\":\"\\\"h2\\\"\",\"\\\"id1\\\"\":\"\\\"i\\\"\",\"\\\"id2\\\"\":\"\\\"i0\\\"\",\"\\\"ip\\\"\":\"\\\"i1\\\"\",\"\\\"instanceId\\\"\":\"\\\"i2\\\"\",\"\\\"index\\\"\":\"\\\"i3\\\"\",\"\\\"key\\\"\":\"\\\"k\\\"\",\"\\\"keep_on_flash\\\"\":\"\\\"k0\\\"\",\"\\\"limit_day\\\"\":\"\\\"l\\\"\",\"\\\"limit_month\\\"\":\"\\\"l0\\\"\",\"\\\"max_day\\\"\":\"\\\"m\\\"\",\"\\\"max_month\\\"\":\"\\\"m0\\\"\",\"\\\"mobile_list\\\"\":\"\\\"m1\\\"\",\"\\\"new_name\\\"\":\"\\\"n\\\"\",\"\\\"offsetX\\\"\":\"\\\"o\\\"\",\"\\\"offsetY\\\"\":\"\\\"o0\\\"\",\"\\\"offline_url\\\"\":\"\\\"o1\\\"\",\"\\\"offline\\\"\":\"\\\"o2\\\"\",\"\\\"otaflag\\\"\":\"\\\"o3\\\"\",\"\\\"open_for_oversea\\\"\":\"\\\"o4\\\"\",\"\\\"operation_mode\\\"\":\"\\\"o5\\\"\",\"\\\"originurl\\\"\":\"\\\"o6\\\"\",\"\\\"program_id\\\"\":\"\\\"p\\\"\",\"\\\"platform\\\"\":\"\\\"p0\\\"\",\"\\\"playlist_type\\\"\":\"\\\"p1\\\"\",\"\\\"p2p_upload\\\"\":\"\\\"p2\\\"\",\"\\\"playlist\\\"\":\"\\\"p3\\\"\",\"\\\"playlist_complete\\\"\":\"\\\"p4\\\"\",\"\\\"play_mode\\\"\":\"\\\"p5\\\"\",\"\\\"picture_url\\\"\":\"\\\"p6\\\"\",\"\\\"password\\\"\":\"\\\"p7\\\"\",\"\\\"preloadvideo\\\"\":\"\\\"p8\\\"\",\"\\\"picture\\\"\":\"\\\"p9\\\"\",\"\\\"preload\\\"\":\"\\\"pa\\\"\",\"\\\"path\\\"\":\"\\\"pb\\\"\",\"\\\"passwd\\\"\":\"\\\"pc\\\"\",\"\\\"quality\\\"\":\"\\\"q\\\"\",\"\\\"res\\\"\":\"\\\"r\\\"\",\"\\\"result\\\"\":\"\\\"r0\\\"\",\"\\\"request_header\\\"\":\"\\\"r1\\\"\",\"\\\"session\\\"\":\"\\\"s\\\"\",\"\\\"show_subtitle\\\"\":\"\\\"s0\\\"\",\"\\\"subtitle\\\"\":\"\\\"s1\\\"\",\"\\\"skip_info\\\"\":\"\\\"s2\\\"\",\"\\\"source\\\"\":\"\\\"s3\\\"\",\"\\\"show_vipqr\\\"\":\"\\\"s4\\\"\",\"\\\"seek_control\\\"\":\"\\\"s5\\\"\",\"\\\"speed\\\"\":\"\\\"s6\\\"\",\"\\\"show4k\\\"\":\"\\\"s7\\\"\",\"\\\"ssid\\\"\":\"\\\"s8\\\"\",\"\\\"stretch\\\"\":\"\\\"s9\\\"\",\"\\\"scale\\\"\":\"\\\"sa\\\"\",\"\\\"securetype\\\"\":\"\\\"sb\\\"\",\"\\\"senderip\\\"\":\"\\\"sc\\\"\",\"\\\"size\\\"\":\"\\\"sd\\\"\",\"\\\"type\\\"\": \"\\\"t\\\"\",\"\\\"tvid\\\"\":\"\\\"t0\\\"\",\"\\\"title\\\"\":\"\\\"t1\\\"\",\"\\\"telecom_param\\\"\":\"\\\"t2\\\"\",\"\\\"time_stamp\\\"\":\"\\\"t3\\\"\",\"\\\"TimingPort\\\"\":\"\\\"t4\\\"\",\"\\\"ta\\\"\":\"\\\"t5\\\"\",\"\\\"thumburl\\\"\":\"\\\"t6\\\"\",\"\\\"thumbnailurl\\\"\":\"\\\"t7\\\"\",\"\\\"url\\\"\":\"\\\"u\\\"\",\"\\\"url_list\\\"\":\"\\\"u0\\\"\",\"\\\"user\\\"\":\"\\\"u1\\\"\",\"\\\"version\\\"\":\"\\\"v\\\"\",\"\\\"value\\\"\":\"\\\"v0\\\"\",\"\\\"volume\\\"\":\"\\\"v1\\\"\",\"\\\"vol_control\\\"\":\"\\\"v2\\\"\",\"\\\"weburl\\\"\":\"\\\"w\\\"\",\"\\\"zoom\\\"\":\"\\\"z\\\"\",\"\\\"zoom_percent\\\"\":\"\\\"z0\\\"\"}";

    /**
     * Shared instance created lazily by getInstance; the public constructor still allows separate
     * instances, each building its own lists.
     */
    private static QimoDecoder mInstance;

    /**
     * synchronized so two threads calling this at the same moment cannot each build an instance
     * and overwrite the other.
     */
    public static synchronized QimoDecoder getInstance() {
        if(mInstance == null) {
            mInstance = new QimoDecoder();
        }

        return mInstance;
    }

    /**
     * Parses QIMO_KEY and fills both lists in one pass. Each table key and value decodes to a
     * string wrapped in literal quote characters, which are stripped, so the entry for url puts
     * "url" in mKeyList and "u" in mValueList at the same index.
     */
    public QimoDecoder(){
        try {
            JSONObject jsonObject = new JSONObject(QIMO_KEY);
            Iterator iterator = jsonObject.keys();
            String key = null;
            String value = null;

            // JSONObject does not promise key order, so list positions follow iteration order
            // rather than the order in the constant; only the pairing by index matters to the
            // lookups.
            while (iterator.hasNext()) {
                key = (String)iterator.next();
                value = jsonObject.getString(key);
                mKeyList.add(key.replace("\"", ""));
                mValueList.add(value.replace("\"",""));
            }
        } catch (JSONException e) {
            // On a parse failure the lists keep whatever pairs were added before it, and any key
            // without a pair then passes through unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Returns the compact encoded text, e.g. {"url":"x","volume":5} becomes an object with keys
     * "u" and "v1" holding the same values. A top-level array or any non-object text throws inside
     * the try and is returned exactly as given.
     */
    public String encode(String jsonStr){
        String ret = null;
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(jsonStr);
            ret = encodeJsonObject(jsonObject).toString();

        } catch (JSONException e) {
            ret = jsonStr;
        }

        return ret;
    }

    /**
     * Builds a new object instead of changing the input; a JSONException stops the walk, and the
     * entries copied so far are returned.
     */
    private JSONObject encodeJsonObject(JSONObject jsonObject){
        JSONObject result = new JSONObject();
        try {
            Iterator it = jsonObject.keys();
            String key = null;
            Object value = null;
            while (it.hasNext()){
                key = (String)it.next();
                value = jsonObject.get(key);

                // Nested containers are rebuilt recursively so keys at every depth are shortened,
                // and the outer key maps to the rebuilt copy.
                if(value instanceof JSONObject){
                    result.put(replaceJsonKey(key), encodeJsonObject((JSONObject)value));
                } else if(value instanceof JSONArray){
                    result.put(replaceJsonKey(key), encodeJsonArray((JSONArray)value));
                } else{
                    System.out.println("Encode object... key=" + replaceJsonKey(key));
                    result.put(replaceJsonKey(key), value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Array elements carry no keys, so only objects and arrays inside them are rewritten; scalars,
     * including strings equal to a full key name, are copied as is.
     */
    private JSONArray encodeJsonArray(JSONArray jsonArray){
        JSONArray result = new JSONArray();
        try {
            for(int i=0;i<jsonArray.length();i++){
                Object value = jsonArray.get(i);
                if(value instanceof JSONObject){
                    result.put(encodeJsonObject((JSONObject) value));
                } else if(value instanceof JSONArray){
                    result.put(encodeJsonArray((JSONArray) value));
                } else {
                    System.out.println("Encode array...");
                    result.put(value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Linear search of mKeyList where the first match wins; a key with no entry is returned
     * unchanged, so unknown fields survive the round trip.
     */
    private String replaceJsonKey(String key){
        String ret = key;
        for(int i=0;i<mKeyList.size();i++){
            if(mKeyList.get(i).equals(key)){
                ret = mValueList.get(i);
                break;
            }
        }
        return ret;
    }


    /**
     * Mirror of encode: a parse failure logs the text and returns it unchanged, as does a
     * top-level array.
     */
    public String decode(String jsonStr){
        String  ret = jsonStr;
        JSONObject jsonObject;
        try{
            jsonObject = new JSONObject(jsonStr);
            ret = decodeJsonObject(jsonObject).toString();
        } catch(JSONException e){
            System.out.println("Not A JSON Object: " + jsonStr);
        }

        return ret;
    }

    /**
     * Same walk as encodeJsonObject, with recoverJsonKey in place of replaceJsonKey; errors
     * likewise return a partially filled copy.
     */
    private JSONObject decodeJsonObject(JSONObject jsonObject){
        JSONObject result = new JSONObject();
        try {
            Iterator it = jsonObject.keys();
            String key = null;
            Object value = null;
            while (it.hasNext()){
                key = (String)it.next();
                value = jsonObject.get(key);

                if(value instanceof JSONObject){
                    result.put(recoverJsonKey(key), decodeJsonObject((JSONObject)value));
                } else if(value instanceof JSONArray){
                    result.put(recoverJsonKey(key), decodeJsonArray((JSONArray)value));
                } else{
                    System.out.println("Decode object... key=" + recoverJsonKey(key));
                    result.put(recoverJsonKey(key), value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Mirror of encodeJsonArray: element order is kept and only nested containers are walked.
     */
    private JSONArray decodeJsonArray(JSONArray jsonArray){
        JSONArray result = new JSONArray();
        try {
            for(int i=0;i<jsonArray.length();i++){
                Object value = jsonArray.get(i);
                if(value instanceof JSONObject){
                    result.put(decodeJsonObject((JSONObject) value));
                } else if(value instanceof JSONArray){
                    result.put(decodeJsonArray((JSONArray) value));
                } else {
                    System.out.println("Decode array...");
                    result.put(value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reverse lookup that searches mValueList and returns the full name at the same index, e.g.
     * "v1" gives "volume". A key that is not a short code, such as "title", is returned unchanged,
     * so decoding text that was never encoded keeps its full names.
     */
    private String recoverJsonKey(String key){
        String ret = key;
        for(int i=0;i<mValueList.size();i++){
            if(mValueList.get(i).equals(key)){
                ret = mKeyList.get(i);
                break;
            }
        }
        return ret;
    }
}
