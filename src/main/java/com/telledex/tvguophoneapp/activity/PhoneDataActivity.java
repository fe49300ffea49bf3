/*
 * Fills a screen of device facts once, when the activity is created: screen size and density from
 * the window's DisplayMetrics, and IP, MAC, app version, OS version and Wi-Fi SSID from Utils.
 * onCreate binds the views, writes each value into its TextView and wires the back icon, the
 * screen's only click target.
 */
package com.telledex.tvguophoneapp.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * 
 * 功能描述：手机相关参数<br>
 */
public class PhoneDataActivity extends BaseActivity implements View.OnClickListener {

	private ImageView ivBack;
	private TextView tvTitle;
	private TextView tvMobileResolution;
	private TextView tvMobileIP;
	private TextView tvMobileMac;
	private TextView tvDpToPx;
	private DisplayMetrics dm;

	private TextView tvDPI;
	private TextView tvDensity;
	// 手机操作系统版本号，手机app版本号，手机app版本名称
	private TextView tvVersionCode;
	private TextView tvVersionName;
	private TextView tvOsVersion;
	private TextView tvCurrentSSID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_data);
		initView();
		initData();
		initAction();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvMobileResolution = (TextView) findViewById(R.id.tvMobileResolution);
		tvMobileIP = (TextView) findViewById(R.id.tvMobileIP);
		tvMobileMac = (TextView) findViewById(R.id.tvMobileMac);
		tvDpToPx = (TextView) findViewById(R.id.tvDpToPx);
		tvDPI = (TextView) findViewById(R.id.tvDPI);
		tvDensity = (TextView) findViewById(R.id.tvDensity);
		tvVersionCode = (TextView) findViewById(R.id.tvVersionCode);
		tvVersionName = (TextView) findViewById(R.id.tvVersionName);
		tvOsVersion = (TextView) findViewById(R.id.tvOsVersion);
		tvCurrentSSID = (TextView) findViewById(R.id.tvCurrentSSID);
	}

	/**
	 * All values are set inside one try block, so a throw from any Utils call leaves every later
	 * field unfilled while earlier ones keep their text; the exception is only printed.
	 */
	private void initData() {
		tvTitle.setText(getResources().getString(R.string.phone_data));
		try {

			dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Width and height in pixels joined by "x", e.g. 1080 and 1920 give "1080x1920".
			tvMobileResolution.setText(dm.widthPixels + "x" + dm.heightPixels);
			tvMobileIP.setText(Utils.int2ipv4Str(Utils.getIPAddress()));
			tvMobileMac.setText("" + Utils.getMAC());
			tvDpToPx.setText("1dp = " + Utils.dip2px(1.0F) + "px");
			// Prefixing "" turns densityDpi into text; passing the bare int to setText would be
			// read as a string resource id.
			tvDPI.setText("" + dm.densityDpi);
			tvDensity.setText("" + dm.density);
			tvVersionCode.setText(Utils.getVersionCode());
			tvVersionName.setText(Utils.getVersionName());
			tvOsVersion.setText(Utils.getOS());
			tvCurrentSSID.setText(Utils.getWifiSSID());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initAction() {
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finishPage();
			break;

		default:
			break;
		}
	}

}
