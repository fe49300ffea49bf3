/*
 * Two-tab pager screen for pushing apps: one tab for installed apps and one for more apps. The
 * title depends on the stored current type, 1 for video and 2 for music. The starting tab comes
 * from the "fromTag" intent extra. The back image and the back key close the page, volume keys are
 * handed to Utils.adjustVoice, and the screen opts into Wi-Fi change listening through the base
 * class hooks.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.adapter.SwitchPageAdapter;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

public class PushVeMuActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private TextView tvTitle;
	private ViewPagerIndicator vpItems;
	private ImageView ivBack;
	private SwitchPageAdapter pagerAdapter;
	private ViewPager viewPager;
	private List<String> tabTitles;

	private String TAG = "PushVeMuActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_vedio);
		initView();
		initData();
		initAction();
	}

	private void initView() {
		vpItems = (ViewPagerIndicator) findViewById(R.id.vpItems);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	private void initData() {
		// If either view is missing from the layout, the title, tabs and adapter are all left
		// unset.
		if (vpItems != null && viewPager != null) {
			// Any type other than 1 or 2 leaves the title as the layout defines it.
			if(PreferenceUtil.getmInstance().getCurrentType() == 1){
				tvTitle.setText(getString(R.string.push_vedio));
			}else if (PreferenceUtil.getmInstance().getCurrentType() == 2){
				tvTitle.setText(getString(R.string.push_music));
			}
			tabTitles = new ArrayList<String>();
			tabTitles.add(getResources().getString(R.string.already_install_app));
			tabTitles.add(getResources().getString(R.string.more_push_app)); 
			pagerAdapter = new SwitchPageAdapter(getSupportFragmentManager(),
					viewPager, tabTitles);
			viewPager.setAdapter(pagerAdapter);
			vpItems.setTabItemTitles(tabTitles);
			// The indicator starts on page 0; the intent extra below may move the pager.
			vpItems.setViewPager(viewPager, 0);
			Intent intent = getIntent();
			// "install" selects the first tab, and any other non-null value selects the second;
			// with no extra the pager stays on page 0.
			if (intent.hasExtra("fromTag") && intent.getStringExtra("fromTag")!=null) {
				String fromTag = intent.getStringExtra("fromTag");
				if ("install".equals(fromTag)) {
					viewPager.setCurrentItem(0);
				}else{
					viewPager.setCurrentItem(1);
				}
			}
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
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page and still falls through to super; volume keys return
		// adjustVoice's answer and skip super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishPage();
		}else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ) {
			return Utils.adjustVoice(true); 
		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			return Utils.adjustVoice(false);
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onNetChange(NetworkInfo.DetailedState state) {
		super.onNetChange(state);
	}
	@Override
	public boolean isAddWifiChangeListener() {
		return true;
	}
	@Override
	public boolean isRemoveWifiChangeListener() {
		return true;
	}
	@Override
	protected void onDestroy() {
		// View references are dropped before base teardown.
		vpItems = null;
		viewPager = null;
		super.onDestroy();
	}

}
