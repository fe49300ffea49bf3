/*
 * Holds an item width and height as observables, both starting at zero.
 */
package module.home.viewmodel

import androidx.databinding.ObservableInt

class HistoryViewSizeViewModel {
    var itemWidth: ObservableInt
    var itemHeight: ObservableInt
    init {
        itemWidth = ObservableInt()
        itemHeight = ObservableInt()
    }
}
