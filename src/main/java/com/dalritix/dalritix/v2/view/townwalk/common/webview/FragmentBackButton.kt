/*
 * Lets a fragment say whether it can go back, then do so.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview

interface FragmentBackButton {
    fun canGoBack(): Boolean

    fun goBack()
}
