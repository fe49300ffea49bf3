/*
 * Keeps a process-wide map of image host rewrites (origin to target) backed by the "imageflow"
 * preference file and mirrored to a baseline store. requestDomainListIfNeed first copies the
 * stored list JSON to the baseline store if they differ, then fetches only when
 * needFetchDomainList finds the saved version newer than the last fetched one, or the stored list
 * missing or not a JSON array. On success the response's "list" array is persisted, parsed into a
 * fresh map that replaces the cached one, and the version is recorded as last fetched.
 * getDomainMap serves the cached map, loading it lazily from storage while it is empty.
 */
package com.velreren.qytraffic.config;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.basewrapper.QyContextHelper;
import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.net.SimpleHttp;
import com.velreren.qytraffic.net.callback.IStringHttpCallback;
import com.velreren.qytraffic.utils.BaseLineSharePreference;
import com.velreren.qytraffic.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageDomainRequest {
    private static final String TAG = "SettingFlow_ImageFlow";
    private static final String LAST_VERSION_KEY = "imageflow_last_version";
    private static final String DOMAIN_LIST_JSON = "domain_list";
    private static final String IMAGE_FLOW_SP_NAME = "imageflow";
    private static final String CURRENT_VERSION_KEY = "imageflow_version";

    /**
     * "0" acts as "not loaded": getCurrentVersion rereads storage while the field holds "0" or is
     * empty.
     */
    private String mCurrentVersion = "0";

    /**
     * Each update swaps in a newly built map instead of editing this one; volatile lets readers
     * that skip the synchronized blocks see the new reference.
     */
    private volatile Map<String, String> mDomainList = new HashMap<String, String>();

    private ImageDomainRequest() {
    }

    /**
     * The holder class creates the instance on first access, relying on class initialisation for
     * single creation across threads.
     */
    public static ImageDomainRequest getInstance() {
        return ImageFlowHolder.instance;
    }

    private static class ImageFlowHolder {
        private static ImageDomainRequest instance = new ImageDomainRequest();
    }

    /**
     * save imageflow version
     */
    public void saveVersion(Context context, String version) {
        // An empty version is ignored, keeping the previous value both in memory and in storage.
        if (!TextUtils.isEmpty(version)) {
            this.mCurrentVersion = version;
            SharedPreferencesFactory.set(context, CURRENT_VERSION_KEY, version, IMAGE_FLOW_SP_NAME);
        }
    }

    /**
     * get imageflow version
     */
    public String getCurrentVersion(Context context) {
        // If the stored value is itself "0", this branch rereads storage on every call.
        if (TextUtils.isEmpty(this.mCurrentVersion) || "0".equals(this.mCurrentVersion)) {
            this.mCurrentVersion = SharedPreferencesFactory.get(context, CURRENT_VERSION_KEY, "0",
                    IMAGE_FLOW_SP_NAME);
        }
        return this.mCurrentVersion;
    }

    /**
     * save domain list json to sharepreference
     */
    private void saveDomainList(Context context, String domainJson) {
        // Writing both stores keeps them equal, so checkAndSyncBaseLineDomain has nothing to copy
        // afterwards.
        SharedPreferencesFactory.set(context, DOMAIN_LIST_JSON, domainJson, IMAGE_FLOW_SP_NAME);
        BaseLineSharePreference.set(context, DOMAIN_LIST_JSON, domainJson, IMAGE_FLOW_SP_NAME);
    }

    /**
     * get domain info map from sharepreference
     */
    public Map<String, String> getDomainMap(Context context) {
        // An empty map is not treated as cached, so storage is parsed again on each call,
        // including when the stored list had no usable entries.
        if (mDomainList.size() > 0) {
            return mDomainList;
        }

        String domainJson = SharedPreferencesFactory.get(context, DOMAIN_LIST_JSON, "", IMAGE_FLOW_SP_NAME);
        if (TextUtils.isEmpty(domainJson)) {
            return mDomainList;
        }

        try {
            JSONArray jsonArray = new JSONArray(domainJson);
            Map<String, String> domainMap = parseDomainList(jsonArray);
            synchronized (this) {
                mDomainList = domainMap;
            }
        } catch (JSONException e) {
            // On malformed JSON the current map, normally still empty, is returned unchanged.
            ExceptionUtils.printStackTrace(e);
        }

        return mDomainList;
    }

    private Map<String, String> parseDomainList(JSONArray jsonArray) {
        Map<String, String> domainMap = new HashMap<String, String>();

        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject domainObj = jsonArray.optJSONObject(index);
            String origin = domainObj.optString("origin");
            String target = domainObj.optString("target");
            // Entries lacking either field are skipped; with duplicate origins the later entry
            // overwrites the earlier one, e.g. two entries for origin "a" keep the last target.
            if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(target))
                continue;
            domainMap.put(origin, target);
        }

        return domainMap;
    }

    /**
     * Copies only in one direction, and an empty stored list never clears the baseline copy.
     */
    private void checkAndSyncBaseLineDomain(Context context) {
        String domainJson = SharedPreferencesFactory.get(context, DOMAIN_LIST_JSON, "",
                IMAGE_FLOW_SP_NAME);
        String domainJsonFromBaseLine = BaseLineSharePreference.get(context, DOMAIN_LIST_JSON, "",
                IMAGE_FLOW_SP_NAME);

        if (DebugLog.isDebug()) {
            DebugLog.log(TAG, "domainJsonFromBaseLine:" + domainJsonFromBaseLine);
            DebugLog.log(TAG, "domainJson:" + domainJson);
        }

        if (!TextUtils.isEmpty(domainJson) && !domainJson.equals(domainJsonFromBaseLine)) {
            BaseLineSharePreference.set(context, DOMAIN_LIST_JSON, domainJson, IMAGE_FLOW_SP_NAME);
        }
    }

    /**
     * get domain list by http
     */
    public void requestDomainListIfNeed(final Context context) {
        // The sync runs before the fetch check, so it happens even when no request is sent.
        checkAndSyncBaseLineDomain(context);
        if (!needFetchDomainList(context)) {
            DebugLog.i(TAG, "no need to request domain list");
            return;
        }

        // The version captured here is the one saved as last fetched on success, so it is what
        // later needFetchDomainList calls compare against.
        final String curVersion = getCurrentVersion(context);
        final String url = QyContextHelper.appendCommonParams(new StringBuffer(
                "https://api.example/carrier/1.0/domain")).append("&").append("version=")
                .append(curVersion).toString();
        DebugLog.log(TAG, "requestDomainListIfNeed url: " + url);

        // The timestamp tag pairs this request's URL entry with its response entry in the log
        // file.
        final String recTag = "%request% requestDomainListIfNeed#" + System.currentTimeMillis() + ": ";

        SimpleHttp.getInstance().getIqiyiString(url, new IStringHttpCallback() {
            @Override
            public void onSuccess(String response) {
                String log = "requestDomainListIfNeed: " + response;
                RecLog.addLogFile(recTag + url, recTag + response);
                DebugLog.log(TAG, log);
                // An empty response or a missing "list" leaves the stored list and last version
                // unchanged, so the next call fetches again.
                if (TextUtils.isEmpty(response))
                    return;

                try {
                    JSONObject resultObj = new JSONObject(response);
                    JSONArray jArray = resultObj.optJSONArray("list");
                    if (jArray == null) {
                        return;
                    }

                    saveDomainList(context, jArray.toString());
                    Map<String, String> domianMap = parseDomainList(jArray);
                    synchronized (ImageDomainRequest.this) {
                        mDomainList = domianMap;
                    }

                    // Recorded only after the list is saved; a parse failure above skips it.
                    SharedPreferencesFactory.set(context, LAST_VERSION_KEY, curVersion,
                            IMAGE_FLOW_SP_NAME);
                } catch (JSONException e) {
                    ExceptionUtils.printStackTrace(e);
                }

            }

            @Override
            public void onFailure(Throwable error, int errorCode, String defaultResponse) {
                // Nothing is stored on failure, so the next call retries.
                String log = errorCode + ";" + defaultResponse;
                DebugLog.e(TAG, "request domain list error: " + log);
                RecLog.addLogFile(recTag + url, recTag + log);
            }

        });

    }

    private boolean needFetchDomainList(Context context) {
        String lastVersion = SharedPreferencesFactory.get(context, LAST_VERSION_KEY, "0", IMAGE_FLOW_SP_NAME);
        String currentVersion = getCurrentVersion(context);
        // Example: current "1.10" and last "1.9" give a positive result, so a fetch is needed.
        int result = compareVersion(currentVersion, lastVersion);
        if (result > 0)
            return true;

        String domainJson = SharedPreferencesFactory.get(context, DOMAIN_LIST_JSON, "", IMAGE_FLOW_SP_NAME);
        if (TextUtils.isEmpty(domainJson)) {
            return true;
        } else {
            try {
                new JSONArray(domainJson);
            } catch (JSONException e) {
                return true;
            }
        }
        return false;
    }

    /**
     * Segments are compared as text without parsing: a longer segment counts as larger, equal
     * lengths compare by characters, so "10" beats "9". If all shared segments match, more
     * segments wins, e.g. "1.2.0" vs "1.2" gives 1. The result is a difference, not just -1/0/1;
     * callers test only its sign.
     */
    public static int compareVersion(String version1, String version2) {
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        int count = Math.min(v1.length, v2.length);
        int comp = 0;
        for (int i = 0; i < count; i++) {
            comp = v1[i].length() - v2[i].length();
            if (comp != 0)
                break;
            comp = v1[i].compareTo(v2[i]);
            if (comp != 0)
                break;
        }
        return comp == 0 ? v1.length - v2.length : comp;
    }
}
