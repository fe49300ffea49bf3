/*
 * Opens the personal hotspot configuration flow: it sets the global config kind to 1, and the next
 * button starts a scan in CONFIG mode. The scan needs camera permission; without it the permission
 * is requested and onRequestPermissionsResult resumes the scan. The screen finishes once the scan
 * starts, and the back button simply finishes it.
 */
package module.config.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.manager.AppGlobalManager;
import common.utils.tool.PermissionUtil;

import org.jetbrains.annotations.NotNull;

import support.iqiyi.scan.QiyiScanController;
import support.iqiyi.scan.ScanType;

import tv.landerel.androidphone.R;

/**
 * 个人热点配置开始页（android）
 */
public class ConfigHotStartActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnNext)
    Button btnNext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_hot_start);
        init();
    }

    private void init() {
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.hot_spot_hint_01));
        // Set here and again in goNextPage, so the kind is 1 whichever path reaches the scan.
        AppGlobalManager.configKind = 1;
        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                goNextPage();
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    private void goNextPage() {
        AppGlobalManager.configKind = 1;
        // With camera permission already held, the scan starts at once and this screen closes.
        // Otherwise a request is made under REQUEST_CODE_CAMERA and the result is handled below.
        if(PermissionUtil.Companion.checkPermission(this, Manifest.permission.CAMERA)){
            QiyiScanController.INSTANCE.startScan(this, ScanType.CONFIG);
            this.finish();
        } else {
            PermissionUtil.Companion.requestPermissionWithCode(this, Manifest.permission.CAMERA,
                    PermissionUtil.REQUEST_CODE_CAMERA);
        }


    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        // Only a granted camera request with the matching code starts the scan. Every other result
        // is passed to PermissionUtil's own handler.
        if(PermissionUtil.REQUEST_CODE_CAMERA == requestCode
                && PermissionUtil.Companion.permissionGranted(grantResults)){
            QiyiScanController.INSTANCE.startScan(this, ScanType.CONFIG);
            this.finish();
        } else {
            PermissionUtil.Companion.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }
}
