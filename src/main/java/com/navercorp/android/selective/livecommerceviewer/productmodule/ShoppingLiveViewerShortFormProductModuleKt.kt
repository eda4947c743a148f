/*
 * Declares a file-private log tag, visible only within this file.
 */
package com.navercorp.android.selective.livecommerceviewer.productmodule

private const val TAG = "ShoppingLiveViewerShortFormProductModule"
