/*
 * Runs a phone-side remote-control screen for a UPnP device found on the Wi-Fi network. It picks a
 * device, either the remembered UUID or the first one in the list, and shows that device's name
 * and playback state. It sends volume, seek, resolution, next and exit commands through the
 * control point manager. Replies arrive on callback threads and are forwarded as Message codes to
 * one main-thread Handler, which updates the views. Two polling threads started in onResume ask
 * for position and play state every second until onPause clears their flags, and a Timer counts
 * down a 15-tick scan before connecting or showing a dialog. The shared flags isSeekNow and
 * isGetStateTwo gate the polls.
 */
package com.telledex.tvguophoneapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telledex.tvguophoneapp.ApplicationWrapper;
import com.telledex.tvguophoneapp.adapter.LandeRelNameAdapter;
import com.telledex.tvguophoneapp.adapter.LandeRelResApater;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.CustomDialogManager;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.ota.UpdateOTAControl;
import com.telledex.tvguophoneapp.receiver.NetWorkReceiver;
import com.telledex.tvguophoneapp.tool.Constants;
import com.telledex.tvguophoneapp.tool.DoubleExitApp;
import com.telledex.tvguophoneapp.tool.ExecutePingGateWayThread;
import com.telledex.tvguophoneapp.tool.ExecutePingLanderelThread;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.MyDotView;
import com.telledex.tvguophoneapp.view.NoTitleDialog;
import com.telledex.tvguophoneapp.view.TouchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;

import tv.landerel.androidphone.R;

@SuppressLint({ "InflateParams", "HandlerLeak" })
public class MainActivity extends BaseActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	// Public and static, kept equal to playStatus by updateState and initViewState, and reset to 3
	// in onDestroy.
	public static int playState = 3;

	private ImageView ivVoiceUp;
	private ImageView ivVoiceDown;
	private ImageView ivExitPlay;
	private ImageView ivDefinition;
	private ImageView ivNextPlay;
	private ImageView IvTvTriangleGay;
	private ImageView ivSet;
	private ImageView ivVoice;

	private TextView tvTitle;
	private TextView tvAllDuration;
	private TextView tvCurrentDuration;
	private TextView tvExitPlay;
	private TextView tvDefinition;
	private TextView tvUnConnect;
	private TextView tvNextPlay;
	private TextView tvPingInfo;

	private LinearLayout llLandeRelName;
	private LinearLayout llResView;
	private LinearLayout llBottomView;
	private LinearLayout llVoiceView;
	private LinearLayout llScanView;

	private RelativeLayout llDurationView;

	private RelativeLayout reMainView;
	private RelativeLayout reTopLayout;

	private ListView lvLandeRelName;
	private ListView lvResName;

	private MyDotView llMyAnimDot;

	private ScrollView svPingInfo;

	// The timer and its task drive the scan countdown; mCount holds the ticks left and is
	// decremented once per tick by countTime.
	private Timer timer;
	private TimerTask timerTask;
	private int mCount;

	private String landerelIP;
	private String gateIP;

	// Resolution strings shown in lvResName, rebuilt from res_list each time the definition button
	// opens the list.
	private List<String> resList;
	private long allPlayDuration;
	private long playPosition;

	private SeekBar sbDuration;

	// The value 1 or 2 enables the playback controls and seek bar; any other value, including the
	// default 3, disables them.
	private int playStatus = 3;

	private LandeRelNameAdapter landeRelAdapter;
	private LandeRelResApater resApater;

	// The state poll thread only sends requests while this is true. updateState clears it once a
	// usable result arrives, and a device switch or an empty result sets it again.
	private boolean isGetStateTwo = true;

	private Device currentDevice = null;
	private String currentUUID;
	// The resolution just requested. updateRes copies it into res only when the reply reports
	// success.
	private String tempRes;
	private DeviceList deviceList;

	private String[] res_list;
	private String title_next;
	private String source;
	private String volume;
	private String res;

	private TouchView llTouchAera;

	// Handed back to the control point manager in onPause, so a later setCurrentDevice path can
	// restore it through getRecentResultInfo.
	private ResultInfo lastResultInfo;

	// 1 while the user is dragging the seek bar or a seek request is pending
	private int isSeekNow = 0;
	// Loop flags for the two polling threads. onResume sets them before starting the threads, and
	// onPause clears them so each loop ends after its current sleep.
	private boolean isGetPosition = true;
	private boolean isGetStateOne = true;

	// Records which note dialog is showing (1 or 2), so DialogListener knows what its two buttons
	// mean.
	private int TAG_DIALOG_TYPE = 0;

	// Set true when the ping panel is shown in onResume and false in onPause.
	public static boolean isStartPingDevice;

	private DoubleExitApp doubleExitApp;
	private ExecutePingLanderelThread pingLanderelThread;
	private ExecutePingGateWayThread pingGatewayThread;

	private AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// initView must run first, because initData and initAction both use the views it looks up.
		initView();
		initData();
		initAction();
		checkUpdate();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		llScanView = (LinearLayout) findViewById(R.id.llScanView);
		ivSet = (ImageView) findViewById(R.id.ivSet);
		ivVoiceUp = (ImageView) findViewById(R.id.ivVoiceUp);
		ivVoiceDown = (ImageView) findViewById(R.id.ivVoiceDown);

		tvCurrentDuration = (TextView) findViewById(R.id.tvCurrentDuration);
		sbDuration = (SeekBar) findViewById(R.id.sbDuration);
		tvAllDuration = (TextView) findViewById(R.id.tvAllDuration);
		ivExitPlay = (ImageView) findViewById(R.id.ivExitPlay);
		ivDefinition = (ImageView) findViewById(R.id.ivDefinition);
		ivNextPlay = (ImageView) findViewById(R.id.ivNextPlay);

		llTouchAera = (TouchView) findViewById(R.id.llTouchAera);
		llLandeRelName = (LinearLayout) findViewById(R.id.llLandeRelName);
		llResView = (LinearLayout) findViewById(R.id.llResView);
		IvTvTriangleGay = (ImageView) findViewById(R.id.IILandeRelTriangleGay);
		lvLandeRelName = (ListView) findViewById(R.id.lvLandeRelName);
		lvResName = (ListView) findViewById(R.id.lvResName);
		lvLandeRelName.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		lvResName.setOverScrollMode(ListView.OVER_SCROLL_NEVER);

		llMyAnimDot = (MyDotView) findViewById(R.id.llMyAnimDot);
		tvExitPlay = (TextView) findViewById(R.id.tvExitPlay);
		tvDefinition = (TextView) findViewById(R.id.tvDefinition);
		tvNextPlay = (TextView) findViewById(R.id.tvNextPlay);
		ivVoice = (ImageView) findViewById(R.id.ivVoice);

		llBottomView = (LinearLayout) findViewById(R.id.llBottomView);
		llDurationView = (RelativeLayout) findViewById(R.id.llDurationView);
		llVoiceView = (LinearLayout) findViewById(R.id.llVoiceView);
		reMainView = (RelativeLayout) findViewById(R.id.reMainView);

		tvUnConnect = (TextView) findViewById(R.id.tvUnConnect);

		tvPingInfo = (TextView) findViewById(R.id.tvPingInfo);
		svPingInfo = (ScrollView) findViewById(R.id.svPingInfo);
		reTopLayout = (RelativeLayout) findViewById(R.id.reTopLayout);
	}

	private void initData() {
		PreferenceUtil.getmInstance().setIsFirstIn(false);
		resList = new ArrayList<String>();
		landeRelAdapter = new LandeRelNameAdapter(this, IvTvTriangleGay, lvLandeRelName,
				true);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Sets the system sound stream to zero.
		audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);

		resApater = new LandeRelResApater(this);
		lvLandeRelName.setAdapter(landeRelAdapter);
		lvResName.setAdapter(resApater);
		doubleExitApp = new DoubleExitApp(this);

	}

	private void initAction() {
		tvTitle.setOnClickListener(this);
		ivSet.setOnClickListener(this);
		ivVoiceUp.setOnClickListener(this);
		ivVoiceDown.setOnClickListener(this);
		ivExitPlay.setOnClickListener(this);
		ivDefinition.setOnClickListener(this);
		ivNextPlay.setOnClickListener(this);
		sbDuration.setOnSeekBarChangeListener(this);
		llLandeRelName.setOnClickListener(this);
		llResView.setOnClickListener(this);
		lvLandeRelName.setOnItemClickListener(landerelItemClickListener);
		lvResName.setOnItemClickListener(resItemClickListener);

		llScanView.setOnClickListener(this);
		llMyAnimDot.setOnClickListener(this);

		llBottomView.setOnClickListener(this);
		llDurationView.setOnClickListener(this);
		llVoiceView.setOnClickListener(this);
		reMainView.setOnClickListener(this);

		reTopLayout.setOnClickListener(this);

		ivVoice.setOnClickListener(this);
	}

	private void checkUpdate() {
		UpdateOTAControl.getmInstance().checkOTATask(this, true, false);
	}

	@Override
	protected void onResume() {
		LogUtil.i(TAG, "*****onResume***** ");
		Constants.IS_EXIT = false;
		super.onResume();

		if (ApplicationWrapper.getInstance().isConfigureSuccess()) {
			CustomDialogManager.getmInstance().showVideoChooser(this);
			ApplicationWrapper.getInstance().setConfigureSuccess(false);
		}

		// An empty UUID means no device has been remembered yet; that case decides between
		// connecting the first device and searching by UUID below.
		currentUUID = PreferenceUtil.getmInstance().getLastLandeRelUUID();

		deviceList = Utils.getRejectIgnoreWifiDeviceList();
		Utils.PrintImportantLog("onResume", deviceList);

		if (lvLandeRelName.getVisibility() == View.VISIBLE) {
			notifyLanderelList();
		}
		// onStop cancels and nulls the timer, so it is rebuilt here on each resume.
		if (timer == null) {
			timer = new Timer();
		}
		// With devices present, no remembered UUID connects the first device and a remembered UUID
		// searches for it. With no devices, either case starts the 15-tick scan.
		if ("".equals(currentUUID)) {
			if (deviceList != null && deviceList.size() > 0) {
				connectFirstDevice();
			} else {
				startTimer();
			}
		} else {
			if (deviceList != null && deviceList.size() > 0) {
				findLastDevice();
			} else {
				startTimer();
			}
		}

		if (PreferenceUtil.getmInstance().isShowOTA()) {
			svPingInfo.setVisibility(View.VISIBLE);
			isStartPingDevice = true;
			pingDevice();
		} else {
			svPingInfo.setVisibility(View.GONE);
		}

		// Both flags must be true before the threads start, or their loops exit at once.
		isGetPosition = true;
		startGetPosition();

		isGetStateOne = true;
		getMyPlayState();

	}

	private void startTimer() {
		// 15 ticks at 1000 ms each, so countTime gives up about 15 seconds after the scan starts.
		// cancelTimer runs before startCount so that only one task is ever scheduled on the timer.
		mCount = 15;
		changeState(1);
		cancelTimer();
		startCount();
	}

	private void connectFirstDevice() {
		// Callers check that deviceList is non-empty before calling this. The reply to
		// getPlayStateMsg(35) returns through onMsgResult case 35 and reaches updateState on the
		// main thread.
		currentDevice = deviceList.getDevice(0);
		currentUUID = currentDevice.getUUID();
		controlPointManager.setCurrentDevice(currentDevice, true);
		tvTitle.setText(currentDevice.getFriendlyName());
		updateState(controlPointManager.getRecentResultInfo());

		controlPointManager.getPlayStateMsg(35);

		PreferenceUtil.getmInstance().setLastLandeRelUUID(currentUUID);
		getCurrentIp();
		CommonDialogManager.getInstance().dismissMydialog();
		changeState(2);
	}

	private void findLastDevice() {
		boolean isFindLastDevice = false;
		int size = deviceList.size();
		// Linear search by UUID. The first match becomes the current device and re-enables state
		// polling; if nothing matches, the scan countdown starts instead.
		for (int i = 0; i < size; i++) {
			Device device = deviceList.getDevice(i);
			if (currentUUID.equals(device.getUUID())) {
				isFindLastDevice = true;
				currentDevice = device;
				tvTitle.setText(currentDevice.getFriendlyName());
				controlPointManager.setCurrentDevice(currentDevice, true);
				updateState(controlPointManager.getRecentResultInfo());
				isGetStateTwo = true;
				getCurrentIp();
				changeState(2);
				CommonDialogManager.getInstance().dismissMydialog();
				break;
			}
		}

		if (!isFindLastDevice) {
			startTimer();
		}
	}

	@Override
	public void onReceiveResultInfo(ResultInfo info) {
		// Runs on the callback thread; message 14 hands the result to updateState on the main
		// thread, where views may be touched.
		Message msg = new Message();
		msg.what = 14;
		msg.obj = info;
		handler.sendMessage(msg);
	}

	@Override
	public void onDeviceAdded(Device paramDevice) {
		LogUtil.e(TAG, "增加设备: " + paramDevice.getFriendlyName());
		// Only the remembered device triggers a reconnect (message 16); any other added device
		// just refreshes deviceList.
		Utils.removeIgnoreDevices(paramDevice);
		deviceList = Utils.getRejectIgnoreWifiDeviceList();
		currentUUID = PreferenceUtil.getmInstance().getLastLandeRelUUID();
		if (currentUUID.equals(paramDevice.getUUID())) {
			Message msg = new Message();
			msg.obj = paramDevice;
			msg.what = 16;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onDeviceRemoved(Device paramDevice) {
		LogUtil.e(TAG, "减少设备: " + paramDevice.getFriendlyName());
		Utils.removeIgnoreDevices(paramDevice);
		deviceList = Utils.getRejectIgnoreWifiDeviceList();
		currentUUID = PreferenceUtil.getmInstance().getLastLandeRelUUID();
		// Losing any device other than the remembered one only refreshes the list; losing the
		// remembered one restarts the scan through message 17.
		if (currentUUID.equals(paramDevice.getUUID())) {
			handler.sendEmptyMessage(17);
		}
	}

	@Override
	public void onMsgResult(String message, boolean isSucceed, int tag) {
		// Only tags that Utils.isInSection accepts are handled, and each successful reply is
		// re-posted under its own tag as msg.what.
		if (Utils.isInSection(tag)) {
			if (isSucceed) {
				Message msg = new Message();
				switch (tag) {
				case 23:
					msg.what = 23;
					break;
				case 22:
					// A position reply arriving while the user drags or a seek is pending is
					// dropped, so the bar does not jump back.
					if (isSeekNow != 1) {
						msg.what = 22;
						msg.obj = message;
					} else {
						return;
					}
					break;
				case 37:
					msg.what = 37;
					msg.obj = message;
					break;
				case 38:
					msg.what = 38;
					msg.obj = message;
					break;
				case 26:
					msg.what = 26;
					msg.obj = message;
					break;
				case 35:
					msg.what = 35;
					msg.obj = message;
					break;
				default:
					break;
				}
				// Tags not listed in the switch leave msg.what at 0, which the handler ignores.
				// removeMessages drops any older queued reply with the same code, so only the
				// newest one is applied.
				if (msg.what != 22 || isSeekNow != 1) {
					handler.removeMessages(msg.what);
					handler.sendMessage(msg);
				}
			} else {
				// A failed seek (tag 23) clears the seek flag so that polling resumes; other
				// failures are ignored.
				if (tag == 23) {
					isSeekNow = 0;
				}
			}
		}
	}

	private void addDevice(Device lostDevice) {
		// Called from message 16 when the remembered device reappears. cancelTimer stops any scan
		// still running before the screen returns to state 2.
		currentDevice = lostDevice;
		tvTitle.setText(currentDevice.getFriendlyName());
		controlPointManager.setCurrentDevice(currentDevice, true);
		updateState(controlPointManager.getRecentResultInfo());
		isGetStateTwo = true;
		getCurrentIp();
		if (lvLandeRelName.getVisibility() == View.VISIBLE) {
			notifyLanderelList();
		}
		cancelTimer();
		changeState(2);
		CommonDialogManager.getInstance().dismissMydialog();
	}

	private void autoRemoveConnect() {
		// Clears a pending seek so that position polling is not blocked after the device returns.
		isSeekNow = 0;
		if (lvLandeRelName.getVisibility() == View.VISIBLE) {
			notifyLanderelList();
		}
		startTimer();
	}

	private void updateState(ResultInfo resultInfo) {
		// A null result or one with a null value sets isGetStateTwo, so the poll thread keeps
		// asking for state.
		if (resultInfo != null && resultInfo.value != null) {

			isGetStateTwo = false;
			lastResultInfo = resultInfo;

			playStatus = resultInfo.value.play_state;
			playState = playStatus;
			res_list = resultInfo.value.res_list;
			title_next = resultInfo.value.title_next;
			source = resultInfo.value.source;
			volume = resultInfo.value.volume;
			res = resultInfo.value.res;

			LogUtil.e(TAG, "播放状态----------------" + playStatus);

			if (playStatus == 1 || playStatus == 2) {
				clickState();
			} else {
				unClickState();
			}

			// Only the exact string "0" shows the mute icon; a null, empty or any other volume
			// shows the normal icon.
			if (!Utils.isEmptyOrNull(volume)) {
				if ("0".equals(volume)) {
					ivVoice.setImageResource(R.drawable.ic_mute);
				} else {
					ivVoice.setImageResource(R.drawable.ic_voice);
				}
			} else {
				ivVoice.setImageResource(R.drawable.ic_voice);
			}

			// playState was just set equal to playStatus, so a position request is sent when the
			// state is 1 or 2 and no seek is in progress.
			if (isSeekNow == 0) {
				if (playState == 2 || playStatus == 1) {
					controlPointManager.getPosition(22);
				}
			}

			allPlayDuration = resultInfo.value.play_duration;
			tvAllDuration.setText(Utils.formatDuration(allPlayDuration));
			// The seek bar works in seconds. For example, a play_duration of 5400000 ms gives a
			// maximum of 5400.
			sbDuration.setMax((int) allPlayDuration / 1000);

		} else {
			isGetStateTwo = true;
		}

	}

	private void updateSeekBar(String notifyMsg) {
		if (!Utils.isEmpty(notifyMsg)) {
			// Utils.getSeekPosition returns -1 when it cannot read a position, and that case is
			// skipped. For example, 61500 ms sets the progress to 61.
			playPosition = Utils.getSeekPosition(notifyMsg);
			if (playPosition != -1 && isSeekNow == 0) {
				tvCurrentDuration.setText(Utils.formatDuration(playPosition));
				sbDuration.setProgress((int) playPosition / 1000);
			}
		}
	}

	private void updateRes(String notifyMsg){
		// The reply comes from setResolution with tag 26; on success tempRes becomes the shown
		// resolution and the list is redrawn with it marked.
		if (Utils.isOperateSuccess(notifyMsg)) {
			res = tempRes;
			resApater.updateData(resList, tempRes);
			resApater.notifyDataSetChanged();
		}
	}
	
	private AdapterView.OnItemClickListener landerelItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int positon,
				long id) {
			llLandeRelName.setVisibility(View.GONE);

			// Picking the device that is already remembered only hides the list; a different
			// device is connected, saved and polled for state.
			if (positon >= 0 && positon < deviceList.size()) {
				if (deviceList.getDevice(positon) != null) {
					currentDevice = deviceList.getDevice(positon);
					LogUtil.e(TAG,
							"电视果名称======" + currentDevice.getFriendlyName());
					currentUUID = currentDevice.getUUID();
					if (!currentUUID.equals(PreferenceUtil.getmInstance()
							.getLastLandeRelUUID())) {

						controlPointManager
								.setCurrentDevice(currentDevice, true);
						tvTitle.setText(currentDevice.getFriendlyName());
						updateState(controlPointManager.getRecentResultInfo());
						PreferenceUtil.getmInstance().setLastLandeRelUUID(
								currentUUID);
						getCurrentIp();
						isGetStateTwo = true;
					}
				}
			}
		}
	};

	private AdapterView.OnItemClickListener resItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int positon,
				long id) {
			llResView.setVisibility(View.GONE);
			if (positon >= 0 && positon <= resList.size()) {
				// The resolution string is parsed as an int, so a non-numeric entry would throw
				// NumberFormatException. The reply comes back as tag 26 and goes to updateRes.
				tempRes = resList.get(positon);
				controlPointManager.setResolution(Integer.parseInt(tempRes), 26);
			}
		}
	};

	private void startGetPosition() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reads playStatus and isSeekNow from this background thread. An interruption is
				// only logged, and the loop carries on.
				while (isGetPosition) {
					try {
						if (playStatus == 1
								&& isSeekNow == 0) {
							LogUtil.e(TAG, "我要Position------------");
							controlPointManager
									.getPosition(22);
						}
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	private void getMyPlayState() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The try wraps the whole loop, so an interruption ends this thread, unlike
					// the position thread.
					while (isGetStateOne) {
						if (currentDevice != null && isGetStateTwo
								&& isSeekNow == 0) {
							LogUtil.e(TAG, "我要状态-------------");
							controlPointManager
									.getPlayStateMsg(35);
						}
						Thread.sleep(1000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	private void getCurrentIp() {
		if (currentDevice != null) {
			String location = currentDevice.getLocation();
			if (!Utils.isEmpty(location)) {
				// location looks like "http://<ip>:<port>/..."
				int index = location.lastIndexOf(":");
				landerelIP = location.substring(7, index);
				if (pingLanderelThread != null) {
					pingLanderelThread.updateIp(landerelIP);
				}

				gateIP = landerelIP.substring(0, landerelIP.lastIndexOf("."))
						+ ".1";
				if (pingGatewayThread != null) {
					pingGatewayThread.updateIp(gateIP);
				}
			}
		}
	}

	private void pingDevice() {
		// landerelIP and gateIP may still be null here if no device has been connected yet;
		// getCurrentIp later passes the real addresses through updateIp.
		pingLanderelThread = new ExecutePingLanderelThread(landerelIP, handler);
		pingLanderelThread.start();
		pingGatewayThread = new ExecutePingGateWayThread(gateIP, handler);
		pingGatewayThread.start();
	}

	private void initPing(String pingInfo) {
		if (!Utils.isEmpty(pingInfo)) {
			tvPingInfo.append(pingInfo + "\n");
			// Scrolling to the text height keeps the newest line visible. The handler's case 20
			// calls this method.
			svPingInfo.scrollTo(0, tvPingInfo.getHeight());
		}
	}

	private void setVoiceMute(String notifyMsg) {
		if (Utils.isOperateSuccess(notifyMsg)) {
			ivVoice.setImageResource(R.drawable.ic_mute);
			// Storing "0" makes the next ivVoice click take the unmute branch.
			volume = "0";
		}
	}

	private void setVoiceCancel(String notifyMsg) {
		if (Utils.isOperateSuccess(notifyMsg)) {
			ivVoice.setImageResource(R.drawable.ic_voice);
			// Any value other than "0" counts as not muted for the ivVoice toggle.
			volume = "1";
		}
	}

	private void startCount() {
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// The timer thread cannot touch views, so each tick posts message 15 to the
				// handler, which calls countTime.
				handler.sendEmptyMessage(15);
			}
		};
		// onStop nulls the timer, so it is recreated here if needed. The first tick fires with no
		// delay.
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(timerTask, 0, 1000);
	}

	private void countTime() {
		LogUtil.e(TAG, "第" + mCount + "次搜电视果");
		// Starting from 15, the fifteenth tick, about 14 seconds in, brings mCount to 0 and ends
		// the scan.
		mCount--;
		if (mCount <= 0) {
			cancelTimer();
			// When the scan ends with no devices, playback is reset and dialog 1 offers to scan
			// again or configure. Otherwise the first device is connected.
			if (deviceList == null || deviceList.size() == 0) {
				initViewState();
				changeState(2);
				if (llLandeRelName.getVisibility() == View.VISIBLE) {
					llLandeRelName.setVisibility(View.GONE);
				}
				showNoteDialog(1);
			} else {
				connectFirstDevice();
			}
		} else {
			// Before time runs out, an empty UUID connects the first device as soon as one
			// appears. A remembered UUID keeps waiting for onDeviceAdded to find that device.
			if ("".equals(currentUUID)) {
				if (deviceList != null && deviceList.size() > 0) {
					cancelTimer();
					connectFirstDevice();
				}
			}
		}
	}

	private void cancelTimer() {
		if (timerTask != null) {
			// Cancelling the task and purging removes it but keeps the Timer for reuse; only
			// onStop cancels the Timer itself.
			timerTask.cancel();
		}
		if (timer != null) {
			timer.purge();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvTitle:
			// The device list is refreshed before it is toggled, so it opens with current entries.
			notifyLanderelList();
			if (llLandeRelName.getVisibility() == View.VISIBLE) {
				llLandeRelName.setVisibility(View.GONE);
			} else {
				llLandeRelName.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.llVoiceView:
		case R.id.llDurationView:
		case R.id.llBottomView:
		case R.id.reMainView:
			// These panels only show a hint when nothing is playing in state 1 or 2.
			if (playStatus != 1
					&& playStatus != 2) {
				Utils.showDefaultToast(getString(R.string.no_play_hint));
			}
			break;

		case R.id.reTopLayout:
			if (llLandeRelName.getVisibility() == View.VISIBLE) {
				llLandeRelName.setVisibility(View.GONE);
			}
			break;

		case R.id.ivSet:
			startMyActivity(new Intent(MainActivity.this, SetActivity.class));
			break;

		case R.id.ivVoiceDown:
			Utils.doVibrate(MainActivity.this);
			if (currentDevice != null) {
				controlPointManager.downVolume(28);
			} else {
				Utils.showDefaultToast(getString(R.string.no_play_hint));
			}
			break;

		case R.id.ivVoiceUp:
			Utils.doVibrate(MainActivity.this);
			if (currentDevice != null) {
				controlPointManager.upVolume(27);
			} else {
				Utils.showDefaultToast(getString(R.string.no_play_hint));
			}
			break;

		case R.id.ivVoice:
			Utils.doVibrate(MainActivity.this);
			if (currentDevice != null) {
				// A volume of "0" sends the value paired with tag 38, whose reply runs
				// setVoiceCancel. Any other volume, including null or empty, sends the value
				// paired with tag 37, whose reply runs setVoiceMute.
				if (!Utils.isEmptyOrNull(volume)) {
					if ("0".equals(volume)) {
						controlPointManager.setVoice("-2", 38);
					} else {
						controlPointManager.setVoice("-1", 37);
					}
				} else {
					controlPointManager.setVoice("-1", 37);
				}
			} else {
				Utils.showDefaultToast(getString(R.string.no_play_hint));
			}
			break;

		case R.id.ivExitPlay:
			Utils.doVibrate(MainActivity.this);
			if (playStatus == 1
					|| playStatus == 2) {
					// Exit asks for confirmation first; dialog 2's OK button sends back(33) from
					// DialogListener.
					showNoteDialog(2);
			} else {
				Utils.showDefaultToast(getString(R.string.no_play_hint));
			}
			break;

		case R.id.ivDefinition:
			Utils.doVibrate(MainActivity.this);
			if (playStatus == 1
					|| playStatus == 2) {
				// The list opens only for the "iqiyi" source with a non-empty res_list. "iqiyi"
				// with no list shows a current-video note, and other sources show a note naming
				// the source.
				if (res_list != null && res_list.length > 0
						&& !Utils.isEmptyOrNull(source)&&"iqiyi".equals(source)) {
					resList = Utils.getResList(resList, res_list);
					resApater.updateData(resList, res);
					resApater.notifyDataSetChanged();
					if (llResView.getVisibility() == View.VISIBLE) {
						llResView.setVisibility(View.GONE);
					} else {
						llResView.setVisibility(View.VISIBLE);
					}
				}else if((res_list == null || res_list.length == 0)&& !Utils.isEmptyOrNull(source)&&"iqiyi".equals(source)){
					Utils.showDefaultToast(getString(R.string.current_video)+ getString(R.string.definition_note));
				}
				else {
					Utils.showDefaultToast(Utils.getVideoSourceName(source,this)+ getString(R.string.definition_note));
				}
			} else {
				Utils.showDefaultToast(getString(R.string.no_play_hint));
			}
			break;

		case R.id.ivNextPlay:
			Utils.doVibrate(MainActivity.this);
			if (playStatus == 1
					|| playStatus == 2) {
				// Next play follows the same rule as definition, but it needs a non-empty
				// title_next instead of a resolution list.
				if(!Utils.isEmptyOrNull(title_next)&& !Utils.isEmptyOrNull(source)&&"iqiyi".equals(source)){
					controlPointManager.playNext(21);
				}else if(Utils.isEmptyOrNull(title_next)&& !Utils.isEmptyOrNull(source)&&"iqiyi".equals(source)){
					Utils.showDefaultToast(getString(R.string.current_video)+ getString(R.string.next_play_note));
				}
				else {
					Utils.showDefaultToast(Utils.getVideoSourceName(source, this) + getString(R.string.next_play_note));
				}
			} else {
				Utils.showDefaultToast(getString(R.string.no_play_hint));
			}
			break;

		case R.id.llResView:
			Utils.doVibrate(MainActivity.this);
			if (llLandeRelName.getVisibility() == View.VISIBLE) {
				llLandeRelName.setVisibility(View.GONE);
			}
			if (llResView.getVisibility() == View.VISIBLE) {
				llResView.setVisibility(View.GONE);
			}

			break;

		case R.id.llLandeRelName:
			if (llLandeRelName.getVisibility() == View.VISIBLE) {
				llLandeRelName.setVisibility(View.GONE);
			}
			if (llResView.getVisibility() == View.VISIBLE) {
				llResView.setVisibility(View.GONE);
			}

			break;
		case R.id.llScanView:
			Utils.showDefaultToast(getString(R.string.try_later));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes any open overlay; otherwise DoubleExitApp decides whether the app
			// exits.
			if (llLandeRelName.getVisibility() == View.VISIBLE
					|| llResView.getVisibility() == View.VISIBLE) {
				llLandeRelName.setVisibility(View.GONE);
				llResView.setVisibility(View.GONE);
				result = super.onKeyDown(keyCode, event);
			} else {
				result = doubleExitApp.onKeyDown(keyCode, event);
			}

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// The hardware volume keys are sent to the device, and result stays true, so the key
			// is consumed and the phone's own volume is left alone.
			controlPointManager.upVolume(27);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			controlPointManager.downVolume(28);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Also runs when updateSeekBar sets the progress, so the label always shows the bar's
		// seconds as milliseconds.
		tvCurrentDuration.setText(Utils.formatDuration(progress * 1000));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Blocks the position poll and position replies for as long as the thumb is held.
		isSeekNow = 1;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The flag stays 1 until the seek reply (tag 23) clears it, through the handler on success
		// or onMsgResult on failure. For example, progress 90 sends "90000".
		isSeekNow = 1;
		controlPointManager.seek(String.valueOf(sbDuration.getProgress() * 1000), 23);
	}

	private void notifyLanderelList() {
		deviceList = Utils.getRejectIgnoreWifiDeviceList();
		Utils.PrintImportantLog("设备列表", deviceList);
		// An empty or null list clears the adapter, so no stale device names remain.
		if (deviceList != null && deviceList.size() != 0) {
			landeRelAdapter.updateLandeRelNames(deviceList);
		} else {
			landeRelAdapter.removeAllItems();
		}
		landeRelAdapter.notifyDataSetChanged();
	}

	class DialogListener implements NoTitleDialog.MyDialogListener {
		@Override
		public void onClick(View view) {
			// For dialog 1, Cancel restarts the scan and OK opens configuration. For dialog 2,
			// only OK acts, by sending back(33); Cancel just closes the dialog.
			if (view.getId() == R.id.tvCancel) {
				if (TAG_DIALOG_TYPE == 1) {
					startTimer();
				} else if (TAG_DIALOG_TYPE == 2) {
				}
			} else if (view.getId() == R.id.tvOk) {
				if (TAG_DIALOG_TYPE == 1) {
					startMyActivity(new Intent(MainActivity.this,
							ConfigureActivity.class));
				} else if (TAG_DIALOG_TYPE == 2) {
					controlPointManager.back(33);
				}
			}
		}
	}

	private void showNoteDialog(int type) {
		// Nothing is shown unless isActivityRunning is true, so no dialog opens over a screen that
		// is not running.
		if (isActivityRunning) {
			if (type == 1) {
				TAG_DIALOG_TYPE = 1;
				CommonDialogManager.getInstance().showMyDialog(
						MainActivity.this, getString(R.string.notcie_one),
						2, getString(R.string.scan_again),
						getString(R.string.go_configure), new DialogListener());
			} else if (type == 2) {
				TAG_DIALOG_TYPE = 2;
				CommonDialogManager.getInstance().showMyDialog(
						MainActivity.this, getString(R.string.notcie_five),
						2, getString(R.string.cancel),
						getString(R.string.ok), new DialogListener());
			}
		}
	}

	private void changeState(int state) {
		// State 1 is the scanning view: state polling stops, overlays close, playback values reset
		// and the dot animation starts. State 2 ends the scan and sets the title and controls from
		// deviceList and playStatus.
		if (state == 1) {
			isGetStateTwo = false;
			llLandeRelName.setVisibility(View.GONE);
			llResView.setVisibility(View.GONE);
			tvTitle.setVisibility(View.GONE);
			tvUnConnect.setVisibility(View.GONE);
			unClickVoice();
			initViewState();
			unClickState();
			llScanView.setVisibility(View.VISIBLE);
			llMyAnimDot.setVisibility(View.VISIBLE);
			llMyAnimDot.setStart();
		} else if (state == 2) {
			llScanView.setVisibility(View.GONE);
			llMyAnimDot.setVisibility(View.GONE);
			llMyAnimDot.setStop();
			if (deviceList == null || deviceList.size() == 0) {
				tvTitle.setVisibility(View.GONE);
				tvUnConnect.setVisibility(View.VISIBLE);
				unClickVoice();
			} else {
				tvTitle.setVisibility(View.VISIBLE);
				tvUnConnect.setVisibility(View.GONE);
				// Restores the mute or voice icon from volume, using the same "0" rule as
				// updateState.
				canClickVoice();
			}

			if (playStatus == 1
					|| playStatus == 2) {
				clickState();
			} else {
				unClickState();
			}
		}
	}

	private void canClickVoice() {
		ivVoice.setEnabled(true);
		llTouchAera.setTouchViewTextColor(2);
		ivVoiceUp.setImageResource(R.drawable.add_voice_selector);
		ivVoiceDown.setImageResource(R.drawable.minus_voice_selector);
		if (!Utils.isEmptyOrNull(volume)) {
			if ("0".equals(volume)) {
				ivVoice.setImageResource(R.drawable.ic_mute);
			} else {
				ivVoice.setImageResource(R.drawable.ic_voice);
			}
		} else {
			ivVoice.setImageResource(R.drawable.ic_voice);
		}
	}

	private void unClickVoice() {
		ivVoice.setEnabled(false);
		// Greys out the voice buttons and disables ivVoice, so a click cannot send setVoice.
		llTouchAera.setTouchViewTextColor(1);
		ivVoiceUp.setImageResource(R.drawable.ic_voice_add_unable);
		ivVoiceDown.setImageResource(R.drawable.ic_voice_minus_unable);
		ivVoice.setImageResource(R.drawable.ic_voice_unable);
	}

	private void initViewState() {
		// Resets to idle values: no resolution list or next title, res "0", zero duration and
		// position, and status 3.
		res_list = null;
		title_next = "";
		res = "0";
		allPlayDuration = 0;
		playPosition = 0;
		playStatus = 3;
		playState = playStatus;
		tvAllDuration.setText(Utils.formatDuration(allPlayDuration));
		tvCurrentDuration.setText(Utils.formatDuration(playPosition));
		sbDuration.setMax((int) allPlayDuration / 1000);
		sbDuration.setProgress((int) playPosition / 1000);
	}

	private void unClickState() {
		ivExitPlay.setImageResource(R.drawable.ic_exit_unable);
		ivDefinition.setImageResource(R.drawable.ic_hd_unable);
		ivNextPlay.setImageResource(R.drawable.ic_next_unable);
		tvExitPlay.setTextColor(getResources().getColor(R.color.gray));
		tvDefinition.setTextColor(getResources().getColor(R.color.gray));
		tvNextPlay.setTextColor(getResources().getColor(R.color.gray));
		sbDuration.setEnabled(false);
		tvAllDuration.setTextColor(getResources().getColor(R.color.gray));
		tvCurrentDuration.setTextColor(getResources().getColor(R.color.gray));
	}

	private void clickState() {
		ivExitPlay.setImageResource(R.drawable.exit_play_selector);
		tvExitPlay.setTextColor(getResources().getColor(R.color.dark_gray));
		sbDuration.setEnabled(true);
		// Next is enabled only for the "iqiyi" source with a title_next, and definition only when
		// res_list is non-empty and the source is "iqiyi".
		if(!Utils.isEmptyOrNull(title_next)&&!Utils.isEmptyOrNull(source)&&"iqiyi".equals(source)){
			tvNextPlay.setTextColor(getResources().getColor(R.color.dark_gray));
			ivNextPlay.setImageResource(R.drawable.next_play_selector);
	
		}
		else{
			tvNextPlay.setTextColor(getResources().getColor(R.color.gray));
			ivNextPlay.setImageResource(R.drawable.ic_next_unable);
		}
		if (res_list != null && res_list.length > 0
				&& "iqiyi".equals(source)) {
			tvDefinition.setTextColor(getResources().getColor(R.color.dark_gray));
			ivDefinition.setImageResource(R.drawable.definition_play_selector);
		}
		else{
			tvDefinition.setTextColor(getResources().getColor(R.color.gray));
			ivDefinition.setImageResource(R.drawable.ic_hd_unable);
		}
		tvAllDuration.setTextColor(getResources().getColor(R.color.dark_gray));
		tvCurrentDuration.setTextColor(getResources().getColor(R.color.dark_gray));
	}

	@Override
	public void onNetChange() {
		super.onNetChange();
		// The old device list is emptied, and a new scan starts only when
		// NetWorkReceiver.nowWifiState is 1.
		initViewState();
		unClickState();
		if (deviceList != null) {
			deviceList.clear();
		}
		if (NetWorkReceiver.nowWifiState == 1) {
			if (llLandeRelName.getVisibility() == View.VISIBLE) {
				notifyLanderelList();
			}
			startTimer();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 14:
				updateState((ResultInfo) msg.obj);
				break;
			case 15:
				countTime();
				break;
			case 16:
				addDevice((Device) msg.obj);
				break;
			case 17:
				autoRemoveConnect();
				break;
			case 22:
				updateSeekBar((String) msg.obj);
				break;
			case 23:
				// A successful seek clears the flag, which lets the position poll and position
				// replies resume.
				isSeekNow = 0;
				break;
			case 37:
				setVoiceMute((String) msg.obj);
				break;
			case 38:
				setVoiceCancel((String) msg.obj);
				break;
			case 26:
				updateRes((String) msg.obj);
				break;
			case 35:
				// The state text is parsed into a ResultInfo by Utils.paseGetPlayState; a null or
				// empty string is skipped.
				String stateInfo = (String)msg.obj;
				if(!Utils.isEmptyOrNull(stateInfo)){
					updateState(Utils.paseGetPlayState(stateInfo));
				}
				break;
			case 20:
				initPing((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.i(TAG, "***** pause***** ");
		// Clearing these flags ends both polling threads after their current sleep, and it stops
		// any state requests made in the meantime.
		isGetPosition = false;
		isGetStateOne = false;
		isGetStateTwo = false;
		isStartPingDevice = false;
		if (llLandeRelName.getVisibility() == View.VISIBLE) {
			llLandeRelName.setVisibility(View.GONE);
		}
		if (llResView.getVisibility() == View.VISIBLE) {
			llResView.setVisibility(View.GONE);
		}
		// The last result is handed back so that the next connect can show it at once through
		// getRecentResultInfo.
		if (lastResultInfo != null) {
			controlPointManager.setRecentResultInfo(lastResultInfo);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.i(TAG, "*****stop***** ");
		// Unlike cancelTimer alone, this also cancels and nulls the Timer; onResume builds a new
		// one.
		cancelTimer();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		CommonDialogManager.getInstance().dismissMydialog();
		// If a scan was running, switching to state 2 stops the dot animation.
		if (llScanView.getVisibility() == View.VISIBLE) {
			changeState(2);
		}
		controlPointManager.setOnResultListener(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.i(TAG, "*****App of landerel exit***** ");
		// Resets the shared static state to 3 when the screen is destroyed.
		playState = 3;
		timer = null;
	}
}
