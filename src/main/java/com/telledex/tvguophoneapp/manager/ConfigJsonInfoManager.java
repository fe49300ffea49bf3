/*
 * Loads help data or script/live configuration from a bundled asset and from a network copy cached
 * in preferences, and keeps whichever has the larger millis value. For help data it also groups
 * and searches the items. The constructor's type picks the path: values up to 2 load help data,
 * while 3 loads script/live data, rewrites the cache, and saves channel titles and the bundled
 * focus billboard. The loaded millis value is sent to the server by checkAppListInfo or
 * checkJsAndLiveInfo, and neither sends a request while it is 0. A fresh help response only goes
 * to preferences, while a fresh script/live response also replaces the in-memory copy and is
 * handed to ConfigJsonMainManager. GetJSHttp downloads one script on its own thread and stores it
 * Base64-encoded.
 */
package com.telledex.tvguophoneapp.manager;

import android.util.Base64;

import com.google.gson.Gson;
import com.telledex.tvguophoneapp.model.BillboardInfo;
import com.telledex.tvguophoneapp.model.HelpItemInfo;
import com.telledex.tvguophoneapp.model.JsLiveDataInfo;
import com.telledex.tvguophoneapp.model.JsLiveItemInfo;
import com.telledex.tvguophoneapp.tool.JsReader;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class ConfigJsonInfoManager {
    private final String TAG = "ConfigJsonInfoManager";
    public static final int JS_JSON_TYPE = 3;
    public static final int HELP_TYPE = 1;
    /**
     * Stays 0 for types above 3; such a manager loads nothing and reports version 0.
     */
    private int mManagerType = 0;
    /**
     * Loaded only on the help path; its data list is the flat item list that grouping and search
     * read.
     */
    private HelpItemInfo mHelpInfo;
    /**
     * Loaded only on the script/live path, and replaced by checkJsAndLiveInfo when the server
     * returns non-empty data.
     */
    private JsLiveDataInfo mLiveDataInfo;

    public ConfigJsonInfoManager(int type) {
        // Types 0 and 2 (and negatives) also load help data, but getConfigInfoVersion reports a
        // version only for type 1, so only type 1 lets checkAppListInfo send a request.
        if (type <= 2) {
            this.mManagerType = type;
            assemblyDataForAppList();
        } else if (type == JS_JSON_TYPE) {
            this.mManagerType = JS_JSON_TYPE;
            assemblyDataForJsAndLiveInfo();
        }
    }

    /**
     * 将展示层的热点归类
     */
    public List<HelpItemInfo> getHotQustionList() {
        // Insertion order keeps groups in the order their catalog first appears, e.g. items A(x),
        // B(y), C(x) give [x:[A, C], y:[B]].
        LinkedHashMap<String, HelpItemInfo> helpMap = new LinkedHashMap<String, HelpItemInfo>();
        if (mHelpInfo != null) {
            List<HelpItemInfo> subInfo = mHelpInfo.data;
            if (subInfo != null && subInfo.size() > 0) {
                for (int i = 0; i < subInfo.size(); i ++) {
                    HelpItemInfo item = subInfo.get(i);
                    if (item != null) {
                        // A null catalog is a valid LinkedHashMap key, so items without a catalog
                        // end up in one shared group.
                        if (! helpMap.containsKey(item.catalog)) {
                            HelpItemInfo itemHelp = new HelpItemInfo();
                            itemHelp.catalog = item.catalog;
                            itemHelp.data = new ArrayList<HelpItemInfo>();
                            itemHelp.data.add(item);
                            helpMap.put(item.catalog, itemHelp);
                        } else {
                            HelpItemInfo info = helpMap.get(item.catalog);
                            if (info.data != null) {
                                info.data.add(item);
                            }
                        }
                    }
                }
            }
        }
        // Returns an empty list when no help data is loaded or its list is empty.
        return  new ArrayList<HelpItemInfo>(helpMap.values());
    }

    /**
     * searchText must be non-null, because replace is called on it before any check. Spaces are
     * stripped, so "wi fi" searches for "wifi". Subtitle matches come first, then keyword-only
     * matches. Each examined item's matchKeyword field is overwritten on the shared items held in
     * mHelpInfo.
     */
    public ArrayList<HelpItemInfo> searchHelpInfoList(String searchText) {
        searchText = searchText.replace(" ", "");
        ArrayList<HelpItemInfo> titleTmp = new ArrayList<>();
        ArrayList<HelpItemInfo> keyTmp = new ArrayList<>();
        if (!Utils.isEmptyOrNull(searchText) && mHelpInfo != null && mHelpInfo.data != null && mHelpInfo.data.size() > 0) {
            for (int i = 0; i < mHelpInfo.data.size(); i++) {
                HelpItemInfo item = mHelpInfo.data.get(i);
                if (item != null && item.subtitle != null) {
                    String[] keys = item.keyword;
                    // A subtitle match is kept even if no keyword matches; the keywords are
                    // recorded only for display.
                    if (item.subtitle.contains(searchText)) {
                        titleTmp.add(item);
                        item.matchKeyword = getKeyWordFromSearch(keys, searchText);
                    } else if (item.keyword != null && item.keyword.length > 0 && !Utils.isEmptyOrNull(searchText) && keys != null && keys.length > 0) {
                        ArrayList<String> matchKeyTmp = getKeyWordFromSearch(keys, searchText);
                        item.matchKeyword = matchKeyTmp;
                        if (matchKeyTmp.size() > 0) {
                            keyTmp.add(item);
                        }
                    }
                }
            }
            // Keyword matches are appended after all subtitle matches, so subtitle hits always
            // rank first.
            titleTmp.addAll(keyTmp);
        }
        return titleTmp;
    }

    /**
     * The test runs in the opposite direction to the subtitle test: a keyword matches when the
     * search text contains it. With keys ["tv", "remote", "app"] and search "tvremoteapp", the
     * result is ["tv", "remote"], because the loop stops at two matches.
     */
    private ArrayList<String> getKeyWordFromSearch(String[] keys, String searchText) {
        ArrayList<String> matchKeyTmp = new ArrayList<>();
        if (keys == null) {
            return matchKeyTmp;
        }
        for (int j = 0; j < keys.length; j ++) {
            // Every string contains "", so empty keywords are excluded to keep them from matching
            // every search.
            if (searchText.contains(keys[j]) && !Utils.isEmptyOrNull(keys[j])) {
                matchKeyTmp.add(keys[j]);
            }
            if (matchKeyTmp.size() == 2) {
                break;
            }
        }
        return matchKeyTmp;
    }

    /**
     * 直接载入对象并赋值,优先载入较新的
     */
    private void assemblyDataForAppList() {
        String jsonStr = Utils.getFromAssets("PhoneHelp.json");
        String jsonFromNet = PreferenceUtil.getmInstance().getHelpInfo();

        HelpItemInfo localInfo = null;
        HelpItemInfo networkInfo = null;
        if (jsonStr != null) {
            // Line breaks and tabs are removed from the asset text before parsing; the cached
            // network copy is stored already stripped by checkAppListInfo.
            jsonStr = jsonStr.replaceAll("\n", "").replaceAll("\t", "");
            Gson json = new Gson();
            localInfo  = json.fromJson(jsonStr, HelpItemInfo.class);
        }

        if (jsonFromNet != null) {
            Gson json = new Gson();
            // A cached copy that fails to parse is ignored, leaving networkInfo null so the asset
            // is used.
            try {
                networkInfo = (HelpItemInfo) json.fromJson(jsonFromNet, HelpItemInfo.class);
            } catch (Exception e) {
            }
        }

        // The network copy competes only if its data list is non-empty, and ties go to the asset:
        // local millis 200 vs network 200 keeps local, while 100 vs 200 picks the network copy.
        if (localInfo != null && networkInfo != null && networkInfo.data != null && networkInfo.data.size() > 0) {
            mHelpInfo = (localInfo.millis >= networkInfo.millis) ? localInfo : networkInfo;
        } else if (localInfo != null) {
            mHelpInfo = localInfo;
        } else if (networkInfo != null && networkInfo.data != null) {
            mHelpInfo = networkInfo;
        }
    }

    /**
     * Uses the same selection rule as the help path, then writes the preferences cache and derives
     * titles and focus data from the chosen copy.
     */
    private void assemblyDataForJsAndLiveInfo() {
        String jsJson = Utils.getFromAssets("JsLiveInfo.json");
        String jsJsonFromNet = PreferenceUtil.getmInstance().getJsAndLiveInfo();

        JsLiveDataInfo localInfo = null;
        JsLiveDataInfo networkInfo = null;
        if (jsJson != null) {
            jsJson = jsJson.replaceAll("\n", "").replaceAll("\t", "");
            Gson json = new Gson();
            localInfo  = json.fromJson(jsJson, JsLiveDataInfo.class);
        }

        if (jsJsonFromNet != null) {
            Gson json = new Gson();
            try {
                networkInfo = json.fromJson(jsJsonFromNet, JsLiveDataInfo.class);
            } catch (Exception e) {
            }
        }

        if (localInfo != null && networkInfo != null && networkInfo.data != null && networkInfo.data.size() > 0) {
            mLiveDataInfo = (localInfo.millis >= networkInfo.millis) ? localInfo : networkInfo;
        } else if (localInfo != null) {
            mLiveDataInfo = localInfo;
        } else if (networkInfo != null && networkInfo.data != null) {
            mLiveDataInfo = networkInfo;
        }

        // Traced cases: with asset millis 100 and cached 200, the cached string is written back.
        // With 200 and 100, or with no cached string, the asset text is saved. A non-empty cached
        // string that failed to parse causes no write.
        if (!Utils.isEmptyOrNull(jsJsonFromNet) && (localInfo == null || networkInfo == null || localInfo.millis < networkInfo.millis)) {
            if (localInfo != null && networkInfo != null && localInfo.millis < networkInfo.millis) {
                PreferenceUtil.getmInstance().setJsAndLiveInfo(jsJsonFromNet);
            }
        } else {
            PreferenceUtil.getmInstance().setJsAndLiveInfo(jsJson);
        }
        // Both steps need mLiveDataInfo to be non-null; assemblyChannelTitles also needs at least
        // one data entry, since it reads index 0 without a check.
        assemblyChannelTitles();
        assemblyVideoInfos();
    }

    /**
     * Builds the title list from the first data entry's "channel" hot sections: "recommend" first,
     * then each channel name in order. It saves the list under "channelTitles", and an empty list
     * is saved when no such section exists.
     */
    public void assemblyChannelTitles() {
        ArrayList<String> channelTitles = new ArrayList<>();
        List<JsLiveItemInfo.HotDataAttribute> hot = mLiveDataInfo.data.get(0).hot;
        if (hot != null && hot.size() > 0) {
            for (JsLiveItemInfo.HotDataAttribute hotDataAttribute : hot) {
                if ("channel".equals(hotDataAttribute.id)) {
                    if (hotDataAttribute != null) {
                        List<JsLiveItemInfo.HotChannelAttribute> channelAttributes = hotDataAttribute.channel;
                        if (channelAttributes != null && channelAttributes.size() > 0) {
                            // Added once per matching section, so two "channel" sections would
                            // give two "recommend" entries.
                            channelTitles.add("recommend");
                            for (JsLiveItemInfo.HotChannelAttribute hotChannelAttribute : channelAttributes) {
                                channelTitles.add(hotChannelAttribute.channel_name);
                            }
                        }
                    }
                }
            }
        }
        PreferenceUtil.getmInstance().saveListItems(channelTitles, "channelTitles");
    }

    /**
     * Expects the asset to be a JSON array around one object: the text between the first "[" and
     * the last "]" is parsed. For example, "[{...}]" becomes "{...}". The asset must contain both
     * brackets.
     */
    public void assemblyVideoInfos() {
        String content = Utils.getFromAssets("FocusInfo.json");
        int firstIndex = content.indexOf("[");
        int lastIndex = content.lastIndexOf("]");
        String dealContent = content.substring(firstIndex+1, lastIndex);
        BillboardInfo billboardInfo = new Gson().fromJson(dealContent, BillboardInfo.class);
        List<BillboardInfo> billboardInfoList = billboardInfo.billboard_list;
        if (billboardInfoList != null && billboardInfoList.size() > 0) {
            PreferenceUtil.getmInstance().saveIndexRecommend("recommend", billboardInfo);
        }
    }

    /**
     * Returns 0 for types other than 1 and 3 even if data was loaded, and both check methods treat
     * 0 as "send no request".
     */
    private long getConfigInfoVersion() {
        long version = 0;
        if(mManagerType == HELP_TYPE) {
            if (mHelpInfo == null) {
                version = 0;
            } else {
                version = mHelpInfo.millis;
            }
        } else if(mManagerType == JS_JSON_TYPE) {
            if (mLiveDataInfo == null) {
                version = 0;
            } else {
                version = mLiveDataInfo.millis;
            }
        }
        return version;
    }

    public JsLiveDataInfo getmLiveDataInfo() {
        return mLiveDataInfo;
    }

    /**
     * 获取帮助json资源
     */
    public void checkAppListInfo() {
        long millis = getConfigInfoVersion();
        if(millis != 0) {
            // With millis 1234, the format fills in "help", osType 1, "1234" and Utils.getV().
            String url = Utils.getLandeRelHost() + "/mobile/%s?osType=%d&millis=%s&modVer=%s";
            int type = 1;
            try {
                url = String.format(url, "help", type, millis + "", Utils.getV());
                LogUtil.d(TAG, "request url :" + url);
                URL mUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) mUrl.openConnection();

                connection.setRequestMethod("GET");
                connection.setUseCaches(false);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoInput(true);

                int responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    InputStream is = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder respose = new StringBuilder();
                    String line;
                    try {
                        // readLine drops line breaks, so the response is joined into one line
                        // before parsing and storing.
                        while ((line = reader.readLine()) != null) {
                            respose.append(line);
                        }
                    } finally {
                        reader.close();
                        connection.disconnect();
                    }
                    LogUtil.d(TAG, String.format("config Info json: ***%s***", respose.toString()));
                    Gson json = new Gson();
                    HelpItemInfo jsonInfo = json.fromJson(respose.toString(), HelpItemInfo.class);
                    // Only preferences are updated; mHelpInfo keeps the old data until a new
                    // manager is constructed and picks up the cached copy.
                    if(mManagerType == HELP_TYPE) {
                        if (jsonInfo != null && jsonInfo.data != null && jsonInfo.data.size() > 0) {
                            PreferenceUtil.getmInstance().setHelpInfo(respose.toString().replaceAll("\n", "").replaceAll("\t", ""));
                        }
                    }
                } else {
                    LogUtil.i(TAG, "check recommend app info fail ");
                }
            } catch (Exception e) {
                LogUtil.i(TAG, String.format("check config info fail error: %s", e.getMessage()));
            }
        }
    }

    /**
     * 获取 js和热点调度文件
     */
    public void checkJsAndLiveInfo() {
        long millis = getConfigInfoVersion();
        if(millis != 0) {
            try {
                // The current millis is sent so the server can compare versions with the copy the
                // app already has.
                String url = Utils.getLandeRelHost() + "/mobile/netCnf?chn=1&ip=0&millis=" + millis + "&modVer=" + Utils.getV();
                LogUtil.d(TAG, "request url :" + url);
                URL mUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) mUrl.openConnection();

                connection.setRequestMethod("GET");
                connection.setUseCaches(false);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoInput(true);

                int responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    InputStream is = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder respose = new StringBuilder();
                    String line;
                    try {
                        while ((line = reader.readLine()) != null) {
                            respose.append(line);
                        }
                    } finally {
                        reader.close();
                    }
                    LogUtil.d(TAG, String.format("config Info json: ***%s***", respose.toString()));
                    Gson json = new Gson();
                    JsLiveDataInfo jsonInfo = json.fromJson(respose.toString(), JsLiveDataInfo.class);
                    // Adopted only if non-empty: the cache, mLiveDataInfo and the JsReader
                    // reference are updated together.
                    if (jsonInfo != null && jsonInfo.data != null && jsonInfo.data.size() > 0) {
                        PreferenceUtil.getmInstance().setJsAndLiveInfo(respose.toString().replaceAll("\n", "").replaceAll("\t", ""));
                        mLiveDataInfo = jsonInfo;
                        JsReader.getInstance().setmConfigJsonManager(this);
                    }
                    // Runs even when the response was not adopted, then passes whatever
                    // mLiveDataInfo currently holds to the main manager.
                    requestIndexData();
                    is.close();
                    reader.close();
                } else {
                    LogUtil.i(TAG, "check LiveDataInfo fail ");
                }
            } catch (Exception e) {
                LogUtil.i(TAG, String.format("check config info fail error: %s", e.getMessage()));
            } finally {
                // Runs after success, a non-200 code or an exception alike, but not when millis is
                // 0, because the whole block is skipped then.
                JsReader.getInstance().downloadAllJs();
            }
        }
    }

    public void requestIndexData() {
        // The main manager reads data.get(0), so it is called only when at least one entry exists.
        if(mLiveDataInfo != null && mLiveDataInfo.data != null && mLiveDataInfo.data.size() > 0 ) {
            ConfigJsonMainManager.getmInstance().requestIndexInfo(mLiveDataInfo);
        }
    }

    /**
     * Downloads one script on its own thread and stores it keyed by URL and jsType, so the result
     * is read later from preferences rather than returned.
     */
    public class GetJSHttp extends Thread {
        /**
         * Up to 3 retries after the first failure, so at most 4 attempts in total.
         */
        private final int REQUEST_REPEAT_NUMBER = 3;
        private final String mUrl;
        private final String mKeyword;
        private String jsType;
        private int mRequestRepeat;

        public GetJSHttp(String url, String jsType, String keyword) {
            this.mUrl = url;
            this.jsType = jsType;
            this.mKeyword = keyword;
        }

        @Override
        public void run() {
            sendHttpForJS(mUrl);
        }

        /**
         * 在子线程发http，获取js
         */
        private void sendHttpForJS(String url) {
            InputStream inStream = null;
            LogUtil.d(TAG, "in sendHttpForJS");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(6500);
                connection.setReadTimeout(7000);
                inStream = connection.getInputStream();
                LogUtil.d(TAG, "getInputStream: " + inStream);
                // This is only the starting capacity; the stream grows as needed for larger
                // scripts.
                ByteArrayOutputStream bos = new ByteArrayOutputStream(603991);
                // The body is decompressed only when the server says it is gzip-encoded; otherwise
                // the raw bytes are kept.
                if ("gzip".equals(connection.getContentEncoding())) {
                    inStream = new GZIPInputStream(inStream);
                }
                byte[] buffer = new byte[16380];
                int readLength;
                while ((readLength = inStream.read(buffer)) != -1) {
                    bos.write(buffer, 0, readLength);
                }
                bos.flush();
                bos.close();
                inStream.close();
                // Android's Base64 DEFAULT flag inserts line breaks into the encoded text, so
                // readers must decode with Base64 rather than use the string directly.
                String jsStr = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
                PreferenceUtil.getmInstance().setJsByUrlJsType(mUrl, jsType, jsStr);
            } catch (Exception e) {
                LogUtil.d(TAG, "Exception");
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception ignored) {
                    }
                }
                if (mRequestRepeat < REQUEST_REPEAT_NUMBER) {
                    mRequestRepeat++;
                    // Calls run() directly, not start(), so the retry happens at once on the same
                    // thread with no delay, nesting one call deeper per attempt.
                    this.run();
                } else {
                    // Resetting the counter after the last attempt gives a later run() on this
                    // object a fresh set of retries.
                    mRequestRepeat = 0;
                }
            }
        }
    }
}
