/*
 * Third step of the setup flow, reached after activation succeeds. The first press of Next shows a
 * notice dialog and sets the preference flag show_traffic_dialog. Any later press goes straight to
 * MainActivity. The dialog's left button opens MainActivity and its right button opens
 * TrafficActivity, and every forward path finishes this screen.
 */
package module.config.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.tool.PreferenceUtil;
import common.view.BaseDialog;

import module.home.activity.MainActivity;

import tv.landerel.androidphone.R;

public class Config4gThirdActivity
        extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.btnNext)
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_4g_third);
        init();
    }

    private void init() {
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.landerel));
        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnNext:
                // The flag is saved as soon as the dialog is requested, whichever button is later
                // chosen, so the dialog appears at most once while the preference keeps its value.
                if (!PreferenceUtil.getmInstance().getBooleanData("show_traffic_dialog")){
                    showNoticDialog();
                    PreferenceUtil.getmInstance().saveBooleanData("show_traffic_dialog", true);
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
        }
    }

    private void showNoticDialog() {
        CommonDialogManager.getInstance().showNoTitleDialog(this,
                getResources().getString(R.string.traffic_30), getResources().getString(R.string.traffic_31),
                getResources().getString(R.string.traffic_32), new BaseDialog.DialogCallback() {
            @Override
            public void onLeftClick(View v) {
                jumpToActivity(MainActivity.class);
            }

            @Override
            public void onRightClick(View v) {
                jumpToActivity(TrafficActivity.class);
            }
        });
    }

    /**
     * Finishing after the start keeps this step off the back stack, so Back from the next screen
     * does not return here.
     */
    private void jumpToActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }
}
