/*
 * A dialog for choosing an episode count to send as a timer setting to the connected device, or
 * for sending the "-1" setting instead. onCreate sets the layout, wires the clicks, then, if
 * DeviceUtil asks for it, runs two Retrofit requests: the episode order and the album title. The
 * order reply is posted to the main handler, which stores curEpisode and totalEpisode, copies them
 * into DeviceUtil and hides the episode buttons beyond the remaining count. Every episode choice
 * goes through iCastTimerEpisode, which sends command 177, reports tracking and pingbacks, and
 * dismisses.
 */
package common.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import common.interfaces.ICastTimerEpisode
import common.manager.ApiServiceManager
import common.manager.CommonDialogManager
import common.manager.ControlPointManager
import common.manager.NativeVideoDataManager
import common.utils.generic.Action1
import common.utils.handler.MainHandleUtil
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import module.controller.function.TimeSetItemInfo
import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo
import module.pingback.track.LanderelTrackApi
import module.web.model.ShortVideoInfo
import module.web.model.VideoDetailInfo
import module.web.model.VideoOrderInfo

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tv.landerel.androidphone.R

class TimerSetDialog(ctx: Context, theme: Int, val timeSetItem: TimeSetItemInfo) : BaseDialog(ctx, theme) {
    /**
     * curEpisode and totalEpisode stay 0 until a reply or setTimerEpisode fills them;
     * needRequestVideoInfo reads a curEpisode of 0 as not loaded.
     */
    private var curEpisode: Int = 0
    private var totalEpisode: Int = 0
    /**
     * Stays null until the detail request returns, and the subtitle then shows an empty title. A
     * late reply is not redrawn until initTimerSettingView runs again.
     */
    private var albumTitle: String? = null
    /**
     * Assigned in initEvent, which onCreate runs before any view can be clicked, so the click
     * handlers always find it set.
     */
    lateinit var iCastTimerEpisode: ICastTimerEpisode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cast_timer_setting)
        // Both calls need the layout that setContentView has just set, because they look up views
        // by id.
        initEvent()
        requestEpisodeInfo()
    }

    private fun initEvent() {
        // Read once when the dialog is built; the listener below keeps this array and uses entries
        // 0 and 1.
        val tmpParams: Array<String> = DeviceUtil.pingbackDocNativefieldForDevice(Utils.getTopActivity() as Context)
        iCastTimerEpisode = object : ICastTimerEpisode {
            override fun episodeChoose(episode: Int) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("set_time_on")
                CommonDialogManager.getInstance().dismissTimerEpisodeChooseDialog()
                // The episode count goes out as a string with command 177, after the chooser
                // dialog has been closed.
                ControlPointManager.getmInstance()
                    .sendMsgTimerEpisode(DeviceUtil.getUUID(), episode.toString() + "", 177)
                trackControlView(0x12, "timedoff", "1")
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                    "remote_appremote",
                    BehaviorPingBackInfo()
                        .setAction("settime")
                        .setDosdocid(tmpParams[0])
                        .setIsnative(tmpParams[1])
                )
                dismiss()
            }
        }
        // The fixed buttons pass 1, 2 or 3 to setEpisode, which uses the same episodeChoose path.
        findViewById<TextView>(R.id.tvEpisode1).setOnClickListener{ setEpisode(1) }
        findViewById<TextView>(R.id.tvEpisode2).setOnClickListener{ setEpisode(2) }
        findViewById<TextView>(R.id.tvEpisode3).setOnClickListener{ setEpisode(3) }
        // Opens the chooser with the current and total counts; the chosen value comes back through
        // episodeChoose, which closes both dialogs.
        findViewById<TextView>(R.id.tvEpisode4)
            .setOnClickListener{ CommonDialogManager.getInstance().showTimerEpisodeChooseDialog(mContext, curEpisode, totalEpisode, iCastTimerEpisode) }
        findViewById<Button>(R.id.btnCancel).setOnClickListener{ dismiss() }
        findViewById<RelativeLayout>(R.id.rlTimerLayouId).setOnClickListener{ dismiss() }
        var flTimerTip: FrameLayout = findViewById(R.id.flTimerTip)
        // The tip strip shows only when the item's state is 3.
        flTimerTip.visibility = if (timeSetItem.state == 3) View.VISIBLE else View.GONE
        val tvTimerTip: TextView = findViewById(R.id.tvTimerTip)
        // The tip text is built once, at creation, from DeviceUtil's remaining episodes and
        // getRemainMinus. It does not change later.
        val format: String = String.format(StringUtil.getString(R.string.timer_tip),
            DeviceUtil.getRemainEpisode().toString() + "", getRemainMinus().toString() + "")
        tvTimerTip.text = format
        // Sends "-1" with command 179 in place of an episode count, then closes.
        findViewById<TextView>(R.id.tvTimerSetting).setOnClickListener{
            ControlPointManager.getmInstance().sendMsgTimerEpisode(
                DeviceUtil.getUUID(), "-1", 179)
            dismiss()
        }
    }

    /**
     * Works in milliseconds, as the divisions by 1000 and 60 show, and never returns less than 1.
     * Example: 2 remaining episodes, a duration of 2,700,000 and a current time of 600,000 give
     * 4,800,000, which is 80 minutes. No remaining episodes, or under a minute left, gives 1.
     */
    private fun getRemainMinus(): Int {
        val remainEpisode: Int = DeviceUtil.getRemainEpisode()
        if (remainEpisode >= 1) {
            val remainTime: Int = remainEpisode * DeviceUtil.getDuration() - DeviceUtil.getCurrentTime()
            return if (remainTime / 1000 / 60 < 1) {
                1
            } else {
                (remainTime / 1000 / 60).toInt()
            }
        }
        return 1
    }

    /**
     * Reads the arguments as key/value pairs; a key without a value at the end is dropped.
     * ("timedoff", "1") adds one entry. The seat type is 4 on the lock screen and 0 otherwise.
     */
    private fun trackControlView(viewId: Int, vararg keyAndValue: String) {
        val seatBuilder: LanderelTrackApi.MapBuilder = LanderelTrackApi.getSeatMap(viewId)
        var i = 0
        while (i < keyAndValue.size) {
            var key: String? = null
            var value: String? = null
            if (keyAndValue.size > i + 1) {
                key = keyAndValue[i]
                value = keyAndValue[i + 1]
            }
            if (key != null && value != null) seatBuilder.put(key, value)

            i += 2
        }
        LanderelTrackApi.trackTypedSeat(if (timeSetItem.funcBuilder.isLockScreen) 4 else 0, seatBuilder.build())
    }

    private fun requestEpisodeInfo() {
        // When no order is needed, nothing is fetched here, and all four episode buttons stay
        // visible.
        if (!DeviceUtil.needRequestOrder()) {
            return
        }
        val map = mutableMapOf<String, String>()
        val vid = DeviceUtil.getDeviceTvid()
        map["id"] = vid
        // Both requests use the same map, holding only the device tvid under "id".
        ApiServiceManager.getmInstance().requestVideoOrderInfo(map, object : Callback<VideoOrderInfo> {
            override fun onResponse(call: Call<VideoOrderInfo>, response: Response<VideoOrderInfo>) {
                LogUtil.i("myVersion523" + response.body())
                // A null body is passed on, and updateTimerWrap ignores it.
                updateTimerWrap(response.body())
            }

            override fun onFailure(call: Call<VideoOrderInfo>, t: Throwable) {
                LogUtil.e("myVersion523$t")
            }
        })
        ApiServiceManager.getmInstance().requestVideoDetailInfo(map as Map<String, Any>, "iqiyi", object : Callback<VideoDetailInfo> {
            override fun onFailure(call: Call<VideoDetailInfo>, t: Throwable) {
                LogUtil.e("myVersion523$t")
            }

            override fun onResponse(call: Call<VideoDetailInfo>, response: Response<VideoDetailInfo>) {
                if (response.isSuccessful) {
                    // Only the title is kept, and the subtitle is not redrawn here.
                    albumTitle = response.body()?.data?.title
                }
            }
        })
    }

    private fun updateTimerWrap(videoOrderInfo: VideoOrderInfo?) {
        // The update runs through MainHandleUtil, keyed by the hash of CastOptionDialog's class,
        // so the view changes happen on the handler's thread.
        MainHandleUtil.getInstance().send(CastOptionDialog::class.java.hashCode()) {
            videoOrderInfo?.let {
                // Missing data, or a zero order or total, falls back to episode 1 of 1. That
                // leaves only tvEpisode1 visible.
                if (null == it.data || it.data.order == 0 || it.data.total == 0) {
                    curEpisode = 1
                    totalEpisode = 1
                } else {
                    curEpisode = it.data.order
                    totalEpisode = it.data.total
                }
                DeviceUtil.initEpisodeInfo(curEpisode, totalEpisode)
                initTimerSettingView()
            }
        }
    }

    /**
     * For short videos, the position is looked up in the list and set when the list arrives, while
     * inflateTimerView draws at once with the current values. Otherwise, an unknown or
     * out-of-range curEpisode triggers a new request and returns without drawing.
     */
    fun needRequestVideoInfo() {
        if (DeviceUtil.isShortVideo()) {
            NativeVideoDataManager.getmInstance().requestShortVideoList(DeviceUtil.getEntityId(), object : Action1<MutableList<ShortVideoInfo>> {
                override fun invoke(list: MutableList<ShortVideoInfo>) {
                    list.forEachIndexed { index, shortVideoInfo ->  
                        if (DeviceUtil.getDeviceTvid() == "" + shortVideoInfo.id.toString() + "") {
                            // Index is 0-based, so the third item becomes episode 3 of list.size;
                            // every id that matches calls this again.
                            setTimerEpisode(index + 1, list.size)
                        }
                    }
                }
            })
        } else {
            if (curEpisode == 0 || curEpisode > totalEpisode) {
                requestEpisodeInfo()
                return
            }
        }
        inflateTimerView()
    }

    internal fun setTimerEpisode(episode: Int, total: Int) {
        totalEpisode = total
        curEpisode = episode
        DeviceUtil.initEpisodeInfo(episode, total)
        GlobalScope.launch(Dispatchers.Main) {
            // Skips drawing on the last episode: 5 of 5 draws nothing, while 3 of 5 draws.
            if (episode == 0 || total == 0 || episode != total) {
                inflateTimerView()
            }
        }
    }

    private fun inflateTimerView() {
        initTimerSettingView()
        // Sends the "set_time_click" pingback each time the view is drawn.
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("set_time_click")
    }

    private fun initTimerSettingView() {
        // Counts the current episode too: total 10 with current 8 gives 3, which hides tvEpisode4
        // and keeps buttons 1 to 3.
        val remainEpisode = totalEpisode - curEpisode + 1
        // Every button is reset to visible first, because this runs again after each update and
        // must undo earlier hiding.
        findViewById<TextView>(R.id.tvEpisode4).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvEpisode3).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvEpisode2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvEpisode1).visibility = View.VISIBLE
        // Duration is turned into whole minutes for the per-episode text; 2,700,000 gives 45.
        findViewById<TextView>(R.id.tvSubTimerTitle).text = " （${(albumTitle ?: "") + String.format(StringUtil.getString(R.string.every_ep_long_tip), DeviceUtil.getDuration() / 60 / 1000)}）"
        if (remainEpisode < 4) {
            findViewById<TextView>(R.id.tvEpisode4).visibility = View.GONE
            if (remainEpisode < 3) {
                findViewById<TextView>(R.id.tvEpisode3).visibility = View.GONE
                if (remainEpisode < 2) {
                    findViewById<TextView>(R.id.tvEpisode2).visibility = View.GONE
                }
            }
        }
    }

    /**
     * episodeChoose has already closed the dialog and sent its own pingbacks. This then sends one
     * more "remote_appremote" pingback, with parameters read at click time.
     */
    private fun setEpisode(episode: Int) {
        iCastTimerEpisode.episodeChoose(episode)
        val tmpParams: Array<String> = DeviceUtil.pingbackDocNativefieldForDevice(Utils.getTopActivity() as Context)
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
            "remote_appremote",
            BehaviorPingBackInfo()
                .setAction("settime")
                .setDosdocid(tmpParams[0])
                .setIsnative(tmpParams[1])
        )
    }
}
