/*
 * Pairs a preloaded adapter with its creation time so callers can tell whether it has outlived its
 * lifetime in milliseconds.
 */
package com.dalritix.mediation.ad.preload

import com.dalritix.mediation.ad.adapter.core.AdAdapter

class PreloadEntry(
    val adapter: AdAdapter,
    private val expirationTime: Long,
    private val createdAt: Long = System.currentTimeMillis()
) {
    fun hasExpired(): Boolean {
        return System.currentTimeMillis() - createdAt >= expirationTime
    }
}
