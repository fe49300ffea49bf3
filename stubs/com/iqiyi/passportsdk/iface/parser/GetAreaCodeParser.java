package com.iqiyi.passportsdk.iface.parser;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.psdk.base.db.PBSP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: reads the phone area list reply ({"code", "data": {"local", "hotareas",
 * "areas": [{"name", "acode", "initials"}]}}) into those three groups; null unless its code is
 * A00000. A reply from the service (not from the kept copy) is kept, with its time, for 15 days of
 * reuse.
 */
public class GetAreaCodeParser extends AbsParser<Map<String, List<Region>>> {

    private static final String SP_PSDK = "com.iqiyi.passportsdk.SharedPreferences";

    private final boolean fromCache;

    public GetAreaCodeParser(boolean fromCache) {
        this.fromCache = fromCache;
    }

    @Override
    public Map<String, List<Region>> parse(JSONObject json) {
        JSONObject data = readObj(json, "data");
        if (!"A00000".equals(readString(json, "code")) || data == null) {
            return null;
        }
        Map<String, List<Region>> result = new HashMap<>();
        for (String group : new String[]{"local", "hotareas", "areas"}) {
            result.put(group, readRegions(readArr(data, group)));
        }
        if (!fromCache) {
            PBSP.saveKeyValue("PSDK_AREA_CODE_MSG", json.toString(), SP_PSDK);
            PBSP.saveKeyValue("PSDK_AREA_CODE_RECORD_TIME", System.currentTimeMillis(), SP_PSDK);
        }
        return result;
    }

    private static List<Region> readRegions(JSONArray array) {
        List<Region> regions = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                regions.add(new Region(obj.optString("name"), obj.optString("acode"), obj.optString("initials")));
            }
        }
        return regions;
    }
}
