package com.naver.nelo.sdk.android

import android.content.Context
import com.naver.nelo.sdk.android.flush.NeloMessages

/**
 * The SDK's process-wide state: the application context (set by the data provider, or by the first
 * logger built) and whether this run is the app's first since install.
 */
object AppLogger {
    lateinit var context: Context
        private set

    @Volatile
    var isFirstInstalled = false
        private set

    internal fun internalInit(context: Context) {
        if (!this::context.isInitialized) {
            this.context = context.applicationContext ?: context
        }
    }

    internal fun setFirstInstalled(firstInstalled: Boolean) {
        isFirstInstalled = firstInstalled
    }

    /** Sends the stored logs now. */
    fun flush() {
        NeloMessages.flush()
    }
}
