/*
 * Turns CSS-like style values into Android drawables and applies them to a view: fill color,
 * gradient, shadow, solid or gradient border, corner radii, and selected, pressed and ripple
 * states. setCssDrawable first offers the call to handleRadiusAndBackgroundColor, which rounds a
 * lone background color by outline clipping. If that declines, one of two setCssDrawableInternal
 * overloads builds the result. Plain views get a state list as their background. A
 * SimpleDraweeView keeps corners and border in its Fresco RoundingParams, gets the state drawables
 * as its overlay image, and keeps only the fill as its background. The gifCornerEnable flag in the
 * companion is shared by every instance.
 */
package com.velreren.qyui.style.render

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.iqiyi.monitor.LensSysTrace
import com.velreren.qyui.CardPerformanceSwitch
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.drawable.cache.DrawableCacheHelper
import com.velreren.qyui.style.css.BackgroundShadow
import com.velreren.qyui.style.drawable.IShadowGradientDrawable
import com.velreren.qyui.style.drawable.ShadowGradientDrawable
import com.velreren.qyui.style.unit.Gradient
import com.velreren.qyui.utils.UILog
import com.velreren.qyui.utils.ViewUtils

import kotlin.jvm.JvmOverloads

/**
 * 动态生成StateListDrawable的逻辑
 */
class ForeAndBackgroundDrawableRender {

    /**
     * Shorthand for callers without gradient, border gradient or shadow. It forwards with those
     * three set to null, so it takes the same shortcut-then-build path as the full overload.
     */
    fun setCssDrawable(
        view: View,
        @ColorInt color: Int?,
        @ColorInt backgroundColor: Int?,
        @ColorInt selectedColor: Int?,
        @ColorInt borderColor: Int?,
        borderWidth: Int?,
        borderRadii: FloatArray?,
        borderRadius: Float?,
        @ColorInt pressRippleColor: Int?,
        @ColorInt pressColor: Int?,
        @ColorInt pressBorderColor: Int?,
        pressBorderWidth: Int?,
        pressBorderRadii: FloatArray?,
        pressBorderRadius: Float?
    ) {
        setCssDrawable(
            view, color, backgroundColor, selectedColor,
            borderColor, borderWidth, borderRadii, borderRadius,
            pressRippleColor, pressColor, pressBorderColor,
            pressBorderWidth, pressBorderRadii, pressBorderRadius,
            null, null, null
        )
    }

    /**
     * Main entry point. Each branch tries the outline shortcut first and stops as soon as it
     * reports the view handled. Only if the shortcut declines does the full drawable build run.
     */
    @LensSysTrace
    fun setCssDrawable(
        view: View,
        @ColorInt color: Int?,
        @ColorInt backgroundColor: Int?,
        @ColorInt selectedColor: Int?,
        @ColorInt borderColor: Int?,
        borderWidth: Int?,
        borderRadii: FloatArray?,
        borderRadius: Float?,
        @ColorInt pressRippleColor: Int?,
        @ColorInt pressColor: Int?,
        @ColorInt pressBorderColor: Int?,
        pressBorderWidth: Int?,
        pressBorderRadii: FloatArray?,
        pressBorderRadius: Float?,
        gradientState: Gradient?,
        borderGradientState: Gradient?,
        backgroundShadow: BackgroundShadow?
    ) {

        // Inside this branch the view is smart-cast, so the call at 95 resolves to the
        // SimpleDraweeView overload of setCssDrawableInternal rather than the plain View one.
        if (view is SimpleDraweeView) {
            // The foreground color is passed here, so for a drawee view a foreground color alone
            // keeps the shortcut from handling the call.
            if (handleRadiusAndBackgroundColor(
                    view, color, backgroundColor, selectedColor,
                    borderColor, borderWidth, borderRadii, borderRadius,
                    pressRippleColor, pressColor, pressBorderColor,
                    pressBorderWidth, pressBorderRadii, pressBorderRadius,
                    gradientState, borderGradientState, backgroundShadow
                )
            ) {
                return
            }
            setCssDrawableInternal(
                view, color, backgroundColor, selectedColor,
                borderColor, borderWidth, borderRadii, borderRadius,
                pressRippleColor, pressColor, pressBorderColor,
                pressBorderWidth, pressBorderRadii, pressBorderRadius,
                gradientState, borderGradientState, backgroundShadow
            )
        } else {
            // The foreground color is passed as null here, so for a plain view only background,
            // radius, border, press, gradient and shadow values decide whether the shortcut
            // applies.
            if (handleRadiusAndBackgroundColor(
                    view, null, backgroundColor, selectedColor,
                    borderColor, borderWidth, borderRadii, borderRadius,
                    pressRippleColor, pressColor, pressBorderColor,
                    pressBorderWidth, pressBorderRadii, pressBorderRadius,
                    gradientState, borderGradientState, backgroundShadow
                )
            ) {
                return
            }
            // The view is typed as plain View here, so this resolves to the overload that sets
            // everything on the view background.
            setCssDrawableInternal(
                view, color, backgroundColor, selectedColor,
                borderColor, borderWidth, borderRadii, borderRadius,
                pressRippleColor, pressColor, pressBorderColor,
                pressBorderWidth, pressBorderRadii, pressBorderRadius,
                gradientState, borderGradientState, backgroundShadow)
        }
    }

    /**
     * Plain-view build. It makes a normal shape (with an optional border-gradient wrapper), an
     * optional selected shape and an optional pressed shape. It merges them into a
     * StateListDrawable, optionally wraps that in a ripple, and sets it as the background. Finally
     * it adjusts clipToOutline when any radius was supplied.
     */
    @LensSysTrace
    private fun setCssDrawableInternal(
        view: View,
        color: Int?,
        @ColorInt backgroundColor: Int?,
        selectedColor: Int?,
        borderColor: Int?,
        borderWidth: Int?,
        borderRadii: FloatArray?,
        borderRadius: Float?,
        pressRippleColor: Int?,
        pressColor: Int?,
        pressBorderColor: Int?,
        pressBorderWidth: Int?,
        pressBorderRadii: FloatArray?,
        pressBorderRadius: Float?,
        gradientState: Gradient?,
        borderGradientState: Gradient?,
        backgroundShadow: BackgroundShadow?
    ) {
        // With no styling beyond a background color, no drawable is built and the color is set
        // directly. A null background color then leaves the current background untouched.
        if (pressColor == null
            && pressRippleColor == null
            && borderColor == null
            && selectedColor == null
            && pressBorderColor == null
            && borderWidth == null
            && pressBorderWidth == null
            && borderRadius == null
            && pressBorderRadius == null
            && pressBorderRadii == null
            && borderRadii == null
            && gradientState == null
            && borderGradientState == null
            && backgroundShadow == null
        ) {
            backgroundColor?.let {
                ViewUtils.setBackgroundColor(view, it)
            }
            return
        }

        // 1 创建正常状态(shapeDrawable)
        val normalDrawable: Drawable? = getShapeDrawable(
            borderColor, borderWidth, borderRadii, borderRadius,
            backgroundColor, gradientState, backgroundShadow
        )
        // setBorderGradient returns the normal drawable unchanged unless a border gradient and a
        // positive border width are both present. In that case it returns a two-layer drawable.
        val normalDrawableWithGradient =
            setBorderGradient(normalDrawable, borderWidth, borderRadii, borderRadius, borderGradientState)
        // 2 创建动态选中状态(shapeDrawable)
        val selectedDrawable: Drawable? = if (selectedColor == null) {
            null
        } else {
            // The selected state reuses the normal border and corners but fills with
            // selectedColor. It carries no gradient or shadow.
            getShapeDrawable(borderColor, borderWidth, borderRadii, borderRadius, selectedColor)
        }

        // 3 创建动态按下状态(shapeDrawable)
        val pressedDrawable: Drawable?
        val pressRadius = if (pressBorderRadii == null) borderRadii else pressBorderRadii
        // Any press value triggers a pressed shape, and each missing press value falls back to its
        // normal counterpart. Example: only pressColor=red gives a pressed shape with borderColor,
        // borderWidth, borderRadii and a red fill. pressBorderRadius is passed as is, so when it
        // is null only the radii array shapes the pressed corners.
        if (pressBorderColor != null || pressBorderWidth != null || pressBorderRadii != null || pressBorderRadius != null || pressColor != null) {
            val strokeColor = pressBorderColor ?: borderColor
            val strokeWidth = pressBorderWidth ?: borderWidth
            val shapeColor = pressColor ?: backgroundColor
            pressedDrawable =
                getShapeDrawable(strokeColor, strokeWidth, pressRadius, pressBorderRadius, shapeColor)
        } else {
            pressedDrawable = null
        }

        // 根据 1 2 3创建动态状态背景
        var drawableStateList: Drawable? =
            createDrawableStateList(normalDrawableWithGradient, selectedDrawable, pressedDrawable)
        // 有圆角时裁剪outline
        var isClipOutline = borderRadii != null || borderRadius != null

        // The ripple needs the state list built above as its content. Example with borderRadius 8:
        // a pressBorderRadius of 20 replaces the whole background with a bare ripple of radius 20,
        // while 8 or less keeps the state list and masks the ripple to the shape. A null
        // borderRadius counts as 0.
        if (pressRippleColor != null) {
            // 动态创建RippleDrawable,依赖选中和非选中样式的构建
            if (pressBorderRadius != null && pressBorderRadius > (borderRadius
                    ?: 0f)
            ) {
                // 创建没有背景的水波纹背景
                drawableStateList = createRippleDrawable(pressRippleColor, pressBorderRadius)
                // With the bare ripple as the only background, outline clipping is turned off, so
                // the view is not clipped to a rounded outline.
                isClipOutline = false
            } else {
                // The mask reuses the normal border and corners with an opaque fill, so the whole
                // shape area bounds where the ripple draws.
                val maskDrawable =
                    getShapeDrawable(borderColor, borderWidth, borderRadii, borderRadius, Color.BLACK)
                drawableStateList =
                    createRippleDrawable(pressRippleColor, drawableStateList, maskDrawable)
            }
        }

        // setViewBackground skips the call when the view already holds this drawable.
        setViewBackground(view, drawableStateList)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clipToOutline is touched only when some radius is given, so a view with no radius
            // keeps its existing clipping. It becomes true only when borderRadii or borderRadius
            // is set and the bare-ripple branch did not run.
            if (borderRadius != null || borderRadii != null || pressRadius != null || pressBorderRadius != null) {
                view.clipToOutline = isClipOutline
            }
        }
    }

    @LensSysTrace
    private fun setViewBackground(view: View, drawable: Drawable?) {
        // Setting the same drawable again is avoided, so repeated renders with an unchanged result
        // do not go through ViewCompat.setBackground.
        if (view.background != drawable) {
            ViewCompat.setBackground(view, drawable)
        }
    }

    /**
     * Run before rendering a drawee view. When the new style has no background, it strips the
     * border, padding, corner radii and circle flag from the existing rounding params. The params
     * must be of the private RoundingParams subclass, which this renderer creates at 348, so
     * rounding params set elsewhere are left alone.
     */
    @LensSysTrace
    internal fun onPreRender(view: SimpleDraweeView, hasBackground: Boolean) {
        if (!hasBackground) {
            // 没有设置背景时，清除之前的边框和圆角数据
            view.hierarchy?.let { hierarchy ->
                (hierarchy.roundingParams as? RoundingParams)?.run {
                    // 是否有修改
                    var changed = false
                    // A border counts as present only when both its color and its width are
                    // nonzero.
                    if (borderColor != 0 && borderWidth != 0f) {
                        setBorder(0, 0f)
                        setPadding(0f)
                        changed = true
                    }
                    // The radii array is zeroed in place, and the changed flag records whether any
                    // entry was nonzero.
                    cornersRadii?.let {
                        for (i in it.indices) {
                            if (it[i] != 0f) {
                                it[i] = 0f
                                changed = true
                            }
                        }
                    }
                    if (roundAsCircle) {
                        setRoundAsCircle(false)
                        changed = true
                    }
                    // The params and hierarchy are written back only when something was actually
                    // cleared, which avoids a needless hierarchy update.
                    if (changed) {
                        hierarchy.roundingParams = this
                        view.hierarchy = hierarchy
                    }
                }
            }
        }
    }

    /**
     * Drawee build. Corners and border go into the Fresco RoundingParams. The fill, optionally
     * layered with a border gradient, becomes the view background. The foreground color, selected,
     * pressed and ripple states become the hierarchy overlay image.
     */
    @LensSysTrace
    private fun setCssDrawableInternal(
        view: SimpleDraweeView,
        color: Int?,
        @ColorInt backgroundColor: Int?,
        selectedColor: Int?,
        borderColor: Int?,
        borderWidth: Int?,
        borderRadii: FloatArray?,
        borderRadius: Float?,
        pressRippleColor: Int?,
        pressColor: Int?,
        pressBorderColor: Int?,
        pressBorderWidth: Int?,
        pressBorderRadii: FloatArray?,
        pressBorderRadius: Float?,
        gradientState: Gradient?,
        borderGradientState: Gradient?,
        backgroundShadow: BackgroundShadow?
    ) {
        // Unlike the plain-view path, the foreground color counts as styling here, so a foreground
        // color alone sends the call through the full build.
        if (color == null
            && pressColor == null
            && pressRippleColor == null
            && borderColor == null
            && selectedColor == null
            && pressBorderColor == null
            && borderWidth == null
            && pressBorderWidth == null
            && borderRadius == null
            && pressBorderRadius == null
            && pressBorderRadii == null
            && borderRadii == null
            && gradientState == null
            && backgroundShadow == null
        ) {
            backgroundColor?.let {
                ViewUtils.setBackgroundColor(view, it)
            }
            return
        }

        // 1 创建正常状态(shapeDrawable)
        // 1.1 有圆角，无background,无gradient,无阴影，且未开启gifCornerEnable时不创建背景
        val setBackgroundToDrawee =
            borderRadii != null && backgroundColor == null && gradientState == null && backgroundShadow == null
        // setBackgroundToDrawee requires borderRadii to be non-null, so this test reduces to
        // "radii only and gifCornerEnable off". In that case no background shape is made, and the
        // rounding params alone draw the corners. The border is passed as null because the
        // rounding params draw it.
        val normalDrawable: Drawable? = if (setBackgroundToDrawee && (!gifCornerEnable || borderRadii == null)) {
            null
        } else {
            // 1.2 其他场景，创建ShapeDrawable
            getShapeDrawable(
                null, null, borderRadii, borderRadius,
                backgroundColor, gradientState, backgroundShadow
            )
        }

        var normalWithBorder: Drawable? =
            setBorderGradient(normalDrawable, borderWidth, borderRadii, borderRadius, borderGradientState)

        // 2 创建动态选中状态(shapeDrawable)
        val selectedDrawable: Drawable? = if (selectedColor == null) {
            null
        } else {
            // A border color of 0 with a null width adds no stroke, because getShapeDrawable
            // strokes only when both are non-null.
            getShapeDrawable(0, null, borderRadii, borderRadius, selectedColor)
        }

        // 3 创建动态按下状态(shapeDrawable)
        val pressedDrawable: Drawable?
        val pressedShapeColor: Int?
        val pressRadius = when {
            // The pressed corners use pressBorderRadii when it is given and borderRadii otherwise.
            // This value is also used at 439 and 454 to decide whether clipToOutline is touched.
            pressBorderRadii != null -> pressBorderRadii
            else -> borderRadii
        }
        // Fallbacks match the plain-view path. pressedShapeColor is kept separately because it is
        // one of the triggers for the overlay branch at 396.
        if (pressBorderColor != null || pressBorderWidth != null || pressBorderRadii != null || pressBorderRadius != null || pressColor != null) {
            val strokeColor = pressBorderColor ?: borderColor
            val strokeWidth = pressBorderWidth ?: borderWidth
            pressedShapeColor = pressColor ?: backgroundColor
            pressedDrawable =
                getShapeDrawable(strokeColor, strokeWidth, pressRadius, pressBorderRadius, pressedShapeColor)
        } else {
            pressedShapeColor = null
            pressedDrawable = null
        }

        // With no hierarchy nothing is applied at all. Existing rounding params are reused. New
        // ones are created only when a border width or radii array is present, so with neither,
        // the params stay null.
        view.hierarchy?.let { hierarchy ->
            val roundingParams = hierarchy.roundingParams ?: if (borderWidth == null && borderRadii == null) {
                null
            } else {
                RoundingParams()
            }

            // The !! calls below hold because a non-null borderRadii always leads to non-null
            // params at 345.
            if (borderRadii != null) {
                // The circle test uses layout-param sizes, so MATCH_PARENT or WRAP_CONTENT
                // (negative values) never count as a circle. With no layout params, neither the
                // circle flag nor the radii are set.
                view.layoutParams?.run {
                    //判断是否正圆
                    if (borderRadius != null && isRoundAsCircle(borderRadius, width, height)) {
                        roundingParams!!.setRoundAsCircle(true)
                    } else {
                        roundingParams!!.setCornersRadii(borderRadii)
                    }
                }
                // Fresco's overlay-color rounding paints the area outside the corners with a solid
                // color instead of clipping the image.
                if (backgroundColor != null) {
                    // 有背景色时用overlay色覆盖圆角外区域
                    roundingParams!!.setOverlayColor(backgroundColor)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && view.context is Activity) {
                    (view.context as Activity).intent?.let {
                        // This check runs only on Android Q and later, for an Activity context
                        // whose intent carries the boolean extra "_is_splash" set to true.
                        if (it.getBooleanExtra("_is_splash", false)) {
                            // 开屏页 兼容处理
                            roundingParams!!.setOverlayColor(Color.WHITE)
                        }
                    }
                }
            } else if (roundingParams is RoundingParams) {
                // Without radii, the renderer's own params are reset to square corners, so corners
                // from an earlier style do not persist.
                roundingParams.setRoundAsCircle(false)
                roundingParams.setCornersRadius(0f)
            }

            // The !! holds because a non-null borderWidth always leads to non-null params. The
            // padding equals the border width.
            if (borderWidth != null && borderColor != null) {
                roundingParams!!.setBorder(borderColor, borderWidth.toFloat())
                // 开屏页使用OVERLAY_COLOR时不设置padding
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && view.context is Activity &&
                    roundingParams.roundingMethod == com.facebook.drawee.generic.RoundingParams.RoundingMethod.OVERLAY_COLOR) {
                    (view.context as Activity).intent?.run {
                        // With overlay-color rounding on Q+ in an Activity, padding is added only
                        // when the splash extra is absent or false. A null intent adds no padding
                        // at all.
                        if (!getBooleanExtra("_is_splash", false)) {
                            roundingParams.setPadding(borderWidth.toFloat())
                        }
                    }
                } else {
                    roundingParams.setPadding(borderWidth.toFloat())
                }
            } else if (roundingParams is RoundingParams) {
                // 没有边框的情况下，清除之前数据
                roundingParams.setBorder(0, 0f)
                // Clearing the border and padding on the renderer's own params keeps the border
                // from an earlier style from lingering.
                roundingParams.setPadding(0f)
            }

            // Clipping is wanted only when radii exist and a background drawable was actually
            // built, since the outline follows the background.
            var toOutline = borderRadii != null && (normalWithBorder != null)
            // This branch builds an overlay image whenever there is a ripple, radii, a pressed
            // fill or a foreground color. Otherwise only the rounding params and background are
            // applied.
            if (pressRippleColor != null
                || borderRadii != null
                || pressedShapeColor != null
                || color != null
            ) {
                // The overlay's normal state is a border-plus-foreground-color shape. It is null
                // when no border values and no foreground color are given.
                val normalDrawable: Drawable? = if (borderColor != null || borderWidth != null || color != null) {
                    getShapeDrawable(
                        borderColor, borderWidth, borderRadii, borderRadius, color
                    )
                } else {
                    null
                }
                val drawableStateList: Drawable? =
                    createDrawableStateList(normalDrawable, selectedDrawable, pressedDrawable)
                // Same radius comparison as the plain-view path. A larger press radius puts a bare
                // ripple in the background and disables clipping. Otherwise a masked ripple
                // becomes the overlay image.
                if (pressRippleColor != null) {
                    if (pressBorderRadius != null && pressBorderRadius > (borderRadius
                            ?: 0f)
                    ) {
                        // 创建没有背景的水波纹背景
                        normalWithBorder = createRippleDrawable(pressRippleColor, pressBorderRadius)
                        toOutline = false
                    } else {
                        val maskDrawable = getShapeDrawable(
                            borderColor, borderWidth, borderRadii, borderRadius, Color.BLACK
                        )
                        // Here the background keeps normalWithBorder, and the ripple with its
                        // state-list content is drawn as the overlay.
                        hierarchy.setOverlayImage(createRippleDrawable(pressRippleColor, drawableStateList, maskDrawable))
                    }
                } else if (drawableStateList != null) {
                    hierarchy.setOverlayImage(drawableStateList)
                } else if (color != null) {
                    // Reached only when no state list was built. A ColorDrawable from
                    // DrawableCacheHelper is recolored and used as the overlay.
                    val colorDrawable = DrawableCacheHelper.getColorDrawable()
                    colorDrawable.color = color
                    hierarchy.setOverlayImage(colorDrawable)
                }
                // This assignment happens even when the params are null, which clears rounding on
                // the hierarchy.
                hierarchy.roundingParams = roundingParams
                view.run {
                    // The hierarchy is reassigned only when the view holds a different object.
                    if (this.hierarchy != hierarchy) {
                        this.hierarchy = hierarchy
                    }
                }
                setViewBackground(view, normalWithBorder)
                //设置outline
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (borderRadius != null || borderRadii != null || pressRadius != null || pressBorderRadius != null) {
                        view.clipToOutline = toOutline
                    }
                }
            } else {
                // 必须设置
                hierarchy.roundingParams = roundingParams
                // Same hierarchy, background and outline steps as the overlay branch, without
                // touching the overlay image.
                view.run {
                    if (this.hierarchy != hierarchy) {
                        this.hierarchy = hierarchy
                    }
                }
                setViewBackground(view, normalWithBorder)
                //设置outline
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (borderRadius != null || borderRadii != null || pressRadius != null || pressBorderRadius != null) {
                        view.clipToOutline = toOutline
                    }
                }
            }
        }
    }

    /**
     * Example: width = height = 100. A radius of 50 gives |100 − 100| = 0, which is a circle. 50.4
     * gives 0.8 ≤ 1, still a circle. 49 gives 2, not a circle. Non-square or non-positive sizes
     * never count as a circle.
     */
    private fun isRoundAsCircle(radius: Float, width: Int, height: Int): Boolean {
        when {
            radius <= 0 || width <= 0 || height <= 0 -> return false
            width != height -> return false
            Math.abs(radius * 2 - width.toFloat()) <= 1 -> return true
            else -> return false
        }
    }

    @LensSysTrace
    private fun getOrientation(angle: Int): GradientDrawable.Orientation? {
        // Angles are reduced modulo 360, so 405 maps to 45 (BL_TR), and they rise counterclockwise
        // from left-to-right. A non-multiple of 45 such as 30 throws in debug builds and otherwise
        // yields null. A negative multiple such as −90 passes the check, matches no case and falls
        // to LEFT_RIGHT.
        val tmp = angle % 360
        if (tmp % 45 != 0) {
            if (UIContext.isDebug()) {
                // 仅在debug模式下抛异常
                throw DrawableRenderException("gradient-angle must be a multiple of 45 ")
            }
            return null
        }
        return when (tmp) {
            0 -> GradientDrawable.Orientation.LEFT_RIGHT
            45 -> GradientDrawable.Orientation.BL_TR
            90 -> GradientDrawable.Orientation.BOTTOM_TOP
            135 -> GradientDrawable.Orientation.BR_TL
            180 -> GradientDrawable.Orientation.RIGHT_LEFT
            225 -> GradientDrawable.Orientation.TR_BL
            270 -> GradientDrawable.Orientation.TOP_BOTTOM
            315 -> GradientDrawable.Orientation.TL_BR
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }
    }

    @LensSysTrace
    private fun setBorderGradient(
        drawable: Drawable?, borderWidth: Int?, borderRadii: FloatArray?,
        borderRadius: Float?, state: Gradient?
    ): Drawable? {
        // Below API 16, and whenever there is no gradient or no positive border width, the input
        // is returned untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return drawable
        }
        if (state == null || borderWidth == null || borderWidth <= 0) {
            return drawable
        }
        // An input that is not an IShadowGradientDrawable, including null, is replaced by a fresh
        // inner layer. Only such an input is reused as the inner layer.
        val background = if (drawable !is IShadowGradientDrawable) {
            DrawableCacheHelper.getShadowDrawable()
        } else {
            drawable
        }
        // The outer layer is a full-size gradient shape. The inset inner layer covers it except
        // for a ring, and that ring shows as the gradient border.
        val border = DrawableCacheHelper.getShadowDrawable()
        border.colors = state.colors

        val angle = state.angle
        if (angle != null) {
            val orientation = getOrientation(angle)
            border.setOrientation(orientation)
        }

        // Example: borderRadius 16 gives outer corners of 16 and inner corners of 4. With radii
        // instead, each inner entry is a quarter of the matching outer entry.
        if (borderRadius != null && borderRadius > 0) {
            border.cornerRadius = borderRadius
            background?.cornerRadius = borderRadius / 4
        } else if (borderRadii != null) {
            border.cornerRadii = borderRadii
            // Every entry of borderRadii is scaled.
            val newRadii = FloatArray(borderRadii.size)
            for (i in newRadii.indices) {
                newRadii[i] = borderRadii[i] / 4
            }
            background!!.cornerRadii = newRadii
        }
        // Any stroke on the reused inner layer is removed, so only the gradient ring forms the
        // border.
        background!!.setStroke(0, Color.TRANSPARENT)
        val layerDrawable = LayerDrawable(arrayOf(border.get(), background.get()))
        // Layer 1 (the inner fill) is inset by borderWidth on every side. Example: a width of 2
        // leaves a 2-pixel gradient ring around the fill.
        layerDrawable.setLayerInset(1, borderWidth, borderWidth, borderWidth, borderWidth) // 先假设宽度都一样吧
        return layerDrawable
    }

    /**
     * returns shape drawable
     */
    @LensSysTrace
    @JvmOverloads
    fun getShapeDrawable(
        @ColorInt borderColor: Int?,
        borderWidth: Int?,
        borderRadii: FloatArray?,
        borderRadius: Float?,
        @ColorInt shapeColor: Int?,
        shapeGradientState: Gradient? = null,
        backgroundShadow: BackgroundShadow? = null
    ): Drawable? {
        // Returns null when there is nothing to draw. A border counts only with both color and
        // width, and a lone borderRadius does not count. Example: borderRadius 8 with nothing else
        // gives null, while borderRadii alone still gives a transparent rounded shape.
        if ((borderColor == null || borderWidth == null)
            && shapeColor == null
            && shapeGradientState == null
            && borderRadii == null
            && backgroundShadow == null
        ) return null
        val shapeDrawable =
            DrawableCacheHelper.getShadowDrawable()

        if (borderWidth != null && borderColor != null) {
            shapeDrawable.setStroke(borderWidth, borderColor)
        }
        // A radius of 0 or less falls through to the radii array.
        if (borderRadius != null && borderRadius > 0) {
            shapeDrawable.cornerRadius = borderRadius
        } else if (borderRadii != null) {
            shapeDrawable.cornerRadii = borderRadii
        } // 暂定保持圆角优先（如果两个都有的情况下）
        // A gradient takes precedence over a solid shape color. An angle that getOrientation
        // rejects passes null as the orientation.
        if (shapeGradientState != null) {
            shapeDrawable.colors = shapeGradientState.colors
            val angle = shapeGradientState.angle
            if (angle != null) {
                val orientation = getOrientation(angle)
                shapeDrawable.setOrientation(orientation)
            }
        } else if (shapeColor != null) {
            shapeDrawable.color = shapeColor
        }
        if (backgroundShadow != null) {
            shapeDrawable.setShadow(
                backgroundShadow.radius,
                backgroundShadow.dx,
                backgroundShadow.dy,
                backgroundShadow.color
            )
            // Shadow padding is applied through the ShadowGradientDrawable type, so the helper's
            // drawable must be of that class here or the cast throws.
            val padding = backgroundShadow.padding
            if (padding != null) {
                (shapeDrawable as ShadowGradientDrawable).setShadowPadding(
                    padding.left,
                    padding.top,
                    padding.right,
                    padding.bottom
                )
            }
        }
        return shapeDrawable.get()
    }

    /**
     * Thrown only by getOrientation, and only in debug builds.
     */
    class DrawableRenderException(cause: String) : RuntimeException(cause)

    /**
     * A private subclass that marks rounding params created by this renderer. Only instances of it
     * are reset at 232, 371 and 389.
     */
    private class RoundingParams : com.facebook.drawee.generic.RoundingParams()

    /**
     * Process-wide state. When gifCornerEnable is true, a drawee view with only corner radii still
     * gets a transparent rounded background shape (see 306).
     */
    companion object {
        /**
         * 为true时，仅有圆角的情况也创建背景ShapeDrawable
         */
        var gifCornerEnable = false

        @LensSysTrace
        private fun createRippleDrawable(
            @ColorInt rippleColor: Int,
            contentDrawable: Drawable?,
            maskDrawable: Drawable?
        ): Drawable? {
            // Before Lollipop no ripple exists. The content is returned as is, so a null content
            // yields null.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RippleDrawable(ColorStateList.valueOf(rippleColor), contentDrawable, maskDrawable)
            } else {
                contentDrawable
            }
        }

        @LensSysTrace
        private fun createRippleDrawable(
            @ColorInt rippleColor: Int,
            pressBorderRadius: Float
        ): Drawable? {
            // The bare ripple has no content and no mask. Its radius is set only on API 23+, so
            // earlier versions draw it at the default radius.
            val rippleDrawable = createRippleDrawable(rippleColor, null, null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (rippleDrawable is RippleDrawable) {
                    rippleDrawable.radius = pressBorderRadius.toInt()
                }
            }
            return rippleDrawable
        }

        /**
         * StateListDrawable uses the first matching entry, so the order matters. Example: a
         * selected and pressed view shows the selected drawable. The empty state set is the
         * catch-all for disabled views.
         */
        fun createDrawableStateList(
            normal: Drawable?,
            selected: Drawable?,
            pressed: Drawable?
        ): StateListDrawable? {
            if (normal == null && selected == null && pressed == null) {
                return null
            }
            val drawableStateList = StateListDrawable()
            if (selected != null) {
                drawableStateList.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected), selected)
                drawableStateList.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked), selected)
            }
            if (pressed != null) {
                drawableStateList.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed), pressed)
            }
            if (normal != null) {
                drawableStateList.addState(intArrayOf(android.R.attr.state_enabled), normal)
                drawableStateList.addState(intArrayOf(), normal)
            } else {
                // With no normal drawable, a ColorDrawable from DrawableCacheHelper fills the
                // enabled and default slots, so a list holding only pressed or selected entries
                // still has a default.
                val colorDrawable = DrawableCacheHelper.getColorDrawable()
                drawableStateList.addState(intArrayOf(android.R.attr.state_enabled), colorDrawable)
                drawableStateList.addState(intArrayOf(), colorDrawable)
            }
            return drawableStateList
        }

        /**
         * Returns one corner radius only when the corners are uniform. Example: radius 10 gives
         * 10. Radii of all 12 give 12, while [12, 12, 0, …] gives null. A radius of 0 with null
         * radii gives null, because the sentinel −1 fails the positive check.
         */
        @LensSysTrace
        private fun getUnConvexRoundRadius(
            _borderRadius: Int?,
            borderRadii: FloatArray?
        ): Int? {
            var borderRadius: Int = if (_borderRadius != null && _borderRadius > 0) {
                _borderRadius
            } else {
                var isOneRadius = true
                var radius = -1f
                borderRadii?.let {
                    for (i in 0 until it.size) {
                        if (i == 0) {
                            radius = it[i]
                        } else if (radius != it[i]) {
                            isOneRadius = false
                            break
                        }
                    }
                }
                // toInt truncates, so 12.7 becomes 12. Uniform radii of 0.5 pass the positive
                // check but return 0, which sends the caller to its zero-radius branch at 780.
                if (isOneRadius && radius > 0f) {
                    radius.toInt()
                } else {
                    return null
                }
            }
            return borderRadius
        }

        /**
         * 只有背景色和统一圆角时，使用setClipToOutline实现圆角
         */
        @LensSysTrace
        private fun handleRadiusAndBackgroundColor(
            view: View,
            color: Int?,
            backgroundColor: Int?,
            selectedColor: Int?,
            borderColor: Int?,
            borderWidth: Int?,
            borderRadii: FloatArray?,
            borderRadius: Float?,
            pressRippleColor: Int?,
            pressColor: Int?,
            pressBorderColor: Int?,
            pressBorderWidth: Int?,
            pressBorderRadii: FloatArray?,
            pressBorderRadius: Float?,
            gradientState: Gradient?,
            borderGradientState: Gradient?,
            backgroundShadow: BackgroundShadow?
        ): Boolean {
            // 视图圆角优化开关
            if (!CardPerformanceSwitch.isOpen(CardPerformanceSwitch.SwitchEnum.VIEW_ROUND)) {
                return false
            }

            // setClipToOutline需要5.0及以上
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return false
            } else {
                val parent = view.parent
                if (parent != null) {
                    // The match is on the simple class name only, so any parent class with that
                    // name matches, whatever its package.
                    if ("ShadowLayout" == parent.javaClass.simpleName) {
                        // ShadowLayout 不支持裁剪阴影
                        UILog.d("handleRadiusAndBackgroundColor", "ShadowLayout not support outline")
                        return false
                    }
                }
            }

            // 只有在相应的一些属性不存在时才做背景覆盖优化
            if (color == null
                && selectedColor == null
                && borderColor == null
                && borderWidth == null
                && pressRippleColor == null
                && pressColor == null
                && pressBorderColor == null
                && pressBorderWidth == null
                && pressBorderRadii == null
                && pressBorderRadius == null
                && gradientState == null
                && borderGradientState == null
                && backgroundShadow == null
            ) {
                if (null != backgroundColor) {
                    ViewUtils.setBackgroundColor(view, backgroundColor)
                }
                // 使用setClipToOutline + RoundColorDrawable实现圆角
                val radius = getUnConvexRoundRadius(borderRadius?.toInt(), borderRadii)
                if (radius != null) {
                    val borderRadiusProcess = radius
                    if (borderRadiusProcess > 0) {
                        view.run {
                            clipToOutline = true
                            val colorDrawable = background
                            // An existing RoundColorDrawable is updated in place with the new
                            // radius.
                            if (colorDrawable is RoundColorDrawable) {
                                colorDrawable.radius = borderRadiusProcess
                                background = colorDrawable
                            } else {
                                if (colorDrawable != null) {
                                    // A ColorDrawable's color and bounds carry over into the
                                    // rounded drawable. Any other drawable is replaced, keeping
                                    // only its bounds.
                                    background = RoundColorDrawable().apply {
                                        radius = borderRadiusProcess
                                        if (colorDrawable is ColorDrawable) {
                                            color = colorDrawable.color
                                        }
                                        bounds = colorDrawable.bounds
                                    }
                                } else {
                                    // The bounds use the measured size, which is 0 until the view
                                    // has been measured.
                                    background = RoundColorDrawable().apply {
                                        setBounds(0, 0, measuredWidth, measuredHeight)
                                        radius = borderRadiusProcess
                                    }
                                }
                            }
                        }
                    } else {
                        // A truncated radius of 0 lands here. When the ancestor already draws
                        // matching corners, the method returns without touching clipToOutline.
                        // Otherwise clipping is switched off.
                        if (checkDuplicatedRadius(view, borderRadiusProcess, borderRadii))
                            return true
                        view.clipToOutline = false
                    }
                    return true
                }
            }
            return false
        }

        /**
         * 检查本控件圆角是否与祖先布局背景RoundColorDrawable的圆角重复
         */
        @LensSysTrace
        private fun checkDuplicatedRadius(
            view: View,
            borderRadius: Int?,
            borderRadii: FloatArray?
        ): Boolean {
            // Searches the parent, then the grandparent, then the great-grandparent for the first
            // non-null background. When that background is a RoundColorDrawable with a positive
            // radius, the method decides whether this view's corners coincide with it. It returns
            // false when the VIEW_BG switch is off. It returns true when both radius inputs are
            // null.
            if (!CardPerformanceSwitch.isOpen(CardPerformanceSwitch.SwitchEnum.VIEW_BG)) {
                return false
            }
            if (view == null) return true
            if (borderRadius == null && borderRadii == null) return true

            if (view.parent != null && view.parent is View) {
                var parentLayoutBackground = (view.parent as View).background
                if (parentLayoutBackground == null) {
                    // 父布局的父布局
                    if (view.parent?.parent != null) {
                        // The grandparent and great-grandparent are cast to View, so those
                        // ancestors must be views.
                        parentLayoutBackground = (view.parent.parent as View).background
                    }
                }
                if (parentLayoutBackground == null) {
                    // 父布局的父布局的父布局
                    if (view.parent?.parent != null && view.parent.parent.parent != null) {
                        parentLayoutBackground = (view.parent.parent.parent as View).background
                    }
                }

                if (parentLayoutBackground != null && parentLayoutBackground is RoundColorDrawable) {
                    val parentRoundRadius: Int = parentLayoutBackground.radius
                    if (parentRoundRadius <= 0) return false
                    // A view whose frame coordinates are all 0 counts as a duplicate when its
                    // radius equals the ancestor's radius.
                    if (view.left == 0 && view.top == 0 && view.right == 0 && view.bottom == 0) { // 为0的情况圆角一样
                        val radius: Int = parentLayoutBackground.radius
                        if (borderRadius != null && radius == borderRadius) {
                            return true
                        }
                    }
                    borderRadii?.let {
                        // A radii array whose length is not 8 counts as a duplicate.
                        if (it.size != 8) {
                            return true
                        }
                        // GradientDrawable radii hold an x,y pair per corner in the order
                        // top-left, top-right, bottom-right, bottom-left. Indices 0, 2, 4 and 6
                        // take each corner's x value.
                        val leftTopRadius = it[0].toInt()
                        val rightTopRadius = it[2].toInt()
                        val rightBottomRadius = it[4].toInt()
                        val bottomLeftRadius = it[6].toInt()
                        if (leftTopRadius == 0 && rightTopRadius == 0 && rightBottomRadius == 0 && bottomLeftRadius == 0) return true
                        // 贴边的角与父布局圆角相同时视为重复
                        val radiusLT = if (view.left == 0 && view.top == 0 && leftTopRadius == parentRoundRadius) 0 else leftTopRadius
                        val radiusRT = if (view.right == 0 && view.top == 0 && rightTopRadius == parentRoundRadius) 0 else rightTopRadius
                        val radiusRB = if (view.right == 0 && view.bottom == 0 && rightBottomRadius == parentRoundRadius) 0 else rightBottomRadius
                        val radiusLB = if (view.left == 0 && view.bottom == 0 && bottomLeftRadius == parentRoundRadius) 0 else bottomLeftRadius
                        if (radiusLT == 0
                            && radiusRT == 0
                            && radiusRB == 0
                            && radiusLB == 0
                        ) return true // 计算后 都为 0
                    }
                }
            }
            // Reached when no rounded ancestor was found or some corner still needs its own
            // rounding.
            return false
        }
    }
}
