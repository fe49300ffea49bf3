/*
 * Dialog shown when no device is available. The help button opens the service help screen, and the
 * config button sends a pingback and opens the add-device screen. Every wired click, including the
 * background and the close icon, then dismisses it, and releaseData clears the manager's
 * reference.
 */
package common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import common.manager.CommonDialogManager;

import module.config.activity.AddDeviceActivity;
import module.pingback.PingBackManager;
import module.setting.activity.ServiceHelpActivity;

import tv.landerel.androidphone.R;

public class NoAvailableDeviceView extends BaseDialog implements View.OnClickListener {

    private ImageView ivClose;
    private RelativeLayout relativeLayout;
    private Button btnNext;
    private Button btnGoConfig;
    public NoAvailableDeviceView(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_device_dialog);
        relativeLayout = (RelativeLayout)findViewById(R.id.rlLayoutId);
        ivClose = (ImageView)findViewById(R.id.ivClose);
        btnNext = (Button)findViewById(R.id.btnNext);
        btnGoConfig = (Button)findViewById(R.id.btnGoConfig);

        relativeLayout.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnGoConfig.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The background and the close icon have no case here and go straight to dismiss.
        switch (v.getId()) {
            case R.id.btnNext:
                // mContext comes from BaseDialog and is null-checked; when it is null, no screen
                // opens but the dialog still closes.
                if (mContext != null) {
                    mContext.startActivity(new Intent(mContext, ServiceHelpActivity.class));
                }
                break;
            case R.id.btnGoConfig:
                // The pingback is sent before the context check, so it is recorded even when no
                // activity starts.
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("setwifi_alert");

                if (mContext != null) {
                    mContext.startActivity(new Intent(mContext, AddDeviceActivity.class));
                }
                break;
        }
        dismiss();
    }

    @Override
    public void releaseData() {
        super.releaseData();
        // Lets the dialog manager forget this dialog once its data is released.
        CommonDialogManager.getInstance().dismissNoAvailableDeviceView();
    }
}
