/*
 * Sends voice and text input messages to a remote gateway through Volley, then turns the reply's
 * command into player actions or MessageListener callbacks. handleMessage parses the message's
 * directives and calls sendMessage, which builds the request JSON, adds the shared act and
 * sessionId, and queues a POST through sendRequest; the response and error listener objects
 * receive this handler and the message. parseCommand pulls the command string out of a reply and
 * updates sessionId, and handleResult parses that string into a ResultItem and dispatches on its
 * item type, storing the item's source tag in act or falling back to handleLocally. act and
 * sessionId carry over from one round to the next until resetContext clears them, and
 * listener.isCurrentMessage is checked before sending and before handling so that old messages are
 * dropped.
 */
package com.iqiyi.valrovia.core.voice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.iqiyi.valrovia.core.internal.InternalConfig;
import com.iqiyi.valrovia.core.duer.DuerHelper;
import com.iqiyi.valrovia.core.log.LogUtils2;
import com.iqiyi.valrovia.core.playback.PlayerManager;
import com.iqiyi.valrovia.core.player.ItemDetail;
import com.iqiyi.valrovia.core.player.ItemList;
import com.iqiyi.valrovia.core.player.PersonDetail;

import app.command.ActivityIntent;
import app.command.ActivityJump;
import app.info.model.AlbumListItem;
import app.info.model.AlbumPageItem;
import app.info.model.AnswerInfo;
import app.info.model.ChannelInfo;
import app.info.model.ChannelItem;
import app.info.model.EpisodeInfo;
import app.info.model.InfoSetItem;
import app.info.model.LinkItem;
import app.info.model.RedirectItem;
import app.info.model.ResultItem;
import app.info.model.ScoreItem;
import app.info.model.SearchResult;
import app.info.model.SpecialItem;
import app.info.model.TopicItem;
import app.info.model.VideoHint;
import app.info.model.VideoItem;
import app.info.model.star.StarInfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns one Volley queue, and that queue carries message, image recognition, warm-up,
 * event, info and content-filter requests alike.
 */
public class MessageHandler {

    /**
     * The application context is stored so the handler never keeps a caller's Activity alive
     * through the queue or through request building.
     */
    private final Context context;
    private RequestQueue requestQueue;
    /**
     * Always written into the request as "act", even when empty. It is set from the reply's source
     * tag, set to "_valrovia" by local handling, and cleared by resetContext.
     */
    private String act = "";
    /**
     * Null until a reply or setSessionId provides one, and "" after resetContext; it is written
     * into requests only when non-empty.
     */
    private String sessionId;
    /**
     * Sent as "source" by reportEvent and as "app" by reportInfo; the value "comic" also selects a
     * different typeId in checkContent.
     */
    private final String source;

    /**
     * May be null, and every use is guarded; while it is null the staleness check is skipped, so
     * messages are always sent and results always handled.
     */
    MessageListener listener;

    /**
     * Used by handleResult for playback control and by handleLocally; sendMessage and
     * sendImageRecognition take their own player argument for building JSON.
     */
    final PlayerManager player;
    /**
     * Base URLs always come from this field, even in methods that take a config argument, which is
     * used only to build the request body.
     */
    final InternalConfig config;

    /**
     * Called only by handleResult for item type 11 with a non-empty infoIds list; handleResult
     * then returns without updating act or running local handling.
     */
    public interface NeedInfoListener{
        void onNeedInfo(InfoSetItem infoSet);
    }

    /**
     * Receives every outcome of handleResult and the early exits of sending; isCurrentMessage
     * decides whether a message is still worth sending or its result still worth handling.
     */
    public interface MessageListener{
        void onEnvCommand(InputMessage msg, String json);

        void onProceedConversation(InputMessage msg, boolean isFin);

        void onShowSearchResult(InputMessage msg, ItemList resultList, int pageNum, int pageCount, String extra);

        void onShowPersonResult(InputMessage msg, PersonDetail personDetail, ItemList searchResult, int pageNum, int pageCount);

        void onShowUrl(InputMessage msg, String url);

        void onSelectItem(InputMessage msg, int pos);

        void onOnlyWatchHim(InputMessage msg, String vid, List<String> vids, boolean isAlbum, String hint);

        void onPlayVideo(InputMessage msg, String url, String vid, String albumId, List<String> vids, ItemDetail detail);

        void onNetworkError(InputMessage msg, int type, String hint);

        void onSelectItemByName(InputMessage msg, String name);

        void onGoHome(InputMessage msg);

        void onRawCommand(InputMessage msg, String raw);

        /**
         * Reached from checkContent when content filtering is turned off, with the message's own
         * text as the hint and the caller's errorCode passed through.
         */
        void onAnswerToUnknownIntent(InputMessage msg, String hint, boolean errorCode);

        void onSwitchPage(InputMessage msg, boolean forward, int absolute);

        void onCustomSkill(InputMessage msg, String activity, String intent, HashMap<String, String> slots);

        void onImageRecognitionResult(InputMessage msg, List<SearchResult.DetectedItem> results);

        void onDuerSkill(InputMessage msg, String activity, String skill, boolean needConfirm, HashMap<String, String> params);

        void onLifeSkill(InputMessage msg, String hint, int templateId, JSONObject jsonObject);

        void onNoScreenShot(InputMessage msg);

        /**
         * Reason codes used in this class: -1 for a null message, -2 when local handling finds
         * caching off, -4 when the type code is not 1, and -7 for result item type 99.
         */
        void onMessageNotProcessed(InputMessage msg, int reason);

        void onPlayPlot(InputMessage inputMessage, String vid, long time, String plotId, String plotDesc);

        void onShowChannelCard(InputMessage msg, String channel, String extraInfo, String hint);

        void onScreenshotUsed(InputMessage msg);

        void onSelectItem2D(InputMessage inputMessage, int index, int category);

        void onNavigateBackforward(InputMessage inputMessage, int i);

        void onSwitchCycleMode(InputMessage inputMessage, int mode);

        void onSwitchAudioTrack(InputMessage inputMessage, int index);

        boolean isCurrentMessage(InputMessage msg);
    }

    /**
     * The request queue is created here, so requests can be queued right after construction
     * without any setup call.
     */
    public MessageHandler(Context ctx, String source, PlayerManager player, InternalConfig config){
        this.context = ctx.getApplicationContext();
        this.source = source;
        requestQueue = Volley.newRequestQueue(context);
        this.player = player;
        this.config = config;
    }

    /**
     * Copies the episode's fields one to one; epgAlbum is always set to "" because an Episode has
     * no such field read here.
     */
    private ItemDetail convertItem(AlbumListItem.Episode e) {
        ItemDetail item = new ItemDetail();
        item.name = e.episodeName;
        item.image = e.poster;
        item.id = e.episodeId;
        item.channel = e.channel;
        item.finished = e.finished;
        item.score = e.score;
        item.paymark = e.paymark;
        item.maxRes = e.maxRes;
        item.exclusive = e.exclusive;
        item.size = e.size;
        item.site = e.site;
        item.docId = e.docId;
        item.is3D = e.is3D;
        item.isAlbum = e.isAlbum;
        item.isVRStandalone = e.isVRStandalone;
        item.panoType = e.panoType;
        item.epg = e.epg;
        item.epgAlbum = "";
        return item;
    }

    /**
     * A null list yields an empty list, and null entries are skipped, so [a, null, b] gives two
     * items and the output can be shorter than the input.
     */
    private List<ItemDetail> convertItems(List<AlbumListItem.Episode> eps){
        List<ItemDetail> items = new ArrayList<>();
        if (eps == null) {
            return items;
        }
        for (AlbumListItem.Episode e : eps) {
            if (e != null) {
                items.add(convertItem(e));
            }
        }
        return items;
    }

    /**
     * The steps run in order: staleness check, JSON build, screenshot check, then act and
     * sessionid are added, and finally the timeout is chosen and the request queued.
     */
    void sendMessage(final InputMessage msg, final ClientEnv clientEnv, PlayerManager player, InternalConfig config, Set<Integer> faceTypes, final ValueCallback<String> callback) {
        if (listener != null && !listener.isCurrentMessage(msg)) {
            LogUtils2.logError("MessageHandler", "skip message which is out of date.");
            return;
        }

        LogUtils2.logDebug("PROFILE", "Send to Home AI");
        // The body is built before the screenshot check, so toJson runs even for messages that end
        // up not being sent.
        JSONObject json = msg.toJson(context, clientEnv, config, player, faceTypes);
        // Face type 1 requires msg.hasAudio() to be true; otherwise nothing is sent and the
        // listener gets onNoScreenShot instead of a network result.
        if (faceTypes != null && faceTypes.contains(1) && !msg.hasAudio()) {
            if (listener != null) {
                listener.onNoScreenShot(msg);
            }
            return;
        }
        try {
            // act is always present in the body, even as "", so the gateway always receives the
            // field.
            json.put("act", act);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // sessionid is left out while it is null or "", for example on the first round or right
        // after resetContext.
        if (!TextUtils.isEmpty(sessionId)) {
            try {
                json.put("sessionid", sessionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtils2.logDebug("PROFILE", "composed json to upload");

        // The count is held in a one-element array so the error listener and any later sendRequest
        // call share one mutable counter instead of copies.
        int[] autoRetryTimes = {1};
        // 5000 ms by default, and 10000 ms when face type 1 is requested, giving requests that
        // include a screenshot twice as long.
        int maxTimeout = 5000;
        if (faceTypes != null && faceTypes.contains(1)) {
            maxTimeout = 10000;
        }
        // With zero Volley retries there is a single attempt per request, so for example the
        // default gets exactly 5000 ms; the backoff multiplier of 1 never takes effect.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(maxTimeout, 0, 1);
        // This local variable shadows the listener field, which is why the field is reached as
        // this.listener below.
        Response.Listener<JSONObject> listener = new MessageResponseListener2(this, msg, callback);
        sendRequest(msg, json, retryPolicy, listener, autoRetryTimes);

        LogUtils2.logDebug("PROFILE", "request add to queue");

        // onScreenshotUsed is reported only after the request has been queued, never for the early
        // exit above.
        if (faceTypes != null && faceTypes.contains(1) && this.listener != null) {
            this.listener.onScreenshotUsed(msg);
        }
    }

    /**
     * The error listener receives the body, retry policy, response listener and counter, which is
     * everything needed to queue the same request again; caching is turned off so every call
     * reaches the network.
     */
    void sendRequest(final InputMessage msg, JSONObject json, RetryPolicy retryPolicy, Response.Listener<JSONObject> listener, final int[] autoRetryTimes) {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, config.getBaseUrl() + "/apis/public/gateway/dueros/v2full", json, listener, new RetryingMessageErrorListener(this, msg, autoRetryTimes, json, retryPolicy, listener));
        req.setShouldCache(false);
        req.setRetryPolicy(retryPolicy);

        LogUtils2.logDebug("PROFILE", "before request add to queue");
        requestQueue.add(req);
    }

    /**
     * Only type code 1 with caching enabled goes down the local path; any other type reports -4
     * and a disabled cache reports -2, and both return false.
     */
    private boolean handleLocally(InputMessage msg) {
        LogUtils2.logDebug("MessageHandler", "handle message on our own");

        if (msg.getTypeCode() == 1) {
            if (config.isUseCache()) {
                final String text = msg.getInputType();
                LogUtils2.logDebug("MessageHandler", "ongoing home ai audio contents");
                // Set before the text is tried, so act becomes "_valrovia" even if the player does
                // not take the text.
                act = "_valrovia";

                // An empty text or a refusal from playMusic falls through to the final return
                // true, so true here means only that the cached path was taken; handleResult does
                // not read the return value.
                if (!TextUtils.isEmpty(text)) {
                    if (player.playMusic(text)) {
                        if (listener != null) {
                            listener.onProceedConversation(msg, false);
                        }
                        return true;
                    }
                }
            } else {
                if (listener != null) {
                    listener.onMessageNotProcessed(msg, -2);
                }
                return false;
            }
        } else {
            if (listener != null) {
                listener.onMessageNotProcessed(msg, -4);
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the command only when code is "A00000" and a data object exists, and null for a null
     * reply or any other code; a missing command yields "".
     */
    public String parseCommand(JSONObject resp) {
        if (resp == null) {
            return null;
        }
        String code = resp.optString("code", "");

        if ("A00000".equals(code)) {
            LogUtils2.logDebug("PROFILE", "Received result from Home AI");

            JSONObject content = resp.optJSONObject("data");
            if (content != null) {
                // The fallback to the current sessionId keeps the old session when the reply omits
                // "sessionid". For example, data {"sessionid":"s1","command":"c"} sets sessionId
                // to "s1" and returns "c".
                sessionId = content.optString("sessionid", sessionId);
                String command = content.optString("command", "");
                LogUtils2.logDebug("MessageHandler", "resp cmd: " + command);
                return command;
            }
        }

        return null;
    }

    public void reset() {

    }

    /**
     * No retry policy is set here, so the request uses Volley's default; a JSONException is only
     * printed, and the body is sent with whatever fields were put before it.
     */
    public void reportEvent(int eventType, JSONObject extra) {
        JSONObject params = new JSONObject();
        try {
            params.put("source", source);
            params.put("eventType", eventType);
            params.put("deviceId", config.getLocation(context));
            params.put("userId", config.getClientSecret());
            if (extra != null) {
                params.put("extra", extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, config.getBaseUrl() + "/apis/public/gateway/info/client", params, new EventUploadResponseListener(this), new EventUploadErrorListener(this));
        requestQueue.add(req);
    }

    /**
     * Sends a bodiless POST to the ping endpoint with a 300 ms timeout and no retries, handing the
     * callback to both the success and the error listener.
     */
    public void warmUp(ValueCallback<Boolean> callback) {
        LogUtils2.logDebug("PROFILE", "WARM UP");
        final String url = config.getBaseUrl() + "/apis/public/gateway/dueros/ping";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, null, new WarmUpListener(this, callback), new WarmUpErrorListener(this, callback));
        req.setShouldCache(false);

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(300, 0, 1);
        req.setRetryPolicy(retryPolicy);

        requestQueue.add(req);
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * A null message is reported with reason -1 and the null itself; the listener must accept a
     * null message in onMessageNotProcessed.
     */
    public void handleMessage(InputMessage msg, final ClientEnv clientEnv) {
        if (msg == null) {
            if (listener != null) {
                listener.onMessageNotProcessed(msg, -1);
            }
            return;
        }
        // parseDirectives runs before getFaceTypes and toJson read the message, and it is called
        // on every non-null message.
        msg.parseDirectives();
        // Uses the handler's own player and config, and the ContentValueCallback receives this
        // handler, the message and the environment.
        sendMessage(msg, clientEnv, player, config, msg.getFaceTypes(), new ContentValueCallback(this, msg, clientEnv));
    }

    /**
     * Compared with sendMessage, this always needs msg.hasAudio(), uses a fixed 10 s timeout with
     * no retry counter, and always reports onScreenshotUsed after queueing.
     */
    public void sendImageRecognition(InputMessage inputMessage, final ClientEnv clientEnv, InternalConfig config, PlayerManager player, final ValueCallback<String> callback) {
        if (listener != null && !listener.isCurrentMessage(inputMessage)) {
            LogUtils2.logError("MessageHandler", "skip message which is out of date.");
            return;
        }

        LogUtils2.logDebug("PROFILE", "Send image recog request to Home AI");
        // The body is built from the player and config arguments, while the URL below comes from
        // this.config.
        JSONObject json = inputMessage.toJsonWithUser(context, clientEnv, player, config);

        if (!inputMessage.hasAudio()) {
            if (listener != null) {
                listener.onNoScreenShot(inputMessage);
            }
            return;
        }
        try {
            json.put("act", act);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(sessionId)) {
            try {
                json.put("sessionid", sessionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtils2.logDebug("PROFILE", "composed json to upload");

        final String url = this.config.getBaseUrl() + "/apis/public/gateway/imagerecog";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, json, new MessageResponseListener(this, inputMessage, callback), new MessageErrorListener(this, inputMessage));
        req.setShouldCache(false);

        // A single attempt with a 10000 ms timeout, the same as a sendMessage request that
        // includes face type 1.
        int timeout = 10000;
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(timeout, 0, 1);
        req.setRetryPolicy(retryPolicy);

        LogUtils2.logDebug("PROFILE", "before request add to queue");
        requestQueue.add(req);

        LogUtils2.logDebug("PROFILE", "request add to queue");

        if (this.listener != null) {
            this.listener.onScreenshotUsed(inputMessage);
        }
    }

    public String getAct() {
        return act;
    }

    /**
     * Can return null before any session has been set, and "" after resetContext.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Checks run in order: only-ASR messages are dropped, stale messages are dropped, and with
     * isPunctuation off the raw string goes to onRawCommand without parsing, leaving act and
     * sessionId untouched.
     */
    public void handleResult(final InputMessage msg, String rawCommand, ClientEnv clientEnv, NeedInfoListener needInfoListener) {
        if (msg.isOnlyAsr()) {
            // ignore result
            LogUtils2.logDebug("MessageHandler", "ignore result from only asr request");
            return;
        }
        // check expiration first
        if (listener != null && !listener.isCurrentMessage(msg)) {
            LogUtils2.logError("MessageHandler", "ignore result from last round of message");
            return;
        }

        if (!config.isPunctuation()) {
            if (listener != null) {
                listener.onRawCommand(msg, rawCommand);
            }
            return;
        }

        ResultItem command = null;
        // A null or empty rawCommand leaves command null, so the flag below stays false and the
        // message goes to handleLocally.
        if (!TextUtils.isEmpty(rawCommand)) {
            command = ResultItem.parseJson(rawCommand);
        }

        // stays true when the command was handled here; otherwise the message is handled locally
        boolean ongoingVideoContent = false;
        if (command != null) {
            Log.e("MessageHandler", "command type: " + command.getItemType());
            // Set before the switch; cases that decline clear it and cases that return skip the
            // act update. An item type with no case keeps it true, so act still takes that item's
            // source tag.
            ongoingVideoContent = true;
            switch (command.getItemType()) {
                case 7: // custom skill
                    SpecialItem spec = (SpecialItem) command;
                    ActivityIntent action = spec.getData();
                    // An empty activity skips the callback but still counts as handled, so act
                    // takes the source tag.
                    if (!TextUtils.isEmpty(action.activity)) {
                        if (listener != null) {
                            listener.onCustomSkill(msg, action.activity, action.intent, action.slots);
                        }
                    }
                    break;
                case 3: // search result list
                    AlbumListItem ali = (AlbumListItem) command;

                    ItemList item = new ItemList();
                    item.title = ali.title;
                    item.nodes = convertItems(ali.episodes);
                    item.isRecommend = ali.isRecommend;
                    item.isPreciseResult = ali.isPreciseResult;
                    item.extend = ali.extra;
                    item.queries = ali.queries;
                    item.blockReason = ali.blockReason;
                    // The blocked item is converted only when blockReason is positive and a
                    // blocked detail is present; otherwise item.blocked stays unset.
                    if (item.blockReason > 0) {
                        if (ali.itemDetailBlocked != null) {
                            item.blocked = convertItem(ali.itemDetailBlocked);
                        }
                    }
                    if (listener != null) {
                        listener.onShowSearchResult(msg, item, ali.pageNum, ali.pageCount, ali.hint);
                    }
                    break;
                case 16: // person or episode page
                    AlbumPageItem person = (AlbumPageItem) command;
                    StarInfo2 starInfo = person.starInfo;
                    // The presence of starInfo picks between a person page, with the star's name
                    // as both title and only query and isRecommend false, and a plain search
                    // result page.
                    if (starInfo != null) {
                        // star
                        ItemList ilist = new ItemList();
                        ilist.nodes = convertItems(person.episodes);
                        ilist.title = starInfo.name;
                        ilist.isRecommend = false;
                        ilist.extend = person.extra;
                        ilist.queries = new ArrayList<>();
                        ilist.queries.add(starInfo.name);

                        LogUtils2.logDebug("MessageHandler", "show person result: "+ starInfo.name);
                        if (listener != null) {
                            listener.onShowPersonResult(msg, new PersonDetail(starInfo), ilist, person.pageNum, person.pageCount);
                        }
                    } else {
                        // episode
                        ItemList ilist = new ItemList();
                        ilist.nodes = convertItems(person.episodes);
                        ilist.title = person.title;
                        ilist.isRecommend = person.isRecommend;
                        ilist.extend = person.extra;
                        ilist.queries = person.queries;
                        if (listener != null) {
                            listener.onShowSearchResult(msg, ilist, person.pageNum, person.pageCount, person.hint);
                        }

                    }
                    break;
                case 4: // url
                    LinkItem li = (LinkItem) command;
                    if (listener != null) {
                        listener.onShowUrl(msg, li.url);
                    }
                    break;
                case 2: // play video
                    VideoItem vi = (VideoItem) command;
                    if (listener != null) {
                        ItemDetail itemDetail = new ItemDetail();
                        itemDetail.channel = vi.channel;
                        itemDetail.image = vi.poster;
                        itemDetail.paymark = vi.paymark;
                        itemDetail.exclusive = vi.exclusive;
                        itemDetail.name = vi.title;
                        itemDetail.id = vi.tvid;
                        itemDetail.site = vi.site;
                        itemDetail.docId = vi.docId;
                        itemDetail.is3D = vi.is3D;
                        // The empty check runs first, so a null tvid never reaches equals. tvid
                        // "100" with albumId "200" gives true, equal ids give false, and an empty
                        // tvid gives true.
                        itemDetail.isAlbum = TextUtils.isEmpty(itemDetail.id) || !vi.tvid.equals(vi.albumId);
                        itemDetail.isVRStandalone = vi.isVRStandalone;
                        itemDetail.panoType = vi.panoType;
                        itemDetail.epg = vi.epg;
                        itemDetail.epgAlbum = vi.epgAlbum;
                        // An empty tvid falls back to albumId as the id, after isAlbum has already
                        // been computed from the original tvid.
                        if (TextUtils.isEmpty(itemDetail.id)) {
                            itemDetail.id = vi.albumId;
                        }
                        // A tvid starting with "http" is passed as the url with an empty vid;
                        // otherwise it is passed as the vid with an empty url. tvids is copied
                        // into a new list both ways.
                        if (!TextUtils.isEmpty(vi.tvid) && vi.tvid.startsWith("http")) {
                            listener.onPlayVideo(msg, vi.tvid, "", vi.albumId, new ArrayList<>(vi.tvids), itemDetail);
                        } else {
                            listener.onPlayVideo(msg, "", vi.tvid, vi.albumId, new ArrayList<>(vi.tvids), itemDetail);
                        }

                    }
                    break;
                case 11: // server needs more info
                    InfoSetItem infoSetItem = (InfoSetItem) command;
                    if (needInfoListener != null) {
                        // With a listener and at least one info id, control returns at once; a
                        // null listener or an empty list clears the flag so the message is handled
                        // locally.
                        if (infoSetItem.infoIds != null && infoSetItem.infoIds.size() > 0) {
                            needInfoListener.onNeedInfo(infoSetItem);
                            return;
                        }
                    }
                    ongoingVideoContent = false;
                    break;
                case 10: // life skill
                    LogUtils2.logDebug("MessageHandler", "handle life skill");
                    AnswerInfo ansInfo = (AnswerInfo) command;

                    if (listener != null) {
                        // A null info is replaced by an empty JSONObject, so onLifeSkill never
                        // gets a null object from this path.
                        if (ansInfo.info != null) {
                            listener.onLifeSkill(msg, ansInfo.answer, ansInfo.infoType, ansInfo.info.toJson());
                        } else {
                            listener.onLifeSkill(msg, ansInfo.answer, ansInfo.infoType, new JSONObject());
                        }
                    }
                    break;
                case 6: // duer skill
                    TopicItem topicItem = (TopicItem) command;
                    ActivityJump jump = topicItem.getData();
                    // Null params skip the callback, and needConfirm is the inverse of
                    // jump.finished.
                    if (jump.params != null) {
                        if (listener != null) {
                            listener.onDuerSkill(msg, jump.activity, jump.intent, !jump.finished, jump.params);
                        }
                    }
                    break;
                case 1: // player control
                    ScoreItem si = (ScoreItem) command;
                    // The rank level selects the action and the rank value is its amount, such as
                    // the seek offset, the volume step or the episode number.
                    int level = si.getRankValue();
                    switch (si.getRankLevel()) {
                        // Stop clears the context and returns, so act keeps the "" set by
                        // resetContext instead of taking the source tag.
                        case 1:
                            player.stop();
                            resetContext();
                            if (listener != null) {
                                listener.onProceedConversation(msg, false);
                            }
                            return;
                        case 2:
                            player.pause();
                            break;
                        case 3:
                            player.resume();
                            break;
                        case 4:
                            player.next();
                            break;
                        case 5:
                            player.previous();
                            break;
                        case 7:
                            player.seekPosition(false, level);
                            break;
                        case 8:
                            player.seekPosition(true, level);
                            break;
                        case 9:
                            player.adjustVolume(false, level);
                            break;
                        case 10:
                            player.adjustVolume(true, level);
                            break;
                        case 11:
                            // A level of 100 or more passes -1.f; below that it scales to a
                            // fraction, so 45 becomes 0.45.
                            if (level >= 100) {
                                player.adjustVolume(true, -1.f);
                            } else {
                                player.adjustVolume(true, level / 100.f);
                            }
                            break;
                        case 12:
                            player.mute(true);
                            break;
                        case 13:
                            player.mute(false);
                            break;
                        case 14:
                            player.playEpisode(level);
                            break;
                        case 15:
                            player.setResolution(true, 0);
                            break;
                        case 16:
                            player.setResolution(true, -1);
                            break;
                        case 17:
                            player.setResolution(false, level);
                            break;
                        case 18:
                            player.setResolution(true, level);
                            break;
                        case 19:
                            player.skipOp();
                            break;
                        case 20:
                            player.skipEd();
                            break;
                        case 21:
                            // Channel switching runs only when isVerbose is on: a positive level
                            // goes to the next channel, and zero or negative goes to the previous
                            // one. With it off, the message is handled locally.
                            if (config.isVerbose()) {
                                if (level > 0) {
                                    player.nextChannel();
                                } else {
                                    player.previousChannel();
                                }
                            } else {
                                ongoingVideoContent = false;
                            }
                            break;
                        case 22:
                            if (config.isVerbose()) {
                                player.playChannel(level);
                            } else {
                                ongoingVideoContent = false;
                            }
                            break;
                        case 28:
                            // The level is scaled by 1/100 and clamped just inside ±1: 150 gives
                            // 0.99, -120 gives -0.99 and -30 gives -0.3.
                            float v = level / 100.f;
                            if (v >= 1.f) {
                                v = 0.99f;
                            }
                            if (v <= -1.f) {
                                v = -0.99f;
                            }
                            player.adjustVolume(false, v);
                            break;
                        case 25:
                            // This case and the next one use break rather than return, so the
                            // onProceedConversation block below and the act update after the outer
                            // switch still run after resetContext.
                            player.shutdown(false);
                            resetContext();
                            if (listener != null) {
                                listener.onProceedConversation(msg, false);
                            }
                            break;
                        case 26:
                            player.shutdown(true);
                            resetContext();
                            if (listener != null) {
                                listener.onProceedConversation(msg, false);
                            }
                            break;
                        case 27:
                            if (listener != null) {
                                listener.onGoHome(msg);
                            }
                            break;
                        case 29:
                            if (listener != null) {
                                listener.onSwitchAudioTrack(msg, level);
                            }
                            break;
                        case 30:
                            if (listener != null) {
                                // Level 1 maps to cycle mode 2, and any other level maps to mode
                                // 0.
                                if (level == 1) {
                                    listener.onSwitchCycleMode(msg, 2);

                                } else {
                                    listener.onSwitchCycleMode(msg, 0);

                                }
                            }
                            break;
                        // An unknown level is handed to local handling and never triggers
                        // onProceedConversation.
                        default:
                            ongoingVideoContent = false;
                            break;
                    }
                    // Reached only by levels that were handled here; case 1 has returned already,
                    // and declined levels have cleared the flag.
                    if (ongoingVideoContent) {
                        if (listener != null) {
                            listener.onProceedConversation(msg, false);
                        }
                    }
                    break;
                case 8: // only watch him
                    VideoHint hint = (VideoHint) command;
                    String eid = hint.vid;
                    // The id list is copied, and the isAlbum argument is true exactly when
                    // errorCode is 0.
                    List<String> albums = new ArrayList<>(hint.ids);
                    if (listener != null) {
                        listener.onOnlyWatchHim(msg, eid, albums, hint.errorCode == 0, hint.hint);
                    }
                    break;
                case 5: // navigation on screen
                    ChannelItem ci = (ChannelItem) command;
                    // The channel status is the index or page number for every action; type 3
                    // pages forward, type 4 pages backward, and type 5 also passes the channel id
                    // as the category.
                    final int index = ci.getChannelStatus();
                    switch (ci.getChannelType()) {
                        case 1:
                            if (listener != null) {
                                listener.onSelectItem(msg, index);
                            }
                            break;
                        case 3:
                            if (listener != null) {
                                listener.onSwitchPage(msg, true, index);
                            }
                            break;
                        case 4:
                            if (listener != null) {
                                listener.onSwitchPage(msg, false, index);
                            }
                            break;
                        case 2:
                            if (listener != null) {
                                listener.onNavigateBackforward(msg, index);
                            }
                            break;
                        case 5:
                            if (listener != null) {
                                listener.onSelectItem2D(msg, index, ci.getChannelId());
                            }
                            break;
                        default:
                            ongoingVideoContent = false;
                            break;
                    }
                    break;
                case 9: // redirect
                    RedirectItem redirectItem = (RedirectItem) command;
                    // rtype 1 and 2 return early, so act is not updated and no local handling
                    // runs; any other rtype breaks with the flag still true, so act takes the
                    // source tag.
                    switch (redirectItem.rtype) {
                        case 1:
                            if (listener != null) {
                                listener.onEnvCommand(msg, redirectItem.rvalue);
                            }
                            return;
                        case 2:
                            if (listener != null) {
                                listener.onSelectItemByName(msg, redirectItem.rvalue);
                            }
                            return;
                    }
                    break;
                case 12: // image recognition
                    SearchResult searchResult = (SearchResult) command;
                    if (searchResult != null && listener != null) {
                        listener.onImageRecognitionResult(msg, searchResult.results);
                    }
                    break;
                case 13: // play plot
                    EpisodeInfo episodeInfo = (EpisodeInfo) command;
                    String vid = episodeInfo.vid;
                    String plotId = episodeInfo.desc;
                    long time = episodeInfo.time;
                    String plotDesc = episodeInfo.title;
                    // The plot is played only with a non-empty vid and a positive time; note that
                    // desc is passed as the plot id and title as the description.
                    if (!TextUtils.isEmpty(vid) && time > 0) {
                        if (listener != null) {
                            listener.onPlayPlot(msg, vid, time, plotId, plotDesc);
                        }
                    }
                    break;
                case 14: // channel card
                    ChannelInfo channelInfo = (ChannelInfo) command;
                    if (listener != null) {
                        listener.onShowChannelCard(msg, channelInfo.channel, channelInfo.extend, channelInfo.hint);
                    }
                    break;
                case 99: // unknown
                    // Reports -7 but leaves the flag true, so act is still set from this item's
                    // source tag and handleLocally does not run.
                    if (listener != null) {
                        listener.onMessageNotProcessed(msg, -7);
                    }
                    break;
            }
        }

        // command is non-null whenever the flag is true, because the flag is only set inside the
        // null check.
        if (ongoingVideoContent) {
            LogUtils2.logDebug("MessageHandler", "ongoing home ai video contents");
            act = command.getSourceTag();
        } else {
            handleLocally(msg);
        }
    }

    /**
     * With isUseLocation off, the text is answered directly with no request; otherwise the
     * message's params go to the detect endpoint and the errorCode is handed to both filter
     * listeners.
     */
    public void checkContent(final InputMessage msg, final boolean errorCode) {
        // not enabled
        if (!config.isUseLocation()) {
            if (listener != null) {
                listener.onAnswerToUnknownIntent(msg, msg.getText(), errorCode);
            }
            return;
        }

        LogUtils2.logDebug("PROFILE", "Send to Content Filter");

        // typeId is "100" for every source except "comic", which uses "24".
        String typeId = "100";
        if ("comic".equals(source)) {
            typeId = "24";
        }
        String detectUrl = config.uaaUrl + "/antispam_v2/detect?typeId=" + typeId;
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, detectUrl, msg.buildParams(context, config), new ContentFilterListener(this, msg, errorCode), new ContentFilterErrorListener(this, msg, errorCode));
        requestQueue.add(req);
    }

    /**
     * resetContext blanks sessionId, so it must run before the assignment; in the reverse order
     * the new id would be lost.
     */
    public void setSessionId(String sessionId) {
        resetContext();
        this.sessionId = sessionId;
    }

    /**
     * Also drops the DuerHelper context; sessionId becomes "" rather than null, which sendMessage
     * treats the same way by omitting it.
     */
    public void resetContext() {
        LogUtils2.logDebug("MessageHandler", "clean up context");
        DuerHelper.getInstance().dropContext();
        this.sessionId = "";
        this.act = "";
    }

    /**
     * Unlike reportEvent, this sends "_valrovia" as the source and moves the caller's source to
     * "app". A JSONException is only logged, and the request is still sent with whatever fields
     * were set.
     */
    public void reportInfo(int eventType, JSONObject extra) {
        JSONObject params = new JSONObject();
        try {
            params.put("source", "_valrovia");
            params.put("app", source);
            params.put("eventType", eventType);
            params.put("deviceId", config.getLocation(context));
            params.put("userId", config.getClientSecret());
            if (extra != null) {
                params.put("extra", extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts to the same endpoint as reportEvent but uses the LogResponseListener and
        // EventUploadFailureListener pair, and keeps Volley's default retry policy.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, config.getBaseUrl() + "/apis/public/gateway/info/client", params, new LogResponseListener(this), new EventUploadFailureListener(this));
        requestQueue.add(req);
    }
}
