package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.google.gson.Gson
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The option sheet's purchase, cart and gift buttons for a product as the lookup answers it. */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveProductOptionButtonsTest {
    @Test
    fun theLastUnitInStock_canStillBeBought_putInTheCart_andGiven() {
        val product = Gson().fromJson("""{"stock":1,"shoppingProductDetail":{"payExposure":true}}""",
            ShoppingLiveProductOptionSelectResult::class.java)
        assertTrue(product.showPurchaseButton())
        assertTrue(product.showCartButton())
        assertTrue(product.showGiftButton())
    }
}
