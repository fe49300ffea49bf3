/*
 * Menu for adding a new device, where each of three options chooses the setup path. Each choice
 * writes the global Constants.DEVICE_VERSION, which goConfigurePage then reads to pick the next
 * screen. Opening the page also registers it with the app's global activity manager and turns
 * hotel mode off.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.manager.BlueToothManager;
import com.telledex.tvguophoneapp.tool.Constants;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;

import tv.landerel.androidphone.R;

/**
 * 类描述：添加TVGUO新设备页面
 */
public class AddLanderelActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivBack;
	private TextView tvTitle,tvLanderelOne,tvLanderelTwo,tvLanderelThree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_landerel);

		initView();
		initData();
		initAction();

	}

	private void initView() {
		ivBack=(ImageView) findViewById(R.id.ivBack);
		tvTitle=(TextView) findViewById(R.id.tvTitle);
		tvLanderelOne=(TextView) findViewById(R.id.tvLanderelOne);
		tvLanderelTwo=(TextView) findViewById(R.id.tvLanderelTwo);
		tvLanderelThree=(TextView) findViewById(R.id.tvLanderelThree);
	}
	
	private void initData(){
		MyApplicationLike.getmInstance().appGlobalManager.addActivity(this);
		tvTitle.setText(getResources().getString(R.string.add_device));
		// Resets the global hotel-mode flag, so a setup started here never runs in hotel mode.
		Constants.IS_HOTEL_MODE = false;
	}
	
	private void initAction(){
		ivBack.setOnClickListener(this);
		tvLanderelOne.setOnClickListener(this);
		tvLanderelTwo.setOnClickListener(this);
		tvLanderelThree.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finishPage();
			break;
		case R.id.tvLanderelThree:
			// Only this option sets version 1, which sends the user down the Bluetooth path. The
			// other two options share version 0.
			Constants.DEVICE_VERSION = 1;
			goConfigurePage();
			break;
		case R.id.tvLanderelTwo:
			Constants.DEVICE_VERSION = 0;
			goConfigurePage();
			break;
		case R.id.tvLanderelOne:
			Constants.DEVICE_VERSION = 0;
			goConfigurePage();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 跳转到配置画面
	 */
	private void goConfigurePage() {
		// Marks Wi-Fi configuration as started before the target screen is chosen. Version 0 goes
		// straight to ConfigureActivity. Any other version goes to BlueToothActivity when
		// Bluetooth is off, or sets CONFIG_MODE to 1 and opens ConfigureActivity when it is on.
		PreferenceUtil.getmInstance().setConfigureWifi(true);	
		Intent intent;
		if (Constants.DEVICE_VERSION == 0) {
			intent = new Intent(this, ConfigureActivity.class);
		} else {
			if (!BlueToothManager.getInstance().isBluetoothEnabled()) {
				intent = new Intent(this, BlueToothActivity.class);
			} else {
				Constants.CONFIG_MODE = 1;
				intent = new Intent(this, ConfigureActivity.class);
			}
		}
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.e(TAG, "onDestroy()============");
	}

}
