/*
 * Provides static entry points that open the scan screen and route its result back. startScan
 * checks the camera permission and opens either the scan activity chosen by the parameters or
 * PermissionActivity, with the parameters as extras. It then registers a decode callback with
 * InterModuleCommunication that forwards each ScanResult to the caller's callback. The remaining
 * methods pass straight through to InterModuleCommunication to send an action string, fetch the
 * host activity or finish it.
 */
package com.iqiyi.android.ar.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.iqiyi.android.ar.InterModuleCommunication;
import com.iqiyi.android.ar.activity.CameraAdvertiseActivity;
import com.iqiyi.android.ar.activity.PermissionActivity;

public class QiyiScanManager {


    private static final String TAG = "QiyiScanManager";

    /**
     * Values meant for sendAction, which hands them unchanged to InterModuleCommunication.
     */
    public static final String ACTION_CLOSE = "action_type_close";
    public static final String ACTION_RESCAN = "action_type_rescan";
    public static final String ACTION_SHOW_FAIL_TIPS = "action_type_show_fail_login";
    public static final String ACTION_DIMISS_FAIL_TIPS = "action_type_dismiss_fail_login";
    public static final String ACTION_STOP_SCAN = "action_type_stop_scan";
    public static final String ACTION_SHOW_NOT_SUPPORT_DIALOG = "action_type_show_not_support_dialog";

    /**
     * Used by the overloads that take no request code; a caller handling onActivityResult matches
     * against this value.
     */
    public final static int SCAN_REQUEST_CODE = 100;

    public static void startScan(@NonNull Context context, QiyiScanCallback callback){
        startScan(context, QiyiScanParameter.DEFAULT_PARAM_ALL, callback);
    }

    /**
     * Falls back to CameraAdvertiseActivity when params is null or carries no class; with the
     * Builder default, the class is already CameraAdvertiseActivity.
     */
    private static Class<?> getTargetActivity(QiyiScanParameter param){
        Class<?> clazz = param != null ? param.getScanActivityClass() : CameraAdvertiseActivity.class;
        if (clazz == null){
            clazz = CameraAdvertiseActivity.class;
        }
        return clazz;

    }

    public static void startScan(@NonNull Context context, QiyiScanParameter params, QiyiScanCallback callback){
        startScan(context, params, SCAN_REQUEST_CODE, callback);
    }

    public static void startScan(@NonNull Context context, QiyiScanParameter params, int requestCode, final QiyiScanCallback callback){
        boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        // Without camera permission, PermissionActivity opens instead and receives the same
        // extras.
        Class<?> cls = hasPermission ? getTargetActivity(params) : PermissionActivity.class;
        Intent intent = new Intent(context, cls);
        // params must not be null here, because toBundle is called on it directly even though
        // getTargetActivity accepts null.
        Bundle bundle = params.toBundle();
        intent.putExtras(bundle);
        // Only an Activity can start for a result; from any other context the screen opens in a
        // new task, and requestCode is not used.
        if (context instanceof Activity){
            ((Activity)context).startActivityForResult(intent, requestCode);
            // The transition animation is turned off only when opening PermissionActivity.
            if (!hasPermission){
                ((Activity)context).overridePendingTransition(0,0);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Registered on every startScan call; a null callback is accepted, and results are then
        // dropped.
        InterModuleCommunication.setCallback(new InterModuleCommunication.DecodeCallback() {
            @Override
            public void result(ScanResult scanResult) {
                if (callback != null){
                    callback.onResponse(scanResult);
                }

            }
        });
    }

    public static void sendAction(Context context, String action) {
        InterModuleCommunication.sendAction(context, action);
    }

    public static Activity getScanActivity(){
        return InterModuleCommunication.getHostActivity();
    }

    public static void finishScanActivity(Context context){
        InterModuleCommunication.finish(context);
    }
}
