/*
 * Row holder for the no-device state, whose button opens AddDeviceNewActivity.
 */
package module.ai.ViewHolder

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import module.config.activity.AddDeviceNewActivity

import tv.landerel.androidphone.R

class NoDeviceAndWifiViewHolder(var itemViewLayout: View) : RecyclerView.ViewHolder(itemViewLayout) {


    /**
     * Each call binds a listener again. setOnClickListener replaces the earlier one, so re-binding
     * a recycled holder does not stack handlers.
     */
    fun updateContent() {
        val itemViewLayout = itemViewLayout
        itemViewLayout.findViewById<TextView>(R.id.tvNoDeviceBt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                itemViewLayout.context.startActivity(Intent(itemViewLayout.context, AddDeviceNewActivity::class.java))
            }
        })
    }
}
