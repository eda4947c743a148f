package com.naver.prismplayer.player

import android.os.Looper
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A focus shared by the players of one priority: it stays while any of them holds it, and goes
 * with the last one's release.
 */
@RunWith(RobolectricTestRunner::class)
class SharedPlayerFocusTest {
    @Test
    fun aTimedReleaseByOneSharerLeavesTheFocusToTheOthers() {
        installPlayer()
        val first = PlayerFocus.getOrTake(PRIORITY)
        val second = PlayerFocus.getOrTake(PRIORITY)

        first.release(100L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertNotNull(PlayerFocus[PRIORITY])

        second.release()
        assertNull(PlayerFocus[PRIORITY])
    }

    private companion object {
        const val PRIORITY = 700
    }
}
