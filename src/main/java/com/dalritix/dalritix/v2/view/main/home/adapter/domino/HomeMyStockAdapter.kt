/*
 * Shows one home-screen row of the user's stocks. HomeMyStockAdapter maps a loading, success or
 * error state to a list of zero or one items, and each view holder fills a nested list through the
 * single DominoMyStockAdapter that this adapter creates. Loading shows eight skeleton items with
 * wider spacing. Success swaps the decoration, restores the last idle scroll position and replaces
 * items only when the list differs. The holder saves its scroll position whenever scrolling stops,
 * so the position survives later binds.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.domino

import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemHomeMyStockBinding
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino.DominoMyStockAdapter
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino.DominoMyStockItemDecoration
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino.model.DominoMyStockItemUiModel
import com.dalritix.dalritix.v2.listener.DominoMyStockClickListener
import com.dalritix.dalritix.v2.view.main.home.adapter.HomeAdapterUiState
import com.dalritix.dalritix.v2.view.main.home.adapter.domino.model.HomeMyStockUiState

class HomeMyStockAdapter(
    private val dominoClickListener: DominoMyStockClickListener?
) :
    ListAdapter<HomeAdapterUiState<HomeMyStockUiState>, HomeMyStockAdapter.HomeMyStockViewHolder>(
        HomeMyStockDiffUtil()
    ) {

    /**
     * Created once per outer adapter and passed to every holder it creates, so all holders share
     * this one inner item list.
     */
    private val dominoMyStockAdapter = DominoMyStockAdapter(dominoClickListener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeMyStockViewHolder {
        val binding = ListitemHomeMyStockBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).apply {
            // Wired once at inflation rather than on each bind; with a null listener the click
            // does nothing.
            clMore.setOnClickListener {
                dominoClickListener?.onClickDominoMore()
            }
        }
        return HomeMyStockViewHolder(binding, dominoMyStockAdapter)
    }

    override fun onBindViewHolder(holder: HomeMyStockViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun setHomeMyStockUiState(myStockUiState: HomeAdapterUiState<HomeMyStockUiState>) {
        // Error submits an empty list, so the row disappears. Loading and Success each submit a
        // one-element list, which HomeMyStockDiffUtil compares with the previous element.
        if (myStockUiState == HomeAdapterUiState.Error) {
            submitList(emptyList())
        } else {
            submitList(listOf(myStockUiState))
        }
    }

    /**
     * Every position reports this same constant view type.
     */
    override fun getItemViewType(position: Int): Int = 12000

    class HomeMyStockViewHolder(
        private val binding: ListitemHomeMyStockBinding,
        private val dominoMyStockAdapter: DominoMyStockAdapter
    ) : RecyclerView.ViewHolder(binding.root) {

        // 아이템 데코레이션을 저장할 변수
        private var itemDecoration: RecyclerView.ItemDecoration? = null

        // 스크롤 상태를 저장할 변수
        private var scrollState: Parcelable? = null

        // 로딩중일때 skeleton ui 아이템
        private var skeletonItemList = List(8) { DominoMyStockItemUiModel.SkeletonItem }

        init {

            // Done in init, so the adapter and the scroll listener are attached once per holder,
            // not again on each bind.
            binding.rvDominoStock.adapter = dominoMyStockAdapter

            // 스크롤 리스너 추가
            binding.rvDominoStock.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // 스크롤 상태 변경 시 현재 위치 저장
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Saving only on idle stores where the user stopped, not an intermediate
                        // position mid-fling.
                        saveScrollState(recyclerView)
                    }
                }
            })
        }

        /**
         * Error binds nothing here. setHomeMyStockUiState never submits it, so in practice this
         * branch only guards the exhaustive check.
         */
        fun bind(uiState: HomeAdapterUiState<HomeMyStockUiState>) {
            when (uiState) {
                is HomeAdapterUiState.Loading -> bindLoadingState()
                is HomeAdapterUiState.Success -> bindSuccessState(uiState)
                else -> Unit
            }
        }

        private fun bindLoadingState() {
            // 이전에 추가된 아이템 데코레이션 제거
            itemDecoration?.let {
                // Removing the old decoration before adding a new one keeps offsets from stacking
                // on every rebind.
                binding.rvDominoStock.removeItemDecoration(it)
            }

            dominoMyStockAdapter.setMyStockItemList(skeletonItemList)
            // Loading spacing is 12, 12 and 19 dp, against 6, 6 and 16 dp for success, so the
            // skeleton cells sit further apart than real items.
            val itemDecoration = DominoMyStockItemDecoration(
                addItemSpacingPx = Utils.dpToPx(12),
                stockItemSpacingPx = Utils.dpToPx(12),
                horizontalPaddingPx = Utils.dpToPx(19),
            )
            binding.rvDominoStock.addItemDecoration(itemDecoration)

            // 새로운 아이템 데코레이션 저장
            this.itemDecoration = itemDecoration

            // Refreshes fully on every loading bind, even when skeletons are already shown.
            dominoMyStockAdapter.notifyDataSetChanged()
        }

        private fun bindSuccessState(uiState: HomeAdapterUiState.Success<HomeMyStockUiState>) {
            // 이전에 추가된 아이템 데코레이션 제거
            itemDecoration?.let {
                binding.rvDominoStock.removeItemDecoration(it)
            }
            val itemDecoration = DominoMyStockItemDecoration(
                addItemSpacingPx = Utils.dpToPx(6),
                stockItemSpacingPx = Utils.dpToPx(6),
                horizontalPaddingPx = Utils.dpToPx(16),
            )
            binding.rvDominoStock.addItemDecoration(itemDecoration)

            // 새로운 아이템 데코레이션 저장
            this.itemDecoration = itemDecoration

            // 저장된 스크롤 상태 복원 (뷰가 레이아웃된 후 실행)
            binding.rvDominoStock.post {
                // If no scroll has reached idle yet, scrollState is null and nothing is restored.
                restoreScrollState(binding.rvDominoStock)
            }

            // 아이템 리스트 가 서로 다를때만 업데이트
            if (dominoMyStockAdapter.getStockItemList() != uiState.data.myStockItemList) {
                // The list comparison uses equals. Going from skeletons to real data always
                // differs, while a new Success with an equal list skips the full refresh.
                dominoMyStockAdapter.setMyStockItemList(uiState.data.myStockItemList)
                dominoMyStockAdapter.notifyDataSetChanged()
            }

            updateCashRewardVisibility(uiState)
        }

        private fun updateCashRewardVisibility(uiState: HomeAdapterUiState.Success<HomeMyStockUiState>) {
            // Both values must be above zero. For example, maxPoint 500 with pointReceivableCount
            // 0 hides the group. Only maxPoint appears in the text: it is formatted by
            // Utils.numberFormat, inserted into the string resource, and the result is parsed as
            // HTML.
            if (uiState.data.maxPoint > 0 && uiState.data.pointReceivableCount > 0) {
                binding.groupDominoReward.visibility = View.VISIBLE
                binding.tvDominoReceivable.text = Html.fromHtml(
                    String.format(
                        binding.root.context.getString(R.string.domino_my_stock_reward_text),
                        Utils.numberFormat(uiState.data.maxPoint)
                    ), Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                binding.groupDominoReward.visibility = View.GONE
            }
        }

        // 스크롤 상태 저장 메서드
        private fun saveScrollState(recyclerView: RecyclerView) {
            // A null layout manager stores null, which later makes the restore a no-op.
            scrollState = recyclerView.layoutManager?.onSaveInstanceState()
        }

        // 스크롤 상태 복원 메서드
        private fun restoreScrollState(recyclerView: RecyclerView) {
            scrollState?.let { state ->
                recyclerView.layoutManager?.onRestoreInstanceState(state)
            }
        }
    }
}
