/*
 * Two time readings, now and tick, that each implementation supplies.
 */
package com.naver.prismplayer.utils

interface Clock {
    val now: Long
    val tick: Long
}
