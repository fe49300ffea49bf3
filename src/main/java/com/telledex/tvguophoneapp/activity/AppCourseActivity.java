/*
 * Tutorial page for a recommended app. It shows the app's first tutorial image and a button that
 * opens the app. The app details arrive as an appInfo parcelable extra. They set the title, image
 * and button label in initData, and goNextPage uses them later to log the launch and open either a
 * web page or the installed app. Network failures reported through onNetChange are turned into a
 * toast through the handler.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.model.RecommendAppInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * 类描述：App教程界面
 */
public class AppCourseActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivBack;
	private TextView tvTitle;
	private Button btnPush;
	private ScrollView svView;
	private SimpleDraweeView ivPicture;

	/**
	 * Read from the appInfo extra. Its name, image list, package and url drive the whole page.
	 */
	private RecommendAppInfo.AppDetailInfo appInfo;
	private String imagePath="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_course);

		initView();
		initData();
		initAction();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle=(TextView)findViewById(R.id.tvTitle);
		ivPicture=(SimpleDraweeView) findViewById(R.id.ivPicture);
		btnPush = (Button) findViewById(R.id.btnPush);
		svView = (ScrollView) findViewById(R.id.svView);
		/** 去除弹性效果 **/
		svView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	private void initData() {
		Intent intent=getIntent();
		if(intent.hasExtra("appInfo")){
			appInfo=intent.getParcelableExtra("appInfo");
			// Only the first entry of the image list is shown.
			imagePath = appInfo.imgs[0];
		}

		tvTitle.setText(appInfo.name+ getResources().getString(R.string.screen_tutorial));
		// The image takes 94% of the screen width and the button 87% of that. On a 1080-pixel
		// screen that gives (int)1015.2 = 1015 and (int)883.224 = 883.
		int ivWidth=(int)(Utils.getScreenWidth()*0.94);
		FrescoUtils.loadImage(ivPicture,imagePath,ivWidth);

		int width=(int)(Utils.getScreenWidth()*0.94*0.87);
		btnPush.setWidth(width);
		btnPush.setText(getResources().getString(R.string.go)+appInfo.name+getResources().getString(R.string.push));
	}

	private void initAction() {
		ivBack.setOnClickListener(this);
		btnPush.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// The install check runs on every resume, so it is redone after returning from the
		// launched app.
		super.onResume();
		checkIsInstall();
	}

	@Override
	public boolean isAddWifiChangeListener() {
		return true;
	}

	/**
	 * 本地是否已安装标志
	 */
	private void checkIsInstall() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ivBack:
				finishPage();
				break;
			case R.id.btnPush:
				goNextPage();
				break;
			default:
				break;
		}

	}

	private void goNextPage() {
		if(null != appInfo){
			BehaviorPingBackInfo behaviorPingBackInfo= new BehaviorPingBackInfo();
			behaviorPingBackInfo.setAppname(appInfo.pkg);
			// Current type 1 is logged as app type "0" and type 2 as "1". Any other type leaves
			// the app type unset in the pingback.
			if (PreferenceUtil.getmInstance().getCurrentType()== 1){
				behaviorPingBackInfo.setApptype("0");
			}else if (PreferenceUtil.getmInstance().getCurrentType()==2){
				behaviorPingBackInfo.setApptype("1");
			}
			PingBackManager.getInstance().sendUserBehaviorPingBackInfo("app_open", behaviorPingBackInfo);
			PackageManager mPackageManager = getPackageManager();
			Intent intent;
			// A non-empty url opens WebVideoPlayActivity with source "hot_site", the URL and the
			// app name. Otherwise the installed package's launch intent is used.
			if(!Utils.isEmptyOrNull(appInfo.url)){
				intent = new Intent(this, WebVideoPlayActivity.class);
				intent.putExtra("fc", "hot_site");
				intent.putExtra("URL", appInfo.url);
				intent.putExtra("VideoName", appInfo.name);
			}else{
				// getLaunchIntentForPackage returns null when the package has no launcher entry,
				// for example when it is not installed. Nothing is started in that case.
				intent = mPackageManager.getLaunchIntentForPackage(appInfo.pkg);
				if(null != intent){
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			}
			if(null != intent){
				startMyActivity(intent);
			}
		}
	}

	@Override
	public void onNetChange(NetworkInfo.DetailedState detailedState) {
		super.onNetChange(detailedState);
		// Only the FAILED state reacts. Code 902 is handled by the handler, which runs on the main
		// thread that created it.
		if(detailedState == NetworkInfo.DetailedState.FAILED){
			handler.sendEmptyMessage(902);
		}
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 902:
					Utils.showDefaultToast(getResources().getString(R.string.please_check_network));
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the tutorial image, then drops any queued toast message so it can't run after
		// the page is gone.
		PictureUtils.recycleImage(ivPicture);
		handler.removeCallbacksAndMessages(null);
	}
}
