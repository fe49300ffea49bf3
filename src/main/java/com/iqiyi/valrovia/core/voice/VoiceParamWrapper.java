/*
 * Presents a plugin VoiceParam as an SDK VoiceParam by forwarding each overridden getter and
 * setter to the delegate, so the SDK reads and writes the plugin's object directly. Enum values
 * cross between the two APIs by constant name, so the plugin and SDK enum types must keep matching
 * constant names.
 */
package com.iqiyi.valrovia.core.voice;

import android.content.Intent;

import com.baidu.duersdk.voice.VoiceInterface;
import com.valrovia.addon.interfaces.asr.IAudioSpeechRecognizer;

import java.util.HashMap;

import org.json.JSONArray;

/** 将插件 VoiceParam 桥接到 SDK VoiceParam（委托）。 */
class VoiceParamWrapper extends VoiceInterface.VoiceParam {
    /**
     * The DuerRecognizerWrapper passed in at construction.
     */
    final DuerRecognizerWrapper recognizer;
    /**
     * Plugin-side parameters; every overridden accessor here reads from or writes to this object
     * only.
     */
    final IAudioSpeechRecognizer.VoiceParam delegate;
    
    VoiceParamWrapper(DuerRecognizerWrapper recognizer, IAudioSpeechRecognizer.VoiceParam delegate) {
        this.recognizer = recognizer;
        this.delegate = delegate;
    }
    
    /**
     * Credentials and ids pass through unchanged, so a null from the delegate reaches the SDK as
     * null.
     */
    @Override public String getAsrAppKey() { return delegate.getAsrAppKey(); }
    @Override public String getAsrAppid() { return delegate.getAsrAppid(); }
    @Override public String getAsrCertificate() { return delegate.getAsrCertificate(); }
    @Override public String getAsrKey() { return delegate.getAsrKey(); }
    @Override public int getAsrPid() { return delegate.getAsrPid(); }
    @Override public String getAsrSecretKey() { return delegate.getAsrSecretKey(); }
    /**
     * Whatever array the delegate returns is handed on, with no copy made here.
     */
    @Override public byte[] getAudioInputByteArray() { return delegate.getAudioInputByteArray(); }
    @Override public String getAudioInputFilePath() { return delegate.getAudioInputFilePath(); }
    /**
     * Maps by constant name: a plugin mode whose name() is X becomes the SDK constant named X.
     * valueOf throws IllegalArgumentException when the SDK enum has no such name, and a null
     * delegate mode throws NullPointerException at name().
     */
    @Override public VoiceInterface.AUDIOINPUTMODE getAudioInputMode() {
        return VoiceInterface.AUDIOINPUTMODE.valueOf(delegate.getAudioInputMode().name());
    }
    @Override public int getAudioSource() { return delegate.getAudioSource(); }
    @Override public String getDebugParam() { return delegate.getDebugParam(); }
    /**
     * The map is passed on as the delegate returns it, with no copy made here.
     */
    @Override public HashMap<String, Object> getExtraDuerParamMap() { return delegate.getExtraDuerParamMap(); }
    @Override public String getExtraParam() { return delegate.getExtraParam(); }
    @Override public HashMap<String, Object> getExtraVoiceParamMap() { return delegate.getExtraVoiceParamMap(); }
    @Override public String getKeyworld() { return delegate.getKeyworld(); }
    /**
     * Uses the same name-based mapping as getAudioInputMode, with the same exceptions for unknown
     * or null modes.
     */
    @Override public VoiceInterface.NETWORKMODE getNetworkMode() {
        return VoiceInterface.NETWORKMODE.valueOf(delegate.getNetworkMode().name());
    }
    @Override public Intent getOfflineIntent() { return delegate.getOfflineIntent(); }
    @Override public String getReflectPath() { return delegate.getReflectPath(); }
    @Override public int getSampleRate() { return delegate.getSampleRate(); }
    @Override public int getSoundEndResouceId() { return delegate.getSoundEndResouceId(); }
    @Override public int getSoundErrorResourceId() { return delegate.getSoundErrorResourceId(); }
    @Override public int getSoundStartResouceId() { return delegate.getSoundStartResouceId(); }
    @Override public int getSoundSuccessResourceId() { return delegate.getSoundSuccessResourceId(); }
    @Override public VoiceInterface.VOICEMODE getVoiceMode() {
        return VoiceInterface.VOICEMODE.valueOf(delegate.getVoiceMode().name());
    }
    /**
     * Result mode uses the same name lookup. A constant renamed on either side breaks this at
     * runtime, not at compile time.
     */
    @Override public VoiceInterface.VOICERESULTMODE getVoiceResultMode() {
        return VoiceInterface.VOICERESULTMODE.valueOf(delegate.getVoiceResultMode().name());
    }
    @Override public String getVoiceSdkServerUrl() { return delegate.getVoiceSdkServerUrl(); }
    @Override public VoiceInterface.WAKEMODE getWakemode() {
        return VoiceInterface.WAKEMODE.valueOf(delegate.getWakemode().name());
    }
    @Override public JSONArray getWakeupWord() { return delegate.getWakeupWord(); }
    @Override public boolean isVoiceDebug() { return delegate.isVoiceDebug(); }
    /**
     * Setters write straight into the delegate, so values the SDK sets show up in the plugin's
     * VoiceParam.
     */
    @Override public void setAsrAppKey(String s) { delegate.setAsrAppKey(s); }
    @Override public void setAsrAppid(String s) { delegate.setAsrAppid(s); }
    @Override public void setAsrCertificate(String s) { delegate.setAsrCertificate(s); }
    @Override public void setAsrKey(String s) { delegate.setAsrKey(s); }
    @Override public void setAsrPid(int i) { delegate.setAsrPid(i); }
    @Override public void setAsrSecretKey(String s) { delegate.setAsrSecretKey(s); }
    /**
     * The array reference is handed on here, not copied.
     */
    @Override public void setAudioInputByteArray(byte[] bytes) { delegate.setAudioInputByteArray(bytes); }
    @Override public void setAudioInputFilePath(String s) { delegate.setAudioInputFilePath(s); }
    @Override public void setAudioSource(int i) { delegate.setAudioSource(i); }
    @Override public void setDebugParam(String s) { delegate.setDebugParam(s); }
    @Override public void setExtraDuerParamMap(HashMap<String, Object> m) { delegate.setExtraDuerParamMap(m); }
    @Override public void setExtraParam(String s) { delegate.setExtraParam(s); }
    @Override public void setExtraVoiceParamMap(HashMap<String, Object> m) { delegate.setExtraVoiceParamMap(m); }
    @Override public void setKeyworld(String s) { delegate.setKeyworld(s); }
    @Override public void setOfflineIntent(Intent intent) { delegate.setOfflineIntent(intent); }
    @Override public void setReflectPath(String s) { delegate.setReflectPath(s); }
    @Override public void setSampleRate(int i) { delegate.setSampleRate(i); }
    @Override public void setSoundEndResouceId(int i) { delegate.setSoundEndResouceId(i); }
    @Override public void setSoundErrorResourceId(int i) { delegate.setSoundErrorResourceId(i); }
    @Override public void setSoundStartResouceId(int i) { delegate.setSoundStartResouceId(i); }
    @Override public void setSoundSuccessResourceId(int i) { delegate.setSoundSuccessResourceId(i); }
    @Override public void setVoiceDebug(boolean b) { delegate.setVoiceDebug(b); }
    @Override public void setVoiceSdkServerUrl(String s) { delegate.setVoiceSdkServerUrl(s); }
    @Override public void setWakeupWord(JSONArray jsonArray) { delegate.setWakeupWord(jsonArray); }
}
