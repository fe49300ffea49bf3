/*
 * Builds the push or cast title line for the video detail page and shows or hides its container
 * view. updateTitle decides whether this album is being cast, picks the matching text, icon and
 * color, and rebinds the click handler with that flag. setVisibleStatus refreshes the title before
 * it changes visibility, and the click callback is supplied later through setOnClickListener.
 */
package module.videodetail.card

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import common.utils.generic.Action1
import common.utils.tool.AnimUtil
import common.utils.tool.DeviceUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.utils.tool.ViewUtil
import common.utils.tool.subStringAddSuffix

import module.web.activity.VideoNativeDetailActivity
import module.web.model.AlbumInfo

import tv.landerel.androidphone.R

class VideoDetailTitleCard(private val ctx: Context, val titleView: View, private val titleText: TextView, private val docInfo: AlbumInfo.AlbumDocInfo?) {
    private var showAnim: Animation? = null
    private var hideAnim: Animation? = null
    /**
     * Null until setOnClickListener is called; clicks before that do nothing.
     */
    private var onClickListener: Action1<Boolean>? = null;

    companion object{
        /**
         * Length limit passed to subStringAddSuffix when the title is shortened.
         */
        private var TITLE_SHOW_LENGTH = 8;
    }


    init {
        updateTitle();
        initAnim();
    }

    fun updateTitle(){
        var doc_id = DeviceUtil.getDeviceDocId();
        // Casting is true if the device's doc id matches this album or the hosting activity
        // reports casting. The activity check counts as false when ctx is not a
        // VideoNativeDetailActivity.
        var isTVCasting = doc_id == docInfo?.doc_id || (ctx as? VideoNativeDetailActivity)?.isCasting() == true;

        if (DeviceUtil.isFinishVideoPlay()) isTVCasting = false;
        // The flag survives only while no short video is playing and a device URL exists, so a doc
        // id match with an empty URL still shows the normal push state.
        if (isTVCasting && !DeviceUtil.isPlayingShortVideo() && !Utils.isEmptyOrNull(DeviceUtil.getDeviceUrl()) ){
            isTVCasting = true;
        }else{
            isTVCasting = false;
        }
        // Each branch falls back to an empty string. The device title may be null, hence the safe
        // call below.
        var title = if (isTVCasting) DeviceUtil.getDeviceTitle() ?: "" else docInfo?.albumTitle ?: "";
        val subTitle = title?.subStringAddSuffix(TITLE_SHOW_LENGTH)
        titleText.setCompoundDrawablePadding(Utils.dip2px(7.5f));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
        titleText.setPadding(Utils.dip2px(35f),Utils.dip2px(5f), 0,Utils.dip2px(5f))
        titleText.setCompoundDrawablesWithIntrinsicBounds(if (isTVCasting) R.drawable.video_pushing_small_icon else R.drawable.ic_push1, 0, 0, 0)
        val cast_title = if (isTVCasting) StringUtil.getString(R.string.cast_pushing_title_tip) else StringUtil.getString(R.string.cast_push_title_tip)
        // The chosen string resource is a format pattern that receives the shortened title.
        titleText.text = java.lang.String.format(cast_title, subTitle)
        titleText.setTextColor(if (isTVCasting) ViewUtil.getColor(R.color.c_3cb537) else ViewUtil.getColor(R.color.white))

        // The listener is set again on every update, so the lambda captures the casting flag
        // computed in this call.
        titleText.setOnClickListener{
            onClickListener?.invoke(isTVCasting)
        }
    }

    fun setOnClickListener(onClickListener: Action1<Boolean>?) {
        this.onClickListener = onClickListener
    }

    fun setVisibleStatus(isShow: Boolean) {
        // The title is refreshed on every call, even when the visibility is already as requested.
        updateTitle();
        if (isShow && titleView.visibility == View.VISIBLE) {
            return
        } else if (!isShow && titleView.visibility == View.GONE) {
            return
        }
        titleView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun initAnim() {
        val animUtil = AnimUtil.create()
        // Each callback changes visibility only for its own state value, 1 for showing and 2 for
        // hiding; any other state leaves the view as it is.
        showAnim = animUtil.loadAnim(Utils.getAppContext(), R.anim.fade_in) { _, state ->
            if (state != null && state==1 )titleView.visibility = View.VISIBLE
        }
        hideAnim = animUtil.loadAnim(Utils.getAppContext(), R.anim.fade_out) { _, state ->
            if (state != null && state==2 )titleView.visibility = View.GONE
        }
    }

}
