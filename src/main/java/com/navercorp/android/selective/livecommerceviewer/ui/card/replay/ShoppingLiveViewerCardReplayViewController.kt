/*
 * Keeps a replay card's viewer-count badge and blind text in sync with flows from a view model
 * held by the given store owner. Collection starts in the constructor and runs only while the view
 * lifecycle is at least STARTED. Two child coroutines each drop null values and update one view.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.replay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCardReplayBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ShoppingLiveViewerCardReplayViewController(
    binding: LayoutShoppingLiveViewerCardReplayBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner,
) {

    private val lifecycleOwner: LifecycleOwner = viewLifecycleOwner

    private val cardReplayViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerCardReplayViewModel::class.java]
    }

    private val tvBlind by lazy { binding.blindText }
    private val viewBadge by lazy { binding.badge }

    /**
     * This block must stay below the property declarations, because initCollectors reads
     * lifecycleOwner and the lazy delegates, which are only set up before this point.
     */
    init {
        initCollectors()
    }

    private fun initCollectors() {
        lifecycleOwner.lifecycleScope.launch {
            // Once the lifecycle falls below STARTED, both child collectors are cancelled. They
            // are launched again, with freshly taken flows, on the next start.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                with(cardReplayViewModel) {
                    // Flows are taken before each collector is launched
                    val viewerCount = getViewerCountFlow()
                    launch {
                        viewerCount
                            .filterNotNull()
                            .collectLatest { updateBadgeCount(it) }
                    }
                    val liveInfo = getLiveInfoFlow()
                    launch {
                        liveInfo
                            .filterNotNull()
                            .collectLatest { tvBlind.setVisibleOrGone(it.isLiveBlind()) }
                    }
                }
            }
        }
    }

    private fun updateBadgeCount(count: Long) {
        viewBadge.run {
            setViewerCount(count, ShoppingLiveViewerType.REPLAY)
            setViewerType(ShoppingLiveViewerType.REPLAY, null)
        }
    }
}
