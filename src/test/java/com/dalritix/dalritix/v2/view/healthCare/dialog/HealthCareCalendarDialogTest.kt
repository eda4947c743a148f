/*
 * Shows HealthCareCalendarDialog in a bare FragmentActivity, starting from a set day. The test
 * moves one month forward, taps a day cell and confirms with OK, then checks the year, month and
 * day that the positive listener receives. Day cells are found by their text among TextViews
 * without an id, so labelled views such as the month buttons are not matched.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.view.geniet.record.widget.data.Day
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The record popups pick their date through HealthCareCalendarDialog. */
@RunWith(RobolectricTestRunner::class)
class HealthCareCalendarDialogTest {

    /**
     * Depth-first search that returns the first TextView with matching text and no id, visiting
     * the children of each ViewGroup in index order; it returns null when nothing matches.
     */
    private fun View.dayCell(text: String): TextView? = when {
        this is TextView && this.text.toString() == text && id == View.NO_ID -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).dayCell(text) }
        else -> null
    }

    @Test
    fun pickedDayReachesThePositiveListener() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Stays null unless the positive listener runs, so the final assert also shows that the
        // listener was called.
        var picked: Triple<Int?, Int?, Int?>? = null
        val dialog = HealthCareCalendarDialog().apply {
            setInitDate(Day(LocalDate.parse("2024-03-07")))
            setPositiveListener { year, month, day -> picked = Triple(year, month, day) }
        }
        dialog.show(activity.supportFragmentManager, "calendar")
        shadowOf(Looper.getMainLooper()).idle()

        val root = dialog.requireView()
        // Next month, then the 15th.
        root.findViewById<View>(R.id.btn_next_month).performClick()
        root.dayCell("15")!!.performClick()
        root.findViewById<View>(R.id.tvCalendarOk).performClick()

        // The start day is in month 3, and one press of next month moves to month 4. The 15th
        // therefore gives (2024, 4, 15), so the month reaches the listener 1-based.
        assertEquals(Triple(2024, 4, 15), picked)
    }
}
