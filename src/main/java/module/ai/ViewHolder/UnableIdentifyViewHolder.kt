/*
 * Row holder that writes a list of strings, by position, into four fixed text views.
 */
package module.ai.ViewHolder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.landerel.androidphone.R

class UnableIdentifyViewHolder(var itemViewLayout: View, var listItemText: List<String>) :
    RecyclerView.ViewHolder(itemViewLayout) {
    var viewList: MutableList<TextView>? = null

    /**
     * The four views are looked up once at construction, so updateContent only sets text.
     */
    init {
        val textViewUnable1 = itemViewLayout.findViewById<TextView>(R.id.tvUnable1)
        val textViewUnable2 = itemViewLayout.findViewById<TextView>(R.id.tvUnable2)
        val textViewUnable3 = itemViewLayout.findViewById<TextView>(R.id.tvUnable3)
        val textViewUnable4 = itemViewLayout.findViewById<TextView>(R.id.tvUnable4)
        viewList = listOf(textViewUnable1, textViewUnable2, textViewUnable3, textViewUnable4)
            .toMutableList()
    }


    /**
     * The i-th string goes into the i-th view. When the list has fewer than four strings, the
     * remaining views keep whatever text they showed before.
     */
    fun updateContent(listItemText: List<String>) {
        this.listItemText = listItemText
        var i = 0
        for (text in listItemText) {
            viewList?.let {
                it[i].text = text
            }
            i++
        }
    }


}
