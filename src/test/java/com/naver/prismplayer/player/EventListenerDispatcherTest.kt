/*
 * Checks that EventListener.Dispatcher keeps delivering events after a listener throws. The throw
 * from onPlayStarted is caught by the test, and the later onLoaded must still reach that same
 * listener.
 */
package com.naver.prismplayer.player

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The dispatcher that fans the player's events out to its listeners.
 */
@RunWith(RobolectricTestRunner::class)
class EventListenerDispatcherTest {
    @Test
    fun aListenerThatThrowsDoesNotHoldBackLaterEvents() {
        val dispatcher = EventListener.Dispatcher(false)
        var loaded = 0
        dispatcher.add(object : EventListener {
            override fun onPlayStarted() = throw IllegalStateException("listener failed")
            override fun onLoaded() {
                loaded++
            }
        })

        runCatching { dispatcher.onPlayStarted() }
        dispatcher.onLoaded()

        assertEquals(1, loaded)
    }
}
