/*
 * Routes UI commands and scan results between callers and the camera advertising screen. attach
 * stores that activity in one static receiver and registers it for a single action. sendAction and
 * finish act on the activity directly when they are given it. Otherwise they broadcast an intent
 * carrying the action type, and onReceive turns that intent back into the same doAction call. Scan
 * results from detectQRCode and openImageSearchResultPage go to a persistent callback and a
 * one-time callback. destroy unregisters the receiver and clears the activity and both callbacks.
 */
package com.iqiyi.android.ar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iqiyi.android.ar.activity.CameraAdvertiseActivity;
import com.iqiyi.android.ar.api.QiyiScanParameter;
import com.iqiyi.android.ar.api.ScanResult;
import com.iqiyi.android.ar.helper.PingbackWrapper;

import java.util.HashMap;
import java.util.Map;

public class InterModuleCommunication extends BroadcastReceiver {

    /**
     * Holder class: the shared receiver is built when Host is first loaded, and every static
     * method uses that one object.
     */
    public static class Host {
        public static final InterModuleCommunication instance = new InterModuleCommunication();
    }

    /**
     * The same action string is used by the intent filter in attach and by every intent sent here,
     * so they must stay equal.
     */
    public static final String BROADCAST_RECEIVE_ACTION = "com.iqiyi.android.ar.action";

    public static final String EXTRA_TYPE_CLOSE = "action_type_close";
    /** 展示登陆失败 */
    public static final String EXTRA_TYPE_SHOW_FAIL_TIPS = "action_type_show_fail_login";
    public static final String EXTRA_TYPE_DISMISS_FAIL_TIPS = "action_type_dismiss_fail_login";
    public static final String EXTRA_TYPE_SHOW_NOT_SUPPORT = "action_type_show_not_support_dialog";
    /**
     * 停止扫描
     */
    public static final String EXTRA_TYPE_STOP_SCAN = "action_type_stop_scan";

    public static final String EXTRA_TYPE_RESCAN = "action_type_rescan";

    /**
     * Bundle key read by doAction for the text of the not-supported dialog.
     */
    private static final String EXTRA_CONTENT = "content";

    /**
     * Returns null before attach and after destroy.
     */
    public static Activity getHostActivity() {
        return Host.instance.mActivity;
    }

    public static boolean isIndependentMode() {
        return true;
    }

    public static void jumpToWebViewTrans(@NonNull String url) {
    }

    public static void jumpToWebView(@NonNull String url) {
    }

    public static void attach(@NonNull CameraAdvertiseActivity activity) {
        Host.instance.mActivity = activity;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_RECEIVE_ACTION);
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it. Earlier versions lack that overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(Host.instance, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(Host.instance, filter);
        }
    }

    /**
     * 关闭本页面，如果传入的是宿主页面，则通过发送广播给本页面
     */
    public static void finish(Context context) {
        // A direct activity reference finishes at once with no broadcast.
        if (context instanceof CameraAdvertiseActivity) {
            CameraAdvertiseActivity arActivity = (CameraAdvertiseActivity) context;
            arActivity.finish();
            return;
        }
        // A null context falls back to the attached activity. If that is also null, nothing is
        // sent.
        if (context == null) {
            context = getHostActivity();
        }
        if (context != null) {
            Intent intent = new Intent(BROADCAST_RECEIVE_ACTION);
            intent.putExtra(EXTRA_TYPE, EXTRA_TYPE_CLOSE);
            // Limiting the intent to this package matches the not-exported registration.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    public static void sendAction(Context context, String type) {
        sendAction(context, type, null);
    }

    /**
     * Example: sendAction(otherContext, EXTRA_TYPE_SHOW_NOT_SUPPORT, bundle holding "content")
     * broadcasts the type plus the bundle's keys. onReceive then passes intent.getExtras() to
     * doAction, which shows the dialog with that content.
     */
    public static void sendAction(Context context, String type, Bundle bundle) {
        if (context instanceof CameraAdvertiseActivity) {
            CameraAdvertiseActivity arActivity = (CameraAdvertiseActivity) context;
            doAction(arActivity, type, bundle);
            return;
        }
        if (context == null) {
            context = getHostActivity();
        }
        if (context != null) {
            Intent intent = new Intent(BROADCAST_RECEIVE_ACTION);
            intent.putExtra(EXTRA_TYPE, type);
            if (bundle != null) {
                // The bundle's keys are merged into the intent's extras, which is where onReceive
                // reads them back.
                intent.putExtras(bundle);
            }
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    public static void destroy(Activity activity) {
        // unregisterReceiver throws if this receiver is not registered on the given activity, so
        // pair each destroy with one attach.
        activity.unregisterReceiver(Host.instance);
        Host.instance.mActivity = null;
        sOneShortCallback = null;
        sCallback = null;
    }

    public static void detectQRCode(ScanResult result) {
        dispatchResult(result);
    }

    public static void sendTransferData(String dataJsonString) {

    }

    public static void openImageSearchResultPage(String url) {
        // Tags the URL as an image-search result so that the same callbacks used for QR results
        // can tell the two apart by scanType.
        ScanResult result = new ScanResult(0, url);
        result.scanType = QiyiScanParameter.ScanType.IMAGE_SEARCH;
        dispatchResult(result);
    }

    public static void sendPingBack(String block, String rSeat, String rt) {
        // Builds a one-entry map with block as the key and rSeat as the value.
        Map<String,String> map = new HashMap<>();
        map.put(block, rSeat);
        sendPingBack(map, rt);
    }

    public static void sendPingBack(Map<String,String> map, String rt) {
        PingbackWrapper.sendPingback(map, rt);
    }

    public static interface DecodeCallback {
        void result(ScanResult result);
    }

    /**
     * Receives every dispatched result until it is replaced or cleared by destroy.
     */
    private static DecodeCallback sCallback;

    public static void setCallback(DecodeCallback callback) {
        InterModuleCommunication.sCallback = callback;
    }

    /**
     * Receives only the next dispatched result and is then cleared.
     */
    private static DecodeCallback sOneShortCallback;
    public static void setOneShortCallback(DecodeCallback callback) {
        sOneShortCallback = callback;
    }

    private static final String EXTRA_TYPE = "action_type";

    /**
     * The persistent callback runs first, then the one-time callback, which is then set to null.
     * Example: with both set, a first result reaches both, and a second result reaches only
     * sCallback.
     */
    private static void dispatchResult(ScanResult result) {
        if (sCallback != null) {
            sCallback.result(result);
        }

        if (sOneShortCallback != null) {
            sOneShortCallback.result(result);
            sOneShortCallback = null;
        }
    }

    private CameraAdvertiseActivity mActivity;

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        // A close finishes the activity, then still falls through to doAction, which has no branch
        // for that type.
        if (TextUtils.equals(type, EXTRA_TYPE_CLOSE)) {
            if (mActivity != null) {
                mActivity.finish();
            }
        }
        // Other types go to doAction together with the intent extras, including any bundle merged
        // by sendAction.
        doAction(mActivity, type, intent.getExtras());
    }

    /**
     * Maps each known action type to one activity method. Unknown types, null and EXTRA_TYPE_CLOSE
     * match no branch.
     */
    private static void doAction(CameraAdvertiseActivity activity, String actionType, Bundle bundle) {
        if (TextUtils.equals(actionType, EXTRA_TYPE_SHOW_FAIL_TIPS)) {
            activity.showLoginFailTips();
        } else if (TextUtils.equals(actionType, EXTRA_TYPE_SHOW_NOT_SUPPORT)) {
            // Without a bundle the text is empty. A bundle lacking the key yields null from
            // getString.
            String str = (bundle != null) ? bundle.getString(EXTRA_CONTENT) : "";
            activity.showNotSupportDialog(str);
        } else if (TextUtils.equals(actionType, EXTRA_TYPE_DISMISS_FAIL_TIPS)) {
            activity.dismissLoginFailTips();
        } else if (TextUtils.equals(actionType, EXTRA_TYPE_STOP_SCAN)) {
            activity.stopScan();
        } else if (TextUtils.equals(actionType, EXTRA_TYPE_RESCAN)) {
            activity.resScan();
        }
    }
}
