/*
 * Checks that a cast provider reports device changes to its event listener in order. The provider
 * is an anonymous object with only its required members; the listener records each event's code.
 * The test expects that removing the selected device produces a disconnect after the removal.
 */
package com.naver.prismplayer.player.cast

import com.naver.prismplayer.player.Player
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The events a cast provider sends as its devices come, get selected and go.
 */
@RunWith(RobolectricTestRunner::class)
class CastProviderTest {
    @Test
    fun removingTheSelectedDeviceAlsoDisconnectsIt() {
        val events = mutableListOf<Int>()
        // Only the abstract members are given here, so onAdded, onSelected and onRemoved run as
        // the interface itself defines them. running is true from the start.
        val provider = object : CastProvider {
            override val factory: Player.Factory? = null
            override val type = "test"
            override val extra: Any? = null
            override val castDevices = mutableMapOf<String, CastProvider.CastDevice>()
            override val running = AtomicBoolean(true)
            override var eventListener: CastProvider.CastEventListener? = object : CastProvider.CastEventListener {
                override fun onEvent(castEvent: CastEvent) {
                    events += castEvent.what
                }
            }
            override fun onStart() {}
            override fun onStop() {}
        }
        val device = CastProvider.CastDevice("tv", "test")
        provider.onAdded(device)
        provider.onSelected(device)

        provider.onRemoved(device)

        // The disconnect follows the removal, so three calls give four events.
        assertEquals(listOf(CastEvent.ADDED, CastEvent.SELECTED, CastEvent.REMOVED, CastEvent.DISCONNECTED), events)
    }
}
