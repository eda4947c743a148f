/*
 * Four text ad states from NONE to CLOSED, in declaration order.
 */
package com.naver.prismplayer.ui.component.advertise

enum class TextAdState {
    NONE,
    OPENED,
    FOLDED,
    CLOSED
}
