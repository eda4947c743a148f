package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productlist

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerProductPagingSourceInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for view models behind a product list. It covers paged items for both tabs, tab and
 * visibility state, and one-shot events such as external URL opens.
 */
interface IShoppingLiveProductListBaseViewModel {

    fun refreshProductList()

    fun onUrlClicked(url: String)

    val configurationChangedSharedFlow: SharedFlow<Unit?>

    val pageSelectedStateFlow: StateFlow<Boolean>

    val visibleStateFlow: StateFlow<Boolean>

    val externalUrlSharedFlow: SharedFlow<String?>

    val productTabSharedFlow: SharedFlow<ShoppingLiveViewerModalProductTab?>

    val productItemLiveData: LiveData<PagedList<ShoppingLiveViewerItem<*>>>

    val otherProductItemLiveData: LiveData<PagedList<ShoppingLiveViewerItem<*>>>

    var productCount: Int

    /**
     * Shown while a product page loads.
     */
    val isProductLoadingVisible: StateFlow<Boolean>

    /**
     * The other products tab shows its empty text while its list is empty.
     */
    val isOtherProductEmptyViewVisible: StateFlow<Boolean>

    /**
     * The key of a product whose purchase options are to be opened.
     */
    val productClickFlow: SharedFlow<String>

    /**
     * Columns of the product grid; the list sets it from the screen width.
     */
    var spanCount: Int

    val viewerRequestInfo: ShoppingLiveViewerRequestInfo?

    fun setPagingSourceInfo(info: ShoppingLiveViewerProductPagingSourceInfo)

    fun setCurrentTab(tab: ShoppingLiveViewerModalProductTab)

    /**
     * needToInvalidate and redraw both default to false. A bare call only requests the list for
     * the given tab.
     */
    fun requestProductList(
        tab: ShoppingLiveViewerModalProductTab,
        needToInvalidate: Boolean = false,
        redraw: Boolean = false,
    )
}
