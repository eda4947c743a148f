/*
 * Request-origin labels as compile-time strings, each value equal to its constant name.
 */
package com.dalritix.dalritix.v2.util.ad

object RequestAdFrom {
    const val ON_CREATE = "ON_CREATE"
    const val SCREEN_ON = "SCREEN_ON"
    const val DEBUG = "DEBUG"

    const val NEWS = "NEWS"
    const val STOCK = "STOCK"
}
