/*
 * Loads preview episode card pages and reports each outcome to an IPortraitRequestCallback as an
 * HTTP-like code. A first page is loaded by album and video id, with an optional block; a later
 * page is loaded by its URL. The JSON body is parsed with GsonParser into a Page. The codes are
 * 200 with the Page, 404 for missing ids or a null or unparsable body, and 500 for network-off or
 * a transport failure. Each entry point keeps its own task and cancels that task's pending send
 * before reusing it. All results go through one RequestCallbackUIThreadExchanger, which release()
 * releases.
 */
package org.teldetix.video.request;

import android.content.Context;
import android.text.TextUtils;

import org.teldetix.video.data.IPortraitRequestCallback;
import org.teldetix.video.data.RequestCallbackUIThreadExchanger;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.impl.PreviewEpisodeNextPageTask;
import org.teldetix.video.playernetwork.httpRequest.impl.PreviewEpisodeTask;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.parser.gson.GsonParser;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;

public class PlayerPreviewEpisodeRequest {
    private PreviewEpisodeTask previewEpisodeTask;
    /**
     * Kept apart from previewEpisodeTask, so loading a next page never cancels a pending
     * first-page load and vice versa.
     */
    private PreviewEpisodeNextPageTask mNextPageTask;
    private static final String TAG = "PlayerPreviewEpisodeRequest";
    /**
     * Shared by request and requestNextPage. It is created with the object and released only
     * through release().
     */
    private RequestCallbackUIThreadExchanger mRequestCallbackUIThreadExchanger =
            new RequestCallbackUIThreadExchanger();

    /**
     * 预览内容请求下一页数据
     *
     * @param next_url 下一页地址
     * @param callback 请求的回调
     */
    public void requestNextPage(String next_url, final IPortraitRequestCallback callback) {
        // An empty URL or a null callback makes the method return without sending and without any
        // callback.
        if ((!TextUtils.isEmpty(next_url)) && (callback != null)) {
            Context context = PlayerGlobalStatus.playerGlobalContext;
            if (NetWorkTypeUtils.getNetworkStatus(context) == NetworkStatus.OFF) {
                DebugLog.d(TAG, "current network is off");
                // Network-off is reported as 500 with no page, before the task is created or
                // cancelled.
                mRequestCallbackUIThreadExchanger.callBack(callback, 500, null);
                return;
            }
            // Created on first use; afterwards its pending send is cancelled and the same object
            // is reused.
            if (mNextPageTask != null) {
                PlayerRequestManager.getInstance().cancleRequest(mNextPageTask);
            } else {
                mNextPageTask = new PreviewEpisodeNextPageTask();
            }
            IPlayerRequestCallBack requestCallBack = new IPlayerRequestCallBack() {
                @Override
                public void onSuccess(int code, Object response) {
                    // A null body is reported as 404, like an unparsable one.
                    if (response == null) {
                        mRequestCallbackUIThreadExchanger.callBack(callback, 404, null);
                        return;
                    }
                    try {
                        // Any exception during parsing, including a non-String response, is caught
                        // below and reported as 404.
                        Page page = GsonParser.getInstance().parse((String) response, Page.class);
                        mRequestCallbackUIThreadExchanger.callBack(callback, 200, page);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mRequestCallbackUIThreadExchanger.callBack(callback, 404, null);
                    }
                }

                @Override
                public void onFail(int code, Object response) {
                    // Transport failures are reported as 500 regardless of the code passed in.
                    mRequestCallbackUIThreadExchanger.callBack(callback, 500, null);
                }
            };
            // The next-page URL is the only request argument.
            PlayerRequestManager.getInstance().sendRequest(context, mNextPageTask, requestCallBack,
                    next_url);
            return;
        }
    }

    /**
     * 预览内容请求数据
     *
     * @param aid      专辑id
     * @param tid      当前视频id
     * @param block    可选的block参数
     * @param callback 请求的回调
     */
    public void request(String aid, String tid, String block,
                        final IPortraitRequestCallback callback) {
        Context context = PlayerGlobalStatus.playerGlobalContext;
        // A missing album or video id is reported as 404 at once, before the network check and
        // with no task touched.
        if (StringUtils.isEmpty(tid) || StringUtils.isEmpty(aid)) {
            mRequestCallbackUIThreadExchanger.callBack(callback, 404, null);
            return;
        }
        if (NetWorkTypeUtils.getNetworkStatus(context) == NetworkStatus.OFF) {
            DebugLog.d(TAG, "current network is off");
            mRequestCallbackUIThreadExchanger.callBack(callback, 500, null);
            return;
        }
        // Same create-once, cancel-and-reuse rule as the next-page task.
        if (previewEpisodeTask != null) {
            PlayerRequestManager.getInstance().cancleRequest(previewEpisodeTask);
        } else {
            previewEpisodeTask = new PreviewEpisodeTask();
        }
        IPlayerRequestCallBack requestCallBack = new IPlayerRequestCallBack() {
            @Override
            public void onSuccess(int code, Object response) {
                if (response == null) {
                    mRequestCallbackUIThreadExchanger.callBack(callback, 404, null);
                    return;
                }
                try {
                    Page page = GsonParser.getInstance().parse((String) response, Page.class);
                    mRequestCallbackUIThreadExchanger.callBack(callback, 200, page);
                } catch (Exception e) {
                    e.printStackTrace();
                    mRequestCallbackUIThreadExchanger.callBack(callback, 404, null);
                }
            }

            @Override
            public void onFail(int code, Object response) {
                mRequestCallbackUIThreadExchanger.callBack(callback, 500, null);
            }
        };
        // The block is passed only when non-empty, so the task gets either two arguments (aid,
        // tid) or three (aid, tid, block).
        if (TextUtils.isEmpty(block)) {
            PlayerRequestManager.getInstance().sendRequest(context, previewEpisodeTask,
                    requestCallBack, aid, tid);
        } else {
            PlayerRequestManager.getInstance().sendRequest(context, previewEpisodeTask,
                    requestCallBack, aid, tid, block);
        }
        return;
    }

    public void release() {
        mRequestCallbackUIThreadExchanger.release();
    }

}
