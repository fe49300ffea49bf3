/*
 * Reacts to screen-off, screen-on and Home-key broadcasts by launching LockScreenActivity with a
 * flag code, and keeps the lock-screen-shown preference in step. Nothing happens unless the lock
 * controller preference is on and either the network state is 1 or the lock screen is already
 * marked shown.
 */
package com.telledex.tvguophoneapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telledex.tvguophoneapp.activity.LockScreenActivity;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

/**
 * 锁屏、亮屏及按下Home键时，启动锁屏界面并传入对应的标识
 */
public class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The second alternative lets these broadcasts still be handled while the lock screen is
        // marked shown, whatever the network state.
        if (PreferenceUtil.getmInstance().getIsStartLockController()
                && (Utils.getNetworkState() == 1
                || PreferenceUtil.getmInstance().isLockScreenShow())) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                //锁屏开启
                PreferenceUtil.getmInstance().setLockScreenShow(true);
                startLockIntent(context, 60);
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                PreferenceUtil.getmInstance().setLockScreenShow(true);
                startLockIntent(context, 62);
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // Only the "homekey" reason counts, and other dialog closes or a null reason are
                // ignored. Flag 63 is sent only when the screen was marked shown, and that mark is
                // cleared first.
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    //系统home键
                    if (PreferenceUtil.getmInstance().isLockScreenShow()) {
                        PreferenceUtil.getmInstance().setLockScreenShow(false);
                        startLockIntent(context, 63);
                    }
                }
            }

        }
    }

    /**
     * Codes sent: 60 for screen off, 62 for screen on, 63 for Home. NEW_TASK is needed because a
     * receiver's context is not an activity.
     */
    private void startLockIntent(Context context, int flag) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.putExtra("flag", flag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
