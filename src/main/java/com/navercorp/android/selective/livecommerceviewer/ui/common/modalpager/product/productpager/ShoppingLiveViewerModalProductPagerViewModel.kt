/*
 * Holds whether the modal product pager is visible, starting as true; each setVisible call updates
 * visibleFlow for its collectors.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

internal class ShoppingLiveViewerModalProductPagerViewModel : ViewModel() {

    private val _visibleFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val visibleFlow = _visibleFlow

    fun setVisible(visible: Boolean) {
        _visibleFlow.value = visible
    }
}
