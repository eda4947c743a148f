/*
 * Two double-tap sides, LEFT and RIGHT, ordered by declaration.
 */
package com.naver.prismplayer.ui.component

enum class DoubleTapAction {
    LEFT,
    RIGHT
}
