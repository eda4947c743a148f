/*
 * Error interceptor that replays fixed results in order, one per intercept call, ignoring the
 * error and the player.
 */
package com.naver.prismplayer.player

@Suppress("unused")
class TestInterceptor(vararg results: ErrorInterceptor.Result) : ErrorInterceptor {
    private val preferredResults: MutableList<ErrorInterceptor.Result> = results.toMutableList()

    override fun intercept(
        e: Throwable,
        retryCount: Int,
        errorStateDurationMs: Long,
        player: Player
    ): ErrorInterceptor.Result? = when {
        // Once the list is used up, every later call returns null.
        preferredResults.isEmpty() -> null
        else -> preferredResults.removeAt(0)
    }
}
