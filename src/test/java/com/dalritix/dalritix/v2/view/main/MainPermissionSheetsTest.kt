/*
 * Opens the main screen with a signed-in user and waits for one of two bottom sheets. The overlay
 * sheet appears when overlays are disallowed. The location-terms sheet is reached from the home's
 * weather card. Sheets are found by tag through nested fragment managers. Each test passes once
 * its sheet's button starts the expected system or permission screen.
 */
package com.dalritix.dalritix.v2.view.main

import android.Manifest
import android.app.Application
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.Start
import com.dalritix.dalritix.permission.TransparentPermissionActivity
import com.dalritix.preference.SSP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings

/** The main screen's permission sheets: drawing over other apps as it resumes, the location terms from the home's weather card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class MainPermissionSheetsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signedIn() {
        // WorkManager can only be initialised once per process, so the providers are installed
        // only if no earlier test did so.
        if (!androidx.work.WorkManager.isInitialized()) Start.installProviders(app)
        ScreenTestSupport.signIn("main-sheets")
        // The phone and activity permissions are granted up front; overlay and location stay under
        // each test's control.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.ACTIVITY_RECOGNITION)
    }

    /**
     * Searches depth-first: first this manager's own tag, then each added fragment's child
     * manager, returning the first match or null.
     */
    private fun find(manager: FragmentManager, tag: String): Fragment? =
        manager.findFragmentByTag(tag) ?: manager.fragments.firstNotNullOfOrNull { if (it.isAdded) find(it.childFragmentManager, tag) else null }

    /**
     * A matching fragment that is not a DialogFragment, or a dialog whose view is not yet shown,
     * yields null and the wait goes on.
     */
    private fun sheet(main: MainActivity2, tag: String): View =
        ScreenTestSupport.runUntil(60) { (find(main.supportFragmentManager, tag) as? DialogFragment)?.view?.takeIf { it.isShown } }

    /**
     * Element 1 of the location array is the view's y coordinate on screen.
     */
    private fun top(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]

    @Test
    fun theOverlaySheetsButtonStandsBelowItsTitleAndOpensTheSetting() {
        // With overlays disallowed, the screen offers the overlay sheet as it resumes.
        ShadowSettings.setCanDrawOverlays(false)
        val main = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        val sheet = sheet(main, "OverlayPermissionBottomSheet")
        val title = sheet.findViewById<TextView>(R.id.tv_title)
        val button = sheet.findViewById<TextView>(R.id.tv_bottom_button)
        assertEquals(main.getString(R.string.app_name), sheet.findViewById<TextView>(R.id.tv_name).text.toString())
        assertTrue(button.text.isNotEmpty())
        // For example, a title at y 100 that is 40 px high needs the button's top at 140 or lower;
        // the message reports both values when it fails.
        assertTrue("${top(title) + title.height} > ${top(button)}", top(title) + title.height <= top(button))
        ScreenTestSupport.tap(button)
        // Started intents are drained until the settings action appears, since the screen may
        // start others first.
        ScreenTestSupport.runUntil(30) { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION } }
    }

    @Test
    fun theWeatherTermsAreAgreedAndTheLocationIsAskedFor() {
        // Overlays are allowed so that the overlay sheet does not appear and compete with the
        // terms sheet.
        ShadowSettings.setCanDrawOverlays(true)
        SSP.edit().put("PREF_VISIBLE_HOME_TAB", true).apply()
        val main = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        // The home's weather card, which has no location to show, offers its refresh.
        ScreenTestSupport.runUntil(60) { main.findViewById<View>(R.id.clRefresh)?.takeIf { it.isShown } }.performClick()
        val sheet = sheet(main, "LocationTermsBottomSheet")
        val terms = sheet.findViewById<TextView>(R.id.tvLocationTerms).text.toString()
        // The terms must open with the highlighted phrase; the full text is the failure message.
        assertTrue(terms, terms.startsWith(main.getString(R.string.main_home_weather_permission_bottom_sheet_terms_content_highlight)))
        ScreenTestSupport.tap(sheet.findViewById(R.id.tvConfirm))
        // Confirming the terms asks for fine location through the transparent permission screen,
        // carried in EXTRA_PERMISSIONS.
        ScreenTestSupport.runUntil(30) {
            generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull {
                it.component?.className == TransparentPermissionActivity::class.java.name
                    && it.getStringArrayExtra("EXTRA_PERMISSIONS")?.contains(Manifest.permission.ACCESS_FINE_LOCATION) == true
            }
        }
    }
}
