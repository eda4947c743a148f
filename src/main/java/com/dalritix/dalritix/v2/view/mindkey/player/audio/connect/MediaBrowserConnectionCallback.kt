/*
 * Adapts the MediaBrowserCompat connection callbacks to optional lambdas. Each override calls its
 * lambda when one is set and otherwise does nothing.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio.connect

import android.support.v4.media.MediaBrowserCompat

class MediaBrowserConnectionCallback
constructor(
    private val onConnected: (() -> Unit)?,
    private val onConnectionSuspended: (() -> Unit)?,
    private val onConnectionFailed: (() -> Unit)?
) : MediaBrowserCompat.ConnectionCallback() {

    override fun onConnected() {
        onConnected?.invoke()
    }

    override fun onConnectionSuspended() {
        onConnectionSuspended?.invoke()
    }

    override fun onConnectionFailed() {
        onConnectionFailed?.invoke()
    }
}
