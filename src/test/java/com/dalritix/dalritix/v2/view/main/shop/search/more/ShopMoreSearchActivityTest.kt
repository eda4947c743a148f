/*
 * Drives the shop search screens in Robolectric on a 360 by 640 dp phone with native graphics. One
 * test types a keyword, presses the keyboard's action key and reads the address posted to the
 * page's web view. The other seeds filters and results with ScreenTestSupport.send and checks the
 * layout of the more-results screen's chips and rows. Both tests reach the results screen through
 * moreResults, and dropSearch deletes what they seeded.
 */
package com.dalritix.dalritix.v2.view.main.shop.search.more

import android.app.Application
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.v2.view.mindkey.PostedUrlShadow
import com.dalritix.dalritix.v2.view.main.shop.search.ShopSearchActivity
import com.dalritix.dalritix.v2.view.main.shop.search.ShopSearchBridgeImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow

/** The shop search page: its keyboard's search, and its "more results" for a keyword: its category and price filters, its result rows and an empty category. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShopMoreSearchActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * JUnit runs this after every test, failed ones too, so the results and filters one test seeds
     * are deleted before the next test starts.
     */
    @After
    fun dropSearch() {
        ScreenTestSupport.send("DELETE", "/v3/shop/search", "{}")
        ScreenTestSupport.send("DELETE", "/v3/shop/search/filter", "{}")
    }

    /** The more results as the search page's script opens them for [keyword]. */
    private fun moreResults(keyword: String): ShopMoreSearchActivity {
        val search = Robolectric.buildActivity(ShopSearchActivity::class.java).setup().get()
        // The bridge is the object registered on the web view under "__DALRITIX_APP__". Calling
        // moveToMobileCouponSearchResult with the keyword's JSON does what the page's script would
        // do, and the activity it starts is what nextStartedActivity returns.
        val page = search.findViewById<WebView>(R.id.webView)
        (shadowOf(page).getJavascriptInterface("__DALRITIX_APP__") as ShopSearchBridgeImpl).moveToMobileCouponSearchResult("""{"keyword":"$keyword"}""")
        return Robolectric.buildActivity(ShopMoreSearchActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
    }

    /**
     * Only the views attached to the list, in child order. Rows not yet laid out are absent, which
     * is why callers wait on childCount first.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    @Test
    @Config(shadows = [PostedUrlShadow::class])
    fun matchaAndTheKeyboardsSearchKeyLoadTheResultsForMatcha() {
        val search = Robolectric.buildActivity(ShopSearchActivity::class.java).setup().get()
        val field = search.findViewById<EditText>(R.id.etSearch)
        ScreenTestSupport.tap(field)
        // Typed, then the keyboard's action key: the action the field asks for, or a new line where it asks none.
        val keyboard = EditorInfo()
        field.onCreateInputConnection(keyboard).run {
            commitText("matcha", 1)
            // Example: with imeOptions set to actionSearch and no NO_ENTER_ACTION flag,
            // IME_MASK_ACTION leaves IME_ACTION_SEARCH, which is performed. With the flag set, a
            // newline is committed instead.
            if (keyboard.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) commitText("\n", 1) else performEditorAction(keyboard.imeOptions and EditorInfo.IME_MASK_ACTION)
        }
        val page = Shadow.extract<PostedUrlShadow>(search.findViewById<WebView>(R.id.webView))
        runUntil(10) { page.posted?.takeIf { it.endsWith("keyword=matcha") } }
        assertEquals("matcha", field.text.toString())
        search.finish()
    }

    @Test
    fun theFiltersAndSeveralResultsShowApart_andAnEmptyCategorySaysSo() {
        ScreenTestSupport.signIn("more-search-shopper")
        ScreenTestSupport.send("PUT", "/v3/shop/search/filter", """{"categoryFilter":[{"id":"cafe","title":"Cafe"},{"id":"bakery","title":"Bakery"},
            {"id":"beauty","title":"Beauty"}],"cashFilter":[{"cash":3000,"thresholdType":"below"},{"cash":5000,"thresholdType":"above"}]}""")
        // Converts dp to pixels for the size checks: at a density of 2, 40 dp is 80 px.
        val density = app.resources.displayMetrics.density

        // The search answers an error: the filters still show, each chip apart and tall enough for a finger.
        val failed = moreResults("coffee")
        val categories = failed.findViewById<RecyclerView>(R.id.rvCategory)
        val prices = failed.findViewById<RecyclerView>(R.id.rvCashFilter)
        // Each list shows one chip more than was seeded: four for the three categories and three
        // for the two price filters.
        runUntil { categories.takeIf { it.childCount == 4 && prices.childCount == 3 } }
        ScreenTestSupport.settle()
        for (chips in listOf(categories, prices)) {
            // Chips taken in child order must not overlap: each one's right edge is at or left of
            // the next one's left edge.
            chips.rows().zipWithNext().forEach { (left, right) -> assertTrue(left.right <= right.left) }
            assertTrue(chips.rows().all { it.height >= 40 * density })
        }

        // Three results priced 2500, 3500 and 4500 with goods ids G0 to G2. Two are cafe goods and
        // one a bakery good, so no posted good is in Beauty.
        listOf("Iced coffee" to "cafe", "Coffee beans" to "cafe", "Coffee bread" to "bakery").forEachIndexed { index, (title, category) ->
            ScreenTestSupport.send("POST", "/v3/shop/search", """{"title":"$title","goodsId":"G$index","price":${2500 + index * 1000},
                "imageUrl":"","affiliate":"Brand $index","categoryId":"$category"}""")
        }
        val more = moreResults("coffee")
        val results = more.findViewById<RecyclerView>(R.id.rvSearchResult)
        // Four children: the header plus the three posted results.
        runUntil { results.takeIf { it.childCount == 4 } }
        ScreenTestSupport.settle()
        // The header, then the three rows one below the other, all within the list on a phone.
        val rows = results.rows()
        rows.zipWithNext().forEach { (above, below) -> assertTrue(above.bottom <= below.top) }
        assertTrue(rows.last().bottom <= results.height)
        assertEquals("Coffee bread", rows.last().findViewById<TextView>(R.id.tvItemName).text.toString())

        // A category with no goods: the list's one row says so.
        ScreenTestSupport.tap(more.findViewById<RecyclerView>(R.id.rvCategory).rows()[3].findViewById(R.id.tvCategoryTitle))
        // The list must hold exactly one row, of view type TYPE_SEARCH_EMPTY, rather than just
        // fewer result rows.
        runUntil { results.takeIf { it.childCount == 1 && results.adapter!!.getItemViewType(0) == MoreSearchAdapter.TYPE_SEARCH_EMPTY } }
        ScreenTestSupport.settle()
        // findViewsWithText collects each view whose text contains the empty-search string,
        // ignoring case. single() then requires exactly one.
        val message = ArrayList<View>().also { results.findViewsWithText(it, app.getString(R.string.layout_text_search_empty), View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(message.single().isShown && message.single().height > 0)
    }
}
