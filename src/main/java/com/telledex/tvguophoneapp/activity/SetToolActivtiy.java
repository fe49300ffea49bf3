/*
 * Lets the user pick a connected UPnP device, switch its firmware update channel between stable,
 * beta and develop, switch this app's own channel, toggle the device's debug mode, and send
 * free-form text or JSON commands to it. Commands go out through controlPointManager with numeric
 * tags, and replies come back through onMsgResult. Device arrivals and removals come back through
 * onDeviceAdded and onDeviceRemoved. Every reply, device event and timer tick is turned into a
 * Message and handled in the handler, which is the only place views are updated after startup. The
 * fields currentUUID, deviceList and mCount are shared between the device callbacks, the search
 * timer and the handler, and onResume decides whether to connect at once or start the search
 * timer.
 */
package com.telledex.tvguophoneapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.adapter.OTALandeRelAdapter;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

/**
 * 设置工具页面：切换固件和App的版本类型、发送调试指令
 */
public class SetToolActivtiy extends BaseActivity implements View.OnClickListener {
	/** 返回键 */
	private ImageView ivBack;
	/** 标题 */
	private TextView tvTitle;
	/** TVTguo列表所在的LinearLayout */
	private LinearLayout llLandeRelName;
	/** 显示所有电视果名字的ListView */
	private ListView lvLandeRelName;
	/** 当前固件类型 */
	private TextView tvCurrentType;
	/** 第一种切换的固件类型 */
	private TextView tvTypeOne;
	/** 另外一种切换的固件类型 */
	private TextView tvTypeTwo;
	/** 类型一切换按钮 */
	private Button btnChangeOne;
	/** 类型二切换按钮 */
	private Button btnChangeTwo;
	/** 发送命令的内容 */
	private EditText etSendOrder;
	/** 发送命令的按钮 */
	private Button btnSendOrder;
	/** lvLandeRelName上方的三角形提示 */
	private ImageView IvTvTriangleGay;
	/** 正在搜索电视果 */
	private TextView tvScan;
	/** 输入json字符串 */
	private EditText etJsonOrder;
	/** 发送json命令的按钮 */
	private Button btnJsonOrder;
	/** json指令返回结果 */
	private TextView tvShowJsonMsg;
	/** app当前类型 */
	private TextView tvCurrentAppType;
	/** app类型一 */
	private TextView tvTypeAppOne;
	/** app类型二 */
	private TextView tvTypeAppTwo;
	/** app切换类型一 */
	private Button btnChangeAppOne;
	/** app切换类型二 */
	private Button btnChangeAppTwo;
	/** 开启Debug模式 */
	private Button btnOpenDebug;
	/** 关闭Debug模式 */
	private Button btnCloseDebug;
	/** tvguo列表适配器 */
	private OTALandeRelAdapter landeRelAdapter;
	/** 当前的电视果 */
	private Device currentDevice = null;
	/** 当前类型 */
	private String currentType = "stable";
	/** 要切换到的版本 */
	private int changeVersion = 0;
	/** 定时器 */
	private Timer timer;
	/** 定时任务 */
	private TimerTask timerTask;
	/** 当前设备集合 */
	private DeviceList deviceList;
	/** 当前连接的UUID */
	private String currentUUID;
	/** 当前计时 */
	private int mCount;
	/** 处理回调结果的handler */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the looper of the thread that constructed the activity. Codes 39 to 77
			// repeat the tags passed to controlPointManager; 55, 56 and 57 are produced inside
			// this class.
			switch (msg.what) {
			case 39:// 获取版本的结果
				InitType((String) msg.obj);
				break;
			case 40:// 切换版本的结果
				// The reply body is not read. The label of the button pressed last becomes
				// current. For example, if the current type is stable and btnChangeTwo shows
				// develop, currentType becomes develop and initTextView relabels the options to
				// stable and beta. A changeVersion of 0, as reset in onResume, ignores the reply.
				if (changeVersion == 1) {
					currentType = tvTypeOne.getText().toString();
					initTextView();
				} else if (changeVersion == 2) {
					currentType = tvTypeTwo.getText().toString();
					initTextView();
				}
				break;
			case 44:// 发送指令返回的结果（指令是什么并不知道，只是知道返回了结果）
				Utils.showDefaultToast("发送命令成功");
				break;
			case 46:// 发送json指令后返回指令的结果
				tvShowJsonMsg.setText((String) msg.obj);
				break;
			case 76:// 开启Debug
				// A 76 or 77 message only arrives when the reply was flagged as succeeded, but its
				// text is still checked by Utils.isOperateSuccess, so the failure toast can still
				// appear.
				if (Utils.isOperateSuccess((String) msg.obj)) {
					Utils.showDefaultToast("Debug模式开启成功");
				} else {
					Utils.showDefaultToast("Debug模式开启失败");
				}
				break;
			case 77:// 关闭Debug
				if (Utils.isOperateSuccess((String) msg.obj)) {
					Utils.showDefaultToast("Debug模式关闭成功");
				} else {
					Utils.showDefaultToast("Debug模式关闭失败");
				}
				break;
			case 56:// 当前设备重新出现
				// Only sent for the device whose UUID equals currentUUID.
				addDevice((Device) msg.obj);
				break;
			case 57:// 自动移除设备
				autoRemoveConnect();
				break;
			case 55:// 计时
				countTime();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ota);

		// Order matters: initData and initAction use the views found by initView.
		initView();
		initData();
		initAction();
	}

	/*
	 * 初始化视图
	 */
	public void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		llLandeRelName = (LinearLayout) findViewById(R.id.llLandeRelName);
		lvLandeRelName = (ListView) findViewById(R.id.lvLandeRelName);
		tvCurrentType = (TextView) findViewById(R.id.tvCurrentType);
		tvTypeOne = (TextView) findViewById(R.id.tvTypeOne);
		tvTypeTwo = (TextView) findViewById(R.id.tvTypeTwo);
		btnChangeOne = (Button) findViewById(R.id.btnChangeOne);
		btnChangeTwo = (Button) findViewById(R.id.btnChangeTwo);
		etSendOrder = (EditText) findViewById(R.id.etSendOrder);
		btnSendOrder = (Button) findViewById(R.id.btnSendOrder);
		IvTvTriangleGay = (ImageView) findViewById(R.id.IILandeRelTriangleGay);
		tvScan = (TextView) findViewById(R.id.tvScan);
		etJsonOrder = (EditText) findViewById(R.id.etJsonOrder);
		btnJsonOrder = (Button) findViewById(R.id.btnJsonOrder);
		tvShowJsonMsg = (TextView) findViewById(R.id.tvShowJsonMsg);
		tvCurrentAppType = (TextView) findViewById(R.id.tvCurrentAppType);
		tvTypeAppOne = (TextView) findViewById(R.id.tvTypeAppOne);
		tvTypeAppTwo = (TextView) findViewById(R.id.tvTypeAppTwo);
		btnChangeAppOne = (Button) findViewById(R.id.btnChangeAppOne);
		btnChangeAppTwo = (Button) findViewById(R.id.btnChangeAppTwo);
		btnOpenDebug = (Button) findViewById(R.id.btnOpenDebug);
		btnCloseDebug = (Button) findViewById(R.id.btnCloseDebug);

	}

	/*
	 * 初始化数据
	 */
	public void initData() {
		// 更新列表
		deviceList = controlPointManager.getDeviceList();
		landeRelAdapter = new OTALandeRelAdapter(SetToolActivtiy.this, IvTvTriangleGay, lvLandeRelName, true);
		lvLandeRelName.setAdapter(landeRelAdapter);

		// 初始化手机类型
		initPhoneType();
	}

	/*
	 * 初始化监听事件
	 */
	public void initAction() {
		ivBack.setOnClickListener(this);
		tvTitle.setOnClickListener(this);
		btnChangeOne.setOnClickListener(this);
		btnChangeTwo.setOnClickListener(this);
		btnSendOrder.setOnClickListener(this);
		llLandeRelName.setOnClickListener(this);
		btnJsonOrder.setOnClickListener(this);
		btnChangeAppOne.setOnClickListener(this);
		btnChangeAppTwo.setOnClickListener(this);
		lvLandeRelName.setOnItemClickListener(landerelItemClickListener);
		btnOpenDebug.setOnClickListener(this);
		btnCloseDebug.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 初始化变量
		changeVersion = 0;
		mCount = 15;
		// An empty stored UUID means no device has been chosen yet, so the first listed device is
		// taken. Otherwise the saved device is looked up by UUID.
		currentUUID = PreferenceUtil.getmInstance().getLastVersionUUID();
		// 搜索设备
		deviceList = controlPointManager.getDeviceList();
		landeRelAdapter.notifyDataSetChanged();

		// onStop cancels and nulls the timer, so it is rebuilt here.
		if (null == timer) {
			timer = new Timer();
		}

		// 初始连接电视果
		if ("".equals(currentUUID)) { // 是第一次
			if (null != deviceList && deviceList.size() > 0) {
				connectFirstDevice();
			} else {
				startTimer();
			}
		} else {// 不是第一次
			if (null != deviceList && deviceList.size() > 0) {
				findLastDevice();
			} else {
				startTimer();
			}
		}
	}

	@Override
	public void onDeviceAdded(Device paramDevice) {
		LogUtil.e(TAG, "新增加设备:  " + paramDevice.getFriendlyName());
		deviceList = controlPointManager.getDeviceList();
		// Only events for the tracked device are forwarded, as message 56, so the view work
		// happens in the handler and not in this callback.
		if (currentUUID.equals(paramDevice.getUUID())) {
			Message msg = new Message();
			msg.obj = paramDevice;
			msg.what = 56;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onDeviceRemoved(Device paramDevice) {
		LogUtil.e(TAG, "新减少设备:  " + paramDevice.getFriendlyName());
		deviceList = controlPointManager.getDeviceList();
		// Removal of the tracked device is forwarded as message 57, which restarts the search.
		if (currentUUID.equals(paramDevice.getUUID())) {// 当前设备移除
			Message msg = new Message();
			msg.obj = paramDevice;
			msg.what = 57;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onMsgResult(String message, boolean isSucceed, int tag) {
		LogUtil.e(TAG, "message：  " + message + "  isSucceed：  " + isSucceed);
		// Replies that failed or whose tag fails Utils.isInSectionOne are dropped. A tag not
		// listed below leaves msg.what at 0, which the handler's default branch ignores.
		if (Utils.isInSectionOne(tag) && isSucceed) {

			Message msg = new Message();
			switch (tag) {
			case 76:// 开启Debug
				msg.what = 76;
				msg.obj = message;
				break;
			case 77:// 关闭Debug
				msg.what = 77;
				msg.obj = message;
				break;
			case 39:// 获取版本
				msg.what = 39;
				msg.obj = message;
				break;
			case 40:// 点击切换指定版本
				msg.what = 40;
				msg.obj = message;
				break;
			case 44:// 发送指令方式返回的结果
				msg.what = 44;
				msg.obj = message;
				break;
			case 46:// 发送json指令方式返回结果
				msg.what = 46;
				msg.obj = message;
				break;
			default:
				break;
			}
			handler.sendMessage(msg);
		}
	}

	/**
	 * 连接上第一个电视果
	 */
	private void connectFirstDevice() {
		tvTitle.setVisibility(View.VISIBLE);
		tvScan.setVisibility(View.GONE);
		// Callers check that deviceList is not empty first. Saving the UUID makes the next
		// onResume use findLastDevice.
		currentDevice = deviceList.getDevice(0);
		tvTitle.setText(currentDevice.getFriendlyName());
		currentUUID = currentDevice.getUUID();
		PreferenceUtil.getmInstance().setLastVersionUUID(currentUUID);
		controlPointManager.setCurrentDevice(currentDevice, true);
		// The version reply comes back with tag 39 and reaches InitType through the handler.
		controlPointManager.getVersion(39);
	}

	/**
	 * 查找上次连接的电视果，找不到则开始检索
	 */
	private void findLastDevice() {
		// Linear search by UUID. If the device is not found, a search of about fifteen seconds
		// starts, waiting for onDeviceAdded to report it.
		boolean isFindLastDevice = false;
		int size = deviceList.size();
		for (int i = 0; i < size; i++) {
			Device device = deviceList.getDevice(i);
			if (currentUUID.equals(device.getUUID())) {
				tvTitle.setVisibility(View.VISIBLE);
				tvScan.setVisibility(View.GONE);
				isFindLastDevice = true;
				currentDevice = device;
				tvTitle.setText(currentDevice.getFriendlyName());
				controlPointManager.setCurrentDevice(currentDevice, true);
				controlPointManager.getVersion(39);
				break;
			}
		}
		if (!isFindLastDevice) {
			startTimer();
		}
	}

	/**
	 * 增加当前设备
	 * 
	 * @param lostDevice
	 *            重新出现的设备
	 * 
	 */
	private void addDevice(Device lostDevice) {
		// The device being searched for is back, so the search countdown stops.
		cancelTimer();
		tvScan.setVisibility(View.GONE);
		tvTitle.setVisibility(View.VISIBLE);
		currentDevice = lostDevice;
		tvTitle.setText(currentDevice.getFriendlyName());
		// 当前连接的为当前设备
		controlPointManager.setCurrentDevice(currentDevice, true);

		// The adapter is only refreshed while the list is shown; tapping the title refreshes it
		// before showing it.
		if (lvLandeRelName.getVisibility() == View.VISIBLE) {
			landeRelAdapter.updateLandeRelNames(deviceList);
			landeRelAdapter.notifyDataSetChanged();
		}

		controlPointManager.getVersion(39);
	}

	/**
	 * 自动移除当前连接的设备
	 */
	private void autoRemoveConnect() {
		// currentDevice is not cleared. startTimer hides the title and waits for the device to
		// come back or for the countdown to pick another device.
		if (lvLandeRelName.getVisibility() == View.VISIBLE) {
			landeRelAdapter.updateLandeRelNames(deviceList);
			landeRelAdapter.notifyDataSetChanged();
		}
		startTimer();
	}

	/*
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:// 返回键
			Utils.finsihPage(SetToolActivtiy.this);
			break;
		case R.id.tvTitle:// 标题
			// 更新列表中的tvGuo列表
			deviceList = controlPointManager.getDeviceList();
			if (null != deviceList && deviceList.size() > 0) {
				landeRelAdapter.updateLandeRelNames(deviceList);
				landeRelAdapter.notifyDataSetChanged();
			} else {
				landeRelAdapter.removeAllItems();
				landeRelAdapter.notifyDataSetChanged();
			}

			if (llLandeRelName.getVisibility() == View.VISIBLE) {
				llLandeRelName.setVisibility(View.GONE);
			} else {
				llLandeRelName.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.llLandeRelName:// 隐藏列表
			if (llLandeRelName.getVisibility() == View.VISIBLE) {
				llLandeRelName.setVisibility(View.GONE);
			}
			break;
		case R.id.btnChangeOne:// 切换类型
			// Records which button was pressed so that handler case 40 knows which label becomes
			// current. The label text is sent as the target channel.
			changeVersion = 1;
			controlPointManager.changeVersion(40, tvTypeOne.getText().toString());
			break;
		case R.id.btnChangeTwo:// 切换类型
			changeVersion = 2;
			controlPointManager.changeVersion(40, tvTypeTwo.getText().toString());
			break;
		case R.id.btnChangeAppOne:// 切换App的版本
			// The app channel is only stored locally. initPhoneType reads it back and rotates the
			// labels.
			PreferenceUtil.getmInstance().setVersionType(tvTypeAppOne.getText().toString());
			initPhoneType();
			break;
		case R.id.btnChangeAppTwo:// 切换App的版本
			PreferenceUtil.getmInstance().setVersionType(tvTypeAppTwo.getText().toString());
			initPhoneType();
			break;
		case R.id.btnSendOrder:// 发送指令
			// An empty input shows a prompt and nothing is sent.
			if (Utils.isEmpty(etSendOrder.getText().toString())) {
				Utils.showDefaultToast(getString(R.string.input_order));
			} else {
				controlPointManager.sendOrder(44, etSendOrder.getText().toString());
			}
			break;
		case R.id.btnJsonOrder:// 发送json指令
			if (Utils.isEmpty(etJsonOrder.getText().toString())) {
				Utils.showDefaultToast(getString(R.string.input_order));
			} else {
				controlPointManager.sendJsonOrder(46, etJsonOrder.getText().toString());
			}
			break;
		case R.id.btnOpenDebug:// 打开Debug模式
			controlPointManager.openDebugMode(76);
			break;
		case R.id.btnCloseDebug:// 关闭Debug模式
			controlPointManager.closeDebugMode(77);
			break;

		}
	}

	/**
	 * 初始化手机类型
	 */
	private void initPhoneType() {
		String currentAppType = PreferenceUtil.getmInstance().getVersionType();
		tvCurrentAppType.setText(currentAppType);
		// The stored channel is shown and the other two are offered. An unknown value updates
		// tvCurrentAppType but leaves both option labels unchanged.
		if ("stable".equals(currentAppType)) {
			tvTypeAppOne.setText("beta");
			tvTypeAppTwo.setText("develop");
		} else if ("beta".equals(currentAppType)) {
			tvTypeAppOne.setText("stable");
			tvTypeAppTwo.setText("develop");
		} else if ("develop".equals(currentAppType)) {
			tvTypeAppOne.setText("stable");
			tvTypeAppTwo.setText("beta");
		}

	}

	/**
	 * 检索电视果
	 */
	private void startTimer() {
		// The counter is reset, and any running task is cancelled before a new one is scheduled,
		// so only one task ticks at a time.
		tvScan.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.GONE);
		mCount = 15;
		cancelTimer();
		startCount();

	}

	/**
	 * 开始计时检索电视果
	 */
	private void startCount() {

		// A new TimerTask is made on each start because Timer refuses to schedule a cancelled
		// task. The Timer itself is built lazily because onStop nulls it.
		timerTask = new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(55);
			}
		};
		if (timer == null) {
			timer = new Timer();
		}

		// The first tick fires at once and then every 1000 ms. Each tick posts 55, so countTime
		// runs on the handler's thread.
		timer.schedule(timerTask, 0, 1000);
	}

	private void countTime() {
		// Trace: mCount starts at 15, and the first tick at 0 ms makes it 14. The fifteenth tick,
		// about 14 s later, makes it 0. The task is then cancelled and the first listed device is
		// used if there is one; if not, the search stops with nothing connected.
		mCount--;
		LogUtil.e(TAG, "搜电视果--------------------");
		if (mCount <= 0) {
			cancelTimer();
			// 计时结束仍未找到上次的电视果，就直接连接到列表中第一个的盒子上
			if (null != deviceList && deviceList.size() > 0) {
				connectFirstDevice();
			}
		} else {
			// Stops early only when no device was ever saved and one is now listed. A saved device
			// that comes back is handled through message 56.
			if ("".equals(currentUUID) && null != deviceList && deviceList.size() > 0) {
				cancelTimer();
				connectFirstDevice();
			}
		}
	}

	/**
	 * 结束计时检索
	 * 
	 */
	private void cancelTimer() {
		// Only the task is cancelled. purge removes cancelled tasks from the queue, and the Timer
		// thread is kept for the next startCount.
		if (timerTask != null)
			timerTask.cancel();
		if (timer != null)
			timer.purge();

	}

	/**
	 * 初始化Type
	 * 
	 * @param result
	 */
	private void InitType(String result) {
		// Expects a reply of the form {"value":{"result":bool,"otaflag":type}}. If result is true,
		// otaflag becomes currentType. If false, the labels reset to stable with beta and develop
		// offered, and currentType is left as it was. Empty replies are ignored, and parse errors
		// are printed and skipped.
		if (!Utils.isEmptyOrNull(result)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				JSONObject valueObject = jsonObject.optJSONObject("value");
				boolean resultValue = valueObject.optBoolean("result");
				if (resultValue) {
					currentType = valueObject.optString("otaflag");
					initTextView();
				} else {
					tvCurrentType.setText("stable");
					tvTypeOne.setText("beta");
					tvTypeTwo.setText("develop");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * tv文本的显示
	 */
	private void initTextView() {
		// Same rotation as initPhoneType, but for the firmware channel. An unknown currentType
		// leaves all three labels as they were.
		if ("stable".equals(currentType)) {
			currentType = "stable";
			tvCurrentType.setText("stable");
			tvTypeOne.setText("beta");
			tvTypeTwo.setText("develop");
		} else if ("beta".equals(currentType)) {
			tvCurrentType.setText("beta");
			tvTypeOne.setText("stable");
			tvTypeTwo.setText("develop");
		} else if ("develop".equals(currentType)) {
			tvCurrentType.setText("develop");
			tvTypeOne.setText("stable");
			tvTypeTwo.setText("beta");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The device dropdown is collapsed whenever the page loses focus.
		if (llLandeRelName.getVisibility() == View.VISIBLE) {
			llLandeRelName.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The result listener is detached and the timer is cancelled and nulled, so onResume and
		// startCount build a fresh one.
		controlPointManager.setOnResultListener(null);
		if (null != timer) {
			timer.purge();
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer = null;
	}

	/**
	 * 所有电视果列表的点击
	 */
	private AdapterView.OnItemClickListener landerelItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The list closes on any tap. The bounds and null checks guard against deviceList
			// having changed since the rows were drawn. Saving the UUID lets onResume reconnect to
			// this device later.
			llLandeRelName.setVisibility(View.GONE);
			if (position >= 0 && (position < deviceList.size()) && null != deviceList.getDevice(position)) {
				currentDevice = deviceList.getDevice(position);
				tvTitle.setText(currentDevice.getFriendlyName());
				currentUUID = currentDevice.getUUID();
				// 当前连接的为当前设备
				controlPointManager.setCurrentDevice(currentDevice, true);
				controlPointManager.getVersion(39);
				PreferenceUtil.getmInstance().setLastVersionUUID(currentUUID);
			}
		}
	};

}
