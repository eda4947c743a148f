/*
 * Passes two app-defined broadcast actions to optional callbacks supplied at construction. The
 * finished action yields an id and a status, and the status action yields a viewer status string.
 * A null callback makes its action a no-op.
 */
package com.dalritix.dalritix.view.livebroadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LiveBroadcastReceiver(
    private val onLiveBroadcastViewerStatus: ((String?) -> Unit)?,
    private val onLiveBroadcastFinished: ((Long, String?) -> Unit)?
) :
    BroadcastReceiver() {

    companion object {
        const val EXTRA_LIVE_BROADCAST_ID = "EXTRA_LIVE_BROADCAST_ID"
        const val EXTRA_LIVE_BROADCAST_STATUS = "EXTRA_LIVE_BROADCAST_STATUS"
        const val EXTRA_LIVE_BROADCAST_VIEWER_STATUS = "EXTRA_LIVE_BROADCAST_VIEWER_STATUS"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // With no intent there is no action or extras to read.
        if (context == null || intent == null) {
            return
        }

        // Actions other than these two fall through without effect.
        when (intent.action) {
            "com.dalritix.dalritix.live.broadcast.action.LIVE_BROADCAST_FINISHED" -> {
                // A missing id comes back as the -1 default, so the check below skips the
                // callback.
                val broadcastId = intent.getLongExtra(EXTRA_LIVE_BROADCAST_ID, -1)
                val broadcastStatus = intent.getStringExtra(EXTRA_LIVE_BROADCAST_STATUS)

                if (broadcastId > -1) {
                    onLiveBroadcastFinished?.invoke(broadcastId, broadcastStatus)
                }
            }
            "com.dalritix.dalritix.live.broadcast.action.LIVE_BROADCAST_STATUS" -> {
                val broadcastViewerStatus =
                    intent.getStringExtra(EXTRA_LIVE_BROADCAST_VIEWER_STATUS)

                // Unlike the finished branch, this fires even when the extra is absent, passing
                // null.
                onLiveBroadcastViewerStatus?.invoke(broadcastViewerStatus)
            }
        }
    }
}
