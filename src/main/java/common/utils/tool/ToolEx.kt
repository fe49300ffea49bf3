/*
 * Groups small helpers. Two of them launch a block as a GlobalScope coroutine, either on the main
 * dispatcher or on the IO dispatcher. A flag reads and writes straight through to
 * AppGlobalManager. The rest work on integer pay marks: one maps them and one checks them.
 */
package common.utils.tool

import common.manager.AppGlobalManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ToolEx {


    fun runMainUi(action: () -> Unit) {
        // GlobalScope is not tied to any lifecycle, so the block still runs after the caller has
        // gone away.
        GlobalScope.launch(Dispatchers.Main) {
            action.invoke()
        }
    }

    fun runThread(action: () -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            action.invoke()
        }
    }
    
    /**
     * Holds no state of its own; every read and write goes to AppGlobalManager.
     */
    var isDanMuUseValroVia: Boolean
    get() = AppGlobalManager.isDanMuValroViaUsing
    set(value) { 
        AppGlobalManager.isDanMuValroViaUsing = value
    }

    /**
     * Maps an incoming pay mark to the one used here; unknown values are returned unchanged.
     */
    fun changePayMark(originPayMark:Int) :Int{
        var newPayMark: Int = originPayMark
        // For example, 11 becomes 10001, 4 becomes 1, and 2 and 3 swap with each other.
        when (originPayMark) {
            11, 10001 -> {
                newPayMark = 10001
            }
            10003 -> {
                newPayMark = 10002
            }

            1, 4, 5, 6, 7, 8, 9 -> {
                newPayMark = 1
            }
            2 -> {
                newPayMark = 3
            }
            3 -> {
                newPayMark = 2
            }
        }
        return newPayMark
    }


    fun isVipPayMark(payMark: Int):Boolean {
        // 10 is never produced by changePayMark except when 10 itself is passed in, which that
        // function returns unchanged.
        if (payMark == 1 || payMark == 2 || payMark == 3 || payMark == 10 || payMark == 10001){
            return true
        }
        return false
    }




}
