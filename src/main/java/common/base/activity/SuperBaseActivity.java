/*
 * An abstract Activity base that decides in onCreate whether it was opened from outside, meaning
 * its intent data URI has a non-empty isFromOutside query parameter. That flag chooses between
 * Utils.appRestartSplash and Utils.setIsAppKilledBySystem in onCreate, and it skips the background
 * check in onStop. startActivity, startActivityForResult and finish apply activity_default_anim
 * when the hooks return true, and finish can first update the track source. The back key finishes
 * the page, and the volume keys adjust voice through Utils unless isPhonePlaying returns true.
 */
package common.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.interfaces.IActivity;
import common.utils.tool.LogUtil;
import common.utils.tool.PermissionUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import module.pingback.track.LanderelTrackApi;
import module.web.activity.VideoNativeDetailActivity;

import tv.landerel.androidphone.R;

/**
 * Activity基类
 */
public abstract class SuperBaseActivity extends Activity implements IActivity {

    /**
     * 是否从外部跳转进入
     */
    private boolean isFromOutside=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceUtil.getmInstance().isDebugMode();

        // Only the intent that created the activity is checked; the flag is not updated for later
        // intents.
        isFromOutside=checkIsFromOutside(getIntent());
        LogUtil.i("APP:","SuperBaseActivity... isFromOutside:"+isFromOutside);
        if(!isFromOutside) {
            Utils.appRestartSplash(this);
        }else{
            Utils.setIsAppKilledBySystem();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        startActivityAnim();
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        startActivityAnim();
    }
    @Override
    public void finish() {

        // The track source is updated before super.finish so it happens before the activity starts
        // finishing; the hook is false by default.
        if (isUpdateTrackFromSourceForBack())
        {
            LanderelTrackApi.updateTrackFromSourceForBack();
        }

        super.finish();
        if (isHideFinishActivityAnim())
        {
            overridePendingTransition(R.anim.activity_default_anim, R.anim.activity_default_anim);
        }

    }


    @Override
    protected void onStop() {
        super.onStop();

        // Pages opened from outside skip the background check.
        if (!isFromOutside){
            //判断是否进入后台
            MyApplicationLike.getmInstance().appInfo.appBackgroundKillProcess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtil.Companion.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    private void startActivityAnim()
    {
        if (isHideStartActivityAnim())
        {
            overridePendingTransition(R.anim.activity_default_anim, R.anim.activity_default_anim);
        }
    }

    private boolean checkIsFromOutside(Intent intent){
        if(intent==null){
            return false;
        }
        boolean flag=false;
        Uri uri=intent.getData();
        // The flag is true only when the isFromOutside value is not empty by Utils.isEmpty. Any
        // exception, such as getQueryParameter throwing on a non-hierarchical URI, is logged and
        // leaves the flag false, as does a missing URI or intent.
        if(uri!=null){
            try {
                flag = !Utils.isEmpty(uri.getQueryParameter("isFromOutside"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * StrictMode
     */
    private void addStrictMode() {

        StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            vmBuilder.detectLeakedRegistrationObjects();
        }
        StrictMode.setVmPolicy(vmBuilder
                .detectLeakedClosableObjects()
                .detectLeakedSqlLiteObjects()
                .detectActivityLeaks()
                .penaltyDropBox()
                .penaltyLog()
                .build());

        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // VideoNativeDetailActivity keeps the platform key handling unchanged.
        if (this instanceof VideoNativeDetailActivity) {

             return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // While isPhonePlaying returns true, the volume keys go to the platform handling
                // instead of Utils.adjustVoice.
                return isPhonePlaying() ? super.onKeyDown(keyCode, event) : Utils.adjustVoice(true);
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return isPhonePlaying() ? super.onKeyDown(keyCode, event) : Utils.adjustVoice(false);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 手机是否在播放中
     * @return
     */
    public boolean isPhonePlaying() {
        // Subclasses that play media on the phone override this to return true.
        return false;
    }


    /**
     * 是否跳转Motion
     *
     * @return
     */
    @Override
    public boolean isHideStartActivityAnim() {
        return true;
    }

    /**
     * 是否回退Motion
     *
     * @return
     */
    @Override
    public boolean isHideFinishActivityAnim() {
        return true;
    }

    /**
     * finish时是否更新来源统计
     * @return
     */
    public boolean isUpdateTrackFromSourceForBack(){
        return false;
    }
}
