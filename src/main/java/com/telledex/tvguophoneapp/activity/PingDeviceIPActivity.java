/*
 * Lets the user type an IPv4 address and ping it repeatedly, showing each reply as a coloured
 * line. A click on the ping button validates the text, raises the static isPingNow flag and starts
 * a PingIpThread that receives this activity's handler, or retargets one already running. Message
 * 20 carries a "msg" string that the handler grades with Utils.checkTime and appends; onStop
 * lowers isPingNow again.
 */
package com.telledex.tvguophoneapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PingIpThread;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * 
 * 功能描述：ping 点播设备的ip<br>
 */
public class PingDeviceIPActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView ivBack;
	private TextView tvTitle;
	private EditText edtPingIp;
	private Button btnPingDevice;
	private ScrollView svPingInfo;
	private TextView tvPingInfo;
	private PingIpThread pingThread;
	/**
	 * Public and static, so it is shared by every instance and readable from other classes; set
	 * true on each accepted ping request and false in onStop.
	 */
	public static boolean isPingNow = false;

	/**
	 * Created without a Looper argument, so it handles messages on the thread that builds the
	 * activity and can touch the views directly.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 20:
				Bundle bundle = msg.getData();
				// checkTime grades the reply text: 1 draws it green, 2 yellow, any other value
				// orange-red.
				int flag = Utils.checkTime(bundle.getString("msg"));
				LogUtil.e(TAG, "flag==============" + flag);
				if (flag == 1) {
					tvPingInfo.append(Html.fromHtml("<font color='#049D00'>"
							+ bundle.getString("msg") + "</font>"));
				} else if (flag == 2) {
					tvPingInfo.append(Html.fromHtml("<font color='#FFD306'>"
							+ bundle.getString("msg") + "</font>"));
				} else {
					tvPingInfo.append(Html.fromHtml("<font color='#FF4E00'>"
							+ bundle.getString("msg") + "</font>"));
				}
				tvPingInfo.append("\n");
				// Scrolls by the text's height so the newest line comes into view.
				svPingInfo.scrollTo(0, tvPingInfo.getHeight());
				break;

			default:
				break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ping);
		initView();
		initData();
		initAction();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		edtPingIp = (EditText) findViewById(R.id.edtPingIp);
		btnPingDevice = (Button) findViewById(R.id.btnPingDevice);
		svPingInfo = (ScrollView) findViewById(R.id.svPingInfo);
		tvPingInfo = (TextView) findViewById(R.id.tvPingInfo);
	}

	private void initData() {
		tvTitle.setText(getString(R.string.ping_device));
	}

	private void initAction() {
		ivBack.setOnClickListener(this);
		btnPingDevice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finishPage();
			break;
		case R.id.btnPingDevice:
			String ip = edtPingIp.getText().toString();
			// Empty or non-IP input only shows a hint toast; no thread is started or updated.
			if (Utils.isEmpty(ip) || !Utils.isIp(ip)) {
				Utils.showDefaultToast(getResources().getString(
						R.string.please_input_ip_hint));
				return;
			}
			isPingNow = true;
			goPingDevice();
			Utils.showDefaultToast(getResources().getString(R.string.start_ping));
			break;

		default:
			break;
		}
	}

	private void goPingDevice() {
		// Reads the field again after validation. A thread still running pings the new address
		// from its next round, so only one thread posts into the view.
		if (pingThread != null && pingThread.isAlive()) {
			pingThread.updateIp(edtPingIp.getText().toString());
			return;
		}
		// The thread gets the handler, so its results land in tvPingInfo.
		pingThread = new PingIpThread(edtPingIp.getText().toString(), handler);
		pingThread.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		isPingNow = false;
	}

}
