/*
 * Shows search results as one RecyclerView list: a header row with the keyword and result count
 * followed by one row per item, or a single empty-state row when there are no items. The caller
 * stores the keyword, the items and the recycler height through the setters. getItemViewType picks
 * the row kind from the list size and the position, and onBindViewHolder passes the shared keyword
 * and list to each holder. Taps on result rows go to the OnClickSearchListener with the item and
 * its list index.
 */
package com.dalritix.dalritix.v2.view.main.shop.search.more

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemMoreSearchEmptyBinding
import com.dalritix.dalritix.databinding.ListitemMoreSearchHeaderBinding
import com.dalritix.dalritix.databinding.ListitemMoreSearchResultBinding
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.shop.MoreSearchItem
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class MoreSearchAdapter(private val clickFilterListener: OnClickSearchListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list; items are added into this adapter-owned list, so later adds or removals on the
     * caller's list do not change the rows.
     */
    private var dataList = mutableListOf<MoreSearchItem>()
    /**
     * Last searched keyword, used by the header text and to highlight matches in result titles.
     */
    private var keyword = ""
    /**
     * Height given to the empty row. It stays -1, the value of
     * ViewGroup.LayoutParams.MATCH_PARENT, until setRecyclerHeight is called, and the empty row's
     * content stays hidden while the value is not positive.
     */
    private var parentHeight = -1

    companion object {
        const val TYPE_SEARCH_HEADER = 1010
        const val TYPE_SEARCH_RESULT = 2020
        const val TYPE_SEARCH_EMPTY = 30303
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_SEARCH_HEADER -> MoreSearchHeaderHolder(ListitemMoreSearchHeaderBinding.inflate(inflater, parent, false))
            TYPE_SEARCH_RESULT -> MoreSearchHolder(ListitemMoreSearchResultBinding.inflate(inflater, parent, false), clickFilterListener)
            else -> EmptyHolder(ListitemMoreSearchEmptyBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MoreSearchHeaderHolder -> holder.bind(keyword, dataList.size)
            // position 0 is taken by the header
            is MoreSearchHolder -> holder.bind(keyword, dataList, holder.bindingAdapterPosition - 1)
            is EmptyHolder -> holder.bind(parentHeight)
        }
    }

    /**
     * With items, position 0 is the header and every later position is a result; with none, the
     * single row is the empty row. For example, 3 items give the header at 0 and results at 1 to
     * 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            dataList.size > 0 && position == 0 -> TYPE_SEARCH_HEADER
            dataList.size == 0 -> TYPE_SEARCH_EMPTY
            else -> TYPE_SEARCH_RESULT
        }
    }

    /**
     * One extra row: the header when there are items, the empty row when there are none.
     */
    override fun getItemCount(): Int {
        return dataList.size + 1
    }

    class MoreSearchHeaderHolder(private val binding: ListitemMoreSearchHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(keyword: String, searchResultCount: Int) {
            // The header string is a format template that takes the keyword.
            val titleText = binding.root.context.getString(R.string.shop_more_search_result_header_title).format(keyword)
            binding.tvHeaderTitle.text = titleText
            // Colors the keyword inside the formatted title, using its first occurrence; if the
            // text were "bag results" for the keyword "bag", start is 0 and end is 3.
            if (titleText.isNotEmpty()) {
                val start = titleText.indexOf(keyword)
                val end = start + keyword.length
                binding.tvHeaderTitle.applyStyle(color = binding.root.context.getColor(R.color.c_ed3e14), startIdx = start, endIdx = end)
            }
            binding.tvHeaderResultCount.text = searchResultCount.toString()
        }
    }

    class MoreSearchHolder(private val binding: ListitemMoreSearchResultBinding, private val clickFilterListener: OnClickSearchListener) : RecyclerView.ViewHolder(binding.root) {
        fun bind(keyword: String, dataList: List<MoreSearchItem>, position: Int) {
            // The position is already an index into dataList, shifted past the header, so a stale
            // or out-of-range index binds nothing.
            val data = dataList.getOrNull(position) ?: return
            binding.apply {
                // Images are center-cropped and then rounded by 8 dp on all corners, with no
                // margin.
                Glide.with(root.context)
                        .setDefaultRequestOptions(RequestOptions.bitmapTransform(
                                MultiTransformation(CenterCrop(), RoundedCornersTransformation(Utils.dpToPx(8), 0, RoundedCornersTransformation.CornerType.ALL))))
                        .load(data.imageUrl)
                        .into(ivItemImg)
                tvBrandName.text = data.affiliate
                // Only the first case-sensitive match is colored: the title "Red bag" with the
                // keyword "bag" gives start 4 and end 7.
                if (keyword.isNotEmpty() && data.title.contains(keyword)) {
                    val start = data.title.indexOf(keyword)
                    val end = start + keyword.length
                    tvItemName.text = data.title
                    tvItemName.applyStyle(color = ContextCompat.getColor(root.context, R.color.c_ed3e14), startIdx = start, endIdx = end)
                } else {
                    tvItemName.text = data.title
                }
                tvItemPrice.text = Utils.numberFormat(data.price)

                // The listener receives the list index, not the adapter position.
                itemView.setOnClickListener {
                    clickFilterListener.onClickSearchResult(data, position)
                }
            }
        }
    }

    class EmptyHolder(private val binding: ListitemMoreSearchEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(parentHeight: Int) {
            // Gives the empty row the height passed to setRecyclerHeight.
            val layoutParams = itemView.layoutParams.apply {
                height = parentHeight
            }
            itemView.layoutParams = layoutParams
            // The content is shown once a positive height is known and is never hidden again here,
            // so a recycled holder keeps it visible.
            if (parentHeight > 0) binding.clParent.visible()
        }
    }

    /**
     * Replaces the keyword and the items; none of the setters calls a notify method, so the caller
     * must notify the adapter to redraw.
     */
    fun setDataList(keyword: String, dataList: List<MoreSearchItem>) {
        this.keyword = keyword
        this.dataList.clear()
        this.dataList.addAll(dataList)
    }

    /**
     * The keyword is kept; only the items are emptied, so the next layout shows the empty row.
     */
    fun clearDataList() {
        dataList.clear()
    }

    fun setRecyclerHeight(recyclerHeight: Int) {
        this.parentHeight = recyclerHeight
    }
}
