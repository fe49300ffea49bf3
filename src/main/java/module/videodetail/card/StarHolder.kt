/*
 * Holds one star row's image view and name text view, each looked up lazily by id on first access.
 */
package module.videodetail.card

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import kotterknife.bindView
import tv.landerel.androidphone.R

internal class StarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val img: SimpleDraweeView by bindView(R.id.simpleDraweeView)
    val name by bindView<TextView>(R.id.tvStarName)

}
