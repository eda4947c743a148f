/*
 * Holds file-private timing constants in milliseconds (10 s show, 300 ms fade, 2 s debounce) and a
 * log tag.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product

private val TAG = "ShoppingLiveViewerProductView"

private const val SHOW_DURATION_MILLIS = 10_000L
private const val FADE_DURATION_MILLIS = 300L
private const val DEBOUNCE_MILLIS = 2000L // 2초
