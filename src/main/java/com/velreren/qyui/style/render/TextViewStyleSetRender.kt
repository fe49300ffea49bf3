/*
 * Applies the text properties of a StyleSet to a TextView or subclass, on top of the view-level
 * rendering of ViewStyleSetRender. onRenderStyleSet runs the base rendering unless the text-only
 * flag is set, then onRenderTextStyleSet reads each text property and hands it to its own render
 * method in a fixed order. Most of these methods compare the view's current value first and write
 * only on a change. The gradient is applied later through the view's message queue, after a
 * measure pass, and the shader it builds is kept on the gradient object's tag. Bold typefaces
 * built from the theme weight are cached in companion fields shared by every instance.
 */
package com.velreren.qyui.style.render

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.iqiyi.monitor.LensSysTrace
import com.velreren.qyui.R
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.style.StyleContext
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.css.Align
import com.velreren.qyui.style.css.Color
import com.velreren.qyui.style.css.FontColor
import com.velreren.qyui.style.css.FontFamily
import com.velreren.qyui.style.css.FontSize
import com.velreren.qyui.style.css.FontStyle
import com.velreren.qyui.style.css.FontWeight
import com.velreren.qyui.style.css.IncludeFontPadding
import com.velreren.qyui.style.css.InnerAlign
import com.velreren.qyui.style.css.MaxWidth
import com.velreren.qyui.style.css.MinWidth
import com.velreren.qyui.style.css.PressedColor
import com.velreren.qyui.style.css.SelectedColor
import com.velreren.qyui.style.css.TextAlign
import com.velreren.qyui.style.css.TextDecoration
import com.velreren.qyui.style.css.TextGradient
import com.velreren.qyui.style.css.TextLineSpace
import com.velreren.qyui.style.css.TextLines
import com.velreren.qyui.style.css.TextMaxLines
import com.velreren.qyui.style.css.TextShadow
import com.velreren.qyui.style.theme.Theme
import com.velreren.qyui.style.unit.Aligning
import com.velreren.qyui.style.unit.Decoration
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.StringUtils
import com.velreren.qyui.utils.UILog

/**
 * 用于处理TextView及子类的StyleSet渲染
 */
class TextViewStyleSetRender<V : TextView> : ViewStyleSetRender<V>() {
    /**
     * When true, onRenderStyleSet skips the base ViewStyleSetRender pass and only text properties
     * are applied; it starts as false.
     */
    private var mRenderTextStyleSet: Boolean = false

    /**
     * Takes effect from the next onRenderStyleSet call and stays set on this renderer until
     * changed again.
     */
    fun setRenderTextStyleSetOnly(only: Boolean) {
        mRenderTextStyleSet = only
    }

    /**
     * The base pass runs first, so any value the text pass writes afterwards, such as gravity,
     * replaces the one the base pass set on the same view.
     */
    override fun onRenderStyleSet(v: V, params: RenderParams) {
        if (!mRenderTextStyleSet) {
            super.onRenderStyleSet(v, params)
        }
        onRenderTextStyleSet(v, params.styleSet)
    }

    /**
     * Reads all text properties up front, then renders them. Each helper handles null itself: most
     * do nothing, while renderDecoration and renderTextGradient clear their effect. Font family
     * runs before font style because renderFontFamily may reset the typeface to Typeface.DEFAULT,
     * and renderFontStyle then tests the typeface against DEFAULT to decide how to apply bold.
     */
    @LensSysTrace
    protected fun onRenderTextStyleSet(view: V, styleSet: StyleSet) {
        val fontSize: FontSize? = styleSet.fontSize
        val fontFamily: FontFamily? = styleSet.fontFamily
        val maxLines: TextMaxLines? = styleSet.textMaxLines
        val lines: TextLines? = styleSet.textLines
        val textLineSpace: TextLineSpace? = styleSet.textLineSpace
        val textAlign: TextAlign? = styleSet.textAlign
        val innerAlign: InnerAlign? = styleSet.innerAlign
        val fontWeight: FontWeight? = styleSet.fontWeight
        val fontStyle: FontStyle? = styleSet.fontStyle
        val decoration: TextDecoration? = styleSet.textDecoration
        val fontPadding: IncludeFontPadding? = styleSet.includeFontPadding
        val minWidth: MinWidth? = styleSet.minWidth
        val maxWidth: MaxWidth? = styleSet.maxWidth
        val textShadow: TextShadow? = styleSet.textShadow
        val textGradient: TextGradient? = styleSet.textGradient

        renderFontSize(view, fontSize)
        renderFontFamily(view, fontFamily)
        renderFontStyle(view, fontWeight, fontStyle)
        renderTextMaxLine(view, maxLines)
        renderTextLines(view, lines)
        renderLineSpace(view, textLineSpace)
        // textAlign takes precedence, and innerAlign is used only when textAlign is null. Both go
        // through the overridden inner-align mapping to gravity.
        renderTextAlign(view, textAlign ?: innerAlign)
        // Color resolution needs several properties (font color, color, pressed, selected), so the
        // whole style set is passed.
        renderColor(view, styleSet)
        renderDecoration(view, decoration)
        renderTextGradient(view, textGradient)
        setIncludeFontPadding(view, fontPadding)
        onRenderMaxWidth(view, maxWidth)
        onRenderMinWidth(view, minWidth)
        onRenderTextShadow(view, textShadow)

        // In debug mode each property is logged against the style set's CSS name when the view has
        // a render record. Text gradient, font padding and the color properties are not recorded
        // here.
        if (UIContext.isDebug()) {
            val record: RenderRecoder? = RenderRenderUtils.getRenderRecord(view)
            record?.onDebugRender(styleSet.getCssName(), textShadow)

            record?.onDebugRender(styleSet.getCssName(), fontSize)
            record?.onDebugRender(styleSet.getCssName(), fontFamily)
            record?.onDebugRender(styleSet.getCssName(), lines)
            record?.onDebugRender(styleSet.getCssName(), maxLines)
            record?.onDebugRender(styleSet.getCssName(), textLineSpace)
            record?.onDebugRender(styleSet.getCssName(), textAlign)
            record?.onDebugRender(styleSet.getCssName(), innerAlign)
            record?.onDebugRender(styleSet.getCssName(), fontWeight)
            record?.onDebugRender(styleSet.getCssName(), fontStyle)
            record?.onDebugRender(styleSet.getCssName(), decoration)
            record?.onDebugRender(styleSet.getCssName(), minWidth)
            record?.onDebugRender(styleSet.getCssName(), maxWidth)
        }
    }

    /**
     * Returns early when the paint's shader equals the shader cached on the gradient's tag by an
     * earlier call. With a null gradient the shader is compared with null, so a view without a
     * shader is left alone. All other work is posted, so it runs after the current message on the
     * view's thread.
     */
    @LensSysTrace
    private fun renderTextGradient(view: V, textGradient: TextGradient?) {
        if (view.paint?.shader == textGradient?.tag) {
            return
        }
        view.post {
            if (textGradient != null) {
                // Measuring with UNSPECIFIED specs gives the width the text wants without parent
                // limits. That width, not the laid-out width, is what the gradient spans.
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                view.measure(widthMeasureSpec, heightMeasureSpec)
                var startX = 0
                var startY = 0
                var endX = 0
                var endY = 0
                val width = view.measuredWidth
                val fontmetrics = view.paint.fontMetricsInt
                // Height is one line's ascent-to-descent span; for example, ascent -30 and descent
                // 8 give 38. Vertical gradients therefore span a single line height, and CLAMP
                // fills anything beyond with the edge colors.
                val height = fontmetrics.descent - fontmetrics.ascent
                // Angles run counterclockwise from left-to-right: 90 paints bottom to top, 180
                // right to left, 270 top to bottom, and 45 from bottom-left to top-right. Only the
                // seven listed multiples of 45 are matched. Any other value, such as 0 or 30,
                // falls to left-to-right.
                when (textGradient.angle) {
                    45 -> {
                        startX = 0;
                        startY = height;
                        endX = width;
                        endY = 0
                    }
                    90 -> {
                        startX = 0;
                        startY = height;
                        endX = 0;
                        endY = 0
                    }
                    135 -> {
                        startX = width;
                        startY = height;
                        endX = 0;
                        endY = 0
                    }
                    180 -> {
                        startX = width;
                        startY = 0;
                        endX = 0;
                        endY = 0
                    }
                    225 -> {
                        startX = width;
                        startY = 0;
                        endX = 0;
                        endY = height
                    }
                    270 -> {
                        startX = 0;
                        startY = 0;
                        endX = 0;
                        endY = height
                    }
                    315 -> {
                        startX = 0;
                        startY = 0;
                        endX = width;
                        endY = height
                    }
                    else -> {
                        // left to right
                        startX = 0;
                        startY = 0;
                        endX = width;
                        endY = 0
                    }
                }
                // Two colors with null positions are spread evenly from start to end. CLAMP
                // repeats the end colors past the ends of the gradient line.
                val shader = LinearGradient(
                    startX.toFloat(), startY.toFloat(), endX.toFloat(), endY.toFloat(),
                    intArrayOf(textGradient.startColor, textGradient.endColor), null,
                    Shader.TileMode.CLAMP
                )
                view.paint.shader = shader
                // Caching the shader on the gradient object lets the early check skip a repeat
                // call with the same gradient instance.
                textGradient?.tag = shader
                view.invalidate()
            } else {
                // A null gradient removes any shader, so the text draws with its plain text color
                // again.
                view.paint.shader = null
                view.invalidate()
            }
        }
    }

    /**
     * Calls setShadowLayer only when the radius, dx, dy or color differs from the view's current
     * values. A null shadow leaves any existing shadow in place. Exceptions are rethrown in debug
     * mode and only logged otherwise.
     */
    @LensSysTrace
    private fun onRenderTextShadow(view: TextView, textShadow: TextShadow?) {
        try {
            if (textShadow != null) {
                if (view.shadowRadius != textShadow.shadowLayerRadius
                    || view.shadowDx != textShadow.shadowLayerDx
                    || view.shadowDy != textShadow.shadowLayerDy
                    || view.shadowColor != textShadow.shadowLayerColor
                ) {
                    view.setShadowLayer(
                        textShadow.shadowLayerRadius, textShadow.shadowLayerDx,
                        textShadow.shadowLayerDy, textShadow.shadowLayerColor
                    )
                }
            }
        } catch (e: Exception) {
            if (UIContext.isDebug()) {
                throw e
            }
            UILog.e(TAG, e)
        }
    }

    @LensSysTrace
    private fun setIncludeFontPadding(target: TextView, fontPadding: IncludeFontPadding?) {
        if (fontPadding != null) {
            // An attribute above zero enables font padding, and zero or below disables it. A null
            // property leaves the view's setting unchanged.
            target.setIncludeFontPadding(fontPadding.attribute.toInt() > 0)
        }
    }

    @LensSysTrace
    private fun renderFontFamily(target: TextView, attFontFamily: FontFamily?) {
        // The typeface is reset to DEFAULT on every call unless the view's ignore-reset tag reads
        // "1". This keeps a family or style from an earlier style set from carrying over.
        if ("1" != target.getTag(R.id.view_tag_ignore_reset_font_family)?.toString()) {
            target.setTypeface(Typeface.DEFAULT)
        }
        // Lookup runs only for a non-empty family name. A lookup that throws or returns null keeps
        // the typeface from the reset step.
        if (attFontFamily != null && !StringUtils.isEmpty(attFontFamily.attribute)) {
            var typeface: Typeface? = null
            try {
                typeface = com.velreren.qyui.style.font.FontFamily.getTypeFace(
                    UIContext.getContext(),
                    attFontFamily.attribute
                )
            } catch (e: Exception) {
                // This check uses StyleContext's debug flag, while the shadow renderer uses
                // UIContext's.
                if (StyleContext.isDebug()) {
                    throw e
                }
                UILog.e(TAG, e)
            }
            if (typeface != null) {
                target.setTypeface(typeface)
            }
        }
    }

    @LensSysTrace
    private fun renderColor(target: TextView, set: StyleSet) {
        val pressedColor: PressedColor? = set.pressedColor
        val selectedColor: SelectedColor? = set.selectedColor
        val fontColor: FontColor? = set.fontColor
        // fontColor wins over color. When neither is set, the pressed and selected colors are
        // ignored and the text color is left untouched.
        val color: Color? = fontColor ?: set.color
        if (color != null) {
            renderMetaColor(target, color, pressedColor, selectedColor)
        }
    }

    @LensSysTrace
    private fun renderFontSize(target: TextView, fontSize: FontSize?) {
        // Size is applied in raw pixels, so the attribute's size must already be in pixels.
        // Comparing it with textSize, which is also in pixels, avoids setting the same size again.
        if (fontSize != null && target.textSize != fontSize.attribute.size) {
            target.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.attribute.size)
        }
    }

    @LensSysTrace
    private fun renderFontColor(target: TextView, color: Color) {
        // Writes only when the current text colors differ from a single-color list built from the
        // same value. The value is narrowed to an Int color with toInt().
        if (target.textColors != ColorStateList.valueOf(color.attribute.toInt())) {
            target.setTextColor(color.attribute.toInt())
        }
    }

    @LensSysTrace
    private fun renderTextMaxLine(target: TextView, textMaxLines: TextMaxLines?) {
        if (textMaxLines != null) {
            val maxLine = textMaxLines.attribute.toInt()
            if (target.maxLines != maxLine) {
                if (maxLine > 0) {
                    target.ellipsize = TextUtils.TruncateAt.END
                    if (maxLine == 1) {
                        target.maxLines = maxLine
                        target.setSingleLine()
                    } else {
                        target.setSingleLine(false)
                        target.maxLines = maxLine
                    }
                } else {
                    // unlimited lines
                    target.maxLines = Int.MAX_VALUE
                }
            }
        }
    }

    @LensSysTrace
    private fun renderTextLines(target: TextView, textLines: TextLines?) {
        if (textLines != null) {
            val lines = textLines.attribute.toInt()
            // setLines fixes both min and max lines. It is skipped when both already equal the
            // value, and values of zero or less are ignored.
            if (target.maxLines != lines || target.minLines != lines) {
                if (lines > 0) {
                    target.setLines(lines)
                }
            }
        }
    }

    @LensSysTrace
    private fun renderLineSpace(target: TextView, textLineSpace: TextLineSpace?) {
        if (textLineSpace != null) {
            val size = textLineSpace.attribute?.size
            if (target.lineSpacingExtra != size) {
                target.setLineSpacing(size!!, 1f)
            }
        }
    }

    /**
     * Weight wins over style: when a weight is set, only Typeface.BOLD is handled, so any other
     * weight leaves the typeface as is even if a style is given. Without a weight, the style id
     * goes straight to setTypeface, which is why the WrongConstant lint is suppressed.
     */
    @LensSysTrace
    @SuppressLint("WrongConstant")
    private fun renderFontStyle(target: TextView, fontWeight: FontWeight?, fontStyle: FontStyle?) {
        // -1 means the attribute is not set
        val weightId =
            if (fontWeight != null) fontWeight.attribute.toInt() else -1
        val styleId = if (fontStyle != null) fontStyle.attribute.toInt() else -1
        if (weightId != -1) {
            if (weightId == Typeface.BOLD) {
                if (styleId == Typeface.ITALIC) {
                    // The DEFAULT check means the theme-weight face is used only when the family
                    // step left DEFAULT in place. A custom family is made bold through
                    // setTypeface(face, style), and only when its style differs.
                    if (getBoldItalTypeface() != null && target.typeface == Typeface.DEFAULT) {
                        target.typeface = getBoldItalTypeface() // set bold-italic style
                    } else if (target.typeface != null) {
                        val old = target.typeface
                        if (old.style != Typeface.BOLD_ITALIC) {
                            target.setTypeface(target.typeface, Typeface.BOLD_ITALIC)
                        }
                    } else {
                        target.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC)
                    }
                } else {
                    if (getBoldTypeface() != null && target.typeface == Typeface.DEFAULT) {
                        target.typeface = getBoldTypeface() // set bold style
                    } else if (target.typeface != null) {
                        val old = target.typeface
                        if (old.style != Typeface.BOLD) {
                            target.setTypeface(target.typeface, Typeface.BOLD)
                        }
                    } else {
                        target.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                    }
                }
            }
        } else if (styleId != -1) {
            // Example: ITALIC on a typeface whose style is NORMAL gives setTypeface(current,
            // ITALIC). A null typeface starts from DEFAULT.
            if (target.typeface != null) {
                val old = target.typeface
                if (old.style != styleId) {
                    target.setTypeface(target.typeface, styleId)
                }
            } else {
                target.setTypeface(Typeface.DEFAULT, styleId)
            }
        }
    }

    /**
     * 支持Pressed/Selected/Normal的颜色渲染
     */
    @LensSysTrace
    private fun renderMetaColor(
        target: TextView,
        defaultColor: Color,
        pressedColor: Color?,
        selectedColor: Color?
    ) {
        // With neither pressed nor selected color, the single-color path and its unchanged check
        // are used. Otherwise a state list from createColorStateList is set on every call.
        if (pressedColor == null && selectedColor == null) {
            renderFontColor(target, defaultColor)
            return
        }
        val colorList = createColorStateList(defaultColor, pressedColor, selectedColor)
        target.setTextColor(colorList)
    }

    /**
     * LEFT and RIGHT also center the text vertically, while TOP and BOTTOM set only vertical
     * gravity, so horizontal placement falls back to the gravity default. Any other value, or
     * null, leaves gravity unchanged.
     */
    @LensSysTrace
    override fun onRenderViewInnerAlign(view: V, cssInnerAlign: Align?) {
        if (cssInnerAlign != null) {
            val innerAlign = cssInnerAlign.attribute
            if (innerAlign == Aligning.CENTER) {
                view.gravity = Gravity.CENTER
            } else if (innerAlign == Aligning.LEFT) {
                view.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            } else if (innerAlign == Aligning.RIGHT) {
                view.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            } else if (innerAlign == Aligning.TOP) {
                view.gravity = Gravity.TOP
            } else if (innerAlign == Aligning.BOTTOM) {
                view.gravity = Gravity.BOTTOM
            }
        }
    }

    /**
     * Text alignment and inner alignment share one gravity mapping.
     */
    @LensSysTrace
    private fun renderTextAlign(view: V, cssTextAlign: Align?) {
        onRenderViewInnerAlign(view, cssTextAlign)
    }

    /**
     * A null decoration clears both underline and strike-through. A set decoration only turns its
     * own flag on and never clears the other, so an underlined paint stays underlined when
     * THROUGHLINE is applied. The flags are changed on the view's paint directly.
     */
    @LensSysTrace
    private fun renderDecoration(target: TextView?, textDecoration: TextDecoration?) {
        if (target == null) {
            return
        }
        if (textDecoration == null) {
            val paint = target.paint
            if (paint != null) {
                if (paint.isUnderlineText) {
                    paint.isUnderlineText = false
                }
                if (paint.isStrikeThruText) {
                    paint.isStrikeThruText = false
                }
            }
        } else {
            val paint = target.paint
            if (paint != null) {
                val decoration: Decoration = textDecoration.attribute
                if (decoration == Decoration.UNDERLINE) {
                    if (!paint.isUnderlineText) {
                        paint.isUnderlineText = true
                    }
                } else if (decoration == Decoration.THROUGHLINE) {
                    if (!paint.isStrikeThruText) {
                        paint.isStrikeThruText = true
                    }
                }
            }
        }
    }

    /**
     * EM units go to minEms and EXACT units to minWidth in pixels; any other unit is ignored. The
     * size is truncated toward zero by toInt(), so 4.8 em gives 4.
     */
    @LensSysTrace
    override fun onRenderMinWidth(view: V, cssMinWidth: MinWidth?) {
        if (cssMinWidth != null) {
            val minWidth = cssMinWidth.attribute
            val unit = minWidth.unit
            val value = minWidth.size.toInt()
            if (Sizing.SizeUnit.EM === unit) {
                if (view.minEms != value) {
                    view.setMinEms(minWidth.size.toInt())
                }
            } else if (Sizing.SizeUnit.EXACT === unit) {
                if (view.minWidth != value) {
                    view.minWidth = minWidth.size.toInt()
                }
            }
        }
    }

    /**
     * Mirrors onRenderMinWidth for the upper bound. For example, EXACT 200.5 sets maxWidth to 200
     * pixels, and EM goes to maxEms.
     */
    @LensSysTrace
    private fun onRenderMaxWidth(target: TextView, cssMaxWidth: MaxWidth?) {
        if (cssMaxWidth != null) {
            val maxWidth = cssMaxWidth.attribute
            val unit = maxWidth.unit
            val value = maxWidth.size.toInt()
            if (Sizing.SizeUnit.EM === unit) {
                if (target.maxEms != value) {
                    target.maxEms = value
                }
            } else if (Sizing.SizeUnit.EXACT === unit) {
                if (target.maxWidth != value) {
                    target.maxWidth = value
                }
            }
        }
    }

    companion object {
        private var TAG = "TextViewStyleSetRender"
        /**
         * Built lazily from the theme's bold weight and shared by all renderer instances. Once
         * created, it is reused even if the theme weight later changes.
         */
        private var boldTypeface: Typeface? = null
        private var boldItalTypeface: Typeface? = null
        private val boldUseWeight: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Theme.getBoldWeight() > 0

        private fun setBoldTypeface(boldTypeface: Typeface?) {
            Companion.boldTypeface = boldTypeface
        }

        /**
         * Returns the cached face. Otherwise, on API 28 or above with a positive theme bold
         * weight, it creates a non-italic DEFAULT face at that weight and caches it. In all other
         * cases it returns null, and renderFontStyle falls back to the platform BOLD style.
         */
        private fun getBoldTypeface(): Typeface? {
            if (boldTypeface != null) {
                return boldTypeface
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Theme.getBoldWeight() > 0) {
                return Typeface.create(
                    Typeface.DEFAULT,
                    Theme.getBoldWeight(),
                    false
                ).apply { boldTypeface = this }
            }
            return null
        }

        private fun setBoldItalTypeface(boldItalTypeface: Typeface?) {
            Companion.boldItalTypeface = boldItalTypeface
        }

        /**
         * Same as getBoldTypeface but italic. A null result on older APIs, or with a non-positive
         * weight, sends callers to the BOLD_ITALIC style path.
         */
        private fun getBoldItalTypeface(): Typeface? {
            if (boldItalTypeface != null) {
                return boldItalTypeface
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Theme.getBoldWeight() > 0) {
                boldItalTypeface = Typeface.create(
                    Typeface.DEFAULT,
                    Theme.getBoldWeight(), true
                )
                return boldItalTypeface
            }
            return null
        }
    }
}
