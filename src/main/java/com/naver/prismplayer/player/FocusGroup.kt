/*
 * Contract for a named group of player focuses ordered by integer priority, tracking the current
 * focus and letting focuses be registered, moved between priorities and unregistered.
 */
package com.naver.prismplayer.player

interface FocusGroup {
    val name: String
    val prioritySet: Set<Int>
    val minPriority: Int
    val currentFocus: PlayerFocus?
    val currentPriority
        get() = currentFocus?.priority ?: Int.MAX_VALUE

    var focusable: Boolean
    var player: PrismPlayer?
    var observer: PlayerFocus.GlobalObserver?
    fun resetForTest() {}

    operator fun get(priority: Int): PlayerFocus?
    fun registerFocus(focus: PlayerFocusImpl)
    fun move(focus: PlayerFocusImpl, priority: Int)
    fun unregisterFocus(focus: PlayerFocusImpl): Boolean
}
