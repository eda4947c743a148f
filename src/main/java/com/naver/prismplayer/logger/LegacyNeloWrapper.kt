/*
 * Forwards player logs and attributes to a named NELO instance, running every NELO call on one
 * background handler thread and discarding any failure. The constructor checks that the instance
 * is not yet initialized, then queues its initialization with the project, app and player details.
 * Later calls are posted to the same looper after that, so they run after initialization.
 */
package com.naver.prismplayer.logger

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import com.navercorp.nelo2.android.HTTPSFactory
import com.navercorp.nelo2.android.NeloLog

internal class LegacyNeloWrapper(
    application: Application,
    reportServer: String,
    projectVersion: String,
    appName: String,
    appVersion: String,
    playerId: String,
    userId: String? = null
) : NeloWrapper {

    companion object {
        private const val PROJECT_NAME = "neonplayer-android"

        private const val INSTANCE_NAME = "neonplayer-android"
    }

    /**
     * The field changes at once, but the NELO user ID is applied later on the logger thread; a
     * null or blank value is sent as an empty ID.
     */
    override var userId: String? = null
        set(value) {
            field = value
            runSafely {
                val uid = if (value.isNullOrBlank()) {
                    ""
                } else {
                    value
                }
                NeloLog.setUserID(INSTANCE_NAME, uid)
            }
        }

    /**
     * The thread is created and started on first use, which is the init block's runSafely call,
     * and nothing here quits it.
     */
    private val thread: HandlerThread by lazy {
        HandlerThread("LoggerThread").apply {
            start()
        }
    }

    private val handler: Handler by lazy {
        Handler(thread.looper)
    }

    init {
        // This throws IllegalStateException if the instance name is already initialized. It runs
        // on the caller's thread, while the initialization below is only queued.
        check(!NeloLog.isInit(INSTANCE_NAME))

        runSafely {
            // By Kotlin scoping, this uses the constructor's userId parameter rather than the
            // property, and null becomes an empty string.
            NeloLog.initWithInstanceName(
                    INSTANCE_NAME,
                    application,
                    reportServer,
                    HTTPSFactory(),
                    PROJECT_NAME,
                    projectVersion,
                    userId ?: ""
            )
            NeloLog.putCustomMessage(INSTANCE_NAME, "AppName", appName)
            NeloLog.putCustomMessage(INSTANCE_NAME, "AppVersion", appVersion)
            NeloLog.putCustomMessage(INSTANCE_NAME, "PlayerId", playerId)
        }
    }

    // Runs the block on the logger thread; any failure is ignored.
    private fun runSafely(block: NeloWrapper.() -> Unit) {
        val body = {
            try {
                block(this)
            } catch (e: Throwable) {
            }
        }
        // Calls made on the logger thread run inline, so nested calls are not re-posted. Calls
        // from other threads are posted, and the single looper keeps them in the order they were
        // sent.
        if (Looper.myLooper() == thread.looper) {
            body.invoke()
        } else {
            handler.post(body)
        }
    }

    override fun updateAttributes(vararg attributes: Pair<String, String?>) {
        runSafely {
            attributes.forEach { pair ->
                val (key, value) = pair
                // A null value removes the key; for example, ("PlayerId" to null) removes that
                // attribute.
                if (value == null) {
                    NeloLog.removeCustomMessage(INSTANCE_NAME, key)
                } else {
                    NeloLog.putCustomMessage(INSTANCE_NAME, key, value)
                }
            }
        }
    }

    override fun print(level: Int, tag: String, message: String, errorCode: String, throwable: Throwable?) {
        runSafely {
            // The tag is stored as a custom message before the log call, and it stays set until
            // the next print overwrites it.
            NeloLog.putCustomMessage(INSTANCE_NAME, "Tag", tag)
            // Levels with no branch, such as Log.VERBOSE, send nothing but still update the Tag.
            when(level) {
                Log.DEBUG -> NeloLog.debugWithInstanceName(INSTANCE_NAME, throwable, errorCode, message)
                Log.INFO -> NeloLog.infoWithInstanceName(INSTANCE_NAME, throwable, errorCode, message)
                Log.WARN -> NeloLog.warnWithInstanceName(INSTANCE_NAME, throwable, errorCode, message)
                Log.ERROR -> NeloLog.errorWithInstanceName(INSTANCE_NAME, throwable, errorCode, message)
                Log.ASSERT -> NeloLog.fatalWithInstanceName(INSTANCE_NAME, throwable, errorCode, message)
            }
            // This flushes the instance for ERROR (6) and ASSERT (7).
            if (level >= Log.ERROR) {
                NeloLog.flush(INSTANCE_NAME)
            }
        }
    }
}
