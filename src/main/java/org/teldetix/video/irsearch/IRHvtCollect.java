/*
 * Reports the start and end of video playback as HTTP GET requests to a fixed endpoint. Work is
 * queued through JobManagerUtils, so the send methods run on a worker thread. uploadHvtOnStart
 * must run first, because it sets tvid and upid, which both the start and end URLs embed. Every
 * URL begins with a base query string that holds RSA-encrypted device identifiers and device
 * details; it is built on first use and then cached in a static field. A start URL whose request
 * fails is appended as one line to a retry file in app storage, and that file is read, deleted and
 * resent after later start requests while the network is not off.
 */
package org.teldetix.video.irsearch;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.algorithm.Base64;
import org.velreren.basecore.algorithm.MD5Algorithm;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.utils.DeviceUtil;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.utils.DeviceUtils;

public class IRHvtCollect {
    private static final String TAG = "IRHvtCollect";

    private static final String IR_HVT_URL = "http://irs01.com/hvt?";
    private static final String IWT_UA = "YOUR_IWT_UA";
    private static final char AMP = '&';
    private static final char EQUALS = '=';
    private static final String TYPE = "type";
    private static final String PARAM_UA = "_ua";
    private static final String PARAM_T = "_t";
    private static final String PARAM_Z = "_z";
    private static final String PARAM_AV = "av";
    private static final String FAILED_NAME = "ir_hvt_fail";
    /**
     * Size limit for the retry file, in bytes (5120). It is checked before each append, so the
     * file can end up larger by at most one URL line.
     */
    private static final int MAX_LENGTH = 5 * 1024;
    private static final String PUB_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAM8tYvO7bHgwXWxZdbwqMtF1bl7nUjXG+D8IXKL9OwI8qYxOdDMMqKJSMrdSo+fIKOW9QU9rtfX+k2QbZyDScNMCAwEAAQ==";

    /**
     * Static, so it is shared by every instance. Once it holds a value it is returned as is, and
     * later changes to the device identifiers are not picked up.
     */
    private static String mBaseUrl = "";

    private final Context mContext;

    /**
     * tvid and upid stay null until generateUpidByTvid runs. The URL builders read them when the
     * job executes, not when the job is queued.
     */
    private String tvid;
    private String upid;

    public IRHvtCollect(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Appends the manufacturer to the model unless the model already contains it; the check is
     * case-sensitive. For example, MODEL "AB-100" with MANUFACTURER "Maker" gives "AB-100 Maker",
     * while MODEL "Maker AB-100" is kept unchanged.
     */
    private String getDeviceName() {
        String deviceName = android.os.Build.MODEL;
        if (StringUtils.isEmpty(deviceName)) {
            deviceName = android.os.Build.MANUFACTURER;
        } else {
            if (!deviceName.contains(android.os.Build.MANUFACTURER)) {
                deviceName += " " + android.os.Build.MANUFACTURER;
            }
        }
        return deviceName;
    }

    private void generateUpidByTvid(String tvid) {
        this.tvid = tvid;
        // The current time in milliseconds is part of the hash input, so every start gets a new
        // upid, even when the same tvid is played again.
        this.upid = MD5Algorithm.md5(tvid + QyContext.getIMEI(mContext) + System.currentTimeMillis());
    }

    public void uploadHvtOnStart(String tvid, long duration) {
        // The fields are set before the job is queued. If a second call happens before the first
        // job runs, the first job sends the newer tvid and upid.
        generateUpidByTvid(tvid);
        UploadHvtOnStartJob job = new UploadHvtOnStartJob(this, duration);
        JobManagerUtils.addJob(job);
    }

    @WorkerThread
    void sendBeginRequestToIR(long duration) {
        final String url = constructBeginRequestUrl(duration);
        doGetRequest(url, new IPlayerRequestCallBack() {
            @Override
            public void onSuccess(int code, Object response) {
                DebugLog.i(TAG, "send begin request to IR success :", code, response);
            }

            @Override
            public void onFail(int code, Object response) {
                DebugLog.i(TAG, "send begin request to IR fail :", code, response );
                // Only begin URLs are saved for retry. Failed end requests are only logged.
                writeCurrentUrlToIRFailedFile(url);
            }
        });
        // The retry pass runs right after the begin request is dispatched, whatever its result. It
        // is skipped while the network status is OFF.
        if (NetWorkTypeUtils.getNetworkStatus(mContext) != NetworkStatus.OFF) {
            sendFailedRequestIfNecessary();
        }
    }

    private String constructBeginRequestUrl(long duration) {
        final StringBuffer sb = new StringBuffer(1000);
        // For a start event, spend is fixed at "0" and ts is the build time in milliseconds. upid
        // is appended as it is here, while the end URL passes it through StringUtils.encoding.
        sb.append(getBaseUrl())
                .append(AMP).append(TYPE).append(EQUALS).append("start")
                .append(AMP).append("v_id").append(EQUALS).append(tvid)
                .append(AMP).append("upid").append(EQUALS).append(upid)
                .append(AMP).append("spend").append(EQUALS).append("0")
                .append(AMP).append("ts").append(EQUALS).append(System.currentTimeMillis())
                .append(AMP).append("len").append(EQUALS).append(duration);
        String url = sb.toString();
        DebugLog.i(TAG, "begin request url length = ", url);
        return url;
    }

    private void sendFailedRequestIfNecessary() {
        if (checkFileExist()) {
            // readFile deletes the file once it has read it. Each resend that fails is appended
            // again by its callback, which recreates the file for a later pass.
            final List<String> failedApis = readFile();
            if (failedApis != null && !failedApis.isEmpty()) {
                for (int i = 0, size = failedApis.size(); i < size; i++) {
                    final String urlWithoutSign = failedApis.get(i);
                    doGetRequest(urlWithoutSign, new IPlayerRequestCallBack() {
                        @Override
                        public void onSuccess(int code, Object response) {
                            DebugLog.i(TAG, "sendFailedRequest success callback, code :", code, response);
                        }

                        @Override
                        public void onFail(int code, Object response) {
                            DebugLog.i(TAG, "sendFailedRequest fail callback, code :", code, response);
                            writeCurrentUrlToIRFailedFile(urlWithoutSign);
                        }
                    });
                    try {
                        // This pauses the worker thread for 5 s after each resend, so 3 saved
                        // lines block it for about 15 s. An interrupt is only printed, and the
                        // loop continues.
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void uploadHvtOnEnd(long progress, int realPlayTime, long duration) {
        // Uses whatever tvid and upid the last start set. If no start has run, StringBuffer
        // appends the text "null" for both values.
        UploadHvtOnEndJob job = new UploadHvtOnEndJob(this, progress, realPlayTime, duration);
        JobManagerUtils.addJob(job);
    }

    @WorkerThread
    void sendEndRequestToIR(long progress, int realPlayTime, long duration) {
        final String url = constructEndRequestUrl(progress, realPlayTime, duration);
        doGetRequest(url, new IPlayerRequestCallBack() {
            @Override
            public void onSuccess(int code, Object response) {
                DebugLog.v(TAG, "send end request to IR success callback, code = ", code, response);
            }

            @Override
            public void onFail(int code, Object response) {
                DebugLog.v(TAG, "send end Request to IR fail callback, code = ", code, response);
            }
        });
    }

    private String constructEndRequestUrl(long progress, int realPlayTime, long duration) {
        final StringBuffer sb = new StringBuffer(1000);
        // spend carries realPlayTime exactly as passed, with no unit conversion. progress is added
        // here, and it is the only field the start URL lacks.
        sb.append(getBaseUrl())
                .append(AMP).append(TYPE).append(EQUALS).append("end")
                .append(AMP).append("v_id").append(EQUALS).append(tvid)
                .append(AMP).append("upid").append(EQUALS).append(StringUtils.encoding(upid))
                .append(AMP).append("spend").append(EQUALS).append(realPlayTime)
                .append(AMP).append("ts").append(EQUALS).append(System.currentTimeMillis())
                .append(AMP).append("progress").append(EQUALS).append(progress)
                .append(AMP).append("len").append(EQUALS).append(duration);
        String url = sb.toString();
        DebugLog.v(TAG, "end request url length = ", url);
        return url;
    }

    private void doGetRequest(String url, IPlayerRequestCallBack callBack) {
        // Each call creates a new request whose response is typed as String. Results arrive only
        // through the callback.
        final PlayerRequestImpl req = new PlayerRequestImpl();
        req.setRequestUrl(url);
        req.setGenericType(String.class);
        PlayerRequestManager.getInstance().requestWorkThreadCallback(req).sendRequest(null, req, callBack);
    }

    private String getBaseUrl() {
        // Each of IMEI, MAC and Android ID goes through encryptData and then StringUtils.encoding,
        // so a missing identifier becomes an empty value. os_version and qyidv2 are appended
        // without encoding, and qyidv2 is read through PlayerGlobalStatus.playerGlobalContext
        // rather than mContext.
        String url = !TextUtils.isEmpty(mBaseUrl) ? mBaseUrl : new StringBuffer().append(IR_HVT_URL)
                .append(PARAM_UA).append(EQUALS).append(StringUtils.encoding(IWT_UA))
                .append(AMP).append(PARAM_T).append(EQUALS).append("i")
                .append(AMP).append(PARAM_Z).append(EQUALS).append("m")
                .append(AMP).append("imei").append(EQUALS).append(StringUtils.encoding(encryptData(QyContext.getIMEI(mContext))))
                .append(AMP).append("mac").append(EQUALS).append(StringUtils.encoding(encryptData(QyContext.getMacAddress(mContext))))
                .append(AMP).append("androidid").append(EQUALS).append(StringUtils.encoding(encryptData(QyContext.getAndroidId(mContext))))
                .append(AMP).append("os_version").append(EQUALS).append(DeviceUtil.getOSVersionInfo())
                .append(AMP).append("sr").append(EQUALS).append(StringUtils.encoding(QyContext.getResolution(mContext)))
                .append(AMP).append("device_name").append(EQUALS).append(StringUtils.encoding(getDeviceName()))
                .append(AMP).append("encrypt").append(EQUALS).append("1")
                .append(AMP).append("os").append(EQUALS).append("0")
                .append(AMP).append("qyidv2").append(EQUALS).append(DeviceUtils.getQyIdV2(PlayerGlobalStatus.playerGlobalContext)).toString();

        mBaseUrl = url;
        return mBaseUrl;
    }

    private PublicKey getPublicKey() {
        PublicKey pubKey = null;
        try {
            // PUB_KEY is Base64-decoded with flag 2 and parsed as an X.509 public-key encoding. On
            // any exception this returns null, which makes cipher.init in encryptData throw; that
            // exception is caught there.
            byte[] mm = Base64.decode(PUB_KEY, 2);
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keysp = new X509EncodedKeySpec(mm);
            pubKey = keyf.generatePublic(keysp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pubKey;
    }

    private String encryptData(String data) {
        // Null or empty input returns "" without touching the cipher.
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        String mm;
        try {
            // The data is encrypted with raw RSA and no padding. The ciphertext is Base64-encoded
            // with flag 2, and any failure yields "".
            Cipher cipher = Cipher.getInstance("RSA/NONE/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
            byte[] mi = cipher.doFinal(data.getBytes("UTF-8"));
            mm = new String(Base64.encode(mi, 2), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            mm = "";
        }
        return mm;
    }

    private String getIRHvtFailFilePath() {
        String result = "";
        if (mContext != null) {
            // The path is the app's files directory plus "/ir_hvt_fail". If the context is null,
            // it becomes "/ir_hvt_fail" at the root.
            result = mContext.getFilesDir().getAbsolutePath();
        }
        return result + "/" + FAILED_NAME;
    }

    private boolean checkFileExist() {
        final File file = new File(getIRHvtFailFilePath());
        final boolean res = file.exists();
        return res;
    }

    /**
     * Returns every line in file order, or null if anything throws. The file is deleted only after
     * a full read succeeds, so a read that fails leaves it in place.
     */
    private List<String> readFile() {
        FileInputStream mFileInputReader = null;
        BufferedReader bufReader = null;
        try {
            final File file = new File(getIRHvtFailFilePath());
            final List<String> result = new ArrayList<String>();
            mFileInputReader = new FileInputStream(file);
            bufReader = new BufferedReader(new InputStreamReader(mFileInputReader, "UTF-8"));
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                result.add(line);
            }
            file.delete();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (mFileInputReader != null) {
                try {
                    mFileInputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void writeCurrentUrlToIRFailedFile(String msg) {
        // Empty or null URLs are ignored.
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            final File file = new File(getIRHvtFailFilePath());
            if (!file.exists()) {
                file.createNewFile();
            }
            // Once the file has reached 5120 bytes, new URLs are dropped with a log entry. For
            // example, a file at 5000 bytes still accepts a 300-byte URL, reaching 5300, and every
            // later write is dropped.
            if (file.length() >= MAX_LENGTH) {
                DebugLog.i(TAG, "write current url to IRFailed file ", file.getPath(), file.length());
                return;
            }
            // The newline separates entries, so readFile gets one URL per line.
            msg = msg + "\n";
            fileOutputStream = new FileOutputStream(file, true);
            fileOutputStream.write(msg.getBytes("UTF-8"));
            fileOutputStream.close();
        } catch (Exception e) {
            DebugLog.i(TAG, "write url to file failed, ", e.getMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    DebugLog.i(TAG, e.toString());
                }
            }
        }
    }
}
