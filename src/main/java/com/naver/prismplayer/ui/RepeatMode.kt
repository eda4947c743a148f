/*
 * Repeat choices NONE, ONE and ALL, in declaration ordinal order.
 */
package com.naver.prismplayer.ui

enum class RepeatMode {
    NONE,
    ONE,
    ALL
}
