/*
 * Shared constants: Int.MAX_VALUE as a Long interval and the short-form log tag.
 */
@file:JvmName("ShoppingLiveViewerShortFormPollingManagerKt")

package com.navercorp.android.selective.livecommerceviewer.tools.polling

internal const val maxPollingInterval = Int.MAX_VALUE.toLong()
internal const val TAG = "ShoppingLiveViewerShortFormPollingManager"
