/*
 * Six emulator reason constants; each ordinal follows its declaration order.
 */
package com.naver.prismplayer.security

enum class EmulatorReason {
    BRAND,
    DEVICE,
    FINGERPRINT,
    MANUFACTURER,
    MODEL,
    PRODUCT
}
