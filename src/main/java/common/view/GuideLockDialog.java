/*
 * Dialog that guides the user to turn on lock-screen control. Close only dismisses. OK saves the
 * lock-screen state as on through the control point manager, shows a confirmation toast, sends a
 * behaviour pingback and dismisses. releaseData clears the manager's reference and recycles the
 * notice image.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.tool.PictureUtils;
import common.utils.tool.Utils;

import module.pingback.PingBackManager;

import tv.landerel.androidphone.R;

public class GuideLockDialog extends BaseDialog implements View.OnClickListener {
    private ImageView ivNotice;
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvNotice;
    private TextView tvOk;

    public GuideLockDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_guide_lock);
        ivNotice = (ImageView) findViewById(R.id.ivNotice);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvNotice = (TextView) findViewById(R.id.tvNotice);
        tvOk = (TextView) findViewById(R.id.tvOk);

        // Only the close icon and the OK text get listeners; the title and notice views are looked
        // up but not changed.
        ivClose.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvOk:
                // Saving the state is the one lasting effect of OK; the toast and pingback only
                // report it.
                ControlPointManager.getmInstance().saveLockScreenState(true);
                Utils.showDefaultToast(Utils.getResources().getString(R.string.open_lock_control_hint));
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("lock_on_lead");
                dismiss();
                break;
        }
    }

    @Override
    public void releaseData() {
        super.releaseData();
        CommonDialogManager.getInstance().dismissLockGuideDialog();
        // Hands the notice image to PictureUtils for recycling once the dialog's data is released.
        PictureUtils.recycleImage(ivNotice);
    }
}
