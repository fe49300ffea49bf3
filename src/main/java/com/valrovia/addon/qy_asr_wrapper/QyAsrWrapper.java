/*
 * Adapts an event-based recognition engine from EventManagerFactory to IAudioSpeechRecognizer.
 * Commands go out as named send calls: startRecognition builds a JSON start request and reports
 * READY, writeAudioByte streams audio, recognitionFinish stops the session and arms a five-second
 * client-side timeout, and cancelRecognition cancels it. Engine replies return through onEvent,
 * which maps each payload to a VoiceResult for the current listener. Session counters let the
 * timeout fire only when neither an NLP result nor an error arrived in the session it was armed
 * for.
 */
package com.valrovia.addon.qy_asr_wrapper;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.valrovia.addon.interfaces.asr.IAudioSpeechRecognizer;
import com.iqiyi.speech.asr.EventListener;
import com.iqiyi.speech.asr.EventManager;
import com.iqiyi.speech.asr.EventManagerFactory;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class QyAsrWrapper implements IAudioSpeechRecognizer,EventListener {


    private static final String TAG="QyAsrWrapper";
    private Context mApp;
    private EventManager mWpEventManager;
    private IVoiceEventListener mListener;
    private Handler mHandler;
    /**
     * Message id of the current session. It is reported for errors and timeouts, and for engine
     * payloads that carry no msgid of their own.
     */
    private String mOngoingMsgId = "";

    /**
     * mAsrSeq counts startRecognition calls. The other three record the session number at which
     * the last final transcript, NLP result or error arrived, so a value equal to mAsrSeq means
     * that event happened in the current session. The timeout reads only the NLP and error
     * counters.
     */
    int mAsrSeq = 0;
    int mLastSpeechFinalResultSeq = 0;
    int mLastNlpResultSeq = 0;
    int mLastErrorResultSeq = 0;

    public static QyAsrWrapper createInstance(Context context){
        return new QyAsrWrapper(context);
    }
    private QyAsrWrapper(Context context){
        this.mApp = context;
        mWpEventManager = EventManagerFactory.create(context, "asr");
        // Main-looper handler that runs the delayed timeout check.
        mHandler = new Handler(context.getMainLooper());
        mWpEventManager.registerListener(this);
    }

    @Override
    public boolean writeAudioByte(byte[] buffer, int length, int offset) {
        // Sends bytes 0 up to length of the buffer as one asr.data chunk and reports success.
        mWpEventManager.send("asr.data","{}" ,buffer,0,length);
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void startRecognition(Context context, VoiceParam param, IVoiceEventListener listener) {
        // A new session number. Any timeout armed for an earlier session sees a different mAsrSeq
        // and does nothing.
        mAsrSeq++;
        mListener=listener;
        HashMap<String,Object>map=new HashMap<>();
        ArrayList<String>providerList=new ArrayList();
        providerList.add("xunfei");
        map.put("nlp_source","xunfei");
        map.put("final_providers",providerList);

        ArrayList<String>partialList=new ArrayList<String>();
        partialList.add("iqiyi_9g");
        map.put("partial_providers",partialList);

        map.put("client_id",param.getAsrAppid());
        // Engine-side voice activity detection is on for every voice mode except TOUCH.
        map.put("vad", param.getVoiceMode() != VOICEMODE.TOUCH);
        // appname defaults to ottbox. user, environment, act and sessionid are copied only when
        // present in the extra map.
        map.put("appname", param.getExtraDuerParamMap().get("appname") != null ? param.getExtraDuerParamMap().get("appname") : "ottbox");

        if(param.getExtraDuerParamMap().get("user")!=null){
            map.put("user",param.getExtraDuerParamMap().get("user"));
        }
        if(param.getExtraDuerParamMap().get("environment")!=null){
            map.put("environment",param.getExtraDuerParamMap().get("environment"));
        }
        if(param.getExtraDuerParamMap().get("act")!=null){
            map.put("act",param.getExtraDuerParamMap().get("act"));
        }
        if(param.getExtraDuerParamMap().get("sessionid")!=null){
            map.put("sessionid",param.getExtraDuerParamMap().get("sessionid"));
        }

        String msgid;
        // A caller-supplied msgid is used as given. Otherwise one is built from the clock, i.e.
        // MSG_ followed by the epoch milliseconds. It is stored before start so later events and
        // timeouts can report it.
        if(param.getExtraDuerParamMap().get("msgid")!=null){
            msgid = param.getExtraDuerParamMap().get("msgid").toString();
        }else{
            msgid = "MSG_" + System.currentTimeMillis();
        }
        mOngoingMsgId = msgid;
        map.put("msgid" ,msgid);

        if(param.getExtraDuerParamMap().get("debug")!=null){
            map.put("debug",param.getExtraDuerParamMap().get("debug"));

            // Optional server override from the debug parameters
            String asr_url = null;
            Object dbObj = param.getExtraDuerParamMap().get("debug");
            // The debug value is read as a HashMap or a JSONObject, and any other type gives no
            // server override. In the JSON branch, any failure reading asr_url leaves it null.
            if(dbObj instanceof HashMap) {
                HashMap dbMap = (HashMap)dbObj;
                if(dbMap.containsKey("asr_url")) {
                    asr_url = (String)dbMap.get("asr_url");
                }
            } else if(dbObj instanceof JSONObject) {
                JSONObject dbJson = (JSONObject)dbObj;
                if(dbJson.has("asr_url")) {
                    try {
                        asr_url = (String)dbJson.get("asr_url");
                    }catch(Throwable e) {
                    }
                }
            }

            if(asr_url != null) {
                mWpEventManager.send("asr.set_server", asr_url,null,0,0);
            }
        }

        // The map, including its two lists, becomes the JSON parameter string of asr.start.
        JSONObject paramObj = new JSONObject(map);
        mWpEventManager.send("asr.start",paramObj.toString(),null,0,0);

        // READY is reported to the listener synchronously, before any engine event, with the
        // session's msgid.
        VoiceResult rcdStatus = new VoiceResult(2);
        rcdStatus.setStatus(VoiceState.READY);
        rcdStatus.setSpeechId(msgid);
        mListener.onVoiceEvent(rcdStatus);
    }

    @Override
    public void recognitionFinish(Context context) {
        mWpEventManager.send("asr.stop","{}",null,0,0);
        // Captured so the delayed check can tell whether a newer session has started since.
        final int currAsrSeq = mAsrSeq;
        // Report a timeout if no result or error arrives for this session in time
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, if stop is called in session 3 and an NLP result was recorded as 3,
                // nothing happens. If only a final transcript arrived, the check still reports
                // timeout error 5, cancels and keeps the engine alive.
                if(mListener != null && currAsrSeq == mAsrSeq && mLastErrorResultSeq != mAsrSeq && mLastNlpResultSeq != mAsrSeq) {
                    VoiceResult rcdStatus = new VoiceResult(2);
                    rcdStatus.setStatus(VoiceState.ERROR);
                    rcdStatus.setErrorCode(5);
                    rcdStatus.setSpeechId(mOngoingMsgId);
                    rcdStatus.setErrorDesc("Timeout, client detected");
                    mListener.onVoiceEvent(rcdStatus);
                    mWpEventManager.send("asr.cancel","{}",null,0,0);
                    Log.e(TAG, "keep asr alive after process timeout");
                    mWpEventManager.send("asr.keepalive","{}",null,0,0);
                    // Clearing the listener makes onEvent ignore late results for the timed-out
                    // session.
                    mListener = null;
                }
            }
        }, 5 * 1000);
    }

    @Override
    public void cancelRecognition(Context context) {
        mWpEventManager.send("asr.cancel","{}",null,0,0);
        Log.e(TAG, "keep asr alive after cancel");
        mWpEventManager.send("asr.keepalive","{}",null,0,0);
        // Events are dropped from here until the next startRecognition sets a listener.
        mListener = null;
    }

    @Override
    public void destory() {
        mWpEventManager.send("asr.exit","" ,null ,0 ,0);
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // With no listener, events are ignored entirely and no session counters are updated.
        if(mListener==null)return;
        VoiceResult rcdStatus = new VoiceResult(2);
        try{
            // asr.data params are JSON whose type field picks the mapping. The msgid step below
            // runs for every branch that does not return.
            if (name.equals("asr.data")){
                JSONObject obj = new JSONObject(params);
                if(obj.has("type") && obj.getString("type").equals("notify")) {
                    // A notify is reported only when that provider's flag is explicitly false, as
                    // error 4 with sub-code 10001. Any other notify is dropped.
                    if(obj.has("xunfei") && obj.getBoolean("xunfei") == false ) {
                        rcdStatus.setStatus(VoiceState.ERROR);
                        rcdStatus.setErrorCode(4);
                        rcdStatus.setSubErrorCode(10001);
                        rcdStatus.setErrorDesc("Xunfei license limited");
                    } else {
                        return;
                    }
                } else if(obj.has("type") && obj.getString("type").equals("error")) {
                    rcdStatus.setStatus(VoiceState.ERROR);
                    // Recording the session here keeps the pending timeout from also reporting an
                    // error.
                    mLastErrorResultSeq = mAsrSeq;
                    int errCode = 4;
                    if(obj.has("reason")) {
                        String reason = obj.getString("reason");
                        if(reason.equals("no-match")) {
                            errCode = 7;
                        } else if(reason.equals("timeout")) {
                            errCode = 6;
                        }
                    }
                    rcdStatus.setErrorCode(errCode);
                    Log.e(TAG, "keep asr alive after serv error");
                    mWpEventManager.send("asr.keepalive","{}",null,0,0);
                } else if(obj.has("type") && obj.getString("type").equals("nlp")) {
                    // A missing or unknown provider is reported as VALROVIA_RESULT.
                    String nlpProvider = obj.optString("provider", "");
                    if("baidu".equals(nlpProvider)) {
                        rcdStatus.setStatus(VoiceState.DUER_RESULT);
                    } else if("iqiyi".equals(nlpProvider)) {
                        rcdStatus.setStatus(VoiceState.QYNLP_RESULT);
                    } else {
                        rcdStatus.setStatus(VoiceState.VALROVIA_RESULT);
                    }
                    // getString throws if voice_original_result or result is missing, and the
                    // catch below turns that into error 5.
                    rcdStatus.setVoiceOriginalResult(obj.getString("voice_original_result"));
                    rcdStatus.setSpeakText(obj.getString("voice_original_result"));
                    rcdStatus.setDuerResult(obj.getString("result"));
                    Log.e(TAG, "keep asr alive after nlp result");
                    mWpEventManager.send("asr.keepalive","{}",null,0,0);
                    // Recording the session here suppresses the timeout for it.
                    mLastNlpResultSeq = mAsrSeq;
                } else if(obj.has("type") && obj.getString("type").equals("vad")) {
                    // Only an explicit endofspeech true maps to REC_END. Any other vad message,
                    // including one without the key, maps to BEGIN.
                    if(obj.has("endofspeech") && obj.getBoolean("endofspeech") == true) {
                        rcdStatus.setStatus(VoiceState.REC_END);
                    } else {
                        rcdStatus.setStatus(VoiceState.BEGIN);
                    }
                } else {
                    // A payload with any other type, or none, is treated as a transcript whose
                    // text is the first element of word; a missing word array throws into the
                    // catch. Only an explicit partial true gives PARTIAL, otherwise FINISH.
                    rcdStatus.setSpeakText(obj.getJSONArray("word").get(0).toString());
                    if(obj.has("partial") && obj.getBoolean("partial") == true) {
                        rcdStatus.setStatus(VoiceState.PARTIAL);
                    } else {
                        rcdStatus.setStatus(VoiceState.FINISH);
                        mLastSpeechFinalResultSeq = mAsrSeq;
                    }
                }

                // A msgid supplied by the engine takes precedence over the stored session id.
                String msgId = obj.has("msgid") ? obj.getString("msgid") : null;
                if(msgId == null) {
                    msgId = mOngoingMsgId;
                }
                rcdStatus.setSpeechId(msgId);
            } else if (name.equals("asr.error")) {
                rcdStatus.setStatus(VoiceState.ERROR);
                int errCode = 4;
                if(params.equals("network-timeout")) {
                    errCode = 1;
                } else if(params.equals("network")) {
                    errCode = 2;
                } else if(params.equals("busy")) {
                    errCode = 8;
                }
                rcdStatus.setErrorCode(errCode);
                rcdStatus.setSpeechId(mOngoingMsgId);
                Log.e(TAG, "keep asr alive after asr error");
                mWpEventManager.send("asr.keepalive","{}",null,0,0);
                mLastErrorResultSeq = mAsrSeq;
            } else {
                // Event names other than asr.data and asr.error produce no report.
                return;
            }
            mListener.onVoiceEvent(rcdStatus);
        }catch (Throwable e){
            Log.e(TAG, "failed to parse message" , e);
            rcdStatus.setStatus(VoiceState.ERROR);
            rcdStatus.setErrorCode(5);
            rcdStatus.setSpeechId(mOngoingMsgId);
            rcdStatus.setErrorDesc(e.getMessage());
            mListener.onVoiceEvent(rcdStatus);
        }

    }
}
