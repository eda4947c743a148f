package com.naver.prismplayer.player

import androidx.annotation.IntDef
import androidx.media3.exoplayer.ExoPlaybackException
import com.naver.prismplayer.Feature

/**
 * [ErrorInterceptor] processes errors that occur during playback
 * The result returned by the [intercept] method represents how the error handled, it's a hint for the higher layer.
 */
interface ErrorInterceptor {

    /**
     * SOURCE retention means only lint checks these values. At runtime `type` is a plain Int, so
     * callers must still expect values outside the four constants.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        PROCEED,
        RESTORE,
        RESTART,
        CONSUMED,
    )
    annotation class ResultType

    /**
     * JvmOverloads lets Java callers pass only `type`. The other fields then default to no delay,
     * no surface invalidation, no denied features and no extras.
     */
    data class Result @JvmOverloads constructor(
        @ResultType val type: Int,
        val delayMs: Long = 0,
        val invalidateSurface: Boolean = false,
        val deniedFeatures: Set<Feature> = emptySet(),
        val extras: Map<String, Any> = emptyMap(),
    )

    /**
     * Intercepts [e] and returns the restoration type.
     *
     * It is recommended to add [retryCount] or return CONSUMED when not called.
     * When you don't want to process intercept, return [PROCEED].
     *
     * @param e a playback exception.
     * @param retryCount the number of retries.
     * @param errorStateDurationMs the duration in ms of entering the error state.
     * @param player the source player which emitted the [e]
     * @return Return the type of restoration corresponding to the error. If you return PROCEED, error handling is determined by the sub error interceptor or the player.
     * @see [PROCEED], [RESTORE], [RESTART], [CONSUMED]
     */
    fun intercept(e: Throwable, retryCount: Int, errorStateDurationMs: Long, player: Player): Result?

    companion object {

        /**
         * Unlike restart, this takes no extras, so a RESTORE result built here always has empty
         * extras.
         */
        @JvmOverloads
        fun restore(
            delayMs: Long = 0,
            invalidateSurface: Boolean = false,
            deniedFeatures: Set<Feature> = emptySet(),
        ) = Result(
            type = RESTORE,
            delayMs = delayMs,
            invalidateSurface = invalidateSurface,
            deniedFeatures = deniedFeatures,
        )

        @JvmOverloads
        fun restart(
            delayMs: Long = 0,
            invalidateSurface: Boolean = false,
            deniedFeatures: Set<Feature> = emptySet(),
            extras: Map<String, Any> = emptyMap(),
        ) = Result(
            type = RESTART,
            delayMs = delayMs,
            invalidateSurface = invalidateSurface,
            deniedFeatures = deniedFeatures,
            extras = extras
        )

        /**
         * Every other field keeps its default: no delay, no surface invalidation, no denied
         * features and no extras.
         */
        fun consume() = Result(CONSUMED)

        /**
         * Restore to the last player state and the playback position.
         */
        const val RESTORE = 1

        /**
         * Restore and start playback from the beginning of the content
         */
        const val RESTART = 2

        /**
         * Pass the ErrorInterceptor's job to a higher layer
         */
        const val PROCEED = 0

        /**
         * Notify the ErrorInterceptor that error handling is complete.
         * No additional handling is required.
         */
        const val CONSUMED = 3
    }
}

/**
 * The result always holds at least the receiver. It is ordered from the receiver to the root
 * cause.
 */
fun Throwable.toList(): List<Throwable> {
    val list = mutableListOf<Throwable>()
    var last = this
    while (true) {
        list.add(last)
        last = last.cause ?: return list
    }
}

/**
 * The receiver is visited first, then each cause in turn. The first non-null result from `block`
 * ends the walk. If every call returns null, the result is null.
 */
fun <R> Throwable.forEachCause(block: (Throwable) -> R?): R? {
    var last = this
    while (true) {
        val r = block(last)
        if (r != null) {
            return r
        }
        last = last.cause ?: return null
    }
}

/**
 * The receiver itself is tested before its causes.
 */
fun Throwable.firstOrNull(predicate: (Throwable) -> Boolean): Throwable? {
    var last: Throwable? = this
    while (last != null) {
        if (predicate(last)) {
            return last
        }
        last = last.cause
    }
    return null
}

fun Throwable.any(predicate: (Throwable) -> Boolean): Boolean {
    return firstOrNull(predicate) != null
}

/**
 * A throwable with no cause is its own root cause.
 */
val Throwable.rootCause: Throwable
    get() {
        var last = this
        while (true) {
            last = last.cause ?: return last
        }
    }

/**
 * A type of -1 matches any ExoPlaybackException. The chain is searched from the receiver outward
 * to its causes, and the outermost match is returned. For example, if a wrapper's cause is an
 * ExoPlaybackException whose type differs from the requested one, the result is null unless a
 * deeper cause matches.
 */
fun Throwable.getExoPlayerException(type: Int = -1): ExoPlaybackException? {
    return forEachCause {
        if (it is ExoPlaybackException && (type == -1 || type == it.type)) {
            return@forEachCause it
        }
        return@forEachCause null
    }
}
