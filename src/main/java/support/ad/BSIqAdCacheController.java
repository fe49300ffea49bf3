/*
 * Keeps the boot-screen ad cache in three places: a list of BootIqScreenAdInfo in memory, a JSON
 * copy of that list in preferences, and the ad files under IqAdManager.AD_DIR_PATH. It also
 * removes expired or surplus entries. Public entry points only post work to a Handler: each
 * message carries its argument and an Action1 in a Tuple2, and the handler callback runs that
 * action, so cache changes happen one at a time on the handler's thread. requestPreBootScreenAd
 * asks AdsClient for ads, reads the bundle ten seconds later and passes the creatives to
 * startPreLoadAd. That action loads the cache, drops expired ads and stray files, records and
 * downloads each creative, saves, then trims the directory in stages. startLoadAd records and
 * downloads a single ad, and clearMsg saves the cache and drops queued work.
 */
package support.ad;

import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iqiyi.video.download.filedownload.callback.FileDownloadCallback;
import com.norvabex.ads.AdsClient;
import com.norvabex.ads.BootScreenBundle;

import common.utils.generic.Action1;
import common.utils.generic.Tuple2;
import common.utils.tool.FileUtils;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * 爱奇艺开机广告缓存 （广告下载，广告时间判断，以及存储，缓存文件清理）
 */
public class BSIqAdCacheController {
    private static final String TAG = FileUtils.getTag("Cache: AD");
    /**
     * Upper bound on entries in the ad directory, used by isSdcardFullFor100M; more files than
     * this makes it return false, which lets deleteAdForSdcardFull run its cleanup phases.
     */
    private static final int MAX_CACHE_AD = 100; //最大缓存广告,不能大于
    /**
     * Only WHAT_REQUEST_PRE_AD is ever removed by id, so a newer request replaces a pending one;
     * the other two ids are dropped only by clearMsg.
     */
    private static final int WHAT_LAOD_NEED_SHOW_AD = 1;
    private static final int WHAT_PRE_LAOD__AD = 2;
    private static final int WHAT_REQUEST_PRE_AD = 3;
    /**
     * Null until first loaded from preferences; handler actions read and change it, and it is
     * saved back as JSON after each single load or preload batch.
     */
    private List<BootIqScreenAdInfo> cacheAds;
    private Handler handler;

    /**
     * Set from the millisecond clock when a preload batch is posted and stamped onto the ads of
     * that batch; clearStartTimeAsFarAs and clearNotUseAdForLong skip ads carrying the current
     * stamp, so the newest batch is not evicted by its own trim.
     */
    private String stratPreAdTime; //此时间标示这次请求和这次预加载广告的生效标识

    public BSIqAdCacheController() {
        initHandler();
    }

    /**
     * Handler(Callback) binds to the Looper of the constructing thread, so the controller must be
     * created on a thread that has one, and every queued action runs there in posting order.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // A message whose obj is not a Tuple2 holding an Action1 is consumed with no
                // effect; returning true marks every message as handled.
                if (message.obj instanceof Tuple2) {
                    final Tuple2 obj = (Tuple2) message.obj;
                    if (obj.v2 instanceof Action1) {
                        ((Action1) obj.v2).invoke(obj.v1);
                    }
                }
                return true;
            }
        });
    }

    /**
     * 下载单个广告
     */
    public void startLoadAd(final BootIqScreenAdInfo firstSlotAd) {
        LogUtil.d(TAG, "startLoadAd... firstSlotAd:" + (null == firstSlotAd ? "null" : firstSlotAd.toString()));
        sendMsg(WHAT_LAOD_NEED_SHOW_AD, firstSlotAd, new Action1<BootIqScreenAdInfo>() {
            @Override
            public void invoke(BootIqScreenAdInfo adInfo) {
                LogUtil.d(TAG, "startLoadAd...  action...");
                // Loads from preferences only when nothing is in memory yet; unlike a preload, no
                // expiry or file cleanup runs on this path.
                if (null == cacheAds) {
                    cacheAds = getCacheAdSFromSharePre();
                }
                // The ad is recorded before its download starts, so the cache keeps it even if the
                // download fails; the ad must be non-null, since downloadAdToSD reads its file
                // name.
                updateCacheAd(adInfo);
                String path = downloadAdToSD(adInfo);
                // An empty path only means the ad has no save file name; a non-empty path comes
                // back as soon as a download is started, so it does not mean the file is complete.
                if (Utils.isEmptyOrNull(path)) {
                    LogUtil.d(TAG, "startLoadAd...action  fail...");
                } else {
                    LogUtil.d(TAG, "startLoadAd...action  success... path:" + path);
                }
                // save cache
                saveCacheAdToSharePre();
            }
        });
    }

    /**
     * 请求增强型预加载广告
     */
    public void requestPreBootScreenAd(final AdsClient iqAdClient) {
        // Starts the request; the response is read from the client only in the delayed action
        // below, ten seconds later.
        iqAdClient.requestAd(1, null);
        // Dropping any pending read first means that calls repeated within ten seconds lead to one
        // read, ten seconds after the last call.
        removeMsg(WHAT_REQUEST_PRE_AD);
        sendDelayedMsg(WHAT_REQUEST_PRE_AD, 10000L, iqAdClient, new Action1<AdsClient>() {
            @Override
            public void invoke(AdsClient adsClient) {
                // Reads whatever response the client holds when the delay ends; nothing here waits
                // for the request itself to finish.
                BootScreenBundle bootScreenBundle = adsClient.getBootScreenBundleByServerResponse(Utils.getAppContext(),
                        null);
                List<Map<String, String>> preBootScreenAdList = bootScreenBundle.adCreatives;
                List<Map<String, String>> preBootScreenBackUpAdList = bootScreenBundle.adBackupCreatives;
                // Backup creatives carry their address under "url"; copying it to "portraitUrl",
                // the key BaseIqAdInfo names LAND_PORTRAIT_URL_KEY, lets them share the main
                // creatives' handling.
                if (preBootScreenBackUpAdList != null && preBootScreenBackUpAdList.size() > 0) {
                    for (Map<String, String> tmpItem : preBootScreenBackUpAdList) {
                        // 备用广告的地址放到 portraitUrl 字段
                        tmpItem.put("portraitUrl", tmpItem.get("url"));
                    }
                }
                // Backups are appended to the bundle's own main list, and only when that list
                // exists; with no main list the backups are dropped and null goes to
                // startPreLoadAd.
                if (preBootScreenAdList != null && preBootScreenBackUpAdList != null) {
                    preBootScreenAdList.addAll(preBootScreenBackUpAdList);
                }
                LogUtil.d(TAG, "requestPreBootScreenAd... preBootScreenAdList size is " + ((null == preBootScreenAdList) ? "empty" : preBootScreenAdList.size()));
                // Only posts the preload; the cache work runs later as its own message.
                startPreLoadAd(preBootScreenAdList);
                LogUtil.d(TAG, "requestPreBootScreenAd... end");

                // 广告目录下创建 .nomedia 文件
                String adTempPath = IqAdManager.AD_DIR_PATH + File.separator + ".nomedia";
                // A .nomedia file keeps Android media scanners from indexing the ad directory;
                // clearExpireFiles skips any name containing nomedia, so this marker survives
                // cleanup.
                File file = new File(adTempPath);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                        LogUtil.d(TAG, "create nomedia file");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // 删除 misc 目录下的 tvguoad
                String oldTvAdPath = FileUtils.getMiscDir() + File.separator + "tvguoad";
                Utils.deleteFile(new File(oldTvAdPath));
            }
        });
    }


    /**
     * 清除handler里消息
     */
    public void clearMsg() {
        LogUtil.d(TAG, "clearMsg...");
        // The cache, if loaded, is saved before the queue is cleared. Pending loads, delayed
        // requests and preloads are discarded, not run.
        if (cacheAds != null) {
            saveCacheAdToSharePre();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 预加载广告
     */
    private void startPreLoadAd(final List<Map<String, String>> preBootScreenAdList) {
        LogUtil.d(TAG, "startPreLoadAd... ");
        // The action reads this field when it runs, not when it is posted, so if two batches are
        // queued both get the later stamp.
        stratPreAdTime = "" + System.currentTimeMillis();
        sendMsg(WHAT_PRE_LAOD__AD, preBootScreenAdList, new Action1<List<Map<String, String>>>() {
            @Override
            public void invoke(List<Map<String, String>> preBootScreenAdList) {
                LogUtil.d(TAG, "startPreLoadAd... action...");
                // Loads the cache if needed and drops expired ads and unreferenced files, so the
                // new batch is merged into a cache that has already been cleaned.
                checkCacheAndInit();
                // A null or empty list skips the merge but still saves the cache and runs the trim
                // below.
                if (null != preBootScreenAdList && preBootScreenAdList.size() > 0) {
                    List<BootIqScreenAdInfo> temPreAdList = new ArrayList<>();
                    for (Map<String, String> item : preBootScreenAdList) {
                        // Every creative is converted before any cache change. A creative whose
                        // "endTime" is missing or not a long is skipped.
                        BootIqScreenAdInfo iqAd;
                        try {
                            iqAd = createPreBootScreenAd(item);
                        } catch (NumberFormatException e) {
                            LogUtil.d(TAG, "startPreLoadAd... invalid endTime, skip");
                            continue;
                        }
                        iqAd.setPreAdTime(stratPreAdTime);
                        temPreAdList.add(iqAd);
                    }
                    // Every creative is converted first; then each ad replaces any cached ad it
                    // matches before its download is started.
                    for (BootIqScreenAdInfo iqAd : temPreAdList) {
                        updateCacheAd(iqAd);
                        downloadAdToSD(iqAd);
                    }
                }

                // save cache
                saveCacheAdToSharePre();
                // Phase 1 starts the staged trim, which goes on only while isSdcardFullFor100M
                // returns false.
                deleteAdForSdcardFull(1);
            }
        });
    }

    /**
     * 下载广告到sd卡
     *
     * @return 文件下载路径
     */
    private String downloadAdToSD(final BootIqScreenAdInfo adInfo) {
        LogUtil.d(TAG, "downloadAdToSD...");
        // The directory is created before the name check, so it exists even when the method
        // returns early.
        FileUtils.createDirIfNeed(new File(IqAdManager.AD_DIR_PATH));
        String adFileName = adInfo.getSaveFileName();
        String downloadPath = IqAdManager.AD_DIR_PATH + File.separator + adFileName;
        LogUtil.d(TAG, "downloadAdToSD... adFileName:" + adFileName + " downloadPath:" + downloadPath);
        // An ad without a save file name gets an empty path, with no download and no notification.
        if (Utils.isEmptyOrNull(adFileName)) {
            return "";
        }
        // set start download time
        IqAdManager.getInstance().setStartDownloadTime(System.currentTimeMillis());

        // check exist
        if (null != getExistFile(adInfo)) {
            // A file already on disk counts as downloaded: success is reported at once and nothing
            // is fetched. The check uses the file name only.
            LogUtil.d(TAG, "downloadAdToSD... exist");
            IqAdManager.getInstance().notifyAdDownSuccess(adInfo);
            return downloadPath;
        }

        LogUtil.d(TAG, "downloadAdToSD... start down");
        // Downloads into the ad directory under the save file name; the outcome reaches
        // IqAdManager through the callback, not through the return value.
        FileUtils.downloadFile(adInfo.getDownloadUrl(), IqAdManager.AD_DIR_PATH, adFileName, 0, new FileDownloadCallback() {
            @Override
            public void onComplete(FileDownloadObject fileDownloadObject) {
                LogUtil.d(TAG, "down passport switch successful");
                IqAdManager.getInstance().notifyAdDownSuccess(adInfo);

            }

            @Override
            public void onError(FileDownloadObject fileDownloadObject) {
                LogUtil.d(TAG, "down passport switch onError");
                IqAdManager.getInstance().notifyAdDownError(adInfo);
            }

            @Override
            public void onStart(FileDownloadObject fileDownloadObject) {
                LogUtil.d(TAG, "down passport switch onStart");
                IqAdManager.getInstance().notifyAdDownStart(adInfo);
            }

            @Override
            public void onDownloading(FileDownloadObject fileDownloadObject) {

            }

            @Override
            public void onAbort(FileDownloadObject fileDownloadObject) {
                LogUtil.d(TAG, "down passport switch onAbort");
            }
        });
        // The path is returned whether or not the download has finished or will succeed.
        return downloadPath;
    }


    /**
     * 获取存在的ad
     */
    private File getExistFile(final BootIqScreenAdInfo adInfo) {
        LogUtil.d(TAG, "getExistFile... start");
        // A null ad or an empty file name yields null, which removeAdFromSD treats as nothing to
        // delete.
        if (null == adInfo || Utils.isEmptyOrNull(adInfo.getSaveFileName())) {
            return null;
        }
        File localFile = new File(IqAdManager.AD_DIR_PATH, adInfo.getSaveFileName());
        if (localFile.exists()) {
            LogUtil.d(TAG, "getExistFile... adFile.exists true");
            return localFile;
        } else {
            LogUtil.d(TAG, "getExistFile... adFile.exists true");
            return null;
        }
    }


    /**
     * 更新当前广告缓存状态,如果有旧的删除，更新新的
     */
    private void updateCacheAd(BootIqScreenAdInfo adInfo) {
        LogUtil.d(TAG, "updateCacheAd... start");
        if (null == adInfo) {
            LogUtil.d(TAG, "updateCacheAd... adInfo is null and return");
            return;
        }
        LogUtil.d(TAG, "updateCacheAd... item:" + adInfo.toString());
        if (cacheAds == null) {
            cacheAds = new ArrayList<>();
            cacheAds.add(adInfo);
        } else if (!cacheAds.isEmpty()) {
            LogUtil.d(TAG, "updateCacheAd... cacheAds size:" + cacheAds.size());
            boolean ishasit = false;
            BootIqScreenAdInfo tmpItem = null;
            // Stops at the first cached ad that isSameAd reports as matching, so at most one entry
            // is replaced.
            for (BootIqScreenAdInfo dbItem : cacheAds) {
                ishasit = isHasCacheExistAd(adInfo, dbItem);
                if (ishasit) {
                    LogUtil.d(TAG, "updateCacheAd... ishasit is " + ishasit + ":");
                    tmpItem = dbItem;
                    break;
                }
            }
            if (!ishasit) {
                LogUtil.d(TAG, "updateCacheAd... add ad:" + adInfo.toString());
                cacheAds.add(adInfo);
            } else {
                // The old entry is removed and the new one appended, so an updated ad moves to the
                // end of the list; the old entry's file is not deleted here.
                cacheAds.remove(tmpItem);
                cacheAds.add(adInfo);
            }
        } else {
            cacheAds.add(adInfo);
            LogUtil.d(TAG, "updateCacheAd... add item" + cacheAds.size());
        }

    }


    /**
     * 清理老的广告文件
     */
    private boolean removeAdFromSD(BootIqScreenAdInfo adInfo) {
        // The return value tells whether a file was found and handed to FileUtils.removeFile, not
        // whether the deletion worked.
        File adFile = getExistFile(adInfo);
        if (null != adFile) {
            LogUtil.d(TAG, "removeAdFromSD... ad:" + adInfo.toString());
            String filePath = adFile.getAbsolutePath();
            FileUtils.removeFile(filePath);
            LogUtil.d(TAG, "removeAdFromSD... file path:" + filePath);
            return true;
        } else {
            return false;
        }
    }


    /**
     * 判断两个广告是否为同一广告
     */
    private boolean isHasCacheExistAd(BootIqScreenAdInfo adInfo, BootIqScreenAdInfo dbItem) {
        LogUtil.d(TAG, "isHasCacheExistAd... start");
        boolean ishasit = false;
        // Returns false for a null ad or when the cache is null or empty; dbItem is passed to
        // isSameAd without a check.
        if (null == cacheAds || cacheAds.isEmpty() || null == adInfo) {

        } else {
            ishasit = adInfo.isSameAd(dbItem);
            if (ishasit) {
                LogUtil.d(TAG, "isHasCacheExistAd... isHas ad:" + adInfo.toString());
            }
            LogUtil.d(TAG, "isHasCacheExistAd... end");
        }
        return ishasit;
    }

    /**
     * 缓存为空时从sp获取，并清理过期广告和文件
     */
    private void checkCacheAndInit() {
        // getCacheAdSFromSharePre never returns null, so cacheAds is non-null after this, which
        // clearExpireCacheAds depends on.
        if (null == cacheAds) {
            LogUtil.d(TAG, "checkCacheAndInit... ");
            cacheAds = getCacheAdSFromSharePre();
            LogUtil.d(TAG, "checkCacheAndInit... cacheAds size:" + (cacheAds == null ? 0 : cacheAds.size()));
        }
        // Entries are pruned before files, so clearExpireFiles then deletes any file that no
        // remaining entry names.
        clearExpireCacheAds(); //清楚过期的广告
        clearExpireFiles();
    }


    /**
     * 清除过期广告
     */
    private void clearExpireCacheAds() {
        // cacheAds must be non-null here. Invalid ads are collected and removed after the loop,
        // because removing inside the for-each would throw ConcurrentModificationException.
        List<BootIqScreenAdInfo> inValidList = new ArrayList<>();
        for (BootIqScreenAdInfo dbItem : cacheAds) {
            boolean checkValid = checkCacheAdValid(dbItem);
            LogUtil.d(TAG, "updateCacheAd... checkCacheAdValid isValid:" + checkValid);
            if (!checkValid) {
                LogUtil.d(TAG, "updateCacheAd... ivalid ad:" + dbItem.toString());
                inValidList.add(dbItem);
                // The file is deleted at once, while the entry is only marked and leaves the list
                // after the loop.
                removeAdFromSD(dbItem);// remove 文件
            }
        }
        if (!inValidList.isEmpty()) {
            cacheAds.removeAll(inValidList);
        }
    }


    /**
     * 扫描广告目录，删除不在缓存中或已过期的文件
     */
    private void clearExpireFiles() {
        LogUtil.d(TAG, "clearOverDuAdCache... start");
        // With no cached ads, the directory is passed to FileUtils.initFolder instead of being
        // scanned file by file.
        if (null == cacheAds || cacheAds.isEmpty()) {
            FileUtils.initFolder(IqAdManager.AD_DIR_PATH);
            LogUtil.d(TAG, "clearOverDuAdCache... cacheAds is empty");
            return;
        }
        File adDir = new File(IqAdManager.AD_DIR_PATH);
        if (!adDir.exists()) {
            LogUtil.d(TAG, "clearOverDuAdCache... dir not exists");
            return;
        }
        Map<String, BootIqScreenAdInfo> tmpAdNameMap = new HashMap<>();
        for (BootIqScreenAdInfo dbItem : cacheAds) {
            // Keys are built as directory + "/" + file name and matched against
            // File.getAbsolutePath, so a file is recognised only if these strings are equal; any
            // other file is deleted below.
            tmpAdNameMap.put(IqAdManager.AD_DIR_PATH + "/" + dbItem.getSaveFileName(), dbItem);
        }
        LogUtil.d(TAG, "clearOverDuAdCache... tmpAdNameMap:" + tmpAdNameMap.toString());

        File[] oldFiles = adDir.listFiles();
        List<BootIqScreenAdInfo> inValidList = new ArrayList<>();
        if (oldFiles != null && oldFiles.length > 0) {
            LogUtil.d(TAG, "clearOverDuAdCache... files size:" + oldFiles.length);

            for (File file : oldFiles) {
                if (!file.isDirectory()) {
                    // Any name containing nomedia is kept, including the .nomedia marker.
                    if (file.getName().indexOf("nomedia") > -1) {
                        continue;
                    }
                    String filePath = file.getAbsolutePath();
                    // A file with no cache entry gets a null oldAdInfo, which checkCacheAdValid
                    // reports as invalid, so the file is deleted.
                    boolean isHas = tmpAdNameMap.containsKey(filePath);
                    BootIqScreenAdInfo oldAdInfo = tmpAdNameMap.get(filePath);
                    boolean checkValid = checkCacheAdValid(oldAdInfo);
                    LogUtil.d(TAG, "clearOverDuAdCache... isHas" + isHas + " isValid:" + checkValid + " filepath:" + filePath);
                    // A file's entry joins the removal list only when the file maps to one; an
                    // unknown file is just deleted.
                    if (!isHas || !checkValid) {
                        if (null != oldAdInfo) {
                            inValidList.add(oldAdInfo);
                        }
                        LogUtil.d(TAG, "clearOverDuAdCache... delete filepath:" + filePath);
                        file.delete();
                    }
                } else {
                    // Subdirectories go through File.delete, which only succeeds on empty
                    // directories.
                    file.delete();
                }

            }
        }
        LogUtil.d(TAG, "clearOverDuAdCache... inValidList size:" + inValidList.size());
        if (!inValidList.isEmpty()) {
            cacheAds.removeAll(inValidList);
        }
    }

    /**
     * 广告有效的标准
     * 校验期限时间是否晚于当前时间
     *
     * @return 广告是否有效
     */
    private boolean checkCacheAdValid(BootIqScreenAdInfo iqAdInfo) {
        boolean validAd = false;
        if (null == iqAdInfo) {
            return false;
        }

        long curTime = System.currentTimeMillis();
        long duration = iqAdInfo.getOffsetInTimeline();
        // End times may be in seconds or milliseconds. When the end time has fewer digits than the
        // millisecond clock, the clock's last three digits are cut. Example: now 1234567890123 (13
        // digits) with end 1234567999 (10 digits) gives now 1234567890, and 1234567999 >
        // 1234567890, so the ad is valid.
        int tmp = ("" + curTime).length();
        int tmpAd = ("" + duration).length();
        //adEndTime 位数少于当前毫秒时间时，按秒处理，当前时间去掉后三位
        if (duration > 0 && tmp > tmpAd) {
            curTime = Long.parseLong(("" + curTime).substring(0, tmp - 3));
        }

        // 末空表示异常，认为过期
        if (duration > 0 && duration > curTime) {
            // A zero or negative end time is never valid, whatever the clock reads.
            validAd = true;
        }
        LogUtil.d(TAG, "checkCacheAdValid... curTime:" + curTime + " adEndTime:" + duration + " valid:" + validAd);
        return validAd;
    }

    /**
     * 创建预加载广告
     */
    private BootIqScreenAdInfo createPreBootScreenAd(Map<String, String> creativeData) {
        BootIqScreenAdInfo bootIqScreenAdInfo = new BootIqScreenAdInfo();
        // The whole map is kept through setCreativeString; only "endTime" is parsed here.
        bootIqScreenAdInfo.setCreativeString(creativeData);
        // A missing key gives Long.parseLong(null), which throws NumberFormatException just as a
        // non-numeric value does, and startPreLoadAd skips that creative.
        long endTime = Long.parseLong(creativeData.get("endTime"));
        bootIqScreenAdInfo.setOffsetInTimeline(endTime);
        LogUtil.d(TAG, "createPreBootScreenAd... ad:" + bootIqScreenAdInfo.toString());
        return bootIqScreenAdInfo;
    }

    /**
     * Posts to the back of the handler queue; the Tuple2 pairs the argument with the action that
     * the handler callback later invokes with it.
     */
    private <T> void sendMsg(final int msgId, final T arg, Action1<T> action) {
        Message msg = handler.obtainMessage(msgId);
        msg.obj = new Tuple2<T, Action1<T>>(arg, action);
        handler.sendMessage(msg);
    }

    /**
     * Like sendMsg, but delivered after delay milliseconds; unlike sendMsg, it is public.
     */
    public <T> void sendDelayedMsg(final int msgId, final long delay, final T arg, Action1<T> action) {
        Message msg = handler.obtainMessage(msgId);
        msg.obj = new Tuple2<T, Action1<T>>(arg, action);
        handler.sendMessageDelayed(msg, delay);
    }

    private void removeMsg(final int msgId) {
        handler.removeMessages(msgId);
    }

    /**
     * save cache json
     */
    private void saveCacheAdToSharePre() {
        // A null cache is stored as an empty string, which getCacheAdSFromSharePre reads back as
        // an empty list; the whole list is rewritten on every save.
        Gson gson = new Gson();
        String adStr = "";
        if (cacheAds != null) {
            adStr = gson.toJson(cacheAds);
        }
        LogUtil.d(TAG, "saveCacheAdToSharePre... json:" + adStr);
        PreferenceUtil.getmInstance().setBootScreenAdJson(adStr);
    }

    /**
     * get cache json
     */
    private List<BootIqScreenAdInfo> getCacheAdSFromSharePre() {
        List<BootIqScreenAdInfo> adInfos = null;
        String adJson = PreferenceUtil.getmInstance().getBootScreenAdJson();
        LogUtil.d(TAG, "getCacheAdSFromSharePre... json:" + adJson);
        if (!Utils.isEmptyOrNull(adJson)) {
            Gson gson = new Gson();
            adInfos = gson.fromJson(adJson, new TypeToken<List<BootIqScreenAdInfo>>() {
            }.getType());
        }
        // JSON that Gson maps to null also ends as a new empty list, so callers never get null.
        adInfos = null == adInfos ? new ArrayList<BootIqScreenAdInfo>() : adInfos;
        return adInfos;
    }


    /**
     * 删除存储较长时间的广告
     */
    private void clearNotUseAdForLong() {
        LogUtil.d(TAG, "clearNotUseAdForLong... start");
        if (null == cacheAds || cacheAds.isEmpty()) {
            FileUtils.initFolder(IqAdManager.AD_DIR_PATH);
            LogUtil.d(TAG, "clearNotUseAdForLong... cacheAds is empty");
            return;
        }

        File adDir = new File(IqAdManager.AD_DIR_PATH);
        if (!adDir.exists()) {
            LogUtil.d(TAG, "clearNotUseAdForLong... dir not exists");
            return;
        }
        // Looks for the cached ad with the lowest start time, below that of a fresh
        // BootIqScreenAdInfo, that has not been shown and does not carry the current preload
        // stamp; at most one ad is removed per call.
        BootIqScreenAdInfo shorAdInfo = new BootIqScreenAdInfo();
        for (BootIqScreenAdInfo dbItem : cacheAds) {
            if (dbItem.getStartTime() < shorAdInfo.getStartTime()
                    && !dbItem.isShow()
                    && (null == stratPreAdTime || !stratPreAdTime.equals(dbItem.getPreAdTime()))
                    ) {
                shorAdInfo = dbItem;
            }
        }
        LogUtil.d(TAG, "clearNotUseAdForLong... shorAdInfo:" + shorAdInfo);
        // Removal happens only when the chosen ad's start time is positive, and it drops both the
        // entry and its file.
        if (shorAdInfo.getStartTime() > 0) {
            cacheAds.remove(shorAdInfo);
            LogUtil.d(TAG, "clearNotUseAdForLong... delete ad");
            removeAdFromSD(shorAdInfo);
        }
        LogUtil.d(TAG, "clearNotUseAdForLong... end");
    }

    /**
     * 删除startTime最大的广告
     */
    private void clearStartTimeAsFarAs() {
        LogUtil.d(TAG, "clearStartTimeAsFarAs... start");
        if (null == cacheAds || cacheAds.isEmpty()) {
            FileUtils.initFolder(IqAdManager.AD_DIR_PATH);
            LogUtil.d(TAG, "clearStartTimeAsFarAs... cacheAds is empty");
            return;
        }

        File adDir = new File(IqAdManager.AD_DIR_PATH);
        if (!adDir.exists()) {
            LogUtil.d(TAG, "clearStartTimeAsFarAs... dir not exists");
            return;
        }
        // Looks for the ad with the greatest start time, above that of a fresh BootIqScreenAdInfo,
        // skipping ads with the current preload stamp; shown state is not checked, and at most one
        // ad is removed per call.
        BootIqScreenAdInfo longAdInfo = new BootIqScreenAdInfo();
        for (BootIqScreenAdInfo dbItem : cacheAds) {
            if (dbItem.getStartTime() > longAdInfo.getStartTime()
                    && (null == stratPreAdTime || !stratPreAdTime.equals(dbItem.getPreAdTime()))
                    ) {
                longAdInfo = dbItem;
            }
        }
        LogUtil.d(TAG, "clearStartTimeAsFarAs... longAdInfo:" + longAdInfo);
        if (longAdInfo.getStartTime() > 0) {
            cacheAds.remove(longAdInfo);
            LogUtil.d(TAG, "clearStartTimeAsFarAs... delete ad");
            removeAdFromSD(longAdInfo);
        }
        LogUtil.d(TAG, "clearStartTimeAsFarAs... end");
    }


    /**
     * 广告目录超出限制时按阶段清理：
     * 1 删除过期的广告，2 删除startTime最大的广告，3 删除长时间未播放的广告
     */
    private void deleteAdForSdcardFull(int typePhase) {
        LogUtil.d(TAG, "deleteAdForSdcardFull...  type:" + typePhase);
        // isSdcardFullFor100M returns true while the directory is within both limits, and then no
        // phase runs.
        boolean isFull = isSdcardFullFor100M();
        if (isFull) {    //未超出限制，不删除
            return;
        }
        // 删除过期的
        if (typePhase == 1) {
            LogUtil.d(TAG, "deleteAdForSdcardFull... clearOverDuAdCache...");
            clearExpireCacheAds();
            clearExpireFiles();
        } else if (typePhase == 2) {//删除startTime最大的
            LogUtil.d(TAG, "deleteAdForSdcardFull... clearStartTimeAsFarAs...");
            clearStartTimeAsFarAs();
        } else if (typePhase == 3) {//删除没有不播放长时间的广告
            LogUtil.d(TAG, "deleteAdForSdcardFull... clearNotUseAdForLong...");
            clearNotUseAdForLong();
            return;
        } else {
            return;
        }
        // After phase 1 or 2 the check runs again with the next phase, so each later phase runs
        // only if the directory is still over a limit; phase 3, and any unknown value, ends the
        // chain.
        deleteAdForSdcardFull(++typePhase);
    }

    /**
     * 判断SD是否足够
     *
     * @return true足够，false不足
     */
    private boolean isSdcardFullFor100M() {
        LogUtil.d(TAG, "isSdcardFullFor100M... start");
        String filepath = IqAdManager.AD_DIR_PATH;
        boolean isFull = false;
        File adDir = new File(filepath);
        if (adDir.exists()) {

            new StatFs(adDir.getPath());
            // The result of Utils.getFileSizes is divided by 1024 and compared with 100; the file
            // count includes .nomedia and any subdirectories.
            long totalCount = Utils.getFileSizes(adDir);
            File[] oldFiles = adDir.listFiles();
            int len = oldFiles == null ? 0 : oldFiles.length;
            long sdFreeMB = totalCount / 1024;
            // Example: a size of 51200 gives 50, and with 40 files this yields true; a size of
            // 204800 gives 200 and yields false, as does any count above MAX_CACHE_AD.
            isFull = sdFreeMB < 100 && len <= MAX_CACHE_AD; //足够为true
            LogUtil.d(TAG, "isSdcardFullFor100M... totalCount" + totalCount + "  " + sdFreeMB + "mb isSdcardFullFor100M:" + isFull);
        } else {
            // A missing directory counts as within limits, so no cleanup starts.
            isFull = true;
        }
        return isFull;
    }

}
