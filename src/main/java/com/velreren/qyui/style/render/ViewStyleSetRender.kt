/*
 * Applies a parsed style set to an Android View. It covers layout params (margins, size, minimum
 * width, alignment), padding, the view's Yoga flexbox node and its background drawable. render
 * wraps onRenderStyleSet in a catch-all, and onRenderStyleSet hands each step to params.policy,
 * passing this renderer. The order of steps depends on whether the view is an IFlexComponent and
 * whether its parent is an AbsYogaLayout. Each internal render* entry forwards to a protected on*
 * hook that subclasses can override. The layout params are changed in place, and the companion
 * helpers build GradientDrawable and ColorStateList objects from border and color entries.
 */
package com.velreren.qyui.style.render

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.facebook.yoga.YogaEdge
import com.iqiyi.monitor.LensSysTrace
import com.velreren.qyui.clinic.Clinic
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.flexbox.yoga.AbsYogaLayout
import com.velreren.qyui.flexbox.yoga.IFlexComponent
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.css.Align
import com.velreren.qyui.style.css.BorderColor
import com.velreren.qyui.style.css.BorderLine
import com.velreren.qyui.style.css.BorderRadius
import com.velreren.qyui.style.css.BorderWidth
import com.velreren.qyui.style.css.Color
import com.velreren.qyui.style.css.Height
import com.velreren.qyui.style.css.Margin
import com.velreren.qyui.style.css.MinWidth
import com.velreren.qyui.style.css.Padding
import com.velreren.qyui.style.css.Width
import com.velreren.qyui.style.unit.Aligning
import com.velreren.qyui.style.unit.Gradient
import com.velreren.qyui.style.unit.Line
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.DrawableUtils
import com.velreren.qyui.utils.ViewUtils

open class ViewStyleSetRender<V : View> : IViewStyleSetRender<V> {

    companion object {
        /**
         * Tag passed to Clinic.handle when rendering a style set throws.
         */
        private var TAG = "ViewStyleSetRender"

        /**
         * Builds a fill-and-stroke drawable and returns null when no border width, fill color or
         * radius is given. So a border color or line style alone produces no drawable. A missing
         * width gives a 0-pixel stroke and a missing border color gives color 0.
         */
        @LensSysTrace
        internal fun getShapeDrawable(
                attBorderColor: BorderColor?,
                attBorderWidth: BorderWidth?,
                attBorderLine: BorderLine?,
                attBorderRadius: BorderRadius?,
                color: Int?
        ): GradientDrawable? {
            if (attBorderWidth == null && color == null && attBorderRadius == null) {
                return null
            }
            val shapeDrawable = GradientDrawable()
            val borderWidth = attBorderWidth?.attribute?.size?.toInt() ?: 0
            val borderColor = attBorderColor?.attribute ?: 0
            // Non-solid lines get a dashed stroke with a 5-pixel gap. DASHED uses 20-pixel dashes
            // and any other non-solid style uses 5-pixel dashes, so a dash of 5 with a gap of 5.
            if (attBorderLine != null && attBorderLine.attribute !== Line.SOLID) {
                val dashWidth = if (attBorderLine.attribute === Line.DASHED) 20 else 5
                shapeDrawable.setStroke(borderWidth, borderColor, dashWidth.toFloat(), 5f)
            } else {
                shapeDrawable.setStroke(borderWidth, borderColor)
            }
            // A single radius takes precedence, and per-corner radii are used only when radius is
            // null. With no radius entry at all, the corners are reset to square.
            if (attBorderRadius != null) {
                if (attBorderRadius.radius == null) {
                    shapeDrawable.cornerRadii = attBorderRadius.radii
                } else {
                    shapeDrawable.cornerRadius = attBorderRadius.radius!!
                }

            } else {
                shapeDrawable.cornerRadius = 0f
            }
            // Without a fill color, setColor is not called and the drawable keeps no fill.
            if (color != null) {
                shapeDrawable.setColor(color)
            }
            return shapeDrawable
        }

        /**
         * Builds a three-slot list from the default, pressed and selected colors. A missing slot
         * is filled by the other state color: with only default and pressed, pressed fills both
         * the second and third arguments. Default alone gives a single-color list. If default is
         * null, the result is null even when pressed or selected are set.
         */
        @LensSysTrace
        fun createColorStateList(
                default_color: Color?,
                pressed_color: Color?,
                selected_color: Color?
        ): ColorStateList? {
            if (default_color == null && pressed_color == null && selected_color == null) {
                return null
            }
            return if (default_color != null && pressed_color != null && selected_color != null) {
                DrawableUtils.createColorStateList(
                        default_color.attribute.toInt(),
                        pressed_color.attribute.toInt(),
                        selected_color.attribute.toInt()
                )
            } else if (default_color != null && pressed_color != null) {
                DrawableUtils.createColorStateList(
                        default_color.attribute.toInt(),
                        pressed_color.attribute.toInt(),
                        pressed_color.attribute.toInt()
                )
            } else if (default_color != null && selected_color != null) {
                DrawableUtils.createColorStateList(
                        default_color.attribute.toInt(),
                        selected_color.attribute.toInt(),
                        selected_color.attribute.toInt()
                )
            } else {
                if (default_color != null) {
                    ColorStateList.valueOf(default_color.attribute.toInt())
                } else null
            }
        }
    }

    /**
     * Single drawable renderer owned by this instance. Every onRenderBackground call goes through
     * it, and getDrawableRender exposes the same object.
     */
    private val drawableRender = ForeAndBackgroundDrawableRender()

    internal fun getDrawableRender(): ForeAndBackgroundDrawableRender {
        return drawableRender
    }

    /**
     * Any Throwable from onRenderStyleSet, Errors included, is caught and passed to Clinic.handle
     * under TAG, so it does not reach the caller.
     */
    @LensSysTrace
    override fun render(v: V, params: RenderParams) {
        try {
            onRenderStyleSet(v, params)
        } catch (e: Throwable) {
            if (e is Exception) {
                Clinic.handle(TAG, e)
            } else {
                Clinic.handle(TAG, e)
            }
        }
    }

    /**
     * Runs the style steps in a fixed order through params.policy. Margins are applied before
     * size, so margin-dependent percent sizes see current margins. Alignment runs after size, so a
     * MATCH_PARENT width set in the same pass is seen by its checks. The old size is compared at
     * the end to decide whether the view needs new layout params.
     */
    @LensSysTrace
    protected open fun onRenderStyleSet(v: V, params: RenderParams) {
        // Stays null on the Yoga-parent path, where margins are not rendered here, and is read
        // there as false.
        var viewTemplateChanged: Boolean? = null
        var layoutParams = v.layoutParams
        // A view without layout params gets fresh WRAP_CONTENT margin params, so the margin and
        // size steps have an object to write into. They reach the view only through the
        // assignments below.
        if (layoutParams == null) {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Captured before any step runs, so a change made by the width/height step can be detected
        // afterwards.
        val oldWidth = layoutParams.width
        val oldHeight = layoutParams.height
        if (v is IFlexComponent) {
            // Inside an AbsYogaLayout, margins and sizes go to the Yoga node through
            // renderFlexBox. Padding is set directly only on views that are not ViewGroups.
            if (v.parent is AbsYogaLayout) {
                if(v !is ViewGroup){
                    params.policy.renderPadding(this, v, layoutParams, params)
                }
                params.policy.renderFlexBox(this, v, layoutParams, params)
            } else {
                // A flex view outside a Yoga parent gets both the regular layout-param steps and
                // its own Yoga node settings.
                viewTemplateChanged = params.policy.renderMargins(this, v, layoutParams, params)
                params.policy.renderFlexBox(this, v, layoutParams, params)
                params.policy.renderPadding(this, v, layoutParams, params)
                params.policy.renderMinWidth(this, v, layoutParams, params)
                params.policy.renderWidthAndHeight(this, v, layoutParams, params)
            }
            params.policy.renderBackground(this, v, layoutParams, params)
            // Kotlin's `or` does not short-circuit, so renderViewAlign runs even when margins
            // already reported a change.
            viewTemplateChanged = (viewTemplateChanged ?: false) or params.policy.renderViewAlign(this, v, layoutParams, params) or (oldWidth != layoutParams.width || oldHeight != layoutParams.height)
            params.policy.renderViewInnerAlign(this, v, layoutParams, params)
            // On the flex path the params are reassigned without checking for changes, which also
            // attaches params created above.
            v.layoutParams = layoutParams;
        } else {
            viewTemplateChanged = params.policy.renderMargins(this, v, layoutParams, params)
            params.policy.renderPadding(this, v, layoutParams, params)
            params.policy.renderMinWidth(this, v, layoutParams, params)
            params.policy.renderWidthAndHeight(this, v, layoutParams, params)
            params.policy.renderBackground(this, v, layoutParams, params)
            // Non-short-circuit `or`, so alignment is applied even when margins already changed.
            viewTemplateChanged = viewTemplateChanged or params.policy.renderViewAlign(this, v, layoutParams, params)
            viewTemplateChanged = viewTemplateChanged or (oldWidth != layoutParams.width || oldHeight != layoutParams.height)
            params.policy.renderViewInnerAlign(this, v, layoutParams, params)
            // Assigning layout params requests a new layout, so it is skipped when no margin,
            // alignment or size change was reported. Params created above stay unattached in that
            // case.
            if (viewTemplateChanged) {
                v.layoutParams = layoutParams
            }
        }

        // In debug mode the view's render record, if any, logs which CSS name supplied each layout
        // entry, null entries included.
        if (UIContext.isDebug()) {
            val styleSet = params.styleSet
            val renderRecord = RenderRenderUtils.getRenderRecord(v)
            renderRecord?.onDebugRender(styleSet.getCssName(), styleSet.width)
            renderRecord?.onDebugRender(styleSet.getCssName(), styleSet.height)
            renderRecord?.onDebugRender(styleSet.getCssName(), styleSet.margin)
            renderRecord?.onDebugRender(styleSet.getCssName(), styleSet.align)
            renderRecord?.onDebugRender(styleSet.getCssName(), styleSet.getInnerAlign())
            renderRecord?.onDebugRender(styleSet.getCssName(), styleSet.includeFontPadding)
            renderRecord?.onDebugRender(styleSet.getCssName(), styleSet.minWidth)
        }

    }

    /**
     * Internal entry called by the policy, which forwards to the overridable hook.
     */
    @LensSysTrace
    internal fun renderMinWidth(view: V, cssMinWidth: MinWidth?) {
        onRenderMinWidth(view, cssMinWidth)
    }

    /**
     * Only EXACT units set minimumWidth, and the size is truncated, so 12.7 becomes 12. Other
     * units and a null entry leave the current minimum as it is. The setter is skipped when the
     * value is unchanged.
     */
    @LensSysTrace
    protected open fun onRenderMinWidth(view: V, cssMinWidth: MinWidth?) {
        if (cssMinWidth != null) {
            val borderWidth = cssMinWidth.attribute
            val minWidth = borderWidth.size.toInt()
            if (Sizing.SizeUnit.EXACT == borderWidth.unit && view.minimumWidth != minWidth) {
                view.minimumWidth = minWidth
            }
        }

    }

    @LensSysTrace
    internal fun renderViewInnerAlign(view: V, cssInnerAlign: Align?) {
        onRenderViewInnerAlign(view, cssInnerAlign)
    }

    /**
     * Does nothing by default. Subclasses that align their own content override it.
     */
    open protected fun onRenderViewInnerAlign(view: V, cssInnerAlign: Align?) {
    }

    @LensSysTrace
    internal fun renderFlexBox(view: V, styleSet: StyleSet) {
        onRenderFlexBox(view, styleSet)
    }

    /**
     * Copies flex properties onto the view's Yoga node, only for IFlexComponent views whose node
     * is non-null. Each property is written only when its entry and attribute are present, so
     * absent ones keep whatever the node already holds.
     */
    @LensSysTrace
    open protected fun onRenderFlexBox(view: V, styleSet: StyleSet) {

        if (view is IFlexComponent) {
            val yogaNode = view.getYogaNode()

            if (yogaNode != null) {
                if (styleSet.flexAlignSelf != null && styleSet.flexAlignSelf?.attribute != null) {
                    yogaNode.setAlignSelf(styleSet.flexAlignSelf?.attribute)
                }
                if (styleSet.flexGrowStyle != null && styleSet.flexGrowStyle?.attribute != null) {
                    yogaNode.setFlexGrow(styleSet.flexGrowStyle?.attribute!!.toFloat())
                }
                if (styleSet.flexShrinkStyle != null && styleSet.flexShrinkStyle?.attribute != null) {
                    yogaNode.setFlexShrink(styleSet.flexShrinkStyle?.attribute!!.toFloat())
                }
                if (styleSet.flexDisplayStyle != null && styleSet.flexDisplayStyle?.attribute != null) {
                    yogaNode.setDisplay(styleSet.flexDisplayStyle?.attribute)
                }
                if (styleSet.flexAspectRatioStyle != null && styleSet.flexAspectRatioStyle?.attribute != null) {
                    yogaNode.setAspectRatio(styleSet.flexAspectRatioStyle?.attribute!!.toFloat())
                }
                // Margins and padding are written per edge as floats into the Yoga node instead of
                // the view's layout params.
                if (styleSet.margin != null && styleSet.margin?.attribute != null) {
                    val margin = styleSet.margin?.attribute
                    yogaNode.setMargin(YogaEdge.TOP, margin!!.top.toFloat())
                    yogaNode.setMargin(YogaEdge.LEFT, margin.left.toFloat())
                    yogaNode.setMargin(YogaEdge.RIGHT, margin.right.toFloat())
                    yogaNode.setMargin(YogaEdge.BOTTOM, margin.bottom.toFloat())
                }
                if (styleSet.padding != null && styleSet.padding?.attribute != null) {
                    val padding = styleSet.padding?.attribute
                    yogaNode.setPadding(YogaEdge.TOP, padding!!.top.toFloat())
                    yogaNode.setPadding(YogaEdge.LEFT, padding.left.toFloat())
                    yogaNode.setPadding(YogaEdge.RIGHT, padding.right.toFloat())
                    yogaNode.setPadding(YogaEdge.BOTTOM, padding.bottom.toFloat())
                }
                // Position offsets are applied only when a position-type entry exists, even if
                // that entry's own attribute is null.
                if (styleSet.flexPositionType != null) {
                    if (styleSet.flexPositionType?.attribute != null) {
                        yogaNode.setPositionType(styleSet.flexPositionType?.attribute)
                    }
                    if (styleSet.flexPositionTop != null && styleSet.flexPositionTop?.attribute != null) {
                        yogaNode.setPosition(YogaEdge.TOP, styleSet.flexPositionTop?.attribute!!.size)
                    }
                    if (styleSet.flexPositionLeft != null && styleSet.flexPositionLeft?.attribute != null) {
                        yogaNode.setPosition(
                            YogaEdge.LEFT,
                            styleSet.flexPositionLeft?.attribute!!.size
                        )
                    }
                    if (styleSet.flexPositionRight != null && styleSet.flexPositionRight?.attribute != null) {
                        yogaNode.setPosition(
                            YogaEdge.RIGHT,
                            styleSet.flexPositionRight?.attribute!!.size
                        )
                    }
                    if (styleSet.flexPositionBottom != null && styleSet.flexPositionBottom?.attribute != null) {
                        yogaNode.setPosition(
                            YogaEdge.BOTTOM,
                            styleSet.flexPositionBottom?.attribute!!.size
                        )
                    }
                }
                // For percent units the Yoga setters receive originalSize, while
                // onRenderWidthAndHeight multiplies size by parent pixels as a fraction. Units
                // other than EXACT and PERCENT are ignored for min and max bounds.
                if (styleSet.minWidth != null && styleSet.minWidth?.attribute != null) {
                    val sizing = styleSet.minWidth?.attribute
                    when (sizing?.unit) {
                        Sizing.SizeUnit.EXACT -> yogaNode.setMinWidth(sizing.size)
                        Sizing.SizeUnit.PERCENT -> yogaNode.setMinWidthPercent(sizing.originalSize)
                    }

                }
                 if (styleSet.flexMinHeight!= null && styleSet.flexMinHeight?.attribute != null) {
                     val sizing = styleSet.flexMinHeight?.attribute
                     when (sizing?.unit) {
                         Sizing.SizeUnit.EXACT -> yogaNode.setMinHeight(sizing.size)
                         Sizing.SizeUnit.PERCENT -> yogaNode.setMinHeightPercent(sizing.originalSize)
                     }
                 }
                 if (styleSet.flexMaxHeight!= null && styleSet.flexMaxHeight?.attribute != null) {
                     val sizing = styleSet.flexMaxHeight?.attribute
                     when (sizing?.unit) {
                         Sizing.SizeUnit.EXACT -> yogaNode.setMaxHeight(sizing.size)
                         Sizing.SizeUnit.PERCENT -> yogaNode.setMaxHeightPercent(sizing.originalSize)
                     }
                 }
                 if (styleSet.maxWidth!= null && styleSet.maxWidth?.attribute != null) {
                     val sizing = styleSet.maxWidth?.attribute
                     when (sizing?.unit) {
                         Sizing.SizeUnit.EXACT -> yogaNode.setMaxWidth(sizing.size)
                         Sizing.SizeUnit.PERCENT -> yogaNode.setMaxWidthPercent(sizing.originalSize)
                     }
                 }
                // The height is handled before the width, so when both are RELATIVE the width's
                // aspect ratio overwrites the height's. Either one also replaces any
                // flexAspectRatioStyle set above.
                val cssHeight = styleSet.height
                if (cssHeight != null && cssHeight.attribute != null) {
                    val sizing = cssHeight.attribute
                    when (sizing.unit) {
                        Sizing.SizeUnit.EXACT -> yogaNode.setHeight(sizing.size)
                        Sizing.SizeUnit.PERCENT -> yogaNode.setHeightPercent(sizing.originalSize)
                        // RELATIVE height is a percentage of the width, and Yoga aspect ratio is
                        // width over height. For example, size 50 gives relative 0.5 and aspect
                        // 1/0.5 = 2, so the height is half the width.
                        Sizing.SizeUnit.RELATIVE -> {
                            val relative = sizing.size / 100
                            yogaNode.setAspectRatio(1 / relative)
                        }
                        else ->yogaNode.setHeightAuto()
                    }

                }
                val cssWidth = styleSet.width
                if (cssWidth != null && cssWidth.attribute != null) {
                    val sizing = cssWidth.attribute
                    when (sizing.unit) {
                        Sizing.SizeUnit.EXACT -> yogaNode.setWidth(sizing.size)
                        Sizing.SizeUnit.PERCENT -> yogaNode.setWidthPercent(sizing.originalSize)
                        // RELATIVE width is a percentage of the height. For example, size 150
                        // gives aspect 1.5, so the width is 1.5 times the height.
                        Sizing.SizeUnit.RELATIVE -> {
                            val relative = sizing.size / 100
                            yogaNode.setAspectRatio(relative)
                        }
                        else ->yogaNode.setWidthAuto()
                    }
                }
                // AUTO and PERCENT map to their Yoga forms. Any other unit, EXACT included, passes
                // size as a plain basis value.
                val cssFlexBases = styleSet.flexBasisStyle
                if (cssFlexBases != null && cssFlexBases.attribute != null) {
                    val basis = cssFlexBases.attribute
                    when (basis.unit) {
                        Sizing.SizeUnit.AUTO -> yogaNode.setFlexBasisAuto()
                        Sizing.SizeUnit.PERCENT -> yogaNode.setFlexBasisPercent(basis.originalSize)
                        else -> yogaNode.setFlexBasis(basis.size)
                    }
                }
            }

        }


    }


    /**
     * Returns whether alignment changed the view's layout params, which the caller folds into its
     * change flag.
     */
    @LensSysTrace
    internal fun renderViewAlign(view: V, cssAlign: Align?): Boolean {
        return onRenderViewAlign(view, cssAlign)

    }

    /**
     * Reads the view's current layoutParams, not the params object being built in
     * onRenderStyleSet. It returns true for any non-null align that passes the early exits, even
     * if the parent params are neither Relative nor Linear or the rules were already in place.
     */
    @LensSysTrace
    open internal fun onRenderViewAlign(view: V, cssAlign: Align?): Boolean {
        if (cssAlign != null) {
            val align = cssAlign.attribute
            val viewParams = view.layoutParams
            if (viewParams is RelativeLayout.LayoutParams) {
                // A MATCH_PARENT width leaves no room to align horizontally, so no horizontal rule
                // is added and no change is reported.
                val horizontal = align === Aligning.CENTER || align === Aligning.LEFT || align === Aligning.RIGHT
                if (viewParams.width == ViewGroup.LayoutParams.MATCH_PARENT && horizontal) {
                    return false
                }
                // Removes the existing rules on the same axis first (addRule with subject 0 clears
                // a rule). Otherwise a LEFT from an earlier render would stay alongside a new
                // RIGHT.
                if (horizontal) {
                    viewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0)
                    viewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                    viewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                } else if (align === Aligning.TOP || align === Aligning.BOTTOM) {
                    viewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
                    viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                }
                // The one-argument addRule sets the rule to true for the chosen edge or center.
                if (align === Aligning.CENTER) {
                    (viewParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL)
                } else if (align === Aligning.LEFT) {
                    (viewParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                } else if (align === Aligning.RIGHT) {
                    (viewParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                } else if (align === Aligning.TOP) {
                    (viewParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP)
                } else if (align === Aligning.BOTTOM) {
                    (viewParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
            } else if (viewParams is LinearLayout.LayoutParams) {
                // A weighted child's size is set by the weight, so alignment is skipped and no
                // change is reported.
                if ((viewParams as LinearLayout.LayoutParams).weight > 0) {
                    return false
                }
                // This MATCH_PARENT check also blocks TOP and BOTTOM in a LinearLayout, not just
                // horizontal alignment.
                if (viewParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    return false
                }
                // Sets the child's layout gravity within the LinearLayout, replacing any earlier
                // value. An align value outside these five leaves the gravity as it is but still
                // returns true.
                if (align === Aligning.CENTER) {
                    (viewParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER
                } else if (align === Aligning.LEFT) {
                    (viewParams as LinearLayout.LayoutParams).gravity = Gravity.LEFT
                } else if (align === Aligning.RIGHT) {
                    (viewParams as LinearLayout.LayoutParams).gravity = Gravity.RIGHT
                } else if (align === Aligning.TOP) {
                    (viewParams as LinearLayout.LayoutParams).gravity = Gravity.TOP
                } else if (align === Aligning.BOTTOM) {
                    (viewParams as LinearLayout.LayoutParams).gravity = Gravity.BOTTOM
                }

            }
            return true
        }
        // A null align adds or clears no rules and reports no change.
        return false
    }

    @LensSysTrace
    internal fun renderBackground(view: V, styleSet: StyleSet) {
        onRenderBackground(view, styleSet)
    }

    /**
     * onPreRenderBackground is called before the early return, so subclasses learn about a missing
     * background too. The method then gathers the fill, border, pressed, selected, gradient and
     * shadow entries and hands their raw values to the drawable renderer in one call.
     */
    @LensSysTrace
    open protected fun onRenderBackground(view: V, styleSet: StyleSet) {
        val hasBackground = styleSet.hasBackground()
        onPreRenderBackground(view, hasBackground)
        if (!hasBackground) {
            return
        }
        val bgColor = styleSet.backgroundColor
        val bgPressedColor = styleSet.backgroundPressedColor
        val bgPressedRippleColor = styleSet.backgroundPressedRippleColor
        val bgSelectedColor = styleSet.backgroundSelectedColor
        val borderColor = styleSet.borderColor
        val borderWidth = styleSet.borderWidth
        val borderRadius = styleSet.borderRadius
        val borderPressedColor = styleSet.pressBorderColor
        val borderPressedWidth = styleSet.pressBorderWidth
        val borderPressedRadius = styleSet.pressBorderRadius
        val startColor = styleSet.startColor
        val endColor = styleSet.endColor
        val gradientAngle = styleSet.gradientAngle
        val borderStartColor = styleSet.borderStartColor
        val borderEndColor = styleSet.borderEndColor
        val borderAngle = styleSet.borderGradientAngle
        val cssShadow = styleSet.backgroundShadow

        val gradient = styleSet.backgroundGradient
        // Writes the style's shadowPadding into the shadow entry object itself before it is passed
        // on.
        if (cssShadow != null) {
            cssShadow.padding = styleSet.shadowPadding
        }

        val color = styleSet.color?.attribute
        val _bgColor = bgColor?.attribute
        val _bgAlphaChangeColor = bgPressedColor?.attribute
        val _bgPressedRippleColor = bgPressedRippleColor?.attribute
        val _bgSelectedColor = bgSelectedColor?.attribute
        val _borderColor = borderColor?.attribute
        val _borderPressedColor = borderPressedColor?.attribute
        val _borderWidth = borderWidth?.sizeInt
        val _borderPressedWidth = borderPressedWidth?.sizeInt
        val _borderRadius =
            borderRadius?.radius
        val _radii = borderRadius?.radii
        val _pressedRadii = borderPressedRadius?.radii
        val _pressedRadius =
            borderPressedRadius?.radius
        // An explicit backgroundGradient wins. Otherwise a gradient is built only when both start
        // and end colors exist, and the angle may be null.
        var _gradient = gradient?.attribute
        if (_gradient == null && startColor != null && endColor != null) {
            _gradient = Gradient(
                gradientAngle?.attribute,
                startColor.attribute.toInt(),
                endColor = endColor.attribute.toInt()
            )
        }
        // A border gradient exists only when both border start and end colors are given. Otherwise
        // null is passed.
        var _borderGradient: Gradient? = null
        if (null != borderStartColor && null != borderEndColor) {
            _borderGradient = Gradient(
                angle = borderAngle?.attribute,
                startColor = borderStartColor.attribute.toInt(),
                endColor = borderEndColor.attribute.toInt()

            )
        }
        // bgPressedColor reaches setCssDrawable as _bgAlphaChangeColor and bgPressedRippleColor as
        // a separate ripple argument. Radius and radii are passed separately, both for the normal
        // and the pressed state.
        drawableRender.setCssDrawable(
            view,
            color,
            _bgColor,
            _bgSelectedColor,
            _borderColor,
            _borderWidth,
            _radii,
            _borderRadius,
            _bgPressedRippleColor,
            _bgAlphaChangeColor,
            _borderPressedColor,
            _borderPressedWidth,
            _pressedRadii,
            _pressedRadius,
            _gradient,
            _borderGradient,
            cssShadow
        )
        // In debug mode the render record logs the background and border entries against the CSS
        // name. Gradient and shadow entries are not logged.
        if (UIContext.isDebug()) {
            val renderRecord = RenderRenderUtils.getRenderRecord(view)
            renderRecord?.onDebugRender(styleSet.getCssName(), bgColor)
            renderRecord?.onDebugRender(styleSet.getCssName(), bgPressedColor)
            renderRecord?.onDebugRender(styleSet.getCssName(), borderColor)
            renderRecord?.onDebugRender(styleSet.getCssName(), bgSelectedColor)
            renderRecord?.onDebugRender(styleSet.getCssName(), borderWidth)
            renderRecord?.onDebugRender(styleSet.getCssName(), borderRadius)
            renderRecord?.onDebugRender(styleSet.getCssName(), borderPressedColor)
            renderRecord?.onDebugRender(styleSet.getCssName(), borderPressedWidth)
            renderRecord?.onDebugRender(styleSet.getCssName(), borderPressedRadius)
        }
    }

    /**
     * Does nothing by default. It receives whether the style set has any background before
     * rendering continues.
     */
    open internal fun onPreRenderBackground(view: V, hasBackground: Boolean) {
    }

    /**
     * Helper for subclasses that delegates to ViewUtils.
     */
    @LensSysTrace
    protected fun setBackgroundColor(view: V, backgroundColor: Int) {
        ViewUtils.setBackgroundColor(view, backgroundColor)
    }

    /**
     * Returns true only when the margins were actually rewritten, which feeds the caller's
     * decision to reassign layout params.
     */
    @LensSysTrace
    internal fun renderMargins(
        view: V,
        viewParams: ViewGroup.LayoutParams,
        cssMargin: Margin?
    ): Boolean {
        return onRenderMargins(view, viewParams, cssMargin)

    }

    @LensSysTrace
    protected open fun onRenderMargins(
        view: V,
        viewParams: ViewGroup.LayoutParams,
        cssMargin: Margin?
    ): Boolean {
        // Only MarginLayoutParams can hold margins. Other params, or a null margin entry, change
        // nothing and return false, so unlike padding a missing margin does not reset existing
        // margins.
        if (cssMargin != null && viewParams is ViewGroup.MarginLayoutParams) {
            val margin = cssMargin.attribute
            // Writes only on a difference. Existing margins of 8,0,8,0 matching the style return
            // false and avoid an extra layout pass.
            if (viewParams.leftMargin != margin.left ||
                viewParams.rightMargin != margin.right ||
                viewParams.bottomMargin != margin.bottom ||
                viewParams.topMargin != margin.top
            ) {
                viewParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)
                return true
            }
        }
        return false
    }

    /**
     * Internal entry called by the policy, with no result, since padding changes do not feed the
     * caller's change flag.
     */
    internal fun renderPadding(view: V, cssPadding: Padding?) {
        onRenderPadding(view, cssPadding)

    }

    @LensSysTrace
    protected open fun onRenderPadding(view: V, cssPadding: Padding?) {

        if (cssPadding != null) {
            val padding = cssPadding.attribute
            if (view.paddingLeft != padding.left ||
                view.paddingTop != padding.top ||
                view.paddingRight != padding.right ||
                view.paddingBottom != padding.bottom
            ) {
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            }
        } else {
            if (view.paddingLeft != 0 ||
                view.paddingTop != 0 ||
                view.paddingRight != 0 ||
                view.paddingBottom != 0
            ) {
                view.setPadding(0, 0, 0, 0)
            }
        }
    }


    /**
     * Sets pixel width and height on the params in three stages: height, then width, then the
     * RELATIVE fix-ups that depend on the other dimension. It is protected but not open, so
     * subclasses reach it only through renderWidthAndHeight. A parentW or parentH of 0 or less
     * means the parent size is unknown.
     */
    @LensSysTrace
    protected fun onRenderWidthAndHeight(
            view: V,
            viewParams: ViewGroup.LayoutParams,
            cssWidth: Width?,
            cssHeight: Height?, parentW: Int, parentH: Int
    ) {
        if (cssHeight != null) {
            val height = cssHeight.attribute
            // EXACT sizes are truncated to whole pixels, and AUTO becomes WRAP_CONTENT.
            if (height.unit == Sizing.SizeUnit.EXACT) {
                viewParams.height = height.size.toInt()
            } else if (height.unit == Sizing.SizeUnit.AUTO) {
                viewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else if (height.unit == Sizing.SizeUnit.PERCENT) {
                // On this branch the percent height is taken from parentH. Here leftAndRightMargin
                // holds the top and bottom margins, and topAndBottomPadding holds the parent's top
                // and bottom padding.
                if (cssWidth != null && cssWidth.attribute.unit !== Sizing.SizeUnit.RELATIVE) {
                    if (parentH > 0) {
                        val leftAndRightMargin: Int
                        val topAndBottomPadding: Int
                        leftAndRightMargin =
                                if (viewParams is ViewGroup.MarginLayoutParams) viewParams.topMargin + viewParams.bottomMargin else 0
                        topAndBottomPadding =
                                if (view.getParent() is ViewGroup) (view.getParent() as ViewGroup).paddingTop + (view.getParent() as ViewGroup).getPaddingBottom() else 0
                        // For size 0.5, parentH 1000, margins 20+20 and parent padding 10+10, the
                        // result is 0.5*940+0.5 = 470.5, giving 470.
                        viewParams.height =
                                (height.size * (parentH - leftAndRightMargin - topAndBottomPadding).toFloat() + 0.5f).toInt()
                    } else {
                        // With the parent height unknown, only a percentage of at least 1 becomes
                        // MATCH_PARENT. A smaller fraction leaves the height unchanged.
                        if (height.size >= 1) {
                            viewParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                    }
                } else { //宽度未设置或为相对宽度时，按父容器宽度计算高度
                    // When parentW is unknown, this branch has no fallback and the height keeps
                    // its previous value.
                    if (parentW > 0) {
                        val leftAndRightMargin: Int
                        val topAndBottomPadding: Int
                        leftAndRightMargin =
                                if (viewParams is ViewGroup.MarginLayoutParams) viewParams.leftMargin + viewParams.rightMargin else 0
                        topAndBottomPadding =
                                if (view.getParent() is ViewGroup) (view.getParent() as ViewGroup).paddingLeft + (view.getParent() as ViewGroup).getPaddingRight() else 0
                        // Here the names do match: the left and right margins and the parent's
                        // horizontal padding are subtracted from parentW before scaling.
                        viewParams.height =
                                (height.size * (parentW - leftAndRightMargin - topAndBottomPadding).toFloat() + 0.5f).toInt()
                    }
                }
            }
        }
        if (cssWidth != null) {
            val width = cssWidth.attribute
            if (width.unit == Sizing.SizeUnit.EXACT) {
                viewParams.width = width.size.toInt()
            } else if (width.unit == Sizing.SizeUnit.AUTO) {
                viewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            } else if (width.unit == Sizing.SizeUnit.PERCENT) {
                // For size 0.25, parentW 1080, no margins and parent padding 20+20, the width is
                // 0.25*1040+0.5 = 260.5, giving 260.
                if (parentW > 0) {
                    val leftAndRightMargin: Int
                    val topAndBottomPadding: Int
                    leftAndRightMargin =
                            if (viewParams is ViewGroup.MarginLayoutParams) viewParams.leftMargin + viewParams.rightMargin else 0
                    topAndBottomPadding =
                            if (view.getParent() is ViewGroup) (view.getParent() as ViewGroup).paddingLeft + (view.getParent() as ViewGroup).getPaddingRight() else 0
                    viewParams.width =
                            (width.size * (parentW - leftAndRightMargin - topAndBottomPadding).toFloat() + 0.5f).toInt()
                } else {
                    // As with height, an unknown parent width maps only a full percentage to
                    // MATCH_PARENT.
                    if (width.size >= 1) {
                        viewParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
            }
        }
        //如果上面的高度是相对宽度，并且此时宽度已经明确的时候需要更新下高度
        if (cssHeight != null) {
            // Here size is a percentage number, not a fraction. A width of 300 with size 50 gives
            // 300*50*0.01+0.5 = 150.5, so 150. A WRAP_CONTENT or MATCH_PARENT width is negative,
            // so parentW is used instead.
            val height = cssHeight!!.attribute
            if (height.unit == Sizing.SizeUnit.RELATIVE) {
                if (viewParams.width > 0) {
                    viewParams.height = (viewParams.width * height.size.toDouble() * 0.01 + 0.5f).toInt()
                } else if (parentW > 0) {
                    viewParams.height = (parentW * height.size.toDouble() * 0.01 + 0.5f).toInt()
                }
            }
        }
        //如果上面的宽度是相对高度，并且此时高度已经明确的时候需要更新下宽度
        if (cssWidth != null) {
            // This runs after the height fix-up. When both sides are RELATIVE, the height comes
            // from the params' earlier width or parentW, and the width is then derived from that
            // new height.
            val width = cssWidth.attribute
            if (width.unit == Sizing.SizeUnit.RELATIVE) {
                if (viewParams.height > 0) {
                    viewParams.width = (viewParams.height * width.size.toDouble() * 0.01 + 0.5f).toInt()
                } else if (parentH > 0) {
                    viewParams.width = (parentH * width.size.toDouble() * 0.01 + 0.5f).toInt()
                }
            }
        }
    }

    /**
     * Internal entry called by the policy. The parent sizes are passed in as given, and an unknown
     * parent size can be 0.
     */
    internal fun renderWidthAndHeight(view: V, viewParams: ViewGroup.LayoutParams, cssWidth: Width?, cssHeight: Height?, parentW: Int, parentH: Int) {
        onRenderWidthAndHeight(view, viewParams, cssWidth, cssHeight, parentW, parentH)
    }


}
