/*
 * Caches an ID token from an IdTokenSource with double-checked locking: getToken checks the entry
 * without the lock and locks only to recheck and fetch. A failed fetch is stored as an empty token
 * with its failure time, so for ten seconds callers get that error instead of a refetch. clear
 * forces the next call to fetch.
 */
package ai.telnonix.moment

import ai.telnonix.moment.exception.ErrorCode
import ai.telnonix.moment.exception.MomentException
import ai.telnonix.moment.exception.toMomentException
import ai.telnonix.moment.http.client.IdTokenSource
import android.content.Context

internal class IdTokenCache(private val source: IdTokenSource) {

    @Throws(MomentException::class)
    fun getToken(context: Context): String {
        var current = cached
        if (current.needsRefresh()) {
            synchronized(lock) {
                // Rereads under the lock so a waiting thread reuses a token another thread just
                // stored.
                current = cached
                if (current.needsRefresh()) {
                    try {
                        val response = source.fetchIdToken(context)
                        current = CachedToken(response.idToken, response.expiredAt)
                        cached = current
                    } catch (e: Exception) {
                        // Rethrowing still reports the failure to this caller.
                        cached = CachedToken("", System.currentTimeMillis(), e)
                        throw e
                    }
                }
            }
        }
        val token = current!!
        if (token.token.isEmpty()) {
            // An empty token fetched successfully has no error, so ERROR_OCCURRED is thrown.
            throw token.error?.toMomentException(context) ?: MomentException(ErrorCode.ERROR_OCCURRED, context)
        }
        return token.token
    }

    fun clear() {
        synchronized(lock) {
            cached = null
        }
    }

    private fun CachedToken?.needsRefresh(): Boolean {
        // Example: a token expiring in 5s is refetched (5000 < 10000); a failure from 3s ago is
        // not retried.
        return this == null ||
                (token.isNotEmpty() && isExpiringSoon()) ||
                (token.isEmpty() && !isRecentFailure())
    }

    private class CachedToken private constructor(
        val token: String,
        private val expiresAt: Long,
        private val issuedAt: Long,
        val error: Exception?
    ) {
        constructor(token: String, expiresAt: Long) : this(token, expiresAt, 0, null)
        constructor(token: String, issuedAt: Long, error: Exception) : this(token, 0, issuedAt, error)

        fun isExpiringSoon(): Boolean {
            return (expiresAt - System.currentTimeMillis()) < FailureTimeMs
        }

        fun isRecentFailure(): Boolean {
            return (System.currentTimeMillis() - issuedAt) < FailureTimeMs
        }
    }

    private var cached: CachedToken? = null

    private val lock = Any()

    companion object {// 10sec
        private const val FailureTimeMs = 10 * 1000L
    }
}
