/*
 * Builds two pools of short tip strings, one shown while the current device is casting and one
 * while it is not, and hands them out four at a time. createWhiteListData creates an instance and
 * runs initTipData, which fills the raw category maps from string resources, the app's video hash
 * map and cast history, and then calls initTip. initTip merges stored user-manual tips with those
 * categories into castTip and noCastTip, keeping only tips that fit the device state read at that
 * moment. getRowData and getUnableIndentifyDatas later pick whichever list matches the cast state
 * at call time and page through it.
 */
package module.ai.control

import android.database.Cursor

import common.manager.HistoryUpdateManager
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.PreferenceUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils

import entry.MyApplicationLike

import java.util.ArrayList
import java.util.Collections

import kotlin.math.min

import module.history.model.CastVideoData

import tv.landerel.androidphone.R

class TipDataManager {
    /**
     * Final cast-mode tips, at most 9 entries, rebuilt by initTip. Paging reads this list by
     * position, so its order decides what each row shows.
     */
    var castTip: MutableList<String> = mutableListOf()
    var noCastTip: MutableList<String> = mutableListOf()
    //投屏或者非投屏操作提示分类
    private var castTipRaw: MutableMap<Int, MutableList<String>> = hashMapOf()
    /**
     * Key 0 holds cast-history titles and key 1 holds recommended titles plus backup titles.
     */
    private var noCastTipRaw: MutableMap<Int, MutableList<String>> = hashMapOf()

    //本地的提示 读取用户手册形成
    private var userManual = mutableListOf<String>()

    /**
     * Row is 1-based. Row 1 reshuffles both lists, so later rows page through that same order.
     * With 9 tips, row 1 gives indices 0..3, row 2 gives 4..7 and row 3 gives only index 8.
     */
    fun getRowData(row: Int): List<String> {
        val isCasted = DeviceUtil.isCurrentDeviceCasted()
        if (row == 1) {
            Collections.shuffle(castTip)
            Collections.shuffle(noCastTip)
        }
        return if (isCasted) createSubList(castTip, row, 4) else createSubList(noCastTip, row, 4)
    }

    /**
     * Reshuffles only the list that matches the current cast state and returns its first four
     * entries, or fewer if the list is shorter.
     */
    fun getUnableIndentifyDatas(): List<String> {
        val list = if (DeviceUtil.isCurrentDeviceCasted()) {
            Collections.shuffle(castTip)
            createSubList(castTip, 1, 4)
        } else {
            Collections.shuffle(noCastTip)
            createSubList(noCastTip, 1, 4)
        }
        return list
    }

    private fun initTipData() {
        val cur = arrayListOf<String>().apply {
            add(getString(R.string.ai_tip_earphone_on))
            add(getString(R.string.ai_tip_speed))
            add(getString(R.string.ai_tip_danmu_on))
            add(getString(R.string.ai_tip_exit))
        }
        // Toggle tips. initTip later drops any that the device state does not allow.
        castTipRaw[0] = cur
        val pres = arrayListOf<String>().apply {
            add(getString(R.string.ai_tip_pause))
            add(getString(R.string.ai_tip_next))
            add(getString(R.string.ai_tip_episode))
            add(getString(R.string.ai_tip_seek))
            add(getString(R.string.ai_tip_volume_up))
            add(getString(R.string.ai_tip_volume_down))
        }
        castTipRaw[1] = pres
        val common = mutableListOf<String>()
        val backup = mutableListOf<String>()
        // The hash map is keyed by category names taken from string resources. A missing category
        // yields null, which isListLengthEnough treats as too short.
        val appInfo = MyApplicationLike.getmInstance().appInfo
        val hashMap = appInfo.getVideoHashMap()
        if (hashMap != null) {

            // Only this category also rejects an empty first entry. The other categories add their
            // first entry whenever one exists.
            if (isListLengthEnough(hashMap[getString(R.string.filter_19)], 1)
                    && !Utils.isEmptyOrNull(hashMap[getString(R.string.filter_19)]!![0])) {
                common.add(hashMap[getString(R.string.filter_19)]!![0])
            }
            // Items are interleaved: the first entry of each category is added, then the second
            // entry of each. Recommendations therefore alternate between categories.
            if (isListLengthEnough(hashMap[getString(R.string.movie)], 1)) {
                common.add(hashMap[getString(R.string.movie)]!![0])
            }
            if (isListLengthEnough(hashMap[getString(R.string.variety)], 1)) {
                common.add(hashMap[getString(R.string.variety)]!![0])
            }

            if (isListLengthEnough(hashMap[getString(R.string.filter_19)], 2)) {
                common.add(hashMap[getString(R.string.filter_19)]!![1])
            }
            if (isListLengthEnough(hashMap[getString(R.string.movie)], 2)) {
                common.add(hashMap[getString(R.string.movie)]!![1])
            }
            if (isListLengthEnough(hashMap[getString(R.string.variety)], 2)) {
                common.add(hashMap[getString(R.string.variety)]!![1])
            }

            // Needs at least four entries, and takes the third and fourth as backup titles.
            // Backups are used only for the non-cast list.
            if (isListLengthEnough(hashMap[getString(R.string.filter_19)], 4)) {
                backup.add(hashMap[getString(R.string.filter_19)]!![2])
                backup.add(hashMap[getString(R.string.filter_19)]!![3])
            }
            LogUtil.d("myVersion510 in assemble channel list $common channel list back up $backup")
        }
        val keys = arrayListOf<String>()
        keys.addAll(common)
        // A copy of common, so castTipRaw[2] and normalPres do not share one list.
        castTipRaw[2] = keys

        val noCastPres = mutableListOf<String>()
        val castVideoDatas = ArrayList<CastVideoData>(100)
        // Reads up to 100 history rows. The cursor is closed only after fillCastVideoData has
        // consumed it.
        val castHistoryCursor = Utils.readCastHistory(100, 0)
        fillCastVideoData(castVideoDatas, castHistoryCursor)
        castHistoryCursor?.close()
        val historyCounts = castVideoDatas.size
        // At most the first 9 history records are used. Duplicate titles are skipped, so fewer
        // titles can result.
        val castHistoryRow = if (historyCounts > 8) 9 else historyCounts
        if (castHistoryRow > 0) {
            for (i in 0 until castHistoryRow) {
                var title = castVideoDatas[i].albumTitle
                val episodeTitle = castVideoDatas[i].title
                // Falls back to the episode title when the album title is empty.
                if (Utils.isEmptyOrNull(title)) {
                    title = episodeTitle
                }
                if (!noCastPres.contains(title)) {
                    noCastPres.add(title)
                }
            }
        }
        noCastTipRaw[0] = noCastPres
        val normalPres = mutableListOf<String>().apply {
            addAll(common)
            addAll(backup)
        }
        noCastTipRaw[1] = normalPres

        LogUtil.d("myVersion510: castTipRaw $castTipRaw noCastTipRaw $noCastTipRaw")
        initTip()
    }

    private fun initTip() {
        //获取本地存储文件中的用户手册读取到userManual
        readTipData()

        // Both lists are cleared before they are rebuilt.
        castTip.clear()
        noCastTip.clear()

        //用户记录的手册提示
        var i = 0
        // Adds up to four user-manual tips. i counts only accepted tips, and the loop breaks right
        // after the fourth.
        for (it in userManual) {
            if (isCastTipPresentable(it) && !castTip.contains(switchStringPresent(it))) {
                i++
                castTip.add(switchStringPresent(it))
                if (i > 3) {
                    break
                }
            }
        }
        i = 0
        //当前设备状态
        for (it in castTipRaw[0]!!) {
            LogUtil.d("myVersion510: castTipRaw0: $it")
            if (isCastTipPresentable(it) && !castTip.contains(switchStringPresent(it))) {
                i++
                LogUtil.d("myVersion510: castTipRaw0 added : $it")
                castTip.add(switchStringPresent(it))
                if (i > 2) {
                    break
                }
            }
        }
        // Shuffles before the commands are appended, so manual and toggle tips come out in mixed
        // order while the commands stay at the end.
        Collections.shuffle(castTip)
        val cmds = castTipRaw[1]!!
        Collections.shuffle(cmds)
        for (it in cmds) {
            LogUtil.d("myVersion510: castTipRaw1: $it")
            if (isCastTipPresentable(it) && !castTip.contains(switchStringPresent(it))) {
                // Checked before each add, so commands never push castTip past 9.
                if (castTip.size >= 9) {
                    break
                }
                LogUtil.d("myVersion510: castTipRaw1 added: $it")
                castTip.add(switchStringPresent(it))
            }
        }
        //推荐的列表
        val keys = castTipRaw[2]!!
        // Recommended titles fill the list up to 8. From 5 entries it adds three and stops at 8.
        // From 8 entries it adds one more to reach 9, because the size check runs after the add.
        if (castTip.size < 9) {
            for (key in keys) {
                LogUtil.d("myVersion510: castTipRaw2: $key")
                if (castTip.size < 9 && !castTip.contains(key)) {
                    castTip.add(key)
                }
                if (castTip.size >= 8) {
                    break
                }
            }
        }

        // Elvis binds tighter than <=, so a missing group counts as 0. History titles are added
        // only when there are 8 or fewer of them; with 9, the whole group is skipped.
        if (noCastTipRaw[0]?.size ?: 0 <= 8) {
            noCastTipRaw[0]?.let { noCastTip.addAll(it) }
        }
        // Same fill rule as the cast list: recommended and backup titles are added until the size
        // reaches 8, or 9 if it was already 8.
        if (noCastTip.size < 9) {
            for (key in noCastTipRaw[1]!!) {
                if (noCastTip.size < 9 && !noCastTip.contains(key)) {
                    noCastTip.add(key)
                }
                if (noCastTip.size >= 8) {
                    break
                }
            }
        }
        LogUtil.d("myVersion510: castTip $castTip noCastTip $noCastTip userManual $userManual")

        initTipView()

    }

    private fun initTipView() {

    }

    /**
     * Reads preference slots 0 to 99 in order. It stops at the first empty slot or at a tip
     * already collected, so nothing after a gap is read.
     */
    private fun readTipData() {
        val MAX_TIP_LENGTH = 100
        for (aiTips in 0 until MAX_TIP_LENGTH) {
            val tip = PreferenceUtil.getmInstance().getAITip(aiTips)
            if (Utils.isEmptyOrNull(tip) || userManual.contains(tip)) {
                break
            }
            userManual.add(tip)
        }
    }

    /**
     * Only the listed resource strings can pass, each gated by the current device state. Any other
     * text, such as titles, returns false. Status values 1 and 2 both count as allowed.
     */
    private fun isCastTipPresentable(strTip: String?): Boolean {
        if (Utils.isEmptyOrNull(strTip)) {
            return false
        }
        return strTip == getString(R.string.ai_tip_earphone_on) && (DeviceUtil.getEarphoneStatus() == 2 || DeviceUtil.getEarphoneStatus() == 1) ||
                strTip == getString(R.string.ai_tip_danmu_on) && !DeviceUtil.isCastLive() && (DeviceUtil.getDanMuStatus() == 1 || DeviceUtil.getDanMuStatus() == 2) ||
                strTip == getString(R.string.ai_tip_speed) && !DeviceUtil.isCastLive() && (DeviceUtil.getSpeedStatus() == 1 || DeviceUtil.getSpeedStatus() == 2) ||
                strTip == getString(R.string.ai_tip_exit) ||
                strTip == getString(R.string.ai_tip_play) && DeviceUtil.isDevicePause() ||
                strTip == getString(R.string.ai_tip_pause) && DeviceUtil.isDevicePlaying() ||
                strTip == getString(R.string.ai_tip_next) && !DeviceUtil.isCastLive() && !DeviceUtil.isCastFilm() ||
                strTip == getString(R.string.ai_tip_episode) && !DeviceUtil.isCastLive() && !DeviceUtil.isCastFilm() ||
                strTip == getString(R.string.ai_tip_seek) && !DeviceUtil.isCastLive() ||
                strTip == getString(R.string.ai_tip_volume_up) ||
                strTip == getString(R.string.ai_tip_volume_down)
    }

    /**
     * Swaps the "on" text for its "off" form when the matching status is 2. Any other input is
     * returned unchanged.
     */
    private fun switchStringPresent(item: String): String {
        var tip = item
        if (getString(R.string.ai_tip_earphone_on) == item && DeviceUtil.getEarphoneStatus() == 2) {
            tip = getString(R.string.ai_tip_earphone_off);
        } else if (getString(R.string.ai_tip_danmu_on) == item && DeviceUtil.getDanMuStatus() == 2) {
            tip = getString(R.string.ai_tip_danmu_off);
        }
        return tip
    }

    /**
     * A null cursor adds nothing. Null records are skipped but still count toward the 100-row
     * limit, because flag is incremented before decoding.
     */
    private fun fillCastVideoData(castVideoDataList: MutableList<CastVideoData>, cursor: Cursor?) {
        if (null == cursor) {
            return
        }
        val MAX_HISTORY_SIZE = 100
        var flag = 0
        // moveToNext runs first, so the counter increases only for rows that exist.
        while (cursor.moveToNext() && ++flag <= MAX_HISTORY_SIZE) {
            val data = HistoryUpdateManager.getInstance().getDataFromDatabase(cursor)
            if (data == null) {
                continue
            }
            // 保留未播放完的视频，以及有下一集地址的非直播视频
            if (Utils.getPercentFloatByArg(data.progress, data.timeLength) < 100.0
                    || !isLive(data.siteId) && !Utils.isEmptyOrNull(data.videoNextUrl)) {
                castVideoDataList.add(data)
            }
        }
    }

    private fun <T> isListLengthEnough(list: List<T>?, length: Int): Boolean {
        return list != null && list.size >= length
    }

    private fun isLive(siteId: String?): Boolean {
        return "live" == siteId || "wolive" == siteId
    }

    private fun getString(res: Int): String {
        return StringUtil.getString(res)
    }

    /**
     * Returns a subList view backed by the list, not a copy. With 6 items, row 2 and column 4, the
     * end would be 8 > 6, so the result is indices 4..5. Row 3 gives min(8,6)=6 to 6, an empty
     * list.
     */
    private fun <T> createSubList(list: List<T>, row: Int, column: Int): List<T> {
        val length = list.size
        val size = row * column
        return if (length >= size) {
            list.subList((row - 1) * column, size)
        } else {
            list.subList(min((row - 1) * column, list.size), list.size)
        }
    }

    companion object {
        /**
         * The only path in this class that runs initTipData. An instance built with the plain
         * constructor keeps empty tip lists.
         */
        fun createWhiteListData(): TipDataManager {
            val manager = TipDataManager()
            manager.initTipData()
            return manager
        }
    }

}
