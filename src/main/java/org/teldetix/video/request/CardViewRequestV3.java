/*
 * Runs one album-card request at a time and reports the outcome to a CallbackForRequestReflaction.
 * request checks connectivity, runs the prepareRequestParams hook, cancels any earlier task and
 * sends a fresh IfaceCardViewTaskV3 with a new anonymous callback. Each callback stores the oTag
 * value from when it was created and also compares itself with the albumRequestCallback field.
 * Because of both checks, only the newest request that has not been cancelled can reach the
 * caller.
 */
package org.teldetix.video.request;

import android.content.Context;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.impl.IfaceCardViewTaskV3;
import org.teldetix.video.playlogic.CallbackForRequestReflaction;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

public class CardViewRequestV3 {
    public static final String ALBUM_DETAIL = "album_detail";
    public static final String CATEGORY_V = "category_v";
    public static final String CHOOSE_SET = "choose_set";
    public static final String FAVOR_LIST = "favor_list";
    public static final String FOCUS_LIST = "focus_list";
    public static final String MUSIC_TOP = "music_top";
    public static final String PLAY_AD = "play_ad";
    public static final String PLAY_IP = "play_ip";
    public static final String PLAY_NATIVE_AD = "play_native_ad";
    public static final String PLAY_PRESENTER = "play_presenter";
    public static final String PLAY_READ = "play_read";
    public static final String PLAY_RENEW = "play_renew";
    public static final String RANK_LIST = "rank_list";
    public static final String SURROUND_ALBUM = "surround_album";
    public static final String VIDEO_COMMENT = "video_comment";
    private static final String TAG = "CardViewRequestV3";
    /**
     * Task of the latest request, kept so that the next request or cancleRequest can cancel it.
     */
    private IfaceCardViewTaskV3 getAlbumTask = null;
    /**
     * Callback of the latest request. A reply is passed on only while the callback that receives
     * it is still the object held here.
     */
    private IPlayerRequestCallBack albumRequestCallback = null;
    /**
     * Generation counter, raised once for each request that gets past the offline check. For
     * example, a callback created at 3 drops its reply once a newer request has moved the counter
     * to 4.
     */
    private int oTag = 0;

    public void request(Context mContext, RequestParams params, final CallbackForRequestReflaction mCallbackForRequestAlbum) {
        try {
            Context applicationContext = PlayerGlobalStatus.playerGlobalContext;
            // With no network the caller gets onNetWorkException at once and nothing is created or
            // cancelled, so an earlier request in flight keeps running.
            if (NetWorkTypeUtils.getNetworkStatus(applicationContext) == NetworkStatus.OFF) {
                DebugLog.d("plydbg01", new Object[]{TAG, "步骤： 请求剧集数据； 网络有问题"});
                if (mCallbackForRequestAlbum != null) {
                    mCallbackForRequestAlbum.onNetWorkException();
                }
            } else {
                DebugLog.d("plydbg01", new Object[]{TAG, "步骤： 请求剧集数据"});
                prepareRequestParams(params);
                // The counter is raised before the callback below is built, so the new callback's
                // iTag equals the new value and every older callback no longer matches.
                this.oTag++;
                if (this.getAlbumTask != null) {
                    PlayerRequestManager.getInstance().cancleRequest(this.getAlbumTask);
                }
                this.getAlbumTask = new IfaceCardViewTaskV3();
                this.albumRequestCallback = new IPlayerRequestCallBack() {
                    final int iTag;

                    {
                        // Instance initializer that copies the counter at construction time.
                        // onSuccess and onFail compare against this captured value.
                        this.iTag = CardViewRequestV3.this.oTag;
                    }

                    @Override // org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack
                    public void onSuccess(int requestCode, Object netResult) {
                        if (this.iTag != CardViewRequestV3.this.oTag) {
                            return;
                        }
                        DebugLog.d("plydbg01", new Object[]{CardViewRequestV3.TAG, "步骤： 请求成功返回"});
                        // The identity check catches replies that arrive after cancleRequest. That
                        // method nulls the field without raising oTag, so the tag test alone would
                        // let such replies through.
                        if (CardViewRequestV3.this.albumRequestCallback != null && CardViewRequestV3.this.albumRequestCallback == this) {
                            DebugLog.d("plydbg01", new Object[]{CardViewRequestV3.TAG, "正常返回"});
                            // A null body counts as a failure and reaches the caller as
                            // onNetWorkException through onFail. Otherwise the body is cast to
                            // String, so a non-String result throws ClassCastException inside the
                            // callback.
                            if (netResult == null) {
                                onFail(0, null);
                                return;
                            } else if (mCallbackForRequestAlbum != null) {
                                mCallbackForRequestAlbum.afterGetAlbum((String) netResult, -1);
                                return;
                            } else {
                                DebugLog.d("plydbg01", new Object[]{CardViewRequestV3.TAG, "回调通知对象为空"});
                                return;
                            }
                        }
                        DebugLog.d("plydbg01", new Object[]{CardViewRequestV3.TAG, "过期的请求返回，忽略"});
                    }

                    @Override // org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack
                    public void onFail(int requestCode, Object netResult) {
                        if (this.iTag != CardViewRequestV3.this.oTag) {
                            return;
                        }
                        DebugLog.d("plydbg01", new Object[]{CardViewRequestV3.TAG, "check time : getAlbum 异常返回时间 : " + System.currentTimeMillis()});
                        DebugLog.d("plydbg01", new Object[]{CardViewRequestV3.TAG, "步骤： 请求异常返回"});
                        if (CardViewRequestV3.this.albumRequestCallback != null && CardViewRequestV3.this.albumRequestCallback == this) {
                            DebugLog.d("plydbg01", new Object[]{CardViewRequestV3.TAG, "正常返回"});
                            if (mCallbackForRequestAlbum != null) {
                                mCallbackForRequestAlbum.onNetWorkException();
                                return;
                            }
                            return;
                        }
                        DebugLog.d("plydbg01", new Object[]{CardViewRequestV3.TAG, "过期的请求返回，忽略"});
                    }
                };
                // The earlier task was already cancelled above, so a null params leaves no request
                // running and the caller is never notified.
                if (this.getAlbumTask != null && params != null) {
                    this.getAlbumTask.setMaxRetriesAndTimeout(3, 10000);
                    PlayerRequestManager.getInstance().requestWorkThreadCallback(this.getAlbumTask).sendRequest(mContext, this.getAlbumTask, this.albumRequestCallback, params);
                }
            }
        } catch (Exception e) {
            // Any exception thrown while preparing or sending is only printed, and the caller
            // receives neither callback.
            e.printStackTrace();
        }
    }

    /**
     * This also works with no request pending, since both fields then just stay null.
     */
    public void cancleRequest() {
        DebugLog.d("plydbg01", new Object[]{TAG, "取消请求"});
        if (this.getAlbumTask != null) {
            PlayerRequestManager.getInstance().cancleRequest(this.getAlbumTask);
            this.getAlbumTask = null;
        }
        this.albumRequestCallback = null;
    }

    /**
     * Empty hook run before each send; a subclass can override it to fill in or adjust params.
     */
    public void prepareRequestParams(RequestParams params) {
    }

    /**
     * Query values for IfaceCardViewTaskV3. Its string fields start empty rather than null.
     */
    public static class RequestParams {
        public final String order;
        public String album_id = "";
        public String tv_id = "";
        public String fake_ids = "";
        public String plist_id = "";
        public int plt_episode = 0;
        public String plt_full = "";
        public String page = "";
        public String cards = "";
        public String block = "";
        public String block_mode = "";
        public final int fromType;
        public String full;
        public String wtsh;

        /**
         * order and fromType are final and assigned only here, so they are always empty and 0.
         */
        public RequestParams() {
            this.order = "";
            this.full = "";
            this.fromType = 0;
            this.wtsh = "";
        }
    }
}
