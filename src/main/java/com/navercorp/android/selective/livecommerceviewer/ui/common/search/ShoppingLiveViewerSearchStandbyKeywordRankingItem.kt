/*
 * Represents one row of the stand-by keyword ranking: its rank number, keyword and variation icon.
 * These items are grouped into pages of five by the pager adapter, and each page is shown through
 * a list adapter that uses this file's shared diff callback. Clicking a row forwards the item to
 * the optional callback, which can read the rank, keyword and variation through the getters, and
 * then passes three search analytics events to sendByLiveState.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.search.ShoppingLiveViewerKeywordRankingVariationResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerSearchStandbyKeywordRankingBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

/**
 * Not a data class, so no equals is generated from the constructor values.
 */
class ShoppingLiveViewerSearchStandbyKeywordRankingItem(
    private val no: Int,
    private val keyword: String,
    private val variation: ShoppingLiveViewerKeywordRankingVariationResult,
    private val onClickKeyword: ((ShoppingLiveViewerItem<*>) -> Unit)?
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerSearchStandbyKeywordRankingBinding>(
    R.layout.viewholder_shopping_live_viewer_search_standby_keyword_ranking
) {
    companion object {
        private val diffCallback =
            object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
                override fun areItemsTheSame(
                    oldItem: ShoppingLiveViewerItem<*>,
                    newItem: ShoppingLiveViewerItem<*>
                ): Boolean {
                    // Items are compared with == on the item objects themselves, not on their rank
                    // or keyword.
                    return oldItem as? ShoppingLiveViewerSearchStandbyKeywordRankingItem ==
                        newItem as ShoppingLiveViewerSearchStandbyKeywordRankingItem
                }

                override fun areContentsTheSame(
                    oldItem: ShoppingLiveViewerItem<*>,
                    newItem: ShoppingLiveViewerItem<*>
                ): Boolean {
                    // Contents are considered equal exactly when the items are the same.
                    return areItemsTheSame(oldItem, newItem)
                }
            }

        fun getDiffCallback(): DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> {
            return diffCallback
        }
    }

    override fun createBinding(
        view: View,
        viewType: Int
    ): ViewholderShoppingLiveViewerSearchStandbyKeywordRankingBinding {
        return ViewholderShoppingLiveViewerSearchStandbyKeywordRankingBinding.bind(view)
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerSearchStandbyKeywordRankingBinding,
        position: Int
    ) {
        // The rank is shown as plain digits, for example 3 becomes "3".
        binding.rankingNo.text = no.toString()
        binding.keyword.text = keyword
        // The variation result supplies the drawable for the rise or fall indicator.
        binding.rankingVariation.setImageResource(variation.iconResId)

        // Debounced so that rapid taps do not fire the callback and analytics twice.
        binding.root.setOnClickDebounced {
            onClickKeyword?.invoke(this)
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_SCH_BEST,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_SCH_BEST,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_SCH_BEST
            )
        }
    }

    /**
     * Read-only access for click receivers, since the constructor values are private.
     */
    fun getRank() = no
    fun getKeyword() = keyword
    fun getVariation() = variation
}
