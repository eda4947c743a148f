package com.dalritix.dalritix.view.runningCrew.share

import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.ScreenTestSupport.tap
import com.dalritix.dalritix.view.runningCrew.main.record.my.RunningRecordMyTest.Companion.record
import com.dalritix.dalritix.view.runningCrew.timestamp.main.TimeStampRunningActivity
import com.dalritix.dalritix.view.runningCrew.timestamp.main.tab.TimeStampRunningStatisticsFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate

/** A run's photo stamp: its figures' stamp goes to the record share, whose "more" hands the picture on, on Android 10 and later
 *  without the storage permissions, which the system grants no more. */
@RunWith(RobolectricTestRunner::class)
class RunningRecordShareTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theRunsFiguresStampIsHandedOnThroughMore() {
        val token = ScreenTestSupport.signIn("share-runner").token
        val id = JsonParser.parseString(record("POST", "", """{"access_token":"$token","startDateTime":"${LocalDate.now()}T07:00:00.000Z",
            "endDateTime":"${LocalDate.now()}T08:00:00.000Z","distance":5.2}""")).asJsonObject.get("result").asString
        // The run's detail opens the stamp on its gallery tab when the camera is not allowed; the user goes to the figures' tab.
        val screen = Robolectric.buildActivity(TimeStampRunningActivity::class.java, Intent(app, TimeStampRunningActivity::class.java)
            .putExtra("EXTRA_START_TAP_POSITION", 1).putExtra("EXTRA_RUNNING_RECORD", id.toInt())).setup()
        try {
            val stamp = screen.get()
            runUntil { stamp.findViewById<ViewPager2>(R.id.vpTimeStamp).adapter }
            tap(stamp.findViewById<TabLayout>(R.id.tlTimeStamp).getTabAt(3)!!.view)
            val figures = runUntil { stamp.supportFragmentManager.fragments.filterIsInstance<TimeStampRunningStatisticsFragment>().firstOrNull()?.view
                ?.findViewById<View>(R.id.clTemplate)?.takeIf { it.isShown && it.height > 0 } }
            // The app bar's "next" is a finger's height.
            val next = stamp.findViewById<View>(R.id.toolbar_text_menu)
            assertTrue("${next.height}", next.isShown && next.height >= 48 * app.resources.displayMetrics.density)
            tap(next)
            val started = runUntil { shadowOf(stamp).nextStartedActivityForResult }.intent
            val share = Robolectric.buildActivity(RunningRecordShareActivity::class.java, started).setup().get()

            tap(share.findViewById(R.id.ivEtc))
            val sent = shadowOf(share).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, sent.action)
            val picture = app.contentResolver.openInputStream(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!).use { BitmapFactory.decodeStream(it) }
            assertEquals(figures.width to figures.height, picture.width to picture.height)
            // The figures show on the saved picture, light on its dark ground.
            val pixels = IntArray(picture.width * picture.height).also { picture.getPixels(it, 0, picture.width, 0, 0, picture.width, picture.height) }
            assertTrue(pixels.any { android.graphics.Color.luminance(it) > 0.5f })
        } finally {
            // The user leaves the stamp: its screen drops the shared template choice, which the next stamp screen reads.
            screen.pause().stop().destroy()
            // The crew's ranking, which other tests read, counts this month's runs.
            record("DELETE", id, "{}")
        }
    }
}
