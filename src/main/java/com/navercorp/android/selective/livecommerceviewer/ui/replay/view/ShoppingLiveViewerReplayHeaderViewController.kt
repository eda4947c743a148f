/*
 * Runs the replay viewer's header bar: it sends clicks on header buttons to shared view models,
 * copies LiveData and Flow state into header views, and switches between the portrait header and a
 * landscape header inflated on demand. Most view fields are mutable references to whichever header
 * is showing, so every setter writes to the current header. An orientation change re-points those
 * fields first, then copies cached view-model values onto them. The init block wires clicks, then
 * accessibility, then LiveData observers, then the pip Flow collector.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerHeaderLandscapeBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerReplayBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.loadSizedImage
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getStringOrEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setGoneOrVisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerLogoInflateHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup.ShoppingLiveViewerRecommendPopupViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayToolTipViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The caller owns the binding and both owners; view models come from viewModelStoreOwner, so other
 * code using the same owner sees the same instances.
 */
internal class ShoppingLiveViewerReplayHeaderViewController(
    private val binding: LayoutShoppingLiveViewerReplayBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner
) {
    /**
     * Each lazy view model is fetched from the owner's store on first access, which is the first
     * observer registration in init, not construction of this object.
     */
    private val replayViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerReplayViewModel::class.java]
    }
    private val replayMoreViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerReplayMoreViewModel::class.java]
    }
    private val recommendPopupViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerRecommendPopupViewModel::class.java]
    }
    private val replayTooltipViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerReplayToolTipViewModel::class.java]
    }

    /**
     * Stays null until the first switch to landscape; once inflated it is kept for the lifetime of
     * this controller.
     */
    private var landscapeHeaderView: View? = null
    /**
     * Can be nulled by clearBinding while landscapeHeaderView survives, so inflateLandscapeHeader
     * rebinds it from the existing view instead of inflating again.
     */
    private var landscapeBinding: LayoutShoppingLiveViewerHeaderLandscapeBinding? = null
    private val layoutHeaderPortrait: View by lazy { binding.layoutHeader.portraitBinding.root }

    /**
     * These references start on the portrait header. updateHeaderLayout re-points
     * back-to-short-clip, pip, title, close, more and rotation, while the two logo views and the
     * recommend image stay on portrait views.
     */
    private var lottieSeasonalServiceLogo = binding.layoutHeader.portraitBinding.seasonalServiceLogoAnimation
    private var serviceLogoImage = binding.layoutHeader.portraitBinding.serviceLogoImage
    private var recommendImage = binding.layoutHeader.portraitBinding.recommendImage
    private var backShortClipImage = binding.layoutHeader.portraitBinding.backShortClipImage
    private var pipImage = binding.layoutHeader.portraitBinding.pipImage
    private var closeImage = binding.layoutHeader.portraitBinding.closeImage
    private var titleText: TextView = binding.layoutHeader.portraitBinding.titleText
    private var moreImage = binding.layoutHeader.portraitBinding.moreImage
    private var rotationImage = binding.layoutHeader.portraitBinding.rotationImage

    /**
     * The helper is built on the first loadServiceLogo call and keeps the live id read at that
     * moment, plus the portrait logo and recommend views.
     */
    private val logoInflateHelper by lazy {
        ShoppingLiveViewerLogoInflateHelper(
            TAG,
            replayViewModel.getLiveId(),
            lottieSeasonalServiceLogo,
            serviceLogoImage,
            recommendImage
        )
    }

    init {
        initViews()
        applyAccessibility(isLandscape = false)
        initObservers()
        initCollectors()
    }

    /**
     * Drops the landscape header binding.
     */
    fun clearBinding() {
        // The inflated landscape view is left in place; the next landscape switch binds it again
        // without running initViews, since its views already carry listeners.
        landscapeBinding = null
    }

    /**
     * Listeners attach to the views the fields point at right now, so updateHeaderLayout calls
     * this again after the first landscape inflation to wire the landscape copies.
     */
    private fun initViews() {
        pipImage.setOnClickDebounced { replayViewModel.onPipClick() }
        serviceLogoImage.setOnClickDebounced { replayViewModel.stopServiceLogo() }
        lottieSeasonalServiceLogo.setOnClickDebounced { replayViewModel.stopServiceLogo() }
        backShortClipImage.setOnClickDebounced { replayViewModel.onBackToShortClick() }
        closeImage.setOnClickDebounced { onCloseClick() }
        titleText.setOnClickDebounced { replayViewModel.openModalWebView() }
        rotationImage.setOnClickDebounced { replayViewModel.toggleOrientation() }
        moreImage.setOnClickDebounced { replayMoreViewModel.onOptionClicked() }
        recommendImage.setOnClickDebounced { replayTooltipViewModel.onRecommendClicked() }
    }

    private fun onCloseClick() {
        ShoppingLiveViewerAceClient
            .sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_CLOSE)

        // The view model reports whether an end popup is shown; if it is, closing is left to that
        // popup, otherwise the viewer closes directly.
        val isShowViewerEndPopup = recommendPopupViewModel.requestRecommendPopup(true)
        if (!isShowViewerEndPopup) {
            replayViewModel.closeViewer()
        }
    }

    /**
     * After a header swap the newly referenced views hold stale content, so the current values are
     * pushed onto them; a null LiveData value is skipped and leaves the view as it was.
     */
    private fun syncInitialState() {
        replayViewModel.chatStatusText.value?.let { setTitle(it) }
        replayViewModel.rotationVisible.value?.let { setRotationVisible(it) }
        replayViewModel.backShortClipVisible.value?.let { setBackShortClipVisible(it) }
        setPipVisible(replayViewModel.pipVisible.value)
        replayMoreViewModel.optionVisible.value?.let { setMoreVisible(it) }
    }

    /**
     * A ViewStub can be inflated only once, so inflation runs only while landscapeHeaderView is
     * null. The binding is rebuilt separately, which covers a binding cleared by clearBinding.
     */
    private fun inflateLandscapeHeader(isLandscape: Boolean) {
        if (!isLandscape) return

        if (landscapeHeaderView == null) {
            landscapeHeaderView = binding.layoutHeader.landscapeHeaderStub.inflate()
        }

        if (landscapeBinding == null) {
            landscapeBinding =
                landscapeHeaderView?.let(LayoutShoppingLiveViewerHeaderLandscapeBinding::bind)
        }
    }

    /**
     * This works on the current references, so it is reapplied to the landscape views when they
     * first appear; only the rotation button's description and hint depend on orientation.
     */
    private fun applyAccessibility(isLandscape: Boolean) {
        titleText.setTypedAccessibilityDelegate(
            AccessibilityDelegateTypes.BUTTON,
            R.string.shopping_live_viewer_accessibility_top_tv_title_hint
        )
        pipImage.contentDescription =
            pipImage.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_top_iv_pip)
        pipImage.setTypedAccessibilityDelegate(
            AccessibilityDelegateTypes.BUTTON,
            R.string.shopping_live_viewer_accessibility_top_iv_pip_hint
        )
        closeImage.contentDescription =
            closeImage.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_top_iv_close)
        closeImage.setTypedAccessibilityDelegate(
            AccessibilityDelegateTypes.BUTTON,
            R.string.shopping_live_viewer_accessibility_top_iv_close_hint
        )
        serviceLogoImage.contentDescription =
            serviceLogoImage.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_top_iv_service_logo)
        serviceLogoImage.setTypedAccessibilityDelegate(
            AccessibilityDelegateTypes.BUTTON,
            R.string.shopping_live_viewer_accessibility_top_iv_service_logo_hint
        )
        moreImage.contentDescription =
            moreImage.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_top_iv_more)
        moreImage.setTypedAccessibilityDelegate(
            AccessibilityDelegateTypes.BUTTON,
            R.string.shopping_live_viewer_accessibility_top_iv_more_hint
        )

        if (isLandscape) {
            rotationImage.contentDescription =
                rotationImage.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_top_iv_rotation_landscape)
            rotationImage.setTypedAccessibilityDelegate(
                AccessibilityDelegateTypes.BUTTON,
                R.string.shopping_live_viewer_accessibility_top_iv_rotation_landscape_hint
            )
        } else {
            rotationImage.contentDescription =
                rotationImage.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_top_iv_rotation)
            rotationImage.setTypedAccessibilityDelegate(
                AccessibilityDelegateTypes.BUTTON,
                R.string.shopping_live_viewer_accessibility_top_iv_rotation_hint
            )
        }
    }

    private fun updateHeaderLayout(isLandscape: Boolean) {
        // Computed before inflating, because afterwards landscapeHeaderView is never null; for
        // example, the first landscape event gives null && true = true, and every later event
        // gives false.
        val firstExpandFlag = landscapeHeaderView == null && isLandscape
        inflateLandscapeHeader(isLandscape)

        // Before any landscape inflation, a portrait event returns here: the fields already point
        // at portrait views and there is nothing to hide.
        val currentHeaderView = landscapeHeaderView ?: return
        layoutHeaderPortrait.setGoneOrVisible(isLandscape)
        currentHeaderView.setVisibleOrGone(isLandscape)

        if (isLandscape) {
            // If no landscape binding exists, the visibility has already switched but the
            // references stay on the previous header.
            val landscape = landscapeBinding ?: return
            backShortClipImage = landscape.backShortClipImage
            pipImage = landscape.pipImage
            titleText = landscape.titleText
            closeImage = landscape.closeImage
            moreImage = landscape.moreImage
            rotationImage = landscape.rotationImage
        } else {
            val portrait = binding.layoutHeader.portraitBinding
            backShortClipImage = portrait.backShortClipImage
            pipImage = portrait.pipImage
            titleText = portrait.titleText
            closeImage = portrait.closeImage
            moreImage = portrait.moreImage
            rotationImage = portrait.rotationImage
        }

        // Landscape views were just inflated: attach listeners and accessibility to them
        if (firstExpandFlag) {
            // Runs only once, after the landscape references are assigned, so listeners and
            // accessibility go to the new landscape views and not to the portrait ones.
            initViews()
            applyAccessibility(isLandscape = true)
        }
    }

    private fun loadServiceLogo(url: String?) {
        val logoInflateHelper = logoInflateHelper
        when {
            // Null and blank values both reach the helper as null; for example, "" or "  " gives
            // loadServiceLogo(null).
            url.isNullOrBlank() -> logoInflateHelper.loadServiceLogo(null)
            else -> logoInflateHelper.loadServiceLogo(url)
        }
    }

    private fun setTitleSelected(isStart: Boolean) {
        titleText.isSelected = isStart
    }

    private fun setTitle(title: String?) {
        titleText.text = title
    }

    private fun setServiceLogoVisible(value: Boolean) {
        serviceLogoImage.setVisibleOrGone(value)
    }

    private fun setBackShortClipVisible(value: Boolean) {
        backShortClipImage.setVisibleOrGone(value)
    }

    private fun setMoreVisible(value: Boolean) {
        moreImage.setVisibleOrGone(value)
    }

    private fun setPipVisible(value: Boolean) {
        pipImage.setVisibleOrGone(value)
    }

    private fun setRotationVisible(value: Boolean) {
        rotationImage.setVisibleOrGone(value)
    }

    private fun updateForOrientation(isLandscape: Boolean) {
        // The header must be swapped before syncing state; otherwise the cached values would be
        // written to the header that is being hidden.
        updateHeaderLayout(isLandscape)
        syncInitialState()
    }

    private fun initObservers() {
        replayViewModel.run {
            // Each observer follows the view lifecycle, and its setter resolves the field when it
            // fires, so values reach whichever header is current at that time.
            liveTitle.observeNonNullValues(viewLifecycleOwner) {
                serviceLogoImage.loadSizedImage(it)
            }
            serviceLogoVisible.observeNonNullValues(viewLifecycleOwner, ::setServiceLogoVisible)
            // Plain observe is used here, so null values also reach loadServiceLogo, which
            // forwards them to the helper as null.
            liveStatusText.observe(viewLifecycleOwner, ::loadServiceLogo)
            chatStatusText.observeNonNullValues(viewLifecycleOwner, ::setTitle)
            titleSelected.observeNonNullValues(viewLifecycleOwner, ::setTitleSelected)
            rotationVisible.observeNonNullValues(viewLifecycleOwner, ::setRotationVisible)
            // Each orientation value swaps the header and then re-syncs it, so this observer
            // drives all switches between portrait and landscape views.
            isLandscape.observeNonNullValues(viewLifecycleOwner, ::updateForOrientation)
            backShortClipVisible.observeNonNullValues(viewLifecycleOwner, ::setBackShortClipVisible)
            // The bound reference captures recommendImage when it is registered; that field is
            // never reassigned, so it always targets the portrait view.
            recommendVisible.observeNonNullValues(viewLifecycleOwner, recommendImage::setVisibleOrGone)
        }

        replayMoreViewModel.optionVisible
            .observeNonNullValues(viewLifecycleOwner, ::setMoreVisible)
    }

    private fun initCollectors() {
        // Pip visibility comes from a Flow rather than LiveData, so it is collected only while the
        // view lifecycle is at least STARTED, and collection restarts on each start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    replayViewModel.pipVisible
                        .filterNotNull()
                        .collectLatest(::setPipVisible)
                }
            }
        }
    }

    companion object {
        /**
         * Passed to the logo helper as its tag.
         */
        private const val TAG = "ShoppingLiveViewerReplayHeaderViewController"
    }
}
