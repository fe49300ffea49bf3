/*
 * Keeps one day's live-program list available, first as a downloaded file and then as database
 * rows, loads a channel's cached programs for a day, and registers program subscriptions with the
 * server. The constructor routes the database handler's async results to the view: inserts end in
 * asynInsertDatasSuccess and cache queries end in loadCacheDataSuccess. Download and cache loading
 * both first set the shared programDate from a day offset. That date then picks the file name, the
 * query and the insert date. The authentication API flag picks 1 or 0 for every database call and
 * picks the download path.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live.program.item;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.base.inter.OnAsynTaskCallback;
import com.unicom.common.database.DBHelper;
import com.unicom.common.database.LiveChannelProgramDbHandler;
import com.unicom.common.database.VideoDBHandler;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.SubscribedVideo;
import com.unicom.common.model.network.BaseBean;
import com.unicom.common.model.network.LiveChannelProgramInfo;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.network.callback.DefaultCallback;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.PermissionsManage;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.greendao.gen.SubscribedVideoDao;
import com.unicom.woshipin.tvguo.base.BasePresenter;
import com.unicom.wotv.custom.http.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class ItemPresenter extends BasePresenter<ItemContract.View> implements ItemContract.Presenter {
    private static final String TAG = ItemPresenter.class.getSimpleName();

    public VideoDBHandler videoDBHandler = new VideoDBHandler();
    private LiveChannelProgramDbHandler programDbHandler = new LiveChannelProgramDbHandler();

    /**
     * Set by updateProgramDate and read again inside the download callback, so a later call on
     * this presenter that changes it before the download ends also changes the date used for the
     * insert.
     */
    private String programDate;


    public HttpUtils httpUtils;

    /**
     * Built lazily on the first download, using the application context.
     */
    PermissionsManage permissionsManage;
    public ItemPresenter() {
        // Registered once per presenter, so every async insert or cache query this handler runs
        // reports here; the null checks cover a view that is not attached when the result arrives.
        programDbHandler.setonAsynTaskCallback(new OnAsynTaskCallback() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.asynInsertDatasSuccess();
                }
            }
        });
        programDbHandler.setOnAsynDBTaskCallbackHasPrograms(new LiveChannelProgramDbHandler.OnAsynDBTaskCallbackHasPrograms() {
            @Override
            public void onSuccess(List<LiveChannelProgram> programs) {
                if (mView != null) {
                    mView.loadCacheDataSuccess(programs);
                }
            }
        });
        httpUtils = new HttpUtils(TAG);
    }

    /**
     * 当全局节目单文件不存在时从服务器获取全局节目单文件
     */
    @Override
    public void downloadProgramListAndInsertToDB(String liveChannelId, int day) {
        if(permissionsManage == null)
            permissionsManage = new PermissionsManage(VideoSdkConfig.getInstance().getApplicationContext());
        // Without storage permission nothing is downloaded, but the step is still reported as
        // finished so the view can move on.
        if(!permissionsManage.hasStoragePermissions()){
            if(mView != null){
                mView.downloadProgramListAndInsertToDBSuccess();
            }
            return;
        }
        // Must run before the query and the file name below, since both read programDate.
        updateProgramDate(day);
        final List<LiveChannelProgram> live_list = programDbHandler.queryProgramListByFileTime(VideoSdkConfig.getInstance().getAuthentication().isUserNewAPI() ? 1 : 0, programDate);

        // The name is the date followed by "program.txt", and on disk it is prefixed with the
        // app's update key; the URL uses the name without that prefix.
        final String fileName = programDate + "program.txt";
        File programFile = new File(StorageManageUtils.getFileFolder("file"), VideoSdkConfig.getInstance().getAppInfo().getUpdateProgramKey() + fileName);
        // A download happens when either the file or the rows for this date are missing; only when
        // both exist does the view get downloadProgramListAndInsertToDBSuccess straight away.
        if (!programFile.exists() || !Util.isListNotEmpty(live_list)) {
            String urlTemp = "";
            if(VideoSdkConfig.getInstance().getAuthentication().isUserNewAPI()){
                urlTemp = common.utils.URLEnviroment.webServicesOr("http://video-news.example:8090") + "/service/v6program/" + fileName;
            }else{
                urlTemp = common.utils.URLEnviroment.webServicesOr("http://video-news.example:8090") + "/service/program/" + fileName;
            }
            final String url = urlTemp;
            // Writes to the same path checked above, so an existing file for the date is replaced.
            httpUtils.downloadFile(url, new FileCallBack(StorageManageUtils.getFileFolder("file"), VideoSdkConfig.getInstance().getAppInfo().getUpdateProgramKey() + fileName) {
                @Override
                public void inProgress(float progress, long total, int id) {

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Deletes any partial file, so the existence check on a later call does not
                    // treat it as a complete list.
                    File file = new File(StorageManageUtils.getFileFolder("file"), VideoSdkConfig.getInstance().getAppInfo().getUpdateProgramKey() + fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    CrashHandler.getInstance().saveCatchLog(TAG, e);

                    // A failed download ends with the insert-done callback, not the
                    // download-success one, so the view still leaves its waiting state.
                    if (mView != null) {
                        mView.asynInsertDatasSuccess();
                    }
                }

                @Override
                public void onResponse(File response, int id) {
                    // A null or missing response file gives the view no callback at all.
                    if (response != null && response.exists()) {
                        BufferedReader br = null;
                        try {
                            FileInputStream fis = new FileInputStream(response);
                            br = new BufferedReader(new InputStreamReader(fis));
                            StringBuffer sb = new StringBuffer();
                            String line = null;
                            // Lines are joined without separators, which suits a JSON document but
                            // would merge words split across lines.
                            while ((line = br.readLine()) != null) {
                                sb.append(line);
                            }
                            // On an empty file the view receives no callback.
                            if (!TextUtils.isEmpty(sb.toString())) {
                                ArrayList<LiveChannelProgramInfo> list = new ArrayList<LiveChannelProgramInfo>();

                                Type type = new TypeToken<ArrayList<LiveChannelProgramInfo>>() {
                                }.getType();
                                // Parses the whole file as a JSON array of program entries.
                                list = new Gson().fromJson(sb.toString(), type);
                                if (Util.isListNotEmpty(list)) {
                                    // The insert is async. It finishes through the constructor's
                                    // callback as asynInsertDatasSuccess, and it uses programDate
                                    // as it is when the response arrives.
                                    programDbHandler.asynInsertData(VideoSdkConfig.getInstance().getAuthentication().isUserNewAPI() ? 1 : 0, list, programDate);
                                } else {
                                    if (mView != null) {
                                        mView.asynInsertDatasSuccess();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            CrashHandler.getInstance().saveCatchLog(TAG, e);
                            if (mView != null) {
                                mView.asynInsertDatasSuccess();
                            }
                        } finally {
                            // Closing the reader also closes the wrapped file stream.
                            if (br != null) {
                                try {
                                    br.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
            });
        } else {
            if (mView != null) {
                mView.downloadProgramListAndInsertToDBSuccess();
            }
        }
    }

    /**
     * 加载缓存数据
     */
    @Override
    public void loadCacheData(String liveChannelId, int day) {
        updateProgramDate(day);
        // With an empty channel id or date, no query runs and the view gets no callback.
        if (!TextUtils.isEmpty(liveChannelId) && !TextUtils.isEmpty(programDate)) {
            try {
                // Runs off the calling thread. Rows come back through loadCacheDataSuccess.
                programDbHandler.queryProgramListByContentAndTimeInThread(VideoSdkConfig.getInstance().getAuthentication().isUserNewAPI() ? 1 : 0, programDate, liveChannelId);
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(TAG, e);
            }
        }
    }


    private void updateProgramDate(int day) {
        // Offsets the current date by day (0 for today) to give the date string used for files and
        // queries.
        programDate = TimeUtils.getDataToDay(TimeUtils.currentDate(), day);
    }

    @Override
    public void subscribeVideo(String cid, String time, String programId, String programName) {
        // Keys and values are matched by index, so both arrays must keep the same order.
        String[] paramKeys = new String[]{"cid", "time", "programId", "programName"};
        String[] paramValues = new String[]{cid, time, programId, programName};

        try {
            String urlTemp = "http://video-news.example:8090/wovideo/3.0.0/record/orderVideo";
            httpUtils.post(urlTemp, paramKeys, paramValues, new DefaultCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    CrashHandler.getInstance().saveCatchLog(TAG, e);
                }

                @Override
                public void onResponse(BaseBean baseBean, int id) {
                    // Only status "0" counts as success. Other statuses, a null body and network
                    // errors all end without a view callback.
                    if (baseBean != null && "0".equals(baseBean.getStatus())) {
                        // The local record is keyed by the program id passed in, not by the
                        // channel id.
                        saveSubscribedVideo(programId);
                        if (mView != null) {
                            mView.subscribeVideoSuccess();
                        }
                    }
                }
            });
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
        }
    }

    /**
     * Inserts or updates the one local subscription row whose cid matches, stamping it with the
     * current time.
     */
    private void saveSubscribedVideo(String cid) {
        SubscribedVideo subscribedVideo = new SubscribedVideo();
        subscribedVideo.setCid(cid);
        subscribedVideo.setActionTime(TimeUtils.currentTimeMillis());
        try {
            SubscribedVideoDao subscribedVideoDao = DBHelper.getInstance().getDaoSession().getSubscribedVideoDao();
            // If more than one row matches, unique() throws, which lands in the catch below and
            // saves nothing.
            SubscribedVideo subscribedVideoTemp = subscribedVideoDao.queryBuilder().where(SubscribedVideoDao.Properties.Cid.eq(cid)).build().unique();
            if (subscribedVideoTemp == null) {
                subscribedVideoDao.insert(subscribedVideo);
            } else {
                // Reuses the existing row's id so the update replaces that row and refreshes its
                // action time instead of adding a duplicate.
                subscribedVideo.setId(subscribedVideoTemp.getId());
                subscribedVideoDao.update(subscribedVideo);
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(TAG, e);
        }
    }
}
