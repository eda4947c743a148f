/*
 * Defines the events a cast provider reports to listeners: device added, removed, selected,
 * unselected, connected or disconnected, a failure, or no event.
 */
package com.naver.prismplayer.player.cast

/**
 * Each event also carries an Int code in what and its payload in obj, so a listener can switch on
 * the code instead of checking the subclass.
 */
sealed class CastEvent private constructor(val what: Int, val obj: Any?) {
    companion object {
        const val NONE = 0
        const val ADDED = 2
        const val REMOVED = 4
        const val SELECTED = 6
        const val UNSELECTED = 8
        const val CONNECTED = 10
        const val DISCONNECTED = 12
        const val FAILED = 14
    }

    object None : CastEvent(NONE, null)
    class Added(val castDevice: CastProvider.CastDevice) : CastEvent(ADDED, castDevice)
    class Removed(val castDevice: CastProvider.CastDevice) : CastEvent(REMOVED, castDevice)
    class Selected(val castDevice: CastProvider.CastDevice) : CastEvent(SELECTED, castDevice)
    class Unselected(val castDevice: CastProvider.CastDevice) : CastEvent(UNSELECTED, castDevice)
    class Connected(val castDevice: CastProvider.CastDevice) : CastEvent(CONNECTED, castDevice)
    class Disconnected(val castDevice: CastProvider.CastDevice) : CastEvent(DISCONNECTED, castDevice)
    /**
     * Unlike the device events, obj here holds the throwable.
     */
    class Failed(val throwable: Throwable) : CastEvent(FAILED, throwable)
}
