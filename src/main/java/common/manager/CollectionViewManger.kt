/*
 * A LinearLayout showing a favorite icon and label that adds or removes one item from the
 * favorites through ApiServiceManager. initData must run first to set the item id and channel, and
 * may fetch the current status. The click handler reads curStatus to choose between the add and
 * remove requests, which run on ThreadExecutorManager. A success response changes the state
 * through updateStatus, which posts the view changes to the label. Each add or remove attempt also
 * sends a pingback carrying an isOpen flag.
 */
package common.manager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import common.utils.tool.StringUtil
import common.utils.tool.Utils

import java.io.IOException

import module.pingback.track.LanderelHomePageUtils
import module.pingback.track.LanderelTrackContants

import tv.landerel.androidphone.R

class CollectionViewManger : LinearLayout {

    private var ivCollection: ImageView? = null
    private var tvCollection: TextView? = null
    /**
     * Set only by initData; the click handler and getCollectionStatus read it, so initData has to
     * run before either.
     */
    private lateinit var id: String
    private var ctx: Context? = null
    /**
     * "0" is not in channelList, so until initData sets a listed channel, a click shows the
     * disabled tip.
     */
    private var channel = "0"

    /**
     * These same numbers are compared against the value taken from the status response, which is
     * passed straight to updateStatus.
     */
    val TYPE_DEFAULT = 0
    val TYPE_ACTIVE = 1
    val TYPE_DISABLE = 2
    /**
     * Starts disabled, so a click shows the disabled tip until a status is loaded or set.
     */
    private var curStatus = TYPE_DISABLE

    /**
     * Only these channels allow adding or removing; both the click handler and initData check
     * membership here.
     */
    private val channelList = arrayOf("1", "2", "4", "6", "15")

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) :     // Attribute initialization
        super(context, attrs, defStyleAttr) {
        ctx = context
        init()
    }

    private fun init() {
        // Passing this as root attaches the inflated layout to this view, and the returned view is
        // used to find the children.
        var ctxView = LayoutInflater.from(ctx)
            .inflate(R.layout.layout_collection_view, this)
        ivCollection = ctxView.findViewById(R.id.iv_collection)
        tvCollection = ctxView.findViewById(R.id.tv_collection)
        ivCollection!!.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {

                if (Utils.isFastClick()) {
                    return
                }

                // The channel is checked before the status, so an unlisted channel shows the tip
                // even when a status was set.
                if (channelList.indexOf(channel) == -1) {
                    Utils.showDefaultToast(R.string.collection_disable_tip)
                    return
                }

                if (curStatus == TYPE_DEFAULT) { //收藏
                    // The request and the response parsing run on the executor, away from the
                    // caller's thread.
                    ThreadExecutorManager.getmInstance().execute {
                        ApiServiceManager.getmInstance().setCollection(id, channel)?.let {
                            try {
                            val response = it.execute()
                            // The body is parsed only when it is non-null and the response is
                            // successful; otherwise the state stays as it was, with no message.
                            if (response?.body() != null && response.isSuccessful) {
                                val str = response.body()!!.string()
                                if (!Utils.isEmptyOrNull(str)) {
                                    val map = Utils.jsonStrToMap(str)
                                    if (map != null && map.containsKey("code")) {
                                        val code = map.get("code").toString()
                                        // Only this exact code value counts as success; any other
                                        // code leaves the state unchanged without a toast.
                                        if ("NDSG00000" == code) {
                                            updateStatus(TYPE_ACTIVE)
                                            // View.post puts the toast on the label view's UI
                                            // thread, since this block runs on the executor.
                                            tvCollection!!.post {
                                                Utils.showDefaultToast(R.string.collection_success)
                                            }
                                        }
                                    }
                                }
                            }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        // The pingback is sent after the request whatever its outcome, and also
                        // when setCollection returns null; isOpen "1" marks an add.
                        var properties = HashMap<String, String>()
                        properties["isOpen"] = "1"
                        LanderelHomePageUtils.startJumpPingBack(
                            LanderelTrackContants.Rpage.PLAY_NATIVE,
                            LanderelTrackContants.Block.MARKS,
                            "favorite",
                            "",
                            properties
                        )
                    }
                } else if (curStatus == TYPE_ACTIVE) { //取消收藏
                    ThreadExecutorManager.getmInstance().execute {
                        // cancelCollection takes a list of ids; here it always holds just this
                        // one.
                        var idList = ArrayList<String>()
                        idList.add(id)
                        ApiServiceManager.getmInstance().cancelCollection(idList)?.let {
                            try {
                            val response = it.execute()
                            if (response?.body() != null && response.isSuccessful) {
                                val str = response.body()!!.string()
                                if (!Utils.isEmptyOrNull(str)) {
                                    val map = Utils.jsonStrToMap(str)
                                    if (map != null && map.containsKey("code")) {
                                        val code = map.get("code").toString()
                                        if ("NDSG00000" == code) {
                                            updateStatus(TYPE_DEFAULT)
                                            tvCollection!!.post {
                                                Utils.showDefaultToast(R.string.collection_cancel)
                                            }
                                        }
                                    }
                                }
                            }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        // isOpen "0" marks a removal; this is sent even if the cancel call failed.
                        var properties = HashMap<String, String>()
                        properties["isOpen"] = "0"
                        LanderelHomePageUtils.startJumpPingBack(
                            LanderelTrackContants.Rpage.PLAY_NATIVE,
                            LanderelTrackContants.Block.MARKS,
                            "favorite",
                            "",
                            properties
                        )
                    }
                } else {
                    Utils.showDefaultToast(R.string.collection_disable_tip)
                }
            }
        })
    }

    /**
     * The status is fetched only when all three conditions hold. For example, with the matching
     * site, channel "2" and needRequest true it fetches; with channel "3" it does not, and clicks
     * show the disabled tip.
     */
    fun initData(id: String, channel: String, site: String, needRequest: Boolean) {
        this.id = id
        this.channel = channel

        if ("iqiyi" == site && channelList.indexOf(channel) > -1 && needRequest) {
            getCollectionStatus()
        }
    }

    private fun getCollectionStatus() {
        // An empty id skips the request and leaves the current status as it is.
        if (Utils.isEmptyOrNull(id)) {
            return
        }

        var ids = ArrayList<String>()
        ids.add(id)

        ThreadExecutorManager.getmInstance().execute {
            ApiServiceManager.getmInstance().getCollectionStatus(ids)?.let {
                try {
                    val body = it.execute()
                    if (body?.body() != null && body.isSuccessful) {
                        val str = body.body()!!.string()
                        if (!Utils.isEmptyOrNull(str)) {
                            val map = Utils.jsonStrToMap(str)

                            // The data field is read only when the code matches the success value
                            // and data is non-null.
                            if (map != null && map.containsKey("code") && "NDSG00000" == map.get(
                                    "code"
                                ).toString() && map["data"] != null
                            ) {
                                // The data map is keyed by item id. A null value for this id falls
                                // back to TYPE_DISABLE, while a value of 1 makes it TYPE_ACTIVE.
                                val dataMap = map["data"] as Map<String, Any>?
                                if (dataMap != null && dataMap.containsKey(id)) {
                                    updateStatus(dataMap[id] as Int? ?: TYPE_DISABLE)
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * curStatus changes at once on the calling thread, while the view changes are posted to the
     * label's UI thread. A value matching none of the three types updates curStatus but leaves the
     * view as it was.
     */
    fun updateStatus(status: Int) {
        curStatus = status
        tvCollection!!.post {
            if (status == TYPE_DISABLE) {
                tvCollection?.text = StringUtil.getString(R.string.collection)
                ivCollection?.setImageResource(R.drawable.icon_collection_disabled)
            } else if (status == TYPE_DEFAULT) {
                tvCollection?.text = StringUtil.getString(R.string.collection)
                ivCollection?.setImageResource(R.drawable.icon_collection_default)
            } else if (status == TYPE_ACTIVE) {
                tvCollection?.text = StringUtil.getString(R.string.collectioned)
                ivCollection?.setImageResource(R.drawable.icon_collection_active)
            }
        }
    }
}
