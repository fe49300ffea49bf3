/*
 * Singleton bridge between callers and the Duer SDK. init starts a dedicated handler thread and
 * posts SDK setup onto it. sendQuery either replays a result stored by saveResult or sends the
 * query with the last known location. The send callback files the caller's listener in
 * pendingCallbacks under the client message id, and messageReceive posts each incoming message to
 * the handler thread, where DuerReceiveTask matches it back to that listener and dispatchResult
 * unpacks the JSON into callbacks. init must run before sendQuery or dropContext, because both
 * post to the handler it creates.
 */
package com.iqiyi.valrovia.core.duer;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.duersdk.DuerSDKFactory;
import com.baidu.duersdk.datas.DuerMessage;
import com.baidu.duersdk.message.IReceiveMessageListener;
import com.baidu.duersdk.message.SendMessageData;
import com.iqiyi.valrovia.core.internal.InternalEnv;
import com.iqiyi.valrovia.core.log.LogUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DuerHelper implements IReceiveMessageListener {

    // Generic replies that carry no real answer
    private static final String[] fallbackReplies = {
            "为你找到以下内容",
            "没能找到你要的内容，不如试试别的吧"
    };

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile DuerHelper instance = null;

    /**
     * After the first creation, the unlocked check skips the lock. The recheck inside the lock
     * stops two racing threads from both creating an instance.
     */
    public static DuerHelper getInstance() {
        if (instance == null) {
            synchronized (DuerHelper.class) {
                if (instance == null) {
                    instance = new DuerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * init sets this inside a synchronized block, so only the first caller goes on to build the
     * thread and set up the SDK.
     */
    private boolean initialized = false;

    private DuerHelper() {
    }

    /**
     * Drops every waiting listener, so later responses for those ids find nothing in
     * DuerReceiveTask and are ignored. Cached results are kept.
     */
    public void clear() {
        pendingCallbacks.clear();
    }

    /**
     * Application context stored by init; DuerInitTask casts it to Application for SDK setup.
     */
    Context context;

    private HandlerThread handlerThread;
    /**
     * Every task this class posts (SDK init, cached replays, received messages, context drops)
     * runs one at a time on this handler. The handler is null until init has run.
     */
    private Handler handler;

    /**
     * DuerSendCallback adds an entry after a successful send, keyed by client message id, and
     * DuerReceiveTask removes it when the matching message arrives. A second message with the same
     * id therefore finds no listener.
     */
    Map<String, DuerResultListener> pendingCallbacks = new HashMap<>();
    /**
     * saveResult fills this map, keyed by gid. sendQuery looks up its query text here and removes
     * the entry, so a saved result is replayed once, and only when the query equals that gid.
     */
    private Map<String, JSONObject> cachedResults = new HashMap<>();

    /**
     * For a dispatched response, onRawDuerResult comes first with the whole JSON, then exactly one
     * of onDuerResult or onDuerError. A failed send calls onDuerError directly with a null object
     * and no raw call.
     */
    public interface DuerResultListener {
        void onRawDuerResult(JSONObject resultJson);

        void onDuerResult(JSONObject resultJson, JSONObject nluJson, String speechText);

        void onDuerError(String errorText, JSONObject resultJson);
    }

    public void init(Context context) {
        // Every call after the first returns early here. The flag is flipped under the lock so
        // that only one caller creates the thread.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    initialized = true;
                } else {
                    return;
                }
            }
        } else {
            return;
        }
        // The application context outlives any Activity passed in, and DuerInitTask needs an
        // Application.
        this.context = context.getApplicationContext();

        handlerThread = new HandlerThread("DuerHelper");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // SDK initialisation runs on the handler thread. Because the handler runs tasks in order,
        // any task posted later queues behind it.
        handler.post(new DuerInitTask(this));
    }

    public void sendQuery(String query, final DuerHelper.DuerResultListener listener) {
        // A stored response for this exact query string is replayed asynchronously through
        // DuerResultTask and no message is sent. Removing it means the next identical query goes
        // to the SDK.
        JSONObject cached = cachedResults.remove(query);
        if (cached != null) {
            handler.post(new DuerResultTask(this, cached, listener));
            return;
        }

        SendMessageData sendMessageData = new SendMessageData();
        sendMessageData.setQuery(query);
        // Coordinates are labelled WGS84, the datum Android Location reports.
        sendMessageData.setLocalSystemName("wgs84");
        Location location = InternalEnv.getLastLocation();
        // With no known location, the message goes out with no coordinates set.
        if (location == null) {
            LogUtils2.logDebug("DuerHelper", "no gps info, use mock ones");
        } else {
            // Narrowing double to float keeps about seven significant digits, so 39.9042111
            // becomes roughly 39.90421.
            sendMessageData.setLocalLatitude((float) location.getLatitude());
            sendMessageData.setLocalLongitude((float) location.getLongitude());
        }

        LogUtils2.logDebug("PROFILE", "Send to Duer");
        DuerSDKFactory.getDuerSDK().getMessageEngine().sendMessage(sendMessageData, new DuerSendCallback(this, listener));
    }

    /**
     * Stores a response for a later sendQuery with the same string. An empty gid, or text that
     * does not parse as a JSON object, is dropped without storing. A repeated gid replaces the
     * earlier entry.
     */
    public void saveResult(String gid, String response) {
        LogUtils2.logDebug("DuerHelper", "save duerresult for " + gid);
        if (TextUtils.isEmpty(gid)) {
            return;
        }

        JSONObject responseObject = null;
        try {
            responseObject = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseObject == null) {
            return;
        }

        cachedResults.put(gid, responseObject);
    }

    /**
     * Returns false for null, for empty text, and for an exact match of a fallback reply. Any
     * other text counts as answerable, including text that only contains a fallback reply.
     */
    public boolean isAnswerable(String duerSpeech) {
        if (TextUtils.isEmpty(duerSpeech)) {
            return false;
        }
        for (String reply : fallbackReplies) {
            if (duerSpeech.equals(reply)) {
                return false;
            }
        }
        return true;
    }

    public void dropContext() {
        LogUtils2.logDebug("DuerHelper", "drop context");
        // Posted to the handler, so it runs after tasks already queued, such as SDK init or
        // pending dispatches.
        handler.post(new DropContextTask(this));
    }


    /**
     * Runs on the handler thread. The do/while(false) lets each missing piece break out to the
     * single onDuerError call at the end, with a reason text. A response without "result" reports
     * "empty result" with a null object; one without "nlu" reports "empty nlu" with the result
     * object.
     */
    void dispatchResult(JSONObject duerResult, final DuerResultListener resultListener) {
        resultListener.onRawDuerResult(duerResult);

        JSONObject duerObject = null;
        String duerText = "";
        do {
            duerObject = duerResult.optJSONObject("result");
            if (duerObject == null) {
                duerText = "empty result";
                break;
            }
            JSONObject nluObject = duerObject.optJSONObject("nlu");
            if (nluObject == null) {
                duerText = "empty nlu";
                break;
            }
            JSONObject speechObject = duerObject.optJSONObject("speech");
            // The speech content is used only when its type is "text", compared without regard to
            // case.
            if (speechObject != null && "text".equalsIgnoreCase(speechObject.optString("type", ""))) {
                duerText = speechObject.optString("content", "");
            }
            // Without a text speech, take the content of the last "speak" directive
            if (TextUtils.isEmpty(duerText)) {
                JSONArray directivesArray = duerObject.optJSONArray("directives");
                if (directivesArray != null && directivesArray.length() > 0) {
                    // Each matching speak directive overwrites duerText. Its content lines are
                    // joined with newlines, so ["a","b"] gives "a\nb", and an empty content array
                    // sets "".
                    for (int i = 0; i < directivesArray.length(); i++) {
                        JSONObject directiveObject = directivesArray.optJSONObject(i);
                        if (directiveObject == null) {
                            continue;
                        }
                        JSONObject headerObject = directiveObject.optJSONObject("header");
                        if (headerObject == null || !"speak".equalsIgnoreCase(headerObject.optString("name", ""))) {
                            continue;
                        }
                        JSONObject payloadObject = directiveObject.optJSONObject("payload");
                        if (payloadObject == null) {
                            continue;
                        }
                        JSONArray contentArray = payloadObject.optJSONArray("content");
                        if (contentArray == null) {
                            continue;
                        }
                        StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < contentArray.length(); j++) {
                            if (j != 0) {
                                sb.append("\n");
                            }
                            sb.append(contentArray.optString(j, ""));
                        }
                        duerText = sb.toString();
                    }
                }
            }
            // This is reached even when no speech text was found, so a listener can get
            // onDuerResult with an empty string; isAnswerable returns false for that.
            resultListener.onDuerResult(duerObject, nluObject, duerText);
            return;
        } while (false);
        resultListener.onDuerError(duerText, duerObject);
    }

    @Override
    public void messageReceive(List<DuerMessage> list) {
        // The SDK calls this once DuerInitTask has registered the helper. Each message is posted
        // separately, so matching and all listener callbacks run on the handler thread.
        for (DuerMessage duerMessage : list) {
            handler.post(new DuerReceiveTask(this, duerMessage));
        }
    }
}
