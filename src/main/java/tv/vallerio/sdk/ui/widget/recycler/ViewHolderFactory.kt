package tv.vallerio.sdk.ui.widget.recycler

/**
 * Makes the view holder for a view type.
 */
fun interface ViewHolderFactory<T> {
    fun create(viewType: Int): RecyclerAdapter.ViewHolder<T>
}
