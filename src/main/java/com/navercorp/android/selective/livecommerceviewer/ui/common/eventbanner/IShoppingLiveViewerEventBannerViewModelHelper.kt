/*
 * Contract for the object that feeds event-banner data to a ViewModel: a visibility StateFlow with
 * two setters, a fetch of banner results, two coroutine scopes and three text strings.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.eventbanner

import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveEventBannerListResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface IShoppingLiveViewerEventBannerViewModelHelper {
    val bannerVisibleFlow: StateFlow<Boolean>

    /**
     * This is a suspend function that returns a Flow, so the caller must be in a coroutine to get
     * the flow and must then collect it; emitted results may be null.
     */
    suspend fun fetchEventBanners(): Flow<ShoppingLiveEventBannerListResult?>

    /** coroutine 실행 범위 */
    val scope: CoroutineScope

    /** ViewModel 의 실행 범위 */
    val viewModelScope: CoroutineScope

    val titleText: String

    val descriptionText: String

    val actionText: String

    fun setBannerVisible(visible: Boolean)

    fun setBannerVisibleObject(visible: Boolean?)
}
