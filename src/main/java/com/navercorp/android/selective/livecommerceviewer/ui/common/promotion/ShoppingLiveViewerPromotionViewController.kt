/*
 * Shows a promotion button that is inflated lazily from a ViewStub and driven by a promotion view
 * model chosen by viewer type. Construction subscribes straight away to the model's visibility
 * flag on the view lifecycle, which forces the lazy view model to be fetched from the store owner.
 * The stub is inflated only the first time the flag is true. Inflation binds the layout, wires a
 * debounced click to the model, and sets the accessibility text and button hint. Later flag
 * changes only toggle the cached view between visible and gone.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.promotion

import android.view.View
import android.view.ViewStub
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerPromotionIconBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getStringOrEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate

internal class ShoppingLiveViewerPromotionViewController(
    private val viewStubPromotion: ViewStub,
    private val viewerType: ShoppingLiveViewerType,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
) {
    /**
     * Null until the stub is first inflated; a ViewStub can be inflated only once, so this cached
     * view is reused for every later visibility change.
     */
    private var promotionView: View? = null
    private val promotionViewModel: IShoppingLiveViewerPromotionViewModel by lazy {
        createViewModel()
    }

    init {
        initObservers()
    }

    private fun inflateView(): View {
        val binding =
            LayoutShoppingLiveViewerPromotionIconBinding.bind(viewStubPromotion.inflate())
        initViews(binding)
        return binding.root
    }

    private fun getPromotionView(): View {
        return promotionView ?: inflateView().also {
            promotionView = it
        }
    }

    private fun createViewModel(): IShoppingLiveViewerPromotionViewModel {
        val viewModelClass = viewerType.toViewModelClass()
        // ViewModelProvider reuses any instance of this class already in the owner's store; the
        // cast fails at runtime if that class does not implement the promotion interface.
        return ViewModelProvider(viewModelStoreOwner)[viewModelClass] as IShoppingLiveViewerPromotionViewModel
    }

    private fun initObservers() {
        promotionViewModel.promotionButtonVisible.observeNonNullValues(viewLifecycleOwner) {
            setPromotionButtonVisibility(it)
        }
    }

    private fun initViews(binding: LayoutShoppingLiveViewerPromotionIconBinding) {
        binding.root.setOnClickDebounced {
            promotionViewModel.onPromotionClick()
        }
        binding.root.contentDescription =
            binding.root.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_promotion_iv_promotion)
        binding.root.setTypedAccessibilityDelegate(
            AccessibilityDelegateTypes.BUTTON,
            R.string.shopping_live_viewer_accessibility_promotion_iv_promotion_hint
        )
    }

    private fun setPromotionButtonVisibility(isVisible: Boolean) {
        // Avoid inflating the stub only to hide it
        if (promotionView != null || isVisible) {
            // Example: a first value of false leaves the stub uninflated, while true followed by
            // false inflates once and then hides that same view.
            getPromotionView().setVisibleOrGone(isVisible)
        }
    }
}
