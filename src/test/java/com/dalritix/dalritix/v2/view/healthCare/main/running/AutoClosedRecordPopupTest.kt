/*
 * Checks that a run stored as finished, with no record sent, is picked up when the health-care hub
 * opens on its running tab. The hub must show the auto-closed popup, and that popup's positive
 * button must start an activity carrying the run's record id. The goal row is written straight
 * into the running database before the hub is built. It is deleted in a finally block whether the
 * test passes or fails.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.v2.data.db.runningCrew.GoalEntity
import com.dalritix.dalritix.v2.data.db.runningCrew.RunningDatabase
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A run that the app closed by itself is reported on the running tab, whose popup opens its record. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class AutoClosedRecordPopupTest {
    /**
     * Looks the tag up in this manager first, then recursively in the child manager of each added
     * fragment, returning the first match or null.
     */
    private fun find(manager: FragmentManager, tag: String): Fragment? =
        manager.findFragmentByTag(tag) ?: manager.fragments.firstNotNullOfOrNull { if (it.isAdded) find(it.childFragmentManager, tag) else null }

    @Test
    fun aRunClosedByTheAppOpensItsRecordFromThePopup() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ScreenTestSupport.signIn("auto-closed-runner")
        val goals = RunningDatabase.getInstance().goalDao()
        // The run starts three hours back in UTC and finishes thirty minutes later, so it lies
        // wholly in the past.
        val started = DateTime(DateTimeZone.UTC).minusHours(3)
        // A run left open, as the running service leaves it when the app is closed mid-run: finished, its record not yet sent.
        runBlocking { goals.insertGoal(GoalEntity(isFinish = true, recordId = 0, created = started, finished = started.plusMinutes(30))) }
        try {
            val hub = Robolectric.buildActivity(HealthCareActivity::class.java, HealthCareActivity.getRunningIntent(app, 3)).setup().get()
            // Waits for the popup's view, not just the fragment, so its texts and layout can be
            // checked.
            val popup = ScreenTestSupport.runUntil(120) { (find(hub.supportFragmentManager, "AutoClosedRecordPopup") as? DialogFragment)?.view }
            val open = popup.findViewById<TextView>(R.id.tvPositiveBtn)
            assertTrue(popup.findViewById<TextView>(R.id.tvAutoClosedRecordTitle).text.isNotEmpty())
            // A positive width shows the button was laid out; the screen qualifiers on the class
            // give it a size to lay out in.
            assertTrue(open.text.isNotEmpty() && open.width > 0)
            // The id is read back from the row after the popup appears rather than taken from the
            // inserted 0, so the assertion follows whatever the row holds by then.
            val recordId = runBlocking { goals.getLastGoalEntity()!!.recordId }
            ScreenTestSupport.tap(open)
            // Drains the started activities until one carries EXTRA_RECORD_ID, skipping any others
            // started along the way.
            val record = ScreenTestSupport.runUntil(30) { generateSequence { shadowOf(hub).nextStartedActivity }.firstOrNull { it.hasExtra("EXTRA_RECORD_ID") } }
            assertEquals(recordId, record.getIntExtra("EXTRA_RECORD_ID", -1))
        } finally {
            // Removes the last goal so that no leftover run remains in the singleton database for
            // later tests.
            runBlocking { goals.getLastGoalEntity()?.let { goals.deleteGoal(it) } }
        }
    }
}
