/*
 * Turns qimo control messages into calls on a DLNA MediaControlPoint and builds the JSON reply
 * strings. sendMsgDlna tests a text message against the top-level regexes in a fixed order, then
 * seeks, reports the position, pushes a video or reports the sync state. A video arrives either as
 * a direct URL or as a tvid that two chained DashApiManager requests turn into a playable URL.
 * sendByteDlna handles one-byte commands for seeking, volume, stop and play/pause. Both entry
 * points store the control point in mMediaControlPoint, which getDurationTime and getPositionTime
 * read, so those return 0 until one of the entry points has run.
 */
package module.qimo.dispose

import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint
import com.iqiyi.android.dlna.sdk.controlpoint.MediaType
import com.iqiyi.android.dlna.sdk.controlpoint.PlayState

import common.manager.DashApiManager
import common.utils.generic.Action1
import common.utils.tool.LogUtil
import common.utils.tool.Utils

import org.json.JSONObject

const val TAG = "DLNASendMsg"


/**
 * Shared by both entry points and the companion helpers; it holds the last control point passed
 * in, or null before the first call.
 */
var mMediaControlPoint: MediaControlPoint? = null

val REGEX_GETPOSITION by lazy { Regex("getposition") }

/**
 * Captures the digits of time_stamp only when it appears somewhere after "seek"; an empty value
 * still matches, with an empty group.
 */
val REGEX_SEEK by lazy { Regex("seek.*time_stamp\":\"(\\d*)") }

val TVID_VIDEO by lazy { Regex("pushvideo.*tvid\":\"(\\d*)") }

/**
 * The lazy, non-greedy group stops at the first quote after "url":", so the URL cannot contain an
 * unescaped quote.
 */
val NET_VIDEO by lazy { Regex("pushnetvideo.*\"url\":\"(.*?)\"") }

val LANDEREL_SYNC by lazy { Regex("tvguosync") }         //同步信息

val REGEX_TITLE by lazy { Regex("title\":\"(.*?)\"") }

val REGEX_AUTH by lazy { Regex("auth\":\"(.*?)\"") }

/**
 * Desc: DLNA业务消息处理类
 */

class DlnaSendMsgDispose private constructor() {

    companion object {
        val instance: DlnaSendMsgDispose by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DlnaSendMsgDispose()
        }

        /**
         * Maps DLNA transport states to numeric player states: playing 1, transporting 5, either
         * paused state 2, error 7, and 3 for every other state.
         */
        fun convertDlnaPlayState(playState: PlayState): Int {
            return when (playState) {
                PlayState.PLAYING -> /*播放中 */ 1
                PlayState.TRANSPORTING -> /*缓冲中*/5
                PlayState.PAUSED_PLAYBACK, PlayState.PAUSED_RECORDING -> /*暂停中*/2
                PlayState.ERROR_OCCURRED -> /*播放错误*/7
                else -> /*播放器空闲*/3
            }
        }

        /**
         * Returns milliseconds, because timeToSec yields milliseconds, and returns 0 when no
         * control point has been stored yet.
         */
        fun getDurationTime(): Long {
            mMediaControlPoint?.run {
                return instance.timeToSec(mediaDuration)
            }
            return 0
        }

        fun getPositionTime(): Long {
            mMediaControlPoint?.run {
                return instance.timeToSec(positionInfo)
            }
            return 0

        }
    }

    var isWebServiceStart = false

    /**
     * Seek step in milliseconds for the short fling commands; -1 means not yet computed, and each
     * pushed video resets it so the next fling recomputes it from the new duration.
     */
    var flingSetUp = -1

    /**
     * Selects the device on the control point before sending anything; returns the JSON reply, or
     * null when a seek message has an empty time_stamp.
     */
    fun sendMsgDlna(mediaControl: MediaControlPoint, info: ControlPointDispose.SendMsgInfo, dispose: ControlPointDispose): String? {
        mMediaControlPoint = mediaControl
        mediaControl.setDLNACurrentDevice(info.mDevice)
        var result: String? = null
        LogUtil.i("DLNASendMsg send msg for dlna info: $info")
        val mMsg = info.mMsg
        // Branches are tried in order and the first match wins, so a message that matches both the
        // seek and the getposition patterns is handled as a seek.
        when {
            isMatch(REGEX_SEEK, mMsg) -> {
                val seekValue = REGEX_SEEK.find(mMsg)?.groupValues?.takeIf { it.size > 1 }?.get(1)
                LogUtil.i("DLNASendMsg cur dlna cmd is seek value: $seekValue")
                if (!seekValue.isNullOrEmpty()) {
                    // time_stamp is treated as milliseconds: "90000" becomes secToTime(90000) =
                    // "00:01:30".
                    val seekAck = mediaControl.seek(secToTime(seekValue.toLong().toInt()))
                    result = "{\"control\":\"unknown\",\"type\":\"result\",\"value\":{\"key\":\"${Utils.getQiyiId()}\",\"result\":\"$seekAck\"},\"version\":\"reserved\"}"
                }
            }
            isMatch(REGEX_GETPOSITION, mMsg) -> {
                LogUtil.i("DLNASendMsg cur dlna cmd is getPosition")
                val position = getPositionTime()
                LogUtil.i("DLNASendMsg cur dlna cmd is getPosition position:$position durationTime:${getDurationTime()}")
                result = "{\"control\":\"unknown\",\"type\":\"result\",\"value\":{\"key\":\"${Utils.getQiyiId()}\",\"result\":\"true\",\"time_stamp\":\"$position\"},\"version\":\"reserved\"}"
            }
            isMatch(TVID_VIDEO, mMsg) -> {
                val tvId = TVID_VIDEO.find(mMsg)?.groupValues?.takeIf { it.size > 1 }?.get(1)
                // Falls back to the title "DLNA" and an empty auth when the message has none.
                val name = REGEX_TITLE.find(mMsg)?.groupValues?.takeIf { it.size > 1 }?.get(1) ?: "DLNA"
                val auth = REGEX_AUTH.find(mMsg)?.groupValues?.takeIf { it.size > 1 }?.get(1) ?: ""
                LogUtil.i("DLNASendMsg cur dlna cmd is pushvideo tvid:$tvId")
                // The request runs asynchronously, so the "true" reply below is sent before any
                // URL has been resolved or played.
                requestVideoUrl(tvId, name, auth, mediaControl, dispose)
                flingSetUp = -1
                result = "{\"control\":\"unknown\",\"type\":\"result\",\"value\":{\"key\":\"${Utils.getQiyiId()}\",\"result\":\"true\"},\"version\":\"reserved\"}"
            }
            isMatch(NET_VIDEO, mMsg) -> {
                val url = NET_VIDEO.find(mMsg)?.groupValues?.takeIf { it.size > 1 }?.get(1)?.replace("\\u003d", "=")
                val name = REGEX_TITLE.find(mMsg)?.groupValues?.takeIf { it.size > 1 }?.get(1) ?: "DLNA"
                LogUtil.i("DLNASendMsg cur dlna cmd is pushnetvideo url:$url")
                mediaControl.play(url, name, MediaType.VIDEO)
                flingSetUp = -1
                result = "{\"control\":\"unknown\",\"type\":\"result\",\"value\":{\"key\":\"${Utils.getQiyiId()}\",\"result\":\"true\"},\"version\":\"reserved\"}"
            }
            // Reports the same number for player_state and play_state, and gives the position and
            // duration in milliseconds.
            isMatch(LANDEREL_SYNC, mMsg) -> {
                val playState = mediaControl.transportState
                val plat_state = convertDlnaPlayState(playState)
                result = "{\"control\": \"play\",\"type\": \"sync\",\"value\": {\"key\": \"${Utils.getQiyiId()}\",\"title\": \"DLNA\",\"player_type\": 1,\"player_state\": $plat_state,\"play_state\": $plat_state,\"play_position\": ${getPositionTime()},\"play_duration\": ${getDurationTime()}}}"
            }
            else -> {
                // A message that matches nothing, including an empty one, gets an idle sync reply
                // with state 3 and zero position and duration.
                LogUtil.i("DLNASendMsg cur dlna cmd is not match")
                result = "{\"control\": \"play\",\"type\": \"sync\",\"value\": {\"web_url\": \"\",\"player_type\": 1,\"player_state\": 3,\"player_rate\": 1.0,\"play_state\": 3,\"play_position\": 0,\"play_duration\": 0},\"version\": \"reserved\"}"
            }
        }
        return result
    }

    /**
     * 处理短消息控制
     * byteCmd qimo2.0短消息的字节
     */
    fun sendByteDlna(mediaControl: MediaControlPoint, byteCmd: Byte): Boolean {
        mMediaControlPoint = mediaControl
        // Any byte other than 50, 51 and 55 to 58 falls through to return false.
        when (byteCmd.toInt()) {
            // 58 快进，57 快退
            58, 57 -> {
                if (flingSetUp == -1) {
                    val duration = mediaControl.mediaDuration
                    // Called with passedTime 0, so the step is 1500 ms for media up to one minute,
                    // 10000 ms up to 3,000,000 ms, and duration/200 beyond that.
                    flingSetUp = calculateSeekStep(timeToSec(duration), 0).toInt()
                }
                val position = mediaControl.positionInfo
                val stamep = timeToSec(position)
                LogUtil.i("DLNASendMsg cur dlna cmd short fling:$flingSetUp, duration ${mediaControl.mediaDuration}, position $position, stamep: $stamep")
                return if (byteCmd.toInt() == 58) {
                    mediaControl.seek(secToTime((stamep + flingSetUp).toInt()))
                } else {
                    // A backward seek is clamped at 0; a forward seek is not clamped to the
                    // duration.
                    mediaControl.seek(secToTime((stamep - flingSetUp).coerceAtLeast(0).toInt()))
                }
            }
            // 55 音量加，56 音量减
            55, 56  -> {
                // A reported maximum of 0 is treated as 100.
                val maxVoice = if (mediaControl.maxVolumeValue == 0) 100 else mediaControl.maxVolumeValue
                val minVoice = mediaControl.minVolumeValue
                val currentVoice = mediaControl.voice
                // Splits the volume range into 17 steps with integer division: a range of 0 to 100
                // gives steps of 5.
                val setUp = (maxVoice - minVoice)/17
                LogUtil.i("DLNASendMsg cur dlna cmd short volume setup:$setUp")
                return if (byteCmd.toInt() == 56 ) {
                    LogUtil.i("DLNASendMsg cur dlna cmd short volume bottom byte:${byteCmd.toInt()}")
                    // Clamped to the range: with a step of 5, a current volume of 3 goes to 0, and
                    // on volume up 97 goes to 100.
                    mediaControl.setVoice(if (currentVoice - setUp <= minVoice) minVoice else currentVoice - setUp)
                } else {
                    LogUtil.i("DLNASendMsg cur dlna cmd short volume up byte:${byteCmd.toInt()}")
                    mediaControl.setVoice(if (currentVoice + setUp >= maxVoice) maxVoice else currentVoice + setUp)
                }
            }
            // 停止播放
            51 -> {
                LogUtil.i("DLNASendMsg cur dlna cmd short stopplaying byte:${byteCmd.toInt()}")
                return mediaControl.stopplaying()
            }
            // 播放或暂停
            50 -> {
                LogUtil.i("DLNASendMsg cur dlna cmd short pause or play byte:${byteCmd.toInt()}")
                // Any state other than PLAYING, including stopped or error, leads to resume.
                return if (PlayState.PLAYING == mediaControl.transportState) mediaControl.pause() else mediaControl.resume()
            }
        }
        return false
    }


    /**
     * DLNA 接受到tvid，开启dash接口的网络请求，获取播放m3u8链接
     */
    private fun requestVideoUrl(tvid: String?, title: String, auth: String, mediaControl: MediaControlPoint, dispose: ControlPointDispose) {
        // The first request lists the streams available for the tvid; the second turns the chosen
        // vid into playable URLs.
        DashApiManager.requestResData(tvid, "DASH_API_KEY_PLACEHOLDER", auth, object : Action1<String> {
            override fun invoke(responseStr: String?) {
                LogUtil.i("Dlna request video url response str:$responseStr")
                val video = JSONObject(responseStr).getJSONObject("data").getJSONObject("program").getJSONArray("video")
                // The first bid in this order that any entry carries wins, so 600 is preferred
                // over 500 and so on; if no entry matches, vid stays null and nothing is played.
                val bidList = arrayListOf<Int>(600, 500, 400, 300, 200, 100) // 清晰度最大到最小
                var vid: String? = null
                outer@ for (bid in bidList) {
                    val videoLength = video?.length() ?: 1
                    for (index in 0 until videoLength) {
                        val obj = video?.getJSONObject(index)
                        if (obj != null && obj.getInt("bid") == bid) {
                            vid = obj.getString("vid")
                            break@outer
                        }
                    }
                }
                if (vid != null) {
                    DashApiManager.requestVideoUrl(tvid, vid!!, auth, true, object : Action1<String> {
                        override fun invoke(response: String?) {
                            LogUtil.i("request Video url response:$response")
                            val obj = JSONObject(response)
                            try {
                                val videoArray = obj.getJSONObject("data").getJSONObject("program").getJSONArray("video")
                                val videoArrayLength = videoArray?.length() ?: 1
                                // play is called for every entry that has a "url", in array order,
                                // so with several entries the last one is the one left playing.
                                for (index in 0 until videoArrayLength) {
                                    val videoObj = videoArray?.getJSONObject(index)
                                    if (videoObj != null && videoObj.has("url")) {
                                        val url = videoObj.getString("url")
                                        LogUtil.i("Dlna m3u8 url:$url")
                                        mediaControl.play(url, title, MediaType.VIDEO)
                                    }
                                }
                            } catch (e: Exception) {
                                // Only failures inside the second response are caught here; a
                                // parse error in the first response is not caught in this method.
                                LogUtil.e(e.message, e)
                                LogUtil.i("push dlna m3u8 fail...")
                            }

                        }
                    })
                }
            }
        })
    }

    // 匹配DLNA消息
    private fun isMatch(regex: Regex, msg: String) = !Utils.isEmptyOrNull(msg) && regex.find(msg) != null

    /**
     * Returns milliseconds despite its name: "01:02:03" gives 3600000 + 120000 + 3000 = 3723000. A
     * value that does not split into exactly three parts gives 0, and any part that is not numeric
     * counts as 0.
     */
    private fun timeToSec(dataFormat: String): Long {
        if (Utils.isEmptyOrNull(dataFormat)) {
            return 0
        }
        val array = dataFormat.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var s0 = 0L
        var s1 = 0L
        var s2 = 0L
        if (array.size == 3) {
            if (Utils.isNumeric(array[0])) {
                s0 = array[0].toLong() * 60 * 60 * 1000
            }
            if (Utils.isNumeric(array[1])) {
                s1 = array[1].toLong() * 60 * 1000
            }
            if (Utils.isNumeric(array[2])) {
                s2 = array[2].toLong() * 1000
            }
        }
        return s0 + s1 + s2
    }

    /**
     * Takes milliseconds and drops the remainder under one second: 3723000 gives "01:02:03". Hours
     * are not wrapped at 24.
     */
    private fun secToTime(time: Int): String {
        var hour = 0
        var minute = 0
        var second = 0
        var usetime = time / 1000
        hour = usetime / 3600;
        minute = usetime / 60 % 60
        second = usetime % 60
        return (unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second))
    }

    /**
     * Pads only 0 to 9 to two digits; negative values and values of 10 or more are printed as they
     * are.
     */
    private fun unitFormat(i: Int): String {
        var retVal: String
        if (i >= 0 && i < 10) {
            retVal = "0" + Integer.toString(i)
        } else {
            retVal = "" + i
        }
        return retVal
    }

    /**
     * Both arguments are in milliseconds. The step grows with the media length, and for media over
     * one minute it also grows with passedTime.
     */
    private fun calculateSeekStep(duration: Long, passedTime: Long): Long {
        return if (duration <= 1000 * 60) {
            (1000 * 1.5).toLong()
        } else if (duration <= 1000 * 3000) {
            if (passedTime <= 1000 * 2) {
                10 * 1000L;
            } else if (passedTime <= 1000 * 4) {
                20 * 1000L;
            } else {
                30 * 1000L;
            }
        } else {
            // Media longer than 3,000,000 ms gets a step proportional to its length: 6,000,000 ms
            // with passedTime up to 2000 gives 30000 ms, otherwise 60000 ms.
            if (passedTime <= 1000 * 2) {
                duration / 200
            } else if (passedTime <= 1000 * 4) {
                duration / 100
            } else {
                duration / 100
            }
        }
    }

}
