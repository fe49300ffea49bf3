/*
 * Holds the resource ids and flags that FuncBaseItem reads to build its visuals and choose its
 * tracking seat type. Values are set through chained setters, each returning the same instance.
 */
package module.controller.function

import tv.landerel.androidphone.R

/**
 * The private constructor means instances come only from create().
 */
class FuncBuilder private constructor() {
    companion object {
        fun create(): FuncBuilder {
            return FuncBuilder()
        }
    }

    /**
     * -1 means unset; FuncBaseItem treats any non-positive icon id as no icon.
     */
    var textNameRes = -1
    var iconNormalRes = -1
    var iconDiableRes = -1
    var iconLightRes = -1
    /**
     * Default text colours per state; with isOpenFilterView on, they also tint the normal icon.
     */
    var textNormalColor = R.color.c_b3ffffff
    var textDisableColor = R.color.c_4dffffff
    var textLightColor = R.color.primary_green
    var isOpenFilterView = false // 动态改变颜色
    /**
     * Makes trackControlView send seat type 4 instead of 0.
     */
    var isLockScreen = false //是否锁屏页面的点击
    fun settextNameRes(textNameRes: Int): FuncBuilder {
        this.textNameRes = textNameRes
        return this
    }

    fun withIconNormalRes(iconNormalRes: Int): FuncBuilder {
        this.iconNormalRes = iconNormalRes
        return this
    }

    fun withIconDiableRes(iconDiableRes: Int): FuncBuilder {
        this.iconDiableRes = iconDiableRes
        return this
    }

    fun withIconLightRes(iconLightRes: Int): FuncBuilder {
        this.iconLightRes = iconLightRes
        return this
    }

    fun withTextNormalColor(textNormalColor: Int): FuncBuilder {
        this.textNormalColor = textNormalColor
        return this
    }

    fun withTextDisableColor(textDisableColor: Int): FuncBuilder {
        this.textDisableColor = textDisableColor
        return this
    }

    fun withTextLightColor(textLightColor: Int): FuncBuilder {
        this.textLightColor = textLightColor
        return this
    }

    fun setIsOpenFilterView(isOpenFilterView: Boolean): FuncBuilder {
        this.isOpenFilterView = isOpenFilterView
        return this
    }

    fun setIsLockScreen(isLockScreen: Boolean): FuncBuilder {
        this.isLockScreen = isLockScreen
        return this
    }
}
