package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.ui.live.ShoppingLiveViewerAnimDialogData

interface IShoppingLiveViewerPromotionProducer : IShoppingLiveViewerLiveDataStore {
    /**
     * This update is a plain call, while showing the animated dialog suspends.
     */
    fun updatePromotionsProducer(value: ShoppingLivePromotionsResult)
    suspend fun showAnimDialog(value: ShoppingLiveViewerAnimDialogData)

    /**
     * A modal web view is showing: the promotion's winner dialog waits for it to close.
     */
    fun isModalWebViewShowing(): Boolean
    fun setModalWebViewShowing(value: Boolean)
}
