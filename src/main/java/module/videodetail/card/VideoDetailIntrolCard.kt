/*
 * Builds the title card of a video detail screen. It inflates one layout and fills in the title,
 * the source and update line, the score, the collection state and a row of site icons from the
 * album doc and cluster list passed in. The constructor runs initData, updateIntrolView,
 * requsetLockForFilm and initEvent in that order. setClusterInfos may replace siteId during that
 * pass, and siteId later decides where a click on the resource row goes. The pay-lock request runs
 * on a worker thread and then refreshes the title icon on the main thread.
 */
package module.videodetail.card

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView

import common.interfaces.FromSiteWriteHistory
import common.manager.JumpThirdAppDetailManager
import common.utils.generic.Action0
import common.utils.generic.Action1
import common.utils.tool.LogUtil
import common.utils.tool.StringUtil
import common.utils.tool.ToolEx
import common.utils.tool.Utils
import common.utils.tool.timeFormatAddSuffix

import java.text.SimpleDateFormat
import java.util.Date


import module.pingback.track.LanderelTrackApi
import module.pingback.track.LanderelTrackContants
import module.pushscreen.model.DocInfo
import module.web.activity.VideoNativeDetailActivity
import module.web.control.VideoDetailApiProxy
import module.web.model.AlbumInfo
import module.web.model.IqiyiAlbumInfo

import support.fresco.FrescoBitmapCallback
import support.fresco.FrescoBitmapUtil
import support.fresco.FrescoUtils

import tv.landerel.androidphone.R

// Views of view_video_detail_title_card, looked up by id in the inflated card.
private val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
private val View.tvSource: TextView get() = findViewById(R.id.tvSource)
private val View.tvScoreNum: TextView get() = findViewById(R.id.tvScoreNum)
private val View.tvIntroTip: View get() = findViewById(R.id.tvIntroTip)
private val View.rlVideoResource: View get() = findViewById(R.id.rlVideoResource)
private val View.llSourceList: LinearLayout get() = findViewById(R.id.llSourceList)
private val View.cvmCollection: common.manager.CollectionViewManger get() = findViewById(R.id.cvmCollection)

/**
 * When ctx is a VideoNativeDetailActivity, the card reads the score, the channel type and the
 * title drawable from it; the other constructor arguments feed the views and the click handlers.
 */
class VideoDetailIntrolCard(private val docInfo: AlbumInfo.AlbumDocInfo?,private val actionShowDetailPop: Action1<AlbumInfo.AlbumDocInfo?>?,private val action0: Action0?,private val clusterInfo:List<DocInfo.ClusterInfos>?,private val ctx:Context,private val fromSiteWriteHistory: FromSiteWriteHistory) {



     // Starts as docInfo's siteId. setClusterInfos can overwrite it with the last site other than
     // "iqiyi" among the first four clusters, and the click handler reads it only when the row is
     // tapped.
     var siteId: String? = null
     var webUrl: String? = null
     var docId: String? = null


    // Inflated with no parent, so the caller must attach viewIntrol to a container itself.
    val viewIntrol: View = LayoutInflater.from(Utils.getAppContext()).inflate(R.layout.view_video_detail_title_card, null)

    // initData must run first, because the view setup and the click handler rely on siteId, docId
    // and webUrl.
    init {
        initData()
        updateIntrolView()
        requsetLockForFilm()
        initEvent()
    }

    private fun initEvent() {
        viewIntrol.rlVideoResource.setOnClickListener {
            LanderelTrackApi.trackCommon(
                LanderelTrackApi.getSeartTrackMap(
                    LanderelTrackContants.Rpage.PLAY_NATIVE,
                    LanderelTrackContants.Block.BLOCK_SITES,
                    LanderelTrackContants.Seat.RSEAT_SITES,
                    "",
                    "",
                    ""
                ).build()
            )

            // Any site other than "iqiyi" opens through JumpThirdAppDetailManager with the doc's
            // ids, title and first video link; "iqiyi" calls action0, and if action0 is null the
            // tap only sends the tracking event.
            if ("iqiyi" != siteId) {
                JumpThirdAppDetailManager(ctx,docId,siteId,docInfo?.albumTitle,docInfo,webUrl,null,fromSiteWriteHistory).startJump()
            } else {
                action0?.invoke()
            }
        }
    }

    private fun initData() {
        siteId = docInfo?.siteId
        docId = docInfo?.doc_id
        // Null when videoinfos is missing or empty.
        webUrl = docInfo?.albumDocInfo?.videoinfos?.firstOrNull()?.itemLink
    }

     // Does anything only when docInfo and qipu_id are non-null and paymark is numeric and equals
     // -10. The lock request takes that single id in a list, and the title is then refreshed on
     // the UI thread.
     fun requsetLockForFilm(){
        ToolEx.runThread {
            docInfo?.let { albDocInfo ->

                albDocInfo.qipu_id?.let { qipuId ->
                    if (Utils.isNumeric(albDocInfo.paymark) && albDocInfo.paymark.toInt() == -10){

                        VideoDetailApiProxy.requesetLeadLock(mutableListOf(qipuId))

                        ToolEx.runMainUi {
                            updateTitleIcon()
                        }
                    }
                }
            }
        }
    }

    fun updateIntrolView(){
        // Shown for any non-null description, including an empty one.
        viewIntrol.tvIntroTip.visibility = if (isHasDes()) View.VISIBLE else View.GONE

        viewIntrol.tvIntroTip.setOnClickListener {
            actionShowDetailPop?.invoke(docInfo)
        }

        updateTitleIcon()

        viewIntrol.tvSource.text = getSourceAndUpdateInfo()

        // Shown only above zero, with one decimal and the unit string appended: 7.86 becomes "7.9"
        // followed by the unit.
        val floatScore = (ctx as? VideoNativeDetailActivity)?.getFilmScoreNum() as Float
        viewIntrol.tvScoreNum.visibility = if (floatScore > 0f) View.VISIBLE else View.GONE
        if (floatScore > 0f) {
            viewIntrol.tvScoreNum.text = String.format("%.1f" + StringUtil.getString(R.string.minute_unit), floatScore)
        }

        // channel is force-unwrapped as well, so it must be non-null whenever qipu_id is non-empty
        // and siteId is non-null.
        if (!Utils.isEmptyOrNull(docInfo?.qipu_id) && docInfo?.siteId != null){
            viewIntrol.cvmCollection.initData(docInfo!!.qipu_id!!, docInfo!!.channel!!, docInfo!!.siteId!!,true)
        }

        // Clearing first keeps repeated calls from piling up views; the blank drawee with 11dp
        // right padding stays first, ahead of the site icons.
        val view = SimpleDraweeView(ctx)

        viewIntrol.llSourceList.removeAllViews()
        viewIntrol.llSourceList.addView(view)

        view.setPadding(0, 0, Utils.dip2px(11f), 0)

        setClusterInfos(clusterInfo, viewIntrol.llSourceList)
    }

    fun updateTitleIcon() {
        viewIntrol.tvTitle.run {
            // Only fills an empty title, so later calls keep any text already set; albumAlias is
            // used when albumTitle is empty.
            if (Utils.isEmptyOrNull(this.text.toString())){
                this.text = if (Utils.isEmptyOrNull(docInfo?.albumTitle)) docInfo?.albumAlias else docInfo?.albumTitle
            }

            this.compoundDrawablePadding = Utils.dip2px(8f)
            (ctx as? VideoNativeDetailActivity)?.let { activity ->
                activity.getCompoundDrawableForTitle(docInfo?.qipu_id?:"0", Action1 {
                    this.setCompoundDrawablesWithIntrinsicBounds(null, null, it, null)
                })
            }
        }
    }

    private fun isHasDes():Boolean{
        return (docInfo?.video_lib_meta?.description != null)
    }

    @SuppressWarnings("CheckResult")
    private fun setCompoundSource() {
        val siteId = docInfo?.siteId

        // "imgo" is looked up as "mgtv" and "qq" as "tencent"; any other id is used unchanged.
        val iconUrl = Utils.getSourceUrlFromSite(ctx, when(siteId){
            "imgo"-> "mgtv"
            "qq"-> "tencent"
            else-> siteId
        })
        if (!Utils.isEmptyOrNull(iconUrl)) {
            FrescoBitmapUtil.getInstance().loadImageBitmap(iconUrl, object : FrescoBitmapCallback<Bitmap> {
                override fun onSuccess(uri: Uri, asset: Bitmap) {
                    // setCompoundDrawables uses the drawable's own bounds, so they are set here to
                    // 15dp square.
                    val drawable = BitmapDrawable(asset).apply {
                        setBounds(0, 0, Utils.dip2px(15f), Utils.dip2px(15f))
                    }
                    with(viewIntrol.tvSource) {
                        compoundDrawablePadding =Utils.dip2px(8f)
                        setCompoundDrawables(drawable, null, null, null)
                    }

                }

                // On failure or cancel, every compound drawable on tvSource is cleared.
                override fun onFailure(uri: Uri, throwable: Throwable) {
                    viewIntrol.tvSource.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                }

                override fun onCancel(uri: Uri) {
                    viewIntrol.tvSource.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                }
            })
        }
    }

    // Joins the site name and a time text with "  |  ", adding the separator only when both are
    // present.
    private fun getSourceAndUpdateInfo():String{
        val info = StringBuilder()

        val sourceName = docInfo?.siteName

        val defalutChannel = (ctx as? VideoNativeDetailActivity)?.getTypeVideo() as Int

        val time:String? = getUpdateTime(defalutChannel)
        if (!Utils.isEmptyOrNull(sourceName)){
            info.append(sourceName)
        }

        // When getUpdateTime gives nothing, releaseDate is used with the first two characters of
        // the show_time string added as a suffix.
        var showTime = if (Utils.isEmptyOrNull(time)){
            docInfo?.releaseDate?.let { it.timeFormatAddSuffix(StringUtil.getString(R.string.show_time).substring(0, 2)) }
        }else{
            time
        }

        // For "live" albums with a start time, the start label overrides showTime.
        // albStartPlayTime is cut as yyyyMMddHHmm, so it needs at least 12 characters. If it
        // begins with today's yyyyMMdd, the text reads start label, space, today label and HH:mm;
        // otherwise it reads start label, space, MM-dd HH:mm.
        val updateInfo = when(docInfo?.albsType){
            "live"->{
                if (docInfo?.albStartPlayTime!=null){
                    val today = SimpleDateFormat("yyyyMMdd").format(Date())
                    val startPlayTime = docInfo!!.albStartPlayTime!!
                    if (startPlayTime.startsWith(today)){
                        StringUtil.getString(R.string.start_live_time)+" "+StringUtil.getString(R.string.cast_today_tab)+startPlayTime.substring(8,10)+":"+startPlayTime.substring(10,12)
                    }else{
                        StringUtil.getString(R.string.start_live_time)+" "+startPlayTime.substring(4,6)+"-"+startPlayTime.substring(6,8)+" "+startPlayTime.substring(8,10)+":"+startPlayTime.substring(10,12)
                    }
                }else{
                    null
                }
            }
            else->{
                null
            }
        }

        updateInfo?.let { showTime = it }

        if (!Utils.isEmptyOrNull(showTime)){
            if (!Utils.isEmptyOrNull(sourceName)){
                info.append("  |  ")
            }
            info.append(showTime)
        }

        return info.toString()
    }

    // showUpdate is false only for channel 1 with videoDocType 2 or 3. In that case stragyTime is
    // "", update stays "", and the caller falls back to releaseDate. Channel 1 otherwise uses
    // getShowTime(releaseDate). Other channels use stragyTime, fall back to update_schedule (or ""
    // without metadata), and get the update_text suffix unless it is already in the text.
    private fun getUpdateTime(defalutChannel: Int): String? {
        //是否展示了更新进度
        val showUpdate = (defalutChannel == 1 && docInfo?.videoDocType != 2 && docInfo?.videoDocType != 3) || defalutChannel != 1

        val stragyTime:String? = when{
            defalutChannel == 1 -> {
                (if (Utils.isEmptyOrNull(docInfo?.releaseDate)) null else getShowTime(docInfo?.releaseDate)).let { if(!showUpdate)"" else it }
            }
            else-> docInfo?.stragyTime
        }

        val update = if (Utils.isEmptyOrNull(stragyTime) && showUpdate)  (if (docInfo?.video_lib_meta != null) docInfo.video_lib_meta.update_schedule else "")  else stragyTime

        if (defalutChannel!=1 && !Utils.isEmptyOrNull(update)) {
            val tmpStr =StringUtil.getString(R.string.update_text)
            update?.let {
                return if (!it.contains(tmpStr)) {
                    it + tmpStr
                } else {
                    it
                }
            }
        }
        return update
    }

    // Only an 8-character yyyyMMdd value becomes yyyy-MM-dd plus the first two characters of
    // show_time; any other length, or null, gives "".
    private fun getShowTime(time: String?): String {
        var showTime = ""
        if(time != null && time.length == 8) {
            showTime = StringBuilder().append(time.substring(0,4)).append("-").append(time.substring(4,6)).append("-").append(time.substring(6,8)).append(StringUtil.getString(R.string.show_time).subSequence(0,2)).toString()
        }
        return showTime
    }

    // With two or more clusters, the resource row is shown. Indices 0 to 3 add an 18dp icon with
    // 6dp right padding, but only for sites with an icon id above zero. At index 4 the loop adds a
    // grey, non-clickable TextView with no text set and stops, so at most four icons appear. A
    // null list or one of size 0 or 1 hides the row and puts the site icon on tvSource instead.
    private fun setClusterInfos(clusterInfos: List<DocInfo.ClusterInfos>?, llSourceList: LinearLayout?) {
        if (clusterInfos != null && llSourceList != null && clusterInfos.size > 1) {
            viewIntrol.rlVideoResource.visibility = View.VISIBLE
            val size = clusterInfos.size
            for (i in 0 until size){
                try{
                    if (i > 3) {
                        val infos = TextView(llSourceList.context)
                        infos.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                        infos.isClickable = false
                        infos.isEnabled = false
                        infos.setTextColor(StringUtil.getColor(R.color.c_999999))
                        infos.gravity = Gravity.CENTER_VERTICAL
                        llSourceList.addView(infos)
                        break
                    } else {
                        val siteId = clusterInfos[i].siteId
                        if ("iqiyi" != siteId){
                            // Each cluster site other than "iqiyi" overwrites the field, so the
                            // last such site wins.
                            this.siteId = siteId
                        }
                        if (Utils.getSiteIconId(siteId) >0){
                            val draweeView = SimpleDraweeView(llSourceList.context)
                            llSourceList.addView(draweeView)
                            draweeView.setPadding(0, 0, Utils.dip2px(6f), 0)
                            FrescoUtils.loadResourceImage(draweeView, Utils.getSiteIconId(siteId), Utils.dip2px(18f), Utils.dip2px(18f))
                        }
                    }
                }catch (e: Exception) {
                    // A failing entry is logged and the loop moves on to the next index.
                    LogUtil.e(e.toString())
                }
            }
        } else {
            setCompoundSource()
            viewIntrol.rlVideoResource.visibility = View.GONE
            // Logs whether clusterInfos and llSourceList were null, as two "true"/"false" flags.
            LogUtil.e("setClusterInfos " +(if(clusterInfos==null) "true" else "false")+(if(llSourceList==null) "true" else "false"))
        }
    }

    // Shows tvItemTitle with the given item's title; it is hidden until the first call.
    fun updateItemTitle(itemInfo: IqiyiAlbumInfo.IqiyiVideoInfo) {

        with(viewIntrol) {
            findViewById<TextView>(R.id.tvItemTitle).run {
                this.visibility = View.VISIBLE
                this.text = itemInfo.title
            }
        }
    }
}
