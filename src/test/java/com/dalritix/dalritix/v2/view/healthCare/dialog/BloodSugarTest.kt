/*
 * Drives BloodSugarViewModel on its own against LocalBackend, and BloodSugarDialog inside a bare
 * AppCompatActivity. Each model test builds a model from a SavedStateHandle holding a date and a
 * meal slot, waits for the day to load, enters a meridiem, hour, minute and reading, and saves. It
 * then builds a fresh model for the same date to read back what the backend kept. The backend is
 * started once per class and a token is put in SSP before each test. Each test uses its own date,
 * so one test's saved readings don't reach another's checks.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar.BloodSugarDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar.BloodSugarViewModel
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar.HealthCareTimeState
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The blood-sugar popup's model: a reading per meal slot is saved to the backend stand-in and read back; a slot's time may not repeat another's. The popup's slot drop-down lists the slots and takes a pick. */
@RunWith(RobolectricTestRunner::class)
class BloodSugarTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The backend is started only when its property is unset, so a backend that an earlier
            // test class started in this JVM is reused.
            if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        }
    }

    @Before
    fun signIn() {
        SSP.init(ApplicationProvider.getApplicationContext())
        // SSP must be initialised before the token is written; the model's requests are made after
        // this step.
        SSP.edit().putString("TOKEN", "token-sugar").apply()
    }

    /**
     * The model's backend call returns its result through the main looper, so this drains the
     * looper and sleeps 10 ms in turns. It gives up after 300,000 ms, or five minutes, with the
     * label in the error.
     */
    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 300_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * A non-null earnedPoint is taken as the sign that the day's load has finished, so the inputs
     * that follow act on a loaded day.
     */
    private fun open(date: String, slot: HealthCareTimeState) = BloodSugarViewModel(
        SavedStateHandle(mapOf("EXTRA_DATE" to date, "EXTRA_STATE" to slot.state))
    ).also { model -> until("day loaded") { model.viewState.earnedPoint != null } }

    @Test
    fun readingIsSavedForItsSlot_andAnotherSlotAtTheSameTimeIsRefused() {
        val date = "2026-12-10"
        val fasting = open(date, HealthCareTimeState.EMPTY_STOMACH)
        // Nothing has been entered yet, so save starts off.
        assertFalse(fasting.viewState.savedButtonEnabled)
        // Save turns on only once the meridiem, hour, minute and reading have all been given, as
        // the next assert shows.
        fasting.onSelectMeridiem(true)
        fasting.focusChangeHour(7)
        fasting.changeMinute(30)
        fasting.changeBloodSugar(98)
        assertTrue(fasting.viewState.savedButtonEnabled)
        fasting.onClickSaveButton()
        // isNotSavedBloodSugar turning false marks the save as finished.
        until("saved") { !fasting.viewState.isNotSavedBloodSugar }

        val reopened = open(date, HealthCareTimeState.EMPTY_STOMACH)
        until("read back") { reopened.viewState.savedBloodSugarValue != null }
        // A second model for the same day and slot reads back the 98 saved above.
        assertEquals(98, reopened.viewState.savedBloodSugarValue)

        val breakfast = open(date, HealthCareTimeState.AFTER_BREAKFAST)
        breakfast.onSelectMeridiem(true)
        breakfast.focusChangeHour(7)
        breakfast.changeMinute(30)
        breakfast.changeBloodSugar(140)
        // Breakfast entered at the same meridiem, 7 and 30 as the saved fasting reading is
        // flagged, and save stays off. Moving the minute to 45 clears the clash.
        assertTrue(breakfast.viewState.isSameTimeError)
        assertFalse(breakfast.viewState.savedButtonEnabled)
        breakfast.changeMinute(45)
        assertTrue(breakfast.viewState.savedButtonEnabled)
    }

    @Test
    fun aReadingAtTwelveNoonIsStoredAtTwelve() {
        val date = "2026-12-12"
        val lunch = open(date, HealthCareTimeState.AFTER_LUNCH)
        // With onSelectMeridiem(false) and hour 12 the reading is read back as "12:30", so hour 12
        // is stored as 12 and not as 0 or 24.
        lunch.onSelectMeridiem(false)
        lunch.focusChangeHour(12)
        lunch.changeMinute(30)
        lunch.changeBloodSugar(120)
        lunch.onClickSaveButton()
        until("saved") { !lunch.viewState.isNotSavedBloodSugar }

        val reopened = open(date, HealthCareTimeState.AFTER_LUNCH)
        until("read back") { reopened.viewState.savedBloodSugarValue != null }
        // savedBloodSugars is keyed by slot, and the lunch entry holds the time text.
        assertEquals("12:30", reopened.viewState.savedBloodSugars.getValue(HealthCareTimeState.AFTER_LUNCH).time)
    }

    @Test
    fun theSlotDropDownListsTheSlotsAndTakesAPick() {
        // The dialog path signs in through ScreenTestSupport and not through the SSP token set in
        // the @Before step.
        ScreenTestSupport.signIn("sugar-picker")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = BloodSugarDialog.newInstance(bundleOf("EXTRA_DATE" to "2026-12-11", "EXTRA_STATE" to HealthCareTimeState.EMPTY_STOMACH.state))
        dialog.show(host.supportFragmentManager, BloodSugarDialog.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        val anchor = dialog.requireDialog().findViewById<TextView>(R.id.tvSpinnerState)
        anchor.performClick()
        // The drop-down opens as the application's latest popup window. Its list is measured and
        // laid out by hand within 1080 by 1920 so that its rows exist as children that can be
        // clicked.
        val list = shadowOf(host.application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rvSpinner)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        // Child 1 is the second row of the list, and clicking its title puts that title into the
        // anchor text checked below.
        list.getChildAt(1).findViewById<View>(R.id.tvTitle).performClick()
        assertEquals("아침 식전", anchor.text.toString())
    }
}
