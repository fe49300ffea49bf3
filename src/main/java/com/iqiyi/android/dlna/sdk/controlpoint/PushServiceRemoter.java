/*
 * Registers this device with an HTTP sign-in endpoint, logs in to the HCSDK service with the
 * returned user id and token, and turns server replies about bound devices into Device objects
 * handed to a MediaControlPoint. start stores the caller's parameters, runs IM_SignIn when no user
 * id and token are held, then either runs IM_Init (whose init-complete callback calls IM_Connect)
 * or, if init already completed, calls IM_Connect directly. A successful login calls
 * IM_GetControllers, which fetches the receiver list on a new thread. The bind helpers POST form
 * bodies, mostly signed with an MD5 over the parameters plus the app key, and report added or
 * removed devices, while incoming notices are forwarded to the same control point.
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iqiyi.android.dlna.sdk.DeviceName;
import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.core.im.HCSender;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.service.IMBinder;
import com.iqiyi.hcim.service.IMService;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.cybergarage.upnp.Device;
import org.cybergarage.util.MD5Util;

/**
 * Implements the SDK's new-feature callback so that IM_Init can register this instance and receive
 * notices, commands, errors and acks through the four overrides at the end of the class.
 */
public class PushServiceRemoter implements IMBinder.ImNewFeatureCallback {

	/**
	 * The constructor only logs. Every field starts from its declared default, and the credential
	 * and parameter fields stay null until start and IM_SignIn fill them.
	 */
	public PushServiceRemoter() {
		Log.i(TAG, "PushServiceRemoter");
	}

	private String mLanderelHost = common.utils.URLEnviroment.webServicesOr("http://api.tvpush.example");
	/**
	 * Put under the "connector" key of the SDK host map. Only IM_Init reads it, so a new value
	 * must be set before the start call that runs IM_Init.
	 */
	private String mImHost = "im.tvpush.example";
	
	/**
	 * Replaces both hosts as given, with no checks, and returns true. mLanderelHost takes effect
	 * on the next HTTP call, but mImHost only on a later IM_Init.
	 */
	public boolean setImHostAddr(String landerelHost, String imHost) {
		mLanderelHost = landerelHost;
		mImHost = imHost;
		return true;
	}
	
	public static final String TAG = "PushServiceRemoter";
	
	/**
	 * Passed to HCSDK.init. It is captured on each start call.
	 */
	private Context mContext;
	/**
	 * Sent as the tcudid form field in the signed requests and as mobileDeviceId in IM_Bind.
	 */
	private String mAccount;
	/**
	 * Used as the SDK config's unique id. getDeviceId returns it.
	 */
	private String mDeviceId;
	private String mPlatform;
	private String mDeviceName;
	private String mMct;
	private String mMcid;
	private String mMcv;
	private String mBitmap;
	private String mExt;
	private String mAppId;
	/**
	 * Appended to the signed text just before hashing in each signed request. It is never written
	 * to a request body as a field of its own.
	 */
	private String mAppKey;
	private String mProcessName;
	private String mClientVersion;
	/**
	 * Filled only by IM_SignIn from the response's imUid. It is also used as the sender of
	 * outgoing notices. stop does not clear it, so it outlives a disconnect.
	 */
	private String mUserId;
	/**
	 * Filled only by IM_SignIn from imToken. start skips sign-in when both this and mUserId are
	 * non-empty.
	 */
	private String mAuthToken;

	/**
	 * Set to true in the login success callback, and to false on login failure or stop.
	 */
	private boolean mServiceStarted = false;
	/**
	 * Becomes true only in onInitComplete. Until then, every start call runs IM_Init again; after
	 * it, start calls IM_Connect directly.
	 */
	private boolean mHermersInited = false;
	/**
	 * Receives every device-added, device-removed and message callback. Those calls dereference it
	 * directly, so setControlPoint must run before start or any bind call.
	 */
	private MediaControlPoint mControlPoint = null;

	public String getUserId() {
		return mUserId;
	}
	
	public String getDeviceId() {
		return mDeviceId;
	}
	
	public void setControlPoint(MediaControlPoint controlPoint) {
		mControlPoint = controlPoint;
	}
	
	private static PushServiceRemoter mPushServiceRemoter = null;
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterward. The
	 * constructor is public, so separate instances can still be made with new.
	 */
	public static PushServiceRemoter getInstance() {
		if (mPushServiceRemoter == null) {
			mPushServiceRemoter = new PushServiceRemoter();
		}
		return mPushServiceRemoter;
	}
	
	/**
	 * Returns false only when sign-in is needed and fails. Otherwise it returns true as soon as
	 * init or login has been requested, because both finish asynchronously. Example first call:
	 * mUserId is null, so IM_SignIn fills mUserId and mAuthToken; mHermersInited is false, so
	 * IM_Init runs, and its callback later calls IM_Connect. A call after stop finds both
	 * credentials and the init flag still set, so it goes straight to IM_Connect. The method is
	 * synchronized, so overlapping start and stop calls run one at a time.
	 */
	public synchronized boolean start(Context context, String anccount, String deviceId, String platform, String deviceName,
									  String mct, String mcid, String mcv, String bitmap, String ext, String appId, String appKey,
									  String processName, String clientVersion) {
		// The app key is masked as "***" when non-empty, so only its presence shows in the log.
		Log.i(TAG, "start..."
						+ "account=" + anccount 
						+ "...deviceId=" + deviceId
						+ "...platform=" + platform
						+ "...deviceName=" + deviceName
						+ "...mct=" + mct
						+ "...mcid=" + mcid
						+ "...mcv=" + mcv
						+ "...bitmap=" + bitmap
						+ "...ext=" + ext
						+ "...appId=" + appId
						+ "...appKey=" + (TextUtils.isEmpty(appKey) ? "" : "***")
						+ "...processName=" + processName
						+ "...clientVersion=" + clientVersion);

		// All parameters are stored before sign-in because IM_SignIn, IM_Init and the later
		// requests read these fields rather than the arguments.
		mAccount = anccount;
		mDeviceId = deviceId;
		mPlatform = platform;
		mDeviceName = deviceName;
		mMct = mct;
		mMcid = mcid;
		mMcv = mcv;
		mBitmap = bitmap;
		mExt = ext;
		mAppId = appId;
		mAppKey = appKey;
		mProcessName = processName;
		mClientVersion = clientVersion;
		mContext = context;

		boolean loginStatus = false;
		// Cached credentials are enough to skip sign-in, even when this call passes a different
		// account or app id than the call that produced them.
		if (!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mAuthToken)) {
			loginStatus = true;
		}
		
		if (!loginStatus) {
			if (!IM_SignIn()) {
				return false;
			}
		}
		
		if (!mHermersInited) {
			IM_Init();
		}
		else {
			IM_Connect(mUserId, mAuthToken);
		}
		return true;
	}
	
	/**
	 * Requests an asynchronous logout and clears the started flag. It keeps the credentials and
	 * the init flag, so the next start reconnects without signing in or initializing again.
	 */
	public synchronized boolean stop() {
		IM_Disconnect();
		mServiceStarted = false;
		return true;
	}
	
	/**
	 * Builds the SDK config from the stored fields and registers this class's callbacks on the
	 * binder. Only then does it call HCSDK.init, so the completion handler is in place before init
	 * starts.
	 */
	private void IM_Init() {
		Log.i(TAG, "IM_Init...");
		
		HCConfig config = new HCConfig();
		config.setDebuggerEnable(true);
		config.setResource("phone");
		config.setClientVersion(mClientVersion);
		config.setUniqueId(mDeviceId);
		config.setBusiness("landerel");
		config.setDirectory("landerelDemo");
		// The QTOKEN auth type pairs with the token from IM_SignIn, which IM_Connect passes in its
		// login info.
		config.setAuthType(Connector.SaslType.QTOKEN);
		config.setServiceName("landerel");
		// The process name is set only when non-empty, so an empty value leaves the config's own
		// setting untouched.
		if (!TextUtils.isEmpty(mProcessName)) {
			config.setProcessName(mProcessName);
		}
		config.setAllowBackup(true);
		
		// Only the connector entry carries a host. The api and history entries are given empty
		// strings.
		HashMap<String, String> imHosts = new HashMap<String, String>();
		imHosts.put("connector", mImHost);
		imHosts.put("api", "");
		imHosts.put("history", "");
		config.setHostMap(imHosts);
		// Routes notices, commands, errors and acks from the binder to the overrides in this
		// class.
		IMService.getImBinder().setImNewFeatureCallback(this);
		IMService.getImBinder().setImServiceCallback(new IMBinder.ImServiceCallback() {
			@Override
			public void onInitComplete() {
				Log.i(TAG, "IM_Init...onInitComplete");
				mHermersInited = true;
				IM_Connect(mUserId, mAuthToken);
			}
		});
		HCSDK.init(mContext, config);
	}
	
	/**
	 * POSTs the registration form to "/open/o/cloud/sd/reg" with 5-second connect and read
	 * timeouts. It returns true only on HTTP 200 with a JSON "code" of 0, after storing data.imUid
	 * and data.imToken. Any thrown exception returns false through the catch. This includes a
	 * timeout, a non-object response, or a missing "code" or "data" field, which yields null and
	 * then a NullPointerException.
	 */
	private boolean IM_SignIn() {
		Log.i(TAG, "IM_SignIn...");
		
		try {
			HttpURLConnection connection = (HttpURLConnection)new URL(mLanderelHost + "/open/o/cloud/sd/reg").openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5 * 1000);
			connection.setReadTimeout(5 * 1000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.connect();
			
			// The sign is the MD5 of the raw parameters followed by the app key
			long timestamp = System.currentTimeMillis();
			// The signed text lists keys in alphabetical order with raw, unencoded values;
			// optional keys appear only when non-empty, and the app key follows "&ts=" with no
			// separator. Example: appId "A", mct "M", platform "P", tcudid "T", ts 1000 and key
			// "K" give "appId=A&mct=M&platform=P&tcudid=T&ts=1000K".
			String req_content = "appId=" + mAppId;
			if (!TextUtils.isEmpty(mBitmap)) {
				req_content = req_content + "&bitmap=" + mBitmap;
			}
			if (!TextUtils.isEmpty(mClientVersion)) {
				req_content = req_content + "&clientVersion=" + mClientVersion;
			}
			if (!TextUtils.isEmpty(mDeviceName)) {
				req_content = req_content + "&deviceName=" + mDeviceName;
			}
			if (!TextUtils.isEmpty(mExt)) {
				req_content = req_content + "&ext=" + mExt;
			}
			if (!TextUtils.isEmpty(mMcid)) {
				req_content = req_content + "&mcid=" + mMcid;
			}
			// mct, platform and tcudid are added unconditionally, so a null value enters both the
			// signed text and the body as the text "null", through Java string concatenation.
			req_content = req_content + "&mct=" + mMct;
			if (!TextUtils.isEmpty(mMcv)) {
				req_content = req_content + "&mcv=" + mMcv;
			}
			req_content = req_content + "&platform=" + mPlatform;
			req_content = req_content + "&tcudid=" + mAccount;
			req_content = req_content + "&ts=" + timestamp;
			req_content = req_content + mAppKey;
			// getBytes uses the platform default charset, which is UTF-8 on Android. The MD5
			// therefore covers the UTF-8 bytes of the raw values.
			byte[] reqtext = req_content.getBytes();
			String sign = MD5Util.getMd5(reqtext, reqtext.length);
			// The device name is encoded before the emptiness check below. A null name makes
			// URLEncoder.encode throw, and sign-in then returns false through the catch.
			String encodedurl = URLEncoder.encode(mDeviceName, "UTF-8");
			// The body repeats the signed keys in the same order and with the same timestamp, but
			// with deviceName and ext URL-encoded. It ends with "&sign=" instead of the app key.
			req_content = "appId=" + mAppId;
			if (!TextUtils.isEmpty(mBitmap)) {
				req_content = req_content + "&bitmap=" + mBitmap;
			}
			if (!TextUtils.isEmpty(mClientVersion)) {
				req_content = req_content + "&clientVersion=" + mClientVersion;
			}
			if (!TextUtils.isEmpty(mDeviceName)) {
				req_content = req_content + "&deviceName=" + encodedurl;
			}
			if (!TextUtils.isEmpty(mExt)) {
				req_content = req_content + "&ext=" + URLEncoder.encode(mExt, "UTF-8");
			}
			if (!TextUtils.isEmpty(mMcid)) {
				req_content = req_content + "&mcid=" + mMcid;
			}
			req_content = req_content + "&mct=" + mMct;
			if (!TextUtils.isEmpty(mMcv)) {
				req_content = req_content + "&mcv=" + mMcv;
			}
			req_content = req_content + "&platform=" + mPlatform;
			req_content = req_content + "&tcudid=" + mAccount;
			req_content = req_content + "&ts=" + timestamp;
			req_content = req_content + "&sign=" + sign;
			Log.e(TAG, "IM_SignIn...req_content=" + req_content);
			
			// Closing the writer flushes the UTF-8 body. getResponseCode then waits for the
			// server's reply.
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
			out.write(req_content);
			out.close();
			
			int resCode = connection.getResponseCode();
			Log.i(TAG, "IM_SignIn...responseCode=" + resCode);
			if (resCode == 200) {
				// The body is gathered in 10 KB chunks until read returns -1 and is decoded once
				// at the end. This way a multi-byte UTF-8 character split across two chunks still
				// decodes correctly.
				byte[] readbuf = new byte[1024 * 10];
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				InputStream inStream = connection.getInputStream();
				while (true) {
					int len = inStream.read(readbuf);
					if (len == -1) {
						break;
					}
					outStream.write(readbuf, 0, len);
				}
				inStream.close();
				String resp_content = new String(outStream.toByteArray(), "UTF-8");
				outStream.close();
				Log.i(TAG, "IM_SignIn...resp_content=" + resp_content);
				// The cast throws ClassCastException when the reply is valid JSON but not an
				// object, and the outer catch turns that into false.
				JsonObject jsonObj = (JsonObject)new JsonParser().parse(resp_content);
				int errcode = jsonObj.get("code").getAsInt();
				if (errcode != 0) {
					Log.e(TAG, "IM_SignIn...[Fail] resp code = " + errcode);
					return false;
				}
				JsonObject imObj = jsonObj.getAsJsonObject("data");
				String atoken = imObj.get("imToken").getAsString();
				// imUid is read as a number and stored as its decimal text. For example, 12345
				// becomes "12345".
				long userid = imObj.get("imUid").getAsLong();
				Log.i(TAG, "IM_SignIn...atoken=" + (TextUtils.isEmpty(atoken) ? "" : "***") + "...userid=" + userid);
				mUserId = String.valueOf(userid);
				mAuthToken = atoken;
				return true;
			}
			else {
				Log.e(TAG, "IM_SignIn...[Fail]");
				return false;
			}
		}
		catch (Exception e) {
			Log.e(TAG, "IM_SignIn...[Exception]");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns false only for an empty user id or token. Otherwise it returns true once login has
	 * been requested. The real outcome arrives later in the callback, which sets mServiceStarted
	 * and, on success, loads the receivers.
	 */
	public boolean IM_Connect(String userId, String authToken) {
		Log.i(TAG, "IM_Connect..." + "userId=" + userId + "...authToken=" + (TextUtils.isEmpty(authToken) ? "" : "***"));

		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(authToken)) {
			Log.e(TAG, "IM_Connect...[FAIL]");
			return false;
		}

		ImDevice selfDevice = new ImDevice();
		// The SDK is given a fixed device name here, not the mDeviceName passed to start.
		selfDevice.setDeviceName("landerel-demo");
		ImLoginInfo imLoginInfo = new ImLoginInfo(userId, authToken, ImLoginInfo.LoginType.manual);
		HCLogin.getInstance().login(imLoginInfo, selfDevice, new HCLogin.Callback() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "IM Connect...[Success]");
				// IM_GetControllers only starts a thread, so the started flag becomes true before
				// any receiver has been reported.
				IM_GetControllers();
				mServiceStarted = true;
			}
			@Override
			public void onFailure(HCLogin.ResultCode resultCode) {
				Log.i(TAG, "IM Connect...[Fail]...reason=" + resultCode);
				mServiceStarted = false;
			}
		});
		Log.d(TAG, "IM Connect...[Done]");

		return true;
	}
	
	/**
	 * The logout result is only logged. The started flag is cleared by stop, not here.
	 */
	public void IM_Disconnect() {
		Log.i(TAG, "IM_Disconnect...");
		HCLogin.getInstance().logout(new HCLogin.Callback() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "IM_Disconnect...[Success]");
			}
			@Override
			public void onFailure(HCLogin.ResultCode resultCode) {
				Log.i(TAG, "IM_Disconnect...[Fail]...reason=" + resultCode);
			}
		});
	}
	
	/**
	 * Returns false when any argument is empty or when building or sending the notice throws. True
	 * only means the sender accepted the notice without an exception. The sender id is mUserId,
	 * which stays null until a sign-in has succeeded.
	 */
	public boolean IM_SendNotice(String targetDeviceId, String messageType, String messageJson) {
		Log.i(TAG, "IM_SendNotice..." + "targetId=" + targetDeviceId + "...type=" + messageType + "...content=" + messageJson);
		if (TextUtils.isEmpty(targetDeviceId) || TextUtils.isEmpty(messageType) || TextUtils.isEmpty(messageJson)) {
			return false;
		}
		try {
			BaseNotice message = new BaseNotice(messageJson);
			message.setCustomType(messageType);
			message.setTo(targetDeviceId);
			message.setFrom(mUserId);
			HCSender.getInstance().sendNotice(message);
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * POSTs a signed form to "/open/o/cloud/sd/unbind". On HTTP 200 with code 0, it builds a
	 * Device from the "data" object and passes it to onImDeviceRemoved, then returns true. For
	 * appId "A", targetAppId "B", targetTcudid "C", tcudid "T", ts 1000 and key "K", the signed
	 * text is "appId=A&targetAppId=B&targetTcudid=C&tcudid=T&ts=1000K".
	 */
	public boolean IM_NewUnbind(String targetAppId, String targetTcudid) {
		Log.i(TAG, "IM_NewUnbind..." + "targetAppId=" + targetAppId + "...targetDeviceId=" + targetTcudid);
		try {
			HttpURLConnection connection = (HttpURLConnection)new URL(mLanderelHost + "/open/o/cloud/sd/unbind").openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5 * 1000);
			connection.setReadTimeout(5 * 1000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.connect();
			
			long timestamp = System.currentTimeMillis();
			String req_content = "appId=" + mAppId;
			req_content = req_content + "&targetAppId=" + targetAppId;
			req_content = req_content + "&targetTcudid=" + targetTcudid;
			req_content = req_content + "&tcudid=" + mAccount;
			req_content = req_content + "&ts=" + timestamp;
			// The signature covers exactly the body written so far plus the key, so the body and
			// the signature share one timestamp.
			byte[] reqtext = (req_content + mAppKey).getBytes();
			String sign = MD5Util.getMd5(reqtext, reqtext.length);
			req_content = req_content + "&sign=" + sign;

			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
			out.write(req_content);
			out.close();
			
			int resCode = connection.getResponseCode();
			Log.i(TAG, "IM_NewUnbind...responseCode=" + resCode);
			if (resCode == 200) {
				byte[] readbuf = new byte[1024 * 10];
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				InputStream inStream = connection.getInputStream();
				while (true) {
					int len = inStream.read(readbuf);
					if (len == -1) {
						break;
					}
					outStream.write(readbuf, 0, len);
				}
				inStream.close();
				String resp_content = new String(outStream.toByteArray(), "UTF-8");
				outStream.close();
				Log.i(TAG, "IM_NewUnbind...content=" + resp_content);
				JsonObject json_code = (JsonObject)new JsonParser().parse(resp_content);
				int errcode = json_code.get("code").getAsInt();
				// A non-zero code returns false before any Device is built, so the control point
				// hears nothing.
				if (errcode != 0) {
					Log.e(TAG, "IM_NewUnbind...[Fail] resp code = " + errcode);
					return false;
				}
				JsonObject jsonObj = json_code.getAsJsonObject("data");
				
				// Each field below becomes "" when its key is absent. A key present with JSON null
				// yields a JsonNull element, whose getAsString throws
				// UnsupportedOperationException, and the outer catch returns false.
				JsonElement jsonElem = null;
				String imUid = "";
				jsonElem = jsonObj.get("imUid");
				if (jsonElem == null) {
					imUid = "";
				}
				else {
					imUid = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewUnbind...imUid=" + imUid);
				
				String deviceId = "";
				jsonElem = jsonObj.get("deviceId");
				if (jsonElem == null) {
					deviceId = "";
				}
				else {
					deviceId = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewUnbind...deviceId=" + deviceId);
				
				String deviceVersion = "";
				jsonElem = jsonObj.get("deviceVersion");
				if (jsonElem == null) {
					deviceVersion = "";
				}
				else {
					deviceVersion = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewUnbind...deviceVersion=" + deviceVersion);

				String deviceName = "";
				jsonElem = jsonObj.get("deviceName");
				if (jsonElem == null) {
					deviceName = "";
				}
				else {
					deviceName = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewUnbind...deviceName=" + deviceName);
				
				String bitmap = "";
				jsonElem = jsonObj.get("bitmap");
				if (jsonElem == null) {
					bitmap = "";
				}
				else {
					bitmap = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewUnbind...bitmap=" + bitmap);
				
				String ext = "";
				jsonElem = jsonObj.get("ext");
				if (jsonElem == null) {
					ext = "";
				}
				else {
					ext = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewUnbind...ext=" + ext);
				
				String appId = "";
				jsonElem = jsonObj.get("appId");
				if (jsonElem == null) {
					appId = "";
				}
				else {
					appId = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewUnbind...appId=" + appId);
				
				String type = "";
				jsonElem = jsonObj.get("type");
				if (jsonElem == null) {
					type = "";
				}
				else {
					type = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewUnbind...type=" + type);
				
				String mode = "";
				jsonElem = jsonObj.get("mode");
				if (jsonElem == null) {
					mode = "";
				}
				else {
					mode = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewUnbind...mode=" + mode);
				
				String imToken = "";
				jsonElem = jsonObj.get("imToken");
				if (jsonElem == null) {
					imToken = "";
				}
				else {
					imToken = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewUnbind...imToken=" + (TextUtils.isEmpty(imToken) ? "" : "***"));
				
				String token = "";
				jsonElem = jsonObj.get("token");
				if (jsonElem == null) {
					token = "";
				}
				else {
					token = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewUnbind...token=" + (TextUtils.isEmpty(token) ? "" : "***"));
				
				String way = "";
				jsonElem = jsonObj.get("way");
				if (jsonElem == null) {
					way = "";
				}
				else {
					way = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewUnbind...way=" + way);
				
				// Mode 4 and the DeviceName constant are set for every device built in this class.
				// The serial is deviceId upper-cased in the default locale.
				Device ndevice = new Device();
				ndevice.setDeviceMode(4);
				ndevice.setImId(imUid);
				ndevice.setLanderelSN(deviceId.toUpperCase(Locale.getDefault()));
				ndevice.setDeviceName(DeviceName.IQIYI_DONGLE);
				if (!TextUtils.isEmpty(deviceVersion)) {
					// Integer.valueOf accepts only decimal text, so a value such as "v2" throws
					// NumberFormatException and the whole call returns false.
					ndevice.setQiyiDeviceVersion(Integer.valueOf(deviceVersion));
				}
				ndevice.setInternalFriendlyName(deviceName);
				if (!TextUtils.isEmpty(bitmap)) {
					// Integer.decode also accepts hex and octal prefixes. "0x10" and "#10" give
					// 16, and "010" gives 8.
					ndevice.setLanderelFeatureBitmap(Integer.decode(bitmap));
				}
				ndevice.setImAppId(appId);
				ndevice.setImType(type);
				ndevice.setImMode(mode);
				ndevice.setImToken(imToken);
				ndevice.setImBindToken(token);
				ndevice.setImBindWay(way);
				
				// The ext fields sit in their own try, so an empty or non-object ext, or a bad
				// market value, only skips the remaining extras. Anything set before the failure
				// stays set, and the device is still reported.
				try {
					JsonObject jsonObject = (JsonObject)new JsonParser().parse(ext); 
					String market = "";
					JsonElement jsonElement = jsonObject.get("TVGUOMARKETCHANNEL");
					if (jsonElement == null) {
						market = "";
					}
					else {
						market = jsonObject.get("TVGUOMARKETCHANNEL").getAsString();
					}
					if (!TextUtils.isEmpty(market)) {
						// Long.decode reads the market channel with the same prefix rules. For
						// example, "0x1F" gives 31.
						ndevice.setLanderelMarketChannel(Long.decode(market));
					}
					String pcba = "";
					jsonElement = jsonObject.get("TVGUOPCBA");
					if (jsonElement == null) {
						pcba = "";
					}
					else {
						pcba = jsonObject.get("TVGUOPCBA").getAsString();
					}
					ndevice.setLanderelPCBA(pcba);
					String uuid = "";
					jsonElement = jsonObject.get("TVGUOUUID");
					if (jsonElement == null) {
						uuid = "";
					}
					else {
						uuid = jsonObject.get("TVGUOUUID").getAsString();
					}
					ndevice.setUDN(uuid);
					String model = "";
					jsonElement = jsonObject.get("TVGUOMODEL");
					if (jsonElement == null) {
						model = "";
					}
					else {
						model = jsonObject.get("TVGUOMODEL").getAsString();
					}
					ndevice.setLanderelMODEL(model);
					Log.i(TAG, "IM_NewUnbind..."
							+ "market=" + market 
							+ "...pcba=" + pcba 
							+ "...uuid=" + uuid
							+ "...model=" + model);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
				// The removal is reported synchronously on the calling thread, before the method
				// returns true.
				mControlPoint.onImDeviceRemoved(ndevice);

				return true;
			}
			else {
				Log.e(TAG, "IM_NewUnbind...[Fail]");
				return false;
			}
		} catch (Exception e) {
			Log.e(TAG, "IM_NewUnbind...[Exception]");
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Same flow as IM_NewUnbind, but against "/open/o/cloud/sd/bindByCode" with an extra code
	 * field, and the built Device goes to onImDeviceAdded instead.
	 */
	public boolean IM_NewBind(String targetAppId, String targetTcudid, String code) {
		Log.i(TAG, "IM_NewBind..." + "targetAppId=" + targetAppId + "...targetDeviceId=" + targetTcudid + "...code=" + code);
		try {
			HttpURLConnection connection = (HttpURLConnection)new URL(mLanderelHost + "/open/o/cloud/sd/bindByCode").openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5 * 1000);
			connection.setReadTimeout(5 * 1000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.connect();

			long timestamp = System.currentTimeMillis();
			String req_content = "appId=" + mAppId;
			// The code key goes right after appId, which keeps the keys in alphabetical order like
			// the other signed requests. The signed text is therefore
			// "appId=...&code=...&targetAppId=...".
			req_content = req_content + "&code=" + code;
			req_content = req_content + "&targetAppId=" + targetAppId;
			req_content = req_content + "&targetTcudid=" + targetTcudid;
			req_content = req_content + "&tcudid=" + mAccount;
			req_content = req_content + "&ts=" + timestamp;
			byte[] reqtext = (req_content + mAppKey).getBytes();
			String sign = MD5Util.getMd5(reqtext, reqtext.length);
			req_content = req_content + "&sign=" + sign;

			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
			out.write(req_content);
			out.close();
			
			int resCode = connection.getResponseCode();
			Log.i(TAG, "IM_NewBind...responseCode=" + resCode);
			if (resCode == 200) {
				byte[] readbuf = new byte[1024 * 10];
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				InputStream inStream = connection.getInputStream();
				while (true) {
					int len = inStream.read(readbuf);
					if (len == -1) {
						break;
					}
					outStream.write(readbuf, 0, len);
				}
				inStream.close();
				String resp_content = new String(outStream.toByteArray(), "UTF-8");
				outStream.close();
				Log.i(TAG, "IM_NewBind...content=" + resp_content);
				JsonObject json_code = (JsonObject)new JsonParser().parse(resp_content);
				int errcode = json_code.get("code").getAsInt();
				if (errcode != 0) {
					Log.e(TAG, "IM_NewBind...[Fail] resp code = " + errcode);
					return false;
				}
				JsonObject jsonObj = json_code.getAsJsonObject("data");
				
				JsonElement jsonElem = null;
				String imUid = "";
				jsonElem = jsonObj.get("imUid");
				if (jsonElem == null) {
					imUid = "";
				}
				else {
					imUid = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewBind...imUid=" + imUid);
				
				String deviceId = "";
				jsonElem = jsonObj.get("deviceId");
				if (jsonElem == null) {
					deviceId = "";
				}
				else {
					deviceId = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewBind...deviceId=" + deviceId);
				
				String deviceVersion = "";
				jsonElem = jsonObj.get("deviceVersion");
				if (jsonElem == null) {
					deviceVersion = "";
				}
				else {
					deviceVersion = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewBind...deviceVersion=" + deviceVersion);

				String deviceName = "";
				jsonElem = jsonObj.get("deviceName");
				if (jsonElem == null) {
					deviceName = "";
				}
				else {
					deviceName = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewBind...deviceName=" + deviceName);
				
				String bitmap = "";
				jsonElem = jsonObj.get("bitmap");
				if (jsonElem == null) {
					bitmap = "";
				}
				else {
					bitmap = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewBind...bitmap=" + bitmap);
				
				String ext = "";
				jsonElem = jsonObj.get("ext");
				if (jsonElem == null) {
					ext = "";
				}
				else {
					ext = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewBind...ext=" + ext);
				
				String appId = "";
				jsonElem = jsonObj.get("appId");
				if (jsonElem == null) {
					appId = "";
				}
				else {
					appId = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewBind...appId=" + appId);
				
				String type = "";
				jsonElem = jsonObj.get("type");
				if (jsonElem == null) {
					type = "";
				}
				else {
					type = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewBind...type=" + type);
				
				String mode = "";
				jsonElem = jsonObj.get("mode");
				if (jsonElem == null) {
					mode = "";
				}
				else {
					mode = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewBind...mode=" + mode);
				
				String imToken = "";
				jsonElem = jsonObj.get("imToken");
				if (jsonElem == null) {
					imToken = "";
				}
				else {
					imToken = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewBind...imToken=" + (TextUtils.isEmpty(imToken) ? "" : "***"));
				
				String token = "";
				jsonElem = jsonObj.get("token");
				if (jsonElem == null) {
					token = "";
				}
				else {
					token = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewBind...token=" + (TextUtils.isEmpty(token) ? "" : "***"));
				
				String way = "";
				jsonElem = jsonObj.get("way");
				if (jsonElem == null) {
					way = "";
				}
				else {
					way = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_NewBind...way=" + way);
				
				Device ndevice = new Device();
				ndevice.setDeviceMode(4);
				ndevice.setImId(imUid);
				ndevice.setLanderelSN(deviceId.toUpperCase(Locale.getDefault()));
				ndevice.setDeviceName(DeviceName.IQIYI_DONGLE);
				if (!TextUtils.isEmpty(deviceVersion)) {
					ndevice.setQiyiDeviceVersion(Integer.valueOf(deviceVersion));
				}
				ndevice.setInternalFriendlyName(deviceName);
				if (!TextUtils.isEmpty(bitmap)) {
					ndevice.setLanderelFeatureBitmap(Integer.decode(bitmap));
				}
				ndevice.setImAppId(appId);
				ndevice.setImType(type);
				ndevice.setImMode(mode);
				ndevice.setImToken(imToken);
				ndevice.setImBindToken(token);
				ndevice.setImBindWay(way);
				
				try {
					JsonObject jsonObject = (JsonObject)new JsonParser().parse(ext); 
					String market = "";
					JsonElement jsonElement = jsonObject.get("TVGUOMARKETCHANNEL");
					if (jsonElement == null) {
						market = "";
					}
					else {
						market = jsonObject.get("TVGUOMARKETCHANNEL").getAsString();
					}
					if (!TextUtils.isEmpty(market)) {
						ndevice.setLanderelMarketChannel(Long.decode(market));
					}
					String pcba = "";
					jsonElement = jsonObject.get("TVGUOPCBA");
					if (jsonElement == null) {
						pcba = "";
					}
					else {
						pcba = jsonObject.get("TVGUOPCBA").getAsString();
					}
					ndevice.setLanderelPCBA(pcba);
					String uuid = "";
					jsonElement = jsonObject.get("TVGUOUUID");
					if (jsonElement == null) {
						uuid = "";
					}
					else {
						uuid = jsonObject.get("TVGUOUUID").getAsString();
					}
					ndevice.setUDN(uuid);
					String model = "";
					jsonElement = jsonObject.get("TVGUOMODEL");
					if (jsonElement == null) {
						model = "";
					}
					else {
						model = jsonObject.get("TVGUOMODEL").getAsString();
					}
					ndevice.setLanderelMODEL(model);
					Log.i(TAG, "IM_NewBind..."
							+ "market=" + market 
							+ "...pcba=" + pcba 
							+ "...uuid=" + uuid
							+ "...model=" + model);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
				// The addition is reported synchronously on the calling thread, before the method
				// returns true.
				mControlPoint.onImDeviceAdded(ndevice);

				return true;
			}
			else {
				Log.e(TAG, "IM_NewBind...[Fail]");
				return false;
			}
		} catch (Exception e) {
			Log.e(TAG, "IM_NewBind...[Exception]");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * POSTs an unsigned form with operate, tvDeviceId and mobileDeviceId to "/cloudcast/bind".
	 * Unlike the other requests, it checks no "code" field and reads "data" directly. A reply
	 * without "data" gives null, then a NullPointerException, and the catch returns false. The
	 * Device built here carries fewer fields than in the other bind paths: no app id, type, mode
	 * or tokens.
	 */
	public boolean IM_Bind(String operateType, String targetTcudid) {
		Log.i(TAG, "IM_Bind..." + "operate=" + operateType + "...targetDeviceId=" + targetTcudid);
		try {
			HttpURLConnection connection = (HttpURLConnection)new URL(mLanderelHost + "/cloudcast/bind").openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5 * 1000);
			connection.setReadTimeout(5 * 1000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.connect();
			
			String req_content = "operate=" + operateType;
			req_content = req_content + "&tvDeviceId=" + targetTcudid;
			req_content = req_content + "&mobileDeviceId=" + mAccount;
			
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
			out.write(req_content);
			out.close();
			
			int resCode = connection.getResponseCode();
			Log.i(TAG, "IM_Bind...responseCode=" + resCode);
			if (resCode == 200) {
				byte[] readbuf = new byte[1024 * 10];
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				InputStream inStream = connection.getInputStream();
				while (true) {
					int len = inStream.read(readbuf);
					if (len == -1) {
						break;
					}
					outStream.write(readbuf, 0, len);
				}
				inStream.close();
				String resp_content = new String(outStream.toByteArray(), "UTF-8");
				outStream.close();
				Log.i(TAG, "IM_Bind...content=" + resp_content);
				JsonObject jsonObj = (JsonObject)new JsonParser().parse(resp_content);
				JsonObject json_data = jsonObj.getAsJsonObject("data");
				
				JsonElement jsonElem = null;
				String imUid = "";
				jsonElem = json_data.get("imUid");
				if (jsonElem == null) {
					imUid = "";
				}
				else {
					imUid = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_Bind...imUid=" + imUid);
				
				String deviceId = "";
				jsonElem = json_data.get("deviceId");
				if (jsonElem == null) {
					deviceId = "";
				}
				else {
					deviceId = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_Bind...deviceId=" + deviceId);
				
				String deviceVersion = "";
				jsonElem = json_data.get("deviceVersion");
				if (jsonElem == null) {
					deviceVersion = "";
				}
				else {
					deviceVersion = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_Bind...deviceVersion=" + deviceVersion);

				String deviceName = "";
				jsonElem = json_data.get("deviceName");
				if (jsonElem == null) {
					deviceName = "";
				}
				else {
					deviceName = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_Bind...deviceName=" + deviceName);
				
				String bitmap = "";
				jsonElem = json_data.get("bitmap");
				if (jsonElem == null) {
					bitmap = "";
				}
				else {
					bitmap = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_Bind...bitmap=" + bitmap);
				
				String ext = "";
				jsonElem = json_data.get("ext");
				if (jsonElem == null) {
					ext = "";
				}
				else {
					ext = jsonElem.getAsString();
				}
				Log.i(TAG, "IM_Bind...ext=" + ext);
				
				Device ndevice = new Device();
				ndevice.setDeviceMode(4);
				ndevice.setImId(imUid);
				ndevice.setLanderelSN(deviceId.toUpperCase(Locale.getDefault()));
				ndevice.setDeviceName(DeviceName.IQIYI_DONGLE);
				if (!TextUtils.isEmpty(deviceVersion)) {
					ndevice.setQiyiDeviceVersion(Integer.valueOf(deviceVersion));
				}
				ndevice.setInternalFriendlyName(deviceName);
				if (!TextUtils.isEmpty(bitmap)) {
					ndevice.setLanderelFeatureBitmap(Integer.decode(bitmap));
				}
				
				try {
					JsonObject jsonObject = (JsonObject)new JsonParser().parse(ext); 
					String market = "";
					JsonElement jsonElement = jsonObject.get("TVGUOMARKETCHANNEL");
					if (jsonElement == null) {
						market = "";
					}
					else {
						market = jsonObject.get("TVGUOMARKETCHANNEL").getAsString();
					}
					if (!TextUtils.isEmpty(market)) {
						ndevice.setLanderelMarketChannel(Long.decode(market));
					}
					String pcba = "";
					jsonElement = jsonObject.get("TVGUOPCBA");
					if (jsonElement == null) {
						pcba = "";
					}
					else {
						pcba = jsonObject.get("TVGUOPCBA").getAsString();
					}
					ndevice.setLanderelPCBA(pcba);
					String uuid = "";
					jsonElement = jsonObject.get("TVGUOUUID");
					if (jsonElement == null) {
						uuid = "";
					}
					else {
						uuid = jsonObject.get("TVGUOUUID").getAsString();
					}
					ndevice.setUDN(uuid);
					String model = "";
					jsonElement = jsonObject.get("TVGUOMODEL");
					if (jsonElement == null) {
						model = "";
					}
					else {
						model = jsonObject.get("TVGUOMODEL").getAsString();
					}
					ndevice.setLanderelMODEL(model);
					Log.i(TAG, "IM_Bind..."
							+ "market=" + market 
							+ "...pcba=" + pcba 
							+ "...uuid=" + uuid
							+ "...model=" + model);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
				// "0" binds the device, "1" unbinds it
				if (TextUtils.equals("0", operateType)) {
					mControlPoint.onImDeviceAdded(ndevice);
				}
				else if (TextUtils.equals("1", operateType)) {
					mControlPoint.onImDeviceRemoved(ndevice);
				}
				
				// Any operateType other than the two handled values still returns true, with
				// nothing reported.
				return true;
			}
			else {
				Log.e(TAG, "IM_Bind...[Fail]");
				return false;
			}
		} catch (Exception e) {
			Log.e(TAG, "IM_Bind...[Exception]");
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Starts a new thread on each call and returns true at once, so the boolean says nothing about
	 * the outcome. The thread POSTs appId, tcudid and ts, signed with the app key, to
	 * "/open/o/cloud/sd/rvs". It then reports one Device per element of data.receivers to
	 * onImDeviceAdded, on that background thread.
	 */
	public boolean IM_GetControllers() {
		Log.i(TAG, "IM_GetControllers...deviceType=" + mPlatform + "...mAccount=" + mAccount);
		
		final Runnable thread = new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection)new URL(mLanderelHost + "/open/o/cloud/sd/rvs").openConnection();
					connection.setRequestMethod("POST");
					connection.setConnectTimeout(5 * 1000);
					connection.setReadTimeout(5 * 1000);
					connection.setDoOutput(true);
					connection.setDoInput(true);
					connection.setUseCaches(false);
					connection.connect();
					
					long timestamp = System.currentTimeMillis();
					String req_content = "appId=" + mAppId;
					req_content = req_content + "&tcudid=" + mAccount;
					req_content = req_content + "&ts=" + timestamp;
					byte[] reqtext = (req_content + mAppKey).getBytes();
					String sign = MD5Util.getMd5(reqtext, reqtext.length);
					req_content = req_content + "&sign=" + sign;

					BufferedWriter out = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
					out.write(req_content);
					out.close();
					
					int resCode = connection.getResponseCode();
					Log.i(TAG, "IM_GetControllers...responseCode=" + resCode);
					if (resCode == 200) {
						InputStream inStream = connection.getInputStream();
						ByteArrayOutputStream outStream = new ByteArrayOutputStream();
						byte[] readbuf = new byte[1024 * 10];
						while (true) {
							int len = inStream.read(readbuf);
							if (len == -1) {
								break;
							}
							outStream.write(readbuf, 0, len);
						}
						inStream.close();
						// Decoding the collected bytes with toString("UTF-8") has the same effect
						// as the new String(..., "UTF-8") used in the other methods.
						String resp_content = outStream.toString("UTF-8");
						outStream.close();
						Log.i(TAG, "IM_GetControllers...content=" + resp_content);
						JsonObject jsonObj = (JsonObject)new JsonParser().parse(resp_content);
						int errcode = jsonObj.get("code").getAsInt();
						if (errcode != 0) {
							Log.e(TAG, "IM_GetControllers...[Fail] resp code = " + errcode);
							return;
						}
						JsonObject datas = jsonObj.getAsJsonObject("data");
						JsonArray plist = datas.getAsJsonArray("receivers");
						Iterator<JsonElement> it = plist.iterator();
						while (it.hasNext()) {
							// An element that is not a JSON object throws here. The outer catch
							// then ends the loop, and receivers already reported stay reported.
							JsonObject jobj = (JsonObject)it.next();
							
							JsonElement jsonElem = null;
							
							String imUid = "";
							jsonElem = jobj.get("imUid");
							if (jsonElem == null) {
								imUid = "";
							}
							else {
								// Here imUid is read as a number and converted, so 98765 becomes
								// "98765". The bind paths instead read it with getAsString.
								imUid = String.valueOf(jsonElem.getAsLong());
							}
							Log.i(TAG, "IM_GetControllers...imUid=" + imUid);
							
							String deviceId = "";
							jsonElem = jobj.get("deviceId");
							if (jsonElem == null) {
								deviceId = "";
							}
							else {
								deviceId = jsonElem.getAsString();
							}
							Log.i(TAG, "IM_GetControllers...deviceId=" + deviceId);
							
							String deviceVersion = "";
							jsonElem = jobj.get("deviceVersion");
							if (jsonElem == null) {
								deviceVersion = "";
							}
							else {
								deviceVersion = jsonElem.getAsString();
							}
							Log.i(TAG, "IM_GetControllers...deviceVersion=" + deviceVersion);
							
							String deviceName = "";
							jsonElem = jobj.get("deviceName");
							if (jsonElem == null) {
								deviceName = "";
							}
							else {
								deviceName = jsonElem.getAsString();
							}
							Log.i(TAG, "IM_GetControllers...deviceName=" + deviceName);
							
							String bitmap = "";
							jsonElem = jobj.get("bitmap");
							if (jsonElem == null) {
								bitmap = "";
							}
							else {
								bitmap = jsonElem.getAsString();
							}
							Log.i(TAG, "IM_GetControllers...bitmap=" + bitmap);
							
							String ext = "";
							jsonElem = jobj.get("ext");
							if (jsonElem == null) {
								ext = "";
							}
							else {
								ext = jsonElem.getAsString();
							}
							Log.i(TAG, "IM_GetControllers...ext=" + ext);
							
							String appId = "";
							jsonElem = jobj.get("appId");
							if (jsonElem == null) {
								appId = "";
							}
							else {
								appId = jsonElem.getAsString();
							}
							Log.i(TAG, "IM_GetControllers...appId=" + appId);
							
							String type = "";
							jsonElem = jobj.get("type");
							if (jsonElem == null) {
								type = "";
							}
							else {
								type = jsonElem.getAsString();
							}
							Log.i(TAG, "IM_GetControllers...type=" + type);
							
							String mode = "";
							jsonElem = jobj.get("mode");
							if (jsonElem == null) {
								mode = "";
							}
							else {
								mode = jsonElem.getAsString();
							}
							Log.i(TAG, "IM_GetControllers...mode=" + mode);
							
							String imToken = "";
							jsonElem = jobj.get("imToken");
							if (jsonElem == null) {
								imToken = "";
							}
							else {
								imToken = jsonElem.getAsString();
							}
							Log.i(TAG, "IM_GetControllers...imToken=" + (TextUtils.isEmpty(imToken) ? "" : "***"));
							
							String token = "";
							jsonElem = jobj.get("token");
							if (jsonElem == null) {
								token = "";
							}
							else {
								token = jsonElem.getAsString();
							}
							Log.i(TAG, "IM_GetControllers...token=" + (TextUtils.isEmpty(token) ? "" : "***"));
							
							String way = "";
							jsonElem = jobj.get("way");
							if (jsonElem == null) {
								way = "";
							}
							else {
								way = jsonElem.getAsString();
							}
							Log.i(TAG, "IM_GetControllers...way=" + way);
							
							Device ndevice = new Device();
							ndevice.setDeviceMode(4);
							ndevice.setImId(imUid);
							ndevice.setLanderelSN(deviceId.toUpperCase(Locale.getDefault()));
							ndevice.setDeviceName(DeviceName.IQIYI_DONGLE);
							if (!TextUtils.isEmpty(deviceVersion)) {
								ndevice.setQiyiDeviceVersion(Integer.valueOf(deviceVersion));
							}
							ndevice.setInternalFriendlyName(deviceName);
							if (!TextUtils.isEmpty(bitmap)) {
								ndevice.setLanderelFeatureBitmap(Integer.decode(bitmap));
							}
							ndevice.setImAppId(appId);
							ndevice.setImType(type);
							ndevice.setImMode(mode);
							ndevice.setImToken(imToken);
							ndevice.setImBindToken(token);
							ndevice.setImBindWay(way);
							
							try {
								JsonObject jsonObject = (JsonObject)new JsonParser().parse(ext); 
								String market = "";
								jsonElem = jsonObject.get("TVGUOMARKETCHANNEL");
								if (jsonElem == null) {
									market = "";
								}
								else {
									market = jsonObject.get("TVGUOMARKETCHANNEL").getAsString();
								}
								if (!TextUtils.isEmpty(market)) {
									ndevice.setLanderelMarketChannel(Long.decode(market));
								}
								String pcba = "";
								jsonElem = jsonObject.get("TVGUOPCBA");
								if (jsonElem == null) {
									pcba = "";
								}
								else {
									pcba = jsonObject.get("TVGUOPCBA").getAsString();
								}
								ndevice.setLanderelPCBA(pcba);
								String uuid = "";
								jsonElem = jsonObject.get("TVGUOUUID");
								if (jsonElem == null) {
									uuid = "";
								}
								else {
									uuid = jsonObject.get("TVGUOUUID").getAsString();
								}
								ndevice.setUDN(uuid);
								String model = "";
								jsonElem = jsonObject.get("TVGUOMODEL");
								if (jsonElem == null) {
									model = "";
								}
								else {
									model = jsonObject.get("TVGUOMODEL").getAsString();
								}
								ndevice.setLanderelMODEL(model);
								Log.i(TAG, "IM_GetControllers..."
										+ "market=" + market 
										+ "...pcba=" + pcba 
										+ "...uuid=" + uuid
										+ "...model=" + model);
							}
							catch (Exception ex) {
								ex.printStackTrace();
							}
							// Each receiver is reported as it is parsed, in list order. Calling
							// this method again reports the same receivers again, because nothing
							// here tracks which devices were already sent.
							mControlPoint.onImDeviceAdded(ndevice);
						}
					} 
					else {
						Log.e(TAG, "IM_GetControllers...[Fail]...responseCode=" + resCode);
						return;
					}
				}
				catch (Exception e) {
					Log.e(TAG, "IM_GetControllers...[Exception]");
					e.printStackTrace();
				}
			}
		};
		new Thread(thread).start();
		
		return true;
	}

	/**
	 * Forwards the sender, custom type and body of each notice to the control point unchanged,
	 * then returns true.
	 */
	@Override
	public boolean onNoticeReceive(BaseNotice baseNotice) {
		Log.i(TAG, "onNoticeReceive" 
					+ "...from=" + baseNotice.getFrom() 
					+ "...type=" + baseNotice.getCustomType() 
					+ "...body=" + baseNotice.getBody());
		
		mControlPoint.onImMessageReceived(baseNotice.getFrom(), baseNotice.getCustomType(), baseNotice.getBody());
		return true;
	}

	/**
	 * Returns true and takes no other action with the command.
	 */
	@Override
	public boolean onCommandReceive(BaseCommand baseCommand) {
		return true;
	}

	/**
	 * Errors from the SDK get no handling in this class.
	 */
	@Override
	public void onErrorReceive(BaseError baseError) {
	}

	/**
	 * Message acks get no handling in this class.
	 */
	@Override
	public void onMessageAckReceive(String userLink) {
	}
}
