/*
 * Binds the short-clip card's player overlay to the shared player view model. Debounced
 * play-button clicks go to the model, the overlay's visibility follows the control state, replay
 * signals restart seek-bar progress, and the play-button image follows the play-button state. All
 * wiring runs once in the constructor, and every subscription is tied to the given view lifecycle
 * owner.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.player

import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerCardPrismComponentShortClipBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomOverlayLayout
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSeekBar
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setCardPlayButtonImage
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.ShoppingLiveViewerPlayerViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ShoppingLiveViewerCardShortClipPrismOverlayViewController(
    binding: LayoutShoppingLiveViewerCardPrismComponentShortClipBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner,
) {
    private val lifecycleOwner: LifecycleOwner = viewLifecycleOwner

    /**
     * Created lazily on its first access in init. ViewModelProvider returns the same instance for
     * the same store owner, so this controller shares state with anything else using that owner.
     */
    private val playerViewModel: ShoppingLiveViewerPlayerViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerPlayerViewModel::class.java]
    }

    private val viewOverlay: ShoppingLiveCustomOverlayLayout by lazy { binding.overlay }
    private val ivPlayBtn: ImageView by lazy { binding.playButton }
    private val viewSeekBar: ShoppingLiveCustomSeekBar by lazy { binding.seekBar }

    init {
        initViews()
        initObservers()
        initCollectors()
    }

    private fun initViews() {
        ivPlayBtn.setOnClickDebounced {
            playerViewModel.onPlayButtonClick()
        }
    }

    private fun initObservers() {
        playerViewModel.apply {
            // The flow is turned into LiveData so it gets the same lifecycle-aware observing as
            // replayLive.
            controlStateReadOnly.asLiveData().observeNonNullValues(lifecycleOwner) { visible ->
                viewOverlay.setVisibleOrGone(visible)
            }
            // The emitted value is ignored; each delivered emission only restarts the seek bar's
            // progress updates.
            replayLive.observeNonNullValues(lifecycleOwner) {
                viewSeekBar.restartProgressUpdates()
            }
        }
    }

    private fun initCollectors() {
        lifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the lifecycle is at least STARTED. It is cancelled on
            // stop and relaunched on the next start.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    playerViewModel.playBtnStateReadOnly
                        .filterNotNull()
                        .collectLatest { state ->
                            ivPlayBtn.setCardPlayButtonImage(state)
                        }
                }
            }
        }
    }
}
