/*
 * Wraps a no-argument action so that invoking the wrapper or calling runCallback runs the action
 * once per call.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

internal class ExternalTokenRetryCallback(
    private val callback: () -> Unit,
) : () -> Unit {

    fun runCallback() {
        callback.invoke()
    }

    override fun invoke() {
        runCallback()
    }
}
