/*
 * Fetches education plan card data for an album and hands a parsed Page, or a result code, to the
 * caller's INetReqCallback. requestData checks the album id and the network, then sends through
 * one task object that it keeps and reuses. Before each new send, any pending send of that task is
 * cancelled. The anonymous IPlayerRequestCallBack parses the JSON string body with ParserHolder.
 * Network-off, transport and parse outcomes all pass through requestDataCallBack, which forwards
 * them via ReqCallbackUIThreadExchanger and drops them when no callback was supplied.
 */
package org.teldetix.video.request;

import android.content.Context;
import android.text.TextUtils;

import org.teldetix.video.data.INetReqCallback;
import org.teldetix.video.data.ReqCallbackUIThreadExchanger;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.impl.IfaceEducationPlanRequest;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.parser.ParserHolder;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

/**
 * 教育类请求计划数据
 *
 */
public class EducationPlanDataRequest {
    private static final String TAG = "EducationPlanDataRequest";
    private IfaceEducationPlanRequest mPlanTask;
    /**
     * Stays null when the no-argument constructor is used, so every result of such an instance is
     * dropped in requestDataCallBack.
     */
    private INetReqCallback<Page> mINetReqCallback;

    /**
     * Created in both constructors, so it is non-null for the whole life of the object.
     */
    private final ReqCallbackUIThreadExchanger mReqCallbackUIThreadExchanger;

    /**
     * 教育类数据请求
     */
    public EducationPlanDataRequest() {
        mReqCallbackUIThreadExchanger = new ReqCallbackUIThreadExchanger();
    }

    /**
     * 教育类数据请求
     * @param callback 请求的回调
     */
    public EducationPlanDataRequest(INetReqCallback<Page> callback) {
        mINetReqCallback = callback;
        mReqCallbackUIThreadExchanger = new ReqCallbackUIThreadExchanger();
    }

    /**
     * 获取计划数据
     * @param aid 专辑id
     * @param ctype 请求参数ctype
     */
    public void requestData(String aid, int ctype) {
        // A null or empty album id returns here without sending anything and without invoking the
        // callback, so the caller gets no result at all.
        if (TextUtils.isEmpty(aid)) {
            DebugLog.d(TAG, "albumId  == null or albumid is empty");
            return;
        }
        Context context = PlayerGlobalStatus.playerGlobalContext;
        // With the network off, NET_EXCEPTION with a null page is reported before any task is
        // created or cancelled.
        if (NetWorkTypeUtils.getNetworkStatus(context) == NetworkStatus.OFF) {
            DebugLog.d(TAG, "current network is off");
            requestDataCallBack(INetReqCallback.ResultCode.NET_EXCEPTION, null);
            return;
        }

        // The first call creates the task; later calls cancel its pending send and reuse the same
        // object.
        if (mPlanTask != null) {
            PlayerRequestManager.getInstance().cancleRequest(mPlanTask);
        } else {
            mPlanTask = new IfaceEducationPlanRequest();
        }
        IPlayerRequestCallBack requestCallBack = new IPlayerRequestCallBack() {

            @Override
            public void onSuccess(int eventId, Object response) {
                Page page;
                // A null response is logged and reported to the caller as ERROR.
                if (response == null) {
                    DebugLog.d(TAG, "education plan data return empty");
                    requestDataCallBack(INetReqCallback.ResultCode.ERROR, null);
                } else {
                    try {
                        // The body is read as a JSON string; malformed JSON lands in the catch
                        // below and is reported as ERROR with a null page.
                        page = ParserHolder.getInstance().parse(new JSONObject((String) response));
                        requestDataCallBack(INetReqCallback.ResultCode.SUCCESS, page);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        requestDataCallBack(INetReqCallback.ResultCode.ERROR, null);
                    }
                }
            }

            @Override
            public void onFail(int eventId, Object response) {
                // Any transport failure maps to NET_EXCEPTION, whatever eventId or response carry.
                requestDataCallBack(INetReqCallback.ResultCode.NET_EXCEPTION, null);
            }
        };

        PlayerRequestManager.getInstance().sendRequest(context, mPlanTask, requestCallBack,
                aid, ctype);

    }

    /**
     * 主线程数据请求回调
     * @param code 结果码
     * @param page 卡片数据
     */
    private synchronized void requestDataCallBack(INetReqCallback.ResultCode code, Object page) {
        if (mReqCallbackUIThreadExchanger != null) {
            if (mINetReqCallback != null) {
                mReqCallbackUIThreadExchanger.callBack(mINetReqCallback, code, page);
            }
        }
    }

}
