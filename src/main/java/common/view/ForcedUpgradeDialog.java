/*
 * Shows an upgrade prompt that can only be left by upgrading or quitting the app. onCreate fills
 * in an optional title, content and size hint, and shows the data-usage hint only on a mobile
 * network. The upgrade button disables itself, starts an OTA check through the UpdateOTAControl
 * singleton and registers a download listener. State 74 leads to sendUpdateOrInstalMsg, and state
 * 83 or 855 re-enables the button after 1500 ms. The close icon and the Back key both go to
 * quitApp, and releaseData clears the context and asks CommonDialogManager to drop its instance.
 */
package common.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.manager.CommonDialogManager;
import common.utils.tool.Utils;
import entry.MyApplicationLike;
import module.home.activity.MainActivity;
import module.ota.UpdateOTAControl;

import tv.landerel.androidphone.R;

public  class ForcedUpgradeDialog extends  BaseDialog implements View.OnClickListener{
    private TextView mUpgradeImg;//立即升级按钮
    private TextView mHintText;
    private ImageView mCloseImg;//关闭按钮
    private TextView mTitleText;
    private TextView mContentText;
    /**
     * The context given to the constructor. quitApp acts only when it is a MainActivity, and both
     * quitApp and releaseData set it to null.
     */
    private Context mContext;
    private  String mTitleStr;
    private String mContent;
    private String mSize;
    public ForcedUpgradeDialog(@NonNull Context context,String titleStr,String content,String size) {
        super(context,R.style.MyDialog);
        this.mContext = context;
        this.mTitleStr = titleStr;
        this.mContent = content;
        this.mSize = size;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_forced_upgrade_dialog);
        mCloseImg = (ImageView) findViewById(R.id.ivClose);
        mUpgradeImg = (TextView) findViewById(R.id.upgrade_button);
        mHintText = (TextView) findViewById(R.id.hint_network_id);
        mTitleText = (TextView) findViewById(R.id.upgrade_title_id);
        mContentText = (TextView) findViewById(R.id.upgrade_content_id);
        if(!Utils.isEmptyOrNull(mTitleStr)){
            mTitleText.setText(mTitleStr);
        }
        if(!Utils.isEmptyOrNull(mContent)){
            mContentText.setText(mContent);
        }
        if(!Utils.isEmptyOrNull(mSize)){
            // The size is appended directly after the resource string, with no separator.
            String hintStr = Utils.getResources().getString(R.string.app_upgrade_network_hint_text) + mSize;
            mHintText.setText(hintStr);
        }
        mCloseImg.setOnClickListener(this);
        mUpgradeImg.setOnClickListener(this);
        // Reads the network type through the application instance. Any type other than mobile,
        // Wi-Fi included, hides the hint.
        int type = Utils.getNetworkState(MyApplicationLike.getInstance());
        if(type == ConnectivityManager.TYPE_MOBILE){
            mHintText.setVisibility(View.VISIBLE);
        }else{
            mHintText.setVisibility(View.GONE);
        }
        updateUpgradeImg(true);
    }

    /**
     * Enabled shows the green background with one label, and disabled shows the gray background
     * with the other.
     */
    private void updateUpgradeImg(boolean enable){
        mUpgradeImg.setEnabled(enable);
        mUpgradeImg.setBackgroundResource(enable ? R.drawable.green_to_darkgreen : R.drawable.gray_shape_unable);
        mUpgradeImg.setText(enable ? R.string.app_now_upgrade_text : R.string.update_now);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivClose:
                quitApp();
                break;
            case R.id.upgrade_button:
                // Disabling first blocks repeat taps while the check and download run.
                updateUpgradeImg(false);
                UpdateOTAControl.getmInstance().checkOTATask(mContext,false);
                //下载状态回调
                UpdateOTAControl.getmInstance().setmDownloadListener(new UpdateOTAControl.OnDownloadResult() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onDownloadState(int state) {
                        if(state == 74){
                            UpdateOTAControl.getmInstance().sendUpdateOrInstalMsg(mContext);
                        }else if(state == 83 || state == 855){
                            //如果下载失败，稍微有点延迟
                            mUpgradeImg.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                   updateUpgradeImg(true);
                                }
                            },1500);
                        }
                    }
                });
                break;
            default:

                break;
        }
    }
    /**
     * 退出app 如果有其他的需求仅仅在这个里面处理即可
     */
    private void quitApp(){
        // Does something only when the dialog was built with a MainActivity. Clearing
        // mContext makes a second call a no-op.
        if(mContext != null && mContext instanceof MainActivity){
            dismiss();
            if(((MainActivity)mContext).getDoubleExitApp() != null){
                ((MainActivity)mContext).getDoubleExitApp().quitApp();
            }
            mContext = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls quitApp and then still reaches super.onKeyDown, because this branch does not
        // return.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            //返回键退出app
           quitApp();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {// 上调声音
            return Utils.adjustVoice(true);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return Utils.adjustVoice(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void releaseData() {
        mContext = null;
        CommonDialogManager.getInstance().dismissForcedUpgradeDialog();
    }
}
