/*
 * Turns audio-player broadcast intents into calls on optional callbacks passed to the constructor.
 * onReceive matches the intent action against fixed action strings and reads that action's extras
 * using the EXTRA_ keys in the companion. It then forwards the values to the matching callback. A
 * null callback makes its action a no-op, and unmatched actions are ignored. Senders must put
 * their extras under these same keys, or the receiver falls back to defaults.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dalritix.dalritix.v2.util.CLog

/**
 * Only the move and remove callbacks default to null, so callers that omit them silently drop
 * those two broadcasts.
 */
class AudioPlayerBroadcastReceiver(
    private val updateLikeInMetadata: ((audioId: String, isLike: Boolean, likeCnt: Int) -> Unit)?,
    private val updateSubscribedChannelInMetadata: ((channelId: String, isSubscribed: Boolean) -> Unit)?,
    private val onStopPlay: (() -> Unit)?,
    private val onPlayerTimerChanged: ((messageResId: Int) -> Unit)?,
    private val requestPlayerMetadataList: (() -> Unit)?,
    private val updateCommentCountInMetadata: ((audioId: String, commentCount: Int) -> Unit)?,
    private val onMiniPlayerCanceled: (() -> Unit)?,
    private val savePlayTime: (() -> Unit)?,
    private val moveMetadata: ((fromPosition: Int, toPosition: Int) -> Unit)? = null,
    private val removeMetadata: ((removedPosition: Int) -> Unit)? = null

) : BroadcastReceiver() {
    /**
     * These keys are shared with whoever builds the intents; changing a value breaks the match
     * with the sender's putExtra calls.
     */
    companion object {
        const val EXTRA_AUDIO_ID = "EXTRA_AUDIO_ID"
        const val EXTRA_IS_LIKE = "EXTRA_IS_LIKE"
        const val EXTRA_LIKE_COUNT = "EXTRA_LIKE_COUNT"
        const val EXTRA_COMMENT_COUNT = "EXTRA_COMMENT_COUNT"
        const val EXTRA_CHANNEL_ID = "EXTRA_CHANNEL_ID"
        const val EXTRA_IS_SUBSCRIBED_CHANNEL = "EXTRA_IS_SUBSCRIBED_CHANNEL"
        const val EXTRA_MESSAGE_RESOURCE_ID = "EXTRA_MESSAGE_RESOURCE_ID"
        const val EXTRA_MOVE_METADATA_FROM_POSITION = "EXTRA_MOVE_METADATA_FROM_POSITION"
        const val EXTRA_MOVE_METADATA_TO_POSITION = "EXTRA_MOVE_METADATA_TO_POSITION"
        const val EXTRA_REMOVE_METADATA_POSITION = "EXTRA_REMOVE_METADATA_POSITION"

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        CLog.d("AudioPlayerBroadcastReceiver:::onReceive")
        // Without an intent there is no action to dispatch on.
        intent ?: return

        when (intent.action) {
            "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_LIKE" -> {
                // A missing audio id becomes an empty string rather than null, so the callback
                // must tolerate ""; a missing flag or count falls back to false and 0.
                val audioId = intent.getStringExtra(EXTRA_AUDIO_ID).orEmpty()
                val isLike = intent.getBooleanExtra(EXTRA_IS_LIKE, false)
                val likeCount = intent.getIntExtra(EXTRA_LIKE_COUNT, 0)

                updateLikeInMetadata?.invoke(audioId, isLike, likeCount)
            }

            "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_COMMENT_COUNT" -> {
                val audioId = intent.getStringExtra(EXTRA_AUDIO_ID).orEmpty()
                val commentCount = intent.getIntExtra(EXTRA_COMMENT_COUNT, 0)

                updateCommentCountInMetadata?.invoke(audioId, commentCount)
            }

            "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_SUBSCRIBED_CHANNEL" -> {
                val channelId = intent.getStringExtra(EXTRA_CHANNEL_ID).orEmpty()
                val isSubscribedChannel = intent.getBooleanExtra(EXTRA_IS_SUBSCRIBED_CHANNEL, false)

                updateSubscribedChannelInMetadata?.invoke(channelId, isSubscribedChannel)
            }

            "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_SAVE_PLAY_TIME" -> {
                savePlayTime?.invoke()
            }

            "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_TIMER_CHANGED" -> {
                // -1 marks an absent resource id; unlike the move and remove branches, it is
                // passed on to the callback unchecked.
                val stringResId = intent.getIntExtra(EXTRA_MESSAGE_RESOURCE_ID, -1)

                onPlayerTimerChanged?.invoke(stringResId)
            }

            "com.dalritix.dalritix.player.audio.action.SET_AUDIO_MINI_PLAYER_CANCELED" -> {
                onMiniPlayerCanceled?.invoke()
            }

            "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_TIMER_STOP_PLAYING" -> {
                onStopPlay?.invoke()
            }

            "com.dalritix.dalritix.player.audio.action.MOVE_AUDIO_PLAYER_METADATA" -> {
                // This return leaves onReceive entirely, skipping the extra reads when no handler
                // was supplied.
                moveMetadata ?: return

                val fromPosition =
                    intent.getIntExtra(EXTRA_MOVE_METADATA_FROM_POSITION, -1)
                val toPosition = intent.getIntExtra(EXTRA_MOVE_METADATA_TO_POSITION, -1)

                // -1 is the sentinel for a missing extra. For example, an intent carrying only a
                // from position of 2 reads the to position as -1 and is dropped, so the callback
                // never receives -1.
                if (fromPosition == -1 || toPosition == -1) {
                    return
                }

                moveMetadata.invoke(fromPosition, toPosition)
            }

            "com.dalritix.dalritix.player.audio.action.REMOVE_AUDIO_PLAYER_METADATA" -> {
                removeMetadata ?: return

                val removePosition = intent.getIntExtra(EXTRA_REMOVE_METADATA_POSITION, -1)

                // The same missing-extra sentinel check applies here, so removeMetadata never
                // receives -1.
                if (removePosition == -1) {
                    return
                }

                removeMetadata.invoke(removePosition)
            }

            "com.dalritix.dalritix.player.audio.action.REQUEST_AUDIO_PLAYER_METADATA_LIST" -> {
                // This action carries no extras and only signals the callback.
                requestPlayerMetadataList?.invoke()
            }
        }
    }
}
