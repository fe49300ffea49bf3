/*
 * Presents an SDK VoiceResult as a plugin VoiceResult: each overridden getter reads from the
 * wrapped SDK result and each setter writes to it, so changes made by the plugin reach the SDK
 * object. Enums move across by constant name in both directions. The request id passed in goes to
 * the plugin superclass.
 */
package com.iqiyi.valrovia.core.voice;

import com.baidu.duersdk.voice.VoiceInterface;
import com.valrovia.addon.interfaces.asr.IAudioSpeechRecognizer;

/** 将 SDK VoiceResult 桥接到插件 VoiceResult。 */
class VoiceResultWrapper extends IAudioSpeechRecognizer.VoiceResult {
    /**
     * The SDK result that all overridden accessors act on; if it is null, the first call fails.
     */
    final VoiceInterface.VoiceResult result;
    /**
     * The listener wrapper that created this result.
     */
    final VoiceEventListenerWrapper owner;

    VoiceResultWrapper(VoiceEventListenerWrapper owner, int requestId, VoiceInterface.VoiceResult result) {
        super(requestId);
        this.owner = owner;
        this.result = result;
    }

    @Override public String getDuerResult() { return result.getDuerResult(); }
    @Override public int getErrorCode() { return result.getErrorCode(); }
    @Override public String getErrorDesc() { return result.getErrorDesc(); }
    /**
     * Converts by name: an SDK constant named X becomes the plugin constant X. An unknown name
     * throws IllegalArgumentException, and a null mode throws NullPointerException.
     */
    @Override public IAudioSpeechRecognizer.NETWORKMODE getNetWorkMode() {
        return IAudioSpeechRecognizer.NETWORKMODE.valueOf(result.getNetWorkMode().name());
    }
    @Override public String getSpeakText() { return result.getSpeakText(); }
    @Override public String getSpeechId() { return result.getSpeechId(); }
    @Override public IAudioSpeechRecognizer.VoiceState getStatus() {
        return IAudioSpeechRecognizer.VoiceState.valueOf(result.getStatus().name());
    }
    @Override public int getSubErrorCode() { return result.getSubErrorCode(); }
    @Override public String getVoiceOriginalResult() { return result.getVoiceOriginalResult(); }
    @Override public int getVolume() { return result.getVolume(); }
    @Override public void setDuerResult(String s) { result.setDuerResult(s); }
    @Override public void setErrorCode(int i) { result.setErrorCode(i); }
    @Override public void setErrorDesc(String s) { result.setErrorDesc(s); }
    /**
     * Works in the reverse direction of getNetWorkMode, mapping a plugin name to the SDK constant,
     * with the same exceptions.
     */
    @Override public void setNetWorkMode(IAudioSpeechRecognizer.NETWORKMODE networkmode) {
        result.setNetWorkMode(VoiceInterface.NETWORKMODE.valueOf(networkmode.name()));
    }
    @Override public void setSpeakText(String s) { result.setSpeakText(s); }
    @Override public void setSpeechId(String s) { result.setSpeechId(s); }
    @Override public void setStatus(IAudioSpeechRecognizer.VoiceState voiceState) {
        result.setStatus(VoiceInterface.VoiceState.valueOf(voiceState.name()));
    }
    @Override public void setSubErrorCode(int i) { result.setSubErrorCode(i); }
    @Override public void setVoiceOriginalResult(String s) { result.setVoiceOriginalResult(s); }
    @Override public void setVolume(int i) { result.setVolume(i); }
}
