/*
 * Receives the result the WeChat open SDK delivers after a mini program launch and relays it
 * inside the app as a local broadcast. onCreate routes the launch intent into onNewIntent.
 * onNewIntent builds an IWXAPI from the app id held by QYWXManager, registers it and hands the
 * intent to handleIntent with this activity as the event handler. onResp picks out mini program
 * launch responses, and getMiniProgramResponse turns their extMsg JSON into extras on a
 * WX_MINI_PROGRAM_CALLBACK broadcast. The activity then finishes.
 */
package com.iqiyi.qywechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class AbsWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "AbsWXEntryActivity";
    private IWXAPI api;
    /**
     * Set when the first intent is handled and never reset, so any later onNewIntent on the same
     * instance is logged and skipped.
     */
    private boolean hasShown = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate and onNewIntent share one handling path by passing the launch intent through
        // onNewIntent.
        onNewIntent(this.getIntent());
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (hasShown) {
            WDbLog.i(TAG, "Activity has shown");
            return;
        }
        hasShown = true;
        // handleIntent below reads getIntent(), so the new intent must be stored first or the
        // launch intent would be handled instead.
        this.setIntent(intent);
        String appId = QYWXManager.getInstance().mWxAppid;
        WDbLog.i(TAG, "onCreate AND appid is:" + appId);
        api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            WDbLog.i(TAG, "onResp type is:" + resp.getType());
            if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                getMiniProgramResponse(resp);
            }
        } else {
            WDbLog.i(TAG, "onResp response is null");
        }
        // Finishes for every response, including null and non-mini-program types, so each launch
        // closes after one callback.
        finish();
    }

    private void getMiniProgramResponse(BaseResp resp) {
        // This cast relies on a mini program launch response being a WXLaunchMiniProgram.Resp.
        WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
        String openId = launchMiniProResp.openId;
        String errStr = launchMiniProResp.errStr;
        String extMsg = launchMiniProResp.extMsg;
        WDbLog.i(TAG, "openId:" + openId + " errStr:" + errStr + " extMsg:" + extMsg);
        Intent intent = new Intent(WXBroadcastAction.WX_MINI_PROGRAM_CALLBACK);
        // An empty or non-JSON extMsg still produces a broadcast, only without the three extras;
        // optString gives an empty string for any missing key.
        if (!TextUtils.isEmpty(extMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(extMsg);
                String token = jsonObject.optString("token");
                String status = jsonObject.optString("status");
                String orderNumber = jsonObject.optString("orderNumber");
                intent.putExtra("token", token);
                intent.putExtra("status", status);
                intent.putExtra("orderNumber", orderNumber);
            } catch (JSONException e) {
                WDbLog.i(TAG, "not json data");
            }
        }
        // Receivers must register with LocalBroadcastManager in the same process to get this
        // intent.
        LocalBroadcastManager.getInstance(QYWXManager.getInstance().mContext).sendBroadcast(intent);
    }
}
