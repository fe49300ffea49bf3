/*
 * Shows device and app details on a settings screen and lets the user copy most of them with a
 * tap. onCreate binds the views, then initData fills each TextView from the default display's
 * DisplayMetrics and from helper utilities, and initAction registers this activity as the click
 * listener. onClick sends the back image to finishPage and each registered text view to copy. copy
 * puts the view's current text on the clipboard through Utils.copyText and shows a toast.
 */
package module.setting.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.hotfix.HotFix;

import common.base.activity.BaseActivity;
import common.utils.tool.ScreenUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * Class: 手机信息
 */
public class PhoneDataActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    // 手机分辩率
    private TextView tvMobileResolution;
    // 手机ip地址
    private TextView tvMobileIP;
    // 手机Mac地址
    private TextView tvMobileMac;
    private TextView tvDfp;
    // 1dp = 2?px
    private TextView tvDpToPx;
    //像素密度
    private TextView tvDPI;
    private TextView tvDensity;
    private TextView tvVersionCode;
    private TextView tvVersionName;
    //补丁版本
    private TextView tvPatchVersion;
    private TextView tvOsVersion;
    private TextView tvCurrentSSID;
    //设备信息
    private TextView tvHardInfo;
    private TextView tvDeviceId;
    /**
     * Filled once in initData by getMetrics; it supplies the resolution, densityDpi and density
     * texts and is not read anywhere else.
     */
    private DisplayMetrics dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_data);

        // The order matters: initData and initAction dereference the fields that initView assigns,
        // so calling either one first would throw a NullPointerException.
        initView();
        initData();
        initAction();
    }
    
    private void initView() {
        ivBack =  findViewById(R.id.ivBack);
        tvTitle =  findViewById(R.id.tvTitle);
        tvMobileResolution =  findViewById(R.id.tvMobileResolution);
        tvMobileIP =  findViewById(R.id.tvMobileIP);
        tvMobileMac =  findViewById(R.id.tvMobileMac);
        tvDfp =  findViewById(R.id.tvDfp);
        tvDpToPx =  findViewById(R.id.tvDpToPx);
        tvDPI =  findViewById(R.id.tvDPI);
        tvDensity =  findViewById(R.id.tvDensity);
        tvVersionCode =  findViewById(R.id.tvVersionCode);
        tvVersionName =  findViewById(R.id.tvVersionName);
        tvPatchVersion =  findViewById(R.id.tvPatchVersion);
        tvOsVersion =  findViewById(R.id.tvOsVersion);
        tvCurrentSSID =  findViewById(R.id.tvCurrentSSID);
        tvDeviceId =  findViewById(R.id.tvDeviceId);
        tvHardInfo =  findViewById(R.id.tvHardInfo);
    }

    private void initData() {
        tvTitle.setText(getResources().getString(R.string.phone_data));
        // All setters share one try block, so an exception in any step skips the ones after it.
        // For example, if getWifiSSID throws, tvHardInfo, tvDeviceId and tvDfp keep their layout
        // text.
        try {
            dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Joins width and height with an "x", so a 1080 by 2340 display shows "1080x2340".
            tvMobileResolution.setText(dm.widthPixels + "x" + dm.heightPixels);
            tvMobileIP.setText(Utils.int2ipv4Str(Utils.getIPAddress()));
            // Appending "" turns the result into a String, so a null from getMAC is shown as the
            // text "null".
            tvMobileMac.setText(Utils.getMAC() + "");
            // The pixel count comes from Utils.dip2px rather than from dm. If dip2px(1) returns 3,
            // the text reads "1dp = 3px".
            tvDpToPx.setText("1dp = " + Utils.dip2px(1) + "px");
            tvDPI.setText(dm.densityDpi + "");
            tvDensity.setText(dm.density + "");
            tvVersionCode.setText(Utils.getVersionCode());
            tvVersionName.setText(Utils.getVersionName());
            tvPatchVersion.setText(HotFix.getInstance().getLoadedPatchVersion());
            tvOsVersion.setText(Utils.getOS());
            tvCurrentSSID.setText(Utils.getWifiSSID());
            // Builds two lines: the device info, then a localized label followed directly by the
            // boolean from isNotchPhone, such as "...true".
            tvHardInfo.setText(ScreenUtil.getDeviceInfo() + "\n" + StringUtil.getString(R.string.is_has_neat_bang_tip) + ScreenUtil.isNotchPhone());
            tvDeviceId.setText(Utils.getPhoneId());
            tvDfp.setText(Utils.getDfp());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tvPatchVersion and tvTitle get no listener, so tapping them neither copies nor reaches
     * onClick.
     */
    private void initAction() {
        ivBack.setOnClickListener(this);
        tvMobileResolution.setOnClickListener(this);
        tvMobileIP.setOnClickListener(this);
        tvMobileMac.setOnClickListener(this);
        tvDfp.setOnClickListener(this);
        tvDpToPx.setOnClickListener(this);
        tvDPI.setOnClickListener(this);
        tvDensity.setOnClickListener(this);
        tvVersionCode.setOnClickListener(this);
        tvVersionName.setOnClickListener(this);
        tvOsVersion.setOnClickListener(this);
        tvCurrentSSID.setOnClickListener(this);
        tvHardInfo.setOnClickListener(this);
        tvDeviceId.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.tvMobileResolution:
            case R.id.tvMobileIP:
            case R.id.tvMobileMac:
            case R.id.tvDfp:
            case R.id.tvDpToPx:
            case R.id.tvDPI:
            case R.id.tvDensity:
            case R.id.tvVersionCode:
            case R.id.tvVersionName:
            case R.id.tvOsVersion:
            case R.id.tvCurrentSSID:
            case R.id.tvDeviceId:
            case R.id.tvHardInfo:
                // Every id listed above belongs to a TextView field, so the cast matches the
                // clicked view.
                copy((TextView) v);
                break;
            default:
                break;
        }
    }

    /**
     * Copies whatever the view shows at that moment, which is the layout's own text if initData
     * stopped early. A null view returns before any clipboard write or toast.
     */
    private void copy(TextView tvCopy) {
        if (tvCopy == null) {
            return;
        }

        String strCopy = tvCopy.getText().toString();
        Utils.copyText(strCopy);
        Utils.showDefaultToast(getString(R.string.copy_success));
    }
}
