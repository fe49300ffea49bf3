/*
 * Base for a controller command item that turns a FuncBuilder's resource settings and a state into
 * an icon, title and title colour, and routes clicks to the subclass. Construction stores the
 * builder, reads the subclass id, then calls the subclass's updateItem with the current control
 * device, so state resolution runs during construction. Subclasses call updateData to recompute
 * visuals and, when asked, push them on the main thread to the callback registered through
 * setFuncViewCallback. trackControlView sends key/value tracking pairs tagged by the builder's
 * lock-screen flag.
 */
package module.controller.function

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View

import common.utils.generic.Action3
import common.utils.tool.LogUtil
import common.utils.tool.PreferenceUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import module.controller.LockScreenActivity
import module.pingback.track.LanderelTrackApi
import module.qimo.aidl.Device
import module.web.activity.H5PlayerActivity

import tv.landerel.androidphone.R

/**
 * Des: 指令item封装
 */
abstract class FuncBaseItem(builder: FuncBuilder) {

    /**
     * State values an item can take; updateData picks icon and colour by them, and switchStatus
     * maps a 0/1/2 status onto them.
     */
    companion object State {
        const val NORMAL = 1
        const val DISABLE = 2       //不可用
        const val HIGH_LIGHT = 3    //高亮
    }


    var icon: Drawable? = null
    var title: String? = null

    /**
     * Stays -1 until updateData resolves a real colour from the builder.
     */
    var titleColor = -1
    var funcItemId = 0

    /**
     * Receives icon, title colour and title after updateData(state, true); while null, updates are
     * kept only in the fields.
     */
    protected var dataAction: Action3<Drawable?, Int?, String?>? = null
    var state = NORMAL

    /**
     * Replaced by the constructor argument in init, which runs after this initializer.
     */
    var funcBuilder: FuncBuilder = FuncBuilder.create()

    var positionId = 0

    protected abstract fun onSubOnclickItem(view: View?)

    var TAG = "FuncBaseItem"

    /**
     * Order matters: the builder and id are set before updateItem so a subclass can call
     * updateData, which reads funcBuilder.
     */
    init {
        funcBuilder = builder
        funcItemId = getFuncId()
        TAG = javaClass.simpleName
        updateItem(Utils.getControlDevice())
    }

    abstract fun updateItem(openApiDevice: Device?)


    abstract fun getFuncId(): Int

    /**
     * Click entry point: when isShowToastAndIntercept is true the click is logged and dropped
     * without reaching onSubOnclickItem.
     */
    fun disposeClickView(view: View?) {
        LogUtil.i("$TAG disposeClickView... start")
        if (isShowToastAndIntercept) {
            LogUtil.i("$TAG disposeClickView... ignore")
            return
        }
        onSubOnclickItem(view)
        LogUtil.i("$TAG disposeClickView... end")
    }

    // 已toast提示时拦截点击
    open val isShowToastAndIntercept: Boolean
        get() = Utils.controllerToasted(funcItemId)

    // 设置item数据更新回调
    fun setFuncViewCallback(action: Action3<Drawable?, Int?, String?>) {
        this.dataAction = action
    }

    // 指令item状态设置
    protected fun updateData(state: Int) {
        var state = state
        title = StringUtil.getString(funcBuilder.textNameRes)
        val openFilterView = funcBuilder.isOpenFilterView
        // Unless the func_list_guide preference is true, any requested state is forced to NORMAL,
        // so items keep normal visuals until that flag is set.
        if (!PreferenceUtil.getmInstance().getBooleanData("func_list_guide")) {
            state = NORMAL
        }
        this.state = state
        // With the filter on, each state tints iconNormalRes with that state's text colour;
        // otherwise each state loads its own icon resource. A state other than the three constants
        // leaves icon and titleColor unchanged.
        when (state) {
            NORMAL -> {
                icon = if (openFilterView)
                    setColorDrawableFilter(funcBuilder.iconNormalRes, funcBuilder.textNormalColor)
                else
                    getDrawable(funcBuilder.iconNormalRes)
                titleColor = getColor(funcBuilder.textNormalColor)
            }
            //不可用
            DISABLE -> {
                icon = if (openFilterView)
                    setColorDrawableFilter(funcBuilder.iconNormalRes, funcBuilder.textDisableColor)
                else
                    getDrawable(funcBuilder.iconDiableRes)
                titleColor = getColor(funcBuilder.textDisableColor)
            }
            //高亮
            HIGH_LIGHT -> {
                icon = if (openFilterView)
                    setColorDrawableFilter(funcBuilder.iconNormalRes, funcBuilder.textLightColor)
                else
                    getDrawable(funcBuilder.iconLightRes)
                titleColor = getColor(funcBuilder.textLightColor)
            }
        }
    }

    // 指令item状态设置
    protected fun updateData(state: Int, isCallback: Boolean) {
        updateData(state)
        if (!isCallback) {
            return
        }
        // The callback runs later on the main thread in a coroutine, so the fields are already
        // updated when this method returns but the callback may not have fired yet.
        runMain { dataAction?.invoke(icon, titleColor, title) }
    }

    // 打点流程统一
    protected fun trackControlView(seatType: Int, vararg keyAndValue: String?) {
        val builder = LanderelTrackApi.getSeatMap(seatType)
        if (keyAndValue.isNotEmpty()) {
            var i = 0
            // keyAndValue is read in pairs, index i as key and i+1 as value; for example ("a",
            // "1", "b", null) puts a=1 and skips b because its value is null.
            while (i < keyAndValue.size) {
                var key: String? = null
                var value: String? = null
                if (keyAndValue.size > i + 1) {
                    key = keyAndValue[i]
                    value = keyAndValue[i + 1]
                } else {
                    value = key
                }
                if (key != null && value != null) {
                    builder.put(key, value)
                }
                i += 2
            }
        }
        // Seat type is 4 for lock-screen items and 0 otherwise, taken from the builder rather than
        // from the top activity.
        LanderelTrackApi.trackTypedSeat(
            if (funcBuilder.isLockScreen) 4 else 0,
            builder.build()
        )
    }

    // 依赖kt协程
    protected fun runMain(method: () -> Unit) {
        // GlobalScope coroutines are not tied to any view or activity lifecycle, so the block runs
        // even after the item's screen is gone.
        GlobalScope.launch(Dispatchers.Main) {
            method()
        }
    }

    // 依赖kt协程
    protected fun runThread(method: () -> Unit) {
        GlobalScope.launch(Dispatchers.Default) {
            method()
        }
    }


    // 区分页面类型(0：非播控页面；4：锁屏页面；6：H5页面)
    protected val pingbackBlockType: Int
        get() {
            val topActivity = Utils.getTopActivity()
            return if (topActivity is LockScreenActivity) {
                4
            } else if (topActivity is H5PlayerActivity) {
                6
            } else {
                0
            }
        }

    private fun setColorDrawableFilter(
        drawableRes: Int,
        colorRes: Int
    ): Drawable? {
        var drawable: Drawable? = null
        // Returns null unless both ids are positive; mutate() gives this drawable its own state so
        // the colour filter does not tint other drawables loaded from the same resource.
        if (drawableRes > 0 && colorRes > 0) {
            drawable = Utils.getDrawable(drawableRes)
            drawable?.mutate()
                ?.setColorFilter(Utils.getColor(colorRes), PorterDuff.Mode.SRC_ATOP)
        }
        return drawable
    }

    private fun getDrawable(drawableRes: Int): Drawable? {
        // Non-positive ids, such as the builder's default -1, yield no icon.
        if (drawableRes <= 0) {
            return null
        }
        return Utils.getDrawable(drawableRes)
    }

    protected fun getColor(colorRes: Int): Int {
        // Non-positive colour ids fall back to the same colour FuncBuilder uses by default for
        // disabled text.
        return if (colorRes <= 0) {
            Utils.getColor(R.color.c_4dffffff)
        } else {
            Utils.getColor(colorRes)
        }
    }

    /**
     * 状态值(0/1/2)转换为item状态
     */
    protected fun switchStatus(state: Int): Int {
        var state = state
        // Example: 2 becomes HIGH_LIGHT (3), 1 stays NORMAL (1), and 0 or any other value becomes
        // DISABLE (2).
        state = when (state) {
            DISABLE -> HIGH_LIGHT
            NORMAL -> NORMAL
            else -> DISABLE
        }
        return state
    }
}
