/*
 * Wraps the Duer SDK voice interface as an IWakeupWrapper that detects wakeup words in a byte
 * stream. The constructor fills one VoiceParam with the speech credentials, and setWakeupWords
 * later adds the filtered word list to it. startWakeUp posts message 100 to the main-thread
 * WakeupHandler, which passes appContext and that VoiceParam to the SDK 500 ms later. Audio comes
 * in through writeWakeByte, and detections come back through WakeupEventForwarder, which uses
 * wakeupWords to restore the caller's spelling. stopWakeUp and destory cancel a start that is
 * still pending.
 */
package com.valrovia.addon.interfaces.asr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.duersdk.DuerSDKFactory;
import com.baidu.duersdk.voice.VoiceInterface;
import com.iqiyi.valrovia.core.ValroViaEnv;
import com.iqiyi.valrovia.core.internal.InternalEnv;
import com.iqiyi.valrovia.core.log.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class BaiduWakeupRecognizer implements IWakeupWrapper {
    static final String logTag = "BaiduWakeupRecognizer";
    final Context appContext;
    final  VoiceInterface voiceInterface;
    final VoiceInterface.VoiceParam voiceParam;
    private VoiceInterface.IWakeUpEventListener wakeupListener = null;
    private final android.os.Handler handler;
    /**
     * Maps each filtered word sent to the SDK back to the caller's original string; when two
     * originals filter to the same word, the last one wins.
     */
    HashMap<String, String> wakeupWords = new HashMap<>();

    public BaiduWakeupRecognizer(Context context) {
        LogUtils2.logDebug(logTag, "create baidu wakeup recognizer");
        this.appContext = context.getApplicationContext();
        voiceInterface = DuerSDKFactory.getDuerSDK().getVoiceRecognize();
        voiceParam = new VoiceInterface.VoiceParam();
        ValroViaEnv.ApiAuth auth = InternalEnv.getSpeechAuth();
        voiceParam.setAsrAppid(auth.appId);
        voiceParam.setAsrAppKey(auth.apiKey);
        voiceParam.setAsrSecretKey(auth.secretKey);
        // Byte-stream wake mode, which matches the audio fed in through writeWakeByte.
        voiceParam.setWakemode(VoiceInterface.WAKEMODE.WAKEBYTESTREAM);
        voiceParam.setVoiceMode(VoiceInterface.VOICEMODE.AUTO_REC);
        handler = new WakeupHandler(this, Looper.getMainLooper());
    }

    @Override
    public void destory() {
        if (voiceInterface == null) {
            return;
        }
        handler.removeMessages(100);
        voiceInterface.destory();
    }

    @Override
    public void registerWpEventManagerListener(Context context, IWakeupClientWrapper clientWrapper) {
        if (voiceInterface == null) {
            return;
        }
        // A null client is treated as a request to unregister the current forwarder.
        if (clientWrapper == null) {
            unRegisterWpEventManagerListener(clientWrapper);
            return;
        }
        wakeupListener = new WakeupEventForwarder(this, clientWrapper);
        voiceInterface.registerWpEventManagerListener(context, wakeupListener);
    }

    @Override
    public void setWakeupWords(List<String> wakeupWords) {
        // The map is rebuilt on each call, so words from earlier calls are forgotten.
        this.wakeupWords.clear();
        List<String> words = new ArrayList<>();
        // For example, "hi 你好" becomes "你好", and a word with no such characters filters to empty
        // and is skipped.
        for(String word: wakeupWords) {
            // 只保留中文字符
            String filtered = word.replaceAll("[^\\u4E00-\\u9FA5]+", "");
            if (TextUtils.isEmpty(filtered)) {
                continue;
            }
            words.add(filtered);
            this.wakeupWords.put(filtered, word);
        }
        ValroViaEnv.ApiAuth auth = InternalEnv.getSpeechAuth();
        HashMap<String, Object> extraParams = new HashMap<>();
        JSONArray wakeupWordsAry = new JSONArray();
        for(String word: words) {
            wakeupWordsAry.put(word);
        }
        LogUtils2.logDebug(logTag, "use wakeup words: " + wakeupWordsAry.toString());
        voiceParam.setWakeupWord(wakeupWordsAry);
        extraParams.put("appid", auth.appId);
        extraParams.put("appcode", auth.appId);
        voiceParam.setExtraVoiceParamMap(extraParams);
    }

    /**
     * The context argument is ignored, because the handler uses appContext. Calling this twice
     * within the delay queues two start messages.
     */
    @Override
    public void startWakeUp(Context context) {
        // 延迟 500ms 后在主线程启动唤醒
        handler.sendEmptyMessageDelayed(100, 500);
    }

    @Override
    public void stopWakeUp() {
        if (voiceInterface == null) {
            return;
        }
        // Cancels a start still waiting out its 500 ms delay, so that it cannot restart wakeup
        // after this stop.
        handler.removeMessages(100);
        voiceInterface.stopWakeUp();
    }

    @Override
    public void unRegisterWpEventManagerListener(IWakeupClientWrapper clientWrapper) {
        if (voiceInterface == null) {
            return;
        }
        voiceInterface.unRegisterWpEventManagerListener(wakeupListener);
    }

    @Override
    public void writeWakeByte(byte[] data, int offset, int length) {
        if (voiceInterface == null) {
            return;
        }
        voiceInterface.writeWakeByte(data, offset, length);
    }
}
