package com.dalritix.dalritix.view.main.shop.category

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.v2.view.main.shop.webview.MainShopBridgeDelegate
import com.dalritix.dalritix.v2.view.main.shop.webview.MainShopBridgeImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 89: the shop's coupon category opens with its search closed behind the app bar's search icon, and its price filters show the chosen one. */
@RunWith(RobolectricTestRunner::class)
class CategoryActivityTest {

    @Test
    fun theSearchOpensFromTheAppBarAndMarksTheChosenFilter() {
        ScreenTestSupport.send("PUT", "/v3/shop/category/5", """{"id":"5","title":"카페","imageUrl":"","affiliates":[{"id":"1","title":"커피집","imageUrl":""}]}""")
        ScreenTestSupport.signIn("category-browser")
        // The shop page's script opens the category, as the shop tab joins its bridge.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MainShopBridgeImpl({ id -> MainShopBridgeDelegate().sendToCategoryActivity(host, id) }).moveToCouponCategory("""{"categoryId":"5"}""")
        val activity = Robolectric.buildActivity(CategoryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ScreenTestSupport.runUntil { activity.findViewById<TextView>(R.id.tv_toolbar_title).text.takeIf { it.isNotEmpty() } }

        // The app bar: back with its arrow at the start, the search icon at the end.
        val back = activity.findViewById<ImageView>(R.id.iv_toolbar_back)
        val search = activity.findViewById<ImageView>(R.id.iv_toolbar_menu)
        assertNotNull(back.drawable)
        ScreenTestSupport.settle()
        assertTrue(back.right <= search.left)
        assertFalse(activity.findViewById<View>(R.id.tv_search_no_data).isShown)
        assertFalse(activity.findViewById<View>(R.id.et_search_product).isShown)

        ScreenTestSupport.tap(search)
        assertTrue(activity.findViewById<View>(R.id.et_search_product).isShown)
        val filter = activity.findViewById<TextView>(R.id.tv_filter_3000)
        assertNotEquals(activity.findViewById<TextView>(R.id.tv_filter_5000).text, filter.text)
        ScreenTestSupport.tap(filter)
        assertTrue(filter.isSelected)
        val ground = (filter.background.current as GradientDrawable).color!!.defaultColor
        assertNotEquals(filter.currentTextColor, ground)
        assertEquals(filter.currentTextColor, activity.getColor(R.color.c_ffffff))
    }
}
