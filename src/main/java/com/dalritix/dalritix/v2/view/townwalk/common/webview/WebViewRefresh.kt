/*
 * Gives a screen a single call to reload its web content.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview

interface WebViewRefresh {
    fun refresh()
}
