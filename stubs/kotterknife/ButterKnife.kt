// Small replacement for the Kotlin view-binding delegates: `val v: T by bindView(id)` in an
// Activity or a RecyclerView.ViewHolder finds the view by id on first read and then keeps it.
package kotterknife

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
    BoundView(id) { owner -> owner.findViewById(id) }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    BoundView(id) { owner -> owner.itemView.findViewById(id) }

/** Looks the view up once through [find]; a view that isn't there is an error naming the property. */
private class BoundView<in T, V : View>(
    private val id: Int,
    private val find: (T) -> V?
) : ReadOnlyProperty<T, V> {
    private var view: V? = null

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        view?.let { return it }
        val found = find(thisRef)
            ?: throw IllegalStateException("No view with id $id for property ${property.name}")
        view = found
        return found
    }
}
