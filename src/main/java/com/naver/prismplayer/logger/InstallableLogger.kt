/*
 * Binds one fixed tag to the shared Logger, so each method forwards its message and optional
 * throwable under that tag.
 */
package com.naver.prismplayer.logger

class InstallableLogger(private val tag: String) {

    /**
     * JvmOverloads also gives Java callers a one-argument form that passes a null throwable.
     */
    @JvmOverloads
    fun v(msg: String, throwable: Throwable? = null) {
        Logger.v(tag, msg, throwable)
    }

    @JvmOverloads
    fun d(msg: String, throwable: Throwable? = null) {
        Logger.d(tag, msg, throwable)
    }

    @JvmOverloads
    fun i(msg: String, throwable: Throwable? = null) {
        Logger.i(tag, msg, throwable)
    }

    @JvmOverloads
    fun w(msg: String, throwable: Throwable? = null) {
        Logger.w(tag, msg, throwable)
    }

    @JvmOverloads
    fun e(msg: String, throwable: Throwable? = null) {
        Logger.e(tag, msg, throwable)
    }
}
