/*
 * Each item's view type is its layout resource id, so onCreateViewHolder can inflate that layout
 * directly with data binding. Subclasses supply the layout and the bound object for each position,
 * and BaseRVHolder sets that object on the binding.
 */
package common.base.control

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBindingRVAdapter : RecyclerView.Adapter<BaseRVHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRVHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return BaseRVHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseRVHolder, position: Int) {
        holder.bind(getBindingObjForPos(position))
    }

    override fun getItemViewType(position: Int): Int {
        return getItemLayoutResourceId(position)
    }

    protected abstract fun getItemLayoutResourceId(position: Int): Int

    protected abstract fun getBindingObjForPos(position: Int): Any
}
