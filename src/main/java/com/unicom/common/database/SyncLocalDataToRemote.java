/*
 * Collects user behaviour rows kept locally and not yet uploaded (play records, general actions
 * and login actions) and turns them into one list of UserActionRecord entries. It posts that list
 * as JSON to one of two endpoints, chosen by app type, and then marks the database rows according
 * to the server status. syncDataToRemote is the batching path. It queries the three DB handlers,
 * decides whether enough rows are waiting, fills the shared actionRecords list through
 * buildActionRecords, and after the response hands that same list to updateNotCommittedData. The
 * two submitDataToRemote overloads send records supplied by the caller straight away, with no
 * database access and no batching check.
 */
package com.unicom.common.database;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.model.db.UserActionRecord;
import com.unicom.common.model.db.UserLoginActionRecord;
import com.unicom.common.model.network.AppActionData;
import com.unicom.common.model.network.UserActionUploadData;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.network.callback.UserActionUploadCallback;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.LogUtils;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SyncLocalDataToRemote {

    /**
     * Table tags written into each entry's tableName by buildActionRecords, one per source table,
     * so a mixed batch still shows which table each row came from.
     */
    public static final String TABLE_PLAY_RECORD = "PlayVideoRecord";
    public static final String TABLE_USER_ACTION = "Action";
    public static final String TABLE_LOGIN_ACTION = "LoginAction";

    /**
     * Created lazily on the first syncDataToRemote call. updateNotCommittedData uses these
     * handlers without a null check, so it must only run after a sync has created them.
     */
    private UserActionDBHandler userActionDBHandler;
    private PlayVideoRecordDBHandler playVideoRecordDBHandler;
    private UserLoginActionDBHandler userLoginActionDBHandler;

    private final String tag = SyncLocalDataToRemote.class.getSimpleName();

    /**
     * Holds the batch last built by buildActionRecords and lives across the asynchronous upload.
     * The response callback reads it to mark rows, so a new sync call that rebuilds it before the
     * response arrives changes which rows get marked.
     */
    ArrayList<UserActionRecord> actionRecords = new ArrayList<>();

    private HttpUtils httpUtils;
    private Context context;

    private OnFinishListener onFinishListener;

    public SyncLocalDataToRemote(HttpUtils httpUtils,Context context){
        this.httpUtils = httpUtils;
        this.context = context;
    }

    /**
     * 6*3600*1000 = 21,600,000, which is six hours when read as milliseconds.
     */
    public final static long   INTERVAL_ERROR = 6*3600*1000;

    /**
     * isErrSync lets a batch below the threshold still be sent when at least one row waits.
     * isOnTime picks updateAllNotCommitData (true) or asyncUpdateAllNotCommitData (false) after
     * the response. The listener is called when there is nothing to send, when the built batch is
     * empty, when the post call throws, and from the callback's onAfter. Exceptions from the
     * database queries reach the caller before any listener call.
     */
    public void syncDataToRemote(final boolean isErrSync, final OnFinishListener listener, boolean isOnTime) throws Exception{
        if(playVideoRecordDBHandler == null)
            playVideoRecordDBHandler = new PlayVideoRecordDBHandler();
        if(userActionDBHandler == null)
            userActionDBHandler = new UserActionDBHandler();
        if(userLoginActionDBHandler == null)
            userLoginActionDBHandler = new UserLoginActionDBHandler();
        // Each list may be null or empty; the isListNotEmpty checks below treat both cases as no
        // rows.
        List<PlayVideoRecord> playRecords  = playVideoRecordDBHandler.queryAllNotCommitData();
        List<UserActionRecord> actionRecordList  = userActionDBHandler.queryAllNotCommitData();
        List<UserLoginActionRecord> loginRecordList  = userLoginActionDBHandler.queryAllNotCommitData();
        // count is the total of all three lists, so it is the number of rows waiting for upload.
        int count = 0;
        if(Util.isListNotEmpty(playRecords)){
            if(WOLog.DEBUG) WOLog.e(tag,"上报行为：播放记录"+playRecords.size()+"条");
            count = count + playRecords.size();
        }
        if(Util.isListNotEmpty(actionRecordList)){
            if(WOLog.DEBUG) WOLog.e(tag,"上报行为：其他行为"+actionRecordList.size()+"条");
            count = count + actionRecordList.size();
        }
        if(Util.isListNotEmpty(loginRecordList)){
            if(WOLog.DEBUG)WOLog.e(tag,"上报行为：登录行为"+loginRecordList.size()+"条");
            count = count + loginRecordList.size();
        }
        // Example: 11 waiting rows sync at once. 3 rows sync only if the last upload is over 12
        // hours old or isErrSync is true. 0 rows always end here with onFinish, even when
        // isErrSync is true.
        if(isSyncRequired(count)){
            buildActionRecords(playRecords,actionRecordList,loginRecordList);
        } else if (isErrSync && count > 0) {
            buildActionRecords(playRecords,actionRecordList,loginRecordList);
        } else {
            if(listener != null)
                listener.onFinish();
            return;
        }
        // isCommit and lastCommitTime are local bookkeeping copied into each entry, and any field
        // whose name contains either string is left out of the uploaded JSON. The single |
        // evaluates both name checks but gives the same result as || here.
        ExclusionStrategy strategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getName().contains("isCommit")
                        |f.getName().contains("lastCommitTime");
            }
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.setExclusionStrategies(strategy).create();
        // The batch can be empty even when count was positive, because buildActionRecords drops
        // play rows with no mapped video type and login rows without a phone number. In that case
        // nothing is posted and the listener is told at once.
        if(actionRecords.size() == 0){
            if(listener != null)
                listener.onFinish();
        }else {
            String str = gson.toJson(actionRecords);
            WOLog.e(tag, "上报行为："+ str);
            // The exact JSON that is about to be sent is also kept through LogUtils.
            LogUtils.getInstance().saveActionLog(str);
            try {
                String url;
                String[] params;
                String[] values;
                // App type "0004" selects the first endpoint, which also takes the current user's
                // uid as a second form field. Every other app type posts only the userActions
                // JSON. params and values are parallel arrays paired by index.
                if("0004".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())){
                    url = "https://home-api.example/nethome/1.0.0/common/sendUserAction";
                    params = new String[]{"userActions", "uid"};
                    values = new String[]{str, VideoSdkConfig.getInstance().getUser().getUid()};
                }else {
                    url = "https://video-api.example/video/1.2.0/sendUserAction";
                    params = new String[]{"userActions"};
                    values = new String[]{str};
                }
                httpUtils.post(url,params,values,new UserActionUploadCallback() {
                    // Completion is reported to the listener here, so onResponse and onError never
                    // call it themselves.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if(listener != null)
                            listener.onFinish();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport error is only logged. updateNotCommittedData is not called,
                        // so the rows keep their current state.
                        CrashHandler.getInstance().saveCatchLog("sycn",e);
                    }

                    @Override
                    public void onResponse(UserActionUploadData response, int id) {

                        // Only status "0" counts as success: the last upload time read by
                        // isSyncRequired is reset and the rows are marked with isCommitFail false.
                        // A null response or any other status marks them with isCommitFail true
                        // and leaves the upload time unchanged.
                        if(response != null&&"0".equals(response.getStatus())){
                            if(Util.isListNotEmpty(actionRecords)){
                                VideoSdkConfig.getInstance().getAppInfo().setLastUploadTime(TimeUtils.currentTimeMillis());
                                updateNotCommittedData(false,isOnTime);
                            }
                        } else {
                            updateNotCommittedData(true,isOnTime);
                        }
                    }
                });
            }catch (Exception e){
                // If the post call itself throws, the failure is logged and the listener is
                // notified here, so the caller still learns that the sync ended.
                CrashHandler.getInstance().saveCatchLog(tag,e);
                if(listener != null)
                    listener.onFinish();
            }
        }
    }

    /**
     * Passes the whole mixed batch to each of the three handlers. isOnTime chooses between
     * updateAllNotCommitData and asyncUpdateAllNotCommitData, and isCommitFail is true when the
     * server did not return status "0".
     */
    private void updateNotCommittedData(boolean isCommitFail,boolean isOnTime){

        if (isOnTime) {
            userActionDBHandler.updateAllNotCommitData(actionRecords, isCommitFail);
            playVideoRecordDBHandler.updateAllNotCommitData(actionRecords, isCommitFail);
            userLoginActionDBHandler.updateAllNotCommitData(actionRecords, isCommitFail);
        }else {
            userActionDBHandler.asyncUpdateAllNotCommitData(actionRecords, isCommitFail);
            playVideoRecordDBHandler.asyncUpdateAllNotCommitData(actionRecords, isCommitFail);
            userLoginActionDBHandler.asyncUpdateAllNotCommitData(actionRecords, isCommitFail);
        }
    }
    // Maps stored video type codes to the upload video type (0 when unmapped)
    private void buildActionRecords(List<PlayVideoRecord> playRecords,List<UserActionRecord> actionRecordList,List<UserLoginActionRecord> loginRecordList){
        // Clears the previous batch so its entries are not sent again. The method then appends
        // general actions, then play records, then login actions, in that order.
        if(Util.isListNotEmpty(actionRecords)){
            actionRecords.clear();
        }
        if(Util.isListNotEmpty(actionRecordList)){
            for (int i = 0; i < actionRecordList.size(); i++) {
                UserActionRecord record = new UserActionRecord();
                record.setTableName(TABLE_USER_ACTION);
                try {
                    //视频类型
                    int videoType;
                    // The stored value is turned into text with +"" so the same string cases apply
                    // whatever its type, and a stored 5 is sent as 2. Unlike play records, these
                    // entries are kept even when the result is 0.
                    switch (actionRecordList.get(i).getVideoType() + "") {
                        case "1":
                            videoType = 1;
                            break;
                        case "5":
                            videoType = 2;
                            break;
                        case "2":
                            videoType = 3;
                            break;
                        case "3":
                        case "4":
                            videoType = 4;
                            break;
                        case "6":
                            videoType = 5;
                            break;
                        default:
                            videoType = 0;
                            break;
                    }
                    record.setVideoType(videoType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                record.setId(actionRecordList.get(i).getId());
                record.setColumnId(actionRecordList.get(i).getColumnId());
                record.setActionTime(actionRecordList.get(i).getActionTime());
                record.setImportant(actionRecordList.get(i).getImportant());
                // isCommit and lastCommitTime are copied, but syncDataToRemote's exclusion
                // strategy drops them from the JSON.
                record.setIsCommit(actionRecordList.get(i).getIsCommit());
                record.setLastCommitTime(actionRecordList.get(i).getLastCommitTime());
                record.setMobile(actionRecordList.get(i).getMobile());
                record.setOperateId(actionRecordList.get(i).getOperateId());
                record.setOperateValue(actionRecordList.get(i).getOperateValue());
                record.setVersion(actionRecordList.get(i).getVersion());
                record.setVideoId(actionRecordList.get(i).getVideoId());
                actionRecords.add(record);
            }
        }
        if(Util.isListNotEmpty(playRecords)){
            for (int i = 0; i < playRecords.size(); i++) {
                UserActionRecord record = new UserActionRecord();
                record.setTableName(TABLE_PLAY_RECORD);
                record.setId(playRecords.get(i).getId());
                // Empty columnId or cid values are not copied, so the entry keeps its own defaults
                // for those fields.
                if(!TextUtils.isEmpty(playRecords.get(i).getColumnId()))
                    record.setColumnId(playRecords.get(i).getColumnId());
                if(!TextUtils.isEmpty(playRecords.get(i).getCid()))
                    record.setVideoId(playRecords.get(i).getCid());
                // A play entry takes the current user's uid as its mobile value rather than a
                // value stored with the row. It also gets the fixed operateId 200 and important 0.
                record.setMobile(VideoSdkConfig.getInstance().getUser().getUid());
                record.setActionTime(playRecords.get(i).getActionTime());
                record.setVersion(playRecords.get(i).getVersion());
                record.setImportant(0);
                record.setOperateId(200);
                // operateValue is "playedSeconds,videoSeconds,orderId". Each millisecond value is
                // divided by 1000 with truncation, and a value of zero or less becomes 0. Example:
                // duration 65,500 and videoDuration 1,800,000 with order id A give "65,1800,A".
                long durationTime = 0,videoDuration =0;
                if(playRecords.get(i).getDuration()>0)
                    durationTime = playRecords.get(i).getDuration()/1000;
                if(playRecords.get(i).getVideoDuration()>0)
                    videoDuration = playRecords.get(i).getVideoDuration()/1000;
                record.setOperateValue(durationTime+","+videoDuration+","+playRecords.get(i).getOrderId());
                int videoType = 0;
                // The empty check keeps a null type out of the string switch, which would throw on
                // null; such rows keep type 0.
                if (!TextUtils.isEmpty(playRecords.get(i).getVideoType())) {
                    switch (playRecords.get(i).getVideoType()) {
                        case "1":
                            videoType = 1;
                            break;
                        case "5":
                            videoType = 2;
                            break;
                        case "2":
                            videoType = 3;
                            break;
                        case "3":
                        case "4":
                            videoType = 4;
                            break;
                        case "6":
                            videoType = 5;
                            break;
                        default:
                            break;
                    }
                }
                record.setVideoType(videoType);
                // Play rows whose type stays 0 are not added. They are therefore not uploaded by
                // this path and are not in the batch handed to updateNotCommittedData.
                if (record.getVideoType()!=0) {
                    actionRecords.add(record);
                }
            }
        }
        // Plain Gson, without the exclusion strategy, used only to serialize each login row's
        // AppActionData into operateValue.
        Gson gson = new Gson();
        if(Util.isListNotEmpty(loginRecordList)){
            for (int i = 0; i < loginRecordList.size(); i++) {
                // Login rows without a phone number are skipped, because the entry's mobile value
                // comes from it.
                if(!TextUtils.isEmpty(loginRecordList.get(i).getPhoneNumber())){
                    UserActionRecord record = new UserActionRecord();
                    record.setTableName(TABLE_LOGIN_ACTION);
                    record.setId(loginRecordList.get(i).getId());
                    record.setMobile(loginRecordList.get(i).getPhoneNumber());
                    record.setActionTime(loginRecordList.get(i).getActionTime());
                    record.setVersion(loginRecordList.get(i).getVersionName());
                    record.setImportant(0);
                    // dataType is both the uploaded operateId and the choice of which
                    // AppActionData fields are filled. Types 100 to 104 each fill a different
                    // subset, and any other value serializes an AppActionData with none of these
                    // fields set.
                    record.setOperateId(loginRecordList.get(i).getDataType());
                    AppActionData data = new AppActionData();
                    switch (loginRecordList.get(i).getDataType()){
                        case 100:
                            data.setUserId(loginRecordList.get(i).getUserId());
                            data.setChannelType(loginRecordList.get(i).getChannelType());
                            data.setUserType(loginRecordList.get(i).getUserType());
                            data.setNetType(loginRecordList.get(i).getNetType());
                            data.setTerminalId(loginRecordList.get(i).getTerminalId());
                            data.setTerminalType(loginRecordList.get(i).getTerminalType());
                            data.setOperationos(loginRecordList.get(i).getOperationos());
                            break;
                        case 101:
                            data.setUserId(loginRecordList.get(i).getUserId());
                            data.setChannelType(loginRecordList.get(i).getChannelType());
                            data.setTerminalId(loginRecordList.get(i).getTerminalId());
                            break;
                        case 102:
                            data.setUserId(loginRecordList.get(i).getUserId());
                            data.setChannelType(loginRecordList.get(i).getChannelType());
                            data.setInstallType(loginRecordList.get(i).getInstallType());
                            data.setTerminalId(loginRecordList.get(i).getTerminalId());
                            data.setTerminalType(loginRecordList.get(i).getTerminalType());
                            data.setOperationos(loginRecordList.get(i).getOperationos());
                            break;
                        case 103:
                            data.setUserId(loginRecordList.get(i).getUserId());
                            data.setChannelType(loginRecordList.get(i).getChannelType());
                            data.setTerminalId(loginRecordList.get(i).getTerminalId());
                            data.setTerminalType(loginRecordList.get(i).getTerminalType());
                            data.setOperationos(loginRecordList.get(i).getOperationos());
                            break;
                        case 104:
                            data.setUserId(loginRecordList.get(i).getUserId());
                            data.setChannelType(loginRecordList.get(i).getChannelType());
                            data.setTerminalId(loginRecordList.get(i).getTerminalId());
                            data.setTimeLength(loginRecordList.get(i).getTimeLength());
                            data.setStartTime(loginRecordList.get(i).getStartTime());
                            data.setEndTime(loginRecordList.get(i).getEndTime());
                            if(WOLog.DEBUG){
                                WOLog.e(tag,"startTime:"+data.getStartTime());
                                WOLog.e(tag,"endTime:"+data.getEndTime());
                                WOLog.e(tag,"timeLength:"+data.getTimeLength());
                            }
                            break;
                        default:
                            break;
                    }
                    // operateValue holds AppActionData as a JSON string, so the upload carries
                    // JSON nested as text inside the outer array.
                    record.setOperateValue(gson.toJson(data));
                    actionRecords.add(record);
                }
            }
        }
    }

    // Sync when more than 10 records wait, or when any wait and the last upload is over 12 hours old
    private boolean isSyncRequired(int syncSize) {
        // Because of Math.abs, a last upload time more than 12 hours ahead of now also triggers a
        // sync. Example: 3 waiting rows with a gap of 50,000,000 ms give 50,000 s, which is more
        // than 43,200, so the result is true; with 11 rows the time is not checked.
        return syncSize > 10 || (syncSize > 0 && Math.abs(TimeUtils.currentTimeMillis() - VideoSdkConfig.getInstance().getAppInfo().getLastUploadTime()) / 1000 > 43200L);
    }

    /**
     * Sends the given records at once, with no count threshold and no database marking. It uses
     * plain Gson, so fields that syncDataToRemote's exclusion strategy skips are serialized here.
     * The response is only logged and no listener is notified.
     */
    public void submitDataToRemote(List<UserActionRecord> list){
        Gson gson = new Gson();
        String str = gson.toJson(list);
        WOLog.e(tag, "submitData:"+ str);
        try {
            String url;
            String[] params;
            String[] values;
            if("0004".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())){
                url = "https://home-api.example/nethome/1.0.0/common/sendUserAction";
                params = new String[]{"userActions", "uid"};
                values = new String[]{str, VideoSdkConfig.getInstance().getUser().getUid()};
            }else {
                url = "https://video-api.example/video/1.2.0/sendUserAction";
                params = new String[]{"userActions"};
                values = new String[]{str};
            }
            httpUtils.post(url, params, values, new UserActionUploadCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    CrashHandler.getInstance().saveCatchLog(tag,e);
                }

                @Override
                public void onResponse(UserActionUploadData response, int id) {
                    if(response != null){
                        WOLog.e(tag,"status:"+response.getStatus()+", message:"+response.getMessage());
                    }
                }
            });
        }catch (Exception e){
            CrashHandler.getInstance().saveCatchLog(tag,e);
        }
    }

    /**
     * Wraps the single record in a one-element list so the server gets the same JSON array shape
     * as from the list overload. Endpoint choice, error logging and response handling match that
     * overload.
     */
    public void submitDataToRemote(UserActionRecord record){
        List<UserActionRecord> list = new ArrayList<>();
        list.add(record);
        Gson gson = new Gson();
        String str = gson.toJson(list);
        WOLog.e(tag, "submitData:"+ str);
        try {
            String url;
            String[] params;
            String[] values;
            if("0004".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())){
                url = "https://home-api.example/nethome/1.0.0/common/sendUserAction";
                params = new String[]{"userActions", "uid"};
                values = new String[]{str, VideoSdkConfig.getInstance().getUser().getUid()};
            }else {
                url = "https://video-api.example/video/1.2.0/sendUserAction";
                params = new String[]{"userActions"};
                values = new String[]{str};
            }
            httpUtils.post(url, params, values, new UserActionUploadCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    CrashHandler.getInstance().saveCatchLog(tag,e);
                }

                @Override
                public void onResponse(UserActionUploadData response, int id) {
                    if(response != null){
                        WOLog.e(tag,"status:"+response.getStatus()+", message:"+response.getMessage());
                    }
                }
            });
        }catch (Exception e){
            CrashHandler.getInstance().saveCatchLog(tag,e);
        }
    }
    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * Callback with no arguments, called when a syncDataToRemote run ends, whether or not anything
     * was sent or accepted.
     */
    public interface OnFinishListener{
        void onFinish();
    }

}
