/*
 * Holds the CSS-like properties that style one UI element and fills them lazily from an attached
 * StyleSetContext. Almost every property getter first calls checkInit, so the first read after a
 * context is attached makes that context visit this set exactly once. Assigning a new context
 * clears the one-shot flag, so the next read visits again. Setters for background, border,
 * gradient, shadow and pressed or selected colours raise the hasBackground flag. As an Observer of
 * IStyleProvider, the set only stamps changeId when a provider reports a change, and cloning makes
 * a shallow field-by-field copy.
 */
package com.velreren.qyui.style

import android.os.SystemClock
import android.text.TextUtils

import androidx.annotation.Keep

import com.velreren.qyui.style.css.Align
import com.velreren.qyui.style.css.BackgroundColor
import com.velreren.qyui.style.css.BackgroundGradientColor
import com.velreren.qyui.style.css.BackgroundPressedColor
import com.velreren.qyui.style.css.BackgroundPressedRippleColor
import com.velreren.qyui.style.css.BackgroundSelectedColor
import com.velreren.qyui.style.css.BackgroundShadow
import com.velreren.qyui.style.css.BorderColor
import com.velreren.qyui.style.css.BorderEndColor
import com.velreren.qyui.style.css.BorderGradientAngle
import com.velreren.qyui.style.css.BorderLine
import com.velreren.qyui.style.css.BorderRadius
import com.velreren.qyui.style.css.BorderStartColor
import com.velreren.qyui.style.css.BorderWidth
import com.velreren.qyui.style.css.Color
import com.velreren.qyui.style.css.EndColor
import com.velreren.qyui.style.css.FlexAlignContentStyle
import com.velreren.qyui.style.css.FlexAlignItemStyle
import com.velreren.qyui.style.css.FlexAlignSelfStyle
import com.velreren.qyui.style.css.FlexAspectRatioStyle
import com.velreren.qyui.style.css.FlexBasisStyle
import com.velreren.qyui.style.css.FlexDirectionStyle
import com.velreren.qyui.style.css.FlexDisplayStyle
import com.velreren.qyui.style.css.FlexGrowStyle
import com.velreren.qyui.style.css.FlexJustifyContentStyle
import com.velreren.qyui.style.css.FlexMaxHeight
import com.velreren.qyui.style.css.FlexMinHeight
import com.velreren.qyui.style.css.FlexOrderStyle
import com.velreren.qyui.style.css.FlexOverFlowStyle
import com.velreren.qyui.style.css.FlexPositionBottom
import com.velreren.qyui.style.css.FlexPositionLeft
import com.velreren.qyui.style.css.FlexPositionRight
import com.velreren.qyui.style.css.FlexPositionTop
import com.velreren.qyui.style.css.FlexPositionTypeStyle
import com.velreren.qyui.style.css.FlexShrinkStyle
import com.velreren.qyui.style.css.FlexWrapStyle
import com.velreren.qyui.style.css.FontColor
import com.velreren.qyui.style.css.FontFamily
import com.velreren.qyui.style.css.FontSize
import com.velreren.qyui.style.css.FontStyle
import com.velreren.qyui.style.css.FontWeight
import com.velreren.qyui.style.css.GradientAngle
import com.velreren.qyui.style.css.GradientCenterX
import com.velreren.qyui.style.css.GradientCenterY
import com.velreren.qyui.style.css.Height
import com.velreren.qyui.style.css.ICss
import com.velreren.qyui.style.css.ImageScaleType
import com.velreren.qyui.style.css.IncludeFontPadding
import com.velreren.qyui.style.css.InnerAlign
import com.velreren.qyui.style.css.Margin
import com.velreren.qyui.style.css.MaxWidth
import com.velreren.qyui.style.css.MinWidth
import com.velreren.qyui.style.css.Padding
import com.velreren.qyui.style.css.PressAlpha
import com.velreren.qyui.style.css.PressBorderColor
import com.velreren.qyui.style.css.PressBorderRadius
import com.velreren.qyui.style.css.PressBorderWidth
import com.velreren.qyui.style.css.PressedColor
import com.velreren.qyui.style.css.SelectedColor
import com.velreren.qyui.style.css.ShadowPadding
import com.velreren.qyui.style.css.StartColor
import com.velreren.qyui.style.css.TextAlign
import com.velreren.qyui.style.css.TextDecoration
import com.velreren.qyui.style.css.TextGradient
import com.velreren.qyui.style.css.TextLineSpace
import com.velreren.qyui.style.css.TextLines
import com.velreren.qyui.style.css.TextMaxLines
import com.velreren.qyui.style.css.TextShadow
import com.velreren.qyui.style.css.TouchPadding
import com.velreren.qyui.style.css.VideoScaleType
import com.velreren.qyui.style.css.Width
import com.velreren.qyui.style.font.CssFontSizeLevelManager
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.theme.StyleParseInfo
import com.velreren.qyui.util.Observer

import java.io.Serializable

/**
 * 样式集合，定义一个UI的样式
 */
@Keep
open class StyleSet() : ICss, Serializable, Cloneable, Observer<IStyleProvider> {

    /**
     * 样式对应id
     */
    var id: Int = 0
        /**
         * Reading id runs checkInit before the field is returned, so this read alone can start the
         * one-time visit of the attached context. Every CSS property getter below follows the same
         * pattern.
         */
        get () {
            checkInit()
            return field
        }

    /**
     * 样式对应cssText，即css样式定义
     */
    open var cssText: String? = null
        get() {
            // The getter ignores the backing field and always asks the context for its JSON,
            // returning null when no context is attached. It does not call checkInit, so reading
            // cssText never starts the visit.
            return styleSetContext?.getStyleSetJson()
        }

    /**
     * This is a plain field with no checkInit, so reading it has no side effect on the lazy visit.
     */
    var styleParseInfo: StyleParseInfo? = null

    /**
     * Like id, reading version can start the one-time context visit before the value is returned.
     */
    var version: Int = 0
        get() {
            checkInit()
            return field
        }

    /*css属性*/
    /**
     * 宽
     */
    var width: Width? = null
        get() {
            checkInit()
            return field
        }
    /**
     * 高
     */
    var height: Height?= null
        get() {
            checkInit()
            return field
        }

    /**
     * 最小宽
     */
    var minWidth: MinWidth?= null
        get() {
            checkInit()
            return field
        }

    /**
     * 最大宽
     */
    var maxWidth: MaxWidth?= null
        get() {
            checkInit()
            return field
        }

    /**
     * 内边距
     */
    var padding: Padding?= null
        get() {
            checkInit()
            return field
        }
    /**
     * 外边距
     */
    var margin: Margin?= null
        get() {
            checkInit()
            return field
        }
    /**
     * 背景色
     */
    var backgroundColor: BackgroundColor?= null
        get() {
            checkInit()
            return field
        }
        set(value) {
            // The flag is raised before the value is stored and even when the value is null.
            // Nothing in this class sets hasBackground back to false.
            hasBackground = true
            field = value
        }
    var borderColor: BorderColor? = null
        get() {
            checkInit()
            return field
        }
        set(value) {
            // Border properties count as background for hasBackground, just like the background
            // colours.
            hasBackground = true
            field = value
        }
    var borderStartColor: BorderStartColor? = null
        get() {
            checkInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }
    var borderEndColor: BorderEndColor? = null
        get() {
            checkInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }
    /**
     * Unlike the other border properties, borderLine has no custom setter, so assigning it never
     * raises hasBackground.
     */
    var borderLine: BorderLine? = null
        get() {
            checkInit()
            return field
        }
        /**
         * Only code inside this class can assign borderLine.
         */
        private set
    var borderRadius: BorderRadius? = null
        get() {
            checkInit()
            return field
        }
        set(value) {
            // A corner radius alone is enough to make hasBackground report true.
            hasBackground = true
            field = value
        }

    var borderWidth: BorderWidth? = null
        get() {
            checkInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var pressBorderColor: PressBorderColor? = null
        get() {
            checkInit()
            return field
        }
        set(value) {
            // Pressed-state border values raise hasBackground as well, even when no normal border
            // is set.
            hasBackground = true
            field = value
        }

    var pressBorderWidth: PressBorderWidth? = null
        get() {
            checkInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var pressBorderRadius: PressBorderRadius? = null
        get() {
            checkInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    /**
     * textGradient has no custom setter, so a text gradient leaves hasBackground unchanged, while
     * backgroundGradient below raises it.
     */
    var textGradient: TextGradient? = null
        get() {
            checkInit()
            return field
        }

    var backgroundGradient: BackgroundGradientColor? = null
        get() {
            checkInit()
            return field
        }
        set(value) {
            // Assigning backgroundGradient, startColor or endColor raises hasBackground.
            hasBackground = true
            field = value
        }

    var startColor: StartColor? = null
        get() {
            checkInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var endColor: EndColor? = null
        get() {
            checkInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    /**
     * The angle and centre properties from here to gradientCenterY have no custom setter, so on
     * their own they never raise hasBackground.
     */
    var gradientAngle: GradientAngle? = null
        get() {
            checkInit()
            return field
        }

    var borderGradientAngle: BorderGradientAngle? = null
        get() {
            checkInit()
            return field
        }
    var gradientCenterX: GradientCenterX? = null
        get() {
            checkInit()
            return field
        }

    var gradientCenterY: GradientCenterY? = null
        get() {
            checkInit()
            return field
        }


    /*字体色*/
    var fontColor: FontColor?= null
        get() {
            // The text colour properties only trigger the lazy visit and have no effect on
            // hasBackground.
            checkInit()
            return field
        }
    /*色值*/
    var color: Color?= null
        get() {
            checkInit()
            return field
        }

    /*阴影*/
    var shadowPadding: ShadowPadding?= null
        get() {
            // shadowPadding does not raise hasBackground, whereas backgroundShadow below does.
            checkInit()
            return field
        }
    var backgroundShadow: BackgroundShadow? = null
        get() {
            checkInit()
            return field
        }
        set(value) {
            // A shadow counts as background, so a set with only a shadow still reports
            // hasBackground as true.
            hasBackground = true
            field = value
        }

    /*按压背景*/
    var backgroundPressedColor: BackgroundPressedColor?= null
        get() {
            checkInit()
            return field
        }
        set(value) {
            // Pressed, ripple and selected background colours all raise hasBackground in their
            // setters.
            hasBackground = true
            field = value
        }
    var backgroundPressedRippleColor: BackgroundPressedRippleColor? = null
        get() {
            checkInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    /*选中背景色*/
    var backgroundSelectedColor: BackgroundSelectedColor?= null
        get() {
            checkInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }
    /**
     * 图片缩放类型
     */
    var imageScaleType: ImageScaleType?= null
        get() {
            checkInit()
            return field
        }

    /**
     * 视频缩放类型
     */
    var videoScaleType: VideoScaleType?= null
        get() {
            checkInit()
            return field
        }

    /**
     * 按压Alpha
     */
    var pressAlpha: PressAlpha?= null
        get() {
            // pressAlpha is a plain lazily read value and does not affect hasBackground.
            checkInit()
            return field
        }

    /**
     * 文字大小
     */
    var fontSize: FontSize?= null
        get() {
            // fontSize is returned as stored. fontLevel is kept separately and is not applied
            // here.
            checkInit()
            return field
        }

    /**
     * 文字粗细
     */
    var fontWeight: FontWeight?= null
        get() {
            checkInit()
            return field
        }

    /**
     * 是否斜体
     */
    var fontStyle: FontStyle?= null
        get() {
            checkInit()
            return field
        }

    /**
     * 字体Family
     */
    var fontFamily: FontFamily? = null
        get() {
            checkInit()
            return field
        }

    /**
     * 文字最大行数
     */
    var textMaxLines: TextMaxLines?= null
        get() {
            checkInit()
            return field
        }

    /**
     * 文字最小最大行数
     */
    var textLines: TextLines?= null
        get() {
            checkInit()
            return field
        }
    var textLineSpace: TextLineSpace?= null
        get() {
            checkInit()
            return field
        }
    var includeFontPadding: IncludeFontPadding?= null
        get() {
            checkInit()
            return field
        }

    /**
     * 对齐方式
     */
    var align: Align?= null
        get() {
            checkInit()
            return field
        }

    /**
     * 内部对齐方式
     */
    var innerAlign: InnerAlign?= null
        get() {
            checkInit()
            return field
        }

    /**
     * 选中色
     */
    var selectedColor: SelectedColor?= null
        get() {
            checkInit()
            return field
        }
    var pressedColor: PressedColor?= null
        get() {
            checkInit()
            return field
        }
    /**
     * 扩展的按压触点边距
     */
    var touchPadding: TouchPadding?= null
        get() {
            checkInit()
            return field
        }

    var textDecoration: TextDecoration? = null
        get() {
            checkInit()
            return field
        }

    var textShadow: TextShadow? = null
        get() {
            checkInit()
            return field
        }

    var textAlign: TextAlign? = null
        get() {
            checkInit()
            return field
        }

    // Assist fields
    var name: String = ""
        /**
         * Only the constructors and clone(cssName) assign name. A set built with the no-arg
         * constructor keeps the empty string, which getCssName also returns.
         */
        private set
    /**
     * This stays LEVEL_0 unless the three-argument constructor supplies another level.
     */
    var fontLevel: CssFontSizeLevelManager.FontSizeLevel = CssFontSizeLevelManager.FontSizeLevel.LEVEL_0
        private set
    var themeName: String? = null
        /**
         * The private setter only stores the value. It is assigned only by the constructors, and
         * isFixedTheme reads it.
         */
        private set(value) {
            field = value
        }

    /**
     * The setter clears hasInitVisitContext before storing the context, so the next property read
     * visits the new context. This holds even if the same context is assigned again.
     */
    internal var styleSetContext: StyleSetContext? = null
        set(value) {
            hasInitVisitContext = false
            field = value
        }
    /**
     * This holds the SystemClock.uptimeMillis value of the last onChange call, and stays 0 until
     * the first notification.
     */
    var changeId: Long = 0
        private set

    /**
     * This is read through hasBackground(). The property setters only ever set it to true.
     */
    private var hasBackground: Boolean = false



    /**
     * flexAlignItemStyle
     */
    var flexAlignItem: FlexAlignItemStyle? = null
            get() {
              // The flex layout properties from here to flexMaxHeight trigger the lazy visit but
              // never touch hasBackground.
              checkInit()
              return field
            }

    /**
     * flexAlignSelf in parent
     */
    var flexAlignSelf: FlexAlignSelfStyle? = null
            get() {
                checkInit()
                return field
            }

    var flexAlignContent: FlexAlignContentStyle? = null
            get() {
                checkInit()
                return field
            }

    /**
     * flexDisplayStyle
     */
    var flexDisplayStyle: FlexDisplayStyle? = null
            get() {
              checkInit()
              return field
            }

    /**
     * flexOverFlowStyle
     */
    var flexOverFlowStyle: FlexOverFlowStyle? = null
            get() {
                checkInit()
                return field
            }

    /**
     * flexWrapStyle
     */
    var flexWrapStyle: FlexWrapStyle? = null
            get() {
              checkInit()
              return field
            }

    /**
     * flexPositionTypeStyle
     */
    var flexPositionType: FlexPositionTypeStyle? = null
            get() {
              checkInit()
              return field
            }

    /**
     * flexJustifyContentStyle
     */
    var flexJustifyContentStyle: FlexJustifyContentStyle? = null
            get() {
                checkInit()
                return field
            }

    var flexDirectionStyle: FlexDirectionStyle? = null
            get() {
              checkInit()
              return field
            }

    var flexShrinkStyle: FlexShrinkStyle? = null
            get() {
              checkInit()
              return field
            }

    var flexOrderStyle: FlexOrderStyle? = null
            get() {
              checkInit()
              return field
            }

    var flexAspectRatioStyle: FlexAspectRatioStyle? = null
            get() {
              checkInit()
              return field
            }

    var flexGrowStyle: FlexGrowStyle? = null
            get() {
              checkInit()
              return field
            }

    var flexBasisStyle: FlexBasisStyle? = null
            get() {
              checkInit()
              return field
            }

    var flexPositionBottom: FlexPositionBottom? = null
            get() {
              checkInit()
              return field
            }

    var flexPositionTop: FlexPositionTop? = null
            get() {
              checkInit()
              return field
            }

    var flexPositionLeft: FlexPositionLeft? = null
            get() {
              checkInit()
              return field
            }

    var flexPositionRight: FlexPositionRight? = null
            get() {
              checkInit()
              return field
            }

    var flexMinHeight: FlexMinHeight? = null
            get() {
              checkInit()
              return field
            }

    var flexMaxHeight: FlexMaxHeight? = null
            get() {
              checkInit()
              return field
            }

    /**
     * This delegates to the no-arg constructor, so every field initializer has run before name is
     * set.
     */
    constructor(name:String): this() {
        this.name = name
    }

    constructor(name: String, themeName: String?) : this(name) {
        // this(name) has already stored name, so the following line writes the same value again.
        this.themeName = themeName
        this.name = name
    }

    /**
     * This is the only constructor that sets fontLevel. The other constructors leave it at
     * LEVEL_0.
     */
    constructor(name: String, themeName: String?, fontLevel: CssFontSizeLevelManager.FontSizeLevel) : this(name) {
        this.themeName = themeName
        this.name = name
        this.fontLevel = fontLevel
    }

    fun getStyleCount() : Int {
        // Without a context this returns 0, not null.
        return styleSetContext?.getStyleCount() ?: 0
    }

    fun getStyleSetMap(): Map<String, Any>? {
        // This returns null, not an empty map, when no context is attached.
        return styleSetContext?.getStyleSetMap()
    }

    fun getTimeStamp(): Long {
        // The timestamp falls back to 0L when there is no context.
        return styleSetContext?.getTimeStamp() ?: 0L
    }

    /**
     * The flag starts false, so the first getter call runs checkContextInit. If no context is
     * attached at that point, the flag still becomes true, and only assigning styleSetContext
     * clears it again.
     */
    private var hasInitVisitContext = false

    /**
     * 首次访问属性时让上下文填充样式，只执行一次
     */
    private fun checkContextInit() {
        if (hasInitVisitContext) return
        // The flag is set before visit() runs, so any property getter reached during the visit
        // returns without visiting again. If visit() throws, the flag stays true and the visit is
        // not retried until a context is assigned again.
        hasInitVisitContext = true;
        // When the context is null the safe call does nothing, but the flag set just above still
        // counts the visit as done.
        styleSetContext?.visit()
    }

    /**
     * This is the public entry point that every lazy getter goes through. Callers can also use it
     * to force the one-time visit up front.
     */
    fun checkInit() {
        checkContextInit()
    }

    /**
     * This reports whether any background-related setter has ever been called on this object or on
     * the object it was cloned from.
     */
    fun hasBackground() = hasBackground

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): StyleSet {
        // Object.clone copies fields shallowly, so the clone shares styleSetContext and every
        // property object with the source. It also copies hasInitVisitContext, so cloning an
        // already visited set does not visit again.
        return super.clone() as StyleSet
    }

    @Throws(CloneNotSupportedException::class)
    fun clone(cssName: String): StyleSet {
        // This clones first and then renames, so the source keeps its own name while the copy gets
        // cssName. The private name setter is usable here because the call is inside this class.
        return (clone()).apply { this.name = cssName }
    }

    /**
     * 样式提供者变更时记录变更时间
     */
    override fun onChange(t: IStyleProvider) {
        // The provider argument is ignored, and only the time is recorded. uptimeMillis is
        // monotonic since boot, so later changes get equal or larger ids.
        changeId = SystemClock.uptimeMillis()
    }

    /**
     * This returns name, which is the empty string for sets built with the no-arg constructor.
     */
    override fun getCssName(): String {
        return name
    }

    /**
     * A theme is treated as fixed only when themeName is neither null nor empty. For example, null
     * and "" both give false.
     */
    fun isFixedTheme() = !TextUtils.isEmpty(themeName)

    companion object {

        // This fixes the serialization version for Serializable, so changing it breaks reading
        // data written under the old value.
        private const val serialVersionUID = 1L
    }
}
