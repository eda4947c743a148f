/*
 * Contract for promotion view models: an observable button-visibility flag and a click handler.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.promotion

import androidx.lifecycle.LiveData

interface IShoppingLiveViewerPromotionViewModel {

    val promotionButtonVisible: LiveData<Boolean>

    fun onPromotionClick()
}
