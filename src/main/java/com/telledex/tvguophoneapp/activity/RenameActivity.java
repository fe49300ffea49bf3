/*
 * Edits a device's friendly name, starting from the Device passed in the launching Intent. The
 * Save button is enabled only for non-empty names that pass Utils.isFormatName, and whichever of
 * four preset name chips equals the typed text is highlighted. Save sends a rename request tagged
 * 25. Replies and device add/remove callbacks are turned into message codes and handled on the
 * main thread by handler. The screen closes with RESULT_OK and "shouldClose" when the reply
 * reports success, when the device reappears under the typed name, or 3 seconds after the device
 * disappears while no rename is pending. Wi-Fi changes swap the editor for a no-Wi-Fi view.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * TvGuo改名界面
 */
public class RenameActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivBack,ivDeleteName;
	private LinearLayout llMainView,llNoWifiView;
	private EditText edtLanderelName;
	private TextView tvSave,tvTips,tvTitleOne,tvTitleTwo,tvTitleThree,tvTitleFour;
	private Device currentDevice;
	/**
	 * newName holds the latest field text; currentUUID stays null when no device extra was given.
	 */
	private String newName,landerelName = "",currentUUID;
	/**
	 * True from goSave until a reply or onResume resets it; while true, onDeviceRemoved does not
	 * schedule closing.
	 */
	private boolean isRenameSuccess;
	
	/**
	 * Created in a field initializer, so it is bound to the main thread's looper and every code
	 * below runs there. Codes: 62 closes with a result, 63 carries the success reply text, 64 is a
	 * failed reply, 900 and 901 show and hide the editor.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 62:
				Intent intent = new Intent();
				intent.putExtra("shouldClose", true);
				setResult(RESULT_OK, intent);
				finishPage();
				break;
			case 63:
				updateViewSuccess((String) msg.obj);
				break;
			case 64:
				updateViewFail();
				break;
			case 900:
				showChangeStateView(true);
				break;
			case 901:
				showChangeStateView(false);
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rename);
		initView();
		initData();
		initAction();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		edtLanderelName = (EditText) findViewById(R.id.edtLanderelName);
		ivDeleteName = (ImageView) findViewById(R.id.ivDeleteName);
		tvSave = (TextView) findViewById(R.id.tvSave);
		tvTips = (TextView) findViewById(R.id.tvTips);
		tvTitleOne = (TextView) findViewById(R.id.tvTitleOne);
		tvTitleTwo = (TextView) findViewById(R.id.tvTitleTwo);
		tvTitleThree = (TextView) findViewById(R.id.tvTitleThree);
		tvTitleFour = (TextView) findViewById(R.id.tvTitleFour);
		llMainView = (LinearLayout) findViewById(R.id.llMainView);
		llNoWifiView = (LinearLayout) findViewById(R.id.llNoWifiView);
	}

	private void initData() {
		Intent intent = getIntent();
		// Without a device extra, landerelName stays "" and the field starts empty.
		if(intent.hasExtra("currentDevice") && intent.getParcelableExtra("currentDevice") != null) {
			currentDevice = (Device) intent.getParcelableExtra("currentDevice");
			currentUUID = currentDevice.getUUID();
			landerelName = currentDevice.getFriendlyName();
		}
		// checkName highlights a preset chip if the starting name equals one; the cursor is then
		// moved to the end of the text.
		edtLanderelName.setText(Utils.checkNull(landerelName));
		checkName(edtLanderelName.getText().toString());
		edtLanderelName.setSelection(edtLanderelName.getText().length());
		edtLanderelName.setFocusable(true);
	}

	private void initAction() {
		ivBack.setOnClickListener(this);
		ivDeleteName.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		tvTitleOne.setOnClickListener(this);
		tvTitleTwo.setOnClickListener(this);
		tvTitleThree.setOnClickListener(this);
		tvTitleFour.setOnClickListener(this);
		edtLanderelName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Three cases: a non-empty name failing Utils.isFormatName shows the tip and
				// disables Save; an empty field disables Save without the tip; anything else
				// enables Save and hides the tip.
				newName = edtLanderelName.getText().toString();
				if(!Utils.isFormatName(newName) && !"".equals(newName)){
					tvTips.setVisibility(View.VISIBLE);
					tvSave.setEnabled(false);
					tvSave.setTextColor(getResources().getColor(R.color.white_forty_perfect));	
				}else if("".equals(newName)){
					tvSave.setEnabled(false);
					tvTips.setVisibility(View.INVISIBLE);
					tvSave.setTextColor(getResources().getColor(R.color.white_forty_perfect));
				}else{
					tvSave.setEnabled(true);
					tvTips.setVisibility(View.INVISIBLE);
					tvSave.setTextColor(getResources().getColor(R.color.white));
				}
				// Run after every edit, including text set by chooseNewName or the delete button,
				// so the chip highlight always follows the field.
				checkName(newName);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 添加设备回调
	 */
	public void onDeviceAdded(Device device) {
		super.onDeviceAdded(device);
		// The same device being announced under the name now in the field means the rename took
		// effect, so the screen closes.
		if (currentUUID != null && currentUUID.equals(device.getUUID())
				&& edtLanderelName.getText().toString().equals(device.getFriendlyName())) 
			handler.sendEmptyMessage(62);
	}
	
	/**
	 * 删除设备回调
	 */
	public void onDeviceRemoved(Device device) {
		super.onDeviceRemoved(device);
		// 62 is sent delayed by 3000 ms and only when no rename is in flight.
		if (currentUUID.equals(device.getUUID()) && !isRenameSuccess) 
			handler.sendEmptyMessageDelayed(62, 3000);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Also clears any pending-rename state left from before the activity was paused.
		isRenameSuccess = false;
		showChangeStateView(Utils.isConnectWifi());
	}

	@Override
	public void onMsgResult(Device device, String msg, boolean isSucceed, int tag) {
		super.onMsgResult(device, msg, isSucceed, tag);
		// 25 is the tag goSave passes to sendMsgRename; replies with other tags are ignored here.
		if (25 == tag){
			LogUtil.e(TAG,"修改电视果名：" + isSucceed + "返回信息：" +msg);
			if (isSucceed) 
				handler.sendMessage(handler.obtainMessage(63, msg));
			else 
				handler.sendEmptyMessage(64);
		}
	}

	private void updateViewFail() {
		isRenameSuccess = false;
		tvSave.setEnabled(true);
		tvSave.setText(getString(R.string.save));
		edtLanderelName.setEnabled(true);
	}

	private void updateViewSuccess(String notifyMsg) {
		// A succeeding callback is not enough: the reply text must also pass
		// Utils.isOperateSuccess before the screen closes. Otherwise the pending flag is cleared
		// and the controls are unlocked below.
		if (Utils.isOperateSuccess(notifyMsg)) {
			Intent intent = new Intent();
			intent.putExtra("shouldClose", true);
			setResult(RESULT_OK, intent);
			finishPage();
		}else
			isRenameSuccess = false;

		tvSave.setEnabled(true);
		tvSave.setText(getString(R.string.save));
		edtLanderelName.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finishPage();
			break;
		case R.id.tvSave:
			goSave();
			break;
		case R.id.ivDeleteName:
			edtLanderelName.setText("");
			break;
		case R.id.tvTitleOne:
			chooseNewName(tvTitleOne);
			break;
		case R.id.tvTitleTwo:
			chooseNewName(tvTitleTwo);
			break;
		case R.id.tvTitleThree:
			chooseNewName(tvTitleThree);
			break;
		case R.id.tvTitleFour:
			chooseNewName(tvTitleFour);
			break;
		}
	}
	
	private void goSave(){
		newName = edtLanderelName.getText().toString();
		// Invalid names do nothing here. For a valid one, the field and Save stay locked, with the
		// in-progress label, until code 63 or 64 arrives.
		if (Utils.isFormatName(newName)) {
			isRenameSuccess = true;
			controlPointManager.sendMsgRename(currentUUID, newName, 25);
			tvSave.setEnabled(false);
			edtLanderelName.setEnabled(false);
			tvSave.setText(getString(R.string.save_now));
			PingBackManager.getInstance().sendUserBehaviorPingBackInfo("rename");
		}
	}
	
	/**
	 * Setting the text fires the TextWatcher, which revalidates the name and calls checkName again
	 * for the same highlight.
	 */
	private void chooseNewName(TextView tvLandeRelName){
		initTextView();
		tvLandeRelName.setTextColor(getResources().getColor(R.color.green_one));
		tvLandeRelName.setBackgroundResource(R.drawable.green_round_background);
		edtLanderelName.setText(tvLandeRelName.getText().toString());
		edtLanderelName.setSelection(edtLanderelName.getText().length());
		edtLanderelName.setFocusable(true);
	}
	
	/**
	 * 检测名字更改选中状态
	 */
	private void checkName(String inputName){
		// Every chip is reset to gray first; only the first chip whose text equals inputName is
		// highlighted, and no match leaves all four gray.
		initTextView();
		if(inputName.equals(tvTitleOne.getText().toString())){
			tvTitleOne.setTextColor(getResources().getColor(R.color.green_one));
			tvTitleOne.setBackgroundResource(R.drawable.green_round_background);
		}else if(inputName.equals(tvTitleTwo.getText().toString())){
			tvTitleTwo.setTextColor(getResources().getColor(R.color.green_one));
			tvTitleTwo.setBackgroundResource(R.drawable.green_round_background);
		}else if(inputName.equals(tvTitleThree.getText().toString())){
			tvTitleThree.setTextColor(getResources().getColor(R.color.green_one));
			tvTitleThree.setBackgroundResource(R.drawable.green_round_background);
		}else if(inputName.equals(tvTitleFour.getText().toString())){
			tvTitleFour.setTextColor(getResources().getColor(R.color.green_one));
			tvTitleFour.setBackgroundResource(R.drawable.green_round_background);
		}
	}
	
	private void initTextView(){
		tvTitleOne.setTextColor(getResources().getColor(R.color.light_gray_six));
		tvTitleOne.setBackgroundResource(R.drawable.gray_round_background_one);
		
		tvTitleTwo.setTextColor(getResources().getColor(R.color.light_gray_six));
		tvTitleTwo.setBackgroundResource(R.drawable.gray_round_background_one);
		
		tvTitleThree.setTextColor(getResources().getColor(R.color.light_gray_six));
		tvTitleThree.setBackgroundResource(R.drawable.gray_round_background_one);
		
		tvTitleFour.setTextColor(getResources().getColor(R.color.light_gray_six));
		tvTitleFour.setBackgroundResource(R.drawable.gray_round_background_one);
	}
	
	/**
	 * wifi链接状态变化通知
	 */
	@Override
	public void onNetChange(NetworkInfo.DetailedState detailedState) {
		super.onNetChange(detailedState);
		// Posted through handler so the view swap in showChangeStateView runs on the main thread.
		if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
			handler.sendEmptyMessage(900);
		} else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
			handler.sendEmptyMessage(901);
		} else if (detailedState == NetworkInfo.DetailedState.FAILED) {
			handler.sendEmptyMessage(902);
		}
	}
	
	private void showChangeStateView(boolean isConnectedWifi){
		if(isConnectedWifi){
			llNoWifiView.setVisibility(View.GONE);
			llMainView.setVisibility(View.VISIBLE);
		}else{
			llMainView.setVisibility(View.GONE);
			llNoWifiView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean isAddWifiChangeListener() {
		return true;
	}
}
