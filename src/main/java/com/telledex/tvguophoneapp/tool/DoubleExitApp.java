/*
 * Implements a press-back-twice-to-exit rule: the first back press sets isOnKeyBack, shows a hint
 * toast and schedules a main-thread runnable that clears the flag. A second back press while the
 * flag is still set closes the database helper and calls quitApp. quitApp tells the global manager
 * to exit, then kills all processes only when the patch-result flag is set, no earphone is
 * connected and the mirror device UUID is empty or null.
 */
package com.telledex.tvguophoneapp.tool;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.landerel.audiophonetest.Earphone;
import com.telledex.androidmirror.AirplayClientInterface;
import com.telledex.tvguophoneapp.MyApplicationLike;

import tv.landerel.androidphone.R;

public class DoubleExitApp {

    private final String TAG = "DoubleExitApp";
    private Handler mHandler;
    /**
     * 退出标识
     */
    private boolean isOnKeyBack;

    public DoubleExitApp() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Activity按键返回键事件
     *
     * @param keyCode 按键码
     * @param event   按键事件
     * @return 是否处理了返回键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true only for the back key, so the caller can fall back to default handling for
        // every other key.
        boolean isUseDoubleExitApp = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isOnKeyBack) {
                    //sqlite关闭
                    DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
                    databaseHelper.close();
                    quitApp();
                } else {
                    isOnKeyBack = true;
                    Utils.showDefaultToast(MyApplicationLike.getInstance().getResources().getString(R.string.double_click_exit));
                    // 2000 ms is the window for the second press; a press at t=0 and one at t=1.5
                    // s exits, while one at t=2.5 s only re-arms the flag and shows the toast
                    // again.
                    mHandler.postDelayed(onBackExitRunnable, 2000);
                }
                break;
            default:
                isUseDoubleExitApp = false;
                break;
        }
        return isUseDoubleExitApp;
    }

    /**
     * 超时后重置退出标识
     */
    private Runnable onBackExitRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBack = false;
        }
    };

    /**
     * 2次按返回键退出程序
     */
    public void quitApp() {
        // Cancels the pending reset so it cannot clear the flag after exit has begun.
        if (mHandler != null) mHandler.removeCallbacks(onBackExitRunnable);
        MyApplicationLike.getmInstance().appGlobalManager.exitApp();
        String mirrorUUID = AirplayClientInterface.getInstance().GetMirrorDeviceUUID();
        boolean isEarphoneState = Earphone.getInstance().isConnected();
        LogUtil.e(TAG, "  mirrorUUID===" + mirrorUUID + "  isEarphoneState" + isEarphoneState);
        if (MyApplicationLike.getmInstance().appGlobalManager.isPatchResult && !isEarphoneState && Utils.isEmptyOrNull(mirrorUUID)) {
            Utils.killAllProgress();
        }
    }

}
