/*
 * Five network transport kinds, NONE first, in declaration ordinal order.
 */
package com.naver.prismplayer.utils

enum class NetworkTransport {
    NONE,
    WIFI,
    CELLULAR,
    LTE,
    ETHERNET
}
