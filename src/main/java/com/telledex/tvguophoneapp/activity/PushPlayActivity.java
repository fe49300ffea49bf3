/*
 * Screen for controlling one device. It shows the device's synced playback state (album id, video
 * id, resolution, Dolby flags), lets the user pick a resolution from a spinner, toggle Dolby, and
 * push a play request entered in a dialog. Each request goes through controlPointManager with a
 * numeric tag (41 resolution, 42 Dolby, 43 sync, 45 push). Successful replies come back in
 * onMsgResult and are forwarded to the handler with the same tag as `what`, so UI updates run on
 * the main thread. Shared state is the resolution pair res/tempRes, resList and dolbyEnable. If
 * the device with the same UUID reappears, the screen resyncs; if it disappears, the screen
 * closes.
 */
package com.telledex.tvguophoneapp.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.adapter.ResKindAdapter;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.ResListSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class PushPlayActivity extends BaseActivity implements View.OnClickListener,ResKindAdapter.ResOnItemSelectListener {

	/**
	 * Filled only when the intent carries a "currentDevice" parcelable; its UUID is what every
	 * control call and the add/remove checks use.
	 */
	private Device currentDevice = null;
	private TextView tvTitle, tvAlbumId, tvVideoId, tvRes, tvResList,
			tvDolbySupport, tvDolbyEnable;
	private ImageView ivBack, ivDobly;
	private Button btnSendPlay,btnGetSync;
	private ResListSpinner resSpinerWindow;
	
	/**
	 * dolbyEnable is the local switch state that changeDobly flips and sends. Every sync sets it
	 * from the device's reported state, "1" for on and "0" otherwise.
	 */
	private String currentUUID,albumId,videoId,res,tempRes,dolbySupport = "1",dolbyEnable = "0";
	/**
	 * Resolution values from the latest sync's res_list; spinner positions index into this list in
	 * resOnItemClick.
	 */
	private List<String> resList;
	private AlertDialog dialog;
	/**
	 * State of the "free" switch in the push dialog; reset to false each time the dialog opens.
	 */
	private boolean isChecked = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push);
		// Views must be looked up first, because initData writes the title and initAction attaches
		// listeners to them.
		initView();
		initData();
		initAction();
	}

	public void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvAlbumId = (TextView) findViewById(R.id.tvAlbumId);
		tvVideoId = (TextView) findViewById(R.id.tvVideoId);
		tvRes = (TextView) findViewById(R.id.tvRes);
		tvResList = (TextView) findViewById(R.id.tvResList);
		tvDolbySupport = (TextView) findViewById(R.id.tvDolbySupport);
		tvDolbyEnable = (TextView) findViewById(R.id.tvDolbyEnable);
		ivDobly = (ImageView) findViewById(R.id.ivDobly);
		btnSendPlay = (Button) findViewById(R.id.btnSendPlay);
		btnGetSync = (Button) findViewById(R.id.btnGetSync);
	}

	public void initData() {
		resSpinerWindow = new ResListSpinner(this);
		resList = new ArrayList<String>();
		Intent intent = getIntent();
		if (intent.hasExtra("currentDevice")
				&& intent.getParcelableExtra("currentDevice") != null) {
			currentDevice = intent.getParcelableExtra("currentDevice");
			currentUUID = currentDevice.getUUID();
			tvTitle.setText(currentDevice.getFriendlyName());
		}
	}

	public void initAction() {
		ivBack.setOnClickListener(this);
		btnSendPlay.setOnClickListener(this);
		btnGetSync.setOnClickListener(this);
		resSpinerWindow.setItemListener(this);
		tvResList.setOnClickListener(this);
		ivDobly.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Resyncs on every resume; the reply arrives as tag 43 and fills the fields in
		// initViewData.
		syncDeviceInfo();
	}
	@Override
	public void onDeviceAdded(Device device) {
		super.onDeviceAdded(device);
		// Only events for the device this screen controls matter; 59 triggers a resync and 60
		// closes the screen.
		if(currentUUID.equals(device.getUUID())){
			handler.sendEmptyMessage(59);
		}
	}
	@Override
	public void onDeviceRemoved(Device device) {
		super.onDeviceRemoved(device);
		if(currentUUID.equals(device.getUUID())){
			handler.sendEmptyMessage(60);
		}
	}
	/**
	 * Message `what` values equal the request tags used with controlPointManager; the default
	 * constructor binds this handler to the thread that creates the activity, the main thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 45:
				Utils.showDefaultToast("推片成功");
				if(currentDevice!=null){
					// After a successful push, request a sync so the shown album and video ids
					// reflect what is now playing.
					controlPointManager.getSyncInfo(currentUUID, 43);
				}
				break;
			case 42:
				// Dolby reply: the switch was already flipped locally in changeDobly, so only a
				// confirmation toast is shown.
				if(Utils.isOperateSuccess((String)msg.obj)){
					Utils.showDefaultToast("操作成功");
				}
				break;
			case 41:
				changeRes((String)msg.obj);
				break;
			case 43:
				initViewData((String)msg.obj);
				break;
			case 59:
				syncDeviceInfo();
				break;
			case 60:
				// the device went away: tell the caller to close as well
				Intent intent = new Intent();
				intent.putExtra("shouldClose", true);
				setResult(RESULT_OK, intent);
				finishPage();
				break;

			default:
				break;
			}
		}
	};
	@Override
	public void onMsgResult(Device device, String msg, boolean isResult, int tag) {
		super.onMsgResult(device, msg, isResult, tag);
		// Only replies with isResult true are forwarded; failed or untagged replies leave the UI
		// as it is.
		Message message = new Message();
		switch (tag) {
		case 42:
			if(isResult){
				message.what = 42;
				message.obj = msg;
				handler.sendMessage(message);
			}
			break;
		case 41:
			if(isResult){
				message.what = 41;
				message.obj = msg;
				handler.sendMessage(message);
			}
			break;
		case 43:
			if(isResult){
				message.what = 43;
				message.obj = msg;
				handler.sendMessage(message);
			}
			break;

		case 45:
			if(isResult){
				message.what = 45;
				message.obj = msg;
				handler.sendMessage(message);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finishPage();
			break;
		case R.id.tvResList:
			// The drop-down is sized to the field it opens under.
			resSpinerWindow.setWidth(tvResList.getWidth());
			resSpinerWindow.showAsDropDown(tvResList);
			break;
		case R.id.ivDobly:
			changeDobly();
			break;
		case R.id.btnSendPlay:
			showInputDialog();
			break;
		case R.id.btnGetSync:
			controlPointManager.getSyncInfo(currentUUID,
					43);
			break;
		default:
			break;
		}
	}
	private void syncDeviceInfo(){
		controlPointManager.getSyncInfo(currentUUID,
				43);
	}
	/**
	 * Expects a reply shaped like {"value":{album_id, video_id, res, dolby_support, dolby_enable,
	 * res_list}}; an empty reply blanks the fields and empties the spinner instead.
	 */
	private void initViewData(String valueContent){
		try {
			if(!Utils.isEmptyOrNull(valueContent)){
				JSONObject json = new JSONObject(valueContent);
				JSONObject detailContent = json
						.optJSONObject("value");
				albumId = detailContent.optString("album_id");
				videoId = detailContent.optString("video_id");
				res = detailContent.optString("res");
				dolbySupport = detailContent.optString("dolby_support");
				dolbyEnable = detailContent.optString("dolby_enable");
				ivDobly.setImageResource("1".equals(dolbyEnable) ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
				JSONArray resArray = detailContent.optJSONArray("res_list");
				tvAlbumId.setText(Utils.checkNull(albumId));
				tvVideoId.setText(Utils.checkNull(videoId));
				// A missing res becomes "0", so the labels show "0" rather than failing to parse
				// an empty string.
				if(Utils.isEmptyOrNull(res)){
					res = "0";
				}
				changeToWord(Integer.parseInt(res));
				tvDolbySupport.setText(Utils.checkNull(dolbySupport));
				tvDolbyEnable.setText(Utils.checkNull(dolbyEnable));
				// The Dolby support value is only displayed. The enable state follows the switch
				// image set above, so the next tap sends the opposite value.
				dolbySupport = "1";
				// For example, a missing dolby_enable yields "", which is stored as "0" here, so
				// the next tap in changeDobly sends "1".
				dolbyEnable = "1".equals(dolbyEnable) ? "1" : "0";
				// The list is rebuilt on every sync; a missing or empty res_list leaves it empty.
				resList.clear();
				if(resArray != null && resArray.length() > 0 ){
					int length = resArray.length();
					for (int i = 0; i < length; i++) {
						resList.add(resArray.getString(i));
					}
				}
				// The spinner receives both the fresh list and the current res value.
				resSpinerWindow.refreshData(resList, res);
			}else{
				tvAlbumId.setText("");
				tvVideoId.setText("");
				// With no reply data the previous res is kept; before any sync it is null and
				// becomes "0".
				if(Utils.isEmptyOrNull(res)){
					res = "0";
				}
				changeToWord(Integer.parseInt(res));
				tvDolbySupport.setText("");
				tvDolbyEnable.setText("");
				resList.clear();
				resSpinerWindow.removeItems();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Applies the resolution requested in resOnItemClick only once the device reports success;
	 * otherwise res and the labels keep the old value.
	 */
	private void changeRes(String resValue){
		if(Utils.isOperateSuccess(resValue)){
			res = tempRes;
			changeToWord(Integer.parseInt(res));
			resSpinerWindow.refreshData(resList, res);
		}
	}
	private void changeDobly(){
		// The switch flips before the request is sent; any value other than "0" counts as on and
		// becomes "0".
		if("0".equals(dolbyEnable)){
			dolbyEnable = "1";
			ivDobly.setImageResource(R.drawable.ic_switch_on);
		}else{
			dolbyEnable = "0";
			ivDobly.setImageResource(R.drawable.ic_switch_off);
		}
		controlPointManager.changeDolby(currentUUID,
				42, dolbyEnable);
	}

	@Override
	public void resOnItemClick(int pos) {
		// Positions outside the current list are ignored.
		if(pos >=0 && pos<resList.size()){
			String resValue = resList.get(pos);
			// Held until the device confirms, then copied into res by changeRes.
			tempRes = resValue;
			controlPointManager.changeRes(currentUUID, 41,
					resValue, "");
			handler.sendEmptyMessage(41);
		}
	}
	/**
	 * Builds a full-screen push dialog; aid, tvid and title are required, and the other fields may
	 * be left empty.
	 */
	protected void showInputDialog() {
		isChecked = false;
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_view, null);
		dialog = new AlertDialog.Builder(PushPlayActivity.this).create();
		// An EditText is set before show so the dialog window is prepared for text input; after
		// show the inflated layout replaces it as content.
		dialog.setView(new EditText(PushPlayActivity.this));
		dialog.setCancelable(true);
		dialog.show();
		// Window sizing is applied after show, once the dialog window exists, to fill the screen.
		dialog.getWindow().setLayout(Utils.getScreenWidth(),
				Utils.getScreenHeight());
		dialog.getWindow().setContentView(view);
		TextView tvCancel, tvOk;
		EditText edtAid, edtTvid, edtHistory, edtTitle, edtCollectionId, edtChannelId, edtProgramId;
		tvCancel = (TextView) view.findViewById(R.id.tvCancel);
		tvOk = (TextView) view.findViewById(R.id.tvOk);
		edtAid = (EditText) view.findViewById(R.id.edtAid);
		edtTvid = (EditText) view.findViewById(R.id.edtTvid);
		edtHistory = (EditText) view.findViewById(R.id.edtHistory);
		edtTitle = (EditText) view.findViewById(R.id.edtTitle);
		edtCollectionId = (EditText) view.findViewById(R.id.edtCollectionId);
		edtChannelId = (EditText) view.findViewById(R.id.edtChannelId);
		edtProgramId = (EditText) view.findViewById(R.id.edtProgramId);
		// The switch look is driven by isChecked and background images, not by the RadioButton's
		// own checked state, which is forced to false.
		final RadioButton rbtnIsFree = (RadioButton) view.findViewById(R.id.rbtnIsFree);
		rbtnIsFree.setChecked(false);
		rbtnIsFree.setBackgroundResource(R.drawable.ic_switch_off);
		rbtnIsFree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isChecked = !isChecked;
				if(isChecked){
					rbtnIsFree.setBackgroundResource(R.drawable.ic_switch_on);
				}else{
					rbtnIsFree.setBackgroundResource(R.drawable.ic_switch_off);
				}
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tvOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Required fields are checked in the order aid, tvid, title; only the first empty
				// one is reported, and the dialog stays open.
				if(Utils.isEmpty(edtAid.getText().toString())){
					Utils.showDefaultToast("aid不能为空");
				}else if(Utils.isEmpty(edtTvid.getText().toString())){
					Utils.showDefaultToast("tvid不能为空");
				}else if(Utils.isEmpty(edtTitle.getText().toString())){
					Utils.showDefaultToast("title不能为空");
				}else{
					String aid = edtAid.getText().toString();
					String tvid = edtTvid.getText().toString();
					String history = edtHistory.getText().toString();
					String title = edtTitle.getText().toString();
					String collection_id = edtCollectionId.getText().toString();
					String channel_id = edtChannelId.getText().toString();
					String program_id = edtProgramId.getText().toString();
					String Boss;
					// The switch state is sent as "1" when on and "0" when off.
					if(isChecked){
						Boss = "1";
					}else{
						Boss = "0";
					}
					// A successful reply comes back as tag 45, which shows a toast and triggers a
					// resync.
					controlPointManager.pushPlay(currentUUID, 45, 
							Utils.qimoJson(aid, tvid, history, title, collection_id, channel_id, program_id, Boss));
					dialog.dismiss();
				}
			}
		});
	}
	/**
	 * Writes the numeric resolution to both the value label and the spinner field, e.g. 0 becomes
	 * "0" in each.
	 */
	private void changeToWord(int res){
		tvRes.setText(res + "");
		tvResList.setText(res + "");
	}
}
