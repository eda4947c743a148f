/*
 * Opens the band search screen and the heart-rate month record in a fixed 360 by 640 dp window. It
 * checks what is shown, where views stand, and what a month pick or a bar selection writes. The
 * record screen is built from the intent that the heart-rate screen starts when its toolbar menu
 * is tapped. onScreen turns views into visible rectangles in window coordinates so their positions
 * can be compared. ScreenTestSupport provides the backend, and settle is called before views are
 * measured.
 */
package com.dalritix.dalritix.cashwear.cashband

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.cashwear.cashband.util.CustomCalendarView
import com.dalritix.dalritix.view.main.shop.detail.ShopItemDetailActivityTest.Companion.texts
import com.github.mikephil.charting.charts.CombinedChart
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The band's pairing search and heart-rate month record, as the permission check and the heart-rate screen open them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class BandRecordScreensTest {
    /**
     * Fills the Rect with the view's global visible rectangle. The boolean saying whether any part
     * is visible is discarded.
     */
    private fun onScreen(view: View) = Rect().also { view.getGlobalVisibleRect(it) }

    @Test
    fun theSearchOffersNoDisconnectBeforeABandIsLinked() {
        val search = Robolectric.buildActivity(BandSearchActivity::class.java).setup().get()
        ScreenTestSupport.settle()
        // isShown is true only when the view and every ancestor are visible, so this passes when
        // any of them is hidden.
        assertFalse(search.findViewById<View>(R.id.rl_disconnect_btn).isShown)
    }

    @Test
    fun theHeartRateMonthIsPickedInTheOverlayThatTheMonthOpens_overTheLabelledFigures() {
        ScreenTestSupport.backend()
        val heartRate = Robolectric.buildActivity(BandHeartRateActivity::class.java).setup().get()
        heartRate.findViewById<View>(R.id.iv_toolbar_menu).performClick()
        // The record is built from the intent the menu tap started, so any extras the heart-rate
        // screen puts on it reach the record.
        val record = Robolectric.buildActivity(BandHeartRateRecordActivity::class.java, shadowOf(heartRate).nextStartedActivity).setup().get()
        ScreenTestSupport.settle()
        val picker = record.findViewById<View>(R.id.rl_calendar)
        assertFalse(picker.isShown)
        // the arrows and the month stand in one row over the chart, the figures under their labels
        val month = onScreen(record.findViewById(R.id.tv_calendar_date))
        val left = onScreen(record.findViewById(R.id.iv_left_btn))
        val right = onScreen(record.findViewById(R.id.iv_right_btn))
        // On failure the message prints all three rectangles. The arrows must lie left and right
        // of the month without overlap, and the month's vertical centre must fall inside the left
        // arrow's height.
        assertTrue("$left $month $right", left.right <= month.left && month.right <= right.left && left.top < month.centerY() && month.centerY() < left.bottom)
        assertTrue(month.bottom <= onScreen(record.findViewById(R.id.chart_line_heartrate_record)).top)
        // The three labels only need to appear somewhere in the window's text; their position next
        // to the figures is not checked.
        assertTrue(texts(record.window.decorView).containsAll(listOf("평균", "최고", "최저")))

        ScreenTestSupport.tap(record.findViewById(R.id.li_calendar))
        assertTrue(picker.isShown)
        // Two months back, so the pick differs from the month shown at start. The view gets
        // monthOfYear minus one: if now is March, earlier is January and setMonth receives 0.
        val earlier = DateTime().minusMonths(2)
        record.findViewById<CustomCalendarView>(R.id.dp_calendar).apply { setYear(earlier.year); setMonth(earlier.monthOfYear - 1) }
        // a tap on the dimmed overlay below the picker loads the month picked
        picker.performClick()
        assertFalse(picker.isShown)
        // The header must show the picked month in the yyyy년 MM월 pattern, with MM zero-padded, so
        // January reads 01월.
        assertEquals(earlier.toString("yyyy년 MM월"), record.findViewById<TextView>(R.id.tv_calendar_date).text.toString())
    }

    @Test
    fun aTapOnTheFirstDaysLowBarShowsThatDaysFigures() {
        ScreenTestSupport.backend()
        val record = Robolectric.buildActivity(BandHeartRateRecordActivity::class.java).setup().get()
        ScreenTestSupport.settle()
        // the first day's low bar stands left of its line point, at x 0.85
        val low = record.findViewById<CombinedChart>(R.id.chart_line_heartrate_record).data.barData.getDataSetByIndex(0).getEntryForIndex(0)
        // onValueSelected is called directly with a null highlight, as the chart's listener would
        // be, without touching the chart.
        record.onValueSelected(low, null)
        // The low figure must show the bar's y value as an Int in the bpm format string, so a y of
        // 61.7 would be expected as 61.
        assertEquals(record.getString(R.string.cashband_menu_text_bpm).format(low.y.toInt()), record.findViewById<TextView>(R.id.tv_heartrate_low).text.toString())
    }
}
