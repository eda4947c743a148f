/*
 * Declares what a custom rolling banner helper needs from its host: two coroutine scopes, the
 * request info, an API label and viewer id, the loading and info-result states, a suspend source
 * of custom banner results, and ways to open a page in a regular or a modal web view. Only
 * handleCustomBanner has a body, and that body is empty, so implementers that ignore custom
 * banners need not override it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import com.navercorp.android.selective.livecommerceviewer.data.common.model.IShoppingLiveViewerInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCustomBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface IShoppingLiveViewerCustomBannerViewModelHelper {
    val tag: String

    val coroutineScope: CoroutineScope

    val viewModelScope: CoroutineScope

    val requestInfo: ShoppingLiveViewerRequestInfo

    val apiString: String

    val viewerId: Long

    val loadingState: StateFlow<Boolean>

    fun isBannerVisible(): Boolean

    val infoResultFlow: StateFlow<IShoppingLiveViewerInfoResult?>

    /**
     * Producing the flow suspends, so callers must invoke this from a coroutine before they can
     * collect it.
     */
    suspend fun getCustomBannerFlow(): Flow<ShoppingLiveViewerCustomBannerResult>

    fun handleCustomBanner(value: ShoppingLiveViewerRollingBannerType.Custom) {
    }

    fun openWebView(request: ShoppingLiveViewerWebViewRequestInfo)

    fun openModalWebView(request: ShoppingLiveViewerModalWebViewRequestInfo)
}
