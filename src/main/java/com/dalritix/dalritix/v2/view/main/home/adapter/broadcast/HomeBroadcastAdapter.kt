/*
 * Shows the home broadcast section as at most one row that hosts a nested RecyclerView, fed by one
 * shared HomeBroadcastItemAdapter. setItem and updateSkeletonState store state here and call
 * notifyDataSetChanged, which rebinds that row. bind then submits the stored list to the inner
 * adapter. The inner list's scroll position is saved on this adapter whenever scrolling stops, and
 * it is restored after each submitList finishes.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.broadcast

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemHomeBroadcastBinding

class HomeBroadcastAdapter(
    onItemClick: (HomeBroadcastItem) -> Unit
) : RecyclerView.Adapter<HomeBroadcastAdapter.HomeBroadcastViewHolder>() {

    /**
     * One instance is shared by every view holder, and the click callback is forwarded to it.
     */
    private val homeBroadcastItemAdapter = HomeBroadcastItemAdapter(onItemClick)
    private var homeBroadcastItem: List<HomeBroadcastItem> = emptyList()
    /**
     * Starts true, so the row is counted before any data arrives; while it is true, bind submits
     * nothing.
     */
    private var isSkeleton: Boolean = true
    /**
     * Held on the adapter rather than the holder, so a recreated or rebound row can get back its
     * earlier position.
     */
    private var savedState: Parcelable? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBroadcastViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemHomeBroadcastBinding.inflate(inflater, parent, false)
        return HomeBroadcastViewHolder(binding).also {
            // Added once per holder at creation rather than in bind, so rebinding does not stack
            // duplicate decorations.
            it.addItemDecoration()
        }
    }

    override fun onBindViewHolder(holder: HomeBroadcastViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int {
        // Yields 0 or 1. For example, skeleton false with an empty list gives 0 and hides the
        // section, while skeleton true with an empty list still gives 1.
        return if (isSkeleton || homeBroadcastItem.isNotEmpty()) {
            1
        } else {
            0
        }
    }

    // View type id of the broadcast section on the home screen
    override fun getItemViewType(position: Int): Int {
        return 7000
    }

    fun setItem(items: List<HomeBroadcastItem>) {
        homeBroadcastItem = items
        // Rebinding the single row resubmits the whole list, and the inner adapter's diff works
        // out which items changed.
        notifyDataSetChanged()
    }

    fun updateSkeletonState(state: Boolean) {
        isSkeleton = state.not()
        notifyDataSetChanged()
    }

    inner class HomeBroadcastViewHolder(val binding: ListitemHomeBroadcastBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rvLive.apply {
                adapter = homeBroadcastItemAdapter
                itemAnimator = null
                addOnScrollListener(
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int
                        ) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                // Saving only on idle records the resting position, not
                                // intermediate states during a fling.
                                saveScrollState(recyclerView)
                            }
                        }
                    }
                )
            }
        }

        fun bind() {
            binding.run {
                if (!isSkeleton) {
                    // The commit callback runs once the new list has been applied, so the position
                    // is restored against the updated items.
                    homeBroadcastItemAdapter.submitList(homeBroadcastItem) {
                        rvLive.run {
                            restoreScrollState(this)
                        }
                    }
                }
            }
        }

        fun addItemDecoration() {
            binding.rvLive.addItemDecoration(
                HomeBroadcastItemDecoration()
            )
        }
    }

    fun saveScrollState(recyclerView: RecyclerView) {
        savedState = recyclerView.layoutManager?.onSaveInstanceState()
    }

    fun restoreScrollState(recyclerView: RecyclerView) {
        // A local copy lets the mutable property smart-cast to non-null.
        val savedState = savedState
        if (savedState != null) {
            recyclerView.layoutManager?.onRestoreInstanceState(savedState)
        }
    }
}
