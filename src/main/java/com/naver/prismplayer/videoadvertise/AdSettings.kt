/*
 * Holds immutable ad settings plus a mutable Builder for making or copying them. buildUpon copies
 * each current value into a fresh Builder, chained setters change chosen fields, and build returns
 * a new AdSettings. The constructor defaults and the Builder field defaults match, so an untouched
 * Builder builds the same settings as AdSettings().
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.videoadvertise.logger.AdLog
import java.util.concurrent.TimeUnit

data class AdSettings @JvmOverloads constructor(
    val debugMode: Boolean = false,
    val adLog: AdLog? = null,
    val timeout: Long = TimeUnit.MILLISECONDS.toMillis(15_000),
    val maxRedirectCount: Int = 5,
    val playerType: String = "neon_and",
    val userAgent: String = "",
    val enableOpenUri: Boolean = true,
    val enableVr: Boolean = false
) {
    fun buildUpon() = Builder().also {
        it.debugMode(debugMode)
        it.adLog(adLog)
        it.timeout(timeout)
        it.maxRedirectCount(maxRedirectCount)
        it.playerType(playerType)
        it.userAgent(userAgent)
        it.enableOpenUri(enableOpenUri)
        // The Builder has no chained setter for enableVr, so it is copied by assigning the
        // internal property directly.
        it.enableVr = enableVr
    }

    class Builder {
        internal var debugMode = false
        internal var adLog: AdLog? = null
        internal var timeout: Long = TimeUnit.MILLISECONDS.toMillis(15_000)
        internal var maxRedirectCount: Int = 5
        internal var playerType = "neon_and"
        internal var userAgent: String = ""
        internal var enableOpenUri: Boolean = true
        internal var enableVr: Boolean = false

        fun debugMode(debugMode: Boolean) = apply {
            this.debugMode = debugMode
        }

        fun adLog(adLog: AdLog?) = apply {
            this.adLog = adLog
        }

        fun timeout(timeout: Long) = apply {
            this.timeout = timeout
        }

        fun maxRedirectCount(maxRedirectCount: Int) = apply {
            this.maxRedirectCount = maxRedirectCount
        }

        fun playerType(playerType: String) = apply {
            this.playerType = playerType
        }

        fun userAgent(userAgent: String) = apply {
            this.userAgent = userAgent
        }

        fun enableOpenUri(openUri: Boolean) = apply {
            this.enableOpenUri = openUri
        }

        /**
         * Arguments are passed by position in constructor order, so swapping two values of the
         * same type, such as playerType and userAgent, would still compile.
         */
        fun build() = AdSettings(debugMode, adLog, timeout, maxRedirectCount, playerType, userAgent, enableOpenUri, enableVr)
    }
}
