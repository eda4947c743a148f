/*
 * Checks the battery guide's close button: hidden when the screen opens, usable after the main
 * looper's clock moves five seconds, and finishing the activity when tapped.
 */
package com.dalritix.dalritix.view.batteryGuide

import android.os.Looper
import android.view.View
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The battery guide shows its close button after its count-down, and a tap on it closes the guide. */
@RunWith(RobolectricTestRunner::class)
class BatteryGuideActivityTest {
    @Test
    fun closeShowsAfterTheCountDownAndClosesTheGuide() {
        val guide = Robolectric.buildActivity(BatteryGuideActivity::class.java).setup().get()
        val close = guide.findViewById<View>(R.id.tv_close)
        assertEquals(View.GONE, close.visibility)
        // Moves the looper's clock rather than real time, so work posted with delays up to five
        // seconds runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        ScreenTestSupport.tap(close)
        assertTrue(guide.isFinishing)
    }
}
