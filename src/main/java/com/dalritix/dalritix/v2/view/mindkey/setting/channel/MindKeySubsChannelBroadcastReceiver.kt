/*
 * Passes two kinds of broadcast to callbacks supplied by whoever creates this receiver. A
 * notification-setting action forwards a channel id and notify type to updateNotifySetting. An
 * audio-player subscription action forwards a channel id to deleteUnsubscribedChannel. Either
 * callback may be null, and then that action is ignored.
 */
package com.dalritix.dalritix.v2.view.mindkey.setting.channel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dalritix.dalritix.v2.data.model.mindkey.channel.SubscribedChannelNotifyType
import com.dalritix.dalritix.v2.extension.getSerializableOrNull
import com.dalritix.dalritix.v2.util.CLog

class MindKeySubsChannelBroadcastReceiver(
    private val deleteUnsubscribedChannel: ((String) -> Unit)?,
    private val updateNotifySetting: ((String, SubscribedChannelNotifyType) -> Unit)?
) : BroadcastReceiver() {

    companion object {
        const val EXTRA_IS_SUBSCRIBED_CHANNEL = "EXTRA_IS_SUBSCRIBED_CHANNEL"

        const val EXTRA_CHANNEL_ID = "EXTRA_CHANNEL_ID"
        const val EXTRA_CHANNEL_NOTIFY_TYPE = "EXTRA_CHANNEL_NOTIFY_TYPE"
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        CLog.d("MindKeySubsChannelBroadcastReceiver:::onReceive")
        // A null intent has no action or extras to read, so nothing is done.
        intent ?: return

        when (intent.action) {
            "com.dalritix.dalritix.ACTION_SET_SUBSCRIBED_CHANNEL_NOTIFICATION_SINGLE" -> {
                val channelId = intent.getStringExtra(EXTRA_CHANNEL_ID).orEmpty()
                val notifyType = intent.getSerializableOrNull(EXTRA_CHANNEL_NOTIFY_TYPE, SubscribedChannelNotifyType::class.java)
                // The update runs only when both extras are usable: a missing or empty id, or a
                // missing notify type, drops the broadcast.
                if (channelId.isNotEmpty() && notifyType != null) {
                    updateNotifySetting?.invoke(channelId, notifyType)
                }
            }

            "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_SUBSCRIBED_CHANNEL" -> {
                val channelId = intent.getStringExtra(EXTRA_CHANNEL_ID).orEmpty()
                // The default is false, so a broadcast without this extra counts as an
                // unsubscription and removes the channel.
                val isSubscribed = intent.getBooleanExtra(EXTRA_IS_SUBSCRIBED_CHANNEL, false)
                if (channelId.isNotEmpty() && !isSubscribed) {
                    deleteUnsubscribedChannel?.invoke(channelId)
                }
            }
        }
    }
}
