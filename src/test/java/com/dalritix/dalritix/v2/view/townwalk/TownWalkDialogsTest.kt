/*
 * Drives two town walk dialogs from the page side. Each test calls the bridge object a WebView
 * exposes to its script, waits for the dialog fragment to get a view, and taps the dialog. It then
 * reads the script the app loads back into the WebView. The first test opens the search-history
 * delete question on the detail page. The second opens the month picker inside the trail record
 * fragment, reached from the main screen. Both tests end by checking that the dialog is gone.
 */
package com.dalritix.dalritix.v2.view.townwalk

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.v2.view.townwalk.common.webview.TownWalkDetailWebViewActivity
import com.dalritix.dalritix.v2.view.townwalk.common.webview.bridge.TownWalkBridgeImpl
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainActivity
import com.dalritix.dalritix.v2.view.townwalk.townlife.DeleteLocationSearchHistoryDialog
import com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog
import com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordWebFragment
import com.dalritix.util.common.UrlUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The town walk pages' dialogs: a place deleted from the town-life search history, a month chosen for the trail record. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class TownWalkDialogsTest {
    @Before
    fun signIn() {
        ScreenTestSupport.signIn("town-dialogs")
    }

    /**
     * Fetches the object registered on the WebView under that name, so a test can call its methods
     * as the page's script would; the cast throws if nothing, or another type, is registered
     * there.
     */
    private fun bridge(web: WebView) = shadowOf(web).getJavascriptInterface("__DALRITIX_APP__") as TownWalkBridgeImpl

    @Test
    fun aPlaceIsDeletedFromTheSearchHistoryAfterTheQuestion() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val page = Robolectric.buildActivity(TownWalkDetailWebViewActivity::class.java,
            TownWalkDetailWebViewActivity.getIntent(app, UrlUtils.TOWN_LIFE_LOCATION_SEARCH_URL)).setup().get()
        val web = page.findViewById<WebView>(R.id.web_view)
        // The id 7 sent here is what the check after the confirm looks for in the script sent back
        // to the page.
        bridge(web).openDeleteLocationConfirm("""{"location":"Seoul Forest","id":7}""")
        val dialog = ScreenTestSupport.runUntil(30) { page.supportFragmentManager.fragments.filterIsInstance<DeleteLocationSearchHistoryDialog>().firstOrNull()?.view }
        val confirm = dialog.findViewById<TextView>(R.id.dialog_delete_location_search_history_v2)
        // The message carries the text and sizes, so a failure shows whether the button was laid
        // out or only empty.
        assertTrue("${confirm.text} ${confirm.width}x${confirm.height} ${dialog.width}", confirm.text.isNotEmpty() && confirm.width > 0)
        ScreenTestSupport.tap(confirm)
        // The answer reaches the page as the last URL loaded into the WebView, and only a load
        // naming the delete function is taken.
        val script = ScreenTestSupport.runUntil(30) { shadowOf(web).lastLoadedUrl?.takeIf { it.contains("deleteTownlifeLocationSearchHistory") } }
        assertTrue(script, script.contains("\"id\":7"))
        assertTrue(page.supportFragmentManager.fragments.none { it is DeleteLocationSearchHistoryDialog })
    }

    @Test
    fun theTrailRecordPageGetsTheMonthChosenInItsPicker() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        com.dalritix.dalritix.util.LinkUtil(host).startActivityForUrl("inner://townwalk")
        // The main screen is built from the intent LinkUtil started for the inner link, so the
        // link's routing is part of the test.
        val main = Robolectric.buildActivity(TownWalkMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ScreenTestSupport.tap(main.findViewById<View>(R.id.llTrailRecordNavButton))
        val record = ScreenTestSupport.runUntil(30) { main.supportFragmentManager.fragments.filterIsInstance<TrailRecordWebFragment>().firstOrNull()?.takeIf { it.view != null } }
        val web = record.requireView().findViewById<WebView>(R.id.webView)
        // Year and month go in as strings; after the taps below, the month comes back as "3" while
        // the year stays "2026".
        bridge(web).townwalkRecordMonthSelectPopup("""{"year":"2026","month":"5"}""")
        val picker = ScreenTestSupport.runUntil(30) { record.childFragmentManager.fragments.filterIsInstance<TrailRecordMonthPickerDialog>().firstOrNull()?.view }
        // allTexts walks the picker's views in layout order, so the first TextView whose text
        // matches is the one tapped.
        val march = ScreenTestSupport.runUntil(10) { allTexts(picker).firstOrNull { it.text.toString() == "3월" } }
        val next = picker.findViewById<android.widget.ImageView>(R.id.dialog_trail_record_month_picker_v2)
        assertTrue(next.drawable != null)
        ScreenTestSupport.tap(march)
        ScreenTestSupport.tap(picker.findViewById<TextView>(R.id.tvPositiveBtn))
        val script = ScreenTestSupport.runUntil(30) { shadowOf(web).lastLoadedUrl?.takeIf { it.contains("webViewGetPopupSelectValue") } }
        assertTrue(script, script.contains("\"year\":\"2026\"") && script.contains("\"month\":\"3\""))
        // The picker lives in the record fragment's child manager, so that is where no visible
        // dialog may remain.
        assertFalse((record.childFragmentManager.fragments.filterIsInstance<DialogFragment>()).any { it.isVisible })
    }

    /**
     * Collects TextViews depth-first with children in order; views that are neither a TextView nor
     * a ViewGroup add nothing.
     */
    private fun allTexts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> view.children.flatMap { allTexts(it) }.toList()
        else -> emptyList()
    }
}
