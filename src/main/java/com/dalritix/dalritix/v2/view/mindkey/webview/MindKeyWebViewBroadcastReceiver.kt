/*
 * Routes three custom broadcast actions to optional callbacks given at construction, so a screen
 * can react to channel push changes and to like and share state sync. Each action reads one extra
 * under a key from the companion object, and actions not listed are ignored.
 */
package com.dalritix.dalritix.v2.view.mindkey.webview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritix.dalritix.v2.extension.getParcelableCompat
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.mindkey.model.webview.SyncWiseLikeState
import com.dalritix.dalritix.v2.view.mindkey.model.webview.SyncWordShareState

class MindKeyWebViewBroadcastReceiver(
    private val onChannelPushChanged: ((Boolean) -> Unit)?,
    private val syncWiseLikeState: ((SyncWiseLikeState) -> Unit)? = null,
    private val syncShareState: ((SyncWordShareState) -> Unit)? = null,
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        CLog.d("MindKeyWebViewBroadcastReceiver:::onReceive")
        // A null intent ends handling at once, so no callback runs.
        val intent = intent ?: return
        when (intent.action) {
            "com.dalritix.dalritix.ACTION_SET_CHANNEL_PUSH" -> {
                // When the extra is absent the value defaults to false, so the callback still
                // fires, reporting push as off.
                val isChannelPush = intent.getBooleanExtra(EXTRA_IS_CHANNEL_PUSH, false)
                onChannelPushChanged?.invoke(isChannelPush)
            }
            "com.dalritix.dalritix.ACTION_SYNC_WISE_LIKE_STATE" -> {
                // When the parcelable lookup returns null, no callback is invoked.
                intent.getParcelableCompat(EXTRA_SYNC_WISE_LIKE_STATE, SyncWiseLikeState::class.java)?.let {
                    syncWiseLikeState?.invoke(it)
                }
            }
            "com.dalritix.dalritix.ACTION_SYNC_WORD_SHARE_STATE" -> {
                intent.getParcelableCompat(EXTRA_SYNC_WORD_SHARE_STATE, SyncWordShareState::class.java)?.let {
                    syncShareState?.invoke(it)
                }
            }
        }
    }

    companion object {
        /**
         * Senders must put their extras under these exact keys for onReceive to find them.
         */
        const val EXTRA_IS_CHANNEL_PUSH = "EXTRA_IS_CHANNEL_PUSH"

        const val EXTRA_SYNC_WISE_LIKE_STATE = "EXTRA_SYNC_WISE_LIKE_STATE"
        const val EXTRA_SYNC_WORD_SHARE_STATE = "EXTRA_SYNC_WORD_SHARE_STATE"
    }
}
