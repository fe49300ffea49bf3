/*
 * Builds router parameter JSON strings and hands each one to ActivityRouter.start, which opens
 * another page from the given Activity. jumpToBaike assembles its JSON by string concatenation.
 * jumpToWebview and jumpByReg build theirs with JSONObject, and if building fails they pass an
 * empty string to the router.
 */
package com.iqiyi.android.ar.baseline;

import android.app.Activity;

import com.iqiyi.android.ar.arscan.ARAct;
import com.iqiyi.android.ar.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.video.router.router.ActivityRouter;

public class JumpUtil {

    private static final String TAG = "JumpUtil";
    /**
     * s_id goes into the text without escaping, so it must not hold a quote or backslash. With
     * s_id "42", the dynamic params read star_id=42.
     */
    public static void jumpToBaike(Activity acitvity, String s_id){
        String params = " {\"biz_id\": \"119\"," +
                "\"biz_params\": {" +
                "\"biz_sub_id\": \"5\"," +
                "\"biz_params\":\"\""+
                "," +
                "\"biz_dynamic_params\": \"star_id="+s_id+"\","+
                "\"biz_extend_params\": \" \"," +
                "\"biz_statistics\": \"mcnt=ar&s2=saoyisao_ar&s3=ar_baike&s4=ar_baike_enter\"}}";
        ActivityRouter.getInstance().start(acitvity, params);
    }

    public static  void jumpToWebview(Activity activity,String url){
        String params = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("biz_id", "100");
            JSONObject paramsObject = new JSONObject();
            paramsObject.put("biz_sub_id", "202");
            // The url is appended as is after "url=". JSONObject escapes it as a JSON string value
            // but does not URL-encode it.
            paramsObject.put("biz_dynamic_params","url=" + url);
            jsonObject.put("biz_params", paramsObject);
            jsonObject.put("biz_plugin", "qiyibase");
            params = jsonObject.toString();
            DebugLog.d("SettingFlow", "jumpToLittleProgram: ", params);
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }
        ActivityRouter.getInstance().start(activity, params);

    }


    /**
     * Copies the ARAct routing fields into a two-level shape: biz_plugin and biz_id at the top,
     * the rest inside biz_params, whose inner biz_params key carries act.biz_params.
     * JSONObject.put removes a key when given null, so null fields are left out instead of being
     * sent as null.
     */
    public static void jumpByReg(Activity activity, ARAct act){
        String params = "";
        try{
            JSONObject jsonObject =new JSONObject();
            jsonObject.put("biz_plugin",act.biz_plugin);
            jsonObject.put("biz_id",act.biz_id);
            JSONObject paramsObject = new JSONObject();
            paramsObject.put("biz_sub_id", act.biz_sub_id);
            paramsObject.put("biz_params", act.biz_params);
            paramsObject.put("biz_dynamic_params",act.biz_dynamic_params);
            paramsObject.put("biz_extend_params",act.biz_extend_params);
            paramsObject.put("biz_statistics",act.biz_statistics);
            jsonObject.put("biz_params",paramsObject);
            params =  jsonObject.toString();
            DebugLog.d(TAG,"jumpByReg:" + params);
        }catch (JSONException exception){
            ExceptionUtils.printStackTrace(exception);
        }
        ActivityRouter.getInstance().start(activity,params);
    }
}
