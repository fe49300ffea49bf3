/*
 * Requests player tab data for RequestParams and passes the raw JSON string, with params.part, to
 * a CallbackForRequestReflaction. It logs timings along the way. oTag is incremented by every
 * request and every cancel. Each reply callback keeps the value it saw when created and drops
 * replies whose value no longer matches, so only the latest request's reply is delivered. The task
 * object is reused across requests until cancleRequest clears it; the next request then creates a
 * new one.
 */
package org.teldetix.video.request;

import android.content.Context;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.impl.IfacePlayerTabsTaskV3;
import org.teldetix.video.playlogic.CallbackForRequestReflaction;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

public class PlayerTabsRequestV3 {

    /**
     * All fields go to the task as one request argument. part is echoed back with the reply.
     */
    public static final class RequestParams {

        public int plt_episode;
        public String album_id = "";
        public String tv_id = "";
        public String plist_id = "";
        public int part;
        public int fromtype;
    }

    private static final String TAG = "PlayerTabsRequestV3";
    private IfacePlayerTabsTaskV3 mTask;
    private RequestParams mParams;

    /**
     * Generation counter checked against each callback's iTag. It is volatile so that reply
     * callbacks read the newest value.
     */
    private volatile int oTag = 0;

    public void request(Context mContext, final CallbackForRequestReflaction mCallbackForRequestAlbum,
            final RequestParams params) {
        // No null check here, so the callback must be non-null when the network is off.
        if (NetWorkTypeUtils.getNetworkStatus(PlayerGlobalStatus.playerGlobalContext) == NetworkStatus.OFF) {
            mCallbackForRequestAlbum.onNetWorkException();
            return;
        }
        mParams = params;
        // Raised before the callback below is built, so the callback captures the new generation.
        oTag++;
        // Cancels the pending send and reuses the task. A new one is created only on the first
        // call or after cancleRequest.
        if (mTask != null) {
            PlayerRequestManager.getInstance().cancleRequest(mTask);
        } else {
            mTask = new IfacePlayerTabsTaskV3();
        }
        mTask.setMaxRetries(3);
        mTask.setConnectionTimeout(3000);
        // Kept so the failure log can show elapsed time, e.g. a failure 1200 after the start time
        // logs 1200.
        final long startTime = System.currentTimeMillis();
        DebugLog.d("cqx1225", TAG, "check time : 请求开始时间;" + (startTime) + " tag=" + oTag
                + " part=" + params.part);
        PlayerRequestManager.getInstance().requestWorkThreadCallback(mTask).sendRequest(
                mContext, mTask, new IPlayerRequestCallBack() {
                    // Captured generation, e.g. two quick requests leave oTag at 2; the first
                    // reply carries iTag 1 and is dropped at the check below.
                    int iTag = oTag;

                    @Override
                    public void onSuccess(int eventId, Object response) {
                        DebugLog.d("cqx1225", TAG, "getAlbum time : " + (System.currentTimeMillis())
                                + "  tag=" + oTag + " part=" + params.part);
                        // The check comes after the log, so dropped replies are still logged with
                        // the current tag.
                        if (iTag != oTag) {
                            return;
                        }
                        // A null callback is only logged; nothing is delivered.
                        if (mCallbackForRequestAlbum == null) {
                            DebugLog.d("cqx1225", TAG, "过期的请求返回，忽略");
                        } else {
                            // request返回是String类型的json数据
                            if (response == null) {
                                // A null body goes to onFail, which repeats the tag check before
                                // reporting onNetWorkException.
                                onFail(0, null);
                            } else {
                                // The params captured by this request are read when the reply is
                                // delivered.
                                mCallbackForRequestAlbum.afterGetAlbum((String) response, params.part);
                            }
                        }
                    }

                    @Override
                    public void onFail(int eventId, Object response) {
                        // Logged before the tag check, so failures of superseded requests also
                        // appear.
                        DebugLog.d("cqx1225", TAG, "check time : getAlbum 异常返回时间 : "
                                + (System.currentTimeMillis() - startTime) + " tag=" + oTag
                                + " part=" + params.part + "===" + response);

                        // Failure replies go through the same tag check.
                        if (iTag != oTag) {
                            return;
                        }
                        if (mCallbackForRequestAlbum != null) {
                            mCallbackForRequestAlbum.onNetWorkException();
                        } else {
                            DebugLog.d("cqx1225", TAG, "过期的请求返回，忽略");
                        }
                    }
                }, params);
    }

    /**
     * Cancels the pending send and drops the task; the oTag increment below also blocks replies
     * that were already on their way.
     */
    public void cancleRequest() {
        if (mTask != null) {
            PlayerRequestManager.getInstance().cancleRequest(mTask);
            mTask = null;
        }
        mParams = null;
        // Advancing the tag makes replies pending at cancel fail the tag check, also after the
        // next request.
        oTag++;
        DebugLog.d("cqx1225", TAG, "取消请求");
    }
}
