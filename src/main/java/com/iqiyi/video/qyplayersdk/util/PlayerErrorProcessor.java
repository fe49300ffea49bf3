/*
 * Turns a player error into a described error and triggers side actions for some error kinds.
 * onErrorCallback sorts the error code through PlayErrorMessageMgr. For VRS or BOSS errors where
 * needReqBuyInfo holds, it stops playback and calls onTrySeeCompletion, then returns null. Net-doc
 * errors register task info built from the current play state and start a network check. Wo-flow
 * errors stop playback and set the flow network state. In every other case, getDesc writes a
 * localized description onto the error before it is returned. All player actions go through the
 * QYMediaPlayer given at construction.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.video.qyplayersdk.adapter.PassportAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayer;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.vplay.VPlayHelper;
import com.iqiyi.video.qyplayersdk.vplay.VPlayParam;
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;
import com.netdoc.FileType;

import org.teldetix.video.data.PlayErrorMessageMgr;
import org.teldetix.video.data.PlayerError;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.utils.PlayerResourcesTool;
import org.velreren.android.corejar.common.RateConstants;
import org.velreren.android.corejar.common.model.BitStream;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.bigcore.BigCoreModuleManager;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.bigcore.NetDoctorManager;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.StringUtils;

/**
 * 错误处理
 */

public class PlayerErrorProcessor {
    private QYMediaPlayer mQYMediaPlayer;
    /**
     * Ctype value that selects the HLS file type in checkNetDoc.
     */
    private static final int LIVE = 3;

    public PlayerErrorProcessor(QYMediaPlayer QYMediaPlayer) {
        this.mQYMediaPlayer = QYMediaPlayer;
    }

    /**
     * Returns null in two cases: there is no current player info, or the error is a VRS/BOSS error
     * for which needReqBuyInfo holds, after onVipLayerShow has run. Otherwise it returns the same
     * errorInfo object with its description replaced.
     */
    public PlayerError onErrorCallback(final PlayerError errorInfo) {

        PlayerInfo playerInfo = mQYMediaPlayer.getNullablePlayerInfo();
        if (playerInfo == null) {
            return null;
        }

        int errorCode = errorInfo.getErrorCode();
        int httpCode = errorInfo.getResponseCode();
        String formatParam = errorInfo.getServerCode();

        // The branches are exclusive. A VRS/BOSS code that does not need buy info skips the
        // net-doc and flow checks and goes straight to getDesc. Codes are matched as decimal
        // strings, so 4017 is checked as "4017".
        if (PlayErrorMessageMgr.getInstance().isVrsError(errorCode + "") || PlayErrorMessageMgr.getInstance().isBossError(errorCode + "")) {
            if (PlayErrorMessageMgr.getInstance().needReqBuyInfo(errorCode + "", formatParam)) {
                onVipLayerShow(playerInfo);
                return null;
            }
        } else if (PlayErrorMessageMgr.getInstance().needCheckNetDoc(errorCode)) {
            checkNetDoc(errorCode, playerInfo);
        } else if (PlayErrorMessageMgr.getInstance().isWoFlowError(errorCode)) {
            onWoFLowError();
        }

        String errMsg = getDesc(errorCode, httpCode, formatParam);
        errorInfo.setDesc(errMsg);

        return errorInfo;
    }

    private void onVipLayerShow(PlayerInfo playerInfo) {
        // Playback stops first, whether or not the checks below pass. If album or video info is
        // missing, nothing else happens and onTrySeeCompletion is never called.
        mQYMediaPlayer.stopPlayback(true);

        if (playerInfo != null && playerInfo.getAlbumInfo() != null && playerInfo.getVideoInfo() != null) {
            String albumId = playerInfo.getAlbumInfo().getId();
            String videoId = playerInfo.getVideoInfo().getId();
            // A cid of -1 first sends a vplay request with the album and tv ids, and
            // onTrySeeCompletion runs from its callback on success and failure alike. Any other
            // cid calls onTrySeeCompletion at once.
            if (playerInfo.getAlbumInfo().getCid() == -1) {
                VPlayHelper vPlayHelper = new VPlayHelper(1);
                final VPlayParam vplayParam = new VPlayParam.Builder()
                        .albumId(albumId)
                        .tvId(videoId)
                        .contentType("1,2,3")
                        .build();
                IPlayerRequestCallBack<VPlayResponse> vplayCallBack = new IPlayerRequestCallBack<VPlayResponse>() {
                    @Override
                    public void onSuccess(int what, VPlayResponse response) {
                        mQYMediaPlayer.onTrySeeCompletion();
                    }

                    @Override
                    public void onFail(int what, Object response) {
                        mQYMediaPlayer.onTrySeeCompletion();
                    }
                };
                vPlayHelper.requestVplay(vplayParam, vplayCallBack, true , new PassportAdapter());
            } else {
                mQYMediaPlayer.onTrySeeCompletion();
            }
        }
    }

    private void checkNetDoc(int errorCode, PlayerInfo playerInfo) {
        // Task info is set up before the check starts; the current position is cast to int for it.
        initNetDocTaskInfo((int) mQYMediaPlayer.getCurrentPosition(), errorCode, playerInfo);
        // HLS is chosen only on the simplified big core path and only for albums with ctype 3.
        // Every other case checks with F4V.
        if (DLController.getInstance().checkIsSimplifiedBigCore()) {
            //如果是直播，传入hls链接
            if (playerInfo.getAlbumInfo() != null && playerInfo.getAlbumInfo().getCtype() == LIVE) {
                NetDoctorManager.getInstance().netErrorDocCheckPlay(FileType.TYPE_HLS);
            } else {
                NetDoctorManager.getInstance().netErrorDocCheckPlay(FileType.TYPE_F4V);
            }
        } else {
            NetDoctorManager.getInstance().netErrorDocCheckPlay(FileType.TYPE_F4V);
        }
    }

    private void onWoFLowError() {
        mQYMediaPlayer.stopPlayback(true);
        BigCoreModuleManager.getInstance().setFlowNetworkState(true);
    }

    private void initNetDocTaskInfo(int position, int errorCode, PlayerInfo playerInfo) {
        // The bitstream defaults to BS_High and is replaced by the CONSTRUCTIONCORE_TO_BIGCORE
        // mapping of the current rate. With no bitrate info the rate is new PlayerRate(0), so the
        // mapping of 0 is used. A null rate or a rate of -1 keeps the default.
        int bs = BitStream.BS_High.getValue();
        PlayerAlbumInfo albumInfo = playerInfo.getAlbumInfo();
        PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
        PlayerStatistics playerStatistics = playerInfo.getStatistics();
        BitRateInfo bitRateInfo = mQYMediaPlayer.getNullableBitRateInfo();
        PlayerRate playerRate = (bitRateInfo == null)
                ? new PlayerRate(0)
                : bitRateInfo.getCurrentBitRate();
        if (playerRate != null && playerRate.getRate() != -1) {
            bs = RateConstants.CONSTRUCTIONCORE_TO_BIGCORE.get(playerRate.getRate());
        }

        int allpid = 0;
        if (albumInfo != null) {
            // allpid is 1 when the album's pc value is positive, otherwise 0, and it stays 0 when
            // there is no album.
            allpid = albumInfo.getPc() > 0 ? 1 : 0;
        }

        UserInfo userInfo = PlayerPassportUtils.getUserInfo();
        String sigt;
        if (playerInfo == null) {
            sigt = "";
        } else {
            sigt = (playerInfo.getExtraInfo() == null)
                    ? ""
                    : playerInfo.getExtraInfo().getSigt();
        }

        // initTaskInfo is called only when album, video and statistics are all present; otherwise
        // this method changes nothing. The VIP argument is 1 if any of the three membership checks
        // holds. The auth argument is an empty string when there is no user or no auth.
        if (albumInfo != null && videoInfo != null && playerStatistics != null) {
            NetDoctorManager.getInstance().initTaskInfo(videoInfo.getId(),
                    albumInfo.getId(),
                    albumInfo.getCid() + "",
                    bs + "",
                    allpid,
                    (PlayerPassportUtils.isVip() || PlayerPassportUtils.isTennisVip() || PlayerPassportUtils.isPlatinumVip()) ? 1 : 0,
                    (userInfo != null && userInfo.getAuth() != null) ? userInfo.getAuth() : "",
                    position,
                    PlayerGlobalStatus.playerGlobalContext,
                    sigt, playerStatistics.getFromType() + "", errorCode
            );

            if (DebugLog.isDebug()) {
                DebugLog.i("PLAY_SDK", " init sgti-----> netdoc：", sigt);
            }
        }
    }

    /**
     * Picks the message in a fixed order: codes 4017 and 3401, then server code A00301, then
     * VRS/BOSS table text, then code 800 split on HTTP 401, then cloud-control text, then generic
     * error_code1. For example, code 800 with HTTP 401 gives error_drm_not_exsits formatted with
     * 800 and 401. Because the order is fixed, 4017 gets error_code3 even if it is also a VRS
     * code.
     */
    private String getDesc(int qyErrorCode, int httpCode, String formatParam) {
        String result;
        if (4017 == qyErrorCode) {
            result = PlayerGlobalStatus.playerGlobalContext.getString(PlayerResourcesTool.getResourceIdForString("error_code3"));
        } else if (3401 == qyErrorCode) {
            result = PlayerGlobalStatus.playerGlobalContext.getString(PlayerResourcesTool.getResourceIdForString("error_code_wo_flow"));
        } else if ("A00301".equals(formatParam)) {
            result = PlayerGlobalStatus.playerGlobalContext.getString(PlayerResourcesTool.getResourceIdForString("error_code5"), qyErrorCode);
        } else if (PlayErrorMessageMgr.getInstance().isVrsError(qyErrorCode + "") || PlayErrorMessageMgr.getInstance().isBossError(qyErrorCode + "")) {
            // formatParam + "" turns a null server code into the text "null" before the lookup.
            String strMsg = PlayErrorMessageMgr.getInstance().getMessageByCode(qyErrorCode + "", formatParam + "");
            if (!StringUtils.isEmpty(strMsg)) {
                result = strMsg;
            } else {
                // An empty table message falls back to error_code1 formatted with the numeric
                // code.
                result = PlayerGlobalStatus.playerGlobalContext.getString(PlayerResourcesTool.getResourceIdForString("error_code1"), qyErrorCode);
            }
        } else if (800 == qyErrorCode) {
            if (401 == httpCode) {
                result = PlayerGlobalStatus.playerGlobalContext.getString(PlayerResourcesTool.getResourceIdForString("error_drm_not_exsits"), qyErrorCode, httpCode);
            } else {
                result = PlayerGlobalStatus.playerGlobalContext.getString(PlayerResourcesTool.getResourceIdForString("error_drm_error"), qyErrorCode, httpCode);
            }
        } else {
            String errMsg = null;
            // Non-empty cloud-control text is used directly. Otherwise error_code1 gets the code
            // alone, or "code,serverCode" when a server code exists; for example, 5000 with server
            // code Q1 gives "5000,Q1".
            if (PlayErrorMessageMgr.getInstance().isCloudControlError(qyErrorCode + "")) {
                errMsg = PlayErrorMessageMgr.getInstance().getCloudControlErrMsg(qyErrorCode + "");
            }
            if (TextUtils.isEmpty(errMsg)) {
                if (!TextUtils.isEmpty(formatParam)) {
                    result = PlayerGlobalStatus.playerGlobalContext.getString(PlayerResourcesTool.getResourceIdForString("error_code1"), qyErrorCode + "," + formatParam);
                } else {
                    result = PlayerGlobalStatus.playerGlobalContext.getString(PlayerResourcesTool.getResourceIdForString("error_code1"), qyErrorCode);
                }
            } else {
                result = errMsg;
            }
        }

        return result;
    }

}
