/*
 * Declares the callbacks a screen implements so web content can switch its tabs.
 */
package com.dalritix.dalritix.view.cashdoc.webview

interface CashdocMoveTabListener {
    fun moveHistoryTab(tabId: Int)

    fun moveTab(tabId: Int, url: String? = null, openInNewWindow: Boolean? = null)
}
