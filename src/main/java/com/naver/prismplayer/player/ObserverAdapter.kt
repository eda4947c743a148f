/*
 * Wraps a lambda as a PlayerFocus.Observer, forwarding each focus change with its three arguments
 * unchanged.
 */
package com.naver.prismplayer.player

class ObserverAdapter(private val observer: (playerFocus: PlayerFocus, hasFocus: Boolean, player: PrismPlayer)
-> Unit) : PlayerFocus.Observer {
    override fun onFocusChanged(playerFocus: PlayerFocus, hasFocus: Boolean, player: PrismPlayer) {
        observer.invoke(playerFocus, hasFocus, player)
    }
}
