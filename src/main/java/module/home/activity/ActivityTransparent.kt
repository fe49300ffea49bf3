/*
 * A transparent host activity started through launchMe with a "type" extra. For "more", it asks
 * CommonDialogManager to show the controller view, and tapping llWrap finishes it.
 */
package module.home.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import common.base.activity.BaseActivity
import common.manager.CommonDialogManager
import common.utils.tool.Utils
import kotterknife.bindView
import tv.landerel.androidphone.R

class ActivityTransparent : BaseActivity(){
    val llWrap by bindView<LinearLayout>(R.id.llWrap)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transparent)

        val type = intent.getStringExtra("type")
        if (type != null) {
            // A missing extra skips typeHandle, and only the tap-to-close listener is set.
            typeHandle(type)
        }
        initView()
    }

    private fun typeHandle(type:String){
        // Only "more" is handled. Any other type opens an empty activity that closes on tap.
        when(type){
            "more"->{
               CommonDialogManager.getInstance().showControllerViewWrap(this)
            }
        }
    }

    fun initView(){
        llWrap.setOnClickListener { finish() }
    }

    companion object{
        fun launchMe(ctx: Context?,type:String){
            // A null ctx falls back to the application context.
            var context = ctx ?: Utils.getAppContext()
            val intent = Intent(context, ActivityTransparent::class.java)
            intent.putExtra("type",type)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-activity context such as the Application.
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
