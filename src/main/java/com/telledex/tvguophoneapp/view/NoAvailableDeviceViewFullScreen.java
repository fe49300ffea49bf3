/*
 * Full-screen form of the no-device dialog: it inflates its own full-screen layout but handles
 * clicks the same way. The close icon and background dismiss it, the configuration button sends a
 * pingback and opens AddLanderelActivity, and the help button opens ServiceHelpActivity.
 * releaseData drops the stored context and calls the manager's full-screen dismiss method, after
 * which onClick does nothing.
 */
package com.telledex.tvguophoneapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telledex.tvguophoneapp.activity.AddLanderelActivity;
import com.telledex.tvguophoneapp.activity.ServiceHelpActivity;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.pingback.PingBackManager;

import tv.landerel.androidphone.R;

/**
 * Function:设备不在线可用信息显示
 */

public class NoAvailableDeviceViewFullScreen extends BaseDialog implements View.OnClickListener {
    private RelativeLayout relativeLayout;
    /**
     * Kept for starting activities and for the transition cast; null after releaseData.
     */
    private Context context;
    private ImageView ivClose;
    private Button btnNext;
    private Button btnGoConfig;

    public NoAvailableDeviceViewFullScreen(Context context, int themeType) {
        super(context, themeType);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_device_dialog_fullscreen);
        relativeLayout = (RelativeLayout) findViewById(R.id.rlLayoutId);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnGoConfig = (Button) findViewById(R.id.btnGoConfig);
        relativeLayout.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnGoConfig.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (context != null) {
            switch (v.getId()) {
                case R.id.btnGoConfig:
                    if (context != null) {
                        // This pingback key is sent every time the configuration button is tapped.
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo
                                ("setwifi_alert");
                        Intent intent = new Intent(context, AddLanderelActivity.class);
                        // The transition cast below requires an Activity context; the help branch
                        // checks with instanceof instead.
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim
                                .push_left_in, R.anim.push_left_out);
                        // The dialog is dismissed only after AddLanderelActivity has been started.
                        dismiss();
                    }
                    break;
                case R.id.btnNext:
                    Intent intent = new Intent(context, ServiceHelpActivity.class);
                    // Without an Activity context nothing is started, yet the dialog still closes.
                    if (context != null && context instanceof Activity) {
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim
                                .push_left_in, R.anim.push_left_out);
                    }
                    dismiss();
                    break;
                // All other registered views, namely the background layout and the close icon,
                // just close the dialog.
                default:
                    dismiss();
                    break;
            }
        }
    }

    @Override
    public void releaseData() {
        context = null;
        // Calls the manager's full-screen dismiss entry, which is separate from the one the
        // windowed form calls.
        CommonDialogManager.getInstance().dismissNoAvailableDeviceFullScreen();
    }
}
