/*
 * Checks how AudioPlayTrackingInfo turns into a play-history body: its sound id, whole seconds
 * played and bounce percentage.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AudioPlayTrackingInfoTest {
    @Test
    fun playHistoryCountsWholeSecondsAndCapsProgressOnTrackChange() {
        val changed = AudioPlayTrackingInfo("7", 30_500, 30_500, 120_000, true).toPlayHistoryItemBody()
        assertEquals(7, changed.soundId)
        assertEquals(30L, changed.playDurationInSec)
        assertEquals(26, changed.bouncePointInPercentage)
        // "x" as the id gives 0, and the two equal 120_000 values give 100.
        val atEnd = AudioPlayTrackingInfo("x", 1_000, 120_000, 120_000, true).toPlayHistoryItemBody()
        assertEquals(0, atEnd.soundId)
        assertEquals(100, atEnd.bouncePointInPercentage)
        // With the last flag false, the bounce point is null.
        assertNull(AudioPlayTrackingInfo("7", 1_000, 5_000, 120_000, false).toPlayHistoryItemBody().bouncePointInPercentage)
    }
}
