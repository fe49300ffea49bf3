/*
 * Requests player tab data for the parameter set in RequestParams and passes the raw JSON string,
 * with params.part, to a CallbackForRequestReflaction. Each request and each cancel increments
 * oTag. Each reply callback captures the value at the moment it is created and ignores any reply
 * whose captured value no longer matches. As a result, only the newest request's reply, and none
 * after cancleRequest, reaches the caller. A fresh task object is built for every request after
 * the previous one is cancelled.
 */
package org.teldetix.video.request;

import android.content.Context;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.impl.IfacePaoPaoPlayerTabsTaskV3;
import org.teldetix.video.playlogic.CallbackForRequestReflaction;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

public class PaoPaoPlayerTabsRequestV3 {

    /**
     * All fields go to the task as one request argument. The string fields default to "" rather
     * than null.
     */
    public static final class RequestParams {
        public int plt_episode;
        public String album_id = "";
        public String tv_id = "";
        public String plist_id = "";
        public int part;
        public int circleId;
        public String atoken="";
        public int fromtype;
    }
    private static final String TAG = "PaoPaoPlayerTabsRequestV3";
    private IfacePaoPaoPlayerTabsTaskV3 mTask;
    private RequestParams mParams;

    /**
     * Generation counter compared against each callback's captured iTag. It is volatile so that a
     * reply callback reads the latest value.
     */
    private volatile int oTag = 0;

    public void request(Context mContext, final CallbackForRequestReflaction mCallbackForRequestAlbum,
            final RequestParams params) {
        // The callback is invoked here without a null check, so a non-null callback is required
        // when the network is off.
        if (NetWorkTypeUtils.getNetworkStatus(PlayerGlobalStatus.playerGlobalContext) == NetworkStatus.OFF) {
            mCallbackForRequestAlbum.onNetWorkException();
            return;
        }
        mParams = params;
        // Incremented before the callback below is created, so that callback captures this new
        // generation.
        oTag++;
        if (mTask != null) {
            PlayerRequestManager.getInstance().cancleRequest(mTask);
        }
        mTask = new IfacePaoPaoPlayerTabsTaskV3();
        // Each new task is limited to 3 retries with a timeout value of 3000.
        mTask.setMaxRetriesAndTimeout(3, 3000);
        System.currentTimeMillis();
        PlayerRequestManager.getInstance().requestWorkThreadCallback(mTask).sendRequest(
                mContext, mTask, new IPlayerRequestCallBack() {
                    // Captured generation, e.g. first request makes oTag 1 and iTag 1; a second
                    // request makes oTag 2, so the first reply sees 1 != 2 and returns.
                    int iTag = oTag;

                    @Override
                    public void onSuccess(int eventId, Object response) {
                        if (iTag != oTag) {
                            return;
                        }
                        if (mCallbackForRequestAlbum != null) {
                            // request返回是String类型的json数据
                            if (response == null) {
                                // A null body is routed to onFail, which repeats the tag check and
                                // reports onNetWorkException.
                                onFail(0, null);
                            } else {
                                // Reads the params captured by this request.
                                mCallbackForRequestAlbum.afterGetAlbum((String) response,
                                        params.part);
                            }
                        }
                    }

                    @Override
                    public void onFail(int eventId, Object response) {
                        // Failure replies go through the same tag check.
                        if (iTag != oTag) {
                            return;
                        }
                        if (mCallbackForRequestAlbum != null) {
                            mCallbackForRequestAlbum.onNetWorkException();
                        }
                    }
                }, params);
    }

    public void cancleRequest() {
        if (mTask != null) {
            PlayerRequestManager.getInstance().cancleRequest(mTask);
            mTask = null;
        }
        mParams = null;
        // Advancing the tag makes replies pending at cancel fail the tag check, also after the
        // next request.
        oTag++;
    }
}
