/*
 * Shows the step that asks the user to reset the device, then routes them onward. On open it
 * registers itself in the application's activity list and sets Constants.CONFIG_MODE to 0. The
 * main button opens ConfigLoginActivity, and the hint text opens a one-button dialog. The back
 * icon and the hardware back key behave alike: they finish when "isFromBT" is true (the default),
 * otherwise they open AddDeviceActivity. onDestroy closes the dialog and removes this screen from
 * the activity list by its class hash code.
 */
package module.config.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.tool.Constants;

import entry.MyApplicationLike;

import tv.landerel.androidphone.R;

public class NotifyResetDeviceActivity  extends BaseActivity implements
  View.OnClickListener{
    private ImageView ivBack;
    private TextView tvTitle;
    private Button btnAlreadyShow;
    private TextView tvShowHint;
    /**
     * Defaults to true, so a launch without the "isFromBT" extra makes back simply close this
     * screen.
     */
    private boolean isFromBT=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_reset_landerel);
        initView();
        initData();
        initAction();
    }
    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }
    private void initView(){
        ivBack=(ImageView)findViewById(R.id.ivBack);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        btnAlreadyShow=(Button) findViewById(R.id.btnAlreadyShow);
        tvShowHint=(TextView)findViewById(R.id.tvShowHint);
    }
    private void initData(){
        MyApplicationLike.getmInstance().appInfo.addActivity(this);
        Constants.CONFIG_MODE=0;
        tvTitle.setText(getString(R.string.add_landerel));
    }
    private void initAction(){
        ivBack.setOnClickListener(this);
        btnAlreadyShow.setOnClickListener(this);
        tvShowHint.setOnClickListener(this);
    }
    @Override
    protected void onResume(){
        super.onResume();
        Intent intent=this.getIntent();
        // Read in onResume rather than onCreate, so it is rechecked every time the screen returns
        // to the foreground.
        if(intent.hasExtra("isFromBT")){
            isFromBT=intent.getBooleanExtra("isFromBT",true);
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnAlreadyShow:
                Intent intent=new Intent(NotifyResetDeviceActivity.this, ConfigLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.tvShowHint:
                CommonDialogManager.getInstance().showNoTitleDialog(this,getString(R.string.configure_compatible_mode_hint),1, "", getString(R.string.i_know), null);
                break;
            case R.id.ivBack:
                // With isFromBT false, this screen stays on the stack underneath the newly opened
                // AddDeviceActivity.
                if(isFromBT){
                    finish();
                }else{
                    Intent intent1 = new Intent(this, AddDeviceActivity.class);
                    startActivity(intent1);
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Same choice as the back icon, but the key event is still passed to super afterwards
            // in both branches.
            case KeyEvent.KEYCODE_BACK:
                if(isFromBT){
                    finish();
                }else{
                    Intent intent = new Intent(this, AddDeviceActivity.class);
                    startActivity(intent);
                }

                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        CommonDialogManager.getInstance().dismissNoTitledialog();
        // Uses the class hash code as the key, matching the entry added by addActivity in
        // initData.
        MyApplicationLike.getmInstance().appInfo.finishActivity(NotifyResetDeviceActivity.class.hashCode());
    }

}
