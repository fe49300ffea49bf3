/*
 * Base for an app-supplied handler used when custom permission handling is enabled: subclasses
 * implement the request hook, and the granted hook starts MiPush if the saved push types include
 * MI_PUSH.
 */
package com.iqiyi.mipush.receiver;

import android.content.Context;
import android.util.Log;

import com.iqiyi.commom.sharepreference.QiyiPrefUtils;
import com.iqiyi.mipush.manager.MiPushServiceManager;
import com.iqiyi.pushservice.PushType;

import java.util.List;

public abstract class IXiaomiPermissionCallback {
    public void onXiaomiPermissionGranted(Context context) {
        Log.w("XiaomiCustomPermission", "Permissions granted.");
        List<PushType> types = QiyiPrefUtils.getPushType(context);
        for (PushType type : types) {
            // Matched by value(); a list holding MI_PUSH twice calls startWork twice.
            if (type.value() == PushType.MI_PUSH.value()) {
                MiPushServiceManager.startWork(context);
            }
        }
    }

    public abstract void onXiaomiPermissionRequest(String[] permission);
}
