// The voice engine's own SDK entry, written from its callers and its client interface: one SDK
// session per app key joins the app's screen client to the voice engine, the dialogue gateway
// (MessageHandler) and the player, and routes what each of them reports to the others.
package com.iqiyi.valrovia.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iqiyi.valrovia.core.duer.DuerHelper;
import com.iqiyi.valrovia.core.internal.InternalConfig;
import com.iqiyi.valrovia.core.internal.InternalEnv;
import com.iqiyi.valrovia.core.log.LogUtils2;
import com.iqiyi.valrovia.core.playback.PlayerManager;
import com.iqiyi.valrovia.core.player.IScreen;
import com.iqiyi.valrovia.core.player.ImageRecogResult;
import com.iqiyi.valrovia.core.player.ItemDetail;
import com.iqiyi.valrovia.core.player.ItemList;
import com.iqiyi.valrovia.core.player.PersonDetail;
import com.iqiyi.valrovia.core.player.TVPlayingInfo;
import com.iqiyi.valrovia.core.voice.ClientEnv;
import com.iqiyi.valrovia.core.voice.InputMessage;
import com.iqiyi.valrovia.core.voice.MessageHandler;
import com.iqiyi.valrovia.core.voice.VoiceEngine;
import com.iqiyi.valrovia.core.voice.VoiceRecordManager;
import com.valrovia.addon.interfaces.asr.IAudioSpeechRecognizer;

import app.info.model.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ValroViaSdk {

    private static final String TAG = "ValroViaSdk";

    private static final Map<String, Session> SESSIONS = new HashMap<>();

    private final Session session;

    private ValroViaSdk(Session session) {
        this.session = session;
    }

    /** The services' credentials; set before the first session is created. */
    public static void setAuths(ValroViaEnv.ApiAuth speech, ValroViaEnv.ApiAuth tts, ValroViaEnv.ApiAuth duer) {
        InternalEnv.setAuths(speech, tts, duer);
    }

    /**
     * Creates the session of appKey (replacing an earlier one) for a client that is both the
     * app's screen and its SDK client.
     */
    public static <C extends IScreen & ValroViaSdkClient> ValroViaSdk create(Context context, String appKey, C client) {
        Session session = new Session(context.getApplicationContext(), appKey, client, client);
        Session old;
        synchronized (SESSIONS) {
            old = SESSIONS.put(appKey, session);
        }
        if (old != null) {
            old.release();
        }
        return new ValroViaSdk(session);
    }

    /** The session that registered appKey (its wakeup words name it); null when there is none. */
    public static VoiceEngine.VoiceSdk getAsDelegate(String appKey) {
        synchronized (SESSIONS) {
            return SESSIONS.get(appKey);
        }
    }

    /** Starts a dialogue: the next utterance is recognised and carried out as a command. */
    public void startListening() {
        VoiceEngine engine = VoiceEngine.getInstance(session.context);
        engine.setCurrentSdk(session);
        engine.startDialog(true);
    }

    /** Ends the utterance; what was heard so far is recognised. */
    public void stopListening() {
        VoiceEngine.getInstance(session.context).stopDialog(false);
    }

    public void release() {
        synchronized (SESSIONS) {
            if (SESSIONS.get(session.appKey) == session) {
                SESSIONS.remove(session.appKey);
            }
        }
        session.release();
    }

    /** One app key's session: its settings, gateway, player and client. */
    static class Session extends VoiceEngine.VoiceManager implements VoiceEngine.VoiceListener,
            MessageHandler.MessageListener, ClientEnv.EnvProvider {

        final Context context;
        final String appKey;
        final ValroViaSdkClient client;
        final IScreen screen;
        final InternalConfig config;
        final PlayerManager player;
        final MessageHandler messageHandler;
        final ClientEnv clientEnv;
        final VoiceEngine.AsrConfig asrConfig = new VoiceEngine.AsrConfig();
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        /** The message whose answer is awaited; answers to older ones are dropped. */
        private volatile InputMessage currentMessage;

        Session(Context context, String appKey, ValroViaSdkClient client, IScreen screen) {
            this.context = context;
            this.appKey = appKey;
            this.client = client;
            this.screen = screen;
            config = new InternalConfig(context, appKey);
            player = new PlayerManager(context, appKey, config);
            player.setScreen(screen);
            messageHandler = new MessageHandler(context, appKey, player, config);
            messageHandler.setListener(this);
            clientEnv = new ClientEnv(context, appKey, config, player, this);
            DuerHelper.getInstance().init(context);
        }

        void release() {
            currentMessage = null;
            messageHandler.setListener(null);
            config.release();
            player.release();
        }

        // ---- VoiceSdk ----

        @Override
        public VoiceEngine.AsrConfig getConfig() {
            return asrConfig;
        }

        @Override
        public IAudioSpeechRecognizer getQyAsrImpl() {
            return config.getRecognizer();
        }

        @Override
        public int needDuerAsr() {
            return InternalEnv.isDuerEnabled() && config.getMode() == 1 ? 1 : 0;
        }

        @Override
        public int getAsrMode() {
            return config.getMode();
        }

        @Override
        public void setAsrMode(int mode, boolean force) {
            config.setMode(mode, force);
        }

        @Override
        public boolean getAllowFallbackToQyASR() {
            return config.isFallbackEnabled();
        }

        @Override
        public boolean getUploadWakeup() {
            return config.isRecording();
        }

        @Override
        public boolean isWakeupWord(String word) {
            return config.containsWord(word);
        }

        @Override
        public boolean isWakeupCommand(String word) {
            return config.isPendingWord(word);
        }

        @Override
        public long getWakeupWaitingTimeout() {
            return config.getTimeoutMs();
        }

        @Override
        public VoiceEngine.VoiceListener getListener() {
            return this;
        }

        @Override
        public VoiceRecordManager getRecordManager() {
            return config.getSession();
        }

        @Override
        public HashMap<String, Object> getExtraDuerParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("appname", appKey);
            if (!TextUtils.isEmpty(messageHandler.getAct())) {
                params.put("act", messageHandler.getAct());
            }
            if (!TextUtils.isEmpty(messageHandler.getSessionId())) {
                params.put("sessionid", messageHandler.getSessionId());
            }
            return params;
        }

        // ---- what the engine reports ----

        @Override
        public void onVoiceEvent(int event, String data) {
            switch (event) {
                case VoiceEngine.EVENT_DIALOG_START:
                    client.onStateWaitingInput();
                    break;
                case VoiceEngine.EVENT_USER_SPEAKING:
                    client.onStateUserSpeaking();
                    break;
                case VoiceEngine.EVENT_PARTIAL_TEXT:
                    client.onASRResult(false, data);
                    break;
                case VoiceEngine.EVENT_FINAL_TEXT:
                    client.onASRResult(true, data);
                    break;
                case VoiceEngine.EVENT_VOLUME:
                    client.onVoiceInputVolume(Double.parseDouble(data));
                    break;
                case VoiceEngine.EVENT_ERROR:
                    client.onASRNoResult();
                    break;
                case VoiceEngine.EVENT_TIMEOUT:
                    client.onVoiceInputTimeout();
                    break;
                case VoiceEngine.EVENT_MIC_FAILED:
                    client.onMicOpenFailed();
                    break;
                case VoiceEngine.EVENT_IDLE:
                    client.onStateNeedWakeup();
                    break;
                case VoiceEngine.EVENT_WAKEUP_COMMAND:
                    client.onWakeupCommand(data);
                    break;
                case VoiceEngine.EVENT_SPEAK_FINISHED:
                    client.onStateSpeakFinished();
                    break;
                default:
                    break;
            }
        }

        /**
         * A recognised utterance goes to the dialogue service (its answer may already have come
         * with the recognition) and then, with that answer, to the gateway as an InputMessage.
         */
        @Override
        public void onDuerResult(final String text, String duerResult, final int age) {
            if (!TextUtils.isEmpty(duerResult)) {
                DuerHelper.getInstance().saveResult(text, duerResult);
            }
            DuerHelper.getInstance().sendQuery(text, new DuerHelper.DuerResultListener() {
                @Override
                public void onRawDuerResult(JSONObject resultJson) {
                }

                @Override
                public void onDuerResult(JSONObject resultJson, JSONObject nluJson, String speechText) {
                    sendToGateway(text, resultJson, nluJson, speechText, age);
                }

                @Override
                public void onDuerError(String errorText, JSONObject resultJson) {
                    LogUtils2.logDebug(TAG, "no dialogue service answer: " + errorText);
                    sendToGateway(text, resultJson, null, "", age);
                }
            });
        }

        private void sendToGateway(final String text, final JSONObject resultJson, final JSONObject nluJson,
                                   final String speechText, final int age) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    InputMessage msg = new InputMessage(context, 1, config, "", text,
                            resultJson == null ? new JSONObject() : resultJson,
                            nluJson == null ? new JSONObject() : nluJson,
                            speechText == null ? "" : speechText);
                    msg.setAge(age);
                    currentMessage = msg;
                    messageHandler.handleMessage(msg, clientEnv);
                }
            });
        }

        // ---- what the gateway's answers ask for ----

        @Override
        public boolean isCurrentMessage(InputMessage msg) {
            return msg != null && msg == currentMessage;
        }

        @Override
        public void onEnvCommand(InputMessage msg, String json) {
            client.onSceneCommand(json);
            answered(true);
        }

        @Override
        public void onProceedConversation(InputMessage msg, boolean isFin) {
            answered(isFin);
        }

        @Override
        public void onShowSearchResult(InputMessage msg, ItemList resultList, int pageNum, int pageCount, String extra) {
            player.showSearchResult(resultList, pageNum, pageCount, extra);
            answered(false);
        }

        @Override
        public void onShowPersonResult(InputMessage msg, PersonDetail personDetail, ItemList searchResult, int pageNum, int pageCount) {
            player.showPersonResult(personDetail, searchResult, pageNum, pageCount);
            answered(false);
        }

        @Override
        public void onShowUrl(InputMessage msg, String url) {
            player.showPage(url);
            answered(true);
        }

        @Override
        public void onSelectItem(InputMessage msg, int pos) {
            screen.selectItem(pos);
            answered(true);
        }

        @Override
        public void onOnlyWatchHim(InputMessage msg, String vid, List<String> vids, boolean isAlbum, String hint) {
            player.onlyWatchHim(vid, vids, isAlbum, hint);
            answered(true);
        }

        @Override
        public void onPlayVideo(InputMessage msg, String url, String vid, String albumId, List<String> vids, ItemDetail detail) {
            player.playVideo(detail, vid, url, albumId, vids);
            answered(true);
        }

        @Override
        public void onNetworkError(InputMessage msg, int type, String hint) {
            client.onNetworkUnstable(type, 0, hint);
            answered(true);
        }

        @Override
        public void onSelectItemByName(InputMessage msg, String name) {
            screen.selectItemById(name);
            answered(true);
        }

        @Override
        public void onGoHome(InputMessage msg) {
            client.onGoHome();
            answered(true);
        }

        @Override
        public void onRawCommand(InputMessage msg, String raw) {
            client.onRawCommand(raw);
            answered(true);
        }

        @Override
        public void onAnswerToUnknownIntent(InputMessage msg, String hint, boolean errorCode) {
            if (!client.onAnswerToUnknownIntent(hint)) {
                client.showResultHint(hint);
                VoiceEngine.getInstance(context).speak(hint, null);
            }
            answered(true);
        }

        @Override
        public void onSwitchPage(InputMessage msg, boolean forward, int absolute) {
            screen.switchPage(forward, absolute);
            answered(false);
        }

        @Override
        public void onCustomSkill(InputMessage msg, String activity, String intent, HashMap<String, String> slots) {
            client.onCustomSkill(activity, intent, slots);
            answered(true);
        }

        @Override
        public void onImageRecognitionResult(InputMessage msg, List<SearchResult.DetectedItem> results) {
            List<ImageRecogResult> recognised = new ArrayList<>();
            if (results != null) {
                for (SearchResult.DetectedItem item : results) {
                    ImageRecogResult result = new ImageRecogResult();
                    result.type = item.type;
                    result.left = item.left;
                    result.top = item.top;
                    result.right = item.right;
                    result.bottom = item.bottom;
                    recognised.add(result);
                }
            }
            screen.showImageRecognitionResult(msg.getBitmap(), recognised);
            answered(true);
        }

        @Override
        public void onDuerSkill(InputMessage msg, String activity, String skill, boolean needConfirm, HashMap<String, String> params) {
            client.onDuerSkill(activity, skill, params);
            answered(!needConfirm);
        }

        @Override
        public void onLifeSkill(InputMessage msg, String hint, int templateId, JSONObject jsonObject) {
            screen.onLifeInfo(hint, templateId, jsonObject);
            VoiceEngine.getInstance(context).speak(hint, null);
            answered(true);
        }

        @Override
        public void onNoScreenShot(InputMessage msg) {
            client.onNoScreenShot();
            answered(true);
        }

        @Override
        public void onMessageNotProcessed(InputMessage msg, int reason) {
            client.onMessageNotHandled(msg == null ? "" : msg.getRawText(), reason);
            answered(true);
        }

        @Override
        public void onPlayPlot(InputMessage inputMessage, String vid, long time, String plotId, String plotDesc) {
            player.seekToPlot(vid, time, plotId, plotDesc);
            answered(true);
        }

        @Override
        public void onShowChannelCard(InputMessage msg, String channel, String extraInfo, String hint) {
            player.showChannelCard(channel, extraInfo, hint);
            answered(false);
        }

        @Override
        public void onScreenshotUsed(InputMessage msg) {
            client.onScreenshotUsed(msg.getBitmap());
        }

        @Override
        public void onSelectItem2D(InputMessage inputMessage, int index, int category) {
            screen.selectItem2D(index, category);
            answered(true);
        }

        @Override
        public void onNavigateBackforward(InputMessage inputMessage, int i) {
            screen.navigateBackforward(i);
            answered(true);
        }

        @Override
        public void onSwitchCycleMode(InputMessage inputMessage, int mode) {
            player.switchCycleMode(mode);
            answered(true);
        }

        @Override
        public void onSwitchAudioTrack(InputMessage inputMessage, int index) {
            player.switchLanguage(index);
            answered(true);
        }

        /** The answer is carried out; finished ends the dialogue, otherwise it may go on. */
        private void answered(boolean finished) {
            VoiceEngine.getInstance(context).onAnswerHandled(finished);
        }

        // ---- what the gateway is told about the client ----

        @Override
        public String getPlayingVideo(long[] execTime) {
            return client.getPlayingVideo(execTime);
        }

        @Override
        public String getPlayingAlbum() {
            return client.getPlayingAlbum();
        }

        @Override
        public TVPlayingInfo getPlayingTVInfo() {
            return screen.getPlayingTVInfo();
        }

        @Override
        public String getSearchingKeyword() {
            return client.getSearchingKeyword();
        }

        @Override
        public HashMap<String, String> getShowingList() {
            return screen.getShowingList();
        }

        @Override
        public HashMap<String, String> getEnvRegisters() {
            return client.getSceneRegisters();
        }

        @Override
        public HashMap<String, String> getCustomConfigs() {
            return client.getCustomConfigs();
        }

        @Override
        public List<String> getShowingGuides() {
            return client.getShowingGuides();
        }

        @Override
        public byte[] getLastScreenshot(long[] screenShotTime) {
            return screen.getLastScreenshot(screenShotTime);
        }

        @Override
        public void saveOnlyWatchHimList(String tvId, String personId, String name, long[] startTimes, long[] endTimes) {
            screen.saveOnlyWatchHimList(tvId, personId, name, startTimes, endTimes);
        }
    }
}
