/*
 * Sends one album-card request through a reused CardsCardViewV3Task and passes the result on to a
 * CallbackForRequestReflaction. Each send gets a new callback that carries no check for newer
 * requests. Before the task object is reused, the previous send on it is cancelled.
 */
package org.teldetix.video.request;

import android.content.Context;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.impl.CardsCardViewV3Task;
import org.teldetix.video.playlogic.CallbackForRequestReflaction;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

public class CardViewV3Request {
    public static final String CHOOSE_SET = "choose_set";
    public static final String FAVOR_LIST = "favor_list";
    private static final String TAG = "CardViewV3Request";
    private CardsCardViewV3Task mCardsCardViewV3Task;

    public void request(Context mContext, RequestParams params, final CallbackForRequestReflaction mCallbackForRequestAlbum) {
        // When offline, the caller gets onNetWorkException and the method returns without touching
        // the task.
        if (NetWorkTypeUtils.getNetworkStatus(PlayerGlobalStatus.playerGlobalContext) == NetworkStatus.OFF) {
            if (mCallbackForRequestAlbum != null) {
                mCallbackForRequestAlbum.onNetWorkException();
                return;
            }
            return;
        }
        // The task is created lazily and then reused. cancleRequest nulls it, so the next call
        // builds a new one.
        if (this.mCardsCardViewV3Task == null) {
            this.mCardsCardViewV3Task = new CardsCardViewV3Task();
        } else {
            PlayerRequestManager.getInstance().cancleRequest(this.mCardsCardViewV3Task);
        }
        this.mCardsCardViewV3Task.setMaxRetriesAndTimeout(3, 10000);
        // params is passed on without a check, even when null.
        PlayerRequestManager.getInstance().requestWorkThreadCallback(this.mCardsCardViewV3Task).sendRequest(mContext, this.mCardsCardViewV3Task, new IPlayerRequestCallBack() {
            @Override // org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack
            public void onSuccess(int requestCode, Object netResult) {
                if (mCallbackForRequestAlbum != null) {
                    // A null body is treated as a failure through onFail. A non-null body is cast
                    // to String and passed on with -1.
                    if (netResult == null) {
                        onFail(0, null);
                    } else {
                        mCallbackForRequestAlbum.afterGetAlbum((String) netResult, -1);
                    }
                }
            }

            @Override // org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack
            public void onFail(int requestCode, Object netResult) {
                // If the caller's callback is null, both outcomes are dropped silently.
                if (mCallbackForRequestAlbum != null) {
                    mCallbackForRequestAlbum.onNetWorkException();
                }
            }
        }, params);
    }

    public void cancleRequest() {
        if (this.mCardsCardViewV3Task != null) {
            PlayerRequestManager.getInstance().cancleRequest(this.mCardsCardViewV3Task);
            this.mCardsCardViewV3Task = null;
        }
    }

    /**
     * Query values for CardsCardViewV3Task. cardListStr and extend_str stay null unless set, and
     * the int fields default to 0.
     */
    public static class RequestParams {
        public String cardListStr;
        public String extend_str;
        public int full;
        public String page = "";
        public String cards = "";
        public String fake_ids = "";
        public String album_id = "";
        public String tv_id = "";
        public String plist_id = "";
        public int no_tv_img;
        public int plt_full;
        public int plt_episode;
    }
}
