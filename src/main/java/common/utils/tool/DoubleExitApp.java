/*
 * Turns two back presses within two seconds into an app exit. The first press sets a flag, shows a
 * toast and posts a main-thread runnable that clears the flag after 2000 ms; a press while the
 * flag is set calls quitApp. quitApp cancels that runnable and releases the shared managers and
 * app state. It kills the processes only when the patch load succeeded and neither earphones nor a
 * mirror device are in use.
 */
package common.utils.tool;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.telledex.androidmirror.AirplayClientInterface;

import common.manager.ConfigUpdateControl;
import common.manager.ThreadExecutorManager;
import common.utils.handler.MainHandleUtil;

import entry.MyApplicationLike;

import module.ota.UpdateOTAControl;
import module.pingback.track.LanderelTrackApi;
import module.web.activity.VideoNativeDetailActivity;
import module.web.control.VideoDetailApiProxy;

import support.iqiyi.login.PassportCallbackImpl;

import tv.landerel.androidphone.R;

/**
 * 程序双击退出管理类
 */
public class DoubleExitApp {
    private final String TAG = "DoubleExitApp";
    /**
     * 标记是否响应返回按住
     */
    private boolean isOnKeyBack;
    /**
     * 控制双击Handler
     */
    private Handler mHandler;

    public DoubleExitApp() {
        // Bound to the main looper, so the reset runs on the UI thread, the thread that delivers
        // key events.
        mHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * 响应双击窃听接口
     *
     * @param keyCode
     * @param event
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys return false, so the caller's default key handling still runs.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }

        if (isOnKeyBack) {
            quitApp();
            return true;
        } else {
            isOnKeyBack = true;
            Utils.showDefaultToast(MyApplicationLike.getInstance().getResources().getString(R.string.double_click_exit));
            // Example: presses at 0 ms and 1500 ms quit. Presses at 0 ms and 2500 ms show the
            // toast twice, because the reset cleared the flag at 2000 ms.
            mHandler.postDelayed(onBackExitRunnable, 2000);
            return true;
        }
    }

    /**
     * 清除标记
     */
    private Runnable onBackExitRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBack = false;
        }
    };

    /**
     * 退出程序
     */
    public void quitApp() {
        if (mHandler != null) {
            // Removes the pending reset so it cannot run after teardown.
            mHandler.removeCallbacks(onBackExitRunnable);
        }
        UpdateOTAControl.getmInstance().releaseData ();
        MyApplicationLike.getmInstance().appInfo.exitApp ();
        // Read before the releases below and used in the kill test at the end.
        String mirrorUUID = AirplayClientInterface.getInstance().GetMirrorDeviceUUID();
        PassportCallbackImpl.removeLoginAction ();
        VideoNativeDetailActivity.mParam = null;
        MainHandleUtil.releaseInstance ();
        ConfigUpdateControl.getmInstance().releaseData ();
        ThreadExecutorManager.getmInstance ().releaseData ();
        MyApplicationLike.getmInstance().appInfo.setActiveApp(false);
        MyApplicationLike.getmInstance().appInfo.setmTopActivity(null);
        PermissionUtil.Companion.releaseData();
        LanderelTrackApi.releaseTrack();
        VideoDetailApiProxy.Companion.clearUnLockMapVideos();

        boolean isEarphoneState = MyApplicationLike.getmInstance().appInfo.isEarphoneOn();
        LogUtil.e(TAG, "  mirrorUUID===" + mirrorUUID + "  isEarphoneState" + isEarphoneState);
        //非正常退出，1.需要判断是否是热修复更新后加载结果，只有正常加载了才继续 2.判断当前是否有耳机/投屏在，有视频在播放
        if (MyApplicationLike.getmInstance().appInfo.isPatchResult() && !isEarphoneState && Utils.isEmptyOrNull(mirrorUUID)) {
            // Reached only when all three checks pass; otherwise quitApp returns with state
            // released and the process still running.
            Utils.killAllProgress();
            return;
        }

    }
}
