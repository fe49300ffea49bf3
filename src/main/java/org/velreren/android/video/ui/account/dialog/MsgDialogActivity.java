/*
 * Turns a push message body into an account dialog. show() starts this activity in a new task with
 * the raw JSON in the "body" extra. onCreate parses that JSON, reads the nested biz_params object
 * and biz_sub_id, and dispatches on the id. Sub-id 156 checks login status first and shows
 * OfflineDialog only when the check fails or hits a network error. Sub-id 177 shows a
 * device-change alert, and any other id finishes at once. Each path ends the activity either
 * immediately or when its dialog is dismissed, always without an exit animation.
 */
package org.velreren.android.video.ui.account.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.pui.dialog.OfflineDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.dialog.AlertDialog1;

/**
 * 收到push消息后显示对话框的activity
 */
public class MsgDialogActivity extends FragmentActivity {

    private static final String TAG = "MsgDialogActivity--->";

    private static final int ID_OFFLINE = 156;//马上离线，重新登录
    private static final int ID_CHANGE_DEVICE = 177;//主设备更换


    /**
     * An empty body is ignored, and a null context falls back to PL.app().
     */
    public static void show(Context context, String changeDeviceMsg) {
        if (TextUtils.isEmpty(changeDeviceMsg))
            return;
        if (context == null) {
            context = PL.app();
        }
        Intent intent = new Intent(context, MsgDialogActivity.class);
        intent.putExtra("body", changeDeviceMsg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String body = PsdkUtils.getStringExtra(getIntent(), "body");
        // A launch without a body finishes at once.
        if (TextUtils.isEmpty(body)) {
            finish();
            return;
        }
        showDialog(body);
        PassportLog.d(TAG, "push msg body is : " + body);
    }

    private void showDialog(String body) {
        JSONObject object = null;
        try {
            object = new JSONObject(body);
            // The expected shape is an outer "biz_params" object holding "biz_sub_id" and an inner
            // "biz_params" object; for example,
            // {"biz_params":{"biz_sub_id":177,"biz_params":{"msg":"m"}}} leads to the
            // device-change dialog showing "m".
            JSONObject bizParamsJson = PsdkJsonUtils.readObj(object, "biz_params");
            if (bizParamsJson != null) {
                JSONObject bizParamsObj = PsdkJsonUtils.readObj(bizParamsJson, "biz_params");
                int bizSubId = PsdkJsonUtils.readInt(bizParamsJson, "biz_sub_id");
                showDialog(bizSubId, bizParamsObj);
            } else {
                // A missing outer biz_params object ends the activity, and malformed JSON is
                // caught below and ends it too.
                finish();
            }
        } catch (JSONException e) {
            finish();
            PBLog.d(TAG, e.getMessage());
        }
    }

    private void showDialog(int bizSubId, final JSONObject bizParamsJson) {
        // The inner params object is passed on as is, and each branch reads its own fields from
        // it.
        switch (bizSubId) {
            case ID_OFFLINE:
                checkOfflineMsg(bizParamsJson);
                break;
            case ID_CHANGE_DEVICE:
                showChangeDeviceDialog(PsdkJsonUtils.readString(bizParamsJson, "msg"));
                break;
            default:
                PassportLog.d(TAG, "sub_id is not match ,so finish");
                finish();
        }
    }

    private void checkOfflineMsg(final JSONObject bizParamsJson) {
        // The check runs as a callback, so the activity stays open with no dialog until one of the
        // three results arrives.
        PBLoginMgr.getInstance().checkAuthStatus(new RequestCallback() {
            @Override
            public void onSuccess() {
                PassportLog.d(TAG, "user is login, give up the push offline msg : " + bizParamsJson);
                // A successful check means the user is still logged in, so the offline push is
                // stale and is dropped without any UI.
                finish();
            }

            @Override
            public void onFailed(String msg, String code) {
                PassportLog.d(TAG, "user is logout, show the offline dialog : " + bizParamsJson);
                showOfflineDialog(PsdkJsonUtils.readString(bizParamsJson, "msg"),
                        PsdkJsonUtils.readString(bizParamsJson, "msg_highlight"),
                        PsdkJsonUtils.readString(bizParamsJson, "sub_msg"),
                        PsdkJsonUtils.readString(bizParamsJson, "link_url"),
                        PsdkJsonUtils.readInt(bizParamsJson, "msg_type"));
            }

            @Override
            public void onNetworkError() {
                PassportLog.d(TAG, "network is error , show the offline dialog : " + bizParamsJson);
                // A network error is handled like a failed check, so the offline notice still
                // appears when status cannot be confirmed.
                showOfflineDialog(PsdkJsonUtils.readString(bizParamsJson, "msg"),
                        PsdkJsonUtils.readString(bizParamsJson, "msg_highlight"),
                        PsdkJsonUtils.readString(bizParamsJson, "sub_msg"),
                        PsdkJsonUtils.readString(bizParamsJson, "link_url"),
                        PsdkJsonUtils.readInt(bizParamsJson, "msg_type"));
            }
        });
    }

    private void showOfflineDialog(String msg, String msgHighlight, String subMsg, String linkUrl, int msgType) {
        OfflineDialog offlineDialog = new OfflineDialog();
        // The fields travel as fragment arguments under the same keys used in the push JSON.
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putString("msg_highlight", msgHighlight);
        bundle.putString("sub_msg", subMsg);
        bundle.putString("link_url", linkUrl);
        bundle.putInt("msg_type", msgType);
        offlineDialog.setArguments(bundle);
        offlineDialog.show(getSupportFragmentManager(), "OfflineDialog");
        // The dismiss listener finishes the activity, so it closes together with the dialog.
        offlineDialog.setOnDismissListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showChangeDeviceDialog(String msg) {
        // This one-button alert cannot be cancelled by an outside touch, and its button both
        // dismisses the dialog and finishes the activity.
        new AlertDialog1.Builder(this)
                .setTitle(R.string.psdk_primary_device_change)
                .setMessage(msg)
                .setPositiveButton(R.string.psdk_multieditinfo_exit_y, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .show();
        // The pingback is sent after the dialog is shown.
        PBPingback.show("devmng-mainupd");
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }
}
