/*
 * Backs a RecyclerView with a list of T, making holders either from a no-argument supplier or from
 * a ViewHolderFactory keyed by view type. onCreateViewHolder chooses the holder source, and
 * onBindViewHolder hands each non-null item to the holder's bind. bind runs the holder's own
 * onBindViewHolder override first, then its optional listener. The item list may be shared with
 * the caller, so clear and setItems also change that caller's list.
 */
package tv.vallerio.sdk.ui.widget.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import tv.vallerio.sdk.ui.extension.ButterKt

open class RecyclerAdapter<T> : RecyclerView.Adapter<RecyclerAdapter.ViewHolder<T>> {
    private val items: MutableList<T>
    private var viewHolderSupplier: (() -> ViewHolder<T>)? = null
    private var viewHolderFactory: ViewHolderFactory<T>? = null

    constructor(viewHolderFactory: ViewHolderFactory<T>) : super() {
        items = ArrayList()
        this.viewHolderFactory = viewHolderFactory
    }

    constructor(viewHolderSupplier: (() -> ViewHolder<T>)?) : super() {
        items = ArrayList()
        this.viewHolderSupplier = viewHolderSupplier
    }

    // The given list is shared, not copied
    constructor(items: MutableList<T>, viewHolderFactory: ViewHolderFactory<T>?) : super() {
        this.items = items
        this.viewHolderFactory = viewHolderFactory
    }

    constructor(items: MutableList<T>, viewHolderSupplier: (() -> ViewHolder<T>)?) : super() {
        this.items = items
        this.viewHolderSupplier = viewHolderSupplier
    }

    fun clear() {
        items.clear()
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until getItemCount().
     */
    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        val item = getItem(position)
        // A null item is skipped, so the holder keeps whatever it showed before.
        item?.let { holder.bind(it, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> {
        // The supplier takes precedence and ignores viewType; the factory is only asked when there
        // is no supplier or it returned null.
        var vh  = viewHolderSupplier?.invoke()
        if (vh == null) {
            vh = viewHolderFactory?.create(viewType)
        }
        if (vh == null) {
            // Reached when neither source is set or both produced null.
            throw NullPointerException()
        } else {
            return vh
        }
    }

    fun setItems(items: List<T>) {
        // The contents are replaced in place so a list shared through the constructor stays the
        // adapter's list. notifyDataSetChanged then rebinds every row rather than animating
        // changes.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    interface OnBindViewHolderListener<T> {
        fun onBindViewHolder(data: T, position: Int)
    }

    open class ViewHolder<T> : RecyclerView.ViewHolder, OnBindViewHolderListener<T> {
        var listener: OnBindViewHolderListener<T>? = null
            set(listener) {
                field = listener
            }

        protected val context: Context
            get() = itemView.context

        @JvmOverloads
        constructor(`itemView`: View, listener: OnBindViewHolderListener<T>? = null) : super(`itemView`) {
            this.listener = listener
            // Runs after the listener is stored, on the inflated or given itemView.
            ButterKt.bind(`itemView`)
        }

        /**
         * Inflates the layout and delegates to the View constructor, so holders built this way
         * start with no listener.
         */
        @JvmOverloads
        constructor(context: Context, @LayoutRes layoutResId: Int, root: ViewGroup? = null, attachToRoot: Boolean = false) : this(
            LayoutInflater.from(context).inflate(layoutResId, root, attachToRoot)
        )

        fun bind(data: T, position: Int) {
            // The subclass override runs before the external listener for the same data and
            // position.
            onBindViewHolder(data, position)
            listener?.onBindViewHolder(data, position)
        }

        /**
         * Empty by default; subclasses override it to fill their views.
         */
        override fun onBindViewHolder(data: T, position: Int) {

        }
    }
}
