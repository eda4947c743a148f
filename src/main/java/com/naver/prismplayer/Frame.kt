/*
 * Describes a positioned, sized and z-ordered area with an id; EMPTY has every field at its
 * default.
 */
package com.naver.prismplayer

data class Frame(
    val id: String = "",
    val x: Int = 0,
    val y: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val zOrder: Int = 0
) {
    companion object {
        val EMPTY: Frame = Frame()
    }
}
