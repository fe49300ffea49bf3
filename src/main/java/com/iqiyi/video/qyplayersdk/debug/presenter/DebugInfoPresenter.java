/*
 * Drives the player's three debug overlays: a standing core-info text, an entry icon, and a
 * details panel opened from that icon. Each view is created lazily on its first show, attached to
 * the parent passed in, and reused until release() drops it. Core info and the details text are
 * built as plain key/value strings from the IDebugInfoInvoker and from direct queries to
 * PumaPlayer and Cupid. showCoreDebugInfo and showSdkDebugEntry post their view work to the main
 * thread through the IScheduledAsyncTask, while showSdkDebugInfos must already run on the UI
 * thread, as it does when the entry icon is clicked.
 */
package com.iqiyi.video.qyplayersdk.debug.presenter;

import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.debug.IDebugInfoContracts;
import com.iqiyi.video.qyplayersdk.debug.IDebugInfoInvoker;
import com.iqiyi.video.qyplayersdk.debug.IDebugInfoStatistics;
import com.iqiyi.video.qyplayersdk.debug.view.CoreDebugInfoView;
import com.iqiyi.video.qyplayersdk.debug.view.DebugInfoEntryView;
import com.iqiyi.video.qyplayersdk.debug.view.DebugInfosListView;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.norvabex.cupid.Cupid;
import com.norvabex.player.mctoplayer.PumaPlayer;

import org.teldetix.video.mode.PlayerRate;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

/**
 * Debug信息功能-控制器
 */
public class DebugInfoPresenter implements IDebugInfoContracts.IPresenter {
    private static final String TAG = "DebugInfoPresenter";

    /**
     * Separators for the core debug text, where each line is key, TAB, value, NEW_LINE, e.g.
     * core_type\t\t\t\tBigCore\n.
     */
    public static final char NEW_LINE = '\n';
    public static final String TAB = "\t\t\t\t";


    /**
     * 当前显示播放核心Debug Info的View（常驻显示）
     */
    private IDebugInfoContracts.IView mCoreDebugInfoView;
    /**
     * 当前显示SDK Debug Info的View（进入、退出Debug调试界面）
     */
    private IDebugInfoContracts.IView mSDKDebugInfosView;
    /**
     * Debug调试的入口View
     */
    private IDebugInfoContracts.IView mDebugInfoEntryView;

    /**
     * Container that every debug view is added to; release() sets it to null.
     */
    private ViewGroup mParent;
    private IDebugInfoInvoker mInvokerQYMediaPlayer;
    /**
     * Posts view work to the main thread; while it is null, as after release(), the two posting
     * show methods do nothing.
     */
    private IScheduledAsyncTask mAsyncTask;

    public DebugInfoPresenter(ViewGroup parent, IDebugInfoInvoker invokerQYMediaPlayer, IScheduledAsyncTask asyncTask) {
        mParent = parent;
        mInvokerQYMediaPlayer = invokerQYMediaPlayer;
        mAsyncTask = asyncTask;
    }

    @Override
    public void showCoreDebugInfo() {
        // The text is built on the calling thread before posting, so only view creation and
        // setText run on the main thread; a delay of 0 queues the work without waiting.
        if (mAsyncTask != null) {
            final String info = constructCoreDebugInfo();
            mAsyncTask.executeInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mCoreDebugInfoView == null) {
                        mCoreDebugInfoView = new CoreDebugInfoView(mParent);
                    }
                    mCoreDebugInfoView.show(info);
                }
            }, 0);
        }
    }

    /**
     * Picks the builder by core type: 4 gives the SystemCore text, and any other value goes to the
     * big-core builder. With no invoker it logs a warning and returns an empty string.
     */
    private String constructCoreDebugInfo() {
        final IDebugInfoInvoker invoker = mInvokerQYMediaPlayer;
        String text = "";
        if (invoker == null) {
            DebugLog.w("PLAY_SDK", TAG, "; construct core debug info, but IDebugInfoInvoker = null.");
            return text;
        } else {
            // 4: 系统内核
            if (invoker.getCurrentCoreType() == 4) {
                text = constructSystemCoreDebugInfo(invoker);
            } else {
                text = constructBigCoreDebugInfo(invoker);
            }
        }

        return text;
    }

    private String constructSystemCoreDebugInfo(IDebugInfoInvoker invoker) {
        StringBuilder builder = new StringBuilder(200);
        builder.append("core_type").append(TAB).append("SystemCore").append(NEW_LINE);

        // System-core text holds only the type line and the event timings; the version, codec and
        // stream lines are written for the big cores only.
        IDebugInfoStatistics statistics = invoker.getDebugInfoStatistics();
        if (statistics != null) {
            // 添加系统内核传输过来的Event，其耗时时间键值对信息
            builder.append(statistics.retrieveAllEventSpendTime());
        }

        return builder.toString();
    }

    private String constructBigCoreDebugInfo(IDebugInfoInvoker invoker) {
        StringBuilder builder = new StringBuilder(200);

        String coreType = "";
        // 1: 大内核
        if (invoker.getCurrentCoreType() == 1) {
            coreType = "BigCore";
        } else {
            coreType = "BigSimpleCore";
        }
        builder.append("core_type").append(TAB).append(coreType).append(NEW_LINE);

        // The player version string is parsed as JSON; if it is empty or fails to parse, the three
        // version lines are left out and the rest is still built. A missing key makes opt return
        // null, which StringBuilder appends as the text null.
        String versions = PumaPlayer.GetMctoPlayerVersion();
        if (!TextUtils.isEmpty(versions)) {
            JSONObject object = null;
            try {
                object = new JSONObject(versions);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (object != null) {
                builder.append("puma_version").append(TAB).append(object.opt("puma_version")).append(NEW_LINE);
                builder.append("hcdn_version").append(TAB).append(object.opt("hcdn_version")).append(NEW_LINE);
                builder.append("livenet_version").append(TAB).append(object.opt("livenet_version")).append(NEW_LINE);
            }
        }

        builder.append("cupid_version").append(TAB).append(Cupid.getSdkVersion()).append(NEW_LINE);

        builder.append("codec_type").append(TAB).append(invoker.getPlayerInfo().getCodecType()).append(NEW_LINE);

        builder.append("stream_type").append(TAB).append(invoker.getQYVideoInfo().getStreamType()).append(NEW_LINE);

        IDebugInfoStatistics statistics = invoker.getDebugInfoStatistics();
        if (statistics != null) {
            builder.append(statistics.retrieveAllEventSpendTime());
        }

        return builder.toString();
    }

    @Override
    public void showSdkDebugEntry() {
        if (mAsyncTask != null) {
            mAsyncTask.executeInMainThread(new Runnable() {
                @Override
                public void run() {
                    // The entry view gets this presenter so a click can open the details panel;
                    // show(null) is enough because the entry view ignores its argument.
                    if (mDebugInfoEntryView == null) {
                        mDebugInfoEntryView = new DebugInfoEntryView(mParent);
                        mDebugInfoEntryView.setPresenter(DebugInfoPresenter.this);
                    }
                    mDebugInfoEntryView.show(null);
                }
            }, 0);
        }
    }

    @Override
    @UiThread
    public void showSdkDebugInfos() {
        // Called on the UI thread, e.g. from the entry icon's click, so the panel is created
        // directly without posting; the text is rebuilt on every call, so reopening the panel
        // shows fresh values.
        if (mSDKDebugInfosView == null) {
            mSDKDebugInfosView = new DebugInfosListView(mParent);
            mSDKDebugInfosView.setPresenter(this);
        }

        final String infos = constructDebugInfos();
        mSDKDebugInfosView.show(infos);
    }

    private String constructDebugInfos() {
        final IDebugInfoInvoker invoker = mInvokerQYMediaPlayer;
        // Without an invoker, a null PlayerInfo is passed to PlayerInfoUtils for the id and ctype
        // lookups.
        PlayerInfo playerInfo = invoker != null ? invoker.getPlayerInfo() : null;
        String albumId = PlayerInfoUtils.getAlbumId(playerInfo);
        String tvId = PlayerInfoUtils.getTvId(playerInfo);
        int ctype = PlayerInfoUtils.getCtype(playerInfo);

        StringBuilder builder = new StringBuilder(300);
        builder.append("albumId = ").append(albumId).append(NEW_LINE)
                .append("tvId = ").append(tvId).append(NEW_LINE)
                .append("ctype = ").append(ctype).append(NEW_LINE);

        // The playRate line is written only when bit-rate info exists, and the PlayerRate is
        // appended through its toString.
        if (playerInfo != null && playerInfo.getBitRateInfo() != null) {
            PlayerRate playRate = playerInfo.getBitRateInfo().getCurrentBitRate();
            builder.append("playRate = ").append(playRate).append(NEW_LINE);
        }

        builder.append(constructBigCoreLiveNetInfo());

        return builder.toString();
    }

    private String constructBigCoreLiveNetInfo() {
        StringBuilder builder = new StringBuilder(100);

        // Fetched in the order live_info, clear_cache, live_detail but printed with clear_cache
        // first; each fetch is a separate player query.
        String liveInfo = getBigCoreLiveNetInfo("live_info");
        String clearCache = getBigCoreLiveNetInfo("clear_cache");
        String liveDetail = getBigCoreLiveNetInfo("live_detail");

        builder.append("clear_cache = ").append(clearCache).append(NEW_LINE)
                .append("live_info = ").append(liveInfo).append(NEW_LINE)
                .append("live_detail = ").append(liveDetail).append(NEW_LINE);

        return builder.toString();
    }

    /**
     * Sends a JSON command of the form {"cmd":"GET_LIVENET_PARAMS","value":param} to
     * PumaPlayer.GetMctoPlayerInfo and returns its reply unchanged, logging both.
     */
    private String getBigCoreLiveNetInfo(String param) {
        String result = "";

        JSONObject object = new JSONObject();
        try {
            object.put("cmd", "GET_LIVENET_PARAMS");
            object.put("value", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        result = PumaPlayer.GetMctoPlayerInfo(object.toString());

        DebugLog.i("PLAY_SDK", TAG, "; get bigcore livenet info, params=", param, ", result=", result);
        return result;
    }

    @Override
    public void release() {
        // Each view releases its own widgets before its reference is dropped; clearing mAsyncTask
        // below turns later showCoreDebugInfo and showSdkDebugEntry calls into no-ops.
        if (mCoreDebugInfoView != null) {
            mCoreDebugInfoView.release();
            mCoreDebugInfoView = null;
        }

        if (mSDKDebugInfosView != null) {
            mSDKDebugInfosView.release();
            mSDKDebugInfosView = null;
        }

        if (mDebugInfoEntryView != null) {
            mDebugInfoEntryView.release();
            mDebugInfoEntryView = null;
        }

        mParent = null;
        mAsyncTask = null;
    }
}
