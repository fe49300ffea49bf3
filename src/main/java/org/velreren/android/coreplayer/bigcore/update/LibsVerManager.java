/*
 * Tracks two sets of native kernel libraries, the one in use and a pending update, and moves a
 * downloaded update into use once every library in it is valid. Each set is a LibraryVector that
 * holds library keys, while one shared key-to-holder map keeps a single holder per library, so a
 * library listed in both sets shares its download and validity state. The constructor restores
 * both sets from persisted strings and re-checks the zips on disk. checkAndUpdateLibs or
 * replaceUpdatableKernelConfig then fill the pending set and start downloads, download callbacks
 * mark holders valid, and tryToSwitchLib promotes the pending set and persists it as current.
 * Configs and kernel ids are stored as strings through ConsistencyDataUtils, with the libraries
 * serialized one by one and joined with "@@".
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.bigcore.PlayerCoreConfigFromServer;
import org.velreren.basecore.io.multiprocess.ConsistencyDataUtils;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.utils.ApkUtil;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;

/**
 * Public methods that change the two sets are synchronized on this instance, and the helpers
 * removeObseleteLibs and getKernelConfig are called only from them or from the constructor.
 */
public class LibsVerManager {

    /**
     * These names serve as the persistence keys of the serialized configs and as the keys of
     * mKernelConfigs; setKernelConfig accepts only these two.
     */
    public static final String CURRENT_KERNEL_CONFIG = "current_kernel_config";
    public static final String UPDATABLE_KERNEL_CONFIG = "updatable_kernel_config";
    public static final String BIGCORE_FILE_TASK = "bigcore_file_task";
    static final String TAG = "LibsVerManager";

    /**
     * Persistence keys for the stored client version code and for the kernel ids of the current
     * and pending sets.
     */
    private static final String PREVIOUS_CLIENT_VERSION = "previous_client_version";
    private static final String CURRENT_READY_KERNELID = "current_ready_kernel_id";
    private static final String UPDATABLE_KERNELID = "updatable_kernel_id";

    /**
     * Keyed by CURRENT_KERNEL_CONFIG and UPDATABLE_KERNEL_CONFIG; init stores both, and
     * tryToSwitchLib removes the pending entry only to put an empty vector back through
     * setKernelConfig.
     */
    private final Map<String, LibraryVector> mKernelConfigs = new ConcurrentHashMap<>(3);

    /**
     * Unique library key to holder, shared by both vectors; vectors store only keys, so a holder
     * removed here is skipped by every vector that still lists its key when resolved through
     * getLibraryHolderFromVector or getLibraryItemFromVector.
     */
    private final Map<String, LibraryObjectHolder> mMergedLibHolders = new ConcurrentHashMap<>(16);

    final DefaultLibsVerifier mVerifier = new DefaultLibsVerifier();
    private final DLDownloadManager mDLDownloadWrapper = DLDownloadManager.getInstance();

    /**
     * When true, the version check at construction is skipped, and zips of full size count as
     * valid without running mVerifier.
     */
    private final boolean mIsPlugin;

    /**
     * checkCompatibility runs before init, so after a version change init reads the emptied
     * persisted configs rather than the old ones.
     */
    public LibsVerManager(@NonNull Context context, boolean mIsPlugin) {
        this.mIsPlugin = mIsPlugin;
        if (!this.mIsPlugin) {
            checkCompatibility(context);
        }
        init(context);
    }

    private void init(Context context) {
        // Both maps are cleared first because getKernelConfig prefers mKernelConfigs; with the
        // cache empty it reads the persisted strings, and holders are rebuilt from the files on
        // disk.
        mKernelConfigs.clear();
        mMergedLibHolders.clear();

        List<LibraryItem> currentKernelConfig = getKernelConfig(context, CURRENT_KERNEL_CONFIG);
        LibraryVector currentVector = new LibraryVector();
        if (!StringUtils.isEmpty(currentKernelConfig)) {
            boolean needClear = false;
            for (LibraryItem item : currentKernelConfig) {
                String key = item.generateUniqueKey();
                // Verifies without unzipping; a null holder means the item itself is invalid or
                // has no save path, while a missing or short zip still yields a holder that is
                // marked not valid.
                LibraryObjectHolder holder = verifyLibraryItem(context, item, false);
                if (holder == null) {  //有一个验证不通过的库就全部删除，从读Card开始
                    needClear = true;
                    break;
                }
                mMergedLibHolders.put(key, holder);
                currentVector.addLib(holder);
            }
            // Clearing drops every key from the current vector, so one bad item leaves no current
            // libraries at all.
            if (needClear) {
                currentVector.clear();
            }
        }
        // The stored ready kernel id is restored even when the vector was emptied above.
        currentVector.mKernelId = getCurrentReadyKernelId(context);
        mKernelConfigs.put(CURRENT_KERNEL_CONFIG, currentVector);

        // also init updatableConfig
        List<LibraryItem> updatableKernelConfig = getKernelConfig(context, UPDATABLE_KERNEL_CONFIG);
        // The pending vector reuses any holder already verified for the current set under the same
        // key, so a library shared by both sets is verified only once.
        LibraryVector updatableVector = new LibraryVector();
        updatableVector.mKernelId = getUpdatableKernelid(context);
        if (!StringUtils.isEmpty(updatableKernelConfig)) {
            for (LibraryItem item : updatableKernelConfig) {
                String key = item.generateUniqueKey();
                LibraryObjectHolder holder = mMergedLibHolders.get(key);
                if (holder == null) {
                    holder = verifyLibraryItem(context, item, false);
                    if (holder != null) {
                        mMergedLibHolders.put(key, holder);
                    }
                }
                updatableVector.addLib(holder);
            }
        }
        mKernelConfigs.put(UPDATABLE_KERNEL_CONFIG, updatableVector);
    }

    /**
     * Switch to updatable kernel vector if validated
     */
    public synchronized Pair<String, LibraryVector> tryToSwitchLib(@NonNull Context context) {
        LibraryVector upVector = mKernelConfigs.get(UPDATABLE_KERNEL_CONFIG);
        // Promotion needs the pending vector's validity flag, which
        // updateUpdatableLibraryVectorStatus sets only when every listed key has a valid holder.
        if (upVector != null && upVector.isValidate()) {
            // remove obsolete lib-zip
            LibraryVector currentV = mKernelConfigs.get(CURRENT_KERNEL_CONFIG);
            // This must run before the current vector is replaced, because it needs the old
            // current keys; keys shared with the pending vector are kept, and the holders of the
            // other keys are dropped from the merged map.
            removeObseleteLibs(context, currentV, upVector, null);

            // switch current verctors
            mKernelConfigs.remove(UPDATABLE_KERNEL_CONFIG);
            // Writing an empty vector also re-inserts it into mKernelConfigs, so the pending entry
            // is not left absent for getNeedDownloadLibItem and later calls.
            setKernelConfig(context, UPDATABLE_KERNEL_CONFIG, new LibraryVector(), false);
            // persistence policy
            setKernelConfig(context, CURRENT_KERNEL_CONFIG, upVector, false);
            setUpdatableKernelId(context, "");
            setCurrentReadyKernelId(context, upVector.mKernelId);
        } else {// return the current one
            upVector = mKernelConfigs.get(CURRENT_KERNEL_CONFIG);
        }

        // The first value of the pair is the kernel id of the vector returned, which is the
        // current one when the pending set is missing or not yet fully valid.
        return new Pair<String, LibraryVector>(upVector.mKernelId, upVector);
    }

    void setKernelConfig(@NonNull Context context, @NonNull String configname, @NonNull LibraryVector vector,
            boolean sync) {
        if (TextUtils.equals(configname, CURRENT_KERNEL_CONFIG)
                || TextUtils.equals(configname, UPDATABLE_KERNEL_CONFIG)) {
            mKernelConfigs.put(configname, vector);

            // serialize to target SP config
            StringBuilder sb = new StringBuilder();
            List<LibraryObjectHolder> data = getLibraryHolderFromVector(vector);
            for (LibraryObjectHolder holder : data) {
                sb.append(StringUtils.toStr(Tools.libObject2String(holder.mLib), "")).append("@@");
            }
            String cardInfo = "";
            if (sb.length() > 0) {
                // drop the trailing "@@" separator
                cardInfo = sb.delete(sb.length() - 2, sb.length()).toString();
            }
            // persistence policy
            if (sync) {
                ConsistencyDataUtils.setValueSync(context, configname, cardInfo);
            }
            else {
                ConsistencyDataUtils.setValue(context, configname, cardInfo);
            }
        }
    }

    /**
     * Delete temp lib-zip files except given data set
     *
     * @param toDeleteSet the temp set to delete
     */
    private void removeObseleteLibs(@NonNull Context context, @NonNull LibraryVector toDeleteSet,
            @Nullable LibraryVector toBeKeepSet, @Nullable List<LibraryItem> toBeKeepItems) {
        // Lists the keys that are in toDeleteSet but not in toBeKeepSet, or every key when there
        // is no keep set. Example: delete {a,b,c} with keep {b} lists a and c, and each listed
        // key's holder is removed from the merged map.
        List<String> holderKeys = new ArrayList<String>();
        if (toDeleteSet == null || StringUtils.isEmpty(toDeleteSet.mLibrarys))
            return;

        if (toBeKeepSet == null || StringUtils.isEmpty(toBeKeepSet.mLibrarys)) {
            holderKeys.addAll(toDeleteSet.mLibrarys);
        } else {
            // find lib keys to remove
            for (String deletedKey : toDeleteSet.mLibrarys) {
                if (toBeKeepSet.mLibrarys.contains(deletedKey)) {
                    continue;
                } else {
                    holderKeys.add(deletedKey);
                }
            }
        }
        // remove entries; files are only deleted when a keep list is given
        List<LibraryItem> toDeleteOBjs = new ArrayList<LibraryItem>();
        for (String key : holderKeys) {
            LibraryObjectHolder holder = mMergedLibHolders.remove(key);
            if (holder != null && holder.mLib != null) {
                // Items are compared with LibraryItem.equals, so an item that the keep list still
                // names keeps its zip even though its holder is dropped.
                if (StringUtils.isEmpty(toBeKeepItems) || toBeKeepItems.contains(holder.mLib)) {
                    continue;
                } else {
                    toDeleteOBjs.add(holder.mLib);
                }
            }
        }

        // delete temp obj files
        if (toDeleteOBjs.size() == 0) {
            return;
        }
        // Deletion runs as a background job that gets the base directory and one file-name prefix
        // per dropped library.
        String baseDirAbs = LibraryPersistenceOperator.getLibsBaseDir(context);
        List<String> preFixs = new ArrayList<>(8);
        for (LibraryItem item : toDeleteOBjs) {
            String prefix = LibraryPersistenceOperator.getZipFileNamePreFix(item);
            preFixs.add(prefix);
        }
        JobManagerUtils.addJob(new DeleteObsoleteLibsTask(baseDirAbs, preFixs));
    }

    /**
     * Wipes persisted state synchronously so that the init which follows in the constructor reads
     * empty configs; both kernel ids and the kernel-and-version value are cleared as well.
     */
    private void deleteAllLibs(@NonNull Context context) {
        // remove persistenced versions
        setKernelConfig(context, CURRENT_KERNEL_CONFIG, new LibraryVector(), true);
        setKernelConfig(context, UPDATABLE_KERNEL_CONFIG, new LibraryVector(), true);
        setUpdatableKernelId(context, "");
        setCurrentReadyKernelId(context, "");
        resetKernelAndHcdnVersion(context);

        // remove file system persistency
        String dirPath = LibraryPersistenceOperator.getLibsBaseDir(context);
        if (!TextUtils.isEmpty(dirPath)) {
            File dir = new File(dirPath);
            boolean deleteSuccess = dir.delete(); // delete empty directory
            DebugLog.log(TAG, "delete lib files dirPath = ", dirPath, " deleteSuccess = ", deleteSuccess);
        }
    }

    private void resetKernelAndHcdnVersion(Context context) {
        // reset performance logger
        ConsistencyDataUtils.setValue(context, "com.velreren.video.KERNEL_AND_HCDNVERSION", "");
    }

    /**
     * Returns the updatable kernel library vector.
     */
    public synchronized LibraryVector getUpdableLibsVector() {
        return mKernelConfigs.get(UPDATABLE_KERNEL_CONFIG);
    }

    public synchronized LibraryVector getCurrentLibsVector() {
        return mKernelConfigs.get(CURRENT_KERNEL_CONFIG);
    }

    /**
     * Reads the kernel config, from memory first, then from persistent storage.
     *
     * @param configname
     */
    private List<LibraryItem> getKernelConfig(@NonNull Context context, String configname) {
        // Returns an empty list for a null context or an empty name, the cached vector's items
        // when one is in memory, and otherwise the items parsed from the persisted string, or null
        // when nothing is persisted.
        List<LibraryItem> data = null;
        if (context == null || TextUtils.isEmpty(configname)) {
            data = new ArrayList<LibraryItem>(2);
            return data;
        }

        // use memory cache as principle
        LibraryVector v = mKernelConfigs.get(configname);
        if (v != null) {
            data = getLibraryItemFromVector(v);
            return data;
        }

        // fall back to the persisted value
        String libStr = ConsistencyDataUtils.getValueSync(context, configname, "");
        if (StringUtils.isEmpty(libStr)) {
            return data;
        }
        // Splits on the same "@@" separator that setKernelConfig joins with.
        String[] libStrs = libStr.split("@@");
        if (StringUtils.isEmptyArray(libStrs))
            return data;
        data = new ArrayList<LibraryItem>();
        for (String soStr : libStrs) {
            LibraryItem obj = Tools.str2libObject(soStr);
            // One segment that does not parse discards all items parsed so far, so a partly
            // corrupt string yields an empty list.
            if (obj == null) { // force check erroneous
                data = new ArrayList<LibraryItem>(2); // clean erroneous
                // persistantce
                break;
            }
            data.add(obj);
        }
        return data;
    }

    /**
     * 检查server是否有更新配置
     *
     * @param downloadCallback
     */
    public void checkAndUpdateLibs(
            @NonNull final Context context,
            final IPlayerRequestCallBack requestCallBack,
            final DLDownloadManager.IPlayCoreDownloadCallback downloadCallback,
            final boolean isOnlyWifiAllow
    ) {
        // Both values are taken before the request, so the callbacks act on the pending set as it
        // was at call time, not as replaceUpdatableKernelConfig leaves it.
        final LibraryVector libraryVector = getUpdableLibsVector();
        final List<LibraryItem> needDownloadLibItem = getNeedDownloadLibItem();
        // A pending set that already lists libraries skips the server request and resumes its
        // download; requestCallBack is not called on this path.
        if (libraryVector != null && !StringUtils.isEmpty(libraryVector.mLibrarys)) {
            downloadDLUpdate(context, needDownloadLibItem, downloadCallback, isOnlyWifiAllow);
            return;
        }
        GetKernelInfoTask getKernelInfoTask = new GetKernelInfoTask();
        PlayerRequestManager.getInstance().sendRequest(context, getKernelInfoTask,
                new IPlayerRequestCallBack<PlayerCoreConfigFromServer>() {
                    @Override
                    public void onSuccess(int e, PlayerCoreConfigFromServer resObj) {
                        if (200 == e) {
                            // Only a non-empty kernel id with a non-empty library list replaces
                            // the pending set; autoDownload true starts downloading, and the
                            // request callback hears of success afterwards.
                            if (!TextUtils.isEmpty(resObj.mKernelIdFromServer)
                                    && !StringUtils.isEmpty(resObj.mLibSoListFromServer)) {
                                replaceUpdatableKernelConfig(context, resObj.mKernelIdFromServer,
                                        resObj.mLibSoListFromServer, true,
                                        downloadCallback, isOnlyWifiAllow);
                                requestCallBack.onSuccess(e, resObj);
                            } else {
                                // 服务器返回失败，做本地处理
                                if (libraryVector != null
                                        && !StringUtils.isEmpty(libraryVector.mLibrarys)) {
                                    // Without a usable server config, a pending set from before
                                    // the request is downloaded and reported as success; when
                                    // there is none, the request callback gets the failure.
                                    downloadDLUpdate(context, needDownloadLibItem, downloadCallback, isOnlyWifiAllow);
                                    requestCallBack.onSuccess(e, resObj);
                                } else {
                                    requestCallBack.onFail(e, resObj);
                                }
                            }
                        } else {
                            // 服务器返回失败，做本地处理
                            if (libraryVector != null
                                    && !StringUtils.isEmpty(libraryVector.mLibrarys)) {
                                downloadDLUpdate(context, needDownloadLibItem, downloadCallback, isOnlyWifiAllow);
                                requestCallBack.onSuccess(e, resObj);
                            } else {
                                requestCallBack.onFail(e, resObj);
                            }
                        }
                    }

                    @Override
                    public void onFail(int e, Object resObj) {
                        // 获取配置失败，做后续处理
                        if (libraryVector != null && !StringUtils.isEmpty(libraryVector.mLibrarys)) {
                            // On a request failure the callback is told only when there is no
                            // pending set to download instead.
                            downloadDLUpdate(context, needDownloadLibItem, downloadCallback, isOnlyWifiAllow);
                        } else {
                            requestCallBack.onFail(e, resObj);
                        }
                    }
                }, new KernelInfoResponse());
    }

    /**
     * Try to download warp update use exist update vector
     * 
     * @param context
     * @param isOnlyWifiAllow
     */
    public void tryToDownloadDLUpdate(@NonNull final Context context, final boolean isOnlyWifiAllow) {
        // Resumes the pending libraries that are not yet valid, with no caller callback.
        downloadDLUpdate(context, getNeedDownloadLibItem(), null, isOnlyWifiAllow);
    }

    /**
     * Checks run in order: playback in another process makes the call do nothing, wifi-only on a
     * mobile network reports failure, a running download gets the callback attached instead of a
     * second download starting, and otherwise the items that still need a download go to the
     * download manager. In the first case, or when no item needs downloading, the callback is
     * never invoked.
     */
    private synchronized void downloadDLUpdate(
            @NonNull final Context context,
            @NonNull final List<LibraryItem> items,
            final DLDownloadManager.IPlayCoreDownloadCallback callback,
            final boolean isOnlyWifiAllow
    ) {
        if (PlayerStrategy.getInstance().isOtherProcessPlay()) {
            DebugLog.d("qiyippsplay", "updatelib", "from other process, should ignore !");
        } else if (isOnlyWifiAllow && NetworkUtils.isMobileNetWork(context)) {
            if (callback != null) {
                callback.downloadCoreFailure();
            }
        } else if (mDLDownloadWrapper.isDownloading()) {
            DebugLog.d("qiyippsplay", "isRunningUpdateLibs true");
            if (callback != null) {
                mDLDownloadWrapper.addPlayerCoreDownloadCallback(callback);
            }
        } else {
            // Drops items that are invalid themselves or whose holder is already valid.
            List<LibraryItem> needDownloadLib = filterNeedDownloadItems(items);
            if (!StringUtils.isEmpty(needDownloadLib)) {
                mDLDownloadWrapper.downloadLib(context, needDownloadLib, isOnlyWifiAllow,
                        new DLDownloadManager.IPlayCoreDownloadCallback() {

                            @Override
                            public void downloadCoreFailure() {
                                if (callback != null) {
                                    callback.downloadCoreFailure();
                                }
                            }

                            @Override
                            public void downloadCoreSuccess() {
                                // The pending set's validity is recomputed before the caller hears
                                // of success and before the broadcast, so a caller that switches
                                // on success can find the pending set valid.
                                DLController.getInstance().setDownloadFinish(true);

                                // auto switch
                                updateUpdatableLibraryVectorStatus(true);
                                if (callback != null) {
                                    callback.downloadCoreSuccess();
                                }
                                DebugLog.v(TAG, " [operationUpdateLibs]", "save Ready Kconfig and Kid SP: done.");
                                // 发送下载成功的广播
                                sendCoreDownLoadFinishBroadcast(context);
                            }

                            @Override
                            public void onDownloadProgressChange(float progressDownload) {
                                DebugLog.v(TAG, " [operationUpdateLibs]", "onDownloadProgressChange: "
                                        + progressDownload);
                                if (callback != null) {
                                    callback.onDownloadProgressChange(progressDownload);
                                }
                            }

                            @Override
                            public void onPartCoreDownloadSuccess(LibraryItem obj) {
                                // 更新当前项为可用
                                changeLibObjToValidate(context, obj);
                                // changeLibObjToValidate has already recomputed the vector flag,
                                // so this call repeats that recompute with the same holders.
                                updateUpdatableLibraryVectorStatus(true);
                            }
                        });
            }
        }
    }

    /**
     * Replace the whole current download list.
     */
    public synchronized void replaceUpdatableKernelConfig(
            @NonNull Context context,
            @NonNull String kernelId,
            @NonNull List<LibraryItem> libItemList,
            boolean autoDownload,
            @Nullable DLDownloadManager.IPlayCoreDownloadCallback downloadCallback,
            boolean isOnlyWifiAllow
    ) {
        // Empty input leaves the pending set untouched.
        if (StringUtils.isEmptyList(libItemList) || TextUtils.isEmpty(kernelId)) {
            return;
        }
        // 对比当前version不进行更新
        if (isSameConfig(context, kernelId, libItemList)) {
            // A config that matches the current ready kernel is not stored again; with
            // autoDownload it either joins the running download or downloads the listed items,
            // which downloadDLUpdate narrows to those whose holders are not valid.
            if (autoDownload) { // 确保下载并且不重复下载
                if (mDLDownloadWrapper.isDownloading()) {
                    if (downloadCallback != null) {
                        mDLDownloadWrapper.addPlayerCoreDownloadCallback(downloadCallback);
                    }
                } else {
                    downloadDLUpdate(context, libItemList, downloadCallback, isOnlyWifiAllow);
                }
            }
            return;
        }

        // The pending kernel id is persisted before the config itself, which
        // saveUpdatableKernelConfig writes further down.
        setUpdatableKernelId(context, kernelId);

        List<LibraryObjectHolder> holdersNeedToDownload = new ArrayList<>(8);
        // build unique object map and features
        // filter out new added lib to download
        for (LibraryItem item : libItemList) {
            // Each new holder starts as not valid and not downloaded, with its zip target path
            // resolved here.
            LibraryObjectHolder holder = new LibraryObjectHolder(item, false);
            holder.mZipPath = LibraryPersistenceOperator.getZipFileSavePath(context, item);
            holdersNeedToDownload.add(holder);
        }

        // before seting we should erase obselete items in deled vector
        // 即有时候服务器过来的新配置不是按顺序来。需要将无效的zip删除掉
        LibraryVector preUpdatableVector = mKernelConfigs.get(UPDATABLE_KERNEL_CONFIG);
        // Drops the holders of previous pending keys that the current set does not use; zips are
        // deleted only for items missing from the new list, and items still listed get fresh
        // holders that are not valid below.
        removeObseleteLibs(context, preUpdatableVector, mKernelConfigs.get(CURRENT_KERNEL_CONFIG), libItemList); //不能删除已应用的

        // should re-construct the kernel config
        LibraryVector vector = new LibraryVector(holdersNeedToDownload);
        vector.mKernelId = kernelId;
        mKernelConfigs.put(UPDATABLE_KERNEL_CONFIG, vector);
        // update merged objects map
        for (LibraryObjectHolder holder : holdersNeedToDownload) {
            // containsValue matches through LibraryObjectHolder.equals, which compares the items;
            // the existing holder under the new item's key keeps its validity and only takes the
            // new download url, and the new vector's key resolves to it.
            if (mMergedLibHolders.containsValue(holder)) {
                // keep the existing holder, only refresh its download url
                LibraryObjectHolder h = mMergedLibHolders.get(holder.mLib.generateUniqueKey());
                h.mLib.downloadUrl = holder.mLib.downloadUrl;
                continue;
            }
            // A new holder is never valid at this point, so every library the merged map lacked is
            // added.
            if (holder != null && !holder.mIsValidate && holder.mLib != null) {
                mMergedLibHolders.put(holder.mLib.generateUniqueKey(), holder);
            }
        }
        // persistence current card information
        saveUpdatableKernelConfig(context);

        // auto download
        if (autoDownload) {
            // Passes the full list; downloadDLUpdate skips the items whose holders are already
            // valid.
            downloadDLUpdate(context, libItemList, downloadCallback, isOnlyWifiAllow);
        }
    }

    /**
     * Returns true only when kernelId equals the persisted current ready id and every item's key
     * already has a holder. Example: ready id "k1" with incoming "k1" whose keys a and b are both
     * mapped gives true, while incoming "k2" gives false without looking at the items.
     */
    private boolean isSameConfig(
            @NonNull Context context,
            String kernelId,
            List<LibraryItem> libItemList
    ) {
        String currentReadyKernelId = getCurrentReadyKernelId(context);
        if (TextUtils.equals(currentReadyKernelId, kernelId)) {
            for (LibraryItem item : libItemList) {
                if (mMergedLibHolders.containsKey(item.generateUniqueKey())) {
                    continue;
                }
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * 断点续传
     *
     * @return
     */
    private synchronized List<LibraryItem> getNeedDownloadLibItem() {
        // Relies on init having stored a pending vector; returns, in key order, the items whose
        // holder exists and is not valid, so an interrupted download resumes with only the
        // unfinished libraries.
        LibraryVector update = mKernelConfigs.get(UPDATABLE_KERNEL_CONFIG);
        List<LibraryItem> needDownload = new ArrayList<LibraryItem>(8);
        for (String key : update.mLibrarys) {
            LibraryObjectHolder holder = mMergedLibHolders.get(key);
            if (holder != null && !holder.mIsValidate) {
                needDownload.add(holder.mLib);
            }
        }
        return needDownload;
    }

    private void saveUpdatableKernelConfig(@NonNull Context context) {
        LibraryVector vector = mKernelConfigs.get(UPDATABLE_KERNEL_CONFIG);
        // set config will automatically persist
        setKernelConfig(context, UPDATABLE_KERNEL_CONFIG, vector, false);
    }

    /**
     * Resolves keys in vector order through the merged map and skips empty keys and keys whose
     * holder or item is gone; a null or empty vector gives an empty list.
     */
    public List<LibraryObjectHolder> getLibraryHolderFromVector(LibraryVector vector) {
        List<LibraryObjectHolder> data;
        if (vector == null || StringUtils.isEmpty(vector.mLibrarys)) {
            data = new ArrayList<LibraryObjectHolder>(2);
            return data;
        }

        data = new ArrayList<>(8);
        for (String key : vector.mLibrarys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            LibraryObjectHolder holder = mMergedLibHolders.get(key);
            if (holder != null && holder.mLib != null) {
                data.add(holder);
            }
        }
        return data;
    }

    /**
     * Resolves keys the same way as getLibraryHolderFromVector but returns the items.
     */
    public List<LibraryItem> getLibraryItemFromVector(LibraryVector vector) {
        List<LibraryItem> data;
        if (vector == null || StringUtils.isEmpty(vector.mLibrarys)) {
            data = new ArrayList<LibraryItem>(2);
            return data;
        }

        data = new ArrayList<LibraryItem>(8);
        for (String key : vector.mLibrarys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            LibraryObjectHolder holder = mMergedLibHolders.get(key);
            if (holder != null && holder.mLib != null) {
                data.add(holder.mLib);
            }
        }
        return data;
    }

    /**
     * Full paths of the libraries in the current vector whose zip id is one of the given ids.
     *
     * @param dldb_id
     * @return null if the current vector has no libraries
     */
    public List<String> getPartialLibPath(Context context, String[] dldb_id) {
        // Every current library's zipId is checked against every requested id, so a duplicated id
        // adds the same paths twice; when nothing matches, the result is an empty list rather than
        // null.
        List<LibraryItem> objs = getLibraryItemFromVector(getCurrentLibsVector());
        List<String> soList = null;
        if (objs != null && objs.size() != 0) {
            soList = new ArrayList<String>();
            for (LibraryItem cardClass : objs) {
                for (String id : dldb_id) {
                    if (cardClass.zipId.equals(id)) {
                        String libzipPath = LibraryPersistenceOperator.getZipFileSavePath(context, cardClass);
                        String dir = Tools.zipPath2ZipDir(libzipPath);
                        // Paths are looked up inside the directory derived from the zip's save
                        // path, and a null result adds nothing.
                        String[] mSo = LibraryPersistenceOperator.getLibsArrayFullPathByZipId(id, dir);
                        if (mSo != null) {
                            soList.addAll(Arrays.asList(mSo));
                        }
                    }
                }
            }
        }
        return soList;

    }

    /**
     * Runs when a single library finishes: it marks the holder downloaded and valid, then
     * recomputes the pending set's flag. A missing holder throws an Error only in debug builds and
     * is ignored otherwise.
     */
    private void changeLibObjToValidate(@NonNull Context context, @NonNull LibraryItem obj) {
        if (obj != null) {
            String key = obj.generateUniqueKey();
            LibraryObjectHolder holder = mMergedLibHolders.get(key);
            if (holder != null) {
                holder.mIsValidate = true;
                holder.mHasFinishDownload = true;
                updateUpdatableLibraryVectorStatus(true);
            } else if (DebugLog.isDebug()) {
                // should not happen
                throw new Error("changeLibObjToValidate shouldn't change a NULL's status");
            }
        }
    }

    /**
     * Make the cards validate by setting its value to true or this is a invalidation operation
     * 
     * @param isValidate
     */
    private void updateUpdatableLibraryVectorStatus(boolean isValidate) {
        // Example with pending keys a and b: a valid and b not gives false, and once b is marked
        // valid the next call gives true. A true call on a vector that is already valid returns at
        // once; a false call first clears the flag, but the recompute after it sets the flag again
        // if every holder is valid.
        LibraryVector vector = mKernelConfigs.get(UPDATABLE_KERNEL_CONFIG);

        // filter extended conditions
        // either only exe isInvalidate or already validated
        if (vector == null || (isValidate && vector.isValidate())) {
            return;
        }

        if (!isValidate) {
            vector.updateValidate(isValidate);
        }
        boolean batchState = true;
        for (String key : vector.mLibrarys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            LibraryObjectHolder h = mMergedLibHolders.get(key);
            // Empty keys are skipped, but a key without a holder counts as not valid and keeps the
            // set from being promoted.
            if (h == null || !h.mIsValidate) {
                batchState = false;
                break;
            }
        }
        vector.updateValidate(batchState);
    }

    /**
     * Returns null when the item is not valid or has no save path. Example: fileSize 1000 with a
     * 1200-byte zip counts as downloaded and goes to verification, while a 900-byte zip or no zip
     * gives a holder that is neither downloaded nor valid; shouldUnzip is passed through to
     * mVerifier.
     */
    private LibraryObjectHolder verifyLibraryItem(
            @NonNull Context context,
            @NonNull LibraryItem item,
            boolean shouldUnzip
    ) {
        LibraryObjectHolder holder = null;
        if (item == null || item.isValidate()) {
            // verify the library card
            String storePath = LibraryPersistenceOperator.getZipFileSavePath(context, item);
            if (!TextUtils.isEmpty(storePath)) {
                holder = new LibraryObjectHolder();
                holder.mLib = item;
                holder.mZipPath = storePath;
                File zip = new File(storePath);
                if (zip.exists() && zip.length() >= item.fileSize) {
                    holder.mHasFinishDownload = true;
                    if (mIsPlugin) {
                        holder.mIsValidate = true;
                    } else {
                        holder.mIsValidate = mVerifier.verify(storePath, item, shouldUnzip);
                    }
                } else {
                    holder.mIsValidate = false;
                    holder.mHasFinishDownload = false;
                }
            }
        }
        return holder;
    }

    /**
     * Persisted id of the kernel last promoted, or empty when there is none, as after
     * deleteAllLibs.
     */
    private String getCurrentReadyKernelId(@NonNull Context context) {
        String default1 = "";
        String result = ConsistencyDataUtils.getValueSync(context, CURRENT_READY_KERNELID, default1);
        return result;
    }

    private void setCurrentReadyKernelId(@NonNull Context context, @NonNull String kernelId) {
        ConsistencyDataUtils.setValue(context, CURRENT_READY_KERNELID, kernelId);
    }

    private String getUpdatableKernelid(@NonNull Context context) {
        return ConsistencyDataUtils.getValueSync(context, UPDATABLE_KERNELID, "");
    }

    private void setUpdatableKernelId(@NonNull Context context, @NonNull String kernelId) {
        ConsistencyDataUtils.setValue(context, UPDATABLE_KERNELID, kernelId);
    }

    /**
     * Returns -1 when nothing is stored or the value does not parse, so the first run without a
     * stored value resets the libraries unless the version code is also -1.
     */
    private int getPreviousClientVersion(@NonNull Context context) {
        int result = -1;
        String versionStr = ConsistencyDataUtils.getValueSync(context, PREVIOUS_CLIENT_VERSION, "");
        try {
            result = Integer.valueOf(versionStr);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Stored as a decimal string, which getPreviousClientVersion parses back.
     */
    public void setPreviousClientVersion(@NonNull Context context, @NonNull int clientVer) {
        ConsistencyDataUtils.setValue(context, PREVIOUS_CLIENT_VERSION, "" + clientVer);
    }


    /**
     * Sent after a full download; the extra carries the pending kernel id, which is still pending
     * here because promotion happens only in tryToSwitchLib.
     */
    private void sendCoreDownLoadFinishBroadcast(@NonNull Context context) {
        LibraryVector upVector = mKernelConfigs.get(UPDATABLE_KERNEL_CONFIG);
        if (upVector != null) {
            Intent intent = new Intent();
            intent.putExtra("mCurrentPlayCore", upVector.mKernelId);
            intent.setAction("qy.player.core.dwonload.finish");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Keeps items that are non-null, valid themselves and lack a valid holder. Example: from a, b
     * and c, where b's holder is valid and c is invalid, only a is returned.
     */
    private List<LibraryItem> filterNeedDownloadItems(List<LibraryItem> newLibs) {
        List<LibraryItem> update = new ArrayList<>(8);
        if (newLibs != null) {
            for (LibraryItem lib : newLibs) {
                if (lib == null || !lib.isValidate()) {
                    continue;
                }
                boolean byPass = false;
                LibraryObjectHolder holder = mMergedLibHolders.get(lib.generateUniqueKey());
                if (holder != null && holder.mIsValidate) {
                    byPass = true;
                }
                if (!byPass) {
                    update.add(lib);
                }
            }
        }
        return update;
    }

    /**
     * Runs only outside plugin mode. Any change of version code, up or down, clears the download
     * paths, persisted configs, kernel ids and base directory, then records the new version so the
     * reset happens once per change.
     */
    private void checkCompatibility(@NonNull Context context) {
        int lastAppVersion = getPreviousClientVersion(context);
        int currentAppVersion = ApkUtil.getVersionCode(context);
        if (lastAppVersion != currentAppVersion) {
            resetPathForDownload(context);
            deleteAllLibs(context);
            setPreviousClientVersion(context, currentAppVersion);
        }
    }

    private void resetPathForDownload(Context context) {
        SharedPreferencesFactory.set(context, "PATH_LIBHCDNCLIENTNET", "", "song_download", false);
        SharedPreferencesFactory.set(context, "PATH_LIBCURL", "", "song_download", false);
        SharedPreferencesFactory.set(context, "PATH_LIBHCDNDOWNLOADER", "", "song_download", false);
        // Only this last write passes true, which the inline note ties to another component that
        // reads the files.
        SharedPreferencesFactory.set(context, "PATH_CUPID", "", "song_download", true);// cupid 会读取相关的文件。需要同步。
    }

    // ============================= inner classes =============================

    public static class LibraryObjectHolder {
        /**
         * Per-library state, shared by both vectors through the merged map.
         */
        public LibraryItem mLib;
        public String mZipPath;
        /**
         * Set once the zip passes verification or its download finishes; filterNeedDownloadItems,
         * getNeedDownloadLibItem and the vector flag recompute all read it.
         */
        public boolean mIsValidate = false;
        /**
         * Set when the zip on disk is at least the expected size or when its download finishes.
         */
        public boolean mHasFinishDownload = false;

        public LibraryObjectHolder() {
        }

        public LibraryObjectHolder(LibraryItem lib, boolean isInstalled) {
            mLib = lib;
            mIsValidate = isInstalled;
            mHasFinishDownload = isInstalled;
        }

        /**
         * Equality and hash both go through the item when one is present, so holders for equal
         * items match in containsValue; without an item they fall back to identity.
         */
        @Override
        public boolean equals(Object o) {
            if (o != null && mLib != null && (o instanceof LibraryObjectHolder)) {
                return mLib.equals(((LibraryObjectHolder) o).mLib);
            }
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            if (mLib != null) {
                return mLib.hashCode();
            }
            return super.hashCode();
        }
    }

    /**
     * Detaches a callback that downloadDLUpdate or replaceUpdatableKernelConfig attached while a
     * download was running.
     */
    public void removeDownloadCallback(DLDownloadManager.IPlayCoreDownloadCallback mDownloadCallback) {
        mDLDownloadWrapper.removePlayerCoreDownloadCallback(mDownloadCallback);

    }
}
