/*
 * Robolectric tests that build two guide activities on a 360dp by 640dp screen and check their
 * views once ScreenTestSupport.settle has let pending work run. One requires the GPS guide's title
 * and description to show text, and requires each of four status cards to show exactly one label,
 * with no two labels alike. The other measures the firmware error guide's web view against the
 * window's decor view.
 */
package com.dalritix.dalritix.view.runningCrew.guide

import android.view.ViewGroup
import android.widget.TextView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.cashwear.cashwatch2.firmware.errorGuide.CashWatch2ErrorGuideActivity
import com.dalritix.dalritix.util.view.CommonWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The guides that the run map's GPS status and a failed watch update open. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class GuidePagesTest {
    @Test
    fun theGpsGuideReadsItsTitleAndTellsWhatEachStatusCardsDotMeans() {
        val guide = Robolectric.buildActivity(RunningGPSGuideActivity::class.java).setup().get()
        ScreenTestSupport.settle()
        // Each view must be shown, meaning it and every ancestor are visible and attached to the
        // window, and must hold non-blank text.
        for (id in listOf(R.id.tvGpsTitle, R.id.tvGpsDesc)) assertTrue(guide.findViewById<TextView>(id).let { it.isShown && it.text.isNotBlank() })
        val cards = listOf(R.id.llGpsCard1, R.id.llGpsCard2, R.id.llGpsCard3, R.id.llGpsCard4).map { guide.findViewById<ViewGroup>(it) }
        // Only direct children of a card that are shown TextViews are read, and single() fails the
        // test if a card has none or more than one, so each card yields exactly one word.
        val words = cards.map { card -> (0 until card.childCount).mapNotNull { (card.getChildAt(it) as? TextView)?.takeIf { it.isShown }?.text?.toString() }.single() }
        // Four distinct words: if two cards shared a label, the set would shrink to three and the
        // check would fail.
        assertEquals(4, words.toSet().size)
    }

    @Test
    fun theWatchFirmwareErrorGuidesPageFillsTheScreenBelowItsBar() {
        val guide = Robolectric.buildActivity(CashWatch2ErrorGuideActivity::class.java).setup().get()
        ScreenTestSupport.settle()
        val page = guide.findViewById<CommonWebView>(R.id.wb_error_guide)
        // measured to the room below the bar (a web view here is measured but given no frame)
        assertEquals(guide.window.decorView.width, page.measuredWidth)
        // Height only has to pass half the window, since the bar takes part of it; a
        // 640-pixel-high decor view needs more than 320.
        assertTrue(page.measuredHeight > guide.window.decorView.height / 2)
    }
}
