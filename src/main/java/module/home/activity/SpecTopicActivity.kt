/*
 * Shows a content topic page for one group id. onCreate inflates the binding and starts a request
 * through ApiServiceManager, with a SingleObserver whose onSuccess builds the page. constructView
 * reads the first resource place's type and its ext JSON to pick the layout manager, adapter,
 * column count, rounded title and rank mode, then hands off to the title and pingback helpers.
 * Fields specData, isRank and the companion's viewType carry the loaded state that the click,
 * title and tracking code read later, so initRank has to run before initTitleShow and
 * initShowPingBack.
 */
package module.home.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import common.base.activity.BaseActivity
import common.manager.ApiServiceManager
import common.utils.tool.CollectionUtils
import common.utils.tool.LogUtil
import common.utils.tool.ScreenUtil
import common.utils.tool.StatusBarUtil
import common.utils.tool.Utils
import common.utils.tool.ViewUtil

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import module.home.factory.LayoutAndAdapterFactory
import module.home.model.HotRecommendInfo
import module.home.viewmodel.SpecTopicViewModel
import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo
import module.pingback.track.LanderelTrackContants
import module.pingback.track.LanderelTrackForActivity
import module.queue.control.PushQueueController
import module.queue.model.QueueParamsItem

import org.json.JSONObject

import tv.landerel.androidphone.R
import tv.landerel.androidphone.databinding.ActivitySpecTopicBinding

class SpecTopicActivity : BaseActivity() {

    lateinit var binding: ActivitySpecTopicBinding
    lateinit var observerNet: SingleObserver<HotRecommendInfo.DataInfo>
    lateinit var topicViewModel: SpecTopicViewModel
    /**
     * Stays null until a non-empty response arrives, so the add-to-queue click does nothing before
     * then.
     */
    var specData: HotRecommendInfo.DataInfo? = null
    /**
     * Falls back to TOPIC_HOR unless the intent has a "groupId" extra, which initGroupIds reads
     * just before the request.
     */
    var groupId = TOPIC_HOR
    /**
     * Set by initRank from the ext key "showorder". It is false when ext is null, and also when
     * the response list was empty because initRank never ran.
     */
    var isRank: Boolean = false
    lateinit var tvgTrackApi: LanderelTrackForActivity
    /**
     * Kept from onSubscribe so that onDestroy can cancel a request still in flight.
     */
    private var disposable: Disposable? = null

    companion object {
        const val TOPIC_MULTI_VER = "20011"
        const val TOPIC_HOR = "20015"
        const val TOPIC_VER = "20016"
        /**
         * Holds the same string as TOPIC_HOR, so the viewType == RANK check in constructView
         * matches that type as well.
         */
        const val RANK = "20015"
        /**
         * Lives in the companion, so every instance shares it and each constructView call
         * overwrites it.
         */
        var viewType = TOPIC_HOR
        var index = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attached by setContentView below.
        binding = DataBindingUtil.inflate<ActivitySpecTopicBinding>(
                LayoutInflater.from(this),R.layout.activity_spec_topic, null, false)
        topicViewModel = SpecTopicViewModel()
        tvgTrackApi = LanderelTrackForActivity.create(this)
        ScreenUtil.setImmersiveModeForVideoActivity(this.window)
        binding.vm = topicViewModel
        setContentView(binding.root)
        downloadData()
        initImmersiveMargin()
        initClickListener()
    }

    override fun onRestart() {
        super.onRestart()
        // Returning to the page sends the show tracks again.
        tvgTrackApi.reSendAllShow()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a pending response from reaching constructView after the views are gone.
        disposable?.dispose()
        tvgTrackApi.releaseData()
    }

    private fun initShowPingBack() {
        // Rank pages report TOPIC_LIST and all other pages report TOPIC_EDITOR.
        val rPage = if (isRank) LanderelTrackContants.Rpage.TOPIC_LIST
        else LanderelTrackContants.Rpage.TOPIC_EDITOR
        // topicLayout show
        tvgTrackApi.sendShowTrack(binding.topicLayout, rPage)
        // 列表
        tvgTrackApi.sendShowTrack(binding.rvRecyclerView, rPage, "list", "")
    }

    private fun initClickListener() {
        binding.root.findViewById<View>(R.id.ivBack).setOnClickListener { finishPage() }
        binding.root.findViewById<LinearLayout>(R.id.llAddQueueLayout).setOnClickListener {
            // Only the items of the first resource place are queued. A null or empty list queues
            // nothing.
            specData?.let {
                val resourceList = it.resourcePlaceList
                if (resourceList != null && resourceList.size > 0) {
                    PushQueueController.instance.addQueueItemList(
                            QueueParamsItem.createSpecTopList(
                            resourceList[0]?.resourcePlaceItemList).toMutableList())
                }
            }
        }
    }

    private fun initGroupIds() {
        if (intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId").toString()
        }
    }

    private fun initImmersiveMargin() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val params = toolbar.layoutParams
        // The top margin equals the status bar height so the toolbar sits below the immersive
        // status bar. This is applied only when the params are FrameLayout ones.
        if (params is FrameLayout.LayoutParams) {
            params.setMargins(0, Utils.getStatusBarHeight(),0, 0)
        }
    }

    private fun downloadData() {
        initGroupIds()
        observerNet = object : SingleObserver<HotRecommendInfo.DataInfo> {
            override fun onSubscribe(d: Disposable) { disposable = d }

            override fun onSuccess(t: HotRecommendInfo.DataInfo) {
                constructView(t)
                initShowPingBack()
            }

            override fun onError(e: Throwable) {
                // A failure is only logged, and the page stays unpopulated.
                LogUtil.e("myVersion600$e")
            }
        }
        ApiServiceManager.getmInstance().requestSpecTopicInfo(groupId, observerNet)
    }

    private fun constructView(info: HotRecommendInfo.DataInfo) {
        // An empty list skips all setup, yet onSuccess still calls initShowPingBack afterwards,
        // with isRank left false.
        if (CollectionUtils.isNullOrEmpty(info.resourcePlaceList)) return
        // The first resource place's type selects both the layout manager and the adapter.
        viewType = info.resourcePlaceList[0].resourcePlaceType
        this.specData = info
        topicViewModel.updateData(info)
        binding.rvRecyclerView.apply {
            layoutManager = LayoutAndAdapterFactory.getLayoutManager(
                    this@SpecTopicActivity, viewType, getColumnCount(info))
        }
        binding.tvTitle.text = info.title
        binding.rvRecyclerView.adapter = LayoutAndAdapterFactory.getAdapter(viewType, info)
        if (viewType == RANK) {
            StatusBarUtil.setLightMode(this)
        }
        // With "fillet" set, the list title moves up 12dp to overlap the header and gets a rounded
        // background.
        if (getIsRound(info)) {
            var params = binding.listTitle.layoutParams
            if (params is LinearLayout.LayoutParams) {
                params.topMargin = -Utils.dip2px(12)
                binding.listTitle.layoutParams = params
                binding.listTitle.setBackgroundResource(R.drawable.rank_round_bg)
            }
        }
        // initRank must come before initTitleShow because that method reads isRank immediately and
        // again inside its listener.
        initRank(info)
        initTitleShow(info)
        pingBack(info)
    }


    private fun pingBack(info: HotRecommendInfo.DataInfo) {
        val pingBackInfo = BehaviorPingBackInfo()
        pingBackInfo.group_id = info.groupId
        // Indexing [0] relies on constructView having already returned when the list is empty.
        pingBackInfo.resourceid = info.resourcePlaceList[0].resourcePlaceId
        pingBackInfo.fc = info.resourcePlaceList[0].resourcePlaceName
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("contentTopic_show",
                pingBackInfo)
    }

    private fun initTitleShow(info: HotRecommendInfo.DataInfo) {
        // Non-rank pages tint the back icon once with fontColor. The value must be a color string
        // that Color.parseColor accepts, otherwise parsing throws.
        if (!isRank &&!Utils.isEmptyOrNull(info.fontColor)) {
            // 白色返回栏
            binding.ivBack.setImageDrawable(ViewUtil.setColorDrawableFilter(
                    Utils.getDrawable(R.drawable.ic_back_white),
                    Color.parseColor(info.fontColor)))
        }
        // 标题
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                val temp = appBarLayout?.findViewById<View?>(R.id.collapseActionView)
                if (temp is CollapsingToolbarLayout) {
                    // verticalOffset is 0 when expanded and grows negative as the bar collapses,
                    // so height + offset is the visible height. Example: with height 600, trigger
                    // 200 and offset -450, the visible height is 150, which is below 200, so the
                    // title shows.
                    if (temp.scrimVisibleHeightTrigger > temp.height + verticalOffset) {
                        binding.tvTitle.visibility = View.VISIBLE
                        if (isRank && !Utils.isEmptyOrNull(info.fontColor)) {
                            binding.ivBack.setImageDrawable(ViewUtil.setColorDrawableFilter(
                                    Utils.getDrawable(R.drawable.ic_back_white),
                                    Color.parseColor(info.fontColor)))
                        }
                    } else {
                        binding.tvTitle.visibility = View.GONE
                        // On rank pages the back icon is tinted only while collapsed and reverts
                        // to the plain white icon when expanded.
                        if (isRank) {
                            binding.ivBack.setImageDrawable(
                                    Utils.getDrawable(R.drawable.ic_back_white))
                        }
                    }
                }
            }
        })
    }

    private fun initRank(info: HotRecommendInfo.DataInfo) {
        // A null ext means the page is not a rank page. Otherwise ext must be valid JSON, because
        // the JSONObject constructor throws on bad input.
        info.resourcePlaceList[0].ext ?: run {
            isRank = false
            return
        }
        isRank = Utils.getBooleanValue(JSONObject(info.resourcePlaceList[0].ext), "showorder")
    }

    private fun getColumnCount(info: HotRecommendInfo.DataInfo): Int {
        return if (!CollectionUtils.isNullOrEmpty(info.resourcePlaceList) &&
                info.resourcePlaceList.size >= 1 && info.resourcePlaceList[0].ext != null) {
            val colum = Utils.getIntValue(JSONObject(info.resourcePlaceList[0].ext), "column")
            // A non-positive column is clamped to 1: column 3 gives 3, column 0 gives 1, and a
            // missing ext gives 1 through the else branch.
            if (colum <= 0) 1 else colum
        } else {
            1
        }
    }

    private fun getIsRound(info: HotRecommendInfo.DataInfo): Boolean {
        return if (info.resourcePlaceList != null && info.resourcePlaceList.size >= 1 &&
                info.resourcePlaceList[0].ext != null) {
            // The "fillet" flag comes from the first resource place's ext. A null list or null ext
            // yields false.
            Utils.getBooleanValue(JSONObject(info.resourcePlaceList[0].ext), "fillet")
        } else false
    }

    override fun getStatusBarColor(): Int {
        // The status bar starts transparent, with alpha 0 and dark mode below. constructView may
        // still switch to light mode for the RANK type.
        return com.velreren.qyreact.R.color.transparent
    }

    override fun isLightMode(): Boolean {
        return false
    }

    override fun getStatusBarAlpha(): Int {
        return 0
    }
}
