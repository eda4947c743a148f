/*
 * Checks how a live's products are listed and paged, straight through
 * ShoppingLiveViewerLiveProductViewModel and through the opened viewer, whose bottom product more
 * button and coupon request open the modal pager on its product or coupon tab. The paging tests
 * observe productItemLiveData, ask for the live product tab, and call loadAround on the last
 * loaded row to bring in the next page. Thirty-five products come as a first page of 30 rows, then
 * the other 5 plus one scroll-to-top row, 36 in all. A live whose product path gets no answer
 * posts a snack bar.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import android.view.View
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductScrollItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerLiveDataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live's product list pages through the stand-in as the live product view model asks for it. */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveViewerLiveProductPagingTest {
    /**
     * Closes the viewers the inTheViewer tests open, after each test.
     */
    @org.junit.After
    fun closeViewers() = ViewerStandIn.closeViewers()


    /**
     * A view model on a fresh data store for a started live, without opening the viewer.
     */
    private fun productViewModel(liveId: Long): ShoppingLiveViewerLiveProductViewModel {
        val store = ShoppingLiveViewerLiveDataStore(ViewerStandIn.startLive(liveId))
        return ShoppingLiveViewerLiveProductViewModel(store)
    }

    @Test
    fun productsComePageByPage_andTheLastFullPageEndsWithTheScrollToTopRow() {
        val viewModel = productViewModel(3001)
        // 35 products, keys 1 to 35, each priced at 1,000 times its key.
        ViewerStandIn.put("v1/broadcast/3001/products",
            (1..35).joinToString(",", "[", "]") { """{"key":"$it","name":"Tea $it","price":${1000 * it},"broadcastProductStatus":"SALE"}""" })
        var list: PagedList<ShoppingLiveViewerItem<*>>? = null
        // Observing starts the paged list; each new list replaces list.
        viewModel.productItemLiveData.observeForever { list = it }

        viewModel.requestProductList(ShoppingLiveViewerModalProductTab.LIVE_PRODUCT)
        // The first page holds 30 rows.
        ViewerStandIn.await { list?.size == 30 }
        // All 30 are products: the scroll-to-top row is not added while more may follow.
        assertTrue(list!!.all { it is ShoppingLiveViewerProductItem })

        // Touching index 29, the 30th row, makes the list load the next page.
        list!!.loadAround(29)
        ViewerStandIn.await { list!!.size > 30 }
        // 30 products, plus 5 more, plus 1 scroll-to-top row gives 36.
        assertEquals(36, list!!.size)
        // Index 34 holds key 35, so the order is kept across the two pages.
        assertEquals("35", (list!![34] as ShoppingLiveViewerProductItem).productInfo!!.productItemDisplay.getProductKey())
        // The last row, index 35, is the scroll-to-top row.
        assertTrue(list!![35] is ShoppingLiveViewerProductScrollItem)
    }

    @Test
    fun inTheViewer_theLivesProductsPageOnFromItsFirstPage_andOneWithoutALinkShowsTheErrorSnackBar() {
        // Only key 1 is represent; all are on sale.
        val products = (1..35).map { """{"key":"$it","name":"Oolong $it","price":${1000 * it},"represent":${it == 1},"broadcastProductStatus":"SALE"}""" }
        // The broadcast lists the first 30; the products path answers all 35 as a JSON array,
        // since the list's toString joins the JSON objects with commas inside brackets.
        val activity = ViewerStandIn.openLive(3003, """{"id":3003,"status":"ONAIR","title":"Oolong day","shoppingProducts":${products.take(30)}}""",
            "v1/broadcast/3003/products" to products.toString()).get()
        // The product view model of the opened viewer.
        val viewModel = ViewerStandIn.viewModel<ShoppingLiveViewerLiveProductViewModel>(activity)
        var list: PagedList<ShoppingLiveViewerItem<*>>? = null
        viewModel.productItemLiveData.observeForever { list = it }
        // Paged from the first page as in the test above, but inside the opened viewer.
        viewModel.requestProductList(ShoppingLiveViewerModalProductTab.LIVE_PRODUCT)
        ViewerStandIn.await { list?.size == 30 }
        list!!.loadAround(29)
        // The second page has come in, with its scroll-to-top row.
        ViewerStandIn.await { list!!.size == 36 }

        // The first TextView anywhere in the window showing Oolong 1.
        val product = ViewerStandIn.await { ViewerStandIn.views(activity.window.decorView).firstOrNull { (it as? TextView)?.text == "Oolong 1" } }
        // Walks up from the text to itself or its first ancestor with a click listener, and taps
        // that.
        ViewerStandIn.tap(generateSequence(product) { it.parent as? View }.first { it.hasOnClickListeners() })
        // These products carry no link, so the tap posts the temporary error snack bar; only the
        // message is compared.
        assertEquals(ShoppingLiveViewerSnackBarInfo.makeTemporaryErrorInfo().message, ViewerStandIn.await { viewModel.snackBarInfo.value }.message)
    }

    @Test
    fun inTheViewer_theBottomProductsMoreOpensThePagerOnItsProductTab_whichListsTheLivesProductsAndPagesOn() {
        val products = (1..35).map { """{"key":"$it","name":"Jasmine $it","price":${1000 * it},"represent":${it == 1},"broadcastProductStatus":"SALE"}""" }
        // productCount 35 with 30 products in the broadcast; the rest come from the products path.
        val activity = ViewerStandIn.openLive(3004, """{"id":3004,"status":"ONAIR","title":"Jasmine day","productCount":35,"shoppingProducts":${products.take(30)}}""",
            "v1/broadcast/3004/products" to products.toString()).get()
        // The bottom product area's more button, tapped once shown.
        ViewerStandIn.tap(ViewerStandIn.await { ViewerStandIn.view(activity, R.id.layout_product_more)?.takeIf { it.isShown } })

        // The pager's tab layout inside the sheet.
        val tabs = ViewerStandIn.await { ViewerStandIn.sheetView(R.id.tab_layout) as TabLayout? }
        // The pager opens on the product tab.
        assertEquals(listOf(ShoppingLiveViewerModalPagerTab.PRODUCT.tabName), ViewerStandIn.texts(tabs.getTabAt(tabs.selectedTabPosition)!!.view))
        // The sheet's product list, once its first row has been bound.
        val list = ViewerStandIn.await { (ViewerStandIn.sheetView(R.id.rv_product) as RecyclerView?)?.takeIf { "Jasmine 1" in ViewerStandIn.texts(it) } }
        // The user scrolls on to the end of the list as the second page comes in.
        ViewerStandIn.await { list.scrollToPosition(list.adapter!!.itemCount - 1); "Jasmine 35" in ViewerStandIn.texts(list) }
    }

    @Test
    fun inTheViewer_theProductTabListsTheLivesProductsWithoutTheEmptyText_whichAnEmptyOtherProductsTabShows() {
        val products = (1..35).map { """{"key":"$it","name":"Sencha $it","price":${1000 * it},"represent":${it == 1},"broadcastProductStatus":"SALE"}""" }
        // subProductCount 1 gives a second tab for other products, whose path answers an empty
        // list.
        val activity = ViewerStandIn.openLive(3006, """{"id":3006,"status":"ONAIR","title":"Sencha day","productCount":35,"subProductCount":1,"shoppingProducts":${products.take(30)}}""",
            "v1/broadcast/3006/products" to products.toString(), "v1/broadcast/3006/products?attachmentType=SUB" to "[]").get()
        ViewerStandIn.tap(ViewerStandIn.await { ViewerStandIn.view(activity, R.id.layout_product_more)?.takeIf { it.isShown } })
        val list = ViewerStandIn.await { (ViewerStandIn.sheetView(R.id.rv_product) as RecyclerView?)?.takeIf { "Sencha 1" in ViewerStandIn.texts(it) } }
        // No empty text while the product tab lists products.
        assertNull(ViewerStandIn.sheetView(R.id.tv_empty))
        // the live's other products have all gone: their tab shows the empty text
        val tabs = ViewerStandIn.views(list.rootView).filterIsInstance<TabLayout>().first { it.isShown && it.tabCount == 2 }
        // Index 1 is the other products tab.
        ViewerStandIn.tap(tabs.getTabAt(1)!!.view)
        // Its empty list brings the tv_empty view into the sheet.
        ViewerStandIn.await(20_000) { ViewerStandIn.sheetView(R.id.tv_empty) }
    }

    @Test
    fun inTheViewer_eachProductRowIsReadWithTheDiscountAndPayTagOfItsOwnProductOnly() {
        // Only product 1 has a discount rate and the pay saving flag.
        val products = listOf("""{"key":"1","name":"Hojicha 1","price":1000,"discountRate":10,"isNpaySaving":true,"represent":true,"broadcastProductStatus":"SALE"}""",
            """{"key":"2","name":"Hojicha 2","price":2000,"broadcastProductStatus":"SALE"}""")
        val activity = ViewerStandIn.openLive(3007, """{"id":3007,"status":"ONAIR","title":"Hojicha day","productCount":2,"shoppingProducts":$products}""",
            "v1/broadcast/3007/products" to products.toString()).get()
        // The more button opens the sheet with the product list.
        ViewerStandIn.tap(ViewerStandIn.await { ViewerStandIn.view(activity, R.id.layout_product_more)?.takeIf { it.isShown } })
        // each row is read as it is first bound, while the user scrolls on to the second
        val read = mutableMapOf<String, String>()
        // Each pass reads the rows bound now, then scrolls to the end so the next row gets bound.
        ViewerStandIn.await {
            // Returning false keeps the wait going while the sheet's list is not there yet.
            val list = ViewerStandIn.sheetView(R.id.rv_product) as RecyclerView? ?: return@await false
            // Each row's content description is kept under the product name it contains;
            // putIfAbsent keeps the first reading of each row.
            ViewerStandIn.views(list).mapNotNull { it.contentDescription?.toString() }
                .forEach { row -> listOf("Hojicha 1", "Hojicha 2").filter { it in row }.forEach { read.putIfAbsent(it, row) } }
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            read.size == 2
        }
        // The wait ended with both rows read, so the !! holds.
        val (first, second) = listOf(read["Hojicha 1"]!!, read["Hojicha 2"]!!)
        // The pay tag's accessibility text, read from resources.
        val pay = ResourceUtils.getString(R.string.shopping_live_viewer_accessibility_viewholder_product_iv_naver_pay)
        // Product 1's row carries its 10% discount wording and the pay text; on failure the row's
        // text is the message.
        assertTrue(first, "10% 할인" in first && pay in first)
        // Product 2's row has neither, so no row carries another product's tags.
        assertFalse(second, "할인" in second || pay in second)
    }

    @Test
    fun inTheViewer_theCouponListAskedForOpensThePagerOnItsCouponTab_whichListsTheLivesCoupons() {
        // One product, the coupon feature turned on in the init config, and one 500 WON coupon
        // from the channel Tea house.
        val activity = ViewerStandIn.openLive(3005, """{"id":3005,"status":"ONAIR","title":"Coupon day","productCount":1,
            "shoppingProducts":[{"key":"1","name":"Matcha","price":1000,"represent":true,"broadcastProductStatus":"SALE"}]}""",
            "v5/configurations/init-config" to """{"customConfig":{"productConfig":{"coupon":{"useFeature":true}}}}""",
            "v1/broadcast/3005/coupons" to """{"channel":{"channelNo":7,"nickname":"Tea house"},"coupons":[{"benefitUnitType":"WON",
                "benefitValue":500,"couponKindType":"PRODUCT","couponPublicationNo":"c1","customerManageBenefitType":"ALL","suspended":false}]}""").get()
        // The coupon view model of the opened viewer.
        val coupons = ViewerStandIn.viewModel<ShoppingLiveViewerLiveCouponViewModel>(activity)
        // openCouponList is called only after the coupons have loaded.
        ViewerStandIn.await { coupons.isCouponAvailable() }
        coupons.openCouponList()

        val tabs = ViewerStandIn.await { ViewerStandIn.sheetView(R.id.tab_layout) as TabLayout? }
        // The pager opens on the coupon tab.
        assertEquals(listOf(ShoppingLiveViewerModalPagerTab.COUPON.tabName), ViewerStandIn.texts(tabs.getTabAt(tabs.selectedTabPosition)!!.view))
        // Exactly one coupon row, showing the channel's nickname.
        ViewerStandIn.await { (ViewerStandIn.sheetView(R.id.rcv_coupon_list) as RecyclerView?)?.takeIf { it.childCount == 1 && "Tea house" in ViewerStandIn.texts(it) } }
    }

    @Test
    fun aListTheStandInCannotAnswerShowsTheErrorSnackBar() {
        // No products path is given for live 3002.
        val viewModel = productViewModel(3002)
        // An observer starts the list so the request runs.
        viewModel.productItemLiveData.observeForever {}
        viewModel.requestProductList(ShoppingLiveViewerModalProductTab.LIVE_PRODUCT)
        // The failed load posts a snack bar.
        assertNotNull(ViewerStandIn.await { viewModel.snackBarInfo.value })
    }
}
