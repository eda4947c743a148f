package tv.vallerio.sdk.ui.widget.recycler

/** One row of a list: its data and its view type. */
class RecyclerDataItem<T>(val data: T, val viewType: Int)
