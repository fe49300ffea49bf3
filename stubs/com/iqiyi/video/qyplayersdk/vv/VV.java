/*
 * Replacement for the player SDK's play record (VV) of one playback: values under numbered keys
 * that the controller sets, adds to (counts, times, comma lists) or merges (JSON objects), plus
 * the record's own id and the bstp field. generateParam writes the whole record as one line of
 * url-encoded name=value pairs, with the device, platform and user it was made for, for the
 * record files and the upload.
 */
package com.iqiyi.video.qyplayersdk.vv;

import android.content.Context;
import android.util.SparseArray;

import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.UUID;

class VV {
    private final String mVVId = UUID.randomUUID().toString().replace("-", "");
    private final SparseArray<String> mValues = new SparseArray<>();
    private Context mContext;
    private IDeviceInfoAdapter mDeviceInfoAdapter;
    private IPassportAdapter mPassportAdapter;
    private String mBstp = "";

    VV(Context context, IDeviceInfoAdapter deviceInfoAdapter, IPassportAdapter passportAdapter) {
        mContext = context;
        mDeviceInfoAdapter = deviceInfoAdapter;
        mPassportAdapter = passportAdapter;
    }

    String getVVId() {
        return mVVId;
    }

    synchronized void update(int key, String value) {
        mValues.put(key, value == null ? "" : value);
    }

    /** Adds to the number under key (0 when it holds none). */
    synchronized void append(int key, long value) {
        long current;
        try {
            current = Long.parseLong(mValues.get(key, "0"));
        } catch (NumberFormatException e) {
            current = 0;
        }
        mValues.put(key, String.valueOf(current + value));
    }

    /** Adds the text to the end of what key holds. */
    synchronized void append(int key, String value) {
        mValues.put(key, mValues.get(key, "") + (value == null ? "" : value));
    }

    /** Merges a JSON object's fields into the object under key; a later field wins. */
    synchronized void mergeJsonStr(int key, String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        JSONObject merged;
        try {
            String current = mValues.get(key);
            merged = current == null || current.isEmpty() ? new JSONObject() : new JSONObject(current);
        } catch (JSONException e) {
            merged = new JSONObject();
        }
        try {
            JSONObject added = new JSONObject(json);
            Iterator<String> keys = added.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                merged.put(name, added.get(name));
            }
            mValues.put(key, merged.toString());
        } catch (JSONException e) {
            DebugLog.w("PLAY_SDK_VV", "VV, not a JSON object for key ", key, ": ", json);
        }
    }

    /** What key holds, or "" when nothing. */
    synchronized String retrieve(int key) {
        return mValues.get(key, "");
    }

    void setBstp(String bstp) {
        mBstp = bstp == null ? "" : bstp;
    }

    synchronized String generateParam(String reason) {
        StringBuilder param = new StringBuilder();
        add(param, "vvid", mVVId);
        add(param, "bstp", mBstp);
        if (mDeviceInfoAdapter != null) {
            add(param, "did", mContext == null ? "" : mDeviceInfoAdapter.getDeviceId(mContext));
            add(param, "platform", mDeviceInfoAdapter.getPlatform());
        }
        if (mPassportAdapter != null) {
            add(param, "uid", mPassportAdapter.getUserId());
        }
        for (int i = 0, size = mValues.size(); i < size; i++) {
            add(param, "k" + mValues.keyAt(i), mValues.valueAt(i));
        }
        DebugLog.d("PLAY_SDK_VV", "VV, generateParam for ", reason);
        return param.toString();
    }

    /** Clears the record and lets go of the context and adapters. */
    synchronized void release() {
        mValues.clear();
        mContext = null;
        mDeviceInfoAdapter = null;
        mPassportAdapter = null;
    }

    private static void add(StringBuilder param, String name, String value) {
        if (param.length() > 0) {
            param.append('&');
        }
        try {
            param.append(name).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            param.append(name).append('=');
        }
    }
}
