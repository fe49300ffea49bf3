/*
 * Records the order in which plugin packages were loaded, and matches a crash description to the
 * most recently recorded plugin whose keywords appear in it. A static table maps each package name
 * to substring keywords, and each record takes its keyword list from that table when it is built.
 * updatePluginPkgAndVersion moves a package to the end of the list on every update.
 * getPluginBootSequence snapshots the list under the class lock, and getCurrentPluginInfo scans
 * that snapshot from newest to oldest.
 */
package com.velreren.crashreporter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

public class PluginInvokeRecords {

    private final static String TAG = "PluginInvokeRecords";

    /**
     * The map is declared before the static block, so it exists when the block fills it.
     */
    private static Map<String, List<String>> sExceptionKeyWords = new HashMap<>(30);

    static {
        constructKeyWords("com.velreren.video.reader", "com.velreren.video.reader", "a01");
        constructKeyWords("com.velreren.gamecenter", "com.velreren.gamecenter", "a03");
        constructKeyWords("org.velreren.android.tickets", "org.velreren.android.tickets", "com.velreren.android.ticket", "a04");
        constructKeyWords("com.iqiyi.ishow", "com.iqiyi.ishow", "a08");
        constructKeyWords("org.velreren.videotransfer", "org.velreren.videotransfer", "a09");
        constructKeyWords("com.velreren.plugin.qimo", "qimo", "kuapinggou", "a10");
        constructKeyWords("com.velreren.routerplugin", "com.velreren.routerplugin", "a11");
        constructKeyWords("com.iqiyi.share", "com.iqiyi.share", "a12");
        constructKeyWords("com.velreren.module.voice", "com.velreren.module.voice", "a13");
        constructKeyWords("tv.pps.bi.biplugin", "tv.pps.bi", "a15");
        constructKeyWords("com.velreren.plugin.wallet", "com.velreren.plugin.wallet", "a17");
        constructKeyWords("com.iqiyi.imall", "com.iqiyi.imall", "a19");
        constructKeyWords("android.app.fw", "android.app.fw", "download.appstore", "android.apps", "a20");
        constructKeyWords("com.velreren.cartoon", "com.velreren.cartoon", "a21");
        //游戏直播module
        constructKeyWords("com.velreren.game.live.plugin", "com.velreren.game.live.plugin", "a23");
        constructKeyWords("com.velreren.traffic", "com.velreren.traffic", "a25");
        constructKeyWords("com.velreren.lightning", "com.velreren.lightning", "a27");
        //增强现实
        constructKeyWords("com.iqiyi.android.ar", "com.iqiyi.android.ar", "a28");
        constructKeyWords("com.iqiyi.loan", "com.iqiyi.loan", "a29");
        constructKeyWords("com.iqiyi.knowledge", "com.iqiyi.knowledge", "a30");
        constructKeyWords("com.velreren.passport.plugin", "com.velreren.passport.plugin", "a31");
        constructKeyWords("com.iqiyi.liveness", "com.iqiyi.liveness", "a32");
        constructKeyWords("com.velreren.game.glive.plugin", "com.velreren.game.glive.plugin", "a33");
        constructKeyWords("com.xyaty.XAPlugin", "com.xyaty.XAPlugin", "a34");
        constructKeyWords("com.velreren.cloudgame", "com.velreren.cloudgame", "a35");
        constructKeyWords("com.velreren.clubhouse", "com.velreren.clubhouse", "a36");
    }

    private static void constructKeyWords(String packageName, String... keyWords) {
        if (!TextUtils.isEmpty(packageName) && keyWords != null && keyWords.length > 0) {
            // Empty keywords are dropped; the first argument is only the map key, not a keyword,
            // and a repeated package replaces its earlier list.
            List<String> keyWordsList = new ArrayList<>(3);
            for (String keyWord : keyWords) {
                if (!TextUtils.isEmpty(keyWord)) {
                    keyWordsList.add(keyWord);
                }
            }

            sExceptionKeyWords.put(packageName, keyWordsList);
        }
    }

    /**
     * Load order, oldest first, with at most one record per package name, because equals compares
     * names only.
     */
    private static List<PluginExceptionInfo> sPluginExceptionInfos = new ArrayList<>();
    private static PluginExceptionInfo sLastPluginInfo = null;

    public static synchronized void updatePluginPkgAndVersion(String pkgName, String pluginVersion, String pluginGrayVersion) {
        DebugLog.d(TAG, "updatePluginPkgAndVersion pkgName: ", pkgName, " pkgVersion: ", pluginVersion);
        PluginExceptionInfo pluginInfo = new PluginExceptionInfo(pkgName, pluginVersion, pluginGrayVersion);
        // Removing then adding moves a reloaded package to the end: loads A, B, A give [B, A], and
        // the new record's versions replace the old ones.
        if (sPluginExceptionInfos.contains(pluginInfo)) {
            sPluginExceptionInfos.remove(pluginInfo);
            DebugLog.d(TAG, "remove record: ", pluginInfo);
        }
        sPluginExceptionInfos.add(pluginInfo);
        DebugLog.d(TAG, "put record: ", pluginInfo);
        // getLastPluginInfo reads this without the class lock.
        sLastPluginInfo = pluginInfo;
    }

    public static synchronized PluginExceptionInfo[] getPluginBootSequence() {
        // Returns a copy, so callers can iterate without holding the lock; it returns null when
        // nothing has been recorded.
        if (sPluginExceptionInfos.size() > 0) {
            PluginExceptionInfo[] allPluginInfo = new PluginExceptionInfo[sPluginExceptionInfos.size()];
            sPluginExceptionInfos.toArray(allPluginInfo);
            if (DebugLog.isDebug()) {
                for (PluginExceptionInfo info : allPluginInfo) {
                    DebugLog.d(TAG, "all record: ", info);
                }
            }
            return allPluginInfo;
        }

        return null;
    }

    /**
     * 找出触发Crash 的Plugin Package 信息
     */
    public static PluginExceptionInfo getCurrentPluginInfo(String errorDesc, boolean createNew) {
        PluginExceptionInfo[] allPluginArray = getPluginBootSequence();
        if (allPluginArray != null && allPluginArray.length > 0) {
            int recordsLen = allPluginArray.length;
            // Scanning from the end makes the most recently loaded plugin win when several match:
            // with [B, A] and a description naming both, A is returned.
            if (!TextUtils.isEmpty(errorDesc)) {
                for (int i = 0; i < recordsLen; i++) {
                    PluginExceptionInfo pluginExceptionInfo = allPluginArray[recordsLen - 1 - i];
                    List<String> keywordsList = pluginExceptionInfo.mExceptionKeyWrods;
                    // Records for packages missing from the keyword table have null keywords and
                    // never match.
                    if (keywordsList != null) {
                        for (String keyword : keywordsList) {
                            if (errorDesc.contains(keyword)) {
                                return pluginExceptionInfo;
                            }
                        }
                    }
                }
            }
            // With no match, createNew yields a plugin-center placeholder with empty versions;
            // with no records at all, the result is null whatever createNew is.
            if (createNew) {
                return new PluginExceptionInfo("com.velreren.plugin.center", "", "");
            }
        }
        return null;
    }

    public static PluginExceptionInfo getLastPluginInfo() {
        return sLastPluginInfo;
    }

    static class PluginExceptionInfo {
        public String mPackageName;
        public String mPluginVersion;
        public String mPluginGrayVersion;
        public List<String> mExceptionKeyWrods;

        public PluginExceptionInfo(String pkgName, String version, String grayVersion) {
            mPackageName = pkgName;
            mPluginVersion = version;
            mPluginGrayVersion = grayVersion;
            if (!TextUtils.isEmpty(mPackageName)) {
                // Looked up at construction; an unknown or empty package name leaves the keyword
                // list null.
                mExceptionKeyWrods = sExceptionKeyWords.get(mPackageName);
            }
        }

        @Override
        public boolean equals(Object obj) {
            // Records of the same class are equal when their package names match, whatever their
            // versions, which lets contains and remove find an older record for the same package.
            if (obj != null && getClass() == obj.getClass()) {
                return TextUtils.equals(mPackageName, ((PluginExceptionInfo) obj).mPackageName);
            }
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            // Hashes by package name, matching equals for non-empty names.
            if (!TextUtils.isEmpty(mPackageName)) {
                return mPackageName.hashCode();
            }
            return super.hashCode();
        }

        @Override
        public String toString() {
            return "PackageName: " + mPackageName + ", PluginVersion: " + mPluginVersion + ", PluginGrayVersion: " + mPluginGrayVersion
                    + ", ExceptionKeyWords:" + mExceptionKeyWrods;
        }

        public String toJson(){
            JSONObject jsonObject = new JSONObject();
            // A JSONException from put makes this fall back to the plain toString text.
            try {
                jsonObject.put("pkgName", mPackageName);
                jsonObject.put("version", mPluginVersion);
                jsonObject.put("gray_version", mPluginGrayVersion);
                jsonObject.put("exceptionKeyWords", mExceptionKeyWrods);
                return jsonObject.toString();
            }catch (JSONException e){
                return toString();
            }
        }
    }
}
