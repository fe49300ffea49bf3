/*
 * Requests player tab cards through one reusable CardsPlayerTabsV3Task and passes the raw JSON
 * string, with params.page_part, to a CallbackForRequestReflaction. There is no generation
 * counter: a new request cancels the task and reuses it, and any reply that still arrives is
 * delivered. A null callback is tolerated on every path, in which case results are dropped.
 */
package org.teldetix.video.request;

import android.content.Context;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.impl.CardsPlayerTabsV3Task;
import org.teldetix.video.playlogic.CallbackForRequestReflaction;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

public class PlayerTabsCardV3Request {
    private static final String TAG = "PlayerTabsCardV3Request";

    /**
     * Passed whole to the task as the request argument. page_part is echoed back to the callback
     * with the reply.
     */
    public static class RequestParams {
        public int plt_episode;
        public int no_tv_img;
        public String url_extend;
        public String album_id = "";
        public String tv_id = "";
        public String plist_id = "";
        public int page_part;
        public int adid;
        public String ext_params;
        public int plt_full;
    }

    private CardsPlayerTabsV3Task mV3PlayerTabsTask;

    public void request(Context mContext,
            final CallbackForRequestReflaction mCallbackForRequestAlbum, final RequestParams params) {
        if (NetWorkTypeUtils.getNetworkStatus(PlayerGlobalStatus.playerGlobalContext) == NetworkStatus.OFF) {

            if (mCallbackForRequestAlbum != null) {
                mCallbackForRequestAlbum.onNetWorkException();
            }
            return;
        }
        // Created on first use; later requests cancel its pending send and reuse it.
        if (mV3PlayerTabsTask == null) {
            mV3PlayerTabsTask = new CardsPlayerTabsV3Task();
        } else {
            PlayerRequestManager.getInstance().cancleRequest(mV3PlayerTabsTask);
        }
        // Retry count and connection timeout are reapplied on every request, so they hold even for
        // a reused task.
        mV3PlayerTabsTask.setMaxRetries(3);
        mV3PlayerTabsTask.setConnectionTimeout(3000);

        PlayerRequestManager.getInstance().requestWorkThreadCallback(mV3PlayerTabsTask).sendRequest(
            mContext, mV3PlayerTabsTask, new IPlayerRequestCallBack() {
                @Override
                public void onSuccess(int eventId, Object response) {

                    if (mCallbackForRequestAlbum != null) {
                        if (response == null) {
                            // A null body is reported like a transport failure, through onFail and
                            // onNetWorkException.
                            onFail(0, null);
                        } else {
                            mCallbackForRequestAlbum.afterGetAlbum((String) response, params.page_part);
                        }

                    }
                }

                @Override
                public void onFail(int eventId, Object response) {
                    if (mCallbackForRequestAlbum != null) {
                        mCallbackForRequestAlbum.onNetWorkException();
                    }
                }
            }, params);
    }

    /**
     * mV3PlayerTabsTask is cleared, so the next request builds a new task rather than reusing the
     * cancelled one.
     */
    public void cancleRequest() {
        if (mV3PlayerTabsTask != null) {
            PlayerRequestManager.getInstance().cancleRequest(mV3PlayerTabsTask);
            mV3PlayerTabsTask = null;
        }
    }

}
