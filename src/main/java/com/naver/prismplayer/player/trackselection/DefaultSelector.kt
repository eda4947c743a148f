/*
 * Reports a fixed track index that can be changed at any time, with synchronized access across
 * threads.
 */
package com.naver.prismplayer.player.trackselection

class DefaultSelector @JvmOverloads constructor(selectedIndex: Int = 0) : Selector {
    var selectedIndex = selectedIndex
        @Synchronized set
        @Synchronized get

    override fun select(): Int = selectedIndex
}
