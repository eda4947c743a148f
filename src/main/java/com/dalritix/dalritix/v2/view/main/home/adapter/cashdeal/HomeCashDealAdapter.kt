/*
 * Shows the home screen's cash deal section as a list of at most one row, whose horizontal
 * ViewPager2 pages through products three at a time. setHomeCashDealUiState is the entry point: it
 * submits the state as the only row, or no row on Error, and bind shows a skeleton animation for
 * Loading, or builds page indicators, submits the pages and restores the saved page for Success.
 * One HomeCashDealViewPagerAdapter is shared by every holder. savedPagePosition and totalPageCount
 * live on the outer adapter, so they carry over between holders: the page is saved on recycle and
 * restored after the next Success bind.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemMainHomeCashdealBinding
import com.dalritix.dalritix.databinding.ListitemMainHomeCashdealIndicatorBinding
import com.dalritix.dalritix.v2.view.main.home.adapter.HomeAdapterUiState
import com.naver.prismplayer.utils.children

class HomeCashDealAdapter(
    onClickCashDealItem: (Long) -> Unit,
    private val onClickCashDealMore: () -> Unit
) : ListAdapter<HomeAdapterUiState<List<HomeCashDealItemUiModel>>, HomeCashDealAdapter.HomeCashDealViewHolder>(
    HomeCashDealDiffUtil()
) {

    /**
     * Stable ids are set inside apply, before any holder's init attaches this adapter to a pager.
     * RecyclerView rejects setHasStableIds once the adapter has observers.
     */
    private val cashDealViewPagerAdapter =
        HomeCashDealViewPagerAdapter(onClickCashDealItem).apply {
            setHasStableIds(true)
        }

    /**
     * Page index captured when a holder is recycled and reapplied on the next Success bind; it
     * starts at the first page.
     */
    private var savedPagePosition = 0
    /**
     * Page count the indicators were last built for. Together with the indicator view's tag, it
     * lets setTabIndicator skip rebuilding.
     */
    private var totalPageCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeCashDealViewHolder {
        val binding =
            ListitemMainHomeCashdealBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        binding.clMore.setOnClickListener {
            onClickCashDealMore()
        }
        return HomeCashDealViewHolder(binding, cashDealViewPagerAdapter)
    }

    override fun onBindViewHolder(holder: HomeCashDealViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onViewRecycled(holder: HomeCashDealViewHolder) {
        super.onViewRecycled(holder)
        // Saves the current page before the holder's views are reused.
        savedPagePosition = holder.binding.vpCashDealPopular.currentItem
    }

    private fun setTabIndicator(
        binding: ListitemMainHomeCashdealBinding,
        itemList: List<HomeCashDealItemUiModel>
    ) {
        // Each page shows three items
        val pageCount = itemList.size / 3 + if (itemList.size % 3 == 0) 0 else 1
        // Both must match, so a fresh holder view whose tag is still null gets its indicators
        // built even when the count is unchanged.
        if (totalPageCount == pageCount && binding.llTabIndicator.tag == pageCount)
            return
        totalPageCount = pageCount
        binding.llTabIndicator.tag = pageCount

        // With zero or one page, no indicator is shown.
        if (totalPageCount > 1) {
            binding.llTabIndicator.removeAllViews()
            binding.llTabIndicator.visibility = View.VISIBLE
            for (i in 0 until pageCount) {
                val indicatorBinding = ListitemMainHomeCashdealIndicatorBinding.inflate(
                    LayoutInflater.from(binding.root.context), binding.root as? ViewGroup, false
                )
                binding.llTabIndicator.addView(indicatorBinding.root)
            }
            (binding.vpCashDealPopular.tag as? ViewPager2.OnPageChangeCallback)?.let {
                binding.vpCashDealPopular.unregisterOnPageChangeCallback(it)
            }
            val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Marks only the dot whose index equals the selected page, e.g. page 1 of
                        // 3 selects the second dot.
                        binding.llTabIndicator.children.forEachIndexed { index, view ->
                            view.isSelected = position == index
                        }
                    }
                }
            binding.vpCashDealPopular.registerOnPageChangeCallback(pageChangeCallback)
            binding.vpCashDealPopular.tag = pageChangeCallback
        } else {
            binding.llTabIndicator.visibility = View.GONE
        }
    }

    fun setHomeCashDealUiState(cashDealUiState: HomeAdapterUiState<List<HomeCashDealItemUiModel>>) {
        // Error removes the row entirely; Loading and Success each become the single row.
        if (cashDealUiState == HomeAdapterUiState.Error) {
            submitList(emptyList())
        } else {
            submitList(listOf(cashDealUiState))
        }
    }

    /**
     * Every row uses the same constant view type.
     */
    override fun getItemViewType(position: Int): Int {
        return ITEM_VIEW_TYPE
    }

    inner class HomeCashDealViewHolder(
        val binding: ListitemMainHomeCashdealBinding,
        private val cashDealViewPagerAdapter: HomeCashDealViewPagerAdapter
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.vpCashDealPopular.adapter = cashDealViewPagerAdapter
        }

        fun bind(uiState: HomeAdapterUiState<List<HomeCashDealItemUiModel>>) {
            if (uiState is HomeAdapterUiState.Loading) {
                startSkeletonAnimation()
            } else if (uiState is HomeAdapterUiState.Success) {
                stopSkeletonAnimation()
                setTabIndicator(binding, uiState.data)
                // chunked(3) yields the same page count as setTabIndicator, e.g. 7 items give
                // pages of 3, 3 and 1.
                cashDealViewPagerAdapter.submitList(uiState.data.chunked(3))
                // Posting defers the jump until the pager has taken the new pages. The jump is not
                // animated.
                binding.vpCashDealPopular.post {
                    binding.vpCashDealPopular.setCurrentItem(savedPagePosition, false)
                }
            }
        }

        private fun startSkeletonAnimation() {
            binding.run {
                root.context.let { context ->
                    llCashDealSkeleton.visibility = View.VISIBLE
                    llCashDealSkeleton.animation =
                        AnimationUtils.loadAnimation(context, R.anim.home_holder_skeleton)
                }
            }
        }

        private fun stopSkeletonAnimation() {
            binding.run {
                // INVISIBLE rather than GONE keeps the skeleton's space in the layout.
                llCashDealSkeleton.visibility = View.INVISIBLE
                llCashDealSkeleton.clearAnimation()
            }
        }
    }
}

private const val ITEM_VIEW_TYPE = 9000
