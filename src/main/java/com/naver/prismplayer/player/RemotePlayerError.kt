/*
 * A throwable tagged with a remote failure reason; of() puts the reason and a status code, default
 * 0, into its message.
 */
package com.naver.prismplayer.player

class RemotePlayerError(val errorReason: ErrorReason, message: String? = "", cause: Throwable? = null) : Throwable(message, cause) {
    enum class ErrorReason {
        LOAD_FAILED,
        DISCONNECTED,
        UNSUPPORTED,
        UNEXPECTED,
    }

    companion object {
        fun of(errorReason: ErrorReason, statusCode: Int? = 0) =
            RemotePlayerError(errorReason, "$errorReason : statusCode = $statusCode")
    }
}
