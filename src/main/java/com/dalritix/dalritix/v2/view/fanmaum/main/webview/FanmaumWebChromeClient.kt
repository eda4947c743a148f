/*
 * Adds back-press handling to the base chrome client, closing an open popup window first.
 */
package com.dalritix.dalritix.v2.view.fanmaum.main.webview

import android.content.Context

import androidx.fragment.app.Fragment

import com.dalritix.dalritix.base.BaseWebChromeClient

class FanmaumWebChromeClient : BaseWebChromeClient {
    constructor(
        context: Context
    ) : super(context)

    constructor(
        context: Context,
        fragment: Fragment
    ) : super(context, fragment)

    /**
     * True means a popup was closed and the caller should stop; false leaves the back press to the
     * caller.
     */
    fun handleBackPress(): Boolean {
        return if (isCreateWindow()) {
            onCloseWindow(popupWebView)
            true
        } else {
            false
        }
    }
}
