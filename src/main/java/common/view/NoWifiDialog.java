/*
 * Dialog telling the user there is no Wi-Fi. Only the close icon and the button get listeners,
 * both just dismiss, and releaseData clears the manager's reference.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import common.manager.CommonDialogManager;

import tv.landerel.androidphone.R;

public class NoWifiDialog extends BaseDialog implements View.OnClickListener {
    private ImageView ivClose;
    private RelativeLayout relativeLayout;
    private Button btnNext;

    public NoWifiDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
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
        // Every wired click only closes the dialog; nothing opens and no pingback is sent.
        dismiss();
    }

    @Override
    public void releaseData() {
        super.releaseData();
        // Lets the dialog manager drop its no-Wi-Fi reference.
        CommonDialogManager.getInstance().dismissNoWifiView();
    }
}
