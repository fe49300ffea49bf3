/*
 * Wraps a network-diagnosis connector in one shared instance for the player. initNetDoctor creates
 * the connector and registers the inner NetListener, and initTaskInfo builds the TaskInfo that
 * describes the current playback. checkPlay, addBlockCount and netErrorDocCheckPlay then start a
 * diagnosis with that task. Every public action except reset does nothing unless the connector
 * loaded successfully. When a test result arrives, the listener stops the current rate type and
 * uploads the log, while reset stops diagnosis and clears the per-playback state.
 */
package org.velreren.android.coreplayer.bigcore;

import android.content.Context;

import com.norvabex.player.mctoplayer.PumaPlayer;
import com.netdoc.FileType;
import com.netdoc.NetDocConnector;
import com.netdoc.NetDocListenerInterface;
import com.netdoc.PlatformType;
import com.netdoc.TaskInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;

public class NetDoctorManager {
    public static final String TAG = "NetDoctorManager";
    private static final Object SYNCLOCK = new Object();
    private static NetDoctorManager _instance;
    /**
     * Stays false if the connector constructor threw, and gates every later connector call because
     * connector may then be null.
     */
    private boolean isloadSuccess = false;
    /**
     * Counts buffering events since the last reset; addBlockCount compares it for equality with
     * the server threshold.
     */
    private int isBlockCount = 0;//缓冲次数
    private NetDocConnector connector;
    private TaskInfo mTaskInfo;
    /**
     * An empty value means there is nothing to stop; setRateType keeps it equal to mTaskInfo.bid.
     */
    private String rateType = "";//诊断的码率类型

    private final NetListener listener = new NetListener();

    private NetDoctorManager() {

    }

    /**
     * The method is synchronized, so the null check and the creation run under one lock and at
     * most one instance is built.
     */
    public static synchronized NetDoctorManager getInstance() {
        if (_instance == null) {
            synchronized (SYNCLOCK) {
                if (_instance == null) {
                    _instance = new NetDoctorManager();
                }
            }
        }

        return _instance;
    }

    public void initNetDoctor(String netdoc_server, Context ctx) {
        DebugLog.v(TAG, "initNetDoctor method : ");
        // The connector is built only once; if construction failed it stays null, so the next call
        // tries again.
        if (connector == null) {
            try {
                connector = new NetDocConnector(netdoc_server);
                isloadSuccess = true;
                DebugLog.v(TAG, "initNetDoctor method : success");
            } catch (Exception e) {
                isloadSuccess = false;
                DebugLog.v(TAG, "initNetDoctor method : fail");
            }
        }

        // Runs on every call after a successful load, so a repeated init re-registers the same
        // connector and listener.
        if (isloadSuccess) {
            connector.initNetDoctor(QyContext.getIDFV(ctx), PlatformType.TYPE_ANDROID.ordinal(), "");
            connector.setListener(listener);
        }
    }

    /**
     * 注销函数
     */
    public void uninitNetDoctor() {
        // Leaves the connector and the load flag in place, so a later initNetDoctor reuses the
        // same connector.
        if (isloadSuccess) {
            DebugLog.v(TAG, "uninitNetDoctor method : ");
            connector.uninitNetDoctor();
        }
    }

    /**
     * 已废弃，始终返回空字符串
     *
     * @param cxt
     * @return
     */
    @Deprecated
    public String emud(Context cxt) {
        return "";
    }

    /**
     * 诊断方法
     *
     * @param fileType
     */
    public void checkPlay(FileType fileType) {
        // Requires a task from initTaskInfo; the enum ordinal of fileType is passed as the
        // file-type code.
        if (isloadSuccess && mTaskInfo != null) {
            DebugLog.v(TAG, "checkPlay method : ", mTaskInfo.toString());
            connector.checkPlay(fileType.ordinal(), mTaskInfo, null);
        }
    }

    /**
     * 停止当前码率类型的诊断
     */
    public void stopPlay() {
        if (isloadSuccess) {
            DebugLog.v(TAG, "stopPlay method : ", rateType);
            // Skips the call when no rate type is set, for example right after reset.
            if (!StringUtils.isEmpty(rateType)) {
                connector.stopPlay(rateType);
            }
        }
    }

    /**
     * 上传日志信息
     *
     * @param logInfo
     */
    public void sendLogInfo(String logInfo) {
        if (isloadSuccess) {
            DebugLog.v(TAG, "sendLogInfo method : ", logInfo);
            connector.sendLogInfo(logInfo);
        }
    }

    /**
     * 自动诊断累加卡顿次数 进入诊断方法
     *
     * @param fileType
     */
    public void addBlockCount(FileType fileType) {
        if (isloadSuccess) {
            DebugLog.v(TAG, "addBlockCount method : ");
            isBlockCount++;
            // Fires only when the count equals the server value exactly and that value is
            // positive. With mServerBlockCount 3, the third block starts a diagnosis, and the
            // fourth and later blocks do not until reset sets the count back to 0. A value of 0
            // disables this path.
            if (DLController.getInstance().getPlayCoreStatus().mServerBlockCount > 0 && isBlockCount == DLController.getInstance().getPlayCoreStatus().mServerBlockCount) {
                if(mTaskInfo != null){
                    checkPlay(fileType);
                }
            }
        }
    }

    /**
     * 播放错误码诊断
     *
     * @param fileType
     */
    public void netErrorDocCheckPlay(FileType fileType) {
        if (isloadSuccess) {
            DebugLog.v(TAG, "netErrorDocCheckPlay method : ");
            if(mTaskInfo != null){
                checkPlay(fileType);
            }
        }
    }

    /**
     * 更新码率类型
     *
     * @param bid2
     */
    public void setRateType(String bid2) {
        if (isloadSuccess) {
            DebugLog.v(TAG, "setRateType method : ", bid2);
            // The rate type is stored even when no task exists yet, so stopPlay can still stop it.
            rateType = bid2;
            if(mTaskInfo != null){
                mTaskInfo.bid = bid2;
            }
        }
    }

    /**
     * Replaces any earlier task with a new one built from the arguments and the device context; it
     * does nothing if the connector never loaded.
     */
    public void initTaskInfo(String tvid, String aid, String cid, String bid, int vipRess, int vipUser, String cookie, int timepoint, Context ctx, String strUserId, String k_from, int errorCode) {
        if (isloadSuccess) {
            DebugLog.v(TAG, "initTaskInfo method : ", tvid, " , ", cid, " , ", bid, " , ", vipRess, " , ", vipUser);

            String mPumaVersion = "";
            // Only JSONException is caught; a missing or malformed "puma_version" leaves the
            // version empty.
            try {
                String pumaStringVersion = PumaPlayer.GetMctoPlayerVersion();
                JSONObject jsonObject = new JSONObject(pumaStringVersion);
                if(jsonObject.has("puma_version")){
                    mPumaVersion = jsonObject.getString("puma_version");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mTaskInfo = new TaskInfo();
            mTaskInfo.tvid = tvid;
            mTaskInfo.aid = aid;
            mTaskInfo.cid = cid;
            mTaskInfo.bid = bid;

            // vid takes the same value as bid.
            mTaskInfo.vid = bid;
            mTaskInfo.vipRes = vipRess;
            mTaskInfo.vipUser = vipUser;
            mTaskInfo.cookie = cookie;

            mTaskInfo.timepoint = timepoint;
            mTaskInfo.deviceid = QyContext.getIMEI(ctx);
            mTaskInfo.uid = PlayerPassportUtils.getUserId();
            // A null user id becomes an empty string.
            if (mTaskInfo.uid == null) {
                mTaskInfo.uid = "";
            }

            mTaskInfo.sgti = strUserId;
            // The pad check wins first, then the package check, and otherwise the third id is
            // used.
            mTaskInfo.platformid = QYProperties.isClientPad() ? "2_21_212" : ApkInfoUtil.isQiyiPackage(ctx) ? "2_22_222" : "202_22_222";
            mTaskInfo.k_from = k_from;
            mTaskInfo.k_ver = QyContext.getClientVersion(ctx);
            mTaskInfo.k_ver_puma = mPumaVersion;
            mTaskInfo.qyid = QyContext.getQiyiId(ctx);

            mTaskInfo.app_errcode = errorCode;
            // Keeps rateType in step with the task's bid, so stopPlay targets the same rate type.
            setRateType(mTaskInfo.bid);
        }
    }

    /**
     * Calls stopPlay before clearing rateType; in the reverse order, stopPlay would see an empty
     * rate type and skip the stop.
     */
    public void reset() {
        DebugLog.v(TAG, "reset method");
        stopPlay();
        isBlockCount = 0;
        rateType = "";
        mTaskInfo = null;
    }

    /**
     * Receives the connector's callbacks. It is registered only after a successful load, so
     * connector is non-null inside it.
     */
    class NetListener implements NetDocListenerInterface {
        @Override
        public void onDownloadProgress(String detect_tag, int current, int count) {
            DebugLog.v(TAG, "onDownloadProgress", detect_tag, "---", current, "---", count);
        }

        @Override
        public void onTestResult(String detect_tag, String logInfo) {
            DebugLog.v(TAG, "onTestResult", detect_tag, "--", logInfo);
            // Stops the diagnosed rate type before uploading, which releases the finished test's
            // data on the connector.
            connector.stopPlay(rateType);//诊断结束后，释放无效数据
            sendLogInfo(logInfo);//将日志信息设置给底层http进行上传
        }

        @Override
        public void onTestState(String detect_tag, int detect_state) {
            DebugLog.v(TAG, "onTestState", detect_tag, "--", detect_state);
        }

        @Override
        public void onSendlogResult(int result) {
            if (DebugLog.isDebug()) {
                DebugLog.v(TAG, "onSendlogResult" + result);
            }
        }
    }
}
