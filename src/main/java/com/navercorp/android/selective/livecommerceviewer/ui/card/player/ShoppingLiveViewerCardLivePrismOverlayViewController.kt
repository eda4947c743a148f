/*
 * Connects a live card's player overlay views to a shared player ViewModel. Taps on the buttons
 * are forwarded to the ViewModel, and the ViewModel's state in turn sets the play icon, the
 * overlay, the volume icon and the real-time dot. The constructor runs three steps in order: click
 * listeners, then LiveData observers, then flow collectors. Views and the ViewModel are resolved
 * lazily, so nothing is looked up before init runs.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.player

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCardPrismComponentLiveBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomOverlayLayout
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setCardPlayButtonImage
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setGoneOrVisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVolumeIcon
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.ShoppingLiveViewerPlayerViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * All wiring happens in init, so create this only after the binding is inflated and the lifecycle
 * owner is usable.
 */
class ShoppingLiveViewerCardLivePrismOverlayViewController constructor(
    binding: LayoutShoppingLiveViewerCardPrismComponentLiveBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner
) {

    /**
     * ViewModelProvider returns the instance already held by viewModelStoreOwner if one exists, so
     * player state is shared with anything else using that owner.
     */
    private val playerViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerPlayerViewModel::class.java)
    }

    private val lifecycleOwner: LifecycleOwner = viewLifecycleOwner

    private val overlay: ShoppingLiveCustomOverlayLayout by lazy { binding.overlayLayout }
    private val bottomRealTime: View by lazy { binding.bottomRealTimeBinding.root }
    private val bottomRealTimeDot: View by lazy { binding.bottomRealTimeBinding.dotView }
    private val playButton: ImageView by lazy { binding.playButton }
    private val volumeButton: ImageView by lazy { binding.volumeButton }

    init {
        setupViews()
        bindObservers()
        startCollectors()
    }

    private fun startCollectors() {
        lifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle starts both collectors each time the lifecycle reaches STARTED and
            // cancels them when it drops below.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // filterNotNull skips null states, and collectLatest drops an unfinished
                    // update when a newer value arrives.
                    playerViewModel.playBtnStateReadOnly
                        .filterNotNull()
                        .collectLatest { playBtnType ->
                            playButton.setCardPlayButtonImage(playBtnType)
                        }
                }
                launch {
                    // The overlay helper receives the inverse of the control-state flag, so true
                    // becomes setGoneOrVisible(false).
                    playerViewModel.controlStateReadOnly
                        .filterNotNull()
                        .collectLatest { visible ->
                            overlay.setGoneOrVisible(!visible)
                        }
                }
            }
        }
    }


    private fun bindObservers() = with(playerViewModel) {
        // These observers are tied to lifecycleOwner. The volume icon gets the inverse of the mute
        // flag.
        mutedData.observeNonNullValues(lifecycleOwner) { isMuted ->
            volumeButton.setVolumeIcon(!isMuted)
        }
        isPlayingInLiveEdge.observeNonNullValues(lifecycleOwner) { isLiveEdge ->
            bottomRealTimeDot.setGoneOrVisible(!isLiveEdge)
        }
    }

    private fun setupViews() {
        // Each listener only calls a ViewModel handler. The resulting state comes back through the
        // observers and collectors above.
        playButton.setOnClickDebounced {
            playerViewModel.onPlayButtonClick()
        }
        bottomRealTime.setOnClickDebounced {
            playerViewModel.onLiveSwitchClick()
        }
        volumeButton.setOnClickDebounced {
            playerViewModel.onVolumeButtonClick()
        }
    }
}
