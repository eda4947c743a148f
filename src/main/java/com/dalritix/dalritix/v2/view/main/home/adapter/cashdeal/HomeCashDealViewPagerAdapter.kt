/*
 * Pages cash-deal items for a view pager, where each page is a list of items that gets its own
 * nested RecyclerView. Each page holder creates one HomeCashDealItemAdapter with stable ids and
 * keeps it. On every bind it pads the page's list and submits it to that adapter. Item clicks pass
 * the product id up through the callback given to this adapter.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemMainHomeCashdealPageBinding

class HomeCashDealViewPagerAdapter(
    private val onClickCashDealItem: (productId: Long) -> Unit
) : ListAdapter<List<HomeCashDealItem>, HomeCashDealViewPagerAdapter.PageViewHolder>(
    HomeCashDealPageDiffUtil()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = ListitemMainHomeCashdealPageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PageViewHolder(
            binding,
            HomeCashDealItemAdapter(onClickCashDealItem).apply {
                setHasStableIds(true)
            }
        )
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * The id comes from the page list's content-based hashCode, so a page whose items change gets
     * a different id.
     */
    override fun getItemId(position: Int): Long = getItem(position).hashCode().toLong()

    class PageViewHolder(
        private val binding: ListitemMainHomeCashdealPageBinding,
        private val adapter: HomeCashDealItemAdapter
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.rvHomeCashDealPage.apply {
                itemAnimator = DefaultItemAnimator().apply {
                    // Turning off change animations stops updated cards from crossfading when a
                    // new list is submitted.
                    supportsChangeAnimations = false
                }
                // The qualified reference is needed because a bare adapter inside apply would name
                // the RecyclerView's own adapter property.
                adapter = this@PageViewHolder.adapter
            }
        }

        fun bind(chunkedCashDealItems: List<HomeCashDealItem>) {
            adapter.submitList(getCashDealItemWithEmptyItem(chunkedCashDealItems))
        }

        // Pads a page with empty items so it always shows three slots
        private fun getCashDealItemWithEmptyItem(
            cashDealItems: List<HomeCashDealItem>
        ): List<HomeCashDealItem> {
            // For example, a page of 2 items gets 1 HomeCashDealEmptyItem appended. A page of 3 or
            // more is returned unchanged.
            return if (cashDealItems.size < 3) {
                cashDealItems + List(3 - cashDealItems.size) {
                    HomeCashDealEmptyItem()
                }
            } else cashDealItems
        }
    }
}
