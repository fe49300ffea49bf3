/*
 * Full-screen form of the no-device dialog, with its own layout and its own slot in the dialog
 * manager. Help opens service help, config sends a pingback and then opens the add-device screen,
 * and any wired click, background and close included, dismisses it. releaseData clears the
 * full-screen reference in the manager.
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

public class NoAvailableDeviceViewFullScreen extends BaseDialog implements View.OnClickListener {

    private ImageView ivClose;
    private RelativeLayout relativeLayout;
    private Button btnNext;
    private Button btnGoConfig;
    public NoAvailableDeviceViewFullScreen(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_device_dialog_fullscreen);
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
        // Clicks on the background or the close icon match no case and fall through to the dismiss
        // below.
        switch (v.getId()) {
            case R.id.btnNext:
                // Starting an activity needs the inherited mContext; if it is null, the click only
                // closes the dialog.
                if (mContext != null) {
                    mContext.startActivity(new Intent(mContext, ServiceHelpActivity.class));
                }
                break;
            case R.id.btnGoConfig:
                // Recorded before the context check, so the pingback goes out even when the
                // add-device screen cannot open.
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("setwifi_alert");

                if (mContext != null) {
                    mContext.startActivity(new Intent(mContext, AddDeviceActivity.class));
                }
                break;
        }
        // Runs after every wired click, so a tap never leaves this dialog open.
        dismiss();
    }

    @Override
    public void releaseData() {
        super.releaseData();
        // Clears the full-screen slot rather than the windowed one.
        CommonDialogManager.getInstance().dismissNoAvailableDeviceFullScreen();
    }
}
