/*
 * Implements the voice SDK's screen and client callbacks and acts on only a few of them.
 * Recognized speech is stored in strSpeakResult and passed to the listener set by setASRResult.
 * Input loudness is posted as a scaled Message to the Handler set by setVoiceInputVolume. When the
 * SDK reports a message as not handled, the stored text is sent as a user-behavior pingback, and
 * onDuerSkill clears it. Most other callbacks only log and return fixed values such as false, null
 * or true. Both setters must be called before speech starts, or earlier events are not delivered.
 */
package module.ai.control

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import android.webkit.ValueCallback

import com.iqiyi.valrovia.core.ValroViaSdkClient
import com.iqiyi.valrovia.core.player.IPlayerStateListener
import com.iqiyi.valrovia.core.player.IScreen
import com.iqiyi.valrovia.core.player.ImageRecogResult
import com.iqiyi.valrovia.core.player.ItemDetail
import com.iqiyi.valrovia.core.player.ItemList
import com.iqiyi.valrovia.core.player.PersonDetail
import com.iqiyi.valrovia.core.player.TVPlayingInfo

import common.utils.generic.Action1
import common.utils.tool.LogUtil

import kotlin.math.roundToInt

import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo

import org.json.JSONObject

/**
 * The constructor needs a non-null activity, because the !! in the activity property throws
 * NullPointerException when null is passed.
 */
class DanMuVoiceScreenClient(activity: Activity?) : IScreen, ValroViaSdkClient {

    /**
     * Stays null until setVoiceInputVolume is called. While it is null, volume updates are
     * dropped.
     */
    private var handler: Handler? = null
    /**
     * Holds the latest recognized text. onMessageNotHandled reports it, and resetSpeakResult
     * empties it.
     */
    private var strSpeakResult: String = ""
    /**
     * Used as Message.what for volume updates, so the receiving Handler should switch on this
     * value.
     */
    var VOICE_VOLUME = 1
    var RECORD_STOP = 2
    val TAG = "DanMuVoiceScreenClient:"
    /**
     * Null until setASRResult is called, so recognition results that arrive earlier are logged and
     * stored but not forwarded.
     */
    private var voiceContent1: Action1<String>? = null
    private var activity: Activity = activity!!

    override fun showNotification(text: String?) {
        LogUtil.e(TAG, "voice input showNotification:")
    }

    override fun destroy() {
        LogUtil.e(TAG, "voice input destroy:")
    }

    /**
     * Replaces any earlier listener; only one listener receives text at a time.
     */
    fun setASRResult(voiceContent: Action1<String>) {
        voiceContent1 = voiceContent
        LogUtil.e(TAG, "voice input voiceContent: $voiceContent")
    }

    override fun onRawCommand(command: String?) {
        LogUtil.e(TAG, "voice input onRawCommand:")
    }

    /**
     * Returns false to tell the SDK the selection was not performed.
     */
    override fun selectItemById(id: String?): Boolean {
        LogUtil.e(TAG, "voice input selectItemById:")
        return false
    }

    override fun switchPage(forward: Boolean, page: Int) {
        LogUtil.e(TAG, "voice input switchPage:")
    }

    override fun onCustomSkill(skill: String?, intent: String?, params: HashMap<String, String>?) {
        LogUtil.e(TAG, "voice input onCustomSkill:")
    }

    override fun playEpisode(index: Int) {
        LogUtil.e(TAG, "voice input playEpisode:")
    }

    /**
     * isFinal is not checked, so partial and final results both overwrite the stored text and
     * reach the listener. The text is stored before the listener runs.
     */
    override fun onASRResult(isFinal: Boolean, text: String) {
        strSpeakResult = text;
        voiceContent1?.invoke(text)
        LogUtil.e(TAG, "voice input onASRResult: $text")
    }

    override fun stop() {
        LogUtil.e(TAG, "voice input stop:")
    }

    override fun seek(forward: Boolean, time: Int) {
        LogUtil.e(TAG, "voice input seek:")
    }

    override fun skipEd() {
        LogUtil.e(TAG, "voice input skipEd:")
    }

    override fun onlyWatchHim(id: String?, ids: List<String>?, flag: Boolean, name: String?) {
        LogUtil.e(TAG, ": onLackScreen:")
    }

    override fun getPlayingAlbum(): String? {
        LogUtil.e(TAG, "voice input getPlayingAlbum:")
        return null
    }

    override fun volumnAdjust(up: Boolean, volume: Float) {
        LogUtil.e(TAG, "voice input volumnAdjust:")
    }

    /**
     * Reports the text kept by the last onASRResult under the "AI_no" event. If onDuerSkill ran
     * after that result, the title sent is empty.
     */
    override fun onMessageNotHandled(text: String?, code: Int) {
        LogUtil.e(TAG, "voice input onMessageNotHandled:")

        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("AI_no",BehaviorPingBackInfo().setTitle(strSpeakResult))
    }

    override fun onScreenshotUsed(bitmap: Bitmap?) {
        LogUtil.e(TAG, "voice input onScreenshotUsed:")
    }

    override fun onStateSpeakFinished() {
        LogUtil.e(TAG, "voice input onStateSpeakFinished:")
    }

    override fun resume() {
        LogUtil.e(TAG, "voice input resume:")
    }

    override fun getSceneRegisters(): HashMap<String, String>? {
        LogUtil.e(TAG, "voice input getSceneRegisters:")
        return null
    }

    override fun onVoiceInputTimeout() {
        LogUtil.e(TAG, "voice input onVoiceInputTimeout:")
    }

    override fun showStateHint(hint: String?) {
        LogUtil.e(TAG, "voice input showStateHint: $hint")
    }

    override fun pause() {
        LogUtil.e(TAG, "voice input pause:")
    }

    override fun playVideo(item: ItemDetail?, albumId: String?, videoId: String?, title: String?, episodes: List<String>?) {
        LogUtil.e(TAG, "voice input playVideo:")
    }

    /**
     * Returns null. The log shows the array reference, not its contents.
     */
    override fun getLastScreenshot(ids: LongArray?): ByteArray? {
        LogUtil.e(TAG, "voice input getLastScreenshot:$ids")
        return null
    }

    override fun isPlaying(): Boolean {
        LogUtil.e(TAG, "voice input isPlaying:")
        return false
    }

    /**
     * Clears the stored text, so a later unhandled message with no new recognition in between
     * reports no text.
     */
    override fun onDuerSkill(skill: String?, intent: String?, params: HashMap<String, String>?) {
        LogUtil.e(TAG, "voice input onLackScreen:")
        resetSpeakResult();
    }


    /**
     * Also callable from outside. It resets only the text and leaves the listener and handler in
     * place.
     */
    fun resetSpeakResult() {
        strSpeakResult = ""
        LogUtil.e(TAG, "voice input resetSpeakResult... ")
    }

    override fun selectItem(index: Int): Boolean {
        LogUtil.e(TAG, "voice input selectItem:$index")
        return false
    }

    /**
     * Answers the callback with false but returns true. A null callback is skipped.
     */
    override fun onVoiceWakeup(callback: ValueCallback<Boolean>?): Boolean {
        LogUtil.e(TAG, "voice input onVoiceWakeup:")
        callback?.onReceiveValue(false);
        return true
    }


    override fun onStateUserSpeaking() {
        LogUtil.e(TAG, "voice input onStateUserSpeaking:")
    }

    override fun onNoScreenShot() {
        LogUtil.e(TAG, "voice input onNoScreenShot:")
    }

    /**
     * Returns true no matter what state the client is in.
     */
    override fun isOn(): Boolean {
        LogUtil.e(TAG, "voice input isOn.")
        return true
    }

    override fun switchCycleMode(mode: Int) {
        LogUtil.e(TAG, "voice input  switchCycleMode:")
    }

    override fun previous() {
        LogUtil.e(TAG, "voice input previous.")
    }

    override fun onStateWaitingInput() {
        LogUtil.e(TAG, "voice input onStateWaitingInput:")
    }

    override fun playChannel(index: Int) {
        LogUtil.e(TAG, "voice input playChannel:$index")
    }

    /**
     * Returns null, so the SDK gets no list of on-screen items from this client.
     */
    override fun getShowingList(): HashMap<String, String>? {
        LogUtil.e(TAG, "voice input getShowingList:")
        return null
    }

    override fun selectItem2D(x: Int, y: Int): Boolean {
        LogUtil.e(TAG, "voice input selectItem2D:")
        return false
    }

    override fun onASRInitError() {
        LogUtil.e(TAG, "voice input onASRInitError:")
    }

    override fun skipOp() {
        LogUtil.e(TAG, "voice input skipOp:")
    }

    /**
     * Same pattern as onVoiceWakeup: the callback gets false while the method returns true.
     */
    override fun onVoiceSleep(callback: ValueCallback<Boolean>?): Boolean {
        LogUtil.e(TAG, "voice input onVoiceSleep:")
        callback?.onReceiveValue(false);
        return true
    }

    override fun previousChannel() {
        LogUtil.e(TAG, "voice input previousChannel:")
    }

    override fun mute(muted: Boolean) {
        LogUtil.e(TAG, "voice input mute:")
    }

    override fun onLifeInfo(type: String?, code: Int, info: JSONObject?) {
        LogUtil.e(TAG, "voice input onLifeInfo:")
    }

    override fun getCustomConfigs(): HashMap<String, String>? {
        LogUtil.e(TAG, "voice input getCustomConfigs:")
        return null
    }

    override fun getPlayingTVInfo(): TVPlayingInfo? {
        LogUtil.e(TAG, "voice input getPlayingTVInfo:")
        return null
    }

    override fun getPlayingVideo(ids: LongArray?): String? {
        LogUtil.e(TAG, "voice input getPlayingVideo:")
        return null
    }

    override fun setResolution(high: Boolean, level: Int) {
        LogUtil.e(TAG, "voice input setResolution:")
    }

    /**
     * Returns false, leaving unknown intents to the SDK.
     */
    override fun onAnswerToUnknownIntent(intent: String?): Boolean {
        LogUtil.e(TAG, "voice input onAnswerToUnknownIntent:")
        return false
    }

    override fun shutdown(force: Boolean) {
        LogUtil.e(TAG, "voice input shutdown:")
    }

    override fun showChannelCard(title: String?, subtitle: String?, imageUrl: String?) {
        LogUtil.e(TAG, "voice input showChannelCard:")
    }

    override fun onMicOpenFailed() {
        LogUtil.e(TAG, "voice input onMicOpenFailed:")
    }

    override fun navigateBackforward(step: Int): Boolean {
        LogUtil.e(TAG, "voice input navigateBackforward:")
        return false
    }

    override fun getSearchingKeyword(): String? {
        LogUtil.e(TAG, "voice input getSearchingKeyword:")
        return null
    }

    override fun showVerboseHint(hint: String?) {
        LogUtil.e(TAG, "voice input showVerboseHint:")
    }

    override fun onLackScreen() {
        LogUtil.e(TAG, "voice input onLackScreen:")
    }

    override fun onWakeupCommand(command: String?) {
        LogUtil.e(TAG, "voice input onWakeupCommand:$command")
    }


    override fun getShowingGuides(): List<String>? {
        LogUtil.e(TAG, "voice input getShowingGuides:")
        return null
    }

    /**
     * The level is multiplied by ten and rounded, so 0.37 gives arg1 = 4 and 0.34 gives 3. A NaN
     * volume makes roundToInt throw IllegalArgumentException. A new Message is built on each call.
     */
    override fun onVoiceInputVolume(volume: Double) {
        LogUtil.e(TAG, "voice input onVoiceInputVolume: $volume")
        val message = Message()
        message.what = VOICE_VOLUME
        message.arg1 = (volume * 10).roundToInt();
        handler?.sendMessage(message)
    }

    /**
     * Replaces any earlier handler. Messages are delivered on that Handler's own looper thread.
     */
    fun setVoiceInputVolume(handler: Handler) {
        this.handler = handler
        LogUtil.e(TAG, "voice input setVoiceInputVolume:")
    }

    override fun showImageRecognitionResult(bitmap: Bitmap?, results: List<ImageRecogResult>?) {
        LogUtil.e(TAG, "voice input showImageRecognitionResult:$bitmap")
    }

    override fun onStateNeedWakeup() {
        LogUtil.e(TAG, "voice input onStateNeedWakeup:")
    }

    override fun showResultHint(hint: String?) {
        LogUtil.e(TAG, "voice input showResultHint:")
    }

    override fun setPlayerStateListener(listener: IPlayerStateListener?) {
        LogUtil.e(TAG, "voice input setPlayerStateListener:")
    }

    override fun nextChannel() {
        LogUtil.e(TAG, "voice input nextChannel:")
    }

    override fun next() {
        LogUtil.e(TAG, "voice input next:")
    }

    /**
     * Only logs, so strSpeakResult keeps the previous result and a later unhandled message reports
     * that older text.
     */
    override fun onASRNoResult() {
        LogUtil.e(TAG, "voice input  onASRNoResult:")
    }

    override fun onSceneCommand(command: String?) {
        LogUtil.e(TAG, "voice input onSceneCommand:")
    }

    override fun onGoHome() {
        LogUtil.e(TAG, "voice input onGoHome:")
    }

    override fun switchLanguage(language: Int) {
        LogUtil.e(TAG, "voice input  switchLanguage:")
    }

    /**
     * Only logs; the failure is not passed to the listener or handler.
     */
    override fun onWritePCMStreamFailed() {
        LogUtil.e(TAG, "voice input onWritePCMStreamFailed:")
    }

    override fun onNetworkUnstable(code: Int, level: Int, message: String?) {
        LogUtil.e(TAG, "voice input onNetworkUnstable:$message")
    }

    override fun showPersonResult(person: PersonDetail?, itemList: ItemList?, page: Int, total: Int) {
        LogUtil.e(TAG, "voice input showPersonResult:")
    }

    override fun seekToPlot(plotId: String?, position: Long, title: String?, subtitle: String?) {
        LogUtil.e(TAG, "voice input seekToPlot:")
    }

    override fun showPage(pageName: String?) {
        LogUtil.e(TAG, "voice input showPage:$pageName")
    }

    override fun showSearchResult(itemList: ItemList?, page: Int, total: Int, keyword: String?) {
        LogUtil.e(TAG, "voice input showSearchResult:")
    }

    /**
     * SDK messages are logged by type only and otherwise ignored.
     */
    override fun onValroViaMessage(type: String?, message: String?) {
        LogUtil.e(TAG, "voice input onValroViaMessage:")
    }


    /**
     * Only logs. The start and end time arrays are not stored or checked.
     */
    override fun saveOnlyWatchHimList(tvId: String?, personId: String?, name: String?,
                                      startTimes: LongArray?, endTimes: LongArray?) {
        LogUtil.e(TAG, "voice input saveOnlyWatchHimList:")
    }
}
