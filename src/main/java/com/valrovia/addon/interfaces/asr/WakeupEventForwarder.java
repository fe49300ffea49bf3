/*
 * Receives wakeup events from the SDK. For wp.data events it parses the JSON params, maps the
 * detected word back to the caller's original spelling through the recognizer's wakeupWords, and
 * hands it to the client; all other event names are ignored.
 */
package com.valrovia.addon.interfaces.asr;

import android.util.AndroidRuntimeException;

import com.baidu.duersdk.voice.VoiceInterface;
import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 唤醒事件监听器，将识别到的唤醒词转发给客户端
 */
class WakeupEventForwarder implements VoiceInterface.IWakeUpEventListener {
    final BaiduWakeupRecognizer recognizer;
    final IWakeupWrapper.IWakeupClientWrapper client;
    WakeupEventForwarder(BaiduWakeupRecognizer recognizer, IWakeupWrapper.IWakeupClientWrapper clientWrapper) {
        this.recognizer = recognizer;
        this.client = clientWrapper;
    }
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        try {
            if ("wp.data".equals(name)) {
                JSONObject jsonObject = new JSONObject(params);
                String word = jsonObject.getString("word");
                LogUtils2.logDebug(BaiduWakeupRecognizer.logTag, "wake up by: " + word);
                // Words missing from the map are forwarded unchanged.
                if (recognizer.wakeupWords.containsKey(word)) {
                    word = recognizer.wakeupWords.get(word);
                }
                client.onWakeUpDetected(word);
            } else if("wp.exit".equals(name)) {
                // 唤醒退出事件，不做处理
            }
        } catch (JSONException e) {
            // Malformed params, or params without a word key, become an unchecked exception on
            // whatever thread the SDK delivers events on.
            throw new AndroidRuntimeException(e);
        }
    }
}
