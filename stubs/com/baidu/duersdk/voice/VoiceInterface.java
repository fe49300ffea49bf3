// Stand-in for the Duer SDK's speech recognition and wakeup interface (a speech service that
// isn't rebuilt here). DuerSDKFactory hands out the stand-in behind it.
package com.baidu.duersdk.voice;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import org.json.JSONArray;

public interface VoiceInterface {

    enum AUDIOINPUTMODE {
        INPUTBYTESTREAM
    }

    enum VOICEMODE {
        TOUCH,
        AUTO_REC
    }

    enum VOICERESULTMODE {
        VOICE_DUER
    }

    enum NETWORKMODE {
        ONLINE
    }

    enum WAKEMODE {
        WAKEBYTESTREAM
    }

    enum VoiceState {
        READY,
        BEGIN,
        PARTIAL,
        FINISH,
        REC_END,
        DUER_RESULT,
        QYNLP_RESULT,
        VALROVIA_RESULT,
        ERROR
    }

    interface IVoiceEventListener {
        void onVoiceEvent(VoiceResult result);
    }

    interface IWakeUpEventListener {
        void onEvent(String name, String params, byte[] data, int offset, int length);
    }

    class VoiceParam {
        private String asrAppKey;
        private String asrAppid;
        private String asrCertificate;
        private String asrKey;
        private int asrPid;
        private String asrSecretKey;
        private byte[] audioInputByteArray;
        private String audioInputFilePath;
        private AUDIOINPUTMODE audioInputMode = AUDIOINPUTMODE.INPUTBYTESTREAM;
        private int audioSource;
        private String debugParam;
        private HashMap<String, Object> extraDuerParamMap = new HashMap<>();
        private String extraParam;
        private HashMap<String, Object> extraVoiceParamMap = new HashMap<>();
        private String keyworld;
        private NETWORKMODE networkMode = NETWORKMODE.ONLINE;
        private Intent offlineIntent;
        private String reflectPath;
        private int sampleRate = 16000;
        private int soundEndResouceId;
        private int soundErrorResourceId;
        private int soundStartResouceId;
        private int soundSuccessResourceId;
        private VOICEMODE voiceMode = VOICEMODE.AUTO_REC;
        private VOICERESULTMODE voiceResultMode = VOICERESULTMODE.VOICE_DUER;
        private String voiceSdkServerUrl;
        private WAKEMODE wakemode = WAKEMODE.WAKEBYTESTREAM;
        private JSONArray wakeupWord;
        private boolean voiceDebug;

        public String getAsrAppKey() {
            return asrAppKey;
        }

        public void setAsrAppKey(String asrAppKey) {
            this.asrAppKey = asrAppKey;
        }

        public String getAsrAppid() {
            return asrAppid;
        }

        public void setAsrAppid(String asrAppid) {
            this.asrAppid = asrAppid;
        }

        public String getAsrCertificate() {
            return asrCertificate;
        }

        public void setAsrCertificate(String asrCertificate) {
            this.asrCertificate = asrCertificate;
        }

        public String getAsrKey() {
            return asrKey;
        }

        public void setAsrKey(String asrKey) {
            this.asrKey = asrKey;
        }

        public int getAsrPid() {
            return asrPid;
        }

        public void setAsrPid(int asrPid) {
            this.asrPid = asrPid;
        }

        public String getAsrSecretKey() {
            return asrSecretKey;
        }

        public void setAsrSecretKey(String asrSecretKey) {
            this.asrSecretKey = asrSecretKey;
        }

        public byte[] getAudioInputByteArray() {
            return audioInputByteArray;
        }

        public void setAudioInputByteArray(byte[] audioInputByteArray) {
            this.audioInputByteArray = audioInputByteArray;
        }

        public String getAudioInputFilePath() {
            return audioInputFilePath;
        }

        public void setAudioInputFilePath(String audioInputFilePath) {
            this.audioInputFilePath = audioInputFilePath;
        }

        public AUDIOINPUTMODE getAudioInputMode() {
            return audioInputMode;
        }

        public void setAudioInputMode(AUDIOINPUTMODE audioInputMode) {
            this.audioInputMode = audioInputMode;
        }

        public int getAudioSource() {
            return audioSource;
        }

        public void setAudioSource(int audioSource) {
            this.audioSource = audioSource;
        }

        public String getDebugParam() {
            return debugParam;
        }

        public void setDebugParam(String debugParam) {
            this.debugParam = debugParam;
        }

        public HashMap<String, Object> getExtraDuerParamMap() {
            return extraDuerParamMap;
        }

        public void setExtraDuerParamMap(HashMap<String, Object> extraDuerParamMap) {
            this.extraDuerParamMap = extraDuerParamMap;
        }

        public String getExtraParam() {
            return extraParam;
        }

        public void setExtraParam(String extraParam) {
            this.extraParam = extraParam;
        }

        public HashMap<String, Object> getExtraVoiceParamMap() {
            return extraVoiceParamMap;
        }

        public void setExtraVoiceParamMap(HashMap<String, Object> extraVoiceParamMap) {
            this.extraVoiceParamMap = extraVoiceParamMap;
        }

        public String getKeyworld() {
            return keyworld;
        }

        public void setKeyworld(String keyworld) {
            this.keyworld = keyworld;
        }

        public NETWORKMODE getNetworkMode() {
            return networkMode;
        }

        public void setNetworkMode(NETWORKMODE networkMode) {
            this.networkMode = networkMode;
        }

        public Intent getOfflineIntent() {
            return offlineIntent;
        }

        public void setOfflineIntent(Intent offlineIntent) {
            this.offlineIntent = offlineIntent;
        }

        public String getReflectPath() {
            return reflectPath;
        }

        public void setReflectPath(String reflectPath) {
            this.reflectPath = reflectPath;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        public int getSoundEndResouceId() {
            return soundEndResouceId;
        }

        public void setSoundEndResouceId(int soundEndResouceId) {
            this.soundEndResouceId = soundEndResouceId;
        }

        public int getSoundErrorResourceId() {
            return soundErrorResourceId;
        }

        public void setSoundErrorResourceId(int soundErrorResourceId) {
            this.soundErrorResourceId = soundErrorResourceId;
        }

        public int getSoundStartResouceId() {
            return soundStartResouceId;
        }

        public void setSoundStartResouceId(int soundStartResouceId) {
            this.soundStartResouceId = soundStartResouceId;
        }

        public int getSoundSuccessResourceId() {
            return soundSuccessResourceId;
        }

        public void setSoundSuccessResourceId(int soundSuccessResourceId) {
            this.soundSuccessResourceId = soundSuccessResourceId;
        }

        public VOICEMODE getVoiceMode() {
            return voiceMode;
        }

        public void setVoiceMode(VOICEMODE voiceMode) {
            this.voiceMode = voiceMode;
        }

        public VOICERESULTMODE getVoiceResultMode() {
            return voiceResultMode;
        }

        public void setVoiceResultMode(VOICERESULTMODE voiceResultMode) {
            this.voiceResultMode = voiceResultMode;
        }

        public String getVoiceSdkServerUrl() {
            return voiceSdkServerUrl;
        }

        public void setVoiceSdkServerUrl(String voiceSdkServerUrl) {
            this.voiceSdkServerUrl = voiceSdkServerUrl;
        }

        public WAKEMODE getWakemode() {
            return wakemode;
        }

        public void setWakemode(WAKEMODE wakemode) {
            this.wakemode = wakemode;
        }

        public JSONArray getWakeupWord() {
            return wakeupWord;
        }

        public void setWakeupWord(JSONArray wakeupWord) {
            this.wakeupWord = wakeupWord;
        }

        public boolean isVoiceDebug() {
            return voiceDebug;
        }

        public void setVoiceDebug(boolean voiceDebug) {
            this.voiceDebug = voiceDebug;
        }
    }

    class VoiceResult {
        private String duerResult;
        private int errorCode;
        private String errorDesc;
        private NETWORKMODE netWorkMode = NETWORKMODE.ONLINE;
        private String speakText;
        private String speechId;
        private VoiceState status;
        private int subErrorCode;
        private String voiceOriginalResult;
        private int volume;

        public String getDuerResult() {
            return duerResult;
        }

        public void setDuerResult(String duerResult) {
            this.duerResult = duerResult;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }

        public NETWORKMODE getNetWorkMode() {
            return netWorkMode;
        }

        public void setNetWorkMode(NETWORKMODE netWorkMode) {
            this.netWorkMode = netWorkMode;
        }

        public String getSpeakText() {
            return speakText;
        }

        public void setSpeakText(String speakText) {
            this.speakText = speakText;
        }

        public String getSpeechId() {
            return speechId;
        }

        public void setSpeechId(String speechId) {
            this.speechId = speechId;
        }

        public VoiceState getStatus() {
            return status;
        }

        public void setStatus(VoiceState status) {
            this.status = status;
        }

        public int getSubErrorCode() {
            return subErrorCode;
        }

        public void setSubErrorCode(int subErrorCode) {
            this.subErrorCode = subErrorCode;
        }

        public String getVoiceOriginalResult() {
            return voiceOriginalResult;
        }

        public void setVoiceOriginalResult(String voiceOriginalResult) {
            this.voiceOriginalResult = voiceOriginalResult;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }    }

    void startRecognition(Context context, VoiceParam param, IVoiceEventListener listener);

    boolean writeAudioByte(byte[] data, int offset, int length);

    void recognitionFinish(Context context);

    void cancelRecognition(Context context);

    boolean isAvailable();

    void registerWpEventManagerListener(Context context, IWakeUpEventListener listener);

    void unRegisterWpEventManagerListener(IWakeUpEventListener listener);

    void startWakeUp(Context context, VoiceParam param);

    void writeWakeByte(byte[] data, int offset, int length);

    void stopWakeUp();

    void destory();
}
