/*
 * String names for ad formats; BANNER and NATIVE equal AdFormatSize's matching values.
 */
package com.dalritix.dalritix.v2.util.ad

object AdFormat {
    /**
     *  Format
     */
    const val BANNER = "BANNER"
    const val INTERSTITIAL = "INTERSTITIAL"
    const val NATIVE = "NATIVE"
    const val REWARDED = "REWARDED"
}
