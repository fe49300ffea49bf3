/*
 * Calls a device subscription service over HTTP and mirrors the result in the local KEY_MERGE
 * boolean preference. addSubscribe sets the flag on success, and cancelSubscribe clears it when
 * the returned data list is empty. listSubscribe sets the flag from whether data is non-empty.
 * mergeSubscribe sends its request only while the flag is true and clears it once the server
 * answers "A00000". Every request uses the default JSONObjectParser with maxRetry(1), so callbacks
 * see the full response. Only add and cancel report back, through OnRequestResult.
 */
package org.velreren.android.corejar.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ConfigurationHelper;
import org.velreren.basecore.utils.JsonUtil;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.net.Request;
import org.velreren.net.callback.IHttpCallback;
import org.velreren.net.convert.IResponseConvert;
import org.velreren.net.exception.HttpException;
import org.velreren.net.toolbox.ConvertTool;

public final class SubscribeUtil {
    private static final String TAG = "SubscribeUtil";
    private static final String LIST_SUBSCRIBE_URL = "https://subscription.example/services/device/subs/list.htm";
    private static final String ADD_SUBSCRIBE_URL = "https://subscription.example/services/device/subs/add.htm";
    private static final String MERGE_SUBSCRIBE_URL = "https://subscription.example/services/device/subs/merge.htm";
    private static final String CANCEL_SUBSCRIBE_URL = "https://subscription.example/services/device/subs/cancel.htm";
    /**
     * Public so other code can read the same preference flag; within this class it is written only
     * by the response handlers.
     */
    public static final String KEY_MERGE = "KEY_MERGE";

    public static void addSubscribe(String uid, final OnRequestResult callback) {
        StringBuilder stringBuilder = new StringBuilder();
        // The same getQiyiId value is sent twice, as deviceId here and as u further down.
        stringBuilder.append(ADD_SUBSCRIBE_URL).append("?deviceId=").append(QyContext.getQiyiId(QyContext.sAppContext)).append("&uid=").append(uid);

        // The agentType and p1 pair depends on the package check: 21 with 2_22_222 for that
        // package, 35 with 202_22_222 otherwise.
        if(ApkInfoUtil.isQiyiPackage(QyContext.sAppContext)){
            stringBuilder.append("&agentType=21").append("&p1=2_22_222");
        }else{
            stringBuilder.append("&agentType=35").append("&p1=202_22_222");
        }

        stringBuilder.append("&u=").append(QyContext.getQiyiId(QyContext.sAppContext));
        Request<JSONObject> searchRequest = new Request.Builder<JSONObject>()
                .url(stringBuilder.toString())
                .parser(new JSONObjectParser())
                .maxRetry(1)
                .build(JSONObject.class);
        searchRequest.sendRequest(new IHttpCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                try {
                    // getString throws when "code" is absent. The catch turns that into
                    // onFailed(""), so an empty code means a parse or transport failure rather
                    // than a server code.
                    String codeStr = obj.getString("code");
                    if("A00000".equals(codeStr)){
                        // Setting KEY_MERGE here lets a later mergeSubscribe actually send its
                        // request. KEY_SUBSCRIBE_FIRST is also recorded in the
                        // "default_sharePreference" store.
                        SharedPreferencesFactory.set(QyContext.sAppContext, KEY_MERGE, true);
                        ConfigurationHelper.getInstance(QyContext.sAppContext,
                                "default_sharePreference").putBoolean(
                                "KEY_SUBSCRIBE_FIRST", true, true);
                        callback.onSuccess();
                    }else{
                        callback.onFailed(codeStr);
                    }
                }catch (Exception e){
                    callback.onFailed("");
                }
            }

            @Override
            public void onErrorResponse(HttpException e) {
                callback.onFailed("");
            }
        });
    }

    public static void cancelSubscribe(String uid, final OnRequestResult callback) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(CANCEL_SUBSCRIBE_URL).append("?deviceId=").append(QyContext.getQiyiId(QyContext.sAppContext)).append("&uid=").append(uid);

        if(ApkInfoUtil.isQiyiPackage(QyContext.sAppContext)){
            stringBuilder.append("&agentType=21").append("&p1=2_22_222");
        }else{
            stringBuilder.append("&agentType=35").append("&p1=202_22_222");
        }

        stringBuilder.append("&u=").append(QyContext.getQiyiId(QyContext.sAppContext));
        Request<JSONObject> searchRequest = new Request.Builder<JSONObject>()
                .url(stringBuilder.toString())
                .parser(new JSONObjectParser())
                .maxRetry(1)
                .build(JSONObject.class);
        searchRequest.sendRequest(new IHttpCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                try {
                    String codeStr = obj.getString("code");
                    if("A00000".equals(codeStr)){
                        // Only an empty data array clears KEY_MERGE; a non-empty one leaves it
                        // unchanged. A missing "data" field throws, so onFailed("") is reported
                        // even though the code was "A00000".
                        JSONArray datas = obj.getJSONArray("data");
                        if(datas.length() == 0){
                            SharedPreferencesFactory.set(QyContext.sAppContext, KEY_MERGE, false);
                        }
                        callback.onSuccess();
                    }else{
                        callback.onFailed(codeStr);
                    }
                }catch (Exception e){
                    callback.onFailed("");
                }
            }

            @Override
            public void onErrorResponse(HttpException e) {
                callback.onFailed("");
            }
        });
    }

    /**
     * Refreshes KEY_MERGE from the server without a uid, p1 or u. For example, data [x] stores
     * true and [] stores false. Any other code, a parse exception or a transport error leaves the
     * flag as it was.
     */
    public static void listSubscribe() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(LIST_SUBSCRIBE_URL).append("?deviceId=").append(QyContext.getQiyiId(QyContext.sAppContext));

        if(ApkInfoUtil.isQiyiPackage(QyContext.sAppContext)){
            stringBuilder.append("&agentType=21");
        }else{
            stringBuilder.append("&agentType=35");
        }
        Request<JSONObject> searchRequest = new Request.Builder<JSONObject>()
                .url(stringBuilder.toString())
                .parser(new JSONObjectParser())
                .maxRetry(1)
                .build(JSONObject.class);
        searchRequest.sendRequest(new IHttpCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
               try {
                   String codeStr = obj.getString("code");
                   if("A00000".equals(codeStr)){
                       JSONArray datas = obj.getJSONArray("data");
                       if(datas.length() > 0){
                           SharedPreferencesFactory.set(QyContext.sAppContext, KEY_MERGE, true);
                       }else{
                           SharedPreferencesFactory.set(QyContext.sAppContext, KEY_MERGE, false);
                       }
                   }
               }catch (Exception e){
                   DebugLog.e(TAG, e.getMessage());
               }

            }

            @Override
            public void onErrorResponse(HttpException e) {

            }
        });
    }

    public static void mergeSubscribe(String uid) {
        // The flag defaults to false when it was never set, so no request is sent until add or
        // list has stored true.
        boolean localStatus = SharedPreferencesFactory.get(QyContext.sAppContext, KEY_MERGE, false);
        if(localStatus){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(MERGE_SUBSCRIBE_URL).append("?deviceId=").append(QyContext.getQiyiId(QyContext.sAppContext)).append("&uid=").append(uid);

            if(ApkInfoUtil.isQiyiPackage(QyContext.sAppContext)){
                stringBuilder.append("&agentType=21");
            }else{
                stringBuilder.append("&agentType=35");
            }

            // The merge request adds source=5 and, unlike add and cancel, sends no p1 or u.
            stringBuilder.append("&source=5");
            Request<JSONObject> searchRequest = new Request.Builder<JSONObject>()
                    .url(stringBuilder.toString())
                    .parser(new JSONObjectParser())
                    .maxRetry(1)
                    .build(JSONObject.class);
            searchRequest.sendRequest(new IHttpCallback<JSONObject>() {
                @Override
                public void onResponse(JSONObject obj) {
                    try {
                        String codeStr = obj.getString("code");
                        if("A00000".equals(codeStr)){
                            // Clearing the flag means a repeated call does nothing until
                            // addSubscribe or listSubscribe sets it again.
                            SharedPreferencesFactory.set(QyContext.sAppContext, KEY_MERGE, false);
                        }
                    }catch (Exception e){
                        DebugLog.e(TAG, e.getMessage());
                    }
                }

                @Override
                public void onErrorResponse(HttpException e) {

                }
            });
        }
    }

    /**
     * The type field defaults to 0, so the no-argument parser returns the whole object, while DATA
     * returns only the "data" child via JsonUtil.readObj. isSuccessData accepts any non-null
     * result, so server error codes still reach onResponse, where "code" is checked.
     */
    public static class JSONObjectParser implements IResponseConvert<JSONObject> {
        //是否只返回data字段里面的内容
        public static final int DATA = 1;
        private int type;

        public JSONObjectParser(){}

        public JSONObjectParser(int type){
            this.type = type;
        }

        @Override
        public boolean isSuccessData(JSONObject data) {
            return data != null;
        }

        private JSONObject parse(JSONObject jsonObject){
            return type == DATA ? JsonUtil.readObj(jsonObject, "data") : jsonObject;
        }

        @Override
        public JSONObject convert(byte[] bytes, String s) {
            return parse(ConvertTool.convertToJSONObject(bytes, s));
        }
    }

    /**
     * onFailed receives either the server's code string or "" after a parse or transport failure.
     */
    public interface OnRequestResult {
        void onSuccess();
        void onFailed(String code);
    }

    /**
     * Runs only when DebugLog.isDebug() is true. Any code other than the five listed leaves tip
     * null, so no toast is shown.
     */
    public static void subDebugToast(Context context, String code){
        if(DebugLog.isDebug()){
            String tip = null;
            switch (code){
                case "A00000":
                    tip = "成功";
                    break;
                case "A00001":
                    tip = "失败";
                    break;
                case "A00002":
                    tip = "系统错误";
                    break;
                case "A00100":
                    tip = "非法参数";
                    break;
                case "A00103":
                    tip = "设备订阅超过上限";
                    break;
            }
            if(!StringUtils.isEmpty(tip)){
                ToastUtils.defaultToast(context, "调试："+ code + ": " + tip);
            }
        }
    }
}
