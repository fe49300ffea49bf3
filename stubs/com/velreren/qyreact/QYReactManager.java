// Stand-in for the React Native page SDK (no JavaScript runtime here): starting a page opens its activity with the extras the page activity reads; there are no
// bundles to check.
package com.velreren.qyreact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velreren.qyreact.core.QYReactBizInfo;
import com.velreren.qyreact.utils.QYReactLog;

public class QYReactManager {
    public static void checkBundle(Activity activity) {
        QYReactLog.i("no bundle to check");
    }

    public static void startBiz(Context context, Class<?> targetActivity, QYReactBizInfo bizInfo, boolean isDebug) {
        Intent intent = new Intent(context, targetActivity);
        intent.putExtra("bizId", bizInfo.bizId);
        intent.putExtra("bundlepath", bizInfo.bundlePath);
        intent.putExtra("mainComponentName", bizInfo.mainComponentName);
        intent.putExtra("isdebug", isDebug);
        if (bizInfo.initParams != null) {
            intent.putExtra("initprops", bizInfo.initParams);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
