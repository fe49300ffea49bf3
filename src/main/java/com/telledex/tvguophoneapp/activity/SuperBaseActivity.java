/*
 * Base for activities that need launch-time checks. In debug builds it turns on StrictMode. It
 * records whether the intent came from an outside link; if so, the start pingback is marked as
 * sent, and if not, the app-restart check runs. In onStop, an activity not opened from outside
 * asks the global manager to end the process once the app is in the background.
 */
package com.telledex.tvguophoneapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

public abstract class SuperBaseActivity extends Activity {


    /**
     * Set once in onCreate and read in onStop; an outside launch never triggers the background
     * process kill.
     */
    private boolean isFromOutside = false;

    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // StrictMode is turned on only when the stored debug-mode flag is set.
        if (PreferenceUtil.getmInstance().isDebugMode()) {
            addStrictMode();
        }

        Intent intent = getIntent();
        //首先检查是否是从外跳形式的跳转
        isFromOutside = checkIsFromOutside(intent);


        if (isFromOutside) {
            //外跳启动，标记启动统计已发送
            Utils.setAppStartPingbackSend();
        } else {
            //检查APP是否被意外杀掉，从点击图标的方式启动
            Utils.appRestartSplash(this);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (!isFromOutside) {
            //检测是后台被无感知杀掉
            // 系统对于应用程序重要程度的划分的优先级：Foreground process、Visible process、Secondary server、Hideen process
            boolean isAppBackgroud = Utils.isBackground();
            // The kill request happens only when Utils reports the app as a whole in the
            // background, not when a single activity stops.
            if (isAppBackgroud) {
                MyApplicationLike.getmInstance().appGlobalManager.appBackgroudKillProcess();
            }
        }
    }

    private boolean checkIsFromOutside(Intent intent) {

        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    // True when the isFromOutside query value is not empty. An exception from
                    // parsing is printed, and the method returns false.
                    return !Utils.isEmpty(uri.getQueryParameter("isFromOutside"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }



    private void addStrictMode() {

        // 检查Activity中资源是否有泄露，检查线程违规,检查文件读写和网络连接随时随意
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Leaked-registration detection needs API 16 or higher, so it is added only there. The
        // other VM checks apply on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.detectLeakedRegistrationObjects();
        }
        StrictMode.setVmPolicy(builder.detectLeakedClosableObjects()
                .detectLeakedSqlLiteObjects().detectActivityLeaks()
                .penaltyDropBox().penaltyLog().build());

        // Disk and network work on this thread is only logged, not punished with a crash.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());

    }


}
