/*
 * Dialog that shows a device's friendly name and, depending on the device's SIM state, either an
 * activation prompt or a push-video prompt. Taps on the close icon, the action button or other
 * views are forwarded to an optional DialogCallback, and the dialog is then always dismissed
 * through CommonDialogManager.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.manager.CommonDialogManager;
import common.utils.tool.DeviceUtil;

import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class ActivateDialog extends BaseDialog implements View.OnClickListener{

    private LinearLayout rootView;
    private ImageView ivClose;
    private TextView landeRelName,tvDescription;
    private Button btnActivate;

    private Device device;
    private DialogCallback dialogCallback;

    public ActivateDialog(Context context, int themeResId, Device device, DialogCallback dialogCallback) {
        super(context, themeResId);
        this.device = device;
        this.dialogCallback = dialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activate_dialog);
        // The layout is set before this check, so a dialog without a context or device still shows
        // the bare layout, but its views are not filled and get no listeners.
        if (mContext == null || device == null){
            return;
        }
        initView();

    }

    private void initView() {
        rootView = (LinearLayout) findViewById(R.id.rootView);
        ivClose = findViewById(R.id.iv_close);
        landeRelName = findViewById(R.id.landeRelName);
        tvDescription = findViewById(R.id.tvDescription);
        btnActivate = (Button) findViewById(R.id.btnActivate);

        landeRelName.setText(device.getFriendlyName());

        // The name is coloured with c_d29e62 when DeviceUtil.isShowVipStyle accepts the device,
        // otherwise dark gray.
        if (DeviceUtil.isShowVipStyle(device)){
            landeRelName.setTextColor(mContext.getResources().getColor(R.color.c_d29e62));
        }else {
            landeRelName.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
        }

        // A SIM state of 0 shows the activate button text and the first state text; any other
        // value shows the push-video button text and the second state text.
        if (DeviceUtil.getSimState(device) == 0){
            btnActivate.setText(mContext.getResources().getString(R.string.go_activate));
            tvDescription.setText(mContext.getResources().getString(R.string.landerel_state_01));
        }else {
            btnActivate.setText(mContext.getResources().getString(R.string.go_push_video));
            tvDescription.setText(mContext.getResources().getString(R.string.landerel_state_02));
        }

        rootView.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnActivate.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The callback is optional; the dismissal below runs whether or not it is set.
        if (dialogCallback != null) {
            switch (v.getId()) {
                case R.id.iv_close:
                    dialogCallback.onCloseClick(v);
                    break;
                case R.id.btnActivate:
                    dialogCallback.onSingleClick(v);
                    break;
                default:
                    dialogCallback.onOtherClick(v);
                    break;
            }
        }
        CommonDialogManager.getInstance().dismissActivateDialog();
    }

    @Override
    public void releaseData() {
        // Clearing the context means a later onCreate skips initView.
        mContext = null;
    }
}
