/*
 * Runs playback sessions inside a started Android service and ties notification buttons to them.
 * Callers go through the companion start, which stores a callback under the session id and starts
 * the named service class with the id and extras. onStartCommand then creates and initializes the
 * session, stores it in a process-wide map shared by every service subclass, and reports the
 * result to the callback. The stop paths release a session and stop its service once the map holds
 * none of that service's sessions. The extension functions build the start extras and turn Actions
 * into broadcast PendingIntents.
 */
package com.naver.prismplayer.service

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.LifecycleObserver
import com.naver.prismplayer.utils.plusAssign
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ConcurrentHashMap

import java.lang.ref.WeakReference

fun PlaybackService.Session.Action.toPendingIntent(context: Context): PendingIntent {
    // The broadcast action combines the Action's class name and title, so each distinct title gets
    // its own PendingIntent despite the shared request code; FLAG_UPDATE_CURRENT replaces the
    // extras of an existing one with the current type.
    return PendingIntent.getBroadcast(context, 12,
        Intent("ACTION_${javaClass.canonicalName}.${title}")
            .setPackage(context.packageName)
            // disabled actions are sent as NOTHING (999)
            .putExtra("__ACTION_TYPE__", if (isEnabled) type else 999),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}

fun PlaybackService.Session.Action.addTo(notification: NotificationCompat.Builder) {
    val pendingIntent = toPendingIntent(notification.mContext)
    // Type 10 (CONTENT) becomes the tap target of the notification itself; any other type becomes
    // a visible button unless remoteActionOnly is set, in which case it is left out here.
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
 * Matches the action string built in toPendingIntent, so a receiver can register for the same
 * broadcast.
 */
val PlaybackService.Session.Action.intentAction: String
    get() = "ACTION_${javaClass.canonicalName}.${title}"

/**
 * Readable names for Action types; any unlisted value comes out as, for example, UNKNOWN#7.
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

/**
 * True when at least one session has called startForeground and not yet stopForeground; an empty
 * map gives false.
 */
internal fun Map<Int, PlaybackService.Session>.isInForeground(): Boolean {
    return values.any { it.isInForeground }
}

/**
 * Unwraps ContextWrapper layers until it reaches an Activity, whose own destroyed flag decides, or
 * a Service or Application, which never count as destroyed. A cleared reference, a null base
 * context, or a chain ending in any other kind of context counts as destroyed.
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

/**
 * Same as the companion start, with MSG_EXTRA_START_FOREGROUND set so the service is launched
 * through startForegroundService; a given bundle is changed in place, and a null one is replaced
 * by a new Bundle.
 */
fun PlaybackService.Companion.startForeground(context: Context,
                                              sessionId: Int,
                                              extra: Bundle? = null,
                                              callback: PlaybackService.Callback): Runnable? {
    return start(context, sessionId, (extra ?: Bundle()).apply {
        putBoolean("MSG_EXTRA_START_FOREGROUND", true)
    }, callback)
}

/**
 * Lambda-callback variant of the overload above, with the same handling of the extra bundle.
 */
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

/**
 * Writes T's name into MSG_EXTRA_CLASS_NAME, which the companion start turns into the intent's
 * target class; foreground picks startForegroundService over startService.
 */
fun <T: PlaybackService> Class<T>.start(context: Context,
                                        sessionId: Int,
                                        foreground: Boolean = false,
                                        extra: Bundle? = null,
                                        callback: (Int, Exception?) -> Unit): Runnable? {
    return PlaybackService.start(context, sessionId, (extra ?: Bundle()).apply {
        putString("MSG_EXTRA_CLASS_NAME", name)
        putBoolean("MSG_EXTRA_START_FOREGROUND", foreground)
    }, callback)
}

/**
 * The service that keeps playback going outside its screen (in the background, in an overlay
 * picture-in-picture window). It hosts one [Session] per session id, which a subclass makes in
 * [onCreateSession]; [start] starts it (the subclass named by `MSG_EXTRA_CLASS_NAME`, or this
 * class) and tells the callback whether the session came up, [stop] releases a session and
 * stops the service when none is left. Sessions hear the app's lifecycle and configuration.
 */
open class PlaybackService : Service() {

    /** Told whether the session of a [start] came up (error null) or not. */
    fun interface Callback {
        fun onResult(sessionId: Int, error: Exception?)
    }

    /**
     * A session sits in the companion's shared map, keyed by sessionId, from just before
     * initialize until stop or its service's onDestroy removes it.
     */
    abstract class Session(val service: PlaybackService, val sessionId: Int) {
        val context: Context get() = service

        /** True for a session that shows the player in a picture-in-picture window. */
        open val pictureInPicture: Boolean = false

        /**
         * Set by startForeground and cleared by stopForeground; the map extension isInForeground
         * reads it.
         */
        var isInForeground = false
            private set

        var notificationId: Int? = null
            private set

        /** Returns false when the session can't run; it is then dropped. */
        abstract fun initialize(): Boolean

        open fun release(keepAliveTimeoutMs: Long, extra: Bundle?) {}

        open fun onHandleMessage(msg: Int, extra: Bundle?) {}

        open fun onAppLifecycleChanged(lifecycle: Lifecycle) {}

        open fun onConfigurationChanged(newConfig: Configuration?) {}

        fun startForeground(id: Int, notification: Notification) {
            service.startForeground(id, notification)
            notificationId = id
            isInForeground = true
        }

        fun stopForeground() {
            // Makes a repeat call, or a call on a session that never went foreground, do nothing.
            if (!isInForeground) return
            // This removes the foreground state and notification of the whole service, not only of
            // this session.
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            notificationId = null
            isInForeground = false
        }

        /** Ends this session, and the service with the last one. */
        fun stopSelf() {
            stop(service, sessionId)
        }

        /** A notification or remote button: [type] is what it asks the session to do. */
        open class Action @JvmOverloads constructor(
            val type: Int,
            val title: String,
            @DrawableRes val iconRes: Int = 0,
            val isEnabled: Boolean = true,
            val isShowInCompactView: Boolean = false,
            val remoteActionOnly: Boolean = false
        )
    }

    /**
     * Holds the lifecycle subscription made in onCreate; cleared in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /** Makes the session for [sessionId]; null when this service has none for it. */
    protected open fun onCreateSession(sessionId: Int, extra: Bundle?): Session? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // skip(1) drops the first value the stream emits and distinctUntilChanged drops repeats,
        // so sessions hear only later changes; the map is shared by all service classes, hence the
        // filter on this instance.
        disposables += LifecycleObserver.lifecycle.distinctUntilChanged().skip(1).subscribe { lifecycle ->
            sessions.values.filter { it.service === this }.forEach { it.onAppLifecycleChanged(lifecycle) }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or session id ends the call at once; START_NOT_STICKY means the system
        // does not recreate the service after killing it unless new start intents are pending.
        val sessionId = intent?.getIntExtra(EXTRA_SESSION_ID, NO_SESSION) ?: NO_SESSION
        if (sessionId == NO_SESSION) return START_NOT_STICKY
        val extra = intent?.getBundleExtra(EXTRA_BUNDLE)
        // Taken out before any work, so each stored callback is invoked at most once.
        val callback = callbacks.remove(sessionId)
        val error = runCatching {
            // An id that already has a session is reported as success, without calling
            // onCreateSession or initialize again.
            if (!sessions.containsKey(sessionId)) {
                val session = onCreateSession(sessionId, extra)
                    ?: throw IllegalStateException("no session $sessionId in ${javaClass.name}")
                // Stored before initialize so isRunning and any already see the session while it
                // initializes; removed again if initialize returns false.
                sessions[sessionId] = session
                if (!session.initialize()) {
                    sessions.remove(sessionId)
                    throw IllegalStateException("session $sessionId did not start")
                }
            }
        }.exceptionOrNull()
        // Stops the service when this start left it with no sessions of its own, for example after
        // a failed creation on a fresh service.
        if (sessions.values.none { it.service === this }) stopSelf()
        // A Throwable that is not an Exception is wrapped in a new Exception to fit the callback;
        // a null error means success.
        callback?.onResult(sessionId, error as? Exception ?: error?.let { Exception(it) })
        return START_NOT_STICKY
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        sessions.values.filter { it.service === this }.forEach { it.onConfigurationChanged(newConfig) }
    }

    override fun onDestroy() {
        disposables.clear()
        // Each of this service's sessions leaves the shared map before it is released with no
        // keep-alive, so a later stop for that id finds nothing.
        sessions.values.filter { it.service === this }.forEach {
            sessions.remove(it.sessionId)
            it.release(0, null)
        }
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_SESSION_ID = "MSG_EXTRA_SESSION_ID"
        private const val EXTRA_BUNDLE = "MSG_EXTRA_BUNDLE"
        /**
         * Marks an intent without a session id, so this value can't be used as a real id.
         */
        private const val NO_SESSION = Int.MIN_VALUE
        /**
         * Process-wide and shared by every PlaybackService subclass and instance, which is why
         * members filter on session.service.
         */
        private val sessions = ConcurrentHashMap<Int, Session>()
        /**
         * Callbacks wait here from start until onStartCommand takes them; a second start for the
         * same id before that replaces the first callback.
         */
        private val callbacks = ConcurrentHashMap<Int, Callback>()

        fun isRunning(sessionId: Int): Boolean = sessions.containsKey(sessionId)

        /** Whether any running session matches [predicate]. */
        fun any(predicate: (Session) -> Boolean): Boolean = sessions.values.any(predicate)

        /**
         * Starts the session [sessionId] in the service that [extra] names (this class by default).
         * The returned Runnable stops it again.
         */
        fun start(context: Context, sessionId: Int, extra: Bundle?, callback: Callback): Runnable? {
            // Without a class name the intent targets PlaybackService itself, whose
            // onCreateSession returns null, so that start is reported as an error.
            val className = extra?.getString("MSG_EXTRA_CLASS_NAME") ?: PlaybackService::class.java.name
            val intent = Intent().setClassName(context.packageName, className)
                .putExtra(EXTRA_SESSION_ID, sessionId)
                .putExtra(EXTRA_BUNDLE, extra)
            callbacks[sessionId] = callback
            // If launching the service throws, the callback is removed and called right away with
            // the exception, and null is returned instead of a stop Runnable.
            return try {
                if (extra?.getBoolean("MSG_EXTRA_START_FOREGROUND") == true) {
                    ContextCompat.startForegroundService(context, intent)
                } else {
                    context.startService(intent)
                }
                // Stops by session id, so it also ends whatever session later runs under that id.
                Runnable { stop(context, sessionId) }
            } catch (e: Exception) {
                callbacks.remove(sessionId)
                callback.onResult(sessionId, e)
                null
            }
        }

        fun start(context: Context, sessionId: Int, extra: Bundle?, callback: (Int, Exception?) -> Unit): Runnable? =
            start(context, sessionId, extra, Callback { id, error -> callback(id, error) })

        /** Releases the session [sessionId]; the service stops with its last session. */
        fun stop(context: Context, sessionId: Int) {
            // Unknown or already-stopped ids return quietly; removing first keeps a second stop
            // from releasing the same session again.
            val session = sessions.remove(sessionId) ?: return
            session.release(0, null)
            session.stopForeground()
            // The service stops only when no other session in the shared map belongs to it.
            if (sessions.values.none { it.service === session.service }) {
                session.service.stopSelf()
            }
        }
    }
}
