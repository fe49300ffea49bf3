/*
 * Dialog shown when no device is available: its close icon and background dismiss it, one button
 * opens AddLanderelActivity after sending a user-behaviour pingback, and the other opens
 * ServiceHelpActivity, both with a left-push transition. The launching context is kept for
 * starting activities and is cleared by releaseData, which also asks the shared dialog manager to
 * dismiss this dialog.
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

public class NoAvailableDeviceView extends BaseDialog implements View
        .OnClickListener {

    private RelativeLayout relativeLayout;
    /**
     * Used to start activities; once releaseData sets it to null, onClick ignores every click and
     * no longer dismisses the dialog.
     */
    private Context context;
    private ImageView ivClose;
    private Button btnNext;
    private Button btnGoConfig;

    public NoAvailableDeviceView(Context context, int themeType) {
        super(context, themeType);
        this.context = context;
    }

    /**
     * The views exist only after the layout is set, so click handlers are wired here and not in
     * the constructor.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_device_dialog);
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
                        // Records the tap on the configuration button before navigating away.
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo
                                ("setwifi_alert");
                        Intent intent = new Intent(context, AddLanderelActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim
                                .push_left_in, R.anim.push_left_out);
                        dismiss();
                    }
                    break;
                case R.id.btnNext:
                    Intent intent = new Intent(context, ServiceHelpActivity.class);
                    // ServiceHelpActivity is started only from an Activity context, but the dialog
                    // is dismissed either way.
                    if (context != null && context instanceof Activity) {
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim
                                .push_left_in, R.anim.push_left_out);
                    }
                    dismiss();
                    break;
                // The background layout and the close icon land here.
                default:
                    dismiss();
                    break;
            }
        }
    }

    @Override
    public void releaseData() {
        context = null;
        CommonDialogManager.getInstance().dismissNoAvailableDeviceView();
    }
}
