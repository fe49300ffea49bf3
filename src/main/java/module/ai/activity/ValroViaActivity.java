/*
 * Runs the voice assistant screen: a tap on the talk button asks for the microphone and starts the
 * voice SDK's dialogue, and the SDK then talks to this page only through the inner AiScreenClient.
 * Every answer goes through addCard, which posts to the main thread, appends a (type, data) pair
 * to historyList (the list HistoryFragment shows) and turns the vertical pager to the history
 * page. Play commands from the SDK pass checkDevice and go through ControlPointManager to the
 * device under control. Chosen videos go through push, which casts results of the main site and
 * opens other sites' results in their app. A relative seek takes two calls: seek stores seekBy and
 * asks the box for its position, and onMsgResult finishes the seek when the reply comes.
 */
package module.ai.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iqiyi.valrovia.core.ValroViaEnv;
import com.iqiyi.valrovia.core.ValroViaSdk;
import com.iqiyi.valrovia.core.ValroViaSdkClient;
import com.iqiyi.valrovia.core.player.IPlayerStateListener;
import com.iqiyi.valrovia.core.player.IScreen;
import com.iqiyi.valrovia.core.player.ImageRecogResult;
import com.iqiyi.valrovia.core.player.ItemDetail;
import com.iqiyi.valrovia.core.player.ItemList;
import com.iqiyi.valrovia.core.player.PersonDetail;
import com.iqiyi.valrovia.core.player.TVPlayingInfo;
import com.iqiyi.valrovia.core.voice.VoiceEngine;

import common.base.activity.BaseFragmentActivity;
import common.base.push.QiyiVideoPush;
import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.JumpThirdAppDetailManager;
import common.utils.generic.Action1;
import common.utils.tool.CollectionUtils;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PermissionUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.VerticalViewPager;
import common.view.WaveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import module.ai.ICardClickCallBack;
import module.ai.control.VerticalFragmentPagerAdapter;
import module.ai.fragment.HistoryFragment;
import module.ai.fragment.TipFragment;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;

import org.json.JSONObject;

import tv.landerel.androidphone.R;

/**
 * 语音助手页面
 *
 * The voice assistant. A tap on the button starts the voice SDK's dialogue; what the user says
 * shows under the wave, and the assistant's answers are added as cards to the history page of the
 * vertical pager (the first page holds the tips): search results with a push button, plain
 * answers, device, login and not-understood cards. The SDK drives the box through the screen
 * client below: play control goes to the device under control, and a chosen video is pushed.
 */
public class ValroViaActivity extends BaseFragmentActivity implements ICardClickCallBack {

    private static final String TAG = "ValroViaActivity";
    /**
     * The app key that onCreate creates the voice SDK with.
     */
    private static final String APP_KEY = "tvguo_ai";
    /**
     * Page indexes of the vertical pager, matching the order in which initPager adds its
     * fragments: tips first, then history.
     */
    private static final int PAGE_TIP = 0;
    private static final int PAGE_HISTORY = 1;

    /**
     * Codes of resultViewPresent besides the card types of HistoryRecyclerAdapter: no device, or
     * no Wi-Fi.
     */
    public static final int RESULT_NO_DEVICE = 6;

    /**
     * Holds TipFragment and HistoryFragment; addCard turns it to PAGE_HISTORY for every new card.
     */
    @BindView(R.id.rlVerticalViewPager)
    VerticalViewPager verticalViewPager;
    @BindView(R.id.rlAILayout)
    RelativeLayout rlAILayout;
    @BindView(R.id.ivAILandSpace)
    ImageView ivAILandSpace;
    @BindView(R.id.ivAISetting)
    ImageView ivAISetting;
    /**
     * The wave's height follows the microphone volume that onVoiceInputVolume reports.
     */
    @BindView(R.id.ivAIWave)
    WaveView wvWavePress;
    /**
     * The slide hint, hidden for good by the first card that is added.
     */
    @BindView(R.id.tvAISlideTip)
    TextView tvAISlideTip;
    @BindView(R.id.flAiRecomContent)
    FrameLayout flAiRecomContent;
    @BindView(R.id.rlAiInteractionLayout)
    RelativeLayout rlAiInteractionLayout;
    @BindView(R.id.rlAiSearchResultLayout)
    RelativeLayout rlAiSearchResultLayout;
    @BindView(R.id.ivAiSet)
    ImageView ivAiSet;
    @BindView(R.id.ivAiClose)
    ImageView ivAiClose;
    @BindView(R.id.tvAiState)
    TextView tvAiState;
    /**
     * The talk button; onViewClick toggles listening on isListening.
     */
    @BindView(R.id.flAiBt)
    FrameLayout flAiBt;
    @BindView(R.id.tvAiName)
    TextView tvAiName;
    @BindView(R.id.rlAiBottomLayout)
    RelativeLayout rlAiBottomLayout;

    /**
     * The cards of the history page, oldest first; HistoryFragment shows this very list.
     */
    private final List<Pair<Integer, Object>> historyList = new ArrayList<>();
    /**
     * Created in initPager; addCard calls it, so cards can only be added once onCreate has run
     * initPager.
     */
    private HistoryFragment historyFragment;
    /**
     * Created at the end of onCreate; onDestroy releases it only if it was created.
     */
    private ValroViaSdk valroViaSdk;
    /**
     * Set by listen and onStateUserSpeaking, cleared by showIdleState and onStateSpeakFinished;
     * the talk button and onPause read it.
     */
    private boolean isListening = false;
    /**
     * Where the assistant was opened from, for the pingbacks.
     */
    private String aiPage = "";
    /**
     * The seconds of a relative seek waiting for the box's position; null when none.
     */
    private Integer seekBy;

    /**
     * A null context is ignored. A context that is not an Activity has no task to start into, so
     * the intent gets FLAG_ACTIVITY_NEW_TASK, which Android requires in that case.
     */
    public static void launchMe(Context context, String aiPage) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ValroViaActivity.class);
        intent.putExtra("aiPage", aiPage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * From the remote control: the controller stays under the assistant, which closes back to it.
     */
    public static void launchMeFromController(Context context, String aiPage) {
        launchMe(context, aiPage);
        // overridePendingTransition applies to the start just made, so it has to follow
        // startActivity; a context that is not an Activity gets the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Without the extra, aiPage stays empty in the pingbacks.
        if (getIntent().hasExtra("aiPage")) {
            aiPage = getIntent().getStringExtra("aiPage");
        }
        // Runs after ButterKnife.bind because initPager and initViews use the bound views;
        // showIdleState then clears isListening and sets the idle text before any listening
        // starts.
        initPager();
        initViews();
        showIdleState();
        // The services' keys are the maker's: placeholders, as for the project's other keys.
        ValroViaSdk.setAuths(new ValroViaEnv.ApiAuth("YOUR_SPEECH_APP_ID", "YOUR_SPEECH_API_KEY", "YOUR_SPEECH_SECRET_KEY"),
                new ValroViaEnv.ApiAuth("YOUR_TTS_APP_ID", "YOUR_TTS_API_KEY", "YOUR_TTS_SECRET_KEY"),
                new ValroViaEnv.ApiAuth("YOUR_DUER_APP_ID", "YOUR_DUER_API_KEY", "YOUR_DUER_SECRET_KEY"));
        // Every command and dialogue callback of the SDK reaches this page through the
        // AiScreenClient passed here.
        valroViaSdk = ValroViaSdk.create(this, APP_KEY, new AiScreenClient());
    }

    /**
     * The layout passed to ButterKnife.bind; a layout returned here must hold every bound id, or
     * binding fails in onCreate.
     */
    protected int getLayoutId() {
        return R.layout.activity_valro_via;
    }

    /**
     * The search result and recommendation areas start hidden, and nothing in this class shows
     * them again.
     */
    protected void initViews() {
        tvAiName.setText(R.string.voice_assistant);
        rlAiSearchResultLayout.setVisibility(View.GONE);
        flAiRecomContent.setVisibility(View.GONE);
    }

    /**
     * The line under the wave: what is heard, or what the assistant is doing.
     */
    protected void showStateText(CharSequence text) {
        tvAiState.setText(text);
    }

    /**
     * Called on the main thread whenever listening starts or ends.
     */
    protected void onListeningChanged(boolean listening) {
    }

    /**
     * The order of the list fixes the page indexes PAGE_TIP and PAGE_HISTORY; the history fragment
     * is kept so that addCard can push updates into it.
     */
    private void initPager() {
        historyFragment = new HistoryFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TipFragment());
        fragments.add(historyFragment);
        verticalViewPager.setAdapter(new VerticalFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        verticalViewPager.setCurrentItem(PAGE_TIP);
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    /**
     * The landscape and close buttons finish the page, both setting buttons open
     * AISettingActivity, and the talk button stops listening when isListening is set and starts it
     * otherwise.
     */
    @OnClick({R.id.ivAILandSpace, R.id.ivAISetting, R.id.ivAiSet, R.id.ivAiClose, R.id.flAiBt})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ivAILandSpace:
            case R.id.ivAiClose:
                finishPage();
                break;
            case R.id.ivAISetting:
            case R.id.ivAiSet:
                startActivity(new Intent(this, AISettingActivity.class));
                break;
            case R.id.flAiBt:
                if (isListening) {
                    stopListening();
                } else {
                    startListening();
                }
                break;
        }
    }

    /**
     * Listening needs the microphone; without the permission it is asked for, and listening
     * starts once granted.
     */
    protected void startListening() {
        // A denied permission leaves the page idle; listen runs only when the permission is
        // granted.
        PermissionUtil.Companion.requestPermissionWithCode(this, Manifest.permission.RECORD_AUDIO,
                PermissionUtil.REQUEST_CODE_AI_AUDIO, new Action1<Boolean>() {
                    @Override
                    public void invoke(Boolean isGranted) {
                        if (isGranted) {
                            listen();
                        }
                    }
                });
    }

    private void listen() {
        // Any dialogue still running is stopped before a new one starts.
        VoiceEngine.getInstance(this).stopDialog(true);
        // The flag is set here, before the SDK reports any speech, so a second tap on the button
        // already stops listening.
        isListening = true;
        showStateText(getString(R.string.ai_listening_tip));
        onListeningChanged(true);
        valroViaSdk.startListening();
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        info.setAI_page(aiPage);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("AI_voicestart", info);
    }

    private void showIdleState() {
        isListening = false;
        showStateText(getString(R.string.ai_try_speak));
        onListeningChanged(false);
    }

    /**
     * isListening is left as it is; it is cleared only when the SDK reports onStateWaitingInput or
     * onStateSpeakFinished.
     */
    protected void stopListening() {
        valroViaSdk.stopListening();
    }

    public VerticalViewPager getViewPager() {
        return verticalViewPager;
    }

    /**
     * Returns the list itself, not a copy; addCard keeps appending to it on the main thread.
     */
    public List<Pair<Integer, Object>> getHistoryListData() {
        return historyList;
    }

    /**
     * Adds an answer card to the history page and turns to it. type is a card type of
     * HistoryRecyclerAdapter, or RESULT_NO_DEVICE for the no-device card; text is the card's text.
     */
    public void resultViewPresent(int type, String text) {
        // Code 6 has no card type of its own and is shown as card type 13; every other type passes
        // through unchanged. Example: resultViewPresent(RESULT_NO_DEVICE, "") adds the pair (13,
        // "").
        addCard(type == RESULT_NO_DEVICE ? 13 : type, text);
    }

    /**
     * Can be called from any thread because the work is posted to the main thread. There the pair
     * is appended, the fragment is refreshed with the whole list, the pager turns to the history
     * page and scrolls to the newest card, and the slide hint is hidden.
     */
    private void addCard(final int type, final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                historyList.add(new Pair<>(type, data));
                historyFragment.updateListView(historyList);
                verticalViewPager.setCurrentItem(PAGE_HISTORY);
                historyFragment.scrollToBottom();
                tvAISlideTip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The assistant says the sentence and shows it as a plain answer.
     */
    public void speakSentence(String sentence) {
        // Null or empty sentences are neither spoken nor added as a card.
        if (Utils.isEmptyOrNull(sentence)) {
            return;
        }
        VoiceEngine.getInstance(this).speak(sentence, null);
        // Type 2 is the plain answer card; device names, notifications and hints below use it too.
        addCard(2, sentence);
    }

    @Override
    public void deviceSelectBtnClick() {
        // With no device found, the no-device card is shown instead of the dialog.
        List<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
        if (CollectionUtils.isNullOrEmpty(deviceList)) {
            resultViewPresent(RESULT_NO_DEVICE, "");
            return;
        }
        CommonDialogManager.getInstance().showMirrorDialog(this, deviceList, DeviceUtil.getUUID(),
                new BaseDialog.DialogCallback<Device>() {
                    @Override
                    public void onItemClick(Device device) {
                        CommonDialogManager.getInstance().dismissDeviceChooseView();
                        if (device != null) {
                            // The chosen device is stored as the cast device before
                            // onDeviceItemClick handles the choice.
                            PreferenceUtil.getmInstance().setCastedDeviceUUID(device.getUUID());
                            onDeviceItemClick(device);
                        }
                    }
                });
    }

    @Override
    public void onDeviceItemClick(Device device) {
        // The base class handles the choice first; the card then shows the device's friendly name.
        super.onDeviceItemClick(device);
        if (device != null) {
            addCard(2, device.getFriendlyName());
        }
    }

    /**
     * The login card logs in by itself; this only counts the tap.
     */
    @Override
    public void loginClick() {
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        info.setAI_page(aiPage);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("AI_login", info);
    }

    /**
     * Leaves "only him": the box plays the whole video again.
     */
    @Override
    public void onlyHeSwitchToWhole() {
        // Sent to the device under control with fixed arguments; the card gets a list whose only
        // entry is the marker string, not plain text.
        ControlPointManager.getmInstance().sendOnlyHe(DeviceUtil.getUUID(), "-1", "");
        ArrayList<String> marker = new ArrayList<>();
        marker.add("OnlyHeSwitchToFull");
        addCard(5, marker);
    }

    /**
     * Results the box can't play open in their site's app or page.
     */
    @Override
    public void jumpThirdPart(ItemDetail itemDetail) {
        if (itemDetail == null) {
            return;
        }
        // The result's docId, site and name, together with the result itself, drive the jump.
        new JumpThirdAppDetailManager(this, itemDetail.docId, itemDetail.site, itemDetail.name, itemDetail,
                "", null, null).startJump();
    }

    /**
     * Pushes a result of the main site to the device under control; results of other sites open in
     * their app.
     */
    @Override
    public void pushBtnClick(ItemDetail itemDetail) {
        // The result's own id is sent as both album id and episode id; a null result is stopped by
        // push's null check.
        push(itemDetail, itemDetail == null ? null : itemDetail.id);
    }

    /**
     * The push of a result, aid the album it belongs to (the box reports it as the album it plays).
     */
    private void push(ItemDetail itemDetail, String aid) {
        if (itemDetail == null) {
            return;
        }
        Device device = Utils.getControlDevice();
        // With no device under control, the user is told so and offered the device dialog;
        // choosing a device there does not retry the push.
        if (device == null) {
            speakSentence(getString(R.string.voice_no_choose_device));
            deviceSelectBtnClick();
            return;
        }
        // Only results of the main site are cast; results of other sites go to jumpThirdPart.
        if (!"iqiyi".equals(itemDetail.site)) {
            jumpThirdPart(itemDetail);
            return;
        }
        // A paymark of 0 sends boss "0" and any other value sends "1"; the channel is sent as its
        // decimal string.
        QiyiVideoPush push = new QiyiVideoPush.Builder()
                .setUuid(device.getUUID())
                .setAid(aid)
                .setTvid(itemDetail.id)
                .setTitle(itemDetail.name)
                .setDocId(itemDetail.docId)
                .setChannel(String.valueOf(itemDetail.channel))
                .setBoss(itemDetail.paymark == 0 ? "0" : "1")
                .setSiteId(itemDetail.site)
                .build(this);
        // build may return null and push reports success; the play list request and the card
        // follow only a successful push.
        if (push != null && push.push()) {
            // the box's play list, which 下一集 / 上一集 step through, as the other casts sync it
            ApiServiceManager.getmInstance().requestPushVideoList(itemDetail.id, device.getUUID());
            addCard(2, getString(R.string.ai_cast_video));
        }
    }

    /**
     * The box's position that a relative seek asked for (tag 22): the box moves from there.
     */
    @Override
    public void onMsgResult(Device d, String msg, boolean isSuccess, int serviceState) {
        super.onMsgResult(d, msg, isSuccess, serviceState);
        // Acts only on a reply to the position request that seek sends with tag 22, and only while
        // a relative seek is pending. The position from msg is divided by 1000 and cut to an int:
        // a position of 90500 with seekBy 30 gives doSeek(d, 90, 30).
        if (serviceState == 22 && seekBy != null) {
            ControlPointManager.getmInstance().doSeek(d, (int) (Utils.getSeekPosition(msg) / 1000), seekBy);
            // Cleared so that later replies with tag 22 do not seek again.
            seekBy = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The SDK stops listening when the page leaves the foreground; isListening is left for the
        // SDK's callbacks to clear.
        if (isListening) {
            valroViaSdk.stopListening();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dialogue, releases the SDK if onCreate got far enough to create it, and closes
        // the device dialog so it does not outlive the page.
        VoiceEngine.getInstance(this).stopDialog(true);
        if (valroViaSdk != null) {
            valroViaSdk.release();
        }
        CommonDialogManager.getInstance().dismissDeviceChooseView();
    }

    /**
     * What the voice SDK tells the page and asks it. Play commands go to the device under
     * control; everything else shows on the page.
     */
    private class AiScreenClient implements IScreen, ValroViaSdkClient {

        /**
         * Stored by setPlayerStateListener and cleared by destroy.
         */
        private IPlayerStateListener playerStateListener;

        private String getUuid() {
            return DeviceUtil.getUUID();
        }

        /**
         * Shows the no-device card when nothing is under control; the commands below go on only
         * when this returns true.
         */
        private boolean checkDevice() {
            if (Utils.getControlDevice() == null) {
                resultViewPresent(RESULT_NO_DEVICE, "");
                return false;
            }
            return true;
        }

        /**
         * Unsupported commands are answered aloud and as a plain card through speakSentence.
         */
        private void notSupport() {
            speakSentence(getString(R.string.ai_not_support));
        }

        // ---- IPlayer: the device under control ----

        @Override
        public void pause() {
            // pause and resume send the same playOrPasue call with code 34, so each one first
            // checks the box's state; a pause sent to a box that is not playing sends nothing.
            if (checkDevice() && DeviceUtil.isDevicePlaying()) {
                ControlPointManager.getmInstance().playOrPasue(getUuid(), 34);
            }
        }

        @Override
        public void resume() {
            if (checkDevice() && DeviceUtil.isDevicePause()) {
                ControlPointManager.getmInstance().playOrPasue(getUuid(), 34);
            }
        }

        @Override
        public void stop() {
            if (checkDevice()) {
                ControlPointManager.getmInstance().exitPlayer(getUuid(), 94);
            }
        }

        @Override
        public void next() {
            if (checkDevice()) {
                ControlPointManager.getmInstance().sendMsgNextEpisode(getUuid());
            }
        }

        @Override
        public void previous() {
            if (checkDevice()) {
                ControlPointManager.getmInstance().sendMsgPreviousEpisode(getUuid());
            }
        }

        /**
         * An absolute seek goes to the position; a relative one asks the box where it is, and
         * onMsgResult moves it by the seconds from there.
         */
        @Override
        public void seek(boolean absolute, int position) {
            // Example of a relative seek: seek(false, 30) stores seekBy = 30 and asks the box for
            // its position, and nothing moves until onMsgResult gets the reply with tag 22. A
            // second relative seek made before that reply overwrites seekBy.
            if (!checkDevice()) {
                return;
            }
            if (absolute) {
                // Absolute seeks go to the device under control with an offset of 0.
                ControlPointManager.getmInstance().doSeek(Utils.getControlDevice(), position, 0);
            } else {
                seekBy = position;
                ControlPointManager.getmInstance().getPosition(getUuid(), 22);
            }
        }

        @Override
        public void volumnAdjust(boolean absolute, float level) {
            if (!checkDevice()) {
                return;
            }
            if (absolute) {
                // As the engine gives it: below 0 the maximum, below 1 a share of it, else the level.
                int volume = level < 0 ? 100 : Math.round(level < 1 ? level * 100 : level);
                // Examples traced through the formula above: level -1 gives 100, 0.35 gives 35, 0
                // gives 0 and 60 gives 60, while a level of exactly 1 gives 1, not 100.
                ControlPointManager.getmInstance().setVolume(getUuid(), volume, 27);
            } else if (level >= 0) {
                ControlPointManager.getmInstance().upVolume(getUuid(), 27);
            } else {
                ControlPointManager.getmInstance().downVolume(getUuid(), 28);
            }
        }

        @Override
        public void mute(boolean mute) {
            notSupport();
        }

        @Override
        public void switchCycleMode(int cycleMode) {
            notSupport();
        }

        @Override
        public void switchLanguage(int language) {
            notSupport();
        }

        @Override
        public boolean isPlaying() {
            return DeviceUtil.isDevicePlaying();
        }

        @Override
        public void shutdown(boolean restart) {
            notSupport();
        }

        /**
         * Only drops the listener; the SDK itself is released in onDestroy.
         */
        @Override
        public void destroy() {
            playerStateListener = null;
        }

        @Override
        public void setPlayerStateListener(IPlayerStateListener listener) {
            playerStateListener = listener;
        }

        /**
         * Voice wake-up and sleep are refused with false, and the callbacks are never called.
         */
        @Override
        public boolean onVoiceWakeup(ValueCallback<Boolean> callback) {
            return false;
        }

        @Override
        public boolean onVoiceSleep(ValueCallback<Boolean> callback) {
            return false;
        }

        // ---- IScreen: what the assistant shows ----

        @Override
        public void setResolution(boolean isLiveVideo, int resolution) {
            notSupport();
        }

        /**
         * The screen counts as on while a device is under control.
         */
        @Override
        public boolean isOn() {
            return Utils.getControlDevice() != null;
        }

        @Override
        public void playChannel(int channel) {
            notSupport();
        }

        @Override
        public void previousChannel() {
            notSupport();
        }

        @Override
        public void nextChannel() {
            notSupport();
        }

        /**
         * No playing info, showing list or screenshot is offered; these methods return null.
         */
        @Override
        public TVPlayingInfo getPlayingTVInfo() {
            return null;
        }

        @Override
        public HashMap<String, String> getShowingList() {
            return null;
        }

        @Override
        public void seekToPlot(String name, long dbId, String year, String episode) {
            notSupport();
        }

        @Override
        public void playVideo(ItemDetail itemDetail, String vid, String url, String albumId, List<String> vids) {
            // Posted to the main thread because push may show the device dialog and speak. The
            // albumId given by the SDK is sent as the album id.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    push(itemDetail, albumId);
                }
            });
        }

        /**
         * Selecting on-screen items by position, index or id, and key navigation, are refused with
         * false.
         */
        @Override
        public boolean selectItem2D(int row, int col) {
            return false;
        }

        @Override
        public boolean selectItem(int index) {
            return false;
        }

        @Override
        public boolean selectItemById(String id) {
            return false;
        }

        @Override
        public boolean navigateBackforward(int keyCode) {
            return false;
        }

        @Override
        public byte[] getLastScreenshot(long[] receiveTime) {
            return null;
        }

        @Override
        public void skipEd() {
            notSupport();
        }

        @Override
        public void skipOp() {
            notSupport();
        }

        /**
         * The episode of that order (1 the first, as the gateway counts) of the album the box plays:
         * the web service names it, and it is cast with the album's following episodes. Order 0 is
         * what the request sends for none (the first episode), so 第0集 asks for nothing.
         */
        @Override
        public void playEpisode(int index) {
            // Example: for "play episode 3" the index is 3, sent as order "3" with the album the
            // box reports. An index of 0 or less sends nothing and, because of the short-circuit,
            // shows no card either; a missing device gets the no-device card.
            if (index > 0 && checkDevice()) {
                ApiServiceManager.getmInstance().requestPushVideoInfo(ValroViaActivity.this, new QiyiVideoPush.Builder()
                        .setUuid(getUuid()).setAid(getPlayingAlbum()).setOrder(String.valueOf(index)), null);
            }
        }

        /**
         * Results of the main site get the push card; results of other sites the card that opens
         * their app.
         */
        @Override
        public void showSearchResult(ItemList search, int pageNo, int pageSize, String query) {
            // A null list, or one without nodes, gets the no-result card.
            if (search == null || CollectionUtils.isNullOrEmpty(search.nodes)) {
                addCard(2, getString(R.string.ai_search_result_for_no));
                return;
            }
            // The first node's site picks the card for the whole list: the main site gives type 3
            // and any other site type 4. The ItemList itself is the card's data.
            addCard("iqiyi".equals(search.nodes.get(0).site) ? 3 : 4, search);
        }

        @Override
        public void showPersonResult(PersonDetail person, ItemList works, int pageNo, int pageSize) {
            // Only the works are shown, with an empty query; the person details are not used.
            showSearchResult(works, pageNo, pageSize, "");
        }

        @Override
        public void onlyWatchHim(String aleId, List<String> videoIds, boolean addMode, String star) {
            notSupport();
        }

        /**
         * Only-him lists, page switches, channel cards, pages, image results and life info are
         * accepted and dropped.
         */
        @Override
        public void saveOnlyWatchHimList(String tvId, String personId, String name, long[] startTimes, long[] endTimes) {
        }

        @Override
        public void switchPage(boolean forward, int currentPageNo) {
        }

        @Override
        public void showChannelCard(String bizId, String json, String bizType) {
        }

        @Override
        public void showNotification(String msg) {
            addCard(2, msg);
        }

        @Override
        public void showPage(String url) {
        }

        @Override
        public void showImageRecognitionResult(Bitmap bmp, List<ImageRecogResult> recognizeResults) {
        }

        @Override
        public void onLifeInfo(String appType, int infoId, JSONObject info) {
        }

        // ---- ValroViaSdkClient: the dialogue ----

        /**
         * The words heard so far show under the wave.
         */
        @Override
        public void onASRResult(boolean isFinal, final String text) {
            // Partial and final text both replace the state line; isFinal is not used.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showStateText(text);
                }
            });
        }

        @Override
        public void onASRNoResult() {
            // Type 7 card with the not-recognized tip.
            addCard(7, getString(R.string.ai_not_recognized_tip1));
        }

        @Override
        public void onASRInitError() {
            onMicOpenFailed();
        }

        /**
         * Each volume report sets the wave's peak height on the main thread.
         */
        @Override
        public void onVoiceInputVolume(final double volume) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wvWavePress.setMaxWaveHeight(volume);
                }
            });
        }

        @Override
        public void onVoiceInputTimeout() {
            // A timeout returns the page to idle, the same way waiting for input does.
            onStateWaitingInput();
        }

        @Override
        public void onMicOpenFailed() {
            // Mic failures, recognizer init errors and PCM write failures all end here: a toast,
            // then the idle state.
            Utils.showDefaultToast(getString(R.string.voice_permission_msg));
            onStateWaitingInput();
        }

        @Override
        public void onWritePCMStreamFailed() {
            onMicOpenFailed();
        }

        @Override
        public void onStateNeedWakeup() {
            // Needing a wake-up is treated as idle as well.
            onStateWaitingInput();
        }

        @Override
        public void onStateWaitingInput() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showIdleState();
                }
            });
        }

        @Override
        public void onStateUserSpeaking() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Speech is heard: the flag is set again, but onListeningChanged is not called
                    // here.
                    isListening = true;
                    showStateText(getString(R.string.ai_loosen_recognition_tip));
                }
            });
        }

        @Override
        public void onStateSpeakFinished() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Speech is finished: the flag is cleared and onListeningChanged(false) is
                    // called, and the state line keeps its text until another callback changes it.
                    isListening = false;
                    onListeningChanged(false);
                }
            });
        }

        /**
         * Wake-up, scene, raw, custom and Duer commands are dropped.
         */
        @Override
        public void onWakeupCommand(String command) {
        }

        @Override
        public void onSceneCommand(String command) {
        }

        @Override
        public void onRawCommand(String command) {
        }

        @Override
        public void onCustomSkill(String skill, String intent, HashMap<String, String> params) {
        }

        @Override
        public void onDuerSkill(String skill, String intent, HashMap<String, String> params) {
        }

        @Override
        public void onGoHome() {
            // A voice command to go home closes the assistant through finishPage.
            finishPage();
        }

        @Override
        public void onLackScreen() {
            // The SDK found no screen to act on, so the no-device card is shown.
            resultViewPresent(RESULT_NO_DEVICE, "");
        }

        @Override
        public void onNoScreenShot() {
        }

        @Override
        public void onScreenshotUsed(Bitmap bitmap) {
        }

        @Override
        public boolean onAnswerToUnknownIntent(String intent) {
            // The unknown-intent card is added, and the method returns true.
            addCard(2, getString(R.string.ai_on_answer_unknown));
            return true;
        }

        /**
         * Speech the assistant could not turn into a command gets the card of what it can do.
         */
        @Override
        public void onMessageNotHandled(String text, int code) {
            LogUtil.d(TAG, "message not handled: " + text + " code: " + code);
            // The type 14 card carries the unhandled text itself.
            addCard(14, text);
        }

        @Override
        public void onNetworkUnstable(int code, int level, String message) {
            // Unstable network is reported as the no-network card, whatever code, level or message
            // came with it.
            addCard(2, getString(R.string.ai_no_net));
        }

        @Override
        public void onValroViaMessage(String type, String message) {
            // Other SDK messages only go to the log.
            LogUtil.d(TAG, "message " + type + ": " + message);
        }

        @Override
        public void showStateHint(final String hint) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // State hints only change the line under the wave, on the main thread.
                    showStateText(hint);
                }
            });
        }

        @Override
        public void showResultHint(String hint) {
            // Result and verbose hints become plain cards, unlike state hints.
            addCard(2, hint);
        }

        @Override
        public void showVerboseHint(String hint) {
            addCard(2, hint);
        }

        @Override
        public String getPlayingAlbum() {
            // Read by the SDK and by playEpisode: the album id that the device reports.
            return DeviceUtil.getDeviceAlbumId();
        }

        @Override
        public String getPlayingVideo(long[] ids) {
            // ids is not filled in; only the device's episode id is returned.
            return DeviceUtil.getDeviceTvid();
        }

        @Override
        public String getSearchingKeyword() {
            // No keyword, scene registers, configs or guides are offered; these methods return
            // null.
            return null;
        }

        @Override
        public HashMap<String, String> getSceneRegisters() {
            return null;
        }

        @Override
        public HashMap<String, String> getCustomConfigs() {
            return null;
        }

        @Override
        public List<String> getShowingGuides() {
            return null;
        }
    }
}
