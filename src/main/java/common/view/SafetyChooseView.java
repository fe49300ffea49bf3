/*
 * Shows a dialog for choosing between two security modes. It marks the current mode with a check
 * image and reports a choice through the left or right action of a BaseDialog.DialogCallback. The
 * mode is stored as its display label, so it is compared and updated using the safety_01 and
 * safety_02 strings. A click on any view it listens to closes the dialog.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.manager.CommonDialogManager;
import common.utils.tool.StringUtil;

import tv.landerel.androidphone.R;

/**
 * 安全模式切换
 */
public class SafetyChooseView extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.ivSelectOpen)
    ImageView ivSelectOpen;

    @BindView(R.id.llOpen)
    LinearLayout llOpen;

    @BindView(R.id.ivSelectWPA)
    ImageView ivSelectWPA;

    @BindView(R.id.llWpa)
    LinearLayout llWpa;

    @BindView(R.id.btnCancel)
    Button btnCancel;

    @BindView(R.id.rootView)
    RelativeLayout rootView;

    private BaseDialog.DialogCallback callback;
    /**
     * This is the label of the selected mode. A value equal to the safety_01 text shows the first
     * row's check, and any other value, including null, shows the WPA row's check.
     */
    private String currentSafety;

    /**
     * This form leaves currentSafety and callback null, so onCreate shows the WPA row's check.
     */
    public SafetyChooseView(Context context) {
        super(context);
    }

    public SafetyChooseView(Context context, int themeResId, String currentSafety, BaseDialog.DialogCallback callback) {
        super(context, themeResId);
        this.currentSafety = currentSafety;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_choose_safety);
        ButterKnife.bind(this);

        llOpen.setOnClickListener(this);
        ivSelectOpen.setOnClickListener(this);

        llWpa.setOnClickListener(this);
        ivSelectWPA.setOnClickListener(this);

        btnCancel.setOnClickListener(this);
        // The root and the cancel button use the same listener. They match no case in onClick, so
        // clicking them only dismisses the dialog.
        rootView.setOnClickListener(this);

        setSafety(currentSafety);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llOpen:
                // The label is stored before the callback runs. The callback receives only the
                // clicked view, not the label.
                currentSafety = StringUtil.getString(R.string.safety_01);
                callback.onLeftClick(view);
                break;
            case R.id.llWpa:
                currentSafety = StringUtil.getString(R.string.safety_02);
                callback.onRightClick(view);
                break;
        }

        // Every listened view reaches this line, including ivSelectOpen and ivSelectWPA. Those two
        // are not in the switch, so tapping them closes the dialog without reporting a choice.
        dismiss();
    }

    private void setSafety(String safety) {
        // equals is called on the resource string, so a null safety value just returns false and
        // goes to the else branch.
        if (StringUtil.getString(R.string.safety_01).equals(safety)) {
            ivSelectOpen.setVisibility(View.VISIBLE);
            ivSelectWPA.setVisibility(View.GONE);
        } else {
            ivSelectOpen.setVisibility(View.GONE);
            ivSelectWPA.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The manager is told before default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonDialogManager.getInstance().dismissSaftyDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void releaseData() {
        super.releaseData();
    }
}
