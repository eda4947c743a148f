/*
 * Drives the player overlay for short clips by wiring the custom overlay, seek bar, seeking
 * preview, play button and watermark from the layout binding to two view models taken from the
 * given store owner. All setup runs in init, so the binding must already be inflated and the
 * lifecycle owner usable when the object is built. LiveData from the player view model sets touch
 * seeking, the seeking-preview layout, progress restarts and overlay alpha. Flows from the
 * short-clip view model, collected only while the lifecycle is at least STARTED, show or hide the
 * watermark and the overlay. The overlay listener sends fling gestures back to the short-clip view
 * model to move to the next clip.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player.overlay

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.naver.prismplayer.ui.component.viewgroup.SeekingLayout
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerPrismComponentShortClipBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomOverlayLayout
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomPlayControlButton
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ui.ShoppingLiveCustomSeekBar
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getStringOrEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.ShoppingLiveViewerPlayerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ShoppingLiveViewerShortClipPrismOverlayViewController(
    private val binding: LayoutShoppingLiveViewerPrismComponentShortClipBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
) {
    /**
     * Each view is resolved from the binding on first use, which happens during init.
     */
    private val layoutCustomOverlay: ShoppingLiveCustomOverlayLayout by lazy {
        binding.customOverlayLayout
    }

    private val seekBar: ShoppingLiveCustomSeekBar by lazy {
        binding.seekBar
    }

    private val layoutSeekingLayout: SeekingLayout by lazy {
        binding.seekingLayout.root
    }

    private val ivSeekThumbnail: ImageView by lazy {
        binding.seekingLayout.thumbnailImage
    }

    private val ibPlayControl: ShoppingLiveCustomPlayControlButton by lazy {
        binding.playControlButton
    }

    private val tvSeekPosition: TextView by lazy {
        binding.seekingLayout.positionText
    }

    private val ivWatermark: AppCompatImageView by lazy {
        binding.watermarkImage
    }

    /**
     * Both view models come from the same store owner, so any other code using that owner gets the
     * same instances.
     */
    private val shortClipViewModel: ShoppingLiveViewerShortClipViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerShortClipViewModel::class.java]
    }

    private val playerViewModel: ShoppingLiveViewerPlayerViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerPlayerViewModel::class.java]
    }

    private val overlayListener by lazy {
        object: ShoppingLiveCustomOverlayLayout.Listener {
            /**
             * Loading is shown only when the flag's current value is exactly true; null or false
             * both give false.
             */
            override fun isShowOnLoading(): Boolean = shortClipViewModel.getIsPipFlagLiveData().value == true
            override fun onFlingGesture() {
                shortClipViewModel.flickToNext()
            }

            /**
             * These are fixed answers: not live, no visibility override, and touches are not
             * consumed. Auto-hide and binding defer to the interface's defaults.
             */
            override fun isLive(): Boolean = false
            override fun getVisibilityOverride(): Boolean = false
            override fun isAutoHideEnabled(): Boolean = super.isAutoHideEnabled()
            override fun isTouchConsumed(): Boolean = false
            override fun setBound(bound: Boolean) { super.setBound(bound) }
        }

    }

    /**
     * Views are configured before observers and collectors attach, so the first values they
     * deliver land on an already set-up seek bar and overlay.
     */
    init {
        setupViews()
        initObservers()
        initCollectors()
    }

    private fun setupViews() {
        layoutCustomOverlay.listener = overlayListener
        setupSeekBar()
        updatePlayControlAccessibility()
        setPlayControlClickListener()
    }

    /**
     * Only the horizontal padding is replaced with the short-clip dimension; the existing top and
     * bottom padding is kept.
     */
    private fun setupSeekBar(){
        seekBar.apply {
            setSubscribeIsOverlayVisible(false)
            progressBarChangeOnPress = true
            ResourceUtils.getDimensionPixelSize(R.dimen.shopping_live_seek_bar_padding_short_clip).let {
                setPadding(
                    it,
                    paddingTop,
                    it,
                    paddingBottom,
                )
            }
        }
    }

    private fun setPlayControlClickListener() {
        ibPlayControl.apply {
            // The accessibility label is refreshed right after the view model call, from whatever
            // selected state the button has at that moment.
            setOnClickListener {
                playerViewModel.onPlayButtonClick()
                updatePlayControlAccessibility()
            }
        }
    }

    /**
     * A selected button announces the play label, and an unselected one announces pause. Both the
     * content description and the typed button delegate use the same string so they stay in step.
     */
    private fun updatePlayControlAccessibility() {
        ibPlayControl.apply {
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

    private fun initObservers() {
        playerViewModel.apply {
            isToggled.observeNonNullValues(viewLifecycleOwner) {
                onToggled(it)
            }
            // The view model reports portrait, so the flag is inverted: portrait true gives
            // isLandscapeVideo false, which hides the thumbnail and position text.
            portraitVideoLive.observeNonNullValues(viewLifecycleOwner) { isPortraitVideo ->
                applyVideoOrientation(!isPortraitVideo)
            }
            // Any non-null replay value, whatever it holds, restarts the seek bar's progress
            // updates.
            replayLive.observeNonNullValues(viewLifecycleOwner) {
                seekBar.restartProgressUpdates()
            }
            isControlVisible.observeNonNullValues(viewLifecycleOwner) {
                // The player's own controls hide this overlay, so the value is inverted: true
                // gives alpha 0, false gives alpha 1.
                applyOverlayAlpha(!it)
            }
        }
    }

    private fun initCollectors() {
        // repeatOnLifecycle cancels both collectors when the lifecycle drops below STARTED and
        // relaunches them on return. The two inner launches let both flows collect side by side.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                shortClipViewModel.apply {
                    launch {
                        // Null values are dropped, so a null leaves the watermark as it was.
                        isPipPossibleFlow.filterNotNull().collectLatest {
                            ivWatermark.setVisibleOrGone(it)
                        }
                    }

                    launch {
                        isPlaying.collectLatest {
                            // This sets visibility, which is separate from the alpha set in
                            // applyOverlayAlpha, so the overlay shows only while playing and while
                            // the player's controls are hidden.
                            layoutCustomOverlay.setVisibleOrGone(it)
                        }
                    }
                }
            }
        }
    }

    private fun onToggled(isToggled: Boolean) {
        // Touch seeking on the seek bar is enabled exactly when the toggle value is true.
        seekBar.setTouchSeekEnabled(isToggled)
    }

    /**
     * Alpha is only ever 0 or 1 and the views keep their layout and visibility, so a hidden
     * overlay still takes up space.
     */
    private fun applyOverlayAlpha(isVisible: Boolean){
        val alpha = if(isVisible){ 1.0f } else { 0.0f }
        layoutCustomOverlay.alpha = alpha
        seekBar.alpha = alpha
    }

    /**
     * The 4 px bottom padding is applied for both orientations; only the thumbnail and position
     * text depend on the flag.
     */
    private fun applyVideoOrientation(isLandscapeVideo: Boolean) {
        with(layoutSeekingLayout){
            updatePadding(
                bottom = 4.toPx()
            )
        }
        ivSeekThumbnail.setVisibleOrGone(isLandscapeVideo)
        tvSeekPosition.setVisibleOrGone(isLandscapeVideo)
    }
}
