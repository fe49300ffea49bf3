/*
 * Finishes itself in onCreate after one dispatch based on the launching intent. A "push" extra
 * hands off to NotifyMsgManager.jumpPushPage, and a "flag" extra equal to "startApp" starts the
 * package's launcher activity unless the app is already active.
 */
package common.base.activity;

import android.content.Intent;
import android.os.Bundle;

import common.utils.tool.LogUtil;

import entry.MyApplicationLike;

import support.iqiyi.push.NotifyMsgManager;

/**
 * 无任何显示的Activity页面
 */
public class NoDisplayActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The "push" extra is checked first, so an intent carrying both extras never reaches
        // launchApp.
        if(intent.hasExtra("push"))
        {
            //手机通知
            NotifyMsgManager.getInstance().jumpPushPage();
        }
        else if (intent.hasExtra("flag") && "startApp".equals(intent.getStringExtra("flag")))
        {
            //启动app
            launchApp();
        }
        finish();
    }

    /**
     * 启动APP
     */
    public void launchApp(){
        boolean active=MyApplicationLike.getmInstance().appInfo.isActiveApp();
        LogUtil.d("notificatio start app :"+active);
        if(active){
            return;
        }
        String packgeName = "tv.landerel.androidphone";
        Intent launchIntent = MyApplicationLike.getInstance().getPackageManager().getLaunchIntentForPackage(packgeName);
        if (launchIntent != null)
        {
            // NEW_TASK is required because the launch goes through the application context, not an
            // activity.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplicationLike.getInstance().startActivity(launchIntent);
        }
    }

}
