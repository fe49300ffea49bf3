package common.base.control

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BaseRVHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Every item layout must declare the variable with this id.
     */
    fun bind(any: Any) {
        // 23: id of the binding variable in the generated BR class
        binding.setVariable(23, any)
        // Applies the binding immediately, so a recycled row does not briefly show the previous
        // item's data.
        binding.executePendingBindings()
    }

}
