/*
 * Decides once, at construction, whether a native ad card may appear on the video detail page,
 * then loads the ad on demand into an inflated AdCardView. The constructor computes isShowAd from
 * the child flag, the channel and the home config's rule item. loadAd checks that flag, lazily
 * builds its loader and callback info, and handles the result on the view's queue by attaching one
 * of two SDK ad view types. The optional action gets true when an ad view is attached and false
 * otherwise. Visibility callbacks and adShowAdd can start a new loadAd when the card asks for a
 * reload.
 */
package module.videodetail.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import common.manager.ConfigHomeManager
import common.utils.generic.Action1
import common.utils.tool.LogUtil
import common.utils.tool.Utils
import common.utils.tool.ViewUtil
import common.view.AdCardView

import module.home.control.AdDataCallbackInfo
import module.home.control.AdDataControl
import module.home.control.TTDislikeCallback
import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo
import module.web.activity.VideoNativeDetailActivity
import module.web.model.AlbumInfo

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.nativ.NativeExpressADView

import tv.landerel.androidphone.R

class VideoDetailADCard(context: Context, docInfo: AlbumInfo.AlbumDocInfo,action:Action1<Boolean>?) {
    val TAG:String = "VideoDetail: AD:"
    var context: Context
    val adView: AdCardView
    /**
     * Created on the first loadAd that passes the isShowAd check, then reused together with ac for
     * every later reload.
     */
    private var adDataControl: AdDataControl? = null
    var ac: AdDataCallbackInfo? = null
    var action:Action1<Boolean>? = null;

    /**
     * Fixed in init; when false, loadAd reports false at once and never creates a loader.
     */
    var isShowAd: Boolean = false

    init {
        val inflate = LayoutInflater.from(Utils.getAppContext())
        adView = inflate.inflate(R.layout.view_card_ad, null) as AdCardView
        this.context = context
        val isChild: Boolean = VideoNativeDetailActivity.mParam?.isChild ?: false
        val actualChannel = docInfo.actualChannel

        // The ad is open only when the config entry has an extra and its rule item is not hidden,
        // which lets loadAd read extra.ruleConfig directly later.
        val isOpenAd: Boolean = ConfigHomeManager.getInstance().appPlayNativeAd?.extra != null && !isHideAd(ConfigHomeManager.getInstance().appPlayNativeAd?.extra?.ruleConfig)
        isShowAd = !isChild && "15" != actualChannel && isOpenAd

        this.action = action;
    }

    /**
     * Returns true (hide) for a null or empty rule code, or when the matching item has no extra or
     * its value is "0"; a code with no matching item returns false, so the ad stays shown.
     */
    private fun isHideAd(ruleConfig: String?): Boolean {
        if (!Utils.isEmptyOrNull(ruleConfig)) {
            val configItem = ConfigHomeManager.getInstance().getItemFromCode(ruleConfig)
            if (configItem != null) {
                if (configItem.extra == null) {
                    return true
                }
                if ("0" == configItem.value) {
                    return true
                }
            }
            return false
        } else {
            return true
        }
    }


    fun loadAd() {
        LogUtil.i(TAG + " ladAd... ");

        if (!isShowAd){
            action?.invoke(false);
            return;
        }

        if (adDataControl == null) {
            adDataControl = AdDataControl(context)
            ac = AdDataCallbackInfo(ConfigHomeManager.getInstance().appPlayNativeAd.extra.ruleConfig)
            ac?.setAspectRatio(3.75f)
            // Reserves a screen-wide strip at the 3.75 ratio before any ad arrives, e.g. a 1080 px
            // wide screen gives 1080 / 3.75 = 288 px of height.
            ViewUtil.setViewLayout(adView, Utils.getScreenWidth(), (Utils.getScreenWidth() / 3.75f).toInt())
        }
        adDataControl!!.loadAd(ac, object :Action1<Boolean>{
            override fun invoke(isSuccess: Boolean) {
                onAdResult(isSuccess);
            }

            private fun onAdResult(success: Boolean) {
                // The result is handled inside a post on the card view, so the ad views are added
                // from the UI thread.
                adView.post {
                    if (ac!!.ad != null && success) {
                        // On success the fixed placeholder size gives way to a wrap-content
                        // height, so the ad sets its own height.
                        ViewUtil.setViewLayout(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        val displayLimit: Int = ac!!.displayLimit
                        adView.initPosition("VideoDetailADCard0", displayLimit, ac!!.overtimeMinutes)
                        adView.setListener(object : AdCardView.AdCardViewInterface {
                            override fun viewVisibilityChanged() {
                                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("adDisplay", BehaviorPingBackInfo().setRuleconfig(ac!!.ruleConfig).setSsp(ac!!.adSSP))

                                // Each reported visibility change sends a display pingback and may
                                // start a full reload through the same loadAd path.
                                if (adView.isNeedReload()) {
                                    loadAd()
                                    LogUtil.d("adWindowVisibilityChanged:detail:isNeedReload")
                                }
                                LogUtil.d("adWindowVisibilityChanged:detail:" + adView.createTime)
                                LogUtil.d("adWindowVisibilityChanged:detail:" + adView.showTime)

                            }
                        })
                        if (ac!!.ad is NativeExpressADView) {
                            val view = ac!!.ad as NativeExpressADView
                            view.render()
                            // Old children of the rlAd container are cleared so that a reload
                            // replaces the previous ad instead of stacking it.
                            adView.findViewById<AdCardView>(R.id.rlAd).removeAllViews()
                            try {
                                adView.findViewById<AdCardView>(R.id.rlAd).addView(view)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            action?.invoke(true);
                        } else if (ac!!.ad is TTNativeExpressAd) {
                            val ad = ac!!.ad as TTNativeExpressAd
                            adView.removeAllViews()
                            // Choosing a dislike option hides and empties the whole card; nothing
                            // here reports that through action.
                            ad.setDislikeCallback(Utils.getTopActivity(), object : TTDislikeCallback() {
                                override fun onSelected(position: Int, value: String, enforce: Boolean) {
                                    LogUtil.d("DETAIL_AD_DISLIKE:", "点击 $value,enforce: $enforce")
                                    adView.visibility = View.GONE
                                    adView.removeAllViews()
                                }
                            })

                            // This local shadows the card's adView field, which is why the next
                            // lines reach the card through this@VideoDetailADCard.
                            val adView: View? = ad.expressAdView
                            if (adView != null) {
                                LogUtil.i(TAG + " ladAd... show ad");
                                this@VideoDetailADCard.adView.addView(adView)
                                action?.invoke(true);
                            } else {
                                action?.invoke(false);
                            }
                        }
                    } else {
                        // Failure or a missing ad collapses the card with GONE, so it takes no
                        // space.
                        adView.visibility = View.GONE
                        action?.invoke(false);
                    }
                }
            }

        })
    }

    /**
     * Counts a showing only while the card is visible and already laid out with nonzero height,
     * then reloads when the card's isNeedReload says so.
     */
    fun adShowAdd() {
        if (adView.visibility == View.VISIBLE && adView.getHeight() != 0) {
            adView.addShowTime()
            if (adView.isNeedReload()) {
                loadAd()
                LogUtil.d("adWindowVisibilityChanged:detail:isNeedReload")
            }
            LogUtil.d("adWindowVisibilityChanged:detail:" + adView.showTime)
        }
    }
}
