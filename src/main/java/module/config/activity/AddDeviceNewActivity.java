/*
 * Entry screen with two routes: starting a CONFIG QR scan, or opening the bind guide. An optional
 * ad image from ConfigHomeManager opens its URL in ForumActivity when tapped. clickedMode records
 * the route last chosen, so a grant for permission request 104 restarts the scan with that type.
 */
package module.config.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;

import common.base.activity.BaseActivity;
import common.manager.AppGlobalManager;
import common.manager.ConfigHomeManager;
import common.utils.tool.PermissionUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import module.qrscan.BindGuideActivity;
import module.web.activity.ForumActivity;

import support.fresco.FrescoUtils;
import support.iqiyi.scan.QiyiScanController;
import support.iqiyi.scan.ScanType;

import tv.landerel.androidphone.R;

public class AddDeviceNewActivity extends BaseActivity  implements View.OnClickListener{
    /**
     * Set only when the ad is enabled; the ad click handler passes it to ForumActivity as
     * "forumUrl".
     */
    String adUrl;

    /**
     * Defaults to CONFIG, so a permission grant with no earlier click still retries a
     * configuration scan.
     */
    ScanType clickedMode = ScanType.CONFIG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_new);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the configured device is cleared on each resume; the other global configuration
        // fields are left as they are.
        AppGlobalManager.configDevice = null;
    }

    void initView() {

        ((TextView) findViewById(R.id.tvTitle)).setText(StringUtil.getString(R.string.add_tvg));
        findViewById(R.id.llAddTvg).setOnClickListener(this);
        findViewById(R.id.rlBind).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.reTopTitleView).setBackgroundColor(0xFFF8F8F8);
        SimpleDraweeView ivAD = (SimpleDraweeView)findViewById(R.id.ivAD);
        // Hidden first; shown only when the ad flag is on and both the image and the URL are
        // non-empty.
        ivAD.setVisibility(View.GONE);
        if(ConfigHomeManager.getInstance().getConfigADShow()){
            String ad = ConfigHomeManager.getInstance().getConfigADImage();
            adUrl = ConfigHomeManager.getInstance().getConfigADUrl();
            if(!Utils.isEmptyOrNull(ad) && !Utils.isEmptyOrNull(adUrl)){
                ivAD.setVisibility(View.VISIBLE);
                // The width passed is the screen width minus 23dp.
                FrescoUtils.loadImageWithAutoHeight(ivAD,ad,Utils.getScreenWidth()-Utils.dip2px(23),Utils.dip2px(4));
                // The listener is attached only when the ad is shown, so the ivAD branch in
                // onClick runs only with a non-empty adUrl.
                ivAD.setOnClickListener(this);
            }
        }

    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.llAddTvg:
                QiyiScanController.INSTANCE.startScan(this, ScanType.CONFIG);
                // Permission results arrive later, so recording the mode right after starting the
                // scan still precedes any retry in onRequestPermissionsResult.
                clickedMode = ScanType.CONFIG;
                break;
            case R.id.rlBind:
                BindGuideActivity.Companion.launchMe(this, "");
                // After the bind guide is opened, a later 104 grant starts a BIND scan instead of
                // a CONFIG one.
                clickedMode = ScanType.BIND;
                break;
            case R.id.ivAD:
                Intent intent = new Intent(this, ForumActivity.class);
                intent.putExtra("forumUrl", adUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (104 == requestCode && PermissionUtil.Companion.permissionGranted(grantResults)) {
            // Retries with the route last clicked rather than a fixed type.
            QiyiScanController.INSTANCE.startScan(this, clickedMode);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
