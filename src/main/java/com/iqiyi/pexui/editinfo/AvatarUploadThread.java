/*
 * Uploads an avatar image as a file POST and reports the outcome through an Android Handler. send
 * calls uploadPic, extracts the picture URL from the JSON reply with parsePic, and then either
 * posts UPLOADPIC_SUCCESS with that URL or, when modifyUserIcon is true, first calls modify_icon
 * to update the account icon. Failures at any step post UPLOADPIC_FAIL. setHandler must be called
 * before the reply arrives.
 */
package com.iqiyi.pexui.editinfo;

import android.os.Handler;
import android.os.Message;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;

public class AvatarUploadThread  {
    private static final String UPLOAD_URL = "https://avatar-upload.example/passport_headpic_upload";

    private final static String TAG = "AvatarUploadThread-->";
    public static final int UPLOADPIC_SUCCESS = 1;
    public static final int UPLOADPIC_FAIL = 2;
    
    private Handler myHandler = null;

    /**
     * This overload always updates the user's icon after the upload.
     */
    public void send(final String iconPath, final String authCookie)
    {
        send(iconPath, true, authCookie);
    }

    public void send(final String iconPath, final boolean modifyUserIcon, final String authCookie)
    {
        uploadPic(iconPath, authCookie, new ICallback<JSONObject>(){
            @Override
            public void onSuccess(JSONObject object) {
                if (object != null) {
                    String picUrl = parsePic(object.toString());
                    // With no handler set, both the success and the failure of the upload are
                    // dropped silently.
                    if (myHandler != null) {
                        if (!PsdkUtils.isEmpty(picUrl)) {
                            if (modifyUserIcon) {
                                modify_icon(picUrl);
                            } else {
                                myHandler.obtainMessage(UPLOADPIC_SUCCESS, picUrl).sendToTarget();
                            }
                        } else {
                            myHandler.sendEmptyMessage(UPLOADPIC_FAIL);
                        }
                    }
                } else {
                    // An empty reply body is handled as a failure.
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(Object obj) {
                if (myHandler != null) {
                    myHandler.sendEmptyMessage(UPLOADPIC_FAIL);
                }
            }
        });
    }

    /**
     * Static so the upload can run without a handler. The file goes under "icon", and agent type
     * and ptid are encoded with PsdkUtils.encoding before sending.
     */
    public static void uploadPic(final String iconPath, final String authCookie, final ICallback<JSONObject> callback) {
        HashMap<String, Object> fileParams = new HashMap<>();
        fileParams.put("icon", new File(iconPath));
        fileParams.put("authcookie", authCookie);
        fileParams.put("agenttype", PsdkUtils.encoding(PL.getter().getAgentType()));
        fileParams.put("ptid", PsdkUtils.encoding(PL.getter().getPtid()));
        fileParams.put("resultType", "json");
        HttpRequest request = HttpRequest.create(JSONObject.class)
                .method(1)
                .url(UPLOAD_URL)
                .setFileParams(fileParams)
                .callback(callback);
        PL.getHttpProxy().request(request);
    }

    /**
     * On success the message carries the uploaded URL; on failure msg.obj carries whatever the API
     * passed to onFailed.
     */
    private void modify_icon(final String iconUrl) {
        //send request to modify user icon
        PassportExtraApi.modify_icon(iconUrl, new ICallback<Void>() {
            @Override
            public void onSuccess(Void obj) {
                myHandler.obtainMessage(UPLOADPIC_SUCCESS, iconUrl).sendToTarget();
            }

            @Override
            public void onFailed(Object obj) {
                Message msg = Message.obtain();
                msg.what = UPLOADPIC_FAIL;
                msg.obj = obj;
                myHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Returns picurl only when code is "A00000" and data holds picurl. For example
     * {"code":"A00000","data":{"picurl":"u"}} gives "u", while any other code, a missing data
     * object or malformed JSON gives null.
     */
    public static String parsePic(String response) {
        String picUrl = null;
        if (response != null && !PsdkUtils.isEmpty(response)) {
            try {
                JSONObject responseObj = new JSONObject(response);
                if (responseObj.has("code") && "A00000".equals(responseObj.optString("code")) && responseObj.has("data")) {
                    JSONObject dataObj = responseObj.optJSONObject("data");
                    if (dataObj != null && dataObj.has("picurl")) {
                        picUrl = dataObj.optString("picurl");
                    }
                }
            } catch (JSONException e) {
                PassportLog.d(TAG, "parsePic:%s", e.getMessage());
            }
        }
        return picUrl;
    }

    public void setHandler(Handler handler){
        myHandler = handler;
    }
}
