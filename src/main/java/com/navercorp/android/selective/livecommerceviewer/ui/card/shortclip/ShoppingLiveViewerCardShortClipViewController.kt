/*
 * Feeds a badge from a view model. Construction starts a collector tied to the view lifecycle,
 * which reads a Long flow, drops nulls and passes each value to the badge as a count under the
 * SHORT_CLIP viewer type. The view model and the badge are resolved lazily on first use.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.shortclip

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCardShortClipBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.ui.common.contents.ShoppingLiveViewerContentsBadge
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Shows the short clip count of the card on its badge.
 */
internal class ShoppingLiveViewerCardShortClipViewController(
    binding: LayoutShoppingLiveViewerCardShortClipBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
) {

    /**
     * Resolved on first access inside the collector, not during construction. The same store owner
     * returns the same view model instance.
     */
    private val cardShortClipViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerCardShortClipViewModel::class.java]
    }

    private val viewBadge: ShoppingLiveViewerContentsBadge by lazy {
        binding.badge
    }

    init {
        initCollectors()
    }

    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The inner block is cancelled when the view drops below STARTED and relaunched when
            // it returns. Updates therefore stop while the view is stopped, and the flow is
            // collected again on restart.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null emissions are skipped and leave the badge unchanged. collectLatest
                    // cancels an unfinished update when a newer value arrives.
                    cardShortClipViewModel.getShortClipIdFlow().filterNotNull().collectLatest { questionCount ->
                        updateBadge(questionCount)
                    }
                }
            }
        }
    }

    private fun updateBadge(count: Long) {
        // The count and the type both use SHORT_CLIP so the badge stays consistent.
        viewBadge.setViewerCount(count, ShoppingLiveViewerType.SHORT_CLIP)
        viewBadge.setViewerType(ShoppingLiveViewerType.SHORT_CLIP, null)
    }
}
