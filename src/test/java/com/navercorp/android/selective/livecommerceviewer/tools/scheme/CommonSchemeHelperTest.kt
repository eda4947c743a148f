/*
 * Checks two paths a viewer page's links take: CommonSchemeHelper.handleScheme turning an intent
 * link into a started activity, and CommonWebView adding the external user token header when it
 * loads a page on the service's host but not on another host. Each test builds a bare Robolectric
 * activity and destroys it at the end. The token test changes the shared
 * ShoppingLiveViewerSdkConfigsManager settings and puts them back in a finally block, so later
 * tests start from the values they had.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.scheme

import android.app.Activity
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.webview.CommonWebViewTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A link that a viewer's web page opens, handed on as the page's web view hands it. */
@RunWith(RobolectricTestRunner::class)
class CommonSchemeHelperTest {

    @Test
    fun anIntentLinkNamingNoAppOpensTheLinksOwnAddress() {
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(CommonSchemeHelper.handleScheme(page.get(), "intent://coupon/7#Intent;scheme=teashop;end"))
        assertEquals("teashop://coupon/7", shadowOf(page.get()).nextStartedActivity.dataString)
        page.pause().stop().destroy()
    }

    @Test
    fun anExternalViewersPageSendsItsTokenOnlyToTheServicesHost() {
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        val info = ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo
        val serviceId = ShoppingLiveViewerSdkConfigsManager.externalServiceId
        try {
            // Set before listened builds the web view, so every load below runs with this external
            // viewer's request info.
            ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo = ShoppingLiveViewerRequestInfo("https://view.liveshop.example/externals/svc/lives/1")
            val web = CommonWebViewTest.listened(page.get())
            web.loadUrl("https://m.live-commerce.example/lives/1")
            // The shadow keeps the extra headers of the last loadUrl call; a load on the service's
            // host carries the token header.
            assertNotNull(shadowOf(web.getCurrentWebView()).lastAdditionalHttpHeaders?.get("X-EXTERNAL-USER-ACCESS-TOKEN"))
            // A shop's page that names the service only in its return address gets none.
            web.loadUrl("https://shop.example/item?return=m.live-commerce.example")
            // Null means this load carried no extra headers at all, not merely none under the
            // token's name.
            assertNull(shadowOf(web.getCurrentWebView()).lastAdditionalHttpHeaders)
        } finally {
            // Both shared settings are restored whatever the asserts did.
            ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo = info
            ShoppingLiveViewerSdkConfigsManager.externalServiceId = serviceId
            page.pause().stop().destroy()
        }
    }
}
