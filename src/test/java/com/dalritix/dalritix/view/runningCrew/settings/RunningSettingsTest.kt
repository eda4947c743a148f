/*
 * Robolectric tests, on a 360dp by 640dp screen, of RunningSettingActivity and
 * RunningAudioGuideActivity as a finger uses them. The first checks the settings' titles, the
 * layout and switch of three notification rows, and the activity each of three links starts. The
 * other two store a choice through RunningUtils after SSP.init, open the guide, and require the
 * screen to show the stored choice and to store the one tapped.
 */
package com.dalritix.dalritix.view.runningCrew.settings

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.cashwear.inbody.view.CashWearActivity
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.v2.view.running.view.guide.AudioFeedbackBottomSheet
import com.dalritix.dalritix.v2.view.running.view.guide.RunningAudioGuideActivity
import com.dalritix.dalritix.view.chart.ChartActivity
import com.dalritix.dalritix.view.runningCrew.recent.RunningRecentRecordActivity
import com.dalritix.preference.SSP
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The running settings' titles and links, and the audio guide's feedback frequency sheet, by a finger on a phone. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class RunningSettingsTest {

    @Test
    fun runningSettings_theTitlesRead_eachRowFlipsItsSwitch_andEachLinkOpensItsScreen() {
        val settings = Robolectric.buildActivity(RunningSettingActivity::class.java).setup().get()
        for (title in listOf(R.id.tvNotifySettingTitle, R.id.tvRecommendServicesTitle)) {
            assertTrue(settings.findViewById<TextView>(title).text.isNotBlank())
        }
        // Each notification row holds its label at the start and its switch at the end; a tap on the row flips it.
        for (row in listOf(R.id.setting1, R.id.setting2, R.id.setting3)) {
            val item = settings.findViewById<View>(row)
            val label = item.findViewById<TextView>(R.id.tvNotifySettingName)
            val switch = item.findViewById<CompoundButton>(R.id.scSettingBtn)
            // The label ends at or before the switch's left edge and their vertical spans overlap,
            // so they share one line.
            assertTrue(label.text.isNotBlank() && label.right <= switch.left && label.top < switch.bottom && switch.top < label.bottom)
            // The state is read before the tap, so the check holds whichever way the setting
            // starts.
            val checked = switch.isChecked
            ScreenTestSupport.tap(item)
            assertEquals(!checked, switch.isChecked)
        }
        val links = mapOf(
            R.id.vrsMonthRecord to RunningRecentRecordActivity::class.java,
            R.id.vrsStepStats to ChartActivity::class.java,
            R.id.vrsCashWear to CashWearActivity::class.java,
        )
        for ((link, screen) in links) {
            ScreenTestSupport.tap(settings.findViewById(link))
            // nextStartedActivity takes one intent per call, so each link is checked against its
            // own screen.
            assertEquals(screen.name, shadowOf(settings).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun audioGuide_theFrequencySheetShowsTheKeptChoice_andKeepsTheOneTapped() {
        SSP.init(ApplicationProvider.getApplicationContext())
        // Index 2 is stored before the guide opens; the sheet must then start with rbFrequency2
        // checked.
        RunningUtils.setFeedbackFrequencyIdx(2)
        val guide = Robolectric.buildActivity(RunningAudioGuideActivity::class.java).setup().get()
        // The guide's frequency row opens the sheet.
        guide.showFeedbackFrequency(0)
        ScreenTestSupport.settle()
        // The sheet is found by its tag, and its views are read from its dialog window's decor
        // view; the cast and the !! fail the test if the sheet is not showing.
        val sheet = (guide.supportFragmentManager.findFragmentByTag("audio_feedback_sheet") as AudioFeedbackBottomSheet).dialog!!.window!!.decorView
        assertTrue(sheet.findViewById<RadioButton>(R.id.rbFrequency2).isChecked)
        assertTrue(sheet.findViewById<TextView>(R.id.tvTitle).text.isNotBlank())

        // Tapping the text beside the radio button, not the button itself, must check
        // rbFrequency4.
        ScreenTestSupport.tap(sheet.findViewById<View>(R.id.tvFrequency4))
        assertTrue(sheet.findViewById<RadioButton>(R.id.rbFrequency4).isChecked)
        // The confirm has a finger's height, its word centred, and the sheet shows it whole on the phone's screen.
        val confirm = sheet.findViewById<TextView>(R.id.tvFrequencyConfirm)
        val seen = android.graphics.Rect()
        // At least 48dp in pixels, and gravity exactly CENTER, not just horizontal centring.
        assertTrue(confirm.height >= 48 * confirm.resources.displayMetrics.density && confirm.gravity == android.view.Gravity.CENTER)
        // Whole on screen: the visible rect is as tall as the button and ends within the sheet's
        // height.
        assertTrue(confirm.getGlobalVisibleRect(seen) && seen.height() == confirm.height && seen.bottom <= sheet.height)
        ScreenTestSupport.tap(confirm)
        // After confirm, the stored index is 4, the choice tapped.
        assertEquals(4, RunningUtils.getFeedbackFrequencyIdx())
    }

    @Test
    fun audioGuide_aTapOnManChecksTheManVoice_andKeepsIt() {
        SSP.init(ApplicationProvider.getApplicationContext())
        // Woman is stored first, so a man result can only come from the tap.
        RunningUtils.setAudioGenderSetting("woman")
        val guide = Robolectric.buildActivity(RunningAudioGuideActivity::class.java).setup().get()
        // Waits until the man label can be found, then taps the label rather than the radio
        // button.
        ScreenTestSupport.tap(ScreenTestSupport.runUntil { guide.findViewById<View>(R.id.tvMan) })
        // The two radio buttons exclude each other: man checked, woman unchecked.
        assertTrue(guide.findViewById<RadioButton>(R.id.rbMan).isChecked && !guide.findViewById<RadioButton>(R.id.rbWoman).isChecked)
        // The tap is also stored, not only shown.
        assertTrue(RunningUtils.isGenderManSetting())
    }
}
