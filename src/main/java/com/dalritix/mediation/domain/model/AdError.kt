/*
 * Models the errors the mediation layer reports as a sealed set of data classes, each with a
 * default numeric code and message. Codes -2 to -10 cover mediation-side failures such as
 * timeouts, bad configuration, missing cached info and keyguard requests, -1 covers load failures
 * and -100 unknown sizes. Because the interface is sealed, a when over AdError can be exhaustive.
 */
package com.dalritix.mediation.domain.model

sealed interface AdError {
    val code: Int?
    val message: String?

    // Custom mediation errors
    data class InternalTimeoutError(
        override val code: Int = -2,
        override val message: String = "Internal timeout error",
    ) : AdError

    data class InvalidAdConfigurationError(
        override val code: Int = -3,
        override val message: String = "Invalid ad configuration error",
    ) : AdError

    data class FailedToGetMediationOrderInfoError(
        override val code: Int = -4,
        override val message: String = "Failed to get mediationOrderInfo",
    ) : AdError

    data class UnsupportedAdapterError(
        override val code: Int = -5,
        override val message: String = "Unsupported adapter",
    ) : AdError

    data class CachedMediationOrderInfoNotFoundError(
        override val code: Int = -6,
        override val message: String = "Cached mediation order info not found",
    ) : AdError

    data class FailedToGetPreloadAdsInfoError(
        override val code: Int = -7,
        override val message: String = "Preload not supported",
    ) : AdError

    data class UnsupportedPreloaderError(
        override val code: Int = -8,
        override val message: String = "Unsupported preloader",
    ) : AdError

    data class CachedPreloadAdsInfoNotFoundError(
        override val code: Int = -9,
        override val message: String = "Cached preload ads info not found",
    ) : AdError

    data class KeyguardAdRequestError(
        override val code: Int = -10,
        override val message: String = "Ad request not allowed on keyguard",
    ) : AdError

    /**
     * Unlike the other errors, code and message are nullable here, so a load failure can carry its
     * own values or none; they default to -1 and "Ad load failed".
     */
    data class AdLoadFailureError(
        override val code: Int? = -1,
        override val message: String? = "Ad load failed",
    ) : AdError

    /**
     * The message is built from value at construction, so "300_250" gives "Unknown AdSize:
     * 300_250"; passing a message replaces it.
     */
    data class UnknownAdSizeError(
        val value: String,
        override val code: Int = -100,
        override val message: String = "Unknown AdSize: $value",
    ) : AdError
}
