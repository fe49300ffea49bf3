/*
 * Data binding calls these static adapters when layout attributes are set. They turn strings into
 * view state: image URLs, color strings, scores, category lists, pay-mark data and dialog
 * pictures. Most adapters return early on null or empty input, so the view keeps whatever it
 * showed before. Images load through FrescoUtils and colors are parsed by ColorUtil. The pay-mark
 * adapter loads its drawable asynchronously and uses the view's tag to discard callbacks meant for
 * an earlier binding.
 */
package common.base.control

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.CollapsingToolbarLayout

import common.utils.generic.Action1
import common.utils.tool.ColorUtil
import common.utils.tool.PictureUtils
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.utils.tool.ViewUtil

import java.text.DecimalFormat

import kotlin.jvm.JvmStatic

import module.home.model.HotRecommendInfo

import support.fresco.FrescoUtils

import tv.landerel.androidphone.R

class BindingAdapters {
    companion object {

        @BindingAdapter("autoHeightDrawee")
        @JvmStatic
        fun setAutoHeightDrawee(view: SimpleDraweeView, url: String?) {
            if (Utils.isEmptyOrNull(url)) {
                return
            }
            // The target width is the screen width and the height argument is 0; a null or empty
            // URL returns above without touching the view.
            FrescoUtils.loadImageWithAutoHeight(
                    view, url, Utils.getScreenWidth(), 0)
        }

        @BindingAdapter("addImageUrl")
        @JvmStatic
        fun setAddImageUrl(view: SimpleDraweeView, url: String?) {
            if (Utils.isEmptyOrNull(url)) {
                return
            }
            // Posting defers the work until after layout, so width and height are measured; before
            // layout both may still be 0, which would always pick the else branch.
            view.post {
                var url = url
                //不包含类似_284_160或_195_260后缀的图片
                if (!url!!.contains("_284_160") && !url.contains("_195_260")) {
                    if (view.height < view.width) {//判断高度是否小于宽度
                        url = Utils.getImagePath(url, "_284_160")
                    } else {
                        url = Utils.getImagePath(url, "_195_260")
                    }
                }
                FrescoUtils.loadImage(view, url, 0, 0)
            }
        }

        @BindingAdapter("bgColor")
        @JvmStatic
        fun setBgColor(view: View, color: String?) {
            // An empty color leaves the current background in place rather than clearing it.
            if (Utils.isEmptyOrNull(color)) {
                return
            }
            view.setBackgroundColor(ColorUtil.parseColor(color))
        }


        @BindingAdapter("contentScrimBg")
        @JvmStatic
        fun setBgColor(view: CollapsingToolbarLayout, color: String?) {
            if (Utils.isEmptyOrNull(color)) {
                return
            }
            view.setContentScrimColor(ColorUtil.parseColor(color))
        }

        @BindingAdapter("textStrColor")
        @JvmStatic
        fun setTextStrColor(view: TextView, color: String?) {
            if (Utils.isEmptyOrNull(color)) {
                return
            }
            view.setTextColor(ColorUtil.parseColor(color))
        }

        @BindingAdapter("textSixtyColor")
        @JvmStatic
        fun setTextSixtyColor(view: TextView, color: String?) {
            if (Utils.isEmptyOrNull(color)) {
                return
            }
            // The first character is dropped and "99" is prefixed as alpha, so "#FF5252" becomes
            // "#99FF5252", about 60% opacity; the input is therefore expected in "#RRGGBB" form.
            view.setTextColor(ColorUtil.parseColor("#99" + color?.substring(1)))
        }

        @BindingAdapter("categoryVisible")
        @JvmStatic
        fun setCategoryVisible(view: TextView, category: String?) {
            // A JSON-like list is flattened into words, for example ["a","b"] becomes "a b".
            val categoryModify = category
                    ?.replace("\"", "")
                    ?.replace("[", "")
                    ?.replace("]", "")
                    ?.replace(",", " ")
            var visibility: Int
            // Input that is null, or empty after stripping such as "[]", hides the view and leaves
            // its old text.
            if (Utils.isEmptyOrNull(categoryModify)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                view.setText(categoryModify)
            }
            view.setVisibility(visibility)
        }

        @JvmStatic
        @BindingAdapter(value = ["scoreText", "isShowRank"])
        fun setScoreText(view: TextView, score: String?, isShowRank: Boolean?) {
            // A rank is shown only when the score is non-empty and isShowRank is true; any other
            // case hides the view.
            if (!Utils.isEmptyOrNull(score) && isShowRank!!) {
                view.visibility = View.VISIBLE
                // The "00" pattern pads to two digits, so "3" is displayed as "03".
                val df = DecimalFormat("00")
                view.text = df.format(score!!.toInt().toLong())
                val resId: Int
                // The color is chosen on the raw string, so only "1" to "4" get their own colors
                // and everything else falls to c_494949.
                when (score) {
                    "1" -> resId = R.color.c_ff5252
                    "2" -> resId = R.color.score
                    "3" -> resId = R.color.c_f8e71c
                    "4" -> resId = R.color.c_00c32a
                    else -> resId = R.color.c_494949
                }
                view.setTextColor(ViewUtil.getColor(resId))
            } else {
                view.visibility = View.GONE
            }
        }

        //设置支付标记
        @JvmStatic
        @BindingAdapter("payMarkItem")
        fun setPayMark(view: ImageView, payMarkItem: HotRecommendInfo.ResourcePlaceItemInfo?) {
            val paymark = payMarkItem?.paymark
            var payMark = 0
            // A null or non-numeric paymark falls back to 0 before conversion.
            if (Utils.isNumeric(paymark) && paymark != null) {
                payMark = paymark.toInt()
            }
            // The item is stored as the tag before the async request. The callback compares by
            // identity and ignores results once the view has been rebound to another item.
            view.tag = payMarkItem
            PictureUtils.requestVideoTagDrawable(PictureUtils.VideoTagBuilder()
                    .setType(0)
                    .setContentType(payMarkItem?.contentType)
                    .setPayMark(PictureUtils.qimoPaymarkConvertToLanderel(payMark).toString())
                    .setPlayStatus(payMarkItem?.playStatus)
                    .setVodId(payMarkItem?.vodId),
                    Action1<Drawable> { drawable ->
                        if (view.tag !== payMarkItem) return@Action1
                        // A null drawable means no tag applies, so the view is hidden.
                        view.visibility = if (drawable == null) View.GONE else View.VISIBLE
                        view.setImageDrawable(drawable)
                    })
        }

        /**
         * 这个函数负责解析并加载 `弹出对话框` 里的 `对话框框底图`
         * @param dialogPicture
         */
        @JvmStatic
        @BindingAdapter("dialogPicture")
        fun setDialogPicture(view: SimpleDraweeView, dialogPicture: Any) {
            // Strings ending in .gif or .webp load as animations, an Int is treated as a resource
            // id, and any other type is ignored.
            if (dialogPicture is String) {
                if (dialogPicture.endsWith(".gif") || dialogPicture.endsWith(".webp")) {
                    FrescoUtils.loadAnimImg(view, dialogPicture, 0, 0)
                } else {
                    FrescoUtils.loadImage(view, dialogPicture, 0, 0)
                }
            } else if (dialogPicture is Int) {
                FrescoUtils.loadResourceImage(view, dialogPicture, 0, 0)
            }
        }

        /**
         * 星星
         *
         * @param parent
         * @param score
         */
        @JvmStatic
        @BindingAdapter(value = ["starView", "textColor"])
        fun setStarView(parent: LinearLayout, score: String?, textColor: String?) {

            // An empty score hides the whole row and returns before the old children are cleared.
            if (Utils.isEmptyOrNull(score)) {
                parent.visibility = View.GONE
                return
            }
            // Clearing first lets a rebind rebuild the row instead of appending a second one.
            if (parent.childCount > 0) {
                parent.removeAllViews()
            }
            parent.visibility = View.VISIBLE
            val context = parent.context
            val label = TextView(context)
            // Both texts use textColor at 60% alpha, or c_888888 when textColor is empty.
            val color: Int = if (Utils.isEmptyOrNull(textColor))
                ViewUtil.getColor(R.color.c_888888)
            else common.utils.tool.ColorUtil.parseColor("#99" + textColor?.substring(1))
            label.setText(R.string.douban_score)
            label.textSize = 11f
            label.setTextColor(color)
            label.setPadding(0, 0, Utils.dip2px(7), 0)
            parent.addView(label)

            // The score is halved into five stars: "7.8" parses to 7.8, truncates to 7, and 7 / 2
            // gives 3 lit stars and 2 unlit ones.
            val score_on = (Utils.myParseFloat(score).toInt() / 2)
            var i = 0
            while (i < score_on) {
                val star = ImageView(context)
                star.setBackgroundResource(R.drawable.star_on) //显示图片
                parent.addView(star)
                i++
            }

            // A score above 10 such as "12" gives 6 lit stars; score_off is then -1, so no unlit
            // stars are added.
            val score_off = 5 - score_on
            i = 0
            while (i < score_off) {
                val star = ImageView(context)
                star.setBackgroundResource(R.drawable.star_off) //显示图片
                parent.addView(star)
                i++
            }

            val scoreIndex = TextView(context)
            // Only the first three characters are shown, so "7.85" appears as "7.8".
            scoreIndex.text = String.format(StringUtil.getString(R.string.ex_score), score?.take(3))
            scoreIndex.textSize = 11f
            scoreIndex.setTextColor(color)
            scoreIndex.setPadding(common.utils.tool.Utils.dip2px(6), 0, 0, 0)
            parent.addView(scoreIndex)

        }

        /**
         * 跳转按钮
         *
         * @param view
         * @param drawableSkip
         */
        @JvmStatic
        @BindingAdapter(value = ["drawableSkip"])
        fun setDrawableSkip(view: TextView, drawableSkip: String?) {
            // All logic, including handling a null drawableSkip, is delegated to
            // ViewUtil.setSkipDrawable.
            ViewUtil.setSkipDrawable(view, drawableSkip)
        }
    }
}
