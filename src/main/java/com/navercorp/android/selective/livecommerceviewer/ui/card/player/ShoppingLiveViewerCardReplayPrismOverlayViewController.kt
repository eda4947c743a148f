/*
 * Binds a replay card's overlay views to the shared player view model in both directions. Button
 * clicks are forwarded to the view model, and its state comes back as the play icon, the volume
 * icon, visibility changes and seek bar restarts. Construction sets up click handlers, then
 * observers tied to viewLifecycleOwner, then flow collectors that run only while that lifecycle is
 * at least STARTED.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCardPrismComponentReplayBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setCardPlayButtonImage
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVolumeIcon
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.ShoppingLiveViewerPlayerViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerCardReplayPrismOverlayViewController(
    binding: LayoutShoppingLiveViewerCardPrismComponentReplayBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
) {

    /**
     * ViewModelProvider hands back one instance per store owner, so controllers built with the
     * same viewModelStoreOwner share this player state.
     */
    private val playerViewModel: ShoppingLiveViewerPlayerViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerPlayerViewModel::class.java]
    }

    /**
     * The binding is only a constructor parameter, so these lazy lambdas capture it to resolve the
     * views on first use.
     */
    private val viewOverlay by lazy { binding.overlayLayout }
    private val ivPlayBtn by lazy { binding.playButton }
    private val viewSeekBar by lazy { binding.seekBar }
    private val ivVolumeBtn by lazy { binding.volumeButton }

    init {
        initViews()
        initObservers()
        initCollectors()
    }

    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the lifecycle drops below STARTED and restarts on return, so
            // stopped views get no updates.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow needs its own child coroutine because collectLatest never returns, and
                // collecting in sequence would leave later flows unread.
                launch {
                    playerViewModel.playBtnStateReadOnly.filterNotNull().collectLatest { playerState ->
                        ivPlayBtn.setCardPlayButtonImage(type = playerState)
                    }
                }

                launch {
                    // This flag drives only the volume button; the overlay follows controlState
                    // below.
                    playerViewModel.cardVisibleStateReadOnly.filterNotNull().collectLatest { isVisible ->
                        ivVolumeBtn.setVisibleOrGone(isVisible)
                    }
                }

                launch {
                    playerViewModel.controlStateReadOnly.filterNotNull().collectLatest {
                        viewOverlay.setVisibleOrGone(it)
                    }
                }
            }
        }
    }

    private fun initObservers() {
        playerViewModel.apply {
            mutedData.observeNonNullValues(viewLifecycleOwner) { isMuted ->
                ivVolumeBtn.setVolumeIcon(isVolume = !isMuted)
            }
            // The emitted value is ignored; any non-null emission restarts the seek bar's progress
            // updates.
            replayLive.observeNonNullValues(viewLifecycleOwner) {
                viewSeekBar.restartProgressUpdates()
            }
        }
    }

    private fun initViews() {
        ivPlayBtn.setOnClickDebounced {
            playerViewModel.onPlayButtonClick()
        }
        ivVolumeBtn.setOnClickDebounced {
            playerViewModel.onVolumeButtonClick()
        }
    }
}
