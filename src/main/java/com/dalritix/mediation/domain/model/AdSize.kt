/*
 * Ties each supported ad size to a width_height string key, and fromValue maps such a key back to
 * its entry.
 */
package com.dalritix.mediation.domain.model

enum class AdSize(val value: String) {
    SIZE_320_24("320_24"),
    SIZE_320_32("320_32"),
    SIZE_320_50("320_50"),
    SIZE_320_80("320_80"),
    SIZE_320_100("320_100"),
    ;

    companion object {
        /**
         * @throws MediationAdException invalid ad size
         */
        @Throws(MediationAdException::class)
        fun fromValue(value: String): AdSize {
            // Only an exact match succeeds, so "320_50" yields SIZE_320_50 while "320x50" throws.
            return entries.firstOrNull {
                it.value == value
            } ?: throw MediationAdException(AdError.UnknownAdSizeError(value))
        }
    }
}
