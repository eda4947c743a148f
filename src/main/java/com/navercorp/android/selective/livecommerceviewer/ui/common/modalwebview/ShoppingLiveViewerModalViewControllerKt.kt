/*
 * Private text-size and margin constants, plus a public TAG string.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

private const val TEXT_SIZE_SMALL = 15f
private const val TEXT_SIZE_LARGE = 17f
private const val MARGIN = 20
val TAG = "ShoppingLiveViewerModalViewController"
