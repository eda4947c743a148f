/*
 * A contract for events that carry a URL and can open it in a web screen.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomsheetexapndmode.hospital

import android.content.Context

sealed interface ShowWebView {
    val landingUrl: String
    fun showWebView(context: Context)
}
