/*
 * Fetches the AR activity config from the server and parses each entry into an ARAct in the shared
 * ARScanDataSource list, with local paths under the "tfl" storage prefix. It then runs
 * LoadFromServerTask to fetch missing guide images and any model whose stored version differs, and
 * reports through ARDownloadCallback. Display resources are downloaded later, one act at a time,
 * through downloadDisplayFile, so refreshAIModelFromServer must have filled that act's paths
 * first. A static WifiPopCallback can veto model downloads, and a flag in the "ar" preferences
 * records whether the star tips were shown.
 */
package com.iqiyi.android.ar.manager.advertise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.iqiyi.android.ar.activity.CameraAdvertiseActivity;
import com.iqiyi.android.ar.arscan.ARAct;
import com.iqiyi.android.ar.arscan.ARScanDataSource;
import com.iqiyi.android.ar.manager.ARPackageManager;
import com.iqiyi.android.ar.utils.DebugLog;
import com.iqiyi.android.ar.utils.FileUtil;
import com.velreren.baselib.net.NetWorkTypeUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.net.adapter.HttpRequest;
import com.velreren.net.adapter.INetworkCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;

public class ARResDownloader extends ARPackageManager {
    private static final String TAG = ARResDownloader.class.getName();

    /**
     * The flag is stored as the string "1" rather than a boolean, in the preferences file named
     * "ar".
     */
    private static final String arStarTipsShowedPreferenceKey = "ar_star_tips_showed";

    /**
     * Static and shared by all callers, and read only when some model needs downloading; while it
     * is null, downloads go ahead without asking.
     */
    private static WifiPopCallback wifiPopCallback;

    /**
     * 获取资源文件存储目录路径的前缀
     */
    public static String getStoragePrefix(Context context) {
        // Delegates to the inherited ARPackageManager overload with the fixed key "tfl"; every act
        // path built below starts with this prefix.
        return getStoragePrefix(context, "tfl");
    }

    /**
     * Replaces any earlier callback, and passing null removes the permission check.
     */
    public static void setWifiPopCallback(WifiPopCallback callback) {
        wifiPopCallback = callback;
    }

    /**
     * 读取星级提示是否已展示的标志
     */
    public static boolean isArStarTipsShowed(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("ar", Context.MODE_PRIVATE);
        // Any stored value other than exactly "1", including the default "0" when the key is
        // absent, reads as not shown.
        return "1".equals(sp.getString(arStarTipsShowedPreferenceKey, "0"));
    }

    /**
     * 保存星级提示已展示的标志
     */
    public static void setArStarTipsShowed(Activity activity) {
        // apply() writes to disk asynchronously, but later reads in this process already see "1".
        activity.getSharedPreferences("ar", Context.MODE_PRIVATE)
                .edit()
                .putString(arStarTipsShowedPreferenceKey, "1")
                .apply();
    }

    /**
     * Sends the config request and, when acts are available, runs LoadFromServerTask. The callback
     * gets true for network errors and for configs with no acts, so false only means model
     * preparation failed or was denied.
     */
    @SuppressLint("StaticFieldLeak")
    public static void refreshAIModelFromServer(final CameraAdvertiseActivity activity, final ARDownloadCallback arDownloadCallback) {
        // Parameters are appended as name=value pairs joined by '&', and the secure_p value itself
        // carries further fixed pairs (lang, app_lm, req_times).
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ARScanDataSource.url);
        urlBuilder.append("?");
        urlBuilder.append("qyid").append("=").append(QyContext.getQiyiId(activity)).append("&");
        urlBuilder.append("app_v").append("=").append(QyContext.getClientVersion(activity)).append("&");
        urlBuilder.append("app_k").append("=").append(QyContext.getAppChannelKey()).append("&");
        urlBuilder.append("dev_ua").append("=").append(DeviceUtil.getDeviceName()).append("&");
        urlBuilder.append("req_sn").append("=").append(System.currentTimeMillis()).append("&");
        urlBuilder.append("dev_os").append("=").append(DeviceUtil.getOSVersionInfo()).append("&");
        urlBuilder.append("platform_id").append("=").append(PlatformUtil.getPlatformId(activity)).append("&");
        urlBuilder.append("psp_status").append("=").append(0).append("&");
        urlBuilder.append("secure_v").append("=").append("1").append("&");
        urlBuilder.append("net_sts").append("=").append(NetWorkTypeUtils.getNetWorkType(activity)).append("&");
        urlBuilder.append("secure_p").append("=").append("GPhone&lang=zh_CN&app_lm=cn&req_times=0");
        urlBuilder.append("&").append("req_sn").append("=").append(System.currentTimeMillis());


        HttpRequest<JSONObject> request = new HttpRequest.Builder<JSONObject>().url(urlBuilder.toString())
                .genericType(JSONObject.class).build();

        request.sendRequest(new INetworkCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                DebugLog.d(TAG, String.valueOf(json));
                // A null body skips parsing but still reaches the list check below, so acts kept
                // from an earlier refresh can still start downloads.
                if (json != null) {
                    JSONArray data = json.optJSONArray("data");
                    if (data != null && data.length() > 0) {
                        // The shared list, interval and valrovia flag are reset only when the
                        // response has data. An empty or missing "data" array leaves the previous
                        // acts in place.
                        ARScanDataSource.arActList.clear();
                        ARScanDataSource.focusDetectInterval = 2000;
                        ARScanDataSource.hasValroVia = false;
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.optJSONObject(i);
                            if (item != null) {
                                // optInt gives 0 for missing keys, so an entry without actId gets
                                // id 0 and its files go under the prefix plus "0/".
                                int actId = item.optInt("actId");
                                int launchPrority = item.optInt("launchPrority");
                                JSONObject kvs = item.optJSONObject("kvs");
                                // Entries with no "kvs" object are skipped and never join the
                                // list.
                                if (kvs != null) {
                                    ARAct act = new ARAct();
                                    act.actId = actId;
                                    act.launchPrority = launchPrority;
                                    act.model_class = kvs.optString("model_class");
                                    act.model_url = kvs.optString("model_url");
                                    act.dynamic_kind = kvs.optString("dynamic_kind");
                                    // Kind "3" reads the display URL from "zip_link"; every other
                                    // kind, including an empty one, reads it from "dynamic_link".
                                    if ("3".equals(act.dynamic_kind)) {
                                        act.dynamic_link = kvs.optString("zip_link");
                                    } else {
                                        act.dynamic_link = kvs.optString("dynamic_link");
                                    }
                                    act.enter_kind = kvs.optString("enter_kind");
                                    act.H5_link = kvs.optString("H5_link");
                                    act.window_pic = kvs.optString("window_pic");
                                    act.model_ver = kvs.optString("model_ver");
                                    act.label = kvs.optString("label");
                                    act.threshold = kvs.optString("threshold");
                                    act.window_link = kvs.optString("window_link");
                                    act.hd_title = kvs.optString("hd_title");
                                    // The colour falls back to "#00ff00" when the key is absent,
                                    // while the other optString fields fall back to an empty
                                    // string.
                                    act.video_colour = kvs.optString("video_colour", "#00ff00");
                                    act.transferData = kvs.optString("transferData");
                                    act.res_dl_tip = kvs.optString("res_dl_tip");

                                    if ("valrovia".equals(act.model_class)) {
                                        ARScanDataSource.hasValroVia = true;
                                    }

                                    if ("valrovia".equals(act.model_class) || "star".equals(act.model_class)) {
                                        // Acts are parsed in order, so the last valrovia or star act
                                        // sets the interval. Other classes leave the reset value
                                        // of 2000.
                                        ARScanDataSource.focusDetectInterval = kvs.optLong("interval", 2000);
                                    }

                                    act.biz_id = kvs.optString("biz_id");
                                    act.biz_sub_id = kvs.optString("biz_sub_id");
                                    act.biz_plugin = kvs.optString("biz_plugin");
                                    act.biz_dynamic_params = kvs.optString("biz_dynamic_params");
                                    act.biz_statistics = kvs.optString("biz_statistics");
                                    act.biz_extend_params = kvs.optString("biz_extend_params");
                                    act.biz_params = kvs.optString("biz_params");

                                    // Example: actId 12 gives actPath = prefix + "12/", guidPath =
                                    // prefix + "12/guid/", modelPath = prefix + "12/model/", and
                                    // modelVerPath = prefix + "12/model/ver", a file that holds
                                    // the downloaded model version.
                                    act.actPath = ARResDownloader.getStoragePrefix(activity) + act.actId + "/";
                                    act.guidPath = act.actPath + "guid/";
                                    act.modelPath = act.actPath + "model/";
                                    act.modelVerPath = act.modelPath + "ver";
                                    if (!TextUtils.isEmpty(act.model_url)) {
                                        // The file name is everything after the last '/'. For
                                        // example, "…/a/m.bin" gives modelPath + "m.bin", and a
                                        // URL with no slash yields -1 here, so the whole URL
                                        // becomes the name.
                                        int start = act.model_url.lastIndexOf('/');
                                        try {
                                            String name = act.model_url.substring(start + 1);
                                            act.modelFilePath = act.modelPath + name;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    act.displayPath = act.actPath + "display/";
                                    // displayVerPath and displayFilePath are set only when
                                    // dynamic_link is non-empty.
                                    if (!TextUtils.isEmpty(act.dynamic_link)) {
                                        int start = act.dynamic_link.lastIndexOf('/');
                                        try {
                                            String name = act.dynamic_link.substring(start + 1);
                                            act.displayVerPath = act.displayPath + "ver";
                                            act.displayFilePath = act.displayPath + name;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    ARScanDataSource.arActList.add(act);
                                }
                            }
                        }
                    }
                }
                // This check also runs after a null or empty response, so acts loaded earlier
                // still get their resources checked.
                if (ARScanDataSource.arActList != null && ARScanDataSource.arActList.size() > 0) {
                    // The anonymous subclass passes the task's result on to the callback in
                    // onPostExecute, which runs on the main thread.
                    new LoadFromServerTask(activity) {
                        @Override
                        protected void onPostExecute(Boolean result) {
                            super.onPostExecute(result);
                            if (arDownloadCallback != null) {
                                arDownloadCallback.onFinish(result);
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    if (arDownloadCallback != null) {
                        // No acts means there is nothing to prepare, and that is reported as
                        // success.
                        arDownloadCallback.onFinish(true);
                    }
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                // A network failure is reported as true, the same as an empty config.
                DebugLog.d(TAG, String.valueOf(error));
                if (arDownloadCallback != null) {
                    arDownloadCallback.onFinish(true);
                }
            }
        });
    }

    /**
     * Expects an act already filled by refreshAIModelFromServer, so its display paths are set.
     * When the act has a res_dl_tip and the device is not on wifi, a data usage dialog appears:
     * the first listener ends with onResult(false) and the second starts the download. On wifi, or
     * when there is no tip, the download starts at once.
     */
    public static void downloadDisplayFile(final CameraAdvertiseActivity activity, final ARAct arAct, final DisplayReadyCallback callback) {
        if (!TextUtils.isEmpty(arAct.res_dl_tip) && !activity.checkIsWifi()) {
            // Both listeners call endLoading before they go on.
            activity.showResDataUsageDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.endLoading();
                    callback.onResult(false);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.endLoading();
                    downloadDisplayFileNext(arAct, callback);
                }
            }, arAct.res_dl_tip);
        } else {
            downloadDisplayFileNext(arAct, callback);
        }
    }

    /**
     * onStartingDownload runs on the caller's thread before the task starts. The download itself
     * runs on the shared thread pool, so several acts can download in parallel, and progress and
     * result come back on the main thread.
     */
    private static void downloadDisplayFileNext(final ARAct arAct, final DisplayReadyCallback callback) {
        callback.onStartingDownload();
        new AsyncTask<Void, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // IProgress forwards each value through publishProgress, so onProgressUpdate
                // delivers it on the main thread.
                boolean ready = ARPackageManager.downloadToLocalStorage(arAct.dynamic_link, arAct.displayFilePath, new IProgress() {
                    @Override
                    public void onProgress(int progress) {
                        publishProgress(progress);
                    }
                });
                if (!ready) {
                    Log.e(TAG, "failed to download advertise movie config" + arAct.displayFilePath);
                    return false;
                } else {
                    Log.v(TAG, "success to download advertise movie config" + arAct.displayFilePath);
                    try {
                        // After a successful download, an empty "ver" marker file is created in
                        // the display directory. createNewFile returns false when that file
                        // already exists, and that false becomes the result.
                        return new File(arAct.displayVerPath).createNewFile();
                    } catch (IOException e) {
                        ExceptionUtils.printStackTrace(e);
                    }
                    return false;
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // Only the first value of each update is forwarded, and each publishProgress call
                // here passes exactly one.
                callback.onProgress(values[0]);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                callback.onResult(aBoolean);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Works on the shared ARScanDataSource.arActList from a background thread and iterates it
     * directly, without taking a copy.
     */
    @SuppressLint("StaticFieldLeak")
    static class LoadFromServerTask extends AsyncTask<Void, Void, Boolean> {
        Context mContext;

        LoadFromServerTask(Context context) {
            mContext = context;
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            boolean allseccess = false;
            try {
                List<ARAct> modelToDownload = new ArrayList<>();
                // Guide images are fetched only when the file is missing, with no version check,
                // and their download result is ignored, so only models decide the task's result.
                for (ARAct arAct : ARScanDataSource.arActList) {
                    //引导图
                    if (!TextUtils.isEmpty(arAct.window_pic)) {
                        String guidFileName;
                        // A window_pic ending in "gif" is saved as guid.gif, and anything else as
                        // guid.png.
                        if (arAct.window_pic.endsWith("gif")) {
                            guidFileName = "guid.gif";
                        } else {
                            guidFileName = "guid.png";
                        }
                        File guidFile = new File(arAct.guidPath + guidFileName);
                        if (!guidFile.exists()) {
                            downloadToLocalStorage(arAct.window_pic, arAct.guidPath + guidFileName, null);
                        }
                    }
                    //模型文件
                    if (!TextUtils.isEmpty(arAct.model_url)) {
                        // A model is queued when the text in its stored ver file differs from the
                        // server's model_ver.
                        String currentVersion = FileUtil.file2String(new File(arAct.modelVerPath));
                        if (!TextUtils.equals(currentVersion, arAct.model_ver)) {
                            // File.delete removes the model directory only if it is empty, and its
                            // return value is not checked.
                            new File(arAct.modelPath).delete();

                            // A trimmed copy is queued that carries just the four fields the
                            // download loop reads.
                            ARAct act = new ARAct();
                            act.model_url = arAct.model_url;
                            act.model_ver = arAct.model_ver;
                            act.modelVerPath = arAct.modelVerPath;
                            act.modelFilePath = arAct.modelFilePath;
                            modelToDownload.add(act);
                        }
                    }
                }
                //需要把相关模型下载完才算完成了初始化
                if (!modelToDownload.isEmpty()) {
                    //查看是否允许非wifi下载
                    if (wifiPopCallback != null && !wifiPopCallback.gerDownloadPermission()) {
                        Log.v(TAG, "ar model download new version non wifi canceled : ");
                        return false;
                    }
                    allseccess = true;
                    // The loop stops at the first failure, but models downloaded before it keep
                    // their new ver files, so the next refresh queues only the rest.
                    for (ARAct arAct : modelToDownload) {
                        boolean ready = downloadToLocalStorage(arAct.model_url, arAct.modelFilePath, null);
                        if (ready) {
                            // The version file is written only after its model downloads
                            // successfully, so a failed model keeps its old version and is queued
                            // again next time.
                            FileUtil.string2File(arAct.model_ver, arAct.modelVerPath);
                        } else {
                            allseccess = false;
                            break;
                        }
                    }
                    Log.v(TAG, "ar model download success version : ");
                } else {
                    Log.v(TAG, "ar model using current version : ");
                    allseccess = true;
                }
                if (allseccess) {
                    return true;
                }
                Log.e(TAG, "ar model prepare failed version : ");
            } catch (Exception e) {
                Log.e(TAG, "ar model prepare failed version: ", e);
            }
            return false;
        }
    }

    /**
     * gerDownloadPermission is called from doInBackground, so it runs off the main thread, and
     * returning false cancels every pending model download.
     */
    public interface WifiPopCallback {
        boolean gerDownloadPermission();
    }

    /**
     * The order from downloadDisplayFileNext is onStartingDownload, then zero or more onProgress
     * calls, then one onResult. Declining the data usage dialog gives only onResult(false).
     */
    public interface DisplayReadyCallback {
        void onStartingDownload();

        void onProgress(int progress);

        void onResult(boolean ready);
    }

    /**
     * Gets true after a successful preparation, a network error or an empty config, and false when
     * a model download failed, was refused or threw.
     */
    public interface ARDownloadCallback {
        void onFinish(boolean success);
    }

    /**
     * Returns the absolute path of the first file in displayPath whose name ends with suffix, for
     * example ".mp4", or null when that directory is missing or nothing matches. listFiles gives
     * no fixed order, so with several matches the one returned can vary.
     */
    public static String getDisplayFilePath(ARAct arAct, String suffix) {
        File file = new File(arAct.displayPath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.getName().endsWith(suffix)) {
                    return f.getAbsolutePath();
                }
            }
        }
        return null;
    }
}
