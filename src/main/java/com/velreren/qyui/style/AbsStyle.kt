/*
 * Holds one CSS property as a name, its value text and the typed value parsed from it. Parsing
 * happens during construction: text starting with "$" is looked up as another style through the
 * provider, and any other text goes to the subclass's parse. As an observer of the provider, the
 * style re-resolves reference values when a provider change arrives, while plain values keep their
 * first parse. Equality and hashing use only the property name and the parsed value.
 */
package com.velreren.qyui.style

import android.text.TextUtils
import androidx.annotation.Keep
import com.velreren.qyui.style.css.ICss
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.util.Observer
import java.io.Serializable

abstract class AbsStyle<T : Any>(
    /**
     * 属性名字，如 background-color
     */
    var mCssPropertyName: String,
    /**
     * Style 值，包含引用
     */
    private var mCssPropertyValueText: String,
    /**
     * Provider
     */
    private var mStyleProvider: IStyleProvider?
) : ICss, Serializable, Observer<IStyleProvider> {

    override fun getCssName(): String = mCssPropertyName

    /**
     * CardEntity Style 属性的值
     */
    private var attributeInternal: T? = null
    /**
     * Attribute
     */
    var attribute: T
        get() = attributeInternal!!
        private set(value) {
            attributeInternal = value
        }

    var tag: Any? = null

    /**
     * Check this before reading attribute, whose getter throws when nothing was parsed or
     * resolved.
     */
    open fun valid(): Boolean {
        return attributeInternal != null
    }


    override fun onChange(tObserved: IStyleProvider) {
        mStyleProvider = tObserved
        // Only reference values are re-resolved; if the new provider lacks the style, the previous
        // value is kept.
        if (isRef(mCssPropertyValueText)) {
            val style = mStyleProvider?.getStyle(mCssPropertyValueText)
            if (style != null) {
                attribute = style.attribute as T
            }
        }
    }

    /**
     * 该属性是否引用其他css属性
     */
    fun isRefCss(): Boolean {
        return if (TextUtils.isEmpty(mCssPropertyValueText)) {
            false
        } else isRef(mCssPropertyValueText)
    }

    init {
        // This runs inside the base constructor, so an overriding initStyle or parse runs before
        // the subclass's own property initializers.
        initStyle()
    }

    /**
     * 初始化
     */
    open fun initStyle() {
        // Empty text leaves the value null, so valid() returns false.
        if (!TextUtils.isEmpty(mCssPropertyValueText)) {
            if (isRef(mCssPropertyValueText)){
                attributeInternal = parseRef(mCssPropertyValueText)
            } else {
                attributeInternal = parse(mCssPropertyValueText.trim())
            }
        }

    }

    /**
     * 属性解析 引用
     */
    open fun parseRef(valueName: String): T? {
        // The referenced style must already hold a value, because reading its attribute requires
        // one; a missing provider or style gives null.
        return getAbsStyleByRef(valueName)?.attribute as T?
    }

    /**
     * 按引用名获取样式
     */
    open fun getAbsStyleByRef(refAttribute: String): AbsStyle<*>? {
        // The key is the full reference text, "$" included, with only surrounding spaces trimmed.
        return mStyleProvider?.getStyle(refAttribute.trim())
    }

    /**
     * 属性解析 非引用
     */
    protected abstract fun parse(cssValueText: String): T?

    private val exceptionLabel: String
        private get() = "name:$cssName cannot get value:$mCssPropertyValueText from provider:$mStyleProvider"

    override fun equals(value: Any?): Boolean {
        if (this === value) return true
        if (value == null || javaClass != value.javaClass) return false
        // Compares the parsed values, so a style with nothing parsed or resolved does not throw.
        val sCache = value as AbsStyle<T>
        return if (cssName != sCache.cssName) false else attributeInternal == sCache.attributeInternal
    }

    override fun hashCode(): Int {
        var result = cssName.hashCode()
        // A null value hashes as 0 through Kotlin's nullable hashCode, which matches equals
        // treating two unparsed styles of the same name as equal.
        result = 31 * result + attributeInternal.hashCode()
        return result
    }

    override fun toString(): String {
        return "AbsStyle{" +
                "name='" + cssName + '\''.toString() +
                ", mAttribute=" + attributeInternal +
                ", mCssValueText='" + mCssPropertyValueText + '\''.toString() +
                '}'.toString()
    }

    companion object {
        private const val REF_PREFIX = "$"
        private const val TAG = "AbsStyle"
        fun isRef(cssValueText: String): Boolean {
            return cssValueText.startsWith(REF_PREFIX)
        }
    }

    private val fontSize = "font-size"

    @Keep
    class StyleParserException(msg: String?) : IllegalArgumentException(msg)
}
