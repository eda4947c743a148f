/*
 * Ad placement location names as strings; TOP is the value the banner touch filter compares
 * against.
 */
package com.dalritix.dalritix.v2.util.ad

object Location {
    /**
     *  Locations
     */
    const val TOP = "TOP"
    const val BOTTOM = "BOTTOM"
    const val POPUP_BOTTOM = "POPUP_BOTTOM"
    const val MIDDLE = "MIDDLE"
    const val SQUARE = "SQUARE"
    const val FULLSCREEN = "FULLSCREEN"
    const val NAVI_BOTTOM = "NAVIBOTTOM"
}
