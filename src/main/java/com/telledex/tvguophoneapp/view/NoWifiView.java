/*
 * Dialog telling the user Wi-Fi is not connected; the close icon and the next button both just
 * dismiss it, and releaseData clears the stored context and asks the shared dialog manager to
 * dismiss the no-Wi-Fi view.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telledex.tvguophoneapp.manager.CommonDialogManager;

import tv.landerel.androidphone.R;

/**
 * Function: wifi未连接的提示
 */

public class NoWifiView extends BaseDialog implements View.OnClickListener {

    private RelativeLayout relativeLayout;
    private Context context;
    private ImageView ivClose;
    private Button btnNext;

    public NoWifiView(Context context, int themeType) {
        super(context, themeType);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_wifi_dialog);
        relativeLayout = (RelativeLayout) findViewById(R.id.rlLayoutId);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        btnNext = (Button) findViewById(R.id.btnNext);
        ivClose.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Once releaseData has nulled the context, clicks no longer dismiss the dialog.
        if (context != null) {
            switch (v.getId()) {
                // The next button has no action of its own; it closes the dialog just as the close
                // icon does.
                case R.id.btnNext:
                    dismiss();
                    break;
                default:
                    dismiss();
                    break;
            }
        }
    }

    @Override
    public void releaseData() {
        context = null;
        CommonDialogManager.getInstance().dismissNoWifiView();
    }
}
