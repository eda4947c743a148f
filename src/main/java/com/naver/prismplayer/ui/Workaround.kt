/*
 * Global switches for the hover zoom and setText performance UI workarounds.
 */
package com.naver.prismplayer.ui

val WORKAROUND_HOVER_ZOOM_ENABLED = true

internal var WORKAROUND_PERFORMANCE_IMPROVEMENT_SET_TEXT = true
