/*
 * Checks the quit screen under Robolectric. It confirms that the stored point total is shown with
 * thousands grouping, and that a member who ticks the box and confirms leaves, either through a
 * captcha dialog or, with the captcha setting off, through a question dialog. The leaving tests
 * prepare preferences, WorkManager, the backend and a signed-in member in that order before
 * building QuitActivity. They then wait until the activity is finishing and read the toast it
 * left.
 */
package com.dalritix.dalritix.view.quit

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.preference.SSP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The quit screen shows the member's points, which leaving gives up. */
@RunWith(RobolectricTestRunner::class)
class QuitActivityTest {
    @Test
    fun theQuitScreenShowsTheMembersPoints() {
        SSP.init(ApplicationProvider.getApplicationContext())
        // 12345 stored as the member's points must show as 12,345. The check is by containment, so
        // words around the number do not matter.
        UserStorage.updatePoint(12345)
        val quit = Robolectric.buildActivity(QuitActivity::class.java).setup().get()
        val points = quit.findViewById<TextView>(R.id.tv_quit_user_point).text.toString()
        assertTrue(points, points.contains("12,345"))
    }

    @Test
    fun aMemberWhoTicksTheBoxAndPassesTheCaptchaLeaves() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        SSP.init(app)
        // What the manifest's start-up provider does once per process (WorkManager), unless an earlier test did it.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        ScreenTestSupport.backend()
        ScreenTestSupport.signIn("leaving-member")
        val quit = Robolectric.buildActivity(QuitActivity::class.java).setup().get()
        val box = quit.findViewById<CheckBox>(R.id.cb_quit_btn)
        // The box carries a label, so the member sees what ticking it agrees to.
        assertTrue(box.text.isNotEmpty())
        ScreenTestSupport.tap(box)
        // Ticked, the button's white word stands on its own colour.
        val button = quit.findViewById<TextView>(R.id.tv_quit_btn)
        // The text colour must differ from the background's colour. A background that is not a
        // ColorDrawable makes the cast throw.
        assertNotEquals((button.background as ColorDrawable).color, button.currentTextColor)
        ScreenTestSupport.tap(button)
        val captcha = ShadowDialog.getLatestDialog()
        // The captcha is answered by copying the number it shows into its input, as a member who
        // reads it correctly would.
        captcha.findViewById<EditText>(R.id.et_captcha_input).setText(captcha.findViewById<TextView>(R.id.tv_captcha_number).text)
        // its cancel and confirm stand side by side, each a finger high; the finger's tap on confirm passes it
        val (cancel, submit) = listOf(R.id.tv_cancel_btn, R.id.tv_submit_btn).map { captcha.findViewById<View>(it) }
        assertTrue(cancel.top == submit.top && cancel.right <= submit.left && submit.height >= 48 * submit.resources.displayMetrics.density)
        ScreenTestSupport.tap(submit)
        // takeIf turns false into null, so the wait lasts until the activity is finishing.
        ScreenTestSupport.runUntil(30) { quit.isFinishing.takeIf { it } }
        // Leaving must end with the completion string as the latest toast.
        assertEquals(quit.getString(R.string.settings_lockscreen_profile_quit_completed), ShadowToast.getTextOfLatestToast())
    }
    @Test
    fun withoutTheCaptchaTheQuestionIsAskedBeforeTheMemberLeaves() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        SSP.init(app)
        // This is the same once-per-process guard as in the captcha test, since either test may
        // run first.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        ScreenTestSupport.backend()
        ScreenTestSupport.signIn("asked-member")
        // With the captcha setting stored as false, the quit button opens a question dialog in
        // place of the captcha.
        SSP.edit().put("PREF_SETTINGS_USE_CAPTCHA", false).apply()
        val quit = Robolectric.buildActivity(QuitActivity::class.java).setup().get()
        ScreenTestSupport.tap(quit.findViewById<CheckBox>(R.id.cb_quit_btn))
        ScreenTestSupport.tap(quit.findViewById<TextView>(R.id.tv_quit_btn))
        val question = ShadowDialog.getLatestDialog()
        // The question dialog must carry a non-empty title before its yes button is tapped.
        assertTrue(question.findViewById<TextView>(R.id.tv_quit_title).text.isNotEmpty())
        ScreenTestSupport.tap(question.findViewById<TextView>(R.id.tv_yes_btn))
        ScreenTestSupport.runUntil(30) { quit.isFinishing.takeIf { it } }
        assertEquals(quit.getString(R.string.settings_lockscreen_profile_quit_completed), ShadowToast.getTextOfLatestToast())
    }
}
