/*
 * Wraps a no-argument callback as a function object that runs it every time it is invoked.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

internal class OnClickStartChatCallback(private val callback: () -> Unit) : () -> Unit {

    override fun invoke() {
        invokeCallback()
    }

    private fun invokeCallback() {
        callback()
    }
}
