/*
 * Carries an arbitrary set of string key-value parameters alongside an action id. The constructors
 * fix which keys exist, taking values from pairs or setting null values for bare names. parseData
 * then fills only those keys from JSON and ignores any others, while toJson writes the action id
 * plus every key. Typed getters parse stored strings on demand and fall back to a caller default.
 * Parcelling sends only the map, so the rebuilt object has base value 0.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

/**
 * 
 * 通用的key-value型参数支持类
 *
 */
public class QimoGeneralData extends QimoParcelable {

    private static final String TAG = "Qimo.GeneralData";
    /**
     * Its key set decides which JSON keys parseData accepts. A value stays null until supplied.
     */
    private HashMap<String, String> mParams;
    
    /**
     * If params repeats a key, the later pair's value wins.
     */
    public QimoGeneralData(int actionId, Pair<String, String>...params) {
        super(actionId);
        mParams = new HashMap<String, String>();
        for (Pair<String, String> p : params)
            mParams.put(p.first, p.second);
    }
    
    public QimoGeneralData(int actionId, String...keys) {
        super(actionId);
        mParams = new HashMap<String, String>();
        for (String k : keys)
            mParams.put(k, null);
    }
    
    public QimoGeneralData(int actionId, Set<String> keys) {
        super(actionId);
        mParams = new HashMap<String, String>();
        for (String k : keys)
            mParams.put(k, null);
    }
    
    @Override
    public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[action=").append(actionId);
        // HashMap iteration order is unspecified, so the key order in this text may vary between
        // runs.
        for (Map.Entry<String, String> entry : mParams.entrySet())
            sb.append(", ").append(entry.getKey()).append("=").append(entry.getValue());
		sb.append("]");
		return sb.toString();
	}
    
    /**
     * in:
     *     {"actionId":1234454,"key1":value1,"key2":value2}
     */
    @Override
    public PluginBaseData parseData(String site) {
        if (StringUtils.isEmpty(site)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(site);
            if (jsonObject.has("actionId")) {
                this.actionId = jsonObject.getInt("actionId");
            }
            Set<String> keys = mParams.keySet();
            // The loop iterates the map's own keys, so JSON keys not given at construction are
            // dropped. Replacing the value of an existing key does not disturb the iteration.
            // getString coerces numbers and booleans, so {"port":80} stores "80".
            for (String k : keys) {
                if (jsonObject.has(k)) {
                    mParams.put(k, jsonObject.getString(k));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return this;
    }
    
    /**
     * out:
     *     {"actionId":1234454,"key1":value1,"key2":value2}
     */
    @Override
    public String toJson() {
        JSONObject j = new JSONObject();
        try {
            j.put("actionId", actionId);
            // org.json removes a key whose value is null. Keys never filled are therefore omitted,
            // and an unfilled object yields only {"actionId":...}.
            for (Map.Entry<String, String> entry : mParams.entrySet())
                j.put(entry.getKey(), entry.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j.toString();
    }
    
    public String getString(String key) {
        return mParams.get(key);
    }
    
    /**
     * A stored "42" gives 42. "abc" or "99999999999" throws NumberFormatException, which is
     * logged, and defVal is returned. A missing or null value returns defVal without logging.
     */
    public int getInt(String key, int defVal) {
        try {
            String v = mParams.get(key);
            if (v != null)
                defVal = Integer.parseInt(v);
        } catch (Exception e) {
            DebugLog.w(TAG, "getInt # key=", key, ", catch EXCEPTION:", e.toString());
        }
        return defVal;
    }
    
    /**
     * Same pattern as getInt, with the wider long range.
     */
    public long getLong(String key, long defVal) {
        try {
            String v = mParams.get(key);
            if (v != null)
                defVal = Long.parseLong(v);
        } catch (Exception e) {
            DebugLog.w(TAG, "getLong # key=", key, ", catch EXCEPTION:", e.toString());
        }
        return defVal;
    }

    /**
     * Boolean.valueOf does not throw. "true" in any letter case gives true, and any other non-null
     * string, such as "yes", gives false rather than defVal.
     */
    public boolean getBool(String key, boolean defVal) {
        try {
            String v = mParams.get(key);
            if (v != null)
                defVal = Boolean.valueOf(v);
        } catch (Exception e) {
            DebugLog.w(TAG, "getBool # key=", key, ", catch EXCEPTION:", e.toString());
        }
        return defVal;
    }

    public static final Parcelable.Creator<QimoGeneralData> CREATOR = new Parcelable.Creator<QimoGeneralData>() {
        @Override
        public QimoGeneralData createFromParcel(Parcel source) {
            return new QimoGeneralData(source);
        }
 
        @Override
        public QimoGeneralData[] newArray(int size) {
            return new QimoGeneralData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the map crosses the parcel; the action id does not.
        dest.writeMap(mParams);
    }

    protected QimoGeneralData(Parcel in) {
        super(0);
        // Entries come back as written by writeMap, read with the class loader of HashMap.
        mParams = in.readHashMap(HashMap.class.getClassLoader());
    }
}
