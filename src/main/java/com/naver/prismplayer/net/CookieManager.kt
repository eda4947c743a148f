/*
 * Keeps the store of a java.net.CookieManager in step with the cookies in
 * PrismPlayer.configuration and builds Cookie header values from that store. getCookie first calls
 * invalidateCookies, which rebuilds the store only when the configured map differs from the cached
 * one, and then reads the store for the URI under the same lock. toHttpCookies turns each domain's
 * header string into HttpCookie objects for the store.
 */
package com.naver.prismplayer.net

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import android.net.Uri
import java.net.CookiePolicy
import java.net.HttpCookie
import java.net.URI

object CookieManager {
    private var cachedCookies: Map<String, String>? = null
    private val lock = Any()

    /**
     * A null store makes the manager use its default in-memory store, and ACCEPT_ALL keeps every
     * cookie that is added.
     */
    private val manager: java.net.CookieManager by lazy {
        java.net.CookieManager(null, CookiePolicy.ACCEPT_ALL)
    }

    internal fun invalidateCookies() {
        synchronized(lock) {
            // If reading the configuration throws, the cached map stands in for it, so the no-op
            // branch runs and the store keeps its cookies.
            runCatching {
                PrismPlayer.configuration.cookies
            }.onFailure { e ->
                Logger.e(
                    this::class.java.simpleName,
                    "invalidateCookies : Getting cookies from configuration failed!! thread = ${Thread.currentThread().name}, e = $e"
                )
            }.getOrDefault(cachedCookies).let { configCookies ->
                when (configCookies) {
                    // This compares maps by equality, so an equal map in a new instance does not
                    // rebuild the store.
                    cachedCookies -> {
                        //DO NOTHING
                    }
                    else -> {
                        cachedCookies = configCookies
                        // The store is cleared first so that cookies dropped from the
                        // configuration disappear. A null configuration leaves the store empty.
                        manager.cookieStore.removeAll()
                        configCookies?.toHttpCookies()?.forEach { httpCookie: HttpCookie ->
                            manager.cookieStore.add(null, httpCookie)
                        }
                    }
                }
            }
        }
    }

    fun getCookie(uri: URI): String? {
        invalidateCookies()
        // For stored cookies a=1 and b=2 this gives "a=1; b=2". No matching cookies gives null,
        // not an empty string.
        return synchronized(lock) { manager.cookieStore.get(uri)?.ifEmpty { null }?.let { cookies -> cookies.asSequence().mapNotNull { it.run { "$name=$value" } }.joinToString("; ") } }
    }
}

/**
 * The Cookie header value the configured cookies give for this address, or null.
 */
fun URI.cookieOf(): String? = CookieManager.getCookie(this)

/**
 * Returns null when the Uri string is not a valid java.net.URI.
 */
fun cookieOf(uri: Uri): String? = runCatching { URI(uri.toString()) }.getOrNull()?.cookieOf()

/**
 * The configured cookies, keyed by domain, each value a Cookie header ("a=1; b=2"), as cookies of that domain.
 */
internal fun Map<String, String>.toHttpCookies(): List<HttpCookie> = flatMap { (domain, header) ->
    header.split(';').mapNotNull { pair ->
        val name = pair.substringBefore('=').trim().takeIf { it.isNotEmpty() && pair.contains('=') } ?: return@mapNotNull null
        // For the entry (d, "a=1; b") this makes one cookie, a=1, for domain d. The part "b" is
        // skipped because it has no '='.
        HttpCookie(name, pair.substringAfter('=').trim()).apply {
            this.domain = domain
            path = "/"
            version = 0
        }
    }
}
