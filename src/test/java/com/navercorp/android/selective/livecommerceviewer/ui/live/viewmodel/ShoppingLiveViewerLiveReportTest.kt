/*
 * Drives the live report flow two ways under Robolectric. The first test goes through the viewer's
 * screen: it taps the more button, then the sheet's report row, then a reason, and then OK. The
 * second test calls ShoppingLiveViewerLiveMoreViewModel directly. Both tests read the body that
 * ViewerStandIn kept at v1/broadcast/<id>/declaration. Each then reports the same live a second
 * time and expects the already-reported snack bar text. closeViewers runs after each test so that
 * an opened viewer does not carry into the next one.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import android.graphics.Color
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.dalritix.dalritix.ScreenTestSupport
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.ShoppingLiveViewerReportUserReasonType
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerLiveDataStore
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Reporting a live from its option sheet: the stand-in is asked whether it was reported, then keeps the report. */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveViewerLiveReportTest {
    @org.junit.After
    fun closeViewers() = ViewerStandIn.closeViewers()

    @Test
    fun inTheViewer_theMoreSheetsReportRowSendsTheReport_andASecondReportIsRefused() {
        // Opens live 4002 as ONAIR, with an init-config answer whose contentReport.useFeature is
        // true.
        val activity = ViewerStandIn.openLive(4002, """{"id":4002,"status":"ONAIR","title":"Loud tea"}""",
            "v5/configurations/init-config" to """{"customConfig":{"productConfig":{"contentReport":{"useFeature":true}}}}""").get()
        // This is a lambda because the same two taps run again for the second report. Each await
        // polls until its view is there, first a shown more button and then the sheet's report
        // row.
        val reportFromTheSheet = {
            ViewerStandIn.tap(ViewerStandIn.await { ViewerStandIn.view(activity, R.id.iv_more)?.takeIf { it.isShown } })
            ViewerStandIn.tap(ViewerStandIn.await { ViewerStandIn.sheetView(R.id.layout_report) })
        }
        reportFromTheSheet()
        // The reason list is looked up only after the report row's tap, and await keeps polling
        // until the sheet holds it.
        val reasons = ViewerStandIn.await { ViewerStandIn.sheetView(R.id.layout_live_viewer_report_user_reason_type_list) as ViewGroup? }
        // the reasons read light on the dialog's dark ground
        assertTrue(ViewerStandIn.views(reasons).filterIsInstance<TextView>().all { Color.luminance(it.currentTextColor) > 0.5f })
        // Taps the third reason row. The ABUSE check on the kept body further down depends on this
        // row's place in the list.
        ViewerStandIn.tap(reasons.getChildAt(2))
        val input = ViewerStandIn.sheetView(R.id.layout_live_viewer_report_input) as EditText
        // the empty input spans its row, a finger high, its hint telling where to type; a finger's tap there lets one type
        assertTrue(input.width == input.rootView.width && input.height >= 48 * input.resources.displayMetrics.density)
        assertEquals(ResourceUtils.getString(R.string.shopping_live_viewer_accessibility_report_dialog_tv_ok_hint), input.hint.toString())
        // Focus is checked right after this tap, so the input must take focus from the touch
        // alone.
        ScreenTestSupport.tap(input)
        assertTrue(input.isFocused)
        // Enters text through an InputConnection, as a keyboard would, instead of calling setText.
        // A cursor position of 1 puts the cursor after the text.
        input.onCreateInputConnection(EditorInfo()).commitText("shouting at viewers", 1)
        // the typed reason and the hint read dark on the input's light box
        assertTrue(Color.luminance(input.currentTextColor) < 0.2f && Color.luminance(input.currentHintTextColor) < 0.5f)
        // Robolectric's paused main looper runs delayed work only when told to. This moves its
        // clock one second so that work due by then runs before OK is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ScreenTestSupport.tap(ViewerStandIn.sheetView(R.id.layout_live_viewer_report_dialog_tv_ok)!!)
        // Polls the kept declaration until it holds the typed reason, so a request still in flight
        // does not fail the check.
        val kept = ViewerStandIn.await { ViewerStandIn.get("v1/broadcast/4002/declaration").takeIf { "shouting" in it } }
        // The kept body doubles as the assertion message, so a failure shows what was sent.
        assertTrue(kept, kept.contains("ABUSE"))

        // Runs the same two taps on the same live. This time the window is expected to show the
        // already-reported message.
        reportFromTheSheet()
        ViewerStandIn.await { ResourceUtils.getString(R.string.shopping_live_viewer_snack_bar_already) in ViewerStandIn.texts(activity.window.decorView) }
    }

    @Test
    fun aLiveNotYetReportedOpensTheDialogAndSendsTheReport_aReportedOneOnlySaysSo() {
        // Builds the view model over a data store for live 4001, with no screen at all.
        val viewModel = ShoppingLiveViewerLiveMoreViewModel(ShoppingLiveViewerLiveDataStore(ViewerStandIn.startLive(4001)))
        val dialog = mutableListOf<Boolean>()
        // Collects every event into dialog. The rest of the test reads each value as whether the
        // report dialog is open.
        viewModel.viewModelScope.launch { viewModel.getEventFlow().collect { dialog += it } }

        // Dismissing the option sheet triggers the check. await returns once the first event has
        // arrived.
        viewModel.onOptionDismiss()
        ViewerStandIn.await { dialog.lastOrNull() }
        viewModel.selectReasonType(ShoppingLiveViewerReportUserReasonType.ABUSE)
        viewModel.submitUserReason("shouting at viewers")
        // The reason type, the text and the seconds are set in this order. The 42 must reach the
        // body as userReasonSeconds.
        viewModel.reportDuration(42)
        assertEquals(ResourceUtils.getString(R.string.shopping_live_viewer_snack_bar_report), ViewerStandIn.await { viewModel.snackBarInfo.value }.message)
        // The latest event is false after the send, so the dialog is closed.
        assertEquals(false, dialog.last())
        val kept = ViewerStandIn.get("v1/broadcast/4001/declaration")
        assertTrue(kept, kept.contains(""""userReason":"shouting at viewers"""") && kept.contains(""""userReasonSeconds":42""") && kept.contains("ABUSE"))

        viewModel.onOptionDismiss()
        // snackBarInfo still holds the report-sent message. The takeIf skips it, so await waits
        // for a different one.
        assertEquals(ResourceUtils.getString(R.string.shopping_live_viewer_snack_bar_already),
            ViewerStandIn.await { viewModel.snackBarInfo.value?.message?.takeIf { it != ResourceUtils.getString(R.string.shopping_live_viewer_snack_bar_report) } })
        // The last event is still false, so the dialog did not open again for a live that was
        // already reported.
        assertEquals(false, dialog.last())
    }
}
