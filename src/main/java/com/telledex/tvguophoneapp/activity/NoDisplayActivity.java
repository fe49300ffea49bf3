/*
 * Runs as an invisible trampoline. On creation it searches the app's tasks for one whose base
 * intent targets SplashActivity or MainFragmentActivity. If one is found, it sends the incoming
 * pingBackType as a pingback and relaunches a copy of that base intent. If none is found, it
 * starts MainFragmentActivity by class name and forwards the pingBackType extra unsent. In every
 * case it finishes itself immediately.
 */
package com.telledex.tvguophoneapp.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.List;

/**
 * 不显示的Activity
 */
@SuppressLint("NewApi")
public class NoDisplayActivity extends BaseActivity {

    /**
     * Set only when a matching task is found; when it stays false, the fallback launch of the main
     * screen runs.
     */
    private boolean isHasTaskInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager am = (ActivityManager) MyApplicationLike.getInstance().
                getSystemService(Context.ACTIVITY_SERVICE);

        //api为21时应从getAppTasks中获取taskinfo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above the task list comes from getAppTasks; the first task whose base
            // intent matches wins.
            List<ActivityManager.AppTask> taskApp = am.getAppTasks();
            for (ActivityManager.AppTask item : taskApp) {
                if (checklaunchTask(item.getTaskInfo().baseIntent)) {
                    isHasTaskInfo = true;
                    jumpTargetActivity(item.getTaskInfo().baseIntent);
                    break;
                }
            }
        } else {
            // Older releases scan up to 50 recent tasks, including excluded ones, again stopping
            // at the first match.
            List<ActivityManager.RecentTaskInfo> task = am.getRecentTasks(50, ActivityManager.RECENT_WITH_EXCLUDED);
            for (ActivityManager.RecentTaskInfo item : task) {
                // 获取到最近的activity信息

                if (checklaunchTask(item.baseIntent)) {
                    isHasTaskInfo = true;
                    jumpTargetActivity(item.baseIntent);
                    break;
                }
            }
        }

        //在taskinfo获取失败的情况下直接跳转到MainFragmentActivity处理唤醒
        if (!isHasTaskInfo) {
            jumpTargetActivity(null);
        }
        // Called unconditionally, so this screen never stays on the stack.
        finish();
    }

    /**
     * 判断是不是启动点
     */
    private boolean checklaunchTask(Intent baseIntent) {

        // A null intent or one without a component never counts as a launch point; only the two
        // named activity classes do.
        if (baseIntent != null && baseIntent.getComponent() != null) {
            String className = baseIntent.getComponent().getClassName();
            if (className != null && (className.equals(SplashActivity.class.getName())
                    || className.equals(MainFragmentActivity.class.getName()))) {
                return true;
            }
        }

        return false;
    }

    /**
     * 跳转targetactivit
     */

    private void jumpTargetActivity(Intent intent) {
        Intent targetIntent;
        if (intent == null) {
            //直接启动主页
            targetIntent = new Intent();
            // The target is named by package and class string. The pingBackType extra is forwarded
            // rather than sent here, so a null extra is forwarded as null.
            targetIntent.setClassName("tv.landerel.androidphone", "com.telledex.tvguophoneapp.activity.MainFragmentActivity");
            targetIntent.putExtra("pingBackType", getIntent().getStringExtra("pingBackType"));
        } else {
            //唤醒的pingback在当前intent中
            pingBack(getIntent());
            targetIntent = new Intent(intent);
            // Launches a copy of the found base intent with FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
            // added.
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        }
        startActivity(targetIntent);
    }


    /**
     * 唤醒的pingback处理
     */
    private void pingBack(Intent intent) {
        if (intent != null) {
            String pingBack = intent.getStringExtra("pingBackType");
            // Sent only when the extra is present and Utils.isConnectionDevicePingBack() returns
            // true.
            if (pingBack != null && Utils.isConnectionDevicePingBack()) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(pingBack);
            }
        } else {
            LogUtil.e("NoDisplayActivity", "app_notice/widget jump app pingback intent is null");
        }
    }

}
