/*
 * Links playback to the download module. It finds the download record for an album and episode,
 * and when the record is usable it rewrites the play request to point at the local file.
 * checkDownloadAndUpdate depends on the cache lookup in retrieveDownloadData. hasDownloadFinished
 * instead asks the download module directly through request beans. The class keeps no state of its
 * own.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import android.text.TextUtils;

import java.io.File;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.utils.DownloadModuleHelper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.PlayerDownloadUtils;
import org.velreren.basecore.utils.FileUtils;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * 下载数据
 */
public class DownloadAdapter implements IDownloadAdapter {
    private static final String TAG = "CheckDownloadImpl";

    @Override
    public DownloadObject retrieveDownloadData(String albumId, String tvId) {
        final String DOWNLOAD = "DOWNLOAD";
        // The cache key is "albumId~tvId". When tvId is empty or "0" the album id is used twice,
        // so album "100" with tvId "0" gives "100~100".
        String download_key;
        if (!TextUtils.isEmpty(tvId) && !tvId.equals("0")) {
            download_key = albumId + "~" + tvId;
        } else {
            download_key = albumId + "~" + albumId;
        }
        DownloadObject downloadObj = (DownloadObject) DownloadModuleHelper.getObjectFromCache(DOWNLOAD, download_key);
        DebugLog.d("PLAY_SDK", TAG, "; retrieve download data, albumId = ", albumId + ", tvId = ", tvId + ", result = ", downloadObj);
        return downloadObj;
    }

    @Override
    public PlayData checkDownloadAndUpdate(PlayData playerData) {

        if (playerData == null) {
            return null;
        }

        DownloadObject downloadObject = retrieveDownloadData(playerData.getAlbumId(), playerData.getTvId());

        if (downloadObject == null) {
            return playerData;
        }

        // The request is rewritten when the download is finished. It is also rewritten when the
        // download is unfinished, marked isDownloadPlay, and the request already has a play
        // address. In every other case the request comes back unchanged.
        boolean checkPlayAddr = downloadObject.getStatus() != DownloadStatus.FINISHED.ordinal();
        if (!downloadObject.isDownloadPlay && checkPlayAddr) {
            return playerData;
        } else if (downloadObject.isDownloadPlay && checkPlayAddr
                && TextUtils.isEmpty(playerData.getPlayAddr())) {
            return playerData;
        }
        String playAddr = "";
        // The defaults are an empty address with type 6. Only an existing .pfvs file switches the
        // type to 7.
        int playAddrType = 6;
        // Down way 4 plays from "<id>.pfvs" in the download directory. If that file is missing,
        // the address stays empty.
        if (downloadObject.getDownWay() == 4) {
            final String PFVS = ".pfvs";
            File pfvsFile = new File(downloadObject.downloadFileDir, downloadObject.getId() + PFVS);
            if (pfvsFile.exists()) {
                playAddr = pfvsFile.getAbsolutePath();
                playAddrType = 7;
            }
        } else {
            playAddr = downloadObject.getPlayFile().getAbsolutePath();
        }
        int audioType = 0;
        // Audio type 1 needs both isDubi and showDubi; otherwise it stays 0.
        if (downloadObject.isDubi && downloadObject.showDubi) {
            audioType = 1;
        }

        String extend_info = null;
        if (downloadObject.supportStar) {
            // The star slice file is parsed as a JSON array and wrapped as {"svp": [...]}. If
            // parsing fails, extend_info stays null and only an error is logged.
            String starViewJson = FileUtils.file2String(new File(downloadObject.getStarSliceFilePath()), null);
            try {
                JSONObject obj = new JSONObject();
                JSONArray array = new JSONArray(starViewJson);
                obj.put("svp", array);
                extend_info = obj.toString();
            } catch (Exception e) {
                DebugLog.e("PLAY_SDK", TAG, "; starViewJson parse err:", starViewJson);
            }
        }
        // The builder copies every field of the incoming request, then overrides the address,
        // address type, audio type, title and extend info.
        playerData = new PlayData.Builder().copyFrom(playerData).playAddr(playAddr).playAddressType(playAddrType).audioType(audioType).title(downloadObject.text).extend_info(extend_info).build();
        DebugLog.i("PLAY_SDK", TAG, "; check download end, playerData = " + playerData);
        // The download record is updated through its key once the new request has been built.
        PlayerDownloadUtils.updateDownloadObject(downloadObject.DOWNLOAD_KEY);
        return playerData;
    }

    @Override
    public boolean hasDownloadFinished(String albumId, String tvId) {
        boolean result = false;

        // With a usable tvId, the module answers a Boolean for that episode. Otherwise, any
        // finished download object for the album counts as finished.
        if (!TextUtils.isEmpty(tvId) && !tvId.equals("0")) {
            result = checkTVHasDownloadFinish(albumId, tvId);
        } else {
            DownloadObject downloadObject = getFinishedDownloadObjectByAlbumid(albumId);
            if (downloadObject != null) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 根据albumid获取完整的下载对象： 包含视频文件路径等
     *
     * @param aid
     */
    private DownloadObject getFinishedDownloadObjectByAlbumid(String aid) {
        DownloadObject downloadObject = null;
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        DownloadExBean exbean = new DownloadExBean(812);
        exbean.sValue1 = aid;
        // Request 812 carries only the album id. Any result that is not a DownloadObject yields
        // null.
        Object obj = downloader.getDataFromModule(exbean);
        if (obj instanceof DownloadObject) {
            downloadObject = (DownloadObject) obj;
        }

        return downloadObject;
    }

    /**
     * 根据aid和tvid检查在下载列表中是否存在且已经下载完毕
     *
     * @param aid
     * @param tvid
     */
    private boolean checkTVHasDownloadFinish(String aid, String tvid) {
        boolean hasDownloaded = false;

        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        DownloadExBean exbean = new DownloadExBean(811);
        exbean.sValue1 = aid;
        exbean.sValue2 = tvid;
        // Request 811 carries the album and episode ids. A result that is null or not a Boolean
        // counts as not downloaded.
        Object obj = downloader.getDataFromModule(exbean);
        if (obj instanceof Boolean) {
            hasDownloaded = (Boolean) obj;
        }

        return hasDownloaded;
    }
}
