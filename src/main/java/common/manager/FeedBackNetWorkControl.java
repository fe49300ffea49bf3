/*
 * Sends a user's feedback text, with an optional phone number, to a feedback service over HTTPS
 * and reports the outcome through a callback. sendFeedBackMsg stores the inputs and builds a
 * parameter map from them, the app version, the device model and fixed labels. It then starts a
 * worker thread that first GETs a ticket, adds it to that map and POSTs the map as gzip-compressed
 * JSON. The reply counts as success only when both its code and data fields match fixed values.
 * With a callback set, every other outcome, including a failed ticket request, is reported as
 * CODE_ERROR.
 */
package common.manager;

import android.content.Context;
import android.os.Build;

import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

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

import tv.landerel.androidphone.R;

public class FeedBackNetWorkControl {

    /**
     * Receives CODE_OK or CODE_ERROR at most once per send. It is called on the worker thread that
     * made the requests, not on the thread that called sendFeedBackMsg.
     */
    public interface IFeedBackNetWorkCallBack {
        void onResult(int code);
    }

    public final static int CODE_ERROR = 0;
    public final static int CODE_OK = 1;
    private Context mContext;
    private IFeedBackNetWorkCallBack mListener;

    /**
     * Both endpoints are fixed. FeedBackRunable reads the ticket one with GET first, then sends to
     * the feedback one with POST.
     */
    private final String mSendFeedBackUrl = "https://feedback.example/f/b/s.html";
    private final String mTicketUrl = "https://feedback.example/f/b/p.html";

    /**
     * These keys name the members of the POST JSON body. mTicketKey is filled in only after the
     * ticket request has returned.
     */
    private final String mPlayVersionKey = "player_version";
    private final String mDeviceNameKey = "device_name";
    private final String mEntryClassKey = "entry_class";
    private final String mContentKey = "content";
    private final String mFbClassKey = "fb_class";
    private final String mQypidKey = "qypid";
    private final String mPhoneKey = "phone";
    private final String mTicketKey = "ticket";

    /**
     * sendRequest compares the method with mPost using equals, so only a POST writes a body; any
     * other method sends none.
     */
    private final String mGet = "GET";
    private final String mPost = "POST";

    private final String TAG = "FeedBackNet";

    /**
     * Runs one feedback send off the calling thread: the ticket request, then the POST, then a
     * single callback.
     */
    class FeedBackRunable extends Thread {
        // The map built for this send; a later send replaces the field, not this copy.
        private final Map<String, String> mParams = FeedBackNetWorkControl.this.mParams;

        public void run() {
            String ticket = sendRequest(mTicketUrl, mGet, null);
            LogUtil.i(TAG, "Send Feedback ticket : " + ticket);

            // Without a callback, nothing past the ticket request runs, so no feedback is posted.
            if (mListener != null) {
                if (ticket != null) {
                    // Writes into the map captured for this send, so the ticket becomes part of
                    // the JSON body that sendRequest builds.
                    mParams.put(mTicketKey, ticket);
                    String response = sendRequest(mSendFeedBackUrl, mPost, mParams);
                    if (response != null) {
                        try {
                            LogUtil.i(TAG, "Send Feedback reponse : " + response);
                            // getString throws JSONException when a key is absent, which lands in
                            // the catch and reports CODE_ERROR. For example,
                            // {"code":"A00000","data":"success"} gives CODE_OK, while the same
                            // code with data "fail" falls through to the CODE_ERROR after this
                            // block.
                            JSONObject jsonObject = new JSONObject(response);
                            String data = jsonObject.getString("data");
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("A00000")) {
                                if (data != null && data.equals("success")) {
                                    mListener.onResult(FeedBackNetWorkControl.CODE_OK);
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            mListener.onResult(FeedBackNetWorkControl.CODE_ERROR);
                            LogUtil.i(TAG, "Send Feedback reponse :  " + e.getMessage());
                            e.printStackTrace();
                            return;
                        }
                    }
                    // Reached for an empty HTTP result, or for a parsed reply whose code or data
                    // did not match.
                    mListener.onResult(FeedBackNetWorkControl.CODE_ERROR);
                    LogUtil.i(TAG, "Send Feedback reponse :  Feedback failure");
                } else {
                    mListener.onResult(FeedBackNetWorkControl.CODE_ERROR);
                    LogUtil.i(TAG, "Send Feedback reponse :  Ticket get failure");
                }
            }
        }
    }

    private Map<String, String> mParams;
    private String mContent;
    private String mPhone;

    public FeedBackNetWorkControl(Context context, IFeedBackNetWorkCallBack callBack) {
        mListener = callBack;
        mContext = context;
    }

    /**
     * Each call starts its own thread, so overlapping sends run at the same time and each callback
     * fires separately. assemblyParams must run before new FeedBackRunable(), because the thread's
     * field initializer copies mParams when the thread is constructed. In the reverse order, the
     * thread would send the previous call's map, or on the first call find a null map.
     */
    public void sendFeedBackMsg(String content, String phone) {
        mContent = content;
        mPhone = phone;
        assemblyParams();
        new FeedBackRunable().start();
    }

    /**
     * The phone key is left out of the body when phone is null, but content is put even when it is
     * null. The version, device model, fixed entry class and resource string are added on every
     * call.
     */
    private void assemblyParams() {
        mParams = new HashMap<String, String>();
        mParams.put(mContentKey, mContent);
        if (mPhone != null) {
            mParams.put(mPhoneKey, mPhone);
        }
        mParams.put(mContentKey, mContent);
        mParams.put(mPlayVersionKey, Utils.getVersion());
        mParams.put(mEntryClassKey, "landerel_android");
        mParams.put(mFbClassKey, StringUtil.getString(R.string.question_feedback_tip));
        mParams.put(mDeviceNameKey, android.os.Build.MODEL);
    }

    /**
     * Returns the whole body only for HTTP 200, with line breaks dropped by readLine. Any other
     * status leaves response null, and any exception is printed and also yields null. params is
     * read only for POST, so the ticket GET passes null.
     */
    private String sendRequest(String url, String protocol,
            Map<String, String> params) {
        HttpURLConnection httpClient = null;
        InputStream is = null;
        String response = null;
        try {
            URL strUrl = new URL(url);
            httpClient = (HttpURLConnection) strUrl.openConnection();
            httpClient.setRequestMethod(protocol);
            httpClient.setUseCaches(false);
            // Connecting and reading each wait at most 10000 ms. A stalled server therefore makes
            // this return null rather than block the worker indefinitely.
            httpClient.setConnectTimeout(10000);
            httpClient.setReadTimeout(10000);
            httpClient.setDoInput(true);
            if (mPost.equals(protocol)) {
                String strParams = getParamString(params);
                LogUtil.i(TAG, "send feedback params: " + strParams);
                httpClient.setDoOutput(true);
                httpClient.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                // The body is gzip-compressed, and this header tells the server to inflate it
                // before it parses the JSON.
                httpClient.setRequestProperty("Content-Encoding", "gzip");

                OutputStream outputStream = new GZIPOutputStream(httpClient.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
                writer.write(strParams);
                // flush pushes the writer's buffered text into the gzip stream. Closing that
                // stream then writes the gzip trailer and ends the request body. Both steps must
                // happen before getResponseCode sends the request.
                writer.flush();
                outputStream.close();
                writer.close();
            }
            int resCode = httpClient.getResponseCode();
            if (resCode == HttpURLConnection.HTTP_OK) {
                is = httpClient.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line = "";
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                response = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (httpClient != null) {
                httpClient.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * Builds a flat JSON object with one string member per map entry, so {content=hi} becomes
     * {"content":"hi"}. Member order follows the HashMap and is not fixed.
     */
    private String getParamString(Map<String, String> params) {
        JSONObject jsonParams = new JSONObject(params);
        return jsonParams.toString();
    }
}
