/*
 * A list row that hosts a nested search-result RecyclerView, fed by the paged adapter the item is
 * built with. createBinding keeps the binding and sets up a Flexbox row layout whose width depends
 * on screen width, bind attaches the adapter, and scrollToTopDelayed reaches the list through the
 * kept binding. Equality and hash depend only on the adapter.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerSearchTabItemBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setWidth
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerPagedListAdapter
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

internal data class ShoppingLiveViewerSearchTabItem(val adapter: ShoppingLiveViewerPagedListAdapter) :
    ShoppingLiveViewerItem<ViewholderShoppingLiveViewerSearchTabItemBinding>(
        R.layout.viewholder_shopping_live_viewer_search_tab_item
    ) {

    companion object {
        /**
         * Both checks always return true, so DiffUtil treats any old and new pair as the same row
         * with unchanged contents and never reports a content change.
         */
        val diffCallback = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
            override fun areItemsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                return true
            }

            override fun areContentsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>
            ): Boolean {
                return true
            }
        }
    }

    private var binding: ViewholderShoppingLiveViewerSearchTabItemBinding? = null

    override fun createBinding(view: View, viewType: Int): ViewholderShoppingLiveViewerSearchTabItemBinding {
        // The binding is kept so that scrollToTopDelayed can reach the inner list later; the field
        // holds the most recent binding created.
        return ViewholderShoppingLiveViewerSearchTabItemBinding.bind(view).also { binding ->
            this.binding = binding

            binding.rvSearch.apply {
                itemAnimator = null

                val layoutManager = FlexboxLayoutManager(context)
                layoutManager.flexDirection = FlexDirection.ROW
                // If 349.toPx() were 1047 and the screen were 1000 px wide, the list would get
                // 280.toPx() and centered rows; otherwise it gets 349.toPx() and rows start at the
                // left.
                val itemWidth = 349.toPx()
                // 화면 폭이 좁으면 리스트 폭을 줄이고 가운데 정렬
                if (LayoutUtils.screenWidthPx < itemWidth) {
                    binding.rvSearch.setWidth(280.toPx())
                    layoutManager.justifyContent = JustifyContent.CENTER
                } else {
                    binding.rvSearch.setWidth(itemWidth)
                    layoutManager.justifyContent = JustifyContent.FLEX_START
                }

                this.layoutManager = layoutManager
            }
        }
    }

    /**
     * 리스트의 상단으로 스크롤
     */
    fun scrollToTopDelayed() {
        // Does nothing until createBinding has run, because binding stays null until then.
        binding?.rvSearch?.apply {
            // The smooth scroll to position 0 starts 300 ms after the call.
            postDelayed({ smoothScrollToPosition(0) }, 300L)
        }
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerSearchTabItemBinding,
        position: Int
    ) {
        // Runs on every bind and attaches the same adapter instance held by this item.
        binding.rvSearch.adapter = adapter
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShoppingLiveViewerSearchTabItem) return false

        // Only the adapter is compared, which matches hashCode using only the adapter.
        if (adapter != other.adapter) return false
        return true
    }

    override fun hashCode(): Int {
        return adapter.hashCode()
    }

    override fun toString(): String {
        return "ShoppingLiveViewerSearchTabItem(adapter=$adapter)"
    }

}
