/*
 * Exercises the coupon category screen under Robolectric against the test backend. Each test seeds
 * categories or goods with ScreenTestSupport.send and signs in. The shop bridge then starts
 * CategoryActivity from a plain host activity, and the screen is built from the intent that host
 * queued. The tests drive the search field, price filters and goods lists with taps and
 * input-connection calls, checking selection state, colours, layout bounds and the intents
 * started. Tests that add goods delete them in a finally block, so one test's goods do not reach
 * the next.
 */
package com.dalritix.dalritix.view.main.shop.category

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import com.bumptech.glide.Glide
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.recyclerview.widget.RecyclerView
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.dalritix.dalritix.view.main.shop.detail.ShopItemDetailActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalAccounts

/** The shop's coupon category opens with its search closed behind the app bar's search icon, its price filters show the chosen one,
 *  and its goods rows stand several on the screen. */
@RunWith(RobolectricTestRunner::class)
class CategoryActivityTest {

    /** The shop page's script opens the category, as the shop tab joins its bridge. */
    private fun openCategory(): CategoryActivity {
        // Category 5 is stored with a single affiliate before the bridge asks for it; the brand
        // rows and brand names checked later come from this affiliate.
        ScreenTestSupport.send("PUT", "/v3/shop/category/5", """{"id":"5","title":"카페","imageUrl":"","affiliates":[{"id":"1","title":"커피집","imageUrl":""}]}""")
        ScreenTestSupport.signIn("category-browser")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The bridge reads the id from the JSON and hands it to the lambda, which starts the
        // category screen from host, so host's started-activity queue holds its intent.
        MainShopBridgeImpl({ id -> MainShopBridgeDelegate().sendToCategoryActivity(host, id) }).moveToCouponCategory("""{"categoryId":"5"}""")
        val activity = Robolectric.buildActivity(CategoryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The toolbar title stays empty until the category has loaded; takeIf yields null while it
        // is empty, which keeps runUntil polling.
        ScreenTestSupport.runUntil { activity.findViewById<TextView>(R.id.tv_toolbar_title).text.takeIf { it.isNotEmpty() } }
        return activity
    }

    @Test
    fun aFilterTappedWhenTheCategoryDidNotComeKeepsTheScreen() {
        // This test stores no category 404; the wait below takes the screen's toast as the sign
        // that its load has ended.
        ScreenTestSupport.signIn("category-missing")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MainShopBridgeImpl({ id -> MainShopBridgeDelegate().sendToCategoryActivity(host, id) }).moveToCouponCategory("""{"categoryId":"404"}""")
        val activity = Robolectric.buildActivity(CategoryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ScreenTestSupport.runUntil { ShadowToast.getTextOfLatestToast() }
        ScreenTestSupport.tap(activity.findViewById(R.id.iv_toolbar_menu))
        val filter = activity.findViewById<TextView>(R.id.tv_filter_3000)
        // A filter tap must still select its chip even though no category data arrived.
        ScreenTestSupport.tap(filter)
        assertTrue(filter.isSelected)
    }

    @Test
    fun theSearchOpensFromTheAppBarAndMarksTheChosenFilter() {
        val activity = openCategory()

        // The app bar: back with its arrow at the start, the search icon at the end.
        val back = activity.findViewById<ImageView>(R.id.iv_toolbar_back)
        val search = activity.findViewById<ImageView>(R.id.iv_toolbar_menu)
        assertNotNull(back.drawable)
        // Layout has to run before left and right hold real positions for the comparison below.
        ScreenTestSupport.settle()
        assertTrue(back.right <= search.left)
        // Before the search icon is tapped, neither the search field nor its no-result text is
        // visible.
        assertFalse(activity.findViewById<View>(R.id.tv_search_no_data).isShown)
        assertFalse(activity.findViewById<View>(R.id.et_search_product).isShown)

        ScreenTestSupport.tap(search)
        assertTrue(activity.findViewById<View>(R.id.et_search_product).isShown)
        // "전체" is chosen at the start and reads on its dark ground.
        val all = activity.findViewById<TextView>(R.id.tv_filter_all)
        assertTrue(all.isSelected)
        assertEquals(activity.getColor(R.color.c_ffffff), all.currentTextColor)
        val filter = activity.findViewById<TextView>(R.id.tv_filter_3000)
        // The two price filters must carry different labels, so that a selection on one cannot be
        // mistaken for the other.
        assertNotEquals(activity.findViewById<TextView>(R.id.tv_filter_5000).text, filter.text)
        ScreenTestSupport.tap(filter)
        assertTrue(filter.isSelected)
        // current picks the drawable for the view's present state; once selected it must be a
        // GradientDrawable, or the cast fails the test.
        val ground = (filter.background.current as GradientDrawable).color!!.defaultColor
        // Text and fill colours must differ so the selected label stays readable, and the text
        // must use c_ffffff like the all filter.
        assertNotEquals(filter.currentTextColor, ground)
        assertEquals(filter.currentTextColor, activity.getColor(R.color.c_ffffff))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCategorysGoodsRowsStandSeveralOnTheScreenEachNameBesideItsPicture() {
        // Glide, kept from an earlier test's app, starts again with this app's cache folder, as in a new process.
        Glide.tearDown()
        // The returned address serves as each goods row's image and, later, as the detail screen's
        // picture.
        val picture = ScreenTestSupport.putPicture("shop/category-goods.jpg", 600)
        // Posts three goods, GP1 to GP3, priced "1000", "2000" and "3000", all sharing the same
        // picture.
        for (n in 1..3) ScreenTestSupport.send("POST", "/v3/shop/goods", """{"goodsId":"GP$n","title":"Mocha $n","affiliate":"커피집","imageUrl":"$picture","price":"${n}000"}""")
        // The finally block deletes the posted goods even when an assertion fails.
        try {
            val activity = openCategory()
            val list = activity.findViewById<RecyclerView>(R.id.rv_product_list)
            // Once their pictures show, several goods' rows lie whole in the list, each name beside its picture.
            ScreenTestSupport.runUntil(60) {
                // Settling inside the poll lays the list out again on every pass, so rows bind and
                // loaded pictures show as they arrive.
                ScreenTestSupport.settle()
                (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<ImageView>(R.id.iv_goods_img).drawable != null }
            }
            val rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.ll_content_layout).isShown }
            // At least two rows must end within the list's height, that is, fit whole without
            // scrolling.
            assertTrue(rows.count { it.bottom <= list.height } >= 2)
            // Every shown row's text block starts at or to the right of its picture's right edge.
            for (row in rows) assertTrue(row.findViewById<View>(R.id.ll_content_layout).left >= row.findViewById<View>(R.id.iv_goods_img).right)
            // A finger on a row opens its goods; bought, the done dialog shows the goods' photo bounded, its buttons whole on the screen.
            ScreenTestSupport.send("POST", "/v1/shop/detail", """{"goodsId":"GP1","title":"Mocha 1","affiliate":"커피집","imageUrl":"$picture","price":1000,"delay":0,"validity":"7"}""")
            val token = SSP.getString("TOKEN", null)
            // The token stored under TOKEN is marked authenticated and given 1000 points, the
            // goods' price.
            LocalAccounts.passAuthenticated(token)
            LocalAccounts.addPoints(token, 1000)
            SSP.edit().put("IS_LOGIN", true).put("TOS_AGREEMENT_SHOPPING", true).put("PREF_SETTINGS_USE_CAPTCHA", false).apply()
            ScreenTestSupport.tap(rows.first { it.findViewById<TextView>(R.id.tv_goods_name).text == "Mocha 1" })
            // The row tap queued the detail screen's intent on the category activity.
            val detail = Robolectric.buildActivity(ShopItemDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            ScreenTestSupport.runUntil(60) { detail.findViewById<ImageView>(R.id.iv_product_image).drawable }
            ScreenTestSupport.tap(detail.findViewById(R.id.tv_buy_btn))
            // The first tap opens the purchase dialog; the poll waits for a showing dialog that
            // has its own tv_buy_btn, which confirms the purchase.
            ScreenTestSupport.tap(ScreenTestSupport.runUntil(60) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tv_buy_btn) })
            // The done dialog is recognised by its ivGoods image having loaded, so the bounds
            // checks below include the picture's real size.
            val done = ScreenTestSupport.runUntil(60) { ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<ImageView>(R.id.ivGoods)?.drawable != null } }
            ScreenTestSupport.settle()
            val window = done.window!!.decorView
            for (id in listOf(R.id.ivGoods, R.id.tvBrandName, R.id.tvGoodsName, R.id.ivKakaoShare, R.id.ivBandShare, R.id.ivFacebookShare, R.id.ivEtcShare, R.id.tv_negative_btn, R.id.tv_positive_btn)) {
                val view = done.findViewById<View>(id)
                val at = IntArray(2).also { view.getLocationInWindow(it) }
                assertTrue(view.isShown && at[1] >= 0 && at[1] + view.height <= window.height)
                // Clickable views must be at least 48 dp tall, converted to pixels with the detail
                // screen's display density.
                if (view.hasOnClickListeners()) assertTrue(view.height >= 48 * detail.resources.displayMetrics.density)
            }
            // Its four share icons stand in one row under the goods' name.
            val icons = listOf(R.id.ivKakaoShare, R.id.ivBandShare, R.id.ivFacebookShare, R.id.ivEtcShare)
            fun top(dialogView: View) = IntArray(2).also { dialogView.getLocationInWindow(it) }[1]
            val name = done.findViewById<View>(R.id.tvGoodsName)
            val row = icons.map { done.findViewById<View>(it) }
            // All four icons share one top, and that top lies at or below the bottom of the goods'
            // name.
            assertTrue(row.all { top(it) == top(row[0]) } && top(row[0]) >= top(name) + name.height)
            // Adjacent icons, in list order, run left to right without overlapping.
            assertTrue(row.zipWithNext().all { (left, right) -> left.right <= right.left })
            ScreenTestSupport.tap(done.findViewById(R.id.tv_positive_btn))
            // The positive button starts another activity from the detail screen.
            assertNotNull(shadowOf(detail).nextStartedActivity)
            // A finger reaches each icon (each share closes the dialog, so each is tapped after a purchase of its own):
            // etc shares the downloaded picture's file, the others ask for their app, which this phone lacks.
            for (file in listOf("img_share06.png", "img_share07.png")) ScreenTestSupport.putPicture(file, 600, "/images/0_admin/viral/")
            // Three install-prompt strings for the app shares, then "content", the Uri scheme
            // expected from the etc share; zip pairs them with the icons in the same order.
            val answers = listOf(R.string.share_install_kakao, R.string.share_install_band, R.string.share_install_facebook).map { detail.getString(it) } + "content"
            for ((icon, answer) in icons.zip(answers)) {
                // Each pass buys again, so 1000 points, the goods' price, are added first.
                LocalAccounts.addPoints(token, 1000)
                ScreenTestSupport.tap(detail.findViewById(R.id.tv_buy_btn))
                ScreenTestSupport.tap(ScreenTestSupport.runUntil(60) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tv_buy_btn) })
                val shown = ScreenTestSupport.runUntil(60) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.ivGoods) != null } }
                ScreenTestSupport.tap(shown.findViewById(icon))
                // The icon tap must close the dialog at once, before the share's outcome arrives.
                assertFalse(shown.isShowing)
                // For etc, the poll reads the scheme of the next started intent's EXTRA_STREAM;
                // for the others, it reads the latest toast. takeIf keeps polling until that value
                // equals the expected answer.
                ScreenTestSupport.runUntil(60) {
                    (if (icon == R.id.ivEtcShare) shadowOf(detail).nextStartedActivity?.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.scheme else ShadowToast.getTextOfLatestToast()).takeIf { it == answer }
                }
            }
            detail.finish()
            activity.finish()
        } finally {
            // Runs even when an assertion fails, so the three goods do not stay on the backend.
            ScreenTestSupport.send("DELETE", "/v3/shop/goods", "{}")
        }
    }

    @Test
    fun aFoundGoodsRowShowsItsGoodsAndOpensIt() {
        // Latte is the only goods this test adds; the search below must find it from the
        // lower-case word lat.
        ScreenTestSupport.send("POST", "/v3/shop/goods", """{"goodsId":"G7","title":"Latte","affiliate":"커피집","imageUrl":"","price":"3000"}""")
        val activity = openCategory()
        // The search looks through the goods listed below, so it waits for them.
        ScreenTestSupport.runUntil { activity.findViewById<RecyclerView>(R.id.rv_product_list).adapter?.itemCount?.takeIf { it > 0 } }
        ScreenTestSupport.tap(activity.findViewById(R.id.iv_toolbar_menu))
        // Setting the text directly runs the search without the keyboard's action key.
        activity.findViewById<TextView>(R.id.et_search_product).text = "lat"
        val results = activity.findViewById<RecyclerView>(R.id.rv_search_result_list)
        // Settling lays out the filtered list so position 0 has a bound view holder; the !! fails
        // the test if none exists.
        ScreenTestSupport.settle()
        val row = results.findViewHolderForAdapterPosition(0)!!.itemView
        val brand = activity.findViewById<RecyclerView>(R.id.rv_brand_list).findViewHolderForAdapterPosition(0)!!.itemView
        for (shown in listOf(row, brand)) {
            // findViewsWithText matches any text that contains the word, ignoring case, so neither
            // row may show text containing parent.
            assertTrue(ArrayList<View>().also { shown.findViewsWithText(it, "Parent", View.FIND_VIEWS_WITH_TEXT) }.isEmpty())
        }
        assertEquals("커피집", row.findViewById<TextView>(R.id.tv_brand_name).text.toString())
        ScreenTestSupport.tap(row.findViewById(R.id.tv_goods_name))
        // The goods-name tap opens the detail with the found goods' id, G7.
        assertEquals("G7", shadowOf(activity).nextStartedActivity.getStringExtra("EXTRA_SHOP_ITEM_ID"))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aWordNoTitleHoldsAfterAFirstResultShowsNoRowsButTheNoResultText() {
        // Two titles contain tea and one does not; all are priced 3000, below the 5,000 filter
        // used later.
        for ((id, title) in listOf("GT1" to "Green tea", "GT2" to "Milk tea", "GT3" to "Mocha")) {
            ScreenTestSupport.send("POST", "/v3/shop/goods", """{"goodsId":"$id","title":"$title","affiliate":"커피집","imageUrl":"","price":"3000"}""")
        }
        try {
            val activity = openCategory()
            ScreenTestSupport.runUntil { activity.findViewById<RecyclerView>(R.id.rv_product_list).adapter?.itemCount?.takeIf { it > 0 } }
            ScreenTestSupport.tap(activity.findViewById(R.id.iv_toolbar_menu))
            val field = activity.findViewById<EditText>(R.id.et_search_product)
            val results = activity.findViewById<RecyclerView>(R.id.rv_search_result_list)
            val noResult = activity.findViewById<View>(R.id.tv_search_no_data)
            // Typed over the last word, then the keyboard's search key; the names of the rows shown.
            fun searchFor(word: String): List<String> {
                ScreenTestSupport.tap(field)
                val info = EditorInfo()
                // setSelection spans the whole text so commitText replaces it. The action sent is
                // the field's own imeOptions masked to its action bits, as the keyboard's key
                // would send.
                field.onCreateInputConnection(info).run { setSelection(0, field.length()); commitText(word, 1); performEditorAction(info.imeOptions and EditorInfo.IME_MASK_ACTION) }
                ScreenTestSupport.settle()
                // Reads the names of the shown result rows; the caller sorts them, since their
                // order is not relied on.
                return (0 until results.childCount).map { results.getChildAt(it) }.filter { it.isShown }.map { it.findViewById<TextView>(R.id.tv_goods_name).text.toString() }
            }
            assertEquals(listOf("Green tea", "Milk tea"), searchFor("tea").sorted())
            assertFalse(noResult.isShown)
            // One more letter, typed without the key, searches again: no row is left to tap, and a finger where one stood opens nothing.
            val former = results.getChildAt(0)
            // After the previous commit the cursor sits at the end, so this appends s and makes
            // teas, which no title contains.
            field.onCreateInputConnection(EditorInfo()).commitText("s", 1)
            ScreenTestSupport.settle()
            assertFalse(results.isShown)
            assertTrue(noResult.isShown)
            // Tapping the stale row view must not start any activity.
            ScreenTestSupport.tap(former)
            assertNull(shadowOf(activity).nextStartedActivity)
            // Under "5,000원 이상" the 3,000원 teas are left out, and the no-result text says so.
            searchFor("tea")
            // Both teas cost 3000, below the 5,000 threshold, so this filter leaves no rows.
            ScreenTestSupport.tap(activity.findViewById(R.id.tv_filter_5000_over))
            assertFalse(results.isShown)
            assertTrue(noResult.isShown)
            // A word with no match at all also yields no rows and keeps the no-result text shown.
            assertEquals(emptyList<String>(), searchFor("pizza"))
            assertTrue(noResult.isShown)
            activity.finish()
        } finally {
            ScreenTestSupport.send("DELETE", "/v3/shop/goods", "{}")
        }
    }

    @Test
    fun aCategoryIdThatIsNoNumberOpensNoCategory() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // cafe cannot be read as a number, so the bridge must start nothing; this test needs no
        // stored category and no sign-in.
        MainShopBridgeImpl({ id -> MainShopBridgeDelegate().sendToCategoryActivity(host, id) }).moveToCouponCategory("""{"categoryId":"cafe"}""")
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
