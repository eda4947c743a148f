/*
 * Shows one recent search keyword as a row with a delete icon. bind sets the keyword text with a
 * word-break transformation. A debounced tap on the text calls onClickKeyword and then sends an
 * Ace event chosen by live state. A debounced tap on the delete icon only calls onClickDelete.
 * Both callbacks get the keyword string, and the companion diff callback matches rows by that
 * string.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerSearchStandbyRecentKeywordBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

/**
 * Not a data class, so its own equals is identity; list diffing depends on itemCallback's keyword
 * comparison instead.
 */
class ShoppingLiveViewerSearchRecentKeywordItem(
    private val recentKeyword: String,
    private val onClickDelete: (String) -> Unit,
    private val onClickKeyword: (String) -> Unit,
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerSearchStandbyRecentKeywordBinding>(
    layoutRes = R.layout.viewholder_shopping_live_viewer_search_standby_recent_keyword,
) {

    override fun createBinding(view: View, viewType: Int): ViewholderShoppingLiveViewerSearchStandbyRecentKeywordBinding {
        return ViewholderShoppingLiveViewerSearchStandbyRecentKeywordBinding.bind(view)
    }

    fun getKeyword() = recentKeyword

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerSearchStandbyRecentKeywordBinding,
        position: Int,
    ) = with(binding) {
        keywordText.also {
            it.transformationMethod = WordBreakTransformationMethod
            it.text = recentKeyword
            it.setOnClickDebounced {
                // The keyword callback runs before the Ace event is sent.
                onClickKeyword(getKeyword())
                ShoppingLiveViewerAceClient.sendByLiveState(
                    liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_SCH_RCT,
                    replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_SCH_RCT,
                    shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_SCH_RCT,
                )
            }
        }
        ivRecentKeywordDelete.setOnClickDebounced {
            // Deleting sends no Ace event, unlike tapping the keyword.
            onClickDelete(getKeyword())
        }
    }

    companion object {

        val itemCallback = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {

            override fun areItemsTheSame(oldItem: ShoppingLiveViewerItem<*>, newItem: ShoppingLiveViewerItem<*>): Boolean {
                // Two rows with the same keyword count as the same item. Non-keyword items compare
                // as null == null, which is true.
                return (oldItem as? ShoppingLiveViewerSearchRecentKeywordItem)?.getKeyword() == (newItem as? ShoppingLiveViewerSearchRecentKeywordItem)?.getKeyword()
            }

            override fun areContentsTheSame(oldItem: ShoppingLiveViewerItem<*>, newItem: ShoppingLiveViewerItem<*>): Boolean {
                // Since contents match whenever the keyword matches, a kept keyword row is never
                // rebound by the diff.
                return areItemsTheSame(oldItem, newItem)
            }
        }
    }
}
