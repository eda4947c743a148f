package com.dalritix.dalritix.view.lockscreen.main

import androidx.test.core.app.ApplicationProvider
import com.dalritix.preference.LineNewsSSP
import com.dalritix.preference.SSP
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The lock screen's line contents rotate in two sequences, one per news setting, each resuming at its stored place.
@RunWith(RobolectricTestRunner::class)
class LineContentSequencerTest {

    @Test
    fun theOtherSettingsRotationKeepsItsPlaceAfterARestart() {
        SSP.init(ApplicationProvider.getApplicationContext())
        LineNewsSSP.init(ApplicationProvider.getApplicationContext())
        SSP.edit().put("SETTINGS_LOCKSCREEN_NEWS", true).put("LOCKSCREEN_LINE_CONTENT_POSITION_WITHOUT_SUPPLE", 3).apply()

        LineContentSequencer().nextLineContent()

        assertEquals(3, SSP.getInt("LOCKSCREEN_LINE_CONTENT_POSITION_WITHOUT_SUPPLE", 0))
    }
}
