package com.navercorp.android.selective.livecommerceviewer.livesolution

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerRootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The app starts the viewer as its quiz list does; the root activity shows the live from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveStartTest {

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    @Test
    fun aLiveOpensTheRootActivityWhichShowsItWithItsProducts() {
        val intent = ViewerStandIn.start(ViewerStandIn.liveUrl(1234) + "?esuk=u1&esun=nick")!!
        assertEquals(ShoppingLiveViewerRootActivity::class.java.name, intent.component!!.className)
        ViewerStandIn.put("v1/broadcast/1234", """{"id":1234,"status":"ONAIR","title":"Spring sale live","nickname":"tea shop",
            "shoppingProducts":[{"key":"11","name":"Green tea","price":9000,"represent":true,"broadcastProductStatus":"SALE"}]}""")

        val activity = Robolectric.buildActivity(ShoppingLiveViewerRootActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val shown = ViewerStandIn.await { texts(root).takeIf { "Spring sale live" in it && "Green tea" in it } }
        assertTrue(shown.toString(), "9,000원" in shown)
    }

    @Test
    fun aUrlWithoutAContentIdOpensNothing() {
        assertNull(ViewerStandIn.start("https://view.liveshop.example/externals/test-service/lives/"))
        assertEquals(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_default_error), ShadowToast.getTextOfLatestToast())
    }
}
