/*
 * Opens each health-care record popup the way the hub's pages do: HealthCareActivity is built on a
 * page, that page's WebView bridge is called with a JSON type and date, and the popup is found by
 * its fragment tag. Tests type into fields or tap with ScreenTestSupport, wait for the popup's own
 * checks and toasts, and then read the saved day straight from LocalBackend over HTTP. Layout
 * tests run at 360 by 640 dp and compare on-screen boxes. The shared helpers depend on order:
 * signIn resets toasts, recordPopup stores the record tab in recordTab for the calendar lookups,
 * and shown waits until the popup is bound and loaded before any input.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.record

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.v2.view.healthCare.dialog.HealthCareCalendarDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.condition.ConditionDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.condition.ConditionViewModel
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.healthCare.main.analysis.HealthCareAnalysisBridgeImpl
import com.dalritix.dalritix.v2.view.healthCare.main.analysis.HealthCareAnalysisFragment
import com.dalritix.dalritix.v2.view.healthCare.search.DietSearchActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalBackend
import com.google.gson.JsonParser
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Base64
import java.net.URL
import java.time.Duration

/** Each record popup as the hub's pages open it: typed input, the popup's own check, the save reaching the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HealthCareRecordPopupsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Starts the backend only if no earlier class in this JVM has started it.
            if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun signIn() {
        SSP.init(app)
        // The token and user id go into SSP. Toasts are cleared so that a wait on the latest toast
        // can't match one left by an earlier test.
        SSP.edit().putString("TOKEN", "token-popups").putString("USER_ID", "4202").apply()
        ShadowToast.reset()
    }

    /**
     * Returns the first non-null value the block yields. idleFor advances the paused main looper's
     * clock by 100 ms, so posted tasks that are due within that time also run; the limit is
     * 300,000 ms.
     */
    private fun <T> until(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 300_000
        while (true) {
            value()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first search for the first view of the given class that passes the filter, visiting
     * children in index order; it returns null if none does.
     */
    private fun <T : View> View.find(type: Class<T>, where: (T) -> Boolean = { true }): T? = when {
        type.isInstance(this) && where(type.cast(this)) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type, where) }
        else -> null
    }

    private inline fun <reified F : Fragment> tab(page: HealthCarePage): F {
        // The page's ordinal selects the starting tab. The wait ends when a fragment of the
        // requested class is resumed, not merely added.
        val screen = Robolectric.buildActivity(HealthCareActivity::class.java, HealthCareActivity.getIntent(app, page.ordinal)!!).setup().get()
        return until("tab ${page.name}") { screen.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.takeIf { it.isResumed } }
    }

    /** Opens the popup of [type] through the record page's bridge and waits for the day's record to have loaded. */
    private lateinit var recordTab: HealthCareRecordFragment

    /**
     * Calls the bridge exactly as the page's script would, with a JSON object holding the date and
     * the popup type. The tab is kept in recordTab because later steps look for the calendar
     * dialog in its parentFragmentManager.
     */
    private fun recordPopup(type: String, date: String, tag: String, loaded: Int): View {
        val tab = tab<HealthCareRecordFragment>(HealthCarePage.RECORD).also { recordTab = it }
        // The bridge is fetched from the first WebView in the tab's view tree under the name the
        // page's script uses.
        val bridge = shadowOf(tab.requireView().find(WebView::class.java)!!).getJavascriptInterface("__DALRITIX_APP__") as HealthCareRecordBridgeImpl
        bridge.openHealthcareRecordPopup("{\"date\":\"$date\",\"type\":\"$type\"}")
        return shown(tab, tag, loaded)
    }

    private fun shown(tab: Fragment, tag: String, loaded: Int): View {
        // The popup is added to the tab's parent fragment manager, so it is looked up there by its
        // tag.
        val popup = until(tag) { tab.parentFragmentManager.findFragmentByTag(tag) as DialogFragment? }
        val view = until("$tag view") { popup.view }
        // A click listener on the given view is taken as the sign that the popup has bound its
        // views.
        until("$tag loaded") { view.findViewById<View>(loaded)?.takeIf { shadowOf(it).onClickListener != null } }
        // The day's record comes back from the backend stand-in on IO and then fills the fields.
        repeat(10) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        return view
    }

    /**
     * setText replaces the whole content in one step, and the field's text watchers see it as one
     * change.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    /**
     * Passing several toast resources lets a save pass on any of them, for example either the save
     * message or the edit message.
     */
    private fun View.save(id: Int, vararg toasts: Int) {
        until("$id enabled") { findViewById<View>(id)!!.takeIf { it.isEnabled } }.performClick()
        // The wait matches only the latest toast, so callers reset toasts when an earlier save has
        // already shown the same text.
        until("saved") { ShadowToast.getTextOfLatestToast()?.takeIf { text -> toasts.any { app.getString(it) == text } } }
    }

    /**
     * Reads the backend's raw response for one resource and date, with the base address taken from
     * the LocalBackend property; tests check it by substring.
     */
    private fun stored(resource: String, date: String) = URL(System.getProperty(LocalBackend.PROPERTY) + "/v1/healthcare/$resource?date=$date").readText()

    @Test
    fun bloodPressure_refusesADiastolicNotBelowTheSystolic_andSaves() {
        val popup = recordPopup("bloodPressure", "2026-12-11", "BloodPressureDialog", R.id.tvBloodPressureSave)
        popup.type(R.id.etBloodPressureSystolic, "118")
        // A diastolic equal to the systolic keeps save off once the looper has run.
        popup.type(R.id.etBloodPressureDiastolic, "118")
        popup.type(R.id.etBloodPressurePulse, "64")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.findViewById<View>(R.id.tvBloodPressureSave).isEnabled)
        // 76 is below 118, which turns save on.
        popup.type(R.id.etBloodPressureDiastolic, "76")
        popup.save(R.id.tvBloodPressureSave, R.string.save_success)
        val day = stored("blood-pressure/by-date", "2026-12-11")
        // The stored text is the assert's message, so a failure shows what the backend kept.
        assertTrue(day, "118" in day && "76" in day && "64" in day)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun bloodSugarAndPressure_onAPhone_aFingerReachesTheSlotAndSave_andTheRecordsAreKept() {
        val sugar = recordPopup("bloodSugar", "2026-12-14", "BloodSugarDialog", R.id.tvBloodSugarSave)
        ScreenTestSupport.tap(sugar.findViewById(R.id.tvSpinnerState))
        // A tap on the slot field opens a popup window; it is dismissed before typing so that it
        // doesn't cover the save button.
        assertTrue(shadowOf(app).latestPopupWindow.isShowing)
        shadowOf(app).latestPopupWindow.dismiss()
        sugar.type(R.id.etInputBloodSugar, "104")
        ScreenTestSupport.tap(until("sugar save on") { sugar.findViewById<View>(R.id.tvBloodSugarSave).takeIf { it.isEnabled } })
        until("sugar saved") { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.save_success) } }
        assertTrue("104" in stored("blood-sugar/by-date", "2026-12-14"))
        // The pressure save shows the same toast text, so toasts are cleared first to keep the
        // next wait from matching the sugar toast.
        ShadowToast.reset()
        val pressure = recordPopup("bloodPressure", "2026-12-14", "BloodPressureDialog", R.id.tvBloodPressureSave)
        pressure.type(R.id.etBloodPressureSystolic, "121")
        pressure.type(R.id.etBloodPressureDiastolic, "79")
        pressure.type(R.id.etBloodPressurePulse, "66")
        ScreenTestSupport.tap(until("pressure save on") { pressure.findViewById<View>(R.id.tvBloodPressureSave).takeIf { it.isEnabled } })
        until("pressure saved") { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.save_success) } }
        val day = stored("blood-pressure/by-date", "2026-12-14")
        assertTrue(day, "121" in day && "79" in day)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun bloodSugarAndPressure_onAPhone_eachFieldHasItsWordsBeside_andThePressureErrorStandsUnderTheGraphShown() {
        // The box is window-relative: it is built from getLocationInWindow plus the view's width
        // and height.
        fun View.box() = IntArray(2).also { getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + width, it[1] + height) }
        // For each word and field pair, the word needs visible text and a width, and its box must
        // lie entirely left or right of the field's box, so the two don't overlap across.
        fun View.besides(vararg rows: Pair<Int, Int>) = rows.forEach { (word, field) ->
            val (w, f) = findViewById<TextView>(word) to findViewById<View>(field)
            assertTrue("${resources.getResourceEntryName(word)} ${w.box()} ${f.box()}", w.text.isNotBlank() && w.width > 0 && (w.box().right <= f.box().left || f.box().right <= w.box().left))
        }
        recordPopup("bloodSugar", "2026-12-15", "BloodSugarDialog", R.id.tvBloodSugarSave).apply { ScreenTestSupport.settle() }.besides(
            R.id.tvBloodSugarDateTitle to R.id.tvBloodSugarDateDetail, R.id.tvBloodSugarTimeTitle to R.id.tvSpinnerMeridiemState,
            R.id.tvBloodSugarStateTitle to R.id.tvSpinnerState, R.id.tvInputBloodSugarTitle to R.id.etInputBloodSugar, R.id.tvBloodSugarUnit to R.id.etInputBloodSugar)
        val pressure = recordPopup("bloodPressure", "2026-12-15", "BloodPressureDialog", R.id.tvBloodPressureSave)
        pressure.type(R.id.etBloodPressureSystolic, "120")
        // A diastolic of 130 above a systolic of 120 brings up the error text.
        pressure.type(R.id.etBloodPressureDiastolic, "130")
        val error = until("error") { pressure.findViewById<View>(R.id.tvBloodPressureError).takeIf { it.isShown } }
        ScreenTestSupport.settle()
        pressure.besides(R.id.tvBloodPressureDate to R.id.tvBloodPressureDateDetail, R.id.tvBloodPressureValueTitle to R.id.etBloodPressureSystolic,
            R.id.tvBloodPressureUnit to R.id.etBloodPressureDiastolic, R.id.tvBloodPressurePulseTitle to R.id.etBloodPressurePulse,
            R.id.tvBloodPressureHeartRateUnit to R.id.etBloodPressurePulse, R.id.tvBloodPressureTitle to R.id.tvRecordBoard)
        // Exactly one of the two graphs is shown; single fails if both or neither are.
        val graph = listOf(R.id.gpbvBloodPressureSystolicGraph, R.id.gpbvBloodPressureDiastolicGraph).map { pressure.findViewById<View>(it) }.single { it.isShown }
        assertTrue(graph.box().bottom <= error.box().top)
    }

    @Test
    fun bloodSugarAndPressure_aFieldChecksTheValueItWouldHold() {
        // etInputBloodSugar and etBloodPressureSystolic are edited through their Editable, the way
        // typing reaches them, so any input filter sees the whole resulting value.
        val sugar = recordPopup("bloodSugar", "2026-12-16", "BloodSugarDialog", R.id.tvBloodSugarSave).findViewById<EditText>(R.id.etInputBloodSugar)
        sugar.setText("49")
        // A 9 typed before 49 would make 949, above the highest reading.
        sugar.text.insert(0, "9")
        assertEquals("49", sugar.text.toString())
        val systolic = recordPopup("bloodPressure", "2026-12-16", "BloodPressureDialog", R.id.tvBloodPressureSave).findViewById<EditText>(R.id.etBloodPressureSystolic)
        systolic.setText("118")
        // Typing over the whole value starts a new one.
        systolic.text.replace(0, 3, "1")
        assertEquals("1", systolic.text.toString())
    }

    @Test
    fun weight_keepsSaveOffWhileEmpty_refusesOutOfRange_andSaves() {
        val popup = recordPopup("weight", "2026-12-11", "WeightDialog", R.id.btWeight)
        assertFalse(popup.findViewById<View>(R.id.btWeight).isEnabled)
        // 312 is enough to turn save on, so the range check only happens on click: the error shows
        // and nothing is stored.
        popup.type(R.id.etWeightInput, "312")
        until("save on") { popup.findViewById<View>(R.id.btWeight).takeIf { it.isEnabled } }.performClick()
        val error = until("range error") { popup.findViewById<TextView>(R.id.tvWeightError).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(app.getString(R.string.health_care_weight_range_error), error.text.toString())
        assertFalse("312" in stored("weight", "2026-12-11"))
        popup.type(R.id.etWeightInput, "71.5")
        popup.save(R.id.btWeight, R.string.save_success)
        // After the failed attempt, 71.5 is stored as typed.
        assertTrue("71.5" in stored("weight", "2026-12-11"))
    }

    @Test
    @Config(qualifiers = "de")
    fun water_inALocaleWritingADecimalComma_countsUpAndSavesTheCount() {
        val popup = recordPopup("water", "2026-12-16", "WaterDialog", R.id.tvWater)
        // Each plus press adds one 0.25 l step to the day's empty count.
        repeat(2) { popup.findViewById<View>(R.id.ivWaterCountPlus).performClick() }
        popup.save(R.id.tvWater, R.string.save_success)
        // The server keeps water in steps of 0.25 l: 0.5 l is 2 steps.
        assertEquals(2.0, JsonParser.parseString(stored("water", "2026-12-16")).asJsonObject.get("water").asDouble, 0.0)
    }

    @Test
    fun recordPopups_holdTheirErrorSaveAndDateAboveTheBanner() {
        val weight = recordPopup("weight", "2026-12-13", "WeightDialog", R.id.btWeight)
        weight.type(R.id.etWeightInput, "312")
        // A finger's tap goes to whatever lies on top of Save.
        ScreenTestSupport.tap(until("save on") { weight.findViewById<View>(R.id.btWeight).takeIf { it.isEnabled } })
        val error = until("range error") { weight.findViewById<View>(R.id.tvWeightError).takeIf { it.visibility == View.VISIBLE } }
        ScreenTestSupport.settle()
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        // The bottom of the error must be at or above the top of the banner.
        assertTrue(top(error) + error.height <= top(weight.findViewById(R.id.ivDefaultSquareBanner)))
        val water = recordPopup("water", "2026-12-13", "WaterDialog", R.id.tvWater)
        // Tapping the water popup's date opens HealthCareCalendarDialog in the record tab's
        // fragment manager.
        ScreenTestSupport.tap(water.findViewById(R.id.tvWaterDateDetail))
        until("calendar") { recordTab.parentFragmentManager.fragments.filterIsInstance<HealthCareCalendarDialog>().firstOrNull() }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun bmi_onAPhone_showsItsLabelsAndEachErrorUnderItsField_andAFingerSavesHeightAndWeight() {
        val popup = recordPopup("bmi", "2026-12-11", "BmiDialog", R.id.btSave)
        // A height of 99.9 is refused on save, and the height error shows.
        popup.type(R.id.etBmiHeightInput, "99.9")
        popup.type(R.id.etBmiWeightInput, "64")
        until("save on") { popup.findViewById<View>(R.id.btSave).takeIf { it.isEnabled } }.performClick()
        val heightError = until("height error") { popup.findViewById<View>(R.id.tvHeightError).takeIf { it.visibility == View.VISIBLE } }
        // The height error stays while the weight's shows.
        popup.type(R.id.etBmiHeightInput, "168.4")
        popup.type(R.id.etBmiWeightInput, "19.5")
        // A weight of 19.5 is refused with a valid height, which brings up the weight error.
        popup.findViewById<View>(R.id.btSave).performClick()
        val weightError = until("weight error") { popup.findViewById<View>(R.id.tvWeightError).takeIf { it.visibility == View.VISIBLE } }
        ScreenTestSupport.settle()
        // Top to bottom: the height field, its error, the weight field, its error, the save, all in the window.
        val tops = listOf(R.id.etBmiHeightInput, R.id.tvHeightError, R.id.etBmiWeightInput, R.id.tvWeightError, R.id.btSave).map { popup.findViewById<View>(it) }
            .map { IntArray(2).also { at -> it.getLocationInWindow(at) }[1] to it.height }
        tops.zipWithNext().forEach { (above, below) -> assertTrue("$tops", above.first + above.second <= below.first) }
        // Both errors have a height, and the bottom of the save button lies within the popup's
        // root view.
        assertTrue("$tops", heightError.height > 0 && weightError.height > 0 && tops.last().let { it.first + it.second } <= popup.rootView.height)
        for (label in listOf(R.id.tvBmiMainTitle, R.id.tvBmiSubTitle, R.id.tvBmiDateTitle, R.id.tvBmiHeightTitle, R.id.tvBmiHeightCm, R.id.tvBmiWeightTitle, R.id.tvBmiWeightKg)) {
            popup.findViewById<TextView>(label).let { assertTrue(app.resources.getResourceEntryName(label), it.text.isNotBlank() && it.isShown && it.width > 0) }
        }
        // Taps the field, then goes through its input connection as a keyboard does: select all,
        // then commit, so the new text replaces the old.
        fun typed(id: Int, text: String) = popup.findViewById<EditText>(id).also { ScreenTestSupport.tap(it) }.onCreateInputConnection(EditorInfo())!!
            .run { performContextMenuAction(android.R.id.selectAll); commitText(text, 1) }
        typed(R.id.etBmiHeightInput, "172")
        typed(R.id.etBmiWeightInput, "64")
        ScreenTestSupport.tap(until("save on") { popup.findViewById<View>(R.id.btSave).takeIf { it.isEnabled } })
        until("saved") { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.save_success) } }
        val day = stored("bmi", "2026-12-11")
        assertTrue(day, "172" in day && "64" in day)
    }

    @Test
    fun bowel_staysAtZeroBelow_andSavesTheCount() {
        val popup = recordPopup("pee", "2026-12-11", "BowelDialog", R.id.tvBowel)
        // Minus at zero leaves the count at 0.
        popup.findViewById<View>(R.id.ivBowelCountMinus).performClick()
        assertEquals("0", popup.findViewById<TextView>(R.id.tvBowelCount).text.toString())
        repeat(2) { popup.findViewById<View>(R.id.ivBowelCountPlus).performClick() }
        popup.save(R.id.tvBowel, R.string.save_success)
        // ".0" is removed first, so a count stored as 2 or as 2.0 both match.
        assertTrue("\"pee\":2" in stored("pee", "2026-12-11").replace(".0", ""))
    }

    @Test
    fun condition_keepsSaveOffUntilSomethingIsChosen_andSavesTheFaceWithTheNoteOnThePickedDay() {
        val popup = recordPopup("condition", "2026-12-12", "ConditionDialog", R.id.tvCondition)
        // Each day's answer ends in the save button's label; a face chosen before it came would be replaced.
        var answers = 0
        (recordTab.parentFragmentManager.findFragmentByTag("ConditionDialog") as ConditionDialog).viewModel.viewEvent
            .observeForever { if (it.peekContent() is ConditionViewModel.Event.InitButtonType) answers++ }
        // An earlier day picked by a finger in the popup's calendar.
        ScreenTestSupport.tap(popup.findViewById(R.id.tvConditionDateDetail))
        val calendar = until("calendar") { recordTab.parentFragmentManager.fragments.filterIsInstance<HealthCareCalendarDialog>().firstOrNull()?.view }
        // Day cells have no id, which separates them from the calendar's other TextViews.
        ScreenTestSupport.tap(until("day 11") { calendar.find(TextView::class.java) { it.text.toString() == "11" && it.id == View.NO_ID } })
        ScreenTestSupport.tap(calendar.findViewById(R.id.tvCalendarOk))
        until("picked day") { popup.findViewById<TextView>(R.id.tvConditionDateDetail).takeIf { it.text.toString() == "2026-12-11" } }
        // An InitButtonType for the picked day means that day's record has loaded, so the face
        // chosen next won't be replaced by it.
        until("picked day's record") { answers.takeIf { it > 0 } }
        // The picked day has no saved record, so save is off until a face is chosen.
        assertFalse(popup.findViewById<View>(R.id.tvCondition).isEnabled)
        popup.findViewById<View>(R.id.ivConditionGood).performClick()
        popup.type(R.id.etConditionInput, "rested")
        popup.save(R.id.tvCondition, R.string.save_success)
        val day = stored("diary", "2026-12-11")
        // The face tapped here is stored as HAPPY, as the assert checks, and only under the picked
        // day.
        assertTrue(day, "rested" in day && "HAPPY" in day)
        assertFalse("rested" in stored("diary", "2026-12-12"))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun condition_onAPhone_theNoteTypedKeepsTheRowAndAFingerSavesIt_andThePopupsTakeTheScreensWidth() {
        val dp = app.resources.displayMetrics.density
        val popup = recordPopup("condition", "2026-12-16", "ConditionDialog", R.id.tvCondition)
        // On a 360 dp wide screen the popup is at least 280 dp wide.
        assertTrue(popup.rootView.width >= 280 * dp)
        ScreenTestSupport.tap(popup.findViewById(R.id.ivConditionSmile))
        val note = popup.findViewById<EditText>(R.id.etConditionInput)
        ScreenTestSupport.tap(note)
        note.onCreateInputConnection(EditorInfo())!!.commitText("slept well", 1)
        ScreenTestSupport.settle()
        val save = popup.findViewById<View>(R.id.tvCondition)
        // The typed note keeps the field at least 240 dp wide and on one line, and the save button
        // at least 48 dp tall.
        assertTrue("${note.width} ${note.lineCount} ${save.height}", note.width >= 240 * dp && note.lineCount == 1 && save.height >= 48 * dp)
        ScreenTestSupport.tap(save)
        until("saved") { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.save_success) } }
        val day = stored("diary", "2026-12-16")
        // The face tapped here is stored as GOOD.
        assertTrue(day, "slept well" in day && "GOOD" in day)
        assertTrue(recordPopup("weight", "2026-12-16", "WeightDialog", R.id.btWeight).rootView.width >= 280 * dp)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun meals_eachMealKeepsItsFoods_theRowsAndTheReopenedMealReadThemBackOnTheDayPickedInTheCalendar_andTheFoodSearchListsThemAsRecent() {
        val meals = recordPopup("meals", "2026-12-10", "DietDialog", R.id.clLunchMenu)
        // The day is switched to the 11th before any meal is entered, so all of the meals' saves
        // go to that day.
        meals.findViewById<View>(R.id.tvDietDateDetail).performClick()
        val calendar = until("calendar") { recordTab.parentFragmentManager.fragments.filterIsInstance<HealthCareCalendarDialog>().firstOrNull()?.view }
        until("day 11") { calendar.find(TextView::class.java) { it.text.toString() == "11" && it.id == View.NO_ID } }.performClick()
        calendar.findViewById<View>(R.id.tvCalendarOk).performClick()
        // Opens the meal's row and, for each food, waits for an enabled empty row, fills it and
        // presses Done. It saves only when foods were given; with none it just returns the opened
        // input popup for reading.
        fun meal(row: Int, vararg foods: String): View {
            meals.findViewById<View>(row).performClick()
            val input = shown(recordTab, "DietInputDialog", R.id.tvDietSave)
            for (food in foods) until("row for $food") { input.find(EditText::class.java) { it.isEnabled && it.text.isEmpty() } }
                .apply { setText(food); onEditorAction(EditorInfo.IME_ACTION_DONE) }
            ShadowToast.reset()
            if (foods.isNotEmpty()) input.save(R.id.tvDietSave, R.string.save_success)
            return input
        }
        // Waits for the close button to be visible, taps it, and then waits until DietInputDialog
        // is gone from the fragment manager, so the next meal opens a fresh popup.
        fun close(input: View) {
            until("close") { input.findViewById<View>(R.id.ivDialogClose).takeIf { it.visibility == View.VISIBLE } }.performClick()
            until("closed") { (recordTab.parentFragmentManager.findFragmentByTag("DietInputDialog") == null).takeIf { it } }
        }
        close(meal(R.id.clBreakfastMenu, "oatmeal with banana", "boiled egg"))
        close(meal(R.id.clLunchMenu, "kimchi fried rice"))
        // The meals popup's rows, each meal on its own.
        until("rows") { meals.findViewById<View>(R.id.clLunchMenu).findViewById<TextView>(R.id.tvMenu).takeIf { it.text.toString() == "kimchi fried rice" } }
        // The meals popup's row lists a meal's foods in entry order, joined by ", ".
        assertEquals("oatmeal with banana, boiled egg", meals.findViewById<View>(R.id.clBreakfastMenu).findViewById<TextView>(R.id.tvMenu).text.toString())
        // Breakfast opened again offers what it holds.
        val breakfast = meal(R.id.clBreakfastMenu)
        until("kept foods") { breakfast.find(EditText::class.java) { it.text.toString() == "boiled egg" } }
        // Lunch is stored under the day picked in the calendar.
        assertTrue("kimchi fried rice" in stored("daily-food", "2026-12-11"))
        // A finger on the food search's field opens its input page, which lists the member's recent foods, the latest saved first.
        val foods = listOf("kimchi fried rice", "boiled egg", "oatmeal with banana")
        // This local shown hides the class's shown(tab, tag, loaded) inside this test. It collects
        // the visible TextView texts found among the three foods, in view-tree order.
        fun shown(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
            else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString()?.takeIf { it in foods })
        val search = Robolectric.buildActivity(DietSearchActivity::class.java).setup().get()
        ScreenTestSupport.tap(search.findViewById(R.id.etSearch))
        // Lunch was saved after breakfast, so kimchi fried rice comes first, followed by
        // breakfast's foods with the later one first.
        assertEquals(foods, until("recent foods") { shown(search.window.decorView).takeIf { it.size == foods.size } })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun meals_aFoodTypedInTheLastRowOffersAnotherRow_whichTakesTheNextFood() {
        val meals = recordPopup("meals", "2026-12-12", "DietDialog", R.id.clDinnerMenu)
        meals.findViewById<View>(R.id.clDinnerMenu).performClick()
        val input = shown(recordTab, "DietInputDialog", R.id.tvDietSave)
        // An empty day offers three rows; Done on the last filled row adds one more. Four foods
        // therefore leave five rows, the last of them empty.
        for (food in listOf("rice", "miso soup", "tofu", "kimchi")) until("row for $food") { input.find(EditText::class.java) { it.isEnabled && it.text.isEmpty() } }
            .apply { setText(food); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        val rows = input.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvDietInput)
        // Both checks are needed: the adapter count shows the rows exist, and childCount shows
        // they have been laid out as views that can be read.
        until("five rows") { rows.takeIf { it.adapter!!.itemCount == 5 && it.childCount == 5 } }
        assertEquals(listOf("rice", "miso soup", "tofu", "kimchi", ""), (0 until 5).map { rows.getChildAt(it).find(EditText::class.java)!!.text.toString() })
    }

    @Test
    fun body_aCameraShotIsUploaded_andTheDayKeepsIt() {
        // The camera permission is granted before the popup asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val popup = recordPopup("eyesbody", "2026-12-12", "NoonBodyDialog", R.id.tvNoonBody)
        // Save stays off until a photo is attached.
        assertFalse(popup.findViewById<View>(R.id.tvNoonBody).isEnabled)
        until("cards") { popup.findViewById<View>(R.id.clNoonBodyCamera) }.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvBottomPhotoShot)!!.performClick()
        val host = shadowOf(recordTab.requireActivity())
        // The popup starts the camera for a result, and that request is taken here.
        val shot = host.nextStartedActivityForResult.intent
        // The camera writes its photo where the popup asked, a file of the app's files folder.
        val output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // The test acts as the camera: it writes the decoded bytes into the files-folder file
        // named by the output Uri's last segment.
        File(app.filesDir, output.lastPathSegment!!).writeBytes(Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="))
        // RESULT_OK comes back with an empty Intent, so the popup reads the photo from the file it
        // chose itself.
        host.receiveResult(shot, Activity.RESULT_OK, Intent())
        popup.save(R.id.tvNoonBody, R.string.record_save_success)
        val day = stored("eyes-body", "2026-12-12")
        // The stored record lists an attachment whose key starts under eyes-body/.
        assertTrue(day, "\"attachments\":[{\"key\":\"eyes-body/" in day)
        // Opened again, the day's photo comes back from its address and fills its card.
        val again = recordPopup("eyesbody", "2026-12-12", "NoonBodyDialog", R.id.tvNoonBody)
        val image = until("photo") { again.findViewById<ImageView>(R.id.ivNoonBodyMainImage)?.takeIf { it.drawable != null } }
        ScreenTestSupport.settle()
        val card = again.findViewById<View>(R.id.clNoonBodyCamera)
        // The loaded image must match the camera card's width and height exactly.
        assertTrue(image.width > 0 && image.width == card.width && image.height == card.height)
    }

    @Test
    fun weightGoal_fromTheAnalysisPage_refusesOutOfRange_andSaves() {
        val tab = tab<HealthCareAnalysisFragment>(HealthCarePage.ANALYSIS)
        // The analysis page has a bridge of its own, found the same way as the record page's.
        val bridge = shadowOf(tab.requireView().find(WebView::class.java)!!).getJavascriptInterface("__DALRITIX_APP__") as HealthCareAnalysisBridgeImpl
        // The goal popup is opened with no date, since the goal is not tied to a day.
        bridge.openHealthcareRecordPopup("{\"type\":\"goalWeight\"}")
        val popup = shown(tab, "WeightGoalDialog", R.id.btWeight)
        // 300 turns save on, but the click shows the range error.
        popup.type(R.id.etWeightInput, "300")
        until("save on") { popup.findViewById<View>(R.id.btWeight).takeIf { it.isEnabled } }.performClick()
        until("range error") { popup.findViewById<View>(R.id.tvWeightError).takeIf { it.visibility == View.VISIBLE } }
        popup.type(R.id.etWeightInput, "58")
        // The goal is one for the user: a goal set earlier is updated.
        popup.save(R.id.btWeight, R.string.save_success, R.string.edit_success)
        // The goal is read back from its own address, which takes no date.
        assertTrue("58" in URL(System.getProperty(LocalBackend.PROPERTY) + "/v1/healthcare/weight/goal").readText())
    }
}
