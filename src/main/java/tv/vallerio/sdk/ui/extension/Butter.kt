@file:JvmName("ButterExtensions")

package tv.vallerio.sdk.ui.extension

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import tv.vallerio.sdk.ui.coordinator.JamCoordinator

/**
 * Lazy view lookups by id for activities, coordinators and view holders. A coordinator's views are
 * found in the view it was bound to (bind), a view holder's in its item view.
 */
private val boundViews: MutableMap<Any, WeakReference<View>> = Collections.synchronizedMap(WeakHashMap())

/** Binds target's views to view; called when a coordinator is attached. */
fun bind(target: Any, view: View) {
    boundViews[target] = WeakReference(view)
}

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = Lazy { t, _ -> t.findViewById<V>(id) }

fun <V : View> JamCoordinator.bindView(id: Int): ReadOnlyProperty<JamCoordinator, V> =
    Lazy { t, _ -> (boundViews[t]?.get() ?: t.view ?: error("${t.javaClass.simpleName} is not bound to a view")).findViewById<V>(id) }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    Lazy { t, _ -> t.itemView.findViewById<V>(id) }

/**
 * The Java-style entry: binding a view holder's item view, whose views bindView finds on first use.
 */
object ButterKt {
    @JvmStatic
    fun bind(view: View) {
        boundViews[view] = WeakReference(view)
    }
}

/** Looks the view up on first access, then keeps it. */
private class Lazy<in T, out V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private object Empty
    private var value: Any? = Empty

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == Empty) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }
}
