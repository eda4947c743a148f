package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.paging.PagedList
import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductScrollItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerLiveDataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live's product list pages through the stand-in as the live product view model asks for it. */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveViewerLiveProductPagingTest {

    private fun productViewModel(liveId: Long): ShoppingLiveViewerLiveProductViewModel {
        val store = ShoppingLiveViewerLiveDataStore(ViewerStandIn.startLive(liveId))
        return ShoppingLiveViewerLiveProductViewModel(store)
    }

    @Test
    fun productsComePageByPage_andTheLastFullPageEndsWithTheScrollToTopRow() {
        ViewerStandIn.put("v1/broadcast/3001/products",
            (1..35).joinToString(",", "[", "]") { """{"key":"$it","name":"Tea $it","price":${1000 * it},"broadcastProductStatus":"SALE"}""" })
        val viewModel = productViewModel(3001)
        var list: PagedList<ShoppingLiveViewerItem<*>>? = null
        viewModel.productItemLiveData.observeForever { list = it }

        viewModel.requestProductList(ShoppingLiveViewerModalProductTab.LIVE_PRODUCT)
        ViewerStandIn.await { list?.size == 30 }
        assertTrue(list!!.all { it is ShoppingLiveViewerProductItem })

        list!!.loadAround(29)
        ViewerStandIn.await { list!!.size > 30 }
        assertEquals(36, list!!.size)
        assertEquals("35", (list!![34] as ShoppingLiveViewerProductItem).productInfo!!.productItemDisplay.getProductKey())
        assertTrue(list!![35] is ShoppingLiveViewerProductScrollItem)
    }

    @Test
    fun aListTheStandInCannotAnswerShowsTheErrorSnackBar() {
        val viewModel = productViewModel(3002)
        viewModel.productItemLiveData.observeForever {}
        viewModel.requestProductList(ShoppingLiveViewerModalProductTab.LIVE_PRODUCT)
        assertNotNull(ViewerStandIn.await { viewModel.snackBarInfo.value })
    }
}
