/*
 * Binds the live-stream overlay of a Prism player layout to three view models that it fetches from
 * the given store owner. All setup runs in the constructor. It first configures the views, then
 * adds LiveData observers for overlay visibility, alpha, seek widgets and latency controls, and
 * then starts coroutine collectors that update the watermark. Taps on the play control and the
 * real-time layout go to the player view model. The overlay layout gets loading, touch and fling
 * behaviour from the live view models through a listener. Observers and collectors are tied to
 * viewLifecycleOwner, so updates stop when that owner is no longer active.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player.overlay

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.naver.prismplayer.player.LiveLatencyMode
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerPrismComponentLiveBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomOverlayLayout
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomPlayControlButton
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSeekBar
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getStringOrEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.ShoppingLiveViewerPlayerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerLivePrismOverlayViewController(
    private val binding: LayoutShoppingLiveViewerPrismComponentLiveBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner
) {

    /**
     * Each view getter reads from the binding on every access rather than caching the view.
     */
    private val customOverlayLayout: ShoppingLiveCustomOverlayLayout
        get() = binding.viewCustomOverlayLayout

    private val seekThumbnail: ImageView
        get() = binding.seekingLayout.thumbnailImage

    private val playControlButton: ShoppingLiveCustomPlayControlButton
        get() = binding.ibCustomPlayControl

    private val seekBar: ShoppingLiveCustomSeekBar
        get() = binding.seekBarLive

    private val bottomRealTimeLayout: View
        get() = binding.layoutBottomRealTime.root

    private val bottomRealTimeText: TextView
        get() = binding.layoutBottomRealTime.tvBottomRealTime

    private val bottomRealTimeDot: View
        get() = binding.layoutBottomRealTime.viewDotBottomRealTime

    private val seekPositionText: TextView
        get() = binding.seekingLayout.positionText

    private val watermark: AppCompatImageView
        get() = binding.ivWatermark

    /**
     * ViewModelProvider returns one instance per store owner and class, so these view models are
     * shared with any other component that uses the same owner.
     */
    private val playerViewModel: ShoppingLiveViewerPlayerViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerPlayerViewModel::class.java]
    }

    private val liveViewModel: ShoppingLiveViewerLiveViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerLiveViewModel::class.java]
    }

    private val liveChatViewModel: ShoppingLiveViewerLiveChatViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerLiveChatViewModel::class.java]
    }

    /**
     * Lazy, so the live view model is resolved only the first time the overlay layout calls the
     * listener or when initViews assigns it.
     */
    private val overlayListener by lazy {
        object : ShoppingLiveCustomOverlayLayout.Listener {
            override fun isLive(): Boolean =
                true

            /**
             * Delegates touch handling to the live view model's chat state, so chat touches can
             * stop the overlay from reacting.
             */
            override fun isTouchConsumed(): Boolean =
                liveViewModel.isChatTouchConsumed

            /**
             * Comparing with true makes a null loading value count as not loading.
             */
            override fun isShowOnLoading(): Boolean =
                liveViewModel.isLoading.value == true

            override fun onFlingGesture() {
                liveViewModel.onFlickingRight()
            }
        }
    }

    /**
     * initViews runs first, so the listener and accessibility text are in place before any
     * observed value changes visibility.
     */
    init {
        initViews()
        initObservers()
        initCollectors()
    }

    private fun initViews() {
        customOverlayLayout.listener = overlayListener

        applySeekBarPadding()
        setClickListeners()
        // This also sets the play control's initial description.
        updateBottomRealTimeDescription()
    }

    private fun setClickListeners() {
        bottomRealTimeLayout.setOnClickListener {
            playerViewModel.onLiveSwitchClick()
        }

        playControlButton.setOnClickListener {
            playerViewModel.onPlayButtonClick()
            // After forwarding the tap, rereads the button's current isSelected state to refresh
            // its accessibility text.
            updatePlayControlDescription()
        }
    }

    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the lifecycle is at least STARTED. Both child jobs are
            // cancelled below STARTED and relaunched on the next start.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A null status, or a null isWatermarkVisibleLive result, is filtered out, so
                    // the watermark keeps its last visibility.
                    liveViewModel.liveStatusLiveData.asFlow().map { it?.isWatermarkVisibleLive() }.filterNotNull().collectLatest { visible ->
                        watermark.setVisibleOrGone(visible)
                    }
                }
                launch {
                    liveViewModel.watermarkMarginBottom.filterNotNull().collectLatest { marginBottom ->
                        setWatermarkMarginBottom(marginBottom)
                    }
                }
            }
        }
    }

    private fun initObservers() {
        with(playerViewModel) {
            // isToggled=true removes the whole overlay (GONE). isControlVisible=false only sets
            // alpha to 0, so the overlay keeps its layout space and can still receive touches.
            isToggled.observeNonNullValues(viewLifecycleOwner) { customOverlayLayout.setVisibleOrGone(it.not()) }
            isControlVisible.observeNonNullValues(viewLifecycleOwner) { setOverlayAlpha(it.not()) }
            // When portraitVideoLive is true, the seek thumbnail and position text are hidden.
            portraitVideoLive.observeNonNullValues(viewLifecycleOwner) { applyLandscapeLayout(it.not()) }
            // The dot inside the real-time layout follows the live-edge state separately from the
            // layout, which applyLatencyMode controls.
            isPlayingInLiveEdge.observeNonNullValues(viewLifecycleOwner) { bottomRealTimeDot.setVisibleOrGone(it) }
            liveLatencyMode.observeNonNullValues(viewLifecycleOwner) { applyLatencyMode(it) }
        }
    }

    private fun applySeekBarPadding() {
        // Replaces only the left and right padding and keeps the existing top and bottom values.
        val horizontalPadding = ResourceUtils.getDimensionPixelSize(R.dimen.shopping_live_seek_bar_padding)
        seekBar.setPadding(
            horizontalPadding,
            seekBar.paddingTop,
            horizontalPadding,
            seekBar.paddingBottom
        )
    }

    private fun updateBottomRealTimeDescription() {
        bottomRealTimeLayout.apply {
            // If the label text is null, the description becomes an empty string instead.
            contentDescription = bottomRealTimeText.text ?: ""
            setTypedAccessibilityDelegate(
                AccessibilityDelegateTypes.BUTTON,
                R.string.shopping_live_viewer_accessibility_real_time_hint
            )
        }
        updatePlayControlDescription()
    }

    private fun updatePlayControlDescription() {
        playControlButton.apply {
            // When the button is selected it gets the "play" description, otherwise the "pause"
            // one. The same string is passed as the accessibility delegate's hint.
            if (isSelected) {
                contentDescription = getStringOrEmpty(R.string.shopping_live_viewer_accessibility_play_control_button_play)
                setTypedAccessibilityDelegate(
                    AccessibilityDelegateTypes.BUTTON,
                    R.string.shopping_live_viewer_accessibility_play_control_button_play
                )
            } else {
                contentDescription = getStringOrEmpty(R.string.shopping_live_viewer_accessibility_play_control_button_pause)
                setTypedAccessibilityDelegate(
                    AccessibilityDelegateTypes.BUTTON,
                    R.string.shopping_live_viewer_accessibility_play_control_button_pause
                )
            }
        }
    }

    private fun setOverlayAlpha(isVisible: Boolean) {
        // Binary alpha with no fade: 1 when controls are visible, 0 otherwise.
        customOverlayLayout.alpha = if (isVisible) 1f else 0f
    }

    private fun setBottomRealTimeVisible(isVisible: Boolean) {
        bottomRealTimeLayout.setVisibleOrGone(isVisible)
    }

    private fun setSeekBarVisible(isVisible: Boolean) {
        seekBar.setVisibleOrGone(isVisible)
    }

    private fun setPlayControlVisible(isVisible: Boolean) {
        playControlButton.setVisibleOrGone(isVisible)
    }

    private fun applyLatencyMode(latencyMode: LiveLatencyMode) {
        // Example: with REDUCED_LATENCY, the seek bar, play control and real-time layout all
        // become visible. Any other mode sets all three to GONE, which also hides the real-time
        // dot whatever its own state.
        val isReducedLatency = latencyMode == LiveLatencyMode.REDUCED_LATENCY
        setSeekBarVisible(isReducedLatency)
        setPlayControlVisible(isReducedLatency)
        setBottomRealTimeVisible(isReducedLatency)
    }

    private fun applyLandscapeLayout(isLandscapeVideo: Boolean) {
        seekThumbnail.setVisibleOrGone(isLandscapeVideo)
        seekPositionText.setVisibleOrGone(isLandscapeVideo)
    }

    private fun setWatermarkMarginBottom(marginBottom: Int) {
        // updateLayoutParams casts the watermark's params to ConstraintLayout.LayoutParams and
        // reassigns them, which triggers a new layout pass. A parent that is not a
        // ConstraintLayout would make this cast fail.
        watermark.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = marginBottom
        }
    }
}
