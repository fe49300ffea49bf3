/*
 * Receives the debug-mode broadcast and switches the SDK's shared app config into or out of debug
 * mode according to a boolean extra. Nothing happens unless the intent is non-null, its action
 * equals ACTION and VideoSdkConfig.isInitConfig is true. Exceptions from the config are logged
 * through WOLog and not rethrown.
 */
package com.unicom.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unicom.common.VideoSdkConfig;
import com.unicom.common.utils.WOLog;

/**
 * description:更改模式的广播接收者
 */
public class ModelChangeRecevier extends BroadcastReceiver {

    private final String tag = ModelChangeRecevier.class.getSimpleName();

    /**
     * EXTRA_KEY_MODEL:为true时，为调试模式
     */
    public static final String ACTION = "com.unicom.wotv.aciton.AppDebug", EXTRA_KEY_MODEL = "padDebug";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            // A missing extra reads as false, so a matching broadcast without it turns debug mode
            // off.
            if (intent.getBooleanExtra(EXTRA_KEY_MODEL, false)) {
                try {
                    // Before the SDK config is initialised the broadcast is dropped, and the
                    // requested mode is not kept for later.
                    if (VideoSdkConfig.isInitConfig) {
                        VideoSdkConfig.getInstance().getAppCommonConfig().setDebugModel(true);
                    }
                } catch (Exception e) {
                    WOLog.e(tag, e);
                }
            } else {
                try {
                    if (VideoSdkConfig.isInitConfig) {
                        VideoSdkConfig.getInstance().getAppCommonConfig().setDebugModel(false);
                    }
                } catch (Exception e) {
                    WOLog.e(tag, e);
                }
            }
        }
    }
}
