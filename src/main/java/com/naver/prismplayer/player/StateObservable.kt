/*
 * Property delegate for the player state that emits a state changed event with the new state after
 * each assignment that actually changes it.
 */
package com.naver.prismplayer.player

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

private class StateObservable(initialValue: Player.State, val player: OxePlayer) :
    ObservableProperty<Player.State>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Player.State,
        newValue: Player.State
    ) {
        // Assigning the same state again emits nothing, so repeats create no duplicate events.
        if (oldValue != newValue) {
            player.invokeEvent(PlayerEvent.StateChanged(newValue))
        }
    }
}
