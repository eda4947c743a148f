/*
 * Base for picture-in-picture strategies, and its factory picks the overlay variant when a session
 * id is given. Assigning player registers this object as that player's event listener and
 * unregisters it from the previous one, and disposeOnRelease holds subscriptions that subclasses
 * add. The companion builds remote PiP actions whose pending intents broadcast
 * ACTION_MEDIA_CONTROL with the action type as an extra. It can also stop a session's running
 * overlay service.
 */
package com.naver.prismplayer.ui.pip

import android.app.Activity
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Icon
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.app.RemoteActionCompat
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import io.reactivex.disposables.CompositeDisposable

abstract class PipCompat : EventListener {

    /**
     * onAction receives one of the ACTION_TYPE_* values. buildActions returns an empty list unless
     * overridden.
     */
    interface ActionDelegate {
        fun onAction(type: Int)

        fun buildActions(player: PrismPlayer, maxNumPictureInPictureActions: Int): List<RemoteActionCompat> {
            return emptyList()
        }
    }

    companion object {
        /**
         * Setting the tint mode to DST keeps the icon's own pixels, so any tint applied later has
         * no effect. actionType doubles as the PendingIntent request code, so each type gets its
         * own intent: PLAY (1) and PAUSE (2) stay separate, and rebuilding the same type updates
         * the existing intent's extras because of FLAG_UPDATE_CURRENT.
         */
        fun remoteActionOf(
                context: Context,
                @DrawableRes resId: Int,
                title: String,
                actionType: Int,
                description: String = "",
                colorfulIcon: Boolean = false
        ): RemoteActionCompat {
            return Icon.createWithResource(context, resId).also {
                if (colorfulIcon) {
                    it.setTintMode(PorterDuff.Mode.DST)
                }
            }.let {
                RemoteActionCompat.createFromRemoteAction(
                        RemoteAction(
                                /* icon= */ it,
                                /* title= */ title,
                                /* contentDescription= */ description,
                                /* intent= */ PendingIntent.getBroadcast(
                                        /* context= */ context,
                                        /* requestCode= */ actionType,
                                        /* intent= */ Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_ACTION_TYPE, actionType),
                                        /* flags= */ PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                        )
                )
            }
        }

        /**
         * 세션의 오버레이 Pip가 실행 중이면 포커스를 넘기고 중지한다.
         */
        fun stopOverlayPip(sessionId: Int, nextPriority: Int): Boolean {
            // Returns true only when a running service was found and stopped.
            return if (PlaybackService.isRunning(sessionId)) {
                PlayerFocus.take(nextPriority).release(1L)
                PlaybackService.stop(PrismPlayer.configuration.application, sessionId)
                true
            } else {
                false
            }
        }

        fun create(
                activity: Activity,
                sessionId: Int? = null,
                actionDelegate: ActionDelegate
        ): PipCompat {
            return if (sessionId != null) OverlayPipCompat(activity, sessionId) else DefaultPipCompat(activity, actionDelegate)
        }

        /**
         * These values are both the broadcast extra and the request code of each remote action.
         */
        const val ACTION_TYPE_PLAY = 1
        const val ACTION_TYPE_PAUSE = 2
        const val ACTION_TYPE_AUDIO = 3
        const val ACTION_TYPE_NEXT = 4

        const val ACTION_MEDIA_CONTROL = "media_control"
        const val EXTRA_ACTION_TYPE = "extra_action_type"
        /**
         * The overlay permission screen is launched with this code, and
         * OverlayPipCompat.onActivityResult matches against it.
         */
        const val PERMISSION_REQUEST_CODE = 444
    }

    protected val disposeOnRelease = CompositeDisposable()

    var player: PrismPlayer? = null
        set(value) {
            if (value == null) {
                // Clearing happens before the equality check, so assigning null clears
                // subscriptions even when the player was already null.
                disposeOnRelease.clear()
            }
            // Reassigning the same player returns early, so the listener is never added twice.
            if (field == value) {
                return
            }
            field?.removeEventListener(this)
            field = value
            value?.addEventListener(this)
        }

    abstract val isInPictureInPictureMode: Boolean

    abstract val hasPermission: Boolean

    abstract fun checkPermission(block: ((Boolean) -> Unit))

    abstract fun enterPictureInPictureMode(targetView: View, callback: (Throwable?) -> Unit)

    abstract fun finishOrMoveTaskToBack()

    abstract fun onStart()

    abstract fun onStop()

    /**
     * The host activity must forward its results here, or a pending permission callback never
     * runs.
     */
    abstract fun onActivityResult(requestCode: Int, resultCode: Int)
}
