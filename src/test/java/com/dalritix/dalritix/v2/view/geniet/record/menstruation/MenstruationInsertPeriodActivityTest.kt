/*
 * Opens the period settings screen on a fixed 360x640dp configuration and checks the layout of its
 * two rows: each label and value sits directly in its row, both have text, and the label ends at
 * or before the value starts. It then taps each row in turn and checks that only the tapped row's
 * number picker is shown.
 */
package com.dalritix.dalritix.v2.view.geniet.record.menstruation

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The period's first setting, as the record tab opens it: each row reads its label and value, and a tap on it opens its picker. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class MenstruationInsertPeriodActivityTest {
    @Test
    fun theCycleAndPeriodRowsOpenTheirPickers() {
        ScreenTestSupport.signIn("period-setter")
        val intent = Intent(ApplicationProvider.getApplicationContext(), MenstruationInsertPeriodActivity::class.java).putExtra("EXTRA_SET_TYPE", false)
        val screen = Robolectric.buildActivity(MenstruationInsertPeriodActivity::class.java, intent).setup().get()
        // Lets the screen's pending work run before any text or position is read.
        ScreenTestSupport.settle()
        for ((row, label, value) in listOf(Triple(R.id.clMenstruationCycle, R.id.tvPeriodTerm, R.id.tvMenstruationCycle), Triple(R.id.clMenstruationPeriod, R.id.tvPeriodDuration, R.id.tvMenstruationPeriod))) {
            val (l, v) = listOf(label, value).map { screen.findViewById<TextView>(it) }
            // Both views share one parent, so right and left are in the same coordinates; a label
            // that overlaps its value fails this.
            assertTrue(l.parent === screen.findViewById(row) && v.parent === l.parent && l.text.isNotBlank() && v.text.isNotBlank() && l.right <= v.left)
        }
        ScreenTestSupport.tap(screen.findViewById(R.id.clMenstruationCycle))
        // isShown is true only when the view and all of its ancestors are visible, so a picker
        // laid out under a hidden container does not count.
        assertTrue(screen.findViewById<View>(R.id.npMenstruationCyclePick).isShown && !screen.findViewById<View>(R.id.npMenstruationPeriodPick).isShown)
        // Tapping the second row must also hide the picker that the first tap opened.
        ScreenTestSupport.tap(screen.findViewById(R.id.clMenstruationPeriod))
        assertTrue(screen.findViewById<View>(R.id.npMenstruationPeriodPick).isShown && !screen.findViewById<View>(R.id.npMenstruationCyclePick).isShown)
        screen.finish()
    }
}
