/*
 * Checks by DNS whether a fixed host name resolves, and stores the result in the helper's enabled
 * flag. When the config selects ASR mode 1 and allows fallback, a failed lookup is reported to the
 * controller as an error event with code 2. The helper is then asked to fall back to another
 * recognizer.
 */
package com.iqiyi.valrovia.core.voice;

import com.valrovia.addon.interfaces.asr.IAudioSpeechRecognizer;
import com.iqiyi.valrovia.core.log.LogUtils2;

import java.net.InetAddress;
import java.net.UnknownHostException;

class DuerAddressCheckTask implements Runnable {

    private static final String TAG = "MicRecordHelper";

    final MicRecordHelper helper;

    DuerAddressCheckTask(MicRecordHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        boolean success = false;
        // Stays empty on success; on a failed lookup it holds the exception message, which becomes
        // both the error description and the fallback argument.
        String msg = "";

        try {
            InetAddress address = InetAddress.getByName("vse.baidu.com");
            if (address != null) {
                LogUtils2.logDebug(TAG, "duer address: " + address.getHostAddress());
                success = true;
            } else {
                LogUtils2.logDebug(TAG, "duer address is null");
                msg = "dns return null for " + address;
            }
        } catch (UnknownHostException e) {
            LogUtils2.logThrowable(TAG, "duer address failed", e);
            msg = e.getMessage();
        }

        // Set on every run, so a later successful lookup turns the helper back on after an earlier
        // failure.
        helper.enabled = success;
        VoiceEngine.VoiceSdk conf = helper.getConfig();
        if (conf.getAsrMode() == 1) {
            if (conf.getAllowFallbackToQyASR()) {
                if (!success) {
                    IAudioSpeechRecognizer.VoiceResult result = new IAudioSpeechRecognizer.VoiceResult(1);
                    result.setStatus(IAudioSpeechRecognizer.VoiceState.ERROR);
                    result.setErrorCode(2);
                    result.setErrorDesc(msg);
                    helper.controller.onVoiceEvent(result);
                    helper.tryFallbackAsr(msg);
                }
            }
        }
    }
}
