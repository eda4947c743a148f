/*
 * Holds only a file-private log tag, which nothing in this file reads.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.startingpoint

private const val TAG = "ShoppingLiveViewerBeforeStartingShortForm"
