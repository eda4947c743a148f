package com.naver.prismplayer.service

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle

import androidx.core.app.NotificationCompat

import java.lang.ref.WeakReference

/**
 * The request code is always 12, and the intent's identity comes from the action string. So two
 * actions with the same class and title share one PendingIntent, and FLAG_UPDATE_CURRENT lets the
 * later one's extras replace the earlier one's.
 */
fun PlaybackService.Session.Action.toPendingIntent(context: Context): PendingIntent {
    return PendingIntent.getBroadcast(context, 12,
        Intent("ACTION_${javaClass.canonicalName}.${title}")
            .setPackage(context.packageName)
            // disabled actions are sent as NOTHING (999)
            .putExtra("__ACTION_TYPE__", if (isEnabled) type else 999),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}

fun PlaybackService.Session.Action.addTo(notification: NotificationCompat.Builder) {
    val pendingIntent = toPendingIntent(notification.mContext)
    // Type 10 becomes the notification's tap intent. Every other type becomes a button, unless it
    // is remoteActionOnly.
    when (type) {
        // CONTENT
        10 -> {
            notification.setContentIntent(pendingIntent)
        }
        else -> {
            if (!remoteActionOnly) {
                notification.addAction(
                    iconRes, title,
                    pendingIntent
                )
            }
        }
    }
}

/**
 * This must match the action string built in toPendingIntent, or receivers filtering on it will
 * never match.
 */
val PlaybackService.Session.Action.intentAction: String
    get() = "ACTION_${javaClass.canonicalName}.${title}"

/**
 * 999 is the type toPendingIntent sends for a disabled action.
 */
fun Int.toActionTypeString() = when (this) {
    0 -> "CLOSE"
    1 -> "PLAY"
    2 -> "PAUSE"
    3 -> "PLAYPAUSE"
    4 -> "PREV"
    5 -> "NEXT"
    10 -> "CONTENT"
    999 -> "NOTHING"
    else -> "UNKNOWN#$this"
}

internal fun Map<Int, PlaybackService.Session>.isInForeground(): Boolean {
    return values.any { it.isInForeground }
}

/**
 * Unwraps ContextWrapper chains down to a known context. A Service or Application is never
 * destroyed. A cleared reference, or a base of any other kind, counts as destroyed.
 */
internal fun WeakReference<Context>.isDestroyed(): Boolean {
    var it = get()
    while (it != null) {
        when (it) {
            is Activity -> return it.isDestroyed
            is Service -> return false
            is Application -> return false
            is ContextWrapper -> {
                it = it.baseContext
            }
            else -> break
        }
    }
    return true
}

fun PlaybackService.Companion.startForeground(context: Context,
                                              sessionId: Int,
                                              extra: Bundle? = null,
                                              callback: PlaybackService.Callback): Runnable? {
    // A non-null extra Bundle is modified in place and stays visible to the caller.
    return start(context, sessionId, (extra ?: Bundle()).apply {
        putBoolean("MSG_EXTRA_START_FOREGROUND", true)
    }, callback)
}

fun PlaybackService.Companion.startForeground(context: Context,
                                              sessionId: Int,
                                              extra: Bundle? = null,
                                              callback: (Int, Exception?) -> Unit): Runnable? {
    return start(context, sessionId, (extra ?: Bundle()).apply {
        putBoolean(
            "MSG_EXTRA_START_FOREGROUND",
            true
        )
    }, callback)
}

fun <T: PlaybackService> Class<T>.start(context: Context,
                                        sessionId: Int,
                                        foreground: Boolean = false,
                                        extra: Bundle? = null,
                                        callback: (Int, Exception?) -> Unit): Runnable? {
    // The foreground flag is always written. Passing false therefore overrides a true already
    // present in extra.
    return PlaybackService.start(context, sessionId, (extra ?: Bundle()).apply {
        putString("MSG_EXTRA_CLASS_NAME", name)
        putBoolean("MSG_EXTRA_START_FOREGROUND", foreground)
    }, callback)
}
