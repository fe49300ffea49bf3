/*
 * Handles an incoming intent from both onCreate and onNewIntent and then finishes immediately.
 * handleHuaweiPushJump reads the PUSH_MSG_EXTRA string extra, pulls a content value out of its
 * JSON array and passes it to HwPushReceiveService.sendNotificationMsgClick. The other lifecycle
 * methods only log.
 */
package org.velreren.android.commonphonepad.pushmessage.huawei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.commom.log.LogUtils;
import com.iqiyi.hwpush.manager.HwPushReceiveService;

import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;

public class  HWPushTransferActivity extends Activity {
    private static final String TAG = "HWPushTransferActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logd(TAG, "onCreate");

        handleHuaweiPushJump();

        // finish() runs whether or not the handling succeeded, because handleHuaweiPushJump
        // catches every exception.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.logd(TAG, "onNewIntent");

        handleHuaweiPushJump();

        finish();
    }

    @Override
    protected void onResume() {
        LogUtils.logd(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtils.logd(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LogUtils.logd(TAG, "onDestroy");
        super.onDestroy();
    }

    private void handleHuaweiPushJump() {
        try {
            // The parsed intent is used only to log its action; the extra is read from getIntent()
            // directly. Any exception, including a URISyntaxException from parsing, is printed and
            // swallowed.
            Intent intent = Intent.parseUri(getIntent().toString(), Intent.URI_INTENT_SCHEME);
            String action = intent.getAction();
            LogUtils.logd(TAG, "handleHuaweiPushJump intent = ", action);
            String extra = getIntent().getStringExtra("PUSH_MSG_EXTRA");
            LogUtils.logd(TAG, "handleHuaweiPushJump extra = ", extra);
            // With no extra, nothing is sent and the activity still finishes.
            if (extra != null) {
                HwPushReceiveService.sendNotificationMsgClick(this, parseNotificationClickedMsgContent(extra));
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static String parseNotificationClickedMsgContent(String pushMessage) {
        String paramString = "";
        try {
            JSONArray arr = new JSONArray(pushMessage);
            for (int i = 0; i < arr.length(); i++) {
                // Each element overwrites paramString, so only the last element's content is kept,
                // and a missing or JSON-null content sets it back to empty. For example,
                // [{"content":"a"},{"content":"b"}] yields "b".
                paramString = arr.getJSONObject(i).isNull("content") ?
                        "" : arr.getJSONObject(i).optString("content");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // On malformed JSON or an element that is not an object, the value reached before the
        // failure is returned, which starts out as an empty string.
        return paramString;
    }
}
