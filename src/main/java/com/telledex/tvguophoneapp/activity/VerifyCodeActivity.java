/*
 * Screen where a user enters the SMS code sent to a phone number and signs in with it. The phone
 * number and a second value sent with resend requests come from a cached preference string, and a
 * 60-second countdown keeps the resend link disabled. Each network request runs on its own worker
 * thread. That thread reports back only by posting messages to mHandler, which does every view
 * update, dialog dismissal and page change on the main thread. The login type passed in the intent
 * picks which endpoint is used and what happens after a successful login.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.passportsdk.PassportUtil;
import com.telledex.tvguophoneapp.login.QiyiLoginManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.HistoryUpdateManager;
import com.telledex.tvguophoneapp.part.OnLineLoginPart;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import tv.landerel.androidphone.R;

public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener {
	private TextView mShowPhoneText;
	private EditText mCodeEdit;
	private TextView mLogin;
	private TextView mTimeText;
	private ImageView mVerifyDelete;
	/**
	 * Message codes handled by mHandler; TYPE_LOGIN_CODE and TYPE_GET_CODE instead tell
	 * sendRequestLogin which response handling to apply.
	 */
	private static final int MSG_TIME = 1;
	private static final int MSG_REQUEST_FAIL = 4;
	private static final int MSG_REQUEST_SUCCES = 5;
	private static final int TYPE_LOGIN_CODE = 3;
	private final int TYPE_GET_CODE = 6;
	private final int MSG_GET_CODE_SUCCESS = 7;
	private final int MSG_NEED_SHOW_CODE = 8;
	private final int MSG_PING_BACK = 9;
	private Thread mTimeThread;
	private ImageView mBackImg;
	private TextView mTitleText;
	/**
	 * Countdown seconds, shared between TimeThread, which decrements it, and initData, which
	 * resets it to 60.
	 */
	private int mTime = 60;
	private String mPhone;
	private String mVCode;
	/**
	 * Read from the "login_type" extra, defaulting to 0; 0 selects the phone-login endpoint and
	 * the WebActivity follow-up, any other value selects the authcode endpoint and cookie login.
	 */
	private int mLoginType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.verify_code_layout);
		bindView();
		initAction();
		initData();
		// Read after initData, which is safe because initData and the countdown never consult the
		// login type.
		mLoginType = getIntent().getIntExtra("login_type", 0);
	}

	private void bindView() {

		mShowPhoneText = (TextView) findViewById(R.id.verifyShowPhoneId);
		mCodeEdit = (EditText) findViewById(R.id.verifyEditId);

		mLogin = (TextView) findViewById(R.id.verifyLoginId);
		mTimeText = (TextView) findViewById(R.id.verifyTimeId);
		mVerifyDelete = (ImageView) findViewById(R.id.verifyDeleteId);
		mBackImg = (ImageView) findViewById(R.id.ivBack);
		mTitleText = (TextView) findViewById(R.id.tvTitle);

	}

	private void initAction() {
		mVerifyDelete.setOnClickListener(this);
		mTimeText.setOnClickListener(this);
		mTimeText.setOnClickListener(this);
		mLogin.setOnClickListener(this);
		mBackImg.setOnClickListener(this);
		// The login button starts disabled; afterTextChanged below enables it once the code field
		// holds at least one character.
		mLogin.setEnabled(false);
		mCodeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the login button enabled and the clear icon visible exactly while the
				// field is non-empty; the visibility checks only switch the icon when its state
				// actually changes.
				updateLoginState(s.length() > 0);
				if (s.length() > 0
						&& mVerifyDelete.getVisibility() == View.INVISIBLE) {
					mVerifyDelete.setVisibility(View.VISIBLE);
				} else if (s.length() == 0
						&& mVerifyDelete.getVisibility() == View.VISIBLE) {
					mVerifyDelete.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * Also called again after a successful resend, so it resets the counter and rereads the cache
	 * each time before starting a fresh countdown thread.
	 */
	private void initData() {
		mTime = 60;
		mTitleText.setText(R.string.login_title_text);
		// Resend stays disabled until the handler receives the final 0 from the countdown.
		mTimeText.setEnabled(false);
		String[] array = getOnLineCache();
		// getOnLineCache only ever returns null or a three-element array; the third element is not
		// used here, and without a cache the resend and login clicks do nothing.
		if (array != null && array.length == 3) {
			mPhone = array[0];
			mVCode = array[1];
			mShowPhoneText.setText(array[0]);
		}
		startTimeTask();
	}

	private void startTimeTask() {
		mTimeThread = new TimeThread();
		mTimeThread.start();
	}

	/**
	 * Despite the parameter name, true enables the button and applies the green background, and
	 * false disables it and applies the gray one.
	 */
	private void updateLoginState(boolean unshow) {
		mLogin.setEnabled(unshow);
		mLogin.setBackgroundResource(unshow ? R.drawable.green_to_darkgreen
				: R.drawable.gray_shape_unable);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ivBack:
			finishPage();
			break;
		case R.id.verifyTimeId: {
			// Without a cached phone there is nothing to send a code to, so the click is ignored.
			if (mPhone == null) {
				break;
			}
			OnLineLoginPart.getmInstance().init(this);
			String url = "https://passport.iqiyi.com/apis/phone/secure_send_cellphone_authcode.action?"
					+ OnLineLoginPart.getmInstance().createParams(
							mVCode,
							mPhone.replaceAll(" ", ""),
							mLoginType == 0);
			sendRequestLogin(url, TYPE_GET_CODE);
		}
			break;
		case R.id.verifyDeleteId:
			mCodeEdit.setText("");
			break;
		case R.id.verifyLoginId:
			login();
			// The loading dialog is dismissed later by the MSG_REQUEST_FAIL handling, finishPage
			// or onStop.
			CommonDialogManager.getInstance().showLoadDialog(this,
					getString(R.string.online_wating_toast), true);
			break;
		default:
			break;
		}

	}

	private void login() {
		if (mPhone != null) {
			// Type 0 puts the phone and trimmed code straight into a fixed query string, while
			// other types build parameters through OnLineLoginPart.
			if (mLoginType == 0) {
				String url = String
						.format("https://passport.iqiyi.com/apis/phone/tvfruit_phone_login.action?requestType=20&cellphoneNumber=%s&authCode=%s&serviceId=1",
								mPhone.replaceAll(" ", ""), mCodeEdit
										.getText().toString().trim());
				sendRequestLogin(url, TYPE_LOGIN_CODE);
			} else {
				String url = "https://passport.iqiyi.com/apis/reglogin/cellphone_authcode_login.action?"
						+ OnLineLoginPart.getmInstance().createLoginParams(
								mPhone.replaceAll(" ", ""),
								mCodeEdit.getText().toString().trim());
				sendRequestLogin(url, TYPE_LOGIN_CODE);
			}

		}
	}

	/**
	 * The cached value is split on "&", so "a&b&c" gives three parts; any other count, or no
	 * cached value, yields null.
	 */
	private String[] getOnLineCache() {
		String cacheStr = PreferenceUtil.getmInstance()
				.getOnLineLoginPhoneAndCode();
		if (cacheStr != null) {
			String[] ss = cacheStr.split("&");
			if (ss != null && ss.length == 3) {
				return ss;
			}
		}
		return null;
	}

	/**
	 * Counts down one second per step and posts each new value, so from 60 the handler sees 59,
	 * 58, ..., 0. When the counter reaches 0 the loop ends and a second 0 is posted, which sets
	 * the same resend-enabled state again.
	 */
	class TimeThread extends Thread {
		@Override
		public void run() {
			while (mTime > 0) {
				try {

					mTime--;
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					LogUtil.d(TAG, e.getMessage());
					return;
				} finally {
					if (mHandler != null) {
						Message msg = mHandler.obtainMessage(MSG_TIME);
						msg.obj = mTime;
						mHandler.sendMessage(msg);
					}

				}
			}

			if (mTime == 0) {
				Message msg = mHandler.obtainMessage(MSG_TIME);
				msg.obj = 0;
				mHandler.sendMessage(msg);
			}

		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TIME:
				Integer time = (Integer) msg.obj;
				// Positive values show the remaining seconds in gray and disable resend; 0
				// switches to the resend text in green and re-enables it.
				if (time > 0) {
					mTimeText.setText(String.format(
							getString(R.string.verify_time_text), time));
					mTimeText.setEnabled(false);
					mTimeText.setTextColor(0xFF7F7F88);
				} else if (time == 0) {
					mTimeText.setText(R.string.verify_restart_get_code_text);
					mTimeText.setEnabled(true);
					mTimeText.setTextColor(0xFF05BC00);
				}
				break;
			case MSG_REQUEST_FAIL:
				CommonDialogManager.getInstance().dismissLoadDialog();
				// A failure may carry no text, for example after a non-200 response, in which case
				// only the dialog is dismissed.
				if (msg.obj != null) {
					try {
						Utils.showDefaultToast((String) msg.obj, Toast.LENGTH_SHORT,
								Utils.getScreenHeight() / 3);
					} catch (Exception e) {
						LogUtil.e(TAG,e.getMessage());
					}
				}
				break;
			case MSG_REQUEST_SUCCES:
				if(mLoginType == 0){
					
					Intent intent = new Intent(VerifyCodeActivity.this,WebActivity.class);
					intent.putExtra("type", 11);
					startMyActivity(intent);
					finishPage();
				}else{
					QiyiLoginManager.getInstance().loginByAuthCookie(mUserLoginCallback);
				}
				// The VIP ping-back is sent one second later on both login paths.
				sendEmptyMessageDelayed(MSG_PING_BACK, 1000);
				break;
			case MSG_GET_CODE_SUCCESS:
				// A resend succeeding while a countdown is still running leaves that countdown
				// alone rather than starting a second thread.
				if (mTimeThread == null || !mTimeThread.isAlive()) {
					initData();
				}
				break;
			case MSG_NEED_SHOW_CODE: {
				// Result code 11 tells the calling screen that the server answered P00107 to the
				// resend request.
				setResult(11);
				finishPage();
			}
				break;
			case MSG_PING_BACK: {
				BehaviorPingBackInfo mInfo = new BehaviorPingBackInfo();
				if (PassportUtil.isVipValid()) {
					mInfo.setIsVip("1");
				} else {
					mInfo.setIsVip("0");
				}
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
						"iqiyi_login", mInfo);
			}
			default:
				break;
			}
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		CommonDialogManager.getInstance().dismissLoadDialog();
	}

	@Override
	protected void onDestroy() {

		if (mTimeThread != null && mTimeThread.isAlive()) {
			mTimeThread.interrupt();
		}
		super.onDestroy();
		LogUtil.d(TAG, "onDestroy");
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
	public void onNetChange(NetworkInfo.DetailedState networkState) {
		super.onNetChange(networkState);
		if (networkState == NetworkInfo.DetailedState.FAILED) {
			// Drops any pending failure message so only this network-failure message gets shown.
			mHandler.removeMessages(MSG_REQUEST_FAIL);
			Message msgError = mHandler.obtainMessage(MSG_REQUEST_FAIL);
			msgError.obj = getString(R.string.please_check_network);
			mHandler.sendMessage(msgError);
		}
	}

	@Override
	public void finishPage() {
		CommonDialogManager.getInstance().dismissLoadDialog();
		super.finishPage();
	}

	/**
	 * Requests the url with GET on a new thread, with 10-second connect and read timeouts, and
	 * parses the body as JSON. Success cases post their own message and return early. Every other
	 * outcome falls through to a single MSG_REQUEST_FAIL post whose text may be null: a non-200
	 * status, an IO error, or a login answer other than "A00000".
	 */
	private void sendRequestLogin(final String url, final int type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String resultMsg = null;
				HttpURLConnection connection = null;
				try {
					LogUtil.d(TAG, "sendRequestLogin url: " + url);
					URL url_t = new URL(url);
					connection = (HttpURLConnection) url_t.openConnection();
					connection.setRequestMethod("GET");
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					int responseCode = connection.getResponseCode();
					if (responseCode == HttpURLConnection.HTTP_OK) {
						InputStream is = connection.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(is));
						StringBuilder respose = new StringBuilder();
						String line;
						while ((line = reader.readLine()) != null) {
							respose.append(line);
						}
						LogUtil.d(TAG, "response: " + respose.toString());
						HashMap<String, Object> map = Utils
								.jsonStrToMap(respose.toString());
						Object code = map.get("code");
						if (type == TYPE_LOGIN_CODE) {
							// The server's "msg" is kept as the failure text in case the code is
							// not "A00000".
							if (map.get("msg") != null) {
								resultMsg = map.get("msg").toString();
							}
							HashMap<String, String> _headers = new HashMap<String, String>();
							// Store the P00001 login cookie from the Set-Cookie headers
							for (int i = 1;; i++) {
								String headerKey = connection
										.getHeaderFieldKey(i);
								if (headerKey == null) {
									break;
								}

								if (headerKey.equalsIgnoreCase("set-cookie")) {

									String cookie = connection
											.getHeaderField(i);
									// For "P00001=abc; Path=/", '=' is at 6 and ';' at 10, giving
									// key "P00001" and value "abc"; a cookie with no ';' is
									// skipped.
									int _index = cookie.indexOf("=");
									int _endindex = cookie.indexOf(";");
									if (_index != -1) {
										String _value = null;
										String _key = null;
										if (_endindex != -1) {
											_value = cookie.substring(
													_index + 1, _endindex);
											_key = cookie.substring(0, _index);
											if ("P00001"
													.equalsIgnoreCase(_key)) {
												PreferenceUtil
														.getmInstance()
														.setOnLineLoginSuccessCookie(
																_value);
												Log.d("P00001", "P00001 saved");
												// Leaves the header loop once the cookie is stored;
												// later Set-Cookie headers are not examined.
												break;
											}

										}
									}
								}
							}
							// The login outcome is reported as 1 or 0 before the success message
							// is posted.
							BehaviorPingBackInfo info = new BehaviorPingBackInfo();
							if (code != null
									&& "A00000".equalsIgnoreCase((String) code)) {
								info.setIssuc("1");
							} else {
								info.setIssuc("0");
							}

							PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
									"onlinehelp_log_1", info);
							if (code != null
									&& "A00000".equalsIgnoreCase((String) code)) {
								mHandler.removeMessages(MSG_REQUEST_SUCCES);
								Message msgSucces = mHandler
										.obtainMessage(MSG_REQUEST_SUCCES);
								mHandler.sendMessage(msgSucces);
								return;
							}

						} else if (type == TYPE_GET_CODE) {
							// Any code other than A00000 or P00107 ends the request silently, with
							// no failure message.
							if ("A00000".equals(code)) {
								mHandler.removeMessages(MSG_GET_CODE_SUCCESS);
								mHandler.sendEmptyMessage(MSG_GET_CODE_SUCCESS);

							} else if ("P00107".equals(code)) {

								mHandler.removeMessages(MSG_NEED_SHOW_CODE);
								mHandler.sendEmptyMessage(MSG_NEED_SHOW_CODE);
							}
							return;
						}

					} else {
						LogUtil.d(TAG, "request status: " + responseCode);
					}
				} catch (IOException e) {
					LogUtil.d(TAG, e.getMessage());
					resultMsg = getString(R.string.online_request_net_error_text);
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				mHandler.removeMessages(MSG_REQUEST_FAIL);
				Message msgError = mHandler.obtainMessage(MSG_REQUEST_FAIL);
				msgError.obj = resultMsg;
				mHandler.sendMessage(msgError);
			}
		}).start();
	}

	/**
	 * Used only by the non-zero login type after cookie login. Each outcome is posted to the main
	 * thread to show a toast, and the page is closed whether login succeeded or failed.
	 */
	private QiyiLoginManager.UserLoginCallback mUserLoginCallback = 
				new QiyiLoginManager.UserLoginCallback() {
		@Override
		public void onLoginSuccess() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Utils.showDefaultToast("登录成功");
					// Merges history only after a successful login.
					HistoryUpdateManager.getmInstance().mergeIqiyiHistory();
					finishPage();
				}
			});
		}

		@Override
		public void onLoginFail() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Utils.showDefaultToast("登录失败");
					finishPage();
				}
			});
		}
	};
}
