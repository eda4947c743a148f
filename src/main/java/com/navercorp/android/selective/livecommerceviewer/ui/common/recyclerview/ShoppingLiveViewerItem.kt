/*
 * Describes one row of a RecyclerView list: its layoutRes, which the adapters use as the view
 * type, plus optional click and long-click callbacks. Adapters call inflate once per view holder,
 * then delegateOnBindViewHolder on each bind to rewire listeners and run bind, and attachToWindow
 * when the view appears to run onAttached. Because the holder's binding is cast unchecked to T,
 * items sharing a layoutRes must share a binding type.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview

import android.view.View
import androidx.viewbinding.ViewBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced

abstract class ShoppingLiveViewerItem<T : ViewBinding>(
    val layoutRes: Int,
    open val onClick: ((ShoppingLiveViewerItem<*>) -> Unit)? = null,
    open val onLongClick: ((ShoppingLiveViewerItem<*>) -> Boolean)? = null,
) {
    abstract fun createBinding(view: View, viewType: Int): T

    abstract fun bind(holder: ShoppingLiveViewerViewHolder, binding: T, position: Int)

    open fun onAttached(holder: ShoppingLiveViewerViewHolder, binding: T) {

    }

    fun inflate(view: View, viewType: Int): T {
        return createBinding(view, viewType)
    }

    fun delegateOnBindViewHolder(holder: ShoppingLiveViewerViewHolder, position: Int) {
        val binding = holder.binding as T

        binding.root.let {
            // Listeners are cleared when a callback is null because holders are recycled;
            // otherwise an earlier item's handler would stay on the reused root view.
            onClick?.let { callback ->
                it.setOnClickDebounced {
                    callback(this)
                }
            } ?: it.setOnClickListener(null)

            onLongClick?.let { callback ->
                binding.root.setOnLongClickListener {
                    callback(this)
                }
            } ?: binding.root.setOnLongClickListener(null)
        }

        bind(holder, binding, position)
    }

    fun attachToWindow(holder: ShoppingLiveViewerViewHolder) {
        holder.binding.let {
            // Unchecked cast: only the ViewBinding upper bound is verified at runtime
            val binding = it as? T ?: return

            onAttached(
                holder = holder,
                binding = binding,
            )
        }
    }
}
