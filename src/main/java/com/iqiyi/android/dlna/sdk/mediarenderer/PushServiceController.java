/*
 * Registers this device with an HTTP backend, logs into an IM SDK with the user id and token that
 * come back, then relays IM notices between remote peers and local listeners. start records the
 * device fields and signs in, unless the device name is unchanged and credentials already exist.
 * The uid type picks the old operate-based scheme or the new signed scheme. Start then either
 * initializes the SDK, whose init-complete callback connects, or connects directly.
 * mServiceStarted, set only by a successful login, gates notify and rename, so content sent too
 * early is held in lastNotifyContent until login succeeds. Senders of json_long notices are
 * collected in mClients, which notify and rename broadcast to.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iqiyi.android.dlna.sdk.dlnahttpserver.RacingStrategy;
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
import java.util.concurrent.ConcurrentSkipListSet;

import org.cybergarage.util.MD5Util;

/**
 * Registered in IM_Init as the SDK's notice callback, so incoming notices, commands, acks and
 * errors arrive in the overrides at the end of the class.
 */
public class PushServiceController implements
        IMBinder.ImNewFeatureCallback {
    private static final String TAG = "PushServiceController";
    /**
     * Shared instance handed out by getInstance. The constructor is public, so other instances can
     * exist beside it. The login success callback flushes pending content through this shared
     * instance.
     */
    private static PushServiceController mPushServiceController = null;
    /**
     * Passed as the first argument of every long-message listener call made by
     * dispatchLongCommand.
     */
    private static final int KEPLER_INSTANCE_ID = 2;

    private Context mContext;
    /**
     * Base URL for every HTTP request in this class; setImHost can replace it with a non-empty
     * value.
     */
    private String mLanderelHost = "http://api.vendor.example";
    /**
     * Connector host given to the SDK's host map in IM_Init; it only takes effect at SDK
     * initialization.
     */
    private String mImHost = "con.vendor.example";
    /**
     * Written into the sign-in ext JSON as TVGUOUUID, so it should be set before start.
     */
    private String mUuid;
    /**
     * Becomes true only in the login success callback, and is cleared by login failure or stop;
     * notify and rename do nothing useful while it is false.
     */
    private boolean mServiceStarted = false;
    /**
     * Set by the SDK init-complete callback; once true, start connects directly instead of
     * initializing again.
     */
    private boolean mHermersInited = false;
    /**
     * mMode, mAppId, mAppKey and mClientVersion are filled only by IM_SignIn_New from the four
     * "&&"-separated fields of mUidType. The reply, bind-code, controller and unbind requests sign
     * with mAppId and mAppKey.
     */
    private String mAppId;
    private String mAppKey;
    private String mMode;
    private String mClientVersion;
    private String mDeviceId;
    private String mDeviceName;
    private String mDeviceVersion;
    private String mBitmap;
    private String mDeviceType;
    private String mUidType;
    private String mPcba;
    private String mModel;
    private String mMarket;

    /**
     * mUserId and mAuthToken are replaced only after a successful sign-in or rename response; both
     * being non-empty is what start treats as already signed in.
     */
    private String mUserId;
    private String mAuthToken;
    /**
     * Holds at most one pending notification, the latest one sent while the service was not
     * started; a newer call overwrites it.
     */
    private String lastNotifyContent;
    /**
     * IM user ids of peers that sent json_long notices. Notify and rename send to each of them, a
     * control "remove" drops one, and stop clears them all.
     */
    private ConcurrentSkipListSet<String> mClients = new ConcurrentSkipListSet<String>();

    /**
     * Receives decoded json_short commands; with no listener set, those commands are dropped.
     */
    private QuicklySendMessageListener mShortMessageListener = null;
    /**
     * Answers json_long commands; with no listener set, dispatchLongCommand returns null and no
     * reply is sent.
     */
    private QiyiDLNAListener mLongMessageListener = null;

    /**
     * Sign-in reads this value, so it must be set before start or rename to reach the server.
     */
    public void setUuid(String uuid) {
        Log.i(TAG, "setUuid..." + uuid);
        mUuid = uuid;
    }

    public void setShortMessageListener(QuicklySendMessageListener listener) {
        Log.i(TAG, "setShortMessageListener...listener=" + listener);
        mShortMessageListener = listener;
    }

    public void setLongMessageListener(QiyiDLNAListener listener) {
        Log.i(TAG, "setLongMessageListener...listener=" + listener);
        mLongMessageListener = listener;
    }

    public PushServiceController() {
        Log.i(TAG, "PushServiceController");
    }

    /**
     * Creates the shared instance lazily on first call and returns the same one afterwards.
     */
    public static PushServiceController getInstance() {
        if (mPushServiceController == null) {
            mPushServiceController = new PushServiceController();
        }
        return mPushServiceController;
    }

    /**
     * 设置Host
     */
    public void setImHost(String landerelHost, String ImHost) {
        // Null or empty arguments keep the current value, so either host can be changed alone. The
        // IM host only matters if this runs before IM_Init.
        if (!TextUtils.isEmpty(landerelHost)) {
            mLanderelHost = landerelHost;
        }
        if (!TextUtils.isEmpty(ImHost)) {
            mImHost = ImHost;
        }
        Log.i(TAG, "setImHost LanderelHost=" + mLanderelHost);
        Log.i(TAG, "setImHost ImHost=" + mImHost);
    }

    /**
     * 启动PushService
     *
     * @return true 服务启动成功, False 服务启动失败
     */
    public synchronized boolean start(Context context, String deviceType,
                                      String deviceId, String uidType,
                                      String deviceVersion, String deviceName,
                                      String bitmap, String pcba,
                                      String market, String model) {

        // Returns true once sign-in succeeds and the connect step has been started; the IM login
        // itself finishes later in a callback, so success of the connection shows up only in
        // mServiceStarted.
        Log.i(TAG
                , "start..."
                        + "deviceType=" + deviceType
                        + "..."
                        + "deviceId=" + deviceId
                        + "..."
                        + "uidType=" + uidType
                        + "..."
                        + "deviceVersion=" + deviceVersion
                        + "..."
                        + "deviceName=" + deviceName
                        + "..."
                        + "bitmap=" + bitmap
                        + "..."
                        + "pcba=" + pcba
                        + "..."
                        + "market=" + market
                        + "..."
                        + "model=" + model
        );

        // An empty base URL rejects the call before any field is stored.
        if (TextUtils.isEmpty(mLanderelHost)) {
            Log.i(TAG,
                    "start fail mLanderelHost is empty");
            return false;
        }

        // These fields must be stored before sign-in, because both sign-in schemes and IM_Init
        // read them from the instance.
        mDeviceType = deviceType;
        mDeviceId = deviceId;
        mUidType = uidType;
        mDeviceVersion = deviceVersion;
        mModel = model;
        mContext = context;

        // The old device name is compared before mDeviceName is overwritten. For example, a second
        // start with the same name while credentials exist skips the HTTP sign-in and reuses the
        // stored token. A new name forces a fresh sign-in so the server learns the name.
        boolean isSameDeviceName = TextUtils.equals(mDeviceName, deviceName);
        boolean isSignIn = !TextUtils.isEmpty(mUserId)
                && !TextUtils.isEmpty(mAuthToken);
        boolean isSameInfo = isSameDeviceName && isSignIn;

        mDeviceName = deviceName;
        mBitmap = bitmap;
        mPcba = pcba;
        mMarket = market;

        // A failed sign-in returns false before the SDK is touched, leaving any earlier
        // credentials in place.
        if (!isSameInfo) {
            if (!IM_SignIn()) {
                return false;
            }
        }

        // On the first start the connect happens inside the init-complete callback, not here.
        // Later starts reuse the initialized SDK and log in straight away.
        if (!mHermersInited) {
            IM_Init();
        } else {
            IM_Connect(mUserId, mAuthToken);
        }

        return true;
    }

    /**
     * Returns the live set, not a copy, so callers see later additions and removals.
     */
    public ConcurrentSkipListSet getClients() {
        return mClients;
    }

    /**
     * Always returns true; logout runs asynchronously and its result is only logged.
     * mHermersInited is left as is, so the next start connects without reinitializing, and any
     * pending notification is dropped.
     */
    public synchronized boolean stop() {
        IM_Disconnect();
        mClients.clear();
        mServiceStarted = false;
        lastNotifyContent = null;
        return true;
    }

    /**
     * Skipped when the service is not started or the name is unchanged. Otherwise the server is
     * told the new name, and on success each subscribed client gets a RENAME notice.
     */
    public synchronized void rename(String deviceName) {
        Log.i(TAG, "rename..." + deviceName);
        if (!mServiceStarted || TextUtils.equals(mDeviceName, deviceName)) {
            Log.i(TAG, "rename...[Skip]");
            return;
        }
        // mDeviceName is set before IM_Rename because that request reads the field; the old name
        // is kept so a failed request can restore it.
        String oldDeviceName = mDeviceName;
        mDeviceName = deviceName;
        if (IM_Rename()) {
            Log.i(TAG, "rename...[Success]");
            JsonObject jsonObj = new JsonObject();
            // For device id "abc" and name "Living", the notice body is
            // {"CMD_ID":"RENAME#abc#Living"}.
            jsonObj.addProperty("CMD_ID", "RENAME" + "#" + mDeviceId + "#"
                    + deviceName);
            String content = jsonObj.toString();
            // Iterates over a snapshot of the set, so clients added or removed by incoming notices
            // during the loop do not affect this send.
            for (String clientId : mClients.clone()) {
                Log.i(TAG, "rename..." + clientId + "..." + content);
                BaseNotice notice = new BaseNotice(content);
                notice.setCustomType("json_notify");
                notice.setTo(clientId);
                HCSender.getInstance().sendNotice(notice);
            }
        } else {
            Log.i(TAG, "rename...[Fail]");
            mDeviceName = oldDeviceName;
        }
    }

    /**
     * When started, it sends right away on the calling thread. Otherwise the content is parked and
     * flushed by the next login success.
     */
    public void notifyAsync(String content) {
        if (mServiceStarted) {
            notify(content);
        } else {
            Log.i(TAG,
                    "notifyASync fail pushservice not started!");
            lastNotifyContent = content;
        }
    }

    /**
     * Checks the started flag again under the lock, because login callbacks can change it after
     * notifyAsync's unsynchronized check.
     */
    private synchronized void notify(String content) {
        Log.i(TAG, "notify...content=" + content);
        if (!mServiceStarted) {
            Log.i(TAG, "notify...[Wait]");
            lastNotifyContent = content;
            return;
        }

        // Empty content returns without sending and also leaves any earlier pending content in
        // place.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        for (String clientId : mClients.clone()) {
            Log.i(TAG, "notify..." + "clientUserId=" + clientId + "..."
                    + "content=" + content);
            BaseNotice notice = new BaseNotice(content);
            notice.setCustomType("json_notify");
            notice.setTo(clientId);
            HCSender.getInstance().sendNotice(notice);
        }

        // Pending content is cleared even when there were no clients to send to, so it is not
        // resent on a later login.
        lastNotifyContent = null;
    }

    /**
     * Configures and initializes the SDK once. The unique id comes from mDeviceId, so start must
     * have stored the device fields first.
     */
    public void IM_Init() {
        Log.i(TAG, "IM_Init...");
        HCConfig config = new HCConfig();
        config.setBusiness("landerel");
        config.setServiceName("landerel");
        config.setDebuggerEnable(true);
        config.setDirectory("LanderelDemo");
        config.setResource("phone");
        config.setUniqueId(mDeviceId);
        config.setClientVersion("9.9.9");
        config.setAuthType(Connector.SaslType.QTOKEN);
        config.setAllowBackup(true);

        // Only the connector host is supplied; the api and history hosts are left as empty
        // strings.
        HashMap<String, String> hostMap = new HashMap<String, String>();
        hostMap.put("connector", mImHost);
        hostMap.put("api", "");
        hostMap.put("history", "");
        config.setHostMap(hostMap);

        // Both callbacks are registered before HCSDK.init, so the init-complete event and any
        // incoming notices can reach this instance.
        IMService.getImBinder().setImNewFeatureCallback(this);
        // Connects with whatever credentials are stored at the time the callback runs, which are
        // those set by the sign-in that preceded this init.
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
     * Uid types "SIP" and "IM" use the old endpoint. Any other value is treated as a four-field
     * "&&" configuration for the signed scheme.
     */
    public boolean IM_SignIn() {
        if (mUidType.equals("SIP")
                || mUidType.equals("IM")) {
            return IM_SignIn_Old();
        } else {
            return IM_SignIn_New();
        }
    }

    /**
     * Posts an operate=0 registration with the device fields and an ext JSON. It returns true
     * after storing the returned data.token and data.uid. When the response code equals the one
     * value checked below, it skips the credentials and returns the result of IM_Rename instead.
     */
    public boolean IM_SignIn_Old() {
        boolean needSendRenameRequest = false;
        Log.i(TAG, "IM_SignIn_Old...");
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("TVGUOPCBA", mPcba);
        jsonObj.addProperty("TVGUOMARKETCHANNEL", mMarket);
        jsonObj.addProperty("TVGUOUUID", mUuid);
        jsonObj.addProperty("TVGUOMODEL", mModel);

        String ext = jsonObj.toString();
        Log.i(TAG, "IM_SignIn...ext=" + ext);

        HttpURLConnection connection = null;
        try {
            String urlString = mLanderelHost + "/cloudcast/au/tv";
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();

            // Only the device name is URL-encoded here; the other values, ext included, are
            // written into the form body as they are.
            String deviceName = java.net.URLEncoder.encode(mDeviceName, "UTF-8");
            String postContent = "operate=0&"
                    + "deviceType=" + mDeviceType + "&"
                    + "deviceId=" + mDeviceId + "&"
                    + "uidType=" + mUidType + "&"
                    + "deviceVersion=" + mDeviceVersion
                    + "&" + "deviceName=" + deviceName
                    + "&" + "bitmap=" + mBitmap + "&"
                    + "ext=" + ext;

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                    connection.getOutputStream()
                    , "UTF-8"));
            writer.write(postContent);
            writer.close();

            int responseCode = connection.getResponseCode();
            Log.i(TAG,
                    "IM_SignIn..." + "responseCode=" + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Reads the whole response into memory in chunks of up to 10240 bytes before
                // parsing it as one JSON object.
                byte[] bytes = new byte[10240];
                int length;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                InputStream inputStream = connection.getInputStream();
                while ((length = inputStream.read(bytes)) != -1) {
                    baos.write(bytes, 0, length);
                }
                inputStream.close();
                String content = new String(baos.toByteArray(), "UTF-8");
                baos.close();
                Log.i(TAG, "IM_SignIn...content=" + content);

                JsonParser jsonParser = new JsonParser();
                JsonObject jsonRet = jsonParser.parse(content)
                        .getAsJsonObject();

                // A missing code, data, token or uid field throws, which the catch below turns
                // into a false result.
                String code = jsonRet.get("code").getAsString();
                if (TextUtils.equals(code, "NDSG00002")) {
                    needSendRenameRequest = true;
                } else {
                    JsonObject jsonData = jsonRet.getAsJsonObject("data");
                    String atoken = jsonData.get("token").getAsString();
                    String userid = jsonData.get("uid").getAsString();
                    Log.i(TAG
                            , "IM_SignIn..."
                                    + "userid=" + userid
                    );

                    // Credentials are replaced only on this path; each failure path returns false
                    // and keeps the previous ones.
                    mUserId = userid;
                    mAuthToken = atoken;

                    // Tells other components in the same package about the new credentials as soon
                    // as they are known.
                    BroadcastKeplerEvent("signed", mDeviceName, mUserId,
                            mAuthToken, mDeviceId);

                }
            } else {
                Log.e(TAG,
                        "IM_SignIn...[Fail] "
                                + "response status code=" + responseCode);
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "IM_SignIn...[Exception]");
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // The rename request runs after this connection has been closed, and its result becomes
        // this method's result.
        if (needSendRenameRequest) {
            return IM_Rename();
        }

        return true;
    }

    /**
     * Registers through the signed endpoint. The request is signed with MD5 over the
     * alphabetically ordered parameters followed by the app key. On code 0 it stores imUid as the
     * user id and imToken as the token.
     */
    public boolean IM_SignIn_New() {
        Log.i(TAG, "IM_SignIn_New...");

        // Rejects a malformed config before any network work. For example "m&&app&&key&&1.0" gives
        // four fields. "m&&app&&key&&" gives only three, because split drops trailing empty
        // strings, so it fails here.
        String[] params = mUidType.split("&&");
        if (params.length != 4) {
            Log.i(TAG, "IM_SignIn_New...Failure!!! mUidType = " + mUidType);
            return false;
        }
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("TVGUOPCBA", mPcba);
        jsonObj.addProperty("TVGUOMARKETCHANNEL", mMarket);
        jsonObj.addProperty("TVGUOUUID", mUuid);
        jsonObj.addProperty("TVGUOMODEL", mModel);

        String ext = jsonObj.toString();
        Log.i(TAG, "IM_SignIn...ext=" + ext);

        HttpURLConnection connection = null;
        try {
            String urlString = mLanderelHost + "/open/o/cloud/rv/reg";
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();

            // The fields are assigned from mUidType only after the connection is open, so a
            // rejected or failed connect leaves the previous mode, app id, key and version in
            // place.
            params = mUidType.split("&&");
            if (params.length != 4) {
                Log.e(TAG, "IM_SignIn...[Fail] Invalid arguments "
                        + mUidType);
                return false;
            }
            mMode = params[0];
            mAppId = params[1];
            mAppKey = params[2];
            mClientVersion = params[3];

            // One timestamp is used for both the signed text and the sent body, so the server can
            // recompute the same signature.
            long ts = System.currentTimeMillis();

            // The signed text lists keys alphabetically, leaves out bitmap, clientVersion and
            // deviceName when empty, and uses the raw device name. For example:
            // appId=A&deviceId=D&deviceVersion=V&ext={...}&mode=M&ts=T&type=Y, with the app key
            // appended directly after it.
            String req_content = "appId=" + mAppId;
            if (!TextUtils.isEmpty(mBitmap)) {
                req_content += "&bitmap=" + mBitmap;
            }
            if (!TextUtils.isEmpty(mClientVersion)) {
                req_content += "&clientVersion=" + mClientVersion;
            }
            req_content += "&deviceId=" + mDeviceId;
            if (!TextUtils.isEmpty(mDeviceName)) {
                req_content += "&deviceName=" + mDeviceName;
            }
            req_content += "&deviceVersion=" + mDeviceVersion
                    + "&ext=" + ext
                    + "&mode=" + mMode
                    + "&ts=" + ts
                    + "&type=" + mDeviceType;

            req_content += mAppKey;

            // The digest is taken over the string's bytes in the platform default charset, which
            // matters for non-ASCII device names or ext values.
            String sign = MD5Util.getMd5(req_content.getBytes(),
                    req_content.getBytes().length);

            // The encoded name is used only in the sent body; the signature above was computed
            // over the raw name.
            String deviceName = java.net.URLEncoder.encode(
                    mDeviceName, "UTF-8");

            // The sent body repeats the signed parameters in the same order and adds sign at the
            // end.
            req_content = "appId=" + mAppId;
            if (!TextUtils.isEmpty(mBitmap)) {
                req_content += "&bitmap=" + mBitmap;
            }
            if (!TextUtils.isEmpty(mClientVersion)) {
                req_content += "&clientVersion=" + mClientVersion;
            }
            req_content += "&deviceId=" + mDeviceId;
            if (!TextUtils.isEmpty(mDeviceName)) {
                req_content += "&deviceName=" + deviceName;
            }
            req_content += "&deviceVersion=" + mDeviceVersion
                    + "&ext=" + ext
                    + "&mode=" + mMode
                    + "&ts=" + ts
                    + "&type=" + mDeviceType
                    + "&sign=" + sign;

            Log.e(TAG, "IM_SignIn..." + "req_content=" + req_content);

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                    connection.getOutputStream()
                    , "UTF-8"));
            writer.write(req_content);
            writer.close();

            int responseCode = connection.getResponseCode();
            Log.i(TAG, "IM_SignIn..." + "responseCode=" + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                byte[] bytes = new byte[10240];
                int length;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                InputStream inputStream = connection.getInputStream();
                while ((length = inputStream.read(bytes)) != -1) {
                    baos.write(bytes, 0, length);
                }
                inputStream.close();
                String resp_content = new String(baos.toByteArray(), "UTF-8");
                baos.close();
                Log.i(TAG, "IM_SignIn..." + "resp_content=" + resp_content);

                JsonParser jsonParser = new JsonParser();
                JsonObject jsonRet = jsonParser.parse(resp_content)
                        .getAsJsonObject();

                // Here the code is numeric and only 0 counts as success. The numeric imUid is
                // turned into its decimal string for use as the IM user id.
                int code = jsonRet.get("code").getAsInt();
                if (code == 0) {
                    JsonObject jsonData = jsonRet.getAsJsonObject("data");
                    String atoken = jsonData.get("imToken").getAsString();
                    Long imUid = jsonData.get("imUid").getAsLong();
                    Log.i(TAG, "IM_SignIn..."
                            + "userid=" + imUid
                    );

                    mUserId = String.valueOf(imUid);
                    mAuthToken = atoken;

                    BroadcastKeplerEvent("signed", mDeviceName, mUserId,
                            mAuthToken, mDeviceId);

                } else {
                    // A non-zero code returns false without logging and keeps the earlier
                    // credentials.
                    return false;
                }
            } else {
                Log.e(TAG,
                        "IM_SignIn...[Fail] "
                                + "response status code=" + responseCode);
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "IM_SignIn...[Exception]");
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return true;
    }

    /**
     * Sends one reply to an earlier message through the HTTP API and returns true only for HTTP
     * 200 with JSON code 0. It needs mAppId and mAppKey from a new-scheme sign-in.
     */
    public boolean IM_SendReply(String msgId, String content) {
        Log.i(TAG, "IM_SendReply...");
        HttpURLConnection connection = null;
        try {
            String urlString = mLanderelHost + "/open/o/cloud/rv/ms/msg/reply";
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();

            long ts = System.currentTimeMillis();

            // The signed text orders keys alphabetically and uses the raw content. The sent body
            // below orders them differently and URL-encodes the content, so the server has to
            // match parameters by key.
            String req_content = "appId=" + mAppId
                    + "&content=" + content
                    + "&deviceId=" + mDeviceId
                    + "&msgId=" + msgId
                    + "&ts=" + ts;

            req_content += mAppKey;
            String sign = MD5Util.getMd5(req_content.getBytes(),
                    req_content.getBytes().length);

            req_content = "appId=" + mAppId
                    + "&deviceId=" + mDeviceId
                    + "&msgId=" + msgId
                    + "&content=" + URLEncoder.encode(content, "UTF-8")
                    + "&ts=" + ts
                    + "&sign=" + sign;

            Log.e(TAG, "IM_SendReply..." + "req_content=" + req_content);
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                    connection.getOutputStream()
                    , "UTF-8"));
            writer.write(req_content);
            writer.close();

            int responseCode = connection.getResponseCode();
            Log.i(TAG, "IM_SendReply..." + "responseCode=" + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                byte[] bytes = new byte[10240];
                int length;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                InputStream inputStream = connection.getInputStream();
                while ((length = inputStream.read(bytes)) != -1) {
                    baos.write(bytes, 0, length);
                }
                inputStream.close();
                String resp_content = new String(baos.toByteArray(), "UTF-8");
                baos.close();
                Log.i(TAG, "IM_SendReply..." + "resp_content=" + resp_content);

                JsonParser jsonParser = new JsonParser();
                JsonObject jsonRet = jsonParser.parse(resp_content)
                        .getAsJsonObject();

                int code = jsonRet.get("code").getAsInt();
                if (code == 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                Log.e(TAG, "IM_SendReply...[Fail] "
                        + "response status code=" + responseCode);
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "IM_SendReply...[Exception]");
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Requests a binding code and returns the string in data.code, or null on an empty device id,
     * a non-200 status, a non-zero code or any exception. randomLength is sent as the mode
     * parameter.
     */
    public String IM_GetBindCode(int randomLength) {
        Log.i(TAG, "IM_GetBindCode...");
        if (TextUtils.isEmpty(mDeviceId)) {
            Log.i(TAG,
                    "IM_GetBindCode...Failure!!! Empty mDeviceId");
            return null;
        }

        HttpURLConnection connection = null;
        try {
            String urlString = mLanderelHost + "/open/o/cloud/rv/binding/code";
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();

            long ts = System.currentTimeMillis();
            // For example, appId=A&deviceId=D&mode=6&ts=T is sent followed by &sign=S, where S is
            // the MD5 of that text with the app key appended.
            String req_content = "appId=" + mAppId
                    + "&deviceId=" + mDeviceId
                    + "&mode=" + randomLength
                    + "&ts=" + ts;
            // the app key is only part of the signed text, never of the request
            byte[] signBytes = (req_content + mAppKey).getBytes();
            String sign = MD5Util.getMd5(signBytes, signBytes.length);
            req_content = req_content + "&sign=" + sign;

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                    connection.getOutputStream()
                    , "UTF-8"));
            writer.write(req_content);
            writer.close();

            int responseCode = connection.getResponseCode();
            Log.i(TAG,
                    "IM_GetBindCode..." + "responseCode=" + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                byte[] bytes = new byte[10240];
                int length;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                InputStream inputStream = connection.getInputStream();
                while ((length = inputStream.read(bytes)) != -1) {
                    baos.write(bytes, 0, length);
                }
                inputStream.close();
                String content = new String(baos.toByteArray(), "UTF-8");
                baos.close();
                Log.i(TAG, "IM_GetBindCode..." + "content=" + content);

                JsonParser jsonParser = new JsonParser();
                JsonObject jsonRet = jsonParser.parse(content)
                        .getAsJsonObject();

                int code = jsonRet.get("code").getAsInt();
                if (code == 0) {
                    JsonObject jsonData = jsonRet.getAsJsonObject("data");
                    String bindcode = jsonData.get("code").getAsString();
                    Log.i(TAG, "IM_GetBindCode...bindcode="
                            + bindcode);
                    return bindcode;
                } else {
                    Log.i(TAG, "IM_GetBindCode...[Fail] code=" + code);
                    return null;
                }
            } else {
                Log.e(TAG, "IM_GetBindCode...[Fail] response status code="
                        + responseCode);
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, "IM_GetBindCode...[Exception]");
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * For "SIP" and "IM" uid types it repeats the old registration with operate=1 and the current
     * name. Any other uid type re-runs the signed registration, which also sends the current name.
     * Either path refreshes the stored credentials.
     */
    public boolean IM_Rename() {
        Log.i(TAG, "IM_Rename...");

        if (mUidType.equals("SIP")
                || mUidType.equals("IM")) {

            // This ext carries only the board and channel values, unlike the sign-in ext, which
            // also carries the uuid and model.
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("TVGUOPCBA", mPcba);
            jsonObj.addProperty("TVGUOMARKETCHANNEL", mMarket);
            String ext = jsonObj.toString();
            Log.i(TAG, "IM_Rename...ext=" + ext);

            HttpURLConnection connection = null;
            try {
                String urlString = mLanderelHost + "/cloudcast/au/tv";
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url
                        .openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.connect();

                // A null name is not encoded; string concatenation then writes it as the text
                // null.
                String deviceName = mDeviceName != null
                        ? java.net.URLEncoder.encode(mDeviceName, "UTF-8") : null;
                String postContent = "operate=1&"
                        + "deviceType=" + mDeviceType
                        + "&" + "deviceId=" + mDeviceId
                        + "&" + "uidType=" + mUidType
                        + "&" + "deviceVersion="
                        + mDeviceVersion + "&"
                        + "deviceName=" + deviceName
                        + "&" + "bitmap=" + mBitmap
                        + "&" + "ext=" + ext;

                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(connection.getOutputStream()
                                , "UTF-8"));
                writer.write(postContent);
                writer.close();

                int responseCode = connection.getResponseCode();
                Log.i(TAG, "IM_Rename..." + "responseCode="
                        + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    byte[] bytes = new byte[10240];
                    int length;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    InputStream inputStream = connection.getInputStream();
                    while ((length = inputStream.read(bytes)) != -1) {
                        baos.write(bytes, 0, length);
                    }
                    inputStream.close();
                    String content = new String(baos.toByteArray(), "UTF-8");
                    baos.close();
                    Log.i(TAG, "IM_Rename..." + "content=" + content);

                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonRet = jsonParser.parse(content)
                            .getAsJsonObject();
                    // Unlike the old sign-in, the response code is not examined; a response
                    // without data, token or uid throws and is reported as false.
                    JsonObject jsonData = jsonRet.getAsJsonObject("data");
                    String atoken = jsonData.get("token").getAsString();
                    String userid = jsonData.get("uid").getAsString();
                    Log.i(TAG, "IM_Rename..."
                            + "userid=" + userid
                    );

                    mUserId = userid;
                    mAuthToken = atoken;

                    BroadcastKeplerEvent("signed", mDeviceName, mUserId,
                            mAuthToken, mDeviceId);

                } else {
                    Log.e(TAG, "IM_Rename...[Fail]");
                    return false;
                }
            } catch (Exception e) {
                Log.e(TAG, "IM_Rename...[Exception]");
                e.printStackTrace();
                return false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return true;
        } else {
            return IM_SignIn_New();
        }
    }

    /**
     * Starts an asynchronous SDK login and returns true once it is requested, or false without a
     * request when either credential is empty. The real outcome arrives in the callback.
     */
    public boolean IM_Connect(String userid, String authToken) {
        Log.i(TAG, "IM_Connect..."
                + "userId=" + userid);

        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(authToken)) {
            Log.e(TAG, "IM_Connect...[FAIL]");
            return false;
        }
        ImDevice device = new ImDevice().setDeviceName(mDeviceName);
        ImLoginInfo info = new ImLoginInfo(userid, authToken,
                ImLoginInfo.LoginType.manual);
        HCLogin.getInstance().login(info, device, new HCLogin.Callback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "IM_Connect...[Success]");
                // Being the only place that sets the flag to true, this is what enables notify and
                // rename, and it flushes any notification parked while disconnected.
                mServiceStarted = true;
                if (!TextUtils.isEmpty(lastNotifyContent)) {
                    PushServiceController.getInstance().notify(lastNotifyContent);
                }
            }

            @Override
            public void onFailure(HCLogin.ResultCode code) {
                Log.i(TAG, "IM_Connect...[Fail]" + "..."
                        + "reason=" + code);
                // A failed login disables notify, so later notifications are parked until a
                // successful login.
                mServiceStarted = false;
            }
        });

        Log.d(TAG, "IM_Connect...[Done]");
        return true;
    }

    /**
     * Requests logout without waiting; success or failure is only logged.
     */
    public void IM_Disconnect() {
        Log.i(TAG, "IM_Disconnect...");
        HCLogin.getInstance().logout(new HCLogin.Callback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "IM_Disconnect...[Success]");
            }

            @Override
            public void onFailure(HCLogin.ResultCode code) {
                Log.i(TAG, "IM_Disconnect...[Fail]" + "..." + "reason="
                        + code);
            }
        });
    }

    /**
     * Sends nothing if the target, type or body is empty. This is how a null long-command response
     * ends up producing no reply.
     */
    public void IM_SendNotice(String targetUser, String customType,
                              String messageId, String body) {
        Log.i(TAG, "IM_SendNotice..."
                + "userId=" + targetUser
                + "..."
                + "type=" + customType
                + "..."
                + "body=" + body);

        if (TextUtils.isEmpty(targetUser) || TextUtils.isEmpty(customType)
                || TextUtils.isEmpty(body)) {
            return;
        }

        // replies to this sender go through the cloud reply API
        if (targetUser.endsWith("100706162608000000") == true) {
            // The reply call's result is ignored, and no IM notice is sent for this target.
            IM_SendReply(messageId, body);
            return;
        }

        // Every other target gets an IM notice with the given custom type.
        BaseNotice notice = new BaseNotice(body);
        notice.setCustomType(customType);
        notice.setTo(targetUser);
        HCSender.getInstance().sendNotice(notice);
    }

    /**
     * Appends the raw response body to the caller's buffer and returns true on HTTP 200, without
     * looking at the JSON code; parsing is left to the caller.
     */
    public boolean IM_GetControllers(StringBuffer rsp_content) {
        Log.i(TAG,
                "IM_GetControllers..." + "appId=" + mAppId + "..." + "deviceId="
                        + mDeviceId);

        HttpURLConnection connection = null;
        try {
            String post_url = mLanderelHost + "/open/o/cloud/rv/sds";
            URL url = new URL(post_url);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();

            long ts = System.currentTimeMillis();

            // The signed text is appId, deviceId and ts in that order, with the app key appended;
            // the sent body adds sign.
            String req_content = "appId=" + mAppId + "&deviceId=" + mDeviceId
                    + "&ts=" + ts;
            byte[] signBytes = (req_content + mAppKey).getBytes();
            String sign = MD5Util.getMd5(signBytes, signBytes.length);
            req_content = req_content + "&sign=" + sign;

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                    connection.getOutputStream()
                    , "UTF-8"));
            writer.write(req_content);
            writer.close();

            int responseCode = connection.getResponseCode();
            Log.i(TAG, "IM_GetControllers..." + "responseCode="
                    + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                byte[] buffer = new byte[10240];
                int len = -1;
                while ((len = in.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                in.close();
                String resp_content = baos.toString("UTF-8");
                baos.close();
                Log.i(TAG, "IM_GetControllers..." + "content="
                        + resp_content);
                rsp_content.append(resp_content);
            } else {
                Log.e(TAG, "IM_GetControllers...[Fail]..."
                        + "responseCode=" + responseCode);
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "IM_GetControllers...[Exception]");
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return true;
    }

    /**
     * Asks the server to unbind the target app and device pair. The request is made as this
     * device, identified by its own app id and device id. Returns true only for HTTP 200 with code
     * 0.
     */
    public boolean IM_UnbindDevice(String appId, String deviceId) {
        Log.i(TAG,
                "IM_UnbindDevice..." + "targetAppId=" + appId + "..."
                        + "targetDeviceId=" + deviceId);

        HttpURLConnection connection = null;
        try {
            String urlString = mLanderelHost + "/open/o/cloud/rv/unbind";
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();

            long ts = System.currentTimeMillis();

            String req_content = "appId=" + mAppId + "&deviceId=" + mDeviceId
                    + "&targetAppId=" + appId
                    + "&targetDeviceId=" + deviceId
                    + "&ts=" + ts;
            byte[] signBytes = (req_content + mAppKey).getBytes();
            String sign = MD5Util.getMd5(signBytes, signBytes.length);
            req_content = req_content + "&sign=" + sign;

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                    connection.getOutputStream()
                    , "UTF-8"));
            writer.write(req_content);
            writer.close();

            int responseCode = connection.getResponseCode();
            Log.i(TAG,
                    "IM_UnbindDevice..." + "responseCode=" + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                byte[] buffer = new byte[10240];
                int len = -1;
                while ((len = in.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                in.close();
                String resp_content = baos.toString("UTF-8");
                baos.close();
                Log.i(TAG, "IM_UnbindDevice..." + "content="
                        + resp_content);

                JsonParser jsonParser = new JsonParser();
                JsonObject jsonRet = jsonParser.parse(resp_content)
                        .getAsJsonObject();
                int code = jsonRet.get("code").getAsInt();
                if (code == 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                Log.e(TAG, "IM_UnbindDevice...[Fail]..."
                        + "responseCode=" + responseCode);
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "IM_UnbindDevice...[Exception]");
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Removing an id that is not in the set has no effect.
     */
    public void IM_RemoveSubscriber(String userId) {
        mClients.remove(userId);
    }

    /**
     * Hands a JSON body to the long-message listener, which writes its answer into a buffer. A
     * non-empty answer is passed with the original content and device id to
     * RacingStrategy.addImResponseCmdId, and that result becomes the reply. Anything not starting
     * with "{" or arriving with no listener yields null.
     */
    private String dispatchLongCommand(String content) {
        Log.i(TAG, "dispatchLongCommand..." + content);

        if (content.startsWith("{") == false || mLongMessageListener == null) {
            Log.i(TAG, "dispatchLongCommand...[Fail]");
            return null;
        }

        StringBuffer out = new StringBuffer();
        Log.i(TAG, "Invoke long message callback...");
        mLongMessageListener.onReceiveSendMessage(KEPLER_INSTANCE_ID, content,
                out);


        String response = out.toString();
        if (!TextUtils.isEmpty(response)) {
            return RacingStrategy.addImResponseCmdId(content, response, mDeviceId);
        }

        Log.i(TAG, "dispatchLongCommand...[Fail]");
        return null;
    }

    /**
     * Expects userid, timestamp and cmd fields. Any missing field throws and is caught, giving
     * false. userid and timestamp are only logged.
     */
    private boolean dispatchShortCommand(String content) {
        Log.i(TAG, "dispatchShortCommand..." + content);
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonObj = parser.parse(content).getAsJsonObject();
            String userId = jsonObj.get("userid").getAsString();
            String timestamp = jsonObj.get("timestamp").getAsString();
            String command = jsonObj.get("cmd").getAsString();
            Log.i(TAG, "dispatchShortCommand..." + "userid=" + userId
                    + "..." + "timestamp=" + timestamp + "..." + "cmd="
                    + command);
            if (!TextUtils.isEmpty(command) && (mShortMessageListener != null)) {
                // Byte.decode accepts decimal, hex with 0x or #, and octal with a leading 0. For
                // example "0x10" and "16" both give 16. A value outside -128 to 127 throws and is
                // caught, so the listener is not called.
                mShortMessageListener.onQuicklySendMessageRecieved(Byte
                        .decode(command));
                Log.i(TAG, "dispatchShortCommand...[Success]");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG, "dispatchShortCommand...[Fail]");
        return false;
    }

    /**
     * Only the "remove" command is acted on: it unsubscribes the named user so later notify and
     * rename calls skip it. Any other command, or a body missing a required field, returns false.
     */
    private boolean dispatchControlCommand(String content) {
        Log.i(TAG, "dispatchControlCommand..." + content);
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonObj = parser.parse(content).getAsJsonObject();
            String userId = jsonObj.get("userid").getAsString();
            String timestamp = jsonObj.get("timestamp").getAsString();
            String command = jsonObj.get("cmd").getAsString();
            Log.i(TAG, "dispatchControlCommand..." + "userid=" + userId
                    + "..." + "timestamp=" + timestamp + "..." + "cmd="
                    + command);
            if (!TextUtils.isEmpty(command)) {
                if ("remove".equals(command)) {
                    mClients.remove(userId);
                    Log.i(TAG,
                            "dispatchControlCommand...remove...[Success]");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG, "dispatchControlCommand...[Fail]");
        return false;
    }

    // IMBinder.ImNewFeatureCallback
    @Override
    public boolean onNoticeReceive(BaseNotice notice) {
        // Routes by custom type. A json_long notice is answered with the same custom type and
        // message id, and its sender is then subscribed, even when no reply was produced.
        // json_short and json_control bodies are dispatched without a reply. Every notice returns
        // true whatever its type.
        Log.i(TAG, "onNoticeReceive..." + "from=" + notice.getFrom()
                + "..." + "type=" + notice.getCustomType() + "..." + "body="
                + notice.getBody());
        if (TextUtils.equals(notice.getCustomType(), "json_long")) {
            String imResponse = dispatchLongCommand(notice.getBody());
            IM_SendNotice(notice.getFrom(), notice.getCustomType(),
                    notice.getMessageId(), imResponse);
            mClients.add(notice.getFrom());
        } else if (TextUtils.equals(notice.getCustomType(), "json_short")) {
            dispatchShortCommand(notice.getBody());
        } else if (TextUtils.equals(notice.getCustomType(), "json_control")) {
            dispatchControlCommand(notice.getBody());
        } else {
            Log.e(TAG, "onNoticeReceive...[Unknown Type]");
        }

        return true;
    }

    /**
     * Commands are only logged; returning true reports them as handled.
     */
    @Override
    public boolean onCommandReceive(BaseCommand command) {
        Log.i(TAG, "onCommandReceive..." + command.getBody());
        return true;
    }

    /**
     * Acks are only logged; nothing tracks which sent notices were acknowledged.
     */
    @Override
    public void onMessageAckReceive(String messageId) {
        Log.i(TAG, "onMessageAckReceive..." + messageId);
    }

    /**
     * SDK errors are only logged and do not change the started flag.
     */
    @Override
    public void onErrorReceive(BaseError error) {
        Log.e(TAG, "onErrorReceive..." + error);
    }

    /**
     * Sends a broadcast with the given state, name, ids and token, limited to this app's own
     * package. It uses mContext, so start must have stored a context before any sign-in or rename
     * calls it.
     */
    public void BroadcastKeplerEvent(String state, String device_name,
                                     String userid, String atoken, String device_id) {
        Log.i(TAG, "BroadcastKeplerEvent: " + "state=" + state
                + " devicename=" + device_name
                + " userid=" + userid
                + " deviceid=" + device_id);
        Intent intent = new Intent("com.telledex.pushservice.kepler");
        intent.putExtra("state", state);
        intent.putExtra("devicename", device_name);
        intent.putExtra("userid", userid);
        intent.putExtra("atoken", atoken);
        intent.putExtra("deviceid", device_id);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }
}
