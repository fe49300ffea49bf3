/*
 * Builds and refreshes a three-column grid of feature tiles for the mine screen. It chooses which
 * tiles appear, and whether each looks enabled, from the connected Device's version, network, SIM,
 * projection and signal-source state. Each tile is inflated once in init and stored in a
 * SparseArray keyed by its title string resource id. That id is also the view tag and the code
 * passed to action on a tap. updateAndSubView clears the grid, re-adds tiles in order through
 * addView, then lets hideLastViewLine pad the grid and trim dividers, while
 * switchToWifiDisplayView later swaps the exit tile for the projection tile in place.
 */
package module.home.control

import android.graphics.PorterDuff
import android.os.Build
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.gridlayout.widget.GridLayout

import common.utils.generic.Action1
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils
import common.utils.tool.ViewUtil

import module.qimo.aidl.Device

import tv.landerel.androidphone.R

/**
 * 我的--功能入口封装类
 */
class MineFeatureEntryWrap(val action:Action1<Int>?) :View.OnClickListener{

    companion object {
        const val COLUMN_COUNT = 3//列数
        /**
         * Each flag is a string resource id that serves as the tile's title, its key in map and
         * the Int handed to action when the tile is tapped.
         */
        const val SCAN_BIND_FLAG = R.string.scan_bind_tip        //扫描遥控绑定
        const val SCAN_UNBIND_FLAG = R.string.im_unbind_button  //取消扫描遥控绑定
        const val CACHE_MANAGER_FLAG = R.string.cache_manager_tip   //缓存管理
        const val DISPLAY_WIFI_FLAG = R.string.p2p_display_tip   //wifi投屏
        const val TRAFFIC_STATISTICS_FLAG = R.string.config_notice_35      //流量统计
        const val HOTSPOT_MANAGER_FLAG = R.string.hotspot_manager_tip       //热点管理
        const val WIFI_MODEL_FLAG = R.string.wifi_model_tip        //wifi保号模式
        const val G4_MODEL_FLAG = R.string.config_notice_25        //4g保号模式
        const val COMING_SOON_FLAG = R.string.coming_soon_tip   //敬请期待
        const val SWITCH_OTHER_SIGNAL_SOURCE = R.string.signal_11//切换其他信号源
        const val SWITCH_TVG_SIGNAL_SOURCE = R.string.signal_10//切换TVG信号源
        const val SWITCH_TO_WIFI = R.string.switch_to_wifi//退出P2P
        const val SWITCH_TO_WIFI_MID = R.string.switch_to_wifi_mid//退出P2P
    }

    private var device: Device?=null

    /**
     * Parallel to listIconId: init pairs the title at each index with the icon at the same index,
     * so both lists must keep the same length and order.
     */
    private val listTitleId = listOf(
            SCAN_BIND_FLAG,//扫描遥控绑定
            SCAN_UNBIND_FLAG,//取消扫描遥控绑定
            CACHE_MANAGER_FLAG,//缓存管理
            DISPLAY_WIFI_FLAG,//wifi投屏
            TRAFFIC_STATISTICS_FLAG,
            HOTSPOT_MANAGER_FLAG,  //热点管理
            WIFI_MODEL_FLAG,
            G4_MODEL_FLAG ,
            SWITCH_TVG_SIGNAL_SOURCE,
            SWITCH_OTHER_SIGNAL_SOURCE,
            COMING_SOON_FLAG,
            SWITCH_TO_WIFI,//退出更换wifi
            SWITCH_TO_WIFI_MID)

    private val listIconId = listOf(
            R.drawable.ic_mine_scan_bind,
            R.drawable.ic_mine_scan_unbind,
            R.drawable.ic_mine_cache,
            R.drawable.ic_mine_wifidisplay,
            R.drawable.ic_mine_traffic,
            R.drawable.ic_mine_hotspot,
            R.drawable.ic_mine_wifimodel,
            R.drawable.ic_mine_4g,
            R.drawable.ic_mine_switch,
            R.drawable.ic_mine_switch,
            R.drawable.ic_mine_comsoon,
            R.drawable.ic_mine_wifidisplay,
            R.drawable.ic_mine_wifidisplay)

    /**
     * Tiles with these keys stay clickable in setEnable even when they are drawn greyed out.
     */
    private val specialClickId = listOf(SWITCH_TVG_SIGNAL_SOURCE, SWITCH_OTHER_SIGNAL_SOURCE, SCAN_BIND_FLAG, SCAN_UNBIND_FLAG)

    /**
     * Exposed for the caller to attach; it is built with the application context and filled only
     * by this class.
     */
    val gridLayout = GridLayout(Utils.getAppContext())
    /**
     * Holds one FeaturEntryData per title id, created once, so the same view objects are reused on
     * every refresh.
     */
    private val map = SparseArray<FeaturEntryData>()

    init{
        gridLayout.columnCount = COLUMN_COUNT
        listTitleId.forEachIndexed { index, i ->
            map.put(i, FeaturEntryData(i, listIconId[index]))
        }
    }

    override fun onClick(v: View?) {
        // The tag was set to the title id in FeaturEntryData, so action receives one of the flag
        // constants.
        action?.invoke(v?.tag as Int)
    }

    fun updateAndSubView(device: Device?) {
        this.device = device
        // Views are reused across refreshes and a view can have only one parent, so the grid is
        // emptied before any tile is re-added; with a null device it stays empty.
        removeAllView()
        if(null==device) return

        // A bound device gets the unbind tile and any other device the bind tile; both are in
        // specialClickId, so the chosen one stays clickable even when greyed.
        val SCAN_LOGO = if (device.isBindedForIm) {
            SCAN_UNBIND_FLAG  //取消扫码
        } else {
            SCAN_BIND_FLAG  //扫码绑定
        }

        // Device versions outside the listed groups add nothing, so the grid stays empty after
        // hideLastViewLine.
        when (device.qiyiDeviceVersion) {
            3, 5, 7, 9, 10 -> {
                if(isHeight(517000)) {
                    addView(mapOf(SCAN_LOGO to true)) //扫码绑定
                    checkAddCacheView(true, device)//缓存管理
                    if (isShowWifiDisplay()) {
                        addView(mapOf(DISPLAY_WIFI_FLAG to true)) //投屏
                    }
                }
            }
            4, 11 -> {
                val netType = DeviceUtil.getNetType(device)
                // When the SIM state is 0, every tile passed !sim4GIsNull is drawn greyed.
                val sim4GIsNull = DeviceUtil.getSimState(device) == 0
                // netType 2 shows the Wi-Fi keep-number tile; any other value greys the traffic
                // and hotspot tiles and shows the 4G keep-number tile enabled instead.
                if(netType == 2){
                    if(isHeight(517000)){
                        addView(mapOf(SCAN_LOGO to !sim4GIsNull))//扫码绑定
                        checkAddCacheView(!sim4GIsNull,device)//缓存管理
                    }
                    addView(mapOf(TRAFFIC_STATISTICS_FLAG to !sim4GIsNull))//流量统计
                    addView(mapOf(HOTSPOT_MANAGER_FLAG to !sim4GIsNull))//热点管理
                    addView(mapOf(WIFI_MODEL_FLAG to !sim4GIsNull))//wifi保号模式
                }else{
                    if(isHeight(517000)){
                        addView(mapOf(SCAN_LOGO to true))  //扫码绑定
                        checkAddCacheView(true,device)
                    }
                    addView(mapOf(TRAFFIC_STATISTICS_FLAG to false))//流量统计
                    addView(mapOf(HOTSPOT_MANAGER_FLAG to false))//热点管理
                    addView(mapOf(G4_MODEL_FLAG to true))//4g保号模式
                }
                if(isHeight(518000)){
                    addView(mapOf(DISPLAY_WIFI_FLAG to !sim4GIsNull))//投屏
                }
            }
            6, 12, 13, 14, 16 ->{
                if(isHeight(517000)){
                    // The scan tile is enabled only when the projection state is not 1 and the
                    // device is on Wi-Fi; in every other case it is greyed.
                    if(DeviceUtil.getWifiDisplayState() != 1) {
                        if(!DeviceUtil.isDeviceConnectWifi(device)){
                            addView(mapOf(SCAN_LOGO to false))//扫码绑定
                        }else{
                            addView(mapOf(SCAN_LOGO to true))//扫码绑定
                        }
                    }else{
                        addView(mapOf(SCAN_LOGO to false))//扫码绑定
                    }
                    checkAddCacheView(true,device)//缓存管理
                    // isTvgSignalSource picks which switch tile appears, and extra equipment
                    // decides whether that tile is enabled.
                    if(isGuo5ExtraEquipment()){
                        if(isGuo5SignalSource()){
                            addView(mapOf(SWITCH_OTHER_SIGNAL_SOURCE to true))//切换其他信号源
                        }else{
                            addView(mapOf(SWITCH_TVG_SIGNAL_SOURCE to true))//切换TVG信号源
                        }
                    }else{
                        if(isGuo5SignalSource()){
                            addView(mapOf(SWITCH_OTHER_SIGNAL_SOURCE to false))//切换其他信号源
                        }else{
                            addView(mapOf(SWITCH_TVG_SIGNAL_SOURCE to false))//切换TVG信号源
                        }
                    }
                }

                // State 1 shows the exit tile in the projection tile's place;
                // switchToWifiDisplayView later reverses this swap.
                val p2pState = DeviceUtil.getWifiDisplayState();
                if (p2pState != 1) {
                    addView(mapOf(DISPLAY_WIFI_FLAG to true))//Wifi投屏
                } else {
                    addView(mapOf(SWITCH_TO_WIFI to true))//退出P2P
                }
            }
            // Same as the previous group without the signal-source tile; e.g. with a passing
            // version check and cache support this adds scan, cache and projection, three tiles,
            // so no padding follows.
            8 -> {
                if (isHeight(517000)) {
                    if (DeviceUtil.getWifiDisplayState() != 1) {
                        if (!DeviceUtil.isDeviceConnectWifi(device)) {
                            addView(mapOf(SCAN_LOGO to false))//扫码绑定
                        } else {
                            addView(mapOf(SCAN_LOGO to true))//扫码绑定
                        }
                    } else {
                        addView(mapOf(SCAN_LOGO to false))//扫码绑定
                    }
                    checkAddCacheView(true, device)//缓存管理
                }

                val p2pState = DeviceUtil.getWifiDisplayState();
                if (p2pState != 1) {
                    addView(mapOf(DISPLAY_WIFI_FLAG to true))//Wifi投屏
                } else {
                    addView(mapOf(SWITCH_TO_WIFI to true))//退出P2P
                }
            }

        }

        // Runs after all tiles are added because the padding and the last-divider choice depend on
        // the final child count.
        hideLastViewLine()
    }

    fun switchToWifiDisplayView(wifiDisplayState: Int) {
        // Returns at once when the projection tile is already in the grid.
        if(gridLayout.indexOfChild(map.get(DISPLAY_WIFI_FLAG).view) >= 0) return

        val sw = map.get(SWITCH_TO_WIFI)
        // Inserts the projection tile at the exit tile's index so it takes the same slot; if the
        // exit tile is absent, indexOfChild gives -1 and the tile is appended at the end.
        gridLayout.addView(map.get(DISPLAY_WIFI_FLAG).view, gridLayout.indexOfChild(sw.view))
        // The exit tile's index is read again after the insert; if it is still present, its
        // divider visibility is copied, otherwise the divider is hidden. The moved tile keeps the
        // look from its last setEnable call.
        map.get(DISPLAY_WIFI_FLAG).vline.visibility = if (gridLayout.indexOfChild(sw.view) >= 0) sw.vline.visibility else View.GONE
        gridLayout.removeView(sw.view)
    }

    /*缓存管理*/
    private fun checkAddCacheView(isEnable:Boolean,device:Device){
        // The cache tile is added only for devices that DeviceUtil.isSupportCache accepts;
        // isEnable only sets its look.
        if(DeviceUtil.isSupportCache(device)){
            addView(mapOf(CACHE_MANAGER_FLAG to isEnable))//缓存管理
        }
    }


    private fun addView(viewMap:Map<Int,Boolean>){
        // mapValues is used only to walk the single-entry maps that callers pass; its result is
        // discarded.
        viewMap.mapValues {
            var f = map.get(it.key)
            gridLayout.addView(f.view)
            // The divider is hidden on a tile that ends a row: the third tile gives childCount 3,
            // and 3 % 3 == 0, so GONE; the fourth gives 4 % 3 == 1, so VISIBLE.
            f.vline.visibility = if(gridLayout.childCount % COLUMN_COUNT != 0) View.VISIBLE else View.GONE
            f.setEnable(it.value,it.key)
        }
    }

    private fun hideLastViewLine() {
        // 有5个或2个使用 添加 "敬请期待" 占位充满grid 且有分割线
        var childCount = gridLayout.childCount
        // Padding 2 or 5 tiles up to 3 or 6 fills the last row; the padding tile lands on a
        // multiple of 3, so addView already hides its divider. Other counts are left unpadded.
        if(childCount==5 || childCount==2) {
            addView(mapOf(COMING_SOON_FLAG to false))
            childCount = gridLayout.childCount
        }
        if (childCount > 0) {
            // Hides the last tile's divider whatever its place in the row; an empty grid is
            // skipped.
            val view = gridLayout.getChildAt(childCount - 1)?.findViewById<View>(R.id.vLine)
            view?.visibility = View.GONE
        }
    }

    private fun removeAllView(){
        gridLayout.removeAllViews()
    }

    private fun isHeight(v:Int): Boolean {
        return Utils.isHigherVersion(v)
    }

    /*是否额外连接设备*/
    private fun isGuo5ExtraEquipment():Boolean{
        return DeviceUtil.hasExtraEquipment()
    }

    /*信号源是否是TVG信号源*/
    private fun isGuo5SignalSource():Boolean{
        return DeviceUtil.isTvgSignalSource()
    }

    private fun isShowWifiDisplay(): Boolean {
        // Masks bit 21 of the feature bitmap; the result is null when the device or the bitmap is
        // null, and only a non-null zero turns projection off outright.
        val landerelFeatureBitmap = device?.landerelFeatureBitmap?.and(1 shl 21)
        if(landerelFeatureBitmap != null && landerelFeatureBitmap == 0) return false //新协议查询到功能关闭
        // Without a decisive bitmap, or with the bit set, the tile needs API level 21 (Lollipop)
        // or higher and a true Utils.isHigherVersion(515000).
        return Utils.getSDKVersion() >= Build.VERSION_CODES.LOLLIPOP  //低于5.0不支持
                && Utils.isHigherVersion(515000) //版本号低于515000不支持
    }

    /**
     * Holds one tile's inflated view, divider and title; nameId is the flag constant used as its
     * title, tag and map key.
     */
    inner class FeaturEntryData(nameId:Int, val iconId:Int) {

        val view = LayoutInflater.from(Utils.getAppContext()).inflate(R.layout.view_mine_feature_item_layout, null)
        val vline: View = view.findViewById(R.id.vLine)
        private val featureView = view.findViewById<RelativeLayout>(R.id.mineItemId)
        val tvName = view.findViewById<TextView>(R.id.tvName)
        private val cNor = ViewUtil.getColor(R.color.c_333333)
        private val cDis = ViewUtil.getColor(R.color.c_cccccc)

        init {
            tvName.setText(nameId)
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0)
            view.tag = nameId
            // Taps on every tile go to the outer onClick.
            view.setOnClickListener(this@MineFeatureEntryWrap)

            // Falls back to wrap-content params when none exist; the cast below needs
            // RelativeLayout params, which the fallback provides.
            var p: ViewGroup.LayoutParams = featureView.layoutParams ?: RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Tile width is a third of the screen less 30dp; e.g. a 1080px screen at density 3
            // gives (1080 - 90) / 3 = 330px.
            p.width = (Utils.getScreenWidth() - Utils.dip2px(30f)) / 3
            (p as RelativeLayout.LayoutParams).setMargins(0, 0, 0, Utils.dip2px(13f))
            featureView.layoutParams = p
        }

        fun setEnable(isEnable: Boolean, key:Int) {
            tvName.setTextColor(if (isEnable) cNor else cDis)
            //4G未开通、特殊入口或投屏状态为2时：按钮始终可点击
            if(is4GNoActivated() || specialClickId.indexOf(key) !=-1 || DeviceUtil.getWifiDisplayState() == 2){
                view.isEnabled = true
            }else{
                view.isEnabled = isEnable
            }
            if (isEnable) {
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0)
            } else {
                // Loads a fresh drawable for the greyed look; mutate keeps the grey filter from
                // changing other users of the same icon resource.
                val drawableLeft = Utils.getResources().getDrawable(iconId)
                if(R.drawable.ic_mine_comsoon != iconId){ //敬请期待初始化就是灰色图标，不需要处理颜色
                    drawableLeft.mutate().setColorFilter(cDis, PorterDuff.Mode.SRC_ATOP)
                }
                tvName.setCompoundDrawablesWithIntrinsicBounds(null, drawableLeft, null, null)
            }
        }

        /*是否未绑定4G网络*/
        private fun is4GNoActivated():Boolean{
            // Only qiyiDeviceVersion 4 counts here, so a null device gives false.
            val is4GBox = device?.qiyiDeviceVersion == 4 //是否4G设备
            val is4GIsNoActivated = DeviceUtil.getSimState(device) == 0 //没有SIM卡返回值：0
            return is4GBox && is4GIsNoActivated
        }
    }

}
