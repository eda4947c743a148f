/*
 * Writes one CharSequence into a TextView's text, replacing whatever it showed.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

import android.widget.TextView

internal fun ShoppingLiveViewerShortClipViewControllerCollectLatestNonNull5Value(
    textView: TextView,
    value: CharSequence,
) {
    textView.text = value
}
