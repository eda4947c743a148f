/*
 * Runs the top header bar of the live viewer. It sends clicks on the header's buttons to shared
 * view models and mirrors their LiveData, plus the liveEnded flow, into the header's text,
 * visibility and clickability. The header has two forms: a portrait layout that is always in the
 * binding, and a landscape layout inflated from a stub the first time applyOrientation receives
 * true. The mutable view fields point at whichever form is current, so listeners and setters act
 * on the visible form. After a switch, applyCurrentState pushes the latest values into the new
 * views.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieAnimationView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerHeaderLandscapeBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerLiveBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerLiveAceEventSet
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getStringOrEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.loadSizedImage
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setGoneOrVisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setInvisibleOrVisible
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerLogoInflateHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup.ShoppingLiveViewerRecommendPopupViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveToolTipViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Holds no view of its own; everything comes from the supplied live layout binding. Its LiveData
 * observers are registered in the constructor, so it has to be created on the main thread.
 */
class ShoppingLiveViewerLiveHeaderViewController(
    private val binding: LayoutShoppingLiveViewerLiveBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
) {
    companion object {
        /**
         * Passed to the logo helper as its tag.
         */
        private const val TAG = "ShoppingLiveViewerLiveHeaderViewController"
    }

    // region View
    // region - Common
    private val layoutHeaderPortrait: ConstraintLayout by lazy { binding.headerLayout.portraitBinding.root }
    /**
     * These three stay tied to the portrait binding; rebindHeaderViews never reassigns them, so
     * logo and recommend updates always land on the portrait views.
     */
    private val seasonalServiceLogo: LottieAnimationView = binding.headerLayout.portraitBinding.seasonalServiceLogoAnimation
    private val serviceLogo: ImageView = binding.headerLayout.portraitBinding.serviceLogoImage
    private val recommendButton: ImageView = binding.headerLayout.portraitBinding.recommendImage
    // endregion

    // region - Landscape
    private var landscapeBinding: LayoutShoppingLiveViewerHeaderLandscapeBinding? = null
    /**
     * Each of these starts on a portrait view and is swapped by rebindHeaderViews. Setters and
     * listeners read the field when they run, so they reach the currently shown form.
     */
    private var backShortClip: ImageView = binding.headerLayout.portraitBinding.backShortClipImage
    private var pipButton: ImageView = binding.headerLayout.portraitBinding.pipImage
    private var closeButton: ImageView = binding.headerLayout.portraitBinding.closeImage
    private var title: TextView = binding.headerLayout.portraitBinding.titleText
    private var moreButton: ImageView = binding.headerLayout.portraitBinding.moreImage
    private var rotationButton: ImageView = binding.headerLayout.portraitBinding.rotationImage
    /**
     * Non-null once the landscape stub has been inflated. A ViewStub can inflate only once, so
     * this field keeps the inflated view for later reuse.
     */
    private var inflatedHeaderView: View? = null
    // endregion
    // endregion

    private val logoInflateHelper by lazy {
        // Built on first use in applyServiceLogo, which also creates liveViewModel if nothing has
        // touched it yet, to read the viewer id.
        ShoppingLiveViewerLogoInflateHelper(
            TAG,
            liveViewModel.getViewerId(),
            seasonalServiceLogo,
            serviceLogo,
            recommendButton,
        )
    }

    // region ViewModels
    private val recommendPopupViewModel by lazy { ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerRecommendPopupViewModel::class.java) }
    private val liveViewModel by lazy { ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerLiveViewModel::class.java) }
    private val liveMoreViewModel by lazy { ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerLiveMoreViewModel::class.java) }
    private val liveTooltipViewModel by lazy { ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerLiveToolTipViewModel::class.java) }
    // endregion

    init {
        // Order matters: listeners and accessibility go on the portrait views first, then
        // observers may fire at once with current values into those same views.
        initViews()
        updateAccessibility(isLandscape = false)
        initObservers()
        initCollectors()
    }

    // region init
    private fun initViews() {
        // Attaches listeners to whatever the view fields point at when it runs; rebindHeaderViews
        // calls it again after swapping in the landscape views.
        pipButton.setOnClickDebounced { liveViewModel.onPipClick() }
        serviceLogo.setOnClickDebounced { liveViewModel.onLogoClick() }
        seasonalServiceLogo.setOnClickDebounced { liveViewModel.onLogoClick() }
        closeButton.setOnClickDebounced { handleCloseClick() }
        title.setOnClickDebounced { liveViewModel.showLiveInfo() }
        rotationButton.setOnClickDebounced { liveViewModel.toggleOrientation() }
        moreButton.setOnClickDebounced { liveMoreViewModel.onOptionClick() }
        backShortClip.setOnClickDebounced { liveViewModel.onBackShortClipClick() }
        // This button always opens the popup as a first request.
        recommendButton.setOnClickDebounced { recommendPopupViewModel.requestRecommendPopup(isFirst = true) }
    }

    private fun initObservers() {
        // observeNonNullValues skips null emissions, so a null value leaves the view as it was.
        liveViewModel.serviceLogoUrl.observeNonNullValues(viewLifecycleOwner) { serviceLogo.loadSizedImage(it) }
        liveViewModel.serviceLogoVisible.observeNonNullValues(viewLifecycleOwner, ::setServiceLogoVisible)
        // Uses plain observe because a null URL is handled in applyServiceLogo rather than
        // skipped.
        liveViewModel.seasonalLogoUrl.observe(viewLifecycleOwner, ::applyServiceLogo)
        liveViewModel.writeChatMode.observeNonNullValues(viewLifecycleOwner, ::applyWriteChatMode)
        liveViewModel.rotationVisible.observeNonNullValues(viewLifecycleOwner, ::setRotationVisible)
        liveViewModel.liveTitle.observeNonNullValues(viewLifecycleOwner, ::setTitleText)
        liveViewModel.titleSelected.observeNonNullValues(viewLifecycleOwner, ::setTitleSelected)
        liveViewModel.getRecommendVisible().observeNonNullValues(viewLifecycleOwner, ::setRecommendVisible)
        // The isChatVisible value is passed straight to applyOrientation as its isLandscape flag.
        liveViewModel.isChatVisible.observeNonNullValues(viewLifecycleOwner, ::applyOrientation)
        liveViewModel.isReplayVisible.observeNonNullValues(viewLifecycleOwner, ::setBackShortClipVisible)
        liveMoreViewModel.liveMoreButtonVisibleLiveData.observeNonNullValues(
            viewLifecycleOwner,
            ::setMoreVisible,
        )
    }

    /**
     * Collects only while the view lifecycle is at least STARTED. Collection is cancelled below
     * that state and restarted on each return, and collectLatest drops stale work if values arrive
     * quickly. For example, liveEnded true passes false to setPipVisible.
     */
    fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    liveViewModel.liveEnded
                        .filterNotNull()
                        .collectLatest { setPipVisible(!it) }
                }
            }
        }
    }
    // endregion

    private fun applyServiceLogo(url: String?) {
        // Null, empty and whitespace-only URLs all become null, so the helper never receives a
        // blank string; "  " is passed as null.
        if (url.isNullOrBlank()) {
            logoInflateHelper.loadServiceLogo(null)
        } else {
            logoInflateHelper.loadServiceLogo(url)
        }
    }

    // region Method
    private fun applyOrientation(isLandscape: Boolean) {
        // Rebinding must come first so that the replayed state below is written into the views
        // that have just become active.
        rebindHeaderViews(isLandscape)
        applyCurrentState()
    }

    private fun rebindHeaderViews(isLandscape: Boolean) {
        // The landscape header is inflated on first use and then needs listeners and accessibility set up.
        val shouldInflate = inflatedHeaderView == null && isLandscape
        ensureLandscapeBinding(isLandscape)
        // Portrait and landscape layouts are toggled in opposite directions from the same flag.
        layoutHeaderPortrait.setGoneOrVisible(isLandscape)
        // Null-safe: in portrait, before any landscape switch, there is no inflated view to hide.
        inflatedHeaderView?.setVisibleOrGone(isLandscape)
        if (isLandscape) {
            // If no binding could be made, the fields keep their portrait views and the one-time
            // setup below is skipped.
            val landscapeBinding = landscapeBinding ?: return
            backShortClip = landscapeBinding.backShortClipImage
            pipButton = landscapeBinding.pipImage
            title = landscapeBinding.titleText
            closeButton = landscapeBinding.closeImage
            moreButton = landscapeBinding.moreImage
            rotationButton = landscapeBinding.rotationImage
        } else {
            backShortClip =
                binding.headerLayout.portraitBinding.backShortClipImage
            pipButton = binding.headerLayout.portraitBinding.pipImage
            title = binding.headerLayout.portraitBinding.titleText
            closeButton = binding.headerLayout.portraitBinding.closeImage
            moreButton = binding.headerLayout.portraitBinding.moreImage
            rotationButton = binding.headerLayout.portraitBinding.rotationImage
        }
        // Runs once, for the new landscape views. Switching back to portrait does not repeat it,
        // because the portrait views kept their listeners and accessibility from the constructor.
        if (shouldInflate) {
            initViews()
            updateAccessibility(true)
        }
    }

    /**
     * LiveData observers do not fire again just because the target views changed, so the latest
     * values are pushed by hand. Null values are skipped, which leaves the view in its layout
     * default. Logo and recommend values are not replayed because those views never swap.
     * writeChatMode is replayed after any initViews call, so clickability ends up matching the
     * mode.
     */
    private fun applyCurrentState() {
        liveViewModel.liveTitle.value?.let(::setTitleText)
        liveViewModel.rotationVisible.value?.let(::setRotationVisible)
        liveViewModel.isReplayVisible.value?.let(::setBackShortClipVisible)
        // liveEnded is read directly here rather than through the collector, which only runs on a
        // new emission.
        setPipVisible(!liveViewModel.liveEnded.value)
        liveMoreViewModel.liveMoreButtonVisibleLiveData.value?.let(::setMoreVisible)
        liveViewModel.writeChatMode.value?.let(::applyWriteChatMode)
        liveViewModel.titleSelected.value?.let(::setTitleSelected)
    }

    private fun ensureLandscapeBinding(isLandscape: Boolean) {
        // A no-op for portrait; nothing is inflated until landscape is first needed.
        if (!isLandscape) return
        if (inflatedHeaderView == null) {
            inflatedHeaderView = binding.headerLayout.landscapeHeaderStub.inflate()
        }
        // Recreated from the already-inflated view when it has been cleared, for example after
        // clearLandscapeBinding.
        if (landscapeBinding == null) {
            landscapeBinding = inflatedHeaderView?.let(LayoutShoppingLiveViewerHeaderLandscapeBinding::bind)
        }
    }

    /**
     * Only drops the binding; the inflated view and any field that already points at a landscape
     * view are left as they are. The next landscape switch binds the same view again without
     * repeating the one-time setup.
     */
    fun clearLandscapeBinding() {
        landscapeBinding = null
    }

    // region - Helpers
    private fun applyWriteChatMode(isWriteChatMode: Boolean) {
        // In write-chat mode the title is hidden and six controls stop taking taps. The recommend
        // and back-short-clip buttons are not changed.
        val controlsVisible = !isWriteChatMode
        title.setInvisibleOrVisible(controlsVisible)
        pipButton.isClickable = controlsVisible
        closeButton.isClickable = controlsVisible
        serviceLogo.isClickable = controlsVisible
        seasonalServiceLogo.isClickable = controlsVisible
        moreButton.isClickable = controlsVisible
        rotationButton.isClickable = controlsVisible
    }

    private fun setTitleText(text: String) {
        title.text = text
    }

    private fun setTitleSelected(isStart: Boolean) {
        // The flag is passed directly to the view's selected state.
        title.isSelected = isStart
    }

    private fun handleCloseClick() {
        ShoppingLiveViewerAceClient.sendStatusEvent(ShoppingLiveViewerLiveAceEventSet.LIVE_CLOSE)

        // The close event is sent on every click. The live is closed only when no recommend popup
        // was showing; dismissing an open one consumes this click.
        val isPopupShowing = recommendPopupViewModel.isRecommendPopupShowing.value
        if (isPopupShowing) recommendPopupViewModel.setPopupShown(false)
        if (!isPopupShowing) {
            liveViewModel.closeLive()
        }
    }
    // endregion

    // region - Visibility / States
    private fun setPipVisible(isVisible: Boolean) {
        // Acts on the current pipButton, so callers reach the shown form.
        pipButton.setVisibleOrGone(isVisible)
    }

    private fun setServiceLogoVisible(isVisible: Boolean) {
        // Always the portrait logo, whatever the orientation.
        serviceLogo.setVisibleOrGone(isVisible)
    }

    private fun setRecommendVisible(isVisible: Boolean) {
        recommendButton.setVisibleOrGone(isVisible)
    }

    private fun setBackShortClipVisible(isVisible: Boolean) {
        backShortClip.setVisibleOrGone(isVisible)
    }

    private fun setMoreVisible(isVisible: Boolean) {
        moreButton.setVisibleOrGone(isVisible)
    }

    private fun setRotationVisible(isVisible: Boolean) {
        rotationButton.setVisibleOrGone(isVisible)
    }
    // endregion

    // region - Accessibility
    private fun updateAccessibility(isLandscape: Boolean) {
        // Every header control gets the same button-type delegate; only the hint strings differ.
        val type = AccessibilityDelegateTypes.BUTTON
        // The title gets no contentDescription here, only a hint.
        title.setTypedAccessibilityDelegate(
            type,
            R.string.shopping_live_viewer_accessibility_top_tv_title_hint,
        )

        pipButton.contentDescription =
            pipButton.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_top_iv_pip)
        pipButton.setTypedAccessibilityDelegate(
            type,
            R.string.shopping_live_viewer_accessibility_top_iv_pip_hint,
        )

        closeButton.contentDescription =
            closeButton.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_top_iv_close)
        closeButton.setTypedAccessibilityDelegate(
            type,
            R.string.shopping_live_viewer_accessibility_top_iv_close_hint,
        )

        serviceLogo.contentDescription = serviceLogo.getStringOrEmpty(
            R.string.shopping_live_viewer_accessibility_top_iv_service_logo,
        )
        serviceLogo.setTypedAccessibilityDelegate(
            type,
            R.string.shopping_live_viewer_accessibility_top_iv_service_logo_hint,
        )

        moreButton.contentDescription =
            moreButton.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_top_iv_more)
        moreButton.setTypedAccessibilityDelegate(
            type,
            R.string.shopping_live_viewer_accessibility_top_iv_more_hint,
        )

        // The landscape branch runs only once, while rotationButton points at the landscape view.
        // The portrait rotation button keeps the portrait strings it got in the constructor.
        if (isLandscape) {
            rotationButton.contentDescription = rotationButton.getStringOrEmpty(
                R.string.shopping_live_viewer_accessibility_top_iv_rotation_landscape,
            )
            rotationButton.setTypedAccessibilityDelegate(
                type,
                R.string.shopping_live_viewer_accessibility_top_iv_rotation_landscape_hint,
            )
        } else {
            rotationButton.contentDescription = rotationButton.getStringOrEmpty(
                R.string.shopping_live_viewer_accessibility_top_iv_rotation,
            )
            rotationButton.setTypedAccessibilityDelegate(
                type,
                R.string.shopping_live_viewer_accessibility_top_iv_rotation_hint,
            )
        }
    }
    // endregion
}
