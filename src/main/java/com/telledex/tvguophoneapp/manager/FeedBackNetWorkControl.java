/*
 * Submits user feedback over HTTP on a background thread and reports the outcome through a
 * callback. sendFeedBackMsg stores the content and contact, builds a parameter map and starts a
 * FeedBackRunable thread. That thread first GETs a ticket string, adds it to the map under
 * "ticket", then POSTs the map as gzip-compressed JSON. The reply counts as success only when its
 * code and data fields match fixed strings; every other outcome gives CODE_ERROR. mContent, mPhone
 * and mParams are instance state that each call overwrites.
 */
package com.telledex.tvguophoneapp.manager;

import android.content.Context;

import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackNetWorkControl {

    /**
     * Result codes passed to onResult: 1 when the server confirms the feedback, 0 for any failure
     * along the way.
     */
    public final static int CODE_OK = 1;
    public final static int CODE_ERROR = 0;

    private IFeedBackNetWorkCallBack mListener;
    private Map<String, String> mParams;
    private Context mContext;
    private String mContent;
    private String mPhone;

    private final String mSendFeedBackUrl = "https://feedback.example/f/b/s.html";
    private final String mTicketUrl = "https://feedback.example/f/b/p.html";
    private final String mPlayVersionKey = "player_version";
    private final String mDeviceNameKey = "device_name";
    private final String mEntryClassKey = "entry_class";
    private final String mContentKey = "content";
    private final String mFbClassKey = "fb_class";
    private final String mQypidKey = "qypid";
    private final String mPhoneKey = "phone";
    private final String mTicketKey = "ticket";

    private final String mGet = "GET";
    private final String mPost = "POST";

    private final String TAG = "FeedBackNet";

    /**
     * 回调接口
     */
    public interface IFeedBackNetWorkCallBack {

        /**
         * Called on the worker thread, not the caller's, so a UI listener must switch threads
         * itself before touching views.
         */
        public void onResult(int code);
    }

    public FeedBackNetWorkControl(Context context, IFeedBackNetWorkCallBack listener) {

        mListener = listener;
        mContext = context;
    }

    public void sendFeedBackMsg(String Content, String EmailOrPhoneNumber) {
        
        mContent = Content;
        mPhone = EmailOrPhoneNumber;
        // Params are built on the caller's thread before the thread starts. Each call replaces
        // mParams; each thread keeps the map built for it and adds the ticket to that one.
        assemblyParams();
        FeedBackRunable mThread = new FeedBackRunable();
        mThread.start();
    }

    /**
     * 组装请求参数
     */
    private void assemblyParams() {
        // A fresh map per call, so a thread that already holds the previous map is not disturbed
        // by the new one.
        mParams = new HashMap<String, String>();
        // 内容参数
        mParams.put(mContentKey, mContent);
        // 邮箱（即手机号）
        if (mPhone != null)
            mParams.put(mPhoneKey, mPhone);
        // 内容
        mParams.put(mContentKey, mContent);
        // 版本号
        mParams.put(mPlayVersionKey, Utils.getVersion());
        // 入口号（固定字符）
        mParams.put(mEntryClassKey, "landerel_android");
        // 反馈类型（固定字符）
        mParams.put(mFbClassKey, "问题反馈");
        // 设备型号
        mParams.put(mDeviceNameKey, android.os.Build.MODEL);

    }

    /**
     * 发送http请求
     */
    private String sendRequest(String url, String method, Map<String, String> paramters) {
        // Returns the response body on HTTP 200, or null on any other status or any exception;
        // callers treat null as failure.
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        try {
            URL u = new URL(url);
            urlConnection = (HttpURLConnection)u.openConnection();
            urlConnection.setRequestMethod(method);
            urlConnection.setUseCaches(false);
            // Connect and read each time out after 10 seconds, so one request can block the worker
            // for up to about 20 seconds.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setDoInput(true);
            // Only POST writes a body; the ticket GET passes null parameters and skips this block.
            if (mPost.equals(method)) {
                String p = getParamString(paramters);
                LogUtil.i(TAG, "send feedback params: " + p);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                urlConnection.setRequestProperty("Content-Encoding", "gzip");
                // The JSON text is gzip-compressed to match the Content-Encoding header set just
                // above.
                OutputStream out = new GZIPOutputStream(urlConnection.getOutputStream());
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out));
                bw.write(p);
                bw.flush();
                out.close();
                bw.close();
            }
            if (urlConnection.getResponseCode() == 200) {
                is = urlConnection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuilder respose = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    // readLine strips line breaks, so a multi-line reply is joined into one line
                    // before parsing.
                    respose.append(line);
                }
                return respose.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                // Disconnecting in finally releases the connection whether the request succeeded,
                // failed or threw.
                urlConnection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 拼装请求字符串（JSON）
     */
    private String getParamString(Map<String, String> paramters) {
        // Builds one JSON object from the map, e.g.
        // {"content":"...","phone":"...","ticket":"..."}; key order follows the HashMap and is not
        // fixed.
        JSONObject jsonObject = new JSONObject(paramters);
        return jsonObject.toString();
    }
    
    /**
     * 新建线程发送反馈信息
     */
    class FeedBackRunable extends Thread {
        /**
         * This initializer runs when the thread object is created on the caller's thread, so it
         * captures the map built for this call.
         */
        private final Map<String, String> mParams = FeedBackNetWorkControl.this.mParams;

        @Override
        public void run() {
            String ticket = sendRequest(mTicketUrl, mGet, null);
            LogUtil.i(TAG, "Send Feedback ticket : " + ticket);
            // With no listener set, only the ticket is fetched and the feedback POST is never
            // sent.
            if (mListener != null) {
                if (ticket != null) {
                    // The ticket is added to this thread's own map, so it is sent only with this
                    // request.
                    mParams.put(mTicketKey, ticket);
                    // 开始发送
                    String response = sendRequest(mSendFeedBackUrl, mPost, mParams);
                    if (response != null) {
                        try {
                            LogUtil.i(TAG, "Send Feedback reponse : " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException if either key is missing, which the
                            // catch below reports as CODE_ERROR.
                            String data = jsonObject.getString("data");
                            String code = jsonObject.getString("code");
                            // For example, a reply of {"code":"A00000","data":"success"} gives
                            // CODE_OK, while the same code with data "fail" gives CODE_ERROR.
                            if (null != code && code.equals("A00000") && data != null
                                && data.equals("success")) {
                                mListener.onResult(CODE_OK);
                            } else {
                                mListener.onResult(CODE_ERROR);
                                LogUtil.i(TAG, "Send Feedback reponse :  Feedback failure");
                            }
                        } catch (JSONException e) {
                            mListener.onResult(CODE_ERROR);
                            LogUtil.i(TAG, "Send Feedback reponse :  " + e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        // A null response means a non-200 status or an exception in sendRequest.
                        mListener.onResult(CODE_ERROR);
                        LogUtil.i(TAG, "Send Feedback reponse :  Feedback failure");
                    }
                } else {
                    // Without a ticket the feedback is not posted at all.
                    mListener.onResult(CODE_ERROR);
                    LogUtil.i(TAG, "Send Feedback reponse :  Ticket get failure");
                }
            }
        }
    }
}
